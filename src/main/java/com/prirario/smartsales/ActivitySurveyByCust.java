/*
 * Lists one customer's market surveys by date and lets the user start, edit or cancel a survey.
 * onCreate fills a spinner with survey dates for Customer.CustNo. Picking a date reloads
 * cSurveyHeader, and DisplaySurvey rebuilds the static row list behind the ListView. Tapping a row
 * stores its survey and customer numbers, and the Edit and Cancel buttons read them. A cancel goes
 * through displayConfirm, which writes status C and redraws the list. A battery broadcast receiver
 * refreshes the custom title bar, and the keyguard is disabled while the window is attached.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class ActivitySurveyByCust extends Activity{
	
	/**
	 * Title-bar status icons; they are assigned only when the custom title feature is granted, and
	 * the battery receiver updates them.
	 */
	private ImageView iWifi, iGps, ibluetooth;
	/**
	 * Receives the value returned by OrderLogic.New_Survey in the New button handler.
	 */
	private Boolean Result;
	/**
	 * These fields are static so the static DisplaySurvey, deleteCheckedItems and displayConfirm
	 * can reach them without an activity instance.
	 */
	static RadioButton rdoVS, rdoOB;
	RadioGroup radioGroup;
	static TextView resultsView;
    	Cursor cDate;
    	static ListView list;
	static SimpleAdapter mSchedule;
	/**
	 * One map per ListView row, keyed sync, status, train, from, to and pay, matching the
	 * adapter's from-array.
	 */
	static ArrayList<HashMap<String, String>> mylist;
	static String iordertype = "";
	ArrayAdapter<String> adapterForSpinner;
	static Cursor cSurveyHeader; 
	/**
	 * The date currently chosen in the spinner; displayConfirm re-queries with it after a cancel
	 * so the same date stays on screen.
	 */
	private static String iSurveyDate = "";
	/**
	 * Stays empty until a row is tapped, and Edit and Cancel show an InvalidData alert while it is
	 * empty.
	 */
	private String SurveyNoOnView = ""; 
	private String CustNoOnView = "";
	/**
	 * Built at field initialisation with this activity as its context; onCreate opens it before
	 * any query.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	final Sales sales = new Sales();
	
@Override
public void onCreate(Bundle savedInstanceState) {
		
	super.onCreate(savedInstanceState);	
	// requestWindowFeature must come before setContentView, because Android rejects feature
	// requests once content has been set.
	Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	RBS.changeLang(RBS.Language,this);
	setContentView(R.layout.surveylist);
	if (customTitleSupported){
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.maintitle);
		iWifi 		= (ImageView) findViewById(R.id.wifi);
		iGps 		= (ImageView) findViewById(R.id.gps);
		ibluetooth	= (ImageView) findViewById(R.id.bluetooth);
 		
	}
	
	// Paired with unregisterReceiver in onDestroy. ACTION_BATTERY_CHANGED is sticky, so onReceive
	// runs soon after registration with the current level.
	this.registerReceiver(this.mBatInfoReceiver,
		    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	this.setTitleColor(Color.WHITE);
	this.setTitle("Survey List");
	
	 radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
	 rdoVS = (RadioButton) findViewById(R.id.radioButton1);
     rdoOB = (RadioButton) findViewById(R.id.radioButton2);
     rdoVS.setOnClickListener (myOptionOnClickListener);
     rdoOB.setOnClickListener (myOptionOnClickListener);
     
     // The first option starts checked, but the group is hidden, so the user never sees or changes
     // it.
     rdoVS.setChecked(true);
     
     radioGroup.setVisibility(View.GONE);
     
     // Slash-separated year, month and day. It is stored in RBS.CurrentDate, which the battery
     // receiver prints in the title.
     SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
 	 final String now = dateTimeFormat.format(new Date()); 
 	 RBS.CurrentDate = now;
 	 
 	// The database is opened before the GPS check, the sales load and the date query that follow.
 	db.openDataBase();
 	Log.i("byDD", "CheckGPS_Discrepancy_Continue>>1-start");
 	RBS.CheckGPS_Discrepancy_Continue(ActivitySurveyByCust.this);			
 	Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");
 	Sales.GetSales(this,Sales.SalesNo);		
 		 	
 	final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
 	list = (ListView) findViewById(R.id.SCHEDULE);
 	
	mylist = new ArrayList<HashMap<String, String>>(); 
	// This first adapter is built over the empty list; DisplaySurvey later installs a fresh
	// adapter over the same mylist.
	mSchedule = new SimpleAdapter(this, mylist, R.layout.csurveylist, 
				new String[] {"sync","status","train", "from", "to","pay"}, 
				new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay }); 

	
	// Survey dates for the current customer. startManagingCursor ties the cursor's lifetime to
	// this activity.
	cDate = db.getDateSurveyByCust(Customer.CustNo);
	cDate.moveToFirst();
	this.startManagingCursor(cDate);
	// getColumnIndexOrThrow throws IllegalArgumentException if the query has no SurveyDate column.
	int DateColumnIndex = cDate.getColumnIndexOrThrow("SurveyDate");
	adapterForSpinner = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item);

	adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(adapterForSpinner);
	
	// Survey dates, indexed like the spinner items
	final String[] results = new String[cDate.getCount()];
	
	cDate.moveToFirst();
	// Reads each row, then advances with move(1). With three rows, results[0..2] take the dates in
	// cursor order, the same order the loop below adds them to the spinner.
	for (int index = 0 ; index < cDate.getCount() ; index++) {
		String temp = cDate.getString(cDate.getColumnIndex("SurveyDate"));
		 cDate.move(1);
		 results[index] = new String(temp);
	}
	// When no dates come back, the spinner stays empty, no selection event fires, and the list
	// stays blank.
	if(cDate.getCount()>0)  
	{         
	     if (cDate.moveToFirst()) {     
	          do { 
	                  adapterForSpinner.add(cDate.getString(DateColumnIndex));                           
	          } while (cDate.moveToNext());  
	     } else {                       
	          resultsView.setText("DB EMPTY!!");
	     }                        
	}							 
	// Android fires onItemSelected for the initial item after layout, so the first date's surveys
	// load without a tap.
	spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			Toast.makeText(getBaseContext(), "You have selected item : " + spinner.getItemIdAtPosition((int)id) + " " + results[(int) id], 
					Toast.LENGTH_SHORT).show();
			
			// For an ArrayAdapter the id equals the position, so results[id] is the date the user
			// chose.
			ActivitySurveyByCust.iSurveyDate = results[(int) id];
			// DisplaySurvey appends to mylist, so the list must be cleared first or the previous
			// date's rows would remain.
			deleteCheckedItems();
			
			cSurveyHeader  = DBAdapter.getSurveyHeaderByCust(ActivitySurveyByCust.iSurveyDate, Customer.CustNo);
			// With no headers for this date, the list stays cleared.
			if(cSurveyHeader.getCount()>0)
			{
				cSurveyHeader.moveToFirst();
				DisplaySurvey(ActivitySurveyByCust.this);						 		    
			}	
		}
		
		public void onNothingSelected(AdapterView<?> parent) {
		}

	});
	
		 OnItemClickListener listener = new OnItemClickListener() {
	          public void onItemClick(AdapterView parent, View v, int position, long id) 
	          {      	  
	             // Rebuilds the survey and customer number arrays from cSurveyHeader on every tap.
	             // SimpleAdapter ids equal positions and rows were added in cursor order, so
	             // tapping the third row gives id 2, and iresults2[2] and iresults3[2] belong to
	             // that row.
	             String[] iresults2 = new String[cSurveyHeader.getCount()];
	        	 String[] iresults3 = new String[cSurveyHeader.getCount()];
	        	 
	        	 cSurveyHeader.moveToFirst();
	        	 for (int index2 = 0 ; index2 < cSurveyHeader.getCount() ; index2++) {
	        		 String temp2 = cSurveyHeader.getString(cSurveyHeader.getColumnIndex("SurveyNo"));
	        		 String temp3 = cSurveyHeader.getString(cSurveyHeader.getColumnIndex("CustNo"));
	        		 cSurveyHeader.move(1);
	        		 iresults2[index2] = new String(temp2);
	        		 iresults3[index2] = new String(temp3);
	        		 
	        	 }
	        	 
	        	 SurveyNoOnView = iresults2[(int) id];
	        	 Log.e("Debug SurveyNoOnView", "" + SurveyNoOnView);
	        	 
	        	 //CustomerNo
	        	 CustNoOnView = iresults3[(int) id];
	        	 Log.e("Debug CustNoOnView", "" + CustNoOnView);
	        	
	        	try
	        	{
	        		// Highlights the tapped row with the custom selector; any exception is only
	        		// printed.
	        		ActivitySurveyByCust.list.requestFocusFromTouch();
	        		ActivitySurveyByCust.list.setSelector(R.drawable.list_selector);
	        		ActivitySurveyByCust.list.setSelection(position);
	        		ActivitySurveyByCust.list.requestFocus();
	        		mSchedule.notifyDataSetChanged();
	        	}
	        	catch (Exception e) 
	        	{
	        			System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
	        	}     	    
	      }
	 };  
	list.setOnItemClickListener(listener);		
				
	///****************Start Button Action ***********//
	/**********************BACK****************************/
	Button Back = (Button) findViewById(R.id.buttonBack);
	Back.setOnClickListener(
		new View.OnClickListener() {
				public void onClick(View v) {
	
				// DisplaySetting.BackMenu is called before each screen change in this activity.
				DisplaySetting.BackMenu(ActivitySurveyByCust.this);
				Intent myIntent = new Intent(ActivitySurveyByCust.this,
							ActivityCustomerMainMenu.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
			
	/**********************NEW****************************/
	Button New = (Button) findViewById(R.id.button3);
	New.setOnClickListener(
		new View.OnClickListener() {
				public void onClick(View v) {
										
				Log.e("Customer.CustNo", "" + Customer.CustNo);
				
		// After New_Survey, ActivitySurvey opens. finish() only marks this activity as finishing,
		// so the RBS.ProcessA assignment after it still runs.
		Result = OrderLogic.New_Survey(ActivitySurveyByCust.this);
		  
				DisplaySetting.BackMenu(ActivitySurveyByCust.this);
				Intent myIntent = new Intent(ActivitySurveyByCust.this,
							ActivitySurvey.class);
				startActivityForResult(myIntent, 0);
				finish();
				
				RBS.ProcessA = "SurveyByCust";
				
				}
		});
	
	
	/**********************EDIT****************************/
	Button Edit = (Button) findViewById(R.id.buttonNext);
	Edit.setOnClickListener(
		new View.OnClickListener() {
				public void onClick(View v) {
					
					try
					{
							// Checks run in order: survey number, customer number, then the stored
							// status loaded by GetSurveyTranH into the shared
							// MarketSurvey.SurveyTransH.
							if("".equals(SurveyNoOnView))
							{
								//Show Error Message
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),ActivitySurveyByCust.this);
							}
							else if("".equals(CustNoOnView))
							{
								//Show Error Message	
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData),ActivitySurveyByCust.this);
							}
							else
							{	
								//Check Survey not allow Edit
								MarketSurvey.SurveyTransH.SurveyNo = SurveyNoOnView;
								MarketSurvey.GetSurveyTranH(ActivitySurveyByCust.this, MarketSurvey.SurveyTransH.SurveyNo);
								
								// Status C is refused. Status P is refused only when SyncStatus is
								// 1 or 2, so P with sync 0 and status N both pass through to
								// editing.
								if("C".equals(MarketSurvey.SurveyTransH.SurveyStatus))
								{
									//Show Error Message
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveyByCust.this);
								}
								else if("P".equals(MarketSurvey.SurveyTransH.SurveyStatus) && ("1".equals(MarketSurvey.SurveyTransH.SyncStatus) || "2".equals(MarketSurvey.SurveyTransH.SyncStatus)))
								{
									//Show Error Message
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveyByCust.this);
								}
								else
								{
									//Edit Survey
									MarketSurvey.SurveyTransH.SurveySetNo = "";
									// The set number is cleared and then looked up for this
									// survey; an empty result stops the edit with an alert.
									MarketSurvey.SurveyTransH.SurveySetNo = MarketSurvey.GetSurveySetNo(ActivitySurveyByCust.this, MarketSurvey.SurveyTransH.SurveyNo);
									
									if("".equals(MarketSurvey.SurveyTransH.SurveySetNo))
									{										
										DialogClass.alertbox("SetNo is null",true,ActivitySurveyByCust.this);
									}
									else
									{
										// Customer.CustNo is replaced with the tapped row's
										// customer and reloaded before the editor opens.
										Customer.CustNo = CustNoOnView;
										Customer.GetCustomer(ActivitySurveyByCust.this, Customer.CustNo);
												
										DisplaySetting.BackMenu(ActivitySurveyByCust.this);
										Intent myIntent = new Intent(ActivitySurveyByCust.this,
											ActivitySurveyEdit.class);
										startActivityForResult(myIntent, 0);
										finish();
									}
								}
							}						
					}
					catch(Exception e)
					{
						// Any exception in the edit path is shown in a dialog and logged instead
						// of ending the activity.
						Function.Msg(ActivitySurveyByCust.this, "ERROR", "ERROR IN CODE(Edit)(ActivityOrder): "+e.toString());
						Log.e("ERROR", "ERROR IN CODE(ActivitySurveylist): "+e.toString());
						e.printStackTrace();
					}				
			}
		});
	
	/**********************Cancel****************************/
	Button Cancel = (Button) findViewById(R.id.button2);
	Cancel.setOnClickListener(
		new View.OnClickListener() {
				public void onClick(View v) {
					
					// Applies the same checks as Edit. Because displayConfirm writes status C, a
					// cancelled survey is refused here the next time.
					if("".equals(SurveyNoOnView))
						{
							//Show Error Message
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),ActivitySurveyByCust.this);
						}
					else if("".equals(CustNoOnView))
					{
						//Show Error Message	
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData),ActivitySurveyByCust.this);
					}
					else
					{	
						//Check Survey not allow Cancel
						MarketSurvey.SurveyTransH.SurveyNo = SurveyNoOnView;
						MarketSurvey.GetSurveyTranH(ActivitySurveyByCust.this, MarketSurvey.SurveyTransH.SurveyNo);
						
						if("C".equals(MarketSurvey.SurveyTransH.SurveyStatus))
						{
							//Show Error Message
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveyByCust.this);
						}
						else if("P".equals(MarketSurvey.SurveyTransH.SurveyStatus) && ("1".equals(MarketSurvey.SurveyTransH.SyncStatus) || "2".equals(MarketSurvey.SurveyTransH.SyncStatus)))
						{
							//Show Error Message
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption),ActivitySurveyByCust.this);
						}
						else			
						{	
							//Confirm Cancel
							displayConfirm(ActivitySurveyByCust.this,getString(R.string.Message),getString(R.string.Cancel)+" "+MarketSurvey.SurveyTransH.SurveyNo+"?",getString(R.string.Yes),getString(R.string.No));						
						}
					}
				}
		});
}

