/*
 * Builds a return that takes back every line of one sales invoice, shows its totals, then either
 * cancels it or settles it. onCreate reads the invoice number and date from the intent.
 * Create_Return_All then makes a return header and copies each invoice detail row into a return
 * detail row, adding the quantities back to van stock for "VS" customers, and fills the header
 * totals from the invoice header. Show_ReturnView displays the stored header and the customer. All
 * data passes through static records on Return, Sales, Payment, Customer, CustOneTime and RBS, so
 * call order matters: each step reads what the previous one left there. The back button deletes
 * the new return again; the print button either records a negative cash payment through
 * SavePayment or hands over to a print confirmation screen.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityReturnAllView extends Activity 
{
	
	/**
	 * mPrintButton is bound to the view with id buttonNext; when the printer setting is "None" it
	 * saves the payment instead of printing.
	 */
	private Button
		mBackButton,
		mDetailButton,
		mPrintButton;
	
	private TextView
		mReturnNo,
		mReturnDate,

		mCustNo,
		mCustName,
		mCustAddress,
		
		mInvRef,
		
		mTotalAmount,
		mBillDiscount,
		mSubTotal,
		mVatTotal,
		mNetTotal;
	
	/**
	 * Shared success flag; Create_Return_All overwrites it at each save, so after the loop it
	 * holds only the outcome of the last call.
	 */
	private Boolean 
		Result;
	
	private Boolean 
		Loaded_OnCreate = false;
	
	/**
	 * Invoice number and date passed in by the previous screen; every detail row of the return
	 * references both.
	 */
	private String
		INVOICE_NO = "",
		INVOICE_DATE = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        //On Create
        super.onCreate(savedInstanceState);
   
        // requestWindowFeature must run before setContentView, otherwise the platform throws,
        // hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);    	
        // Shown as a keyguard-dialog window; the matching keyguard lock is taken in
        // onAttachedToWindow and released in onDetachedFromWindow.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	    setTitleColor(Color.WHITE);
        setTitle(getString(R.string.ReturnView));
        
        setContentView(R.layout.returnallview);
        
        // set default system language
        RBS.changeLang(RBS.Language, ActivityReturnAllView.this);
        
        
        //get data from previous page
    	INVOICE_NO = getIntent().getExtras().getString("INVOICE_NO");
    	// Both lookups need extras on the launching intent; without them getExtras() returns null
    	// and onCreate throws before any widget is bound.
    	INVOICE_DATE = getIntent().getExtras().getString("INVOICE_DATE");
    	
    	Log.i("BB","INVOICE_NO : " + INVOICE_NO);
    	Log.i("BB","INVOICE_DATE : " + INVOICE_DATE);
        
        // bind widget
        bindWidgets();

        // set listeners
        setWidgetsListener();
        
        // create return record
        Create_Return_All();
        
        // set data to controls
        Show_ReturnView();
        
        // finished on create
        Loaded_OnCreate = true;
    }
    
    	
    
    /**
     * Must run before setWidgetsListener and Show_ReturnView, which use these fields without null
     * checks.
     */
    private void bindWidgets() 
    {	
    	mBackButton = (Button) findViewById(R.id.buttonBack);
    	mDetailButton = (Button) findViewById(R.id.buttonDetail);
    	mPrintButton = (Button) findViewById(R.id.buttonNext);

    	mReturnNo = (TextView) findViewById(R.id.textViewReturnNo);
    	mReturnDate = (TextView) findViewById(R.id.textViewReturnDate);
    	mCustNo = (TextView) findViewById(R.id.textViewCustNo);
    	mCustName = (TextView) findViewById(R.id.textViewCustName);
    	mCustAddress = (TextView) findViewById(R.id.textViewCustAddress);
    	mInvRef = (TextView) findViewById(R.id.textViewInvoiceRef);
    	mTotalAmount = (TextView) findViewById(R.id.textViewTotalAmount);
    	mBillDiscount = (TextView) findViewById(R.id.textViewBillDiscount);
    	mSubTotal = (TextView) findViewById(R.id.textViewSubTotal);
    	mVatTotal = (TextView) findViewById(R.id.textViewVatTotal);
    	mNetTotal = (TextView) findViewById(R.id.textViewNetTotal);
    }

    private void setWidgetsListener()
    {
        // Back cancels the return built in onCreate: it removes its detail rows and then its
        // header, re-reads the last return number and writes it to the sales record, reloads the
        // sales data and reopens invoice selection.
        mBackButton.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	// Buttons stay disabled from here on, because this path always ends by finishing
            	// the activity.
            	disablebtn();
        		
            	/* GET SALES VARIABLE */
            	Sales.GetSales(ActivityReturnAllView.this, Sales.SalesNo);
            	
            	/*DELETE CREATED RETURN RECORD */
            	Return.Delete_Detail(ActivityReturnAllView.this, Return.Header.ReturnNo);
            	// Detail rows go first and the header second, both keyed by the ReturnNo still
            	// held in Return.Header.
            	Return.Delete_Header(ActivityReturnAllView.this, Return.Header.ReturnNo);
            	
            	/*GET NEW RETURN NO. INTO SALES TABLE */
            	Sales.Get_LastReturnNoBySales(ActivityReturnAllView.this);
            	
            	/*UPDATE NEW RETURN NO. TO SALES TABLE */
            	Sales.Update_ReturnNoBySales(ActivityReturnAllView.this, Sales.SalesNo, Sales.CurrentReturnNo);    
            	
            	/* GET SALES VARIABLE */
              	Sales.GetSales(ActivityReturnAllView.this, Sales.SalesNo);
        						
              	// Back to select sales invoice page
              	Intent myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnAllSelectInvoice.class);
				startActivityForResult(myIntent, 0);
				
    			// Closing this screen keeps the back stack from returning to a return that has
    			// just been deleted.
    			finish();
            }
        });

        // Opens the detail list without disabling the buttons; this activity stays open
        // underneath.
        mDetailButton.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {        	

				Intent myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnAllDetail.class);
				startActivityForResult(myIntent, 0);
            }
        });
        
        mPrintButton.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {  
            	// Disabled before any database work so a second tap cannot save a second payment;
            	// only the payment-failure branch and the Sewoo branch enable them again.
            	disablebtn();
            	
            	Log.d("BB", "RBS.Printer = " + RBS.Printer);
            	
            	// "None" means the return is settled here with a negative cash payment; any other
            	// value saves nothing on this screen and routes by printer model.
            	if(RBS.Printer.equals("None"))
            	{
            		/*SavePayment() function returns true when it save payment successfully*/
            		Log.i("SavePayment", "SavePayment");
             		// Example: a NetTotal of 250.00 gives a payment header and detail of -250.00
             		// cash and an outstanding row with a balance of -250.00.
             		if(SavePayment(ActivityReturnAllView.this,Return.Header.NetTotal))
            		{ 
                    	Log.i("end SavePayment", "end SavePayment");
                    	
            		//Update Sales Plan 
        		    Boolean flaginSalePlanResult=false;
        		    
        		    //Update return status
        		    Return.Header.ReturnStatus = "P";
        		    // The return is marked "P" in the table before the payment status is touched.
        		    Return.Update_ReturnStatus(ActivityReturnAllView.this, 
        		  								Return.Header.ReturnNo,
        		  								Return.Header.ReturnStatus);

        		  // If setting the payment status to "P" succeeds, the sales plan is updated as a
        		  // refund; otherwise a payment still in status "N" from SavePayment is removed
        		  // through PaymentLogic.DeletePayment.
        		  flaginSalePlanResult = DBAdapter.UpdatePaymentStatus(ActivityReturnAllView.this,
    						Payment.PaymentNo,    					
    						"P");
        		  if(flaginSalePlanResult)
	 	  	  		{
	 	  	  			SalesPlanLogic.Update_SalesPlan(ActivityReturnAllView.this,"Refund");
	 	  	  		}
            		else
		    		    {
		    		      if(Payment.PaymentStatus.toUpperCase().equals("N"))
		    		      {
			    		     //Delete payment & outstanding
			    		     PaymentLogic.DeletePayment(ActivityReturnAllView.this,Payment.PaymentNo,Payment.PaymentStatus);
			    		  }
		    		  } 
            		
            		/*BACK CALL TO THE ActivityReturnList */
                    if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu"))
                    {                    	
						// Both branches reset the menu display and differ only in the list they
						// open: a customer-scoped list when the flow came from Audit or
						// CustomerMenu, and the general return list otherwise.
						DisplaySetting.BackMenu(ActivityReturnAllView.this);
					  	Intent myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnCustomerList.class);
					  	startActivityForResult(myIntent, 0);
						finish();
                    }
                    else
                    {
						DisplaySetting.BackMenu(ActivityReturnAllView.this);
					  	Intent myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnList.class);
					  	startActivityForResult(myIntent, 0);
						finish();
                    }
            		
            		}
            		else
            		{
            			/* ENABLE BUTTONS */
            			enablebtn();
            			
            			// Reached when SavePayment returns false; no status is changed and the
            			// return stays in place, so the user can press print again.
            			Function.Msg(ActivityReturnAllView.this, "ERROR", "Cannot create payment ");
            			return;
            		}
            		
            	}
            	else
            	{
            		Log.i("rbs.print=1", "ActivityPrintReturn");
            		// Woosim and Zebra take the same path; "AmountPrinting_CheckNo" is passed as
            		// the string "false", not as a boolean extra.
            		if(RBS.PrinterModel.equals("Woosim"))
            		{
 					DisplaySetting.BackMenu(ActivityReturnAllView.this);
				  	Intent myIntent = new Intent(ActivityReturnAllView.this, PrintConfirmReturn.class);
					myIntent.putExtra("AmountPrinting_CheckNo", "false");
				  	startActivityForResult(myIntent, 0);
					finish();
            		}
            		else if(RBS.PrinterModel.equals("Zebra"))
					{
 					DisplaySetting.BackMenu(ActivityReturnAllView.this);
				  	Intent myIntent = new Intent(ActivityReturnAllView.this, PrintConfirmReturn.class);
					myIntent.putExtra("AmountPrinting_CheckNo", "false");
				  	startActivityForResult(myIntent, 0);
					finish();
					}
					else if(RBS.PrinterModel.equals("Sewoo"))
					{
						// For Sewoo only the buttons are re-enabled; no screen is opened and
						// nothing is saved.
						enablebtn();
					}	
            	}
            }
        });
    }
    
    
    /**
     * Any exception is shown in a dialog and logged instead of propagating, so onCreate still goes
     * on to Show_ReturnView; if New_Return reports failure, nothing below runs.
     */
    private void Create_Return_All()
    {
    	try
    	{
    		/*CREATE NEW RETURN RECORD */
    		Result = ReturnLogic.New_Return(ActivityReturnAllView.this);
        	
    		// Detail rows below are keyed by Return.Header.ReturnNo and share one return type
    		// code, so they depend on the header New_Return set up.
    		if(Result)
    		{
            	/*GET RETURN TYPE CODE */
            	String RTypeCode = Return.Get_ReturnTypeCode_Increment(ActivityReturnAllView.this, 1); 

            	/*GET RECORD FROM DETAIL VIEW AND INSERT INTO RETURN_DETAIL TABLE*/
        		Integer 
        			RunSeq = 1;
        		
        		// Running totals across all invoice lines: SumAmount becomes the header
        		// TotalAmount and SumDiscount becomes the header DiscBaht.
        		Double 
        			TotalAvgLineDisc = 0.0,
        			Amount,
        			NetAmount,
        			SumAmount = 0.0,
        			SumDiscount = 0.0;

        		// Reads the detail rows of INVOICE_NO; an empty result skips the loop and leaves
        		// both sums at 0.0.
        		Cursor cDetail = Return.Select_Invoice_Detail(ActivityReturnAllView.this, INVOICE_NO);
    			// startManagingCursor hands the cursor to the activity lifecycle, so it is not
    			// closed by hand here.
    			startManagingCursor(cDetail);
    			if (cDetail.getCount() > 0 )
    			{
   			    	if(cDetail.moveToFirst())
			        {
    			    	do	
    			    	{
    			    		
    			    		Log.i("BB","RunSeq : " + RunSeq);
    			    		
    			    		//calculate Discount
		                	Double 
		            			ItemDisc = cDetail.getDouble(cDetail.getColumnIndexOrThrow("ItemDisc")),
		            			AvgGroupDisc = cDetail.getDouble(cDetail.getColumnIndexOrThrow("AvgGroupDisc")),
		            			AvgCustDisc = cDetail.getDouble(cDetail.getColumnIndexOrThrow("AvgCustDisc")),
		            			AvgShopTypeDisc = cDetail.getDouble(cDetail.getColumnIndexOrThrow("AvgShopTypeDisc")),
		            			AvgDiscPer = cDetail.getDouble(cDetail.getColumnIndexOrThrow("AvgDiscPer")),
		            			AvgDiscBaht = cDetail.getDouble(cDetail.getColumnIndexOrThrow("AvgDiscBaht"));
		                	// The line discount is the plain sum of the six discount columns; for
		                	// example, ItemDisc 5.0 and AvgGroupDisc 2.0 with the rest at 0 gives
		                	// 7.0, which is stored as the row's AvgDiscBaht.
		                	TotalAvgLineDisc = ItemDisc + AvgGroupDisc + AvgCustDisc + AvgShopTypeDisc + AvgDiscPer + AvgDiscBaht;

		                	//calculate Amount, Net Amount
		                	Amount = cDetail.getDouble(cDetail.getColumnIndexOrThrow("Amount"));
		                	// The net amount equals the gross amount, so the line discount is not
		                	// subtracted per row.
		                	NetAmount = Amount;
		                	        			    		
		                	//add amount, discount
		                	SumAmount = SumAmount + Amount;
		                	SumDiscount = SumDiscount + TotalAvgLineDisc;		                	
		                	
    			    		// Return.Detail is one shared record refilled for every row, so each
    			    		// field is set again before Save_Detail, including IsRecord, which is
    			    		// reset to false on every pass.
    			    		Return.Detail.IsRecord = false;
				            Return.Detail.ReturnNo = Return.Header.ReturnNo;
				            // Seq runs 1, 2, 3 and so on in cursor order.
				            Return.Detail.Seq = RunSeq;
				            Return.Detail.ItemCode = cDetail.getString(cDetail.getColumnIndexOrThrow("ItemCode"));
				            Return.Detail.RTypeCode = RTypeCode;
				            // Pack size is fixed at 1 and the full ordered quantity is returned.
				            Return.Detail.PackSize = 1;
				            Return.Detail.ReturnQty = cDetail.getInt(cDetail.getColumnIndexOrThrow("OrderQty"));
				            Return.Detail.UnitCode = cDetail.getString(cDetail.getColumnIndexOrThrow("UnitCode"));
				            Return.Detail.UnitFactor = cDetail.getDouble(cDetail.getColumnIndexOrThrow("UnitFactor"));
				            Return.Detail.Price = cDetail.getDouble(cDetail.getColumnIndexOrThrow("Price"));
				            Return.Detail.Amount = Amount;
				            Return.Detail.VatAmount = cDetail.getDouble(cDetail.getColumnIndexOrThrow("VatAmount"));
				            Return.Detail.NetAmount = NetAmount;
				            Return.Detail.RefInvNo = INVOICE_NO;
				            Return.Detail.RefInvDate = INVOICE_DATE;	
				            Return.Detail.AvgDiscBaht= TotalAvgLineDisc;	
	                		Log.i("byDD","Save_Detail>>Return.Detail.AvgDiscBaht="+Return.Detail.AvgDiscBaht+",TotalAvgLineDisc="+TotalAvgLineDisc);
				            //Insert into Return_Detail table
				            Result = Return.Save_Detail(ActivityReturnAllView.this);  
				            
							/*Update van stock qty for VS BusinessType */
							if(Customer.BusinessType.toUpperCase().equals("VS"))
							{
								//Sum qty
								StockOnVan.Get_StockOnVan(ActivityReturnAllView.this, Sales.VanNo, Return.Detail.ItemCode);
								// Adds the returned quantity back to the van's on-hand stock; for
								// example, 10 on hand and 3 returned gives 13. Get_StockOnVan runs
								// first to load the record for this van and item.
								StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + Return.Detail.ReturnQty; 
								Result = StockOnVan.Save_StockOnVan(ActivityReturnAllView.this);  
			      		  	}
							
				            //plus loop
				            RunSeq = RunSeq + 1;
    			    	}
    			    	while (cDetail.moveToNext());
    			    } 
    			}
   			
 
            	/*RELOAD RETURN HEADER */
    			Return.Get_Header(ActivityReturnAllView.this, Return.Header.ReturnNo);
    			    			    			
            	/*RETURN_HEADER TABLE (RETURN AMOUNT)*/
        		Cursor cHeader = Return.Select_Invoice_Header(ActivityReturnAllView.this, INVOICE_NO);
    			startManagingCursor(cHeader);
    			if (cHeader.getCount() > 0 )
    			{
   			    	if(cHeader.moveToFirst())
			        {
   			    		// The header was reloaded just above, so fields not set here keep their
   			    		// stored values; the bill-level percentage discount is zeroed and all line
   			    		// discounts go into DiscBaht.
   			    		Return.Header.InvNumber = INVOICE_NO;
   			    		Return.Header.DiscPerAmt = 0.0;
   			    		Return.Header.DiscPer = 0.0;
   			    		Return.Header.DiscBaht = SumDiscount;
   			    		Return.Header.TotalAmount = SumAmount;
   			    		// SubTotal, VatTotal and NetTotal come straight from the invoice header,
   			    		// not from the summed rows.
   			    		Return.Header.SubTotal = cHeader.getDouble(cHeader.getColumnIndexOrThrow("TotalAfterDisc"));
   			    		Return.Header.VatTotal = cHeader.getDouble(cHeader.getColumnIndexOrThrow("VatTotal"));
   			    		Return.Header.NetTotal = cHeader.getDouble(cHeader.getColumnIndexOrThrow("NetTotal"));
   			    		Return.Header.SyncStatus = 0;
                		Log.i("byDD","ActivityReturnAllView>>Select_Invoice_Header>>Return.Header.DiscBaht="+Return.Header.DiscBaht+",SumDiscount="+SumDiscount);
   			    		
				        //Update Into , Return Header table
				        Result = Return.Update_Header(ActivityReturnAllView.this);
				        // For a one-time customer, the one-time record for this sale and invoice
				        // is pointed at the new return number and stamped with the current RBS
				        // coordinates; when no record exists, only a log line is written.
				        if(Customer.OneTime==1)
    					{
							CustOneTime.Get_CustOneTime(ActivityReturnAllView.this, Sales.SalesNo, Return.Header.InvNumber);
							
							if(CustOneTime.Record.IsRecord)
							{
								boolean SaveOneTime=false;
								//Save Onetime
								CustOneTime.Record.DocNo=Return.Header.ReturnNo;
								CustOneTime.Record.Latitude=RBS.Latitude;
								CustOneTime.Record.Longitude=RBS.Longitude;
								SaveOneTime = CustOneTime.Save_CustOneTime(ActivityReturnAllView.this);
		                		Log.i("byDD","ActivityReturnView>>Save_CustOneTime>>SaveOneTime:"+SaveOneTime);
							}
							else
		                		Log.i("byDD","ActivityReturnView>>Save_CustOneTime>>NoRecord:");
    					}
			     }
    			}
            }
    		
    	}   
    	
    	catch(Exception e)
    	{
    		Function.Msg(ActivityReturnAllView.this, "ERROR", "Create_Return_All : " + e.toString());
        	Log.e("ERROR", "Create_Return_All : " + e.toString());
        	e.printStackTrace();
    	}
    	
    }
    
    /**
     * Reloads the header through Return.Get_Header by its return number before filling the views,
     * instead of reusing the values set in Create_Return_All.
     */
    private void Show_ReturnView()
	{
		try
		{
			// header part
		   	Return.Get_Header(ActivityReturnAllView.this,
					   			Return.Header.ReturnNo);
			mReturnNo.setText(Return.Header.ReturnNo);
			mReturnDate.setText(Return.Header.ReturnDate);
			mInvRef.setText(Return.Header.InvNumber);
            Log.i("byDD","Show_ReturnView>>Return.Header.DiscPerAmt , Return.Header.DiscBaht="+Return.Header.DiscPerAmt+","+Return.Header.DiscBaht+"");
			mTotalAmount.setText(NumberFormat.formatShow(Return.Header.TotalAmount, 2));
			// The bill discount shown is DiscPerAmt plus DiscBaht; for example, 0.0 + 7.0 shows as
			// 7.00 with two decimals.
			mBillDiscount.setText(NumberFormat.formatShow(Return.Header.DiscPerAmt+Return.Header.DiscBaht, 2));
			mSubTotal.setText(NumberFormat.formatShow(Return.Header.SubTotal, 2));
			mVatTotal.setText(NumberFormat.formatShow(Return.Header.VatTotal, 2));
			mNetTotal.setText(NumberFormat.formatShow(Return.Header.NetTotal, 2));
			
		   	// Name and address come from the customer master when found; the two address lines are
		   	// joined with no separator.
		   	Customer.GetCustomer(ActivityReturnAllView.this, 
		   						 Return.Header.CustNo);
		   	if(Customer.IsRecord == true)
	    	{
		   		mCustNo.setText(Customer.CustNo);
		   		mCustName.setText(Customer.CustName);
		   		mCustAddress.setText(Customer.Addr1 + Customer.Addr2);
	    	}
		   	
		   	// For one-time customers, the name and address are overridden from CustOneTime.Record,
		   	// which still holds what Create_Return_All loaded.
		   	if(Customer.OneTime == 1)
			{
				if(CustOneTime.Record.IsRecord == true)
		    	{
					mCustName.setText(CustOneTime.Record.CustName);
					mCustAddress.setText(CustOneTime.Record.Addr1 + CustOneTime.Record.Addr2);
		    	}
			}
		}
		catch(Exception e)
		{
			Function.Msg(ActivityReturnAllView.this, "ERROR", "ERROR IN CODE(Show_ReturnView)(ReturnAdd): " + e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Show_ReturnView)(ReturnAdd): " + e.toString());
	    	e.printStackTrace();
		}
	}  
    
 	
 	/**
 	 * Yes disables the pressed button and opens the same return list the print path uses; No only
 	 * closes the dialog. Because show() does not wait for the user, the method returns true before
 	 * any choice is made.
 	 */
 	public Boolean Back_ConfirmDialog_Yes_No(final Context Class,String strTitle, String strMsg)
	{
		
		try
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Class);	
			alertDialog.setTitle(strTitle);
			alertDialog.setMessage(strMsg);
			alertDialog.setIcon(R.drawable.alerticon);
			alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) {
					
					/* DISABLE PRESSED BUTTON */
					((AlertDialog) dialog).getButton(which).setEnabled(false);
					
		            /*GOTO ActivityReturnList*/
		            if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu"))
		            {                    	
						DisplaySetting.BackMenu(ActivityReturnAllView.this);
					  	Intent myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnCustomerList.class);
					  	startActivityForResult(myIntent, 0);
						finish();
		            }
		            else
		            {
						DisplaySetting.BackMenu(ActivityReturnAllView.this);
					  	Intent myIntent = new Intent(ActivityReturnAllView.this, ActivityReturnList.class);
					  	startActivityForResult(myIntent, 0);
						finish();
		            }
				
				}
			});
			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
			});
			alertDialog.show();
		}
		catch (Exception ex)
		{
			Function.Msg(ActivityReturnAllView.this, "ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
        	Log.e("ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
        	ex.printStackTrace();
		}
	    return true; 
	}
 	
	
	/**
	 * Records the return as a cash refund: a payment header, one payment detail against the return
	 * number and an outstanding row, each carrying minus dblCNAmount. Returns false when no new
	 * payment number is available or when the header or detail save fails; otherwise it returns
	 * the result of the outstanding save. Payment.PaymentNo and PaymentStatus are set only after
	 * the header is saved.
	 */
	public static Boolean SavePayment(Context Class,Double dblCNAmount)
	{
		Log.i("SavePayment function", "SavePayment function");
		Boolean Result=false;
		String MaxPaymentNo = "";
		
		/*GET SALES VARIABLE */
	  	Sales.GetSales(Class, Sales.SalesNo);
	  
	  	
	  	if("".equals(MaxPaymentNo))
	  	{
		  	try
		  	{
	  			Log.i("GetNewPaymentNoBySales", "GetNewPaymentNoBySales");
	        	Sales.GetNewPaymentNoBySales(Class);
		        
		  		Log.i("Sales.NewPaymentNo", ""+Sales.NewPaymentNo);		    		
		        // An empty payment number stops here with an alert; the finally block still
		        // reloads the sales record.
		        if(Sales.NewPaymentNo.equals(""))
		        {
		        	DialogClass.alertbox("CustNo","Invalid Customer Data.!!!",Class);
		        	return Result;
	        	}
		        
		    	/* START CREATE PAYMENT INTO DATABASE */
		        Payment.PAYMENT_HEADER.IsRecord = false;
		        Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
		        Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
		        Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo; 
		        Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
		        
		        // Only the cash total carries the amount, negated; every other tender total is
		        // zero.
		        Payment.PAYMENT_HEADER.TotalCash = -dblCNAmount;
		        Payment.PAYMENT_HEADER.TotalCheq = 0.0;
		        Payment.PAYMENT_HEADER.TotalDraff = 0.0;
		        Payment.PAYMENT_HEADER.TotalCredit = 0.0;
		        Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
		        Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
		        Payment.PAYMENT_HEADER.TotalDiscNote = 0.0;
		        Payment.PAYMENT_HEADER.TotalOther = 0.0;
		    	Payment.PAYMENT_HEADER.TotalDisc = 0.0;
		        
		        Payment.PAYMENT_HEADER.PaymentStatus = "N";
		        Payment.PAYMENT_HEADER.PaymentCode = "111";
		        Payment.PAYMENT_HEADER.SyncStatus = (short) 0;
		        Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
		        Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;
		        
		        Result = DBAdapter.SavePaymentHeader(Class);
		        
		       
		        // Links the new payment number to the sale and keeps it in the Payment statics,
		        // which the print handler reads to update or delete the payment.
		        if(Result)
		        {
		        	//Update Payment no in Sales table
		        	DBAdapter.UpdatePaymentNoBySales(Class,
		        									 Sales.SalesNo,
		        									 Sales.NewPaymentNo);
		        	
		        	//Assign payment no in memory
		        	Payment.PaymentNo = Sales.NewPaymentNo;
		        	Payment.PaymentStatus = "N";
		        	Payment.SyncStatus = (short) 0;
		        }
		        else
		        {
		        	return Result;
		        }
		        
		        
		        /*GET DETAIL LEVEL */        
		        if(Result)
				{
		        // The detail row references the return number as its invoice and marks the cheque
		        // number "RETURN".
		        Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
		        Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
		        Payment.PAYMENT_DETAIL.PaymentType = "CA";
		        Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
		        Payment.PAYMENT_DETAIL.CheqDate = "";
		        Payment.PAYMENT_DETAIL.BankCode = "";
		        
		        // CN amount is paid as a negative cash amount
		        Payment.PAYMENT_DETAIL.PaymentAmt = -dblCNAmount;
		        	
		        //Insert Payment Detail
		        Result = DBAdapter.SavePaymentDetail(Class);  
				}
		        else
		        {
		        	return Result;
		        }
		        
		        if(!Result)
		        {
		        	return Result;
		        }
		        
	        	//Save into Outstanding
	        	Payment.OutStanding.IsRecord = false;
		        // The outstanding row for the return has balance and paid total both at minus the
		        // amount, with Completely set to 1.
		        Payment.OutStanding.CustNo = Customer.CustNo;
		        Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
		        Payment.OutStanding.InvDate = RBS.CurrentDate;
		        Payment.OutStanding.Balance = -dblCNAmount;
		        Payment.OutStanding.PayTotal = -dblCNAmount;
		        Payment.OutStanding.Completely = (short) 1;
		        Payment.OutStanding.TransferAmt = 0.0;
		        Payment.OutStanding.CompanyID = Sales.CompanyID;
		        Payment.OutStanding.BranchCode = Sales.BranchCode;
		        
		        Result = DBAdapter.SaveOutStanding(Class);
		        
		  	}
		  	
		  	catch(Exception e)
		  	{
		  		// Any exception shows a dialog and returns false; the finally block below still
		  		// runs.
		  		Function.Msg(Class, "ERROR", "ERROR IN CODE(SavePayment)(ActivityReturnView): " + e.toString());
	        	Log.e("ERROR", "SavePayment(ActivityReturnView): " + e.toString());
		    	e.printStackTrace();
		    	Result = false;
		    	return Result;
		  	}
		  	finally
		  	{
		  		/*GET SALES VARIABLE */
		      	Sales.GetSales(Class, Sales.SalesNo);
		  	}
		  	
	  	}
	  	return Result;
	}
	
	/* DISABLE ALL BUTTONS */
	private void disablebtn()
	{
		mBackButton.setEnabled(false);
		mDetailButton.setEnabled(false);
		mPrintButton.setEnabled(false);
	}
	
	/* ENABLE ALL BUTTONS */
	private void enablebtn()
	{
		mBackButton.setEnabled(true);
		mDetailButton.setEnabled(true);
		mPrintButton.setEnabled(true);
	}
	
	@Override
    public void onAttachedToWindow() 
	{
		//Disable keyguard
		Log.d("BB", "onAttachedToWindow");
		// The keyguard lock is taken when the window attaches and released in
		// onDetachedFromWindow; lock stays null if attach never happened, hence the null check
		// there.
		lock = ((KeyguardManager)getSystemService(KEYGUARD_SERVICE)).newKeyguardLock(KEYGUARD_SERVICE);
		lock.disableKeyguard();
		super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean Result = true;
        // Back, Menu and Home are consumed with a toast and return true, so the hardware Back key
        // never leaves this screen; the on-screen buttons handle cleanup and navigation.
        if( keyCode ==  KeyEvent.KEYCODE_BACK)
        {
            //stops the Action when back button is press
        	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        }
        else if( keyCode ==  KeyEvent.KEYCODE_MENU)
        {
            //stops the Action when menu button is press
        	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        }
        else if( keyCode ==  KeyEvent.KEYCODE_HOME)
        {
            //stops the Action when home button is press
        	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        }
        else
        {
        Result = super.onKeyDown(keyCode, event);
        }
        return Result;
    }
	@Override
    protected void onDestroy() 
	{
		// Both calls only request garbage collection before the base teardown; the runtime may
		// ignore them.
		Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
	
}
