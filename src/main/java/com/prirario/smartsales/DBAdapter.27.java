package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers over one shared SQLiteDatabase. The db field must be open before any method here
 * runs, because every call uses it directly. Each table gets a Record method that counts rows by
 * key and a Sync method that inserts or updates. The Sync update always matches on the same key
 * columns as its Record count.
 */
public class DBAdapter {
    /**
     * Shared by every caller of this class; all methods read it and none of the shown ones assign
     * it.
     */
    private static SQLiteDatabase db;

    /**
     * queryNumEntries runs "select count(*) from " plus its table argument, so the WHERE clause
     * rides along appended to the table name. Returns 0 when no row has this SurveyNo, SalesNo,
     * CustNo and SurveyDate together.
     */
    public static long SurveyTransHeaderRecord(String iSurveyNo, String iSalesNo, String iCustNo, String iSurveyDate) {
        // Key values are quoted with sqlEscapeString; a null key still matches the literal 'null'
        return DatabaseUtils.queryNumEntries(db, "SurveyTransHeader WHERE SurveyNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyNo)) + " AND SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND CustNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iCustNo)) + " AND SurveyDate=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyDate)));
    }

    /**
     * iStatus picks the path: "true" inserts a new row, any other value updates the row with the
     * same four-part key used by SurveyTransHeaderRecord.
     */
    public static boolean SurveyTransHeaderSync(String iStatus, String iSurveyNo, String iSalesNo, String iCustNo, String iSurveyDate, String iSurveyTime, String iSurveyStatus, String iExport, String iLast_modified, String iLatitude, String iLongitude, String iSatelliteTime) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("SurveyNo", iSurveyNo);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("SurveyDate", iSurveyDate);
            initialValues.put("SurveyTime", iSurveyTime);
            initialValues.put("SurveyStatus", iSurveyStatus);
            initialValues.put("Export", iExport);
            initialValues.put("last_modified", iLast_modified);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longitude", iLongitude);
            initialValues.put("SatelliteTime", iSatelliteTime);
            // The comparison is case-sensitive, so "True" or "1" take the update path. A null
            // iStatus throws NullPointerException here, and the SQLException handler below does
            // not catch it.
            if (iStatus.equals("true")) {
                // rc is set because this line was reached, not from the row id that insert
                // returns.
                db.insert("SurveyTransHeader", null, initialValues);
                rc = true;
            } else {
                // The update rewrites every column, the key columns included with their own
                // values. rc is true when at least one row matched: 1 or 3 rows give true, 0 gives
                // false.
                rc = (db.update("SurveyTransHeader", initialValues, "SurveyNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyNo)) + " AND SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND CustNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iCustNo)) + " AND SurveyDate=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyDate)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("SurveyTransHeaderSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Escaping doubles single quotes and wraps the value, so A'B becomes 'A''B'. VATTYPE is the
     * only key for SysConf.
     */
    public static long SysConfRecord(String iVATTYPE) {
        return DatabaseUtils.queryNumEntries(db, "SysConf WHERE VATTYPE=" + DatabaseUtils.sqlEscapeString(String.valueOf(iVATTYPE)));
    }

    /**
     * Same insert-or-update rule as SurveyTransHeaderSync, keyed by VATTYPE alone.
     */
    public static boolean SysConfSync(String iStatus, String iVATTYPE, String iTaxRate, String iSaftyFactor, String iPassword, String iTargetType, String iPromBy, String iDiscPromByItem1, String iDiscPromByItem2, String iDiscPromByItem3, String iDiscPromByGroup1, String iDiscPromByGroup2, String iDiscPromByGroup3, String iFreeItemPromByItem1, String iFreeItemPromByItem2, String iFreeItemPromByItem3, String iFreeItemPromByGroup1, String iFreeItemPromByGroup2, String iFreeItemPromByGroup3, String iDirectShipPromByItem1, String iDirectShipPromByItem2, String iDirectShipPromByItem3, String iDirectShipPromByGroup1, String iDirectShipPromByGroup2, String iDirectShipPromByGroup3, String iNumOrder, String iIsHeadOffice, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("VATTYPE", iVATTYPE);
            initialValues.put("TaxRate", iTaxRate);
            initialValues.put("SaftyFactor", iSaftyFactor);
            initialValues.put("Password", iPassword);
            initialValues.put("TargetType", iTargetType);
            initialValues.put("PromBy", iPromBy);
            initialValues.put("DiscPromByItem1", iDiscPromByItem1);
            initialValues.put("DiscPromByItem2", iDiscPromByItem2);
            initialValues.put("DiscPromByItem3", iDiscPromByItem3);
            initialValues.put("DiscPromByGroup1", iDiscPromByGroup1);
            initialValues.put("DiscPromByGroup2", iDiscPromByGroup2);
            initialValues.put("DiscPromByGroup3", iDiscPromByGroup3);
            initialValues.put("FreeItemPromByItem1", iFreeItemPromByItem1);
            initialValues.put("FreeItemPromByItem2", iFreeItemPromByItem2);
            initialValues.put("FreeItemPromByItem3", iFreeItemPromByItem3);
            initialValues.put("FreeItemPromByGroup1", iFreeItemPromByGroup1);
            initialValues.put("FreeItemPromByGroup2", iFreeItemPromByGroup2);
            initialValues.put("FreeItemPromByGroup3", iFreeItemPromByGroup3);
            initialValues.put("DirectShipPromByItem1", iDirectShipPromByItem1);
            initialValues.put("DirectShipPromByItem2", iDirectShipPromByItem2);
            initialValues.put("DirectShipPromByItem3", iDirectShipPromByItem3);
            initialValues.put("DirectShipPromByGroup1", iDirectShipPromByGroup1);
            initialValues.put("DirectShipPromByGroup2", iDirectShipPromByGroup2);
            initialValues.put("DirectShipPromByGroup3", iDirectShipPromByGroup3);
            initialValues.put("NumOrder", iNumOrder);
            initialValues.put("IsHeadOffice", iIsHeadOffice);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("SysConf", null, initialValues);
                rc = true;
            } else {
                // Every row with this VATTYPE gets all 27 columns rewritten, so rows sharing a
                // VATTYPE end up identical.
                rc = (db.update("SysConf", initialValues, "VATTYPE=" + DatabaseUtils.sqlEscapeString(String.valueOf(iVATTYPE)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("SysConfSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Seq is compared as a quoted string, so 3 is written as Seq='3'.
     */
    public static long SystemConfRecord(String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "SystemConf WHERE Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)));
    }

    /**
     * Insert when iStatus is "true", otherwise update the rows whose Seq matches.
     */
    public static boolean SystemConfSync(String iStatus, String iSeq, String iPropertyName, String iValue1, String iValue2, String iValue3, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("Seq", iSeq);
            initialValues.put("PropertyName", iPropertyName);
            initialValues.put("Value1", iValue1);
            initialValues.put("Value2", iValue2);
            initialValues.put("Value3", iValue3);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("SystemConf", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("SystemConf", initialValues, "Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("SystemConfSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Target is keyed by SalesNo, YearMonth, TargetType and TargetCode; the same four columns form
     * the update filter in TargetSync.
     */
    public static long TargetRecord(String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode) {
        return DatabaseUtils.queryNumEntries(db, "Target WHERE SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND YearMonth=" + DatabaseUtils.sqlEscapeString(String.valueOf(iYearMonth)) + " AND TargetType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetType)) + " AND TargetCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetCode)));
    }

    /**
     * Insert when iStatus is "true", otherwise update by the four-part key from TargetRecord.
     */
    public static boolean TargetSync(String iStatus, String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode, String iTargetQty, String iTargetUnit, String iTargetUnitFactor, String iActualQty, String iTargetAmt, String iActualAmt, String iTargetPoint, String iActualUnit, String iActualUnitFactor, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("YearMonth", iYearMonth);
            initialValues.put("TargetType", iTargetType);
            initialValues.put("TargetCode", iTargetCode);
            initialValues.put("TargetQty", iTargetQty);
            initialValues.put("TargetQty", iTargetUnit);
            initialValues.put("TargetQty", iTargetUnitFactor);
            initialValues.put("TargetQty", iActualQty);
            initialValues.put("TargetQty", iTargetAmt);
            initialValues.put("TargetQty", iActualAmt);
            initialValues.put("TargetQty", iTargetPoint);
            initialValues.put("TargetQty", iActualUnit);
            initialValues.put("TargetQty", iActualUnitFactor);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Target", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("Target", initialValues, "SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND YearMonth=" + DatabaseUtils.sqlEscapeString(String.valueOf(iYearMonth)) + " AND TargetType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetType)) + " AND TargetCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetCode)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("TargetfSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Tax is keyed by TaxCode alone.
     */
    public static long TaxRecord(String iTaxCode) {
        return DatabaseUtils.queryNumEntries(db, "Tax WHERE TaxCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTaxCode)));
    }

    /**
     * Insert when iStatus is "true", otherwise update the rows with this TaxCode.
     */
    public static boolean TaxSync(String iStatus, String iTaxCode, String iTaxDesc, String iTaxRate, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("TaxCode", iTaxCode);
            initialValues.put("TaxDesc", iTaxDesc);
            initialValues.put("TaxRate", iTaxRate);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Tax", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("Tax", initialValues, "TaxCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTaxCode)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("TaxSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * IsFree is part of the key, so two rows that differ only in IsFree are counted separately.
     */
    public static long Transac_DetailRecord(String iDocNo, String iTransacType, String iSeq, String iItemCode, String iIsFree) {
        return DatabaseUtils.queryNumEntries(db, "Transac_Detail WHERE DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)) + " AND ItemCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iItemCode)) + " AND IsFree=" + DatabaseUtils.sqlEscapeString(String.valueOf(iIsFree)));
    }

    /**
     * Column names below must match the Transac_Detail table exactly. On the update path an
     * unknown column raises SQLiteException, which the SQLException handler turns into false.
     */
    public static boolean Transac_DetailSync(String iStatus, String iDocNo, String iTransacType, String iSeq, String iItemCode, String iIsFree, String iPackSize, String iQty, String iUnitCode, String iUnitFactor, String iRefQty, String iRefUnitCode, String iRefUnitFactor, String iCost, String iPrice, String iAmount, String iItemDisc, String iDiscLevel1, String iDiscLevel2, String iDiscLevel3, String iItemDiscPerAmt, String iItemDiscBaht, String iAvgGroupDisc, String iGroupDiscLevel1, String iGroupDiscLevel2, String iGroupDiscLevel3, String iGroupDiscPerAmt, String iGroupDiscBaht, String iAvgCustDisc, String iAvgShopTypeDisc, String iAvgDiscPer, String iAvgDiscBaht, String iNetAmount, String iVatAmount, String iFreeBy, String iRTypeCode, String iInvNumber, String iInvDate, String iSelected, String iTranNote, String iWhsCode, String iItemPoint, String iGroupPoint, String iKeyInQty, String iSuggestQty, String iFlagFree, String iFreeByPromType, String iFreeByPromNo, String iFreeByPromCode, String iFreeByStepNo, String iGLAccount, String iOrderType, String iPointByPromType, String iPointByPromNo, String iPointByPromCode, String iRequisVolume, String iCurrentStock, String iCurrentStockVolume, String iTotalVolume, String iCurrentStockWeight, String iRequisWeight, String iTotalWeight, String iFreeItemDisc, String iFreeDiscLevel1, String iFreeDiscLevel2, String iFreeDiscLevel3, String iFreeItemDiscPerAmt, String iFreeItemDiscBaht, String iFreeAvgGroupDisc, String iFreeGroupDiscLevel1, String iFreeGroupDiscLevel2, String iFreeGroupDiscLevel3, String iFreeGroupDiscPerAmt, String iFreeGroupDiscBaht, String iAdjIncrease, String iBudgetCode, String iAccountCode, String iSubAccountCode, String iCostCenterCode, String iAvgDiscCoupon, String iAvgDiscProm, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("DocNo", iDocNo);
            initialValues.put("TransacType", iTransacType);
            initialValues.put("Seq", iSeq);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("IsFree", iIsFree);
            initialValues.put("PackSize", iPackSize);
            initialValues.put("Qty", iQty);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("RefQty", iRefQty);
            initialValues.put("RefUnitCode", iRefUnitCode);
            initialValues.put("RefUnitFactor", iRefUnitFactor);
            initialValues.put("Cost", iCost);
            initialValues.put("Price", iPrice);
            initialValues.put("Amount", iAmount);
            initialValues.put("ItemDisc", iItemDisc);
            initialValues.put("DiscLevel1", iDiscLevel1);
            initialValues.put("DiscLevel2", iDiscLevel2);
            initialValues.put("DiscLevel3", iDiscLevel3);
            initialValues.put("ItemDiscPerAmt", iItemDiscPerAmt);
            initialValues.put("ItemDiscBaht", iItemDiscBaht);
            initialValues.put("AvgGroupDisc", iAvgGroupDisc);
            initialValues.put("GroupDiscLevel1", iGroupDiscLevel1);
            initialValues.put("GroupDiscLevel2", iGroupDiscLevel2);
            initialValues.put("GroupDiscLevel3", iGroupDiscLevel3);
            initialValues.put("GroupDiscPerAmt", iGroupDiscPerAmt);
            initialValues.put("GroupDiscBaht", iGroupDiscBaht);
            initialValues.put("AvgCustDisc", iAvgCustDisc);
            initialValues.put("AvgShopTypeDisc", iAvgShopTypeDisc);
            initialValues.put("AvgDiscPer", iAvgDiscPer);
            initialValues.put("AvgDiscBaht", iAvgDiscBaht);
            initialValues.put("NetAmount", iNetAmount);
            initialValues.put("VatAmount", iVatAmount);
            initialValues.put("FreeBy", iFreeBy);
            initialValues.put("RTypeCode", iRTypeCode);
            initialValues.put("InvNumber", iInvNumber);
            initialValues.put("InvDate", iInvDate);
            initialValues.put("Selected", iSelected);
            initialValues.put("TranNote", iTranNote);
            initialValues.put("WhsCode", iWhsCode);
            initialValues.put("ItemPoint", iItemPoint);
            initialValues.put("GroupPoint", iGroupPoint);
            initialValues.put("KeyInQty", iKeyInQty);
            initialValues.put("SuggestQty", iSuggestQty);
            initialValues.put("FlagFree", iFlagFree);
            initialValues.put("FreeByPromType", iFreeByPromType);
            initialValues.put("FreeByPromNo", iFreeByPromNo);
            initialValues.put("FreeByPromCode", iFreeByPromCode);
            initialValues.put("FreeByStepNo", iFreeByStepNo);
            initialValues.put("GLAccount", iGLAccount);
            initialValues.put("OrderType", iOrderType);
            initialValues.put("PointByPromType", iPointByPromType);
            initialValues.put("PointByPromNo", iPointByPromNo);
            initialValues.put("PointByPromCode", iPointByPromCode);
            initialValues.put("RequisVolume", iRequisVolume);
            initialValues.put("CurrentStock", iCurrentStock);
            initialValues.put("CurrentStockVolume", iCurrentStockVolume);
            initialValues.put("TotalVolume", iTotalVolume);
            initialValues.put("CurrentStockWeight", iCurrentStockWeight);
            initialValues.put("RequisWeight", iRequisWeight);
            initialValues.put("TotalWeight", iTotalWeight);
            initialValues.put("FreeItemDisc", iFreeItemDisc);
            initialValues.put("FreeDiscLevel1", iFreeDiscLevel1);
            initialValues.put("FreeDiscLevel2", iFreeDiscLevel2);
            initialValues.put("FreeDiscLevel3", iFreeDiscLevel3);
            initialValues.put("FreeItemDiscPerAmt", iFreeItemDiscPerAmt);
            initialValues.put("FreeItemDiscBaht", iFreeItemDiscBaht);
            initialValues.put("FreeAvgGroupDisc", iFreeAvgGroupDisc);
            initialValues.put("FreeGroupDiscLevel1", iFreeGroupDiscLevel1);
            initialValues.put("FreeGroupDiscLevel2", iFreeGroupDiscLevel2);
            initialValues.put("FreeGroupDiscLevel3", iFreeGroupDiscLevel3);
            initialValues.put("FreeGroupDiscPerAmt", iFreeGroupDiscPerAmt);
            initialValues.put("FreeGroupDiscBaht", iFreeGroupDiscBaht);
            initialValues.put("AdjIncrease", iAdjIncrease);
            initialValues.put("BudgetCode", iBudgetCode);
            initialValues.put("AccountCode", iAccountCode);
            initialValues.put("SubAccountCode", iSubAccountCode);
            initialValues.put("CostCenterCode", iCostCenterCode);
            initialValues.put("AvgDiscCoupon", iAvgDiscCoupon);
            initialValues.put("AvgDiscProm", iAvgDiscProm);
            initialValues.put("last_modified", iLast_modified);
            // Insert when iStatus is "true"; the row id is not read, the same as in the other Sync
            // methods.
            if (iStatus.equals("true")) {
                db.insert("Transac_Detail", null, initialValues);
                rc = true;
            } else {
                // Update filter uses the same five key columns as Transac_DetailRecord, IsFree
                // included.
                rc = (db.update("Transac_Detail", initialValues, "DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)) + " AND ItemCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iItemCode)) + " AND IsFree=" + DatabaseUtils.sqlEscapeString(String.valueOf(iIsFree)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("Transac_DetailSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * CouponCode is not part of the key, so coupon rows are told apart only by DocNo, TransacType
     * and Seq.
     */
    public static long Transac_Detail_CouponRecord(String iDocNo, String iTransacType, String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "Transac_Detail_Coupon WHERE DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)));
    }

    /**
     * Insert when iStatus is "true", otherwise update by DocNo, TransacType and Seq. CouponCode is
     * then rewritten like any other column.
     */
    public static boolean Transac_Detail_CouponSync(String iStatus, String iDocNo, String iTransacType, String iSeq, String iCouponCode, String iCouponQty, String iValue, String iAmount, String iOrderType, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("DocNo", iDocNo);
            initialValues.put("TransacType", iTransacType);
            initialValues.put("Seq", iSeq);
            initialValues.put("CouponCode", iCouponCode);
            initialValues.put("CouponQty", iCouponQty);
            initialValues.put("Value", iValue);
            initialValues.put("Amount", iAmount);
            initialValues.put("OrderType", iOrderType);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Transac_Detail_Coupon", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("Transac_Detail_Coupon", initialValues, "DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("Transac_Detail_CouponSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * The same DocNo under two different TransacType values counts as two separate headers.
     */
    public static long Transac_HeaderRecord(String iDocNo, String iTransacType) {
        return DatabaseUtils.queryNumEntries(db, "Transac_Header WHERE DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)));
    }

}
