package com.prirario.smartsales;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Callcard extends Activity {
	/**
	 * Static fields hold a single stock-count header shared app-wide. Each load overwrites the
	 * last one.
	 */
	public static class CustStockH
	{
		public static String CountNo;
		public static String CountDate;
		public static String CountTime;
		public static String SalesNo;
		public static String CustNo;
		public static String CountStatus;
		public static String SyncStatus;
		public static String SatelliteTime;
		public static String Latitude;
		public static String Longitude;
		public static Short Export;
		public static Boolean IsRecord;

	}
	
	/**
	 * Static fields hold a single stock-count detail line shared app-wide.
	 */
	public static class CustStockD
	{
		public static String CountNo;
		public static String ItemCode;
		public static Integer UnitCode;
		public static String Qty;
		public static Short PromType; 
		public static Short PromNo; 
		public static Short NumFacing; 
		public static Short ExpireDate; 
		public static Short PromCorrect; 
		public static Short LastFlag; 
		public static Short RetailPrice; 
		public static Boolean IsRecord;

	}
	
	/**
	 * Loads CustStockH for CountNo. SatelliteTime, Latitude and Longitude are never set here and
	 * keep earlier values.
	 */
	public static void GetCustStockH(Context context, String CountNo) 
	{
		try
		{			

			Cursor cSurveyT;

			cSurveyT = DBAdapter.GetCustStockH(CountNo);

			cSurveyT.moveToFirst();
			
			if (cSurveyT.getCount() > 0)
			{
				if (cSurveyT.moveToFirst())
				{
					// With several rows, the values from the last row win.
					do{
						
					CustStockH.IsRecord = true;					
					CustStockH.CountNo = cSurveyT.getString(cSurveyT.getColumnIndex("CountNo"));
					CustStockH.CountDate = cSurveyT.getString(cSurveyT.getColumnIndex("CountDate"));
					CustStockH.CountTime = cSurveyT.getString(cSurveyT.getColumnIndex("CountTime"));
					CustStockH.SalesNo = cSurveyT.getString(cSurveyT.getColumnIndex("SalesNo"));
					CustStockH.CustNo = cSurveyT.getString(cSurveyT.getColumnIndex("CustNo"));
					CustStockH.CountStatus = cSurveyT.getString(cSurveyT.getColumnIndex("CountStatus"));
					CustStockH.Export = cSurveyT.getShort(cSurveyT.getColumnIndex("Export"));
					CustStockH.SyncStatus = cSurveyT.getString(cSurveyT.getColumnIndex("SyncStatus"));
	
					}while( cSurveyT.moveToNext());
				}
			} 
			else
			{
				// Only these fields are reset. CountDate, SalesNo, CustNo, Export and the rest
				// keep the previous record's values, so check IsRecord first. On an exception,
				// even IsRecord is left unchanged.
				CustStockH.IsRecord = false;
				CustStockH.CountNo = CountNo;
				CustStockH.CountStatus = "";
				CustStockH.SyncStatus = "";
			}
 
		}//try
		catch (Exception e) 
		{
			Function.Msg(context,"ERROR","ERROR IN CODE(GetCustStockH)(Callcard): "+e.toString());
			Log.e("ERROR","ERROR IN CODE(GetCustStockH): "+e.toString());
			e.printStackTrace();
		}
	}

}
