package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * Every query returns an open Cursor, which the caller must close. db is static, so all instances
 * share it, and it must be open before any query runs.
 */
public class DBAdapter {

    private static SQLiteDatabase db;

    /** Selects the trip plan rows of active one-time customers for a trip date, optionally by group and visit state. */
    public static Cursor SelectBySalesPlanOnetime(String TripDate, String TripGroup, Short Visit) {

        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ";
        Fav = Fav + " ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType ";
        Fav = Fav + " ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ";
        Fav = Fav + " ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 ";
        Fav = Fav + " ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode ";
        Fav = Fav + " ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate ";
        Fav = Fav + " FROM TripSchedule T ";

        Fav = Fav + " INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode ";
        Fav = Fav + " INNER JOIN Customer C ON T.GroupCode = C.GroupCode ";
        Fav = Fav + " INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo";
        Fav = Fav + " LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate ";

        Fav = Fav + " WHERE T.VisitDate = ?";

        String[] args;
        // "-2" means all trip groups
        if (TripGroup.equals("-2")) {
            args = new String[]{TripDate};
            // Visit is unboxed here, so a null Visit throws NullPointerException. TripGroup must
            // not be null either.
            if (Visit == 0) {
                // The SalesPlan join is outer, so customers with no plan row for the date have a
                // NULL S.Visit and count as not visited here. A Visit other than 0 or 1 adds no
                // visit filter at all.
                Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
            } else if (Visit == 1) {
                Fav = Fav + " AND S.Visit = " + Visit;

            }
        } else {
            // The values must follow the order of the placeholders: trip date, then group code.
            args = new String[]{TripDate, TripGroup};
            Fav = Fav + " AND T.GroupCode = ?";
            if (Visit == 0) {
                Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
            } else if (Visit == 1) {
                Fav = Fav + " AND S.Visit = " + Visit;

            }
        }
        Fav = Fav + " AND C.Status = 1";
        Fav = Fav + " AND C.OneTime = 1";
        Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
        Cursor c = db.rawQuery(Fav, args);
        return c;
    }
    /** Gets the categories, led by an "All Category" entry. */
    public Cursor getCategory() {
        // UNION also drops duplicate rows. As text, '-2' sorts ahead of codes that start with a
        // digit or letter, so the "All" entry leads.
        String Fav = "SELECT '-2' as CategoryCode, 'All Category' as CategoryName";
        Fav = Fav + " UNION";
        Fav = Fav + " SELECT CategoryCode, CategoryName ";
        Fav = Fav + " FROM Category  ";
        Fav = Fav + " ORDER BY CategoryCode ASC  ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /** Gets the categories, led by an "-All Category-" entry. */
    public Cursor getCategory2() {
        String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName";
        Fav = Fav + " UNION";
        Fav = Fav + " SELECT CategoryCode, CategoryName ";
        Fav = Fav + " FROM Category  ";
        Fav = Fav + " ORDER BY CategoryCode ASC  ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /** Gets the categories of a class, led by the "all" and "select" entries. */
    public Cursor getCategory3(String iClassCode) {
        String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName";
        Fav = Fav + " UNION";
        // As text, '-1' sorts before '-2', so the "Select" entry comes first and "All" second.
        Fav = Fav + " SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName ";
        Fav = Fav + " UNION";
        Fav = Fav + " SELECT CategoryCode, CategoryName ";
        Fav = Fav + " FROM Category  ";
        Fav = Fav + " WHERE ClassCode=?";
        Fav = Fav + " ORDER BY CategoryCode ASC  ";
        Cursor c = db.rawQuery(Fav, new String[]{iClassCode});
        return c;
    }


    /** Gets the report sales. */
    public Cursor getReportSales(String iFromDate, String iToDate, String iVanNo) {

        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ";
        Fav = Fav + " ,H.TotalAfterDisc,H.VatTotal,H.NetTotal ";
        Fav = Fav + " ,H.OrderType,H.OrderStatus,H.SyncStatus ";
        Fav = Fav + " ,H.OrderDate  AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM OrderHeader H ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";

        // Dates compare as stored strings. The range is inclusive and works only if the stored
        // format sorts in date order.
        Fav = Fav + " WHERE (OrderDate >= ? AND OrderDate <=?) ";
        // Unlike the two-argument overload, this one also lists cancelled orders ('C') and is
        // limited to one van.
        Fav = Fav + " AND H.OrderStatus IN ('R','P','C')";
        Fav = Fav + " AND H.VanNo =? ";
        // "VS" picks the VS order types; any other value picks the OB types.
        if (RBS.ReportSalsechooseType.equals("VS")) {
            Fav = Fav + " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav = Fav + " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
        }
        Fav = Fav + " ORDER BY H.OrderDate,H.OrderNo";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate, iVanNo});
        return c;
    }

