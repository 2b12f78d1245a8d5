/*
 * Shows one stored product return (header totals, customer and optional invoice reference) and
 * drives it from draft to posted or reprinted. onCreate binds widgets, hides or locks invoice and
 * discount inputs by configuration, then loads the header from the shared static Return.Header.
 * The invoice picker feeds back through onActivityResult, and the OK button also goes through
 * Calculate_Discount, which writes the discount and redraws the view. The print button either
 * opens PrintConfirmReturn or, with no printer, posts the return directly through SavePayment.
 * Most state lives in static classes (Return, Customer, Sales, Payment, RBS), so
 * Return.Header.ReturnNo must be set before this screen starts.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Navigation always replaces this screen: every exit starts the next list or print activity and
 * then calls finish().
 */
public class ActivityReturnView extends Activity {
	
	/**
	 * Read-only display fields; their text is rewritten by Show_ReturnView after every load or
	 * discount change.
	 */
	private TextView mReturnNo, mReturnDate, mCustNo, mCustName, mCustAddress,
	mTotalAmount, mBillDiscount, mSubTotal, mVatTotal, mNetTotal;
	/**
	 * Static so the static helpers disablebtn, enablebtn and Dialog_Original_Invoice can reach
	 * them; they point at whichever instance last ran bindWidgets.
	 */
	private static Button mBackButton, mPrintButton, mInvNoButton;
	private TextView mInvRefLabel ;
	private EditText  mInvRefEditText; 
	private TableRow mInvoiceRefTableRow, trDiscount;
	/**
	 * Static for the same reason; Dialog_Original_Invoice reads its checked state when it builds
	 * the print intent.
	 */
	private static CheckBox cbAmountPrinting;
	private EditText etDiscountPercent,etDiscountBaht;
	private Button btDiscountOK;
	/**
	 * Request code for the invoice picker; onActivityResult only handles this code.
	 */
	public static final int REQUEST_CODE_RETURN_INVOICE_DATA = 1;

	/**
	 * Invoice number, date and discount percent last returned by the invoice picker; they are only
	 * written in onActivityResult.
	 */
	private String Ref_Invoice_No = "" ;
	private String Ref_Invoice_Date = "" ;
	/**
	 * Boxed Double so toString() can put it straight into the percent field.
	 */
	private Double Ref_Discount_Percent = 0.00 ;
	
	/**
	 * Holds the result of the last header discount update in Calculate_Discount.
	 */
	private Boolean	Result = false ;
	/**
	 * Set at the end of onCreate once widgets are bound and the view is loaded.
	 */
	private Boolean	Loaded_OnCreate = false ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
						
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Runs as a keyguard dialog window, which works with the keyguard handling in
		// onAttachedToWindow.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);			
		// Keeps the soft keyboard closed on entry even though the screen has edit fields.
		getWindow().setSoftInputMode(
	    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(android.graphics.Color.WHITE);
		setTitle(getString(R.string.ReturnView));
		
		setContentView(R.layout.returnview);
		// Applies the language set in RBS to this activity after the layout is inflated.
		RBS.changeLang(RBS.Language, this);

		bindWidgets();
		setWidgetsListener();

		// Loads the header before the checks below, because they read Return.Header.
		Show_ReturnView();
		// Check Return Detail
		if (!Return.Exist_Detail(this, Return.Header.ReturnNo)) {
			// With no detail lines there is nothing to print, so printing stays off.
			mPrintButton.setEnabled(false);
		}
		
		// Only draft returns (status N) may change their invoice reference, so the picker button
		// is hidden otherwise.
		if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) 
			mInvNoButton.setVisibility(View.GONE);  
		
