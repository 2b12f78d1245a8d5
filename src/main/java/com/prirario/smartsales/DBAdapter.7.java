package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * These are static helpers over the shared database. Each update returns true only when at least
 * one row changed. SQL errors are shown through Function.Msg and logged, then reported as false
 * rather than rethrown.
 */
public class DBAdapter {

    /**
     * This one connection is shared by every method in the class and must be open before any of
     * them runs. Most methods catch only SQLException, so a null db surfaces as a
     * NullPointerException in the caller.
     */
    private static SQLiteDatabase db;



    /**
     * This writes the point fields from the static Order state onto the single non-free line keyed
     * by Order.OrderNo2, Order.Seq and Order.ItemCode. It returns false when no such line exists.
     */
    public static boolean UpdateDetailDirecShipPromotionItem(Context context){
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            cv.put("ItemPoint", Order.ItemPoint);
            cv.put("PointByPromType", Order.PointByPromType);
            cv.put("PointByPromNo", Order.PointByPromNo);
            cv.put("PointByPromCode", Order.PointByPromCode);

            cv.put("last_modified", lastmodifile);
            // Only non-free lines match. A free line with the same keys is never touched by this
            // update.
            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDirecShipPromotionItem)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDirecShipPromotionItem(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean Update_MessageRead(Context context, String iSales, String iDate, String iMessageSeq){
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            // IsRead is stored as the text "1". Any query testing this column must allow for that
            // form.
            cv.put("IsRead", "1");

            cv.put("last_modified", lastmodifile);
            Record = (db.update("Broadcast", cv, "SalesNo = ? AND BroadDate = ? AND Seq = " + iMessageSeq, new String[]{String.valueOf(iSales), String.valueOf(iDate)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_MessageRead)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_MessageRead(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * This stores the free-goods group discount, points, amounts and budget coding held in Order
     * onto the matching non-free line.
     */
    public static boolean UpdateDetailFreeGroupPromotion(Context context){
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
            cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
            cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
            cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
            cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
            cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);

            cv.put("GroupPoint", Order.GroupPoint);

            cv.put("NetAmount", Order.NetAmount);
            cv.put("VatAmount", Order.VatAmount);

            cv.put("FreeBy", Order.FreeBy);

            cv.put("last_modified", lastmodifile);

            // Order.Budget is dereferenced inside the try block, but a null Budget throws a
            // NullPointerException, not a SQLException, so it escapes this method.
            cv.put("BudgetCode", Order.Budget.BudgetCode);
            cv.put("AccountCode", Order.Budget.AccountCode);
            cv.put("SubAccountCode", Order.Budget.SubAccountCode);
            cv.put("CostCenterCode", Order.Budget.CostCenterCode);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeGroupPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailFreeGroupPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * This is the item-level counterpart of UpdateDetailFreeGroupPromotion. It writes the
     * free-item discount levels and ItemPoint instead of group fields.
     */
    public static boolean UpdateDetailFreeItemPromotion(Context context){
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("FreeItemDisc", Order.FreeItemDisc);
            cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
            cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
            cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
            cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
            cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
            cv.put("ItemPoint", Order.ItemPoint);
            cv.put("NetAmount", Order.NetAmount);
            cv.put("VatAmount", Order.VatAmount);

            cv.put("FreeBy", Order.FreeBy);

            cv.put("last_modified", lastmodifile);
            cv.put("BudgetCode", Order.Budget.BudgetCode);
            cv.put("AccountCode", Order.Budget.AccountCode);
            cv.put("SubAccountCode", Order.Budget.SubAccountCode);
            cv.put("CostCenterCode", Order.Budget.CostCenterCode);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeItemPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailFreeItemPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * This writes the group discount levels, GroupPoint, amounts and budget coding from Order onto
     * the matching non-free line.
     */
    public static boolean UpdateDetailGroupPromotion(Context context){
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            cv.put("AvgGroupDisc", Order.AvgGroupDisc);
            cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
            cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
            cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
            cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
            cv.put("GroupDiscBaht", Order.GroupDiscBaht);

            cv.put("GroupPoint", Order.GroupPoint);

            cv.put("NetAmount", Order.NetAmount);
            cv.put("VatAmount", Order.VatAmount);

            cv.put("FreeBy", Order.FreeBy);

            cv.put("last_modified", lastmodifile);

            cv.put("BudgetCode", Order.Budget.BudgetCode);
            cv.put("AccountCode", Order.Budget.AccountCode);
            cv.put("SubAccountCode", Order.Budget.SubAccountCode);
            cv.put("CostCenterCode", Order.Budget.CostCenterCode);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailGroupPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailGroupPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateOrderStatus(Context context, String OrderNo, String OrderStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("OrderStatus", OrderStatus);
            // Order, payment and request status changes set SyncStatus back to 0. Survey, callcard
            // and count-stock status changes leave SyncStatus as it was.
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0) ;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateOrderStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdatePaymentStatus(Context context, String PaymentNo, String PaymentStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentStatus", PaymentStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);


            Record = (db.update("PaymentHeader", cv, "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0);

        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdatePaymentStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateReqStatus(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("ReqStatus", ReqStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateReqStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateTransStatus(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("DocStatus", ReqStatus);

            // Only DocStatus is written. The row's last_modified keeps its previous value.
            Record = (db.update("Transac_Header", cv, "DocNo = ?", new String[]{String.valueOf(ReqNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateTransStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateTransStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateReqStatus2(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            // The status written comes from Req._ReqStatus, and the row is selected by Req._ReqNo.
            cv.put("ReqStatus", Req._ReqStatus);
            cv.put("last_modified", lastmodifile);
            // Unlike UpdateReqStatus, this leaves SyncStatus unchanged.
            Record = (db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateReqStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateSurveyStatus(Context context, String SurveyNo, String SurveyStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("SurveyStatus", SurveyStatus);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("SurveyTransHeader", cv, "SurveyNo = ?", new String[]{String.valueOf(SurveyNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSurveyStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateSurveyStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCallcardStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("CustStockHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCallcardStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateCallcardStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCountStkStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("CountStkHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStkStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateCountStkStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * The new balance is computed from the value read before the update, so two balance changes
     * for the same customer must not overlap, or one of them is lost. For example, an old balance
     * of 1000.0 with Balance 250.0 becomes 1250.0 when IsInCrease is true and 750.0 when it is
     * false.
     */
    public static boolean UpdateCreditBalance(Context context, String CustNo, Double Balance, Boolean IsInCrease) {
        Boolean Record = false;

        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        // This balance is read before the try block, so a failure here is not caught or reported
        // by this method's SQLException handler.
        Double OldBalance = Payment.GetBalance(context, CustNo);

        try {
            ContentValues cv = new ContentValues();
            if (IsInCrease) {
                cv.put("Balance", OldBalance + Balance);
            }
            else {
                cv.put("Balance", OldBalance - Balance);
            }
            cv.put("last_modified", lastmodifile);
            Record = (db.update("Customer", cv, "CustNo = ?", new String[]{String.valueOf(CustNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCreditBalance)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateCreditBalance(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateDetailBeforePromotion(Context context, String iOrderNo, Short Seq, String ItemCode, Boolean IsFree, Double NetAmount, Double VatAmount, Double NetAmountOfTax) {

        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            // Every discount, point, free-goods, set-usage and budget field is reset to 0 or an
            // empty string. This lets the promotions be applied again from a clean line. Only the
            // amounts passed in survive.
            ContentValues cv = new ContentValues();

            cv.put("ItemDisc", 0);
            cv.put("DiscLevel1", 0);
            cv.put("DiscLevel2", 0);
            cv.put("DiscLevel3", 0);
            cv.put("ItemDiscPerAmt", 0);
            cv.put("ItemDiscBaht", 0);

            cv.put("AvgGroupDisc", 0);
            cv.put("GroupDiscLevel1", 0);
            cv.put("GroupDiscLevel2", 0);
            cv.put("GroupDiscLevel3", 0);
            cv.put("GroupDiscPerAmt", 0);
            cv.put("GroupDiscBaht", 0);

            cv.put("AvgCustDisc", 0);
            cv.put("AvgShopTypeDisc", 0);
            cv.put("AvgDiscPer", 0);
            cv.put("AvgDiscBaht", 0);

            // NetAmount, VatAmount and NetAmountOfTax are the pre-promotion figures supplied by
            // the caller. A null value here is stored as NULL.
            cv.put("NetAmount", NetAmount);
            cv.put("VatAmount", VatAmount);

            cv.put("FreeBy", "");
            cv.put("Selected", 0);

            cv.put("ItemPoint", 0);
            cv.put("GroupPoint", 0);

            cv.put("FreeByPromType", "");
            cv.put("FreeByPromNo", "");
            cv.put("FreeByPromCode", "");

            cv.put("FreeByStepNo", 0);

            cv.put("PointByPromType", "");
            cv.put("PointByPromNo", "");
            cv.put("PointByPromCode", "");

            cv.put("FreeItemDisc", 0);
            cv.put("FreeDiscLevel1", 0);
            cv.put("FreeDiscLevel2", 0);
            cv.put("FreeDiscLevel3", 0);
            cv.put("FreeItemDiscPerAmt", 0);
            cv.put("FreeItemDiscBaht", 0);

            cv.put("FreeAvgGroupDisc", 0);
            cv.put("FreeGroupDiscLevel1", 0);
            cv.put("FreeGroupDiscLevel2", 0);
            cv.put("FreeGroupDiscLevel3", 0);
            cv.put("FreeGroupDiscPerAmt", 0);
            cv.put("FreeGroupDiscBaht", 0);

            cv.put("UseCSetNo", "");
            cv.put("UseQty", 0);

            cv.put("BudgetCode", "");
            cv.put("AccountCode", "");
            cv.put("SubAccountCode", "");
            cv.put("CostCenterCode", "");

            cv.put("NetAmountOfTax", NetAmountOfTax);

            cv.put("last_modified", lastmodifile);

            String where = "OrderNo = ? AND Seq = ? AND ItemCode = ?";
            // The same OrderNo, Seq and ItemCode can exist as both a free line and a paid line.
            // IsFree chooses which of the two is reset, and the other is left untouched.
            if (IsFree) {
                where = where + " AND IsFree = 1";
            }
            else {
                where = where + " AND IsFree = 0";
            }

            Record = (db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(Seq), String.valueOf(ItemCode)}) > 0);
        }
        catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    public static boolean Update_Diff_AvgCustDisc(Context context, String iOrderNo, Double xAvgDiff) {

        Boolean Record = false;
        // This update writes only AvgCustDisc, and the row's last_modified is left unchanged.
        RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            // The new value is Order.AvgCustDisc plus the difference, not the row's stored
            // AvgCustDisc plus the difference. For example, 10.00 plus an xAvgDiff of 0.01 writes
            // 10.01.
            cv.put("AvgCustDisc", Order.AvgCustDisc + xAvgDiff);

            // Applies the difference to the non-free line with the highest customer discount
            String where = "OrderNo = ? AND Seq = (SELECT Seq FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0 ORDER BY AvgCustDisc DESC LIMIT 1)";

            // iOrderNo is bound twice, once for the outer OrderNo and once for the subquery. If
            // several lines tie on the highest AvgCustDisc, LIMIT 1 picks only one of them.
            Record = (db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(iOrderNo)}) > 0);
        }
        catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    public Cursor getClassItem() {
        // The two sentinel rows are text codes. Between themselves, '-1' sorts before '-2', so
        // "--Select Class--" comes ahead of "-All Class-". UNION also drops duplicate rows. The
        // caller owns the returned cursor and must close it.
        String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  UNION SELECT ClassCode, ClassName  FROM Class ORDER BY ClassCode ASC";
        Cursor c=db.rawQuery(Fav, null);
        return c;
    }

    public Cursor SelectYearMonth(String iSalesNo) {
        String Fav = " SELECT DISTINCT(YearMonth) FROM Target  WHERE SalesNo = ? ORDER BY YearMonth DESC";

        // Rows come back newest first only when YearMonth values sort correctly as stored. The
        // caller must close the cursor.
        Cursor c=db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
        return c;
    }

    public Cursor Select_PromTargetHeader_ComboBox(String iSalesNo){
        // The placeholder row gives the combo box a first choice. BETWEEN includes both StartDate
        // and EndDate and compares them with RBS.CurrentDate as stored values, so all three must
        // use a format that sorts in date order. Rows with Alway = 1 appear whatever the date.
        String Fav = " SELECT '_Select' AS TargetCode, '==Select Target==' AS TargetDesc UNION  SELECT TargetCode,TargetDesc  FROM PromTargetHeader WHERE Approved = 1 AND (? BETWEEN StartDate AND EndDate OR Alway = 1) ORDER BY TargetCode";
        Cursor c=db.rawQuery(Fav, new String[]{String.valueOf(RBS.CurrentDate)});
        return c;
    }
}
