package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteDB extends SQLiteOpenHelper
{
	/**
	 * Every method in this class reads this one static handle. It has to be open before any Record
	 * or Sync call, because none of them opens or checks it.
	 */
	private static SQLiteDatabase db;
	
	/**
	 * Returns how many RefundType rows have this code: 0 means none and 1 means one. A larger
	 * count is only prevented if the table enforces uniqueness.
	 */
	public static long RefundTypeRecord(String iRTypeCode)
    {
        // A String argument resolves to String.valueOf(Object), so a null code becomes the
        // four-letter text "null". The query then matches rows whose key is that text, never rows
        // whose key is SQL NULL. The same holds for every key built with String.valueOf in this
        // class.
        return DatabaseUtils.queryNumEntries(db, "RefundType", "RTypeCode=?", new String[] { String.valueOf(iRTypeCode) });
    }
    
    /**
     * iStatus "true" inserts a new row; any other value updates the row keyed by iRTypeCode. Every
     * value is stored as text exactly as passed, and a null value is stored as SQL NULL.
     */
    public static boolean RefundTypeSync(String iStatus, String iRTypeCode, String iRTypeDesc, String iIsIncrement, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RTypeCode", iRTypeCode);
            args.put("RTypeDesc", iRTypeDesc);
            args.put("IsIncrement", iIsIncrement);
            args.put("last_modified", iLast_modified);
            // The match is exact and case-sensitive, so only the literal "true" inserts; "True",
            // "1" or an empty string all take the update branch. A null iStatus throws
            // NullPointerException here, which the SQLException handler below does not catch. The
            // other Sync methods branch the same way.
            if (iStatus.equals("true"))
            {
                // Nothing here checks the count from RefundTypeRecord, so inserting a code that is
                // already present adds a second row unless the table's own constraints reject it.
                db.insert("RefundType", null, args);
                // True here means insert returned normally. The row id it returns is not examined,
                // unlike the update branch, which counts affected rows.
                result = true;
            }
            else
            {
                // The key columns are also in args, so a matching row has its key rewritten to the
                // same value. If no row matches, nothing is inserted and the result is false.
                result = db.update("RefundType", args, "RTypeCode=?", new String[] { String.valueOf(iRTypeCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RefundTypeSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RegionRecord(String iRegionCode)
    {
        return DatabaseUtils.queryNumEntries(db, "Region", "RegionCode=?", new String[] { String.valueOf(iRegionCode) });
    }
    
    public static boolean RegionSync(String iStatus, String iRegionCode, String iRegionDesc, String iCompanyID, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RegionCode", iRegionCode);
            args.put("RegionDesc", iRegionDesc);
            args.put("CompanyID", iCompanyID);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("Region", null, args);
                result = true;
            }
            else
            {
                result = db.update("Region", args, "RegionCode=?", new String[] { String.valueOf(iRegionCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RegionSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key is the pair (ReqNo, Seq). For example, ReqNo "R01" with Seq "1" and ReqNo "R01" with
     * Seq "2" are counted separately.
     */
    public static long ReqDetailRecord(String iReqNo,String iSeq)
    {
        return DatabaseUtils.queryNumEntries(db, "ReqDetail", "ReqNo=? AND Seq=?", new String[] { String.valueOf(iReqNo), String.valueOf(iSeq) });
    }
    
    public static boolean ReqDetailSync(String iStatus, String iReqNo, String iSeq, String iItemCode, String iOnhandQty, String iRequestQty, String iRequestUnitCode, String iRequestUnitFactor, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("ReqNo", iReqNo);
            args.put("Seq", iSeq);
            args.put("ItemCode", iItemCode);
            args.put("OnhandQty", iOnhandQty);
            args.put("RequestQty", iRequestQty);
            args.put("RequestUnitCode", iRequestUnitCode);
            args.put("RequestUnitFactor", iRequestUnitFactor);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("ReqDetail", null, args);
                result = true;
            }
            else
            {
                // The where clause uses the same two columns as ReqDetailRecord, so the count and
                // the update always address the same row set.
                result = db.update("ReqDetail", args, "ReqNo=? AND Seq=?", new String[] { String.valueOf(iReqNo), String.valueOf(iSeq) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "ReqDetailSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long ReqHeaderRecord(String iReqNo)
    {
        return DatabaseUtils.queryNumEntries(db, "ReqHeader", "ReqNo=?", new String[] { String.valueOf(iReqNo) });
    }
    
    public static boolean ReqHeaderSync(String iStatus, String iReqNo, String iReqDate, String iSalesNo, String iVanNo, String iShipDate, String iShipTo, String iReqStatus, String iExport, String iCompanyID, String iBranchCode, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("ReqNo", iReqNo);
            args.put("ReqDate", iReqDate);
            args.put("SalesNo", iSalesNo);
            args.put("VanNo", iVanNo);
            args.put("ShipDate", iShipDate);
            args.put("ShipTo", iShipTo);
            args.put("ReqStatus", iReqStatus);
            args.put("Export", iExport);
            args.put("CompanyID", iCompanyID);
            args.put("BranchCode", iBranchCode);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("ReqHeader", null, args);
                result = true;
            }
            else
            {
                result = db.update("ReqHeader", args, "ReqNo=?", new String[] { String.valueOf(iReqNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "ReqHeaderSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RewardRecord(String iRewardCode)
    {
        return DatabaseUtils.queryNumEntries(db, "Reward", "RewardCode=?", new String[] { String.valueOf(iRewardCode) });
    }
    
    public static boolean RewardSync(String iStatus, String iRewardCode, String iRewardName, String iPoint, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardCode", iRewardCode);
            args.put("RewardName", iRewardName);
            args.put("Point", iPoint);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("Reward", null, args);
                result = true;
            }
            else
            {
                result = db.update("Reward", args, "RewardCode=?", new String[] { String.valueOf(iRewardCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key is the pair (RewardNo, ItemCode), so one reward number can list many items, each
     * counted on its own.
     */
    public static long RewardDetailRecord(String iRewardNo,String iItemCode)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardDetail", "RewardNo=? AND ItemCode=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iItemCode) });
    }
    
    public static boolean RewardDetailSync(String iStatus, String iRewardNo, String iItemCode, String iPoint, String iQty, String iUnitCode, String iUnitFactor, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("ItemCode", iItemCode);
            args.put("Point", iPoint);
            args.put("Qty", iQty);
            args.put("UnitCode", iUnitCode);
            args.put("UnitFactor", iUnitFactor);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardDetail", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardDetail", args, "RewardNo=? AND ItemCode=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iItemCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardDetailSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RewardHeaderRecord(String iRewardNo)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardHeader", "RewardNo=?", new String[] { String.valueOf(iRewardNo) });
    }
    
    /**
     * The insert path does not consult RewardHeaderRecord first, so a repeated RewardNo depends on
     * the table's constraints to stay unique.
     */
    public static boolean RewardHeaderSync(String iStatus, String iRewardNo, String iRewardName, String iAlway, String iStartDate, String iEndDate, String iApproved, String iCreatedDate, String iNote, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("RewardName", iRewardName);
            args.put("Alway", iAlway);
            args.put("StartDate", iStartDate);
            args.put("EndDate", iEndDate);
            args.put("Approved", iApproved);
            args.put("CreatedDate", iCreatedDate);
            args.put("Note", iNote);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardHeader", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardHeader", args, "RewardNo=?", new String[] { String.valueOf(iRewardNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardHeaderSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * RewardPeriod rows are identified by the date pair alone. Both strings must match the stored
     * text exactly, so the same date written in another format counts as a different period.
     */
    public static long RewardPeriodRecord(String iStartDate, String iEndDate)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardPeriod", "StartDate=? AND EndDate=?", new String[] { String.valueOf(iStartDate), String.valueOf(iEndDate) });
    }
    
    public static boolean RewardPeriodSync(String iStatus, String iStartDate, String iEndDate, String iPromotionNo, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("StartDate", iStartDate);
            args.put("EndDate", iEndDate);
            args.put("PromotionNo", iPromotionNo);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardPeriod", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardPeriod", args, "StartDate=? AND EndDate=?", new String[] { String.valueOf(iStartDate), String.valueOf(iEndDate) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardPeriodSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key has three parts: RewardNo, RewardCode and Seq. All three must match for a row to be
     * counted.
     */
    public static long RewardTransacDetailRecord(String iRewardNo,String iRewardCode,String iSeq)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardTransacDetail", "RewardNo=? AND RewardCode=? AND Seq=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq) });
    }
    
	public static boolean RewardTransacDetailSync(String iStatus, String iRewardNo, String iRewardCode, String iSeq, String iRewardQty, String iRewardUnit, String iPointCollection, String iAmtCollection, String iQtyCollection, String iExchangeUnit, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("RewardCode", iRewardCode);
            args.put("Seq", iSeq);
            args.put("RewardQty", iRewardQty);
            args.put("RewardUnit", iRewardUnit);
            args.put("PointCollection", iPointCollection);
            args.put("AmtCollection", iAmtCollection);
            args.put("QtyCollection", iQtyCollection);
            args.put("Seq", iExchangeUnit);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardTransacDetail", null, args);
                result = true;
            }
            else
            {
                // The where clause filters on the iSeq argument, not on whatever value args holds
                // for Seq when update runs.
                result = db.update("RewardTransacDetail", args, "RewardNo=? AND RewardCode=? AND Seq=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardTransacDetailSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RewardTransacHeaderRecord(String iRewardNo)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardTransacHeader", "RewardNo=?", new String[] { String.valueOf(iRewardNo) });
    }
    
    /**
     * Totals are stored as the text given; nothing here adds up the detail rows for the same
     * RewardNo.
     */
    public static boolean RewardTransacHeaderSync(String iStatus, String iRewardNo, String iRewardDate, String iCustNo, String iExchangeBy, String iTotalPointCollection, String iTotalAmtCollection, String iTotalQtyCollection, String iRewardStatus, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("RewardDate", iRewardDate);
            args.put("CustNo", iCustNo);
            args.put("ExchangeBy", iExchangeBy);
            args.put("TotalPointCollection", iTotalPointCollection);
            args.put("TotalAmtCollection", iTotalAmtCollection);
            args.put("TotalQtyCollection", iTotalQtyCollection);
            args.put("RewardStatus", iRewardStatus);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardTransacHeader", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardTransacHeader", args, "RewardNo=?", new String[] { String.valueOf(iRewardNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardTransacHeaderSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long SalesRecord(String iSalesNo)
    {
        return DatabaseUtils.queryNumEntries(db, "Sales", "SalesNo=?", new String[] { String.valueOf(iSalesNo) });
    }
    
	/**
	 * One row per salesperson, keyed by SalesNo. Each Format/No pair is passed through unchanged;
	 * this method neither builds nor increments any number.
	 */
	public static boolean SalesSync(String iStatus, String iSalesNo, String iSalesName, String iPasswd, String iCompanyID, String iPaymentCode, String iSupNo, String iVanNo, String iWhsCode, String iOrderType, String iOrderFormat, String iOrderNo, String iRefundFormat, String iRefundNo, String iReqFormat, String iReqNo, String iCountFormat, String iCountNo, String iRewardFormat, String iRewardNo, String iPaymentFormat, String iPaymentNo, String iPOrderFormat, String iPOrderNo, String iBuyBottleFormat, String iBuyBottleNo, String iCaseInsuranceFormat, String iCaseInsuranceNo, String iCaseRefundFormat, String iCaseRefundNo, String iTempInvFormat, String iTempInvNo, String iTransferFormat, String iTransferNo, String iItemDisc, String iGroupDisc, String iCustDisc, String iShopTypeDisc, String iUseGPS, String iBranchCode, String iPrefixCode, String iCustStockFormat, String iCustStockNo, String iSurveyFormat, String iSurveyNo, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("SalesNo", iSalesNo);
            args.put("SalesName", iSalesName);
            args.put("Passwd", iPasswd);
            args.put("CompanyID", iCompanyID);
            args.put("PaymentCode", iPaymentCode);
            args.put("SupNo", iSupNo);
            args.put("VanNo", iVanNo);
            args.put("WhsCode", iWhsCode);
            args.put("OrderType", iOrderType);
            args.put("OrderFormat", iOrderFormat);
            args.put("OrderNo", iOrderNo);
            args.put("RefundFormat", iRefundFormat);
            args.put("RefundNo", iRefundNo);
            args.put("ReqFormat", iReqFormat);
            args.put("ReqNo", iReqNo);
            args.put("CountFormat", iCountFormat);
            args.put("CountNo", iCountNo);
            args.put("RewardFormat", iRewardFormat);
            args.put("RewardNo", iRewardNo);
            args.put("PaymentFormat", iPaymentFormat);
            args.put("PaymentNo", iPaymentNo);
            args.put("POrderFormat", iPOrderFormat);
            args.put("POrderNo", iPOrderNo);
            args.put("BuyBottleFormat", iBuyBottleFormat);
            args.put("BuyBottleNo", iBuyBottleNo);
            args.put("CaseInsuranceFormat", iCaseInsuranceFormat);
            args.put("CaseInsuranceNo", iCaseInsuranceNo);
            args.put("CaseRefundFormat", iCaseRefundFormat);
            args.put("CaseRefundNo", iCaseRefundNo);
            args.put("TempInvFormat", iTempInvFormat);
            args.put("TempInvNo", iTempInvNo);
            args.put("TransferFormat", iTransferFormat);
            args.put("TransferNo", iTransferNo);
            args.put("ItemDisc", iItemDisc);
            args.put("GroupDisc", iGroupDisc);
            args.put("CustDisc", iCustDisc);
            args.put("ShopTypeDisc", iShopTypeDisc);
            args.put("UseGPS", iUseGPS);
            args.put("BranchCode", iBranchCode);
            args.put("PrefixCode", iPrefixCode);
            args.put("CustStockFormat", iCustStockFormat);
            args.put("CustStockNo", iCustStockNo);
            args.put("SurveyFormat", iSurveyFormat);
            args.put("SurveyNo", iSurveyNo);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("Sales", null, args);
                result = true;
            }
            else
            {
                // When no row has this SalesNo, update touches nothing and the method returns
                // false.
                result = db.update("Sales", args, "SalesNo=?", new String[] { String.valueOf(iSalesNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "SalesSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key has four parts, so one salesperson and month can hold several rows, one per
     * TargetType and TargetCode combination. YearMonth is compared as text, so its stored format
     * must match exactly.
     */
    public static long SalesOrderHistoryRecord(String iSalesNo,String iYearMonth,String iTargetType,String iTargetCode)
    {
        return DatabaseUtils.queryNumEntries(db, "SalesOrderHistory", "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode) });
    }
    
    public static boolean SalesOrderHistorySync(String iStatus, String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode, String iTargetQty, String iActualQty, String iTargetAmt, String iActualAmt, String iProgressive, String iActualUnit, String iActualUnitFactor, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("SalesNo", iSalesNo);
            args.put("YearMonth", iYearMonth);
            args.put("TargetType", iTargetType);
            args.put("TargetCode", iTargetCode);
            args.put("TargetQty", iTargetQty);
            args.put("ActualQty", iActualQty);
            args.put("TargetAmt", iTargetAmt);
            args.put("ActualAmt", iActualAmt);
            args.put("Progressive", iProgressive);
            args.put("ActualUnit", iActualUnit);
            args.put("ActualUnitFactor", iActualUnitFactor);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("SalesOrderHistory", null, args);
                result = true;
            }
            else
            {
                // The where clause repeats the four key columns of SalesOrderHistoryRecord in the
                // same order as its selection arguments.
                result = db.update("SalesOrderHistory", args, "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "SalesOrderHistorySync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * Counts plan rows for one salesperson, date and customer. PlanDate is matched as exact text.
     */
    public static long SalesPlanRecord(String iSalesNo,String iPlanDate,String iCustNo)
    {
        return DatabaseUtils.queryNumEntries(db, "SalesPlan", "SalesNo=? AND PlanDate=? AND CustNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo) });
    }
    
}
