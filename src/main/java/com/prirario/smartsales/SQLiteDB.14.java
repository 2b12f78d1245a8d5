package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every query runs on the shared static db, so it must already be open before any method is
 * called; a null db throws NullPointerException. Each returned Cursor belongs to the caller, who
 * must close it.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    private static  SQLiteDatabase db;

    public static Cursor GetSalePlan(String iPlanDate, String SalesNo, String CustNo, String iVisitDate) {
        Cursor c;
        String Fav = " SELECT * FROM SalesPlan "
                + " WHERE PlanDate = ?"
                + " AND CustNo = ?"
                + " AND SalesNo= ?"
                + " AND VisitDate= ?";
        // Argument order follows the placeholders (PlanDate, CustNo, SalesNo, VisitDate), not the
        // parameter order. String.valueOf on a null String binds the text "null", not SQL NULL, so
        // it matches no real NULL column.
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo), String.valueOf(iVisitDate)});
        return c;
    }

    public static Cursor GetSalePlan_NewCustomer(String iPlanDate, String SalesNo, String CustNo, String iVisitDate, String CustOneTime_DocNo) {
        Cursor c;
        String Fav = " SELECT * FROM SalesPlan "
                + " WHERE PlanDate = ?"
                + " AND CustNo = ?"
                + " AND SalesNo= ?"
                + " AND CustOneTime_DocNo= ?"
                + " AND VisitDate= ?";
        // Bind order here is PlanDate, CustNo, SalesNo, CustOneTime_DocNo, VisitDate, to match the
        // placeholders.
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo), String.valueOf(CustOneTime_DocNo), String.valueOf(iVisitDate)});
        return c;
    }

    public static Cursor Get_Company(String iCompanyID) {
        Cursor c;
        // Only the stored column is right-trimmed. A stored "C01  " matches "C01", but an argument
        // "C01 " matches nothing.
        String Fav = " SELECT CompanyID,CompanyName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Company WHERE RTRIM(CompanyID) = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCompanyID)});
        return c;
    }

    public static Cursor Get_Branch(String iBranchCode) {
        Cursor c;
        // As in Get_Company, trailing spaces are trimmed from the column only.
        String Fav = " SELECT BranchCode,BranchName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Branch WHERE RTRIM(BranchCode) = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iBranchCode)});
        return c;
    }

    public static Cursor GetRouteSync() {
        Cursor c;
        String Fav = " SELECT RouteSync,Port,IPAddress1,IPAddress2,IPSync"
                + " ,PrinterType,PrinterPort FROM tblRouteSync";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getProductSKU(String iItemCode, Boolean HasStock, Boolean iFree) {
        String Fav;
        Cursor c = null;
        // Boxed flags: a null HasStock or iFree throws NullPointerException on unboxing. When
        // HasStock is true, the filter on StockOnVan.OnhandQty drops items that have no StockOnVan
        // row, because NULL <> 0 is not true. So this branch acts as an inner join, and ifnull
        // only has an effect in the else branch.
        if (HasStock == true) {

            Fav = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,"
                    + "Item.ClassCode,Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,"
                    + "Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode "
                    + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 "
                    + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 "
                    + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty "
                    + ",Item.Mix,Item.IsCase,Item.NoDisc "
                    + "FROM Item LEFT OUTER JOIN StockOnVan "
                    + "ON Item.ItemCode = StockOnVan.ItemCode "
                    + "WHERE Item.ItemCode = ? AND Item.IsCancel = 0 AND StockOnVan.OnhandQty <> 0";
            if (iFree) {
                Fav = Fav + "  AND Item.Factor10 = 1";
            }

            // The Approved filter and ORDER BY are appended after the optional Factor10 clause so
            // that ORDER BY stays the last clause.
            Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ItemCode";

        } else {

            Fav = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,"
                    + "Item.ClassCode,Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,"
                    + "Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode "
                    + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 "
                    + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 "
                    + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty "
                    + ",Item.Mix,Item.IsCase,Item.NoDisc "
                    + "FROM Item LEFT OUTER JOIN StockOnVan "
                    + "ON Item.ItemCode = StockOnVan.ItemCode "
                    + "WHERE Item.ItemCode = ? AND Item.IsCancel = 0 AND Item.Approved = 1 ORDER BY Item.ItemCode";
        }
        // Any exception from the query is swallowed, and the method then returns null instead of a
        // cursor, so callers must check for null.
        try {
            c = db.rawQuery(Fav, new String[]{String.valueOf(iItemCode)});

        } catch (Exception e) {
        }
        return c;
    }

    public static Cursor getOrderHeaderByOrderNo(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT * FROM OrderHeader WHERE OrderNo = ? ORDER BY OrderNo";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCountNo() {
        Cursor c;
        // Newest count first; DISTINCT collapses repeated CountNo values.
        String Fav = " SELECT DISTINCT(CountNo) FROM CountStkHeader ORDER BY CountNo DESC";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxOrderNo(String iUseFormat) {
        Cursor c;
        // Prefix match plus MAX on text compares strings, not numbers. It gives the latest number
        // only while the numeric part is zero-padded to a fixed width: "VS019" sorts above
        // "VS0110". '%' or '_' inside iUseFormat act as wildcards. On no match the cursor still
        // holds one row, with MaxOrderNo NULL.
        String Fav = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H "
                   + "INNER JOIN Customer C ON H.CustNo = C.CustNo "
                   + "WHERE H.OrderType LIKE('VS%') AND H.OrderNo LIKE(? || '%') AND (H.SalesInvoice = '0' or H.SalesInvoice is null or H.SalesInvoice = '') ";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }
    public static Cursor GetMaxTempInvNo(String iUseFormat) {
        Cursor c;
        // Same as GetMaxOrderNo but restricted to customers with PayType 'CR'.
        String Fav = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H "
                + "INNER JOIN Customer C ON H.CustNo = C.CustNo "
                + "WHERE H.OrderType LIKE('VS%') AND C.PayType ='CR' AND H.OrderNo LIKE(? || '%') AND (H.SalesInvoice = '0' or H.SalesInvoice is null or H.SalesInvoice = '') ";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxPreOrderNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(OrderNo) AS MaxOrderNo FROM OrderHeader WHERE OrderType LIKE 'OB%' AND OrderNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxPaymentNo(String iUseFormat) {
        Cursor c;
        // Rows whose IsTemporary is NULL are excluded here as well as from GetMaxPaymentTBNo,
        // because NULL <> '1' is not true.
        String Fav = " SELECT MAX(PaymentNo) AS MaxOrderNo FROM PaymentHeader WHERE IsTemporary <> '1' AND PaymentNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }
    public static Cursor GetMaxPaymentTBNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(PaymentNo) AS MaxOrderNo FROM PaymentHeader WHERE IsTemporary = '1' AND PaymentNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxReturnNo(String iUseFormat) {
        Cursor c;
        // As with payments, a NULL IsTemporary puts a refund in neither this query nor
        // GetMaxReturnTBNo.
        String Fav = " SELECT MAX(RefundNo) AS MaxRefundNo FROM RefundHeader WHERE IsTemporary <> '1' AND RefundNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }
    public static Cursor GetMaxReturnTBNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(RefundNo) AS MaxRefundNo FROM RefundHeader WHERE IsTemporary = '1' AND RefundNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }


    public static Cursor GetMaxTransferNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(H.DocNo) AS MaxDocNo FROM TransMoneyHeader H WHERE H.DocNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxReqNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(ReqNo) AS MaxOrderNo FROM ReqHeader WHERE ReqNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxCountNo() {
        Cursor c;
        // With no rows the single result is NULL. The same holds for the other MAX queries without
        // a prefix.
        String Fav = " SELECT MAX(CountNo) AS MaxOrderNo FROM CountStkHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxBuyBottleNo() {
        Cursor c;
        String Fav = " SELECT MAX(DocNo) AS MaxOrderNo FROM BottleHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxCaseInsuranceNo() {
        Cursor c;
        String Fav = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseInsuranceHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxCaseRefundNo() {
        Cursor c;
        String Fav = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseRefundHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor HasDetail(String iOrderNo, String iItemCode, String iUnitCode) {
        Cursor c;
        // Matches only paid lines (IsFree '0'). Free lines are looked up with HasDetailFree.
        String Fav = " SELECT * FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND UnitCode = ? AND IsFree = '0'";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return c;
    }

    public static Cursor HasVisitDate(String iSalesNo) {
        Cursor c;
        String Fav = " SELECT * FROM TripSchedule WHERE SalesNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
        return c;
    }

    public static Cursor HasDetailFree(String iOrderNo, String iItemCode, String iUnitCode, String iFlagFree) {
        Cursor c;
        // A free line is identified by FlagFree as well as item and unit, so one item can hold
        // several free lines.
        String Fav = " SELECT * FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND UnitCode = ? AND FlagFree = ? AND IsFree = '1'";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode), String.valueOf(iFlagFree)});
        return c;
    }

    public static Cursor HasOrder(String iOrderNo) {
        Cursor c;
        // The argument is a payment number: it returns the OrderHeader rows for every InvNo listed
        // on that payment.
        String Fav = " SELECT * FROM OrderHeader WHERE OrderNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo =?)";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }


    public static Cursor HasReturn(String iOrderNo) {
        Cursor c;
        // The argument is a payment number. It finds the RefundHeader rows whose RefundNo appears
        // as an InvNo on that payment.
        String Fav = " SELECT * FROM RefundHeader WHERE RefundNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo =?)";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }


    public static Cursor CheckDetailNoDisc(String iOrderNo) {
        Cursor c;
        // Lists paid lines whose item has NoDisc = 1; Exist_Detail_NoDisc gives only their count.
        String Fav = " SELECT * FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 1";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor CheckCountStock() {
        Cursor c;
        String Fav = " SELECT * FROM CountStkHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor HasDetail(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT * FROM OrderDetail WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor Exist_Detail_NoDisc(String iOrderNo) {
        Cursor c;
        // Always returns one row holding the count, 0 when no paid line uses a NoDisc item.
        String Fav = " SELECT COUNT(D.ItemCode) FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 1";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor Get_PromGroup_AllItem(String iGroupCode) {
        Cursor c;
        String Fav = " SELECT * FROM PromGroup WHERE GroupCode = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iGroupCode)});
        return c;
    }

    public static Cursor ReqHasDetail(String iReqNo) {
        Cursor c;
        String Fav = " SELECT * FROM ReqDetail WHERE ReqNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }

    public static Cursor ReqHasDetail(String iReqNo, String iItemCode, String iUnitCode) {
        Cursor c;
        // The unit is matched on RequestUnitCode.
        String Fav = " SELECT * FROM ReqDetail WHERE ReqNo = ? AND ItemCode = ? AND RequestUnitCode = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return c;
    }

    public static Cursor CountStockHasDetail(String iCountNo) {
        Cursor c;
        String Fav = " SELECT * FROM CountStkDetail WHERE CountNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCountNo)});
        return c;
    }

    public static Cursor HasSurveyTransDetail(String iSurveyNo) {
        Cursor c;
        String Fav = " SELECT * FROM SurveyTransDetail WHERE SurveyNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iSurveyNo)});
        return c;
    }

    public static Cursor HasCallCardTransDetail(String iCallCardNo) {
        Cursor c;
        // The argument is matched against CustStockDetail.CountNo.
        String Fav = " SELECT * FROM CustStockDetail WHERE CountNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCallCardNo)});
        return c;
    }


    public static Cursor GetMaxSeqOrder(String iOrderNo) {
        Cursor c;
        // MAX(Seq) and GetCountSeqOrder differ when Seq has gaps: seqs 1, 2, 5 give MAX 5 but
        // Count 3. With no lines, MAX is NULL while Count is 0.
        String Fav = " SELECT MAX(Seq) AS SQ FROM OrderDetail WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCountSeqOrder(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT Count(*) AS SQ FROM OrderDetail WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCountSeqReq(String iReqNo) {
        Cursor c;
        String Fav = " SELECT Count(*) AS SQ FROM ReqDetail WHERE ReqNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }

    public static Cursor GetLastCaseInsuranceNo() {
        Cursor c;
        // On an empty table this returns no rows, while GetMaxCaseInsuranceNo returns one row
        // holding NULL.
        String Fav = " SELECT DocNo FROM CaseInsuranceHeader ORDER BY DocNo DESC LIMIT 1";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetLastCaseRefundNo() {
        Cursor c;
        // Empty table gives an empty cursor, unlike the single NULL row from GetMaxCaseRefundNo.
        String Fav = " SELECT DocNo FROM CaseRefundHeader ORDER BY DocNo DESC LIMIT 1";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_Header_BillDiscount(String iOrderNo) {
        Cursor c;
        // The five discounts are added in SQL, so if any column is NULL the whole BillDiscount is
        // NULL. Example: 10 + 5 + 0 + 20 + 0 = 35.
        String Fav = " SELECT (ShopTypeDisc + CustDisc + DiscPerAmt + DiscBaht + TotalCoupon) AS BillDiscount FROM OrderHeader WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor SelectCaseInsuranceDetail(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount "
                + ",Item.ItemDesc ,Unit.UnitName FROM CaseInsuranceDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.DocNo = ? ORDER BY D.DocNo,D.Seq";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor SelectCaseRefundDetail(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount "
                + ",Item.ItemDesc ,Unit.UnitName FROM CaseRefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.DocNo = ? ORDER BY D.DocNo,D.Seq";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetDetailNetAmount_IV(String iOrderNo) {
        Cursor c;
        // Free lines (IsFree = 0 kept) are left out. If no paid lines exist, SUM yields one row
        // with NULL, not 0.
        String Fav = " SELECT SUM(NetAmount) AS SUMNetAmount FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetHeaderTotalAfterDisc(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT TotalAfterDisc FROM OrderHeader WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetDetailNetAmount_EV(String iOrderNo) {
        Cursor c;
        // Each paid line gives its net less its four allocated discounts. Example: NetAmount 100
        // with 5, 3, 2, 0 gives 90. A NULL in any of the five makes that line's term NULL, and SUM
        // then skips it.
        String Fav = " SELECT SUM(NetAmount - AvgShopTypeDisc - AvgCustDisc - AvgDiscPer - AvgDiscBaht) AS SUMNetAmount FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCaseInsuranceNo(String iOrderNo) {
        Cursor c;
        // DISTINCT with DESC puts the newest document for this RefNo first.
        String Fav = " SELECT DISTINCT(DocNo) FROM CaseInsuranceHeader WHERE RefNo = ? ORDER BY DocNo DESC";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCaseRefundNo(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT DISTINCT(DocNo) FROM CaseRefundHeader WHERE RefNo = ? ORDER BY DocNo DESC";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor SelectInvoice(String iPaymentNo) {
        Cursor c;
        String Fav = " SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
        return c;
    }

    public static Cursor SelectInvNo(String iPaymentNo) {
        Cursor c;
        String Fav = " SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo = ? ORDER BY InvNo";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
        return c;
    }

    public static Cursor GetSysConf() {
        Cursor c;
        String Fav = " SELECT * FROM SysConf";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCustomer(String iCustNo) {
        Cursor c;
        String Fav = " SELECT * FROM Customer WHERE CustNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});
        return c;
    }

    public static Cursor GetCustomerPromotion(String iCustNo, String iType) {
        Cursor c;
        String Fav = " SELECT CustNo,DiscSeq,PriceListNo"
                + " ,DiscPromByItem1,DiscPromByItem2,DiscPromByItem3,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3"
                + " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3"
                + " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3"
                + " FROM CustomerPromotion WHERE RTRIM(CustNo) = ? and DiscPromByItem1 =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iType)});
        return c;
    }

    public static Cursor GetReqHeader(String iReqNo) {
        Cursor c;
        String Fav = " SELECT * FROM ReqHeader WHERE ReqNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }

    public static Cursor GetSurveyD(String iSetNo, Integer QuesNo) {
        Cursor c;
        // QuesNo is concatenated rather than bound. A null QuesNo produces "QuesNo=null", which
        // never matches, so the cursor is empty.
        String Fav = " SELECT * FROM SurveyMasterDetail WHERE SetNo =? and QuesNo=" + QuesNo;
        c = db.rawQuery(Fav, new String[]{String.valueOf(iSetNo)});
        return c;
    }

    public static Cursor GetSurveyTran(String SalesNo, String SurveyDate, String CustNo, String SetNo, Integer QuesNo) {
        Cursor c;
        // Only QuesNo is concatenated; the four bound values follow the order of the placeholders.
        String Fav = " SELECT * FROM SurveyTransac WHERE SalesNo =? and SurveyDate=? and CustNo=? and SetNo=? and QuesNo=" + QuesNo;
        c = db.rawQuery(Fav, new String[]{String.valueOf(SalesNo), String.valueOf(SurveyDate), String.valueOf(CustNo), String.valueOf(SetNo)});
        return c;
    }

    public static Cursor GetSurveyTran(String SurveyNo, String SetNo, Integer QuesNo) {
        Cursor c;
        String Fav = " SELECT * FROM SurveyTransDetail WHERE SurveyNo =? and SetNo=? and QuesNo=" + QuesNo;
        c = db.rawQuery(Fav, new String[]{String.valueOf(SurveyNo), String.valueOf(SetNo)});
        return c;
    }

    public static Cursor GetSurveyTranH(String SurveyNo) {
        Cursor c;
        String Fav = " SELECT * FROM SurveyTransHeader WHERE SurveyNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(SurveyNo)});
        return c;
    }

    public static Cursor GetCustStockH(String CountNo) {
        Cursor c;
        String Fav = " SELECT * FROM CustStockHeader WHERE CountNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(CountNo)});
        return c;
    }

}
