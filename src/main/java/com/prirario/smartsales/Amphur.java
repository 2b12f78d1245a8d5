/*
 * Builds amphur lists for spinners from the Amphur table. Each list has one extra row whose _id
 * and code are "-2", unioned in and sorted by description with the real rows. On error the message
 * is shown and logged and null is returned, so callers must handle a null cursor.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Amphur 
{
	private static Boolean result;	
	private static String cmdtext;
	
	public static Cursor Select_Amphur_List(Context context) 
	{
		Cursor cAmphur = null;
		try
		{
			// The _id alias gives cursor adapters the column they need. UNION also drops duplicate
			// rows.
			cmdtext = " SELECT '-2' as _id, '-2' as AmphurCode, '-All Amphur' as AmphurDesc UNION " +
				  	  "SELECT AmphurCode as _id, AmphurCode, AmphurDesc " +
				  	  " FROM Amphur " +
				  	  "ORDER BY AmphurDesc ASC";
			
			cAmphur = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e) 
		{
			Function.Msg(context,"ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): "+e.toString());
			Log.e("ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): "+e.toString());
			e.printStackTrace();
		}//...try
		
		return cAmphur;
	}//Select_Amphur_List
	
	public static Cursor Select_Amphur_List(Context context, String xProvCode) 
	{
		Cursor cAmphur = null;
		try
		{
			// Quotes are doubled so the code stays a single SQL string literal
			String safeProvCode = (xProvCode == null) ? null : xProvCode.replace("'", "''");
			
			// Same shape, limited to one province, with "-Select Amphur-" as the placeholder. A
			// null province is concatenated as the word null, so the filter compares against the
			// text 'null'.
			cmdtext = " SELECT '-2' as _id, '-2' as AmphurCode, '-Select Amphur-' as AmphurDesc UNION " +
				  	  "SELECT AmphurCode as _id, AmphurCode, AmphurDesc " +
				  	  " FROM Amphur" +
				  	  " WHERE ProvCode = '" + safeProvCode + "'" +
				  	  " ORDER BY AmphurDesc ASC";
			
			cAmphur = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e) 
		{
			Function.Msg(context,"ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): "+e.toString());
			Log.e("ERROR","ERROR IN CODE(Select_Amphur_List)(Amphur): "+e.toString());
			e.printStackTrace();
		}//...try
		
		return cAmphur;
	}//Select_Amphur_List
}
