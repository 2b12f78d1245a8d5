/*
 * Shows the salesperson's one-time sales plan entries in a list and lets them pick a customer row,
 * then either start a visit or record a reason for the plan. The reason and trip-group spinner
 * listeners call ShowTripGrid, which rebuilds mylist from DBAdapter.SelectBySalesPlanOnetime and
 * binds it to the list. A row click stores that row's customer number, visit date and reason code
 * in static fields. The Select button then inserts a WorkingTime check-in row and moves on to
 * MainIssueSwiching. The Save button opens displayConfirm, whose static callback writes the visit
 * and reason into the sales plan from those same static fields, which is why the selection state
 * and several widgets are static.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Deprecated APIs such as the Date getters, startManagingCursor and KeyguardLock are used below,
 * and this annotation silences their warnings.
 */
@SuppressWarnings("deprecation")
public class ActivityTripScheduleOneTime extends Activity {
	/* Layout Objects */
	private ImageButton bMap;
	private Button bBack;

	/** WIFI Icon */
	private ImageView iWifi;
	/** GPS Icon */
	private ImageView iGps;
	/** bluetooth Icon */
	private ImageView ibluetooth;

	private ContextWrapper mContext;
	/* Layout Parts */
	Button BtnSave;
	Button btnSelect;

	RadioGroup radioGroup;
	/**
	 * The checked button picks the Visit filter code that ShowTripGrid passes to the query: Both
	 * gives 2, Visit gives 1 and NoVisit gives 0; the group is hidden and rdoBoth is checked in
	 * onCreate.
	 */
	RadioButton rdoBoth, rdoVisit, rdoNoVisit;

	ListView list;
	/**
	 * dsGrid holds the rows last loaded by ShowTripGrid in the same order as mylist, so one list
	 * index points at matching rows in both; cReason holds the reasons in the order the reason
	 * spinner shows them.
	 */
	Cursor dsGrid, cReason;
	/**
	 * Static so the static ShowVisitDate can replace it and the date spinner listener can read
	 * from it.
	 */
	static Cursor cTripDate;
	ArrayList<HashMap<String, String>> mylist;
	SimpleAdapter mSchedule;

	/**
	 * Static so the static displayConfirm can reset it to the first reason after a save.
	 */
	static Spinner cboReason;

	/** trip */
	static ArrayAdapter<String> adapterForSpinner;

	/**
	 * Static because ShowVisitDate is static and fills it through the shared adapterForSpinner
	 * field.
	 */
	static Spinner cboTripDate;

	ArrayAdapter<String> adapterForSpinner2;
	Spinner cboTripGroup;
	ArrayAdapter<String> adapterForSpinner3;
	Cursor cTripGroup;

	static TextView resultsView;

	/**
	 * Code and description of the reason currently picked in cboReason; an empty ReasonView makes
	 * Save show an error instead of the confirm dialog.
	 */
	static String ReasonView = "";
	static String ReasonViewDesc = "";
	String TripGroupView = "";

	/**
	 * Visit date picked in cboTripDate; ShowTripGroup treats "-All Date-" and "--Select Date--" as
	 * special values rather than real dates.
	 */
	static String TripDateView = "";
	/**
	 * Visit date of the clicked row; displayConfirm uses it as the plan date when looking up the
	 * sales plan.
	 */
	static String itempVisitDate = "";

	/**
	 * Customer number of the clicked row; empty means no row is chosen, and both buttons refuse to
	 * go on until one is; displayConfirm empties it again after a save.
	 */
	static String CustView = "";

