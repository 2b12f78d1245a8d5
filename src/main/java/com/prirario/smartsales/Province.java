/*
 * Builds the province picker list as a cursor, with a "-2" placeholder row unioned with every
 * Province row and ProvCode exposed as _id.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Province {
	//Private Datamember
	private static String cmdtext;
	private static Boolean result;

	/**
	 * Returns null if the query throws, after showing and logging the error. The ORDER BY sorts
	 * the whole UNION, so the placeholder is placed by its text like any other row.
	 */
	public static Cursor Select_Province_List(Context iContext) {
		Cursor cProvince = null;
		try {
			cmdtext = " SELECT '-2' as _id, '-2' as ProvCode, '-Select Province-' as ProvDesc "
					+ "UNION SELECT ProvCode AS _id, ProvCode, ProvDesc "
					+ " FROM Province "
					+ "ORDER BY ProvDesc ASC";
			cProvince = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(Select_Province_List)(Province): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Province_List)(Province): " + e.toString());
			e.printStackTrace();
		}
		return cProvince;
	}

}
