package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Read-only queries over Target and product lookup tables. cmdtext and result are shared static
 * fields, so each method assigns them afresh before use.
 */
public class SalesTarget {
	
	private static String cmdtext		= "";
	
	//Result
	private static Boolean result		= false;
	
	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String SqlQuote(String value) {
		// For example O'Neil becomes O''Neil. A null input returns null, which string
		// concatenation turns into the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns an open cursor that the caller must close, or null if the query threw.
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
	 * True when at least one Target row exists for the salesperson. False on no rows or on any
	 * error; errors are only logged because there is no Context for a dialog. The cursor is always
	 * closed in finally.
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
	 * All three filters must match. Rows come back ordered by TargetCode within the given month
	 * and type.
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
	 * Returns the first matching name, or "" when the code is unknown or the query fails.
	 */
	public static String GetProductClassName(Context MyApp,String iClassCode)
	{
		String TempName = "";
		try {
			cmdtext = " SELECT ClassName FROM Class"
					+" WHERE ClassCode = '"+SqlQuote(iClassCode)+"'";
			
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			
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
		}
		return TempName;
    }  
	
	/**
	 * Returns the first matching name, or "" when the code is unknown or the query fails.
	 */
	public static String GetProductCategoryName(Context MyApp,String iCategoryCode)
	{
		String TempName = "";
		try {
			cmdtext = " SELECT CategoryName FROM Category"
					+" WHERE CategoryCode = '"+SqlQuote(iCategoryCode)+"'";
			
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			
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
		}
		return TempName;
    }  
	
	/**
	 * Returns the first matching description, or "" when the code is unknown or the query fails.
	 */
	public static String GetProductName(Context MyApp,String iItemCode)
	{
		String TempName = "";
		try {
			cmdtext = " SELECT ItemDesc FROM Item"
					+" WHERE ItemCode = '"+SqlQuote(iItemCode)+"'";
			
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			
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
		}
		return TempName;
    }  
}
