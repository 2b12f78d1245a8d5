/*
 * Loads the route and sync configuration from the local database into static fields that other
 * code reads as settings: sync route, port, two IP addresses, the sync IP, and printer type and
 * port. IsRecord records whether a row was found.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class RouteSync {
    public static String RouteSync ="";
    public static String Port ="";
    public static String IPAddress1 ="";
    public static String IPAddress2 ="";
    public static String IPSync = "";
    public static Integer PrinterType = 0;
    public static Integer PrinterPort = 0;
    /**
     * Null until GetRouteSync first runs; after that it is true when a row was read and false when
     * none exists.
     */
    public static Boolean IsRecord;


    /**
     * If several rows exist, the loop leaves the last row's values in the fields. An empty result
     * resets every field to its default. On an exception the fields keep their earlier values. The
     * cursor is closed in finally on every path.
     */
    public static void GetRouteSync(Context context){

        Cursor cRouteSync = null;
        try {
            cRouteSync = DBAdapter.GetRouteSync();
            cRouteSync.moveToFirst();
            if (cRouteSync.getCount() > 0) {
                if (cRouteSync.moveToFirst()){
                    do{
                        IsRecord = true;
                        RouteSync = cRouteSync.getString(cRouteSync.getColumnIndex("RouteSync"));
                        Port = cRouteSync.getString(cRouteSync.getColumnIndex("Port"));
                        IPAddress1 = cRouteSync.getString(cRouteSync.getColumnIndex("IPAddress1"));
                        IPAddress2 = cRouteSync.getString(cRouteSync.getColumnIndex("IPAddress2"));
                        IPSync = cRouteSync.getString(cRouteSync.getColumnIndex("IPSync"));
                        PrinterType = cRouteSync.getInt(cRouteSync.getColumnIndex("PrinterType"));
                        PrinterPort = cRouteSync.getInt(cRouteSync.getColumnIndex("PrinterPort"));
                    } while (cRouteSync.moveToNext());
                }
            }else{
                IsRecord = false;
                RouteSync = "";
                Port = "";
                IPAddress1 = "";
                IPAddress2 = "";
                IPSync = "";
                PrinterType = 0;
                PrinterPort = 0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE GetRouteSync)(RouteSync): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetRouteSync)(RouteSync): " + e.toString());
            e.printStackTrace();
        } finally {
            if (cRouteSync != null) {
                cRouteSync.close();
            }
        }
    }

}
