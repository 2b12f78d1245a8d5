package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

// Static helpers that save header, detail and sync records into the local SQLite database.
public class DBAdapter {

    /**
     * Shared handle used by every method here and never opened in this class, so it must be open
     * before any Save or Update call. A null handle throws NullPointerException, which the
     * SQLException handlers below do not catch.
     */
    private static SQLiteDatabase db;
    /**
     * Set only by the update branches, to whether at least one row matched the key. The methods
     * return res instead, so a caller cannot see from the return value whether an update touched
     * any row.
     */
    private static Boolean result = false;

    /**
     * Writes one OrderHeader row from the static fields on Order, so the caller must fill Order
     * first. There is no transaction in this class, so a header stays stored even if a later
     * SaveDetail call for the same order fails.
     */
    public static boolean SaveHeader(Context context) {
        boolean res;
        // Read before the try, so anything RBS.LastModifiled throws is not caught here.
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("OrderNo", Order.OrderNo);
            initialValues.put("OrderDate", Order.OrderDate);
            initialValues.put("OrderTime", Order.OrderTime);
            initialValues.put("SalesNo", Order.SalesNo);
            initialValues.put("CustNo", Order.CustNo);
            initialValues.put("VatType", Order.VatType);
            initialValues.put("TotalBeforeDisc", Order.TotalBeforeDisc);
            initialValues.put("CustDisc", Order.CustDisc);
            initialValues.put("ShopTypeDisc", Order.ShopTypeDisc);
            initialValues.put("TotalAfterDisc", Order.TotalAfterDisc);
            initialValues.put("VatTotal", Order.VatTotal);
            initialValues.put("NetTotal", Order.NetTotal);
            initialValues.put("OrderStatus", Order.OrderStatus);
            initialValues.put("VanNo", Order.VanNo);
            initialValues.put("OrderType", Order.OrderType);
            initialValues.put("CompanyID", Order.CompanyID);
            initialValues.put("BranchCode", Order.BranchCode);
            initialValues.put("Latitude", Order.Latitude);
            // OrderHeader and CustomerGPS spell this column Longtitude, while the survey and stock
            // headers use Longitude. Each key must match its own table's column name exactly.
            initialValues.put("Longtitude", Order.Longtitude);
            initialValues.put("SatelliteTime", Order.SatelliteTime);
            initialValues.put("last_modified", LastModified);
            initialValues.put("BranchNo", Order.BranchNo);
            // Each call adds a new row and never replaces one, so calling it twice for the same
            // OrderNo stores two rows unless the table's constraints reject the second.
            db.insert("OrderHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Mixes caller arguments with static state. Time and Discrepancy come in as parameters; the
     * date and coordinates come from RBS, the customer from Customer.CustNo, and the salesman from
     * Sales.SalesNo.
     */
    public static boolean SaveCustomerGPS(Context context, String Time, double Discrepancy) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("Date", RBS.CurrentDate);
            initialValues.put("Time", Time);
            initialValues.put("CustNo", Customer.CustNo);
            // BranchNo is always stored as an empty string here, not taken from any customer or
            // order field.
            initialValues.put("BranchNo", "");
            initialValues.put("Latitude", RBS.Latitude);
            initialValues.put("Longtitude", RBS.Longitude);
            // Every GPS row is written with Remind set to 1; nothing in this method ever stores
            // another value.
            initialValues.put("Remind", 1);
            initialValues.put("SalesNo", Sales.SalesNo);
            initialValues.put("Discrepancy", Discrepancy);
            initialValues.put("LastModified", LastModified);
            db.insert("CustomerGPS", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustomerGPS)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveCustomerGPS(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Reads MarketSurvey.SurveyTransH, which must be non-null. A null header throws
     * NullPointerException, and the SQLException handler does not catch it.
     */
    public static boolean SaveSurveyHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("SurveyNo", MarketSurvey.SurveyTransH.SurveyNo);
            initialValues.put("SurveyDate", MarketSurvey.SurveyTransH.SurveyDate);
            initialValues.put("SurveyTime", MarketSurvey.SurveyTransH.SurveyTime);
            initialValues.put("SalesNo", MarketSurvey.SurveyTransH.SalesNo);
            initialValues.put("CustNo", MarketSurvey.SurveyTransH.CustNo);
            initialValues.put("SurveyStatus", MarketSurvey.SurveyTransH.SurveyStatus);
            initialValues.put("CompanyID", MarketSurvey.SurveyTransH.CompanyID);
            initialValues.put("BranchCode", MarketSurvey.SurveyTransH.BranchCode);
            initialValues.put("Export", MarketSurvey.SurveyTransH.Export);
            initialValues.put("Latitude", MarketSurvey.SurveyTransH.Latitude);
            initialValues.put("Longitude", MarketSurvey.SurveyTransH.Longitude);
            initialValues.put("SatelliteTime", MarketSurvey.SurveyTransH.SatelliteTime);
            initialValues.put("last_modified", LastModified);
            db.insert("SurveyTransHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveSurveyHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Reads Callcard.CustStockH, which must be non-null for the same reason. Unlike the order
     * header, this row carries no CompanyID or BranchCode.
     */
    public static boolean SaveCustStockHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", Callcard.CustStockH.CountNo);
            initialValues.put("CountDate", Callcard.CustStockH.CountDate);
            initialValues.put("CountTime", Callcard.CustStockH.CountTime);
            initialValues.put("SalesNo", Callcard.CustStockH.SalesNo);
            initialValues.put("CustNo", Callcard.CustStockH.CustNo);
            initialValues.put("CountStatus", Callcard.CustStockH.CountStatus);
            initialValues.put("Export", Callcard.CustStockH.Export);
            initialValues.put("Latitude", Callcard.CustStockH.Latitude);
            initialValues.put("Longitude", Callcard.CustStockH.Longitude);
            initialValues.put("SatelliteTime", Callcard.CustStockH.SatelliteTime);
            initialValues.put("last_modified", LastModified);
            db.insert("CustStockHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveCustStockHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Writes the van stock-count header. The three totals are stored exactly as held on
     * CountStock.Header and are not worked out from the detail rows here.
     */
    public static boolean SaveCountStockHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", CountStock.Header.CountNo);
            initialValues.put("CountDate", CountStock.Header.CountDate);
            initialValues.put("VanNo", CountStock.Header.VanNo);
            initialValues.put("SalesNo", CountStock.Header.SalesNo);
            initialValues.put("TotalOnhandAmt", CountStock.Header.TotalOnhandAmt);
            initialValues.put("TotalCountAmt", CountStock.Header.TotalCountAmt);
            initialValues.put("TotalDiffAmt", CountStock.Header.TotalDiffAmt);
            initialValues.put("CountStatus", CountStock.Header.CountStatus);
            initialValues.put("CompanyID", CountStock.Header.CompanyID);
            initialValues.put("BranchCode", CountStock.Header.BranchCode);
            initialValues.put("SyncStatus", CountStock.Header.SyncStatus);
            initialValues.put("last_modified", LastModified);
            db.insert("CountStkHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCountStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveCountStockHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Writes the requisition header from Req.HEADER. The matching detail rows are written
     * separately through SaveReqDetail.
     */
    public static boolean SaveReqHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("ReqNo", Req.HEADER.ReqNo);
            initialValues.put("ReqDate", Req.HEADER.ReqDate);
            initialValues.put("SalesNo", Req.HEADER.SalesNo);
            initialValues.put("VanNo", Req.HEADER.VanNo);
            initialValues.put("ShipDate", Req.HEADER.ShipDate);
            initialValues.put("ShipTo", Req.HEADER.ShipTo);
            initialValues.put("ReqStatus", Req.HEADER.ReqStatus);
            initialValues.put("CompanyID", Req.HEADER.CompanyID);
            initialValues.put("BranchCode", Req.HEADER.BranchCode);
            initialValues.put("SyncStatus", Req.HEADER.SyncStatus);
            initialValues.put("last_modified", LastModified);
            db.insert("ReqHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveReqHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveReqHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Stores the sync and printer settings with no last_modified column. Each call appends a new
     * tblRouteSync row rather than overwriting the earlier one.
     */
    public static boolean SaveRouteSync(Context context) {
        boolean res;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("RouteSync", RouteSync.RouteSync);
            initialValues.put("Port", RouteSync.Port);
            initialValues.put("IPAddress1", RouteSync.IPAddress1);
            initialValues.put("IPAddress2", RouteSync.IPAddress2);
            initialValues.put("IPSync", RouteSync.IPSync);
            initialValues.put("PrinterType", RouteSync.PrinterType);
            initialValues.put("PrinterPort", RouteSync.PrinterPort);
            db.insert("tblRouteSync", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveRouteSync)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveHeader(SaveRouteSync)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Writes one discount line from Order.Detail_Discount; the caller sets that object once per
     * line and calls this once per line.
     */
    public static boolean SaveDetailDiscount(Context context) {
        boolean res;
        try {

            // Unlike the other methods, the timestamp is read inside the try. The toString call
            // below throws NullPointerException if it returns null, and that exception is not
            // caught here.
            String LastModified = RBS.LastModifiled(context);
            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", Order.Detail_Discount.DocNo);
            initialValues.put("DocType", Order.Detail_Discount.DocType);
            initialValues.put("DiscountType", Order.Detail_Discount.DiscountType);
            initialValues.put("DiscountNo", Order.Detail_Discount.DiscountNo);
            initialValues.put("DiscountCode", Order.Detail_Discount.DiscountCode);
            initialValues.put("DiscountStep", Order.Detail_Discount.DiscountStep);
            initialValues.put("Code", Order.Detail_Discount.Code);
            initialValues.put("QtyActived", Order.Detail_Discount.QtyActived);
            initialValues.put("DiscountAmount", Order.Detail_Discount.DiscountAmount);
            initialValues.put("DiscountAmountBaht", Order.Detail_Discount.DiscountAmountBaht);
            initialValues.put("DiscountAmountPercent", Order.Detail_Discount.DiscountAmountPercent);
            initialValues.put("DiscountLevel1", Order.Detail_Discount.DiscountLevel1);
            initialValues.put("DiscountLevel2", Order.Detail_Discount.DiscountLevel2);
            initialValues.put("DiscountLevel3", Order.Detail_Discount.DiscountLevel3);
            initialValues.put("last_modified", LastModified.toString());
            db.insert("transac_detail_discount", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveDetailDiscount)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveDetail(SaveDetailDiscount)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * res starts true, so when Order.IsRecord2 is set the method writes nothing and still reports
     * success.
     */
    public static boolean SaveDetail(Context context) {
        boolean res = true;
        String LastModified = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            // Rows are only ever inserted here. An existing detail line flagged by IsRecord2 is
            // left untouched rather than updated.
            if (!Order.IsRecord2) {
                initialValues.put("OrderNo", Order.OrderNo);
                initialValues.put("Seq", Order.Seq);
                initialValues.put("ItemCode", Order.ItemCode);
                initialValues.put("IsFree", Order.IsFree);
                initialValues.put("PackSize", Order.PackSize);
                initialValues.put("OrderQty", Order.OrderQty);
                initialValues.put("UnitCode", Order.UnitCode);
                initialValues.put("UnitFactor", Order.UnitFactor);
                initialValues.put("Cost", Order.Cost);
                initialValues.put("Price", Order.Price);
                initialValues.put("Amount", Order.Amount);
                initialValues.put("ItemDisc", Order.ItemDisc);
                initialValues.put("DiscLevel1", Order.DiscLevel1);
                initialValues.put("DiscLevel2", Order.DiscLevel2);
                initialValues.put("DiscLevel3", Order.DiscLevel3);
                initialValues.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
                initialValues.put("ItemDiscBaht", Order.ItemDiscBaht);
                initialValues.put("AvgGroupDisc", Order.AvgGroupDisc);
                initialValues.put("GroupDiscLevel1", Order.GroupDiscLevel1);
                initialValues.put("GroupDiscLevel2", Order.GroupDiscLevel2);
                initialValues.put("GroupDiscLevel3", Order.GroupDiscLevel3);
                initialValues.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
                initialValues.put("GroupDiscBaht", Order.GroupDiscBaht);
                initialValues.put("AvgCustDisc", Order.AvgCustDisc);
                initialValues.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
                initialValues.put("AvgDiscPer", Order.AvgDiscPer);
                initialValues.put("AvgDiscBaht", Order.AvgDiscBaht);
                initialValues.put("NetAmount", Order.NetAmount);
                initialValues.put("VatAmount", Order.VatAmount);
                initialValues.put("FreeBy", Order.FreeBy);
                initialValues.put("Selected", Order.Selected);
                initialValues.put("WhsCode", Order.WhsCode);
                initialValues.put("ItemPoint", Order.ItemPoint);
                initialValues.put("GroupPoint", Order.GroupPoint);
                initialValues.put("FlagFree", Order.FlagFree);
                initialValues.put("FreeByPromType", Order.FreeByPromType);
                initialValues.put("FreeByPromNo", Order.FreeByPromNo);
                initialValues.put("FreeByPromCode", Order.FreeByPromCode);
                initialValues.put("FreeByStepNo", Order.FreeByStepNo);
                initialValues.put("GLAccount", Order.GLAccount);
                initialValues.put("OrderType", Order.OrderType);
                initialValues.put("PointByPromType", Order.PointByPromType);
                initialValues.put("PointByPromNo", Order.PointByPromNo);
                initialValues.put("PointByPromCode", Order.PointByPromCode);
                initialValues.put("FreeItemDisc", Order.FreeItemDisc);
                initialValues.put("FreeDiscLevel1", Order.FreeDiscLevel1);
                initialValues.put("FreeDiscLevel2", Order.FreeDiscLevel2);
                initialValues.put("FreeDiscLevel3", Order.FreeDiscLevel3);
                initialValues.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
                initialValues.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
                initialValues.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
                initialValues.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
                initialValues.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
                initialValues.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
                initialValues.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
                initialValues.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
                initialValues.put("last_modified", LastModified);
                //Budget
                initialValues.put("BudgetCode", Order.Budget.BudgetCode);
                initialValues.put("AccountCode", Order.Budget.AccountCode);
                initialValues.put("SubAccountCode", Order.Budget.SubAccountCode);
                initialValues.put("CostCenterCode", Order.Budget.CostCenterCode);
                initialValues.put("PriceOfTax", Order.PriceOfTax);
                initialValues.put("AmountOfTax", Order.AmountOfTax);
                initialValues.put("NetAmountOfTax", Order.NetAmountOfTax);
                db.insert("OrderDetail", null, initialValues);
            }
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "DBAdapter.SaveDetail : " + sqlerror.toString());
            Log.v("ERROR", "DBAdapter.SaveDetail : " + sqlerror.getMessage());
            res = false;
        }
        return res;
    }


    /**
     * Upserts one requisition line. When Req.DETAIL.IsRecord is set the existing row is updated;
     * otherwise a new row is inserted with the full column set.
     */
    public static boolean SaveReqDetail(Context context) {
        boolean res = true;
        String LastModified = RBS.LastModifiled(context);
        try {
            if (Req.DETAIL.IsRecord) {
                ContentValues initialValues = new ContentValues();
                // The update changes only the requested quantity, unit and timestamp. OnhandQty
                // stays as it was first inserted.
                initialValues.put("RequestQty", Req.DETAIL.RequestQty);
                initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
                initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
                initialValues.put("last_modified", LastModified);
                // The update is keyed on Req._ReqNo, not Req.DETAIL.ReqNo, which the insert branch
                // uses. The two must name the same requisition, or the update misses the row. The
                // key also includes Seq, so the same item can appear on several lines.
                result = db.update("ReqDetail", initialValues, "ReqNo = ? AND ItemCode = ? AND Seq=?",
                        new String[]{String.valueOf(Req._ReqNo), String.valueOf(Req.DETAIL.ItemCode),
                                String.valueOf(Req.DETAIL.Seq)}) > 0;
            } else {
                ContentValues initialValues = new ContentValues();
                initialValues.put("ReqNo", Req.DETAIL.ReqNo);
                initialValues.put("Seq", Req.DETAIL.Seq);
                initialValues.put("ItemCode", Req.DETAIL.ItemCode);
                initialValues.put("OnhandQty", Req.DETAIL.OnhandQty);
                initialValues.put("RequestQty", Req.DETAIL.RequestQty);
                initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
                initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
                initialValues.put("last_modified", LastModified);
                db.insert("ReqDetail", null, initialValues);
            }

        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveReqDetail)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveDetail(SaveReqDetail)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }


    /**
     * Despite the name, this also inserts. When CountStock.Detail.IsRecord is false a new row is
     * added; otherwise the existing row is overwritten.
     */
    public static boolean UpdateCountStockDetail(Context context) {
        boolean res = true;

        String LastModified = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            if (CountStock.Detail.IsRecord) {
                // The update sets every value column but leaves CountNo and ItemCode alone,
                // because those two form the match key.
                initialValues.put("Cost", CountStock.Detail.Cost);
                initialValues.put("Price", CountStock.Detail.Price);
                initialValues.put("PackSize", CountStock.Detail.PackSize);
                initialValues.put("OnhandQty", CountStock.Detail.OnhandQty);
                initialValues.put("OnhandAmt", CountStock.Detail.OnhandAmt);
                initialValues.put("CountQty", CountStock.Detail.CountQty);
                initialValues.put("CountAmt", CountStock.Detail.CountAmt);
                initialValues.put("DiffQty", CountStock.Detail.DiffQty);
                initialValues.put("DiffAmt", CountStock.Detail.DiffAmt);
                initialValues.put("last_modified", LastModified);
                // The key has no Seq, so each item is held as a single row per count. If duplicate
                // rows exist for one item, all of them receive the same values.
                result = db.update("CountStkDetail", initialValues, "CountNo = ? AND ItemCode = ?",
                        new String[]{String.valueOf(CountStock.Detail.CountNo),
                                String.valueOf(CountStock.Detail.ItemCode)}) > 0;
            } else {
                initialValues.put("CountNo", CountStock.Detail.CountNo);
                initialValues.put("ItemCode", CountStock.Detail.ItemCode);
                initialValues.put("Cost", CountStock.Detail.Cost);
                initialValues.put("Price", CountStock.Detail.Price);
                initialValues.put("PackSize", CountStock.Detail.PackSize);
                initialValues.put("OnhandQty", CountStock.Detail.OnhandQty);
                initialValues.put("OnhandAmt", CountStock.Detail.OnhandAmt);
                initialValues.put("CountQty", CountStock.Detail.CountQty);
                initialValues.put("CountAmt", CountStock.Detail.CountAmt);
                initialValues.put("DiffQty", CountStock.Detail.DiffQty);
                initialValues.put("DiffAmt", CountStock.Detail.DiffAmt);
                initialValues.put("last_modified", LastModified);
                db.insert("CountStkDetail", null, initialValues);
            }

        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStockDetail)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveDetail(UpdateCountStockDetail)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }
}
