package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static helpers that count, insert or update, and delete rows in the local SQLite tables,
 * along with queries that collect the data to send out.
 */
public class SQLiteDB extends SQLiteOpenHelper {

    /**
     * The one handle that every method here reads and writes through. It must be assigned and open
     * before any call. None of the methods checks it, so a null handle throws
     * NullPointerException. Being static, it is shared by all callers.
     */
    private static SQLiteDatabase db;

    /**
     * Writes one Transac_Header row from string values. When iStatus is "true" it inserts; any
     * other value updates the row matched by DocNo and TransacType. Every value is stored as given
     * except DocStatus.
     */
    public static boolean Transac_HeaderSync(String iStatus,String iDocNo,String iTransacType,String iTransacNo,String iDocDate,String iDocTime,String iShipDate,String iSalesNo,String iFromVanNo,
                                             String iVanNo,String iCustNo,String iRefNo,String iRefDate,String iPriceListNo,String iVatType,String iVisitDate,String iTotalBeforeDisc,
                                             String iCustDisc,String iShopTypeDisc,String iDiscPer,String iDiscPerAmt,String iDiscBaht,String iTotalAfterDisc,String iVatTotal,
                                             String iNetTotal,String iDocStatus,String iNote,String iOverCredit,String iCreditLimit,String iCreditBalance,String iSumNetTotal,
                                             String iOverCreditAmt,String iLatitude,String iLongtitude,String iSatelliteTime,String iShipAddr,String iOrderType,String iTotalPoint,
                                             String iUpdateStk,String iDate1,String iDate2,String iOneDay,String iDirectShip,String iBranchNo,String iTotalRequisVolume,
                                             String iTotalCurrentStockVolume,String iTotalVolume,String iTotalRequisWeight,String iTotalCurrentStockWeight,String iGrandTotalWeight,
                                             String iTotalCoupon,String iCompanyID,String iBranchCode,String iApproved,String iExport,String iEndPeriod,String iEndDaily,String iLast_modified){
        // Only SQLException is caught, so a null iStatus or iDocStatus throws NullPointerException
        // out of the method.
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("DocNo", iDocNo);
            iValue.put("TransacType", iTransacType);
            iValue.put("TransacNo", iTransacNo);
            iValue.put("DocDate", iDocDate);
            iValue.put("DocTime", iDocTime);
            iValue.put("ShipDate", iShipDate);
            iValue.put("SalesNo", iSalesNo);
            iValue.put("FromVanNo", iFromVanNo);
            iValue.put("VanNo", iVanNo);
            iValue.put("CustNo", iCustNo);
            iValue.put("RefNo", iRefNo);
            iValue.put("RefDate", iRefDate);
            iValue.put("PriceListNo", iPriceListNo);
            iValue.put("VatType", iVatType);
            iValue.put("VisitDate", iVisitDate);
            iValue.put("TotalBeforeDisc", iTotalBeforeDisc);
            iValue.put("CustDisc", iCustDisc);
            iValue.put("ShopTypeDisc", iShopTypeDisc);
            iValue.put("DiscPer", iDiscPer);
            iValue.put("DiscPerAmt", iDiscPerAmt);
            iValue.put("DiscBaht", iDiscBaht);
            iValue.put("TotalAfterDisc", iTotalAfterDisc);
            iValue.put("VatTotal",iVatTotal);
            iValue.put("NetTotal",iNetTotal);
            // A "D" status is stored as "N"
            if(iDocStatus.equals("D")){
                // Only an exact, case-sensitive "D" is rewritten; "d" is stored as is.
                iValue.put("DocStatus", "N");
            }else{
                iValue.put("DocStatus", iDocStatus);
            }
            iValue.put("Note",iNote);
            iValue.put("OverCredit",iOverCredit);
            iValue.put("CreditLimit",iCreditLimit);
            iValue.put("CreditBalance",iCreditBalance);
            iValue.put("SumNetTotal",iSumNetTotal);
            iValue.put("OverCreditAmt", iOverCreditAmt);
            iValue.put("Latitude", iLatitude);
            iValue.put("Longtitude", iLongtitude);
            iValue.put("SatelliteTime", iSatelliteTime);
            iValue.put("ShipAddr",iShipAddr);
            iValue.put("OrderType",iOrderType);
            iValue.put("TotalPoint",iTotalPoint);
            iValue.put("UpdateStk",iUpdateStk);
            iValue.put("Date1",iDate1);
            iValue.put("Date2",iDate2);
            iValue.put("OneDay",iOneDay);
            iValue.put("DirectShip",iDirectShip);
            iValue.put("BranchNo",iBranchNo);
            iValue.put("TotalRequisVolume",iTotalRequisVolume);
            iValue.put("TotalCurrentStockVolume",iTotalCurrentStockVolume);
            iValue.put("TotalVolume", iTotalVolume);
            iValue.put("TotalRequisWeight", iTotalRequisWeight);
            iValue.put("TotalCurrentStockWeight", iTotalCurrentStockWeight);
            iValue.put("GrandTotalWeight", iGrandTotalWeight);
            iValue.put("TotalCoupon",iTotalCoupon);
            iValue.put("CompanyID",iCompanyID);
            iValue.put("BranchCode",iBranchCode);
            iValue.put("Approved",iApproved);
            iValue.put("Export",iExport);
            iValue.put("EndPeriod", iEndPeriod);
            iValue.put("EndDaily",iEndDaily);
            iValue.put("last_modified",iLast_modified);

            // Exact, case-sensitive match: "True" or "1" take the update path.
            if (iStatus.equals("true")) {
                // The result here does not depend on what insert did. SQLiteDatabase.insert
                // signals a rejected row by returning -1, not by throwing, so that case also
                // returns true.
                db.insert("Transac_Header",null,iValue);
                vResult = true;
            }else {
                // True only when at least one row matched. Zero matches gives false, the same
                // result as a caught SQLException. String.valueOf turns a null key into the text
                // "null", so a null DocNo matches rows holding the string "null", never SQL NULL.
                if(db.update("Transac_Header",iValue,"DocNo=? AND TransacType=?",new String[]{String.valueOf(iDocNo), String.valueOf(iTransacType)})>0){
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB","Transac_HeaderSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Counts rows on the same DocNo and Seq key that TransMoneyDetailSync updates by. Returns 0
     * when none match.
     */
    public static long TransMoneyDetailRecord(String iDocNo,String iSeq){
        long count = DatabaseUtils.queryNumEntries(db, "TransMoneyDetail", "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
        return count;
    }
    /**
     * Same insert-or-update rule as Transac_HeaderSync, keyed on DocNo and Seq, with no value
     * rewritten.
     */
    public static boolean TransMoneyDetailSync(String iStatus,String iDocNo,String iSeq,String iInvNo,String iInvDate,String iNetAmt,String iTransferAmt,String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("DocNo", iDocNo);
            iValue.put("Seq", iSeq);
            iValue.put("InvNo", iInvNo);
            iValue.put("InvDate", iInvDate);
            iValue.put("NetAmt", iNetAmt);
            iValue.put("TransferAmt", iTransferAmt);
            iValue.put("last_modified", iLast_modified);


            if (iStatus.equals("true")) {
                db.insert("TransMoneyDetail", null, iValue);
                vResult = true;
            } else {
                if (db.update("TransMoneyDetail", iValue, "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TransMoneyDetailSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Counts on DocNo alone, the key TransMoneyHeaderSync updates by.
     */
    public static long TransMoneyHeaderRecord(String iDocNo){
        long count = DatabaseUtils.queryNumEntries(db, "TransMoneyHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
        return count;
    }
    /**
     * Inserts when iStatus is "true", else updates by DocNo alone. DocStatus is stored unchanged
     * here, unlike Transac_HeaderSync, which turns "D" into "N".
     */
    public static boolean TransMoneyHeaderSync(String iStatus, String iDocNo, String iDocDate, String iDocTime, String iSalesNo, String iTransferNo, String iTransferDate, String iBankCode, String iPaymentCode, String iNetTotal, String iTransferTotal, String iDocStatus, String iNote, String iExport, String iEndPeriod, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("DocNo", iDocNo);
            iValue.put("DocDate", iDocDate);
            iValue.put("DocTime", iDocTime);
            iValue.put("SalesNo", iSalesNo);
            iValue.put("TransferNo", iTransferNo);
            iValue.put("TransferDate", iTransferDate);
            iValue.put("BankCode", iBankCode);
            iValue.put("PaymentCode", iPaymentCode);
            iValue.put("NetTotal", iNetTotal);
            iValue.put("TransferTotal", iTransferTotal);
            iValue.put("DocStatus", iDocStatus);
            iValue.put("Note", iNote);
            iValue.put("Export", iExport);
            iValue.put("EndPeriod", iEndPeriod);
            iValue.put("CompanyID", iCompanyID);
            iValue.put("BranchCode", iBranchCode);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TransMoneyHeader", null, iValue);
                vResult = true;
            } else {
                if (db.update("TransMoneyHeader", iValue, "DocNo=?", new String[]{String.valueOf(iDocNo)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TransMoneyHeaderSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static long TripGroupRecord(String iGroupCode){
        long count = DatabaseUtils.queryNumEntries(db, "TripGroup", "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
        return count;
    }
    public static boolean TripGroupSync(String iStatus, String iGroupCode, String iGroupName, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("GroupCode", iGroupCode);
            iValue.put("GroupName", iGroupName);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TripGroup", null, iValue);
                vResult = true;
            } else {
                if (db.update("TripGroup", iValue, "GroupCode=?", new String[]{String.valueOf(iGroupCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TripGroupSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Counts on GroupCode and CustNo; SeqNo plays no part in the match.
     */
    public static long TripGroupMemberRecord(String iGroupCode, String iCustNo){
        long count = DatabaseUtils.queryNumEntries(db, "TripGroupMember", "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)});
        return count;
    }
    public static boolean TripGroupMemberSync(String iStatus, String iGroupCode, String iCustNo, String iSeqNo, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("GroupCode", iGroupCode);
            iValue.put("CustNo", iCustNo);
            iValue.put("SeqNo", iSeqNo);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TripGroupMember", null, iValue);
                vResult = true;
            } else {
                // SeqNo is outside the key, so an update rewrites it in place for an existing
                // GroupCode and CustNo pair.
                if (db.update("TripGroupMember", iValue, "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TripGroupMemberSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static long TripScheduleRecord(String iSalesNo, String iGroupCode, String iVisitDate){
        long count = DatabaseUtils.queryNumEntries(db, "TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)});
        return count;
    }
    public static boolean TripScheduleSync(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("SalesNo", iSalesNo);
            iValue.put("GroupCode", iGroupCode);
            iValue.put("VisitDate", iVisitDate);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TripSchedule", null, iValue);
                vResult = true;
            } else {
                // The update writes the same three values it matches on, so on this path only
                // last_modified can change.
                if (db.update("TripSchedule", iValue, "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TripScheduleSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean TripScheduleSync_del(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        Boolean vResult = false;
        // delete returns the number of rows removed, which is never negative, so this returns true
        // even when no row matched. It has no try block, so a SQLException propagates to the
        // caller.
        if (db.delete("TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long UnitRecord(String iUnitCode){
        long count = DatabaseUtils.queryNumEntries(db, "Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)});
        return count;
    }
    public static boolean UnitSync(String iStatus, String iUnitCode, String iUnitName, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("UnitCode", iUnitCode);
            iValue.put("UnitName", iUnitName);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Unit", null, iValue);
                vResult = true;
            } else {
                if (db.update("Unit", iValue, "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "UnitSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Same rule as TripScheduleSync_del: true whether or not a row was removed, and SQLException
     * is not caught.
     */
    public static boolean UnitSync_del(String iUnitCode) {
        Boolean vResult = false;
        if (db.delete("Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long UnitOfGroupRecord(String iGroupCode, String iUnitCode){
        long count = DatabaseUtils.queryNumEntries(db, "UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)});
        return count;
    }
    public static boolean UnitOfGroupSync(String iStatus, String iGroupCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("GroupCode", iGroupCode);
            iValue.put("UnitCode", iUnitCode);
            iValue.put("UnitFactor", iUnitFactor);
            iValue.put("UnitPrice", iUnitPrice);
            iValue.put("last_modified", iLast_modified);


            if (iStatus.equals("true")) {
                db.insert("UnitOfGroup", null, iValue);
                vResult = true;
            } else {
                // Matched on GroupCode and UnitCode; UnitFactor, UnitPrice and last_modified are
                // the values that change.
                if (db.update("UnitOfGroup", iValue, "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "UnitOfGroupSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean UnitOfGroupSync_del(String iGroupCode, String iUnitCode) {
        Boolean vResult = false;
        if (db.delete("UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long UnitOfItemRecord(String iItemCode, String iUnitCode){
        long count = DatabaseUtils.queryNumEntries(db, "UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return count;
    }
    /**
     * iBarcode comes after iLast_modified, out of column order; positional callers must keep this
     * order.
     */
    public static boolean UnitOfItemSync(String iStatus, String iItemCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iUnitCost, String iUnitStatus, String iLast_modified, String iBarcode) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("ItemCode", iItemCode);
            iValue.put("UnitCode", iUnitCode);
            iValue.put("UnitFactor", iUnitFactor);
            iValue.put("UnitPrice", iUnitPrice);
            iValue.put("UnitCost", iUnitCost);
            iValue.put("UnitStatus", iUnitStatus);
            iValue.put("last_modified", iLast_modified);
            iValue.put("Barcode", iBarcode);

            if (iStatus.equals("true")) {
                db.insert("UnitOfItem", null, iValue);
                vResult = true;
            } else {
                // Matched on ItemCode and UnitCode only, so Barcode and UnitStatus are overwritten
                // on the existing row.
                if (db.update("UnitOfItem", iValue, "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "UnitOfItemSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean UnitOfItemSync_del(String iItemCode, String iUnitCode) {
        Boolean vResult = false;
        if (db.delete("UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long VanRecord(String iVanNo){
        long count = DatabaseUtils.queryNumEntries(db, "Van", "VanNo=?", new String[]{String.valueOf(iVanNo)});
        return count;
    }
    public static boolean VanSync(String iStatus, String iVanNo, String iVanDesc, String iCarLicense, String iCompanyID, String iVolume, String iBranchCode, String iPrefixCode, String iIsWarehouse
            , String iIsUpdateStock, String iWHCode, String iLatitude, String iLongitude, String iContact1, String iPosition1, String iTel1, String iEmail1
            , String iContact2, String iPosition2, String iTel2, String iEmail2, String iContact3, String iPosition3, String iTel3, String iEmail3, String iContact4
            , String iPosition4, String iTel4, String iEmail4, String iTel, String iFax, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("VanNo", iVanNo);
            iValue.put("VanDesc", iVanDesc);
            iValue.put("CarLicense", iCarLicense);
            iValue.put("CompanyID", iCompanyID);
            iValue.put("Volume", iVolume);
            iValue.put("BranchCode", iBranchCode);
            iValue.put("PrefixCode", iPrefixCode);
            iValue.put("IsWarehouse", iIsWarehouse);
            iValue.put("IsUpdateStock", iIsUpdateStock);
            iValue.put("WHCode", iWHCode);
            iValue.put("Latitude", iLatitude);
            iValue.put("Longitude", iLongitude);
            iValue.put("Contact1", iContact1);
            iValue.put("Position1", iPosition1);
            iValue.put("Tel1", iTel1);
            iValue.put("Email1", iEmail1);
            iValue.put("Contact2", iContact2);
            iValue.put("Position2", iPosition2);
            iValue.put("Tel2", iTel2);
            iValue.put("Email2", iEmail2);
            iValue.put("Contact3", iContact3);
            iValue.put("Position3", iPosition3);
            iValue.put("Tel3", iTel3);
            iValue.put("Email3", iEmail3);
            iValue.put("Contact4", iContact4);
            iValue.put("Position4", iPosition4);
            iValue.put("Tel4", iTel4);
            iValue.put("Email4", iEmail4);
            iValue.put("Tel", iTel);
            iValue.put("Fax", iFax);

            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Van", null, iValue);
                vResult = true;
            } else {
                // Keyed on VanNo alone; all contact, position, phone and email columns are
                // replaced on every update.
                if (db.update("Van", iValue, "VanNo=?", new String[]{String.valueOf(iVanNo)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB","VanSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean VanSync_del(String iVanNo) {
        Boolean vResult = false;
        if (db.delete("Van","VanNo=?",new String[]{String.valueOf(iVanNo)})>=0) {
            vResult = true;
        }
        return vResult;
    }

    /**
     * Returns an open Cursor that the caller must close. RTRIM is applied to the columns only. A
     * stored SalesNo of "S01  " matches the argument "S01", but an argument with trailing spaces
     * matches nothing. Only rows whose trimmed IsRead is '1' are returned.
     */
    public static Cursor queryBroadCastForSendData(String SalesNo,String TableName){
        String Fav ="";
        Fav = " SELECT SalesNo,BroadDate,Seq,MessageBroad,IsRead";
        Fav += " FROM BroadCast WHERE RTRIM(SalesNo) = ? AND RTRIM(IsRead) = '1'";
        // SalesNo is bound as a parameter. A null argument becomes the text "null" through
        // String.valueOf, so no row with a NULL SalesNo is returned.
        Cursor c = db.rawQuery(Fav,new String[]{String.valueOf(SalesNo)});
        return c;
    }
    public static Cursor queryCustOneTimeForSendData(String SalesNo,String TableName){
        String Fav ;
        // RTRIM of NULL is NULL, so the IS NULL test keeps rows with no Export value. "0" and "0
        // " also qualify; "1" or any other value is left out.
        Fav = " SELECT * FROM CustOneTime WHERE (RTRIM(Export) IS NULL or RTRIM(Export)='0')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCustomerIssueForSendData(String SalesNo,String TableName){
        String Fav ;
        // Same rule on SyncStatus with two accepted values. "0", "2 " and NULL are returned; "1"
        // is not.
        Fav = " SELECT * FROM CustomerIssue WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCustomerPhotoForSendData(String SalesNo,String TableName){
        String Fav ;
        Fav = " SELECT * FROM CustomerPhoto WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCustomerGPSForSendData(String SalesNo,String TableName){
        String Fav ;
        // CustNo <> '' also drops rows whose CustNo is NULL, since a comparison with NULL is never
        // true. A CustNo made only of spaces is kept, because this column is not trimmed.
        Fav = " SELECT * FROM CustomerGPS WHERE CustNo <>'' and (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCountStkHeaderForSendData(String SalesNo,String TableName){
        String Fav ;
        // CountStatus is compared without RTRIM or case folding, so "P " and "p" are left out even
        // when SyncStatus qualifies.
        Fav = " SELECT * FROM CountStkHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
}
