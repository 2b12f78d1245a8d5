/*
 * Shows a distribution report for a date range, with both ends starting at RBS.CurrentDate, by
 * reading rows from DBAdapter.getReportDistribution and binding five columns of each row into a
 * list. The two date buttons share one DatePickerDialog: iPickdate records which end is being set,
 * the date-set callback stores the picked date in pYear/pMonth/pDay, and updateDisplay turns it
 * into a zero-padded yyyy/MM/dd string, clears the list and reloads it. A battery broadcast
 * receiver refreshes the custom title bar with the battery level and the GPS, internet and
 * Bluetooth icons. The keyguard is disabled while the window is attached, and the Back button
 * returns to ActivityReport.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityReportDistribution extends Activity {

	private ImageView iWifi, iGps, ibluetooth;
	ListView list;
	TextView resultsView, byProvince;
	/**
	 * Static so the static disablebtn/enablebtn helpers can reach it; it is assigned in onCreate,
	 * so those helpers work only after onCreate has run.
	 */
	private static Button Back;
	SQLiteDatabase Db;
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";
	ArrayList<HashMap<String, String>> mylist;
	SimpleAdapter mSchedule;
	private TextView iNetTotal;
	private Boolean Result;
	/**
	 * onCreateDialog builds a dialog only for this id; any other id gets null.
	 */
	static final int DATE_DIALOG_ID = 0;
	private Button pPickDate, pPickDate2;

	ArrayAdapter<String> adapterForSpinner, adapterForSpinner2,
			adapterForSpinner3;

	/**
	 * pMonth is zero-based, as Calendar and DatePicker give it; these values are seeded from the
	 * current date in onCreate and overwritten on every date pick.
	 */
	private int pYear, pMonth, pDay;
	/**
	 * Holds "FromDate" or "ToDate" and is set by the button that opened the dialog; updateDisplay
	 * and displayToast treat any value other than "FromDate" as the to-date.
	 */
	private String iPickdate;
	private String iProvCode = "";
	private String iAmphurCode = "";
	private String iCustNo = "";
	private String CustNoOnView = "";
	/**
	 * Both ends are passed straight to getReportDistribution; they start as RBS.CurrentDate and
	 * become yyyy/MM/dd strings after a pick.
	 */
	private String iFromDate = "";
	private String iToDate = "";
	private double iSumNetTotal = 0;
	EditText selection;
	String ItemCodeOnView = "", iClassCode = "", iCategoryCode = "",
			ItemCodeOnViewSearch = "";

	Cursor cReportSales, cItem;

	final DBAdapter db = new DBAdapter(this);

	final Customer Cust = new Customer();

	final Order OrderObj = new Order();

	String sqlString2;

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Reads the battery intent's "level" extra, falling back to 0 when the extra is
			// absent.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.DistributionReport));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate
					+ " ");
			// The RBS checks return strings, and only the exact text "true" selects the enabled
			// icon.
			if (RBS.checkGPS(ActivityReportDistribution.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if (RBS.checkInternet(ActivityReportDistribution.this).equals(
					"true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if (RBS.checkBluetooth(ActivityReportDistribution.this).equals(
					"true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// # Custom Title #
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// Runs before setContentView, so the layout is inflated after the language has been
		// changed.
		RBS.changeLang(RBS.Language, ActivityReportDistribution.this);

		setContentView(R.layout.reportdistribution);
		// # Custom Title #
		if (customTitleSupported) {
			getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE,
					R.layout.maintitle
					);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		// # Custom Title #
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.DistributionReport));

		// The database is opened before the first report query below.
		db.openDataBase();

		Back = (Button) findViewById(R.id.buttonBack);
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		// Maps the keys idate, train, train2, from and from2 to the five cells; DisplayItem later
		// builds and installs its own adapter with the same mapping.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.creportdistribution,
				new String[] { "idate", "train", "train2", "from", "from2" },
				new int[] { R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2,
						R.id.FROM_CELL, R.id.FROM_CELL2 });

		pPickDate = (Button) findViewById(R.id.pickDate);
		pPickDate2 = (Button) findViewById(R.id.pickDate2);

		iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);

		iFromDate = RBS.CurrentDate;
		iToDate = RBS.CurrentDate;

		pPickDate.setText(RBS.CurrentDate);
		pPickDate2.setText(RBS.CurrentDate);

		// Loads today's rows; DisplayItem runs only when rows exist, so an empty result leaves the
		// list blank and Back enabled.
		cItem = db.getReportDistribution(iFromDate, iToDate);
		if (cItem.getCount() > 0) {
			DisplayItem();
		}

		pPickDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iPickdate = "FromDate";
				showDialog(DATE_DIALOG_ID);
			}
		});

		pPickDate2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iPickdate = "ToDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
		// get the current date
		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Copies the Code column of every cursor row into an array in row order; a
				// SimpleAdapter reports each row's id as its position, so clicking the third row
				// gives id 2 and results3[2] is the third row's Code.
				String[] results3 = new String[cItem.getCount()];
				String temp3 = "";
				cItem.moveToFirst();
				// loop through the cursor and collect the item codes
				for (int i = 0; i < cItem.getCount(); i++) {
					temp3 = cItem.getString(cItem.getColumnIndex("Code"));
					// After the last row this moves past the end, but the loop stops at getCount,
					// so that position is never read.
					cItem.move(1);
					results3[i] = new String(temp3);
				}

				ItemCodeOnView = results3[(int) id];
				Log.e("Debug DisplayDate", ItemCodeOnView + "");

				try {

					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();

					mSchedule.notifyDataSetChanged();

				} catch (Exception e) {

					System.out
							.println("Nay, cannot get the selected index(ActOrderAddItem)"
									+ e.toString());

				}

			}

		});

		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Disabled first so a second tap cannot start the next screen twice.
				disablebtn();

				// BackMenu
				DisplaySetting.BackMenu(ActivityReportDistribution.this);

				Intent myIntent = new Intent(ActivityReportDistribution.this,
						ActivityReport.class);
				// finish() follows so this report is removed from the back stack.
				startActivityForResult(myIntent, 0);
				finish();

			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
				break;
		}
		return dialog;
	}

	// updates the date we display in the TextView
	private void updateDisplay() {
		if (iPickdate.equals("FromDate")) {
			// The button shows the date without padding, while the query string below is padded;
			// for pMonth 2 and pDay 5 the button shows month 3 and day 5, and the query gets "03"
			// and "05".
			pPickDate.setText(new StringBuilder().append(pYear).append("/").append(pMonth + 1).append("/").append(pDay).append(" "));
			String mMonthStr = "";
			// pMonth is zero-based, hence the +1; values above 9 already have two digits.
			if (((pMonth + 1) > 9)) {
				mMonthStr = String.valueOf((pMonth + 1));
			} else {
				mMonthStr = "0" + Integer.toString(pMonth + 1);
			}
			String mDayStr = "";
			if (pDay > 9) {
				mDayStr = String.valueOf(pDay);
			} else {
				mDayStr = "0" + pDay;
			}
			String idate = String.format( "%s", Integer.toString(pYear));
			idate += "/";
			idate += mMonthStr;
			idate += "/";
			idate += mDayStr;
			iFromDate = idate;

		} else {
			pPickDate2.setText(new StringBuilder().append(pYear).append("/").append(pMonth + 1).append("/").append(pDay).append(" "));
			String mMonthStr = "";
			if ((pMonth + 1) > 9) {
				mMonthStr = String.valueOf((pMonth + 1));
			} else {
				mMonthStr = "0" + Integer.toString(pMonth + 1);
			}
			String mDayStr = "";
			if (pDay > 9) {
				mDayStr = String.valueOf(pDay);
			} else {
				mDayStr = "0" + pDay;
			}
			String idate = String.format( "%s", Integer.toString(pYear));
			idate += "/";
			idate += mMonthStr;
			idate += "/";
			idate += mDayStr;
			iToDate = idate;
		}

		System.out.println("iFromDate : " + iFromDate);
		System.out.println("iToDate : " + iToDate);
		// Old rows are cleared and the total reset before the reload; if the new range has no
		// rows, the list stays empty and DisplayItem is skipped.
		deleteCheckedItems();
		iSumNetTotal = 0;
		cItem = db.getReportDistribution(iFromDate, iToDate);
		if (cItem.getCount() > 0) {
			DisplayItem();
		}
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear arrives zero-based, matching how updateDisplay uses pMonth.
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDisplay();
			// Runs after updateDisplay, so the toast shows the newly formatted iFromDate or
			// iToDate.
			displayToast();
		}
	};

	private void displayToast() {
		if (iPickdate.equals("FromDate")) {
			Toast.makeText(this,
					new StringBuilder().append("Date choosen is ").append(" " + iFromDate), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this,
					new StringBuilder().append("Date choosen is ").append(" " + iToDate), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Disables Back and the list, adds one map per cursor row to mylist, then installs a new
	 * adapter over mylist. It appends without clearing, so a caller reloading the list must clear
	 * mylist first, as updateDisplay does through deleteCheckedItems.
	 */
	private void DisplayItem() {
		boolean iReady = false;

		disablebtn();

		list.setEnabled(false);

		try {

			// Lets the activity manage the cursor's lifecycle with its own.
			startManagingCursor(cItem);

			// the desired columns to be bound
			int iCode = cItem.getColumnIndexOrThrow("Code");
			int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
			int iClassCode = cItem.getColumnIndexOrThrow("ClassCode");
			int iCategoryCode = cItem.getColumnIndexOrThrow("CategoryCode");
			int iActualCustomer = cItem.getColumnIndexOrThrow("ActualCustomer");

			if (cItem.getCount() > 0) {

				iSumNetTotal = 0;

				if (cItem.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("idate", cItem.getString(iCode));
						map.put("train", cItem.getString(iItemDesc));
						map.put("train2", cItem.getString(iClassCode));
						map.put("from", cItem.getString(iCategoryCode));
						map.put("from2", cItem.getString(iActualCustomer));
						mylist.add(map);
					} while (cItem.moveToNext());
					iReady = true;
				} else {

					resultsView.setText("DB EMPTY!!");
					iReady = true;
				}

				mSchedule = new SimpleAdapter(
						this,
						mylist,
						R.layout.creportdistribution,
						new String[] { "idate", "train", "train2", "from", "from2" },
						new int[] { R.id.Date_CELL, R.id.TRAIN_CELL, R.id.TRAIN_CELL2,
								R.id.FROM_CELL, R.id.FROM_CELL2 });
				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);

			}

			// iReady is set only inside the count check, so on zero rows Back and the list would
			// stay disabled; the callers here call this method only when count is above zero.
			if (iReady) {
				enablebtn();
				list.setEnabled(true);
			}

		} catch (Exception ex) {
			// Only Back is re-enabled on failure; the list stays disabled.
			enablebtn();
			DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(),
					ActivityReportDistribution.this);
		}

	}

	private static void disablebtn() {
		Back.setEnabled(false);
	}

	private static void enablebtn() {
		Back.setEnabled(true);
	}
	
	private void deleteCheckedItems(){
		// Empties the shared row list that the adapter displays and redraws the visible rows.
		mylist.clear();
		list.invalidateViews();
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");

		// The keyguard lock is created when the window attaches; the detach handler re-enables it
		// and checks kl for null because kl is set only here.
		KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("keyguard");

		kl.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock kl;

	@Override
	public void onDetachedFromWindow() {
		if (kl != null) {
			kl.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed, only showing a toast and returning true, so the
		// hardware back key does not close this screen and the on-screen Back button is the way
		// out.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();

	}
}
