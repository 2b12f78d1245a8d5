/*
 * Lets the user pick a date and enter a hotel name, room number, province, telephone and note,
 * kept as one expense entry per sales number and date under a fixed sequence number. Data moves
 * through the static fields of Expense: Show_Data fills the form after Expense.Get_Expense, and
 * Save_Data or Update_Data copy the form back before Expense stores it, chosen by
 * Expense.IsRecord. Show_Province must load the province cursor before Show_Data runs, since
 * Show_Data walks that cursor. Next, Expense and Transfer open the expense list for the chosen
 * date, and Print saves and then opens print confirmation.
 */
package com.prirario.smartsales;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

public class ReportSummaryDailySalesActivity extends AppCompatActivity {

	private Cursor cProvince; 
	private Spinner spinnerProvince;
	private Button 
	buttonBack,
	buttonNext,
	buttonPrint,
	buttonDate,
	buttonExpense,
	buttonTransfer;
	
	private TextInputLayout
	textFieldHotelName,
	textFieldRoomNo,
	textFieldTel,
	textFieldNote;

	private int
	mYear,
	mMonth,
	mDay;
	
	/**
	 * Chosen date as yyyy/MM/dd, built by ondate or passed in the SELECTED_DATE extra; empty, or
	 * null when the extra is missing, means no date yet, and Next, Expense, Transfer and Print
	 * refuse to proceed while it is empty.
	 */
	private String SELECTED_DATE = "";
	/**
	 * Province code of the spinner's current row, or the saved Expense.ExpenseCode while loading;
	 * it is stored as Expense.ExpenseCode, and an empty value or "-2" fails validation.
	 */
	private String Selected_ProvCode = "";
	/**
	 * Shared outcome flag: Require_Data, Save_Data and Update_Data write it and the button
	 * handlers read it right after those calls.
	 */
	private Boolean result = false;
	
