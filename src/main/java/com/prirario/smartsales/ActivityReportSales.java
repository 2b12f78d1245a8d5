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
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Sales report: the van's orders (van sales "VS" or order booking "OB", chosen by the radio
 * buttons) for a date range, with their net total. Print hands the range and type to
 * PrintConfirmReportSales through RBS, whose Done/Cancel come back here. Back opens ActivityReport.
 */
public class ActivityReportSales extends Activity {

	private static Button Back, Print;
	private Button pPickDate, pPickDate2;
	private RadioButton radioVS, radioOB;
	private TextView iNetTotal;
	private ImageView iWifi, iGps, ibluetooth;
	private ListView list;
	private ArrayList<HashMap<String, String>> mylist;
	private SimpleAdapter mSchedule;
	private Cursor cItem;

	static final int DATE_DIALOG_ID = 0;
	private int pYear, pMonth, pDay;
	private String iPickdate = "";
	private String iFromDate = "", iToDate = "";
	private double iSumNetTotal = 0;

	final DBAdapter db = new DBAdapter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.reportsales);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.SalesReport));

		db.openDataBase();
		Back = (Button) findViewById(R.id.buttonBack);
		Print = (Button) findViewById(R.id.buttonNext);
		radioVS = (RadioButton) findViewById(R.id.radioVS);
		radioOB = (RadioButton) findViewById(R.id.radioOB);
		list = (ListView) findViewById(R.id.SCHEDULE);
		pPickDate = (Button) findViewById(R.id.pickDate);
		pPickDate2 = (Button) findViewById(R.id.pickDate2);
		iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);
		mylist = new ArrayList<HashMap<String, String>>();

		// Coming back from the print screen keeps the range and type that were printed.
		if (!"OB".equals(RBS.ReportSalsechooseType)) RBS.ReportSalsechooseType = "VS";
		radioVS.setChecked("VS".equals(RBS.ReportSalsechooseType));
		radioOB.setChecked("OB".equals(RBS.ReportSalsechooseType));
		if ("reportsales".equals(RBS.FromPrintReport)) {
			iFromDate = RBS.rFromDate;
			iToDate = RBS.rToDate;
		} else {
			iFromDate = RBS.CurrentDate;
			iToDate = RBS.CurrentDate;
		}
		pPickDate.setText(iFromDate);
		pPickDate2.setText(iToDate);

		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);

		DisplayItem();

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
		radioVS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RBS.ReportSalsechooseType = "VS";
				DisplayItem();
			}
		});
		radioOB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RBS.ReportSalsechooseType = "OB";
				DisplayItem();
			}
		});

		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				RBS.FromPrintReport = "";
				DisplaySetting.BackMenu(ActivityReportSales.this);
				Intent myIntent = new Intent(ActivityReportSales.this, ActivityReport.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		Print.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				RBS.rFromDate = iFromDate;
				RBS.rToDate = iToDate;
				RBS.FromPrintReport = "reportsales";
				if (cItem.getCount() > 0) {
					// As on the other report screens: Woosim and Zebra print, no printer or Sewoo
					// stay here.
					if (!RBS.Printer.equals("None")
							&& (RBS.PrinterModel.equals("Woosim") || RBS.PrinterModel.equals("Zebra"))) {
						Intent myIntent = new Intent(ActivityReportSales.this, PrintConfirmReportSales.class);
						startActivityForResult(myIntent, 0);
						finish();
						return;
					}
				} else {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPrintData), ActivityReportSales.this);
				}
				enablebtn();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			// Stored as yyyy/MM/dd, the form the order dates are kept in, so the range compares
			// as text.
			String idate = String.format("%04d/%02d/%02d", pYear, pMonth + 1, pDay);
			if (iPickdate.equals("FromDate")) {
				iFromDate = idate;
				pPickDate.setText(idate);
			} else {
				iToDate = idate;
				pPickDate2.setText(idate);
			}
			Toast.makeText(ActivityReportSales.this, "Date choosen is  " + idate, Toast.LENGTH_SHORT).show();
			DisplayItem();
		}
	};

	/**
	 * Reloads the list from getReportSales for the range and type, and sums NetTotal. Cancelled
	 * orders are listed with their status but left out of the total.
	 */
	private void DisplayItem() {
		try {
			mylist.clear();
			iSumNetTotal = 0;
			cItem = db.getReportSales(iFromDate, iToDate, Sales.VanNo);
			startManagingCursor(cItem);
			int iSync = cItem.getColumnIndexOrThrow("SyncStatus"),
					iDate = cItem.getColumnIndexOrThrow("DisplayDate"),
					iStatus = cItem.getColumnIndexOrThrow("OrderStatus"),
					iOrderNo = cItem.getColumnIndexOrThrow("OrderNo"),
					iNet = cItem.getColumnIndexOrThrow("NetTotal");
			if (cItem.moveToFirst()) {
				do {
					String status = cItem.getString(iStatus);
					String istatus_str = "";
					if ("C".equals(status)) {
						istatus_str = getString(R.string.Cancel);
					} else {
						iSumNetTotal += cItem.getDouble(iNet);
						if ("P".equals(status)) istatus_str = getString(R.string.Print);
						else if ("R".equals(status)) istatus_str = getString(R.string.Finish);
					}
					String sync = cItem.getString(iSync);
					String isync = (sync != null && !sync.equals("null") && !sync.equals("") && !sync.equals("0"))
							? getString(R.string.YesSync) : "-";

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("isync", isync);
					map.put("idate", cItem.getString(iDate));
					map.put("istatus", istatus_str);
					map.put("train", cItem.getString(iOrderNo));
					map.put("from", NumberFormat.formatShow(cItem.getDouble(iNet), 2));
					mylist.add(map);
				} while (cItem.moveToNext());
			}
			mSchedule = new SimpleAdapter(this, mylist, R.layout.creportrefund,
					new String[] { "isync", "idate", "istatus", "train", "from" },
					new int[] { R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL, R.id.FROM_CELL });
			list.setAdapter(mSchedule);
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		} catch (Exception ex) {
			Log.e("ERROR", "DisplayItem(ActivityReportSales) : " + ex.toString());
			DialogClass.alertbox("DisplayItem(ActivityReportSales)", ex.toString(), this);
		}
	}

	private static void disablebtn() {
		Back.setEnabled(false);
		Print.setEnabled(false);
	}

	private static void enablebtn() {
		Back.setEnabled(true);
		Print.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");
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
		this.unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) ActivityReportSales.this.findViewById(R.id.Login_txtHeader);
			TextView txtDetail = (TextView) ActivityReportSales.this.findViewById(R.id.Login_txtDetail);
			if (txtHeader == null || iGps == null) return;
			txtHeader.setText(getString(R.string.SalesReport));
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			iGps.setBackgroundResource(RBS.checkGPS(ActivityReportSales.this).equals("true") ? R.drawable.gps : R.drawable.gps_disable);
			iWifi.setBackgroundResource(RBS.checkInternet(ActivityReportSales.this).equals("true") ? R.drawable.wifi : R.drawable.wifi_disable);
			ibluetooth.setBackgroundResource(RBS.checkBluetooth(ActivityReportSales.this).equals("true") ? R.drawable.bluetooth : R.drawable.bluetooth_disable);
		}
	};
}
