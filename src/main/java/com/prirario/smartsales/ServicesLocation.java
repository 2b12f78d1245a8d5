/*
 * Runs as a background service that subscribes to GPS updates when it is created. It stores each
 * fix as text in RBS.Latitude and RBS.Longitude, where SalesPlanLogic reads them, and shows the
 * fix in a toast. When online tracking is on, it sends the fix with the current date and time
 * through WS.GPSTracking. The update interval comes from RBS.Use_Online_Tracking_seconds, and
 * updates stop in onDestroy. The service cannot be bound, only started.
 */
package com.prirario.smartsales;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ServicesLocation extends Service implements LocationListener {
	
	private LocationManager lm;
	private LocationListener locationListener;
	private Boolean Result = false;
	private String ResultData ="";
	private TextView Output;
	private Location GlobalLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set Min 30 sec
		if (RBS.Use_Online_Tracking_seconds == 0){
			RBS.Use_Online_Tracking_seconds=60;
		}
		Log.d("BB","RBS.Use_Online_Tracking_seconds : "+RBS.Use_Online_Tracking_seconds);
		if (RBS.Use_Online_Tracking_seconds < 30){
			RBS.Use_Online_Tracking_seconds =30;
			Log.d("BB","GPS Tracking set limit : "+RBS.Use_Online_Tracking_seconds);
		}
		
	    long minTime = (RBS.Use_Online_Tracking_seconds) * 1000;
	    // The provider treats minTime and these 5 metres as the minimum spacing between updates.
	    long minDistance = 5;  //Meters
	 
	    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	    // This service is its own listener, so the fixes arrive in onLocationChanged below.
	    lm.requestLocationUpdates(
	    		LocationManager.GPS_PROVIDER, 
	        minTime, 
	        minDistance, 
	        this);
	    
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			// Coordinates are stored as decimal text through string concatenation.
			RBS.Latitude  = (location.getLatitude() + "");
			RBS.Longitude = (location.getLongitude() + "");
			Date datetime	= Calendar.getInstance().getTime();
			// hh is the 12-hour clock with no AM/PM marker; this timestamp goes only to the log
			// and the toast.
			String TimeStamp= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(datetime);
	        ResultData ="GPS : " + RBS.Latitude + "," + RBS.Longitude + " : " + TimeStamp;
	        Log.d("ServicesLocation", ResultData);
			
	        Toast.makeText(getApplicationContext(), ResultData, Toast.LENGTH_SHORT)
			.show();
	        
	        // This URL is only logged; GPSTracking sends the fix to the base server URL.
	        String Online_Tracking_URL = RBS.Current_URL_RBSSERVER+"/"+RBS.COMPANY+"/GPS";
	        Log.d("BB","Online_Tracking_URL : "+Online_Tracking_URL);
	        GPSTracking();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		Toast.makeText( getApplicationContext(),
						"Provider Disabled: " + provider + "\n",
						Toast.LENGTH_SHORT).show();
		
		// After the toast, a broadcast goes to the settings app's widget provider; nothing in this
		// service waits for its effect.
		Intent poke = new Intent();
		poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
		poke.setData(Uri.parse("3"));
		sendBroadcast(poke);
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the updates so no callback reaches this service after it is destroyed.
		lm.removeUpdates(this);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}
	
	
	/**
	 * Picks the best currently enabled provider for these criteria; with none enabled,
	 * getBestProvider can return null.
	 */
	private String getProviderName() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	 
	    Criteria criteria = new Criteria();
	    criteria.setPowerRequirement(Criteria.POWER_LOW); // Chose your desired power consumption level.
	    criteria.setAccuracy(Criteria.ACCURACY_FINE); // Choose your accuracy requirement.
	    criteria.setSpeedRequired(true); // Chose if speed for first location fix is required.
	    criteria.setAltitudeRequired(false); // Choose if you use altitude.
	    criteria.setBearingRequired(false); // Choose if you use bearing.
	    criteria.setCostAllowed(false); // Choose if this provider can waste money :-)
	 
	    // Provide your criteria and flag enabledOnly that tells
	    // LocationManager only to return active providers.
	    return locationManager.getBestProvider(criteria, true);
	}
	
	private Boolean GPSTracking() {
	    try {
    	    // Nothing is sent unless the setting is exactly "1".
    	    if (RBS.Use_Online_Tracking.equals("1")){
    	    	String Online_Tracking_URL ="";
    	    	// Set direct GPS web service
    	    	Online_Tracking_URL = RBS.Current_URL_RBSSERVER+"/"+RBS.COMPANY+"/GPS";
    	        Log.d("BB","Online_Tracking_URL : "+Online_Tracking_URL);
    	        
    	        // Get the correct time
    	        Date datetime = Calendar.getInstance().getTime();
    	        String tempgpsdatetime = new SimpleDateFormat( "yyyyMMdd_HHmmssSSS").format(datetime);

    	        // Date and time are sent as separate fields on the 24-hour clock, together with
    	        // the salesman number and the last stored coordinates.
    	        String getdate = new SimpleDateFormat("yyyy/MM/dd").format(datetime);
    	        String gettime = new SimpleDateFormat("HH:mm:ss").format(datetime);
        	 	
    	        Result = WS.GPSTracking(RBS.Current_URL_RBSSERVER,getdate,gettime,Sales.SalesNo,RBS.Latitude,RBS.Longitude );
    	        
    			if (Result){
    				Log.d("BB","GPS Tracking success.");
    			} else {
    				Log.d("BB","GPS Tracking can not success.");
    			}
    	    }
		} catch (Exception ex) {
			// Any failure is logged and reported as false; onLocationChanged does not use the
			// returned value.
			Result = false;
			Log.e("BB", "ERROR GPS Service : " + String.valueOf(ex.getMessage()));
		}
	    
	    return Result;
	}
}
