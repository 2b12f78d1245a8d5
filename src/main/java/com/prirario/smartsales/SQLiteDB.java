package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class SQLiteDB extends SQLiteOpenHelper {

// <editor-fold defaultstate="collapsed" desc=".:: Decleration Variables ::.">

    private static final String TAG = "SQLiteDB";
    private static SQLiteDB mInstance = null;
    /**
     * Both open methods replace this one handle, so every query works on whichever file was opened
     * last.
     */
    private static SQLiteDatabase db;

    /**
     * Shared by every static method below. Each sets it and then returns it, so its value only
     * means something right after the call that set it.
     */
    private static Boolean result = false;
    private static Integer record = 0;

    /**
     * Null until Open_Database or Open_Database_Temp has run. After that it mirrors their last
     * outcome.
     */
    private static Boolean database_connected;

    private static final int DATABASE_VERSION = 1;
    private Context mContext;

// </editor-fold>

    public SQLiteDB(Context context) {

        // The static methods never go through this helper. They open the file by absolute path
        // into the static db.
        super(context, "smartvandb_main_android.db", null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Empty: nothing creates tables, so the file must already hold its schema.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldversion, final int newversion) {
    }

    public static synchronized SQLiteDB getInstance(final Context ctx) {
        /**
         * Use the application context so that an Activity's context is not
         * leaked by the singleton.
         */
        if (mInstance == null) {
            mInstance = new SQLiteDB(ctx.getApplicationContext());
        }
        return mInstance;
    }

// <editor-fold defaultstate="collapsed" desc="::Function Open_Database::">    
    public static Boolean Open_Database() {
        try {
            // OPEN_READWRITE without CREATE_IF_NECESSARY: a missing file throws SQLiteException
            // and the method returns false instead of creating an empty database.
            db = SQLiteDatabase.openDatabase("/sdcard/data/db" + File.separator + "smartvandb_main_android.db", null, SQLiteDatabase.OPEN_READWRITE);
            get_Journal_Mode();
            Log.d("BB", "db.isWriteAheadLoggingEnabled() : " + db.isWriteAheadLoggingEnabled());

            result = db.isOpen();
            if (result == true) {
                // PERSIST keeps the journal file after each commit and zeroes its header instead
                // of deleting it. set_Journal_Mode and get_Journal_Mode both write the shared
                // result, so the value returned below is the outcome of the last get_Journal_Mode
                // call, not of isOpen.
                set_Journal_Mode("PERSIST");

                get_Journal_Mode();
            }

        } catch (SQLiteException ex) {
            result = false;
            Log.e("ERROR", "Open_Database : " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));
        } finally {
            // Runs on success and on SQLiteException, so Database_Connected always reflects the
            // last attempt.
            database_connected = result;
        }

        Log.d("BB", "Open_Database : " + result.toString());

        return result;
    }

    public static Boolean Open_Database_Temp() {
        try {

            // Same file name as the main database, inside the temp folder.
            db = SQLiteDatabase.openDatabase("/sdcard/data/db/temp" + File.separator + "smartvandb_main_android.db", null, SQLiteDatabase.OPEN_READWRITE);
            get_Journal_Mode();
            Log.d("BB", "db.isWriteAheadLoggingEnabled() : " + db.isWriteAheadLoggingEnabled());

            result = db.isOpen();
            if (result == true) {
                set_Journal_Mode("PERSIST");

                get_Journal_Mode();
            }
        } catch (SQLiteException ex) {
            result = false;
            Log.e("ERROR", "Open_Database_Temp : " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));
        } finally {
            database_connected = result;
        }

        Log.d("BB", "Open_Database_Temp : " + result.toString());

        return result;
    }

    public static Boolean Database_Connected() {
        return database_connected;
    }

    public static SQLiteDatabase Database() {
        return db;
    }

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="::Function Database_is_OK::">     
    public static Boolean Database_is_OK() {
        try {
            result = true;

        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Database_is_OK: " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));
        }

        Log.d("BB", "Database_is_OK : " + result.toString());

        return result;
    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="::Funtion Close Database::">  
    public static Boolean Close_Database() {
        try {
            // After closing, db still refers to the closed handle. The Execute methods reopen the
            // main file when they see it closed.
            if (db.isOpen()) {
                db.close();

            }
            result = true;
        } catch (SQLiteException ex) {
            result = false;
            Log.e("ERROR", "Close_Database : " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));
        }
        return result;
    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="::Function Transaction SQL statement::">  

    public static Boolean Begin_Transaction() {
        try {
            db.beginTransaction();
            result = true;
        } catch (SQLiteException ex) {
            result = false;
            Log.e("ERROR", "Begin_Transaction : " + ex.getMessage());

        }
        return result;
    }

    /**
     * endTransaction without setTransactionSuccessful discards everything since beginTransaction.
     */
    public static Boolean RollBack_Transaction() {
        try {
            db.endTransaction();
            result = true;
        } catch (SQLiteException ex) {
            result = false;
            Log.e("ERROR", "RollBack_Transaction : " + ex.getMessage());

        }
        return result;
    }

    /**
     * Passing false behaves exactly like RollBack_Transaction. A null xSuccessful throws on
     * unboxing, and that exception is not caught.
     */
    public static Boolean Commit_Transaction(Boolean xSuccessful) {
        try {
            if (xSuccessful) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
            result = true;
        } catch (SQLiteException ex) {
            result = false;
            Log.e("ERROR", "Commit_Database : " + ex.getMessage());

        }
        return result;
    }

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="::Function - Journal Mode::">  
    private static String get_Journal_Mode() {

        String Journal_Mode = "";

        try {
            String query = " PRAGMA journal_mode;";

            Cursor c = db.rawQuery(query, null);
            if (c.moveToNext()) {
                Journal_Mode = c.getString(0);
            }

            result = true;
        } catch (SQLiteException ex) {
            result = false;

            Log.e("ERROR", "get_Journal_Mode : " + ex.getMessage());
        } finally {
            Log.d("BB", "get_Journal_Mode : " + Journal_Mode);
        }

        return Journal_Mode;
    }

    private static Boolean set_Journal_Mode(String journal_mode) {
        try {

            String query = " PRAGMA journal_mode=" + journal_mode + ";";

            Cursor c = db.rawQuery(query, null);

            Log.d("BB", "set_Journal_Mode --- cursor count : " + c.getCount());

            result = true;

        } catch (SQLiteException ex) {
            result = false;

            Log.e("ERROR", "set_Journal_Mode : " + ex.getMessage());
        } finally {
            Log.d("BB", "set_Journal_Mode : " + journal_mode);
        }

        return result;
    }

// </editor-fold>  

// <editor-fold defaultstate="collapsed" desc="::Function Exits_Database_File::">  
    public static Boolean Exists_Database_File() {
        try {
            // Checks only the main file, never the temp copy.
            File file = new File("/sdcard/data/db/smartvandb_main_android.db");
            result = file.exists();
        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Exists_Database_File : " + ex.getMessage());
        }
        return result;
    }
// </editor-fold>    

// <editor-fold defaultstate="collapsed" desc="::Function version_Database::">       
    public static String version_Database() {
        String sqliteVersion = "";

        try {
            // Reports the linked SQLite library version, not DATABASE_VERSION.
            String query = "select sqlite_version() AS sqlite_version";

            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToNext()) {
                sqliteVersion = cursor.getString(0);
            }

        } catch (Exception ex) {
            sqliteVersion = "";
            Log.e("ERROR", "version_Database: " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            Log.d("BB", "version_Database : " + sqliteVersion);
        }

        return sqliteVersion;
    }
// </editor-fold> 

// <editor-fold defaultstate="collapsed" desc="::Function - Execute SQL Statement::">   
    public static Cursor ExecuteQuery(String cmdtext) {
            // When the handle is closed this reopens the main file, even if the temp file was in
            // use before. The caller owns the returned cursor and must close it.
            if (!db.isOpen()) {
                Open_Database();
            }

            Cursor cursor = db.rawQuery(cmdtext, null);
            return cursor;
    }

    public static Boolean ExecuteNonQuery_Insert(Context context, String xtable, ContentValues xcv) {
        try {

            if (!db.isOpen()) {
                Open_Database();
            }

            // insert reports failure as -1 rather than throwing. Only a positive row id counts as
            // success.
            record = (int) db.insert(xtable, null, xcv);

            if (record > 0) {
                result = true;
            } else {
                result = false;
            }

        } catch (SQLiteException ex) {

            result = false;
            Log.e("ERROR", "ExecuteNonQuery_Insert:(" + xtable + "): " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));

        }
        return result;
    }

    /**
     * With no where args, any values must be written literally into xWhereClause.
     */
    public static Boolean ExecuteNonQuery_Update(Context context, String xtable, String xWhereClause, ContentValues xcv) {
        try {

            if (!db.isOpen()) {
                Open_Database();
            }

            // Returns the matched row count, so a where clause that matches nothing returns false
            // just as an error does. A null where clause updates every row.
            record = db.update(xtable, xcv, xWhereClause, null);

            if (record > 0) {
                result = true;
            } else {
                result = false;
            }

        } catch (SQLiteException ex) {

            result = false;
            Log.e("ERROR", "ExecuteNonQuery_Update:(" + xtable + "): " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));

        }
        return result;
    }

    public static Boolean ExecuteNonQuery_Update(Context context, String xtable, String xWhereClause, String[] xWhereArgs, ContentValues xcv) {
        try {

            if (!db.isOpen()) {
                Open_Database();
            }

            record = db.update(xtable, xcv, xWhereClause, xWhereArgs);

            if (record > 0) {
                result = true;
            } else {
                result = false;
            }

        } catch (SQLiteException ex) {

            result = false;
            Log.e("ERROR", "ExecuteNonQuery_Update:(" + xtable + "): " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));

        }
        return result;
    }

    public static Boolean ExecuteNonQuery_Delete(Context context, String xtable, String xWhereClause) {
        try {

            if (!db.isOpen()) {
                Open_Database();
            }

            // A null where clause deletes every row. Deleting zero rows returns false.
            record = db.delete(xtable, xWhereClause, null);

            if (record > 0) {
                result = true;
            } else {
                result = false;
            }

        } catch (SQLiteException ex) {

            result = false;
            Log.e("ERROR", "ExecuteNonQuery_Delete:(" + xtable + "): " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));

        }
        return result;
    }

    public static Boolean ExecuteNonQuery_Delete(Context context, String xtable, String xWhereClause, String[] xWhereArgs) {
        try {

            if (!db.isOpen()) {
                Open_Database();
            }

            record = db.delete(xtable, xWhereClause, xWhereArgs);

            if (record > 0) {
                result = true;
            } else {
                result = false;
            }

        } catch (SQLiteException ex) {

            result = false;
            Log.e("ERROR", "ExecuteNonQuery_Delete:(" + xtable + "): " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));

        }
        return result;
    }

    public static Boolean ExecuteSQL(Context context, String sql) {
        try {

            if (!db.isOpen()) {
                Open_Database();
            }

            db.execSQL(sql);
            result = true;

        } catch (SQLiteException ex) {
            result = false;
            Log.e("ERROR", "ExecuteSQL: " + ex.getMessage());
            Log.d("DEBUG", "DEBUG : " + Log.getStackTraceString(ex));

        }
        return result;
    }

