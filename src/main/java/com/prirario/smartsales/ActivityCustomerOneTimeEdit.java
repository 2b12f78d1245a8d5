/*
 * Lets a salesperson enter or edit a one-time customer's name, address, tax details and four list
 * choices for the current order, saves that record, then moves the app on to payment, printing or
 * the order screens. onCreate binds the widgets, wires the listeners, fills four spinners from
 * database cursors and loads any stored record. Spinner listeners keep the chosen codes in the
 * Selected_ fields, which the Print handler validates and Save_CustOneTime writes. After a
 * successful save, the pay type, order type and printer settings choose the next screen, and
 * CreatePaymentAndOutStanding may first write payment and outstanding rows. Most data passes
 * through static fields of other classes such as Order, Customer, Payment, Sales and RBS rather
 * than through parameters.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Each click handler disables both buttons first. Only the paths that stay on this screen
 * re-enable them, so a second tap cannot start a second save or navigation while one is running.
 */
public class ActivityCustomerOneTimeEdit extends Activity {

	/**
	 * The buttons are static so the static disablebtn and enablebtn can reach them. bindWidgets
	 * reassigns both on every onCreate, so they point at the most recently created screen until it
	 * is destroyed.
	 */
	private static Button mDoneButton;
	private static Button mPrintButton;
	private EditText mCustNameEditText;
	private EditText mAddressEditText;
	private EditText mTumbolEditText;
	private EditText mPostcodeEditText;
	private EditText mPhoneEditText;
	private Spinner mProvinceSpinner;
	private Spinner mAmphurSpinner;
	private Spinner mShopTypeSpinner;
	private Spinner mTripGroupSpinner;
	private EditText mTaxIDEditText;
	private EditText mTaxBranchIDEditText;
	private TextView mCustNoTextView;
	/**
	 * Cursors behind the four spinners. Each is passed to startManagingCursor, so the activity
	 * manages its lifecycle.
	 */
	private Cursor cProvince;
	private Cursor cAmphur;
	private Cursor cShopType;
	private Cursor cTripGroup;
	/**
	 * Codes read from the selected row of each spinner's cursor. They stay empty until that
	 * spinner's selection callback runs, and the Print handler rejects an empty value as well as
	 * "-2".
	 */
	private String Selected_Province = "";
	private String Selected_Amphur = "";
	private String Selected_ShopType = "";
	private String Selected_TripGroup = "";
	private Boolean Loaded_OnCreate = false;
	/**
	 * Held from onAttachedToWindow until onDetachedFromWindow, so the keyguard disabled on attach
	 * can be re-enabled on detach.
	 */
	private KeyguardLock mKeyguardLock;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // Sets a full-screen window of the keyguard-dialog type and keeps the soft keyboard hidden
        // when the screen opens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    this.setTitleColor(Color.WHITE);
        this.setTitle(getString(R.string.CustOneTimeEdit));
        setContentView(R.layout.customeronetimeedit);
        
		RBS.changeLang(RBS.Language, this);

        // Must run before the listener wiring and the Show_ loaders, because they all dereference
        // the fields it sets.
        bindWidgets();
        
        setWidgetsListener();

        // The text fields are blanked first, so the form starts empty when Show_CustOneTime finds
        // no stored record.
        Clear_Screen();
        // The province adapter selects row 0, and that row's selection callback loads the amphur
        // list through Show_Amphur. The amphur spinner is filled only through this chain.
        Show_Province();
        Show_ShopType();
        Show_TripGroup();
        // Runs after the spinners are filled, so a stored record's text replaces the blanks set by
        // Clear_Screen.
        Show_CustOneTime();
    	
