/*
 * Lets the user pick an earlier order to copy into a return. A date spinner and three order-type
 * radio buttons feed DBAdapter.getOrderHeaderP, and DisplayOrder turns the resulting cursor into
 * rows of a list. Tapping a row records that order's number and customer number. Select checks
 * both, writes the order number into Return.Header.InvNumber and goes back to ActivityReturnAdd;
 * Back goes there without setting it. Views, cursors and the row list are static fields shared
 * with the static helpers, so onCreate must run before any listener, DisplayOrder or
 * displayConfirm touches them.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityReturnCopyFrom extends Activity {
	static RadioButton rdoVS;
	static RadioButton rdoOB;
	static RadioButton rdoAll;
	private static Button Back;
	private static Button Select;

	private Boolean Result;

	/**
	 * Date chosen in the spinner; together with iordertype it forms the query filter reused by the
	 * radio listener and by displayConfirm's reload.
	 */
	private static String iOrderDate = "";
	/**
	 * Holds "VS", "OB" or "All", set from whichever radio button is checked just before each
	 * query.
	 */
	static String iordertype = "";
	private static String iCallDate = "";
	static String chooseType = "";

	/**
	 * Current order-header cursor; the row-click listener indexes it by list position, so its row
	 * order must match the order rows were added to mylist.
	 */
	static Cursor cOrderHeader;
	static Cursor cCallCard;
	static ListView list;
	/**
	 * An empty string means no row has been tapped yet, and Select refuses to continue in that
	 * case; the same holds for CustNoOnView.
	 */
	private String OrderNoOnView = "";
	private String CustNoOnView = "";
	static TextView resultsView;
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	
	final Sales sales = new Sales();
	Cursor cDate; // database date for Order
	ArrayAdapter<String> adapterForSpinner = null;
	static SimpleAdapter mSchedule;
	static ArrayList<HashMap<String, String>> mylist;
	private ImageView iWifi, iGps, ibluetooth;
	RadioGroup radioGroup;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the status icons are looked up
		// only when the custom title is granted, otherwise iWifi, iGps and ibluetooth stay null.
		Boolean hasTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.ordercopyfrom);
		if (hasTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so mBatInfoReceiver runs right after
		// registration and fills in the title bar without waiting for a battery change; onDestroy
		// unregisters it.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle("Order List");

		Sales.GetSales(this, Sales.SalesNo);
		radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
		rdoVS = (RadioButton) findViewById(R.id.radioButton1);
		rdoOB = (RadioButton) findViewById(R.id.radioButton2);
		rdoAll = (RadioButton) findViewById(R.id.radioButton3);
		rdoVS.setOnClickListener(myOptionOnClickListener);
		rdoOB.setOnClickListener(myOptionOnClickListener);
		rdoAll.setOnClickListener(myOptionOnClickListener);
		// setChecked does not fire the OnClickListener, so iordertype is only assigned when the
		// spinner callback or a radio click runs.
		rdoAll.setChecked(true);

		Back = (Button) findViewById(R.id.buttonBack);
		Select = (Button) findViewById(R.id.buttonNext);
		OrderNoOnView = "";
		this.radioGroup.setEnabled(false);
		// Produces the current day as year/month/day with slashes and stores it in
		// RBS.CurrentDate, which the battery receiver shows in the title bar.
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String CurrentDateVal = DateFormat.format(new Date());
		RBS.CurrentDate = CurrentDateVal;
		this.db.openDataBase();
		final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		list = (ListView) findViewById(R.id.SCHEDULE);

		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter(this, mylist, R.layout.corderlist,

		new String[] { "sync", "status", "train", "from", "to", "pay" },
				new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL,
						R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });
		cDate = this.db.getDateOrder();

		cDate.moveToFirst();
		startManagingCursor(cDate);
		int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate");
		this.adapterForSpinner = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);

		this.adapterForSpinner
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(this.adapterForSpinner);

		// Copies every OrderDate into results in cursor order; the spinner adapter is filled from
		// the same cursor in the same order, so spinner position i and results[i] name the same
		// date.
		String[] results = new String[cDate.getCount()];
		String temp = null;
		cDate.moveToFirst();
		for (int i = 0; i < cDate.getCount(); i++) {
			temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
			cDate.move(1);
			results[i] = new String(temp);
		}

		if (cDate.getCount() > 0) {
			if (cDate.moveToFirst()) {
				do {
					this.adapterForSpinner.add(cDate.getString(DateColumnIndex));
				} while (cDate.moveToNext());
			} else {
				resultsView.setText("DB EMPTY!!");
			}
		}

		// The spinner reports its first item once laid out, which loads the list for the first
		// date without any tap.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// ArrayAdapter ids equal positions, so picking the third date gives id 2 and
				// results[2].
				ActivityReturnCopyFrom.iOrderDate = results[((int) id)];
				// DisplayOrder only appends to mylist, so the old rows must be cleared first or
				// results from several queries would pile up.
				deleteCheckedItems();
				if (ActivityReturnCopyFrom.rdoVS.isChecked())
					ActivityReturnCopyFrom.iordertype = "VS";
				if (ActivityReturnCopyFrom.rdoOB.isChecked())
						ActivityReturnCopyFrom.iordertype = "OB";
				
				if (ActivityReturnCopyFrom.rdoAll.isChecked())
					ActivityReturnCopyFrom.iordertype = "All";
				ActivityReturnCopyFrom.cOrderHeader = DBAdapter.getOrderHeaderP(ActivityReturnCopyFrom.iOrderDate, ActivityReturnCopyFrom.iordertype);
				// With no matching orders DisplayOrder is skipped, leaving the just-cleared list
				// empty and the buttons in whatever state they already had.
				if (ActivityReturnCopyFrom.cOrderHeader.getCount() > 0) {
					ActivityReturnCopyFrom.cOrderHeader.moveToFirst();
					DisplayOrder(ActivityReturnCopyFrom.this);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rebuilds OrderNo and CustNo arrays from the cursor on each tap; rows were added
				// in cursor order and SimpleAdapter ids equal positions, so tapping the third row
				// reads index 2 of each array.
				String[] results3 = new String[cOrderHeader.getCount()];
				String[] results2 = new String[cOrderHeader.getCount()];
				String temp3 = null;
				String temp2 = null;
				cOrderHeader.moveToFirst();
				for (int i = 0; i < cOrderHeader.getCount(); i++) {
					temp3 = cOrderHeader.getString(cOrderHeader
							.getColumnIndex("OrderNo"));
					temp2 = cOrderHeader.getString(cOrderHeader
							.getColumnIndex("CustNo"));
					cOrderHeader.move(1);
					results3[i] = new String(temp3);
					results2[i] = new String(temp2);
				}
				OrderNoOnView = results3[((int) id)];
				Log.e("Debug OrderNoOnView", OrderNoOnView + "");

				CustNoOnView = results2[((int) id)];
				Log.e("Debug CustNoOnView", CustNoOnView + "");
				try {

					// Focuses and highlights the tapped row; a failure here is only printed and
					// leaves the stored order and customer numbers in place.
					list.requestFocusFromTouch();

					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();

				} catch (Exception localException) {

					System.out
							.println("Nay, cannot get the selected index(ActOrder)"
									+ localException.toString());
				}
			}

		});
		// Buttons are disabled first so a second tap cannot start the next screen twice; finish
		// removes this screen after ActivityReturnAdd is started.
		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				DisplaySetting.BackMenu(ActivityReturnCopyFrom.this);
				Intent myIntent = new Intent(ActivityReturnCopyFrom.this,
						ActivityReturnAdd.class);
				startActivityForResult(myIntent, 0);
				ActivityReturnCopyFrom.this.finish();
			}
		});
		Select.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Buttons are re-enabled only when validation fails; on success they stay
				// disabled because the screen goes back to the return lines, as Back does.
				disablebtn();
				try {

					// The order number is checked before the customer number, so at most one alert
					// is shown per tap.
					if ("".equals(OrderNoOnView))
					{
						DialogClass.alertbox(
								getString(R.string.Message),
								getString(R.string.InvalidOrderData),
								ActivityReturnCopyFrom.this);
						enablebtn();
					}
					else if ("".equals(CustNoOnView))
					{
						DialogClass.alertbox(
								getString(R.string.Message),
								getString(R.string.InvalidCustomerData),
								ActivityReturnCopyFrom.this);
						enablebtn();

					}else {
						// The chosen order reaches the return screen only through this static
						// field; the Intent carries no extras.
						Return.Header.InvNumber = OrderNoOnView;
						DisplaySetting.BackMenu(ActivityReturnCopyFrom.this);
						startActivityForResult(new Intent(ActivityReturnCopyFrom.this, ActivityReturnAdd.class), 0);
						ActivityReturnCopyFrom.this.finish();
					}
				
				} catch (Exception e) {
					Function.Msg(ActivityReturnCopyFrom.this, "ERROR",
							"ERROR IN CODE(Edit)(ActivityReturnCopyFrom): "
									+ e.toString());
					Log.e("ERROR",
							"ERROR IN CODE(ActivityOrder): " + e.toString());

					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Works on the static buttons, so it is only usable after onCreate has assigned them.
	 */
	private static void disablebtn() {
		Back.setEnabled(false);
		Select.setEnabled(false);
	}

	private static void enablebtn() {
		Back.setEnabled(true);
		Select.setEnabled(true);
	}

	/**
	 * On each battery broadcast, writes the header text and a detail line such as "80% " followed
	 * by RBS.CurrentDate for level 80, then swaps each status icon by comparing the RBS check
	 * result with the string "true".
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.OrderList));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate
					+ " ");
			if (RBS.checkGPS(ActivityReturnCopyFrom.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			if (RBS.checkInternet(ActivityReturnCopyFrom.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			if (RBS.checkBluetooth(ActivityReturnCopyFrom.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}

		}

	};

	/**
	 * Reloads the list for the current spinner date whenever a radio button is clicked, using the
	 * same clear, set-type and query steps as the spinner callback.
	 */
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Log.e("BB", "Debug Option 1 rdoVS.isChecked()" + rdoVS.isChecked());

			Log.e("BB", "Debug Option 2 rdoOB.isChecked()" + rdoOB.isChecked());
			deleteCheckedItems();
			// The three checks run in sequence; if none is checked, iordertype keeps its previous
			// value.
			if (rdoVS.isChecked())
				iordertype = "VS";
			if (rdoOB.isChecked())
			
					iordertype = "OB";
			
			if (rdoAll.isChecked())
				iordertype = "All";
			cOrderHeader = DBAdapter.getOrderHeaderP(iOrderDate, iordertype);
			if (cOrderHeader.getCount() > 0) {
				cOrderHeader.moveToFirst();
				DisplayOrder(ActivityReturnCopyFrom.this);
			}
		}
	};

	/**
	 * Buttons and list are disabled while rows are built and re-enabled at the end; DataSuccess is
	 * set in both branches, so any normal return re-enables them. The caller must clear mylist
	 * beforehand and position the cursor is irrelevant because moveToFirst is called again.
	 */
	private static void DisplayOrder(Context _this) {
		disablebtn();
		Boolean DataSuccess = false;
		list.setEnabled(false);
		((Activity) _this).startManagingCursor(cOrderHeader);
		// getColumnIndexOrThrow makes a query lacking any of these columns fail here with an
		// exception before any row is added.
		int sync = cOrderHeader.getColumnIndexOrThrow("SyncStatus");
		int status = cOrderHeader.getColumnIndexOrThrow("OrderStatus");
		int number = cOrderHeader.getColumnIndexOrThrow("OrderNo");
		int custname = cOrderHeader.getColumnIndexOrThrow("CustName");
		int net = cOrderHeader.getColumnIndexOrThrow("NetTotal");
		int ptype = cOrderHeader.getColumnIndexOrThrow("Completely");

		if (cOrderHeader.moveToFirst()) {
			DataSuccess = true;

			do {
				// NetTotal is shown with two decimals through NumberFormat.formatShow, e.g. 1234.5
				// formatted with precision 2.
				String NetTotal = NumberFormat.formatShow(
						cOrderHeader.getDouble(net), 2);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sync", cOrderHeader.getString(sync));
				map.put("status", cOrderHeader.getString(status));
				map.put("train", cOrderHeader.getString(number));
				map.put("from", cOrderHeader.getString(custname));

				map.put("to", NetTotal);

				// Only orders with status "P" show the Completely column in the pay cell; every
				// other status shows "0".
				if (cOrderHeader.getString(status).equals("P")) {
					map.put("pay", cOrderHeader.getString(ptype));
				} else {
					map.put("pay", "0");
				}
				mylist.add(map);
			} while (cOrderHeader.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
			DataSuccess = true;
		}
		// A new adapter is built over the same mylist each time and assigned to the shared
		// mSchedule field, which the row-click listener later notifies.
		mSchedule = new SimpleAdapter(_this, mylist, R.layout.corderlist,
				new String[] { "sync", "status", "train", "from", "to", "pay" },
				new int[] { R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL,
						R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
		if (DataSuccess) {
			enablebtn();
			list.setEnabled(true);
		}
	}

	/**
	 * Empties the row data shared with the adapter and redraws, so the list shows nothing until
	 * DisplayOrder refills it.
	 */
	private static void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	}

	public static void testconvert(String[] args) {


	}

	/**
	 * Turns off the keyguard while this window is attached; onDetachedFromWindow re-enables it
	 * through the saved lock kl.
	 */
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager km = (KeyguardManager) getSystemService("keyguard");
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

	/**
	 * Back, Menu and Home only show a toast and return true, which stops the default handling, so
	 * the system Back key does not close this screen; the Back button is the way out.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {

			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {

			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	/**
	 * Shows a non-cancelable yes/no dialog; Yes cancels the current Order through an OrderLogic
	 * routine chosen from the radio buttons, Order.OrderType and Customer.PayType, then reloads
	 * the list with the usual filter.
	 */
	public static void displayConfirm(final Context _this, String title,
			String message, String yes, String no) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(_this);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							((AlertDialog) dialog).getButton(whichButton)
									.setEnabled(false);
							try {
								Log.e("Order.OrderType", Order.OrderType + "");
								Log.e("Customer.PayType", Customer.PayType + "");
								// With All checked, an OrderType starting with "VS" uses
								// Cancel_TempInv for pay type CR and Cancel_Order otherwise, and
								// any other type uses Cancel_PreOrder; with VS checked the prefix
								// test is skipped, and OB always uses Cancel_PreOrder.
								if (rdoAll.isChecked()) {
									Log.e("rdoAll", "" + "start");
									if (Order.OrderType
											.startsWith("VS")) {
										Log.e("VS", "" + "VS");
										// toUpperCase lets a pay type stored as "cr" also select
										// Cancel_TempInv.
										if ("CR".equals(Customer.PayType
												.toUpperCase())) {
											Log.e("Cancel_TempInv",
													"" + "Cancel_TempInv");
											OrderLogic.Cancel_TempInv(_this,
													Order.OrderNo,
													Order.OrderStatus);
										} else {
											Log.e("Cancel_Order",
													"" + "Cancel_Order");
											OrderLogic.Cancel_Order(_this,
													Order.OrderNo,
													Order.OrderStatus);
										}
									} else {
										Log.e("OB", "" + "OB");
										Log.e("Cancel_PreOrder",
												"" + "Cancel_PreOrder");
										OrderLogic.Cancel_PreOrder(_this,
												Order.OrderNo,
												Order.OrderStatus);
									}
								} else if (rdoVS.isChecked()) {
									Log.e("rdoVS", "" + "start");
									if ("CR".equals(Customer.PayType
											.toUpperCase())) {
										Log.e("Cancel_TempInv",
												"" + "Cancel_TempInv");
										OrderLogic.Cancel_TempInv(_this,
												Order.OrderNo,
												Order.OrderStatus);
									} else {
										Log.e("Cancel_Order", ""
												+ "Cancel_Order");
										OrderLogic.Cancel_Order(_this,
												Order.OrderNo,
												Order.OrderStatus);
									}
								} else {
									Log.e("rdoOB", "" + "start");
									Log.e("Cancel_PreOrder", ""
											+ "Cancel_PreOrder");
									OrderLogic.Cancel_PreOrder(_this,
											Order.OrderNo, Order.OrderStatus);
								}

								// The reload repeats the clear, set-type and query steps so the
								// list reflects the cancellation under the same date and type
								// filter.
								deleteCheckedItems();
								if (rdoVS.isChecked())
									iordertype = "VS";
								if (rdoOB.isChecked())
									
										iordertype = "OB";
								
								if (rdoAll.isChecked())
									iordertype = "All";
								cOrderHeader = DBAdapter
										.getOrderHeaderP(iOrderDate, iordertype);
								if (cOrderHeader.getCount() > 0) {
									cOrderHeader.moveToFirst();
									DisplayOrder(_this);
								}
							} catch (Exception e) {
								Function.Msg(_this, "ERROR",
										"ERROR IN CODE(displayConfirm)YES(ActivityOrder): "
												+ e.toString());
								Log.e("ERROR",
										"displayConfirm(YES)(ActivityOrder): "
												+ e.toString());

								e.printStackTrace();
							}
							((AlertDialog) dialog).getButton(
									DialogInterface.BUTTON_POSITIVE)
									.setEnabled(false);
						}
					});
			// No is a no-op apart from the builder's usual closing of the dialog.
			builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
			Function.Msg(_this, "ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityOrder): "
							+ e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());

			e.printStackTrace();
		}

	}

	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// Pairs with the registerReceiver call in onCreate; the receiver must be removed before
		// the activity goes away.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}

}
