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

public class DBAdapter {

	private static final String TAG = "DBAdapter";
	
    private final Context context; 
    private DatabaseHelper DBHelper;

	/**
	 * Shared by all instances and all static query methods. Any of them fails until open() or
	 * openDataBase() has set it.
	 */
	private static SQLiteDatabase db;
    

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
		 String myPath = imypath;
		  boolean connect = false;
	         try{
	        	 checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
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
	
	public Cursor getCustomerSearch(String iAmphurCode)
    {
        // The search text is matched as a substring in any of three columns. An empty string
        // matches every customer, and '%' or '_' in the input act as wildcards. The same value is
        // bound once per placeholder.
        String Fav = "SELECT *, custno as _id FROM Customer WHERE CustNo like('%' || ? || '%') or CustName like('%' || ? || '%') or Addr1 like('%' || ? || '%') ORDER BY CustNo ASC";
        String search = String.valueOf(iAmphurCode);
        Cursor c = db.rawQuery(Fav, new String[]{search, search, search});
        return c;
    }
	
	public Cursor getCustomerSearchJoinTrip(String iAmphurCode,String iDateToday)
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
        String search = String.valueOf(iAmphurCode);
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
}
