package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAdapter {

	private static final String TAG = "DBAdapter";
	
    private final Context context; 
    private DatabaseHelper DBHelper;

	/**
	 * Shared by all instances and all static query methods. Any of them fails until open(),
	 * openDataBase() or SQLiteDB.Open_Database() has set it.
	 */
	/**
	 * Every query goes through this one static handle, so it must be open before any method here
	 * runs. Each method returns a live cursor, which the caller has to close.
	 */
	/**
	 * Shared handle used by every method here and never opened in this class, so it must be open
	 * before any Save or Update call. A null handle throws NullPointerException, which the
	 * SQLException handlers below do not catch.
	 */
	/**
	 * Every method writes through this one handle, so it must be open before any call. A null
	 * handle raises NullPointerException, which the SQLException handlers below do not catch.
	 */
	/**
	 * Every method calls this handle, so it must be open before any call. If it is null, the
	 * resulting NullPointerException is not an SQLException and goes past the catch blocks.
	 */
	/**
	 * This one connection is shared by every method in the class and must be open before any of
	 * them runs. Most methods catch only SQLException, so a null db surfaces as a
	 * NullPointerException in the caller.
	 */
	/**
	 * Static, so every instance and the static query methods share this one handle.
	 */
	/**
	 * Static, so all DBAdapter instances share one handle. Every method dereferences it unchecked,
	 * so it must be open before any call.
	 */
	/**
	 * Every query method, static or not, reads this one shared connection, so it must be open
	 * before any of them is called.
	 */
	/**
	 * Every method reads through this shared handle, so it must be open before any call or the
	 * call throws NullPointerException. Each returned cursor belongs to the caller, who must close
	 * it.
	 */
	/**
	 * Shared by every method. It must be open before any call, or rawQuery throws
	 * NullPointerException.
	 */
	/**
	 * Every method dereferences this handle, so it must be opened before any of them is called.
	 */
	/**
	 * Every method dereferences this shared handle directly, so it must be open before any call.
	 * The methods without a try block throw if it is null or closed.
	 */
	/**
	 * This is the one handle that every method uses, and it must be open before any call. If it is
	 * null or closed, the Sync methods log the exception and return false, while the Record and
	 * _del methods throw to the caller.
	 */
	/**
	 * Shared handle for every helper in this part. It must be open before any call. If it is null,
	 * the Sync methods with a general catch return false, while the Record, _del, DailyStockSync
	 * and DiscSeqDetailSync methods let the NullPointerException reach the caller.
	 */
	/**
	 * Every method reads this one handle and none checks it. It must refer to an open, writable
	 * database before any call, or the first use throws NullPointerException, which no catch here
	 * handles.
	 */
	/**
	 * Every method uses this handle without checking it. It must hold an open database before any
	 * call, or the call throws NullPointerException, which the catch blocks below do not handle.
	 */
	/**
	 * Every method dereferences this handle without a check, so it must refer to an open database
	 * before any call. Otherwise a NullPointerException escapes, because only SQLException is
	 * caught anywhere in this class.
	 */
	/**
	 * Every method uses this field directly, so it must hold an open database before any call. A
	 * null db fails with NullPointerException, not SQLException.
	 */
	/**
	 * Every method in this class shares this handle. It must hold an open database before any of
	 * them runs. Otherwise each call fails with NullPointerException instead of returning false.
	 */
	/**
	 * Shared by every caller of this class; all methods read it and none of the shown ones assign
	 * it.
	 */
	/**
	 * One static handle serves every method. It must already be open before any call, because
	 * nothing here opens it, and a null handle fails with a NullPointerException.
	 */
	/**
	 * Every method reads through this one shared handle, so it must be open before any of them is
	 * called.
	 */
	/**
	 * Every method reads this handle, so it must be open before any of them is called.
	 */
	static SQLiteDatabase db;
    

	/**
	 * Set only by the update branches, to whether at least one row matched the key. The methods
	 * return res instead, so a caller cannot see from the return value whether an update touched
	 * any row.
	 */
	/**
	 * Shared by the three ExecuteNonQuery methods. Each call overwrites both fields before it
	 * returns, so the values only describe the most recent call.
	 */
	private static Boolean result = false;
	private static Integer record = 0;
	

	public static final String KEY_ROWID = "_id";
	public static final String KEY_ISBN = "isbn";
	public static final String KEY_TITLE = "title";
	public static final String KEY_PUBLISHER = "publisher";

	

	private static final String DATABASE_TABLE = "titles";
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE =
		"create table titles (_id integer primary key autoincrement, "
		+ "isbn text not null, title text not null, "
		+ "publisher text not null);";
	
    public DBAdapter(Context ctx) 
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Must be paired with endTrans(). Changes commit only if setTransSuccess() was called in
     * between; otherwise endTrans() rolls them back.
     */
    public void beginTrans()
    {
    	db.beginTransaction();	
    }
    
    public void setTransSuccess()
    {
    	db.setTransactionSuccessful();
    }
    
    public void endTrans()
    {
    	db.endTransaction();
    }
    
    public void openDataBase()
    {
    	try
    	{
    		// If the file is missing, db is left as it was, which may be null, and no error is
    		// raised. Any failure while opening is rethrown as an Error.
    		File file = new File("/sdcard/data/db" + File.separator + "smartvandb_main_android.db");
    		if(file.exists())
    			db = SQLiteDatabase.openDatabase("/sdcard/data/db" + File.separator + "smartvandb_main_android.db", null, SQLiteDatabase.OPEN_READWRITE);
    	}
    	catch (Exception ex)
    	{
    		  throw new Error("Unable to open database(DBAdapter)");
    	}
    }
	
	 /**
	  * Returns true only if the file opened read-only. The handle is always closed before
	  * returning.
	  */
	 private boolean checkDataBase(String imypath)
	   {
		 SQLiteDatabase checkDB = null;
		  boolean connect = false;
	         try{
	        	 checkDB = SQLiteDatabase.openDatabase(imypath, null, SQLiteDatabase.OPEN_READONLY);
	        	 connect = true;
	        }catch(SQLiteException e){
	        	 //database isn't created yet.
	        }

	        if(checkDB != null){
		        checkDB.close();
	        }

	        return connect;
	   }

    /**
     * Assigns the shared static handle, so the last instance to call open() decides which database
     * every static method uses.
     */
    public DBAdapter open() throws SQLException 
    {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the helper, but the static db field still refers to the closed handle.
     */
    public void close() 
    {
        DBHelper.close();
    }

    public long insertTitle(String isbn, String title, String publisher)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ISBN, isbn);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_PUBLISHER, publisher);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    public boolean deleteTitle(long rowId) 
    {
        // True only if at least one row was removed. rowId is a long, so the concatenated clause
        // is always numeric.
        return db.delete(DATABASE_TABLE, KEY_ROWID + 
        		"=" + rowId, null) > 0;
    }

    public Cursor getAllTitles() 
    {
        return db.query(DATABASE_TABLE, new String[] {
			KEY_ROWID, 
			KEY_ISBN,
			KEY_TITLE,
			KEY_PUBLISHER}, 
			null, 
			null, 
			null, 
			null, 
			null);
    }

    public Cursor getTitle(long rowId) throws SQLException 
    {
        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID,
				KEY_ISBN, 
				KEY_TITLE,
				KEY_PUBLISHER}, 
				KEY_ROWID + "=" + rowId, 
				null,
                null, 
                null, 
                null, 
                null);
        // When no row matches, moveToFirst() returns false and the cursor holds no data, so
        // callers must check getCount() or the move result.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean updateTitle(long rowId, String isbn,
            String title, String publisher)
    {
    	Boolean Record = Boolean.valueOf(false);
    	try
    	{
    		ContentValues args = new ContentValues();
    		args.put(KEY_ISBN, isbn);
    		args.put(KEY_TITLE, title);
    		args.put(KEY_PUBLISHER, publisher);

        // Returns false both when no row has this id and when the update throws, so callers cannot
        // tell the two apart.
        Record = (db.update(DATABASE_TABLE, args, 
                KEY_ROWID + "=" + rowId, null) > 0);
        }
        catch (Exception e)
		{Log.e("ERROR" , "ERROR IN CODE(getCustnameTest): "+e.toString());}
        return Record;
    }
    
    public static Cursor getData()
    {
    	int Qno = 1;
    	 
    	// The sentinel codes '-2' and '-1' sort before digit-led codes because '-' sorts below
    	// '0'. UNION also drops any duplicate rows.
    	String sql = "SELECT '-2' as ProvCode, 'All Province' as ProvDesc " +
    			"UNION SELECT '-1' as ProvCode, 'Select Province' as ProvDesc " +
    			" UNION SELECT ProvCode, ProvDesc " +
    			" FROM Province " +
    			"ORDER BY ProvCode ASC";
    	// And add it as parameter to the sql query
    	String[] sqlArgs = new String[]{
    					Integer.toString(Qno)
    	};
    	// Get a cursor
    	Cursor c = db.rawQuery(sql, sqlArgs);
    	
    	return c;
    }
    
	public static Cursor getEPADataYear() {
		return db.query("Province", new String[] {
				"ProvCode", "ProvDesc"}, null,
				null, "ORDER BY", null, null);

	}
	
	public Cursor getProvince(){
        // The leading dashes make the two fixed rows sort ahead of the real names under ORDER BY
        // ProvDesc, with "--Select" before "-All", because '-' sorts below letters and digits.
        String Fav="SELECT '-2' as ProvCode, '-All Province' as ProvDesc " +
        		"UNION SELECT '-1' as ProvCode, '--Select Province' as ProvDesc " +
        		" UNION SELECT ProvCode, ProvDesc " +
        		" FROM Province " +
        		"WHERE ProvCode IN (SELECT DISTINCT ProvCode FROM Customer) " +
        		"ORDER BY ProvDesc ASC";
        
        Cursor c = db.rawQuery(Fav, null);
        
        return c;
    }
	
	public Cursor getQuestion(){
		String Fav="SELECT '-2' as SetNo, '--Select Survey--' as SetDesc " +
				"UNION SELECT SetNo,SetDesc  FROM SurveyMasterHeader ORDER BY SetNo ASC";
        
        Cursor c = db.rawQuery(Fav, null);
        
        return c;
    }
	
	public Cursor getQuestion(String iSetNo){
        String Fav="SELECT SetNo,SetDesc  FROM SurveyMasterHeader" +
        		" where SetNo=?";
        
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSetNo)});
        
        return c;
    }
	
	public static Cursor SelectCustomerAddress(Context ctx, String custNo, boolean isBangkok)
	{
		// The fixed first row (BranchNo '0', empty address) comes first in the result as a
		// "choose" entry.
		String Fav = " SELECT '0' as BranchNo,'== Select Ship to ==' as BranchName, '' as CustAddress UNION";
		Fav += " SELECT BranchNo,BranchName";
		
		// The two forms differ only in label text. The Bangkok form also puts a space between
		// Addr1 and Addr2.
		if(isBangkok)
		{
			Fav += " ,(Addr1 || ' ' || Addr2 || ' เขต' || A.AmphurDesc || ' ' || P.ProvDesc || ' ' || Postcode) AS CustAddress";
		}
			
		else
			Fav += " ,(Addr1 || Addr2 || ' อ.' || A.AmphurDesc || ' จ.' || P.ProvDesc || ' ' || Postcode) AS CustAddress";
		
		Fav += " FROM CustomerAddress C INNER JOIN Amphur A ON C.AmphurCode = A.AmphurCode INNER JOIN Province P ON C.ProvCode = P.ProvCode";
		// Only the stored CustNo is trimmed, not the argument, so a custNo passed with trailing
		// spaces matches nothing.
		Fav += " WHERE RTRIM(C.CustNo) = ? ORDER BY C.BranchNo";
        
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(custNo)});
        
        return c;
	}
	
	public static Cursor SelectBank() {
		String Fav = " SELECT BankCode,BankName";
		Fav += " FROM Bank  ORDER BY BankName";

		Cursor c = db.rawQuery(Fav, null);

		return c;
	}
	
	public static Cursor SelectOutStandingByInvList(String CustNo,String InvNumber)
	{
		// InvNumber is a prepared list of invoice numbers separated by ',' and each one is bound as a parameter
		String[] invNumbers = String.valueOf(InvNumber).split("'\\s*,\\s*'", -1);
		StringBuilder placeholders = new StringBuilder();
		// Slot 0 holds CustNo to match the first "?" in the query. The invoice values follow in
		// the same order as the placeholders built below.
		String[] sqlArgs = new String[invNumbers.length + 1];
		sqlArgs[0] = String.valueOf(CustNo);
		for (int i = 0; i < invNumbers.length; i++)
		{
			if (i > 0)
				placeholders.append(",");
			placeholders.append("?");
			sqlArgs[i + 1] = invNumbers[i];
		}
		String Fav = " SELECT CustNo,InvNumber,InvDate,Balance,PayTotal,Completely";
		Fav = Fav + " FROM OutStanding  WHERE CustNo = ? AND InvNumber IN(" + placeholders.toString() + ") ORDER BY InvNumber";
		
		Cursor c = db.rawQuery(Fav, sqlArgs);
		
		return c;
	}
	
	public Cursor getAmphur(){
        // Unlike getAmphur2, this label has no leading dash, so under ORDER BY AmphurDesc the "All
        // Amphur" row sorts among the real names rather than first.
        String Fav="SELECT '-2' as AmphurCode, 'All Amphur' as AmphurDesc " +
        		"UNION SELECT AmphurCode, AmphurDesc  FROM Amphur " +
        		"Where AmphurCode IN (SELECT DISTINCT AmphurCode FROM Customer) " +
        		"ORDER BY AmphurDesc ASC";
        
        Cursor c = db.rawQuery(Fav, null);
        
        return c;
    }
	public Cursor getAmphur2(){
		String Fav="SELECT '-2' as AmphurCode, '-All Amphur' as AmphurDesc " +
				"UNION SELECT AmphurCode, AmphurDesc  FROM Amphur " +
				"Where AmphurCode IN (SELECT DISTINCT AmphurCode FROM Customer) " +
				"ORDER BY AmphurDesc ASC";
		
		Cursor c = db.rawQuery(Fav, null);
		
		return c;
	}
	public Cursor getAmphur3(String iProvCode){
		String Fav="SELECT '-2' as AmphurCode, '-All Amphur' as AmphurDesc " +
				"UNION SELECT '-1' as AmphurCode, '--Select Amphur' as AmphurDesc " +
				" UNION SELECT AmphurCode, AmphurDesc  FROM Amphur " +
				"WHERE ProvCode=? AND AmphurCode IN " +
				"(SELECT DISTINCT AmphurCode FROM Customer) " +
				"ORDER BY AmphurDesc ASC";
		
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iProvCode)});
		
		return c;
	}
	
	public static boolean Update_Detail_PPL()
    {
		// This local shadows the static field of the same name, which stays unchanged.
		Boolean result = Boolean.valueOf(false);
		try
		{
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
	                
			// The row is picked by all four keys taken from the static Order state. Any field that
			// is null is bound as the text "null" by String.valueOf. Returns false when no row
			// matched or any exception was caught.
			result = db.update("OrderDetail", initialValues,"OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = ?",
					new String[]{String.valueOf(Order.OrderNo), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode), String.valueOf(Order.IsFree)}) > 0;
		}
        catch (SQLException x)
        {Log.v("Update_Detail_PPL(DBAdapter)",x.getMessage());result = false;
        }
		catch (Exception e)
		{Log.e("ERROR" , "ERROR IN CODE(Update_Detail_PPL)(DBAdapter): "+e.toString());result = false;}
                    
        return result;
	}
	
	public static Cursor GetMAXSeqReq(String iReqNo)
    {
        // MAX over no rows still gives one row, with SQ NULL when the ReqNo has no details.
        String Fav = " SELECT MAX(Seq) AS SQ FROM ReqDetail WHERE ReqNo = ?";
        
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
        
        return c;
    }
	
	public Cursor getCustomer(){
	        // CursorAdapter needs a column named _id, so custno is aliased to it.
	        String Fav="SELECT *, custno as _id FROM Customer";
	        Cursor c = db.rawQuery(Fav, null);
	        return c;
	    }
		
	public Cursor getCustomerJoinTrip(String iDateToday)
    {
        // The LEFT JOIN keeps customers with no SalesPlan row for that date, with all S columns
        // and DisplayVisitDate NULL. The date is compared as text, so it must match the stored
        // format exactly.
        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.*, C.custno as _id ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate "+   
                             ",S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 "+  
                             ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode "+
                             ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate "+
                     "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode "+  
                     "INNER JOIN Customer C ON T.GroupCode = C.GroupCode "+  
                     "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo "+  
                     "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo "+  
                     "AND T.VisitDate = S.PlanDate "+  
                     "WHERE T.VisitDate = ?";
        Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iDateToday)});
        
        return c;
    }
	
	public Cursor getCustomer2(String iProvCode){
	        String Fav="SELECT *, custno as _id FROM Customer " +
	        		"WHERE ProvCode=? ORDER BY CustNo ASC";
	        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iProvCode)});
	        return c;
	    }

	public Cursor getCustomerJoinTrip2(String iProvCode,String iDateToday)
    {
        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.*, C.custno as _id ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate "+   
                             ",S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 "+  
                             ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode "+
                             ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate "+
                     "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode "+  
                     "INNER JOIN Customer C ON T.GroupCode = C.GroupCode "+  
                     "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo "+  
                     "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo "+  
                     "AND T.VisitDate = S.PlanDate "+  
                     "WHERE T.VisitDate = ? AND C.ProvCode=?";
        
        Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iDateToday), String.valueOf(iProvCode)});
        
        return c;
    }

	public Cursor getCustomer3(String iAmphurCode){
        String Fav="SELECT * FROM Customer WHERE AmphurCode=? ORDER BY CustNo ASC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iAmphurCode)});
        return c;
    }

	public Cursor getCustomer3(String iAmphurCode,String iProvinceCode){
        String Fav="SELECT *, custno as _id FROM Customer WHERE AmphurCode=? AND ProvCode=? ORDER BY CustNo ASC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvinceCode)});
        return c;
    }
	
	public Cursor getCustomerJoinTrip3(String iAmphurCode,String iProvinceCode,String iDateToday)
    {
        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.*, C.custno as _id ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate "+   
                             ",S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 "+  
                             ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode "+
                             ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate "+
                     "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode "+  
                     "INNER JOIN Customer C ON T.GroupCode = C.GroupCode "+  
                     "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo "+  
                     "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo "+  
                     "AND T.VisitDate = S.PlanDate "+  
                     "WHERE T.VisitDate = ? AND C.ProvCode=? AND C.AmphurCode=?";
        
        Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iDateToday), String.valueOf(iProvinceCode), String.valueOf(iAmphurCode)});
        
        return c;
    }
	
	public Cursor getCustomerSearch(String iSearch)
    {
        // The search text is matched as a substring in any of three columns. An empty string
        // matches every customer, and '%' or '_' in the input act as wildcards. The same value is
        // bound once per placeholder.
        String Fav = "SELECT *, custno as _id FROM Customer WHERE CustNo like('%' || ? || '%') or CustName like('%' || ? || '%') or Addr1 like('%' || ? || '%') ORDER BY CustNo ASC";
        String search = String.valueOf(iSearch);
        Cursor c = db.rawQuery(Fav, new String[]{search, search, search});
        return c;
    }
	
	public Cursor getCustomerSearchJoinTrip(String iSearch,String iDateToday)
    {
        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.*, C.custno as _id ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate "+   
                             ",S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 "+  
                             ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode "+
                             ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate "+
                     "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode "+  
                     "INNER JOIN Customer C ON T.GroupCode = C.GroupCode "+  
                     "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo "+  
                     "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo "+  
                     "AND T.VisitDate = S.PlanDate "+  
                     "WHERE T.VisitDate = ? "
                     + "AND (C.CustNo like('%' || ? || '%') "
                     + "OR C.CustName like('%' || ? || '%') "
                     + "OR C.Addr1 like('%' || ? || '%'))";
        
        Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
        String search = String.valueOf(iSearch);
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iDateToday), search, search, search});
        
        return c;
    }

	public Cursor getCustomerSearchAll(String iSearch,String iProvince)
    {
       String Fav = "SELECT * FROM Customer WHERE (CustNo like('%' || ? || '%') or CustName like('%' || ? || '%') or Addr1 like('%' || ? || '%')) and ProvCode=? ORDER BY CustNo ASC";
       String search = String.valueOf(iSearch);
       Cursor c = db.rawQuery(Fav, new String[]{search, search, search, String.valueOf(iProvince)});
        return c;
    }

	public Cursor getCustomerSearchAll2(String iSearch,String iAmphur,String iProvince)
    {
       String Fav = "SELECT * FROM Customer WHERE (CustNo like('%' || ? || '%') or CustName like('%' || ? || '%') or Addr1 like('%' || ? || '%')) and AmphurCode=? and ProvCode=? ORDER BY CustNo ASC";
       String search = String.valueOf(iSearch);
       Cursor c = db.rawQuery(Fav, new String[]{search, search, search, String.valueOf(iAmphur), String.valueOf(iProvince)});
        return c;
    }

	public Cursor getItemSearch(String iItemCode) {
		// The S.OnhandQty conditions in WHERE drop every item with no StockOnVan row or no
		// positive quantity. Only items in stock on the van come back, so the ifnull default never
		// appears here.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) " +
				"WHERE Item.IsCancel = 0 AND (Item.ItemCode like('%' || ? || '%') OR Item.ItemDesc like('%' || ? || '%')) " +
				"AND (S.OnhandQty > 0  AND S.OnhandQty <>'')" +
				" AND Item.Approved = 1 " +
				"ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		String search = String.valueOf(iItemCode);
		Cursor c = db.rawQuery(Fav, new String[]{search, search});

		return c;
	}
	
	public Cursor getItemSearchOB(String iItemCode)
    {
		// Same search without the stock filter, so items with no StockOnVan row are listed with
		// OnhandQty 0.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ," +
				"ifnull(S.OnhandQty,0) AS OnhandQty " +
				"FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) " +
				"WHERE Item.IsCancel = 0 AND (Item.ItemCode like('%' || ? || '%') OR Item.ItemDesc like('%' || ? || '%'))" +
				" AND Item.Approved = 1 " +
				"ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
       
       String search = String.valueOf(iItemCode);
       Cursor c = db.rawQuery(Fav, new String[]{search, search});
        return c;
    }
	
	
	public Cursor getDateOrder()
    {
		String Fav = " SELECT DISTINCT(OrderDate) FROM OrderHeader ORDER BY OrderDate DESC";
		
		Cursor c = db.rawQuery(Fav, null);
        return c;
    }
	
	public Cursor getDateTrans()
    {
		// TransacType is compared against text codes, so only these four values are listed.
		String Fav = " SELECT DISTINCT(DocDate) FROM transac_header Where TransacType in ('1','2','5','7') " +
				" ORDER BY DocDate DESC";
		
		Cursor c = db.rawQuery(Fav, null);
        return c;
    }
	
	public Cursor getDateReq()
    {
		String Fav = " SELECT DISTINCT(ReqDate) FROM ReqHeader ORDER BY ReqDate DESC";
		
		Cursor c = db.rawQuery(Fav, null);
        return c;
    }
	
	public Cursor getDateOrderByCust(String iCustNo)
    {
        String Fav = " SELECT DISTINCT(OrderDate) FROM OrderHeader where CustNo=? ORDER BY OrderDate DESC";
		
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});
        return c;
    }
	
	public Cursor getDateSurvey()
    {
		String Fav = " SELECT DISTINCT(SurveyDate) FROM SurveyTransHeader ORDER BY SurveyDate DESC";
	
		Cursor c = db.rawQuery(Fav, null);
        return c;
    }
	
	public Cursor getDateSurveyByCust(String iCustNo)
    {
        String Fav = " SELECT DISTINCT(SurveyDate) FROM SurveyTransHeader where CustNo=? ORDER BY SurveyDate DESC";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});
        return c;
    }
	
	public Cursor getDateCustStockHeader()
    {
		// Today is formatted as yyyy/MM/dd in the default time zone. Only rows whose CountDate
		// text has exactly that slash form and no time part match.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date MyNowDate = new Date();
		String now = dateTimeFormat.format(MyNowDate);
		String Fav = " SELECT DISTINCT(CountDate) FROM CustStockHeader  where CountDate='"+now+"'";
	
		Cursor c = db.rawQuery(Fav, null);
        return c;
    }
	
	public Cursor getDateCustStockHeaderByCust(String iCustNo)
    {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date myNowDate = new Date();
		String now = dateTimeFormat.format(myNowDate);
		String Fav = " SELECT DISTINCT(CountDate) FROM CustStockHeader where CustNo=? and CountDate='"+now+"'";
		
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});
        return c;
    }

// Query helpers that build SQL text for orders, returns, transactions, requests, surveys and
// customer stock counts, run each query against the shared database and return the cursor.
// Caller values are passed as bound parameters.


	//Get Order
	public static Cursor getOrderHeader_SelectAllDate(String iOrderType){

		// The INNER JOIN drops orders whose CustNo has no Customer row. The LEFT JOIN leaves
		// PayTotal and Completely NULL when no OutStanding row matches. An order is listed once
		// per matching OutStanding row.
		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber";
		String[] args = null;
		// A null type throws here. "All" skips the filter; any other value is a prefix match
		// through LIKE. So "S" also matches "SR", and a '%' or '_' inside the value acts as a
		// wildcard. SQLite LIKE ignores ASCII case by default.
		if(!iOrderType.equals("All")){
			Fav += " WHERE O.OrderType like(? || '%')" ;
			args = new String[]{iOrderType};
		}

		// ORDER BY has to be appended last, after the optional WHERE, or the SQL text is invalid.
		Fav += " ORDER BY O.OrderDate DESC,O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}
	public static Cursor GetCountOrderDetail_Groupby_ItemCode(String iOrderNo){
		String Fav = " select count(*),ItemCode from orderdetail  WHERE OrderNo = ? group by ItemCode ";
		// String.valueOf on a null String gives the text "null", so a null number is bound as that
		// literal text, not as SQL NULL. The result has one row per ItemCode with its count of
		// detail lines.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}

	public static Cursor GetCountReturnDetail_Groupby_ItemCode(String iRefundNo){
		String Fav = " select count(*),ItemCode from refunddetail  WHERE RefundNo = ? group by ItemCode ";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iRefundNo)});
		return c;
	}
	public static Cursor getOrderHeader(String iOrderDate){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ? ORDER BY O.OrderNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderDate)});
		return c;
	}

	public static Cursor getOrderHeader(String iOrderDate,String iOrderType){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ?";
		String[] args = new String[]{String.valueOf(iOrderDate)};

			if(!iOrderType.equals("All")){
				Fav += " AND O.OrderType like(? || '%')" ;
				// Bind values follow the order of the placeholders, so the date must stay first
				// and the type second. Adding a placeholder means rebuilding this array to match.
				args = new String[]{String.valueOf(iOrderDate), iOrderType};
			}
			Fav += " ORDER BY O.OrderNo DESC";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor getOrderHeaderP(String iOrderDate,String iOrderType){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ?" +
			    " AND O.SyncStatus IN('1','2')";

		// Because S.Completely is tested in WHERE, an order with no OutStanding row gets NULL
		// there and drops out. This list therefore holds only orders with a matching OutStanding
		// row marked '1', unlike the other order lists.
		Fav += " AND O.OrderStatus = 'P' AND S.Completely ='1'";
		String[] args = new String[]{String.valueOf(iOrderDate)};


		if(!iOrderType.equals("All")){
			Fav += " AND O.OrderType like(? || '%')" ;
			args = new String[]{String.valueOf(iOrderDate), iOrderType};
		}

		Fav += " ORDER BY O.OrderNo DESC";


		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor getTransHeader(String iDocDate){

		// DisplayDocDate repeats DocDate under a second name. Only transaction types 1, 2, 5 and 7
		// are listed, the same set getTransDetail reads.
		String Fav = " select DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export " +
						",DocDate AS DisplayDocDate " +
						"FROM transac_header O " +

						"WHERE  TransacType in ('1','2','5','7') AND " +
						" DocDate = ?";
		Fav += " ORDER BY DocNo DESC";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iDocDate)});
		return c;
	}

	public static Cursor getTransHeader(){

		String Fav = " select DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export " +
				",DocDate AS DisplayDocDate " +
				"FROM transac_header O " +
				"WHERE  TransacType in ('1','2','5','7')"  ;
		// DESC applies only to DocNo. Dates run oldest first, and within one date the highest
		// document number comes first.
		Fav += " ORDER BY DocDate,DocNo DESC";

		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor getReqHeader(String iReqDate){

		String Fav = " SELECT ReqNo,ReqDate,SalesNo,VanNo,ShipDate,ShipTo,ReqStatus,SyncStatus FROM ReqHeader WHERE  ReqDate = ? ORDER BY ReqNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqDate)});
		return c;
	}



	public static Cursor getOrderHeaderByCust(String iOrderDate,String iOrderType,String iCustNo){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ? and O.CustNo=?";
		String[] args = new String[]{String.valueOf(iOrderDate), String.valueOf(iCustNo)};

		if(!iOrderType.equals("All")){
			Fav += " AND O.OrderType like(? || '%')" ;
			// Same order rule as the date and type lists: date, then customer, then type.
			args = new String[]{String.valueOf(iOrderDate), String.valueOf(iCustNo), iOrderType};
		}
		Fav += " ORDER BY O.OrderNo DESC";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}


	/********************************************************************************************
	 *   Survey
	 */
	public static Cursor getSurveyHeader(String iSurveyDate){

		String Fav = " SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export ,O.BranchCode" +
				",C.CustName " +
				"FROM SurveyTransHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.SurveyDate = ? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSurveyDate)});
		return c;
	}
	public static Cursor getSurveyHeaderByCust(String iSurveyDate,String iCustNo){

		String Fav = " SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export ,O.BranchCode" +
				",C.CustName " +
				"FROM SurveyTransHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.SurveyDate = ? and O.CustNo=? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSurveyDate), String.valueOf(iCustNo)});
		return c;
	}

	/********************************************************************************************
	 *   Count Stock customer
	 */
	public static Cursor getCustStockHeader(String iCountDate){

		String Fav = " SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export" +
				" ,C.CustName " +
				"FROM CustStockHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.CountDate = ? ORDER BY O.CountNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountDate)});
		return c;
	}
	public static Cursor getCustStockHeaderByCust(String iCountDate,String iCustNo){

		String Fav = " SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export" +
				" ,C.CustName " +
				"FROM CustStockHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.CountDate = ? AND O.CustNo=? ORDER BY O.CountNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountDate), String.valueOf(iCustNo)});
		return c;
	}

	/********************************************************************************************
	 *   OrderDetail
	 */
	public static Cursor getOrderDetail(String iOrderNo){

		// Sorting on IsFree first lists regular lines (0) before free lines (1), then groups them
		// by GLAccount. Only detail rows with a matching Item row are returned; UnitName is NULL
		// when the unit code has no Unit row.
		String Fav = "  SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc" +
		",D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht" +
		",D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht" +
		",D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount" +
		",D.FreeBy,D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree" +
		",D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount" +
		",D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode" +
		",D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
		",D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
		",Item.ItemDesc" +
		",Unit.UnitName" +
		",D.AvgDiscComboSet " +
		"FROM OrderDetail D " +
		"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
		"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
		"WHERE D.OrderNo = ? ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}


	public static Cursor getOrderDetail_No_Free(String iOrderNo){

		String Fav = "  SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc" +
		",D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht" +
		",D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht" +
		",D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount" +
		",D.FreeBy,D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree" +
		",D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount" +
		",D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode" +
		",D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
		",D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
		",Item.ItemDesc" +
		",Unit.UnitName" +
		",D.AvgDiscComboSet " +
		"FROM OrderDetail D " +
		"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
		"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
		"WHERE D.IsFree = 0 AND D.OrderNo = ? ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}

	// Items counted at the customer on the call date, together with items from the customer's order history
	public static Cursor getOrderSuggest(String iCallDate,String iCustNo){
		// UNION merges both sources and removes duplicate codes. A counted item appears only if
		// its count has status 'N' on the given date and its unit exists in both Unit and
		// UnitOfItem for that item. An order-history item needs only an Item row.
		String Fav = "  SELECT DISTINCT(d.ItemCode) as ItemCode FROM CustStockHeader h "+
				"INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
				"INNER JOIN Unit u ON d.UnitCode = u.UnitCode "+
				"INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode "+
				"INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
				"WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' " +
				"UNION " +
				"SELECT DISTINCT(o.ItemCode) as ItemCode FROM OrderHistory o " +
				"INNER JOIN Item i ON o.ItemCode = i.ItemCode " +
				"WHERE o.CustNo=?";
		// CustNo is bound twice because each half of the UNION has its own placeholder.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iCustNo)});
		return c;
	}

	public static Cursor getOrderSuggestByItem(String iCallDate,String iCustNo,String iItemNo){
		String Fav = "  SELECT h.CountNo,h.CountDate,d.ItemCode,i.ItemDesc,d.Qty,d.UnitCode,u.UnitName,uf.UnitFactor " +
				" FROM CustStockHeader h " +

				"INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
				"INNER JOIN Unit u ON d.UnitCode = u.UnitCode " +
				"INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode " +
				"INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
				"WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' and d.ItemCode=?";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iItemNo)});
		return c;
	}
	public static Cursor getOrderSuggestByItem(String iCustNo,String iItemNo){
		
		// SELECT * over the join returns the columns of both tables, so ItemCode appears twice.
		// Rows run from the oldest InvDate.
		String Fav = "  SELECT *  FROM OrderHistory h INNER JOIN Item i ON h.ItemCode = i.ItemCode WHERE h.CustNo=? and h.ItemCode=? order by h.InvDate ASC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iItemNo)});
		return c;
	}
	public static Cursor getItemDetail(String iItemNo){
		String Fav = "  SELECT *  FROM Item WHERE ItemCode=?";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iItemNo)});
		return c;
	}
	public static Cursor getSyscof(){
		String Fav = "  SELECT *  FROM SysConf";
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	public static Cursor getTransDetail(String iTransNo){
		String Fav = "SELECT T.DocNo,T.TransacType,T.Seq,T.ItemCode,I.ItemDesc,T.PackSize,T.Qty,T.UnitCode,T.UnitFactor,T.TranNote " +
				",RefQty,RefUnitCode,RefUnitFactor,RTypeCode " +
				",AdjIncrease " +
				"FROM Transac_Detail T " +
				"INNER JOIN Item I ON T.ItemCode = I.ItemCode " +
				"WHERE T.TransacType IN ('1','2','5','7') AND " +"T.DocNo = ? " +
				"ORDER BY T.TransacType,T.Seq,I.ItemDesc";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iTransNo)});
		return c;
	}

	public static Cursor getReqDetail(String iReqNo){

		// The LEFT JOIN keeps request lines whose RequestUnitCode has no Unit row, with UnitName
		// NULL. The INNER JOIN drops lines whose item is missing.
		String Fav = " SELECT D.ReqNo,D.Seq,D.ItemCode,D.OnhandQty " +
				",D.RequestQty,D.RequestUnitCode,D.RequestUnitFactor " +
				",Item.ItemDesc " +
				",Unit.UnitName " +
				"FROM ReqDetail D " +
				"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
				"LEFT OUTER JOIN Unit ON D.RequestUnitCode = Unit.UnitCode " +
				"WHERE D.ReqNo = ? ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
		return c;
	}

	public static Cursor getReqDetail(String iReqNo,Short Seq,String ItemCode){

		// Seq is spliced into the SQL text while the other values are bound. A Seq of 3 yields
		// "AND Seq = 3 ". A null Seq yields "Seq = null", which is never true in SQL, so no row
		// comes back. Only two '?' remain, matching the two bound values.
		String Fav = " SELECT ReqNo,Seq,ItemCode,OnhandQty ,RequestQty,RequestUnitCode,RequestUnitFactor " +
				"FROM ReqDetail  " +
				"WHERE ReqNo = ? " +
				"AND Seq = " + Seq + " " +
				"AND ItemCode = ?";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo), String.valueOf(ItemCode)});
		return c;
	}

	public static Cursor GetDetail(String iOrderNo,Short Seq,String ItemCode,Boolean IsFree){
		String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
					",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
					",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
					",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
					",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
					",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
					",PointByPromType,PointByPromNo,PointByPromCode " +
					",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
					",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
					",PriceOfTax,AmountOfTax,NetAmountOfTax  " +
					"FROM OrderDetail WHERE OrderNo = ? " +
					"AND Seq = " + Seq + " " +
					"AND ItemCode = ?";
		// Unboxing a null IsFree throws a NullPointerException here. true keeps only free lines
		// (IsFree = 1); false keeps only regular ones (IsFree = 0).
		if(IsFree){
			Fav += " AND IsFree = 1";
		}
		else{
			Fav += " AND IsFree = 0";
		}

		Fav += " ORDER BY Seq,ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
		return c;
	}
	public static Cursor GetDetail(String iOrderNo,Short iSeq,String ItemCode){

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
				" FROM OrderDetail WHERE OrderNo = ? " +
				"AND Seq = " + iSeq + " " +
				"AND ItemCode = ?";

		// Without the IsFree filter, both a free and a regular line with the same Seq and ItemCode
		// can come back.
		Fav += " ORDER BY Seq,ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
		return c;
	}

	

// Static helpers that save header, detail and sync records into the local SQLite database.


    /**
     * Writes one OrderHeader row from the static fields on Order, so the caller must fill Order
     * first. There is no transaction in this class, so a header stays stored even if a later
     * SaveDetail call for the same order fails.
     */
    public static boolean SaveHeader(Context context) {
        boolean res;
        // Read before the try, so anything RBS.LastModifiled throws is not caught here.
        String LastModified = RBS.LastModifiled(context);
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
            // OrderHeader and CustomerGPS spell this column Longtitude, while the survey and stock
            // headers use Longitude. Each key must match its own table's column name exactly.
            initialValues.put("Longtitude", Order.Longtitude);
            initialValues.put("SatelliteTime", Order.SatelliteTime);
            initialValues.put("last_modified", LastModified);
            initialValues.put("BranchNo", Order.BranchNo);
            // Each call adds a new row and never replaces one, so calling it twice for the same
            // OrderNo stores two rows unless the table's constraints reject the second.
            db.insert("OrderHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Mixes caller arguments with static state. Time and Discrepancy come in as parameters; the
     * date and coordinates come from RBS, the customer from Customer.CustNo, and the salesman from
     * Sales.SalesNo.
     */
    public static boolean SaveCustomerGPS(Context context, String Time, double Discrepancy) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("Date", RBS.CurrentDate);
            initialValues.put("Time", Time);
            initialValues.put("CustNo", Customer.CustNo);
            // BranchNo is always stored as an empty string here, not taken from any customer or
            // order field.
            initialValues.put("BranchNo", "");
            initialValues.put("Latitude", RBS.Latitude);
            initialValues.put("Longtitude", RBS.Longitude);
            // Every GPS row is written with Remind set to 1; nothing in this method ever stores
            // another value.
            initialValues.put("Remind", 1);
            initialValues.put("SalesNo", Sales.SalesNo);
            initialValues.put("Discrepancy", Discrepancy);
            initialValues.put("LastModified", LastModified);
            db.insert("CustomerGPS", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustomerGPS)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveCustomerGPS(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Reads MarketSurvey.SurveyTransH, which must be non-null. A null header throws
     * NullPointerException, and the SQLException handler does not catch it.
     */
    public static boolean SaveSurveyHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("SurveyNo", MarketSurvey.SurveyTransH.SurveyNo);
            initialValues.put("SurveyDate", MarketSurvey.SurveyTransH.SurveyDate);
            initialValues.put("SurveyTime", MarketSurvey.SurveyTransH.SurveyTime);
            initialValues.put("SalesNo", MarketSurvey.SurveyTransH.SalesNo);
            initialValues.put("CustNo", MarketSurvey.SurveyTransH.CustNo);
            initialValues.put("SurveyStatus", MarketSurvey.SurveyTransH.SurveyStatus);
            initialValues.put("CompanyID", MarketSurvey.SurveyTransH.CompanyID);
            initialValues.put("BranchCode", MarketSurvey.SurveyTransH.BranchCode);
            initialValues.put("Export", MarketSurvey.SurveyTransH.Export);
            initialValues.put("Latitude", MarketSurvey.SurveyTransH.Latitude);
            initialValues.put("Longitude", MarketSurvey.SurveyTransH.Longitude);
            initialValues.put("SatelliteTime", MarketSurvey.SurveyTransH.SatelliteTime);
            initialValues.put("last_modified", LastModified);
            db.insert("SurveyTransHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveSurveyHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Reads Callcard.CustStockH, which must be non-null for the same reason. Unlike the order
     * header, this row carries no CompanyID or BranchCode.
     */
    public static boolean SaveCustStockHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", Callcard.CustStockH.CountNo);
            initialValues.put("CountDate", Callcard.CustStockH.CountDate);
            initialValues.put("CountTime", Callcard.CustStockH.CountTime);
            initialValues.put("SalesNo", Callcard.CustStockH.SalesNo);
            initialValues.put("CustNo", Callcard.CustStockH.CustNo);
            initialValues.put("CountStatus", Callcard.CustStockH.CountStatus);
            initialValues.put("Export", Callcard.CustStockH.Export);
            initialValues.put("Latitude", Callcard.CustStockH.Latitude);
            initialValues.put("Longitude", Callcard.CustStockH.Longitude);
            initialValues.put("SatelliteTime", Callcard.CustStockH.SatelliteTime);
            initialValues.put("last_modified", LastModified);
            db.insert("CustStockHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCustStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveCustStockHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Writes the van stock-count header. The three totals are stored exactly as held on
     * CountStock.Header and are not worked out from the detail rows here.
     */
    public static boolean SaveCountStockHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", CountStock.Header.CountNo);
            initialValues.put("CountDate", CountStock.Header.CountDate);
            initialValues.put("VanNo", CountStock.Header.VanNo);
            initialValues.put("SalesNo", CountStock.Header.SalesNo);
            initialValues.put("TotalOnhandAmt", CountStock.Header.TotalOnhandAmt);
            initialValues.put("TotalCountAmt", CountStock.Header.TotalCountAmt);
            initialValues.put("TotalDiffAmt", CountStock.Header.TotalDiffAmt);
            initialValues.put("CountStatus", CountStock.Header.CountStatus);
            initialValues.put("CompanyID", CountStock.Header.CompanyID);
            initialValues.put("BranchCode", CountStock.Header.BranchCode);
            initialValues.put("SyncStatus", CountStock.Header.SyncStatus);
            initialValues.put("last_modified", LastModified);
            db.insert("CountStkHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveCountStockHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveCountStockHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Writes the requisition header from Req.HEADER. The matching detail rows are written
     * separately through SaveReqDetail.
     */
    public static boolean SaveReqHeader(Context context) {
        boolean res;
        String LastModified = RBS.LastModifiled(context);
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("ReqNo", Req.HEADER.ReqNo);
            initialValues.put("ReqDate", Req.HEADER.ReqDate);
            initialValues.put("SalesNo", Req.HEADER.SalesNo);
            initialValues.put("VanNo", Req.HEADER.VanNo);
            initialValues.put("ShipDate", Req.HEADER.ShipDate);
            initialValues.put("ShipTo", Req.HEADER.ShipTo);
            initialValues.put("ReqStatus", Req.HEADER.ReqStatus);
            initialValues.put("CompanyID", Req.HEADER.CompanyID);
            initialValues.put("BranchCode", Req.HEADER.BranchCode);
            initialValues.put("SyncStatus", Req.HEADER.SyncStatus);
            initialValues.put("last_modified", LastModified);
            db.insert("ReqHeader", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveReqHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveReqHeader(DBAdapter)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Stores the sync and printer settings with no last_modified column. Each call appends a new
     * tblRouteSync row rather than overwriting the earlier one.
     */
    public static boolean SaveRouteSync(Context context) {
        boolean res;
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
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveRouteSync)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveHeader(SaveRouteSync)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Writes one discount line from Order.Detail_Discount; the caller sets that object once per
     * line and calls this once per line.
     */
    public static boolean SaveDetailDiscount(Context context) {
        boolean res;
        try {

            // Unlike the other methods, the timestamp is read inside the try. The toString call
            // below throws NullPointerException if it returns null, and that exception is not
            // caught here.
            String LastModified = RBS.LastModifiled(context);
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
            initialValues.put("last_modified", LastModified.toString());
            db.insert("transac_detail_discount", null, initialValues);
            res = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveDetailDiscount)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveDetail(SaveDetailDiscount)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * res starts true, so when Order.IsRecord2 is set the method writes nothing and still reports
     * success.
     */
    public static boolean SaveDetail(Context context) {
        boolean res = true;
        String LastModified = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            // Rows are only ever inserted here. An existing detail line flagged by IsRecord2 is
            // left untouched rather than updated.
            if (!Order.IsRecord2) {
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
                initialValues.put("last_modified", LastModified);
                //Budget
                initialValues.put("BudgetCode", Order.Budget.BudgetCode);
                initialValues.put("AccountCode", Order.Budget.AccountCode);
                initialValues.put("SubAccountCode", Order.Budget.SubAccountCode);
                initialValues.put("CostCenterCode", Order.Budget.CostCenterCode);
                initialValues.put("PriceOfTax", Order.PriceOfTax);
                initialValues.put("AmountOfTax", Order.AmountOfTax);
                initialValues.put("NetAmountOfTax", Order.NetAmountOfTax);
                db.insert("OrderDetail", null, initialValues);
            }
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "DBAdapter.SaveDetail : " + sqlerror.toString());
            Log.v("ERROR", "DBAdapter.SaveDetail : " + sqlerror.getMessage());
            res = false;
        }
        return res;
    }


    /**
     * Upserts one requisition line. When Req.DETAIL.IsRecord is set the existing row is updated;
     * otherwise a new row is inserted with the full column set.
     */
    public static boolean SaveReqDetail(Context context) {
        boolean res = true;
        String LastModified = RBS.LastModifiled(context);
        try {
            if (Req.DETAIL.IsRecord) {
                ContentValues initialValues = new ContentValues();
                // The update changes only the requested quantity, unit and timestamp. OnhandQty
                // stays as it was first inserted.
                initialValues.put("RequestQty", Req.DETAIL.RequestQty);
                initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
                initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
                initialValues.put("last_modified", LastModified);
                // The update is keyed on Req._ReqNo, not Req.DETAIL.ReqNo, which the insert branch
                // uses. The two must name the same requisition, or the update misses the row. The
                // key also includes Seq, so the same item can appear on several lines.
                result = db.update("ReqDetail", initialValues, "ReqNo = ? AND ItemCode = ? AND Seq=?",
                        new String[]{String.valueOf(Req._ReqNo), String.valueOf(Req.DETAIL.ItemCode),
                                String.valueOf(Req.DETAIL.Seq)}) > 0;
            } else {
                ContentValues initialValues = new ContentValues();
                initialValues.put("ReqNo", Req.DETAIL.ReqNo);
                initialValues.put("Seq", Req.DETAIL.Seq);
                initialValues.put("ItemCode", Req.DETAIL.ItemCode);
                initialValues.put("OnhandQty", Req.DETAIL.OnhandQty);
                initialValues.put("RequestQty", Req.DETAIL.RequestQty);
                initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
                initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
                initialValues.put("last_modified", LastModified);
                db.insert("ReqDetail", null, initialValues);
            }

        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveReqDetail)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveDetail(SaveReqDetail)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }


    /**
     * Despite the name, this also inserts. When CountStock.Detail.IsRecord is false a new row is
     * added; otherwise the existing row is overwritten.
     */
    public static boolean UpdateCountStockDetail(Context context) {
        boolean res = true;

        String LastModified = RBS.LastModifiled(context);
        try {
            ContentValues initialValues = new ContentValues();
            if (CountStock.Detail.IsRecord) {
                // The update sets every value column but leaves CountNo and ItemCode alone,
                // because those two form the match key.
                initialValues.put("Cost", CountStock.Detail.Cost);
                initialValues.put("Price", CountStock.Detail.Price);
                initialValues.put("PackSize", CountStock.Detail.PackSize);
                initialValues.put("OnhandQty", CountStock.Detail.OnhandQty);
                initialValues.put("OnhandAmt", CountStock.Detail.OnhandAmt);
                initialValues.put("CountQty", CountStock.Detail.CountQty);
                initialValues.put("CountAmt", CountStock.Detail.CountAmt);
                initialValues.put("DiffQty", CountStock.Detail.DiffQty);
                initialValues.put("DiffAmt", CountStock.Detail.DiffAmt);
                initialValues.put("last_modified", LastModified);
                // The key has no Seq, so each item is held as a single row per count. If duplicate
                // rows exist for one item, all of them receive the same values.
                result = db.update("CountStkDetail", initialValues, "CountNo = ? AND ItemCode = ?",
                        new String[]{String.valueOf(CountStock.Detail.CountNo),
                                String.valueOf(CountStock.Detail.ItemCode)}) > 0;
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
                initialValues.put("last_modified", LastModified);
                db.insert("CountStkDetail", null, initialValues);
            }

        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStockDetail)(DBAdapter): " + sqlerror.toString());
            Log.v("SaveDetail(UpdateCountStockDetail)", sqlerror.getMessage());
            res = false;
        }
        return res;
    }

/**
 * All methods share one static database handle and read their values from static fields (Req,
 * Payment, StockOnVan, Order), so callers must fill those fields before calling. Every insert or
 * update also stamps last_modified.
 */
	
	
	
	
	
	/************************************************************
	 * Procedure name 	: UpdateRequestHeader
	 * Purpose			: Update Request Header			
	 ***********************************************************/	
	public static boolean UpdateRequestHeader(Context context)
	{
		// This is called outside the try, so anything thrown while building the timestamp reaches
		// the caller instead of the error message.
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("ShipDate",	Req.HEADER.ShipDate);	
			initialValues.put("ShipTo",		Req.HEADER.ShipTo);					
			initialValues.put("last_modified",lastmodifile);
			
			// Only the ReqHeader row whose ReqNo equals Req._ReqNo is changed. ShipDate and ShipTo
			// come from Req.HEADER.
			result  = db.update("ReqHeader",initialValues,"ReqNo = ?",new String[]{String.valueOf(Req._ReqNo)}) > 0;
		}
		catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateRequestHeader)(DBAdapter): "+sqlerror.toString());
				// Each handler shows the error to the user, then logs it and returns false. No
				// exception reaches the caller.
				Log.v("UpdateRequestHeader(DBAdapter)", sqlerror.getMessage());
				return false;		
		}
		
		return true;		
	}
	
	
	/************************************************************
	 * Procedure name 	: SavePaymentHeader
	 * Purpose			: Save Record Payment Header		
	 ***********************************************************/
	public static boolean SavePaymentHeader(Context context){
				
		String lastmodifile = RBS.LastModifiled(context);		
			try 
			{						
				ContentValues initialValues = new ContentValues();
				
				// Inserts one PaymentHeader row built entirely from Payment.PAYMENT_HEADER.
				// PaymentNo is the key that UpdatePaymentHeader later matches on.
				initialValues.put("PaymentNo", Payment.PAYMENT_HEADER.PaymentNo);
				initialValues.put("PaymentDate", Payment.PAYMENT_HEADER.PaymentDate);
				initialValues.put("SalesNo", Payment.PAYMENT_HEADER.SalesNo);
				initialValues.put("CustNo", Payment.PAYMENT_HEADER.CustNo);
				initialValues.put("TotalCash", Payment.PAYMENT_HEADER.TotalCash);
				initialValues.put("TotalCheq", Payment.PAYMENT_HEADER.TotalCheq);
				initialValues.put("TotalDraff", Payment.PAYMENT_HEADER.TotalDraff);
				initialValues.put("TotalTransfer", Payment.PAYMENT_HEADER.TotalTransfer);
				initialValues.put("TotalCoupon", Payment.PAYMENT_HEADER.TotalCoupon);
				initialValues.put("TotalDiscNote", Payment.PAYMENT_HEADER.TotalDiscNote);
				initialValues.put("TotalOther", Payment.PAYMENT_HEADER.TotalOther);
				initialValues.put("TotalDisc", Payment.PAYMENT_HEADER.TotalDisc);
				initialValues.put("PaymentStatus", Payment.PAYMENT_HEADER.PaymentStatus);
				initialValues.put("PaymentCode", Payment.PAYMENT_HEADER.PaymentCode);
				initialValues.put("CompanyID", Payment.PAYMENT_HEADER.CompanyID);
				initialValues.put("BranchCode", Payment.PAYMENT_HEADER.BranchCode);
				initialValues.put("SyncStatus", Payment.PAYMENT_HEADER.SyncStatus);
				initialValues.put("last_modified", lastmodifile);	
				initialValues.put("Latitude",Payment.PAYMENT_HEADER.Latitude);	
				initialValues.put("Longitude",Payment.PAYMENT_HEADER.Longitude);	
				db.insert("PaymentHeader", null, initialValues);
				
			} 
			catch (SQLException sqlerror) {
				Function.Msg(context,"ERROR","ERROR IN CODE(SavePaymentHeader)(DBAdapter): "+sqlerror.toString());
				Log.v("SavePaymentHeader(DBAdapter)", sqlerror.getMessage());
				return false;		
			}		
		return true;
	}	
	
	/************************************************************
	 * Procedure name 	: SavePaymentDetail
	 * Purpose			: Save Payment Detail			
	 ***********************************************************/	
	public static boolean SavePaymentDetail(Context context){		
		String lastmodifile = RBS.LastModifiled(context);
			try 
			{						
				ContentValues initialValues = new ContentValues();
				
				// Inserts one PaymentDetail row. PaymentNo, InvNo, PaymentType and CheqNo together
				// form the key that UpdatePaymentDetail matches on, and InvNo is what
				// UpdateOutStanding(context, paymentNo, payTotal) uses to find invoices.
				initialValues.put("PaymentNo", Payment.PAYMENT_DETAIL.PaymentNo);
				initialValues.put("InvNo", Payment.PAYMENT_DETAIL.InvNo);
				initialValues.put("PaymentType", Payment.PAYMENT_DETAIL.PaymentType);
				initialValues.put("CheqNo", Payment.PAYMENT_DETAIL.CheqNo);
				initialValues.put("CheqDate", Payment.PAYMENT_DETAIL.CheqDate);
				initialValues.put("BankCode", Payment.PAYMENT_DETAIL.BankCode);
				initialValues.put("PayInBank", Payment.PAYMENT_DETAIL.PayInBank);
				initialValues.put("PaymentAmt", Payment.PAYMENT_DETAIL.PaymentAmt);
				initialValues.put("last_modified", lastmodifile);
				
				db.insert("PaymentDetail", null, initialValues);
				
			} 
			catch (SQLException sqlerror) {
				Function.Msg(context,"ERROR","ERROR IN CODE(SavePaymentDetail)(DBAdapter): "+sqlerror.toString());
				Log.v("SavePaymentDetail(DBAdapter)", sqlerror.getMessage());
				return false;		
			}		
		return true;		
	}
	/************************************************************
	 * Procedure name 	: SaveOutStanding
	 * Purpose			: For Saving OutStanding		
	 ***********************************************************/
	public static boolean SaveOutStanding(Context context)
	{
		String lastmodifile = RBS.LastModifiled(context);
		try 
		{			
			ContentValues initialValues = new ContentValues();			
			// CustNo plus InvNumber is the key later used by UpdateOutStanding(context).
			initialValues.put("CustNo", Payment.OutStanding.CustNo);
			initialValues.put("InvNumber", Payment.OutStanding.InvNumber);
			initialValues.put("InvDate", Payment.OutStanding.InvDate);
			initialValues.put("Balance", Payment.OutStanding.Balance);
			initialValues.put("PayTotal", Payment.OutStanding.PayTotal);
			initialValues.put("Completely", Payment.OutStanding.Completely);
			initialValues.put("TransferAmt", Payment.OutStanding.TransferAmt);
			initialValues.put("CompanyID", Payment.OutStanding.CompanyID);
			initialValues.put("BranchCode", Payment.OutStanding.BranchCode);
			initialValues.put("last_modified", lastmodifile);								
			
			// This is the same table the two UpdateOutStanding methods write as "OutStanding",
			// because SQLite table names are not case-sensitive.
			db.insert("Outstanding", null, initialValues);
			
		} 
		catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(SaveOutStanding)(DBAdapter): "+sqlerror.toString());
			Log.v("SaveOutStanding(DBAdapter)", sqlerror.getMessage());
			return false;		
		}		
	return true;
	}	
	
	/************************************************************
	 * Procedure name 	: Save_StockOnVan
	 * Purpose			: Save StockOnVan Record (insert when new, otherwise update quantities)		
	 ***********************************************************/
	public static boolean Save_StockOnVan(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			// IsRecord chooses the path. When false, a full row is inserted and true is returned.
			// When true, only OnhandQty, DamageQty and last_modified change on the row matching
			// both VanNo and ItemCode, and false is returned if no such row exists. PackSize, the
			// amounts, the BF values, NetCost and MinStock/MaxStock keep their first inserted
			// values.
			if(!StockOnVan.StockOnVanRecord.IsRecord)
			{
				ContentValues initialValues = new ContentValues();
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
				Record = true;				
			}else if(StockOnVan.StockOnVanRecord.IsRecord)
			{
				ContentValues cv = new ContentValues();
		        cv.put("OnhandQty", StockOnVan.StockOnVanRecord.OnhandQty);
		        cv.put("DamageQty", StockOnVan.StockOnVanRecord.DamageQty);
		      	cv.put("last_modified", lastmodifile);	
		      	
				Record = db.update("StockOnVan", cv,"VanNo = ? AND ItemCode = ?", new String[]{String.valueOf(StockOnVan.StockOnVanRecord.VanNo), String.valueOf(StockOnVan.StockOnVanRecord.ItemCode)}) > 0; 
			}
		
		}
		catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(Save_StockOnVan)(DBAdapter): "+sqlerror.toString());
				Log.v("Save_StockOnVan(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateOrderNoBySales
	 * Purpose			: Update OrderNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateOrderNoBySales(Context context, String iSalesNo, String iNewOrderNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("OrderNo", iNewOrderNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// Returns true only when a Sales row with this SalesNo exists. An unknown number
			// returns false with no message shown. A null iSalesNo binds as the text "null" and so
			// matches only a row stored with that text.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateOrderNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateOrderNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateSurveyNoBySales
	 * Purpose			: Update SurveyNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateSurveyNoBySales(Context context, String iSalesNo, String iNewSurveyNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("SurveyNo", iNewSurveyNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// Same matching rule as UpdateOrderNoBySales: false means no Sales row had this
			// SalesNo.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSurveyNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateSurveyNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	
	/************************************************************
	 * Procedure name 	: UpdateCountStockNoBySales
	 * Purpose			: Update CountNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateCountStockNoBySales(Context context, String iSalesNo, String iNewCountNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    // Writes the same CountNo column as UpdateCountNoBySales, so the two methods have the
		    // same effect.
		    cv.put("CountNo", iNewCountNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCountStockNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateCountStockNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateReqNoBySales
	 * Purpose			: Update ReqNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateReqNoBySales(Context context, String iSalesNo, String iNewReqNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("ReqNo", iNewReqNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// False means no Sales row had this SalesNo. The ReqNo value is stored unchecked.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateReqNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateReqNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateCustStockNoBySales
	 * Purpose			: Update CustStockNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateCustStockNoBySales(Context context, String iSalesNo, String iNewCountNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    // iNewCountNo is stored in the CustStockNo column.
		    cv.put("CustStockNo", iNewCountNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateCountNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	
	/************************************************************
	 * Procedure name 	: UpdatePaymentNoBySales
	 * Purpose			: Update PaymentNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdatePaymentNoBySales(Context context, String iSalesNo, String NewPaymentNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("PaymentNo", NewPaymentNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// False means no Sales row had this SalesNo. Nothing here checks that a PaymentHeader
			// row with this number exists.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePaymentNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePaymentNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	
	/************************************************************
	 * Procedure name 	: UpdatePaymentDetail
	 * Purpose			: Update Payment Detail
	 ***********************************************************/	
	public static boolean UpdatePaymentDetail(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
			
			cv.put("CheqDate", Payment.PAYMENT_DETAIL.CheqDate);  
			cv.put("BankCode", Payment.PAYMENT_DETAIL.BankCode); 
			cv.put("PaymentAmt", Payment.PAYMENT_DETAIL.PaymentAmt);

		    cv.put("last_modified",lastmodifile);	
		    
			// All four key fields must still hold the row's stored values, because CheqNo is
			// matched here and never rewritten. A column holding SQL NULL never equals a bound
			// argument, so such a row is not updated. A null Java field binds as the text "null"
			// through String.valueOf.
			Record = db.update("PaymentDetail", cv,"PaymentNo = ? and InvNo = ? and PaymentType = ? and CheqNo = ? ", new String[]{String.valueOf(Payment.PAYMENT_DETAIL.PaymentNo), String.valueOf(Payment.PAYMENT_DETAIL.InvNo), String.valueOf(Payment.PAYMENT_DETAIL.PaymentType), String.valueOf(Payment.PAYMENT_DETAIL.CheqNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePaymentDetail(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdatePaymentHeader
	 * Purpose			: Update Payment Header
	 ***********************************************************/	
	public static boolean UpdatePaymentHeader(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			// PaymentNo, PaymentDate, SalesNo, CustNo, CompanyID and BranchCode keep their
			// inserted values. PaymentNo is only the lookup key.
			ContentValues cv = new ContentValues();    
		    
			cv.put("TotalCash", Payment.PAYMENT_HEADER.TotalCash);         
	        cv.put("TotalCheq", Payment.PAYMENT_HEADER.TotalCheq);        
	        cv.put("TotalDraff", Payment.PAYMENT_HEADER.TotalDraff);      
	        cv.put("TotalTransfer", Payment.PAYMENT_HEADER.TotalTransfer);   
	        cv.put("TotalCoupon", Payment.PAYMENT_HEADER.TotalCoupon);      
	        cv.put("TotalDiscNote", Payment.PAYMENT_HEADER.TotalDiscNote);  
	        cv.put("TotalOther", Payment.PAYMENT_HEADER.TotalOther);        
	        cv.put("TotalDisc", Payment.PAYMENT_HEADER.TotalDisc);         
	        cv.put("PaymentStatus", Payment.PAYMENT_HEADER.PaymentStatus);    
	        cv.put("PaymentCode", Payment.PAYMENT_HEADER.PaymentCode);
	        
	        // SyncStatus is reset to 0 on every edit, whatever Payment.PAYMENT_HEADER.SyncStatus
	        // holds. Only the insert in SavePaymentHeader takes that field's value.
	        cv.put("SyncStatus", 0);
	        
	        cv.put("last_modified",lastmodifile);
	        
	        cv.put("Latitude",Payment.PAYMENT_HEADER.Latitude);
	        cv.put("Longitude",Payment.PAYMENT_HEADER.Longitude);
			
	        
			// Matches on PaymentNo alone. False means no PaymentHeader row has that number.
			Record = db.update("PaymentHeader", cv,"PaymentNo = ?",new String[]{String.valueOf(Payment.PAYMENT_HEADER.PaymentNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePaymentDetail(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateOutStanding
	 * Purpose			: Reset PayTotal of the OutStanding invoices in a payment
	 ***********************************************************/	
	public static boolean UpdateOutStanding(Context context, String iPaymentNo, Integer iPayTotal){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("PayTotal", iPayTotal);     
		    cv.put("Completely", 0);   
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// The invoice set is read from PaymentDetail when this runs, so it must be called
			// while the payment's detail rows still exist. If there are none, nothing matches and
			// false is returned. Every matched invoice gets the same iPayTotal, and Completely is
			// cleared to 0.
			Record = db.update("OutStanding", cv,"InvNumber IN(SELECT InvNo FROM PaymentDetail WHERE PaymentNo = ?)", new String[]{String.valueOf(iPaymentNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateOutStanding)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateOutStanding(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdatePO_Shipping
	 * Purpose			: Change Shipping Info of SO
	 ***********************************************************/	
	public static boolean UpdatePO_Shipping(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("PONo", Order.PONo);     
		    cv.put("ShipDate", Order.ShipDate);   
		    cv.put("ShipAddr", Order.ShipAddr);
		    
		    cv.put("BranchNo", Order.BranchNo);
		    cv.put("Note", Order.Note);
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// Only the OrderHeader row whose OrderNo equals Order.OrderNo changes. False means no
			// such row exists.
			Record = db.update("OrderHeader", cv,"OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePO_Shipping(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateOutStanding
	 * Purpose			: Update OutStanding Record
	 ***********************************************************/	
	public static boolean UpdateOutStanding(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("Balance", Payment.OutStanding.Balance);     
		    cv.put("PayTotal", Payment.OutStanding.PayTotal);   
		    cv.put("Completely", Payment.OutStanding.Completely);
		    cv.put("TransferAmt", Payment.OutStanding.TransferAmt);
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// Keyed by CustNo plus InvNumber. CustNo, InvNumber, InvDate, CompanyID and BranchCode
			// keep their stored values.
			Record = db.update("OutStanding", cv,"CustNo = ? AND InvNumber = ?", new String[]{String.valueOf(Payment.OutStanding.CustNo), String.valueOf(Payment.OutStanding.InvNumber)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateOutStanding(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdatePreOrderNoBySales
	 * Purpose			: Update PreOrderNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdatePreOrderNoBySales(Context context, String iSalesNo, String iPreOrderNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("POrderNo", iPreOrderNo);     
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// The value goes to the POrderNo column. False means no Sales row had this SalesNo.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePreOrderNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePreOrderNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateCountNoBySales
	 * Purpose			: Update CountNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateCountNoBySales(Context context, String iSalesNo, String iCountNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("CountNo", iCountNo);     
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// False means no Sales row had this SalesNo. UpdateCountStockNoBySales writes this
			// same column.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateCountNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	

/**
 * Static helpers that write the SalesPlan, Sales, CaseInsuranceHeader and CaseRefundHeader tables
 * through one shared database handle. Most SalesPlan methods take no row data as arguments and
 * read everything from the shared SalesPlan.Plan object, so the caller must fill that object
 * before calling. An SQLException is shown to the user, logged and reported as false. It is never
 * rethrown.
 */

	
	
	/**
	 * Marks the plan row as visited by forcing Visit to 1 and storing the reason, visit date and
	 * position. Returns true only if at least one row matched, and never inserts.
	 */
	public static boolean UpdateReason(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("Visit", 1);
			cv.put("VisitDate", SalesPlan.Plan.VisitDate);
			cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);			
			cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
			cv.put("Latitude", SalesPlan.Plan.Latitude);
			cv.put("Longitude", SalesPlan.Plan.Longitude);
			cv.put("last_modified", lastModified);			
			// VisitDate is not part of the key here, unlike UpdateSalesPlan. Every row for this
			// SalesNo, CustNo and PlanDate gets the same values, whatever visit date it had
			// before.
			record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?",
											   new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
													   String.valueOf(SalesPlan.Plan.PlanDate) }) > 0);
			Log.i("byDD","UpdateReason(DBAdapter)>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" 
                     + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateReason)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateReason(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Writes CustOneTime_DocNo and ReasonDesc onto every row that shares SalesNo, CustNo and
	 * PlanDate. Returns false when no such row exists.
	 */
	public static boolean Update_SalesPlan_CustOneTime_DocNo(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
			cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);			
			cv.put("last_modified", lastModified);
			record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?",
											         new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
													         String.valueOf(SalesPlan.Plan.PlanDate) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(Update_SalesPlan_CustOneTime_DocNo)(DBAdapter): " + sqlerror.toString());
			Log.v("Update_SalesPlan_CustOneTime_DocNo(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}	

	/**
	 * IsRecord decides between updating the existing row and inserting a new one. The update
	 * branch never falls back to an insert, so a row missing under this exact key gives false.
	 */
	public static boolean UpdateSalesPlan(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
        // Taken once at entry in the device's local time, 24-hour, for example "14:05". Only the
        // insert branch stores it, so an update keeps the VisitTime the row already had.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentDateandTime = sdf.format(new Date());
		try {
			if (SalesPlan.Plan.IsRecord) {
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
				cv.put("last_modified", lastModified);
				cv.put("Latitude", SalesPlan.Plan.Latitude);
				cv.put("Longitude", SalesPlan.Plan.Longitude);
				// VisitDate is part of the key, so a row saved under another visit date is left
				// untouched and the call returns false. If a key field is a null reference,
				// String.valueOf binds the text "null", which only matches a row that stores that
				// text.
				record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ?",
						                                new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
						                                		String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate) }) > 0);
				Log.i("byDD","UpdateSalesPlan(DBAdapter)db.update>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" 
			                 + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
			} else {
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
				initialValues.put("last_modified", lastModified);
				initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				initialValues.put("VisitTime", currentDateandTime);
				initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);	
				initialValues.put("Latitude", SalesPlan.Plan.Latitude);
				initialValues.put("Longitude", SalesPlan.Plan.Longitude);
				db.insert("SalesPlan", null, initialValues);
				record = true;
				Log.i("byDD","UpdateSalesPlan(DBAdapter)db.insert>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" 
				                 + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
			}
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSalesPlan)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateSalesPlan(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Same update-or-insert choice as UpdateSalesPlan, but keyed on CustOneTime_DocNo as well. On
	 * insert, VisitTime is copied from the plan object instead of the clock.
	 */
	public static boolean UpdateSalesPlan_NewCustomer1(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			if (SalesPlan.Plan.IsRecord) {
				ContentValues cv = new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				cv.put("last_modified", lastModified);
				// The key also filters on CustOneTime_DocNo, so this put writes back the value the
				// matched row already holds.
				cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);	
				record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ? AND CustOneTime_DocNo = ?",
                                                   new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
                                                		   String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate),
                                                		   String.valueOf(SalesPlan.Plan.CustOneTime_DocNo) }) > 0); 
				Log.i("byDD","UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'" 
						                                             + " AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'" 
						                                             + "' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'"); 
			} else {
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
				initialValues.put("BranchCode",  SalesPlan.Plan.BranchCode);
				initialValues.put("last_modified", lastModified);
				initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				initialValues.put("VisitTime", SalesPlan.Plan.VisitTime);
				initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
				initialValues.put("Latitude", SalesPlan.Plan.Latitude);
				initialValues.put("Longitude", SalesPlan.Plan.Longitude);
				db.insert("SalesPlan", null, initialValues);
				record = true;
				Log.i("byDD","UpdateSalesPlan_NewCustomer>>Insert>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'" 
                                                                      + " AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'" 
                                                                      + "' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'"); 
			}
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateSalesPlan_NewCustomer(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Update-only form for a new customer. It changes only ReasonCode, Visit, ReasonDesc and
	 * last_modified, and returns false if no row matches all five key fields.
	 * InsertSalesPlan_NewCustomer creates the row.
	 */
	public static boolean UpdateSalesPlan_NewCustomer(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			    ContentValues cv = new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("last_modified", lastModified);								
				cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);	
				record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ? AND CustOneTime_DocNo = ?",
                                                   new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
                                                		   String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate),
                                                		   String.valueOf(SalesPlan.Plan.CustOneTime_DocNo) }) > 0);
				Log.i("byDD","UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'" 
						                                             + " AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'" 
						                                             + " AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");

		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateSalesPlan_NewCustomer(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Always inserts, whatever IsRecord says, so calling it twice for the same plan tries to add a
	 * second row. VisitTime comes from the plan object.
	 */
	public static boolean InsertSalesPlan_NewCustomer(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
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
				initialValues.put("BranchCode",  SalesPlan.Plan.BranchCode);
				initialValues.put("last_modified", lastModified);
				initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				initialValues.put("VisitTime", SalesPlan.Plan.VisitTime);
				initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
				initialValues.put("Latitude", SalesPlan.Plan.Latitude);
				initialValues.put("Longitude", SalesPlan.Plan.Longitude);
				db.insert("SalesPlan", null, initialValues);
				record = true;
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(InsertSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("InsertSalesPlan_NewCustomer(DBAdapter)", sqlerror.getMessage());
		}
		return record;	
	}

	/**
	 * Sets TempInvNo on every Sales row with this SalesNo. Returns false when none exists.
	 */
	public static boolean UpdateTempInvNoBySales(Context context, String iSalesNo, String iTempInvNo) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("TempInvNo", iTempInvNo);
			cv.put("last_modified", lastModified);
			record = (db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateTempInvNoBySales)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateTempInvNoBySales(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Changes the document status and resets SyncStatus to 0 in the same write, whatever
	 * SyncStatus held before. Matches on DocNo only.
	 */
	public static boolean UpdateCaseInsuranceHeaderStatus(Context context, String CaseNo, String Status) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("DocStatus", Status);
			cv.put("SyncStatus", 0);
			cv.put("last_modified", lastModified);
			record = (db.update("CaseInsuranceHeader", cv, "DocNo = ?", new String[] { String.valueOf(CaseNo) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCaseInsuranceHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateCaseInsuranceHeaderStatus(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}

	/**
	 * Same rule as the insurance header: the status change always resets SyncStatus to 0. Returns
	 * false if no CaseRefundHeader row has this DocNo.
	 */
	public static boolean UpdateCaseRefundHeaderStatus(Context context, String CaseNo, String Status) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("DocStatus", Status);
			cv.put("SyncStatus", 0);
			cv.put("last_modified", lastModified);
			record = (db.update("CaseRefundHeader", cv, "DocNo = ?", new String[] { String.valueOf(CaseNo) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCaseRefundHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateCaseRefundHeaderStatus(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}

/**
 * All methods write through this one static handle, and none of them opens it. If it is null,
 * update() throws NullPointerException, which the SQLException handlers do not catch.
 */

    /**
     * Rewrites the promotion and budget fields of the current paid detail line (IsFree = 0). The
     * line is found by Order.OrderNo2, Order.Seq and Order.ItemCode. Returns true only when at
     * least one row matched. Returns false when nothing matched or an SQLException was reported.
     */
    public static boolean UpdateDetailItemPromotion(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        // The stamp is taken before the try, so every row this call writes gets the same
        // last_modified value.
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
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
            // Writes back the same OrderNo2 value the WHERE clause matches on, so the row keeps
            // its key.
            cv.put("OrderNo", Order.OrderNo2);
            cv.put("last_modified", LastMod);
            cv.put("BudgetCode", Order.Budget.BudgetCode);
            cv.put("AccountCode", Order.Budget.AccountCode);
            cv.put("SubAccountCode", Order.Budget.SubAccountCode);
            cv.put("CostCenterCode", Order.Budget.CostCenterCode);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            // OrderNo and ItemCode are bound as arguments, but Seq is concatenated into the SQL
            // text inside quotes. Any change to how Seq is formatted changes the SQL itself.
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;

        } catch (SQLException sqlerror) {

            // On failure the error is shown through Function.Msg and logged. Record stays false
            // and is returned, so callers only ever see the boolean.
            Function.Msg( context, "ERROR", "ERROR IN CODE(UpdateDetailItemPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailItemPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * Header rows are keyed by Order.OrderNo, while detail rows are keyed by Order.OrderNo2. Both
     * must refer to the same order for header and lines to stay consistent.
     */
    public static boolean UpdateHeader(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
            cv.put("TotalBeforeDisc", Order.TotalBeforeDisc);
            cv.put("TotalAfterDisc", Order.TotalAfterDisc);
            cv.put("NetTotal", Order.NetTotal);
            cv.put("VatTotal", Order.VatTotal);
            cv.put("CreditLimit", Order.CreditLimit);
            cv.put("TotalPoint", Order.TotalPoint);
            cv.put("DirectShip", Order.DirectShip);
            cv.put("BranchNo", Order.BranchNo);
            // Among the header writers here, only UpdateHeader resets SyncStatus to 0. The credit,
            // position, bill-discount and combo-set updates leave it as it is.
            cv.put("SyncStatus", (short) 0);
            cv.put("last_modified", LastMod);
            cv.put("TotalBeforeDiscOfTax", Order.TotalBeforeDiscOfTax);
            cv.put("TotalAfterDiscOfTax", Order.TotalAfterDiscOfTax);
            cv.put("NetTotalOfTax", Order.NetTotalOfTax);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeader)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateHeader(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Full rewrite of one detail line, covering normal, group, average and free-item discount
     * fields.
     */
    public static boolean UpdateDetail(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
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
            cv.put("FreeByPromCode", Order.FreeByPromCode);
            cv.put("FreeByStepNo", Order.FreeByStepNo);
            cv.put("GLAccount", Order.GLAccount);
            cv.put("OrderType", Order.OrderType);
            cv.put("PointByPromType", Order.PointByPromType);
            cv.put("PointByPromNo", Order.PointByPromNo);
            cv.put("PointByPromCode", Order.PointByPromCode);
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
            cv.put("last_modified", LastMod);
            cv.put("PriceOfTax", Order.PriceOfTax);
            cv.put("AmountOfTax", Order.AmountOfTax);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            // Unlike the other detail updates, this WHERE clause uses Order.IsFree instead of a
            // fixed IsFree = 0, so it can also target a free line. Here Seq is concatenated
            // without quotes.
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq=" + Order.Seq + " AND ItemCode= ? AND IsFree="
                    + Order.IsFree, new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetail)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetail(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Touches only the credit columns and last_modified of the header row keyed by Order.OrderNo.
     */
    public static boolean UpdateOrderCredit(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);
        try {

            ContentValues cv = new ContentValues();
            cv.put("CreditBalance", Order.CreditBalance);
            cv.put("SumNetTotal", Order.SumNetTotal);
            cv.put("OverCreditAmt", Order.OverCreditAmt);
            cv.put("OverCredit", Order.OverCredit);

            cv.put("last_modified", LastMod);
            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderCredit)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateOrderCredit(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * The column key is spelled "Longtitude" and takes its value from RBS.Longitude. Renaming
     * either side breaks the match with the table.
     */
    public static boolean UpdatePosition(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("Latitude", RBS.Latitude);
            cv.put("Longtitude", RBS.Longitude);
            cv.put("last_modified", LastMod);
            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePosition)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdatePosition(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    public static boolean UpdateDetailShopTypeDisc(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailShopTypeDisc(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Unlike the other detail writers, this one uses its arguments instead of the shared Order
     * fields, so it can update any paid line of any order. xSeq is concatenated into the SQL in
     * quotes.
     */
    public static boolean UpdateDetailDiscountComboSet(Context context, String xOrerNo, String xItemCode, int xSeq,
                                                       double xAvgDiscComboSet, double xNetAmount, double xVatAmount) {
        String LastMod;
        Boolean Record;
        Record = false;

        Log.d("BB", "UpdateDetailDiscountComboSet : " + xOrerNo + " : " + xItemCode);

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscComboSet", xAvgDiscComboSet);
            cv.put("last_modified", LastMod);
            cv.put("NetAmount", xNetAmount);
            cv.put("VatAmount", xVatAmount);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + xSeq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(xOrerNo), String.valueOf(xItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscountComboSet)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDiscountComboSet(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Sets only DiscComboSet on the header named by xOrerNo, not on Order.OrderNo.
     */
    public static boolean UpdateHeaderDiscountComboSet(Context context, String xOrerNo, double xDiscComboSet) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("DiscComboSet", xDiscComboSet);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(xOrerNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderDiscountComboSet)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateHeaderDiscountComboSet(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    public static boolean UpdateDetailDiscPer(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscPer", Order.AvgDiscPer);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscPer)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDiscPer(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Adds xAvgDiff to the shared Order.AvgDiscPer and writes that total to one line. The value
     * written is not the target row's own AvgDiscPer plus the difference. Example:
     * Order.AvgDiscPer 10.00 and xAvgDiff 0.01 give 10.01 on the chosen row. A null xAvgDiff
     * throws NullPointerException on unboxing, which is not caught.
     */
    public static boolean Update_Diff_AvgDiscPer(Context context, Double xAvgDiff) {

        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            // Order.AvgDiscPer is changed before the update runs. It stays changed even if no row
            // matches or the update throws.
            Order.AvgDiscPer += xAvgDiff;

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscPer", Order.AvgDiscPer);
            cv.put("last_modified", LastMod);

            // The difference goes to the free-of-charge-excluded line with the highest AvgDiscPer
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = (SELECT  Seq FROM OrderDetail Where OrderNo = ? AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
                    new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscPer)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_Diff_AvgDiscPer(DBAdapter)", sqlerror.getMessage());
        }


        return Record;
    }

    /**
     * Adds xAvgDiff to the shared Order.AvgDiscBaht and writes the total to one paid line of
     * Order.OrderNo2.
     */
    public static boolean Update_Diff_AvgDiscBath(Context context, Double xAvgDiff) {

        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            // The shared field keeps the added amount whether or not the update succeeds. Calling
            // this twice adds the difference twice.
            Order.AvgDiscBaht += xAvgDiff;

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscBaht", Order.AvgDiscBaht);
            cv.put("last_modified", LastMod);

            // The target line is picked by the highest AvgDiscPer, not by AvgDiscBaht, so it is
            // the same line that Update_Diff_AvgDiscPer picks. If the order has no paid line, the
            // subquery yields NULL, Seq = NULL matches nothing, and false is returned.
            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = (SELECT Seq FROM OrderDetail Where OrderNo = ? AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
                    new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscBath)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_Diff_AvgDiscBath(DBAdapter)", sqlerror.getMessage());
        }


        return Record;
    }

    /**
     * Adds iAvgCoupon to Order.AvgDiscBaht and writes the result to one paid line of iOrderNo.
     * Unlike Update_Diff_AvgDiscBath, the shared Order.AvgDiscBaht is left unchanged.
     */
    public static boolean Update_Diff_Coupon(Context context, String iOrderNo, Double iAvgCoupon) {

        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            // A null iAvgCoupon throws NullPointerException on unboxing, which the SQLException
            // handler does not catch.
            Double AvgDiscBaht = Order.AvgDiscBaht + iAvgCoupon;

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscBaht", AvgDiscBaht);
            cv.put("last_modified", LastMod);

            // The target is the paid line with the lowest AvgDiscBaht, because ORDER BY is
            // ascending. When lines tie, LIMIT 1 takes whichever row SQLite returns first.
            Record = db.update("OrderDetail", cv, "OrderNo = ?"
                    + " AND Seq = ( SELECT Seq FROM OrderDetail WHERE OrderNo = ?"
                    + " AND IsFree =0 ORDER BY AvgDiscBaht LIMIT 1 )",
                    new String[]{String.valueOf(iOrderNo), String.valueOf(iOrderNo)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_Coupon)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_Diff_Coupon(DBAdapter)", sqlerror.getMessage());
        }


        return Record;
    }

    /**
     * Writes the bill-level baht discount share and VAT to the current paid detail line.
     */
    public static boolean UpdateDetailDiscBaht(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgDiscBaht", Order.AvgDiscBaht);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
            Log.i("BB", "Record : " + Record);
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscBaht)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDiscBaht(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Stores the bill-level discounts and coupon total on the header keyed by Order.OrderNo. It
     * does not touch SyncStatus.
     */
    public static boolean UpdateHeaderBillDisc(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("ShopTypeDisc", Order.ShopTypeDisc);
            cv.put("CustDisc", Order.CustDisc);
            cv.put("DiscPer", Order.DiscPer);
            cv.put("DiscPerAmt", Order.DiscPerAmt);
            cv.put("DiscBaht", Order.DiscBaht);
            cv.put("TotalCoupon", Order.TotalCoupon);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderBillDisc)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateHeaderBillDisc(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Writes the customer discount share and VAT to the current paid detail line, keyed like the
     * other single-line updates.
     */
    public static boolean UpdateDetailCustomerDisc(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;

        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();
            cv.put("AvgCustDisc", Order.AvgCustDisc);
            cv.put("VatAmount", Order.VatAmount);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailShopTypeDisc(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }

    /**
     * Updates only the group point and point-promotion fields of the current paid line. Discount
     * and amount columns are left unchanged.
     */
    public static boolean UpdateDetailDirecShipPromotionGroup(Context context) {
        String LastMod;
        Boolean Record;
        Record = false;
        LastMod = RBS.LastModifiled(context);

        try {

            ContentValues cv = new ContentValues();

            cv.put("GroupPoint", Order.GroupPoint);
            cv.put("PointByPromType", Order.PointByPromType);
            cv.put("PointByPromNo", Order.PointByPromNo);
            cv.put("PointByPromCode", Order.PointByPromCode);
            cv.put("last_modified", LastMod);

            Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq = '" + Order.Seq + "' AND ItemCode = ?"
                    + " AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(context, "ERROR",
                    "ERROR IN CODE(UpdateDetailDirecShipPromotionGroup)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDirecShipPromotionGroup(DBAdapter)", sqlerror.getMessage());
        }

        return Record;
    }


/**
 * These are static helpers over the shared database. Each update returns true only when at least
 * one row changed. SQL errors are shown through Function.Msg and logged, then reported as false
 * rather than rethrown.
 */




    /**
     * This writes the point fields from the static Order state onto the single non-free line keyed
     * by Order.OrderNo2, Order.Seq and Order.ItemCode. It returns false when no such line exists.
     */
    public static boolean UpdateDetailDirecShipPromotionItem(Context context){
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            cv.put("ItemPoint", Order.ItemPoint);
            cv.put("PointByPromType", Order.PointByPromType);
            cv.put("PointByPromNo", Order.PointByPromNo);
            cv.put("PointByPromCode", Order.PointByPromCode);

            cv.put("last_modified", lastmodifile);
            // Only non-free lines match. A free line with the same keys is never touched by this
            // update.
            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDirecShipPromotionItem)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailDirecShipPromotionItem(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean Update_MessageRead(Context context, String iSales, String iDate, String iMessageSeq){
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            // IsRead is stored as the text "1". Any query testing this column must allow for that
            // form.
            cv.put("IsRead", "1");

            cv.put("last_modified", lastmodifile);
            Record = (db.update("Broadcast", cv, "SalesNo = ? AND BroadDate = ? AND Seq = " + iMessageSeq, new String[]{String.valueOf(iSales), String.valueOf(iDate)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_MessageRead)(DBAdapter): " + sqlerror.toString());
            Log.v("Update_MessageRead(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * This stores the free-goods group discount, points, amounts and budget coding held in Order
     * onto the matching non-free line.
     */
    public static boolean UpdateDetailFreeGroupPromotion(Context context){
        Boolean Record = false;
        //Update Last_modified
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

            // Order.Budget is dereferenced inside the try block, but a null Budget throws a
            // NullPointerException, not a SQLException, so it escapes this method.
            cv.put("BudgetCode", Order.Budget.BudgetCode);
            cv.put("AccountCode", Order.Budget.AccountCode);
            cv.put("SubAccountCode", Order.Budget.SubAccountCode);
            cv.put("CostCenterCode", Order.Budget.CostCenterCode);
            cv.put("NetAmountOfTax", Order.NetAmountOfTax);

            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeGroupPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailFreeGroupPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * This is the item-level counterpart of UpdateDetailFreeGroupPromotion. It writes the
     * free-item discount levels and ItemPoint instead of group fields.
     */
    public static boolean UpdateDetailFreeItemPromotion(Context context){
        Boolean Record = false;
        //Update Last_modified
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

            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeItemPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailFreeItemPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * This writes the group discount levels, GroupPoint, amounts and budget coding from Order onto
     * the matching non-free line.
     */
    public static boolean UpdateDetailGroupPromotion(Context context){
        Boolean Record = false;
        //Update Last_modified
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

            Record = (db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0", new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailGroupPromotion)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateDetailGroupPromotion(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateOrderStatus(Context context, String OrderNo, String OrderStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("OrderStatus", OrderStatus);
            // Order, payment and request status changes set SyncStatus back to 0. Survey, callcard
            // and count-stock status changes leave SyncStatus as it was.
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0) ;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateOrderStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdatePaymentStatus(Context context, String PaymentNo, String PaymentStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentStatus", PaymentStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);


            Record = (db.update("PaymentHeader", cv, "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0);

        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdatePaymentStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateReqStatus(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("ReqStatus", ReqStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateReqStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateTransStatus(Context context, String TransNo, String TransStatus) {
        Boolean Record = false;
        RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            cv.put("DocStatus", TransStatus);

            // Only DocStatus is written. The row's last_modified keeps its previous value.
            Record = (db.update("Transac_Header", cv, "DocNo = ?", new String[]{String.valueOf(TransNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateTransStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateTransStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateReqStatus2(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();
            // The status written comes from Req._ReqStatus, and the row is selected by Req._ReqNo.
            cv.put("ReqStatus", Req._ReqStatus);
            cv.put("last_modified", lastmodifile);
            // Unlike UpdateReqStatus, this leaves SyncStatus unchanged.
            Record = (db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateReqStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateSurveyStatus(Context context, String SurveyNo, String SurveyStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("SurveyStatus", SurveyStatus);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("SurveyTransHeader", cv, "SurveyNo = ?", new String[]{String.valueOf(SurveyNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSurveyStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateSurveyStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCallcardStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("CustStockHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCallcardStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateCallcardStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCountStkStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = (db.update("CountStkHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStkStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateCountStkStatus(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * The new balance is computed from the value read before the update, so two balance changes
     * for the same customer must not overlap, or one of them is lost. For example, an old balance
     * of 1000.0 with Balance 250.0 becomes 1250.0 when IsInCrease is true and 750.0 when it is
     * false.
     */
    public static boolean UpdateCreditBalance(Context context, String CustNo, Double Balance, Boolean IsInCrease) {
        Boolean Record = false;

        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);
        // This balance is read before the try block, so a failure here is not caught or reported
        // by this method's SQLException handler.
        Double OldBalance = Payment.GetBalance(context, CustNo);

        try {
            ContentValues cv = new ContentValues();
            if (IsInCrease) {
                cv.put("Balance", OldBalance + Balance);
            }
            else {
                cv.put("Balance", OldBalance - Balance);
            }
            cv.put("last_modified", lastmodifile);
            Record = (db.update("Customer", cv, "CustNo = ?", new String[]{String.valueOf(CustNo)}) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCreditBalance)(DBAdapter): " + sqlerror.toString());
            Log.v("UpdateCreditBalance(DBAdapter)", sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateDetailBeforePromotion(Context context, String iOrderNo, Short Seq, String ItemCode, Boolean IsFree, Double NetAmount, Double VatAmount, Double NetAmountOfTax) {

        Boolean Record = false;
        //Update Last_modified
        String lastmodifile = RBS.LastModifiled(context);

        try {
            // Every discount, point, free-goods, set-usage and budget field is reset to 0 or an
            // empty string. This lets the promotions be applied again from a clean line. Only the
            // amounts passed in survive.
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

            // NetAmount, VatAmount and NetAmountOfTax are the pre-promotion figures supplied by
            // the caller. A null value here is stored as NULL.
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
            // The same OrderNo, Seq and ItemCode can exist as both a free line and a paid line.
            // IsFree chooses which of the two is reset, and the other is left untouched.
            if (IsFree) {
                where = where + " AND IsFree = 1";
            }
            else {
                where = where + " AND IsFree = 0";
            }

            Record = (db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(Seq), String.valueOf(ItemCode)}) > 0);
        }
        catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    public static boolean Update_Diff_AvgCustDisc(Context context, String iOrderNo, Double xAvgDiff) {

        Boolean Record = false;
        // This update writes only AvgCustDisc, and the row's last_modified is left unchanged.
        RBS.LastModifiled(context);

        try {
            ContentValues cv = new ContentValues();

            // The new value is Order.AvgCustDisc plus the difference, not the row's stored
            // AvgCustDisc plus the difference. For example, 10.00 plus an xAvgDiff of 0.01 writes
            // 10.01.
            cv.put("AvgCustDisc", Order.AvgCustDisc + xAvgDiff);

            // Applies the difference to the non-free line with the highest customer discount
            String where = "OrderNo = ? AND Seq = (SELECT Seq FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0 ORDER BY AvgCustDisc DESC LIMIT 1)";

            // iOrderNo is bound twice, once for the outer OrderNo and once for the subquery. If
            // several lines tie on the highest AvgCustDisc, LIMIT 1 picks only one of them.
            Record = (db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(iOrderNo)}) > 0);
        }
        catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    public Cursor getClassItem() {
        // The two sentinel rows are text codes. Between themselves, '-1' sorts before '-2', so
        // "--Select Class--" comes ahead of "-All Class-". UNION also drops duplicate rows. The
        // caller owns the returned cursor and must close it.
        String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  UNION SELECT ClassCode, ClassName  FROM Class ORDER BY ClassCode ASC";
        Cursor c=db.rawQuery(Fav, null);
        return c;
    }

    public Cursor SelectYearMonth(String iSalesNo) {
        String Fav = " SELECT DISTINCT(YearMonth) FROM Target  WHERE SalesNo = ? ORDER BY YearMonth DESC";

        // Rows come back newest first only when YearMonth values sort correctly as stored. The
        // caller must close the cursor.
        Cursor c=db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
        return c;
    }

    public Cursor Select_PromTargetHeader_ComboBox(String iSalesNo){
        // The placeholder row gives the combo box a first choice. BETWEEN includes both StartDate
        // and EndDate and compares them with RBS.CurrentDate as stored values, so all three must
        // use a format that sorts in date order. Rows with Alway = 1 appear whatever the date.
        String Fav = " SELECT '_Select' AS TargetCode, '==Select Target==' AS TargetDesc UNION  SELECT TargetCode,TargetDesc  FROM PromTargetHeader WHERE Approved = 1 AND (? BETWEEN StartDate AND EndDate OR Alway = 1) ORDER BY TargetCode";
        Cursor c=db.rawQuery(Fav, new String[]{String.valueOf(RBS.CurrentDate)});
        return c;
    }

/**
 * Every method runs on the shared static db, which must be open before any call. Returned cursors
 * are not closed here, so the caller owns and closes each one.
 */


	public Cursor SelectClass(String iSalesNo)
	{
		
		 // Both placeholder names start with '-', which sorts below digits and letters, so they
		 // come first. '--' sorts before '-A', so the select prompt precedes the all-classes row.
		 // Callers tell them apart by ClassCode '-2' and '-1'.
		 String Fav = " SELECT '-2' as ClassCode, '--Select Class--' AS ClassName" +	
					" UNION  SELECT '-1' as ClassCode, '-All Class-' AS ClassName " +	
					" UNION SELECT ClassCode,ClassName FROM [Class]" +
					" ORDER BY ClassName";
		Cursor c = db.rawQuery(Fav, null);
	 	return c;
	 } 
	
	public static boolean SaveSurveyTran(Context context)
	{
		
		boolean returnValue = false;
	    // A single timestamp is taken before branching, so update and insert stamp last_modified
	    // the same way.
	    String lastmodifile = RBS.LastModifiled(context);
	    	
		try
		{

			
			if(MarketSurvey.SurveyTran.IsRecord)
			{
				ContentValues cv = new ContentValues();
				cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTran.AnswerYesNo);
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
				cv.put("CompanyID",MarketSurvey.SurveyTran.CompanyID);
				cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
				cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
				cv.put("last_modified", lastmodifile);
				


		    // The key columns are left out of cv, so an update never changes them. This returns
		    // true only when at least one row matched the five-column key.
		    returnValue = db.update("SurveyTransac", cv, "SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND  QuesNo = ?",
		    		new String[] { String.valueOf(MarketSurvey.SurveyTran.SalesNo), String.valueOf(MarketSurvey.SurveyTran.SurveyDate),
		    				String.valueOf(MarketSurvey.SurveyTran.CustNo), String.valueOf(MarketSurvey.SurveyTran.SetNo),
		    				String.valueOf(MarketSurvey.SurveyTran.QuesNo) }) > 0;
			}
			else
			{
				ContentValues cv = new ContentValues();
				cv.put("SalesNo",MarketSurvey.SurveyTran.SalesNo);
				cv.put("SurveyDate", MarketSurvey.SurveyTran.SurveyDate);
				cv.put("CustNo", MarketSurvey.SurveyTran.CustNo);
				cv.put("SetNo", MarketSurvey.SurveyTran.SetNo);
				cv.put("QuesNo", MarketSurvey.SurveyTran.QuesNo);
				cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTran.AnswerYesNo);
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
				cv.put("CompanyID",MarketSurvey.SurveyTran.CompanyID);
				cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
				cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
				cv.put("last_modified", lastmodifile);

				db.insert("SurveyTransac", null, cv);
				returnValue = true;
			} 
		}
		catch (SQLException sqlerror)
		{
			// Only SQLException is caught here. The user sees the message, the error is logged,
			// and false is returned.
			Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyTran)(DBAdapter): "+sqlerror.toString());
			Log.v("SaveSurveyTran(DBAdapter)", sqlerror.getMessage());
			returnValue = false;
		} 
		
	    
		return returnValue;
	}
	
	public static boolean SaveSurveyTranNEW(Context context)
	{
		
		boolean returnValue = false;
	    String lastmodifile = RBS.LastModifiled(context);
	    	
		try
		{

			
			if(MarketSurvey.SurveyTransD.IsRecord)
			{
				ContentValues cv = new ContentValues();
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTransD.AnswerYesNo);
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
				// The AnswerOther field is stored in the OtherChoice column. Both branches must
				// keep this mapping.
				cv.put("OtherChoice", MarketSurvey.SurveyTransD.AnswerOther);
				cv.put("last_modified", lastmodifile);
				


		    // Detail rows are keyed by SurveyNo, SetNo and QuesNo only. Sales number, customer and
		    // date do not take part in matching.
		    returnValue = db.update("SurveyTransDetail", cv, "SurveyNo = ? AND SetNo = ? AND  QuesNo = ?",
		    		new String[] { String.valueOf(MarketSurvey.SurveyTransD.SurveyNo), String.valueOf(MarketSurvey.SurveyTransD.SetNo),
		    				String.valueOf(MarketSurvey.SurveyTransD.QuesNo) }) > 0;
			}
			else
			{
				ContentValues cv = new ContentValues();
				cv.put("SurveyNo",MarketSurvey.SurveyTransD.SurveyNo);
				cv.put("SetNo", MarketSurvey.SurveyTransD.SetNo);
				cv.put("QuesNo", MarketSurvey.SurveyTransD.QuesNo);
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTransD.AnswerYesNo);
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
				cv.put("last_modified", lastmodifile);

				db.insert("SurveyTransDetail", null, cv);
				returnValue = true;
			} 
		}
		catch (SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyTranNEW)(DBAdapter): "+sqlerror.toString());
			Log.v("SaveSurveyTranNEW(DBAdapter)", sqlerror.getMessage());
			returnValue = false;
		} 
		
	    
		return returnValue;
	}

	public static Cursor getActivity()
	{
		
		 // ActCode is repeated as _id so the cursor can back a CursorAdapter. '-1' marks the
		 // prompt row.
		 String Fav = "SELECT '-1' as '_id','-1' as ActCode, '--Select Activity--' as ActDesc " +				
				 	 " UNION SELECT ActCode as '_id', ActCode,ActDesc " +				 	 
					 " FROM Activity" +
					 " ORDER BY ActCode ASC";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	 } 
	
	public static Cursor SelectDetailInv(String iPaymentNo)
	{
		 // HAVING on the grouped PaymentNo filters the same rows a WHERE would. Balance > 0 drops
		 // invoices already fully settled. SUM folds several lines for one invoice into one row,
		 // e.g. lines of 100 and 50 on the same invoice give sumPayAmt 150.
		 String Fav = " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPayAmt,O.Balance" +
					  " FROM PaymentDetail D" +
					  " INNER JOIN OutStanding O" +
					  " ON D.InvNo = O.InvNumber" +
					  " GROUP BY D.PaymentNo,D.InvNo,O.Balance" +
					  " HAVING D.PaymentNo = ?" +
					  " AND O.Balance > 0" +	
					  " ORDER BY D.InvNo";
	     
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPaymentNo) });
		return c;
	 } 

	public static Cursor SelectDetailInv_New(String iPaymentNo)
	{
		// Same as SelectDetailInv, except invoices with a zero or negative Balance are kept.
		String Fav = " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPayAmt,O.Balance" +
				" FROM PaymentDetail D" +
				" INNER JOIN OutStanding O" +
				" ON D.InvNo = O.InvNumber" +
				" GROUP BY D.PaymentNo,D.InvNo,O.Balance" +
				" HAVING D.PaymentNo = ?" +
				" ORDER BY D.InvNo";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPaymentNo) });
		return c;
	}

	
	public static Cursor SelectDetailPay(String iPaymentNo)
	{
		 // Each distinct type, cheque, date and bank combination within the payment becomes one
		 // row with its amounts summed.
		 String Fav = " SELECT D.PaymentNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode,SUM(PaymentAmt) AS PaymentAmt" +
					  " FROM PaymentDetail D" +
					  " GROUP BY D.PaymentNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode" +
					  " HAVING D.PaymentNo = ?" +
					  " ORDER BY D.PaymentType";	     
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPaymentNo) });
		return c;
	} 
	
	
	
	public static Cursor SelectReason()
	{
		 // The placeholder is selected from Reason, so an empty Reason table yields no placeholder
		 // row at all. UNION collapses the repeated placeholder rows to one. A leading '-' sorts
		 // before letters and digits, which keeps it first in most cases.
		 String Fav = " SELECT '' AS ReasonCode,'-Select Reason-' AS ReasonDesc" +
					  " FROM Reason " +
					  " UNION SELECT ReasonCode,ReasonDesc" +					  
					  " FROM Reason " +  
					  " ORDER BY ReasonDesc";	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	public static Cursor SelectReason_withID()
	{
		 // Same as SelectReason, plus an _id column, which Android's CursorAdapter requires. The
		 // placeholder uses '-2' as its _id.
		 String Fav = " SELECT '-2' AS _id,'' AS ReasonCode,'-Select Reason-' AS ReasonDesc" +
					  " FROM Reason " +
					  " UNION SELECT ReasonCode AS _id, ReasonCode,ReasonDesc" +					  
					  " FROM Reason " +  
					  " ORDER BY ReasonDesc";	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 

	
	public static Cursor SelectVisitDate()
	{
		 // The two prompt rows start with '-' so they sort ahead of dates beginning with a digit.
		 // UNION keeps a single copy of each date.
		 String Fav = "SELECT '--Select Date--' as VisitDate" +  
				 	  " UNION SELECT '-All Date-' as VisitDate " +  
					  " UNION SELECT DISTINCT(VisitDate) " +				 	 
					  " FROM TripSchedule" +
					  " ORDER BY VisitDate ASC";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	public static Cursor SelectVisitDate_NEW()
	{
		 // Schedule rows whose VisitDate is the text 'NONE' are left out of the list.
		 String Fav = "SELECT '--Select Date--' as VisitDate" +
				 	  " UNION SELECT '-All Date-' as VisitDate " +
					  " UNION SELECT DISTINCT(VisitDate) " +				 	 
					  " FROM TripSchedule" +
					  " WHERE VisitDate <> 'NONE'" +
					  " ORDER BY VisitDate ASC";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	
	public static Cursor SelectTripGroup()
	{ 
		 // '-2' is the all-groups entry that SelectBySalesPlan recognises. Each group appears once
		 // even when scheduled on many dates.
		 String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName" + 
					  " UNION" +
					  " SELECT DISTINCT(TS.GroupCode),T.GroupName" +
				 	  " FROM TripSchedule TS" +
				 	  " INNER JOIN TripGroup T" +
				 	  " ON TS.GroupCode = T.GroupCode" +
				 	  " ORDER BY TS.GroupCode";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	public static Cursor SelectTripGroup(String VisitDate)
	{ 
		 // The date filter applies only to the second SELECT, so the all-groups row is returned
		 // even when nothing is scheduled on that date.
		 String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName" + 
					  " UNION" +
					  " SELECT DISTINCT(TS.GroupCode),T.GroupName" +
				 	  " FROM TripSchedule TS" +
				 	  " INNER JOIN TripGroup T" +
				 	  " ON TS.GroupCode = T.GroupCode" +
				 	  " WHERE TS.VisitDate = ?" +
				 	  " ORDER BY TS.GroupCode";
	     
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(VisitDate) });
		return c;
	} 
	
	
	// TripGroup "-2" means all trip groups; Visit 0 selects unvisited customers, 1 visited ones.
	public static Cursor SelectBySalesPlan(Short Visit,String TripGroup)
	{
	  String Fav = 
			  		" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +
					" AND C.Status = '1'" +
					
					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +
		 		  
					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo" +
					" AND T.VisitDate = S.PlanDate" ;
	  // This stays null when the query has no ? placeholder. rawQuery accepts null when there is
	  // nothing to bind.
	  String[] args = null;
	  
	if(TripGroup.equals("-2"))
	{
		// A customer with no SalesPlan row gets NULL plan columns from the LEFT JOIN, so Visit 0
		// must also match S.Visit IS NULL to count that customer as unvisited. A Visit other than
		// 0 or 1 adds no visit filter. A null Visit throws on unboxing.
		if(Visit ==0)
			Fav = Fav + " WHERE (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)
				Fav = Fav + " WHERE S.Visit = " + Visit;

	}
	else
	{
		Fav = Fav + " WHERE T.GroupCode = ?";
		args = new String[] { TripGroup };
		if(Visit ==0)
			Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)
				Fav = Fav + " AND S.Visit = " + Visit;


	}
	
	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	
	Log.i("byDD", "TripSchedule>>" +Fav);
	
	Cursor c = db.rawQuery(Fav, args);
	return c;
	}


	public static Cursor SelectBySalesPlanOnetime(Short Visit,String TripGroup)
	{
	  String Fav =
			  		" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +
					" AND C.OneTime = 1" +
					" AND C.Status = '1'" +

					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +

					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo" +
					" AND T.VisitDate = S.PlanDate" ;

	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

	Cursor c = db.rawQuery(Fav, null);
	return c;
	}
	
	/**
	 * The argument order (String, Short) is what selects this overload over
	 * SelectBySalesPlan(Short, String), so swapping arguments at a call site changes which query
	 * runs.
	 */
	public static Cursor SelectBySalesPlan(String TripGroup,Short Visit)
	{
	  String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +

					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +

					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo" +
					" AND T.VisitDate = S.PlanDate" +
					" WHERE T.GroupCode = ?";
	
	
	if(Visit ==0)
		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	else
		if(Visit ==1)
			Fav = Fav + " AND S.Visit = " + Visit;
	
	
	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	 
	
	Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(TripGroup) });
	return c;
	}
	
	public static Cursor SelectBySalesPlan(String TripDate, String TripGroup,Short Visit)
	{
	  String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +

					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +

					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo " +
					" AND T.VisitDate = S.PlanDate" +
					" WHERE T.VisitDate = ?";
	  String[] args = new String[] { String.valueOf(TripDate) };
	
	
	if(TripGroup.equals("-2"))
	{
		if(Visit ==0)
			Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)	
				Fav = Fav + " AND S.Visit = " + Visit;
	}
	else
	{
		Fav = Fav + " AND T.GroupCode = ?";
		// The bound values must follow the placeholder order: VisitDate first, then GroupCode.
		args = new String[] { String.valueOf(TripDate), TripGroup };
		if(Visit ==0)
			Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)
				Fav = Fav + " AND S.Visit = " + Visit;
	}
	
	
	// This is appended after the visit filter so it remains part of the WHERE clause. ORDER BY
	// must stay the last clause added.
	Fav = Fav + " AND C.Status = 1";
	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

	Cursor c = db.rawQuery(Fav, args);
	return c;
	}
	

/**
 * Every query returns an open Cursor, which the caller must close. db is static, so all instances
 * share it, and it must be open before any query runs.
 */


    /** Selects the trip plan rows of active one-time customers for a trip date, optionally by group and visit state. */
    public static Cursor SelectBySalesPlanOnetime(String TripDate, String TripGroup, Short Visit) {

        String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ";
        Fav = Fav + " ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType ";
        Fav = Fav + " ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ";
        Fav = Fav + " ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 ";
        Fav = Fav + " ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode ";
        Fav = Fav + " ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate ";
        Fav = Fav + " FROM TripSchedule T ";

        Fav = Fav + " INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode ";
        Fav = Fav + " INNER JOIN Customer C ON T.GroupCode = C.GroupCode ";
        Fav = Fav + " INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo";
        Fav = Fav + " LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate ";

        Fav = Fav + " WHERE T.VisitDate = ?";

        String[] args;
        // "-2" means all trip groups
        if (TripGroup.equals("-2")) {
            args = new String[]{TripDate};
            // Visit is unboxed here, so a null Visit throws NullPointerException. TripGroup must
            // not be null either.
            if (Visit == 0) {
                // The SalesPlan join is outer, so customers with no plan row for the date have a
                // NULL S.Visit and count as not visited here. A Visit other than 0 or 1 adds no
                // visit filter at all.
                Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
            } else if (Visit == 1) {
                Fav = Fav + " AND S.Visit = " + Visit;

            }
        } else {
            // The values must follow the order of the placeholders: trip date, then group code.
            args = new String[]{TripDate, TripGroup};
            Fav = Fav + " AND T.GroupCode = ?";
            if (Visit == 0) {
                Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
            } else if (Visit == 1) {
                Fav = Fav + " AND S.Visit = " + Visit;

            }
        }
        Fav = Fav + " AND C.Status = 1";
        Fav = Fav + " AND C.OneTime = 1";
        Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
        Cursor c = db.rawQuery(Fav, args);
        return c;
    }
    /** Gets the categories, led by an "All Category" entry. */
    public Cursor getCategory() {
        // UNION also drops duplicate rows. As text, '-2' sorts ahead of codes that start with a
        // digit or letter, so the "All" entry leads.
        String Fav = "SELECT '-2' as CategoryCode, 'All Category' as CategoryName";
        Fav = Fav + " UNION";
        Fav = Fav + " SELECT CategoryCode, CategoryName ";
        Fav = Fav + " FROM Category  ";
        Fav = Fav + " ORDER BY CategoryCode ASC  ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /** Gets the categories, led by an "-All Category-" entry. */
    public Cursor getCategory2() {
        String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName";
        Fav = Fav + " UNION";
        Fav = Fav + " SELECT CategoryCode, CategoryName ";
        Fav = Fav + " FROM Category  ";
        Fav = Fav + " ORDER BY CategoryCode ASC  ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /** Gets the categories of a class, led by the "all" and "select" entries. */
    public Cursor getCategory3(String iClassCode) {
        String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName";
        Fav = Fav + " UNION";
        // As text, '-1' sorts before '-2', so the "Select" entry comes first and "All" second.
        Fav = Fav + " SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName ";
        Fav = Fav + " UNION";
        Fav = Fav + " SELECT CategoryCode, CategoryName ";
        Fav = Fav + " FROM Category  ";
        Fav = Fav + " WHERE ClassCode=?";
        Fav = Fav + " ORDER BY CategoryCode ASC  ";
        Cursor c = db.rawQuery(Fav, new String[]{iClassCode});
        return c;
    }


    /** Gets the report sales. */
    public Cursor getReportSales(String iFromDate, String iToDate, String iVanNo) {

        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ";
        Fav = Fav + " ,H.TotalAfterDisc,H.VatTotal,H.NetTotal ";
        Fav = Fav + " ,H.OrderType,H.OrderStatus,H.SyncStatus ";
        Fav = Fav + " ,H.OrderDate  AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM OrderHeader H ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";

        // Dates compare as stored strings. The range is inclusive and works only if the stored
        // format sorts in date order.
        Fav = Fav + " WHERE (OrderDate >= ? AND OrderDate <=?) ";
        // Unlike the two-argument overload, this one also lists cancelled orders ('C') and is
        // limited to one van.
        Fav = Fav + " AND H.OrderStatus IN ('R','P','C')";
        Fav = Fav + " AND H.VanNo =? ";
        // "VS" picks the VS order types; any other value picks the OB types.
        if (RBS.ReportSalsechooseType.equals("VS")) {
            Fav = Fav + " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav = Fav + " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
        }
        Fav = Fav + " ORDER BY H.OrderDate,H.OrderNo";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate, iVanNo});
        return c;
    }

    /** Gets the report sales. */
    public Cursor getReportSales(String iFromDate, String iToDate) {
        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ";
        Fav = Fav + " ,H.TotalAfterDisc,H.VatTotal,H.NetTotal ";
        Fav = Fav + " ,H.OrderType,H.OrderStatus,H.SyncStatus ";
        Fav = Fav + " ,H.OrderDate  AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM OrderHeader H ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";

        Fav = Fav + " WHERE (OrderDate >= ? AND OrderDate <=?) ";
        Fav = Fav + " AND H.OrderStatus IN ('R','P')";
        if (RBS.ReportSalsechooseType.equals("VS")) {
            Fav = Fav + " AND H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav = Fav + " AND H.OrderType IN('OBCA','OBCR','OBCQ')";
        }
        Fav = Fav + " ORDER BY H.OrderDate,H.OrderNo";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Gets the report refund. */
    public Cursor getReportRefund(String iFromDate, String iToDate) {

        String Fav = " SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount,H.VatTotal,H.NetTotal ";
        Fav = Fav + " ,H.RefundStatus,H.SyncStatus ";
        Fav = Fav + " ,C.CustName ";
        Fav = Fav + " ,H.RefundDate  AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM RefundHeader H ";
        // RTRIM on both sides lets customer numbers with trailing spaces still join.
        Fav = Fav + " INNER JOIN Customer C ON RTRIM(H.CustNo) = RTRIM(C.CustNo) ";
        Fav = Fav + " WHERE H.RefundStatus <> 'N'";
        Fav = Fav + " AND RTRIM(H.RefundDate) BETWEEN ? AND ?";
        Fav = Fav + " ORDER BY H.RefundDate,H.RefundNo";

        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Selects the bottle documents that are not cancelled, dated within the given range. */
    public Cursor SelectBottleReport(String iFromDate, String iToDate) {
        String Fav = " SELECT H.DocNo,H.DocDate,H.SalesNo,H.CustNo,H.TotalAmount";
        Fav = Fav + " ,H.DocStatus ";
        Fav = Fav + " ,H.DocDate AS DisplayDate ,C.CustName ";
        Fav = Fav + " FROM BottleHeader H ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE H.DocStatus <> 'C'";
        Fav = Fav + " AND RTRIM(H.DocDate) BETWEEN ? AND ?";
        Fav = Fav + " ORDER BY H.DocDate,H.DocNo";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Gets the report call. */
    public Cursor getReportCall(String iFromDate, String iToDate) {
        String Fav = " SELECT SalesNo,VisitDate  ";
        Fav = Fav + " ,VisitDate AS DisplayDate ";
        // Target counts active customers (Status not 0) in every group scheduled on that visit
        // date.
        Fav = Fav + " ,(SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) AS Target ";
        Fav = Fav + " ,((SELECT COUNT(*) FROM Customer WHERE Customer.Status <> 0 AND GroupCode IN(SELECT DISTINCT(GroupCode) FROM TripSchedule WHERE VisitDate = SalesPlan.VisitDate)) - SUM(SalesPlan.Visit)) AS NotVisit ";
        Fav = Fav + " ,(SELECT COUNT(*) FROM SalesPlan WHERE VisitReason1 = 1 AND VisitDate = SalesPlan.VisitDate) AS Effective";
        // One-time customers count once per order, the others once per day: 3 regular customers
        // with 5 orders plus 2 one-time orders gives 3 + 2 = 5.
        Fav = Fav + " ,(ifnull((SELECT COUNT(DISTINCT H.CustNo) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') AND C.OneTime = 0),0) + ifnull((SELECT COUNT(H.CustNo) FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo WHERE H.OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N') AND C.OneTime = 1),0) ) AS Effective1 ";
        Fav = Fav + " ,(SELECT COUNT(*) FROM OrderDetail WHERE OrderNo IN (SELECT OrderNo FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N')) AND IsFree = 0) AS CountTransac ";
        // SUM gives NULL, not 0, on a day with no open orders.
        Fav = Fav + " ,(SELECT SUM(NetTotal) FROM OrderHeader H WHERE OrderDate = SalesPlan.VisitDate AND Not H.OrderStatus IN ('C','N')) AS NetTotal";
        Fav = Fav + " FROM SalesPlan ";
        Fav = Fav + " WHERE RTRIM(VisitDate) BETWEEN ? AND ? ";
        // Only groups of the current Sales.SalesNo are kept. RTRIM lets a stored value with
        // trailing spaces still match.
        Fav = Fav + " GROUP BY SalesNo,VisitDate  HAVING RTRIM(SalesNo) = ? ";
        Fav = Fav + " ORDER BY VisitDate";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate, Sales.SalesNo});
        return c;
    }

    /** Gets the report shop type. */
    public Cursor getReportShopType(String iFromDate, String iToDate) {
        String Fav = "  SELECT ST.ShopTypeCode,ST.ShopTypeName ";
        Fav = Fav + " ,(SELECT COUNT(DISTINCT C.CustNo) FROM Customer C INNER JOIN TripGroupMember TG ";
        Fav = Fav + " ON C.CustNo = TG.CustNo INNER JOIN TripSchedule TS ON TG.GroupCode = TS.GroupCode ";
        Fav = Fav + " WHERE TS.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode";
        // Schedule rows dated 'NONE' count for any date range.
        Fav = Fav + " AND ((TS.VisitDate BETWEEN ? AND ?) OR (TS.VisitDate = 'NONE')) ";
        Fav = Fav + " ) AS TotalCustomer ";

        Fav = Fav + " ,(SELECT COUNT(DISTINCT H.OrderNo) FROM OrderHeader H INNER JOIN Customer C on H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode ";
        Fav = Fav + " AND H.OrderDate BETWEEN ? AND ? ) AS TotalOrder ";

        // PerShopType and AvgOrder are always 0 in this result.
        Fav = Fav + " ,0 AS PerShopType ";

        Fav = Fav + " ,(SELECT SUM(NetTotal) FROM OrderHeader H INNER JOIN Customer C on H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE H.OrderStatus IN ('P','R') AND H.SalesNo = ? AND C.ShopTypeCode = ST.ShopTypeCode ";
        // This is NULL when the shop type has no orders in range.
        Fav = Fav + " AND H.OrderDate BETWEEN ? AND ? ) AS TotalNetTotal ";

        Fav = Fav + " ,0 AS AvgOrder ";
        Fav = Fav + " FROM ShopType ST ";
        Fav = Fav + " ORDER BY ST.ShopTypeCode";
        // The values bind as three identical triplets, one per subquery, in the order their
        // placeholders appear: customers, orders, then net total.
        Cursor c = db.rawQuery(Fav, new String[]{
                Sales.SalesNo, iFromDate, iToDate,
                Sales.SalesNo, iFromDate, iToDate,
                Sales.SalesNo, iFromDate, iToDate});
        return c;
    }

    /** Gets the items sold (not free) in the date range with the number of customers that bought each. */
    public Cursor getReportDistribution(String iFromDate, String iToDate) {
        // DISTINCT folds the per-date and per-status groups of one item into a single row. Every
        // column, ActualCustomer included, is the same within an item.
        String Fav = "  SELECT DISTINCT(D.ItemCode) AS Code";
        Fav = Fav + " ,Item.ItemDesc,Item.ClassCode,Item.CategoryCode ";

        Fav = Fav + " ,(SELECT COUNT(DISTINCT(H.CustNo)) FROM OrderHeader H INNER JOIN OrderDetail O ON H.OrderNo = O.OrderNo";
        Fav = Fav + " WHERE O.ItemCode = Item.ItemCode AND (H.OrderDate BETWEEN ? AND ?)";
        // This counts customers over every line of the item, free or not.
        Fav = Fav + " AND H.OrderStatus <> 'C' ) AS ActualCustomer ";


        Fav = Fav + " FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo INNER JOIN Item ON D.ItemCode = Item.ItemCode";
        Fav = Fav + " GROUP BY H.OrderDate,H.OrderStatus,D.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,D.IsFree";
        Fav = Fav + " HAVING D.IsFree = 0 AND (H.OrderDate BETWEEN ? AND ?)";
        Fav = Fav + " AND H.OrderStatus <> 'C' ";
        Fav = Fav + " ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";
        // The first pair binds the ActualCustomer subquery and the second pair binds the HAVING
        // clause.
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate, iFromDate, iToDate});
        return c;
    }

    /** Gets the report collect. */
    public Cursor getReportCollect(String iFromDate, String iToDate) {
        String Fav = " SELECT H.PaymentNo,H.PaymentDate,H.SyncStatus,H.PaymentStatus ";
        Fav = Fav + " ,H.PaymentDate AS DisplayDate ";
        Fav = Fav + " ,D.InvNo ";
        // This is the signed amount of the referenced document. Orders and case insurance add;
        // case refunds, bottles and refunds subtract. An invoice of 1000 gives 1000, and a refund
        // of 200 gives -200. If the same number appears in several of these tables, their amounts
        // add together.
        Fav = Fav + " ,(ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT TotalAmount FROM CaseInsuranceHeader WHERE RefNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT (TotalAmount*-1) FROM BottleHeader WHERE DocNo = D.InvNo),0) ";
        Fav = Fav + " +ifnull((SELECT (NetTotal*-1) FROM RefundHeader WHERE RefundNo = D.InvNo),0) ";
        Fav = Fav + " ) AS NetTotal ";

        Fav = Fav + " ,ifnull((SELECT -1 * NetTotal FROM RefundHeader  WHERE RefundNo = D.InvNo),0) AS NetTotal_R ";
        Fav = Fav + " ,ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo ),0) AS NetTotal_I ";

        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CA' AND PaymentNo = H.PaymentNo),0) AS TotalCash ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CQ' AND PaymentNo = H.PaymentNo) ,0) AS TotalCheq ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DR' AND PaymentNo = H.PaymentNo) ,0) AS TotalDraff ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CR' AND PaymentNo = H.PaymentNo) ,0) AS TotalCredit ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'TR' AND PaymentNo = H.PaymentNo) ,0) AS TotalTransfer ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DC' AND PaymentNo = H.PaymentNo) ,0) AS TotalDisc ";
        Fav = Fav + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CA' AND PaymentNo = H.PaymentNo) ,0) AS TotalDiscNote ";
        Fav = Fav + " ,ifnull((SELECT TotalCoupon FROM OrderHeader WHERE OrderNo = D.InvNo),0) AS TotalCoupon ";
        Fav = Fav + " ,C.CustName ";
        Fav = Fav + " FROM PaymentDetail D INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo ";
        Fav = Fav + " INNER JOIN Customer C ON H.CustNo = C.CustNo ";
        Fav = Fav + " WHERE (H.PaymentDate >= ? AND H.PaymentDate <=?) ";
        Fav = Fav + " GROUP BY H.PaymentNo,H.PaymentDate,D.InvNo ,H.TotalCash,H.TotalCheq,H.TotalDraff,H.TotalTransfer,H.TotalCoupon,H.TotalDiscNote,H.TotalOther,H.TotalDisc ";
        Fav = Fav + " ,C.CustName,H.PaymentStatus ,C.BusinessType HAVING H.PaymentStatus IN ('P','R','C') ";
        Fav = Fav + " ORDER BY H.PaymentDate,H.PaymentNo,D.InvNo,C.CustName  ";
        Cursor c = db.rawQuery(Fav, new String[]{iFromDate, iToDate});
        return c;
    }

    /** Gets the approved, non-case items that have stock on the van. */
    public Cursor getItemCodeVS() {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        Fav = Fav + " ,ifnull(S.OnhandQty,0) AS OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        // With no stock row S.OnhandQty is NULL and fails > 0, so only items with van stock remain
        // and the ifnull never supplies its 0.
        Fav = Fav + " AND (S.OnhandQty > 0  AND S.OnhandQty <>'') ";
        Fav = Fav + " AND Item.IsCase =0 ";
        Fav = Fav + " AND Item.Approved = 1 ";
        Fav = Fav + " ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /** Gets the approved, non-case items of a class that have stock on the van. */
    public Cursor getItemCodeVS2(String iClassCode) {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        Fav = Fav + " ,ifnull(S.OnhandQty,0) AS OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        Fav = Fav + " AND Item.ClassCode=?";
        Fav = Fav + " AND (S.OnhandQty > 0  AND S.OnhandQty <>'') ";
        Fav = Fav + " AND Item.IsCase =0 ";
        Fav = Fav + " AND Item.Approved = 1 ";
        Fav = Fav + " ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{iClassCode});
        return c;
    }

    /** Gets the approved, non-case items of a class, whether in stock or not. */
    public Cursor getItemCodeOB2(String iClassCode) {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        // There is no stock filter here, so items without a StockOnVan row still appear, with
        // OnhandQty 0.
        Fav = Fav + " ,ifnull(S.OnhandQty,0) AS OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        Fav = Fav + " AND Item.ClassCode=?";
        Fav = Fav + " AND Item.IsCase =0 ";
        Fav = Fav + " AND Item.Approved = 1 ";
        Fav = Fav + " ORDER BY Item.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{iClassCode});
        return c;
    }

    /** Gets the items in stock on the current van, filtered by class, category, case, bottle and free flags. */
    public Cursor getItemCodeVS_(String ByClass, String ByCategory, Boolean iIsCase, Boolean iIsBottle, Boolean iIsFree) {
        String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ";
        Fav = Fav + " ,S.OnhandQty ";
        Fav = Fav + " FROM Item ";
        Fav = Fav + " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) ";
        List<String> args = new ArrayList<String>();
        // This text lands in the ON clause, not the WHERE, because it is appended before the WHERE
        // keyword. Its value goes into args first because it is the first placeholder in the SQL.
        Fav = Fav + " AND S.VanNo = ?";
        args.add(Sales.VanNo);
        Fav = Fav + " WHERE Item.IsCancel = 0 ";
        // A NULL OnhandQty fails this test, so items with no stock row for the van are dropped
        // even though the join is an outer one.
        Fav = Fav + " AND (S.OnhandQty > 0  AND S.OnhandQty <>'') ";
        Fav = Fav + " AND Item.Approved = 1 ";
        // iIsCase, iIsBottle and iIsFree are unboxed, so none of them may be null.
        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1 ";
        } else {
            Fav = Fav + " AND Item.IsCase = 0 ";
        }

        // Bottles are kept under class and category '999'
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999' ";
            Fav = Fav + " AND Item.CategoryCode = '999' ";
        } else {
            // A bottle item needs both codes to be '999'. A non-bottle item is dropped if either
            // code is '999'.
            Fav = Fav + " AND Item.ClassCode <> '999' ";
            Fav = Fav + " AND Item.CategoryCode <> '999' ";
        }

        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1 ";
        }

        // "-2" means all, "-1" means nothing selected
        if ("-2".equals(ByClass)) {
            // With all classes chosen, a category of "-2" or "-1" adds no filter.
            if (!("-2".equals(ByCategory)) && !("-1".equals(ByCategory))) {
                Fav = Fav + " AND Item.CategoryCode = ? ";
                args.add(ByCategory);
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(ByClass);
            } else if ("-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ? ";
                args.add(ByClass);
                args.add(ByCategory);
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ? ";
                args.add(ByClass);
                args.add(ByCategory);
            }
        }

        Fav = Fav + " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }


/**
 * Builds the product, stock, customer and message queries for the sales screens. Each method
 * returns an open Cursor, which the caller must close. Caller values are passed as bound
 * arguments, and each args list is filled in the same order as the ? marks appear in the SQL.
 */


    /**
     * Lists items with their stock for the van in Sales.WhsCode. The van test sits in the join,
     * not in WHERE, so items without a stock row are still returned, with a NULL OnhandQty.
     */
    public Cursor getItemCodeOB_(String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?"
                + " WHERE Item.IsCancel = 0";
        // Added first because the van ? in the join comes before every filter ?. String.valueOf
        // turns a null argument into the text "null", so that string is bound instead of the bind
        // failing; the same holds for every String.valueOf below.
        args.add(String.valueOf(Sales.WhsCode));

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }

        // A class of "-2" skips the class filter. A category of "-2" or "-1" then skips the
        // category filter too, so "-2"/"-2" lists every item that passes the flag filters.
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        // Both codes must equal '999' to pass here. In the else branch a row is dropped if either
        // code is '999', and also if either code is NULL, since NULL <> '999' is not true.
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Lines of one stock count, joined to item descriptions. byItemCode must not be null; an empty
     * string adds no filter.
     */
    public Cursor SelectDetail(String iCountNo, String byItemCode) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT D.CountNo,D.ItemCode,D.Cost,D.Price,D.PackSize "
                + ",D.OnhandQty,D.OnhandAmt,D.CountQty,D.CountAmt,D.DiffQty,D.DiffAmt "
                + ",Item.ItemDesc FROM CountStkDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                + "WHERE D.CountNo = ?";
        args.add(String.valueOf(iCountNo));

        // The term matches anywhere in the code or the description, e.g. "12" finds "A123". A % or
        // _ in the term acts as a LIKE wildcard.
        if (byItemCode.length() > 0) {
            Fav = Fav + " AND ( D.ItemCode LIKE ? OR Item.ItemDesc LIKE ?)";
            args.add("%" + byItemCode + "%");
            args.add("%" + byItemCode + "%");
        }

        Fav = Fav + " ORDER BY D.ItemCode";

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public Cursor getMessageBySales(String iSalesNo) {

        String Fav = "SELECT * FROM BroadCast WHERE SalesNo = ?"
                + " ORDER BY BroadDate,Seq";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iSalesNo) });
        return c;
    }

    public static Cursor Select_Shoptype(String iShopType) {
        // Only the stored code is trimmed, so the argument must carry no trailing spaces.
        String Fav = " SELECT ShopTypeName FROM ShopType WHERE RTRIM(ShopTypeCode) = ?";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iShopType) });
        return c;
    }

    /**
     * Bill discount seqs for a customer. Rows with IsPromotion = 1 pass whatever the date.
     * RBS.CurrentDate is bound as text and BETWEEN compares it with the dates as stored, so its
     * format must match theirs to compare correctly. Results are ordered by DiscType, then newest
     * start first.
     */
    public static Cursor GetBillDiscountNo_ByCustNo(String iCustNo) {

        String Fav = " select D.DiscSeq from DiscseqHeader D "
                + "Inner join CustomerPromotion C On D.DiscSeq = C.DiscSeq AND C.DiscPromByItem1='BLL' " +
                " WHERE C.CustNo = ? AND Approved = 1 AND ((? between PromoStartDate AND PromoEndDate) OR IsPromotion = 1)"
                + " ORDER BY DiscType,PromoStartDate DESC";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo), String.valueOf(RBS.CurrentDate) });
        return c;
    }

    /**
     * When SysConf.Use_Print_Amphur_Province is "1", the district and province names are appended:
     * with the 'เขต' prefix when isBangkok, with 'อ.' and 'จ.' otherwise. In SQLite, || yields
     * NULL if any part is NULL, so a NULL Addr2 or a missing Amphur or Province row makes Ship
     * NULL.
     */
    public static Cursor GetCustomerAddress(String iCustNo, String iShipCode,boolean isBangkok) {
        String Fav;
        if("1".equals(SysConf.Use_Print_Amphur_Province)){
            if(isBangkok){
                Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' เขต' || A.AmphurDesc || ' ' || P.ProvDesc || ' ' || C.Postcode) AS Ship";

            }else{
                Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' อ.' || A.AmphurDesc || ' จ.' || P.ProvDesc || ' ' || C.Postcode) AS Ship";
            }
        }
        else
            Fav = " SELECT (C.Addr1 || ' ' || C.Addr2) AS Ship";

        // CustNo is trimmed before comparing; BranchNo must equal iShipCode exactly.
        Fav = Fav + " FROM CustomerAddress C LEFT OUTER JOIN Amphur A ON C.AmphurCode = A.AmphurCode LEFT OUTER JOIN Province P ON C.ProvCode = P.ProvCode WHERE RTRIM(C.CustNo) = ? AND C.BranchNo = ?";
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo), String.valueOf(iShipCode) });
        return c;
    }

    public static Cursor GetShopTypeName(String iShopTypeCode) {
        String Fav = " SELECT ShopTypeName";
        // Unlike Select_Shoptype, there is no RTRIM here, so a stored code with trailing spaces
        // will not match.
        Fav = Fav + " FROM ShopType WHERE ShopTypeCode = ?";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iShopTypeCode) });
        return c;
    }

    public static Cursor GetGPSLocation(String iCustNo) {
        String Fav = " select Latitude, Longtitude from Customer WHERE custNo = ?";
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo) });
        return c;
    }

    public static Cursor GetUnitName(String UnitCode) {
        String Fav = " SELECT UnitName";
        Fav = Fav + " FROM Unit WHERE UnitCode = ?";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(UnitCode) });
        return c;
    }

    /**
     * Items in stock on one van. _id aliases ItemCode because Android's CursorAdapter needs a
     * column with that name. S.VanNo is tested in WHERE, so items without a stock row for this van
     * are left out.
     */
    public static Cursor Select_Product_VS(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) WHERE Item.IsCancel = 0 AND S.VanNo = ?"
                + " AND (S.OnhandQty > 0 AND S.OnhandQty <>'')";
        args.add(String.valueOf(ByVanNo));

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        // Each branch appends its ? and its argument together, so SQL and args stay in step.
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }
        if ("-1".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if ("-1".equals(ByCategory)) {
                    Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                } else {
                    Fav = Fav + " AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }

        } else {
            Fav = Fav + " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }

        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        // Logs the SQL with its ? marks only; bound values are not shown.
        Log.i("BB", "Select_Product_VS : " + Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Contains-search on code or description among the van's in-stock items. Arguments bind in
     * this order: the van, then the term twice. SQLite LIKE folds case for ASCII letters only, so
     * Thai text matches only as typed.
     */
    public static Cursor Select_Product_VS_Search_(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = "SELECT Item.ItemCode AS _id,"
                + " Item.ItemCode,"
                + "Item.ItemDesc ,S.OnhandQty "
                + "FROM Item "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? "
                + "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND (Item.ItemCode Like(?) OR Item.ItemDesc Like(?)) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByVanNo), "%" + iItemL + "%", "%" + iItemL + "%" });
        return c;
    }

    /**
     * Exact barcode lookup. The inner join to UnitOfItem drops items without a unit row, and an
     * item gets one row per matching unit row.
     */
    public Cursor getItemCodeVS_SearchBarcode(String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10,"
                + "UI.Barcode ,S.OnhandQty "
                + "FROM Item "
                + "INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND UI.Barcode = ? ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemL) });
        return c;
    }

    /**
     * Like Select_Product_VS, but the van test sits in the join, so items with no stock on the van
     * still appear, with a NULL OnhandQty.
     */
    public static Cursor Select_Product_OB(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?"
                + " WHERE Item.IsCancel = 0";
        args.add(String.valueOf(ByVanNo));

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }
        if ("-1".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if ("-1".equals(ByCategory)) {
                    Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                } else {
                    Fav = Fav + " AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            Fav = Fav + " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }

        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Log.i("BB", "Select_Product_OB : " + Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public static Cursor Select_Product_OB_Search_(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?"
                + " WHERE Item.IsCancel = 0";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND (Item.ItemCode Like(?) OR Item.ItemDesc Like(?)) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        // Prefix search: the term gets only a trailing %, so "AB" finds "AB12" but not "XAB".
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByVanNo), iItemL + "%", iItemL + "%" });
        return c;
    }

    public Cursor getItemCodeOB_SearchBarcode(String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = " SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10,"
                + "UI.Barcode ,S.OnhandQty "
                + "FROM Item "
                + "INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND UI.Barcode = ? ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemL) });
        return c;
    }

    public Cursor getItemCodeVS3(String iClass, String iCategoryCode) {

        List<String> args = new ArrayList<>();
        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10 ,"
                + "ifnull(S.OnhandQty,0) AS OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) WHERE Item.IsCancel = 0";

        if ("-2".equals(iClass)) {
            if (!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(iCategoryCode));
            }
        } else {
            if ("-2".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(String.valueOf(iClass));
            } else if ("-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            }
        }
        // This CategoryCode = ? is always added, so only rows of exactly iCategoryCode pass,
        // whichever branch ran above; its argument goes last to match. OnhandQty > 0 also drops
        // items with no stock row, despite the LEFT join.
        Fav += " AND Item.CategoryCode=? "
                + "AND (S.OnhandQty > 0  AND S.OnhandQty <>'') "
                + "AND Item.IsCase =0 "
                + "AND Item.Approved = 1 "
                + "ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        args.add(String.valueOf(iCategoryCode));

        Log.i("getItemCodeVS3", Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;

    }

    /**
     * ifnull shows a missing stock row as 0. There is no van condition, so an item matched by
     * several StockOnVan rows appears once per row.
     */
    public Cursor getItemCodeOB3(String iClass, String iCategoryCode) {

        List<String> args = new ArrayList<>();
        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10 ,"
                + "ifnull(S.OnhandQty,0) AS OnhandQty "
                + "FROM Item "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0 "
                + "AND Item.Approved = 1";
        if ("-2".equals(iClass)) {
            if (!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(iCategoryCode));
            }
        } else {
            if ("-2".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(String.valueOf(iClass));
            } else if ("-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            }
        }

        Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Log.i("getItemCodeOB3", Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;

    }

    /**
     * All approved, non-case items, with 0 for items lacking a stock row. There is no van filter,
     * so an item appears once per matching stock row.
     */
    public Cursor getItemCodeOB() {

        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10 ,"
                + "ifnull(S.OnhandQty,0) AS OnhandQty"
                + " FROM Item "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0 "
                + "AND Item.IsCase =0 "
                + "AND Item.Approved = 1 "
                + "ORDER BY Item.ItemCode";

        Cursor c = db.rawQuery(Fav, null);
        return c;

    }

    /**
     * Stock comes from a scalar subquery, so each item appears exactly once. If several stock rows
     * match, SQLite takes the first; if none match, the value is 0. Item codes are compared
     * untrimmed here.
     */
    public Cursor SelectProductAll(String ByVanNo, String ByClass, String ByCategory, String byItemCode) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode and vanno = ?"
                + "), 0) AS OnhandQty FROM Item i  WHERE i.IsCancel = 0";
        args.add(String.valueOf(ByVanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND i.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav = Fav + " AND i.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(ByCategory)) {
                Fav = Fav + " AND i.ClassCode = ? AND i.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav = Fav + " AND i.ClassCode = ? AND i.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav = Fav + " AND i.Approved = 1 ORDER BY i.ItemCode";

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;

    }

/**
 * Builds and runs SQLite queries and returns the cursors open. The caller owns each cursor and
 * must close it.
 */


	public Cursor SelectProductAll_Search_Request(String ByVanNo, String ByClass, String ByCategory, String byItemCode) {
		// ItemCode is aliased as _id because Android's CursorAdapter requires a column of that
		// name.
		String Fav = " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ";
		Fav += " ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode and vanno = ?), 0) AS OnhandQty ";
		Fav += " FROM Item i ";

		Fav += " WHERE i.IsCancel = 0 AND i.Approved = 1 ";
		// Prefix match on code or description. Any '%' or '_' typed by the user acts as a
		// wildcard.
		Fav += " AND (i.ItemCode Like(? || '%')";
		Fav += " OR i.ItemDesc Like(? || '%')) ";
		Fav += " ORDER BY i.ClassCode,i.CategoryCode,i.ItemCode";

		// ByVanNo must come first because its placeholder sits in the select-list subquery, which
		// precedes the two LIKE placeholders in the SQL text.
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByVanNo), String.valueOf(byItemCode), String.valueOf(byItemCode) });
		return c;
	}
	public Cursor SelectProductAll_Search(String ByVanNo, String ByClass, String ByCategory, String byItemCode) {
		String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ";
		Fav += " ,ifnull(S.OnhandQty, 0) AS OnhandQty ";
		// No van is given in the join, so an item returns one row for each van holding it. An item
		// with no stock row gets 0.
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		Fav += " WHERE Item.IsCancel = 0 AND Item.Approved = 1 ";
		Fav += " AND (Item.ItemCode Like(? || '%')";
		Fav += " OR Item.ItemDesc Like(? || '%')) ";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(byItemCode), String.valueOf(byItemCode) });
		return c;
	}
	public Cursor SelectProductAll_SearchBarcode(String ByClass, String ByCategory, String byItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase ";
		Fav += " ,UI.Barcode ";
		Fav += " ,S.OnhandQty ";
		// RTRIM makes codes match despite trailing spaces. An item appears once for each
		// UnitOfItem row.
		Fav += " FROM Item INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) ";
		Fav += " LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		String[] args = null;
		Fav += " WHERE Item.IsCancel = 0";
		// An empty byItemCode leaves args null and returns every approved item. A null byItemCode
		// throws here.
		if (byItemCode.length() > 0) {
			Fav += "  AND UI.Barcode = ?";
			args = new String[] { byItemCode };
		}

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public Cursor SelectStockOnVan(String ByClass, String ByCategory, String iVanNo) {
		String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty ";
		// The amount columns are fixed at 0.00 in the query.
		Fav += " ,0.00 AS OnhandAmount,0.00 AS DamageAmount ";
		Fav += " ,Item.ItemDesc ";
		Fav += " ,Item.ClassCode,Item.CategoryCode ";
		Fav += " FROM StockOnVan S ";
		Fav += " INNER JOIN Item ON S.ItemCode = Item.ItemCode";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE S.VanNo = ?";
		args.add(String.valueOf(iVanNo));

		// When ByClass is "-2", a ByCategory of "-2" or "-1" adds no category filter.
		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ?";
				args.add(String.valueOf(ByClass));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// Only rows with stock on hand or damaged stock are listed.
		Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0)";

		Fav += " ORDER BY S.VanNo,S.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}	
	public Cursor SelectStockOnVan_NEW(String ByClass, String ByCategory, String iVanNo) {
		String Fav = "SELECT S.ItemCode AS _id, S.ItemCode,Item.ItemDesc,S.OnhandQty,S.DamageQty ";
		Fav += " FROM StockOnVan S ";
		Fav += " INNER JOIN Item ON S.ItemCode = Item.ItemCode";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE S.VanNo = ?";
		args.add(String.valueOf(iVanNo));

		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ?";
				args.add(String.valueOf(ByClass));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// Uses "<> 0", so rows with negative on-hand quantity are also listed.
		Fav += " AND (S.OnhandQty <> 0 OR S.DamageQty > 0)";

		Fav += " ORDER BY S.VanNo,S.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	public Cursor SelectProduct(String ByClass, String ByCategory, String iItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode ";
		Fav += " ,S.OnhandQty ";
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			// Substring match on either column. The same text is bound twice, once per
			// placeholder.
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// NULL from a missing stock row fails "> 0", so items without a StockOnVan row are
		// excluded despite the outer join.
		Fav += " AND (S.OnhandQty > 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	public Cursor SelectProduct_NEW(String ByClass, String ByCategory, String iItemCode) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ";
		Fav += " ,S.OnhandQty ";
		// The van filter is in the ON clause, so its argument is added before any WHERE argument;
		// the rest of the list must keep the text order of the placeholders.
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = ? ";
		// Every placeholder is bound through String.valueOf, so a null value binds as the text
		// "null".
		args.add(String.valueOf(Sales.VanNo));

		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		if ("-2".equals(ByClass)) {
			if ("-2".equals(ByCategory) || "-1".equals(ByCategory)) {
			} else {
				Fav += " AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByCategory));
			}
		} else {
			if ("-2".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ?";
				args.add(String.valueOf(ByClass));
			} else if ("-1".equals(ByCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(String.valueOf(ByClass));
				args.add(String.valueOf(ByCategory));
			}
		}

		// A NULL quantity from an item with no stock row for this van fails this test, so those
		// items are dropped. Negative quantities pass, unlike the "> 0" test in SelectProduct.
		Fav += " AND (S.OnhandQty <> 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";
		
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	public Cursor SelectProductSearch(String ByClass, String ByCategory, String iItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode ";
		Fav += " ,S.OnhandQty ";
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode ";

		ArrayList<String> args = new ArrayList<String>();
		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		Fav += " AND (S.OnhandQty > 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	public Cursor SelectProductSearch_NEW(String ByClass, String ByCategory, String iItemCode) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ";
		Fav += " ,S.OnhandQty ";
		Fav += " FROM Item LEFT OUTER JOIN StockOnVan S ON Item.ItemCode = S.ItemCode AND S.VanNo = ? ";
		args.add(String.valueOf(Sales.VanNo));

		Fav += " WHERE Item.IsCancel = 0";

		if (iItemCode.length() > 0) {
			Fav += " AND (Item.ItemCode Like('%' || ? || '%')";
			Fav += " OR Item.ItemDesc Like('%' || ? || '%'))";
			args.add(iItemCode);
			args.add(iItemCode);
		}

		Fav += " AND (S.OnhandQty <> 0)";

		Fav += " AND Item.Approved = 1 ";
		Fav += " ORDER BY Item.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	public Cursor SelectSalesTarget(String ByYearMonth, String ByType, String iSalesNo) {
		String Fav = "SELECT SalesNo,YearMonth,TargetType,TargetCode,TargetQty,TargetUnit,TargetUnitFactor ";
		Fav += " ,ActualQty,ActualUnit,ActualUnitFactor,TargetAmt,ActualAmt,TargetPoint,ActualPoint ";
		Fav += " FROM Target WHERE SalesNo = ? AND YearMonth = ? AND TargetType = ?";
		Fav += " ORDER BY YearMonth,TargetType,TargetCode";
		// The argument order follows the WHERE clause (sales, month, type), not the parameter
		// order.
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iSalesNo), String.valueOf(ByYearMonth), String.valueOf(ByType) });
		return c;
	}

	public Cursor Select_PromTargetSales(String ByYearMonth, String iSalesNo) {
		String Fav = " SELECT T.ItemCode,T.ActualAmt ";
		Fav += " ,Item.ItemDesc ";
		Fav += " FROM PromTargetSales T ";
		Fav += " LEFT OUTER JOIN Item ON T.ItemCode = Item.ItemCode ";
		// ByYearMonth is matched against TargetCode. The outer join leaves ItemDesc NULL for codes
		// with no Item row.
		Fav += " WHERE T.TargetCode = ? AND T.SalesNo = ?";
		Fav += " ORDER BY T.TargetCode,T.SalesNo,T.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByYearMonth), String.valueOf(iSalesNo) });
		return c;
	}

	//  ======================== Sales report by item (TWL layout) ====================
	public Cursor Select_SalesReport_TWL_IncludeFreeItem_(String iClassCode, String iFromDate, String iToDate) {
		// Placeholders appear in the order orders, class, refunds, class, then order dates in the
		// subquery. Every args.add follows the SQL text in that order.
		ArrayList<String> args = new ArrayList<String>();
		//--  Order
		String Fav = " SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty ";
		// Net of the four per-line discounts. For example, 100 - 5 - 3 - 2 - 1 gives 89.
		Fav += " ,SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount ";
		Fav += " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ";
		// An empty DisplayQty is selected so both UNION branches have the same column count.
		Fav += " ,'' AS DisplayQty";
		Fav += " FROM OrderDetail D";
		// BETWEEN includes both the from and to dates.
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'";
		Fav += " AND H.OrderDate BETWEEN ? AND ?";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		// VS orders count only in status P or R. OB orders count in any status except C.
		Fav += " AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))";
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND Item.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		Fav += " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		Fav += " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		Fav += " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";
		Fav += " UNION";
		//--  Refund
		Fav += " SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty,SUM(-D.NetAmount) AS NetAmount ";
		Fav += " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName ";
		Fav += " ,'' AS DisplayQty";
		Fav += " FROM RefundDetail D";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundDate BETWEEN ? AND ?  AND H.RefundStatus <> 'C'";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		Fav += " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND Item.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		// Refunded items that were not ordered in the period
		Fav += " AND D.ItemCode NOT IN (";
		Fav += " SELECT DISTINCT OD.ItemCode";
		Fav += " FROM OrderDetail OD";
		Fav += " INNER JOIN OrderHeader OH ON OD.OrderNo = OH.OrderNo AND OH.OrderStatus <> 'C'";
		Fav += " AND OH.OrderDate BETWEEN ? AND ?";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%'))";
		Fav += " ) GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";

		Log.i("byDD", "Select_SalesReport_TWL_IncludeFreeItem=" + Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));

		return c;
	}
	
	
	public Cursor Select_SalesReport_TWL_IncludeFreeItem(String iClassCode, String iFromDate, String iToDate, String iVanNo) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc  ";
		Fav += " ,i.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName  ";
		
		// SUM over no matching rows gives NULL. An item that was only refunded has a NULL
		// OrderQty, and a NULL OrderNet.
		Fav += " ,(select sum(OrderQty) from OrderDetail D ";
		// Each of the four correlated subqueries needs its own from-date, to-date and van
		// arguments. That gives 12 arguments before the IN lists and 18 before the class filter.
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderQty ";
		
		Fav += " ,(select sum(RefundQty) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundQty ";
		

		Fav += " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D ";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderNet ";
		
		// Refund net subtracts only AvgDiscPerAmt and AvgDiscbaht, unlike the four discounts used
		// for orders. RefundQty is summed as positive here.
		Fav += " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundNet ";

		Fav += " FROM Item i";
		Fav += " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON i.ClassCode = Class.ClassCode ";
		
		Fav += " WHERE (i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from OrderDetail D";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " ) ";
		Fav += "  OR i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from RefundDetail D";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') AND H.VanNo = ? ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		args.add(String.valueOf(iVanNo));
		Fav += " )) ";

		// This filter is appended after the closing parenthesis, so it is ANDed with both IN lists
		// together.
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		
		Log.i("byDD", "Select_SalesReport_TWL_IncludeFreeItem=" + Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));

		return c;
	}
	
	/**
	 * Same as Select_SalesReport_TWL_IncludeFreeItem but without the van filter, so each subquery
	 * binds only the two dates.
	 */
	public Cursor Select_SalesReport_TWL_IncludeFreeItem_20170704(String iClassCode, String iFromDate, String iToDate) {
		ArrayList<String> args = new ArrayList<String>();
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc  ";
		Fav += " ,i.ClassCode as ClassCode,Class.ClassName as ClassName ";
		Fav += " ,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName  ";
		
		Fav += " ,(select sum(OrderQty) from OrderDetail D ";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderQty ";
		
		Fav += " ,(select sum(RefundQty) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundQty ";
		

		Fav += " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D ";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS OrderNet ";
		
		Fav += " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D ";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R') ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " where D.ItemCode = i.ItemCode) AS RefundNet ";

		Fav += " FROM Item i";
		Fav += " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode";
		Fav += " INNER JOIN Class ON i.ClassCode = Class.ClassCode ";
		
		Fav += " WHERE (i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from OrderDetail D";
		Fav += " INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ? AND H.OrderStatus IN ('P','R')  ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " ) ";
		Fav += "  OR i.ItemCode IN ( ";
		Fav += " select Distinct(ItemCode) from RefundDetail D";
		Fav += " INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ? AND H.Refundstatus IN ('P','R')  ";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		Fav += " )) ";

		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav += " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
		
		Log.i("byDD", "Select_SalesReport_TWL_IncludeFreeItem=" + Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));

		return c;
	}
	



	public Cursor Select_SalesReport_TWL_ExcludeFreeItem(String iClassCode,
			String iFromDate, String iToDate, String iVanNo) {
		// An item is listed if the van has a non-free order line or a refund line with Amount
		// above zero in the range. SUM over no rows gives NULL, so an item with only refunds
		// returns NULL OrderQty and OrderNet, and one with only orders returns NULL RefundQty and
		// RefundNet.
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc "
				+ " ,i.ClassCode as ClassCode,Class.ClassName as ClassName,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName "
				+ " ,(select sum(OrderQty) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderQty "
				+ " ,(select sum(RefundQty) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode  and D.Amount > 0) AS RefundQty "
				+ " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht)"
				+ " from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderNet "
				+ " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht)"
				+ " from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') AND H.VanNo = ?"
				+ " where D.ItemCode = i.ItemCode and D.Amount > 0) AS RefundNet "
				+ " FROM Item i"
				+ " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode"
				+ " INNER JOIN Class ON i.ClassCode = Class.ClassCode "
				+ " WHERE (i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') AND H.VanNo = ?"
				+ " and D.IsFree = 0 "
				+ " )  "
				+ " OR i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') AND H.VanNo = ?"
				+ " and D.Amount > 0 "
				+ " )"
				+ ")"
				+ " ";

		// The placeholders bind by position. Each of the six subqueries takes from-date, to-date
		// and van in that order, so this loop gives 18 values. A new subquery must add its own
		// triple at the matching place.
		List<String> args = new ArrayList<String>();
		// Each of the six subqueries filters by the date range and the van
		for (int n = 0; n < 6; n++) {
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
			args.add(String.valueOf(iVanNo));
		}

		// Class codes "-1" and "-2" skip the class filter. The clause is added after the closing
		// parenthesis of the WHERE group, so it narrows both the order and the refund branch, and
		// its value must be the last argument.
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav = Fav + " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}

		// The caller owns the returned cursor and must close it.
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;

	}

	public Cursor Select_SalesReport_TWL_ExcludeFreeItem_20170704(
			String iClassCode, String iFromDate, String iToDate) {
	    // This is the same report across all vans. Here the refund subqueries have no Amount
	    // filter, so every refund line counts.
	    String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc "
				+ " ,i.ClassCode as ClassCode,Class.ClassName as ClassName,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName "
				+ " ,(select sum(OrderQty) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderQty "
				+ " ,(select sum(RefundQty) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') where D.ItemCode = i.ItemCode) AS RefundQty "
				+ " ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht)"
				+ " from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderNet "
				+ " ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht)"
				+ " from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') where D.ItemCode = i.ItemCode) AS RefundNet "
				+ " FROM Item i"
				+ " INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode"
				+ " INNER JOIN Class ON i.ClassCode = Class.ClassCode "
				+ " WHERE (i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
				+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
				+ " AND H.OrderStatus IN ('P','R') and D.IsFree = 0 "
				+ " )  "
				+ " OR i.ItemCode IN ( "
				+ " select Distinct(ItemCode) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
				+ " AND H.RefundStatus <> 'C' AND H.RefundDate BETWEEN ? AND ?"
				+ " AND H.Refundstatus IN ('P','R') "
				+ " )"
				+ ")"
				+ " ";

		// Six subqueries with two placeholders each give 12 values, and the optional class code
		// comes last.
		List<String> args = new ArrayList<String>();
		// Each of the six subqueries filters by the date range
		for (int n = 0; n < 6; n++) {
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
		}
	
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav = Fav + " AND i.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	// Report TWL Exclude Free Item
	public Cursor Select_SalesReport_TWL_ExcludeFreeItem_(String iClassCode, String iFromDate, String iToDate) {
		List<String> args = new ArrayList<String>();
		// Order lines count as positive. The UNION branch adds refunds with quantity and amount
		// negated, and only for items with no qualifying order line in the range. A refund of 3
		// units worth 150 shows as OrderQty -3 and NetAmount -150. VS% orders need status P or R,
		// while OB% orders count in any status but C.
		String Fav = "SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty"
			+ " ,SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount"
			+ " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName"
			+ " ,'' AS DisplayQty"
			+ " FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo"
			+ " AND H.OrderStatus <> 'C' AND H.OrderDate BETWEEN ? AND ?"
			+ " AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))"
			+ " AND D.IsFree = 0 ";
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
			if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
				Fav = Fav + " AND Item.ClassCode = ?";
				args.add(String.valueOf(iClassCode));
			}
			Fav = Fav	+ " INNER JOIN Item ON D.ItemCode = Item.ItemCode"
			+ " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode"
			+ " INNER JOIN Class ON Item.ClassCode = Class.ClassCode "
			+ " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
			+ " UNION"
			+ " SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty"
			+ ",SUM(-D.NetAmount) AS NetAmount"
			+ " ,Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName"
			+ " ,'' AS DisplayQty"
			+ " FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo"
			+ " AND H.RefundDate BETWEEN ? AND ?"
			+ " "
			+ " AND H.RefundStatus <> 'C'"
			+ " INNER JOIN Item ON D.ItemCode = Item.ItemCode"
			+ " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode"
			+ " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
			// Placeholders bind in the order they appear in the final string, so each add must
			// follow the fragment holding its placeholder: from, to, optional class, from, to,
			// optional class, then from, to for the NOT IN subquery.
			args.add(String.valueOf(iFromDate));
			args.add(String.valueOf(iToDate));
				if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
					Fav = Fav + " AND Item.ClassCode = ?";
					args.add(String.valueOf(iClassCode));
				}
				Fav = Fav + " AND D.ItemCode NOT IN (" 
				+ " SELECT DISTINCT OD.ItemCode FROM OrderDetail OD INNER JOIN OrderHeader OH ON OD.OrderNo = OH.OrderNo"
			+ " AND OH.OrderStatus <> 'C' AND OH.OrderDate BETWEEN ? AND ?"
			+ " AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%'))"
			+ " AND OD.IsFree = 0"
			+ " )"
			+ " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";
				args.add(String.valueOf(iFromDate));
				args.add(String.valueOf(iToDate));
		
		Log.i("byDD", "Select_SalesReport_TWL_ExcludeFreeItem="+Fav);
		
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}
	
	// Report TWL transfers
	public Cursor Select_TransferReport_TWL(String iClassCode, String iFromDate, String iToDate) {
		List<String> args = new ArrayList<String>();
		// Only transfer documents of type '1' with status F or R count. Lines match the header on
		// both DocNo and TransacType, so lines of another type that share a document number are
		// not mixed in.
		String Fav = " SELECT D.ItemCode"
				+ " ,SUM(D.Qty) AS Qty"
				+ " ,Item.ItemDesc"
				+ " ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
				+ " ,SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount"
				+ " ,'' AS DisplayQty"
				+ " FROM Transac_Detail D INNER JOIN Transac_Header H ON D.DocNo = H.DocNo"
				+ " AND D.TransacType = H.TransacType AND H.DocStatus IN ('F','R')"
				+ " AND H.DocDate BETWEEN ? AND ?"
				+ " AND H.TransacType IN ('1')"
				+ " INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode"
				+ " INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		args.add(String.valueOf(iFromDate));
		args.add(String.valueOf(iToDate));
		
		// The class condition lands in the ON clause of the inner Class join, which still drops
		// other classes. It must be added before the GROUP BY that follows.
		if (!"-2".equals(iClassCode) && !"-1".equals(iClassCode)) {
			Fav = Fav + " AND Item.ClassCode = ?";
			args.add(String.valueOf(iClassCode));
		}
				
		Fav = Fav + " GROUP BY D.ItemCode,Item.ItemDesc"
				+ " ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
				+ " ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";

		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	}

	// Select Unit
	public static Cursor getUnitOfItem(String iItemCode) {
		String Fav = ""
				+ "\tSELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ?"
				+ " ORDER BY UOI.UnitFactor DESC";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	/**
	 * Only units with UnitStatus '2' are returned. The cursor may hold no row or several, so
	 * callers must handle both.
	 */
	public static Cursor Get_UnitCode_Default(String iItemCode) {
		String Fav = " SELECT DISTINCT UnitCode"
				+ " FROM UnitOfItem"
				+ " WHERE ItemCode = ?"
				+ " AND UnitStatus = '2'";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor Get_UnitCode_DefaultBarcode(String iBarcode) {
		String Fav = " SELECT DISTINCT UnitCode"
				+ " FROM UnitOfItem"
				+ " WHERE Barcode = ?"
				+ " AND UnitStatus = '2'";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iBarcode) });
		return c;
	}

	public static Cursor Get_UnitCode(String iOrderNo, String iItemCode, Short iSeq) {
		String Fav = " SELECT DISTINCT UnitCode" + " FROM OrderDetail"
				+ " WHERE OrderNo = ? AND Seq = ?" + " AND ItemCode = ?";

		// String.valueOf turns a null argument into the text "null", so a null never binds as SQL
		// NULL. It matches only a column holding that text.
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iOrderNo), String.valueOf(iSeq),
				String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor Get_PromGroupDesc(String _groupcode) {
		String Fav = " SELECT GroupDesc FROM PromGroup WHERE GroupCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(_groupcode) });
		return c;
	}

	// Select Unit Order
	public Cursor getUnitName(String iPriceListNo, String iItemCode) {

		// RTRIM on both sides lets codes stored with trailing spaces match. The price-list join
		// adds no column and no filter, but the unit row repeats once for each matching price-list
		// row.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iItemCode) });
		return c;
	}

	// Select Unit Order
	public  Cursor getUnitNameBarcode(String iPriceListNo, String iBarcode) {

		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.Barcode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iBarcode) });
		return c;
	}

	// Select Unit Order
	public  Cursor getUnitNameBarcode(String iBarcode) {

		// With no PriceListNo condition, a unit row repeats once for every price-list row of that
		// item and unit, or appears once if there are none.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " WHERE RTRIM(UI.Barcode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iBarcode) });
		return c;
	}
	// Select Unit Order
	public Cursor getUnitName_All( String iItemCode) {

		// There is no UnitStatus filter, so units of every status are returned.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor Select_UnitOfItem_Order(final String iPriceListNo, final String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitStatus) IN('1','2')"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iItemCode) });
		return c;
	}
	public static Cursor Select_UnitOfItem_All(final String iItemCode){
		
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	// Select Unit Order
	public static Cursor getUnitofItem(String iPriceListNo, String iItemCode, String iUnitCode) {

		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitCode) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(iItemCode),
				String.valueOf(iUnitCode) });
		Log.i("byDD", "getUnitofItem" + Fav);
		return c;
	}

	/**
	 * Without a price list, each unit row repeats once per price-list row for that item and unit.
	 */
	public static Cursor getUnitofItem(String iItemCode, String iUnitCode) {

		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName"
				+ " FROM UnitOfItem UI"
				+ " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)"
				+ " WHERE RTRIM(UI.ItemCode) = ?"
				+ " AND RTRIM(UI.UnitCode) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return c;
	}
	public static Cursor getSales(String iSalesNo)
	{
		String Fav = " SELECT SalesNo,SalesName,Passwd,CompanyID,PaymentCode,SupNo,VanNo,WhsCode,OrderType"
				   + " ,OrderFormat,OrderNo,RefundFormat,RefundNo,ReqFormat,ReqNo,CountFormat,CountNo"
				   + " ,RewardFormat,RewardNo,PaymentFormat,PaymentNo"
				   + " ,POrderFormat,POrderNo"
				   + " ,BuyBottleFormat,BuyBottleNo"
				   + " ,CaseInsuranceFormat,CaseInsuranceNo,CaseRefundFormat,CaseRefundNo"
				   + " ,TempInvFormat,TempInvNo"
				   + " ,TransferFormat,TransferNo"
				   + " ,CustStockFormat,CustStockNo"
				   + " ,SurveyFormat,SurveyNo"
				   + " ,ItemDisc,GroupDisc,CustDisc,ShopTypeDisc"
		   		   + " ,UseGPS"
		   		   + " ,BranchCode,PrefixCode";
		// Only the stored SalesNo is trimmed, so trailing spaces in the argument still prevent a
		// match.
		Fav += " FROM Sales WHERE RTRIM(SalesNo) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iSalesNo) });
		return c;		
	}

/**
 * Query helpers that run SQL against the shared database handle and return
 * the resulting cursor. Caller-supplied values are passed as bound arguments.
 */


	/**
	 * The cursor's column positions follow this select list. Inserting or reordering columns
	 * shifts the index of every later column.
	 */
	public static Cursor getSales(){  
		String sql = "";
		sql = sql + " SELECT SalesNo,SalesName,Passwd,CompanyID,PaymentCode,SupNo,VanNo,WhsCode,OrderType ";
		sql = sql + ",OrderFormat,OrderNo,RefundFormat,RefundNo,ReqFormat,ReqNo,CountFormat,CountNo ";
		sql = sql + ",RewardFormat,RewardNo,PaymentFormat,PaymentNo ";
		sql = sql + ",POrderFormat,POrderNo ";
		sql = sql + ",BuyBottleFormat,BuyBottleNo ";
		sql = sql + ",CaseInsuranceFormat,CaseInsuranceNo,CaseRefundFormat,CaseRefundNo ";
		sql = sql + ",TempInvFormat,TempInvNo ";
		sql = sql + ",TransferFormat,TransferNo ";
		sql = sql + ",CustStockFormat,CustStockNo ";
		sql = sql + ",SurveyFormat,SurveyNo ";
		sql = sql + ",ItemDisc,GroupDisc,CustDisc,ShopTypeDisc ";
		sql = sql + ",UseGPS ";
		sql = sql + ",BranchCode,PrefixCode";
		sql = sql + " FROM Sales";

		Cursor c;
		c = db.rawQuery(sql,null);
		return c;  
	}

	/**
	 * Bind values follow the placeholder order (PlanDate, CustNo, SalesNo), not the parameter
	 * order. Keep the two lists aligned when editing either one.
	 */
	public static Cursor GetSalePlan(String iPlanDate,String SalesNo,String CustNo) {
		String sql = " SELECT * FROM SalesPlan ";
		sql  = sql + " WHERE PlanDate = ?";
		sql  = sql + " AND CustNo = ?";
		sql  = sql + " AND SalesNo= ?";

		Cursor c;
		// String.valueOf turns a null argument into the text "null". A null argument therefore
		// matches no row instead of failing.
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo) });
		return c; 
	}

	public static Cursor GetSalePlan(String iPlanDate,String SalesNo,String CustNo,String iVisitDate) {
		String sql = " SELECT * FROM SalesPlan ";
		sql  = sql + " WHERE PlanDate = ?";
		sql  = sql + " AND CustNo = ?";
		sql  = sql + " AND SalesNo= ?";
		sql  = sql + " AND VisitDate= ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo),
				String.valueOf(iVisitDate) });
		return c; 
	}

	/**
	 * The bind array follows the placeholder order, so CustOneTime_DocNo comes before iVisitDate
	 * even though the parameters list them the other way round.
	 */
	public static Cursor GetSalePlan_NewCustomer(String iPlanDate,String SalesNo,String CustNo,String iVisitDate,String CustOneTime_DocNo) {
		String sql = " SELECT * FROM SalesPlan ";
		sql  = sql + " WHERE PlanDate = ?";
		sql  = sql + " AND CustNo = ?";
		sql  = sql + " AND SalesNo= ?";
		sql  = sql + " AND CustOneTime_DocNo= ?";
		sql  = sql + " AND VisitDate= ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo),
				String.valueOf(CustOneTime_DocNo), String.valueOf(iVisitDate) });
		return c; 
	}

	/**
	 * RTRIM applies to the stored column only, so stored IDs with trailing spaces still match. The
	 * argument itself is not trimmed.
	 */
	public static Cursor Get_Company(String iCompanyID) {
		String sql = " SELECT CompanyID,CompanyName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Company ";
		sql  = sql + " WHERE RTRIM(CompanyID) = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCompanyID) });
		return c; 
	}

	/**
	 * RTRIM applies to the stored BranchCode only, so padded stored values still match. The
	 * argument must carry no trailing spaces.
	 */
	public static Cursor Get_Branch(String iBranchCode) {
		String sql = " SELECT BranchCode,BranchName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Branch ";
		sql  = sql + " WHERE RTRIM(BranchCode) = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iBranchCode) });
		return c; 
	}

	public static Cursor GetRouteSync() {
		String sql = " SELECT RouteSync,Port,IPAddress1,IPAddress2,IPSync ,PrinterType,PrinterPort FROM tblRouteSync ";

		Cursor c;
		c = db.rawQuery(sql,null);
		return c; 
	}

	/**
	 * HasStock and iFree are unboxed, so passing a null Boolean throws NullPointerException. When
	 * the query throws, the exception is swallowed and null is returned, so callers must check for
	 * null.
	 */
	public static Cursor getProductSKU(String iItemCode,Boolean HasStock,Boolean iFree){  
		String sql = "";
		if (HasStock) {
			sql = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode";
			sql = sql + ",Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName";
			sql = sql + ",Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode ";
			sql = sql + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 ";
			sql = sql + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 ";
			// ifnull reports 0 for items without a StockOnVan row, rather than NULL.
			sql = sql + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty ";
			sql = sql + ",Item.Mix,Item.IsCase,Item.NoDisc ";
			sql = sql + "FROM Item ";
			sql = sql + "LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode ";
			sql = sql + "WHERE Item.ItemCode = ?";
			sql = sql + " AND Item.IsCancel = 0";
			// A NULL OnhandQty fails the <> 0 test, so this line also drops items that have no
			// StockOnVan row. With stock the join therefore behaves like an inner join.
			sql = sql + " AND StockOnVan.OnhandQty <> 0";
			// The Factor10 filter is applied only in the stock branch. When HasStock is false,
			// iFree has no effect.
			if (iFree) {
				sql = sql + "  AND Item.Factor10 = 1";
			}
			sql = sql + " AND Item.Approved = 1";
			sql = sql + " ORDER BY Item.ItemCode";
		} else {
			sql = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode";
			sql = sql + ",Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName";
			sql = sql + ",Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode ";
			sql = sql + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 ";
			sql = sql + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 ";
			sql = sql + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty ";
			sql = sql + ",Item.Mix,Item.IsCase,Item.NoDisc ";
			sql = sql + "FROM Item ";
			sql = sql + "LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode ";
			sql = sql + "WHERE Item.ItemCode = ?";
			sql = sql + " AND Item.IsCancel = 0";
			sql = sql + " And Item.Approved = 1";
			sql = sql + " ORDER BY Item.ItemCode";
		}
				
		Cursor c = null;

		try{
			c = db.rawQuery(sql,new String[]{ String.valueOf(iItemCode) });
		}catch(Exception ex){
			
		}

		return c;  
	}

	public static Cursor getOrderHeaderByOrderNo(String iOrderNo){
		String sql  = " SELECT * FROM OrderHeader";
		sql  = sql + " WHERE OrderNo = ?";
		sql  = sql + " ORDER BY OrderNo";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c;
	}

	/**
	 * Each count number appears once, with the highest first under text or numeric ordering of
	 * CountNo.
	 */
	public static Cursor GetCountNo() {
		String sql = " SELECT DISTINCT(CountNo) FROM CountStkHeader";
		sql  = sql + " ORDER BY CountNo DESC";
		Cursor c;
		c = db.rawQuery(sql,null);
		return c; 
		}

	/**
	 * An aggregate without GROUP BY always returns exactly one row. When nothing matches,
	 * MaxOrderNo is NULL rather than the cursor being empty.
	 */
	public static Cursor GetMaxOrderNo(String iUseFormat) {
		String sql = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H";
		// The inner join skips orders whose CustNo has no Customer row, so their numbers never
		// count toward the maximum.
		sql  = sql + " INNER JOIN Customer C ON H.CustNo = C.CustNo";
		sql  = sql + " WHERE H.OrderType LIKE('VS%')";
		// This is a prefix match, so a format of "VS01" matches "VS01..." numbers only. SQLite
		// LIKE ignores ASCII case, and any % or _ in the format acts as a wildcard.
		sql  = sql + " AND H.OrderNo LIKE(? || '%')";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iUseFormat) });
		return c; 
		}

	/**
	 * Unlike GetMaxOrderNo, this applies no format prefix. It only considers VS orders of
	 * customers whose PayType is 'CR'.
	 */
	public static Cursor GetMaxTempInvNo() {
		String sql = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H";
		sql  = sql + " INNER JOIN Customer C ON H.CustNo = C.CustNo";
		sql  = sql + " WHERE H.OrderType LIKE('VS%')";
		sql  = sql + " AND C.PayType ='CR'";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 
	}

	public static Cursor GetMaxPreOrderNo() {
		String sql = " SELECT MAX(OrderNo) AS MaxOrderNo FROM OrderHeader";
		sql  = sql + " WHERE OrderType = 'OB'";

		Cursor c;
		c = db.rawQuery(sql,null);
		return c; 
	}

	public static Cursor GetMaxPaymentNo() {
		String sql = " SELECT MAX(PaymentNo) AS MaxOrderNo FROM PaymentHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 
		}

	public static Cursor GetMaxReturnNo() {
		String sql = " SELECT MAX(RefundNo) AS MaxRefundNo FROM RefundHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c;
	}

	public static Cursor GetMaxReqNo() {
		String sql = " SELECT MAX(ReqNo) AS MaxOrderNo FROM ReqHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

		}

	public static Cursor GetMaxCountNo() {
		String sql = " SELECT MAX(CountNo) AS MaxOrderNo FROM CountStkHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c;
	}

	public static Cursor GetMaxBuyBottleNo() {
		String sql = " SELECT MAX(DocNo) AS MaxOrderNo FROM BottleHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

	}

	public static Cursor GetMaxCaseInsuranceNo() {
		String sql = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseInsuranceHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

	}

	public static Cursor GetMaxCaseRefundNo() {
		String sql = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseRefundHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

	}

	/**
	 * Only paid lines (IsFree = '0') are returned. Use HasDetailFree to look up free lines.
	 */
	public static Cursor HasDetail(String iOrderNo,String iItemCode,String iUnitCode) {
		String sql = " SELECT * FROM OrderDetail";
		sql  = sql + " WHERE OrderNo = ? ";
		sql  = sql + " AND ItemCode = ? ";
		sql  = sql + " AND UnitCode = ? ";
		sql  = sql + " AND IsFree = '0' ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return c;
	}

	public static Cursor HasVisitDate(String iSalesNo) {
		String sql = " SELECT * FROM TripSchedule";
		sql  = sql + " WHERE SalesNo = ? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iSalesNo) });
		return c; 
	}

	/**
	 * Only free lines are matched, narrowed further by FlagFree.
	 */
	public static Cursor HasDetailFree(String iOrderNo,String iItemCode,String iUnitCode,String iFlagFree) {
		String sql = " SELECT * FROM OrderDetail";
		sql  = sql + " WHERE OrderNo = ? ";
		sql  = sql + " AND ItemCode = ? ";
		sql  = sql + " AND UnitCode = ? ";
		sql = sql + " AND FlagFree = ? ";
		sql  = sql + " AND IsFree = '1' ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode),
				String.valueOf(iFlagFree) });
		return c; 
		}

	/**
	 * The argument is compared with PaymentNo. The result lists the order headers of every invoice
	 * referenced by that payment.
	 */
	public static Cursor HasOrder(String iPaymentNo) {
		String sql = " SELECT * FROM OrderHeader";
		sql = sql + " WHERE OrderNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail";
		sql  = sql + " WHERE PaymentNo =?)";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPaymentNo) }); 
		return c;
	}

	/**
	 * The argument is compared with PaymentNo. Only refund headers whose RefundNo appears as an
	 * InvNo in that payment are returned.
	 */
	public static Cursor HasReturn(String iPaymentNo) {
		String sql  = " SELECT * FROM RefundHeader";
		sql  = sql + " WHERE RefundNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail";
		sql  = sql + " WHERE PaymentNo =?)";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPaymentNo) });
		return c;
	}

	public static Cursor CheckDetailNoDisc(String iOrderNo) { 
		String sql = " SELECT * FROM OrderDetail D";
		sql = sql + " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		sql = sql + " WHERE D.OrderNo = ?";
		sql  = sql + " AND D.IsFree = 0";
		sql  = sql + " AND Item.NoDisc = 1";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
		}

	public static Cursor CheckCountStock() { 
		String sql = " SELECT * FROM CountStkHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c;  
		}

	public static Cursor HasDetail(String iOrderNo) {
		String sql = " SELECT * FROM OrderDetail";
		sql  = sql + " WHERE OrderNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c;
	}

	/**
	 * COUNT always returns one row. A value of 0 means no paid line of the order is a NoDisc item.
	 */
	public static Cursor Exist_Detail_NoDisc(String iOrderNo) {
		String sql = " SELECT COUNT(D.ItemCode) FROM OrderDetail D ";
		sql  = sql + " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		sql  = sql + " WHERE OrderNo = ?";
		sql  = sql + " AND D.IsFree = 0";
		sql  = sql + " AND Item.NoDisc = 1";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c;
	}
	
	public static Cursor Get_PromGroup_AllItem(String iGroupCode) {
		String sql = " SELECT * FROM PromGroup";
		sql  = sql + " WHERE GroupCode = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iGroupCode) }); 
		return c;
	}
	
	public static Cursor ReqHasDetail(String iReqNo) {
		String sql = " SELECT * FROM ReqDetail";
		sql  = sql + " WHERE ReqNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo) }); 
		return c; 
	}

	public static Cursor ReqHasDetail(String iReqNo,String iItemCode,String iUnitCode) {
		String sql = " SELECT * FROM ReqDetail";
		sql  = sql + " WHERE ReqNo = ? ";
		sql  = sql + " AND ItemCode = ? ";
		sql  = sql + " AND RequestUnitCode = ? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return c; 
	}

	public static Cursor CountStockHasDetail(String iCountNo) {
		String sql = " SELECT * FROM CountStkDetail";
		sql  = sql + " WHERE CountNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCountNo) }); 
		return c;
	}

	public static Cursor HasSurveyTransDetail(String iSurveyNo) {
		String  sql = " SELECT * FROM SurveyTransDetail";
		sql  = sql + " WHERE SurveyNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iSurveyNo) }); 
		return c; 
	}

	/**
	 * The argument is matched against CountNo in CustStockDetail.
	 */
	public static Cursor HasCallCardTransDetail(String iCallCardNo) {
		String sql = " SELECT * FROM CustStockDetail";
		sql  = sql + " WHERE CountNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCallCardNo) });
		return c;
	}

	/**
	 * MAX(Seq) is NULL for an order with no detail lines. GetCountSeqOrder returns 0 in that case.
	 */
	public static Cursor GetMaxSeqOrder(String iOrderNo) {
		String sql = " SELECT MAX(Seq) AS SQ FROM OrderDetail";
		sql = sql + " WHERE OrderNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	/**
	 * COUNT always yields one row. The result is 0 when the order has no lines.
	 */
	public static Cursor GetCountSeqOrder(String iOrderNo) {
		String sql = " SELECT Count(*) AS SQ FROM OrderDetail";
		sql = sql + " WHERE OrderNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 

	}

	public static Cursor GetCountSeqReq(String iReqNo) {
		String sql = " SELECT Count(*) AS SQ FROM ReqDetail";
		sql  = sql + " WHERE ReqNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo) }); 
		return c; 

	}

	/**
	 * ORDER BY with LIMIT 1 returns zero rows on an empty table. The GetMax methods instead return
	 * one row holding NULL, so callers must handle both shapes.
	 */
	public static Cursor GetLastCaseInsuranceNo() {
		String sql = " SELECT DocNo FROM CaseInsuranceHeader";
		sql = sql + " ORDER BY DocNo DESC";
		sql = sql + " LIMIT 1";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 	}

	public static Cursor GetLastCaseRefundNo() {
		String sql = " SELECT DocNo FROM CaseRefundHeader";
		sql = sql + " ORDER BY DocNo DESC";
		sql = sql + " LIMIT 1";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 
	}

	/**
	 * In SQL, if any one term is NULL the whole sum is NULL. Example: 10 + 5 + 0 + 20 + 0 gives a
	 * BillDiscount of 35.
	 */
	public static Cursor Get_Header_BillDiscount(String iOrderNo) {
		//BillDiscount = Header.ShopTypeDisc + Header.CustDisc + Header.DiscPerAmt + Header.DiscBaht + Header.TotalCoupon;
		String sql = " SELECT (ShopTypeDisc + CustDisc + DiscPerAmt + DiscBaht + TotalCoupon) AS BillDiscount FROM OrderHeader";
		sql = sql + " WHERE OrderNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	public static Cursor SelectCaseInsuranceDetail(String iCaseNo) {
		String sql = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount ";
		sql = sql + ",Item.ItemDesc ,Unit.UnitName FROM CaseInsuranceDetail D ";
		sql = sql + "INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		sql = sql + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode ";
		sql = sql + "WHERE D.DocNo = ? ";
		sql = sql + "ORDER BY D.DocNo,D.Seq";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCaseNo) }); 
		return c; 

	}

	public static Cursor SelectCaseRefundDetail(String iCaseNo) {
		String sql = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount ";
		sql = sql + ",Item.ItemDesc ,Unit.UnitName FROM CaseRefundDetail D ";
		sql = sql + "INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		sql = sql + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode ";
		sql = sql + "WHERE D.DocNo = ? ";
		sql = sql + "ORDER BY D.DocNo,D.Seq";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCaseNo) }); 
		return c; 	
		}

	/**
	 * Free lines (IsFree = 0 excluded) are left out. With no paid lines, SUMNetAmount is NULL
	 * rather than 0.
	 */
	public static Cursor GetDetailNetAmount_IV(String iOrderNo) {
		String sql = " SELECT SUM(NetAmount) AS SUMNetAmount FROM OrderDetail ";
		sql = sql + "WHERE OrderNo = ? ";
		sql = sql + "AND IsFree = 0";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
		}

	public static Cursor GetHeaderTotalAfterDisc(String iOrderNo) {
		String sql = "";
		sql  = sql + " SELECT TotalAfterDisc FROM OrderHeader WHERE OrderNo = ?"; 

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
		}

	/**
	 * This is the net amount after the averaged header discounts have been spread per line.
	 * Example: 100 - 2 - 3 - 5 - 0 = 90 for a single line. SUM over no paid lines returns one row
	 * holding NULL.
	 */
	public static Cursor GetDetailNetAmount_EV(String iOrderNo) {
		String sql = "";
		sql = sql + "SELECT SUM(NetAmount - AvgShopTypeDisc - AvgCustDisc - AvgDiscPer - AvgDiscBaht) AS SUMNetAmount FROM OrderDetail ";
		sql = sql + "WHERE OrderNo = ? ";
		sql = sql + "AND IsFree = 0";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	/**
	 * Returns the documents that refer to the given RefNo, highest DocNo first.
	 */
	public static Cursor GetCaseInsuranceNo(String iOrderNo) {
		String sql = " SELECT DISTINCT(DocNo) FROM CaseInsuranceHeader";
		sql = sql + " WHERE RefNo = ?";
		sql = sql + " ORDER BY DocNo DESC";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	public static Cursor GetCaseRefundNo(String iOrderNo) {
		String sql = " SELECT DISTINCT(DocNo) FROM CaseRefundHeader";
		sql = sql + " WHERE RefNo = ?";
		sql = sql + " ORDER BY DocNo DESC";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	/**
	 * No ORDER BY is applied, so row order is unspecified. SelectInvNo returns the same set sorted
	 * by InvNo.
	 */
	public static Cursor SelectInvoice(String iPaymentNo) {
		String sql = " SELECT DISTINCT(InvNo) FROM PaymentDetail";
		sql = sql + " WHERE PaymentNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPaymentNo) }); 
		return c; 
		}

	public static Cursor SelectInvNo(String iPaymentNo) {
		String sql = " SELECT DISTINCT(InvNo) FROM PaymentDetail ";
		sql = sql + "WHERE PaymentNo = ? ";
		sql = sql + "ORDER BY InvNo";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPaymentNo) }); 
		return c; 

	}

	public static Cursor GetSysConf() {
		String sql = " SELECT * FROM SysConf";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 	
	}

	public static Cursor GetCustomer(String iCustNo) {
		String sql = " SELECT * FROM Customer ";
		sql = sql + "WHERE CustNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCustNo) }); 
		return c; 
	}

	/**
	 * iType is compared with DiscPromByItem1. RTRIM lets a space-padded stored CustNo match.
	 */
	public static Cursor GetCustomerPromotion(String iCustNo,String iType) {
		String sql = " SELECT CustNo,DiscSeq,PriceListNo ";
		sql = sql + ",DiscPromByItem1,DiscPromByItem2,DiscPromByItem3 ";
		sql = sql + ",DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3 ";
		sql = sql + ",FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3 ";
		sql = sql + ",FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3 ";
		sql = sql + ",DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3 ";
		sql = sql + ",DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3 ";
		sql = sql + "FROM CustomerPromotion ";
		sql = sql + "WHERE RTRIM(CustNo) = ? ";
		sql = sql + "and DiscPromByItem1 =?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCustNo), String.valueOf(iType) }); 
		return c; 

	}

	public static Cursor GetReqHeader(String iReqNo) {
		String sql = " SELECT * FROM ReqHeader ";
		sql = sql + "WHERE ReqNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo) }); 
		return c; 
	}

	//getSurveyD
	public static Cursor GetSurveyD(String iSetNo,Integer QuesNo) {
		String sql = " SELECT * FROM SurveyMasterDetail ";
		sql = sql + "WHERE SetNo =? ";
		sql = sql + "and QuesNo=" + QuesNo+" ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iSetNo) }); 
		return c; 
	}

	//getSurveyTran
	public static Cursor GetSurveyTran(String SalesNo,String SurveyDate,String CustNo,String SetNo,Integer QuesNo) {
		String sql = " SELECT * FROM SurveyTransac ";
		sql = sql + "WHERE SalesNo =? ";
		sql = sql + "and SurveyDate=? ";
		sql = sql + "and CustNo=? ";
		sql = sql + "and SetNo=? ";
		sql = sql + "and QuesNo=" + QuesNo+" ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(SalesNo), String.valueOf(SurveyDate), String.valueOf(CustNo),
				String.valueOf(SetNo) }); 
		return c; 
	}

	public static Cursor GetSurveyTran(String SurveyNo,String SetNo,Integer QuesNo) {
		String sql = " SELECT * FROM SurveyTransDetail ";
		sql = sql + "WHERE SurveyNo =? ";
		sql = sql + "and SetNo=? ";
		sql = sql + "and QuesNo=" + QuesNo+" ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(SurveyNo), String.valueOf(SetNo) }); 
		return c; 
	}

	public static Cursor GetSurveyTranH(String SurveyNo) {
		String sql = " SELECT * FROM SurveyTransHeader ";
		sql = sql + "WHERE SurveyNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(SurveyNo) }); 
		return c; 
	}

	public static Cursor GetCustStockH(String CountNo) {
		String sql = " SELECT * FROM CustStockHeader ";
		sql = sql + "WHERE CountNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(CountNo) });
		return c;
	}


/**
 * Read-only query helpers over the local SQLite tables. Each method returns an open Cursor that
 * the caller must close. Keys go through String.valueOf, so a null key binds the text "null", not
 * SQL NULL.
 */

	public static Cursor GetCustomerPromotion(String iCustNo) {
		// CustNo is right-trimmed before comparison, so padded stored codes still match.
		String Fav = " SELECT CustNo,DiscSeq,PriceListNo"
				+ " ,DiscPromByItem1,DiscPromByItem2,DiscPromByItem3,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3"
				+ " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3"
				+ " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3"
				+ " FROM CustomerPromotion WHERE RTRIM(CustNo) = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo) });
		return c;
	}

	public static Cursor GetShopTypeDiscSeq(String ShopTypeCode) {
		String Fav = " SELECT DiscSeq FROM ShopType WHERE ShopTypeCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ShopTypeCode) });
		return c;
	}

	public static Cursor GetPromotionByShopType(String iShopType) {
		String Fav = " SELECT DiscSeq,DiscPromByItem1,DiscPromByItem2,DiscPromByItem3"
				+ " ,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3"
				+ " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3"
				+ " ,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3"
				+ " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3"
				+ " ,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3"
				+ " FROM ShopType WHERE ShopTypeCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iShopType) });
		return c;
	}

	public static Cursor GetCustomerDiscount(String iCustNo) {
		String Fav = " SELECT CustNo,DiscSeq,PriceListNo FROM CustomerPromotion WHERE RTRIM(CustNo) = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo) });
		return c;
	}

	public static Cursor GetPromotionHeader(String PromType, String PromNo, String strToday) {
		// Today is compared as text, so strToday must use the same sortable format as StartDate
		// and EndDate. Alway = 1 ignores the date range altogether.
		String Fav = " SELECT PromType,PromNo,PromDesc,StartDate,EndDate,Alway,Priority FROM PromHeader"
				+ " WHERE PromType = ? AND PromNo = ?"
				+ " AND (? BETWEEN StartDate AND EndDate OR Alway = 1) AND Approved = 1";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(PromType), String.valueOf(PromNo),
				String.valueOf(strToday) });
		return c;
	}

	public static Cursor GetPromotionItem(String PromType, String PromNo, String PromCode) {
		String Fav = " SELECT PromType,PromNo,PromCode,BreakBy,DiscFor,PerPC FROM PromItem WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(PromType), String.valueOf(PromNo),
				String.valueOf(PromCode) });
		return c;
	}

	public static Cursor GetDiscSeqHeader(String DiscSeq, String DiscType) {
		String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate FROM DiscSeqHeader "
				+ "WHERE DiscSeq = ? AND DiscType = ? AND Approved = 1";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(DiscSeq), String.valueOf(DiscType) });
		return c;
	}

	public static Cursor GetDiscSeqDetail(String Promotion1, Integer Qty, Double Amount) {
		String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer"
				+ " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor"
				+ " FROM DiscSeqDetail WHERE DiscSeq = ?"
				+ " AND Promotion = ?";
		// DiscSeq is not a parameter; it is read from the static Promotion.DiscSeqHeader, which
		// must already hold the chosen header. BreakBy must be non-null or toUpperCase throws.
		String[] args = new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(Promotion1) };

		// BreakBy matches case-insensitively here, so "q" and "Q" both filter on quantity. Any
		// other value adds no threshold, and every step of the sequence comes back.
		if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			// Qty is concatenated, not bound. Qty 12 gives " AND BreakQty <= 12". A null Qty gives
			// "<= null", which in SQL matches no row.
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		// Highest step first, so the first row is the largest break the order has reached.
		Fav = Fav + " ORDER BY Step DESC ";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor GetDiscSeqHeader_New(String DiscSeq) {
		String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate,DiscType FROM DiscSeqHeader "
				+ "WHERE DiscSeq = ? AND Approved = 1";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(DiscSeq) });
		return c;
	}

	/**
	 * Same as GetDiscSeqDetail, but without the Promotion filter, so all steps of the sequence are
	 * considered.
	 */
	public static Cursor GetDiscSeqDetail_New(Integer Qty, Double Amount) {
		String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer"
				+ " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor"
				+ " FROM DiscSeqDetail WHERE DiscSeq = ?";
		String[] args = new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq) };

		if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC ";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor GetPromotionStep(Integer Qty, Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		// The keys come from the static Promotion.PromotionItem, which must be filled before this
		// call.
		String[] args = new String[] { String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode) };
		// If BreakBy is neither "Q" nor "A", every step of the promotion is returned.
		if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC";
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor GetPromotionStep(String PromotionType, String PromotionNo, String PromotionCode, Short StepNo) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?"
				+ " AND Step = ? ORDER BY Step";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(PromotionType), String.valueOf(PromotionNo),
				String.valueOf(PromotionCode), String.valueOf(StepNo) });
		return c;
	}

	public static Cursor GetPromotionStep(Integer Qty, String UnitCode, Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		String[] args = new String[] { String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode) };
		if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC";
		Log.i("byDD","GetPromotionStep step:"+Fav);
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor Select_PromotionGroupItem_AllItem(String iGroupCode) {
		// Echoes the group code as a column and sets MinimumOrder to 0, so rows match the shape of
		// Select_PromotionGroupItem. GROUP BY collapses duplicate item codes.
		String Fav = " SELECT ? AS GroupCode,Item.ItemCode,0 AS MinimumOrder FROM Item"
				+ " GROUP BY Item.ItemCode ORDER BY Item.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iGroupCode) });
		return c;
	}

	public static Cursor Select_PromotionGroupItem(String iGroupCode) {
		String Fav = " SELECT GroupCode,ItemCode,MinimumOrder FROM PromGroupItem"
				+ " WHERE GroupCode = ? ORDER BY GroupCode,ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iGroupCode) });
		return c;
	}

	public static Cursor GetPromotionStepBigUnit(Short BigUnit, Integer Qty, String UnitCode, Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		String[] args = new String[] { String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode) };
		// Unlike the DiscSeq queries, BreakBy is compared case-sensitively here: "q" applies no
		// threshold.
		if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
			// BigUnit is unboxed, so null throws.
			if (BigUnit == 1) {
				// Converts the break to big units before comparing. BreakQty 24 with
				// BreakUnitFactor 12 needs Qty >= 2. If both columns hold integers, SQLite
				// truncates: 25 / 12 is 2. A factor of 0 yields NULL, and that step is dropped.
				Fav = Fav + " AND (BreakQty / BreakUnitFactor) <= " + Qty;
			} else {
				Fav = Fav + " AND BreakQty <= " + Qty;
			}
		} else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC";
		// Logs the full SQL, including the concatenated threshold.
		Log.i("byDD","GetPromotionStepBigUnit :"+Fav);
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}


	//--------- Stock On Van ---------
	public static Cursor Get_StockOnVan(String iVanNo, String iItemCode) {
		String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty FROM StockOnVan"
				+ " WHERE VanNo = ? AND ItemCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor SelectStockOnVan(String iVanNo) {
		String Fav = " SELECT S.VanNo,S.ItemCode,S.PackSize,S.OnhandQty,S.OnhandAmt"
				+ " ,Item.Cost,Item.Price,Item.PackSize AS ItemPackSize "
				+ " FROM StockOnVan S INNER JOIN Item ON S.ItemCode = Item.ItemCode"
				+ " WHERE S.VanNo = ? ORDER BY S.VanNo,S.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iVanNo) });
		return c;
	}

	public static Cursor GetProductSKU(String iItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode"
				+ ",Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode"
				+ " ,Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5"
				+ " ,Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10"
				+ " ,ifnull(StockOnVan.OnhandQty,0) AS OnhandQty" + " ,Item.Mix,Item.IsCase,Item.NoDisc"
				+ " FROM Item" + " LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode "
				+ " WHERE Item.ItemCode = ? AND Item.IsCancel = 0 AND Item.Approved = 1"
				+ " ORDER BY Item.ItemCode ";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	/**
	 * Returns the largest unit not bigger than iUnitFactor first. With units 1, 6 and 24 and a
	 * factor of 12, rows come back as 6, then 1. A null factor matches nothing.
	 */
	public static Cursor SelectUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
		String Fav = " SELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ? AND UOI.UnitFactor <= " + iUnitFactor
				+ " ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode) });
		return c;
	}

	public static Cursor SelectForDiscountGroup(String OrderNo, String ItemCode, Boolean DiscItem, Boolean FreeItem, Boolean FreeGroup) {
		String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";
		// DiscItem is unboxed, so a null flag throws. The same holds for FreeItem and FreeGroup.
		if (DiscItem) {
			Fav = Fav + " ,(D.Amount-D.ItemDisc) AS Amount";
		} else {
			Fav = Fav + " ,(D.Amount-D.ItemDisc) AS Amount";
		}
		Fav = Fav + " ,D.FreeBy,D.FreeByPromType"
				+ " ,Item.VatStatus,Item.NoDisc, Item.Factor6"
				+ " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " WHERE D.OrderNo = ? AND D.ItemCode = ? AND D.IsFree = 0";
		// --- Check ItemDiscountItem ---
		if (DiscItem) {
			// "<>" is never true when FreeBy is NULL, so lines with a NULL FreeBy are excluded as
			// well.
			Fav = Fav + " AND D.FreeBy <> 'DCI'";
		}
		// --- Check FreeItem Or Free Group ---
		if (FreeItem && FreeGroup) {
			Fav = Fav + " AND D.FreeBy NOT IN ('FRI','FRG')";
		} else {
			if (FreeItem) {
				Fav = Fav + " AND D.FreeBy <> 'FRI'";
			}
			if (FreeGroup) {
				Fav = Fav + " AND D.FreeBy <> 'FRG'";
			}
		}
		Fav = Fav + " ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(OrderNo), String.valueOf(ItemCode) });
		return c;
	}

	public static Cursor SelectForFreeItem(String OrderNo, Boolean DiscItem, Boolean DiscGroup, Boolean FreeGroup) {
		// Amount is the line value net of both item and group discounts. SuperSKU simply repeats
		// ItemCode under a second name.
		String Fav = " SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor"
				+ " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount"
				+ " ,D.FreeBy,D.FreeByPromType"
				+ " ,Item.VatStatus,Item.NoDisc, Item.Factor6"
				+ " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " WHERE D.OrderNo = ? AND D.IsFree = 0";
		// --- Check ItemDiscountItem ---
		if (DiscItem) {
			Fav = Fav + " AND D.FreeBy <> 'DCI'";
		}
		// --- Check ItemDiscountGroup ---
		if (DiscGroup) {
			Fav = Fav + " AND D.FreeBy <> 'DCG'";
		}
		// --- Check FreeGroup ---
		if (FreeGroup) {
			Fav = Fav + " AND D.FreeBy <> 'FRG'";
		}

		Fav = Fav + " ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(OrderNo) });
		return c;
	}

	// ---------- Unit Of Item ----------
	public static Cursor GetUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
		String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ? AND UOI.UnitFactor <= " + iUnitFactor
				+ " ORDER BY UOI.UnitFactor DESC,UOI.UnitCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode) });

		return c;
	}

	public static Cursor Get_DefaultUnit(String ItemCode) {
		// Only units with UnitStatus 2 are returned, largest first. RTRIM strips padding from the
		// stored code only, so the argument must not carry trailing spaces.
		String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName FROM UnitOfItem UOI" +
				" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
				" WHERE RTRIM(UOI.ItemCode) = ? AND UOI.UnitStatus = 2 ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode) });

		return c;
	}

	public static Cursor Get_UnitCode(String ItemCode,String Unitname) {
		String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName FROM UnitOfItem UOI" +
				" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
				" WHERE RTRIM(UOI.ItemCode) = ? AND RTRIM(Unit.UnitName) = ? AND UOI.UnitStatus = 2 ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode), String.valueOf(Unitname) });

		return c;
	}

	public static Cursor Select_Detail_PPL(String OrderNo, String ItemCode) {
		String Fav = "SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor"
				+ " ,D.Cost,D.Price,D.Amount"
				+ " ,D.FreeBy,D.FreeByPromType"
				+ " ,Item.VatStatus,Item.NoDisc"
				+ " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " WHERE D.OrderNo = ? AND D.ItemCode = ?"
				+ " AND D.IsFree = 0 ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(OrderNo), String.valueOf(ItemCode) });
		return c;
	}

	// ---------- Unit Of Item ----------
	public static Cursor GetUnitOfItem(String ItemCode, String iUnitCode) {
		String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ? AND UOI.UnitCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode), String.valueOf(iUnitCode) });
		return c;
	}

	public static Cursor GetUnitOfItem(String iPriceListNo, String ItemCode, String iUnitCode) {
		// Without a price-list row, PriceList falls back to the unit price and PriceListCost to
		// the unit cost. When a row exists, both take PL.UnitPrice.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost"
				+ " ,ifnull(PL.UnitPrice,UI.UnitPrice) AS PriceList"
				+ " ,ifnull(PL.UnitPrice,UI.UnitCost) AS PriceListCost"
				+ " ,Unit.UnitName FROM UnitOfItem UI INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ? AND RTRIM(UI.UnitCode) = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(ItemCode),
				String.valueOf(iUnitCode) });
		return c;
	}

	// End Class

// Static helpers that build SQL for order, promotion, discount, stock and payment data,
// run it against the shared database handle and return the resulting cursor.
// Text values are passed as bind arguments; String.valueOf keeps a null value from failing the bind.
 
	public static Cursor GetBigUnit(String ItemCode)
	{
		// Units are sorted by descending factor, so the first row is the largest unit of the item.
		String sqlLine = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost " +
						 " ,Unit.UnitName FROM UnitOfItem UOI " +
						 " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
						 " WHERE UOI.ItemCode = ? ORDER BY UOI.UnitFactor DESC ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(ItemCode) });
  	    return cs;
	}		
 	public static Cursor SelectPromotionGroup(String PromType,String PromNo)  
	{   
		// DISTINCT applies to the whole selected row; the parentheses do not limit it to PromCode.
		// The inner join drops codes that have no PromGroup row.
		String sqlLine = " SELECT DISTINCT(PromCode) ,GroupDesc,MinimumSKU,BigUnit,EqualPackSize FROM PromItem " +
						 " INNER JOIN PromGroup ON PromCode = GroupCode " +
						 " WHERE PromType = ? AND PromNo = ? ORDER BY PromCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PromType), String.valueOf(PromNo) });
  	    return cs;
	}
	public static Cursor Select_PromGroupItem_AllItem(String PromCode ,String OrderNo)
	{
		// PromCode is placed in the SQL text and becomes the GroupCode of every row. Every item is
		// listed, and ifnull turns the sums into 0 for items with no non-free line in the order.
		String sqlLine = "SELECT Item.ItemCode," + PromCode + " AS GroupCode,0 AS MinimumOrder " +
						      ",ifnull(SUM(D.OrderQty),0) AS SumOrderQty " + 
						      ",ifnull(SUM(D.Amount),0) AS SumAmount " +
						      "FROM Item LEFT OUTER JOIN OrderDetail D " + 
						      "ON Item.ItemCode = D.ItemCode " + 
						      "AND D.OrderNo = ? AND D.IsFree = 0 " +
						      "GROUP BY Item.ItemCode ORDER BY Item.ItemCode ";
								   
		Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	public static Cursor Select_PromGroupItem_PPL(String PromCode ,String OrderNo)
	{
		// The sums have no ifnull here, so a group item with no matching order line gets NULL sums
		// rather than 0.
		String sqlLine = "SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						      ",SUM(D.OrderQty) AS SumOrderQty " +  
						      ",SUM(D.Amount) AS SumAmount " + 
						      "FROM PromGroupItem PGI " + 
						      "LEFT OUTER JOIN OrderDetail D " +
						      "ON PGI.ItemCode = D.ItemCode " + 
						      "AND D.OrderNo = ? AND D.IsFree = 0 " + 
						      "GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						      "HAVING PGI.GroupCode = ? ORDER BY PGI.ItemCode";
								   
		// Bind values follow placeholder order: OrderNo for the ON clause first, then PromCode for
		// HAVING.
		Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectPromotionGroupItemForDirectShip(String PromCode,String OrderNo,Boolean CheckDiscFree)
	{
		String sqlLine = "  SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						 " ,SUM(D.OrderQty) AS SumOrderQty  ,SUM(D.Amount) AS SumAmount " + 
						 " FROM PromGroupItem PGI " + 
						 " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode " + 
						 " AND D.OrderNo = ? AND D.IsFree = 0 ";
		if(CheckDiscFree)
		{
			// This is appended inside the ON clause, so it limits which order lines are summed,
			// not which group items are listed.
			sqlLine += " AND D.ItemPoint = 0 ";
		}
		
		sqlLine += " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						 " HAVING PGI.GroupCode = ?" + 
						 " ORDER BY PGI.GroupCode,PGI.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}
	 
	public static Cursor SelectDetailForDirectShipPromotionGroup(String OrderNo,String ItemCode ,Boolean CheckDiscFree)
	{
		// The inner join drops lines whose item has no Item row.
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor " +
				         " ,(D.Amount) AS Amount " +
					 	 " ,Item.VatStatus FROM OrderDetail D " +
					 	 " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					 	 " WHERE D.OrderNo = ? AND D.ItemCode = ? " +
					 	 " AND D.IsFree = 0 ";
		
		if(CheckDiscFree)
		{
			sqlLine += " AND D.ItemPoint = 0 ";
		}
					 

		// ORDER BY is appended after the optional filter and must stay last.
		sqlLine += " ORDER BY D.Seq,D.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(ItemCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectDiscSeqDetail(String PromotionCode,Integer TotalQty,Double TotalAmount)
	{
		String sqlLine = " SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer " + 
				         " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor " +
				         " FROM DiscSeqDetail WHERE DiscSeq = ? " +
				         " AND Promotion = ? ORDER BY Step ";
		
  	    // DiscSeq comes from the shared Promotion.DiscSeqHeader, so that header must be loaded
  	    // first. TotalQty and TotalAmount do not affect this query.
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(PromotionCode) });
  	    return cs;
	}	
	public static Cursor SelectDetailByFreeProm(String OrderNo,String PromType,String PromNo,String PromCode,Integer StepNo)
	{
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor " +
					     " ,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo " + 
						 " ,Item.ItemDesc,Item.VatStatus " +
						 " ,Unit.UnitName " +
						 " FROM OrderDetail D " +
						 " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
						 " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
						 " WHERE D.OrderNo = ? AND IsFree = 1 " + 
						 " AND D.FreeByPromType = ?  " + 
						 " AND D.FreeByPromNo = ? AND D.FreeByPromCode = ? " + 
						 " AND D.FreeByStepNo = " + StepNo + 
						 " ORDER BY D.Seq,D.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromType),
  	    		String.valueOf(PromNo), String.valueOf(PromCode) });
  	    return cs;
	}
	 
	public static Cursor Select_DiscSeqDetail(String PromotionCode,Integer TotalQty,Double TotalAmount)
	{
		String sqlLine = " SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer " + 
				         " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor " +
				         " FROM DiscSeqDetail WHERE DiscSeq = ?" +
				         " And Promotion = ?";
		
		// BreakBy is matched case-insensitively and must not be null. "Q" filters by quantity and
		// "A" by amount. Any other value adds no break filter, so every step of the sequence is
		// returned.
		if("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			// TotalQty is written into the SQL text, not bound. A null becomes "BreakQty <= null",
			// which matches no rows.
			sqlLine += " AND BreakQty <= " + TotalQty + "";
		}
		else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			// The Double is written in Java's text form, for example 1500.0, or 1.0E7 for large
			// values. SQLite reads both as numeric literals.
			sqlLine += " AND BreakAmt <= " + TotalAmount + "";
		}
		
		// Steps come back in descending order, so the first row is the highest step whose break
		// has been reached. With BreakQty 10, 20 and 50 and a TotalQty of 25, the rows are the 20
		// step and then the 10 step.
		sqlLine += " ORDER BY Step DESC ";

  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(PromotionCode) });
  	    return cs;
	}
	 
	public static Cursor Select_DiscSeqDetail_New(Integer TotalQty,Double TotalAmount)
	{
		String sqlLine = " SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer " + 
				         " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor " +
				         " FROM DiscSeqDetail WHERE DiscSeq = ?";
		
		if("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			sqlLine += " AND BreakQty <= " + TotalQty ;
		}
		else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			sqlLine += " AND BreakAmt <= " + TotalAmount ;
		}
		
		sqlLine += " ORDER BY Step DESC ";

  	    // Without a Promotion filter, steps of every promotion in the current sequence are
  	    // returned.
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq) });
  	    return cs;
	}
	 
	public static Cursor SelectDetailForShopTypeDisc(String OrderNo)
	{
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus " +
						      " ,(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) as NetAmount " +		   
					 	      " FROM OrderDetail D " +
					 	      " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					 	      " WHERE D.OrderNo = ? AND D.IsFree = 0  " +
						      " AND Item.NoDisc = 0 ";
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	
	public static Cursor SelectDetailForCustomerDisc(String OrderNo)
	{
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus " +
						      " ,(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc " +
						      " - D.FreeAvgGroupDisc - D.AvgShopTypeDisc - D.AvgDiscComboSet) as NetAmount " +
						      " ,D.Cost ,Item.Factor6 " +
					 	      " FROM OrderDetail D " +
					 	      " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					 	      " WHERE D.OrderNo = ? AND D.IsFree = 0  " +
						      " AND Item.NoDisc = 0 ";
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	
	public static Cursor SelectPromGroupItemForDisc(String PromCode,String OrderNo,Boolean ChkDiscItem,Boolean ChkFreeItem,Boolean ChkFreeGroup)
	{
		String sqlLine = " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder " + 
						 " ,SUM(D.OrderQty) AS SumOrderQty";
		
		if(ChkDiscItem) 
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
		else
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
						
		sqlLine += " FROM PromGroupItem PGI" + 
						 " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode " + 
						 " AND D.OrderNo = ? " +
						 " AND D.IsFree = 0 ";
		
		if(ChkDiscItem)
		{
			sqlLine += " AND D.FreeBy <> 'DCI' ";
		}
		
		// When both flags are set, a single NOT IN covers both codes. A line whose FreeBy is NULL
		// fails both <> and NOT IN, so it is not summed once any exclusion flag is set.
		if(ChkFreeItem && ChkFreeGroup)  
		{
			sqlLine += " AND D.FreeBy NOT IN ('FRI','FRG') "; 
		}
		else
		{
			if(ChkFreeItem)
			{
				sqlLine += " AND D.FreeBy <> 'FRI' ";	
			}
	
			if(ChkFreeGroup)
			{
				sqlLine += " AND D.FreeBy <> 'FRG' ";	
			}
		}
		
		sqlLine +=  " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
				 	" HAVING PGI.GroupCode = ? ORDER BY PGI.GroupCode,PGI.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectPromGroupItemForFree(String PromCode,String OrderNo,Boolean ChkDiscItem,Boolean ChkDiscGroup,Boolean ChkFreeItem)
	{
		String sqlLine = " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder " + 
						 " ,SUM(D.OrderQty) AS SumOrderQty ";
		
		if(ChkDiscItem) 
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
		else
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
		
		sqlLine += " FROM PromGroupItem PGI " +
				   " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode  " + 
				   " AND D.OrderNo = ? " +
				   " AND D.IsFree = 0 ";
		// Each flag adds its own exclusion independently; they can be combined freely.
		if(ChkDiscItem) {sqlLine += " AND D.FreeBy <> 'DCI' ";}
		if(ChkDiscGroup){sqlLine += " AND D.FreeBy <> 'DCG' ";}
		if(ChkFreeItem) {sqlLine += " AND D.FreeBy <> 'FRI' ";}
		
		sqlLine += " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
 			       " HAVING PGI.GroupCode = ? ORDER BY PGI.GroupCode,PGI.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectForFreeGroup(String OrderNo,String ItemNo,Boolean DiscItem,Boolean DiscGroup, Boolean FreeItem)
	{
				
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor " +
		            	 	 " ,D.Amount,D.ItemDisc,D.AvgGroupDisc " +
		            	 	 " ,D.FreeBy,D.FreeByPromType " +
		            	 	 " ,Item.VatStatus,Item.NoDisc, Item.Factor6 " +	
		            	 	 " FROM OrderDetail D " +
		            	 	 " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
		            	 	 " WHERE D.OrderNo = ? AND D.ItemCode = ? AND D.IsFree = 0 ";
		// The same FreeBy exclusions as in SelectPromGroupItemForFree, applied here in WHERE to
		// the lines of a single item.
		if(DiscItem) {sqlLine += " AND D.FreeBy <> 'DCI' ";}
		if(DiscGroup){sqlLine += " AND D.FreeBy <> 'DCG' ";}
		if(FreeItem) {sqlLine += " AND D.FreeBy <> 'FRI' ";}
		sqlLine += " ORDER BY D.Seq,D.ItemCode ";	
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(ItemNo) });
  	    return cs;
	}
	
	public static boolean UpdateStockOnVanOLD(Context context,Boolean IsIncrease,String VanNo,String ItemNo,Integer Qty)
	{
		boolean RecordUpdated = true;
		Boolean IsMasterOnHand = false;
		// This call is outside the try block, so an exception from it propagates instead of
		// returning false.
		String LastModified = RBS.LastModifiled(context);
			
		try 
		{
			ContentValues cv = new ContentValues();	
			
			if(IsMasterOnHand)
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") + Qty);
				}
				else
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") - Qty);
				}
			}
			else
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") + Qty);
				}
				else
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") - Qty);
				}	
			}
			
			cv.put("last_modified", LastModified);
			
			// update returns the number of affected rows. Zero means no StockOnVan row exists for
			// this van and item; that is reported as false and no row is inserted.
			if ( db.update("StockOnVan", cv, "VanNo = ? AND ItemCode = ?",
					new String[] { String.valueOf(VanNo), String.valueOf(ItemNo) }) <= 0 )
			{
				RecordUpdated = false;
			}     
		}
		catch( Exception ex )
		{
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + ex.toString());	
			RecordUpdated = false;        
		}
			
		return RecordUpdated;
	}
	 
	/**
	 * The caller supplies the current on-hand quantity, and the result is written as an absolute
	 * value. With 40 on hand and a decrease of 15, 25 is stored. A null OnhandQty or Qty fails
	 * unboxing inside the try, so the method returns false.
	 */
	public static boolean UpdateStockOnVan(Context context,Boolean IsIncrease,String VanNo,String ItemNo,Integer OnhandQty,Integer Qty)
	{
		boolean RecordUpdated = true;
		Boolean IsMasterOnHand = false;
		String LastModified = RBS.LastModifiled(context);
			
		try 
		{
			ContentValues cv = new ContentValues();	
			
			if(IsMasterOnHand)
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", OnhandQty + Qty);
				}
				else
				{
					cv.put("OnhandQty", OnhandQty - Qty);
				}
			}
			else
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", OnhandQty + Qty);
				}
				else
				{
					cv.put("OnhandQty", OnhandQty - Qty);
				}	
			}
			
			cv.put("last_modified", LastModified);
			
			// Rows are matched by van and item. Any change to OnhandQty made after the caller read
			// it is overwritten.
			if ( db.update("StockOnVan", cv, "VanNo = ? AND ItemCode = ?",
					new String[] { String.valueOf(VanNo), String.valueOf(ItemNo) }) <= 0 )
			{
				RecordUpdated = false;
			}     
		}
		catch( Exception ex )
		{
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + ex.toString());	
			RecordUpdated = false;        
		}
			
		return RecordUpdated;
	}
	
	/**
	 * The base quantity is the shared Products.OnhandQty, not a parameter, so it must hold this
	 * item's current value before the call.
	 */
	public static boolean UpdateCaseStock(Context context,Boolean IsIncrease,String CustNo,String ItemNo,Integer CaseQty)
	{
		boolean RecordUpdated = true;
		Boolean IsMasterOnHand = false;
		String LastModified = RBS.LastModifiled(context);
			
		try 
		{
			ContentValues cv = new ContentValues();	
			
			if(IsMasterOnHand)
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty",Products.OnhandQty + CaseQty );
				}
				else
				{
					cv.put("OnhandQty", Products.OnhandQty - CaseQty );
				}
			}
			else
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty",Products.OnhandQty + CaseQty );
				}
				else
				{
					cv.put("OnhandQty", Products.OnhandQty - CaseQty );
				}	
			}
			
			cv.put("last_modified", LastModified);
			
			// Unlike UpdateStockOnVan, rows are matched by customer and item.
			if ( db.update("StockOnVan", cv, "CustNo = ? AND ItemCode = ?",
					new String[] { String.valueOf(CustNo), String.valueOf(ItemNo) }) <= 0 )
			{
				RecordUpdated = false;
			}     
		}
		catch( Exception ex )
		{
			Log.e("ERROR", "ERROR IN CODE(UpdateCaseStock): " + ex.toString());	
			RecordUpdated = false;        
		}
			
		return RecordUpdated;
	}
 
	public static Cursor GetHeader(String OrderNo)
	{
		String sqlLine = "  SELECT OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType " + 
						 " ,VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc " +
						 " ,VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal " +
						 " ,OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint ,DirectShip " +
						 " ,TotalCoupon ,SyncStatus " + 
						 ",TotalBeforeDiscOfTax,TotalAfterDiscOfTax,NetTotalOfTax,BranchNo  " +
						 "FROM OrderHeader " +
						 "WHERE RTRIM(OrderNo) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	public static Cursor GetCountStockHeader(String CountNo)
	{
		String sqlLine = " SELECT CountNo,CountDate,VanNo,SalesNo " +
						 " ,TotalOnhandAmt,TotalCountAmt,TotalDiffAmt,CountStatus,SyncStatus " +
						 " FROM CountStkHeader WHERE RTRIM(CountNo) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(CountNo) });
  	    return cs;
	}
	public static Cursor GetCountStockDetail(String CountNo,String ItemCode)
	{
		String sqlLine = " SELECT CountNo,ItemCode,Cost,Price,PackSize " +
					     " ,OnhandQty,OnhandAmt,CountQty,CountAmt,DiffQty,DiffAmt " +
					     " FROM CountStkDetail WHERE RTRIM(CountNo) = ? AND RTRIM(ItemCode) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(CountNo), String.valueOf(ItemCode) });
  	    return cs;
	}
	public static Cursor GetOutStanding(String CustomerNo,String InvoiceNo)
	{
		String sqlLine = "  SELECT CustNo,InvNumber,InvDate,Balance,PayTotal,Completely " + 
						 " ,IFNULL(TransferAmt,0) AS TransferAmt " +
						 " FROM OutStanding   WHERE RTRIM(CustNo) = ?" +
						 " AND RTRIM(InvNumber) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(CustomerNo), String.valueOf(InvoiceNo) });
  	    return cs;
	}
	public static Cursor GetPaymentDetail(String PaymentNo,String InvoiceNo,String PaymentType)
	{
		String sqlLine = "  SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt " + 
						 " FROM PaymentDetail WHERE RTRIM(PaymentNo) = ?" +
						 " AND RTRIM(InvNo) = ? AND RTRIM(PaymentType) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo), String.valueOf(InvoiceNo),
  	    		String.valueOf(PaymentType) });
  	    return cs;
	}
	public static Cursor GetPaymentDetail(String PaymentNo)
	{
		String sqlLine = "  SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt " + 
						 " FROM PaymentDetail WHERE RTRIM(PaymentNo) = ?";

 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo) });
  	    return cs;
	}
	public static Cursor GetPaymentHeader(String PaymentNo)
	{
		String sqlLine = "  SELECT PaymentNo,PaymentDate,SalesNo,CustNo,TotalCash,TotalCheq,TotalDraff,TotalTransfer " + 
						 " ,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc " +
		                 " ,PaymentStatus,PaymentCode,SyncStatus FROM PaymentHeader WHERE RTRIM(PaymentNo) = ?";

 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo) });
  	    return cs;
	}
	public static Cursor GetPaymentDetailByPaymentType(String PaymentNo,String PaymentType)
	{
		// InvNo is part of the grouping, so one row comes back per invoice for each payment type
		// and cheque, with PaymentAmt summed within that group.
		String sqlLine = " SELECT PaymentNo,PaymentType,CheqNo,CheqDate,BankCode " + 
						 " ,SUM(PaymentAmt) AS PaymentAmt " +
						 " FROM PaymentDetail " +
						 " GROUP BY PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode " +
						 " HAVING RTRIM(PaymentNo) = ?" +
						 " AND RTRIM(PaymentType) = ?";
		
 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo), String.valueOf(PaymentType) });
  	    return cs;
	}
	public static Cursor GetDetailAmount(String OrderNo)
	{
		// SUM always returns one row. It is NULL when the order has no non-free lines.
		String sqlLine = "  SELECT SUM(Amount) as SUMAmount " + 
						 " FROM OrderDetail " +
						 " WHERE RTRIM(OrderNo) = ? AND IsFree = 0";
		
 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	
	public static Cursor GetDetailAmountOfTax(String OrderNo)
	{
		String sqlLine = "  SELECT SUM(AmountOfTax) as SUMAmountOfTax " + 
						 " FROM OrderDetail " +
						 " WHERE RTRIM(OrderNo) = ? AND IsFree = 0";
		
 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	 




    public static Cursor GetDetailAmount_UseItemDisc(String iOrderNo){
        //Write SQL Statement String
        String Fav = "  SELECT SUM(Amount-ItemDisc-AvgGroupDisc) as SUMAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 0";
        //Create cursor
        Cursor c = db.rawQuery(Fav, null);
        //Return cursor
        return c;
    }
    public static Cursor GetFOCAmount(String iOrderNo){
        String Fav = " SELECT SUM((OrderQty / UnitFactor) * Price) AS FOCAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetAmount(String iOrderNo){
        String Fav = " SELECT SUM(Amount) AS Amount FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetOrderQty(String OrderNo ,Short Seq ,String ItemCode){
        String Fav = " SELECT OrderQty FROM OrderDetail WHERE RTRIM(OrderNo) ='"+OrderNo+"' AND Seq ="+Seq+" AND ItemCode  ='"+ItemCode+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetHeaderNetTotal(String iOrderNo){
        String Fav = " SELECT NetTotal FROM OrderHeader WHERE RTRIM(OrderNo) ='"+iOrderNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetBalance(String iOrderNo){
        String Fav = " SELECT (Balance - PayTotal) AS myBalance FROM Outstanding WHERE myBalance > 0 AND InvNumber ='"+iOrderNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor CheckPayment_Status_N(){
        String Fav = " SELECT * from PaymentHeader  WHERE PaymentStatus='N' order by PaymentDate Desc,PaymentNo Desc";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PaymentTotal(String iPaymentNo){
        String Fav = " SELECT (TotalCash + TotalCheq + TotalDraff + TotalTransfer + TotalCoupon + TotalDiscNote + TotalOther) AS PaymentTotal FROM PaymentHeader WHERE PaymentNo ='"+iPaymentNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalDiscNote(String iPaymentNo){
        String Fav = " select ifnull(TotalDiscNote,0) FROM PaymentHeader WHERE PaymentNo ='"+iPaymentNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetOldBalance(String iCustNo){
        String Fav = " SELECT Balance FROM Customer WHERE CustNo ='"+iCustNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalOutStanding(String iInvNumber){
        String Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN('"+iInvNumber+"') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


//================ Survey ================
    public static Cursor GetCountQues(String iSetNo){
        String Fav = " SELECT QuesNo FROM SurveyMasterDetail WHERE SetNo='"+iSetNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

//================ Receipt ================
    public static Cursor Get_CountInvoice(String iInvNumber){
        String Fav = " SELECT COUNT(DISTINCT(InvNumber)) AS SUMBalance FROM Outstanding WHERE InvNumber IN('"+iInvNumber+"') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor CheckPaymentDetail(String iPaymentNo){
        String Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='"+iPaymentNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor Get_CountDeduction(String iPaymentNo){
        String Fav = " SELECT COUNT(DISTINCT(InvNo)) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='"+iPaymentNo+"' AND PaymentType IN ('DN','CN')";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor Get_CountPayment(String iPaymentNo,String iType){
        String Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='"+iPaymentNo+"' AND PaymentType='"+iType+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetTotalInvoice(String iPaymentNo){
        String Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo ='"+iPaymentNo+"') AND Balance > 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetTotalAmountByInvNo(String iInvNumber) {
        String Fav = " SELECT IFNULL((SELECT NetTotal FROM OrderHeader WHERE OrderNo = '" + iInvNumber + "'),0) +IFNULL((SELECT SUM(TotalAmount) FROM CaseInsuranceHeader WHERE RefNo = '" + iInvNumber + "'),0) +IFNULL((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = '" + iInvNumber + "'),0) AS TotalAmount";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseInsuranceTotalAmount(String DocNo) {
        String Fav = " SELECT TotalAmount FROM CaseInsuranceHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseRefundTotalAmount(String DocNo) {
        String Fav = " SELECT TotalAmount FROM CaseRefundHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

public static Cursor GetUnitOfItemByUnitFactor(String ItemCode,String UnitFactor){
    String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost ,Unit.UnitName " +
            "FROM UnitOfItem UOI " +
            "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
            "WHERE UOI.ItemCode ='"+ItemCode+"' AND UOI.UnitFactor <= "+UnitFactor+" " +
            "ORDER BY UOI.UnitFactor DESC,UOI.UnitCode";
    Cursor c = db.rawQuery(Fav, null);
    return c;
}


    public static Cursor GetDetailOrderQty(String iOrderNo,Boolean NoDisc){
        String Fav = " SELECT SUM(D.OrderQty) AS SumQty " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo ='"+iOrderNo+"' AND D.IsFree = 0";
        if (!NoDisc){
            Fav += " AND Item.NoDisc = 0";
        }
        else{
            Fav += " AND Item.NoDisc = 1";
        }
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetDetailOrderQty(String iOrderNo){
        String Fav = " SELECT SUM(D.OrderQty) AS SumQty " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo ='"+iOrderNo+"' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PriceList(String xPriceListNo,String xItemCode,String xUnitCode){
        String Fav = "  SELECT UnitPrice FROM GroupPriceList WHERE PriceListNo ='"+xPriceListNo+"' AND ItemCode ='"+xItemCode+"' AND UnitCode ='"+xUnitCode+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }




//=== Survey ===
    public static Cursor GetDetailSetNo(String iSurveyNo){
        String Fav = " SELECT SetNo FROM SurveyTransDetail  WHERE SurveyNo ='"+iSurveyNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetPaymentNo() {
        String Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentHeader ORDER BY PaymentNo DESC LIMIT 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetPaymentNoByInvNo(String iInvNo) {
        String Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentDetail WHERE InvNo ='" + iInvNo + "' AND PaymentType <> 'CN' ORDER BY PaymentNo DESC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }




    public static Cursor HasOutStanding(String iCustNo,String iInvNumber){
        String Fav = " SELECT * FROM Outstanding WHERE CustNo ='"+iCustNo+"' AND InvNumber ='"+iInvNumber+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static boolean HasOutStandingCount(Context context,String iCustNo,String iInvNumber){
        boolean Result = false;
        try{
            long count = DatabaseUtils.queryNumEntries(db, "Outstanding  WHERE RTRIM(CustNo)='"+iCustNo+"' AND RTRIM(InvNumber)='"+iInvNumber+"'");
            if (count > 0) {
                Result = true;
            }
        }
        catch(Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
        }
        return Result;
    }



    public static Cursor GetNetAmountForShopTypeDiscount(String iOrderNo){
        String Fav = " SELECT SUM(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }



    public static Cursor GetNetAmountForBillDiscPer(String iOrderNo){
    //ดึง Value ออกมา
    String Fav = " SELECT SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscComboSet) AS sumNetAmount " +
            "FROM OrderDetail D " +
            "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
            "WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForBillDiscBaht(String iOrderNo){
        //ดึง Value ออกมา
        String Fav = " SELECT SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscComboSet) AS sumNetAmount " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }



    public static Cursor Get_VatAmount_AX(String iOrderNo) {
    //Write SQL Statement String
    String Fav = " SELECT SUM(D.VatAmount) as sumVatAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.VatStatus = '1'";

    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}




public static Cursor GetSystemConf_Value1(String iPropertyName) {
    //Write SQL Statement String
    String Fav = " SELECT Value1 FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}




    public static Cursor GetSystemConf_Value2(String iPropertyName) {
        //Write SQL Statement String
        String Fav = " SELECT Value2 FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

        //Create cursor
        Cursor c = db.rawQuery(Fav, null);

        //Return cursor
        return c;
    }





    public static Cursor GetSystemConf_Value3(String iPropertyName) {
        //Write SQL Statement String
        String Fav = " SELECT Value3 FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

        //Create cursor
        Cursor c = db.rawQuery(Fav, null);

        //Return cursor
        return c;
    }





public static Cursor Exist_SystemConf(String iPropertyName) {
    //Write SQL Statement String
    String Fav = " SELECT PropertyName FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}





    public static Cursor GetNetAmountNonVat(String iOrderNo){
        //ดึง Value ออกมา
        String Fav = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht-D.AvgDiscComboSet) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.VatStatus = '0'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetNetAmount(String iOrderNo) {
        //Write SQL Statement String
        String Fav = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht-D.AvgDiscComboSet) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
        //Create cursor
        Cursor c = db.rawQuery(Fav, null);
        //Return cursor
        return c;
    }


    public static Cursor GetTotalAfterDisc(String iOrderNo) {
        //Write SQL Statement String
        String Fav = " SELECT OrderNo ,(TotalBeforeDisc - ShopTypeDisc - CustDisc) AS TotalAfterDisc FROM OrderHeader WHERE RTRIM(OrderNo) = '"+iOrderNo+"'";

        //Create cursor
        Cursor c = db.rawQuery(Fav, null);

        //Return cursor
        return c;
    }



    public static Cursor Get_AvgDiscBaht_Coupon(String iOrderNo){
//Write SQL Statement String
    String Fav = " SELECT SUM(D.AvgDiscBaht) as sumAvgCoupon FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0";
    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}


    public static Cursor GetFreeRound(String iOrderNo,Integer iSeq,String iItemCode) {
    //Write SQL Statement String
    String Fav = " SELECT CAST(FreeBy AS INT) AS FreeByColumn FROM OrderDetail WHERE OrderNo =  '"+iOrderNo+"'" +
            " AND Seq =  "+iSeq+" AND ItemCode =  '"+iItemCode+"' AND IsFree = 1";
    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}



    public static Cursor GetNetAmountForCustomerDiscount(String iOrderNo){

    //Get NetAmount
    //Write SQL Statement String
    String Fav = " SELECT SUM(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc - D.AvgShopTypeDisc - AvgDiscComboSet) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
    //Create cursor
    Cursor c = db.rawQuery(Fav, null);
    return c;
}



    public static Cursor SelectDetailFreeByPromotion(String iOrderNo){

        String Fav = "  SELECT Seq,ItemCode,IsFree,OrderQty,UnitCode,UnitFactor ,FreeBy FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 1 AND FreeByPromType <> ''";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor SelectDetailForItemPromotion(String iOrderNo){

        String Fav = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.Amount ,Item.VatStatus FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor SelectDetailForBillDiscPer(String iOrderNo){
        String Fav = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor SelectDetailForBillDiscBaht( String iOrderNo){
            String Fav = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscPer-D.AvgDiscComboSet) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
}
    public static Cursor SelectForDiscountItem(String iOrderNo, Boolean DiscGroup, Boolean FreeItem, Boolean FreeGroup) {

        String Fav = "   SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";
        if (DiscGroup){
            Fav += " ,(D.Amount-D.AvgGroupDisc) AS Amount";
        }
        else{
            Fav += " ,D.Amount";
        }
        Fav += " ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc, Item.Factor6 " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0";
        if (DiscGroup){
            Fav += " AND D.FreeBy <> 'DCG'";
        }
        if ((FreeItem) && (FreeGroup)){
            Fav += " AND D.FreeBy NOT IN ('FRI','FRG')";
        }
        else {
            if (FreeItem) {
                Fav += " AND D.FreeBy <> 'FRI'";
            }
            if (FreeGroup) {
                Fav += " AND D.FreeBy <> 'FRG'";
            }
        }
        Fav += " ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }




	/**
	 * The column list differs from the one-argument overload: it adds the tax columns and
	 * Item.Factor6/Factor7. Column indices are not interchangeable between the two. A null IsFree
	 * throws when unboxed.
	 */
	public static Cursor SelectDetail(String iOrderNo,Boolean IsFree){
		String Fav ="" ;
		Fav = "SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
				" D.Cost,D.Price,D.Amount,D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3," +
				" D.ItemDiscPerAmt,D.ItemDiscBaht,D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2," +
				" D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht,D.AvgCustDisc,D.AvgShopTypeDisc," +
				" D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
				" D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode," +
				" D.FreeByStepNo,D.GLAccount,D.OrderType" +
				" ,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
				" D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
				" ,D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
				" ,D.PriceOfTax,D.AmountOfTax,D.NetAmountOfTax" +
				" ,Item.ItemDesc,Item.VatStatus,Item.Factor6,Item.Factor7,Unit.UnitName" +
				" FROM OrderDetail D" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
				" LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
				" WHERE D.OrderNo = ?";
		if(IsFree)
			Fav += " AND IsFree = 1";
		else
			Fav += " AND IsFree = 0";

		Fav +=" ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{iOrderNo});
		return c;
	}

	/**
	 * Sorting on IsFree first lists paid lines (0) before free ones (1), then groups by GLAccount.
	 */
	public static Cursor SelectDetail(String iOrderNo){
		String Fav = "" ;
		Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
				" D.Cost,D.Price,D.Amount,D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3," +
				" D.ItemDiscPerAmt,D.ItemDiscBaht,D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2," +
				" D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht,D.AvgCustDisc,D.AvgShopTypeDisc," +
				" D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
				" D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode," +
				" D.FreeByStepNo,D.GLAccount,D.OrderType" +
				" ,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
				" D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
				" ,D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
				" ,Item.ItemDesc,Item.VatStatus,Unit.UnitName" +
				" FROM OrderDetail D" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
				" LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
				" WHERE D.OrderNo = ?";
		// Returns both paid and free lines, with no IsFree filter.
		Fav +=" ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{iOrderNo});
		return c;
	}


	public static Cursor SelectPaymentByInv(String iOrderNo){
		String Fav = "" ;
		Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt" +
				" FROM PaymentDetail" +
				" WHERE InvNo  = ? ORDER BY PaymentNo,PaymentType" ;
		Cursor c = db.rawQuery(Fav, new String[]{iOrderNo});
		return c;
	}

	public static Cursor SelectPaymentDetail(String iPaymentNo){
		String Fav = "" ;

		// HAVING runs after grouping, so PaymentAmt is summed per PaymentNo, InvNo, PaymentType,
		// CheqNo, CheqDate and BankCode. Rows matching on all six come back as one row.
		Fav = " SELECT D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode" +
				" ,Bank.BankName" +
				" ,SUM(D.PaymentAmt) AS sumPaymentAmt" +
				" FROM PaymentDetail D" +
			    " LEFT OUTER JOIN Bank ON D.BankCode = Bank.BankCode" +
				" GROUP BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode" +
			    " ,Bank.BankName" +
				" HAVING D.PaymentNo = ? ORDER BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo" ;

		Cursor c = db.rawQuery(Fav, new String[]{iPaymentNo});
		return c;
	}

	public static Cursor SelectPaymentDetail(String iPaymentNo,String iPayType ){
		String Fav = "" ;
		Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt" +
				" FROM PaymentDetail" +
				" WHERE PaymentNo = ?" +
				" AND PaymentType = ?" +
				" ORDER BY PaymentNo,PaymentType,InvNo";
		Cursor c = db.rawQuery(Fav, new String[]{iPaymentNo, iPayType});
		return c;
	}


	/**
	 * Reads BreakBy, PromType, PromNo and PromCode from Promotion.PromotionItem, so that item must
	 * be set first. BreakBy "Q" filters steps by quantity and "A" by amount, in any letter case.
	 * Any other value applies no break filter and returns every step, and a null BreakBy throws.
	 */
	public static Cursor SelectPromotionStep(Integer Qty,Double Amount){
		String Fav = "" ;
		Fav =" SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt" +
				" ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht" +
				" ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1" +
				" ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2" +
				" ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3" +
				" ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point" +
				" ,GLAccount1,GLAccount2,GLAccount3,GLAccount4,FreeGroup" +
				" FROM PromStep" +
				" WHERE PromType = ?" +
				" AND PromNo = ?" +
				" AND PromCode = ?";
		// Qty and Amount are written into the SQL text. A null one becomes "<= null", which never
		// matches, so no step is returned.
		if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
			Fav += " AND BreakQty <= " + Qty;
		else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
			Fav += " AND BreakAmt <= " + Amount;
		// Highest step first, so the first row is the largest step whose break the order reaches.
		Fav += " ORDER BY Step DESC";
		Cursor c = db.rawQuery(Fav, new String[]{
				String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo),
				String.valueOf(Promotion.PromotionItem.PromCode)});
		return c;
	}


// Delete Function

	public static boolean DeleteDetailFreeByPromotion(String iOrderNo){
		// Only free lines that carry a promotion type are removed. Free lines with an empty or
		// NULL FreeByPromType are kept, because NULL <> '' is not true.
		return db.delete("OrderDetail", "OrderNo = ? AND IsFree = 1 AND FreeByPromType <> ''", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteDetail(String iOrderNo,Integer delSeq,String ItemCode){
		// delSeq is written into the SQL text. A null value gives "Seq = null", which deletes
		// nothing.
		return db.delete("OrderDetail", "OrderNo = ? AND Seq = " + delSeq + " AND ItemCode = ?", new String[]{iOrderNo, ItemCode}) > 0;
	}

	public static boolean DeletePaymentDetail(String PaymentNo){
		return db.delete("PaymentDetail", "PaymentNo = ?", new String[]{PaymentNo}) > 0;
	}

	public static boolean DeletePaymentDetail(String PaymentNo,String InvNo,String PayType,String CheqNo){
		return db.delete("PaymentDetail", "PaymentNo = ? AND InvNo = ? AND PaymentType = ? AND CheqNo = ?", new String[]{PaymentNo, InvNo, PayType, CheqNo}) > 0;
	}

	public static boolean DeletePaymentDetailByPayType(String PaymentNo,String PaymentType){
		return db.delete("PaymentDetail", "PaymentNo = ? and PaymentType = ?", new String[]{PaymentNo, PaymentType}) > 0;
	}

	public static boolean DeletePaymentHeader(String PaymentNo){
		return db.delete("PaymentHeader", "PaymentNo = ?", new String[]{PaymentNo}) > 0;
	}

	public static boolean DeleteDetail(String iOrderNo){
		return db.delete("OrderDetail", "OrderNo = ?", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteReqDetail(String iReqNo){
		return db.delete("ReqDetail", "ReqNo = ?", new String[]{iReqNo}) > 0 ;
	}

	public static boolean DeleteCountStockDetail(String iCountNo){
		return db.delete("CountStkDetail", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}


	public static boolean DeleteCustStockDetail(String iCountNo){
		return db.delete("CustStockDetail", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}

	public static boolean DeleteSurveyTransDetail(String iSurveyNo){
		return db.delete("SurveyTransDetail", "SurveyNo = ?", new String[]{iSurveyNo}) > 0 ;
	}

	public static boolean DeleteOutStanding(String iOrderNo){
		return db.delete("OutStanding", "InvNumber = ?", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteOutStanding(String  iCustNo,String iOrderNo){
		// SQLite table names ignore case, so "Outstanding" is the same table as "OutStanding"
		// above.
		return db.delete("Outstanding", "InvNumber = ? AND CustNo=?", new String[]{iOrderNo, iCustNo}) > 0 ;
	}



	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode,Boolean IsFree){
		// Seq is written into the SQL text, while OrderNo and ItemCode are bound. The IsFree flag
		// keeps a paid line and a free line with the same Seq and item apart.
		String WHERE = "OrderNo = ? AND Seq=" + Seq + " AND ItemCode=?";
		if (IsFree)
			WHERE += " AND IsFree = 1";
		else
			WHERE += " AND IsFree = 0";

		Log.e("byDD","DeleteDetail>>"+ WHERE);
		return db.delete("OrderDetail", WHERE , new String[]{OrderNo, ItemCode}) > 0;
	}

	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode){
		String WHERE = "OrderNo = ? AND Seq=" + Seq + " AND ItemCode=?";
		Log.e("byDD","DeleteDetail>>"+ WHERE);
		return db.delete("OrderDetail", WHERE , new String[]{OrderNo, ItemCode}) > 0;
	}

	public static boolean DeleteReqDetail(String ReqNo,Short Seq,String ItemCode){
		String WHERE = "ReqNo = ? AND Seq=" + Seq + " AND ItemCode=?";
		return db.delete("ReqDetail", WHERE , new String[]{ReqNo, ItemCode}) > 0;
	}

	public static boolean DeleteCountStkDetail(String CountNo,String ItemCode){
		String WHERE = "CountNo = ? AND ItemCode=?";
		return db.delete("CountStkDetail", WHERE , new String[]{CountNo, ItemCode}) > 0;
	}
	
	public static boolean DeleteHeader(String iOrderNo){
		return db.delete("OrderHeader", "OrderNo = ?", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteReqHeader(String iReqNo){
		return db.delete("ReqHeader", "ReqNo = ?", new String[]{iReqNo}) > 0 ;
	}

	public static boolean DeleteCountStockHeader(String iCountNo){
		return db.delete("CountStkHeader", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}

	public static boolean DeleteCustStockHeader(String iCountNo){
		return db.delete("CustStockHeader", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}

	public static boolean DeleteSurveyTransHeader(String iSurveyNo){
		return db.delete("SurveyTransHeader", "SurveyNo = ?", new String[]{iSurveyNo}) > 0 ;
	}

	public static boolean DeleteOneTime(String iOrderNo){
		return db.delete("CustOneTime", "DocNo = ?", new String[]{iOrderNo}) > 0 ;
	}

	//tblRouteSync
	public static boolean  DeleteRouteSync(){
		// An empty where clause removes every row in tblRouteSync.
		return db.delete("tblRouteSync", "" , null) > 0 ;
	}

	public static boolean DeleteCaseInsuranceDetail(String CaseNo){
		return db.delete("CaseInsuranceDetail", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

	public static boolean DeleteCaseInsuranceHeader(String CaseNo){
		return db.delete("CaseInsuranceHeader", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

	public static boolean DeleteCaseRefundDetail(String CaseNo){
		return db.delete("CaseRefundDetail", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

	public static boolean DeleteCaseRefundHeader(String CaseNo){
		return db.delete("CaseRefundHeader", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

//exist function

	public static int GetPriority(Context context,String PromType,String PromNo){
		// Stays 0 when the promotion has no header row.
		short Priority=0;
		try{
		Cursor cursor = db.rawQuery("SELECT Priority FROM PromHeader WHERE PromType =? AND PromNo =?", new String[]{PromType, PromNo});
		if(cursor.moveToFirst())
		{
			Priority=cursor.getShort(0);
		}
		}catch(Exception e){
			// A failure is shown to the user and then returns 0, the same as a missing priority.
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPriority)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPriority)(DBAdapter): " + e.toString());
			Priority=0;
		}
		return  Priority;
	}

	public static boolean Exist_SystemConf(Context context,String iPropertyName){
		try{
			// ใช้ queryNumEntries
			if(DatabaseUtils.queryNumEntries(db, "SystemConf", "RTRIM(PropertyName)=?", new String[]{iPropertyName})> 0)
				return true;
			else
				return false;
			
		}catch(Exception e){
			// On error, false is returned, so a failed lookup reads as "property absent".
			Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_SystemConf)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Exist_SystemConf)(DBAdapter): " + e.toString());
			return false; 
		}
	}


	public static boolean CountRecordMSG(Context context){
		try{
			// The WHERE text rides inside the table argument, because queryNumEntries appends it
			// right after FROM.
			if(DatabaseUtils.queryNumEntries(db, "BroadCast WHERE IsRead='0'")> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordMSG)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordMSG)(DBAdapter): " + e.toString());
			return false;
		}
	}

//----------------------------เช็คข้อมูลการขายที่ค้างอยู่(ว่ามีการค้างส่งข้อมูลหรือเปล่า)--------
	public static boolean CountRecordTransHeader(Context context){
		try{
			// Any header still in status N or P counts as not yet sent.
			if(DatabaseUtils.queryNumEntries(db, "Transac_Header WHERE DocStatus IN ('N','P')")> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordTransHeader)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordTransHeader)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * The count is returned as a double. Only paid lines (IsFree = 0) are counted. 0 means either
	 * no lines or a failed query.
	 */
	public static double CountRecordOrderDetail(Context context,String iOrderNo){
		long record = 0;
		try{
			// ใช้ queryNumEntries
			record = DatabaseUtils.queryNumEntries(db, "OrderDetail", "RTRIM(OrderNo)=? AND IsFree = 0", new String[]{iOrderNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}


	public static double CountRecordCustStockDetail(Context context,String iCountNo){
		long record = 0;
		try{
			// ใช้ queryNumEntries
			record = DatabaseUtils.queryNumEntries(db, "CustStockDetail", "RTRIM(CountNo)=?", new String[]{iCountNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}

	public static double CountRecordReturnDetail(Context context,String iReturnNo){
		long record = 0;
		try{
			record = DatabaseUtils.queryNumEntries(db, "RefundDetail", "RTRIM(RefundNo)=? ", new String[]{iReturnNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}

	public static double CountRecordReqDetail(Context context,String iReqNo){
		long record = 0;
		try{
			record = DatabaseUtils.queryNumEntries(db, "ReqDetail", "RTRIM(ReqNo)=? ", new String[]{iReqNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReqDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordReqDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}


	public static boolean IsAddressBangkok(Context context,String iCustNo){
		try{
			// Matches on province code '10' or a description containing either Thai name. Because
			// of the INNER JOIN, a customer whose ProvCode has no Province row gives false.
			if(DatabaseUtils.queryNumEntries(db, "Customer C INNER JOIN Province P ON C.ProvCode = P.ProvCode", "RTRIM(C.CustNo)=?  AND (P.ProvCode ='10' OR P.ProvDesc LIKE '%กรุงเทพ%' OR P.ProvDesc LIKE '%กทม%')", new String[]{iCustNo})> 0)
				return true;
			else
				return false;
			
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(IsAddressBangkok)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(IsAddressBangkok)(DBAdapter): " + e.toString());
			return false;
		}
	}
	
	/**
	 * Dates are compared as text. Both sides need one fixed-width format that sorts in date order,
	 * or later dates may compare as earlier. True means some header is dated after iSysDate.
	 */
	public static boolean CheckOrderDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "OrderHeader", "RTRIM(OrderDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;
			
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckOrderDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckOrderDate)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * Same text comparison of dates as CheckOrderDate, here on PaymentHeader.
	 */
	public static boolean CheckPaymentDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "PaymentHeader", "RTRIM(PaymentDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckPaymentDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckPaymentDate)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * Same text comparison of dates as CheckOrderDate, here on CountStock.
	 */
	public static boolean CheckCountDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "CountStock", "RTRIM(CountDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckCountDate)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * Same text comparison of dates as CheckOrderDate, here on CustStkHeader.
	 */
	public static boolean CheckCustCountDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "CustStkHeader", "RTRIM(CountDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCustCountDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckCustCountDate)(DBAdapter): " + e.toString());
			return false;
		}
	}


/**
 * Holds one SQLiteDatabase shared by every static method here. It must be open before any call.
 * The Check methods turn a null db into false through their catch blocks, while the Record, _del
 * and test helpers let the exception reach the caller.
 */
	
	/**
	 * Returns true when some CNHeader row has a CNDate after iSysDate. A false result can also
	 * mean the query failed, because the catch block shows the error and returns false.
	 */
	public static boolean CheckCNDate(Context ctx,String iSysDate) 
	{
		boolean result=false;
		
		try
		{
			// The comparison is textual, so iSysDate must use the stored column's zero-padded
			// layout, most significant field first, for text order to match date order. RTRIM
			// drops trailing blanks so padded values compare on their content.
			long count = DatabaseUtils.queryNumEntries(db,"CNHeader","RTRIM(CNDate)>?",new String[]{String.valueOf(iSysDate)});

			if (count > 0)
			{
				result=true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckCNDate)(DBAdapter): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckCNDate)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
	}
	
	/**
	 * Same rule as CheckCNDate, applied to RefundHeader.RefundDate.
	 */
	public static boolean CheckRefundDate(Context ctx,String iSysDate) 
	{
		boolean result=false;
		
		try
		{
			long count = DatabaseUtils.queryNumEntries(db,"RefundHeader","RTRIM(RefundDate)>?",new String[]{String.valueOf(iSysDate)});

			if (count > 0)
			{
				result=true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckRefundDate)(DBAdapter): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckRefundDate)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
	}

	/**
	 * Same rule as CheckCNDate, applied to TranRequestHeader.RequestDate.
	 */
	public static boolean CheckRequestDate(Context ctx,String iSysDate) 
	{
		boolean result=false;
		
		try
		{
			long count = DatabaseUtils.queryNumEntries(db,"TranRequestHeader","RTRIM(RequestDate)>?",new String[]{String.valueOf(iSysDate)});

			if (count > 0)
			{
				result=true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckRequestDate)(DBAdapter): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckRequestDate)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
	}	
	
	/**
	 * Returns true while any OrderHeader row still has SyncStatus 0. A query error also yields
	 * false.
	 */
	public static boolean CheckOrderSyncStatus(Context ctx) //Check Order
	{
		
		boolean result=false;
		
		try
		{
			
			// The two-argument queryNumEntries takes only a table name and places it after FROM,
			// so the filter is carried inside that string. It must stay valid SQL once appended to
			// "select count(*) from".
			String sql="OrderHeader" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}

		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckOrderSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckOrderSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	/**
	 * Same pattern as CheckOrderSyncStatus, applied to PaymentHeader.
	 */
	public static boolean CheckPaymentSyncStatus(Context ctx) //Check Payment
	{
		boolean result=false;
		
		try
		{
			String sql="PaymentHeader" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckPaymentSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckPaymentSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
	}
	
	/**
	 * Same pattern as CheckOrderSyncStatus, applied to CNHeader.
	 */
	public static boolean CheckCNSyncStatus(Context ctx) //Check CN
	{
		boolean result=false;
		
		try
		{
			String sql="CNHeader" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckCNSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckCNSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	/**
	 * Same pattern as CheckOrderSyncStatus, applied to RefundHeader.
	 */
	public static boolean CheckReturnSyncStatus(Context ctx) //Check Refund
	{
		boolean result=false;
		
		try
		{
			String sql="RefundHeader" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckReturnSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckReturnSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	public static boolean CheckTranRequestSyncStatus(Context ctx) //Check TranRequest
	{
		boolean result=false;
		
		try
		{
			String sql="TranRequestHeader" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckTranRequestSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckTranRequestSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	/**
	 * Same pattern as CheckOrderSyncStatus, applied to the CountStock table.
	 */
	public static boolean CheckCountStockSyncStatus(Context ctx) //Check Count Stock
	{
		boolean result=false;
		
		try
		{
			
			String sql="CountStock" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}

		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckCountStockSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckCountStockSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	
	
	
	public static boolean CheckCustStkSyncStatus(Context ctx) //Check Customer Stock
	{
		
		boolean result=false;
		
		try
		{
			
			String sql="CustStkHeader" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}

		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckCustStkSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckCustStkSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	public static boolean CheckMoneyTransferSyncStatus(Context ctx) //Check MoneyTransfer
	{
		
		boolean result=false;
		
		try
		{
			
			String sql="MoneyTransfer" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}

		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckMoneyTransferSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckMoneyTransferSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	public static boolean CheckExpenseTransSyncStatus(Context ctx) //Check ExpenseTrans
	{
		
		boolean result=false;
		
		try
		{
			
			String sql="ExpenseTrans" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}

		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckExpenseTransSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckExpenseTransSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	
	public static boolean CheckSurveyTransacSyncStatus(Context ctx) //Check SurveyTransac
	{
		boolean result=false;
		
		try
		{
			
			String sql="SurveyTransac" + " " + "WHERE SyncStatus = 0";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}

		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckSurveyTransacSyncStatus)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckSurveyTransacSyncStatus)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	/**
	 * This one has no SyncStatus filter: any row at all in CountStkHeader makes it true.
	 */
	public static boolean CheckCountStock(Context ctx) //Check Count Stock
	{
		
		boolean result=false;
		
		try
		{
			
			String sql="CountStkHeader";
			long count = DatabaseUtils.queryNumEntries(db,sql);

			if (count > 0)
			{
				result=true;
			}

		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CheckCountStock)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckCountStock)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
	}

	/**
	 * True when at least one Target row matches the sales number.
	 */
	public static boolean HasSalesTarget(Context ctx,String iSalesNo)
	{
		
		boolean result=false;
		
		try
		{
			// String.valueOf on a null String returns the text "null", so a null iSalesNo searches
			// for that literal rather than SQL NULL. The same holds for every String.valueOf
			// argument in this class.
			long count = DatabaseUtils.queryNumEntries(db,"Target","SalesNo = ?",new String[]{String.valueOf(iSalesNo)});

			if (count > 0)
			{
				result=true;
			}
			else
			{
				result=false;
			}
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(HasSalesTarget)(DBAdapter): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(HasSalesTarget)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	/**
	 * The name suggests a count, but the method returns a boolean.
	 */
	public static boolean CountPaymentDetail(Context ctx,String PaymentNo) 
	{
		boolean result=false;
		
		try
		{
			
			long count = DatabaseUtils.queryNumEntries(db,"PaymentDetail","PaymentNo = ?",new String[]{String.valueOf(PaymentNo)});
			
			//true when the payment has more than one detail line
			if (count > 1)
			{
				result=true;
			}
			else
			{
				result=false;
			}
			
		}
		catch (Exception e)
		{
			Function.Msg(ctx,"ERROR", "ERROR IN CODE(CountPaymentDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountPaymentDetail)(DBAdapter): "+e.toString());
			result=false;
		}
		return result;
		
	}
	
	public static long countcustomerTest()
	{    
		    String sql="Customer WHERE CustNo=''";
			long count = DatabaseUtils.queryNumEntries(db,sql);
			return count;
	}
	
	public static String getCustnameTest()
	{    
			String custname="";
			try
			{
				Cursor cursor = db.rawQuery("SELECT CustName FROM Customer WHERE CustNo ='VC1000016' ", null);
				
				if (cursor.moveToFirst())
				{
				    custname=cursor.getString(0);
				}
			}
			catch(Exception e)
			{
				Log.e("ERROR", "ERROR IN CODE(getCustnameTest)(DBAdapter): "+e.toString());
				custname="";
			}
			return custname;
	}
	
	/**
	 * Returns the CountDate of today's newest uncounted ('N') CustStockHeader row for the
	 * customer, or "" when there is none or the query fails.
	 */
	public static String getCallCardDate(String iCustNo)
	{    
			String calldate="";
			
			// Today is formatted as yyyy/MM/dd in the device's default time zone. Stored CountDate
			// values must use exactly this text to match.
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
	    	Date currDateTime = new Date();
	    	String now = dateTimeFormat.format(currDateTime);
		     
			try
			{
				// ORDER BY CountNo DESC LIMIT 1 keeps only the highest-numbered match.
				Cursor cursor = db.rawQuery("SELECT CountDate FROM CustStockHeader WHERE CustNo=? and CountDate='"+now+"' and CountStatus='N' ORDER BY CountNo DESC LIMIT 1", new String[]{String.valueOf(iCustNo)});
				
				if (cursor.moveToFirst())
				{
					calldate=cursor.getString(0);
				}
				cursor.close();
			}
			catch(Exception e)
			{
				Log.e("ERROR", "ERROR IN CODE(getCallCardDate)(DBAdapter): "+e.toString());
				calldate="";
			}
			return calldate;
	}
	
	/**
	 * Returns today's OrderDate when the customer has an order with status 'N' or 'P', otherwise
	 * "".
	 */
	public static String getOrderDateByCust(String iCustNo)
	{    
			String calldate="";
			
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
	    	Date currDateTime = new Date();
	    	String now = dateTimeFormat.format(currDateTime);
		     
			try
			{
				Cursor cursor = db.rawQuery("SELECT OrderDate FROM OrderHeader WHERE CustNo=? and OrderDate='"+now+"' and OrderStatus IN('N','P') ORDER BY OrderNo DESC LIMIT 1", new String[]{String.valueOf(iCustNo)});
				
				if (cursor.moveToFirst())
				{
					calldate=cursor.getString(0);
				}
				cursor.close();
			}
			catch(Exception e)
			{
				Log.e("ERROR", "ERROR IN CODE(getOrderDateByCust)(DBAdapter): "+e.toString());
				calldate="";
			}
			return calldate;
	}
	
	/**
	 * Reads only the first Sales row. Any further rows are ignored.
	 */
	public static String getSalesNo()
	{ 
		    String salesno="";
		    try
		    {
				Cursor cursor = db.rawQuery("SELECT SalesNo FROM Sales", null);
				
				if (cursor.moveToFirst())
				{
				    salesno=cursor.getString(0);
				}
				cursor.close();
		    }
		    catch(Exception e)
			{
				Log.e("ERROR", "ERROR IN CODE(getSalesNo)(DBAdapter): "+e.toString());
				salesno="";
			}
			return salesno;
	}
	
	/**
	 * Returns the Passwd column of the first Sales row, or "" when the table is empty or the query
	 * fails.
	 */
	public static String getPassSalesNo()
	{ 
		    String salesno="";
		    try
		    {
				Cursor cursor = db.rawQuery("SELECT Passwd FROM Sales", null);
				
				if (cursor.moveToFirst())
				{
				    salesno=cursor.getString(0);
				}
				cursor.close();
		    }
		    catch(Exception e)
			{
				Log.e("ERROR", "ERROR IN CODE(getSalesNo)(DBAdapter): "+e.toString());
				salesno="";
			}
			return salesno;
	}
	
	/**
	 * Returns the greatest last_modified value in the given table, or "" for an empty table or a
	 * failed query.
	 */
	public static String getLast_modified(String Tablename) 
	{
		String lasttime="";
		try
		{
			// The table name is concatenated into the SQL because placeholders bind values only,
			// not identifiers. The descending order is textual, so values need a fixed-width
			// layout for the first row to be the newest.
			Cursor cursor = db.rawQuery("SELECT last_modified FROM "+Tablename+" order by last_modified desc", null);
			
			if (cursor.moveToFirst())
			{
			    lasttime=cursor.getString(0);
			}
			cursor.close();
		}
		catch(Exception e)
		{
			Log.e("ERROR", "ERROR IN CODE(getLast_modified)(DBAdapter): "+e.toString());
			lasttime="";
		}
		return lasttime;
		
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public static Cursor getPhotoName(String iSalesNo)
	{ 
	   // RTRIM lets a blank-padded '1' still match, and PhotoDate then PhotoTime give the upload
	   // order.
	   String Fav="SELECT * FROM CustomerPhoto WHERE SalesNo=? AND PhotoExport=0 AND RTRIM(SyncStatus)='1' ORDER BY PhotoDate,PhotoTime ASC";
	   Cursor c=db.rawQuery(Fav,new String[]{String.valueOf(iSalesNo)});
	   return c;
	}
	
//*************************Activity***Start
	
	public static long ActivityRecord(String iActCode) 
	{
		return DatabaseUtils.queryNumEntries(db,"Activity","ActCode=?",new String[]{String.valueOf(iActCode)});
	}

	/**
	 * iStatus is text: only "true" inserts, and any other value, including "false", updates the
	 * row with the same ActCode. A null iStatus throws inside the try and returns false.
	 */
	public static boolean ActivitySync(String iStatus,String iActCode,String iActDesc,String iLast_modified) 
	{
		Boolean result=false;

		try
		{
			
			ContentValues initialValues = new ContentValues();
			initialValues.put("ActCode", iActCode);				//1
			initialValues.put("ActDesc", iActDesc);				//2
			initialValues.put("last_modified", iLast_modified);	//3

			if(iStatus.equals("true"))
			{  //insert

				// insert reports failure by returning -1 rather than throwing. That value is not
				// checked, so this branch returns true once the call returns.
				db.insert("Activity", null, initialValues);
				result=true;
			}
			else
			{  //update
		
				long x = db.update("Activity", initialValues, "ActCode = ?", new String[]{String.valueOf(iActCode)});
				// Zero rows changed means no Activity row had this ActCode, and the method reports
				// false.
				if (x>0)
				{ 
					result=true;
				}
				else
				{ 
					result=false; 
				}
				
			}

		}
		catch (SQLException e)
		{
			Log.v("ActivitySync(DBAdapter)", e.getMessage());
			result=false;
		} 
		catch (Exception e)
		{
		    Log.e("ERROR", "ERROR IN CODE(ActivitySync)(DBAdapter): "+e.toString());
		    result=false;
		}
		return result;

	}
	
	/**
	 * delete returns a row count that is never negative, so this is true whenever the call does
	 * not throw, even when nothing matched.
	 */
	public static boolean ActivitySync_del(String iActCode) 
	{
		return db.delete("Activity", "ActCode = ?", new String[]{String.valueOf(iActCode)}) >= 0;
	}
	
//*************************Activity***End
	
//*************************Amphur***Start
	
	public static long AmphurRecord(String iAmphurCode,String iProvCode) 
	{
		// Amphur rows are keyed by the pair AmphurCode and ProvCode. The same amphur code may
		// appear under several provinces.
		return DatabaseUtils.queryNumEntries(db,"Amphur","AmphurCode=? and ProvCode=?",new String[]{String.valueOf(iAmphurCode),String.valueOf(iProvCode)});
	}

	/**
	 * Same insert/update rule as ActivitySync. The update matches on both key columns.
	 */
	public static boolean AmphurSync(String iStatus,String iAmphurCode,String iProvCode,String iAmphurDesc,String iLast_modified) 
	{
		Boolean result=false;

		try
		{
			
			ContentValues initialValues = new ContentValues();
			initialValues.put("AmphurCode", iAmphurCode);			//1
			initialValues.put("ProvCode", iProvCode);				//2
			initialValues.put("AmphurDesc", iAmphurDesc);			//3
			initialValues.put("last_modified", iLast_modified);		//4

			if(iStatus.equals("true"))
			{ 

				db.insert("Amphur", null, initialValues);
				result=true;
			}
			else
			{
				
				long x = db.update("Amphur", initialValues, "AmphurCode = ? AND ProvCode = ?", new String[]{String.valueOf(iAmphurCode),String.valueOf(iProvCode)});
				if (x>0)
				{ 
					result=true;
				}
				else
				{ 
					result=false; 
				}
				
			}

		}
		catch (SQLException e)
		{
			Log.v("AmphurSync(DBAdapter)", e.getMessage());
			result=false;
		} 
		catch (Exception e)
		{
		    Log.e("ERROR", "ERROR IN CODE(AmphurSync)(DBAdapter): "+e.toString());
		    result=false;
		}
		return result;

	}
	
	/**
	 * Same always-true-unless-thrown result as ActivitySync_del. Both key columns must match.
	 */
	public static boolean AmphurSync_del(String iAmphurCode,String iProvinceCode) 
	{
		return db.delete("Amphur", "AmphurCode = ? AND ProvCode = ?", new String[]{String.valueOf(iAmphurCode),String.valueOf(iProvinceCode)}) >= 0;
	}
	
//*************************Amphur***End
	
//*************************Area***Start
	
	public static long AreaRecord(String iAreaCode) 
	{
		return DatabaseUtils.queryNumEntries(db,"Area","AreaCode=?",new String[]{String.valueOf(iAreaCode)});
	}

	/**
	 * Same insert/update rule as ActivitySync, keyed by AreaCode.
	 */
	public static boolean AreaSync(String iStatus,String iAreaCode,String iAreaDesc,String iRegionCode,String iCompanyID,String iLast_modified) 
	{
		Boolean result=false;

		try
		{
			
			ContentValues initialValues = new ContentValues();
			initialValues.put("AreaCode", iAreaCode);			//1
			initialValues.put("AreaDesc", iAreaDesc);			//2
			initialValues.put("RegionCode", iRegionCode);		//3
			initialValues.put("CompanyID", iCompanyID);			//4
			initialValues.put("last_modified", iLast_modified);	//5

			if(iStatus.equals("true"))
			{ 

				db.insert("Area", null, initialValues);
				result=true;
			}
			else
			{
				
				long x = db.update("Area", initialValues, "AreaCode = ?", new String[]{String.valueOf(iAreaCode)});
				if (x>0)
				{ 
					result=true;
				}
				else
				{ 
					result=false; 
				}
				
			}

		}
		catch (SQLException e)
		{
			Log.v("AreaSync(DBAdapter)", e.getMessage());
			result=false;
		} 
		catch (Exception e)
		{
		    Log.e("ERROR", "ERROR IN CODE(AreaSync)(DBAdapter): "+e.toString());
		    result=false;
		}
		return result;

	}
	
//*************************Area***End
	
//*************************Bank***Start
	
	public static long BankRecord(String iBankCode) 
	{
		return DatabaseUtils.queryNumEntries(db,"Bank","BankCode=?",new String[]{String.valueOf(iBankCode)});
	}

	/**
	 * Same insert/update rule as ActivitySync, keyed by BankCode.
	 */
	public static boolean BankSync(String iStatus,String iBankCode,String iBankName,String iCR,String iLast_modified) 
	{
		Boolean result=false;

		try
		{
			
			ContentValues initialValues = new ContentValues();
			initialValues.put("BankCode", iBankCode);			//1
			initialValues.put("BankName", iBankName);			//2
			initialValues.put("CR", iCR);						//3
			initialValues.put("last_modified", iLast_modified);	//4

			if(iStatus.equals("true"))
			{ 

				db.insert("Bank", null, initialValues);
				result=true;
			}
			else
			{ 
		
				long x = db.update("Bank", initialValues, "BankCode = ?", new String[]{String.valueOf(iBankCode)});
				if (x>0)
				{ 
					result=true;
				}
				else
				{ 
					result=false; 
				}
				
			}

		}
		catch (SQLException e)
		{
			Log.v("BankSync(DBAdapter)", e.getMessage());
			result=false;
		} 
		catch (Exception e)
		{
		    Log.e("ERROR", "ERROR IN CODE(BankSync)(DBAdapter): "+e.toString());
		    result=false;
		}
		return result;

	}
	
	/**
	 * True whenever delete does not throw, including when no Bank row matched.
	 */
	public static boolean BankSync_del(String iBankCode) 
	{
		return db.delete("Bank", "BankCode = ?", new String[]{String.valueOf(iBankCode)}) >= 0;
	}
	
//*************************Bank***End
	
//*************************Branch***Start
	
	public static long BranchRecord(String iBranchCode) 
	{
		return DatabaseUtils.queryNumEntries(db,"Branch","BranchCode=?",new String[]{String.valueOf(iBranchCode)});
	}

	/**
	 * Same insert/update rule as ActivitySync, keyed by BranchCode. Every column listed is
	 * overwritten on update, so a null argument stores NULL.
	 */
	public static boolean BranchSync(String iStatus,String iBranchCode,String iBranchName,String iAddr1,String iAddr2,String iTel,String iFax,String iWebsite,String iTaxID,String iLatitude,String iLongitude,String iPerson1,String iPerson2,String iPerson3,String iPerson4,String iLinkMap,String iCompanyID,String iLast_modified) 
	{
		Boolean result=false;

		try
		{
			
			ContentValues initialValues = new ContentValues();
			initialValues.put("BranchCode", iBranchCode);			//1
			initialValues.put("BranchName", iBranchName);			//2
			initialValues.put("Addr1", iAddr1);						//3
			initialValues.put("Addr2", iAddr2);						//4
			initialValues.put("Tel", iTel);							//5
			initialValues.put("Fax", iFax);							//6
			initialValues.put("Website", iWebsite);					//7
			initialValues.put("TaxID", iTaxID);						//8
			initialValues.put("Latitude", iLatitude);				//9
			initialValues.put("Longitude", iLongitude);				//10
			initialValues.put("Person1", iPerson1);					//11
			initialValues.put("Person2", iPerson2);					//12
			initialValues.put("Person3", iPerson3);					//13
			initialValues.put("Person4", iPerson4);					//14
			initialValues.put("LinkMap", iLinkMap);					//15
			initialValues.put("CompanyID", iCompanyID);				//16
			initialValues.put("last_modified", iLast_modified);		//17

			if(iStatus.equals("true"))
			{ //insert

				db.insert("Branch", null, initialValues);
				result=true;
			}
			else
			{  //update

		
				long x = db.update("Branch", initialValues, "BranchCode = ?", new String[]{String.valueOf(iBranchCode)});
				if (x>0)
				{ 
					result=true;
				}
				else
				{ 
					result=false; 
				}
				
			}

		}
		catch (SQLException e)
		{
			Log.v("BranchSync(DBAdapter)", e.getMessage());
			result=false;
		} 
		catch (Exception e)
		{
		    Log.e("ERROR", "ERROR IN CODE(BranchSync)(DBAdapter): "+e.toString());
		    result=false;
		}
		return result;

	}
	
//*************************Branch***End

//*************************BroadCast***Start
	
	public static long BroadCastRecord(String iSalesNo,String iBroadDate,String iSeq) 
	{
		// A BroadCast row is identified by SalesNo, BroadDate and Seq together. A result above 1
		// means duplicates of that triple exist.
		return DatabaseUtils.queryNumEntries(db,"BroadCast","SalesNo=? AND BroadDate=? AND Seq=?",new String[]{String.valueOf(iSalesNo),String.valueOf(iBroadDate),String.valueOf(iSeq)});
	}
	
	

/**
 * Static helpers for the sync tables. Each table has a pair of methods: XRecord counts the rows
 * that have a given key, and XSync writes one row built from string arguments. A few tables also
 * have an XSync_del method that deletes by key. The key used in each update's WHERE clause is the
 * same key its Record method counts on.
 */

	/**
	 * The key is SalesNo, BroadDate and Seq. When iStatus is "true" a new row is inserted; any
	 * other value, including "false" or "TRUE", updates the row instead. A null iStatus throws
	 * NullPointerException, which the generic catch logs, and the method returns false.
	 */
	public static boolean BroadCastSync(String iStatus, String iSalesNo, String iBroadDate, String iSeq, String iMessageBroad, String iIsRead,String iLast_modified) {
		Boolean result = false;
	   	try {
	   		ContentValues initialValues = new ContentValues();
		    initialValues.put("SalesNo", iSalesNo);
		    initialValues.put("BroadDate", iBroadDate);
		    initialValues.put("Seq", iSeq);
		    initialValues.put("MessageBroad", iMessageBroad);
		    initialValues.put("IsRead", iIsRead);
		    initialValues.put("last_modified", iLast_modified);
	    	// The comparison is case-sensitive, so only the exact lowercase text "true" takes the
	    	// insert path.
	    	if (iStatus.equals("true")) { // NEW
	    		// SQLiteDatabase.insert reports failure by returning -1 rather than throwing. Its
	    		// return value is not read, so this branch returns true once the call has been
	    		// made.
	    		db.insert("BroadCast",null, initialValues);
	            result = true;
	    	} else { // update
	    		// This returns true only if at least one row matched the key. When no row matches
	    		// it returns false, and nothing is inserted. String.valueOf turns a null key into
	    		// the text "null", which is then compared as a string rather than as SQL NULL.
	    		result = db.update("BroadCast", initialValues, "SalesNo = ? AND BroadDate = ? AND Seq = ?", new String[] { String.valueOf(iSalesNo), String.valueOf(iBroadDate), String.valueOf(iSeq) }) > 0;
	    	}
	    }
	    catch (SQLException e){ 
	    	// This is logged at verbose level, and the method falls through to return false.
	    	Log.v("BroadCastSync(DBAdapter)", e.getMessage()); 
	    }catch (Exception e) {
	    	Log.e("ERROR", "ERROR IN CODE(BroadCastSync)(DBAdapter): " + e.toString());	
	    } 
	  return result;
	}
	    
	public static long BudgetRecord(String iBudgetCode) 
	{
		// Returns 0 when no row has this key. Nothing here catches exceptions, so database errors
		// reach the caller.
		long result = DatabaseUtils.queryNumEntries(db, "Budget", "BudgetCode=?", new String[] { String.valueOf(iBudgetCode) });
		return result;
	}
		
	/**
	 * The key is BudgetCode. All values are passed as strings, and the column affinity in SQLite
	 * decides how each one is stored. A null argument is written as SQL NULL.
	 */
	public static boolean BudgetSync(String iStatus, String iBudgetCode, String iBudgetDesc, String iAccountCode, String iSubAccountCode, String iCostCenterCode, String iActive,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("BudgetCode", iBudgetCode);
	     	initialValues.put("BudgetDesc", iBudgetDesc);
	     	initialValues.put("AccountCode", iAccountCode);
	     	initialValues.put("SubAccountCode", iSubAccountCode);
	     	initialValues.put("CostCenterCode", iCostCenterCode);
	     	initialValues.put("Active", iActive);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("Budget",null, initialValues);
	            result = true;
	     	} else { // update
	     		// The values include BudgetCode itself, so the key column is rewritten with the
	     		// same value it was matched on.
	     		result = db.update("Budget", initialValues, "BudgetCode = ?", new String[] { String.valueOf(iBudgetCode) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("BudgetSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(BudgetSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is DocNo and Seq together; a DocNo on its own can match several rows.
	 */
	public static long CaseInsuranceDetailRecord(String iDocNo, String iSeq) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseInsuranceDetail", "DocNo=? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) });
		return result;
	}
	
	/**
	 * The key is DocNo plus Seq. An update rewrites every column, key columns included, using the
	 * values passed in.
	 */
	public static boolean CaseInsuranceDetailSync(String iStatus, String iDocNo , String iSeq , String iItemCode , String iCaseQty , String iUnitCode , String iUnitFactor , String iPrice , String iAmount,String iLast_modified) {
	       Boolean result = false;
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
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseInsuranceDetail",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseInsuranceDetail", initialValues, "DocNo = ? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseInsuranceDetailSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseInsuranceDetailSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is DocNo alone.
	 */
	public static long CaseInsuranceHeaderRecord(String iDocNo) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseInsuranceHeader", "DocNo=?", new String[] { String.valueOf(iDocNo) });
		return result;
	}

	/**
	 * The key is DocNo. An update overwrites all thirteen columns, so every argument must carry
	 * the value meant to be kept.
	 */
	public static boolean CaseInsuranceHeaderSync(String iStatus, String iDocNo , String iDocDate , String iSalesNo , String iCustNo , String iVanNo , String iTotalAmount , String iDocStatus , String iRefNo ,String iExport , String iEndPeriod ,String iCompanyID ,String iBranchCode,String iLast_modified) {
	       Boolean result = false;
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
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseInsuranceHeader",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseInsuranceHeader", initialValues, "DocNo = ? ", new String[] { String.valueOf(iDocNo) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseInsuranceHeaderSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseInsuranceHeaderSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is DocNo and Seq together.
	 */
	public static long CaseRefundDetailRecord(String iDocNo, String iSeq) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseRefundDetail", "DocNo=? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) });
		return result;
	}
	
	/**
	 * This has the same column set and key (DocNo plus Seq) as CaseInsuranceDetailSync, but it
	 * writes to CaseRefundDetail.
	 */
	public static boolean CaseRefundDetailSync(String iStatus, String iDocNo , String iSeq , String iItemCode , String iCaseQty , String iUnitCode , String iUnitFactor , String iPrice , String iAmount,String iLast_modified) {
	       Boolean result = false;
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
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseRefundDetail",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseRefundDetail", initialValues, "DocNo = ? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseRefundDetailSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseRefundDetailSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	public static long CaseRefundHeaderRecord(String iDocNo) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseRefundHeader", "DocNo=?", new String[] { String.valueOf(iDocNo) });
		return result;
	}

	/**
	 * This has the same column set and key (DocNo) as CaseInsuranceHeaderSync, but it writes to
	 * CaseRefundHeader.
	 */
	public static boolean CaseRefundHeaderSync(String iStatus, String iDocNo , String iDocDate , String iSalesNo , String iCustNo , String iVanNo , String iTotalAmount , String iDocStatus , String iRefNo ,String iExport , String iEndPeriod ,String iCompanyID ,String iBranchCode, String iLast_modified) {
	       Boolean result = false;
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
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseRefundHeader",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseRefundHeader", initialValues, "DocNo = ? ", new String[] { String.valueOf(iDocNo) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseRefundHeaderSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseRefundHeaderSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is CustNo plus ItemCode.
	 */
	public static long CaseStockRecord(String iCustNo, String iItemCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseStock", "CustNo=? AND ItemCode=?", new String[] { String.valueOf(iCustNo), String.valueOf(iItemCode) });
		return result;
	}
	
	/**
	 * The key is CustNo plus ItemCode, and OnhandQty is the only value column.
	 */
	public static boolean CaseStockSync(String iStatus, String iCustNo, String iItemCode , String iOnhandQty,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("CustNo", iCustNo);
	     	initialValues.put("ItemCode", iItemCode);
	     	initialValues.put("ItemCode", iItemCode);
	     	initialValues.put("OnhandQty", iOnhandQty);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseStock",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseStock", initialValues, "CustNo = ? AND ItemCode=?" , new String[] { String.valueOf(iCustNo), String.valueOf(iItemCode) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseStockSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseStockSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is CreditTerm.
	 */
	public static long CashDiscRecord(String iCreditTerm) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CashDisc", "CreditTerm=?", new String[] { String.valueOf(iCreditTerm) });
		return result;
	}
	
	/**
	 * The key is CreditTerm. An update replaces Discount and last_modified for that term.
	 */
	public static boolean CashDiscSync(String iStatus, String iCreditTerm, String iDiscount,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("CreditTerm", iCreditTerm);
	     	initialValues.put("Discount", iDiscount);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CashDisc",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CashDisc", initialValues, "CreditTerm = ? ", new String[] { String.valueOf(iCreditTerm) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CashDiscSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CashDiscSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	

	public static long CategoryRecord(String iCategoryCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "Category", "CategoryCode=?", new String[] { String.valueOf(iCategoryCode) });
		return result;
	}
	
	/**
	 * The key is CategoryCode.
	 */
	public static boolean CategorySync(String iStatus, String iCategoryCode, String iCategoryName , String iClassCode,  String iTarget,String iLast_modified) { 
	       Boolean result = false;

	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("CategoryCode", iCategoryCode);
	     	initialValues.put("CategoryName", iCategoryName);
	     	initialValues.put("ClassCode", iClassCode);
	     	initialValues.put("Target", iTarget);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("Category",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("Category", initialValues, "CategoryCode = ? ", new String[] { String.valueOf(iCategoryCode) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CategorySync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CategorySync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	public static boolean CategorySync_del(String iCategoryCode) { 
	    // This returns true whenever delete completes, including when no row matched, because the
	    // row count is never negative. It has no catch, so SQL errors reach the caller.
	    return db.delete("Category", "CategoryCode = ?", new String[] { String.valueOf(iCategoryCode) }) >= 0;
	}
	
	public static long ClassRecord(String iClassCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "Class", "ClassCode=?", new String[] { String.valueOf(iClassCode) });
		return result;
	}
	
	/**
	 * The key is ClassCode. Unlike the full-row updates above, the update branch leaves ClassCode
	 * out of the values.
	 */
	public static boolean ClassSync(String iStatus, String iClassCode, String iClassName , String iTarget,String iLast_modified) { 
	    Boolean result = false;
		 try {
		     if (iStatus.equals("true")) { // NEW
		    	ContentValues initialValues = new ContentValues();
		    	initialValues.put("ClassCode", iClassCode);
		     	initialValues.put("ClassName", iClassName);
		     	initialValues.put("Target", iTarget);
		     	initialValues.put("last_modified", iLast_modified);
		     	db.insert("Class",null, initialValues);
		     	result = true;
		     } else  { // UPDATE
		    	 // Only ClassName, Target and last_modified are written, so ClassCode is never
		    	 // changed here.
		    	 ContentValues cv = new ContentValues();
		    	 cv.put( "ClassName", iClassName );
		    	 cv.put( "Target", iTarget );
		    	 cv.put("last_modified", iLast_modified);
		    	 result = db.update("Class", cv, "ClassCode = ?", new String[] { String.valueOf(iClassCode) }) > 0;
			 }
		    }
		 catch (SQLException e){ 
			 Log.v("ClassSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(ClassSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	public static boolean ClassSync_del(String iClassCode) { 
	    // This is true even when nothing was deleted, and exceptions are not caught.
	    return db.delete("Class", "ClassCode = ?", new String[] { String.valueOf(iClassCode) }) >= 0;
	}
	
	/**
	 * The key is CSetNo and StepNo together.
	 */
	public static long ComboSetDetailRecord(String iCSetNo, String iStepNo) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "ComboSetDetail", "CSetNo=? and StepNo=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iStepNo) });
		return result;
	}
	
	/**
	 * The key is CSetNo plus StepNo. Each step carries four free-item slots, and each slot has
	 * five columns: code, qty, unit code, unit factor and GL account. The first slot has no
	 * numeric suffix.
	 */
	public static boolean ComboSetDetailSync(String iStatus, String iCSetNo , String iStepNo , String iBreakByQty , String iDiscBaht, String iFreeGroup,String iFreeCode ,String iFreeQty , String iFreeUnitCode , String iFreeUnitFactor , String iFreeGLAccount ,String iFreeCode2 ,String iFreeQty2 , String iFreeUnitCode2 , String iFreeUnitFactor2 , String iFreeGLAccount2 ,String iFreeCode3 ,String iFreeQty3 , String iFreeUnitCode3 , String iFreeUnitFactor3 , String iFreeGLAccount3 ,String iFreeCode4 ,String iFreeQty4 , String iFreeUnitCode4 , String iFreeUnitFactor4 , String iFreeGLAccount4 ,String iLast_modified) { 
	    Boolean result = false;
			 try {
			     if (iStatus.equals("true")) { // NEW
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
				 	 db.insert("ComboSetDetail",null, initialValues);
				 	result=true;
			    } else { // UPDATE	   
					 // The update writes all non-key columns. A null argument sets its column to
					 // NULL, so a caller that changes one slot must pass the current values of the
					 // other slots to keep them.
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
						result = db.update("ComboSetDetail", cv, "CSetNo=? and StepNo=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iStepNo) }) > 0;
				 }
			    }
			 catch (SQLException e){ 
				 Log.v("ComboSetDetailSync(DBAdapter)", e.getMessage()); 
		     }catch (Exception e) {
		    	 Log.e("ERROR", "ERROR IN CODE(ComboSetDetailSync)(DBAdapter): " + e.toString());	
		     } 
		   return result;
		}
	public static boolean ComboSetDetailSync_del(String iCSetNo , String iStepNo) { 
	    // This returns true even when no row matched, and SQL errors are thrown to the caller.
	    return db.delete("ComboSetDetail", "CSetNo=? and StepNo=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iStepNo) }) >= 0;
	}
	
	
	/**
	 * The key is CSetNo plus GroupCode.
	 */
	public static long ComboSetGroupRecord(String iCSetNo, String iGroupCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "ComboSetGroup", "CSetNo=? and GroupCode=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iGroupCode) });
		return result;
	}
	
	/**
	 * The key is CSetNo plus GroupCode.
	 */
	public static boolean ComboSetGroupSync(String iStatus, String iCSetNo , String iGroupCode , String iQtyPerSet,String iLast_modified) { 
	    Boolean result = false;
			 try {
			     if (iStatus.equals("true")) { // NEW
			    	ContentValues initialValues = new ContentValues();
			    	initialValues.put("CSetNo", iCSetNo);
			     	initialValues.put("GroupCode", iGroupCode);
			     	initialValues.put("QtyPerSet", iQtyPerSet);
			     	initialValues.put("last_modified", iLast_modified);
			     	 db.insert("ComboSetGroup",null, initialValues);
			     	result = true;
			     } else  { // UPDATE
			    	 // Only QtyPerSet and last_modified change on update, and both key columns
			    	 // stay as matched.
			    	 ContentValues cv = new ContentValues();
			    	 cv.put( "QtyPerSet", iQtyPerSet );
			    	 cv.put("last_modified", iLast_modified);
			    	 result = db.update("ComboSetGroup", cv, "CSetNo=? and GroupCode=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iGroupCode) }) > 0;
				 }
			    }
			 catch (SQLException e){ 
				 Log.v("ComboSetGroupSync(DBAdapter)", e.getMessage()); 
		     }catch (Exception e) {
		    	 Log.e("ERROR", "ERROR IN CODE(ComboSetGroupSync)(DBAdapter): " + e.toString());	
		     } 
		   return result;
		}
	
	

/**
 * Static helpers that keep local SQLite tables in step with synced data. Every method uses the
 * shared db handle, which must be open before any call. A null handle fails with a
 * NullPointerException. The Sync methods catch it and return false, while the Record and _del
 * methods throw it to the caller.
 */

	public static boolean ComboSetGroupSync_del(String iCSetNo, String iGroupCode)
	{
		// String.valueOf on a null key yields the text "null". The delete then matches rows whose
		// key is that literal text, not rows with SQL NULL keys.
		int flagSync = db.delete("ComboSetGroup", "CSetNo=? and GroupCode=?", new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)});
		// delete returns the count of rows removed, so zero matches still returns true. The result
		// does not show whether a row existed.
		if (flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

	public static long ComboSetHeaderRecord(String iCSetNo)
	{
		// Returns the number of rows with this CSetNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "ComboSetHeader", "CSetNo=?", new String[]{String.valueOf(iCSetNo)});
	}

	public static boolean ComboSetHeaderSync(String iStatus, String iCSetNo, String iCSetDesc, String iAlway, String iStartDate, String iEndDate, String iMaximumSet, String iMultiGroup, String iApproved, String iOrdering, String iNote, String iCreatedDate, String iModifiedDate, String iApprovedDate, String iLast_modified)
	{
		Boolean result = false;

		ContentValues cv;

		try
		{
			// Only the exact text "true" inserts, and any other value, including "True", updates
			// the existing row. A null status throws inside the try and returns false.
			if (iStatus.equals("true"))
			{
				ContentValues newRowValues = new ContentValues();

				newRowValues.put("CSetNo", iCSetNo);
				newRowValues.put("CSetDesc", iCSetDesc);
				newRowValues.put("Alway", iAlway);
				newRowValues.put("StartDate", iStartDate);
				newRowValues.put("EndDate", iEndDate);
				newRowValues.put("MaximumSet", iMaximumSet);
				newRowValues.put("MultiGroup", iMultiGroup);
				newRowValues.put("Approved", iApproved);
				newRowValues.put("Ordering", iOrdering);
				newRowValues.put("Note", iNote);
				newRowValues.put("CreatedDate", iCreatedDate);
				newRowValues.put("ModifiedDate", iModifiedDate);
				newRowValues.put("ApprovedDate", iApprovedDate);
				newRowValues.put("last_modified", iLast_modified);

				db.insert("ComboSetHeader", null, newRowValues);

				result = true;
			}
			else
			{

				// CSetNo is left out of the values, so the update never rewrites the key it
				// matches on.
				cv = new ContentValues();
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

				int flagUpdate = 0;
				flagUpdate = db.update("ComboSetHeader", cv, "CSetNo=?", new String[]{String.valueOf(iCSetNo)});
				// Returns false when no row has this CSetNo, so an update for a missing key adds
				// nothing.
				if(flagUpdate > 0)
				{
					result = true;
				}
				else
				{
					result = false;
				}
			}
		} catch (SQLException e) {
			// SQLException is caught first so database errors log at verbose level. Any other
			// exception logs at error level, and both paths return false.
			Log.v("ComboSetHeaderSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(ComboSetHeaderSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}

	public static boolean ComboSetHeaderSync_del(String iCSetNo)
	{
		// As above, a CSetNo with no rows still returns true.
		int flagSync = db.delete("ComboSetHeader", "CSetNo=?", new String[]{String.valueOf(iCSetNo)});

		if (flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

	public static long CustomerComboSetRecord(String iCustNo, String iCSetNo)
	{
		// Counts rows where both CustNo and CSetNo match, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "CustomerComboSet", "CustNo=? and CSetNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});
	}

	public static boolean CustomerComboSetSync(String iStatus, String iCustNo, String iCSetNo, String iCreatedDateTime, String iLast_modified)
	{
		Boolean result = false;

		ContentValues cv;

		try
		{
			if (iStatus.equals("true"))
			{
				ContentValues newRowValues = new ContentValues();

				newRowValues.put("CustNo", iCustNo);
				newRowValues.put("CSetNo", iCSetNo);
				newRowValues.put("CreatedDateTime", iCreatedDateTime);
				newRowValues.put("last_modified", iLast_modified);

				db.insert("CustomerComboSet", null, newRowValues);

				result = true;
			}
			else
			{

				// Only the two non-key columns are rewritten, so CustNo and CSetNo stay as
				// matched.
				cv = new ContentValues();
				cv.put("CreatedDateTime", iCreatedDateTime);
				cv.put("last_modified", iLast_modified);

				int flagUpdate = 0;
				// Zero updated rows, meaning no row with this CustNo and CSetNo, returns false.
				flagUpdate = db.update("CustomerComboSet", cv, "CustNo=? and CSetNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});
				if(flagUpdate > 0)
				{
					result = true;
				}
				else
				{
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CustomerComboSetSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerComboSetSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}

	public static boolean CustomerComboSetSync_del(String iCustNo, String iCSetNo)
	{
		// Both CustNo and CSetNo must match; zero removed rows still returns true.
		int flagSync = db.delete("CustomerComboSet", "CustNo=? and CSetNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});

		if (flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

    public static long CompanyRecord(String iCompanyID)
    {
        // Returns the number of rows with this CompanyID, 0 when none match.
        return DatabaseUtils.queryNumEntries(db, "Company", "CompanyID=?", new String[]{String.valueOf(iCompanyID)});
    }

    public static boolean CompanySync(String iStatus, String iCompanyID, String iCompanyName, String iAddr1, String iTel, String iFax, String iWebsite, String iTaxID, String iBranchCode, String iBranchName, String iLast_modified)
    {
        Boolean result = false;

        try
        {

            // The same values serve insert and update, so the update also writes CompanyID back
            // with the value it matched on.
            ContentValues newRowValues = new ContentValues();
            newRowValues.put("CompanyID", iCompanyID);
            newRowValues.put("CompanyName", iCompanyName);
            newRowValues.put("Addr1", iAddr1);
            newRowValues.put("Tel", iTel);
            newRowValues.put("Fax", iFax);
            newRowValues.put("Website", iWebsite);
            newRowValues.put("TaxID", iTaxID);
            newRowValues.put("BranchCode", iBranchCode);
            newRowValues.put("BranchName", iBranchName);
            newRowValues.put("last_modified", iLast_modified);

            int flagUpdate = 0;

            if (iStatus.equals("true"))
            {
                db.insert("Company", null, newRowValues);
                result = true;
            }else {
                // Matches on CompanyID only, and zero updated rows returns false.
                flagUpdate = db.update("Company", newRowValues, "CompanyID = ?", new String[]{String.valueOf(iCompanyID)});
                if (flagUpdate > 0) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (SQLException e) {
            Log.v("CompanySync(DBAdapter)", e.getMessage());
            return false;
        } catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(CompanySync)(DBAdapter): " + e.toString());
            return false;
        }

        return result;
    }


	public static long CountStkDetailRecord(String iCountNo, String iItemCode)
	{
		// Counts rows for one ItemCode within one CountNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "CountStkDetail", "CountNo=? AND ItemCode=?", new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)});
	}

	public static boolean CountStkDetailSync(String iStatus, String iCountNo, String iItemCode, String iCost, String iPrice, String iPackSize, String iOnhandQty, String iOnhandAmt, String iCountQty, String iCountAmt, String iDiffQty, String iDiffAmt, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			// One set of values serves both branches, so on update CountNo and ItemCode are
			// written back unchanged.
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CountNo", iCountNo);
			newRowValues.put("ItemCode", iItemCode);
			newRowValues.put("Cost", iCost);
			newRowValues.put("Price", iPrice);
			newRowValues.put("PackSize", iPackSize);
			newRowValues.put("OnhandQty", iOnhandQty);
			newRowValues.put("OnhandAmt", iOnhandAmt);
			newRowValues.put("CountQty", iCountQty);
			newRowValues.put("CountAmt", iCountAmt);
			newRowValues.put("DiffQty", iDiffQty);
			newRowValues.put("DiffAmt", iDiffAmt);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CountStkDetail", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				// The key is CountNo plus ItemCode, in that binding order.
				flagUpdate = db.update("CountStkDetail", newRowValues, "CountNo = ? AND ItemCode=?", new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CountStkDetailSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CountStkDetailSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CountStkHeaderRecord(String iCountNo)
	{
		// Returns the number of rows with this CountNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "CountStkHeader", "CountNo=?", new String[]{String.valueOf(iCountNo)});
	}

	public static boolean CountStkHeaderSync(String iStatus,
											 String iCountNo,
											 String iCountDate,
											 String iVanNo,
											 String iSalesNo,
											 String iTotalOnhandAmt,
											 String iTotalCountAmt,
											 String iTotalDiffAmt,
											 String iCountStatus,
											 String iExport,
											 String iCompanyID,
											 String iBranchCode,
											 String iLast_modified)
	{
		Boolean result = false;

		try
		{
			// Built once for both branches, so on update CountNo is written back with the value it
			// matched on.
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CountNo", iCountNo);
			newRowValues.put("CountDate", iCountDate);
			newRowValues.put("VanNo", iVanNo);
			newRowValues.put("SalesNo", iSalesNo);
			newRowValues.put("TotalOnhandAmt", iTotalOnhandAmt);
			newRowValues.put("TotalCountAmt", iTotalCountAmt);
			newRowValues.put("TotalDiffAmt", iTotalDiffAmt);
			newRowValues.put("CountStatus", iCountStatus);
			newRowValues.put("Export", iExport);
			newRowValues.put("CompanyID", iCompanyID);
			newRowValues.put("BranchCode", iBranchCode);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CountStkHeader", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				flagUpdate = db.update("CountStkHeader", newRowValues, "CountNo = ?", new String[]{String.valueOf(iCountNo)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CountStkHeaderSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CountStkHeaderSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CouponRecord(String iCompanyID, String iCouponCode)
	{
		// The key is CompanyID plus CouponCode; a code under a different company is counted
		// separately.
		return DatabaseUtils.queryNumEntries(db, "Coupon", "CompanyID=? AND CouponCode=?", new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)});
	}

	public static boolean CouponSync(String iStatus, String iCompanyID, String iCouponCode, String iCouponDesc, String iValue, String iStartDate, String iEndDate, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CompanyID", iCompanyID);
			newRowValues.put("CouponCode", iCouponCode);
			newRowValues.put("CouponDesc", iCouponDesc);
			newRowValues.put("Value", iValue);
			newRowValues.put("StartDate", iStartDate);
			newRowValues.put("EndDate", iEndDate);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("Coupon", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				// Zero updated rows, meaning no row with this CompanyID and CouponCode, returns
				// false.
				flagUpdate = db.update("Coupon", newRowValues, "CompanyID = ? AND CouponCode=?", new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CouponSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CouponSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}

	public static long CustomerRecord(String iCustNo)
	{
		// Returns the number of rows with this CustNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "Customer", "CustNo=?", new String[]{String.valueOf(iCustNo)});
	}

	public static boolean CustomerSync(String iStatus, String iCustNo, String iCustName, String iGroupCode, String iShopTypeCode, String iContact1, String iContact2, String iAddr1, String iAddr2, String iPostcode, String iTumbol, String iAmphurCode, String iProvCode, String iPhone, String iStatus2, String iPayType, String iTerm, String iLimit, String iBalance, String iAvgSale, String iAvgItem, String iOneTime, String iEmail, String iLatitude, String iLongtitude, String iOnhandPoint, String iTotalSalesAmt, String iBusinessType, String iValue1, String iValue2, String iValue3, String iAreaCode, String iRegionCode, String iLast_modified, String iTaxID, String iTaxBranchID)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("CustName", iCustName);
			newRowValues.put("GroupCode", iGroupCode);
			newRowValues.put("ShopTypeCode", iShopTypeCode);
			newRowValues.put("Contact1", iContact1);
			newRowValues.put("Contact2", iContact2);
			newRowValues.put("Addr1", iAddr1);
			newRowValues.put("Addr2", iAddr2);
			newRowValues.put("Postcode", iPostcode);
			newRowValues.put("Tumbol", iTumbol);
			newRowValues.put("AmphurCode", iAmphurCode);
			newRowValues.put("ProvCode", iProvCode);
			newRowValues.put("Phone", iPhone);
			newRowValues.put("Status", iStatus2);
			newRowValues.put("PayType", iPayType);
			newRowValues.put("Term", iTerm);
			newRowValues.put("CLimit", iLimit);
			newRowValues.put("Balance", iBalance);
			newRowValues.put("AvgSale", iAvgSale);
			newRowValues.put("AvgItem", iAvgItem);
			newRowValues.put("OneTime", iOneTime);
			newRowValues.put("Email", iEmail);
			newRowValues.put("Latitude", iLatitude);
			newRowValues.put("Longtitude", iLongtitude);
			newRowValues.put("OnhandPoint", iOnhandPoint);
			newRowValues.put("TotalSalesAmt", iTotalSalesAmt);
			newRowValues.put("BusinessType", iBusinessType);
			newRowValues.put("Value1", iValue1);
			newRowValues.put("Value2", iValue2);
			newRowValues.put("Value3", iValue3);
			newRowValues.put("AreaCode", iAreaCode);
			newRowValues.put("RegionCode", iRegionCode);
			newRowValues.put("last_modified", iLast_modified);
			newRowValues.put("TaxID", iTaxID);
			newRowValues.put("TaxBranchID", iTaxBranchID);

			// iStatus picks insert or update, while iStatus2 is the value stored in the Status
			// column. The two are independent.
			if (iStatus.equals("true")) {
				db.insert("Customer", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				// Matches on CustNo only, and zero updated rows returns false.
				flagUpdate = db.update("Customer", newRowValues, "CustNo = ?", new String[]{String.valueOf(iCustNo)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}

		} catch (SQLException e) {
			Log.v("CustomerSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static boolean CustomerSync_del(String iCustNo)
	{
		int flagSync;
		// There is no try block here, so database exceptions reach the caller instead of becoming
		// false.
		flagSync = db.delete("Customer", "CustNo = ?", new String[]{String.valueOf(iCustNo)});

		if(flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

	public static long CustomerAddressRecord(String iCustNo, String iBranchNo)
	{
		// The key is CustNo plus BranchNo, so one customer can have several address rows.
		return DatabaseUtils.queryNumEntries(db, "CustomerAddress", "CustNo=? AND BranchNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)});
	}

	public static boolean CustomerAddressSync(String iStatus, String iCustNo, String iBranchNo, String iBranchName, String iAddr1, String iAddr2, String iTumbol, String iAmphurCode, String iProvCode, String iPostcode, String iPhone, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("BranchNo", iBranchNo);
			newRowValues.put("BranchName", iBranchName);
			newRowValues.put("Addr1", iAddr1);
			newRowValues.put("Addr2", iAddr2);
			newRowValues.put("Tumbol", iTumbol);
			newRowValues.put("AmphurCode", iAmphurCode);
			newRowValues.put("ProvCode", iProvCode);
			newRowValues.put("Postcode", iPostcode);
			newRowValues.put("Phone", iPhone);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CustomerAddress", null, newRowValues);
				result = true;
			}else {

				int flagUpdate = 0;
				// Zero updated rows, meaning no row with this CustNo and BranchNo, returns false.
				flagUpdate = db.update("CustomerAddress", newRowValues, "CustNo = ? AND BranchNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}

			}
		} catch (SQLException e) {
			Log.v("CustomerAddressSync(DBAdapter)", e.getMessage());
			return false;

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerAddressSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CustomerAttributeRecord(String iCustNo, String iTableCode)
	{
		// The key is CustNo plus TableCode, so each customer holds at most one DataCode per
		// TableCode under this update.
		return DatabaseUtils.queryNumEntries(db, "CustomerAttribute", "CustNo=? AND TableCode=?", new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)});
	}

	public static boolean CustomerAttributeSync(String iStatus, String iCustNo, String iTableCode, String iDataCode, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("TableCode", iTableCode);
			newRowValues.put("DataCode", iDataCode);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CustomerAttribute", null, newRowValues);
				result = true;
			}else {

				int flagUpdate = 0;
				// DataCode and last_modified are the only non-key columns; the key columns are
				// written back unchanged.
				flagUpdate = db.update("CustomerAttribute", newRowValues, "CustNo = ? AND TableCode=?", new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CustomerAttributeSync(DBAdapter)", e.getMessage());
			return false;

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerAttributeSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}



	public static long CustomerIssueRecord(String iCustNo, String iIssueDate, String iIssueSeq, String iIssueType)
	{
		// The concatenated clause reads "IssueDate=?  AND IssueSeq=?", and the extra space has no
		// effect. Arguments follow placeholder order: CustNo, IssueDate, IssueSeq, IssueType.
		return DatabaseUtils.queryNumEntries(db, "CustomerIssue", "CustNo=? AND IssueDate=?" +
				"  AND IssueSeq=? AND IssueType=?", new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)});
	}

	/**
	 * The parameters list iIssueType before iIssueSeq, while the key clauses bind IssueSeq before
	 * IssueType. Each binding array must stay in clause order.
	 */
	public static boolean CustomerIssueSync(String iStatus, String iCustNo, String iIssueDate, String iIssueTime, String iIssueType, String iIssueSeq, String iIssueDesc, String iSolveStatus, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("IssueDate", iIssueDate);
			newRowValues.put("IssueTime", iIssueTime);
			newRowValues.put("IssueType", iIssueType);
			newRowValues.put("IssueSeq", iIssueSeq);
			newRowValues.put("IssueDesc", iIssueDesc);
			newRowValues.put("SolveStatus", iSolveStatus);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CustomerIssue", null, newRowValues);
				result = true;
			}else {

				int flagUpdate = 0;
				// The four-part key must match exactly. Zero updated rows returns false.
				flagUpdate = db.update("CustomerIssue", newRowValues, "CustNo = ? AND IssueDate=? AND IssueSeq=? AND IssueType=?", new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CustomerIssueSync(DBAdapter)", e.getMessage());
			return false;

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerIssueSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CustomerPhotoRecord(String iCustNo, String iSalesNo, String iPhotoDate, String iPhotoTime, String iSeq)
	{
		// A five-part key: a row is counted only when CustNo, SalesNo, PhotoDate, PhotoTime and
		// Seq all match.
		return DatabaseUtils.queryNumEntries(db, "CustomerPhoto", "CustNo=? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?", new String[]{String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iPhotoDate), String.valueOf(iPhotoTime), String.valueOf(iSeq)});
	}

// This file shows one part of the DBAdapter class. The part holds static helpers that count
// rows and insert or update rows for the customer, promotion, stock and discount tables.
// It declares the shared database handle used by those helpers.
// Key values are bound as selection arguments; String.valueOf binds a null key as the text "null".


	
	/**
	 * Writes one CustomerPhoto row. iStatus "true" inserts a new row; any other value updates the
	 * row keyed by CustNo, SalesNo, PhotoDate, PhotoTime and Seq. A null iStatus throws inside the
	 * try, is logged by the general catch, and the method returns false.
	 */
	public static boolean CustomerPhotoSync(String iStatus, String iCustNo, String iSalesNo, String iPhotoDate,
											String iPhotoTime, String iSeq, String iPhotoName, String iPhotoComment,
											String iPhotoImage, String iPhotoExport, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			// A null argument is stored as SQL NULL. Every value goes in as text, so the column
			// affinity decides any conversion.
			ContentValues initialValues = new ContentValues();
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
			
			// Only the exact, case-sensitive text "true" selects insert. "TRUE" or "1" falls
			// through to update.
			if (iStatus.equals("true")==true){
		    	// insert reports a failed row as -1 rather than throwing, and that result is not
		    	// read. On this path true means only that the call finished without an exception.
		    	db.insert("CustomerPhoto", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	// The key columns are also in initialValues with the same values as the WHERE
		    	// clause, so an update never moves a row to another key. True only when at least
		    	// one row matched. An absent row gives false and nothing is inserted.
		    	insertSuccessful = db.update("CustomerPhoto", initialValues, "CustNo = ? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iPhotoDate), String.valueOf(iPhotoTime), String.valueOf(iSeq) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			// Reached only for SQLException subclasses thrown by update or by code outside insert.
			// The message is logged and the method falls through to return false.
			Log.v("CustomerPhotoSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerPhotoSync)(DBAdapter): "+e.toString());
		}				
		// False whenever an exception was caught, because the assignment inside the try never ran.
		return insertSuccessful;
		
	}
	
	/**
	 * Counts CustomerPromotion rows for one customer. It is 0 when none exist. Exceptions are not
	 * caught here.
	 */
	public static long CustomerPromotionRecord(String iCustNo) {  
		long noRec = 0;
		String tbName = "CustomerPromotion";
		String Qry = "CustNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iCustNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise the update matches on CustNo alone, so every row of that
	 * customer receives these values, DiscSeq included.
	 */
	public static boolean CustomerPromotionSync(String iStatus, String iCustNo, String iDiscSeq,
												String iPriceListNo, String iDiscPromByItem1, String iDiscPromByItem2,
												String iDiscPromByItem3, String iDiscPromByGroup1, String iDiscPromByGroup2,
												String iDiscPromByGroup3, String iFreeItemPromByItem1, String iFreeItemPromByItem2,
												String iFreeItemPromByItem3, String iFreeItemPromByGroup1, String iFreeItemPromByGroup2,
												String iFreeItemPromByGroup3, 	String iDirectShipPromByItem1, String iDirectShipPromByItem2,
												String iDirectShipPromByItem3, String iDirectShipPromByGroup1, String iDirectShipPromByGroup2,
												String iDirectShipPromByGroup3, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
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
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustomerPromotion", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustomerPromotion", initialValues, "CustNo = ?", new String[] { String.valueOf(iCustNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustomerPromotionSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerPromotionSync)(DBAdapter): "+e.toString());
		}
		return insertSuccessful;		
	}

	/**
	 * Deletes the rows matching both CustNo and DiscSeq. Exceptions are not caught here.
	 */
	public static boolean CustomerPromotionSync_del(String iCustNo, String iDiscSeq) {
		boolean del = db.delete("CustomerPromotion", "CustNo = ? AND DiscSeq = ?", new String[] { String.valueOf(iCustNo), String.valueOf(iDiscSeq) }) >= 0;
		return del;	
	}
	
	/**
	 * Counts CustomerPurchase rows on the same five-column key that CustomerPurchaseSync uses for
	 * its update.
	 */
	public static long CustomerPurchaseRecord(String iCustNo, String iPeriodID, String iPromType, String iPromNo, String iPromCode) {  
		long noRec = 0;
		String tbName = "CustomerPurchase";
		String Qry = "CustNo=? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCustNo), String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CustNo, PeriodID, PromType, PromNo and
	 * PromCode. Null-status and exception handling match CustomerPhotoSync.
	 */
	public static boolean CustomerPurchaseSync(String iStatus, String iCustNo, String iPeriodID,
											   String iPromType, String iPromNo, String iPromCode,
											   String iSumQty, String iSumAmt, String iPoint,
											   String iFreeItemCode, String iFreeQty, String iFreeUnit,
											   String iFreeUnitFactor, String iDiscPerLevel1, String iDiscPerLevel2,
											   String iDiscPerLevel3, String iDiscBaht, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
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
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustomerPurchase", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustomerPurchase", initialValues, "CustNo = ? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustomerPurchaseSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerPurchaseSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;		
	}	
	
	/**
	 * Counts CustomerStock rows on the four-column key used by CustomerStockSync's update.
	 */
	public static long CustomerStockRecord(String iCustNo, String iSalesNo, String iStockDate, String iItemCode) {  
		long noRec = 0;
		String tbName = "CustomerStock";
		String Qry = "CustNo=? AND SalesNo=? AND StockDate=? AND ItemCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iStockDate), String.valueOf(iItemCode) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CustNo, SalesNo, StockDate and ItemCode.
	 */
	public static boolean CustomerStockSync(String iStatus, String iCustNo, String iSalesNo, String iStockDate,
											String iItemCode, String iOnhandQty, String iExport, String iCompanyID,
											String iBranchCode, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CustNo", iCustNo);
				initialValues.put("SalesNo", iSalesNo);
				initialValues.put("StockDate", iStockDate);
				initialValues.put("ItemCode", iItemCode);
				initialValues.put("OnhandQty", iOnhandQty);
				initialValues.put("Export", iExport);
				initialValues.put("CompanyID", iCompanyID);
				initialValues.put("BranchCode", iBranchCode);
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustomerStock", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustomerStock", initialValues, "CustNo = ? AND SalesNo=? AND StockDate=? AND ItemCode=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iStockDate), String.valueOf(iItemCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustomerStockSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerStockSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}
	
	/**
	 * Counts CustOneTime rows keyed by SalesNo and DocNo. CustNo is not part of this key.
	 */
	public static long CustOneTimeRecord(String iSalesNo, String iDocNo) {  
		long noRec = 0;
		String tbName = "CustOneTime";
		String Qry = "SalesNo=? AND DocNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates the row keyed by SalesNo and DocNo.
	 */
	public static boolean CustOneTimeSync(String iStatus, String iSalesNo, String iDocNo, String iCustName,
										  String iAddr1, String iAddr2, String iTumbol, String iAmphurCode,
										  String iProvCode, String iPostcode, String iTel, String iCompanyID,
										  String iBranchCode, String iLatitude, String iLongitude, String iNewOneTime,
										  String iShopTypeCode, String iTripGroupCode, String iExport, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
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
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustOneTime", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustOneTime", initialValues, "SalesNo = ? AND DocNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustOneTimeSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustOneTimeSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}
	
	/**
	 * Counts CustPromotion rows on the key that CustPromotionSync and CustPromotionSync_del both
	 * use.
	 */
	public static long CustPromotionRecord(String iCustNo, String iPromType, String iPromNo) {  
		long noRec = 0;
		String tbName = "CustPromotion";
		String Qry = "CustNo=? AND PromType=? AND PromNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCustNo), String.valueOf(iPromType), String.valueOf(iPromNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CustNo, PromType and PromNo.
	 */
	public static boolean CustPromotionSync(String iStatus, String iCustNo, String iPromType,
											String iPromNo, String iCreatedDate, String iPriority,
											String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CustNo", iCustNo);
				initialValues.put("PromType", iPromType);
				initialValues.put("PromNo", iPromNo);
				initialValues.put("CreatedDate", iCreatedDate);
				initialValues.put("Priority", iPriority);
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustPromotion", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustPromotion", initialValues, "CustNo=? AND PromType=? AND PromNo=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iPromType), String.valueOf(iPromNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustPromotionSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustPromotionSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}

	/**
	 * Deletes on the same three-column key as the update in CustPromotionSync. Exceptions are not
	 * caught here.
	 */
	public static boolean CustPromotionSync_del(String iCustNo, String iPromType, String iPromNo) {
		boolean del = db.delete("CustPromotion", "CustNo = ? AND PromType = ? AND PromNo = ?",
				new String[] { String.valueOf(iCustNo), String.valueOf(iPromType), String.valueOf(iPromNo) }) >= 0;
		return del;		
	}
	
	/**
	 * Counts CustStockDetail rows keyed by CountNo, ItemCode and UnitCode.
	 */
	public static long CustStockDetailRecord(String iCountNo, String iItemCode, String iUnitCode) {  
		long noRec = 0;
		String tbName = "CustStockDetail";
		String Qry = "CountNo=? AND ItemCode=? AND UnitCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCountNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CountNo, ItemCode and UnitCode.
	 */
	public static boolean CustStockDetailSync(String iStatus, String iCountNo, String iItemCode,
			 								  String iUnitCode, String iQty, String iRetailPrice,
			 								  String iExpireDate, String iNumFacing, String iLastFlag,
			 								  String iPromType, String iPromNo, String iPromCorrect,
			 								  String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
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
				
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustStockDetail", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustStockDetail", initialValues, "CountNo=? AND ItemCode=? AND UnitCode=?",
		    			new String[] { String.valueOf(iCountNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustStockDetailSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustStockDetailSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}	
	
	/**
	 * Counts CustStockHeader rows for one CountNo.
	 */
	public static long CustStockHeaderRecord(String iCountNo) {  
		long noRec = 0;
		String tbName = "CustStockHeader";
		String Qry = "CountNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iCountNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates the row with this CountNo. The parameter order
	 * differs from the column order, with iLast_modified coming before iLocCode, so callers must
	 * pass arguments by position exactly.
	 */
	public static boolean CustStockHeaderSync(String iStatus, String iCountNo, String iSalesNo,
											  String iCustNo, String iCountDate, String iCountTime,
											  String iCountStatus, String iExport, String iLast_modified,
											  String iLocCode, String iLatitude, String iLongitude,
											  String iSatelliteTime) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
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
				
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustStockHeader", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustStockHeader", initialValues, "CountNo=?", new String[] { String.valueOf(iCountNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustStockHeaderSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustStockHeaderSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}
	
	/**
	 * Counts DailyStock rows keyed by StockDate, VanNo and ItemCode.
	 */
	public static long DailyStockRecord(String iStockDate, String iVanNo, String iItemCode) {  
		long noRec = 0;
		String tbName = "DailyStock";
		String Qry = "StockDate=? AND VanNo=? AND ItemCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iStockDate), String.valueOf(iVanNo), String.valueOf(iItemCode) });
		return noRec;
	}
	
	/**
	 * Unlike most Sync methods here, it catches only SQLException. A null iStatus or a null db
	 * throws NullPointerException to the caller instead of returning false.
	 */
	public static boolean DailyStockSync(String iStatus, String iStockDate, String iVanNo, String iItemCode,
										 String iBFQty, String iInQty, String iOutQty, String iBalQty,
										 String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("StockDate", iStockDate);
				initialValues.put("VanNo", iVanNo);
				initialValues.put("ItemCode", iItemCode);
				// BFQty, InQty, OutQty and BalQty are stored as given. No balance is computed from
				// the other three here.
				initialValues.put("BFQty", iBFQty);
				initialValues.put("InQty", iInQty);
				initialValues.put("OutQty", iOutQty);
				initialValues.put("BalQty", iBalQty);				
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("DailyStock", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("DailyStock", initialValues, "StockDate=? AND VanNo=? AND ItemCode=?",
		    			new String[] { String.valueOf(iStockDate), String.valueOf(iVanNo), String.valueOf(iItemCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("DailyStockSync(DBAdapter)", e.getMessage());
		}				
		return insertSuccessful;		
	}	
	
	/**
	 * Counts DiscSeqDetail rows keyed by DiscSeq, Promotion and Step.
	 */
	public static long DiscSeqDetailRecord(String iDiscSeq, String iPromotion, String iStep) {  
		long noRec = 0;
		String tbName = "DiscSeqDetail";
		String Qry = "DiscSeq=? AND Promotion=? AND Step=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iDiscSeq), String.valueOf(iPromotion), String.valueOf(iStep) });
		return noRec;
	}
	
	/**
	 * Catches only SQLException, as DailyStockSync does, so a null iStatus or null db reaches the
	 * caller. iStatus "true" inserts; otherwise it updates on DiscSeq, Promotion and Step.
	 */
	public static boolean DiscSeqDetailSync(String iStatus, String iDiscSeq, String iPromotion, String iStep,
											String iBreakAmt, String iBreakQty, String iDiscAmt, String iDiscPer,
											String iFreeQty, String iFreeItemCode, String iFreeUnitCode,
											String iFreeUnitFactor, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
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
			
			if (iStatus.equals("true")==true){
		    	db.insert("DiscSeqDetail", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("DiscSeqDetail", initialValues, "DiscSeq=? AND Promotion=? AND Step=?",
		    			new String[] { String.valueOf(iDiscSeq), String.valueOf(iPromotion), String.valueOf(iStep) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("DiscSeqDetailSync(DBAdapter)", e.getMessage());
		}				
		return insertSuccessful;		
	}	
	
	/**
	 * Counts DiscSeqHeader rows for one DiscSeq. It is 0 when none exist.
	 */
	public static long DiscSeqHeaderRecord(String iDiscSeq) {  
		long noRec = 0;
		String tbName = "DiscSeqHeader";
		String Qry = "DiscSeq=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iDiscSeq) });
		return noRec;
	}
	

/**
 * Static helpers over one shared SQLite handle. For each table, a ...Record method counts rows by
 * key and a ...Sync method inserts or updates one row. The ..._del methods remove rows by the same
 * key.
 */

    /**
     * Writes one DiscSeqHeader row: insert when iStatus is "true", otherwise update the row keyed
     * by DiscSeq. Returns false when the update matched nothing or an
     * android.database.SQLException was caught.
     */
    public static boolean DiscSeqHeaderSync(String iStatus,String iDiscSeq,String iDiscType,String iBreakBy,String iDiscFor,String iFreeItemCode,String iIsPromotion,String iPromoStartDate,String iPromoEndDate,String iApproved,String iLast_modified){
                Boolean SaveDiscSeqHeader = false;
                try {
                        // Keys must match the table's column names exactly. A null argument is
                        // stored as SQL NULL.
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("DiscSeq", iDiscSeq);
                        initialValues.put("DiscType", iDiscType);
                        initialValues.put("BreakBy", iBreakBy);
                        initialValues.put("DiscFor", iDiscFor);
                        initialValues.put("FreeItemCode", iFreeItemCode);
                        initialValues.put("IsPromotion", iIsPromotion);
                        initialValues.put("PromoStartDate", iPromoStartDate);
                        initialValues.put("PromoEndDate", iPromoEndDate);
                        initialValues.put("Approved", iApproved);
                        initialValues.put("last_modified", iLast_modified);

                    // Only the exact lowercase text "true" selects insert; "True", "1" or an empty
                    // string all fall through to update. A null status throws
                    // NullPointerException, which the SQLException catch does not handle.
                    if (iStatus.equals("true")) {
                        db.insert("DiscSeqHeader", null, initialValues);
                        SaveDiscSeqHeader = true;
                    } else {
                        // The update rewrites every row with this DiscSeq and returns true if at
                        // least one changed. For example, 2 matching rows give 2 > 0, so true. No
                        // matching row gives false, and no row is inserted instead.
                        SaveDiscSeqHeader = (db.update("DiscSeqHeader", initialValues, "DiscSeq=?", new String[]{String.valueOf(iDiscSeq)}) > 0);
                    }
                } catch (SQLException e) {
                    // Failures are logged only at verbose level and reach the caller as a false
                    // return.
                    Log.v("DiscSeqHeaderSync(DBAdapter)", e.getMessage());
                }
                return SaveDiscSeqHeader;
    }

    /**
     * Returns the number of Employee rows with this EmpCode, 0 when none. String.valueOf turns a
     * null code into the text "null", so it matches only rows holding that text, never SQL NULL.
     */
    public static long EmployeeRecord(String iEmpCode) {
	return DatabaseUtils.queryNumEntries(db,"Employee","EmpCode=?",new String[]{String.valueOf(iEmpCode)});
    }

    /**
     * All parameters are Strings, so swapping two arguments still compiles and puts data in the
     * wrong column; callers must keep this exact order. The row is keyed by EmpCode.
     */
    public static boolean EmployeeSync(String iStatus,String iEmpCode,String iEmpName,String iEmpStatus,String iPositionCode,String iManagerNo,String iCompanyID,String iBranchCode,String iPersonelID,String iAddress1,String iAddress2,String iTumbol,String iAmphurCode,String iProvCode,String iPostcode,String iPhone,String iEmail,String iContact1,String iContact2,String iBirthDay,String iLast_modified){
                Boolean SaveEmployee = false;
                try {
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
                        SaveEmployee = true;
                    } else {
                        // The key column is also among the values, so the update writes back the
                        // same EmpCode and the row keeps its key.
                        SaveEmployee = (db.update("Employee", initialValues, "EmpCode=?", new String[]{String.valueOf(iEmpCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("EmployeeSync(DBAdapter)", e.getMessage());
                }
                return SaveEmployee;
    }

    /**
     * Counts rows matching all three of EmpCode, CompanyID and BranchCode.
     */
    public static long EmpOfBranchRecord(String iEmpCode, String iCompanyID, String iBranchCode) {
	return DatabaseUtils.queryNumEntries(db,"EmpOfBranch","EmpCode=? AND CompanyID=? AND BranchCode=?",new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)});
    }

    /**
     * Every column except last_modified is part of the key, so the update branch can change only
     * last_modified.
     */
    public static boolean EmpOfBranchSync(String iStatus,String iEmpCode,String iCompanyID,String iBranchCode,String iLast_modified){
                Boolean SaveEmpOfBranch = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("EmpCode", iEmpCode);
                        initialValues.put("CompanyID", iCompanyID);
                        initialValues.put("BranchCode", iBranchCode);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("EmpOfBranch", null, initialValues);
                        SaveEmpOfBranch = true;
                    } else {
                        SaveEmpOfBranch = (db.update("EmpOfBranch", initialValues, "EmpCode=? AND CompanyID=? AND BranchCode=?", new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("EmpOfBranchSync(DBAdapter)", e.getMessage());
                }
                return SaveEmpOfBranch;
    }

    /**
     * The key is ExpenseType plus ExpenseCode; the same code under two types counts as two rows.
     */
    public static long ExpenseMasterRecord(String iExpenseType, String iExpenseCode) {
	return DatabaseUtils.queryNumEntries(db,"ExpenseMaster","ExpenseType=? AND ExpenseCode=?",new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)});
    }

    public static boolean ExpenseMasterSync(String iStatus,String iExpenseType,String iExpenseCode,String iExpenseDesc,String iLast_modified){
                Boolean SaveExpenseMaster = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("ExpenseType", iExpenseType);
                        initialValues.put("ExpenseCode", iExpenseCode);
                        initialValues.put("ExpenseDesc", iExpenseDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("ExpenseMaster", null, initialValues);
                        SaveExpenseMaster = true;
                    } else {
                        SaveExpenseMaster = (db.update("ExpenseMaster", initialValues, "ExpenseType=? AND ExpenseCode=?", new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("ExpenseMasterSync(DBAdapter)", e.getMessage());
                }
                return SaveExpenseMaster;
    }

    /**
     * The key is SalesNo, ExpenseDate and Seq together. ExpenseDate is compared as text, so it
     * must be passed in the same format as it is stored.
     */
    public static long ExpenseTransacRecord(String iSalesNo, String iExpenseDate, String iSeq) {
	return DatabaseUtils.queryNumEntries(db,"ExpenseTransac","SalesNo=? AND ExpenseDate=? AND Seq=?",new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)});
    }

    /**
     * Keyed by SalesNo, ExpenseDate and Seq; the update leaves rows with any other Seq for the
     * same sale and date untouched.
     */
    public static boolean ExpenseTransacSync(String iStatus,String iSalesNo,String iExpenseDate,String iSeq,String iExpenseType,String iExpenseCode,String iExpenseDesc,String iRecipient,String iExpenseAmt,String iCompanyID,String iBranchCode,String iLast_modified){
                Boolean SaveExpenseTransac = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("SalesNo", iSalesNo);
                        initialValues.put("ExpenseDate", iExpenseDate);
                        initialValues.put("Seq", iSeq);
                        initialValues.put("ExpenseType", iExpenseType);
                        initialValues.put("ExpenseCode", iExpenseCode);
                        initialValues.put("ExpenseDesc", iExpenseDesc);
                        initialValues.put("Recipient", iRecipient);
                        initialValues.put("ExpenseAmt", iExpenseAmt);
                        initialValues.put("CompanyID", iCompanyID);
                        initialValues.put("BranchCode", iBranchCode);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("ExpenseTransac", null, initialValues);
                        SaveExpenseTransac = true;
                    } else {
                        SaveExpenseTransac = (db.update("ExpenseTransac", initialValues, "SalesNo=? AND ExpenseDate=? AND Seq=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("ExpenseTransacSync(DBAdapter)", e.getMessage());
                }
                return SaveExpenseTransac;
    }

    /**
     * Counts GroupAccount rows with this GroupID.
     */
    public static long GroupAccountRecord(String iGroupID) {
	return DatabaseUtils.queryNumEntries(db,"GroupAccount","GroupID=?",new String[]{String.valueOf(iGroupID)});
    }

    /**
     * Keyed by GroupID.
     */
    public static boolean GroupAccountSync(String iStatus,String iGroupID,String iGroupName,String iActive,String iLast_modified){
                Boolean SaveGroupAccount = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("GroupID", iGroupID);
                        initialValues.put("GroupName", iGroupName);
                        initialValues.put("Active", iActive);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("GroupAccount", null, initialValues);
                        SaveGroupAccount = true;
                    } else {
                        SaveGroupAccount = (db.update("GroupAccount", initialValues, "GroupID=?", new String[]{String.valueOf(iGroupID)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("GroupAccountSync(DBAdapter)", e.getMessage());
                }
                return SaveGroupAccount;
    }

    /**
     * Counts GroupPrice rows with this PriceListNo.
     */
    public static long GroupPriceRecord(String iPriceListNo) {
	return DatabaseUtils.queryNumEntries(db,"GroupPrice","PriceListNo=?",new String[]{String.valueOf(iPriceListNo)});
    }

    /**
     * Keyed by PriceListNo.
     */
    public static boolean GroupPriceSync(String iStatus,String iPriceListNo,String iPriceListDesc,String iApproved,String iLast_modified){
                Boolean SaveGroupPrice = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("PriceListNo", iPriceListNo);
                        initialValues.put("PriceListDesc", iPriceListDesc);
                        initialValues.put("Approved", iApproved);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("GroupPrice", null, initialValues);
                        SaveGroupPrice = true;
                    } else {
                        SaveGroupPrice = (db.update("GroupPrice", initialValues, "PriceListNo=?", new String[]{String.valueOf(iPriceListNo)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("GroupPriceSync(DBAdapter)", e.getMessage());
                }
                return SaveGroupPrice;
    }

    /**
     * Deletes every GroupPrice row with this number. It has no try block, so an
     * android.database.SQLException reaches the caller instead of becoming false.
     */
    public static boolean GroupPriceSync_del(String iPriceListNo){
                return db.delete("GroupPrice", "PriceListNo = ?", new String[]{String.valueOf(iPriceListNo)}) >= 0;
    }

    /**
     * The key is PriceListNo, ItemCode and UnitCode, so one item can carry a separate price for
     * each unit in each list.
     */
    public static long GroupPriceListRecord(String iPriceListNo, String iItemCode, String iUnitCode) {
	return DatabaseUtils.queryNumEntries(db,"GroupPriceList","PriceListNo=? AND ItemCode=? AND UnitCode=?",new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
    }

    /**
     * Keyed by PriceListNo, ItemCode and UnitCode. UnitFactor and UnitPrice are written as the
     * text passed in.
     */
    public static boolean GroupPriceListSync(String iStatus,String iPriceListNo,String iItemCode,String iUnitCode,String iUnitFactor,String iUnitPrice,String iLast_modified){
                Boolean SaveGroupPriceList = false;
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
                        SaveGroupPriceList = true;
                    } else {
                        SaveGroupPriceList = (db.update("GroupPriceList", initialValues, "PriceListNo=? AND ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("GroupPriceListSync(DBAdapter)", e.getMessage());
                }
                return SaveGroupPriceList;
    }

    /**
     * Deletes rows matching all three key columns. Any android.database.SQLException reaches the
     * caller.
     */
    public static boolean GroupPriceListSync_del(String iPriceListNo, String iItemCode, String iUnitCode){
                return db.delete("GroupPriceList", "PriceListNo = ? AND ItemCode = ? AND UnitCode = ?", new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0;
    }

    /**
     * The key is IssueType plus IssueCode.
     */
    public static long IssueMasterRecord(String iIssueType, String iIssueCode) {
	return DatabaseUtils.queryNumEntries(db,"IssueMaster","IssueType=? AND IssueCode=?",new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)});
    }

    /**
     * Keyed by IssueType and IssueCode.
     */
    public static boolean IssueMasterSync(String iStatus,String iIssueType,String iIssueCode,String iIssueDesc,String iLast_modified){
                Boolean SaveIssueMaster = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("IssueType", iIssueType);
                        initialValues.put("IssueCode", iIssueCode);
                        initialValues.put("IssueDesc", iIssueDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("IssueMaster", null, initialValues);
                        SaveIssueMaster = true;
                    } else {
                        SaveIssueMaster = (db.update("IssueMaster", initialValues, "IssueType=? AND IssueCode=?", new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("IssueMasterSync(DBAdapter)", e.getMessage());
                }
                return SaveIssueMaster;
    }

    /**
     * The table and its key column are both named IssueType.
     */
    public static long IssueTypeRecord(String iIssueType) {
	return DatabaseUtils.queryNumEntries(db,"IssueType","IssueType=?",new String[]{String.valueOf(iIssueType)});
    }

    /**
     * Keyed by IssueType.
     */
    public static boolean IssueTypeSync(String iStatus,String iIssueType,String iIssueTypeDesc,String iLast_modified){
                Boolean SaveIssueType = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("IssueType", iIssueType);
                        initialValues.put("IssueTypeDesc", iIssueTypeDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("IssueType", null, initialValues);
                        SaveIssueType = true;
                    } else {
                        SaveIssueType = (db.update("IssueType", initialValues, "IssueType=?", new String[]{String.valueOf(iIssueType)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("IssueTypeSync(DBAdapter)", e.getMessage());
                }
                return SaveIssueType;
    }

    /**
     * Counts Item rows with this ItemCode.
     */
    public static long ItemRecord(String iItemCode) {
	return DatabaseUtils.queryNumEntries(db,"Item","ItemCode=?",new String[]{String.valueOf(iItemCode)});
    }

    /**
     * Takes 33 Strings: iStatus, then 32 values mapped one to one onto columns in this order,
     * last_modified last. Keyed by ItemCode. A misplaced argument is not detected.
     */
    public static boolean ItemSync(String iStatus,String iItemCode,String iItemDesc,String iCost,String iPrice,String iPackSize,String iClassCode,String iCategoryCode,String iIsCancel,String iMinStock,String iMaxStock,String iVatStatus,String iUnitName,String iDiscSeq,String iTarget,String iWeight,String iTaxCode,String iFactor1,String iFactor2,String iFactor3,String iFactor4,String iFactor5,String iFactor6,String iFactor7,String iFactor8,String iFactor9,String iFactor10,String iMix,String iIsCase,String iNoDisc,String iApproved,String iSuperSKU,String iLast_modified){
                Boolean SaveItem = false;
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
                        SaveItem = true;
                    } else {
                        SaveItem = (db.update("Item", initialValues, "ItemCode=?", new String[]{String.valueOf(iItemCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("ItemSync(DBAdapter)", e.getMessage());
                }
                return SaveItem;
    }

    /**
     * Deletes every Item row with this code. Any android.database.SQLException reaches the caller.
     */
    public static boolean ItemSync_del(String iItemCode){
                return db.delete("Item", "ItemCode = ?", new String[]{String.valueOf(iItemCode)}) >= 0;
    }

    /**
     * Counts LicensePDA rows for the pair of mlUser and DeviceID.
     */
    public static long LicensePDARecord(String imlUser, String iDeviceID) {
	return DatabaseUtils.queryNumEntries(db,"LicensePDA","mlUser=? AND DeviceID=?",new String[]{String.valueOf(imlUser), String.valueOf(iDeviceID)});
    }

    /**
     * Keyed by mlUser and DeviceID together, so one user can hold a separate row for each device.
     */
    public static boolean LicensePDASync(String iStatus,String imlUser,String iDeviceID,String iRegisterCode,String iRegisterDate,String iRegisterStatus,String iLast_modified){
                Boolean SaveLicensePDA = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("mlUser", imlUser);
                        initialValues.put("DeviceID", iDeviceID);
                        initialValues.put("RegisterCode", iRegisterCode);
                        initialValues.put("RegisterDate", iRegisterDate);
                        initialValues.put("RegisterStatus", iRegisterStatus);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("LicensePDA", null, initialValues);
                        SaveLicensePDA = true;
                    } else {
                        SaveLicensePDA = (db.update("LicensePDA", initialValues, "mlUser=? AND DeviceID=?", new String[]{String.valueOf(imlUser), String.valueOf(iDeviceID)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("LicensePDASync(DBAdapter)", e.getMessage());
                }
                return SaveLicensePDA;
    }

    /**
     * Counts Location rows matched on LocCode only.
     */
    public static long LocationRecord(String iLocCode, String iLocName) {
	return DatabaseUtils.queryNumEntries(db,"Location","LocCode=?",new String[]{String.valueOf(iLocCode)});
    }

    /**
     * Keyed by LocCode.
     */
    public static boolean LocationSync(String iStatus,String iLocCode,String iLocName,String iLast_modified){
                Boolean SaveLocation = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("LocCode", iLocCode);
                        initialValues.put("LocName", iLocName);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("Location", null, initialValues);
                        SaveLocation = true;
                    } else {
                        SaveLocation = (db.update("Location", initialValues, "LocCode=?", new String[]{String.valueOf(iLocCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("LocationSync(DBAdapter)", e.getMessage());
                }
                return SaveLocation;
    }

    /**
     * Counts Mix rows with this MixCode.
     */
    public static long MixRecord(String iMixCode) {
	return DatabaseUtils.queryNumEntries(db,"Mix","MixCode=?",new String[]{String.valueOf(iMixCode)});
    }

    /**
     * Keyed by MixCode.
     */
    public static boolean MixSync(String iStatus,String iMixCode,String iMixDesc,String iLast_modified){
                Boolean SaveMix = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("MixCode", iMixCode);
                        initialValues.put("MixDesc", iMixDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("Mix", null, initialValues);
                        SaveMix = true;
                    } else {
                        SaveMix = (db.update("Mix", initialValues, "MixCode=?", new String[]{String.valueOf(iMixCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("MixSync(DBAdapter)", e.getMessage());
                }
                return SaveMix;
    }

    /**
     * The key is MixCode plus ItemCode, one row per item in a mix.
     */
    public static long MixItemRecord(String iMixCode, String iItemCode) {
	return DatabaseUtils.queryNumEntries(db,"MixItem","MixCode=? AND ItemCode=?",new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)});
    }

    /**
     * Keyed by MixCode and ItemCode. Qty is stored as the text passed in.
     */
    public static boolean MixItemSync(String iStatus,String iMixCode,String iItemCode,String iQty,String iLast_modified){
                Boolean SaveMixItem = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("MixCode", iMixCode);
                        initialValues.put("ItemCode", iItemCode);
                        initialValues.put("Qty", iQty);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("MixItem", null, initialValues);
                        SaveMixItem = true;
                    } else {
                        SaveMixItem = (db.update("MixItem", initialValues, "MixCode=? AND ItemCode=?", new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("MixItemSync(DBAdapter)", e.getMessage());
                }
                return SaveMixItem;
    }

    /**
     * IsFree is part of the key, so a free line and a paid line for the same item and Seq are
     * counted separately. All four values are compared as text.
     */
    public static long OrderDetailRecord(String iOrderNo, String iSeq, String iIsFree, String iItemCode) {
	return DatabaseUtils.queryNumEntries(db,"OrderDetail","OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?",new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)});
    }


/**
 * Static helpers over one shared database handle. Most tables get a Record method that counts rows
 * by key and a Sync method that inserts or updates by the same key columns. PromGroup and
 * PromGroupItem also get a _del method.
 */
	

	//OrderDetail
	public static boolean OrderDetailSync(String iStatus, String iOrderNo, String iSeq, String iItemCode, String iIsFree, String iPackSize, String iOrderQty, String iUnitCode, String iUnitFactor, String iCost, String iPrice, String iAmount, String iItemDisc, String iDiscLevel1, String iDiscLevel2, String iDiscLevel3, String iItemDiscPerAmt, String iItemDiscBaht, String iAvgGroupDisc, String iGroupDiscLevel1, String iGroupDiscLevel2, String iGroupDiscLevel3, String iGroupDiscPerAmt, String iGroupDiscBaht, String iAvgCustDisc, String iAvgShopTypeDisc, String iAvgDiscPer, String iAvgDiscBaht, String iNetAmount, String iVatAmount, String iFreeBy, String iSelected, String iWhsCode, String iItemPoint, String iGroupPoint, String iFlagFree, String iFreeByPromType, String iFreeByPromNo, String iFreeByPromCode, String iFreeByStepNo, String iGLAccount, String iOrderType, String iPointByPromType, String iPointByPromNo, String iPointByPromCode, String iFreeItemDisc, String iFreeDiscLevel1, String iFreeDiscLevel2,String iFreeDiscLevel3, String iFreeItemDiscPerAmt,String iFreeItemDiscBaht, String iFreeAvgGroupDisc,String iFreeGroupDiscLevel1, String iFreeGroupDiscLevel2,String iFreeGroupDiscLevel3, String iFreeGroupDiscPerAmt,String iFreeGroupDiscBaht, String iBudgetCode, String iAccountCode, String iSubAccountCode, String iCostCenterCode, String iLast_modified){
		// iStatus "true" inserts a new row; any other non-null text updates by OrderNo, Seq,
		// IsFree and ItemCode. A null iStatus throws NullPointerException, which is not caught,
		// since only SQLException is.
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("OrderNo", iOrderNo);
			initialValues.put("Seq", iSeq);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("IsFree", iIsFree);
			initialValues.put("PackSize", iPackSize);
			initialValues.put("OrderQty", iOrderQty);
			initialValues.put("UnitCode", iUnitCode);
			initialValues.put("UnitFactor", iUnitFactor);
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
			initialValues.put("Selected", iSelected);
			
			initialValues.put("WhsCode", iWhsCode);
			initialValues.put("ItemPoint", iItemPoint);
			initialValues.put("GroupPoint", iGroupPoint);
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
			
			initialValues.put("BudgetCode", iBudgetCode);
			initialValues.put("AccountCode", iAccountCode);
			initialValues.put("SubAccountCode", iSubAccountCode);
			initialValues.put("CostCenterCode", iCostCenterCode);
						
			initialValues.put("last_modified", iLast_modified);
			// The string comparison is case-sensitive, so "True" or "TRUE" takes the update
			// branch.
			if (iStatus.equals("true")){
				db.insert("OrderDetail", null, initialValues);
				ret = true;
			} else {
				// The key has four columns. The same item on the same line is stored twice when
				// IsFree differs, so IsFree must be part of the match.
				String whereClause = "OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?";
				// The update writes every column in initialValues, including the key columns,
				// which are set to the values they were matched by. It returns true only when at
				// least one row matched, so a missing row gives false instead of being created.
				ret = (db.update("OrderDetail", initialValues, whereClause, new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("MixItemSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//OrderDetailCoupon
	public static long OrderDetailCouponRecord(String iOrderNo, String iSeq){
		// Counts rows by the same key that OrderDetailCouponSync updates by. The count is at least
		// 0 and is never null, because count(*) always yields one row.
		String whereClause = "OrderNo=? AND Seq=?";
		String sql = "OrderDetailCoupon WHERE "+whereClause;
		// String.valueOf turns a null key into the text "null". That matches only rows storing
		// that text, never rows where the column is SQL NULL. The same holds for every key binding
		// below.
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)});
		return recorded;
	}
	
	
	/**
	 * Same insert-or-update rule as OrderDetailSync, keyed by OrderNo and Seq only.
	 */
	public static boolean OrderDetailCouponSync(String iStatus, String iOrderNo, String iSeq, String iCouponCode, String iCouponQty, String iValue, String iAmount, String iOrderType, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("OrderNo", iOrderNo);
			initialValues.put("Seq", iSeq);
			initialValues.put("CouponCode", iCouponCode);
			initialValues.put("CouponQty", iCouponQty);
			initialValues.put("Value", iValue);
			initialValues.put("Amount", iAmount);
			initialValues.put("OrderType", iOrderType);
			
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("OrderDetailCoupon", null, initialValues);
				ret = true;
			} else {
				// CouponCode is not part of the key. Every coupon row sharing OrderNo and Seq is
				// overwritten with the same values.
				String whereClause = "OrderNo=? AND Seq=?";
				ret = (db.update("OrderDetailCoupon", initialValues, whereClause, new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("OrderDetailCouponSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	//OrderHeader
	public static long OrderHeaderRecord(String iOrderNo){
		// Counts headers with this OrderNo. No SQLException is caught here, so a query failure
		// reaches the caller.
		String whereClause = "OrderNo=?";
		String sql = "OrderHeader WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iOrderNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update the single header keyed by OrderNo. Every column
	 * is rewritten on update, including CompanyID, BranchCode and EndDaily.
	 */
	public static boolean OrderHeaderSync(String iStatus, String iOrderNo, String iOrderDate, String iOrderTime, String iShipDate, String iSalesNo, String iVanNo, String iCustNo, String iPONo, String iPriceListNo, String iVatType, String iVDate, String iTotalBeforeDisc, String iCustDisc, String iShopTypeDisc, String iDiscPer, String iDiscPerAmt, String iDiscBaht, String iTotalAfterDisc, String iVatTotal, String iNetTotal, String iOrderStatus, String iNote, String iOverCredit, String iCreditLimit, String iCreditBalance, String iSumNetTotal, String iOverCreditAmt, String iLatitude, String iLongtitude, String iSatelliteTime, String iShipAddr, String iOrderType, String iTotalPoint, String iDirectShip, String iBranchNo, String iExport, String iTotalCoupon, String iCompanyID, String iBranchCode, String iEndDaily, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("OrderNo", iOrderNo);
			initialValues.put("OrderDate", iOrderDate);
			initialValues.put("OrderTime", iOrderTime);
			initialValues.put("ShipDate", iShipDate);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("VanNo", iVanNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("PONo", iPONo);
			initialValues.put("PriceListNo", iPriceListNo);
			initialValues.put("VatType", iVatType);
			initialValues.put("VDate", iVDate);
			initialValues.put("TotalBeforeDisc", iTotalBeforeDisc);
			initialValues.put("CustDisc", iCustDisc);
			initialValues.put("ShopTypeDisc", iShopTypeDisc);
			initialValues.put("DiscPer", iDiscPer);
			initialValues.put("DiscPerAmt", iDiscPerAmt);
			initialValues.put("DiscBaht", iDiscBaht);
			initialValues.put("TotalAfterDisc", iTotalAfterDisc);
			initialValues.put("VatTotal", iVatTotal);
			initialValues.put("NetTotal", iNetTotal);
			initialValues.put("OrderStatus", iOrderStatus);
			initialValues.put("Note", iNote);
			initialValues.put("OverCredit", iOverCredit);
			initialValues.put("CreditLimit", iCreditLimit);
			initialValues.put("CreditBalance", iCreditBalance);
			initialValues.put("SumNetTotal", iSumNetTotal);
			initialValues.put("OverCreditAmt", iOverCreditAmt);
			initialValues.put("Latitude", iLatitude);
			initialValues.put("Longtitude", iLongtitude);
			initialValues.put("SatelliteTime", iSatelliteTime);
			initialValues.put("ShipAddr", iShipAddr);
			initialValues.put("OrderType", iOrderType);
			initialValues.put("TotalPoint", iTotalPoint);
			initialValues.put("DirectShip", iDirectShip);
			initialValues.put("BranchNo", iBranchNo);
			initialValues.put("Export", iExport);
			initialValues.put("TotalCoupon", iTotalCoupon);
			
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("EndDaily", iEndDaily);
			// Each Sync method writes last_modified exactly as passed in. Nothing here fills it in
			// when it is null.
			initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")){
				db.insert("OrderHeader", null, initialValues);
				ret = true;
			} else {
				String whereClause = "OrderNo=?";
				// Returns false when no header with this OrderNo exists; the update does not fall
				// back to an insert.
				ret = (db.update("OrderHeader", initialValues, whereClause, new String[]{String.valueOf(iOrderNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("OrderHeaderSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//Outstanding
	public static long OutstandingRecord(String iCustNo, String iInvNumber){
		// An outstanding row is identified by customer plus invoice number together. The same
		// InvNumber under another CustNo is a separate row.
		String whereClause = "CustNo=? AND InvNumber=?";
		String sql = "Outstanding WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
		return recorded;
	}
	
	
	/**
	 * Same insert-or-update rule, keyed by CustNo and InvNumber.
	 */
	public static boolean OutstandingSync(String iStatus, String iCustNo, String iInvNumber, String iInvDate, String iBalance, String iPayTotal, String iCompletely, String iTransferAmt, String iCompanyID, String iBranchCode, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("CustNo", iCustNo);
			initialValues.put("InvNumber", iInvNumber);
			initialValues.put("InvDate", iInvDate);
			initialValues.put("Balance", iBalance);
			initialValues.put("PayTotal", iPayTotal);
			initialValues.put("Completely", iCompletely);
			initialValues.put("TransferAmt", iTransferAmt);
						
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("Outstanding", null, initialValues);
				ret = true;
			} else {
				String whereClause = "CustNo=? AND InvNumber=?";
				ret = (db.update("Outstanding", initialValues, whereClause, new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("OutstandingSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//PaymentDetail
	public static long PaymentDetailRecord(String iPaymentNo, String iInvNo, String iPaymentType, String iCheqNo){
		// The four-column key lets one payment cover several invoices, types and cheques. CheqNo
		// must be bound even for payments without a cheque, and a null binds the text "null" as
		// noted above.
		String whereClause = "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?";
		String sql = "PaymentDetail WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update by the four-column key counted in
	 * PaymentDetailRecord.
	 */
	public static boolean PaymentDetailSync(String iStatus, String iPaymentNo, String iInvNo, String iPaymentType, String iCheqNo, String iCheqDate, String iBankCode, String iPaymentAmt, String iPayInBank, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("PaymentNo", iPaymentNo);
			initialValues.put("InvNo", iInvNo);
			initialValues.put("PaymentType", iPaymentType);
			initialValues.put("CheqNo", iCheqNo);
			initialValues.put("CheqDate", iCheqDate);
			initialValues.put("BankCode", iBankCode);
			initialValues.put("PaymentAmt", iPaymentAmt);
			initialValues.put("PayInBank", iPayInBank);
			
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("PaymentDetail", null, initialValues);
				ret = true;
			} else {
				// The where clause must list the same columns, in the same order as the argument
				// array, as PaymentDetailRecord does.
				String whereClause = "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?";
				ret = (db.update("PaymentDetail", initialValues, whereClause, new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PaymentDetailSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//PaymentHeader
	public static long PaymentHeaderRecord(String iPaymentNo){
		String whereClause = "PaymentNo=?";
		String sql = "PaymentHeader WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPaymentNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update the header keyed by PaymentNo. The TotalX columns
	 * are stored as given, and no total is derived from PaymentDetail here.
	 */
	public static boolean PaymentHeaderSync(String iStatus, String iPaymentNo, String iPaymentDate, String iSalesNo, String iCustNo, String iTotalCash, String iTotalCheq, String iTotalDraff, String iTotalTransfer, String iTotalCoupon, String iTotalDiscNote, String iTotalOther, String iTotalDisc, String iPaymentStatus, String iExport, String iPaymentCode, String iCompanyID, String iBranchCode, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("PaymentNo", iPaymentNo);
			initialValues.put("PaymentDate", iPaymentDate);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("TotalCash", iTotalCash);
			initialValues.put("TotalCheq", iTotalCheq);
			initialValues.put("TotalDraff", iTotalDraff);
			initialValues.put("TotalTransfer", iTotalTransfer);
			initialValues.put("TotalCoupon", iTotalCoupon);
			initialValues.put("TotalDiscNote", iTotalDiscNote);
			initialValues.put("TotalOther", iTotalOther);
			initialValues.put("TotalDisc", iTotalDisc);
			initialValues.put("PaymentStatus", iPaymentStatus);
			initialValues.put("Export", iExport);
			
			initialValues.put("PaymentCode", iPaymentCode);
			
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")){
				db.insert("PaymentHeader", null, initialValues);
				ret = true;
			} else {
				// The trailing space in the clause does not change the SQL.
				String whereClause = "PaymentNo=? ";
				ret = (db.update("PaymentHeader", initialValues, whereClause, new String[]{String.valueOf(iPaymentNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PaymentHeaderSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//Period
	public static long PeriodRecord(String iPeriodNo){
		String whereClause = "PeriodNo=?";
		String sql = "Period WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPeriodNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update by PeriodNo. StartDate and EndDate are stored as
	 * passed, without format checks.
	 */
	public static boolean PeriodSync(String iStatus, String iPeriodNo, String iStartDate, String iEndDate, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("PeriodNo", iPeriodNo);
			initialValues.put("StartDate", iStartDate);
			initialValues.put("EndDate", iEndDate);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("Period", null, initialValues);
				ret = true;
			} else {
				String whereClause = "PeriodNo=? ";
				ret = (db.update("Period", initialValues, whereClause, new String[]{String.valueOf(iPeriodNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PeriodSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//PromGroup
	public static long PromGroupRecord(String iGroupCode){
		String whereClause = "GroupCode=?";
		String sql = "PromGroup WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iGroupCode)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update by GroupCode.
	 */
	public static boolean PromGroupSync(String iStatus, String iGroupCode, String iGroupDesc, String iMinimumSKU, String iBigUnit, String iEqualPackSize, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("GroupCode", iGroupCode);
			initialValues.put("GroupDesc", iGroupDesc);
			initialValues.put("MinimumSKU", iMinimumSKU);
			initialValues.put("BigUnit", iBigUnit);
			initialValues.put("EqualPackSize", iEqualPackSize);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("PromGroup", null, initialValues);
				ret = true;
			} else {
				String whereClause = "GroupCode=? ";
				ret = (db.update("PromGroup", initialValues, whereClause, new String[]{String.valueOf(iGroupCode)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PromGroupSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Removes every PromGroup row with this GroupCode and touches no other table. PromGroupItem
	 * rows for the group are removed through PromGroupItemSync_del. There is no catch here, so a
	 * SQLException reaches the caller.
	 */
	public static boolean PromGroupSync_del(String iGroupCode){
		boolean ret = false;
		String whereClause = "GroupCode = ?";
		ret = (db.delete("PromGroup", whereClause, new String[]{String.valueOf(iGroupCode)}) >= 0);
		return ret;
	}
	
	//PromGroupItem
	public static long PromGroupItemRecord(String iGroupCode, String iItemCode){
		String whereClause = "GroupCode=? AND ItemCode=?";
		String sql = "PromGroupItem WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update MinimumOrder and last_modified for the GroupCode
	 * and ItemCode pair.
	 */
	public static boolean PromGroupItemSync(String iStatus, String iGroupCode, String iItemCode, String iMinimumOrder, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("GroupCode", iGroupCode);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("MinimumOrder", iMinimumOrder);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("PromGroupItem", null, initialValues);
				ret = true;
			} else {
				String whereClause = "GroupCode=? AND ItemCode=?";
				ret = (db.update("PromGroupItem", initialValues, whereClause, new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PromGroupItemSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Deletes only the single GroupCode and ItemCode pair. Other items in the group stay.
	 */
	public static boolean PromGroupItemSync_del(String iGroupCode, String iItemCode){
		boolean ret = false;
		String whereClause = "GroupCode = ? AND ItemCode = ?";
		ret = (db.delete("PromGroupItem", whereClause, new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)}) >= 0);
		return ret;
	}
	

	//PromHeader
	public static long PromHeaderRecord(String iPromType, String iPromNo){
		// PromNo is matched together with PromType. The same PromNo under a different type counts
		// as a different header.
		String whereClause = "PromType=? AND PromNo=?";
		String sql = "PromHeader WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)});
		return recorded;
	}
	
	

/**
 * Static helpers that insert or update, delete and count promotion, province,
 * range, reason and refund rows in the local SQLite database, using the shared
 * database handle.
 */
     
   /**
    * Writes one PromHeader row from the synced strings. iStatus "true" inserts a new row. Any
    * other value, including "TRUE", updates the rows keyed by PromType and PromNo. A null iStatus
    * throws NullPointerException out of the method. When the update matches no row the result is
    * false, and no insert is attempted.
    */
   public static boolean PromHeaderSync(String iStatus,String iPromType, String iPromNo, String iPromDesc, String iStartDate, String iEndDate,
      String iAlway, String iPriority, String iNote, String iApproved, String iBudgetCode, String iAccountCode, String iSubAccountCode, 
      String iCostCenterCode, String iCreatedDate, String iTargetQty, String iTargetAmt, String iActualQty, String iActualAmt,
      String iEndDaily, String iEndPeriod, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("PromType", iPromType);
         // A null argument is stored as SQL NULL. Every other value goes in as text, and the
         // column's declared type decides any conversion.
         initialValues.put("PromNo", iPromNo);
         initialValues.put("PromDesc", iPromDesc);
         initialValues.put("StartDate", iStartDate);
         initialValues.put("EndDate", iEndDate);
         initialValues.put("Alway", iAlway);
         initialValues.put("Priority", iPriority);
         initialValues.put("Note", iNote);
         initialValues.put("Approved", iApproved);
         
         initialValues.put("BudgetCode", iBudgetCode);
         initialValues.put("AccountCode", iAccountCode);
         initialValues.put("SubAccountCode", iSubAccountCode);
         initialValues.put("CostCenterCode", iCostCenterCode);
         initialValues.put("CreatedDate", iCreatedDate);
         initialValues.put("TargetQty", iTargetQty);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualQty", iActualQty);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("EndDaily", iEndDaily);
         initialValues.put("EndPeriod", iEndPeriod);
         initialValues.put("last_modified", iLast_modified);
         
         // The test is exact and case-sensitive, so only the lowercase literal takes the insert
         // path. On the update path each key is put into the WHERE text with every ' doubled, so a
         // PromNo of O'K becomes 'O''K'. String.valueOf turns a null key into the text null, which
         // matches only the stored string "null", never SQL NULL.
         if(iStatus.equals("true")) {
            // SQLiteDatabase.insert reports a failure such as a constraint violation through its
            // return value instead of throwing. The catch below therefore sees errors raised by
            // update, not by insert.
            db.insert("PromHeader", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromHeader", initialValues, "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" , null) > 0)? true : false;               
         }
         catch (SQLException ex) {
         // The error is logged and swallowed. A false result cannot tell a database error apart
         // from an update that matched no row.
         Log.v("PromHeaderSync(DBAdapter)", ex.getMessage());
         result = false;
         }
      return result;
      }
   /**
    * Deletes the PromHeader rows matching both keys. delete returns the number of rows removed,
    * which is never negative, so this returns true even when nothing matched. A SQLException is
    * not caught here and reaches the caller.
    */
   public static boolean PromHeaderSync_del(String iPromType, String iPromNo) {
      return (db.delete("PromHeader", "PromType = '" + String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo = '" + String.valueOf(iPromNo).replace("'", "''")+"'" , null)>=0)? true:false;
   } 
   /**
    * Counts PromItem rows with the three given keys. queryNumEntries runs "select count(*) from "
    * followed by its table argument, so the WHERE clause rides inside that argument. For example,
    * ("A","1","X") counts "PromItem WHERE PromType='A' AND PromNo='1' AND PromCode='X'". A count
    * of 0 means PromItemSync with a non-"true" status would update nothing.
    */
   public static long  PromItemRecord(String iPromType, String iPromNo, String iPromCode) {
      return DatabaseUtils.queryNumEntries(db, "PromItem"+
                                                " WHERE PromType='"+String.valueOf(iPromType).replace("'", "''")+"'"+
                                                " AND PromNo='"+String.valueOf(iPromNo).replace("'", "''")+"'"+
                                                " AND PromCode='"+String.valueOf(iPromCode).replace("'", "''")+"'");
      }
   /**
    * Follows the same insert-or-update rule as PromHeaderSync, keyed by PromType, PromNo and
    * PromCode. An update also rewrites the key columns with the values it just matched on.
    */
   public static boolean PromItemSync(String iStatus,String iPromType, String iPromNo, String iPromCode, String iBreakBy, String iDiscFor, String iPerPC, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("PromType", iPromType);
         initialValues.put("PromNo", iPromNo);
         initialValues.put("PromCode", iPromCode);
         initialValues.put("BreakBy", iBreakBy);
         initialValues.put("DiscFor", iDiscFor);
         initialValues.put("PerPC", iPerPC);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromItem", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromItem", initialValues, "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" +" AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'" , null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromItemSync(DBAdapter)", ex.getMessage());
         result = false;
      } 
      return result;
   }
   /**
    * Follows the same rule as PromHeaderSync_del: returns true whenever no exception is thrown,
    * including when zero rows matched.
    */
   public static boolean PromItemSync_del(String iPromType, String iPromNo, String iPromCode){
      return (db.delete("PromItem", "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" +" AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'", null)>=0)? true : false;
   } 
   
   /**
    * Counts PromStep rows for one step, using the same four keys as PromStepSync's update and
    * PromStepSync_del. Step is compared as quoted text, like the other keys.
    */
   public static long  PromStepRecord(String iPromType, String iPromNo, String iPromCode, String iStep) {
      return DatabaseUtils.queryNumEntries(db, "PromStep"+
                                                " WHERE PromType='"+String.valueOf(iPromType).replace("'", "''")+"'"+
                                                " AND PromNo='"+String.valueOf(iPromNo).replace("'", "''")+"'"+
                                                " AND PromCode='"+String.valueOf(iPromCode).replace("'", "''")+"'"+
                                                " AND Step='"+String.valueOf(iStep).replace("'", "''")+"'");
   }
   /**
    * Inserts or updates one PromStep row keyed by PromType, PromNo, PromCode and Step. Every
    * argument is a String, so a caller that swaps two of them still compiles and writes the values
    * to the wrong columns.
    */
   public static boolean PromStepSync(String iStatus,String iPromType, String iPromNo, String iPromCode,String iStep, String iBreakQty, String iBreakUnitCode,String iBreakUnitFactor,String iBreakAmt,
      String iDiscPerLevel1,String iDiscPerLevel2,String iDiscPerLevel3,String iDiscBaht,String iFreeItemCode1,String iFreeQty1,String iFreeUnitCode1,String iFreeUnitFactor1,
      String iFreeItemCode2,String iFreeQty2,String iFreeUnitCode2,String iFreeUnitFactor2,String iFreeItemCode3,String iFreeQty3,String iFreeUnitCode3,String iFreeUnitFactor3,
      String iFreeItemCode4,String iFreeQty4,String iFreeUnitCode4,String iFreeUnitFactor4,String iPoint,String iGLAccount1,String iGLAccount2,String iGLAccount3,String iGLAccount4,
      String iFreeGroup, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("PromType", iPromType);
         initialValues.put("PromNo", iPromNo);
         initialValues.put("PromCode", iPromCode);
         initialValues.put("Step", iStep);
         initialValues.put("BreakQty", iBreakQty);
         initialValues.put("BreakUnitCode", iBreakUnitCode);
         initialValues.put("BreakUnitFactor", iBreakUnitFactor);
         initialValues.put("BreakAmt", iBreakAmt);
         initialValues.put("DiscPerLevel1", iDiscPerLevel1);
         initialValues.put("DiscPerLevel2", iDiscPerLevel2);
         initialValues.put("DiscPerLevel3", iDiscPerLevel3);
         initialValues.put("DiscBaht", iDiscBaht);
         initialValues.put("FreeItemCode1", iFreeItemCode1);
         initialValues.put("FreeQty1", iFreeQty1);
         initialValues.put("FreeUnitCode1", iFreeUnitCode1);
         initialValues.put("FreeUnitFactor1", iFreeUnitFactor1);
         initialValues.put("FreeItemCode2", iFreeItemCode2);
         initialValues.put("FreeQty2", iFreeQty2);
         initialValues.put("FreeUnitCode2", iFreeUnitCode2);
         initialValues.put("FreeUnitFactor2", iFreeUnitFactor2);
         initialValues.put("FreeItemCode3", iFreeItemCode3);
         initialValues.put("FreeQty3", iFreeQty3);
         initialValues.put("FreeUnitCode3", iFreeUnitCode3);
         initialValues.put("FreeUnitFactor3", iFreeUnitFactor3);
         initialValues.put("FreeItemCode4", iFreeItemCode4);
         initialValues.put("FreeQty4", iFreeQty4);
         initialValues.put("FreeUnitCode4", iFreeUnitCode4);
         initialValues.put("FreeUnitFactor4", iFreeUnitFactor4);
         initialValues.put("Point", iPoint);
         initialValues.put("GLAccount1", iGLAccount1);
         initialValues.put("GLAccount2", iGLAccount2);
         initialValues.put("GLAccount3", iGLAccount3);
         initialValues.put("GLAccount4", iGLAccount4);
         initialValues.put("FreeGroup", iFreeGroup);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromStep", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromStep", initialValues, "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+
                                                                  " AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" +
                                                                  " AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'" +
                                                                  " AND Step='"+ String.valueOf(iStep).replace("'", "''") +"'",
                                                                  null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromStepSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   /**
    * Deletes the rows for one step. Returns true even when none matched, and lets a SQLException
    * reach the caller.
    */
   public static boolean PromStepSync_del(String iPromType, String iPromNo, String iPromCode,String iStep) {
      return (db.delete("PromStep", "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+
                                                                  " AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'"+
                                                                  " AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'"+
                                                                  " AND Step='"+ String.valueOf(iStep).replace("'", "''") +"'", null)>=0)? true : false;
   }
   
   /**
    * Counts PromTargetDetail rows by TargetCode and ItemCode, the same key PromTargetDetailSync
    * updates on.
    */
   public static long  PromTargetDetailRecord(String iTargetCode, String iItemCode) {
      return DatabaseUtils.queryNumEntries(db, "PromTargetDetail"+
                                                " WHERE TargetCode='"+String.valueOf(iTargetCode).replace("'", "''")+"'"+
                                                " AND ItemCode='"+String.valueOf(iItemCode).replace("'", "''")+"'");
   }
   /**
    * Inserts when iStatus is exactly "true"; otherwise updates the rows matching TargetCode and
    * ItemCode. Returns false if nothing matched or a SQLException was caught.
    */
   public static boolean PromTargetDetailSync(String iStatus,String iTargetCode, String iItemCode, String iTargetAmt, String iActualAmt, String iTargetQty, String iActualQty,String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("TargetCode", iTargetCode);
         initialValues.put("ItemCode", iItemCode);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("TargetQty", iTargetQty);
         initialValues.put("ActualQty", iActualQty);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromTargetDetail", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromTargetDetail", initialValues, "TargetCode='"+ String.valueOf(iTargetCode).replace("'", "''")+"'"+" AND ItemCode='"+ String.valueOf(iItemCode).replace("'", "''") +"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromTargetDetailSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
      
   /**
    * Counts PromTargetHeader rows by TargetCode alone.
    */
   public static long PromTargetHeaderRecord(String iTargetCode) {
      return DatabaseUtils.queryNumEntries(db, "PromTargetHeader WHERE TargetCode='"+String.valueOf(iTargetCode).replace("'", "''")+"'");
   }
   /**
    * Keyed by TargetCode only, so an update overwrites every row carrying that code. Insert
    * happens only when iStatus is exactly "true".
    */
   public static boolean PromTargetHeaderSync(String iStatus,String iTargetCode, String iTargetDesc, String iCreatedDate, String iAlway, String iStartDate, String iEndDate,
   String iTargetStatus, String iApproved, String iRefCode, String iUserID, String iNote, String iExport, String iEndDaily, String iEndPeriod, String iTargetAmt,
   String iActualAmt,String iBudgetCode, String iAccountCode, String iSubAccountCode, String iCostCenterCode,String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("TargetCode", iTargetCode);
         initialValues.put("TargetDesc", iTargetDesc);
         initialValues.put("CreatedDate", iCreatedDate);
         initialValues.put("Alway", iAlway);
         initialValues.put("StartDate", iStartDate);
         initialValues.put("EndDate", iEndDate);
         initialValues.put("TargetStatus", iTargetStatus);
         initialValues.put("Approved", iApproved);
         initialValues.put("RefCode", iRefCode);
         initialValues.put("UserID", iUserID);
         initialValues.put("Note", iNote);
         initialValues.put("Export", iExport);
         initialValues.put("EndDaily", iEndDaily);
         initialValues.put("EndPeriod", iEndPeriod);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("BudgetCode", iBudgetCode);
         initialValues.put("AccountCode", iAccountCode);
         initialValues.put("SubAccountCode", iSubAccountCode);
         initialValues.put("CostCenterCode", iCostCenterCode);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromTargetHeader", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromTargetHeader", initialValues, "TargetCode='"+ String.valueOf(iTargetCode).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromTargetHeaderSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts PromTargetSales rows on the three-part key TargetCode, SalesNo and ItemCode.
    */
   public static long  PromTargetSalesRecord(String iTargetCode, String iSalesNo, String iItemCode) {
      return DatabaseUtils.queryNumEntries(db, "PromTargetSales"+
                                                " WHERE TargetCode='"+String.valueOf(iTargetCode).replace("'", "''")+"'"+
                                                " AND SalesNo='"+String.valueOf(iSalesNo).replace("'", "''")+"'"+
                                                " AND ItemCode='"+String.valueOf(iItemCode).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by TargetCode, SalesNo and ItemCode. An update that matches
    * nothing returns false.
    */
   public static boolean PromTargetSalesSync(String iStatus,String iTargetCode,String iSalesNo, String iItemCode, String iTargetAmt, String iActualAmt, String iTargetQty, String iActualQty,String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("TargetCode", iTargetCode);
         initialValues.put("SalesNo", iSalesNo);
         initialValues.put("ItemCode", iItemCode);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("TargetQty", iTargetQty);
         initialValues.put("ActualQty", iActualQty);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromTargetSales", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromTargetSales", initialValues, "TargetCode='"+ String.valueOf(iTargetCode).replace("'", "''")+"'"+
                                                                      " AND SalesNo='"+ String.valueOf(iSalesNo).replace("'", "''") +"'" +
                                                                      " AND ItemCode='"+ String.valueOf(iItemCode).replace("'", "''") +"'" , null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromTargetSalesSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts Province rows by ProvCode. A count of 0 means ProvinceSync's update path would return
    * false.
    */
   public static long  ProvinceRecord(String iProvCode) {
      return DatabaseUtils.queryNumEntries(db, "Province WHERE ProvCode='"+String.valueOf(iProvCode).replace("'", "''")+"'");
   }
   /**
    * Inserts when iStatus is exactly "true"; otherwise updates by ProvCode alone.
    */
   public static boolean ProvinceSync(String iStatus,String iProvCode, String iProvDesc, String iAreaCode, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("ProvCode", iProvCode);
         initialValues.put("ProvDesc", iProvDesc);
         initialValues.put("AreaCode", iAreaCode);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("Province", null, initialValues);
            result = true;
         }
         else
            result = (db.update("Province", initialValues, "ProvCode='"+ String.valueOf(iProvCode).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("ProvinceSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   /**
    * Returns true even when no Province row had this code. A SQLException propagates to the
    * caller.
    */
   public static boolean ProvinceSync_del(String iProvCode) {
      return (db.delete("Province", "ProvCode='"+ String.valueOf(iProvCode).replace("'", "''")+"'", null)>=0)? true : false;
   } 
   
   /**
    * Counts Range rows by RangeCode and RangeSeq, with RangeSeq compared as quoted text.
    */
   public static long  RangeRecord(String iRangeCode, String iRangeSeq) {
      return DatabaseUtils.queryNumEntries(db, "Range"+
                                                " WHERE RangeCode='"+String.valueOf(iRangeCode).replace("'", "''")+"'"+
                                                " AND RangeSeq='"+String.valueOf(iRangeSeq).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by RangeCode and RangeSeq.
    */
   public static boolean RangeSync(String iStatus,String iRangeCode, String iRangeSeq, String iRangeStart, String iRangeEnd, String iRangeName, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("RangeCode", iRangeCode);
         initialValues.put("RangeSeq", iRangeSeq);
         initialValues.put("RangeStart", iRangeStart);
         initialValues.put("RangeEnd", iRangeEnd);
         initialValues.put("RangeName", iRangeName);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("Range", null, initialValues);
            result = true;
         }
         else
            result = (db.update("Range", initialValues, "RangeCode='"+ String.valueOf(iRangeCode).replace("'", "''")+"'"+
                                                            " AND RangeSeq='"+String.valueOf(iRangeSeq).replace("'", "''") +"'", null)  > 0)? true : false;           
      }
      catch (SQLException ex) {
         Log.v("RangeSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts Reason rows by ReasonCode.
    */
   public static long  ReasonRecord(String iReasonCode) {
      return DatabaseUtils.queryNumEntries(db, "Reason"+
                                                " WHERE ReasonCode='"+String.valueOf(iReasonCode).replace("'", "''")+"'");
   }
   /**
    * Inserts when iStatus is exactly "true"; otherwise updates by ReasonCode, returning false if
    * no row matched.
    */
   public static boolean ReasonSync(String iStatus,String iReasonCode, String iReasonDesc, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("ReasonCode", iReasonCode);
         initialValues.put("ReasonDesc", iReasonDesc);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("Reason", null, initialValues);
            result = true;
         }
         else
            result = (db.update("Reason", initialValues, "ReasonCode='"+String.valueOf(iReasonCode).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("ReasonSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts RefundDetail rows by RefundNo and Seq, with Seq compared as quoted text.
    */
   public static long  RefundDetailRecord(String iRefundNo, String iSeq) {
      return DatabaseUtils.queryNumEntries(db, "RefundDetail"+
                                                " WHERE RefundNo='"+String.valueOf(iRefundNo).replace("'", "''")+"'"+
                                                " AND Seq='"+String.valueOf(iSeq).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by RefundNo and Seq. All amounts, prices and factors are
    * stored as the strings given, with no arithmetic or validation here.
    */
   public static boolean RefundDetailSync(String iStatus,String iRefundNo, String iSeq, String iItemCode, String iRTypeCode, String iPackSize,String iRefundQty, 
      String iUnitCode, String iUnitFactor, String iPrice, String iAmount, String iVatAmount, String iNetAmount, String iRefInvNo, String iRefInvDate, String iAvgDiscPerAmt,
      String iAvgDiscBaht, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("RefundNo", iRefundNo);
         initialValues.put("Seq", iSeq);
         initialValues.put("ItemCode", iItemCode);
         initialValues.put("RTypeCode", iRTypeCode);
         initialValues.put("PackSize", iPackSize);
         initialValues.put("RefundQty", iRefundQty);
         initialValues.put("UnitCode", iUnitCode);
         initialValues.put("UnitFactor", iUnitFactor);
         initialValues.put("Price", iPrice);
         initialValues.put("Amount", iAmount);
         initialValues.put("VatAmount", iVatAmount);
         initialValues.put("NetAmount", iNetAmount);
         initialValues.put("RefInvNo", iRefInvNo);
         initialValues.put("RefInvDate", iRefInvDate);
         initialValues.put("AvgDiscPerAmt", iAvgDiscPerAmt);
         initialValues.put("AvgDiscBaht", iAvgDiscBaht);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("RefundDetail", null, initialValues);
            result = true;
         }
         else
            result = (db.update("RefundDetail", initialValues, "RefundNo='"+ String.valueOf(iRefundNo).replace("'", "''")+"'"+
                                                                  " AND Seq='"+ String.valueOf(iSeq).replace("'", "''") +"'",null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("RefundDetailSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts RefundHeader rows by RefundNo.
    */
   public static long  RefundHeaderRecord(String iRefundNo) {
      return DatabaseUtils.queryNumEntries(db, "RefundHeader WHERE RefundNo='"+String.valueOf(iRefundNo).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by RefundNo alone. Latitude, Longitude and SatelliteTime
    * are stored as the strings given, without parsing.
    */
   public static boolean RefundHeaderSync(String iStatus,String iRefundNo, String iRefundDate, String iSalesNo, String iCustNo, String iVanNo,String iInvNumber, 
      String iTotalAmount, String iVatTotal, String iNetTotal, String iRefundStatus, String iVatType, String iExport, String iCompanyID, String iBranchCode, String iDiscPer,
      String iDiscPerAmt, String iDiscBaht, String iSubTotal, String iRefundTime, String iIsUsedCN, String iLatitude,String iLongitude,String iSatelliteTime, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("RefundNo", iRefundNo);
         initialValues.put("RefundDate", iRefundDate);
         initialValues.put("SalesNo", iSalesNo);
         initialValues.put("CustNo", iCustNo);
         initialValues.put("VanNo", iVanNo);
         initialValues.put("InvNumber", iInvNumber);
         initialValues.put("TotalAmount", iTotalAmount);
         initialValues.put("VatTotal", iVatTotal);
         initialValues.put("NetTotal", iNetTotal);
         initialValues.put("RefundStatus", iRefundStatus);
         initialValues.put("VatType", iVatType);
         initialValues.put("Export", iExport);
         initialValues.put("CompanyID", iCompanyID);
         initialValues.put("BranchCode", iBranchCode);
         initialValues.put("DiscPer", iDiscPer);
         initialValues.put("DiscPerAmt", iDiscPerAmt);
         initialValues.put("DiscBaht", iDiscBaht);
         initialValues.put("SubTotal", iSubTotal);
         initialValues.put("RefundTime", iRefundTime);
         initialValues.put("IsUsedCN", iIsUsedCN);
         initialValues.put("Latitude", iLatitude);
         initialValues.put("Longitude", iLongitude);
         initialValues.put("SatelliteTime", iSatelliteTime);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("RefundHeader", null, initialValues);
            result = true;
         }
         else
            result = (db.update("RefundHeader", initialValues,"RefundNo='"+String.valueOf(iRefundNo).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("RefundHeaderSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }      

// For several tables: a method that counts matching rows and a method that inserts or updates
// a row from its string arguments ("true" as status means insert, anything else means update).


	/**
	 * Returns how many RefundType rows have this code, with 0 meaning none. It uses the same where
	 * clause as the update in RefundTypeSync, so a count above 0 means that update would match at
	 * least one row.
	 */
	public static long RefundTypeRecord(String iRTypeCode)
	{
		String Sqlstr;
		Sqlstr= "RTypeCode=?";
		// String.valueOf turns a null code into the text "null". A null argument therefore matches
		// rows holding that text, never rows whose code is SQL NULL.
		return DatabaseUtils.queryNumEntries(db,"RefundType",Sqlstr,new String[]{String.valueOf(iRTypeCode)});
	}

	/**
	 * Inserts or updates one RefundType row from string arguments. Returns false when the update
	 * matched no rows or a SQLException was thrown.
	 */
	public static boolean RefundTypeSync(String iStatus, String iRTypeCode, String iRTypeDesc, String iIsIncrement, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			// The key column is put along with the rest, so an update rewrites it with the value
			// it was matched on and leaves it unchanged. Null arguments are stored as SQL NULL.
			ContentValues iv = new ContentValues();
			iv.put("RTypeCode", iRTypeCode);
			iv.put("RTypeDesc", iRTypeDesc);
			iv.put("IsIncrement", iIsIncrement);
			iv.put("last_modified", iLast_modified);
			// Status must equal the exact lower-case text "true" to insert. "True", "1" or an
			// empty string all take the update path. A null status throws NullPointerException,
			// which the SQLException catch does not handle.
			if (iStatus.equals("true"))
			{
				db.insert("RefundType", null, iv);
				// The row id from insert is not read. Insert reports a failed write by returning
				// -1 instead of throwing, so this branch returns true either way.
				iRec = true;
			}
			else
			{
				Sqlstr= "RTypeCode=?";
				int cnt2 = db.update("RefundType", iv,Sqlstr, new String[]{String.valueOf(iRTypeCode)});
				// cnt2 counts every row matching the code, so it can exceed 1 if codes repeat. Any
				// count above 0 is success. Zero matches returns false without inserting anything.
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			// Only the message is logged, at verbose level. The stack trace is not logged, and the
			// method returns false instead of rethrowing.
			Log.v("RefundTypeSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RegionRecord(String iRegionCode)
	{
		String Sqlstr;
		Sqlstr= "RegionCode=?";
		return DatabaseUtils.queryNumEntries(db,"Region",Sqlstr,new String[]{String.valueOf(iRegionCode)});
	}

	public static boolean RegionSync(String iStatus, String iRegionCode, String iRegionDesc, String iCompanyID, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RegionCode", iRegionCode);
			iv.put("RegionDesc", iRegionDesc);
			iv.put("CompanyID", iCompanyID);
			iv.put("last_modified", iLast_modified);

			if (iStatus.equals("true"))
			{
				db.insert("Region", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RegionCode=?";
				int cnt2 = db.update("Region", iv,Sqlstr, new String[]{String.valueOf(iRegionCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RegionSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Matches ReqNo and Seq together, so ("R1","1") and ("R1","2") are counted as separate rows.
	 */
	public static long ReqDetailRecord(String iReqNo, String iSeq)
	{
		String Sqlstr;
		Sqlstr= "ReqNo=? AND Seq=?";
		return DatabaseUtils.queryNumEntries(db,"ReqDetail",Sqlstr,new String[]{String.valueOf(iReqNo), String.valueOf(iSeq)});
	}

	/**
	 * The update is keyed on ReqNo and Seq together, the same pair counted by ReqDetailRecord.
	 */
	public static boolean ReqDetailSync(String iStatus, String iReqNo, String iSeq, String iItemCode, String iOnhandQty, String iRequestQty,
										String iRequestUnitCode, String iRequestUnitFactor, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("ReqNo", iReqNo);
			iv.put("Seq", iSeq);
			iv.put("ItemCode", iItemCode);
			iv.put("OnhandQty", iOnhandQty);
			iv.put("RequestQty", iRequestQty);
			iv.put("RequestUnitCode", iRequestUnitCode);
			iv.put("RequestUnitFactor", iRequestUnitFactor);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("ReqDetail", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "ReqNo=? AND Seq=?";
				int cnt2 = db.update("ReqDetail", iv,Sqlstr, new String[]{String.valueOf(iReqNo), String.valueOf(iSeq)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("ReqDetailSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long ReqHeaderRecord(String iReqNo)
	{
		String Sqlstr;
		Sqlstr= "ReqNo=?";
		return DatabaseUtils.queryNumEntries(db,"ReqHeader",Sqlstr,new String[]{String.valueOf(iReqNo)});
	}

	/**
	 * iStatus only chooses insert or update. iReqStatus is plain data written to the ReqStatus
	 * column.
	 */
	public static boolean ReqHeaderSync(String iStatus, String iReqNo, String iReqDate, String iSalesNo, String iVanNo,
										String iShipDate, String iShipTo, String iReqStatus, String iExport, String iCompanyID, String iBranchCode, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("ReqNo", iReqNo);
			iv.put("ReqDate", iReqDate);
			iv.put("SalesNo", iSalesNo);
			iv.put("VanNo", iVanNo);
			iv.put("ShipDate", iShipDate);
			iv.put("ShipTo", iShipTo);
			iv.put("ReqStatus", iReqStatus);
			iv.put("Export", iExport);
			iv.put("CompanyID", iCompanyID);
			iv.put("BranchCode", iBranchCode);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("ReqHeader", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "ReqNo=?";
				int cnt2 = db.update("ReqHeader", iv,Sqlstr, new String[]{String.valueOf(iReqNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("ReqHeaderSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RewardRecord(String iRewardCode)
	{
		String Sqlstr;
		Sqlstr= "RewardCode=?";
		return DatabaseUtils.queryNumEntries(db,"Reward",Sqlstr,new String[]{String.valueOf(iRewardCode)});
	}
	public static boolean RewardSync(String iStatus, String iRewardCode, String iRewardName, String iPoint, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardCode", iRewardCode);
			iv.put("RewardName", iRewardName);
			iv.put("Point", iPoint);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("Reward", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardCode=?";
				int cnt2 = db.update("Reward", iv,Sqlstr, new String[]{String.valueOf(iRewardCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Matches RewardNo and ItemCode together, so one reward number can hold many item rows.
	 */
	public static long RewardDetailRecord(String iRewardNo, String iItemCode)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=? AND ItemCode=?";
		return DatabaseUtils.queryNumEntries(db,"RewardDetail",Sqlstr,new String[]{String.valueOf(iRewardNo), String.valueOf(iItemCode)});
	}
	public static boolean RewardDetailSync(String iStatus, String iRewardNo, String iItemCode, String iPoint, String iQty, String iUnitCode,
										   String iUnitFactor, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("ItemCode", iItemCode);
			iv.put("Point", iPoint);
			iv.put("Qty", iQty);
			iv.put("UnitCode", iUnitCode);
			iv.put("UnitFactor", iUnitFactor);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardDetail", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=? AND ItemCode=?";
				int cnt2 = db.update("RewardDetail", iv,Sqlstr, new String[]{String.valueOf(iRewardNo), String.valueOf(iItemCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardDetailSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RewardHeaderRecord(String iRewardNo)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=?";
		return DatabaseUtils.queryNumEntries(db,"RewardHeader",Sqlstr,new String[]{String.valueOf(iRewardNo)});
	}
	public static boolean RewardHeaderSync(String iStatus, String iRewardNo, String iRewardName, String iAlway, String iStartDate, String iEndDate,
										   String iApproved, String iCreatedDate, String iNote, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("RewardName", iRewardName);
			iv.put("Alway", iAlway);
			iv.put("StartDate", iStartDate);
			iv.put("EndDate", iEndDate);
			iv.put("Approved", iApproved);
			iv.put("CreatedDate", iCreatedDate);
			iv.put("Note", iNote);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardHeader", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=?";
				int cnt2 = db.update("RewardHeader", iv,Sqlstr, new String[]{String.valueOf(iRewardNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardHeaderSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Dates are matched as exact text. The same period written in another format, such as with a
	 * different separator, counts as a different row.
	 */
	public static long RewardPeriodRecord(String iStartDate, String iEndDate)
	{
		String Sqlstr;
		Sqlstr= "StartDate=? AND EndDate=?";
		return DatabaseUtils.queryNumEntries(db,"RewardPeriod",Sqlstr,new String[]{String.valueOf(iStartDate), String.valueOf(iEndDate)});
	}
	public static boolean RewardPeriodSync(String iStatus, String iStartDate, String iEndDate, String iPromotionNo, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("StartDate", iStartDate);
			iv.put("EndDate", iEndDate);
			iv.put("PromotionNo", iPromotionNo);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardPeriod", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "StartDate=? AND EndDate=?";
				int cnt2 = db.update("RewardPeriod", iv,Sqlstr, new String[]{String.valueOf(iStartDate), String.valueOf(iEndDate)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardPeriodSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Matches RewardNo, RewardCode and Seq together. All three must be equal for a row to count.
	 */
	public static long RewardTransacDetailRecord(String iRewardNo, String iRewardCode, String iSeq)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=? AND RewardCode=? AND Seq=?";
		return DatabaseUtils.queryNumEntries(db,"RewardTransacDetail",Sqlstr,new String[]{String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq)});
	}

	public static boolean RewardTransacDetailSync(String iStatus, String iRewardNo, String iRewardCode, String iSeq, String iRewardQty,
												  String iRewardUnit, String iPointCollection, String iAmtCollection, String iQtyCollection,
												  String iExchangeUnit, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("RewardCode", iRewardCode);
			iv.put("Seq", iSeq);
			iv.put("RewardQty", iRewardQty);
			iv.put("RewardUnit", iRewardUnit);
			iv.put("PointCollection", iPointCollection);
			iv.put("AmtCollection", iAmtCollection);
			iv.put("QtyCollection", iQtyCollection);
			iv.put("ExchangeUnit", iExchangeUnit);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardTransacDetail", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=? AND RewardCode=? AND Seq=?";
				int cnt2 = db.update("RewardTransacDetail", iv,Sqlstr, new String[]{String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardTransacDetailSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RewardTransacHeaderRecord(String iRewardNo)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=?";
		return DatabaseUtils.queryNumEntries(db,"RewardTransacHeader",Sqlstr,new String[]{String.valueOf(iRewardNo)});
	}
	/**
	 * iStatus only chooses insert or update. iRewardStatus is plain data written to the
	 * RewardStatus column.
	 */
	public static boolean RewardTransacHeaderSync(String iStatus, String iRewardNo, String iRewardDate, String iCustNo, String iExchangeBy,
												  String iTotalPointCollection, String iTotalAmtCollection, String iTotalQtyCollection,
												  String iRewardStatus, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("RewardDate", iRewardDate);
			iv.put("CustNo", iCustNo);
			iv.put("ExchangeBy", iExchangeBy);
			iv.put("TotalPointCollection", iTotalPointCollection);
			iv.put("TotalAmtCollection", iTotalAmtCollection);
			iv.put("TotalQtyCollection", iTotalQtyCollection);
			iv.put("RewardStatus", iRewardStatus);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardTransacHeader", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=?";
				int cnt2 = db.update("RewardTransacHeader", iv,Sqlstr, new String[]{String.valueOf(iRewardNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardTransacHeaderSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long SalesRecord(String iSalesNo)
	{
		String Sqlstr;
		Sqlstr= "SalesNo=?";
		return DatabaseUtils.queryNumEntries(db,"Sales",Sqlstr,new String[]{String.valueOf(iSalesNo)});
	}
	/**
	 * Every argument is a String taken by position, so two swapped arguments still compile and
	 * land in the wrong columns. Each value goes to the column of the same name. The update is
	 * keyed on SalesNo alone.
	 */
	public static boolean SalesSync(String iStatus, String iSalesNo, String iSalesName, String iPasswd, String iCompanyID, String iPaymentCode,
									String iSupNo, String iVanNo, String iWhsCode, String iOrderType, String iOrderFormat, String iOrderNo,
									String iRefundFormat, String iRefundNo, String iReqFormat, String iReqNo, String iCountFormat, String iCountNo,
									String iRewardFormat, String iRewardNo, String iPaymentFormat, String iPaymentNo, String iPOrderFormat, String iPOrderNo,
									String iBuyBottleFormat, String iBuyBottleNo, String iCaseInsuranceFormat, String iCaseInsuranceNo,
									String iCaseRefundFormat, String iCaseRefundNo, String iTempInvFormat, String iTempInvNo, String iTransferFormat,
									String iTransferNo, String iItemDisc, String iGroupDisc, String iCustDisc, String iShopTypeDisc,
									String iUseGPS, String iBranchCode, String iPrefixCode, String iCustStockFormat,
									String iCustStockNo, String iSurveyFormat, String iSurveyNo, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("SalesNo", iSalesNo);
			iv.put("SalesName", iSalesName);
			iv.put("Passwd", iPasswd);
			iv.put("CompanyID", iCompanyID);
			iv.put("PaymentCode", iPaymentCode);
			iv.put("SupNo", iSupNo);
			iv.put("VanNo", iVanNo);
			iv.put("WhsCode", iWhsCode);
			iv.put("OrderType", iOrderType);
			iv.put("OrderFormat", iOrderFormat);
			iv.put("OrderNo", iOrderNo);
			iv.put("RefundFormat", iRefundFormat);
			iv.put("RefundNo", iRefundNo);
			iv.put("ReqFormat", iReqFormat);
			iv.put("ReqNo", iReqNo);
			iv.put("CountFormat", iCountFormat);
			iv.put("CountNo", iCountNo);
			iv.put("RewardFormat", iRewardFormat);
			iv.put("RewardNo", iRewardNo);
			iv.put("PaymentFormat", iPaymentFormat);
			iv.put("PaymentNo", iPaymentNo);
			iv.put("POrderFormat", iPOrderFormat);
			iv.put("POrderNo", iPOrderNo);
			iv.put("BuyBottleFormat", iBuyBottleFormat);
			iv.put("BuyBottleNo", iBuyBottleNo);
			iv.put("CaseInsuranceFormat", iCaseInsuranceFormat);
			iv.put("CaseInsuranceNo", iCaseInsuranceNo);
			iv.put("CaseRefundFormat", iCaseRefundFormat);
			iv.put("CaseRefundNo", iCaseRefundNo);
			iv.put("TempInvFormat", iTempInvFormat);
			iv.put("TempInvNo", iTempInvNo);
			iv.put("TransferFormat", iTransferFormat);
			iv.put("TransferNo", iTransferNo);
			iv.put("ItemDisc", iItemDisc);
			iv.put("GroupDisc", iGroupDisc);
			iv.put("CustDisc", iCustDisc);
			iv.put("ShopTypeDisc", iShopTypeDisc);
			iv.put("UseGPS", iUseGPS);
			iv.put("BranchCode", iBranchCode);
			iv.put("PrefixCode", iPrefixCode);
			iv.put("CustStockFormat", iCustStockFormat);
			iv.put("CustStockNo", iCustStockNo);
			iv.put("SurveyFormat", iSurveyFormat);
			iv.put("SurveyNo", iSurveyNo);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("Sales", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "SalesNo=?";
				int cnt2 = db.update("Sales", iv,Sqlstr, new String[]{String.valueOf(iSalesNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("SalesSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * All four key values must match. Rows that differ only in TargetCode are counted separately.
	 */
	public static long SalesOrderHistoryRecord(String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode)
	{
		String Sqlstr;
		Sqlstr= "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?";
		return DatabaseUtils.queryNumEntries(db,"SalesOrderHistory",Sqlstr,new String[]{String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode)});
	}

	/**
	 * The update uses the same four-column key as SalesOrderHistoryRecord, so every other column
	 * is overwritten for that one combination.
	 */
	public static boolean SalesOrderHistorySync(String iStatus, String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode,
												String iTargetQty, String iActualQty, String iTargetAmt, String iActualAmt, String iProgressive,
												String iActualUnit, String iActualUnitFactor, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("SalesNo", iSalesNo);
			iv.put("YearMonth", iYearMonth);
			iv.put("TargetType", iTargetType);
			iv.put("TargetCode", iTargetCode);
			iv.put("TargetQty", iTargetQty);
			iv.put("ActualQty", iActualQty);
			iv.put("TargetAmt", iTargetAmt);
			iv.put("ActualAmt", iActualAmt);
			iv.put("Progressive", iProgressive);
			iv.put("ActualUnit", iActualUnit);
			iv.put("ActualUnitFactor", iActualUnitFactor);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("SalesOrderHistory", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?";
				int cnt2 = db.update("SalesOrderHistory", iv,Sqlstr, new String[]{String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("SalesOrderHistorySync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Counts SalesPlan rows matching SalesNo, PlanDate and CustNo together. It returns 0 when any
	 * one of the three differs.
	 */
	public static long SalesPlanRecord(String iSalesNo, String iPlanDate, String iCustNo)
	{
		String Sqlstr;
		Sqlstr= "SalesNo=? AND PlanDate=? AND CustNo=?";
		return DatabaseUtils.queryNumEntries(db,"SalesPlan",Sqlstr,new String[]{String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo)});
	}

/**
 * Static helpers that copy records into the local SQLite database, one table each. Each table has
 * a ...Record method and a ...Sync method. The Record method counts rows by the table's key
 * columns. The Sync method inserts when iStatus is "true" and otherwise updates the rows matching
 * the same key. Every field is passed and stored as a String.
 */






	/**
	 * Writes one SalesPlan row from 25 string fields, keyed by SalesNo, PlanDate, CustNo and
	 * VisitDate. The parameter order differs from the column order: reasons 11 to 15 come after
	 * iLast_modified. Callers must pass them in that position.
	 */
	public static boolean SalesPlanSync(String iStatus,String iSalesNo,String iPlanDate, String iCustNo, String iVisit, String iVisitDate, String iVisitReason1,
			String iVisitReason2, String iVisitReason3, String iVisitReason4, String iVisitReason5, String iVisitReason6, String iVisitReason7,String iVisitReason8,
			String iVisitReason9, String iVisitReason10, String iReasonCode, String iCompanyID, String iBranchCode,
			String iInplan, String iLast_modified, String iVisitReason11, String iVisitReason12,String iVisitReason13, String iVisitReason14, String iVisitReason15)
	{
		Boolean Result = false;

		try {

			// A null argument is stored as SQL NULL. The key columns are also put into the values,
			// so an insert carries the full key, and an update rewrites those columns with the
			// same values it matched on.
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

			// Only the exact, case-sensitive string "true" selects insert. "TRUE", "1" or any
			// other value falls through to update. A null iStatus throws NullPointerException, and
			// because the catch below handles only SQLException, that exception reaches the
			// caller.
			if(iStatus.equals("true"))
			{
				db.insert("SalesPlan", null, initialValues);
				Result = true;
			}
			else
			{
				// The row is matched on all four keys, VisitDate included. If the incoming
				// VisitDate differs from the stored one, nothing matches: the old row stays as it
				// was and the method returns false.
				Result = db.update("SalesPlan", initialValues, "SalesNo=? AND PlanDate=? AND CustNo=? AND VisitDate=?",
						new String[] { String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo), String.valueOf(iVisitDate) }) > 0;
			}

		}
		catch(SQLException e)
		{
			// Only SQLException is turned into a false result here. Other runtime exceptions, such
			// as a null iStatus or a null db, propagate to the caller.
			Log.v("SalesPlanSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}






	/**
	 * Counts ShopType rows with this code. 0 means the code is not stored locally yet.
	 */
	public static long ShopTypeRecord(String iShopTypeCode)
	{
		// String.valueOf on a null key yields the four-character text "null". A null code is
		// therefore searched as that literal and normally counts 0 instead of failing.
		long recordQty = DatabaseUtils.queryNumEntries(db, "ShopType", "ShopTypeCode=?", new String[] { String.valueOf(iShopTypeCode) });
		return recordQty;
	}

	/**
	 * Writes one ShopType row keyed by ShopTypeCode. The discount, free-item and direct-ship
	 * promotion fields come in sets of three per kind, by item and by group.
	 */
	public static boolean ShopTypeSync(String iStatus,String iShopTypeCode, String iShopTypeName, String iDiscSeq, String iDiscPromByItem1, String iDiscPromByItem2, String iDiscPromByItem3,
			 String iDiscPromByGroup1, String iDiscPromByGroup2, String iDiscPromByGroup3, String iFreeItemPromByItem1, String iFreeItemPromByItem2, String iFreeItemPromByItem3,
			 String iFreeItemPromByGroup1, String iFreeItemPromByGroup2, String iFreeItemPromByGroup3, String iDirectShipPromByItem1, String iDirectShipPromByItem2,
			 String iDirectShipPromByItem3, String iDirectShipPromByGroup1, String iDirectShipPromByGroup2, String iDirectShipPromByGroup3, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("ShopTypeCode", iShopTypeCode);
			initialValues.put("ShopTypeName", iShopTypeName);
			initialValues.put("DiscSeq", iDiscSeq);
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

			if(iStatus.equals("true"))
			{
				db.insert("ShopType", null, initialValues);
				Result = true;
			}
			else
			{
				// update returns the number of rows changed. The result is true only when at least
				// one row has this ShopTypeCode, so an unknown code gives false and nothing is
				// inserted.
				Result = db.update("ShopType", initialValues, "ShopTypeCode=?", new String[] { String.valueOf(iShopTypeCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("ShopTypeSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts Signature rows for one SalesNo and DocNo pair. This is the same key SignatureSync
	 * updates on.
	 */
	public static long SignatureRecord(String iSalesNo, String iDocNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "Signature", "SalesNo=? AND DocNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) });
		return recordQty;
	}

	/**
	 * Writes one Signature row keyed by SalesNo and DocNo. The signature is stored as the string
	 * passed in, without conversion.
	 */
	public static boolean SignatureSync(String iStatus,String iSalesNo, String iDocNo, String iCustNo, String iSignDate, String iSignature, String iCompanyID, String iBranchCode, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("DocNo", iDocNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("SignDate", iSignDate);
			initialValues.put("Signature", iSignature);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("Signature", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("Signature", initialValues, "SalesNo=? AND DocNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SignatureSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts StockOnVan rows for one van and item. This is the key shared by StockOnVanSync and
	 * StockOnVanSync_del.
	 */
	public static long StockOnVanRecord(String iVanNo, String iItemCode)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "StockOnVan", "VanNo=? AND ItemCode=?", new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) });
		return recordQty;
	}

	/**
	 * Writes one StockOnVan row keyed by VanNo and ItemCode. Quantities, amounts and cost arrive
	 * as strings and are stored as given.
	 */
	public static boolean StockOnVanSync(String iStatus,String iVanNo, String iItemCode, String iPackSize, String iOnhandQty, String iOnhandAmt, String iBFQty, String iBFAmt,String iNetCost,String iMinStock,String iMaxStock,String iDamageQty, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("VanNo", iVanNo);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("PackSize", iPackSize);
			initialValues.put("OnhandQty", iOnhandQty);
			initialValues.put("OnhandAmt", iOnhandAmt);
			initialValues.put("BFQty", iBFQty);
			initialValues.put("BFAmt", iBFAmt);
			initialValues.put("NetCost", iNetCost);
			initialValues.put("MinStock", iMinStock);
			initialValues.put("MaxStock", iMaxStock);
			initialValues.put("DamageQty", iDamageQty);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("StockOnVan", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("StockOnVan", initialValues, "VanNo=? AND ItemCode=?", new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("StockOnVanSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}

	/**
	 * Deletes every StockOnVan row for this van and item. It matches the same two keys as the
	 * Record and Sync methods.
	 */
	public static boolean StockOnVanSync_del(String iVanNo, String iItemCode)
	{
		return db.delete("StockOnVan", "VanNo=? AND ItemCode=?", new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) }) >= 0;
	}



	/**
	 * Counts SummaryPurchase rows by a six-column key. All six must be equal for a row to count,
	 * so a null in any key matches only a stored "null" text.
	 */
	public static long SummaryPurchaseRecord(String iPeriodID, String iPromType, String iPromNo, String iCustNo, String iCategoryCode, String iItemCode)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SummaryPurchase", "PeriodID=? AND PromType=? AND PromNo=?" +
				" AND CustNo=? AND CategoryCode=? AND ItemCode=?",
				new String[] { String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode) });
		return recordQty;
	}

	/**
	 * Writes one SummaryPurchase row keyed by PeriodID, PromType, PromNo, CustNo, CategoryCode and
	 * ItemCode.
	 */
	public static boolean SummaryPurchaseSync(String iStatus,String iPeriodID, String iPromType, String iPromNo, String iCustNo, String iCategoryCode, String iItemCode, String iPurchaseQty, String iPurchaseAmt, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();

			initialValues.put("PeriodID", iPeriodID);
			initialValues.put("PromType", iPromType);
			initialValues.put("PromNo", iPromNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("CategoryCode", iCategoryCode);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("PurchaseQty", iPurchaseQty);
			initialValues.put("PurchaseAmt", iPurchaseAmt);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("SummaryPurchase", null, initialValues);
				Result = true;
			}
			else
			{
				// All six key columns must match for the update to change a row. If any one
				// differs, the method returns false.
				Result = db.update("SummaryPurchase", initialValues, "PeriodID=? AND PromType=? AND PromNo=?" +
						" AND CustNo=? AND CategoryCode=? AND ItemCode=?",
						new String[] { String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SummaryPurchaseSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts Supplier rows with this SuppCode.
	 */
	public static long SupplierRecord(String iSuppCode)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "Supplier", "SuppCode=?", new String[] { String.valueOf(iSuppCode) });
		return recordQty;
	}

	/**
	 * Writes one Supplier row keyed by SuppCode. Latitude and Longitude are stored as strings,
	 * exactly as passed.
	 */
	public static boolean SupplierSync(String iStatus, String iSuppCode, String iSuppName, String iAddr1, String iAddr2, String iTel, String iFax, String iWebsite,
			String iLatitude, String iLongitude, String iPerson1,String iPerson2, String iPerson3,String iPerson4, String iLinkMap, String iCompanyID,
			String iBranchCode, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SuppCode", iSuppCode);
			initialValues.put("SuppName", iSuppName);
			initialValues.put("Addr1", iAddr1);
			initialValues.put("Addr2", iAddr2);
			initialValues.put("Tel", iTel);
			initialValues.put("Fax", iFax);
			initialValues.put("Website", iWebsite);
			initialValues.put("Latitude", iLatitude);
			initialValues.put("Longitude", iLongitude);
			initialValues.put("Person1", iPerson1);
			initialValues.put("Person2", iPerson2);
			initialValues.put("Person3", iPerson3);
			initialValues.put("Person4", iPerson4);
			initialValues.put("LinkMap", iLinkMap);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("Supplier", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("Supplier", initialValues, "SuppCode=?", new String[] { String.valueOf(iSuppCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SupplierSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts SurveyMasterDetail rows for one question of one set.
	 */
	public static long SurveyMasterDetailRecord(String iSetNo, String iQuesNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyMasterDetail", "SetNo=? AND QuesNo=?", new String[] { String.valueOf(iSetNo), String.valueOf(iQuesNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyMasterDetail row keyed by SetNo and QuesNo. iOtherChoice is the last
	 * parameter, after iLast_modified.
	 */
	public static boolean SurveyMasterDetailSync(String iStatus, String iSetNo, String iQuesNo, String iQuesDesc, String iAnsType,
			String iChoice1, String iChoice2, String iChoice3, String iChoice4, String iChoice5, String iChoice6,
			String iChoice7, String iChoice8, String iChoice9, String iChoice10, String iLast_modified, String iOtherChoice)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SetNo", iSetNo);
			initialValues.put("QuesNo", iQuesNo);
			initialValues.put("QuesDesc", iQuesDesc);
			initialValues.put("AnsType", iAnsType);
			initialValues.put("Choice1", iChoice1);
			initialValues.put("Choice2", iChoice2);
			initialValues.put("Choice3", iChoice3);
			initialValues.put("Choice4", iChoice4);
			initialValues.put("Choice5", iChoice5);
			initialValues.put("Choice6", iChoice6);
			initialValues.put("Choice7", iChoice7);
			initialValues.put("Choice8", iChoice8);
			initialValues.put("Choice9", iChoice9);
			initialValues.put("Choice10", iChoice10);
			initialValues.put("last_modified", iLast_modified);
			initialValues.put("OtherChoice", iOtherChoice);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyMasterDetail", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("SurveyMasterDetail", initialValues, "SetNo=? AND QuesNo=?", new String[] { String.valueOf(iSetNo), String.valueOf(iQuesNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyMasterDetailSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts SurveyMasterHeader rows with this SetNo.
	 */
	public static long SurveyMasterHeaderRecord(String iSetNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyMasterHeader", "SetNo=?", new String[] { String.valueOf(iSetNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyMasterHeader row keyed by SetNo.
	 */
	public static boolean SurveyMasterHeaderSync(String iStatus, String iSetNo, String iSetDesc, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SetNo", iSetNo);
			initialValues.put("SetDesc", iSetDesc);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyMasterHeader", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("SurveyMasterHeader", initialValues, "SetNo=?", new String[] { String.valueOf(iSetNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyMasterHeaderSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	public static long SurveyTransacRecord(String iSalesNo, String iSurveyDate, String iCustNo, String iSetNo, String iQuesNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyTransac", "SetNo=? AND SurveyDate=? AND CustNo=? " +
														   "AND SetNo=? AND QuesNo=?",
				new String[] { String.valueOf(iSetNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyTransac row. SalesNo is stored in the row, but the update matches on SetNo,
	 * SurveyDate, CustNo and QuesNo.
	 */
	public static boolean SurveyTransacSync(String iStatus, String iSalesNo, String iSurveyDate, String iCustNo, String iSetNo, String iQuesNo, String iAnswerDesc, String iAnswerYesNo,
											String iAnswerChoice1, String iAnswerChoice2, String iAnswerChoice3, String iAnswerChoice4, String iAnswerChoice5,
											String iAnswerChoice6, String iAnswerChoice7, String iAnswerChoice8, String iAnswerChoice9, String iAnswerChoice10,
											String iSurveyStatus, String iCompanyID, String iBranchCode, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("SurveyDate", iSurveyDate);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("SetNo", iSetNo);
			initialValues.put("QuesNo", iQuesNo);
			initialValues.put("AnswerDesc", iAnswerDesc);
			initialValues.put("AnswerYesNo", iAnswerYesNo);
			initialValues.put("AnswerChoice1", iAnswerChoice1);
			initialValues.put("AnswerChoice2", iAnswerChoice2);
			initialValues.put("AnswerChoice3", iAnswerChoice3);
			initialValues.put("AnswerChoice4", iAnswerChoice4);
			initialValues.put("AnswerChoice5", iAnswerChoice5);
			initialValues.put("AnswerChoice6", iAnswerChoice6);
			initialValues.put("AnswerChoice7", iAnswerChoice7);
			initialValues.put("AnswerChoice8", iAnswerChoice8);
			initialValues.put("AnswerChoice9", iAnswerChoice9);
			initialValues.put("AnswerChoice10", iAnswerChoice10);
			initialValues.put("SurveyStatus", iSurveyStatus);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyTransac", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("SurveyTransac", initialValues, "SetNo=? AND SurveyDate=? AND CustNo=? " +
								   "AND SetNo=? AND QuesNo=?",
						new String[] { String.valueOf(iSetNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyTransacSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts SurveyTransDetail rows for one question within one survey and set.
	 */
	public static long SurveyTransDetailRecord(String iSurveyNo, String iSetNo, String iQuesNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyTransDetail", "SurveyNo=? AND SetNo=? AND QuesNo=?",
				new String[] { String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyTransDetail row keyed by SurveyNo, SetNo and QuesNo. iOtherChoice is the
	 * last parameter, after iLast_modified.
	 */
	public static boolean SurveyTransDetailSync(String iStatus, String iSurveyNo, String iSetNo, String iQuesNo, String iAnswerDesc, String iAnswerYesNo, String iAnswerChoice1, String iAnswerChoice2,
			String iAnswerChoice3, String iAnswerChoice4, String iAnswerChoice5, String iAnswerChoice6, String iAnswerChoice7, String iAnswerChoice8, String iAnswerChoice9,
			String iAnswerChoice10, String iLast_modified, String iOtherChoice)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SurveyNo", iSurveyNo);
			initialValues.put("SetNo", iSetNo);
			initialValues.put("QuesNo", iQuesNo);
			initialValues.put("AnswerDesc", iAnswerDesc);
			initialValues.put("AnswerYesNo", iAnswerYesNo);
			initialValues.put("AnswerChoice1", iAnswerChoice1);
			initialValues.put("AnswerChoice2", iAnswerChoice2);
			initialValues.put("AnswerChoice3", iAnswerChoice3);
			initialValues.put("AnswerChoice4", iAnswerChoice4);
			initialValues.put("AnswerChoice5", iAnswerChoice5);
			initialValues.put("AnswerChoice6", iAnswerChoice6);
			initialValues.put("AnswerChoice7", iAnswerChoice7);
			initialValues.put("AnswerChoice8", iAnswerChoice8);
			initialValues.put("AnswerChoice9", iAnswerChoice9);
			initialValues.put("AnswerChoice10", iAnswerChoice10);
			initialValues.put("last_modified", iLast_modified);
			initialValues.put("OtherChoice", iOtherChoice);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyTransDetail", null, initialValues);
				Result = true;
			}
			else
			{
				// All three keys must match for the update to change a row. A question with no
				// existing row returns false.
				Result = db.update("SurveyTransDetail", initialValues, "SurveyNo=? AND SetNo=? AND QuesNo=?",
						new String[] { String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyTransDetailSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}


/**
 * Static helpers over one shared SQLiteDatabase. The db field must be open before any method here
 * runs, because every call uses it directly. Each table gets a Record method that counts rows by
 * key and a Sync method that inserts or updates. The Sync update always matches on the same key
 * columns as its Record count.
 */

    /**
     * queryNumEntries runs "select count(*) from " plus its table argument, so the WHERE clause
     * rides along appended to the table name. Returns 0 when no row has this SurveyNo, SalesNo,
     * CustNo and SurveyDate together.
     */
    public static long SurveyTransHeaderRecord(String iSurveyNo, String iSalesNo, String iCustNo, String iSurveyDate) {
        // Key values are quoted with sqlEscapeString; a null key still matches the literal 'null'
        return DatabaseUtils.queryNumEntries(db, "SurveyTransHeader WHERE SurveyNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyNo)) + " AND SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND CustNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iCustNo)) + " AND SurveyDate=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyDate)));
    }

    /**
     * iStatus picks the path: "true" inserts a new row, any other value updates the row with the
     * same four-part key used by SurveyTransHeaderRecord.
     */
    public static boolean SurveyTransHeaderSync(String iStatus, String iSurveyNo, String iSalesNo, String iCustNo, String iSurveyDate, String iSurveyTime, String iSurveyStatus, String iExport, String iLast_modified, String iLatitude, String iLongitude, String iSatelliteTime) {
        Boolean rc = false;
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
            // The comparison is case-sensitive, so "True" or "1" take the update path. A null
            // iStatus throws NullPointerException here, and the SQLException handler below does
            // not catch it.
            if (iStatus.equals("true")) {
                // rc is set because this line was reached, not from the row id that insert
                // returns.
                db.insert("SurveyTransHeader", null, initialValues);
                rc = true;
            } else {
                // The update rewrites every column, the key columns included with their own
                // values. rc is true when at least one row matched: 1 or 3 rows give true, 0 gives
                // false.
                rc = (db.update("SurveyTransHeader", initialValues, "SurveyNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyNo)) + " AND SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND CustNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iCustNo)) + " AND SurveyDate=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSurveyDate)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("SurveyTransHeaderSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Escaping doubles single quotes and wraps the value, so A'B becomes 'A''B'. VATTYPE is the
     * only key for SysConf.
     */
    public static long SysConfRecord(String iVATTYPE) {
        return DatabaseUtils.queryNumEntries(db, "SysConf WHERE VATTYPE=" + DatabaseUtils.sqlEscapeString(String.valueOf(iVATTYPE)));
    }

    /**
     * Same insert-or-update rule as SurveyTransHeaderSync, keyed by VATTYPE alone.
     */
    public static boolean SysConfSync(String iStatus, String iVATTYPE, String iTaxRate, String iSaftyFactor, String iPassword, String iTargetType, String iPromBy, String iDiscPromByItem1, String iDiscPromByItem2, String iDiscPromByItem3, String iDiscPromByGroup1, String iDiscPromByGroup2, String iDiscPromByGroup3, String iFreeItemPromByItem1, String iFreeItemPromByItem2, String iFreeItemPromByItem3, String iFreeItemPromByGroup1, String iFreeItemPromByGroup2, String iFreeItemPromByGroup3, String iDirectShipPromByItem1, String iDirectShipPromByItem2, String iDirectShipPromByItem3, String iDirectShipPromByGroup1, String iDirectShipPromByGroup2, String iDirectShipPromByGroup3, String iNumOrder, String iIsHeadOffice, String iLast_modified) {
        Boolean rc = false;
        try {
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
                db.insert("SysConf", null, initialValues);
                rc = true;
            } else {
                // Every row with this VATTYPE gets all 27 columns rewritten, so rows sharing a
                // VATTYPE end up identical.
                rc = (db.update("SysConf", initialValues, "VATTYPE=" + DatabaseUtils.sqlEscapeString(String.valueOf(iVATTYPE)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("SysConfSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Seq is compared as a quoted string, so 3 is written as Seq='3'.
     */
    public static long SystemConfRecord(String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "SystemConf WHERE Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)));
    }

    /**
     * Insert when iStatus is "true", otherwise update the rows whose Seq matches.
     */
    public static boolean SystemConfSync(String iStatus, String iSeq, String iPropertyName, String iValue1, String iValue2, String iValue3, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("Seq", iSeq);
            initialValues.put("PropertyName", iPropertyName);
            initialValues.put("Value1", iValue1);
            initialValues.put("Value2", iValue2);
            initialValues.put("Value3", iValue3);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("SystemConf", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("SystemConf", initialValues, "Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("SystemConfSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Target is keyed by SalesNo, YearMonth, TargetType and TargetCode; the same four columns form
     * the update filter in TargetSync.
     */
    public static long TargetRecord(String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode) {
        return DatabaseUtils.queryNumEntries(db, "Target WHERE SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND YearMonth=" + DatabaseUtils.sqlEscapeString(String.valueOf(iYearMonth)) + " AND TargetType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetType)) + " AND TargetCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetCode)));
    }

    /**
     * Insert when iStatus is "true", otherwise update by the four-part key from TargetRecord.
     */
    public static boolean TargetSync(String iStatus, String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode, String iTargetQty, String iTargetUnit, String iTargetUnitFactor, String iActualQty, String iTargetAmt, String iActualAmt, String iTargetPoint, String iActualUnit, String iActualUnitFactor, String iLast_modified) {
        Boolean rc = false;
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
                db.insert("Target", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("Target", initialValues, "SalesNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSalesNo)) + " AND YearMonth=" + DatabaseUtils.sqlEscapeString(String.valueOf(iYearMonth)) + " AND TargetType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetType)) + " AND TargetCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTargetCode)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("TargetfSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * Tax is keyed by TaxCode alone.
     */
    public static long TaxRecord(String iTaxCode) {
        return DatabaseUtils.queryNumEntries(db, "Tax WHERE TaxCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTaxCode)));
    }

    /**
     * Insert when iStatus is "true", otherwise update the rows with this TaxCode.
     */
    public static boolean TaxSync(String iStatus, String iTaxCode, String iTaxDesc, String iTaxRate, String iLast_modified) {
        Boolean rc = false;
        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("TaxCode", iTaxCode);
            initialValues.put("TaxDesc", iTaxDesc);
            initialValues.put("TaxRate", iTaxRate);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Tax", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("Tax", initialValues, "TaxCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTaxCode)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("TaxSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * IsFree is part of the key, so two rows that differ only in IsFree are counted separately.
     */
    public static long Transac_DetailRecord(String iDocNo, String iTransacType, String iSeq, String iItemCode, String iIsFree) {
        return DatabaseUtils.queryNumEntries(db, "Transac_Detail WHERE DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)) + " AND ItemCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iItemCode)) + " AND IsFree=" + DatabaseUtils.sqlEscapeString(String.valueOf(iIsFree)));
    }

    /**
     * Column names below must match the Transac_Detail table exactly. On the update path an
     * unknown column raises SQLiteException, which the SQLException handler turns into false.
     */
    public static boolean Transac_DetailSync(String iStatus, String iDocNo, String iTransacType, String iSeq, String iItemCode, String iIsFree, String iPackSize, String iQty, String iUnitCode, String iUnitFactor, String iRefQty, String iRefUnitCode, String iRefUnitFactor, String iCost, String iPrice, String iAmount, String iItemDisc, String iDiscLevel1, String iDiscLevel2, String iDiscLevel3, String iItemDiscPerAmt, String iItemDiscBaht, String iAvgGroupDisc, String iGroupDiscLevel1, String iGroupDiscLevel2, String iGroupDiscLevel3, String iGroupDiscPerAmt, String iGroupDiscBaht, String iAvgCustDisc, String iAvgShopTypeDisc, String iAvgDiscPer, String iAvgDiscBaht, String iNetAmount, String iVatAmount, String iFreeBy, String iRTypeCode, String iInvNumber, String iInvDate, String iSelected, String iTranNote, String iWhsCode, String iItemPoint, String iGroupPoint, String iKeyInQty, String iSuggestQty, String iFlagFree, String iFreeByPromType, String iFreeByPromNo, String iFreeByPromCode, String iFreeByStepNo, String iGLAccount, String iOrderType, String iPointByPromType, String iPointByPromNo, String iPointByPromCode, String iRequisVolume, String iCurrentStock, String iCurrentStockVolume, String iTotalVolume, String iCurrentStockWeight, String iRequisWeight, String iTotalWeight, String iFreeItemDisc, String iFreeDiscLevel1, String iFreeDiscLevel2, String iFreeDiscLevel3, String iFreeItemDiscPerAmt, String iFreeItemDiscBaht, String iFreeAvgGroupDisc, String iFreeGroupDiscLevel1, String iFreeGroupDiscLevel2, String iFreeGroupDiscLevel3, String iFreeGroupDiscPerAmt, String iFreeGroupDiscBaht, String iAdjIncrease, String iBudgetCode, String iAccountCode, String iSubAccountCode, String iCostCenterCode, String iAvgDiscCoupon, String iAvgDiscProm, String iLast_modified) {
        Boolean rc = false;
        try {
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
            // Insert when iStatus is "true"; the row id is not read, the same as in the other Sync
            // methods.
            if (iStatus.equals("true")) {
                db.insert("Transac_Detail", null, initialValues);
                rc = true;
            } else {
                // Update filter uses the same five key columns as Transac_DetailRecord, IsFree
                // included.
                rc = (db.update("Transac_Detail", initialValues, "DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)) + " AND ItemCode=" + DatabaseUtils.sqlEscapeString(String.valueOf(iItemCode)) + " AND IsFree=" + DatabaseUtils.sqlEscapeString(String.valueOf(iIsFree)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("Transac_DetailSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * CouponCode is not part of the key, so coupon rows are told apart only by DocNo, TransacType
     * and Seq.
     */
    public static long Transac_Detail_CouponRecord(String iDocNo, String iTransacType, String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "Transac_Detail_Coupon WHERE DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)));
    }

    /**
     * Insert when iStatus is "true", otherwise update by DocNo, TransacType and Seq. CouponCode is
     * then rewritten like any other column.
     */
    public static boolean Transac_Detail_CouponSync(String iStatus, String iDocNo, String iTransacType, String iSeq, String iCouponCode, String iCouponQty, String iValue, String iAmount, String iOrderType, String iLast_modified) {
        Boolean rc = false;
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
                db.insert("Transac_Detail_Coupon", null, initialValues);
                rc = true;
            } else {
                rc = (db.update("Transac_Detail_Coupon", initialValues, "DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)) + " AND Seq=" + DatabaseUtils.sqlEscapeString(String.valueOf(iSeq)), null) > 0);
            }
        } catch (SQLException e) {
            Log.v("Transac_Detail_CouponSync(DBAdapter)", e.getMessage());
            rc = false;
        }
        return rc;
    }

    /**
     * The same DocNo under two different TransacType values counts as two separate headers.
     */
    public static long Transac_HeaderRecord(String iDocNo, String iTransacType) {
        return DatabaseUtils.queryNumEntries(db, "Transac_Header WHERE DocNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(iDocNo)) + " AND TransacType=" + DatabaseUtils.sqlEscapeString(String.valueOf(iTransacType)));
    }



    /**
     * Writes one Transac_Header row from strings received during sync. All values are put as text,
     * so any numeric meaning is left to the column types. The row is identified by DocNo together
     * with TransacType.
     */
    public static boolean Transac_HeaderSync( String iStatus, String iDocNo, String iTransacType, String iTransacNo, String iDocDate, String iDocTime, String iShipDate, String iSalesNo, String iFromVanNo, String iVanNo, String iCustNo, String iRefNo, String iRefDate, String iPriceListNo, String iVatType, String iVisitDate, String iTotalBeforeDisc, String iCustDisc, String iShopTypeDisc, String iDiscPer, String iDiscPerAmt, String iDiscBaht, String iTotalAfterDisc, String iVatTotal, String iNetTotal, String iDocStatus, String iNote, String iOverCredit, String iCreditLimit, String iCreditBalance, String iSumNetTotal, String iOverCreditAmt, String iLatitude, String iLongtitude, String iSatelliteTime, String iShipAddr, String iOrderType, String iTotalPoint, String iUpdateStk, String iDate1, String iDate2, String iOneDay, String iDirectShip, String iBranchNo, String iTotalRequisVolume, String iTotalCurrentStockVolume, String iTotalVolume, String iTotalRequisWeight, String iTotalCurrentStockWeight, String iGrandTotalWeight, String iTotalCoupon, String iCompanyID, String iBranchCode, String iApproved, String iExport, String iEndPeriod, String iEndDaily, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("TransacType", iTransacType);
            initialValues.put("TransacNo", iTransacNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("DocTime", iDocTime);
            initialValues.put("ShipDate", iShipDate);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("FromVanNo", iFromVanNo);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("RefNo", iRefNo);
            initialValues.put("RefDate", iRefDate);
            initialValues.put("PriceListNo", iPriceListNo);
            initialValues.put("VatType", iVatType);
            initialValues.put("VisitDate", iVisitDate);
            initialValues.put("TotalBeforeDisc", iTotalBeforeDisc);
            initialValues.put("CustDisc", iCustDisc);
            initialValues.put("ShopTypeDisc", iShopTypeDisc);
            initialValues.put("DiscPer", iDiscPer);
            initialValues.put("DiscPerAmt", iDiscPerAmt);
            initialValues.put("DiscBaht", iDiscBaht);
            initialValues.put("TotalAfterDisc", iTotalAfterDisc);
            initialValues.put("VatTotal", iVatTotal);
            initialValues.put("NetTotal", iNetTotal);
            // A "D" status is never written to Transac_Header: it is stored as "N", and every
            // other code is stored unchanged. iDocStatus must not be null, because equals would
            // throw a NullPointerException, and the catch below only handles SQLException.
            if (iDocStatus.equals("D")) {
                initialValues.put("DocStatus", "N");
            } else {
                initialValues.put("DocStatus", iDocStatus);
            }
            initialValues.put("Note", iNote);
            initialValues.put("OverCredit", iOverCredit);
            initialValues.put("CreditLimit", iCreditLimit);
            initialValues.put("CreditBalance", iCreditBalance);
            initialValues.put("SumNetTotal", iSumNetTotal);
            initialValues.put("OverCreditAmt", iOverCreditAmt);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longtitude", iLongtitude);
            initialValues.put("SatelliteTime", iSatelliteTime);
            initialValues.put("ShipAddr", iShipAddr);
            initialValues.put("OrderType", iOrderType);
            initialValues.put("TotalPoint", iTotalPoint);
            initialValues.put("UpdateStk", iUpdateStk);
            initialValues.put("Date1", iDate1);
            initialValues.put("Date2", iDate2);
            initialValues.put("OneDay", iOneDay);
            initialValues.put("DirectShip", iDirectShip);
            initialValues.put("BranchNo", iBranchNo);
            initialValues.put("TotalRequisVolume", iTotalRequisVolume);
            initialValues.put("TotalCurrentStockVolume", iTotalCurrentStockVolume);
            initialValues.put("TotalVolume", iTotalVolume);
            initialValues.put("TotalRequisWeight", iTotalRequisWeight);
            initialValues.put("TotalCurrentStockWeight", iTotalCurrentStockWeight);
            initialValues.put("GrandTotalWeight", iGrandTotalWeight);
            initialValues.put("TotalCoupon", iTotalCoupon);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("Approved", iApproved);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("EndDaily", iEndDaily);
            initialValues.put("last_modified", iLast_modified);
            // iStatus is compared as text: exactly "true" inserts, and any other value, including
            // "True" or "1", updates the existing row. A null iStatus throws before any write
            // happens.
            if (iStatus.equals("true")) {
                db.insert("Transac_Header", null, initialValues);
                // Once insert returns, the result is true whatever row id it gives back.
                // SQLiteDatabase.insert reports a constraint failure by returning -1 rather than
                // throwing, so true here does not prove a row was written.
                result = true;
            } else {
                // The result is true only if at least one row matched DocNo and TransacType. When
                // nothing matches, it returns false and no row is inserted in its place.
                result = (db.update("Transac_Header", initialValues, "DocNo=? AND TransacType=?", new String[]{String.valueOf(iDocNo), String.valueOf(iTransacType)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("Transac_HeaderSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    /**
     * Counts rows with this DocNo and Seq, and returns 0 when none exist. The WHERE clause is the
     * same as the update in TransMoneyDetailSync, so a count of 0 there means an update would
     * return false.
     */
    public static long TransMoneyDetailRecord(String iDocNo, String iSeq) {
        // String.valueOf on a null String gives the text "null", so a null key counts rows whose
        // key is literally "null", not rows where the column IS NULL. The same applies to every
        // key argument in this class.
        long result = DatabaseUtils.queryNumEntries(db, "TransMoneyDetail", "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
        return result;
    }

    /**
     * Insert or update for TransMoneyDetail, keyed by DocNo and Seq. It follows the same rules as
     * Transac_HeaderSync, except that DocStatus is not involved.
     */
    public static boolean TransMoneyDetailSync(String iStatus, String iDocNo, String iSeq, String iInvNo, String iInvDate, String iNetAmt, String iTransferAmt, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("Seq", iSeq);
            initialValues.put("InvNo", iInvNo);
            initialValues.put("InvDate", iInvDate);
            initialValues.put("NetAmt", iNetAmt);
            initialValues.put("TransferAmt", iTransferAmt);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TransMoneyDetail", null, initialValues);
                result = true;
            } else {
                result = (db.update("TransMoneyDetail", initialValues, "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TransMoneyDetailSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static long TransMoneyHeaderRecord(String iDocNo) {
        long result = DatabaseUtils.queryNumEntries(db, "TransMoneyHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
        return result;
    }

    /**
     * Insert or update for TransMoneyHeader, keyed by DocNo alone. Unlike Transac_Header,
     * DocStatus is stored exactly as given here, so "D" stays "D".
     */
    public static boolean TransMoneyHeaderSync(String iStatus, String iDocNo, String iDocDate, String iDocTime, String iSalesNo, String iTransferNo, String iTransferDate, String iBankCode, String iPaymentCode, String iNetTotal, String iTransferTotal, String iDocStatus, String iNote, String iExport, String iEndPeriod, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("DocTime", iDocTime);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("TransferNo", iTransferNo);
            initialValues.put("TransferDate", iTransferDate);
            initialValues.put("BankCode", iBankCode);
            initialValues.put("PaymentCode", iPaymentCode);
            initialValues.put("NetTotal", iNetTotal);
            initialValues.put("TransferTotal", iTransferTotal);
            initialValues.put("DocStatus", iDocStatus);
            initialValues.put("Note", iNote);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TransMoneyHeader", null, initialValues);
                result = true;
            } else {
                result = (db.update("TransMoneyHeader", initialValues, "DocNo=?", new String[]{String.valueOf(iDocNo)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TransMoneyHeaderSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static long TripGroupRecord(String iGroupCode) {
        long result = DatabaseUtils.queryNumEntries(db, "TripGroup", "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
        return result;
    }

    public static boolean TripGroupSync(String iStatus, String iGroupCode, String iGroupName, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("GroupName", iGroupName);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TripGroup", null, initialValues);
                result = true;
            } else {
                result = (db.update("TripGroup", initialValues, "GroupCode=?", new String[]{String.valueOf(iGroupCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TripGroupSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static long TripGroupMemberRecord(String iGroupCode, String iCustNo) {
        long result = DatabaseUtils.queryNumEntries(db, "TripGroupMember", "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)});
        return result;
    }

    /**
     * Keyed by GroupCode and CustNo, so an update changes only SeqNo and last_modified for that
     * member.
     */
    public static boolean TripGroupMemberSync(String iStatus, String iGroupCode, String iCustNo, String iSeqNo, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("SeqNo", iSeqNo);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TripGroupMember", null, initialValues);
                result = true;
            } else {
                result = (db.update("TripGroupMember", initialValues, "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TripGroupMemberSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    /**
     * Counts rows matching all three of SalesNo, GroupCode and VisitDate. The same visit date
     * under another group or salesman is counted separately.
     */
    public static long TripScheduleRecord(String iSalesNo, String iGroupCode, String iVisitDate) {
        long result = DatabaseUtils.queryNumEntries(db, "TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)});
        return result;
    }

    /**
     * Keyed by all three columns, so an update rewrites only last_modified. A row with a different
     * key cannot be moved by this method.
     */
    public static boolean TripScheduleSync(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("VisitDate", iVisitDate);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TripSchedule", null, initialValues);
                result = true;
            } else {
                result = (db.update("TripSchedule", initialValues, "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TripScheduleSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean TripScheduleSync_del(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        // delete returns a row count, so ">= 0" holds even when nothing matched. Callers get true
        // for a missing row, and an exception from delete propagates, because there is no try
        // block here.
        return db.delete("TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) >= 0;
    }

    public static long UnitRecord(String iUnitCode) {
        long result = DatabaseUtils.queryNumEntries(db, "Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)});
        return result;
    }

    /**
     * This function syncs Unit table
     */
    public static boolean UnitSync(String iStatus, String iUnitCode, String iUnitName, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitName", iUnitName);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Unit", null, initialValues);
                result = true;
            } else {
                result = (db.update("Unit", initialValues, "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("UnitSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    /**
     * Returns true even when no Unit row matched.
     */
    public static boolean UnitSync_del(String iUnitCode) {
        return db.delete("Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) >= 0;
    }

    public static long UnitOfGroupRecord(String iGroupCode, String iUnitCode) {
        long result = DatabaseUtils.queryNumEntries(db, "UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)});
        return result;
    }

    /**
     * Keyed by GroupCode and UnitCode. UnitFactor and UnitPrice are replaced as given on update.
     */
    public static boolean UnitOfGroupSync(String iStatus, String iGroupCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("UnitPrice", iUnitPrice);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("UnitOfGroup", null, initialValues);
                result = true;
            } else {
                result = (db.update("UnitOfGroup", initialValues, "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("UnitOfGroupSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean UnitOfGroupSync_del(String iGroupCode, String iUnitCode) {
        return db.delete("UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) >= 0;
    }

    public static long UnitOfItemRecord(String iItemCode, String iUnitCode) {
        long result = DatabaseUtils.queryNumEntries(db, "UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return result;
    }

    /**
     * Keyed by ItemCode and UnitCode. Barcode is the last parameter, after iLast_modified, so
     * callers must keep that order.
     */
    public static boolean UnitOfItemSync(String iStatus, String iItemCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iUnitCost, String iUnitStatus, String iLast_modified, String iBarcode) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("UnitPrice", iUnitPrice);
            initialValues.put("UnitCost", iUnitCost);
            initialValues.put("UnitStatus", iUnitStatus);
            initialValues.put("last_modified", iLast_modified);
            initialValues.put("Barcode", iBarcode);
            if (iStatus.equals("true")) {
                db.insert("UnitOfItem", null, initialValues);
                result = true;
            } else {
                result = (db.update("UnitOfItem", initialValues, "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("UnitOfItemSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean UnitOfItemSync_del(String iItemCode, String iUnitCode) {
        return db.delete("UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0;
    }

    public static long VanRecord(String iVanNo) {
        long result = DatabaseUtils.queryNumEntries(db, "Van", "VanNo=?", new String[]{String.valueOf(iVanNo)});
        return result;
    }

    /**
     * Insert or update for Van, keyed by VanNo alone. Every contact column is overwritten on
     * update, so passing null clears the stored value.
     */
    public static boolean VanSync(String iStatus, String iVanNo, String iVanDesc, String iCarLicense, String iCompanyID, String iVolume, String iBranchCode, String iPrefixCode, String iIsWarehouse, String iIsUpdateStock, String iWHCode, String iLatitude, String iLongitude, String iContact1, String iPosition1, String iTel1, String iEmail1, String iContact2, String iPosition2, String iTel2, String iEmail2, String iContact3, String iPosition3, String iTel3, String iEmail3, String iContact4, String iPosition4, String iTel4, String iEmail4, String iTel, String iFax, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("VanNo", iVanNo);
            initialValues.put("VanDesc", iVanDesc);
            initialValues.put("CarLicense", iCarLicense);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("Volume", iVolume);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("PrefixCode", iPrefixCode);
            initialValues.put("IsWarehouse", iIsWarehouse);
            initialValues.put("IsUpdateStock", iIsUpdateStock);
            initialValues.put("WHCode", iWHCode);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longitude", iLongitude);
            initialValues.put("Contact1", iContact1);
            initialValues.put("Position1", iPosition1);
            initialValues.put("Tel1", iTel1);
            initialValues.put("Email1", iEmail1);
            initialValues.put("Contact2", iContact2);
            initialValues.put("Position2", iPosition2);
            initialValues.put("Tel2", iTel2);
            initialValues.put("Email2", iEmail2);
            initialValues.put("Contact3", iContact3);
            initialValues.put("Position3", iPosition3);
            initialValues.put("Tel3", iTel3);
            initialValues.put("Email3", iEmail3);
            initialValues.put("Contact4", iContact4);
            initialValues.put("Position4", iPosition4);
            initialValues.put("Tel4", iTel4);
            initialValues.put("Email4", iEmail4);
            initialValues.put("Tel", iTel);
            initialValues.put("Fax", iFax);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Van", null, initialValues);
                result = true;
            } else {
                result = (db.update("Van", initialValues, "VanNo=?", new String[]{String.valueOf(iVanNo)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("VanSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean VanSync_del(String iVanNo) {
        return db.delete("Van", "VanNo=?", new String[]{String.valueOf(iVanNo)}) >= 0;
    }

    /**
     * Returns the read messages for one salesman, with IsRead equal to '1'. The caller owns the
     * cursor and must close it.
     */
    public static Cursor queryBroadCastForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT SalesNo,BroadDate,Seq,MessageBroad,IsRead";
        // RTRIM lets values stored with trailing spaces still match the argument and '1'.
        Fav = Fav + " FROM BroadCast WHERE RTRIM(SalesNo) = ? AND RTRIM(IsRead) = '1'";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(SalesNo)});
        return c;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor queryCustOneTimeForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT SalesNo, DocNo,CustName,Addr1,Addr2,Tumbol,AmphurCode,ProvCode,Postcode,Tel,CompanyID,BranchCode,last_modified,Latitude,Longitude,NewOneTime,ShopTypeCode,TripGroupCode,Export,TaxID,TaxBranchID";
        // RTRIM(NULL) is NULL, so rows with no Export value are picked up by IS NULL. An empty or
        // all-space Export trims to '', which matches neither test, so those rows are not sent.
        Fav = Fav + " FROM CustOneTime WHERE (RTRIM(Export) IS NULL or RTRIM(Export)='0')";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor queryCustomerIssueForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT CustNo,IssueDate,IssueType,IssueSeq,IssueTime,IssueDesc,SolveStatus, Latitude,Longitude,SatelliteTime";
        // Only SyncStatus values of NULL, '0' or '2' are selected, after trimming. '1' and any
        // other code are left out, as is an empty string.
        Fav = Fav + " FROM CustomerIssue WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor queryCustomerPhotoForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT CustNo,SalesNo,PhotoDate,PhotoTime,Seq,PhotoName,PhotoComment,PhotoImage,PhotoExport, Latitude,Longitude,SatelliteTime";
        // The same SyncStatus filter as CustomerIssue applies. PhotoImage is included in every
        // row, so each row carries the image column as well as its metadata.
        Fav = Fav + " FROM CustomerPhoto WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


// Query builders that read rows for sending data to the server, and helpers that update
// sync and export flags on a few tables.
			
	/**
	 * Returns an open cursor; the caller owns it and must close it.
	 */
	public static Cursor queryCustomerGPSForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT *";
		// A row counts as unsent when SyncStatus is NULL, '0' or '2'. RTRIM lets space-padded
		// values such as '0 ' match, and RTRIM of NULL stays NULL, so the IS NULL test still
		// catches it. Any other value, such as '1', is left out.
		Fav += " FROM CustomerGPS WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryCountStkHeaderForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT CountNo,SalesNo,VanNo,CountDate,TotalOnhandAmt,TotalCountAmt,TotalDiffAmt,CountStatus,Export,CompanyID,BranchCode";
		// Only counts with status 'P' are sent.
		Fav += " FROM CountStkHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;		
	}
	
	public static Cursor queryCountStkDetailForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT d.CountNo,d.ItemCode,d.Cost,d.Price,d.PackSize,d.OnhandQty,d.OnhandAmt,d.CountQty,d.CountAmt,d.DiffQty,d.DiffAmt";
		// The inner join applies the header's filter to the detail rows. Detail rows whose CountNo
		// has no header row are never returned.
		Fav += " FROM CountStkDetail d INNER JOIN CountStkHeader h ON d.CountNo=h.CountNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') AND h.CountStatus='P'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryCustStockDetailForSendData(String SalesNo, String TableName) {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String datetime = dateTimeFormat.format(new Date());
		
		String Fav = " SELECT d.CountNo,d.ItemCode,d.UnitCode,d.Qty,d.RetailPrice,d.ExpireDate,d.NumFacing,d.LastFlag,d.PromType,d.PromNo,d.PromCorrect";
		Fav += " FROM CustStockDetail d INNER JOIN CustStockHeader h ON d.CountNo=h.CountNo ";		
		// Only headers with status 'N' are picked here. The order, payment, refund and survey
		// queries do the reverse and exclude 'N'.
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') AND h.CountStatus='N'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryCustStockHeaderForSendData(String SalesNo, String TableName) {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String datetime = dateTimeFormat.format(new Date());
		
		String Fav = " SELECT CountNo,SalesNo,CustNo,CountDate,CountTime,CountStatus,Export,LocCode,Latitude,Longitude,SatelliteTime";
		Fav += " FROM CustStockHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
		
	public static Cursor queryOrderDetailForSendData(String SalesNo, String TableName) {		
		String Fav = " SELECT d.OrderNo,d.Seq,d.ItemCode,d.IsFree,d.PackSize,d.OrderQty,d.UnitCode,d.UnitFactor,d.Cost,d.Price,d.Amount,d.ItemDisc,d.DiscLevel1,d.DiscLevel2,d.DiscLevel3,d.ItemDiscPerAmt,d.ItemDiscBaht,d.AvgGroupDisc,d.GroupDiscLevel1,d.GroupDiscLevel2,d.GroupDiscLevel3,d.GroupDiscPerAmt,d.GroupDiscBaht,d.AvgCustDisc,d.AvgShopTypeDisc,d.AvgDiscPer,d.AvgDiscBaht,d.NetAmount,d.VatAmount,d.FreeBy,d.Selected,d.WhsCode,d.ItemPoint,d.GroupPoint,d.FlagFree,d.FreeByPromType,d.FreeByPromNo,d.FreeByPromCode,d.FreeByStepNo,d.GLAccount,d.OrderType,d.PointByPromType,d.PointByPromNo,d.PointByPromCode,d.FreeItemDisc,d.FreeDiscLevel1,d.FreeDiscLevel2,d.FreeDiscLevel3,d.FreeItemDiscPerAmt,d.FreeItemDiscBaht,d.FreeAvgGroupDisc,d.FreeGroupDiscLevel1,d.FreeGroupDiscLevel2,d.FreeGroupDiscLevel3,d.FreeGroupDiscPerAmt,d.FreeGroupDiscBaht,d.BudgetCode,d.AccountCode,d.SubAccountCode,d.CostCenterCode ,PriceOfTax,AmountOfTax,NetAmountOfTax, AvgDiscComboSet";
		Fav += " FROM OrderDetail d INNER JOIN OrderHeader h ON d.OrderNo=h.OrderNo";
		// A NULL OrderStatus makes the <> tests yield NULL rather than true, so such orders are
		// not sent. The same holds for the other status tests of this form.
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.OrderStatus) <> 'R' and RTRIM(h.OrderStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryOrderHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType,VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc,VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal,OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint,DirectShip,BranchNo,Export,TotalCoupon,CompanyID,BranchCode,EndDaily ,TotalBeforeDiscOfTax,TotalAfterDiscOfTax,NetTotalOfTax";
		Fav += " FROM OrderHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryOutstandingForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT CustNo,InvNumber,InvDate,Balance,PayTotal,Completely,TransferAmt,CompanyID,BranchCode";
		Fav += " FROM Outstanding WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryPaymentDetailForSendData(String SalesNo, String TableName) {		
		String Fav = " SELECT d.PaymentNo,d.InvNo,d.PaymentType,d.CheqNo,d.CheqDate,d.BankCode,d.PaymentAmt,d.PayInBank";
		Fav += " FROM PaymentDetail d INNER JOIN PaymentHeader h ON d.PaymentNo=h.PaymentNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.PaymentStatus) <> 'R' and RTRIM(h.PaymentStatus) <> 'N' ";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryPaymentHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT PaymentNo,PaymentDate,SalesNo,CustNo,TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc,PaymentStatus,Export,PaymentCode,CompanyID,BranchCode, Latitude,Longitude,SatelliteTime";
		Fav += " FROM PaymentHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryRefundDetailForSendData(String SalesNo, String TableName) {		
		String Fav = " SELECT d.RefundNo,d.Seq,d.ItemCode,d.RTypeCode,d.PackSize,d.RefundQty,d.UnitCode,d.UnitFactor,d.Price,d.Amount,d.VatAmount,d.NetAmount,d.RefInvNo,d.RefInvDate,d.AvgDiscPerAmt,d.AvgDiscBaht";
		Fav += " FROM RefundDetail d INNER JOIN RefundHeader h ON d.RefundNo=h.RefundNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.RefundStatus) <> 'R' and RTRIM(h.RefundStatus) <> 'N' ";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
		
	public static Cursor queryRefundHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT RefundNo,RefundDate,SalesNo,CustNo,VanNo,InvNumber,TotalAmount,VatTotal,NetTotal,RefundStatus,VatType,Export,CompanyID,BranchCode,DiscPer,DiscPerAmt,DiscBaht,SubTotal,RefundTime,IsUsedCN,Latitude,Longitude,SatelliteTime";
		Fav += " FROM RefundHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryReqDetailForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT d.ReqNo,d.Seq,d.ItemCode,d.PackSize,d.OnhandQty,d.RequestQty,d.RequestUnitCode,d.RequestUnitFactor";
		Fav += " FROM ReqDetail d INNER JOIN ReqHeader h ON d.ReqNo=h.ReqNo ";		
		// Only 'R' is excluded here, so requisitions with status 'N' are still sent.
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.ReqStatus) <> 'R'";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryReqHeaderForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT ReqNo,ReqDate,SalesNo,VanNo,ShipDate,ShipTo,ReqStatus,Export,CompanyID,BranchCode";
		Fav += " FROM ReqHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'"; 	 
		Cursor c = db.rawQuery(Fav, null);
		return c;	
	}

	public static Cursor querySalesForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SalesNo,SalesName,Passwd,CompanyID,PaymentCode,SupNo,VanNo,WhsCode,OrderType,OrderFormat,OrderNo,RefundFormat,RefundNo,ReqFormat,ReqNo,CountFormat,CountNo,RewardFormat,RewardNo,PaymentFormat,PaymentNo,POrderFormat,POrderNo,BuyBottleFormat,BuyBottleNo,CaseInsuranceFormat,CaseInsuranceNo,CaseRefundFormat,CaseRefundNo,TempInvFormat,TempInvNo,TransferFormat,TransferNo,ItemDisc,GroupDisc,CustDisc,ShopTypeDisc,UseGPS,BranchCode,PrefixCode,CustStockFormat,CustStockNo,SurveyFormat,SurveyNo,TempInvFormat,TempInvNo";
		// There is no WHERE clause, so every row is returned on each call. The same applies to
		// SalesPlan, StockOnVan, SurveyTransac, WorkingTime and transac_detail_discount.
		Fav += " FROM Sales";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor querySalesPlanForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT SalesNo,PlanDate,CustNo,Visit,VisitDate,VisitReason1,VisitReason2,VisitReason3,VisitReason4,VisitReason5,VisitReason6,VisitReason7,VisitReason8,VisitReason9,VisitReason10,ReasonCode,CompanyID,BranchCode,VisitReason11,VisitReason12,VisitReason13,VisitReason14,VisitReason15, Latitude,Longitude,SatelliteTime,CustOneTime_DocNo,ReasonDesc,VisitTime";
		Fav += " FROM SalesPlan";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;	
	}

	public static Cursor queryStockOnVanForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty";
		Fav += " FROM StockOnVan";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor querySurveyTransacForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SalesNo,SurveyDate,CustNo,SetNo,QuesNo,AnswerDesc,AnswerYesNo,AnswerChoice1,AnswerChoice2,AnswerChoice3,AnswerChoice4,AnswerChoice5,AnswerChoice6,AnswerChoice7,AnswerChoice8,AnswerChoice9,AnswerChoice10,SurveyStatus,CompanyID,BranchCode";
		Fav += " FROM SurveyTransac";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor querySurveyTransHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SurveyNo,SurveyDate,SurveyTime,SalesNo,CustNo,SurveyStatus,CompanyID,BranchCode,Export,Latitude,Longitude,SatelliteTime";
		Fav += " FROM SurveyTransHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(SurveyStatus) <> 'R' and RTRIM(SurveyStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor querySurveyTransDetailForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT d.SurveyNo,d.SetNo,d.QuesNo,d.AnswerDesc,d.AnswerYesNo,d.AnswerChoice1,d.AnswerChoice2,d.AnswerChoice3,d.AnswerChoice4,d.AnswerChoice5,d.AnswerChoice6,d.AnswerChoice7,d.AnswerChoice8,d.AnswerChoice9,d.AnswerChoice10,d.OtherChoice";
		Fav += " FROM SurveyTransDetail d INNER JOIN SurveyTransHeader h ON d.SurveyNo=h.SurveyNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.SurveyStatus) <> 'R' and RTRIM(h.SurveyStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransac_detail_discountForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT *";
		Fav += " FROM transac_detail_discount ";
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransHeaderForSendData(String SalesNo, String TableName) {			
		String Fav = " SELECT *";
		// This table is selected by DocStatus 'F' and the Export flag, not by SyncStatus. An
		// Export of NULL or '0' means the row has not been exported yet.
		Fav += " FROM Transac_Header WHERE RTRIM(DocStatus) = 'F' and (RTRIM(Export) IS NULL or RTRIM(Export)='0')";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransMoneyHeaderForSendData(String SalesNo, String TableName) {			
		// SyncStatus is not trimmed here, unlike in the other queries, so only exact values match.
		// A padded '0 ' would not be picked up.
		String Fav = " SELECT DocNo,DocDate,DocTime,SalesNo,TransferNo,TransferDate,BankCode,PaymentCode,NetTotal,TransferTotal,DocStatus,Note,CompanyID,BranchCode,Latitude,Longitude,SatelliteTime FROM TransMoneyHeader WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransMoneyDetailForSendData(String SalesNo, String TableName) {			
		// Using IN instead of a join means each detail row appears at most once, even if the same
		// DocNo occurs in several headers.
		String Fav = " SELECT DocNo,Seq,InvNo,InvDate,NetAmt,TransferAmt FROM TransMoneyDetail WHERE DocNo IN (SELECT DISTINCT DocNo FROM TransMoneyHeader WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R')";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}	

	public static Cursor queryWorkingTimeForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SalesNo,WorkDate,TimeIn,TimeOut,CustNo,Task1,Task2,Task3,Task4,Task5,Task6,Task7,Task8,Task9,Task10,Task11,Task12,Task13,Task14,Task15,IsVerify,Latitude,Longitude,SatelliteTime";
		Fav += " FROM WorkingTime";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
			
	/**
	 * If iStatus is "true", a new row is inserted with only PhotoExport set. Otherwise PhotoExport
	 * is overwritten on every row. Returns false on any exception, including a null iStatus.
	 */
	public static boolean UpdateTableCustomerPhotoExport(String iStatus, String iPhotoExport) {	
		Boolean bl = false;

		try {
			ContentValues initialValues = new ContentValues();
		
				initialValues.put("PhotoExport", iPhotoExport);				
										
				// equals on a null iStatus throws NullPointerException, which the general catch
				// turns into false.
				if (iStatus.equals("true")) {					
					db.insert("CustomerPhoto", null , initialValues);	
					bl = true;
				} else {					
					// Passing a null WHERE clause updates every row in CustomerPhoto. If the table
					// is empty, zero rows change and the method returns false.
					bl = db.update("CustomerPhoto", initialValues, null , null) <= 0 ? false : true;
				}		
				
		} catch (SQLException e) {
			Log.v("UpdateTableCustomerPhotoExport(DBAdapter)", e.getMessage());
			bl = false;					
		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoExport)(DBAdapter): " + e.toString());		
			bl = false;		
		} 
		
		return bl;
	}
	
	/**
	 * Same pattern as UpdateTableCustomerPhotoExport, but on SyncStatus, and the update path
	 * touches only pending rows.
	 */
	public static boolean UpdateTableCustomerPhotoSyncStatus(String iStatus, String iSyncStatus) {	
		Boolean bl = false;

		try {
			ContentValues initialValues = new ContentValues();
		
				initialValues.put("SyncStatus", iSyncStatus);					
										
				if (iStatus.equals("true")) {					
					db.insert("CustomerPhoto", null , initialValues);	
					bl = true;
				} else {
					// Only rows that have not been synced yet
					String Fav = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
					// Rows already holding another status, such as '1', keep it. If nothing is
					// pending, the method returns false.
					bl = db.update("CustomerPhoto", initialValues, Fav , null) <= 0 ? false : true;
				}		
				
		} catch (SQLException e) {
			Log.v("UpdateTableCustomerPhotoSyncStatus(DBAdapter)", e.getMessage());
			bl = false;					
		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoSyncStatus)(DBAdapter): " + e.toString());		
			bl = false;		
		} 
		
		return bl;
	}
	
	/**
	 * Despite the method name, the value is written to the Export column of CustOneTime.
	 */
	public static boolean UpdateTableCustOneTimeSyncStatus(String iStatus, String iSyncStatus) {	
		Boolean bl = false;

		try {
			ContentValues initialValues = new ContentValues();
		
				initialValues.put("Export", iSyncStatus);					
										
				if (iStatus.equals("true")) {					
					db.insert("CustOneTime", null , initialValues);	
					bl = true;
				} else {				
					// Every CustOneTime row is updated. An empty table gives false.
					bl = db.update("CustOneTime", initialValues, null , null) <= 0 ? false : true;
				}		
				
		} catch (SQLException e) {
			Log.v("UpdateTableCustOneTimeSyncStatus(DBAdapter)", e.getMessage());
			bl = false;					
		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustOneTimeSyncStatus)(DBAdapter): " + e.toString());		
			bl = false;		
		} 
		
		return bl;
	}

// Static helpers that update sync status columns, run status queries against the local
// database, and execute insert, update and delete statements with error logging.



    //============================ Update Sync Status. ============================//
    public static boolean UpdateTableCustomerIssueSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CustomerIssue", null, cvUpdate);
                success = true;
            }else{
                // RTRIM lets padded codes match, so '2  ' compares as '2'. RTRIM(NULL) stays NULL,
                // which is why the separate IS NULL test is needed to pick up rows that never had
                // a status.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
                // Returns true only if at least one row changed. When nothing matches, the result
                // is false, the same as the failure paths, so callers cannot tell an empty table
                // from an error.
                if (db.update("CustomerIssue", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableCustomerIssueSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableCustomerIssueSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableTransac_detail_discountSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("transac_detail_discount", null, cvUpdate);
                success = true;
            }else{
                // CountStatus is compared here without RTRIM, so a value such as 'P ' is not
                // matched, while the trimmed status queries below would return it.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
                if (db.update("transac_detail_discount", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableTransac_detail_discountSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableTransac_detail_discountSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableCountStkHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CountStkHeader", null, cvUpdate);
                success = true;
            }else{
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
                if (db.update("CountStkHeader", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableCountStkHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableCountStkHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableCustStockHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        // The formatted date in sDateTime is not written to the row. Only SyncStatus is updated.
        SimpleDateFormat sdDateTime = new SimpleDateFormat("yyyy/MM/dd");
        String sDateTime = sdDateTime.format(new Date());
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CustStockHeader", null, cvUpdate);
                success = true;
            }else{
                // Unlike CountStkHeader, which updates CountStatus 'P' rows, this method updates
                // CustStockHeader rows whose CountStatus is 'N'.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";
                if (db.update("CustStockHeader", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableCustStockHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableCustStockHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableOrderHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("OrderHeader", null, cvUpdate);
                success = true;
            }else{
                // Every OrderStatus other than R and N is marked, not only the P and C that
                // queryCheckTableOrderHeaderStatusP reads. A row with a NULL OrderStatus is
                // skipped, because RTRIM(NULL) <> 'R' gives NULL rather than true.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";
                if (db.update("OrderHeader", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableOrderHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableOrderHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableOutstandingSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("Outstanding", null, cvUpdate);
                success = true;
            }else{
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";
                if (db.update("Outstanding", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableOutstandingSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableOutstandingSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTablePaymentHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("PaymentHeader", null, cvUpdate);
                success = true;
            }else{
                // Same rule as OrderHeader: PaymentStatus R and N are excluded, and a NULL
                // PaymentStatus is also excluded.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";
                if (db.update("PaymentHeader", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTablePaymentHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTablePaymentHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableRefundHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("RefundHeader", null, cvUpdate);
                success = true;
            }else{
                // Same rule as OrderHeader: RefundStatus R and N are excluded, and a NULL
                // RefundStatus is also excluded.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";
                if (db.update("RefundHeader", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableRefundHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableRefundHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableReqHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("ReqHeader", null, cvUpdate);
                success = true;
            }else{
                // Only ReqStatus R is excluded here, so N rows are marked as well.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'";
                if (db.update("ReqHeader", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableReqHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableReqHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableSurveyTransHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("SurveyTransHeader", null, cvUpdate);
                success = true;
            }else{
                // With a null where clause, every row in SurveyTransHeader receives the new
                // SyncStatus, whatever its current value.
                if (db.update("SurveyTransHeader", cvUpdate, null, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableSurveyTransHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableSurveyTransHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableTransac_HeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            // This table keeps its sync flag in Export, not SyncStatus.
            // queryCheckTableTransacHeaderStatusF filters on the same column.
            cvUpdate.put("Export", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("Transac_Header", null, cvUpdate);
                success = true;
            }else{
                // DocStatus is matched without RTRIM and without any Export filter, so every F
                // document is rewritten, including ones already exported.
                String sWhere = "DocStatus = 'F'";
                if (db.update("Transac_Header", cvUpdate, sWhere, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableTransac_HeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableTransac_HeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableTransMoneyHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("TransMoneyHeader", null, cvUpdate);
                success = true;
            }else{
                // With a null where clause, every row in TransMoneyHeader is updated.
                if (db.update("TransMoneyHeader", cvUpdate, null, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableTransMoneyHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableTransMoneyHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    public static boolean UpdateTableCustomerGPSSyncStatus(String iStatus,String iSyncStatus) {
        Boolean success = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CustomerGPS", null, cvUpdate);
                success = true;
            }else{
                // With a null where clause, every row in CustomerGPS is updated.
                if (db.update("CustomerGPS", cvUpdate, null, null) <= 0) {
                    success = false;
                } else {
                    success = true;
                }
            }
        } catch (SQLException sqlex) {
            success = false;
            Log.v("UpdateTableCustomerGPSSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            success = false;
            String sError = "ERROR IN CODE(UpdateTableCustomerGPSSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return success;
    }

    //============================ Query Status. ============================//
    public static Cursor queryCheckTableOrderHeaderStatus(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM OrderHeader WHERE RTRIM(OrderStatus) = 'N'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableReqHeaderStatus(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM ReqHeader WHERE SyncStatus = 0" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTablePaymentHeaderStatus(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM PaymentHeader WHERE RTRIM(PaymentStatus) = 'N'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableRefundHeaderStatus(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM RefundHeader WHERE RTRIM(RefundStatus) = 'N'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableSurveyTransHeaderStatus(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM SurveyTransHeader WHERE RTRIM(SurveyStatus) = 'N'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableCustomerIssueStatus(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        // With no parentheses, the OR applies across the whole table. That is fine here because
        // there is no other condition. An AND added later would need brackets.
        Fav+=" FROM CustomerIssue WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableCustStockHeaderStatus(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM CustStockHeader WHERE RTRIM(CountStatus)<>'R' and (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0')" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableCountStkHeaderStatusN(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM CountStkHeader WHERE RTRIM(CountStatus) = 'N'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableCountStkHeaderStatusP(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        // This selects the rows that UpdateTableCountStkHeaderSyncStatus can then mark, but it
        // also accepts status C and trims CountStatus.
        Fav+=" FROM CountStkHeader WHERE RTRIM(CountStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableCountStkHeaderStatusPNotSync(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        // No SyncStatus filter is applied, so P rows are returned whether or not they have been
        // synced.
        Fav+=" FROM CountStkHeader WHERE RTRIM(CountStatus) = 'P'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableOrderHeaderSyncStatus(){
        String Fav=" SELECT *" ;
        Fav+=" FROM OrderHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableRefundHeaderSyncStatus(){
        String Fav=" SELECT *" ;
        Fav+=" FROM RefundHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTablePaymentHeaderSyncStatus(){
        String Fav=" SELECT *" ;
        Fav+=" FROM PaymentHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableOrderHeaderStatusP(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        // Pending rows are those with OrderStatus P or C and a SyncStatus of NULL, '0' or '2'.
        Fav+=" FROM OrderHeader WHERE RTRIM(OrderStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableRefundHeaderStatusP(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM RefundHeader WHERE RTRIM(RefundStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTablePaymentHeaderStatusP(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        Fav+=" FROM PaymentHeader WHERE RTRIM(PaymentStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }

    public static Cursor queryCheckTableTransacHeaderStatusF(String SalesNo,String TableName){
        String Fav=" SELECT *" ;
        // Only TransacType '1' documents in status F whose Export is NULL or '0' are returned.
        Fav+=" FROM Transac_Header WHERE TransacType='1' and RTRIM(DocStatus) = 'F' and (RTRIM(Export) IS NULL or RTRIM(Export)='0')" ;
        Cursor c= db.rawQuery(Fav,null);
        return c;
    }
    //============================ End Query Status. ============================//

	//***************** Execute Query. *****************//
	public static Cursor ExecuteQuery(String cmdtext)
    	{    		
    		Cursor x=db.rawQuery(cmdtext, null);    		
    		return x;    		
    	}

	//***************** Execute NonQuery. *****************//
	public static Boolean ExecuteNonQuery_Insert(Context context,String xtable,ContentValues xcv)
    	{
			try
			{						
				// The long row id is narrowed to int. An id of 2,147,483,648 wraps to
				// -2,147,483,648 and would read as failure.
				record = (int)db.insert(xtable, null, xcv);			
			
				if (record > 0) { result = true; }
				else { result = false; }
			}	    		
			catch(SQLException sqlex)
			{ 
				result = false;
				// Before logging, the error is shown through Function.Msg with the table name, so
				// context must be usable for that call.
				Function.Msg(context, "ERROR", "ERROR IN CODE(ExecuteNonQuery_Insert)(" + xtable + "): "+sqlex.toString());
				Log.v("ERROR IN CODE(ExecuteNonQuery_Insert)(" + xtable + "): ", sqlex.getMessage());    		
			}
			return result;	
    	}
    	/**
    	 * A null xWhereClause updates every row. Zero matched rows returns false, the same as an
    	 * error, but without a message.
    	 */
    	public static Boolean ExecuteNonQuery_Update(Context context,String xtable,String xWhereClause,ContentValues xcv)
    	{
			try
			{
				// No bind arguments are passed, so any values in xWhereClause must already be
				// written into the string.
				record = db.update(xtable, xcv, xWhereClause, null);			
			
				if (record > 0) { result = true; }
				else { result = false; }
			}
			catch(SQLException sqlex)
			{
				result = false;
				Function.Msg(context, "ERROR", "ERROR IN CODE(ExecuteNonQuery_Update)(" + xtable + "): "+sqlex.toString());
				Log.v("ERROR IN CODE(ExecuteNonQuery_Update)(" + xtable + "): ", sqlex.getMessage());
			}
			return result;
    	}

		/**
		 * A null xWhereClause deletes every row in xtable. Deleting nothing returns false, the
		 * same as a failure.
		 */
		public static Boolean ExecuteNonQuery_Delete(Context context,String xtable,String xWhereClause)
    	{
			try
			{						
				// The count of deleted rows decides the result, and only SQLException is caught.
				record = db.delete(xtable, xWhereClause, null);			
			
				if (record > 0) { result = true; }
				else { result = false; }
			}
			catch(SQLException sqlex)
			{
				result = false;
				Function.Msg(context, "ERROR", "ERROR IN CODE(ExecuteNonQuery_Delete)(" + xtable + "): "+sqlex.toString());
				Log.v("ERROR IN CODE(ExecuteNonQuery_Delete)(" + xtable + "): ", sqlex.getMessage());
			}
			return result;
    	}



    public static Cursor Get_FreeByProm(String iOrderNo, Short iSeq,
                                        String iItemCode) {
        String Fav = " SELECT OrderQty,FreeBy,FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount ,PointByPromType From OrderDetail WHERE OrderNo = ?"
                + " AND Seq = "
                + iSeq
                + " AND ItemCode = ?"
                + " AND IsFree = 1 AND FlagFree = 'FG'";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iItemCode)});
        return c;
    }

    public static Cursor Get_FreeGroup_Qty(String _promtype, String _promno,
                                           String _promcode, Short _promstepno) {
        String Fav = " SELECT FreeQty1 From PromStep WHERE  PromType = ?"
                + " AND PromNo = ?"
                + " AND PromCode = ?" + " AND Step = "
                + _promstepno + " AND FreeGroup = 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(_promtype), String.valueOf(_promno),
                String.valueOf(_promcode)});
        return c;
    }

    public static Cursor Get_FreeGroup_QtyTotal(String _promtype,
                                                String _promno, String _promcode, Short _promstepno, String _OrderNo) {
        String Fav = " SELECT FreeGroupDiscLevel1 FROM OrderDetail  WHERE  FreeByPromType = ?"
                + " AND FreeByPromNo = ?"
                + " AND FreeByPromCode = ?"
                + " AND FreeByStepNo = "
                + _promstepno
                + " AND OrderNo =?"
                + " AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(_promtype), String.valueOf(_promno),
                String.valueOf(_promcode), String.valueOf(_OrderNo)});
        return c;
    }

    public static Cursor Select_FreeByProm(String iOrderNo,
                                           String _freegroupcode, String _promno, Short _promstepno) {
        String Fav = " SELECT PGI.ItemCode,Item.ItemDesc,S.OnhandQty,ifnull(D.OrderQty,0) as OrderQty FROM  PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = Item.ItemCode INNER JOIN StockOnVan S ON PGI.ItemCode = S.ItemCode";
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            Fav += " AND S.VanNo = '" + Sales.VanNo + "'";
        } else {
            Fav += " AND S.VanNo = '" + Sales.WhsCode + "'";
        }
        Fav += " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND D.IsFree=1 AND D.OrderNo = ?"
                + " AND D.FreeByPromNo = ?"
                + " AND D.FreeByStepNo = " + _promstepno + " WHERE PGI.GroupCode = ?";

        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            Fav += " AND (S.OnhandQty > 0 OR D.OrderQty > 0)";
        }
        Fav += " ORDER BY PGI.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(_promno),
                String.valueOf(_freegroupcode)});
        return c;
    }

    public static Cursor Select_Detail_FreeGroup(String iOrderNo,
                                                 String _freegroupcode, String _promno, Short _promstepno) {
        String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,OrderQty FROM  OrderDetail WHERE OrderNo = ?"
                + " AND FreeBy = ?"
                + " AND FreeByPromNo = ?"
                + " AND FreeByStepNo = "
                + _promstepno
                + " AND IsFree = 1 AND FlagFree = 'FG' ORDER BY OrderNo,Seq,ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(_freegroupcode),
                String.valueOf(_promno)});
        return c;
    }

    public static Cursor Get_Last_PlanDate(String CustNo, String CurrentDate) {
        String Fav = " select t.visitdate AS iVisitdate from tripschedule t "
                + "inner join tripgroup tg ON t.groupcode = tg.groupcode "
                + "inner join customer c ON t.groupcode = c.groupcode "
                + "WHERE c.custno = ?"
                + " and t.visitdate <= ?"
                + " order by t.visitdate desc,c.custno LIMIT 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(CustNo), String.valueOf(CurrentDate)});
        return c;
    }

    public static Cursor Get_Last_PlanDate_NewCustomer(String CustNo,
                                                       String CurrentDate, String CustOneTime_DocNo) {
        String Fav = " select t.visitdate AS iVisitdate from tripschedule t "
                + "inner join tripgroup tg ON t.groupcode = tg.groupcode "
                + "inner join customer c ON t.groupcode = c.groupcode "
                + "WHERE c.custno = ? and t.visitdate <= ?"
                + " and t.CustOneTime_DocNo <= ?"
                + " order by t.visitdate desc,c.custno LIMIT 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(CustNo), String.valueOf(CurrentDate),
                String.valueOf(CustOneTime_DocNo)});
        return c;
    }

    public Cursor getCategorybyMing(String iCategoryCode) {
        String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName "
                + "UNION SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName  "
                + "UNION SELECT CategoryCode, CategoryName  FROM Category "
                + "WHERE CategoryCode=? "
                + "ORDER BY CategoryCode ASC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCategoryCode)});
        return c;
    }

    public Cursor getClassName(String iClassCode) {
        String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName "
                + "UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  "
                + "UNION SELECT ClassCode, ClassName  FROM Class "
                + "WHERE ClassCode=? "
                + "ORDER BY ClassCode ASC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iClassCode)});
        return c;
    }

    public Cursor getCheckReportSales(String iFromDate, String iToDate,
                                      int iIntCheck) {
        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht "
                + ",H.TotalAfterDisc,H.VatTotal,H.NetTotal "
                + ",H.OrderType,H.OrderStatus,H.SyncStatus "
                + ",H.OrderDate  AS DisplayDate "
                + ",C.CustName FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo";
        if (iIntCheck == 0) {
            Fav += " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav += " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')";
        }

        Fav += " AND (OrderDate >= ? AND OrderDate <=?) AND H.OrderStatus <>'N' ORDER BY H.OrderDate,H.OrderNo";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iFromDate), String.valueOf(iToDate)});
        return c;
    }

    public Cursor getStockOnVan(String ByClass, String ByCategory,
                                String iVanNo) {
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty "
                + ",0.00 AS OnhandAmount,0.00 AS DamageAmount "
                + ",Item.ClassCode,Item.CategoryCode "
                + "FROM StockOnVan S "
                + "INNER JOIN Item ON S.ItemCode = Item.ItemCode "
                + "INNER JOIN Class ON Item.ClassCode=Class.ClassCode "
                + "INNER JOIN Category ON Item.CategoryCode=Category.CategoryCode "
                + "WHERE S.VanNo = '" + Sales.VanNo + "'";
        List<String> args = new ArrayList<String>();
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav += " AND Item.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(RBS.rCategory)) {
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY Item.ClassCode,Item.CategoryCode,S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public Cursor getStockOnVan_DamageQty(String ByClass, String ByCategory,
                                          String iVanNo) {
        String Fav = "SELECT S.VanNo,S.ItemCode,S.DamageQty," +
                "I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName," +
                "ifnull((SELECT group_concat(distinct  case  when ui.UnitFactor=(select max(uoi.UnitFactor) from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then " +
                "case when (S.DamageQty %" +
                " ui.UnitFactor) =0 then (S.DamageQty / ui.UnitFactor) || ' ' || u.UnitName else " +
                "((S.DamageQty / ui.UnitFactor)||' '||u.UnitName)||' '||(S.DamageQty % ui.UnitFactor)||' '||" +
                " (select UnitName from unit uu where uu.UnitCode=(select uoi.UnitCode from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)\t" +
                "FROM UnitOfItem ui INNER JOIN Unit u ON ui.UnitCode = u.UnitCode" +
                " WHERE ui.ItemCode =S.ItemCode GROUP BY ui.ItemCode),0 ) as QtyOfUnit " +
                "FROM StockOnVan S " +
                "INNER JOIN Item I ON S.ItemCode = I.ItemCode " +
                "INNER JOIN Class CL ON I.ClassCode=CL.ClassCode " +
                "INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode " +

                "WHERE S.VanNo = '" + Sales.VanNo + "'";
        List<String> args = new ArrayList<String>();
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND I.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(RBS.rCategory)) {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav += " AND ( S.DamageQty > 0) ORDER BY S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }


    public Cursor getStockOnVan_OnhandQty(String ByClass, String ByCategory,
                                          String iVanNo) {
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty," +
                "I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName," +
                "ifnull((SELECT group_concat(distinct case when ui.UnitFactor=(select max(uoi.UnitFactor) " +
                "from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then case when (S.OnhandQty % ui.UnitFactor) =0 " +
                "then (S.OnhandQty / ui.UnitFactor) || ' ' || u.UnitName else ((S.OnhandQty / ui.UnitFactor)||' '||u.UnitName)||' '||" +
                "(S.OnhandQty % ui.UnitFactor)||' '|| (select UnitName from unit uu where uu.UnitCode=(select uoi.UnitCode from UnitOfItem " +
                "uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)\t" +
                "FROM UnitOfItem ui INNER JOIN Unit u ON ui.UnitCode = u.UnitCode" +
                " WHERE ui.ItemCode =S.ItemCode GROUP BY ui.ItemCode),0 ) as QtyOfUnit " +
                "FROM StockOnVan S " +
                "INNER JOIN Item I ON S.ItemCode = I.ItemCode " +
                "INNER JOIN Class CL ON I.ClassCode=CL.ClassCode " +
                "INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode " +

                "WHERE S.VanNo = '" + Sales.VanNo + "'";
        List<String> args = new ArrayList<String>();
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND I.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(RBS.rCategory)) {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav += " AND (S.OnhandQty > 0) ORDER BY S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public static Boolean ExecuteSQL(Context context, String sql) {
        try {
            db.execSQL(sql);
            result = true;
        } catch (SQLException sqlex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(ExecuteSQL): " + sqlex.toString());
            Log.v("ERROR IN CODE(ExecuteSQL): ", sqlex.getMessage());

        }

        return result;
    }

    public static Boolean Update_Order_Status(Context context,
                                              String xOrderNo, String xStatus) {
        String lastmodified = RBS.LastModifiled(context);

        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("OrderStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "OrderNo = ?";
            String[] whereArgs = (xOrderNo + "").split(",");
            result = (db.update("OrderHeader", dbvalues, whereClause, whereArgs) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

    public static Boolean Update_Payment_Status(Context context,
                                                String xPaymentNo, String xStatus) {
        String lastmodified = RBS.LastModifiled(context);

        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("PaymentStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "PaymentNo = ?";
            String[] whereArgs = (xPaymentNo + "").split(",");
            result = (db.update("PaymentHeader", dbvalues, whereClause, whereArgs) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

    public static Boolean Update_Return_Status(Context context,
                                               String xReturnNo, String xStatus) {
        String lastmodified = RBS.LastModifiled(context);
        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("RefundStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "RefundNo = ?";
            String[] whereArgs = (xReturnNo + "").split(",");
            result = (db.update("RefundHeader", dbvalues, whereClause, whereArgs) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

    public static Cursor getCustomerPhoto(String SalesNo, String CustNo) {
        String Fav = " SELECT CustNo, SalesNo, Seq "
                + "FROM CustomerPhoto WHERE CustNo=?"
                + " AND SalesNo=?" + " ORDER BY Seq";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(CustNo), String.valueOf(SalesNo)});
        return c;
    }

    public static Boolean Insert_CustomerPhoto(Context context, String xsalesno,
                                               String xcustno, String xdate, String xtime, int xseq, String xname,
                                               String xnote, byte[] imagedata) {
        String lastmodified = RBS.LastModifiled(context);

        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("SalesNo", xsalesno);
            dbvalues.put("CustNo", xcustno);
            dbvalues.put("PhotoDate", xdate);
            dbvalues.put("PhotoTime", xtime);
            dbvalues.put("Seq", xseq);
            dbvalues.put("PhotoName", xname);
            dbvalues.put("PhotoComment", xnote);
            dbvalues.put("PhotoImage", imagedata);
            dbvalues.put("last_modified", lastmodified.toString());

            dbvalues.put("Latitude", RBS.Latitude);
            dbvalues.put("Longitude", RBS.Longitude);

            db.insert("CustomerPhoto", null, dbvalues);
            result = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Insert_CustomerPhoto : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Insert_CustomerPhoto : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

// ---Class DatabaseHelper extends SQLiteOpenHelper----------------------------------------------------------
    public class DatabaseHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_CREATE = "create table titles (_id integer primary key autoincrement, "
                + "isbn text not null, title text not null, publisher text not null);";
        private final Context myContext;

        DatabaseHelper(Context context) {
            super(context, "smartvandb_main_android.db", null, DATABASE_VERSION);
            this.myContext = context;
        }

        public void createDataBase() throws IOException {

            boolean dbExist = checkDataBase();

            if (!dbExist) {

                this.getReadableDatabase();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    throw new Error("Error copying database(DBAdapter)");
                }
            }
        }

        // Tries to open the database file; true when it can be opened.
        private boolean checkDataBase() {
            SQLiteDatabase checkDB = null;
            try {
                String myPath = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
            }

            if (checkDB != null) {
                checkDB.close();
            }
            return checkDB != null ? true : false;

        }

        private void copyDataBase() throws IOException {
            InputStream myInput = myContext.getAssets().open("smartvandb_main_android.db");
            String outFileName = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
            OutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }

        public void openDataBase() {
            String myPath = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
            db = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if (db != null)
                db.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS titles");
            onCreate(db);
        }

    }// Class DatabaseHelper extends SQLiteOpenHelper_____________________

}