/**
 * Walks every row of cSurveyHeader, turns status and sync codes into labels, appends one map per
 * row to mylist, then installs a new adapter. Callers clear mylist beforehand, since rows are only
 * appended.
 */
private static void DisplaySurvey(Context context)
{
	((Activity) context).startManagingCursor(cSurveyHeader);

	int sync = cSurveyHeader.getColumnIndexOrThrow("SyncStatus");
    int status = cSurveyHeader.getColumnIndexOrThrow("SurveyStatus");
    int number = cSurveyHeader.getColumnIndexOrThrow("SurveyNo");
    int custname = cSurveyHeader.getColumnIndexOrThrow("CustName");
    int date = cSurveyHeader.getColumnIndexOrThrow("SurveyDate");
    cSurveyHeader.getColumnIndexOrThrow("SurveyStatus");

    if(cSurveyHeader.moveToFirst())
    {
    	do 
    	{	    			
			    	String idisplaystatus = cSurveyHeader.getString(status);
			    		
			    			// P, F and R all show the Finish label, N shows Normal and C shows
			    			// Cancel; any other code is shown as stored.
			    			if(idisplaystatus.equals("P"))	{idisplaystatus = "" + context.getString(R.string.Finish);}
					    	else if(idisplaystatus.equals("N")) {idisplaystatus = "" + context.getString(R.string.Normal);}
					    	else if(idisplaystatus.equals("C")) {idisplaystatus = "" + context.getString(R.string.Cancel);}
					    	else if(idisplaystatus.equals("F")) {idisplaystatus = "" + context.getString(R.string.Finish);}
					    	else if(idisplaystatus.equals("R")) {idisplaystatus = "" + context.getString(R.string.Finish);}
			    		
			    		
			    			String idisplaysync = cSurveyHeader.getString(sync);
			    			
			    			// Null, the text "null", empty or "0" show a dash; any other sync
			    			// value shows the YesSync label.
			    			if(idisplaysync == null || idisplaysync.equals("null") || idisplaysync.equals("") || idisplaysync.equals("0"))
			    			{
			    				idisplaysync = "-";
			    			}
			    			else
			    			{
			    				idisplaysync = "" + context.getString(R.string.YesSync);
			    			}
			    			
				    HashMap<String, String> map = new HashMap<String, String>();
	                map.put("sync", idisplaysync);
	                map.put("status", idisplaystatus);
	                // The row keys carry the survey number in train, the customer name in from and
	                // the survey date in to; pay is always empty.
	                map.put("train", cSurveyHeader.getString(number));
	                map.put("from", cSurveyHeader.getString(custname));
	                map.put("to", cSurveyHeader.getString(date));
	                map.put("pay", "");
	                mylist.add(map);			                    
		}while (cSurveyHeader.moveToNext());            	
	} 
    else
    {                       
    resultsView.setText("DB EMPTY!!");
    }
     
	// A new adapter is built over the refilled list instead of notifying the existing one.
	mSchedule = new SimpleAdapter(context, 
			mylist, R.layout.csurveylist, 
			new String[] {"sync","status","train", "from", "to","pay"}, 
			new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });		
	list.setTextFilterEnabled(true);
	list.invalidateViews();
	list.setAdapter(mSchedule);
}