// </editor-fold>               

    public static Cursor getData() {
        int Qno = 1;

        String sql = "SELECT '-2' as ProvCode, 'All Province' as ProvDesc UNION ";
        sql += "SELECT '-1' as ProvCode, 'Select Province' as ProvDesc  UNION ";
        sql += "SELECT ProvCode, ProvDesc  FROM Province ";
        sql += "ORDER BY ProvCode ASC";
        String[] sqlArgs = {Integer.toString(Qno)};
        Cursor c = db.rawQuery(sql, sqlArgs);
        return c;
    }

    public static Cursor getProvince() {

        // UNION removes duplicates and the sort is by description. '-' sorts before letters,
        // digits and Thai text, so '--Select Province' comes first, then '-All Province', then the
        // real rows.
        String Fav = "SELECT '-2' as ProvCode, '-All Province' as ProvDesc UNION SELECT '-1' as ProvCode, '--Select Province' as ProvDesc  UNION SELECT ProvCode, ProvDesc  FROM Province WHERE ProvCode IN (SELECT DISTINCT ProvCode FROM Customer) ORDER BY ProvDesc ASC";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getQuestion() {

        String Fav = "SELECT '-2' as SetNo, '--Select Survey--' as SetDesc UNION SELECT SetNo,SetDesc  FROM SurveyMasterHeader ORDER BY SetNo ASC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getQuestion(String iSetNo) {
        String Fav = "SELECT SetNo,SetDesc  FROM SurveyMasterHeader where SetNo=?";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSetNo)});
        return c;
    }

    public static Cursor SelectCustomerAddress(Context ct, String custNo, boolean isBangkok) {
        String Fav = " SELECT '0' as type, '0' as BranchNo,'== Select Ship to ==' as BranchName, '' as CustAddress UNION";
        Fav += " SELECT '1' as type, BranchNo,BranchName";

        if (isBangkok) {
            // || yields NULL if any part is NULL, so a missing Amphur or Province row from the
            // LEFT JOIN leaves CustAddress NULL.
            Fav += " ,(Addr1 || ' ' || Addr2 || ' เขต' || A.AmphurDesc || ' ' || P.ProvDesc || ' ' || Postcode) AS CustAddress";
        } else {
            Fav += " ,(Addr1 || Addr2 || ' อ.' || A.AmphurDesc || ' จ.' || P.ProvDesc || ' ' || Postcode) AS CustAddress";
        }

        // RTRIM ignores trailing spaces in the stored CustNo, so custNo must be passed without
        // them. ORDER BY type puts the '0' placeholder row first.
        Fav += " FROM CustomerAddress C LEFT JOIN Amphur A ON C.AmphurCode = A.AmphurCode AND C.ProvCode = A.ProvCode  LEFT JOIN Province P ON C.ProvCode = P.ProvCode  WHERE RTRIM(C.CustNo) = ? ORDER BY type, C.BranchNo";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(custNo)});
        return c;
    }

    public static Cursor SelectBank() {
        String Fav = " SELECT BankCode,BankName";
        Fav += " FROM Bank  ORDER BY BankName";
        Cursor c = db.rawQuery(Fav, null);
        return c;

    }

    public static Cursor SelectOutStandingByInvList(String CustNo, String InvNumber) {
        String Fav = " SELECT CustNo,InvNumber,InvDate,Balance,PayTotal,Completely";
        // Expects the numbers joined by ',' (quote, comma, quote). "A1','A2" gives ["A1","A2"].
        // The -1 limit keeps trailing empties, so "A1','" gives ["A1",""], and an empty string
        // gives [""], each bound as a real value.
        String[] invNumbers = String.valueOf(InvNumber).split("','", -1);
        // Slot 0 holds CustNo and the invoice numbers follow, so three numbers build "?,?,?" and
        // four args, keeping the bind count equal to the placeholders.
        String[] args = new String[invNumbers.length + 1];
        args[0] = String.valueOf(CustNo);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < invNumbers.length; i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            args[i + 1] = invNumbers[i];
        }
        Fav += " FROM OutStanding  WHERE CustNo = ? AND InvNumber IN(" + placeholders + ") ORDER BY InvNumber";
        Cursor c = db.rawQuery(Fav, args);
        return c;

    }

    public Cursor getAmphur() {
        String Fav = "SELECT '-2' as AmphurCode, 'All Amphur' as AmphurDesc UNION SELECT AmphurCode, AmphurDesc  FROM Amphur Where AmphurCode IN (SELECT DISTINCT AmphurCode FROM Customer) ORDER BY AmphurDesc ASC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getAmphur2() {
        String Fav = "SELECT '-2' as AmphurCode, '-All Amphur' as AmphurDesc UNION SELECT AmphurCode, AmphurDesc  FROM Amphur Where AmphurCode IN (SELECT DISTINCT AmphurCode FROM Customer) ORDER BY AmphurDesc ASC";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getAmphur3(String iProvCode) {
        String Fav = "SELECT '-2' as AmphurCode, '-All Amphur' as AmphurDesc UNION SELECT '-1' as AmphurCode, '--Select Amphur' as AmphurDesc  UNION SELECT AmphurCode, AmphurDesc  FROM Amphur WHERE ProvCode=? AND AmphurCode IN (SELECT DISTINCT AmphurCode FROM Customer) ORDER BY AmphurDesc ASC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iProvCode)});
        return c;
    }

    public static boolean Update_Detail_PPL() {
        // This local shadows the static result, so this method leaves the shared flag untouched.
        Boolean result = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("Cost", Order.Cost);
            initialValues.put("Price", Order.Price);
            initialValues.put("Amount", Order.Amount);
            initialValues.put("NetAmount", Order.NetAmount);
            initialValues.put("VatAmount", Order.VatAmount);
            initialValues.put("FreeBy", Order.FreeBy);
            initialValues.put("BudgetCode", Order.Budget.BudgetCode);
            initialValues.put("AccountCode", Order.Budget.AccountCode);
            initialValues.put("SubAccountCode", Order.Budget.SubAccountCode);
            initialValues.put("CostCenterCode", Order.Budget.CostCenterCode);
            result = db.update("OrderDetail", initialValues, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
                    new String[]{String.valueOf(Order.OrderNo), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode), String.valueOf(Order.IsFree)}) > 0;
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "Update_Detail_PPL : " + sqlerror.getMessage());
        } catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(Update_Detail_PPL)(DBAdapter): " + e.toString());
        }
        return result;
    }

    public static Cursor GetMAXSeqReq(String iReqNo) {
        // Always one row. SQ is NULL when ReqNo has no detail rows, so the caller must check
        // isNull before reading it.
        String Fav = " SELECT MAX(Seq) AS SQ FROM ReqDetail WHERE ReqNo = ?";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }

    public static Cursor getCustomer() {
        // CursorAdapter requires an _id column, so CustNo is aliased to it.
        String Fav = "SELECT *, CustNo as _id  FROM Customer";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getCustomerJoinTrip(String iDateToday) {
        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.*, C.CustNo as _id ,P.ProvDesc,A.AmphurDesc  ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate";

        Fav += " FROM TripSchedule T";
        Fav += " INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode";
        Fav += " INNER JOIN Customer C ON T.GroupCode = C.GroupCode";
        Fav += " INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo";
        // The left join keeps customers with no SalesPlan row for that date, and their S columns
        // come back NULL. VisitDate is compared as text, so the argument must match the stored
        // date format exactly.
        Fav += " LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate";
        Fav += " left join Province P on C.ProvCode=P.ProvCode ";
        Fav += " left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode ";
        Fav += " WHERE T.VisitDate = ?";

        Fav += " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iDateToday)});
        return c;
    }

    public static Cursor getCustomer2(String iProvCode) {
        String Fav = "SELECT *, CustNo as _id FROM Customer WHERE ProvCode=? ORDER BY CustNo ASC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iProvCode)});
        return c;
    }

    public static Cursor getCustomerJoinTrip2(String iProvCode, String iDateToday) {
        // Unlike getCustomerJoinTrip, this query has no _id alias and no Province or Amphur
        // columns.
        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.* ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate";

        Fav += " FROM TripSchedule T";
        Fav += " INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode";
        Fav += " INNER JOIN Customer C ON T.GroupCode = C.GroupCode";
        Fav += " INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo";
        Fav += " LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate";
        Fav += " WHERE T.VisitDate = ? AND C.ProvCode=?";

        Fav += " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

        // Argument order follows the placeholders: the date comes first, then the province.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iDateToday), String.valueOf(iProvCode)});
        return c;
    }

    public static Cursor getCustomer3(String iAmphurCode) {
        String Fav = "SELECT *, CustNo as _id FROM Customer WHERE AmphurCode=? ORDER BY CustNo ASC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iAmphurCode)});
        return c;
    }

    public static Cursor getCustomer3(String iAmphurCode, String iProvinceCode) {
        String Fav = "SELECT *, CustNo as _id FROM Customer WHERE AmphurCode=? AND ProvCode=? ORDER BY CustNo ASC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvinceCode)});
        return c;
    }

}
