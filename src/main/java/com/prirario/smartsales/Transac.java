package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Queries and status update for pending stock-moving documents in Transac_Header and
 * Transac_Detail.
 */
public class Transac {
	
	//// TRANSFER STATUS
	
	public static String TransStatus;
	
	public static String TransNo;
	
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
	 * Returns the distinct item codes on pending documents (types 1, 2, 5, 7 with status 'N'), or
	 * null if the query throws. The inner join on Item drops detail lines whose item is not in the
	 * Item table.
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
	 * Quantities for one item, summed per TransacType and RTypeCode, so each combination appears
	 * once. Returns null if the query throws.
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
            // The type and status filters must match Select_Transfer_Item and
            // Update_Transfer_Status. Otherwise documents get counted without being marked, or
            // marked without being counted.
            cmdtext = cmdtext + " WHERE h.TransacType IN ('1','2','5','7')"			;		
            cmdtext = cmdtext + " AND h.DocStatus IN ('N')"			;		
            // single quotes are doubled so the item code stays an SQL literal
            cmdtext = cmdtext + " AND d.ItemCode = '" + String.valueOf(xItemCode).replace("'", "''") + "'"			;		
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
        
	/**
	 * Sets every pending header of types 1, 2, 5, 7 to the given status, not only those whose
	 * items were processed. Headers whose lines had no Item match are marked too.
	 */
	public static boolean Update_Transfer_Status(Context context, String xTransferStatus)
	    {
		///// Update Transac_Header
		
		String lastmodified = RBS.LastModifiled(context);
		
		try
		{
			
			ContentValues cvHeader = new ContentValues();
			
			cvHeader.put("DocStatus", xTransferStatus);          
			cvHeader.put("last_modified", lastmodified);          
			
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
	
}
