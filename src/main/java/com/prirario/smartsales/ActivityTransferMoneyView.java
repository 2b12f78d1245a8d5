/*
 * Shows the header of the money transfer held in the shared TransferMoney.Header and lets the user
 * edit the transfer number, transfer date, bank and note. The user leaves only through Back or
 * Next. onCreate fills the bank spinner before it loads the header, because loading the header
 * walks the bank cursor to select the stored bank. Each button copies the edits into
 * TransferMoney.Header and saves them only while the document is unsynced (SyncStatus 0) with
 * DocStatus "N". It then opens the detail screen (Back) or the transfer screen (Next) and
 * finishes. The window is full screen, and the keyguard is turned off while the window is
 * attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class ActivityTransferMoneyView extends Activity {

	private TextView tvDocNo, tvDocDate, tvNetTotal, tvTransferTotal;
	private EditText edittextTransferNo, edittextNote;
	private TextView tvTransferDate;
	private ImageButton imageButtonDate;
	private Spinner spinnerBank;
	private Button buttonBack, buttonNext;
	
	/**
	 * Date held by the picker. xMonth is zero-based, as Calendar.MONTH returns it, and DisplayDate
	 * adds one when it shows the date.
	 */
	private int xYear;
	private int xMonth;
	private int xDay;
	
	private Boolean Result = false;
	private Boolean Loaded_OnCreate = false;
	
	/**
	 * The only id passed to showDialog; onCreateDialog answers it with the date picker.
	 */
	private final int DATE_DIALOG_ID = 0;
	
	/**
	 * Code of the bank row last picked in the spinner, or the header's stored code after loading.
	 * Update_Header turns "-2" into an empty code.
	 */
	private String Selected_BankCode = "";

	/**
	 * Bank rows behind the spinner adapter. Show_TransferMoneyView also walks this cursor to find
	 * the stored bank.
	 */
	private Cursor cBank = null;
	private Cursor cHeader = null;

	private Boolean _mode_viewonly = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a full-screen window of the keyguard dialog type with the soft keyboard hidden, all
        // before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.TransferMoney));
		
		
		RBS.changeLang(RBS.Language, ActivityTransferMoneyView.this);
		
		setContentView(R.layout.transfermoneyview);       
		
		
		
		
		
		// Today's date seeds the picker fields and DisplayDate shows it. Show_TransferMoneyView
		// then replaces the shown text with the header's stored transfer date, while the picker
		// fields stay on today.
		Calendar c = Calendar.getInstance();
		xYear = c.get(Calendar.YEAR);
		xMonth = c.get(Calendar.MONTH);
		xDay = c.get(Calendar.DAY_OF_MONTH);
		
		bindWidgets();
	    setWidgetsListener();   
	    DisplayDate();
	    // Show_Bank must run first, because Show_TransferMoneyView reads cBank and sets the
	    // selection on the adapter set there.
	    Show_Bank();
	    Show_TransferMoneyView();

	    _mode_viewonly = TransferMoney.Exist_Detail(this, TransferMoney.Header.DocNo);
	    
	    if (TransferMoney.Header.SyncStatus == 0)
		{
			// Normal
			if (TransferMoney.Header.DocStatus.toUpperCase().equals("N"))
			{
				if (_mode_viewonly)
				{
					
				}
			}
			else
			{
				
				if (_mode_viewonly)
				{
					
				}
			
			}
		}
    }
    
    private void bindWidgets() {
    	tvDocNo = (TextView)findViewById(R.id.textViewDocNo);
    	tvDocDate = (TextView)findViewById(R.id.textViewDocDate);
    	tvNetTotal = (TextView)findViewById(R.id.textViewNetTotal);
    	tvTransferTotal = (TextView)findViewById(R.id.textViewTransferTotal);
    	edittextTransferNo = (EditText)findViewById(R.id.edittextTransferNo);
    	tvTransferDate = (TextView)findViewById(R.id.textViewTransferDate);
    	imageButtonDate = (ImageButton)findViewById(R.id.imageButtonDate);
    	spinnerBank  = (Spinner)findViewById(R.id.spinnerBank);      	
    	buttonBack = (Button)findViewById(R.id.buttonBack);      
    	buttonNext = (Button)findViewById(R.id.buttonNext);   
    	edittextNote = (EditText)findViewById(R.id.edittextNote);   
    }
    
    private void setWidgetsListener() {
    	
    	buttonBack.setOnClickListener(new View.OnClickListener() {        
			public void onClick(View arg0) {
		        // Disabling both buttons first stops a second tap from saving again or starting a
		        // second screen before finish runs.
		        disablebtn();
		        
				// Only an unsynced document with status "N" is written. For any other document the
				// on-screen edits are not saved and the screen just moves on.
				if (TransferMoney.Header.SyncStatus == 0 && TransferMoney.Header.DocStatus.toUpperCase().equals("N"))
				{
					// Update_Header copies the widgets into TransferMoney.Header before
					// Check_Header runs on the same DocNo.
					Update_Header();

					TransferMoneyLogic.Check_Header(ActivityTransferMoneyView.this, TransferMoney.Header.DocNo);
				}
							
				
				Intent myIntent = new Intent(ActivityTransferMoneyView.this, ActivityTransferMoneyDetail.class);
				startActivity(myIntent);
				
				finish();				
			}
		});
    	
    	buttonNext.setOnClickListener(new View.OnClickListener() {        
			public void onClick(View arg0) {            
		        // Same save rule as Back; only the next activity differs.
		        disablebtn();
		        
				if (TransferMoney.Header.SyncStatus == 0 && TransferMoney.Header.DocStatus.toUpperCase().equals("N"))
				{
					Update_Header();

					TransferMoneyLogic.Check_Header(ActivityTransferMoneyView.this, TransferMoney.Header.DocNo);
				}
							
				
				Intent myIntent = new Intent(ActivityTransferMoneyView.this, ActivityTransferMoney.class);
				startActivity(myIntent);
				
				finish();				
			 }
		});
    	
    	imageButtonDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
    	
    	
    	spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		// CursorAdapter.getItem moves the cursor to pos and returns it, so the code is read
    		// from the selected row.
    		public void onItemSelected(AdapterView<?> spinner, View view, int pos, long id) {
   	
    			Selected_BankCode = "";
    			
    			Cursor c = (Cursor)spinner.getItemAtPosition(pos);
    			Selected_BankCode = c.getString(c.getColumnIndex("BankCode"));
    			
    			Log.i("INFO", "Selected_BankCode : " + Selected_BankCode);
    		}

    		public void onNothingSelected(AdapterView arg0) {

    		}
    	});
    	
    }
   
    private void Show_Bank() {
		try
		{
			cBank = null;
			cBank = TransferMoney.Select_Bank(this);
			// The activity manages this cursor along with its own lifecycle, so it is not closed
			// here.
			startManagingCursor(cBank);
	
			String[] from = new String[] { "BankName" };
			int[] to = new int[] {android.R.id.text1};
			
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cBank, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerBank.setAdapter(adapter);
			
			// Position 0 is the default until Show_TransferMoneyView finds the stored bank.
			spinnerBank.setSelection(0);
		}
		catch(Exception e)
		{
			Function.Msg(ActivityTransferMoneyView.this, "ERROR", "Show_Bank : " + e.toString());
			Log.e("ERROR", "Show_Bank : " + e.toString());
			e.printStackTrace();
		}
	}
    
    private void Show_TransferMoneyView()
    {
    	
    	// The buttons stay disabled while the header loads. The finally block enables them again
    	// even when loading fails.
    	disablebtn();
    	
    	try
		{  			
   			// Reloads the header for the DocNo already in TransferMoney.Header, refreshing the
   			// shared fields shown below.
   			TransferMoney.Get_Header(this, TransferMoney.Header.DocNo);
    		
   			tvDocNo.setText(TransferMoney.Header.DocNo);
   			tvDocDate.setText(TransferMoney.Header.DocDate);
   			tvNetTotal.setText(TransferMoney.Header.NetTotal.toString());
   			tvTransferTotal.setText(TransferMoney.Header.TransferTotal.toString());
   			edittextTransferNo.setText(TransferMoney.Header.TransferNo);
   			tvTransferDate.setText(TransferMoney.Header.TransferDate);
   			edittextNote.setText(TransferMoney.Header.Note);
   			
   			// Set directly because the spinner's listener runs only after a selection. This way
   			// Update_Header still has the stored code if the user never touches the spinner.
   			Selected_BankCode = TransferMoney.Header.BankCode;
   			
   			// Each pass reads the code, steps on, then compares, so i stays the index of the row
   			// just read. Example: with rows "A", "B", "C" and stored code "B", position 1 is
   			// selected. With no match the selection stays at 0.
   			cBank.moveToFirst();
    		for (int i = 0; i < cBank.getCount(); i++)
    		{
    			String tempCode = cBank.getString(cBank.getColumnIndex("BankCode"));
    			
    			cBank.move(1);
    			
    			if (TransferMoney.Header.BankCode.equals(tempCode))
    			{
    				spinnerBank.setSelection(i);
        			break;
    			}
    		}
   		    		
		}
		catch(Exception ex)
		{
			Function.Msg(ActivityTransferMoneyView.this, "ERROR", "Show_TransferMoneyView : " + ex.toString());
			Log.e("ERROR", "Show_TransferMoneyView : " + ex.toString());
			ex.printStackTrace();
		}
		finally
		{
			enablebtn();
		}
    }
    
    private void Update_Header()
	{
    	try
		{
    		Log.i("BB", "Update_Header");
    		
			// Copies the on-screen values into the shared header. The date is taken as text
			// exactly as shown.
			TransferMoney.Header.TransferNo = edittextTransferNo.getText().toString();
			TransferMoney.Header.TransferDate = tvTransferDate.getText().toString();
			
			if (Selected_BankCode.equals("-2"))
				TransferMoney.Header.BankCode = "";
			else
				TransferMoney.Header.BankCode = Selected_BankCode;
			
			TransferMoney.Header.Note = edittextNote.getText().toString();
			// Resets SyncStatus to 0, the value the button handlers require before they save.
			TransferMoney.Header.SyncStatus = 0;
			
			Result = TransferMoney.Update_Header(ActivityTransferMoneyView.this, TransferMoney.Header.DocNo);
		}
    	catch(Exception ex)
		{
			Function.Msg(this, "ERROR", "ActivityTransferMoneyView.Update_Header : " + ex.toString());
			Log.e("ERROR", "ActivityTransferMoneyView.Update_Header : " + ex.toString());
			ex.printStackTrace();
		}
	}
    
    private void disablebtn()
	{
    	buttonBack.setEnabled(false);
    	buttonNext.setEnabled(false);
	}
    
    private void enablebtn()
	{
    	buttonBack.setEnabled(true);
    	buttonNext.setEnabled(true);
	}
    
    private void DisplayDate()
	{
		// Calendar months are zero-based, so month index 0 is shown as 1. Numbers are not padded,
		// so day 5 shows as 5.
		tvTransferDate.setText(new StringBuilder().append(xYear).append("/").append(xMonth + 1).append("/")
				.append(xDay).append(""));	
	}
    
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		// The picked date replaces the picker fields and the shown text. The header changes only
		// when a button runs Update_Header.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			xYear = selectedYear;
			xMonth = selectedMonth;
			xDay = selectedDay;

			DisplayDate();
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity calls this only on the first showDialog for the id. Later openings reuse the
		// same dialog.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pickerListener, xYear, xMonth, xDay);
		}
		// Any other id yields no dialog.
		return null;
	}
    
	@Override
    public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		
	    // The keyguard is disabled when the window is attached and re-enabled in
	    // onDetachedFromWindow through the same mLock, so the two calls must stay paired.
	    KeyguardManager mKeyguardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
	    mLock = mKeyguardManager.newKeyguardLock("keyguard");
	    mLock.disableKeyguard();

	    super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock mLock;

	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    { 
    	boolean res = true;
    	
    	// Back, Menu and Home only show a toast and return true. The key is consumed, so Back does
    	// not close the screen and the two buttons are the only way out. Every other key gets the
    	// default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
        	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        } 
        else if (keyCode == KeyEvent.KEYCODE_MENU) 
        {
        	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } 
        else if (keyCode == KeyEvent.KEYCODE_HOME) 
        {
        	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        } 
    	else
    	{
    		res = super.onKeyDown(keyCode, event);
    	}
    		
    	return res;
    } 
	
	@Override
	protected void onDestroy() 
	{		
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