/**
 * Fills the same row keys from order columns (OrderStatus, OrderNo, NetTotal) and uses the
 * corderlist layout. The net total goes into "to" with two decimals, and status and sync are shown
 * as stored.
 */
private static void DisplayOrder(Context context) {
	((Activity) context).startManagingCursor(cSurveyHeader);

	int sync = cSurveyHeader.getColumnIndexOrThrow("SyncStatus");
    int status = cSurveyHeader.getColumnIndexOrThrow("OrderStatus");
    int number = cSurveyHeader.getColumnIndexOrThrow("OrderNo");
    int custname = cSurveyHeader.getColumnIndexOrThrow("CustName");
    int net = cSurveyHeader.getColumnIndexOrThrow("NetTotal");
    cSurveyHeader.getColumnIndexOrThrow("Completely");

    if(cSurveyHeader.moveToFirst())
    {
    	do 
    	{
    				//Display Number Format
    				String NetTotal = NumberFormat.formatShow(cSurveyHeader.getDouble(net),2);
    			
				    HashMap<String, String> map = new HashMap<String, String>();
	                map.put("sync", cSurveyHeader.getString(sync));
	                map.put("status", cSurveyHeader.getString(status));
	                map.put("train", cSurveyHeader.getString(number)); //Order No
	                map.put("from", cSurveyHeader.getString(custname));
	                map.put("to", NetTotal);
	                map.put("pay", "");
	                mylist.add(map);                    
		}while (cSurveyHeader.moveToNext());           	
	} 
    else
    {                       
    resultsView.setText("DB EMPTY!!");
    }
     
	mSchedule = new SimpleAdapter(context, 
			mylist, R.layout.corderlist, 
			new String[] {"sync","status","train", "from", "to","pay"}, 
			new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });		
	list.setTextFilterEnabled(true);
	list.invalidateViews();
	list.setAdapter(mSchedule);
}
 
 /**
  * Empties the shared rows and redraws the list. It is static so displayConfirm's dialog handler
  * can call it.
  */
 private static void deleteCheckedItems(){         
     mylist.clear();
     list.invalidateViews();
 	}
 
