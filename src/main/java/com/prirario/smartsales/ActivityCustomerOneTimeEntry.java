/*
 * Lets the user enter or edit a one-time customer through text fields for name, address, tumbol,
 * postcode, phone and tax IDs, plus four spinners fed by database cursors for province, amphur,
 * shop type and trip group. onCreate binds the widgets, attaches listeners and loads the four
 * lists, then fills the form from the shared CustOneTime.Record, building a document number first
 * when that record is new. Spinner listeners copy the chosen row's code into the Selected_*
 * fields, and choosing a province reloads the amphur list. Saving checks the required fields and
 * codes, writes them back into CustOneTime.Record, inserts or updates it, and returns to
 * ActivityCustomerOneTimeList.
 */
package com.prirario.smartsales;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityCustomerOneTimeEntry extends Activity {

	/**
	 * Cursor over the province rows; Show_Province sets it and Show_CustOneTime scans its ProvCode
	 * column to find the stored province's spinner position.
	 */
	private Cursor cProvince;

	/**
	 * Amphur rows for the province now selected; it is replaced each time the province spinner
	 * fires, so a position found in it only holds for the list currently shown.
	 */
	private Cursor cAmphur;

	/**
	 * Shop type rows, scanned by ShopTypeCode in Show_CustOneTime.
	 */
	private Cursor cShopType;

	/**
	 * Trip group rows, scanned by GroupCode in Show_CustOneTime.
	 */
	private Cursor cTripGroup;

	private EditText mCustNameEditText;

	private EditText mAddressEditText;

	private EditText mTumbolEditText; // EditText
	private EditText mPostcodeEditText; // EditText
	private EditText mPhoneEditText; // EditText
	private EditText mTaxIDEditText; // EditText
	private EditText mTaxBranchIDEditText; // EditText

	private Spinner mProvinceSpinner;

	private Spinner mAmphurSpinner;

	private Spinner mShopTypeSpinner;

	private Spinner mTripGroupSpinner;

	/**
	 * Code from the ProvCode column of the chosen province row; an empty value or "-2" makes the
	 * save handler reject the form.
	 */
	private String Selected_Province = "";

	/**
	 * AmphurCode of the chosen amphur row, checked the same way as the province code.
	 */
	private String Selected_Amphur = "";

	/**
	 * ShopTypeCode of the chosen row, rejected on save when empty or "-2".
	 */
	private String Selected_ShopType = "";

	/**
	 * GroupCode of the chosen trip group row, rejected on save when empty or "-2".
	 */
	private String Selected_TripGroup = "";

	/**
	 * Static so that the static disablebtn and enablebtn can reach it; each instance's bindWidgets
	 * overwrites it with that instance's button.
	 */
	private static Button mBackButton;

	private static Button mSaveButton;

	/**
	 * Set to true once onCreate has finished every loading step.
	 */
	private Boolean Loaded_OnCreate = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.CustOneTimeEntry));
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.customeronetimeentry);

		// Widgets must be bound before listeners are attached. The four lists must be loaded
		// before Show_CustOneTime runs, because it searches their cursors to position each
		// spinner.
		bindWidgets();
		setWidgetsListener();
		Clear_Screen();
		Show_Province();
		Show_ShopType();
		Show_TripGroup();
		Show_CustOneTime();

		Loaded_OnCreate = true;
	}

	private void bindWidgets() {
		mBackButton = (Button) findViewById(R.id.buttonBack);
		mSaveButton = (Button) findViewById(R.id.buttonNext);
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
	};

	private void setWidgetsListener() {
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons are disabled first, so a second tap cannot start the list screen
				// twice.
				disablebtn();
				Intent myIntent = new Intent(
						ActivityCustomerOneTimeEntry.this,
						ActivityCustomerOneTimeList.class);
				startActivity(myIntent);
				finish();
			}
		});
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, which shows an alert, marks
				// that widget focusable and re-enables the buttons. The record is saved only when
				// every text field is non-blank after trimming and all four codes are set. Tax ID
				// and tax branch ID are not checked.
				disablebtn();
				if (mCustNameEditText.getText().toString().trim().equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					// setFocusable(true) only makes the widget able to take focus; it does not
					// move focus to it.
					mCustNameEditText.setFocusable(true);
					enablebtn();
				} else if (mAddressEditText.getText().toString().trim()
						.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mAddressEditText.setFocusable(true);
					enablebtn();
				} else if (mTumbolEditText.getText().toString().trim()
						.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mTumbolEditText.setFocusable(true);
					enablebtn();
				} else if (mPostcodeEditText.getText().toString().trim()
						.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mPostcodeEditText.setFocusable(true);
					enablebtn();
				} else if (mPhoneEditText.getText().toString().trim()
						.equals("")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mPhoneEditText.setFocusable(true);
					enablebtn();
				}

				else if (Selected_Province.equals("")
						|| Selected_Province.equals("-2")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mProvinceSpinner.setFocusable(true);
					enablebtn();
				} else if (Selected_Amphur.equals("")
						|| Selected_Amphur.equals("-2")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mAmphurSpinner.setFocusable(true);
					enablebtn();
				} else if (Selected_ShopType.equals("")
						|| Selected_ShopType.equals("-2")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mShopTypeSpinner.setFocusable(true);
					enablebtn();
				} else if (Selected_TripGroup.equals("")
						|| Selected_TripGroup.equals("-2")) {
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityCustomerOneTimeEntry.this);
					mTripGroupSpinner.setFocusable(true);
					enablebtn();
				} else if (Save_CustOneTime()) {
					Intent myIntent = new Intent(
							ActivityCustomerOneTimeEntry.this,
							ActivityCustomerOneTimeList.class);
					startActivity(myIntent);
					finish();
				} else {
					enablebtn();
				}
			}
		});
		
		mProvinceSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// The adapter item is the province cursor moved to this row, so reading
						// its ProvCode column gives the chosen code.
						Cursor c = (Cursor) parent.getItemAtPosition(pos);
						Selected_Province = c.getString(c
								.getColumnIndex("ProvCode"));
						// Reloading resets the amphur spinner to row 0, so the stored AmphurCode
						// is searched for again in the new list below.
						Show_Amphur(Selected_Province);

						// Reselect the stored amphur in the newly loaded list
						try{
							if (CustOneTime.Record.AmphurCode.equals("")) {
								mAmphurSpinner.setSelection(0);
							} else {
								cAmphur.moveToFirst();
								int i, Selected_i = 0;
								String tempCode;
								
								// Row i is read before the cursor steps forward, so a match at i
								// is the spinner position. Example: for codes A, B, C and a stored
								// B, the match comes at i=1 and position 1 is selected. With no
								// match Selected_i stays 0 and the first amphur is selected.
								for (i = 0; i < cAmphur.getCount(); i++) {
									tempCode = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
									Log.i("byDD", "Loaded_OnCreate>>3: tempCode : "+ tempCode);
									cAmphur.move(1);
									
									if (CustOneTime.Record.AmphurCode.equals(tempCode)){
										Log.i("INFO", "Show_CustOneTime : tempCode : "+ tempCode);
										Log.i("INFO", "Show_CustOneTime : tempCode (i): "+ tempCode +",i="+ i);
										Selected_i = i;
										break;
									}
								}
								mAmphurSpinner.setSelection(Selected_i);
						}
						}catch (Exception ex){
							Log.e("ERROR", "mAmphurSpinner.setSelection : "+ ex.toString());
							ex.printStackTrace();
						}					
					}
					@Override
					public void onNothingSelected(AdapterView parent) {

					}
				});
		
		mAmphurSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Picking an amphur also writes its AmphurCode into the postcode field, replacing
				// whatever was typed there.
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_Amphur = c.getString(c.getColumnIndex("AmphurCode"));
				mPostcodeEditText.setText(Selected_Amphur.toString());
			}
			@Override
			public void onNothingSelected(AdapterView parent) {

			}
		});

		mShopTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// The adapter item is the shop type cursor at this row; only its code is
						// kept.
						Cursor c = (Cursor) parent.getItemAtPosition(pos);
						Selected_ShopType = c.getString(c
								.getColumnIndex("ShopTypeCode"));
					}
					@Override
					public void onNothingSelected(AdapterView parent) {

					}
				});
		
		mTripGroupSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// The adapter item is the trip group cursor at this row; its GroupCode
						// becomes the selected code.
						Cursor c = (Cursor) parent.getItemAtPosition(pos);
						Selected_TripGroup = c.getString(c
								.getColumnIndex("GroupCode"));
					}

					@Override
					public void onNothingSelected(AdapterView parent) {

					}
				});
	}

	/**
	 * Only the text fields are blanked; spinner selections and the Selected_* codes are left as
	 * they are.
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
	 * Loads every province into the spinner, showing ProvDesc in the built-in spinner layouts, and
	 * startManagingCursor hands the cursor's lifetime to the activity. SimpleCursorAdapter needs
	 * an _id column in the cursor. Any error is shown with Function.Msg and logged, and the
	 * spinner may be left without an adapter.
	 */
	private void Show_Province() {
		try {
			cProvince = null;
			cProvince = Province.Select_Province_List(this);
			startManagingCursor(cProvince);

			String[] from = new String[] { "ProvDesc" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cProvince, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mProvinceSpinner.setAdapter(adapter);
			mProvinceSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(this, "ERROR",
					"ERROR IN CODE(Show_Province)(CustOneTimeNew): "
							+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Province)(CustOneTimeNew): "
					+ e.toString());
			e.printStackTrace();

		}
	}

	/**
	 * Works like Show_Province but lists only the amphurs for xProvCode. Each call replaces both
	 * cAmphur and the spinner's adapter, so earlier positions no longer apply.
	 */
	private void Show_Amphur(String xProvCode) {
		try {
			cAmphur = null;
			cAmphur = Amphur.Select_Amphur_List(this, xProvCode);
			startManagingCursor(cAmphur);

			String[] from = new String[] { "AmphurDesc" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cAmphur, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mAmphurSpinner.setAdapter(adapter);
			mAmphurSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(this, "ERROR",
					"ERROR IN CODE(Show_Amphur)(CustOneTimeNew): "
							+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Amphur)(CustOneTimeNew): "
					+ e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Fills the shop type spinner with ShopTypeName; errors are shown and logged as in
	 * Show_Province.
	 */
	private void Show_ShopType() {
		try {
			cShopType = null;
			cShopType = ShopType.Select_ShopType_List(this);
			startManagingCursor(cShopType);

			String[] from = new String[] { "ShopTypeName" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cShopType, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mShopTypeSpinner.setAdapter(adapter);
			mShopTypeSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(this, "ERROR",
					"ERROR IN CODE(Show_ShopType)(CustOneTimeNew): "
							+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_ShopType)(CustOneTimeNew): "
					+ e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Fills the trip group spinner with GroupName; errors are shown and logged as in
	 * Show_Province.
	 */
	private void Show_TripGroup() {
		try {
			cTripGroup = null;
			cTripGroup = TripGroup.Select_TripGroup_List(this);
			startManagingCursor(cTripGroup);

			String[] from = new String[] { "GroupName" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cTripGroup, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mTripGroupSpinner.setAdapter(adapter);
			mTripGroupSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(this, "ERROR",
					"ERROR IN CODE(Show_TripGroup)(CustOneTimeNew): "
							+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_TripGroup)(CustOneTimeNew): "
					+ e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Works on the static button fields, so it affects whichever instance bound them last.
	 */
	private static void disablebtn() {
		mBackButton.setEnabled(false);
		mSaveButton.setEnabled(false);
	}

	private static void enablebtn() {
		mBackButton.setEnabled(true);
		mSaveButton.setEnabled(true);
	}

	/**
	 * Fills the form from CustOneTime.Record after Get_CustOneTime loads it by sales number and
	 * DocNo. Each spinner is matched inside its own try, so a failure on one does not stop the
	 * others.
	 */
	private void Show_CustOneTime() {
		try {
			// New record: build a document number from the current date and time
			if (!CustOneTime.Record.IsRecord) {
				Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
				cal.getTime().getTime();
				
			    // Hours, minutes and seconds are joined without padding, so 9:05:07 gives "957".
			    // DocNo becomes the current date with its slashes removed, then "|", then that
			    // string.
			    String mytime = ""+cal.getTime().getHours()+""+cal.getTime().getMinutes()+""+cal.getTime().getSeconds();
				CustOneTime.Record.DocNo = RBS.CurrentDate.replace("/", "")+"|"+ mytime;
			}

			Log.i("INFO", "Show_CustOneTime : Record.DocNo : "+ CustOneTime.Record.DocNo);
			CustOneTime.Get_CustOneTime(this, Sales.SalesNo, CustOneTime.Record.DocNo);

			mCustNameEditText.setText(CustOneTime.Record.CustName);
			mAddressEditText.setText(CustOneTime.Record.Addr1);
			mTumbolEditText.setText(CustOneTime.Record.Tumbol);
			
			Log.i("INFO", "Show_CustOneTime : Record.ProvCode : "+ CustOneTime.Record.ProvCode);
			
			try{			
				// An empty code keeps the first row. Otherwise rows are scanned in order and the
				// first ProvCode match selects that index, which in turn fires the province
				// listener that reloads the amphurs; with no match the spinner stays on row 0.
				if (CustOneTime.Record.ProvCode.equals("")) {
					mProvinceSpinner.setSelection(0);
				} else {
					cProvince.moveToFirst();
					int i;
					String tempCode;
					for (i = 0; i < cProvince.getCount(); i++) {
						tempCode = cProvince.getString(cProvince.getColumnIndex("ProvCode"));
						cProvince.move(1);
						if (CustOneTime.Record.ProvCode.equals(tempCode)) {
							mProvinceSpinner.setSelection(i);
							break;
						}
					}
				}
			}catch (Exception ex){
				Log.e("ERROR", "mProvinceSpinner.setSelection : "+ ex.toString());
				ex.printStackTrace();
			}
			
			Log.i("INFO", "Show_CustOneTime : Record.AmphurCode : "+ CustOneTime.Record.AmphurCode);
			// cAmphur is set only by Show_Amphur, which runs from the province listener; if it is
			// still null here, the exception is caught and logged, and the listener's own search
			// selects the amphur later.
			try{			
				if (CustOneTime.Record.AmphurCode.equals("")) {
					mAmphurSpinner.setSelection(0);
				} else {
					cAmphur.moveToFirst();
					int i;
					String tempCode;
					for (i = 0; i < cAmphur.getCount(); i++) {
						tempCode = cAmphur.getString(cAmphur.getColumnIndex("AmphurCode"));
						cAmphur.move(1);
						if (CustOneTime.Record.AmphurCode.equals(tempCode)) {
							Log.i("INFO", "Show_CustOneTime : tempCode : "+ tempCode);
							mAmphurSpinner.setSelection(i);
							break;
						}
					}
				}
			}catch (Exception ex){
				Log.e("ERROR", "mAmphurSpinner.setSelection : "+ ex.toString());
				ex.printStackTrace();
			}

			// The stored postcode is shown here, but an amphur selection event that arrives later
			// replaces it with the amphur code.
			mPostcodeEditText.setText(CustOneTime.Record.Postcode);
			mPhoneEditText.setText(CustOneTime.Record.Tel);
			mTaxIDEditText.setText(CustOneTime.Record.TaxID);
			mTaxBranchIDEditText.setText(CustOneTime.Record.TaxBranchID);
			
			Log.i("INFO", "Show_CustOneTime : Record.ShopTypeCode : "+ CustOneTime.Record.ShopTypeCode);
			try{			
				if (CustOneTime.Record.ShopTypeCode.equals("")) {
					mShopTypeSpinner.setSelection(0);
				} else {
					cShopType.moveToFirst();
					int i;
					String tempCode;
					for (i = 0; i < cShopType.getCount(); i++) {
						tempCode = cShopType.getString(cShopType.getColumnIndex("ShopTypeCode"));
						cShopType.move(1);
						if (CustOneTime.Record.ShopTypeCode.equals(tempCode)) {
							mShopTypeSpinner.setSelection(i);
							break;
						}
					}
				}
			}catch (Exception ex){
				Log.e("ERROR", "mShopTypeSpinner.setSelection : "+ ex.toString());
				ex.printStackTrace();
			}

			Log.i("INFO", "Show_CustOneTime : Record.TripGroupCode : "+ CustOneTime.Record.TripGroupCode);
			try{			
				if (CustOneTime.Record.TripGroupCode.equals("")) {
					mTripGroupSpinner.setSelection(0);
				} else {
					cTripGroup.moveToFirst();
					int i;
					String tempCode;
					for (i = 0; i < cTripGroup.getCount(); i++) {
						tempCode = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
						cTripGroup.move(1);
						if (CustOneTime.Record.TripGroupCode.equals(tempCode)) {
							mTripGroupSpinner.setSelection(i);
							break;
						}
					}
				}
			}catch (Exception ex){
				Log.e("ERROR", "mTripGroupSpinner.setSelection : "+ ex.toString());
				ex.printStackTrace();
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "Show_CustOneTime : " + e.toString());
			Log.e("ERROR", "Show_CustOneTime : " + e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Copies the form into Record and stores it, returning true only when the insert or update
	 * reports success; any exception shows a message and returns false.
	 */
	private Boolean Save_CustOneTime() {

		Boolean result = false;
		try {
			// Strip quotes and backslashes from the entered text
			String Custname 	= mCustNameEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			String Custaddr 	= mAddressEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			String Custtumbol 	= mTumbolEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			String Custpost 	= mPostcodeEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			String CustTel 		= mPhoneEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			String CustTaxID 	= mTaxIDEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			String CustBranchID = mTaxBranchIDEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");

			CustOneTime.Record.CustName = Custname;
			CustOneTime.Record.Addr1 = Custaddr;
			// Addr2 has no field on this form and is cleared on every save; the location comes
			// from RBS.Latitude and RBS.Longitude, and NewOneTime is set to 1 each time.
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
			CustOneTime.Record.NewOneTime = 1;

			CustOneTime.Record.ShopTypeCode = Selected_ShopType;
			CustOneTime.Record.TripGroupCode = Selected_TripGroup;
			CustOneTime.Record.TaxID = CustTaxID;
			CustOneTime.Record.TaxBranchID = CustBranchID;

			// IsRecord picks the call: false inserts a new record, true updates the existing one.
			if (!CustOneTime.Record.IsRecord) {
				result = CustOneTime.Save_CustOneTime(this);
				
			} else {
				result = CustOneTime.Update_CustOneTime(this);
			}

		} catch (Exception e) {
			result = false;
			Function.Msg(this, "ERROR", "Save_CustOneTime : " + e.toString());
			Log.e("ERROR", "Save_CustOneTime : " + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The keyguard stays disabled while the window is attached; onDetachedFromWindow
		// re-enables it through this same lock.
		lock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	/**
	 * Created in onAttachedToWindow and null before then, which is why onDetachedFromWindow checks
	 * it.
	 */
	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
