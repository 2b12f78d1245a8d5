/*
 * Lets the user pick a customer for a visit and check in there. Province and amphur spinners, or a
 * code search, fill a customer list from DBAdapter queries. Clicking a row records that customer
 * number, and Next writes a WorkingTime check-in row and opens MainIssueSwiching. Choosing a
 * province sets iProvCode and rebuilds the amphur spinner, and choosing an amphur sets iAmphurCode
 * and runs one of three customer queries. When the salesman schedule setting returns "true", each
 * customer query uses its trip-joined form filtered by RBS.CurrentDate, and each new result
 * reaches the list through DisplayCustomer.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MainIssueCustomer extends Activity {

	// ----------------------------------------------
	TextView byProvince;
	TextView resultsView;
	ListView list;
	EditText selection;
	
	// ----------------------------------------------
	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;

	// ----------------------------------------------
	private String iProvCode = "";
	private String iAmphurCode = "";
	private String iCustNo = "";
	
	/**
	 * Holds the trimmed Code text of the last clicked list row and is copied into
	 * selectliscustomer on each click.
	 */
	private String CustNoOnView = "";
	
	/**
	 * Kept as the string "true" or "false" rather than a boolean. The listeners compare it with
	 * equals("true") to choose the trip-joined queries.
	 */
	private String SetTrip = "false";
	
	private Cursor cSearch;
	private Cursor cProvince;
	private Cursor cAmphur;
	private Cursor cCustomer;
	/**
	 * Adapter currently attached to the list. DisplayCustomer and onDestroy detach its cursor
	 * before it is replaced or the activity goes away.
	 */
	private BBCursorAdapter bbCursorAdapter;

	private Spinner spinnerAmphur, spinnerProvince;
	private Boolean Result;

	/**
	 * Opened in onCreate before any listener can fire. It serves the province, amphur and search
	 * customer queries.
	 */
	final DBAdapter db = new DBAdapter(this);

	String[] indexselectcustomer;
	/**
	 * Stays at its initial empty literal until a list row is clicked. While it is empty, the Next
	 * button only shows the InvalidData alert.
	 */
	String selectliscustomer = "";

	int plan, havetrip, toinplan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Runs before setContentView, so whatever it changes for RBS.Language is in place when
		 // the layout and the title strings are loaded.
		 RBS.changeLang(RBS.Language, MainIssueCustomer.this);
		setContentView(R.layout.customer_audit);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Title Color
		setTitleColor(Color.WHITE);
		
		Drawable d = Drawable.createFromPath(DisplaySetting.PathBGCustomer);
		getWindow().setBackgroundDrawable(d);
		
		// Set Title
		setTitle(getString(R.string.Customer));
		
		// ----------------------------------------------
		db.openDataBase();

		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

		String systembysalesno = Sales.SalesNo;
		// The sales number is copied into MainParameter here. Both the TripSchedule lookup on row
		// click and the SalesPlan query and WorkingTime insert on Next read it from there.
		MainParameter.ParamSystemSaleNo = systembysalesno;
		final EditText searchtext = (EditText) findViewById(R.id.editText1);
		
		spinnerProvince = (Spinner)findViewById(R.id.spinner2);
		spinnerAmphur = (Spinner)findViewById(R.id.spinner1);

		list = (ListView) findViewById(R.id.SCHEDULE);

		// Filling the province spinner first gives it a selection, which starts the
		// province-to-amphur-to-customer chain through the listeners below.
		Show_Province();
		
		if(RBS.checkUse_Salesman_Schedule(MainIssueCustomer.this).equals("true"))
		{
			SetTrip = "true";
		}
		
		spinnerProvince.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				Cursor c =(Cursor) parent.getItemAtPosition(position);
				
				// The spinner item is a row of the province cursor, so the code is read by its
				// ProvCode column name.
				iProvCode = c.getString(c.getColumnIndex("ProvCode"));
				Log.d("BB", "Selected_ProvCode : " + iProvCode);
				
				// Rebuilding the amphur spinner depends on iProvCode having just been set, because
				// Show_Amphur reads it to choose its query.
				Show_Amphur();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		spinnerAmphur.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				Cursor c =(Cursor) parent.getItemAtPosition(position);
				
				iAmphurCode = c.getString(c.getColumnIndex("AmphurCode"));
				Log.d("BB", "Selected_AmphurCode : " + iAmphurCode);
				
				// Branches on the sentinel codes. If both codes are "-2", every customer is
				// loaded. If only the amphur is "-2", customers are filtered by province, unless
				// the province is "-1". If the amphur is any other value except "-1", customers
				// are filtered by amphur and province. An amphur of "-1" loads nothing and leaves
				// the list as it is.
				if("-2".equals(iAmphurCode)){
					if("-2".equals(iProvCode)){
						deleteCheckedItems();
						
						if(SetTrip.equals("true"))
						{
							// In trip mode, only customers joined to the trip for RBS.CurrentDate
							// are returned.
							cCustomer = db.getCustomerJoinTrip(RBS.CurrentDate);
						}
						else
						{
							cCustomer = db.getCustomer();
						}
						
						// DisplayCustomer runs for every result, so an empty result clears
						// the previous list and adapter from the screen.
						if (cCustomer.getCount() > 0)
						{
							cCustomer.moveToFirst();
						}
						DisplayCustomer();
					}
					else if(!"-1".equals(iProvCode)){
						deleteCheckedItems();
						
						if(SetTrip.equals("true"))
						{
							cCustomer = db.getCustomerJoinTrip2(iProvCode, RBS.CurrentDate);
						}
						else
						{
							cCustomer = db.getCustomer2(iProvCode);
						}
						
						if (cCustomer.getCount() > 0)
						{
							cCustomer.moveToFirst();
						}
						DisplayCustomer();
					}
				}
				else if(!"-1".equals(iAmphurCode)){
					deleteCheckedItems();
					
					if(SetTrip.equals("true"))
					{
						cCustomer = db.getCustomerJoinTrip3(iAmphurCode, iProvCode, RBS.CurrentDate);
					}
					else
					{
						cCustomer = db.getCustomer3(iAmphurCode, iProvCode);
					}
					
					if (cCustomer.getCount() > 0)
					{
						cCustomer.moveToFirst();
					}
					DisplayCustomer();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	
	        	// The customer number is read from the row's bound Code TextView, not from the
	        	// cursor. The list therefore holds whatever bindView put on screen.
	        	TextView code = (TextView)view.findViewById(R.id.Code);
	        	
	        	CustNoOnView = code.getText().toString().trim();

	            Toast.makeText(getApplicationContext(), "Selected : " + CustNoOnView + ".", Toast.LENGTH_SHORT).show();

	            try {

	            	    Log.e("Debug list", "list");
	            	
						list.invalidateViews();
						
						list.requestFocusFromTouch();
						// Focusing from touch before setSelection keeps the clicked row
						// highlighted after the views are redrawn.
						list.setSelection(position);
						
						// Open Database
						Log.e("BB", "Debug MainCreateDBActivity MainCreateDBActivity");

						MainCreateDBActivity dbcus = new MainCreateDBActivity(
								getApplicationContext());
						SQLiteDatabase dbcusSQL = dbcus.openDataBase();

						Log.e("Debug Calendar", "Calendar");
						// The Bangkok time zone is a standard tz id. The date built from it uses
						// Date's year-since-1900 and zero-based month on both sides, so getYear
						// and getMonth pass straight through without adjustment.
						Calendar cal = new GregorianCalendar(
								TimeZone.getTimeZone("Asia/Bangkok"));
						long msSinceEpoch = cal.getTime().getTime();
						DateFormat df = new DateFormat();

						// getWorkdateByform
						// --------------------------------------------------------------
						CharSequence mydateCusissue = df.format(
								"yyyy/MM/dd",
								new Date(cal.getTime().getYear(), cal.getTime()
										.getMonth(), cal.getTime().getDate()));
						
						// -------------------- looking Select list Customer
						// -----------------
						selectliscustomer = CustNoOnView;
						Log.e("Debug selectliscustomer", ""
								+ selectliscustomer);
						String cigroupcode = "";

						// Reads the customer's GroupCode by CustNo. If no row matches, cigroupcode
						// stays empty and the TripSchedule count below is taken with an empty
						// group code.
						Cursor cursor = dbcusSQL.rawQuery(
								"SELECT GroupCode FROM Customer" + " WHERE "
										+ "CustNo =?",
								new String[] { selectliscustomer.toString() });

						cursor.getCount();

						if ((cursor.getCount() > 0) && (cursor.moveToFirst())) {

							cigroupcode = cursor.getString(0);

						}
						cursor.close();
						// ---------------- /call Groupcode from Customer by
						// customer number
						// ---------------------

						String[] colslistcustomerselected = { "SalesNo",
								"GroupCode", "VisitDate" };
						String colsconditionlistcustomerselected = "SalesNo=?"
								+ " AND GroupCode=? AND VisitDate=?";
						String[] argslistcustomerselected = {
								MainParameter.ParamSystemSaleNo.toString(),
								cigroupcode.toString(),
								mydateCusissue.toString() };

						// Counts TripSchedule rows for this sales number, the customer's group and
						// today's yyyy/MM/dd date. The cursor is closed straight after counting.
						Cursor cursorreslistcustomerselected = dbcusSQL.query(
								"TripSchedule", colslistcustomerselected,
								colsconditionlistcustomerselected, argslistcustomerselected, null,
								null, null);

						int havetripcu = cursorreslistcustomerselected
								.getCount();
						cursorreslistcustomerselected.close();

						// Returns focus to the search box after the click so the soft keyboard
						// state set in onCreate is kept.
						searchtext.requestFocus();

					} catch (Exception e) {
						// Any failure in the lookup is only printed. The selection made above
						// stays in CustNoOnView and selectliscustomer.
						System.out
								.println("Nay, cannot get the selected index(ActCustomer)"
										+ e.toString());
					}

	        }
	    });
	    
		// Button Home
		ImageButton home = (ImageButton) findViewById(R.id.buttonHome);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Runs before the menu activity is started so DisplaySetting can do its
				// back-to-menu handling. This activity then finishes so it is not left on the
				// stack.
				DisplaySetting.BackMenu(MainIssueCustomer.this);

				Intent myIntent = new Intent(MainIssueCustomer.this,
						MainMenuActivity.class);
				MainIssueCustomer.this.startActivityForResult(myIntent, 0);
				finish();

			}
		});

		// Button Back
		Button Back = (Button) findViewById(R.id.buttonBack);
		// add click listener to Button "Back"
		Back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// One listener serves both dialog buttons. Only BUTTON_POSITIVE leaves for the
				// main menu, and BUTTON_NEGATIVE simply closes the dialog.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:

							// Go to MainMenu
							Intent myIntent = new Intent(MainIssueCustomer.this,
									MainMenuActivity.class);
							MainIssueCustomer.this
									.startActivityForResult(myIntent, 0);
							finish();

							break;

						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainIssueCustomer.this);

				builder.setMessage(
						getString(R.string.Doyouwanttoexit)).setPositiveButton(
						getString(R.string.Yes), dialogClickListener).setNegativeButton(
						getString(R.string.No), dialogClickListener).show();

			}
		});

		// Button Next
		Button Select = (Button) findViewById(R.id.buttonNext);
		// add click listener to Button "Select"
		Select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				MainCreateDBActivity dbcus = new MainCreateDBActivity(
						getApplicationContext());
				SQLiteDatabase dbcusSQL = dbcus.openDataBase();
				ContentValues dbWorkingTimecus = new ContentValues();

				Calendar cal = new GregorianCalendar(
						TimeZone.getTimeZone("Asia/Bangkok"));
				long msSinceEpoch = cal.getTime().getTime();
				// Date getters return a zero-based month and a year counted from 1900, hence the
				// +1 and +1900. For example, a getMonth of 0 and a getYear of 124 become month 1
				// and year 2024.
				String Workingtimesystem = (cal.getTime().getMonth() + 1) + "/"
						+ (cal.getTime().getDate()) + "/"
						+ (cal.getTime().getYear() + 1900) + " "
						+ cal.getTime().getHours() + ":"
						+ cal.getTime().getMinutes() + ":"
						+ cal.getTime().getSeconds();

				DateFormat df = new DateFormat();

				// getWorkdate
				// ---------------------------------------------------------------------
				CharSequence mydateCustime = df.format("yyyy-MM-dd kk:mm:ss", cal);
				// --------------------------------------------------------------

				// getWorkdateByform
				// --------------------------------------------------------------
				CharSequence mydateCusissue = df.format("yyyy/MM/dd", cal);

				// getWorkTime
				// ----------------------------------------------------------------------------------------------------------------------

				CharSequence mydateissuetime = df.format("kk:mm",
						new Date(cal.getTime().getYear(), cal.getTime()
								.getMonth(), cal.getTime().getDate(), cal
								.getTime().getHours(), cal.getTime()
								.getMinutes(), cal.getTime().getSeconds()));
				// ---------------------------------------------------------------------------------

				if (selectliscustomer == ""){

					DialogClass
							.alertbox(getString(R.string.Message),
									getString(R.string.InvalidData),
									MainIssueCustomer.this);

				} 
				else {

					// The chosen customer is published globally before the check-in row is
					// written, so code reached later through Customer can read it.
					Customer.CustNo = selectliscustomer.toString();

					String[] colslistcustomerselected = { "SalesNo", "PlanDate",
							"CustNo", "Visit", "VisitDate" };
					String colsconditionlistcustomerselected = "SalesNo=?"
							+ " AND CustNo=?"
							+ " AND PlanDate=?";
					String[] argslistcustomerselected = {
							MainParameter.ParamSystemSaleNo.toString(),
							selectliscustomer.toString(),
							mydateCusissue.toString() };

					// Looks up today's SalesPlan rows for this sales number and customer. Each
					// matching row's five columns are read in order before the cursor is closed.
					Cursor cursorreslistcustomerselected = dbcusSQL.query(
							"SalesPlan", colslistcustomerselected,
							colsconditionlistcustomerselected, argslistcustomerselected, null,
							null, null);
					int havetripcu = cursorreslistcustomerselected.getCount();
					cursorreslistcustomerselected.moveToFirst();

					while (!cursorreslistcustomerselected.isAfterLast()) {

						String mod0, mod1, mod2, mod3, mod4;

						mod0 = cursorreslistcustomerselected.getString(0);
						mod1 = cursorreslistcustomerselected.getString(1);
						mod2 = cursorreslistcustomerselected.getString(2);
						mod3 = cursorreslistcustomerselected.getString(3);
						mod4 = cursorreslistcustomerselected.getString(4);

						cursorreslistcustomerselected.moveToNext();
					}

					cursorreslistcustomerselected.close();

					// Save WorkingTime
					// -------------------------------------------------------

					// getWorkTime
					// ----------------------------------------------------------------------------------------------------------------------

					CharSequence workingmytime = df.format("kk:mm:ss", cal);
					// ---------------------------------------------------------------------------------

					ContentValues dbWorkingTime = new ContentValues();
					// Opens a visit. TimeIn is the current time and TimeOut is left empty, while
					// the location comes from RBS.Latitude and RBS.Longitude.
					dbWorkingTime.put("SalesNo",
							MainParameter.ParamSystemSaleNo.toString());
					dbWorkingTime.put("WorkDate", mydateCusissue.toString());
					dbWorkingTime.put("TimeIn", workingmytime.toString());
					dbWorkingTime.put("TimeOut", "");
					dbWorkingTime.put("CustNo",
							selectliscustomer.toString());

					// All fifteen task flags start at 0 for a new visit row.
					dbWorkingTime.put("Task1", 0);
					dbWorkingTime.put("Task2", 0);
					dbWorkingTime.put("Task3", 0);
					dbWorkingTime.put("Task4", 0);
					dbWorkingTime.put("Task5", 0);
					dbWorkingTime.put("Task6", 0);
					dbWorkingTime.put("Task7", 0);
					dbWorkingTime.put("Task8", 0);
					dbWorkingTime.put("Task9", 0);
					dbWorkingTime.put("Task10", 0);
					dbWorkingTime.put("Task11", 0);
					dbWorkingTime.put("Task12", 0);
					dbWorkingTime.put("Task13", 0);
					dbWorkingTime.put("Task14", 0);
					dbWorkingTime.put("Task15", 0);
					//----------------------------------------------------------
					dbWorkingTime.put("IsVerify", "");
					dbWorkingTime.put("Latitude", RBS.Latitude);
					dbWorkingTime.put("Longitude", RBS.Longitude);
					dbWorkingTime.put("SatelliteTime", "");
					dbWorkingTime.put("last_modified", mydateCustime.toString());
					// SQLiteDatabase.insert reports failure by returning -1 instead of throwing.
					// Its result is not checked, so navigation continues even if no row was
					// written.
					dbcusSQL.insert("WorkingTime", null, dbWorkingTime);

					// These three RBS fields record the sales number, date and time-in of the row
					// just inserted, so later screens can refer back to it.
					RBS.wSalesNo = MainParameter.ParamSystemSaleNo.toString();
					RBS.wWorkDate = mydateCusissue.toString();
					RBS.wWorkTime = workingmytime.toString();

					Customer.GetCustomer(MainIssueCustomer.this, selectliscustomer.toString());
					
					// -------------------------------------------------------
					// Go to MainIssueSwiching
					Intent myIntentto = new Intent(MainIssueCustomer.this,
							MainIssueSwiching.class);
					MainIssueCustomer.this.startActivityForResult(myIntentto, 0);
					Log.e("BB",
							"Debug ParamSystemCustomerNo"
									+ selectliscustomer.toString());
					// Set before finish so MainParameter holds the customer number once this
					// activity is gone.
					MainParameter.ParamSystemCustomerNo = selectliscustomer
							.toString();
					finish();
				}
			}
		});

		// Button Search
		ImageButton Search = (ImageButton) findViewById(R.id.imageButton2);
		Search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The search uses the trimmed text, so leading and trailing spaces in the box do
				// not change the query.
				iCustNo = searchtext.getText().toString().trim();
				
				deleteCheckedItems();
				
				if(SetTrip.equals("true"))
				{
					cCustomer = db.getCustomerSearchJoinTrip(iCustNo, RBS.CurrentDate);
				}
				else
				{
					cCustomer = db.getCustomerSearch(iCustNo);
				}
				
				// moveToFirst runs only when rows exist. DisplayCustomer is called either way, so
				// an empty search result replaces the old list.
				if (cCustomer.getCount() > 0)
				{
					cCustomer.moveToFirst();
				}
				DisplayCustomer();

			}
		});

	}
	
	private void Show_Province(){
		
		Log.d("BB", "Show_Province");
		
		try{
			
			//Select province code
			cProvince = null;

			// startManagingCursor ties this cursor to the activity lifecycle. Assigning null first
			// leaves cProvince null if the select throws.
			cProvince = Customer.Select_Province(this);	                
            startManagingCursor(cProvince);
            
            String[] from = new String[] {"ProvDesc"};
            int[] to = new int[] {android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cProvince, from, to, 0);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);                
            spinnerProvince.setAdapter(adapter);

            // Selecting position 0 gives the spinner an initial item, so the chain of
            // listener-driven loading starts from the first province.
            spinnerProvince.setSelection(0);
            
		}catch(Exception ex){
			
			// Errors are shown in a message box and also logged. The spinner then keeps whatever
			// adapter it had before.
			RBS.MessageBox(this, "ERROR", "Show_Province : " + ex.toString());
			Log.e("ERROR", "Show_Province : " + ex.toString());
			
		}
		
	}
	
	private void Show_Amphur(){
	
		Log.d("BB", "Show_Amphur");
		
		try
		{
			// Select amphur code
			cAmphur = null;
			
			// A province of "-1" uses Select_Amphur, and any other province code uses
			// Select_Amphur_All. Both receive iProvCode.
			if(iProvCode.equals("-1")){
				cAmphur = Customer.Select_Amphur(this, iProvCode);
			}
			else{
				cAmphur = Customer.Select_Amphur_All(this, iProvCode);
			}
			
			startManagingCursor(cAmphur);

			String[] from = new String[] {"AmphurDesc"};
			int[] to = new int[] {android.R.id.text1};
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cAmphur, from, to, 0);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);                
			// Replacing the adapter resets the amphur choice, so iAmphurCode is set again by the
			// amphur listener rather than carried over from the previous province.
			spinnerAmphur.setAdapter(adapter);

			spinnerAmphur.setSelection(0);
			
		}catch(Exception ex){
			
			RBS.MessageBox(this, "ERROR", "Show_Amphur : " + ex.toString());
			Log.e("ERROR", "Show_Amphur : " + ex.toString());
			
		}
	
	}
	
	private void DisplayCustomer()
	{
		Log.d("BB", "DisplayCustomer");
		
        if (bbCursorAdapter != null) {
            // Per the CursorAdapter docs, changeCursor closes the cursor it replaces. Passing null
            // releases the previous result before a new adapter takes cCustomer.
            bbCursorAdapter.changeCursor(null);
        }
        bbCursorAdapter = new BBCursorAdapter(this, cCustomer, 0);
        // Text filtering is switched on for the list, but BBCursorAdapter does not override
        // runQueryOnBackgroundThread, so no filter query is defined in this class.
        list.setTextFilterEnabled(true);
        list.invalidateViews();
        list.setAdapter(bbCursorAdapter);
        
        try{
		    // Blocks the calling UI thread for 500 ms after the adapter is set. On interruption,
		    // only the stack trace is printed.
		    Thread.sleep(500);  // milliseconds
		}catch(InterruptedException e){ 
			e.printStackTrace(); 
		}
	}
	
	private void deleteCheckedItems() {
		// Only forces the list to redraw its rows; no data or checked state is removed.
		list.invalidateViews();
	}
	
	private class BBCursorAdapter extends CursorAdapter
    {
		/**
		 * Keeps the cursor given at construction. A later changeCursor does not update this field.
		 */
		private Cursor cursor;
		
        public BBCursorAdapter(Context context, Cursor c, int flags) {
            super(context, c, 0);
            
            cursor = c;
        }
 
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing attachToRoot false returns the inflated ccustomer row itself, which the
            // ListView attaches.
            return inflater.inflate(R.layout.ccustomer, parent, false);
        }
 
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
           
        	TextView tvCode = (TextView)view.findViewById(R.id.Code);
        	TextView tvName = (TextView)view.findViewById(R.id.Name);
        	TextView tvPay = (TextView)view.findViewById(R.id.Pay);
        	TextView tvType = (TextView)view.findViewById(R.id.Type);
        	TextView tvBType = (TextView)view.findViewById(R.id.BType);
        	TextView tvHolding = (TextView)view.findViewById(R.id.Holding);
        	
        	// Columns are looked up by name, so every cursor passed to this adapter must contain
        	// CustNo, CustName, PayType, ShopTypeCode, BusinessType and Status. PayType,
        	// BusinessType and Status must also be non-null, because equals is called on them.
        	String CustNo = cursor.getString(cursor.getColumnIndex("CustNo"));
        	String CustName = cursor.getString(cursor.getColumnIndex("CustName"));
        	String PayType = cursor.getString(cursor.getColumnIndex("PayType"));
        	String ShopTypeCode = cursor.getString(cursor.getColumnIndex("ShopTypeCode"));
        	String BusinessType = cursor.getString(cursor.getColumnIndex("BusinessType"));
        	String Status = cursor.getString(cursor.getColumnIndex("Status"));
        	
        	// Only CA, CR and CQ are translated to localized labels. Any other pay type code is
        	// shown as stored.
        	if(PayType.equals("CA")){
        		PayType = getString(R.string.Cash);
        	}
        	else if(PayType.equals("CR")){
        		PayType = getString(R.string.Credit);
        	}
        	else if(PayType.equals("CQ")){
        		PayType = getString(R.string.Cheque);
        	}
        	
        	// OB and VS get localized labels. Other business type codes are shown as stored.
        	if(BusinessType.equals("OB")){
        		BusinessType = getString(R.string.OrderBooking);
        	}
        	else if(BusinessType.equals("VS")){
        		BusinessType = getString(R.string.VS);
        	}
        	
        	// Only a Status of exactly "1" shows Normal. Every other value, including "0" or an
        	// empty string, shows Holding.
        	if(Status.equals("1")){
        		Status = "Normal";
        	}
        	else{
        		Status = "Holding";
        	}
        	
        	tvCode.setText(CustNo);
        	tvName.setText(CustName);
        	tvPay.setText(PayType);
        	tvType.setText(ShopTypeCode);
        	tvBType.setText(BusinessType);
        	tvHolding.setText(Status);
        }

		/**
		 * These three overrides only delegate to CursorAdapter, so counts, items and ids come
		 * straight from the current cursor.
		 */
		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public Object getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return super.getItemId(position);
		}
    }
	
	@Override
	protected void onDestroy() {
		if (bbCursorAdapter != null) {
			// Releases the list's cursor while the activity is being destroyed, matching the
			// release done in DisplayCustomer.
			bbCursorAdapter.changeCursor(null);
		}
		super.onDestroy();
	}
	
	@Override
	public void onAttachedToWindow()
	 {
	  
		Log.d("BB", "onAttachedToWindow");  

	    // The keyguard is disabled while this window is attached, and onDetachedFromWindow
	    // re-enables it. The lock field must therefore be set here before any detach.
	    lock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock(KEYGUARD_SERVICE);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back, Menu and Home key presses only show a toast and return true, so the default
        // handling is skipped. In particular, the hardware back key does not finish this activity;
        // only the on-screen buttons leave it.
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
