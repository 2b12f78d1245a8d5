package com.prirario.smartsales;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class SQLiteDB extends SQLiteOpenHelper {
	/**
	 * Every query, static or not, runs on this shared handle, so it must be opened before any
	 * report method is called.
	 */
	private static SQLiteDatabase db;
	// ### Report Screen Sales
	public static Cursor getReportSales(String iFromDate, String iToDate
										, String iSalesNo, String xCustNo
										,Boolean xViewAll, Boolean xIsTemporary
										,String xSalesInvoice) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht " +
				",H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus " +
				",H.ShipDate ,H.OrderDate  AS DisplayDate " +
				",C.CustName,C.PayType  , H.IsTemporary " +
				" FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo " +
				"WHERE (OrderDate >= ? AND OrderDate <=?) AND H.OrderStatus IN ('R','P','C','F')";
		// String.valueOf turns a null date into the text "null", which is then compared as a date.
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		// a sales number starting with "X" (or empty) is not filtered on
		if( !iSalesNo.toUpperCase().startsWith("X") && !iSalesNo.equals("") ) {
			Fav = Fav + " AND H.SalesNo =?";
			args.add(iSalesNo);
		}
		// Null and empty customer numbers both skip the customer filter.
		if (!TextUtils.isEmpty(xCustNo)) {
			Fav = Fav + " AND H.CustNo =?";
			args.add(xCustNo);
		}
		// Any type other than "VS" selects the OB order types. The field must not be null.
		if(RBS.ReportSalsechooseType.equals("VS")) {
			Fav += " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
		} else {
			Fav += " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
		}

		// Both Boolean flags are unboxed, so a null flag throws.
		if (xViewAll){
			// The invoice filter applies only to VS reports with the split setting "1". Otherwise
			// view-all returns both temporary and final orders for every invoice.
			if(RBS.ReportSalsechooseType.equals("VS") && RBS.Use_SalesInvoice_Split.equals("1") ){
				Fav += " AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)";
				args.add(String.valueOf(xSalesInvoice));
			}

		}else{

			if (xIsTemporary) {
				Fav = Fav + " AND H.IsTemporary = 1";
			} else {
				Fav = Fav + " AND H.IsTemporary = 0";
			}
			// Outside view-all, only orders not tied to an invoice are listed: '', '0' or null.
			Fav = Fav + " AND (H.SalesInvoice = '' or H.SalesInvoice = '0' or H.SalesInvoice is null)";
		}

		Fav = Fav + " ORDER BY H.OrderDate,H.OrderNo";
		Log.d("BB","getReportSales : " + Fav);
		// Values were appended in the same order their placeholders were added to the SQL.
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	/**
	 * This overload lists only 'R' and 'P' orders, with no sales, customer, temporary or invoice
	 * filter.
	 */
	public Cursor getReportSales(String iFromDate, String iToDate) {
		String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht " +
				",H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus " +
				",H.OrderDate  AS DisplayDate " +
				",C.CustName " +
				" FROM OrderHeader H " +
				"INNER JOIN Customer C " +
				"ON H.CustNo = C.CustNo " +
				"WHERE (OrderDate >= ? AND OrderDate <=?) AND H.OrderStatus IN ('R','P') ";
		if(RBS.ReportSalsechooseType.equals("VS")) {
			Fav += " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
		} else {
			Fav += " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
		}
		Fav += " ORDER BY H.OrderDate,H.OrderNo";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iFromDate), String.valueOf(iToDate) });
		return c;
	}

	// ### Report Screen Refund
	public static Cursor getReportRefund(String iFromDate, String iToDate ,String xSalesNo ,Boolean xViewAll ,Boolean xIsTemporary) {
		ArrayList<String> args = new ArrayList<String>();
		// RTRIM on both join columns and on the date lets values with trailing spaces still match.
		// BETWEEN includes both end dates. Status 'N' is excluded.
		String Fav = " SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount,H.VatTotal,H.NetTotal " +
				",H.RefundStatus,H.SyncStatus " +
				",C.CustName " +
				",H.RefundDate  AS DisplayDate " +
				",C.CustName " +
				" FROM RefundHeader H INNER JOIN Customer C " +
				" ON RTRIM(H.CustNo) = RTRIM(C.CustNo) " +
				" WHERE H.RefundStatus <> 'N' AND RTRIM(H.RefundDate) BETWEEN ? AND ?";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		if( !xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("") ) {
			Fav  = Fav + " AND H.SalesNo =?";
			args.add(xSalesNo);
		}
		// View-all adds no IsTemporary condition.
		if (!xViewAll) {
			if(xIsTemporary){
				Fav  += " AND H.IsTemporary = 1";
			}else{
				Fav  += " AND H.IsTemporary = 0";
			}
		}

		Fav  = Fav + " ORDER BY H.RefundDate,H.RefundNo";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	// ### Report Screen Bottle
	public static Cursor SelectBottleReport(String iFromDate,String iToDate) {
		String Fav = " SELECT H.DocNo,H.DocDate,H.SalesNo,H.CustNo,H.TotalAmount,H.DocStatus " +
				",H.DocDate AS DisplayDate " +
				",C.CustName " +
				"FROM BottleHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo " +
				"WHERE H.DocStatus <> 'C' AND RTRIM(H.DocDate) BETWEEN ? AND ? ORDER BY H.DocDate,H.DocNo";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iFromDate), String.valueOf(iToDate) });
		return c;
	}
	// ### Report Screen Call
	public static Cursor getReportCall(String iFromDate, String iToDate
			,String xSalesInvoice
	) {
		String Fav = null;
		Cursor c = null;
		try {
			// Effective1 counts each regular customer once, but every order of a one-time customer
			// separately, so three orders from one-time customers add 3. NotVisit is Target minus
			// SalesPlan.Visit. NetTotal has no ifnull, so it is null on a day without orders.
			Fav = " SELECT SalesNo,VisitDate  " +
					",VisitDate AS DisplayDate " +
					",(SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) AS Target " +
					",((SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) - SalesPlan.Visit) AS NotVisit" +
					" ,(SELECT COUNT(*) FROM SalesPlan WHERE VisitReason1 = 1 AND VisitDate = SalesPlan.VisitDate) AS Effective" +
					" ,(ifnull((SELECT COUNT(DISTINCT H.CustNo) FROM OrderHeader H INNER JOIN Customer C " +
					"ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate " +
					"AND Not H.OrderStatus IN ('C','N') " +
					"AND C.OneTime = 0 " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)),0) " +
					"+ " +
					"ifnull((SELECT COUNT(H.CustNo) FROM OrderHeader H INNER JOIN Customer C " +
					"ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate " +
					"AND Not H.OrderStatus IN ('C','N') AND C.OneTime = 1 " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)),0) ) " +
					"AS Effective1 " +
					",(SELECT COUNT(*) FROM OrderDetail WHERE OrderNo IN (SELECT OrderNo FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)) AND IsFree = 0) AS CountTransac" +
					" ,(SELECT SUM(NetTotal) FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)) AS NetTotal FROM SalesPlan " +
					" WHERE RTRIM(VisitDate) BETWEEN ? AND ?" +
					" GROUP BY SalesNo,VisitDate " +
					" HAVING RTRIM(SalesNo) = ? ORDER BY VisitDate";
			// The binding order must follow the placeholders: four invoice values for the
			// Effective1 (twice), CountTransac and NetTotal subqueries, then the VisitDate range,
			// then Sales.SalesNo for the HAVING clause.
			String[] args = new String[] {
					String.valueOf(xSalesInvoice), String.valueOf(xSalesInvoice),
					String.valueOf(xSalesInvoice), String.valueOf(xSalesInvoice),
					String.valueOf(iFromDate), String.valueOf(iToDate),
					String.valueOf(Sales.SalesNo) };
			c = db.rawQuery(Fav, args);
		}catch (Exception e){
			Log.e("byDD", "getReportCall>Fav:" + Fav + "/n,error:" + e.getMessage());
		}
		return c;
	}

	// ### Report Screen Shop Type
	public static Cursor getReportShopType(String iFromDate, String iToDate
			,String xSalesInvoice
	) {
				// A schedule with VisitDate 'NONE' counts its customers whatever the date range
				// is.
				String Fav = "  SELECT ST.ShopTypeCode,ST.ShopTypeName" +
				",(SELECT COUNT(DISTINCT C.CustNo)" +
				" FROM Customer C INNER JOIN TripSchedule TS ON C.GroupCode = TS.GroupCode" +
				" WHERE TS.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND ((TS.VisitDate BETWEEN ? AND ?) OR (TS.VisitDate = 'NONE'))" +
				" ) AS TotalCustomer " +
				",(SELECT COUNT(DISTINCT H.OrderNo)" +
				" FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)  ) AS TotalOrder" +
				" ,0 AS PerShopType" +
				" ,(SELECT SUM(NetTotal) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)  ) AS TotalNetTotal " +
				",0 AS AvgOrder " +
				"FROM ShopType ST ORDER BY ST.ShopTypeCode";
		String salesNo = String.valueOf(Sales.SalesNo);
		// Eleven values in placeholder order: salesNo, from and to for TotalCustomer, then
		// salesNo, from, to and invoice for TotalOrder, and the same four for TotalNetTotal.
		String[] args = new String[] {
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate), String.valueOf(xSalesInvoice),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate), String.valueOf(xSalesInvoice) };

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public Cursor getReportShopType_(String iFromDate, String iToDate) {
		// Customers are reached through TripGroupMember instead of Customer.GroupCode, and orders
		// are not filtered by invoice.
		String Fav = "  SELECT ST.ShopTypeCode,ST.ShopTypeName" +
				" ,(SELECT COUNT(DISTINCT C.CustNo)" +
				" FROM Customer C INNER JOIN TripGroupMember TG ON C.CustNo = TG.CustNo " +
				"INNER JOIN TripSchedule TS ON TG.GroupCode = TS.GroupCode" +
				" WHERE TS.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND ((TS.VisitDate BETWEEN ? AND ?) OR (TS.VisitDate = 'NONE'))" +
				" ) AS TotalCustomer " +
				",(SELECT COUNT(DISTINCT H.OrderNo)" +
				" FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? )" +
				" AS TotalOrder" +
				" ,0 AS PerShopType" +
				" ,(SELECT SUM(NetTotal) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? ) AS TotalNetTotal " +
				",0 AS AvgOrder " +
				"FROM ShopType ST ORDER BY ST.ShopTypeCode";
		String salesNo = String.valueOf(Sales.SalesNo);
		String[] args = new String[] {
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate) };

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	// ### Report Distribution
	public static Cursor getReportDistribution(String iFromDate, String iToDate) {
		// The HAVING conditions use grouped columns, so free lines, cancelled orders and
		// out-of-range dates are removed after grouping.
		String Fav = "  SELECT DISTINCT(D.ItemCode) AS Code " +
				",Item.ItemDesc,Item.ClassCode,Item.CategoryCode " +
				",(SELECT COUNT(DISTINCT(H.CustNo)) FROM OrderHeader H INNER JOIN OrderDetail O ON H.OrderNo = O.OrderNo" +
				" WHERE O.ItemCode = Item.ItemCode AND (H.OrderDate BETWEEN ? AND ?) AND H.OrderStatus <> 'C' ) AS ActualCustomer" +
				" FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
				" GROUP BY H.OrderDate,H.OrderStatus,D.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,D.IsFree" +
				" HAVING D.IsFree = 0 AND (H.OrderDate BETWEEN ? AND ?) AND H.OrderStatus <> 'C'" +
				" ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";
		// The first date pair feeds the ActualCustomer subquery and the second pair feeds the
		// HAVING clause.
		String[] args = new String[] {
				String.valueOf(iFromDate), String.valueOf(iToDate),
				String.valueOf(iFromDate), String.valueOf(iToDate) };
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	// ### Report Collect
	public static Cursor getReportCollect(String iFromDate, String iToDate ,String xSalesNo ,String xCustNo) {
		ArrayList<String> args = new ArrayList<String>();
		// NetTotal adds order and case insurance amounts and subtracts case refund, bottle and
		// refund amounts; for a refund document with NetTotal 200 the row shows -200.
		// TotalDiscNote also counts negative cash lines, which TotalCash already includes: cash
		// lines of 500 and -50 give TotalCash 450 and TotalDiscNote -50.
		String Fav = " SELECT H.PaymentNo,H.PaymentDate,H.SyncStatus,H.PaymentStatus " +
				",H.PaymentDate AS DisplayDate " +
				",D.InvNo " +
				",(ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0) " +
					"+ifnull((SELECT TotalAmount FROM CaseInsuranceHeader WHERE RefNo = D.InvNo),0) " +
					"+ifnull((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = D.InvNo),0) " +
					"+ifnull((SELECT (TotalAmount*-1) FROM BottleHeader WHERE DocNo = D.InvNo),0) " +
					"+ifnull((SELECT (NetTotal*-1) FROM RefundHeader WHERE RefundNo = D.InvNo),0) " +

				") AS NetTotal" +

				" ,ifnull((SELECT -1 * NetTotal FROM RefundHeader  WHERE RefundNo = D.InvNo),0) AS NetTotal_R " +
				",ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo ),0) AS NetTotal_I " +

				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				   "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CA' " +
					"AND PaymentNo = H.PaymentNo),0) AS TotalCash " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CQ' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalCheq " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'DR' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalDraff " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CR' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalCredit " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail" +
				    " WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'TR' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalTransfer " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'DC' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalDisc " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CA' " +
					"AND PaymentNo = H.PaymentNo " +
					"AND PaymentAmt < 0) ,0) AS TotalDiscNote " +
				",ifnull((SELECT TotalCoupon FROM OrderHeader WHERE OrderNo = D.InvNo),0) AS TotalCoupon " +

				",H.CustNo,C.CustName " +
				"FROM PaymentDetail D INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo" +
				" INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE (H.PaymentDate >= ?" +
				" AND H.PaymentDate <=?)";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		if( !xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("") ) {
			Fav += " AND H.SalesNo =?";
			args.add(xSalesNo);
		}
		if (!TextUtils.isEmpty(xCustNo)) {
			Fav += " AND H.CustNo =?";
			args.add(xCustNo);
		}
		// The PaymentStatus filter sits in HAVING and works because PaymentStatus is a grouped
		// column.
		Fav +=
				" GROUP BY H.PaymentNo,H.PaymentDate,D.InvNo " +
				",H.TotalCash,H.TotalCheq,H.TotalDraff,H.TotalTransfer,H.TotalCoupon,H.TotalDiscNote" +
				",H.TotalOther,H.TotalDisc " +
				",C.CustName,H.PaymentStatus " +
				",C.BusinessType " +
				"HAVING H.PaymentStatus IN ('P','R','C') " +
				"ORDER BY H.PaymentDate,H.PaymentNo,D.InvNo,C.CustName";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	public static Cursor getItemCodeVS() {
		// Only items with a van stock row holding a positive quantity are returned, because the
		// WHERE condition drops the rows the outer join fills with null.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S " +
				"ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)" +
				" WHERE Item.IsCancel = 0 " +
				"AND (S.OnhandQty > 0  AND S.OnhandQty <>'') " +
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor getItemCodeVS2(String iClassCode) {
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S " +
				"ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)" +
				" WHERE Item.IsCancel = 0 " +
				"AND Item.ClassCode=? "+
				"AND (S.OnhandQty > 0  AND S.OnhandQty <>'') " +
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
		return c;
	}

	public static Cursor getItemCodeOB2(String iClassCode) {
		// Here items without a stock row are kept, and ifnull reports them with OnhandQty 0.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S " +
				"ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)" +
				" WHERE Item.IsCancel = 0 " +
				"AND Item.ClassCode=? "+
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
		return c;
	}

	public static Cursor getItemCode2(String iClassCode) {
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				"FROM Item " +
				"WHERE Item.IsCancel = 0 " +
				"AND Item.ClassCode=? "+
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
		return c;
	}


// ### Item Code VS Type
	public Cursor getItemCodeVS_(String ByClass ,String ByCategory
			,Boolean iIsCase ,Boolean iIsBottle
			,Boolean iIsFree ) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				",S.OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? " +
				"WHERE Item.IsCancel = 0 " +
				"AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";
		args.add(String.valueOf(Sales.VanNo));

		Fav +=" AND Item.Approved = 1";

		if(iIsCase) Fav +=" AND Item.IsCase = 1";
		else  Fav +=" AND Item.IsCase = 0";

		// Bottle items are those whose class and category are both '999'. Every other item needs
		// both codes to differ from '999'.
		if(iIsBottle) {
			Fav +=" AND Item.ClassCode = '999'";
            Fav +=" AND Item.CategoryCode = '999'";
		}
		else {
            Fav +=" AND Item.ClassCode <> '999'";
            Fav +=" AND Item.CategoryCode <> '999'";
        }

		// When iIsFree is false, no Factor10 condition is added.
		if(iIsFree) Fav +=" AND Item.Factor10 = 1";

		// "-2" means all classes or all categories.
		if("-2".equals(ByClass)) { //AllClass
			if( !"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
				Fav +=" AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		}
		else if("-2".equals(ByCategory)) { //AllCategory : Class
			Fav +=" AND Item.ClassCode = ?";
			args.add(String.valueOf(ByClass));
		}
		else if("-1".equals(ByCategory)) { //NoCategory:
			Fav +=" AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(String.valueOf(ByClass));
			args.add(String.valueOf(ByCategory));
		}
		else {
			Fav +=" AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(String.valueOf(ByClass));
			args.add(String.valueOf(ByCategory));
		}

		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

}