/* Broadcast */
private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
// Runs on each battery change. It writes the Survey header, the battery level with the current
// date, and one GPS, internet and Bluetooth icon state each.
@Override
	public void onReceive(Context arg0, Intent intent) {
	    // The level extra defaults to 0 when absent; a level of 80 shows "80% " followed by
	    // RBS.CurrentDate.
	    int level = intent.getIntExtra("level", 0);
	    TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);		
	    txtHeader.setText(getString(R.string.Survey));
		TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText( Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			
			 // Each RBS check returns a string, and only the exact text "true" selects the enabled
			 // icon.
			 if(RBS.checkGPS(ActivitySurveyByCust.this).equals("true")){ iGps.setBackgroundResource(R.drawable.gps); }
			   else { iGps.setBackgroundResource(R.drawable.gps_disable); }			   
			 if(RBS.checkInternet(ActivitySurveyByCust.this).equals("true")){ iWifi.setBackgroundResource(R.drawable.wifi); }
			   else { iWifi.setBackgroundResource(R.drawable.wifi_disable); }
			 if(RBS.checkBluetooth(ActivitySurveyByCust.this).equals("true")){ ibluetooth.setBackgroundResource(R.drawable.bluetooth); }
			   else { ibluetooth.setBackgroundResource(R.drawable.wifi_disable); }			 
	}
};

