/*
 * Records one payment entry against the current Payment record and writes it through DBAdapter.
 * onCreate binds the views and wires the listeners, then clears the form and fills it according to
 * Payment.PaymentType (cash, cheque, transfer or "DR_Draff"), and finally sets the cheque date to
 * today. Payment and Customer static fields carry all the payment state between screens. This
 * activity reads those fields and overwrites Payment.PAYMENT_DETAIL and Payment.PAYMENT_HEADER
 * before each DBAdapter call. On Save the entry is validated against Payment.RemainingAmt, detail
 * rows are written for one invoice or for every selected invoice, the header totals are updated,
 * and control returns to ActivityPaymentView.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class ActivityPaymentAdd extends Activity {

	/**
	 * lblChangeAmt is read on Save as the change amount for "CA" and "CQ" customers; ClearScreen
	 * sets it to "0.00".
	 */
	private TextView    lblRemainingAmt,lblChangeAmt;
    private EditText      txtCheqNo,txtNote,txtCheqAmt,txtPaymentAmt;
    private EditText     dtCheqDate;
    private Button    btnDate;	
    private Spinner iBank;
    /**
     * Set by the bank spinner's selection listener to the code of the chosen row, and copied into
     * PAYMENT_DETAIL.BankCode for non-cash saves. Being static, it keeps its last value across
     * instances of this activity.
     */
    static String iBankCode = "";
    /**
     * The chosen cheque date; mMonth is zero-based as Calendar returns it, so updateDisplay adds
     * one before showing it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Passed to showDialog by the date button and matched in onCreateDialog to build the date
     * picker.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Filled by Show_Bank and handed to startManagingCursor, so the activity lifecycle closes it
     * rather than this code.
     */
    Cursor cShowBank;
    ArrayAdapter<String> adapterForSpinner;
    /**
     * Tolerance used on Save: change or overpayment of 1.00 or more is rejected. For example, with
     * 100.00 remaining, a cash entry of 100.50 passes and 101.00 fails.
     */
    private final Double Pay_Limit = 1.00;
    TextView resultsView;
 
    
    /**
     * The order is required. The language is changed before setContentView so the layout uses the
     * chosen locale. bindWidgets runs before anything touches the view fields. ClearScreen runs
     * before ShowPayment so the loaded values replace the defaults.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //////////////Change Language/////////////
		RBS.changeLang(RBS.Language,this);
        //////////////Change Language/////////////
        setContentView(R.layout.paymentadd);        
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setTitleColor(Color.WHITE);
        // The title shows the payment number held in Payment.PaymentNo.
        this.setTitle("" + this.getString(R.string.Payment) + "  " + Payment.PaymentNo);
        bindWidgets();
        setWidgetsEventListener();
        ClearScreen();
        ShowPayment();

        /* ---------- Set current Date ----------*/

			// Add a click listener to the button

        btnDate.setOnClickListener(new View.OnClickListener() {
			// Uses the managed-dialog mechanism; the framework calls onCreateDialog with this id
			// the first time and reuses that dialog afterwards.
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// Get the current date
		final Calendar c = Calendar.getInstance();
		// Seeds the picker with today's date. updateDisplay then writes it into dtCheqDate,
		// replacing any date ShowPayment set from RBS.CurrentDate.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date (this method is below)
		updateDisplay();

		/* ---------- END Set current Date ----------*/
        if (Payment.RemainingAmt > 0) {
        }
       
 	}
    
    
    /**
     * btnBack and btnSave are static fields assigned here, so disablebtn and enablebtn act on the
     * buttons of the most recently created instance.
     */
    private void bindWidgets(){
    	lblRemainingAmt = (TextView)findViewById(R.id.PaymentAdd_Remaining);
    	lblChangeAmt = (TextView)findViewById(R.id.PaymentAdd_lblChangeAmt);
    	txtCheqNo = (EditText)findViewById(R.id.PaymentAdd_txtCheqNo);
    	txtNote = (EditText)findViewById(R.id.PaymentAdd_txtNote); 
    	txtCheqAmt = (EditText)findViewById(R.id.PaymentAdd_txtCheqAmt); 	
    	txtPaymentAmt = (EditText)findViewById(R.id.PaymentAdd_txtPaymentAmt);
    	dtCheqDate = (EditText)findViewById(R.id.PaymentAdd_dtCheqDate);
    	btnDate = (Button)findViewById(R.id.PaymentAdd_datePicker);  
    	btnBack = (Button)findViewById(R.id.buttonBack);
     	btnSave = (Button)findViewById(R.id.buttonNext);
        iBank = (Spinner) findViewById(R.id.spinner2);
        
    	
		// The date field is not editable, so the cheque date can be changed through the date
		// button's picker and not by typing.
		dtCheqDate.setEnabled(false);

		    	
    }
    
    //Take control of events
    private void setWidgetsEventListener(){
        //Handle Back button
        btnBack.setOnClickListener(new View.OnClickListener() {
            // Disables both buttons so repeated taps are ignored, opens ActivityPaymentView, then
            // finishes this activity so it is not left on the back stack.
            public void onClick(View v) {
            	disablebtn();
                //BACK to ActivityPaymentView
               Intent myIntent = new Intent(ActivityPaymentAdd.this, ActivityPaymentView.class);
               startActivityForResult(myIntent, 0);
               finish();
            }   
        });
        //Handle Save button
        btnSave.setOnClickListener(new View.OnClickListener() {
            // Save runs a chain of checks. Each failing check shows an alert, re-enables the
            // buttons and returns before anything is written. Only input that passes every check
            // reaches the database block below.
            public void onClick(View v) {
            	disablebtn();
            	Log.i("btnSave","btnSave");
            	Log.i("Payment.RemainingAmt","" + Payment.RemainingAmt);
        		// Nothing is left to pay on this payment, so any entry is rejected.
        		if (Payment.RemainingAmt == 0){
            		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidRemainingData), ActivityPaymentAdd.this);
            		enablebtn();
	        	}else{
	        		
	        		Double DiffAmt;
	        		//----------Check Remaining limit ----------//
	        		Log.i("BB","Customer.PayType.toUpperCase()" + Customer.PayType.toUpperCase());
	        		// For "CA" and "CQ" customers the change label must be non-empty and below
	        		// Pay_Limit. Commas are stripped first so "1,234.00" parses as 1234.00. "CR"
	        		// customers skip this check.
	        		if (Customer.PayType.toUpperCase().equals("CA")) {
	        			String s = lblChangeAmt.getText().toString().replace(",","").toString().trim();
	        			if (s.trim().equals("")) {
	        				DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	        				enablebtn();
	        				return;
	                	}     			            				
	        			double ChangeAmt = Double.valueOf(s.trim());
	        				// For example, a change of 0.50 passes and 1.00 is rejected.
	        				if (ChangeAmt >= Pay_Limit) {
	        				DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	        				enablebtn();
	        				return;
	                	}            	
	        		}else if (Customer.PayType.toUpperCase().equals("CQ")) {
		            	
	        			String s = lblChangeAmt.getText().toString().replace(",","").toString().trim();
	        			if (s.trim().equals("")) {
	        				DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	        				enablebtn();
	        				return;
	                	}
	        			
	        			double ChangeAmt = Double.valueOf(s.trim());
	    	        	
	        	        if (ChangeAmt >= Pay_Limit) {
	        	    		// Same rule as the "CA" branch, but it reports InvalidRemainingData
	        	    		// instead of InvalidPaymentData.
	        	    		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidRemainingData), ActivityPaymentAdd.this);
	        	    		enablebtn();
	        	    		return;
	        	        }
	        		}else if (Customer.PayType.toUpperCase().equals("CR")) {
	        			
	        		}	
	        		//--------End Check Remaining limit ----------//	
	        		Log.i("Payment.PaymentType","" + Payment.PaymentType);
	        		/// Check data
	        		if (Payment.PaymentType.equals("CA_Cash")) {
	        			// Cash reads its amount from txtPaymentAmt. Every other type reads from
	        			// txtCheqAmt.
	        			String s = txtPaymentAmt.getText().toString();
	        			Log.i("String s ","" + s.toString());
	        			Log.i("String s replace , ","" + s.replace(",","").toString());
	            		s = s.replace(",","").toString().trim();
	        			if (s.trim().equals("")) {
	        				DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	        				enablebtn();
	        				return;
	                	}
	    	        	// Check allow over Remaining or not //
	    	        	double PaymentAmt = Double.valueOf(s.trim());   	        	
	    	        	// A zero amount is rejected whatever the remaining balance.
	    	        	if (PaymentAmt == 0) {
	    	        		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	    	        		enablebtn();
	    	        		return;
	    	        	}
	    	        	Log.i("Payment.InvNo_Count","" + Payment.InvNo_Count);
	            		// With several invoices the entry must equal RemainingAmt exactly.
	            		// SavePaymentAll pays each invoice its full balance and does not split the
	            		// entered amount. Example: 250.00 remaining passes with 250.00 entered and
	            		// fails with 249.99.
	            		if (Payment.InvNo_Count > 1) {
	            	   		if (Payment.RemainingAmt.doubleValue() != PaymentAmt){
	            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
	            	   			enablebtn();
	            	   			return;
	            	   		}	    						
	        			}else{
	            	   		// With one invoice, cash may exceed the remaining amount by less than
	            	   		// Pay_Limit. Example: 100.00 remaining with 100.99 paid gives DiffAmt
	            	   		// 0.99, which passes. An entry below the remaining amount is accepted
	            	   		// as a part payment.
	            	   		if (PaymentAmt > Payment.RemainingAmt){ 
		    	        		DiffAmt = PaymentAmt-Payment.RemainingAmt;
	        	    			Log.i("BB","DiffAmt : " + DiffAmt.toString());
	        	    			if (DiffAmt >= Pay_Limit){
		            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
		            	   			enablebtn();
		            	   			return;		            	   			
		            		   	}
	        	    		}
	        			}	    	        	
	        		}else if (Payment.PaymentType.equals("CQ_Cheque")) {	
	        			
	        			// Cheque amount, cheque number and a non-zero amount are required. The
	        			// empty-note test has no body, so the note is optional.
	        			String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
	        			if (s.trim().equals("")) {
	        				DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	        				enablebtn();
	        				return;
	                	}
	        			
	    	        	double CheqAmt = Double.valueOf(s.trim());
	    	        	
	    	        	if (txtCheqNo.getText().toString().equals("")) {
	    	        		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	    	        		enablebtn();
	    	        		return;
	    	        	}
	    	        	if (txtNote.getText().toString().equals("")) {
	    	        	}
	    	        	if (CheqAmt == 0) {
	    	        		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	    	        		enablebtn();
	    	        		return;
	    	        	}
	    	        	// Check allow over Remaining or not //
	            		if (Payment.InvNo_Count > 1) {
	            	   		if (Payment.RemainingAmt.doubleValue() != CheqAmt){
	            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
	            	   			enablebtn();
	            	   			return;
	            	   		}	    						
	        			}else{
	            	   		// With one invoice, non-cash types get no overpayment tolerance: any
	            	   		// amount above RemainingAmt is rejected.
	            	   		if (CheqAmt > Payment.RemainingAmt){
	            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
	            	   			enablebtn();
	            	   			return;
	            	   		}
	        			}
	        		}else if (Payment.PaymentType.equals("TR_Transfer")) {
	        			
	        			// Transfers reuse txtCheqAmt and txtCheqNo for the amount and reference
	        			// number, with the same rules as cheques.
	        			String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
	        			if (s.trim().equals("")) {
	        				DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	        				enablebtn();
	        				return;
	                	}
	        			
	    	        	double CheqAmt = Double.valueOf(s.trim());
	    	        	
	    	        	if (txtCheqNo.getText().toString().equals("")) {
	    	        		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	    	        		enablebtn();
	    	        		return;
	    	        	}
	    	        	if (txtNote.getText().toString().equals("")) {
	    	        	}
	    	        	if (CheqAmt == 0) {
	    	        		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	    	        		enablebtn();
	    	        		return;
	    	        	}
	    	        	// Check allow over Remaining or not //
	            		if (Payment.InvNo_Count > 1) {
	            	   		if (Payment.RemainingAmt.doubleValue() != CheqAmt){
	            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
	            	   			enablebtn();
	            	   			return;
	            	   		}	    						
	        			}else{
	            	   		if (CheqAmt > Payment.RemainingAmt){
	            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
	            	   			enablebtn();
	            	   			return;
	            	   		}
	        			}
	        		}else if (Payment.PaymentType.equals("DR_Draff")) {
	        			
	        			// "DR_Draff" entries follow the same rules as cheques and transfers.
	        			String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
	        			if (s.trim().equals("")) {
	        				DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	        				enablebtn();
	        				return;
	                	}
	        			
	    	        	double CheqAmt = Double.valueOf(s.trim());
	    	        	
	    	        	if (txtCheqNo.getText().toString().equals("")) {
	    	        		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	    	        		enablebtn();
	    	        		return;
	    	        	}
	    	        	if (txtNote.getText().toString().equals("")) {
	    	        	}
	    	        	if (CheqAmt == 0) {
	    	        		DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),  ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData), ActivityPaymentAdd.this);
	    	        		enablebtn();
	    	        		return;
	    	        	}
	    	        	// Check allow over Remaining or not //
	            		if (Payment.InvNo_Count > 1) {
	            	   		if (Payment.RemainingAmt.doubleValue() != CheqAmt){
	            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
	            	   			enablebtn();
	            	   			return;
	            	   		}	    						
	        			}else{
	            	   		if (CheqAmt > Payment.RemainingAmt){
	            	   			DialogClass.alertbox( ActivityPaymentAdd.this.getString(R.string.Message),   ActivityPaymentAdd.this.getString(R.string.InvalidPaymentData),  ActivityPaymentAdd.this);
	            	   			enablebtn();
	            	   			return;
	            	   		}
	        			}
	        		}	
	            	// Allow Save into DB
	            	Log.i("before","SaveResult");
	            	
 	                // Database and parse errors from here on are caught below, which re-enables
 	                // the buttons and shows the message.
 	                Boolean SaveResult = false;
 	                try{
		                
		                // With several invoices, the existing detail rows for this PaymentNo are
		                // deleted first, then one row is written per outstanding invoice. If the
		                // delete returns false, nothing is written. Both IsPrintOrder branches do
		                // the same steps.
		                if (Payment.InvNo_Count > 1) {
		                	
		                	Log.i("check payment","Payment.InvNo_Count>1");
		                	
		                	if (Payment.IsPrintOrder) {
			                	Log.i("check payment","Payment.IsPrintOrder");
			                	
			                	SaveResult = DBAdapter.DeletePaymentDetail(Payment.PaymentNo);
			                	if (SaveResult) {
			                		Log.i("check payment","SavePaymentAll");
			                		SaveResult = SavePaymentAll();
			                	}		                	
		                	}else{
		                		Log.i("check payment","Payment.NotPrintOrder");
		                		
		                		SaveResult = DBAdapter.DeletePaymentDetail(Payment.PaymentNo);
		                		if (SaveResult) {
		                			Log.i("check payment","SavePaymentAll");
		                			SaveResult = SavePaymentAll();
		                		}		                	
		                	}		                		                	
		                	
		                }else{
		                	Log.i("check payment","Payment.InvNo_Count<1");
		                	// With one invoice, SavePayment either updates the loaded detail row
		                	// or inserts a new one.
		                	SaveResult = SavePayment();
		                }
		                
		                if (SaveResult) {
		                	// Header totals are updated only after the detail save succeeds.
		                	// UpdateHeaderTotal's result does not change whether the screen
		                	// navigates back.
		                	UpdateHeaderTotal();
				            //BACK to VIEW
		                	Intent myIntent = new Intent(ActivityPaymentAdd.this, ActivityPaymentView.class);
				    		// Returns to the payment view and finishes this screen so Back does
				    		// not reopen the saved form.
				    		startActivityForResult(myIntent, 0);
				    		finish();		                		                		                		                	
		                }else{
		                	enablebtn();
		                }
				       
 	                }catch(Exception e){
 	                	enablebtn();
							Function.Msg(ActivityPaymentAdd.this, "ERROR", "ERROR IN CODE(Save)(ActivityPaymentAdd): " + e.toString());
			                Log.e("ERROR", "ERROR IN CODE(Save): " + e.toString());			                
			                e.printStackTrace();
 	                }
	        	}	            
            }   
        });
        

    }    
    
    
	/**
	 * Queries the outstanding invoices for Customer.CustNo restricted to Payment.strInvNumber. For
	 * each row it fills the shared PAYMENT_DETAIL with that invoice's balance as the amount and
	 * calls SavePaymentDetail. It returns the result of the last save, or false when the cursor
	 * has no rows or an exception occurs. The finally block closes the cursor on every path.
	 */
	private Boolean SavePaymentAll() {
		Boolean SaveResult = false;
		Cursor cOutStanding = null;
		try {
			cOutStanding = DBAdapter.SelectOutStandingByInvList(Customer.CustNo, Payment.strInvNumber);
			
			// The move and count checks mean an empty result skips the loop and leaves SaveResult
			// false.
			cOutStanding.moveToFirst();
			if (cOutStanding.getCount() > 0) {
				if (cOutStanding.moveToFirst()) {
					do {
						String InvoiceNo = cOutStanding.getString(cOutStanding.getColumnIndex("InvNumber"));
						Double InvoiceBalance = cOutStanding.getDouble(cOutStanding.getColumnIndex("Balance"));					
						Double BalanceAmt = InvoiceBalance;
						// IsRecord is set false because the caller has just deleted this payment's
						// old rows, so every row is a new insert.
						Payment.PAYMENT_DETAIL.IsRecord = false;
						Payment.PAYMENT_DETAIL.PaymentNo = Payment.PaymentNo;
						Payment.PAYMENT_DETAIL.InvNo = InvoiceNo;
						// Cash rows blank the cheque number, cheque date and bank code.
						if (Payment.PaymentType.equals("CA_Cash")) {
							Payment.PAYMENT_DETAIL.PaymentType = "CA";
							Payment.PAYMENT_DETAIL.CheqNo = "";
							Payment.PAYMENT_DETAIL.CheqDate = "";
							Payment.PAYMENT_DETAIL.BankCode = "";
							Payment.PAYMENT_DETAIL.PaymentAmt = BalanceAmt;
						}else if (Payment.PaymentType.equals("CQ_Cheque")) {	
							Payment.PAYMENT_DETAIL.PaymentType = "CQ";
							// The cheque number, the note as PayInBank, the date text in
							// yyyy/MM/dd form and the selected bank code are stored; the amount is
							// the invoice balance, not the entered figure.
							Payment.PAYMENT_DETAIL.CheqNo = txtCheqNo.getText().toString();
							Payment.PAYMENT_DETAIL.PayInBank  = txtNote.getText().toString();
							Payment.PAYMENT_DETAIL.CheqDate = dtCheqDate.getText().toString();
							Payment.PAYMENT_DETAIL.BankCode = iBankCode;
							Payment.PAYMENT_DETAIL.PaymentAmt = BalanceAmt;
						}else if (Payment.PaymentType.equals("TR_Transfer")) {
							Payment.PAYMENT_DETAIL.PaymentType = "TR";
							Payment.PAYMENT_DETAIL.CheqNo = txtCheqNo.getText().toString();
							Payment.PAYMENT_DETAIL.PayInBank  = txtNote.getText().toString();
							Payment.PAYMENT_DETAIL.CheqDate = dtCheqDate.getText().toString();
							Payment.PAYMENT_DETAIL.BankCode = iBankCode;
							Payment.PAYMENT_DETAIL.PaymentAmt = BalanceAmt;
						}else if (Payment.PaymentType.equals("DR_Draff")) {
							Payment.PAYMENT_DETAIL.PaymentType = "DR";
							Payment.PAYMENT_DETAIL.CheqNo = txtCheqNo.getText().toString();
							Payment.PAYMENT_DETAIL.PayInBank  = txtNote.getText().toString();
							Payment.PAYMENT_DETAIL.CheqDate = dtCheqDate.getText().toString();
							Payment.PAYMENT_DETAIL.BankCode = iBankCode;
							Payment.PAYMENT_DETAIL.PaymentAmt = BalanceAmt;
						}		        							
	        			// Each invoice's result overwrites SaveResult, so only the last invoice's
	        			// outcome reaches the caller.
	        			SaveResult = DBAdapter.SavePaymentDetail(this);
    					if (SaveResult) {
    						
    					}
					}while (cOutStanding.moveToNext());
				}
			}
	    	
		}catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(SavePaymentAll)(ActivityPaymentAdd): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(SavePaymentAll): " + e.toString());
            e.printStackTrace();
		} finally {
			if (cOutStanding != null) {
				cOutStanding.close();
			}
		}
		return SaveResult;		
	}      	
	/**
	 * Static so the static enable and disable helpers can reach them; they are assigned in
	 * bindWidgets.
	 */
	private static Button btnBack,btnSave;

    /**
     * Called at the start of every Back or Save click to block repeat taps while it runs.
     */
    private static void disablebtn(){
    	btnBack.setEnabled(false);
    	btnSave.setEnabled(false);
    }
    /**
     * Called on every Save failure path so the user can correct the input and retry.
     */
    private static void enablebtn(){
    	btnBack.setEnabled(true);
    	btnSave.setEnabled(true);
    }
    
	/**
	 * Single-invoice save. It fills PAYMENT_DETAIL from the form for the current PaymentType. It
	 * then updates the row when IsRecord is true, meaning GetPaymentDetail in ShowPayment found an
	 * existing row, and inserts otherwise. It returns false on exception.
	 */
	private Boolean SavePayment() {
		Boolean SaveResult = false;
		try {			
			
			Payment.PAYMENT_DETAIL.PaymentNo = Payment.PaymentNo;
			Payment.PAYMENT_DETAIL.InvNo = Payment.InvNumber;
			Double oldPaymentAmt = Payment.PAYMENT_DETAIL.PaymentAmt;
			
			if (Payment.PaymentType.equals("CA_Cash")) {
				
				// Save's checks have already ensured this text is non-empty and numeric once
				// commas are removed.
				String s = txtPaymentAmt.getText().toString().replace(",","").toString().trim();
				double PaymentAmt = Double.valueOf(s.trim());  	        	
				Payment.PAYMENT_DETAIL.PaymentType = "CA";
				Payment.PAYMENT_DETAIL.CheqNo = "";
				Payment.PAYMENT_DETAIL.CheqDate = "";
				Payment.PAYMENT_DETAIL.BankCode = "";
				Payment.PAYMENT_DETAIL.PaymentAmt = PaymentAmt;								
				
			}else if (Payment.PaymentType.equals("CQ_Cheque")) {	
				
				String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
				double CheqAmt = Double.valueOf(s.trim());  	        	
				Payment.PAYMENT_DETAIL.PaymentType = "CQ";
				Payment.PAYMENT_DETAIL.CheqNo = txtCheqNo.getText().toString();
				Payment.PAYMENT_DETAIL.PayInBank  = txtNote.getText().toString();
				Payment.PAYMENT_DETAIL.CheqDate = dtCheqDate.getText().toString();
				Payment.PAYMENT_DETAIL.BankCode = iBankCode;	        
				Payment.PAYMENT_DETAIL.PaymentAmt = CheqAmt;				
				
			}else if (Payment.PaymentType.equals("TR_Transfer")) {
				
				String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
				double CheqAmt = Double.valueOf(s.trim());  	        	
				Payment.PAYMENT_DETAIL.PaymentType = "TR";
				Payment.PAYMENT_DETAIL.CheqNo = txtCheqNo.getText().toString();
				Payment.PAYMENT_DETAIL.PayInBank  = txtNote.getText().toString();
				Payment.PAYMENT_DETAIL.CheqDate = dtCheqDate.getText().toString();
				Payment.PAYMENT_DETAIL.BankCode = iBankCode;	        
				Payment.PAYMENT_DETAIL.PaymentAmt = CheqAmt;								
				
			}else if (Payment.PaymentType.equals("DR_Draff")) {
				
				String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
				double CheqAmt = Double.valueOf(s.trim());  	        	
				Payment.PAYMENT_DETAIL.PaymentType = "DR";
				Payment.PAYMENT_DETAIL.CheqNo = txtCheqNo.getText().toString();
				Payment.PAYMENT_DETAIL.PayInBank  = txtNote.getText().toString();
				Payment.PAYMENT_DETAIL.CheqDate = dtCheqDate.getText().toString();
				Payment.PAYMENT_DETAIL.BankCode = iBankCode;	        
				Payment.PAYMENT_DETAIL.PaymentAmt = CheqAmt;
				
			}
			
			Double newPaymentAmt = Payment.PAYMENT_DETAIL.PaymentAmt;
			
			// IsRecord comes from the earlier load in ShowPayment, so it decides between updating
			// and inserting.
			if (Payment.PAYMENT_DETAIL.IsRecord) {
				SaveResult = DBAdapter.UpdatePaymentDetail(this);
			}else{
				SaveResult = DBAdapter.SavePaymentDetail(this);
			}
		}catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(SavePayment)(ActivityPaymentAdd): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(SavePayment): " + e.toString());
            e.printStackTrace();
		}
		return SaveResult;		
	}
	
	/**
	 * Reloads the header with GetPaymentHeader, then sets the total field matching PaymentType to
	 * the entered amount. The old value is replaced, not added to. It copies RBS coordinates when
	 * present, then writes through UpdatePaymentHeader. It returns false on exception.
	 */
	private Boolean UpdateHeaderTotal() {
		Boolean SaveResult = false;
		try {
			
			Payment.GetPaymentHeader(this, Payment.PaymentNo);
			if (Payment.PaymentType.equals("CA_Cash")) {
				
				String s = txtPaymentAmt.getText().toString().replace(",","").toString().trim();
				double PaymentAmt = Double.valueOf(s.trim());  	        	
				Payment.PAYMENT_HEADER.TotalCash = PaymentAmt;
				
			}else if (Payment.PaymentType.equals("CQ_Cheque")) {
				
				String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
				double CheqAmt = Double.valueOf(s.trim());  
				Payment.PAYMENT_HEADER.TotalCheq = CheqAmt;
							
			}else if (Payment.PaymentType.equals("TR_Transfer")) {
				
				String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
				double CheqAmt = Double.valueOf(s.trim());  				        	
				Payment.PAYMENT_HEADER.TotalTransfer = CheqAmt;								
				
			}else if (Payment.PaymentType.equals("DR_Draff")) {
				
				String s = txtCheqAmt.getText().toString().replace(",","").toString().trim();
				double CheqAmt = Double.valueOf(s.trim());  	        					        	
				// "DR_Draff" amounts are stored in TotalCredit.
				Payment.PAYMENT_HEADER.TotalCredit = CheqAmt;								
			}
			// Coordinates are copied only when the latitude text is non-empty, so an earlier
			// stored location is not blanked.
			if (!RBS.Latitude.toString().equals("")) {
				Payment.PAYMENT_HEADER.Latitude = RBS.Latitude;
				Payment.PAYMENT_HEADER.Longitude = RBS.Longitude;
			}
			
			SaveResult = DBAdapter.UpdatePaymentHeader(this);	
		}catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(UpdateHeaderTotal)(ActivityPaymentAdd): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateHeaderTotal): " + e.toString());
            e.printStackTrace();
		}
		return SaveResult;		
	}    
	     
    /**
     * Resets the labels and amount fields to defaults before ShowPayment fills in the real values.
     */
    private void ClearScreen() {
        lblRemainingAmt.setText("0.00");
        lblChangeAmt.setText("0.00");
        txtCheqNo.setText("");
        txtNote.setText("");
        txtCheqAmt.setText("0.00");
        txtPaymentAmt.setText("0.00");
    }
    
    /**
     * Shows the remaining amount and enables the fields for the current type. It loads the
     * existing detail row, by invoice when there is one invoice and by payment type otherwise. The
     * amount field is prefilled with RemainingAmt. Errors are shown as a message rather than
     * stopping the screen.
     */
    private void ShowPayment() {
        lblRemainingAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt,2));
        
        try {
	        if (Payment.PaymentType.equals("CA_Cash")) {
	        	//Set enabled
	        	lblChangeAmt.setEnabled(false);
	    		txtCheqNo.setEnabled(false);
		    	txtNote.setEnabled(false);
		    	txtCheqAmt.setEnabled(false);
		    	btnDate.setEnabled(false);
		    	dtCheqDate.setEnabled(false);
		    	iBank.setEnabled(false);
		    	txtPaymentAmt.setEnabled(true);
		    	
		    	// For a single invoice this loads PAYMENT_DETAIL so SavePayment can later choose
		    	// update or insert from IsRecord.
		    	if (Payment.InvNo_Count == 1) {
		    		Payment.GetPaymentDetail(this, Payment.PaymentNo, Payment.InvNumber, "CA");
		    	}
		    	txtPaymentAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt, 2));
	        }else if (Payment.PaymentType.equals("CQ_Cheque")) {
	        	lblChangeAmt.setEnabled(true);
	    		txtCheqNo.setEnabled(true);
		    	txtNote.setEnabled(true);
		    	txtCheqAmt.setEnabled(true);
		    	btnDate.setEnabled(true);
		    	iBank.setEnabled(true);
		    	txtPaymentAmt.setEnabled(false);
		    	// Fills the bank spinner; only the non-cash types call it.
		    	Show_Bank();
		    	
		    	if (Payment.InvNo_Count == 1) {
		    		Payment.GetPaymentDetail(this, Payment.PaymentNo, Payment.InvNumber, "CQ");

					// When a detail row already exists, its stored cheque number is shown and
					// locked, so a new save keeps the same cheque number.
					if (Payment.PAYMENT_DETAIL.IsRecord) {
						txtCheqNo.setEnabled(false);
				    	txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
				    	dtCheqDate.setText(RBS.CurrentDate);
					}
		    	}else{
		    		// With several invoices the lookup is by payment number and type, because no
		    		// single invoice number applies.
		    		Payment.GetPaymentDetailByPaymentType(this, Payment.PaymentNo, "CQ");
		    		
					if (Payment.PAYMENT_DETAIL.IsRecord) {
				    	txtCheqNo.setEnabled(false);
				    	txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
				    	dtCheqDate.setText(RBS.CurrentDate);
					}
		    	} 
		    	txtCheqAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt, 2));
	    	}else if (Payment.PaymentType.equals("TR_Transfer")) {
	        	lblChangeAmt.setEnabled(true);
	    		txtCheqNo.setEnabled(true);
		    	txtNote.setEnabled(true);
		    	txtCheqAmt.setEnabled(true);
		    	btnDate.setEnabled(true);
		    	iBank.setEnabled(true);
		    	txtPaymentAmt.setEnabled(false);
		    	Show_Bank();
		    	
		    	if (Payment.InvNo_Count == 1) {
		    		Payment.GetPaymentDetail(this, Payment.PaymentNo, Payment.InvNumber, "TR");
					if (Payment.PAYMENT_DETAIL.IsRecord) {
				    	txtCheqNo.setEnabled(false);
				    	txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
				    	dtCheqDate.setText(RBS.CurrentDate);
					}
		    	}else{
		    		Payment.GetPaymentDetailByPaymentType(this, Payment.PaymentNo, "TR");
		    		
			    	if (Payment.PAYMENT_DETAIL.IsRecord) {
			    		txtCheqNo.setEnabled(false);
				    	txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
				    	dtCheqDate.setText(RBS.CurrentDate);
					}
		    	}
		    	txtCheqAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt, 2));
	    	}else if (Payment.PaymentType.equals("DR_Draff")) {
	        	lblChangeAmt.setEnabled(true);
	    		txtCheqNo.setEnabled(true);
		    	txtNote.setEnabled(true);
		    	txtCheqAmt.setEnabled(true);
		    	btnDate.setEnabled(true);
		    	iBank.setEnabled(true);
		    	txtPaymentAmt.setEnabled(false);
		    	Show_Bank();
		    	
		    	if (Payment.InvNo_Count == 1) {
		    		Payment.GetPaymentDetail(this, Payment.PaymentNo, Payment.InvNumber, "DR");
		    		if (Payment.PAYMENT_DETAIL.IsRecord) {
			    		txtCheqNo.setEnabled(false);
				    	txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
				    	dtCheqDate.setText(RBS.CurrentDate);
					}
		    	}else{
		    		Payment.GetPaymentDetailByPaymentType(this, Payment.PaymentNo, "DR");
		    		
			    	if (Payment.PAYMENT_DETAIL.IsRecord) {
			    		txtCheqNo.setEnabled(false);
				    	txtCheqNo.setText(Payment.PAYMENT_DETAIL.CheqNo);
				    	dtCheqDate.setText(RBS.CurrentDate);
					}
		    	}
		    	txtCheqAmt.setText(NumberFormat.formatShow(Payment.RemainingAmt, 2));
	    	}
        }catch (Exception e) {
        	Function.Msg(this, "ERROR", "ERROR IN CODE(ShowPayment)(ActivityPaymentAdd): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(ShowPayment): " + e.toString());
            e.printStackTrace();        
        }
    }

    /**
     * Loads banks and builds two lists in the same cursor order. results holds the bank codes by
     * row, and the spinner holds "code name" strings. A spinner position therefore maps to results
     * at that position, and the selection listener uses this to store the chosen bank's code in
     * iBankCode.
     */
    private void Show_Bank() {
    	try {
            cShowBank = DBAdapter.SelectBank();
            startManagingCursor(cShowBank);
    		
    		// With no banks the spinner is left without an adapter and iBankCode keeps its
    		// previous value.
    		if (cShowBank.getCount() > 0) {
    			cShowBank.moveToFirst();
    				    			
    			int bankCodeColumnIndex = cShowBank.getColumnIndexOrThrow("BankCode");
    			int bankNameColumnIndex = cShowBank.getColumnIndexOrThrow("BankName");

//   Spinner
    			adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
    			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			iBank.setAdapter(adapterForSpinner);

    			final String results[] = new String[cShowBank.getCount()];
    			cShowBank.moveToFirst();
    			// Steps through the cursor with move(1), collecting BankCode for each row in
    			// order.
    			for(int i=0; i<cShowBank.getCount();i++)
    			{
    				String temp = cShowBank.getString(cShowBank.getColumnIndex("BankCode"));
    				cShowBank.move(1);
    				results[i]=new String(temp);
    			}

    			if(cShowBank.moveToFirst()){
    				do{
    					// Spinner entries are added in the same row order as results, which keeps
    					// the position mapping valid.
    					adapterForSpinner.add(cShowBank.getString(bankCodeColumnIndex) + " " + cShowBank.getString(bankNameColumnIndex));
    				} while (cShowBank.moveToNext());
    			}
    			else{

    				resultsView.setText("DB EMPTY!!");
    			}
    			iBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    				// ArrayAdapter uses the position as the item id, so results[(int) id] is the
    				// code of the row shown. Android also reports the initial selection, so
    				// iBankCode gets the first bank's code without a tap.
    				public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
    					Toast.makeText(getBaseContext(),
    							"You have selected item : " + 
    							iBank.getItemIdAtPosition((int) id) +
    							" " + results[(int) id]
    									, Toast.LENGTH_SHORT).show();
    					iBankCode = results[(int) id];
    				}
    				public void onNothingSelected(AdapterView<?> parent){
    				}
    			});
    		}  		
    	}catch (Exception e) {
    		Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Bank)(ActivityPaymentAdd): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Show_Bank): " + e.toString());
            e.printStackTrace();        
        }
    }

