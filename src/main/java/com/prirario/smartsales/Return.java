/*
 * Reads and writes sales returns in the local database: headers in RefundHeader, lines in
 * RefundDetail, type lookups in RefundType, and the OrderHeader and OrderDetail rows a return can
 * reference. Most state flows through static fields. Get_Header and Get_Detail copy one row into
 * Header or Detail, and Save_Header, Save_Detail and the Update_Header or Update_Detail methods
 * write those same fields back, so a caller loads or sets the fields before calling a writer.
 * Writers give DBAdapter's Boolean result, or false after reporting an exception. Methods that
 * return a Cursor leave it open for the caller, and give null if building the query throws.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

/**
 * Every member is static, so the empty constructor creates an object that holds nothing; callers
 * use the class members directly.
 */
public class Return 
{
	public  static Boolean IsUpdate;
	/**
	 * Holds the SQL text that the query methods build before they run it. It is shared by all of
	 * them, so its content is only meaningful until the next call that builds a query.
	 */
	private static String  cmdtext;
	/**
	 * Shared return slot for the Boolean writers and existence checks. Each of those methods
	 * assigns it before returning it, so its value belongs to the most recent call.
	 */
	private static Boolean result;

	/**
	 * Turns any value into a single-quoted SQL literal with inner quotes doubled, so O'Neil
	 * becomes 'O''Neil'. String.valueOf turns null into the text null, so a null argument becomes
	 * the literal 'null'. That matches only a row holding that exact text and never produces SQL
	 * NULL.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public Return()
	{
		
	}
	
	/**
	 * One return header in static fields, so only one header exists in memory at a time.
	 * Get_Header fills it from RefundHeader. Save_Header, Update_Header and the narrower header
	 * updates read it back, mapping Return* names onto Refund* columns.
	 */
	public static class Header
	{
		/**
		 * Only Get_Header sets this, and only to true when it finds a row. No method in this class
		 * sets it false, so a true from an earlier lookup survives a later lookup that finds
		 * nothing.
		 */
		public static Boolean IsRecord   ; 
		public static String  ReturnNo   ;
		public static String  ReturnDate ;
		public static String  ReturnTime ;		
		public static String  SalesNo    ;
		public static String  CustNo     ;
		public static String  VanNo      ;
		public static String  InvNumber  ;
		public static String  VatType    ;
		public static String  Note       ;
		public static Double  TotalAmount;
		public static Double  NetTotal   ;
		public static Double  VatTotal   ;
		public static String  ReturnStatus    ;
		/**
		 * Filled by Get_Header. Save_Header does not store it, and the header updates write the
		 * literal 0 to the column rather than this field.
		 */
		public static Short   SyncStatus ;
		public static String  CompanyID  ;	
		public static String  BranchCode ;	
		public static String  Latitude   ;
		public static String  Longitude  ;
		public static String  SatelliteTime ;		
		public static Double  SubTotal      ;
		public static Double  DiscPer       ;
		public static Double  DiscPerAmt    ;
		public static Double  DiscBaht      ;	
		public static String  IsUsedCN   ;
		public static String  IsUsedFrom ;
		public static Byte    CustSignByte;	
	}
	
	/**
	 * One return line in static fields, identified by ReturnNo, Seq and ItemCode together.
	 * Get_Detail loads it, and Save_Detail and the Update_Detail family write it.
	 */
	public static class Detail
	{
		public static Boolean IsRecord  ; 
		public static String  ReturnNo  ;
		/**
		 * Concatenated unquoted into WHERE clauses. A null Seq yields the text Seq = null, which
		 * matches no row, so the update or delete changes nothing.
		 */
		public static Integer Seq       ;
		public static String  ItemCode  ;
		public static String  Return_Type;
		public static String  RTypeCode ;
		public static Integer PackSize  ;
		public static Integer ReturnQty ;
		public static String  UnitCode  ;
		public static Double  UnitFactor;
		public static Double  Price     ;
		public static Double  Amount    ;		
		public static Double  VatAmount ;
		public static Double  NetAmount ;
		/**
		 * An empty string marks a line not yet tied to an invoice. Update_Detail_RefInvoice fills
		 * only such lines, and Get_RefInvoice skips them.
		 */
		public static String  RefInvNo  ;
		public static String  RefInvDate;	
		/**
		 * Written by Update_Detail, Update_Detail_AvgDiscPer and Update_Detail_AvgDiscBaht. It is
		 * subtracted from Amount to give the baht-discount base in Get_NetAmount_For_DiscBaht and
		 * Select_Detail_For_DiscBaht.
		 */
		public static Double  AvgDiscPerAmt;
		public static Double  AvgDiscBaht;
	}
	
	public static class Invoice
	{
		public static String  InvoiceNo ;
		public static String  ItemCode  ;
		public static Integer Quantity  ;
	}


	
	/**
	 * True when a return header with SyncStatus 0 or NULL is still waiting to be sent.
	 */
	public static boolean Exist_0_SyncStatus()
	{
		Cursor c = null;
		try
		{
			c = DBAdapter.queryCheckTableRefundHeaderSyncStatus();
			// The filter for pending rows lives in DBAdapter. Here any row at all means true, and
			// a failed query counts as nothing pending.
			return c.getCount() > 0;
		}
		catch (Exception ex)
		{
			Log.e("ERROR", "Return.Exist_0_SyncStatus : " + ex.toString());
			return false;
		}
		finally
		{
			// c stays null when the query itself throws, so the check keeps finally from throwing
			// a second time.
			if (c != null) c.close();
		}
	}

