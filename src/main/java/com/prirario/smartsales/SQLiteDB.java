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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.text.TextUtils;
import android.database.DatabaseUtils;

public class SQLiteDB extends SQLiteOpenHelper {

// <editor-fold defaultstate="collapsed" desc=".:: Decleration Variables ::.">

    private static final String TAG = "SQLiteDB";
    private static SQLiteDB mInstance = null;
    /**
     * Both open methods replace this one handle, so every query works on whichever file was opened
     * last.
     */
    /**
     * Every query below reads this shared handle, so it must be open before the first call. Each
     * method returns a live Cursor, which the caller must close.
     */
    /**
     * Must be open before any method here is called. If it is null, each query or insert throws
     * NullPointerException before any SQLException handling runs.
     */
    /**
     * Shared by every method and must be open before any of them runs. A null handle throws
     * NullPointerException, which the SQLException handlers do not catch.
     */
    /**
     * Shared by all the static methods here. Nothing in this class opens or assigns it.
     */
    /**
     * Shared by every method here and must be open before any call. A null db throws
     * NullPointerException, which the catch blocks do not handle.
     */
    /**
     * Every query here runs on this one shared handle, so it has to be open before any method
     * is called. Each returned Cursor belongs to the caller, who must close it.
     */
    /**
     * Every query, static or not, runs on this shared handle, so it must be opened before any
     * report method is called.
     */
    /**
     * All the static queries share this handle; it must be open before any of them runs, or the
     * call throws NullPointerException.
     */
    /**
     * Every query in this class reads this one static handle, so it must be open before any method
     * here is called; while it is null, each call throws a NullPointerException.
     */
    /**
     * All queries share this handle. It must be open before any method here is called. Every
     * method returns its cursor unclosed, so the caller owns it and must close it.
     */
    /**
     * Every static method uses this single handle, so it must be open before any of them is
     * called.
     */
    /**
     * Shared by every static method. While it is null, the guarded methods fall into their catch
     * block and the unguarded ones throw.
     */
    /**
     * Every static method below reads this single field and never assigns it, so it has to hold an
     * open database before any of them runs.
     */
    /**
     * This must be assigned an open database before any method runs. In the *_del and *Record
     * methods a null handle throws NullPointerException to the caller. In the *Sync methods it is
     * caught and reported as false.
     */
    /**
     * Shared handle used by every helper below. It has to be open before any call, because each
     * method uses it without a null check.
     */
    /**
     * Shared by every static method here and read without a null check, so it must hold an open
     * database before the first call. A null handle throws NullPointerException, which the catch
     * blocks below let through because they handle only SQLException.
     */
    /**
     * Must be open before any method here is called. A null handle throws NullPointerException,
     * which none of the catch blocks handle.
     */
    /**
     * Every helper in this class reads this one static handle and none checks it for null. It
     * must hold an open, writable database before any of them is called, and all callers in
     * the process write through this same connection.
     */
    /**
     * Every method in this class reads this one static handle. It has to be open before any Record
     * or Sync call, because none of them opens or checks it.
     */
    /**
     * Shared by every static method below. It must hold an open database before any of them is
     * called; otherwise each call throws a NullPointerException, which no catch block here
     * handles.
     */
    /**
     * Every method below reads and writes through this one shared handle, so it must hold an open
     * database before any of them is called.
     */
    /**
     * The one handle that every method here reads and writes through. It must be assigned and open
     * before any call. None of the methods checks it, so a null handle throws
     * NullPointerException. Being static, it is shared by all callers.
     */
    /**
     * This is the only connection these methods use, so they all see the same transaction state.
     */
    private static SQLiteDatabase db;

    /**
     * Shared by every static method below. Each sets it and then returns it, so its value only
     * means something right after the call that set it.
     */
    /**
     * Shared by several methods and overwritten on every call. It holds only the outcome of the
     * most recent call that sets it.
     */
    /**
     * Shared by the three Update_ methods; each call overwrites it before returning it.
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
            DBAdapter.db = db;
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



	//Select by Date
	public static Cursor getCustomerJoinTrip3(String iAmphurCode ,String iProvinceCode ,String iDateToday) {
		// The bind order is date, province, district, which differs from the parameter order. The
		// INNER JOIN with TripGroupMember drops customers who share the GroupCode but are not
		// members. The LEFT JOIN with SalesPlan keeps customers who have no plan for that date,
		// with the S columns left null.
		String Fav =" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.* " +
			    ",S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 " +
			    ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode " +
			    ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate " +
			    "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
			    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo " +
			    "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate " +
			    "WHERE T.VisitDate = ? AND C.ProvCode=? AND C.AmphurCode=?";
				Fav += " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

				// Trip customers of the day, filtered by province and district
				Cursor c = db.rawQuery(Fav, new String[] {String.valueOf(iDateToday), String.valueOf(iProvinceCode), String.valueOf(iAmphurCode)});
				return c;

	}

	/**
	 * Searches <code>Customer</code> by number, name or address.
	 * 
	 * @return Cursor of matching <code>Customer</code> rows.
	 */
	public static Cursor getCustomerSearch(String iSearch) {
		// ?1 is a numbered parameter, so the one bound value fills all three LIKE tests. An empty
		// string matches every customer, and SQLite LIKE ignores ASCII case. The _id alias is the
		// column name Android's CursorAdapter requires.
		String Fav ="SELECT *, CustNo as _id FROM Customer WHERE CustNo like('%' || ?1 || '%') or CustName like('%' || ?1 || '%') or Addr1 like('%' || ?1 || '%') ORDER BY CustNo ASC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSearch)});
        return c;
	}

	//Select by Date
	public static Cursor getCustomerSearchJoinTrip(String iSearch ,String iDateToday) {
		// ?1 is bound from iDateToday and ?2 from iSearch. ?2 is the text in all three LIKE
		// tests, and those tests are joined with AND. Province and district are LEFT joins, so a
		// missing lookup row leaves ProvDesc or AmphurDesc null instead of dropping the customer.
		String Fav =" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.*, C.CustNo as _id ,P.ProvDesc,A.AmphurDesc  " +
			    ",S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 " +
			    ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode " +
			    ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate " +
			    "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
			    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo " +
			    "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate "+
			    "left join Province P on C.ProvCode=P.ProvCode  left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode "+
			    " WHERE T.VisitDate = ?1 AND " +
			    "C.CustNo like('%' || ?2 || '%') AND C.CustName like('%' || ?2 || '%') AND C.Addr1 like('%' || ?2 || '%')";
			    Fav += " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

				Cursor c = db.rawQuery(Fav, new String[] {String.valueOf(iDateToday), String.valueOf(iSearch)});
				return c;

	}

	public Cursor  getCustomerSearchAll(String iSearch,String iProvince) {
		// The OR group is in parentheses because AND binds tighter than OR. Without them, the
		// province test would apply only to the Addr1 match.
		String Fav ="SELECT * FROM Customer WHERE (CustNo like('%' || ?1 || '%') or CustName like('%' || ?1 || '%') or Addr1 like('%' || ?1 || '%')) and ProvCode=?2 ORDER BY CustNo ASC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSearch), String.valueOf(iProvince)});
        return c;
	}

	public Cursor  getCustomerSearchAll2(String iSearch,String iAmphur ,String iProvince) {
		// ?1 is the search text, ?2 the district and ?3 the province. All three values are bound
		// in that order.
		String Fav ="SELECT * FROM Customer WHERE (CustNo like('%' || ?1 || '%') or CustName like('%' || ?1 || '%') or Addr1 like('%' || ?1 || '%')) and AmphurCode=?2 and ProvCode=?3 ORDER BY CustNo ASC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSearch), String.valueOf(iAmphur), String.valueOf(iProvince)});
        return c;
	}
	
	public static Cursor getItemSearch(String iItemCode) {
		// RTRIM on both sides lets item codes padded with trailing spaces still join. A null
		// OnhandQty fails the > 0 test, so items without a StockOnVan row are excluded. Only items
		// with positive van stock come back.
		String Fav ="SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				",ifnull(S.OnhandQty,0) AS OnhandQty FROM Item " +
				"LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) " +
				"WHERE Item.IsCancel = 0 AND " +
				"(Item.ItemCode like('%' || ?1 || '%') OR Item.ItemDesc like('%' || ?1 || '%')) AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";
		Fav +=" AND Item.Approved = 1";
		// Rows are grouped by class, then category, then code within each category.
		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iItemCode)});
        return c;
	}
	
	public static Cursor getItemSearchOB(String iItemCode) {
		// There is no stock filter here, so items absent from StockOnVan come back with OnhandQty
		// 0 through ifnull.
		String Fav ="SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				",ifnull(S.OnhandQty,0) AS OnhandQty FROM Item " +
				"LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) " +
				"WHERE Item.IsCancel = 0 AND " +
				"(Item.ItemCode like('%' || ?1 || '%') OR Item.ItemDesc like('%' || ?1 || '%'))";
		Fav +=" AND Item.Approved = 1";
		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iItemCode)});
        return c;
	}
	
	public static Cursor getItemSearch_Item(String iItemCode) {
		String Fav ="SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 FROM Item " +
				"WHERE Item.IsCancel = 0 AND " +
				"(Item.ItemCode like('%' || ?1 || '%') OR Item.ItemDesc like('%' || ?1 || '%'))";
		Fav +=" AND Item.Approved = 1";
		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iItemCode)});
        return c;
	}

	public static Cursor getDateOrder() {
		// DISTINCT applies to the column, and the parentheses only group it. The result is one row
		// per date, newest first.
		String Fav =" SELECT DISTINCT(OrderDate) FROM OrderHeader ORDER BY OrderDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}

	public static Cursor getDateTrans() {
		// This uses the same TransacType set as getTransHeader, so every date listed here has
		// headers there.
		String Fav =" SELECT DISTINCT(DocDate) FROM transac_header Where TransacType in ('1','2','5','7')  ORDER BY DocDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getDateReq() {
		String Fav =" SELECT DISTINCT(ReqDate) FROM ReqHeader ORDER BY ReqDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getDateOrderByCust(String iCustNo) {
		String Fav =" SELECT DISTINCT(OrderDate) FROM OrderHeader where CustNo=? ORDER BY OrderDate DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCustNo)});
        return c;
	}
	
	public static Cursor getDateSurvey() {
		String Fav =" SELECT DISTINCT(SurveyDate) FROM SurveyTransHeader ORDER BY SurveyDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getDateSurveyByCust(String iCustNo) {
		String Fav =" SELECT DISTINCT(SurveyDate) FROM SurveyTransHeader where CustNo=? ORDER BY SurveyDate DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCustNo)});
        return c;
	}
		
	public static Cursor getDateCustStockHeader() {
		// Today is taken from the device clock in the default time zone as zero-padded yyyy/MM/dd.
		// CountDate must be stored in exactly this form for the equality test to match. The
		// concatenated value is only this formatted date.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat ("yyyy/MM/dd");
    	String now = dateTimeFormat.format(new Date());
		
		String Fav =" SELECT DISTINCT(CountDate) FROM CustStockHeader  where CountDate='"+now+"'";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
		
	public static Cursor getDateCustStockHeaderByCust(String iCustNo) {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat ("yyyy/MM/dd");
    	String now = dateTimeFormat.format(new Date());
		
		String Fav =" SELECT DISTINCT(CountDate) FROM CustStockHeader where CustNo=? and CountDate='"+now+"'";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCustNo)});
        return c;
	}

	public static Cursor getOrderHeader_SelectAllDate(String iOrderType) {
		// The INNER JOIN drops orders whose customer is missing. The LEFT JOIN keeps orders with
		// no OutStanding row, with PayTotal and Completely null.
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber";			    

		String[] args = null;
		// "All" skips the filter and leaves args null, since a query without placeholders takes no
		// arguments. Any other value is a prefix match, so "S" matches every OrderType that starts
		// with S. A null iOrderType throws here.
		if (!iOrderType.equals("All")) {
			Fav +=" WHERE O.OrderType like(? || '%')";
			args = new String[] {iOrderType};
		}
		Fav +=" ORDER BY O.OrderDate DESC,O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args);
        return c;
	}
	
	public static Cursor getOrderHeader_SelectAllDate(String iOrderType,String xSalesNo) {
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber";			    

		List<String> args = new ArrayList<String>();
		// The WHERE clause is always written so the SalesNo condition can be appended with AND.
		// like('%') still excludes rows whose OrderType is NULL, which the one-argument overload
		// keeps.
		if (iOrderType.equals("All")) Fav +=" WHERE O.OrderType like('%')";
		else {
			Fav +=" WHERE O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		
		// The SalesNo filter is skipped for an empty value or any value starting with x or X.
		// Arguments are added in the same order as their placeholders.
		if (!xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("")) {
			Fav +=" AND O.SalesNo = ?";
			args.add(xSalesNo);
		}

		Fav +=" ORDER BY O.OrderDate DESC,O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor GetCountOrderDetail_Groupby_ItemCode(String iOrderNo) {
		// Returns one row per ItemCode, with the line count in column 0 and ItemCode in column 1.
		// A count above 1 means the item sits on more than one line. An order with no lines yields
		// no rows.
		String Fav =" select count(*),ItemCode from orderdetail " +
				" WHERE OrderNo = ? group by ItemCode ";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iOrderNo)});
        return c;
	}
	
	public static Cursor GetCountReturnDetail_Groupby_ItemCode(String iRefundNo) {
		String Fav =" select count(*),ItemCode from refunddetail " +
				" WHERE RefundNo = ? group by ItemCode ";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iRefundNo)});
        return c;
	}

	public static Cursor getOrderHeader(String iOrderDate) {
		String Fav =" SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
				
		Fav +=" ORDER BY O.OrderNo";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iOrderDate)});
        return c;
	}
	
	public static Cursor getOrderHeader(String iOrderDate,String iOrderType) {
		String Fav = "";
		// Only this branch selects SalesStatus, so code reading that column needs the flag set.
		if (RBS.Enable_MALI_MODE) {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus,O.SalesStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		} else {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		}
		List<String> args = new ArrayList<String>();
		// The date is bound first because its placeholder precedes the optional OrderType one.
		args.add(String.valueOf(iOrderDate));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getOrderHeader(String iOrderDate,String iOrderType,String xSalesNo) {
		String Fav = "";
		if (RBS.Enable_MALI_MODE) {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus,O.SalesStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		} else {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		}

		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iOrderDate));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		
		if (!xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("")) {
			Fav +=" AND O.SalesNo = ?";
			args.add(xSalesNo);
		}

		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getOrderHeaderP(String iOrderDate,String iOrderType) {
		String Fav =" SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		// Because Completely = '1' sits in the WHERE clause, orders without an OutStanding row are
		// dropped. This makes the left join act as an inner join for this query.
		Fav +=" AND O.SyncStatus IN('1','2') AND O.OrderStatus = 'P' AND S.Completely ='1'"; 
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iOrderDate));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getTransHeader(String iDocDate) {
		String Fav	=" select DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export ,DocDate AS DisplayDocDate " +
					"FROM transac_header O" +
					" WHERE  TransacType in ('1','2','5','7') AND  DocDate = ?";
		Fav +=" ORDER BY DocNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iDocDate)});
        return c;
	}

	
	public static Cursor getTransHeader() {
		// The _id alias lets a CursorAdapter bind these rows. The dated overload above returns no
		// _id column.
		String Fav	=" select DocNo as _id, DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export ,DocDate AS DisplayDocDate " +
					"FROM transac_header " +
					" WHERE  TransacType in ('1','2','5','7')";
		Fav +=" ORDER BY DocDate DESC,DocNo DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getReqHeader(String iReqDate) {
		String Fav =" SELECT ReqNo as _id, ReqNo,ReqDate,SalesNo,VanNo,ShipDate,ShipTo,ReqStatus,SyncStatus, Transporter " +
					"FROM ReqHeader WHERE  ReqDate = ? ORDER BY ReqNo";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iReqDate)});
        return c;
	}
	
	public static Cursor getOrderHeaderByCust(String iOrderType,String iCustNo) {
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber"+	
					" WHERE O.CustNo=?";
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iCustNo));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
		
	public static Cursor getOrderHeaderByCust(String iOrderDate,String iOrderType,String iCustNo) {
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +						
					" WHERE  O.OrderDate = ? and O.CustNo=?";						
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iOrderDate));
		// The date is bound before the customer number to match their placeholder order.
		args.add(String.valueOf(iCustNo));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getSurveyHeader(String iSurveyDate) {
		String Fav =" SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export " +
					",O.BranchCode,C.CustName" +
					" FROM SurveyTransHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.SurveyDate = ? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSurveyDate)});
        return c;
	}
	
	public static Cursor getSurveyHeaderByCust(String iSurveyDate,String iCustNo) {
		String Fav =" SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export " +
					",O.BranchCode,C.CustName" +
					" FROM SurveyTransHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.SurveyDate = ? and O.CustNo=? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSurveyDate), String.valueOf(iCustNo)});
        return c;
	}
	
	public static Cursor getCustStockHeader(String iCountDate) {
		String Fav =" SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export " +
					",C.CustName" +
					" FROM CustStockHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.CountDate = ? ORDER BY O.CountNo DESC";
		
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCountDate)});
        return c;
	}
	
	public static Cursor getCustStockHeaderByCust(String iCountDate,String iCustNo) {
		String Fav =" SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export " +
					",C.CustName" +
					" FROM CustStockHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.CountDate = ? AND O.CustNo=? ORDER BY O.CountNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCountDate), String.valueOf(iCustNo)});
        return c;
	}


/**
 * Static query and insert helpers that all share the one static database handle below. Every
 * Cursor returned here belongs to the caller, who must close it.
 */


    public static Cursor getOrderDetail(String iOrderNo) {
        // Seq is selected twice. The "_id" alias is the column name Android's CursorAdapter
        // requires, and the plain Seq keeps the value readable by its own name.
        String Fav = "  SELECT D.Seq as _id, D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
                "D.Cost,D.Price,D.Amount," +
                "D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
                "D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
                "D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy," +
                "D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree," +
                "D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount,D.OrderType," +
                "D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
                "D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht," +
                "D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt," +
                "D.FreeGroupDiscBaht," +
                "Item.ItemDesc,Unit.UnitName,D.AvgDiscComboSet " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                "WHERE D.OrderNo = ? " +
                "ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
        // String.valueOf turns a null order number into the text "null". The query then matches no
        // rows instead of throwing.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor getOrderDetail_No_Free(String iOrderNo) {
        // Unlike getOrderDetail, this has no "_id" column, so this cursor cannot back a
        // CursorAdapter. Because IsFree is fixed at 0 here, the IsFree sort key has no effect and
        // rows order by GLAccount, Seq, ItemCode.
        String Fav = "  SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
                "D.Cost,D.Price,D.Amount," +
                "D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
                "D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
                "D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy," +
                "D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree," +
                "D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount,D.OrderType," +
                "D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
                "D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht," +
                "D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt," +
                "D.FreeGroupDiscBaht," +
                "Item.ItemDesc,Unit.UnitName,D.AvgDiscComboSet " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                "WHERE D.IsFree = 0 AND D.OrderNo = ? " +
                "ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor getOrderSuggest(String iCallDate, String iCustNo) {
        // UNION removes duplicates across both branches, so an item found both in an open stock
        // count and in order history comes back once. In the first branch, the inner joins on Unit
        // and UnitOfItem drop counted lines whose unit is not defined for that item.
        String Fav = "  SELECT DISTINCT(d.ItemCode) as ItemCode " +
                "FROM CustStockHeader h " +
                "INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
                "INNER JOIN Unit u ON d.UnitCode = u.UnitCode " +
                "INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode " +
                "INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
                "WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' " +
                "UNION " +
                "SELECT DISTINCT(o.ItemCode) as ItemCode " +
                "FROM OrderHistory o INNER JOIN Item i ON o.ItemCode = i.ItemCode " +
                "WHERE o.CustNo=?";

        // The bind order follows the placeholders: count date and customer for the first branch,
        // then the customer again for the history branch.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iCustNo)});
        return c;
    }

    public static Cursor getOrderSuggestByItem(String iCallDate, String iCustNo, String iItemNo) {
        // This returns only counts dated on the call date with CountStatus 'N'. If that day has
        // more than one such count, the same item can return several rows.
        String Fav = "  SELECT h.CountNo,h.CountDate,d.ItemCode,i.ItemDesc,d.Qty,d.UnitCode,u.UnitName,uf.UnitFactor " +
                " FROM CustStockHeader h " +
                "INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
                "INNER JOIN Unit u ON d.UnitCode = u.UnitCode " +
                "INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode " +
                "INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
                "WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' " +
                "and d.ItemCode=?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iItemNo)});
        return c;
    }

    public static Cursor getOrderSuggestByItem(String iCustNo, String iItemNo) {
        // SELECT * over the join brings back columns from both tables, and ItemCode appears twice.
        // Rows come oldest InvDate first, so the most recent history row is the last one.
        String Fav = "  SELECT * " +
                " FROM OrderHistory h " +
                "INNER JOIN Item i ON h.ItemCode = i.ItemCode " +
                "WHERE h.CustNo=? " +
                "and h.ItemCode=? order by h.InvDate ASC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iItemNo)});
        return c;
    }

    public static Cursor getItemDetail(String iItemNo) {
        String Fav = "  SELECT * " +
                " FROM Item " +
                "WHERE ItemCode=?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iItemNo)});
        return c;
    }

    public static Cursor getSyscof() {
        String Fav = "  SELECT *  FROM SysConf";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getTransDetail(String iTransNo) {
        // TransacType is compared as text against the listed codes. Rows group by type, then by
        // Seq.
        String Fav = "SELECT T.DocNo,T.TransacType,T.Seq,T.ItemCode,I.ItemDesc,T.PackSize,T.Qty,T.UnitCode,T.UnitFactor,T.TranNote ,RefQty,RefUnitCode,RefUnitFactor,RTypeCode ,AdjIncrease FROM Transac_Detail T INNER JOIN Item I ON T.ItemCode = I.ItemCode WHERE T.TransacType IN ('1','2','5','7') AND T.DocNo = ? ORDER BY T.TransacType,T.Seq,I.ItemDesc";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iTransNo)});
        return c;
    }

    public static Cursor getReqDetail(String iReqNo) {
        String Fav = " SELECT D.ReqNo,D.Seq,D.ItemCode,D.OnhandQty ,D.RequestQty,D.RequestUnitCode,D.RequestUnitFactor" +
                " ,Item.ItemDesc ,Unit.UnitName" +
                " FROM ReqDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
                " LEFT OUTER JOIN Unit ON D.RequestUnitCode = Unit.UnitCode WHERE D.ReqNo = ? ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }
    public static Cursor getReqDetail(String iReqNo,Short Seq,String ItemCode) {
        // Seq is written straight into the SQL text. A null Seq becomes "Seq = null", which SQLite
        // never evaluates as true, so no rows are returned.
        String Fav = " SELECT ReqNo,Seq,ItemCode,OnhandQty ,RequestQty,RequestUnitCode,RequestUnitFactor" +
                " FROM ReqDetail  WHERE ReqNo = ? AND Seq = " + Seq + " AND ItemCode = ?";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo), String.valueOf(ItemCode)});
        return c;
    }
    public static Cursor GetDetail(String iOrderNo,Short Seq,String ItemCode,Boolean IsFree) {
        String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
                ",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
                ",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
                ",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
                ",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
                ",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
                ",PointByPromType,PointByPromNo,PointByPromCode " +
                ",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
                ",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
                ",PriceOfTax,AmountOfTax,NetAmountOfTax " +
                " FROM OrderDetail WHERE OrderNo = ? AND Seq = " + Seq + " AND ItemCode = ?";
        // Comparing the Boolean with true unboxes it, so a null IsFree throws NullPointerException
        // here.
        if(IsFree == true){
            Fav = Fav + " AND IsFree = 1";
        }else{
            Fav = Fav + " AND IsFree = 0";
        }
        Fav = Fav + " ORDER BY Seq,ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
        return c;
    }
    public static Cursor GetDetail(String iOrderNo, Short Seq, String ItemCode) {
        // This has no IsFree filter, so a paid line and a free line sharing Seq and ItemCode both
        // come back. Unlike the four-argument version, it also selects SalesInvoice and
        // SalesInvoiceNo.
        String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
                ",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
                ",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
                ",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
                ",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
                ",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
                ",PointByPromType,PointByPromNo,PointByPromCode " +
                ",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
                ",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
                ",PriceOfTax,AmountOfTax,NetAmountOfTax " +
                ", SalesInvoice,SalesInvoiceNo " +
                "  FROM OrderDetail WHERE OrderNo = ? AND Seq = " + Seq + " AND ItemCode = ?";
        Fav = Fav + " ORDER BY Seq,ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
        return c;
    }

    /**
     * Writes one OrderHeader row from the static Order fields, so those fields must be filled
     * first. A true result only means no SQLException reached the catch. The row id that insert
     * returns is not checked, and insert reports a failed write as -1 rather than by throwing.
     */
    public static boolean SaveHeader(Context context) {
        // This runs outside the try, so a failure while building the timestamp is not handled by
        // this method's catch.
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("OrderNo", Order.OrderNo);
            initialValues.put("OrderDate", Order.OrderDate);
            initialValues.put("OrderTime", Order.OrderTime);
            initialValues.put("SalesNo", Order.SalesNo);
            initialValues.put("CustNo", Order.CustNo);
            initialValues.put("VatType", Order.VatType);
            initialValues.put("TotalBeforeDisc", Order.TotalBeforeDisc);
            initialValues.put("CustDisc", Order.CustDisc);
            initialValues.put("ShopTypeDisc", Order.ShopTypeDisc);
            initialValues.put("TotalAfterDisc", Order.TotalAfterDisc);
            initialValues.put("VatTotal", Order.VatTotal);
            initialValues.put("NetTotal", Order.NetTotal);
            initialValues.put("OrderStatus", Order.OrderStatus);
            initialValues.put("VanNo", Order.VanNo);
            initialValues.put("OrderType", Order.OrderType);
            initialValues.put("CompanyID", Order.CompanyID);
            initialValues.put("BranchCode", Order.BranchCode);
            initialValues.put("Latitude", Order.Latitude);
            initialValues.put("Longtitude", Order.Longtitude);
            initialValues.put("SatelliteTime", Order.SatelliteTime);
            initialValues.put("last_modified", lastmodifile);
            initialValues.put("BranchNo", Order.BranchNo);
            initialValues.put("IsTemporary", Order.IsTemporary);
            // SendFree and HaveRefund are written only when that setting is exactly "1". Otherwise
            // those columns take whatever the table gives by default. A null setting throws
            // NullPointerException here.
            if (RBS.PDA_use_sendfree.equals("1")) {
                initialValues.put("SendFree", Order.SendFree);
                initialValues.put("HaveRefund", Order.HaveRefund);
            }
            initialValues.put("SalesInvoice",Order.SalesInvoice);
            initialValues.put("ReasonCode",Order.ReasonCode);

            db.insert("OrderHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveHeader(DBAdapter)", sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Records the device position for the current customer, with the date from RBS.CurrentDate and
     * the time the caller passes in. BranchNo and Passwd are stored as empty strings, and Remind
     * is always 1.
     */
    public static boolean SaveCustomerGPS(Context context,String iTime,double xDiscrepancy) {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("Date",RBS.CurrentDate);
            initialValues.put("Time",iTime);
            initialValues.put("CustNo",Customer.CustNo);
            initialValues.put("BranchNo","");
            initialValues.put("Latitude",RBS.Latitude);
            initialValues.put("Longtitude",RBS.Longitude);
            initialValues.put("Remind",1);
            initialValues.put("SalesNo",Sales.SalesNo);
            initialValues.put("Discrepancy",xDiscrepancy);
            initialValues.put("LastModified",lastmodifile);
            initialValues.put("AutoApproved",Sales.GPSAutoApproved);
            // Approved copies the auto-approve setting, so a record saved with auto-approval on is
            // already marked approved.
            initialValues.put("Approved",Sales.GPSAutoApproved);
            initialValues.put("Passwd","");
            db.insert("CustomerGPS", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustomerGPS)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveCustomerGPS : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the header held in MarketSurvey.SurveyTransH. Values are read from that static state
     * at call time.
     */
    public static boolean SaveSurveyHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("SurveyNo",MarketSurvey.SurveyTransH.SurveyNo);
            initialValues.put("SurveyDate",MarketSurvey.SurveyTransH.SurveyDate);
            initialValues.put("SurveyTime",MarketSurvey.SurveyTransH.SurveyTime);
            initialValues.put("SalesNo",MarketSurvey.SurveyTransH.SalesNo);
            initialValues.put("CustNo",MarketSurvey.SurveyTransH.CustNo);
            initialValues.put("SurveyStatus",MarketSurvey.SurveyTransH.SurveyStatus);
            initialValues.put("CompanyID",MarketSurvey.SurveyTransH.CompanyID);
            initialValues.put("BranchCode",MarketSurvey.SurveyTransH.BranchCode);
            initialValues.put("Export",MarketSurvey.SurveyTransH.Export);
            initialValues.put("Latitude",MarketSurvey.SurveyTransH.Latitude);
            initialValues.put("Longitude",MarketSurvey.SurveyTransH.Longitude);
            initialValues.put("SatelliteTime",MarketSurvey.SurveyTransH.SatelliteTime);
            initialValues.put("last_modified", lastmodifile);
            db.insert("SurveyTransHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveSurveyHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the customer stock count header from Callcard.Header. Counts saved here are what
     * getOrderSuggest reads back while CountStatus stays 'N'.
     */
    public static boolean SaveCustStockHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", Callcard.Header.CountNo);
            initialValues.put("CountDate",Callcard.Header.CountDate);
            initialValues.put("CountTime",Callcard.Header.CountTime);
            initialValues.put("SalesNo",Callcard.Header.SalesNo);
            initialValues.put("CustNo",Callcard.Header.CustNo);
            initialValues.put("CountStatus",Callcard.Header.CountStatus);
            initialValues.put("Export",Callcard.Header.Export);
            initialValues.put("Latitude",Callcard.Header.Latitude);
            initialValues.put("Longitude",Callcard.Header.Longitude);
            initialValues.put("SatelliteTime",Callcard.Header.SatelliteTime);
            initialValues.put("last_modified", lastmodifile);
            db.insert("CustStockHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveCustStockHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the van stock count header from CountStock.Header. The totals are stored as given
     * and are not recalculated here.
     */
    public static boolean SaveCountStockHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo",CountStock.Header.CountNo);
            initialValues.put("CountDate",CountStock.Header.CountDate);
            initialValues.put("VanNo",CountStock.Header.VanNo);
            initialValues.put("SalesNo",CountStock.Header.SalesNo);
            initialValues.put("TotalOnhandAmt",CountStock.Header.TotalOnhandAmt);
            initialValues.put("TotalCountAmt",CountStock.Header.TotalCountAmt);
            initialValues.put("TotalDiffAmt",CountStock.Header.TotalDiffAmt);
            initialValues.put("CountStatus",CountStock.Header.CountStatus);
            initialValues.put("CompanyID",CountStock.Header.CompanyID);
            initialValues.put("BranchCode",CountStock.Header.BranchCode);
            initialValues.put("SyncStatus",CountStock.Header.SyncStatus);
            initialValues.put("last_modified", lastmodifile);
            db.insert("CountStkHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCountStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveCountStockHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Inserts the requisition header from Req.HEADER, including Transporter.
     */
    public static boolean SaveReqHeader(Context context)
    {
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("ReqNo",Req.HEADER.ReqNo);
            initialValues.put("ReqDate",Req.HEADER.ReqDate);
            initialValues.put("SalesNo",Req.HEADER.SalesNo);
            initialValues.put("VanNo",Req.HEADER.VanNo);
            initialValues.put("ShipDate",Req.HEADER.ShipDate);
            initialValues.put("ShipTo",Req.HEADER.ShipTo);
            initialValues.put("ReqStatus",Req.HEADER.ReqStatus);
            initialValues.put("CompanyID",Req.HEADER.CompanyID);
            initialValues.put("BranchCode",Req.HEADER.BranchCode);
            initialValues.put("SyncStatus",Req.HEADER.SyncStatus);
            initialValues.put("last_modified", lastmodifile);
            initialValues.put("Transporter", Req.HEADER.Transporter);
            db.insert("ReqHeader", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveReqHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveReqHeader : " + sqlerror.getMessage());
            return false;
        }
    }

    /**
     * Each call inserts a new tblRouteSync row, and nothing here replaces an earlier one. Unlike
     * the other saves, it writes no last_modified value.
     */
    public static boolean SaveRouteSync(Context context) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("RouteSync", RouteSync.RouteSync);
            initialValues.put("Port", RouteSync.Port);
            initialValues.put("IPAddress1", RouteSync.IPAddress1);
            initialValues.put("IPAddress2", RouteSync.IPAddress2);
            initialValues.put("IPSync", RouteSync.IPSync);
            initialValues.put("PrinterType", RouteSync.PrinterType);
            initialValues.put("PrinterPort", RouteSync.PrinterPort);
            db.insert("tblRouteSync", null, initialValues);
            return true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveRouteSync)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveHeader : " + sqlerror.getMessage());
            return false;
        }
    }

/**
 * Static helpers that read one record from the static fields of Order, Req, CountStock, Payment
 * and StockOnVan and write it through the shared db handle. Those fields must be filled, and db
 * opened, before any call.
 */
	
	
	
	/**
	 * Returns true when at least one transac_detail_discount row matches all seven key columns of
	 * Order.Detail_Discount. False means either no match or a failed query, since the catch also
	 * returns false.
	 */
	public static boolean ExistDetailDiscount(Context context)
	{
		
		result=false;
		
		try{
			
			String sql = " select * from transac_detail_discount ";
			       sql+= " where DocNo = ? ";
				   sql+= " and DocType = ? ";
				   sql+= " and DiscountType = ? ";
				   sql+= " and DiscountNo = ? ";
				   sql+= " and DiscountCode = ? ";
				   // DiscountStep is written into the SQL text, while the other keys are bound as
				   // strings. The args array therefore has six entries for the six ? marks, in the
				   // order they appear in the query.
				   sql+= " and DiscountStep = "+Order.Detail_Discount.DiscountStep+" ";
				   sql+= " and Code = ? ";
			
			// String.valueOf turns a null object key into the text "null", so such a key only
			// matches a column holding that text.
			String[] args = new String[] {
					String.valueOf(Order.Detail_Discount.DocNo),
					String.valueOf(Order.Detail_Discount.DocType),
					String.valueOf(Order.Detail_Discount.DiscountType),
					String.valueOf(Order.Detail_Discount.DiscountNo),
					String.valueOf(Order.Detail_Discount.DiscountCode),
					String.valueOf(Order.Detail_Discount.Code) };
						
			Cursor c = db.rawQuery(sql, args);
			
			if(c.getCount() > 0){
				result = true;
			} else {
				result = false;
			}
			
			// Closed on the normal path only. If getCount throws, the cursor is left open.
			c.close();
		
		
		} catch (SQLException sqlerror) {
			
			Function.Msg(context,"ERROR", "ERROR IN CODE(ExistDetailDiscount)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "ExistDetailDiscount : " + sqlerror.getMessage());
			
			result = false;
		}
		
		return result;
		
	}
	
	/**
	 * Inserts one transac_detail_discount row built from Order.Detail_Discount. The row id
	 * returned by insert is not checked, so true means only that no SQLException reached the
	 * catch.
	 */
	public static boolean SaveDetailDiscount(Context context) {

		
		try {
			
			String lastmodifile = RBS.LastModifiled(context);
			
			ContentValues initialValues = new ContentValues();			
						  			  
			  initialValues.put("DocNo", Order.Detail_Discount.DocNo); 
			  initialValues.put("DocType", Order.Detail_Discount.DocType); 
			  initialValues.put("DiscountType", Order.Detail_Discount.DiscountType); 
			  initialValues.put("DiscountNo", Order.Detail_Discount.DiscountNo);
			  initialValues.put("DiscountCode", Order.Detail_Discount.DiscountCode);
			  initialValues.put("DiscountStep", Order.Detail_Discount.DiscountStep);  
			  initialValues.put("Code", Order.Detail_Discount.Code);  
			  initialValues.put("QtyActived", Order.Detail_Discount.QtyActived);  
			  initialValues.put("DiscountAmount", Order.Detail_Discount.DiscountAmount);  
			  initialValues.put("DiscountAmountBaht", Order.Detail_Discount.DiscountAmountBaht);  
			  initialValues.put("DiscountAmountPercent", Order.Detail_Discount.DiscountAmountPercent);  
			  initialValues.put("DiscountLevel1", Order.Detail_Discount.DiscountLevel1);  
			  initialValues.put("DiscountLevel2", Order.Detail_Discount.DiscountLevel2);  
			  initialValues.put("DiscountLevel3", Order.Detail_Discount.DiscountLevel3);  
			  // Filled from RBS.LastModifiled before the try. Every save and update in this class
			  // stamps last_modified the same way.
			  initialValues.put("last_modified", lastmodifile.toString()); 
			  
			  db.insert("transac_detail_discount", null, initialValues);			  
			
							
			return true;
			
		} catch (SQLException sqlerror) {

			Function.Msg(context,"ERROR", "ERROR IN CODE(SaveDetailDiscount)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "SaveDetailDiscount : " + sqlerror.getMessage());
			
			return false;
		}
		
		
	}
	
	/**
	 * Adds the incoming amounts and quantity to the stored ones instead of replacing them. For
	 * example, a stored DiscountAmount of 10 plus an incoming 5 becomes 15, and a second call with
	 * the same values makes it 20. It uses the same key columns as ExistDetailDiscount.
	 */
	public static boolean UpdateDetailDiscount(Context context)
	{
		try{
			
			String cmdtext = " update transac_detail_discount ";			 	  
				   cmdtext+= " set  ";
				   // The amounts are written into the SQL text as Java renders them, so they must
				   // print as SQL numeric literals.
				   cmdtext+= " DiscountAmount = DiscountAmount + "+Order.Detail_Discount.DiscountAmount+" ";
				   cmdtext+= " ,DiscountAmountBaht = DiscountAmountBaht + "+Order.Detail_Discount.DiscountAmountBaht+" ";
				   cmdtext+= " ,QtyActived = QtyActived + "+Order.Detail_Discount.QtyActived+" ";
				   cmdtext+= " where DocNo = ? ";
				   cmdtext+= " and DocType = ? ";
				   cmdtext+= " and DiscountType = ? ";
				   cmdtext+= " and DiscountNo = ? ";
				   cmdtext+= " and DiscountCode = ? ";
				   cmdtext+= " and DiscountStep = "+Order.Detail_Discount.DiscountStep+" ";
				   cmdtext+= " and Code = ? ";

				   // execSQL returns no row count. result becomes true even when no row matched
				   // the key.
				   db.execSQL(cmdtext, new Object[] {
						   String.valueOf(Order.Detail_Discount.DocNo),
						   String.valueOf(Order.Detail_Discount.DocType),
						   String.valueOf(Order.Detail_Discount.DiscountType),
						   String.valueOf(Order.Detail_Discount.DiscountNo),
						   String.valueOf(Order.Detail_Discount.DiscountCode),
						   String.valueOf(Order.Detail_Discount.Code) });
				   
				   result = true;
			
		} catch (SQLException sqlerror) {
			
			Function.Msg(context,"ERROR", "ERROR IN CODE(UpdateDetailDiscount)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscount : " + sqlerror.getMessage());
			
			result = false;
		}
		
		return result;
		
	}
	
	//************** Save Order Detail ***************
	

	public static boolean SaveDetail(Context context) {

		String lastmodifile = RBS.LastModifiled(context);
		try {

			if (!Order.IsRecord2){
				
				ContentValues initialValues = new ContentValues();	
		
				initialValues.put("OrderNo", Order.OrderNo);
				initialValues.put("Seq", Order.Seq);
				initialValues.put("ItemCode", Order.ItemCode);
				initialValues.put("IsFree", Order.IsFree);
				initialValues.put("PackSize", Order.PackSize);
				initialValues.put("OrderQty", Order.OrderQty);
				initialValues.put("UnitCode", Order.UnitCode);
				initialValues.put("UnitFactor", Order.UnitFactor);
				initialValues.put("Cost", Order.Cost);
				initialValues.put("Price", Order.Price);
				initialValues.put("Amount", Order.Amount);
				initialValues.put("ItemDisc", Order.ItemDisc);
				initialValues.put("DiscLevel1", Order.DiscLevel1);
				initialValues.put("DiscLevel2", Order.DiscLevel2);
				initialValues.put("DiscLevel3", Order.DiscLevel3);
				initialValues.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
				initialValues.put("ItemDiscBaht", Order.ItemDiscBaht);
				initialValues.put("AvgGroupDisc", Order.AvgGroupDisc);
				initialValues.put("GroupDiscLevel1", Order.GroupDiscLevel1);
				initialValues.put("GroupDiscLevel2", Order.GroupDiscLevel2);
				initialValues.put("GroupDiscLevel3", Order.GroupDiscLevel3);
				initialValues.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
				initialValues.put("GroupDiscBaht", Order.GroupDiscBaht);
				initialValues.put("AvgCustDisc", Order.AvgCustDisc);
				initialValues.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
				initialValues.put("AvgDiscPer", Order.AvgDiscPer);
				initialValues.put("AvgDiscBaht", Order.AvgDiscBaht);
				initialValues.put("NetAmount", Order.NetAmount);
				initialValues.put("VatAmount", Order.VatAmount);
				initialValues.put("FreeBy", Order.FreeBy);
				initialValues.put("Selected", Order.Selected);
				initialValues.put("WhsCode", Order.WhsCode);
				initialValues.put("ItemPoint", Order.ItemPoint);
				initialValues.put("GroupPoint", Order.GroupPoint);
				initialValues.put("FlagFree", Order.FlagFree);
				initialValues.put("FreeByPromType", Order.FreeByPromType);
				initialValues.put("FreeByPromNo", Order.FreeByPromNo);
				initialValues.put("FreeByPromCode", Order.FreeByPromCode);
				initialValues.put("FreeByStepNo", Order.FreeByStepNo);
				initialValues.put("GLAccount", Order.GLAccount);
				initialValues.put("OrderType", Order.OrderType);
				initialValues.put("PointByPromType", Order.PointByPromType);
				initialValues.put("PointByPromNo", Order.PointByPromNo);
				initialValues.put("PointByPromCode", Order.PointByPromCode);
				initialValues.put("FreeItemDisc", Order.FreeItemDisc);
				initialValues.put("FreeDiscLevel1", Order.FreeDiscLevel1);
				initialValues.put("FreeDiscLevel2", Order.FreeDiscLevel2);
				initialValues.put("FreeDiscLevel3", Order.FreeDiscLevel3);
				initialValues.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
				initialValues.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
				initialValues.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
				initialValues.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
				initialValues.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
				initialValues.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
				initialValues.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
				initialValues.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);

				initialValues.put("last_modified", lastmodifile);
				
				// The budget columns come from Order.Budget, not Order, so that object must be
				// filled alongside the line fields.
				initialValues.put("BudgetCode", Order.Budget.BudgetCode);
				initialValues.put("AccountCode", Order.Budget.AccountCode);
				initialValues.put("SubAccountCode", Order.Budget.SubAccountCode);
				initialValues.put("CostCenterCode", Order.Budget.CostCenterCode);
				initialValues.put("PriceOfTax", Order.PriceOfTax);
				initialValues.put("AmountOfTax", Order.AmountOfTax);
				initialValues.put("NetAmountOfTax", Order.NetAmountOfTax);
				initialValues.put("SalesInvoice", Order.SalesInvoice);
				initialValues.put("SalesInvoiceNo", Order.SalesInvoiceNo);
				
				db.insert("OrderDetail", null, initialValues);
				
			}
						
			return true;
			
		} catch (SQLException sqlerror) {

			Function.Msg(context, "ERROR", "DBAdapter.SaveDetail : " + sqlerror.toString());			
			Log.v("ERROR", "DBAdapter.SaveDetail : " + sqlerror.getMessage());			
			
			return false;
		}
	}


	//************** Save REQ Detial ################

		public static boolean SaveReqDetail(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			try {
				
				if (Req.DETAIL.IsRecord) {
							
					ContentValues initialValues = new ContentValues();	
			
					initialValues.put("RequestQty", Req.DETAIL.RequestQty);
					initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
					initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
				    initialValues.put("last_modified", lastmodifile);
				    
				    // The update key uses Req._ReqNo, while the insert below writes
				    // Req.DETAIL.ReqNo. Both must name the same request for an update to hit the
				    // inserted row. Whether a row matched is kept only in result; the method
				    // returns true either way.
				    result = (db.update("ReqDetail", initialValues, "ReqNo = ? AND ItemCode = ? AND Seq=?",
				    		new String[] { String.valueOf(Req._ReqNo), String.valueOf(Req.DETAIL.ItemCode), String.valueOf(Req.DETAIL.Seq) }) > 0) ? true : false;
					
				} else {
						
						ContentValues initialValues = new ContentValues();	
						
						initialValues.put("ReqNo", Req.DETAIL.ReqNo);
						initialValues.put("Seq", Req.DETAIL.Seq);
						initialValues.put("ItemCode", Req.DETAIL.ItemCode);
						initialValues.put("OnhandQty", Req.DETAIL.OnhandQty);
						initialValues.put("RequestQty", Req.DETAIL.RequestQty);
						initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
						initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
					    initialValues.put("last_modified", lastmodifile);
						
						db.insert("ReqDetail", null, initialValues);
				}
							
				return true;
				
			} catch (SQLException sqlerror) {

				Function.Msg(context,"ERROR", "ERROR IN CODE(SaveReqDetail)(DBAdapter): " + sqlerror.toString());				
				Log.v("SQLiteDB", "SaveDetail : " + sqlerror.getMessage());
				
				return false;
			}
		}
		
		//************** UPDATE CONUTSTOCK DETAIL ################

		public static boolean UpdateCountStockDetail(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			try {				
					ContentValues initialValues = new ContentValues();	
					
					if (CountStock.Detail.IsRecord){
						
						initialValues.put("Cost", CountStock.Detail.Cost);
						initialValues.put("Price", CountStock.Detail.Price);
						initialValues.put("PackSize", CountStock.Detail.PackSize);
						initialValues.put("OnhandQty", CountStock.Detail.OnhandQty);
						initialValues.put("OnhandAmt", CountStock.Detail.OnhandAmt);
						initialValues.put("CountQty", CountStock.Detail.CountQty);
						initialValues.put("CountAmt", CountStock.Detail.CountAmt);
						initialValues.put("DiffQty", CountStock.Detail.DiffQty);
						initialValues.put("DiffAmt", CountStock.Detail.DiffAmt);
						initialValues.put("last_modified", lastmodifile);
						
						// The match outcome goes only to result. The method returns true once no
						// exception is thrown, even if zero rows were updated.
						result = (db.update("CountStkDetail", initialValues, "CountNo = ? AND ItemCode = ?",
								new String[] { String.valueOf(CountStock.Detail.CountNo), String.valueOf(CountStock.Detail.ItemCode) }) > 0) ? true : false;
						
					} else {
								
								initialValues.put("CountNo", CountStock.Detail.CountNo);
								initialValues.put("ItemCode", CountStock.Detail.ItemCode);
								initialValues.put("Cost", CountStock.Detail.Cost);
								initialValues.put("Price", CountStock.Detail.Price);
								initialValues.put("PackSize", CountStock.Detail.PackSize);
								initialValues.put("OnhandQty", CountStock.Detail.OnhandQty);
								initialValues.put("OnhandAmt", CountStock.Detail.OnhandAmt);
								initialValues.put("CountQty", CountStock.Detail.CountQty);
								initialValues.put("CountAmt", CountStock.Detail.CountAmt);
								initialValues.put("DiffQty", CountStock.Detail.DiffQty);
								initialValues.put("DiffAmt", CountStock.Detail.DiffAmt);								
							    initialValues.put("last_modified", lastmodifile);
								
								db.insert("CountStkDetail", null, initialValues);
					}
							
				return true;
				
			} catch (SQLException sqlerror) {

				Function.Msg(context,"ERROR", "ERROR IN CODE(UpdateCountStockDetail)(DBAdapter): " + sqlerror.toString());				
				Log.v("SQLiteDB", "SaveDetail : " + sqlerror.getMessage());
				
				return false;
			}
		}
		
		////*************Update Request Header *******************
		
public static boolean UpdateRequestHeader(Context context)
{

	String lastmodifile = RBS.LastModifiled(context);
	
	try{
        
        ContentValues initialValues = new ContentValues(); 
              
	   	     initialValues.put("ShipDate", Req.HEADER.ShipDate);
	   	     initialValues.put("ShipTo", Req.HEADER.ShipTo);
	   	     initialValues.put("Transporter", Req.HEADER.Transporter);
	   	     initialValues.put("last_modified", lastmodifile);
	   	     
	   	     result = (db.update("ReqHeader", initialValues, "ReqNo = ?", new String[] { String.valueOf(Req._ReqNo) }) > 0) ? true : false;
	 
	   	     return true;
	
	} catch (SQLException sqlerror) {
	
		Function.Msg(context,"ERROR", "ERROR IN CODE(UpdateRequestHeader)(DBAdapter): " + sqlerror.toString());		
		Log.v("SQLiteDB", "UpdateRequestHeader : " + sqlerror.getMessage());
		
		return false;
	}  	         
}

		/**
		 * Inserts one PaymentHeader row. Latitude, Longitude and IsTemporary are stored as given;
		 * the row id is not checked.
		 */
		public static boolean SavePaymentHeader(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			
			try {
				
				ContentValues initialValues = new ContentValues();	
						
						initialValues.put("PaymentNo", Payment.HEADER.PaymentNo);			
						initialValues.put("PaymentDate", Payment.HEADER.PaymentDate);
						initialValues.put("SalesNo", Payment.HEADER.SalesNo);
						initialValues.put("CustNo", Payment.HEADER.CustNo);
						initialValues.put("TotalCash", Payment.HEADER.TotalCash);
						initialValues.put("TotalCheq", Payment.HEADER.TotalCheq);
						initialValues.put("TotalDraff", Payment.HEADER.TotalDraff);
						initialValues.put("TotalTransfer", Payment.HEADER.TotalTransfer);
						initialValues.put("TotalCoupon", Payment.HEADER.TotalCoupon);
						initialValues.put("TotalDiscNote", Payment.HEADER.TotalDiscNote);
						initialValues.put("TotalOther", Payment.HEADER.TotalOther);
						initialValues.put("TotalDisc", Payment.HEADER.TotalDisc);
						initialValues.put("PaymentStatus", Payment.HEADER.PaymentStatus);
						initialValues.put("PaymentCode", Payment.HEADER.PaymentCode);
						initialValues.put("CompanyID", Payment.HEADER.CompanyID);
						initialValues.put("BranchCode", Payment.HEADER.BranchCode);
						initialValues.put("SyncStatus", Payment.HEADER.SyncStatus);
						initialValues.put("last_modified", lastmodifile);	
						initialValues.put("Latitude", Payment.HEADER.Latitude);
						initialValues.put("Longitude", Payment.HEADER.Longitude);
						initialValues.put("IsTemporary", Payment.HEADER.IsTemporary);
						db.insert("PaymentHeader", null, initialValues);
			 
			} catch (SQLException sqlerror) {
				
				Function.Msg(context,"ERROR", "ERROR IN CODE(SavePaymentHeader)(DBAdapter): " + sqlerror.toString());			
				Log.v("SQLiteDB", "SavePaymentHeader : " + sqlerror.getMessage());
				return false;
			}
				
			return true;
		}
		
		
		/**
		 * Inserts one PaymentDetail line for Payment.DETAIL. It is linked to the header only
		 * through PaymentNo.
		 */
		public static boolean SavePaymentDetail(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			
			try {
				
				ContentValues initialValues = new ContentValues();	
						
						initialValues.put("PaymentNo", Payment.DETAIL.PaymentNo);			
						initialValues.put("InvNo", Payment.DETAIL.InvNo);
						initialValues.put("PaymentType", Payment.DETAIL.PaymentType);
						initialValues.put("CheqNo", Payment.DETAIL.CheqNo);
						initialValues.put("CheqDate", Payment.DETAIL.CheqDate);
						initialValues.put("BankCode", Payment.DETAIL.BankCode);
						initialValues.put("BankBranchCode", Payment.DETAIL.BankBranchCode);
						initialValues.put("PayInBank", Payment.DETAIL.PayInBank);
						initialValues.put("PaymentAmt", Payment.DETAIL.PaymentAmt);
						initialValues.put("last_modified", lastmodifile);						
						
						db.insert("PaymentDetail", null, initialValues);
			 
			} catch (SQLException sqlerror) {
				
				Function.Msg(context,"ERROR", "ERROR IN CODE(SavePaymentDetail)(DBAdapter): " + sqlerror.toString());			
				Log.v("SQLiteDB", "SavePaymentDetail : " + sqlerror.getMessage());
				return false;
			}
				
			return true;
		}

		/**
		 * Writes a single Outstanding row that combines the fields of Payment.OutStanding and
		 * Payment.Billing. Both must be filled before the call.
		 */
		public static boolean SaveOutStanding_Billing(Context context)
		{
			String lastmodifile = RBS.LastModifiled(context);
			
			try {
				
				ContentValues initialValues = new ContentValues();	
						
						initialValues.put("CustNo", Payment.OutStanding.CustNo);			
						initialValues.put("InvNumber", Payment.OutStanding.InvNumber);
						initialValues.put("InvDate", Payment.OutStanding.InvDate);
						initialValues.put("Balance", Payment.OutStanding.Balance);
						initialValues.put("PayTotal", Payment.OutStanding.PayTotal);
						initialValues.put("Completely", Payment.OutStanding.Completely);
						initialValues.put("TransferAmt", Payment.OutStanding.TransferAmt);
						
						initialValues.put("CompanyID", Payment.OutStanding.CompanyID);
						initialValues.put("BranchCode", Payment.OutStanding.BranchCode);
						// Forced to "0" on every new row, whatever Payment.OutStanding holds.
						initialValues.put("SyncStatus", "0");
						initialValues.put("last_modified", lastmodifile);
						
						initialValues.put("BillingNo", Payment.Billing.BillingNo);
						initialValues.put("BillingDate", Payment.Billing.BillingDate);
						initialValues.put("InvoiceNo", Payment.Billing.InvoiceNo);
						initialValues.put("IsTemporary", Payment.Billing.IsTemporary);
						initialValues.put("IsDeposit", Payment.Billing.IsDeposit);
						initialValues.put("IsDepositZero", Payment.Billing.IsDepositZero);
						initialValues.put("UseDeposit", Payment.Billing.UseDeposit);
						
						// insert returns a long row id, or -1 on failure. The int cast keeps ids
						// up to 2147483647; 2147483648 would wrap to -2147483648 and set result
						// false.
						record = (int)db.insert("Outstanding", null, initialValues);
						
						if (record > 0){
							result = true;
						} else {
							result = false;
						}
						
						// Returns true whether or not the insert produced a row. Only result
						// reflects the row id.
						return true;
			 
			} catch (SQLException sqlerror) {
				
				Function.Msg(context,"ERROR", "SaveOutStanding_Billing : " + sqlerror.toString());			
				Log.e("SQLiteDB", "SaveOutStanding_Billing : " + sqlerror.getMessage());
				return false;
			}
			
		}
		
		/**
		 * Unlike the other methods, the return value here carries the outcome: true after an
		 * insert, or true only when the update matched a row.
		 */
		public static boolean Save_StockOnVan(Context context){
			
			// This local shadows the shared static result, so this method never changes the field.
			Boolean result = false;
			String lastmodifile = RBS.LastModifiled(context);
		
			try 
			{
				
				// A new StockOnVan row gets every stock column. An existing row, keyed by VanNo
				// and ItemCode, gets only OnhandQty, DamageQty and last_modified changed.
				if (!StockOnVan.StockOnVanRecord.IsRecord){
					
					 ContentValues  initialValues = new ContentValues();
						  			  
						  initialValues.put("VanNo", StockOnVan.StockOnVanRecord.VanNo); 
						  initialValues.put("ItemCode", StockOnVan.StockOnVanRecord.ItemCode); 
						  initialValues.put("PackSize", StockOnVan.StockOnVanRecord.PackSize); 
						  initialValues.put("OnhandQty", StockOnVan.StockOnVanRecord.OnhandQty);
						  initialValues.put("OnhandAmt", StockOnVan.StockOnVanRecord.OnhandAmt);
						  initialValues.put("BFQty", StockOnVan.StockOnVanRecord.BFQty);  
						  initialValues.put("BFAmt", StockOnVan.StockOnVanRecord.BFAmt);  
						  initialValues.put("NetCost", StockOnVan.StockOnVanRecord.NetCost);  
						  initialValues.put("MinStock", StockOnVan.StockOnVanRecord.MinStock);  
						  initialValues.put("MaxStock", StockOnVan.StockOnVanRecord.MaxStock);  
						  initialValues.put("DamageQty", StockOnVan.StockOnVanRecord.DamageQty);  
						  initialValues.put("last_modified", lastmodifile); 
						  
						  db.insert("StockOnVan", null, initialValues);
						  
						  // Set without checking the row id returned by insert.
						  result = true;
						  
				} else
				{
						 
						 ContentValues  cv = new ContentValues();			 
						       cv.put("OnhandQty", StockOnVan.StockOnVanRecord.OnhandQty);
						       cv.put("DamageQty", StockOnVan.StockOnVanRecord.DamageQty);
						       cv.put("last_modified", lastmodifile);
						 
						 result = (db.update("StockOnVan", cv, "VanNo = ? AND ItemCode = ?",
								 new String[] { String.valueOf(StockOnVan.StockOnVanRecord.VanNo), String.valueOf(StockOnVan.StockOnVanRecord.ItemCode) }) > 0) ? true : false;
				}
				
			} catch (SQLException sqlerror) {
		
						Function.Msg(context,"ERROR", "ERROR IN CODE(Save_StockOnVan)(DBAdapter): " + sqlerror.toString());
						Log.v("SQLiteDB", "Save_StockOnVan : " + sqlerror.getMessage());
						
						result = false;
					}
		
			return result;
		}
	

/**
 * Static writers that each update one table from arguments or from the static Payment, Order or
 * SalesPlan holders. Each stamps last_modified and returns true only if at least one row changed.
 * An SQLException is passed to Function.Msg, logged, and turned into false; other exceptions reach
 * the caller.
 */

    public static boolean UpdateOrderNoBySales(Context context, String iSalesNo, String iNewOrderNo)
    {
        Boolean Record = false;
        // Taken before the try, so the timestamp is computed even when the update later fails.
        // Anything RBS.LastModifiled throws is not caught here.
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("OrderNo", iNewOrderNo);
            cv.put("last_modified", lastmodifile);

            // String.valueOf turns a null sales number into the text "null", which is bound
            // instead of SQL NULL. The result is true only when at least one Sales row matched.
            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderNoBySales)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateOrderNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }
    
    public static boolean UpdateSurveyNoBySales(Context context, String iSalesNo, String iNewSurveyNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("SurveyNo", iNewSurveyNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSurveyNoBySales)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateSurveyNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateCountStockNoBySales(Context context, String iSalesNo, String iNewCountNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CountNo", iNewCountNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStockNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateCountStockNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateReqNoBySales(Context context, String iSalesNo, String iNewReqNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("ReqNo", iNewReqNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqNoBySales)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateReqNoBySales : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Writes CustStockNo, not CountNo, despite the parameter name.
     */
    public static boolean UpdateCustStockNoBySales(Context context, String iSalesNo, String iNewCountNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CustStockNo", iNewCountNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateCountNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdatePaymentNoBySales(Context context, String iSalesNo, String NewPaymentNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("PaymentNo", NewPaymentNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentNoBySales : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    public static boolean UpdatePaymentTBNoBySales(Context context, String iSalesNo, String NewPaymentTBNo)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("PaymentTBNo", NewPaymentTBNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "UpdatePaymentTBNoBySales : " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentTBNoBySales : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values both come from Payment.DETAIL, which must be filled before the call.
     */
    public static boolean UpdatePaymentDetail(Context context)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CheqDate", Payment.DETAIL.CheqDate);
            cv.put("BankCode", Payment.DETAIL.BankCode);
            cv.put("BankBranchCode", Payment.DETAIL.BankBranchCode);
            cv.put("PaymentAmt", Payment.DETAIL.PaymentAmt);
            cv.put("last_modified", lastmodifile);

            // All four key columns must match. None of them is among the values, so this method
            // never changes the payment number, invoice, type or cheque number of a row.
            Record = db.update("PaymentDetail", cv, "PaymentNo = ? and InvNo = ? and PaymentType = ? and CheqNo = ?", new String[] { String.valueOf(Payment.DETAIL.PaymentNo), String.valueOf(Payment.DETAIL.InvNo), String.valueOf(Payment.DETAIL.PaymentType), String.valueOf(Payment.DETAIL.CheqNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentDetail : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values come from Payment.HEADER; all eight totals are overwritten together.
     */
    public static boolean UpdatePaymentHeader(Context context)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("TotalCash", Payment.HEADER.TotalCash);
            cv.put("TotalCheq", Payment.HEADER.TotalCheq);
            cv.put("TotalDraff", Payment.HEADER.TotalDraff);
            cv.put("TotalTransfer", Payment.HEADER.TotalTransfer);
            cv.put("TotalCoupon", Payment.HEADER.TotalCoupon);
            cv.put("TotalDiscNote", Payment.HEADER.TotalDiscNote);
            cv.put("TotalOther", Payment.HEADER.TotalOther);
            cv.put("TotalDisc",  Payment.HEADER.TotalDisc);

            cv.put("PaymentStatus", Payment.HEADER.PaymentStatus);
            cv.put("PaymentCode", Payment.HEADER.PaymentCode);
            // Resetting SyncStatus to 0 marks the header as not yet synced, as the OutStanding
            // update below does.
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            
            cv.put("Latitude", Payment.HEADER.Latitude);
            cv.put("Longitude", Payment.HEADER.Longitude);

            Record = db.update("PaymentHeader", cv, "PaymentNo = ?", new String[] { String.valueOf(Payment.HEADER.PaymentNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePaymentDetail : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateOutStanding(Context context, String iPaymentNo, Integer iPayTotal)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("PayTotal", iPayTotal);
            cv.put("Completely", 0);
            cv.put("last_modified", lastmodifile);

            // Every OutStanding row whose invoice appears in this payment's detail gets the same
            // PayTotal, and Completely is reset to 0. A payment covering three invoices writes one
            // total onto all three rows. With no detail rows nothing matches and false is
            // returned.
            Record = db.update("OutStanding", cv, "InvNumber IN(SELECT InvNo FROM PaymentDetail WHERE PaymentNo = ?)", new String[] { String.valueOf(iPaymentNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOutStanding)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateOutStanding : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values come from the static Order fields, which must be filled before the call.
     */
    public static boolean UpdatePO_Shipping(Context context)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            // When the mode is off, DLVMode is left out of the values, so the stored DLVMode stays
            // as it is rather than being cleared.
            if (RBS.Enable_MALI_MODE)
                cv.put("DLVMode", Order.DLVMode);

            cv.put("PONo", Order.PONo);
            cv.put("ShipDate", Order.ShipDate);
            cv.put("ShipAddr", Order.ShipAddr);
            cv.put("BranchNo", Order.BranchNo);

            cv.put("Note", Order.Note);
            cv.put("last_modified", lastmodifile);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[] { String.valueOf(Order.OrderNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePO_Shipping : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    /**
     * Matches on the customer and invoice pair. Unlike the overload above, this also writes
     * Balance and TransferAmt and resets SyncStatus.
     */
    public static boolean UpdateOutStanding(Context context)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("Balance", Payment.OutStanding.Balance);
            cv.put("PayTotal", Payment.OutStanding.PayTotal);
            cv.put("Completely", Payment.OutStanding.Completely);
            cv.put("TransferAmt", Payment.OutStanding.TransferAmt);

            // mark the row as not yet synced
            cv.put("SyncStatus", "0");

            cv.put("last_modified", lastmodifile);

            Record = db.update("OutStanding", cv, "CustNo = ? AND InvNumber = ?", new String[] { String.valueOf(Payment.OutStanding.CustNo), String.valueOf(Payment.OutStanding.InvNumber) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateOutStanding : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean UpdatePreOrderNoBySales(Context context, String iSalesNo, String iPreOrderNo)
    {
        Boolean Record = false;

        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("POrderNo", iPreOrderNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePreOrderNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdatePreOrderNoBySales : " + sqlerror.getMessage()) ;

            Record = false;
        }

        return Record;
    }

    /**
     * Writes the same CountNo column as UpdateCountStockNoBySales.
     */
    public static boolean UpdateCountNoBySales(Context context, String iSalesNo, String iCountNo)
    {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("CountNo", iCountNo);
            cv.put("last_modified", lastmodifile);

            Record = db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateCountNoBySales : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    /**
     * Key and values come from SalesPlan.Plan. Visit is set to 1 whatever Plan.Visit holds.
     */
    public static boolean UpdateReason(Context context)
    {
        // Not initialised here; both the try path and the catch assign it before the return.
        Boolean Record;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {

            ContentValues cv = new ContentValues();

            cv.put("Visit", 1); // mark the plan as visited
            cv.put("VisitDate", SalesPlan.Plan.VisitDate);
            cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
            cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
            cv.put("Latitude", SalesPlan.Plan.Latitude);
            cv.put("Longitude", SalesPlan.Plan.Longitude);

            cv.put("last_modified", lastmodifile);

            // VisitDate is not part of the match, so every row sharing this sales number, customer
            // and plan date is updated together. Writing VisitDate here changes the key
            // UpdateSalesPlan matches on.
            Record = db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?", new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate) }) > 0;
            Log.i("byXY", "UpdateReason(DBAdapter)>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReason)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateReason : " + sqlerror.getMessage()) ;
            Record = false;
        }

        return Record;
    }

    public static boolean Update_SalesPlan_CustOneTime_DocNo(Context context)
    {
        Boolean Record;
        String lastmodifile = RBS.LastModifiled(context);

        try
        {
            ContentValues cv = new ContentValues();
            // Only the document number and ReasonDesc change; Visit and VisitDate stay as stored.
            cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
            cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
            cv.put("last_modified", lastmodifile);

            Record = db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?", new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate) }) > 0;
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_SalesPlan_CustOneTime_DocNo)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "Update_SalesPlan_CustOneTime_DocNo : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }

    public static boolean UpdateSalesPlan(Context context)
    {
        Boolean Record;
        String lastmodifile = RBS.LastModifiled(context);
        // Formatted in the device's default time zone, e.g. 14:05. Only the insert path stores it,
        // as VisitTime.
        SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
        String time = TimeFormat.format(new Date());
        try
        {

            // IsRecord chooses update or insert, so the caller must set it to match what is
            // stored. The update also matches on VisitDate. If no row matches, nothing is inserted
            // and false is returned.
            if (SalesPlan.Plan.IsRecord == true)
            {

                ContentValues cv = new ContentValues();

                cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
                cv.put("Visit", SalesPlan.Plan.Visit);
                cv.put("VisitReason1", SalesPlan.Plan.VisitReason1);
                cv.put("VisitReason2", SalesPlan.Plan.VisitReason2);
                cv.put("VisitReason3", SalesPlan.Plan.VisitReason3);
                cv.put("VisitReason4", SalesPlan.Plan.VisitReason4);
                cv.put("VisitReason5", SalesPlan.Plan.VisitReason5);
                cv.put("VisitReason6", SalesPlan.Plan.VisitReason6);
                cv.put("VisitReason7", SalesPlan.Plan.VisitReason7);
                cv.put("VisitReason8", SalesPlan.Plan.VisitReason8);
                cv.put("VisitReason9", SalesPlan.Plan.VisitReason9);
                cv.put("VisitReason10", SalesPlan.Plan.VisitReason10);
                cv.put("VisitReason11", SalesPlan.Plan.VisitReason11);

                cv.put("CompanyID", SalesPlan.Plan.CompanyID);
                cv.put("BranchCode", SalesPlan.Plan.BranchCode);

                cv.put("last_modified", lastmodifile);

                cv.put("Latitude", SalesPlan.Plan.Latitude);
                cv.put("Longitude", SalesPlan.Plan.Longitude);

                // Unlike the insert below, this leaves VisitDate, VisitTime, ReasonDesc and
                // CustOneTime_DocNo as stored.
                Record = db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ?", new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate) }) > 0;
                Log.i("byXY", "UpdateSalesPlan(DBAdapter)db.update>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
            }
            else
            {
                ContentValues initialValues = new ContentValues();

                initialValues.put("SalesNo", SalesPlan.Plan.SalesNo);

                initialValues.put("PlanDate", SalesPlan.Plan.PlanDate);
                initialValues.put("CustNo", SalesPlan.Plan.CustNo);

                initialValues.put("Visit", SalesPlan.Plan.Visit);
                initialValues.put("VisitDate", SalesPlan.Plan.VisitDate);
                initialValues.put("VisitReason1", SalesPlan.Plan.VisitReason1);
                initialValues.put("VisitReason2", SalesPlan.Plan.VisitReason2);
                initialValues.put("VisitReason3", SalesPlan.Plan.VisitReason3);
                initialValues.put("VisitReason4", SalesPlan.Plan.VisitReason4);
                initialValues.put("VisitReason5", SalesPlan.Plan.VisitReason5);
                initialValues.put("VisitReason6", SalesPlan.Plan.VisitReason6);
                initialValues.put("VisitReason7", SalesPlan.Plan.VisitReason7);
                initialValues.put("VisitReason8", SalesPlan.Plan.VisitReason8);
                initialValues.put("VisitReason9", SalesPlan.Plan.VisitReason9);
                initialValues.put("VisitReason10", SalesPlan.Plan.VisitReason10);
                initialValues.put("VisitReason11", SalesPlan.Plan.VisitReason11);

                initialValues.put("ReasonCode", SalesPlan.Plan.ReasonCode);

                initialValues.put("CompanyID", SalesPlan.Plan.CompanyID);
                initialValues.put("BranchCode", SalesPlan.Plan.BranchCode);

                // update last_modified
                initialValues.put("last_modified", lastmodifile);
                initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
                initialValues.put("VisitTime", time);
                initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
                initialValues.put("Latitude", SalesPlan.Plan.Latitude);
                initialValues.put("Longitude", SalesPlan.Plan.Longitude);

                db.insert("SalesPlan", null, initialValues);
                Log.i("byXY", "UpdateSalesPlan(DBAdapter)db.insert>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
                Record = true;
            }
        }
        catch (SQLException sqlerror)
        {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSalesPlan)(DBAdapter): " + sqlerror.toString()) ;
            Log.v("SQLiteDB", "UpdateSalesPlan : " + sqlerror.getMessage());
            Record = false;
        }

        return Record;
    }


/**
 * Static write helpers for the SalesPlan, Sales, case header and order tables. Every method uses
 * the shared db handle, which must already be open before any call. Each method catches only
 * SQLException, shows it with Function.Msg, and reports false or the result so far.
 */

	/**
	 * Saves SalesPlan.Plan, choosing by Plan.IsRecord. When true, it updates only six columns of
	 * the existing row. When false, it inserts a full row that includes the VisitReason, location
	 * and company fields.
	 */
	public static boolean UpdateSalesPlan_NewCustomer1(Context context)
	{
		boolean record=false;
		// Taken once before the write, so every column stamped with last_modified in this call
		// gets the same value.
		String lastmodifile=RBS.LastModifiled(context);
		
		try
		{
			if(SalesPlan.Plan.IsRecord)
			{
				ContentValues cv=new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				cv.put("last_modified", lastmodifile);
				cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				cv.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
				// The match key includes CustOneTime_DocNo. A plan whose document number differs
				// from the stored one matches nothing, and the method returns false.
				record= (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ? AND CustOneTime_DocNo = ?",
						new String[]{String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate),
								String.valueOf(SalesPlan.Plan.VisitDate), String.valueOf(SalesPlan.Plan.CustOneTime_DocNo)}) > 0);
				Log.i("byDD", "UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "' AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");
			}
			else
			{
				ContentValues initialValues = new ContentValues();
				initialValues.put("SalesNo", SalesPlan.Plan.SalesNo);
				initialValues.put("PlanDate", SalesPlan.Plan.PlanDate);
				initialValues.put("CustNo", SalesPlan.Plan.CustNo);
				initialValues.put("Visit", SalesPlan.Plan.Visit);
				initialValues.put("VisitDate", SalesPlan.Plan.VisitDate);
				initialValues.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				initialValues.put("VisitReason2", SalesPlan.Plan.VisitReason2);
				initialValues.put("VisitReason3", SalesPlan.Plan.VisitReason3);
				initialValues.put("VisitReason4", SalesPlan.Plan.VisitReason4);
				initialValues.put("VisitReason5", SalesPlan.Plan.VisitReason5);
				initialValues.put("VisitReason6", SalesPlan.Plan.VisitReason6);
				initialValues.put("VisitReason7", SalesPlan.Plan.VisitReason7);
				initialValues.put("VisitReason8", SalesPlan.Plan.VisitReason8);
				initialValues.put("VisitReason9", SalesPlan.Plan.VisitReason9);
				initialValues.put("VisitReason10", SalesPlan.Plan.VisitReason10);
				initialValues.put("VisitReason11", SalesPlan.Plan.VisitReason11);
				initialValues.put("ReasonCode",SalesPlan.Plan.ReasonCode );
				initialValues.put("CompanyID",SalesPlan.Plan.CompanyID );
				initialValues.put("BranchCode",SalesPlan.Plan.BranchCode );
				initialValues.put("last_modified", lastmodifile);
				initialValues.put("CustOneTime_DocNo",SalesPlan.Plan.CustOneTime_DocNo );
				initialValues.put("VisitTime",SalesPlan.Plan.VisitTime );
				initialValues.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
				initialValues.put("Latitude",SalesPlan.Plan.Latitude);
				initialValues.put("Longitude",SalesPlan.Plan.Longitude);
				// record becomes true once insert returns without throwing. The row id from insert
				// is not examined.
				db.insert("SalesPlan", null, initialValues);
				Log.i("byDD", "UpdateSalesPlan_NewCustomer>>Insert>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "' AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");
				record=true;
			}

			return record;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateSalesPlan_NewCustomer : " + sqlerror.getMessage());
			return record;
		}
	}
	/**
	 * Update-only form of UpdateSalesPlan_NewCustomer1. It writes ReasonCode, Visit, ReasonDesc
	 * and last_modified. It returns true only if at least one row matched all five key fields.
	 */
	public static boolean UpdateSalesPlan_NewCustomer(Context context)
	{
		boolean record=false;
		String lastmodifile=RBS.LastModifiled(context);

		try
		{
			ContentValues cv=new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("last_modified", lastmodifile);
				cv.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
			record= (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ?" +
					" AND CustOneTime_DocNo = ?",
					new String[]{String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate),
							String.valueOf(SalesPlan.Plan.VisitDate), String.valueOf(SalesPlan.Plan.CustOneTime_DocNo)}) > 0);
			Log.i("byDD", "UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "' AND VisitDate ='" + SalesPlan.Plan.VisitDate + "' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");

			return record;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateSalesPlan_NewCustomer : " + sqlerror.getMessage());
			return record;
		}
	}
	/**
	 * Always inserts a full SalesPlan row from SalesPlan.Plan, with no check for an existing row
	 * with the same key.
	 */
	public static boolean InsertSalesPlan_NewCustomer(Context context)
	{
		boolean record=false;
		String lastmodifile=RBS.LastModifiled(context);
		
		try
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("SalesNo", SalesPlan.Plan.SalesNo);
			initialValues.put("PlanDate", SalesPlan.Plan.PlanDate);
			initialValues.put("CustNo", SalesPlan.Plan.CustNo);
			initialValues.put("Visit", SalesPlan.Plan.Visit);
			initialValues.put("VisitDate", SalesPlan.Plan.VisitDate);
			initialValues.put("VisitReason1", SalesPlan.Plan.VisitReason1);
			initialValues.put("VisitReason2", SalesPlan.Plan.VisitReason2);
			initialValues.put("VisitReason3", SalesPlan.Plan.VisitReason3);
			initialValues.put("VisitReason4", SalesPlan.Plan.VisitReason4);
			initialValues.put("VisitReason5", SalesPlan.Plan.VisitReason5);
			initialValues.put("VisitReason6", SalesPlan.Plan.VisitReason6);
			initialValues.put("VisitReason7", SalesPlan.Plan.VisitReason7);
			initialValues.put("VisitReason8", SalesPlan.Plan.VisitReason8);
			initialValues.put("VisitReason9", SalesPlan.Plan.VisitReason9);
			initialValues.put("VisitReason10", SalesPlan.Plan.VisitReason10);
			initialValues.put("VisitReason11", SalesPlan.Plan.VisitReason11);
			initialValues.put("ReasonCode",SalesPlan.Plan.ReasonCode );
			initialValues.put("CompanyID",SalesPlan.Plan.CompanyID );
			initialValues.put("BranchCode",SalesPlan.Plan.BranchCode );
			initialValues.put("last_modified", lastmodifile);
			initialValues.put("CustOneTime_DocNo",SalesPlan.Plan.CustOneTime_DocNo );
			initialValues.put("VisitTime",SalesPlan.Plan.VisitTime );
			initialValues.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
			initialValues.put("Latitude",SalesPlan.Plan.Latitude);
			initialValues.put("Longitude",SalesPlan.Plan.Longitude);
			db.insert("SalesPlan", null, initialValues);
			record=true;

			return record;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(InsertSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "InsertSalesPlan_NewCustomer : " + sqlerror.getMessage());
			return record;
		}
	}
	/**
	 * Sets TempInvNo on every Sales row with this SalesNo. Returns false when no row matches or on
	 * SQLException.
	 */
	public static boolean UpdateTempInvNoBySales(Context context,String iSalesNo,String iTempInvNo)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("TempInvNo", iTempInvNo);
			cv.put("last_modified", lastmodifile);
			Record = db.update("Sales", cv, "SalesNo = ?", new String[]{iSalesNo}) > 0;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateTempInvNoBySales)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateTempInvNoBySales : " + sqlerror.getMessage());
		}
		return Record;
	}

	/**
	 * Same pattern as UpdateTempInvNoBySales, but the value goes into InvoiceTBNo.
	 */
	public static boolean UpdateInvoiceNonVAT_BySales(Context context,String iSalesNo,String iTempInvNo)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("InvoiceTBNo", iTempInvNo);
			cv.put("last_modified", lastmodifile);
			Record = db.update("Sales", cv, "SalesNo = ?", new String[]{iSalesNo}) > 0;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateInvoiceNonVAT_BySales)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateInvoiceNonVAT_BySales : " + sqlerror.getMessage());
		}
		return Record;
	}


	/**
	 * Same pattern again, but the value goes into InvCRTBNo.
	 */
	public static boolean UpdateInvoiceNonVAT_CR_BySales(Context context,String iSalesNo,String iTempInvNo)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("InvCRTBNo", iTempInvNo);
			cv.put("last_modified", lastmodifile);
			Record = db.update("Sales", cv, "SalesNo = ?", new String[]{iSalesNo}) > 0;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateInvoiceNonVAT_CR_BySales)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateInvoiceNonVAT_CR_BySales : " + sqlerror.getMessage());
		}
		return Record;
	}

	/**
	 * Every status change also sets SyncStatus back to 0 alongside last_modified.
	 */
	public static boolean UpdateCaseInsuranceHeaderStatus(Context context,String CaseNo, String Status)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
				ContentValues cv=new ContentValues();
				cv.put("DocStatus", Status);
				// Written as 0 on every call, whatever Status is.
				cv.put("SyncStatus", 0);
				cv.put("last_modified", lastmodifile);
				Record= (db.update("CaseInsuranceHeader", cv, "DocNo = ?", new String[]{CaseNo}) > 0);
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCaseInsuranceHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateCaseInsuranceHeaderStatus : " + sqlerror.getMessage());
		}
		return Record;
	}

	/**
	 * Same as UpdateCaseInsuranceHeaderStatus, applied to CaseRefundHeader.
	 */
	public static boolean UpdateCaseRefundHeaderStatus(Context context,String CaseNo, String Status)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
				ContentValues cv=new ContentValues();
				cv.put("DocStatus", Status);
				cv.put("SyncStatus", 0);
				cv.put("last_modified", lastmodifile);
				Record= (db.update("CaseRefundHeader", cv, "DocNo = ?", new String[]{CaseNo}) > 0);
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCaseRefundHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateCaseRefundHeaderStatus : " + sqlerror.getMessage());
		}
		return Record;
	}


	/**
	 * Writes the discount, point, tax and budget fields from Order onto one OrderDetail line. The
	 * line is keyed by Order.OrderNo2, Seq and ItemCode.
	 */
	public static boolean UpdateDetailItemPromotion(Context context)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
				ContentValues cv=new ContentValues();
				cv.put("ItemDisc", Order.ItemDisc);
				cv.put("DiscLevel1", Order.DiscLevel1);
				cv.put("DiscLevel2", Order.DiscLevel2);
				cv.put("DiscLevel3", Order.DiscLevel3);
				cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
				cv.put("ItemDiscBaht", Order.ItemDiscBaht);
				cv.put("ItemPoint", Order.ItemPoint);
				cv.put("NetAmount", Order.NetAmount);
				cv.put("VatAmount", Order.VatAmount);
				cv.put("FreeBy", Order.FreeBy);
				// Set to the same OrderNo2 used in the match key, so the stored OrderNo ends up
				// equal to that key value.
				cv.put("OrderNo", Order.OrderNo2);
				cv.put("last_modified", lastmodifile);
				cv.put("BudgetCode",Order.Budget.BudgetCode );
				cv.put("AccountCode",Order.Budget.AccountCode);
				cv.put("SubAccountCode",Order.Budget.SubAccountCode );
				cv.put("CostCenterCode",Order.Budget.CostCenterCode );
				cv.put("NetAmountOfTax", Order.NetAmountOfTax);
				// IsFree = 0 limits the write to the non-free line. A free line with the same
				// OrderNo, Seq and ItemCode is left unchanged.
				Record= db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0",
						new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0;

			}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailItemPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailItemPromotion : " + sqlerror.getMessage());
		}
		return Record;
	}
	/**
	 * Writes the order totals to OrderHeader. The key is Order.OrderNo, while the detail updates
	 * in this class key on Order.OrderNo2.
	 */
	public static boolean UpdateHeader(Context context)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{

				ContentValues cv=new ContentValues();
				cv.put("TotalBeforeDisc", Order.TotalBeforeDisc);
				cv.put("TotalAfterDisc", Order.TotalAfterDisc);
				cv.put("NetTotal", Order.NetTotal);
				cv.put("VatTotal", Order.VatTotal);
				cv.put("CreditLimit", Order.CreditLimit);
				cv.put("TotalPoint", Order.TotalPoint);
				cv.put("DirectShip", Order.DirectShip);
				cv.put("BranchNo", Order.BranchNo);
				// Every header save resets SyncStatus to 0.
				cv.put("SyncStatus", (short)0);
				cv.put("last_modified", lastmodifile);
				cv.put("TotalBeforeDiscOfTax", Order.TotalBeforeDiscOfTax);
				cv.put("TotalAfterDiscOfTax", Order.TotalAfterDiscOfTax);
				cv.put("NetTotalOfTax", Order.NetTotalOfTax);
				Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;

		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeader)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateHeader : " + sqlerror.getMessage());
		}
		return Record;
	}
	/**
	 * Writes the full set of pricing, discount, free-goods and promotion fields from Order onto
	 * one OrderDetail line.
	 */
	public static boolean UpdateDetail(Context context)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{

					ContentValues cv=new ContentValues();
					cv.put("PackSize", Order.PackSize);
					cv.put("OrderQty", Order.OrderQty);
					cv.put("UnitCode", Order.UnitCode);
					cv.put("UnitFactor", Order.UnitFactor);
					cv.put("Price", Order.Price);
					cv.put("Amount", Order.Amount);
					cv.put("ItemDisc", Order.ItemDisc);
					cv.put("DiscLevel1", Order.DiscLevel1);
					cv.put("DiscLevel2", Order.DiscLevel2);
					cv.put("DiscLevel3", Order.DiscLevel3);
					cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
					cv.put("ItemDiscBaht", Order.ItemDiscBaht);
					cv.put("AvgGroupDisc", Order.AvgGroupDisc);
					cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
					cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
					cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
					cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
					cv.put("GroupDiscBaht", Order.GroupDiscBaht);
					cv.put("AvgCustDisc", Order.AvgCustDisc);
					cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
					cv.put("AvgDiscPer", Order.AvgDiscPer);
					cv.put("AvgDiscBaht", Order.AvgDiscBaht);
					cv.put("NetAmount", Order.NetAmount);
					cv.put("VatAmount", Order.VatAmount);
					cv.put("FreeBy", Order.FreeBy);
					cv.put("Selected", Order.Selected);
					cv.put("WhsCode", Order.WhsCode);
					cv.put("ItemPoint", Order.ItemPoint);
					cv.put("GroupPoint", Order.GroupPoint);
					cv.put("FlagFree", Order.FlagFree);
					cv.put("FreeByPromType", Order.FreeByPromType);
					cv.put("FreeByPromNo", Order.FreeByPromNo);
					cv.put("FreeByPromCode",Order.FreeByPromCode);
					cv.put("FreeByStepNo",Order.FreeByStepNo);
					cv.put("GLAccount",Order.GLAccount);
					cv.put("OrderType", Order.OrderType);
					cv.put("PointByPromType", Order.PointByPromType);
					cv.put("PointByPromNo", Order.PointByPromNo);
					cv.put("PointByPromCode",Order.PointByPromCode);
					cv.put("FreeItemDisc", Order.FreeItemDisc);
					cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
					cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
					cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
					cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
					cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
					cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
					cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
					cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
					cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
					cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
					cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
					cv.put("last_modified", lastmodifile);

					cv.put("PriceOfTax", Order.PriceOfTax);
					cv.put("AmountOfTax", Order.AmountOfTax);
					cv.put("NetAmountOfTax", Order.NetAmountOfTax);

					// Seq and IsFree are joined into the SQL text, while OrderNo and ItemCode are
					// bound. For example, Seq 3 and IsFree 1 give "OrderNo = ? AND Seq=3 AND
					// ItemCode= ? AND IsFree=1". Unlike UpdateDetailItemPromotion, this updates
					// the free or the non-free line, depending on Order.IsFree.
					Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq=" + Order.Seq + " AND ItemCode= ? AND IsFree=" + Order.IsFree,
							new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
				}
			catch(SQLException sqlerror)
			{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetail)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetail : " + sqlerror.getMessage());
			}
		return Record;
	}



/**
 * Static helpers that copy values from the shared Order and RBS fields into OrderHeader,
 * OrderDetail and Broadcast. Each returns true only when at least one row changed. It returns
 * false when no row matched or a SQLException was caught and shown to the user.
 */

	public static boolean Update_OrderHeader_Credit(Context context){
		Boolean Record = false;
		// Taken once before the try, so every column written by this call shares one timestamp.
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("OverCredit", Order.OverCredit);
			cv.put("CreditLimit", Order.CreditLimit);
			cv.put("CreditBalance", Order.CreditBalance);
			cv.put("SumNetTotal", Order.SumNetTotal);
			cv.put("OverCreditAmt", Order.OverCreditAmt);
			cv.put("last_modified", lastmodifile);
			// Header rows are keyed by Order.OrderNo, while detail methods use Order.OrderNo2.
			// Both must point to the same order for header and lines to stay in step.
			Record = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(Order.OrderNo) }) > 0;
		} catch (SQLException sqlerror) {
			RBS.MessageBox(context, "ERROR", "Update_OrderHeader_Credit : " + sqlerror.toString());
			Log.e("SQLiteDB", "Update_OrderHeader_Credit : " + sqlerror.getMessage());
		}
		return Record;
	}
	public static boolean UpdatePosition(Context context){  
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("Latitude", RBS.Latitude);
		    cv.put("Longtitude", RBS.Longitude);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(Order.OrderNo) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePosition)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdatePosition : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	public static boolean UpdateDetailShopTypeDisc(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			// Detail rows are keyed by Order.OrderNo2, Order.Seq and Order.ItemCode, and the
			// caller must set all three first. IsFree = 0 keeps the free-goods line with the same
			// key unchanged.
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailShopTypeDisc : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Unlike the other detail updates, the key comes from the parameters rather than the Order
	 * fields, so it can run while Order points at another line.
	 */
	public static boolean UpdateDetailDiscountComboSet(Context context,
														String xOrerNo,	String xItemCode, int xSeq,
														double xAvgDiscComboSet,
														double xNetAmount, double xVatAmount){
		Log.d("BB","UpdateDetailDiscountComboSet : " + xOrerNo + " : " + xItemCode);
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscComboSet", xAvgDiscComboSet);
		    cv.put("last_modified", lastmodifile);
		    cv.put("NetAmount", xNetAmount);
		    cv.put("VatAmount", xVatAmount);
			// A null xOrerNo becomes the text "null" through String.valueOf, not SQL NULL, so it
			// matches no real order and the call returns false.
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(xOrerNo), String.valueOf(xSeq),
							String.valueOf(xItemCode) }) > 0 ;
			
			Log.e("byDD", "UpdateDetailDiscountComboSet>>ItemCode=" + xItemCode
					+ ", AvgDiscComboSet=" + xAvgDiscComboSet + ", Seq=" + xSeq
					+ ", Record=" + xRecord);
			
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscountComboSet)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscountComboSet : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Only DiscComboSet and last_modified change, and other header totals are left as stored.
	 */
	public static boolean UpdateHeaderDiscountComboSet(Context context, String xOrerNo, double xDiscComboSet){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("DiscComboSet", xDiscComboSet);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(xOrerNo) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderDiscountComboSet)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateHeaderDiscountComboSet : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailDiscPer(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscPer", Order.AvgDiscPer);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscPer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscPer : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Adds xAvgDiff to Order.AvgDiscPer and writes the sum onto one non-free line of order
	 * Order.OrderNo2. For example, 4.98 plus 0.02 stores 5.00.
	 */
	public static boolean Update_Diff_AvgDiscPer(Context context, Double xAvgDiff){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			// Order.AvgDiscPer is changed before the write and is not rolled back if the update
			// fails or matches no row. Each call adds xAvgDiff again, so calling it twice applies
			// the difference twice.
			Order.AvgDiscPer = Order.AvgDiscPer + xAvgDiff;
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscPer", Order.AvgDiscPer);
		    cv.put("last_modified", lastmodifile);
			// Applies the difference to the non-free line with the highest AvgDiscPer
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = (SELECT  Seq" +
											    " FROM OrderDetail" +
											    " Where OrderNo =?" +
											   " AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscPer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_Diff_AvgDiscPer : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	public static boolean Update_Diff_AvgDiscBath(Context context, Double xAvgDiff){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			// Like Update_Diff_AvgDiscPer, this changes the shared Order.AvgDiscBaht in place
			// before the update runs, so a failed write leaves the field already changed.
			Order.AvgDiscBaht = Order.AvgDiscBaht + xAvgDiff;
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscBaht", Order.AvgDiscBaht);
		    cv.put("last_modified", lastmodifile);
			// The target row is chosen by highest AvgDiscPer, not AvgDiscBaht, so this lands on
			// the same line that Update_Diff_AvgDiscPer picks. If the order has no non-free lines,
			// the subquery yields NULL, "Seq = NULL" matches nothing, and the call returns false.
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = (SELECT Seq" +
											   " FROM OrderDetail" + 
											   " Where OrderNo =?" +
											   " AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscBath)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_Diff_AvgDiscBath : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Keys on iOrderNo, not Order.OrderNo2. With no non-free lines the subquery gives NULL and
	 * nothing is updated.
	 */
	public static boolean Update_Diff_Coupon(Context context, String iOrderNo, Double iAvgCoupon){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			// Unlike the two Update_Diff methods above, the sum stays local, so Order.AvgDiscBaht
			// is left unchanged. For example, AvgDiscBaht 10.00 with iAvgCoupon 2.50 writes 12.50.
			final Double AvgDiscBaht = Order.AvgDiscBaht + iAvgCoupon;
			final ContentValues cv = new ContentValues();
			cv.put("AvgDiscBaht", AvgDiscBaht);
		    cv.put("last_modified", lastmodifile);
			// Applies the coupon amount to the non-free line with the lowest AvgDiscBaht
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
					"AND Seq = ( " +
					"SELECT Seq FROM OrderDetail " +
					"WHERE OrderNo = ? " +
					"AND IsFree =0 " +
					"ORDER BY AvgDiscBaht " +
					"LIMIT 1 )", 
				new String[] { String.valueOf(iOrderNo), String.valueOf(iOrderNo) }) > 0 ;
		} 
		catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_Coupon)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_Diff_Coupon : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailDiscBaht(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscBaht", Order.AvgDiscBaht);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
			Log.i("BB", "Record : " + xRecord);
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscBaht)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscBaht : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Writes all bill-level discount totals in one update, so the header columns change together
	 * or not at all.
	 */
	public static boolean UpdateHeaderBillDisc(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("ShopTypeDisc", Order.ShopTypeDisc); 
			cv.put("CustDisc", Order.CustDisc);
			cv.put("DiscPer", Order.DiscPer); 
		    cv.put("DiscPerAmt", Order.DiscPerAmt);
		    cv.put("DiscBaht", Order.DiscBaht);
		    cv.put("TotalCoupon", Order.TotalCoupon);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(Order.OrderNo) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderBillDisc)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateHeaderBillDisc : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailCustomerDisc(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgCustDisc", Order.AvgCustDisc);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailShopTypeDisc : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Group variant: stores GroupPoint. UpdateDetailDirecShipPromotionItem stores ItemPoint in its
	 * place. Both share the three PointByProm columns.
	 */
	public static boolean UpdateDetailDirecShipPromotionGroup(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
		    cv.put("PointByPromType", Order.PointByPromType);
		    cv.put("PointByPromNo", Order.PointByPromNo);
		    cv.put("PointByPromCode", Order.PointByPromCode);
		    cv.put("GroupPoint", Order.GroupPoint);
	    	
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, 
				"OrderNo = ? AND " + 
				"Seq = ? AND " +
				"ItemCode = ? AND " +
				"IsFree = 0", 
				new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
						String.valueOf(Order.ItemCode) }) > 0 ;
			
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDirecShipPromotionGroup)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDirecShipPromotionGroup : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailDirecShipPromotionItem(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
		    cv.put("PointByPromType", Order.PointByPromType);
		    cv.put("PointByPromNo", Order.PointByPromNo);
		    cv.put("PointByPromCode", Order.PointByPromCode);
		    cv.put("ItemPoint", Order.ItemPoint);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, 
					"OrderNo = ? AND " +
					"Seq = ? AND " +
					"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDirecShipPromotionItem)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDirecShipPromotionItem : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * The key is SalesNo, BroadDate and Seq, all passed as strings. It marks every matching
	 * Broadcast row read, and the call returns true if any row changed.
	 */
	public static boolean Update_MessageRead(Context context, String iSales, String iDate, String iMessageSeq){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
		    cv.put("IsRead", "1");
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("Broadcast", cv, "SalesNo = ? " +
					"AND BroadDate = ? " +
					"AND Seq = ?",
					new String[] { String.valueOf(iSales), String.valueOf(iDate),
							String.valueOf(iMessageSeq) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_MessageRead)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_MessageRead : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Order.Budget is dereferenced for four columns. A null Budget throws NullPointerException
	 * outside the SQLException catch.
	 */
	public static boolean UpdateDetailFreeGroupPromotion(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
			cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
			cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
			cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
			cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
			cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
			cv.put("GroupPoint", Order.GroupPoint);
			cv.put("NetAmount", Order.NetAmount);
			cv.put("VatAmount", Order.VatAmount);
			cv.put("FreeBy", Order.FreeBy);
		    cv.put("last_modified", lastmodifile);
		    cv.put("BudgetCode", Order.Budget.BudgetCode); 
		    cv.put("AccountCode", Order.Budget.AccountCode);
		    cv.put("SubAccountCode", Order.Budget.SubAccountCode);
		    cv.put("CostCenterCode", Order.Budget.CostCenterCode); 
		    cv.put("NetAmountOfTax", Order.NetAmountOfTax); 
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? AND " + 
						"Seq = ? AND " +
						"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeGroupPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailFreeGroupPromotion : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Same shape as UpdateDetailFreeGroupPromotion but writes item-level columns and ItemPoint
	 * instead of GroupPoint. Order.Budget must also be non-null.
	 */
	public static boolean UpdateDetailFreeItemPromotion(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("FreeItemDisc", Order.FreeItemDisc);
			cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
			cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
			cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
			cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
			cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
			cv.put("ItemPoint", Order.ItemPoint);
			cv.put("NetAmount", Order.NetAmount);
			cv.put("VatAmount", Order.VatAmount);
			cv.put("FreeBy", Order.FreeBy);
		    cv.put("last_modified", lastmodifile);
		    cv.put("BudgetCode", Order.Budget.BudgetCode); 
		    cv.put("AccountCode", Order.Budget.AccountCode);
		    cv.put("SubAccountCode", Order.Budget.SubAccountCode);
		    cv.put("CostCenterCode", Order.Budget.CostCenterCode); 
		    cv.put("NetAmountOfTax", Order.NetAmountOfTax); 
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? AND " + 
						"Seq = ? AND " +
						"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeItemPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailFreeItemPromotion : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Writes the non-free group discount columns. The three level fields and the amount fields are
	 * stored exactly as Order holds them, with nothing recomputed here.
	 */
	public static boolean UpdateDetailGroupPromotion(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgGroupDisc", Order.AvgGroupDisc);
			cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
			cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
			cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
			cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
			cv.put("GroupDiscBaht", Order.GroupDiscBaht);
			cv.put("GroupPoint", Order.GroupPoint);
			cv.put("NetAmount", Order.NetAmount);
			cv.put("VatAmount", Order.VatAmount);
			cv.put("FreeBy", Order.FreeBy);
		    cv.put("last_modified", lastmodifile);
		    cv.put("BudgetCode", Order.Budget.BudgetCode); 
		    cv.put("AccountCode", Order.Budget.AccountCode);
		    cv.put("SubAccountCode", Order.Budget.SubAccountCode);
		    cv.put("CostCenterCode", Order.Budget.CostCenterCode); 
		    cv.put("NetAmountOfTax", Order.NetAmountOfTax); 
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? AND " + 
						"Seq = ? AND " +
						"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailGroupPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailGroupPromotion : " + sqlerror.getMessage());
		}
		return xRecord;
	}


/**
 * Static helpers that all work through the one shared handle db, so it must be open before any of
 * them runs. Each update returns true only when at least one row changed.
 */


    public static boolean UpdateOrderStatus(Context context, String OrderNo, String OrderStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("OrderStatus", OrderStatus);
            // Every status change here resets SyncStatus to 0 and stamps last_modified together.
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderStatus)(DBAdapter): " + sqlerror.toString());
            // An SQLException is shown to the user and logged, and the method then returns false.
            // Any other exception propagates.
            Log.v("SQLiteDB", "UpdateOrderStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update Payment Status
    public static boolean UpdatePaymentStatus(Context context, String PaymentNo, String PaymentStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentStatus", PaymentStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = db.update("PaymentHeader", cv, "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdatePaymentStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update ReqStatus
    public static boolean UpdateReqStatus(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("ReqStatus", ReqStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateReqStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * Unlike its siblings, this writes no last_modified and no SyncStatus. Export is stored as the
     * string "1".
     */
    public static boolean UpdateTransStatus(Context context, String TransNo, String TransStatus) {
        Boolean Record = false;
        RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("DocStatus", TransStatus);
            cv.put("Export", "1");
            Record = db.update("Transac_Header", cv, "DocNo = ?", new String[]{String.valueOf(TransNo)}) > 0;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateTransStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateTransStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update ReqStatus
    public static boolean UpdateReqStatus2(Context context, String ReqNo, String ReqStatus) {
        // Writes the status without touching SyncStatus, unlike UpdateReqStatus.
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("ReqStatus", Req._ReqStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateReqStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update Survey Status
    public static boolean UpdateSurveyStatus(Context context, String SurveyNo, String SurveyStatus) {
        // The survey, callcard and count-stock updates stamp last_modified but leave SyncStatus
        // untouched.
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("SurveyStatus", SurveyStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("SurveyTransHeader", cv, "SurveyNo = ?", new String[]{String.valueOf(SurveyNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSurveyStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateSurveyStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCallcardStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("CustStockHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCallcardStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateCallcardStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCountStkStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("CountStkHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStkStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateCountStkStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update Credit Balance
    public static boolean UpdateCreditBalance(Context context, String CustNo, Double Balance, Boolean IsInCrease) {
        // Reads the old balance and then writes the new one as two separate statements. For
        // example, an old balance of 1000 with Balance 250 becomes 1250 when increasing and 750
        // otherwise.
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        Double OldBalance = Payment.GetBalance(context, CustNo);
        try {
            ContentValues cv = new ContentValues();

            // A null IsInCrease or Balance throws NullPointerException while unboxing. Only
            // SQLException is caught, so that exception reaches the caller.
            if (IsInCrease == true) {
                cv.put("Balance", OldBalance + Balance);
            } else {
                cv.put("Balance", OldBalance - Balance);
            }
            cv.put("last_modified", lastmodifile);
            Record = db.update("Customer", cv, "CustNo = ?", new String[]{String.valueOf(CustNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCreditBalance)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateCreditBalance : " + sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * Clears every discount, free-goods, point and account field to 0 or empty. Only NetAmount,
     * VatAmount and NetAmountOfTax take values from the arguments. Unlike most methods here it
     * catches any Exception, including a null IsFree.
     */
    public static boolean UpdateDetailBeforePromotion(Context context, String iOrderNo, Short Seq, String ItemCode, Boolean IsFree, Double NetAmount, Double VatAmount, Double NetAmountOfTax) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("ItemDisc", 0);
            cv.put("DiscLevel1", 0);
            cv.put("DiscLevel2", 0);
            cv.put("DiscLevel3", 0);
            cv.put("ItemDiscPerAmt", 0);
            cv.put("ItemDiscBaht", 0);
            cv.put("AvgGroupDisc", 0);
            cv.put("GroupDiscLevel1", 0);
            cv.put("GroupDiscLevel2", 0);
            cv.put("GroupDiscLevel3", 0);
            cv.put("GroupDiscPerAmt", 0);
            cv.put("GroupDiscBaht", 0);
            cv.put("AvgCustDisc", 0);
            cv.put("AvgShopTypeDisc", 0);
            cv.put("AvgDiscPer", 0);
            cv.put("AvgDiscBaht", 0);
            cv.put("NetAmount", NetAmount);
            cv.put("VatAmount", VatAmount);
            cv.put("FreeBy", "");
            cv.put("Selected", 0);
            cv.put("ItemPoint", 0);
            cv.put("GroupPoint", 0);
            cv.put("FreeByPromType", "");
            cv.put("FreeByPromNo", "");
            cv.put("FreeByPromCode", "");
            cv.put("FreeByStepNo", 0);
            cv.put("GLAccount", "");
            cv.put("PointByPromType", "");
            cv.put("PointByPromNo", "");
            cv.put("PointByPromCode", "");
            cv.put("FreeItemDisc", 0);
            cv.put("FreeDiscLevel1", 0);
            cv.put("FreeDiscLevel2", 0);
            cv.put("FreeDiscLevel3", 0);
            cv.put("FreeItemDiscPerAmt", 0);
            cv.put("FreeItemDiscBaht", 0);
            cv.put("FreeAvgGroupDisc", 0);
            cv.put("FreeGroupDiscLevel1", 0);
            cv.put("FreeGroupDiscLevel2", 0);
            cv.put("FreeGroupDiscLevel3", 0);
            cv.put("FreeGroupDiscPerAmt", 0);
            cv.put("FreeGroupDiscBaht", 0);
            cv.put("UseCSetNo", "");
            cv.put("UseQty", 0);
            cv.put("BudgetCode", "");
            cv.put("AccountCode", "");
            cv.put("SubAccountCode", "");
            cv.put("CostCenterCode", "");
            cv.put("NetAmountOfTax", NetAmountOfTax);
            cv.put("last_modified", lastmodifile);
            String where = "OrderNo = ? AND Seq = ? AND ItemCode = ?";
            // The free flag goes into the filter as a literal, so a paid line and a free line
            // sharing Seq and ItemCode are updated separately.
            if (IsFree) {
                where += " AND IsFree = 1";
            } else {
                where += " AND IsFree = 0";
            }
            Record = db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(Seq), String.valueOf(ItemCode)}) > 0;
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    /**
     * Adds xAvgDiff to Order.AvgCustDisc and writes the sum to one row only. For example, 12.50 +
     * 0.03 gives 12.53. The order number is bound twice, once for the outer filter and once for
     * the subquery.
     */
    public static boolean Update_Diff_AvgCustDisc(Context context, String iOrderNo, Double xAvgDiff) {
        Boolean Record = false;
        RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("AvgCustDisc", Order.AvgCustDisc + xAvgDiff);
            // Update Highest Average Customer Discount Record
            String where = "OrderNo = ? AND Seq = (SELECT Seq FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0 ORDER BY AvgCustDisc DESC LIMIT 1)";
            Record = db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(iOrderNo)}) > 0;
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    /**
     * The UNION adds two placeholder rows and also drops duplicates. With text codes starting with
     * a digit or letter, '-1' and '-2' sort first, because '-' orders below both. That puts
     * '--Select Class--' ahead of '-All Class-'.
     */
    public static Cursor getClassItem() {
        String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  UNION SELECT ClassCode, ClassName  FROM Class ORDER BY ClassCode ASC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /**
     * DISTINCT gives one row per month for the salesperson. The text sort matches time order only
     * for fixed-width, year-first values.
     */
    public static Cursor SelectYearMonth(String iSalesNo) {
        String Fav = " SELECT DISTINCT(YearMonth) FROM Target  WHERE SalesNo = ? ORDER BY YearMonth DESC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
        return c;
    }

    /**
     * Only approved targets are listed. Each must either cover RBS.CurrentDate, with both ends of
     * BETWEEN inclusive, or be flagged Alway = 1. The dates compare as stored values, so
     * CurrentDate must share the format of StartDate and EndDate.
     */
    public static Cursor Select_PromTargetHeader_ComboBox(String iSalesNo) {
        // '_Select' sorts after codes starting with a digit or uppercase letter, so the
        // placeholder row is not necessarily first.
        String Fav = " SELECT '_Select' AS TargetCode, '==Select Target==' AS TargetDesc UNION  SELECT TargetCode,TargetDesc  FROM PromTargetHeader WHERE Approved = 1 AND (? BETWEEN StartDate AND EndDate OR Alway = 1) ORDER BY TargetCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(RBS.CurrentDate)});
        return c;
    }

    /**
     * The placeholder codes are swapped relative to getClassItem: '-2' means Select here. Sorting
     * is by name, and "--Select Class--" precedes "-All Class-" because '-' orders below 'A'. Both
     * come before names starting with a digit or letter.
     */
    public static Cursor SelectClass(String iSalesNo) {
        String Fav = " SELECT '-2' as ClassCode, '--Select Class--' AS ClassName UNION  SELECT '-1' as ClassCode, '-All Class-' AS ClassName  UNION SELECT ClassCode,ClassName FROM [Class] ORDER BY ClassName";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static boolean SaveSurveyTran(Context context) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            // IsRecord chooses between updating the existing answer and inserting a new one. All
            // values come from the static MarketSurvey.SurveyTran, which the caller fills first.
            if (MarketSurvey.SurveyTran.IsRecord) {
                // Not New
                ContentValues cv = new ContentValues();
                cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
                cv.put("AnswerYesNo", MarketSurvey.SurveyTran.AnswerYesNo);
                cv.put("AnswerChoice1", MarketSurvey.SurveyTran.AnswerChoice1);
                cv.put("AnswerChoice2", MarketSurvey.SurveyTran.AnswerChoice2);
                cv.put("AnswerChoice3", MarketSurvey.SurveyTran.AnswerChoice3);
                cv.put("AnswerChoice4", MarketSurvey.SurveyTran.AnswerChoice4);
                cv.put("AnswerChoice5", MarketSurvey.SurveyTran.AnswerChoice5);
                cv.put("AnswerChoice6", MarketSurvey.SurveyTran.AnswerChoice6);
                cv.put("AnswerChoice7", MarketSurvey.SurveyTran.AnswerChoice7);
                cv.put("AnswerChoice8", MarketSurvey.SurveyTran.AnswerChoice8);
                cv.put("AnswerChoice9", MarketSurvey.SurveyTran.AnswerChoice9);
                cv.put("AnswerChoice10", MarketSurvey.SurveyTran.AnswerChoice10);
                cv.put("CompanyID", MarketSurvey.SurveyTran.CompanyID);
                cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
                cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
                cv.put("last_modified", lastmodifile);
                // The five key columns identify the answer and are never rewritten in this branch.
                Record = db.update("SurveyTransac", cv, "SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND  QuesNo = ?", new String[]{String.valueOf(MarketSurvey.SurveyTran.SalesNo), String.valueOf(MarketSurvey.SurveyTran.SurveyDate), String.valueOf(MarketSurvey.SurveyTran.CustNo), String.valueOf(MarketSurvey.SurveyTran.SetNo), String.valueOf(MarketSurvey.SurveyTran.QuesNo)}) > 0;
                return Record;
            } else {
                // New
                ContentValues cv = new ContentValues();
                cv.put("SalesNo", MarketSurvey.SurveyTran.SalesNo);
                cv.put("SurveyDate", MarketSurvey.SurveyTran.SurveyDate);
                cv.put("CustNo", MarketSurvey.SurveyTran.CustNo);
                cv.put("SetNo", MarketSurvey.SurveyTran.SetNo);
                cv.put("QuesNo", MarketSurvey.SurveyTran.QuesNo);
                cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
                cv.put("AnswerYesNo", MarketSurvey.SurveyTran.AnswerYesNo);
                cv.put("AnswerChoice1", MarketSurvey.SurveyTran.AnswerChoice1);
                cv.put("AnswerChoice2", MarketSurvey.SurveyTran.AnswerChoice2);
                cv.put("AnswerChoice3", MarketSurvey.SurveyTran.AnswerChoice3);
                cv.put("AnswerChoice4", MarketSurvey.SurveyTran.AnswerChoice4);
                cv.put("AnswerChoice5", MarketSurvey.SurveyTran.AnswerChoice5);
                cv.put("AnswerChoice6", MarketSurvey.SurveyTran.AnswerChoice6);
                cv.put("AnswerChoice7", MarketSurvey.SurveyTran.AnswerChoice7);
                cv.put("AnswerChoice8", MarketSurvey.SurveyTran.AnswerChoice8);
                cv.put("AnswerChoice9", MarketSurvey.SurveyTran.AnswerChoice9);
                cv.put("AnswerChoice10", MarketSurvey.SurveyTran.AnswerChoice10);
                cv.put("CompanyID", MarketSurvey.SurveyTran.CompanyID);
                cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
                cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
                cv.put("last_modified", lastmodifile);
                db.insert("SurveyTransac", null, cv);
                Record = true;
            }
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyTran)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveSurveyTran : " + sqlerror.getMessage());
        }
        return Record;
    }



	//--save on MARKET SURVEY DB(NEW)
	// Updates the answer row when it already exists, otherwise inserts a new one.
	public static boolean SaveSurveyTranNEW(Context context)
	{
		Boolean Record = false;
		
		// One timestamp is taken before either path, so both the update and the insert stamp
		// last_modified the same way.
		String lastmodifile = RBS.LastModifiled(context);
		
		try
		{
			// IsRecord picks the path, not a lookup in the table, so the caller has to set it to
			// match what is stored for this SurveyNo, SetNo and QuesNo.
			if(MarketSurvey.SurveyTransD.IsRecord == true )
			{
				ContentValues cv = new ContentValues();
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo", MarketSurvey.SurveyTransD.AnswerYesNo);
				
				cv.put("AnswerChoice1", MarketSurvey.SurveyTransD.AnswerChoice1);
				cv.put("AnswerChoice2", MarketSurvey.SurveyTransD.AnswerChoice2);
				cv.put("AnswerChoice3", MarketSurvey.SurveyTransD.AnswerChoice3);
				
				cv.put("AnswerChoice4", MarketSurvey.SurveyTransD.AnswerChoice4);
				cv.put("AnswerChoice5", MarketSurvey.SurveyTransD.AnswerChoice5);
				cv.put("AnswerChoice6", MarketSurvey.SurveyTransD.AnswerChoice6);
				
				cv.put("AnswerChoice7", MarketSurvey.SurveyTransD.AnswerChoice7);
				cv.put("AnswerChoice8", MarketSurvey.SurveyTransD.AnswerChoice8);
				cv.put("AnswerChoice9", MarketSurvey.SurveyTransD.AnswerChoice9);
				cv.put("AnswerChoice10", MarketSurvey.SurveyTransD.AnswerChoice10);
	
				cv.put("OtherChoice", MarketSurvey.SurveyTransD.AnswerOther);
				
				//lastmodified
				cv.put("last_modified",lastmodifile);
				
				// The update never changes SurveyNo, SetNo or QuesNo, since they are the match
				// keys. The result is true only when at least one row matched, so a stale IsRecord
				// flag with no stored row returns false and nothing is written.
				Record  = db.update("SurveyTransDetail", cv,
										"SurveyNo = ? AND " + 
										"SetNo = ? AND " + 
										" QuesNo = ?",
										new String[] {
											String.valueOf(MarketSurvey.SurveyTransD.SurveyNo),
											String.valueOf(MarketSurvey.SurveyTransD.SetNo),
											String.valueOf(MarketSurvey.SurveyTransD.QuesNo)
										}) > 0;
			}
			else
			{
				ContentValues cv = new ContentValues();
				cv.put("SurveyNo", MarketSurvey.SurveyTransD.SurveyNo);
				cv.put("SetNo", MarketSurvey.SurveyTransD.SetNo);
				cv.put("QuesNo", MarketSurvey.SurveyTransD.QuesNo);
				
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo", MarketSurvey.SurveyTransD.AnswerYesNo);
				
				cv.put("AnswerChoice1", MarketSurvey.SurveyTransD.AnswerChoice1);
				cv.put("AnswerChoice2", MarketSurvey.SurveyTransD.AnswerChoice2);
				cv.put("AnswerChoice3", MarketSurvey.SurveyTransD.AnswerChoice3);
				
				cv.put("AnswerChoice4", MarketSurvey.SurveyTransD.AnswerChoice4);
				cv.put("AnswerChoice5", MarketSurvey.SurveyTransD.AnswerChoice5);
				cv.put("AnswerChoice6", MarketSurvey.SurveyTransD.AnswerChoice6);
				
				cv.put("AnswerChoice7", MarketSurvey.SurveyTransD.AnswerChoice7);
				cv.put("AnswerChoice8", MarketSurvey.SurveyTransD.AnswerChoice8);
				cv.put("AnswerChoice9", MarketSurvey.SurveyTransD.AnswerChoice9);
				cv.put("AnswerChoice10", MarketSurvey.SurveyTransD.AnswerChoice10);
	
				cv.put("OtherChoice", MarketSurvey.SurveyTransD.AnswerOther);
				
				//lastmodified
				cv.put("last_modified",lastmodifile);
				
				db.insert("SurveyTransDetail",null, cv);
				
				Record = true;
			}
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context,"ERROR","ERROR IN CODE(SaveSurveyTranNEW)(DBAdapter): " + sqlerror.toString());
			
			Log.v("SQLiteDB", "SaveSurveyTranNEW : " + sqlerror.getMessage());
		}
		
		return Record;
	}
	
	
	public static Cursor getActivity()
	{
		// Android's CursorAdapter needs a column named _id, so the placeholder and each activity
		// supply one. The '-1' placeholder sorts by ActCode together with the real codes.
		String Fav = "SELECT '-1' as '_id'," +
								"'-1' as ActCode, " +
								"'--Select Activity--' as ActDesc  " +
								"UNION " +
								"SELECT ActCode as '_id', ActCode,ActDesc  " +
								"FROM Activity " +
								"ORDER BY ActCode ASC";
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	
	}

	public static Cursor SelectDetailInv(String iPaymentNo)
	{
	    String Fav = " SELECT D.PaymentNo," +
				"D.InvNo," +
				"SUM(D.PaymentAmt) AS sumPayAmt," +
				"O.Balance " + 
				"FROM PaymentDetail D " +
				"INNER JOIN OutStanding O ON D.InvNo = O.InvNumber " + 
				"GROUP BY D.PaymentNo,D.InvNo,O.Balance "+
				"HAVING D.PaymentNo = ? AND O.Balance > 0 " + 
				"ORDER BY D.InvNo";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { iPaymentNo });
					
		return  c;	
	}
	
	public static Cursor SelectDetailInv_New(String iPaymentNo)
	{
	    String Fav = " SELECT D.PaymentNo," +
				"D.InvNo," +
				"SUM(D.PaymentAmt) AS sumPayAmt," +
				"O.Balance " + 
				"FROM PaymentDetail D " +
				"LEFT JOIN OutStanding O ON D.InvNo = O.InvNumber " + 
				"GROUP BY D.PaymentNo,D.InvNo,O.Balance "+
				"HAVING D.PaymentNo = ? " + 
				"ORDER BY D.InvNo";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { iPaymentNo });
					
		return  c;	
	}
 
	public static Cursor SelectDetailPay(String iPaymentNo)
	{
	    String Fav = " SELECT D.PaymentNo," +
				"D.PaymentType," +
				"D.CheqNo," +
				"D.CheqDate," +
				"D.BankCode," +
				"SUM(PaymentAmt) AS PaymentAmt " + 
				"FROM PaymentDetail D " + 
				"GROUP BY D.PaymentNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode "+
				"HAVING D.PaymentNo = ? " + 
				"ORDER BY D.PaymentType";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { iPaymentNo });
					
		return  c;	
	}
	public static Cursor Select_Reason(String xReasonType) {
	
		String Fav ;
		if(xReasonType.equals("D"))
		{
			// The placeholder row is selected FROM Reason, so it appears only when Reason has at
			// least one row, and UNION collapses its copies to one. Type '0' against '1' keeps it
			// above the real reasons. The concatenated xReasonType is always the literal this
			// branch just matched.
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'- Select DLVMode -' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,(ReasonCode || ' - ' || ReasonDesc) as ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonDesc";
		}
		else if(xReasonType.equals("V")){
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'-Select Reason-' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonDesc";
		}
		else if(xReasonType.equals("P")){
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'' as ReasonDesc, '-Select Reason-' AS ReasonDesc_Show, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, (ReasonCode || ' - ' || ReasonDesc) as ReasonDesc_Show, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonCode";
		}
		else if(xReasonType.equals("C")){
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'-Select Reason-' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonDesc";
		}
		else{
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'-Select Reason-' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"ORDER BY Type,ReasonDesc";
		}
		
		Cursor  c = db.rawQuery(Fav,null);
		
		return  c;
	}
	public static Cursor SelectReason_withID()
	{
		// No Type column here, so the '-2' placeholder sorts by its text among the real
		// descriptions instead of staying first. Like the other Reason lists, it appears only when
		// Reason is not empty.
		String Fav = " SELECT '-2' AS _id,'' AS ReasonCode," +
						"'-Select Reason-' AS ReasonDesc " + 
						"FROM Reason  " +
						"UNION " + 
						"SELECT ReasonCode AS _id, ReasonCode,ReasonDesc " +
						"FROM Reason  " +
						"ORDER BY ReasonDesc";
		
		Cursor  c = db.rawQuery(Fav,null);
	
	    return  c;
	}
	
	public static Cursor SelectVisitDate()
	{
		// Sorted as text, '-' comes before digits and "--Select Date--" comes before "-All Date-".
		// That keeps both placeholders at the top when visit dates are text starting with a digit.
		String Fav = "SELECT '--Select Date--' as VisitDate " +
							"UNION"+
							" SELECT '-All Date-' as VisitDate  " +
							"UNION " +
							"SELECT DISTINCT(VisitDate)  " +
							"FROM TripSchedule " +
							"ORDER BY VisitDate ASC";
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	}
	
	public static Cursor SelectVisitDate_NEW()
	{
		String Fav ;
		
		// With the pattern flag at "1" the label is the bare date. Otherwise each date is paired
		// with its group name, so a date used by two groups appears twice, and dates whose group
		// is missing from TripGroup are dropped. Both forms leave out 'NONE'.
		if(RBS.Use_VisitPattern.equals("1"))
		{
			Fav = "SELECT '--Select Date--' as VisitDate, '--Select Date--' as VisitDate_GroupName  " +
							"UNION"+
							" SELECT '-All Date-' as VisitDate, '-All Date-' as VisitDate_GroupName  " +
							"UNION " +
							"SELECT DISTINCT VisitDate , VisitDate as VisitDate_GroupName  " +
							"FROM TripSchedule " +
							"WHERE VisitDate <> 'NONE' " +
							"ORDER BY VisitDate ASC";
		}	
		else
		{
			Fav = " SELECT '--Select Date--' as VisitDate, '--Select Date--' as VisitDate_GroupName  " +
							"UNION"+
							" SELECT '-All Date-' as VisitDate, '-All Date-' as VisitDate_GroupName  " +
							"UNION " +
							"SELECT DISTINCT ts.VisitDate , (ts.VisitDate || '  ' || t.GroupName) as VisitDate_GroupName  " +
							"FROM TripSchedule ts  " +
							"inner join TripGroup t on ts.GroupCode=t.GroupCode  " +
							"WHERE ts.VisitDate <> 'NONE'  " +
							"ORDER BY ts.VisitDate ASC ";
		}				
		
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	}
	
	public static Cursor SelectTripGroup()
	{
		// The '-2' row is the "all groups" choice that the SelectBySalesPlan overloads test for.
		String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName " +
							"UNION " +
							"SELECT DISTINCT(TS.GroupCode),T.GroupName " +
							"FROM TripSchedule TS " +
							"INNER JOIN TripGroup T " +
							"ON TS.GroupCode = T.GroupCode " +
							"ORDER BY TS.GroupCode";
		
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	}
	
	public static Cursor SelectTripGroup(String VisitDate)
	{
		String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName " +
							"UNION " +
							"SELECT DISTINCT(TS.GroupCode),T.GroupName " +
							"FROM TripSchedule TS " +
							"INNER JOIN TripGroup T " +
							"ON TS.GroupCode = T.GroupCode " +
							"WHERE TS.VisitDate = ? " +
							"ORDER BY TS.GroupCode";
		
		Cursor c = db.rawQuery(Fav,new String[] { VisitDate });
		
	    return c;
	}
	
	public static Cursor SelectBySalesPlan(Short Visit,String TripGroup)
	{	
		// C.CustNo is aliased _id so the cursor can back a CursorAdapter list.
		String Fav = " SELECT C.CustNo as _id, " +
				            "T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            "C.CustNo," +
				            "C.CustName, " +
				            "C.Addr1, " +
				            "C.Addr2, " +
				            "C.PayType, " +
				            "C.Phone," +
				            "C.Tumbol," +
				            "C.AmphurCode," +
				            "C.ProvCode," +
				            "C.PostCode  ," +
							"P.ProvDesc," +
							"A.AmphurDesc  " +
				            "," +
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode," +
				            "S.ReasonDesc ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "AND C.Status = '1' " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " +
				    "left join Province P on C.ProvCode=P.ProvCode  " + 
					"left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode ";
		// Stays null when no '?' is added. rawQuery takes null as "no bind arguments".
		String[] args = null;
                  
		if(TripGroup.equals("-2"))
		{
			// Visit is a boxed Short, so a null Visit throws when it is unboxed here. Any value
			// other than 0 or 1 adds no visit filter. For 0, S.Visit IS NULL also keeps customers
			// with no matching SalesPlan row from the left join.
			if (Visit == 0)
			{
    			Fav = Fav + " WHERE (S.Visit = " + Visit + " OR S.Visit IS NULL)";
    		}
			else if(Visit == 1)
			{
    			Fav = Fav + " AND S.Visit = " + Visit;
    		}
	    }
		else
	    {
	    	Fav = Fav + " WHERE T.GroupCode = ?";
	    	args = new String[] { TripGroup };
	    
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    
	    Log.i("byDD", "TripSchedule>>"+Fav);
		Cursor  c = db.rawQuery(Fav,args);
	   
	    return  c;
	}
	
	/**
	 * Only one-time customers with Status '1' are returned, across all dates and groups.
	 */
	public static Cursor SelectBySalesPlanOnetime(Short Visit,String TripGroup)
	{	
		String Fav = " SELECT C.CustNo as _id, " +
				            "T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            "C.CustNo," +
				            "C.CustName, " +
				            "C.Addr1, " +
				            "C.Addr2, " +
				            "C.PayType, " +
				            "C.Phone," +
				            "C.Tumbol," +
				            "C.AmphurCode," +
				            "C.ProvCode," +
				            "C.PostCode  ," +
							"P.ProvDesc," +
							"A.AmphurDesc  " +
				            "," +
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode," +
				            "S.ReasonDesc ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "AND C.OneTime = 1 " +
				    "AND C.Status = '1' " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " + 
				    "AND T.VisitDate = S.PlanDate " +
				    "left join Province P on C.ProvCode=P.ProvCode  " + 
					"left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode ";
		
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
		
		Cursor  c = db.rawQuery(Fav,null);
	   
	    return  c;
	}
	
	public static Cursor SelectBySalesPlan(String TripGroup,Short Visit)
	{	
		// This overload returns no _id column and applies no Status filter.
		String Fav = " SELECT T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            
				            "C.CustNo," +
				            "C.CustName," +
				            "C.PayType ," +
				            
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " + 
				    "AND T.VisitDate = S.PlanDate";
	    
		Fav = Fav + " WHERE T.GroupCode = ?";
	    
	    if (Visit == 0)
	    {
	    	Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    }
	    else if(Visit == 1)
	    {
	    	Fav = Fav + " AND S.Visit = " + Visit;
	    }
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { TripGroup });
	   
	    return  c;
	}
	
	public static Cursor SelectBySalesPlan(String TripDate,String TripGroup,Short Visit)
	{	
		String Fav = " SELECT C.CustNo as _id, " +
				            "T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            
				            "C.CustNo," +
				            "C.CustName, " +
				            "C.Addr1, " +
				            "C.Addr2, " +
				            "C.PayType, " +
				            "C.Phone," +
				            "C.Tumbol," +
				            "C.AmphurCode," +
				            "C.ProvCode," +
				            "C.PostCode  ," +
							"P.ProvDesc," +
							"A.AmphurDesc  " +
				            "," +
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode," +
				            "S.ReasonDesc ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo  " + 
				    "left join Province P on C.ProvCode=P.ProvCode  " +
					"left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode ";
	    
		Fav = Fav + " WHERE T.VisitDate = ?";
		String[] args;
		
	    // "-2" is the GroupCode of the "All TripGroup" row from SelectTripGroup and means no group
	    // filter.
	    if (TripGroup.equals("-2"))
	    {
	    	args = new String[] { TripDate };
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    else
	    {
	    	Fav = Fav + " AND T.GroupCode = ?";
	    	// The order must follow the '?' marks: VisitDate first, then GroupCode.
	    	args = new String[] { TripDate, TripGroup };
	    	
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    // Added after the visit filter, so it applies to every branch.
	    Fav = Fav + " AND C.Status = 1";
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    
		Cursor  c = db.rawQuery(Fav,args);
	   
	    return  c;
	}
	public static Cursor SelectBySalesPlanOnetime(String TripDate,String TripGroup,Short Visit)
	{	
		String Fav = " SELECT T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            
				            "C.CustNo," +
				            "C.CustName," +
				            "C.PayType ," +
				            
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " + 
				    "AND T.VisitDate = S.PlanDate";
	    
		Fav = Fav + " WHERE T.VisitDate = ?";
		String[] args;
		
	    if (TripGroup.equals("-2"))
	    {
	    	args = new String[] { TripDate };
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    else
	    {
	    	Fav = Fav + " AND T.GroupCode = ?";
	    	args = new String[] { TripDate, TripGroup };
	    	
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    Fav = Fav + " AND C.Status = 1";
	    Fav = Fav + " AND C.OneTime = 1";
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    	    
		Cursor  c = db.rawQuery(Fav,args);
	   
	    return  c;
	}

	public Cursor getCategory()
	{
		String Fav = "SELECT '-2' as CategoryCode, 'All Category' as CategoryName " +
							"UNION " +
							"SELECT CategoryCode, CategoryName  " +
														"FROM Category " +
														"ORDER BY CategoryCode ASC";
		Cursor c = db.rawQuery(Fav,null);
    
		return  c;
	}
	
	public static Cursor getCategory2()
	{
		String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName " +
							"UNION " +
							"SELECT CategoryCode, CategoryName  " +
														"FROM Category " +														
														" ORDER BY CategoryCode ASC";
		Cursor c = db.rawQuery(Fav,null);
    
		return  c;
	}
	
	public static Cursor getCategory3(String iClassCode)
	{
		// These placeholders have no FROM, so they appear even when the class has no categories.
		// As text, '-1' sorts before '-2', so "--Select Category--" comes first.
		String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName " +
							"UNION " +		
							"SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName " +
							" UNION " +	
							"SELECT CategoryCode, CategoryName  " +
														"FROM Category " +
														"WHERE ClassCode=?"+														
														" ORDER BY CategoryCode ASC";
		Cursor c = db.rawQuery(Fav,new String[] { iClassCode });
    
		return  c;
	}
	

	// ### Report Screen Sales
	public static Cursor getReportSales(String iFromDate, String iToDate
										, String iSalesNo, String xCustNo
										,Boolean xViewAll, Boolean xIsTemporary
										,String xSalesInvoice) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht " +
				",H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus " +
				",H.ShipDate ,H.OrderDate  AS DisplayDate " +
				",C.CustName,C.PayType  , H.IsTemporary " +
				" FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo " +
				"WHERE (OrderDate >= ? AND OrderDate <=?) AND H.OrderStatus IN ('R','P','C','F')";
		// String.valueOf turns a null date into the text "null", which is then compared as a date.
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		// a sales number starting with "X" (or empty) is not filtered on
		if( !iSalesNo.toUpperCase().startsWith("X") && !iSalesNo.equals("") ) {
			Fav = Fav + " AND H.SalesNo =?";
			args.add(iSalesNo);
		}
		// Null and empty customer numbers both skip the customer filter.
		if (!TextUtils.isEmpty(xCustNo)) {
			Fav = Fav + " AND H.CustNo =?";
			args.add(xCustNo);
		}
		// Any type other than "VS" selects the OB order types. The field must not be null.
		if(RBS.ReportSalsechooseType.equals("VS")) {
			Fav += " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
		} else {
			Fav += " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
		}

		// Both Boolean flags are unboxed, so a null flag throws.
		if (xViewAll){
			// The invoice filter applies only to VS reports with the split setting "1". Otherwise
			// view-all returns both temporary and final orders for every invoice.
			if(RBS.ReportSalsechooseType.equals("VS") && RBS.Use_SalesInvoice_Split.equals("1") ){
				Fav += " AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)";
				args.add(String.valueOf(xSalesInvoice));
			}

		}else{

			if (xIsTemporary) {
				Fav = Fav + " AND H.IsTemporary = 1";
			} else {
				Fav = Fav + " AND H.IsTemporary = 0";
			}
			// Outside view-all, only orders not tied to an invoice are listed: '', '0' or null.
			Fav = Fav + " AND (H.SalesInvoice = '' or H.SalesInvoice = '0' or H.SalesInvoice is null)";
		}

		Fav = Fav + " ORDER BY H.OrderDate,H.OrderNo";
		Log.d("BB","getReportSales : " + Fav);
		// Values were appended in the same order their placeholders were added to the SQL.
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	/**
	 * This overload lists only 'R' and 'P' orders, with no sales, customer, temporary or invoice
	 * filter.
	 */
	public Cursor getReportSales(String iFromDate, String iToDate) {
		String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht " +
				",H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus " +
				",H.OrderDate  AS DisplayDate " +
				",C.CustName " +
				" FROM OrderHeader H " +
				"INNER JOIN Customer C " +
				"ON H.CustNo = C.CustNo " +
				"WHERE (OrderDate >= ? AND OrderDate <=?) AND H.OrderStatus IN ('R','P') ";
		if(RBS.ReportSalsechooseType.equals("VS")) {
			Fav += " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
		} else {
			Fav += " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
		}
		Fav += " ORDER BY H.OrderDate,H.OrderNo";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iFromDate), String.valueOf(iToDate) });
		return c;
	}

	// ### Report Screen Refund
	public static Cursor getReportRefund(String iFromDate, String iToDate ,String xSalesNo ,Boolean xViewAll ,Boolean xIsTemporary) {
		ArrayList<String> args = new ArrayList<String>();
		// RTRIM on both join columns and on the date lets values with trailing spaces still match.
		// BETWEEN includes both end dates. Status 'N' is excluded.
		String Fav = " SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount,H.VatTotal,H.NetTotal " +
				",H.RefundStatus,H.SyncStatus " +
				",C.CustName " +
				",H.RefundDate  AS DisplayDate " +
				",C.CustName " +
				" FROM RefundHeader H INNER JOIN Customer C " +
				" ON RTRIM(H.CustNo) = RTRIM(C.CustNo) " +
				" WHERE H.RefundStatus <> 'N' AND RTRIM(H.RefundDate) BETWEEN ? AND ?";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		if( !xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("") ) {
			Fav  = Fav + " AND H.SalesNo =?";
			args.add(xSalesNo);
		}
		// View-all adds no IsTemporary condition.
		if (!xViewAll) {
			if(xIsTemporary){
				Fav  += " AND H.IsTemporary = 1";
			}else{
				Fav  += " AND H.IsTemporary = 0";
			}
		}

		Fav  = Fav + " ORDER BY H.RefundDate,H.RefundNo";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	// ### Report Screen Bottle
	public static Cursor SelectBottleReport(String iFromDate,String iToDate) {
		String Fav = " SELECT H.DocNo,H.DocDate,H.SalesNo,H.CustNo,H.TotalAmount,H.DocStatus " +
				",H.DocDate AS DisplayDate " +
				",C.CustName " +
				"FROM BottleHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo " +
				"WHERE H.DocStatus <> 'C' AND RTRIM(H.DocDate) BETWEEN ? AND ? ORDER BY H.DocDate,H.DocNo";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iFromDate), String.valueOf(iToDate) });
		return c;
	}
	// ### Report Screen Call
	public static Cursor getReportCall(String iFromDate, String iToDate
			,String xSalesInvoice
	) {
		String Fav = null;
		Cursor c = null;
		try {
			// Effective1 counts each regular customer once, but every order of a one-time customer
			// separately, so three orders from one-time customers add 3. NotVisit is Target minus
			// SalesPlan.Visit. NetTotal has no ifnull, so it is null on a day without orders.
			Fav = " SELECT SalesNo,VisitDate  " +
					",VisitDate AS DisplayDate " +
					",(SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) AS Target " +
					",((SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) - SalesPlan.Visit) AS NotVisit" +
					" ,(SELECT COUNT(*) FROM SalesPlan WHERE VisitReason1 = 1 AND VisitDate = SalesPlan.VisitDate) AS Effective" +
					" ,(ifnull((SELECT COUNT(DISTINCT H.CustNo) FROM OrderHeader H INNER JOIN Customer C " +
					"ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate " +
					"AND Not H.OrderStatus IN ('C','N') " +
					"AND C.OneTime = 0 " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)),0) " +
					"+ " +
					"ifnull((SELECT COUNT(H.CustNo) FROM OrderHeader H INNER JOIN Customer C " +
					"ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate " +
					"AND Not H.OrderStatus IN ('C','N') AND C.OneTime = 1 " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)),0) ) " +
					"AS Effective1 " +
					",(SELECT COUNT(*) FROM OrderDetail WHERE OrderNo IN (SELECT OrderNo FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)) AND IsFree = 0) AS CountTransac" +
					" ,(SELECT SUM(NetTotal) FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') " +
					"AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)) AS NetTotal FROM SalesPlan " +
					" WHERE RTRIM(VisitDate) BETWEEN ? AND ?" +
					" GROUP BY SalesNo,VisitDate " +
					" HAVING RTRIM(SalesNo) = ? ORDER BY VisitDate";
			// The binding order must follow the placeholders: four invoice values for the
			// Effective1 (twice), CountTransac and NetTotal subqueries, then the VisitDate range,
			// then Sales.SalesNo for the HAVING clause.
			String[] args = new String[] {
					String.valueOf(xSalesInvoice), String.valueOf(xSalesInvoice),
					String.valueOf(xSalesInvoice), String.valueOf(xSalesInvoice),
					String.valueOf(iFromDate), String.valueOf(iToDate),
					String.valueOf(Sales.SalesNo) };
			c = db.rawQuery(Fav, args);
		}catch (Exception e){
			Log.e("byDD", "getReportCall>Fav:" + Fav + "/n,error:" + e.getMessage());
		}
		return c;
	}

	// ### Report Screen Shop Type
	public static Cursor getReportShopType(String iFromDate, String iToDate
			,String xSalesInvoice
	) {
				// A schedule with VisitDate 'NONE' counts its customers whatever the date range
				// is.
				String Fav = "  SELECT ST.ShopTypeCode,ST.ShopTypeName" +
				",(SELECT COUNT(DISTINCT C.CustNo)" +
				" FROM Customer C INNER JOIN TripSchedule TS ON C.GroupCode = TS.GroupCode" +
				" WHERE TS.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND ((TS.VisitDate BETWEEN ? AND ?) OR (TS.VisitDate = 'NONE'))" +
				" ) AS TotalCustomer " +
				",(SELECT COUNT(DISTINCT H.OrderNo)" +
				" FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)  ) AS TotalOrder" +
				" ,0 AS PerShopType" +
				" ,(SELECT SUM(NetTotal) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? AND (H.SalesInvoice=? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null)  ) AS TotalNetTotal " +
				",0 AS AvgOrder " +
				"FROM ShopType ST ORDER BY ST.ShopTypeCode";
		String salesNo = String.valueOf(Sales.SalesNo);
		// Eleven values in placeholder order: salesNo, from and to for TotalCustomer, then
		// salesNo, from, to and invoice for TotalOrder, and the same four for TotalNetTotal.
		String[] args = new String[] {
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate), String.valueOf(xSalesInvoice),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate), String.valueOf(xSalesInvoice) };

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public Cursor getReportShopType_(String iFromDate, String iToDate) {
		// Customers are reached through TripGroupMember instead of Customer.GroupCode, and orders
		// are not filtered by invoice.
		String Fav = "  SELECT ST.ShopTypeCode,ST.ShopTypeName" +
				" ,(SELECT COUNT(DISTINCT C.CustNo)" +
				" FROM Customer C INNER JOIN TripGroupMember TG ON C.CustNo = TG.CustNo " +
				"INNER JOIN TripSchedule TS ON TG.GroupCode = TS.GroupCode" +
				" WHERE TS.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND ((TS.VisitDate BETWEEN ? AND ?) OR (TS.VisitDate = 'NONE'))" +
				" ) AS TotalCustomer " +
				",(SELECT COUNT(DISTINCT H.OrderNo)" +
				" FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? )" +
				" AS TotalOrder" +
				" ,0 AS PerShopType" +
				" ,(SELECT SUM(NetTotal) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ?" +
				" AND C.ShopTypeCode = ST.ShopTypeCode" +
				" AND H.OrderDate BETWEEN ? AND ? ) AS TotalNetTotal " +
				",0 AS AvgOrder " +
				"FROM ShopType ST ORDER BY ST.ShopTypeCode";
		String salesNo = String.valueOf(Sales.SalesNo);
		String[] args = new String[] {
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate),
				salesNo, String.valueOf(iFromDate), String.valueOf(iToDate) };

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	// ### Report Distribution
	public static Cursor getReportDistribution(String iFromDate, String iToDate) {
		// The HAVING conditions use grouped columns, so free lines, cancelled orders and
		// out-of-range dates are removed after grouping.
		String Fav = "  SELECT DISTINCT(D.ItemCode) AS Code " +
				",Item.ItemDesc,Item.ClassCode,Item.CategoryCode " +
				",(SELECT COUNT(DISTINCT(H.CustNo)) FROM OrderHeader H INNER JOIN OrderDetail O ON H.OrderNo = O.OrderNo" +
				" WHERE O.ItemCode = Item.ItemCode AND (H.OrderDate BETWEEN ? AND ?) AND H.OrderStatus <> 'C' ) AS ActualCustomer" +
				" FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
				" GROUP BY H.OrderDate,H.OrderStatus,D.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,D.IsFree" +
				" HAVING D.IsFree = 0 AND (H.OrderDate BETWEEN ? AND ?) AND H.OrderStatus <> 'C'" +
				" ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";
		// The first date pair feeds the ActualCustomer subquery and the second pair feeds the
		// HAVING clause.
		String[] args = new String[] {
				String.valueOf(iFromDate), String.valueOf(iToDate),
				String.valueOf(iFromDate), String.valueOf(iToDate) };
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	// ### Report Collect
	public static Cursor getReportCollect(String iFromDate, String iToDate ,String xSalesNo ,String xCustNo) {
		ArrayList<String> args = new ArrayList<String>();
		// NetTotal adds order and case insurance amounts and subtracts case refund, bottle and
		// refund amounts; for a refund document with NetTotal 200 the row shows -200.
		// TotalDiscNote also counts negative cash lines, which TotalCash already includes: cash
		// lines of 500 and -50 give TotalCash 450 and TotalDiscNote -50.
		String Fav = " SELECT H.PaymentNo,H.PaymentDate,H.SyncStatus,H.PaymentStatus " +
				",H.PaymentDate AS DisplayDate " +
				",D.InvNo " +
				",(ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0) " +
					"+ifnull((SELECT TotalAmount FROM CaseInsuranceHeader WHERE RefNo = D.InvNo),0) " +
					"+ifnull((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = D.InvNo),0) " +
					"+ifnull((SELECT (TotalAmount*-1) FROM BottleHeader WHERE DocNo = D.InvNo),0) " +
					"+ifnull((SELECT (NetTotal*-1) FROM RefundHeader WHERE RefundNo = D.InvNo),0) " +

				") AS NetTotal" +

				" ,ifnull((SELECT -1 * NetTotal FROM RefundHeader  WHERE RefundNo = D.InvNo),0) AS NetTotal_R " +
				",ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo ),0) AS NetTotal_I " +

				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				   "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CA' " +
					"AND PaymentNo = H.PaymentNo),0) AS TotalCash " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CQ' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalCheq " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'DR' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalDraff " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CR' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalCredit " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail" +
				    " WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'TR' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalTransfer " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'DC' " +
					"AND PaymentNo = H.PaymentNo) ,0) AS TotalDisc " +
				",ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail " +
				    "WHERE InvNo = D.InvNo " +
					"AND PaymentType = 'CA' " +
					"AND PaymentNo = H.PaymentNo " +
					"AND PaymentAmt < 0) ,0) AS TotalDiscNote " +
				",ifnull((SELECT TotalCoupon FROM OrderHeader WHERE OrderNo = D.InvNo),0) AS TotalCoupon " +

				",H.CustNo,C.CustName " +
				"FROM PaymentDetail D INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo" +
				" INNER JOIN Customer C ON H.CustNo = C.CustNo" +
				" WHERE (H.PaymentDate >= ?" +
				" AND H.PaymentDate <=?)";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		if( !xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("") ) {
			Fav += " AND H.SalesNo =?";
			args.add(xSalesNo);
		}
		if (!TextUtils.isEmpty(xCustNo)) {
			Fav += " AND H.CustNo =?";
			args.add(xCustNo);
		}
		// The PaymentStatus filter sits in HAVING and works because PaymentStatus is a grouped
		// column.
		Fav +=
				" GROUP BY H.PaymentNo,H.PaymentDate,D.InvNo " +
				",H.TotalCash,H.TotalCheq,H.TotalDraff,H.TotalTransfer,H.TotalCoupon,H.TotalDiscNote" +
				",H.TotalOther,H.TotalDisc " +
				",C.CustName,H.PaymentStatus " +
				",C.BusinessType " +
				"HAVING H.PaymentStatus IN ('P','R','C') " +
				"ORDER BY H.PaymentDate,H.PaymentNo,D.InvNo,C.CustName";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	public static Cursor getItemCodeVS() {
		// Only items with a van stock row holding a positive quantity are returned, because the
		// WHERE condition drops the rows the outer join fills with null.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S " +
				"ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)" +
				" WHERE Item.IsCancel = 0 " +
				"AND (S.OnhandQty > 0  AND S.OnhandQty <>'') " +
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor getItemCodeVS2(String iClassCode) {
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S " +
				"ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)" +
				" WHERE Item.IsCancel = 0 " +
				"AND Item.ClassCode=? "+
				"AND (S.OnhandQty > 0  AND S.OnhandQty <>'') " +
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
		return c;
	}

	public static Cursor getItemCodeOB2(String iClassCode) {
		// Here items without a stock row are kept, and ifnull reports them with OnhandQty 0.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S " +
				"ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)" +
				" WHERE Item.IsCancel = 0 " +
				"AND Item.ClassCode=? "+
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
		return c;
	}

	public static Cursor getItemCode2(String iClassCode) {
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				"FROM Item " +
				"WHERE Item.IsCancel = 0 " +
				"AND Item.ClassCode=? "+
				"AND Item.IsCase =0 " +
				"AND Item.Approved = 1 ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
		return c;
	}


// ### Item Code VS Type
	public Cursor getItemCodeVS_(String ByClass ,String ByCategory
			,Boolean iIsCase ,Boolean iIsBottle
			,Boolean iIsFree ) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				",S.OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? " +
				"WHERE Item.IsCancel = 0 " +
				"AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";
		args.add(String.valueOf(Sales.VanNo));

		Fav +=" AND Item.Approved = 1";

		if(iIsCase) Fav +=" AND Item.IsCase = 1";
		else  Fav +=" AND Item.IsCase = 0";

		// Bottle items are those whose class and category are both '999'. Every other item needs
		// both codes to differ from '999'.
		if(iIsBottle) {
			Fav +=" AND Item.ClassCode = '999'";
            Fav +=" AND Item.CategoryCode = '999'";
		}
		else {
            Fav +=" AND Item.ClassCode <> '999'";
            Fav +=" AND Item.CategoryCode <> '999'";
        }

		// When iIsFree is false, no Factor10 condition is added.
		if(iIsFree) Fav +=" AND Item.Factor10 = 1";

		// "-2" means all classes or all categories.
		if("-2".equals(ByClass)) { //AllClass
			if( !"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
				Fav +=" AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		}
		else if("-2".equals(ByCategory)) { //AllCategory : Class
			Fav +=" AND Item.ClassCode = ?";
			args.add(String.valueOf(ByClass));
		}
		else if("-1".equals(ByCategory)) { //NoCategory:
			Fav +=" AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(String.valueOf(ByClass));
			args.add(String.valueOf(ByCategory));
		}
		else {
			Fav +=" AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(String.valueOf(ByClass));
			args.add(String.valueOf(ByCategory));
		}

		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}


/**
 * Every query returns an open Cursor, and the caller must close it.
 */
	
	/**
	 * ByClass "-2" means no class filter; category is then filtered only if it is neither "-2" nor
	 * "-1". Any other class is always filtered, and category is added unless it is "-2".
	 */
	public Cursor getItemCodeOB_(String  ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree) {
		
		
		// RTRIM on both sides lets a code stored with trailing blanks, such as 'A01  ', join to
		// 'A01'.
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 "
				 	    + ",S.OnhandQty "
				 		+ "FROM Item "
						+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? "
						+ "WHERE Item.IsCancel = 0";
		// Arguments must be added in the same order as the ? placeholders are appended; the van
		// number is bound first.
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(Sales.WhsCode));
		// iIsCase, iIsBottle and iIsFree are Boolean, so a null value throws NullPointerException
		// on unboxing.
		if(iIsCase)
		{
			Fav += " AND Item.IsCase = 1";
		}
		else
		{
			Fav += " AND Item.IsCase = 0";
		}
		if("-2".equals(ByClass))
		{
			if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(ByCategory);
			}
			
		}
		else if("-2".equals(ByCategory))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(ByClass);
		}
		else if("-1".equals(ByCategory))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(ByClass);
			args.add(ByCategory);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(ByClass);
			args.add(ByCategory);
		}
		// Bottle mode keeps only items whose class and category are both '999'; otherwise an item
		// with either one equal to '999' is left out.
		if(iIsBottle)
		{
			Fav += " AND Item.ClassCode = '999'";
			Fav += " AND Item.CategoryCode = '999'";
		}
		else
		{
			Fav += " AND Item.ClassCode <> '999'";
			Fav += " AND Item.CategoryCode <> '999'";
		}
		if(iIsFree)
		{
			Fav += " AND Item.Factor10 = 1";
		}
		Fav += " AND Item.Approved = 1";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	

	}
	
	public static Cursor SelectDetail(String iCountNo,String byItemCode) {
		
		String Fav = " SELECT D.CountNo,D.ItemCode,D.Cost,D.Price,D.PackSize "
				 	+ ",D.OnhandQty,D.OnhandAmt,D.CountQty,D.CountAmt,D.DiffQty,D.DiffAmt "
		            + ",Item.ItemDesc "
				    + "FROM CountStkDetail D "
					+ "INNER JOIN Item ON D.ItemCode = Item.ItemCode "
					+ "WHERE D.CountNo = ?";

		
		// A null byItemCode throws here; an empty one skips the search filter and lists the whole
		// count.
		if(byItemCode.length()>0)
		{
			// escape quotes in the typed search text
			String item = byItemCode.replace("'", "''");
			Fav += " AND ( D.ItemCode LIKE '%" + item + "%'";
			Fav += " OR Item.ItemDesc LIKE '%" + item +"%')";
	
			
		}
		
		
		Fav += " ORDER BY D.ItemCode";
	
		
		// The search text is written inline, so the only bound value is the count number; a new ?
		// placeholder needs its own argument here.
		Cursor c = db.rawQuery(Fav, new String[] { iCountNo });
		return c;
	

	}
	
	public static Cursor getMessageBySales(String iSalesNo){		
		String Fav = "SELECT * FROM BroadCast WHERE SalesNo = ? ORDER BY BroadDate,Seq";
		
		
		Cursor c = db.rawQuery(Fav, new String[] { iSalesNo });
		return c;

		
	}
	
	public static Cursor Select_Shoptype(String iShopType) {
		
		// This lookup trims the stored code, unlike GetShopTypeName, which needs an exact match.
		String Fav = " SELECT ShopTypeName FROM ShopType WHERE RTRIM(ShopTypeCode) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { iShopType });
		return c;
	
	}
	
	public static Cursor GetBillDiscountNo_ByCustNo(String iCustNo) {
		
		String Fav = " select D.DiscSeq from DiscseqHeader D Inner join CustomerPromotion C On D.DiscSeq = C.DiscSeq AND C.DiscPromByItem1='BLL' ";
		Fav = Fav + " WHERE C.CustNo = ? AND Approved = 1 ";
		// The second ? is bound to RBS.CurrentDate. BETWEEN includes both end dates, and rows with
		// IsPromotion = 1 match whatever their dates.
		Fav = Fav + "AND ((? between PromoStartDate AND PromoEndDate) OR IsPromotion = 1) ";
		// Within each DiscType, the promotion with the latest start date comes first.
		Fav = Fav + "ORDER BY DiscType,PromoStartDate DESC";
	
		// The date is compared with PromoStartDate and PromoEndDate, so it must use the same
		// stored form for the range test to hold.
		Cursor c = db.rawQuery(Fav, new String[] { iCustNo, String.valueOf(RBS.CurrentDate) });
		return c;
	

	}
	
	public static Cursor GetCustomerAddress(String iCustNo,String iShipCode,boolean isBangkok) {
		
		String Fav ;
		// Only the value "1" turns on the full address with district, province, postcode and
		// phone; any other value gives the two address lines alone.
		if(RBS.Use_Print_Amphur_Province.equals("1"))
		{
			
			
			if(RBS.Use_PrintPrefixAddress.equals("1"))
			{
				// isBangkok switches to a different pair of labels for subdistrict and district.
				if (isBangkok){
					// In SQLite, || with any NULL part gives NULL, so a missing Amphur or Province
					// match or a NULL Phone makes the whole Ship value NULL.
					Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' แขวง' || C.Tumbol || ' เขต' || A.AmphurDesc || ' ' || P.ProvDesc || ' '  || C.Postcode || ' ' || C.Phone) AS Ship ";
				}else{
					Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' ต.' || C.Tumbol || ' อ.' || A.AmphurDesc || ' จ.' || P.ProvDesc || ' '  || C.Postcode || ' ' || C.Phone) AS Ship ";
				}
				
			}
			else
			{
				Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' ' || C.Tumbol || ' ' || A.AmphurDesc || ' '  || P.ProvDesc || ' ' || C.Postcode || ' ' || C.Phone) AS Ship ";
			}
		}
		else
		{
			Fav = " SELECT (C.Addr1 || ' ' || C.Addr2) AS Ship";
		}
		Fav += " FROM CustomerAddress C ";
		Fav += " LEFT OUTER JOIN Amphur A ON C.AmphurCode = A.AmphurCode ";
		Fav += " LEFT OUTER JOIN Province P ON C.ProvCode = P.ProvCode ";
		// Only the stored CustNo is trimmed, so a stored 'C01  ' matches 'C01', but a passed 'C01
		// ' matches nothing.
		Fav += " WHERE RTRIM(C.CustNo) = ? AND C.BranchNo = ?";

		Cursor c = db.rawQuery(Fav, new String[] { iCustNo, iShipCode });
		return c;
	
	}
	
	public static Cursor GetShopTypeName(String iShopTypeCode) {
		
		String Fav = " SELECT ShopTypeName";
	 	Fav +=  " FROM ShopType WHERE ShopTypeCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { iShopTypeCode });
		return c;
	
	}
	
	public static Cursor GetProvinceDesc(String iCode) {
		
		String Fav = " SELECT ProvDesc";
		Fav +=  " FROM Province WHERE ProvCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { iCode });
		return c;
	
	}
	
	public static Cursor GetAmphurDesc(String iCode) {
		
		String Fav = " SELECT AmphurDesc";
		Fav +=  " FROM Amphur WHERE AmphurCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { iCode });
		return c;
	
	}
	
	public static Cursor GetGPSLocation(String iCustNo) {
		
		String Fav = " select Latitude, Longtitude from Customer WHERE custNo = ?";
		Cursor c = db.rawQuery(Fav, new String[] { iCustNo });
		return c;
		
	}
	
	public static Cursor GetUnitName(String UnitCode) {
		
		String Fav = " SELECT UnitName";
	 	Fav +=  " FROM Unit WHERE UnitCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { UnitCode });
		return c;
	
	}
	
	public static Cursor Select_Product_VS(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree) {
		
		// Item.ItemCode is aliased to _id because Android CursorAdapter requires a column with
		// that name.
		String Fav 	 = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty";
			   Fav 	+= " FROM Item";
			   Fav 	+= " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)";
			   // S.VanNo and the OnhandQty test sit in WHERE, so items with no StockOnVan row for
			   // this van are dropped, as with an inner join, and so are rows whose OnhandQty is
			   // an empty string.
			   Fav 	+= " WHERE Item.IsCancel = 0 AND S.VanNo = ? AND (S.OnhandQty > 0 AND S.OnhandQty <>'')";
			   List<String> args = new ArrayList<String>();
			   args.add(ByVanNo);
			   if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
			   if("-2".equals(ByClass))
			   {
				   if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
					{
						Fav += " AND Item.CategoryCode = ?";
						args.add(ByCategory);
					}
				
			   }
			   if("-1".equals(ByClass))
			   {
				   if(!"-2".equals(ByCategory))
					{
						if("-1".equals(ByCategory))
						{
							Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
							args.add(ByClass);
							args.add(ByCategory);
						}
						else
						{
							Fav += " AND Item.CategoryCode = ?";
							args.add(ByCategory);
						}
						
					}
				
			   }
			   else
			   {
				   Fav += " AND Item.ClassCode = ?";
				   args.add(ByClass);
				   if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
					{
					   Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					   args.add(ByClass);
					   args.add(ByCategory);
					}
				
			   }
			   
			   if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
			   if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
			   Fav += " AND Item.Approved = 1";
			   Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		Log.i("BB", "Select_Product_VS : "+Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	
	
	}
	
	
	public static Cursor Select_Product_VS_Search_(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the typed search text
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav 	 = "SELECT Item.ItemCode AS _id,"
				+ " Item.ItemCode,Item.ItemDesc ,S.OnhandQty "
				+ "FROM Item "
				+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? "
				+ "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')"; // only items with stock on hand
				if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
				if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
				if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
				Fav += " AND Item.Approved = 1";
				// The text may match anywhere in the code or description. SQLite LIKE ignores case
				// only for ASCII letters.
				Fav += " AND (Item.ItemCode Like('%"+itemL+"%') OR Item.ItemDesc Like('%"+itemL+"%'))";
				Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
	
		Cursor c = db.rawQuery(Fav, new String[] { ByVanNo });
		return c;
	
	
	}
	
	public static Cursor getItemCodeVS_SearchBarcode(String  ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the scanned or typed barcode
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10,UI.Barcode "
	 	    + ",S.OnhandQty "
	 		+ "FROM Item "
	 		+ "INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) "
			+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
			+ "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')"; // only items with stock on hand
		if(iIsCase)
		{
			Fav += " AND Item.IsCase = 1";
		}
		else
		{
			Fav += " AND Item.IsCase = 0";
		}
		if(iIsBottle)
		{
			Fav += " AND Item.ClassCode = '999'";
			Fav += " AND Item.CategoryCode = '999'";
		}
		else
		{
			Fav += " AND Item.ClassCode <> '999'";
			Fav += " AND Item.CategoryCode <> '999'";
		}
		if(iIsFree)
		{
			Fav += " AND Item.Factor10 = 1";
		}
		Fav += " AND Item.Approved = 1";
		// Only an exact barcode matches. The INNER JOIN leaves out items with no UnitOfItem row
		// and gives one row per matching unit.
		Fav += " AND UI.Barcode ='"+itemL+"'";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
	
		// There are no placeholders in this query, so no arguments are passed.
		Cursor c = db.rawQuery(Fav, null);
		return c;
	

	}
	public static Cursor Select_Product_OB(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree) {

		String Fav 	 = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty";
		Fav 	+= " FROM Item";
		// The van test sits in the ON clause, so the list keeps items with no stock on this van,
		// and their OnhandQty is NULL.
		Fav 	+= " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?";
		Fav += " WHERE Item.IsCancel = 0";
		List<String> args = new ArrayList<String>();
		args.add(ByVanNo);
		if(iIsCase)
		{
			Fav += " AND Item.IsCase = 1";
		}
		else
		{
			Fav += " AND Item.IsCase = 0";
		}
		if("-2".equals(ByClass))
		{
			if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(ByCategory);
			}

		}
		if("-1".equals(ByClass))
		{
			if(!"-2".equals(ByCategory))
			{
				if("-1".equals(ByCategory))
				{
					Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					args.add(ByClass);
					args.add(ByCategory);
				}
				else
				{
					Fav += " AND Item.CategoryCode = ?";
					args.add(ByCategory);
				}

			}

		}
		else
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(ByClass);
			if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
			{
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(ByClass);
				args.add(ByCategory);
			}

		}

		if(iIsBottle)
		{
			Fav += " AND Item.ClassCode = '999'";
			Fav += " AND Item.CategoryCode = '999'";
		}
		else
		{
			Fav += " AND Item.ClassCode <> '999'";
			Fav += " AND Item.CategoryCode <> '999'";
		}
		if(iIsFree)
		{
			Fav += " AND Item.Factor10 = 1";
		}
		Fav += " AND Item.Approved = 1";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Log.i("BB", "Select_Product_OB : "+Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;


	}
	

	public static Cursor Select_Product_OB_Search_(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the typed search text
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav 	 = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty";
			   Fav 	+= " FROM Item";
			   Fav 	+= " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?";
			   Fav 	+= " WHERE Item.IsCancel = 0";
			   if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
		
			   if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
			   if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
			   Fav += " AND Item.Approved = 1";
			   // This is a prefix match: "AB" finds "AB12" but not "XAB".
			   Fav += " AND (Item.ItemCode Like('"+itemL+"%') OR Item.ItemDesc Like('"+itemL+"%'))";
			   Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		
		Cursor c = db.rawQuery(Fav, new String[] { ByVanNo });
		return c;
	
	
	}
	
	
	public static Cursor getItemCodeOB_SearchBarcode(String ByClass, String ByCategory,Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the scanned or typed barcode
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav 	 = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,";
			   Fav += "Item.IsCase,Item.Factor10,UI.Barcode ,S.OnhandQty";
			   Fav += " FROM Item INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode)";
			   Fav += " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)";
			   // No stock condition is applied, so items with no stock are listed too.
			   Fav += " WHERE Item.IsCancel = 0";
			   if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
			   if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
			   if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
			   Fav += " AND Item.Approved = 1";
			   Fav += " AND UI.Barcode ='"+itemL+"'";
			   Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	
	
	}

	public static Cursor getItemCodeVS3(String iClass,String iCategoryCode) {
		
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 "
	 	    		+ ",ifnull(S.OnhandQty,0) AS OnhandQty "
	 				+ "FROM Item "
					+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
					+ "WHERE Item.IsCancel = 0";
		List<String> args = new ArrayList<String>();
		
		if("-2".equals(iClass))
		{
			if(!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(iCategoryCode);
			}
			
		}
		else if("-2".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(iClass);
		}
		else if("-1".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		Fav += " AND Item.CategoryCode=?";
		args.add(iCategoryCode);
		Fav += " AND (S.OnhandQty > 0  AND S.OnhandQty <>'')"; // only items with stock on hand
		// The result is always limited to non-case items; this method has no case, bottle or free
		// options.
		Fav += " AND Item.IsCase =0 AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		Log.i("getItemCodeVS3", Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	

	}
	public static Cursor getItemCodeOB3(String iClass,String iCategoryCode) {
		
		// ifnull turns a missing stock row into 0, so 'A01' with no StockOnVan row reads OnhandQty
		// 0 rather than NULL.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ,ifnull(S.OnhandQty,0) AS OnhandQty "
				+ "FROM Item "
				+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
				+ "WHERE Item.IsCancel = 0 AND Item.Approved = 1";
		List<String> args = new ArrayList<String>();

		if("-2".equals(iClass))
		{
			if(!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(iCategoryCode);
			}

		}
		else if("-2".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(iClass);
		}
		else if("-1".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}


		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Log.i("getItemCodeOB3", Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;


	}
	public static Cursor getItemCode3(String iClass,String iCategoryCode) {
		
		// There is no stock join here, so every approved item that is not cancelled is listed
		// without a quantity.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 "
				+ "FROM Item "
				+ "WHERE Item.IsCancel = 0 AND Item.Approved = 1";
		List<String> args = new ArrayList<String>();

		if("-2".equals(iClass))
		{
			if(!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(iCategoryCode);
			}

		}
		else if("-2".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(iClass);
		}
		else if("-1".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}


		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Log.i("getItemCodeOB3", Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;


	}
	



// Query methods that build SQL text for items, stock on van, sales targets and sales reports,
// run each query through the shared database handle and return the resulting cursor.


//region	Item
    public static Cursor getItemCodeOB() {
        // The outer join keeps items with no stock row and reports them with OnhandQty 0; RTRIM
        // lets codes that differ only in trailing spaces match.
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ,ifnull(S.OnhandQty,0) AS OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) WHERE Item.IsCancel = 0 AND Item.IsCase =0 AND Item.Approved = 1 ORDER BY Item.ItemCode";

        // The caller owns the returned cursor and must close it.
        Cursor c = db.rawQuery(Fav, null);
        return c;

    }

    /**
     * Same item filter as getItemCodeOB but without the stock join; IsCase = 0 leaves out case
     * items.
     */
    public static Cursor getItemCode() {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 FROM Item WHERE Item.IsCancel = 0 AND Item.IsCase =0 AND Item.Approved = 1 ORDER BY Item.ItemCode";

        Cursor c = db.rawQuery(Fav, null);
        return c;

    }

    //region SelectProduct_ALL
    public static Cursor SelectProductAll(String ByVanNo,String ByClass, String ByCategory, String byItemCode) {

        // The _id alias is the column name Android's CursorAdapter requires. The correlated
        // subquery yields this van's on-hand quantity, or 0 when the van has no row for the item.
        String Fav =  " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode and vanno =?), 0) AS OnhandQty FROM Item i  WHERE i.IsCancel = 0";
        ArrayList<String> args = new ArrayList<>();
        // Added first because the van placeholder is the first in the text. A null van number
        // binds as the text "null", matches no van, and makes every OnhandQty 0.
        args.add(String.valueOf(ByVanNo));
        // A class of "-2" means no class filter; a category of "-2" or "-1" then means no category filter
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND i.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND i.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND i.ClassCode = ? AND i.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND i.ClassCode = ? AND i.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        Fav += " AND i.Approved = 1 ORDER BY i.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_ALL_Search
    public static Cursor SelectProductAll_Search_Request(String ByVanNo,String ByClass, String ByCategory, String byItemCode) {

        // Prefix match: the search text is bound twice, once for code and once for description.
        // LIKE treats % and _ in it as wildcards and ignores ASCII case.
        String Fav =  " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode "+
                "and vanno =?), 0) AS OnhandQty FROM Item i  WHERE i.IsCancel = 0 AND i.Approved = 1 AND " +
                "(i.ItemCode Like(? || '%') OR i.ItemDesc Like(? || '%')) ORDER BY i.ClassCode,i.CategoryCode,i.ItemCode";

        // Values follow the placeholders: van number, then search text for the code, then for the
        // description.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ByVanNo), String.valueOf(byItemCode), String.valueOf(byItemCode)});
        return c;
    }

    //region SelectProduct_ALL_Search
    public Cursor SelectProductAll_Search(String ByVanNo,String ByClass, String ByCategory, String byItemCode) {

        String Fav =  " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,ifnull(S.OnhandQty, 0) AS OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S " +
                "ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0 AND Item.Approved = 1 AND " +
                "(Item.ItemCode Like(? || '%') OR Item.ItemDesc Like(? || '%')) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(byItemCode), String.valueOf(byItemCode)});
        return c;
    }

    //region SelectProduct_ALL_SearchBarcode
    public static Cursor SelectProductAll_SearchBarcode(String ByClass, String ByCategory, String byItemCode) {

        // The inner join returns one row per unit barcode and leaves out items without any
        // UnitOfItem row; OnhandQty is null when there is no stock row.
        String Fav =  " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,UI.Barcode ,S.OnhandQty FROM Item INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) LEFT OUTER JOIN " +
                "StockOnVan S ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0";
        ArrayList<String> args = new ArrayList<>();

        // An empty barcode adds no filter, so every approved item with a unit is returned; a null
        // one throws a NullPointerException.
        if (byItemCode.length() > 0){
            Fav += "  AND UI.Barcode =?";
            args.add(byItemCode);
        }

        Fav += " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public Cursor SelectStockOnVan(String ByClass, String ByCategory, String iVanNo) {

        // OnhandAmount and DamageAmount are constant 0.00 columns, so the cursor carries those
        // names; they are never computed here.
        String Fav =  "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty " +
                        ",0.00 AS OnhandAmount" +
                        ",0.00 AS DamageAmount " +
                        ",Item.ItemDesc " +
                        ",Item.ClassCode,Item.CategoryCode FROM StockOnVan S INNER JOIN " +
                        "Item ON S.ItemCode = Item.ItemCode WHERE S.VanNo = ?" ;
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(iVanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // Only rows with positive on-hand or damage quantity are listed; zero or negative stock
        // with no damage is left out.
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0)";

        Fav += " ORDER BY S.VanNo,S.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public static Cursor SelectStockOnVan_NEW(String ByClass, String ByCategory, String iVanNo) {

        String Fav =  " SELECT S.ItemCode AS _id, S.ItemCode,Item.ItemDesc,S.OnhandQty,S.DamageQty,S.BuyBackQty " +
                "FROM StockOnVan S INNER JOIN " +
                "Item ON S.ItemCode = Item.ItemCode WHERE S.VanNo = ?" ;
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(iVanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // Unlike SelectStockOnVan, any nonzero on-hand quantity, including a negative one, keeps a
        // row, and a buy-back quantity alone also does.
        Fav += " AND (S.OnhandQty <> 0 OR S.DamageQty > 0 OR S.BuyBackQty > 0)";

        Fav += " ORDER BY S.VanNo,S.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct
    public Cursor SelectProduct(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc," +
                "Item.ClassCode,Item.CategoryCode ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S " +
                "ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0" ;
        ArrayList<String> args = new ArrayList<>();

        // An empty search text adds no filter; otherwise the text may match anywhere in the code
        // or description, and a null text throws a NullPointerException.
        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // Testing S.OnhandQty in WHERE drops items with no stock row at all, since the null from
        // the outer join fails the comparison.
        Fav += " AND (S.OnhandQty > 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_NEW
    public static Cursor SelectProduct_NEW(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty " +
                "FROM Item LEFT OUTER JOIN StockOnVan S " ;
        ArrayList<String> args = new ArrayList<>();

        // Order type "OB" reads stock of the warehouse, the others the stock of the van
        if(Sales.OrderType.toUpperCase().equals("OB")){
            // The van condition sits in the ON clause, so it only selects which stock row joins.
            // Warehouse stock is looked up by matching Sales.WhsCode against the VanNo column.
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.WhsCode));
        }else{
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.VanNo));
        }

        // The join placeholder comes before WHERE, so its value must stay the first entry in args.
        Fav += " WHERE Item.IsCancel = 0 " ;

        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }else if ("-2".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
        }else if ("-1".equals(ByCategory)) {
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }else{
            Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
            args.add(String.valueOf(ByClass));
            args.add(String.valueOf(ByCategory));
        }

        // The <> 0 test keeps items with negative on-hand; items without a stock row for the
        // chosen van are dropped, since their null fails the test.
        Fav += " AND (S.OnhandQty <> 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_Search
    public Cursor SelectProductSearch(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc," +
                "Item.ClassCode,Item.CategoryCode ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S " +
                "ON Item.ItemCode = S.ItemCode WHERE Item.IsCancel = 0" ;
        ArrayList<String> args = new ArrayList<>();

        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }

        Fav += " AND (S.OnhandQty > 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    //region SelectProduct_Search_NEW
    public static Cursor SelectProductSearch_NEW(String ByClass, String ByCategory, String iItemCode) {
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty " +
                "FROM Item LEFT OUTER JOIN StockOnVan S " ;
        ArrayList<String> args = new ArrayList<>();

        if(Sales.OrderType.toUpperCase().equals("OB")){
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.WhsCode));
        }else{
            Fav += "ON Item.ItemCode = S.ItemCode AND S.VanNo = ?";
            args.add(String.valueOf(Sales.VanNo));
        }

        Fav += " WHERE Item.IsCancel = 0 " ;

        if (iItemCode.length() > 0){
            Fav += " AND (Item.ItemCode Like('%' || ? || '%') OR Item.ItemDesc Like('%' || ? || '%'))";
            args.add(iItemCode);
            args.add(iItemCode);
        }

        Fav += " AND (S.OnhandQty <> 0) AND Item.Approved = 1 ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

//endregion Item

//region Target

    public static Cursor SelectSalesTarget(String ByYearMonth, String ByType, String iSalesNo) {

        // The bind order differs from the parameter order: salesman number first, then year-month,
        // then type.
        String Fav =  "SELECT SalesNo,YearMonth,TargetType,TargetCode,TargetQty,TargetUnit,TargetUnitFactor " +
                        ",ActualQty,ActualUnit,ActualUnitFactor,TargetAmt" +
                        ",ActualAmt,TargetPoint,ActualPoint " +
                        "FROM Target WHERE SalesNo = ? AND " +
                        "YearMonth = ? AND TargetType = ? " +
                        "ORDER BY YearMonth,TargetType,TargetCode" ;


        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo), String.valueOf(ByYearMonth), String.valueOf(ByType)});
        return c;
    }

    public static Cursor Select_PromTargetSales(String ByYearMonth, String iSalesNo) {

        String Fav =  " SELECT T.ItemCode,T.ActualAmt ,Item.ItemDesc FROM " +
                "PromTargetSales T LEFT OUTER JOIN Item ON T.ItemCode = Item.ItemCode WHERE T.TargetCode = ?" +
                " AND T.SalesNo = ? ORDER BY T.TargetCode,T.SalesNo,T.ItemCode" ;

        // The year-month argument is matched against TargetCode.
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ByYearMonth), String.valueOf(iSalesNo)});
        return c;
    }

//endregion Target

//region REPORT
    //region REPORT_IncludeFreeItem
    public Cursor Select_SalesReport_TWL_IncludeFreeItem_(String iClassCode, String iFromDate, String iToDate) {
        // Net per order line is NetAmount less the four average discount columns, e.g. 100 - 5 - 2
        // - 3 - 1 = 89. Van sales (VS) count only with status P or R; OB orders count with any
        // status except C.
        String Fav =  " SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty " +
                        ",SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount " +
                        ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName" +
                        ",Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ,'' AS DisplayQty " +
                        "FROM OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderDate BETWEEN ? AND ? AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))" ;
        // Placeholders in text order are the order join dates, the optional class, the refund join
        // dates, the optional class again, then the NOT IN subquery dates; each add below follows
        // that order.
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));

        if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(iClassCode));
        }
        // Refunds count negative; the UNION adds refunded items that were not sold in the period
        Fav += " INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN " +
                "Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode " +
                "INNER JOIN Class ON Item.ClassCode = Class.ClassCode GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName " +

                "UNION " +

                "SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty,SUM(-D.NetAmount) AS NetAmount " +
                ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName" +
                ",Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ,'' AS DisplayQty " +
                "FROM RefundDetail D INNER JOIN " +

                "RefundHeader H ON D.RefundNo = H.RefundNo " +
                "AND H.RefundDate BETWEEN ? AND ?  AND H.RefundStatus <> 'C' INNER JOIN " +

                "Item ON D.ItemCode = Item.ItemCode INNER JOIN " +
                "Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode " +
                "INNER JOIN Class ON Item.ClassCode = Class.ClassCode" ;
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));

        if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
            Fav += " AND Item.ClassCode = ?";
            args.add(String.valueOf(iClassCode));
        }

        // The subquery repeats the order filter of the first branch so both branches agree on
        // which items were sold, and it needs its own two date values.
        Fav += " AND D.ItemCode NOT IN ( SELECT DISTINCT OD.ItemCode FROM OrderDetail OD INNER JOIN OrderHeader OH " +
                "ON OD.OrderNo = OH.OrderNo AND OH.OrderStatus <> 'C' AND OH.OrderDate BETWEEN ? AND ? " +
                "AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%')) ) " +
                "GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName" ;
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));

        // Logs the SQL text with its placeholders, not the bound values.
        Log.i("SQLiteDB", "Select_SalesReport_TWL_IncludeFreeItem="+Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Each subquery sums per item over one salesman's non-cancelled documents in the date range.
     * SUM over no rows yields null, so an item that was only sold gets a null RefundQty and
     * RefundNet, and one only refunded gets a null OrderQty and OrderNet. Refunds stay positive
     * here, so callers subtract them.
     */
    public static Cursor Select_SalesReport_TWL_IncludeFreeItem(String iClassCode, String iFromDate, String iToDate
            , String iSalesNo ,String xSalesInvoice) {

        String Fav =  " SELECT i.ItemCode as ItemCode" +
                        ",i.ItemDesc" +
                        ", i.UnitName as ShortName " +
                        " ,i.ClassCode as ClassCode" +
                        ",Class.ClassName as ClassName" +
                        ",i.CategoryCode as CategoryCode" +
                        ",Category.CategoryName as CategoryName " +

                        " ,(select sum(OrderQty) from OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderType like 'VS%' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R','T')" +
                        " AND H.SalesNo =? AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
                        "where D.ItemCode = i.ItemCode) AS OrderQty " +

                        " ,(select sum(RefundQty) from RefundDetail D INNER JOIN " +
                        "RefundHeader H ON D.RefundNo = H.RefundNo " +
                        "AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?" +
                        " AND H.Refundstatus IN ('P','R','T') AND H.SalesNo =?" +
                        " where D.ItemCode = i.ItemCode) AS RefundQty " +

                        " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderType like 'VS%' AND H.OrderDate BETWEEN ? AND ?" +
                        " AND H.OrderStatus IN ('P','R','T') AND H.SalesNo =? " +
                        " AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
                        "where D.ItemCode = i.ItemCode) AS OrderNet " +

                        " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D INNER JOIN " +
                        "RefundHeader H ON D.RefundNo = H.RefundNo " +
                        "AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?" +
                        " AND H.Refundstatus IN ('P','R','T') AND H.SalesNo =?" +
                        " where D.ItemCode = i.ItemCode) AS RefundNet " +

                        " FROM Item i INNER JOIN " +
                        "Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode " +
                        "INNER JOIN Class ON i.ClassCode = Class.ClassCode  " +
                        "WHERE (i.ItemCode IN (" +
                        "  select Distinct(ItemCode) from OrderDetail D INNER JOIN " +
                        "OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                        " AND H.OrderType like 'VS%' AND H.OrderDate BETWEEN ? AND ?" +
                        " AND H.OrderStatus IN ('P','R','T') AND H.SalesNo =?" +
                        " AND (H.SalesInvoice = ? or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
                        " " +
                        ") " +
                        "  OR i.ItemCode IN (" +
                        "  select Distinct(ItemCode) from RefundDetail D INNER JOIN " +
                        "RefundHeader H ON D.RefundNo = H.RefundNo " +
                        "AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?" +
                        " AND H.Refundstatus IN ('P','R','T') AND H.SalesNo =? " +
                        ")" +
                ") " ;
        // Values must be added in exactly the order the 20 placeholders appear in the text above;
        // the class code, when present, comes last because its placeholder is appended after this
        // list.
        ArrayList<String> args = new ArrayList<>();
        // OrderQty
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        args.add(String.valueOf(xSalesInvoice));
        // RefundQty
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        // OrderNet
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        args.add(String.valueOf(xSalesInvoice));
        // RefundNet
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        // sold items
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));
        args.add(String.valueOf(xSalesInvoice));
        // refunded items
        args.add(String.valueOf(iFromDate));
        args.add(String.valueOf(iToDate));
        args.add(String.valueOf(iSalesNo));

        // The IN ... OR IN clause is wrapped in parentheses, so this class filter applies to sold
        // and refunded items alike.
        if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
            Fav += " AND i.ClassCode = ?";
            args.add(String.valueOf(iClassCode));
        }

        Fav += " ORDER BY i.ClassCode,i.ItemCode" ;

        Log.i("SQLiteDB", "Select_SalesReport_TWL_IncludeFreeItem="+Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

//endregion REPORT


	public static Cursor Select_SalesReport_TWL_ExcludeFreeItem(String iClassCode,String iFromDate,String iToDate,String iSalesNo,String xSalesInvoice) {
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc, i.UnitName as ShortName " +
				" ,i.ClassCode as ClassCode,Class.ClassName as ClassName,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName " +
				" ,(select sum(OrderQty) from OrderDetail D " +
				"INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderType like 'VS%'" +
				" AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
				" where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderQty " +
				" ,(select sum(RefundQty) from RefundDetail D " +
				"INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C'" +
				" AND H.RefundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.Refundstatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"'" +
				" where D.ItemCode = i.ItemCode  and D.Amount > 0) AS RefundQty " +
				" ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D " +
				"INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderType like 'VS%' " +
				"AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
				" where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderNet " +
				" ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D " +
				"INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C'" +
				" AND H.RefundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.Refundstatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' " +
				"where D.ItemCode = i.ItemCode and D.Amount > 0) AS RefundNet " +
				" FROM Item i INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode INNER JOIN Class ON i.ClassCode = Class.ClassCode " +
				" WHERE (i.ItemCode IN (" +
				"  select Distinct(ItemCode) from OrderDetail D " +
				"INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderType like 'VS%'" +
				" AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) and D.IsFree = 0" +
				"  ) " +
				"  OR i.ItemCode IN (" +
				"  select Distinct(ItemCode) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C'" +
				" AND H.RefundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.Refundstatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' and D.Amount > 0 " +
				" )" +
				") ";
		// Class codes -1 and -2 select all classes
		if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
			Fav+=" AND i.ClassCode = '"+iClassCode+"'";
		}
		Fav+=" ORDER BY i.ClassCode,i.ItemCode";

		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor Select_SalesReport_TWL_FreeItem(String iClassCode,String iFromDate,String iToDate,String iSalesNo,String xSalesInvoice) {
		String Fav =
				" select itemcode,itemdesc,classcode,categorycode,shortname,classname,categoryname, sum(qty) as qty, flagfree,freebypromtype,freebypromno " +
				" ,a.actdesc as actdesc,ph.promdesc as promdesc " +
				" from ( " +
				" select i.itemcode,i.itemdesc,i.classcode,i.categorycode,i.unitname as shortname,c.classname,cat.categoryname, sum(d.orderqty) as qty, d.flagfree,d.freebypromtype,d.freebypromno " +
				" from item i " +
				" inner join category cat on i.categorycode = cat.categorycode AND i.classcode = cat.classcode " +
				" inner join class c on i.classcode = c.classcode " +
				" inner join orderdetail d on i.itemcode=d.itemcode " +
				" inner join orderheader h on d.orderno=h.orderno and d.isfree=1 " +
				" AND h.OrderStatus <> 'C' AND H.OrderType like 'VS%'" +
				" AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"'" +
				" AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' " +
				" AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
				" group by i.itemcode " +
				" union " +
				" select i.itemcode,i.itemdesc,i.classcode,i.categorycode,i.unitname as shortname,c.classname,cat.categoryname, -sum(d.refundqty) as qty, od.flagfree,od.freebypromtype,od.freebypromno " +
				" from item i " +
				" inner join category cat on i.categorycode = cat.categorycode AND i.classcode = cat.classcode " +
				" inner join class c on i.classcode = c.classcode " +
				" inner join refunddetail d on i.itemcode=d.itemcode " +
				" inner join refundheader h on d.refundno=h.refundno and d.amount=0 " +
				" AND h.refundStatus <> 'C' AND H.refundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"'" +
				" AND H.refundStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' " +
				" left join orderdetail od on d.itemcode=od.itemcode and d.refinvno=od.orderno and od.isfree=1 " +
				" group by i.itemcode " +
				" ) " +
				" left join activity a on flagfree=a.actcode " +
				" left join promheader ph on freebypromtype=ph.promtype and freebypromno=ph.promno " +
				" group by itemcode,itemdesc,classcode,categorycode,shortname,flagfree,freebypromtype,freebypromno,actdesc,promdesc,classname,categoryname " +
				" having itemcode is not null ";

		if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
			Fav+=" and classcode = '"+iClassCode+"'";
		}
		Fav+=" ORDER BY classcode,itemcode";

		Log.d("BB", "Select_SalesReport_TWL_FreeItem : "+Fav);

		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public Cursor Select_SalesReport_TWL_ExcludeFreeItem_(String iClassCode,String iFromDate,String iToDate) {
        String Fav = "SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty " +
                ",SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount " +
                ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName " +
                ",'' AS DisplayQty" +
                " FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                " AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"'" +
                " AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))" +
                " AND D.IsFree = 0 ";

        if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
            Fav+=" AND Item.ClassCode = '"+iClassCode+"'";
        }
        Fav+=" INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode INNER JOIN Class ON Item.ClassCode = Class.ClassCode " +
                " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName" +
                " UNION" +
                " SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty,SUM(-D.NetAmount) AS NetAmount " +
                ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName " +
                ",'' AS DisplayQty" +
                " FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundDate" +
                " BETWEEN '"+iFromDate+"' AND '"+iToDate+"'  AND H.RefundStatus <> 'C'" +
                " INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
        if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
            Fav+=" AND Item.ClassCode = '"+iClassCode+"'";
        }
        Fav += " AND D.ItemCode NOT IN ("
                + " SELECT DISTINCT OD.ItemCode FROM OrderDetail OD INNER JOIN OrderHeader OH ON OD.OrderNo = OH.OrderNo AND OH.OrderStatus <> 'C'"
                + " AND OH.OrderDate BETWEEN '" + iFromDate + "' AND '" + iToDate + "'"
                + " AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%')) AND OD.IsFree = 0 )"
                + " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";

		Log.i("byDD","Select_SalesReport_TWL_ExcludeFreeItem="+Fav);

		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor Select_TransferReport_TWL(String iClassCode,String iFromDate,String iToDate) {
		String Fav = " SELECT D.ItemCode ,SUM(D.Qty) AS Qty " +
				",Item.ItemDesc,Item.UnitName as ShortName ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName " +
				",SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount " +
				",'' AS DisplayQty" +
				" FROM Transac_Detail D INNER JOIN Transac_Header H ON D.DocNo = H.DocNo AND D.TransacType = H.TransacType " +
				"AND H.DocStatus IN ('F','R')" +
				" AND H.DocDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.TransacType IN ('1')" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
			Fav+=" AND Item.ClassCode = '"+iClassCode+"'";
		}
		Fav+=" GROUP BY D.ItemCode,Item.ItemDesc ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getUnitOfItem(String iItemCode){
		String Fav = "\tSELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
				" FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
				" WHERE UOI.ItemCode ='"+iItemCode+"' ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor Get_UnitCode_Default(String iItemCode){
		String Fav = " SELECT DISTINCT UnitCode FROM UnitOfItem WHERE ItemCode ='"+iItemCode+"' AND UnitStatus = '2'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_UnitCode_DefaultBarcode(String iBarcode){
		String Fav = " SELECT DISTINCT UnitCode FROM UnitOfItem WHERE Barcode ='"+iBarcode+"' AND UnitStatus = '2'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_FreeByPromType(String iOrderNo,String iItemCode,Short iSeq){
		String Fav = " SELECT FreeByPromType FROM OrderDetail WHERE OrderNo='"+iOrderNo+"' AND Seq='"+iSeq+"' AND ItemCode ='"+iItemCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_UnitCode(String iOrderNo,String iItemCode,Short iSeq){
		String Fav = " SELECT DISTINCT UnitCode FROM OrderDetail WHERE OrderNo='"+iOrderNo+"' AND Seq='"+iSeq+"' AND ItemCode ='"+iItemCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_PromGroupDesc(String _groupcode){
		String Fav = " SELECT GroupDesc FROM PromGroup WHERE GroupCode='"+_groupcode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getUnitName(String iPriceListNo,String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) = '"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor getUnitNameBarcode(String iPriceListNo,String iBarcode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) = '"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.Barcode) = '"+iBarcode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor getUnitNameBarcode(String iBarcode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" WHERE RTRIM(UI.Barcode) = '"+iBarcode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor getUnitName_All(String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"'" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Select_UnitOfItem_Order(String iPriceListNo,String iItemCode){
		String Fav =" SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) = '"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Select_UnitOfItem_All(String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"'" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getUnitofItem(String iPriceListNo,String iItemCode,String iUnitCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) ='"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitCode) = '"+iUnitCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		Log.i("byDD", "getUnitofItem"+Fav);

		return  c;
	}

	public static Cursor getUnitofItem(String iItemCode,String iUnitCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitCode) = '"+iUnitCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getSales(String iSalesNo){
		String Fav = " SELECT * FROM Sales";
		if(iSalesNo.equals("")){
			Fav+=" LIMIT 1";
		}else{
			Fav+=" WHERE RTRIM(SalesNo) = '"+iSalesNo+"'";
		}
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getSales_(){
		String Fav = " SELECT * FROM Sales LIMIT 1";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}


	public static Cursor GetSalePlan(String iPlanDate, String SalesNo, String CustNo){
		String Fav = " SELECT * FROM SalesPlan  WHERE PlanDate = '"+iPlanDate+"' AND CustNo = '" +CustNo+"' AND SalesNo= '"+ SalesNo+"'";


		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}





/**
 * Every query runs on the shared static db, so it must already be open before any method is
 * called; a null db throws NullPointerException. Each returned Cursor belongs to the caller, who
 * must close it.
 */

    public static Cursor GetSalePlan(String iPlanDate, String SalesNo, String CustNo, String iVisitDate) {
        Cursor c;
        String Fav = " SELECT * FROM SalesPlan "
                + " WHERE PlanDate = ?"
                + " AND CustNo = ?"
                + " AND SalesNo= ?"
                + " AND VisitDate= ?";
        // Argument order follows the placeholders (PlanDate, CustNo, SalesNo, VisitDate), not the
        // parameter order. String.valueOf on a null String binds the text "null", not SQL NULL, so
        // it matches no real NULL column.
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo), String.valueOf(iVisitDate)});
        return c;
    }

    public static Cursor GetSalePlan_NewCustomer(String iPlanDate, String SalesNo, String CustNo, String iVisitDate, String CustOneTime_DocNo) {
        Cursor c;
        String Fav = " SELECT * FROM SalesPlan "
                + " WHERE PlanDate = ?"
                + " AND CustNo = ?"
                + " AND SalesNo= ?"
                + " AND CustOneTime_DocNo= ?"
                + " AND VisitDate= ?";
        // Bind order here is PlanDate, CustNo, SalesNo, CustOneTime_DocNo, VisitDate, to match the
        // placeholders.
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo), String.valueOf(CustOneTime_DocNo), String.valueOf(iVisitDate)});
        return c;
    }

    public static Cursor Get_Company(String iCompanyID) {
        Cursor c;
        // Only the stored column is right-trimmed. A stored "C01  " matches "C01", but an argument
        // "C01 " matches nothing.
        String Fav = " SELECT CompanyID,CompanyName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Company WHERE RTRIM(CompanyID) = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCompanyID)});
        return c;
    }

    public static Cursor Get_Branch(String iBranchCode) {
        Cursor c;
        // As in Get_Company, trailing spaces are trimmed from the column only.
        String Fav = " SELECT BranchCode,BranchName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Branch WHERE RTRIM(BranchCode) = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iBranchCode)});
        return c;
    }

    public static Cursor GetRouteSync() {
        Cursor c;
        String Fav = " SELECT RouteSync,Port,IPAddress1,IPAddress2,IPSync"
                + " ,PrinterType,PrinterPort FROM tblRouteSync";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor getProductSKU(String iItemCode, Boolean HasStock, Boolean iFree) {
        String Fav;
        Cursor c = null;
        // Boxed flags: a null HasStock or iFree throws NullPointerException on unboxing. When
        // HasStock is true, the filter on StockOnVan.OnhandQty drops items that have no StockOnVan
        // row, because NULL <> 0 is not true. So this branch acts as an inner join, and ifnull
        // only has an effect in the else branch.
        if (HasStock == true) {

            Fav = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,"
                    + "Item.ClassCode,Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,"
                    + "Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode "
                    + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 "
                    + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 "
                    + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty "
                    + ",Item.Mix,Item.IsCase,Item.NoDisc "
                    + "FROM Item LEFT OUTER JOIN StockOnVan "
                    + "ON Item.ItemCode = StockOnVan.ItemCode "
                    + "WHERE Item.ItemCode = ? AND Item.IsCancel = 0 AND StockOnVan.OnhandQty <> 0";
            if (iFree) {
                Fav = Fav + "  AND Item.Factor10 = 1";
            }

            // The Approved filter and ORDER BY are appended after the optional Factor10 clause so
            // that ORDER BY stays the last clause.
            Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ItemCode";

        } else {

            Fav = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,"
                    + "Item.ClassCode,Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,"
                    + "Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode "
                    + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 "
                    + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 "
                    + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty "
                    + ",Item.Mix,Item.IsCase,Item.NoDisc "
                    + "FROM Item LEFT OUTER JOIN StockOnVan "
                    + "ON Item.ItemCode = StockOnVan.ItemCode "
                    + "WHERE Item.ItemCode = ? AND Item.IsCancel = 0 AND Item.Approved = 1 ORDER BY Item.ItemCode";
        }
        // Any exception from the query is swallowed, and the method then returns null instead of a
        // cursor, so callers must check for null.
        try {
            c = db.rawQuery(Fav, new String[]{String.valueOf(iItemCode)});

        } catch (Exception e) {
        }
        return c;
    }

    public static Cursor getOrderHeaderByOrderNo(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT * FROM OrderHeader WHERE OrderNo = ? ORDER BY OrderNo";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCountNo() {
        Cursor c;
        // Newest count first; DISTINCT collapses repeated CountNo values.
        String Fav = " SELECT DISTINCT(CountNo) FROM CountStkHeader ORDER BY CountNo DESC";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxOrderNo(String iUseFormat) {
        Cursor c;
        // Prefix match plus MAX on text compares strings, not numbers. It gives the latest number
        // only while the numeric part is zero-padded to a fixed width: "VS019" sorts above
        // "VS0110". '%' or '_' inside iUseFormat act as wildcards. On no match the cursor still
        // holds one row, with MaxOrderNo NULL.
        String Fav = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H "
                   + "INNER JOIN Customer C ON H.CustNo = C.CustNo "
                   + "WHERE H.OrderType LIKE('VS%') AND H.OrderNo LIKE(? || '%') AND (H.SalesInvoice = '0' or H.SalesInvoice is null or H.SalesInvoice = '') ";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }
    public static Cursor GetMaxTempInvNo(String iUseFormat) {
        Cursor c;
        // Same as GetMaxOrderNo but restricted to customers with PayType 'CR'.
        String Fav = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H "
                + "INNER JOIN Customer C ON H.CustNo = C.CustNo "
                + "WHERE H.OrderType LIKE('VS%') AND C.PayType ='CR' AND H.OrderNo LIKE(? || '%') AND (H.SalesInvoice = '0' or H.SalesInvoice is null or H.SalesInvoice = '') ";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxPreOrderNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(OrderNo) AS MaxOrderNo FROM OrderHeader WHERE OrderType LIKE 'OB%' AND OrderNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxPaymentNo(String iUseFormat) {
        Cursor c;
        // Rows whose IsTemporary is NULL are excluded here as well as from GetMaxPaymentTBNo,
        // because NULL <> '1' is not true.
        String Fav = " SELECT MAX(PaymentNo) AS MaxOrderNo FROM PaymentHeader WHERE IsTemporary <> '1' AND PaymentNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }
    public static Cursor GetMaxPaymentTBNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(PaymentNo) AS MaxOrderNo FROM PaymentHeader WHERE IsTemporary = '1' AND PaymentNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxReturnNo(String iUseFormat) {
        Cursor c;
        // As with payments, a NULL IsTemporary puts a refund in neither this query nor
        // GetMaxReturnTBNo.
        String Fav = " SELECT MAX(RefundNo) AS MaxRefundNo FROM RefundHeader WHERE IsTemporary <> '1' AND RefundNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }
    public static Cursor GetMaxReturnTBNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(RefundNo) AS MaxRefundNo FROM RefundHeader WHERE IsTemporary = '1' AND RefundNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }


    public static Cursor GetMaxTransferNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(H.DocNo) AS MaxDocNo FROM TransMoneyHeader H WHERE H.DocNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxReqNo(String iUseFormat) {
        Cursor c;
        String Fav = " SELECT MAX(ReqNo) AS MaxOrderNo FROM ReqHeader WHERE ReqNo LIKE(? || '%')";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iUseFormat)});
        return c;
    }

    public static Cursor GetMaxCountNo() {
        Cursor c;
        // With no rows the single result is NULL. The same holds for the other MAX queries without
        // a prefix.
        String Fav = " SELECT MAX(CountNo) AS MaxOrderNo FROM CountStkHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxBuyBottleNo() {
        Cursor c;
        String Fav = " SELECT MAX(DocNo) AS MaxOrderNo FROM BottleHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxCaseInsuranceNo() {
        Cursor c;
        String Fav = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseInsuranceHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetMaxCaseRefundNo() {
        Cursor c;
        String Fav = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseRefundHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor HasDetail(String iOrderNo, String iItemCode, String iUnitCode) {
        Cursor c;
        // Matches only paid lines (IsFree '0'). Free lines are looked up with HasDetailFree.
        String Fav = " SELECT * FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND UnitCode = ? AND IsFree = '0'";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return c;
    }

    public static Cursor HasVisitDate(String iSalesNo) {
        Cursor c;
        String Fav = " SELECT * FROM TripSchedule WHERE SalesNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
        return c;
    }

    public static Cursor HasDetailFree(String iOrderNo, String iItemCode, String iUnitCode, String iFlagFree) {
        Cursor c;
        // A free line is identified by FlagFree as well as item and unit, so one item can hold
        // several free lines.
        String Fav = " SELECT * FROM OrderDetail WHERE OrderNo = ? AND ItemCode = ? AND UnitCode = ? AND FlagFree = ? AND IsFree = '1'";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode), String.valueOf(iFlagFree)});
        return c;
    }

    public static Cursor HasOrder(String iPaymentNo) {
        Cursor c;
        // The argument is a payment number: it returns the OrderHeader rows for every InvNo listed
        // on that payment.
        String Fav = " SELECT * FROM OrderHeader WHERE OrderNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo =?)";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
        return c;
    }


    public static Cursor HasReturn(String iPaymentNo) {
        Cursor c;
        // The argument is a payment number. It finds the RefundHeader rows whose RefundNo appears
        // as an InvNo on that payment.
        String Fav = " SELECT * FROM RefundHeader WHERE RefundNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo =?)";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
        return c;
    }


    public static Cursor CheckDetailNoDisc(String iOrderNo) {
        Cursor c;
        // Lists paid lines whose item has NoDisc = 1; Exist_Detail_NoDisc gives only their count.
        String Fav = " SELECT * FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 1";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor CheckCountStock() {
        Cursor c;
        String Fav = " SELECT * FROM CountStkHeader";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor HasDetail(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT * FROM OrderDetail WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor Exist_Detail_NoDisc(String iOrderNo) {
        Cursor c;
        // Always returns one row holding the count, 0 when no paid line uses a NoDisc item.
        String Fav = " SELECT COUNT(D.ItemCode) FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 1";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor Get_PromGroup_AllItem(String iGroupCode) {
        Cursor c;
        String Fav = " SELECT * FROM PromGroup WHERE GroupCode = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iGroupCode)});
        return c;
    }

    public static Cursor ReqHasDetail(String iReqNo) {
        Cursor c;
        String Fav = " SELECT * FROM ReqDetail WHERE ReqNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }

    public static Cursor ReqHasDetail(String iReqNo, String iItemCode, String iUnitCode) {
        Cursor c;
        // The unit is matched on RequestUnitCode.
        String Fav = " SELECT * FROM ReqDetail WHERE ReqNo = ? AND ItemCode = ? AND RequestUnitCode = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return c;
    }

    public static Cursor CountStockHasDetail(String iCountNo) {
        Cursor c;
        String Fav = " SELECT * FROM CountStkDetail WHERE CountNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCountNo)});
        return c;
    }

    public static Cursor HasSurveyTransDetail(String iSurveyNo) {
        Cursor c;
        String Fav = " SELECT * FROM SurveyTransDetail WHERE SurveyNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iSurveyNo)});
        return c;
    }

    public static Cursor HasCallCardTransDetail(String iCallCardNo) {
        Cursor c;
        // The argument is matched against CustStockDetail.CountNo.
        String Fav = " SELECT * FROM CustStockDetail WHERE CountNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCallCardNo)});
        return c;
    }


    public static Cursor GetMaxSeqOrder(String iOrderNo) {
        Cursor c;
        // MAX(Seq) and GetCountSeqOrder differ when Seq has gaps: seqs 1, 2, 5 give MAX 5 but
        // Count 3. With no lines, MAX is NULL while Count is 0.
        String Fav = " SELECT MAX(Seq) AS SQ FROM OrderDetail WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCountSeqOrder(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT Count(*) AS SQ FROM OrderDetail WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCountSeqReq(String iReqNo) {
        Cursor c;
        String Fav = " SELECT Count(*) AS SQ FROM ReqDetail WHERE ReqNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }

    public static Cursor GetLastCaseInsuranceNo() {
        Cursor c;
        // On an empty table this returns no rows, while GetMaxCaseInsuranceNo returns one row
        // holding NULL.
        String Fav = " SELECT DocNo FROM CaseInsuranceHeader ORDER BY DocNo DESC LIMIT 1";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetLastCaseRefundNo() {
        Cursor c;
        // Empty table gives an empty cursor, unlike the single NULL row from GetMaxCaseRefundNo.
        String Fav = " SELECT DocNo FROM CaseRefundHeader ORDER BY DocNo DESC LIMIT 1";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_Header_BillDiscount(String iOrderNo) {
        Cursor c;
        // The five discounts are added in SQL, so if any column is NULL the whole BillDiscount is
        // NULL. Example: 10 + 5 + 0 + 20 + 0 = 35.
        String Fav = " SELECT (ShopTypeDisc + CustDisc + DiscPerAmt + DiscBaht + TotalCoupon) AS BillDiscount FROM OrderHeader WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor SelectCaseInsuranceDetail(String iCaseNo) {
        Cursor c;
        String Fav = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount "
                + ",Item.ItemDesc ,Unit.UnitName FROM CaseInsuranceDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.DocNo = ? ORDER BY D.DocNo,D.Seq";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCaseNo)});
        return c;
    }

    public static Cursor SelectCaseRefundDetail(String iCaseNo) {
        Cursor c;
        String Fav = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount "
                + ",Item.ItemDesc ,Unit.UnitName FROM CaseRefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.DocNo = ? ORDER BY D.DocNo,D.Seq";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCaseNo)});
        return c;
    }

    public static Cursor GetDetailNetAmount_IV(String iOrderNo) {
        Cursor c;
        // Free lines (IsFree = 0 kept) are left out. If no paid lines exist, SUM yields one row
        // with NULL, not 0.
        String Fav = " SELECT SUM(NetAmount) AS SUMNetAmount FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetHeaderTotalAfterDisc(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT TotalAfterDisc FROM OrderHeader WHERE OrderNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetDetailNetAmount_EV(String iOrderNo) {
        Cursor c;
        // Each paid line gives its net less its four allocated discounts. Example: NetAmount 100
        // with 5, 3, 2, 0 gives 90. A NULL in any of the five makes that line's term NULL, and SUM
        // then skips it.
        String Fav = " SELECT SUM(NetAmount - AvgShopTypeDisc - AvgCustDisc - AvgDiscPer - AvgDiscBaht) AS SUMNetAmount FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCaseInsuranceNo(String iOrderNo) {
        Cursor c;
        // DISTINCT with DESC puts the newest document for this RefNo first.
        String Fav = " SELECT DISTINCT(DocNo) FROM CaseInsuranceHeader WHERE RefNo = ? ORDER BY DocNo DESC";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor GetCaseRefundNo(String iOrderNo) {
        Cursor c;
        String Fav = " SELECT DISTINCT(DocNo) FROM CaseRefundHeader WHERE RefNo = ? ORDER BY DocNo DESC";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
        return c;
    }

    public static Cursor SelectInvoice(String iPaymentNo) {
        Cursor c;
        String Fav = " SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo = ?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
        return c;
    }

    public static Cursor SelectInvNo(String iPaymentNo) {
        Cursor c;
        String Fav = " SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo = ? ORDER BY InvNo";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
        return c;
    }

    public static Cursor GetSysConf() {
        Cursor c;
        String Fav = " SELECT * FROM SysConf";
        c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCustomer(String iCustNo) {
        Cursor c;
        String Fav = " SELECT * FROM Customer WHERE CustNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});
        return c;
    }

    public static Cursor GetCustomerPromotion(String iCustNo, String iType) {
        Cursor c;
        String Fav = " SELECT CustNo,DiscSeq,PriceListNo"
                + " ,DiscPromByItem1,DiscPromByItem2,DiscPromByItem3,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3"
                + " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3"
                + " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3"
                + " FROM CustomerPromotion WHERE RTRIM(CustNo) = ? and DiscPromByItem1 =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iType)});
        return c;
    }

    public static Cursor GetReqHeader(String iReqNo) {
        Cursor c;
        String Fav = " SELECT * FROM ReqHeader WHERE ReqNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        return c;
    }

    public static Cursor GetSurveyD(String iSetNo, Integer QuesNo) {
        Cursor c;
        // QuesNo is concatenated rather than bound. A null QuesNo produces "QuesNo=null", which
        // never matches, so the cursor is empty.
        String Fav = " SELECT * FROM SurveyMasterDetail WHERE SetNo =? and QuesNo=" + QuesNo;
        c = db.rawQuery(Fav, new String[]{String.valueOf(iSetNo)});
        return c;
    }

    public static Cursor GetSurveyTran(String SalesNo, String SurveyDate, String CustNo, String SetNo, Integer QuesNo) {
        Cursor c;
        // Only QuesNo is concatenated; the four bound values follow the order of the placeholders.
        String Fav = " SELECT * FROM SurveyTransac WHERE SalesNo =? and SurveyDate=? and CustNo=? and SetNo=? and QuesNo=" + QuesNo;
        c = db.rawQuery(Fav, new String[]{String.valueOf(SalesNo), String.valueOf(SurveyDate), String.valueOf(CustNo), String.valueOf(SetNo)});
        return c;
    }

    public static Cursor GetSurveyTran(String SurveyNo, String SetNo, Integer QuesNo) {
        Cursor c;
        String Fav = " SELECT * FROM SurveyTransDetail WHERE SurveyNo =? and SetNo=? and QuesNo=" + QuesNo;
        c = db.rawQuery(Fav, new String[]{String.valueOf(SurveyNo), String.valueOf(SetNo)});
        return c;
    }

    public static Cursor GetSurveyTranH(String SurveyNo) {
        Cursor c;
        String Fav = " SELECT * FROM SurveyTransHeader WHERE SurveyNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(SurveyNo)});
        return c;
    }

    public static Cursor GetCustStockH(String CountNo) {
        Cursor c;
        String Fav = " SELECT * FROM CustStockHeader WHERE CountNo =?";
        c = db.rawQuery(Fav, new String[]{String.valueOf(CountNo)});
        return c;
    }


// Static helpers that build SQL queries for promotions, discounts, items, units and stock on van,
// then run them against the shared database.


    /**
     * Returns the customer's promotion slots: discount, free item and direct ship, each by item
     * and by group, three of each. RTRIM ignores trailing spaces in the stored CustNo, but the
     * argument is not trimmed, so callers must pass it without padding.
     */
    public static Cursor GetCustomerPromotion(String iCustNo) {
        String Fav = " SELECT CustNo,DiscSeq,PriceListNo " +
                ",DiscPromByItem1,DiscPromByItem2,DiscPromByItem3" +
                ",DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3 " +
                ",FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3" +
                ",FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3 " +
                ",DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3" +
                ",DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3" +
                " FROM CustomerPromotion " +
                "WHERE RTRIM(CustNo) = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});

        return c;
    }

    public static Cursor GetShopTypeDiscSeq(String ShopTypeCode) {
        String Fav = " SELECT DiscSeq FROM ShopType WHERE ShopTypeCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ShopTypeCode)});

        return c;
    }

    public static Cursor GetPromotionByShopType(String iShopType) {
        String Fav = " SELECT DiscSeq" +
                ",DiscPromByItem1,DiscPromByItem2,DiscPromByItem3" +
                " ,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3" +
                " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3" +
                " ,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3" +
                " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3" +
                " ,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3" +
                " FROM ShopType" +
                " WHERE ShopTypeCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iShopType)});

        return c;
    }

    /**
     * Same row as GetCustomerPromotion, limited to DiscSeq and PriceListNo.
     */
    public static Cursor GetCustomerDiscount(String iCustNo) {
        String Fav = " SELECT CustNo,DiscSeq,PriceListNo " +
                "FROM CustomerPromotion " +
                "WHERE RTRIM(CustNo) = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});

        return c;
    }

    public static Cursor GetPromotionHeader(String PromType, String PromNo, String strToday) {
        // A header is active when strToday falls between StartDate and EndDate, both ends
        // included, or when Alway = 1. strToday must use the same date format as the stored
        // columns, or the BETWEEN comparison gives wrong matches. Unapproved headers never come
        // back.
        String Fav = " SELECT PromType,PromNo,PromDesc,StartDate,EndDate,Alway,Priority " +
                "FROM PromHeader " +
                "WHERE PromType = ?" +
                " AND PromNo = ?" +
                " AND (? BETWEEN StartDate AND EndDate OR Alway = 1)" +
                " AND Approved = 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromType), String.valueOf(PromNo),
                String.valueOf(strToday)});

        return c;
    }

    public static Cursor GetPromotionItem(String PromType, String PromNo, String PromCode) {
        String Fav = " SELECT PromType,PromNo,PromCode,BreakBy,DiscFor,PerPC" +
                " FROM PromItem" +
                " WHERE PromType = ?" +
                " AND PromNo = ?" +
                " AND PromCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromType), String.valueOf(PromNo),
                String.valueOf(PromCode)});

        return c;
    }

    public static Cursor GetDiscSeqHeader(String DiscSeq, String DiscType) {
        String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate" +
                " FROM DiscSeqHeader" +
                " WHERE DiscSeq = ?" +
                " AND DiscType = ?" +
                " AND Approved = 1";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(DiscSeq), String.valueOf(DiscType)});

        return c;
    }

    /**
     * Promotion.DiscSeqHeader must be loaded first. Its BreakBy picks the break filter and its
     * DiscSeq is the first bind value; no parameter supplies it. BreakBy must not be null, because
     * toUpperCase is called on it.
     */
    public static Cursor GetDiscSeqDetail(String Promotion1, Integer Qty, Double Amount) {
        String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty" +
                ",DiscAmt,DiscPer" +
                " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor" +
                " FROM DiscSeqDetail" +
                " WHERE DiscSeq = ?" +
                " AND Promotion = ?";
        // With BreakBy Q, only steps whose quantity threshold is reached come back; with A, only
        // amount thresholds. Any other value adds no filter, so every step of the sequence is
        // returned. A null Qty or Amount becomes "<= null", which matches no rows.
        if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakAmt <= " + Amount;
        }
        // The highest reached step comes first, so the first row is the one to apply. Example: Q
        // with BreakQty 10, 20 and 50 and Qty 25 returns the 20 and 10 steps, 20 first.
        Fav += " ORDER BY Step DESC ";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq),
                String.valueOf(Promotion1)});

        return c;
    }

    /**
     * Unlike GetDiscSeqHeader, this has no DiscType filter and returns DiscType so the caller can
     * tell the rows apart.
     */
    public static Cursor GetDiscSeqHeader_New(String DiscSeq) {
        String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate,DiscType" +
                " FROM DiscSeqHeader" +
                " WHERE DiscSeq = ?" +
                " AND Approved = 1";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(DiscSeq)});

        return c;
    }

    /**
     * Same rules as GetDiscSeqDetail, but without the Promotion filter, so steps of every
     * promotion in the sequence come back together.
     */
    public static Cursor GetDiscSeqDetail_New(Integer Qty, Double Amount) {
        String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty" +
                ",DiscAmt,DiscPer " +
                ",FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor" +
                " FROM DiscSeqDetail" +
                " WHERE DiscSeq = ?";
        if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakAmt <= " + Amount;
        }
        Fav += " ORDER BY Step DESC ";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq)});

        return c;
    }

    /**
     * Promotion.PromotionItem must be loaded first. It supplies BreakBy and all three bind values.
     */
    public static Cursor GetPromotionStep(Integer Qty, Double Amount) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ",Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ?";

        // BreakBy is compared case-sensitively here, unlike the DiscSeq queries. A lowercase q or
        // a adds no filter and returns every step.
        if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakAmt <= " + Amount;
        }

        Fav += " ORDER BY Step DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.PromotionItem.PromType),
                String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode)});

        return c;
    }

    /**
     * Fetches one known step. StepNo is written into the SQL as a quoted literal, and a null
     * StepNo becomes the text 'null'.
     */
    public static Cursor GetPromotionStep(String PromotionType, String PromotionNo, String PromotionCode, Short StepNo) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ", Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ? " +
                "AND Step = '" + StepNo + "' " +
                "ORDER BY Step";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromotionType), String.valueOf(PromotionNo),
                String.valueOf(PromotionCode)});

        return c;
    }

    public static Cursor GetPromotionStep(Integer Qty, String UnitCode, Double Amount) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ", Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ?";

        if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakAmt <= " + Amount;
        }

        Fav += " ORDER BY Step DESC";

        // Writes the full SQL text, with the threshold values, to the log.
        Log.i("byDD", "GetPromotionStep step:"+Fav);

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.PromotionItem.PromType),
                String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode)});

        return c;
    }

    /**
     * Lets every item in the Item table act as a member of iGroupCode. The result has the same
     * columns as Select_PromotionGroupItem, so callers can read either one. GROUP BY keeps one row
     * per item code, and MinimumOrder is always 0.
     */
    public static Cursor Select_PromotionGroupItem_AllItem(String iGroupCode) {
        String Fav = " SELECT ? AS GroupCode,Item.ItemCode,0 AS MinimumOrder" +
                " FROM Item GROUP BY Item.ItemCode ORDER BY Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iGroupCode)});

        return c;
    }

    public static Cursor Select_PromotionGroupItem(String iGroupCode) {
        String Fav = " SELECT GroupCode,ItemCode,MinimumOrder" +
                " FROM PromGroupItem" +
                " WHERE GroupCode = ?" +
                " ORDER BY GroupCode,ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iGroupCode)});

        return c;
    }

    /**
     * BigUnit == 1 unboxes the Short, so a null BigUnit throws.
     */
    public static Cursor GetPromotionStepBigUnit(Short BigUnit, Integer Qty, String UnitCode, Double Amount) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ", Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ?";

        if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
            // Big unit: compare the break quantity converted into the break unit
            if (BigUnit == 1) {
                // Qty is in break units here, so BreakQty is first divided by BreakUnitFactor.
                // Example: BreakQty 24 with factor 12 is 2, which Qty 2 reaches. SQLite divides
                // integer columns as integers (30 / 12 = 2). A factor of 0 gives NULL, which drops
                // the step.
                Fav += " AND (BreakQty / BreakUnitFactor) <= " + Qty;
            } else {
                Fav += " AND BreakQty <= " + Qty;
            }
        } else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakAmt <= " + Amount;
        }

        Fav += " ORDER BY Step DESC";

        Log.i("byDD", "GetPromotionStepBigUnit :"+Fav);

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.PromotionItem.PromType),
                String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode)});

        return c;
    }

    /**
     * At most the row for one item on one van, including broken-forward and damage figures.
     */
    public static Cursor Get_StockOnVan(String iVanNo, String iItemCode) {
        String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty" +
                " FROM StockOnVan" +
                " WHERE VanNo = ?" +
                " AND ItemCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)});

        return c;
    }

    /**
     * The inner join drops stock rows whose item is not in Item.
     */
    public static Cursor SelectStockOnVan(String iVanNo) {
        String Fav = " SELECT S.VanNo,S.ItemCode,S.PackSize,S.OnhandQty,S.OnhandAmt " +
                ",Item.Cost,Item.Price,Item.PackSize AS ItemPackSize " +
                " FROM StockOnVan S" +
                " INNER JOIN Item ON S.ItemCode = Item.ItemCode" +
                " WHERE S.VanNo = ?" +
                " ORDER BY S.VanNo,S.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iVanNo)});

        return c;
    }

    /**
     * The left join keeps an item that has no stock row, with OnhandQty 0. The join has no van
     * condition, so each StockOnVan row for the item gives its own result row. Cancelled or
     * unapproved items return nothing.
     */
    public static Cursor GetProductSKU(String iItemCode) {
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode" +
                ",Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus" +
                ",Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode " +
                ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 " +
                ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 " +
                ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty " +
                ",Item.Mix,Item.IsCase,Item.NoDisc" +
                " FROM Item " +
                "LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode " +
                " WHERE Item.ItemCode = ?" +
                " AND Item.IsCancel = 0" +
                " AND Item.Approved = 1" +
                " ORDER BY Item.ItemCode ";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iItemCode)});

        return c;
    }

    /**
     * Lists units no larger than iUnitFactor, largest first. Ties go to the higher UnitStatus.
     * Example: units of factor 1, 6 and 24 with iUnitFactor 12 list 6, then 1.
     */
    public static Cursor SelectUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
        String Fav = " SELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
                " FROM UnitOfItem UOI" +
                " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
                " WHERE UOI.ItemCode = ?" +
                " AND UOI.UnitFactor <= " + iUnitFactor +
                " ORDER BY UOI.UnitFactor DESC, UOI.UnitStatus DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});

        return c;
    }

    public static Cursor SelectForDiscountGroup(String OrderNo, String ItemCode, Boolean DiscItem, Boolean FreeItem, Boolean FreeGroup) {
        // Mixed items are matched through FlagFree instead of their own item code
        String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor" +
                " ,(D.Amount-D.ItemDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS Amount" +
                " ,D.FreeBy,D.FreeByPromType " +
                ",Item.VatStatus,Item.NoDisc, Item.Factor6 " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = Item.ItemCode " +
                "WHERE D.OrderNo = ? " +
                "AND (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = ? " +
                "AND D.IsFree = 0";

        // Each flag drops lines already claimed by that promotion kind. Any of these conditions
        // also drops lines whose FreeBy is NULL, because a comparison with NULL is never true.
        if (DiscItem) {
            Fav += " AND D.FreeBy <> 'DCI'" ;
        }
        // NOT IN here filters the same as the two separate checks below.
        if (FreeItem && FreeGroup) {
            Fav += " AND D.FreeBy NOT IN ('FRI','FRG')";
        } else {
            if (FreeItem) {
                Fav += " AND D.FreeBy <> 'FRI'" ;
            }
            if (FreeGroup) {
                Fav += " AND D.FreeBy <> 'FRG'" ;
            }
        }

        Fav += " ORDER BY D.Seq,D.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});

        return c;
    }

    public static Cursor SelectForFreeItem(String OrderNo, Boolean DiscItem, Boolean DiscGroup, Boolean FreeGroup) {
        // SuperSKU repeats ItemCode so this has a column shape other readers share. Amount is net
        // of item discount and averaged group discount only.
        String Fav = " SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor " +
                ",(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount " +
                ",D.FreeBy,D.FreeByPromType " +
                ",Item.VatStatus,Item.NoDisc, Item.Factor6 " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = ? " +
                "AND D.IsFree = 0";

        if (DiscItem) {
            Fav += " AND D.FreeBy <> 'DCI'" ;
        }
        if (DiscGroup) {
            Fav += " AND D.FreeBy <> 'DCG'" ;
        }
        if (FreeGroup) {
            Fav += " AND D.FreeBy <> 'FRG'" ;
        }

        Fav += " ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});

        return c;
    }

    /**
     * Picks a single unit: the largest factor not above iUnitFactor, then the higher UnitStatus,
     * then UnitCode, so the choice is stable.
     */
    public static Cursor GetUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
        String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost " +
                ",Unit.UnitName " +
                "FROM UnitOfItem UOI " +
                "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
                "WHERE UOI.ItemCode = ? " +
                "AND UOI.UnitFactor <= " + iUnitFactor + " " +
                "ORDER BY UOI.UnitFactor DESC, UOI.UnitStatus DESC, UOI.UnitCode LIMIT 1";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});

        return c;
    }

    /**
     * Default units are those with UnitStatus 2, largest factor first. The stored ItemCode is
     * trimmed; the argument is not.
     */
    public static Cursor Get_DefaultUnit(String ItemCode){
        String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName " +
                "FROM UnitOfItem UOI " +
                "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
                "WHERE RTRIM(UOI.ItemCode) = ? " +
                "AND UOI.UnitStatus = 2 " +
                "ORDER BY UOI.UnitFactor DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});

        return c;
    }

    /**
     * Same filter as Get_DefaultUnit, also matched by trimmed unit name.
     */
    public static Cursor Get_UnitCode(String ItemCode, String Unitname){
        String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName " +
                "FROM UnitOfItem UOI " +
                "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
                "WHERE RTRIM(UOI.ItemCode) = ? " +
                "AND RTRIM(Unit.UnitName) = ? " +
                "AND UOI.UnitStatus = 2 " +
                "ORDER BY UOI.UnitFactor DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode), String.valueOf(Unitname)});

        return c;
    }

    public static Cursor Select_Detail_PPL(String OrderNo,String ItemCode) {
        String Fav = "SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor " +
                ",D.Cost,D.Price,D.Amount " +
                ",D.FreeBy,D.FreeByPromType " +
                ",Item.VatStatus,Item.NoDisc " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = ? " +
                "AND D.ItemCode = ? " +
                "AND D.IsFree = 0 " +
                "ORDER BY D.Seq,D.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});

        return c;
    }

    public static Cursor GetUnitOfItem(String ItemCode,String iUnitCode) {
        String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
                " ,Unit.UnitName" +
                " FROM UnitOfItem UOI" +
                " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
                " WHERE UOI.ItemCode = ?" +
                " AND UOI.UnitCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode), String.valueOf(iUnitCode)});

        return c;
    }

    public static Cursor GetUnitOfItem(String iPriceListNo, String ItemCode,String iUnitCode) {
        // Falls back to the item's own unit price when the price list has no entry
        String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost" +
                " ,ifnull(PL.UnitPrice,UI.UnitPrice) AS PriceList" +
                " ,ifnull(PL.UnitPrice,UI.UnitCost) AS PriceListCost" +
                " ,Unit.UnitName" +
                " FROM UnitOfItem UI" +
                " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
                " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = ?" +
                " WHERE RTRIM(UI.ItemCode) = ?" +
                " AND RTRIM(UI.UnitCode) = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPriceListNo), String.valueOf(ItemCode),
                String.valueOf(iUnitCode)});

        return c;
    }

/**
 * Static query and update helpers over the shared database in db, which must be open before any
 * method is called. Each returned Cursor belongs to the caller, who must close it.
 */


	public static Cursor GetBigUnit(String ItemCode){
		String Fav =" SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
				 "WHERE UOI.ItemCode = ? ORDER BY UOI.UnitFactor DESC";
		// The first row is the unit with the largest UnitFactor. String.valueOf turns a null code
		// into the text "null", which is then bound as the value.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});
		return c;
	}

	public static Cursor SelectPromotionGroup(String PromType , String PromNo){
    	// DISTINCT applies to the whole selected row, not only to PromCode, despite the
    	// parentheses.
    	String Fav =" SELECT DISTINCT(PromCode) ,GroupDesc,MinimumSKU,BigUnit,EqualPackSize FROM PromItem INNER JOIN PromGroup ON PromCode = GroupCode " +
    			"WHERE PromType = ? AND PromNo = ? ORDER BY PromCode";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromType), String.valueOf(PromNo)});
		return c;
    }

    /**
     * ifnull turns the empty sums of items with no order lines into 0, and every item in Item gets
     * one row.
     */
    public static Cursor Select_PromGroupItem_AllItem(String PromCode ,String OrderNo ){
    	// PromCode is bound into the query as the value of the GroupCode column
    	String Fav ="SELECT Item.ItemCode,? AS GroupCode,0 AS MinimumOrder ,ifnull(SUM(D.OrderQty),0) AS SumOrderQty ,ifnull(SUM(D.Amount),0) AS SumAmount FROM Item LEFT OUTER JOIN OrderDetail D ON Item.ItemCode = D.ItemCode " +
    			"AND D.OrderNo = ? AND D.IsFree = 0 GROUP BY Item.ItemCode ORDER BY Item.ItemCode";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromCode), String.valueOf(OrderNo)});
		return c;
    }
    public static Cursor Select_PromGroupItem_PPL(String PromCode ,String OrderNo){
    	// The LEFT JOIN keeps group items that have no order lines, and for them the sums come
    	// back NULL, not 0. The group filter is in HAVING, after the ? in the ON clause, so
    	// OrderNo must be bound first.
    	String Fav ="SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder ,SUM(D.OrderQty) AS SumOrderQty  ,SUM(D.Amount) AS SumAmount FROM PromGroupItem PGI LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode " +
    			"AND D.OrderNo = ? AND D.IsFree = 0 GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? ORDER BY PGI.ItemCode";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
		return c;
    }

    public static Cursor SelectPromotionGroupItemForDirectShip(String PromCode ,String OrderNo , Boolean UsePriority){
        String Fav  = "  SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder ,SUM(D.OrderQty) AS SumOrderQty  ,SUM(D.Amount) AS SumAmount FROM PromGroupItem PGI LEFT OUTER JOIN OrderDetail D ON " +
                "PGI.ItemCode = D.ItemCode  AND D.OrderNo = ? AND D.IsFree = 0";
        if (UsePriority){
            // When UsePriority is true, only order lines whose ItemPoint is 0 are counted.
            Fav += " AND D.ItemPoint = 0";
        }
        Fav +=" GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? ORDER BY PGI.GroupCode,PGI.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
        return c;
    }

    public static Cursor SelectDetailForDirectShipPromotionGroup(String OrderNo, String ItemCode ,Boolean UsePriority){
        String Fav  = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor ,(D.Amount) AS Amount ,Item.VatStatus FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = ? AND D.ItemCode = ? AND D.IsFree = 0";
        if (UsePriority){
            Fav += " AND D.ItemPoint = 0";
        }
        Fav += " ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});
        return c;
    }

    public static Cursor SelectDiscSeqDetail(String iPromotion ,Integer Qty , Double Amount){
    	    	String Fav =" SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor FROM DiscSeqDetail " +
    				"WHERE DiscSeq = ? AND Promotion = ? ORDER BY Step";
    	    	// DiscSeq is read from the static Promotion.DiscSeqHeader, so it must be set
    	    	// before this call.
    	    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(iPromotion)});
    			return c;

    }

    public static Cursor SelectDetailByFreeProm(String iOrderNo ,String iFreeByPromType ,String iFreeByPromNo ,String iFreeByPromCode ,Integer iFreeByStepNo){
    	String Fav =" SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor ,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo ,Item.ItemDesc,"+
					"Item.VatStatus ,Unit.UnitName FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.OrderNo = ? AND IsFree = 1 AND D.FreeByPromType = ? " +
					"AND D.FreeByPromNo = ? AND D.FreeByPromCode = ? AND D.FreeByStepNo = "+ iFreeByStepNo +"" +
					" ORDER BY D.Seq,D.ItemCode";
			Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iFreeByPromType),
					String.valueOf(iFreeByPromNo), String.valueOf(iFreeByPromCode)});
			return c;

    }

    public static Cursor Select_DiscSeqDetail(String iPromotion ,Integer Qty , Double Amount){
    	String Fav =" SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor FROM DiscSeqDetail " +
   				"WHERE DiscSeq = ? And Promotion = ?" ;
    	 		
    			// A null BreakBy throws before the query runs. Any value other than Q or A adds no
    			// break filter, so every step of the sequence is returned.
    			if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
    	 		{
    	 			// Qty is written into the SQL text, so a null Qty gives "BreakQty <= null",
    	 			// which matches no row.
    	 			Fav +=" AND BreakQty <= " + Qty;
    	 		}

    	 		else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
    	 		{
    	 			Fav +=" AND BreakAmt <= " + Amount;
    	 		}
    	 		
    			// Steps come highest first, so the first row is the highest break reached. With
    			// BreakQty 10, 20 and 50 and Qty 25, only steps 10 and 20 match and the first row
    			// is the 20 step.
    			Fav += " ORDER BY Step DESC";

    			Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(iPromotion)});
    			return c;
    }

    /**
     * Same as Select_DiscSeqDetail, but covers every promotion in the current DiscSeq.
     */
    public static Cursor Select_DiscSeqDetail_New(Integer Qty , Double Amount){
       	String Fav =" SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor FROM DiscSeqDetail " +
       				 "WHERE DiscSeq = ?";

       	    		if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
       	     		{
       	     			Fav +=" AND BreakQty <= " + Qty;
       	     		}

       	     		else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
       	     		{
       	     			Fav +=" AND BreakAmt <= " + Amount;
       	     		}

       	    			Fav += " ORDER BY Step DESC";

       	    			Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq)});
       	    			return c;
        }

    public static Cursor SelectDetailForShopTypeDisc(String OrderNo){
    	// NetAmount is Amount less all four discounts, e.g. 100 - 5 - 3 - 2 - 0 = 90. Free lines
    	// and items marked NoDisc are left out.
    	String Fav = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus ,(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) as NetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
				     "WHERE D.OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 0";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});
		return c;
    }


	public static Cursor SelectDetailForCustomerDisc(String OrderNo){
		String Fav = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus ,D.NetAmount ,D.Cost,Item.Factor6 FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
				"WHERE D.OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 0";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});
		return c;
	}

    /**
     * When I.Mix is 1, order lines are matched on D.FlagFree instead of D.ItemCode, and
     * SUM(distinct) adds each quantity value once, so lines of 2, 2 and 3 give 5, not 7. SumAmount
     * here subtracts ItemDisc, FreeItemDisc and FreeAvgGroupDisc but not AvgGroupDisc.
     */
    public static Cursor SelectPromGroupItemForDisc(String PromCode ,String OrderNo ,Boolean DiscItem  ,Boolean FreeItem ,Boolean FreeGroup){
    	String Fav  = " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder ,(CASE WHEN I.Mix=1 THEN SUM(distinct D.OrderQty) ELSE SUM(D.OrderQty) END) AS SumOrderQty ,SUM(D.Amount-D.ItemDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS SumAmount";
    	Fav += " FROM PromGroupItem PGI LEFT JOIN Item I ON PGI.ItemCode = I.ItemCode  LEFT JOIN OrderDetail D ON PGI.ItemCode = (CASE WHEN I.Mix=1 THEN D.FlagFree ELSE D.ItemCode END)"+
    	  		" AND D.OrderNo = ? AND D.IsFree = 0" ;

    	    	// These filters sit in the ON clause, so they drop order lines, not group items. A
    	    	// line whose FreeBy is NULL also fails the <> test and is left out.
    	    	if (DiscItem){
    	    		Fav +=	" AND D.FreeBy <> 'DCI'" ;
    	    	}
    	    	// When both flags are set, NOT IN covers the FRI and FRG cases together.
    	    	if (FreeItem && FreeGroup){
    	    		Fav += " AND D.FreeBy NOT IN ('FRI','FRG')";
    	    	}else{
    	    		if (FreeItem){
    	    			Fav +=" AND D.FreeBy <> 'FRI'";
    	    		}
    	    		if (FreeGroup){
    	    			Fav +=" AND D.FreeBy <> 'FRG'";
    	    		}
    	    	}


    	    	Fav	+= " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? " +
    	    	  "ORDER BY PGI.GroupCode,PGI.ItemCode";

    	    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
    			return c;
    }


    public static Cursor SelectPromGroupItemForFree(String PromCode ,String OrderNo ,
    		Boolean DiscItem , Boolean DiscGroup ,Boolean FreeItem){
    	// SumAmount here subtracts AvgGroupDisc but not FreeAvgGroupDisc, unlike
    	// SelectPromGroupItemForDisc.
    	String Fav =  " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder ,(CASE WHEN I.Mix=1 THEN SUM(distinct D.OrderQty) ELSE SUM(D.OrderQty) END) AS SumOrderQty ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc) AS SumAmount";
    	Fav	+= " FROM PromGroupItem PGI LEFT JOIN Item I ON PGI.ItemCode = I.ItemCode  LEFT JOIN OrderDetail D ON PGI.ItemCode = (CASE WHEN I.Mix=1 THEN D.FlagFree ELSE D.ItemCode END)"+
    	  		" AND D.OrderNo = ? AND D.IsFree = 0" ;

    	if (DiscItem){
    		Fav +=	" AND D.FreeBy <> 'DCI'";
    	}
    	if (DiscGroup){
    		Fav += " AND D.FreeBy <> 'DCG'";
    	}
    	if (FreeItem){
			Fav +=" AND D.FreeBy <> 'FRI'";
		}

    	Fav	+= " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? " +
    	  "ORDER BY PGI.GroupCode,PGI.ItemCode";

    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
		return c;
    }


    public static Cursor SelectForFreeGroup(String OrderNo , String ItemCode , Boolean DiscItem , Boolean DiscGroup , Boolean FreeItem){
       	// Mix items join on D.FlagFree, and the ItemCode argument is compared against that same
       	// expression.
       	String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS Amount ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc, Item.Factor6 FROM OrderDetail D INNER JOIN Item ON (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = Item.ItemCode "+
						 "WHERE D.OrderNo = ? AND (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = ? AND D.IsFree = 0";

       	   	 	if (DiscItem)
        			{
        				Fav += " AND D.FreeBy <> 'DCI'";
        			}
        			if (DiscGroup)
        			{
        				Fav += " AND D.FreeBy <> 'DCG'";
        			}
        			if (FreeItem)
        			{
        				Fav += " AND D.FreeBy <> 'FRI'";
        			}

        			Fav += " ORDER BY D.Seq,D.ItemCode";

        	    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});
        			return c;
    }

    public static boolean UpdateStockOnVanOLD(Context context ,Boolean InCrease , String VanNo , String ItemCode ,Integer Qty){
      	Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
      	try {
      		// cv starts empty, so reading OnhandQty from it fails and the method returns false
      		ContentValues cv = new ContentValues();
      		if (InCrease){
      			cv.put("OnhandQty" , cv.getAsInteger("OnhandQty") + Qty);
      		}else{
      			cv.put("OnhandQty" , cv.getAsInteger("OnhandQty") - Qty);
      		}
            String sqlwhere ="VanNo = ? AND ItemCode = ?";
            cv.put("last_modified", lastmodifile);
            Record  = (db.update("StockOnVan",cv,sqlwhere, new String[]{String.valueOf(VanNo), String.valueOf(ItemCode)})>0);
        	} catch (Exception e) {
        		Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + e.toString());
        		Record = false;
        	}

      	return Record;
    }

	/**
	 * Writes an absolute value worked out from the caller's iOnhandQty, not the stored value, so
	 * the caller must pass the current quantity. Stock 10 with Qty 3 and InCrease true stores 13.
	 * Returns true only if a row was updated. A missing row gives false and nothing is inserted. A
	 * null quantity throws while unboxing, is caught and gives false.
	 */
	public static boolean UpdateStockOnVan(Context context,Boolean InCrease, String VanNo,
			String ItemCode,Integer iOnhandQty, Integer Qty) {
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			if (InCrease) {
				cv.put("OnhandQty",  iOnhandQty + Qty);
			} else {
				cv.put("OnhandQty",  iOnhandQty - Qty);
			}
			String sqlwhere = "VanNo = ? AND ItemCode = ?";
			cv.put("last_modified", lastmodifile);
			Record = (db.update("StockOnVan", cv, sqlwhere,
					new String[]{String.valueOf(VanNo), String.valueOf(ItemCode)}) > 0);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + e.toString());
			Record = false;
		}
		Log.i("byDD", "Record=" + Record);
		return Record;
	}

	/**
	 * Same rule as UpdateStockOnVan, applied to BuyBackQty.
	 */
	public static boolean UpdateStockOnVan_BuyBack(Context context,Boolean InCrease, String VanNo,
			String ItemCode,Integer xBuyBackQty, Integer Qty) {
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			if (InCrease) {
				cv.put("BuyBackQty",  xBuyBackQty + Qty);
			} else {
				cv.put("BuyBackQty",  xBuyBackQty - Qty);
			}
			String sqlwhere = "VanNo = ? AND ItemCode = ?";
			cv.put("last_modified", lastmodifile);
			Record = (db.update("StockOnVan", cv, sqlwhere,
					new String[]{String.valueOf(VanNo), String.valueOf(ItemCode)}) > 0);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + e.toString());
			Record = false;
		}
		Log.i("byDD", "Record=" + Record);
		return Record;
	}

    /**
     * The new quantity is worked out from the static Products.OnhandQty, not from the stored row.
     */
    public static boolean UpdateCaseStock(Context context ,Boolean InCrease , String CustNo , String ItemCode ,Integer CaseQty){
      	Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
      	try {
      		ContentValues cv = new ContentValues();
      		if (InCrease){
      			cv.put("OnhandQty" , Products.OnhandQty + CaseQty);
      		}else{
      			cv.put("OnhandQty" , Products.OnhandQty - CaseQty);
      		}
            String sqlwhere ="CustNo = ? AND ItemCode = ?";
            cv.put("last_modified", lastmodifile);
            Record  = (db.update("StockOnVan",cv,sqlwhere, new String[]{String.valueOf(CustNo), String.valueOf(ItemCode)})>0);
        	} catch (Exception e) {
        		Log.e("ERROR", "ERROR IN CODE(UpdateCaseStock): " + e.toString());
        		Record = false;
        	}

      	return Record;
    }

	public static Cursor GetHeader(String iOrderNo) {
		String Fav = "  SELECT "
				+ "OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType "
				+ ",VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc "
				+ ",VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal "
				+ ",OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint "
				+ ",DirectShip ,TotalCoupon ,SyncStatus "
				+ ",TotalBeforeDiscOfTax,TotalAfterDiscOfTax,NetTotalOfTax,BranchNo, IsTemporary, SalesInvoice,SalesInvoiceNo ";
		// DLVMode is selected only in this mode, so the number of columns in the cursor depends on
		// RBS.Enable_MALI_MODE.
		if (RBS.Enable_MALI_MODE) {
			Fav = Fav + ",DLVMode";
		}
		// RTRIM trims the stored value only, so an argument with trailing spaces does not match.
		Fav = Fav + " FROM OrderHeader" + " WHERE RTRIM(OrderNo) = ?";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}

	 public static Cursor GetCountStockHeader(String iCountNo){
     	String Fav = " SELECT "+
     				"CountNo,CountDate,VanNo,SalesNo "+
     				",TotalOnhandAmt,TotalCountAmt,TotalDiffAmt,CountStatus,SyncStatus "+
     				"FROM CountStkHeader" +
     				" WHERE RTRIM(CountNo) = ?";
 		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountNo)});
 		return c;
     }

     public static Cursor GetCountStockDetail(String iCountNo ,String iItemNo){
     	 String Fav = " SELECT "+
     	"CountNo,ItemCode,Cost,Price,PackSize "+
		",OnhandQty,OnhandAmt,CountQty,CountAmt,DiffQty,DiffAmt"+
     			" FROM CountStkDetail" +
     			" WHERE RTRIM(CountNo) = ? AND RTRIM(ItemCode) = ?";
  		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountNo), String.valueOf(iItemNo)});
  		return c;
     }

     public static Cursor GetOutStanding(String iCustNo ,String iInvNumber){
     	String Fav ="  SELECT "+
     	"CustNo,InvNumber,InvDate,Balance,PayTotal,Completely "+
		",IFNULL(TransferAmt,0) AS TransferAmt"+
     	" FROM OutStanding" +
     		" WHERE RTRIM(CustNo) = ? AND RTRIM(InvNumber) = ?";
  		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
  		return c;
     }

     public static Cursor GetPaymentDetail(String iPaymentNo ,String iInvNo ,String iPaymentType){
     	String Fav ="  SELECT "+
     	"PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,BankBranchCode,PayInBank,PaymentAmt"+
     	" FROM PaymentDetail" +
     		" WHERE RTRIM(PaymentNo) = ? AND RTRIM(InvNo) = ? AND RTRIM(PaymentType) = ?";
  		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType)});
  		return c;
     }

     public static Cursor GetPaymentDetail(String iPaymentNo){
    	String  Fav ="  SELECT "+
    	"PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt"+
    	" FROM PaymentDetail" +
    		" WHERE RTRIM(PaymentNo) = ?";
 		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
 		return c;
    }

     public static Cursor GetPaymentHeader(String iPaymentNo){
    	 String Fav ="  SELECT * FROM PaymentHeader WHERE RTRIM(PaymentNo) = ?";
 		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
 		return c;
     }

     public static Cursor GetPaymentDetailByPaymentType(String iPaymentNo ,String iPaymentType){
    	// Rows are also grouped by InvNo, so one payment type gives one row per invoice and
    	// cheque, not a single total.
    	String Fav =" SELECT PaymentNo,PaymentType,CheqNo,CheqDate,BankCode "+
    	",SUM(PaymentAmt) AS PaymentAmt"+
    	" FROM PaymentDetail" +
    		" GROUP BY PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode" +
    		" HAVING RTRIM(PaymentNo) = ? AND RTRIM(PaymentType) = ?";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo), String.valueOf(iPaymentType)});
		return c;
     }


    public static Cursor GetDetailAmount(String iOrderNo) {
        String Fav="";
        Fav = "  SELECT SUM(Amount) as SUMAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetDetailAmountOfTax(String iOrderNo) {
        String Fav="";
        Fav = "  SELECT SUM(AmountOfTax) as SUMAmountOfTax FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailAmount_UseItemDisc(String iOrderNo) { // ยอดรวมหลังหัก ItemDisc และ AvgGroupDisc
        String Fav="";
        Fav = "  SELECT SUM(Amount-ItemDisc-AvgGroupDisc) as SUMAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetFOCAmount(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM((OrderQty / UnitFactor) * Price) AS FOCAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetAmount(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM(Amount) AS Amount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetOrderQty(String OrderNo, Short Seq, String ItemCode) {
        String Fav="";
        Fav = " SELECT OrderQty FROM OrderDetail WHERE RTRIM(OrderNo) ='" + OrderNo + "' AND Seq =" + Seq + " AND ItemCode  ='" + ItemCode + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetHeaderNetTotal(String iOrderNo) {
        String Fav="";
        Fav = " SELECT NetTotal FROM OrderHeader WHERE RTRIM(OrderNo) ='" + iOrderNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetBalance(String iOrderNo) {
        String Fav="";
        Fav = " SELECT (Balance - PayTotal) AS myBalance FROM Outstanding WHERE myBalance > 0 AND InvNumber ='" + iOrderNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor CheckPayment_Status_N(){ //เช็ค PaymentStatus
        String Fav="";
        Fav = " SELECT * from PaymentHeader  WHERE PaymentStatus='N' order by PaymentDate Desc,PaymentNo Desc";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PaymentTotal(String iPaymentNo){ //หายอดรับรวม
        String Fav="";
        Fav = " SELECT (TotalCash + TotalCheq + TotalDraff + TotalTransfer + TotalCoupon + TotalDiscNote + TotalOther) AS PaymentTotal FROM PaymentHeader WHERE PaymentNo ='" + iPaymentNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetTotalDiscNote(String iPaymentNo){ //หายอด TotalDiscNote
        String Fav="";
        Fav = " select ifnull(TotalDiscNote,0) FROM PaymentHeader WHERE PaymentNo ='" + iPaymentNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetOldBalance(String iCustNo){//หา Balance เดิม ของลูกค้า
        String Fav="";
        Fav = " SELECT Balance FROM Customer WHERE CustNo ='" + iCustNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }//GetOldBalance

    public static Cursor GetTotalOutStanding(String iInvNumber){//หาข้อมูล outstanding ของเอกสารที่สั่ง
        String Fav="";
        Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN('" + iInvNumber + "') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }//GetTotalOutStanding

    public static  Cursor GetCountQues(String iSetNo){
        String Fav="";
        Fav = " SELECT QuesNo FROM SurveyMasterDetail WHERE SetNo='" + iSetNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_CountInvoice(String iInvNumber){//นับจำนวน invoice
        String Fav="";
        Fav = " SELECT COUNT(DISTINCT(InvNumber)) AS SUMBalance FROM Outstanding WHERE InvNumber IN('" + iInvNumber + "') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor CheckPaymentDetail(String iPaymentNo){//หา PaymentDetail
        String Fav="";
        Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='" + iPaymentNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_CountDeduction(String iPaymentNo){//นับจำนวน Deduction
        String Fav="";
        Fav = " SELECT COUNT(DISTINCT(InvNo)) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='" + iPaymentNo + "' AND PaymentType IN ('DN','CN')";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_CountPayment(String iPaymentNo,String iType){//นับจำนวน PaymentDetail ตาม PaymentType
        String Fav="";
        Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='" + iPaymentNo + "' AND PaymentType='"+ iType +"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalInvoice(String iPaymentNo){//หา invoice
        String Fav="";
        Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo ='" + iPaymentNo + "') AND Balance > 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetTotalAmountByInvNo(String iInvNumber){//หายอดรวมของเอกสาร (Order + CaseInsurance - CaseRefund)
        String Fav="";
        Fav = " SELECT IFNULL((SELECT NetTotal FROM OrderHeader WHERE OrderNo = '" + iInvNumber + "'),0) +IFNULL((SELECT SUM(TotalAmount) FROM CaseInsuranceHeader WHERE RefNo = '" + iInvNumber + "'),0) +IFNULL((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = '" + iInvNumber + "'),0) AS TotalAmount";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseInsuranceTotalAmount(String DocNo) {
        String Fav="";
        Fav = " SELECT TotalAmount FROM CaseInsuranceHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseRefundTotalAmount(String DocNo) {
        String Fav="";
        Fav = " SELECT TotalAmount FROM CaseRefundHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetUnitOfItemByUnitFactor(String ItemCode, String UnitFactor) {
        String Fav="";
        Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode WHERE UOI.ItemCode ='" + ItemCode + "' AND UOI.UnitFactor <= " + UnitFactor + " ORDER BY UOI.UnitFactor DESC,UOI.UnitCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailOrderQty(String iOrderNo ,Boolean NoDisc) {
        String Fav="";
        Fav = " SELECT SUM(D.OrderQty) AS SumQty FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo ='" + iOrderNo + "' AND D.IsFree = 0";
        if (!NoDisc)
        {
           Fav = Fav + " AND Item.NoDisc = 0";
        }
        else
        {
            Fav = Fav + " AND Item.NoDisc = 1";
        }
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailOrderQty(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM(D.OrderQty) AS SumQty FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo ='" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PriceList(String xPriceListNo, String xItemCode, String xUnitCode){
        String Fav="";
        Fav = "  SELECT UnitPrice FROM GroupPriceList WHERE PriceListNo ='" + xPriceListNo + "' AND ItemCode ='" + xItemCode + "' AND UnitCode ='" + xUnitCode + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailSetNo(String iSurveyNo){
        String Fav="";
        Fav = " SELECT SetNo FROM SurveyTransDetail  WHERE SurveyNo ='" + iSurveyNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
        }

    public static Cursor GetPaymentNo() { //หา PaymentNo ล่าสุด
        String Fav="";
        Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentHeader ORDER BY PaymentNo DESC LIMIT 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetPaymentNoByInvNo(String iInvNo) { //เช็ดดูว่าฉี่นี้ ถูกสั่งรับชำระไปเมื่อไรบ้าง
        String Fav="";
        Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentDetail WHERE InvNo ='" + iInvNo + "' AND PaymentType <> 'CN' ORDER BY PaymentNo DESC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor HasOutStanding(String iCustNo, String iInvNumber) { //Check Outstanding
        String Fav="";
        Fav = " SELECT * FROM Outstanding WHERE CustNo ='" + iCustNo + "' AND InvNumber ='" + iInvNumber + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static boolean HasOutStandingCount(Context context, String iCustNo,String iInvNumber) { //Check Outstanding
        boolean HasOutStanding = false;
        try{
            String outstandingRows = "Outstanding  WHERE RTRIM(CustNo)='" + iCustNo + "' AND RTRIM(InvNumber)='" + iInvNumber + "'";
            if(DatabaseUtils.queryNumEntries(db, outstandingRows) > 0){ //check มี record ส้ง
                HasOutStanding = true;
            }
            else{
                HasOutStanding = false;
            }
        }
        catch (Exception e){
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
            HasOutStanding = false;
        }

        return HasOutStanding;
    }

    public static Cursor GetNetAmountForShopTypeDiscount(String iOrderNo) {
        String Fav="";
        Fav =  " SELECT SUM(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForBillDiscPer(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForBillDiscBaht(String iOrderNo){
            String Fav="";
            Fav  = " SELECT SUM(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscPer) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
            Cursor c = db.rawQuery(Fav, null);
            return c;
    }

    public static Cursor Get_VatAmount_AX(String iOrderNo) {
        String Fav = "";
        Fav =" SELECT SUM(D.VatAmount) as sumVatAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetSystemConf_Value1(String iPropertyName) { //Select Value1 ของ PropertyName
        String Fav = " SELECT Value1 FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetSystemConf_Value2(String iPropertyName) { //Select Value2 ของ PropertyName
        String Fav = " SELECT Value2 FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetSystemConf_Value3(String iPropertyName) { //Select Value3 ของ PropertyName
        String Fav = " SELECT Value3 FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Exist_SystemConf(String iPropertyName) { //Check ว่ามี PropertyName ใน SystemConf หรือยัง
        String Fav = " SELECT PropertyName FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountNonVat_New(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT Sum(Round((D.amount - D.ItemDisc - D.AvgGroupDisc -D.FreeItemDisc - D.FreeAvgGroupDisc -D.AvgDiscComboSet-D.AvgShoptypeDisc " +
                "-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht),2)) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '0'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountNonVat(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht) as sumNetAmount FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '0'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_BeforeDisc_Sum_Detail(String iOrderNo) {
        String Fav="";

        Fav  = " SELECT Round(Sum((D.amount -D.ItemDisc -D.AvgGroupDisc -D.FreeItemDisc -D.FreeAvgGroupDisc -D.AvgDiscComboSet)),2) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmount(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht) as sumNetAmount FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalAfterDisc(String iOrderNo) {
        String Fav="";
        Fav = " SELECT OrderNo ,(TotalBeforeDisc - ShopTypeDisc - CustDisc) AS TotalAfterDisc FROM OrderHeader WHERE RTRIM(OrderNo) = '" + iOrderNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_AvgDiscBaht_Coupon(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM(D.AvgDiscBaht) as sumAvgCoupon FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetFreeRound(String iOrderNo, Integer iSeq, String iItemCode) {
        String Fav="";
        Fav  = " SELECT CAST(FreeBy AS INT) AS FreeByColumn FROM OrderDetail WHERE OrderNo =  '" + iOrderNo + "' AND Seq =  " + iSeq + " AND ItemCode =  '" + iItemCode + "' AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForCustomerDiscount(String iOrderNo){
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailFreeByPromotion (String iOrderNo) {
        String Fav="";
        Fav  = "  SELECT Seq,ItemCode,IsFree,OrderQty,UnitCode,UnitFactor ,FreeBy " +
                "FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 1 AND FreeByPromType <> ''";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailForItemPromotion(String iOrderNo){

        String Fav="";
        Fav  = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.Amount ,Item.VatStatus FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailForBillDiscPer(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost " +
                "FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailForBillDiscBaht(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscPer) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost " +
                "FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    // ถ้าตาราง Order ไม่ลดกลุ่ม (DiscGroup = false) ให้ Net Amount = Amount
    // ถ้าตาราง Order ลดกลุ่ม (DiscGroup = true)     ให้ Net Amount = Amount - AvgGroupDisc
    public static Cursor SelectForDiscountItem(String iOrderNo, Boolean DiscGroup,Boolean FreeItem,Boolean FreeGroup){
        String Fav="";
        Fav  = "   SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";

        if (DiscGroup)
        {
            Fav = Fav + " ,(D.Amount-D.AvgGroupDisc) AS Amount";
        }
        else
        {
            Fav = Fav + " ,D.Amount";

        }

        Fav = Fav + " ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc, Item.Factor6 FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";

        if (DiscGroup)
        {
            Fav = Fav + " AND D.FreeBy <> 'DCG'";
        }

        if (FreeItem && FreeGroup)
        {
            Fav = Fav + " AND D.FreeBy NOT IN ('FRI','FRG')";
        }
        else
        {
            if (FreeItem)
            {
                Fav = Fav + " AND D.FreeBy <> 'FRI'";
            }
            if (FreeGroup)
            {
                Fav = Fav + " AND D.FreeBy <> 'FRG'";
            }
        }

        Fav = Fav + " ORDER BY D.Seq,D.ItemCode";

    Cursor c = db.rawQuery(Fav, null);
    return  c;
    }


/**
 * Static helpers that select, delete and count rows in the app's local SQLite tables. The count
 * and check methods catch every exception, show and log it, and return their default value.
 */
	//--------------------------------- Select --------------------------------------//
	
	/**
	 * Gets the Order detail for a Order No
	 * @param iOrderNo
	 * @param IsFree
	 * @return Cursor
	 */
	public static Cursor SelectDetail(String iOrderNo,Boolean IsFree)	{
		String Fav = "   SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc," +
				     " D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
				     " D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
				     " D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
				     " D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount," +
				     " D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
				     " D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht," +
				     " D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht," +
				     " D.PriceOfTax,D.AmountOfTax,D.NetAmountOfTax,"+
				     " Item.ItemDesc,Item.VatStatus,Item.Factor6,Item.Factor7," +
				     " Unit.UnitName" +
				     " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
		             " WHERE D.OrderNo = ?";
		// IsFree is unboxed here, so a null Boolean throws. Each call returns either paid or free
		// lines, never both.
		if(IsFree){
			Fav += " AND IsFree = 1";			
		}else{
			Fav += " AND IsFree = 0";
		}
		
		Fav += " ORDER BY D.Seq,D.ItemCode";
		
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});          
		return c;
	}
	
	/**
	 * Gets the Order detail for a Order No
	 * @param iOrderNo
	 * @return Cursor
	 */
	public static Cursor SelectDetail(String iOrderNo) {
		String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc," +
			     " D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
			     " D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
			     " D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
			     " D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount," +
			     " D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
			     " D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht " +
			     " ,D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht," +
			     " Item.ItemDesc,Item.VatStatus," +
			     " Unit.UnitName" +
			     " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
	             " WHERE D.OrderNo = ?";		
			// This overload orders paid lines (IsFree 0) before free lines, then groups by
			// GLAccount. It selects fewer columns than the IsFree overload, so column positions
			// differ between the two cursors.
			Fav += " ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});          
		return c;
	}
	/**
	 * Gets the Payment for a Invoice No
	 * @param iOrderNo
	 * @return Cursor
	 */
	public static Cursor SelectPaymentByInv(String iOrderNo) {
		String Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt"+
				     " FROM PaymentDetail WHERE InvNo  = ?"+
				     " ORDER BY PaymentNo,PaymentType" ;
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}
	/**
	 * Gets the Payment detail for a Payment No
	 * @param iPaymentNo
	 * @return Cursor
	 */
	public static Cursor SelectPaymentDetail(String iPaymentNo) {
		// Rows that share payment, invoice, type, cheque and bank are merged into one, with
		// PaymentAmt summed. HAVING filters on a grouped column, so it keeps the same rows a WHERE
		// would. The LEFT join keeps rows without a bank, with BankName null.
		String Fav = " SELECT D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode " +
				     ",Bank.BankName " +
				     ",SUM(D.PaymentAmt) AS sumPaymentAmt"+
				     " FROM PaymentDetail D" +
				     " LEFT OUTER JOIN Bank ON D.BankCode = Bank.BankCode" +
				     " GROUP BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode ,Bank.BankName" +
				     " HAVING D.PaymentNo = ?" +
				     " ORDER BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});          
		return c;
	}
	/**
	 * Gets the Payment detail for a Payment No
	 * @param iPaymentNo
	 * @param iPayType
	 * @return Cursor
	 */
	public static Cursor SelectPaymentDetail(String iPaymentNo,String iPayType) {
		String Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt"+
				     " FROM PaymentDetail WHERE PaymentNo = ?"+
				     " AND PaymentType = ?" +
				     " ORDER BY PaymentNo,PaymentType,InvNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo), String.valueOf(iPayType)});          
		return c;
	}
	/**
	 * Gets the PromStep for a PromType PromNo PromCode
	 * @param Qty
	 * @param Amount
	 * @return Cursor
	 */
	public static Cursor SelectPromotionStep(Integer Qty,Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt" +
				     " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht" +
				     " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1" +
				     " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2" +
				     " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3" +
				     " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point" +
				     " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4,FreeGroup" +
				     " ,Free4Item" +
				     " FROM PromStep" +
				     " WHERE PromType = ?" +
				     " AND PromNo = ?" +
				     " AND PromCode = ?";
		// BreakBy picks the threshold column. Example: Qty 12 with steps whose BreakQty is 5, 10
		// and 20 returns the 10 and 5 steps. A value other than Q or A adds no threshold, so every
		// step of the promotion is returned. BreakBy must not be null.
		if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
			// Qty is written into the SQL text. A null Qty becomes "BreakQty <= null", which
			// matches no row.
			Fav += " AND BreakQty <= "+Qty;
		}else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
			Fav += " AND BreakAmt <= "+Amount;
		}
		// Highest step first, so the first row is the largest break the order reaches.
		Fav += " ORDER BY Step DESC";
		if(RBS.Use_Promotion_Free_1Step.equals("1")){
				// With this setting only the single highest qualifying step is returned.
				Fav += " LIMIT 1";
		}
		// These three values fill the placeholders in order: PromType, PromNo, PromCode.
		Cursor c = db.rawQuery(Fav, new String[]{
				String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo),
				String.valueOf(Promotion.PromotionItem.PromCode)});          
		return c;
	}
	
	//--------------------------------- Delete --------------------------------------//
	
	/**
	 * Delete records in Order detail
	 * @param iOrderNo
	 * @return
	 */
	public static boolean DeleteDetailFreeByPromotion(String iOrderNo) {
		// Only free lines created by a promotion are removed. Free lines with an empty or NULL
		// FreeByPromType are kept, since NULL <> '' is not true.
		return db.delete("OrderDetail", "OrderNo = ?"+" AND IsFree = 1" +" AND FreeByPromType <> ''", new String[]{String.valueOf(iOrderNo)}) > 0;
	}
	
	public static boolean DeleteDetail(String iOrderNo,Integer delSeq,String ItemCode) {
		// Seq is written into the SQL text, while order number and item code are bound in that
		// order.
		return db.delete("OrderDetail", "OrderNo = ?"+" AND Seq = "+delSeq+" AND ItemCode = ?", new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)}) > 0;
	}
	/**
	 * Delete records in Payment detail
	 * @param PaymentNo
	 * @return
	 */
	public static boolean DeletePaymentDetail(String PaymentNo) {
		// Removes every detail row of the payment, for all invoices and types.
		return db.delete("PaymentDetail", "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0;
	}
	public static boolean DeletePaymentDetail(String PaymentNo,String InvNo,String PayType,String CheqNo) {
		// All four values must match. A row whose CheqNo is NULL is never deleted here, because
		// NULL = ? is not true.
		return db.delete("PaymentDetail",
				"PaymentNo = ?" +
				" AND InvNo = ?" +
				" AND PaymentType = ?" +
				" AND CheqNo = ?"
				, new String[]{String.valueOf(PaymentNo), String.valueOf(InvNo), String.valueOf(PayType), String.valueOf(CheqNo)}) > 0;
	}
	public static boolean DeletePaymentDetailByPayType(String PaymentNo,String PaymentType) {
		return db.delete("PaymentDetail",
				"PaymentNo = ?" +
				" and PaymentType = ?", new String[]{String.valueOf(PaymentNo), String.valueOf(PaymentType)}) > 0;
	}
	/**
	 * Delete records in Payment header
	 * @param PaymentNo
	 * @return
	 */
	public static boolean DeletePaymentHeader(String PaymentNo) {
		return db.delete("PaymentHeader", "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0;
	}
	/**
	 * Delete records in Order detail
	 * @param iOrderNo
	 * @return
	 */
	public static boolean DeleteDetail(String iOrderNo) {		
		// Removes every line of the order, paid and free alike.
		return db.delete("OrderDetail", "OrderNo = ?", new String[]{String.valueOf(iOrderNo)}) > 0;
	}
	
	public static boolean DeleteReqDetail(String iReqNo) {		
		return db.delete("ReqDetail", "ReqNo = ?", new String[]{String.valueOf(iReqNo)}) > 0;
	}
	public static boolean DeleteCountStockDetail(String iCountNo) {		
		return db.delete("CountStkDetail", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}
	public static boolean DeleteCustStockDetail(String iCountNo) {		
		return db.delete("CustStockDetail", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}
	public static boolean DeleteSurveyTransDetail(String iSurveyNo) {
		return db.delete("SurveyTransDetail", "SurveyNo = ?", new String[]{String.valueOf(iSurveyNo)}) > 0;
	}
	
	public static boolean DeleteOutStanding(String iOrderNo){
		
		return db.delete("OutStanding"," InvNumber = ?",new String[]{String.valueOf(iOrderNo)}) > 0; 
	}
	
	public static boolean DeleteOutStanding(String iCustNo,String iOrderNo){
		
		// Arguments follow the placeholder order, invoice first and then customer, which is the
		// reverse of the parameter order.
		return db.delete("Outstanding", "InvNumber = ? AND CustNo=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iCustNo)}) > 0;
	}

	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode,Boolean IsFree) {
		// Seq is written into the SQL text. A null Seq gives "Seq=null", which matches nothing and
		// returns false.
		String WHERE= "OrderNo = ? AND Seq=" +Seq+" AND ItemCode=?";;
		// IsFree is unboxed here, so a null Boolean throws.
		if(IsFree){
			WHERE += " AND IsFree = 1";
		}else{
			WHERE += " AND IsFree = 0";
		}
		Log.e("byDD","DeleteDetail>>"+WHERE);
		return db.delete("OrderDetail", WHERE, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)}) > 0;
	}
	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode) {
		String WHERE= "OrderNo = ? AND Seq=" +Seq+" AND ItemCode=?";;
		Log.e("byDD","DeleteDetail>>"+WHERE);
		return db.delete("OrderDetail", WHERE, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)}) > 0;
	}
	
	public static boolean DeleteReqDetail(String ReqNo,Short Seq,String ItemCode) {
		String WHERE= "ReqNo = ? AND Seq=" +Seq+" AND ItemCode=?";;		
		return db.delete("ReqDetail", WHERE, new String[]{String.valueOf(ReqNo), String.valueOf(ItemCode)}) > 0;
	}
	public static boolean DeleteCountStkDetail(String CountNo, String ItemCode) {
		String WHERE= "CountNo = ? AND ItemCode=?";;		
		return db.delete("CountStkDetail", WHERE, new String[]{String.valueOf(CountNo), String.valueOf(ItemCode)}) > 0;
	}	
	/**
	 * Removes only the header. Detail rows are removed separately through DeleteDetail.
	 */
	public static boolean DeleteHeader(String iOrderNo){
		return db.delete("OrderHeader", "OrderNo = ?", new String[]{String.valueOf(iOrderNo)}) > 0;
	}
	
	public static boolean DeleteReqHeader(String iReqNo){
		return db.delete("ReqHeader", "ReqNo = ?", new String[]{String.valueOf(iReqNo)}) > 0;
	}
	public static boolean DeleteCountStockHeader(String iCountNo){
		return db.delete("CountStkHeader", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}	
	public static boolean DeleteCustStockHeader(String iCountNo){
		return db.delete("CustStockHeader", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}	
	public static boolean DeleteSurveyTransHeader(String iSurveyNo){
		return db.delete("SurveyTransHeader", "SurveyNo = ?", new String[]{String.valueOf(iSurveyNo)}) > 0;
	}
	public static boolean DeleteOneTime(String iOrderNo){
		return db.delete("CustOneTime", "DocNo = ?" ,new String[]{String.valueOf(iOrderNo)}) > 0;
		}
	/**
	 * Delete all route sync data
	 * @return
	 */	
	public static boolean DeleteRouteSync() {
		// An empty where clause deletes every row in the table.
		return db.delete("tblRouteSync", "", null) > 0;
	}
	public static boolean DeleteCaseInsuranceDetail(String CaseNo) {
		return db.delete("CaseInsuranceDetail", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	public static boolean DeleteCaseInsuranceHeader(String CaseNo) {
		return db.delete("CaseInsuranceHeader", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	public static boolean DeleteCaseRefundDetail(String CaseNo) {
		return db.delete("CaseRefundDetail", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	public static boolean DeleteCaseRefundHeader(String CaseNo) {
		return db.delete("CaseRefundHeader", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	/**
	 * Gets the Priority of Promotion Header
	 * @return int
	 */
	public static int GetPriority(Context context,String PromType,String PromNo){
		int Priority = 0;
		try {
			Cursor cursor = db.rawQuery("SELECT Priority FROM PromHeader WHERE PromType =? AND PromNo =?", new String[]{String.valueOf(PromType), String.valueOf(PromNo)});
			if(cursor.moveToFirst()){
				// Returns 0 both when no PromHeader row exists and when the query fails, so
				// callers cannot tell these cases apart.
				Priority = cursor.getShort(0);
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPriority)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPriority)(DBAdapter): "+e.toString());
			Priority = 0;
		}
		return Priority;
	}
	//--------------------------COUNTRECORD--------------------//
	//COUNT RECORD		SELECT COUNT(PropertyName) AS SumOf FROM SystemConf
    public static boolean Exist_SystemConf(Context context,String iPropertyName) {
	 	boolean found = false;
	 	
		try {
			// RTRIM lets stored names with trailing spaces match. The argument itself is not
			// trimmed, so an argument ending in spaces finds nothing.
			long SumOf = DatabaseUtils.queryNumEntries(db, "SystemConf", "RTRIM(PropertyName)=?", new String[]{String.valueOf(iPropertyName)});		 		
		 	if (SumOf>0) {
		 		found = true; 
			}
        } catch (Exception e) {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_SystemConf)(DBAdapter): "+e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Exist_SystemConf)(DBAdapter): "+e.toString());
        }
		return found;
	 }
    /**
     * Count record BroadCast
     * @param context
     * @return
     */
    public static boolean CountRecordMSG(Context context) {
	 	boolean found = false;
		
		try {
			// The filter is passed as part of the table name, so this counts only rows whose
			// IsRead is the text '0'.
			long SumOf = DatabaseUtils.queryNumEntries(db, "BroadCast WHERE IsRead='0'");		 		
		 	if (SumOf>0) {
		 		found = true; 
			}			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordMSG)(DBAdapter): "+e.toString());
        	Log.e("ERROR", "ERROR IN CODE(CountRecordMSG)(DBAdapter): "+e.toString());
        }
		return found;
	}

    public static boolean CountRecordTransHeader(Context context) {
	 	boolean found = false;
		
		try {
			// True if at least one header has DocStatus N or B.
			long SumOf = DatabaseUtils.queryNumEntries(db, " Transac_Header WHERE DocStatus IN ('N','B') ");		 		
		 	if (SumOf>0) {
		 		found = true; 
			}			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordTransHeader)(DBAdapter): "+e.toString());
        	Log.e("ERROR", "ERROR IN CODE(CountRecordTransHeader)(DBAdapter): "+e.toString());
        }
		return found;
	}
	/**
	 * Count record in Order detail
	 * @param iOrderNo
	 * @return
	 */
	public static double CountRecordOrderDetail(Context context, String iOrderNo) {
	 	// Returns 0 on failure as well as for an order with no lines.
	 	long SumOf = 0;
	 	try {
	 		// Counts only non-free lines, so promotion or free items do not raise the count.
	 		SumOf = DatabaseUtils.queryNumEntries(db,"OrderDetail", "RTRIM(OrderNo)=? AND IsFree = 0", new String[]{String.valueOf(iOrderNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	
	public static double CountRecordCustStockDetail(Context context, String iCountNo) {
	 	long SumOf = 0;
		
	 	try {
	 		SumOf = DatabaseUtils.queryNumEntries(db,
	 				"CustStockDetail", "RTRIM(CountNo)=?", new String[]{String.valueOf(iCountNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	/**
	 * Count record in Return detail
	 * @param iOrderNo
	 * @return
	 */
	public static double CountRecordReturnDetail(Context context, String iReturnNo) {
	 	long SumOf = 0;
	 	
	 	try {
	 		SumOf = DatabaseUtils.queryNumEntries(db,"RefundDetail", "RTRIM(RefundNo)=? ", new String[]{String.valueOf(iReturnNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	
	public static double CountRecordReqDetail(Context context, String iReqNo) {
	 	long SumOf = 0;
	 	
	 	try {
	 		SumOf = DatabaseUtils.queryNumEntries(db,"ReqDetail", "RTRIM(ReqNo)=? ", new String[]{String.valueOf(iReqNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReqDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordReqDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	/**
	 * Check Customer address is Bangkok
	 * @param iCustNo
	 * @return
	 */
	public static boolean IsAddressBangkok(Context context,String iCustNo) {
	 	boolean found = false;
	 	
	 	try {
	 		// The LEFT join keeps customers whose ProvCode has no Province row, but then every P
	 		// column is NULL and none of the three conditions can match, so the result is false.
	 		long SumOf = DatabaseUtils.queryNumEntries(db,
	 				"Customer C LEFT JOIN Province P ON C.ProvCode = P.ProvCode",
	 				"RTRIM(C.CustNo)=? "+
	 				" AND (P.ProvCode ='10' OR " +
	 				"P.ProvDesc LIKE '%\u0e01\u0e23\u0e38\u0e07\u0e40\u0e17\u0e1e%' OR " +
	 				"P.ProvDesc LIKE '%\u0e01\u0e17\u0e21%')",
	 				new String[]{String.valueOf(iCustNo)});
	 		
	 		if (SumOf>0) {
	 			found = true;
	 		}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(IsAddressBangkok)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(IsAddressBangkok)(DBAdapter): "+e.toString());
		}
		return found;
	}
	/**
	 * Check Order Date > Sys Date
	 * @param iSysDate
	 * @return
	 */
	public static boolean CheckOrderDate(Context context,String iSysDate) {
	 	boolean found = false;
	 	
	 	try {
	 		// This is a text comparison. It orders dates correctly only when both sides use the
	 		// same zero-padded, year-first format. Any header dated after iSysDate makes this
	 		// true.
	 		long SumOf = DatabaseUtils.queryNumEntries(db,	"OrderHeader", "RTRIM(OrderDate)>?", new String[]{String.valueOf(iSysDate)});
	 		if (SumOf>0) {
	 			found = true;
	 		}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckOrderDate)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckOrderDate)(DBAdapter): "+e.toString());
		}
		return found;
	}
	/**
	 * Check Payment Date > Sys Date
	 * @param iSysDate
	 * @return
	 */
	public static boolean CheckPaymentDate(Context context,String iSysDate) {
		boolean found = false;
		
		try {
			// Same text-order rule as CheckOrderDate, applied to PaymentDate.
			long SumOf = DatabaseUtils.queryNumEntries(db,	"PaymentHeader", "RTRIM(PaymentDate)>?", new String[]{String.valueOf(iSysDate)});
			if (SumOf>0) {
				found = true;
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckPaymentDate)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckPaymentDate)(DBAdapter): "+e.toString());
		}
		return found;
	}
	public static boolean CheckCountDate(Context context,String iSysDate) {
		boolean found = false;
		 	
		try {
		 		// Same text-order rule as CheckOrderDate, applied to CountDate in CountStock.
		 		long SumOf = DatabaseUtils.queryNumEntries(db,	"CountStock", "RTRIM(CountDate)>?", new String[]{String.valueOf(iSysDate)});
		 		if (SumOf>0) {
		 			found = true;
		 		}
			} catch (Exception e) {
				Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountDate)(DBAdapter): "+e.toString());
				Log.e("ERROR", "ERROR IN CODE(CheckCountDate)(DBAdapter): "+e.toString());
			}
			return found;
		}
	public static boolean CheckCustCountDate(Context context,String iSysDate) {
		boolean found = false;
		 	
		try {
		 		// Same text-order rule as CheckOrderDate, applied to CountDate in CustStkHeader.
		 		long SumOf = DatabaseUtils.queryNumEntries(db,	"CustStkHeader", "RTRIM(CountDate)>?", new String[]{String.valueOf(iSysDate)});
		 		if (SumOf>0) {
		 			found = true;
		 		}
			} catch (Exception e) {
				Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCustCountDate)(DBAdapter): "+e.toString());
				Log.e("ERROR", "ERROR IN CODE(CheckCustCountDate)(DBAdapter): "+e.toString());
			}
			return found;
		}

/**
 * Static helpers over one shared database handle. Every method reads or writes through db, so the
 * handle must be open before any call. Most methods catch failures and return false or "". The
 * ones without a try block let the exception reach the caller.
 */


   /**
    * True when any credit note is dated after iSysDate. An error shows a dialog, logs it and
    * returns false, so callers cannot tell an error from "none found".
    */
   public static boolean CheckCNDate(Context context, String iSysDate) {
        try{
            // The comparison is on text, not on dates, so it follows date order only when CNDate
            // and iSysDate use the same fixed-width layout, for example yyyy/MM/dd. RTRIM drops
            // trailing spaces so padded values compare the same as unpadded ones.
            if(DatabaseUtils.queryNumEntries(db, "CNHeader", "RTRIM(CNDate)>?",
                    new String[]{String.valueOf(iSysDate)}) >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCNDate)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCNDate)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCNDate

    /**
     * Same rule as CheckCNDate, applied to RefundHeader.RefundDate.
     */
    public static boolean CheckRefundDate(Context context, String iSysDate) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "RefundHeader", "RTRIM(RefundDate)>?",
                    new String[]{String.valueOf(iSysDate)}) >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckRefundDate)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckRefundDate)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckRefundDate

    /**
     * Same rule as CheckCNDate, applied to TranRequestHeader.RequestDate.
     */
    public static boolean CheckRequestDate(Context context, String iSysDate) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "TranRequestHeader", "RTRIM(RequestDate)>?",
                    new String[]{String.valueOf(iSysDate)}) >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckRequestDate)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckRequestDate)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckRequestDate


    /**
     * The Check...SyncStatus methods below all follow this pattern. Each returns true while its
     * table holds unsent rows, and returns false on error as well as when nothing is pending.
     */
    public static boolean CheckOrderSyncStatus(Context context) {
        try{
            // The WHERE clause rides on the table argument. This works because queryNumEntries
            // appends the table text directly after "select count(*) from". True means at least
            // one row still has SyncStatus 0.
            if(DatabaseUtils.queryNumEntries(db, "OrderHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckOrderSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckOrderSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckOrderSyncStatus

    public static boolean CheckPaymentSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "PaymentHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckPaymentSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckPaymentSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckPaymentSyncStatus

    public static boolean CheckCNSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CNHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCNSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCNSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCNSyncStatus

    public static boolean CheckReturnSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "RefundHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckReturnSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckReturnSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckReturnSyncStatus

    public static boolean CheckTranRequestSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "TranRequestHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckTranRequestSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckTranRequestSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckTranRequestSyncStatus

    public static boolean CheckCountStockSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CountStock"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountStockSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCountStockSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCountStockSyncStatus

    public static boolean CheckCustStkSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CustStkHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCustStkSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCustStkSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCustStkSyncStatus

    public static boolean CheckMoneyTransferSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "MoneyTransfer"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckMoneyTransferSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckMoneyTransferSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckMoneyTransferSyncStatus

    public static boolean CheckExpenseTransSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "ExpenseTrans"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckExpenseTransSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckExpenseTransSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckExpenseTransSyncStatus

    public static boolean CheckSurveyTransacSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "SurveyTransac"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckSurveyTransacSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckSurveyTransacSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckSurveyTransacSyncStatus

    /**
     * Counts every CountStkHeader row with no status filter, so any row at all gives true.
     */
    public static boolean CheckCountStock(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CountStkHeader") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountStock)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCountStock)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCountStock

    public static boolean HasSalesTarget(Context context, String iSalesNo) {
        try{
            // String.valueOf on a null code yields the text "null", so a null SalesNo matches only
            // a row whose SalesNo is literally that text.
            if(DatabaseUtils.queryNumEntries(db, "Target", "SalesNo = ?",
                    new String[]{String.valueOf(iSalesNo)}) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasSalesTarget)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(HasSalesTarget)(DBAdapter): "+e.toString());
            return false;
        }
    } //HasSalesTarget

    public static boolean CountPaymentDetail(Context context, String PaymentNo) {
        try{
            // The threshold is more than one row: a payment with exactly one detail line gives
            // false.
            if(DatabaseUtils.queryNumEntries(db, "PaymentDetail", "PaymentNo = ?",
                    new String[]{String.valueOf(PaymentNo)}) > 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CountPaymentDetail)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CountPaymentDetail)(DBAdapter): "+e.toString());
            return false;
        }
    } //CountPaymentDetail

    /**
     * Counts customers whose CustNo is the empty string. There is no try block, so a closed or
     * null handle throws to the caller.
     */
    public static long countcustomerTest() {
        return DatabaseUtils.queryNumEntries(db,"Customer" +" WHERE CustNo=''");
    }

    public static String getCustnameTest() {
        String custname="";
        // The customer number is fixed in the SQL, so the result never depends on input. Without a
        // matching row it returns "".
        String	sql = "SELECT CustName FROM Customer WHERE CustNo ='VC1000016' ";
        try{
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                custname=cursor.getString(0);
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getCustnameTest)(DBAdapter): "+e.toString());
            custname = "";
        }
        return  custname;
    }

    public static String getCallCardDate(String iCustNo) {
        String calldate="";
        // "Today" follows the device's default time zone and locale. CountDate must be stored in
        // this exact yyyy/MM/dd text for the equality test to match.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String now = dateTimeFormat.format(new Date());

        // Returns today's date text only if the customer has an open ('N') count dated today.
        // Otherwise it returns "", which is also the result on error. If several match, the
        // highest CountNo wins.
        String	sql = "SELECT CountDate FROM CustStockHeader WHERE CustNo=? and " +
                "CountDate=? and CountStatus='N' ORDER BY CountNo DESC LIMIT 1";
        try{
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(iCustNo), now});
            if(cursor.moveToFirst())
                calldate=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getCallCardDate)(DBAdapter): "+e.toString());
            calldate = "";
        }
        return  calldate;
    }

    public static String getOrderDateByCust(String iCustNo) {
        String calldate="";
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String now = dateTimeFormat.format(new Date());

        // As in getCallCardDate, but it looks for a today-dated order in status N or P.
        String sql = "SELECT OrderDate FROM OrderHeader WHERE CustNo=? and " +
                "OrderDate=? and OrderStatus IN('N','P') ORDER BY OrderNo DESC LIMIT 1";
        try{
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(iCustNo), now});
            if(cursor.moveToFirst())
                calldate=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getOrderDateByCust)(DBAdapter): "+e.toString());
            calldate = "";
        }
        return  calldate;
    }

    public static String getSalesNo() {
        String salesno = "";
        // Only the first row is read, and with no ORDER BY the choice is arbitrary if Sales holds
        // more than one row. It returns "" when the table is empty or on error.
        String sql = "SELECT SalesNo FROM Sales";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                salesno=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getSalesNo)(DBAdapter): "+e.toString());
            salesno = "";
        }

        return salesno;
    }


    public static String getPassSalesNo() {
        String salesno = "";
        // Same first-row rule as getSalesNo, applied to the Passwd column.
        String sql = "SELECT Passwd FROM Sales";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                salesno=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getSalesNo)(DBAdapter): "+e.toString());
            salesno = "";
        }

        return salesno;
    }

    public static String getLast_modified(String Tablename) {
        String lasttime = "";
        // The table name is joined into the SQL text because identifiers cannot be bound as
        // parameters. Only the newest value is used, and "newest" is by text order, so all
        // last_modified values need one sortable layout. A missing table or an empty table both
        // give "".
        String sql = "SELECT last_modified FROM "+Tablename+ " order by last_modified desc";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                lasttime=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getLast_modified)(DBAdapter): "+e.toString());
            lasttime = "";
        }

        return lasttime;
    }

    public static Cursor getPhotoName(String iSalesNo){
		String Fav = "SELECT * FROM CustomerPhoto WHERE SalesNo=? " +
                "AND PhotoExport=0 " +
				" ORDER BY PhotoDate,PhotoTime ASC";
		// The caller owns the returned cursor and must close it. Rows are unexported photos only,
		// oldest first by date and then time.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
		return c;
	}

    /**
     * Returns the number of Activity rows with this code. 0 means absent.
     */
    public static long ActivityRecord(String iActCode) {
        return DatabaseUtils.queryNumEntries(db, "Activity", "ActCode=?",
                new String[]{String.valueOf(iActCode)});
    }

    /**
     * Writes one Activity row. iStatus exactly "true" means insert; any other text means update by
     * ActCode. A null iStatus throws inside the try and yields false.
     */
    public static boolean ActivitySync(String iStatus, String iActCode, String iActDesc,
                                       String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("ActCode", iActCode);
            initialValues.put("ActDesc", iActDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                // The insert path sets true as soon as insert returns. Its returned row id is not
                // examined.
                db.insert("Activity", null, initialValues);
                result = true;
            } else {
                // The update path returns true only if at least one row matched ActCode. An
                // unknown code gives false.
                if (db.update("Activity", initialValues, "ActCode = ?",
                        new String[]{String.valueOf(iActCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("ActivitySync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(ActivitySync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //ActivitySync

    public static boolean ActivitySync_del(String iActCode){
        // The delete count is never negative, so this returns true even when no row matched.
        // Failures show up only as a thrown exception.
        return (db.delete("Activity", "ActCode = ?",
                new String[]{String.valueOf(iActCode)})>=0);
    } //ActivitySync_del

    /**
     * Amphur rows are keyed by both codes, so the same AmphurCode under another ProvCode counts
     * separately.
     */
    public static long AmphurRecord(String iAmphurCode,String iProvCode) {
        return DatabaseUtils.queryNumEntries(db, "Amphur", "AmphurCode=? and ProvCode=?",
                new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvCode)});
    }

    public static boolean AmphurSync(String iStatus, String iAmphurCode, String iProvCode,
                                     String iAmphurDesc, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("AmphurDesc", iAmphurDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Amphur", null, initialValues);
                result = true;
            } else {
                // Both key parts must match for the update to touch a row.
                if (db.update("Amphur", initialValues, "AmphurCode = ? AND ProvCode = ?",
                        new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("AmphurSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(AmphurSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //AmphurSync

    public static boolean AmphurSync_del(String iAmphurCode, String iProvinceCode){
        return (db.delete("Amphur", "AmphurCode = ? AND ProvCode = ?",
                new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvinceCode)})>=0);
    } //AmphurSync_del

    public static long AreaRecord(String iAreaCode) {
        return DatabaseUtils.queryNumEntries(db, "Area", "AreaCode=?",
                new String[]{String.valueOf(iAreaCode)});
    }

    /**
     * Same insert-or-update rule as ActivitySync, keyed by AreaCode.
     */
    public static boolean AreaSync(String iStatus, String iAreaCode, String iAreaDesc, String iRegionCode,
                                   String iCompanyID, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("AreaCode", iAreaCode);
            initialValues.put("AreaDesc", iAreaDesc);
            initialValues.put("RegionCode", iRegionCode);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Area", null, initialValues);
                result = true;
            } else {
                if (db.update("Area", initialValues, "AreaCode = ?",
                        new String[]{String.valueOf(iAreaCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("AreaSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(AreaSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //AreaSync

    public static long BankRecord(String iBankCode) {
        return DatabaseUtils.queryNumEntries(db, "Bank", "BankCode=?",
                new String[]{String.valueOf(iBankCode)});
    }

    /**
     * Same insert-or-update rule as ActivitySync, keyed by BankCode.
     */
    public static boolean BankSync(String iStatus, String iBankCode, String iBankName,
                                   String iCR, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("BankCode", iBankCode);
            initialValues.put("BankName", iBankName);
            initialValues.put("CR", iCR);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Bank", null, initialValues);
                result = true;
            } else {
                if (db.update("Bank", initialValues, "BankCode = ?",
                        new String[]{String.valueOf(iBankCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("BankSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(BankSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //BankSync

    public static boolean BankSync_del(String iBankCode){
        return (db.delete("Bank", "BankCode = ?",
                new String[]{String.valueOf(iBankCode)})>=0);
    } //BankSync_del

    public static long BranchRecord(String iBranchCode) {
        return DatabaseUtils.queryNumEntries(db, "Branch", "BranchCode=?",
                new String[]{String.valueOf(iBranchCode)});
    }

    /**
     * Same insert-or-update rule as ActivitySync, keyed by BranchCode. Every column is stored as
     * passed, including null.
     */
    public static boolean BranchSync(String iStatus, String iBranchCode, String iBranchName,
                                     String iAddr1, String iAddr2, String iTel, String iFax,
                                     String iWebsite, String iTaxID, String iLatitude,
                                     String iLongitude, String iPerson1, String iPerson2,
                                     String iPerson3, String iPerson4, String iLinkMap,
                                     String iCompanyID, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("BranchName", iBranchName);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Addr2", iAddr2);
            initialValues.put("Tel", iTel);
            initialValues.put("Fax", iFax);
            initialValues.put("Website", iWebsite);
            initialValues.put("TaxID", iTaxID);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longitude", iLongitude);
            initialValues.put("Person1", iPerson1);
            initialValues.put("Person2", iPerson2);
            initialValues.put("Person3", iPerson3);
            initialValues.put("Person4", iPerson4);
            initialValues.put("LinkMap", iLinkMap);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Branch", null, initialValues);
                result = true;
            } else {
                if (db.update("Branch", initialValues, "BranchCode = ?",
                        new String[]{String.valueOf(iBranchCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("BranchSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(BranchSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //BranchSync

    /**
     * A BroadCast row is identified by all three values. All three are compared as text, so Seq
     * "1" and "01" do not match.
     */
    public static long BroadCastRecord(String iSalesNo,String  iBroadDate,String  iSeq) {
        return DatabaseUtils.queryNumEntries(db, "BroadCast", "SalesNo=?" +
                " AND BroadDate=? AND Seq=?",
                new String[]{String.valueOf(iSalesNo), String.valueOf(iBroadDate), String.valueOf(iSeq)});
    }


/**
 * Per-table helpers over one shared SQLite handle. The *Record methods count the rows that have a
 * given key. The *Sync methods insert or update one row. The *_del methods delete rows by key.
 */

    /**
     * Writes one BroadCast row. With iStatus "true" it inserts; otherwise it updates the row whose
     * SalesNo, BroadDate and Seq all equal the arguments. Returns false when an update matches no
     * row or when an exception is caught.
     */
    public static boolean BroadCastSync(String iStatus,
                                        String iSalesNo,
                                        String iBroadDate,
                                        String iSeq,
                                        String iMessageBroad,
                                        String iIsRead,
                                        String iLast_modified) {
        Boolean Res = false;
        try {

            // The values carry every column, key columns included. On update the key columns are
            // rewritten with the same values the WHERE clause matched, so the key is unchanged. A
            // null argument stores NULL in that column.
            ContentValues initialValues = new ContentValues();
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("BroadDate", iBroadDate);
            initialValues.put("Seq", iSeq);
            initialValues.put("MessageBroad", iMessageBroad);
            initialValues.put("IsRead", iIsRead);
            initialValues.put("last_modified", iLast_modified);

            // Only the exact, case-sensitive text "true" selects insert; "TRUE", "1" or "" all
            // take the update path. A null iStatus throws NullPointerException here, which the
            // generic catch turns into false.
            if (iStatus.equals("true")) {//Insert New
                db.insert("BroadCast", null, initialValues);
                Res = true;
            } else {//Update Old

                // update returns the number of rows changed. For example, 1 matching row gives 1 >
                // 0 and true, and no match gives 0 and false. Each key part is bound as an
                // argument, so a value such as O'Neil is compared literally and not spliced into
                // the SQL.
                if (db.update("BroadCast", initialValues, "SalesNo = ? AND BroadDate = ? AND Seq = ?",
                        new String[]{String.valueOf(iSalesNo), String.valueOf(iBroadDate), String.valueOf(iSeq)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            // The SQLException catch has to stay ahead of the Exception catch, or Java rejects the
            // later one as unreachable. SQL failures are logged at verbose level and anything else
            // at error level, and both return false.
            Res = false;
            Log.v("BB", "BroadCastSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(BroadCastSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts the rows whose BudgetCode equals the argument, using the same key BudgetSync updates
     * by. There is no try/catch, so database exceptions reach the caller. String.valueOf(null)
     * yields the text "null", so a null code matches only rows holding that literal text, never
     * SQL NULL rows.
     */
    public static long BudgetRecord(String iBudgetCode) {
        return DatabaseUtils.queryNumEntries(db, "Budget", "BudgetCode=?", new String[]{String.valueOf(iBudgetCode)});
    }

    /**
     * Same insert-or-update contract as BroadCastSync, keyed by BudgetCode alone.
     */
    public static boolean BudgetSync(String iStatus,
                                     String iBudgetCode,
                                     String iBudgetDesc,
                                     String iAccountCode,
                                     String iSubAccountCode,
                                     String iCostCenterCode,
                                     String iActive,
                                     String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("BudgetCode", iBudgetCode);
            initialValues.put("BudgetDesc", iBudgetDesc);
            initialValues.put("AccountCode", iAccountCode);
            initialValues.put("SubAccountCode", iSubAccountCode);
            initialValues.put("CostCenterCode", iCostCenterCode);
            initialValues.put("Active", iActive);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("Budget", null, initialValues);
                Res = true;
            } else {//Update Old

                // Every row sharing this BudgetCode is overwritten, and the result is true if
                // there was at least one.
                if (db.update("Budget", initialValues, "BudgetCode = ?", new String[]{String.valueOf(iBudgetCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "BudgetSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(BudgetSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Composite key of DocNo plus Seq. For example, ("D1", "2") counts only rows with DocNo 'D1'
     * AND Seq '2', so other lines of the same document are not counted.
     */
    public static long CaseInsuranceDetailRecord(String iDocNo,
                                                 String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "CaseInsuranceDetail", "DocNo=? AND Seq=?",
                new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
    }

    /**
     * Insert or update one detail line. The update is keyed by DocNo and Seq together, matching
     * CaseInsuranceDetailRecord.
     */
    public static boolean CaseInsuranceDetailSync(String iStatus,
                                                  String iDocNo,
                                                  String iSeq,
                                                  String iItemCode,
                                                  String iCaseQty,
                                                  String iUnitCode,
                                                  String iUnitFactor,
                                                  String iPrice,
                                                  String iAmount,
                                                  String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("Seq", iSeq);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("CaseQty", iCaseQty);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("Price", iPrice);
            initialValues.put("Amount", iAmount);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseInsuranceDetail", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseInsuranceDetail", initialValues, "DocNo = ? AND Seq=?",
                        new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseInsuranceDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseInsuranceDetailSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts header rows by DocNo, the same key CaseInsuranceHeaderSync updates by.
     */
    public static long CaseInsuranceHeaderRecord(String iDocNo) {
        return DatabaseUtils.queryNumEntries(db, "CaseInsuranceHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
    }

    /**
     * Insert or update one header row keyed by DocNo. On update all thirteen columns are
     * rewritten, so a null argument clears its column.
     */
    public static boolean CaseInsuranceHeaderSync(String iStatus,
                                                  String iDocNo,
                                                  String iDocDate,
                                                  String iSalesNo,
                                                  String iCustNo,
                                                  String iVanNo,
                                                  String iTotalAmount,
                                                  String iDocStatus,
                                                  String iRefNo,
                                                  String iExport,
                                                  String iEndPeriod,
                                                  String iCompanyID,
                                                  String iBranchCode,
                                                  String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("TotalAmount", iTotalAmount);
            initialValues.put("DocStatus", iDocStatus);
            initialValues.put("RefNo", iRefNo);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseInsuranceHeader", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseInsuranceHeader", initialValues, "DocNo = ?", new String[]{String.valueOf(iDocNo)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseInsuranceHeaderSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseInsuranceHeaderSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Composite key of DocNo plus Seq, matching the WHERE clause in CaseRefundDetailSync.
     */
    public static long CaseRefundDetailRecord(String iDocNo,
                                              String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "CaseRefundDetail", "DocNo=? AND Seq=?",
                new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
    }

    /**
     * Insert or update one refund detail line, keyed by DocNo and Seq on update.
     */
    public static boolean CaseRefundDetailSync(String iStatus,
                                               String iDocNo,
                                               String iSeq,
                                               String iItemCode,
                                               String iCaseQty,
                                               String iUnitCode,
                                               String iUnitFactor,
                                               String iPrice,
                                               String iAmount,
                                               String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("Seq", iSeq);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("CaseQty", iCaseQty);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("Price", iPrice);
            initialValues.put("Amount", iAmount);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseRefundDetail", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseRefundDetail", initialValues, "DocNo = ? AND Seq=?",
                        new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseRefundDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseRefundDetailSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts refund header rows by DocNo, the key CaseRefundHeaderSync updates by.
     */
    public static long CaseRefundHeaderRecord(String iDocNo) {
        return DatabaseUtils.queryNumEntries(db, "CaseRefundHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
    }

    /**
     * Insert or update one refund header row keyed by DocNo. Every listed column is written on
     * both paths.
     */
    public static boolean CaseRefundHeaderSync(String iStatus,
                                               String iDocNo,
                                               String iDocDate,
                                               String iSalesNo,
                                               String iCustNo,
                                               String iVanNo,
                                               String iTotalAmount,
                                               String iDocStatus,
                                               String iRefNo,
                                               String iExport,
                                               String iEndPeriod,
                                               String iCompanyID,
                                               String iBranchCode,
                                               String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("TotalAmount", iTotalAmount);
            initialValues.put("DocStatus", iDocStatus);
            initialValues.put("RefNo", iRefNo);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseRefundHeader", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseRefundHeader", initialValues, "DocNo = ?", new String[]{String.valueOf(iDocNo)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseRefundHeaderSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseRefundHeaderSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Composite key of CustNo plus ItemCode: one count per customer and item pair.
     */
    public static long CaseStockRecord(String iCustNo,
                                       String iItemCode) {
        return DatabaseUtils.queryNumEntries(db, "CaseStock", "CustNo=? AND ItemCode=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iItemCode)});
    }

    /**
     * Insert or update one stock row for a customer and item pair. The update matches on both
     * CustNo and ItemCode.
     */
    public static boolean CaseStockSync(String iStatus,
                                        String iCustNo,
                                        String iItemCode,
                                        String iOnhandQty,
                                        String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("OnhandQty", iOnhandQty);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseStock", null, initialValues);
                Res = true;
            } else {//Update Old
                if (db.update("CaseStock", initialValues, "CustNo = ? AND ItemCode=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iItemCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseStockSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseStockSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts CashDisc rows whose CreditTerm equals the argument.
     */
    public static long CashDiscRecord(String iCreditTerm) {
        return DatabaseUtils.queryNumEntries(db, "CashDisc", "CreditTerm=?", new String[]{String.valueOf(iCreditTerm)});
    }

    /**
     * Insert or update the discount for one credit term, keyed by CreditTerm on update.
     */
    public static boolean CashDiscSync(String iStatus,
                                       String iCreditTerm,
                                       String iDiscount,
                                       String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CreditTerm", iCreditTerm);
            initialValues.put("Discount", iDiscount);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CashDisc", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CashDisc", initialValues, "CreditTerm = ?", new String[]{String.valueOf(iCreditTerm)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("CashDiscSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CashDiscSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts Category rows by CategoryCode, the key that CategorySync and CategorySync_del use.
     */
    public static long CategoryRecord(String iCategoryCode) {
        return DatabaseUtils.queryNumEntries(db, "Category", "CategoryCode=?", new String[]{String.valueOf(iCategoryCode)});
    }

    /**
     * Insert or update one category keyed by CategoryCode. ClassCode is written on both paths, so
     * an update can move a category to another class.
     */
    public static boolean CategorySync(String iStatus,
                                       String iCategoryCode,
                                       String iCategoryName,
                                       String iClassCode,
                                       String iTarget,
                                       String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CategoryCode", iCategoryCode);
            initialValues.put("CategoryName", iCategoryName);
            initialValues.put("ClassCode", iClassCode);
            initialValues.put("Target", iTarget);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("Category", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("Category", initialValues, "CategoryCode = ?", new String[]{String.valueOf(iCategoryCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("CategorySync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CategorySync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Deletes every Category row with this code. There is no try/catch, so unlike the Sync
     * methods, exceptions from delete reach the caller.
     */
    public static boolean CategorySync_del(String iCategoryCode) {
        Boolean Res = false;
        if (db.delete("Category", "CategoryCode = ?", new String[]{String.valueOf(iCategoryCode)}) >= 0) {
            Res = true;
        } else {
            Res = false;
        }
        return Res;
    }

    public static long ClassRecord(String iClassCode) {
        return DatabaseUtils.queryNumEntries(db, "Class", "ClassCode=?", new String[]{String.valueOf(iClassCode)});
    }

    /**
     * Insert or update one Class row. Unlike most Sync methods here, the two paths build different
     * value sets.
     */
    public static boolean ClassSync(String iStatus,
                                    String iClassCode,
                                    String iClassName,
                                    String iTarget,
                                    String iLast_modified) {
        Boolean Res = false;
        try {

            if (iStatus.equals("true")) {//Insert New
                // Only the insert path sets ClassCode, so it is the one place the key column is
                // written.
                ContentValues initialValues = new ContentValues();
                initialValues.put("ClassCode", iClassCode);
                initialValues.put("ClassName", iClassName);
                initialValues.put("Target", iTarget);
                initialValues.put("last_modified", iLast_modified);
                db.insert("Class", null, initialValues);
                Res = true;
            } else {//Update Old

                // ClassCode is left out, so an update never touches the key and changes only name,
                // target and last_modified.
                ContentValues cv = new ContentValues();
                cv.put("ClassName", iClassName);
                cv.put("Target", iTarget);
                cv.put("last_modified", iLast_modified);

                if (db.update("Class", cv, "ClassCode = ?", new String[]{String.valueOf(iClassCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("ClassSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(ClassSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Deletes every Class row with this code. Exceptions from delete are not caught here.
     */
    public static boolean ClassSync_del(String iClassCode) {
        Boolean Res = false;
        if (db.delete("Class", "ClassCode = ?", new String[]{String.valueOf(iClassCode)}) >= 0) {
            Res = true;
        } else {
            Res = false;
        }

        return Res;
    }

    /**
     * Composite key of CSetNo plus StepNo. The lowercase "and" is the same SQL operator as "AND".
     */
    public static long ComboSetDetailRecord(String iCSetNo,
                                            String iStepNo) {
        return DatabaseUtils.queryNumEntries(db, "ComboSetDetail", "CSetNo=? and StepNo=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iStepNo)});
    }

    /**
     * Insert or update one combo step. Insert writes CSetNo and StepNo plus all free-item slots.
     * Update writes the same columns except the two key columns, so a step's key never changes
     * through this method.
     */
    public static boolean ComboSetDetailSync(String iStatus,
                                             String iCSetNo,
                                             String iStepNo,
                                             String iBreakByQty,
                                             String iDiscBaht,
                                             String iFreeGroup,
                                             String iFreeCode,
                                             String iFreeQty,
                                             String iFreeUnitCode,
                                             String iFreeUnitFactor,
                                             String iFreeGLAccount,
                                             String iFreeCode2,
                                             String iFreeQty2,
                                             String iFreeUnitCode2,
                                             String iFreeUnitFactor2,
                                             String iFreeGLAccount2,
                                             String iFreeCode3,
                                             String iFreeQty3,
                                             String iFreeUnitCode3,
                                             String iFreeUnitFactor3,
                                             String iFreeGLAccount3,
                                             String iFreeCode4,
                                             String iFreeQty4,
                                             String iFreeUnitCode4,
                                             String iFreeUnitFactor4,
                                             String iFreeGLAccount4,
                                             String iLast_modified) {
        Boolean Res = false;
        try {
            if (iStatus.equals("true")) {//Insert New
                ContentValues initialValues = new ContentValues();
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("StepNo", iStepNo);
                initialValues.put("BreakByQty", iBreakByQty);
                initialValues.put("DiscBaht", iDiscBaht);
                initialValues.put("FreeGroup", iFreeGroup);
                initialValues.put("FreeCode", iFreeCode);
                initialValues.put("FreeQty", iFreeQty);
                initialValues.put("FreeUnitCode", iFreeUnitCode);
                initialValues.put("FreeUnitFactor", iFreeUnitFactor);
                initialValues.put("FreeGLAccount", iFreeGLAccount);
                initialValues.put("FreeCode2", iFreeCode2);
                initialValues.put("FreeQty2", iFreeQty2);
                initialValues.put("FreeUnitCode2", iFreeUnitCode2);
                initialValues.put("FreeUnitFactor2", iFreeUnitFactor2);
                initialValues.put("FreeGLAccount2", iFreeGLAccount2);
                initialValues.put("FreeCode3", iFreeCode3);
                initialValues.put("FreeQty3", iFreeQty3);
                initialValues.put("FreeUnitCode3", iFreeUnitCode3);
                initialValues.put("FreeUnitFactor3", iFreeUnitFactor3);
                initialValues.put("FreeGLAccount3", iFreeGLAccount3);
                initialValues.put("FreeCode4", iFreeCode4);
                initialValues.put("FreeQty4", iFreeQty4);
                initialValues.put("FreeUnitCode4", iFreeUnitCode4);
                initialValues.put("FreeUnitFactor4", iFreeUnitFactor4);
                initialValues.put("FreeGLAccount4", iFreeGLAccount4);
                initialValues.put("last_modified", iLast_modified);
                db.insert("ComboSetDetail", null, initialValues);
                Res = true;
            } else {//Update Old
                // All four free-item slots are always written. Passing null for an unused slot
                // stores NULL there and does not leave the old value in place.
                ContentValues cv = new ContentValues();
                cv.put("BreakByQty", iBreakByQty);
                cv.put("DiscBaht", iDiscBaht);
                cv.put("FreeGroup", iFreeGroup);
                cv.put("FreeCode", iFreeCode);
                cv.put("FreeQty", iFreeQty);
                cv.put("FreeUnitCode", iFreeUnitCode);
                cv.put("FreeUnitFactor", iFreeUnitFactor);
                cv.put("FreeGLAccount", iFreeGLAccount);
                cv.put("FreeCode2", iFreeCode2);
                cv.put("FreeQty2", iFreeQty2);
                cv.put("FreeUnitCode2", iFreeUnitCode2);
                cv.put("FreeUnitFactor2", iFreeUnitFactor2);
                cv.put("FreeGLAccount2", iFreeGLAccount2);
                cv.put("FreeCode3", iFreeCode3);
                cv.put("FreeQty3", iFreeQty3);
                cv.put("FreeUnitCode3", iFreeUnitCode3);
                cv.put("FreeUnitFactor3", iFreeUnitFactor3);
                cv.put("FreeGLAccount3", iFreeGLAccount3);
                cv.put("FreeCode4", iFreeCode4);
                cv.put("FreeQty4", iFreeQty4);
                cv.put("FreeUnitCode4", iFreeUnitCode4);
                cv.put("FreeUnitFactor4", iFreeUnitFactor4);
                cv.put("FreeGLAccount4", iFreeGLAccount4);
                cv.put("last_modified", iLast_modified);

                if (db.update("ComboSetDetail", cv, "CSetNo=? and StepNo=?",
                        new String[]{String.valueOf(iCSetNo), String.valueOf(iStepNo)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "ComboSetDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(ComboSetDetailSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Deletes the rows for one CSetNo and StepNo pair. Exceptions are not caught here.
     */
    public static boolean ComboSetDetailSync_del(String iCSetNo,
                                                 String iStepNo) {
        Boolean Res = false;

        if (db.delete("ComboSetDetail", "CSetNo=? and StepNo=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iStepNo)}) >= 0) {
            Res = true;
        } else {
            Res = false;
        }
        return Res;
    }

    /**
     * Composite key of CSetNo plus GroupCode: one count per set and group pair.
     */
    public static long ComboSetGroupRecord(String iCSetNo,
                                           String iGroupCode) {
        return DatabaseUtils.queryNumEntries(db, "ComboSetGroup", "CSetNo=? and GroupCode=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)});
    }

    /**
     * Insert or update one group row of a combo set. Update changes only QtyPerSet and
     * last_modified.
     */
    public static boolean ComboSetGroupSync(String iStatus,
                                            String iCSetNo,
                                            String iGroupCode,
                                            String iQtyPerSet,
                                            String iLast_modified) {
        Boolean Res = false;
        try {
            if (iStatus.equals("true")) {//Insert New
                ContentValues initialValues = new ContentValues();
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("GroupCode", iGroupCode);
                initialValues.put("QtyPerSet", iQtyPerSet);
                initialValues.put("last_modified", iLast_modified);
                db.insert("ComboSetGroup", null, initialValues);
                Res = true;
            } else {//Update Old
                // The key columns CSetNo and GroupCode are not in the update values, so they stay
                // as matched by the WHERE clause.
                ContentValues cv = new ContentValues();
                cv.put("QtyPerSet", iQtyPerSet);
                cv.put("last_modified", iLast_modified);

                if (db.update("ComboSetGroup", cv, "CSetNo=? and GroupCode=?",
                        new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "ComboSetGroupSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(ComboSetGroupSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }


/**
 * Every method here is static and works through the one shared handle below, so all callers read
 * and write the same database.
 */

    //----------------ComboSetGroup---------------------------
    public static boolean ComboSetGroupSync_del(String iCSetNo, String iGroupCode) {
        // This is true whenever delete returns, even if no row matched, because delete returns a
        // count of zero or more. Only an exception, which is not caught here, signals failure.
        Boolean success = db.delete("ComboSetGroup", "CSetNo=? and GroupCode=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)}) >= 0;
        return success;
    }

    //----------------ComboSetHeader---------------------------
    public static long ComboSetHeaderRecord(String iCSetNo) {
        // String.valueOf on a null String yields the text "null". A null iCSetNo therefore counts
        // rows whose CSetNo is literally "null", not rows where it is NULL.
        long reccount = DatabaseUtils.queryNumEntries(db, "ComboSetHeader", "CSetNo=?",
                new String[]{String.valueOf(iCSetNo)});
        return reccount;
    }

    /**
     * The exact text "true" in iStatus inserts a new row. Any other value, including "TRUE" or
     * "1", updates the row keyed by iCSetNo. A null iStatus throws NullPointerException, which the
     * generic catch turns into false.
     */
    public static boolean ComboSetHeaderSync(String iStatus, String iCSetNo, String iCSetDesc, String iAlway, String iStartDate,
                                             String iEndDate, String iMaximumSet, String iMultiGroup, String iApproved,
                                             String iOrdering, String iNote, String iCreatedDate, String iModifiedDate,
                                             String iApprovedDate, String iLast_modified) {
        Boolean success = false;
        try {
            if (iStatus.equals("true")) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("CSetDesc", iCSetDesc);
                initialValues.put("Alway", iAlway);
                initialValues.put("StartDate", iStartDate);
                initialValues.put("EndDate", iEndDate);

                initialValues.put("MaximumSet", iMaximumSet);
                initialValues.put("MultiGroup", iMultiGroup);
                initialValues.put("Approved", iApproved);
                initialValues.put("Ordering", iOrdering);
                initialValues.put("Note", iNote);
                initialValues.put("CreatedDate", iCreatedDate);
                initialValues.put("ModifiedDate", iModifiedDate);
                initialValues.put("ApprovedDate", iApprovedDate);

                initialValues.put("last_modified", iLast_modified);
                // On the insert path, success means only that the call did not throw. The returned
                // row id is not examined.
                db.insert("ComboSetHeader", null, initialValues);
                success = true;
            } else {
                // CSetNo is left out of the update values, so the key column of the matched row
                // keeps its value.
                ContentValues cv = new ContentValues();
                cv.put("CSetDesc", iCSetDesc);
                cv.put("Alway", iAlway);
                cv.put("StartDate", iStartDate);
                cv.put("EndDate", iEndDate);

                cv.put("MaximumSet", iMaximumSet);
                cv.put("MultiGroup", iMultiGroup);
                cv.put("Approved", iApproved);
                cv.put("Ordering", iOrdering);
                cv.put("Note", iNote);
                cv.put("CreatedDate", iCreatedDate);
                cv.put("ModifiedDate", iModifiedDate);
                cv.put("ApprovedDate", iApprovedDate);

                cv.put("last_modified", iLast_modified);
                // An update matching zero rows returns false, the same as a caught error. The
                // caller cannot tell a missing row from a failure.
                success = (db.update("ComboSetHeader", cv, "CSetNo=?", new String[]{String.valueOf(iCSetNo)}) <= 0) ? false : true;
            }
            return success;
        } catch (SQLException sqlerror) {
            success = false;
            // Database errors are logged at verbose level and code errors at error level. Both
            // make the method return false.
            Log.v("SQLiteDB", "ComboSetHeaderSync : " + sqlerror.getMessage());
            return success;
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(ComboSetHeaderSync)(DBAdapter): " + e.toString());
            return success;
        }
    }

    public static boolean ComboSetHeaderSync_del(String iCSetNo) {
        // Like the other deletes, this reports true even when no row with this CSetNo existed.
        Boolean success = db.delete("ComboSetHeader", "CSetNo=?", new String[]{String.valueOf(iCSetNo)}) >= 0;
        return success;
    }

    //----------------CustomerComboSet---------------------------
    public static long CustomerComboSetRecord(String iCustNo, String iCSetNo) {
        // The two placeholders take CustNo then CSetNo, so the argument array must keep that
        // order.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerComboSet", "CustNo=? and CSetNo=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});
        return reccount;
    }

    public static boolean CustomerComboSetSync(String iStatus, String iCustNo, String iCSetNo,
                                               String iCreatedDateTime, String iLast_modified) {
        Boolean success = false;
        try {
            // On the insert path the full row is written, including both key columns.
            if (iStatus.equals("true")) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CustNo", iCustNo);
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("CreatedDateTime", iCreatedDateTime);
                initialValues.put("last_modified", iLast_modified);
                db.insert("CustomerComboSet", null, initialValues);
                success = true;
            } else {
                // The update only changes the timestamps. The composite key in the where clause
                // selects the row and is never rewritten.
                ContentValues cv = new ContentValues();
                cv.put("CreatedDateTime", iCreatedDateTime);
                cv.put("last_modified", iLast_modified);
                success = (db.update("CustomerComboSet", cv, "CustNo=? and CSetNo=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)}) <= 0) ? false : true;
            }
            return success;
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerComboSetSync : " + sqlerror.getMessage());
            return success;
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerComboSetSync)(DBAdapter): " + e.toString());
            return success;
        }
    }

    public static boolean CustomerComboSetSync_del(String iCustNo, String iCSetNo) {
        // This returns true even when the pair was not present. Exceptions from delete propagate.
        Boolean success = db.delete("CustomerComboSet", "CustNo=? and CSetNo=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)}) >= 0;
        return success;
    }

    //----------------Company---------------------------
    public static long CompanyRecord(String iCompanyID) {
        long reccount = DatabaseUtils.queryNumEntries(db, "Company", "CompanyID=?",
                new String[]{String.valueOf(iCompanyID)});
        return reccount;
    }

    public static boolean CompanySync(String iStatus, String iCompanyID, String iCompanyName, String iAddr1, String iTel,
                                      String iFax, String iWebsite, String iTaxID, String iBranchCode, String iBranchName, String iLast_modified) {
        Boolean success = false;
        try {
            // A single value set serves both insert and update. On update CompanyID is written
            // back with the same value used in the where clause, so the key stays unchanged.
            ContentValues initialValues = new ContentValues();
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("CompanyName", iCompanyName);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Tel", iTel);
            initialValues.put("Fax", iFax);
            initialValues.put("Website", iWebsite);
            initialValues.put("TaxID", iTaxID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("BranchName", iBranchName);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Company", null, initialValues);
                success = true;
            } else {
                // This is true only when at least one row with this CompanyID was updated.
                success = db.update("Company", initialValues, "CompanyID = ?", new String[]{String.valueOf(iCompanyID)}) > 0;
            }
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("CompanySync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CompanySync)(DBAdapter): " + e.toString());
        }
        return success;
    }


    //----------------CountStkDetail---------------------------
    public static long CountStkDetailRecord(String iCountNo, String iItemCode) {
        // Rows are keyed by the CountNo and ItemCode pair. Each pair is expected to appear at most
        // once, so a count above 1 means duplicates exist.
        long reccount = DatabaseUtils.queryNumEntries(db, "CountStkDetail", "CountNo=? AND ItemCode=?",
                new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)});
        return reccount;
    }

    public static boolean CountStkDetailSync(String iStatus, String iCountNo, String iItemCode, String iCost, String iPrice, String iPackSize,
                                             String iOnhandQty, String iOnhandAmt, String iCountQty, String iCountAmt, String iDiffQty, String iDiffAmt, String iLast_modified) {
        Boolean success = false;
        try {

            // A null argument is stored as SQL NULL in its column, because ContentValues.put keeps
            // the null.
            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", iCountNo);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("Cost", iCost);
            initialValues.put("Price", iPrice);
            initialValues.put("PackSize", iPackSize);
            initialValues.put("OnhandQty", iOnhandQty);
            initialValues.put("OnhandAmt", iOnhandAmt);
            initialValues.put("CountQty", iCountQty);
            initialValues.put("CountAmt", iCountAmt);
            initialValues.put("DiffQty", iDiffQty);
            initialValues.put("DiffAmt", iDiffAmt);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CountStkDetail", null, initialValues);
                success = true;
            } else {
                // Placeholder order matches the argument order, CountNo then ItemCode.
                success = (db.update("CountStkDetail", initialValues, "CountNo = ? AND ItemCode=?",
                        new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CountStkDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CountStkDetailSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------CountStkHeader---------------------------
    public static long CountStkHeaderRecord(String iCountNo) {
        // The result is 0 when no header with this CountNo exists.
        long reccount = DatabaseUtils.queryNumEntries(db, "CountStkHeader", "CountNo=?",
                new String[]{String.valueOf(iCountNo)});
        return reccount;
    }

    public static boolean CountStkHeaderSync(String iStatus, String iCountNo, String iCountDate, String iVanNo, String iSalesNo,
                                             String iTotalOnhandAmt, String iTotalCountAmt, String iTotalDiffAmt, String iCountStatus, String iExport, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", iCountNo);
            initialValues.put("CountDate", iCountDate);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("TotalOnhandAmt", iTotalOnhandAmt);
            initialValues.put("TotalCountAmt", iTotalCountAmt);
            initialValues.put("TotalDiffAmt", iTotalDiffAmt);
            initialValues.put("CountStatus", iCountStatus);
            initialValues.put("Export", iExport);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            // Only the exact string "true" selects insert; every other value updates the row
            // matching CountNo.
            if (iStatus.equals("true")) {
                db.insert("CountStkHeader", null, initialValues);
                success = true;
            } else {
                success = (db.update("CountStkHeader", initialValues, "CountNo = ?",
                        new String[]{String.valueOf(iCountNo)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CountStkHeaderSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CountStkHeaderSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------Coupon---------------------------
    public static long CouponRecord(String iCompanyID, String iCouponCode) {
        // A coupon is identified by CompanyID and CouponCode together, so the same CouponCode may
        // appear under different companies.
        long reccount = DatabaseUtils.queryNumEntries(db, "Coupon", "CompanyID=? AND CouponCode=?",
                new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)});
        return reccount;
    }

    public static boolean CouponSync(String iStatus, String iCompanyID, String iCouponCode, String iCouponDesc, String iValue, String iStartDate,
                                     String iEndDate, String iLast_modified) {
        Boolean success = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("CouponCode", iCouponCode);
            initialValues.put("CouponDesc", iCouponDesc);
            initialValues.put("Value", iValue);
            initialValues.put("StartDate", iStartDate);
            initialValues.put("EndDate", iEndDate);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Coupon", null, initialValues);
                success = true;
            } else {
                // This is true only if a row with this CompanyID and CouponCode pair was changed.
                success = db.update("Coupon", initialValues, "CompanyID = ? AND CouponCode=?",
                        new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("CouponSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CouponSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------Customer---------------------------
    public static long CustomerRecord(String iCustNo) {
        long reccount = DatabaseUtils.queryNumEntries(db, "Customer", "CustNo=?",
                new String[]{String.valueOf(iCustNo)});
        return reccount;
    }

    /**
     * iStatus only chooses between insert and update. iStatus2 is the value stored in the Status
     * column.
     */
    public static boolean CustomerSync(String iStatus, String iCustNo, String iCustName, String iGroupCode, String iShopTypeCode, String iContact1,
                                       String iContact2, String iAddr1, String iAddr2, String iPostcode, String iTumbol, String iAmphurCode, String iProvCode,
                                       String iPhone, String iStatus2, String iPayType, String iTerm, String iLimit, String iBalance,
                                       String iAvgSale, String iAvgItem, String iOneTime, String iEmail, String iLatitude,
                                       String iLongtitude, String iOnhandPoint, String iTotalSalesAmt, String iBusinessType, String iValue1,
                                       String iValue2, String iValue3, String iAreaCode, String iRegionCode, String iLast_modified, String iTaxID, String iTaxBranchID) {
        Boolean success = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("CustName", iCustName);
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("ShopTypeCode", iShopTypeCode);
            initialValues.put("Contact1", iContact1);
            initialValues.put("Contact2", iContact2);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Addr2", iAddr2);
            initialValues.put("Postcode", iPostcode); 
            initialValues.put("Tumbol", iTumbol);
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("Phone", iPhone);
            initialValues.put("Status", iStatus2);
            initialValues.put("PayType", iPayType);
            initialValues.put("Term", iTerm);
            // The value of iLimit goes into the column named CLimit.
            initialValues.put("CLimit", iLimit);
            initialValues.put("Balance", iBalance);
            initialValues.put("AvgSale", iAvgSale);
            initialValues.put("AvgItem", iAvgItem);
            initialValues.put("OneTime", iOneTime);
            initialValues.put("Email", iEmail);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longtitude", iLongtitude);
            initialValues.put("OnhandPoint", iOnhandPoint);
            initialValues.put("TotalSalesAmt", iTotalSalesAmt);
            initialValues.put("BusinessType", iBusinessType);
            initialValues.put("Value1", iValue1);
            initialValues.put("Value2", iValue2);
            initialValues.put("Value3", iValue3);
            initialValues.put("AreaCode", iAreaCode);
            initialValues.put("RegionCode", iRegionCode);
            initialValues.put("last_modified", iLast_modified);
            initialValues.put("TaxID", iTaxID);
            initialValues.put("TaxBranchID", iTaxBranchID);
            // Insert succeeds as long as no exception is thrown; the row id is not checked.
            if (iStatus.equals("true")) {
                db.insert("Customer", null, initialValues);
                success = true;
            } else {
                // The where clause uses only CustNo. Every row with that CustNo receives the full
                // set of values, including the same CustNo.
                success = (db.update("Customer", initialValues, "CustNo = ?",
                        new String[]{String.valueOf(iCustNo)}) <= 0) ? false : true;
            }
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("CustomerSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    public static boolean CustomerSync_del(String iCustNo) {
        // This is true whether zero or more customers were removed. Exceptions are not caught
        // here.
        Boolean success = db.delete("Customer", "CustNo = ?", new String[]{String.valueOf(iCustNo)}) >= 0;
        return success;
    }

    //----------------CustomerAddress---------------------------
    public static long CustomerAddressRecord(String iCustNo, String iBranchNo) {
        // Each customer can have several addresses, told apart by BranchNo.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerAddress", "CustNo=? AND BranchNo=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)});
        return reccount;
    }

    public static boolean CustomerAddressSync(String iStatus, String iCustNo, String iBranchNo, String iBranchName, String iAddr1,
                                              String iAddr2, String iTumbol, String iAmphurCode, String iProvCode, String iPostcode, String iPhone, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("BranchNo", iBranchNo);
            initialValues.put("BranchName", iBranchName);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Addr2", iAddr2);
            initialValues.put("Tumbol", iTumbol);
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("Postcode", iPostcode);
            initialValues.put("Phone", iPhone);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CustomerAddress", null, initialValues);
                success = true;
            } else {
                // On update, CustNo and BranchNo are written back with the same values they are
                // matched on.
                success = (db.update("CustomerAddress", initialValues, "CustNo = ? AND BranchNo=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerAddressSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerAddressSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------CustomerAttribute---------------------------
    public static long CustomerAttributeRecord(String iCustNo, String iTableCode) {
        // Rows are keyed by the CustNo and TableCode pair. DataCode holds the single value for
        // that pair.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerAttribute", "CustNo=? AND TableCode=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)});
        return reccount;
    }

    public static boolean CustomerAttributeSync(String iStatus, String iCustNo, String iTableCode, String iDataCode, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("TableCode", iTableCode);
            initialValues.put("DataCode", iDataCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CustomerAttribute", null, initialValues);
                success = true;
            } else {
                // The update replaces DataCode for the pair; the key columns are rewritten with
                // the same values.
                success = (db.update("CustomerAttribute", initialValues, "CustNo = ? AND TableCode=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerAttributeSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerAttributeSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------CustomerIssue---------------------------
    public static long CustomerIssueRecord(String iCustNo, String iIssueDate, String iIssueSeq, String iIssueType) {
        // The key has four parts, and the placeholder order is CustNo, IssueDate, IssueSeq,
        // IssueType. The method parameters follow that order.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerIssue", "CustNo=? AND IssueDate=? AND IssueSeq=? AND IssueType=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)});
        return reccount;
    }

    /**
     * The parameter order differs from the where clause, with IssueType before IssueSeq. The
     * argument array in the update below is arranged to follow the clause, not the parameters.
     */
    public static boolean CustomerIssueSync(String iStatus, String iCustNo, String iIssueDate, String iIssueTime, String iIssueType,
                                            String iIssueSeq, String iIssueDesc, String iSolveStatus, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("IssueDate", iIssueDate);
            initialValues.put("IssueTime", iIssueTime);
            initialValues.put("IssueType", iIssueType);
            initialValues.put("IssueSeq", iIssueSeq);
            initialValues.put("IssueDesc", iIssueDesc);
            initialValues.put("SolveStatus", iSolveStatus);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CustomerIssue", null, initialValues);
                success = true;
            } else {
                // For example, CustNo "C1", date "D", seq "2", type "T" gives the arguments
                // {"C1","D","2","T"}. This is true only if such a row was updated.
                success = db.update("CustomerIssue", initialValues, "CustNo = ? AND IssueDate=? AND IssueSeq=? AND IssueType=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)}) > 0;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerIssueSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerIssueSync)(DBAdapter): " + e.toString());
        }

        return success;
    }

    //----------------CustomerPhoto---------------------------
    public static long CustomerPhotoRecord(String iCustNo, String iSalesNo, String iPhotoDate, String iPhotoTime, String iSeq) {
        // A photo is identified by five columns: CustNo, SalesNo, PhotoDate, PhotoTime and Seq.
        // Seq separates photos taken at the same date and time. Any null argument becomes the text
        // "null" in the match.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerPhoto", "CustNo=? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iPhotoDate),
                        String.valueOf(iPhotoTime), String.valueOf(iSeq)});
        return reccount;
    }
    

/**
 * Static helpers that insert or update customer, promotion, stock and discount rows in the
 * local SQLite database, count matching rows, and delete some promotion rows.
 * Key values are bound as selection arguments; String.valueOf keeps a null key as the text "null".
 */
	
	
	/**
	 * Inserts a CustomerPhoto row when iStatus is exactly "true" (case-sensitive). Any other text,
	 * such as "TRUE" or "1", updates the row keyed by CustNo, SalesNo, PhotoDate, PhotoTime and
	 * Seq.
	 */
	public static boolean CustomerPhotoSync(String iStatus,String iCustNo,String iSalesNo,String iPhotoDate,String iPhotoTime,String iSeq,String iPhotoName,String iPhotoComment,String iPhotoImage,String iPhotoExport,String iLast_modified) {
		Boolean flg = false;
		// A null argument is stored as SQL NULL in its column.
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CustNo", iCustNo);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("PhotoDate", iPhotoDate);
			initialValues.put("PhotoTime", iPhotoTime);
			initialValues.put("Seq", iSeq);
			initialValues.put("PhotoName", iPhotoName);
			initialValues.put("PhotoComment", iPhotoComment);
			initialValues.put("PhotoImage", iPhotoImage);
			initialValues.put("PhotoExport", iPhotoExport);
			initialValues.put("last_modified", iLast_modified);
			// iStatus is compared inside the try, so a null iStatus lands in the generic catch
			// below and the method returns false.
			if(iStatus.equals("true")){
				db.insert("CustomerPhoto", null, initialValues);
				flg = true;
			}else{
				// Returns true only when at least one row matched. Example: a row inserted with
				// Seq null holds NULL, but the key binds the text "null", so a later update with
				// the same null Seq matches nothing and returns false.
				if(db.update("CustomerPhoto", initialValues,"CustNo = ? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iSalesNo),String.valueOf(iPhotoDate),String.valueOf(iPhotoTime),String.valueOf(iSeq)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			// android.database.SQLException is a RuntimeException subclass, so this catch must
			// stay ahead of the Exception catch or the code will not compile. SQL failures are
			// logged only at verbose level.
			Log.v("SQLiteDB", "CustomerPhotoSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerPhotoSync)(DBAdapter): " + ex.toString());
		}
		// After any caught exception this is still false, since flg is set only after the insert
		// or update returns.
		return flg;
	}

	/**
	 * Uses the same CustNo-only key as the update in CustomerPromotionSync. A count of 0 means
	 * that update would match nothing and return false.
	 */
	public static long CustomerPromotionRecord(String iCustNo){
		return DatabaseUtils.queryNumEntries(db, "CustomerPromotion", "CustNo=?", new String[]{String.valueOf(iCustNo)});
	}
	
	/**
	 * Insert or update of CustomerPromotion rows, chosen by iStatus as in CustomerPhotoSync.
	 * Promotion fields are passed and bound as strings.
	 */
	public static boolean CustomerPromotionSync(String iStatus,String iCustNo,String iDiscSeq,String iPriceListNo,
			String iDiscPromByItem1,String iDiscPromByItem2,String iDiscPromByItem3,String iDiscPromByGroup1,String iDiscPromByGroup2,String iDiscPromByGroup3,
			String iFreeItemPromByItem1,String iFreeItemPromByItem2,String iFreeItemPromByItem3,String iFreeItemPromByGroup1,String iFreeItemPromByGroup2,String iFreeItemPromByGroup3,
			String iDirectShipPromByItem1,String iDirectShipPromByItem2,String iDirectShipPromByItem3,String iDirectShipPromByGroup1,String iDirectShipPromByGroup2,String iDirectShipPromByGroup3,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CustNo", iCustNo);
			initialValues.put("DiscSeq", iDiscSeq);
			initialValues.put("PriceListNo", iPriceListNo);
			initialValues.put("DiscPromByItem1", iDiscPromByItem1);
			initialValues.put("DiscPromByItem2", iDiscPromByItem2);
			initialValues.put("DiscPromByItem3", iDiscPromByItem3);
			initialValues.put("DiscPromByGroup1", iDiscPromByGroup1);
			initialValues.put("DiscPromByGroup2", iDiscPromByGroup2);
			initialValues.put("DiscPromByGroup3", iDiscPromByGroup3);
			initialValues.put("FreeItemPromByItem1", iFreeItemPromByItem1);
			initialValues.put("FreeItemPromByItem2", iFreeItemPromByItem2);
			initialValues.put("FreeItemPromByItem3", iFreeItemPromByItem3);
			initialValues.put("FreeItemPromByGroup1", iFreeItemPromByGroup1);
			initialValues.put("FreeItemPromByGroup2", iFreeItemPromByGroup2);
			initialValues.put("FreeItemPromByGroup3", iFreeItemPromByGroup3);
			initialValues.put("DirectShipPromByItem1", iDirectShipPromByItem1);
			initialValues.put("DirectShipPromByItem2", iDirectShipPromByItem2);
			initialValues.put("DirectShipPromByItem3", iDirectShipPromByItem3);
			initialValues.put("DirectShipPromByGroup1", iDirectShipPromByGroup1);
			initialValues.put("DirectShipPromByGroup2", iDirectShipPromByGroup2);
			initialValues.put("DirectShipPromByGroup3", iDirectShipPromByGroup3);
			initialValues.put("last_modified", iLast_modified);
			
			if(iStatus.equals("true")){
				db.insert("CustomerPromotion", null, initialValues);
				flg = true;
			}else{
				// The update matches on CustNo alone, so every row of that customer receives these
				// values, DiscSeq and PriceListNo included.
				if(db.update("CustomerPromotion", initialValues,"CustNo = ?", new String[]{String.valueOf(iCustNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustomerPromotionSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerPromotionSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	public static boolean CustomerPromotionSync_del(String iCustNo,String iDiscSeq) {
		return db.delete("CustomerPromotion","CustNo = ? AND DiscSeq = ?", new String[]{String.valueOf(iCustNo),String.valueOf(iDiscSeq)})>=0;
	}
	
	/**
	 * Uses the same five-part key as the update in CustomerPurchaseSync. A nonzero count means
	 * that update will match at least one row.
	 */
	public static long CustomerPurchaseRecord(String iCustNo,String iPeriodID,String iPromType,String iPromNo,String iPromCode){
		return DatabaseUtils.queryNumEntries(db, "CustomerPurchase", "CustNo=? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iPeriodID),String.valueOf(iPromType),String.valueOf(iPromNo),String.valueOf(iPromCode)});
	}
	
	/**
	 * Insert or update of a CustomerPurchase row keyed by CustNo, PeriodID, PromType, PromNo and
	 * PromCode. Quantities and amounts such as SumQty and DiscBaht arrive as strings. The column
	 * types decide how SQLite stores them.
	 */
	public static boolean CustomerPurchaseSync(String iStatus,String iCustNo,String iPeriodID,String iPromType,String iPromNo,String iPromCode,
			String iSumQty,String iSumAmt,String iPoint,String iFreeItemCode,String iFreeQty,String iFreeUnit,String iFreeUnitFactor,
			String iDiscPerLevel1,String iDiscPerLevel2,String iDiscPerLevel3,String iDiscBaht,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CustNo", iCustNo);
			initialValues.put("PeriodID", iPeriodID);
			initialValues.put("PromType", iPromType);
			initialValues.put("PromNo", iPromNo);
			initialValues.put("PromCode", iPromCode);
			initialValues.put("SumQty", iSumQty);
			initialValues.put("SumAmt", iSumAmt);
			initialValues.put("Point", iPoint);
			initialValues.put("FreeItemCode", iFreeItemCode);
			initialValues.put("FreeQty", iFreeQty);
			initialValues.put("FreeUnit", iFreeUnit);
			initialValues.put("FreeUnitFactor", iFreeUnitFactor);
			initialValues.put("DiscPerLevel1", iDiscPerLevel1);
			initialValues.put("DiscPerLevel2", iDiscPerLevel2);
			initialValues.put("DiscPerLevel3", iDiscPerLevel3);
			initialValues.put("DiscBaht", iDiscBaht);
			initialValues.put("last_modified", iLast_modified);
			
			if(iStatus.equals("true")){
				db.insert("CustomerPurchase", null, initialValues);
				flg = true;
			}else{
				// All five key parts must match. A row that differs only in PromCode is left
				// unchanged.
				if(db.update("CustomerPurchase", initialValues,"CustNo = ? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iPeriodID),String.valueOf(iPromType),String.valueOf(iPromNo),String.valueOf(iPromCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustomerPurchaseSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerPurchaseSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}

	
	/**
	 * Same four-part key as the update in CustomerStockSync.
	 */
	public static long CustomerStockRecord(String iCustNo,String iSalesNo,String iStockDate,String iItemCode){
		return DatabaseUtils.queryNumEntries(db, "CustomerStock", "CustNo=? AND SalesNo=? AND StockDate=? AND ItemCode=?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iSalesNo),String.valueOf(iStockDate),String.valueOf(iItemCode)});
	}
	
	/**
	 * Insert or update of a CustomerStock row keyed by CustNo, SalesNo, StockDate and ItemCode.
	 * Export, CompanyID and BranchCode are plain data here, not part of the key.
	 */
	public static boolean CustomerStockSync(String iStatus,String iCustNo,String iSalesNo,String iStockDate,String iItemCode,
			String iOnhandQty,String iExport,String iCompanyID,String iBranchCode,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CustNo", iCustNo);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("StockDate", iStockDate);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("OnhandQty", iOnhandQty);
			initialValues.put("Export", iExport);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);			
			if(iStatus.equals("true")){
				db.insert("CustomerStock", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustomerStock", initialValues,"CustNo = ? AND SalesNo=? AND StockDate=? AND ItemCode=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iSalesNo),String.valueOf(iStockDate),String.valueOf(iItemCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustomerStockSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerStockSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	
	/**
	 * Rows are keyed by SalesNo and DocNo, with no customer number involved.
	 */
	public static long CustOneTimeRecord(String iSalesNo,String iDocNo){
		return DatabaseUtils.queryNumEntries(db, "CustOneTime", "SalesNo=? AND DocNo=?",
				new String[]{String.valueOf(iSalesNo),String.valueOf(iDocNo)});
	}

	/**
	 * Insert or update of a CustOneTime row keyed by SalesNo and DocNo. The address, location and
	 * classification fields are rewritten in full on update, so a null argument clears that
	 * column.
	 */
	public static boolean CustOneTimeSync(String iStatus,String iSalesNo,String iDocNo,String iCustName,
			String iAddr1,String iAddr2,String iTumbol,String iAmphurCode,String iProvCode,String iPostcode,String iTel,
			String iCompanyID,String iBranchCode,String iLatitude,String iLongitude,String iNewOneTime,String iShopTypeCode,
			String iTripGroupCode,String iExport,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("DocNo", iDocNo);
			initialValues.put("CustName", iCustName);
			initialValues.put("Addr1", iAddr1);
			initialValues.put("Addr2", iAddr2);
			initialValues.put("Tumbol", iTumbol);
			initialValues.put("AmphurCode", iAmphurCode);
			initialValues.put("ProvCode", iProvCode);
			initialValues.put("Postcode", iPostcode);
			initialValues.put("Tel", iTel);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("Latitude", iLatitude);
			initialValues.put("Longitude", iLongitude);
			initialValues.put("NewOneTime", iNewOneTime);
			initialValues.put("ShopTypeCode", iShopTypeCode);
			initialValues.put("TripGroupCode", iTripGroupCode);
			initialValues.put("Export", iExport);
			initialValues.put("last_modified", iLast_modified);
			
			if(iStatus.equals("true")){
				db.insert("CustOneTime", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustOneTime", initialValues,"SalesNo = ? AND DocNo=?",
						new String[]{String.valueOf(iSalesNo),String.valueOf(iDocNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustOneTimeSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustOneTimeSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	
	/**
	 * Same three-part key as CustPromotionSync and CustPromotionSync_del.
	 */
	public static long CustPromotionRecord(String iCustNo,String iPromType,String iPromNo){
		return DatabaseUtils.queryNumEntries(db, "CustPromotion", "CustNo=? AND PromType=? AND PromNo=?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iPromType),String.valueOf(iPromNo)});
	}
	
	/**
	 * Insert or update of a CustPromotion row keyed by CustNo, PromType and PromNo. CreatedDate
	 * and Priority are overwritten on update.
	 */
	public static boolean CustPromotionSync(String iStatus,String iCustNo,String iPromType,String iPromNo,String iCreatedDate,String iPriority,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CustNo", iCustNo);
			initialValues.put("PromType", iPromType);
			initialValues.put("PromNo", iPromNo);
			initialValues.put("CreatedDate", iCreatedDate);
			initialValues.put("Priority", iPriority);
			initialValues.put("last_modified", iLast_modified);
			
			if(iStatus.equals("true")){
				db.insert("CustPromotion", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustPromotion", initialValues,"CustNo=? AND PromType=? AND PromNo=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iPromType),String.valueOf(iPromNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustPromotionSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustPromotionSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	public static boolean CustPromotionSync_del(String iCustNo,String iPromType,String iPromNo) {
		return db.delete("CustPromotion","CustNo = ? AND PromType = ? AND PromNo = ?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iPromType),String.valueOf(iPromNo)})>=0;
	}
	
	/**
	 * Same three-part key as the update in CustStockDetailSync.
	 */
	public static long CustStockDetailRecord(String iCountNo,String iItemCode,String iUnitCode){
		return DatabaseUtils.queryNumEntries(db, "CustStockDetail", "CountNo=? AND ItemCode=? AND UnitCode=?",
				new String[]{String.valueOf(iCountNo),String.valueOf(iItemCode),String.valueOf(iUnitCode)});
	}
	
	/**
	 * Insert or update of a CustStockDetail row keyed by CountNo, ItemCode and UnitCode.
	 */
	public static boolean CustStockDetailSync(String iStatus,String iCountNo,String iItemCode,String iUnitCode,String iQty,String iRetailPrice,String iExpireDate,String iNumFacing,String iLastFlag,String iPromType,String iPromNo,String iPromCorrect,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CountNo", iCountNo);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("UnitCode", iUnitCode);
			initialValues.put("Qty", iQty);
			initialValues.put("RetailPrice", iRetailPrice);		
			initialValues.put("ExpireDate", iExpireDate);
			initialValues.put("NumFacing", iNumFacing);
			initialValues.put("LastFlag", iLastFlag);	
			initialValues.put("PromType", iPromType);
			initialValues.put("PromNo", iPromNo);
			initialValues.put("PromCorrect", iPromCorrect);
			initialValues.put("last_modified", iLast_modified);
			if(iStatus.equals("true")){
				db.insert("CustStockDetail", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustStockDetail", initialValues,"CountNo=? AND ItemCode=? AND UnitCode=?",
						new String[]{String.valueOf(iCountNo),String.valueOf(iItemCode),String.valueOf(iUnitCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustStockDetailSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustStockDetailSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	
	/**
	 * Counts CustStockHeader rows for one CountNo. This is the only key the update uses.
	 */
	public static long CustStockHeaderRecord(String iCountNo){
		return DatabaseUtils.queryNumEntries(db, "CustStockHeader", "CountNo=?", new String[]{String.valueOf(iCountNo)});
	}
	
	/**
	 * Insert or update of a CustStockHeader row keyed by CountNo alone. SalesNo, CustNo and the
	 * location fields are rewritten on update. Note that iLast_modified comes before iLocCode in
	 * the argument order.
	 */
	public static boolean CustStockHeaderSync(String iStatus,String iCountNo,String iSalesNo,String iCustNo,String iCountDate,String iCountTime,String iCountStatus,String iExport,String iLast_modified,String iLocCode,String iLatitude,String iLongitude,String iSatelliteTime) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CountNo", iCountNo);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("CountDate", iCountDate);
			initialValues.put("CountTime", iCountTime);
			initialValues.put("CountStatus", iCountStatus);
			initialValues.put("Export", iExport);
			initialValues.put("last_modified", iLast_modified);
			initialValues.put("LocCode", iLocCode);
			initialValues.put("Latitude", iLatitude);
			initialValues.put("Longitude", iLongitude);
			initialValues.put("SatelliteTime", iSatelliteTime);
			
			if(iStatus.equals("true")){
				db.insert("CustStockHeader", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustStockHeader", initialValues,"CountNo=?", new String[]{String.valueOf(iCountNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustStockHeaderSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustStockHeaderSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}

	/**
	 * Same three-part key as the update in DailyStockSync.
	 */
	public static long DailyStockRecord(String iStockDate,String iVanNo,String iItemCode){
		return DatabaseUtils.queryNumEntries(db, "DailyStock", "StockDate=? AND VanNo=? AND ItemCode=?",
				new String[]{String.valueOf(iStockDate),String.valueOf(iVanNo),String.valueOf(iItemCode)});
	}
		
	/**
	 * Insert or update of a DailyStock row keyed by StockDate, VanNo and ItemCode. Only
	 * SQLException is caught here. A null iStatus or handle throws to the caller instead of
	 * returning false.
	 */
	public static boolean DailyStockSync(String iStatus,String iStockDate,String iVanNo,String iItemCode,String iBFQty,String iInQty,String iOutQty,String iBalQty,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("StockDate", iStockDate);
			initialValues.put("VanNo", iVanNo);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("BFQty", iBFQty);
			initialValues.put("InQty", iInQty);
			initialValues.put("OutQty", iOutQty);
			initialValues.put("BalQty", iBalQty);
			initialValues.put("last_modified", iLast_modified);
			if(iStatus.equals("true")){
				db.insert("DailyStock", null, initialValues);
				flg = true;
			}else{
				// BFQty, InQty, OutQty and BalQty are stored as given. Nothing here checks that
				// they agree with each other.
				if(db.update("DailyStock", initialValues,"StockDate=? AND VanNo=? AND ItemCode=?",
						new String[]{String.valueOf(iStockDate),String.valueOf(iVanNo),String.valueOf(iItemCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "DailyStockSync : "+sqlerror.getMessage());
		}
		return flg;
	}
	
	public static long DiscSeqDetailRecord(String iDiscSeq,String iPromotion,String iStep){
		return DatabaseUtils.queryNumEntries(db, "DiscSeqDetail", "DiscSeq=? AND Promotion=? AND Step=?",
				new String[]{String.valueOf(iDiscSeq),String.valueOf(iPromotion),String.valueOf(iStep)});
	}
	
	/**
	 * Insert or update of a DiscSeqDetail row keyed by DiscSeq, Promotion and Step. As in
	 * DailyStockSync, only SQLException is caught, so other runtime failures reach the caller.
	 */
	public static boolean DiscSeqDetailSync(String iStatus,String iDiscSeq,String iPromotion,String iStep,String iBreakAmt,String iBreakQty,String iDiscAmt,String iDiscPer,
			String iFreeQty,String iFreeItemCode,String iFreeUnitCode,String iFreeUnitFactor,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("DiscSeq", iDiscSeq);
			initialValues.put("Promotion", iPromotion);
			initialValues.put("Step", iStep);
			initialValues.put("BreakAmt", iBreakAmt);
			initialValues.put("BreakQty", iBreakQty);
			initialValues.put("DiscAmt", iDiscAmt);
			initialValues.put("DiscPer", iDiscPer);
			initialValues.put("FreeQty", iFreeQty);
			initialValues.put("FreeItemCode", iFreeItemCode);
			initialValues.put("FreeUnitCode", iFreeUnitCode);
			initialValues.put("FreeUnitFactor", iFreeUnitFactor);
			
			initialValues.put("last_modified", iLast_modified);
			
			if(iStatus.equals("true")){
				db.insert("DiscSeqDetail", null, initialValues);
				flg = true;
			}else{
				// Each Step is its own row, so updating one step of a promotion leaves the other
				// steps unchanged.
				if(db.update("DiscSeqDetail", initialValues,"DiscSeq=? AND Promotion=? AND Step=?",
						new String[]{String.valueOf(iDiscSeq),String.valueOf(iPromotion),String.valueOf(iStep)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "DiscSeqDetailSync : "+sqlerror.getMessage());
		}
		return flg;
	}
	
	/**
	 * Counts DiscSeqHeader rows for one DiscSeq. A null key is compared as the text "null".
	 */
	public static long DiscSeqHeaderRecord(String iDiscSeq){
		return DatabaseUtils.queryNumEntries(db, "DiscSeqHeader", "DiscSeq=?", new String[]{String.valueOf(iDiscSeq)});
	}
	

/**
 * Each table gets a pair of static helpers. The Record method counts rows matching the table's
 * key. The Sync method writes one row with that key, inserting or updating depending on iStatus.
 */

    public static boolean DiscSeqHeaderSync(String iStatus, String iDiscSeq, String iDiscType, String iBreakBy, String iDiscFor, String iFreeItemCode, String iIsPromotion, String iPromoStartDate, String iPromoEndDate, String iApproved, String iLast_modified) {
        Boolean returncode = false;
        try {
            ContentValues initialValues = new ContentValues();

            // The key column is also written on update. The filter uses the same value, so an
            // update rewrites the key unchanged and never moves the row to another key.
            initialValues.put("DiscSeq", iDiscSeq);
            initialValues.put("DiscType", iDiscType);
            initialValues.put("BreakBy", iBreakBy);
            initialValues.put("DiscFor", iDiscFor);
            initialValues.put("FreeItemCode", iFreeItemCode);
            initialValues.put("IsPromotion", iIsPromotion);
            initialValues.put("PromoStartDate", iPromoStartDate);
            initialValues.put("PromoEndDate", iPromoEndDate);
            initialValues.put("Approved", iApproved);
            // last_modified is stored exactly as passed. Nothing here sets, compares or checks its
            // format.
            initialValues.put("last_modified", iLast_modified);

            // The mode arrives as text: only the exact string "true" inserts, and any other value,
            // such as "TRUE" or "1", takes the update branch. A null iStatus throws
            // NullPointerException before anything is written.
            if (iStatus.equals("true")) {
                db.insert("DiscSeqHeader", null, initialValues);
                returncode = true;
            } else {
                // update returns the number of rows changed, so false here means no row has this
                // DiscSeq. No insert is attempted as a fallback, so a missing row stays missing.
                returncode = db.update("DiscSeqHeader", initialValues,
                        "DiscSeq=?", new String[]{String.valueOf(iDiscSeq)}) > 0;
            }
        } catch (SQLException sqlerror) {
            // Only SQLException is handled: it is logged at verbose level and turned into false.
            // The caller cannot tell a rejected write from an update that matched no row.
            Log.v("SQLiteDB", "DiscSeqHeaderSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * Returns the count of Employee rows with this EmpCode: 0 means absent, and more than 1 means
     * the column holds duplicates.
     */
    public static long EmployeeRecord(String iEmpCode) {
        // String.valueOf turns a null key into the text "null", so a null is never bound. A null
        // EmpCode counts only rows whose EmpCode holds that text.
        return DatabaseUtils.queryNumEntries(db, "Employee", "EmpCode=?", new String[]{String.valueOf(iEmpCode)});
    }

    public static boolean EmployeeSync(String iStatus, String iEmpCode,
                                       String iEmpName, String iEmpStatus, String iPositionCode,
                                       String iManagerNo, String iCompanyID, String iBranchCode,
                                       String iPersonelID, String iAddress1, String iAddress2,
                                       String iTumbol, String iAmphurCode, String iProvCode,
                                       String iPostcode, String iPhone, String iEmail,
                                       String iContact1, String iContact2, String iBirthDay,
                                       String iLast_modified) {
        Boolean returncode = false;

        try {
            // A fresh ContentValues holds only the columns put below. Any other Employee column is
            // left at its default on insert and untouched on update.
            ContentValues initialValues = new ContentValues();
            initialValues.put("EmpCode", iEmpCode);
            initialValues.put("EmpName", iEmpName);
            initialValues.put("EmpStatus", iEmpStatus);
            initialValues.put("PositionCode", iPositionCode);
            initialValues.put("ManagerNo", iManagerNo);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("PersonelID", iPersonelID);
            initialValues.put("Address1", iAddress1);
            initialValues.put("Address2", iAddress2);
            initialValues.put("Tumbol", iTumbol);
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("Postcode", iPostcode);
            initialValues.put("Phone", iPhone);
            initialValues.put("Email", iEmail);
            initialValues.put("Contact1", iContact1);
            initialValues.put("Contact2", iContact2);
            initialValues.put("BirthDay", iBirthDay);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Employee", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Employee", initialValues, "EmpCode=?", new String[]{String.valueOf(iEmpCode)}) > 0;
            }

        } catch (SQLException sqlerror) {
            // getMessage is passed as is and is not prefixed with the method name, so the tag
            // alone names the source.
            Log.v("EmployeeSync(DBAdapter)", sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * The same three columns filter the update in EmpOfBranchSync. Keep both filters in step, or a
     * count of 1 here will no longer mean that the update finds that row.
     */
    public static long EmpOfBranchRecord(String iEmpCode, String iCompanyID, String iBranchCode) {
        return DatabaseUtils.queryNumEntries(db, "EmpOfBranch",
                "EmpCode=? AND CompanyID=? AND BranchCode=?",
                new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)});
    }

    public static boolean EmpOfBranchSync(String iStatus, String iEmpCode, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("EmpCode", iEmpCode);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            // With "true" a second EmpOfBranch row with the same triple is inserted unless the
            // table forbids it. If the table forbids it, insert does not update the row that is
            // already there.
            if (iStatus.equals("true")) {
                db.insert("EmpOfBranch", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("EmpOfBranch", initialValues,
                        "EmpCode=? AND CompanyID=? AND BranchCode=?",
                        new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "EmpOfBranchSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * ExpenseMaster is keyed by type and code together, so the same ExpenseCode may appear under
     * several ExpenseTypes.
     */
    public static long ExpenseMasterRecord(String iExpenseType, String iExpenseCode) {
        return DatabaseUtils.queryNumEntries(db, "ExpenseMaster",
                "ExpenseType=? AND ExpenseCode=?",
                new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)});
    }

    public static boolean ExpenseMasterSync(String iStatus, String iExpenseType, String iExpenseCode, String iExpenseDesc, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("ExpenseType", iExpenseType);
            initialValues.put("ExpenseCode", iExpenseCode);
            initialValues.put("ExpenseDesc", iExpenseDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("ExpenseMaster", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("ExpenseMaster", initialValues,
                        "ExpenseType=? AND ExpenseCode=?",
                        new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "ExpenseMasterSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    /**
     * ExpenseDate is matched as exact text. The same day written in another format counts as a
     * different row, so callers must use one format for both the count and the write.
     */
    public static long ExpenseTransacRecord(String iSalesNo, String iExpenseDate, String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "ExpenseTransac", "SalesNo=? AND ExpenseDate=? AND Seq=?",
                new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)});
    }

    public static boolean ExpenseTransacSync(String iStatus, String iSalesNo, String iExpenseDate, String iSeq,
                                             String iExpenseType, String iExpenseCode,
                                             String iExpenseDesc, String iRecipient, String iExpenseAmt,
                                             String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("ExpenseDate", iExpenseDate);
            initialValues.put("Seq", iSeq);
            initialValues.put("ExpenseType", iExpenseType);
            initialValues.put("ExpenseCode", iExpenseCode);
            initialValues.put("ExpenseDesc", iExpenseDesc);
            initialValues.put("Recipient", iRecipient);
            // The amount is bound as text. How SQLite stores it depends on the column's declared
            // type, and sums or numeric ordering rely on that schema.
            initialValues.put("ExpenseAmt", iExpenseAmt);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("ExpenseTransac", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("ExpenseTransac", initialValues,
                        "SalesNo=? AND ExpenseDate=? AND Seq=?",
                        new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "ExpenseTransacSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    public static long GroupAccountRecord(String iGroupID) {
        return DatabaseUtils.queryNumEntries(db, "GroupAccount", "GroupID=?", new String[]{String.valueOf(iGroupID)});
    }

    public static boolean GroupAccountSync(String iStatus, String iGroupID, String iGroupName, String iActive, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupID", iGroupID);
            initialValues.put("GroupName", iGroupName);
            initialValues.put("Active", iActive);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("GroupAccount", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("GroupAccount", initialValues,
                        "GroupID=?", new String[]{String.valueOf(iGroupID)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "GroupAccountSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    public static long GroupPriceRecord(String iPriceListNo) {
        return DatabaseUtils.queryNumEntries(db, "GroupPrice", "PriceListNo=?", new String[]{String.valueOf(iPriceListNo)});
    }

    public static boolean GroupPriceSync(String iStatus, String iPriceListNo, String iPriceListDesc, String iApproved, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("PriceListNo", iPriceListNo);
            initialValues.put("PriceListDesc", iPriceListDesc);
            initialValues.put("Approved", iApproved);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("GroupPrice", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("GroupPrice", initialValues,
                        "PriceListNo=?", new String[]{String.valueOf(iPriceListNo)}) > 0;
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "GroupPriceSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static boolean GroupPriceSync_del(String iPriceListNo) {
        // delete returns how many rows it removed, which is never negative, so this returns true
        // even when no row matched. A PriceListNo that is already gone is not reported.
        return db.delete("GroupPrice", "PriceListNo = ?", new String[]{String.valueOf(iPriceListNo)}) >= 0;
    }

    public static long GroupPriceListRecord(String iPriceListNo, String iItemCode, String iUnitCode) {
        return DatabaseUtils.queryNumEntries(db, "GroupPriceList", "PriceListNo=? AND " +
                "ItemCode=? AND UnitCode=?",
                new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
    }

    /**
     * A price is keyed by price list, item and unit together, so one item can hold a separate
     * UnitFactor and UnitPrice for each unit within a list.
     */
    public static boolean GroupPriceListSync(String iStatus, String iPriceListNo, String iItemCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("PriceListNo", iPriceListNo);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("UnitPrice", iUnitPrice);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("GroupPriceList", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("GroupPriceList", initialValues,
                        "PriceListNo=? AND ItemCode=? AND UnitCode=?",
                        new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0;
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "GroupPriceListSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * Removes at most the rows for this list, item and unit. As with the other deletes, zero
     * matches still returns true.
     */
    public static boolean GroupPriceListSync_del(String iPriceListNo, String iItemCode, String iUnitCode) {
        return db.delete("GroupPriceList", "PriceListNo = ? AND ItemCode = ? AND UnitCode = ?",
                new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0;
    }

    /**
     * IssueMaster is keyed by type and code together, so the same IssueCode may appear under
     * several IssueTypes.
     */
    public static long IssueMasterRecord(String iIssueType, String iIssueCode) {
        return DatabaseUtils.queryNumEntries(db, "IssueMaster",
                "IssueType=? AND IssueCode=?",
                new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)});
    }

    public static boolean IssueMasterSync(String iStatus, String iIssueType, String iIssueCode, String iIssueDesc, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("IssueType", iIssueType);
            initialValues.put("IssueCode", iIssueCode);
            initialValues.put("IssueDesc", iIssueDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("IssueMaster", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("IssueMaster", initialValues,
                        "IssueType=? AND IssueCode=?",
                        new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "IssueMasterSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long IssueTypeRecord(String iIssueType) {
        return DatabaseUtils.queryNumEntries(db, "IssueType", "IssueType=?", new String[]{String.valueOf(iIssueType)});
    }

    public static boolean IssueTypeSync(String iStatus, String iIssueType, String iIssueTypeDesc, String iLast_modified) {
        Boolean returncode = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("IssueType", iIssueType);
            initialValues.put("IssueTypeDesc", iIssueTypeDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("IssueType", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("IssueType", initialValues,
                        "IssueType=?", new String[]{String.valueOf(iIssueType)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "IssueTypeSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    public static long ItemRecord(String iItemCode) {
        return DatabaseUtils.queryNumEntries(db, "Item", "ItemCode=?", new String[]{String.valueOf(iItemCode)});
    }

    /**
     * Arguments are positional and all strings, so callers must pass them in exactly this order. A
     * null argument stores SQL NULL. On update every listed column is overwritten, so a null
     * clears the stored value instead of keeping it.
     */
    public static boolean ItemSync(String iStatus, String iItemCode, String iItemDesc,
                                   String iCost, String iPrice, String iPackSize,
                                   String iClassCode, String iCategoryCode, String iIsCancel,
                                   String iMinStock, String iMaxStock, String iVatStatus,
                                   String iUnitName,
                                   String iDiscSeq, String iTarget, String iWeight,
                                   String iTaxCode, String iFactor1, String iFactor2,
                                   String iFactor3, String iFactor4, String iFactor5,
                                   String iFactor6, String iFactor7, String iFactor8,
                                   String iFactor9, String iFactor10, String iMix,
                                   String iIsCase, String iNoDisc, String iApproved,
                                   String iSuperSKU,
                                   String iLast_modified) {

        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("ItemDesc", iItemDesc);
            initialValues.put("Cost", iCost);
            initialValues.put("Price", iPrice);
            initialValues.put("PackSize", iPackSize);
            initialValues.put("ClassCode", iClassCode);
            initialValues.put("CategoryCode", iCategoryCode);
            initialValues.put("IsCancel", iIsCancel);
            initialValues.put("MinStock", iMinStock);
            initialValues.put("MaxStock", iMaxStock);
            initialValues.put("VatStatus", iVatStatus);
            initialValues.put("UnitName", iUnitName);
            initialValues.put("DiscSeq", iDiscSeq);
            initialValues.put("Target", iTarget);
            initialValues.put("Weight", iWeight);
            initialValues.put("TaxCode", iTaxCode);
            initialValues.put("Factor1", iFactor1);
            initialValues.put("Factor2", iFactor2);
            initialValues.put("Factor3", iFactor3);
            initialValues.put("Factor4", iFactor4);
            initialValues.put("Factor5", iFactor5);
            initialValues.put("Factor6", iFactor6);
            initialValues.put("Factor7", iFactor7);
            initialValues.put("Factor8", iFactor8);
            initialValues.put("Factor9", iFactor9);
            initialValues.put("Factor10", iFactor10);
            initialValues.put("Mix", iMix);
            initialValues.put("IsCase", iIsCase);
            initialValues.put("NoDisc", iNoDisc);
            initialValues.put("Approved", iApproved);
            initialValues.put("SuperSKU", iSuperSKU);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Item", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Item", initialValues,
                        "ItemCode=?", new String[]{String.valueOf(iItemCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            // The tag names the method. The message is the bare SQLException text.
            Log.v("ItemSync(DBAdapter)", sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * Removes only the Item row with this code. Zero matches still returns true.
     */
    public static boolean ItemSync_del(String iItemCode) {
        return db.delete("Item", "ItemCode = ?", new String[]{String.valueOf(iItemCode)}) >= 0;
    }

    /**
     * iUser is matched against the mlUser column, the same column LicensePDASync writes it to.
     * Both columns must match before a row is counted.
     */
    public static long LicensePDARecord(String iUser, String iDeviceID) {
        return DatabaseUtils.queryNumEntries(db, "LicensePDA",
                "mlUser=? AND DeviceID=?",
                new String[]{String.valueOf(iUser), String.valueOf(iDeviceID)});
    }

    /**
     * A licence row is keyed by user and device together, so the same user on two devices gives
     * two rows, each with its own RegisterCode and status.
     */
    public static boolean LicensePDASync(String iStatus, String iUser, String iDeviceID, String iRegisterCode, String iRegisterDate, String iRegisterStatus, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("mlUser", iUser);
            initialValues.put("DeviceID", iDeviceID);
            initialValues.put("RegisterCode", iRegisterCode);
            initialValues.put("RegisterDate", iRegisterDate);
            initialValues.put("RegisterStatus", iRegisterStatus);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("LicensePDA", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("LicensePDA", initialValues,
                        "mlUser=? AND DeviceID=?",
                        new String[]{String.valueOf(iUser), String.valueOf(iDeviceID)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "LicensePDASync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long LocationRecord(String iLocCode, String iLocName) {
        return DatabaseUtils.queryNumEntries(db, "Location", "LocCode=?", new String[]{String.valueOf(iLocCode)});
    }

    public static boolean LocationSync(String iStatus, String iLocCode, String iLocName, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("LocCode", iLocCode);
            initialValues.put("LocName", iLocName);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Location", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Location", initialValues,
                        "LocCode=?", new String[]{String.valueOf(iLocCode)}) > 0;
            }

        } catch (SQLException sqlerror) {
            Log.v("LocationSync(DBAdapter)", sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long MixRecord(String iMixCode) {
        return DatabaseUtils.queryNumEntries(db, "Mix", "MixCode=?", new String[]{String.valueOf(iMixCode)});
    }

    public static boolean MixSync(String iStatus, String iMixCode, String iMixDesc, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("MixCode", iMixCode);
            initialValues.put("MixDesc", iMixDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Mix", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Mix", initialValues,
                        "MixCode=?", new String[]{String.valueOf(iMixCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "MixSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long MixItemRecord(String iMixCode, String iItemCode) {
        return DatabaseUtils.queryNumEntries(db, "MixItem", "MixCode=? AND ItemCode=?",
                new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)});
    }

    /**
     * The update matches on MixCode and ItemCode together, so changing Qty needs both. Only the
     * pair picks out a row, not the item code alone.
     */
    public static boolean MixItemSync(String iStatus, String iMixCode, String iItemCode, String iQty, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("MixCode", iMixCode);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("Qty", iQty);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("MixItem", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("MixItem", initialValues,
                        "MixCode=? AND ItemCode=?",
                        new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "MixItemSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }


/**
 * Static helpers around one shared database handle. For each table there is a Record method that
 * counts rows by key and a Sync method that inserts or updates one row by the same key.
 */

    // Key values are bound as arguments; a null key is bound as the text "null".
    public static long OrderDetailRecord(String iOrderNo,String iSeq,String iIsFree,String iItemCode){
		// The count decides between the two Sync paths: 0 means no row exists yet for this key. If
		// the count is above 1, the update in OrderDetailSync rewrites every matching row.
		long n = DatabaseUtils.queryNumEntries(db, "OrderDetail", "OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)});
        return n;
	}
	
	/**
	 * Writes one OrderDetail row keyed by OrderNo, Seq, IsFree and ItemCode. Every column is put,
	 * so an update overwrites all of them, key columns included, and a null argument sets that
	 * column to NULL.
	 */
	public static boolean OrderDetailSync(String iStatus,
										  String iOrderNo,
										  String iSeq,
										  String iItemCode,
										  String iIsFree,
										  String iPackSize,
										  String iOrderQty,
										  String iUnitCode,
										  String iUnitFactor,
										  String iCost,
										  String iPrice,
										  String iAmount,
										  String iItemDisc,
										  String iDiscLevel1,
										  String iDiscLevel2,
										  String iDiscLevel3,
										  String iItemDiscPerAmt,
										  String iItemDiscBaht,
										  String iAvgGroupDisc,
										  String iGroupDiscLevel1,
										  String iGroupDiscLevel2,
										  String iGroupDiscLevel3,
										  String iGroupDiscPerAmt,
										  String iGroupDiscBaht,
										  String iAvgCustDisc,
										  String iAvgShopTypeDisc,
										  String iAvgDiscPer,
										  String iAvgDiscBaht,
										  String iNetAmount,
										  String iVatAmount,
										  String iFreeBy,
										  String iSelected,
										  String iWhsCode,
										  String iItemPoint,
										  String iGroupPoint,
										  String iFlagFree,
										  String iFreeByPromType,
										  String iFreeByPromNo,
										  String iFreeByPromCode,
										  String iFreeByStepNo,
										  String iGLAccount,
										  String iOrderType,
										  String iPointByPromType,
										  String iPointByPromNo,
										  String iPointByPromCode,
										  String iFreeItemDisc, String iFreeDiscLevel1,
										  String iFreeDiscLevel2, String iFreeDiscLevel3,
										  String iFreeItemDiscPerAmt, String iFreeItemDiscBaht,
										  String iFreeAvgGroupDisc, String iFreeGroupDiscLevel1,
										  String iFreeGroupDiscLevel2, String iFreeGroupDiscLevel3,
										  String iFreeGroupDiscPerAmt, String iFreeGroupDiscBaht,
										  String sBudgetCode,
										  String sAccountCode,
										  String sSubAccountCode,
										  String sCostCenterCode,
										  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("OrderNo", iOrderNo);
			dbValue.put("Seq", iSeq);
			dbValue.put("ItemCode", iItemCode);
			dbValue.put("IsFree", iIsFree);
			dbValue.put("PackSize", iPackSize);
			dbValue.put("OrderQty", iOrderQty);
			dbValue.put("UnitCode", iUnitCode);
			dbValue.put("UnitFactor", iUnitFactor);
			dbValue.put("Cost", iCost);
			dbValue.put("Price", iPrice);
			dbValue.put("Amount", iAmount);
			dbValue.put("ItemDisc", iItemDisc);
			dbValue.put("DiscLevel1", iDiscLevel1);
			dbValue.put("DiscLevel2", iDiscLevel2);
			dbValue.put("DiscLevel3", iDiscLevel3);
			dbValue.put("ItemDiscPerAmt", iItemDiscPerAmt);
			dbValue.put("ItemDiscBaht", iItemDiscBaht);
			dbValue.put("AvgGroupDisc", iAvgGroupDisc);
			dbValue.put("GroupDiscLevel1", iGroupDiscLevel1);
			dbValue.put("GroupDiscLevel2", iGroupDiscLevel2);
			dbValue.put("GroupDiscLevel3", iGroupDiscLevel3);
			dbValue.put("GroupDiscPerAmt", iGroupDiscPerAmt);
			dbValue.put("GroupDiscBaht", iGroupDiscBaht);
			dbValue.put("AvgCustDisc", iAvgCustDisc);
			dbValue.put("AvgShopTypeDisc", iAvgShopTypeDisc);
			dbValue.put("AvgDiscPer", iAvgDiscPer);
			dbValue.put("AvgDiscBaht", iAvgDiscBaht);
			dbValue.put("NetAmount", iNetAmount);
			dbValue.put("VatAmount", iVatAmount);
			dbValue.put("FreeBy", iFreeBy);
			dbValue.put("Selected", iSelected);
			dbValue.put("WhsCode", iWhsCode);
			dbValue.put("ItemPoint", iItemPoint);
			dbValue.put("GroupPoint", iGroupPoint);
			dbValue.put("FlagFree", iFlagFree);
			dbValue.put("FreeByPromType", iFreeByPromType);
			dbValue.put("FreeByPromNo", iFreeByPromNo);
			dbValue.put("FreeByPromCode", iFreeByPromCode);
			dbValue.put("FreeByStepNo", iFreeByStepNo);
			dbValue.put("GLAccount", iGLAccount);
			dbValue.put("OrderType", iOrderType);
			dbValue.put("PointByPromType", iPointByPromType);
			dbValue.put("PointByPromNo", iPointByPromNo);
			dbValue.put("PointByPromCode", iPointByPromCode);
			dbValue.put("FreeItemDisc", iFreeItemDisc);
			dbValue.put("FreeDiscLevel1", iFreeDiscLevel1);
			dbValue.put("FreeDiscLevel2", iFreeDiscLevel2);
			dbValue.put("FreeDiscLevel3", iFreeDiscLevel3);
			dbValue.put("FreeItemDiscPerAmt", iFreeItemDiscPerAmt);
			dbValue.put("FreeItemDiscBaht", iFreeItemDiscBaht);
			dbValue.put("FreeAvgGroupDisc", iFreeAvgGroupDisc);
			dbValue.put("FreeGroupDiscLevel1", iFreeGroupDiscLevel1);
			dbValue.put("FreeGroupDiscLevel2", iFreeGroupDiscLevel2);
			dbValue.put("FreeGroupDiscLevel3", iFreeGroupDiscLevel3);
			dbValue.put("FreeGroupDiscPerAmt", iFreeGroupDiscPerAmt);
			dbValue.put("FreeGroupDiscBaht", iFreeGroupDiscBaht);
			dbValue.put("BudgetCode", sBudgetCode);
			dbValue.put("AccountCode", sAccountCode);
			dbValue.put("SubAccountCode", sSubAccountCode);
			dbValue.put("CostCenterCode", sCostCenterCode);
			dbValue.put("last_modified", iLast_modified);
	
			// Only the exact lowercase text "true" inserts, and any other value updates. A null
			// iStatus throws NullPointerException, which escapes the SQLException handler.
			if(iStatus.equals("true"))
			{
				// The row id returned by insert is not read, so true here means the insert was
				// issued. A null key value is stored as SQL NULL, while Record and update bind the
				// text "null", so neither of them matches that row afterwards.
				db.insert("OrderDetail", null, dbValue);
				blResult = true;
			}
			else
			{
	            int i = db.update("OrderDetail", dbValue, "OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)});
	            // This is true only when at least one row matched the key. When nothing matches,
	            // nothing is inserted and the result is false.
	            blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "MixItemSync : " + sqlerror.getMessage());
            // blResult is still false here, because both assignments come after the calls that can
            // throw. Only android.database.SQLException is caught; other runtime exceptions
            // propagate.
            return blResult;
		}
		
		return blResult;
	}
	
	/**
	 * The key is OrderNo and Seq only. CouponCode does not take part, so two coupons on the same
	 * line count as one key.
	 */
	public static long OrderDetailCouponRecord(String iOrderNo,String iSeq){
		long n = DatabaseUtils.queryNumEntries(db, "OrderDetailCoupon", "OrderNo=? AND Seq=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)});
        return n;
	}
	
	/**
	 * Same insert-or-update rule as OrderDetailSync, for the OrderDetailCoupon table.
	 */
	public static boolean OrderDetailCouponSync(String iStatus,
  			  							  String iOrderNo ,
  			  							  String iSeq,
  			  							  String iCouponCode ,
  			  							  String iCouponQty ,
  			  							  String iValue,
  			  							  String iAmount ,
  			  						      String iOrderType ,
  			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("OrderNo", iOrderNo);
			dbValue.put("Seq", iSeq);
			dbValue.put("CouponCode", iCouponCode);
			dbValue.put("CouponQty", iCouponQty);
			dbValue.put("Value", iValue);
			dbValue.put("Amount", iAmount);
			dbValue.put("OrderType", iOrderType);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("OrderDetailCoupon", null, dbValue);
				blResult = true;
			}
			else
			{
				// Matching is on OrderNo and Seq, so every coupon row on that order line receives
				// these values, CouponCode included.
				int i = db.update("OrderDetailCoupon", dbValue, "OrderNo=? AND Seq=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)});
		        blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "OrderDetailCouponSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long OrderHeaderRecord(String iOrderNo){
		long n = DatabaseUtils.queryNumEntries(db, "OrderHeader", "OrderNo=?", new String[]{String.valueOf(iOrderNo)});
        return n;
	}
	
	/**
	 * Writes one OrderHeader row keyed by OrderNo. The update path replaces every header column,
	 * so callers must pass the full set of current values, not just the changed ones.
	 */
	public static boolean OrderHeaderSync(String iStatus,
			  							  String iOrderNo ,
			  							  String iOrderDate ,
			  							  String iOrderTime,
			  							  String iShipDate ,
			  							  String iSalesNo,
			  							  String iVanNo ,
			  						      String iCustNo ,
			  							  String iPONo ,
			  							  String iPriceListNo ,
			  							  String iVatType ,
			  							  String iVDate ,
			  							  String iTotalBeforeDisc ,
			  							  String iCustDisc ,
			  							  String iShopTypeDisc ,
			  							  String iDiscPer ,
			  							  String iDiscPerAmt ,
			  							  String iDiscBaht ,
			  							  String iTotalAfterDisc ,
			  							  String iVatTotal ,
			  							  String iNetTotal ,
			  							  String iOrderStatus ,
			  							  String iNote ,
			  							  String iOverCredit ,
			  							  String iCreditLimit ,
			  							  String iCreditBalance ,
			  							  String iSumNetTotal ,
			  							  String iOverCreditAmt ,
			  							  String iLatitude ,
			  							  String iLongtitude ,
			  							  String iSatelliteTime ,
			  							  String iShipAddr ,
			  							  String iOrderType,
			  							  String iTotalPoint,
			  							  String iDirectShip,
			  							  String iBranchNo,
			  							  String iExport,
			  							  String iTotalCoupon,
			  							  String iCompanyID,
			  							  String iBranchCode,
			  							  String iEndDaily,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("OrderNo", iOrderNo);
			dbValue.put("OrderDate", iOrderDate);
			dbValue.put("OrderTime", iOrderTime);
			dbValue.put("ShipDate", iShipDate);
			dbValue.put("SalesNo", iSalesNo);
			dbValue.put("VanNo", iVanNo);
			dbValue.put("CustNo", iCustNo);
			dbValue.put("PONo", iPONo);
			dbValue.put("PriceListNo", iPriceListNo);
			dbValue.put("VatType", iVatType);
			dbValue.put("VDate", iVDate);
			dbValue.put("TotalBeforeDisc", iTotalBeforeDisc);
			dbValue.put("CustDisc", iCustDisc);
			dbValue.put("ShopTypeDisc", iShopTypeDisc);
			dbValue.put("DiscPer", iDiscPer);
			dbValue.put("DiscPerAmt", iDiscPerAmt);
			dbValue.put("DiscBaht", iDiscBaht);
			dbValue.put("TotalAfterDisc", iTotalAfterDisc);
			dbValue.put("VatTotal", iVatTotal);
			dbValue.put("NetTotal", iNetTotal);
			dbValue.put("OrderStatus", iOrderStatus);
			dbValue.put("Note", iNote);
			dbValue.put("OverCredit", iOverCredit);
			dbValue.put("CreditLimit", iCreditLimit);
			dbValue.put("CreditBalance", iCreditBalance);
			dbValue.put("SumNetTotal", iSumNetTotal);
			dbValue.put("OverCreditAmt", iOverCreditAmt);
			dbValue.put("Latitude", iLatitude);
			dbValue.put("Longtitude", iLongtitude);
			dbValue.put("SatelliteTime", iSatelliteTime);
			dbValue.put("ShipAddr", iShipAddr);
			dbValue.put("OrderType", iOrderType);
			dbValue.put("TotalPoint", iTotalPoint);
			dbValue.put("DirectShip", iDirectShip);
			dbValue.put("BranchNo", iBranchNo);
			dbValue.put("Export", iExport);
			dbValue.put("TotalCoupon", iTotalCoupon);
			dbValue.put("CompanyID", iCompanyID);
			dbValue.put("BranchCode", iBranchCode);
			dbValue.put("EndDaily", iEndDaily);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("OrderHeader", null, dbValue);
				blResult = true;
			}
			else
			{
	            // OrderNo is also in dbValue, so the key is rewritten with the same value it was
	            // matched on.
	            int i = db.update("OrderHeader", dbValue, "OrderNo=?", new String[]{String.valueOf(iOrderNo)});
	            blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "OrderHeaderSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * Outstanding rows are keyed by customer and invoice number together, so one invoice number
	 * may exist under several customers.
	 */
	public static long OutstandingRecord(String iCustNo,String iInvNumber){
		long n = DatabaseUtils.queryNumEntries(db, "Outstanding", "CustNo=? AND InvNumber=?", new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
        return n;
	}
	
	public static boolean OutstandingSync(String iStatus,
			  							  String iCustNo,
			  							  String iInvNumber,
			  							  String iInvDate,
			  							  String iBalance,
			  							  String iPayTotal,
			  							  String iCompletely,
			  							  String iTransferAmt,
		  							      String iCompanyID,
		  							      String iBranchCode,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("CustNo", iCustNo);
			dbValue.put("InvNumber", iInvNumber);
			dbValue.put("InvDate", iInvDate);
			dbValue.put("Balance", iBalance);
			dbValue.put("PayTotal", iPayTotal);
			dbValue.put("Completely", iCompletely);
			dbValue.put("TransferAmt", iTransferAmt);
			dbValue.put("CompanyID", iCompanyID);
			dbValue.put("BranchCode", iBranchCode);
			dbValue.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("Outstanding", null, dbValue);
				blResult = true;
			}
			else
			{
				// Customer and invoice number here must match those used in OutstandingRecord, or
				// the count and the update disagree.
				int i = db.update("Outstanding", dbValue, "CustNo=? AND InvNumber=?", new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "OutstandingSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * All four columns form the key, so a payment row is identified by its cheque number as well.
	 * Rows whose CheqNo was stored as NULL are not counted.
	 */
	public static long PaymentDetailRecord(String iPaymentNo,String iInvNo,String iPaymentType,String iCheqNo){
		long n = DatabaseUtils.queryNumEntries(db, "PaymentDetail", "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)});
        return n;
	}
	
	public static boolean PaymentDetailSync(String iStatus,
			  							  String iPaymentNo ,
			  							  String iInvNo ,
			  							  String iPaymentType ,
			  							  String iCheqNo ,
			  							  String iCheqDate ,
			  							  String iBankCode ,
			  							  String iPaymentAmt ,
			  							  String iPayInBank ,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("PaymentNo", iPaymentNo);
			dbValue.put("InvNo", iInvNo);
			dbValue.put("PaymentType", iPaymentType);
			dbValue.put("CheqNo", iCheqNo);
			dbValue.put("CheqDate", iCheqDate);
			dbValue.put("BankCode", iBankCode);
			dbValue.put("PaymentAmt", iPaymentAmt);
			dbValue.put("PayInBank", iPayInBank);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("PaymentDetail", null, dbValue);
				blResult = true;
			}
			else
			{
				// The key here is the same four columns as PaymentDetailRecord, bound in the same
				// order as the placeholders.
				int i = db.update("PaymentDetail", dbValue, "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PaymentDetailSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long PaymentHeaderRecord(String iPaymentNo){
		long n = DatabaseUtils.queryNumEntries(db, "PaymentHeader", "PaymentNo=?", new String[]{String.valueOf(iPaymentNo)});
        return n;
	}
	
	/**
	 * Writes one PaymentHeader row keyed by PaymentNo, using the same insert-or-update rule as the
	 * other Sync methods.
	 */
	public static boolean PaymentHeaderSync(String iStatus,
			  							  String iPaymentNo ,
			  							  String iPaymentDate ,
			  							  String iSalesNo ,
			  							  String iCustNo ,
			  							  String iTotalCash ,
			  							  String iTotalCheq ,
			  							  String iTotalDraff ,
			  							  String iTotalTransfer ,
			  							  String iTotalCoupon ,
			  							  String iTotalDiscNote ,
			  							  String iTotalOther ,
			  							  String iTotalDisc ,
			  							  String iPaymentStatus ,
			  							  String iExport ,
			  							  String iPaymentCode ,
			  							  String iCompanyID ,
			  							  String iBranchCode ,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("PaymentNo", iPaymentNo);
			dbValue.put("PaymentDate", iPaymentDate);
			dbValue.put("SalesNo", iSalesNo);
			dbValue.put("CustNo", iCustNo);
			dbValue.put("TotalCash", iTotalCash);
			dbValue.put("TotalCheq", iTotalCheq);
			dbValue.put("TotalDraff", iTotalDraff);
			dbValue.put("TotalTransfer", iTotalTransfer);
			dbValue.put("TotalCoupon", iTotalCoupon);
			dbValue.put("TotalDiscNote", iTotalDiscNote);
			dbValue.put("TotalOther", iTotalOther);
			dbValue.put("TotalDisc", iTotalDisc);
			dbValue.put("PaymentStatus", iPaymentStatus);
			dbValue.put("Export", iExport);
			dbValue.put("PaymentCode", iPaymentCode);
			dbValue.put("CompanyID", iCompanyID);
			dbValue.put("BranchCode", iBranchCode);
			dbValue.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("PaymentHeader", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("PaymentHeader", dbValue, "PaymentNo=?", new String[]{String.valueOf(iPaymentNo)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PaymentHeaderSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long PeriodRecord(String iPeriodNo){
		long n = DatabaseUtils.queryNumEntries(db, "Period", "PeriodNo=?", new String[]{String.valueOf(iPeriodNo)});
        return n;
	}
	
	/**
	 * Period rows are keyed by PeriodNo alone. StartDate and EndDate are stored exactly as the
	 * strings given.
	 */
	public static boolean PeriodSync(String iStatus,
  			  							  String iPeriodNo ,
  			  							  String iStartDate ,
  			  							  String iEndDate ,
  			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("PeriodNo", iPeriodNo);
			dbValue.put("StartDate", iStartDate);
			dbValue.put("EndDate", iEndDate);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("Period", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("Period", dbValue, "PeriodNo=?", new String[]{String.valueOf(iPeriodNo)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PeriodSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long PromGroupRecord(String iGroupCode){
		long n = DatabaseUtils.queryNumEntries(db, "PromGroup", "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
        return n;
	}
	
	/**
	 * PromGroup rows are keyed by GroupCode alone. The remaining values are stored as the strings
	 * given.
	 */
	public static boolean PromGroupSync(String iStatus,
  			  							  String iGroupCode ,
  			  							  String iGroupDesc ,
  			  							  String iMinimumSKU ,
  			  							  String iBigUnit ,
  			  							  String iEqualPackSize ,
  			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("GroupCode", iGroupCode);
			dbValue.put("GroupDesc", iGroupDesc);
			dbValue.put("MinimumSKU", iMinimumSKU);
			dbValue.put("BigUnit", iBigUnit);
			dbValue.put("EqualPackSize", iEqualPackSize);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("PromGroup", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("PromGroup", dbValue, "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PromGroupSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * Removes every PromGroup row with this code. SQLException is not caught here and reaches the
	 * caller.
	 */
	public static boolean PromGroupSync_del(String iGroupCode){
		int i = db.delete("PromGroup", "GroupCode = ?", new String[]{String.valueOf(iGroupCode)});
		// delete returns the number of rows removed, which is never negative. So this is true also
		// when no row matched.
		return (i >= 0?true:false);
	}
	
	/**
	 * The key pairs GroupCode with ItemCode, so one item can belong to several groups.
	 */
	public static long PromGroupItemRecord(String iGroupCode,String iItemCode){
		long n = DatabaseUtils.queryNumEntries(db, "PromGroupItem", "GroupCode=? AND ItemCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
        return n;
	}
	
	/**
	 * Same insert-or-update rule, keyed by GroupCode and ItemCode.
	 */
	public static boolean PromGroupItemSync(String iStatus,
			  							  String iGroupCode ,
			  							  String iItemCode ,
			  							  String iMinimumOrder ,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("GroupCode", iGroupCode);
			dbValue.put("ItemCode", iItemCode);
			dbValue.put("MinimumOrder", iMinimumOrder);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("PromGroupItem", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("PromGroupItem", dbValue, "GroupCode=? AND ItemCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PromGroupItemSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * Removes the rows for this group and item pair. As in PromGroupSync_del, the result is true
	 * even when nothing was deleted, and SQLException is not caught.
	 */
	public static boolean PromGroupItemSync_del(String iGroupCode,String iItemCode){
		int i = db.delete("PromGroupItem", "GroupCode = ? AND ItemCode = ?", new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
		return (i >= 0?true:false);
	}
	
	/**
	 * Counts promotion headers by PromType and PromNo together. PromNo alone does not identify a
	 * header.
	 */
	public static long PromHeaderRecord(String iPromType,String iPromNo){
		long n = DatabaseUtils.queryNumEntries(db, "PromHeader", "PromType=? AND PromNo=?", new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)});
        return n;
	}
	

/*
 * Static record-count and sync helpers for the promotion, province, range, reason and refund tables.
 * Sync methods insert when iStatus is "true", otherwise update the row matched by its key columns.
 */
        
        
        //For Promotion
          //Promotion Header
		public static boolean PromHeaderSync(String iStatus,String iPromType,String iPromNo,String iPromDesc,
				String iStartDate,String iEndDate,String iAlway,String iPriority,
				String iNote,String iApproved,String iBudgetCode,String iAccountCode,
				String iSubAccountCode,String iCostCenterCode,String iCreatedDate
				,String iTargetQty,String iTargetAmt
				,String iActualQty,String iActualAmt
				,String iEndDaily,String iEndPeriod,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	// put(String, String) stores every field as text, amounts, quantities and dates
              	// included. Any conversion to a number is left to the column's declared type. A
              	// null argument is stored as SQL NULL.
              	newRow.put("PromType", iPromType);
              	newRow.put("PromNo", iPromNo);
              	newRow.put("PromDesc", iPromDesc);
              	newRow.put("StartDate", iStartDate);
              	newRow.put("EndDate", iEndDate);
              	newRow.put("Alway", iAlway);
              	newRow.put("Priority", iPriority);
              	newRow.put("Note", iNote);
              	newRow.put("Approved", iApproved);
              	newRow.put("BudgetCode", iBudgetCode);
              	newRow.put("AccountCode", iAccountCode);
              	newRow.put("SubAccountCode", iSubAccountCode);
              	newRow.put("CostCenterCode", iCostCenterCode);
              	newRow.put("CreatedDate", iCreatedDate);
              	newRow.put("TargetQty", iTargetQty);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualQty", iActualQty);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("EndDaily", iEndDaily);
              	newRow.put("EndPeriod", iEndPeriod);
              	newRow.put("last_modified", iLast_modified);
              	// Only the exact, case-sensitive text "true" takes the insert path; "TRUE", "1" or
              	// an empty string all go to update. A null iStatus throws NullPointerException,
              	// and the SQLException catch below does not stop it.
              	if(iStatus.equals("true")){
              		// f becomes true without the row id that insert returns being read.
              		db.insert("PromHeader", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// The update rewrites every column, including the key columns with their own
			      	// values. It returns true only when at least one row matched. A missing key
			      	// inserts nothing and gives false, so the caller has to call again with
			      	// iStatus "true" to add the row. String.valueOf on a null String gives the
			      	// text "null", so a null key matches only rows holding that text and never a
			      	// row whose key is SQL NULL.
			      	if(db.update("PromHeader", newRow, "PromType=? AND PromNo=?",
			      			new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		    }
		    catch(SQLException sqlerror) {
               // Database errors raised by the update, constraint failures among them, are logged
               // at verbose level under the tag "SQLiteDB" and turned into false. Other runtime
               // exceptions are not caught here.
               Log.v("SQLiteDB", "PromHeaderSync : " + sqlerror.getMessage());
               f = false;
	      	}
		  	return f;
		}
		public static boolean PromHeaderSync_del(String iPromType,String iPromNo){
		      // A delete count is never negative, so this returns true whether no rows or many
		      // were removed. Deleting a key that is already gone still reports success. There is
		      // no try block here, so an SQLException reaches the caller, unlike the Sync methods.
		      return db.delete("PromHeader","PromType = ?"
		    		  +" AND PromNo = ?", new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)})>=0;
		}
          //Promotion Item
		public static long PromItemRecord(String iPromType,String iPromNo,String iPromCode){
			// Counts rows with the same three key columns that PromItemSync updates by. 0 means
			// PromItemSync called with iStatus other than "true" would return false for this key;
			// 1 means its update would change one row.
			return DatabaseUtils.queryNumEntries(db, "PromItem", "PromType=? AND PromNo=? AND PromCode=?",
					new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode)});
		}
		public static boolean PromItemSync(String iStatus,String iPromType,String iPromNo,String iPromCode,String iBreakBy,
				String iDiscFor,String iPerPC,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("PromType", iPromType);
              	newRow.put("PromNo", iPromNo);
              	newRow.put("PromCode", iPromCode);
              	newRow.put("BreakBy", iBreakBy);
              	newRow.put("DiscFor", iDiscFor);
              	newRow.put("PerPC", iPerPC);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromItem", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Key is PromType, PromNo and PromCode, the same columns PromItemRecord counts
			      	// and PromItemSync_del removes by. Changing one of them means changing all
			      	// three methods.
			      	if(db.update("PromItem", newRow, "PromType=? AND PromNo=? AND PromCode=?",
			      			new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromItemSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}	
		public static boolean PromItemSync_del(String iPromType,String iPromNo,String iPromCode){
		      // Same true-on-zero-rows result and uncaught SQLException as PromHeaderSync_del.
		      return db.delete("PromItem","PromType=? AND PromNo=? AND PromCode=?",
		    		  new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode)})>=0;
		}
          //Promotion Step
		public static long PromStepRecord(String iPromType,String iPromNo,String iPromCode,String iStep){
			// The key adds Step to the item key, so each step of one promotion item is counted as
			// its own row.
			return DatabaseUtils.queryNumEntries(db, "PromStep", "PromType=? AND PromNo=? AND PromCode=? AND Step=?",
					new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode), String.valueOf(iStep)});
		}
		public static boolean PromStepSync(String iStatus,String iPromType,String iPromNo,String iPromCode,String iStep,
				String iBreakQty ,String iBreakUnitCode,String iBreakUnitFactor ,
				String  iBreakAmt,String iDiscPerLevel1 ,
				String  iDiscPerLevel2,String iDiscPerLevel3,
				String  iDiscBaht,String  iFreeItemCode1 ,
				String  iFreeQty1,String iFreeUnitCode1 ,
				String  iFreeUnitFactor1,String iFreeItemCode2 ,
				String  iFreeQty2,String iFreeUnitCode2 ,
				String  iFreeUnitFactor2,String iFreeItemCode3 ,
				String  iFreeQty3,String iFreeUnitCode3 ,
				String  iFreeUnitFactor3,String iFreeItemCode4 ,
				String  iFreeQty4,String iFreeUnitCode4 ,
				String  iFreeUnitFactor4,String iPoint,
				String  iGLAccount1,String iGLAccount2,
				String  iGLAccount3,String iGLAccount4,
				String  iFreeGroup,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("PromType", iPromType);
              	newRow.put("PromNo", iPromNo);
              	newRow.put("PromCode", iPromCode);
              	newRow.put("Step", iStep);
              	newRow.put("BreakQty", iBreakQty);
              	newRow.put("BreakUnitCode", iBreakUnitCode);
              	newRow.put("BreakUnitFactor", iBreakUnitFactor);
              	newRow.put("BreakAmt", iBreakAmt);
              	newRow.put("DiscPerLevel1", iDiscPerLevel1);
              	newRow.put("DiscPerLevel2", iDiscPerLevel2);
              	newRow.put("DiscPerLevel3", iDiscPerLevel3);
              	newRow.put("DiscBaht", iDiscBaht);
              	newRow.put("FreeItemCode1", iFreeItemCode1);
              	newRow.put("FreeQty1", iFreeQty1);
              	newRow.put("FreeUnitCode1", iFreeUnitCode1);
              	newRow.put("FreeUnitFactor1", iFreeUnitFactor1);
              	newRow.put("FreeItemCode2", iFreeItemCode2);
              	newRow.put("FreeQty2", iFreeQty2);
              	newRow.put("FreeUnitCode2", iFreeUnitCode2);
              	newRow.put("FreeUnitFactor2", iFreeUnitFactor2);
              	newRow.put("FreeItemCode3", iFreeItemCode3);
              	newRow.put("FreeQty3", iFreeQty3);
              	newRow.put("FreeUnitCode3", iFreeUnitCode3);
              	newRow.put("FreeUnitFactor3", iFreeUnitFactor3);
              	newRow.put("FreeItemCode4", iFreeItemCode4);
              	newRow.put("FreeQty4", iFreeQty4);
              	newRow.put("FreeUnitCode4", iFreeUnitCode4);
              	newRow.put("FreeUnitFactor4", iFreeUnitFactor4);
              	newRow.put("Point", iPoint);
              	newRow.put("GLAccount1", iGLAccount1);
              	newRow.put("GLAccount2", iGLAccount2);
              	newRow.put("GLAccount3", iGLAccount3);
              	newRow.put("GLAccount4", iGLAccount4);
              	newRow.put("FreeGroup", iFreeGroup);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromStep", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Four-part key: PromType, PromNo, PromCode and Step. A different Step value
			      	// updates a different row and leaves the other steps unchanged.
			      	if(db.update("PromStep", newRow, "PromType=? AND PromNo=? AND PromCode=? AND Step=?",
			      			new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode), String.valueOf(iStep)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromStepSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
		public static boolean PromStepSync_del(String iPromType,String iPromNo,String iPromCode,String iStep){
		      // Removes only the one step named by all four keys; the other steps of the same item
		      // remain.
		      return db.delete("PromStep","PromType=? AND PromNo=? AND PromCode=? AND Step=?",
		    		  new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode), String.valueOf(iStep)})>=0;
		}
		//For Promotion Target
          //Promotion Target Detail
		public static long PromTargetDetailRecord(String iTargetCode,String iItemCode){
			// Counts by TargetCode and ItemCode, the pair PromTargetDetailSync updates by.
			return DatabaseUtils.queryNumEntries(db, "PromTargetDetail", "TargetCode=? AND ItemCode=?",
					new String[]{String.valueOf(iTargetCode), String.valueOf(iItemCode)});
		}
		public static boolean PromTargetDetailSync(String  iStatus,String iTargetCode, String  iItemCode ,
				 String  iTargetAmt ,  String  iActualAmt,
				 String  iTargetQty,  String  iActualQty,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("TargetCode", iTargetCode);
              	newRow.put("ItemCode", iItemCode);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("TargetQty", iTargetQty);
              	newRow.put("ActualQty", iActualQty);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromTargetDetail", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Key is TargetCode plus ItemCode; one target can hold many item rows.
			      	if(db.update("PromTargetDetail", newRow, "TargetCode=? AND ItemCode=?",
			      			new String[]{String.valueOf(iTargetCode), String.valueOf(iItemCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromTargetDetailSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
          //Promotion Target Header
		public static long PromTargetHeaderRecord(String iTargetCode){
			// Counts by TargetCode alone, so a result above 1 means the single-key update below
			// would change all of those rows.
			return DatabaseUtils.queryNumEntries(db, "PromTargetHeader", "TargetCode=?",
					new String[]{String.valueOf(iTargetCode)});
		}
		public static boolean PromTargetHeaderSync(String  iStatus,String  iTargetCode ,String  iTargetDesc  ,
				String  iCreatedDate  ,String  iAlway ,
				String  iStartDate ,String  iEndDate ,
                        String  iTargetStatus,String  iApproved,String  iRefCode ,
                        String  iUserID ,String  iNote ,String iExport ,
                        String  iEndDaily ,String  iEndPeriod ,
                        String  iTargetAmt ,String  iActualAmt,String  iBudgetCode ,
				String  iAccountCode  ,String  iSubAccountCode,String  iCostCenterCode,String  iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("TargetCode", iTargetCode);
              	newRow.put("TargetDesc", iTargetDesc);
              	newRow.put("CreatedDate", iCreatedDate);
              	newRow.put("Alway", iAlway);
              	newRow.put("StartDate", iStartDate);
              	newRow.put("EndDate", iEndDate);
              	newRow.put("TargetStatus", iTargetStatus);
              	newRow.put("Approved", iApproved);
              	newRow.put("RefCode", iRefCode);
              	newRow.put("UserID", iUserID);
              	newRow.put("Note", iNote);
              	newRow.put("Export", iExport);
              	newRow.put("EndDaily", iEndDaily);
              	newRow.put("EndPeriod", iEndPeriod);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("BudgetCode", iBudgetCode);
              	newRow.put("AccountCode", iAccountCode);
              	newRow.put("SubAccountCode", iSubAccountCode);
              	newRow.put("CostCenterCode", iCostCenterCode);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromTargetHeader", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// TargetCode is the whole key, so every row sharing that code is overwritten
			      	// with the same values.
			      	if(db.update("PromTargetHeader", newRow, "TargetCode=?",
			      			new String[]{String.valueOf(iTargetCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromTargetHeaderSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
          //Promotion Target Sales
		public static long PromTargetSalesRecord(String iTargetCode,String iSalesNo,String iItemCode){
			// Counts by TargetCode, SalesNo and ItemCode, matching the PromTargetSalesSync update.
			return DatabaseUtils.queryNumEntries(db, "PromTargetSales", "TargetCode=? AND SalesNo=? AND ItemCode=?",
					new String[]{String.valueOf(iTargetCode), String.valueOf(iSalesNo), String.valueOf(iItemCode)});
		}
		public static boolean PromTargetSalesSync(String  iStatus,String  iTargetCode ,String  iSalesNo  ,
				String  iItemCode ,String  iTargetAmt  ,
				String  iActualAmt ,String  iTargetQty ,
				String  iActualQty,String  iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("TargetCode", iTargetCode);
              	newRow.put("SalesNo", iSalesNo);
              	newRow.put("ItemCode", iItemCode);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("TargetQty", iTargetQty);
              	newRow.put("ActualQty", iActualQty);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromTargetSales", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Three-part key; rows for the same target and item under a different SalesNo
			      	// are left unchanged.
			      	if(db.update("PromTargetSales", newRow, "TargetCode=? AND SalesNo=? AND ItemCode=?",
			      			new String[]{String.valueOf(iTargetCode), String.valueOf(iSalesNo), String.valueOf(iItemCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromTargetSalesSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
		//For Province
		public static long ProvinceRecord(String iProvCode) {
			// Counts by ProvCode, the only key column of Province.
			return DatabaseUtils.queryNumEntries(db, "Province", "ProvCode=?",
					new String[]{String.valueOf(iProvCode)});
		}
		public static boolean ProvinceSync(String iStatus,String iProvCode,String iProvDesc,String iAreaCode,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("ProvCode", iProvCode);
              	newRow.put("ProvDesc", iProvDesc);
              	newRow.put("AreaCode", iAreaCode);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("Province", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// ProvCode alone selects the row; ProvDesc and AreaCode are overwritten.
			      	if(db.update("Province", newRow, "ProvCode=?", new String[]{String.valueOf(iProvCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "ProvinceSync : " + sqlerror.getMessage());
               f = false;
	      	}
		  	return f;
		}
     public static boolean ProvinceSync_del(String iProvCode){
	      // Same true-on-zero-rows result and uncaught SQLException as the other delete helpers.
	      return db.delete("Province","ProvCode=?", new String[]{String.valueOf(iProvCode)})>=0;
	 }
	 //For Range
	 public static long RangeRecord(String iRangeCode,String iRangeSeq){
		// Counts by RangeCode and RangeSeq, both bound as text.
		return DatabaseUtils.queryNumEntries(db, "Range", "RangeCode=? AND RangeSeq=?",
				new String[]{String.valueOf(iRangeCode), String.valueOf(iRangeSeq)});
	 }
	 public static boolean RangeSync(String iStatus,String iRangeCode,String iRangeSeq,
	 		String iRangeStart,String iRangeEnd,String iRangeName,String iLast_modified){
      Boolean f = false; 
      try{
    	  	ContentValues newRow = new ContentValues();
          	newRow.put("RangeCode", iRangeCode);
          	newRow.put("RangeSeq", iRangeSeq);
          	newRow.put("RangeStart", iRangeStart);
          	newRow.put("RangeEnd", iRangeEnd);
          	newRow.put("RangeName", iRangeName);
          	newRow.put("last_modified", iLast_modified);
          	if(iStatus.equals("true")){
              	db.insert("Range", null, newRow);
		      	f = true;
		  	}
		  	else{
			      	// Key is RangeCode plus RangeSeq, so each sequence entry of one range code is
			      	// a separate row.
			      	if(db.update("Range", newRow, "RangeCode=? AND RangeSeq=?",
			      			new String[]{String.valueOf(iRangeCode), String.valueOf(iRangeSeq)})>0)
			      		f = true;
			      	else
			      		f = false;
		     }
	      }
	    	  catch(SQLException sqlerror) {
           Log.v("SQLiteDB", "RangeSync : " + sqlerror.getMessage());
           f = false;
	      }
		  	return f;
		}
		//For Reason
		public static long ReasonRecord(String iReasonCode) {
			// Counts by ReasonCode, matching the ReasonSync update.
			return DatabaseUtils.queryNumEntries(db, "Reason", "ReasonCode=?",
					new String[]{String.valueOf(iReasonCode)});
		}
		public static boolean ReasonSync(String iStatus,String iReasonCode,String iReasonDesc,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
	      		newRow.put("ReasonCode", iReasonCode);
	      		newRow.put("ReasonDesc", iReasonDesc);
	      		newRow.put("last_modified", iLast_modified);
	      		if(iStatus.equals("true")){
		      		db.insert("Reason", null, newRow);
			      	f = true;
			  	}
			  	else{
				      	// ReasonCode alone selects the row; only ReasonDesc and last_modified
				      	// actually change.
				      	if(db.update("Reason", newRow, "ReasonCode=?", new String[]{String.valueOf(iReasonCode)})>0)
				      		f = true;
				      	else
				      		f = false;
			      	}
		      	}
		    	catch(SQLException sqlerror) {
		               Log.v("SQLiteDB", "ReasonSync : " + sqlerror.getMessage());
		               f = false;
		      	}
		return f;
		}
		//For Refund Product Detail
		public static long RefundDetailRecord(String iRefundNo,String iSeq){
			// Counts by RefundNo and Seq, matching the RefundDetailSync update.
			return DatabaseUtils.queryNumEntries(db, "RefundDetail", "RefundNo=? AND Seq=?",
					new String[]{String.valueOf(iRefundNo), String.valueOf(iSeq)});
		}
		public static boolean RefundDetailSync(String iStatus,String  iRefundNo,String  iSeq ,
				String  iItemCode,String  iRTypeCode ,String  iPackSize,String  iRefundQty,
				String  iUnitCode ,
				String  iUnitFactor ,String  iPrice,String  iAmount,String  iVatAmount,
				String  iNetAmount,String  iRefInvNo,String iRefInvDate,String  iAvgDiscPerAmt,
				String  iAvgDiscBaht,String  iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
          		newRow.put("RefundNo", iRefundNo);
          		newRow.put("Seq", iSeq);
          		newRow.put("ItemCode", iItemCode);
          		newRow.put("RTypeCode", iRTypeCode);
          		newRow.put("PackSize", iPackSize);
          		newRow.put("RefundQty", iRefundQty);
          		newRow.put("UnitCode", iUnitCode);
          		newRow.put("UnitFactor", iUnitFactor);
          		newRow.put("Price", iPrice);
          		newRow.put("Amount", iAmount);
          		newRow.put("VatAmount", iVatAmount);
          		newRow.put("NetAmount", iNetAmount);
          		newRow.put("RefInvNo", iRefInvNo);
          		newRow.put("RefInvDate", iRefInvDate);
          		newRow.put("AvgDiscPerAmt", iAvgDiscPerAmt);
          		newRow.put("AvgDiscBaht", iAvgDiscBaht);
          		newRow.put("last_modified", iLast_modified);
          		if(iStatus.equals("true")){
              		db.insert("RefundDetail", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Key is RefundNo plus Seq; each line of one refund is updated on its own.
			      	if(db.update("RefundDetail", newRow, "RefundNo=? AND Seq=?",
			      			new String[]{String.valueOf(iRefundNo), String.valueOf(iSeq)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "RefundDetailSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
          //For Refund Product Header
		public static long RefundHeaderRecord(String iRefundNo){
			// Counts by RefundNo alone, matching the RefundHeaderSync update.
			return DatabaseUtils.queryNumEntries(db, "RefundHeader", "RefundNo=?",
					new String[]{String.valueOf(iRefundNo)});
		}
		public static boolean RefundHeaderSync(String iStatus,String iRefundNo,String iRefundDate,String iSalesNo,
				String iCustNo,String iVanNo,String iInvNumber,String iTotalAmount,String iVatTotal,String iNetTotal,
				String iRefundStatus,String iVatType,String iExport,String iCompanyID,String iBranchCode,String iDiscPer,
				String iDiscPerAmt,String iDiscBaht,String iSubTotal,String iRefundTime,String iIsUsedCN
				,String iLatitude,String iLongitude,String iSatelliteTime,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("RefundNo", iRefundNo);
              	newRow.put("RefundDate", iRefundDate);
              	newRow.put("SalesNo", iSalesNo);
              	newRow.put("CustNo", iCustNo);
              	newRow.put("VanNo", iVanNo);
              	newRow.put("InvNumber", iInvNumber);
              	newRow.put("TotalAmount", iTotalAmount);
              	newRow.put("VatTotal", iVatTotal);
              	newRow.put("NetTotal", iNetTotal);
              	newRow.put("RefundStatus", iRefundStatus);
              	newRow.put("VatType", iVatType);
              	newRow.put("Export", iExport);
              	newRow.put("CompanyID", iCompanyID);
              	newRow.put("BranchCode", iBranchCode);
              	newRow.put("DiscPer", iDiscPer);
              	newRow.put("DiscPerAmt", iDiscPerAmt);
              	newRow.put("DiscBaht", iDiscBaht);
              	newRow.put("SubTotal", iSubTotal);
              	newRow.put("RefundTime", iRefundTime);
              	newRow.put("IsUsedCN", iIsUsedCN);
              	newRow.put("Latitude", iLatitude);
              	newRow.put("Longitude", iLongitude);
              	newRow.put("SatelliteTime", iSatelliteTime);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("RefundHeader", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// RefundNo alone selects the header, so all of its totals, status and position
			      	// fields are replaced in one update.
			      	if(db.update("RefundHeader", newRow, "RefundNo=?", new String[]{String.valueOf(iRefundNo)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "RefundHeaderSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}

	
	/**
	 * Returns how many RefundType rows have this code: 0 means none and 1 means one. A larger
	 * count is only prevented if the table enforces uniqueness.
	 */
	public static long RefundTypeRecord(String iRTypeCode)
    {
        // A String argument resolves to String.valueOf(Object), so a null code becomes the
        // four-letter text "null". The query then matches rows whose key is that text, never rows
        // whose key is SQL NULL. The same holds for every key built with String.valueOf in this
        // class.
        return DatabaseUtils.queryNumEntries(db, "RefundType", "RTypeCode=?", new String[] { String.valueOf(iRTypeCode) });
    }
    
    /**
     * iStatus "true" inserts a new row; any other value updates the row keyed by iRTypeCode. Every
     * value is stored as text exactly as passed, and a null value is stored as SQL NULL.
     */
    public static boolean RefundTypeSync(String iStatus, String iRTypeCode, String iRTypeDesc, String iIsIncrement, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RTypeCode", iRTypeCode);
            args.put("RTypeDesc", iRTypeDesc);
            args.put("IsIncrement", iIsIncrement);
            args.put("last_modified", iLast_modified);
            // The match is exact and case-sensitive, so only the literal "true" inserts; "True",
            // "1" or an empty string all take the update branch. A null iStatus throws
            // NullPointerException here, which the SQLException handler below does not catch. The
            // other Sync methods branch the same way.
            if (iStatus.equals("true"))
            {
                // Nothing here checks the count from RefundTypeRecord, so inserting a code that is
                // already present adds a second row unless the table's own constraints reject it.
                db.insert("RefundType", null, args);
                // True here means insert returned normally. The row id it returns is not examined,
                // unlike the update branch, which counts affected rows.
                result = true;
            }
            else
            {
                // The key columns are also in args, so a matching row has its key rewritten to the
                // same value. If no row matches, nothing is inserted and the result is false.
                result = db.update("RefundType", args, "RTypeCode=?", new String[] { String.valueOf(iRTypeCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RefundTypeSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RegionRecord(String iRegionCode)
    {
        return DatabaseUtils.queryNumEntries(db, "Region", "RegionCode=?", new String[] { String.valueOf(iRegionCode) });
    }
    
    public static boolean RegionSync(String iStatus, String iRegionCode, String iRegionDesc, String iCompanyID, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RegionCode", iRegionCode);
            args.put("RegionDesc", iRegionDesc);
            args.put("CompanyID", iCompanyID);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("Region", null, args);
                result = true;
            }
            else
            {
                result = db.update("Region", args, "RegionCode=?", new String[] { String.valueOf(iRegionCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RegionSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key is the pair (ReqNo, Seq). For example, ReqNo "R01" with Seq "1" and ReqNo "R01" with
     * Seq "2" are counted separately.
     */
    public static long ReqDetailRecord(String iReqNo,String iSeq)
    {
        return DatabaseUtils.queryNumEntries(db, "ReqDetail", "ReqNo=? AND Seq=?", new String[] { String.valueOf(iReqNo), String.valueOf(iSeq) });
    }
    
    public static boolean ReqDetailSync(String iStatus, String iReqNo, String iSeq, String iItemCode, String iOnhandQty, String iRequestQty, String iRequestUnitCode, String iRequestUnitFactor, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("ReqNo", iReqNo);
            args.put("Seq", iSeq);
            args.put("ItemCode", iItemCode);
            args.put("OnhandQty", iOnhandQty);
            args.put("RequestQty", iRequestQty);
            args.put("RequestUnitCode", iRequestUnitCode);
            args.put("RequestUnitFactor", iRequestUnitFactor);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("ReqDetail", null, args);
                result = true;
            }
            else
            {
                // The where clause uses the same two columns as ReqDetailRecord, so the count and
                // the update always address the same row set.
                result = db.update("ReqDetail", args, "ReqNo=? AND Seq=?", new String[] { String.valueOf(iReqNo), String.valueOf(iSeq) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "ReqDetailSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long ReqHeaderRecord(String iReqNo)
    {
        return DatabaseUtils.queryNumEntries(db, "ReqHeader", "ReqNo=?", new String[] { String.valueOf(iReqNo) });
    }
    
    public static boolean ReqHeaderSync(String iStatus, String iReqNo, String iReqDate, String iSalesNo, String iVanNo, String iShipDate, String iShipTo, String iReqStatus, String iExport, String iCompanyID, String iBranchCode, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("ReqNo", iReqNo);
            args.put("ReqDate", iReqDate);
            args.put("SalesNo", iSalesNo);
            args.put("VanNo", iVanNo);
            args.put("ShipDate", iShipDate);
            args.put("ShipTo", iShipTo);
            args.put("ReqStatus", iReqStatus);
            args.put("Export", iExport);
            args.put("CompanyID", iCompanyID);
            args.put("BranchCode", iBranchCode);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("ReqHeader", null, args);
                result = true;
            }
            else
            {
                result = db.update("ReqHeader", args, "ReqNo=?", new String[] { String.valueOf(iReqNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "ReqHeaderSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RewardRecord(String iRewardCode)
    {
        return DatabaseUtils.queryNumEntries(db, "Reward", "RewardCode=?", new String[] { String.valueOf(iRewardCode) });
    }
    
    public static boolean RewardSync(String iStatus, String iRewardCode, String iRewardName, String iPoint, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardCode", iRewardCode);
            args.put("RewardName", iRewardName);
            args.put("Point", iPoint);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("Reward", null, args);
                result = true;
            }
            else
            {
                result = db.update("Reward", args, "RewardCode=?", new String[] { String.valueOf(iRewardCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key is the pair (RewardNo, ItemCode), so one reward number can list many items, each
     * counted on its own.
     */
    public static long RewardDetailRecord(String iRewardNo,String iItemCode)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardDetail", "RewardNo=? AND ItemCode=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iItemCode) });
    }
    
    public static boolean RewardDetailSync(String iStatus, String iRewardNo, String iItemCode, String iPoint, String iQty, String iUnitCode, String iUnitFactor, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("ItemCode", iItemCode);
            args.put("Point", iPoint);
            args.put("Qty", iQty);
            args.put("UnitCode", iUnitCode);
            args.put("UnitFactor", iUnitFactor);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardDetail", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardDetail", args, "RewardNo=? AND ItemCode=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iItemCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardDetailSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RewardHeaderRecord(String iRewardNo)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardHeader", "RewardNo=?", new String[] { String.valueOf(iRewardNo) });
    }
    
    /**
     * The insert path does not consult RewardHeaderRecord first, so a repeated RewardNo depends on
     * the table's constraints to stay unique.
     */
    public static boolean RewardHeaderSync(String iStatus, String iRewardNo, String iRewardName, String iAlway, String iStartDate, String iEndDate, String iApproved, String iCreatedDate, String iNote, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("RewardName", iRewardName);
            args.put("Alway", iAlway);
            args.put("StartDate", iStartDate);
            args.put("EndDate", iEndDate);
            args.put("Approved", iApproved);
            args.put("CreatedDate", iCreatedDate);
            args.put("Note", iNote);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardHeader", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardHeader", args, "RewardNo=?", new String[] { String.valueOf(iRewardNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardHeaderSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * RewardPeriod rows are identified by the date pair alone. Both strings must match the stored
     * text exactly, so the same date written in another format counts as a different period.
     */
    public static long RewardPeriodRecord(String iStartDate, String iEndDate)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardPeriod", "StartDate=? AND EndDate=?", new String[] { String.valueOf(iStartDate), String.valueOf(iEndDate) });
    }
    
    public static boolean RewardPeriodSync(String iStatus, String iStartDate, String iEndDate, String iPromotionNo, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("StartDate", iStartDate);
            args.put("EndDate", iEndDate);
            args.put("PromotionNo", iPromotionNo);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardPeriod", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardPeriod", args, "StartDate=? AND EndDate=?", new String[] { String.valueOf(iStartDate), String.valueOf(iEndDate) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardPeriodSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key has three parts: RewardNo, RewardCode and Seq. All three must match for a row to be
     * counted.
     */
    public static long RewardTransacDetailRecord(String iRewardNo,String iRewardCode,String iSeq)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardTransacDetail", "RewardNo=? AND RewardCode=? AND Seq=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq) });
    }
    
	public static boolean RewardTransacDetailSync(String iStatus, String iRewardNo, String iRewardCode, String iSeq, String iRewardQty, String iRewardUnit, String iPointCollection, String iAmtCollection, String iQtyCollection, String iExchangeUnit, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("RewardCode", iRewardCode);
            args.put("Seq", iSeq);
            args.put("RewardQty", iRewardQty);
            args.put("RewardUnit", iRewardUnit);
            args.put("PointCollection", iPointCollection);
            args.put("AmtCollection", iAmtCollection);
            args.put("QtyCollection", iQtyCollection);
            args.put("ExchangeUnit", iExchangeUnit);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardTransacDetail", null, args);
                result = true;
            }
            else
            {
                // The where clause filters on the iSeq argument, not on whatever value args holds
                // for Seq when update runs.
                result = db.update("RewardTransacDetail", args, "RewardNo=? AND RewardCode=? AND Seq=?", new String[] { String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardTransacDetailSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long RewardTransacHeaderRecord(String iRewardNo)
    {
        return DatabaseUtils.queryNumEntries(db, "RewardTransacHeader", "RewardNo=?", new String[] { String.valueOf(iRewardNo) });
    }
    
    /**
     * Totals are stored as the text given; nothing here adds up the detail rows for the same
     * RewardNo.
     */
    public static boolean RewardTransacHeaderSync(String iStatus, String iRewardNo, String iRewardDate, String iCustNo, String iExchangeBy, String iTotalPointCollection, String iTotalAmtCollection, String iTotalQtyCollection, String iRewardStatus, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("RewardNo", iRewardNo);
            args.put("RewardDate", iRewardDate);
            args.put("CustNo", iCustNo);
            args.put("ExchangeBy", iExchangeBy);
            args.put("TotalPointCollection", iTotalPointCollection);
            args.put("TotalAmtCollection", iTotalAmtCollection);
            args.put("TotalQtyCollection", iTotalQtyCollection);
            args.put("RewardStatus", iRewardStatus);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("RewardTransacHeader", null, args);
                result = true;
            }
            else
            {
                result = db.update("RewardTransacHeader", args, "RewardNo=?", new String[] { String.valueOf(iRewardNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "RewardTransacHeaderSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    public static long SalesRecord(String iSalesNo)
    {
        return DatabaseUtils.queryNumEntries(db, "Sales", "SalesNo=?", new String[] { String.valueOf(iSalesNo) });
    }
    
	/**
	 * One row per salesperson, keyed by SalesNo. Each Format/No pair is passed through unchanged;
	 * this method neither builds nor increments any number.
	 */
	public static boolean SalesSync(String iStatus, String iSalesNo, String iSalesName, String iPasswd, String iCompanyID, String iPaymentCode, String iSupNo, String iVanNo, String iWhsCode, String iOrderType, String iOrderFormat, String iOrderNo, String iRefundFormat, String iRefundNo, String iReqFormat, String iReqNo, String iCountFormat, String iCountNo, String iRewardFormat, String iRewardNo, String iPaymentFormat, String iPaymentNo, String iPOrderFormat, String iPOrderNo, String iBuyBottleFormat, String iBuyBottleNo, String iCaseInsuranceFormat, String iCaseInsuranceNo, String iCaseRefundFormat, String iCaseRefundNo, String iTempInvFormat, String iTempInvNo, String iTransferFormat, String iTransferNo, String iItemDisc, String iGroupDisc, String iCustDisc, String iShopTypeDisc, String iUseGPS, String iBranchCode, String iPrefixCode, String iCustStockFormat, String iCustStockNo, String iSurveyFormat, String iSurveyNo, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("SalesNo", iSalesNo);
            args.put("SalesName", iSalesName);
            args.put("Passwd", iPasswd);
            args.put("CompanyID", iCompanyID);
            args.put("PaymentCode", iPaymentCode);
            args.put("SupNo", iSupNo);
            args.put("VanNo", iVanNo);
            args.put("WhsCode", iWhsCode);
            args.put("OrderType", iOrderType);
            args.put("OrderFormat", iOrderFormat);
            args.put("OrderNo", iOrderNo);
            args.put("RefundFormat", iRefundFormat);
            args.put("RefundNo", iRefundNo);
            args.put("ReqFormat", iReqFormat);
            args.put("ReqNo", iReqNo);
            args.put("CountFormat", iCountFormat);
            args.put("CountNo", iCountNo);
            args.put("RewardFormat", iRewardFormat);
            args.put("RewardNo", iRewardNo);
            args.put("PaymentFormat", iPaymentFormat);
            args.put("PaymentNo", iPaymentNo);
            args.put("POrderFormat", iPOrderFormat);
            args.put("POrderNo", iPOrderNo);
            args.put("BuyBottleFormat", iBuyBottleFormat);
            args.put("BuyBottleNo", iBuyBottleNo);
            args.put("CaseInsuranceFormat", iCaseInsuranceFormat);
            args.put("CaseInsuranceNo", iCaseInsuranceNo);
            args.put("CaseRefundFormat", iCaseRefundFormat);
            args.put("CaseRefundNo", iCaseRefundNo);
            args.put("TempInvFormat", iTempInvFormat);
            args.put("TempInvNo", iTempInvNo);
            args.put("TransferFormat", iTransferFormat);
            args.put("TransferNo", iTransferNo);
            args.put("ItemDisc", iItemDisc);
            args.put("GroupDisc", iGroupDisc);
            args.put("CustDisc", iCustDisc);
            args.put("ShopTypeDisc", iShopTypeDisc);
            args.put("UseGPS", iUseGPS);
            args.put("BranchCode", iBranchCode);
            args.put("PrefixCode", iPrefixCode);
            args.put("CustStockFormat", iCustStockFormat);
            args.put("CustStockNo", iCustStockNo);
            args.put("SurveyFormat", iSurveyFormat);
            args.put("SurveyNo", iSurveyNo);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("Sales", null, args);
                result = true;
            }
            else
            {
                // When no row has this SalesNo, update touches nothing and the method returns
                // false.
                result = db.update("Sales", args, "SalesNo=?", new String[] { String.valueOf(iSalesNo) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "SalesSync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * The key has four parts, so one salesperson and month can hold several rows, one per
     * TargetType and TargetCode combination. YearMonth is compared as text, so its stored format
     * must match exactly.
     */
    public static long SalesOrderHistoryRecord(String iSalesNo,String iYearMonth,String iTargetType,String iTargetCode)
    {
        return DatabaseUtils.queryNumEntries(db, "SalesOrderHistory", "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode) });
    }
    
    public static boolean SalesOrderHistorySync(String iStatus, String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode, String iTargetQty, String iActualQty, String iTargetAmt, String iActualAmt, String iProgressive, String iActualUnit, String iActualUnitFactor, String iLast_modified)
    {
        Boolean result=false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("SalesNo", iSalesNo);
            args.put("YearMonth", iYearMonth);
            args.put("TargetType", iTargetType);
            args.put("TargetCode", iTargetCode);
            args.put("TargetQty", iTargetQty);
            args.put("ActualQty", iActualQty);
            args.put("TargetAmt", iTargetAmt);
            args.put("ActualAmt", iActualAmt);
            args.put("Progressive", iProgressive);
            args.put("ActualUnit", iActualUnit);
            args.put("ActualUnitFactor", iActualUnitFactor);
            args.put("last_modified", iLast_modified);
            if (iStatus.equals("true"))
            {
                db.insert("SalesOrderHistory", null, args);
                result = true;
            }
            else
            {
                // The where clause repeats the four key columns of SalesOrderHistoryRecord in the
                // same order as its selection arguments.
                result = db.update("SalesOrderHistory", args, "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode) }) > 0;
            }
        }
        catch (SQLException sqlerror)
        {
            result = false;
            Log.v("SQLiteDB", "SalesOrderHistorySync : " + sqlerror.getMessage());
        }
        return result;
    }
    
    /**
     * Counts plan rows for one salesperson, date and customer. PlanDate is matched as exact text.
     */
    public static long SalesPlanRecord(String iSalesNo,String iPlanDate,String iCustNo)
    {
        return DatabaseUtils.queryNumEntries(db, "SalesPlan", "SalesNo=? AND PlanDate=? AND CustNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo) });
    }
    

/**
 * Static sync helpers for the local SQLite tables. Each table has a ...Record method that counts
 * rows by key and a ...Sync method that inserts or updates one row. Every column value is passed
 * and stored as a String through ContentValues.put(String, String).
 */


    /**
     * If iStatus is exactly "true", a new SalesPlan row is inserted. Any other value updates the
     * row keyed by SalesNo, PlanDate, CustNo and VisitDate. iVisitReason11 to 15 come after
     * iLast_modified. All parameters are Strings, so swapping two arguments still compiles and
     * writes each value into the other's column.
     */
    public static boolean SalesPlanSync(String iStatus,
                                        String iSalesNo,
                                        String iPlanDate,
                                        String iCustNo,
                                        String iVisit,
                                        String iVisitDate,
                                        String iVisitReason1,
                                        String iVisitReason2,
                                        String iVisitReason3,
                                        String iVisitReason4,
                                        String iVisitReason5,
                                        String iVisitReason6,
                                        String iVisitReason7,
                                        String iVisitReason8,
                                        String iVisitReason9,
                                        String iVisitReason10,
                                        String iReasonCode,
                                        String iCompanyID,
                                        String iBranchCode,
                                        String iInplan,
                                        String iLast_modified,
                                        String iVisitReason11,
                                        String iVisitReason12,
                                        String iVisitReason13,
                                        String iVisitReason14,
                                        String iVisitReason15) {

        // Stays false unless a branch finishes. A thrown SQLException leaves it false, because it
        // is only set after the database call returns.
        Boolean result = false;

        try {

            // The key columns go into the same values as the data, so an update writes them back
            // with the values it matched on and the row keeps its key.
            ContentValues initialValues = new ContentValues();

            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("PlanDate", iPlanDate);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("Visit", iVisit);
            initialValues.put("VisitDate", iVisitDate);
            initialValues.put("VisitReason1", iVisitReason1);
            initialValues.put("VisitReason2", iVisitReason2);
            initialValues.put("VisitReason3", iVisitReason3);
            initialValues.put("VisitReason4", iVisitReason4);
            initialValues.put("VisitReason5", iVisitReason5);
            initialValues.put("VisitReason6", iVisitReason6);
            initialValues.put("VisitReason7", iVisitReason7);
            initialValues.put("VisitReason8", iVisitReason8);
            initialValues.put("VisitReason9", iVisitReason9);
            initialValues.put("VisitReason10", iVisitReason10);
            initialValues.put("ReasonCode", iReasonCode);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("Inplan", iInplan);
            initialValues.put("last_modified", iLast_modified);
            initialValues.put("VisitReason11", iVisitReason11);
            initialValues.put("VisitReason12", iVisitReason12);
            initialValues.put("VisitReason13", iVisitReason13);
            initialValues.put("VisitReason14", iVisitReason14);
            initialValues.put("VisitReason15", iVisitReason15);

            // The match is exact and case-sensitive: "TRUE", " true" or "1" all take the update
            // branch. A null iStatus throws a NullPointerException here, which the SQLException
            // catch does not handle.
            if (iStatus.equals("true")) {
                db.insert("SalesPlan", null, initialValues);
                result = true;
            } else {

                // update returns the number of rows it changed. Zero means no row has this key;
                // the method then returns false and nothing is written. A null key argument
                // becomes the four-letter text "null" through String.valueOf(Object), so it never
                // matches an SQL NULL.
                if (db.update("SalesPlan", initialValues, "SalesNo=? AND PlanDate=? AND CustNo=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo), String.valueOf(iVisitDate)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }

            }
        } catch (SQLException sqlerror) {
            // Only SQLException is caught. The caller gets false, and the cause is visible only at
            // verbose log level.
            Log.v("SQLiteDB", "SalesPlanSync : " + sqlerror.getMessage());
        }
        return result;
    }

    /**
     * Counts SalesPlan-independent ShopType rows with this code. 0 means absent and 1 means
     * present. 2 or more means the code is duplicated, and ShopTypeSync's update would then
     * rewrite every one of those rows.
     */
    public static long ShopTypeRecord (String iShopTypeCode) {
    long val = DatabaseUtils.queryNumEntries (db, "ShopType", "ShopTypeCode=?", new String[]{String.valueOf(iShopTypeCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates by ShopTypeCode alone. Returns
     * true for an insert or for an update that changed at least one row.
     */
    public static boolean ShopTypeSync(String iStatus,
                                       String iShopTypeCode,
                                       String iShopTypeName,
                                       String iDiscSeq,
                                       String iDiscPromByItem1,
                                       String iDiscPromByItem2,
                                       String iDiscPromByItem3,
                                       String iDiscPromByGroup1,
                                       String iDiscPromByGroup2,
                                       String iDiscPromByGroup3,
                                       String iFreeItemPromByItem1,
                                       String iFreeItemPromByItem2,
                                       String iFreeItemPromByItem3,
                                       String iFreeItemPromByGroup1,
                                       String iFreeItemPromByGroup2,
                                       String iFreeItemPromByGroup3,
                                       String iDirectShipPromByItem1,
                                       String iDirectShipPromByItem2,
                                       String iDirectShipPromByItem3,
                                       String iDirectShipPromByGroup1,
                                       String iDirectShipPromByGroup2,
                                       String iDirectShipPromByGroup3,
                                       String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("ShopTypeCode",iShopTypeCode);
            initialValues.put("ShopTypeName",iShopTypeName);
            initialValues.put("DiscSeq",iDiscSeq);
            initialValues.put("DiscPromByItem1",iDiscPromByItem1);
            initialValues.put("DiscPromByItem2",iDiscPromByItem2);
            initialValues.put("DiscPromByItem3",iDiscPromByItem3);
            initialValues.put("DiscPromByGroup1",iDiscPromByGroup1);
            initialValues.put("DiscPromByGroup2",iDiscPromByGroup2);
            initialValues.put("DiscPromByGroup3",iDiscPromByGroup3);
            initialValues.put("FreeItemPromByItem1",iFreeItemPromByItem1);
            initialValues.put("FreeItemPromByItem2",iFreeItemPromByItem2);
            initialValues.put("FreeItemPromByItem3",iFreeItemPromByItem3);
            initialValues.put("FreeItemPromByGroup1",iFreeItemPromByGroup1);
            initialValues.put("FreeItemPromByGroup2",iFreeItemPromByGroup2);
            initialValues.put("FreeItemPromByGroup3",iFreeItemPromByGroup3);
            initialValues.put("DirectShipPromByItem1",iDirectShipPromByItem1);
            initialValues.put("DirectShipPromByItem2",iDirectShipPromByItem2);
            initialValues.put("DirectShipPromByItem3",iDirectShipPromByItem3);
            initialValues.put("DirectShipPromByGroup1",iDirectShipPromByGroup1);
            initialValues.put("DirectShipPromByGroup2",iDirectShipPromByGroup2);
            initialValues.put("DirectShipPromByGroup3",iDirectShipPromByGroup3);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("ShopType", null, initialValues);
                result = true;
            } else {

                // The match uses ShopTypeCode only. Every row sharing the code receives the same
                // values, and the method still returns true.
                if (db.update("ShopType", initialValues, "ShopTypeCode=?", new String[]{String.valueOf(iShopTypeCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "ShopTypeSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts Signature rows with this SalesNo and DocNo. This is the same key SignatureSync
     * updates by, so the count equals the number of rows that update would change.
     */
    public static long SignatureRecord (String iSalesNo, String iDocNo) {
    long val = DatabaseUtils.queryNumEntries (db, "Signature", "SalesNo=? AND DocNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iDocNo)});
    return val;
    }

    /**
     * Keyed by SalesNo and DocNo. CustNo, SignDate and the signature text are data columns, so an
     * update may change them on an existing row.
     */
    public static boolean SignatureSync(String iStatus,
                                        String iSalesNo,
                                        String iDocNo,
                                        String iCustNo,
                                        String iSignDate,
                                        String iSignature,
                                        String iCompanyID,
                                        String iBranchCode,
                                        String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("SalesNo",iSalesNo);
            initialValues.put("DocNo",iDocNo);
            initialValues.put("CustNo",iCustNo);
            initialValues.put("SignDate",iSignDate);
            initialValues.put("Signature",iSignature);
            initialValues.put("CompanyID",iCompanyID);
            initialValues.put("BranchCode",iBranchCode);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Signature", null, initialValues);
                result = true;
            } else {

                // Rows with the same DocNo under a different SalesNo are not touched. Both parts
                // of the key must match.
                if (db.update("Signature", initialValues, "SalesNo=? AND DocNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iDocNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SignatureSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts StockOnVan rows for one item on one van. The key is VanNo plus ItemCode, the same
     * pair used by StockOnVanSync and StockOnVanSync_del.
     */
    public static long StockOnVanRecord (String iVanNo, String iItemCode) {
    long val = DatabaseUtils.queryNumEntries (db, "StockOnVan", "VanNo=? AND ItemCode=?", new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the row for this VanNo and
     * ItemCode. Quantities and amounts are stored as the strings given, with no parsing or range
     * check here.
     */
    public static boolean StockOnVanSync(String iStatus,
                                         String iVanNo,
                                         String iItemCode,
                                         String iPackSize,
                                         String iOnhandQty,
                                         String iOnhandAmt,
                                         String iBFQty,
                                         String iBFAmt,
                                         String iNetCost,
                                         String iMinStock,
                                         String iMaxStock,
                                         String iDamageQty,
                                         String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("VanNo",iVanNo);
            initialValues.put("ItemCode",iItemCode);
            initialValues.put("PackSize",iPackSize);
            initialValues.put("OnhandQty",iOnhandQty);
            initialValues.put("OnhandAmt",iOnhandAmt);
            initialValues.put("BFQty",iBFQty);
            initialValues.put("BFAmt",iBFAmt);
            initialValues.put("NetCost",iNetCost);
            initialValues.put("MinStock",iMinStock);
            initialValues.put("MaxStock",iMaxStock);
            initialValues.put("DamageQty",iDamageQty);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("StockOnVan", null, initialValues);
                result = true;
            } else {

                if (db.update("StockOnVan", initialValues, "VanNo=? AND ItemCode=?", new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "StockOnVanSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Deletes every StockOnVan row with this VanNo and ItemCode. There is no try block, so an
     * SQLException from delete reaches the caller.
     */
    public static boolean StockOnVanSync_del(String iVanNo, String iItemCode) {
    
        Integer result = db.delete("StockOnVan", "VanNo=? AND ItemCode=?", new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)});
            if (result >= 0) return true;
            else return false;
    }

    /**
     * Counts SummaryPurchase rows matching all six key columns. A row that differs in any one of
     * them, for example the same item under another PromNo, is not counted.
     */
    public static long SummaryPurchaseRecord (String iPeriodID,
                                               String iPromType,
                                               String iPromNo,
                                               String iCustNo,
                                               String iCategoryCode,
                                               String iItemCode) {
    long val = DatabaseUtils.queryNumEntries (db, "SummaryPurchase", "PeriodID=? AND PromType=? AND PromNo=? AND CustNo=? AND CategoryCode=? AND ItemCode=?", new String[]{String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the row matched on PeriodID,
     * PromType, PromNo, CustNo, CategoryCode and ItemCode. Only PurchaseQty, PurchaseAmt and
     * last_modified can actually change on an update.
     */
    public static boolean SummaryPurchaseSync(String iStatus,
                                              String iPeriodID,
                                              String iPromType,
                                              String iPromNo,
                                              String iCustNo,
                                              String iCategoryCode,
                                              String iItemCode,
                                              String iPurchaseQty,
                                              String iPurchaseAmt,
                                              String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("PeriodID",iPeriodID);
            initialValues.put("PromType",iPromType);
            initialValues.put("PromNo",iPromNo);
            initialValues.put("CustNo",iCustNo);
            initialValues.put("CategoryCode",iCategoryCode);
            initialValues.put("ItemCode",iItemCode);
            initialValues.put("PurchaseQty",iPurchaseQty);
            initialValues.put("PurchaseAmt",iPurchaseAmt);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("SummaryPurchase", null, initialValues);
                result = true;
            } else {

                // All six key values must be non-null to match. Any null becomes the text "null"
                // and matches no normal row, so the method returns false.
                if (db.update("SummaryPurchase", initialValues, "PeriodID=? AND PromType=? AND PromNo=? AND CustNo=? AND CategoryCode=? AND ItemCode=?", new String[]{String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SummaryPurchaseSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts Supplier rows with this SuppCode. 0 means absent; more than 1 means the code is
     * duplicated.
     */
    public static long SupplierRecord (String iSuppCode) {
    long val = DatabaseUtils.queryNumEntries (db, "Supplier", "SuppCode=?", new String[]{String.valueOf(iSuppCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates by SuppCode alone. CompanyID and
     * BranchCode are data columns here, not part of the match.
     */
    public static boolean SupplierSync(String iStatus,
                                       String iSuppCode,
                                       String iSuppName,
                                       String iAddr1,
                                       String iAddr2,
                                       String iTel,
                                       String iFax,
                                       String iWebsite,
                                       String iLatitude,
                                       String iLongitude,
                                       String iPerson1,
                                       String iPerson2,
                                       String iPerson3,
                                       String iPerson4,
                                       String iLinkMap,
                                       String iCompanyID,
                                       String iBranchCode,
                                       String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("SuppCode",iSuppCode);
            initialValues.put("SuppName",iSuppName);
            initialValues.put("Addr1",iAddr1);
            initialValues.put("Addr2",iAddr2);
            initialValues.put("Tel",iTel);
            initialValues.put("Fax",iFax);
            initialValues.put("Website",iWebsite);
            initialValues.put("Latitude",iLatitude);
            initialValues.put("Longitude",iLongitude);
            initialValues.put("Person1",iPerson1);
            initialValues.put("Person2",iPerson2);
            initialValues.put("Person3",iPerson3);
            initialValues.put("Person4",iPerson4);
            initialValues.put("LinkMap",iLinkMap);
            initialValues.put("CompanyID",iCompanyID);
            initialValues.put("BranchCode",iBranchCode);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Supplier", null, initialValues);
                result = true;
            } else {

                // A SuppCode shared across companies or branches would have every matching row
                // overwritten, because CompanyID and BranchCode are not in the where clause.
                if (db.update("Supplier", initialValues, "SuppCode=?", new String[]{String.valueOf(iSuppCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SupplierSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyMasterDetail rows for one question of one set. The key is SetNo plus QuesNo.
     */
    public static long SurveyMasterDetailRecord (String iSetNo, String iQuesNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyMasterDetail", "SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSetNo), String.valueOf(iQuesNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the question row for this SetNo
     * and QuesNo. iOtherChoice comes after iLast_modified, and both are Strings, so a swapped call
     * still compiles.
     */
    public static boolean SurveyMasterDetailSync(String iStatus,
                                                 String iSetNo,
                                                 String iQuesNo,
                                                 String iQuesDesc,
                                                 String iAnsType,
                                                 String iChoice1,
                                                 String iChoice2,
                                                 String iChoice3,
                                                 String iChoice4,
                                                 String iChoice5,
                                                 String iChoice6,
                                                 String iChoice7,
                                                 String iChoice8,
                                                 String iChoice9,
                                                 String iChoice10,
                                                 String iLast_modified,
                                                 String iOtherChoice) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SetNo",iSetNo);
            initialValues.put("QuesNo",iQuesNo);
            initialValues.put("QuesDesc",iQuesDesc);
            initialValues.put("AnsType",iAnsType);
            initialValues.put("Choice1",iChoice1);
            initialValues.put("Choice2",iChoice2);
            initialValues.put("Choice3",iChoice3);
            initialValues.put("Choice4",iChoice4);
            initialValues.put("Choice5",iChoice5);
            initialValues.put("Choice6",iChoice6);
            initialValues.put("Choice7",iChoice7);
            initialValues.put("Choice8",iChoice8);
            initialValues.put("Choice9",iChoice9);
            initialValues.put("Choice10",iChoice10);
            initialValues.put("last_modified",iLast_modified);
            initialValues.put("OtherChoice",iOtherChoice);

            if (iStatus.equals("true")) {
                db.insert("SurveyMasterDetail", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyMasterDetail", initialValues, "SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSetNo), String.valueOf(iQuesNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyMasterDetailSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyMasterHeader rows with this SetNo. 0 means the set is absent.
     */
    public static long SurveyMasterHeaderRecord (String iSetNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyMasterHeader", "SetNo=?", new String[]{String.valueOf(iSetNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the header by SetNo. Only SetDesc
     * and last_modified change on an update.
     */
    public static boolean SurveyMasterHeaderSync(String iStatus,
                                                 String iSetNo,         
                                                 String iSetDesc,      
                                                 String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SetNo",iSetNo);
            initialValues.put("SetDesc",iSetDesc);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("SurveyMasterHeader", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyMasterHeader", initialValues, "SetNo=?", new String[]{String.valueOf(iSetNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyMasterHeaderSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyTransac rows matching all five key columns. The same question answered for
     * another customer or on another SurveyDate is a separate row.
     */
    public static long SurveyTransacRecord (String iSalesNo, 
                                             String iSurveyDate, 
                                             String iCustNo, 
                                             String iSetNo, 
                                             String iQuesNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyTransac", "SalesNo=? AND SurveyDate=? AND CustNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the answer row keyed by SalesNo,
     * SurveyDate, CustNo, SetNo and QuesNo. SurveyStatus, CompanyID and BranchCode are data
     * columns and may change on an update.
     */
    public static boolean SurveyTransacSync(String iStatus,
                                            String iSalesNo, 
                                            String iSurveyDate, 
                                            String iCustNo, 
                                            String iSetNo, 
                                            String iQuesNo, 
                                            String iAnswerDesc, 
                                            String iAnswerYesNo, 
                                            String iAnswerChoice1, 
                                            String iAnswerChoice2, 
                                            String iAnswerChoice3, 
                                            String iAnswerChoice4, 
                                            String iAnswerChoice5, 
                                            String iAnswerChoice6, 
                                            String iAnswerChoice7, 
                                            String iAnswerChoice8, 
                                            String iAnswerChoice9, 
                                            String iAnswerChoice10, 
                                            String iSurveyStatus, 
                                            String iCompanyID, 
                                            String iBranchCode, 
                                            String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SalesNo",iSalesNo);
            initialValues.put("SurveyDate",iSurveyDate);
            initialValues.put("CustNo",iCustNo);
            initialValues.put("SetNo",iSetNo);
            initialValues.put("QuesNo",iQuesNo);
            initialValues.put("AnswerDesc",iAnswerDesc);
            initialValues.put("AnswerYesNo",iAnswerYesNo);
            initialValues.put("AnswerChoice1",iAnswerChoice1);
            initialValues.put("AnswerChoice2",iAnswerChoice2);
            initialValues.put("AnswerChoice3",iAnswerChoice3);
            initialValues.put("AnswerChoice4",iAnswerChoice4);
            initialValues.put("AnswerChoice5",iAnswerChoice5);
            initialValues.put("AnswerChoice6",iAnswerChoice6);
            initialValues.put("AnswerChoice7",iAnswerChoice7);
            initialValues.put("AnswerChoice8",iAnswerChoice8);
            initialValues.put("AnswerChoice9",iAnswerChoice9);
            initialValues.put("AnswerChoice10",iAnswerChoice10);
            initialValues.put("SurveyStatus",iSurveyStatus);
            initialValues.put("CompanyID",iCompanyID);
            initialValues.put("BranchCode",iBranchCode);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("SurveyTransac", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyTransac", initialValues, "SalesNo=? AND SurveyDate=? AND CustNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyTransacSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyTransDetail rows for one question of one set within one survey. The key is
     * SurveyNo, SetNo and QuesNo.
     */
    public static long SurveyTransDetailRecord (String iSurveyNo, String iSetNo, String iQuesNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyTransDetail", "SurveyNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the row for this SurveyNo, SetNo
     * and QuesNo. As in SurveyMasterDetailSync, iOtherChoice follows iLast_modified, and callers
     * must keep that order.
     */
    public static boolean SurveyTransDetailSync(String iStatus,
                                                String iSurveyNo, 
                                                String iSetNo, 
                                                String iQuesNo, 
                                                String iAnswerDesc, 
                                                String iAnswerYesNo, 
                                                String iAnswerChoice1, 
                                                String iAnswerChoice2, 
                                                String iAnswerChoice3, 
                                                String iAnswerChoice4, 
                                                String iAnswerChoice5, 
                                                String iAnswerChoice6, 
                                                String iAnswerChoice7, 
                                                String iAnswerChoice8, 
                                                String iAnswerChoice9, 
                                                String iAnswerChoice10, 
                                                String iLast_modified,
                                                String iOtherChoice) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SurveyNo",iSurveyNo);
            initialValues.put("SetNo",iSetNo);
            initialValues.put("QuesNo",iQuesNo);
            initialValues.put("AnswerDesc",iAnswerDesc);
            initialValues.put("AnswerYesNo",iAnswerYesNo);
            initialValues.put("AnswerChoice1",iAnswerChoice1);
            initialValues.put("AnswerChoice2",iAnswerChoice2);
            initialValues.put("AnswerChoice3",iAnswerChoice3);
            initialValues.put("AnswerChoice4",iAnswerChoice4);
            initialValues.put("AnswerChoice5",iAnswerChoice5);
            initialValues.put("AnswerChoice6",iAnswerChoice6);
            initialValues.put("AnswerChoice7",iAnswerChoice7);
            initialValues.put("AnswerChoice8",iAnswerChoice8);
            initialValues.put("AnswerChoice9",iAnswerChoice9);
            initialValues.put("AnswerChoice10",iAnswerChoice10);
            initialValues.put("last_modified",iLast_modified);
            initialValues.put("OtherChoice",iOtherChoice);

            if (iStatus.equals("true")) {
                db.insert("SurveyTransDetail", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyTransDetail", initialValues, "SurveyNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyTransDetailSync : "+sqlerror.getMessage() );
        }

        return result;
    }


/**
 * Record-count and sync helpers for the survey header, system configuration, target, tax and
 * transaction tables.
 */

	
	///////////////////////////////////////////////////////////
	public static long SurveyTransHeaderRecord (String iSurveyNo,
			String iSalesNo,
			String iCustNo,
			String iSurveyDate
			) 
{
	// Counts the SurveyTransHeader rows that match all four key columns, and 0 means none match.
	// The values are bound as arguments, so quotes in them cannot alter the SQL. A null key
	// becomes the text "null" through String.valueOf, so it matches that literal text and never a
	// NULL column.
	return DatabaseUtils.queryNumEntries(db, "SurveyTransHeader",
			"SurveyNo=?" +
			" AND SalesNo=?" +
			" AND CustNo=?" +
			" AND SurveyDate=?",
			new String[] { String.valueOf(iSurveyNo), String.valueOf(iSalesNo),
					String.valueOf(iCustNo), String.valueOf(iSurveyDate) });
}
	
	/**
	 * Writes one SurveyTransHeader row. When iStatus is exactly "true" the row is inserted, and
	 * any other value updates the rows that match SurveyNo, SalesNo, CustNo and SurveyDate. A null
	 * iStatus throws NullPointerException, which the SQLException handler does not catch.
	 */
	public static boolean SurveyTransHeaderSync (String iStatus, 
			String iSurveyNo,
			String iSalesNo,
			String iCustNo,
			String iSurveyDate,
			String iSurveyTime,
			String iSurveyStatus,
			String iExport,
			String iLast_modified,
			String iLatitude,
			String iLongitude,
			String iSatelliteTime
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("SurveyNo", iSurveyNo);
			 initialValues.put("SalesNo", iSalesNo);
			 initialValues.put("CustNo", iCustNo);
			 initialValues.put("SurveyDate", iSurveyDate);
			 initialValues.put("SurveyTime", iSurveyTime);
			 initialValues.put("SurveyStatus", iSurveyStatus);
			 initialValues.put("Export", iExport);
			 initialValues.put("last_modified", iLast_modified);
			 initialValues.put("Latitude", iLatitude);
			 initialValues.put("Longitude", iLongitude);
			 initialValues.put("SatelliteTime", iSatelliteTime);

			 // The comparison is case-sensitive, so "TRUE" or "True" takes the update path.
			 if (iStatus.equals("true")) {
				 db.insert("SurveyTransHeader",null,initialValues);
				 result = true;
			 }
			 else {
				 // The update writes the key columns back with the values it matched on, so a row
				 // never moves to another key. The method returns true if at least one row
				 // changed. If no row matches it returns false and inserts nothing, so a missing
				 // row is not created here.
				 result = ( db.update("SurveyTransHeader", initialValues, 
						 "SurveyNo=?" +
						 " AND SalesNo=?" +
						 " AND CustNo=?" +
						 " AND SurveyDate=?",
						 new String[] { String.valueOf(iSurveyNo), String.valueOf(iSalesNo),
								 String.valueOf(iCustNo), String.valueOf(iSurveyDate) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            // Failures are logged only at verbose level and the method returns false, so
	            // callers see failure only through the result.
	            Log.v("SQLiteDB", "SurveyTransHeaderSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
//////////////////////////////////////////////////////////
	
public static long SysConfRecord (String iVATTYPE) 
	{
		// Counts SysConf rows by VATTYPE alone. A result above 1 means several configuration rows
		// share that VATTYPE.
		return DatabaseUtils.queryNumEntries(db, "SysConf", "VATTYPE=?",
				new String[] { String.valueOf(iVATTYPE) });
	}
	
	/**
	 * Same insert-or-update rule as SurveyTransHeaderSync. The key is VATTYPE only, so an update
	 * overwrites every column of every SysConf row that has this VATTYPE.
	 */
	public static boolean SysConfSync (String iStatus, 
			String iVATTYPE,
			String iTaxRate,
			String iSaftyFactor,
			String iPassword,	
			String  iTargetType,
			String  iPromBy,
			String  iDiscPromByItem1,
			String  iDiscPromByItem2,
			String  iDiscPromByItem3,
			String  iDiscPromByGroup1,
			String  iDiscPromByGroup2,
			String  iDiscPromByGroup3,
			String  iFreeItemPromByItem1,
			String  iFreeItemPromByItem2,
			String  iFreeItemPromByItem3,
			String  iFreeItemPromByGroup1,
			String  iFreeItemPromByGroup2,
			String  iFreeItemPromByGroup3,
			String  iDirectShipPromByItem1,
			String  iDirectShipPromByItem2,
			String  iDirectShipPromByItem3,
			String  iDirectShipPromByGroup1,
			String  iDirectShipPromByGroup2,
			String  iDirectShipPromByGroup3,
			String  iNumOrder,
			String  iIsHeadOffice,
			String iLast_modified)
	{
			Boolean result = false;
			 try {
			 // A null argument is stored as SQL NULL for its column, not as the text "null".
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("VATTYPE", iVATTYPE);
			 initialValues.put("TaxRate", iTaxRate);
			 initialValues.put("SaftyFactor", iSaftyFactor);
			 initialValues.put("Password", iPassword);
			 initialValues.put("TargetType", iTargetType);
			 initialValues.put("PromBy", iPromBy);
			 initialValues.put("DiscPromByItem1", iDiscPromByItem1);
			 initialValues.put("DiscPromByItem2", iDiscPromByItem2);
			 initialValues.put("DiscPromByItem3", iDiscPromByItem3);
			 initialValues.put("DiscPromByGroup1", iDiscPromByGroup1);
			 initialValues.put("DiscPromByGroup2", iDiscPromByGroup2);
			 initialValues.put("DiscPromByGroup3", iDiscPromByGroup3);
			 initialValues.put("FreeItemPromByItem1", iFreeItemPromByItem1);
			 initialValues.put("FreeItemPromByItem2", iFreeItemPromByItem2);
			 initialValues.put("FreeItemPromByItem3", iFreeItemPromByItem3);
			 initialValues.put("FreeItemPromByGroup1", iFreeItemPromByGroup1);
			 initialValues.put("FreeItemPromByGroup2", iFreeItemPromByGroup2);
			 initialValues.put("FreeItemPromByGroup3", iFreeItemPromByGroup3);
			 initialValues.put("DirectShipPromByItem1", iDirectShipPromByItem1);
			 initialValues.put("DirectShipPromByItem2", iDirectShipPromByItem2);
			 initialValues.put("DirectShipPromByItem3", iDirectShipPromByItem3);
			 initialValues.put("DirectShipPromByGroup1", iDirectShipPromByGroup1);
			 initialValues.put("DirectShipPromByGroup2", iDirectShipPromByGroup2);
			 initialValues.put("DirectShipPromByGroup3", iDirectShipPromByGroup3);
			 initialValues.put("NumOrder", iNumOrder);
			 initialValues.put("IsHeadOffice", iIsHeadOffice);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("SysConf",null,initialValues);
				 result = true;
			 }
			 else {
				 // Only VATTYPE is matched, so no other argument limits which rows change.
				 result = ( db.update("SysConf", initialValues, "VATTYPE=?",
						 new String[] { String.valueOf(iVATTYPE) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "SysConfSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
public static long SystemConfRecord (String iSeq) 
	{
		// Seq is bound as text. If the column holds numbers, SQLite's type affinity decides
		// whether "1" and 1 compare equal.
		return DatabaseUtils.queryNumEntries(db, "SystemConf", "Seq=?",
				new String[] { String.valueOf(iSeq) });
	}
	
	/**
	 * Stores one SystemConf property row keyed by Seq. iStatus "true" inserts and any other value
	 * updates. The method returns false when no row has this Seq or when an SQLException occurs.
	 */
	public static boolean SystemConfSync (String iStatus, 
			String iSeq,
			String iPropertyName,
			String iValue1,
			String iValue2,
			String iValue3,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("Seq", iSeq);
			 initialValues.put("PropertyName", iPropertyName);
			 initialValues.put("Value1", iValue1);
			 initialValues.put("Value2", iValue2);
			 initialValues.put("Value3", iValue3);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("SystemConf",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("SystemConf", initialValues, "Seq=?",
						 new String[] { String.valueOf(iSeq) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "SystemConfSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
///////////////////////////////////////////////////////////
	
	public static long TargetRecord (String iSalesNo,
			String iYearMonth,
			String iTargetType,
			String iTargetCode
			) 
{
	// Counts Target rows for one salesperson, month, target type and target code. All four must
	// match.
	return DatabaseUtils.queryNumEntries(db, "Target",
			"SalesNo=?" +
			" AND YearMonth=?" +
			" AND TargetType=?" +
			" AND TargetCode=?",
			new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth),
					String.valueOf(iTargetType), String.valueOf(iTargetCode) });
}
	
	/**
	 * Insert-or-update for Target. The update matches the same four key columns that TargetRecord
	 * counts, so both methods agree on which row is meant.
	 */
	public static boolean TargetSync (String iStatus,
			String iSalesNo,
			String iYearMonth,
			String iTargetType,
			String iTargetCode,
			String iTargetQty,
			String iTargetUnit,
			String iTargetUnitFactor,
			String iActualQty,
			String iTargetAmt,
			String iActualAmt,
			String iTargetPoint,
			String iActualUnit,
			String iActualUnitFactor,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("SalesNo", iSalesNo);
			 initialValues.put("YearMonth", iYearMonth);
			 initialValues.put("TargetType", iTargetType);
			 initialValues.put("TargetCode", iTargetCode);
			 initialValues.put("TargetQty", iTargetQty);
			 initialValues.put("TargetUnit", iTargetUnit);
			 initialValues.put("TargetUnitFactor", iTargetUnitFactor);
			 initialValues.put("ActualQty", iActualQty);
			 initialValues.put("TargetAmt", iTargetAmt);
			 initialValues.put("ActualAmt", iActualAmt);
			 initialValues.put("TargetPoint", iTargetPoint);
			 initialValues.put("ActualUnit", iActualUnit);
			 initialValues.put("ActualUnitFactor", iActualUnitFactor);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Target",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("Target", initialValues, 
						 "SalesNo=?" +
						 " AND YearMonth=?" +
						 " AND TargetType=?" +
						 " AND TargetCode=?",
						 new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth),
								 String.valueOf(iTargetType), String.valueOf(iTargetCode) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "TargetfSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
	
	
///////////////////////////////////////////////////////////
	
	public static long TaxRecord (String iTaxCode) 
{
	// Counts Tax rows with this TaxCode.
	return DatabaseUtils.queryNumEntries(db, "Tax", "TaxCode=?",
			new String[] { String.valueOf(iTaxCode) });
}
	
	/**
	 * Stores one Tax row keyed by TaxCode. iStatus "true" inserts and any other value updates
	 * every row with that code.
	 */
	public static boolean TaxSync (String iStatus,
			String iTaxCode,
			String iTaxDesc,
			String iTaxRate,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("TaxCode", iTaxCode);
			 initialValues.put("TaxDesc", iTaxDesc);
			 initialValues.put("TaxRate", iTaxRate);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Tax",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("Tax", initialValues, "TaxCode=?",
						 new String[] { String.valueOf(iTaxCode) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "TaxSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
///////////////////////////////////////////////////////////
	
	
	public static long Transac_DetailRecord (String iDocNo,
			String iTransacType,
			String iSeq,
			String iItemCode,
			String iIsFree
			) 
{
	// The detail key has five columns. IsFree is part of it, so a free line and a paid line may
	// share the same DocNo, TransacType, Seq and ItemCode and still count as separate rows.
	return DatabaseUtils.queryNumEntries(db, "Transac_Detail",
			"DocNo=?" +
			" AND TransacType=?" +
			" AND Seq=?" +
			" AND ItemCode=?" +
			" AND IsFree=?",
			new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType), String.valueOf(iSeq),
					String.valueOf(iItemCode), String.valueOf(iIsFree) });
}
	
	/**
	 * Writes one Transac_Detail line. The insert-or-update rule is the same as the other Sync
	 * methods. The update is limited to rows that match all five key columns that
	 * Transac_DetailRecord counts.
	 */
	public static boolean Transac_DetailSync (String iStatus,
			String iDocNo,
			String iTransacType,
			String iSeq,
			String iItemCode,
			String iIsFree,
			String iPackSize,
			String iQty,
			String iUnitCode,
			String iUnitFactor,
			String iRefQty,
			String iRefUnitCode,
			String iRefUnitFactor,
			String iCost,
			String iPrice,
			String iAmount,
			String iItemDisc,
			String iDiscLevel1,
			String iDiscLevel2,
			String iDiscLevel3,
			String iItemDiscPerAmt,
			String iItemDiscBaht,
			String iAvgGroupDisc,
			String iGroupDiscLevel1,
			String iGroupDiscLevel2,
			String iGroupDiscLevel3,
			String iGroupDiscPerAmt,
			String iGroupDiscBaht,
			String iAvgCustDisc,
			String iAvgShopTypeDisc,
			String iAvgDiscPer,
			String iAvgDiscBaht,
			String iNetAmount,
			String iVatAmount,
			String iFreeBy,
			String iRTypeCode,
			String iInvNumber,
			String iInvDate,
			String iSelected,
			String iTranNote,
			String iWhsCode,
			String iItemPoint,
			String iGroupPoint,
			String iKeyInQty,
			String iSuggestQty,
			String iFlagFree,
			String iFreeByPromType,
			String iFreeByPromNo,
			String iFreeByPromCode,
			String iFreeByStepNo,
			String iGLAccount,
			String iOrderType,
			String iPointByPromType,
			String iPointByPromNo,
			String iPointByPromCode,
			String iRequisVolume,
			String iCurrentStock,
			String iCurrentStockVolume,
			String iTotalVolume,
			String iCurrentStockWeight,
			String iRequisWeight,
			String iTotalWeight,
			String iFreeItemDisc,
			String iFreeDiscLevel1,
			String iFreeDiscLevel2,
			String iFreeDiscLevel3,
			String iFreeItemDiscPerAmt,
			String iFreeItemDiscBaht,
			String iFreeAvgGroupDisc,
			String iFreeGroupDiscLevel1,
			String iFreeGroupDiscLevel2,
			String iFreeGroupDiscLevel3,
			String iFreeGroupDiscPerAmt,
			String iFreeGroupDiscBaht,
			String iAdjIncrease,
			String iBudgetCode,	
			String iAccountCode,	
			String iSubAccountCode,	
			String iCostCenterCode,	
			String iAvgDiscCoupon,
			String iAvgDiscProm,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 // Every column is written on both paths, so an update replaces all stored values with
			 // these arguments, including nulls.
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("DocNo", iDocNo);
			 initialValues.put("TransacType", iTransacType);
			 initialValues.put("Seq", iSeq);
			 initialValues.put("ItemCode", iItemCode);
			 initialValues.put("IsFree", iIsFree);
			 initialValues.put("PackSize", iPackSize);
			 initialValues.put("Qty", iQty);
			 initialValues.put("UnitCode", iUnitCode);
			 initialValues.put("UnitFactor", iUnitFactor);
			 initialValues.put("RefQty", iRefQty);
			 initialValues.put("RefUnitCode", iRefUnitCode);
			 initialValues.put("RefUnitFactor", iRefUnitFactor);
			 initialValues.put("Cost", iCost);
			 initialValues.put("Price", iPrice);
			 initialValues.put("Amount", iAmount);
			 initialValues.put("ItemDisc", iItemDisc);
			 initialValues.put("DiscLevel1", iDiscLevel1);
			 initialValues.put("DiscLevel2", iDiscLevel2);
			 initialValues.put("DiscLevel3", iDiscLevel3);
			 initialValues.put("ItemDiscPerAmt", iItemDiscPerAmt);
			 initialValues.put("ItemDiscBaht", iItemDiscBaht);
			 initialValues.put("AvgGroupDisc", iAvgGroupDisc);
			 initialValues.put("GroupDiscLevel1", iGroupDiscLevel1);
			 initialValues.put("GroupDiscLevel2", iGroupDiscLevel2);
			 initialValues.put("GroupDiscLevel3", iGroupDiscLevel3);
			 initialValues.put("GroupDiscPerAmt", iGroupDiscPerAmt);
			 initialValues.put("GroupDiscBaht", iGroupDiscBaht);
			 initialValues.put("AvgCustDisc", iAvgCustDisc);
			 initialValues.put("AvgShopTypeDisc", iAvgShopTypeDisc);
			 initialValues.put("AvgDiscPer", iAvgDiscPer);
			 initialValues.put("AvgDiscBaht", iAvgDiscBaht);
			 initialValues.put("NetAmount", iNetAmount);
			 initialValues.put("VatAmount", iVatAmount);
			 initialValues.put("FreeBy", iFreeBy);
			 initialValues.put("RTypeCode", iRTypeCode);
			 initialValues.put("InvNumber", iInvNumber);
			 initialValues.put("InvDate", iInvDate);
			 initialValues.put("Selected", iSelected);
			 initialValues.put("TranNote", iTranNote);
			 initialValues.put("WhsCode", iWhsCode);
			 initialValues.put("ItemPoint", iItemPoint);
			 initialValues.put("GroupPoint", iGroupPoint);
			 initialValues.put("KeyInQty", iKeyInQty);
			 initialValues.put("SuggestQty", iSuggestQty);
			 initialValues.put("FlagFree", iFlagFree);
			 initialValues.put("FreeByPromType", iFreeByPromType);
			 initialValues.put("FreeByPromNo", iFreeByPromNo);
			 initialValues.put("FreeByPromCode", iFreeByPromCode);
			 initialValues.put("FreeByStepNo", iFreeByStepNo);
			 initialValues.put("GLAccount", iGLAccount);
			 initialValues.put("OrderType", iOrderType);
			 initialValues.put("PointByPromType", iPointByPromType);
			 initialValues.put("PointByPromNo", iPointByPromNo);
			 initialValues.put("PointByPromCode", iPointByPromCode);
			 initialValues.put("RequisVolume", iRequisVolume);
			 initialValues.put("CurrentStock", iCurrentStock);
			 initialValues.put("CurrentStockVolume", iCurrentStockVolume);
			 initialValues.put("TotalVolume", iTotalVolume);
			 initialValues.put("CurrentStockWeight", iCurrentStockWeight);
			 initialValues.put("RequisWeight", iRequisWeight);
			 initialValues.put("TotalWeight", iTotalWeight);
			 initialValues.put("FreeItemDisc", iFreeItemDisc);
			 initialValues.put("FreeDiscLevel1", iFreeDiscLevel1);
			 initialValues.put("FreeDiscLevel2", iFreeDiscLevel2);
			 initialValues.put("FreeDiscLevel3", iFreeDiscLevel3);
			 initialValues.put("FreeItemDiscPerAmt", iFreeItemDiscPerAmt);
			 initialValues.put("FreeItemDiscBaht", iFreeItemDiscBaht);
			 initialValues.put("FreeAvgGroupDisc", iFreeAvgGroupDisc);
			 initialValues.put("FreeGroupDiscLevel1", iFreeGroupDiscLevel1);
			 initialValues.put("FreeGroupDiscLevel2", iFreeGroupDiscLevel2);
			 initialValues.put("FreeGroupDiscLevel3", iFreeGroupDiscLevel3);
			 initialValues.put("FreeGroupDiscPerAmt", iFreeGroupDiscPerAmt);
			 initialValues.put("FreeGroupDiscBaht", iFreeGroupDiscBaht);
			 initialValues.put("AdjIncrease", iAdjIncrease);
			 initialValues.put("BudgetCode", iBudgetCode);
			 initialValues.put("AccountCode", iAccountCode);
			 initialValues.put("SubAccountCode", iSubAccountCode);
			 initialValues.put("CostCenterCode", iCostCenterCode);
			 initialValues.put("AvgDiscCoupon", iAvgDiscCoupon);
			 initialValues.put("AvgDiscProm", iAvgDiscProm);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Transac_Detail",null,initialValues);
				 result = true;
			 }
			 else {
				 // If Seq or IsFree differ from the stored row, nothing matches, and the method
				 // returns false without inserting.
				 result = ( db.update("Transac_Detail", initialValues, 
						 "DocNo=?" +
						 " AND TransacType=?" +
						 " AND Seq=?" +
						 " AND ItemCode=?" +
						 " AND IsFree=?",
						 new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType), String.valueOf(iSeq),
								 String.valueOf(iItemCode), String.valueOf(iIsFree) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "Transac_DetailSync : " + sqlerror.getMessage());
	        }
    		return result;
	}

	
///////////////////////////////////////////////////////////
	
	
	public static long Transac_Detail_CouponRecord (String iDocNo,
			String iTransacType,
			String iSeq
			) 
{
	// Coupon lines are keyed by DocNo, TransacType and Seq. CouponCode is not part of the key.
	return DatabaseUtils.queryNumEntries(db, "Transac_Detail_Coupon",
			"DocNo=?" +
			" AND TransacType=?" +
			" AND Seq=?",
			new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType), String.valueOf(iSeq) });
}
	
	/**
	 * Stores one coupon line. The update matches only DocNo, TransacType and Seq, so it can
	 * replace CouponCode on an existing line instead of adding a second coupon for that Seq.
	 */
	public static boolean Transac_Detail_CouponSync (String iStatus,
			String iDocNo,
			String iTransacType,
			String iSeq,
			String iCouponCode,
			String iCouponQty,
			String iValue,
			String iAmount,
			String iOrderType,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("DocNo", iDocNo);
			 initialValues.put("TransacType", iTransacType);
			 initialValues.put("Seq", iSeq);
			 initialValues.put("CouponCode", iCouponCode);
			 initialValues.put("CouponQty", iCouponQty);
			 initialValues.put("Value", iValue);
			 initialValues.put("Amount", iAmount);
			 initialValues.put("OrderType", iOrderType);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Transac_Detail_Coupon",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("Transac_Detail_Coupon", initialValues, 
						 "DocNo=?" +
						 " AND TransacType=?" +
						 " AND Seq=?",
						 new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType),
								 String.valueOf(iSeq) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "Transac_Detail_CouponSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
///////////////////////////////////////////////////////////
	
	
	public static long Transac_HeaderRecord (String iDocNo,
			String iTransacType
			) 
{
	// Counts header rows for one document number and transaction type. A DocNo that exists only
	// under another TransacType gives 0.
	return DatabaseUtils.queryNumEntries(db, "Transac_Header",
			"DocNo=?" +
			" AND TransacType=?",
			new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType) });
}
	

/**
 * Static helpers that count, insert or update, and delete rows in the local SQLite tables,
 * along with queries that collect the data to send out.
 */


    /**
     * Writes one Transac_Header row from string values. When iStatus is "true" it inserts; any
     * other value updates the row matched by DocNo and TransacType. Every value is stored as given
     * except DocStatus.
     */
    public static boolean Transac_HeaderSync(String iStatus,String iDocNo,String iTransacType,String iTransacNo,String iDocDate,String iDocTime,String iShipDate,String iSalesNo,String iFromVanNo,
                                             String iVanNo,String iCustNo,String iRefNo,String iRefDate,String iPriceListNo,String iVatType,String iVisitDate,String iTotalBeforeDisc,
                                             String iCustDisc,String iShopTypeDisc,String iDiscPer,String iDiscPerAmt,String iDiscBaht,String iTotalAfterDisc,String iVatTotal,
                                             String iNetTotal,String iDocStatus,String iNote,String iOverCredit,String iCreditLimit,String iCreditBalance,String iSumNetTotal,
                                             String iOverCreditAmt,String iLatitude,String iLongtitude,String iSatelliteTime,String iShipAddr,String iOrderType,String iTotalPoint,
                                             String iUpdateStk,String iDate1,String iDate2,String iOneDay,String iDirectShip,String iBranchNo,String iTotalRequisVolume,
                                             String iTotalCurrentStockVolume,String iTotalVolume,String iTotalRequisWeight,String iTotalCurrentStockWeight,String iGrandTotalWeight,
                                             String iTotalCoupon,String iCompanyID,String iBranchCode,String iApproved,String iExport,String iEndPeriod,String iEndDaily,String iLast_modified){
        // Only SQLException is caught, so a null iStatus or iDocStatus throws NullPointerException
        // out of the method.
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("DocNo", iDocNo);
            iValue.put("TransacType", iTransacType);
            iValue.put("TransacNo", iTransacNo);
            iValue.put("DocDate", iDocDate);
            iValue.put("DocTime", iDocTime);
            iValue.put("ShipDate", iShipDate);
            iValue.put("SalesNo", iSalesNo);
            iValue.put("FromVanNo", iFromVanNo);
            iValue.put("VanNo", iVanNo);
            iValue.put("CustNo", iCustNo);
            iValue.put("RefNo", iRefNo);
            iValue.put("RefDate", iRefDate);
            iValue.put("PriceListNo", iPriceListNo);
            iValue.put("VatType", iVatType);
            iValue.put("VisitDate", iVisitDate);
            iValue.put("TotalBeforeDisc", iTotalBeforeDisc);
            iValue.put("CustDisc", iCustDisc);
            iValue.put("ShopTypeDisc", iShopTypeDisc);
            iValue.put("DiscPer", iDiscPer);
            iValue.put("DiscPerAmt", iDiscPerAmt);
            iValue.put("DiscBaht", iDiscBaht);
            iValue.put("TotalAfterDisc", iTotalAfterDisc);
            iValue.put("VatTotal",iVatTotal);
            iValue.put("NetTotal",iNetTotal);
            // A "D" status is stored as "N"
            if(iDocStatus.equals("D")){
                // Only an exact, case-sensitive "D" is rewritten; "d" is stored as is.
                iValue.put("DocStatus", "N");
            }else{
                iValue.put("DocStatus", iDocStatus);
            }
            iValue.put("Note",iNote);
            iValue.put("OverCredit",iOverCredit);
            iValue.put("CreditLimit",iCreditLimit);
            iValue.put("CreditBalance",iCreditBalance);
            iValue.put("SumNetTotal",iSumNetTotal);
            iValue.put("OverCreditAmt", iOverCreditAmt);
            iValue.put("Latitude", iLatitude);
            iValue.put("Longtitude", iLongtitude);
            iValue.put("SatelliteTime", iSatelliteTime);
            iValue.put("ShipAddr",iShipAddr);
            iValue.put("OrderType",iOrderType);
            iValue.put("TotalPoint",iTotalPoint);
            iValue.put("UpdateStk",iUpdateStk);
            iValue.put("Date1",iDate1);
            iValue.put("Date2",iDate2);
            iValue.put("OneDay",iOneDay);
            iValue.put("DirectShip",iDirectShip);
            iValue.put("BranchNo",iBranchNo);
            iValue.put("TotalRequisVolume",iTotalRequisVolume);
            iValue.put("TotalCurrentStockVolume",iTotalCurrentStockVolume);
            iValue.put("TotalVolume", iTotalVolume);
            iValue.put("TotalRequisWeight", iTotalRequisWeight);
            iValue.put("TotalCurrentStockWeight", iTotalCurrentStockWeight);
            iValue.put("GrandTotalWeight", iGrandTotalWeight);
            iValue.put("TotalCoupon",iTotalCoupon);
            iValue.put("CompanyID",iCompanyID);
            iValue.put("BranchCode",iBranchCode);
            iValue.put("Approved",iApproved);
            iValue.put("Export",iExport);
            iValue.put("EndPeriod", iEndPeriod);
            iValue.put("EndDaily",iEndDaily);
            iValue.put("last_modified",iLast_modified);

            // Exact, case-sensitive match: "True" or "1" take the update path.
            if (iStatus.equals("true")) {
                // The result here does not depend on what insert did. SQLiteDatabase.insert
                // signals a rejected row by returning -1, not by throwing, so that case also
                // returns true.
                db.insert("Transac_Header",null,iValue);
                vResult = true;
            }else {
                // True only when at least one row matched. Zero matches gives false, the same
                // result as a caught SQLException. String.valueOf turns a null key into the text
                // "null", so a null DocNo matches rows holding the string "null", never SQL NULL.
                if(db.update("Transac_Header",iValue,"DocNo=? AND TransacType=?",new String[]{String.valueOf(iDocNo), String.valueOf(iTransacType)})>0){
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB","Transac_HeaderSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Counts rows on the same DocNo and Seq key that TransMoneyDetailSync updates by. Returns 0
     * when none match.
     */
    public static long TransMoneyDetailRecord(String iDocNo,String iSeq){
        long count = DatabaseUtils.queryNumEntries(db, "TransMoneyDetail", "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
        return count;
    }
    /**
     * Same insert-or-update rule as Transac_HeaderSync, keyed on DocNo and Seq, with no value
     * rewritten.
     */
    public static boolean TransMoneyDetailSync(String iStatus,String iDocNo,String iSeq,String iInvNo,String iInvDate,String iNetAmt,String iTransferAmt,String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("DocNo", iDocNo);
            iValue.put("Seq", iSeq);
            iValue.put("InvNo", iInvNo);
            iValue.put("InvDate", iInvDate);
            iValue.put("NetAmt", iNetAmt);
            iValue.put("TransferAmt", iTransferAmt);
            iValue.put("last_modified", iLast_modified);


            if (iStatus.equals("true")) {
                db.insert("TransMoneyDetail", null, iValue);
                vResult = true;
            } else {
                if (db.update("TransMoneyDetail", iValue, "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TransMoneyDetailSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Counts on DocNo alone, the key TransMoneyHeaderSync updates by.
     */
    public static long TransMoneyHeaderRecord(String iDocNo){
        long count = DatabaseUtils.queryNumEntries(db, "TransMoneyHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
        return count;
    }
    /**
     * Inserts when iStatus is "true", else updates by DocNo alone. DocStatus is stored unchanged
     * here, unlike Transac_HeaderSync, which turns "D" into "N".
     */
    public static boolean TransMoneyHeaderSync(String iStatus, String iDocNo, String iDocDate, String iDocTime, String iSalesNo, String iTransferNo, String iTransferDate, String iBankCode, String iPaymentCode, String iNetTotal, String iTransferTotal, String iDocStatus, String iNote, String iExport, String iEndPeriod, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("DocNo", iDocNo);
            iValue.put("DocDate", iDocDate);
            iValue.put("DocTime", iDocTime);
            iValue.put("SalesNo", iSalesNo);
            iValue.put("TransferNo", iTransferNo);
            iValue.put("TransferDate", iTransferDate);
            iValue.put("BankCode", iBankCode);
            iValue.put("PaymentCode", iPaymentCode);
            iValue.put("NetTotal", iNetTotal);
            iValue.put("TransferTotal", iTransferTotal);
            iValue.put("DocStatus", iDocStatus);
            iValue.put("Note", iNote);
            iValue.put("Export", iExport);
            iValue.put("EndPeriod", iEndPeriod);
            iValue.put("CompanyID", iCompanyID);
            iValue.put("BranchCode", iBranchCode);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TransMoneyHeader", null, iValue);
                vResult = true;
            } else {
                if (db.update("TransMoneyHeader", iValue, "DocNo=?", new String[]{String.valueOf(iDocNo)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TransMoneyHeaderSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static long TripGroupRecord(String iGroupCode){
        long count = DatabaseUtils.queryNumEntries(db, "TripGroup", "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
        return count;
    }
    public static boolean TripGroupSync(String iStatus, String iGroupCode, String iGroupName, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("GroupCode", iGroupCode);
            iValue.put("GroupName", iGroupName);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TripGroup", null, iValue);
                vResult = true;
            } else {
                if (db.update("TripGroup", iValue, "GroupCode=?", new String[]{String.valueOf(iGroupCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TripGroupSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Counts on GroupCode and CustNo; SeqNo plays no part in the match.
     */
    public static long TripGroupMemberRecord(String iGroupCode, String iCustNo){
        long count = DatabaseUtils.queryNumEntries(db, "TripGroupMember", "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)});
        return count;
    }
    public static boolean TripGroupMemberSync(String iStatus, String iGroupCode, String iCustNo, String iSeqNo, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("GroupCode", iGroupCode);
            iValue.put("CustNo", iCustNo);
            iValue.put("SeqNo", iSeqNo);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TripGroupMember", null, iValue);
                vResult = true;
            } else {
                // SeqNo is outside the key, so an update rewrites it in place for an existing
                // GroupCode and CustNo pair.
                if (db.update("TripGroupMember", iValue, "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TripGroupMemberSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static long TripScheduleRecord(String iSalesNo, String iGroupCode, String iVisitDate){
        long count = DatabaseUtils.queryNumEntries(db, "TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)});
        return count;
    }
    public static boolean TripScheduleSync(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("SalesNo", iSalesNo);
            iValue.put("GroupCode", iGroupCode);
            iValue.put("VisitDate", iVisitDate);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("TripSchedule", null, iValue);
                vResult = true;
            } else {
                // The update writes the same three values it matches on, so on this path only
                // last_modified can change.
                if (db.update("TripSchedule", iValue, "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "TripScheduleSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean TripScheduleSync_del(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        Boolean vResult = false;
        // delete returns the number of rows removed, which is never negative, so this returns true
        // even when no row matched. It has no try block, so a SQLException propagates to the
        // caller.
        if (db.delete("TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long UnitRecord(String iUnitCode){
        long count = DatabaseUtils.queryNumEntries(db, "Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)});
        return count;
    }
    public static boolean UnitSync(String iStatus, String iUnitCode, String iUnitName, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("UnitCode", iUnitCode);
            iValue.put("UnitName", iUnitName);
            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Unit", null, iValue);
                vResult = true;
            } else {
                if (db.update("Unit", iValue, "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "UnitSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    /**
     * Same rule as TripScheduleSync_del: true whether or not a row was removed, and SQLException
     * is not caught.
     */
    public static boolean UnitSync_del(String iUnitCode) {
        Boolean vResult = false;
        if (db.delete("Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long UnitOfGroupRecord(String iGroupCode, String iUnitCode){
        long count = DatabaseUtils.queryNumEntries(db, "UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)});
        return count;
    }
    public static boolean UnitOfGroupSync(String iStatus, String iGroupCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("GroupCode", iGroupCode);
            iValue.put("UnitCode", iUnitCode);
            iValue.put("UnitFactor", iUnitFactor);
            iValue.put("UnitPrice", iUnitPrice);
            iValue.put("last_modified", iLast_modified);


            if (iStatus.equals("true")) {
                db.insert("UnitOfGroup", null, iValue);
                vResult = true;
            } else {
                // Matched on GroupCode and UnitCode; UnitFactor, UnitPrice and last_modified are
                // the values that change.
                if (db.update("UnitOfGroup", iValue, "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "UnitOfGroupSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean UnitOfGroupSync_del(String iGroupCode, String iUnitCode) {
        Boolean vResult = false;
        if (db.delete("UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long UnitOfItemRecord(String iItemCode, String iUnitCode){
        long count = DatabaseUtils.queryNumEntries(db, "UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return count;
    }
    /**
     * iBarcode comes after iLast_modified, out of column order; positional callers must keep this
     * order.
     */
    public static boolean UnitOfItemSync(String iStatus, String iItemCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iUnitCost, String iUnitStatus, String iLast_modified, String iBarcode) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("ItemCode", iItemCode);
            iValue.put("UnitCode", iUnitCode);
            iValue.put("UnitFactor", iUnitFactor);
            iValue.put("UnitPrice", iUnitPrice);
            iValue.put("UnitCost", iUnitCost);
            iValue.put("UnitStatus", iUnitStatus);
            iValue.put("last_modified", iLast_modified);
            iValue.put("Barcode", iBarcode);

            if (iStatus.equals("true")) {
                db.insert("UnitOfItem", null, iValue);
                vResult = true;
            } else {
                // Matched on ItemCode and UnitCode only, so Barcode and UnitStatus are overwritten
                // on the existing row.
                if (db.update("UnitOfItem", iValue, "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "UnitOfItemSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean UnitOfItemSync_del(String iItemCode, String iUnitCode) {
        Boolean vResult = false;
        if (db.delete("UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0) {
            vResult = true;
        }
        return vResult;
    }
    public static long VanRecord(String iVanNo){
        long count = DatabaseUtils.queryNumEntries(db, "Van", "VanNo=?", new String[]{String.valueOf(iVanNo)});
        return count;
    }
    public static boolean VanSync(String iStatus, String iVanNo, String iVanDesc, String iCarLicense, String iCompanyID, String iVolume, String iBranchCode, String iPrefixCode, String iIsWarehouse
            , String iIsUpdateStock, String iWHCode, String iLatitude, String iLongitude, String iContact1, String iPosition1, String iTel1, String iEmail1
            , String iContact2, String iPosition2, String iTel2, String iEmail2, String iContact3, String iPosition3, String iTel3, String iEmail3, String iContact4
            , String iPosition4, String iTel4, String iEmail4, String iTel, String iFax, String iLast_modified) {
        Boolean vResult = false;
        try {

            ContentValues iValue = new ContentValues();
            iValue.put("VanNo", iVanNo);
            iValue.put("VanDesc", iVanDesc);
            iValue.put("CarLicense", iCarLicense);
            iValue.put("CompanyID", iCompanyID);
            iValue.put("Volume", iVolume);
            iValue.put("BranchCode", iBranchCode);
            iValue.put("PrefixCode", iPrefixCode);
            iValue.put("IsWarehouse", iIsWarehouse);
            iValue.put("IsUpdateStock", iIsUpdateStock);
            iValue.put("WHCode", iWHCode);
            iValue.put("Latitude", iLatitude);
            iValue.put("Longitude", iLongitude);
            iValue.put("Contact1", iContact1);
            iValue.put("Position1", iPosition1);
            iValue.put("Tel1", iTel1);
            iValue.put("Email1", iEmail1);
            iValue.put("Contact2", iContact2);
            iValue.put("Position2", iPosition2);
            iValue.put("Tel2", iTel2);
            iValue.put("Email2", iEmail2);
            iValue.put("Contact3", iContact3);
            iValue.put("Position3", iPosition3);
            iValue.put("Tel3", iTel3);
            iValue.put("Email3", iEmail3);
            iValue.put("Contact4", iContact4);
            iValue.put("Position4", iPosition4);
            iValue.put("Tel4", iTel4);
            iValue.put("Email4", iEmail4);
            iValue.put("Tel", iTel);
            iValue.put("Fax", iFax);

            iValue.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Van", null, iValue);
                vResult = true;
            } else {
                // Keyed on VanNo alone; all contact, position, phone and email columns are
                // replaced on every update.
                if (db.update("Van", iValue, "VanNo=?", new String[]{String.valueOf(iVanNo)}) > 0) {
                    vResult = true;
                }
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB","VanSync : " + sqlerror.getMessage());
        }
        return vResult;
    }
    public static boolean VanSync_del(String iVanNo) {
        Boolean vResult = false;
        if (db.delete("Van","VanNo=?",new String[]{String.valueOf(iVanNo)})>=0) {
            vResult = true;
        }
        return vResult;
    }

    /**
     * Returns an open Cursor that the caller must close. RTRIM is applied to the columns only. A
     * stored SalesNo of "S01  " matches the argument "S01", but an argument with trailing spaces
     * matches nothing. Only rows whose trimmed IsRead is '1' are returned.
     */
    public static Cursor queryBroadCastForSendData(String SalesNo,String TableName){
        String Fav ="";
        Fav = " SELECT SalesNo,BroadDate,Seq,MessageBroad,IsRead";
        Fav += " FROM BroadCast WHERE RTRIM(SalesNo) = ? AND RTRIM(IsRead) = '1'";
        // SalesNo is bound as a parameter. A null argument becomes the text "null" through
        // String.valueOf, so no row with a NULL SalesNo is returned.
        Cursor c = db.rawQuery(Fav,new String[]{String.valueOf(SalesNo)});
        return c;
    }
    public static Cursor queryCustOneTimeForSendData(String SalesNo,String TableName){
        String Fav ;
        // RTRIM of NULL is NULL, so the IS NULL test keeps rows with no Export value. "0" and "0
        // " also qualify; "1" or any other value is left out.
        Fav = " SELECT * FROM CustOneTime WHERE (RTRIM(Export) IS NULL or RTRIM(Export)='0')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCustomerIssueForSendData(String SalesNo,String TableName){
        String Fav ;
        // Same rule on SyncStatus with two accepted values. "0", "2 " and NULL are returned; "1"
        // is not.
        Fav = " SELECT * FROM CustomerIssue WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCustomerPhotoForSendData(String SalesNo,String TableName){
        String Fav ;
        Fav = " SELECT * FROM CustomerPhoto WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCustomerGPSForSendData(String SalesNo,String TableName){
        String Fav ;
        // CustNo <> '' also drops rows whose CustNo is NULL, since a comparison with NULL is never
        // true. A CustNo made only of spaces is kept, because this column is not trimmed.
        Fav = " SELECT * FROM CustomerGPS WHERE CustNo <>'' and (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }
    public static Cursor queryCountStkHeaderForSendData(String SalesNo,String TableName){
        String Fav ;
        // CountStatus is compared without RTRIM or case folding, so "P " and "p" are left out even
        // when SyncStatus qualifies.
        Fav = " SELECT * FROM CountStkHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
        Cursor c = db.rawQuery(Fav,null);
        return c;
    }

/**
 * Every method here works through the static db handle, which must already be open before any of
 * them is called. In the query methods a null db throws straight to the caller. In the update
 * methods it is caught and reported as false.
 */

            // Table:CountStkDetail
            public static Cursor queryCountStkDetailForSendData(String SalesNo, String TableName) {
                // Each query method returns an open Cursor that the caller must close. The SalesNo
                // and TableName arguments do not enter the SQL.
                String Fav = " SELECT d.CountNo,d.ItemCode,d.Cost,d.Price,d.PackSize,d.OnhandQty,d.OnhandAmt,d.CountQty,d.CountAmt,d.DiffQty,d.DiffAmt,h.SyncStatus ";
                Fav = Fav + " FROM CountStkDetail d INNER JOIN CountStkHeader h ON d.CountNo=h.CountNo ";
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') AND h.CountStatus='P'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:CustStockDetail
            public static Cursor queryCustStockDetailForSendData(String SalesNo, String TableName) {
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
                dateTimeFormat.format(new Date());

                String Fav = " SELECT d.*, h.SyncStatus ";
                // The inner join drops detail rows that have no matching header. Each detail row
                // is sent or held according to its header's SyncStatus, not any status of its own.
                Fav = Fav + " FROM CustStockDetail d INNER JOIN CustStockHeader h ON d.CountNo=h.CountNo ";
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') AND h.CountStatus='N'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:CustStockHeader
            public static Cursor queryCustStockHeaderForSendData(String SalesNo, String TableName) {
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
                dateTimeFormat.format(new Date());

                // Header rows are restricted to CountStatus 'N' as well as a pending sync status.
                // queryCustStockDetailForSendData applies the same condition through its join.
                String Fav = " SELECT * FROM CustStockHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:ExpenseTransac
            public static Cursor queryExpenseTransacForSendData(String SalesNo, String TableName) {
                // No RTRIM here, so SyncStatus must be stored as exactly '0' or '2' for the row to
                // be picked up. UpdateTableExpenseTransacSyncStatus uses the same untrimmed test.
                String Fav = " SELECT * FROM ExpenseTransac WHERE (SyncStatus IS NULL or SyncStatus='0' or SyncStatus='2')";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:ExchangeHeader
            public static Cursor queryExchangeHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM ExchangeHeader WHERE (SyncStatus IS NULL or SyncStatus='0' or SyncStatus='2')";

                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:ExchangeDetail
            public static Cursor queryExchangeDetailForSendData(String SalesNo, String TableName) {
                // Joined on DocNo, and the filter matches queryExchangeHeaderForSendData exactly,
                // without RTRIM.
                String Fav = " SELECT D.*, H.SyncStatus FROM ExchangeDetail D";
                Fav = Fav + " INNER JOIN ExchangeHeader H ON D.DocNo = H.DocNo";
                Fav = Fav + " WHERE (H.SyncStatus IS NULL or H.SyncStatus='0' or H.SyncStatus='2')";

                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:OrderDetail
            public static Cursor queryOrderDetailForSendData(String SalesNo, String TableName) {
                // The column list is fixed, so a column added to OrderDetail is not sent until it
                // is listed here. The four unprefixed names are resolved by SQLite from whichever
                // joined table holds them.
                String Fav = " SELECT d.OrderNo,d.Seq,d.ItemCode,d.IsFree,d.PackSize,d.OrderQty,d.UnitCode,d.UnitFactor,d.Cost,d.Price,d.Amount,d.ItemDisc,d.DiscLevel1,d.DiscLevel2,d.DiscLevel3,d.ItemDiscPerAmt,d.ItemDiscBaht,d.AvgGroupDisc,d.GroupDiscLevel1,d.GroupDiscLevel2,d.GroupDiscLevel3,d.GroupDiscPerAmt,d.GroupDiscBaht,d.AvgCustDisc,d.AvgShopTypeDisc,d.AvgDiscPer,d.AvgDiscBaht,d.NetAmount,d.VatAmount,d.FreeBy,d.Selected,d.WhsCode,d.ItemPoint,d.GroupPoint,d.FlagFree,d.FreeByPromType,d.FreeByPromNo,d.FreeByPromCode,d.FreeByStepNo,d.GLAccount,d.OrderType,d.PointByPromType,d.PointByPromNo,d.PointByPromCode,d.FreeItemDisc,d.FreeDiscLevel1,d.FreeDiscLevel2,d.FreeDiscLevel3,d.FreeItemDiscPerAmt,d.FreeItemDiscBaht,d.FreeAvgGroupDisc,d.FreeGroupDiscLevel1,d.FreeGroupDiscLevel2,d.FreeGroupDiscLevel3,d.FreeGroupDiscPerAmt,d.FreeGroupDiscBaht,d.BudgetCode,d.AccountCode,d.SubAccountCode,d.CostCenterCode ,PriceOfTax,AmountOfTax,NetAmountOfTax, AvgDiscComboSet ";
                Fav = Fav + ", h.SalesInvoice,h.SalesInvoiceNo, h.SyncStatus ";
                Fav = Fav + " FROM OrderDetail d ";
                Fav = Fav + " INNER JOIN OrderHeader h ON d.OrderNo=h.OrderNo ";
                // Keep this WHERE identical to queryOrderHeaderForSendData, so that the detail
                // rows sent are exactly those of the headers sent. A NULL OrderStatus makes both
                // <> tests NULL, so such orders are never sent.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.OrderStatus) <> 'R' and RTRIM(h.OrderStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:OrderHeader
            public static Cursor queryOrderHeaderForSendData(String SalesNo, String TableName) {
                // RTRIM lets values padded with trailing spaces still match. RTRIM(NULL) stays
                // NULL, so the IS NULL test still catches rows that were never stamped.
                String Fav = " SELECT * FROM OrderHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
        
            // Table:Outstanding
            public static Cursor queryOutstandingForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM Outstanding WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:PaymentDetail
            public static Cursor queryPaymentDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.*, h.SyncStatus";
                Fav = Fav + " FROM PaymentDetail d INNER JOIN PaymentHeader h ON d.PaymentNo=h.PaymentNo ";
                // Same filter as queryPaymentHeaderForSendData. Change both together or details
                // will be sent without their header, or the other way round.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.PaymentStatus) <> 'R' and RTRIM(h.PaymentStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:PaymentHeader
            public static Cursor queryPaymentHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM PaymentHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:RefundDetail
            public static Cursor queryRefundDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.RefundNo,d.Seq,d.ItemCode,d.RTypeCode,d.PackSize,d.RefundQty,d.UnitCode,d.UnitFactor,d.Price,d.Amount,d.VatAmount,d.NetAmount,d.RefInvNo,d.RefInvDate,d.AvgDiscPerAmt,d.AvgDiscBaht,h.CustNo,h.SyncStatus";
                Fav = Fav + " FROM RefundDetail d INNER JOIN RefundHeader h ON d.RefundNo=h.RefundNo ";
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.RefundStatus) <> 'R' and RTRIM(h.RefundStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:RefundHeader
            public static Cursor queryRefundHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM RefundHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:ReqDetail
            public static Cursor queryReqDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.ReqNo,d.Seq,d.ItemCode,d.PackSize,d.OnhandQty,d.RequestQty,d.RequestUnitCode,d.RequestUnitFactor, h.SyncStatus ";
                Fav = Fav + " FROM ReqDetail d INNER JOIN ReqHeader h ON d.ReqNo=h.ReqNo ";
                // Requisitions exclude only status 'R'. Unlike orders, payments and refunds,
                // status 'N' is still sent.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.ReqStatus) <> 'R'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:ReqHeader
            public static Cursor queryReqHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM ReqHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:Sales
            public static Cursor querySalesForSendData(String SalesNo, String TableName) {
                // No WHERE clause: the whole table is read on every send, whatever has been sent
                // before.
                String Fav = " SELECT * FROM Sales";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:SalesPlan
            public static Cursor querySalesPlanForSendData(String SalesNo, String TableName) {
                // Every SalesPlan row goes out on each send. Only the listed columns are read, so
                // new columns must be added here.
                String Fav = " SELECT SalesNo,PlanDate,CustNo,Visit,VisitDate,VisitReason1,VisitReason2,VisitReason3,VisitReason4,VisitReason5,VisitReason6,VisitReason7,VisitReason8,VisitReason9,VisitReason10,ReasonCode,CompanyID,BranchCode,VisitReason11,VisitReason12,VisitReason13,VisitReason14,VisitReason15, Latitude,Longitude,SatelliteTime,CustOneTime_DocNo,ReasonDesc,VisitTime";
                Fav = Fav + " FROM SalesPlan";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:StockOnVan
            public static Cursor queryStockOnVanForSendData(String SalesNo, String TableName) {
                // Full table read with a fixed column list. No sync filter applies to van stock.
                String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty";
                Fav = Fav + " FROM StockOnVan";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:SurveyTransac
            public static Cursor querySurveyTransacForSendData(String SalesNo, String TableName) {
                // Full table read. SurveyStatus is sent as a column but does not filter rows,
                // unlike querySurveyTransHeaderForSendData.
                String Fav = " SELECT SalesNo,SurveyDate,CustNo,SetNo,QuesNo,AnswerDesc,AnswerYesNo,AnswerChoice1,AnswerChoice2,AnswerChoice3,AnswerChoice4,AnswerChoice5,AnswerChoice6,AnswerChoice7,AnswerChoice8,AnswerChoice9,AnswerChoice10,SurveyStatus,CompanyID,BranchCode";
                Fav = Fav + " FROM SurveyTransac";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:SurveyTransHeader
            public static Cursor querySurveyTransHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM SurveyTransHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(SurveyStatus) <> 'R' and RTRIM(SurveyStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:SurveyTransDetail
            public static Cursor querySurveyTransDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.SurveyNo,d.SetNo,d.QuesNo,d.AnswerDesc,d.AnswerYesNo,d.AnswerChoice1,d.AnswerChoice2,d.AnswerChoice3,d.AnswerChoice4,d.AnswerChoice5,d.AnswerChoice6,d.AnswerChoice7,d.AnswerChoice8,d.AnswerChoice9,d.AnswerChoice10,d.OtherChoice, h.SyncStatus";
                Fav = Fav + " FROM SurveyTransDetail d INNER JOIN SurveyTransHeader h ON d.SurveyNo=h.SurveyNo ";
                // Mirrors the header filter in querySurveyTransHeaderForSendData, so details
                // follow their survey header.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.SurveyStatus) <> 'R' and RTRIM(h.SurveyStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:transac_detail_discount
            public static Cursor queryTransac_detail_discountForSendData(String SalesNo, String TableName) {
                // Full table read of every column, with no sync filter.
                String Fav = " SELECT *";
                Fav = Fav + " FROM transac_detail_discount ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:Transac_Header
            public static Cursor queryTransHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT DocNo,TransacType,DocDate,DocTime,SalesNo,VanNo,FromVanNo,DocStatus ";
                // This one selects on Export = '1' and DocStatus rather than SyncStatus. A NULL
                // DocStatus or Export never matches, so such rows are not sent.
                Fav = Fav + " FROM Transac_Header WHERE RTRIM(DocStatus) in ('F','C','X') and RTRIM(Export)='1'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:TransMoneyHeader
            public static Cursor queryTransMoneyHeaderForSendData(String SalesNo, String TableName) {
                // SyncStatus is compared with the number 0 here but with the string '2'. Under
                // SQLite's comparison rules the outcome depends on the column's declared type, so
                // keep the detail query below using the same form.
                String Fav = " SELECT * FROM TransMoneyHeader WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:TransMoneyDetail
            public static Cursor queryTransMoneyDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.*, h.SyncStatus ";
                Fav = Fav + " FROM TransMoneyDetail d INNER JOIN  TransMoneyHeader h ON d.DocNo=h.DocNo ";
                // The filter has to select the same documents as queryTransMoneyHeaderForSendData,
                // so that each detail travels with its header.
                Fav = Fav + " WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:WorkingTime
            public static Cursor queryWorkingTimeForSendData(String SalesNo, String TableName) {
                // Whole WorkingTime table, fixed column list, no sync filter.
                String Fav = " SELECT SalesNo,WorkDate,TimeIn,TimeOut,CustNo,Task1,Task2,Task3,Task4,Task5,Task6,Task7,Task8,Task9,Task10,Task11,Task12,Task13,Task14,Task15,IsVerify,Latitude,Longitude,SatelliteTime";
                Fav = Fav + " FROM WorkingTime";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:Target
            public static Cursor queryTargetForSendData(String SalesNo, String TableName) {
                // Only Target rows of type '00' are sent, with no sync status check.
                String Fav = " SELECT * FROM Target WHERE TargetType = '00' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            /**
             * iStatus "true" inserts a new CustomerPhoto row holding only PhotoExport; any other
             * value updates every row instead. A null iStatus throws inside the try and makes the
             * method return false without touching the table.
             */
            public static boolean UpdateTableCustomerPhotoExport(String iStatus, String iPhotoExport)  {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("PhotoExport", iPhotoExport);

                    if (iStatus.equals("true")) {
                        db.insert("CustomerPhoto", null, initialValues);
                        result = true;
                    } else {
                        // A null where clause updates every row in CustomerPhoto, whatever its
                        // current state, so result is true whenever the table has at least one
                        // row.
                        result = 0 < db.update("CustomerPhoto", initialValues, null, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustomerPhotoExport : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoExport)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }

            /**
             * On update, only rows still matching the pending filter (NULL, '0' or '2' after
             * RTRIM) get the new SyncStatus. Rows already set to another value are left alone, so
             * the call can return false when nothing is pending.
             */
            public static boolean UpdateTableCustomerPhotoSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();

                    initialValues.put("SyncStatus", iSyncStatus);

                    if (iStatus.equals("true")) {
                        db.insert("CustomerPhoto", null, initialValues);
                        result = true;
                    } else {
                        // Keep this filter in step with the send queries, so that only rows that
                        // were picked up for sending are restamped.
                        String where = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
                        result = 0 < db.update("CustomerPhoto", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustomerPhotoSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }

            /**
             * Here the flag is written to the Export column, not SyncStatus. The update has no
             * where clause, so it touches every CustOneTime row.
             */
            public static boolean UpdateTableCustOneTimeSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();

                    initialValues.put("Export", iSyncStatus);

                    if (iStatus.equals("true")) {
                        db.insert("CustOneTime", null, initialValues);
                        result = true;
                    } else {
                        // A null where clause stamps Export on every CustOneTime row. Result is
                        // false only when the table is empty or the update throws.
                        result = 0 < db.update("CustOneTime", initialValues, null, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustOneTimeSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustOneTimeSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }

            /**
             * Same insert-or-update pattern as the CustomerPhoto sync method. Only pending rows
             * are restamped.
             */
            public static boolean UpdateTableCustomerIssueSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();

                    initialValues.put("SyncStatus", iSyncStatus);

                    if (iStatus.equals("true")) {
                        db.insert("CustomerIssue", null, initialValues);
                        result = true;
                    } else {
                        String where = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
                        result = 0 < db.update("CustomerIssue", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustomerIssueSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerIssueSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }
            public static boolean UpdateTableExpenseTransacSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;
                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("SyncStatus", iSyncStatus);
                    if (iStatus.equals("true")) {
                        db.insert("ExpenseTransac", null, initialValues);
                        result = true;
                    } else {
                        // This compares without RTRIM, like queryExpenseTransacForSendData, so a
                        // value such as '0 ' with a trailing space is not matched here.
                        String where = "(SyncStatus IS NULL OR SyncStatus IN ('0','2'))";
                        result = 0 < db.update("ExpenseTransac", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableExpenseTransacSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {
                    Log.e("ERROR", "ERROR IN CODE(UpdateTableExpenseTransacSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }
                return result;
            }

            /**
             * Only header rows are restamped. ExchangeDetail has no status of its own in the send
             * query, because it follows this header through the join.
             */
            public static boolean UpdateTableExchangeHeaderSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;
                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("SyncStatus", iSyncStatus);
                    if (iStatus.equals("true")) {
                        db.insert("ExchangeHeader", null, initialValues);
                        result = true;
                    } else {
                        String where = "(SyncStatus IS NULL OR SyncStatus IN ('0','2'))";
                        result = 0 < db.update("ExchangeHeader", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableExchangeHeaderSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {
                    Log.e("ERROR", "ERROR IN CODE(UpdateTableExchangeHeaderSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }
                return result;
            }

/**
 * All members are static and share one database handle. The handle must be assigned before any
 * call. If it is null, the update methods return false, while the query methods throw.
 */
	
	public static boolean UpdateTableTransac_detail_discountSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			// The test is case-sensitive, so "TRUE" or null take other paths. Null throws a
			// NullPointerException, which the catch below turns into a false result.
			if (iStatus.equals("true")) {
				// The new row carries only SyncStatus. The result is true once insert has been
				// called, even if insert returns -1.
				db.insert("transac_detail_discount", null, initialValues);
				result = true;
			}
			else {
				// RTRIM lets values padded with trailing spaces, such as '2 ', still match. Rows
				// whose SyncStatus is already any other value are left unchanged.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
				i = db.update("transac_detail_discount", initialValues,whereclause , null);
				// True only if at least one row changed. When nothing is pending, the result is
				// false even though no error occurred.
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableTransac_detail_discountSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableTransac_detail_discountSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableCountStkHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("CountStkHeader", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
				i = db.update("CountStkHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableCountStkHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCountStkHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableCustStockHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		String invoicedate = df.format(new Date());
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("CustStockHeader", null, initialValues);
				result = true;
			}
			else {
				// This table marks rows with CountStatus 'N', whereas CountStkHeader marks rows
				// with 'P'.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";
				i = db.update("CustStockHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableCustStockHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustStockHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}
		return result;
	}
	
	public static boolean UpdateTableOrderHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("OrderHeader", null, initialValues);
				result = true;
			}
			else {
				// Orders with status 'R' or 'N' are never marked. A NULL OrderStatus fails the <>
				// test, so those rows are skipped as well.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";
				i = db.update("OrderHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableOrderHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableOrderHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}

	public static boolean UpdateTableOutstandingSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("Outstanding", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";
				i = db.update("Outstanding", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableOutstandingSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableOutstandingSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTablePaymentHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("PaymentHeader", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";
				i = db.update("PaymentHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTablePaymentHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTablePaymentHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableRefundHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("RefundHeader", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";
				i = db.update("RefundHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableRefundHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableRefundHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableReqHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("ReqHeader", null, initialValues);
				result = true;
			}
			else {
				// Only status 'R' is excluded here, so 'N' requests are marked too.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'";
				i = db.update("ReqHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableReqHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableReqHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableSurveyTransHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("SurveyTransHeader", null, initialValues);
				result = true;
			}
			else {
				// With no where clause, every row in the table gets the new SyncStatus, whatever
				// its current value.
				i = db.update("SurveyTransHeader", initialValues,null , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableSurveyTransHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableSurveyTransHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableTransac_HeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			// This table records sync state in Export, not SyncStatus, and only rows with
			// DocStatus 'F' are marked.
			initialValues.put("Export",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("Transac_Header", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "DocStatus = 'F'";
				i = db.update("Transac_Header", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableTransac_HeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableTransac_HeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableTransMoneyHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("TransMoneyHeader", null, initialValues);
				result = true;
			}
			else {
				// With no where clause, every row in the table gets the new SyncStatus.
				i = db.update("TransMoneyHeader", initialValues,null , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableSurveyTransHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableSurveyTransHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableCustomerGPSSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("CustomerGPS", null, initialValues);
				result = true;
			}
			else {
				// With no where clause, every row in the table gets the new SyncStatus.
				i = db.update("CustomerGPS", initialValues,null , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableCustomerGPSSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerGPSSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	/**
	 * The returned cursor is open and belongs to the caller, who must close it.
	 */
	public static Cursor queryCheckTableOrderHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM OrderHeader WHERE RTRIM(OrderStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}
	
	public static Cursor queryCheckTableReqHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Unlike the other checks, this one compares the raw column with the number 0, without
		// RTRIM or a NULL test.
		Fav += " FROM ReqHeader WHERE SyncStatus = 0" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}
	
	public static Cursor queryCheckTablePaymentHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM PaymentHeader WHERE RTRIM(PaymentStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}

	public static Cursor queryCheckTableRefundHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM RefundHeader WHERE RTRIM(RefundStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}
	
	public static Cursor queryCheckTableSurveyTransHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM SurveyTransHeader WHERE RTRIM(SurveyStatus) = 'N'";
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}

	public static Cursor queryCheckTableCustomerIssueStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Rows with a NULL SyncStatus count as unsynced.
		Fav += " FROM CustomerIssue WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}

	public static Cursor queryCheckTableCustStockHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM CustStockHeader WHERE RTRIM(CountStatus)<>'R' and (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0')" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableCountStkHeaderStatusN(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM CountStkHeader WHERE RTRIM(CountStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableCountStkHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Both 'P' and 'C' counts are returned when they are unsynced or were marked '2'.
		Fav += " FROM CountStkHeader WHERE RTRIM(CountStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableCountStkHeaderStatusPNotSync(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM CountStkHeader WHERE RTRIM(CountStatus) = 'P'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableExpenseTransacStatus(String SalesNo, String TableName){
		String Fav = " SELECT * FROM ExpenseTransac WHERE SyncStatus IS NULL or SyncStatus IN ('0','2')" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableOrderHeaderSyncStatus(){
		String Fav = " SELECT *";
		Fav += " FROM OrderHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}

	public static Cursor queryCheckTableRefundHeaderSyncStatus(){
		String Fav = " SELECT *";
		Fav += " FROM RefundHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTablePaymentHeaderSyncStatus(){
		String Fav = " SELECT *";
		Fav += " FROM PaymentHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableOrderHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM OrderHeader WHERE RTRIM(OrderStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableRefundHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM RefundHeader WHERE RTRIM(RefundStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTablePaymentHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM PaymentHeader WHERE RTRIM(PaymentStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableTransacHeaderStatusF(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Only type '1' documents with DocStatus 'F' that have not been exported are returned. A
		// NULL Export counts as not exported.
		Fav += " FROM Transac_Header WHERE TransacType='1' and RTRIM(DocStatus) = 'F' and (RTRIM(Export) IS NULL or RTRIM(Export)='0')";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	//Free Promotion:
		public static Cursor Get_FreeByProm(String iOrderNo,Short iSeq,String iItemCode){
			// iSeq is spliced into the SQL as text. A null Short becomes "Seq = null", which
			// matches no row. String.valueOf turns a null order number or item code into the
			// literal text "null".
			String Fav = " SELECT OrderQty,FreeBy,FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount ,PointByPromType From OrderDetail WHERE OrderNo = ? AND Seq = "+iSeq+" AND ItemCode = ? AND IsFree = 1 AND FlagFree = 'FG'";
			Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iOrderNo), String.valueOf(iItemCode) });
			return c;
		}
		
		public static Cursor Get_FreeGroup_Qty(String _promtype,String _promno,String _promcode,Short _promstepno){
			String Fav = " SELECT FreeQty1 From PromStep WHERE  PromType = ? AND PromNo = ? AND PromCode = ? AND Step = "+_promstepno+" AND FreeGroup = 1";
			Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(_promtype), String.valueOf(_promno), String.valueOf(_promcode) });
			return c;
		}
		
		public static Cursor Get_FreeGroup_QtyTotal(String _promtype,String _promno,String _promcode,Short _promstepno,String _OrderNo){
			// This returns one row per matching free line, unsummed, so the caller must add the
			// values if it needs a total.
			String Fav = " SELECT FreeGroupDiscLevel1 FROM OrderDetail  WHERE  FreeByPromType = ? AND FreeByPromNo = ? AND FreeByPromCode = ? AND FreeByStepNo = "+_promstepno+" AND OrderNo = ? AND IsFree = 1";
			Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(_promtype), String.valueOf(_promno), String.valueOf(_promcode), String.valueOf(_OrderNo) });
			return c;
		}
		
		public static Cursor Select_FreeByProm(String iOrderNo,String _freegroupcode,String _promno,Short _promstepno){
			String Fav = " SELECT PGI.ItemCode,Item.ItemDesc,ifnull(S.OnhandQty,0) as OnhandQty,ifnull(D.OrderQty,0) as OrderQty FROM  PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = Item.ItemCode LEFT JOIN StockOnVan S ON PGI.ItemCode = S.ItemCode";
			String vanNo;
			// Van sales read stock from the van, other order types from the warehouse
			if (Order.OrderType.toUpperCase().startsWith("VS")) {
				// This condition joins the ON clause of the stock join, not the WHERE clause.
				// Items with no matching stock row still appear, and ifnull reports 0 on hand.
				Fav += " AND S.VanNo = ?";
				vanNo = String.valueOf(Sales.VanNo);
			}

			else
			{
				Fav += " AND S.VanNo = ?";
				vanNo = String.valueOf(Sales.WhsCode);
			}
			// The order filters also sit in the ON clause, so every item in the group is listed,
			// with OrderQty 0 when no free line exists. If several free lines match one item, that
			// item appears once per line.
			Fav += " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND D.IsFree=1 AND D.OrderNo = ? AND D.FreeByPromNo = ? AND D.FreeByStepNo = "+_promstepno+" WHERE PGI.GroupCode = ?";

			if (Order.OrderType.toUpperCase().startsWith("VS")) {
				// On van sales this drops items that have neither stock nor an ordered quantity. A
				// missing stock row gives NULL > 0, which is not true, so such items are excluded.
				// Other order types list the whole group.
				Fav += " AND (S.OnhandQty > 0 OR D.OrderQty > 0)";
			}
			Fav += " ORDER BY PGI.ItemCode";
			// Bind values must follow the order the placeholders were appended: van or warehouse
			// code, order number, promotion number, then group code. Adding a placeholder earlier
			// in the string shifts every later value.
			Cursor c = db.rawQuery(Fav, new String[] { vanNo, String.valueOf(iOrderNo), String.valueOf(_promno), String.valueOf(_freegroupcode) });
			return c;
		}



/**
 * All queries and updates go through the single static db handle, so instance and static methods
 * share one database connection.
 */



    /**
     * Returns the free-goods lines ('FG') of an order that were granted by the given group,
     * promotion and step. The step number is pasted into the SQL text, so a null step becomes "=
     * null" and matches no row.
     */
    public static Cursor Select_Detail_FreeGroup(String iOrderNo, String _freegroupcode, String _promno, Short _promstepno) {

        final String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,OrderQty FROM " + " OrderDetail WHERE OrderNo = ?" +
        " AND FreeBy = ?" +
        " AND FreeByPromNo = ?" +
        " AND FreeByStepNo = " + _promstepno +
        " AND IsFree = 1 AND FlagFree = 'FG' ORDER BY OrderNo,Seq,ItemCode";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iOrderNo), String.valueOf(_freegroupcode), String.valueOf(_promno) });
        return c;
    }

    /**
     * Returns at most one row: the latest visit date on or before CurrentDate for the customer's
     * trip group. The cursor is empty if there is none. A null argument is bound as the text
     * "null".
     */
    public static Cursor Get_Last_PlanDate(String CustNo,String CurrentDate ) {
        final String Fav = " select t.visitdate AS iVisitdate from tripschedule t" +
                " inner join tripgroup tg ON t.groupcode = tg.groupcode " +
                "inner join customer c ON t.groupcode = c.groupcode" +
                " WHERE c.custno = ? and t.visitdate <= ? order by t.visitdate desc,c.custno LIMIT 1";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(CustNo), String.valueOf(CurrentDate) });
        return c;
    }

    /**
     * Same as Get_Last_PlanDate, with CustOneTime_DocNo as an extra upper bound.
     */
    public static Cursor Get_Last_PlanDate_NewCustomer(String CustNo,String CurrentDate, String CustOneTime_DocNo ) {
        final String Fav = " select t.visitdate AS iVisitdate from tripschedule t" +
                " inner join tripgroup tg ON t.groupcode = tg.groupcode " +
                "inner join customer c ON t.groupcode = c.groupcode" +
                " WHERE c.custno = ? and t.visitdate <= ? and t.CustOneTime_DocNo <= ? order by t.visitdate desc,c.custno LIMIT 1";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(CustNo), String.valueOf(CurrentDate), String.valueOf(CustOneTime_DocNo) });
        return c;
    }



    /**
     * Adds two fixed rows, '-2' (all) and '-1' (select), to the matching category. UNION drops
     * duplicates. '-' sorts before digits and letters, so '-1' comes first, then '-2', then real
     * codes that start with a digit or letter.
     */
    public Cursor getCategorybyMing(String iCategoryCode) {

        final String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName " +
                "UNION SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName  " +
                "UNION SELECT CategoryCode, CategoryName  FROM Category " +
                "WHERE CategoryCode=? " +
                "ORDER BY CategoryCode ASC";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCategoryCode) });
        return c;
    }


    /**
     * Same placeholder rows as getCategorybyMing, '-2' all and '-1' select, here for the class
     * list.
     */
    public Cursor getClassName(String iClassCode ){


        final String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName " +
                "UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  " +
                "UNION SELECT ClassCode, ClassName " +
                " FROM Class " +
                "WHERE ClassCode=? " +
                "ORDER BY ClassCode ASC";



        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
        return c;
    }


    /**
     * iIntCheck 0 selects van sales types. Any other value selects order-by types. Both date
     * bounds are inclusive, and orders with status 'N' are left out.
     */
    public Cursor getCheckReportSales(String iFromDate,String iToDate , int iIntCheck) {
        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht" +
                           " ,H.TotalAfterDisc,H.VatTotal,H.NetTotal" +
                           " ,H.OrderType,H.OrderStatus,H.SyncStatus" +
                           " ,H.OrderDate  AS DisplayDate" +
                           " ,C.CustName" +
                           " FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" ;

        if (iIntCheck == 0){
            // Van Sales
            Fav +=  " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')" ;
        }else{
            // Order By
            Fav +=  " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')" ;
        }

        Fav +=  " AND (OrderDate >= ? AND OrderDate <=?)" +
                " AND H.OrderStatus <>'N' ORDER BY H.OrderDate,H.OrderNo";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iFromDate), String.valueOf(iToDate) });

        return c;
    }


    /**
     * "-2" means all and "-1" is the placeholder row. Class -2 with category -2 or -1 adds no
     * filter. Class -2 with a specific category filters by category only. A specific class with
     * category -2 filters by class only. Any other pair filters by both.
     */
    public Cursor getStockOnVan(String ByClass,String ByCategory,String iVanNo) {

        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty" +
                           " ,0.00 AS OnhandAmount,0.00 AS DamageAmount" +
                           " ,Item.ClassCode,Item.CategoryCode" +
                           " FROM StockOnVan S" +
                           " INNER JOIN Item ON S.ItemCode = Item.ItemCode" +
                           " INNER JOIN Class ON Item.ClassCode=Class.ClassCode" +
                           " INNER JOIN Category ON Item.CategoryCode=Category.CategoryCode" +
                           " WHERE S.VanNo = ?";
        // Arguments must be added in the same order as the ? marks: van first, then class, then
        // category.
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(Sales.VanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if (!"-1".equals(ByCategory)) {
                    // ClassCode =ALL && CategoryCode = Specific
                    Fav += " AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            if ("-2".equals(ByCategory)) {
                // ClassCode =Specific && CategoryCode = ALL
                Fav += " AND Item.ClassCode = ?";
                args.add(String.valueOf(ByClass));

            } else if("-1".equals(RBS.rCategory) ){
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));

            } else {
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }

        }

        // Items with neither on-hand nor damaged stock are dropped.
        Fav  +=  " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY Item.ClassCode,Item.CategoryCode,S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }


    /**
     * QtyOfUnit takes the item's largest UnitFactor and splits the quantity into that unit plus a
     * remainder in the smallest unit. For example, with factors 1 (piece) and 12 (box), 30 gives
     * "2 box 6 piece" and 24 gives "2 box". It is 0 when the item has no UnitOfItem rows.
     */
    public static Cursor getStockOnVan_DamageQty(String ByClass,String ByCategory,String iVanNo) {

        // Quantity is shown split into the largest unit plus the remainder in the smallest unit
        String Fav = "SELECT S.VanNo,S.ItemCode,S.DamageQty,I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName,ifnull((SELECT group_concat(distinct  case  when ui.UnitFactor=(select max(uoi.UnitFactor)" +
                " from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then" +
                " case when (S.DamageQty % ui.UnitFactor) =0 then (S.DamageQty / ui.UnitFactor) || ' ' || u.UnitName" +
                " else ((S.DamageQty / ui.UnitFactor)||' '||u.UnitName)||' '||(S.DamageQty % ui.UnitFactor)||' '|| (select UnitName from unit uu" +
                " where uu.UnitCode=(select uoi.UnitCode from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)"
                + "\tFROM UnitOfItem ui"
                + " INNER JOIN Unit u ON ui.UnitCode = u.UnitCode"
                + " WHERE ui.ItemCode =S.ItemCode" +
                " GROUP BY ui.ItemCode),0 ) as QtyOfUnit" +

                " FROM StockOnVan S" +
                " INNER JOIN Item I ON S.ItemCode = I.ItemCode" +
                " INNER JOIN Class CL ON I.ClassCode=CL.ClassCode" +
                " INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode" +
                " WHERE S.VanNo = ?";
        // Arguments must be added in the same order as the ? marks: van, class, category.
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(Sales.VanNo));


        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if (!"-1".equals(ByCategory)) {
                    // ClassCode =ALL && CategoryCode = Specific
                    Fav += " AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            if ("-2".equals(ByCategory)) {
                // ClassCode =Specific && CategoryCode = ALL
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else {
                if ("-1".equals(RBS.rCategory) ){
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));

                } else {
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                }
            }
        }

        // Only items with damaged stock are kept.
        Fav  +=  " AND ( S.DamageQty > 0) ORDER BY S.VanNo,S.ItemCode";

        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Builds the same unit breakdown as getStockOnVan_DamageQty, but from OnhandQty.
     */
    public static Cursor getStockOnVan_OnhandQty(String ByClass,String ByCategory,String iVanNo) {

        // Quantity is shown split into the largest unit plus the remainder in the smallest unit
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName,ifnull((SELECT group_concat(distinct case when ui.UnitFactor=(select max(uoi.UnitFactor)" +
                " from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then" +
                " case when (S.OnhandQty % ui.UnitFactor) =0 then (S.OnhandQty / ui.UnitFactor) || ' ' || u.UnitName" +
                " else ((S.OnhandQty / ui.UnitFactor)||' '||u.UnitName)||' '||(S.OnhandQty % ui.UnitFactor)||' '|| (select UnitName from unit uu" +
                " where uu.UnitCode=(select uoi.UnitCode from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)"
                + "\tFROM UnitOfItem ui"
                + " INNER JOIN Unit u ON ui.UnitCode = u.UnitCode"
                + " WHERE ui.ItemCode =S.ItemCode" +
                " GROUP BY ui.ItemCode),0 ) as QtyOfUnit" +

                " FROM StockOnVan S" +
                " INNER JOIN Item I ON S.ItemCode = I.ItemCode" +
                " INNER JOIN Class CL ON I.ClassCode=CL.ClassCode" +
                " INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode" +
                " WHERE S.VanNo = ?";
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(Sales.VanNo));


        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if (!"-1".equals(ByCategory)) {
                    // ClassCode =ALL && CategoryCode = Specific
                    Fav += " AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            if ("-2".equals(ByCategory)) {
                // ClassCode =Specific && CategoryCode = ALL
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else {
                if ("-1".equals(RBS.rCategory) ){
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));

                } else {
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                }
            }
        }

        // Only items with on-hand stock are kept.
        Fav  +=  " AND (S.OnhandQty > 0) ORDER BY S.VanNo,S.ItemCode";

        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }


    /**
     * Returns true only if at least one row changed. On SQLException it shows a message and
     * returns false. A null xStatus throws at equals before the try can catch it.
     */
    public static Boolean Update_Order_Status(Context Class1,String xOrderNo,String xStatus) {
        String lastmodified = RBS.LastModifiled(Class1);
        try {

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("OrderStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());
            // Status "C" also stamps ShipDate with the current time in HH:mm form.
            if (xStatus.equals("C")){
                dbvalues.put("ShipDate", RBS.CurrentDateTime("HH:mm"));
            }
            String whereClause = "OrderNo = ?";
            // The where clause has one ?, so the order number must contain no comma. Otherwise the
            // split yields extra arguments.
            String[] whereArgs = ("" + xOrderNo + "").split(",");

            result = db.update("OrderHeader", dbvalues, whereClause, whereArgs) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(Class1, "ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }


    /**
     * Same contract as Update_Order_Status, for PaymentHeader, with no extra stamp.
     */
    public static Boolean Update_Payment_Status(Context Class1,String xPaymentNo,String xStatus) {
        String lastmodified = RBS.LastModifiled(Class1);
        try {

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("PaymentStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "PaymentNo = ?";
            // The payment number must contain no comma, or the split yields more arguments than
            // the one ?.
            String[] whereArgs = ("" + xPaymentNo + "").split(",");

            result = db.update("PaymentHeader", dbvalues, whereClause, whereArgs) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(Class1, "ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }


    /**
     * Same contract as Update_Order_Status, for RefundHeader.
     */
    public static Boolean Update_Return_Status(Context Class1,String xReturnNo,String xStatus) {
        String lastmodified = RBS.LastModifiled(Class1);
        try {

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("RefundStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "RefundNo = ?";
            // The refund number must contain no comma, or the split yields more arguments than the
            // one ?.
            String[] whereArgs = ("" + xReturnNo + "").split(",");

            result = db.update("RefundHeader", dbvalues, whereClause, whereArgs) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(Class1, "ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }


    /**
     * Reopens the database first if it is closed. conditions is raw WHERE text with no bound
     * arguments. Null selects all rows.
     */
    public static Cursor Query(String tablename, String[] columns,String conditions) {
        if (db.isOpen() == false) Open_Database();
        Cursor cursor = db.query(tablename, columns,conditions, null, null, null, null);
        return cursor;
    }

}
