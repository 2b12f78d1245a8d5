/*
 * Lets the user give a reason for a customer visit, either by picking a coded reason from a
 * spinner or by typing free text, and saves it to the sales plan. onCreate sets up the window and
 * fills the spinner from the reason cursor. It then looks up the plan for the current customer
 * through the shared static SalesPlan.Plan and pre-fills the text when a plan row exists. Picking
 * a spinner row writes the static ReasonCodeSelected and the text box; Save reads both and inserts
 * or updates the plan depending on SalesPlan.Plan.IsRecord. Both buttons lead to the one-time
 * reason list screen and finish this one.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityCustomerEntry_ReasonInput extends Activity {

	/**
	 * Static, so the spinner and its adapter outlive this instance; they are bound again on every
	 * onCreate through bindWidgets and ShowReason_Old.
	 */
	static Spinner cboReason; 
	/**
	 * Reason rows from the database; the spinner adapter holds their descriptions in this cursor's
	 * order, so the selection listener re-reads this cursor to map a position back to a code.
	 */
	Cursor cReason;
	private EditText mReasonInputEditText;
	
	private Button mBackButton;
	private Button mSaveButton;			
	/**
	 * Code of the chosen reason that Save passes on; empty when nothing has been picked and no
	 * plan row supplied one.
	 */
	static String ReasonCodeSelected="";		
	static ArrayAdapter<String> adapterForSpinner;
	
	
	private Boolean Loaded_OnCreate = false;		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Full screen, shown as a keyguard dialog window, with the soft keyboard hidden when the
		// window opens.
		this.getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.CustOneTimeEntry));
		
		// Runs before setContentView, so any locale it sets is in place when the layout inflates
		// its strings.
		RBS.changeLang(RBS.Language, ActivityCustomerEntry_ReasonInput.this);
		setContentView(R.layout.customerentry_reasoninput);
		
		// Widgets must be bound before listeners are attached and before ShowReason_Old sets the
		// spinner adapter, since both use the fields bindWidgets assigns.
		bindWidgets();
		setWidgetsListener();
								
		Log.i("byDD", "ActivityCustomerOneTimeEntry_ReasonInput");
		Clear_Screen();
		// Fills the spinner and assigns cReason; the selection listener reads cReason, so it must
		// be set by this call before any selection arrives.
		ShowReason_Old();
		

		
		Loaded_OnCreate = true;
		Log.i("byDD", "Loaded_OnCreate>>0");
		
		
		try {					
			// Without a plan row, the lookup key uses the customer's last plan date (or -Not Set-
			// when there is none) and today as the visit date; with a row, the stored dates are
			// reused.
			if (!SalesPlan.Plan.IsRecord) {		
				Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
				String timeString = cal.getTime().getTime() + "";
				String timeNow = cal.getTime().getHours() + "" + cal.getTime().getMinutes() + "" + cal.getTime().getSeconds();
				
				String last_plandate = SalesPlan.Get_Last_PlanDate(ActivityCustomerEntry_ReasonInput.this, Customer.CustNo, RBS.CurrentDate);				
				if (last_plandate.equals("")) {
					last_plandate = "-Not Set-";
				}
					
				SalesPlan.Plan.PlanDate = last_plandate;
				SalesPlan.Plan.VisitDate = RBS.CurrentDate;
			}

			 
			// Looks up SalesPlan.Plan for this salesperson, plan date, customer and visit date;
			// IsRecord, read right after, decides whether the text is pre-filled and whether Save
			// inserts or updates.
			SalesPlan.Get_SalePlan(ActivityCustomerEntry_ReasonInput.this,Sales.SalesNo,SalesPlan.Plan.PlanDate,SalesPlan.Plan.CustNo, SalesPlan.Plan.VisitDate);
				
				if (SalesPlan.Plan.IsRecord) {					
					Log.i("byDD", "SalesPlan.Plan.IsRecord == true");
					// Pre-fills from the stored plan, so the user edits the saved reason instead
					// of starting empty.
					ReasonCodeSelected=SalesPlan.Plan.ReasonCode;
					mReasonInputEditText.setText(SalesPlan.Plan.ReasonDesc);
					
				}else{
					Log.i("byDD", "SalesPlan.Plan.IsRecord == false");
					ReasonCodeSelected = "";
					mReasonInputEditText.setText("");
					
				}
				
				Log.i("byDD", "Show_CustOneTime : SalesPlan.Plan.IsRecord : "+SalesPlan.Plan.IsRecord
						+" ReasonCode="+SalesPlan.Plan.ReasonCode+" ReasonDesc="+SalesPlan.Plan.ReasonDesc+
						" CustOneTime_DocNo="+SalesPlan.Plan.CustOneTime_DocNo);
					
				
				
			
			
	    } catch (Exception e) {	
	    	// A failure in the plan lookup is only logged, leaving the screen empty and ready for
	    	// a new reason.
	    	Log.e("OnCreate",e.toString());
	    }	
		
		Log.i("byDD", "Finished Loaded_OnCreate");
	}
	
	private void bindWidgets() {
		mBackButton = (Button) findViewById(R.id.buttonBack);
		mSaveButton = (Button) findViewById(R.id.buttonNext);
		cboReason = (Spinner) findViewById(R.id.trip_Reason);
		mReasonInputEditText = (EditText) findViewById(R.id.editTextReasonInput);
	}
	private void setWidgetsListener() {
		// Back button click action
		mBackButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Both buttons are disabled first, so a second tap cannot start the next screen
				// twice.
				disablebtn();
				// Back opens the one-time reason list and finishes this screen, so nothing typed
				// here is saved.
				Intent myIntent = new Intent(ActivityCustomerEntry_ReasonInput.this, ActivityCustomerOneTimeList_ReasonInput.class);
				startActivityForResult(myIntent, 0);
				finish();

			}
		});
		mSaveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
								
				disablebtn();
				// An empty text box blocks saving: an alert is shown, the spinner is made
				// focusable and the buttons come back. Text alone is enough, so ReasonCodeSelected
				// may still be empty.
				if(mReasonInputEditText.getText().toString().equals("")){
					DialogClass.alertbox(getString(R.string.Message) + "Reason Selected", getString(R.string.InvalidData),ActivityCustomerEntry_ReasonInput.this);
					cboReason.setFocusable(true);
					enablebtn();
				}
				else if (Save()==true){
					Intent myIntent = new Intent(ActivityCustomerEntry_ReasonInput.this, ActivityCustomerOneTimeList_ReasonInput.class);										 
					startActivityForResult(myIntent, 0);
					finish();
				}else{				
					enablebtn();
				}
			}
		});
		
		cboReason.setOnItemSelectedListener(new OnItemSelectedListener() {
			 
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				String temp4 = "";
				String ReasonViewDesc="";

				try {					
					
					// The cursor is walked from its first row on every selection to rebuild
					// parallel code and description arrays, in the same order ShowReason_Old added
					// the descriptions to the adapter.
					String[] results4 = new String[cReason.getCount()];
					String[] results4Desc = new String[cReason.getCount()];
					cReason.moveToFirst();
					for (int i = 0; i < cReason.getCount(); i++) {
						temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode"));
						results4[i] = new String(temp4);
						results4Desc[i]=new String(cReason.getString(cReason.getColumnIndex("ReasonDesc")));
						cReason.move(1);
					}
					
					Log.i("cboReason", "cboReason");
					// For an ArrayAdapter the id equals the position, so it indexes these arrays
					// directly: picking the third entry gives id 2, results4[2] as the code and
					// results4Desc[2] in the text box.
					ReasonViewDesc=results4Desc[(int) id];
					
					// Row 0, selected by default when the spinner is first laid out, gives the plan's saved
					// code (none without a plan row) and description, so a reason taken back is not kept.
					if(id > 0){
						ReasonCodeSelected = results4[(int) id];
						mReasonInputEditText.setText(ReasonViewDesc);
					}else{
						ReasonCodeSelected = SalesPlan.Plan.IsRecord ? SalesPlan.Plan.ReasonCode : "";
						mReasonInputEditText.setText(SalesPlan.Plan.ReasonDesc);
					}
					
					Log.i("byDD", "cboReason.setOnItemSelectedListener>>ReasonView,ReasonViewDesc="+ReasonCodeSelected +","+ ReasonViewDesc);
					

				} catch (Exception ex) {
					// An out-of-range id or a cursor error is only logged, leaving the previous
					// code and text in place.
					Log.i("byDD", "cboReason.setOnItemSelectedListener>>"+ex.toString());
				}
				
			}
		 
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		 
			}
		});	
	}

	
	private void Clear_Screen() {
		mReasonInputEditText.setText("");
		
	}

	//Select ReasonDesc and Add ReasonCode---------------------
	
	private void ShowReason() {
		
		try {
			cReason = DBAdapter.SelectReason_withID();
			startManagingCursor(cReason);
			String[] from = new String[] {"ReasonDesc"};
					
			int[] to = new int[]{android.R.id.text1};

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(
					this,
					android.R.layout.simple_spinner_item,
					cReason,
					from,
					to
					);

			
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cboReason.setAdapter(adapter);
			cboReason.setSelection(0);				
			
			Log.i("byDD", "ShowReason cReason.getCount(): "+cReason.getCount());
			
		} catch (Exception e) {      

			Function.Msg(ActivityCustomerEntry_ReasonInput.this, "ERROR", "ERROR IN CODE(ShowReason)(CustOneTimeNew): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(ShowReason)(CustOneTimeNew): "+ e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Queries the reasons, hands the cursor to the activity to manage, and fills a new
	 * ArrayAdapter with each row's ReasonDesc in cursor order. With no rows, no adapter is set, so
	 * the spinner stays empty and its selection listener never runs.
	 */
	public void ShowReason_Old() {

		cReason = DBAdapter.SelectReason();
		startManagingCursor(cReason);
		if (cReason.getCount() > 0) {
			cReason.moveToFirst();
			int ageColumnIndexReasonCode = cReason
					.getColumnIndexOrThrow("ReasonCode");
			int ageColumnIndexReasonDesc = cReason
					.getColumnIndexOrThrow("ReasonDesc");

			String temp4 = ",";
			adapterForSpinner = new ArrayAdapter<String>(
					ActivityCustomerEntry_ReasonInput.this,
					android.R.layout.simple_spinner_item);
			adapterForSpinner
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cboReason.setAdapter(adapterForSpinner);
			if (cReason.getCount() > 0) {

				String[] results4 = new String[cReason.getCount()];
				cReason.moveToFirst();
				for (int i = 0; i < cReason.getCount(); i++) {
					temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode"));
					cReason.move(1);
					results4[i] = new String(temp4);
				}

				// Rewinds because the loop above leaves the cursor past the last row.
				if (cReason.moveToFirst()) {
					do {
						adapterForSpinner.add(cReason
								.getString(ageColumnIndexReasonDesc));
					} while (cReason.moveToNext());
				}
			}
		}
	}
	
	
	/**
	 * Called at the start of each click that may leave the screen; enablebtn undoes it on every
	 * path that stays.
	 */
	private void disablebtn() {
		mBackButton.setEnabled(false);
		mSaveButton.setEnabled(false);
		
	}
	 
	private void enablebtn() {
		mBackButton.setEnabled(true);
		mSaveButton.setEnabled(true);
	}
	 
	
	private void Show_SalesPlan()
	{
		try{	
			
							
			Log.i("INFO", "Show_SalesPlan : SalesPlan.Plan.ReasonDesc : "+SalesPlan.Plan.ReasonDesc);			
			ReasonCodeSelected=SalesPlan.Plan.ReasonCode;
			mReasonInputEditText.setText(SalesPlan.Plan.ReasonDesc);		
			
		}catch(Exception ex){
			Log.e("byDD", "Show_SalesPlan>>"+ex.toString());
		}
	}
	
	 	
			       
	/**
	 * Inserts a plan row when SalesPlan.Plan.IsRecord is false and updates it otherwise, passing
	 * the raw text and ReasonCodeSelected with the first two arguments empty. Any exception shows
	 * a message box and returns false, which keeps the user on this screen.
	 */
	private Boolean Save() {
		
		Boolean Result = false;		
		try{		
			
				String cleanedText = mReasonInputEditText.getText().toString().replace("\"", "'" ).replaceAll("\"", "'" ).replaceAll("\\\\", "" ).replaceAll("'", "" );
				if(SalesPlan.Plan.IsRecord==false){	
					Log.i("byDD","Save_CustOneTime");
					Result = SalesPlanLogic.InsertSalesPlan_ReasonInput(ActivityCustomerEntry_ReasonInput.this,
													"", 
													"",
													mReasonInputEditText.getText().toString(), 
													ReasonCodeSelected);
				}else{
					Log.i("byDD","Update_CustOneTime");
					Result = SalesPlanLogic.UpdateSalesPlan_ReasonInput(ActivityCustomerEntry_ReasonInput.this,
													"", 
													"",
													mReasonInputEditText.getText().toString(), 
													ReasonCodeSelected);
				}
				
			
		} catch (Exception e) {											
			Result = false;
			Function.Msg(ActivityCustomerEntry_ReasonInput.this, "ERROR", "Save_CustOneTime : "+ e.toString());
			Log.e("ERROR", "Save_CustOneTime : "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_CustOneTime): "+ e.toString());
			e.printStackTrace();
		}
		return Result;
	}	
	
	

	@Override
	public void onAttachedToWindow() {
	    	Log.d("BB","onAttachedToWindow");
		// The keyguard is disabled while this window is attached; the lock is kept so
		// onDetachedFromWindow can re-enable it.
		KeyguardManager mGlock = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mKeyguardLock = mGlock
				.newKeyguardLock("keyguard");
		mKeyguardLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onDetachedFromWindow() {
		if (mKeyguardLock != null) {
			// Re-enabled and then cleared, so a second detach does nothing.
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}
	 @Override	    
	    public boolean onKeyDown (int keyCode, KeyEvent event) {
	        // Back, Menu and Home are consumed with only a toast, so the on-screen Back button is
	        // the way out of this screen; other keys get the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
	            return true;	            
	        }	                
	        else if(keyCode == KeyEvent.KEYCODE_MENU){
	        	//Menu
	            Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        else if(keyCode == KeyEvent.KEYCODE_HOME){
	        	//Home
	            Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        
	        else {
	            return super.onKeyDown(keyCode, event);
	        }
	    }
}