	/**
	 * Inserts the static Header fields as a new RefundHeader row. A null field is stored as SQL
	 * NULL.
	 */
	public static Boolean Save_Header(Context context)
	{
		// Computed before the try block, so an exception from RBS.LastModifiled reaches the caller
		// instead of being reported and turned into false. Every writer in this class that stamps
		// last_modified follows the same pattern.
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{	
			ContentValues cvReturn=new ContentValues();
			
			// SyncStatus, Note, IsUsedCN, IsUsedFrom and CustSignByte are not in the insert, so
			// their columns take the table's default or NULL.
			cvReturn.put("RefundNo",Header.ReturnNo );		
			cvReturn.put("RefundDate",Header.ReturnDate );
			cvReturn.put("RefundTime",Header.ReturnTime);		
			cvReturn.put("SalesNo",Header.SalesNo);
			cvReturn.put("CustNo",Header.CustNo);		
			cvReturn.put("VanNo",Header.VanNo );	
			cvReturn.put("InvNumber",Header.InvNumber );	
			cvReturn.put("VatType",Header.VatType );	
			cvReturn.put("TotalAmount",Header.TotalAmount );		
			cvReturn.put("VatTotal",Header.VatTotal );		
			cvReturn.put("NetTotal",Header.NetTotal ); 	
			cvReturn.put("RefundStatus",Header.ReturnStatus );
			cvReturn.put("CompanyID",Header.CompanyID);
			cvReturn.put("BranchCode",Header.BranchCode);
			cvReturn.put("SubTotal",Header.SubTotal);
			cvReturn.put("DiscPer",Header.DiscPer);
			cvReturn.put("DiscPerAmt",Header.DiscPerAmt);
			cvReturn.put("DiscBaht",Header.DiscBaht);
			cvReturn.put("Latitude",Header.Latitude);
			cvReturn.put("Longitude",Header.Longitude);
			cvReturn.put("SatelliteTime",Header.SatelliteTime);
			cvReturn.put("last_modified",lastmodified);
			result = DBAdapter.ExecuteNonQuery_Insert(context,"RefundHeader",cvReturn);
    	}  
		catch (Exception e) 
    	{
			result = false;     	   
    		Function.Msg(context,"ERROR","ERROR IN CODE(Save_Header)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Save_Header)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
    	return result;		
	};
	
	/**
	 * Inserts the static Detail fields as a new RefundDetail row. Get_MaxSeq supplies the next
	 * free Seq for the line.
	 */
	public static Boolean Save_Detail(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{
			ContentValues cvReturn=new ContentValues();
			
			cvReturn.put("RefundNo",Detail.ReturnNo);		
			cvReturn.put("Seq",Detail.Seq);
			cvReturn.put("ItemCode",Detail.ItemCode);		
			// Return_Type and AvgDiscPerAmt are not inserted, so AvgDiscPerAmt starts at the
			// column default until an update writes it. If that default is NULL, the line's Amount
			// - AvgDiscPerAmt is NULL, and Get_NetAmount_For_DiscBaht's SUM skips the line.
			cvReturn.put("RTypeCode",Detail.RTypeCode);		
			cvReturn.put("PackSize",Detail.PackSize);	
			cvReturn.put("RefundQty",Detail.ReturnQty);	
			cvReturn.put("UnitCode",Detail.UnitCode);
			cvReturn.put("UnitFactor",Detail.UnitFactor);
			cvReturn.put("Price",Detail.Price);
			cvReturn.put("Amount",Detail.Amount);
			cvReturn.put("VatAmount",Detail.VatAmount);
			cvReturn.put("NetAmount",Detail.NetAmount);
			cvReturn.put("RefInvNo",Detail.RefInvNo);
			cvReturn.put("RefInvDate",Detail.RefInvDate);
			cvReturn.put("AvgDiscBaht",Detail.AvgDiscBaht);
			cvReturn.put("last_modified",lastmodified);
			result = DBAdapter.ExecuteNonQuery_Insert(context,"RefundDetail",cvReturn);
			
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Save_Detail)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Save_Detail)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Rewrites the amount, VAT, status, company and discount columns of one header from the static
	 * Header fields. Number, date, time, customer and location columns keep what Save_Header
	 * stored.
	 */
	public static Boolean Update_Header(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{	
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("InvNumber" , Header.InvNumber);
			cvReturn.put("VatType" , Header.VatType);
			cvReturn.put("TotalAmount" ,Header.TotalAmount );
			cvReturn.put("VatTotal" ,Header.VatTotal );
			cvReturn.put("NetTotal" , Header.NetTotal ); 	
			cvReturn.put("RefundStatus" , Header.ReturnStatus)  ; 	
			cvReturn.put("CompanyID" , Header.CompanyID)  ; 	
			cvReturn.put("BranchCode" , Header.BranchCode)  ; 
			cvReturn.put("SubTotal" , Header.SubTotal)  ; 
			cvReturn.put("DiscPer" , Header.DiscPer)  ; 
			cvReturn.put("DiscPerAmt" , Header.DiscPerAmt)  ; 
			cvReturn.put("DiscBaht" , Header.DiscBaht)  ; 
			// Every header update in this class writes SyncStatus 0 along with its changes.
			// Save_Header does not write the column at all.
			cvReturn.put("SyncStatus" , 0)  ; 
			cvReturn.put("last_modified",lastmodified);
			// Matches RefundNo exactly. Get_Header instead compares RTRIM(RefundNo) with a trimmed
			// argument, so the two behave differently when trailing spaces are involved.
			String  XWhereClause = " RefundNo = " + quote(Header.ReturnNo);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundHeader",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Update_Header)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Update_Header)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Changes only the invoice reference on the header keyed by Header.ReturnNo and leaves the
	 * totals alone. Once the header's status is P or R, this InvNumber is what
	 * Select_Invoice_List_ReturnAll uses to exclude the order.
	 */
	public static Boolean Update_Header_InvNumber(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{	
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("InvNumber" , Header.InvNumber);		
			cvReturn.put("SyncStatus" , 0)  ; 
			cvReturn.put("last_modified",lastmodified);
			String  XWhereClause = " RefundNo = " + quote(Header.ReturnNo);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundHeader",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Update_Header)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Update_Header)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Writes only the three header discount columns. The per-line shares of the discount are
	 * stored separately through Update_Detail_AvgDiscPer or Update_Detail_AvgDiscBaht.
	 */
	public static Boolean Update_Header_Discount(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{	
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("DiscPer" , Header.DiscPer)  ; 
			cvReturn.put("DiscPerAmt" , Header.DiscPerAmt)  ; 
			cvReturn.put("DiscBaht" , Header.DiscBaht)  ; 
			cvReturn.put("SyncStatus" , 0)  ; 
			cvReturn.put("last_modified",lastmodified);
			String  XWhereClause = " RefundNo = " + quote(Header.ReturnNo);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundHeader",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Update_Header)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Update_Header)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Stamps Detail.RefInvNo onto every line of Detail.ReturnNo that has no invoice reference yet,
	 * so one call covers all unassigned lines.
	 */
	public static Boolean Update_Detail_RefInvoice(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("RefInvNo",Detail.RefInvNo);
			cvReturn.put("last_modified",lastmodified);
			// Lines whose RefInvNo is NULL are not matched, because NULL = '' is not true in SQL.
			// Lines that already carry an invoice number keep it.
			String  XWhereClause = " RefundNo = " + quote(Detail.ReturnNo) + " AND RefInvNo = ''";
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundDetail",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Rewrites every non-key column of one line from the static Detail fields and finds the line
	 * by RefundNo, Seq and ItemCode. The key columns are never changed here; renumbering goes
	 * through Update_Detail_Seq.
	 */
	public static Boolean Update_Detail(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("RTypeCode" , Detail.RTypeCode);
			cvReturn.put("PackSize" , Detail.PackSize);
			cvReturn.put("RefundQty" , Detail.ReturnQty);
			cvReturn.put("UnitCode" , Detail.UnitCode);
			cvReturn.put("UnitFactor" , Detail.UnitFactor);
			cvReturn.put("Price" , Detail.Price);
			cvReturn.put("Amount" , Detail.Amount);
			cvReturn.put("VatAmount" , Detail.VatAmount);
			cvReturn.put("NetAmount" , Detail.NetAmount);	
			cvReturn.put("RefInvNo" ,Detail.RefInvNo );
			cvReturn.put("RefInvDate" ,Detail.RefInvDate );
			// Get_Detail does not read AvgDiscPerAmt or AvgDiscBaht, so these two fields must
			// already hold the line's values. Otherwise whatever Detail kept from earlier work is
			// written over the stored shares.
			cvReturn.put("AvgDiscPerAmt" ,Detail.AvgDiscPerAmt );
			cvReturn.put("AvgDiscBaht" ,Detail.AvgDiscBaht );			
			cvReturn.put("last_modified",lastmodified);
			// The same three-part key is built in the AvgDisc updates and the single-line
			// Delete_Detail. Seq is numeric and left unquoted, while the two strings go through
			// quote.
			String  XWhereClause = " RefundNo = " + quote(Detail.ReturnNo) + " AND " ;
			XWhereClause = XWhereClause + " Seq = " + Detail.Seq + " AND ";
			XWhereClause = XWhereClause + " ItemCode = " + quote(Detail.ItemCode);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundDetail",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Update_Detail)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Update_Detail)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Stores one line's share of the header percent discount together with its recomputed VAT.
	 * AvgDiscBaht is written in the same step, because the baht base subtracts AvgDiscPerAmt and
	 * so both shares depend on it.
	 */
	public static Boolean Update_Detail_AvgDiscPer(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("AvgDiscPerAmt" , Detail.AvgDiscPerAmt)  ; 
			cvReturn.put("AvgDiscBaht" , Detail.AvgDiscBaht)  ; 
			cvReturn.put("VatAmount" , Detail.VatAmount)  ; 
			cvReturn.put("last_modified",lastmodified);
			String  XWhereClause = " RefundNo = " + quote(Detail.ReturnNo) + " AND " ;
			XWhereClause = XWhereClause + " Seq = " + Detail.Seq + " AND ";
			XWhereClause = XWhereClause + " ItemCode = " + quote(Detail.ItemCode);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundDetail",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Writes the baht share and VAT for one line and leaves AvgDiscPerAmt as stored.
	 */
	public static Boolean Update_Detail_AvgDiscBaht(Context context)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("AvgDiscBaht" , Detail.AvgDiscBaht)  ; 
			cvReturn.put("VatAmount" , Detail.VatAmount)  ; 
			cvReturn.put("last_modified",lastmodified);
			String  XWhereClause = " RefundNo = " + quote(Detail.ReturnNo) + " AND " ;
			XWhereClause = XWhereClause + " Seq = " + Detail.Seq + " AND ";
			XWhereClause = XWhereClause + " ItemCode = " + quote(Detail.ItemCode);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundDetail",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Update_Detail_AvgDiscPer)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Moves one line from xSeqNo to xNewSeq, taking the key from the arguments rather than Detail.
	 * Other lines are not examined, so the caller picks a number that no other line of the return
	 * holds for that item. Unlike the other writers, this method does not set last_modified.
	 */
	public static Boolean Update_Detail_Seq(Context context,String xReturnNo,Integer xSeqNo,String xItemCode,Integer xNewSeq)
	{
		try	
    	{
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("Seq" , xNewSeq)  ; 
			String  XWhereClause = " RefundNo = " + quote(xReturnNo) + " AND " ;
			XWhereClause = XWhereClause + " Seq = " + xSeqNo + " AND ";
			XWhereClause = XWhereClause + " ItemCode = " + quote(xItemCode);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundDetail",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context, "ERROR", "Return.Update_Detail_Seq: "+ex.toString());
           	Log.e("ERROR", "Return.Update_Detail_Seq: "+ex.toString());
           	ex.printStackTrace();
    	}
		return result;		
	}
	
	/**
	 * Sets RefundStatus for a return given by number, without going through Header. A status of C
	 * then keeps the return out of Get_ReturnQty and Get_ReturnNetAmount. Statuses P and R make
	 * its InvNumber count in Select_Invoice_List_ReturnAll.
	 */
	public static Boolean Update_ReturnStatus(Context context,String xReturnNo,String xReturnStatus)
	{
		String  lastmodified = RBS.LastModifiled(context) ;
		
		try	
    	{
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("RefundStatus" , xReturnStatus)  ; 
			cvReturn.put("SyncStatus" , 0)  ; 
			cvReturn.put("last_modified",lastmodified);
			String  XWhereClause = " RefundNo = " + quote(xReturnNo);
			result = DBAdapter.ExecuteNonQuery_Update(context,"RefundHeader",XWhereClause,cvReturn);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Save_Header)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Save_Header)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Deletes only the header row. Its lines stay in RefundDetail until Delete_Detail(context,
	 * xReturnNo) runs, and this class does not wrap the two deletes in one transaction.
	 */
	public static Boolean Delete_Header(Context context,String xReturnNo)
	{
		try	
    	{  		
			String  XWhereClause = " RefundNo = " + quote(xReturnNo);
			result = DBAdapter.ExecuteNonQuery_Delete(context,"RefundHeader",XWhereClause);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Delete_Header)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Delete_Header)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Removes every line of the return in one statement, matching RefundNo exactly.
	 */
	public static Boolean Delete_Detail(Context context,String xReturnNo)
	{
		try	
    	{  		
			String  XWhereClause = " RefundNo = " + quote(xReturnNo);
			result = DBAdapter.ExecuteNonQuery_Delete(context,"RefundDetail",XWhereClause);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Delete_Detail)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Delete_Detail)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	public static Boolean Delete_Detail(Context context,String xReturnNo, Integer xSeqNo,String xItemCode)
	{
		try	
    	{  		
			String  XWhereClause = " RefundNo = " + quote(xReturnNo) + " AND " ;
			XWhereClause = XWhereClause + " Seq = " + xSeqNo + " AND ";
			XWhereClause = XWhereClause + " ItemCode = " + quote(xItemCode);
			result = DBAdapter.ExecuteNonQuery_Delete(context,"RefundDetail",XWhereClause);
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Delete_Detail)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Delete_Detail)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;		
	}
	
	/**
	 * Loads the first matching RefundHeader row into the static Header fields and returns nothing,
	 * so callers read Header afterwards.
	 */
	public static void Get_Header(Context context,String xReturnNo)
	{
		try	
    	{
    		cmdtext = " SELECT ";
    		cmdtext = cmdtext + "RefundNo,RefundDate,RefundTime,SalesNo,CustNo,VanNo,InvNumber ";
    		cmdtext = cmdtext + ",TotalAmount,VatTotal,NetTotal,RefundStatus,VatType ";
    		cmdtext = cmdtext + ",DiscPer,DiscPerAmt,DiscBaht,SubTotal ";
    		cmdtext = cmdtext + ",SyncStatus ";
    		cmdtext = cmdtext + ",CompanyID,BranchCode ";
    		cmdtext = cmdtext + ",Latitude,Longitude,SatelliteTime ";
    		cmdtext = cmdtext + " FROM RefundHeader ";
    		// Trimming both sides lets an argument with trailing spaces find the stored number. A
    		// null xReturnNo throws here, ends in the catch, and leaves Header unchanged.
    		cmdtext = cmdtext + " WHERE RTRIM(RefundNo) = " + quote(xReturnNo.trim());
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			
			// With no match the block is skipped, and every Header field, IsRecord included, keeps
			// its previous value.
			if (cHeader.getCount()>0)
			{
				if (cHeader.moveToFirst())
				{
					Header.IsRecord   = true ;
					Header.ReturnNo   = cHeader.getString(cHeader.getColumnIndex("RefundNo")); 
					Header.ReturnDate = cHeader.getString(cHeader.getColumnIndex("RefundDate"));
					Header.ReturnTime = cHeader.getString(cHeader.getColumnIndex("RefundTime"));			
					Header.SalesNo    = cHeader.getString(cHeader.getColumnIndex("SalesNo"));
					Header.CustNo     = cHeader.getString(cHeader.getColumnIndex("CustNo"));
					Header.VanNo      = cHeader.getString(cHeader.getColumnIndex("VanNo"));
					Header.InvNumber  = cHeader.getString(cHeader.getColumnIndex("InvNumber"));				
					// getDouble and getShort return primitives that are boxed on assignment, so
					// this method never leaves these fields null.
					Header.TotalAmount= cHeader.getDouble(cHeader.getColumnIndex("TotalAmount"));
					Header.VatTotal   = cHeader.getDouble(cHeader.getColumnIndex("VatTotal"));
					Header.NetTotal   = cHeader.getDouble(cHeader.getColumnIndex("NetTotal"));
					Header.ReturnStatus = cHeader.getString(cHeader.getColumnIndex("RefundStatus"));
					Header.VatType    = cHeader.getString(cHeader.getColumnIndex("VatType"));		
					Header.DiscPer    = cHeader.getDouble(cHeader.getColumnIndex("DiscPer"));
					Header.DiscPerAmt = cHeader.getDouble(cHeader.getColumnIndex("DiscPerAmt"));
					Header.DiscBaht   = cHeader.getDouble(cHeader.getColumnIndex("DiscBaht"));
					Header.SubTotal   = cHeader.getDouble(cHeader.getColumnIndex("SubTotal"));
					Header.CompanyID  = cHeader.getString(cHeader.getColumnIndex("CompanyID"));
					Header.BranchCode = cHeader.getString(cHeader.getColumnIndex("BranchCode"));
					Header.Latitude   = cHeader.getString(cHeader.getColumnIndex("Latitude"));
					Header.Longitude  = cHeader.getString(cHeader.getColumnIndex("Longitude"));			
					Header.SatelliteTime = cHeader.getString(cHeader.getColumnIndex("SatelliteTime"));
					Header.SyncStatus = cHeader.getShort(cHeader.getColumnIndex("SyncStatus"));
					
					Log.i("byDD", "Return>>Get_Header>>Header.DiscPerAmt , Header.DiscBaht="+Header.DiscPerAmt+","+Header.DiscBaht);
				}
			}
			cHeader.close();
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Get_Header)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Get_Header)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
	}
	
	/**
	 * Loads one line by its key into the static Detail fields. ReturnNo, Seq and ItemCode are
	 * copied from the arguments rather than the row, so Detail.ReturnNo keeps any trailing spaces
	 * the caller passed, even though the match used RTRIM.
	 */
	public static void Get_Detail(Context context,String xReturnNo,Integer xSeqNo,String xItemCode)
	{
		try	
    	{
    		cmdtext =  " SELECT ";
    		// AvgDiscPerAmt and AvgDiscBaht are not selected, so those Detail fields keep earlier
    		// values. Update_Detail writes both back.
    		cmdtext = cmdtext + "RefundNo,Seq,ItemCode,RTypeCode,PackSize,RefundQty,UnitCode,UnitFactor,Price,Amount,VatAmount,NetAmount ";  
    		cmdtext = cmdtext + ",RefInvNo,RefInvDate ";
    		cmdtext = cmdtext + " FROM RefundDetail ";
    		cmdtext = cmdtext + " WHERE RTRIM(RefundNo) = " + quote(xReturnNo.trim());
    		cmdtext = cmdtext + " AND Seq = " + xSeqNo + " AND ItemCode = " + quote(xItemCode);
			Cursor cDetail = DBAdapter.ExecuteQuery(cmdtext);
			cDetail.moveToFirst();
			
			if (cDetail.getCount()>0)
			{
				if (cDetail.moveToFirst())
				{
					// The key normally matches a single line. If it matched several, the loop
					// would leave the last row's values in Detail.
					do
					{
						Detail.IsRecord   = true ;
						Detail.ReturnNo   = xReturnNo ; 
						Detail.Seq        = xSeqNo ;
						Detail.ItemCode   = xItemCode ;
						Detail.RTypeCode  = cDetail.getString(cDetail.getColumnIndex("RTypeCode"));
						Detail.PackSize   = cDetail.getInt(cDetail.getColumnIndex("PackSize"));
						Detail.ReturnQty  = cDetail.getInt(cDetail.getColumnIndex("RefundQty"));
						Detail.UnitCode   = cDetail.getString(cDetail.getColumnIndex("UnitCode"));
						Detail.UnitFactor = cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));
						Detail.Price      = cDetail.getDouble(cDetail.getColumnIndex("Price"));
						Detail.Amount     = cDetail.getDouble(cDetail.getColumnIndex("Amount"));
						Detail.VatAmount  = cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
						Detail.NetAmount  = cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
						Detail.RefInvNo   = cDetail.getString(cDetail.getColumnIndex("RefInvNo"));
						Detail.RefInvDate = cDetail.getString(cDetail.getColumnIndex("RefInvDate"));				
					}while (cDetail.moveToNext());				
				}
			}
			cDetail.close();
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Get_Detail)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Get_Detail)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
	}
	
	// Returns the next free sequence number for the return's detail lines
	public static Integer Get_MaxSeq(Context context,String xReturnNo)
	{
		Integer Seq = 0;
		
		try
		{
			// MAX over a return with no lines still yields one row, holding a NULL MaxSeq.
			cmdtext =  " SELECT MAX(Seq) AS MaxSeq ";
    		cmdtext = cmdtext + " FROM RefundDetail ";
    		cmdtext = cmdtext + " WHERE RTRIM(RefundNo) = " + quote(xReturnNo.trim());
			Cursor cDetail = DBAdapter.ExecuteQuery(cmdtext);
			cDetail.moveToFirst();				
			if (cDetail.getCount()>0)
			{
				if (cDetail.moveToFirst())
				{
					do
					{
						Seq   =  cDetail.getInt(cDetail.getColumnIndex("MaxSeq"));
					}while (cDetail.moveToNext());				
				}
			}
			cDetail.close();
		}
		catch (Exception e) 
    	{
    		Log.e("ERROR","ERROR IN CODE(Get_MaxSeq)(Return): "+e.toString());
           	e.printStackTrace();
           	Seq = 0;
    	}
		return Seq + 1;
	}
	
	/**
	 * Gives the invoice number carried by the return's lines, or an empty string when no line
	 * carries one or the query fails.
	 */
	public static String Get_RefInvoice(Context context, String xReturnNo)
	{
		String RefInvoice_ = "";
		
		try
		{
			cmdtext =  " SELECT RefInvNo ";
    		cmdtext = cmdtext + " FROM RefundDetail ";
    		// The test <> '' also leaves out NULLs, since a comparison with NULL is never true.
    		// There is no ORDER BY, so if lines carry different numbers the result is whichever
    		// row the cursor yields last.
    		cmdtext = cmdtext + " WHERE RefInvNo <> '' AND ";
    		cmdtext = cmdtext + " RTRIM(RefundNo) = " + quote(xReturnNo.trim());
			Cursor cDetail = DBAdapter.ExecuteQuery(cmdtext);
			cDetail.moveToFirst();				
			if (cDetail.getCount()>0)
			{
				if (cDetail.moveToFirst())
				{
					do
					{
						RefInvoice_   =  cDetail.getString(cDetail.getColumnIndex("RefInvNo"));
					}while (cDetail.moveToNext());				
				}
			}
			cDetail.close();
		}
		catch (Exception e) 
    	{
    		Log.e("ERROR","ERROR IN CODE(Get_RefInvoice)(Return): "+e.toString());
           	e.printStackTrace();
           	RefInvoice_ = "";
    	}
		return RefInvoice_;
	}
	
	/**
	 * Looks up the description of a return type code. An unknown code or a failed query gives an
	 * empty string.
	 */
	public static String Get_ReturnType_RTypeDesc(Context context,String xRTypeCode)
	{
		String RTypeDesc = "";
		
		try	
    	{	
			cmdtext = " SELECT RTypeDesc FROM RefundType WHERE RTypeCode = " + quote(xRTypeCode);		
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						RTypeDesc = cReturn.getString(cReturn.getColumnIndex("RTypeDesc"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_ReturnType)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_ReturnType)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return RTypeDesc;
	}
	
	/**
	 * Reads a return type's IsIncrement value as an integer. It defaults to 0 when the code is
	 * absent or the query fails, so an unknown code cannot be told apart from a type whose value
	 * is 0.
	 */
	public static Integer Get_ReturnType_Increment(Context context,String xRTypeCode)
	{
		Integer Increment = 0;
		
		try	
    	{	
			cmdtext = " SELECT IsIncrement FROM RefundType WHERE RTypeCode = " + quote(xRTypeCode);		
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						Increment = cReturn.getInt(cReturn.getColumnIndex("IsIncrement"));															
					}while (cReturn.moveToNext());
				}
			}
			cReturn.close();
    	}  
		catch (Exception e) 
    	{
			Increment = 0;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_ReturnType)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_ReturnType)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return Increment;
	}
	
	/**
	 * Reverse lookup from an IsIncrement value to a type code. When several types share the value,
	 * the loop keeps the last row's code, and with no ORDER BY that order is the database's.
	 */
	public static String Get_ReturnTypeCode_Increment(Context context,Integer xIncrement)
	{
		String RTypeCode = "";
		
		try	
    	{	
			cmdtext = " SELECT RTypeCode FROM RefundType WHERE IsIncrement = " + xIncrement;		
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						RTypeCode = cReturn.getString(cReturn.getColumnIndex("RTypeCode"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
    	}  
		catch (Exception e) 
    	{
			RTypeCode = "";
    		Function.Msg(context,"ERROR","Return.Get_ReturnTypeCode_Increment : "+e.toString());
           	Log.e("ERROR","Return.Get_ReturnTypeCode_Increment : "+e.toString());
           	e.printStackTrace();
    	}		
		return RTypeCode;
	}
	
	/**
	 * True when the return has at least one line. RefundNo is matched exactly, without trimming.
	 */
	public static Boolean Exist_Detail(Context context,String xReturnNo)
	{
		try	
    	{	
			cmdtext = " SELECT * FROM RefundDetail WHERE RefundNo = " + quote(xReturnNo);		
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				result = true;
			}
			else
			{
				result = false;
			}			
			cReturn.close();
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Exist_Detail)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Exist_Detail)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;
	}
	
	/**
	 * True when the return already has a line with the same item, unit and return type. A caller
	 * can use it to tell whether a new entry would repeat an existing combination.
	 */
	public static Boolean Exist_Detail(Context context,String xReturnNo,String xItemCode,String xUnitCode,String xRTypeCode)
	{
		try	
    	{	
			cmdtext = " SELECT * FROM RefundDetail WHERE RefundNo = " + quote(xReturnNo);
			cmdtext = cmdtext + " AND ItemCode = " + quote(xItemCode) + " AND UnitCode = " + quote(xUnitCode) + " AND RTypeCode = " + quote(xRTypeCode); 
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();			
			if (cReturn.getCount()>0)
			{
				result = true;
			}
			else
			{
				result = false;
			}			
			cReturn.close();
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Exist_Detail)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Exist_Detail)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;
	}
	
	/**
	 * Same check as Exist_Detail, keyed on the invoice reference instead of the return type: item,
	 * unit and RefInvNo on the given return.
	 */
	public static Boolean Exist_Detail_InvoiceRef(Context context,String xReturnNo,String xItemCode,String xUnitCode,String xRefInvoice)
	{
		try	
    	{	
			cmdtext = " SELECT * FROM RefundDetail WHERE RefundNo = " + quote(xReturnNo);
			cmdtext = cmdtext + " AND ItemCode = " + quote(xItemCode) + " AND UnitCode = " + quote(xUnitCode) + " AND RefInvNo = " + quote(xRefInvoice); 
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();			
			if (cReturn.getCount()>0)
			{
				result = true;
			}
			else
			{
				result = false;
			}			
			cReturn.close();
    	}  
		catch (Exception ex) 
    	{
			result = false;
    		Function.Msg(context,"ERROR","Return.Exist_Detail_InvoiceRef : "+ex.toString());
           	Log.e("ERROR","Return.Exist_Detail_InvoiceRef : "+ex.toString());
           	ex.printStackTrace();
    	}		
		return result;
	}
	
	/**
	 * Totals Amount over the return's lines. The inner join with Item drops lines whose ItemCode
	 * has no Item row, so the total can be smaller than Get_NetAmount_For_DiscPer, which sums
	 * without the join.
	 */
	public static Double Get_DetailAmount(Context context,String xReturnNo)
	{
		Double detailamount = 0.0;
		
		try
		{
			cmdtext = " SELECT SUM(D.Amount) AS SumOfAmount ";
			cmdtext = cmdtext + " FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode ";
			cmdtext = cmdtext + " WHERE D.RefundNo = " + quote(xReturnNo);
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						detailamount = cReturn.getDouble(cReturn.getColumnIndex("SumOfAmount"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
		}  
		catch (Exception ex) 
    	{
			detailamount = 0.0;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Get_DetailAmount)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Get_DetailAmount)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}
		
		return detailamount;
	}
	
	/**
	 * Base for the header percent discount: the plain sum of the line Amounts, so lines of 100 and
	 * 50 give 150. SUM over no lines returns a single NULL row.
	 */
	public static Double Get_NetAmount_For_DiscPer(Context context,String xReturnNo)
	{
		Double sumAmount = 0.0;
		
		try
		{
			cmdtext = " SELECT SUM(Amount) AS SUMAmount FROM RefundDetail WHERE RefundNo = " + quote(xReturnNo);
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						sumAmount = cReturn.getDouble(cReturn.getColumnIndex("SUMAmount"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
		}  
		catch (Exception ex) 
    	{
			sumAmount = 0.0;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Get_NetAmount_For_DiscPer)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Get_NetAmount_For_DiscPer)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}
		
		return sumAmount;
	}
	
	/**
	 * Base for the baht discount: each line's Amount less its percent share. Lines of 100 with
	 * AvgDiscPerAmt 10 and 50 with 5 give 90 + 45 = 135. A NULL AvgDiscPerAmt makes that line's
	 * difference NULL, and SUM skips it.
	 */
	public static Double Get_NetAmount_For_DiscBaht(Context context,String xReturnNo)
	{
		Double sumAmount = 0.0;
		
		try
		{
			cmdtext = " SELECT SUM(Amount - AvgDiscPerAmt) AS SUMAmount FROM RefundDetail WHERE RefundNo = " + quote(xReturnNo);
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						sumAmount = cReturn.getDouble(cReturn.getColumnIndex("SUMAmount"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
		}  
		catch (Exception ex) 
    	{
			sumAmount = 0.0;
    		Function.Msg(context,"ERROR","ERROR IN CODE(Get_NetAmount_For_DiscBaht)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Get_NetAmount_For_DiscBaht)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}
		
		return sumAmount;
	}
	
	/**
	 * Lists each return date once, in descending RefundDate order. The date doubles as the _id
	 * column that Android's CursorAdapter needs, and the caller closes the cursor.
	 */
	public static Cursor Select_ReturnDate(Context context)
	{
		Cursor cHeader = null;
		
		try	
    	{	
			cmdtext = " SELECT DISTINCT RefundDate AS _id, RefundDate FROM RefundHeader ORDER BY RefundDate DESC";				
			cHeader = DBAdapter.ExecuteQuery(cmdtext);			
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_ReturnDate)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_ReturnDate)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return cHeader;
	}
	
	/**
	 * Same date list, limited to returns of one customer.
	 */
	public static Cursor Select_ReturnDate(Context context,String xCustNo)
	{
		Cursor cHeader = null;
		
		try	
    	{	
			cmdtext = " SELECT DISTINCT RefundDate AS _id, RefundDate FROM RefundHeader WHERE CustNo = " + quote(xCustNo) + " ORDER BY RefundDate DESC";				
			cHeader = DBAdapter.ExecuteQuery(cmdtext);			
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_ReturnDate)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_ReturnDate)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return cHeader;
	}
	
	/**
	 * Lists the returns of one date with the customer's name. The inner join leaves out returns
	 * whose CustNo has no Customer row. Within the date, rows come newest RefundTime first; the
	 * repeated RefundDate key does not change the order.
	 */
	public static Cursor Select_Header_List(Context context,String xReturnDate)
	{
		Cursor cHeader = null;
		
		try	
    	{		
    		cmdtext = " SELECT H.RefundNo AS _id";
			cmdtext = cmdtext + ",H.RefundNo,H.RefundDate,H.NetTotal,H.CustNo,H.RefundStatus ";
			cmdtext = cmdtext + ",C.CustName ,H.SyncStatus ";
    		cmdtext = cmdtext + " FROM RefundHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo ";
			cmdtext = cmdtext + " WHERE H.RefundDate = " + quote(xReturnDate);			
			cmdtext = cmdtext + " ORDER BY H.RefundDate DESC , H.RefundDate DESC,H.RefundTime DESC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);	
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_Header_List)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_Header_List)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return cHeader;
	}
	
	/**
	 * Same list, further limited to one customer.
	 */
	public static Cursor Select_Header_List(Context context,String xCustNo,String xReturnDate)
	{
		Cursor cHeader = null;		
		try	
    	{		
    		cmdtext = " SELECT H.RefundNo AS _id";
			cmdtext = cmdtext + ",H.RefundNo,H.RefundDate,H.NetTotal,H.CustNo,H.RefundStatus ";
			cmdtext = cmdtext + ",C.CustName ,H.SyncStatus ";
    		cmdtext = cmdtext + " FROM RefundHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo ";
			cmdtext = cmdtext + " WHERE H.CustNo = " + quote(xCustNo) + " AND H.RefundDate = " + quote(xReturnDate);
			cmdtext = cmdtext + " ORDER BY H.RefundDate DESC, H.RefundDate DESC,H.RefundTime DESC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);	
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_Header_List)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_Header_List)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return cHeader;
	}
	
	/**
	 * Lists a return's lines for display, joined with item, type and unit data and ordered by Seq.
	 * Lines whose item or type code is missing from Item or RefundType drop out of the inner
	 * joins.
	 */
	public static Cursor Select_Detail_List(Context context,String xReturnNo)
	{
		Cursor cDetail = null;
		try
		{
			cmdtext = " SELECT D.Seq AS _id, D.Seq AS RunSeq ,D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.RefundQty,D.UnitCode,D.UnitFactor ";
			// Shows the quantity as whole packs plus leftover units. RefundQty 25 with UnitFactor
			// 12 gives 25 % 12 = 1, so the text is 2.1 followed by the unit name; 24 gives just 2
			// and the name. A missing Unit row gives a NULL UnitName, and under SQLite's || rules
			// the whole text is then NULL.
			cmdtext ="  "+cmdtext + ",CASE WHEN (CAST((D.RefundQty % D.UnitFactor) AS INTEGER)) = 0 then (CAST((D.RefundQty / D.UnitFactor) AS INTEGER) || ' ' || Unit.UnitName) ELSE (CAST((D.RefundQty / D.UnitFactor) AS INTEGER) || '.' || (CAST((D.RefundQty % D.UnitFactor) AS INTEGER)) || ' ' || Unit.UnitName) end  AS RefundQtyCS ";
			cmdtext =  "  "+cmdtext + ",D.Price,D.Amount,D.VatAmount,D.NetAmount ,RT.RTypeDesc,RT.IsIncrement ";
			cmdtext =  "  "+cmdtext + ",Item.ItemDesc ,Unit.UnitName ";
			cmdtext =  "  "+cmdtext + " FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode ";
			cmdtext =  "  "+cmdtext + " INNER JOIN RefundType RT ON D.RTypeCode=RT.RTypeCode ";
			cmdtext =  "  "+cmdtext + " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode ";
			cmdtext =  "  "+cmdtext + " WHERE D.RefundNo = " + quote(xReturnNo) + " ORDER BY D.Seq,D.ItemCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);		
		}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_Detail_List)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_Detail_List)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return cDetail;
	}
		
