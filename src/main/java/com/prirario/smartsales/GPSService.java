package com.prirario.smartsales;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GPSService extends Service implements 	GoogleApiClient.ConnectionCallbacks, 
													GoogleApiClient.OnConnectionFailedListener,
													LocationListener {

	private GoogleApiClient mGoogleApiClient = null;
	private LocationRequest mLocationRequest = null;
	

	private Integer INTERVAL_TIME = 30 *1000 ; 
	private final Integer FASTEST_INTERVAL_TIME = 10 *1000 ; 
	private final Integer SMALLEST_DISPLACEMENT_METER = 10; 

	private Location mLastLocation;
	private Location mCurrentLocation;
	private Boolean Result = false;
	private String ResultData = "";
	private String current_gps = "";

	public GPSService() {
		Log.d("BB","GPSService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("BB","GPS Service : onCreate");

		Log.d("BB","RBS.Use_Online_Tracking_seconds : " + RBS.Use_Online_Tracking_seconds);
		
		if(RBS.Use_Online_Tracking_seconds == 0) 
		{
			RBS.Use_Online_Tracking_seconds = 30;
		}

		if(RBS.Use_Online_Tracking_seconds < 30) 
		{
			RBS.Use_Online_Tracking_seconds = 30;
			Log.d("BB","GPS Tracking set limit : " + RBS.Use_Online_Tracking_seconds);
		}

		INTERVAL_TIME = RBS.Use_Online_Tracking_seconds * 1000 ; 

			
		if(mLocationRequest == null)
		{
			mLocationRequest = new LocationRequest();
			mLocationRequest.setInterval(INTERVAL_TIME);
			mLocationRequest.setFastestInterval(FASTEST_INTERVAL_TIME);
			mLocationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT_METER);
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		}
		// Create an instance of GoogleAPIClient.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(LocationServices.API)
			.build();
			mGoogleApiClient.connect();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return START_STICKY;
	}	

	@Override
	public void onConnected(Bundle bundle) {
		Log.d("BB","GPS Service : onConnected");
		mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		if (mLastLocation != null) {
			RBS.Latitude = String.valueOf(mLastLocation.getLatitude());
			RBS.Longitude = String.valueOf(mLastLocation.getLongitude());
			RBS.SatelliteTime = String.valueOf(mLastLocation.getTime());
		}
		startLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.d("BB","GPS Service : onConnectionSuspended");
        mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d("BB","GPS Service : onConnectionFailed");
	}


	@Override
	public void onLocationChanged(Location location) {
		Log.d("BB","GPS Service : onLocationChanged");

		mCurrentLocation = location;

		RBS.Latitude = String.valueOf(mCurrentLocation.getLatitude());
		RBS.Longitude = String.valueOf(mCurrentLocation.getLongitude());
		RBS.SatelliteTime = String.valueOf(mCurrentLocation.getTime());

		current_gps = "GPS : " + RBS.Latitude.toString() + " : " + RBS.Longitude.toString()  + " : " + RBS.SatelliteTime.toString();
		Log.d("BB",current_gps);
		Toast.makeText(this, current_gps, Toast.LENGTH_SHORT).show();

		new GPSTrackingTask().execute("");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("BB","GPS Service : onDestroy");

		stopLocationUpdates();
		
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
        	mGoogleApiClient.disconnect();
        }
        
	}
	
	protected void startLocationUpdates() {
		Log.d("BB","GPS Service : startLocationUpdates");

		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);
	}

	protected void stopLocationUpdates() {
		Log.d("BB","GPS Service : stopLocationUpdates");

		LocationServices.FusedLocationApi.removeLocationUpdates(
				mGoogleApiClient, this);
	}

	private Boolean GPSTracking() 
	{
		try 
		{
			if(RBS.Use_Online_Tracking.equals("1")) 
			{
				
				String Online_Tracking_URL = RBS.Current_URL_RBSSERVER +"/"+RBS.COMPANY+"/GPS";

				Log.d("BB","Online_Tracking_URL : " + Online_Tracking_URL);

				Date datetime = Calendar.getInstance().getTime();
				SimpleDateFormat dfrom = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
				String timestamp = dfrom.format(datetime);
				dfrom = new SimpleDateFormat("yyyy/MM/dd");
				String trackdate = dfrom.format(datetime);
				dfrom = new SimpleDateFormat("HH:mm:ss");
				String tracktime = dfrom.format(datetime);

				Result = WS.GPSTracking(RBS.Current_URL_RBSSERVER, trackdate, tracktime, Sales.SalesNo , RBS.Latitude, RBS.Longitude);

				if(Result)
				{
					Log.d("BB", "GPS Tracking success.");
				}
				else
				{
					Log.d("BB", "GPS Tracking can not success.");
				}
				
			}

		} 
		catch (Exception ex) 
		{ 
			
			Result = false;
			Log.e("BB", "ERROR GPS Service : " + ex.getMessage().toString());
			
		} 

		return Result;
	}
    
    private class GPSTrackingTask extends AsyncTask<String, Integer, String> {

    	public GPSTrackingTask(){
			
    	}
		
		@Override
	    protected String doInBackground(String... sUrl) {
	        String strResult = "";
	        
	        try
	        {
				if(RBS.Use_Online_Tracking.equals("1")) 
				{
					String Online_Tracking_URL = RBS.Current_URL_RBSSERVER +"/"+RBS.COMPANY+"/GPS";
					Log.d("BB","Online_Tracking_URL : " + Online_Tracking_URL);

					Date datetime = Calendar.getInstance().getTime();
					SimpleDateFormat dfrom = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
					String timestamp = dfrom.format(datetime);
					dfrom = new SimpleDateFormat("yyyy/MM/dd");
					String trackdate = dfrom.format(datetime);
					dfrom = new SimpleDateFormat("HH:mm:ss");
					String tracktime = dfrom.format(datetime);

					Result = WS.GPSTracking(RBS.Current_URL_RBSSERVER, trackdate, tracktime, Sales.SalesNo , RBS.Latitude, RBS.Longitude);

					if(Result)
					{
						strResult = "true:: GPS Tracking success.";
					}
					else
					{
						strResult = "false:: GPS Tracking can not success.";
					}
					
				}
	        }
	        catch(Exception e)
	        {
        		strResult = "false:: " + e.getMessage().toString();
    			Result = false;
    			Log.e("BB", "ERROR GPS Service : " + strResult);
	        }

	        return strResult;
	    }

	    @Override
	    protected void onPreExecute() 
	    {
	        super.onPreExecute();
	    }

	    @Override
	    protected void onProgressUpdate(Integer... progress) {
	        super.onProgressUpdate(progress);
	    }

	    @Override
	    protected void onPostExecute(String result) 
	    {
	    	Log.d("BB", "result : " + result);
			
	    }
    }

}
