/*
 * Shows a bottle report for a chosen date range, read through DBAdapter and listed with a running
 * total of TotalAmount. onCreate opens the database and loads the rows for RBS.CurrentDate, which
 * is both the from and to date at the start. Two date buttons share one DatePickerDialog, and the
 * iPickdate field, set before the dialog opens, tells updateDisplay which bound to change before
 * it clears the list and runs the query again. A battery-change receiver, registered in onCreate
 * and unregistered in onDestroy, refreshes the header text and the status icons, while the
 * keyguard is disabled for as long as the window is attached.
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

public class ActivityReportBottle extends Activity{
	
	SQLiteDatabase Db; 
	    Cursor cReportSales;
	    String MY_DATABASE_NAME = "smartvandb_test_android.db";
	    String MY_DATABASE_TABLE1 = "Province";
	    
	    private String iProvCode = "";
	    private String iAmphurCode = "" ;
	    private String iCustNo = "";
	    private String CustNoOnView = "";
	    
	    private ImageView iGps;
		private ImageView iWifi;
		private ImageView ibluetooth;
		/**
		 * Holds "FromDate" or "ToDate", set by whichever date button was tapped; updateDisplay and
		 * displayToast treat any value other than "FromDate" as the to-date.
		 */
		private String iPickdate;
		/**
		 * Query bounds; they start as RBS.CurrentDate and become zero-padded year/month/day
		 * strings once a date is picked.
		 */
		private String iFromDate = "";
		private String iToDate = "";
		

		private TextView iNetTotal;
		/**
		 * Sum of TotalAmount over the loaded rows, reset to zero before each reload and again
		 * inside DisplayItem.
		 */
		private double iSumNetTotal = 0 ;
		

		private Button pPickDate2;

				    
	    String ItemCodeOnView = "";
	    String iClassCode = "";
	    String iCategoryCode = ""; 
	    
	    ArrayAdapter<String> adapterForSpinner;
	    ArrayAdapter<String> adapterForSpinner2;
	    ArrayAdapter<String> adapterForSpinner3;
	    
	    private Button pPickDate;
	    /**
	     * The last picked date, which is also the picker's starting date; pMonth is zero-based as
	     * in Calendar, so January is 0.
	     */
	    private int pYear;
	    private int pMonth;
	    private int pDay;
	    
	    TextView byProvince;
	    		
	    Cursor cItem; 
	    /**
	     * Static so that the static disablebtn and enablebtn can reach it.
	     */
	    private static Button Back;
	    private Boolean Result ;
	    
	    static final int DATE_DIALOG_ID = 0;
	    EditText selection;
	    
	    TextView resultsView;
	    ListView list;
	    
	    String sqlString2;
	    /**
	     * Backing rows for the list; each map uses the keys isync, idate, istatus, train and from,
	     * which bind to the cells of creportbottle.
	     */
	    ArrayList<HashMap<String, String>> mylist;
	    SimpleAdapter mSchedule;
	    public static String iItemCodeSearch ="";
	    String ItemCodeOnViewSearch = "";
	    
	    /**
	     * Built with this activity as its context at field initialisation; openDataBase in
	     * onCreate must run before any SelectBottleReport call.
	     */
	    final DBAdapter db = new DBAdapter(this);
	    final Customer Cust = new Customer();
	    final Order OrderObj = new Order();
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature must come before setContentView; only when it reports the
	        // custom title as available are the title-bar icons looked up, otherwise iWifi, iGps
	        // and ibluetooth stay null.
	        Boolean ct = this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        RBS.changeLang(RBS.Language,this);
	    	RBS.CheckPixelCreen(this);  
	        setContentView(R.layout.reportbottle);
	        
	        if(ct){
	        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
	        	iWifi = (ImageView) findViewById(R.id.wifi);
	        	iGps = (ImageView) findViewById(R.id.gps);
	        	ibluetooth = (ImageView) findViewById(R.id.bluetooth);
	        }
		 // Battery-changed is a sticky broadcast, so the receiver runs soon after registration
		 // with the current level.
		 this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	     
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    setTitleColor(Color.WHITE);
		    setTitle("Bottle Report ");
		    db.openDataBase();
		    
	        Back = (Button) findViewById(R.id.button1);
		    list = (ListView) findViewById(R.id.SCHEDULE);
		    
		    mylist = new ArrayList<HashMap<String, String>>();
		    mSchedule = new SimpleAdapter(this, mylist, R.layout.creportbottle,
		    		new String[] {"isync", "idate","istatus","train","from" }, 
		    		new int[] { R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL,R.id.TRAIN_CELL,R.id.FROM_CELL});
		    
		    // Set Date
		    pPickDate =(Button)findViewById(R.id.pickDate);
		    pPickDate2 =(Button)findViewById(R.id.pickDate2);
		    
		    iNetTotal = (TextView)findViewById(R.id.reportsales_txtNetTotal);

		    
		    iFromDate = RBS.CurrentDate;
		    iToDate = RBS.CurrentDate;

		    pPickDate.setText(RBS.CurrentDate);
		    pPickDate2.setText(RBS.CurrentDate);
		    
		  //---Display DataBase---//
		    cItem = db.SelectBottleReport(iFromDate,iToDate);
		    
		    // When no rows match, DisplayItem is skipped and the total label keeps the text from
		    // the layout.
		    if (cItem.getCount() > 0){
				DisplayItem();
				iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
		    }

		    pPickDate.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	// Records which bound the shared dialog will edit before showing it.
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

		    /* get the current date */
		    final Calendar c = Calendar.getInstance();
		    // The picker's first date is today's date from the device calendar; this runs before
		    // any click can open the dialog.
		    pYear = c.get(Calendar.YEAR);
		    pMonth = c.get(Calendar.MONTH);
		    pDay = c.get(Calendar.DAY_OF_MONTH);
		    
		    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					// Collects every row's DocNo by walking cItem from its first row, then picks
					// the entry at the clicked row id; SimpleAdapter uses the position as the id,
					// so id 2 gives the third DocNo.
					String[] results3 = new String[cItem.getCount()];
					cItem.moveToFirst();
					for(int i=0;i<cItem.getCount();i++){
						String temp3 = cItem.getString(cItem.getColumnIndex("DocNo"));
						cItem.move(1);
						results3[i] = new String(temp3);
					}
					ItemCodeOnView = results3[(int)id];
					
					Log.e("Debug DocNo", ""+ ItemCodeOnView);
					 
					   try {
						   // Highlights the tapped row with the list selector drawable.
						   list.requestFocusFromTouch();
						   list.setSelector( R.drawable.list_selector);
						   list.setSelection(position);
						   list.requestFocus();
						   mSchedule.notifyDataSetChanged();
						  	} catch ( Exception e1 ) {
	      	                   System.out.println( "Nay, cannot get the selected index(ActOrderAddItem)" + e1.toString() );
	      	               }
				}	
		    });
		     
		    Back.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
						
						// Disabled first so that further taps cannot start another ActivityReport
						// while this activity is finishing.
						ActivityReportBottle.Back.setEnabled(false);
						DisplaySetting.BackMenu(ActivityReportBottle.this);
				   
						Intent myIntent = new Intent(ActivityReportBottle.this, ActivityReport.class);
						startActivityForResult(myIntent, 0);
						// Finishing after the start keeps this report off the back stack.
						ActivityReportBottle.this.finish();
		      }
		    });
    
	    }
	    
	    private DatePickerDialog.OnDateSetListener pDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {

	            // monthOfYear is zero-based; the picked values are stored, updateDisplay reformats
	            // them and reloads, then displayToast shows the new bound.
	            public void onDateSet(DatePicker view, int year, 
	                                  int monthOfYear, int dayOfMonth) {
	                pYear = year;
	                pMonth = monthOfYear;
	                pDay = dayOfMonth;
	                updateDisplay();
	            	displayToast();
	            }
	    };

	    @Override
	    protected Dialog onCreateDialog(int id) {
	        // Only DATE_DIALOG_ID yields a dialog; any other id returns null.
	        switch (id) {
	        case DATE_DIALOG_ID:
	            return new DatePickerDialog(this,
	                        pDateSetListener,
	                        pYear, pMonth, pDay);
	        }
	        return null;
	    }
	    
	    /* updates the picked date on its button and reloads the report */
	    private void updateDisplay() {
	    	
	    	if(iPickdate.equals("FromDate")){
	        // The button text is not zero-padded and ends in a space, e.g. month index 2 and day 5
	        // give Y/3/5, while the query string below is padded.
	        pPickDate.setText(new StringBuilder()
	        .append(pYear).append("/").append(pMonth + 1).append("/")
	        .append(pDay).append(" "));
	        
	        // Zero-pads the one-based month: pMonth 2 gives "03", and pMonth 10 gives "11".
	        String mMonthStr;
	        if(pMonth+1 > 9 ){
	        	mMonthStr = String.valueOf(pMonth+1);
	        }else{
	        	mMonthStr = "0"+Integer.toString(pMonth+1);
	        }
	        String mDayStr;
	        if(pDay > 9){
	        	mDayStr = String.valueOf(pDay);
	        }else{
	        	mDayStr = "0" + pDay;
	        }
	        // The year digits contain no format specifier, so String.format returns them
	        // unchanged; the result has the form Y/03/05.
	        String idate = String.format(Integer.toString(pYear)); 
	        idate +="/";
	        idate +=mMonthStr;
	        idate +="/";
	        idate +=mDayStr;
	        
	        iFromDate = idate;
	        
	    	}else{
		        // To-date branch; it builds the same padded form and stores it in iToDate.
		        pPickDate2.setText(new StringBuilder()
			        .append(pYear).append("/").append(pMonth + 1).append("/")
			        .append(pDay).append(" "));
			        
		        String mMonthStr;
		        if(pMonth+1 > 9 ){
		        	mMonthStr = String.valueOf(pMonth+1);
		        }else{
		        	mMonthStr = "0"+Integer.toString(pMonth+1);
		        }
		        String mDayStr;
		        if(pDay > 9){
		        	mDayStr = String.valueOf(pDay);
		        }else{
		        	mDayStr = "0" + pDay;
		        }
		        String idate = String.format(Integer.toString(pYear)); 
		        idate +="/";
		        idate +=mMonthStr;
		        idate +="/";
		        idate +=mDayStr;
		        
		        iToDate = idate;
	    	}
	    	
		    System.out.println("iFromDate : "+iFromDate);
		    System.out.println("iToDate : "+iToDate);
		    
		    //---Display DataBase---//
		    
		    deleteCheckedItems();
		    // mylist is cleared and the sum zeroed first, so the new query's rows and total are
		    // not added to the old ones.
		    iSumNetTotal = 0 ;
		    cItem = db.SelectBottleReport(iFromDate,iToDate);

		    // Both branches set the label, so an empty result shows the zero total formatted to
		    // two decimal places.
		    if (cItem.getCount() > 0){
		    	DisplayItem();
		    	iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
		    }else{
		    	iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
		    }
		          
        
	    }
	    
	    /* Display a toast with the date selected */
	    private void displayToast() {
	    	if(iPickdate.equals("FromDate")){
		        Toast.makeText(this, new StringBuilder().append("Date choosen is ")
		        		.append(" "+iFromDate), Toast.LENGTH_SHORT).show();
	    	}else{
	    		Toast.makeText(this, new StringBuilder().append("Date choosen is ")
		        		.append(" "+iToDate), Toast.LENGTH_SHORT).show();
	    	}
	    }
	    
	    /**
	     * Keeps Back unusable while the list is being rebuilt.
	     */
	    private static void disablebtn(){
			Back.setEnabled(false);
		}
		
		private static void enablebtn(){
			Back.setEnabled(true);
		}
	    
	    /**
	     * Expects cItem to already hold a query result; it appends one map per row to mylist, adds
	     * each TotalAmount to iSumNetTotal and then binds a new adapter. Back and the list are
	     * disabled during the work and enabled again when rows were read; if an exception is
	     * thrown, only Back is enabled again and an alert shows the message.
	     */
	    private void DisplayItem(){
	        boolean iReady = false;
			
			disablebtn();
			list.setEnabled(false);
	        try {
	        	// Ties the cursor's lifecycle to this activity.
	        	startManagingCursor(cItem);
				// getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
				// which lands in the catch below.
				int iDate = cItem.getColumnIndexOrThrow("DisplayDate");
				int iStatus = cItem.getColumnIndexOrThrow("DocStatus");
				int iOrderNo = cItem.getColumnIndexOrThrow("DocNo");

	        	// This local is a column index that hides the TextView field of the same name, so
	        	// the println below prints the index, not an amount.
	        	int iNetTotal = cItem.getColumnIndexOrThrow("TotalAmount");
	        	
				if(cItem.getCount()>0){
				iSumNetTotal = 0 ;
				
				if (cItem.moveToFirst()) {
				   do {
						   System.out.println( "Net : "+iNetTotal);
						   // Accumulates the raw amounts, e.g. rows of 10.5 and 4.25 give 14.75.
						   iSumNetTotal += cItem.getDouble(iNetTotal);
						   String NetTotalResult = NumberFormat.formatShow(cItem.getDouble(iNetTotal),2);
					       HashMap<String, String> map = new HashMap<String, String>();
					       map.put("isync", "-");
					       map.put("idate",cItem.getString(iDate));
					       map.put("istatus",cItem.getString(iStatus));
					       map.put("train",cItem.getString(iOrderNo));
					       map.put("from",NetTotalResult);
					       mylist.add(map); 
					    iReady = true; 
						} while (cItem.moveToNext());
					
					} else {
							resultsView.setText("DB EMPTY!!");
							iReady = true; 
					}
				// A fresh adapter over the same mylist is set on every load.
				mSchedule = new SimpleAdapter(this, mylist, R.layout.creportbottle,
				    		new String[] {"isync", "idate","istatus","train","from" }, 
				    		new int[] { R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL,R.id.TRAIN_CELL, R.id.FROM_CELL});
					list.setTextFilterEnabled(true);
					list.invalidateViews();
					list.setAdapter(mSchedule);
				}
	        if (iReady) {	
	        	enablebtn();
			    list.setEnabled(true); 
	        } 
	        	
	    } catch (Exception ex1) {
	    	enablebtn();
			 DialogClass.alertbox("DisplayItem(ActReportSales)", ex1.getMessage(),this);
	    } 
	}
	    
	    private void deleteCheckedItems()
	    {
	        // Only the backing list is cleared; the next DisplayItem call sets a new adapter.
	        mylist.clear();
	        list.invalidateViews();
	    }
	    
	    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The level extra falls back to 0 when it is missing.
				int lvl = intent.getIntExtra("level", 0); // 0 - 100
				// update text
				TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
				txtHeader.setText(getString(R.string.BottleReport));
				
				TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
				txtDetail.setText(Integer.toString(lvl) + "%"+ " " + RBS.CurrentDate + " ");
				
				// The RBS checks return strings, so each result is compared with "true".
				if (RBS.checkGPS(ActivityReportBottle.this).equals("true")) {
					iGps.setBackgroundResource(R.drawable.gps);
				} else {
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}

				if (RBS.checkInternet(ActivityReportBottle.this).equals("true")) {
					iWifi.setBackgroundResource(R.drawable.wifi);
				} else {
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}
				
				if (RBS.checkBluetooth(ActivityReportBottle.this).equals("true")) {
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);	
				} else {
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}	
					
			}
	    };
		@Override
		public void onAttachedToWindow() {
			Log.d("BB", "onAttachedToWindow");
			KeyguardManager mKgm = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			// The lock is disabled here and kept in mLock so that onDetachedFromWindow can enable
			// it again.
			mLock = mKgm.newKeyguardLock("keyguard");
			mLock.disableKeyguard();
			super.onAttachedToWindow();
		}

		KeyguardManager.KeyguardLock mLock;

		@Override
		public void onDetachedFromWindow() {
			// mLock is null if the window was never attached.
			if (mLock != null) {
				mLock.reenableKeyguard();
			}
			super.onDetachedFromWindow();
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean result = true;
			// Back, Menu and Home only show a toast and return true, marking the key as handled,
			// so the Back key does not run the default finish; the on-screen Back button is the
			// way out.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

			}else if (keyCode == KeyEvent.KEYCODE_MENU) {
				Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

			} else {
				result = super.onKeyDown(keyCode, event);
			}
			return result;
		}
		
		@Override
		protected void onDestroy() {
			Runtime.getRuntime().gc();
			System.gc();
			// Pairs with the registration in onCreate; the receiver must be removed before the
			// activity is destroyed.
			this.unregisterReceiver(this.mBatInfoReceiver);
			super.onDestroy();
		}  
	    
}
