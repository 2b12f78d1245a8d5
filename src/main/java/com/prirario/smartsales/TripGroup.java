/*
 * Builds the cursor of trip groups, with a placeholder row placed at its start.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class TripGroup {

    private static Boolean result;
    private static String cmdtext;

    public static Cursor Select_TripGroup_List(Context context)
    {
        Cursor cTripGroup = null;
        try
        {
            // The first SELECT adds a placeholder row with code '-2'; ORDER BY covers the whole
            // UNION, and the leading hyphen sorts it ahead of names that begin with a letter or
            // digit.
            cmdtext = " SELECT '-2' as _id, '-2' as GroupCode, '-Select TripGroup-' as GroupName UNION SELECT GroupCode as _id, GroupCode, GroupName FROM TripGroup ORDER BY GroupName ASC";
            cTripGroup = DBAdapter.ExecuteQuery(cmdtext);
        }
        catch (Exception ex)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_TripGroup_List)(TripGroup): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_TripGroup_List)(TripGroup): " + ex.toString());
            ex.printStackTrace();
        }
        // Null when the query throws.
        return cTripGroup;
    }

}
