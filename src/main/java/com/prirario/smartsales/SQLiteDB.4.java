package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static helpers that read one record from the static fields of Order, Req, CountStock, Payment
 * and StockOnVan and write it through the shared db handle. Those fields must be filled, and db
 * opened, before any call.
 */
public class SQLiteDB extends SQLiteOpenHelper {
	
	private static SQLiteDatabase db;
	
	/**
	 * Shared by several methods and overwritten on every call. It holds only the outcome of the
	 * most recent call that sets it.
	 */
	private static Boolean result = false;
	private static Integer record = 0;
	
	/**
	 * Returns true when at least one transac_detail_discount row matches all seven key columns of
	 * Order.Detail_Discount. False means either no match or a failed query, since the catch also
	 * returns false.
	 */
	public static boolean ExistDetailDiscount(Context context)
	{
		
		result=false;
		
		try{
			
			String sql = " select * from transac_detail_discount ";
			       sql+= " where DocNo = ? ";
				   sql+= " and DocType = ? ";
				   sql+= " and DiscountType = ? ";
				   sql+= " and DiscountNo = ? ";
				   sql+= " and DiscountCode = ? ";
				   // DiscountStep is written into the SQL text, while the other keys are bound as
				   // strings. The args array therefore has six entries for the six ? marks, in the
				   // order they appear in the query.
				   sql+= " and DiscountStep = "+Order.Detail_Discount.DiscountStep+" ";
				   sql+= " and Code = ? ";
			
			// String.valueOf turns a null object key into the text "null", so such a key only
			// matches a column holding that text.
			String[] args = new String[] {
					String.valueOf(Order.Detail_Discount.DocNo),
					String.valueOf(Order.Detail_Discount.DocType),
					String.valueOf(Order.Detail_Discount.DiscountType),
					String.valueOf(Order.Detail_Discount.DiscountNo),
					String.valueOf(Order.Detail_Discount.DiscountCode),
					String.valueOf(Order.Detail_Discount.Code) };
						
			Cursor c = db.rawQuery(sql, args);
			
			if(c.getCount() > 0){
				result = true;
			} else {
				result = false;
			}
			
			// Closed on the normal path only. If getCount throws, the cursor is left open.
			c.close();
		
		
		} catch (SQLException sqlerror) {
			
			Function.Msg(context,"ERROR", "ERROR IN CODE(ExistDetailDiscount)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "ExistDetailDiscount : " + sqlerror.getMessage());
			
			result = false;
		}
		
		return result;
		
	}
	
	/**
	 * Inserts one transac_detail_discount row built from Order.Detail_Discount. The row id
	 * returned by insert is not checked, so true means only that no SQLException reached the
	 * catch.
	 */
	public static boolean SaveDetailDiscount(Context context) {

		
		try {
			
			String lastmodifile = RBS.LastModifiled(context);
			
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
			  // Filled from RBS.LastModifiled before the try. Every save and update in this class
			  // stamps last_modified the same way.
			  initialValues.put("last_modified", lastmodifile.toString()); 
			  
			  db.insert("transac_detail_discount", null, initialValues);			  
			
							
			return true;
			
		} catch (SQLException sqlerror) {

			Function.Msg(context,"ERROR", "ERROR IN CODE(SaveDetailDiscount)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "SaveDetailDiscount : " + sqlerror.getMessage());
			
			return false;
		}
		
		
	}
	
	/**
	 * Adds the incoming amounts and quantity to the stored ones instead of replacing them. For
	 * example, a stored DiscountAmount of 10 plus an incoming 5 becomes 15, and a second call with
	 * the same values makes it 20. It uses the same key columns as ExistDetailDiscount.
	 */
	public static boolean UpdateDetailDiscount(Context context)
	{
		try{
			
			String cmdtext = " update transac_detail_discount ";			 	  
				   cmdtext+= " set  ";
				   // The amounts are written into the SQL text as Java renders them, so they must
				   // print as SQL numeric literals.
				   cmdtext+= " DiscountAmount = DiscountAmount + "+Order.Detail_Discount.DiscountAmount+" ";
				   cmdtext+= " ,DiscountAmountBaht = DiscountAmountBaht + "+Order.Detail_Discount.DiscountAmountBaht+" ";
				   cmdtext+= " ,QtyActived = QtyActived + "+Order.Detail_Discount.QtyActived+" ";
				   cmdtext+= " where DocNo = ? ";
				   cmdtext+= " and DocType = ? ";
				   cmdtext+= " and DiscountType = ? ";
				   cmdtext+= " and DiscountNo = ? ";
				   cmdtext+= " and DiscountCode = ? ";
				   cmdtext+= " and DiscountStep = "+Order.Detail_Discount.DiscountStep+" ";
				   cmdtext+= " and Code = ? ";

				   // execSQL returns no row count. result becomes true even when no row matched
				   // the key.
				   db.execSQL(cmdtext, new Object[] {
						   String.valueOf(Order.Detail_Discount.DocNo),
						   String.valueOf(Order.Detail_Discount.DocType),
						   String.valueOf(Order.Detail_Discount.DiscountType),
						   String.valueOf(Order.Detail_Discount.DiscountNo),
						   String.valueOf(Order.Detail_Discount.DiscountCode),
						   String.valueOf(Order.Detail_Discount.Code) });
				   
				   result = true;
			
		} catch (SQLException sqlerror) {
			
			Function.Msg(context,"ERROR", "ERROR IN CODE(UpdateDetailDiscount)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscount : " + sqlerror.getMessage());
			
			result = false;
		}
		
		return result;
		
	}
	
	//************** Save Order Detail ***************
	

	public static boolean SaveDetail(Context context) {

		String lastmodifile = RBS.LastModifiled(context);
		try {

			if (!Order.IsRecord2){
				
				ContentValues initialValues = new ContentValues();	
		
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

				initialValues.put("last_modified", lastmodifile);
				
				// The budget columns come from Order.Budget, not Order, so that object must be
				// filled alongside the line fields.
				initialValues.put("BudgetCode", Order.Budget.BudgetCode);
				initialValues.put("AccountCode", Order.Budget.AccountCode);
				initialValues.put("SubAccountCode", Order.Budget.SubAccountCode);
				initialValues.put("CostCenterCode", Order.Budget.CostCenterCode);
				initialValues.put("PriceOfTax", Order.PriceOfTax);
				initialValues.put("AmountOfTax", Order.AmountOfTax);
				initialValues.put("NetAmountOfTax", Order.NetAmountOfTax);
				initialValues.put("SalesInvoice", Order.SalesInvoice);
				initialValues.put("SalesInvoiceNo", Order.SalesInvoiceNo);
				
				db.insert("OrderDetail", null, initialValues);
				
			}
						
			return true;
			
		} catch (SQLException sqlerror) {

			Function.Msg(context, "ERROR", "DBAdapter.SaveDetail : " + sqlerror.toString());			
			Log.v("ERROR", "DBAdapter.SaveDetail : " + sqlerror.getMessage());			
			
			return false;
		}
	}


	//************** Save REQ Detial ################

		public static boolean SaveReqDetail(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			try {
				
				if (Req.DETAIL.IsRecord) {
							
					ContentValues initialValues = new ContentValues();	
			
					initialValues.put("RequestQty", Req.DETAIL.RequestQty);
					initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
					initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
				    initialValues.put("last_modified", lastmodifile);
				    
				    // The update key uses Req._ReqNo, while the insert below writes
				    // Req.DETAIL.ReqNo. Both must name the same request for an update to hit the
				    // inserted row. Whether a row matched is kept only in result; the method
				    // returns true either way.
				    result = (db.update("ReqDetail", initialValues, "ReqNo = ? AND ItemCode = ? AND Seq=?",
				    		new String[] { String.valueOf(Req._ReqNo), String.valueOf(Req.DETAIL.ItemCode), String.valueOf(Req.DETAIL.Seq) }) > 0) ? true : false;
					
				} else {
						
						ContentValues initialValues = new ContentValues();	
						
						initialValues.put("ReqNo", Req.DETAIL.ReqNo);
						initialValues.put("Seq", Req.DETAIL.Seq);
						initialValues.put("ItemCode", Req.DETAIL.ItemCode);
						initialValues.put("OnhandQty", Req.DETAIL.OnhandQty);
						initialValues.put("RequestQty", Req.DETAIL.RequestQty);
						initialValues.put("RequestUnitCode", Req.DETAIL.RequestUnitCode);
						initialValues.put("RequestUnitFactor", Req.DETAIL.RequestUnitFactor);
					    initialValues.put("last_modified", lastmodifile);
						
						db.insert("ReqDetail", null, initialValues);
				}
							
				return true;
				
			} catch (SQLException sqlerror) {

				Function.Msg(context,"ERROR", "ERROR IN CODE(SaveReqDetail)(DBAdapter): " + sqlerror.toString());				
				Log.v("SQLiteDB", "SaveDetail : " + sqlerror.getMessage());
				
				return false;
			}
		}
		
		//************** UPDATE CONUTSTOCK DETAIL ################

		public static boolean UpdateCountStockDetail(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			try {				
					ContentValues initialValues = new ContentValues();	
					
					if (CountStock.Detail.IsRecord){
						
						initialValues.put("Cost", CountStock.Detail.Cost);
						initialValues.put("Price", CountStock.Detail.Price);
						initialValues.put("PackSize", CountStock.Detail.PackSize);
						initialValues.put("OnhandQty", CountStock.Detail.OnhandQty);
						initialValues.put("OnhandAmt", CountStock.Detail.OnhandAmt);
						initialValues.put("CountQty", CountStock.Detail.CountQty);
						initialValues.put("CountAmt", CountStock.Detail.CountAmt);
						initialValues.put("DiffQty", CountStock.Detail.DiffQty);
						initialValues.put("DiffAmt", CountStock.Detail.DiffAmt);
						initialValues.put("last_modified", lastmodifile);
						
						// The match outcome goes only to result. The method returns true once no
						// exception is thrown, even if zero rows were updated.
						result = (db.update("CountStkDetail", initialValues, "CountNo = ? AND ItemCode = ?",
								new String[] { String.valueOf(CountStock.Detail.CountNo), String.valueOf(CountStock.Detail.ItemCode) }) > 0) ? true : false;
						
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
							    initialValues.put("last_modified", lastmodifile);
								
								db.insert("CountStkDetail", null, initialValues);
					}
							
				return true;
				
			} catch (SQLException sqlerror) {

				Function.Msg(context,"ERROR", "ERROR IN CODE(UpdateCountStockDetail)(DBAdapter): " + sqlerror.toString());				
				Log.v("SQLiteDB", "SaveDetail : " + sqlerror.getMessage());
				
				return false;
			}
		}
		
		////*************Update Request Header *******************
		
public static boolean UpdateRequestHeader(Context context)
{

	String lastmodifile = RBS.LastModifiled(context);
	
	try{
        
        ContentValues initialValues = new ContentValues(); 
              
	   	     initialValues.put("ShipDate", Req.HEADER.ShipDate);
	   	     initialValues.put("ShipTo", Req.HEADER.ShipTo);
	   	     initialValues.put("Transporter", Req.HEADER.Transporter);
	   	     initialValues.put("last_modified", lastmodifile);
	   	     
	   	     result = (db.update("ReqHeader", initialValues, "ReqNo = ?", new String[] { String.valueOf(Req._ReqNo) }) > 0) ? true : false;
	 
	   	     return true;
	
	} catch (SQLException sqlerror) {
	
		Function.Msg(context,"ERROR", "ERROR IN CODE(UpdateRequestHeader)(DBAdapter): " + sqlerror.toString());		
		Log.v("SQLiteDB", "UpdateRequestHeader : " + sqlerror.getMessage());
		
		return false;
	}  	         
}

		/**
		 * Inserts one PaymentHeader row. Latitude, Longitude and IsTemporary are stored as given;
		 * the row id is not checked.
		 */
		public static boolean SavePaymentHeader(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			
			try {
				
				ContentValues initialValues = new ContentValues();	
						
						initialValues.put("PaymentNo", Payment.HEADER.PaymentNo);			
						initialValues.put("PaymentDate", Payment.HEADER.PaymentDate);
						initialValues.put("SalesNo", Payment.HEADER.SalesNo);
						initialValues.put("CustNo", Payment.HEADER.CustNo);
						initialValues.put("TotalCash", Payment.HEADER.TotalCash);
						initialValues.put("TotalCheq", Payment.HEADER.TotalCheq);
						initialValues.put("TotalDraff", Payment.HEADER.TotalDraff);
						initialValues.put("TotalTransfer", Payment.HEADER.TotalTransfer);
						initialValues.put("TotalCoupon", Payment.HEADER.TotalCoupon);
						initialValues.put("TotalDiscNote", Payment.HEADER.TotalDiscNote);
						initialValues.put("TotalOther", Payment.HEADER.TotalOther);
						initialValues.put("TotalDisc", Payment.HEADER.TotalDisc);
						initialValues.put("PaymentStatus", Payment.HEADER.PaymentStatus);
						initialValues.put("PaymentCode", Payment.HEADER.PaymentCode);
						initialValues.put("CompanyID", Payment.HEADER.CompanyID);
						initialValues.put("BranchCode", Payment.HEADER.BranchCode);
						initialValues.put("SyncStatus", Payment.HEADER.SyncStatus);
						initialValues.put("last_modified", lastmodifile);	
						initialValues.put("Latitude", Payment.HEADER.Latitude);
						initialValues.put("Longitude", Payment.HEADER.Longitude);
						initialValues.put("IsTemporary", Payment.HEADER.IsTemporary);
						db.insert("PaymentHeader", null, initialValues);
			 
			} catch (SQLException sqlerror) {
				
				Function.Msg(context,"ERROR", "ERROR IN CODE(SavePaymentHeader)(DBAdapter): " + sqlerror.toString());			
				Log.v("SQLiteDB", "SavePaymentHeader : " + sqlerror.getMessage());
				return false;
			}
				
			return true;
		}
		
		
		/**
		 * Inserts one PaymentDetail line for Payment.DETAIL. It is linked to the header only
		 * through PaymentNo.
		 */
		public static boolean SavePaymentDetail(Context context) {

			String lastmodifile = RBS.LastModifiled(context);
			
			try {
				
				ContentValues initialValues = new ContentValues();	
						
						initialValues.put("PaymentNo", Payment.DETAIL.PaymentNo);			
						initialValues.put("InvNo", Payment.DETAIL.InvNo);
						initialValues.put("PaymentType", Payment.DETAIL.PaymentType);
						initialValues.put("CheqNo", Payment.DETAIL.CheqNo);
						initialValues.put("CheqDate", Payment.DETAIL.CheqDate);
						initialValues.put("BankCode", Payment.DETAIL.BankCode);
						initialValues.put("BankBranchCode", Payment.DETAIL.BankBranchCode);
						initialValues.put("PayInBank", Payment.DETAIL.PayInBank);
						initialValues.put("PaymentAmt", Payment.DETAIL.PaymentAmt);
						initialValues.put("last_modified", lastmodifile);						
						
						db.insert("PaymentDetail", null, initialValues);
			 
			} catch (SQLException sqlerror) {
				
				Function.Msg(context,"ERROR", "ERROR IN CODE(SavePaymentDetail)(DBAdapter): " + sqlerror.toString());			
				Log.v("SQLiteDB", "SavePaymentDetail : " + sqlerror.getMessage());
				return false;
			}
				
			return true;
		}

		/**
		 * Writes a single Outstanding row that combines the fields of Payment.OutStanding and
		 * Payment.Billing. Both must be filled before the call.
		 */
		public static boolean SaveOutStanding_Billing(Context context)
		{
			String lastmodifile = RBS.LastModifiled(context);
			
			try {
				
				ContentValues initialValues = new ContentValues();	
						
						initialValues.put("CustNo", Payment.OutStanding.CustNo);			
						initialValues.put("InvNumber", Payment.OutStanding.InvNumber);
						initialValues.put("InvDate", Payment.OutStanding.InvDate);
						initialValues.put("Balance", Payment.OutStanding.Balance);
						initialValues.put("PayTotal", Payment.OutStanding.PayTotal);
						initialValues.put("Completely", Payment.OutStanding.Completely);
						initialValues.put("TransferAmt", Payment.OutStanding.TransferAmt);
						
						initialValues.put("CompanyID", Payment.OutStanding.CompanyID);
						initialValues.put("BranchCode", Payment.OutStanding.BranchCode);
						// Forced to "0" on every new row, whatever Payment.OutStanding holds.
						initialValues.put("SyncStatus", "0");
						initialValues.put("last_modified", lastmodifile);
						
						initialValues.put("BillingNo", Payment.Billing.BillingNo);
						initialValues.put("BillingDate", Payment.Billing.BillingDate);
						initialValues.put("InvoiceNo", Payment.Billing.InvoiceNo);
						initialValues.put("IsTemporary", Payment.Billing.IsTemporary);
						initialValues.put("IsDeposit", Payment.Billing.IsDeposit);
						initialValues.put("IsDepositZero", Payment.Billing.IsDepositZero);
						initialValues.put("UseDeposit", Payment.Billing.UseDeposit);
						
						// insert returns a long row id, or -1 on failure. The int cast keeps ids
						// up to 2147483647; 2147483648 would wrap to -2147483648 and set result
						// false.
						record = (int)db.insert("Outstanding", null, initialValues);
						
						if (record > 0){
							result = true;
						} else {
							result = false;
						}
						
						// Returns true whether or not the insert produced a row. Only result
						// reflects the row id.
						return true;
			 
			} catch (SQLException sqlerror) {
				
				Function.Msg(context,"ERROR", "SaveOutStanding_Billing : " + sqlerror.toString());			
				Log.e("SQLiteDB", "SaveOutStanding_Billing : " + sqlerror.getMessage());
				return false;
			}
			
		}
		
		/**
		 * Unlike the other methods, the return value here carries the outcome: true after an
		 * insert, or true only when the update matched a row.
		 */
		public static boolean Save_StockOnVan(Context context){
			
			// This local shadows the shared static result, so this method never changes the field.
			Boolean result = false;
			String lastmodifile = RBS.LastModifiled(context);
		
			try 
			{
				
				// A new StockOnVan row gets every stock column. An existing row, keyed by VanNo
				// and ItemCode, gets only OnhandQty, DamageQty and last_modified changed.
				if (!StockOnVan.StockOnVanRecord.IsRecord){
					
					 ContentValues  initialValues = new ContentValues();
						  			  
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
						  
						  // Set without checking the row id returned by insert.
						  result = true;
						  
				} else
				{
						 
						 ContentValues  cv = new ContentValues();			 
						       cv.put("OnhandQty", StockOnVan.StockOnVanRecord.OnhandQty);
						       cv.put("DamageQty", StockOnVan.StockOnVanRecord.DamageQty);
						       cv.put("last_modified", lastmodifile);
						 
						 result = (db.update("StockOnVan", cv, "VanNo = ? AND ItemCode = ?",
								 new String[] { String.valueOf(StockOnVan.StockOnVanRecord.VanNo), String.valueOf(StockOnVan.StockOnVanRecord.ItemCode) }) > 0) ? true : false;
				}
				
			} catch (SQLException sqlerror) {
		
						Function.Msg(context,"ERROR", "ERROR IN CODE(Save_StockOnVan)(DBAdapter): " + sqlerror.toString());
						Log.v("SQLiteDB", "Save_StockOnVan : " + sqlerror.getMessage());
						
						result = false;
					}
		
			return result;
		}
	
}
