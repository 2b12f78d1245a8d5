package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static query and insert helpers that all share the one static database handle below. Every
 * Cursor returned here belongs to the caller, who must close it.
 */
public class SQLiteDB extends SQLiteOpenHelper {

    /**
     * Must be open before any method here is called. If it is null, each query or insert throws
     * NullPointerException before any SQLException handling runs.
     */
    private static SQLiteDatabase db;

    public static Cursor getOrderDetail(String iOrderNo) {
        // Seq is selected twice. The "_id" alias is the column name Android's CursorAdapter
        // requires, and the plain Seq keeps the value readable by its own name.
        String Fav = "  SELECT D.Seq as _id, D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
                "D.Cost,D.Price,D.Amount," +
                "D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
                "D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
                "D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy," +
                "D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree," +
                "D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount,D.OrderType," +
                "D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
                "D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht," +
                "D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt," +
                "D.FreeGroupDiscBaht," +
                "Item.ItemDesc,Unit.UnitName,D.AvgDiscComboSet " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                "WHERE D.OrderNo = ? " +
                "ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
        // String.valueOf turns a null order number into the text "null". The query then matches no
        // rows instead of throwing.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor getOrderDetail_No_Free(String iOrderNo) {
        // Unlike getOrderDetail, this has no "_id" column, so this cursor cannot back a
        // CursorAdapter. Because IsFree is fixed at 0 here, the IsFree sort key has no effect and
        // rows order by GLAccount, Seq, ItemCode.
        String Fav = "  SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
                "D.Cost,D.Price,D.Amount," +
                "D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
                "D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
                "D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy," +
                "D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree," +
                "D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount,D.OrderType," +
                "D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
                "D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht," +
                "D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt," +
                "D.FreeGroupDiscBaht," +
                "Item.ItemDesc,Unit.UnitName,D.AvgDiscComboSet " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                "WHERE D.IsFree = 0 AND D.OrderNo = ? " +
                "ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor getOrderSuggest(String iCallDate, String iCustNo) {
        // UNION removes duplicates across both branches, so an item found both in an open stock
        // count and in order history comes back once. In the first branch, the inner joins on Unit
        // and UnitOfItem drop counted lines whose unit is not defined for that item.
        String Fav = "  SELECT DISTINCT(d.ItemCode) as ItemCode " +
                "FROM CustStockHeader h " +
                "INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
                "INNER JOIN Unit u ON d.UnitCode = u.UnitCode " +
                "INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode " +
                "INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
                "WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' " +
                "UNION " +
                "SELECT DISTINCT(o.ItemCode) as ItemCode " +
                "FROM OrderHistory o INNER JOIN Item i ON o.ItemCode = i.ItemCode " +
                "WHERE o.CustNo=?";

        // The bind order follows the placeholders: count date and customer for the first branch,
        // then the customer again for the history branch.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iCustNo)});
        return c;
    }

    public static Cursor getOrderSuggestByItem(String iCallDate, String iCustNo, String iItemNo) {
        // This returns only counts dated on the call date with CountStatus 'N'. If that day has
        // more than one such count, the same item can return several rows.
        String Fav = "  SELECT h.CountNo,h.CountDate,d.ItemCode,i.ItemDesc,d.Qty,d.UnitCode,u.UnitName,uf.UnitFactor " +
                " FROM CustStockHeader h " +
                "INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
                "INNER JOIN Unit u ON d.UnitCode = u.UnitCode " +
                "INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode " +
                "INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
                "WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' " +
                "and d.ItemCode=?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iItemNo)});
        return c;
    }

    public static Cursor getOrderSuggestByItem(String iCustNo, String iItemNo) {
        // SELECT * over the join brings back columns from both tables, and ItemCode appears twice.
        // Rows come oldest InvDate first, so the most recent history row is the last one.
        String Fav = "  SELECT * " +
                " FROM OrderHistory h " +
                "INNER JOIN Item i ON h.ItemCode = i.ItemCode " +
                "WHERE h.CustNo=? " +
                "and h.ItemCode=? order by h.InvDate ASC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iItemNo)});
        return c;
    }

    public static Cursor getItemDetail(String iItemNo) {
        String Fav = "  SELECT * " +
                " FROM Item " +
                "WHERE ItemCode=?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iItemNo)});
        return c;
    }

