/*
 * Shows the surveys recorded on one chosen date as a list, and lets the user edit a survey, cancel
 * it, start a new one or go back to the main menu. Survey dates from the database fill a spinner,
 * and choosing a date reloads the header cursor and rebuilds the rows through DisplaySurvey.
 * Tapping a row stores that row's survey and customer numbers, which Edit and Cancel then check
 * against the survey's status and sync state before acting. The list, its adapter, the row data
 * and the header cursor are static, so the static helpers and the confirm dialog can refresh the
 * list after a cancel. A battery broadcast receiver keeps the custom title bar's text and
 * connectivity icons current.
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

public class ActivitySurveylist extends Activity {
	
	private ImageView iWifi, iGps,ibluetooth;
	/**
	 * Registered for ACTION_BATTERY_CHANGED in onCreate and unregistered in onDestroy; each
	 * broadcast rewrites the header, the detail line and all three status icons. The icon views
	 * are the ones looked up in onCreate when the custom title is supported.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context c, Intent i) {
			int level = i.getIntExtra("level", 0); // Here we record the current level of the battery.
			TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.Survey));
			TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
			// The detail line reads as the level, a percent sign and the date set in onCreate,
			// e.g. "85% " followed by a yyyy/MM/dd string.
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");	
			
			// The RBS checks return strings, and only the exact value "true" selects the enabled
			// icon; any other value shows the disabled one.
			if(RBS.checkGPS(ActivitySurveylist.this).equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			
			if(RBS.checkInternet(ActivitySurveylist.this).equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			 //Bluetooth
			if(RBS.checkBluetooth(ActivitySurveylist.this).equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};
	Cursor cDate;
	/**
	 * These statics are shared between instance code and the static methods DisplaySurvey,
	 * deleteCheckedItems and displayConfirm, which have no activity reference of their own.
	 */
	static ListView list;
	static SimpleAdapter mSchedule;
	static ArrayList<HashMap<String, String>> mylist;
	static Cursor cSurveyHeader;
	static TextView resultsView;
	private Boolean Result;
	RadioGroup radioGroup;
	static RadioButton rdoVS,rdoOB;
	/**
	 * Static so the confirm dialog can reload the same date's surveys after a cancel.
	 */
	private static String iSurveyDate = "";	
	/**
	 * Both stay empty until a row is tapped; Edit and Cancel refuse with an invalid-data alert
	 * while either is empty.
	 */
	private String SurveyNoOnView = "";
	private String CustNoOnView = "";
	
	/**
	 * Built with this activity during field setup and opened in onCreate before any query runs.
	 */
	final DBAdapter db = new DBAdapter(this);	
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	final Sales sales = new Sales();
	
	static String iordertype = "";
	
	ArrayAdapter<String> adapterForSpinner;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, and its result decides whether the
		// title layout and its icon views are set up.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 		
		// The language is applied before the layout is inflated so its strings resolve in the
		// chosen language.
		RBS.changeLang(RBS.Language, this);
		
		setContentView(R.layout.surveylist);		
		if ( customTitleSupported ) { 
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 
			R.layout.maintitle);
			 iWifi = (ImageView)findViewById(R.id.wifi);
             iGps = (ImageView)findViewById(R.id.gps);
             ibluetooth = (ImageView)findViewById(R.id.bluetooth);
		}
		registerReceiver(this.mBatInfoReceiver,  
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Survey));
		
		radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
		rdoVS = (RadioButton) findViewById(R.id.radioButton1);
		rdoOB = (RadioButton) findViewById(R.id.radioButton2);
		rdoVS.setOnClickListener(myOptionOnClickListener);
		rdoOB.setOnClickListener(myOptionOnClickListener);
		// The first option starts checked and the whole group is hidden, and the shared click
		// listener has an empty body.
		rdoVS.setChecked(true);
		radioGroup.setVisibility(View.GONE);
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String now = dateTimeFormat.format(new Date());
		// Stored in RBS so the battery receiver can show the same date.
		RBS.CurrentDate = now;
		db.openDataBase();
		Sales.GetSales(ActivitySurveylist.this,Sales.SalesNo);		
		
		final Spinner spinner = (Spinner) findViewById(R.id.spinner1);	
		
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();		
		// This first adapter is not attached to the list; DisplaySurvey builds and attaches a new
		// one over the same mylist.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.csurveylist	, new String[] { "sync", "status", "train", "from", "to", "pay" }, 
				new int[] {
				R.id.SYNC,	R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay });
		// startManagingCursor ties the date cursor's lifecycle to this activity.
		cDate = db.getDateSurvey();
		cDate.moveToFirst();
		startManagingCursor(cDate);
		
		final int DateColumnIndex = cDate.getColumnIndexOrThrow("SurveyDate");		
		adapterForSpinner = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterForSpinner);
		// Holds the dates in cursor order, the same order the spinner entries are added below, so
		// a spinner id indexes straight into it.
		final String results[] = new String[cDate.getCount()];	
		cDate.moveToFirst();
		String temp="";
        // Copies each row's SurveyDate, advancing one row per pass; the count bounds the loop, so
        // an empty cursor leaves the array empty.
        for(int i=0;i<cDate.getCount();i++){	        
        	 temp = cDate.getString(cDate.getColumnIndex("SurveyDate"));       	  
        	 cDate.move(1);
        	 results[i] = new String(temp);
        }
		// A second pass over the same cursor adds the dates to the spinner in the same order as
		// the array.
		if (cDate.getCount() > 0) {
			if (cDate.moveToFirst()) {
				do {					
					adapterForSpinner.add(cDate.getString(DateColumnIndex));
				} while (cDate.moveToNext());
			} else {
				resultsView.setText("DB EMPTY!!");
			}	
		}
		// For an ArrayAdapter the id equals the position, so with three dates, choosing the second
		// gives id 1 and loads results[1]. A non-empty spinner also reports its initial selection,
		// so the first date loads at start.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String message = "";
				message = "You have selected item : "+ spinner.getItemIdAtPosition((int) id) + " "+ results[(int) id];
				Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT)
						.show();
				iSurveyDate = results[(int) id];
				// Rows from the previous date are cleared first, so a date with no surveys leaves
				// the list empty instead of stale.
				deleteCheckedItems();
				// The shared cursor is replaced, and DisplaySurvey runs only when the new one has
				// at least one row.
				cSurveyHeader = DBAdapter.getSurveyHeader(iSurveyDate);
				if (cSurveyHeader.getCount() > 0) {
					cSurveyHeader.moveToFirst();
					DisplaySurvey(ActivitySurveylist.this);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});		
		// Rows were added in cursor order, so re-reading SurveyNo and CustNo from the cursor in
		// the same order lines the arrays up with the row ids.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String temp2="";
				String temp3="";
				String[] results2, results3;
				results3 = new String[cSurveyHeader.getCount()];
				results2 = new String[cSurveyHeader.getCount()];
				cSurveyHeader.moveToFirst();
		        for(int i=0;i<cSurveyHeader.getCount();i++){	        
		        	 temp3 = cSurveyHeader.getString(cSurveyHeader.getColumnIndex("SurveyNo"));
		        	 temp2 = cSurveyHeader.getString(cSurveyHeader.getColumnIndex("CustNo"));
		        	 cSurveyHeader.move(1);
		        	 results3[i] = new String(temp3);
		        	 results2[i] = new String(temp2);			       			       	 
		        }
		        // Tapping the third row gives id 2, which picks results3[2] and results2[2] from
		        // the third cursor row.
		        SurveyNoOnView = results3[(int)id];	
		        Log.e("Debug " + "SurveyNoOnView", "" + SurveyNoOnView);
		        CustNoOnView = results2[(int)id];	
		        Log.e("Debug " + "CustNoOnView", "" + CustNoOnView);
				try{
					// Only the highlight of the tapped row depends on these calls; a failure is
					// printed and the stored numbers are kept.
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);					
					list.requestFocus();					
					mSchedule.notifyDataSetChanged();
				}catch(Exception e) {
					System.out.println("Nay, cannot get the selected index(ActOrder)"+e.toString());
				}	        
				
			}
		});		
		
		//ปุ่มย้อนกลับ หรือ Back
		final Button Back = (Button) findViewById(R.id.buttonBack);
		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// DisplaySetting.BackMenu runs before each screen change made from this activity.
				DisplaySetting.BackMenu(ActivitySurveylist.this);
				Intent myIntent = new Intent(ActivitySurveylist.this, MainMenuActivity.class);
				startActivityForResult(myIntent, 0);
				finish();		
			}
		});

		final Button New = (Button) findViewById(R.id.button3);
		New.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DisplaySetting.BackMenu(ActivitySurveylist.this);
				Intent myIntent = new Intent(ActivitySurveylist.this, ActivityCustomer.class);
				startActivityForResult(myIntent, 0);
				finish();	
				// finish does not end this handler, so the process flag is still set to "Survey"
				// here.
				RBS.ProcessA = "Survey";
			}
		});
		
		final Button Edit = (Button) findViewById(R.id.buttonNext);
		Edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				try{					    
					
					// Edit needs both stored numbers, a status other than C, not a P status with
					// sync 1 or 2, and a non-empty survey set number before it opens the edit
					// screen.
					if("".equals(SurveyNoOnView)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivitySurveylist.this);
					}else if("".equals(CustNoOnView)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivitySurveylist.this);
					}else{
						
						// The chosen number goes into the shared MarketSurvey.SurveyTransH, and
						// GetSurveyTranH reloads its status and sync fields for the checks below.
						MarketSurvey.SurveyTransH.SurveyNo = SurveyNoOnView;
						MarketSurvey.GetSurveyTranH(ActivitySurveylist.this, MarketSurvey.SurveyTransH.SurveyNo);
						if("C".equals(MarketSurvey.SurveyTransH.SurveyStatus)){
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivitySurveylist.this);
						}else if("P".equals(MarketSurvey.SurveyTransH.SurveyStatus) && ("1".equals(MarketSurvey.SurveyTransH.SyncStatus) || "2".equals(MarketSurvey.SurveyTransH.SyncStatus))){
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivitySurveylist.this);
						}else{
							
							MarketSurvey.SurveyTransH.SurveySetNo="";
							MarketSurvey.SurveyTransH.SurveySetNo = MarketSurvey.GetSurveySetNo(ActivitySurveylist.this,MarketSurvey.SurveyTransH.SurveyNo);
							if("".equals(MarketSurvey.SurveyTransH.SurveySetNo)){
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivitySurveylist.this);
							}else{
								// The customer is loaded into the shared Customer fields before
								// ActivitySurveyEdit starts.
								Customer.CustNo = CustNoOnView;
								Customer.GetCustomer(ActivitySurveylist.this, Customer.CustNo);
								DisplaySetting.BackMenu(ActivitySurveylist.this);
								Intent myIntent = new Intent(ActivitySurveylist.this, ActivitySurveyEdit.class);
								startActivityForResult(myIntent, 0);
								finish();	
							}
						}
					}	
				}catch(Exception e){
					Function.Msg(ActivitySurveylist.this, "ERROR", "ERROR IN CODE(Edit)(ActivityOrder): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(ActivitySurveylist): " + e.toString());
					e.printStackTrace();	
				}					
			}
		});
		
		final Button Cancel = (Button) findViewById(R.id.button2);
		Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				// Cancel applies the same empty, status and sync checks as Edit, then asks for
				// confirmation instead of acting at once.
				if("".equals(SurveyNoOnView)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivitySurveylist.this);
				}else if("".equals(CustNoOnView)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivitySurveylist.this);
				}else{
					
					MarketSurvey.SurveyTransH.SurveyNo = SurveyNoOnView;
					MarketSurvey.GetSurveyTranH(ActivitySurveylist.this, MarketSurvey.SurveyTransH.SurveyNo);
					if("C".equals(MarketSurvey.SurveyTransH.SurveyStatus)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivitySurveylist.this);
					}else if("P".equals(MarketSurvey.SurveyTransH.SurveyStatus) && ("1".equals(MarketSurvey.SurveyTransH.SyncStatus) || "2".equals(MarketSurvey.SurveyTransH.SyncStatus))){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivitySurveylist.this);
					}else{
						// The question is the Cancel string followed by the survey number and a
						// question mark.
						displayConfirm(ActivitySurveylist.this, getString(R.string.Message), getString(R.string.Cancel) + MarketSurvey.SurveyTransH.SurveyNo + "?", getString(R.string.Yes),getString(R.string.No));
					}
				}
					
			}
		});
		
	}
	/**
	 * Appends one row per header record to mylist, so callers clear it first, then attaches a new
	 * adapter. Each getColumnIndexOrThrow throws IllegalArgumentException when its column is
	 * absent.
	 */
	private static void DisplaySurvey(Context Class){
		String idisplaysync="";
		String idisplaystatus="";	
		((Activity) Class).startManagingCursor(cSurveyHeader);
		
		int sync = cSurveyHeader.getColumnIndexOrThrow("SyncStatus");
		int status = cSurveyHeader.getColumnIndexOrThrow("SurveyStatus");
		int number = cSurveyHeader.getColumnIndexOrThrow("SurveyNo");
		int custname = cSurveyHeader.getColumnIndexOrThrow("CustName");
		int date = cSurveyHeader.getColumnIndexOrThrow("SurveyDate");
		// Throws if the column is missing
		cSurveyHeader.getColumnIndexOrThrow("SurveyStatus");
		
		if (cSurveyHeader.moveToFirst())
			do{	
				Log.e("ERROR DisplaySurvey", "1");
				idisplaystatus = cSurveyHeader.getString(status);
				Log.e("ERROR DisplaySurvey", "2");
				 // P, F and R all show the Finish label, N shows Normal and C shows Cancel; any
				 // other code is shown as stored.
				 if(idisplaystatus.equals("P")){
					idisplaystatus =  "" + Class.getString(R.string.Finish);
				}else if(idisplaystatus.equals("N")){
					idisplaystatus =  "" + Class.getString(R.string.Normal);
				}else if(idisplaystatus.equals("C")){
					idisplaystatus =  "" + Class.getString(R.string.Cancel);
				}else if(idisplaystatus.equals("F")){
					idisplaystatus =  "" + Class.getString(R.string.Finish);
				}else if(idisplaystatus.equals("R")){
					idisplaystatus =  "" + Class.getString(R.string.Finish);
				}
				Log.e("ERROR DisplaySurvey", "3");
				 idisplaysync = cSurveyHeader.getString(sync);
				
				// A null, "null", empty or "0" sync value shows "-", and anything else shows the
				// synced label; e.g. "1" gives the synced label, "0" gives "-".
				if(!(idisplaysync == null || idisplaysync.equals("null") || idisplaysync.equals("") || idisplaysync.equals("0"))){
					idisplaysync =  "" + Class.getString(R.string.YesSync);
				}else{
					idisplaysync = "-";
				}			
				Log.e("ERROR DisplaySurvey", "4");
				HashMap<String, String> map = new HashMap<String, String>();		
				map.put("sync", idisplaysync);			
				map.put("status", idisplaystatus);			
				// The keys train, from and to carry the survey number, customer name and date;
				// they only have to match the key array given to the adapter.
				map.put("train", cSurveyHeader.getString(number));			
				map.put("from", cSurveyHeader.getString(custname));
				map.put("to",   cSurveyHeader.getString(date));	
				map.put("pay", "");	 
				Log.e("ERROR DisplaySurvey", "5");
				mylist.add(map);								 
			} while (cSurveyHeader.moveToNext());
			else								
		resultsView.setText("DB EMPTY!!");
		// A new adapter is built on each call over the same mylist, so the list shows the rows
		// just appended.
		mSchedule = new SimpleAdapter(Class, mylist, R.layout.csurveylist	, new String[] { "sync", "status", "train", "from", "to", "pay" }, 
				new int[] {
				R.id.SYNC,	R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay });
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);		
	}
	
	/**
	 * Builds order rows the same way from the shared cursor, with order columns, raw sync and
	 * status values, and the corderlist row layout.
	 */
	private static void DisplayOrder(Context Class){
		((Activity) Class).startManagingCursor(cSurveyHeader);
		int sync = cSurveyHeader.getColumnIndexOrThrow("SyncStatus");
		int status = cSurveyHeader.getColumnIndexOrThrow("OrderStatus");
		int number = cSurveyHeader.getColumnIndexOrThrow("OrderNo");
		int custname = cSurveyHeader.getColumnIndexOrThrow("CustName");
		int net = cSurveyHeader.getColumnIndexOrThrow("NetTotal");
		// Throws if the column is missing
		cSurveyHeader.getColumnIndexOrThrow("Completely");
		
		if (cSurveyHeader.moveToFirst())
			do{				
				// The net total is passed through NumberFormat.formatShow with 2 as its second
				// argument before it goes into the row.
				String NetTotal = NumberFormat.formatShow(cSurveyHeader.getDouble(net), 2);
								
				HashMap<String, String> map = new HashMap<String, String>();		
				map.put("sync", cSurveyHeader.getString(sync));			
				map.put("status", cSurveyHeader.getString(status));			
				map.put("train", cSurveyHeader.getString(number));			
				map.put("from", cSurveyHeader.getString(custname));
				map.put("to",   NetTotal);	
				map.put("pay", "");	 
				mylist.add(map);								 
			} while (cSurveyHeader.moveToNext());
			else								
		resultsView.setText("DB EMPTY!!");
		
		mSchedule = new SimpleAdapter(Class, mylist, R.layout.corderlist	, new String[] { "sync", "status", "train", "from", "to", "pay" }, 
				new int[] {
				R.id.SYNC,	R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay  });
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);		
	}
	/**
	 * The adapter shares this list object, so clearing it and invalidating the views empties the
	 * visible rows.
	 */
	private static void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	}
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The keyguard stays disabled while the window is attached, and the lock object is kept so
		// onDetachedFromWindow can re-enable it.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");		
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach that happens without a prior attach.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Back, Menu and Home only show a toast and return true, so Back does not close this screen;
	 * every other key gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onkey = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			onkey = super.onKeyDown(keyCode, event);
		}

		return onkey;
	}
	/**
	 * Shows a dialog that cannot be dismissed by touching outside. Yes marks
	 * MarketSurvey.SurveyTransH.SurveyNo with status C and reloads the date in iSurveyDate, so the
	 * row shows the Cancel label; No only closes the dialog.
	 */
	public static void displayConfirm(final Context Class, String title, String message,String posbut, String negbut) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(Class);
			builder.setTitle(title);
			builder.setMessage(message).setCancelable(false).setPositiveButton(posbut,		new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					try{
						DBAdapter.UpdateSurveyStatus(Class, MarketSurvey.SurveyTransH.SurveyNo, "C");
						deleteCheckedItems();
						cSurveyHeader = DBAdapter.getSurveyHeader(iSurveyDate);
						// If the reloaded date has no rows, the list stays empty after the clear.
						if (cSurveyHeader.getCount() > 0) {
							cSurveyHeader.moveToFirst();
							DisplaySurvey(Class);
						}
					} catch (Exception e) {
						Function.Msg(Class, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivitySurveylist): " + e.toString());
						Log.e("ERROR", "displayConfirm(YES)(ActivitySurveylist): " + e.toString());
						e.printStackTrace();
					}
				}
			});
			builder.setNegativeButton(negbut, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
	
				}
			});
	
			AlertDialog alert = builder.create();
			alert.show();
		}catch(Exception e){
			Function.Msg(Class, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());
			e.printStackTrace();	
		}
	}
	
	/**
	 * Attached to both radio buttons in onCreate; its body is empty, so clicks change nothing
	 * beyond the checked state.
	 */
	RadioButton.OnClickListener myOptionOnClickListener = new RadioButton.OnClickListener() {
		public void onClick(View v) {
		
		}
	};
	@Override
    protected void onDestroy() {
           Runtime.getRuntime().gc();
            System.gc();
            // The receiver is unregistered before super.onDestroy, matching the registration made
            // in onCreate.
            unregisterReceiver(this.mBatInfoReceiver);
            super.onDestroy();
    }
}