@Override
public void onAttachedToWindow() {
	Log.d("BB", "onAttachedToWindow");
	// The keyguard lock is taken when the window attaches and re-enabled on detach, so it stays
	// disabled only while this window is attached.
	KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
	lock = keyguardManager.newKeyguardLock("keyguard");

	lock.disableKeyguard();
	super.onAttachedToWindow();
}

/**
 * Null until onAttachedToWindow runs, which is why onDetachedFromWindow checks it.
 */
KeyguardManager.KeyguardLock lock;

@Override
public void onDetachedFromWindow() {
	if (lock != null) {
		lock.reenableKeyguard();
	}
	super.onDetachedFromWindow();
}

/* Disable Menu Key*/
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back, Menu and Home return true after a toast, so their default handling such as back
	// navigation does not run; other keys go to the superclass.
	boolean result = true;

    if (keyCode == KeyEvent.KEYCODE_BACK) {
        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
    }
    else if (keyCode == KeyEvent.KEYCODE_MENU) {
        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
    }
    else if (keyCode == KeyEvent.KEYCODE_HOME) {
        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
    } else {
        result = super.onKeyDown(keyCode, event);
    }
    return result;
    
}

/*radiobuttion click*/
OnClickListener myOptionOnClickListener = new OnClickListener ()
{
 // Attached to both radio buttons in onCreate; the body does nothing.
 @Override
 public void onClick(View v)
 {
 }
};