	/**
	 * Same as Select_Detail_List, except RefundQtyCS shows only the whole-pack count. For 25 with
	 * factor 12 that is 2 and the unit name, and the leftover 1 is dropped.
	 */
	public static Cursor Select_Detail_List_Seq(Context context,String xReturnNo)
	{
		Cursor cDetail = null;
		try
		{
			cmdtext = " SELECT D.Seq AS _id, D.Seq AS RunSeq ,D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.RefundQty,D.UnitCode,D.UnitFactor ";
			cmdtext = cmdtext + ",(CAST((D.RefundQty / D.UnitFactor) AS INTEGER) || ' ' || Unit.UnitName) AS RefundQtyCS ";
			cmdtext = cmdtext + ",D.Price,D.Amount,D.VatAmount,D.NetAmount ,RT.RTypeDesc,RT.IsIncrement ";
			cmdtext = cmdtext + ",Item.ItemDesc ,Unit.UnitName ";
			cmdtext = cmdtext + " FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode ";
			cmdtext = cmdtext + " INNER JOIN RefundType RT ON D.RTypeCode=RT.RTypeCode ";
			cmdtext = cmdtext + " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode ";
			cmdtext = cmdtext + " WHERE D.RefundNo = " + quote(xReturnNo) + " ORDER BY D.Seq,D.ItemCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);		
		}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_Detail_List)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_Detail_List)(Return): "+e.toString());
           	e.printStackTrace();
    	}		
		return cDetail;
	}
	
	/**
	 * Unions a placeholder row, code '-2' with text --Select Type--, with every RefundType row, so
	 * a picker built on the cursor can recognise the no-choice entry by its code. The ORDER BY
	 * applies to the whole union, and UNION drops exact duplicate rows.
	 */
	public static Cursor Select_ReturnType(Context context)
	{
		Cursor cReturn = null;
		
		try	
    	{	
			cmdtext = " SELECT '-2' AS _id, '-2' as RTypeCode, '--Select Type--' AS RTypeDesc, 0 AS IsIncrement UNION ";
			cmdtext = cmdtext + "SELECT RTypeCode as _id, RTypeCode,RTypeDesc,IsIncrement FROM RefundType ORDER BY RTypeCode";
			
			cReturn = DBAdapter.ExecuteQuery(cmdtext);
    	}  
		catch (Exception e) 
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_ReturnType)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_ReturnType)(Return): "+e.toString());
           	e.printStackTrace();
    	}			
		return cReturn;
	}
	
	/**
	 * Gives each line's Amount and its item's VatStatus in key order. It reads the same plain
	 * Amount that Get_NetAmount_For_DiscPer totals, but this query inner-joins Item, so a line
	 * without an Item row is in that total yet absent here.
	 */
	public static Cursor Select_Detail_For_DiscPer(Context context,String xReturnNo)
	{
		Cursor cDetail = null;
		
		try
		{
			cmdtext = " SELECT D.RefundNo,D.Seq,D.ItemCode ,D.Amount ,Item.VatStatus";
			cmdtext = cmdtext + " FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode";
			cmdtext = cmdtext + " WHERE D.RefundNo = " + quote(xReturnNo);
			cmdtext = cmdtext + " ORDER BY D.RefundNo,D.Seq,D.ItemCode";
			
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex) 
    	{    		
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_Detail_For_DiscPer)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_Detail_For_DiscPer)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}
		return cDetail;
	}
	
	/**
	 * A failed lookup is reported and yields false, so the caller cannot tell an error from having
	 * no return.
	 */
	public static boolean HasReturn(Context context,String iPaymentNo)
	{
		boolean Result = false;
		
		try	
    	{
			// True when DBAdapter.HasReturn gives at least one row for the payment number.
			Cursor cHasReturn  =	DBAdapter.HasReturn(iPaymentNo);
			cHasReturn.moveToFirst();
			
			if(cHasReturn.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
			cHasReturn.close();
    	}  
		catch (Exception e) 
    	{
			Result = false;
    		Function.Msg(context,"ERROR","ERROR IN CODE(HasReturn)(Return): "+e.toString());
           	Log.e("ERROR","ERROR IN CODE(HasReturn)(Return): "+e.toString());
           	e.printStackTrace();
    	}
		
		return Result;
	}
	
	/**
	 * Same shape as Select_Detail_For_DiscPer, but the column named Amount holds Amount less
	 * AvgDiscPerAmt. That is the base Get_NetAmount_For_DiscBaht totals, so code that reads column
	 * Amount gets the after-percent value.
	 */
	public static Cursor Select_Detail_For_DiscBaht(Context context,String xReturnNo)
	{
		Cursor cDetail = null;
		
		try
		{
			cmdtext = " SELECT D.RefundNo,D.Seq,D.ItemCode ,(D.Amount-AvgDiscPerAmt) AS Amount ,Item.VatStatus ";
			cmdtext = cmdtext + " FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
			cmdtext = cmdtext + " WHERE D.RefundNo = " + quote(xReturnNo) + " ";
			cmdtext = cmdtext + " ORDER BY D.RefundNo,D.Seq,D.ItemCode ";
			
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex) 
    	{    		
    		Function.Msg(context,"ERROR","ERROR IN CODE(Select_Detail_For_DiscBaht)(Return): "+ex.toString());
           	Log.e("ERROR","ERROR IN CODE(Select_Detail_For_DiscBaht)(Return): "+ex.toString());
           	ex.printStackTrace();
    	}
		
		return cDetail;
	}
	
	/**
	 * Sums the lines' VAT after rounding each line to two decimals. Two lines of 1.234 give 1.23 +
	 * 1.23 = 2.46, where rounding the sum would give 2.47. Errors are swallowed with no message or
	 * log and give 0.0.
	 */
	public static Double Get_VatAmount_AX(Context context,String xReturnNo)
	{
		Double SumVatAmount = 0.0;
		
		try
		{
			cmdtext = " SELECT SUM(ROUND(D.VatAmount,2)) AS SumOfVatAmount ";
			cmdtext = cmdtext + " FROM RefundDetail D INNER JOIN Item ON D.ItemCode=Item.ItemCode ";
			cmdtext = cmdtext + " WHERE D.RefundNo = " + quote(xReturnNo);
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						SumVatAmount = cReturn.getDouble(cReturn.getColumnIndex("SumOfVatAmount"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
		}  
		catch (Exception e) 
    	{
			SumVatAmount = 0.0;
    	}
		
		return SumVatAmount;
	}
	
	/**
	 * Totals the returned quantity of one item over returns dated from iFromDate to iToDate, both
	 * ends included by BETWEEN, and skips returns with status C. The filters sit in the join's ON
	 * clause, which for an inner join filters the same as a WHERE clause.
	 */
	public static int Get_ReturnQty(Context context,String iItemCode,String iFromDate,String iToDate)
	{
		int RefundQty = 0;
		
		try
		{
			cmdtext = " SELECT SUM(D.RefundQty) AS RefundQty ";
			cmdtext = cmdtext + " FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo ";
			cmdtext = cmdtext + " AND D.ItemCode = " + quote(iItemCode);
			cmdtext = cmdtext + " AND H.RefundDate BETWEEN " + quote(iFromDate) + " AND " + quote(iToDate) ;
			// The test <> 'C' also drops headers whose RefundStatus is NULL, since that comparison
			// is never true.
			cmdtext = cmdtext + " AND H.RefundStatus <> 'C'";
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						RefundQty = cReturn.getInt(cReturn.getColumnIndex("RefundQty"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
		}  
		catch (Exception e) 
    	{
			// Any error yields 0 with no message or log.
			RefundQty = 0;
    	}
		
		return RefundQty;
	}
	
	/**
	 * Same item, date and status filters as Get_ReturnQty, summing the lines' NetAmount instead,
	 * and errors likewise give 0.0 silently.
	 */
	public static Double Get_ReturnNetAmount(Context context,String iItemCode,String iFromDate,String iToDate)
	{
		Double SumVatAmount = 0.0;
		
		try
		{
			cmdtext = " SELECT SUM(D.NetAmount) AS NetAmount ";
			cmdtext = cmdtext + " FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo ";
			cmdtext = cmdtext + " AND D.ItemCode = " + quote(iItemCode);
			cmdtext = cmdtext + " AND H.RefundDate BETWEEN " + quote(iFromDate) + " AND " + quote(iToDate) ;
			cmdtext = cmdtext + " AND H.RefundStatus <> 'C'";
			
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			
			if (cReturn.getCount()>0)
			{
				if (cReturn.moveToFirst())
				{
					do
					{
						SumVatAmount = cReturn.getDouble(cReturn.getColumnIndex("NetAmount"));
					}while (cReturn.moveToNext());	
				}
			}
			cReturn.close();
		}  
		catch (Exception e) 
    	{
			SumVatAmount = 0.0;
    	}
		
		return SumVatAmount;
	}

	/**
	 * Lists the customer's non-free order lines of one item whose OrderQty is at least xQty, on
	 * orders with status R or P, sorted by order number.
	 */
	public static Cursor Select_Invoice_Item_List(Context context,String xSalesNo,String xCustNo,String xItemCode,Integer xQty)
	{
		Cursor cDetail = null;
		
		try
		{
			cmdtext = " SELECT H.OrderNo AS _id, H.OrderNo, H.OrderDate ,D.ItemCode,D.OrderQty,D.NetAmount ";
			cmdtext = cmdtext + " ,(D.OrderQty / D.UnitFactor) || ' ' || Unit.UnitName AS Quantity ,Unit.UnitName ";
			// myAvgBillDisc adds the four averaged discount shares, and myNet subtracts that sum
			// from NetAmount. NetAmount 100 with shares 2, 1, 3 and 4 gives 10 and 90.
			cmdtext = cmdtext + " ,(AvgCustDisc + AvgShopTypeDisc + AvgDiscPer + AvgDiscBaht) AS myAvgBillDisc ";
			cmdtext = cmdtext + " ,(NetAmount - (AvgCustDisc + AvgShopTypeDisc + AvgDiscPer + AvgDiscBaht)) AS myNet " ;
			cmdtext = cmdtext + " FROM OrderHeader H INNER JOIN OrderDetail D ON H.OrderNo = D.OrderNo ";
			cmdtext = cmdtext + " AND H.CustNo = " + quote(xCustNo);
			cmdtext = cmdtext + " AND D.ItemCode = " + quote(xItemCode);
			cmdtext = cmdtext + " AND D.OrderQty >= " + xQty + " AND D.IsFree = 0"; 
			// Unit is inner-joined, so order lines without a Unit row are left out. The
			// OrderStatus test in WHERE applies after all the joins.
			cmdtext = cmdtext + " INNER JOIN Unit ON D.UnitCode = Unit.UnitCode where OrderStatus IN ('R','P')";
			cmdtext = cmdtext + " ORDER BY H.OrderNo";
			// The SQL text is written to the info log before it runs, as in the other invoice
			// queries below.
			Log.i("BB", ""+cmdtext);
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex) 
    	{    		
    		Function.Msg(context,"ERROR","Return.Select_Invoice_Item_List : "+ex.toString());
           	Log.e("ERROR","Return.Select_Invoice_Item_List : "+ex.toString());
           	ex.printStackTrace();
    	}
		
		return cDetail;
	}
	
	/**
	 * Lists one salesman's orders for one customer that have status R, or status P with SyncStatus
	 * other than '0'. Orders already named as InvNumber by a return header of that customer with
	 * status P or R are excluded.
	 */
	public static Cursor Select_Invoice_List_ReturnAll(Context context,String xSalesNo,String xCustNo)
	{
		Cursor cHeader = null;
		try
		{
			cmdtext = " SELECT H.OrderNo AS _id, H.OrderNo, H.OrderDate, H.NetTotal ,H.TotalBeforeDisc ";
			// DiscountHeader adds the four header discounts, so 5 + 3 + 10 + 2 gives 20, shown
			// beside TotalBeforeDisc and NetTotal.
			cmdtext = cmdtext + " ,(H.ShopTypeDisc + H.CustDisc + H.DiscPerAmt + H.DiscBaht) AS DiscountHeader ";
			cmdtext = cmdtext + " FROM OrderHeader H WHERE (OrderStatus ='R' OR (OrderStatus ='P' AND SyncStatus <> '0')) ";
			cmdtext = cmdtext + " AND H.SalesNo = " + quote(xSalesNo);
			cmdtext = cmdtext + " AND H.CustNo = " + quote(xCustNo);
			cmdtext = cmdtext + " AND H.OrderNo NOT IN ( ";
			// InvNumber <> '' keeps empty and NULL numbers out of the subquery. A NULL in a NOT IN
			// list would make the test unknown for every order and exclude them all.
			cmdtext = cmdtext + " SELECT InvNumber FROM RefundHeader WHERE InvNumber <> '' AND RefundStatus IN ('P','R') ";
			cmdtext = cmdtext + " AND CustNo = " + quote(xCustNo) + " ) ";
			cmdtext = cmdtext + " ORDER BY H.OrderNo DESC";
			Log.i("BB", ""+cmdtext);
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex) 
    	{
    		Function.Msg(context,"ERROR","Return.Select_Invoice_List : "+ex.toString());
           	Log.e("ERROR","Return.Select_Invoice_List : "+ex.toString());
           	ex.printStackTrace();
    	}
		return cHeader;
	}
	
	/**
	 * Like Select_Invoice_List_ReturnAll, but limited to orders dated RBS.CurrentDate with status
	 * R or P. It has no SyncStatus test and does not exclude orders a return already references.
	 */
	public static Cursor Select_Invoice_List_Return(Context context,String xSalesNo,String xCustNo)
	{
		Cursor cHeader = null;
		
		try
		{
			cmdtext = " SELECT H.OrderNo AS _id, H.OrderNo, H.OrderDate, H.NetTotal ,H.TotalBeforeDisc ";
			cmdtext = cmdtext + " ,(H.ShopTypeDisc + H.CustDisc + H.DiscPerAmt + H.DiscBaht) AS DiscountHeader ";
			cmdtext = cmdtext + " FROM OrderHeader H WHERE H.OrderStatus IN ('R','P') ";
			cmdtext = cmdtext + " AND H.SalesNo = " + quote(xSalesNo);
			cmdtext = cmdtext + " AND H.CustNo = " + quote(xCustNo);
			cmdtext = cmdtext + " AND H.OrderDate = " + quote(RBS.CurrentDate);
			cmdtext = cmdtext + " ORDER BY H.OrderNo DESC";
			Log.i("BB", ""+cmdtext);
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex) 
    	{
    		Function.Msg(context,"ERROR","Return.Select_Invoice_List : "+ex.toString());
           	Log.e("ERROR","Return.Select_Invoice_List : "+ex.toString());
           	ex.printStackTrace();
    	}
		
		return cHeader;
	}
	
	/**
	 * Returns the full OrderHeader row for one order. RTRIM is applied only to the column, so an
	 * argument with trailing spaces matches nothing.
	 */
	public static Cursor Select_Invoice_Header(Context context,String xOrderNo)
	{
		Cursor cHeader = null;
		
		try
		{
			cmdtext =  " SELECT OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo ";
			cmdtext = cmdtext + ",VatType ,VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc ";
			cmdtext = cmdtext + ",VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal ";
			cmdtext = cmdtext + ",OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint ";
			cmdtext = cmdtext + ",DirectShip,TotalCoupon ";
			cmdtext = cmdtext + ",SyncStatus ";
			cmdtext = cmdtext + " FROM OrderHeader ";
			cmdtext = cmdtext + " WHERE RTRIM(OrderNo) = " + quote(xOrderNo);
			Log.i("BB", ""+cmdtext);
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex)
		{
			Function.Msg(context,"ERROR","Return.Select_Invoice_Header : "+ex.toString());
           	Log.e("ERROR","Return.Select_Invoice_Header : "+ex.toString());
           	ex.printStackTrace();
		}
		
		return cHeader;
	}
	
	/**
	 * Returns every line of an order with the item description and unit name, ordered by IsFree,
	 * then GLAccount, Seq and ItemCode. Lines without an Item row are dropped, and a missing Unit
	 * row only leaves UnitName NULL.
	 */
	public static Cursor Select_Invoice_Detail(Context context,String xOrderNo)
	{
		Cursor cDetail = null;
		
		try
		{
			cmdtext =  " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor ";
			cmdtext = cmdtext + ",D.Cost,D.Price,D.Amount,D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht ";
			cmdtext = cmdtext + ",D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht ";
			cmdtext = cmdtext + ",D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount ";
			cmdtext = cmdtext + ",D.FreeBy,D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree ";
			cmdtext = cmdtext + ",D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount,D.OrderType ";
			cmdtext = cmdtext + ",D.PointByPromType,D.PointByPromNo,D.PointByPromCode ";
			cmdtext = cmdtext + ",D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht ";
			cmdtext = cmdtext + ",D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht ";
			cmdtext = cmdtext + ",Item.ItemDesc ,Unit.UnitName ";
			cmdtext = cmdtext + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
			cmdtext = cmdtext + " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode ";
			cmdtext = cmdtext + " WHERE D.OrderNo = " + quote(xOrderNo);
			cmdtext = cmdtext + " ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
			Log.i("BB", ""+cmdtext);
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception ex)
		{
			Function.Msg(context,"ERROR","Return.Select_Invoice_Detail : "+ex.toString());
           	Log.e("ERROR","Return.Select_Invoice_Detail : "+ex.toString());
           	ex.printStackTrace();
		}
		
		return cDetail;
	}
}
