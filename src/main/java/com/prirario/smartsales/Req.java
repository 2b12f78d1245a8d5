/*
 * Loads stock-request headers and lines from the database, through DBAdapter cursors, into static
 * holder classes that screens read afterwards. Each lookup opens a cursor, copies the rows into
 * the HEADER or DETAIL fields or into a return value, and closes the cursor in a finally block. On
 * an exception it shows a message through Function.Msg, logs it and returns false or 0, or leaves
 * the holders partly filled. Since all state is static, a later lookup overwrites what an earlier
 * one stored, and callers must read the fields before calling again.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Req extends Activity{
	
	/**
	 * Current request header, shared through static fields; GetHeader fills it, and a field keeps
	 * its old value until a later call sets it.
	 */
	public static class HEADER
	{
		public static Boolean IsRecord;
		public static String CompanyID;
		public static String BranchCode;
        public static String SalesNo;
		public static String VanNo;
		public static String ReqNo;
		public static String ReqDate;
		public static String ShipDate;
		public static String ShipTo;
		public static String ReqStatus;
		public static String SyncStatus;
		/**
		 * The only header field with a starting value; GetHeader never sets it.
		 */
		public static String Transporter = "";
		
	}
	
	/**
	 * Current request line, filled by GetDetail for one request number, sequence and item code.
	 */
	public static class DETAIL
	{
		
		public static Boolean IsRecord;
		public static String ReqNo;
		public static Short Seq;
		public static String ItemCode;
		public static Integer OnhandQty;
		public static Integer RequestQty;
		public static String RequestUnitCode;
		public static Double RequestUnitFactor;	
		public static Integer PackSize;
	}
	
	/**
	 * GetHeader sets _ReqNo on both the found and the not-found path; the status copies change
	 * only when a header row exists.
	 */
	static String _ReqNo;
	
	static String _ReqStatus;
	static String _SyncStatus;
	static String _ItemCode;
	
	/**
	 * Returns true when DBAdapter.ReqHasDetail gives at least one row; a query error gives false,
	 * after an error message has been shown.
	 */
	public static boolean HasDetail(Context oContext,String iReqNo)
	{
		boolean Result;
		
		Cursor cHasDetail = null;
		try {
			
			Result = false;
			cHasDetail = DBAdapter.ReqHasDetail(iReqNo);
			
			cHasDetail.moveToFirst(); 
			
			if(cHasDetail.getCount() > 0)
			{
				Result = true;
			}	
			
		} catch (Exception e) {
			Result = false;
			Function.Msg(oContext, "ERROR", "ERROR IN CODE(HasDetail)(Req): "+ e.toString());  
			Log.e("ERROR","ERROR IN CODE(HasDetail(Req)): "+ e.toString());
			e.printStackTrace();
		} finally {
			if (cHasDetail != null) cHasDetail.close();
		}
		return Result;
	}
	
	/**
	 * Same test as HasDetail, narrowed to one item and unit code, so a true result means that item
	 * and unit are already on the request.
	 */
	public static boolean HasDetailDup(Context oContext,String iReqNo, String iItemCode,String iUnitCode)
	{
		boolean Result;
		
		Cursor cHasDetail = null;
		try {
			
			Result = false;
			cHasDetail = DBAdapter.ReqHasDetail(iReqNo, iItemCode, iUnitCode);
			
			cHasDetail.moveToFirst(); 
			
			if(cHasDetail.getCount() > 0)
			{
				Result = true;
			}	
		} catch (Exception e) {
			Result = false;
			Function.Msg(oContext, "ERROR", "ERROR IN CODE(HasDetailDup)(Req): "+ e.toString());  
			Log.e("ERROR","ERROR IN CODE(HasDetailDup(Req)): "+ e.toString());
			e.printStackTrace();
		} finally {
			if (cHasDetail != null) cHasDetail.close();
		}
		return Result;
	}
	
	/**
	 * Copies the header of the request into HEADER; if the cursor has several rows, each one
	 * overwrites the fields, so the last row wins.
	 */
	public static void GetHeader(Context oContext,String iReqNo)
	{
		Cursor cHeader = null;
		try {
			
			cHeader = DBAdapter.GetReqHeader(iReqNo);
			cHeader.moveToFirst(); 
			
			if(cHeader.getCount() > 0)
			{
				if (cHeader.moveToFirst()) {
					do {
						HEADER.IsRecord = true;
						HEADER.ReqNo = iReqNo;
						
						HEADER.ReqDate = cHeader.getString(cHeader.getColumnIndex("ReqDate"));
						HEADER.SalesNo = cHeader.getString(cHeader.getColumnIndex("SalesNo"));
						HEADER.VanNo = cHeader.getString(cHeader.getColumnIndex("VanNo"));
						HEADER.ShipDate = cHeader.getString(cHeader.getColumnIndex("ShipDate"));
						HEADER.ShipTo = cHeader.getString(cHeader.getColumnIndex("ShipTo"));
						HEADER.ReqStatus = cHeader.getString(cHeader.getColumnIndex("ReqStatus"));
						HEADER.SyncStatus = cHeader.getString(cHeader.getColumnIndex("SyncStatus"));
						
						_ReqNo = HEADER.ReqNo;
						_ReqStatus = HEADER.ReqStatus;
						_SyncStatus = HEADER.SyncStatus;
					} while (cHeader.moveToNext());
				}		

			}
			else
			{
				// With no row only IsRecord and _ReqNo change, so the other HEADER fields still
				// hold the previous request's values.
				HEADER.IsRecord = false;
				
				_ReqNo = iReqNo;
			}
		} catch (Exception e) {
			Function.Msg(oContext, "ERROR", "ERROR IN CODE(GetHeader)(Req): "+ e.toString());  
			Log.e("ERROR","ERROR IN CODE(GetHeader): "+ e.toString());
			e.printStackTrace();
		} finally {
			if (cHeader != null) cHeader.close();
		}
	}
	
	/**
	 * Copies the quantities and unit of one request line into DETAIL; as in GetHeader, the last
	 * row wins when several match.
	 */
	public static void GetDetail(Context oContext,String iReqNo,Short Seq,String iItemCode)
	{
		Cursor cDetail = null;
		try {
			
			cDetail = DBAdapter.getReqDetail(iReqNo, Seq, iItemCode);
			cDetail.moveToFirst(); 
			
			if(cDetail.getCount() > 0)
			{
				if (cDetail.moveToFirst()) {
					do {
						
						DETAIL.IsRecord = true;
						DETAIL.ReqNo = iReqNo;
						DETAIL.Seq = Seq;
						DETAIL.ItemCode = iItemCode;
						
						DETAIL.OnhandQty = cDetail.getInt(cDetail.getColumnIndex("OnhandQty"));
						DETAIL.RequestQty = cDetail.getInt(cDetail.getColumnIndex("RequestQty"));
						DETAIL.RequestUnitCode = cDetail.getString(cDetail.getColumnIndex("RequestUnitCode"));
						DETAIL.RequestUnitFactor = cDetail.getDouble(cDetail.getColumnIndex("RequestUnitFactor"));
						
					} while (cDetail.moveToNext());
				}		

			}
			else
			{
				// With no matching row IsRecord is still true and only the key fields are set;
				// OnhandQty, RequestQty, RequestUnitCode and RequestUnitFactor keep what the
				// previous call stored.
				DETAIL.IsRecord = true;
				DETAIL.ReqNo = iReqNo;
				DETAIL.Seq = Seq;
				DETAIL.ItemCode = iItemCode;				

			}
		} catch (Exception e) {
			Function.Msg(oContext, "ERROR", "ERROR IN CODE(GetDetail)(Req): "+ e.toString());  
			Log.e("ERROR","ERROR IN CODE(GetDetail): "+ e.toString());
			e.printStackTrace();
		} finally {
			if (cDetail != null) cDetail.close();
		}
	}
	
	private static String cmdtext;
	private static Boolean result;
	
	/**
	 * Returns the SQ column of the last row from DBAdapter.GetCountSeqReq, or 0 when the query
	 * gives no rows or fails.
	 */
	public static Integer GetCountSeqReq(Context oContext,String iReqNo)
	{
		Integer Seq = 0;
			
		Cursor cSeq = null;
		try {
			
			cSeq = DBAdapter.GetCountSeqReq(iReqNo);
						
						
			cSeq.moveToFirst(); 
			
			if(cSeq.getCount() > 0)
			{
				if (cSeq.moveToFirst()) {
					do {						
						// getInt on a NULL SQ value returns 0 in SQLite cursors, so, for example,
						// a request with no lines reads as 0 rather than failing.
						Seq = cSeq.getInt(cSeq.getColumnIndex("SQ"));						
									
					} while (cSeq.moveToNext());
					
					
						
				}
			}
			
		} catch (Exception e) {
			
			Function.Msg(oContext, "ERROR", "ERROR IN CODE(GetCountSeqReq)(Order): "+ e.toString());  
			Log.e("ERROR","ERROR IN CODE(GetCountSeqReq)(Order): "+ e.toString());
			e.printStackTrace();
			Seq = 0;
			
		} finally {
			if (cSeq != null) cSeq.close();
		}
		return Seq;
	}
	/**
	 * Works like GetCountSeqReq but reads SQ from DBAdapter.GetMAXSeqReq; 0 means no rows, a NULL
	 * value or an error, so callers cannot tell these apart.
	 */
	public static Integer Get_MAXSeqReq(Context oContext,String iReqNo)
	{
		Integer Seq = 0;
			
		Cursor cSeq = null;
		try {
			
			cSeq = DBAdapter.GetMAXSeqReq(iReqNo);			
			// Checking the count before moveToFirst keeps the loop from reading an empty cursor;
			// Seq then stays at its starting 0.
			if(cSeq.getCount() > 0)
			{
				if (cSeq.moveToFirst()) {
					do {						
						Seq = cSeq.getInt(cSeq.getColumnIndex("SQ"));						
									
					} while (cSeq.moveToNext());
					
					
						
				}
			}
			
		} catch (Exception e) {
			
			Function.Msg(oContext, "ERROR", "ERROR IN CODE(GetCountSeqReq)(Order): "+ e.toString());  
			Log.e("ERROR","ERROR IN CODE(GetCountSeqReq)(Order): "+ e.toString());
			e.printStackTrace();
			Seq = 0;
			
		} finally {
			if (cSeq != null) cSeq.close();
		}
		return Seq;
	}
	
}
