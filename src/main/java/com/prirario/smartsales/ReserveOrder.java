/*
 * Static query helpers for reserve documents: each builds SQL text in the shared static field
 * cmdtext, runs it through SQLiteDB.ExecuteQuery and returns the cursor. On failure they show and
 * log the error and return null, so callers must check for null.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class ReserveOrder {
	
	private static Boolean result; 
	private static String cmdtext;
	
	/**
	 * DocNo is also selected as _id, the column name CursorAdapter requires.
	 */
	public static Cursor Select_ReserveNo(Context xContext) {
		Cursor c = null;
		try {
			
			cmdtext = " SELECT DocNo AS _id, DocNo "; 
		 	cmdtext += " FROM ReserveHeader";
		 	cmdtext += " ORDER BY DocNo ";
        	c = SQLiteDB.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			RBS.MessageBox(xContext, "ERROR", "Select_ReserveNo : " + e.toString());
			Log.e("ERROR", "Select_ReserveNo : " + e.toString());
			e.printStackTrace();
		}
		return c;
	}
	
	/**
	 * String.valueOf turns a null reserve number into the text "null", which is then matched like
	 * any other value.
	 */
	public static Cursor Select_ReserveDetail(Context xContext,String xReserveNo) {
		Cursor c = null;
		try {
			
			cmdtext  = " SELECT * ";
        	cmdtext += " FROM ReserveDetail ";
        	// Quotes are doubled so the value stays inside the SQL literal
        	cmdtext += " WHERE DocNo = '" + String.valueOf(xReserveNo).replace("'", "''") + "' ";
        	cmdtext += " ORDER BY SeqNo ";
        	c = SQLiteDB.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			RBS.MessageBox(xContext, "ERROR", "Select_ReserveDetail : " + e.toString());
			Log.e("ERROR", "Select_ReserveDetail : " + e.toString());
			e.printStackTrace();
		}
		return c;
	}			
	
}
