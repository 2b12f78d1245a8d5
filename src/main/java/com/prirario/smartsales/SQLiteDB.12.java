package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

// Query methods that build SQL text for items, stock on van, sales targets and sales reports,
// run each query through the shared database handle and return the resulting cursor.
public class SQLiteDB extends SQLiteOpenHelper {

    /**
     * Every query in this class reads this one static handle, so it must be open before any method
     * here is called; while it is null, each call throws a NullPointerException.
     */
    private static SQLiteDatabase db;

//region	Item
    public static Cursor getItemCodeOB() {
        // The outer join keeps items with no stock row and reports them with OnhandQty 0; RTRIM
        // lets codes that differ only in trailing spaces match.
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ,ifnull(S.OnhandQty,0) AS OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) WHERE Item.IsCancel = 0 AND Item.IsCase =0 AND Item.Approved = 1 ORDER BY Item.ItemCode";

        // The caller owns the returned cursor and must close it.
        Cursor c = db.rawQuery(Fav, null);
        return c;

    }

    /**
     * Same item filter as getItemCodeOB but without the stock join; IsCase = 0 leaves out case
     * items.
     */
    public static Cursor getItemCode() {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 FROM Item WHERE Item.IsCancel = 0 AND Item.IsCase =0 AND Item.Approved = 1 ORDER BY Item.ItemCode";

        Cursor c = db.rawQuery(Fav, null);
        return c;

    }

    //region SelectProduct_ALL
    public static Cursor SelectProductAll(String ByVanNo,String ByClass, String ByCategory, String byItemCode) {

        // The _id alias is the column name Android's CursorAdapter requires. The correlated
        // subquery yields this van's on-hand quantity, or 0 when the van has no row for the item.
        String Fav =  " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode and vanno =?), 0) AS OnhandQty FROM Item i  WHERE i.IsCancel = 0";
        ArrayList<String> args = new ArrayList<>();
        // Added first because the van placeholder is the first in the text. A null van number
        // binds as the text "null", matches no van, and makes every OnhandQty 0.
        args.add(String.valueOf(ByVanNo));
        // A class of "-2" means no class filter; a category of "-2" or "-1" then means no category filter
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND i.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND i.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND i.ClassCode = ? AND i.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND i.ClassCode = ? AND i.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        Fav += " AND i.Approved = 1 ORDER BY i.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_ALL_Search
    public static Cursor SelectProductAll_Search_Request(String ByVanNo,String ByClass, String ByCategory, String byItemCode) {

        // Prefix match: the search text is bound twice, once for code and once for description.
        // LIKE treats % and _ in it as wildcards and ignores ASCII case.
        String Fav =  " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode "+
                "and vanno =?), 0) AS OnhandQty FROM Item i  WHERE i.IsCancel = 0 AND i.Approved = 1 AND " +
                "(i.ItemCode Like(? || '%') OR i.ItemDesc Like(? || '%')) ORDER BY i.ClassCode,i.CategoryCode,i.ItemCode";

        // Values follow the placeholders: van number, then search text for the code, then for the
        // description.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ByVanNo), String.valueOf(byItemCode), String.valueOf(byItemCode)});
        return c;
    }

    //region SelectProduct_ALL_Search
    public Cursor SelectProductAll_Search(String ByVanNo,String ByClass, String ByCategory, String byItemCode) {

        String Fav =  " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,ifnull(S.OnhandQty, 0) AS OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S " +
                "ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0 AND Item.Approved = 1 AND " +
                "(Item.ItemCode Like(? || '%') OR Item.ItemDesc Like(? || '%')) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(byItemCode), String.valueOf(byItemCode)});
        return c;
    }

    //region SelectProduct_ALL_SearchBarcode
    public static Cursor SelectProductAll_SearchBarcode(String ByClass, String ByCategory, String byItemCode) {

        // The inner join returns one row per unit barcode and leaves out items without any
        // UnitOfItem row; OnhandQty is null when there is no stock row.
        String Fav =  " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,UI.Barcode ,S.OnhandQty FROM Item INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) LEFT OUTER JOIN " +
                "StockOnVan S ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0";
        ArrayList<String> args = new ArrayList<>();

        // An empty barcode adds no filter, so every approved item with a unit is returned; a null
        // one throws a NullPointerException.
        if (byItemCode.length() > 0){
            Fav += "  AND UI.Barcode =?";
            args.add(byItemCode);
        }

        Fav += " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public Cursor SelectStockOnVan(String ByClass, String ByCategory, String iVanNo) {

        // OnhandAmount and DamageAmount are constant 0.00 columns, so the cursor carries those
        // names; they are never computed here.
        String Fav =  "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty " +
                        ",0.00 AS OnhandAmount" +
                        ",0.00 AS DamageAmount " +
                        ",Item.ItemDesc " +
                        ",Item.ClassCode,Item.CategoryCode FROM StockOnVan S INNER JOIN " +
                        "Item ON S.ItemCode = Item.ItemCode WHERE S.VanNo = ?" ;
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(iVanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // Only rows with positive on-hand or damage quantity are listed; zero or negative stock
        // with no damage is left out.
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0)";

        Fav += " ORDER BY S.VanNo,S.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public static Cursor SelectStockOnVan_NEW(String ByClass, String ByCategory, String iVanNo) {

        String Fav =  " SELECT S.ItemCode AS _id, S.ItemCode,Item.ItemDesc,S.OnhandQty,S.DamageQty,S.BuyBackQty " +
                "FROM StockOnVan S INNER JOIN " +
                "Item ON S.ItemCode = Item.ItemCode WHERE S.VanNo = ?" ;
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(iVanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // Unlike SelectStockOnVan, any nonzero on-hand quantity, including a negative one, keeps a
        // row, and a buy-back quantity alone also does.
        Fav += " AND (S.OnhandQty <> 0 OR S.DamageQty > 0 OR S.BuyBackQty > 0)";

        Fav += " ORDER BY S.VanNo,S.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct
    public Cursor SelectProduct(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc," +
                "Item.ClassCode,Item.CategoryCode ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S " +
                "ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0" ;
        ArrayList<String> args = new ArrayList<>();

        // An empty search text adds no filter; otherwise the text may match anywhere in the code
        // or description, and a null text throws a NullPointerException.
        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // Testing S.OnhandQty in WHERE drops items with no stock row at all, since the null from
        // the outer join fails the comparison.
        Fav += " AND (S.OnhandQty > 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_NEW
    public static Cursor SelectProduct_NEW(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty " +
                "FROM Item LEFT OUTER JOIN StockOnVan S " ;
        ArrayList<String> args = new ArrayList<>();

        // Order type "OB" reads stock of the warehouse, the others the stock of the van
        if(Sales.OrderType.toUpperCase().equals("OB")){
            // The van condition sits in the ON clause, so it only selects which stock row joins.
            // Warehouse stock is looked up by matching Sales.WhsCode against the VanNo column.
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.WhsCode));
        }else{
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.VanNo));
        }

        // The join placeholder comes before WHERE, so its value must stay the first entry in args.
        Fav += " WHERE Item.IsCancel = 0 " ;

        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // The <> 0 test keeps items with negative on-hand; items without a stock row for the
        // chosen van are dropped, since their null fails the test.
        Fav += " AND (S.OnhandQty <> 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_Search
    public Cursor SelectProductSearch(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc," +
                "Item.ClassCode,Item.CategoryCode ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S " +
                "ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0" ;
        ArrayList<String> args = new ArrayList<>();

        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }

        Fav += " AND (S.OnhandQty > 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_Search_NEW
    public static Cursor SelectProductSearch_NEW(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty " +
                "FROM Item LEFT OUTER JOIN StockOnVan S " ;
        ArrayList<String> args = new ArrayList<>();

        if(Sales.OrderType.toUpperCase().equals("OB")){
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.WhsCode));
        }else{
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.VanNo));
        }

        Fav += " WHERE Item.IsCancel = 0 " ;

        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }

        Fav += " AND (S.OnhandQty <> 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

