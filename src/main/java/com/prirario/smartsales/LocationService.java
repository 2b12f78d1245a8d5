/*
 * Service that follows the device's GPS position, stores it in RBS.Latitude, RBS.Longitude and
 * RBS.SatelliteTime, and shows it in a toast. onCreate registers the service for GPS updates and
 * publishes the last known fix at once. onLocationChanged publishes each later fix and starts a
 * GPSTrackingTask for it. When online tracking is switched on, that task reports the coordinates
 * with Sales.SalesNo through WS.GPSTracking. onDestroy unregisters the listener, and onBind
 * returns null, so clients start the service rather than bind to it.
 */
package com.prirario.smartsales;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LocationService extends Service implements LocationListener
{
    private LocationManager lm;
    private Boolean checkGPS = false;
    private Boolean checkNetwork = false;
    /**
     * Latest fix delivered to onLocationChanged.
     */
    private Location mLocation;
    /**
     * Fix read at creation; a later fix identical to it is ignored.
     */
    private Location mLastLocation;
    /**
     * Update interval, in milliseconds, requested from the GPS provider.
     */
    private Integer INTERVAL_TIME = 10000;
    private final Integer FASTEST_INTERVAL_TIME = 5000;
    /**
     * Minimum movement, in meters, before the GPS provider delivers another fix.
     */
    private final Integer SMALLEST_DISPLACEMENT_METER = 2;
    /**
     * Outcome of the last tracking report, written by GPSTrackingTask on its background thread.
     */
    private Boolean Result = false ;
    private String current_gps = "";

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Log.d("GPS", "onLocationChanged");
        try
        {
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            checkGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            checkNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // This call needs location permission. Without it a SecurityException is thrown and
            // caught below, so no updates arrive and no start-up fix is published.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_TIME, SMALLEST_DISPLACEMENT_METER, this);
            if (lm != null)
            {
                // The last known fix is published immediately, so a position exists before the
                // first update arrives. It is null when the provider has none.
                mLastLocation = lm
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLastLocation != null)
                {
                    // Coordinates are passed through RBS.CRound with 5 and stored as strings.
                    // SatelliteTime is the fix time in milliseconds since the epoch.
                    RBS.Latitude = String.valueOf(RBS.CRound(mLastLocation.getLatitude(), 5));
                    RBS.Longitude = String.valueOf(RBS.CRound(mLastLocation.getLongitude(), 5));
                    RBS.SatelliteTime = String.valueOf(mLastLocation.getTime());

                    current_gps = "GPS : " + RBS.Latitude + " : " + RBS.Longitude + " : " + RBS.SatelliteTime;
                    Log.d("BB",current_gps);

                    Toast.makeText(this, current_gps, Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("ERROR", "LocationService: " + ex.toString());
            ex.printStackTrace();
        }

    }

    @Override
    public void onLocationChanged(Location location)
    {
        Log.d("GPS", "onLocationChanged");
        try
        {
            // Stored before the duplicate check, so mLocation keeps even a fix that is then
            // skipped.
            mLocation = location;

            // Skip the location already reported at start-up.
            if (location != null && mLastLocation != null && location.getTime() == mLastLocation.getTime()
                    && location.getLatitude() == mLastLocation.getLatitude()
                    && location.getLongitude() == mLastLocation.getLongitude())
            {
                Log.d("BB", "mLocation == mLastLocation");
                return;
            }

            // A fix reaches this point when it differs from the start-up fix in time, latitude or
            // longitude.
            if (location != null)
            {
                RBS.Latitude = String.valueOf(RBS.CRound(location.getLatitude(), 5));
                RBS.Longitude = String.valueOf(RBS.CRound(mLocation.getLongitude(), 5));
                RBS.SatelliteTime = String.valueOf(mLocation.getTime());

                current_gps = "GPS : " + RBS.Latitude + " : " + RBS.Longitude + " : " + RBS.SatelliteTime;
                Log.d("BB",current_gps);

                Toast.makeText(this, current_gps, Toast.LENGTH_SHORT).show();

                // A new task starts for every accepted fix, so reports follow the rate set by
                // INTERVAL_TIME and SMALLEST_DISPLACEMENT_METER. The empty argument is not read.
                new GPSTrackingTask().execute("");

            }
        }
        catch (Exception ex)
        {
            Log.e("ERROR", "LocationService: " + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    public void onProviderDisabled(String provider)
    {

        Log.d("GPS", "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        Log.d("GPS", "onProviderEnabled");
    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();
        Log.d("GPS", "onDestroy");
        // Stops the updates requested in onCreate, so this listener receives no fixes after the
        // service ends.
        lm.removeUpdates(this);
    }


    @SuppressLint("StaticFieldLeak")
    private class GPSTrackingTask extends AsyncTask<String, Integer, String>
    {
        public GPSTrackingTask()
        {
        }

        @Override
        protected String doInBackground(String... sUrl)
        {
            String strResult = "";
            String Online_Tracking_URL ;
            Date datetime;

            String trackdate ;
            String tracktime ;

            // A report is sent only when RBS.Use_Online_Tracking is exactly "1". Otherwise the
            // task returns an empty string without contacting the server.
            try
            {
                // Check online tracking.
                if (RBS.Use_Online_Tracking.equals("1"))
                {
                    Online_Tracking_URL = RBS.Current_URL_RBSSERVER + "/" + RBS.COMPANY + "/" + "GPS";
                    Log.d("BB", "Online_Tracking_URL : " + Online_Tracking_URL);
                    // One timestamp feeds both formatted fields, so the date and time sent
                    // describe the same instant.
                    datetime = Calendar.getInstance().getTime();

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
                    String todayDateTime = dateFormat.format(datetime);

                    // trackdate uses the pattern yyyy-MM-dd and tracktime uses HH:mm:ss, both in
                    // the device's default time zone.
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    trackdate = dateFormat.format(datetime);

                    dateFormat = new SimpleDateFormat("HH:mm:ss");
                    tracktime = dateFormat.format(datetime);

                    // Web Service : Call URL on WebServer.
                    Result = WS.GPSTracking(RBS.Current_URL_RBSSERVER, trackdate, tracktime, Sales.SalesNo, RBS.Latitude, RBS.Longitude);

                    // The coordinates sent are read from RBS when the call runs, so a newer fix
                    // may already have replaced the one that started this task.
                    if (Result)
                    {
                        strResult = "true:: GPS Tracking success.";
                    }
                    else
                    {
                        strResult = "false:: GPS Tracking can not success.";
                    }
                }
            }
            catch (Exception ex)
            {
                // String.valueOf keeps the text readable when the exception has no message, giving
                // "false:: null".
                strResult = "false:: " + String.valueOf(ex.getMessage());
                Result = false;

                Log.e("BB","ERROR GPS Service : " + strResult);
            }
            return strResult;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The outcome is only logged on the main thread, and a failed report is not retried.
            Log.d("BB","result : " + result);
        }

    }
}