/* Show Alert Box*/
public static void displayConfirm(final Context context,String header,String msg,final String iyes, final String ino) {
	// Builds a dialog that cannot be dismissed by back or an outside tap. Yes marks the survey
	// number held in MarketSurvey.SurveyTransH as C, clears the rows, re-queries for iSurveyDate
	// and the current customer, and redraws. No only closes the dialog.
	try{
	 AlertDialog.Builder confirm = new AlertDialog.Builder(context);
		confirm.setTitle(header);
	 	confirm.setMessage(msg); 
		confirm.setCancelable(false);
		confirm.setPositiveButton(iyes, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {	
			try
			{		
				DBAdapter.UpdateSurveyStatus(context, MarketSurvey.SurveyTransH.SurveyNo, "C");
				
				deleteCheckedItems();
				
				// The same date is re-queried after the update, so the cancelled survey reappears
				// with the Cancel label that DisplaySurvey maps from C.
				cSurveyHeader  = DBAdapter.getSurveyHeaderByCust(ActivitySurveyByCust.iSurveyDate, Customer.CustNo);
				if(cSurveyHeader.getCount()>0)
				{
					cSurveyHeader.moveToFirst();
					DisplaySurvey(context);						 		    
				}
			}
			catch(Exception e)
			{
				Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivitySurveylist): "+e.toString());
				Log.e("ERROR", "displayConfirm(YES)(ActivitySurveylist): "+e.toString());
				e.printStackTrace();
			}
			 	}
 		});
		confirm.setNegativeButton(ino, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		}
 		}); 
		 AlertDialog alert = confirm.create();
		 alert.show();
	}
	catch(Exception e)
	{
		// Failures while building or showing the dialog are reported in a message box and logged.
		Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
		Log.e("ERROR", "displayConfirm(ActivityOrder): "+e.toString());
		e.printStackTrace();
	}
	 }

protected void onDestroy(){
	Runtime.getRuntime().gc();
	System.gc();
	// Undoes the registration from onCreate; unregistering a receiver that is not registered
	// throws IllegalArgumentException.
	this.unregisterReceiver(this.mBatInfoReceiver);
	super.onDestroy();
}

}