        Loaded_OnCreate = true;
	}

	private void bindWidgets() 
    {
    	mDoneButton = (Button) findViewById(R.id.buttonBack);
    	mPrintButton = (Button) findViewById(R.id.buttonNext);
    	mCustNoTextView = (TextView) findViewById(R.id.textViewCustNo);
    	mCustNameEditText = (EditText) findViewById(R.id.editTextCustName);
    	mAddressEditText = (EditText) findViewById(R.id.editTextAddr1);
    	mTumbolEditText = (EditText) findViewById(R.id.editTextTumbol);
    	mPostcodeEditText = (EditText) findViewById(R.id.editTextPostCode);
    	mPhoneEditText = (EditText) findViewById(R.id.editTextPhone);
    	mTaxIDEditText = (EditText) findViewById(R.id.editTextTaxID);
    	mTaxBranchIDEditText = (EditText) findViewById(R.id.editTextTaxBranchID);
    	mProvinceSpinner = (Spinner) findViewById(R.id.spinnerProvince);
    	mAmphurSpinner = (Spinner) findViewById(R.id.spinnerAmphur);
    	mShopTypeSpinner = (Spinner) findViewById(R.id.spinnerShopType);
    	mTripGroupSpinner = (Spinner) findViewById(R.id.spinnerTripGroup);
    }

    private void setWidgetsListener() {
    	
    	mDoneButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {    
            	
        		// Done leaves for ActivityOrderView and finishes this screen, so nothing here
        		// needs to re-enable the buttons.
        		disablebtn();
        		
        			Intent myIntent = new Intent(ActivityCustomerOneTimeEdit.this, ActivityOrderView.class);
					startActivityForResult(myIntent, 0);
					ActivityCustomerOneTimeEdit.this.finish();
        	    }
        });
    	
        mPrintButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {  
            	
    			// Disabled before any check. Every failing check below re-enables the buttons so
    			// the user can correct the form and try again.
    			disablebtn();
    			
    			// Checks run in a fixed order and stop at the first failure: name, address,
    			// tumbol, postcode, phone, then the province, amphur, shop type and trip group
    			// codes. Trim makes whitespace-only text count as empty. Tax ID and tax branch ID
    			// are not checked.
    			if (mCustNameEditText.getText().toString().trim().equals("")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				// setFocusable(true) only makes the field able to take focus; it does not move
    				// focus to it.
    				mCustNameEditText.setFocusable(true);	
    				enablebtn();
    			}
    			else if (mAddressEditText.getText().toString().trim().equals("")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mAddressEditText.setFocusable(true);	
    				enablebtn();
    			}
    			else if (mTumbolEditText.getText().toString().trim().equals("")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mTumbolEditText.setFocusable(true);	
    				enablebtn();
    			}
    			else if (mPostcodeEditText.getText().toString().trim().equals("")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mPostcodeEditText.setFocusable(true);	
    				enablebtn();
    			}
    			else if (mPhoneEditText.getText().toString().trim().equals("")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mPhoneEditText.setFocusable(true);	
    				enablebtn();
    			}
    			else if (Selected_Province.equals("") || Selected_Province.equals("-2")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mProvinceSpinner.setFocusable(true);	
    				enablebtn();
    			}
    			else if (Selected_Amphur.equals("") || Selected_Amphur.equals("-2")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mAmphurSpinner.setFocusable(true);	
    				enablebtn();
    			}
    			else if (Selected_ShopType.equals("") || Selected_ShopType.equals("-2")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mShopTypeSpinner.setFocusable(true);	
    				enablebtn();
    			}
    			else if (Selected_TripGroup.equals("") || Selected_TripGroup.equals("-2")) {
    				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    				mTripGroupSpinner.setFocusable(true);	
    				enablebtn();
    			}
    			else {
    				// Routing continues only after Save_CustOneTime returns true. A failed save
    				// falls to the final else, which re-enables the buttons.
    				if (Save_CustOneTime())
    				{
						// Set right after the save, before any branch, so it is true even on paths
						// that stay on this screen.
						CustOneTime.Print_Process = true;
						
						MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
				   		dbHelper.openDataBase();
				   		
    					Boolean Result = false;
    					
    					// Pay types are compared in upper case, so "ca" and "Ca" match as well. CA
    					// and CQ share this branch; CR has its own below.
    					if ("CA".equals(Customer.PayType.toUpperCase()) || "CQ".equals(Customer.PayType.toUpperCase())) {
    						
    						// Only orders whose OrderType starts with "VS" create payment and
    						// outstanding rows here.
    						if (Order.OrderType.startsWith("VS"))
    						{
    							// Created has three states. FALSE means failure. TRUE or null both
    							// let the flow continue, and null is what comes back when a cash
    							// payment for this order already exists. For CA that is enough for
    							// success; for CQ the result comes from PaymentLogic.New_Payment.
    							Boolean Created = CreatePaymentAndOutStanding(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
	    						if (Boolean.FALSE.equals(Created))
									Result = false;
	    						else if ("CA".equals(Customer.PayType.toUpperCase()))
									Result = true;
								else
									Result = PaymentLogic.New_Payment(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
	    						
	    						// On success, the payment globals point at this order as the only
	    						// invoice (InvNo_Count 1) and mark it for printing, then
	    						// ActivityPaymentView takes over.
	    						if (Result) {
	    							Order.CaseInsuranceNo = ActivityOrderSummary.CaseInsuranceNo;
									Order.CaseRefundNo = ActivityOrderSummary.CaseRefundNo; 
									Payment.strInvNumber = Order.OrderNo + "";
									Payment.InvNumber = Order.OrderNo;
									Payment.InvNo_Count = 1;
									Payment.IsPrintOrder = true;
									
			    					Log.d("BB", "RBS.Printer = " + RBS.Printer);
			    					// The FromPrint value and a UsePrintCopy of 0 are set on every
			    					// path that leads to payment or printing.
			    					RBS.FromPrint = "OderView";
									RBS.UsePrintCopy = 0;
			    					
									DisplaySetting.BackMenu(ActivityCustomerOneTimeEdit.this);
			    					
			    					Intent myIntent = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, ActivityPaymentView.class);
			    					
				    				startActivityForResult(myIntent, 0);
				  	
				  	        		com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
	    						}
	    						else {
	    							// A failed payment step keeps this screen open with both
	    							// buttons usable again.
	    							enablebtn();
	    						}	    						
							}
    						else
    						{
    							// Non-VS cash orders create no payment rows. With printer "None",
    							// the order status and sales plan are updated here and the screen
    							// leaves at once; with a printer, these updates are not made here.
    							Log.d("BB", "RBS.Printer = " + RBS.Printer);
    							if (RBS.Printer.equals("None")) {
    								
    								OrderLogic.Update_Status_P(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
        							
        							SalesPlanLogic.Update_SalesPlan(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, "Order");

        							// RBS.From picks the return screen: OrderAudit or CustomerMenu
        							// go to ActivityOrderByCust, any other value goes to
        							// ActivityOrder, both with request code 8.
        							if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu"))
        							{
        								Intent viewfinishpyment = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, ActivityOrderByCust.class);
		        	  		    		startActivityForResult(viewfinishpyment, 8);
		        	  		    		com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
        							}
        							else
        							{
        								Intent viewfinishpyment = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, ActivityOrder.class);
		        	  		    		startActivityForResult(viewfinishpyment, 8);
		        	  		    		com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
        							}
        						}        						
    							else
    							{
    								RBS.FromPrint = "OderView";
        							RBS.UsePrintCopy = 0;
        							
    								// Woosim and Zebra both call DisplaySetting.BackMenu and then
    								// open PrintConfirmOrder. Sewoo only re-enables the buttons
    								// and stays here.
    								if (RBS.PrinterModel.equals("Woosim")) {
    									
    		        					DisplaySetting.BackMenu(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    		        					
        		    					Intent myIntent = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
    		        						
    		        					startActivityForResult(myIntent, 0);
    		        					
    		        					com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
    		        				}
    		        				else if (RBS.PrinterModel.equals("Zebra")) {
    		        					
    		        					DisplaySetting.BackMenu(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    		        					
        		    					Intent myIntent = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
    		        						
    		        					startActivityForResult(myIntent, 0);
    		        					
    		        					com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
            		    			}
            		    			else if (RBS.PrinterModel.equals("Sewoo")) {
            		    				
            				        	enablebtn();
            		    			}	
    							}
    						}
    					}
    					else if ("CR".equals(Customer.PayType.toUpperCase())) {

        					// Created starts as null and stays null for non-VS orders, so
        					// Boolean.FALSE.equals stops the flow only on an explicit failure,
        					// never on a skipped call.
        					Boolean Created = null;
        					if (Order.OrderType.startsWith("VS"))
        						Created = CreatePaymentAndOutStanding(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
        						
        					Log.d("BB", "RBS.Printer = " + RBS.Printer);
        					
        					if (Boolean.FALSE.equals(Created)) {
        						enablebtn();
        					} else
        					if (RBS.Printer.equals("None")) {

        						OrderLogic.Update_Status_P(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    							
    							SalesPlanLogic.Update_SalesPlan(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, "Order");

    							if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu"))
    							{
    								Intent viewfinishpyment = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, ActivityOrderByCust.class);
		        	  		    		startActivityForResult(viewfinishpyment, 8);
		        	  		    		com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
    							}
    							else
    							{
    								Intent viewfinishpyment = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, ActivityOrder.class);
		        	  		    		startActivityForResult(viewfinishpyment, 8);
		        	  		    		com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
    							}
    						}        						
        					else
        					{
        						RBS.FromPrint = "OderView";
    							RBS.UsePrintCopy = 0;
    							
    							// Same printer-model routing as the cash branch: Woosim and Zebra
    							// go to PrintConfirmOrder, and Sewoo re-enables the buttons.
    							if (RBS.PrinterModel.equals("Woosim")) {
        							
        							DisplaySetting.BackMenu(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    			        			
        	    					Intent myIntent = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
    			        					
    			        			startActivityForResult(myIntent, 0);

    			        			com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
        		    			}
        		    			else if (RBS.PrinterModel.equals("Zebra")) {
        		    				
        		    				DisplaySetting.BackMenu(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this);
    			        				
        	    					Intent myIntent = new Intent(com.prirario.smartsales.ActivityCustomerOneTimeEdit.this, PrintConfirmOrder.class);
    			        					
    			        			startActivityForResult(myIntent, 0);
    			        				
    			        			com.prirario.smartsales.ActivityCustomerOneTimeEdit.this.finish();
        		    			}
        		    			else if (RBS.PrinterModel.equals("Sewoo")) {
        		    				
	        							enablebtn();
            		    		}
        					}
    					}
	    			}			    					    					
    				else {
    					// Save_CustOneTime has already shown its own error message when it fails
    					// by exception.
    					enablebtn();
    				}
    			}
        	    }
        });
        
        // Each province pick reads ProvCode from the cursor row and rebuilds the amphur adapter.
        // Selected_Amphur keeps its old value until the new list's selection callback runs.
        mProvinceSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_Province = c.getString(c.getColumnIndex("ProvCode")); 
				
				Show_Amphur(Selected_Province);
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
        
        mAmphurSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				// Each amphur selection replaces the postcode field's text, including text typed
				// by the user or loaded by Show_CustOneTime.
				Selected_Amphur = c.getString(c.getColumnIndex("AmphurCode")); 
				
				//ถ่ายค่า เมือง เป็น รหัสไปษณีย์
				mPostcodeEditText.setText(Selected_Amphur.toString());
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
        
        mShopTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				// The code comes from the ShopTypeCode column of the selected row; only the shop
				// type name is shown in the spinner.
				Selected_ShopType = c.getString(c.getColumnIndex("ShopTypeCode")); 
				
				Log.i("byDD","mShopTypeSpinner Selected_ShopType : "+Selected_ShopType);
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
        
        mTripGroupSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				// The code comes from the GroupCode column of the selected row; only the group
				// name is shown in the spinner.
				Selected_TripGroup = c.getString(c.getColumnIndex("GroupCode")); 
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
	}
    
    /**
     * Only the text fields are cleared. The spinners get their first selection from their loaders.
     */
    private void Clear_Screen() {
    	
    	mCustNameEditText.setText("");
    	mAddressEditText.setText("");
    	mTumbolEditText.setText("");
    	mPostcodeEditText.setText("");
    	mPhoneEditText.setText("");
    	mTaxIDEditText.setText("");
    	mTaxBranchIDEditText.setText("");
    }
    

    /**
     * Static so that they can use the static button fields. Both act on whichever screen last ran
     * bindWidgets.
     */
    private static void disablebtn() {

    	mDoneButton.setEnabled(false);
    	mPrintButton.setEnabled(false);
	}
    
    private static void enablebtn() {
    	
    	mDoneButton.setEnabled(true);
    	mPrintButton.setEnabled(true);
	}
    
    /**
     * All four loaders follow the same steps: query the list, pass the cursor to
     * startManagingCursor, bind one column to text1 with SimpleCursorAdapter (which needs an _id
     * column in the cursor), and select row 0. On any exception, the error is shown with
     * Function.Msg and logged, and the matching Selected_ field keeps its previous value.
     */
    private void Show_Province() 
    {
		try {
			cProvince = null;
			cProvince = Province.Select_Province_List(this);
			startManagingCursor(cProvince);
			
			String[] from = new String[] {"ProvDesc"};
			int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cProvince, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            mProvinceSpinner.setAdapter(adapter);
            mProvinceSpinner.setSelection(0);                  
		}
		catch (Exception e)
        {
        	Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_Province : " + e.toString());
			Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_Province : " + e.toString());
			e.printStackTrace();
        } 
	}
    
    /**
     * Called from the province listener with the selected ProvCode, so the list is rebuilt on
     * every province selection.
     */
    private void Show_Amphur(String xProvCode) 
    {
		try {
			cAmphur = null;
			cAmphur = Amphur.Select_Amphur_List(this, xProvCode);
			startManagingCursor(cAmphur);
			
			String[] from = new String[] {"AmphurDesc"};
			int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cAmphur, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            mAmphurSpinner.setAdapter(adapter);
            mAmphurSpinner.setSelection(0);                  
		}
		catch (Exception e)
        {
        	Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_Amphur : " + e.toString());
			Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_Amphur : " + e.toString());
			e.printStackTrace();
        } 
	}
    
    /**
     * Shows the ShopTypeName column; the listener stores ShopTypeCode from the same row.
     */
    private void Show_ShopType() 
    {
		try {
			cShopType = null;
			cShopType = ShopType.Select_ShopType_List(this);
			startManagingCursor(cShopType);
			
			String[] from = new String[] {"ShopTypeName"};
			int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cShopType, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            mShopTypeSpinner.setAdapter(adapter);
            mShopTypeSpinner.setSelection(0);                  
		}
		catch (Exception e)
        {
        	Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_ShopType : " + e.toString());
			Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_ShopType : " + e.toString());
			e.printStackTrace();
        } 
	}
    
    /**
     * Shows the GroupName column; the listener stores GroupCode from the same row.
     */
    private void Show_TripGroup() 
    {
		try {
			cTripGroup = null;
			cTripGroup = TripGroup.Select_TripGroup_List(this);
			startManagingCursor(cTripGroup);
			
			String[] from = new String[] {"GroupName"};
			int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cTripGroup, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            mTripGroupSpinner.setAdapter(adapter);
            mTripGroupSpinner.setSelection(0);                  
		}
		catch (Exception e)
        {
        	Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_TripGroup : " + e.toString());
			Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_TripGroup : " + e.toString());
			e.printStackTrace();
        } 
	}
    
    /**
     * Works only when Customer.OneTime is 1. FromModule decides whether DocNo comes from the order
     * number or the return number, and any other value leaves DocNo unchanged.
     */
    private void Show_CustOneTime()
    {
    	try
    	{
    		if (Customer.OneTime == 1)
    		{
	    		if (CustOneTime.FromModule.equals("Order"))
						CustOneTime.Record.DocNo = Order.OrderNo;
	    		else if (CustOneTime.FromModule.equals("Return"))
						CustOneTime.Record.DocNo = Return.Header.ReturnNo;
	    		
	        	// The lookup is keyed by sales number and Order.OrderNo, whatever FromModule
	        	// holds.
	        	CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Order.OrderNo);
	        	
	        	// Text fields are filled only when the lookup found a record. The customer number
	        	// label is set whenever OneTime is 1.
	        	if (CustOneTime.Record.IsRecord) {
	        		mCustNameEditText.setText(CustOneTime.Record.CustName);
	        		mAddressEditText.setText(CustOneTime.Record.Addr1);
	        		mTumbolEditText.setText(CustOneTime.Record.Tumbol);
	        		mPostcodeEditText.setText(CustOneTime.Record.Postcode);
	        		mPhoneEditText.setText(CustOneTime.Record.Tel);
	        		mTaxIDEditText.setText(CustOneTime.Record.TaxID);
	        		mTaxBranchIDEditText.setText(CustOneTime.Record.TaxBranchID);
	        	}
	        	
	        	mCustNoTextView.setText(Customer.CustNo);
    		}
    	}
    	catch (Exception e)
        {
    		Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Show_CustOneTime : " + e.toString());
			Log.e("ERROR", "ActivityCustomerOneTimeEdit.Show_CustOneTime : " + e.toString());
			e.printStackTrace();
        }
    }
    
    /**
     * Builds CustOneTime.Record from the form and the global sales, order and location state, then
     * inserts or updates it. Returns false when the save reports failure or an exception is
     * caught.
     */
    private Boolean Save_CustOneTime() 
    {
    	Boolean result = false;
    	
    	try 
    	{
    		// The chain's net effect on each field removes double quotes, single quotes and
    		// backslashes. For example, O'Neil "A\B" first becomes O'Neil 'A\B', then O'Neil 'AB',
    		// then ONeil AB.
    		String Custname = mCustNameEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
        	String Custaddr = mAddressEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
        	String Custtumbol = mTumbolEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
        	String Custpost = mPostcodeEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
        	String CustTel = mPhoneEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
        	String CustTaxID = mTaxIDEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
        	String CustBranchID = mTaxBranchIDEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
        	
        	Log.i("byDD","Selected_ShopType:"+Selected_ShopType);
        	
        	CustOneTime.Record.SalesNo = Sales.SalesNo;
        	// DocNo is taken from Order.OrderNo here, replacing any return number Show_CustOneTime
        	// may have set. Addr2 is always blank and NewOneTime is always 0.
        	CustOneTime.Record.DocNo = Order.OrderNo;
        	CustOneTime.Record.CustName = Custname;
        	CustOneTime.Record.Addr1 = Custaddr;
        	CustOneTime.Record.Addr2 = "";
        	CustOneTime.Record.Tumbol = Custtumbol;
        	CustOneTime.Record.AmphurCode = Selected_Amphur;
        	CustOneTime.Record.ProvCode = Selected_Province;
        	CustOneTime.Record.Postcode = Custpost;
        	CustOneTime.Record.Tel = CustTel;
        	CustOneTime.Record.CompanyID = Sales.CompanyID;
        	CustOneTime.Record.BranchCode = Sales.BranchCode;
        	CustOneTime.Record.Latitude = RBS.Latitude;
        	CustOneTime.Record.Longitude = RBS.Longitude;
        	CustOneTime.Record.NewOneTime = 0;
        	CustOneTime.Record.ShopTypeCode = Selected_ShopType;
        	CustOneTime.Record.TripGroupCode = Selected_TripGroup;
        	CustOneTime.Record.TaxID = CustTaxID;
        	CustOneTime.Record.TaxBranchID = CustBranchID;
	        	
        	// IsRecord holds what Show_CustOneTime's lookup left, so a record found on load is
        	// updated and otherwise a new one is inserted.
        	if (!CustOneTime.Record.IsRecord)
        		result = CustOneTime.Save_CustOneTime(this);
        	else
        		result = CustOneTime.Update_CustOneTime(this);
        	
    	} catch (Exception e) 
        {
    		Function.Msg(this, "ERROR", "ActivityCustomerOneTimeEdit.Save_CustOneTime : " + e.toString());
    		Log.e("ERROR", "ActivityCustomerOneTimeEdit.Save_CustOneTime : " + e.toString());
    		e.printStackTrace();
        }
    	return result;
   	}
    
    /**
     * Writes payment and outstanding rows for the current order, using only static state. Returns
     * FALSE on an exception or a missing new payment number. After a new cash payment or a
     * non-cash write, it returns the last database save's result. Returns null when a cash payment
     * for the order already exists, in which case nothing is written.
     */
    public static Boolean CreatePaymentAndOutStanding(Context context) 
    {
    	Boolean Result = null;
    	
    	// Sales is reloaded before any work, and the finally block reloads it again, so Sales
    	// reflects UpdatePaymentNoBySales afterwards, even on an early return.
    	Sales.GetSales(context, Sales.SalesNo);
    	
    	try {
    		Double Payment_CA = 0.0, Payment_DC = 0.0;
    		Double RoundOff = 0.0;
    		String MaxPaymentNo = Payment.GetPaymentNo(context);
    		if ("".equals(MaxPaymentNo)) {
    		}
			
			if ("CA".equals(Customer.PayType.toUpperCase())) {
				// An existing payment for this order number skips all writes; the else branch only
				// points the Payment globals at that payment.
				String TempPaymentNo = Payment.GetPaymentNoByInvNo(context, Order.OrderNo);
				if ("".equals(TempPaymentNo)) {
					
					// A leftover outstanding row for this customer and order is deleted before the
					// new rows are written.
					if (Payment.HasOutStanding(context, Customer.CustNo, Order.OrderNo)) 
						DeleteOutStanding(context); 
					
					Sales.GetNewPaymentNoBySales(context);

					// An empty new payment number returns FALSE at once; the finally block still
					// reloads Sales.
					if ("".equals(Sales.NewPaymentNo)) {
						Function.Msg(context, "Invalid PaymentNo.!!!", "NewPayment");
						return false;
					}
					
					String Payment_CA_Complete = "1"; //0=ปัดเศษ, 1=ไม่ปัด, 2=ทศนิยม 2 ตำแหน่ง
					
					// The mode stays "1" unless the Payment_CA_Complete system setting exists.
					if (SysConf.Exist_SystemConf(context, "Payment_CA_Complete"))
						Payment_CA_Complete = SysConf.GetSystemConf_Value1(context, "Payment_CA_Complete");
					
					// Example: NetTotal 100.00 plus case insurance 10.00 minus case refund 4.25
					// gives Payment_CA 105.75.
					Payment_CA = Order.NetTotal + ActivityOrderSummary.CaseInsuranceTotalAmount - ActivityOrderSummary.CaseRefundTotalAmount;
					
					if ("1".equals(Payment_CA_Complete)) { //ไม่ปัด
						RoundOff = 0.0;
						Payment_DC = 0.0;
					}
					else if ("0".equals(Payment_CA_Complete)) { //ปัดเศษ
						RoundOff = 0.0;
						// With Payment_CA 105.75, Math.floor gives 105, so Payment_DC is 0.75. The
						// header then records TotalCash 105.00 and TotalDisc 0.75.
						Payment_DC = Payment_CA - Math.floor(Payment_CA);
					}
					else if("2".equals(Payment_CA_Complete)) { //ทศนิยม 2 ตำแหน่ง
						RoundOff = 0.0;
						// The difference between the amount and the value NumberFormat.format
						// returns for two places is rounded to a whole number. A difference of 0.5
						// or more gives Payment_DC of that difference minus 1; anything smaller
						// becomes Payment_DC itself.
						Double dblNetAmount = NumberFormat.format(Payment_CA, 2);
						Double Payment_Diff = (double) Math.round(Payment_CA - dblNetAmount);
						
						if (Payment_Diff >= 0.5) { 
							RoundOff = (double) Math.round(Payment_CA + 0.01);
							Payment_DC = Payment_Diff - 1;
						}
						else {
							RoundOff = 0.0;
							Payment_DC = Payment_Diff;
						}
					}
					
					// The header records TotalCash as Payment_CA minus Payment_DC and TotalDisc as
					// Payment_DC, with every other tender total zero, status "N", code "111" and
					// SyncStatus 0.
					Payment.PAYMENT_HEADER.IsRecord = false;
					Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
					Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
					Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
					Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
					Payment.PAYMENT_HEADER.TotalCash = Payment_CA - Payment_DC;
					Payment.PAYMENT_HEADER.TotalCheq = 0.0;
					Payment.PAYMENT_HEADER.TotalDraff = 0.0;
					Payment.PAYMENT_HEADER.TotalCredit = 0.0;
					Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
					Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
					Payment.PAYMENT_HEADER.TotalDiscNote = 0.0;
					Payment.PAYMENT_HEADER.TotalOther = 0.0;
					Payment.PAYMENT_HEADER.TotalDisc = Payment_DC;
					Payment.PAYMENT_HEADER.PaymentStatus = "N";
					Payment.PAYMENT_HEADER.PaymentCode = "111";
					Payment.PAYMENT_HEADER.SyncStatus = 0;
					Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
					Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;

					Result = DBAdapter.SavePaymentHeader(context);
		    		
		    		// The detail and outstanding rows are written only after the header save
		    		// succeeds, and UpdatePaymentNoBySales records the new number against the
		    		// sales record.
		    		if (Result) {
		    			
		    			DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.NewPaymentNo);
		    			
						Payment.PaymentNo = Sales.NewPaymentNo;
						Payment.PaymentStatus = "N";
						Payment.SyncStatus = 0;
						
						//Payment Detail
						
						Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
						Payment.PAYMENT_DETAIL.InvNo = Order.OrderNo;
						Payment.PAYMENT_DETAIL.PaymentType = "CA";
						Payment.PAYMENT_DETAIL.CheqNo = "";
						Payment.PAYMENT_DETAIL.CheqDate = "";
						Payment.PAYMENT_DETAIL.BankCode = "";
						// The detail amount matches the header's TotalCash.
						Payment.PAYMENT_DETAIL.PaymentAmt = Payment_CA - Payment_DC;
						
						Result = DBAdapter.SavePaymentDetail(context);
						
						//OutStanding
						
						Payment.OutStanding.IsRecord = false;
		    			Payment.OutStanding.CustNo = Customer.CustNo;
		    			Payment.OutStanding.InvNumber = Order.OrderNo;
		    			Payment.OutStanding.InvDate = Order.OrderDate;
		    			// For cash, the outstanding row's Balance and PayTotal are both the full
		    			// Payment_CA before any discount, and Completely is 1.
		    			Payment.OutStanding.Balance = Payment_CA;
		    			Payment.OutStanding.PayTotal = Payment_CA;
		    			Payment.OutStanding.Completely = 1;
		    			Payment.OutStanding.TransferAmt = 0.0;
		    			Payment.OutStanding.CompanyID = Sales.CompanyID;
		    			Payment.OutStanding.BranchCode = Sales.BranchCode;
		    			
		    			Result = DBAdapter.SaveOutStanding(context);
		    		}    				
				}
				else {
					Payment.PaymentNo = TempPaymentNo;
					Payment.PaymentStatus = "N";
					Payment.SyncStatus = 0;
				}
			}			
			else {
				
				// Every pay type other than CA, including CQ and CR, gets an open outstanding row:
				// full balance, PayTotal 0, Completely 0.
				if (Payment.HasOutStanding(context, Customer.CustNo, Order.OrderNo)) 
					DeleteOutStanding(context); 
				
				Payment.OutStanding.IsRecord = false;
    			Payment.OutStanding.CustNo = Customer.CustNo;
    			Payment.OutStanding.InvNumber = Order.OrderNo;
    			Payment.OutStanding.InvDate = Order.OrderDate;
    			Payment.OutStanding.Balance = Order.NetTotal + ActivityOrderSummary.CaseInsuranceTotalAmount - ActivityOrderSummary.CaseRefundTotalAmount;
    			Payment.OutStanding.PayTotal = 0.0;
    			Payment.OutStanding.Completely = 0;
    			Payment.OutStanding.TransferAmt = 0.0;
    			Payment.OutStanding.CompanyID = Sales.CompanyID;
    			Payment.OutStanding.BranchCode = Sales.BranchCode;
    			
    			Result = DBAdapter.SaveOutStanding(context);
			}			
    		
		} catch (Exception e) {
			// Any exception is shown and logged, and the method returns FALSE after the finally
			// block reloads Sales.
			Function.Msg(context, "ERROR", "ERROR IN CODE(CreatePaymentAndOutStanding)(ActivityOrderView): " + e.toString());
			Log.e("ERROR", "CreatePaymentAndOutStanding(ActivityOrderView): " + e.toString());
			e.printStackTrace();
			Result = false;
		}  
		finally 
		{
			Sales.GetSales(context, Sales.SalesNo);
		}
		return Result;
	}
    
    /**
     * Deletes by the global Customer.CustNo and Order.OrderNo; the context is used only for the
     * error message. Returns FALSE on an exception.
     */
    public static Boolean DeleteOutStanding(Context context) 
    {
    	Boolean Result = false;
    	
    	try {
    		Result = DBAdapter.DeleteOutStanding(Customer.CustNo, Order.OrderNo);	
    		
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteOutStanding)(ActivityOrderView): " + e.toString());
			Log.e("ERROR", "DeleteOutStanding(ActivityOrderView): " + e.toString());
			e.printStackTrace();
			Result = false;
		} 
    	
    	return Result;
    }
    
    /**
     * Disables the keyguard while this window is attached. The lock is created with the
     * KEYGUARD_SERVICE string as its tag and kept in mKeyguardLock.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard once and clears the field, so a second detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    
    @Override
    protected void onDestroy() {
        // Clears the static buttons only when they belong to this instance. Destroying an older
        // instance then leaves a newer screen's buttons intact.
        if (mDoneButton != null && mDoneButton.getContext() == this) {
            mDoneButton = null;
            mPrintButton = null;
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, Menu and Home each show a toast and return true, so Back does not close the screen
        // and the user leaves only through Done or Print. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        }
        else
            return super.onKeyDown(keyCode, event);

        return true;
    }
}
