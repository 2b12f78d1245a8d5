/*
 * Looks up products, their units of measure, unit prices from price lists, and stock on a van, all
 * from the app's local SQLite tables. Single-record lookups copy the first matching row into
 * shared static fields: the top-level product fields, the nested SKU holder or the nested
 * UnitOfItem holder. They set IsRecord to true or false, so a caller reads those fields right
 * after the call and before another lookup overwrites them. List lookups return an open Cursor
 * that the caller must close, or null if building or running the query failed. SQL is built in two
 * ways: some methods splice values into quoted literals through SqlEscape, and others pass ?
 * placeholders and arguments to rawQuery. Failures are reported by a dialog and a log line rather
 * than thrown.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.util.Log;

public class Products {
	/**
	 * Scratch SQL text. Each method that builds a query overwrites it from scratch, so its value
	 * only has meaning during the call that set it.
	 */
	private static String cmdtext;
	/**
	 * The top-level product fields below are written by both GetProductSKU overloads that take a
	 * stock flag and by Get_ProductSKU. They keep the last item read until one of those runs
	 * again.
	 */
	public static Double Cost;
	public static Double Price;
	public static Integer PackSize;
	public static String ItemCode;
	public static String ItemDesc;
	public static String ClassCode;
	public static String CategoryCode;
	public static String IsCancel;
	public static Double Weight;
	public static Integer MinStock;
	public static Integer MaxStock;
	public static String VatStatus;
	public static String UnitName;
	public static Integer DiscSeq;
	public static Double Target;
	public static String TaxCode;
	public static Double Factor1;
	public static Double Factor2;
	public static Double Factor3;
	public static Double Factor4;
	public static Double Factor5;
	public static Double Factor6;
	public static Double Factor7;
	public static Double Factor8;
	public static Double Factor9;

	/**
	 * Read with getShort. Mix, IsCase and NoDisc hold the Item table's small integer flags as
	 * stored.
	 */
	public static Short IsCase;
	public static Short NoDisc;

	public static Double Factor10;
	public static Short Mix;
	public static CursorWindow cursorWindow = new CursorWindow(true);

	private static Boolean result;
	/**
	 * True after a product lookup found a row. False after a miss, and also after an exception in
	 * the four-argument GetProductSKU.
	 */
	public static Boolean IsRecord;

	/**
	 * The van's on-hand count for the last item read. The four-argument GetProductSKU sets it to 0
	 * on a miss or error.
	 */
	public static Integer OnhandQty;
	public static Integer OnhandQtyCS;
    public static Integer OnhandQtyPC;

	public static String ItemCodeSearch = "";

	/**
	 * Static holder for one unit-of-measure row of one item. Many lookups share it, and each
	 * writes only some fields. Any field a lookup does not write keeps the value from an earlier
	 * lookup. For example, GetUnitOfItem leaves UnitStatus untouched, so callers should read only
	 * the fields the method they called sets.
	 */
	public static class UnitOfItem {
		public static String ItemCode;
		public static Boolean IsRecord;
		public static String UnitCode;
		public static String UnitName;

		public static String CardID;
		public static Double UnitFactor;
		public static Double UnitPrice;
		public static Double UnitCost;
		public static Double PriceList;
		public static Double PriceListCost;

		public static Short UnitStatus;

		public static String Barcode;
	}

	/**
	 * A separate static holder filled only by GetProductSKU(context, code). Reading an item here
	 * leaves the top-level product fields as they were.
	 */
	public static class SKU {
		public static String ItemCode;
		public static Boolean IsRecord;

		public static Double Cost;
		public static Double Price;
		public static Integer PackSize;
		public static String ItemDesc;
		public static String ClassCode;
		public static String CategoryCode;
		public static String IsCancel;
		public static Integer MinStock;
		public static Integer MaxStock;
		public static String VatStatus;
		public static String UnitName;

		public static Integer DiscSeq;
		public static Double Target;
		public static Double Weight;
		public static String TaxCode;
		public static Double Factor1;
		public static Double Factor2;
		public static Double Factor3;
		public static Double Factor4;
		public static Double Factor5;
		public static Double Factor6;
		public static Double Factor7;
		public static Double Factor8;
		public static Double Factor9;
		public static Double Factor10;
		public static Short Mix;
		public static Short IsCase;
		public static Short NoDisc;
		public static Integer OnhandQty;
		public static Integer OnhandQtyCS;
        public static Integer OnhandQtyPC;

	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String SqlEscape(String value) {
		// Example: O'Neil becomes O''Neil, which SQLite reads back as O'Neil inside '...'. A null
		// argument returns null, and Java string concatenation then writes the four letters null
		// between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Copies one approved, not-cancelled item into the top-level fields. The query joins
	 * StockOnVan on ItemCode alone, with no van condition, and keeps the first row in ItemCode
	 * order. With HasStock, iFree also limits the match to items whose Factor10 is 1. Without
	 * HasStock, iFree has no effect on the query.
	 */
	public static void GetProductSKU(Context context, String iItemCode, Boolean HasStock, Boolean iFree) {
		Cursor cProduct = null;
		try {

			if (HasStock) {
				// With HasStock, the WHERE tests StockOnVan.OnhandQty <> 0. An item with no stock
				// row has NULL there, and NULL <> 0 is not true, so the outer join acts like an
				// inner join. Negative quantities still pass, because the test is <> 0, not > 0.
				cmdtext = "  SELECT"
						+ " Item.ItemCode as _id"
						+ ",Item.ItemCode"
						+ ",Item.ItemDesc"
						+ ",Item.Cost"
						+ ",Item.Price"
						+ ",Item.PackSize"
						+ ",Item.ClassCode"
						+ ",Item.CategoryCode"
						+ ",Item.IsCancel"
						+ ",Item.MinStock"
						+ ",Item.MaxStock"
						+ ",Item.VatStatus"
						+ ",Item.UnitName"
						+ ",Item.DiscSeq"
						+ ",Item.Target"
						+ ",Item.Weight"
						+ ",Item.TaxCode "
						+ ",Item.Factor1"
						+ ",Item.Factor2"
						+ ",Item.Factor3"
						+ ",Item.Factor4"
						+ ",Item.Factor5 "
						+ ",Item.Factor6"
						+ ",Item.Factor7"
						+ ",Item.Factor8"
						+ ",Item.Factor9"
						+ ",Item.Factor10 "
						+ ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty "
						+ ",Item.Mix"
						+ ",Item.IsCase"
						+ ",Item.NoDisc"
						+ " FROM Item LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode"
						+ " WHERE Item.ItemCode = '"+ SqlEscape(iItemCode) +"' AND Item.IsCancel = 0 AND StockOnVan.OnhandQty <> 0";
						// Factor10 = 1 is the same free-goods marker that Select_Product_VS and
						// the template lists use.
						if(iFree)
						{
							cmdtext+="  AND Item.Factor10 = 1";
						}
						cmdtext+=" AND Item.Approved = 1"
						+ " ORDER BY Item.ItemCode";
			} else {
				// Without the stock test, items with no StockOnVan row are still found, and ifnull
				// reports their OnhandQty as 0.
				cmdtext = "  SELECT"
						+ " Item.ItemCode as _id"
						+ ",Item.ItemCode"
						+ ",Item.ItemDesc"
						+ ",Item.Cost"
						+ ",Item.Price"
						+ ",Item.PackSize"
						+ ",Item.ClassCode"
						+ ",Item.CategoryCode"
						+ ",Item.IsCancel"
						+ ",Item.MinStock"
						+ ",Item.MaxStock"
						+ ",Item.VatStatus"
						+ ",Item.UnitName"
						+ ",Item.DiscSeq"
						+ ",Item.Target"
						+ ",Item.Weight"
						+ ",Item.TaxCode "
						+ ",Item.Factor1"
						+ ",Item.Factor2"
						+ ",Item.Factor3"
						+ ",Item.Factor4"
						+ ",Item.Factor5 "
						+ ",Item.Factor6"
						+ ",Item.Factor7"
						+ ",Item.Factor8"
						+ ",Item.Factor9"
						+ ",Item.Factor10 "
						+ ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty "
						+ ",Item.Mix"
						+ ",Item.IsCase"
						+ ",Item.NoDisc"
						+ " FROM Item LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode"
						+ " WHERE Item.ItemCode = '"+ SqlEscape(iItemCode) +"' AND Item.IsCancel = 0 AND Item.Approved = 1"
						+ " ORDER BY Item.ItemCode";
			}
			
			// Pauses the calling thread for 200 ms before the query. If the sleep is interrupted,
			// the trace is printed and the query still runs.
			try { 
		        Thread.sleep(200);
		    } catch(InterruptedException e){
		        e.printStackTrace(); 
		    }
            
            // The count check comes before moveToFirst, so an empty result takes the miss branch
            // below, not the copy.
            cProduct = DBAdapter.ExecuteQuery(cmdtext);
			if (cProduct.getCount() > 0) {
				if (cProduct.moveToFirst()) {

					IsRecord = true;

					// Columns are looked up by name, so each name here must match a column or
					// alias in the SELECT list above. Renaming one without the other makes
					// getColumnIndex return -1, and the read fails into the catch.
					ItemCode = 		cProduct.getString(cProduct.getColumnIndex("ItemCode"));
					ItemDesc = 		cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
					Cost = 			cProduct.getDouble(cProduct.getColumnIndex("Cost"));
					Price = 		cProduct.getDouble(cProduct.getColumnIndex("Price"));
					PackSize = 		cProduct.getInt(cProduct.getColumnIndex("PackSize"));
					ClassCode = 	cProduct.getString(cProduct.getColumnIndex("ClassCode"));
					CategoryCode = 	cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
					IsCancel = 		cProduct.getString(cProduct.getColumnIndex("IsCancel"));
					MinStock = 		cProduct.getInt(cProduct.getColumnIndex("MinStock"));
					MaxStock = 		cProduct.getInt(cProduct.getColumnIndex("MaxStock"));
					VatStatus = 	cProduct.getString(cProduct.getColumnIndex("VatStatus"));
					UnitName = 		cProduct.getString(cProduct.getColumnIndex("UnitName"));			
					DiscSeq = 		cProduct.getInt(cProduct.getColumnIndex("DiscSeq"));
					Target = 		cProduct.getDouble(cProduct.getColumnIndex("Target"));
					Weight = 		cProduct.getDouble(cProduct.getColumnIndex("Weight"));
					TaxCode = 		cProduct.getString(cProduct.getColumnIndex("TaxCode"));		
					Factor1 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor1"));
					Factor2 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor2"));
					Factor3 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor3"));
					Factor4 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor4"));
					Factor5 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor5"));
					Factor6 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor6"));
					Factor7 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor7"));
					Factor8 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor8"));
					Factor9 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor9"));
					Factor10 = 		cProduct.getDouble(cProduct.getColumnIndex("Factor10"));
					Mix = 			cProduct.getShort(cProduct.getColumnIndex("Mix"));
					IsCase = 		cProduct.getShort(cProduct.getColumnIndex("IsCase"));
					NoDisc = 		cProduct.getShort(cProduct.getColumnIndex("NoDisc"));	
					// OnhandQty is the ifnull'd alias, so it is 0 rather than NULL when the item
					// has no stock row.
					OnhandQty=		cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));	
				}
			}else{
				// On a miss only IsRecord, ItemCode and OnhandQty are reset. Description, prices
				// and factors still hold the previously loaded item, so callers must test IsRecord
				// before using them.
				IsRecord = false;
				ItemCode = iItemCode;
				OnhandQty = 0;
			}		
		} catch (Exception e) {
			// An error resets the same three fields as a miss, then shows a dialog through
			// Function.Msg and logs. Nothing is rethrown, so the caller sees only IsRecord false.
			IsRecord = false;
			ItemCode = iItemCode;
			OnhandQty = 0;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Products.GetProductSKU)(Products): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Products.GetProductSKU)(Products): " + e.toString());
			e.printStackTrace();
		} finally {
			// Closes the cursor on every path, because this method consumes the whole result
			// itself.
			if (cProduct != null) {
				cProduct.close();
			}
		}
	}
	
	/**
	 * Same copy as the four-argument overload, but into the SKU holder, with the query supplied by
	 * DBAdapter.GetProductSKU. On a miss, IsCancel becomes "0" and all three on-hand counts become
	 * 0. After an exception the SKU fields stay exactly as they were, IsRecord included.
	 */
	public static void GetProductSKU(Context context, String iItemCode) {
		Cursor cProductSKU = null;
		try {

			cProductSKU = DBAdapter.GetProductSKU(iItemCode);
			
			if (cProductSKU.getCount() > 0) {
				if (cProductSKU.moveToFirst()) {

					SKU.IsRecord = true;
					
					SKU.ItemCode = 		cProductSKU.getString(cProductSKU.getColumnIndex("ItemCode"));
					SKU.ItemDesc = 		cProductSKU.getString(cProductSKU.getColumnIndex("ItemDesc"));
					SKU.Cost = 			cProductSKU.getDouble(cProductSKU.getColumnIndex("Cost"));
					SKU.Price = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Price"));
					SKU.PackSize = 		cProductSKU.getInt(cProductSKU.getColumnIndex("PackSize"));
					SKU.ClassCode = 	cProductSKU.getString(cProductSKU.getColumnIndex("ClassCode"));
					SKU.CategoryCode = 	cProductSKU.getString(cProductSKU.getColumnIndex("CategoryCode"));
					SKU.IsCancel = 		cProductSKU.getString(cProductSKU.getColumnIndex("IsCancel"));
					SKU.MinStock = 		cProductSKU.getInt(cProductSKU.getColumnIndex("MinStock"));
					SKU.MaxStock = 		cProductSKU.getInt(cProductSKU.getColumnIndex("MaxStock"));
					SKU.VatStatus = 	cProductSKU.getString(cProductSKU.getColumnIndex("VatStatus"));
					SKU.UnitName = 		cProductSKU.getString(cProductSKU.getColumnIndex("UnitName"));			
					SKU.DiscSeq = 		cProductSKU.getInt(cProductSKU.getColumnIndex("DiscSeq"));
					SKU.Target = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Target"));
					SKU.Weight = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Weight"));
					SKU.TaxCode = 		cProductSKU.getString(cProductSKU.getColumnIndex("TaxCode"));		
					SKU.Factor1 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor1"));
					SKU.Factor2 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor2"));
					SKU.Factor3 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor3"));
					SKU.Factor4 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor4"));
					SKU.Factor5 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor5"));
					SKU.Factor6 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor6"));
					SKU.Factor7 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor7"));
					SKU.Factor8 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor8"));
					SKU.Factor9 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor9"));
					SKU.Factor10 = 		cProductSKU.getDouble(cProductSKU.getColumnIndex("Factor10"));
					SKU.Mix = 			cProductSKU.getShort(cProductSKU.getColumnIndex("Mix"));
					SKU.IsCase = 		cProductSKU.getShort(cProductSKU.getColumnIndex("IsCase"));
					SKU.NoDisc = 		cProductSKU.getShort(cProductSKU.getColumnIndex("NoDisc"));	
					// OnhandQtyCS and OnhandQtyPC are only written on a miss, where both are set
					// to 0. A hit leaves their earlier values.
					SKU.OnhandQty=		cProductSKU.getInt(cProductSKU.getColumnIndex("OnhandQty"));	
					
				}
			}else{
				SKU.IsRecord = false;
				SKU.ItemCode = iItemCode;
				SKU.IsCancel = "0";
				SKU.OnhandQty = 0;
		        SKU.OnhandQtyCS = 0;
		        SKU.OnhandQtyPC = 0;
			}	
			
		} catch (Exception e) {			
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetProductSKU)(Products): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetProductSKU)(Products): " + e.toString());
			e.printStackTrace();
		} finally {
			if (cProductSKU != null) {
				cProductSKU.close();
			}
		}
	}
	
	/**
	 * Finds the unit of an item with the given factor through DBAdapter.GetUnitOfItemByUnitFactor
	 * and copies code, name, factor, price and cost. On a miss, UnitCode is set to "" so a caller
	 * can test it as well as IsRecord. UnitStatus is never written here.
	 */
	public static void GetUnitOfItemByUnitFactor(Context context, String ItemCode, Double UnitFactor) {
		Cursor cUnitOfItem = null;
		try {
			cUnitOfItem = DBAdapter.GetUnitOfItemByUnitFactor(ItemCode,UnitFactor);
			cUnitOfItem.moveToFirst();
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
				UnitOfItem.UnitCode = "";
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "+ e.toString());
			e.printStackTrace();
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}

	/**
	 * Loads the default unit chosen by DBAdapter.Get_DefaultUnit, UnitStatus included. On a miss
	 * only IsRecord and ItemCode change, so UnitCode still holds the previous lookup's value and
	 * IsRecord is the only reliable signal.
	 */
	public static void Get_DefaultUnit(Context context, String ItemCode) {
		Cursor cUnitOfItem = null;
		try {
			cUnitOfItem = DBAdapter.Get_DefaultUnit(ItemCode);
			cUnitOfItem.moveToFirst();
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					UnitOfItem.UnitStatus = cUnitOfItem.getShort(cUnitOfItem.getColumnIndex("UnitStatus"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "+ e.toString());
			e.printStackTrace();
		} finally {

			if (cUnitOfItem != null) cUnitOfItem.close();
		}
	}

	/**
	 * Resolves a unit by its name for one item through DBAdapter.Get_UnitCode, filling the same
	 * fields as Get_DefaultUnit. A miss likewise leaves UnitCode and the prices from an earlier
	 * lookup.
	 */
	public static void Get_UnitCode(Context context, String ItemCode, String iUnitName) {
		Cursor cUnitOfItem = null;
		try {
			cUnitOfItem = DBAdapter.Get_UnitCode(ItemCode, iUnitName);
			cUnitOfItem.moveToFirst();
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {

					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					UnitOfItem.UnitStatus = cUnitOfItem.getShort(cUnitOfItem.getColumnIndex("UnitStatus"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
			}

		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_DefaultUnit)(Products): "+ e.toString());
			e.printStackTrace();
		} finally {

			if (cUnitOfItem != null) cUnitOfItem.close();
		}
	}
	/**
	 * UnitCode is taken from the argument, not from the row, so it is set to what the caller
	 * passed whether the lookup hits or misses. Prices are cleared on neither path.
	 */
	public static void GetUnitOfItem(Context context, String ItemCode, String UnitCode) {
		Cursor cUnitOfItem = null;
		try {
			cUnitOfItem = DBAdapter.GetUnitOfItem(ItemCode,UnitCode);
			cUnitOfItem.moveToFirst();
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = UnitCode;
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
				UnitOfItem.UnitCode = UnitCode;
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "+ e.toString());
			e.printStackTrace();
		} finally {
			
			if (cUnitOfItem != null) cUnitOfItem.close();
		}
	}
	/**
	 * Loads one unit of an item together with its price under a price list. PriceList is the
	 * GroupPriceList price when a row exists for this item, unit and list, and otherwise the
	 * unit's own price. PriceListCost falls back to the unit cost instead. Example: UnitPrice 120
	 * and UnitCost 100 with a list price of 110 give PriceList 110 and PriceListCost 110. With no
	 * list row they give 120 and 100.
	 */
	public static void GetUnitOfItem(Context context, String iPriceListNo,String ItemCode, String UnitCode) {
		Cursor cUnitOfItem = null;
		try {
			// RTRIM on both sides of every comparison lets codes stored with trailing spaces match
			// codes passed without them.
			cmdtext =    " SELECT "
				+ "UI.ItemCode"
				+ ",UI.UnitCode"
				+ ",UI.UnitFactor"
				+ ",UI.UnitPrice"
				+ ",UI.UnitCost "
				+ ",ifnull(PL.UnitPrice,UI.UnitPrice) AS PriceList "
				+ ",ifnull(PL.UnitPrice,UI.UnitCost) AS PriceListCost "
				+ ",Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = '"+ SqlEscape(iPriceListNo) +"'" +
				" WHERE RTRIM(UI.ItemCode) = '"+ SqlEscape(ItemCode) +"' AND RTRIM(UI.UnitCode) = '" + SqlEscape(UnitCode) + "'";
			
			try { 
		        Thread.sleep(200);
		    } catch(InterruptedException e){
		        e.printStackTrace(); 
		    }
            
			// The unit is also joined to Unit by an inner join, so a UnitCode missing from the
			// Unit table yields no row and is treated as a miss.
			cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = UnitCode;
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					UnitOfItem.PriceList = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceList"));
					UnitOfItem.PriceListCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceListCost"));
				}
			} else {
				// A miss does not reset the price fields, so PriceList and PriceListCost keep an
				// earlier item's values.
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
				UnitOfItem.UnitCode = UnitCode;
			
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "+ e.toString());
			e.printStackTrace();
		} finally {
			if (cUnitOfItem != null) {
				cUnitOfItem.close();
			}
		}
	}

	/**
	 * Same lookup and copy as the Double overload, passing the factor as text to the String
	 * overload of DBAdapter.GetUnitOfItemByUnitFactor.
	 */
	public static void GetUnitOfItemByUnitFactor(Context context, String ItemCode, String UnitFactor) {
		Cursor cUnitFactor = null;
		try {
			cUnitFactor = DBAdapter.GetUnitOfItemByUnitFactor(ItemCode,UnitFactor);
			cUnitFactor.moveToFirst();
			if (cUnitFactor.getCount() > 0) {
				if (cUnitFactor.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = cUnitFactor.getString(cUnitFactor.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cUnitFactor.getString(cUnitFactor.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitFactor.getDouble(cUnitFactor.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitFactor.getDouble(cUnitFactor.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitFactor.getDouble(cUnitFactor.getColumnIndex("UnitCost"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
				UnitOfItem.UnitCode = "";
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItemByUnitFactor)(Products): "+ e.toString());
			e.printStackTrace();
		} finally {

			
			if (cUnitFactor != null) cUnitFactor.close();
		}
	}
	/**
	 * Copies the unit that DBAdapter.GetBigUnit returns for the item. UnitStatus is not written,
	 * and a miss leaves UnitCode as it was.
	 */
	public static void GetBigUnit(Context context, String ItemCode) {
		Cursor cBigUnit = null;
		try {
			cBigUnit = DBAdapter.GetBigUnit(ItemCode);
			cBigUnit.moveToFirst();
			if (cBigUnit.getCount() > 0) {
				if (cBigUnit.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = cBigUnit.getString(cBigUnit.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cBigUnit.getString(cBigUnit.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cBigUnit.getDouble(cBigUnit.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cBigUnit.getDouble(cBigUnit.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cBigUnit.getDouble(cBigUnit.getColumnIndex("UnitCost"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitOfItem)(Products): "+ e.toString());
			e.printStackTrace();
		} finally {

			
			if (cBigUnit != null) cBigUnit.close();
		}
	}
	/**
	 * Returns the UnitCode of the first row that DBAdapter.Get_UnitCode_Default yields. The result
	 * is "" for no row or any error, so callers test for an empty string rather than null.
	 */
	public static String Get_UnitCode_Default(Context context, String iItemCode) {
		String iDefault = "";
		Cursor cDefault = null;
		try {
			cDefault = DBAdapter.Get_UnitCode_Default(iItemCode);
			if (cDefault.getCount() > 0) {
			      if (cDefault.moveToFirst()) {
			    	  iDefault = cDefault.getString(cDefault.getColumnIndex("UnitCode"));
			      }
			 }else{
			  	iDefault = "";
			}
			
  		} catch (Exception e) {
  			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "+ e.toString());
			e.printStackTrace();
			iDefault = "";
  		} finally {
  			if (cDefault != null) {cDefault.close();}
  		}
		return iDefault;
	}

	/**
	 * Same as Get_UnitCode_Default but keyed by barcode through
	 * DBAdapter.Get_UnitCode_DefaultBarcode. The result is "" on no match or error.
	 */
	public static String Get_UnitCode_DefaultBarcode(Context context, String iBarcode) {
		String iDefault = "";
		Cursor cDefault = null;
		try {
			cDefault = DBAdapter.Get_UnitCode_DefaultBarcode(iBarcode);
			cDefault.moveToFirst();
			if (cDefault.getCount() > 0) {
			      if (cDefault.moveToFirst()) {
			    	  iDefault = cDefault.getString(cDefault.getColumnIndex("UnitCode"));
			      }
			 }else{
			  	iDefault = "";
			}
			
  		} catch (Exception e) {
  			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitCode_Default)(Products): "+ e.toString());
			e.printStackTrace();
			iDefault = "";
  		} finally {

  			if (cDefault != null) {cDefault.close();}
  		}
		return iDefault;
	}
	
	/**
	 * Walks every row and overwrites iUnitName each time, so when DBAdapter.GetUnitName yields
	 * several rows the last one in cursor order is returned. No rows or an error give "".
	 */
	public static String GetUnitName(Context context, String UnitCode) {
    	String iUnitName = "";
    	Cursor ciUnitName = null;
		try {
			ciUnitName = DBAdapter.GetUnitName(UnitCode);
			ciUnitName.moveToFirst();
			if (ciUnitName.getCount() > 0) {
			      if (ciUnitName.moveToFirst()) {
			    	  do {
			    		  iUnitName = ciUnitName.getString(ciUnitName.getColumnIndex("UnitName"));
			    		  
			    	  } while (ciUnitName.moveToNext());
			      }
			 }else{
				 iUnitName = "";
				 
			}
			
  		} catch (Exception e) {
  			Function.Msg(context, "ERROR", "ERROR IN CODE(GetUnitName)(Products): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetUnitName)(Products): "+ e.toString());
			e.printStackTrace();
			iUnitName = "";
  		} finally {
  			if (ciUnitName != null) {
  				ciUnitName.close();
  			}
  		}
		return iUnitName;
    }
	    
	/**
	 * Loads one approved item into the top-level fields, matching the trimmed code against
	 * RTRIM(Item.ItemCode). Cancelled items are found too, because IsCancel may be 0 or 1. A null
	 * code throws in trim and goes to the catch.
	 */
	public static void Get_ProductSKU(Context context, String xItemCode) {
		Cursor cProduct = null;
		
		try {
			// OnhandQty is selected without ifnull here, so an item with no stock row reads a NULL
			// OnhandQty through getInt. The stock join has no van condition.
			cmdtext =    " SELECT"
					+ " Item.ItemCode"
					+ ",Item.ItemDesc"
					+ ",Item.Cost"
					+ ",Item.Price"
					+ ",Item.PackSize"
					+ ",Item.ClassCode"
					+ ",Item.CategoryCode "
					+ ",Item.IsCancel"
					+ ",Item.MinStock"
					+ ",Item.MaxStock"
					+ ",Item.VatStatus"
					+ ",Item.UnitName"
					+ ",Item.DiscSeq"
					+ ",Item.Target"
					+ ",Item.Weight"
					+ ",Item.TaxCode "
					+ ",Item.Factor1"
					+ ",Item.Factor2"
					+ ",Item.Factor3"
					+ ",Item.Factor4"
					+ ",Item.Factor5 "
					+ ",Item.Factor6"
					+ ",Item.Factor7"
					+ ",Item.Factor8"
					+ ",Item.Factor9"
					+ ",Item.Factor10 "
					+ ",Item.Mix"
					+ ",Item.IsCase"
					+ ",Item.NoDisc "
					+ ",StockOnVan.OnhandQty"
					+ " FROM Item LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode "
					+ " WHERE RTRIM(Item.ItemCode) = '"+ SqlEscape(xItemCode.trim()) +"' AND (Item.IsCancel = 0 OR Item.IsCancel = 1) AND Item.Approved = 1"
					+ " ORDER BY Item.ItemCode";
            
            cProduct = DBAdapter.ExecuteQuery(cmdtext);
			// With no matching row nothing is written, not even IsRecord, so the fields from the
			// previous lookup stay in place.
			if (cProduct.getCount() > 0) {
				if (cProduct.moveToFirst()) {

						IsRecord = true;
						
						ItemCode = cProduct.getString(cProduct.getColumnIndex("ItemCode"));
						ItemDesc = cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
						Cost = cProduct.getDouble(cProduct.getColumnIndex("Cost"));
						Price = cProduct.getDouble(cProduct.getColumnIndex("Price"));
						PackSize = cProduct.getInt(cProduct.getColumnIndex("PackSize"));
						ClassCode = cProduct.getString(cProduct.getColumnIndex("ClassCode"));
						CategoryCode = cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
						IsCancel = cProduct.getString(cProduct.getColumnIndex("IsCancel"));
						MinStock = cProduct.getInt(cProduct.getColumnIndex("MinStock"));
						MaxStock = cProduct.getInt(cProduct.getColumnIndex("MaxStock"));
						VatStatus = cProduct.getString(cProduct.getColumnIndex("VatStatus"));
						UnitName = cProduct.getString(cProduct.getColumnIndex("UnitName"));			
						DiscSeq = cProduct.getInt(cProduct.getColumnIndex("DiscSeq"));
						Target = cProduct.getDouble(cProduct.getColumnIndex("Target"));
						Weight = cProduct.getDouble(cProduct.getColumnIndex("Weight"));
						TaxCode = cProduct.getString(cProduct.getColumnIndex("TaxCode"));		
						Factor1 = cProduct.getDouble(cProduct.getColumnIndex("Factor1"));
						Factor2 = cProduct.getDouble(cProduct.getColumnIndex("Factor2"));
						Factor3 = cProduct.getDouble(cProduct.getColumnIndex("Factor3"));
						Factor4 = cProduct.getDouble(cProduct.getColumnIndex("Factor4"));
						Factor5 = cProduct.getDouble(cProduct.getColumnIndex("Factor5"));
						Factor6 = cProduct.getDouble(cProduct.getColumnIndex("Factor6"));
						Factor7 = cProduct.getDouble(cProduct.getColumnIndex("Factor7"));
						Factor8 = cProduct.getDouble(cProduct.getColumnIndex("Factor8"));
						Factor9 = cProduct.getDouble(cProduct.getColumnIndex("Factor9"));
						Factor10 = cProduct.getDouble(cProduct.getColumnIndex("Factor10"));
						Mix = cProduct.getShort(cProduct.getColumnIndex("Mix"));
						IsCase = cProduct.getShort(cProduct.getColumnIndex("IsCase"));
						NoDisc = cProduct.getShort(cProduct.getColumnIndex("NoDisc"));	
						OnhandQty = cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));	

					}
			}
		} catch (Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_ProductSKU)(Products): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_ProductSKU)(Products): " + ex.toString());
			ex.printStackTrace();
		} finally {
			if (cProduct != null) {
				cProduct.close();
			}
		}
	}
	/**
	 * Returns the item's units whose status is '1' or '2', largest factor first, for a list or
	 * spinner. UnitCode is also exposed as _id, the column Android's CursorAdapter requires. The
	 * caller owns the cursor, which is null after an error. The price-list join adds no column to
	 * the result.
	 */
	public static Cursor Select_UnitOfItem(Context context, String xPriceListNo, String xItemCode) {
		Cursor cUnit = null;
		try {
			cmdtext = 	  " SELECT UI.UnitCode as '_id',UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
						" FROM UnitOfItem UI" +
						" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
						" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = '"+ SqlEscape(xPriceListNo) +"'" +
						" WHERE RTRIM(UI.ItemCode) = '"+ SqlEscape(xItemCode) +"' AND RTRIM(UI.UnitStatus) IN('1','2') ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
			
			cUnit = DBAdapter.ExecuteQuery(cmdtext);

		} catch(Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): " + ex.toString());
			ex.printStackTrace();
		} finally {
			
		}
		
		return cUnit;
	}
	/**
	 * Lists every unit of the item regardless of status, largest factor first, with its plain
	 * UnitPrice and UnitCost. Here UnitCode is joined to Unit without RTRIM, so padded codes must
	 * match exactly. The caller closes the cursor.
	 */
	public static Cursor Get_UnitOfItem(Context context, String xItemCode) {
		Cursor cUnit = null;
		try {
			cmdtext = 	  " SELECT UOI.UnitCode AS _id ,UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" + 
			" FROM UnitOfItem UOI" +
			" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
			" WHERE RTRIM(UOI.ItemCode) = '"+ SqlEscape(xItemCode.trim()) +"' ORDER BY UOI.UnitFactor DESC";
		
			cUnit = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch(Exception ex) {
			
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): " + ex.toString());
			ex.printStackTrace();
		} finally {
			
		}
		
		return cUnit;
	}

	/**
	 * Same columns and order as Get_UnitOfItem, but the trimmed argument is matched against
	 * UnitOfItem.Barcode, so the rows are the units carrying that barcode.
	 */
	public static Cursor Get_UnitOfItem_Barcode(Context context, String xItemCode) {
		Cursor cUnit = null;
		try {
			cmdtext = 	  " SELECT UOI.UnitCode AS _id ,UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
						" FROM UnitOfItem UOI" +
						" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
						" WHERE RTRIM(UOI.Barcode) = '"+ SqlEscape(xItemCode.trim()) +"' ORDER BY UOI.UnitFactor DESC";
		
			cUnit = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch(Exception ex) {
			
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem)(Products): " + ex.toString());
			ex.printStackTrace();
		} finally {
			
		}
		
		return cUnit;
	}
	
	/**
	 * Selects the units whose factor is at most xFreeQty, smallest first, and copies the first row
	 * into UnitOfItem. Example: units of factor 1, 6 and 24 with xFreeQty 10 give rows 1 and 6,
	 * and UnitOfItem gets factor 1. A null xFreeQty is written as null in the SQL, and UnitFactor
	 * <= null matches nothing.
	 */
	public static Cursor Get_UnitOfItem_ByUnitFactor(Context context, String xItemCode, Integer xFreeQty) {
		Cursor cUnitOfItem = null;

		try {
			cmdtext = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,Unit.UnitName" + 
			" FROM UnitOfItem UOI" +
			" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
			" WHERE RTRIM(UOI.ItemCode) = '"+ SqlEscape(xItemCode.trim()) +"' AND UOI.UnitFactor <= " + xFreeQty + " ORDER BY UOI.UnitFactor,UOI.UnitCode";
			
		// The returned cursor is left open, positioned on its first row, so the caller must close
		// it after reading.
		cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
			cUnitOfItem.moveToFirst();

			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = xItemCode;
					UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
				}
			} else {
				// A miss blanks every unit field except ItemCode, so a caller reading UnitFactor
				// gets 0.0 rather than a stale factor.
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = xItemCode;
				UnitOfItem.UnitCode = "";
				UnitOfItem.UnitName = "";
				UnitOfItem.UnitFactor = 0.0;
				UnitOfItem.UnitPrice = 0.0;
				UnitOfItem.UnitCost = 0.0;
			}
		} catch(Exception ex) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitOfItem_ByUnitFactor)(Products): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_UnitOfItem_ByUnitFactor)(Products): " + ex.toString());
			ex.printStackTrace();
		} finally {
			
		}
		
		return cUnitOfItem;	
	}
	
	//*** SELECT CLASS CODE WITH 2 ITEM
	public static Cursor Select_Class_All(Context context) {
		// Combines two fixed rows, '-2' for "--Select Class--" and '-1' for "-All Class-", with
		// every class that at least one Item uses. UNION also drops duplicate rows. Sorting is by
		// name, so with real names that begin in a letter or digit the two fixed rows come first,
		// because '-' sorts below '0' and 'A'.
		Cursor cClass = null;
		
		try {
			
			cmdtext = " SELECT '-2' AS _id, '-2' as ClassCode, '--Select Class--' AS ClassName" +
						" UNION" +
						" SELECT '-1' AS _id, '-1' as ClassCode, '-All Class-' AS ClassName" + 
						" UNION SELECT ClassCode AS _id, ClassCode,ClassName" +
						" FROM [Class]" +
						" WHERE ClassCode IN (SELECT DISTINCT ClassCode FROM Item)"+
						" ORDER BY ClassName";
 			
 			cClass = DBAdapter.ExecuteQuery(cmdtext);
			
 		} catch (Exception e) {
 			Function.Msg(context, "ERROR", "Products.Select_Class_All : " + e.toString());
			Log.e("ERROR", "Products.Select_Class_All : " + e.toString());
			e.printStackTrace();
			
 		} finally {			
 			
 		}
		
		return cClass;
	}
	
	/**
	 * Same idea for categories: '-2' is the prompt row and '-1' the all row. Either value in
	 * xClassCode means no class filter. Otherwise the class condition joins the WHERE of the last
	 * SELECT only, narrowing the real categories and leaving both fixed rows in place. A null
	 * xClassCode throws in equals, and the method returns null after the dialog.
	 */
	public static Cursor Select_Category_All(Context context, String xClassCode) {
		Cursor cCategory = null;

		try {

			cmdtext = " SELECT '-2' AS _id, '-2' as CategoryCode, '--Select Category--' AS CategoryName" +
			          " UNION SELECT '-1' AS _id, '-1' as CategoryCode, '-All Category-' as CategoryName"+
					  " UNION SELECT CategoryCode AS _id, CategoryCode,CategoryName" +
					  " FROM Category" +
					  " WHERE CategoryCode IN (SELECT DISTINCT CategoryCode FROM Item)";
			
			if(!(xClassCode.equals("-2")) && !(xClassCode.equals("-1"))){
				cmdtext += " AND ClassCode = '"+ SqlEscape(xClassCode) +"'";
			}
			
			cmdtext += " ORDER BY CategoryName";
			
			cCategory = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch(Exception e) {
			Function.Msg(context, "ERROR", "Products.Select_Category_All : " + e.toString());
			Log.e("ERROR", "Products.Select_Category_All : " + e.toString());
			e.printStackTrace();
		} finally {
		
		}
		
		return cCategory;	
		
	}

	/**
	 * The fixed codes are swapped relative to Select_Class_All: here '-1' is the prompt and '-2'
	 * is "All". Sorting by code puts '-1' first, then '-2', then real codes starting with digits
	 * or letters.
	 */
	public static Cursor Select_Class_Item(Context context) {
		Cursor cClass = null;
		
		try {
			
			cmdtext = " SELECT '-1' AS _id, '-1' as ClassCode, '--Select Class--' as ClassName" +
						" UNION SELECT '-2' AS _id, '-2' as ClassCode, '-All Class-' as ClassName" +
						" UNION SELECT ClassCode AS _id, ClassCode,ClassName" +
						" FROM [Class]" +
						" WHERE ClassCode IN (SELECT DISTINCT ClassCode FROM Item)" +
						" ORDER BY ClassCode";
			
 			cClass = DBAdapter.ExecuteQuery(cmdtext);
			
 		} catch (Exception e) {
 			Function.Msg(context, "ERROR", "Products.Select_Class_Item : " + e.toString());
			Log.e("ERROR", "Products.Select_Class_Item : " + e.toString());
			e.printStackTrace();
			
 		} finally {			
 		
 		}
		
		return cClass;
	}

	/**
	 * Category counterpart of Select_Class_Item, using the same '-1' prompt and '-2' all codes and
	 * sorting by code. The class condition again narrows only the real categories.
	 */
	public static Cursor Select_Category_Item(Context context, String xClassCode) {
		Cursor cCategory = null;

		try {

			cmdtext = " SELECT '-1' AS _id, '-1' as CategoryCode, '--Select Category--' as CategoryName" +
					  " UNION SELECT '-2' AS _id, '-2' as CategoryCode, '-All Category-' as CategoryName" +
					  " UNION SELECT CategoryCode AS _id, CategoryCode,CategoryName" +
					  " FROM Category" +
					  " WHERE CategoryCode IN (SELECT DISTINCT CategoryCode FROM Item)";
			
			if(!(xClassCode.equals("-2")) && !(xClassCode.equals("-1")))
			{
				cmdtext += " AND ClassCode = '"+ SqlEscape(xClassCode) +"'";
			}
			cmdtext += " ORDER BY CategoryCode";
			
			cCategory = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch(Exception e) {
			
			Function.Msg(context, "ERROR", "Products.Select_Category_All : " + e.toString());
			Log.e("ERROR", "Products.Select_Category_All : " + e.toString());
			e.printStackTrace();
			
		} finally {
		
		}
		
		return cCategory;	
		
	}	
	/**
	 * Offers only the '-2' "All" row above the real categories, with no prompt row. The class
	 * filter rule is the same as in the other category lists.
	 */
	public static Cursor Select_Category_Item_All(Context context, String xClassCode) {
		Cursor cCategory = null;

		try {

			cmdtext = " SELECT '-2' AS _id, '-2' as CategoryCode, '-All Category-' as CategoryName" +
					  " UNION SELECT CategoryCode AS _id, CategoryCode,CategoryName" +
					  " FROM Category" +
					  " WHERE CategoryCode IN (SELECT DISTINCT CategoryCode FROM Item)";
			
			if(!(xClassCode.equals("-2")) && !(xClassCode.equals("-1")))
			{
				cmdtext += " AND ClassCode = '"+ SqlEscape(xClassCode) +"'";
			}
			cmdtext += " ORDER BY CategoryCode";
			
			cCategory = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch(Exception e) {
			
			Function.Msg(context, "ERROR", "Products.Select_Category_All : " + e.toString());
			Log.e("ERROR", "Products.Select_Category_All : " + e.toString());
			e.printStackTrace();
			
		} finally {
		
		}
		
		return cCategory;	
		
	}	

	/**
	 * Lists approved, not-cancelled items with their stock on the current van, Sales.VanNo. Items
	 * with no stock row still appear, with a NULL OnhandQty. Examples of the filters built below:
	 * class '-2' with category '-2' or '-1' adds none; class '-2' with category 'B' adds only
	 * CategoryCode = 'B'; class 'A' with category '-2' adds only ClassCode = 'A'; class 'A' with
	 * category 'B' adds both.
	 */
	public static Cursor Select_Product(Context context
										, String xClassCode
										, String xCategoryCode) {
		Cursor cProduct = null;
	    
	    try {
			cmdtext = " SELECT Item.ItemCode AS _id ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty" + 
						" FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode" +
						" AND S.VanNo = '" + Sales.VanNo + "'" +
						" WHERE Item.IsCancel = 0 AND Item.Approved = 1";
			
			if("-2".equals(xClassCode)){		
				if("-2".equals(xCategoryCode) || "-1".equals(xCategoryCode)){
					
				}
				else{										
					cmdtext += " AND Item.CategoryCode = '" + SqlEscape(xCategoryCode) + "'";
				}
				
			}else{		
				if("-2".equals(xCategoryCode)){
					cmdtext += " AND Item.ClassCode = '" + SqlEscape(xClassCode) + "'";
						
				}else{		
					if("-1".equals(xCategoryCode)){
						cmdtext += " AND Item.ClassCode = '" + SqlEscape(xClassCode) + "' AND Item.CategoryCode = '" + SqlEscape(xCategoryCode) + "'";
					}else{
						cmdtext += " AND Item.ClassCode = '" + SqlEscape(xClassCode) + "' AND Item.CategoryCode = '" + SqlEscape(xCategoryCode) + "'";
					}
				}
			}
			
			cmdtext += " ORDER BY Item.ItemCode";
			
			cProduct = DBAdapter.ExecuteQuery(cmdtext);

		} catch(Exception e) {
			
			Function.Msg(context, "ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : " + e.toString());
			e.printStackTrace();
		} finally {			
		
		}
	    return cProduct;	    
	}

	/**
	 * Lists only items in stock on Sales.VanNo. Because S.OnhandQty > 0 is tested in the WHERE,
	 * items without a stock row drop out. The case flag always adds a condition, IsCase = 1 or 0,
	 * so one call never mixes the two kinds. The iIsBottle flag likewise always adds a condition
	 * on ClassCode and CategoryCode being or not being '999'.
	 */
	public static Cursor Select_Product_VS(Context context
											, String ByClass
											, String ByCategory
											, Boolean iIsCase
											, Boolean iIsBottle
											, Boolean iIsFree) {
		Cursor cProduct = null;
		
		try {
			cmdtext = "SELECT Item.ItemCode as _id,Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item " +
						"LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '" + Sales.VanNo + "'" +
						" WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";
					cmdtext += " AND Item.Approved = 1";
			        if(iIsCase){
			        	cmdtext += " AND Item.IsCase = 1";
			        }else{
			        	cmdtext += " AND Item.IsCase = 0";
			        }
			        if(iIsBottle){
			        	cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'";
			        }else{
			        	cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'";
			        }
					if(iIsFree){				
						cmdtext += " AND Item.Factor10 = 1";
					}
			            	
            // The class and category filters follow the same pattern as Select_Product.
            if ("-2".equals(ByClass)){		
				if("-2".equals(ByCategory) || "-1".equals(ByCategory)){
						
				}else{										
						cmdtext += " AND Item.CategoryCode = '" + SqlEscape(ByCategory) + "'";
				}
					
			}else{		
				if("-2".equals(ByCategory)){
					cmdtext += " AND Item.ClassCode = '" + SqlEscape(ByClass) + "'";
						
				}else{		
						if("-1".equals(ByCategory)){
								cmdtext += " AND Item.ClassCode = '" + SqlEscape(ByClass) + "' AND Item.CategoryCode = '" + SqlEscape(ByCategory) + "'";
						}else{
								cmdtext += " AND Item.ClassCode = '" + SqlEscape(ByClass) + "' AND Item.CategoryCode = '" + SqlEscape(ByCategory) + "'";
						}
				}
			}
						
            cmdtext += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
			// Writes the final SQL to the info log under the tag byDD, which helps trace which
			// filters a screen applied.
			Log.i("byDD", "Products.Select_Product_VS>>cmdtext="+cmdtext);
			cProduct = DBAdapter.ExecuteQuery(cmdtext);
					
			} catch(Exception ex) {
				Function.Msg(context, "ERROR", "Products.Select_Product_VS : " + ex.toString());
				Log.e("ERROR", "Products.Select_Product_VS : " + ex.toString());
				ex.printStackTrace();
				
			} finally {

			}
			
			return cProduct;		    		    
		}

	/**
	 * Same filters as Select_Product_VS, but stock is joined on Sales.WhsCode and there is no
	 * stock condition. Items without stock are therefore listed, with a NULL OnhandQty.
	 */
	public static Cursor Select_Product_OB(Context context
											, String ByClass
											, String ByCategory
											, Boolean iIsCase
											, Boolean iIsBottle
											, Boolean iIsFree) {
		Cursor cProduct = null;
		
		try {
			cmdtext = " SELECT Item.ItemCode as _id,Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item" +
					  " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '" + Sales.WhsCode + "'" +
					  " WHERE Item.IsCancel = 0";

					cmdtext += " AND Item.Approved = 1";
					  
			        if(iIsCase){
			        	cmdtext += " AND Item.IsCase = 1";
			        }else{
			        	cmdtext += " AND Item.IsCase = 0";
			        }
					
			        if(iIsBottle){
			        	cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'";
			        }else{
			        	cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'";
			        }
				
					if(iIsFree){				
						cmdtext += " AND Item.Factor10 = 1";
					}
				
           if ("-2".equals(ByClass)){		
				if("-2".equals(ByCategory) || "-1".equals(ByCategory)){				
						
				}else{										
						cmdtext += " AND Item.CategoryCode = '" + SqlEscape(ByCategory) + "'";
				}
			}else{		
				if("-2".equals(ByCategory)){
					cmdtext += " AND Item.ClassCode = '" + SqlEscape(ByClass) + "'";
				}else{		
					if("-1".equals(ByCategory)){
						cmdtext += " AND Item.ClassCode = '" + SqlEscape(ByClass) + "' AND Item.CategoryCode = '" + SqlEscape(ByCategory) + "'";
					}else{
						cmdtext += " AND Item.ClassCode = '" + SqlEscape(ByClass) + "' AND Item.CategoryCode = '" + SqlEscape(ByCategory) + "'";
					}
				}
			}
						
          cmdtext += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
          Log.i("byDD", "Products.Select_Product_OB>>cmdtext="+cmdtext);
          cProduct = DBAdapter.ExecuteQuery(cmdtext);
				
			} catch(Exception ex) {
				Function.Msg(context, "ERROR", "Products.Select_Product_OB : " + ex.toString());
				Log.e("ERROR", "Products.Select_Product_OB : " + ex.toString());
				ex.printStackTrace();
				
			} finally {

			}
			
			return cProduct;		    		    
		}
		/**
		 * Text search version of Select_Product_VS: it keeps the in-stock, case, '999' and free
		 * filters and matches iItemL anywhere in the code or description. The ByClass and
		 * ByCategory arguments add no condition. SQLite's LIKE ignores ASCII case, so "abc" finds
		 * "ABC".
		 */
		public static Cursor Select_Product_VS_Search(Context context
												, String ByClass
												, String ByCategory
												, Boolean iIsCase
												, Boolean iIsBottle
												, Boolean iIsFree
												, String iItemL) {
			Cursor cProduct = null;
			
			try {
			    cmdtext = "SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item" +
							" LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '" + Sales.VanNo + "'" +
							" WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";
					        
					        if(iIsCase){
					        	cmdtext += " AND Item.IsCase = 1";
					        }else{
					        	cmdtext += " AND Item.IsCase = 0";
					        }
							
					        if(iIsBottle){
					        	cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'";
					        }else{
					        	cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'";
					        }
					        
							if(iIsFree){
								cmdtext += " AND Item.Factor10 = 1";
							}
							
							cmdtext += " AND Item.Approved = 1 AND "
					                + "(Item.ItemCode Like('%"+ SqlEscape(iItemL) +"%') OR Item.ItemDesc Like('%"+ SqlEscape(iItemL) +"%'))";
							cmdtext += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		            
							cProduct = DBAdapter.ExecuteQuery(cmdtext);
							
				} catch(Exception ex) {
					Function.Msg(context, "ERROR", "Products.Select_Product_VS_Search : " + ex.toString());
					Log.e("ERROR", "Products.Select_Product_VS_Search : " + ex.toString());
					ex.printStackTrace();
					
				} finally {
				}
				
				return cProduct;	
			    
			}
		/**
		 * Warehouse version of the search with no stock condition. It matches only from the start:
		 * "AB" finds code "AB12" but not "XAB1", unlike the substring match of
		 * Select_Product_VS_Search.
		 */
		public static Cursor Select_Product_OB_Search(Context context
												, String ByClass
												, String ByCategory
												, Boolean iIsCase
												, Boolean iIsBottle
												, Boolean iIsFree
												, String iItemL) {
			Cursor cProduct = null;
			
			try {
			    cmdtext = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item" + 
						" LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = '" + Sales.WhsCode + "'" +
						" WHERE Item.IsCancel = 0";
					        
					        if(iIsCase){
					        	cmdtext += " AND Item.IsCase = 1";
					        }else{
					        	cmdtext += " AND Item.IsCase = 0";
					        }
							
					        if(iIsBottle){
					        	cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'";
					        }else{
					        	cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'";
					        }
					        
							if(iIsFree){
								cmdtext += " AND Item.Factor10 = 1";
							}
							
							cmdtext += " AND Item.Approved = 1 AND "
					                + "(Item.ItemCode Like('"+ SqlEscape(iItemL) +"%') OR Item.ItemDesc Like('"+ SqlEscape(iItemL) +"%'))";
		            cmdtext += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
					cProduct = DBAdapter.ExecuteQuery(cmdtext);
					
				} catch(Exception ex) {
					Function.Msg(context, "ERROR", "Products.Select_Product_OB_Search : " + ex.toString());
					Log.e("ERROR", "Products.Select_Product_OB_Search : " + ex.toString());
					ex.printStackTrace();
					
				} finally {
				}
				
				return cProduct;	
			    
			}
	/**
	 * Substring search over code and description among approved, not-cancelled items, with stock
	 * from Sales.VanNo. The columns match Select_Product, so the same list layout can show either
	 * result.
	 */
	public static Cursor Select_Product_ByItemCode(Context context, String xItemCode ) {
		Cursor cProduct = null;
	    
	    try {
	    	cmdtext = " SELECT Item.ItemCode AS _id ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty" + 
					" FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode" +
					" AND S.VanNo = '" + Sales.VanNo + "'" +
					" WHERE Item.IsCancel = 0 AND Item.Approved = 1 AND" +
					" ( Item.ItemCode LIKE '%" + SqlEscape(xItemCode) + "%' OR Item.ItemDesc LIKE '%" + SqlEscape(xItemCode) + "%')" +
					" ORDER BY Item.ItemCode";
			
			cProduct = DBAdapter.ExecuteQuery(cmdtext);

		} catch(Exception e) {
			
			Function.Msg(context, "ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : " + e.toString());
			e.printStackTrace();
		} finally {			
		
		}
	    return cProduct;	    
	}
	/**
	 * Finds approved items whose units carry exactly this barcode. StockOnVan is joined without a
	 * van condition, so each stock row of the item produces its own result row. An item in one
	 * unit with this barcode and stock rows on two vans appears twice.
	 */
	public static Cursor Select_Product_ByItemCode_Barcode(Context context, String xItemCode ) {
		Cursor cProduct = null;
	    
	    try {
	    	cmdtext = " SELECT Item.ItemCode AS _id" +
						" ,Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ,S.OnhandQty,UI.Barcode" +
						" FROM Item" +
						" INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode)" +
						" LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode" +
						" WHERE Item.IsCancel = 0 AND Item.Approved = 1 AND UI.Barcode ='"+ SqlEscape(xItemCode) +"'"+
						" ORDER BY Item.ItemCode";
			
			
			cProduct = DBAdapter.ExecuteQuery(cmdtext);

		} catch(Exception e) {
			
			Function.Msg(context, "ERROR", "Products.Select_Product : " + e.toString());
			Log.e("ERROR", "Products.Select_Product : " + e.toString());
			e.printStackTrace();
		} finally {			
		
		}
	    return cProduct;	    
	}

	/**
	 * Loads one unit of an item with its plain price and cost. ItemCode is compared with RTRIM,
	 * but UnitCode must match exactly. A miss zeros name, factor, price and cost and keeps the
	 * codes passed in.
	 */
	public static void Get_UnitOfItem(Context context, String ItemCode, String UnitCode) {
		Cursor cUnitOfItem = null;
		try {
			cmdtext =  " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
			" ,Unit.UnitName FROM UnitOfItem UOI" +
			" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
			" WHERE RTRIM(UOI.ItemCode) = '"+ SqlEscape(ItemCode) +"' AND UOI.UnitCode = '" + SqlEscape(UnitCode) + "'";
			
			cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
			cUnitOfItem.moveToFirst();
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = ItemCode;
					UnitOfItem.UnitCode = UnitCode;
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = ItemCode;
				UnitOfItem.UnitCode = UnitCode;
				UnitOfItem.UnitName = "";
				UnitOfItem.UnitFactor = 0.0;
				UnitOfItem.UnitPrice = 0.0;
				UnitOfItem.UnitCost = 0.0;
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "Products.Get_UnitOfItem : " + e.toString());
			Log.e("ERROR", "Products.Get_UnitOfItem : " + e.toString());
			e.printStackTrace();
		} finally {
			
			if (cUnitOfItem != null) cUnitOfItem.close();
		}
	}

	/**
	 * The same price-list lookup as the four-argument GetUnitOfItem, without the pause. A miss
	 * clears every unit and price field, so PriceList and PriceListCost read 0.0 rather than an
	 * earlier item's values.
	 */
	public static void Get_UnitOfItem_PriceList(Context context, String xPriceListNo,String xItemCode, String xUnitCode) {
		Cursor cUnitOfItem = null;
		try {
			cmdtext = 	  " SELECT" +
						" UI.ItemCode" +
						",UI.UnitCode" +
						",UI.UnitFactor" +
						",UI.UnitPrice" +
						",UI.UnitCost " + 
						",IFNULL(PL.UnitPrice,UI.UnitPrice) AS PriceList " +
						",IFNULL(PL.UnitPrice,UI.UnitCost) AS PriceListCost " +
						",Unit.UnitName FROM UnitOfItem UI" +
						" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
						" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = '"+ SqlEscape(xPriceListNo) +"'" +
						" WHERE RTRIM(UI.ItemCode) = '"+ SqlEscape(xItemCode) +"' AND RTRIM(UI.UnitCode) = '" + SqlEscape(xUnitCode) + "'";
			
			cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);

			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = xItemCode;
					UnitOfItem.UnitCode = xUnitCode;
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					UnitOfItem.PriceList = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceList"));
					UnitOfItem.PriceListCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("PriceListCost"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = xItemCode;
				UnitOfItem.UnitCode = xUnitCode;
				UnitOfItem.UnitName = "";
				UnitOfItem.UnitFactor = 0.0;
				UnitOfItem.UnitPrice = 0.0;
				UnitOfItem.UnitCost = 0.0;
				UnitOfItem.PriceList = 0.0;
				UnitOfItem.PriceListCost = 0.0;
			}
			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "Products.Get_UnitOfItem_PriceList : " + e.toString());
			Log.e("ERROR", "Products.Get_UnitOfItem_PriceList : " + e.toString());
			e.printStackTrace();
		} finally {
			
			if (cUnitOfItem != null) cUnitOfItem.close();
		}
	}

	/**
	 * Returns the item code owning a barcode, after the same case, '999' and free filters as the
	 * item lists. With xHasStock the item must have positive stock on some van, since no van
	 * condition is applied. When several items share the barcode, the first in class, category,
	 * code order wins. No match or an error returns "".
	 */
	public static String Get_ItemCode_by_Barcode(Context context
											, String xItemCode
											, Boolean xHasStock
											, Boolean xIsCase
											, Boolean xIsBottle
											, Boolean xIsFree) {
		
		String iItemCode = "";
		Cursor cItem = null;
	    try {
	    	
	    	 cmdtext =	" SELECT Item.ItemCode FROM Item" +
	    			 " INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode)" +
	    			 " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) WHERE Item.IsCancel = 0";
	    	 
	    	  if(xHasStock)
	          {	            
	              cmdtext += " AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";
	          }
	                                  
	          if(xIsCase){
	          	cmdtext += " AND Item.IsCase = 1";
	          }else{
	          	cmdtext += " AND Item.IsCase = 0";
	          }
	  		
	          if(xIsBottle){
	          	cmdtext += " AND Item.ClassCode = '999' AND Item.CategoryCode = '999'";
	          }else{
	          	cmdtext += " AND Item.ClassCode <> '999' AND Item.CategoryCode <> '999'";
	          }
	          
	  		if(xIsFree){
	  			cmdtext += " AND Item.Factor10 = 1";
	  		}
	  			
			cmdtext += " AND Item.Approved = 1 AND UI.Barcode = '"+ SqlEscape(xItemCode) +"'" +
			" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
					
			cItem = DBAdapter.ExecuteQuery(cmdtext);
			
			if (cItem.getCount() > 0) {
			      if (cItem.moveToFirst()) {
			    	  iItemCode = cItem.getString(cItem.getColumnIndex("ItemCode"));
			      }
			 }else{

			  	iItemCode = "";

			 }
			
 		} catch(Exception e) {
 			
 			Function.Msg(context, "ERROR", "ERROR : Products.Get_ItemCode_by_Barcode : " + e.toString());
 			Log.e("BB", "ERROR : Products.Get_ItemCode_by_Barcode : " + e.toString());
 			e.printStackTrace();
 			iItemCode = "";
 		} finally {
 			if (cItem != null) { 
 				cItem.close();
 			}
 		}
 		
 		return iItemCode;
	}

	/**
	 * Exact ItemCode match with no trimming. The description is "" when no row matches. Errors are
	 * only logged, with no dialog.
	 */
	public static String Get_ItemDesc(Context context, String xItemCode) {
		String ItemDesc = "";
		Cursor c = null;
		try {
			cmdtext = "SELECT ItemDesc FROM Item WHERE ItemCode = '"+ SqlEscape(xItemCode) +"'";
			c = DBAdapter.ExecuteQuery(cmdtext);
			if(c.getCount() > 0) {
				if(c.moveToFirst()) {
					ItemDesc = c.getString(c.getColumnIndex("ItemDesc"));
				}
			}
		} catch(Exception e) {
			Log.e("ERROR", "ERROR : Products.Get_ItemDesc : " + e.getMessage().toString());
			e.printStackTrace();
		} finally {
			if (c != null) c.close();
		}
		return ItemDesc;
	}
	
	public static Products.UnitOfItem Get_UnitOfItem_Default(Context context,String xPriceListNo, String xItemCode) {
		Products.UnitOfItem unitofitem = null;
		Cursor cUnitOfItem = null;
		try {
			// Picks the item's status '2' unit with the largest factor. Its UnitPrice and UnitCost
			// are taken from the price list when the list has a row for that unit: list price 110
			// with unit price 120 and cost 100 gives 110 for both. Without a list row they are 120
			// and 100.
			cmdtext = 	  " SELECT "				
					+ "  UI.UnitCode"
					+ ", UI.UnitFactor"
					+ ", UI.UnitStatus"
					+ ", ifnull(PL.UnitPrice,UI.UnitPrice) AS UnitPrice"
					+ ", ifnull(PL.UnitPrice,UI.UnitCost) AS UnitCost "
					+ ", Unit.UnitName"
					+ " FROM UnitOfItem UI"
					+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
					+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode)"
					+ " AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
					+ " AND RTRIM(PL.PriceListNo) = '"+ SqlEscape(xPriceListNo) +"'"
					+ " WHERE RTRIM(UI.ItemCode) = '"+ SqlEscape(xItemCode) +"'"
					+ " AND RTRIM(UI.UnitStatus) IN ('2')"
	                + " ORDER BY UI.UnitFactor DESC LIMIT 1";

			cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
			
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					// The result is delivered through the static UnitOfItem fields. PriceList is
					// set equal to the resolved UnitPrice, so later code reading PriceList sees
					// the same figure.
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = xItemCode;
					UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.PriceList = UnitOfItem.UnitPrice;
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					UnitOfItem.UnitStatus = cUnitOfItem.getShort(cUnitOfItem.getColumnIndex("UnitStatus"));
				}
			} else {
				// On a miss, UnitCode, prices and UnitStatus from an earlier lookup remain, so
				// IsRecord must be checked first.
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = xItemCode;
			}
			

		} catch(Exception e) {
			
			RBS.MessageBox(context, "ERROR", "Products.Get_UnitOfItem_Default : " + e.toString());
			Log.e("ERROR", "Products.Get_UnitOfItem_Default : " + e.toString());
			e.printStackTrace();
		} finally {

			if (cUnitOfItem != null) cUnitOfItem.close();
		}
		
		return unitofitem;			
	}

	public static Products.UnitOfItem Get_UnitOfItem_byFactor(Context context,String xPriceListNo, String xItemCode, Integer xQty) {
		Products.UnitOfItem unitofitem = null;
		Cursor cUnitOfItem = null;
		try {
			// Chooses the largest unit that fits in xQty pieces. Example: units of factor 1, 12
			// and 24 with xQty 20 pick factor 12; xQty 0 matches nothing and gives IsRecord false.
			// Prices are resolved through the price list as in Get_UnitOfItem_Default, but
			// PriceList is not written.
			cmdtext = 	  " SELECT "				
					+ "  UI.UnitCode"
					+ ", UI.UnitFactor"
					+ ", UI.UnitStatus"
					+ ", ifnull(PL.UnitPrice,UI.UnitPrice) AS UnitPrice"
					+ ", ifnull(PL.UnitPrice,UI.UnitCost) AS UnitCost "
					+ ", Unit.UnitName"
					+ " FROM UnitOfItem UI"
					+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
					+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode)"
					+ " AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
					+ " AND RTRIM(PL.PriceListNo) = '"+ SqlEscape(xPriceListNo) +"'"
					+ " WHERE RTRIM(UI.ItemCode) = '"+ SqlEscape(xItemCode) +"'"
					+ " AND UI.UnitFactor <= " + xQty
	                + " ORDER BY UI.UnitFactor DESC LIMIT 1";

			cUnitOfItem = DBAdapter.ExecuteQuery(cmdtext);
			
			if (cUnitOfItem.getCount() > 0) {
				if (cUnitOfItem.moveToFirst()) {
					
					UnitOfItem.IsRecord = true;
					UnitOfItem.ItemCode = xItemCode;
					UnitOfItem.UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					UnitOfItem.UnitName = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitName"));
					UnitOfItem.UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
					UnitOfItem.UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
					UnitOfItem.UnitCost = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitCost"));
					UnitOfItem.UnitStatus = cUnitOfItem.getShort(cUnitOfItem.getColumnIndex("UnitStatus"));
				}
			} else {
				UnitOfItem.IsRecord = false;
				UnitOfItem.ItemCode = xItemCode;
			}
			

		} catch(Exception e) {
			
			RBS.MessageBox(context, "ERROR", "Products.Get_UnitOfItem_Default : " + e.toString());
			Log.e("ERROR", "Products.Get_UnitOfItem_Default : " + e.toString());
			e.printStackTrace();
		} finally {

			if (cUnitOfItem != null) cUnitOfItem.close();
		}
		
		return unitofitem;			
	}
	
	/**
	 * Returns the factor of the item's status '2' unit, or 0.0 when there is none or the query
	 * fails. ItemCode must match exactly. If distinct status '2' units have different factors, the
	 * query has no ORDER BY to say which one comes first.
	 */
	public static Double Get_UnitFactor_Default(Context context, String iItemCode) {
		Double iUnitFactor = 0.0;
		Cursor cDefault = null;
		try {
			cmdtext = 	  " SELECT DISTINCT UnitFactor FROM UnitOfItem WHERE ItemCode ='"+ SqlEscape(iItemCode) +"' AND UnitStatus = '2'";
			cDefault = DBAdapter.ExecuteQuery(cmdtext);
			if (cDefault.getCount() > 0) {
			      if (cDefault.moveToFirst()) {
			    	  iUnitFactor = cDefault.getDouble(cDefault.getColumnIndex("UnitFactor"));
			      }
			 }
			
  		} catch (Exception e) {
  			Function.Msg(context, "ERROR", "(Products.Get_UnitFactor_Default): "+ e.toString());
			Log.e("ERROR", "(Products.Get_UnitFactor_Default): "+ e.toString());
			e.printStackTrace();
  		} finally {
  			if (cDefault != null) {cDefault.close();}
  		}
		return iUnitFactor;
	}
	
	/**
	 * Cursor version of the status '2' unit list: the same columns and order as Select_UnitOfItem,
	 * narrowed to status '2'. The caller closes it.
	 */
	public static Cursor Select_UnitOfItem_Default(Context context, String xPriceListNo, String xItemCode) {
		Cursor cUnit = null;
		try {
			cmdtext = 	  " SELECT UI.UnitCode as '_id',UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
						" FROM UnitOfItem UI" +
						" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
						" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = '"+ SqlEscape(xPriceListNo) +"'" +
						" WHERE RTRIM(UI.ItemCode) = '"+ SqlEscape(xItemCode) +"' AND RTRIM(UI.UnitStatus) IN('2') ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
			
			cUnit = DBAdapter.ExecuteQuery(cmdtext);

		} catch(Exception ex) {
			Function.Msg(context, "ERROR", "Products.Select_UnitOfItem_Default : " + ex.toString());
			Log.e("ERROR", "Products.Select_UnitOfItem_Default : " + ex.toString());
			ex.printStackTrace();
		} finally {
			
		}
		
		return cUnit;
	}
	
	public static Cursor Select_UnitOfItem_byFactor(Context context, String xPriceListNo, String xItemCode, Integer xQty) {
		Cursor cUnit = null;
		try {

			// Returns every unit with factor at most xQty, largest first, with list-resolved
			// prices. Its first row is the unit that Get_UnitOfItem_byFactor stores. The caller
			// owns the cursor.
			cmdtext = 	  " SELECT "				
					+ "  UI.UnitCode"
					+ ", UI.UnitFactor"
					+ ", UI.UnitStatus"
					+ ", ifnull(PL.UnitPrice,UI.UnitPrice) AS UnitPrice"
					+ ", ifnull(PL.UnitPrice,UI.UnitCost) AS UnitCost "
					+ ", Unit.UnitName"
					+ " FROM UnitOfItem UI"
					+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
					+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode)"
					+ " AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
					+ " AND RTRIM(PL.PriceListNo) = '"+ SqlEscape(xPriceListNo) +"'"
					+ " WHERE RTRIM(UI.ItemCode) = '"+ SqlEscape(xItemCode) +"'"
					+ " AND UI.UnitFactor <= " + xQty
	                + " ORDER BY UI.UnitFactor DESC";
			
			cUnit = DBAdapter.ExecuteQuery(cmdtext);

		} catch(Exception e) {
			RBS.MessageBox(context, "ERROR", "Products.Select_UnitOfItem_byFactor : " + e.toString());
			Log.e("ERROR", "Products.Select_UnitOfItem_byFactor : " + e.toString());
			e.printStackTrace();
		} finally {
			
		}
		
		return cUnit;
	}

	/**
	 * The item's piece unit (factor 1), priced from the price list where it has a price, into
	 * the UnitOfItem fields. On a miss only IsRecord and ItemCode change.
	 */
	public static void Get_UnitOfItem_Factor_1(Context context,String xPriceListNo, String xItemCode) {
		Cursor c = null;
		try {
			// Values are bound to the two ? placeholders, list number then item code, in the order
			// they appear in the SQL, so no escaping is needed. String.valueOf turns a null
			// argument into the text null.
			c = SQLiteDB.Database().rawQuery(" SELECT UI.UnitCode, UI.UnitFactor, UI.UnitStatus"
					+ ", ifnull(PL.UnitPrice,UI.UnitPrice) AS UnitPrice, ifnull(PL.UnitPrice,UI.UnitCost) AS UnitCost, Unit.UnitName"
					+ " FROM UnitOfItem UI INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
					+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = ?"
					+ " WHERE RTRIM(UI.ItemCode) = ? AND UI.UnitFactor = 1 LIMIT 1",
					new String[]{String.valueOf(xPriceListNo), String.valueOf(xItemCode)});
			// ItemCode is written before the row check, so it changes on both hit and miss. A miss
			// leaves the other unit fields as they were.
			UnitOfItem.ItemCode = xItemCode;
			if (c.moveToFirst()) {
				UnitOfItem.IsRecord = true;
				UnitOfItem.UnitCode = c.getString(c.getColumnIndex("UnitCode"));
				UnitOfItem.UnitName = c.getString(c.getColumnIndex("UnitName"));
				UnitOfItem.UnitFactor = c.getDouble(c.getColumnIndex("UnitFactor"));
				UnitOfItem.UnitPrice = c.getDouble(c.getColumnIndex("UnitPrice"));
				UnitOfItem.PriceList = UnitOfItem.UnitPrice;
				UnitOfItem.UnitCost = c.getDouble(c.getColumnIndex("UnitCost"));
				UnitOfItem.UnitStatus = c.getShort(c.getColumnIndex("UnitStatus"));
			} else {
				UnitOfItem.IsRecord = false;
			}
		} catch(Exception e) {
			RBS.MessageBox(context, "ERROR", "Products.Get_UnitOfItem_Factor_1 : " + e.toString());
			Log.e("ERROR", "Products.Get_UnitOfItem_Factor_1 : " + e.toString());
		} finally {
			if (c != null) c.close();
		}
	}

	/**
	 * On-hand pieces of the item on the van, 0 when it has no stock row.
	 */
	public static Integer Get_Stock_OnhandQty(Context context, String xVanNo, String xItemCode) {
		Integer OnhandQty = 0;
		Cursor c = null;
		try {
			// Only the first row counts. The result stays 0 when the query finds no row or throws.
			c = DBAdapter.Get_StockOnVan(xVanNo, xItemCode);
			if (c.moveToFirst()) OnhandQty = c.getInt(c.getColumnIndex("OnhandQty"));
		} catch(Exception e) {
			Function.Msg(context, "ERROR", "Products.Get_Stock_OnhandQty : " + e.toString());
			Log.e("ERROR", "Products.Get_Stock_OnhandQty : " + e.toString());
		} finally {
			if (c != null) c.close();
		}
		return OnhandQty;
	}

	/**
	 * The item's Mix flag: 1 when the item is a mix made of the MixItem components.
	 */
	public static Integer Get_Mix(Context context, String xItemCode) {
		Integer Mix = 0;
		Cursor c = null;
		try {
			// IFNULL maps a NULL Mix column to 0, and a missing item keeps the initial 0, so
			// callers can compare the result with 1 safely in both cases.
			c = SQLiteDB.Database().rawQuery(" SELECT IFNULL(Mix,0) FROM Item WHERE ItemCode = ?", new String[]{String.valueOf(xItemCode)});
			if (c.moveToFirst()) Mix = c.getInt(0);
		} catch(Exception e) {
			Log.e("ERROR", "Products.Get_Mix : " + e.toString());
		} finally {
			if (c != null) c.close();
		}
		return Mix;
	}

	/**
	 * How many sets of the mix the van's stock can make: the fewest any component allows. For
	 * example, components needed 2 and 3 per set with 10 and 12 on hand give 4.
	 */
	public static Integer Get_Mix_OnhandQty(Context context, String xVanNo, String xMixCode) {
		Integer OnhandQty = 0;
		Cursor c = null;
		try {
			// The left join counts a component with no stock row as 0 on hand, so that component
			// alone drives the minimum to 0. Rows with Qty 0 or less are skipped, so nothing
			// divides by zero. MIN over no rows is NULL, and the outer IFNULL turns a mix with no
			// components into 0. When both columns hold integers, SQLite divides integrally: 10 /
			// 2 = 5 and 12 / 3 = 4.
			c = SQLiteDB.Database().rawQuery(" SELECT IFNULL(MIN(IFNULL(S.OnhandQty,0) / M.Qty),0) FROM MixItem M"
					+ " LEFT OUTER JOIN StockOnVan S ON S.ItemCode = M.ItemCode AND S.VanNo = ?"
					+ " WHERE M.MixCode = ? AND M.Qty > 0", new String[]{String.valueOf(xVanNo), String.valueOf(xMixCode)});
			if (c.moveToFirst()) OnhandQty = c.getInt(0);
		} catch(Exception e) {
			Log.e("ERROR", "Products.Get_Mix_OnhandQty : " + e.toString());
		} finally {
			if (c != null) c.close();
		}
		return OnhandQty;
	}

	/**
	 * The entry list of an order: every item that is not cancelled, with its stock on the van
	 * (or warehouse) xVanNo and the quantity, amounts and discounts the order's paid lines already
	 * hold. With xHasStock only items in stock or already on the order are listed. The form with
	 * a price list lists only items that price list prices.
	 */
	public static Cursor Select_Product_Template(Context context, String xVanNo, String xOrderNo, boolean xHasStock) {
		// The seven template entry points differ only in the flags they pass to Select_Template.
		// The two-flag overloads with no price list pass null to skip the price-list condition.
		return Select_Template(context, xVanNo, xOrderNo, null, xHasStock, false, false);
	}

	public static Cursor Select_Product_Template(Context context, String xVanNo, String xOrderNo, String xPriceListNo, boolean xHasStock) {
		return Select_Template(context, xVanNo, xOrderNo, xPriceListNo, xHasStock, false, false);
	}

	/**
	 * The same list for temporary orders that sell from the van's buy-back stock.
	 */
	public static Cursor Select_Product_Template_BuyBack(Context context, String xVanNo, String xOrderNo) {
		// Buy-back lists always apply the stock condition, but against BuyBackQty instead of
		// OnhandQty.
		return Select_Template(context, xVanNo, xOrderNo, null, true, false, true);
	}

	/**
	 * The free-goods list: items that may be given free (Factor10 = 1), with the order's free
	 * lines.
	 */
	public static Cursor Select_Product_Free_Template(Context context, String xVanNo, String xOrderNo, boolean xHasStock) {
		return Select_Template(context, xVanNo, xOrderNo, null, xHasStock, true, false);
	}

	public static Cursor Select_Product_Free_Template(Context context, String xVanNo, String xOrderNo, String xPriceListNo, boolean xHasStock) {
		return Select_Template(context, xVanNo, xOrderNo, xPriceListNo, xHasStock, true, false);
	}

	public static Cursor Select_Product_Free_Template_BuyBack(Context context, String xVanNo, String xOrderNo) {
		return Select_Template(context, xVanNo, xOrderNo, null, true, true, true);
	}

	private static Cursor Select_Template(Context context, String xVanNo, String xOrderNo, String xPriceListNo,
			boolean xHasStock, boolean xFree, boolean xBuyBack) {
		Cursor cProduct = null;
		try {
			// The same expression feeds both the OnhandQty column and the optional stock
			// condition, so a buy-back list filters and displays the same quantity.
			String Stock = xBuyBack ? "IFNULL(S.BuyBackQty,0)" : "IFNULL(S.OnhandQty,0)";
			// Subquery D adds up the order's lines per item: quantities and amounts are summed,
			// and flags and discount levels take the largest value. Example: two paid lines of one
			// item with OrderQty 3 and 2 come back as one row with OrderQty 5. IsFree picks paid
			// or free lines to match the kind of list.
			String sql = " SELECT I.ItemCode, I.ItemDesc, I.ClassCode, I.CategoryCode, I.VatStatus, " + Stock + " AS OnhandQty"
					+ ", IFNULL(D.OrderQty,0) AS OrderQty, IFNULL(D.Amount,0) AS Amount, IFNULL(D.NetAmount,0) AS NetAmount, IFNULL(D.VatAmount,0) AS VatAmount"
					+ ", IFNULL(D.ItemDisc,0) AS ItemDisc, IFNULL(D.ItemDiscBaht,0) AS ItemDiscBaht, IFNULL(D.DiscLevel1,0) AS DiscLevel1"
					+ ", IFNULL(D.DiscLevel2,0) AS DiscLevel2, IFNULL(D.DiscLevel3,0) AS DiscLevel3, IFNULL(D.ItemDiscPerAmt,0) AS ItemDiscPerAmt"
					+ ", IFNULL(D.FlagFree,'') AS FlagFree, IFNULL(D.FreeByPromType,'') AS FreeByPromType, IFNULL(D.FreeByPromNo,'') AS FreeByPromNo"
					+ ", IFNULL(D.FreeByPromCode,'') AS FreeByPromCode, IFNULL(D.FreeByStepNo,0) AS FreeByStepNo"
					+ " FROM Item I"
					+ " LEFT OUTER JOIN StockOnVan S ON S.ItemCode = I.ItemCode AND S.VanNo = ?"
					+ " LEFT OUTER JOIN (SELECT ItemCode, SUM(OrderQty) AS OrderQty, SUM(Amount) AS Amount, SUM(NetAmount) AS NetAmount, SUM(VatAmount) AS VatAmount"
					+ ", SUM(ItemDisc) AS ItemDisc, SUM(ItemDiscBaht) AS ItemDiscBaht, MAX(DiscLevel1) AS DiscLevel1, MAX(DiscLevel2) AS DiscLevel2"
					+ ", MAX(DiscLevel3) AS DiscLevel3, SUM(ItemDiscPerAmt) AS ItemDiscPerAmt, MAX(FlagFree) AS FlagFree, MAX(FreeByPromType) AS FreeByPromType"
					+ ", MAX(FreeByPromNo) AS FreeByPromNo, MAX(FreeByPromCode) AS FreeByPromCode, MAX(FreeByStepNo) AS FreeByStepNo"
					+ " FROM OrderDetail WHERE OrderNo = ? AND IsFree = ? GROUP BY ItemCode) D ON D.ItemCode = I.ItemCode"
					+ " WHERE I.IsCancel = 0";
			// Arguments are added in the order their placeholders appear in the SQL: van in the
			// stock join, order number and free flag in the subquery, then the price list in the
			// WHERE. Moving a condition that has a ? requires moving its argument to the same
			// position.
			java.util.List<String> args = new java.util.ArrayList<String>();
			args.add(String.valueOf(xVanNo));
			args.add(String.valueOf(xOrderNo));
			args.add(xFree ? "1" : "0");
			// An item already on the order stays listed even when its stock has reached 0, so
			// lines already entered can still be seen and changed.
			if (xHasStock) sql += " AND (" + Stock + " > 0 OR D.ItemCode IS NOT NULL)";
			// Also keeps items already on the order's free lines even if Factor10 is no longer 1.
			if (xFree) sql += " AND (I.Factor10 = 1 OR D.ItemCode IS NOT NULL)";
			if (xPriceListNo != null) {
				// Only items with at least one GroupPriceList row under this list number remain.
				// The list number is compared after RTRIM of the stored value.
				sql += " AND I.ItemCode IN (SELECT ItemCode FROM GroupPriceList WHERE RTRIM(PriceListNo) = ?)";
				args.add(xPriceListNo);
			}
			sql += " ORDER BY I.ClassCode, I.CategoryCode, I.ItemCode";
			// The returned cursor is open and owned by the caller. After an error it is null and
			// only a dialog and log line report why.
			cProduct = SQLiteDB.Database().rawQuery(sql, args.toArray(new String[0]));
		} catch(Exception ex) {
			Function.Msg(context, "ERROR", "Products.Select_Template : " + ex.toString());
			Log.e("ERROR", "Products.Select_Template : " + ex.toString());
		}
		return cProduct;
	}

	/**
	 * The call card's entry list: the items held on the van or already counted, with what this
	 * call card holds for each.
	 */
	public static Cursor Select_Product_Template_CallCard(Context context, String xVanNo, String xCountNo) {
		Cursor cProduct = null;
		try {
			// Bound arguments go count number first and van number second, matching where the two
			// ? placeholders fall. Items listed for the van in StockOnVan appear regardless of
			// their quantity, and counted items appear even without a stock row. NumFacing is
			// exposed under the alias Facing, so readers of this cursor use that name.
			cProduct = SQLiteDB.Database().rawQuery(" SELECT I.ItemCode, I.ItemDesc, I.ClassCode, I.CategoryCode, I.VatStatus"
					+ ", IFNULL(D.Qty,0) AS Qty, IFNULL(D.ExpireDate,'') AS ExpireDate, IFNULL(D.Qty2,0) AS Qty2, IFNULL(D.ExpireDate2,'') AS ExpireDate2"
					+ ", IFNULL(D.Qty3,0) AS Qty3, IFNULL(D.ExpireDate3,'') AS ExpireDate3, IFNULL(D.NumFacing,0) AS Facing, IFNULL(D.RetailPrice,0) AS RetailPrice"
					+ " FROM Item I"
					+ " LEFT OUTER JOIN CustStockDetail D ON D.ItemCode = I.ItemCode AND D.CountNo = ?"
					+ " WHERE I.IsCancel = 0 AND (I.ItemCode IN (SELECT ItemCode FROM StockOnVan WHERE VanNo = ?) OR D.ItemCode IS NOT NULL)"
					+ " ORDER BY I.ClassCode, I.CategoryCode, I.ItemCode", new String[]{String.valueOf(xCountNo), String.valueOf(xVanNo)});
		} catch(Exception ex) {
			Function.Msg(context, "ERROR", "Products.Select_Product_Template_CallCard : " + ex.toString());
			Log.e("ERROR", "Products.Select_Product_Template_CallCard : " + ex.toString());
		}
		return cProduct;
	}
}
