/*
 * Shows the broadcast messages stored for the current salesperson (Sales.SalesNo) in a list, and
 * lets the user open one, mark it read and reload the list. onCreate queries the messages once
 * into a cursor and copies the date, sequence and text columns into parallel arrays for click
 * lookup. DisplayMessage turns the same cursor into the rows of a SimpleAdapter. Tapping a row
 * only stores its three values; the Detail button shows them, marks the message read, clears the
 * list and queries again. Home and Back go through a confirm dialog or straight to
 * MainMenuActivity, depending on DBAdapter.CountRecordTransHeader, while a battery receiver keeps
 * the title bar current.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityMessage extends Activity {
	/**
	 * Static so the static disablebtn and enablebtn can reach them; they are assigned in onCreate,
	 * so those helpers must not run before it.
	 */
	private static Button Back;
	private static Button Detail;
	private static ImageButton home;

	public static String iItemCodeSearch = "";

	Spinner spinner1;
	Spinner spinner2;
	TextView byProvince;

	private ImageView iWifi, iGps, ibluetooth;

	EditText selection;
	Cursor cMessage;
	SQLiteDatabase Db;
	TextView resultsView;
	String sqlString2;
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;

	String ItemCodeOnViewSearch = "";
	ListView list;
	SimpleAdapter mSchedule;
	ArrayList<HashMap<String, String>> mylist;

	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	final Order OrderObj = new Order();

	/**
	 * Values of the last tapped row; iMessageDesc stays empty until a row is picked, which the
	 * Detail button checks.
	 */
	String iMessageDate = "";
	String iMessageSeq = "";
	String iMessageDesc = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; the result decides whether the status icons of
		// maintitle are looked up, and the battery receiver uses them without a null check.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, ActivityMessage.this);
		setContentView(R.layout.message);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs at once with the
		// current level; it is unregistered in onDestroy.
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setTitleColor(Color.WHITE);
		setTitle("Message");

		db.openDataBase();

		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		home = (ImageButton) findViewById(R.id.buttonHome);
		Back = (Button) findViewById(R.id.buttonBack);
		Detail = (Button) findViewById(R.id.buttonNext);

		// The row keys train, from and to are bound to the three cells of cmessage; DisplayMessage
		// fills them with BroadDate, MessageBroad and IsRead.
		mSchedule = new SimpleAdapter(ActivityMessage.this, mylist,
				R.layout.cmessage, new String[] { "train", "from", "to" },
				new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL });

		cMessage = db.getMessageBySales(Sales.SalesNo);
		final String[] results = new String[cMessage.getCount()];
		cMessage.moveToFirst();
		// Each pass reads the current row and then steps one row ahead, so results[i] holds row i;
		// the cursor ends past the last row, which is why each loop starts with moveToFirst.
		for (int i = 0; i < cMessage.getCount(); i++) { // iterate through cursor
			String temp = cMessage.getString(cMessage
					.getColumnIndex("BroadDate"));
			cMessage.move(1);
			results[i] = new String(temp);
		}

		final String[] results2 = new String[cMessage.getCount()];
		cMessage.moveToFirst();
		for (int i = 0; i < cMessage.getCount(); i++) { // iterate through cursor
			String temp = cMessage.getString(cMessage.getColumnIndex("Seq"));
			cMessage.move(1);
			results2[i] = new String(temp);
		}

		final String[] results3 = new String[cMessage.getCount()];
		cMessage.moveToFirst();
		for (int i = 0; i < cMessage.getCount(); i++) { // iterate through cursor
			String temp = cMessage.getString(cMessage
					.getColumnIndex("MessageBroad"));
			cMessage.move(1);
			results3[i] = new String(temp);
		}
		// With no messages DisplayMessage is skipped, the list stays empty and the buttons stay
		// enabled.
		if (cMessage.getCount() > 0) {
			cMessage.moveToFirst();
			DisplayMessage();
		}

		// get selected ListView item
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// SimpleAdapter reports a row's position as its id, so id indexes the arrays in
				// cursor order; tapping the third row reads index 2 from each array.
				iMessageDate = results[(int) id];
				Log.e("Debug iMassageDate", "" + iMessageDate);
				iMessageSeq = results2[(int) id];
				Log.e("Debug iMessageSeq", "" + iMessageSeq);
				iMessageDesc = results3[(int) id];
				Log.e("Debug iMessageDesc", "" + iMessageDesc);
				Log.e("Debug iSales", "" + Sales.SalesNo);

				try {
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				} catch (Exception e4) {
					System.out
							.println("Nay, cannot get the selected index(ActOrderAddItem)"
									+ e4.toString());
				}
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buttons are disabled first so a second tap cannot start another navigation; for
				// Home they stay disabled under the dialog, since either dialog button leaves the
				// screen.
				disablebtn();
				DisplaySetting.BackMenu(ActivityMessage.this);
				Boolean isFound = false;
				// check transheader table
				isFound = DBAdapter.CountRecordTransHeader(ActivityMessage.this);
				if (isFound) {
					displayTransHeaderConfirm(ActivityMessage.this,
							getString(R.string.Message),
							getString(R.string.Update),
							getString(R.string.Yes),
							getString(R.string.No));
				} else {
					// GO TO Main Menu
					Intent myIntent = new Intent(ActivityMessage.this,
							MainMenuActivity.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}

		});

		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				DisplaySetting.BackMenu(ActivityMessage.this);
				Boolean isFound = false;
				// check transheader table
				isFound = DBAdapter.CountRecordTransHeader(ActivityMessage.this);
				if (isFound) {
					// Unlike Home, Back enables the buttons again before showing the dialog.
					enablebtn();
					displayTransHeaderConfirm(ActivityMessage.this,
							getString(R.string.Message),
							getString(R.string.Update),
							getString(R.string.Yes),
							getString(R.string.No));
				} else {
					// GO TO Main Menu
					Intent myIntent = new Intent(ActivityMessage.this,
							MainMenuActivity.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}

		});

		Detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Still empty when no row has been tapped, so pressing Detail first only shows the
				// invalid-data alert.
				if ("".equals(iMessageDesc)) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidMessageData),
							ActivityMessage.this);
				} else {
					DialogClass.alertbox(getString(R.string.Message),
							iMessageDate + " \n " + iMessageDesc,
							ActivityMessage.this);
					// update flag read
					DBAdapter.Update_MessageRead(ActivityMessage.this, Sales.SalesNo,
							iMessageDate, iMessageSeq);
					// remove display
					deleteCheckedItems();
					// reload messsage from db
					cMessage = db.getMessageBySales(Sales.SalesNo);
					// If no rows come back after marking this one read, the list stays cleared.
					if (cMessage.getCount() > 0) {
						cMessage.moveToFirst();
						DisplayMessage();
					}
				}
			}
		});
	}

	/**
	 * Copies every row of cMessage into mylist and installs a new adapter over it, with buttons
	 * and list disabled during the fill. getColumnIndexOrThrow throws IllegalArgumentException for
	 * a missing column, which the catch turns into an alert after enabling the buttons. A zero row
	 * count skips the fill entirely.
	 */
	private void DisplayMessage() {
		disablebtn();
		list.setEnabled(false);
		try {
			// Ties the cursor's lifecycle to this activity.
			startManagingCursor(cMessage);

			int BroadDate = cMessage.getColumnIndexOrThrow("BroadDate");
			int MessageBroad = cMessage.getColumnIndexOrThrow("MessageBroad");
			int IsRead = cMessage.getColumnIndexOrThrow("IsRead");
			if (cMessage.getCount() > 0) {
				boolean iReady = true;
				if (cMessage.moveToFirst()) {
					do {
						// Create a new row to be added.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("train", cMessage.getString(BroadDate));
						map.put("from", cMessage.getString(MessageBroad));
						map.put("to", cMessage.getString(IsRead));
						mylist.add(map);
					} while (cMessage.moveToNext());
					iReady = true;
				} else {
					resultsView.setText("DB EMPTY!!");
					iReady = true;
				}
				// A new adapter over mylist replaces the one built earlier, so the list shows the
				// rows just appended.
				mSchedule = new SimpleAdapter(ActivityMessage.this, mylist,
						R.layout.cmessage, new String[] { "train", "from", "to" },
						new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL,
								R.id.TO_CELL });
				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);
				if (iReady) {
					enablebtn();
					list.setEnabled(true);
				}
			}
		} catch (Exception ex) {
			enablebtn();
			DialogClass.alertbox("DisplayMessage()", ex.getMessage(),
					ActivityMessage.this);
		}
	}

	private static void disablebtn() {
		home.setEnabled(false);
		Back.setEnabled(false);
		Detail.setEnabled(false);
	}

	private static void enablebtn() {
		home.setEnabled(true);
		Back.setEnabled(true);
		Detail.setEnabled(true);
	}

	/**
	 * Empties the backing rows and redraws; the list shows nothing until DisplayMessage refills
	 * mylist.
	 */
	private void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	}

	/**
	 * On each battery change, writes the level (0 if the extra is absent) and RBS.CurrentDate into
	 * the title bar, and picks enabled or disabled icons from whether each RBS check returns the
	 * string true.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.Message));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate
					+ " ");
			if (RBS.checkGPS(ActivityMessage.this).equals("true"))
				iGps.setBackgroundResource(R.drawable.gps);
			else
				iGps.setBackgroundResource(R.drawable.gps_disable);
			if (RBS.checkInternet(ActivityMessage.this).equals("true"))
				iWifi.setBackgroundResource(R.drawable.wifi);
			else
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			if (RBS.checkBluetooth(ActivityMessage.this).equals("true"))
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			else
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
		}
	};

	// Disable the keyguard while this screen is attached
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The lock is kept in mKeyLock so onDetachedFromWindow can enable the keyguard again; the
		// null check there covers a detach without an attach.
		mKeyLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("keyguard");
		mKeyLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock mKeyLock;

	@Override
	public void onDetachedFromWindow() {
		if (mKeyLock != null) {
			mKeyLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home only show a toast and return true, so the default handling, such as
		// Back finishing the activity, does not run; other keys go to the superclass.
		boolean bHandled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			bHandled = super.onKeyDown(keyCode, event);
		}
		return bHandled;
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();

	}

	/**
	 * Asks whether to open ActivityReceiveProductList (yes) or MainMenuActivity (no), finishing
	 * the calling screen either way. Both handlers cast the context to Activity, so it must be
	 * one. The dialog cannot be cancelled, so one of the two buttons must be chosen; an exception
	 * while building it is reported through Function.Msg and the log.
	 */
	public static void displayTransHeaderConfirm(final Context context,
			String title, String message, String yes, String no) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(yes,
					new DialogInterface.OnClickListener() {
						// Disabling the tapped button stops a quick second tap from starting the
						// next activity twice.
						public void onClick(DialogInterface arg0, int arg1) {
							((AlertDialog) arg0).getButton(arg1).setEnabled(
									false);
							DisplaySetting.BackMenu(context);
							Intent myIntent = new Intent(context,
									ActivityReceiveProductList.class);
							context.startActivity(myIntent);
							((Activity)context).finish();
						}
					});
			builder.setNegativeButton(no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							((AlertDialog) arg0).getButton(arg1).setEnabled(
									false);
							DisplaySetting.BackMenu(context);
							// GO TO MainMenu
							Intent myIntent = new Intent(context,
									MainMenuActivity.class);
							context.startActivity(myIntent);
							((Activity) context).finish();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayTransHeaderConfirm)(ActivityMessage): " + e.toString());
			Log.e("ERROR", "displayTransHeaderConfirm(ActivityMessage): "	+ e.toString());
			e.printStackTrace();
		}

	}
}
