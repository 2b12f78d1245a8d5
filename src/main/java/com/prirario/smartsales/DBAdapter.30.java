package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

// Static helpers that update sync status columns, run status queries against the local
// database, and execute insert, update and delete statements with error logging.
public class DBAdapter {

	/**
	 * Every method reads this handle, so it must be open before any of them is called.
	 */
	private static SQLiteDatabase db;

	/**
	 * Shared by the three ExecuteNonQuery methods. Each call overwrites both fields before it
	 * returns, so the values only describe the most recent call.
	 */
	private static Boolean result = false;
	private static Integer record = 0;

    //============================ Update Sync Status. ============================//
    public static boolean UpdateTableCustomerIssueSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CustomerIssue", null, cvUpdate);
                TableExist = true;
            }else{
                // RTRIM lets padded codes match, so '2  ' compares as '2'. RTRIM(NULL) stays NULL,
                // which is why the separate IS NULL test is needed to pick up rows that never had
                // a status.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
                // Returns true only if at least one row changed. When nothing matches, the result
                // is false, the same as the failure paths, so callers cannot tell an empty table
                // from an error.
                if (db.update("CustomerIssue", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableCustomerIssueSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableCustomerIssueSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableTransac_detail_discountSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("transac_detail_discount", null, cvUpdate);
                TableExist = true;
            }else{
                // CountStatus is compared here without RTRIM, so a value such as 'P ' is not
                // matched, while the trimmed status queries below would return it.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
                if (db.update("transac_detail_discount", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableTransac_detail_discountSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableTransac_detail_discountSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableCountStkHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CountStkHeader", null, cvUpdate);
                TableExist = true;
            }else{
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
                if (db.update("CountStkHeader", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableCountStkHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableCountStkHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableCustStockHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        // The formatted date in sDateTime is not written to the row. Only SyncStatus is updated.
        SimpleDateFormat sdDateTime = new SimpleDateFormat("yyyy/MM/dd");
        String sDateTime = sdDateTime.format(new Date());
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CustStockHeader", null, cvUpdate);
                TableExist = true;
            }else{
                // Unlike CountStkHeader, which updates CountStatus 'P' rows, this method updates
                // CustStockHeader rows whose CountStatus is 'N'.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";
                if (db.update("CustStockHeader", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableCustStockHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableCustStockHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableOrderHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("OrderHeader", null, cvUpdate);
                TableExist = true;
            }else{
                // Every OrderStatus other than R and N is marked, not only the P and C that
                // queryCheckTableOrderHeaderStatusP reads. A row with a NULL OrderStatus is
                // skipped, because RTRIM(NULL) <> 'R' gives NULL rather than true.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";
                if (db.update("OrderHeader", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableOrderHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableOrderHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableOutstandingSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("Outstanding", null, cvUpdate);
                TableExist = true;
            }else{
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";
                if (db.update("Outstanding", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableOutstandingSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableOutstandingSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTablePaymentHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("PaymentHeader", null, cvUpdate);
                TableExist = true;
            }else{
                // Same rule as OrderHeader: PaymentStatus R and N are excluded, and a NULL
                // PaymentStatus is also excluded.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";
                if (db.update("PaymentHeader", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTablePaymentHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTablePaymentHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableRefundHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("RefundHeader", null, cvUpdate);
                TableExist = true;
            }else{
                // Same rule as OrderHeader: RefundStatus R and N are excluded, and a NULL
                // RefundStatus is also excluded.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";
                if (db.update("RefundHeader", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableRefundHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableRefundHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableReqHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("ReqHeader", null, cvUpdate);
                TableExist = true;
            }else{
                // Only ReqStatus R is excluded here, so N rows are marked as well.
                String sWhere = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'";
                if (db.update("ReqHeader", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableReqHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableReqHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableSurveyTransHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("SurveyTransHeader", null, cvUpdate);
                TableExist = true;
            }else{
                // With a null where clause, every row in SurveyTransHeader receives the new
                // SyncStatus, whatever its current value.
                if (db.update("SurveyTransHeader", cvUpdate, null, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableSurveyTransHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableSurveyTransHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableTransac_HeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            // This table keeps its sync flag in Export, not SyncStatus.
            // queryCheckTableTransacHeaderStatusF filters on the same column.
            cvUpdate.put("Export", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("Transac_Header", null, cvUpdate);
                TableExist = true;
            }else{
                // DocStatus is matched without RTRIM and without any Export filter, so every F
                // document is rewritten, including ones already exported.
                String sWhere = "DocStatus = 'F'";
                if (db.update("Transac_Header", cvUpdate, sWhere, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableTransac_HeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableTransac_HeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableTransMoneyHeaderSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("TransMoneyHeader", null, cvUpdate);
                TableExist = true;
            }else{
                // With a null where clause, every row in TransMoneyHeader is updated.
                if (db.update("TransMoneyHeader", cvUpdate, null, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableTransMoneyHeaderSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableTransMoneyHeaderSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
    }

    public static boolean UpdateTableCustomerGPSSyncStatus(String iStatus,String iSyncStatus) {
        Boolean TableExist = false;
        try{
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put("SyncStatus", iSyncStatus);
            if(iStatus.equals("true")) {
                db.insert("CustomerGPS", null, cvUpdate);
                TableExist = true;
            }else{
                // With a null where clause, every row in CustomerGPS is updated.
                if (db.update("CustomerGPS", cvUpdate, null, null) <= 0) {
                    TableExist = false;
                } else {
                    TableExist = true;
                }
            }
        } catch (SQLException sqlex) {
            TableExist = false;
            Log.v("UpdateTableCustomerGPSSyncStatus(DBAdapter)", sqlex.getMessage());
        } catch (Exception ex) {
            TableExist = false;
            String sError = "ERROR IN CODE(UpdateTableCustomerGPSSyncStatus)(DBAdapter): " + ex.toString();
            Log.e("ERROR", sError);
        }
        return TableExist;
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
}
