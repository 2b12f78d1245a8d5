/*
 * Shows a sales-by-shop-type report for a date range chosen with two date buttons, as a list with
 * one row per shop type and a grand net total below it. onCreate queries the range with both ends
 * set to RBS.CurrentDate, and each date picked in the dialog runs updateDisplay, which rebuilds
 * the range, clears the rows and queries again. DisplayItem turns the cursor into row maps and
 * sums the net total as it goes. A sticky battery broadcast keeps the title bar's battery level,
 * date and GPS, internet and Bluetooth icons current until onDestroy unregisters it. The hardware
 * Back key is consumed, so the on-screen Back button is the way out to ActivityReport.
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

public class ActivityReportShopType extends Activity {

		SQLiteDatabase Db;
		String MY_DATABASE_NAME = "smartvandb_test_android.db";
		String MY_DATABASE_TABLE1 = "Province";
		 TextView resultsView; 
		 TextView byProvince;
		 
		 /**
		  * The status icons are looked up only when the custom title is supported, and the battery
		  * receiver sets their backgrounds.
		  */
		 private ImageView iWifi,iGps,ibluetooth;
		 private Button pPickDate,pPickDate2;
		 private int pYear;
		 private int pMonth;
		 private int pDay;
		 /**
		  * Holds "FromDate" or "ToDate", set by whichever date button was tapped, so the shared
		  * date dialog knows which end of the range it is changing.
		  */
		 private String put;
		 private TextView iNetTotal;
		 private String iProvCode="";
		 private String iAmphurCode="";
		 private String iCustNo="";
		 private String CustNoOnView="";
		 private String iPickdate;
		 /**
		  * Range ends in zero-padded year/month/day form, passed straight to db.getReportShopType;
		  * both start as RBS.CurrentDate.
		  */
		 private String iFromDate="";
		 private String iToDate="";
		 /**
		  * Running sum of TotalNetTotal over every row DisplayItem has read, shown in iNetTotal;
		  * it is reset before each new query.
		  */
		 private double iSumNetTotal=0;
		 
		 EditText selection;
		 	 
		 String ItemCodeOnView="";
		 String iClassCode="";
		 String iCategoryCode="";
		 String sqlString2;
		 String ItemCodeOnViewSearch="";
		 
		public static String iItemCodeSearch="";
		
		 ArrayAdapter<String> adapterForSpinner;
		 ArrayAdapter<String> adapterForSpinner2;
		 ArrayAdapter<String> adapterForSpinner3;
		
		private Boolean Result;
		
		Cursor cItem;
		Cursor cReportSales;
		SimpleAdapter mSchedule;
		
		/**
		 * Backs the list adapter: each map is one shop-type row keyed by the names bound to the
		 * row layout's cells.
		 */
		ArrayList<HashMap<String, String>> mylist;
		ListView list;
		
		final DBAdapter db = new DBAdapter(this);
		final Customer Cust = new Customer();
		final Order OrderObj = new Order();
		/**
		 * Static so the static disablebtn and enablebtn helpers can reach it.
		 */
		private static Button Back;
		
		static final int DATE_DIALOG_ID = 0;
		
		private BroadcastReceiver mBatInfoReceiver=new BroadcastReceiver(){
			@Override
			 public void onReceive(Context context, Intent intent) {                         
			 // ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs as soon as the receiver
			 // is registered and then on each battery change.
			 int level = intent.getIntExtra("level", 0);
			 
			 TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
				txtHeader.setText(getString(R.string.ShopType));

			 TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
			 txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
			 
			 // Each check returns the string "true" or something else, which selects the enabled
			 // or disabled icon.
			 if(RBS.checkGPS(ActivityReportShopType.this).equals("true")){
						   iGps.setBackgroundResource(R.drawable.gps);
					}else{
						   iGps.setBackgroundResource(R.drawable.gps_disable);
					}
					
					if(RBS.checkInternet(ActivityReportShopType.this).equals("true")){
						 iWifi.setBackgroundResource(R.drawable.wifi);
					}else{
						iWifi.setBackgroundResource(R.drawable.wifi_disable);
					}
					
					if(RBS.checkBluetooth(ActivityReportShopType.this).equals("true")){
						 ibluetooth.setBackgroundResource(R.drawable.bluetooth);
					}else{
						ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
					}
			 }; 
			}; 

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must be requested before setContentView; the result decides whether the custom title
			// layout and its icons are set up.
			Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			RBS.changeLang(RBS.Language, ActivityReportShopType.this);
			
			setContentView(R.layout.reportshoptype);
			
			if(customTitleSupported){
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			
				iWifi = (ImageView)findViewById(R.id.wifi);
				iGps = (ImageView)findViewById(R.id.gps);
				ibluetooth = (ImageView)findViewById(R.id.bluetooth);
				}
				// Unregistered in onDestroy.
				registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
				
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

				setTitleColor(Color.WHITE);
   				setTitle(getString(R.string.SalesShopTypeReport));
  				
		        db.openDataBase();
				
				Back = (Button)findViewById(R.id.buttonBack);
				
				list = (ListView)findViewById(R.id.SCHEDULE);
				
				mylist = new ArrayList<HashMap<String, String>>();
				
				// This first adapter is not attached to the list; DisplayItem builds a new one and
				// sets it, so if the first query returns no rows the list has no adapter until a
				// later date change returns some.
				mSchedule = new SimpleAdapter(
					ActivityReportShopType.this,
					mylist, 
					R.layout.creportshoptype,
					new String[] {"idate", "train","train2","train3","train4","train5","from"}, 
					new int[] {R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.FROM_CELL });
				
				pPickDate = (Button)findViewById(R.id.pickDate);
				pPickDate2 = (Button)findViewById(R.id.pickDate2);
				 
				iNetTotal = (TextView)findViewById(R.id.reportsales_txtNetTotal);
				
				iFromDate = RBS.CurrentDate;
				iToDate = RBS.CurrentDate;
				
				pPickDate.setText(RBS.CurrentDate);
				pPickDate2.setText(RBS.CurrentDate);
				
			
				// First query covers only the current date at both ends.
				cItem = db.getReportShopType(iFromDate,iToDate);
				
				if(cItem.getCount()>0){
					DisplayItem();
					
					iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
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
		 // Seeds the date dialog with today; since showDialog creates the dialog once and reuses
		 // it, later openings keep the date last picked.
		 final Calendar c = Calendar.getInstance();
		 		 	  pYear = c.get(Calendar.YEAR);
		 		 	  pMonth = c.get(Calendar.MONTH);
		 		 	     pDay = c.get(Calendar.DAY_OF_MONTH);
		 		
		 		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    
		 		@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

           			 // Copies every ShopTypeCode in cursor order, so the clicked row's id, which
           			 // for a SimpleAdapter is its position, indexes the matching code.
           			 String[] results3 = new String[cItem.getCount()];
           			 
           			 cItem.moveToFirst();
           			
           			 for(int i = 0; i < cItem.getCount(); i++) {
           				
           				String temp3 = cItem.getString(cItem.getColumnIndex("ShopTypeCode"));
           				
           				cItem.move(1);
           				
           				results3[i] = new String(temp3);
           			 }
	
           			 ItemCodeOnView = results3[(int) id];
           			
           			 
           			 Log.e("Debug DisplayDate", ""+ItemCodeOnView);

           			// Re-applies the selector and selection to the tapped row so it stays
           			// highlighted; any failure is only printed.
           			try {
           				
           				list.requestFocusFromTouch();
           				list.setSelector(R.drawable.list_selector);
           				list.setSelection(position);
						list.requestFocus();
						mSchedule.notifyDataSetChanged();
		        		
					} catch (Exception e) {
							System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
							
					}
			}
		}); 
		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disables Back before leaving so a second tap cannot start ActivityReport twice.
				disablebtn();
				DisplaySetting.BackMenu(ActivityReportShopType.this);
				
				Intent myIntent = new Intent(ActivityReportShopType.this , ActivityReport.class);
	            startActivityForResult(myIntent,0);
	            finish();
				
			
			}
    		
    	});
	}	
	

		@Override
		protected Dialog onCreateDialog(int id) {
		    switch (id) {
		    case DATE_DIALOG_ID:
		        return new DatePickerDialog(this,
		            pDateSetListener,
		            pYear, pMonth, pDay);
		    }
		    return null;
		}

		private DatePickerDialog.OnDateSetListener pDateSetListener =
		        new DatePickerDialog.OnDateSetListener() {

		    public void onDateSet(DatePicker view, int year, int monthOfYear,
		            int dayOfMonth) {
		        // monthOfYear is zero-based, so updateDisplay adds one before formatting.
		        pYear = year;
		        pMonth = monthOfYear;
		        pDay = dayOfMonth;
		        updateDisplay();
		        displayToast();
		    }
		};

		/**
		 * Formats the picked date into the range end named by iPickdate, then clears the rows,
		 * resets the sum and runs the report again for the whole range.
		 */
		private void updateDisplay() {
		        
			if(iPickdate.equals("FromDate")){
				// The button caption shows month and day without padding and with a trailing
				// space, while the stored value is padded, so caption and query string can differ.
				pPickDate.setText(
					      new StringBuilder()
					              .append(pYear).append("/")
					              .append(pMonth + 1).append("/")
					              .append(pDay).append(" "));
						        
						    String mMonthStr;
							// Pads to two digits: month index 2 gives "03", index 10 gives "11";
							// days work the same way, 7 becoming "07" and 15 staying "15".
							if((pMonth+1)>9){ 
									mMonthStr = String.valueOf((pMonth+1));
							}else{
									mMonthStr = "0"+Integer.toString(pMonth+1);
							}
							
							String mDayStr;
							if(pDay>9){
								mDayStr = String.valueOf(pDay);
							}else{
								mDayStr = "0"+pDay;
							}
							
							
							String idate = String.format(Integer.toString(pYear));	       
							idate = idate+"/";
							idate = idate+mMonthStr;
							idate = idate+"/";
							idate = idate+mDayStr;
							
							iFromDate = idate;
				
			}else{
		
				pPickDate2.setText(
					      new StringBuilder()
					              .append(pYear).append("/")
					              .append(pMonth + 1).append("/")
					              .append(pDay).append(" "));
						        
						    String mMonthStr;
							if((pMonth+1)>9){ 
									mMonthStr = String.valueOf((pMonth+1));
							}else{
									mMonthStr = "0"+Integer.toString(pMonth+1);
							}
							
							String mDayStr;
							if(pDay>9){
								mDayStr = String.valueOf(pDay);
							}else{
								mDayStr = "0"+pDay;
							}
							
							
							String idate = String.format(Integer.toString(pYear));	       
							idate = idate+"/";
							idate = idate+mMonthStr;
							idate = idate+"/";
							idate = idate+mDayStr;
							
							iToDate = idate;
			}
			 
				System.out.println("iFromDate : "+ iFromDate);
				System.out.println("iToDate : "+ iToDate);
				
				// Must clear the old rows first, since DisplayItem only appends to mylist.
				deleteCheckedItems();
				
				iSumNetTotal = 0;
				
				cItem = db.getReportShopType(iFromDate,iToDate);
				
				// The total is shown in both branches, so an empty range shows zero after the
				// reset above.
				if(cItem.getCount()>0){
						DisplayItem();
						
						iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
				
				}else{
							
						iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
						
				}
				
		}

	

		/**
		 * Reports the range end just changed, read after updateDisplay has stored it.
		 */
		private void displayToast() {
			
			if(iPickdate.equals("FromDate")){
				Toast.makeText(this, new StringBuilder().append("Date choosen is ").append(" "+iFromDate),
						 Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, new StringBuilder().append("Date choosen is ").append(" "+iToDate),
						 Toast.LENGTH_SHORT).show();
			}
			
		}
	
		/**
		 * Reads every row of cItem into mylist, derives the two ratio columns and the net total
		 * text, adds each net total to iSumNetTotal, then binds mylist to the list through a new
		 * adapter.
		 */
		private void DisplayItem() {
			boolean iReady = false;
			
			disablebtn();
			
			// Back and the list stay disabled while rows are built and are re-enabled only once
			// iReady is set.
			list.setEnabled(false);
			 try{
				
				 // Hands the cursor to the activity lifecycle so it is deactivated and closed with
				 // the activity.
				 startManagingCursor( cItem );
				 
				 	int iShopTypeCode = 0;
		  		 	int iShopTypeName = 0;
		  		 	int iTotalCustomer = 0;
		  		 	int iTotalOrder = 0;
		  		 	int iPerShopType = 0;
		  		 	int iAvgOrder = 0;
		  		 	// Column index of TotalNetTotal; inside this method it hides the TextView
		  		 	// field of the same name.
		  		 	int iNetTotal = 0;
		  		 	
		  		 	// getColumnIndexOrThrow fails if the query lacks a column, which sends control
		  		 	// to the catch block and its alert.
		  		 	iShopTypeCode = cItem.getColumnIndexOrThrow("ShopTypeCode");
		  		 	iShopTypeName = cItem.getColumnIndexOrThrow("ShopTypeName");
		  		 	iTotalCustomer = cItem.getColumnIndexOrThrow("TotalCustomer");
		  		 	iTotalOrder = cItem.getColumnIndexOrThrow("TotalOrder");
		  		 	iPerShopType = cItem.getColumnIndexOrThrow("PerShopType");
		  		 	iAvgOrder = cItem.getColumnIndexOrThrow("AvgOrder");
		  		 	iNetTotal = cItem.getColumnIndexOrThrow("TotalNetTotal");
		  		 	 
				
					  if (cItem.getCount() > 0) {
							
							iSumNetTotal = 0;
							   
						   if (cItem.moveToFirst()) {
							   
				               do{
				          				String NetTotalResult;
				          				String PerShopResult;
				          				String OrderResult;
				          				
				          				System.out.println("Net : "+ cItem.getDouble(iNetTotal));
				          				System.out.println("TotalCustomer : "+ cItem.getDouble(iTotalCustomer));
				          				System.out.println("TotalOrder : "+ cItem.getDouble(iTotalOrder));
				          			 	
				          			 	iSumNetTotal = iSumNetTotal + cItem.getDouble(iNetTotal);  
				          			
				          			 	 NetTotalResult = NumberFormat.formatShow(cItem.getDouble(iNetTotal),2);
				          			 	
				          			 	 HashMap<String, String> map = new HashMap<String, String>();
				        	    		
				          			 	double order;
				          			 	double ShopType;
				          			 	 
				          			 	if(cItem.getDouble(iTotalCustomer)>0){
					          			 	 // Orders per customer: 12 orders over 4 customers
					          			 	 // gives 3.00; zero customers skips the division and
					          			 	 // shows "0.00".
					          			 	 ShopType = cItem.getDouble(iTotalOrder)/cItem.getDouble(iTotalCustomer);
					          			 	PerShopResult = NumberFormat.formatShow(ShopType,2);
				          			 	}else{
				          			 		PerShopResult = "0.00"; 
				          			 	}
				          			 	
				          			 	
				        	    		if(cItem.getDouble(iTotalOrder)>0){
				           			 		// Average order value: a net total of 600 over 12
				           			 		// orders gives 50.00; zero orders shows "0".
				           			 		order = cItem.getDouble(iNetTotal)/cItem.getDouble(iTotalOrder);
						          			 OrderResult = NumberFormat.formatShow(order,2);
				        	    		}else{
				        	    			OrderResult = "0";
				        	    		}
				        	    		
				        	    		// A net total of zero or less is shown as "0" rather than
				        	    		// formatted, though it was still added to the running sum
				        	    		// above.
				        	    		if(!(cItem.getDouble(iNetTotal)>0)){
				       	    					NetTotalResult = "0";
				        	    		}
				        	    		
				        	    		
				        	    		// Keys match the from-array of the adapter, so each value
				        	    		// lands in the cell with the same position in the
				        	    		// to-array.
				        	    		map.put("idate", cItem.getString(iShopTypeCode));
				        	    		map.put("train", cItem.getString(iShopTypeName));
				            			map.put("train2", cItem.getString(iTotalCustomer));
				            			map.put("train3", cItem.getString(iTotalOrder));
				            			map.put("train4", PerShopResult);
				            			map.put("train5", OrderResult);
				            			map.put("from", NetTotalResult);
				            		    mylist.add(map);
				    					 
				         			 } while (cItem.moveToNext());
				               
				               iReady = true;
				               
						   } else {
							   resultsView.setText("DB EMPTY!!");
							   iReady = true;
						   }
						   
						   /** 
							 * Define for bind data to template 
							 * */
						     mSchedule = new SimpleAdapter(
						     ActivityReportShopType.this,
						     mylist, 
						     R.layout.creportshoptype,
						     new String[] {"idate", "train","train2","train3","train4","train5","from"}, 
						     new int[] {R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.FROM_CELL});
						     
						   list.setTextFilterEnabled(true);
						   list.invalidateViews();
						   list.setAdapter(mSchedule);
					   }
			      
			   		   if(iReady){
							enablebtn();
							list.setEnabled(true);
			   		   }
			     
			 }catch (Exception ex){
				 // Re-enables Back and reports the message, but the list stays disabled.
				 enablebtn();
				 DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(), this);
			 }
					 
		}
		
		private static void disablebtn(){
			Back.setEnabled(false);
		}

		private static void enablebtn(){
			Back.setEnabled(true);
		}
		
		/**
		 * Empties the row data and redraws the list so stale rows vanish before the new query
		 * fills it.
		 */
		private void deleteCheckedItems() {  
			mylist.clear();
			list.invalidateViews(); 
		}
		
	
		public void onAttachedToWindow() {
			Log.d("BB", "onAttachedToWindow");
			// Suspends the lock screen while this window is attached; the lock is kept so
			// onDetachedFromWindow can restore it.
			KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
			lock = keyguardManager.newKeyguardLock("keyguard");
			lock.disableKeyguard();
			super.onAttachedToWindow();
			}

			KeyguardManager.KeyguardLock lock;

			@Override
			public void onDetachedFromWindow() {
				// The lock is null only if the window was never attached.
				if (lock != null) {
					lock.reenableKeyguard();
				}
				super.onDetachedFromWindow();
			}
		
		/**
		 * Back, Menu and Home are each answered with a toast and consumed, so none of them leaves
		 * the screen; other keys go to the default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_MENU){
				Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
				return true;
			}else if(keyCode == KeyEvent.KEYCODE_HOME){
				Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
				return true;
			}else {
				return super.onKeyDown(keyCode, event);
			}
		}
		
		@Override
		protected void onDestroy() {
	 	Runtime.getRuntime().gc();
		System.gc();
	 	// Matches the registerReceiver call in onCreate; leaving the receiver registered after
	 	// destroy would leak it.
	 	unregisterReceiver(mBatInfoReceiver);
	 	super.onDestroy();
	 	}

}
