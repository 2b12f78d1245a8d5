/*
 * Shows and edits the shipping details of the current order: reference number, reference date,
 * ship-to branch address and note. onCreate binds views, writes today's date through
 * updateDisplay, then fills a spinner with the customer's branches from DBAdapter and preselects
 * the one stored in Order.BranchNo. Picking a branch fetches that branch's address through
 * Customer.GetCustomerAddress into the ship address field. A second block loads the stored order
 * values, replacing the date written earlier. The date button opens a managed DatePickerDialog
 * whose listener stores the picked date and calls updateDisplay again.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import java.util.Calendar;

public class ActivityOrderShipping extends Activity {
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	final static int DATE_DIALOG_ID=0;
	/**
	 * Static, so these references are shared by all instances and point at the views of the most
	 * recently created screen.
	 */
	static EditText iRefNo,iRefDate,iShipAddr,iNote;
	TextView iOrderNo2;
	Button mPickDate;
	static Spinner spinnerShip ;
	Cursor cShowShippingAddress;
	ArrayAdapter<String> adapterForSpinner;
	/**
	 * Month is zero-based, as both Calendar and the date picker supply it.
	 */
	private int mYear, mMonth, mDay;
	private boolean IsBangkok;
	/**
	 * BranchNo of the chosen spinner item; empty until a non-empty branch is selected.
	 */
	static String iShipCode = "";
	TextView resultsView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language,this);
		setContentView(R.layout.orderviewshipping);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Order View"+Customer.CustNo);
		
		
		
		
		iOrderNo2 = (TextView) findViewById(R.id.textViewOrder);
		iRefNo = (EditText) findViewById(R.id.ordershipping_editTextRefNo);
		iRefDate = (EditText) findViewById(R.id.ordershipping_editTextDate);
		mPickDate = (Button) findViewById(R.id.ordershipping_datePicker);
	
		spinnerShip = (Spinner) findViewById(R.id.spinner1);
		iShipAddr = (EditText) findViewById(R.id.editTextShip);
		iNote = (EditText) findViewById(R.id.editTextNote);
		
		// Date and address cannot be typed in; only the date picker and the branch spinner change
		// them.
		iRefDate.setEnabled(false);
		iShipAddr.setEnabled(false);
		
		mPickDate.setOnClickListener(new View.OnClickListener() {     
			public void onClick(View v) {          
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		  // get the current date      
		final Calendar c = Calendar.getInstance();       
		mYear = c.get(Calendar.YEAR);       
		mMonth = c.get(Calendar.MONTH);        
		mDay = c.get(Calendar.DAY_OF_MONTH);    
		
		// Overwritten later in onCreate by Order.ShipDate or RBS.CurrentDate.
		updateDisplay();
		 
		try {
			// IsBangkok decides which address query DBAdapter runs for this customer.
			IsBangkok = DBAdapter.IsAddressBangkok(this, Customer.CustNo);
			cShowShippingAddress = DBAdapter.SelectCustomerAddress(this,Customer.CustNo, IsBangkok);
			// Lets the activity manage the cursor's lifecycle together with its own.
			startManagingCursor(cShowShippingAddress);
			// With no branch rows the spinner gets no adapter and no listener, so the address
			// comes only from the order.
			if (cShowShippingAddress.getCount() > 0) {
				cShowShippingAddress.moveToFirst();
			
				final int branchNoColumnIndex = cShowShippingAddress
						.getColumnIndexOrThrow("BranchNo");
				
				final int branchNameColumnIndex = cShowShippingAddress
						.getColumnIndexOrThrow("BranchName");
			
				adapterForSpinner = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item);
				adapterForSpinner
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
				spinnerShip.setAdapter(adapterForSpinner);
	

		
			// results[i] holds the BranchNo of row i in cursor order, the same order the adapter
			// items are added, e.g. rows B01 and B02 give {"B01","B02"} and items "B01 <name>",
			// "B02 <name>".
			String[] results = new String[cShowShippingAddress.getCount()];

			String temp;
			cShowShippingAddress.moveToFirst();
			for (int i = 0; i < cShowShippingAddress.getCount(); i++) {
				temp = cShowShippingAddress
						.getString(cShowShippingAddress
								.getColumnIndex("BranchNo"));
				// Steps to the next row after reading; after the last row the cursor sits past the
				// end, so later passes start with moveToFirst.
				cShowShippingAddress.move(1);
				results[i] = new String(temp);
			}

			
			if (cShowShippingAddress.moveToFirst()) {
				do {
					
					adapterForSpinner.add(cShowShippingAddress
							.getString(branchNoColumnIndex)
							+ " "
							+ cShowShippingAddress.getString(branchNameColumnIndex));
						
				} while (cShowShippingAddress.moveToNext());
			} else
				resultsView.setText("DB EMPTY!!");

			
				Log.i("byDD","OrderViewShipping.Order.BranchNo:1>>"+Order.BranchNo);
				// An empty BranchNo leaves the spinner on its default first item; a null one would
				// throw here and jump to the catch, so the listener below would not be attached.
				if (Order.BranchNo.isEmpty()) {
					Log.i("byDD","OrderViewShipping.Order.BranchNo:2>>"+Order.BranchNo);
				} else {
					Log.i("byDD","OrderViewShipping.Order.BranchNo:3>>"+Order.BranchNo);
					if (!Order.BranchNo.equals("")) {

						cShowShippingAddress.moveToFirst();
						Log.i("byDD","OrderViewShipping.Order.BranchNo:3.1>>"+Order.BranchNo);
						for (int i = 0; i < cShowShippingAddress.getCount(); i++) {
							Log.i("byDD","OrderViewShipping.Order.BranchNo:4>>"+Order.BranchNo);
							temp = cShowShippingAddress
									.getString(cShowShippingAddress
											.getColumnIndex("BranchNo"));
							cShowShippingAddress.move(1);

							// The first matching row index is also the adapter position, since
							// both follow cursor order.
							if (Order.BranchNo.equals(temp)) {
								Log.i("byDD","OrderViewShipping.Order.BranchNo:5>>"+Order.BranchNo+":"+temp);
								Log.d("BB", "Order.BranchNo : " + temp);
								spinnerShip.setSelection(i);
								break;
							}
						}
					}
				}
				Log.i("byDD","OrderViewShipping.spinnerShip.setOnItemSelectedListener>>");
			spinnerShip
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							
							// For an ArrayAdapter the item id equals its position, so id indexes
							// results directly.
							iShipCode = results[(int) id];
							
							Log.e("Debug iShipCode", "" + iShipCode);

							if (!iShipCode.equals("")) {
								// IsBangkok is recomputed on each selection before the chosen
								// branch's address replaces the field text.
								IsBangkok = DBAdapter.IsAddressBangkok(ActivityOrderShipping.this, Customer.CustNo);
								iShipAddr.setText(Customer.GetCustomerAddress(ActivityOrderShipping.this, Customer.CustNo, iShipCode, IsBangkok));
							}
						
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							
						}
					});
				
			}
		} catch (Exception e) {
			Function.Msg(ActivityOrderShipping.this, "ERROR","ERROR IN CODE(ShowShipping2)(OrderViewShipping): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(OrderViewShipping): " + e.toString());
			e.printStackTrace();
		}
		
		try {
		// Runs in its own try, so the order values still load if the branch setup above failed.
		iOrderNo2.setText(getString(R.string.DocumentNo)+":"+Order.OrderNo);
		iRefNo.setText(Order.PONo);
		  // A null or empty ShipDate falls back to RBS.CurrentDate; any other value is shown
		  // unchanged.
		  if (Order.ShipDate != null) {
              if (Order.ShipDate.equals("")) {
            	  iRefDate.setText(RBS.CurrentDate);
                       
              } else {
            	  iRefDate.setText(Order.ShipDate);
              }
         } else {
         	iRefDate.setText(RBS.CurrentDate);
         }
		iShipAddr.setText(Order.ShipAddr);
		iNote.setText(Order.Note);
		
		// The note is locked once the order is synced (SyncStatus 1) or its status is anything
		// other than N, case ignored.
		if (Order.SyncStatus == 1) {
			iNote.setEnabled(false);
		}
		if (!Order.OrderStatus.toUpperCase().equals("N")) {
			iNote.setEnabled(false);
		}
		
		
		
		
		
	
			} catch (Exception e) {
				Function.Msg(ActivityOrderShipping.this, "ERROR","ERROR IN CODE(ShowShipping)(OrderViewShipping): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(OrderViewShipping): " + e.toString());
				e.printStackTrace();
			}	
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity keeps the dialog created here and reuses it on later showDialog calls;
		// unknown ids get null.
		switch (id) {
		
		case DATE_DIALOG_ID:           
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);     
		}    
		return null; 
	}
	private DatePickerDialog.OnDateSetListener mDateSetListener =     
		new DatePickerDialog.OnDateSetListener() {           
			public void onDateSet(DatePicker view, int year,                                   
					int monthOfYear, int dayOfMonth) {          
			// monthOfYear arrives zero-based, matching how mMonth is stored.
			mYear = year;          
			mMonth = monthOfYear;           
			mDay = dayOfMonth;          
			updateDisplay();  
			} 
			}; 
			
			// updates the date shown in the reference date field     
			private void updateDisplay() {
				String mMonthStr;
				// Month and day are zero-padded to two digits: mMonth 2 and mDay 5 give "03" and
				// "05", so the text reads year/03/05.
				if ((mMonth+1) > 9) {
					mMonthStr = String.valueOf((mMonth+1));
				}else {
					mMonthStr = "0"+Integer.toString(mMonth+1);
				}
				
				String s ;
				if (mDay > 9) {
					s = String.valueOf(mDay);
				}else {
					s = "0"+mDay;
				}
				
				final StringBuilder idate = new StringBuilder().append(String.format(Integer.toString(mYear))).append("/").append(mMonthStr).append("/").append(s);
				Log.i("byDD>>","updateDisplay>1>"+idate);
				// idate2 only goes to the log; the field receives idate.
				final StringBuilder idate2 = new StringBuilder().append(String.format(Integer.toString(mYear),"0000")).append("/").append(String.format(Integer.toString(mMonth+1),"00")).append("/").append(String.format(Integer.toString(mDay),"00"));
				Log.i("byDD>>","updateDisplay>2>"+idate2);
				    
				iRefDate.setText(idate);
			
			}
		
         /**
          * Returning true marks the key as consumed, so the default back handling that finishes
          * the activity does not run.
          */
         @Override  
         public boolean onKeyDown(int keyCode, KeyEvent event) {            
            // back and home keys are swallowed; every other key is reported as unhandled
            if(keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
                return true;  
            }else {
            	return false;  
            }          
         }  
         
 		@Override
 		protected void onDestroy() {
 			// Both calls make the same request for garbage collection, issued before the
 			// superclass teardown.
 			Runtime.getRuntime().gc();
 			System.gc();
 			super.onDestroy();
 		}
		
}
