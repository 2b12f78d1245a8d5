/*
 * Applies transfer documents to the van stock, one item at a time, through StockOnVan's shared
 * record: load an item with Get_StockOnVan, change its quantities, save it. Reduce_Stock_Transfer
 * handles all open documents at once, grouped by item, and then marks them "B".
 * Update_Stock_Transfer handles the lines of one received document and marks it "F". The two
 * methods apply each of the four document types with opposite signs. Both return the shared result
 * field, which is false if any save or status update reported failure.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class TransferBL {
	
	public static Boolean result;
	
	public static Boolean Reduce_Stock_Transfer(Context context)
	{
		//// Reduce_Stock_Transfer ////		
		//// -Find item Transfer 
		//// -Find detail Transfer
		//// -Update Stock
		//// -Update sql, now.
		
		Log.d("BB", "Reduce_Stock_Transfer");
		
	    try
	    {
	    	
	    	//// Find item Transfer
			result = true;
			Cursor cItem = Transac.Select_Transfer_Item(context);
			// The status update after the loop runs only when there are open items; otherwise
			// result stays true and nothing is written.
			if (cItem.getCount() > 0){
				if (cItem.moveToFirst()) {
	    		do {
		    	 
		    		String ItemCode = cItem.getString(cItem.getColumnIndex("ItemCode"));
		    		
		    		//// Find detail Transfer
		    		Cursor cDetail = Transac.Select_Transfer_Detail(context, ItemCode);
					if (cDetail.getCount() > 0){
						// The stock record is loaded once per item, so all detail rows for the
						// item apply to the same record, which is saved once.
						if (cDetail.moveToFirst()) {
							
							//// Check Stock
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, ItemCode);
							
							String TransacType;
							Integer Qty;
							String RTypeCode;
				    		do {
				    			TransacType = cDetail.getString(cDetail.getColumnIndex("TransacType"));
				    			Qty = cDetail.getInt(cDetail.getColumnIndex("SUMQty"));
				    			RTypeCode = cDetail.getString(cDetail.getColumnIndex("RTypeCode"));
				    			
				    			//// Reduce Stock
				    			switch (TransacType) {
								// Types "1" and "7" take from on-hand, "2" adds and "5" takes off,
								// on DamageQty for return type "B". Starting from on-hand 10, a
								// type "1" sum of 3 and a type "2" non-"B" sum of 1 leave 8.
								case "1":	    									    		
				        			StockOnVan.StockOnVanRecord.OnhandQty -= Qty;
									break;
								case "2":
									if (RTypeCode.equals("B"))
					        			StockOnVan.StockOnVanRecord.DamageQty += Qty;
									else
					        			StockOnVan.StockOnVanRecord.OnhandQty += Qty;
									break;
								case "5":
									if (RTypeCode.equals("B"))
										StockOnVan.StockOnVanRecord.DamageQty -= Qty;
									else
										StockOnVan.StockOnVanRecord.OnhandQty -= Qty;
									break;
								case "7":
				        			StockOnVan.StockOnVanRecord.OnhandQty -= Qty;
			    					break;
								}
				    			
				               } while (cDetail.moveToNext());
								
				    		//// Update Master File.
				    		
				    		result = DBAdapter.Save_StockOnVan(context) && result;
							
							// Logs only the values of the last detail row read for the item.
							Log.d("BB", "Update Stock : " + ItemCode + " : " + TransacType + " : " + Qty + " : " + RTypeCode);
				            }
						}
		    		
						if (cDetail != null) cDetail.close();
		    		
				         } while (cItem.moveToNext());
						
						//// Update now.
						result = Transac.Update_Transfer_Status(context, "B") && result;		
				 }
			}
							
			if (cItem != null) cItem.close();
			
	    }
		catch(Exception ex)
		{
			result = false;
			RBS.MessageBox(context, "ERROR", "TransferBL.Update_Stock_Transfer : " + ex.toString());
		    Log.e("ERROR", "TransferBL.Update_Stock_Transfer : " + ex.toString());
		    ex.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Puts the lines of the received transfer xTransNo into the van stock and marks it "F". Types
	 * "1" and "7" add to on-hand, "2" takes off and "5" adds, on DamageQty when RTypeCode is "B",
	 * otherwise on on-hand; other types leave stock as it is.
	 */
	public static Boolean Update_Stock_Transfer(Context context, String xTransNo)
	{
		Cursor cDetail = null;
		try
		{
			result = true;
			cDetail = DBAdapter.getTransDetail(xTransNo);
			if (cDetail.moveToFirst()) {
				do {
					String ItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
					String TransacType = cDetail.getString(cDetail.getColumnIndex("TransacType"));
					String RTypeCode = cDetail.getString(cDetail.getColumnIndex("RTypeCode"));
					Integer Qty = cDetail.getInt(cDetail.getColumnIndex("Qty"));
					// The record is reloaded for each line, so two lines for the same item see
					// each other's saved change. For an item with no row, the first save inserts
					// it and the next one updates it.
					StockOnVan.Get_StockOnVan(context, Sales.VanNo, ItemCode);
					switch (TransacType) {
					case "1":
					case "7":
						StockOnVan.StockOnVanRecord.OnhandQty += Qty;
						break;
					case "2":
						// "B".equals treats a NULL return type as a normal return to on-hand.
						if ("B".equals(RTypeCode))
							StockOnVan.StockOnVanRecord.DamageQty -= Qty;
						else
							StockOnVan.StockOnVanRecord.OnhandQty -= Qty;
						break;
					case "5":
						if ("B".equals(RTypeCode))
							StockOnVan.StockOnVanRecord.DamageQty += Qty;
						else
							StockOnVan.StockOnVanRecord.OnhandQty += Qty;
						break;
					}
					result = StockOnVan.Save_StockOnVan(context) && result;
				} while (cDetail.moveToNext());
			}
			// Runs even when the document has no lines, so the status always becomes "F" unless an
			// exception happens first.
			result = DBAdapter.UpdateTransStatus(context, xTransNo, "F") && result;
		}
		catch(Exception ex)
		{
			result = false;
			RBS.MessageBox(context, "ERROR", "TransferBL.Update_Stock_Transfer : " + ex.toString());
			Log.e("ERROR", "TransferBL.Update_Stock_Transfer : " + ex.toString());
			ex.printStackTrace();
		}
		finally
		{
			if (cDetail != null) cDetail.close();
		}
		return result;
	}
}
