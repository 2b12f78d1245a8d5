/*
 * Loads system settings from the database into static fields that other code reads, and looks up
 * single named properties. GetSysConf copies a settings row into the class fields: VAT type, tax
 * rate, safety factor, password, target type and the promotion options. It must run before those
 * fields are read, or they stay null. GetSystemConf_Value1, Value2 and Value3 each return one
 * column of the row for a property name, with a default when nothing is found, and
 * Exist_SystemConf reports whether such a row exists. Exceptions are shown and logged rather than
 * passed to the caller.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class SysConf {
	
	
	public static String VATTYPE;
	public static Double TaxRate;
	public static Double SaftyFactor;
	public static String Password;
	public static String TargetType;
	public static String PromBy;

	public static String DiscountPromotionItem1;
	public static String DiscountPromotionItem2;
	public static String DiscountPromotionItem3;
	public static String DiscountPromotionGroup1;
	public static String DiscountPromotionGroup2;
	public static String DiscountPromotionGroup3;
	public static String FreePromotionItem1;
	public static String FreePromotionItem2;
	public static String FreePromotionItem3;
	public static String FreePromotionGroup1;
	public static String FreePromotionGroup2;
	public static String FreePromotionGroup3;
	public static String DirectShipPromotionItem1;
	public static String DirectShipPromotionItem2;
	public static String DirectShipPromotionItem3;
	public static String DirectShipPromotionGroup1;
	public static String DirectShipPromotionGroup2;
	public static String DirectShipPromotionGroup3;

	/**
	 * Set to true only when a row is read; if the query returns no rows it keeps its previous
	 * value, which is null at start.
	 */
	public static Boolean IsRecord;


		public  static short NumOrder;

	public static String Use_PrintPrefixAddress = "";
	public static String Use_Print_Amphur_Province = "";
	public static void GetSysConf(Context context){
		Cursor cSysConf = null;
		try{
			
			cSysConf = DBAdapter.GetSysConf();
			cSysConf.moveToFirst();
			// Each row overwrites the fields, so with more than one row the last row wins.
			if (cSysConf.moveToFirst()) {
	    		do {

	    			IsRecord = true;
	        		VATTYPE = cSysConf.getString(cSysConf.getColumnIndex("VATTYPE"));
	        		TaxRate = cSysConf.getDouble(cSysConf.getColumnIndex("TaxRate"));
	        		SaftyFactor = cSysConf.getDouble(cSysConf.getColumnIndex("SaftyFactor"));
	        		Password = cSysConf.getString(cSysConf.getColumnIndex("Password"));
	        		TargetType = cSysConf.getString(cSysConf.getColumnIndex("TargetType"));

					// The 18 promotion fields take item and group columns 1 to 3 for discount,
					// free-item and direct-ship promotions. Field names differ from column names,
					// so a new column needs both names matched here.
					PromBy = cSysConf.getString(cSysConf.getColumnIndex("PromBy"));

					DiscountPromotionItem1 = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByItem1"));
					DiscountPromotionItem2 = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByItem2"));
					DiscountPromotionItem3 = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByItem3"));
					DiscountPromotionGroup1 = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByGroup1"));
					DiscountPromotionGroup2 = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByGroup2"));
					DiscountPromotionGroup3 = cSysConf.getString(cSysConf.getColumnIndex("DiscPromByGroup3"));
					FreePromotionItem1 = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByItem1"));
					FreePromotionItem2 = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByItem2"));
					FreePromotionItem3 = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByItem3"));
					FreePromotionGroup1 = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByGroup1"));
					FreePromotionGroup2 = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByGroup2"));
					FreePromotionGroup3 = cSysConf.getString(cSysConf.getColumnIndex("FreeItemPromByGroup3"));
					DirectShipPromotionItem1 = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByItem1"));
					DirectShipPromotionItem2 = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByItem2"));
					DirectShipPromotionItem3 = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByItem3"));
					DirectShipPromotionGroup1 = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByGroup1"));
					DirectShipPromotionGroup2 = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByGroup2"));
					DirectShipPromotionGroup3 = cSysConf.getString(cSysConf.getColumnIndex("DirectShipPromByGroup3"));

					// getInt is cast to short, so a stored value outside the short range wraps
					// around.
					NumOrder = (short) cSysConf.getInt(cSysConf.getColumnIndex("NumOrder"));

					} while (cSysConf.moveToNext());
	               }
					
		}catch(Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE GetSysConf)(SysConf): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSysConf)(SysConf): "+ex.toString());
			ex.printStackTrace();
		}finally{
			if (cSysConf != null) cSysConf.close();
		}
	}
	

	public static String GetSystemConf_Value1(Context context, String iPropertyName){
		Cursor cSystemConf_Value1 = null;
		// "0" is the default when no row matches, so callers that parse a number get zero.
		String Value1 = "0";
		try{
			cSystemConf_Value1 = DBAdapter.GetSystemConf_Value1(iPropertyName);
			if (cSystemConf_Value1.getCount() > 0) {
				if (cSystemConf_Value1.moveToFirst()) {
		    		do {
		    			
		    			// With several matching rows, the last row's value is kept.
		    			Value1 = cSystemConf_Value1.getString(cSystemConf_Value1.getColumnIndex("Value1"));	    			
		        					
		    		 } while (cSystemConf_Value1.moveToNext());
		           }
			}
			
			// An empty stored value is also turned into "0", so the returned text is never empty.
			if (Value1.isEmpty()) Value1 = "0";
			if (Value1.equals("")) Value1 = "0";
		}catch(Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE GetSystemConf_Value1)(SysConf): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSystemConf_Value1)(SysConf): "+ex.toString());
			ex.printStackTrace();
			// Any exception also yields "0", the same as a missing property.
			Value1 = "0";
		}finally{
			if (cSystemConf_Value1 != null) cSystemConf_Value1.close();
		}
		
		return Value1;
	}
	public static String GetSystemConf_Value2(Context context, String iPropertyName){
		Cursor cSystemConf_Value2 = null;
		// Unlike Value1, the default here is "", and an empty stored value is returned as it is.
		String Value2 = "";

		try{
			cSystemConf_Value2 = DBAdapter.GetSystemConf_Value2(iPropertyName);
			if (cSystemConf_Value2.getCount() > 0) {
				if (cSystemConf_Value2.moveToFirst()) {
		    		do {
		    			
		    			Value2 = cSystemConf_Value2.getString(cSystemConf_Value2.getColumnIndex("Value2"));	    			
		        					
		    		 } while (cSystemConf_Value2.moveToNext());
		           }
			}
		}catch(Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE GetSystemConf_Value2)(SysConf): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSystemConf_Value2)(SysConf): "+ex.toString());
			ex.printStackTrace();
			Value2 = "";
		}finally{
			if (cSystemConf_Value2 != null) cSystemConf_Value2.close();
		}
		return Value2;
	}
	public static String GetSystemConf_Value3(Context context, String iPropertyName){
		Cursor cSystemConf_Value3 = null;
		// Same rules as GetSystemConf_Value2: "" when no row matches or on error, and the last row
		// wins.
		String Value3 = "";

		try{
			cSystemConf_Value3 = DBAdapter.GetSystemConf_Value3(iPropertyName);
			if (cSystemConf_Value3.getCount() > 0) {
				if (cSystemConf_Value3.moveToFirst()) {
		    		do {
		    			
		    			Value3 = cSystemConf_Value3.getString(cSystemConf_Value3.getColumnIndex("Value3"));	    			
		        					
		    		 } while (cSystemConf_Value3.moveToNext());
		           }
			}
		}catch(Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE GetSystemConf_Value3)(SysConf): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSystemConf_Value3)(SysConf): "+ex.toString());
			ex.printStackTrace();
			Value3 = "";
		}finally{
			if (cSystemConf_Value3 != null) cSystemConf_Value3.close();
		}
		return Value3;
	}
	
	public static Boolean Exist_SystemConf(Context context, String iPropertyName){
		Cursor cSystemConf_Value1 = null;
		Boolean result = false;
		
		try{
			// Reuses the Value1 query, so a property counts as existing when it has a row, even if
			// its Value1 is empty.
			cSystemConf_Value1 = DBAdapter.GetSystemConf_Value1(iPropertyName);
			cSystemConf_Value1.moveToFirst();
	        if(cSystemConf_Value1.getCount()>0){
	        	result = true;
	        }
	        else 
	        {
	        	result = false;	        	
	        }
	        
	        
		}catch(Exception ex){
			Function.Msg(context, "ERROR", "ERROR IN CODE Exist_SystemConf)(SysConf): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Exist_SystemConf)(SysConf): "+ex.toString());
			ex.printStackTrace();
			// An error is reported as the property not existing.
			result = false;
		}finally{
			if (cSystemConf_Value1 != null) cSystemConf_Value1.close();
		}
		
		return result;
	}
}
