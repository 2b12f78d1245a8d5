package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * All methods share one static database handle and read their values from static fields (Req,
 * Payment, StockOnVan, Order), so callers must fill those fields before calling. Every insert or
 * update also stamps last_modified.
 */
public class DBAdapter {
	
	/**
	 * Every method writes through this one handle, so it must be open before any call. A null
	 * handle raises NullPointerException, which the SQLException handlers below do not catch.
	 */
	private static SQLiteDatabase db; 
	
	private static Boolean result = false;
	
	
	
	/************************************************************
	 * Procedure name 	: UpdateRequestHeader
	 * Purpose			: Update Request Header			
	 ***********************************************************/	
	public static boolean UpdateRequestHeader(Context context)
	{
		// This is called outside the try, so anything thrown while building the timestamp reaches
		// the caller instead of the error message.
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("ShipDate",	Req.HEADER.ShipDate);	
			initialValues.put("ShipTo",		Req.HEADER.ShipTo);					
			initialValues.put("last_modified",lastmodifile);
			
			// Only the ReqHeader row whose ReqNo equals Req._ReqNo is changed. ShipDate and ShipTo
			// come from Req.HEADER.
			result  = db.update("ReqHeader",initialValues,"ReqNo = ?",new String[]{String.valueOf(Req._ReqNo)}) > 0;
		}
		catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateRequestHeader)(DBAdapter): "+sqlerror.toString());
				// Each handler shows the error to the user, then logs it and returns false. No
				// exception reaches the caller.
				Log.v("UpdateRequestHeader(DBAdapter)", sqlerror.getMessage());
				return false;		
		}
		
		return true;		
	}
	
	
	/************************************************************
	 * Procedure name 	: SavePaymentHeader
	 * Purpose			: Save Record Payment Header		
	 ***********************************************************/
	public static boolean SavePaymentHeader(Context context){
				
		String lastmodifile = RBS.LastModifiled(context);		
			try 
			{						
				ContentValues initialValues = new ContentValues();
				
				// Inserts one PaymentHeader row built entirely from Payment.PAYMENT_HEADER.
				// PaymentNo is the key that UpdatePaymentHeader later matches on.
				initialValues.put("PaymentNo", Payment.PAYMENT_HEADER.PaymentNo);
				initialValues.put("PaymentDate", Payment.PAYMENT_HEADER.PaymentDate);
				initialValues.put("SalesNo", Payment.PAYMENT_HEADER.SalesNo);
				initialValues.put("CustNo", Payment.PAYMENT_HEADER.CustNo);
				initialValues.put("TotalCash", Payment.PAYMENT_HEADER.TotalCash);
				initialValues.put("TotalCheq", Payment.PAYMENT_HEADER.TotalCheq);
				initialValues.put("TotalDraff", Payment.PAYMENT_HEADER.TotalDraff);
				initialValues.put("TotalTransfer", Payment.PAYMENT_HEADER.TotalTransfer);
				initialValues.put("TotalCoupon", Payment.PAYMENT_HEADER.TotalCoupon);
				initialValues.put("TotalDiscNote", Payment.PAYMENT_HEADER.TotalDiscNote);
				initialValues.put("TotalOther", Payment.PAYMENT_HEADER.TotalOther);
				initialValues.put("TotalDisc", Payment.PAYMENT_HEADER.TotalDisc);
				initialValues.put("PaymentStatus", Payment.PAYMENT_HEADER.PaymentStatus);
				initialValues.put("PaymentCode", Payment.PAYMENT_HEADER.PaymentCode);
				initialValues.put("CompanyID", Payment.PAYMENT_HEADER.CompanyID);
				initialValues.put("BranchCode", Payment.PAYMENT_HEADER.BranchCode);
				initialValues.put("SyncStatus", Payment.PAYMENT_HEADER.SyncStatus);
				initialValues.put("last_modified", lastmodifile);	
				initialValues.put("Latitude",Payment.PAYMENT_HEADER.Latitude);	
				initialValues.put("Longitude",Payment.PAYMENT_HEADER.Longitude);	
				db.insert("PaymentHeader", null, initialValues);
				
			} 
			catch (SQLException sqlerror) {
				Function.Msg(context,"ERROR","ERROR IN CODE(SavePaymentHeader)(DBAdapter): "+sqlerror.toString());
				Log.v("SavePaymentHeader(DBAdapter)", sqlerror.getMessage());
				return false;		
			}		
		return true;
	}	
	
	/************************************************************
	 * Procedure name 	: SavePaymentDetail
	 * Purpose			: Save Payment Detail			
	 ***********************************************************/	
	public static boolean SavePaymentDetail(Context context){		
		String lastmodifile = RBS.LastModifiled(context);
			try 
			{						
				ContentValues initialValues = new ContentValues();
				
				// Inserts one PaymentDetail row. PaymentNo, InvNo, PaymentType and CheqNo together
				// form the key that UpdatePaymentDetail matches on, and InvNo is what
				// UpdateOutStanding(context, paymentNo, payTotal) uses to find invoices.
				initialValues.put("PaymentNo", Payment.PAYMENT_DETAIL.PaymentNo);
				initialValues.put("InvNo", Payment.PAYMENT_DETAIL.InvNo);
				initialValues.put("PaymentType", Payment.PAYMENT_DETAIL.PaymentType);
				initialValues.put("CheqNo", Payment.PAYMENT_DETAIL.CheqNo);
				initialValues.put("CheqDate", Payment.PAYMENT_DETAIL.CheqDate);
				initialValues.put("BankCode", Payment.PAYMENT_DETAIL.BankCode);
				initialValues.put("PayInBank", Payment.PAYMENT_DETAIL.PayInBank);
				initialValues.put("PaymentAmt", Payment.PAYMENT_DETAIL.PaymentAmt);
				initialValues.put("last_modified", lastmodifile);
				
				db.insert("PaymentDetail", null, initialValues);
				
			} 
			catch (SQLException sqlerror) {
				Function.Msg(context,"ERROR","ERROR IN CODE(SavePaymentDetail)(DBAdapter): "+sqlerror.toString());
				Log.v("SavePaymentDetail(DBAdapter)", sqlerror.getMessage());
				return false;		
			}		
		return true;		
	}
	/************************************************************
	 * Procedure name 	: SaveOutStanding
	 * Purpose			: For Saving OutStanding		
	 ***********************************************************/
	public static boolean SaveOutStanding(Context context)
	{
		String lastmodifile = RBS.LastModifiled(context);
		try 
		{			
			ContentValues initialValues = new ContentValues();			
			// CustNo plus InvNumber is the key later used by UpdateOutStanding(context).
			initialValues.put("CustNo", Payment.OutStanding.CustNo);
			initialValues.put("InvNumber", Payment.OutStanding.InvNumber);
			initialValues.put("InvDate", Payment.OutStanding.InvDate);
			initialValues.put("Balance", Payment.OutStanding.Balance);
			initialValues.put("PayTotal", Payment.OutStanding.PayTotal);
			initialValues.put("Completely", Payment.OutStanding.Completely);
			initialValues.put("TransferAmt", Payment.OutStanding.TransferAmt);
			initialValues.put("CompanyID", Payment.OutStanding.CompanyID);
			initialValues.put("BranchCode", Payment.OutStanding.BranchCode);
			initialValues.put("last_modified", lastmodifile);								
			
			// This is the same table the two UpdateOutStanding methods write as "OutStanding",
			// because SQLite table names are not case-sensitive.
			db.insert("Outstanding", null, initialValues);
			
		} 
		catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(SaveOutStanding)(DBAdapter): "+sqlerror.toString());
			Log.v("SaveOutStanding(DBAdapter)", sqlerror.getMessage());
			return false;		
		}		
	return true;
	}	
	
	/************************************************************
	 * Procedure name 	: Save_StockOnVan
	 * Purpose			: Save StockOnVan Record (insert when new, otherwise update quantities)		
	 ***********************************************************/
	public static boolean Save_StockOnVan(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			// IsRecord chooses the path. When false, a full row is inserted and true is returned.
			// When true, only OnhandQty, DamageQty and last_modified change on the row matching
			// both VanNo and ItemCode, and false is returned if no such row exists. PackSize, the
			// amounts, the BF values, NetCost and MinStock/MaxStock keep their first inserted
			// values.
			if(!StockOnVan.StockOnVanRecord.IsRecord)
			{
				ContentValues initialValues = new ContentValues();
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
				Record = true;				
			}else if(StockOnVan.StockOnVanRecord.IsRecord)
			{
				ContentValues cv = new ContentValues();
		        cv.put("OnhandQty", StockOnVan.StockOnVanRecord.OnhandQty);
		        cv.put("DamageQty", StockOnVan.StockOnVanRecord.DamageQty);
		      	cv.put("last_modified", lastmodifile);	
		      	
				Record = db.update("StockOnVan", cv,"VanNo = ? AND ItemCode = ?", new String[]{String.valueOf(StockOnVan.StockOnVanRecord.VanNo), String.valueOf(StockOnVan.StockOnVanRecord.ItemCode)}) > 0; 
			}
		
		}
		catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(Save_StockOnVan)(DBAdapter): "+sqlerror.toString());
				Log.v("Save_StockOnVan(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateOrderNoBySales
	 * Purpose			: Update OrderNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateOrderNoBySales(Context context, String iSalesNo, String iNewOrderNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("OrderNo", iNewOrderNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// Returns true only when a Sales row with this SalesNo exists. An unknown number
			// returns false with no message shown. A null iSalesNo binds as the text "null" and so
			// matches only a row stored with that text.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateOrderNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateOrderNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateSurveyNoBySales
	 * Purpose			: Update SurveyNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateSurveyNoBySales(Context context, String iSalesNo, String iNewSurveyNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("SurveyNo", iNewSurveyNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// Same matching rule as UpdateOrderNoBySales: false means no Sales row had this
			// SalesNo.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSurveyNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateSurveyNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	
	/************************************************************
	 * Procedure name 	: UpdateCountStockNoBySales
	 * Purpose			: Update CountNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateCountStockNoBySales(Context context, String iSalesNo, String iNewCountNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    // Writes the same CountNo column as UpdateCountNoBySales, so the two methods have the
		    // same effect.
		    cv.put("CountNo", iNewCountNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCountStockNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateCountStockNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateReqNoBySales
	 * Purpose			: Update ReqNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateReqNoBySales(Context context, String iSalesNo, String iNewReqNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("ReqNo", iNewReqNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// False means no Sales row had this SalesNo. The ReqNo value is stored unchecked.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateReqNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateReqNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateCustStockNoBySales
	 * Purpose			: Update CustStockNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateCustStockNoBySales(Context context, String iSalesNo, String iNewCountNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    // iNewCountNo is stored in the CustStockNo column.
		    cv.put("CustStockNo", iNewCountNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateCountNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	
	/************************************************************
	 * Procedure name 	: UpdatePaymentNoBySales
	 * Purpose			: Update PaymentNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdatePaymentNoBySales(Context context, String iSalesNo, String NewPaymentNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("PaymentNo", NewPaymentNo);     

		    cv.put("last_modified",lastmodifile);	
		    
			// False means no Sales row had this SalesNo. Nothing here checks that a PaymentHeader
			// row with this number exists.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePaymentNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePaymentNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	
	/************************************************************
	 * Procedure name 	: UpdatePaymentDetail
	 * Purpose			: Update Payment Detail
	 ***********************************************************/	
	public static boolean UpdatePaymentDetail(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
			
			cv.put("CheqDate", Payment.PAYMENT_DETAIL.CheqDate);  
			cv.put("BankCode", Payment.PAYMENT_DETAIL.BankCode); 
			cv.put("PaymentAmt", Payment.PAYMENT_DETAIL.PaymentAmt);

		    cv.put("last_modified",lastmodifile);	
		    
			// All four key fields must still hold the row's stored values, because CheqNo is
			// matched here and never rewritten. A column holding SQL NULL never equals a bound
			// argument, so such a row is not updated. A null Java field binds as the text "null"
			// through String.valueOf.
			Record = db.update("PaymentDetail", cv,"PaymentNo = ? and InvNo = ? and PaymentType = ? and CheqNo = ? ", new String[]{String.valueOf(Payment.PAYMENT_DETAIL.PaymentNo), String.valueOf(Payment.PAYMENT_DETAIL.InvNo), String.valueOf(Payment.PAYMENT_DETAIL.PaymentType), String.valueOf(Payment.PAYMENT_DETAIL.CheqNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePaymentDetail(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdatePaymentHeader
	 * Purpose			: Update Payment Header
	 ***********************************************************/	
	public static boolean UpdatePaymentHeader(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			// PaymentNo, PaymentDate, SalesNo, CustNo, CompanyID and BranchCode keep their
			// inserted values. PaymentNo is only the lookup key.
			ContentValues cv = new ContentValues();    
		    
			cv.put("TotalCash", Payment.PAYMENT_HEADER.TotalCash);         
	        cv.put("TotalCheq", Payment.PAYMENT_HEADER.TotalCheq);        
	        cv.put("TotalDraff", Payment.PAYMENT_HEADER.TotalDraff);      
	        cv.put("TotalTransfer", Payment.PAYMENT_HEADER.TotalTransfer);   
	        cv.put("TotalCoupon", Payment.PAYMENT_HEADER.TotalCoupon);      
	        cv.put("TotalDiscNote", Payment.PAYMENT_HEADER.TotalDiscNote);  
	        cv.put("TotalOther", Payment.PAYMENT_HEADER.TotalOther);        
	        cv.put("TotalDisc", Payment.PAYMENT_HEADER.TotalDisc);         
	        cv.put("PaymentStatus", Payment.PAYMENT_HEADER.PaymentStatus);    
	        cv.put("PaymentCode", Payment.PAYMENT_HEADER.PaymentCode);
	        
	        // SyncStatus is reset to 0 on every edit, whatever Payment.PAYMENT_HEADER.SyncStatus
	        // holds. Only the insert in SavePaymentHeader takes that field's value.
	        cv.put("SyncStatus", 0);
	        
	        cv.put("last_modified",lastmodifile);
	        
	        cv.put("Latitude",Payment.PAYMENT_HEADER.Latitude);
	        cv.put("Longitude",Payment.PAYMENT_HEADER.Longitude);
			
	        
			// Matches on PaymentNo alone. False means no PaymentHeader row has that number.
			Record = db.update("PaymentHeader", cv,"PaymentNo = ?",new String[]{String.valueOf(Payment.PAYMENT_HEADER.PaymentNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePaymentDetail)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePaymentDetail(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateOutStanding
	 * Purpose			: Reset PayTotal of the OutStanding invoices in a payment
	 ***********************************************************/	
	public static boolean UpdateOutStanding(Context context, String iPaymentNo, Integer iPayTotal){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("PayTotal", iPayTotal);     
		    cv.put("Completely", 0);   
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// The invoice set is read from PaymentDetail when this runs, so it must be called
			// while the payment's detail rows still exist. If there are none, nothing matches and
			// false is returned. Every matched invoice gets the same iPayTotal, and Completely is
			// cleared to 0.
			Record = db.update("OutStanding", cv,"InvNumber IN(SELECT InvNo FROM PaymentDetail WHERE PaymentNo = ?)", new String[]{String.valueOf(iPaymentNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateOutStanding)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateOutStanding(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdatePO_Shipping
	 * Purpose			: Change Shipping Info of SO
	 ***********************************************************/	
	public static boolean UpdatePO_Shipping(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("PONo", Order.PONo);     
		    cv.put("ShipDate", Order.ShipDate);   
		    cv.put("ShipAddr", Order.ShipAddr);
		    
		    cv.put("BranchNo", Order.BranchNo);
		    cv.put("Note", Order.Note);
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// Only the OrderHeader row whose OrderNo equals Order.OrderNo changes. False means no
			// such row exists.
			Record = db.update("OrderHeader", cv,"OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePO_Shipping(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateOutStanding
	 * Purpose			: Update OutStanding Record
	 ***********************************************************/	
	public static boolean UpdateOutStanding(Context context){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("Balance", Payment.OutStanding.Balance);     
		    cv.put("PayTotal", Payment.OutStanding.PayTotal);   
		    cv.put("Completely", Payment.OutStanding.Completely);
		    cv.put("TransferAmt", Payment.OutStanding.TransferAmt);
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// Keyed by CustNo plus InvNumber. CustNo, InvNumber, InvDate, CompanyID and BranchCode
			// keep their stored values.
			Record = db.update("OutStanding", cv,"CustNo = ? AND InvNumber = ?", new String[]{String.valueOf(Payment.OutStanding.CustNo), String.valueOf(Payment.OutStanding.InvNumber)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePO_Shipping)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateOutStanding(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdatePreOrderNoBySales
	 * Purpose			: Update PreOrderNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdatePreOrderNoBySales(Context context, String iSalesNo, String iPreOrderNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("POrderNo", iPreOrderNo);     
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// The value goes to the POrderNo column. False means no Sales row had this SalesNo.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdatePreOrderNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdatePreOrderNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
	/************************************************************
	 * Procedure name 	: UpdateCountNoBySales
	 * Purpose			: Update CountNo To Sales Header		
	 ***********************************************************/	
	public static boolean UpdateCountNoBySales(Context context, String iSalesNo, String iCountNo){
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();    
		    cv.put("CountNo", iCountNo);     
		    
		    cv.put("last_modified",lastmodifile);	
		    
			// False means no Sales row had this SalesNo. UpdateCountStockNoBySales writes this
			// same column.
			Record = db.update("Sales", cv,"SalesNo = ?", new String[]{String.valueOf(iSalesNo)}) > 0;  
				
		}catch (SQLException sqlerror) {Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCountNoBySales)(DBAdapter): "+sqlerror.toString());
				Log.v("UpdateCountNoBySales(DBAdapter)", sqlerror.getMessage());
				return false;		
		}		
		return Record;
	}
	
}
