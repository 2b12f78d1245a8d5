/*
 * Collects identifiers of the device the app runs on into public static fields, so that any other
 * code can read them after one call to get_android_profile. The method first blanks every field it
 * manages, then fills them one by one from the Android settings provider, the Build constants, a
 * reflective read of system properties, the Wi-Fi service and TelephonyInfo. A failure while
 * reading the serial number or the Wi-Fi MAC only blanks that one value. A failure elsewhere ends
 * the method early, and the values set so far stay in place. Whatever was gathered is then written
 * to the debug log.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

public class Register {

	public static String DeviceID;
	public static String DeviceName;
	public static String Brand;
	public static String Model;
	public static String SN1;
	public static String SN2;
	public static String IMEI1;
	public static String IMEI2;
	
	
	public static String MACA1;
	public static String MACA2;
	
	public static String Company;
	public static String Tel;
	public static String Email;
	
	public static Boolean IsRecord;
	public static String SalesNo;
	

	private static String cmdtext;
	private static Boolean result;
	
	/**
	 * Fills the identifier fields from the given Context; any exception is caught inside, so
	 * callers never see one and must read the static fields for the result.
	 */
	public static void get_android_profile(Context oContext) {
		Log.d("BB", "Register.get_android_profile");
		
		try {
			
	        // Blanking first means a value left over from an earlier call cannot survive when the
	        // read that would replace it fails.
	        DeviceID = "";
			DeviceName = "";
			Brand = "";
			Model = "";
			SN1 = "";
			SN2 = "";
			IMEI1 = "";
			IMEI2 = "";
			MACA1 = "";
			MACA2 = "";
			
			DeviceID = android.provider.Settings.Secure.getString(oContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			
			DeviceName = "";
			Brand = android.os.Build.BRAND;
			Model = android.os.Build.MODEL;
			
			try {
				SN1 = "";
			} catch (Exception e) {
				
				
				SN1 = "";
			}
			
			// Serial number read through the hidden SystemProperties class
			try {
				// SystemProperties.get(key, default) returns the default, here an empty string,
				// when the key is missing; because it is static, the object passed to invoke is
				// ignored.
				Class c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class, String.class);
				SN2 = (String) (get.invoke(c,"sys.serialnumber", ""));
				// Falls back to the second property key only when the first gave an empty string;
				// if invoke returns null, equals throws and the catch sets SN2 to empty.
				if (SN2.equals("")) {
					SN2 = (String) (get.invoke(c,"ril.serialnumber", ""));
				}    
			 
			} catch (Exception e) {
				SN2 = "";
			}
			 
				 try {
					    WifiManager manager = (WifiManager) oContext.getSystemService(Context.WIFI_SERVICE);
					    WifiInfo wInfo = manager.getConnectionInfo();
					    
					    MACA1 = wInfo.getMacAddress();
					} catch (Exception ex) {
						MACA1 = "";
					} 
				 
				 
					// IMEI1 and IMEI2 take the values of getImsiSIM1 and getImsiSIM2; an exception
					// here skips the rest and goes to the outer catch.
					TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(oContext);
	 
			        IMEI1 = telephonyInfo.getImsiSIM1();
			        IMEI2 = telephonyInfo.getImsiSIM2();
	 
			        telephonyInfo.isSIM1Ready();
			        telephonyInfo.isSIM2Ready();
	 
			        telephonyInfo.isDualSIM();
	 
				
								
		} catch (Exception e) {
			Log.e("BB", ("ERROR:: " + e.getMessage()));  
		} finally {
			// Runs on success and on failure, so the log always shows whatever values the fields
			// held when the method ended.
			Log.d("BB", ("IMEI1 : " + IMEI1));
			Log.d("BB", ("IMEI2 : " + IMEI2));
			Log.d("BB", ("MACA1 : " + MACA1));
			Log.d("BB", ("MACA2 : " + MACA2));
			Log.d("BB", ("SN1 : " + SN1));
			Log.d("BB", ("SN2 : " + SN2));
			Log.d("BB", ("DeviceID : " + DeviceID));
			Log.d("BB", ("DeviceName : " + DeviceName));
		}
				
	}
}
