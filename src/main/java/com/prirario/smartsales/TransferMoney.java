/*
 * Keeps money-transfer documents (a header row plus invoice detail lines) and customer
 * outstanding-invoice rows in the local database. Data moves through the public static fields of
 * Header, Detail and Outstanding rather than through parameters or return objects: the Save and
 * Update methods read those fields, so callers must fill them first, and the Get methods fill them
 * from the first matching row. Every insert and update stamps last_modified from
 * RBS.LastModifiled, and those on the header and Outstanding tables also reset SyncStatus to 0.
 * The Select methods hand back open cursors for the caller to close, or null if building or
 * running the query threw.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class TransferMoney {
	/**
	 * Scratch holder for the SQL text built by each query method; every call overwrites it, and it
	 * is never read back after the query runs.
	 */
	private static String cmdtext;
	/**
	 * Return holder shared by all methods; each method assigns it on every path before returning
	 * it, so it carries no meaning between calls.
	 */
	private static Boolean result;

	
	/**
	 * Mirrors one TransMoneyHeader row. Save_Header reads every field except IsRecord and
	 * SyncStatus. Get_Header writes all fields except Latitude, Longitude and SatelliteTime, so
	 * those keep whatever values they held before a load. IsRecord is set true on a hit but never
	 * set false here, so a caller must clear it before Get_Header to notice a miss.
	 */
	public static class Header {
		public static Boolean IsRecord;
		public static String DocNo;
		public static String DocDate;
		public static String DocTime;
		public static String SalesNo;
		public static String TransferNo;
		public static String TransferDate;
		public static String BankCode;
		public static String PaymentCode;
		public static Double NetTotal;
		public static Double TransferTotal;
		public static String DocStatus;
		public static String Note;
		public static String CompanyID;
		public static String BranchCode;
		public static String Latitude;
		public static String Longitude;
		public static String SatelliteTime;
		public static Short SyncStatus;
	}

	/**
	 * Holds one TransMoneyDetail line; Save_Detail inserts whatever the fields hold at call time,
	 * so a document with three invoices means filling these fields and calling Save_Detail three
	 * times, with Seq giving the line order used by Select_Detail.
	 */
	public static class Detail {
		public static Boolean IsRecord;
		public static String DocNo;
		public static Short Seq;
		public static String InvNo;
		public static String InvDate;
		public static Double NetAmt;
		public static Double TransferAmt;
	}
	
	/**
	 * Filled by both Get_Outstanding variants from the first matching row; of these fields only
	 * TransferAmt is written back, by Update_Outstanding_TransferAmt. IsRecord is set true on a
	 * hit and never cleared here.
	 */
	public static class Outstanding {
		public static Boolean IsRecord;
		public static String CustNo;
		public static String InvNumber;
		public static String InvDate;
		public static Double Balance;
		public static Double PayTotal;
		public static Short Completely;
		public static Double TransferAmt;
		public static String CompanyID;
		public static String BranchCode;
		public static Short SyncStatus;
	}
	
	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String Escape(String value) {
		// A null argument comes back as null, and string concatenation then places the text null
		// between the quotes; a value such as A'B becomes A''B, which SQLite reads back as A'B.
		return value == null ? null : value.replace("'", "''");
	}
	
		/////////////////////  Function Save  //////////////////////
	public static Boolean Save_Header(Context context) {
		// Computed outside the try block, so an exception from RBS.LastModifiled reaches the
		// caller instead of being reported through Function.Msg.
		String lastmodified = RBS.LastModifiled(context);
		try {
			ContentValues cvTM = new ContentValues();
			cvTM.put("DocNo", TransferMoney.Header.DocNo);
			cvTM.put("DocDate", TransferMoney.Header.DocDate);
			cvTM.put("DocTime", TransferMoney.Header.DocTime);
			cvTM.put("SalesNo", TransferMoney.Header.SalesNo);
			cvTM.put("TransferNo", TransferMoney.Header.TransferNo);
			cvTM.put("TransferDate", TransferMoney.Header.TransferDate);
			cvTM.put("BankCode", TransferMoney.Header.BankCode);
			cvTM.put("PaymentCode", TransferMoney.Header.PaymentCode);
			cvTM.put("NetTotal", TransferMoney.Header.NetTotal);
			cvTM.put("TransferTotal", TransferMoney.Header.TransferTotal);
			cvTM.put("DocStatus", TransferMoney.Header.DocStatus);
			cvTM.put("Note", TransferMoney.Header.Note);
			cvTM.put("CompanyID", TransferMoney.Header.CompanyID);
			cvTM.put("BranchCode", TransferMoney.Header.BranchCode);
			cvTM.put("Latitude", TransferMoney.Header.Latitude);
			cvTM.put("Longitude",  TransferMoney.Header.Longitude);
			cvTM.put("SatelliteTime", TransferMoney.Header.SatelliteTime);
			// Forced to 0 regardless of Header.SyncStatus, so a newly inserted header always
			// starts with status 0.
			cvTM.put("SyncStatus", 0);
			cvTM.put("last_modified", lastmodified);
			// The insert's own success flag becomes the return value; on an exception the user
			// sees a message through Function.Msg and the method returns false.
			result = DBAdapter.ExecuteNonQuery_Insert(context, "TransMoneyHeader", cvTM);
		} catch (Exception e) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Save_Header : " + e.toString());
			Log.e("ERROR", "TransferMoney.Save_Header : " + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	
	public static Boolean Save_Detail(Context context) {
		String lastmodified = RBS.LastModifiled(context);
		try {
			ContentValues cvTM = new ContentValues();
			cvTM.put("DocNo", TransferMoney.Detail.DocNo);
			cvTM.put("Seq", TransferMoney.Detail.Seq);
			cvTM.put("InvNo", TransferMoney.Detail.InvNo);
			cvTM.put("InvDate", TransferMoney.Detail.InvDate);
			cvTM.put("NetAmt", TransferMoney.Detail.NetAmt);
			cvTM.put("TransferAmt", TransferMoney.Detail.TransferAmt);
			cvTM.put("last_modified", lastmodified);
			// One call inserts exactly one line; the detail table gets no SyncStatus column here,
			// only last_modified.
			result = DBAdapter.ExecuteNonQuery_Insert(context, "TransMoneyDetail", cvTM);
		} catch (Exception e) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Save_Detail : " + e.toString());
			Log.e("ERROR", "TransferMoney.Save_Detail : " + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	
	/////////////////////  Function Select  //////////////////////
	public static  Boolean Exist_Detail(Context context, String xDocNo) {
		Cursor cDetail = null;
		try {
			// The argument is trimmed and the column is RTRIMmed, so trailing spaces on either
			// side do not prevent a match; a null xDocNo throws at trim and lands in the catch.
			// COUNT(InvNo) skips lines whose InvNo is null, so a document with three lines, one
			// lacking InvNo, counts 2 and still returns true.
			cmdtext = " SELECT COUNT(InvNo) as CountInvNo FROM TransMoneyDetail WHERE RTRIM(DocNo) = '" + Escape(xDocNo.trim()) + "'";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
			// A COUNT query returns one row even when nothing matches, so the decision in practice
			// rests on the counted value below.
			if (cDetail.getCount() > 0) {
				cDetail.moveToFirst();
				if (cDetail.getInt(cDetail.getColumnIndex("CountInvNo")  ) > 0) {
					result= true;
				} else {
					result= false;
				}
			} else {
				result= false;
			}

		} catch (Exception e) {
			// Any failure, including a null argument, returns false without a message,
			// indistinguishable from a document with no lines.
			result= false;
		} finally {
			if (cDetail != null) {
				cDetail.close();
			}
		}
		return result;		
	}
	
	
	public static void Get_Header(Context context, String xDocNo) {
		Cursor cHeader = null;
		try {
			// Same trim-and-RTRIM matching as Exist_Detail; if several rows match, only the first
			// is loaded.
			cmdtext = " SELECT * FROM TransMoneyHeader WHERE RTRIM(DocNo) = '"+ Escape(xDocNo.trim()) + "'";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
			// When no row matches, nothing is assigned and the Header fields keep their previous
			// values.
			if (cHeader.getCount() > 0) {
				if (cHeader.moveToFirst()) {
					TransferMoney.Header.IsRecord = true;
					TransferMoney.Header.DocNo = cHeader.getString(cHeader.getColumnIndex("DocNo"));
					TransferMoney.Header.DocDate = cHeader.getString(cHeader.getColumnIndex("DocDate"));
					TransferMoney.Header.DocTime = cHeader.getString(cHeader.getColumnIndex("DocTime"));
					TransferMoney.Header.SalesNo = cHeader.getString(cHeader.getColumnIndex("SalesNo"));
					TransferMoney.Header.TransferNo = cHeader.getString(cHeader.getColumnIndex("TransferNo"));
					TransferMoney.Header.TransferDate = cHeader.getString(cHeader.getColumnIndex("TransferDate"));
					TransferMoney.Header.BankCode = cHeader.getString(cHeader.getColumnIndex("BankCode"));
					TransferMoney.Header.PaymentCode = cHeader.getString(cHeader.getColumnIndex("PaymentCode"));
					TransferMoney.Header.NetTotal = cHeader.getDouble(cHeader.getColumnIndex("NetTotal"));
					TransferMoney.Header.TransferTotal = cHeader.getDouble(cHeader.getColumnIndex("TransferTotal"));
					TransferMoney.Header.DocStatus = cHeader.getString(cHeader.getColumnIndex("DocStatus"));
					TransferMoney.Header.Note = cHeader.getString(cHeader.getColumnIndex("Note"));
					TransferMoney.Header.CompanyID = cHeader.getString(cHeader.getColumnIndex("CompanyID"));
					TransferMoney.Header.BranchCode = cHeader.getString(cHeader.getColumnIndex("BranchCode"));
					TransferMoney.Header.SyncStatus = cHeader.getShort(cHeader.getColumnIndex("SyncStatus"));				
				}
			}

		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Get_Header : " + e.toString());
			Log.e("ERROR", "TransferMoney.Get_Header : " + e.toString());
			e.printStackTrace();
		} finally {
			if (cHeader != null) {
				cHeader.close();
			}
		}		
	}	
	
	public static void Get_Outstanding(Context context, String xCustNo, String xInvNumber) {
		Cursor cOutst = null;
		try {
			// Keyed by customer and invoice number, both trimmed and matched against RTRIMmed
			// columns; a null argument throws at trim and is reported through Function.Msg.
			cmdtext = " SELECT * FROM Outstanding WHERE RTRIM(CustNo) = '"+ Escape(xCustNo.trim()) + "' AND RTRIM(InvNumber) = '"+ Escape(xInvNumber.trim()) + "'";
			cOutst = DBAdapter.ExecuteQuery(cmdtext);
			// With no match, the Outstanding fields are left as they were, including a true
			// IsRecord from an earlier lookup.
			if (cOutst.getCount() > 0) {
				if (cOutst.moveToFirst()) {
					TransferMoney.Outstanding.IsRecord = true;
					TransferMoney.Outstanding.CustNo = cOutst.getString(cOutst.getColumnIndex("CustNo"));
					TransferMoney.Outstanding.InvNumber = cOutst.getString(cOutst.getColumnIndex("InvNumber"));
					TransferMoney.Outstanding.InvDate = cOutst.getString(cOutst.getColumnIndex("InvDate"));
					TransferMoney.Outstanding.Balance = cOutst.getDouble(cOutst.getColumnIndex("Balance"));
					TransferMoney.Outstanding.PayTotal = cOutst.getDouble(cOutst.getColumnIndex("PayTotal"));
					TransferMoney.Outstanding.Completely = cOutst.getShort(cOutst.getColumnIndex("Completely"));
					TransferMoney.Outstanding.TransferAmt = cOutst.getDouble(cOutst.getColumnIndex("TransferAmt"));
					TransferMoney.Outstanding.CompanyID = cOutst.getString(cOutst.getColumnIndex("CompanyID"));
					TransferMoney.Outstanding.BranchCode = cOutst.getString(cOutst.getColumnIndex("BranchCode"));
					TransferMoney.Outstanding.SyncStatus = cOutst.getShort(cOutst.getColumnIndex("SyncStatus"));
				}
			}

		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Get_Outstanding : " + e.toString());
			Log.e("ERROR", "TransferMoney.Get_Outstanding : " + e.toString());
			e.printStackTrace();
		} finally {
			if (cOutst != null) {
				cOutst.close();
			}
		}		
	}	

	public static void Get_Outstanding_By_InvNo_InvDate(Context context, String xInvNumber, String xInvDate) {
		Cursor cOutst = null;
		try {
			// Keyed by invoice number and invoice date instead of customer; the date is compared
			// as trimmed text, so it must be written the same way it is stored, and if two
			// customers share the number and date only the first row is loaded.
			cmdtext = " SELECT * FROM Outstanding WHERE RTRIM(InvNumber) = '"+ Escape(xInvNumber.trim()) + "' AND RTRIM(InvDate) = '"+ Escape(xInvDate.trim()) + "'";
			cOutst = DBAdapter.ExecuteQuery(cmdtext);
			if (cOutst.getCount() > 0) {
				if (cOutst.moveToFirst()) {
					TransferMoney.Outstanding.IsRecord = true;
					TransferMoney.Outstanding.CustNo = cOutst.getString(cOutst.getColumnIndex("CustNo"));
					TransferMoney.Outstanding.InvNumber = cOutst.getString(cOutst.getColumnIndex("InvNumber"));
					TransferMoney.Outstanding.InvDate = cOutst.getString(cOutst.getColumnIndex("InvDate"));
					TransferMoney.Outstanding.Balance = cOutst.getDouble(cOutst.getColumnIndex("Balance"));
					TransferMoney.Outstanding.PayTotal = cOutst.getDouble(cOutst.getColumnIndex("PayTotal"));
					TransferMoney.Outstanding.Completely = cOutst.getShort(cOutst.getColumnIndex("Completely"));
					TransferMoney.Outstanding.TransferAmt = cOutst.getDouble(cOutst.getColumnIndex("TransferAmt"));
					TransferMoney.Outstanding.CompanyID = cOutst.getString(cOutst.getColumnIndex("CompanyID"));
					TransferMoney.Outstanding.BranchCode = cOutst.getString(cOutst.getColumnIndex("BranchCode"));
					TransferMoney.Outstanding.SyncStatus = cOutst.getShort(cOutst.getColumnIndex("SyncStatus"));
				}
			}

		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Get_Outstanding_By_InvNo_InvDate : " + e.toString());
			Log.e("ERROR", "TransferMoney.Get_Outstanding_By_InvNo_InvDate : " + e.toString());
			e.printStackTrace();
		} finally {
			if (cOutst != null) {
				cOutst.close();
			}
		}
	}
	
	/**
	 * Writes back the TransferAmt currently held in Outstanding, so the usual order is a
	 * Get_Outstanding call, a change to Outstanding.TransferAmt, then this update.
	 */
	public static Boolean Update_Outstanding_TransferAmt(Context context, String xCustNo, String xInvNumber) {
		String lastmodified = RBS.LastModifiled(context);
		try {
			ContentValues cvUpdate = new ContentValues();
			cvUpdate.put("TransferAmt", TransferMoney.Outstanding.TransferAmt);		
			cvUpdate.put("SyncStatus", 0);
			cvUpdate.put("last_modified", lastmodified);       
			// Unlike the Get methods, the key values are not trimmed and the columns are not
			// RTRIMmed, so matching here is exact.
			String xWhereClause = " CustNo = '" + Escape(xCustNo) + "'"
								+ " AND InvNumber = '" + Escape(xInvNumber) + "'";		 
			result = DBAdapter.ExecuteNonQuery_Update(context, "Outstanding", xWhereClause, cvUpdate);
		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Update_Outstanding_TransferAmt : " + ex.toString());
			Log.e("ERROR", "TransferMoney.Update_Outstanding_TransferAmt : " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	
	public static Cursor Select_TransferMoneyDate(Context context){
		Cursor cHeader = null;
		
		try {
			// DocDate is also returned as _id because Android's CursorAdapter requires an _id
			// column; dates are listed once each and sorted descending as text.
			cmdtext = " SELECT DISTINCT DocDate AS _id, DocDate FROM TransMoneyHeader ORDER BY DocDate DESC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Select_TransferMoneyDate : " + e.toString());
			Log.e("ERROR", "TransferMoney.Select_TransferMoneyDate : " + e.toString());
			e.printStackTrace();
		}

		return cHeader;	
	}
	
	public static Cursor Select_Header_List(Context context, String xDocDate){
		Cursor cHeader = null;
		
		try {
			// DocNo doubles as _id for list adapters; the date must equal DocDate exactly, and
			// rows within that date are ordered by DocTime, latest first.
			cmdtext = " SELECT H.DocNo AS _id ,H.DocNo,H.DocDate,H.NetTotal,H.TransferTotal "
					+"	,H.DocStatus,H.SyncStatus ,H.TransferNo,H.BankCode"
					+"	FROM TransMoneyHeader H"
					+" WHERE H.DocDate = '"+ Escape(xDocDate) +"'"
					+" ORDER BY H.DocDate DESC, H.DocTime DESC";
			

			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Select_Header_List : " + e.toString());
			Log.e("ERROR", "TransferMoney.Select_Header_List : " + e.toString());
			e.printStackTrace();
		}

		return cHeader;	
	}
	
	public static Cursor Select_Bank(Context context){
		Cursor cBank = null;
		
		try {
			// A placeholder row with code -2 is merged with the real banks, and ORDER BY sorts the
			// combined result by BankCode. Rows whose CR is NULL are excluded too, because NULL <>
			// 1 is not true in SQL; UNION also drops exact duplicate rows.
			cmdtext = " SELECT '-2' AS _id, '-2' as BankCode, '--Select Bank--' AS BankName UNION"
					+ " SELECT BankCode AS _id, BankCode, BankName FROM Bank WHERE CR <> 1 ORDER BY BankCode";
			cBank = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Select_Bank : " + e.toString());
			Log.e("ERROR", "TransferMoney.Select_Bank : " + e.toString());
			e.printStackTrace();
		}

		return cBank;	
	}
	
	public static Cursor Select_Invoice_List(Context context){
		Cursor cHeader = null;
		
		try {
			// DC is the sum of PaymentDetail amounts of type DC for the invoice, or 0 when there
			// are none; NetTotal and TransferTotal both equal PayTotal minus DC minus TransferAmt.
			// For example, PayTotal 1000, DC 200 and TransferAmt 300 give NetTotal 500.
			cmdtext = " SELECT O.CustNo,InvNumber AS InvNo,InvDate,Balance,PayTotal"
					  +" ,Completely ,IFNULL(TransferAmt,0) AS TransferAmt "
					  +" ,(SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') AS DC "
					  +" ,(PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) AS NetTotal "
					  +" ,(PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) AS TransferTotal"
					  +" FROM OutStanding O LEFT OUTER JOIN OrderHeader H ON O.InvNumber = H.OrderNo " 
					  +" WHERE (PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) <> TransferAmt"
					  +" AND (PayTotal - (SELECT IFNULL(SUM(PaymentAmt),0) FROM PaymentDetail WHERE InvNo = InvNumber AND PaymentType = 'DC') - TransferAmt) <> 0"
					  +" AND Balance <> TransferAmt "
					  +" AND (H.OrderStatus <> 'C' OR H.OrderStatus IS NULL)"
					  +" ORDER BY InvNo,InvDate";
			
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Select_Invoice_List : " + e.toString());
			Log.e("ERROR", "TransferMoney.Select_Invoice_List : " + e.toString());
			e.printStackTrace();
		}

		return cHeader;	
	}
	
	public static Cursor Select_Detail(Context context, String xDocNo){
		Cursor cDetail = null;
		
		try {
			// NetAmt and TransferAmt are returned a second time under the names NetTotal and
			// TransferTotal, the same names Select_Invoice_List returns. Unlike Exist_Detail, the
			// argument is not trimmed here, although the column is still RTRIMmed.
			cmdtext = " SELECT DocNo,Seq,InvNo,InvDate,NetAmt,TransferAmt,NetAmt AS NetTotal,TransferAmt AS TransferTotal FROM TransMoneyDetail WHERE RTRIM(DocNo) = '"+Escape(xDocNo)+"' ORDER BY DocNo,Seq";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "TransferMoney.Select_Detail : " + e.toString());
			Log.e("ERROR", "TransferMoney.Select_Detail : " + e.toString());
			e.printStackTrace();
		}

		return cDetail;	
	}
	
	
	/////////////////////  Function Update  //////////////////////
	public static Boolean Update_DocStatus(Context context, String xDocNo, String xDocStatus) {
		String lastmodified = RBS.LastModifiled(context);
		try {
			ContentValues cvUpdate = new ContentValues();
			cvUpdate.put("DocStatus", xDocStatus);		
			cvUpdate.put("SyncStatus", 0);
			cvUpdate.put("last_modified", lastmodified);       
			String xWhereClause = " DocNo = '" + Escape(xDocNo) + "'";		 
			result = DBAdapter.ExecuteNonQuery_Update(context, "TransMoneyHeader", xWhereClause, cvUpdate);
		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
			Log.e("ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Copies only TransferNo, TransferDate, BankCode and Note from the Header fields, so the
	 * caller sets those first; totals and status stay untouched.
	 */
	public static Boolean Update_Header(Context context, String xDocNo) {
		String lastmodified = RBS.LastModifiled(context);
		try {
			ContentValues cvUpdate = new ContentValues();
			cvUpdate.put("TransferNo", Header.TransferNo);
			cvUpdate.put("TransferDate", Header.TransferDate);
			cvUpdate.put("BankCode", Header.BankCode);
			cvUpdate.put("Note", Header.Note);
			cvUpdate.put("SyncStatus", 0);
			cvUpdate.put("last_modified", lastmodified);       
			String xWhereClause = " DocNo = '" + Escape(xDocNo) + "'";		 
			result = DBAdapter.ExecuteNonQuery_Update(context, "TransMoneyHeader", xWhereClause, cvUpdate);
		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
			Log.e("ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Writes NetTotal and TransferTotal as they stand in Header; this method does not add up the
	 * detail lines, so the caller must set both totals before calling.
	 */
	public static Boolean Update_Header_Total(Context context, String xDocNo) {
		String lastmodified = RBS.LastModifiled(context);
		try {
			ContentValues cvUpdate = new ContentValues();
			cvUpdate.put("NetTotal", Header.NetTotal);
			cvUpdate.put("TransferTotal", Header.TransferTotal);
			cvUpdate.put("SyncStatus", 0);
			cvUpdate.put("last_modified", lastmodified);       
			String xWhereClause = " DocNo = '" + Escape(xDocNo) + "'";		 
			result = DBAdapter.ExecuteNonQuery_Update(context, "TransMoneyHeader", xWhereClause, cvUpdate);
		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
			Log.e("ERROR", "TransferMoney.Update_DocStatus: " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	
	/////////////////////  Function Delete  //////////////////////
	public static Boolean Delete_Header(Context context, String xDocNo) {
		try {
			String xWhereClause = " DocNo = '" + Escape(xDocNo) + "'";		
			result = DBAdapter.ExecuteNonQuery_Delete(context, "TransMoneyHeader", xWhereClause);
		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Delete_Header : " + ex.toString());
			Log.e("ERROR", "TransferMoney.Delete_Header : " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Removes every line that shares the DocNo, not a single Seq.
	 */
	public static Boolean Delete_Detail(Context context, String xDocNo) {
		try {
			String xWhereClause = " DocNo = '" + Escape(xDocNo) + "'";		
			result = DBAdapter.ExecuteNonQuery_Delete(context, "TransMoneyDetail", xWhereClause);
		} catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "TransferMoney.Delete_Detail : " + ex.toString());
			Log.e("ERROR", "TransferMoney.Delete_Detail : " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}	
}
