package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Builds and runs SQLite queries and returns the cursors open. The caller owns each cursor and
 * must close it.
 */
public class DBAdapter {

	/**
	 * Static, so all DBAdapter instances share one handle. Every method dereferences it unchecked,
	 * so it must be open before any call.
	 */
	private static SQLiteDatabase db;

	public Cursor SelectProductAll_Search_Request(String ByVanNo, String ByClass, String ByCategory, String byItemCode) {
		// ItemCode is aliased as _id because Android's CursorAdapter requires a column of that
		// name.
		String Fav = " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ";
		Fav += " ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode and vanno = ?), 0) AS OnhandQty ";
		Fav += " FROM Item i ";

		Fav += " WHERE i.IsCancel = 0 AND i.Approved = 1 ";
		// Prefix match on code or description. Any '%' or '_' typed by the user acts as a
		// wildcard.
		Fav += " AND (i.ItemCode Like(? || '%')";
		Fav += " OR i.ItemDesc Like(? || '%')) ";
		Fav += " ORDER BY i.ClassCode,i.CategoryCode,i.ItemCode";

		// ByVanNo must come first because its placeholder sits in the select-list subquery, which
		// precedes the two LIKE placeholders in the SQL text.
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByVanNo), String.valueOf(byItemCode), String.valueOf(byItemCode) });
		return c;
	}
	public Cursor SelectProductAll_Search(String ByVanNo, String ByClass, String ByCategory, String byItemCode) {
		String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ";
		Fav += " ,ifnull(S.OnhandQty, 0) AS OnhandQty ";
		// No van is given in the join, so an item returns one row for each van holding it. An item
		// with no stock row gets 0.
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		Fav += " WHERE Item.IsCancel = 0 AND Item.Approved = 1 ";
		Fav += " AND (Item.ItemCode Like(? || '%')";
		Fav += " OR Item.ItemDesc Like(? || '%')) ";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(byItemCode), String.valueOf(byItemCode) });
		return c;
	}
	public Cursor SelectProductAll_SearchBarcode(String ByClass, String ByCategory, String byItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ";
		Fav += " ,UI.Barcode ";
		Fav += " ,S.OnhandQty ";
		// RTRIM makes codes match despite trailing spaces. An item appears once for each
		// UnitOfItem row.
		Fav += " FROM Item INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) ";
		Fav += " LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		String[] args = null;
		Fav += " WHERE Item.IsCancel = 0";
		// An empty byItemCode leaves args null and returns every approved item. A null byItemCode
		// throws here.
		if (byItemCode.length() > 0) {
			Fav += "  AND UI.Barcode = ?";
			args = new String[] { byItemCode };
		}

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public Cursor SelectStockOnVan(String ByClass, String ByCategory, String iVanNo) {
		String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty ";
		// The amount columns are fixed at 0.00 in the query.
		Fav += " ,0.00 AS OnhandAmount,0.00 AS DamageAmount ";
		Fav += " ,Item.ItemDesc ";
		Fav += " ,Item.ClassCode,Item.CategoryCode ";
		Fav += " FROM StockOnVan S ";
		Fav += " INNER JOIN Item ON S.ItemCode = Item.ItemCode";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE S.VanNo = ?";
		args.add(String.valueOf(iVanNo));

		// When ByClass is "-2", a ByCategory of "-2" or "-1" adds no category filter.
		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ?";
				args.add(String.valueOf(ByClass));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// Only rows with stock on hand or damaged stock are listed.
		Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0)";

		Fav += " ORDER BY S.VanNo,S.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}	
	public Cursor SelectStockOnVan_NEW(String ByClass, String ByCategory, String iVanNo) {
		String Fav = "SELECT S.ItemCode AS _id, S.ItemCode,Item.ItemDesc,S.OnhandQty,S.DamageQty ";
		Fav += " FROM StockOnVan S ";
		Fav += " INNER JOIN Item ON S.ItemCode = Item.ItemCode";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE S.VanNo = ?";
		args.add(String.valueOf(iVanNo));

		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ?";
				args.add(String.valueOf(ByClass));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// Uses "<> 0", so rows with negative on-hand quantity are also listed.
		Fav += " AND (S.OnhandQty <> 0 OR S.DamageQty > 0)";

		Fav += " ORDER BY S.VanNo,S.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	public Cursor SelectProduct(String ByClass, String ByCategory, String iItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode ";
		Fav += " ,S.OnhandQty ";
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			// Substring match on either column. The same text is bound twice, once per
			// placeholder.
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// NULL from a missing stock row fails "> 0", so items without a StockOnVan row are
		// excluded despite the outer join.
		Fav += " AND (S.OnhandQty > 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	public Cursor SelectProduct_NEW(String ByClass, String ByCategory, String iItemCode) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ";
		Fav += " ,S.OnhandQty ";
		// The van filter is in the ON clause, so its argument is added before any WHERE argument;
		// the rest of the list must keep the text order of the placeholders.
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = ? ";
		// Every placeholder is bound through String.valueOf, so a null value binds as the text
		// "null".
		args.add(String.valueOf(Sales.VanNo));

		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ?";
				args.add(String.valueOf(ByClass));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// A NULL quantity from an item with no stock row for this van fails this test, so those
		// items are dropped. Negative quantities pass, unlike the "> 0" test in SelectProduct.
		Fav += " AND (S.OnhandQty <> 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";
		
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	public Cursor SelectProductSearch(String ByClass, String ByCategory, String iItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode ";
		Fav += " ,S.OnhandQty ";
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		Fav += " AND (S.OnhandQty > 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	public Cursor SelectProductSearch_NEW(String ByClass, String ByCategory, String iItemCode) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ";
		Fav += " ,S.OnhandQty ";
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = ? ";
		args.add(String.valueOf(Sales.VanNo));

		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		Fav += " AND (S.OnhandQty <> 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	public Cursor SelectSalesTarget(String ByYearMonth, String ByType, String iSalesNo) {
		String Fav = "SELECT SalesNo,YearMonth,TargetType,TargetCode,TargetQty,TargetUnit,TargetUnitFactor ";
		Fav += " ,ActualQty,ActualUnit,ActualUnitFactor,TargetAmt,ActualAmt,TargetPoint,ActualPoint ";
		Fav += " FROM Target WHERE SalesNo = ? AND YearMonth = ? AND TargetType = ?";
		Fav += " ORDER BY YearMonth,TargetType,TargetCode";
		// The argument order follows the WHERE clause (sales, month, type), not the parameter
		// order.
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iSalesNo), String.valueOf(ByYearMonth), String.valueOf(ByType) });
		return c;
	}

	public Cursor Select_PromTargetSales(String ByYearMonth, String iSalesNo) {
		String Fav = " SELECT T.ItemCode,T.ActualAmt ";
		Fav += " ,Item.ItemDesc ";
		Fav += " FROM PromTargetSales T ";
		Fav += " LEFT OUTER JOIN Item ON T.ItemCode = Item.ItemCode ";
		// ByYearMonth is matched against TargetCode. The outer join leaves ItemDesc NULL for codes
		// with no Item row.
		Fav += " WHERE T.TargetCode = ? AND T.SalesNo = ?";
		Fav += " ORDER BY T.TargetCode,T.SalesNo,T.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByYearMonth), String.valueOf(iSalesNo) });
		return c;
	}

	//  ======================== Sales report by item (TWL layout) ====================
	public Cursor Select_SalesReport_TWL_IncludeFreeItem_(String iClassCode, String iFromDate, String iToDate) {
		// Placeholders appear in the order orders, class, refunds, class, then order dates in the
		// subquery. Every args.add follows the SQL text in that order.
		ArrayList<String> args = new ArrayList<String>();
		//--  Order
		String Fav = " SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty ";
		// Net of the four per-line discounts. For example, 100 - 5 - 3 - 2 - 1 gives 89.
		Fav += " ,SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount ";
		Fav += " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ";
		// An empty DisplayQty is selected so both UNION branches have the same column count.
		Fav += " ,'' AS DisplayQty";
		Fav += " FROM OrderDetail D";
		// BETWEEN includes both the from and to dates.
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'";
		Fav += " AND H.OrderDate BETWEEN ? AND ?";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		// VS orders count only in status P or R. OB orders count in any status except C.
		Fav += " AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))";
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND Item.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		Fav += " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		Fav += " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		Fav += " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";
		Fav += " UNION";
		//--  Refund
		Fav += " SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty,SUM(-D.NetAmount) AS NetAmount ";
		Fav += " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ";
		Fav += " ,'' AS DisplayQty";
		Fav += " FROM RefundDetail D";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundDate BETWEEN ? AND ?  AND H.RefundStatus <> 'C'";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		Fav += " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND Item.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		// Refunded items that were not ordered in the period
		Fav += " AND D.ItemCode NOT IN (";
		Fav += " SELECT DISTINCT OD.ItemCode";
		Fav += " FROM OrderDetail OD";
		Fav += " INNER JOIN OrderHeader OH ON OD.OrderNo = OH.OrderNo AND OH.OrderStatus <> 'C'";
		Fav += " AND OH.OrderDate BETWEEN ? AND ?";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%'))";
		Fav += " ) GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";

		Log.i("byDD", "Select_SalesReport_TWL_IncludeFreeItem=" + Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));

		return c;
	}
	
	
	public Cursor Select_SalesReport_TWL_IncludeFreeItem(String iClassCode, String iFromDate, String iToDate, String iVanNo) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc  ";
		Fav += " ,i.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName  ";
		
		// SUM over no matching rows gives NULL. An item that was only refunded has a NULL
		// OrderQty, and a NULL OrderNet.
		Fav += " ,(select sum(OrderQty) from OrderDetail D ";
		// Each of the four correlated subqueries needs its own from-date, to-date and van
		// arguments. That gives 12 arguments before the IN lists and 18 before the class filter.
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderQty ";
		
		Fav += " ,(select sum(RefundQty) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundQty ";
		

		Fav += " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D ";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderNet ";
		
		// Refund net subtracts only AvgDiscPerAmt and AvgDiscbaht, unlike the four discounts used
		// for orders. RefundQty is summed as positive here.
		Fav += " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundNet ";

		Fav += " FROM Item i";
		Fav += " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON i.ClassCode = Class.ClassCode ";
		
		Fav += " WHERE (i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from OrderDetail D";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " ) ";
		Fav += "  OR i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from RefundDetail D";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " )) ";

		// This filter is appended after the closing parenthesis, so it is ANDed with both IN lists
		// together.
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		
		Log.i("byDD", "Select_SalesReport_TWL_IncludeFreeItem=" + Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));

		return c;
	}
	
	/**
	 * Same as Select_SalesReport_TWL_IncludeFreeItem but without the van filter, so each subquery
	 * binds only the two dates.
	 */
	public Cursor Select_SalesReport_TWL_IncludeFreeItem_20170704(String iClassCode, String iFromDate, String iToDate) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc  ";
		Fav += " ,i.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName  ";
		
		Fav += " ,(select sum(OrderQty) from OrderDetail D ";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderQty ";
		
		Fav += " ,(select sum(RefundQty) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundQty ";
		

		Fav += " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D ";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderNet ";
		
		Fav += " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundNet ";

		Fav += " FROM Item i";
		Fav += " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON i.ClassCode = Class.ClassCode ";
		
		Fav += " WHERE (i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from OrderDetail D";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R')  ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " ) ";
		Fav += "  OR i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from RefundDetail D";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R')  ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " )) ";

		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		
		Log.i("byDD", "Select_SalesReport_TWL_IncludeFreeItem=" + Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));

		return c;
	}
	
}