		// Marks the initial load as done.
		Loaded_OnCreate = true ;
    }
	
	// Call Back method  to get the Message form other Activity  
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
		// Results from other request codes, including the 0 used when starting list or print
		// screens, are ignored.
		switch(requestCode)
		{
			case (REQUEST_CODE_RETURN_INVOICE_DATA) :
			{
				// A cancelled picker leaves the reference and discount untouched.
				if (resultCode == Activity.RESULT_OK) {
					// Extract data from the intent
					Ref_Invoice_No = data.getStringExtra("INVOICE_NO");
					Ref_Invoice_Date = data.getStringExtra("INVOICE_DATE");
					// Falls back to 0 when the picker sends no discount percent.
					Ref_Discount_Percent = data.getDoubleExtra("DISCOUNT_PERCENT", 0);
					Log.i("BB", "INVOICE_NO : " + Ref_Invoice_No);
					Log.i("BB", "INVOICE_DATE : " + Ref_Invoice_Date);
					Log.i("BB", "DISCOUNT_PERCENT : " + Ref_Discount_Percent);
					
					mInvRefEditText.setText(Ref_Invoice_No);
					// Replaces the percent with the invoice's percent and clears the baht
					// discount, so Calculate_Discount works from the invoice's percent only.
					etDiscountPercent.setText(Ref_Discount_Percent.toString());
					// An empty baht field counts as 0 in Calculate_Discount.
					etDiscountBaht.setText("");
					// Strips quotes and backslashes from the reference: double quotes become
					// single quotes, backslashes are removed, then single quotes are removed, so
					// a"b'c\d becomes abcd.
					String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
					 // The header reference is always written, even when empty; detail lines are
					 // only stamped when a reference exists.
					 ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
					if(!InvRef.equals("")){
						Log.i("byDD", "Update_Detail_RefInvoice>InvRef" +InvRef);
						ReturnLogic.Update_Detail_RefInvoice(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
					}
					
					// Recomputes and saves the discount with the new percent, then reloads the
					// view.
					Calculate_Discount();
					
				}
			}
		  
		}
     
    }

	/**
	 * Finds every widget, then sets visibility and editability from the customer business type and
	 * the invoice-reference mode in RBS.Use_Return_DetailByInvoice.
	 */
	private void bindWidgets() {
			
			mBackButton = (Button) findViewById(R.id.buttonBack);
			mPrintButton = (Button) findViewById(R.id.buttonNext);
			cbAmountPrinting = (CheckBox) findViewById(R.id.cbAmountPrinting);
			mInvNoButton = (Button) findViewById(R.id.buttonInvNo);
			mReturnNo = (TextView) findViewById(R.id.textViewReturnNo);
			mReturnDate = (TextView) findViewById(R.id.textViewReturnDate);
			mCustNo = (TextView) findViewById(R.id.textViewCustNo);
			mCustName = (TextView) findViewById(R.id.textViewCustName);
			mCustAddress = (TextView) findViewById(R.id.textViewCustAddress);			
			mInvRefLabel = (TextView) findViewById(R.id.labelInvoiceRef);
			mInvRefEditText = (EditText) findViewById(R.id.textInvoiceRef);
			mInvoiceRefTableRow = (TableRow) findViewById(R.id.tableRowInvoiceRef);
			mTotalAmount = (TextView) findViewById(R.id.textViewTotalAmount);
			mBillDiscount = (TextView) findViewById(R.id.textViewBillDiscount);
			mSubTotal = (TextView) findViewById(R.id.textViewSubTotal);
			mVatTotal = (TextView) findViewById(R.id.textViewVatTotal);
			mNetTotal = (TextView) findViewById(R.id.textViewNetTotal);
			trDiscount = (TableRow) findViewById(R.id.tableRowDiscount);
			etDiscountPercent = (EditText) findViewById(R.id.edittextDiscountPercent);
			etDiscountBaht = (EditText) findViewById(R.id.edittextDiscountBaht);
			btDiscountOK = (Button) findViewById(R.id.buttonDiscountOK);
	
			Log.i("byDD", "Customer.BusinessType.equals(OB):" +Customer.BusinessType.equals("OB"));		
			
			// The amount-printing checkbox only appears for business type OB with print format
			// 3PR; otherwise it stays invisible and unchecked.
			cbAmountPrinting.setVisibility(View.INVISIBLE);
			if(Customer.BusinessType.equals("OB") && RBS.Use_Print_Invoice_Format.equals("3PR") ) {
				cbAmountPrinting.setVisibility(View.VISIBLE);
				Log.i("byDD", "Customer.BusinessType.equals(OB)VISIBLE:");
			}
			Log.i("BB", "RBS.Use_Return_DetailByInvoice : " + RBS.Use_Return_DetailByInvoice);
		
			// The first two branches each accept two alternative mode values and both hide the
			// invoice reference row and the discount row.
			if (RBS.Use_Return_DetailByInvoice.equals("0") || RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg="))
			{
				mInvRefLabel.setVisibility(View.GONE);
				mInvRefEditText.setVisibility(View.GONE);
				mInvNoButton.setVisibility(View.GONE);
				
				trDiscount.setVisibility(View.GONE);			
			}
			else if (RBS.Use_Return_DetailByInvoice.equals("1") || RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=")){
			  	
				mInvRefLabel.setVisibility(View.GONE);
				mInvRefEditText.setVisibility(View.GONE);
				mInvNoButton.setVisibility(View.GONE);
				
				trDiscount.setVisibility(View.GONE);
				
			}
			else{
				// Any other mode keeps the reference and discount visible but read-only; the
				// picker fills them and the OK button is hidden.
				mInvRefEditText.setEnabled(false); 
				trDiscount.setEnabled(false);
				etDiscountPercent.setEnabled(false);
				etDiscountBaht.setEnabled(false);
				btDiscountOK.setVisibility(View.GONE);
			}
		 		
	}
	

	/**
	 * Wires the four buttons; each handler disables buttons at the start of work and re-enables
	 * them only on paths that stay on this screen.
	 */
	private void setWidgetsListener() {
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Stops double taps while the back handling saves and navigates.
				disablebtn();
				
	            // Only an unsynced draft gets its invoice reference saved before leaving.
	            if(Return.Header.SyncStatus.shortValue() == 0 
	            		&& Return.Header.ReturnStatus.toUpperCase().equals("N"))
	            {
	            	String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
	   			 	ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
	   				if(!InvRef.equals("")){
	   					Log.i("byDD", "Update_Detail_RefInvoice>InvRef" +InvRef);
	   					ReturnLogic.Update_Detail_RefInvoice(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
	   				}

            		// A draft that still has lines asks for confirmation; the dialog then does the
            		// navigation, so this handler returns.
            		if (Return.Exist_Detail(ActivityReturnView.this, Return.Header.ReturnNo)) {
		    			enablebtn();
		    			Back_ConfirmDialog_Yes_No(ActivityReturnView.this, "Status", "เอกสาร ยังไม่ได้ พิมพ์.!!! ต้องการออก ใช่ หรือ ไม่ ?");
							return;
		    		}
		    		else {
		    			// A draft with no lines is handed to ReturnLogic.Check_Header before the
		    			// screen closes.
		    			ReturnLogic.Check_Header(ActivityReturnView.this, Return.Header.ReturnNo);
		    		}
	            }		
	            // Reloads the current sales record before going back to a list.
	            Sales.GetSales(ActivityReturnView.this, Sales.SalesNo);
				
		         // Callers from Audit or CustomerMenu go back to the customer-filtered return
		         // list; all others go to the general return list.
		         if (!RBS.From.equals("Audit") && 
		        		 !RBS.From.equals("CustomerMenu"))
		         {
		        	DisplaySetting.BackMenu(ActivityReturnView.this);
			 		Intent myIntent = new Intent(ActivityReturnView.this,  ActivityReturnList.class);
			 		startActivityForResult(myIntent, 0);
			 		finish();
		         } 
		         else{
		         	DisplaySetting.BackMenu(ActivityReturnView.this);
		     		Intent myIntent = new Intent(ActivityReturnView.this,  ActivityReturnCustomerList.class);
		     		startActivityForResult(myIntent, 0);
		     		finish();
		         }
				
			}
		});
		
		// Posts or prints the return depending on its status: N is posted for the first time, P or
		// R is reprinted, and any other status only re-enables the buttons.
		mPrintButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // A return with no detail lines cannot be printed or posted and only shows a
				 // message.
				 if (Return.Exist_Detail(ActivityReturnView.this, Return.Header.ReturnNo)) 
				 {
					// When the mode shows the invoice reference, a draft must have one before it
					// can be printed.
					if(!RBS.Use_Return_DetailByInvoice.equals("0") 
							&& (!RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg="))
							&& (! RBS.Use_Return_DetailByInvoice.equals("1"))
							&& (! RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=")))
					{
						if (Return.Header.ReturnStatus.toUpperCase().equals("N")) {
						     if (mInvRefEditText.getText().toString().equals("")) {
						    	 DialogClass.alertbox(getString(R.string.Message), 
									getString(R.string.Invalidinvoiceno), ActivityReturnView.this); 
									return;
						     } 
						}    
					}
					 
					// Buttons stay disabled on the paths that finish this activity.
					disablebtn();
										
					// Sent to PrintConfirmReturn as the string true or false, not as a boolean
					// extra.
					String bAmountPrinting_CheckNo ="false";
					 if (cbAmountPrinting.isChecked()) 
						bAmountPrinting_CheckNo = "true";

					Log.i("byDD", "bAmountPrinting_CheckNo:" +bAmountPrinting_CheckNo);

					if(Return.Header.ReturnStatus.toUpperCase().equals("N"))
					{
						// Print copy 0 means the original document is printed.
						RBS.UsePrintCopy = 0 ;
						Log.i("status", "N");
						String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
				         ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
							if(!InvRef.equals("")){
								Log.i("byDD", "Update_Detail_RefInvoice>InvRef" +InvRef);
								ReturnLogic.Update_Detail_RefInvoice(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
							}
							Log.i("byDD", "ActivityReturnView>>InvRef:" +InvRef + ",Customer.OneTime:" + Customer.OneTime);
							// For a one-time customer, the walk-in customer details stored against
							// the invoice are copied to this return, using the return's own
							// reference when the field is empty.
							if (Customer.OneTime.shortValue() == 1){
								 // get one time from invoice no.
							     if(InvRef.equals("")){
							    	// Looks up the reference stored on the return when the field
							    	// was left empty.
							    	InvRef = Return.Get_RefInvoice(ActivityReturnView.this, Return.Header.ReturnNo);
							    	Log.i("byDD", "ActivityReturnView>>Get_RefInvoice>>InvRef:" +InvRef);
							     }
							     Log.i("byDD", "ActivityReturnView>>InvRef(Customer.OneTime):" +InvRef);
							     if(!InvRef.equals("")){
							    	// Loads the one-time customer record for the current sales
							    	// number and invoice into CustOneTime.Record.
							    	CustOneTime.Get_CustOneTime(ActivityReturnView.this, Sales.SalesNo, InvRef);
								  // Save Detail , Header
								  if (CustOneTime.Record.IsRecord) {
										
										// Re-keys the loaded record to this return number with the
										// current location before saving it.
										CustOneTime.Record.DocNo = Return.Header.ReturnNo;
										CustOneTime.Record.Latitude = RBS.Latitude ;
										CustOneTime.Record.Longitude = RBS.Longitude ;
										boolean SaveOneTime = CustOneTime.Save_CustOneTime(ActivityReturnView.this);
										Log.i("byDD", "ActivityReturnView>>Save_CustOneTime>>SaveOneTime:" + SaveOneTime);
																			
								  }else{ 
									Log.i("byDD", "ActivityReturnView>>Save_CustOneTime>>NoRecord:");
								  }
								 
							   }else{
									Log.i("byDD", "ActivityReturnView>>Get_RefInvoice>>InvRef(''):" +InvRef);
								}
							}
						Log.d("BB", "RBS.Printer = " +RBS.Printer);
						// With a printer, posting is left to the print screen and only the print
						// screen is opened; with printer None the return is posted right here
						// without printing.
						if(!RBS.Printer.equals("None")){
							Log.i("rbs.print=1", "ActivityReturnView");
				    		if (RBS.PrinterModel.equals("Woosim")) {
				    			DisplaySetting.BackMenu(ActivityReturnView.this);
				    			Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
					    	    myIntent.putExtra("AmountPrinting_CheckNo" , bAmountPrinting_CheckNo);
								startActivityForResult(myIntent, 0);
								finish();
				    		} else if (RBS.PrinterModel.equals("Zebra")) {
				    			DisplaySetting.BackMenu(ActivityReturnView.this);
				    			Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
					    	    myIntent.putExtra("AmountPrinting_CheckNo" , bAmountPrinting_CheckNo);
				    			
								startActivityForResult(myIntent, 0);
								finish();
				    		} else if (RBS.PrinterModel.equals("Sewoo")) {
					    		// This printer model does not leave the screen, so the buttons are
					    		// re-enabled.
					    		enablebtn();
					    	}
				        }else{
				        	// Posting step one: the credit note payment or outstanding entry for
				        	// the net total; if it fails, nothing is posted and the user stays
				        	// here.
				        	boolean SavePay = false;
				        	SavePay = SavePayment(ActivityReturnView.this, Return.Header.NetTotal);
				        	if(!SavePay){
				    			enablebtn();
				    			Function.Msg(ActivityReturnView.this, "ERROR", "Cannot create payment ");
								return;
				    		}
				        	
				        	Boolean Result = false ;
				            // The status is set to P only after the payment exists. The payment is
				            // then marked P (only cash customers get one), and the sales plan is updated
				            // only if that succeeds; on failure the payment goes and the return is N again.
				            Return.Header.ReturnStatus = "P";
				            Return.Update_ReturnStatus(ActivityReturnView.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);
				            // Short-circuits: non-cash customers get no payment header from
				            // SavePayment, so only cash (CA) customers have a payment status to
				            // update.
				            Result = !Customer.PayType.equals("CA") || DBAdapter.UpdatePaymentStatus(ActivityReturnView.this, Payment.PaymentNo, "P");
				            // On failure the just-created payment is removed and the return goes
				            // back to N, so the return and payment do not disagree.
				            if (!Result) {
				    			if (Return.Header.ReturnStatus.toUpperCase().equals("P")) {
				    				PaymentLogic.DeletePayment(ActivityReturnView.this, Payment.PaymentNo, Payment.PaymentStatus);
				    				Return.Header.ReturnStatus = "N";
				    				Return.Update_ReturnStatus(ActivityReturnView.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);
				    			}
				    		} else {
				                // Posts the return as a refund against the sales plan.
				                SalesPlanLogic.Update_SalesPlan(ActivityReturnView.this,"Refund");
				            }
				        	
				        	// Same destination choice as the back button.
				        	if (!RBS.From.equals("Audit") && 
				        			!RBS.From.equals("CustomerMenu"))
				        	{
				        		DisplaySetting.BackMenu(ActivityReturnView.this);
				    	 		Intent myIntent = new Intent(ActivityReturnView.this,  ActivityReturnList.class);
				    	 		startActivityForResult(myIntent, 0);
				    	 		finish();
				        	}
				        	else {
								DisplaySetting.BackMenu(ActivityReturnView.this);
				    	 		Intent myIntent = new Intent(ActivityReturnView.this,  ActivityReturnCustomerList.class);
				    	 		startActivityForResult(myIntent, 0);
				    	 		finish();
				        	}
					    }
					} 
					else if("P".equals(Return.Header.ReturnStatus.toUpperCase())||"R".equals(Return.Header.ReturnStatus.toUpperCase()))
					{
						Log.i("status", "P");
						// With TWL enabled and reprint allowed, the user picks original or copy in
						// Dialog_Original_Invoice, which then opens the print screen itself.
						if(RBS.TWL_Enable == true){
							// A value of 1 turns on the original-or-copy question; any other value
							// prints a copy directly.
							if(Sales.Use_Re_Print == 1){
								Dialog_Original_Invoice(ActivityReturnView.this, getString(R.string.Message), getString(R.string.Doyouwanttoprintoriginal),
										getString(R.string.Yes), getString(R.string.No)); 
							}else{
								 // Print copy 1 means a copy is printed.
								 RBS.UsePrintCopy = 1 ;
					    		 if(RBS.Printer.equals("None")){
					    			enablebtn();
					    		 }
					    		 else if (RBS.PrinterModel.equals("Woosim")) {
								        DisplaySetting.BackMenu(ActivityReturnView.this);
					    	    		Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
					    			    Log.i("byDD", "bAmountPrinting_CheckNo1:" +bAmountPrinting_CheckNo);
					    				myIntent.putExtra("AmountPrinting_CheckNo" , bAmountPrinting_CheckNo);
					    	    		startActivityForResult(myIntent, 0);
					    	    		finish();
								 } else if (RBS.PrinterModel.equals("Zebra")) {
								        DisplaySetting.BackMenu(ActivityReturnView.this);
				    					Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
				    					 Log.i("byDD", "bAmountPrinting_CheckNo2:" +bAmountPrinting_CheckNo);
					    				 myIntent.putExtra("AmountPrinting_CheckNo" , bAmountPrinting_CheckNo);
				    					startActivityForResult(myIntent, 0);
				    					finish();
								 } else if (RBS.PrinterModel.equals("Sewoo")) {
									 enablebtn();
								 }     		
							}
						}
						else{
							 RBS.UsePrintCopy = 1 ;
				    		 if(RBS.Printer.equals("None")){
				    			enablebtn();
				    		 }
				    		 else if (RBS.PrinterModel.equals("Woosim")) {
				    			 DisplaySetting.BackMenu(ActivityReturnView.this);
				    	    	 Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
					    			myIntent.putExtra("AmountPrinting_CheckNo" , bAmountPrinting_CheckNo);
				    	    		startActivityForResult(myIntent, 0);
				    	    		finish();
					         } else if (RBS.PrinterModel.equals("Zebra")) {
					        	DisplaySetting.BackMenu(ActivityReturnView.this);
			    				Intent myIntent = new Intent(ActivityReturnView.this, PrintConfirmReturn.class);
					    			myIntent.putExtra("AmountPrinting_CheckNo" , bAmountPrinting_CheckNo);
			    				startActivityForResult(myIntent, 0);
			    				finish();
					         } else if (RBS.PrinterModel.equals("Sewoo")) {
						    	 enablebtn();
						      }  
						}
				    }
					else {
						// Status is neither N, P nor R, so nothing is printed.
						enablebtn();
						Log.i("status", "C");
					}
					// Once the return has left draft status the invoice picker is hidden for good.
					if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) {
						mInvNoButton.setVisibility(View.GONE);
			    	}
				}
				else
				{
					DialogClass.alertbox(getString(R.string.Message), 
							getString(R.string.InvalidReturnData), ActivityReturnView.this);
				}	
				
			}
		});
		
		// Opens the invoice picker with empty defaults; its answer comes back to onActivityResult
		// under REQUEST_CODE_RETURN_INVOICE_DATA.
		mInvNoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	
				Intent myIntent = new Intent(ActivityReturnView.this, 
						ActivityReturnSelectInvoice.class);
				// Empty defaults tell the picker nothing is selected yet.
				myIntent.putExtra("INVOICE_NO", "");
				myIntent.putExtra("INVOICE_DATE", "");
				myIntent.putExtra("DISCOUNT_PERCENT", 0);
				startActivityForResult(myIntent, REQUEST_CODE_RETURN_INVOICE_DATA);				
			}
		});
		
		// Applies the typed discount to an unsynced draft after saving the invoice reference.
		btDiscountOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disablebtn();
								
				// Synced or non-draft returns skip the update, and the buttons are simply
				// re-enabled.
				if(Return.Header.SyncStatus.shortValue() == 0 
						&& Return.Header.ReturnStatus.toUpperCase().equals("N"))
				{
					// When the picker is shown an invoice must be chosen first; this early return
					// leaves the buttons disabled.
					if(mInvNoButton.getVisibility() == View.VISIBLE){
					  if (mInvRefEditText.getText().toString().equals("")) {
					    	 DialogClass.alertbox(getString(R.string.Message), 
								getString(R.string.InvalidInvoiceNoData), ActivityReturnView.this); 
								return;
					  }
					}
					
					// Cleans the reference the same way as the other handlers before saving it.
					String InvRef = mInvRefEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
					 ReturnLogic.Update_InvNumber(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
					if(!InvRef.equals("")){
						Log.i("byDD", "Update_Detail_RefInvoice>InvRef" +InvRef);
						ReturnLogic.Update_Detail_RefInvoice(ActivityReturnView.this, Return.Header.ReturnNo, InvRef);
					}
					
					Calculate_Discount();
				}
				// Re-enables the buttons even when Calculate_Discount rejected the input.
				enablebtn();
			}
		});
		
	}
	
	/**
	 * Rereads the header by its return number and fills all fields, then loads the customer and,
	 * for one-time customers, swaps in the walk-in name and address.
	 */
	private void Show_ReturnView()
	{
		try {
			
			// Get_Header refreshes the static Return.Header, so everything below shows what is
			// stored.
			Return.Get_Header(this, Return.Header.ReturnNo);
			
			//Get header data
			mReturnNo.setText(Return.Header.ReturnNo);
			mReturnDate.setText(Return.Header.ReturnDate);
			mInvRefEditText.setText(Return.Header.InvNumber); 
			mTotalAmount.setText(NumberFormat.formatShow(Return.Header.TotalAmount, 2));
			etDiscountPercent.setText(Return.Header.DiscPer.toString());
			etDiscountBaht.setText(Return.Header.DiscBaht.toString());
			// The bill discount shown is the percent amount plus the baht amount, for example
			// 50.00 + 20.00 shows 70.00.
			mBillDiscount.setText(NumberFormat.formatShow(Return.Header.DiscPerAmt + Return.Header.DiscBaht, 2));
			mSubTotal.setText(NumberFormat.formatShow(Return.Header.SubTotal, 2));
			mVatTotal.setText(NumberFormat.formatShow(Return.Header.VatTotal, 2));
			mNetTotal.setText(NumberFormat.formatShow(Return.Header.NetTotal, 2));
			
			//Get Customer Data
			Customer.GetCustomer(this, Return.Header.CustNo);
			
			if (Customer.IsRecord) {
				mCustNo.setText(Customer.CustNo);
				mCustName.setText(Customer.CustName);
				mCustAddress.setText(Customer.Addr1 + Customer.Addr2);
				
				// One-time customers keep the customer number but show the name and address stored
				// with the invoice.
				if (Customer.OneTime.shortValue() == 1) {
					
					// Looked up by the current sales number and the return's invoice number; with
					// no match the normal customer data stays on screen.
					CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Return.Header.InvNumber);
					
					if (CustOneTime.Record.IsRecord) {						
						mCustNo.setText(Customer.CustNo);
						mCustName.setText(CustOneTime.Record.CustName);
						mCustAddress.setText(CustOneTime.Record.Addr1 + CustOneTime.Record.Addr2);
					}					            					
				}
			}
			
	    } catch (Exception e) {
	        // Any load error is shown and logged and leaves fields partly filled.
	        Function.Msg(this, "ERROR", "Show_ReturnView : " + e.toString());
	        Log.e("ERROR", "Show_ReturnView : " + e.toString());
	        e.printStackTrace();
	    } 
	}	

	/**
	 * Reads both discount fields, checks them against the return total, then stores them on the
	 * header, recalculates the return and redraws.
	 */
	private void Calculate_Discount() 
	{
		try 
		{	

	        Double disc_per, disc_baht, disc_per_amt, TotalDiscount;
	        
	        // An empty field counts as zero; non-numeric text throws and lands in the catch below.
	        if(etDiscountPercent.getText().toString().equals(""))
	        	disc_per = 0.00;
	        else
	        	disc_per = Double.parseDouble(etDiscountPercent.getText().toString());
	        
	        if(etDiscountBaht.getText().toString().equals(""))
	        	disc_baht = 0.00;
	        else 
	        	disc_baht = Double.parseDouble(etDiscountBaht.getText().toString());

	        // Percent discount is taken from the gross total: TotalAmount 1000 with 5 percent
	        // gives 50.
	        disc_per_amt = Return.Header.TotalAmount * (disc_per / 100.00);
	        // For example 50 from the percent plus 20 baht gives a total discount of 70.
	        TotalDiscount = disc_per_amt + disc_baht;
			
	        // More than 100 percent is refused before anything is saved.
	        if (disc_per > 100) {
			    DialogClass.alertbox(getString(R.string.Message), 
						getString(R.string.DiscountOverPer), this); 
					return;
			} else if(TotalDiscount > Return.Header.TotalAmount) {
		    	// A combined discount above the gross total is refused: TotalAmount 1000 with 95
		    	// percent (950) plus 100 baht gives 1050 and is rejected.
		    	DialogClass.alertbox(getString(R.string.Message), 
					getString(R.string.OverDiscount), this); 
				return;
		    } else {
		            // Only valid input reaches the header fields, which are saved next.
		            Return.Header.DiscPer = disc_per;
		            Return.Header.DiscPerAmt = disc_per_amt;
		            Return.Header.DiscBaht = disc_baht;
		            
		            // Saves the discount fields first; Update_Return then recalculates the stored
		            // return from them.
		            Result = Return.Update_Header_Discount(this);     
		            // Show_ReturnView rereads the header so the recalculated totals are shown.
		            ReturnLogic.Update_Return(this, Return.Header.ReturnNo);
		            Show_ReturnView();
		    }	 
		}
		catch (Exception ex) 
		{
			Function.Msg(this, "ERROR", "Calculate_Discount : " + ex.toString());
			Log.e("ERROR", "Calculate_Discount : " + ex.toString());
			ex.printStackTrace();
		} 
	}
	
	/**
	 * Records the return's credit value: a non-cash customer gets one outstanding row with a
	 * negative balance; a cash customer gets a new payment header, one cash detail and a fully
	 * settled outstanding row. The amount is stored negated, so 250.00 is saved as -250.00.
	 * Returns false on the first failed save.
	 */
	public static Boolean SavePayment(Context context, Double dblCNAmount) {
		
		Log.i("SavePayment function", "SavePayment function");
		Boolean Result = false ;
		String MaxPaymentNo = "";
    	
    	// Loads the current sales record so Sales.CompanyID, BranchCode and the payment numbering
    	// are current.
    	Sales.GetSales(context, Sales.SalesNo);
		
		if ("".equals(MaxPaymentNo)) {
			
			try {
			
				// Non-cash (credit) customers only get an open outstanding entry that reduces what
				// they owe.
				if (!Customer.PayType.equals("CA")) {
					Payment.OutStanding.IsRecord = false;
					Payment.OutStanding.CustNo = Customer.CustNo;
					Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
					Payment.OutStanding.InvDate = RBS.CurrentDate;
					// Negative balance marks a credit; nothing is paid yet and Completely 0 keeps
					// it open.
					Payment.OutStanding.Balance = -(dblCNAmount);
					Payment.OutStanding.PayTotal = 0.00;
					Payment.OutStanding.Completely = 0;
					Payment.OutStanding.TransferAmt = 0.00;
					Payment.OutStanding.CompanyID = Sales.CompanyID;
					Payment.OutStanding.BranchCode = Sales.BranchCode;

					Result = DBAdapter.SaveOutStanding(context);

				} else {
					
						Log.i("GetNewPaymentNoBySales", "GetNewPaymentNoBySales");
						// Sets Sales.NewPaymentNo; an empty number stops here with Result still
						// false.
						Sales.GetNewPaymentNoBySales(context);
						Log.i("Sales.NewPaymentNo", "" + Sales.NewPaymentNo);
						if (Sales.NewPaymentNo.equals("")) {
							DialogClass.alertbox("CustNo", "Invalid Customer Data.!!!", context);
							return Result;
						}
			    
					Payment.PAYMENT_HEADER.IsRecord = false;
					Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
					Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
					Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
					Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
					Payment.PAYMENT_HEADER.TotalCash = -(dblCNAmount);
					Payment.PAYMENT_HEADER.TotalCheq = 0.00;
					Payment.PAYMENT_HEADER.TotalDraff = 0.00;
					Payment.PAYMENT_HEADER.TotalCredit = 0.00;
					Payment.PAYMENT_HEADER.TotalTransfer = 0.00;
					Payment.PAYMENT_HEADER.TotalCoupon = 0.00;
					Payment.PAYMENT_HEADER.TotalDiscNote = 0.00;
					Payment.PAYMENT_HEADER.TotalOther = 0.00;
					Payment.PAYMENT_HEADER.TotalDisc = 0.00;
					// The payment starts as N; the caller sets it to P after the return status is
					// updated.
					Payment.PAYMENT_HEADER.PaymentStatus = "N";
					Payment.PAYMENT_HEADER.PaymentCode = "111";
					Payment.PAYMENT_HEADER.SyncStatus = 0;
					Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
					Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;

					// Each later write depends on this header, so a failed save stops here.
					Result = DBAdapter.SavePaymentHeader(context);

					if (!Result)
						return Result;
					// Records the used payment number on the sales record.
					DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.NewPaymentNo);

					// Publishes the payment number and status so callers can update or delete this
					// payment afterwards.
					Payment.PaymentNo = Sales.NewPaymentNo;
					Payment.PaymentStatus = "N";
					Payment.SyncStatus = 0;
					if (!Result)
						return Result;
					
					//Save Payment Detail
					Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
					Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
					Payment.PAYMENT_DETAIL.PaymentType = "CA";
					Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
					Payment.PAYMENT_DETAIL.CheqDate = "";
					Payment.PAYMENT_DETAIL.BankCode = "";
					// The detail carries the same negative amount as TotalCash, marked as a return
					// by the RETURN reference.
					Payment.PAYMENT_DETAIL.PaymentAmt = -(dblCNAmount);

					Result = DBAdapter.SavePaymentDetail(context);
					
					if (!Result)
						return Result;

					Payment.OutStanding.IsRecord = false;
					Payment.OutStanding.CustNo = Customer.CustNo;
					Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
					Payment.OutStanding.InvDate = RBS.CurrentDate;
					Payment.OutStanding.Balance = -(dblCNAmount);
					Payment.OutStanding.PayTotal = -(dblCNAmount);
					// For cash the credit is settled at once: PayTotal equals Balance and
					// Completely is 1.
					Payment.OutStanding.Completely = 1;
					Payment.OutStanding.TransferAmt = 0.00;
					Payment.OutStanding.CompanyID = Sales.CompanyID;
					Payment.OutStanding.BranchCode = Sales.BranchCode;

					Result = DBAdapter.SaveOutStanding(context);
					
				}								
			} catch (Exception e) {
		    	Function.Msg(context, "ERROR", "ERROR IN CODE(SavePayment)(ActivityReturnView): " + e.toString());
		    	Log.e("ERROR", "SavePayment(ActivityReturnView): " + e.toString());				
		    	e.printStackTrace();
			   	Result = false;
			} finally {
				// Runs on success and on failure so the static sales record is reloaded after the
				// payment numbering is used.
				Sales.GetSales(context, Sales.SalesNo);
			}    
		}
		return Result;
	}

	/**
	 * Asks for confirmation, then posts the return from the displayed net total: saves the
	 * payment, sets status P and marks the payment P. It returns true at once, before the user
	 * answers.
	 */
	public Boolean Print_ConfirmDialog_Yes_No(final Context context, String title, String message){
		  try{
		   AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		  
		   alertDialog.setTitle(title);
		   alertDialog.setMessage(message);
		   alertDialog.setIcon(R.drawable.alerticon);
		  
		   alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	((AlertDialog) dialog).getButton(which).setEnabled(false);
     	    		
		    	boolean SavePay = false;
		    	// The amount is parsed from the displayed net total text, not read from the
		    	// header.
		    	SavePay = SavePayment(ActivityReturnView.this, Double.valueOf(mNetTotal.getText().toString()));
	        	if(!SavePay){
	    		    Function.Msg(ActivityReturnView.this, "ERROR", "Cannot create payment ");
	    		}else{	        	
	    		
					Boolean Result = false ;
			        // Status P is saved before the payment status is updated.
			        Return.Header.ReturnStatus = "P";
			        Return.Update_ReturnStatus(ActivityReturnView.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);
			        Result = DBAdapter.UpdatePaymentStatus(ActivityReturnView.this, Payment.PaymentNo, "P");
			        if (!Result) {
		    			if (Return.Header.ReturnStatus.toUpperCase().equals("N")) {
		    				PaymentLogic.DeletePayment(ActivityReturnView.this, Payment.PaymentNo, Payment.PaymentStatus);
		    			}
		    		}
		        }
	        	((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false); //yes
		   }   
		  });
		  
		  alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
		    dialog.cancel();
		   }
		  });
		  alertDialog.show();
		  }
		  catch(Exception ex){
			  Function.Msg(this, "ERROR", "Print_ConfirmDialog_Yes_No: " + ex.toString());
		      Log.e("ERROR", "Print_ConfirmDialog_Yes_No: " + ex.toString());
		      ex.printStackTrace();
		  } 	 

		  // Always true; the user's answer is only handled in the button listeners.
		  return true;
	 }
	
	/**
	 * Asks before leaving a draft that still has lines; Yes goes to the same list as the back
	 * button, No only closes the dialog. Always returns true without waiting.
	 */
	public Boolean Back_ConfirmDialog_Yes_No(final Context context, String title, String message){
		  try{
		   AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		  
		   alertDialog.setTitle(title);
		   alertDialog.setMessage(message);
		   alertDialog.setIcon(R.drawable.alerticon);
		  
		   alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	((AlertDialog) dialog).getButton(which).setEnabled(false);
				// Same destination choice as the back button handler.
				if (!RBS.From.equals("Audit") && 
		        		 !RBS.From.equals("CustomerMenu"))
		         {
		        	DisplaySetting.BackMenu(ActivityReturnView.this);
			 		Intent myIntent = new Intent(ActivityReturnView.this,  ActivityReturnList.class);
			 		startActivityForResult(myIntent, 0);
			 		finish();
		         } 
		         else{
		         	DisplaySetting.BackMenu(ActivityReturnView.this);
		     		Intent myIntent = new Intent(ActivityReturnView.this,  ActivityReturnCustomerList.class);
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
		  catch(Exception ex){
			  Function.Msg(this, "ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
		      Log.e("ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
		      ex.printStackTrace();
		  } 	 

		  // The answer is only known later, in the listeners.
		  return true;
	 }
	
	/**
	 * Disables back, print and invoice picker together; the OK button is not included.
	 */
	private static void disablebtn(){
	 
		mBackButton.setEnabled(false);
		mPrintButton.setEnabled(false);
		mInvNoButton.setEnabled(false);
		
	}
	
	 /**
	  * Undoes disablebtn for the same three buttons on whichever instance last bound them.
	  */
	 private static void enablebtn(){
		   
		 mBackButton.setEnabled(true);
		 mPrintButton.setEnabled(true);
		 mInvNoButton.setEnabled(true);
		 
		}
	 
	

	 /**
	  * Reprint chooser: Yes prints the original (copy flag 0), No prints a copy (flag 1). Both
	  * open PrintConfirmReturn and finish the given activity, which must be an Activity.
	  */
	 public static void Dialog_Original_Invoice(final Context context, String title, String message, String positiveButton, String negativeButton)
	 {
			
	        try {
		    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	            builder.setTitle(title);
	            builder.setMessage(message);
	            // Not cancelable, so the user must pick original or copy and the buttons do not
	            // stay disabled by a dismissed dialog.
	            builder.setCancelable(false);
	            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	((AlertDialog) dialog).getButton(which).setEnabled(false);
	                	 // Yes Button
	                	RBS.UsePrintCopy = 0 ;
			    		// With no printer configured nothing opens and the screen's buttons are
			    		// re-enabled.
			    		if(RBS.Printer.equals("None")){
			    			enablebtn();
			    		}
			    		else if (RBS.PrinterModel.equals("Woosim")) {
			    			DisplaySetting.BackMenu(context);
			    	    	Intent myIntent = new Intent(context, PrintConfirmReturn.class);
			    			// The flag comes from the static checkbox, so it reflects the screen
			    			// that last bound widgets.
			    			myIntent.putExtra("AmountPrinting_CheckNo" , String.valueOf(cbAmountPrinting.isChecked()));
			    	    	context.startActivity(myIntent);
			    	    	((Activity) context).finish();
			    		} else if (RBS.PrinterModel.equals("Zebra")) {
			    			 DisplaySetting.BackMenu(context);
			    			 Intent myIntent = new Intent(context, PrintConfirmReturn.class);
			    		    	myIntent.putExtra("AmountPrinting_CheckNo" , String.valueOf(cbAmountPrinting.isChecked()));
			    			((Activity) context).startActivity(myIntent);
		    				((Activity) context).finish();
					    } else if (RBS.PrinterModel.equals("Sewoo")) {
					       	enablebtn();
					    }
	                }
	            });
	            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	((AlertDialog) dialog).getButton(which).setEnabled(false);
                        // No Button
	                	RBS.UsePrintCopy = 1 ;
			    		// Same routing as the Yes button, differing only in the copy flag set
			    		// above.
			    		if(RBS.Printer.equals("None")){
			    			enablebtn();
			    		}
			    		else if (RBS.PrinterModel.equals("Woosim")) {
			    			DisplaySetting.BackMenu(context);
			    	    	Intent myIntent = new Intent(context, PrintConfirmReturn.class);
			    			myIntent.putExtra("AmountPrinting_CheckNo" , String.valueOf(cbAmountPrinting.isChecked()));
			    	    	context.startActivity(myIntent);
			    	    	((Activity) context).finish();	    	    	
			    		} else if (RBS.PrinterModel.equals("Zebra")) {
			    			 DisplaySetting.BackMenu(context);
			    			 Intent myIntent = new Intent(context, PrintConfirmReturn.class);
			    		    	myIntent.putExtra("AmountPrinting_CheckNo" , String.valueOf(cbAmountPrinting.isChecked()));
			    			((Activity) context).startActivity(myIntent);
		    				((Activity) context).finish();
					     } else if (RBS.PrinterModel.equals("Sewoo")) {
						       	enablebtn();
					     }
	                }
	            });
	                    
	            AlertDialog dialog = builder.create();
	            dialog.show();
	        	
	        } catch (Exception e) {
		        Function.Msg(context, "ERROR", "ActivityReturnView.Dialog_Original_Invoice : " + e.toString());
		        Log.e("ERROR", "ActivityReturnView.Dialog_Original_Invoice : " + e.toString());
		        e.printStackTrace();
			}
	 }
	 
	 @Override
	  public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");
	        // Disables the keyguard while the window is attached; the lock is kept in the field so
	        // it can be released on detach.
	        lock = ((KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
	        lock.disableKeyguard();
	        super.onAttachedToWindow();
	    }

	    /**
	     * Null until the window is attached; onDetachedFromWindow checks it before re-enabling.
	     */
	    KeyguardManager.KeyguardLock lock;

	    @Override
	    public void onDetachedFromWindow() {
	    	// Re-enables the keyguard only if it was disabled in onAttachedToWindow.
	    	if (lock != null) {
	    		lock.reenableKeyguard();
	    	}
	    	super.onDetachedFromWindow();
	    }
	  
	  /**
	   * Consumes Back, Menu and Home with a toast, so leaving has to go through the back button
	   * handler, which saves the draft first.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean Result = true;
	        
	        // Returning true marks the key as handled, so the framework's default back action does
	        // not run.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
	            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	            
	        } else {
	            Result = super.onKeyDown(keyCode, event);
	        }
	        
	        return Result;
	    }
	  
	  
	@Override
	protected void onDestroy() {
	    // Asks the runtime for a garbage collection before teardown; the runtime decides if one
	    // actually runs.
	    Runtime.getRuntime().gc();
	    System.gc();
	    super.onDestroy();
	}
	
				
}
