package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static writers that each update one table from arguments or from the static Payment, Order or
 * SalesPlan holders. Each stamps last_modified and returns true only if at least one row changed.
 * An SQLException is passed to Function.Msg, logged, and turned into false; other exceptions reach
 * the caller.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    /**
     * Shared by every method and must be open before any of them runs. A null handle throws
     * NullPointerException, which the SQLException handlers do not catch.
     */
    private static SQLiteDatabase db;

    public static boolean UpdateOrderNoBySales(Context context, String iSalesNo, String iNewOrderNo)
    {
        Boolean Record = false;
        // Taken before the try, so the timestamp is computed even when the update later fails.
        // Anything RBS.LastModifiled throws is not caught here.
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("OrderNo", iNewOrderNo);
            cv.put("last_modified", lastmodifile);

            // String.valueOf turns a null sales number into the text "null", which is bound
            // instead of SQL NULL. The result is true only when at least one Sales row matched.
            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderNoBySales)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateOrderNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }
    
    public static boolean UpdateSurveyNoBySales(Context context, String iSalesNo, String iNewSurveyNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("SurveyNo", iNewSurveyNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSurveyNoBySales)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateSurveyNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateCountStockNoBySales(Context context, String iSalesNo, String iNewCountNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CountNo", iNewCountNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStockNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateCountStockNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateReqNoBySales(Context context, String iSalesNo, String iNewReqNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("ReqNo", iNewReqNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqNoBySales)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateReqNoBySales : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Writes CustStockNo, not CountNo, despite the parameter name.
     */
    public static boolean UpdateCustStockNoBySales(Context context, String iSalesNo, String iNewCountNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CustStockNo", iNewCountNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateCountNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdatePaymentNoBySales(Context context, String iSalesNo, String NewPaymentNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("PaymentNo", NewPaymentNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentNoBySales : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    public static boolean UpdatePaymentTBNoBySales(Context context, String iSalesNo, String NewPaymentTBNo)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("PaymentTBNo", NewPaymentTBNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "UpdatePaymentTBNoBySales : " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentTBNoBySales : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values both come from Payment.DETAIL, which must be filled before the call.
     */
    public static boolean UpdatePaymentDetail(Context context)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CheqDate", Payment.DETAIL.CheqDate);
            cv.put("BankCode", Payment.DETAIL.BankCode);
            cv.put("BankBranchCode", Payment.DETAIL.BankBranchCode);
            cv.put("PaymentAmt", Payment.DETAIL.PaymentAmt);
            cv.put("last_modified", lastmodifile);

            // All four key columns must match. None of them is among the values, so this method
            // never changes the payment number, invoice, type or cheque number of a row.
            Record = db.update("PaymentDetail", cv, "PaymentNo = ? and InvNo = ? and PaymentType = ? and CheqNo = ?", new String[] { String.valueOf(Payment.DETAIL.PaymentNo), String.valueOf(Payment.DETAIL.InvNo), String.valueOf(Payment.DETAIL.PaymentType), String.valueOf(Payment.DETAIL.CheqNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentDetail : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values come from Payment.HEADER; all eight totals are overwritten together.
     */
    public static boolean UpdatePaymentHeader(Context context)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("TotalCash", Payment.HEADER.TotalCash);
            cv.put("TotalCheq", Payment.HEADER.TotalCheq);
            cv.put("TotalDraff", Payment.HEADER.TotalDraff);
            cv.put("TotalTransfer", Payment.HEADER.TotalTransfer);
            cv.put("TotalCoupon", Payment.HEADER.TotalCoupon);
            cv.put("TotalDiscNote", Payment.HEADER.TotalDiscNote);
            cv.put("TotalOther", Payment.HEADER.TotalOther);
            cv.put("TotalDisc",  Payment.HEADER.TotalDisc);

            cv.put("PaymentStatus", Payment.HEADER.PaymentStatus);
            cv.put("PaymentCode", Payment.HEADER.PaymentCode);
            // Resetting SyncStatus to 0 marks the header as not yet synced, as the OutStanding
            // update below does.
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            
            cv.put("Latitude", Payment.HEADER.Latitude);
            cv.put("Longitude", Payment.HEADER.Longitude);

            Record = db.update("PaymentHeader", cv, "PaymentNo = ?", new String[] { String.valueOf(Payment.HEADER.PaymentNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentDetail : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateOutStanding(Context context, String iPaymentNo, Integer iPayTotal)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("PayTotal", iPayTotal);
            cv.put("Completely", 0);
            cv.put("last_modified", lastmodifile);

            // Every OutStanding row whose invoice appears in this payment's detail gets the same
            // PayTotal, and Completely is reset to 0. A payment covering three invoices writes one
            // total onto all three rows. With no detail rows nothing matches and false is
            // returned.
            Record = db.update("OutStanding", cv, "InvNumber IN(SELECT InvNo FROM PaymentDetail WHERE PaymentNo = ?)", new String[] { String.valueOf(iPaymentNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOutStanding)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateOutStanding : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values come from the static Order fields, which must be filled before the call.
     */
    public static boolean UpdatePO_Shipping(Context context)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            // When the mode is off, DLVMode is left out of the values, so the stored DLVMode stays
            // as it is rather than being cleared.
            if (RBS.Enable_MALI_MODE)
                cv.put("DLVMode", Order.DLVMode);

            cv.put("PONo", Order.PONo);
            cv.put("ShipDate", Order.ShipDate);
            cv.put("ShipAddr", Order.ShipAddr);
            cv.put("BranchNo", Order.BranchNo);

            cv.put("Note", Order.Note);
            cv.put("last_modified", lastmodifile);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[] { String.valueOf(Order.OrderNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePO_Shipping : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    /**
     * Matches on the customer and invoice pair. Unlike the overload above, this also writes
     * Balance and TransferAmt and resets SyncStatus.
     */
    public static boolean UpdateOutStanding(Context context)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("Balance", Payment.OutStanding.Balance);
            cv.put("PayTotal", Payment.OutStanding.PayTotal);
            cv.put("Completely", Payment.OutStanding.Completely);
            cv.put("TransferAmt", Payment.OutStanding.TransferAmt);

            // mark the row as not yet synced
            cv.put("SyncStatus", "0");

            cv.put("last_modified", lastmodifile);

            Record = db.update("OutStanding", cv, "CustNo = ? AND InvNumber = ?", new String[] { String.valueOf(Payment.OutStanding.CustNo), String.valueOf(Payment.OutStanding.InvNumber) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateOutStanding : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdatePreOrderNoBySales(Context context, String iSalesNo, String iPreOrderNo)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("POrderNo", iPreOrderNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePreOrderNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePreOrderNoBySales : " + sqlerror.getMessage()) ;

            Record = false;
        }

        return Record;
    }

    /**
     * Writes the same CountNo column as UpdateCountStockNoBySales.
     */
    public static boolean UpdateCountNoBySales(Context context, String iSalesNo, String iCountNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CountNo", iCountNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateCountNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values come from SalesPlan.Plan. Visit is set to 1 whatever Plan.Visit holds.
     */
    public static boolean UpdateReason(Context context)
    {
        // Not initialised here; both the try path and the catch assign it before the return.
        Boolean Record;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("Visit", 1); // mark the plan as visited
            cv.put("VisitDate", SalesPlan.Plan.VisitDate);
            cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
            cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
            cv.put("Latitude", SalesPlan.Plan.Latitude);
            cv.put("Longitude", SalesPlan.Plan.Longitude);

            cv.put("last_modified", lastmodifile);

            // VisitDate is not part of the match, so every row sharing this sales number, customer
            // and plan date is updated together. Writing VisitDate here changes the key
            // UpdateSalesPlan matches on.
            Record = db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?", new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate) }) > 0;
            Log.i("byXY", "UpdateReason(DBAdapter)>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReason)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateReason : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean Update_SalesPlan_CustOneTime_DocNo(Context context)
    {
        Boolean Record;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {
            ContentValues cv = new ContentValues();
            // Only the document number and ReasonDesc change; Visit and VisitDate stay as stored.
            cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
            cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
            cv.put("last_modified", lastmodifile);

            Record = db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?", new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_SalesPlan_CustOneTime_DocNo)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "Update_SalesPlan_CustOneTime_DocNo : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateSalesPlan(Context context)
    {
        Boolean Record;
        String lastmodifile = RBS.LastModifiled(context);
        // Formatted in the device's default time zone, e.g. 14:05. Only the insert path stores it,
        // as VisitTime.
        SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
        String time = TimeFormat.format(new Date());
        try
        {

            // IsRecord chooses update or insert, so the caller must set it to match what is
            // stored. The update also matches on VisitDate. If no row matches, nothing is inserted
            // and false is returned.
            if (SalesPlan.Plan.IsRecord == true)
            {

                ContentValues cv = new ContentValues();

                cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
                cv.put("Visit", SalesPlan.Plan.Visit);
                cv.put("VisitReason1", SalesPlan.Plan.VisitReason1);
                cv.put("VisitReason2", SalesPlan.Plan.VisitReason2);
                cv.put("VisitReason3", SalesPlan.Plan.VisitReason3);
                cv.put("VisitReason4", SalesPlan.Plan.VisitReason4);
                cv.put("VisitReason5", SalesPlan.Plan.VisitReason5);
                cv.put("VisitReason6", SalesPlan.Plan.VisitReason6);
                cv.put("VisitReason7", SalesPlan.Plan.VisitReason7);
                cv.put("VisitReason8", SalesPlan.Plan.VisitReason8);
                cv.put("VisitReason9", SalesPlan.Plan.VisitReason9);
                cv.put("VisitReason10", SalesPlan.Plan.VisitReason10);
                cv.put("VisitReason11", SalesPlan.Plan.VisitReason11);

                cv.put("CompanyID", SalesPlan.Plan.CompanyID);
                cv.put("BranchCode", SalesPlan.Plan.BranchCode);

                cv.put("last_modified", lastmodifile);

                cv.put("Latitude", SalesPlan.Plan.Latitude);
                cv.put("Longitude", SalesPlan.Plan.Longitude);

                // Unlike the insert below, this leaves VisitDate, VisitTime, ReasonDesc and
                // CustOneTime_DocNo as stored.
                Record = db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ?", new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate) }) > 0;
                Log.i("byXY", "UpdateSalesPlan(DBAdapter)db.update>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
            }
            else
            {
                ContentValues initialValues = new ContentValues();

                initialValues.put("SalesNo", SalesPlan.Plan.SalesNo);

                initialValues.put("PlanDate", SalesPlan.Plan.PlanDate);
                initialValues.put("CustNo", SalesPlan.Plan.CustNo);

                initialValues.put("Visit", SalesPlan.Plan.Visit);
                initialValues.put("VisitDate", SalesPlan.Plan.VisitDate);
                initialValues.put("VisitReason1", SalesPlan.Plan.VisitReason1);
                initialValues.put("VisitReason2", SalesPlan.Plan.VisitReason2);
                initialValues.put("VisitReason3", SalesPlan.Plan.VisitReason3);
                initialValues.put("VisitReason4", SalesPlan.Plan.VisitReason4);
                initialValues.put("VisitReason5", SalesPlan.Plan.VisitReason5);
                initialValues.put("VisitReason6", SalesPlan.Plan.VisitReason6);
                initialValues.put("VisitReason7", SalesPlan.Plan.VisitReason7);
                initialValues.put("VisitReason8", SalesPlan.Plan.VisitReason8);
                initialValues.put("VisitReason9", SalesPlan.Plan.VisitReason9);
                initialValues.put("VisitReason10", SalesPlan.Plan.VisitReason10);
                initialValues.put("VisitReason11", SalesPlan.Plan.VisitReason11);

                initialValues.put("ReasonCode", SalesPlan.Plan.ReasonCode);

                initialValues.put("CompanyID", SalesPlan.Plan.CompanyID);
                initialValues.put("BranchCode", SalesPlan.Plan.BranchCode);

                // update last_modified
                initialValues.put("last_modified", lastmodifile);
                initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
                initialValues.put("VisitTime", time);
                initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
                initialValues.put("Latitude", SalesPlan.Plan.Latitude);
                initialValues.put("Longitude", SalesPlan.Plan.Longitude);

                db.insert("SalesPlan", null, initialValues);
                Log.i("byXY", "UpdateSalesPlan(DBAdapter)db.insert>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
                Record = true;
            }
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSalesPlan)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateSalesPlan : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

}
