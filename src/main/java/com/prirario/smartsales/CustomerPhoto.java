/*
 * Static helpers for the CustomerPhoto table in the local SQLite database, all going through
 * SQLiteDB. Read methods build SQL text and run it with ExecuteQuery, returning a cursor, a match
 * flag, a photo name or the next sequence number; write methods insert or delete rows. Key values
 * are spliced into the SQL as quoted literals after sqlEscape doubles their quotes, while seq goes
 * in unquoted. Callers fill the static Record fields before save_CustomerPhoto reads them, and the
 * static cmdtext and result fields are shared between methods, so calls should not overlap across
 * threads.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class CustomerPhoto {
    /**
     * Scratch SQL text reused by the query methods; it only holds the statement most recently
     * built.
     */
    private static String cmdtext;
    /**
     * Shared return slot for the save, delete and exist methods; each one assigns it before
     * returning it.
     */
    private static Boolean result;

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlEscape(String value) {
        // For example O'Neil becomes O''Neil, which SQLite reads back as O'Neil inside quotes. A
        // null stays null, and Java string concatenation then writes the characters null, so the
        // literal becomes 'null' and matches only that text.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the cursor from SQLiteDB.ExecuteQuery. If an exception is thrown, it shows a message
     * box, logs the error and returns null, so callers must allow for a null cursor.
     */
    public static Cursor Select_PhotoDate(Context context, String xCustNo) {
        Cursor cHeader = null;

        try {
            cmdtext = " ";
            cmdtext += " ";

            cHeader = SQLiteDB.ExecuteQuery(cmdtext);
        }
        catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "CustomerPhoto.Select_PhotoDate : " + e.toString());
            Log.e("ERROR", "CustomerPhoto.Select_PhotoDate : " + e.toString());
            e.printStackTrace();
        }

        return cHeader;
    }

    /**
     * Same failure contract as Select_PhotoDate: null comes back after the message box and log
     * entry.
     */
    public static Cursor Select_Photo(Context context, String xCustNo) {
        Cursor cHeader = null;

        try {
            cmdtext = " ";
            cmdtext += " ";

            cHeader = SQLiteDB.ExecuteQuery(cmdtext);
        }
        catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "CustomerPhoto.Select_Photo : " + e.toString());
            Log.e("ERROR", "CustomerPhoto.Select_Photo : " + e.toString());
            e.printStackTrace();
        }

        return cHeader;
    }

    /**
     * Date-filtered overload; on failure it also returns null.
     */
    public static Cursor Select_Photo(Context context, String xCustNo, String xPhotoDate) {
        Cursor cHeader = null;

        try {
            cmdtext = " ";
            cmdtext += " ";

            cHeader = SQLiteDB.ExecuteQuery(cmdtext);
        }
        catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "CustomerPhoto.Select_Photo : " + e.toString());
            Log.e("ERROR", "CustomerPhoto.Select_Photo : " + e.toString());
            e.printStackTrace();
        }

        return cHeader;
    }

    public static Integer get_MaxSeq(Context context, String xSalesNo, String xCustNo) {
        // Get the max sequencial no of Customer Photo
        Cursor c;
        Integer MaxSeq = 0;
        try {
            // An aggregate without GROUP BY yields exactly one row even when nothing matches, so
            // the count check passes and maxseq is NULL in that case.
            cmdtext = " select max(seq) as maxseq from customerphoto where salesno = '" +
                    sqlEscape(xSalesNo) + "' and custno = '" + sqlEscape(xCustNo) + "'";
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    MaxSeq = c.getInt(c.getColumnIndex("maxseq"));
                }
            }
            c.close();
        }
        catch (Exception ex) {
            Log.e("ERROR", "get_MaxSeq : " + ex.toString());
            ex.printStackTrace();
        }
        // Adds one to the highest stored sequence. With seqs 1, 2 and 5 for the pair, the result
        // is 6. If the query throws, MaxSeq stays 0 and the result is 1.
        return MaxSeq + 1;
    }

    /**
     * Inserts one row built from the static Record fields, so Record must be filled first. Returns
     * the insert's own result, or false when an exception is thrown.
     */
    public static Boolean save_CustomerPhoto(Context context) {
        result = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("SalesNo", Record.SalesNo);
            cv.put("CustNo", Record.CustNo);
            // Record.PhotoDate, PhotoTime, Latitude and Longitude are not read here; date, time,
            // modification stamp and coordinates all come from RBS at save time.
            cv.put("PhotoDate", RBS.CurrentDate);
            cv.put("PhotoTime", RBS.CurrentTime_HHmmss());
            cv.put("Seq", Record.Seq);
            cv.put("PhotoName", Record.PhotoName);
            cv.put("PhotoComment", Record.PhotoComment);
            cv.put("PhotoImage", Record.PhotoImage);
            cv.put("last_modified", RBS.LastModifiled(context));
            cv.put("Latitude", RBS.Latitude);
            cv.put("Longitude", RBS.Longitude);

            result = SQLiteDB.ExecuteNonQuery_Insert(context, "CustomerPhoto", cv);
        }
        catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "CustomerPhoto.save_CustomerPhoto : " + e.toString());
            Log.e("ERROR", "CustomerPhoto.save_CustomerPhoto : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes the rows matching sales number, customer number and sequence. A null xSeq becomes
     * "seq = null", which SQL never treats as true, so nothing is deleted.
     */
    public static Boolean delete_CustomerPhoto(Context context, String xSalesNo, String xCustNo, Integer xSeq) {
        result = false;
        try {
            String whereClause = " salesno = '" + sqlEscape(xSalesNo) +
                    "' and custno = '" + sqlEscape(xCustNo) +
                    "' and seq = " + xSeq;

            result = SQLiteDB.ExecuteNonQuery_Delete(context, "CustomerPhoto", whereClause);
        }
        catch(Exception e) {
            RBS.MessageBox(context, "ERROR", "CustomerPhoto.delete_CustomerPhoto : " + e.toString());
            Log.e("ERROR", "CustomerPhoto.delete_CustomerPhoto : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Also requires photocomment to equal xRefDocNo, so only the photo tied to that document
     * reference is removed.
     */
    public static Boolean delete_CustomerPhoto(Context context, String xSalesNo, String xCustNo, Integer xSeq, String xRefDocNo) {
        result = false;
        try {
            String whereClause = " salesno = '" + sqlEscape(xSalesNo) +
                    "' and custno = '" + sqlEscape(xCustNo) +
                    "' and seq = " + xSeq +
                    " and photocomment = '" + sqlEscape(xRefDocNo) + "'";

            result = SQLiteDB.ExecuteNonQuery_Delete(context, "CustomerPhoto", whereClause);
        }
        catch(Exception e) {
            RBS.MessageBox(context, "ERROR", "CustomerPhoto.delete_CustomerPhoto : " + e.toString());
            Log.e("ERROR", "CustomerPhoto.delete_CustomerPhoto : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets result to true when at least one row matches all four keys. It is false when no row
     * matches or the query throws.
     */
    public static Boolean exist_CustomerPhoto_CustOneTime(Context context, String xSalesNo, String xCustNo, Integer xSeq, String xDocNo) {
        Cursor c;
        try {
            cmdtext = " select * from CustomerPhoto where salesno = '" + sqlEscape(xSalesNo) +
                    "' and custno = '" + sqlEscape(xCustNo) +
                    "' and seq = " + xSeq +
                    " and photocomment = '" + sqlEscape(xDocNo) + "'";
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if (c.getCount() > 0) {
                result = true;
            }
            else {
                result = false;
            }
            c.close();
        }
        catch(Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "exist_CustomerPhoto : " + ex.toString());
            Log.e("ERROR", "exist_CustomerPhoto : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns PhotoName from the first matching row. The empty string comes back when no row
     * matches or an error is caught.
     */
    public static String get_PhotoName(Context context, String xSalesNo, String xCustNo, Integer xSeq, String xDocNo) {
        Cursor c;
        String photoname = "";
        try {
            cmdtext = " select photoname from customerphoto where salesno = '" + sqlEscape(xSalesNo) +
                    "' and custno = '" + sqlEscape(xCustNo) +
                    "' and seq = " + xSeq +
                    " and photocomment = '" + sqlEscape(xDocNo) + "'";
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    photoname = c.getString(c.getColumnIndex("PhotoName"));
                }
            }
            c.close();
        }
        catch(Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "get_PhotoName : " + ex.toString());
            Log.e("ERROR", "get_PhotoName : " + ex.toString());
            ex.printStackTrace();
        }
        return photoname;
    }


    /**
     * Static holder for a single photo record, filled by callers and read by save_CustomerPhoto.
     * Because its fields are static, only one such record exists per process.
     */
    static class Record {
        public static Boolean IsRecord;
        public static String SalesNo;
        public static String CustNo;
        public static String PhotoDate;
        public static String PhotoTime;
        public static Integer Seq;
        public static String PhotoName;
        public static String PhotoComment;
        public static byte[] PhotoImage;
        public static String Latitude;
        public static String Longitude;
    }

}
