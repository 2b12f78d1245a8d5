/*
 * Records a salesperson's customer visits as rows of the WorkingTime SQLite table and keeps the
 * current visit's row in static fields. A visit begins with a stamp-in insert whose identity comes
 * from Sales, Customer and RBS. Later task updates and the stamp-out update find that row again
 * through the static SalesNo, CustNo, WorkDate and TimeIn, so those four must stay unchanged
 * between the insert and the updates. STAMP_IN tells Stamp_Update_WT whether to update the open
 * row or insert a new one. Get_WT reloads the fields from the latest open row, and Select_WT_Task
 * summarizes today's task flags for the current customer.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

public class WorkingTime {

    /**
     * Set in the finally of Stamp_In_WT and cleared in the finally of Stamp_Out_WT, so it follows
     * those calls whether or not their database write succeeded; Stamp_Update_WT reads it to
     * choose update or insert.
     */
    public static Boolean STAMP_IN = false;
    public static Boolean IsRecord = false;
    public static String SalesNo = "";
    public static String WorkDate = "";
    public static String TimeIn = "";
    public static String TimeOut = "";
    public static String CustNo = "";
    /**
     * The Task fields are filled only by Get_WT; the stamp methods write 0 or 1 straight into the
     * ContentValues and never change these fields.
     */
    public static Short Task1 = (short) 0;
    public static Short Task2 = (short) 0;
    public static Short Task3 = (short) 0;
    public static Short Task4 = (short) 0;
    public static Short Task5 = (short) 0;
    public static Short Task6 = (short) 0;
    public static Short Task7 = (short) 0;
    public static Short Task8 = (short) 0;
    public static Short Task9 = (short) 0;
    public static Short Task10 = (short) 0;
    public static Short Task11 = (short) 0;
    public static Short Task12 = (short) 0;
    public static Short Task13 = (short) 0;
    public static Short Task14 = (short) 0;
    public static Short Task15 = (short) 0;
    /**
     * Like the Task fields, IsVerify is only read back by Get_WT; inserts always write 0 to the
     * column.
     */
    public static Short IsVerify = (short) 0;
    public static String Latitude = "";
    public static String Longitude = "";
    public static String SatelliteTime = "";
    /**
     * Set to 1 when the latest trip schedule date equals RBS.CurrentDate and to 0 otherwise,
     * including when no schedule exists.
     */
    public static Short InPlan = (short) 0;
    /**
     * Only Get_WT sets this field; the stamp methods write the looked-up schedule date to the
     * PlanDate column without storing it here.
     */
    public static String PlanDate = "";
    /**
     * The three reason fields survive a stamp-in for the same customer and are cleared when the
     * customer changes, so a reason given for a customer is kept on re-entry.
     */
    public static String ReasonCode = "";
    public static String ReasonDesc = "";
    public static String CustOneTime_DocNo = "";
    public static String CompanyID = "";
    public static String BranchCode = "";
    /**
     * Shared outcome of the last stamp call; both Get_WT overloads return it unchanged.
     */
    private static Boolean result;
    /**
     * Holds the last SQL text built by any method; Get_Last_ScheduleDate overwrites it during the
     * stamp calls.
     */
    private static String cmdtext;

    /**
     * String.valueOf turns a null into the text "null", then sqlEscapeString wraps the value in
     * single quotes and doubles any embedded quote, e.g. O'Neil becomes 'O''Neil'; null therefore
     * matches the literal 'null', not SQL NULL.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Stamp In Working Time
     *
     * @param context
     */

    public static Boolean Stamp_In_WT(Context context) {
        Log.d("BB", "Stamp_In_WT");
        result = false;
        try {
            // The schedule date decides InPlan and is also written to the PlanDate column of the
            // new row.
            String Last_ScheduleDate = Get_Last_ScheduleDate(context);
            // "-Not Set-", returned when no schedule exists, never equals a date, so such a visit
            // gets InPlan 0.
            if (RBS.CurrentDate.equals(Last_ScheduleDate)) {
                InPlan = (short) 1;
            } else {
                InPlan = (short) 0;
            }

            // The key values are stored in the statics because Stamp_Update_WT and Stamp_Out_WT
            // rebuild their WHERE clause from them.
            SalesNo = Sales.SalesNo;
            WorkDate = RBS.CurrentDate;
            // TimeIn is part of the row key used by every later update of this visit.
            TimeIn = RBS.CurrentTime_HHmmss();
            // An empty TimeOut marks the row as open; Get_WT searches only for timeout = ''.
            TimeOut = "";
            // The null check is needed because Get_WT can leave CustNo null when it reads a NULL
            // column; the reason fields are cleared only when the customer differs.
            if (CustNo == null || !CustNo.equals(Customer.CustNo)) {
                ReasonCode = "";
                ReasonDesc = "";
                CustOneTime_DocNo = "";
            }
            CustNo = Customer.CustNo;
            Latitude = RBS.Latitude;
            Longitude = RBS.Longitude;
            SatelliteTime = RBS.SatelliteTime;
            CompanyID = Sales.CompanyID;
            BranchCode = Sales.BranchCode;

            // Every task flag and IsVerify start at 0; the reason columns are not part of this
            // insert.
            ContentValues cv = new ContentValues();
            cv.put("SalesNo", SalesNo);
            cv.put("WorkDate", WorkDate);
            cv.put("TimeIn", TimeIn);
            cv.put("TimeOut", TimeOut);
            cv.put("CustNo", CustNo);
            cv.put("Task1", 0);
            cv.put("Task2", 0);
            cv.put("Task3", 0);
            cv.put("Task4", 0);
            cv.put("Task5", 0);
            cv.put("Task6", 0);
            cv.put("Task7", 0);
            cv.put("Task8", 0);
            cv.put("Task9", 0);
            cv.put("Task10", 0);
            cv.put("Task11", 0);
            cv.put("Task12", 0);
            cv.put("Task13", 0);
            cv.put("Task14", 0);
            cv.put("Task15", 0);
            cv.put("IsVerify", 0);
            cv.put("Latitude", Latitude);
            cv.put("Longitude", Longitude);
            cv.put("SatelliteTime", SatelliteTime);
            cv.put("InPlan", InPlan);
            cv.put("PlanDate", Last_ScheduleDate);
            cv.put("CompanyID", CompanyID);
            cv.put("BranchCode", BranchCode);

            // result carries whatever the insert helper reports and is what this method returns.
            result = SQLiteDB.ExecuteNonQuery_Insert(context, "WorkingTime", cv);
        } catch (Exception ex) {
            RBS.MessageBox(context, "Stamp_In_WT", "ERROR : " + ex.getMessage().toString());
            Log.e("Stamp_In_WT", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
            result = false;
        } finally {
            Log.d("BB", "result : " + result);

            // Setting STAMP_IN in finally makes it true even after a failed insert, so a following
            // Stamp_Update_WT takes its update branch.
            STAMP_IN = true;
        }
        return result;
    }

    /**
     * Stamp Out Working Time
     *
     * @param context
     */

    public static Boolean Stamp_Out_WT(Context context) {
        Log.d("BB", "Stamp_Out_WT");
        result = false;
        try {
            // A non-empty TimeOut closes the row, so Get_WT no longer finds it.
            TimeOut = RBS.CurrentTime_HHmmss();
            // The stamp-out location replaces the stamp-in location in both the statics and the
            // row.
            Latitude = RBS.Latitude;
            Longitude = RBS.Longitude;
            SatelliteTime = RBS.SatelliteTime;

            ContentValues cv = new ContentValues();
            cv.put("TimeOut", TimeOut);
            cv.put("Latitude", Latitude);
            cv.put("Longitude", Longitude);
            cv.put("SatelliteTime", SatelliteTime);

            // Built from the statics set by the last stamp-in or Get_WT, e.g. SalesNo "S01" and
            // CustNo "C100" give "SalesNo ='S01' AND CustNo ='C100' AND ..." followed by the
            // WorkDate and TimeIn terms.
            String xWhere = "SalesNo =" + sqlValue(SalesNo) + " AND CustNo =" + sqlValue(CustNo) + " AND WorkDate =" + sqlValue(WorkDate) + " AND TimeIn =" + sqlValue(TimeIn);

            result = SQLiteDB.ExecuteNonQuery_Update(context, "WorkingTime", xWhere, cv);
        } catch (Exception ex) {
            RBS.MessageBox(context, "Stamp_Out_WT", "ERROR : " + ex.getMessage().toString());
            Log.e("Stamp_Out_WT", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
            result = false;
        } finally {
            Log.d("BB", "result : " + result);

            // Cleared in finally, so the next Stamp_Update_WT inserts a new row even if this
            // update failed.
            STAMP_IN = false;
        }
        return result;
    }

    /**
     * Stamp In (Customer Reason) Working Time
     *
     * @param context
     */

    public static Boolean Stamp_In_Reason_WT(Context context, String xreasoncode, String xreasondesc, String xcustonetimedocno) {
        Log.d("BB", "Stamp_In_Reason_WT");
        result = false;
        try {
            // Same InPlan rule as Stamp_In_WT: 1 only when the latest schedule date equals
            // RBS.CurrentDate.
            String Last_ScheduleDate = Get_Last_ScheduleDate(context);
            if (RBS.CurrentDate.equals(Last_ScheduleDate)) {
                InPlan = (short) 1;
            } else {
                InPlan = (short) 0;
            }

            SalesNo = Sales.SalesNo;
            // Unlike Stamp_In_WT, every '/' in the date becomes '-', so a row inserted here
            // matches Get_WT's workdate filter only when RBS.CurrentDate contains no '/'.
            WorkDate = RBS.CurrentDate.replace("/", "-");
            TimeIn = RBS.CurrentTime_HHmmss();
            TimeOut = "";
            // The reason fields are not cleared here, whatever the previous customer was, because
            // the parameters below replace them.
            CustNo = Customer.CustNo;
            Latitude = RBS.Latitude;
            Longitude = RBS.Longitude;
            SatelliteTime = RBS.SatelliteTime;
            CompanyID = Sales.CompanyID;
            BranchCode = Sales.BranchCode;
            // The parameters are kept in the statics so that a later Stamp_Update_WT with type
            // "reason" writes the same values.
            ReasonCode = xreasoncode;
            ReasonDesc = xreasondesc;
            CustOneTime_DocNo = xcustonetimedocno;

            ContentValues cv = new ContentValues();
            cv.put("SalesNo", SalesNo);
            cv.put("WorkDate", WorkDate);
            cv.put("TimeIn", TimeIn);
            cv.put("TimeOut", TimeOut);
            cv.put("CustNo", CustNo);
            cv.put("Task1", 0);
            cv.put("Task2", 0);
            cv.put("Task3", 0);
            cv.put("Task4", 0);
            cv.put("Task5", 0);
            cv.put("Task6", 0);
            cv.put("Task7", 0);
            cv.put("Task8", 0);
            cv.put("Task9", 0);
            cv.put("Task10", 0);
            cv.put("Task11", 0);
            cv.put("Task12", 0);
            cv.put("Task13", 0);
            cv.put("Task14", 0);
            cv.put("Task15", 0);
            cv.put("IsVerify", 0);
            cv.put("Latitude", Latitude);
            cv.put("Longitude", Longitude);
            cv.put("SatelliteTime", SatelliteTime);
            cv.put("InPlan", InPlan);
            cv.put("PlanDate", Last_ScheduleDate);
            cv.put("ReasonCode", ReasonCode);
            cv.put("ReasonDesc", ReasonDesc);
            // This insert, unlike Stamp_In_WT, carries the reason columns.
            cv.put("CustOneTime_DocNo", CustOneTime_DocNo);
            cv.put("CompanyID", CompanyID);
            cv.put("BranchCode", BranchCode);

            result = SQLiteDB.ExecuteNonQuery_Insert(context, "WorkingTime", cv);
        } catch (Exception ex) {
            RBS.MessageBox(context, "Stamp_In_Reason_WT", "ERROR : " + ex.getMessage().toString());
            Log.e("Stamp_In_Reason_WT", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
            result = false;
        } finally {
            // STAMP_IN is left as it was, so the branch a following Stamp_Update_WT takes depends
            // on earlier stamp-in and stamp-out calls.
            Log.d("BB", "result : " + result);
        }
        return result;
    }

    /**
     * Update Working Time
     *
     * @param context
     */

    public static Boolean Stamp_Update_WT(Context context, String xtype) {
        Log.d("BB", "Stamp_Update_WT : " + xtype);
        Log.d("BB", "STAMP_IN : " + STAMP_IN);
        result = false;

        try {
            ContentValues cv = new ContentValues();

            // With a stamp-in open the row found by the stored key is updated; otherwise a new row
            // is inserted with the chosen task flag set.
            if (STAMP_IN) {
                Latitude = RBS.Latitude;
                Longitude = RBS.Longitude;
                SatelliteTime = RBS.SatelliteTime;

                // Each xtype sets one flag column to 1; "collection" and "payment" both set Task7,
                // and an unmatched xtype sets no flag but the location is still refreshed.
                if (xtype.equals("callcard")) {
                    cv.put("Task1", 1);
                } else if (xtype.equals("salestalk")) {
                    cv.put("Task2", 1);
                } else if (xtype.equals("order")) {
                    cv.put("Task3", 1);
                } else if (xtype.equals("merchandising")) {
                    cv.put("Task4", 1);
                } else if (xtype.equals("deposit")) {
                    cv.put("Task5", 1);
                } else if (xtype.equals("pcbrief")) {
                    cv.put("Task6", 1);
                } else if (xtype.equals("collection") || xtype.equals("payment")) {
                    cv.put("Task7", 1);
                } else if (xtype.equals("specialtalk")) {
                    cv.put("Task8", 1);
                } else if (xtype.equals("goodsreturn")) {
                    cv.put("Task9", 1);
                } else if (xtype.equals("note")) {
                    cv.put("Task10", 1);
                } else if (xtype.equals("takephoto")) {
                    cv.put("Task11", 1);
                } else if (xtype.equals("reason")) {
                    // Writes the reason statics, for example those stored by Stamp_In_Reason_WT,
                    // onto the open row.
                    cv.put("ReasonCode", ReasonCode);
                    cv.put("ReasonDesc", ReasonDesc);
                    cv.put("CustOneTime_DocNo", CustOneTime_DocNo);
                }

                cv.put("Latitude", Latitude);
                cv.put("Longitude", Longitude);
                cv.put("SatelliteTime", SatelliteTime);

                // Same key as Stamp_Out_WT, so it finds the row only while the four statics still
                // hold the stamp-in values.
                String xWhere = "SalesNo =" + sqlValue(SalesNo) + " AND CustNo =" + sqlValue(CustNo) + " AND WorkDate =" + sqlValue(WorkDate) + " AND TimeIn =" + sqlValue(TimeIn);
                Log.d("BB", "xWhere : " + xWhere);

                result = SQLiteDB.ExecuteNonQuery_Update(context, "WorkingTime", xWhere, cv);
            } else {
                // Builds a full row like Stamp_In_WT, but with the dash-converted WorkDate and
                // only the chosen task flag.
                String Last_ScheduleDate = Get_Last_ScheduleDate(context);
                if (RBS.CurrentDate.equals(Last_ScheduleDate)) {
                    InPlan = (short) 1;
                } else {
                    InPlan = (short) 0;
                }

                SalesNo = Sales.SalesNo;
                WorkDate = RBS.CurrentDate.replace("/", "-");
                TimeIn = RBS.CurrentTime_HHmmss();
                TimeOut = "";
                // Same customer-change rule as Stamp_In_WT: reason fields are cleared only for a
                // different customer.
                if (CustNo == null || !CustNo.equals(Customer.CustNo)) {
                    ReasonCode = "";
                    ReasonDesc = "";
                    CustOneTime_DocNo = "";
                }
                CustNo = Customer.CustNo;
                Latitude = RBS.Latitude;
                Longitude = RBS.Longitude;
                SatelliteTime = RBS.SatelliteTime;
                CompanyID = Sales.CompanyID;
                BranchCode = Sales.BranchCode;

                cv.put("SalesNo", SalesNo);
                cv.put("WorkDate", WorkDate);
                cv.put("TimeIn", TimeIn);
                cv.put("TimeOut", TimeOut);
                cv.put("CustNo", CustNo);

                // Only the chosen flag is written; the other task columns are not put at all,
                // unlike Stamp_In_WT, which writes 0 to all fifteen.
                if (xtype.equals("callcard")) {
                    cv.put("Task1", 1);
                } else if (xtype.equals("salestalk")) {
                    cv.put("Task2", 1);
                } else if (xtype.equals("order")) {
                    cv.put("Task3", 1);
                } else if (xtype.equals("merchandising")) {
                    cv.put("Task4", 1);
                } else if (xtype.equals("deposit")) {
                    cv.put("Task5", 1);
                } else if (xtype.equals("pcbrief")) {
                    cv.put("Task6", 1);
                } else if (xtype.equals("collection") || xtype.equals("payment")) {
                    cv.put("Task7", 1);
                } else if (xtype.equals("specialtalk")) {
                    cv.put("Task8", 1);
                } else if (xtype.equals("goodsreturn")) {
                    cv.put("Task9", 1);
                } else if (xtype.equals("note")) {
                    cv.put("Task10", 1);
                } else if (xtype.equals("takephoto")) {
                    cv.put("Task11", 1);
                } else if (xtype.equals("reason")) {
                    cv.put("ReasonCode", ReasonCode);
                    cv.put("ReasonDesc", ReasonDesc);
                    cv.put("CustOneTime_DocNo", CustOneTime_DocNo);
                }

                cv.put("IsVerify", 0);
                cv.put("Latitude", Latitude);
                cv.put("Longitude", Longitude);
                cv.put("SatelliteTime", SatelliteTime);
                cv.put("InPlan", InPlan);
                cv.put("PlanDate", Last_ScheduleDate);
                // The reason columns are put again for every xtype, so this insert always carries
                // the current reason fields; for "reason" this repeats the same values.
                cv.put("ReasonCode", ReasonCode);
                cv.put("ReasonDesc", ReasonDesc);
                cv.put("CustOneTime_DocNo", CustOneTime_DocNo);
                cv.put("CompanyID", CompanyID);
                cv.put("BranchCode", BranchCode);

                // STAMP_IN is not set here, so each such call made without a stamp-in inserts
                // another row.
                result = SQLiteDB.ExecuteNonQuery_Insert(context, "WorkingTime", cv);
            }
        } catch (Exception ex) {
            RBS.MessageBox(context, "Stamp_Update_WT", "ERROR : " + ex.getMessage().toString());
            Log.e("Stamp_Update_WT", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
            result = false;
        } finally {
            Log.d("BB", "result : " + result);
        }
        return result;
    }

    /**
     * Get Working Time
     *
     * @param context
     */

    public static Boolean Get_WT(Context context) {
        // Looks for the latest still-open row for today's salesperson and customer; ordering by
        // timein descending with limit 1 picks the newest when several are open.
        Cursor cWT = null;
        try {
            cmdtext = " select * from workingtime where salesno = " + sqlValue(Sales.SalesNo) +
                    " and workdate = " + sqlValue(RBS.CurrentDate) +
                    " and custno = " + sqlValue(Customer.CustNo) +
                    " and timeout = '' order by timein desc limit 1";

            cWT = SQLiteDB.ExecuteQuery(cmdtext);
            // All columns are copied into the statics only when a row exists; with no match every
            // static keeps its previous value.
            if (cWT.getCount() > 0) {
                if (cWT.moveToFirst()) {
                    SalesNo = cWT.getString(cWT.getColumnIndex("SalesNo"));
                    WorkDate = cWT.getString(cWT.getColumnIndex("WorkDate"));
                    TimeIn = cWT.getString(cWT.getColumnIndex("TimeIn"));
                    TimeOut = cWT.getString(cWT.getColumnIndex("TimeOut"));
                    CustNo = cWT.getString(cWT.getColumnIndex("CustNo"));
                    Task1 = cWT.getShort(cWT.getColumnIndex("Task1"));
                    Task2 = cWT.getShort(cWT.getColumnIndex("Task2"));
                    Task3 = cWT.getShort(cWT.getColumnIndex("Task3"));
                    Task4 = cWT.getShort(cWT.getColumnIndex("Task4"));
                    Task5 = cWT.getShort(cWT.getColumnIndex("Task5"));
                    Task6 = cWT.getShort(cWT.getColumnIndex("Task6"));
                    Task7 = cWT.getShort(cWT.getColumnIndex("Task7"));
                    Task8 = cWT.getShort(cWT.getColumnIndex("Task8"));
                    Task9 = cWT.getShort(cWT.getColumnIndex("Task9"));
                    Task10 = cWT.getShort(cWT.getColumnIndex("Task10"));
                    Task11 = cWT.getShort(cWT.getColumnIndex("Task11"));
                    Task12 = cWT.getShort(cWT.getColumnIndex("Task12"));
                    Task13 = cWT.getShort(cWT.getColumnIndex("Task13"));
                    Task14 = cWT.getShort(cWT.getColumnIndex("Task14"));
                    Task15 = cWT.getShort(cWT.getColumnIndex("Task15"));
                    IsVerify = cWT.getShort(cWT.getColumnIndex("IsVerify"));
                    Latitude = cWT.getString(cWT.getColumnIndex("Latitude"));
                    Longitude = cWT.getString(cWT.getColumnIndex("Longitude"));
                    SatelliteTime = cWT.getString(cWT.getColumnIndex("SatelliteTime"));
                    InPlan = cWT.getShort(cWT.getColumnIndex("InPlan"));
                    PlanDate = cWT.getString(cWT.getColumnIndex("PlanDate"));
                    ReasonCode = cWT.getString(cWT.getColumnIndex("ReasonCode"));
                    ReasonDesc = cWT.getString(cWT.getColumnIndex("ReasonDesc"));
                    CustOneTime_DocNo = cWT.getString(cWT.getColumnIndex("CustOneTime_DocNo"));
                    CompanyID = cWT.getString(cWT.getColumnIndex("CompanyID"));
                    BranchCode = cWT.getString(cWT.getColumnIndex("BranchCode"));
                }
            }
        } catch (Exception ex) {
            RBS.MessageBox(context, "Get_WT", "ERROR : " + ex.getMessage().toString());
            Log.e("Get_WT", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
        }
        // Closed after the try block, so the cursor is released even when reading a column threw.
        if (cWT != null) cWT.close();
        // returns the outcome of the last stamp call, not of this lookup
        return result;
    }

    /**
     * Get Working Time
     *
     * @param context
     */

    public static Boolean Get_WT(Context context, String xcustonetimedocno) {
        // Same lookup as the other overload, narrowed to one one-time document number; a null
        // argument filters on the literal 'null'.
        Cursor cWT = null;
        try {
            cmdtext = " select * from workingtime where salesno = " + sqlValue(Sales.SalesNo) +
                    " and workdate = " + sqlValue(RBS.CurrentDate) +
                    " and custno = " + sqlValue(Customer.CustNo) +
                    " and custonetime_docno = " + sqlValue(xcustonetimedocno) +
                    " and timeout = '' order by timein desc limit 1";

            cWT = SQLiteDB.ExecuteQuery(cmdtext);
            // As in the other overload, the statics change only when a matching open row exists.
            if (cWT.getCount() > 0) {
                if (cWT.moveToFirst()) {
                    SalesNo = cWT.getString(cWT.getColumnIndex("SalesNo"));
                    WorkDate = cWT.getString(cWT.getColumnIndex("WorkDate"));
                    TimeIn = cWT.getString(cWT.getColumnIndex("TimeIn"));
                    TimeOut = cWT.getString(cWT.getColumnIndex("TimeOut"));
                    CustNo = cWT.getString(cWT.getColumnIndex("CustNo"));
                    Task1 = cWT.getShort(cWT.getColumnIndex("Task1"));
                    Task2 = cWT.getShort(cWT.getColumnIndex("Task2"));
                    Task3 = cWT.getShort(cWT.getColumnIndex("Task3"));
                    Task4 = cWT.getShort(cWT.getColumnIndex("Task4"));
                    Task5 = cWT.getShort(cWT.getColumnIndex("Task5"));
                    Task6 = cWT.getShort(cWT.getColumnIndex("Task6"));
                    Task7 = cWT.getShort(cWT.getColumnIndex("Task7"));
                    Task8 = cWT.getShort(cWT.getColumnIndex("Task8"));
                    Task9 = cWT.getShort(cWT.getColumnIndex("Task9"));
                    Task10 = cWT.getShort(cWT.getColumnIndex("Task10"));
                    Task11 = cWT.getShort(cWT.getColumnIndex("Task11"));
                    Task12 = cWT.getShort(cWT.getColumnIndex("Task12"));
                    Task13 = cWT.getShort(cWT.getColumnIndex("Task13"));
                    Task14 = cWT.getShort(cWT.getColumnIndex("Task14"));
                    Task15 = cWT.getShort(cWT.getColumnIndex("Task15"));
                    IsVerify = cWT.getShort(cWT.getColumnIndex("IsVerify"));
                    Latitude = cWT.getString(cWT.getColumnIndex("Latitude"));
                    Longitude = cWT.getString(cWT.getColumnIndex("Longitude"));
                    SatelliteTime = cWT.getString(cWT.getColumnIndex("SatelliteTime"));
                    InPlan = cWT.getShort(cWT.getColumnIndex("InPlan"));
                    PlanDate = cWT.getString(cWT.getColumnIndex("PlanDate"));
                    ReasonCode = cWT.getString(cWT.getColumnIndex("ReasonCode"));
                    ReasonDesc = cWT.getString(cWT.getColumnIndex("ReasonDesc"));
                    CustOneTime_DocNo = cWT.getString(cWT.getColumnIndex("CustOneTime_DocNo"));
                    CompanyID = cWT.getString(cWT.getColumnIndex("CompanyID"));
                    BranchCode = cWT.getString(cWT.getColumnIndex("BranchCode"));
                }
            }
        } catch (Exception ex) {
            RBS.MessageBox(context, "Get_WT", "ERROR : " + ex.getMessage().toString());
            Log.e("Get_WT", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
        }
        if (cWT != null) cWT.close();
        // returns the outcome of the last stamp call, not of this lookup
        return result;
    }

    /**
     * Select Working Time Task
     *
     * @param context
     */

    public static Cursor Select_WT_Task(Context context) {
        // Returns the query cursor, which the caller must close, or null when building or running
        // the query threw.
        Cursor cWT = null;
        try
        {
            // max() folds all of today's rows for the customer into one flag per task, e.g. two
            // visits where only the second set Task3 give task3 = 1; with salesno and custno both
            // fixed, the grouping yields at most one row.
            cmdtext = " select salesno,custno,workdate "
                    + ",max(task1) as task1, max(task2) as task2, max(task3) as task3, max(task4) as task4, max(task5) as task5 "
                    + ",max(task6) as task6, max(task7) as task7, max(task8) as task8, max(task9) as task9, max(task10) as task10 "
                    + ",max(task11) as task11, max(task12) as task12, max(task13) as task13, max(task14) as task14, max(task15) as task15 "
                    + "from workingtime "
                    + "where salesno = " + sqlValue(Sales.SalesNo) + " "
                    + "and custno = " + sqlValue(Customer.CustNo) + " "
                    + "and workdate = " + sqlValue(RBS.CurrentDate) + " "
                    + "group by custno";
            cWT = SQLiteDB.ExecuteQuery(cmdtext);

        } catch (Exception ex) {
            RBS.MessageBox(context, "Select_WT_Task", "ERROR : " + ex.getMessage().toString());
            Log.e("Select_WT_Task", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
        }
        finally {
            // The SQL is logged in finally, so it appears even when the query failed.
            Log.d("BB","Select_WT_Task : " + cmdtext);
        }
        return cWT;
    }

    /**
     * Get Last Schedule Date
     *
     * @param context
     */

    private static String Get_Last_ScheduleDate(Context context) {
        // Returns the most recent scheduled visit date for the current customer that is not after
        // RBS.CurrentDate, or "-Not Set-".
        String last_plandate = "";
        try {
            // The customer is linked to the schedule through its groupcode; the <= test and
            // ordering act on the stored visitdate values, so they find the latest earlier date
            // only when visitdate uses a format that sorts like RBS.CurrentDate.
            cmdtext = " select t.visitdate AS iVisitdate " +
                    "from tripschedule t " +
                    "inner join tripgroup tg ON t.groupcode = tg.groupcode " +
                    "inner join customer c ON t.groupcode = c.groupcode " +
                    "WHERE c.custno = " + sqlValue(Customer.CustNo) + " " +
                    "and t.visitdate <= " + sqlValue(RBS.CurrentDate) + " " +
                    "order by t.visitdate desc,c.custno " +
                    "LIMIT 1";

            Cursor cWT = SQLiteDB.ExecuteQuery(cmdtext);
            if (cWT.getCount() > 0) {
                if (cWT.moveToFirst()) {
                    last_plandate = cWT.getString(cWT.getColumnIndex("iVisitdate"));
                }
            } else {
                // The "-Not Set-" marker never equals a real date, so callers set InPlan to 0 and
                // store the marker as PlanDate.
                last_plandate = "-Not Set-";
            }
            cWT.close();
        } catch (Exception ex) {
            RBS.MessageBox(context, "Get_Last_ScheduleDate", "ERROR : " + ex.getMessage().toString());
            Log.e("Get_Last_ScheduleDate", "ERROR : " + ex.getMessage().toString());
            ex.printStackTrace();
            // A failed query gives the same marker as an empty result, so a stamp-in still goes
            // ahead with InPlan 0.
            last_plandate = "-Not Set-";
        }
        finally {
            Log.d("BB", "last_plandate = " + last_plandate);
        }
        // An empty visitdate also becomes "-Not Set-", so callers never receive an empty string.
        if(last_plandate.equals("")) last_plandate = "-Not Set-";
        return last_plandate;
    }

}