	/**
	 * Passed to Expense.Get_Expense and written to Expense.Seq by both save paths, so the form
	 * reads back the same entry it stores.
	 */
	private final Integer Fixed_SeqNo = 999;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_summary_daily_sales);

		Log.d("BB","onCreate.");
		RBS.changeLang(RBS.Language,this);
		
		// getExtras() is null when the activity starts without extras; the exception is caught and
		// SELECTED_DATE stays empty, which opens the date picker below.
		try {
			SELECTED_DATE = getIntent().getExtras().getString("SELECTED_DATE");			
		} catch (Exception e) {
			Log.d("ERROR","SELECTED_DATE : " + e.toString());
			e.printStackTrace();
		}finally{
			Log.d("BB","SELECTED_DATE : " + SELECTED_DATE);
		}
		
		bindWidgets();
		setWidgetsListener();
		
		// Must run before Show_Data, which searches cProvince for the saved province code.
		Show_Province();
		
		// Without a date the picker opens at once, seeded with today; choosing a date calls
		// ondate, which sets SELECTED_DATE and reloads the form.
		if(TextUtils.isEmpty(SELECTED_DATE)){
	    	DatePickerFragment date = new DatePickerFragment();
	    	/**
	    	 * Set Up Current Date Into dialog
	    	 */
	    	Calendar calender = Calendar.getInstance();
	    	Bundle args = new Bundle();
	    	args.putInt("year", calender.get(Calendar.YEAR));
	    	args.putInt("month", calender.get(Calendar.MONTH));
	    	args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
	    	date.setArguments(args);
	    	
	    	date.setCallBack(ondate);
	    	date.show(getSupportFragmentManager(), "Date Picker");
		}

		RBS.EndDailyIsModified = false;
		
		// Posting runs Show_Data on the main thread after onCreate has returned, rather than
		// inside it.
		Handler myHandler = new Handler();
    	myHandler.post(() -> {
			Show_Data();
		});
	}
	
	private void bindWidgets(){
		
		Log.d("BB","bindWidgets");
		
		buttonBack = (Button)findViewById(R.id.buttonBack);
		buttonNext = (Button)findViewById(R.id.buttonNext);
		buttonPrint = (Button)findViewById(R.id.buttonPrint);
		buttonDate = (Button)findViewById(R.id.pickDate);
		buttonExpense = (Button)findViewById(R.id.buttonExpense);
		buttonTransfer = (Button)findViewById(R.id.buttonTransfer);
								
		textFieldHotelName = (TextInputLayout)findViewById(R.id.textFieldHotelName);
		textFieldRoomNo = (TextInputLayout)findViewById(R.id.textFieldRoomNo);
		spinnerProvince = (Spinner) findViewById(R.id.spinnerProvince);
		textFieldTel = (TextInputLayout)findViewById(R.id.textFieldTel);
		textFieldNote = (TextInputLayout)findViewById(R.id.textFieldNote);
		
	    /**
    	 * Initialize Default Date
    	 */    	
	    Calendar calender = Calendar.getInstance();
        // These defaults are replaced by ondate; the picker itself is always seeded from a fresh
        // Calendar, not from these fields.
        mYear = calender.get(Calendar.YEAR);
        mMonth = calender.get(Calendar.MONTH);
        mDay = calender.get(Calendar.DAY_OF_MONTH);
	}
	
	private void setWidgetsListener(){
	
		Log.d("BB","setWidgetsListener");
		
		buttonBack.setOnClickListener(v -> {		
			startActivity(new Intent(ReportSummaryDailySalesActivity.this, MainMenuSmileFishActivity.class));
			finish();
		});

		// Saves without calling Require_Data, so empty fields are stored as empty strings; the
		// expense list opens only when the save or update reports success, and a failure leaves
		// the user on this screen.
		buttonNext.setOnClickListener(v -> {
			if (TextUtils.isEmpty(SELECTED_DATE)){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				buttonDate.setFocusable(true);
				return;
			}

			// Expense.IsRecord picks update over insert; Show_Data reads it right after
			// Expense.Get_Expense for the current date.
			if(Expense.IsRecord)
				result = Update_Data();
			else
				result = Save_Data();

			if(result) {
				startActivity(new Intent(ReportSummaryDailySalesActivity.this, ExpenseListActivity.class)
						.putExtra("MODE", "EXPENSE")
						.putExtra("SELECTED_DATE", SELECTED_DATE));
				finish();
			}
		});

		// Validates, saves, records the date in RBS.rFromDate and, unless RBS.Printer is "None",
		// checks Bluetooth and opens PrintConfirmActivity in END_DAILY mode; with "None" the form
		// is saved and the screen stays open.
		buttonPrint.setOnClickListener(v -> {
			/*
			 * Validation Data
			 */
			if(Require_Data())
				return;
			
			// Exceptions from this block are caught below and shown in a message box instead of
			// ending the screen.
			try {
				
				if(Expense.IsRecord)
					result = Update_Data();
				else
					result = Save_Data();
				
				// A failed save re-enables Back and Print and stops before anything is printed.
				if(!result){
					RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
					enablebtn();
					return;
				}
				
				RBS.rFromDate = SELECTED_DATE;
				
				if(!RBS.Printer.equals("None")){
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				     if(!mBluetoothAdapter.isEnabled()) {
				    	 RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),"Please enable bluetooth");
				    	 enablebtn();
				    	 return;
				     }
				
					/**
					 * Open Print Confirmation
					 */
					Intent Printing = new Intent(ReportSummaryDailySalesActivity.this, PrintConfirmActivity.class);
					Printing.putExtra("MODE_PRINT", "END_DAILY");
					startActivity(Printing);
					finish();
				}
				
			} catch (Exception e) {
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,"ERROR","Print: " + e.toString());
				Log.e("ERROR","Print: " + e.toString());
				e.printStackTrace();
			}
		});
		
		// Opens the same picker as onCreate, again starting at today's date rather than at the
		// currently selected one.
		buttonDate.setOnClickListener(v -> {
			DatePickerFragment date = new DatePickerFragment();
			  /**
			   * Set Up Current Date Into dialog
			   */
			  Calendar calender = Calendar.getInstance();
			  Bundle args = new Bundle();
			  args.putInt("year", calender.get(Calendar.YEAR));
			  args.putInt("month", calender.get(Calendar.MONTH));
			  args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
			  date.setArguments(args);
			  
			  date.setCallBack(ondate);
			  date.show(getSupportFragmentManager(), "Date Picker");
		});
		
		spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
				// With a SimpleCursorAdapter the item is the province cursor moved to that row, so
				// the ProvCode column of the chosen province can be read from it.
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_ProvCode = c.getString(c.getColumnIndexOrThrow("ProvCode"));
            }
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
	    });
		
		// Expense and Transfer open the expense list in their own mode without saving the form
		// first.
		buttonExpense.setOnClickListener(v -> {
			
			if (TextUtils.isEmpty(SELECTED_DATE)){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				buttonDate.setFocusable(true);
				return;
			}
			
			startActivity(new Intent(ReportSummaryDailySalesActivity.this, ExpenseListActivity.class)
				.putExtra("MODE","EXPENSE")
				.putExtra("SELECTED_DATE",SELECTED_DATE));
			finish();
		});
		
		buttonTransfer.setOnClickListener(v -> {
			if (TextUtils.isEmpty(SELECTED_DATE)){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				buttonDate.setFocusable(true);
				return;
			}
			
			startActivity(new Intent(ReportSummaryDailySalesActivity.this, ExpenseListActivity.class)
				.putExtra("MODE","TRANSFER")
				.putExtra("SELECTED_DATE",SELECTED_DATE));
			finish();
		});
	}
	
	private void disablebtn(){
		buttonBack.setEnabled(false);
		buttonPrint.setEnabled(false);
	}
	
	/**
	 * Called when Print fails to save or finds Bluetooth off, so Back and Print are usable again.
	 */
	private void enablebtn(){
		buttonBack.setEnabled(true);
		buttonPrint.setEnabled(true);
	}
	
	/**
	 * Returns true when a required value is missing, the reverse of a success flag: fields are
	 * checked in screen order and the first gap shows a message and stops. Note is not checked. It
	 * returns false when all are present, and also when an exception is swallowed by the catch,
	 * since result was reset to false first.
	 */
	private Boolean Require_Data(){
		result = false;
		
		try {
			if (TextUtils.isEmpty(textFieldHotelName.getEditText().getText().toString())){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				textFieldHotelName.getEditText().setFocusable(true);
				return true;
			}
				
			if (TextUtils.isEmpty(textFieldRoomNo.getEditText().getText().toString())){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				textFieldRoomNo.getEditText().setFocusable(true);
				return true;
			}

			// A code of "-2" is rejected the same way as an empty one.
			if (TextUtils.isEmpty(Selected_ProvCode) || Selected_ProvCode.equals("-2")){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				spinnerProvince.setFocusable(true);
				return true;
			}
			
			if (TextUtils.isEmpty(textFieldTel.getEditText().getText().toString())){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				textFieldTel.getEditText().setFocusable(true);
				return true;						
			}
			
			if (TextUtils.isEmpty(SELECTED_DATE)){
				RBS.MessageBox(ReportSummaryDailySalesActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
				buttonDate.setFocusable(true);
				return true;						
			}
			
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * Binds the province list to the spinner, showing ProvDesc while the item listener reads
	 * ProvCode. CursorAdapter needs an _id column in the cursor, and startManagingCursor ties the
	 * cursor's lifetime to this activity.
	 */
	private void Show_Province(){
	 	/**
	 	 * Show Province
	 	 */
	 	try {
	 		cProvince = null;
	 		startManagingCursor(cProvince=Province.Select_Province_List(ReportSummaryDailySalesActivity.this));
	 		String[] from = new String[] { "ProvDesc"};
		 	int[] to = new int[] { android.R.id.text1};
		 	SimpleCursorAdapter adapter = new SimpleCursorAdapter(ReportSummaryDailySalesActivity.this,android.R.layout.simple_spinner_item,cProvince,from,to);
		 	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 	spinnerProvince.setAdapter(adapter);
		 	spinnerProvince.setSelection(0);
	 	} catch (Exception e) {
	 		RBS.MessageBox(ReportSummaryDailySalesActivity.this,"ERROR","Show_Province : " + e.toString());
	 		Log.e("ERROR","Show_Province : " + e.toString());
	 		e.printStackTrace();
	 	} 		
	 } 
	
    /**
     * Shows the chosen date on the date button, then loads the entry for Sales.SalesNo, the date
     * and the fixed sequence number into the form. When Expense.IsRecord is false the fields are
     * left untouched, so values from an earlier date stay on screen.
     */
    private void Show_Data() { 
    	Log.d("BB","Show_Data");
    	
        /**
         * Set Up Current Date Into TextView
         */
        if (TextUtils.isEmpty(SELECTED_DATE)){
        	buttonDate.setText(getString(R.string.SelectDate));
		}else{
        	buttonDate.setText(RBSUtils.to_ddmmyyyy(SELECTED_DATE,"/"));
		}
        
		/**
    	 * Load Data
    	 */
		try {

			Expense.Get_Expense(ReportSummaryDailySalesActivity.this,Sales.SalesNo,SELECTED_DATE,Fixed_SeqNo);
			if(Expense.IsRecord){
				
				textFieldHotelName.getEditText().setText(Expense.ExpenseDesc);
				// Recipient holds room and telephone joined by "|", as written by Save_Data;
				// "305|0812" gives room "305" and tel "0812", while "|" alone splits to an empty
				// array and takes the else branch.
				String[] data = Expense.Recipient.split("\\|");
				if(data.length > 0){
					textFieldRoomNo.getEditText().setText(data[0]);
					// An empty tel part is dropped by split
					textFieldTel.getEditText().setText(data.length > 1 ? data[1] : "");
				}
				else {
					textFieldRoomNo.getEditText().setText("");
					textFieldTel.getEditText().setText("");
				}
				
				textFieldNote.getEditText().setText(Expense.Note);

				Selected_ProvCode = Expense.ExpenseCode;
				if (!Selected_ProvCode.equals("")){
					// Each pass reads the current row before moving, so i is the index of the code
					// just read: for rows A, B, C and code B, i=0 reads A, i=1 reads B and selects
					// row 1. If no row matches, the spinner keeps its current selection.
					cProvince.moveToFirst();
					for(int i=0;i<cProvince.getCount();i++){
						String tempCode = cProvince.getString(cProvince.getColumnIndexOrThrow("ProvCode"));
						cProvince.move(1);
						if(Selected_ProvCode.equals(tempCode)){
							spinnerProvince.setSelection(i);
							break;
						} 
					}
				}
				else {
					spinnerProvince.setSelection(0);
				}
				
			}			
		} catch (Exception e) {
			
			RBS.MessageBox(ReportSummaryDailySalesActivity.this,"ERROR","Show_Data : " + e.toString());
			Log.e("ERROR","Show_Data : " + e.toString());
			e.printStackTrace();
		} 
		
   }
	
	/**
	 * Builds SELECTED_DATE as zero-padded yyyy/MM/dd; monthOfYear counts from 0, so index 8 with
	 * day 3 ends in "/09/03". Show_Data then reloads the form for that date.
	 */
	DatePickerDialog.OnDateSetListener ondate = (view, year, monthOfYear, dayOfMonth) -> {
			
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			
			String iDate = String.format("%04d",mYear) + "/";
			iDate += String.format("%02d",mMonth+1) + "/";       
			iDate += String.format("%02d",mDay);      
			
			SELECTED_DATE = iDate;
			
			buttonDate.setText(RBSUtils.to_ddmmyyyy(iDate,"/"));
			Show_Data();
	};
    
    /**
     * Copies the form into the static Expense fields and asks Expense.Save_Expense to store them;
     * ExpenseCode carries the province code, ExpenseAmt is 0 and SyncStatus "0". Returns false
     * after showing a message if anything throws.
     */
    private Boolean Save_Data(){
    	
    	Log.d("BB","Save_Data");
    	
    	result = false;
    	
    	try {
			
    		Expense.SalesNo = Sales.SalesNo;
    		Expense.DocDate = SELECTED_DATE;
    		Expense.Seq = Fixed_SeqNo;
    		Expense.ExpenseDate = SELECTED_DATE;
    		Expense.ExpenseType = "";
    		Expense.ExpenseCode = Selected_ProvCode;
    		Expense.ExpenseDesc = textFieldHotelName.getEditText().getText().toString();
    		// Room and telephone share Recipient with "|" between them, the layout Show_Data
    		// splits apart.
    		Expense.Recipient = textFieldRoomNo.getEditText().getText().toString() + "|" + textFieldTel.getEditText().getText().toString();
    		Expense.ExpenseAmt = 0.00;
    		Expense.CompanyID = Sales.CompanyID;
    		Expense.BranchCode = Sales.BranchCode;
    		Expense.SyncStatus = "0";
    		Expense.Note = textFieldNote.getEditText().getText().toString();
			
			result = Expense.Save_Expense(ReportSummaryDailySalesActivity.this);
			
		} catch (Exception e) {
			RBS.MessageBox(ReportSummaryDailySalesActivity.this,"ERROR","Save_Data : " + e.toString());
			Log.e("ERROR","Save_Data : " + e.toString());
			e.printStackTrace();
		}
    	
    	return result;    	
    }
    
    /**
     * Writes the same fields as Save_Data, so both paths store the layout Show_Data expects, then
     * calls Expense.Update_Expense instead of Save_Expense.
     */
    private Boolean Update_Data(){
    	
    	Log.d("BB","Update_Data");
    	
    	try {
			Expense.SalesNo = Sales.SalesNo;
    		Expense.DocDate = SELECTED_DATE;
    		Expense.Seq = Fixed_SeqNo;
    		Expense.ExpenseDate = SELECTED_DATE;
    		Expense.ExpenseType = "";
    		Expense.ExpenseCode = Selected_ProvCode;
    		Expense.ExpenseDesc = textFieldHotelName.getEditText().getText().toString();
    		Expense.Recipient = textFieldRoomNo.getEditText().getText().toString() + "|" + textFieldTel.getEditText().getText().toString();
    		Expense.ExpenseAmt = 0.00;
    		Expense.CompanyID = Sales.CompanyID;
    		Expense.BranchCode = Sales.BranchCode;
    		Expense.SyncStatus = "0";
    		Expense.Note = textFieldNote.getEditText().getText().toString();
			
			result = Expense.Update_Expense(ReportSummaryDailySalesActivity.this);
		} catch (Exception e) {
			RBS.MessageBox(ReportSummaryDailySalesActivity.this,"ERROR","Update_Data : " + e.toString());
			Log.e("ERROR","Update_Data : " + e.toString());
			e.printStackTrace();
		}
    	
    	return result;           	
    }
	
}