	/** Shows battery level and GPS, internet and bluetooth state in the title bar. */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// The battery broadcast carries the level extra; 0 is used if it is absent, and it is
			// shown as a percentage next to RBS.CurrentDate.
			int level = intent.getIntExtra("level", 0);

			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.TripSchedule));

			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

			// The RBS check methods return strings, so each state is compared with "true" and the
			// matching enabled or disabled icon is chosen.
			if (RBS.checkGPS(ActivityTripScheduleOneTime.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			if (RBS.checkInternet(ActivityTripScheduleOneTime.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			if (RBS.checkBluetooth(ActivityTripScheduleOneTime.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; the three status icons exist
		// only in the custom title layout, so they are looked up only when that feature is
		// granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.tripschedule);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = ((ImageView) findViewById(R.id.wifi));
			iGps = ((ImageView) findViewById(R.id.gps));
			ibluetooth = ((ImageView) findViewById(R.id.bluetooth));
		}

		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
		// at once and the title bar is filled right away; onDestroy unregisters this receiver.
		registerReceiver(mBatInfoReceiver, filter);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("TripSchedule");

		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();

		// Keys and view IDs pair by position, eighteen of each, so both arrays must keep the same
		// order and length; ShowTripGrid builds the same mapping when it binds the list.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.cortrip, new String[] { "ColVisit",
				"ColDate", "ColCustNo", "ColCustName", "ColOrder", "ColPayment", "ColRefund",
				"ColCount", "ColSurvey", "ColSalesTalk", "ColMerchaindising", "ColPCBrief",
				"ColSpecialTask", "ColNote", "ColPayType", "ColPlanDate", "ColVisitDate",
				"ColReason" }, new int[] { R.id.dgColVisit, R.id.dgColDate, R.id.dgColCustNo,
				R.id.dgColCustName, R.id.dgColOrder, R.id.dgColPayment, R.id.dgColRefund,
				R.id.dgColCount, R.id.dgColSurvey, R.id.dgColSalesTalk, R.id.dgColMerchaindising,
				R.id.dgColPCBrief, R.id.dgColSpecialTask, R.id.dgColNote, R.id.dgColPayType,
				R.id.dgColPlanDate, R.id.dgColVisitDate, R.id.dgColReason });

		cboTripDate = (Spinner) findViewById(R.id.trip_TripDate);
		cboTripGroup = (Spinner) findViewById(R.id.trip_TripGroup);

		cboReason = (Spinner) findViewById(R.id.trip_Reason);
		radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
		rdoBoth = (RadioButton) findViewById(R.id.trip_rdoBoth);
		rdoVisit = (RadioButton) findViewById(R.id.trip_rdoVisit);
		rdoNoVisit = (RadioButton) findViewById(R.id.trip_rdoNoVisit);

		rdoBoth.setOnClickListener(myOptionOnClickListener);
		rdoVisit.setOnClickListener(myOptionOnClickListener);
		rdoNoVisit.setOnClickListener(myOptionOnClickListener);

		BtnSave = (Button) findViewById(R.id.trip_btnSave);
		btnSelect = (Button) findViewById(R.id.buttonNext);

		bBack = (Button) findViewById(R.id.buttonBack);
		bMap = (ImageButton)findViewById(R.id.buttonMap);
		bMap.setVisibility(View.GONE);

		// The trip date, trip group and visit filter controls are hidden, so the grid is driven by
		// the reason spinner and the default Both filter.
		cboTripGroup.setVisibility(View.GONE);
		cboTripDate.setVisibility(View.GONE);
		radioGroup.setVisibility(View.GONE);

		/** Home Button. */
		ImageButton home = (ImageButton)findViewById(R.id.buttonHome);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ActivityTripScheduleOneTime.this, MainMenuActivity.class);
				ActivityTripScheduleOneTime.this
						.startActivityForResult(myIntent, 0);
				finish();
			}
		});
		
		bBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ActivityTripScheduleOneTime.this,
						MainMenuActivity.class);
				ActivityTripScheduleOneTime.this.startActivity(myIntent);
				finish();
			}
		});

		/* TITLE =================================== */
		TextView myTextView = (TextView) findViewById(R.id.text);
		myTextView.setTextColor(Color.WHITE);

		// Marks the trip schedule as the current process in the shared RBS state.
		RBS.ProcessA = "TRIP_SCHEDULE";
		RBS.CurrentProcess = RBS.ProcessA;

		// Fills cboReason first; its selection listener is one of the two places that call
		// ShowTripGrid, so the grid depends on this adapter existing.
		ShowReason();
		rdoBoth.setChecked(true);
		try {
			// The date spinner is loaded only when Trip.HasVisitDate reports dates for
			// Sales.SalesNo; any exception here is swallowed and the spinner stays empty.
			if (Trip.HasVisitDate(ActivityTripScheduleOneTime.this, Sales.SalesNo)) {
				ActivityTripScheduleOneTime.ShowVisitDate(ActivityTripScheduleOneTime.this);
			}
		} catch (Exception e) {
		}

		btnSelect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CustView is set only by a row click, so an empty value means the user has not
				// picked a customer yet.
				if (CustView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidCustomerData), ActivityTripScheduleOneTime.this);
				} else {
					try {
						// GetCustomer loads the customer into Customer's static fields and sets
						// Customer.IsRecord; Get_Promotion_By_Attribute then sets the promotion
						// flags that the log lines print.
						Customer.GetCustomer(ActivityTripScheduleOneTime.this, CustView);
						Log.i("BB", "Use_Promotion_By_Attribute.equals : "+RBS.Use_Promotion_By_Attribute);
						Log.i("BB", "Get_Promotion_By_Attribute 1");
						Customer.Get_Promotion_By_Attribute(ActivityTripScheduleOneTime.this);
						Log.i("BB", "Get_Promotion_By_Attribute 2");
						Log.i("BB", "UsePromotionPriceList : "+Customer.UsePromotionPriceList);
						Log.i("BB", "UseDiscPromotionItem : "+Customer.UseDiscPromotionItem);
						Log.i("BB", "UseDiscPromotionGroup : "+Customer.UseDiscPromotionGroup);
						Log.i("BB", "UseFreePromotionItem : "+Customer.UseFreePromotionItem);
						Log.i("BB", "UseFreePromotionGroup : "+Customer.UseFreePromotionGroup);
						Log.i("BB", "UseDirectShipPromotionItem : "+Customer.UseDirectShipPromotionItem);
						Log.i("BB", "UseDirectShipPromotionGroup : "+Customer.UseDirectShipPromotionGroup);
						
						if (Customer.IsRecord) {
							
							/* SET SaleNo and Plan System SaleNo */
							String systembysalesno = Sales.SalesNo;
							// ParamSystemSaleNo is set before the query and insert below, which
							// both read it.
							MainParameter.ParamSystemSaleNo = systembysalesno;
							/** ----Working Record -------------------- **/
							/* Open Database */
							MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(
									getApplicationContext());
							SQLiteDatabase dbcus = dbHelpercus.openDataBase();

							ContentValues valuesdbcus = new ContentValues();
							
							// One calendar instance supplies every time string below, so the work
							// date, time-in and last_modified values all come from the same
							// moment.
							Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

							long mytime = cal.getTime().getTime();
							// Date.getMonth is zero-based and getYear counts years from 1900,
							// hence the +1 and +1900 to build a month/day/year string.
							String mydatetime = (cal.getTime().getMonth()+1) + "/"
									+ cal.getTime().getDate() + "/"
									+ (cal.getTime().getYear()+1900) + " " + cal.getTime().getHours()
									+ ":" + cal.getTime().getMinutes() + ":"
									+ cal.getTime().getSeconds();

							DateFormat dframeCusTime = new DateFormat();
							CharSequence mydateCustime = dframeCusTime.format("yyyy-MM-dd kk:mm:ss", cal);
									
							// This yyyy/MM/dd string is used both to filter SalesPlan by PlanDate
							// and as the WorkingTime WorkDate, so stored plan dates must use the
							// same form to match.
							CharSequence mydateCusissue = dframeCusTime.format("yyyy/MM/dd", cal);

							// The deprecated Date constructor takes years since 1900 and a
							// zero-based month, the same forms that getYear and getMonth return,
							// so the values pass through unchanged.
							CharSequence mydateordertime = dframeCusTime.format(
									"kk:mm",
									new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal
											.getTime().getDate(), cal.getTime().getHours(), cal.getTime()
											.getMinutes(), cal.getTime().getSeconds()));

							/* Read today's plan entries of the selected customer. */
							String[] colslistcustomerselected = { "SalesNo", "PlanDate", "CustNo",
									"Visit", "VisitDate" };

							// Matches today's plan rows for this salesperson and the selected
							// customer, with the arguments in the same order as the placeholders.
							String colsconditionlistcustomerselected = "SalesNo=? AND CustNo=? AND PlanDate=?";
							String[] argslistcustomerselected = {
									MainParameter.ParamSystemSaleNo.toString(), CustView.toString(),
									mydateCusissue.toString() };

							Cursor cursorreslistcustomerselected = dbcus.query("SalesPlan",
									colslistcustomerselected, colsconditionlistcustomerselected,
									argslistcustomerselected, null, null, null);

							int rcountlistcustomerselected = cursorreslistcustomerselected.getCount();

							cursorreslistcustomerselected.moveToFirst();
							String ValueSalesNo_listcustomerselected = "";
							String ValuePlanDate_listcustomerselected = "";
							String ValueCustNo_listcustomerselected = "";
							String ValueVisit_listcustomerselected = "";
							String ValueVisitDate_listcustomerselected = "";

							// Each pass overwrites the five values, so after the loop they hold
							// the last matching row, or stay empty when there is no match.
							while (cursorreslistcustomerselected.isAfterLast() == false) {

								ValueSalesNo_listcustomerselected = cursorreslistcustomerselected
										.getString(0);
								ValuePlanDate_listcustomerselected = cursorreslistcustomerselected
										.getString(1);
								ValueCustNo_listcustomerselected = cursorreslistcustomerselected
										.getString(2);
								ValueVisit_listcustomerselected = cursorreslistcustomerselected
										.getString(3);
								ValueVisitDate_listcustomerselected = cursorreslistcustomerselected
										.getString(4);

								cursorreslistcustomerselected.moveToNext();

							}

							cursorreslistcustomerselected.close();

							// Time of day used as the check-in TimeIn and kept in RBS.wWorkTime.
							CharSequence workingmytime = dframeCusTime.format("kk:mm:ss", cal);

							/** ---- record check-in time -------------------- **/
							ContentValues dbWorkingTime = new ContentValues();
							// The check-in row starts with an empty TimeOut and all fifteen task
							// flags at 0.
							dbWorkingTime.put("SalesNo", MainParameter.ParamSystemSaleNo.toString());
							dbWorkingTime.put("WorkDate", mydateCusissue.toString());
							dbWorkingTime.put("TimeIn", workingmytime.toString());
							dbWorkingTime.put("TimeOut", "");
							dbWorkingTime.put("CustNo", CustView);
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

							dbWorkingTime.put("IsVerify", "");
							// Location comes from the last position stored in RBS.
							dbWorkingTime.put("Latitude", RBS.Latitude);
							dbWorkingTime.put("Longitude", RBS.Longitude);
							dbWorkingTime.put("SatelliteTime", "");

							dbWorkingTime.put("last_modified", mydateCustime.toString());

							dbcus.insert("WorkingTime", null, dbWorkingTime);

							// These three values equal the SalesNo, WorkDate and TimeIn columns of
							// the row just inserted.
							RBS.wSalesNo = MainParameter.ParamSystemSaleNo.toString();
							RBS.wWorkDate = mydateCusissue.toString();
							RBS.wWorkTime = workingmytime.toString();
							/** ----Working Record -------------------- **/

							Intent myIntentto = new Intent(ActivityTripScheduleOneTime.this,
									MainIssueSwiching.class);
							// The next screen is started and this activity is finished, so the
							// trip list is not left on the back stack.
							ActivityTripScheduleOneTime.this.startActivityForResult(myIntentto, 0);
							Log.e("BB", "Debug ParamSystemCustomerNo" + CustView);
							MainParameter.ParamSystemCustomerNo = CustView;
							ActivityTripScheduleOneTime.this.finish();
						} else {
							DialogClass
									.alertbox(getString(R.string.Message),
											getString(R.string.InvalidCustomerData),
											ActivityTripScheduleOneTime.this);
						}
					} catch (Exception e) {
						// Any failure in the select flow is shown in a dialog and logged, and the
						// activity stays open.
						Function.Msg(ActivityTripScheduleOneTime.this, "ERROR",
								"ERROR IN CODE(SelectCust)(Trip): " + e.toString());
						Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
						e.printStackTrace();
					}
				}
			}
		});

		BtnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Save checks for a customer first and then for a reason, so only the first
				// missing value is reported.
				if (CustView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidCustomerData), ActivityTripScheduleOneTime.this);
				} else if (ReasonView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidReasonData), ActivityTripScheduleOneTime.this);
				} else {
					// displayConfirm reads the selection from the static fields, not from these
					// widgets.
					displayConfirm(ActivityTripScheduleOneTime.this,
							getString(R.string.Message), getString(R.string.Confirm),
							getString(R.string.Yes), getString(R.string.No));
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// All three arrays are sized to dsGrid's row count and filled in cursor order; a
				// null reason code becomes an empty string so the later equals checks have a
				// value.
				String[] results = new String[dsGrid.getCount()];
				String[] resultsVisitDate = new String[dsGrid.getCount()];
				String[] resultsReasonCode = new String[dsGrid.getCount()];
				dsGrid.moveToFirst();
				int i = 0;
				try {
					while (i < dsGrid.getCount()) {
						String temp = dsGrid.getString(dsGrid.getColumnIndex("CustNo"));
						String tempVisitDate = dsGrid.getString(dsGrid
								.getColumnIndex("VisitDate"));
						String tempReasonCode = dsGrid.getString(dsGrid
								.getColumnIndex("ReasonCode"));
						// The cursor moves forward after the row is read, so each pass reads a new
						// row.
						dsGrid.move(1);
						results[i] = new String(temp);
						resultsVisitDate[i] = new String(tempVisitDate);
						if (tempReasonCode != null)
							resultsReasonCode[i] = new String(tempReasonCode);
						else
							resultsReasonCode[i] = new String("");

						i++;
					}
				} catch (Exception e) {
					Function.Msg(ActivityTripScheduleOneTime.this, "ERROR",
							"ERROR IN CODE(ReasonCode)(Trip): " + e.toString() + resultsReasonCode[0]);
					Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
					e.printStackTrace();
				}

				// SimpleAdapter uses the position as the item id, and mylist rows were added in
				// dsGrid order, so clicking the third row gives id 2 and picks results[2].
				CustView = results[(int) id];

				try {
					itempVisitDate = resultsVisitDate[(int) id];

					// An empty reason selects the first entry; otherwise cReason is walked in
					// spinner order and the matching index is selected, so a code found at cursor
					// row 4 gives setSelection(4).
					String TestReason = resultsReasonCode[(int) id];
					if (TestReason.equals("") || TestReason.equals(null) || TestReason == null) {
						cboReason.setSelection(0);
					} else {
						String[] results4 = new String[cReason.getCount()];
						cReason.moveToFirst();

						i = 0;
						while (i < cReason.getCount()) {
							String temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode"));
							cReason.move(1);
							results4[i] = new String(temp4);

							if (resultsReasonCode[(int) id].equals(results4[i])) {
								cboReason.setSelection(i);
							}

							i++;
						}

					}

				} catch (Exception e) {
					// If the reason lookup fails, the spinner falls back to the first reason
					// before the error is shown.
					cboReason.setSelection(0);
					Function.Msg(ActivityTripScheduleOneTime.this, "ERROR",
							"ERROR IN CODE(ReasonCode)(Trip): " + e.toString()
									+ resultsReasonCode[(int) id]);
					Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
					e.printStackTrace();
				}

				try {
					list.requestFocusFromTouch();
					// Moves focus to the list and applies the selector so the clicked row stays
					// highlighted.
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				} catch (Exception e) {
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"
							+ e.toString());
				}
			}
		});

		/*** TripGroup Spinner */
		cboTripGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// GroupCode values are collected in cursor order, the same order ShowTripGroup
				// used for the labels, so the spinner id picks the matching code.
				String[] results4 = new String[cTripGroup.getCount()];
				cTripGroup.moveToFirst();

				int i = 0;
				while (i < cTripGroup.getCount()) {
					String temp4 = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
					cTripGroup.move(1);
					results4[i] = new String(temp4);
					i++;
				}
				TripGroupView = results4[(int) id];
				Log.i("cboTripGroup", "cboTripGroup");
				// Both branches refresh the grid, so any group selection reloads it.
				if ("".equals(TripGroupView)) {
					ShowTripGrid();
				} else {
					ShowTripGrid();
				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
				return;
			}
		});

		/*** Trip Date Spinner */
		cboTripDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// VisitDate values are collected in cursor order to match the labels ShowVisitDate
				// added; the chosen date then reloads the trip groups.
				String[] results = new String[cTripDate.getCount()];
				cTripDate.moveToFirst();

				int i = 0;
				while (i < cTripDate.getCount()) {
					String temp = cTripDate.getString(cTripDate.getColumnIndex("VisitDate"));
					cTripDate.move(1);
					results[i] = new String(temp);
					i++;
				}
				Log.i("cboTripDate", "cboTripDate");
				TripDateView = results[(int) id];
				ShowTripGroup();
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
				return;
			}
		});

		/*** Reason Spinner */
		cboReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Code and description are read per row in the same order ShowReason added the
					// labels, so id 0 gives the first cursor row's code and description; a failure
					// is only logged and the grid is still refreshed.
					String[] results4 = new String[cReason.getCount()];
					String[] results4Desc = new String[cReason.getCount()];
					cReason.moveToFirst();

					int i = 0;
					while (i < cReason.getCount()) {
						String temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode"));
						results4[i] = new String(temp4);
						results4Desc[i] = new String(cReason.getString(cReason
								.getColumnIndex("ReasonDesc")));
						cReason.move(1);
						i++;
					}
					Log.i("cboReason", "cboReason");
					ReasonView = results4[(int) id];
					ReasonViewDesc = results4Desc[(int) id];
					Log.i("byDD", "cboReason.setOnItemSelectedListener>>ReasonView,ReasonViewDesc="+ReasonView+","+ReasonViewDesc);
				} catch (Exception ex) {
					Log.i("byDD", "cboReason.setOnItemSelectedListener>>"+ex.toString());
				}
				// Each reason selection rebuilds the grid from the database.
				ShowTripGrid();
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
				return;
			}
		});

	}

	/*** Show Reason for no visit. */
	public void ShowReason() {
		// The adapter is built only when reasons exist; with none, cboReason keeps no adapter and
		// the grid is never filled through this spinner.
		cReason = DBAdapter.SelectReason();

		int i = 0;
		if (cReason.getCount() > 0) {
			cReason.moveToFirst();
			// startManagingCursor ties the cursor to the activity lifecycle so the activity
			// deactivates, requeries and closes it.
			this.startManagingCursor(cReason);
			int rowIdColumnIndex = cReason.getColumnIndexOrThrow("ReasonCode");
			int nameColumnIndex = cReason.getColumnIndexOrThrow("ReasonDesc");

			// A new adapter is created on every call and stored in the shared static field, which
			// then points at the adapter built most recently.
			adapterForSpinner = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cboReason.setAdapter(adapterForSpinner);
			if (cReason.getCount() > 0) {
				String[] results = new String[cReason.getCount()];
				cReason.moveToFirst();
				i = 0;
				while (i < cReason.getCount()) {
					String temp = cReason.getString(cReason.getColumnIndex("ReasonCode"));
					cReason.move(1);
					results[i] = new String(temp);
					i++;
				}
				// Labels are the ReasonDesc values in cursor order; the reason listener relies on
				// this order to map a spinner index back to a cursor row.
				if (cReason.moveToFirst()) {
					do {
						String Annotation = cReason.getString(nameColumnIndex);
						adapterForSpinner.add(Annotation);
					} while (cReason.moveToNext());
				} else {
					resultsView.setText("DB EMPTY!!");
				}
			}
		}
	}

	/*** Show Planned Visit Dates in DB. */
	public static void ShowVisitDate(Context Contx) {
		// Static so displayConfirm can reload the dates after a save; the Context passed in must
		// be an Activity because of the cursor-management cast.
		cTripDate = DBAdapter.SelectVisitDate_NEW();
		int i = 0;
		if (cTripDate.getCount() > 0) {
			cTripDate.moveToFirst();
			((Activity) Contx).startManagingCursor(cTripDate);
			// VisitDate is both the label shown and the value the date listener reads, from the
			// same column.
			int rowIdColumnIndex = cTripDate.getColumnIndexOrThrow("VisitDate");

			adapterForSpinner = new ArrayAdapter<String>(Contx,
					android.R.layout.simple_spinner_item);
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cboTripDate.setAdapter(adapterForSpinner);
			if (cTripDate.getCount() > 0) {
				String[] results = new String[cTripDate.getCount()];
				cTripDate.moveToFirst();
				i = 0;
				while (i < cTripDate.getCount()) {
					String temp = cTripDate.getString(cTripDate.getColumnIndex("VisitDate"));
					cTripDate.move(1);
					results[i] = new String(temp);
					cboTripDate.setSelection(1);
					i++;
				}
				// Labels are added in cursor order, so spinner position i matches cTripDate row i.
				if (cTripDate.moveToFirst()) {
					do {
						String Annotation = cTripDate.getString(rowIdColumnIndex);
						adapterForSpinner.add(Annotation);
					} while (cTripDate.moveToNext());
				} else {
					resultsView.setText("DB EMPTY!!");
				}
			}
		}

	}

	/*** Show trip groups for the selected visit date. */
	public void ShowTripGroup() {
		int i = 0;
		Log.i("ShowTripGroup", "ShowTripGroup");

		// "-All Date-" loads every group with the spinner enabled, "--Select Date--" loads every
		// group with the spinner disabled, and any other value loads only the groups for that
		// date.
		if (TripDateView.equals("-All Date-")) {
			cTripGroup = DBAdapter.SelectTripGroup();
			cboTripGroup.setEnabled(true);
			Log.i("alldate==--All Date--", "false");
		} else if (TripDateView.equals("--Select Date--")) {
			cTripGroup = DBAdapter.SelectTripGroup();
			cboTripGroup.setEnabled(false);
			Log.i("alldate==--All Date--", "false");
		} else {
			cTripGroup = DBAdapter.SelectTripGroup(TripDateView);
			cboTripGroup.setEnabled(true);
			Log.i("alldate", "false");
		}

		// Labels are GroupName while the group listener reads GroupCode at the same index, so both
		// rely on the cursor keeping its order.
		if (cTripGroup.getCount() > 0) {
			cTripGroup.moveToFirst();
			this.startManagingCursor(cTripGroup);
			int rowIdColumnIndex = cTripGroup.getColumnIndexOrThrow("GroupCode");
			int nameColumnIndex = cTripGroup.getColumnIndexOrThrow("GroupName");

			adapterForSpinner = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cboTripGroup.setAdapter(adapterForSpinner);
			if (cTripGroup.getCount() > 0) {
				String[] results = new String[cTripGroup.getCount()];
				cTripGroup.moveToFirst();
				i = 0;
				while (i < cTripGroup.getCount()) {
					String temp = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
					cTripGroup.move(1);
					results[i] = new String(temp);
					i++;
				}
				if (cTripGroup.moveToFirst()) {
					do {
						String Annotation = cTripGroup.getString(nameColumnIndex);
						adapterForSpinner.add(Annotation);
					} while (cTripGroup.moveToNext());
				} else {
					resultsView.setText("DB EMPTY!!");
				}
			}
		}
	}

	/*** Fills the grid with the one-time sales plan entries. */
	public void ShowTripGrid() {
		Log.i("ShowTripGrid", "ShowTripGrid");
		Log.i("TripGroupView", TripGroupView + "");

		/* Call for Delete Checked List before Refresh */
		try {
			// The checks run in order and the last checked button wins; for example, with only
			// rdoVisit checked the code is 1.
			Short Visit = 0;
			if (rdoBoth.isChecked()) {
				Visit = 2;
			}

			if (rdoVisit.isChecked()) {
				Visit = 1;
			}

			if (rdoNoVisit.isChecked()) {
				Visit = 0;
			}

			// Clearing first stops new rows from being appended to old ones; with an empty result
			// the list still shows no rows, because the adapter already bound wraps this same
			// mylist.
			deleteCheckedItems();

			// The query gets the Visit filter code plus a fixed second argument; when it returns
			// no rows the list is not rebound.
			dsGrid = DBAdapter.SelectBySalesPlanOnetime(Visit, "-2");

			if (dsGrid.getCount() > 0) {
				if (dsGrid.moveToFirst()) {
					do {
						// Process the data:
						short isvisit = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("Visit"));

						short isorder = dsGrid.getShort(dsGrid
								.getColumnIndexOrThrow("VisitReason1"));
						short ispayment = dsGrid.getShort(dsGrid
								.getColumnIndexOrThrow("VisitReason2"));
						short isrefund = dsGrid.getShort(dsGrid
								.getColumnIndexOrThrow("VisitReason3"));
						short iscount = dsGrid.getShort(dsGrid
								.getColumnIndexOrThrow("VisitReason4"));

						short issurvey = dsGrid.getShort(dsGrid
								.getColumnIndexOrThrow("VisitReason5"));
						short iSalesTalk = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason6"));
						short iMerchaindising = dsGrid.getShort(dsGrid
								.getColumnIndexOrThrow("VisitReason7"));
						short iPCBrief = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason8"));
						short iSpecialTask = dsGrid.getShort(dsGrid
								.getColumnIndexOrThrow("VisitReason9"));
						short iNote = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason10"));

						String isvisit2 = "-";
						String isorder2 = "-";
						String ispayment2 = "-";
						String isrefund2 = "-";
						String iscount2 = "-";
						String issurvey2 = "-";
						String iSalesTalk2 = "-";
						String iMerchaindising2 = "-";
						String iPCBrief2 = "-";
						String iSpecialTask2 = "-";
						String iNote2 = "-";

						// Each flag column shows "Yes" only for the value 1; 0 or any other value
						// shows "-".
						if (isvisit == 1)
							isvisit2 = "Yes";

						if (isorder == 1)
							isorder2 = "Yes";
						if (ispayment == 1)
							ispayment2 = "Yes";
						if (isrefund == 1)
							isrefund2 = "Yes";
						if (iscount == 1)
							iscount2 = "Yes";

						if (issurvey == 1)
							issurvey2 = "Yes";
						if (iSalesTalk == 1)
							iSalesTalk2 = "Yes";
						if (iMerchaindising == 1)
							iMerchaindising2 = "Yes";
						if (iPCBrief == 1)
							iPCBrief2 = "Yes";
						if (iSpecialTask == 1)
							iSpecialTask2 = "Yes";
						if (iNote == 1)
							iNote2 = "Yes";

						String ipaytype = dsGrid.getString(dsGrid.getColumnIndexOrThrow("PayType"));

						// The codes CA, CR and CQ are replaced with the localized Cash, Credit and
						// Cheque strings; any other code is shown as stored.
						if (ipaytype.equals("CA"))
							ipaytype = getString(R.string.Cash);
						if (ipaytype.equals("CR"))
							ipaytype = getString(R.string.Credit);
						if (ipaytype.equals("CQ"))
							ipaytype = getString(R.string.Cheque);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ColVisit", "" + isvisit2);
						// ColDate and ColPlanDate both come from DisplayPlanDate, so the two
						// columns show the same value.
						map.put("ColDate",
								dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayPlanDate")));
						map.put("ColCustNo",
								dsGrid.getString(dsGrid.getColumnIndexOrThrow("CustNo")));
						map.put("ColCustName",
								dsGrid.getString(dsGrid.getColumnIndexOrThrow("CustName")));

						map.put("ColOrder", "" + isorder2);
						map.put("ColPayment", "" + ispayment2);
						map.put("ColRefund", "" + isrefund2);
						map.put("ColCount", "" + iscount2);

						map.put("ColSurvey", "" + issurvey2);
						map.put("ColSalesTalk", "" + iSalesTalk2);
						map.put("ColMerchaindising", "" + iMerchaindising2);
						map.put("ColPCBrief", "" + iPCBrief2);
						map.put("ColSpecialTask", "" + iSpecialTask2);
						map.put("ColNote", "" + iNote2);

						map.put("ColPayType", ipaytype);
						map.put("ColPlanDate",
								dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayPlanDate")));
						map.put("ColVisitDate",
								dsGrid.getString(dsGrid.getColumnIndexOrThrow("DisplayVisitDate")));
						map.put("ColReason",
								dsGrid.getString(dsGrid.getColumnIndexOrThrow("ReasonCode")));

						mylist.add(map);

					} while (dsGrid.moveToNext());

				} else {
					resultsView.setText("DB EMPTY!!");
				}

				// A fresh adapter over the same mylist is bound on every refresh, with the same
				// key-to-view mapping as in onCreate.
				mSchedule = new SimpleAdapter(this, mylist, R.layout.cortrip, new String[] {
						"ColVisit", "ColDate", "ColCustNo", "ColCustName", "ColOrder",
						"ColPayment", "ColRefund", "ColCount", "ColSurvey", "ColSalesTalk",
						"ColMerchaindising", "ColPCBrief", "ColSpecialTask", "ColNote",
						"ColPayType", "ColPlanDate", "ColVisitDate", "ColReason" }, new int[] {
						R.id.dgColVisit, R.id.dgColDate, R.id.dgColCustNo, R.id.dgColCustName,
						R.id.dgColOrder, R.id.dgColPayment, R.id.dgColRefund, R.id.dgColCount,
						R.id.dgColSurvey, R.id.dgColSalesTalk, R.id.dgColMerchaindising,
						R.id.dgColPCBrief, R.id.dgColSpecialTask, R.id.dgColNote,
						R.id.dgColPayType, R.id.dgColPlanDate, R.id.dgColVisitDate,
						R.id.dgColReason });
				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(ShowTripGrid)(Trip): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
			e.printStackTrace();
		}
	}

	/** Function:deleteCheckedItems() */
	private void deleteCheckedItems() {

		// Only the in-memory rows are cleared; nothing is deleted from the database.
		mylist.clear();
		list.invalidateViews();
	}

	/** Function:displayConfirm(.....) */
	public static void displayConfirm(final Context context, String title, String message,
			String OKButton, String CancelButton) {
		// All state comes from the static fields CustView, ReasonView, ReasonViewDesc and
		// itempVisitDate, which the row click and the reason spinner set before Save is pressed.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			// The dialog cannot be dismissed by back or an outside tap, so the user must press one
			// of the two buttons.
			builder.setCancelable(false);
			builder.setPositiveButton(OKButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Boolean IsSave = false;

					try {
						// The clicked row's visit date is used as the plan date key for the
						// lookup.
						String PlanDate = itempVisitDate;
						/* Get sales plan. */
						SalesPlan.GetSalePlan(context, PlanDate, Sales.SalesNo, CustView);

						// The loaded plan is marked as visited with the current date and the
						// chosen reason before it is written.
						SalesPlan.Plan.Visit = 1;
						SalesPlan.Plan.VisitDate = RBS.CurrentDate;
						SalesPlan.Plan.ReasonCode = ReasonView;
						SalesPlan.Plan.ReasonDesc = ReasonViewDesc;

						/** Begin Update SP_NEW. */
						if (SalesPlan.Plan.IsRecord) {
							// SalesPlan.Plan.IsRecord, set by GetSalePlan, chooses UpdateReason
							// for a plan that was found and UpdateSalesPlan otherwise.
							IsSave = DBAdapter.UpdateReason(context);
						} else {
							IsSave = DBAdapter.UpdateSalesPlan(context);
						}

						if (IsSave) {
						}
						/** End Update SP_NEW. */

						/* Init Values. */
						CustView = "";
						// Clearing the selection means the next Save needs a new row click; the
						// reason spinner goes back to its first entry and the date spinner is
						// reloaded.
						ReasonView = "";
						cboReason.setSelection(0);
						ShowVisitDate(context);

					} catch (Exception e) {
						Function.Msg(context, "ERROR", "ERROR IN CODE(Save)(Trip): " + e.toString());
						Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
						e.printStackTrace();
					}
				}
			});

			// The negative button only closes the dialog and changes nothing.
			builder.setNegativeButton(CancelButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			// A failure while building or showing the dialog is reported and logged, and nothing
			// is saved.
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();
		}
	}

	/** Disables the keyguard. */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// A new KeyguardLock is created each time the window attaches and kept in the lock field
		// for onDetachedFromWindow.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");
		// This disables the lock screen each time the window attaches; detaching re-enables it.
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// lock is null if the window never attached, so the null check skips re-enabling in that
		// case.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/** Disable KeyEvent of Custom Keys. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back, Menu and Home only show a toast, and returning true stops the default handling, so
		// the on-screen Back and Home buttons are the ways to leave this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// Unregisters the receiver that onCreate registered, so it runs once for each
		// registration.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}

	/**
	 * Clean Cache.
	 * 
	 * @param context
	 */
	public static void trimCache(Context context) {
		try {
			// Deletes the app's cache directory and its contents; any failure is swallowed.
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Delete Folder.
	 * 
	 * @param dir
	 */
	public static boolean deleteDir(File dir) {

		// Children are deleted depth-first because File.delete cannot remove a non-empty
		// directory, and the walk stops at the first failure; a plain file skips the loop and is
		// deleted directly, so a folder with one file deletes the file and then the folder.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
	
	/**
	 * Whichever of the three buttons is checked, the same ShowVisitDate reload runs, so a click on
	 * any of them reloads the date spinner.
	 */
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Log.i("RadioButton", "RadioButton");		
			if(rdoBoth.isChecked()){ShowVisitDate(ActivityTripScheduleOneTime.this);}			
			if(rdoVisit.isChecked()){ShowVisitDate(ActivityTripScheduleOneTime.this);}			
			if(rdoNoVisit.isChecked()){ShowVisitDate(ActivityTripScheduleOneTime.this);}			
		}// end of onClick(View v)
	};// end of myOptionOnClickListener
}