//endregion Item

//region Target

    public static Cursor SelectSalesTarget(String ByYearMonth, String ByType, String iSalesNo) {

        // The bind order differs from the parameter order: salesman number first, then year-month,
        // then type.
        String Fav =  "SELECT SalesNo,YearMonth,TargetType,TargetCode,TargetQty,TargetUnit,TargetUnitFactor " +
                        ",ActualQty,ActualUnit,ActualUnitFactor,TargetAmt" +
                        ",ActualAmt,TargetPoint,ActualPoint " +
                        "FROM Target WHERE SalesNo = ? AND " +
                        "YearMonth = ? AND TargetType = ? " +
                        "ORDER BY YearMonth,TargetType,TargetCode" ;


        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo), String.valueOf(ByYearMonth), String.valueOf(ByType)});
        return c;
    }

    public static Cursor Select_PromTargetSales(String ByYearMonth, String iSalesNo) {

        String Fav =  " SELECT T.ItemCode,T.ActualAmt ,Item.ItemDesc FROM " +
                "PromTargetSales T LEFT OUTER JOIN Item ON T.ItemCode = Item.ItemCode WHERE T.TargetCode = ?" +
                " AND T.SalesNo = ? ORDER BY T.TargetCode,T.SalesNo,T.ItemCode" ;

        // The year-month argument is matched against TargetCode.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ByYearMonth), String.valueOf(iSalesNo)});
        return c;
    }

