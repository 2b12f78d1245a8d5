/*
 * Keeps the loaded salesman's settings and the running numbers of each document series as static
 * state, and builds, steps back and stores those numbers. GetSales copies a Sales row into the
 * statics, seeds each Current field from its stored number, then calls Get_SalesDocNo for the
 * further series. GetNew methods pass a series' Format and Current values to GenDocNo and put the
 * incremented result in the New field without changing Current; GetLast methods step Current back
 * by one in place. Update methods write a chosen number back to the salesman's Sales row, and the
 * GetMax methods read one maximum value from a query cursor. Most failures are shown through
 * Function.Msg and logged, and the methods fall back to empty strings, false or the field as it
 * was.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

public class Sales 
{
	/**
	 * Salesman identity and login values, set by GetSales from the Sales row; SalesName and Passwd
	 * start as empty strings, while SalesNo stays null until a row is loaded.
	 */
	public static String SalesNo,SalesName = "",Passwd = "";
	public static String CompanyID,PaymentCode,OrderType;
	/**
	 * Each series here follows one pattern: Format is the template, No is the value read from the
	 * Sales row, Current is the working base that GetSales seeds from No, and New holds the last
	 * value a GetNew method built from Current.
	 */
	public static String OrderFormat,OrderNo,CurrentOrderNo,NewOrderNo;
	public static String ReturnFormat,ReturnNo,CurrentReturnNo,NewReturnNo;
	public static String ReqFormat,ReqNo,CurrentRequestNo,NewRequestNo;
	public static String  CountFormat,CountNo,CurrentCountNo,NewCountNo;
	public static String  CustStockFormat,CustStockNo,CurrentCustStockNo,NewCustStockNo;
    public static String SurveyFormat,SurveyNo,CurrentSurveyNo,NewSurveyNo;
	/**
	 * Set true by either GetSales overload when a row is read; nothing in this class sets it back
	 * to false.
	 */
	public static boolean IsRecord;
	/**
	 * GetSales fixes ItemDisc and GroupDisc at 1, and reads CustDisc and ShopTypeDisc from their
	 * own Sales columns.
	 */
	public static short ItemDisc,CustDisc,GroupDisc,ShopTypeDisc;	
	public static String VanNo,SupNo,WhsCode;
	public static String RewardFormat,RewardNo,CurrentRewardNo,NewRewardNo ;
	public static String PaymentFormat,PaymentNo,CurrentPaymentNo,NewPaymentNo;
	public static String PreOrderFormat,PreOrderNo,CurrentPreOrderNo,NewPreOrderNo;
	public static String BuyBottleFormat,BuyBottleNo,CurrentBuyBottleNo,NewBuyBottleNo;
	public static String CaseInsuranceFormat,CaseInsuranceNo,CurrentCaseInsuranceNo,NewCaseInsuranceNo;
	public static String CaseRefundFormat,CaseRefundNo,CurrentCaseRefundNo,NewCaseRefundNo;
	public static String BranchCode ;
	public static String TransferFormat,TransferNo,CurrentTransferNo,NewTransferNo,PrefixCode;
	public static String TempInvFormat,TempInvNo,CurrentTempInvNo,NewTempInvNo,AdvDeliveryFormat,CurrentAdvDeliveryNo,CurrentAdvReturnNo;	
	public static short  UseGPS,Use_Re_Print;
	/**
	 * These series start as empty strings and are filled only by Get_SalesDocNo, which turns a
	 * NULL column into an empty string, so a NULL in the table does not leave null here.
	 */
	public static String SalesInvoiceFormat = "",SalesInvoiceNo = "";
	public static String PaymentTBFormat = "",PaymentTBNo = "",CurrentPaymentTBNo,NewPaymentTBNo;
	public static String ReturnTBFormat = "",ReturnTBNo = "";
	public static String InvoiceTBFormat = "",InvoiceTBNo = "",CurrentInvoiceTBNo,NewInvoiceTBNo;
	public static String InvCRTBFormat = "",InvCRTBNo = "",CurrentInvCRTBNo,NewInvCRTBNo;
	public static String ExchangeFormat = "",ExchangeNo = "",CurrentExchangeNo,NewExchangeNo;
	public static String CustBillingFormat = "",CustBillingNo = "",CurrentCustBillingNo,NewCustBillingNo;
	public static String CustBillingTBFormat = "",CustBillingTBNo = "",CurrentCustBillingTBNo,NewCustBillingTBNo;
	/**
	 * Becomes 1 only when Get_SalesDocNo reads the text "1" from the GPSAutoApproved column; any
	 * other value, NULL included, gives 0.
	 */
	public static Short GPSAutoApproved = 0;
  
	/**
	 * Scratch result shared by Exist_Supervisor and the quoted-clause Update methods; each call
	 * overwrites it, so it carries nothing from one call to the next.
	 */
	private static Boolean result  = false;  
	/**
	 * Scratch SQL text, overwritten by Exist_Supervisor, the no-argument GetSales and
	 * Get_TransactionDate before each use.
	 */
	private static String cmdtext ="";
		
	
	/**
	 * Builds the next request number from CurrentRequestNo and stores it in NewRequestNo.
	 * CurrentRequestNo is not advanced, so two calls before it changes return the same number.
	 * With ReqFormat "RQ0000" and CurrentRequestNo "RQ0007" the result is "RQ0008". GenDocNo
	 * returns an empty string on bad input instead of throwing, and that empty string is what
	 * lands in NewRequestNo.
	 */
	public static String GetNewRequestNoBySales(Context context){
		
		try
		{
			NewRequestNo = GenDocNo(context,true,ReqFormat,CurrentRequestNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetNewRequestNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNewRequestNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewRequestNo;
		
	}
	
	/**
	 * Same steps as GetNewRequestNoBySales for the count series: reads CountFormat and
	 * CurrentCountNo and writes NewCountNo, leaving CurrentCountNo unchanged.
	 */
	public static String GetNewCountNoBySales(Context context){
		
		try
		{
			NewCountNo = GenDocNo(context,true,CountFormat,CurrentCountNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetNewCountNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNewCountNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewCountNo;
		
	}

	/**
	 * Next number of the customer stock series, built from CurrentCustStockNo into NewCustStockNo;
	 * CurrentCustStockNo stays as it is.
	 */
	public static String GetNewCustStockNoBySales(Context context){
		
		try
		{
			NewCustStockNo = GenDocNo(context,true,CustStockFormat,CurrentCustStockNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetNewCountNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNewCountNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewCustStockNo;
		
	}
	
		/**
		 * Next survey number from SurveyFormat and CurrentSurveyNo, stored in NewSurveyNo without
		 * advancing CurrentSurveyNo.
		 */
		public static String GetNewSurveyNoBySales(Context context){
			
			try
			{
				NewSurveyNo = GenDocNo(context,true,SurveyFormat,CurrentSurveyNo);			
			}
			catch (Exception e) {
				Function.Msg(context, "ERROR", "ERROR IN CODE GetNewSurveyNoBySales)(Sales): "+ e.toString());
				Log.e("ERROR", "ERROR IN CODE(GetNewSurveyNoBySales)(Sales): "+ e.toString());
				e.printStackTrace();
			}
			return NewSurveyNo;
			
		}
	
	// Next RunningDoc On Transaction
	public static String GetNewOrderNoBySales(Context context){
		
		// Next order number into NewOrderNo, based on CurrentOrderNo, which this call does not
		// change; with OrderFormat "SO0000" and CurrentOrderNo "SO0041" it gives "SO0042".
		try
		{
			NewOrderNo = GenDocNo(context,true,OrderFormat,CurrentOrderNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Sales.GetNewOrderNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Sales.GetNewOrderNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewOrderNo;
		
	}
	
	
	/**
	 * Next payment number into NewPaymentNo from CurrentPaymentNo, which stays unchanged until
	 * something else sets it.
	 */
	public static String GetNewPaymentNoBySales(Context context){
		
		try
		{
			NewPaymentNo = GenDocNo(context,true,PaymentFormat,CurrentPaymentNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetNewPaymentNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNewPaymentNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewPaymentNo;
		
	}

	/**
	 * Next temporary invoice number into NewTempInvNo from CurrentTempInvNo, without moving
	 * CurrentTempInvNo.
	 */
	public static String GetNewTempInvNoBySales(Context context){
		
		try
		{
			NewTempInvNo = GenDocNo(context,true,TempInvFormat,CurrentTempInvNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Sales.GetNewTempInvNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Sales.GetNewTempInvNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewTempInvNo;
		
	}
		
	/**
	 * Next pre-order number into NewPreOrderNo from CurrentPreOrderNo, which is read from the
	 * POrderNo column by GetSales.
	 */
	public static String GetNewPreOrderNoBySales(Context context){		
		try
		{
			NewPreOrderNo = GenDocNo(context,true,PreOrderFormat,CurrentPreOrderNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetNewPreOrderNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetNewPreOrderNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewPreOrderNo;
		
	}
	
	
	/**
	 * Next return number into NewReturnNo from CurrentReturnNo, which GetSales seeds from the
	 * RefundNo column.
	 */
	public static String Get_NewReturnNoBySales(Context context)
	{
		try
		{
			NewReturnNo = GenDocNo(context,true,ReturnFormat,CurrentReturnNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "Sales.Get_NewReturnNoBySales(Sales): "+ e.toString());
			Log.e("ERROR", "Sales.Get_NewReturnNoBySales(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return NewReturnNo;
	}
		
	/**
	 * Steps CurrentPaymentNo back by one in place and returns it, so each call moves one further
	 * back and stops at zero: "PM0003" becomes "PM0002", while "PM0000" stays "PM0000". If
	 * GenDocNo fails, its empty string replaces CurrentPaymentNo.
	 */
	public static String GetLastPaymentNoBySales(Context context){
		
		try
		{
			CurrentPaymentNo = GenDocNo(context,false,PaymentFormat,CurrentPaymentNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetLastPaymentNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLastPaymentNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentPaymentNo;
		
	}
	
	/**
	 * Steps CurrentPreOrderNo back by one in place, clamped at zero; repeated calls keep stepping
	 * back.
	 */
	public static String GetLastPreOrderNoBySales(Context context){
		
		try
		{
			CurrentPreOrderNo = GenDocNo(context,false,PreOrderFormat,CurrentPreOrderNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetLastPreOrderNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLastPreOrderNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentPreOrderNo;
		
	}
	
	
	/**
	 * Steps CurrentCountNo back by one in place, clamped at zero.
	 */
	public static String GetLastCountNoBySales(Context context){
		
		try
		{
			CurrentCountNo = GenDocNo(context,false,CountFormat,CurrentCountNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetLastCountNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLastCountNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentCountNo;
		
	}

	/**
	 * Steps CurrentCustStockNo back by one in place, clamped at zero.
	 */
	public static String GetLastCustStockNoBySales(Context context){
		
		try
		{
			CurrentCustStockNo = GenDocNo(context,false,CustStockFormat,CurrentCustStockNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetLastCustStockNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLastCustStockNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentCustStockNo;
		
	}

		/**
		 * Steps CurrentSurveyNo back by one in place, clamped at zero.
		 */
		public static String GetLastSurveyNoBySales(Context context){
			
			try
			{
				CurrentSurveyNo = GenDocNo(context,false,SurveyFormat,CurrentSurveyNo);			
			}
			catch (Exception e) {
				Function.Msg(context, "ERROR", "ERROR IN CODE GetLastSurveyNoBySales)(Sales): "+ e.toString());
				Log.e("ERROR", "ERROR IN CODE(GetLastSurveyNoBySales)(Sales): "+ e.toString());
				e.printStackTrace();
			}
			return CurrentSurveyNo;
			
		}
	
	/**
	 * Steps CurrentTempInvNo back by one in place, clamped at zero.
	 */
	public static String GetLastTempInvNoBySales(Context context){
		
		try
		{
			CurrentTempInvNo = GenDocNo(context,false,TempInvFormat,CurrentTempInvNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetLastTempInvNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLastTempInvNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentTempInvNo;
		
	}
	
	
	/**
	 * Steps CurrentOrderNo back by one in place, clamped at zero; "SO0042" becomes "SO0041".
	 */
	public static String GetLastOrderNoBySales(Context context){
		
		try
		{
			CurrentOrderNo = GenDocNo(context,false,OrderFormat,CurrentOrderNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetLastOrderNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLastOrderNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentOrderNo;
		
	}
	
	/**
	 * Steps CurrentRequestNo back by one in place, clamped at zero.
	 */
	public static String GetLastReqNoBySales(Context context){
		
		try
		{
			CurrentRequestNo = GenDocNo(context,false,ReqFormat,CurrentRequestNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE GetLastReqNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetLastReqNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentRequestNo;
		
	}
	/**
	 * Copies the rows that DBAdapter.getSales(iSalesNo) returns into the statics. Each row
	 * overwrites the last, so with several rows the final one wins. Get_SalesDocNo runs only when
	 * at least one row was read, and it then uses the SalesNo just loaded. When no row comes back,
	 * nothing is overwritten and earlier values remain.
	 */
	public static  void GetSales(Context context,String iSalesNo){		
		try 
		{
			
			Cursor cSales = DBAdapter.getSales(iSalesNo);
			cSales.moveToFirst();
			
			if(cSales.getCount() > 0)
			{
				if (cSales.moveToFirst())   
				{
				    do
				    {  
				        IsRecord = true;
				        SalesNo = cSales.getString(cSales.getColumnIndex("SalesNo"));
				        SalesName = cSales.getString(cSales.getColumnIndex("SalesName"));
				        Passwd = cSales.getString(cSales.getColumnIndex("Passwd"));
				        CompanyID = cSales.getString(cSales.getColumnIndex("CompanyID"));
				        PaymentCode = cSales.getString(cSales.getColumnIndex("PaymentCode"));
				        SupNo = cSales.getString(cSales.getColumnIndex("SupNo"));
				        VanNo = cSales.getString(cSales.getColumnIndex("VanNo"));
				        WhsCode = cSales.getString(cSales.getColumnIndex("WhsCode"));
				        OrderType = cSales.getString(cSales.getColumnIndex("OrderType"));				        
				        
				        OrderFormat = cSales.getString(cSales.getColumnIndex("OrderFormat"));
				        OrderNo = cSales.getString(cSales.getColumnIndex("OrderNo"));  
				        // The return series lives in the Refund columns of the Sales row;
				        // Update_ReturnNoBySales writes the same RefundNo column back.
				        ReturnFormat = cSales.getString(cSales.getColumnIndex("RefundFormat")); 
				        ReturnNo = cSales.getString(cSales.getColumnIndex("RefundNo")); 
				        ReqFormat = cSales.getString(cSales.getColumnIndex("ReqFormat"));  
				        ReqNo = cSales.getString(cSales.getColumnIndex("ReqNo"));
				        CountFormat = cSales.getString(cSales.getColumnIndex("CountFormat"));
				        CountNo = cSales.getString(cSales.getColumnIndex("CountNo"));
				        RewardFormat = cSales.getString(cSales.getColumnIndex("RewardFormat"));			        
				        RewardNo = cSales.getString(cSales.getColumnIndex("RewardNo")); 
				        PaymentFormat = cSales.getString(cSales.getColumnIndex("PaymentFormat")); 
				        PaymentNo = cSales.getString(cSales.getColumnIndex("PaymentNo"));	
				        // The pre-order series lives in the POrderFormat and POrderNo columns.
				        PreOrderFormat = cSales.getString(cSales.getColumnIndex("POrderFormat"));
				        PreOrderNo = cSales.getString(cSales.getColumnIndex("POrderNo"));
				        BuyBottleFormat =  cSales.getString(cSales.getColumnIndex("BuyBottleFormat"));
				        BuyBottleNo =  cSales.getString(cSales.getColumnIndex("BuyBottleNo"));
				        CaseInsuranceFormat =  cSales.getString(cSales.getColumnIndex("CaseInsuranceFormat"));
				        CaseInsuranceNo =  cSales.getString(cSales.getColumnIndex("CaseInsuranceNo"));
				        CaseRefundFormat =  cSales.getString(cSales.getColumnIndex("CaseRefundFormat"));
				        CaseRefundNo =  cSales.getString(cSales.getColumnIndex("CaseRefundNo"));
				        TempInvFormat = cSales.getString(cSales.getColumnIndex("TempInvFormat"));
					    TempInvNo = cSales.getString(cSales.getColumnIndex("TempInvNo"));
					    TransferFormat =  cSales.getString(cSales.getColumnIndex("TransferFormat"));
					    TransferNo =  cSales.getString(cSales.getColumnIndex("TransferNo"));
					    
					    // Item and group discounts are set to 1 whatever the row holds.
					    ItemDisc = 1;			        
					    GroupDisc = 1;		
					    
				        CustDisc = cSales.getShort(cSales.getColumnIndex("CustDisc")); 
				        ShopTypeDisc = cSales.getShort(cSales.getColumnIndex("ShopTypeDisc")); 
					    //Location
				        UseGPS = cSales.getShort(cSales.getColumnIndex("UseGPS"));
				        //Receipt
				        BranchCode = cSales.getString(cSales.getColumnIndex("BranchCode"));				        
				        PrefixCode = cSales.getString(cSales.getColumnIndex("PrefixCode")); 
				        // Use_Re_Print is read from the ItemDisc column
				        Use_Re_Print = cSales.getShort(cSales.getColumnIndex("ItemDisc"));
				        CustStockFormat =  cSales.getString(cSales.getColumnIndex("CustStockFormat"));
				        CustStockNo =cSales.getString(cSales.getColumnIndex("CustStockNo"));
				        SurveyFormat =  cSales.getString(cSales.getColumnIndex("SurveyFormat"));
				        SurveyNo =cSales.getString(cSales.getColumnIndex("SurveyNo"));
				        
				        // Seed each Current number from its stored value, so the first GetNew call
				        // after loading yields stored plus one, e.g. OrderFormat "SO0000" with
				        // OrderNo "SO0041" leads to "SO0042".
				        CurrentOrderNo = OrderNo;
				        CurrentReturnNo = ReturnNo;
				        CurrentRequestNo = ReqNo;
				        CurrentCountNo= CountNo;
				        CurrentRewardNo= RewardNo; 
				        CurrentPaymentNo= PaymentNo;
				        CurrentPreOrderNo= PreOrderNo;
				        CurrentBuyBottleNo = BuyBottleNo;
				        CurrentCaseInsuranceNo = CaseInsuranceNo;
				        CurrentCaseRefundNo = CaseRefundNo;
				        CurrentTempInvNo=TempInvNo;
				        CurrentTransferNo= TransferNo;
				        CurrentCustStockNo= CustStockNo;
				        CurrentSurveyNo= SurveyNo;
				    }
				    while(cSales.moveToNext());
				}								
				// Runs after the loop, so it reads the further series for the last SalesNo copied.
				Get_SalesDocNo(context);
			}
			cSales.close();
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Sales.GetSales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Sales.GetSales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Loads the supervisor's row when some row has SalesNo equal to SupNo, and otherwise whatever
	 * DBAdapter.getSales() returns; it fills the same statics as the other overload, with the last
	 * row winning.
	 */
	public static  void GetSales(Context context){		
		try 
		{
			
			Cursor cSales;
			
			// Exist_Supervisor runs this same query only to test for a match, so on the supervisor
			// path the query runs twice.
			if (Exist_Supervisor(context))
			{
				cmdtext = " SELECT * FROM Sales WHERE SalesNo = SupNo";
				cSales = DBAdapter.ExecuteQuery(cmdtext);
			}
			else
			{
			     cSales = DBAdapter.getSales();
			}

	        // With no rows nothing is overwritten and Get_SalesDocNo is skipped, so values from an
	        // earlier load stay in place.
	        if (cSales.getCount() > 0 && cSales.moveToFirst())   
			{
			    do
			    {  
			        IsRecord = true;
			        SalesNo = cSales.getString(cSales.getColumnIndex("SalesNo"));
			        SalesName = cSales.getString(cSales.getColumnIndex("SalesName"));
			        Passwd = cSales.getString(cSales.getColumnIndex("Passwd"));
			        CompanyID = cSales.getString(cSales.getColumnIndex("CompanyID"));
			        PaymentCode = cSales.getString(cSales.getColumnIndex("PaymentCode"));
			        SupNo = cSales.getString(cSales.getColumnIndex("SupNo"));
			        VanNo = cSales.getString(cSales.getColumnIndex("VanNo"));
			        WhsCode = cSales.getString(cSales.getColumnIndex("WhsCode"));
			        OrderType = cSales.getString(cSales.getColumnIndex("OrderType"));
			        
			        
			        OrderFormat = cSales.getString(cSales.getColumnIndex("OrderFormat"));
			        OrderNo = cSales.getString(cSales.getColumnIndex("OrderNo"));  
			        ReturnFormat = cSales.getString(cSales.getColumnIndex("RefundFormat")); 
			        ReturnNo = cSales.getString(cSales.getColumnIndex("RefundNo")); 
			        ReqFormat = cSales.getString(cSales.getColumnIndex("ReqFormat"));
			        ReqNo = cSales.getString(cSales.getColumnIndex("ReqNo"));
			        CountFormat = cSales.getString(cSales.getColumnIndex("CountFormat"));
			        CountNo = cSales.getString(cSales.getColumnIndex("CountNo")); 
			        
			        
			        RewardFormat = cSales.getString(cSales.getColumnIndex("RewardFormat"));
			        RewardNo = cSales.getString(cSales.getColumnIndex("RewardNo")); 					        
			        PaymentFormat = cSales.getString(cSales.getColumnIndex("PaymentFormat"));
			        PaymentNo = cSales.getString(cSales.getColumnIndex("PaymentNo"));
			        PreOrderFormat = cSales.getString(cSales.getColumnIndex("POrderFormat"));
			        PreOrderNo = cSales.getString(cSales.getColumnIndex("POrderNo"));
			        BuyBottleFormat =  cSales.getString(cSales.getColumnIndex("BuyBottleFormat"));
				    BuyBottleNo =  cSales.getString(cSales.getColumnIndex("BuyBottleNo"));
				    CaseInsuranceFormat =  cSales.getString(cSales.getColumnIndex("CaseInsuranceFormat"));
				    CaseInsuranceNo =  cSales.getString(cSales.getColumnIndex("CaseInsuranceNo"));
				    CaseRefundFormat =  cSales.getString(cSales.getColumnIndex("CaseRefundFormat"));
				    CaseRefundNo =  cSales.getString(cSales.getColumnIndex("CaseRefundNo"));
				    TempInvFormat =  cSales.getString(cSales.getColumnIndex("TempInvFormat"));
				    TempInvNo = cSales.getString(cSales.getColumnIndex("TempInvNo"));
				    TransferFormat =  cSales.getString(cSales.getColumnIndex("TransferFormat"));
				    TransferNo =  cSales.getString(cSales.getColumnIndex("TransferNo"));
				    CustStockFormat =  cSales.getString(cSales.getColumnIndex("CustStockFormat"));
				    CustStockNo =cSales.getString(cSales.getColumnIndex("CustStockNo"));
				    SurveyFormat =  cSales.getString(cSales.getColumnIndex("SurveyFormat"));
					SurveyNo =cSales.getString(cSales.getColumnIndex("SurveyNo"));
				    
				    
				    ItemDisc = 1;		        
				    GroupDisc = 1;		  
			      
			        CustDisc = cSales.getShort(cSales.getColumnIndex("CustDisc")); 
			        ShopTypeDisc = cSales.getShort(cSales.getColumnIndex("ShopTypeDisc"));
			        //Location 
			        UseGPS = cSales.getShort(cSales.getColumnIndex("UseGPS"));
			        //Receipt
			        BranchCode = cSales.getString(cSales.getColumnIndex("BranchCode"));
			        PrefixCode = cSales.getString(cSales.getColumnIndex("PrefixCode")); 
			        // Use_Re_Print is read from the ItemDisc column
			        Use_Re_Print = cSales.getShort(cSales.getColumnIndex("ItemDisc"));
			        
			        // Same Current seeding as the other overload, so GetNew and GetLast work from
			        // the numbers just read.
			        CurrentOrderNo = OrderNo;
			        CurrentReturnNo = ReturnNo;
			        CurrentRequestNo = ReqNo;
			        CurrentCountNo= CountNo;  
			        CurrentRewardNo= RewardNo; 
			        CurrentPaymentNo= PaymentNo;
			        CurrentPreOrderNo= PreOrderNo;
			        CurrentBuyBottleNo = BuyBottleNo;
			        CurrentCaseInsuranceNo = CaseInsuranceNo;
			        CurrentCaseRefundNo = CaseRefundNo;
			        CurrentTempInvNo=TempInvNo;
			        CurrentTransferNo= TransferNo;
			        CurrentCustStockNo= CustStockNo;
			        CurrentSurveyNo= SurveyNo;
				
			    }
			    while(cSales.moveToNext());
			    Get_SalesDocNo(context);
			}		
			cSales.close();

	
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Sales.GetSales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Sales.GetSales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
	
	}	
	
	/**
	 * Loads the document series that getSales does not select for the loaded SalesNo, through
	 * DBAdapter's handle as getSales. A NULL column reads as "".
	 */
	private static void Get_SalesDocNo(Context context) {
		Cursor c = null;
		try {
			// RTRIM lets a stored SalesNo with trailing spaces still match; a null SalesNo is
			// bound as the text "null" by String.valueOf.
			c = DBAdapter.db.rawQuery(" SELECT * FROM Sales WHERE RTRIM(SalesNo) = ?", new String[]{String.valueOf(SalesNo)});
			// Only the first matching row is read; with no match every field keeps its earlier
			// value.
			if (c.moveToFirst()) {
				SalesInvoiceFormat = Get_Column(c, "SalesInvoiceFormat");
				SalesInvoiceNo = Get_Column(c, "SalesInvoiceNo");
				PaymentTBFormat = Get_Column(c, "PaymentTBFormat");
				PaymentTBNo = Get_Column(c, "PaymentTBNo");
				ReturnTBFormat = Get_Column(c, "ReturnTBFormat");
				ReturnTBNo = Get_Column(c, "ReturnTBNo");
				InvoiceTBFormat = Get_Column(c, "InvoiceTBFormat");
				InvoiceTBNo = Get_Column(c, "InvoiceTBNo");
				InvCRTBFormat = Get_Column(c, "InvCRTBFormat");
				InvCRTBNo = Get_Column(c, "InvCRTBNo");
				ExchangeFormat = Get_Column(c, "ExchangeFormat");
				ExchangeNo = Get_Column(c, "ExchangeNo");
				CustBillingFormat = Get_Column(c, "CustBillingFormat");
				CustBillingNo = Get_Column(c, "CustBillingNo");
				CustBillingTBFormat = Get_Column(c, "CustBillingTBFormat");
				CustBillingTBNo = Get_Column(c, "CustBillingTBNo");
				GPSAutoApproved = Get_Column(c, "GPSAutoApproved").equals("1") ? (short) 1 : (short) 0;

				// Only these six series get a Current seed here; SalesInvoice and ReturnTB keep
				// just their Format and No values.
				CurrentPaymentTBNo = PaymentTBNo;
				CurrentInvoiceTBNo = InvoiceTBNo;
				CurrentInvCRTBNo = InvCRTBNo;
				CurrentExchangeNo = ExchangeNo;
				CurrentCustBillingNo = CustBillingNo;
				CurrentCustBillingTBNo = CustBillingTBNo;
			}
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_SalesDocNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_SalesDocNo)(Sales): "+ e.toString());
		}
		finally {
			// Closed in finally, so the cursor is released even when a column read throws.
			if (c != null) c.close();
		}
	}

	/**
	 * Reads a column by name as a string and maps SQL NULL to an empty string, which lets callers
	 * such as the GPSAutoApproved check use equals without a null test.
	 */
	private static String Get_Column(Cursor c, String xColumn) {
		int i = c.getColumnIndex(xColumn);
		return c.isNull(i) ? "" : c.getString(i);
	}

	/**
	 * True when some Sales row is its own supervisor, that is SalesNo equals SupNo; false when
	 * none is, and also when the query throws.
	 */
	public static boolean Exist_Supervisor(Context contexts){
		
		try
		{			
			cmdtext = " SELECT * FROM Sales WHERE SalesNo = SupNo";
			Cursor cSales = DBAdapter.ExecuteQuery(cmdtext);
			if (cSales.getCount() > 0)
			{
				 result = true;
				 cSales.moveToFirst();
			}
			else
			{
				result = false;
			}			
			cSales.close();
		}
		catch (Exception ex) {
			result = false;
			Function.Msg(contexts, "ERROR", "Sales.Exist_Supervisor : "+ ex.toString());
			Log.e("ERROR", "Sales.Exist_Supervisor : "+ ex.toString());
			ex.printStackTrace();
		}
		return result;
		
	}	
	
	// The prefix is everything before the first '0' of the format; the rest is the zero-padded running number.
	public static String GenDocNo(Context context,boolean InCrease,String strFormat,String strDocNo)
	{
			
		try
		{
			// Position of the first '0' in the format; for "SO-0000" it is 3. A format with no '0'
			// gives -1, the substring calls below then throw, and the method returns an empty
			// string.
			Integer FirstPos = strFormat.indexOf("0");
			Integer MaxN = strFormat.length() - (FirstPos + 1);
			// The format's tail from that '0' on sets the width of the number: "0000" gives 4
			// digits.
			String FormatNo =strFormat.substring(FirstPos,strFormat.length());	 
			// The prefix is cut from the document number, not the format, at the same position, so
			// strDocNo must be at least FirstPos characters long and its own prefix is what is
			// kept.
			String Prefix=strDocNo.substring(0, FirstPos);			
			// The rest of the document number must parse as an int, e.g. "0041" gives 41; text
			// such as "00A1" throws NumberFormatException and ends in the empty-string path.
			String strRunningNo=strDocNo.substring(FirstPos,strDocNo.length());
			Integer RunningNo;
			if (InCrease)
			{
				RunningNo =  Integer.parseInt(strRunningNo) + 1;
			}
			else
			{
				// Stepping back from 0 would give -1, so the value is clamped to 0 and "SO-0000"
				// stays "SO-0000".
				RunningNo = Integer.parseInt(strRunningNo) - 1;
				if (RunningNo < 0)
				{
					RunningNo = 0;
				}
			}
			
			String strRunning = Integer.toString(RunningNo);			
			// Zero-pads to the format width: prefix "SO-" with 42 and width 4 gives "SO-0042". A
			// number wider than the format is not cut, so 9999 plus 1 gives "SO-10000".
			String DocNo = Prefix + String.format("%0"+FormatNo.length()+"d",RunningNo);
			
			return DocNo;				
		}
		
		catch (Exception  e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Sales.GenDocNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Sales.GenDocNo)(Sales): "+ e.toString());
			e.printStackTrace();
			// Failure returns an empty string, which callers store in their New or Current field
			// as it is.
			return "";
		}
				
	}
	
	/**
	 * Returns the leading part of iDocNo that is as long as the count of non-'0' characters in
	 * iFormat: "SO-0000" has 3 of them, so "SO-0041" gives "SO-". When iDocNo is shorter than
	 * that, or an argument is null, the catch returns iDocNo itself.
	 */
	public static String Use_DocNo_Format_C(Context context,String iFormat,String iDocNo)
	{
		String DocNo_Format_C;		
		try
		{
			DocNo_Format_C = iDocNo.substring(0, iFormat.replace("0", "").length());			
		}
		catch (Exception  e) {
			DocNo_Format_C = iDocNo;
			Function.Msg(context, "ERROR", "ERROR IN CODE Use_DocNo_Format_C)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Use_DocNo_Format_C)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return DocNo_Format_C;
		
	}
	
	/**
	 * Returns the MaxOrderNo column from the cursor DBAdapter.GetMaxOrderNo builds for tempFormat.
	 * If several rows come back the last one wins; no rows or any exception give an empty string.
	 */
	public static String GetMaxOrderNo(Context context,String tempFormat)
	{
		String MaxDocNo = "";
		
		try
		{
			Cursor cMaxDocNo = DBAdapter.GetMaxOrderNo(tempFormat);
			cMaxDocNo.moveToFirst();
			if (cMaxDocNo.getCount() > 0)
			{
				if(cMaxDocNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxDocNo = cMaxDocNo.getString(cMaxDocNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxDocNo.moveToNext());
			     }				
			}
			else
			{
				MaxDocNo = "";
			}
			cMaxDocNo.close();
		}
		catch (Exception e) {
			MaxDocNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxOrderNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxOrderNo)(Sales): "+ e.toString());
		}
		return MaxDocNo;
	}

	/**
	 * Same steps as GetMaxOrderNo, using SQLiteDB.GetMaxTempInvNo and reading its MaxOrderNo
	 * column.
	 */
	public static String GetMaxTempInvNo(Context context,String tempFormat)
	{
		String MaxTempInvNo = "";
		
		try
		{
			Cursor cMaxTempInvNo = SQLiteDB.GetMaxTempInvNo(tempFormat);
			cMaxTempInvNo.moveToFirst();
			if (cMaxTempInvNo.getCount() > 0)
			{
				if(cMaxTempInvNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxTempInvNo = cMaxTempInvNo.getString(cMaxTempInvNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxTempInvNo.moveToNext());
			     }				
			}
			else
			{
				MaxTempInvNo = "";
			}
			cMaxTempInvNo.close();
		}
		catch (Exception e) {
			MaxTempInvNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxTempInvNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxTempInvNo)(Sales): "+ e.toString());
		}
		return MaxTempInvNo;
	}
	
	/**
	 * Same steps as GetMaxOrderNo, using SQLiteDB.GetMaxPreOrderNo and its MaxOrderNo column.
	 */
	public static String GetMaxPreOrderNo(Context context,String tempFormat)
	{
		String MaxPreOrderNo = "";
		
		try
		{
			Cursor cMaxPreOrderNo = SQLiteDB.GetMaxPreOrderNo(tempFormat);
			cMaxPreOrderNo.moveToFirst();
			if (cMaxPreOrderNo.getCount() > 0)
			{
				if(cMaxPreOrderNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxPreOrderNo = cMaxPreOrderNo.getString(cMaxPreOrderNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxPreOrderNo.moveToNext());
			     }				
			}
			else
			{
				MaxPreOrderNo = "";
			}
			cMaxPreOrderNo.close();
		}
		catch (Exception e) {
			MaxPreOrderNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxPreOrderNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxPreOrderNo)(Sales): "+ e.toString());
		}
		return MaxPreOrderNo;
	}
	
	/**
	 * Same steps as GetMaxOrderNo, using SQLiteDB.GetMaxPaymentNo and its MaxOrderNo column.
	 */
	public static String GetMaxPaymentNo(Context context,String tempFormat)
	{
		String MaxPaymentNo = "";
		
		try
		{
			Cursor cMaxPaymentNo = SQLiteDB.GetMaxPaymentNo(tempFormat);
			cMaxPaymentNo.moveToFirst();
			if (cMaxPaymentNo.getCount() > 0)
			{
				if(cMaxPaymentNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxPaymentNo = cMaxPaymentNo.getString(cMaxPaymentNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxPaymentNo.moveToNext());
			     }				
			}
			else
			{
				MaxPaymentNo = "";
			}
			cMaxPaymentNo.close();
		}
		catch (Exception e) {
			MaxPaymentNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxPaymentNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxPaymentNo)(Sales): "+ e.toString());
		}
		return MaxPaymentNo;
	}
	
	/**
	 * Same steps as GetMaxOrderNo, using SQLiteDB.GetMaxReturnNo, but this cursor's column is
	 * MaxRefundNo rather than MaxOrderNo.
	 */
	public static String GetMaxReturnNo(Context context,String tempFormat)
	{
		String MaxRefundNo = "";
		
		try
		{
			Cursor cMaxRefundNo = SQLiteDB.GetMaxReturnNo(tempFormat);
			cMaxRefundNo.moveToFirst();
			if (cMaxRefundNo.getCount() > 0)
			{
				if(cMaxRefundNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxRefundNo = cMaxRefundNo.getString(cMaxRefundNo.getColumnIndex("MaxRefundNo"));
		           }
		           while(cMaxRefundNo.moveToNext());
			     }				
			}
			else
			{
				MaxRefundNo = "";
			}
			cMaxRefundNo.close();
		}
		catch (Exception e) {
			MaxRefundNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxRefundNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxRefundNo)(Sales): "+ e.toString());
		}
		return MaxRefundNo;
	}
	
	/**
	 * Same steps as GetMaxOrderNo, using SQLiteDB.GetMaxReqNo and its MaxOrderNo column.
	 */
	public static String GetMaxReqNo(Context context,String tempFormat)
	{
		String MaxReqNo = "";
		
		try
		{
			Cursor cMaxReqNo = SQLiteDB.GetMaxReqNo(tempFormat);
			cMaxReqNo.moveToFirst();
			if (cMaxReqNo.getCount() > 0)
			{
				if(cMaxReqNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxReqNo = cMaxReqNo.getString(cMaxReqNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxReqNo.moveToNext());
			     }				
			}
			else
			{
				MaxReqNo = "";
			}
			cMaxReqNo.close();
		}
		catch (Exception e) {
			MaxReqNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxReqNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxReqNo)(Sales): "+ e.toString());
		}
		return MaxReqNo;
	}
	
	
	/**
	 * Takes no format, so the rows are chosen wholly by DBAdapter.GetMaxCountNo; the value comes
	 * from its MaxOrderNo column.
	 */
	public static String GetMaxCountNo(Context context)
	{
		String MaxCountNo = "";
		
		try
		{
			Cursor cMaxCountNo = DBAdapter.GetMaxCountNo();
			cMaxCountNo.moveToFirst();
			if (cMaxCountNo.getCount() > 0)
			{
				if(cMaxCountNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxCountNo = cMaxCountNo.getString(cMaxCountNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxCountNo.moveToNext());
			     }				
			}
			else
			{
				MaxCountNo = "";
			}
			cMaxCountNo.close();
		}
		catch (Exception e) {
			MaxCountNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxCountNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxCountNo)(Sales): "+ e.toString());
		}
		return MaxCountNo;
	}

	/**
	 * Same steps as GetMaxCountNo, using DBAdapter.GetMaxBuyBottleNo.
	 */
	public static String GetMaxBuyBottleNo(Context context)
	{
		String MaxBuyBottleNo = "";
		
		try
		{
			Cursor cMaxBuyBottleNo = DBAdapter.GetMaxBuyBottleNo();
			cMaxBuyBottleNo.moveToFirst();
			if (cMaxBuyBottleNo.getCount() > 0)
			{
				if(cMaxBuyBottleNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxBuyBottleNo = cMaxBuyBottleNo.getString(cMaxBuyBottleNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxBuyBottleNo.moveToNext());
			     }				
			}
			else
			{
				MaxBuyBottleNo = "";
			}
			cMaxBuyBottleNo.close();
		}
		catch (Exception e) {
			MaxBuyBottleNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxBuyBottleNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxBuyBottleNo)(Sales): "+ e.toString());
		}
		return MaxBuyBottleNo;
	}
	
	/**
	 * Same steps as GetMaxCountNo, using DBAdapter.GetMaxCaseInsuranceNo.
	 */
	public static String GetMaxCaseInsuranceNo(Context context)
	{
		String MaxCaseInsuranceNo = "";
		
		try
		{
			Cursor cMaxCaseInsuranceNo = DBAdapter.GetMaxCaseInsuranceNo();
			cMaxCaseInsuranceNo.moveToFirst();
			if (cMaxCaseInsuranceNo.getCount() > 0)
			{
				if(cMaxCaseInsuranceNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxCaseInsuranceNo = cMaxCaseInsuranceNo.getString(cMaxCaseInsuranceNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxCaseInsuranceNo.moveToNext());
			     }				
			}
			else
			{
				MaxCaseInsuranceNo = "";
			}
			cMaxCaseInsuranceNo.close();
		}
		catch (Exception e) {
			MaxCaseInsuranceNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxCaseInsuranceNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxCaseInsuranceNo)(Sales): "+ e.toString());
		}
		return MaxCaseInsuranceNo;
	}
	
	/**
	 * Same steps as GetMaxCountNo, using DBAdapter.GetMaxCaseRefundNo.
	 */
	public static String GetMaxCaseRefundNo(Context context)
	{
		String MaxCaseRefundNo = "";
		
		try
		{
			Cursor cMaxCaseRefundNo = DBAdapter.GetMaxCaseRefundNo();
			cMaxCaseRefundNo.moveToFirst();
			if (cMaxCaseRefundNo.getCount() > 0)
			{
				if(cMaxCaseRefundNo.moveToFirst())  
			    { 
			      do
		          { 
			    	  MaxCaseRefundNo = cMaxCaseRefundNo.getString(cMaxCaseRefundNo.getColumnIndex("MaxOrderNo"));
		           }
		           while(cMaxCaseRefundNo.moveToNext());
			     }				
			}
			else
			{
				MaxCaseRefundNo = "";
			}
			cMaxCaseRefundNo.close();
		}
		catch (Exception e) {
			MaxCaseRefundNo = "";
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxCaseRefundNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxCaseRefundNo)(Sales): "+ e.toString());
		}
		return MaxCaseRefundNo;
	}
	
	/**
	 * Writes RefundNo and last_modified for the given salesman and returns what
	 * DBAdapter.ExecuteNonQuery_Update reports, or false when the update throws.
	 */
	public  static Boolean Update_ReturnNoBySales(Context context,String xSalesNo,String xNewReturnNo)
	{
		// Taken before the try, so an exception from RBS.LastModifiled is not caught here and
		// reaches the caller.
		String lastmodified = RBS.LastModifiled(context);
		
		try {	
			ContentValues cvSales = new ContentValues(); 
			cvSales.put("RefundNo", xNewReturnNo); 
			cvSales.put("last_modified",lastmodified); 
			// Doubling each single quote keeps xSalesNo inside the quoted SQL literal, e.g. A'B
			// becomes 'A''B'; a null xSalesNo becomes the text null.
			String xWhereClause = "SalesNo = '" + String.valueOf(xSalesNo).replace("'", "''") + "'"; 
			
			result =  DBAdapter.ExecuteNonQuery_Update(context,"Sales", xWhereClause, cvSales);

		}
		catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_ReturnNoBySales)(Sales): "+ ex.toString());			
		    Log.e("ERROR", "ERROR IN CODE(Update_ReturnNoBySales)(Sales): "+ ex.toString());
		    ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Steps CurrentReturnNo back by one in place, clamped at zero; on failure GenDocNo's empty
	 * string replaces it.
	 */
	public static String Get_LastReturnNoBySales(Context context)
	{
		
		try
		{
			CurrentReturnNo = GenDocNo(context,false,ReturnFormat,CurrentReturnNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE (Get_LastReturnNoBySales)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE (Get_LastReturnNoBySales)(Sales): "+ e.toString());
			e.printStackTrace();
		}
		return CurrentReturnNo;
		
	}
	
	/**
	 * Writes PaymentNo and last_modified; the parameter NewPaymentNo hides the static field of the
	 * same name, which this method leaves untouched.
	 */
	public static  Boolean Update_PaymentNoBySales(Context context,String xSalesNo,String NewPaymentNo)
	{
		 // Read outside the try, as in Update_ReturnNoBySales, so a failure here is not caught.
		 String  lastmodified = RBS.LastModifiled(context);
		 try {
			
			 ContentValues cvSales = new ContentValues(); 
			 cvSales.put("PaymentNo", NewPaymentNo); 
			 cvSales.put("last_modified",lastmodified); 
			 String xWhereClause = "SalesNo = '" + String.valueOf(xSalesNo).replace("'", "''") + "'"; 
			 result =  DBAdapter.ExecuteNonQuery_Update(context,"Sales", xWhereClause, cvSales);
			 
		 }
		 catch (SQLException sqlerror) {
			    // This handler covers only android.database.SQLException; other runtime exceptions
			    // from the update reach the caller.
			    result = false;
				Function.Msg(context, "ERROR", "ERROR IN CODE(Update_PaymentNoBySales)(Sales): "+ sqlerror.toString());
			    Log.v("ERROR", "ERROR IN CODE(Update_PaymentNoBySales)(Sales): "+ sqlerror.getMessage());
			}
		 return result;
	}
	
	/**
	 * Next transfer number into NewTransferNo from CurrentTransferNo, which stays as it is.
	 */
	public static String Get_NewTransferNoBySales(Context context)
	{
		try
		{
			NewTransferNo = GenDocNo(context,true,TransferFormat,CurrentTransferNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "Sales.Get_NewTransferNoBySales : "+ e.toString());
			Log.e("ERROR", "Sales.Get_NewTransferNoBySales : "+ e.toString());
			e.printStackTrace();
		}
		return NewTransferNo;
		
	}
	
	/**
	 * Writes TransferNo and last_modified with the same quoted where clause as
	 * Update_ReturnNoBySales; false when the update throws.
	 */
	public  static Boolean Update_TransferNoBySales(Context context,String xSalesNo,String xNewTransferNo)
	{
		String lastmodified = RBS.LastModifiled(context);
		
		try {		
			ContentValues cvSales = new ContentValues(); 
			cvSales.put("TransferNo", xNewTransferNo); 
			cvSales.put("last_modified",lastmodified); 
			String xWhereClause = "SalesNo = '" + String.valueOf(xSalesNo).replace("'", "''") + "'"; 
			
			result =  DBAdapter.ExecuteNonQuery_Update(context,"Sales", xWhereClause, cvSales);
			
		}
		catch (Exception ex) {
			result = false;
			Function.Msg(context, "ERROR", "Sales.Update_TransferNoBySales : "+ ex.toString());			
		    Log.e("ERROR", "Sales.Update_TransferNoBySales : "+ ex.toString());
		    ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Steps CurrentTransferNo back by one in place, clamped at zero.
	 */
	public static String Get_LastTransferNoBySales(Context context)
	{
		try
		{
			CurrentTransferNo = GenDocNo(context,false,TransferFormat,CurrentTransferNo);			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "Sales.Get_LastTransferNoBySales : "+ e.toString());
			Log.e("ERROR", "Sales.Get_LastTransferNoBySales : "+ e.toString());
			e.printStackTrace();
		}
		return CurrentTransferNo;
		
	}
	
	/**
	 * No try block: GenDocNo already catches its own errors and returns an empty string, which
	 * then lands in NewPaymentTBNo.
	 */
	public static String Get_NewPaymentTBNoBySales(Context context)
	{
		NewPaymentTBNo = GenDocNo(context,true,PaymentTBFormat,CurrentPaymentTBNo);
		return NewPaymentTBNo;
	}

	/**
	 * Next invoice TB number into NewInvoiceTBNo from CurrentInvoiceTBNo, seeded by
	 * Get_SalesDocNo.
	 */
	public static String Get_NewInvoiceTBNoBySales(Context context)
	{
		NewInvoiceTBNo = GenDocNo(context,true,InvoiceTBFormat,CurrentInvoiceTBNo);
		return NewInvoiceTBNo;
	}

	/**
	 * Next InvCRTB number into NewInvCRTBNo from CurrentInvCRTBNo, seeded by Get_SalesDocNo.
	 */
	public static String Get_NewInvCRTBNoBySales(Context context)
	{
		NewInvCRTBNo = GenDocNo(context,true,InvCRTBFormat,CurrentInvCRTBNo);
		return NewInvCRTBNo;
	}

	/**
	 * Next exchange number into NewExchangeNo; CurrentExchangeNo is not advanced.
	 */
	public static String Get_NewExchangeNoBySales(Context context)
	{
		NewExchangeNo = GenDocNo(context,true,ExchangeFormat,CurrentExchangeNo);
		return NewExchangeNo;
	}

	/**
	 * Steps CurrentExchangeNo back by one in place, clamped at zero.
	 */
	public static String Get_LastExchangeNoBySales(Context context)
	{
		CurrentExchangeNo = GenDocNo(context,false,ExchangeFormat,CurrentExchangeNo);
		return CurrentExchangeNo;
	}

	/**
	 * Delegates to Update_DocNoBySales, which binds SalesNo as a parameter instead of quoting it.
	 */
	public static Boolean Update_ExchangeNoBySales(Context context,String xSalesNo,String xNewExchangeNo)
	{
		return Update_DocNoBySales(context, "ExchangeNo", xSalesNo, xNewExchangeNo);
	}

	/**
	 * Next billing number into NewCustBillingNo from CurrentCustBillingNo, which stays as it is.
	 */
	public static String get_NewBillingNo(Context context)
	{
		NewCustBillingNo = GenDocNo(context,true,CustBillingFormat,CurrentCustBillingNo);
		return NewCustBillingNo;
	}

	/**
	 * Writes CustBillingNo through Update_DocNoBySales.
	 */
	public static Boolean update_BillingNo(Context context,String xSalesNo,String xNewBillingNo)
	{
		return Update_DocNoBySales(context, "CustBillingNo", xSalesNo, xNewBillingNo);
	}

	/**
	 * Next billing TB number into NewCustBillingTBNo from CurrentCustBillingTBNo.
	 */
	public static String get_NewBillingTBNo(Context context)
	{
		NewCustBillingTBNo = GenDocNo(context,true,CustBillingTBFormat,CurrentCustBillingTBNo);
		return NewCustBillingTBNo;
	}

	/**
	 * Writes CustBillingTBNo through Update_DocNoBySales.
	 */
	public static Boolean update_BillingTBNo(Context context,String xSalesNo,String xNewBillingTBNo)
	{
		return Update_DocNoBySales(context, "CustBillingTBNo", xSalesNo, xNewBillingTBNo);
	}

	/**
	 * Writes one document number column of the salesman's Sales row, with a fresh last_modified.
	 */
	private static Boolean Update_DocNoBySales(Context context,String xColumn,String xSalesNo,String xNewDocNo)
	{
		ContentValues cvSales = new ContentValues();
		cvSales.put(xColumn, xNewDocNo);
		cvSales.put("last_modified", RBS.LastModifiled(context));
		// Exact match on SalesNo with no RTRIM, unlike Get_SalesDocNo; the result is whatever
		// SQLiteDB.ExecuteNonQuery_Update reports, and exceptions are not caught here.
		return SQLiteDB.ExecuteNonQuery_Update(context, "Sales", "SalesNo = ?", new String[]{String.valueOf(xSalesNo)}, cvSales);
	}

	/**
	 * Highest SalesInvoiceNo in OrderHeader that starts with tempFormat, or an empty string when
	 * none match or the query throws.
	 */
	public static String Get_Max_SalesInvoiceNo(Context context,String tempFormat)
	{
		try
		{
			// LIKE treats % and _ inside tempFormat as wildcards and in SQLite ignores ASCII case;
			// MAX compares text, so it yields the highest number only while all matches share one
			// width, e.g. "IV0042" over "IV0041".
			return Get_MaxDocNo(SQLiteDB.Database().rawQuery(" SELECT MAX(SalesInvoiceNo) AS MaxDocNo FROM OrderHeader WHERE SalesInvoiceNo LIKE(? || '%')", new String[]{String.valueOf(tempFormat)}));
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_Max_SalesInvoiceNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_Max_SalesInvoiceNo)(Sales): "+ e.toString());
			return "";
		}
	}

	/**
	 * Maximum payment TB number from SQLiteDB.GetMaxPaymentTBNo's first column, with NULL or a
	 * failure giving an empty string.
	 */
	public static String GetMaxPaymentTBNo(Context context,String tempFormat)
	{
		try
		{
			return Get_MaxDocNo(SQLiteDB.GetMaxPaymentTBNo(tempFormat));
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxPaymentTBNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxPaymentTBNo)(Sales): "+ e.toString());
			return "";
		}
	}

	/**
	 * Maximum return TB number from SQLiteDB.GetMaxReturnTBNo's first column, with NULL or a
	 * failure giving an empty string.
	 */
	public static String GetMaxReturnTBNo(Context context,String tempFormat)
	{
		try
		{
			return Get_MaxDocNo(SQLiteDB.GetMaxReturnTBNo(tempFormat));
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxReturnTBNo)(Sales): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetMaxReturnTBNo)(Sales): "+ e.toString());
			return "";
		}
	}

	/**
	 * The single MAX value of the cursor, or "" when it is NULL. The cursor is closed.
	 */
	private static String Get_MaxDocNo(Cursor c)
	{
		try
		{
			// MAX over no matching rows still returns one row holding NULL, which is mapped to an
			// empty string here.
			return (c.moveToFirst() && !c.isNull(0)) ? c.getString(0) : "";
		}
		finally {
			c.close();
		}
	}

	/**
	 * Every salesman, for the salesman spinner; SalesNo doubles as the _id the adapter needs.
	 */
	public static Cursor Select_Salesman(Context context)
	{
		Cursor cSales = null;
		try
		{
			// The caller owns the returned cursor and must close it; when the query throws, null
			// is returned instead.
			cSales = SQLiteDB.Database().rawQuery(" SELECT SalesNo AS _id, SalesNo, SalesName FROM Sales ORDER BY SalesNo", null);
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "Sales.Select_Salesman : "+ e.toString());
			Log.e("ERROR", "Sales.Select_Salesman : "+ e.toString());
		}
		return cSales;
	}

	/**
	 * The car licence of the loaded salesman's van, or "" when the van is not found.
	 */
	public static String Get_VanLicense()
	{
		String CarLicense = "";
		Cursor c = null;
		try
		{
			// VanNo comes from the last GetSales load; only the first matching van row is used.
			c = SQLiteDB.Database().rawQuery(" SELECT CarLicense FROM Van WHERE VanNo = ?", new String[]{String.valueOf(VanNo)});
			// A NULL licence or no matching row leaves the empty string.
			if (c.moveToFirst() && !c.isNull(0)) CarLicense = c.getString(0);
		}
		catch (Exception e) {
			Log.e("ERROR", "Sales.Get_VanLicense : "+ e.toString());
		}
		finally {
			if (c != null) c.close();
		}
		return CarLicense;
	}

	/**
	 * The name of the given salesman, or "" when there is no such row.
	 */
	public static String Get_SalesName(Context context,String xSalesNo)
	{
		String Name = "";
		Cursor c = null;
		try
		{
			// RTRIM lets a stored SalesNo with trailing spaces match; the first matching row
			// supplies the name.
			c = SQLiteDB.Database().rawQuery(" SELECT SalesName FROM Sales WHERE RTRIM(SalesNo) = ?", new String[]{String.valueOf(xSalesNo)});
			if (c.moveToFirst() && !c.isNull(0)) Name = c.getString(0);
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "Sales.Get_SalesName : "+ e.toString());
			Log.e("ERROR", "Sales.Get_SalesName : "+ e.toString());
		}
		finally {
			if (c != null) c.close();
		}
		return Name;
	}

	/**
	 * Latest date among the order, refund, payment, visit and money transfer tables, or an empty
	 * string when none is found or the query throws.
	 */
	public static String Get_TransactionDate(Context context)
	{
		String TransactionDate = "";
		
		try
		{
			// Each branch yields one MAX, NULL for an empty table; UNION drops duplicates, and
			// sorting descending puts NULLs last in SQLite, so LIMIT 1 keeps the latest real date.
			// Dates compare as stored, so the order is chronological only if the stored form sorts
			// that way.
			cmdtext = " SELECT DISTINCT(MAX(OrderDate)) AS TransDate FROM OrderHeader UNION " +
					  " SELECT DISTINCT(MAX(RefundDate)) AS TransDate FROM RefundHeader UNION " +
					  " SELECT DISTINCT(MAX(PaymentDate)) AS TransDate FROM PaymentHeader UNION " +
					  " SELECT DISTINCT(MAX(VisitDate)) AS TransDate FROM SalesPlan UNION " +
					  " SELECT DISTINCT(MAX(DocDate)) AS TransDate FROM TransMoneyHeader ORDER BY TransDate DESC LIMIT 1";
			Cursor cTDate = DBAdapter.ExecuteQuery(cmdtext);
			
			if(cTDate.getCount() > 0 && cTDate.moveToFirst())  
		    { 
		      do 
	          { 
		    	  TransactionDate = cTDate.getString(cTDate.getColumnIndex("TransDate"));
	           }
	           while(cTDate.moveToNext());
		    }				
			cTDate.close();
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "Get_TransactionDate : "+ e.toString());
			Log.e("ERROR", "Get_TransactionDate : "+ e.toString());
			e.printStackTrace();
		}
		// A null read from the cursor and an empty string both come back as an empty string.
		return (TransactionDate == null || TransactionDate.isEmpty() ? "": TransactionDate);
	}

}
