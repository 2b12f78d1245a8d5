package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Approval of a sale made away from the customer's stored position (ExchangeViewActivity): when
 * the device is farther from the customer than RBS.Distance_Discrepancy_Allowance, the document
 * (DocType, DocNo) needs a supervisor's approval, given on the server or by the approval password
 * typed on the device. Once approved, the customer's stored position is moved to where the sale
 * was made.
 */
public class GPS {

	public static String DocType = "", DocNo = "";
	/**
	 * Password typed in the approval dialog.
	 */
	public static String Passwd = "";
	/**
	 * 1 once the document is approved (on the server or by password); the server's answer and
	 * the approval password it hands out (ApprovedPasswd) are put here by the call that fetches
	 * them (WS.GPS_Approved_MODE_GETPWD).
	 */
	public static Integer Approved = 0;
	public static Integer AutoApproved = 0;
	public static String ApprovedPasswd = "";

	private static double Distance(double lat1, double lat2, double long1, double long2) {
		double R = 6371000; // radius of earth in metres, as RBS.CheckGPS_Discrepancy_Continue measures
		double x = (Math.toRadians(long2) - Math.toRadians(long1)) * Math.cos(0.5 * (Math.toRadians(lat1) + Math.toRadians(lat2)));
		double y = (Math.toRadians(lat2) - Math.toRadians(lat1));
		return R * Math.sqrt(x * x + y * y);
	}

	/**
	 * True when the position (scan_Latitude, scan_Longitude), or the current fix when that is
	 * empty, lies farther from the customer's stored position than the allowance. Without a
	 * stored or a current position there is nothing to measure and no approval is asked.
	 */
	public static Boolean VERIFY_DISTANCE_OVER(Context context, String scan_Latitude, String scan_Longitude) {
		Boolean result = false;
		try {
			String lat = (scan_Latitude == null || scan_Latitude.equals("")) ? RBS.Latitude : scan_Latitude;
			String lng = (scan_Longitude == null || scan_Longitude.equals("")) ? RBS.Longitude : scan_Longitude;
			if (!lat.equals("") && !lng.equals("") && !Customer.Latitude.equals("") && !Customer.Longtitude.equals("")) {
				double diff = Distance(Double.parseDouble(Customer.Latitude), Double.parseDouble(lat),
						Double.parseDouble(Customer.Longtitude), Double.parseDouble(lng));
				Log.d("BB", "GPS.VERIFY_DISTANCE_OVER : " + diff + " > " + RBS.Distance_Discrepancy_Allowance);
				result = diff > RBS.Distance_Discrepancy_Allowance;
			}
		} catch (Exception e) {
			result = false;
			Log.e("ERROR", "GPS.VERIFY_DISTANCE_OVER : " + e.toString());
		}
		return result;
	}

	/**
	 * True when the typed password is the approval password handed out for this document.
	 */
	public static Boolean VERIRY_PWD(Context context, String xPasswd) {
		return !ApprovedPasswd.equals("") && ApprovedPasswd.equals(xPasswd);
	}

	/**
	 * Stores the approval of the current customer: its position becomes the current fix.
	 */
	public static Boolean Update_CustomerGPS_Approved_PWD(Context context) {
		Approved = 1;
		return Update_CustomerGPS(context);
	}

	/**
	 * Once the document is approved, moves the current customer's stored position to the current
	 * fix, so the next sale there needs no approval.
	 */
	public static Boolean Update_CustomerGPS(Context context) {
		Boolean result = false;
		try {
			if (Approved == 1 && !RBS.Latitude.equals("") && !RBS.Longitude.equals("")) {
				ContentValues cv = new ContentValues();
				cv.put("Latitude", RBS.Latitude);
				cv.put("Longtitude", RBS.Longitude);
				result = SQLiteDB.ExecuteNonQuery_Update(context, "Customer", "CustNo = ?", new String[] { String.valueOf(Customer.CustNo) }, cv);
				if (result) {
					Customer.Latitude = RBS.Latitude;
					Customer.Longtitude = RBS.Longitude;
				}
			}
		} catch (Exception e) {
			result = false;
			Log.e("ERROR", "GPS.Update_CustomerGPS : " + e.toString());
		}
		Log.d("BB", "GPS.Update_CustomerGPS : " + DocType + " " + DocNo + " : " + result);
		return result;
	}

	/**
	 * Asks for approval: clears what an earlier document left and logs the visit position with
	 * its distance (CustomerGPS, sent with the next upload, where the supervisor sees it).
	 */
	public static class GPSApproved_MODE_IN_Task extends AsyncTask<String, Integer, Boolean> {
		private Context context;

		public GPSApproved_MODE_IN_Task(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			Approved = 0;
			Passwd = "";
			ApprovedPasswd = "";
		}

		@Override
		protected Boolean doInBackground(String... params) {
			double diff = 0;
			try {
				diff = Distance(Double.parseDouble(Customer.Latitude), Double.parseDouble(RBS.Latitude),
						Double.parseDouble(Customer.Longtitude), Double.parseDouble(RBS.Longitude));
			} catch (Exception e) {
				Log.e("ERROR", "GPSApproved_MODE_IN_Task : " + e.toString());
			}
			return Customer.SaveCustomerGPS(context, diff);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.d("BB", "GPSApproved_MODE_IN_Task : " + DocType + " " + DocNo + " : " + result);
		}
	}
}
