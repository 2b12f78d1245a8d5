/*
 * Keeps one van-stock row at a time in the static fields of StockOnVanRecord, which act as a
 * single shared buffer. Get_StockOnVan fills it from the StockOnVan table for a van and item,
 * callers change its quantities, and Save_StockOnVan writes it back. The save updates the row when
 * the load found one and inserts a new row when it did not. Get must therefore come before Save
 * for the same item, and any other load in between replaces the buffer. End_Trip works on every
 * row of the current van directly in SQL.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class StockOnVan {
	
	/**
	 * All members are static, so there is one record for the whole process, not one per instance.
	 */
	public static class StockOnVanRecord{
	public static String VanNo;
	public static String ItemCode;
	public static Integer PackSize;
	public static Integer OnhandQty;
	public static Double OnhandAmt;
	public static Integer BFQty;
	public static Double BFAmt;
	public static Double NetCost;
	public static Integer MinStock;
	public static Integer MaxStock;
	public static Integer DamageQty;
	public static Integer BuyBackQty = 0;
	/**
	 * True when the last load found a row; Save_StockOnVan uses it to choose between update and
	 * insert.
	 */
	public static Boolean IsRecord;
	}
	
	////////// Initial Varible ///////////////
	
	private static Boolean result = false;
	private static Integer record = 0;
	
	public static void Get_StockOnVan(Context context,String iVanNo, String iItemCode){
		Cursor cStockOnVan = null;
		try{
			cStockOnVan = DBAdapter.Get_StockOnVan(iVanNo,iItemCode);
			cStockOnVan.moveToFirst();
	        // When several rows match, the loop visits each of them and the last row's values stay
	        // in the record.
	        if(cStockOnVan.getCount()>0){
	        	
	        	if (cStockOnVan.moveToFirst()) {
    	    		do {
    	    			
	        		StockOnVanRecord.IsRecord = true;
	        		StockOnVanRecord.VanNo = iVanNo;
	        		StockOnVanRecord.ItemCode = iItemCode;
	        		StockOnVanRecord.PackSize = cStockOnVan.getInt(cStockOnVan.getColumnIndex("PackSize"));
	        		StockOnVanRecord.OnhandQty = cStockOnVan.getInt(cStockOnVan.getColumnIndex("OnhandQty"));
	        		StockOnVanRecord.OnhandAmt = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("OnhandAmt"));
	        		StockOnVanRecord.BFQty = cStockOnVan.getInt(cStockOnVan.getColumnIndex("BFQty"));
	        		StockOnVanRecord.BFAmt = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("BFAmt"));
	        		StockOnVanRecord.NetCost = cStockOnVan.getDouble(cStockOnVan.getColumnIndex("NetCost"));
	        		StockOnVanRecord.MinStock = cStockOnVan.getInt(cStockOnVan.getColumnIndex("MinStock"));
	        		StockOnVanRecord.MaxStock = cStockOnVan.getInt(cStockOnVan.getColumnIndex("MaxStock"));
	        		StockOnVanRecord.DamageQty = cStockOnVan.getInt(cStockOnVan.getColumnIndex("DamageQty"));
	        		// Read with its own query, so the value comes straight from the table for this
	        		// van and item.
	        		StockOnVanRecord.BuyBackQty = Get_BuyBackQty(iVanNo, iItemCode);
	        				        					
	        		    } while (cStockOnVan.moveToNext());
	               }
	        }
	        else 
	        {
	        	// No row: the record gets the requested keys, zeros everywhere else and IsRecord
	        	// false. The caller's changes then start from 0, and the next save inserts a new
	        	// row.
	        	StockOnVanRecord.IsRecord = false;	        	
        		StockOnVanRecord.VanNo = iVanNo;
        		StockOnVanRecord.ItemCode = iItemCode;
        		StockOnVanRecord.PackSize = 0;
        		StockOnVanRecord.OnhandQty = 0;
        		StockOnVanRecord.OnhandAmt = 0.00;
        		StockOnVanRecord.BFQty = 0;
        		StockOnVanRecord.BFAmt = 0.00;
        		StockOnVanRecord.NetCost = 0.00;
        		StockOnVanRecord.MinStock = 0;
        		StockOnVanRecord.MaxStock = 0;
        		StockOnVanRecord.DamageQty = 0;
        		StockOnVanRecord.BuyBackQty = 0;
	        }
	        
	        
		}catch(Exception ex){
			// Errors are shown and logged, not thrown, so the record keeps whatever fields were
			// set before the failure.
			Function.Msg(context, "ERROR", "ERROR IN CODE Get_StockOnVan)(StockOnVan): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_StockOnVan)(StockOnVan): "+ex.toString());
			ex.printStackTrace();
			}finally{
				// The finally closes the cursor on every path, including the error path.
				if(cStockOnVan != null) cStockOnVan.close();
			}
	}
	
	public static Boolean Save_StockOnVan(Context context){
		
		String lastmodified = RBS.LastModifiled(context);
		try{
			ContentValues cvStock = new ContentValues();
			// A found row is updated only on on-hand, damage and buy-back quantities. Pack size,
			// amounts, cost and stock limits held in the record are not written back on this path.
			if(StockOnVanRecord.IsRecord){
				cvStock.put("OnhandQty",StockOnVanRecord.OnhandQty);								 
				cvStock.put("DamageQty",StockOnVanRecord.DamageQty);
				cvStock.put("BuyBackQty",StockOnVanRecord.BuyBackQty);
				cvStock.put("last_modified", lastmodified);
				// single quotes are doubled so the values stay SQL literals
				String xWhereClause = " VanNo = '"+String.valueOf(StockOnVanRecord.VanNo).replace("'", "''")+"' and ItemCode = '"+String.valueOf(StockOnVanRecord.ItemCode).replace("'", "''")+"'";
				result = DBAdapter.ExecuteNonQuery_Update(context, "StockOnVan",xWhereClause ,cvStock);
			}
			else {
				
				cvStock.put("VanNo",StockOnVanRecord.VanNo);
				cvStock.put("ItemCode",StockOnVanRecord.ItemCode);
				cvStock.put("PackSize",StockOnVanRecord.PackSize);
				cvStock.put("OnhandQty",StockOnVanRecord.OnhandQty);
				cvStock.put("OnhandAmt",StockOnVanRecord.OnhandAmt);
				cvStock.put("BFQty",StockOnVanRecord.BFQty);
				cvStock.put("BFAmt",StockOnVanRecord.BFAmt);
				cvStock.put("NetCost",StockOnVanRecord.NetCost);
				cvStock.put("MinStock",StockOnVanRecord.MinStock);
				cvStock.put("MaxStock",StockOnVanRecord.MaxStock);
				cvStock.put("DamageQty",StockOnVanRecord.DamageQty);
				cvStock.put("BuyBackQty",StockOnVanRecord.BuyBackQty);
				cvStock.put("last_modified", lastmodified);
				// A missing row is inserted with every field, including the zeros set by
				// Get_StockOnVan.
				result = DBAdapter.ExecuteNonQuery_Insert(context, "StockOnVan",cvStock);
				
	
			}
		}catch(Exception ex){
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Save_StockOnVan)(StockOnVan): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_StockOnVan)(StockOnVan): "+ex.toString());
			ex.printStackTrace();
		}
		
		// Returns the shared result field, as set by whichever branch ran or by the catch.
		return result;
	}
	

	/**
	 * The item's buy-back stock on the van, which Get_StockOnVan's query does not select.
	 */
	private static Integer Get_BuyBackQty(String iVanNo, String iItemCode){
		Cursor c = SQLiteDB.Database().rawQuery(" SELECT IFNULL(BuyBackQty,0) FROM StockOnVan WHERE VanNo = ? AND ItemCode = ?",
				new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)});
		try {
			// No matching row gives 0, and a NULL column gives 0 through IFNULL.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Ends the trip for the salesman's van: what is left on hand goes back to the warehouse. It is
	 * kept as BFQty, which Transac.End_Trip_Transfer then books as the return, and on-hand
	 * becomes 0.
	 */
	public static Boolean End_Trip(Context context){
		try{
			// Every row of Sales.VanNo changes at once, and any earlier BFQty is overwritten.
			// On-hand 12 becomes BFQty 12 and on-hand 0; a NULL on-hand becomes BFQty 0, which
			// End_Trip_Transfer skips. Run this before End_Trip_Transfer, because that method
			// reads BFQty.
			SQLiteDB.Database().execSQL(" UPDATE StockOnVan SET BFQty = IFNULL(OnhandQty,0), OnhandQty = 0, last_modified = ? WHERE VanNo = ?",
					new Object[]{RBS.LastModifiled(context), Sales.VanNo});
			result = true;
		}catch(Exception ex){
			result = false;
			Log.e("ERROR", "ERROR IN CODE(End_Trip)(StockOnVan): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

}
