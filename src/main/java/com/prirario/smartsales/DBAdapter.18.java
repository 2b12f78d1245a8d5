package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds one SQLiteDatabase shared by every static method here. It must be open before any call.
 * The Check methods turn a null db into false through their catch blocks, while the Record, _del
 * and test helpers let the exception reach the caller.
 */
public class DBAdapter 
{
	private static SQLiteDatabase db;
	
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
	
	
}
