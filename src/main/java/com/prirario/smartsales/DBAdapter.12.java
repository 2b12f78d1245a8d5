package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {

	/**
	 * Every query method, static or not, reads this one shared connection, so it must be open
	 * before any of them is called.
	 */
	private static SQLiteDatabase db;

	public Cursor Select_SalesReport_TWL_ExcludeFreeItem(String iClassCode,
			String iFromDate, String iToDate, String iVanNo) {
		// An item is listed if the van has a non-free order line or a refund line with Amount
		// above zero in the range. SUM over no rows gives NULL, so an item with only refunds
		// returns NULL OrderQty and OrderNet, and one with only orders returns NULL RefundQty and
		// RefundNet.
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc "
				+ " ,i.ClassCode as ClassCode,Class.ClassName as ClassName,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName "
				+ " ,(select sum(OrderQty) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderQty "
				+ " ,(select sum(RefundQty) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode  and D.Amount > 0) AS RefundQty "
				+ " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht)"
				+ " from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderNet "
				+ " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht)"
				+ " from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode and D.Amount > 0) AS RefundNet "
				+ " FROM Item i"
				+ " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode"
				+ " INNER JOIN Class ON i.ClassCode = Class.ClassCode "
				+ " WHERE (i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') AND H.VanNo = ?"
				+ " and D.IsFree = 0 "
				+ " )  "
				+ " OR i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') AND H.VanNo = ?"
				+ " and D.Amount > 0 "
				+ " )"
				+ ")"
				+ " ";

		// The placeholders bind by position. Each of the six subqueries takes from-date, to-date
		// and van in that order, so this loop gives 18 values. A new subquery must add its own
		// triple at the matching place.
		List<String> args = new ArrayList<String>();
		// Each of the six subqueries filters by the date range and the van
		for (int n = 0; n < 6; n++) {
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
			args.add(String.valueOf(iVanNo));
		}

		// Class codes "-1" and "-2" skip the class filter. The clause is added after the closing
		// parenthesis of the WHERE group, so it narrows both the order and the refund branch, and
		// its value must be the last argument.
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav = Fav + " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}

		// The caller owns the returned cursor and must close it.
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;

	}

	public Cursor Select_SalesReport_TWL_ExcludeFreeItem_20170704(
			String iClassCode, String iFromDate, String iToDate) {
	    // This is the same report across all vans. Here the refund subqueries have no Amount
	    // filter, so every refund line counts.
	    String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc "
				+ " ,i.ClassCode as ClassCode,Class.ClassName as ClassName,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName "
				+ " ,(select sum(OrderQty) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderQty "
				+ " ,(select sum(RefundQty) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') where D.ItemCode = i.ItemCode) AS RefundQty "
				+ " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht)"
				+ " from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderNet "
				+ " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht)"
				+ " from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') where D.ItemCode = i.ItemCode) AS RefundNet "
				+ " FROM Item i"
				+ " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode"
				+ " INNER JOIN Class ON i.ClassCode = Class.ClassCode "
				+ " WHERE (i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') and D.IsFree = 0 "
				+ " )  "
				+ " OR i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') "
				+ " )"
				+ ")"
				+ " ";

		// Six subqueries with two placeholders each give 12 values, and the optional class code
		// comes last.
		List<String> args = new ArrayList<String>();
		// Each of the six subqueries filters by the date range
		for (int n = 0; n < 6; n++) {
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
		}
	
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav = Fav + " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	// Report TWL Exclude Free Item
	public Cursor Select_SalesReport_TWL_ExcludeFreeItem_(String iClassCode, String iFromDate, String iToDate) {
		List<String> args = new ArrayList<String>();
		// Order lines count as positive. The UNION branch adds refunds with quantity and amount
		// negated, and only for items with no qualifying order line in the range. A refund of 3
		// units worth 150 shows as OrderQty -3 and NetAmount -150. VS% orders need status P or R,
		// while OB% orders count in any status but C.
		String Fav = "SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty"
			+ " ,SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount"
			+ " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName"
			+ " ,'' AS DisplayQty"
			+ " FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
			+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
			+ " AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))"
			+ " AND D.IsFree = 0 ";
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
			if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
				Fav = Fav + " AND Item.ClassCode = ?";
				args.add(String.valueOf(iClassCode));
			}
			Fav = Fav	+ " INNER JOIN Item ON D.ItemCode = Item.ItemCode"
			+ " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode"
			+ " INNER JOIN Class ON Item.ClassCode = Class.ClassCode "
			+ " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
			+ " UNION"
			+ " SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty"
			+ ",SUM(-D.NetAmount) AS NetAmount"
			+ " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName"
			+ " ,'' AS DisplayQty"
			+ " FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
			+ " AND H.RefundDate BETWEEN ? AND ?"
			+ " "
			+ " AND H.RefundStatus <> 'C'"
			+ " INNER JOIN Item ON D.ItemCode = Item.ItemCode"
			+ " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode"
			+ " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
			// Placeholders bind in the order they appear in the final string, so each add must
			// follow the fragment holding its placeholder: from, to, optional class, from, to,
			// optional class, then from, to for the NOT IN subquery.
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
				if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
					Fav = Fav + " AND Item.ClassCode = ?";
					args.add(String.valueOf(iClassCode));
				}
				Fav = Fav + " AND D.ItemCode NOT IN (" 
				+ " SELECT DISTINCT OD.ItemCode FROM OrderDetail OD INNER JOIN OrderHeader OH ON OD.OrderNo = OH.OrderNo"
			+ " AND OH.OrderStatus <> 'C' AND OH.OrderDate BETWEEN ? AND ?"
			+ " AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%'))"
			+ " AND OD.IsFree = 0"
			+ " )"
			+ " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";
				args.add(String.valueOf(iFromDate));
				args.add(String.valueOf(iToDate));
		
		Log.i("byDD", "Select_SalesReport_TWL_ExcludeFreeItem="+Fav);
		
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	
	// Report TWL transfers
	public Cursor Select_TransferReport_TWL(String iClassCode, String iFromDate, String iToDate) {
		List<String> args = new ArrayList<String>();
		// Only transfer documents of type '1' with status F or R count. Lines match the header on
		// both DocNo and TransacType, so lines of another type that share a document number are
		// not mixed in.
		String Fav = " SELECT D.ItemCode"
				+ " ,SUM(D.Qty) AS Qty"
				+ " ,Item.ItemDesc"
				+ " ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
				+ " ,SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount"
				+ " ,'' AS DisplayQty"
				+ " FROM Transac_Detail D INNER JOIN Transac_Header H ON D.DocNo = H.DocNo"
				+ " AND D.TransacType = H.TransacType AND H.DocStatus IN ('F','R')"
				+ " AND H.DocDate BETWEEN ? AND ?"
				+ " AND H.TransacType IN ('1')"
				+ " INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode"
				+ " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		
		// The class condition lands in the ON clause of the inner Class join, which still drops
		// other classes. It must be added before the GROUP BY that follows.
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav = Fav + " AND Item.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
				
		Fav = Fav + " GROUP BY D.ItemCode,Item.ItemDesc"
				+ " ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
				+ " ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	// Select Unit
	public static Cursor getUnitOfItem(String iItemCode) {
		String Fav = ""
				+ "\tSELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ?"
				+ " ORDER BY UOI.UnitFactor DESC";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	/**
	 * Only units with UnitStatus '2' are returned. The cursor may hold no row or several, so
	 * callers must handle both.
	 */
	public static Cursor Get_UnitCode_Default(String iItemCode) {
		String Fav = " SELECT DISTINCT UnitCode"
				+ " FROM UnitOfItem"
				+ " WHERE ItemCode = ?"
				+ " AND UnitStatus = '2'";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor Get_UnitCode_DefaultBarcode(String iBarcode) {
		String Fav = " SELECT DISTINCT UnitCode"
				+ " FROM UnitOfItem"
				+ " WHERE Barcode = ?"
				+ " AND UnitStatus = '2'";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iBarcode) });
		return c;
	}

	public static Cursor Get_UnitCode(String iOrderNo, String iItemCode, Short iSeq) {
		String Fav = " SELECT DISTINCT UnitCode" + " FROM OrderDetail"
				+ " WHERE OrderNo = ? AND Seq = ?" + " AND ItemCode = ?";

		// String.valueOf turns a null argument into the text "null", so a null never binds as SQL
		// NULL. It matches only a column holding that text.
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iOrderNo), String.valueOf(iSeq),
				String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor Get_PromGroupDesc(String _groupcode) {
		String Fav = " SELECT GroupDesc FROM PromGroup WHERE GroupCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(_groupcode) });
		return c;
	}

	// Select Unit Order
	public Cursor getUnitName(String iPriceListNo, String iItemCode) {

		// RTRIM on both sides lets codes stored with trailing spaces match. The price-list join
		// adds no column and no filter, but the unit row repeats once for each matching price-list
		// row.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iItemCode) });
		return c;
	}

	// Select Unit Order
	public  Cursor getUnitNameBarcode(String iPriceListNo, String iBarcode) {

		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.Barcode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iBarcode) });
		return c;
	}

	// Select Unit Order
	public  Cursor getUnitNameBarcode(String iBarcode) {

		// With no PriceListNo condition, a unit row repeats once for every price-list row of that
		// item and unit, or appears once if there are none.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " WHERE RTRIM(UI.Barcode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iBarcode) });
		return c;
	}
	// Select Unit Order
	public Cursor getUnitName_All( String iItemCode) {

		// There is no UnitStatus filter, so units of every status are returned.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor Select_UnitOfItem_Order(final String iPriceListNo, final String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iItemCode) });
		return c;
	}
	public static Cursor Select_UnitOfItem_All(final String iItemCode){
		
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	// Select Unit Order
	public static Cursor getUnitofItem(String iPriceListNo, String iItemCode, String iUnitCode) {

		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitCode) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iItemCode),
				String.valueOf(iUnitCode) });
		Log.i("byDD", "getUnitofItem" + Fav);
		return c;
	}

	/**
	 * Without a price list, each unit row repeats once per price-list row for that item and unit.
	 */
	public static Cursor getUnitofItem(String iItemCode, String iUnitCode) {

		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitCode) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return c;
	}
	public static Cursor getSales(String iSalesNo)
	{
		String Fav = " SELECT SalesNo,SalesName,Passwd,CompanyID,PaymentCode,SupNo,VanNo,WhsCode,OrderType"
				   + " ,OrderFormat,OrderNo,RefundFormat,RefundNo,ReqFormat,ReqNo,CountFormat,CountNo"
				   + " ,RewardFormat,RewardNo,PaymentFormat,PaymentNo"
				   + " ,POrderFormat,POrderNo"
				   + " ,BuyBottleFormat,BuyBottleNo"
				   + " ,CaseInsuranceFormat,CaseInsuranceNo,CaseRefundFormat,CaseRefundNo"
				   + " ,TempInvFormat,TempInvNo"
				   + " ,TransferFormat,TransferNo"
				   + " ,CustStockFormat,CustStockNo"
				   + " ,SurveyFormat,SurveyNo"
				   + " ,ItemDisc,GroupDisc,CustDisc,ShopTypeDisc"
		   		   + " ,UseGPS"
		   		   + " ,BranchCode,PrefixCode";
		// Only the stored SalesNo is trimmed, so trailing spaces in the argument still prevent a
		// match.
		Fav += " FROM Sales WHERE RTRIM(SalesNo) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iSalesNo) });
		return c;		
	}
}
