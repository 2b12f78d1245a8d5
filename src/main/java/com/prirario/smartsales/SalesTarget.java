/*
 * Reads and writes the Target table for a salesman. It lists monthly target lines of any type
 * through cursors, and keeps the month's trip row, of type "00", in the static Record. Get_Target
 * loads that row into Record and the caller edits Record. Save_Target then inserts or updates it,
 * and End_Trip stores its end date. Save_Target and End_Trip pick the row by Sales.SalesNo and
 * Record.YearMonth, so Get_Target must run first for the same salesman and month. Name lookups for
 * class, category and item codes return "" when nothing matches.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class SalesTarget {
	
	/**
	 * Holds the last SQL text built by any method; it is shared, so each method rebuilds it before
	 * running a query.
	 */
	private static String cmdtext		= "";
	
	//Result
	private static Boolean result		= false;
	
	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String SqlQuote(String value) {
		// For example, it's becomes it''s, so the quote does not end the SQL literal early; null
		// is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * The salesman's trip of one month: the Target row of type "00", filled by Get_Target and
	 * written by Save_Target and End_Trip. WorkDay holds the chosen days of the month joined by
	 * "|", TargetDay how many they are. An EndDate marks the trip as ended.
	 */
	public static class Record {
		/**
		 * True once Get_Target found a row or Save_Target wrote one; it makes Save_Target update
		 * instead of insert.
		 */
		public static Boolean IsRecord = false;
		public static String YearMonth = "";
		public static Double TargetAmt = 0.0;
		public static String WorkDay = "";
		public static Integer TargetDay = 0;
		public static String StartDate = "";
		public static String EndDate = "";
	}

	/**
	 * Used as both TargetType and TargetCode of the trip row. Save_Target, Delete_Target and
	 * End_Trip touch only rows of this type, so other target types of the same month stay as they
	 * are.
	 */
	private static final String TRIP = "00";

	/**
	 * Returns the months in which the salesman has any target row, one row per month. The caller
	 * owns the cursor and must close it; on error the result is null.
	 */
	public static Cursor SelectYearMonth(Context MyApp,String iSalesNo) {
		Cursor cHeader = null;
		try {
			 cmdtext = " SELECT DISTINCT(YearMonth) AS YearMonth "
		    		+" FROM Target"
		    		+" WHERE SalesNo = '"+SqlQuote(iSalesNo)+"'"; 
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "SalesTarget.SelectYearMonth : " + ex.toString());
			Log.e("ERROR", "SalesTarget.SelectYearMonth : " + ex.toString());
			ex.printStackTrace();
		}
		
		return cHeader;
	}
	
	/**
	 * True if any Target row exists for the salesman, false on error. It also overwrites the
	 * shared result field, and the cursor is closed in finally.
	 */
	public static boolean HasSalesTarget(String iSalesNo) {
		result = false;
		Cursor cTemp = null;
		try {
			
				 cmdtext = " SELECT * "
			    		 +" FROM Target"
			    		 +" WHERE SalesNo = '"+SqlQuote(iSalesNo)+"'"; 
				 cTemp = DBAdapter.ExecuteQuery(cmdtext);
				
				 if (cTemp.getCount()>0) {
						result = true;
				} else {
					result = false;
				}
		} catch (Exception ex) {
			result = false;
			Log.e("ERROR", "SalesTarget.HasSalesTarget : " + ex.toString());
			ex.printStackTrace();
		}finally{
			if (cTemp!=null){
				cTemp.close();
			}
		}
		
		return result;
	}

	/**
	 * Returns one month and one target type, ordered by code. The caller closes the cursor; on
	 * error the result is null.
	 */
	public static Cursor SelectSalesTarget(Context MyApp,String iSalesNo,String iYearMonth,String iTargetType) {
		Cursor cHeader = null;
		try {
			cmdtext =" SELECT SalesNo,YearMonth,TargetType,TargetCode,TargetQty,TargetUnit" 
						+" ,ActualQty,TargetAmt,ActualAmt,TargetPoint,ActualPoint,TargetUnitFactor"
						+" FROM Target"
						+" WHERE SalesNo = '"+SqlQuote(iSalesNo)+"'"
						+" AND YearMonth = '"+SqlQuote(iYearMonth)+"'"
						+" AND TargetType = '"+SqlQuote(iTargetType)+"'"
						+" ORDER BY YearMonth,TargetType,TargetCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "SalesTarget.SelectSalesTarget : " + ex.toString());
			Log.e("ERROR", "SalesTarget.SelectSalesTarget : " + ex.toString());
			ex.printStackTrace();
		}
		
		return cHeader;
	}
	
	/**
	 * Returns "" for an unknown code or on error; only the first matching row is read.
	 */
	public static String GetProductClassName(Context MyApp,String iClassCode)
	{
		String TempName = "";
		Cursor cTemp = null;
		try {
			cmdtext = " SELECT ClassName FROM Class"
					+" WHERE ClassCode = '"+SqlQuote(iClassCode)+"'";
			
			cTemp = DBAdapter.ExecuteQuery(cmdtext);
			
			if (cTemp.getCount() > 0) {
				if (cTemp.moveToFirst()) {
					TempName = cTemp.getString(cTemp.getColumnIndex("ClassName"));
				}
			} else {
				TempName = "";
			}
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "SalesTarget.GetShopTypeName: " + ex.toString());
			Log.e("ERROR", "SalesTarget.GetProductClassName: " + ex.toString()); 
			ex.printStackTrace();
			TempName = "";
		} finally {
			if (cTemp != null) cTemp.close();
		}
		return TempName;
    }  
	
	/**
	 * Works the same way as GetProductClassName, against the Category table.
	 */
	public static String GetProductCategoryName(Context MyApp,String iCategoryCode)
	{
		String TempName = "";
		Cursor cTemp = null;
		try {
			cmdtext = " SELECT CategoryName FROM Category"
					+" WHERE CategoryCode = '"+SqlQuote(iCategoryCode)+"'";
			
			cTemp = DBAdapter.ExecuteQuery(cmdtext);
			
			if (cTemp.getCount() > 0) {
				if (cTemp.moveToFirst()) {
					TempName = cTemp.getString(cTemp.getColumnIndex("CategoryName"));
				}
			} else {
				TempName = "";
			}
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "SalesTarget.GetProductCategoryName: " + ex.toString());
			Log.e("ERROR", "SalesTarget.GetProductCategoryName: " + ex.toString());
			ex.printStackTrace();
			TempName = "";
		} finally {
			if (cTemp != null) cTemp.close();
		}
		return TempName;
    }  
	
	/**
	 * Works the same way as GetProductClassName, using ItemDesc from Item.
	 */
	public static String GetProductName(Context MyApp,String iItemCode)
	{
		String TempName = "";
		Cursor cTemp = null;
		try {
			cmdtext = " SELECT ItemDesc FROM Item"
					+" WHERE ItemCode = '"+SqlQuote(iItemCode)+"'";
			
			cTemp = DBAdapter.ExecuteQuery(cmdtext);
			
			if (cTemp.getCount() > 0) {
				if (cTemp.moveToFirst()) {
					TempName = cTemp.getString(cTemp.getColumnIndex("ItemDesc"));
				}
			} else {
				TempName = "";
			}
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "SalesTarget.GetProductName: " + ex.toString());
			Log.e("ERROR", "SalesTarget.GetProductName: " + ex.toString());
			ex.printStackTrace();
			TempName = "";
		} finally {
			if (cTemp != null) cTemp.close();
		}
		return TempName;
    }  

	/**
	 * The latest month in which the salesman has a trip that is not ended, or "".
	 */
	public static String Get_Last_YearMonth(Context MyApp,String iSalesNo) {
		String YearMonth = "";
		Cursor c = null;
		try {
			// MAX compares YearMonth as text among trip rows whose EndDate is null or empty. With
			// no such rows it still returns one row holding NULL, and the isNull test turns that
			// into "".
			c = SQLiteDB.Database().rawQuery(" SELECT MAX(YearMonth) FROM Target WHERE SalesNo = ? AND TargetType = ? AND IFNULL(EndDate,'') = ''",
					new String[]{String.valueOf(iSalesNo), TRIP});
			if (c.moveToFirst() && !c.isNull(0)) YearMonth = c.getString(0);
		} catch (Exception ex) {
			Log.e("ERROR", "SalesTarget.Get_Last_YearMonth : " + ex.toString());
		} finally {
			if (c != null) c.close();
		}
		return YearMonth;
	}

	/**
	 * Loads the salesman's target of that month and type into Record. Without one, IsRecord is
	 * false and Record keeps only the month.
	 */
	public static void Get_Target(Context MyApp,String iSalesNo,String iYearMonth,String iTargetType) {
		Cursor c = null;
		// Record is reset first, so a miss or an exception leaves no values from an earlier load.
		// YearMonth keeps the requested month, so Save_Target can insert under it.
		Record.IsRecord = false;
		Record.YearMonth = iYearMonth;
		Record.TargetAmt = 0.0;
		Record.WorkDay = "";
		Record.TargetDay = 0;
		Record.StartDate = "";
		Record.EndDate = "";
		try {
			c = SQLiteDB.Database().rawQuery(" SELECT * FROM Target WHERE SalesNo = ? AND YearMonth = ? AND TargetType = ?",
					new String[]{String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType)});
			// Only the first matching row is read.
			if (c.moveToFirst()) {
				Record.IsRecord = true;
				Record.TargetAmt = c.getDouble(c.getColumnIndex("TargetAmt"));
				Record.WorkDay = Get_String(c, "WorkDay");
				Record.TargetDay = c.getInt(c.getColumnIndex("TargetDay"));
				Record.StartDate = Get_String(c, "StartDate");
				Record.EndDate = Get_String(c, "EndDate");
			}
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "SalesTarget.Get_Target : " + ex.toString());
			Log.e("ERROR", "SalesTarget.Get_Target : " + ex.toString());
		} finally {
			if (c != null) c.close();
		}
	}

	/**
	 * NULL columns come back as "", so Record's strings never become null here.
	 */
	private static String Get_String(Cursor c, String xColumn) {
		int i = c.getColumnIndex(xColumn);
		return c.isNull(i) ? "" : c.getString(i);
	}

	/**
	 * Writes Record as the salesman's trip of Record.YearMonth: a new row when there is none,
	 * otherwise its amount and work days.
	 */
	public static Boolean Save_Target(Context MyApp) {
		// StartDate and EndDate are written only with a new row; an update leaves them unchanged,
		// and End_Trip sets EndDate later.
		ContentValues cv = new ContentValues();
		cv.put("TargetAmt", Record.TargetAmt);
		cv.put("WorkDay", Record.WorkDay);
		cv.put("TargetDay", Record.TargetDay);
		cv.put("last_modified", RBS.LastModifiled(MyApp));
		if (Record.IsRecord) {
			result = SQLiteDB.ExecuteNonQuery_Update(MyApp, "Target", "SalesNo = ? AND YearMonth = ? AND TargetType = ?",
					new String[]{String.valueOf(Sales.SalesNo), String.valueOf(Record.YearMonth), TRIP}, cv);
		} else {
			cv.put("SalesNo", Sales.SalesNo);
			cv.put("YearMonth", Record.YearMonth);
			cv.put("TargetType", TRIP);
			cv.put("TargetCode", TRIP);
			cv.put("StartDate", Record.StartDate);
			cv.put("EndDate", Record.EndDate);
			result = SQLiteDB.ExecuteNonQuery_Insert(MyApp, "Target", cv);
		}
		// After a successful insert, the next save becomes an update instead of a second row.
		if (result) Record.IsRecord = true;
		return result;
	}

	/**
	 * Removes only that month's trip row; the salesman's other target rows for the month stay.
	 */
	public static Boolean Delete_Target(Context MyApp,String iSalesNo,String iYearMonth) {
		return SQLiteDB.ExecuteNonQuery_Delete(MyApp, "Target", "SalesNo = ? AND YearMonth = ? AND TargetType = ?",
				new String[]{String.valueOf(iSalesNo), String.valueOf(iYearMonth), TRIP});
	}

	/**
	 * Ends the trip held in Record: its EndDate is stored.
	 */
	public static Boolean End_Trip(Context MyApp) {
		// Sales.SalesNo and Record.YearMonth choose the row, so Record must hold the trip to be
		// ended. Once EndDate is non-empty, Get_Last_YearMonth no longer returns that month.
		ContentValues cv = new ContentValues();
		cv.put("EndDate", Record.EndDate);
		cv.put("last_modified", RBS.LastModifiled(MyApp));
		return SQLiteDB.ExecuteNonQuery_Update(MyApp, "Target", "SalesNo = ? AND YearMonth = ? AND TargetType = ?",
				new String[]{String.valueOf(Sales.SalesNo), String.valueOf(Record.YearMonth), TRIP}, cv);
	}

	/**
	 * True when the salesman has an order that is not cancelled in that month since the trip
	 * started.
	 */
	public static Boolean Exist_Order(Context MyApp,String iSalesNo,String iYearMonth,String iStartDate) {
		Cursor c = null;
		try {
			// SUBSTR takes the first seven characters of OrderDate, so iYearMonth must use that
			// same layout. OrderDate >= iStartDate is a text comparison and holds only when both
			// share one date format. A null OrderStatus counts as not cancelled.
			c = SQLiteDB.Database().rawQuery(" SELECT 1 FROM OrderHeader WHERE SalesNo = ? AND SUBSTR(OrderDate,1,7) = ? AND OrderDate >= ? AND IFNULL(OrderStatus,'') <> 'C'",
					new String[]{String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iStartDate)});
			// The cursor is still closed in finally, even though the answer is returned here.
			return c.getCount() > 0;
		} catch (Exception ex) {
			Log.e("ERROR", "SalesTarget.Exist_Order : " + ex.toString());
			return false;
		} finally {
			if (c != null) c.close();
		}
	}
}
