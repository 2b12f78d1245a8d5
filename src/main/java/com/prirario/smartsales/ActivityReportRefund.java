/*
 * Shows refund records for a chosen date range with a summed net total, and sends the user on to
 * printing or back to the report menu. onCreate opens the database, queries refunds with today's
 * date as both bounds and fills the list through DisplayItem. The two date buttons share one
 * picker dialog, and the field iPickdate tells updateDisplay which bound the picked date replaces;
 * each change clears the rows, requeries cItem and rebuilds rows and total. Row clicks and the
 * print button read cItem directly, so it must stay the query behind the visible rows. A battery
 * broadcast receiver refreshes the title text and the GPS, Wi-Fi and Bluetooth icons.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class ActivityReportRefund extends Activity {
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";

	SQLiteDatabase Db;
	private static Button Back, Print;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * iFromDate and iToDate are the range bounds passed to db.getReportRefund and copied to RBS on
	 * print; both start as RBS.CurrentDate, and picked values take the padded yyyy/MM/dd form
	 * built in updateDisplay.
	 */
	private String iProvCode = "", iAmphurCode = "", iCustNo = "",
			CustNoOnView = "", iFromDate = "", iToDate = "";
	/**
	 * Sum of NetTotal over the rows of cItem; it is reset before each requery and again inside
	 * DisplayItem, so totals never carry over from an earlier range.
	 */
	private double iSumNetTotal = 0;
	String ItemCodeOnView = "", iClassCode = "", iCategoryCode = "",
			ItemCodeOnViewSearch = "";
	/**
	 * cItem holds the current refund query; the row click handler reads RefundNo from it and the
	 * print button reads its row count.
	 */
	Cursor cItem, cReportSales;
	ArrayAdapter<String> adapterForSpinner, adapterForSpinner2,
			adapterForSpinner3;
	ListView list;
	/**
	 * One map per refund row, keyed isync, idate, istatus, train and from, the same keys the
	 * SimpleAdapter binds to the row cell ids.
	 */
	ArrayList<HashMap<String, String>> mylist;
	SimpleAdapter mSchedule;
	String sqlString2;
	TextView resultsView;
	EditText selection;
	TextView byProvince;
	private ImageView iWifi, iGps, ibluetooth;
	private TextView iNetTotal;

	private Button pPickDate, pPickDate2;
	/**
	 * Last picked date, with the month 0-based as in Calendar; seeded from Calendar in onCreate
	 * before any dialog is shown.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * Set to "FromDate" or "ToDate" by the button clicked just before the dialog opens;
	 * updateDisplay and displayToast treat any value other than "FromDate" as the end bound.
	 */
	private String iPickdate;
	public static String iItemCodeSearch = "";
	private Boolean Result;

	/**
	 * Built at field initialisation with this activity; openDataBase is called in onCreate before
	 * the first query.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	final Order OrderObj = new Order();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// comes first.
		Boolean customTitleSupported = requestWindowFeature(
				Window.FEATURE_CUSTOM_TITLE);

		RBS.changeLang(RBS.Language, this);
		this.setContentView(R.layout.reportrefund);

		// The status icons are looked up only when the custom title is supported; the battery
		// receiver later draws on them.
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.maintitle);

			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		// Registered here and unregistered in onDestroy.
		this.registerReceiver(this.mBatInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		setTitleColor(Color.WHITE);

		setTitle(getString(R.string.ReturnReport));

		// Opening database
		db.openDataBase();
		Back = (Button) findViewById(R.id.buttonBack);
		Print = (Button) findViewById(R.id.buttonNext);

		// Setup ListView of refund info
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter(this, mylist, R.layout.creportrefund,
				new String[] { "isync", "idate", "istatus", "train", "from" },
				new int[] { R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL,
						R.id.TRAIN_CELL, R.id.FROM_CELL });

		pPickDate = (Button) findViewById(R.id.pickDate);
		pPickDate2 = (Button) findViewById(R.id.pickDate2);

		iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);

		iFromDate = RBS.CurrentDate;
		iToDate = RBS.CurrentDate;

		pPickDate.setText(RBS.CurrentDate);
		pPickDate2.setText(RBS.CurrentDate);

		cItem = db.getReportRefund(iFromDate, iToDate);
		// With no rows, DisplayItem is skipped and the total text keeps its layout value.
		if (cItem.getCount() > 0) {
			// Display refund list
			DisplayItem();

			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		}

		pPickDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bound is recorded before showDialog because both buttons open the same
				// dialog, whose listener reads iPickdate to decide which bound to replace.
				iPickdate = "FromDate";
				showDialog(DATE_DIALOG_ID);
			}
		});

		pPickDate2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iPickdate = "ToDate";
				showDialog(DATE_DIALOG_ID);
			}
		});

		// get the current date
		final Calendar c = Calendar.getInstance();
		// These seed the dialog's first date; showDialog caches the dialog by id, so later
		// openings reuse the same instance.
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Getting all RefundNo
				String[] results3 = new String[cItem.getCount()];

				cItem.moveToFirst();

				for (int i = 0; i < cItem.getCount(); i++) {
					String temp3 = cItem
							.getString(cItem.getColumnIndex("RefundNo"));
					// Advances one row per pass, keeping index i aligned with the cursor row read.
					cItem.move(1);
					results3[i] = new String(temp3);
				}

				// Selecting the RefundNo of the clicked row
				ItemCodeOnView = results3[(int) id];
				Log.e("Debug RefundNo", "" + ItemCodeOnView);
				try {
					// Moves focus to the list and applies list_selector so the clicked row stays
					// highlighted.
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();

				} catch (Exception e1) {
					System.out.println(
							"Nay, cannot get the selected index(ActOrderAddItem)"
									+ e1.toString());
				}

			}
		});

		Back.setOnClickListener(new OnClickListener() {
			@Override
			// On click function
			public void onClick(View view) {
				// Returns to ActivityReport and finishes this screen so it is not left on the back
				// stack.
				DisplaySetting.BackMenu(ActivityReportRefund.this);
				Intent myIntent = new Intent(ActivityReportRefund.this,
						ActivityReport.class);
				startActivityForResult(myIntent, 0);
				ActivityReportRefund.this.finish();
			}
		});

		Print.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Publishes the range and row count through RBS static fields, then sets
				// FromPrintReport to "reportrefund" to mark this report as the source.
				RBS.rFromDate = iFromDate;
				RBS.rToDate = iToDate;
				RBS.FromPrintReport = "";
				RBS.getCountRefund = cItem.getCount();
				Log.i("RBS.UsePrinter=", "" + RBS.FromPrintReport);
				Log.d("RBS.UsePrinter=", "" + RBS.FromPrintReport);
				Log.e("RBS.UsePrinter=", "" + RBS.FromPrintReport);
				RBS.FromPrintReport = "reportrefund";
				// Printer "None" or model Sewoo calls enablebtn and stays here; Woosim and Zebra
				// open PrintConfirmReportReturn and finish; any other model only leaves the RBS
				// fields set.
				if (RBS.Printer.equals("None")) {
					enablebtn();
				} else if (RBS.PrinterModel.equals("Woosim")) {
					Intent myIntent = new Intent(ActivityReportRefund.this,
							PrintConfirmReportReturn.class);
					startActivityForResult(myIntent, 0);
					ActivityReportRefund.this.finish();
				} else if (RBS.PrinterModel.equals("Zebra")) {
					Intent myIntent = new Intent(ActivityReportRefund.this,
							PrintConfirmReportReturn.class);
					startActivityForResult(myIntent, 0);
					ActivityReportRefund.this.finish();
				} else if (RBS.PrinterModel.equals("Sewoo")) {
					enablebtn();
				}
			}
		});

	}// onCreate

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog datepicker = null;

		switch (id) {
		// Only DATE_DIALOG_ID builds a dialog; any other id returns null.
		case DATE_DIALOG_ID:
			datepicker = new DatePickerDialog(this, pDateSetListener, pYear,
					pMonth, pDay);
			break;
		}
		return datepicker;
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			// updateDisplay runs first because the toast reads the bound it has just stored.
			updateDisplay();
			displayToast();

		}
	};

	private void updateDisplay() {
		// idate : returns the date in string format to use in our adapter
		if (this.iPickdate.equals("FromDate")) {
			// Set formatted date to button
			this.pPickDate.setText(
					new StringBuilder()
							// Month is 0 based, just add 1
							.append(pYear).append("/").append(pMonth + 1)
							.append("/").append(pDay).append(" "));

			// Zero-padded month and day
			String mMonthStr;
			// Single-digit month and day get a leading zero, keeping the stored string fixed-width
			// so its text order matches date order.
			if (pMonth + 1 > 9)
				mMonthStr = String.valueOf(pMonth + 1);
			else
				mMonthStr = "0" + Integer.toString(pMonth + 1);

			String mDayStr;
			if (pDay > 9)
				mDayStr = String.valueOf(pDay);
			else
				mDayStr = "0" + pDay;

			// Set format for sort date
			String idate = String.format(Integer.toString(pYear));
			idate += "/";
			idate += mMonthStr;
			idate += "/";
			idate += mDayStr;

			this.iFromDate = idate;

		} else {
			// Set formatted date to button
			this.pPickDate2.setText(
					new StringBuilder()
							// Month is 0 based, just add 1
							.append(pYear).append("/").append(pMonth + 1)
							.append("/").append(pDay).append(" "));

			// Zero-padded month and day
			String mMonthStr;
			if (pMonth + 1 > 9)
				mMonthStr = String.valueOf(pMonth + 1);
			else
				mMonthStr = "0" + Integer.toString(pMonth + 1);

			String mDayStr;
			if (pDay > 9)
				mDayStr = String.valueOf(pDay);
			else
				mDayStr = "0" + pDay;

			// Set format for sort date
			String idate = String.format(Integer.toString(pYear));
			idate += "/";
			idate += mMonthStr;
			idate += "/";
			idate += mDayStr;

			this.iToDate = idate;

		}

		System.out.println("iFromDate : " + this.iFromDate);
		System.out.println("iToDate : " + this.iToDate);

		// Old rows are cleared first; DisplayItem appends to mylist, so skipping this would mix
		// ranges.
		deleteCheckedItems();
		// SUM NetTotal
		this.iSumNetTotal = 0;

		// Only one bound changed; the other keeps its earlier value in the requery.
		cItem = db.getReportRefund(iFromDate, iToDate);

		if (cItem.getCount() > 0) {
			// Display refund list
			DisplayItem();

			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));

		} else {
			// With no rows the list stays cleared and the total shows the zero reset above,
			// formatted to two decimals.
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		}
	}

	private void displayToast() {
		if (iPickdate.equals("FromDate"))
			Toast.makeText(this, new StringBuilder()
					.append("Date choosen is ").append(" " + this.iFromDate),
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, new StringBuilder()
					.append("Date choosen is ").append(" " + this.iToDate),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads columns by name, where getColumnIndexOrThrow throws for a missing column and lands in
	 * the catch below; then sums NetTotal, builds one row map per record and binds a new adapter
	 * to the list.
	 */
	private void DisplayItem() {
		try {
			HashMap<String, String> map;
			String isync, NetTotalResult;

			// For starting a Cursor
			startManagingCursor(cItem);

			// Setup field
			int iSync = cItem.getColumnIndexOrThrow("SyncStatus"),
					iDate = cItem.getColumnIndexOrThrow("DisplayDate"),
					iStatus = cItem.getColumnIndexOrThrow("RefundStatus"),
					iOrderNo = cItem.getColumnIndexOrThrow("RefundNo"),
					iNetTotal = cItem.getColumnIndexOrThrow("NetTotal");

			if (cItem.getCount() > 0) {
				// SUM NetTotal
				this.iSumNetTotal = 0;

				if (cItem.moveToFirst()) {
					do {
						System.out.println("Net : " + iNetTotal);
						this.iSumNetTotal += cItem.getDouble(iNetTotal);

						NetTotalResult = NumberFormat
								.formatShow(cItem.getDouble(iNetTotal), 2);

						map = new HashMap<String, String>();
						String istatus_str = "";

						// Status codes map N to Normal, P to Print, C to Cancel, and both F and R
						// to Finish; any other code leaves the status cell blank.
						if (cItem.getString(iStatus).equals("N"))
							istatus_str = istatus_str + getString(R.string.Normal);
						else if (cItem.getString(iStatus).equals("P"))
							istatus_str = istatus_str + getString(R.string.Print);
						else if (cItem.getString(iStatus).equals("C"))
							istatus_str = istatus_str + getString(R.string.Cancel);
						else if (cItem.getString(iStatus).equals("F"))
							istatus_str = istatus_str + getString(R.string.Finish);
						else if (cItem.getString(iStatus).equals("R"))
							istatus_str = istatus_str + getString(R.string.Finish);

						// A row counts as synced only when SyncStatus is not null and not the text
						// "null", empty or "0"; otherwise the cell shows "-".
						if (cItem.getString(iSync) != null
								&& !cItem.getString(iSync).equals("null")
								&& !cItem.getString(iSync).equals("")
								&& !cItem.getString(iSync).equals("0"))
							isync = "" + getString(R.string.YesSync);
						else
							isync = "-";

						map.put("isync", isync);
						map.put("idate", cItem.getString(iDate));
						map.put("istatus", istatus_str);
						map.put("train", cItem.getString(iOrderNo));
						map.put("from", NetTotalResult);

						mylist.add(map);

					} while (cItem.moveToNext());
				} else {
					resultsView.setText("DB EMPTY!!");
				}

				// Display at the list
				mSchedule = new SimpleAdapter(this, mylist, R.layout.creportrefund,
						new String[] { "isync", "idate", "istatus", "train",
								"from" },
						new int[] { R.id.Sync_CELL, R.id.Date_CELL,
								R.id.Status_CELL, R.id.TRAIN_CELL,
								R.id.FROM_CELL });

				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);
			}

		} catch (Exception ex) {
			// On any error, enablebtn sets the buttons and an alert shows the exception message.
			enablebtn();
			DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(),
					this);
		}
	}

	private static void disablebtn() {
		Back.setEnabled(false);
		Print.setEnabled(false);
	}

	/**
	 * Leaves Back enabled and Print disabled.
	 */
	private static void enablebtn() {
		Back.setEnabled(true);
		Print.setEnabled(false);
	}

	private void deleteCheckedItems() {
		// The adapter shares mylist, so clearing it and invalidating the views empties the visible
		// list.
		mylist.clear();
		list.invalidateViews();

	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(
				Activity.KEYGUARD_SERVICE);
		// The keyguard is held off while the window is attached and re-enabled on detach; lock
		// stays null until this runs, hence the null check there.
		lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back, Menu and Home are consumed with a toast, so the hardware Back key does not leave
		// this screen; only the on-screen Back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			result = true;

		}

		else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

			result = true;
		}

		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			result = true;
		}

		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	} // onkeydown

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// Removes the receiver registered in onCreate.
		this.unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
	}// onDestroy

	// Battery status
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Battery level from the broadcast extra, defaulting to 0 when absent.
			int level = intent.getIntExtra("level", 0);

			TextView txtHeader = (TextView) ActivityReportRefund.this
					.findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.GoodsReturned));

			TextView txtDetail = (TextView) ActivityReportRefund.this
					.findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate
					+ " ");

			// GPS
			if (RBS.checkGPS(ActivityReportRefund.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);

			}

			// WIFI
			if (RBS.checkInternet(ActivityReportRefund.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			// Bluetooth
			if (RBS.checkBluetooth(ActivityReportRefund.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {

				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}

		}
	};// BroadcastReceiver mBatInfoReceiver

}// main
