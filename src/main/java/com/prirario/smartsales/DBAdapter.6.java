package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * All methods write through this one static handle, and none of them opens it. If it is null,
 * update() throws NullPointerException, which the SQLException handlers do not catch.
 */
public class DBAdapter {
    private static SQLiteDatabase db;

    /**
     * Rewrites the promotion and budget fields of the current paid detail line (IsFree = 0). The
     * line is found by Order.OrderNo2, Order.Seq and Order.ItemCode. Returns true only when at
     * least one row matched. Returns false when nothing matched or an SQLException was reported.
     */
    public static boolean UpdateDetailItemPromotion(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        // The stamp is taken before the try, so every row this call writes gets the same
        // last_modified value.
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
            cv.put("ItemDisc", Order.ItemDisc);
            cv.put("DiscLevel1", Order.DiscLevel1);
            cv.put("DiscLevel2", Order.DiscLevel2);
            cv.put("DiscLevel3", Order.DiscLevel3);
            cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
            cv.put("ItemDiscBaht", Order.ItemDiscBaht);
            cv.put("ItemPoint", Order.ItemPoint);
            cv.put("NetAmount", Order.NetAmount);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("FreeBy", Order.FreeBy);
            // Writes back the same OrderNo2 value the WHERE clause matches on, so the row keeps
            // its key.
            cv.put("OrderNo", Order.OrderNo2);
            cv.put("last_modified", LastMod);
            cv.put("BudgetCode", Order.Budget.BudgetCode);
            cv.put("AccountCode", Order.Budget.AccountCode);
            cv.put("SubAccountCode", Order.Budget.SubAccountCode);
            cv.put("CostCenterCode", Order.Budget.CostCenterCode);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            // OrderNo and ItemCode are bound as arguments, but Seq is concatenated into the SQL
            // text inside quotes. Any change to how Seq is formatted changes the SQL itself.
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;

        } catch (SQLException sqlerror) {

            // On failure the error is shown through Function.Msg and logged. Record stays false
            // and is returned, so callers only ever see the boolean.
            Function.Msg( context, "ERROR", "ERROR IN CODE(UpdateDetailItemPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailItemPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * Header rows are keyed by Order.OrderNo, while detail rows are keyed by Order.OrderNo2. Both
     * must refer to the same order for header and lines to stay consistent.
     */
    public static boolean UpdateHeader(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
            cv.put("TotalBeforeDisc", Order.TotalBeforeDisc);
            cv.put("TotalAfterDisc", Order.TotalAfterDisc);
            cv.put("NetTotal", Order.NetTotal);
            cv.put("VatTotal", Order.VatTotal);
            cv.put("CreditLimit", Order.CreditLimit);
            cv.put("TotalPoint", Order.TotalPoint);
            cv.put("DirectShip", Order.DirectShip);
            cv.put("BranchNo", Order.BranchNo);
            // Among the header writers here, only UpdateHeader resets SyncStatus to 0. The credit,
            // position, bill-discount and combo-set updates leave it as it is.
            cv.put("SyncStatus", (short) 0);
            cv.put("last_modified", LastMod);
            cv.put("TotalBeforeDiscOfTax", Order.TotalBeforeDiscOfTax);
            cv.put("TotalAfterDiscOfTax", Order.TotalAfterDiscOfTax);
            cv.put("NetTotalOfTax", Order.NetTotalOfTax);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateHeader(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Full rewrite of one detail line, covering normal, group, average and free-item discount
     * fields.
     */
    public static boolean UpdateDetail(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
            cv.put("PackSize", Order.PackSize);
            cv.put("OrderQty", Order.OrderQty);
            cv.put("UnitCode", Order.UnitCode);
            cv.put("UnitFactor", Order.UnitFactor);
            cv.put("Price", Order.Price);
            cv.put("Amount", Order.Amount);
            cv.put("ItemDisc", Order.ItemDisc);
            cv.put("DiscLevel1", Order.DiscLevel1);
            cv.put("DiscLevel2", Order.DiscLevel2);
            cv.put("DiscLevel3", Order.DiscLevel3);
            cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
            cv.put("ItemDiscBaht", Order.ItemDiscBaht);
            cv.put("AvgGroupDisc", Order.AvgGroupDisc);
            cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
            cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
            cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
            cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
            cv.put("GroupDiscBaht", Order.GroupDiscBaht);
            cv.put("AvgCustDisc", Order.AvgCustDisc);
            cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
            cv.put("AvgDiscPer", Order.AvgDiscPer);
            cv.put("AvgDiscBaht", Order.AvgDiscBaht);
            cv.put("NetAmount", Order.NetAmount);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("FreeBy", Order.FreeBy);
            cv.put("Selected", Order.Selected);
            cv.put("WhsCode", Order.WhsCode);
            cv.put("ItemPoint", Order.ItemPoint);
            cv.put("GroupPoint", Order.GroupPoint);
            cv.put("FlagFree", Order.FlagFree);
            cv.put("FreeByPromType", Order.FreeByPromType);
            cv.put("FreeByPromNo", Order.FreeByPromNo);
            cv.put("FreeByPromCode", Order.FreeByPromCode);
            cv.put("FreeByStepNo", Order.FreeByStepNo);
            cv.put("GLAccount", Order.GLAccount);
            cv.put("OrderType", Order.OrderType);
            cv.put("PointByPromType", Order.PointByPromType);
            cv.put("PointByPromNo", Order.PointByPromNo);
            cv.put("PointByPromCode", Order.PointByPromCode);
            cv.put("FreeItemDisc", Order.FreeItemDisc);
            cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
            cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
            cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
            cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
            cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
            cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
            cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
            cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
            cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
            cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
            cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
            cv.put("last_modified", LastMod);
            cv.put("PriceOfTax", Order.PriceOfTax);
            cv.put("AmountOfTax", Order.AmountOfTax);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            // Unlike the other detail updates, this WHERE clause uses Order.IsFree instead of a
            // fixed IsFree = 0, so it can also target a free line. Here Seq is concatenated
            // without quotes.
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq=" + Order.Seq + " AND ItemCode= ? AND IsFree="
                    + Order.IsFree, new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetail)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetail(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Touches only the credit columns and last_modified of the header row keyed by Order.OrderNo.
     */
    public static boolean UpdateOrderCredit(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
            cv.put("CreditBalance", Order.CreditBalance);
            cv.put("SumNetTotal", Order.SumNetTotal);
            cv.put("OverCreditAmt", Order.OverCreditAmt);
            cv.put("OverCredit", Order.OverCredit);

            cv.put("last_modified", LastMod);
            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderCredit)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateOrderCredit(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * The column key is spelled "Longtitude" and takes its value from RBS.Longitude. Renaming
     * either side breaks the match with the table.
     */
    public static boolean UpdatePosition(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("Latitude", RBS.Latitude);
            cv.put("Longtitude", RBS.Longitude);
            cv.put("last_modified", LastMod);
            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePosition)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdatePosition(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    public static boolean UpdateDetailShopTypeDisc(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailShopTypeDisc(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Unlike the other detail writers, this one uses its arguments instead of the shared Order
     * fields, so it can update any paid line of any order. xSeq is concatenated into the SQL in
     * quotes.
     */
    public static boolean UpdateDetailDiscountComboSet(Context context, String xOrerNo, String xItemCode, int xSeq,
                                                       double xAvgDiscComboSet, double xNetAmount, double xVatAmount) {
        String LastMod;
        Boolean Record;
        Record = false;

        Log.d("BB", "UpdateDetailDiscountComboSet : " + xOrerNo + " : " + xItemCode);

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscComboSet", xAvgDiscComboSet);
            cv.put("last_modified", LastMod);
            cv.put("NetAmount", xNetAmount);
            cv.put("VatAmount", xVatAmount);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + xSeq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(xOrerNo), String.valueOf(xItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscountComboSet)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDiscountComboSet(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Sets only DiscComboSet on the header named by xOrerNo, not on Order.OrderNo.
     */
    public static boolean UpdateHeaderDiscountComboSet(Context context, String xOrerNo, double xDiscComboSet) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("DiscComboSet", xDiscComboSet);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(xOrerNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderDiscountComboSet)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateHeaderDiscountComboSet(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    public static boolean UpdateDetailDiscPer(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscPer", Order.AvgDiscPer);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscPer)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDiscPer(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Adds xAvgDiff to the shared Order.AvgDiscPer and writes that total to one line. The value
     * written is not the target row's own AvgDiscPer plus the difference. Example:
     * Order.AvgDiscPer 10.00 and xAvgDiff 0.01 give 10.01 on the chosen row. A null xAvgDiff
     * throws NullPointerException on unboxing, which is not caught.
     */
    public static boolean Update_Diff_AvgDiscPer(Context context, Double xAvgDiff) {

        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            // Order.AvgDiscPer is changed before the update runs. It stays changed even if no row
            // matches or the update throws.
            Order.AvgDiscPer += xAvgDiff;

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscPer", Order.AvgDiscPer);
            cv.put("last_modified", LastMod);

            // The difference goes to the free-of-charge-excluded line with the highest AvgDiscPer
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = (SELECT  Seq FROM OrderDetail Where OrderNo = ? AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
                    new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscPer)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_Diff_AvgDiscPer(DBAdapter)", sqlerror.getMessage());
        }


        return Record;
    }

    /**
     * Adds xAvgDiff to the shared Order.AvgDiscBaht and writes the total to one paid line of
     * Order.OrderNo2.
     */
    public static boolean Update_Diff_AvgDiscBath(Context context, Double xAvgDiff) {

        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            // The shared field keeps the added amount whether or not the update succeeds. Calling
            // this twice adds the difference twice.
            Order.AvgDiscBaht += xAvgDiff;

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscBaht", Order.AvgDiscBaht);
            cv.put("last_modified", LastMod);

            // The target line is picked by the highest AvgDiscPer, not by AvgDiscBaht, so it is
            // the same line that Update_Diff_AvgDiscPer picks. If the order has no paid line, the
            // subquery yields NULL, Seq = NULL matches nothing, and false is returned.
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = (SELECT Seq FROM OrderDetail Where OrderNo = ? AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
                    new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscBath)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_Diff_AvgDiscBath(DBAdapter)", sqlerror.getMessage());
        }


        return Record;
    }

    /**
     * Adds iAvgCoupon to Order.AvgDiscBaht and writes the result to one paid line of iOrderNo.
     * Unlike Update_Diff_AvgDiscBath, the shared Order.AvgDiscBaht is left unchanged.
     */
    public static boolean Update_Diff_Coupon(Context context, String iOrderNo, Double iAvgCoupon) {

        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            // A null iAvgCoupon throws NullPointerException on unboxing, which the SQLException
            // handler does not catch.
            Double AvgDiscBaht = Order.AvgDiscBaht + iAvgCoupon;

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscBaht", AvgDiscBaht);
            cv.put("last_modified", LastMod);

            // The target is the paid line with the lowest AvgDiscBaht, because ORDER BY is
            // ascending. When lines tie, LIMIT 1 takes whichever row SQLite returns first.
            Record = db.update("OrderDetail", cv, "OrderNo = ?"
                    + " AND Seq = ( SELECT Seq FROM OrderDetail WHERE OrderNo = ?"
                    + " AND IsFree =0 ORDER BY AvgDiscBaht LIMIT 1 )",
                    new String[]{String.valueOf(iOrderNo), String.valueOf(iOrderNo)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_Coupon)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_Diff_Coupon(DBAdapter)", sqlerror.getMessage());
        }


        return Record;
    }

    /**
     * Writes the bill-level baht discount share and VAT to the current paid detail line.
     */
    public static boolean UpdateDetailDiscBaht(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscBaht", Order.AvgDiscBaht);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
            Log.i("BB", "Record : " + Record);
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscBaht)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDiscBaht(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Stores the bill-level discounts and coupon total on the header keyed by Order.OrderNo. It
     * does not touch SyncStatus.
     */
    public static boolean UpdateHeaderBillDisc(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("ShopTypeDisc", Order.ShopTypeDisc);
            cv.put("CustDisc", Order.CustDisc);
            cv.put("DiscPer", Order.DiscPer);
            cv.put("DiscPerAmt", Order.DiscPerAmt);
            cv.put("DiscBaht", Order.DiscBaht);
            cv.put("TotalCoupon", Order.TotalCoupon);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderBillDisc)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateHeaderBillDisc(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Writes the customer discount share and VAT to the current paid detail line, keyed like the
     * other single-line updates.
     */
    public static boolean UpdateDetailCustomerDisc(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgCustDisc", Order.AvgCustDisc);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailShopTypeDisc(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Updates only the group point and point-promotion fields of the current paid line. Discount
     * and amount columns are left unchanged.
     */
    public static boolean UpdateDetailDirecShipPromotionGroup(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();

            cv.put("GroupPoint", Order.GroupPoint);
            cv.put("PointByPromType", Order.PointByPromType);
            cv.put("PointByPromNo", Order.PointByPromNo);
            cv.put("PointByPromCode", Order.PointByPromCode);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR",
                    "ERROR IN CODE(UpdateDetailDirecShipPromotionGroup)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDirecShipPromotionGroup(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

}