/////////////Date Picker/////////////
    @Override
    protected Dialog onCreateDialog(int id) {
       Dialog dialog = null;

       switch (id) {
       case DATE_DIALOG_ID:
               dialog = new DatePickerDialog(this,
                               mDateSetListener,
                               mYear, mMonth, mDay);
               break;
       }
       return dialog;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
       new DatePickerDialog.OnDateSetListener() {

          // Stores the picked date and refreshes the text field.
          public void onDateSet(DatePicker view, int year, 
                                int monthOfYear, int dayOfMonth) {
              mYear = year;
              mMonth = monthOfYear;
              mDay = dayOfMonth;
              updateDisplay();
          }
    };

    /**
     * Formats the date as year/MM/dd with zero padding. For example, mMonth 2 and mDay 5 give
     * month "03" and day "05".
     */
    private void updateDisplay() {
    	
    	String mMonthStr;
    	if ((mMonth + 1) >  9){
    		mMonthStr = String.valueOf(mMonth + 1);        	
    	}else{
    		mMonthStr = "0" + Integer.toString(mMonth + 1);
    	}
    	
    	String s;
    	if (mDay > 9){
    		s = String.valueOf(mDay);
    	}else{
    		s = "0" + mDay;
    	}
    	
        // String.format with no arguments returns the year text unchanged.
        String idate = String.format(Integer.toString(mYear));
        idate += "/";
        idate += mMonthStr;
        idate += "/";
        idate += s;
        dtCheqDate.setText(idate);
    }
    /////////////END Date Picker/////////////
    
    private KeyguardManager.KeyguardLock mLock;

    /**
     * While this window is attached the keyguard is disabled through a KeyguardLock;
     * onDetachedFromWindow re-enables it.
     */
    public void onAttachedToWindow() {
    	Log.d("BB","onAttachedToWindow");
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            mLock = mKeyguardManager.newKeyguardLock("keyguard");
            mLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
    	// mLock is null if the window never attached, so the check avoids calling reenableKeyguard
    	// on nothing.
    	if (mLock != null) {
    		mLock.reenableKeyguard();
    	}
        super.onDetachedFromWindow();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     if(keyCode==KeyEvent.KEYCODE_BACK) {
    	 Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();   
     }else if(keyCode==KeyEvent.KEYCODE_MENU) {
    	 Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
     }else if(keyCode==KeyEvent.KEYCODE_HOME) {
    	 Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
     }else{
    	 return super.onKeyDown(keyCode, event);  
     }
     return true;
    }
       
    
    @Override
    protected void onDestroy() {
    	// Both calls only request garbage collection before normal teardown.
    	Runtime.getRuntime().gc();
    	System.gc();
        super.onDestroy();
    }


}