    /** Gets the report sales. */
    public Cursor getReportSales(String iFromDate, String iToDate) {
        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ";
        Fav = Fav + " ,H.TotalAfterDisc,H.VatTotal,H.NetTotal ";
        Fav = Fav + " ,H.OrderType,H.OrderStatus,H.SyncStatus ";
        Fav = Fav + " ,H.OrderDate  AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM OrderHeader H ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";

        Fav = Fav + " WHERE (OrderDate >= ? AND OrderDate <=?) ";
        Fav = Fav + " AND H.OrderStatus IN ('R','P')";
        if (RBS.ReportSalsechooseType.equals("VS")) {
            Fav = Fav + " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav = Fav + " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
        }
        Fav = Fav + " ORDER BY H.OrderDate,H.OrderNo";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Gets the report refund. */
    public Cursor getReportRefund(String iFromDate, String iToDate) {

        String Fav = " SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount,H.VatTotal,H.NetTotal ";
        Fav = Fav + " ,H.RefundStatus,H.SyncStatus ";
        Fav = Fav + " ,C.CustName ";
        Fav = Fav + " ,H.RefundDate  AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM RefundHeader H ";
        // RTRIM on both sides lets customer numbers with trailing spaces still join.
        Fav = Fav + " INNER JOIN Customer C ON RTRIM(H.CustNo) = RTRIM(C.CustNo) ";
        Fav = Fav + " WHERE H.RefundStatus <> 'N'";
        Fav = Fav + " AND RTRIM(H.RefundDate) BETWEEN ? AND ?";
        Fav = Fav + " ORDER BY H.RefundDate,H.RefundNo";

        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Selects the bottle documents that are not cancelled, dated within the given range. */
    public Cursor SelectBottleReport(String iFromDate, String iToDate) {
        String Fav = " SELECT H.DocNo,H.DocDate,H.SalesNo,H.CustNo,H.TotalAmount";
        Fav = Fav + " ,H.DocStatus ";
        Fav = Fav + " ,H.DocDate AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM BottleHeader H ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE H.DocStatus <> 'C'";
        Fav = Fav + " AND RTRIM(H.DocDate) BETWEEN ? AND ?";
        Fav = Fav + " ORDER BY H.DocDate,H.DocNo";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Gets the report call. */
    public Cursor getReportCall(String iFromDate, String iToDate) {
        String Fav = " SELECT SalesNo,VisitDate  ";
        Fav = Fav + " ,VisitDate AS DisplayDate ";
        // Target counts active customers (Status not 0) in every group scheduled on that visit
        // date.
        Fav = Fav + " ,(SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) AS Target ";
        Fav = Fav + " ,((SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) - SalesPlan.Visit) AS NotVisit ";
        Fav = Fav + " ,(SELECT COUNT(*) FROM SalesPlan WHERE VisitReason1 = 1 AND VisitDate = SalesPlan.VisitDate) AS Effective";
        // One-time customers count once per order, the others once per day: 3 regular customers
        // with 5 orders plus 2 one-time orders gives 3 + 2 = 5.
        Fav = Fav + " ,(ifnull((SELECT COUNT(DISTINCT H.CustNo) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') AND C.OneTime = 0),0) + ifnull((SELECT COUNT(H.CustNo) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') AND C.OneTime = 1),0) ) AS Effective1 ";
        Fav = Fav + " ,(SELECT COUNT(*) FROM OrderDetail WHERE OrderNo IN (SELECT OrderNo FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N')) AND IsFree = 0) AS CountTransac ";
        // SUM gives NULL, not 0, on a day with no open orders.
        Fav = Fav + " ,(SELECT SUM(NetTotal) FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N')) AS NetTotal";
        Fav = Fav + " FROM SalesPlan ";
        Fav = Fav + " WHERE RTRIM(VisitDate) BETWEEN ? AND ? ";
        // Only groups of the current Sales.SalesNo are kept. RTRIM lets a stored value with
        // trailing spaces still match.
        Fav = Fav + " GROUP BY SalesNo,VisitDate  HAVING RTRIM(SalesNo) = ? ";
        Fav = Fav + " ORDER BY VisitDate";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate, Sales.SalesNo});
        return c;
    }

    /** Gets the report shop type. */
    public Cursor getReportShopType(String iFromDate, String iToDate) {
        String Fav = "  SELECT ST.ShopTypeCode,ST.ShopTypeName ";
        Fav = Fav + " ,(SELECT COUNT(DISTINCT C.CustNo) FROM Customer C INNER JOIN TripGroupMember TG ";
        Fav = Fav + " ON C.CustNo = TG.CustNo INNER JOIN TripSchedule TS ON TG.GroupCode = TS.GroupCode ";
        Fav = Fav + " WHERE TS.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode";
        // Schedule rows dated 'NONE' count for any date range.
        Fav = Fav + " AND ((TS.VisitDate BETWEEN ? AND ?) OR (TS.VisitDate = 'NONE')) ";
        Fav = Fav + " ) AS TotalCustomer ";

        Fav = Fav + " ,(SELECT COUNT(DISTINCT H.OrderNo) FROM OrderHeader H INNER JOIN Customer C on H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode ";
        Fav = Fav + " AND H.OrderDate BETWEEN ? AND ? ) AS TotalOrder ";

        // PerShopType and AvgOrder are always 0 in this result.
        Fav = Fav + " ,0 AS PerShopType ";

        Fav = Fav + " ,(SELECT SUM(NetTotal) FROM OrderHeader H INNER JOIN Customer C on H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode ";
        // This is NULL when the shop type has no orders in range.
        Fav = Fav + " AND H.OrderDate BETWEEN ? AND ? ) AS TotalNetTotal ";

        Fav = Fav + " ,0 AS AvgOrder ";
        Fav = Fav + " FROM ShopType ST ";
        Fav = Fav + " ORDER BY ST.ShopTypeCode";
        // The values bind as three identical triplets, one per subquery, in the order their
        // placeholders appear: customers, orders, then net total.
        Cursor c = db.rawQuery(Fav, new String[]{
                Sales.SalesNo, iFromDate, iToDate,
                Sales.SalesNo, iFromDate, iToDate,
                Sales.SalesNo, iFromDate, iToDate});
        return c;
    }

    /** Gets the items sold (not free) in the date range with the number of customers that bought each. */
    public Cursor getReportDistribution(String iFromDate, String iToDate) {
        // DISTINCT folds the per-date and per-status groups of one item into a single row. Every
        // column, ActualCustomer included, is the same within an item.
        String Fav = "  SELECT DISTINCT(D.ItemCode) AS Code";
        Fav = Fav + " ,Item.ItemDesc,Item.ClassCode,Item.CategoryCode ";

        Fav = Fav + " ,(SELECT COUNT(DISTINCT(H.CustNo)) FROM OrderHeader H INNER JOIN OrderDetail O ON H.OrderNo = O.OrderNo";
        Fav = Fav + " WHERE O.ItemCode = Item.ItemCode AND (H.OrderDate BETWEEN ? AND ?)";
        // This counts customers over every line of the item, free or not.
        Fav = Fav + " AND H.OrderStatus <> 'C' ) AS ActualCustomer ";


        Fav = Fav + " FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo INNER JOIN Item ON D.ItemCode = Item.ItemCode";
        Fav = Fav + " GROUP BY H.OrderDate,H.OrderStatus,D.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,D.IsFree";
        Fav = Fav + " HAVING D.IsFree = 0 AND (H.OrderDate BETWEEN ? AND ?)";
        Fav = Fav + " AND H.OrderStatus <> 'C' ";
        Fav = Fav + " ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";
        // The first pair binds the ActualCustomer subquery and the second pair binds the HAVING
        // clause.
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate, iFromDate, iToDate});
        return c;
    }

    /** Gets the report collect. */
    public Cursor getReportCollect(String iFromDate, String iToDate) {
        String Fav = " SELECT H.PaymentNo,H.PaymentDate,H.SyncStatus,H.PaymentStatus ";
        Fav = Fav + " ,H.PaymentDate AS DisplayDate ";
        Fav = Fav + " ,D.InvNo ";
        // This is the signed amount of the referenced document. Orders and case insurance add;
        // case refunds, bottles and refunds subtract. An invoice of 1000 gives 1000, and a refund
        // of 200 gives -200. If the same number appears in several of these tables, their amounts
        // add together.
        Fav = Fav + " ,(ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT TotalAmount FROM CaseInsuranceHeader WHERE RefNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT (TotalAmount*-1) FROM BottleHeader WHERE DocNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT (NetTotal*-1) FROM RefundHeader WHERE RefundNo = D.InvNo),0) ";
        Fav = Fav + " ) AS NetTotal ";

        Fav = Fav + " ,ifnull((SELECT -1 * NetTotal FROM RefundHeader  WHERE RefundNo = D.InvNo),0) AS NetTotal_R ";
        Fav = Fav + " ,ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo ),0) AS NetTotal_I ";

        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CA' AND PaymentNo = H.PaymentNo),0) AS TotalCash ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CQ' AND PaymentNo = H.PaymentNo) ,0) AS TotalCheq ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DR' AND PaymentNo = H.PaymentNo) ,0) AS TotalDraff ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CR' AND PaymentNo = H.PaymentNo) ,0) AS TotalCredit ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'TR' AND PaymentNo = H.PaymentNo) ,0) AS TotalTransfer ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DC' AND PaymentNo = H.PaymentNo) ,0) AS TotalDisc ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CA' AND PaymentNo = H.PaymentNo) ,0) AS TotalDiscNote ";
        Fav = Fav + " ,ifnull((SELECT TotalCoupon FROM OrderHeader WHERE OrderNo = D.InvNo),0) AS TotalCoupon ";
        Fav = Fav + " ,C.CustName ";
        Fav = Fav + " FROM PaymentDetail D INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE (H.PaymentDate >= ? AND H.PaymentDate <=?) ";
        Fav = Fav + " GROUP BY H.PaymentNo,H.PaymentDate,D.InvNo ,H.TotalCash,H.TotalCheq,H.TotalDraff,H.TotalTransfer,H.TotalCoupon,H.TotalDiscNote,H.TotalOther,H.TotalDisc ";
        Fav = Fav + " ,C.CustName,H.PaymentStatus ,C.BusinessType HAVING H.PaymentStatus IN ('P','R','C') ";
        Fav = Fav + " ORDER BY H.PaymentDate,H.PaymentNo,D.InvNo,C.CustName  ";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Gets the approved, non-case items that have stock on the van. */
    public Cursor getItemCodeVS() {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        Fav = Fav + " ,ifnull(S.OnhandQty,0) AS OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        // With no stock row S.OnhandQty is NULL and fails > 0, so only items with van stock remain
        // and the ifnull never supplies its 0.
        Fav = Fav + " AND (S.OnhandQty > 0  AND S.OnhandQty <>'') ";
        Fav = Fav + " AND Item.IsCase =0 ";
        Fav = Fav + " AND Item.Approved = 1 ";
        Fav = Fav + " ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /** Gets the approved, non-case items of a class that have stock on the van. */
    public Cursor getItemCodeVS2(String iClassCode) {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        Fav = Fav + " ,ifnull(S.OnhandQty,0) AS OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        Fav = Fav + " AND Item.ClassCode=?";
        Fav = Fav + " AND (S.OnhandQty > 0  AND S.OnhandQty <>'') ";
        Fav = Fav + " AND Item.IsCase =0 ";
        Fav = Fav + " AND Item.Approved = 1 ";
        Fav = Fav + " ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{iClassCode});
        return c;
    }

    /** Gets the approved, non-case items of a class, whether in stock or not. */
    public Cursor getItemCodeOB2(String iClassCode) {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        // There is no stock filter here, so items without a StockOnVan row still appear, with
        // OnhandQty 0.
        Fav = Fav + " ,ifnull(S.OnhandQty,0) AS OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        Fav = Fav + " AND Item.ClassCode=?";
        Fav = Fav + " AND Item.IsCase =0 ";
        Fav = Fav + " AND Item.Approved = 1 ";
        Fav = Fav + " ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{iClassCode});
        return c;
    }

    /** Gets the items in stock on the current van, filtered by class, category, case, bottle and free flags. */
    public Cursor getItemCodeVS_(String ByClass, String ByCategory, Boolean iIsCase, Boolean iIsBottle, Boolean iIsFree) {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        Fav = Fav + " ,S.OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        List<String> args = new ArrayList<String>();
        // This text lands in the ON clause, not the WHERE, because it is appended before the WHERE
        // keyword. Its value goes into args first because it is the first placeholder in the SQL.
        Fav = Fav + " AND S.VanNo = ?";
        args.add(Sales.VanNo);
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        // A NULL OnhandQty fails this test, so items with no stock row for the van are dropped
        // even though the join is an outer one.
        Fav = Fav + " AND (S.OnhandQty > 0  AND S.OnhandQty <>'') ";
        Fav = Fav + " AND Item.Approved = 1 ";
        // iIsCase, iIsBottle and iIsFree are unboxed, so none of them may be null.
        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1 ";
        } else {
            Fav = Fav + " AND Item.IsCase = 0 ";
        }

        // Bottles are kept under class and category '999'
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999' ";
            Fav = Fav + " AND Item.CategoryCode = '999' ";
        } else {
            // A bottle item needs both codes to be '999'. A non-bottle item is dropped if either
            // code is '999'.
            Fav = Fav + " AND Item.ClassCode <> '999' ";
            Fav = Fav + " AND Item.CategoryCode <> '999' ";
        }

        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1 ";
        }

        // "-2" means all, "-1" means nothing selected
        if ("-2".equals(ByClass)) {
            // With all classes chosen, a category of "-2" or "-1" adds no filter.
            if (!("-2".equals(ByCategory)) && !("-1".equals(ByCategory))) {
                Fav = Fav + " AND Item.CategoryCode = ? ";
                args.add(ByCategory);
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(ByClass);
            } else if ("-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ? ";
                args.add(ByClass);
                args.add(ByCategory);
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ? ";
                args.add(ByClass);
                args.add(ByCategory);
            }
        }

        Fav = Fav + " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

}