    public static Cursor getSyscof() {
        String Fav = "  SELECT *  FROM SysConf";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getTransDetail(String iOrderNo) {
        // TransacType is compared as text against the listed codes. Rows group by type, then by
        // Seq.
        String Fav = "SELECT T.DocNo,T.TransacType,T.Seq,T.ItemCode,I.ItemDesc,T.PackSize,T.Qty,T.UnitCode,T.UnitFactor,T.TranNote ,RefQty,RefUnitCode,RefUnitFactor,RTypeCode ,AdjIncrease FROM Transac_Detail T INNER JOIN Item I ON T.ItemCode = I.ItemCode WHERE T.TransacType IN ('1','2','5','7') AND T.DocNo = ? ORDER BY T.TransacType,T.Seq,I.ItemDesc";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor getReqDetail(String iReqNo) {
        String Fav = " SELECT D.ReqNo,D.Seq,D.ItemCode,D.OnhandQty ,D.RequestQty,D.RequestUnitCode,D.RequestUnitFactor" +
                " ,Item.ItemDesc ,Unit.UnitName" +
                " FROM ReqDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
                " LEFT OUTER JOIN Unit ON D.RequestUnitCode = Unit.UnitCode WHERE D.ReqNo = ? ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }
    public static Cursor getReqDetail(String iReqNo,Short Seq,String ItemCode) {
        // Seq is written straight into the SQL text. A null Seq becomes "Seq = null", which SQLite
        // never evaluates as true, so no rows are returned.
        String Fav = " SELECT ReqNo,Seq,ItemCode,OnhandQty ,RequestQty,RequestUnitCode,RequestUnitFactor" +
                " FROM ReqDetail  WHERE ReqNo = ? AND Seq = " + Seq + " AND ItemCode = ?";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo), String.valueOf(ItemCode)});
        return c;
    }
    public static Cursor GetDetail(String iOrderNo,Short Seq,String ItemCode,Boolean IsFree) {
        String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
                ",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
                ",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
                ",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
                ",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
                ",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
                ",PointByPromType,PointByPromNo,PointByPromCode " +
                ",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
                ",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
                ",PriceOfTax,AmountOfTax,NetAmountOfTax " +
                " FROM OrderDetail WHERE OrderNo = ? AND Seq = " + Seq + " AND ItemCode = ?";
        // Comparing the Boolean with true unboxes it, so a null IsFree throws NullPointerException
        // here.
        if(IsFree == true){
            Fav = Fav + " AND IsFree = 1";
        }else{
            Fav = Fav + " AND IsFree = 0";
        }
        Fav = Fav + " ORDER BY Seq,ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
        return c;
    }
    public static Cursor GetDetail(String iOrderNo, Short Seq, String ItemCode) {
        // This has no IsFree filter, so a paid line and a free line sharing Seq and ItemCode both
        // come back. Unlike the four-argument version, it also selects SalesInvoice and
        // SalesInvoiceNo.
        String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
                ",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
                ",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
                ",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
                ",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
                ",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
                ",PointByPromType,PointByPromNo,PointByPromCode " +
                ",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
                ",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
                ",PriceOfTax,AmountOfTax,NetAmountOfTax " +
                ", SalesInvoice,SalesInvoiceNo " +
                "  FROM OrderDetail WHERE OrderNo = ? AND Seq = " + Seq + " AND ItemCode = ?";
        Fav = Fav + " ORDER BY Seq,ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
        return c;
    }

