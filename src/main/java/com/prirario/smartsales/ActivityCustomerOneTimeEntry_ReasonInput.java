/*
 * Lets the user enter or edit a one-time customer together with a visit reason, saves both, and
 * then returns to the one-time customer list. onCreate fills the province, shop type, trip group
 * and reason spinners from lookup queries. When CustOneTime.Record holds no saved record, it also
 * sets up a new document number and plan fields. It then loads the stored customer and sales plan
 * and copies them onto the screen. Spinner listeners keep each chosen code in a Selected_* field
 * or ReasonCodeSelected, and choosing a province reloads the amphur list. State passes through the
 * static CustOneTime.Record and SalesPlan.Plan objects, which the save path fills before calling
 * the customer and sales plan routines.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityCustomerOneTimeEntry_ReasonInput extends Activity {

	/**
	 * Cursors behind the lookup spinners. Show_CustOneTime walks the province, shop type and trip
	 * group cursors to turn stored codes into spinner positions. The amphur listeners walk
	 * cAmphur, which is replaced each time a province is chosen.
	 */
	private Cursor cProvince;
	private Cursor cAmphur;
	private Cursor cShopType;
	private Cursor cTripGroup;

	private Spinner mProvinceSpinner;
	private Spinner mAmphurSpinner;
	private Spinner mShopTypeSpinner;
	private Spinner mTripGroupSpinner;
	
	/**
	 * Static, so it outlives this activity instance; Show_SalesPlan and the reason listener set
	 * it, and Save_CustOneTime sends it with the sales plan.
	 */
	static String ReasonCodeSelected ="" ; 
	/**
	 * Reason rows loaded by ShowReason_Old; the reason listener indexes these rows by the
	 * spinner's item id, so the spinner list must stay in the cursor's row order.
	 */
	Cursor cReason;
	static Spinner cboReason;

	private EditText mCustNameEditText;
	private EditText mAddressEditText;
	private EditText mTumbolEditText;
	private EditText mPostcodeEditText;
	private EditText mPhoneEditText;
	private EditText mTaxIDEditText;
	private EditText mTaxBranchIDEditText;
	private EditText mReasonInputEditText;

	/**
	 * Codes written by the spinner listeners; the save handler rejects any that is empty or "-2",
	 * and Save_CustOneTime copies them into CustOneTime.Record.
	 */
	private String Selected_Province="";
	private String Selected_Amphur="";
	private String Selected_ShopType="";
	private String Selected_TripGroup="";

	/**
	 * Static so the static disablebtn and enablebtn can reach them; they refer to the buttons of
	 * the last instance that ran bindWidgets.
	 */
	private static Button mBackButton;
	private static Button mSaveButton;

	/**
	 * Shared by ShowReason_Old and Show_Amphur, each of which puts a fresh adapter here; a spinner
	 * keeps the adapter it was given even after this field is reassigned.
	 */
	static ArrayAdapter<String> adapterForSpinner;

	private Boolean Loaded_OnCreate = false;

	/**
	 * Kept from onAttachedToWindow to onDetachedFromWindow so the lock that disabled the keyguard
	 * is the one that re-enables it.
	 */
	private KeyguardLock mLock;

	/**
	 * Order matters here. The spinner lists are loaded before Show_CustOneTime, which searches
	 * their cursors for the stored codes. The record and plan are fetched before Show_CustOneTime
	 * and Show_SalesPlan copy them to the screen. A failure while fetching is only logged, so the
	 * screen then shows whatever the static records already held.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);// change language
		final Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.CustOneTimeEntry));  
		setContentView(R.layout.customeronetimeentry_reasoninput);
		bindWidgets();
		setWidgetsListener();
		Log.i("byDD","ActivityCustomerOneTimeEntry_ReasonInput");
		// Empties the text fields before any stored record is written into them, so a new entry
		// starts blank.
		Clear_Screen();
		Show_Province();
		Show_ShopType();
		Show_TripGroup();
		// The reason spinner is filled by ShowReason_Old, an ArrayAdapter in cursor order, so each
		// item id matches the cReason row the reason listener reads.
		ShowReason_Old();
		Log.i("byDD","Loaded_OnCreate>>0");
		try{

			// IsRecord false means no stored one-time customer, so a fresh document number and
			// plan fields are made here.
			if(!CustOneTime.Record.IsRecord){

				// Zero-padded HHmmss in the device's default time zone; for example, 09:05:07
				// gives "090507".
				SimpleDateFormat TimeFormat = new SimpleDateFormat("HHmmss");
				String time = TimeFormat.format(new java.util.Date());
				Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
				Date date1 = cal.getTime ();
				long timeinCurrentTimeunit = date1.getTime ();
				String curTime_String = "" + cal.getTime().getHours() + cal.getTime().getMinutes() + cal.getTime().getSeconds();
				// The current date with its slashes removed, then "|", then the six-digit time, so
				// two new entries on the same day differ unless they are made in the same second.
				CustOneTime.Record.DocNo = RBS.CurrentDate.replace("/","") +  "|" + time;

				String last_plandate = SalesPlan.Get_Last_PlanDate(ActivityCustomerOneTimeEntry_ReasonInput.this,Customer.CustNo,RBS.CurrentDate);
				// An empty last plan date becomes the text "-Not Set-", so PlanDate is never
				// stored empty here.
				if(last_plandate.equals("")){
					last_plandate = "-Not Set-";	
				}

				SalesPlan.Plan.PlanDate = last_plandate;
				SalesPlan.Plan.CustOneTime_DocNo = CustOneTime.Record.DocNo;
				SalesPlan.Plan.VisitDate = RBS.CurrentDate;

			}

			// Runs for new and stored records alike; for a new one, the plan date, visit date and
			// document number passed in are the ones just set above.
			SalesPlan.Get_SalePlan_NewCustomer(ActivityCustomerOneTimeEntry_ReasonInput.this,Sales.SalesNo, SalesPlan.Plan.PlanDate, SalesPlan.Plan.CustNo, SalesPlan.Plan.VisitDate, SalesPlan.Plan.CustOneTime_DocNo);
			// Looked up by sales number and the document number, whether that number was just made
			// or was already in the record.
			CustOneTime.Get_CustOneTime(ActivityCustomerOneTimeEntry_ReasonInput.this,Sales.SalesNo,CustOneTime.Record.DocNo);

			Log.i("byDD","Show_CustOneTime : Record.DocNo : " + CustOneTime.Record.DocNo + ",CustOneTime.Record.ProvCode" + CustOneTime.Record.ProvCode);

			Log.i("byDD","Show_CustOneTime : SalesPlan.Plan.IsRecord : " + SalesPlan.Plan.IsRecord +" ReasonCode="+SalesPlan.Plan.ReasonCode +" ReasonDesc="+SalesPlan.Plan.ReasonDesc +" CustOneTime_DocNo="+SalesPlan.Plan.CustOneTime_DocNo);	

		}catch(Exception e){
			Log.e("OnCreate", e.toString());
		}

		Loaded_OnCreate = true;
		// Show_SalesPlan runs last. When the reason listener later fires for the first row, it
		// writes the same plan description, so the two agree.
		Show_CustOneTime();
		Show_SalesPlan();

		Log.i("byDD","Finished Loaded_OnCreate");
		Log.i("INFO","Show_CustOneTime : Record.AmphurCode : " + CustOneTime.Record.AmphurCode);
	}

	/**
	 * Must run before setWidgetsListener and every Show_* method, because they all use these
	 * fields.
	 */
	private void bindWidgets() {
		mBackButton = (Button)findViewById(R.id.buttonBack);
		mSaveButton = (Button)findViewById(R.id.buttonNext);
		
		mCustNameEditText = (EditText)findViewById(R.id.editTextCustName);
		mAddressEditText = (EditText)findViewById(R.id.editTextAddr1);
		mTumbolEditText = (EditText)findViewById(R.id.editTextTumbol);
		mPostcodeEditText = (EditText)findViewById(R.id.editTextPostCode);
		mPhoneEditText = (EditText)findViewById(R.id.editTextPhone);
		mTaxIDEditText = (EditText)findViewById(R.id.editTextTaxID); 
		mTaxBranchIDEditText = (EditText)findViewById(R.id.editTextTaxBranchID);

		mProvinceSpinner = (Spinner)findViewById(R.id.spinnerProvince);
		mAmphurSpinner = (Spinner)findViewById(R.id.spinnerAmphur);
		mShopTypeSpinner = (Spinner)findViewById(R.id.spinnerShopType);
		mTripGroupSpinner =(Spinner)findViewById(R.id.spinnerTripGroup);
		cboReason = (Spinner)findViewById(R.id.trip_Reason);
		mReasonInputEditText =(EditText)findViewById(R.id.editTextReasonInput);
	}

	/**
	 * Each listener writes the Selected_* fields or ReasonCodeSelected that the save handler
	 * checks, so those fields, not the spinners, hold what gets saved.
	 */
	private void setWidgetsListener() {
		mBackButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The buttons stay disabled on this path because the activity finishes right after
				// starting the list screen.
				disablebtn();
				Intent myIntent = new Intent(ActivityCustomerOneTimeEntry_ReasonInput.this,ActivityCustomerOneTimeList_ReasonInput.class);
				startActivity(myIntent);
				finish();
			}
		});

		mSaveButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Disabled first so a second tap cannot start a second save; every failed check,
				// and a failed save, re-enables them. Checks stop at the first failure, in this
				// order: name, address, tumbol, postcode, phone, province, amphur, shop type, trip
				// group, then reason text. Tax ID and tax branch ID may stay empty.
				disablebtn();
				//check invalid data here
				if(mCustNameEditText.getText().toString().trim().equals("")){
					DialogClass.alertbox(getString(R.string.Message)+"mCustNameEditText", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mCustNameEditText.setFocusable(true);
					enablebtn();
				}else if(mAddressEditText.getText().toString().trim().equals("")){
					DialogClass.alertbox(getString(R.string.Message)+"mAddressEditText", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mAddressEditText.setFocusable(true);
					enablebtn();
				}else if(mTumbolEditText.getText().toString().trim().equals("")){
					DialogClass.alertbox(getString(R.string.Message)+"mTumbolEditText", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mTumbolEditText.setFocusable(true);
					enablebtn();
				}else if(mPostcodeEditText.getText().toString().trim().equals("")){
					DialogClass.alertbox(getString(R.string.Message)+"mPostcodeEditText", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mPostcodeEditText.setFocusable(true);
					enablebtn();
				}else if(mPhoneEditText.getText().toString().trim().equals("")){
					DialogClass.alertbox(getString(R.string.Message)+"mPhoneEditText", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mPhoneEditText.setFocusable(true);
					enablebtn();
				}else if(Selected_Province.equals("") || Selected_Province.equals("-2")){
					DialogClass.alertbox(getString(R.string.Message)+"Selected_Province", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mProvinceSpinner.setFocusable(true);
					enablebtn();
				}else if(Selected_Amphur.equals("") || Selected_Amphur.equals("-2" ) ){
					DialogClass.alertbox(getString(R.string.Message)+"Selected_Amphur", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mAmphurSpinner.setFocusable(true);
					enablebtn();
				}else if(Selected_ShopType.equals("") || Selected_ShopType.equals("-2")){
					DialogClass.alertbox(getString(R.string.Message)+"Selected_ShopType", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mShopTypeSpinner.setFocusable(true);
					enablebtn();
				}else if(Selected_TripGroup.equals("") || Selected_TripGroup.equals("-2")){
					DialogClass.alertbox(getString(R.string.Message)+"Selected_TripGroup", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					mTripGroupSpinner.setFocusable(true);
					enablebtn();
				}else if(mReasonInputEditText.getText().toString().trim().equals("")){
					DialogClass.alertbox(getString(R.string.Message)+"Reason Selected", getString(R.string.InvalidData), ActivityCustomerOneTimeEntry_ReasonInput.this);
					cboReason.setFocusable(true);
					enablebtn();
				}else {
					// On success the list screen opens and this activity finishes; otherwise the
					// form stays, with the buttons enabled again.
					if(Save_CustOneTime()){
						Intent myIntent = new Intent(ActivityCustomerOneTimeEntry_ReasonInput.this,
								ActivityCustomerOneTimeList_ReasonInput.class);
						startActivityForResult(myIntent, 0);
						finish();	
					}else{
						enablebtn();
					}
				}
			}
		});

		// Spinner Province
		this.mProvinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// With a SimpleCursorAdapter, the item at a position is the province cursor moved to
			// that row, so the code is read from it directly. Show_Amphur then rebuilds the amphur
			// list for that province before the record's amphur is looked for.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, 
					long id) {
				// Get the cursor, positioned to the corresponding row in the result set
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_Province = c.getString(c.getColumnIndex("ProvCode"));
				Show_Amphur(Selected_Province);

				//Select Amphur
				try{

					// Stays 0 when the record's amphur code is not in the new list, so the first
					// amphur is chosen. The code is read before the cursor moves, so i is the row
					// it came from; for example, a match on the third row gives 2.
					int Selected_i = 0;
					if(!CustOneTime.Record.AmphurCode.equals("")){
						cAmphur.moveToFirst();
						for(int i=0; i<cAmphur.getCount(); i++)
						{
							String tempCode = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
							Log.i("byDD","Loaded_OnCreate>>3: tempCode : " + tempCode);
							cAmphur.move(1); 

							if(CustOneTime.Record.AmphurCode.equals(tempCode)){
								Log.i("INFO","Show_CustOneTime : tempCode : " + tempCode);
								Log.i("INFO","Show_CustOneTime : tempCode (i): " + tempCode + ",i=" + i);
								Selected_i = i;
								break;
							}
						}

						mAmphurSpinner.setSelection(Selected_i);
					}else {
						// With no stored amphur code, the first amphur of the new province is
						// taken.
						mAmphurSpinner.setSelection(0);
					}

				}catch(Exception ex)
				{
					Log.e("ERROR","mAmphurSpinner.setSelection : " + ex.toString());
					ex.printStackTrace();
				}

			}

			@Override
			public void onNothingSelected(AdapterView arg0) {
			}
		});

		// Spinner Amphur
		this.mAmphurSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Rebuilds the code list from cAmphur on every selection and indexes it by item id.
			// With the ArrayAdapter from Show_Amphur, the id equals the position, so the code
			// matches the row shown. On any exception Selected_Amphur keeps its old value and the
			// failure is only logged.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, 
					long id) {
				try{
					String[] codes = new String[cAmphur.getCount()];

					cAmphur.moveToFirst();
					for(int i=0; i<cAmphur.getCount(); i++)
					{
						String temp = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
						cAmphur.move(1); 
						codes[i] = new String(temp);
					}

					// Get selected value
					Selected_Amphur  = codes[(int)id];
					Log.i("byDD","mAmphurSpinner.setOnItemSelectedListener Selected_Amphur : " + Selected_Amphur );
					// Also writes the chosen amphur code into the postcode field, replacing what
					// was there.
					mPostcodeEditText.setText(Selected_Amphur.toString());

				}catch(Exception ex){
					Log.e("byDD","mAmphurSpinner.setOnItemSelectedListener>>" + ex.toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView arg0) {
			}
		});


		// Spinner ShopType
		this.mShopTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Reads ShopTypeCode from the cursor row behind the chosen item, in the same way as
			// the province listener.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, 
					long id) {
				// Get the cursor, positioned to the corresponding row in the result set
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_ShopType = c.getString(c.getColumnIndex("ShopTypeCode"));


			}

			@Override
			public void onNothingSelected(AdapterView arg0) {
			}
		});

		// Spinner Trip Group
		this.mTripGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Same pattern as the shop type listener, reading the GroupCode column.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, 
					long id) {
				// Get the cursor, positioned to the corresponding row in the result set
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_TripGroup = c.getString(c.getColumnIndex("GroupCode"));


			}

			@Override
			public void onNothingSelected(AdapterView arg0) {
			}
		});





		//Spinner ReasonInput
		this.cboReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			// On every selection, copies each ReasonCode and ReasonDesc from cReason into arrays,
			// then indexes them by item id, which equals the position in ShowReason_Old's
			// ArrayAdapter. A failure, such as an id past the last row, is only logged and leaves
			// ReasonCodeSelected and the text unchanged.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				try{
					String[] codes = new String[cReason.getCount()];
					String[] descs = new String[cReason.getCount()];
					cReason.moveToFirst();
					for(int i=0; i<cReason.getCount(); i++)
					{
						String temp = cReason.getString(cReason.getColumnIndex("ReasonCode"));
						codes[i] = new String(temp);
						descs[i] = new String(cReason.getString(cReason.getColumnIndex("ReasonDesc")));
						cReason.move(1); 
					}
					Log.i("cboReason","cboReason");
					// Get selected value
					String ReasonViewDesc = descs[(int)id]; 

					// Row 0 gives the plan's own reason code and text instead of row 0's (no code
					// without a plan row), so a reason chosen then taken back is not kept; any later
					// row replaces them with that row's code and description.
					if(id>0){
						// A real reason row replaces both the code and the editable reason text
						// with that row's values.
						ReasonCodeSelected = codes[(int)id];
						mReasonInputEditText.setText(ReasonViewDesc); 	
					}else{
						ReasonCodeSelected = SalesPlan.Plan.IsRecord ? SalesPlan.Plan.ReasonCode : "";
						mReasonInputEditText.setText(SalesPlan.Plan.ReasonDesc); 	
					}

					Log.i("byDD","cboReason.setOnItemSelectedListener>>ReasonView,ReasonViewDesc="+ReasonCodeSelected+","+ReasonViewDesc +",log="+id);
				}catch(Exception ex){
					Log.i("byDD","cboReason.setOnItemSelectedListener>>"+ex.toString());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});






	}

	/**
	 * Only the customer text fields are cleared; spinner selections, the Selected_* codes and the
	 * reason field keep their values.
	 */
	private void Clear_Screen()
	{
		mCustNameEditText.setText("");
		mAddressEditText.setText("");
		mTumbolEditText.setText("");
		mPostcodeEditText.setText("");
		mPhoneEditText.setText("");
		mTaxIDEditText.setText(""); 
		mTaxBranchIDEditText.setText(""); 
	}




	/**
	 * Binds the reason spinner straight to the cursor through SimpleCursorAdapter, which needs an
	 * _id column in the result; item ids would then come from that column rather than from
	 * positions.
	 */
	private void ShowReason(){

		try{

			cReason = DBAdapter.SelectReason_withID();
			startManagingCursor(cReason); 

			// Create an array to specify the fields we want to display in the list (only NAME)
			String[] from = new String[] {"ReasonDesc"};

			// and an array of the fields we want to bind those fields to (in this case just the name)
			int[] to = new int[]{android.R.id.text1};

			// Now create a simple cursor adapter and set it to display
			SimpleCursorAdapter adapter = 
					new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cReason, from, to);            
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cboReason.setAdapter(adapter);	
			cboReason.setSelection(0);	
			Log.i("byDD","ShowReason cReason.getCount(): "+cReason.getCount());	
		}	
		catch(Exception e){  
			Function.Msg(ActivityCustomerOneTimeEntry_ReasonInput.this, "ERROR", "ERROR IN CODE(ShowReason)(CustOneTimeNew): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(ShowReason)(CustOneTimeNew): " + e.toString());
			e.printStackTrace();
		}
	}


	/**
	 * Adds each ReasonDesc to an ArrayAdapter in cursor order, so position n shows row n and the
	 * reason listener reads row n's code. With no reason rows, the spinner gets no adapter and its
	 * listener never fires.
	 */
	public void ShowReason_Old(){
		cReason = DBAdapter.SelectReason();    		
		startManagingCursor(cReason);    
		if(cReason.getCount()>0){
			cReason.moveToFirst();
			int IDColumnIndex = cReason.getColumnIndexOrThrow("ReasonCode");
			int ReasonColumnIndex = cReason.getColumnIndexOrThrow("ReasonDesc");

			//Display to screen			    	
			adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item); 
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			cboReason.setAdapter(adapterForSpinner);

			// Get all reason codes
			String[] results = null;
			if(cReason.getCount()>0)
			{
				results = new String[cReason.getCount()];
				// Move to the first row
				cReason.moveToFirst();
				for(int i=0; i<cReason.getCount(); i++)
				{
					// Extract the reason code.
					String temp = cReason.getString(cReason.getColumnIndex("ReasonCode"));
					// The code is read before the move, so results[i] holds row i's code.
					cReason.move(1);
					results[i] = new String(temp);
				}

				// Display the names.
				if (cReason.moveToFirst()) {
					do {
						// Get the name.
						String desc = cReason.getString(ReasonColumnIndex);
						// Add the name to the adapter for the spinner.
						adapterForSpinner.add(desc);


					} while (cReason.moveToNext());
				}
			}

		}           
	}


	/**
	 * Shows ProvDesc through a SimpleCursorAdapter. The cursor stays open because the province
	 * listener and Show_CustOneTime read codes from it later. Any failure is shown in a message
	 * and logged, leaving the spinner without a list.
	 */
	private  void Show_Province()
	{
		try
		{
			cProvince = null;
			cProvince = Province.Select_Province_List(this);   
			// Ties the cursor to the activity's lifecycle, so the activity deactivates and closes
			// it rather than this code.
			startManagingCursor(cProvince); 

			// Create an array to specify the fields we want to display in the list (only NAME)
			String[] from = new String[] {"ProvDesc"};

			// and an array of the fields we want to bind those fields to (in this case just the name)
			int[] to = new int[]{android.R.id.text1};

			// Now create a simple cursor adapter and set it to display
			SimpleCursorAdapter adapter = 
					new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cProvince, from, to);            
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mProvinceSpinner.setAdapter(adapter);
			mProvinceSpinner.setSelection(0);						
		}	
		catch(Exception e)
		{  
			Function.Msg(ActivityCustomerOneTimeEntry_ReasonInput.this, "ERROR", "ERROR IN CODE(Show_Province)(CustOneTimeNew): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_Province)(CustOneTimeNew): " + e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Binds the amphur spinner to the cursor through SimpleCursorAdapter, so item ids would come
	 * from the cursor's _id column, and the amphur listener indexes its code array by id.
	 */
	private  void Show_Amphur_(String xProvCode)
	{
		try
		{
			Log.i("byDD","Show_Amphur>>xProvCode>>" + xProvCode);



			cAmphur = null;
			cAmphur = Amphur.Select_Amphur_List(this, xProvCode);   
			startManagingCursor(cAmphur); 

			// Create an array to specify the fields we want to display in the list (only NAME)
			String[] from = new String[] {"AmphurDesc"};

			// and an array of the fields we want to bind those fields to (in this case just the name)
			int[] to = new int[]{android.R.id.text1};

			// Now create a simple cursor adapter and set it to display
			SimpleCursorAdapter adapter = 
					new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cAmphur, from, to);            
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mAmphurSpinner.setAdapter(adapter);
			mAmphurSpinner.setSelection(0);						
		}
		catch(Exception e)
		{  
			Function.Msg(ActivityCustomerOneTimeEntry_ReasonInput.this, "ERROR", "ERROR IN CODE(Show_Amphur)(CustOneTimeNew): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_Amphur)(CustOneTimeNew): " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * If the province has no amphurs, the spinner is given an empty list and Selected_Amphur is
	 * cleared, so no amphur from the previous province remains chosen.
	 */
	public void Show_Amphur(String xProvCode)
	{		
		// Replaces cAmphur with the given province's amphurs and fills a fresh ArrayAdapter with
		// their AmphurDesc values in row order, so position n matches row n when the amphur
		// listener reads codes back. If the query throws, nothing here catches it.
		Log.i("byDD","Show_Amphur>>xProvCode>>" + xProvCode);

		cAmphur = null;
		cAmphur = Amphur.Select_Amphur_List(this, xProvCode);   
		startManagingCursor(cAmphur);  
		// Ensure we have data.
		if(cAmphur.getCount()>0)
		{
			// Move to the first row
			cAmphur.moveToFirst();
			int IDColumnIndex = cAmphur.getColumnIndexOrThrow("AmphurCode");
			int descColumnIndex = cAmphur.getColumnIndexOrThrow("AmphurDesc");

			//Display to screen			    	
			adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item); 
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			mAmphurSpinner.setAdapter(adapterForSpinner);

			// Get all amphur codes
			String[] results = null;
			if(cAmphur.getCount()>0)
			{
				results = new String[cAmphur.getCount()];
				// Move to the first row
				cAmphur.moveToFirst();
				for(int i=0; i<cAmphur.getCount(); i++)
				{
					// Extract the amphur code.
					String temp = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
					cAmphur.move(1);
					results[i] = new String(temp);
				}

				// Display the names.
				if (cAmphur.moveToFirst()) {
					do {
						// Get the name.
						String desc = cAmphur.getString(descColumnIndex);
						// Add the name to the adapter for the spinner.
						adapterForSpinner.add(desc);
					} while (cAmphur.moveToNext());
				}			 
			}
		}else{
			mAmphurSpinner.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item));
			Selected_Amphur = "";
		}

	}

	/**
	 * Same cursor-bound pattern as Show_Province, showing ShopTypeName; Show_CustOneTime later
	 * walks cShopType for the stored code.
	 */
	private  void Show_ShopType()
	{
		try
		{
			cShopType = null;
			cShopType = ShopType.Select_ShopType_List(this);   

			startManagingCursor(cShopType); 
			//Display to screen			    	
			// Create an array to specify the fields we want to display in the list (only NAME)
			String[] from = new String[] {"ShopTypeName"};

			// and an array of the fields we want to bind those fields to (in this case just the name)
			int[] to = new int[]{android.R.id.text1};

			// Now create a simple cursor adapter and set it to display
			SimpleCursorAdapter adapter = 
					new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cShopType, from, to);            
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mShopTypeSpinner.setAdapter(adapter);		
			mShopTypeSpinner.setSelection(0);
		}

		catch(Exception e)
		{  
			Function.Msg(ActivityCustomerOneTimeEntry_ReasonInput.this, "ERROR", "ERROR IN CODE(Show_ShopType)(CustOneTimeNew): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_ShopType)(CustOneTimeNew): " + e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Same cursor-bound pattern, showing GroupName; Show_CustOneTime later walks cTripGroup for
	 * the stored trip group code.
	 */
	private  void Show_TripGroup()
	{
		try
		{
			cTripGroup = null;
			cTripGroup = TripGroup.Select_TripGroup_List(this);   
			startManagingCursor(cTripGroup); 
			//Display to screen			    	
			// Create an array to specify the fields we want to display in the list (only NAME)
			String[] from = new String[] {"GroupName"};

			// and an array of the fields we want to bind those fields to (in this case just the name)
			int[] to = new int[]{android.R.id.text1};

			// Now create a simple cursor adapter and set it to display
			SimpleCursorAdapter adapter = 
					new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cTripGroup, from, to);            
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mTripGroupSpinner.setAdapter(adapter);	
			mTripGroupSpinner.setSelection(0);
		}

		catch(Exception e)
		{  
			Function.Msg(ActivityCustomerOneTimeEntry_ReasonInput.this, "ERROR", "ERROR IN CODE(Show_TripGroup)(CustOneTimeNew): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Show_TripGroup)(CustOneTimeNew): " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Static helpers that act on the static button fields; the save handler pairs each disable
	 * with an enable on every path that keeps the screen open.
	 */
	private static void disablebtn(){
		mBackButton.setEnabled(false);
		mSaveButton.setEnabled(false);
	}

	private static void enablebtn(){
		mBackButton.setEnabled(true);
		mSaveButton.setEnabled(true);
	}
	/**
	 * Copies the plan's reason code and description to ReasonCodeSelected and the reason field;
	 * onCreate calls it only after the plan has been fetched.
	 */
	private void Show_SalesPlan() {
		try
		{

			Log.i("INFO","Show_SalesPlan : SalesPlan.Plan.ReasonDesc : " + SalesPlan.Plan.ReasonDesc);
			ReasonCodeSelected = SalesPlan.Plan.ReasonCode;
			mReasonInputEditText.setText(SalesPlan.Plan.ReasonDesc);
			
		}
		catch(Exception ex){
			Log.e("byDD","Show_SalesPlan>>"+ex.toString());
		}


	}

	/**
	 * Moves each lookup spinner to the row whose code matches the record, selects row 0 when the
	 * stored code is empty, and leaves the spinner as it was when no row matches. Each lookup has
	 * its own try, so one failure does not stop the others. The amphur is not set here: moving the
	 * province runs the province listener, which reloads amphurs and picks the record's amphur.
	 */
	private void Show_CustOneTime(){

		try
		{

			Log.i("INFO","Show_CustOneTime : Record.ProvCode : " + CustOneTime.Record.ProvCode);
			// Find Province from Code
			try
			{
				if(!CustOneTime.Record.ProvCode.equals(""))
				{
					// cProvince must already be filled by Show_Province; if it is not, the
					// exception is logged and the province selection stays as it was.
					cProvince.moveToFirst();
					for(int i=0; i<cProvince.getCount(); i++)
					{
						// Extract the province code.
						String tempCode = cProvince.getString(cProvince.getColumnIndex("ProvCode"));
						cProvince.move(1);
						if(CustOneTime.Record.ProvCode.equals(tempCode)){
							mProvinceSpinner.setSelection(i);
							break;
						}
					}
				}else {
					mProvinceSpinner.setSelection(0);
				}

			}catch(Exception ex)
			{
				Log.e("ERROR","mProvinceSpinner.setSelection : " + ex.toString());
				ex.printStackTrace();
			}

			Log.i("INFO","Show_CustOneTime : Record.ShopTypeCode : " + CustOneTime.Record.ShopTypeCode);

			// Find ShopType from Code
			try
			{
				if(!CustOneTime.Record.ShopTypeCode.equals("")){

					cShopType.moveToFirst();
					for(int i=0; i<cShopType.getCount(); i++)
					{
						// Extract the shop type code.
						String tempCode = cShopType.getString(cShopType.getColumnIndex("ShopTypeCode"));
						cShopType.move(1);

						if(CustOneTime.Record.ShopTypeCode.equals(tempCode)){
							mShopTypeSpinner.setSelection(i);
							break;
						}
					}

				}else {
					mShopTypeSpinner.setSelection(0);
				}

			}catch(Exception ex)
			{
				Log.e("ERROR","mShopTypeSpinner.setSelection : " + ex.toString());
				ex.printStackTrace();
			}

			Log.i("INFO","Show_CustOneTime : Record.TripGroupCode : " + CustOneTime.Record.TripGroupCode);

			// Find TripGroup from Code
			try
			{
				// An empty trip group code selects the first row rather than leaving an earlier
				// selection in place.
				if(!CustOneTime.Record.TripGroupCode.equals("")){
					cTripGroup.moveToFirst();

					for(int i=0; i<cTripGroup.getCount(); i++)
					{
						// Extract the trip group code.
						String tempCode = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
						cTripGroup.move(1);

						if(CustOneTime.Record.TripGroupCode.equals(tempCode)){
							mTripGroupSpinner.setSelection(i);
							break;
						}
					}

				}else {
					mTripGroupSpinner.setSelection(0);
				}

			}catch(Exception ex)
			{
				Log.e("ERROR","mTripGroupSpinner.setSelection : " + ex.toString());
				ex.printStackTrace();
			}


			// The text fields are filled after the spinners, so their values come from the record
			// even if a spinner lookup failed.
			mCustNameEditText.setText(CustOneTime.Record.CustName);
			mAddressEditText.setText(CustOneTime.Record.Addr1);
			mTumbolEditText.setText(CustOneTime.Record.Tumbol);
			mPostcodeEditText.setText(CustOneTime.Record.Postcode);
			mPhoneEditText.setText(CustOneTime.Record.Tel);
			mTaxIDEditText.setText(CustOneTime.Record.TaxID); 
			mTaxBranchIDEditText.setText(CustOneTime.Record.TaxBranchID); 

		}
		catch(Exception e){  
			Function.Msg(ActivityCustomerOneTimeEntry_ReasonInput.this, "ERROR", "Show_CustOneTime : " + e.toString());
			Log.e("ERROR","Show_CustOneTime : " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Returns only whether the customer save or update succeeded; the sales plan insert or update
	 * runs after it whatever that result was. Any exception gives false and an error message, and
	 * the caller then re-enables the buttons.
	 */
	private Boolean Save_CustOneTime() {
		Boolean result = false;

		try
		{

			// Each text field goes through three steps: double quotes become single quotes,
			// backslashes are dropped, then single quotes are dropped, so all three characters
			// vanish. For example, A's "B"\1 becomes As B1.
			String Custname = mCustNameEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			Custname = Custname.replaceAll("\\\\", "");
			Custname = Custname.replaceAll("'", "");

			String Custaddr = mAddressEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			Custaddr = Custaddr.replaceAll("\\\\", "");
			Custaddr = Custaddr.replaceAll("'", "");

			String Custtumbol = mTumbolEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			Custtumbol = Custtumbol.replaceAll("\\\\", "");
			Custtumbol = Custtumbol.replaceAll("'", "");

			String Custpost = mPostcodeEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			Custpost = Custpost.replaceAll("\\\\", "");
			Custpost = Custpost.replaceAll("'", "");


			String CustTel = mPhoneEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			CustTel = CustTel.replaceAll("\\\\", "");
			CustTel = CustTel.replaceAll("'", "");

			String CustTaxID = mTaxIDEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			CustTaxID = CustTaxID.replaceAll("\\\\", "");
			CustTaxID = CustTaxID.replaceAll("'", "");

			String CustBranchID = mTaxBranchIDEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			CustBranchID = CustBranchID.replaceAll("\\\\", "");
			CustBranchID = CustBranchID.replaceAll("'", "");

			String  ReasonText = mReasonInputEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'");
			ReasonText = ReasonText.replaceAll("\\\\", "");
			ReasonText = ReasonText.replaceAll("'", "");

			// Screen values overwrite the record's fields. Addr2 is always blanked and NewOneTime
			// set to 1, while company, branch and position come from the shared Sales and RBS
			// values.
			CustOneTime.Record.CustName = Custname;
			CustOneTime.Record.Addr1 = Custaddr;
			CustOneTime.Record.Addr2 = ""; 
			CustOneTime.Record.Tumbol  = Custtumbol;
			CustOneTime.Record.AmphurCode = Selected_Amphur;
			CustOneTime.Record.ProvCode = Selected_Province;
			CustOneTime.Record.Postcode = Custpost;
			CustOneTime.Record.Tel = CustTel;
			CustOneTime.Record.CompanyID= Sales.CompanyID;
			CustOneTime.Record.BranchCode= Sales.BranchCode;
			CustOneTime.Record.Latitude= RBS.Latitude;
			CustOneTime.Record.Longitude= RBS.Longitude;
			CustOneTime.Record.NewOneTime = 1;

			CustOneTime.Record.ShopTypeCode = Selected_ShopType; 
			CustOneTime.Record.TripGroupCode = Selected_TripGroup; 

			CustOneTime.Record.TaxID = CustTaxID;
			CustOneTime.Record.TaxBranchID = CustBranchID;

			// IsRecord picks insert or update. The plan call gets the document number, the reason
			// field's text as typed, and ReasonCodeSelected.
			if(!CustOneTime.Record.IsRecord){
				Log.i("byDD","Save_CustOneTime");
				result = CustOneTime.Save_CustOneTime(ActivityCustomerOneTimeEntry_ReasonInput.this);
				SalesPlanLogic.InsertSalesPlan_ReasonInput(ActivityCustomerOneTimeEntry_ReasonInput.this,"",CustOneTime.Record.DocNo, mReasonInputEditText.getText().toString(), ReasonCodeSelected);
			}else{
				Log.i("byDD","Update_CustOneTime");
				result = CustOneTime.Update_CustOneTime(ActivityCustomerOneTimeEntry_ReasonInput.this);
				SalesPlanLogic.UpdateSalesPlan_ReasonInput(ActivityCustomerOneTimeEntry_ReasonInput.this,"", CustOneTime.Record.DocNo,   mReasonInputEditText.getText().toString(), ReasonCodeSelected);	
			}				

		}
		catch(Exception e)
		{  
			result = false;
			Function.Msg(ActivityCustomerOneTimeEntry_ReasonInput.this, "ERROR", "Save_CustOneTime : " + e.toString());
			Log.e("ERROR","Save_CustOneTime : " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Save_CustOneTime): " + e.toString());
			e.printStackTrace();
		}

		return result;
	}

	// Disables the keyguard while this activity is attached
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// newKeyguardLock and disableKeyguard come from the older KeyguardManager lock API; the
		// lock is kept in mLock so detaching can undo it.
		KeyguardManager mKeyGuardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
		mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach with no lock ever taken.
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Back and Menu only show a toast and return true, so the key is consumed and Back does not
	 * close the screen; leaving goes through the Back button instead. Other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		boolean Readkey;
		Readkey = true;

		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		}
		else if ((keyCode == KeyEvent.KEYCODE_HOME))
		{
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		}  
		else
		{
			Readkey =  super.onKeyDown(keyCode, event);
		}

		return Readkey;
	}
}
