/*
 * Provides the shop types for a selection list, headed by a placeholder entry.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class ShopType  {
	
	private static String cmdtext		= "";
	
	//Result
	private static Boolean result		= false;
	
	public static Cursor Select_ShopType_List(Context MyApp) {
		
		Cursor cShopType = null;
		
		try {
			// The placeholder row has code -2, so it can be told apart from real codes, and its
			// leading hyphen sorts it before names that start with a letter or digit. UNION also
			// drops duplicate rows, and _id is the column Android cursor adapters need. On error
			// the result is null; the caller closes the cursor.
			cmdtext = " SELECT '-2' as _id, '-2' as ShopTypeCode, '-Select ShopType-' as ShopTypeName"
					 +" UNION"
					 +" SELECT ShopTypeCode as _id, ShopTypeCode, ShopTypeName "
					 +" FROM ShopType"
					 +" ORDER BY ShopTypeName ASC";
			
			cShopType = DBAdapter.ExecuteQuery(cmdtext);
			
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "ERROR IN CODE(Select_ShopType_List)(ShopType): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_ShopType_List)(ShopType): " + ex.toString());
			ex.printStackTrace();
		}
		
		return cShopType;
	}
}