    /**
     * Writes one OrderHeader row from the static Order fields, so those fields must be filled
     * first. A true result only means no SQLException reached the catch. The row id that insert
     * returns is not checked, and insert reports a failed write as -1 rather than by throwing.
     */
    public static boolean SaveHeader(Context context) {
        // This runs outside the try, so a failure while building the timestamp is not handled by
        // this method's catch.
        String lastmodifile = RBS.LastModifiled(context);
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
            initialValues.put("Longtitude", Order.Longtitude);
            initialValues.put("SatelliteTime", Order.SatelliteTime);
            initialValues.put("last_modified", lastmodifile);
            initialValues.put("BranchNo", Order.BranchNo);
            initialValues.put("IsTemporary", Order.IsTemporary);
            // SendFree and HaveRefund are written only when that setting is exactly "1". Otherwise
            // those columns take whatever the table gives by default. A null setting throws
            // NullPointerException here.
            if (RBS.PDA_use_sendfree.equals("1")) {
                initialValues.put("SendFree", Order.SendFree);
                initialValues.put("HaveRefund", Order.HaveRefund);
            }
            initialValues.put("SalesInvoice",Order.SalesInvoice);
            initialValues.put("ReasonCode",Order.ReasonCode);

            db.insert("OrderHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveHeader(DBAdapter)", sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Records the device position for the current customer, with the date from RBS.CurrentDate and
     * the time the caller passes in. BranchNo and Passwd are stored as empty strings, and Remind
     * is always 1.
     */
    public static boolean SaveCustomerGPS(Context context,String iTime,double xDiscrepancy) {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("Date",RBS.CurrentDate);
            initialValues.put("Time",iTime);
            initialValues.put("CustNo",Customer.CustNo);
            initialValues.put("BranchNo","");
            initialValues.put("Latitude",RBS.Latitude);
            initialValues.put("Longtitude",RBS.Longitude);
            initialValues.put("Remind",1);
            initialValues.put("SalesNo",Sales.SalesNo);
            initialValues.put("Discrepancy",xDiscrepancy);
            initialValues.put("LastModified",lastmodifile);
            initialValues.put("AutoApproved",Sales.GPSAutoApproved);
            // Approved copies the auto-approve setting, so a record saved with auto-approval on is
            // already marked approved.
            initialValues.put("Approved",Sales.GPSAutoApproved);
            initialValues.put("Passwd","");
            db.insert("CustomerGPS", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustomerGPS)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveCustomerGPS : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the header held in MarketSurvey.SurveyTransH. Values are read from that static state
     * at call time.
     */
    public static boolean SaveSurveyHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("SurveyNo",MarketSurvey.SurveyTransH.SurveyNo);
            initialValues.put("SurveyDate",MarketSurvey.SurveyTransH.SurveyDate);
            initialValues.put("SurveyTime",MarketSurvey.SurveyTransH.SurveyTime);
            initialValues.put("SalesNo",MarketSurvey.SurveyTransH.SalesNo);
            initialValues.put("CustNo",MarketSurvey.SurveyTransH.CustNo);
            initialValues.put("SurveyStatus",MarketSurvey.SurveyTransH.SurveyStatus);
            initialValues.put("CompanyID",MarketSurvey.SurveyTransH.CompanyID);
            initialValues.put("BranchCode",MarketSurvey.SurveyTransH.BranchCode);
            initialValues.put("Export",MarketSurvey.SurveyTransH.Export);
            initialValues.put("Latitude",MarketSurvey.SurveyTransH.Latitude);
            initialValues.put("Longitude",MarketSurvey.SurveyTransH.Longitude);
            initialValues.put("SatelliteTime",MarketSurvey.SurveyTransH.SatelliteTime);
            initialValues.put("last_modified", lastmodifile);
            db.insert("SurveyTransHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveSurveyHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the customer stock count header from Callcard.Header. Counts saved here are what
     * getOrderSuggest reads back while CountStatus stays 'N'.
     */
    public static boolean SaveCustStockHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", Callcard.Header.CountNo);
            initialValues.put("CountDate",Callcard.Header.CountDate);
            initialValues.put("CountTime",Callcard.Header.CountTime);
            initialValues.put("SalesNo",Callcard.Header.SalesNo);
            initialValues.put("CustNo",Callcard.Header.CustNo);
            initialValues.put("CountStatus",Callcard.Header.CountStatus);
            initialValues.put("Export",Callcard.Header.Export);
            initialValues.put("Latitude",Callcard.Header.Latitude);
            initialValues.put("Longitude",Callcard.Header.Longitude);
            initialValues.put("SatelliteTime",Callcard.Header.SatelliteTime);
            initialValues.put("last_modified", lastmodifile);
            db.insert("CustStockHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveCustStockHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the van stock count header from CountStock.Header. The totals are stored as given
     * and are not recalculated here.
     */
    public static boolean SaveCountStockHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo",CountStock.Header.CountNo);
            initialValues.put("CountDate",CountStock.Header.CountDate);
            initialValues.put("VanNo",CountStock.Header.VanNo);
            initialValues.put("SalesNo",CountStock.Header.SalesNo);
            initialValues.put("TotalOnhandAmt",CountStock.Header.TotalOnhandAmt);
            initialValues.put("TotalCountAmt",CountStock.Header.TotalCountAmt);
            initialValues.put("TotalDiffAmt",CountStock.Header.TotalDiffAmt);
            initialValues.put("CountStatus",CountStock.Header.CountStatus);
            initialValues.put("CompanyID",CountStock.Header.CompanyID);
            initialValues.put("BranchCode",CountStock.Header.BranchCode);
            initialValues.put("SyncStatus",CountStock.Header.SyncStatus);
            initialValues.put("last_modified", lastmodifile);
            db.insert("CountStkHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCountStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveCountStockHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the requisition header from Req.HEADER, including Transporter.
     */
    public static boolean SaveReqHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("ReqNo",Req.HEADER.ReqNo);
            initialValues.put("ReqDate",Req.HEADER.ReqDate);
            initialValues.put("SalesNo",Req.HEADER.SalesNo);
            initialValues.put("VanNo",Req.HEADER.VanNo);
            initialValues.put("ShipDate",Req.HEADER.ShipDate);
            initialValues.put("ShipTo",Req.HEADER.ShipTo);
            initialValues.put("ReqStatus",Req.HEADER.ReqStatus);
            initialValues.put("CompanyID",Req.HEADER.CompanyID);
            initialValues.put("BranchCode",Req.HEADER.BranchCode);
            initialValues.put("SyncStatus",Req.HEADER.SyncStatus);
            initialValues.put("last_modified", lastmodifile);
            initialValues.put("Transporter", Req.HEADER.Transporter);
            db.insert("ReqHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveReqHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveReqHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Each call inserts a new tblRouteSync row, and nothing here replaces an earlier one. Unlike
     * the other saves, it writes no last_modified value.
     */
    public static boolean SaveRouteSync(Context context) {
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
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveRouteSync)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveHeader : " + sqlerror.getMessage());
            return false;
        }
    }
}
