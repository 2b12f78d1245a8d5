/*
 * Reads and writes the transaction tables for van transfers. The two Select methods return cursors
 * over open transfer documents, those of types "1", "2", "5" and "7" with DocStatus "N". The first
 * gives the distinct items, the second gives each item's quantities summed by type and return
 * type. Update_Transfer_Status then moves all those documents to a new status. End_Trip_Transfer
 * writes a finished return document from the van's BFQty values, and Get_DocDate looks up one
 * document's date. The query text and last outcome live in the shared static fields cmdtext and
 * result, so two calls running at once would overwrite each other's values.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Transac {
	
	//// TRANSFER STATUS
	
	public static String TransStatus;
	
	public static String TransNo;
	
	/**
	 * All fields are static, so the header is one shared set of values for the whole process.
	 */
	public static class Transfer_HEADER
	{
		
		public static Boolean IsRecord = false;
		public static String TranNo = "";
		public static String TranDate = "";
		public static String ReqNo = "";
		public static String ReqDate = "";
		public static String SalesNo = "";
		public static String VanNo = "";
		public static String TranStatus = "";
		public static String SyncStatus = "";
	}
		
	/**
	 * Like the header, a single shared set of static fields rather than one object per line.
	 */
	public static class Transfer_DETAIL
	{
		
		public static Boolean IsRecord = false;
		public static String TranNo = "";
		public static Short Seq;
		public static String ItemCode = "";
		public static Integer RequestQty;
		public static Integer TranQty;
		public static Integer PackSize;
		public static String ReqUnitCode = "";
		public static Double ReqUnitFactor;
		public static String TranUnitCode = "";
		public static Double TranUnitFactor;
		public static String TranNote = "";
	}
	
	/////////////////// Initial Varible //////////////////////////
	private static String cmdtext;
	private static Boolean result;
	
	
	/**
	 * The caller owns the returned cursor and must close it; it is null when building or running
	 * the query throws.
	 */
	public static Cursor Select_Transfer_Item(Context context)
	{
  	    
		Cursor cDetail = null;
		
		try
		{		
			
		    //// Find Transfer Item
			
			cmdtext = " SELECT DISTINCT d.ItemCode"; 
            cmdtext = cmdtext + " FROM Transac_Header h"			;		  
            cmdtext = cmdtext + " INNER JOIN Transac_Detail d ON h.DocNo = d.DocNo AND h.TransacType = d.TransacType"			;		                              		                 
            // The inner join with Item drops lines whose item code is not in the Item table.
            cmdtext = cmdtext + " INNER JOIN Item ON d.ItemCode = Item.ItemCode"			;		     
            cmdtext = cmdtext + " WHERE h.TransacType IN ('1','2','5','7')"			;		
            cmdtext = cmdtext + " AND h.DocStatus IN ('N')"			;		
            cmdtext = cmdtext + " ORDER BY d.ItemCode"			;		
		   	cDetail = DBAdapter.ExecuteQuery(cmdtext);
		   	
		}
		catch(Exception ex)
		{
		RBS.MessageBox(context, "ERROR", "Transac.Select_Transfer_Item : " + ex.toString());
		Log.e("ERROR", "Transac.Select_Transfer_Item : " + ex.toString());
		ex.printStackTrace();
			
		}
		
		return cDetail;
	}
	
	/**
	 * Meant to be called for each item from Select_Transfer_Item, with the same document filter;
	 * the caller closes the cursor, which is null on error.
	 */
	public static Cursor Select_Transfer_Detail(Context context, String xItemCode)
	{
  	    
		Cursor cDetail = null;
		
		try
		{
			
		    //// Find Transfer Detail
			
			cmdtext = " SELECT h.TransacType, d.ItemCode, SUM(d.Qty) AS SUMQty, d.RTypeCode";
            cmdtext = cmdtext + " FROM Transac_Header h"			;		  
            cmdtext = cmdtext + " INNER JOIN Transac_Detail d ON h.DocNo = d.DocNo AND h.TransacType = d.TransacType"			;		                              		                 
            cmdtext = cmdtext + " INNER JOIN Item ON d.ItemCode = Item.ItemCode"			;		     
            cmdtext = cmdtext + " WHERE h.TransacType IN ('1','2','5','7')"			;		
            cmdtext = cmdtext + " AND h.DocStatus IN ('N')"			;		
            // single quotes are doubled so the item code stays an SQL literal
            cmdtext = cmdtext + " AND d.ItemCode = '" + String.valueOf(xItemCode).replace("'", "''") + "'"			;		
            // Grouping merges lines into one row per type and return type. Two type "1" lines of 3
            // and 4 for the same item come back as one row with SUMQty 7, while "B" and other
            // returns of the same type stay separate rows.
            cmdtext = cmdtext + " GROUP BY h.TransacType, d.ItemCode, d.RTypeCode"			;		
            cmdtext = cmdtext + " ORDER BY h.TransacType, d.ItemCode"			;		
		   	cDetail = DBAdapter.ExecuteQuery(cmdtext);
		   	
		}
		catch(Exception ex)
		{
		RBS.MessageBox(context, "ERROR", "Transac.Select_Transfer_Detail : " + ex.toString());
		Log.e("ERROR", "Transac.Select_Transfer_Detail : " + ex.toString());
		ex.printStackTrace();
			
		}
		
		return cDetail;
	}
        
	public static boolean Update_Transfer_Status(Context context, String xTransferStatus)
	    {
		///// Update Transac_Header
		
		String lastmodified = RBS.LastModifiled(context);
		
		try
		{
			
			ContentValues cvHeader = new ContentValues();
			
			cvHeader.put("DocStatus", xTransferStatus);          
			cvHeader.put("last_modified", lastmodified);          
			
			// The filter matches the Select methods, so the documents whose stock was read are the
			// ones changed here; any new "N" document of these types written in between is changed
			// too.
			String xWhereClause = " TransacType IN ('1','2','5','7') AND DocStatus = 'N'";						
			
			result = DBAdapter.ExecuteNonQuery_Update(context, "Transac_Header", xWhereClause, cvHeader);
			
		}
		catch(Exception e)
		{
			RBS.MessageBox(context, "ERROR", "Transac.Update_Transfer_Status : " + e.toString());
		    Log.e("ERROR", "Transac.Update_Transfer_Status : " + e.toString());
		    e.printStackTrace();
		    result = false;
		}

		return result;
	}
	
	/**
	 * Books the end of the trip as a finished return to the warehouse (type "2"): one line per
	 * item of the van with the quantity StockOnVan.End_Trip kept as BFQty, in pieces. Nothing is
	 * written when the van holds nothing.
	 */
	public static boolean End_Trip_Transfer(Context context)
	{
		String lastmodified = RBS.LastModifiled(context);
		Cursor cStock = null;
		try
		{
			cStock = SQLiteDB.Database().rawQuery(" SELECT ItemCode, PackSize, BFQty FROM StockOnVan WHERE VanNo = ? AND IFNULL(BFQty,0) > 0 ORDER BY ItemCode",
					new String[]{String.valueOf(Sales.VanNo)});
			// When the van holds nothing, no document is written and the method reports success;
			// the finally still closes the cursor.
			if (!cStock.moveToFirst()) return true;

			// The document number is "ET" followed by the timestamp with its underscores removed.
			String DocNo = "ET" + RBS.TimeStamp().replace("_", "");
			ContentValues cvHeader = new ContentValues();
			cvHeader.put("DocNo", DocNo);
			cvHeader.put("TransacType", "2");
			cvHeader.put("DocDate", RBS.CurrentDate);
			// Only the first five characters of the current time are stored.
			cvHeader.put("DocTime", RBS.CurrentTime_HHmmss().substring(0, 5));
			cvHeader.put("SalesNo", Sales.SalesNo);
			cvHeader.put("FromVanNo", Sales.VanNo);
			// FromVanNo holds the van and VanNo the warehouse code, so the goods go from the van
			// to the warehouse.
			cvHeader.put("VanNo", Sales.WhsCode);
			// Written as "F" rather than "N", so Select_Transfer_Item and Update_Transfer_Status
			// do not pick it up again.
			cvHeader.put("DocStatus", "F");
			cvHeader.put("Note", "End Trip");
			cvHeader.put("CompanyID", Sales.CompanyID);
			cvHeader.put("BranchCode", Sales.BranchCode);
			cvHeader.put("last_modified", lastmodified);
			result = SQLiteDB.ExecuteNonQuery_Insert(context, "Transac_Header", cvHeader);

			int Seq = 0;
			do
			{
				Seq = Seq + 1;
				ContentValues cvDetail = new ContentValues();
				cvDetail.put("DocNo", DocNo);
				cvDetail.put("TransacType", "2");
				cvDetail.put("Seq", Seq);
				cvDetail.put("ItemCode", cStock.getString(0));
				cvDetail.put("IsFree", 0);
				cvDetail.put("PackSize", cStock.getInt(1));
				cvDetail.put("Qty", cStock.getInt(2));
				// UnitFactor 1 with Qty equal to BFQty records the quantity in single pieces.
				cvDetail.put("UnitFactor", 1);
				cvDetail.put("RTypeCode", "");
				cvDetail.put("last_modified", lastmodified);
				// The insert runs before result is checked, so each remaining line is still
				// written after a failure, and a single failure leaves result false.
				result = SQLiteDB.ExecuteNonQuery_Insert(context, "Transac_Detail", cvDetail) && result;
			}
			while (cStock.moveToNext());
		}
		catch(Exception e)
		{
			RBS.MessageBox(context, "ERROR", "Transac.End_Trip_Transfer : " + e.toString());
			Log.e("ERROR", "Transac.End_Trip_Transfer : " + e.toString());
			e.printStackTrace();
			result = false;
		}
		finally
		{
			if (cStock != null) cStock.close();
		}
		return result;
	}

	/**
	 * The date of the transaction document, or "".
	 */
	public static String Get_DocDate(String xDocNo)
	{
		String DocDate = "";
		Cursor c = null;
		try
		{
			c = SQLiteDB.Database().rawQuery(" SELECT DocDate FROM Transac_Header WHERE DocNo = ?", new String[]{String.valueOf(xDocNo)});
			// A missing document or a NULL date gives "".
			if (c.moveToFirst() && !c.isNull(0)) DocDate = c.getString(0);
		}
		catch(Exception e)
		{
			// Errors are only logged, with no message box, and the method returns "".
			Log.e("ERROR", "Transac.Get_DocDate : " + e.toString());
		}
		finally
		{
			if (c != null) c.close();
		}
		return DocDate;
	}

}
