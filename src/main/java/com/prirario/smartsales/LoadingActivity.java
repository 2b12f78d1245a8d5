/*
 * Start-up screen that prepares shared settings and chooses the server address. onCreate works in
 * a fixed order. It clears RBS.UpdateVersion, changes and then loads the property file, creates
 * the log file, asks for storage write permission, and fills Register's device and company
 * profile. Only when a network is available does it then start RBSServerTask. The task probes
 * RBS.URL through RBS.URL4 in order off the main thread, stores the first reachable one in
 * RBS.Current_URL_RBSSERVER, and falls back to RBS.URL if none answers.
 */
package com.prirario.smartsales;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.net.HttpURLConnection;

public class LoadingActivity extends AppCompatActivity
{
    /**
     * Written by RBSServerTask on its background thread with each probe's result.
     */
    private Boolean Result = false ;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Request code that links requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        // Set update version flag.
        RBS.UpdateVersion = false;

        // Check Property file.
        RBS.Change_PropertyFile();
        RBS.Load_PropertyFile();
        RBS.Create_LogFile();

        // Check permission for read/write to sd card
        request_permission();

        // Get android profile.
        Register.get_android_profile(this);

        // Get Company profile.
        Register.Company = RBS.COMPANY;

        final Boolean networkAvailable = isNetworkAvailable();

        // Check network connecting.
        if (networkAvailable)
        {
            Log.d("BB", "Network is Available.");

            // Get RBSSERVER URL Address.
            new RBSServerTask(this).execute(RBS.URL, RBS.URL2, RBS.URL3, RBS.URL4);
        }
    }


    // Finds the first reachable RBSSERVER URL.
    @SuppressLint("StaticFieldLeak")
    private class RBSServerTask extends AsyncTask<String, Integer, String>
    {
        /**
         * Partial wake lock that keeps the CPU running while the addresses are probed. It is
         * acquired in onPreExecute and released in onPostExecute.
         */
        private PowerManager.WakeLock mWakeLock;
        private Context context;

        /**
         * The context is used only to reach the power service for the wake lock.
         */
        public RBSServerTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl)
        {
            HttpURLConnection urlConn = null;
            String ResultData = "";

            try
            {
                // Cleared first, so an address found in an earlier run does not survive when no
                // candidate answers this time.
                RBS.Current_URL_RBSSERVER = "";
                for(int i=0 ; i < sUrl.length ; i ++)
                {
                    Log.d("BB","sUrl[i] : " + sUrl[i]);

                    // An empty candidate is skipped. The message set here stays the return value
                    // even if a later address answers. For example, if URL is empty and URL2
                    // answers, URL2 is chosen and "false : Server not found." is returned.
                    if(sUrl[i].equals(""))
                    {
                        ResultData = "false : Server not found.";
                        continue;
                    }
                    else
                    {
                        // Each candidate is probed with /smartsales/ appended. The first one for
                        // which WS.Exist_URL returns true is kept and the loop stops, so earlier
                        // entries take priority.
                        Result = WS.Exist_URL(sUrl[i] + "/smartsales/");

                        if(Result)
                        {
                            RBS.Current_URL_RBSSERVER = sUrl[i];
                            break;
                        }

                    }
                }
            }
            catch(Exception ex)
            {
                // An exception from a probe ends the whole loop, so the remaining candidates are
                // never tried and onPostExecute falls back to RBS.URL.
                Log.e("BB", "ERROR : " + ex.getMessage());
                ResultData = "false : " + ex.toString();
            }
            finally
            {
                if(urlConn != null)
                {
                    urlConn.disconnect();
                }
            }

            return ResultData;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the lock is held for the whole
            // probe.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result)
        {
            // isHeld is checked so release is only called on a lock that is actually held.
            if (mWakeLock != null && mWakeLock.isHeld())
            {
                mWakeLock.release();
            }

            // If no candidate answered or the loop ended early, RBS.URL is used as the server
            // address.
            if(RBS.Current_URL_RBSSERVER.equals(""))
            {
                RBS.Current_URL_RBSSERVER = RBS.URL;
            }

            Log.d("BB","RBS.Current_URL_RBSSERVER : " +  RBS.Current_URL_RBSSERVER);
        }

    }




    // Check & request permission read/write sd card.
    private void request_permission()
    {
        Log.d("BB", "request_permission");
        try
        {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                Log.d("BB", "WRITE_EXTERNAL_STORAGE : Permission is not granted.");
                // The system dialog is requested only when no rationale is due. When a rationale
                // should be shown, this method asks for nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                }
            }
            else
            {
                Log.d("BB", "WRITE_EXTERNAL_STORAGE : Permission is granted.");
            }
        }
        catch (Exception ex)
        {
            Log.e("ERROR", "request_permission : " + ex.toString());
            ex.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                }
                else
                {
                    // Permission Denied
                }

            default:
                break;
        }
    }

    private Boolean isNetworkAvailable()
    {
        Boolean result;

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        result = networkInfo != null && networkInfo.isAvailable();

        return result;
    }

}