//endregion Target

//region REPORT
    //region REPORT_IncludeFreeItem
    public Cursor Select_SalesReport_TWL_IncludeFreeItem_(String iClassCode, String iFromDate, String iToDate) {
        // Net per order line is NetAmount less the four average discount columns, e.g. 100 - 5 - 2
        // - 3 - 1 = 89. Van sales (VS) count only with status P or R; OB orders count with any
        // status except C.
        String Fav =  " SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty " +
                        ",SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount " +
                        ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName" +
                        ",Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ,'' AS DisplayQty " +
                        "FROM OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderDate BETWEEN ? AND ? AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))" ;
        // Placeholders in text order are the order join dates, the optional class, the refund join
        // dates, the optional class again, then the NOT IN subquery dates; each add below follows
        // that order.
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));

        if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(iClassCode));
        }
        // Refunds count negative; the UNION adds refunded items that were not sold in the period
        Fav += " INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN " +
                "Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode " +
                "INNER JOIN Class ON Item.ClassCode = Class.ClassCode GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName " +

                "UNION " +

                "SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty,SUM(-D.NetAmount) AS NetAmount " +
                ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName" +
                ",Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ,'' AS DisplayQty " +
                "FROM RefundDetail D INNER JOIN " +

                "RefundHeader H ON D.RefundNo = H.RefundNo " +
                "AND H.RefundDate BETWEEN ? AND ?  AND H.RefundStatus <> 'C' INNER JOIN " +

                "Item ON D.ItemCode = Item.ItemCode INNER JOIN " +
                "Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode " +
                "INNER JOIN Class ON Item.ClassCode = Class.ClassCode" ;
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));

        if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(iClassCode));
        }

        // The subquery repeats the order filter of the first branch so both branches agree on
        // which items were sold, and it needs its own two date values.
        Fav += " AND D.ItemCode NOT IN ( SELECT DISTINCT OD.ItemCode FROM OrderDetail OD INNER JOIN OrderHeader OH " +
                "ON OD.OrderNo = OH.OrderNo AND OH.OrderStatus <> 'C' AND OH.OrderDate BETWEEN ? AND ? " +
                "AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%')) ) " +
                "GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName" ;
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));

        // Logs the SQL text with its placeholders, not the bound values.
        Log.i("SQLiteDB", "Select_SalesReport_TWL_IncludeFreeItem="+Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Each subquery sums per item over one salesman's non-cancelled documents in the date range.
     * SUM over no rows yields null, so an item that was only sold gets a null RefundQty and
     * RefundNet, and one only refunded gets a null OrderQty and OrderNet. Refunds stay positive
     * here, so callers subtract them.
     */
    public static Cursor Select_SalesReport_TWL_IncludeFreeItem(String iClassCode, String iFromDate, String iToDate
            , String iSalesNo ,String xSalesInvoice) {

        String Fav =  " SELECT i.ItemCode as ItemCode" +
                        ",i.ItemDesc" +
                        ", i.UnitName as ShortName " +
                        " ,i.ClassCode as ClassCode" +
                        ",Class.ClassName as ClassName" +
                        ",i.CategoryCode as CategoryCode" +
                        ",Category.CategoryName as CategoryName " +

                        " ,(select sum(OrderQty) from OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderType like 'VS%' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R','T')" +
                        " AND H.SalesNo =? AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
                        "where D.ItemCode = i.ItemCode) AS OrderQty " +

                        " ,(select sum(RefundQty) from RefundDetail D INNER JOIN " +
                        "RefundHeader H ON D.RefundNo = H.RefundNo " +
                        "AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?" +
                        " AND H.Refundstatus IN ('P','R','T') AND H.SalesNo =?" +
                        " where D.ItemCode = i.ItemCode) AS RefundQty " +

                        " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderType like 'VS%' AND H.OrderDate BETWEEN ? AND ?" +
                        " AND H.OrderStatus IN ('P','R','T') AND H.SalesNo =? " +
                        " AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
                        "where D.ItemCode = i.ItemCode) AS OrderNet " +

                        " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D INNER JOIN " +
                        "RefundHeader H ON D.RefundNo = H.RefundNo " +
                        "AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?" +
                        " AND H.Refundstatus IN ('P','R','T') AND H.SalesNo =?" +
                        " where D.ItemCode = i.ItemCode) AS RefundNet " +

                        " FROM Item i INNER JOIN " +
                        "Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode " +
                        "INNER JOIN Class ON i.ClassCode = Class.ClassCode  " +
                        "WHERE (i.ItemCode IN (" +
                        "  select Distinct(ItemCode) from OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderType like 'VS%' AND H.OrderDate BETWEEN ? AND ?" +
                        " AND H.OrderStatus IN ('P','R','T') AND H.SalesNo =?" +
                        " AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
                        " " +
                        ") " +
                        "  OR i.ItemCode IN (" +
                        "  select Distinct(ItemCode) from RefundDetail D INNER JOIN " +
                        "RefundHeader H ON D.RefundNo = H.RefundNo " +
                        "AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?" +
                        " AND H.Refundstatus IN ('P','R','T') AND H.SalesNo =? " +
                        ")" +
                ") " ;
        // Values must be added in exactly the order the 20 placeholders appear in the text above;
        // the class code, when present, comes last because its placeholder is appended after this
        // list.
        ArrayList<String> args = new ArrayList<>();
        // OrderQty
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        args.add(String.valueOf(xSalesInvoice));
        // RefundQty
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        // OrderNet
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        args.add(String.valueOf(xSalesInvoice));
        // RefundNet
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        // sold items
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        args.add(String.valueOf(xSalesInvoice));
        // refunded items
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));

        // The IN ... OR IN clause is wrapped in parentheses, so this class filter applies to sold
        // and refunded items alike.
        if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
            Fav += " AND i.ClassCode = ?";
            args.add(String.valueOf(iClassCode));
        }

        Fav += " ORDER BY i.ClassCode,i.ItemCode" ;

        Log.i("SQLiteDB", "Select_SalesReport_TWL_IncludeFreeItem="+Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

//endregion REPORT
}
