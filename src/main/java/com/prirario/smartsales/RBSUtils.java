package com.prirario.smartsales;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RBSUtils {
	
	/**
	 * public static String Show_SyncStatus(Context context, String syncstatus)
	 * @param context
	 * @param syncstatus
	 * @return
	 */
	public static String Show_SyncStatus(Context context, String syncstatus) {
		// Only "1" gets the synced label. Any other value, and a null (whose exception is
		// swallowed), returns "-".
		String strSyncStatus = "-";
		try {				
			if (syncstatus.equals("1")) {
				strSyncStatus = context.getString(R.string.YesSync);
			} 
		} catch(Exception ex) {
			
		}
			
		return strSyncStatus;		
	}

	public static String Show_DocStatus(Context context, String docstatus) {
		    String DocStatus  = null;
			try {
				// Set inside the try, so a null status or an unknown code returns "-" rather than
				// null.
				DocStatus = "-";			
				if (docstatus.equals("N")) {									
					DocStatus = context.getString(R.string.Normal);
				} else if (docstatus.equals("P")) {															
					DocStatus = context.getString(R.string.Print);
				} else if (docstatus.equals("C")) {									
					DocStatus = context.getString(R.string.Cancel);
				} else if (docstatus.equals("F")) {									
					DocStatus = context.getString(R.string.Finish);
				} else if (docstatus.equals("R")) {									
					DocStatus = context.getString(R.string.Finish);
				}
			} catch(Exception ex) {
				
			}
				
			return DocStatus;		
		
	}
	/**
	 * Convert yyyy/MM/dd to dd/MM/yyyy; returns the input unchanged if it cannot be parsed
	 * @param yyyymmdd
	 * @param split
	 */
	public static String to_ddmmyyyy(String yyyymmdd, String split) {		
		String ddmmyyyy = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");  //"yyyy/MM/dd" 
			// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
			// into a valid date instead of failing.
			Date objDate = dateFormat.parse(yyyymmdd);
			dateFormat = new SimpleDateFormat("dd/MM/yyyy");
 			ddmmyyyy = dateFormat.format(objDate);
		} catch (Exception ex) {
			// On any failure, including null input, the input is returned as given. The finally
			// log runs on both paths.
			ddmmyyyy = yyyymmdd;
		} finally {
			Log.d("BB", "to_ddmmyyyy : " + ddmmyyyy);
		}

		return ddmmyyyy;		
	}
	/**
	 * Convert yyyy/MM/dd to yyyy/MM; returns the input unchanged if it cannot be parsed
	 * @param yyyymmdd
	 * @param split
	 */
	public static String to_yyyymm(String yyyymmdd, String split) {		
		String yyyymm = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");  //"yyyy/MM/dd" 
			Date objDate = dateFormat.parse(yyyymmdd);
			dateFormat = new SimpleDateFormat("yyyy/MM");
			yyyymm = dateFormat.format(objDate);
		} catch (Exception ex) {
			// On any failure the input is returned unchanged, so callers may get the full
			// year/month/day text back.
			yyyymm = yyyymmdd;
		} finally {
			Log.d("BB", "to_yyyymm : " + yyyymm);
		}

		return yyyymm;		
	}	
	
	/** 
	 * 
	 * public static Date to_date(String yyyymmdd) 
	 * @param yyyymmdd
	 * @return
	 */
	public static Date to_date(String yyyymmdd) {
		// parse throws a ParseException if the string cannot be parsed
	   // successfully
		Date date = null;
		// Expects dashes, not the slashes used by the other converters. An unparseable string
		// returns null after the stack trace is printed.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
		    date = format.parse(yyyymmdd);
		} catch (ParseException e) {
		    e.printStackTrace();
		}		
		return date;		
	}
	/**
	 * public static String to_string(Date date)
	 * @param date
	 * @return
	 */
	public static String to_string(Date date) {
		// Any formatting failure leaves this empty string as the result.
		String yyyymmdd = "";
	 	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
		    yyyymmdd = format.format(date);
		} catch (Exception e) {
		    e.printStackTrace();
		}		
		return yyyymmdd;		
	}
	/**
	 * Date format เฉพาะ dd
	 * public static String to_dd(Date date) 
	 * @param date
	 * @return
	 */
	public static String to_dd(Date date) {
		String dd = "";
	 	SimpleDateFormat format = new SimpleDateFormat("dd");
		try {
		    dd = format.format(date);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return dd;
	}	
	
	/**
	 * Build a map link for the installed map app; falls back to Google Maps
	 * @param context
	 * @param xLatitude
	 * @param xLongitude
	 * @return
	 */
	public static Uri Maps_Uri(Context context, String xLatitude, String xLongitude) {
		// The web link is built before the try so that it is always returned if nothing below
		// replaces it or a check throws. The finally log also never sees null.
		Uri content_uri = Uri.parse("http://maps.google.com/maps?q=loc:" + xLatitude + "," + xLongitude);
		try {						
		    // With RBS.isGmsAvailable true, only the Sygic app can replace the web link. Otherwise
		    // the apps are tried in order and the first one installed wins. Coordinates are
		    // inserted as given, without encoding.
		    if (RBS.isGmsAvailable(context)) {
			    if (RBS.isPackageInstalled(context, "com.sygic.aura")) {
					content_uri =  Uri.parse("geo:" + xLatitude + "," + xLongitude);        		    	  
				}
			} else if (RBS.isPackageInstalled(context, "com.huawei.maps.app")) {
				 content_uri = Uri.parse("https://www.petalmaps.com/place/?center="+ xLatitude + "," + xLongitude + "&z=x&marker="+ xLatitude + "," + xLongitude);
			} else  if (RBS.isPackageInstalled(context, "com.sygic.aura")) {
				content_uri =  Uri.parse("geo:" + xLatitude + "," + xLongitude);
			} else if (RBS.isPackageInstalled(context, "com.mapswithme.maps.pro")) {
				content_uri =  Uri.parse("https://dlink.maps.me/map?v=1&ll=" + xLatitude + "," + xLongitude);}
			 else if (RBS.isPackageInstalled(context, "com.here.app.maps") ) {
				content_uri =  Uri.parse("https://share.here.com/l/"+ xLatitude + "," + xLongitude);} 
		} catch (Exception ex) {			
	   	    Log.e("ERROR", "Maps_Uri : " + ex.toString());
			ex.printStackTrace();
		} finally {
	    	Log.d("BB", "Maps_Uri : " + content_uri.toString());
	    }
		return content_uri;
	}	

	/**
	 * Left Padding
	 * @param input
	 * @param ch
	 * @param L
	 * @return
	 */
	public static String leftPadding(String input, char ch, int L){
	    // Right-aligns the input to width L, then turns every space into ch, including spaces
	    // inside the input. For example, ("7", '0', 3) gives "007" and ("a b", '*', 4) gives
	    // "*a*b". Input longer than L is returned whole.
	    return String.format("%" + L + "s", input).replace(' ', ch);
	}

	/**
	 * Right Padding
	 * @param input
	 * @param ch
	 * @param L
	 * @return
	 */
	public static String rightPadding(String input, char ch, int L){
	    // The negative width left-aligns the input. For example, ("ab", '*', 4) gives "ab**".
	    // Spaces inside the input are replaced too, and longer input is not cut.
	    return String.format("%" + -L + "s", input).replace(' ', ch);
	}	
	/**
	 * Validate_SystemDate_OVER()
	 * @param context
	 * @return true if the transaction date is later than the current date
	 */
	 public static Boolean Validate_SystemDate_OVER(Context context) {
		 	    
			Log.d("BB", "Validate_SystemDate_OVER.");
				
	       	Boolean result = false;
			
			try {												
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
				// Side effect: refreshes RBS.CurrentDate to today in yyyy/MM/dd form every time
				// this runs.
				RBS.CurrentDate = dateTimeFormat.format(new java.util.Date());
		   	    String TransDate   = Sales.Get_TransactionDate(context);
		   	    // With no transaction date stored, today is used, so the check returns false.
		   	    if (TransDate.equals("")) {
		   	    	TransDate = RBS.CurrentDate;
		   	    }
		   		//Date Convert
        		Date DateTransaction = dateTimeFormat.parse(TransDate);
				Date DateCurrent = dateTimeFormat.parse(RBS.CurrentDate);
			      
				Log.d("BB", "DateTransaction: " + DateTransaction + " DateCurrent: " + DateCurrent);
				Log.d("BB", "DateTransaction.compareTo(DateCurrent): " + DateTransaction.compareTo(DateCurrent));
				
			    // Both dates are parsed day-only with the same pattern, so the time of day is
			    // ignored. Only a strictly later transaction day returns true.
			    if (DateTransaction.compareTo(DateCurrent) > 0) {				    	
				     result = true;
		         } 
			    
	            } catch (Exception ex) {
			    	// Any parse failure or null transaction date counts as not over.
			    	result = false;
				    Log.e("BB", "Validate_SystemDate_OVER Exception : " + ex.toString());
					ex.printStackTrace();
		       } 
			
				return result;
	}	
}
