/*
 * Lists the orders of one date, filtered by type (VS, OB or all), so the user can pick one to copy
 * and then opens ActivityOrderDetailCopyFrom with that order's number stored in
 * Order.OrderNoCopyFrom. onCreate fills a spinner with dates from db.getDateOrder(). A spinner
 * choice, a radio click or a confirmed cancel in displayConfirm each clear mylist, query
 * DBAdapter.getOrderHeader into the static cOrderHeader and call DisplayOrder to turn its rows
 * into list maps. A row tap reads cOrderHeader again to map the row to its OrderNo and CustNo. The
 * static helpers share static views and cursors, so onCreate must assign list, Back, Select and
 * the radio buttons before any of them run.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class ActivityOrderCopyFrom extends Activity {
	/**
	 * When it receives an intent, this receiver writes the header text and the intent's "level"
	 * extra with RBS.CurrentDate, and swaps the GPS, network and Bluetooth icons by the
	 * "true"/"false" strings the RBS checks return.
	 */
	private BroadcastReceiver mBatInfoReceiver;
	final DBAdapter db = new DBAdapter(this);
	/**
	 * Date chosen in the spinner; static so that displayConfirm can re-run the same query after a
	 * cancel.
	 */
	private static String iOrderDate = "";
	/**
	 * Order number of the tapped row; an empty string means no row is chosen, and Select refuses
	 * to continue.
	 */
	private String OrderNoOnView = "";
	private String CustNoOnView = "";
	/**
	 * Filter passed to DBAdapter.getOrderHeader: "VS", "OB" or "All", taken from whichever radio
	 * button is checked.
	 */
	static String iordertype = "";
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	final Sales sales = new Sales();
	private Boolean Result;
	private static Button Back;
	private static Button Select;
	ArrayAdapter<String> adapterForSpinner;
	private static String iCallDate = "";
	static RadioButton rdoVS,rdoOB,rdoAll;
	Cursor cDate;
	private ImageView iGps;
	private ImageView iWifi;
	private ImageView ibluetooth;
	
	static ListView list ;
    static Cursor cOrderHeader;
     
    static Cursor cCallCard;
    static TextView resultsView;
   
    static SimpleAdapter mSchedule;
    /**
     * Row maps behind the list; cleared by deleteCheckedItems and refilled by DisplayOrder, keyed
     * to the six view ids of R.layout.corderlist.
     */
    static ArrayList<HashMap<String, String>> mylist;
    
	static String chooseType = "";
	RadioGroup radioGroup;
	
    @Override
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check language
	    RBS.changeLang(RBS.Language,this);
        setContentView(R.layout.ordercopyfrom);
        
        mBatInfoReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context arg0, Intent intent) {
	            int level = intent.getIntExtra("level", 0);
	       		TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
	       		txtHeader.setText( getString(R.string.OrderList) );

	       		TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
	       		txtDetail.setText(Integer.toString(level)+"% "+ RBS.CurrentDate+" ");
	       		
	            if( RBS.checkGPS(ActivityOrderCopyFrom.this).equals("true") )
	            {
	            	iGps.setBackgroundResource(R.drawable.gps);
	            }
	            else
	            {
	            	iGps.setBackgroundResource(R.drawable.gps_disable);
	            }

	            if( RBS.checkInternet(ActivityOrderCopyFrom.this).equals("true") )
	            {
	            	iWifi.setBackgroundResource(R.drawable.wifi);
	            }
	            else
	            {
	            	iWifi.setBackgroundResource(R.drawable.wifi_disable);
	            }

	            if( RBS.checkBluetooth(ActivityOrderCopyFrom.this).equals("true") )
	            {
	            	ibluetooth.setBackgroundResource(R.drawable.bluetooth);
	            }
	            else
	            {
	            	ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
	            }
	        }
	    };		
			    
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle("Order List");

        Sales.GetSales(this,Sales.SalesNo);
	   
        //Radio Button
	   radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
	   rdoVS = (RadioButton)findViewById(R.id.radioButton1);
	   rdoOB = (RadioButton)findViewById(R.id.radioButton2);
	   rdoAll = (RadioButton)findViewById(R.id.radioButton3);
	     
	   rdoVS.setOnClickListener(myOptionOnClickListener);
	   rdoOB.setOnClickListener(myOptionOnClickListener);
	   rdoAll.setOnClickListener(myOptionOnClickListener);
	   
	   // With All checked at start, the first spinner selection queries with "All".
	   rdoAll.setChecked(true);
        

       
        Back = (Button) findViewById(R.id.buttonBack);
		Select = (Button) findViewById(R.id.buttonNext);
		OrderNoOnView = "";
		
		// The pattern gives year/month/day separated by slashes, and the result is stored in
		// RBS.CurrentDate for the receiver's detail text.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String now = dateTimeFormat.format(new Date());
		
	    RBS.CurrentDate = now;
	    
  		// The database must be open before getDateOrder below and before the listeners query order
  		// headers.
  		db.openDataBase();
		Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		
		 list   = (ListView) findViewById(R.id.SCHEDULE);
         mylist = new ArrayList<HashMap<String,String>>();
         mSchedule =	new SimpleAdapter(this, mylist, R.layout.corderlist,
         					new String[]{"sync","status","train","from","to","pay"}, 
         					new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay});		
                
		cDate = db.getDateOrder();
		cDate.moveToFirst();
		startManagingCursor(cDate);
		
		int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate");
		
		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterForSpinner);
		final String results []; 
		// Each date is copied into results in cursor order; the spinner is filled from the same
		// cursor in the same order, so results[i] holds the text of spinner item i.
		results = new String[cDate.getCount()];
		cDate.moveToFirst();
		 for(int iLoop=0; iLoop< cDate.getCount(); iLoop++)
		 {
			 String temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
			 // Reading comes before the move, so the first row is read at the position set by
			 // moveToFirst and the loop stops after getCount rows.
			 cDate.move(1);
			 results[iLoop]=new String(temp);
		 }
        if(cDate.getCount()>0){
        	if (cDate.moveToFirst()) {
				do{
					adapterForSpinner.add(cDate.getString(DateColumnIndex));
				}while (cDate.moveToNext());
			}else{
				resultsView.setText("DB EMPTY!!");
			}
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
			
				// For an ArrayAdapter the item id equals its position, so choosing the third date
				// gives id 2 and results[2].
				iOrderDate = results[(int)id];
				
				// The old rows are cleared first, so a date with no orders leaves the list empty
				// rather than showing the previous date's orders.
				deleteCheckedItems();
				// Only one radio button in the group can be checked, so exactly one of these three
				// assignments takes effect.
				if( rdoVS.isChecked() )
				{
					iordertype = "VS";
				}
				if( rdoOB.isChecked() )
				{
					iordertype = "OB";
				}
				if( rdoAll.isChecked() )
				{
					iordertype = "All";
				}
				
				cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);

				// With no rows the cursor is closed at once and DisplayOrder is not called.
				if(cOrderHeader.getCount()==0){
					cOrderHeader.close();
				}else{
					
					if (cOrderHeader.moveToFirst()) {
						DisplayOrder(ActivityOrderCopyFrom.this);
					}
				}
				
		    }
			
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});   
        
        AdapterView.OnItemClickListener listlistenerclick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				// Both arrays are rebuilt from cOrderHeader on every tap, in the same cursor order
				// DisplayOrder used to fill mylist, so row id i matches cursor row i; tapping the
				// second row gives id 1 and results[1].
				final String results []; 
				results = new String[cOrderHeader.getCount()];
				final String custNos []; 
				custNos = new String[cOrderHeader.getCount()];
				cOrderHeader.moveToFirst();
				for(int iLoop=0; iLoop< cOrderHeader.getCount(); iLoop++)
				{
					 String temp = cOrderHeader.getString(cOrderHeader.getColumnIndex("OrderNo"));
					 String cust = cOrderHeader.getString(cOrderHeader.getColumnIndex("CustNo"));
					 // This leaves the cursor past its last row; DisplayOrder calls moveToFirst
					 // before reading, so later fills are not affected.
					 cOrderHeader.move(1);
					 results[iLoop]=new String(temp);
					 custNos[iLoop]=new String(cust);
				}
				OrderNoOnView = results[(int)id];
				Log.e("Debug OrderNoOnView",""+OrderNoOnView);
				
				CustNoOnView = custNos[(int)id];
				Log.e("Debug CustNoOnView",""+CustNoOnView);
				try {
					// These calls only highlight the tapped row; any failure is printed and the
					// chosen order number above is kept.
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				}
				catch (Exception e) {
					System.out.println("Nay, cannot get the selected index(ActOrder)"+e.toString());
				} 
			}
		};
        
		list.setOnItemClickListener(listlistenerclick);
     
        Back.setOnClickListener(new View.OnClickListener() {            
            public void onClick(View v) {
            	// Both buttons are disabled first so a second tap cannot start a second activity
            	// before this one finishes.
            	disablebtn();
				//Next back to activity layout 
                DisplaySetting.BackMenu(ActivityOrderCopyFrom.this);
				Intent myIntent = new Intent(ActivityOrderCopyFrom.this, ActivityOrderAddItem.class);
				startActivityForResult(myIntent, 0);
				// finish removes this screen, so going back does not return to the order list.
				ActivityOrderCopyFrom.this.finish();	
				
			}
		});
        
		Select.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Buttons stay disabled when the next screen starts; they are re-enabled only on
				// the two validation failures, where this screen remains.
				disablebtn();
				try {
					// Both an order number and a customer number must come from a tapped row
					// before the copy can proceed.
					if("".equals(OrderNoOnView))
					{
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOrderData),ActivityOrderCopyFrom.this);
						enablebtn();
					}
					else if("".equals(CustNoOnView))
					{
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityOrderCopyFrom.this);
						enablebtn();
					}
					else
					{
							// The next activity reads the source order from this static field, so
							// it must be set before startActivityForResult.
							Order.OrderNoCopyFrom = OrderNoOnView;
							
							DisplaySetting.BackMenu(ActivityOrderCopyFrom.this);
							Intent myIntent = new Intent(ActivityOrderCopyFrom.this, ActivityOrderDetailCopyFrom.class);
							startActivityForResult(myIntent, 0);
							ActivityOrderCopyFrom.this.finish();
					}
				} catch (Exception e) {
					Function.Msg(ActivityOrderCopyFrom.this, "ERROR", "ERROR IN CODE(Edit)(ActivityOrder): "+e.toString());
					Log.e("ERROR", "ERROR IN CODE(ActivityOrder): "+e.toString());
					e.printStackTrace();
				} 
			}	
			
		});
		
	}
	    
	/**
	 * Builds one map per cOrderHeader row and binds them to the list through a new SimpleAdapter.
	 * Buttons and list are disabled while filling and re-enabled at the end. The caller must
	 * already have positioned a non-empty cOrderHeader and cleared mylist, otherwise the new rows
	 * are appended to the old ones.
	 */
	private static void DisplayOrder(Context context) {
   	 	
		disablebtn();		
		list.setEnabled(false);
		
		((Activity) context).startManagingCursor(cOrderHeader);

	    // getColumnIndexOrThrow throws if a column is missing; the exception then propagates to
	    // the caller and the buttons stay disabled.
	    int cSyncStatus = cOrderHeader.getColumnIndexOrThrow("SyncStatus");
	    int cOrderStatus = cOrderHeader.getColumnIndexOrThrow("OrderStatus");
	    int cOrderNo = cOrderHeader.getColumnIndexOrThrow("OrderNo");
	    int cCustName = cOrderHeader.getColumnIndexOrThrow("CustName");
	    int cNetTotal = cOrderHeader.getColumnIndexOrThrow("NetTotal");
	    int cCompletely = cOrderHeader.getColumnIndexOrThrow("Completely");
	    
	    boolean iReady = Boolean.FALSE;
	    
           	if (cOrderHeader.moveToFirst()) {
	            do {  
	            	// The net total is passed to NumberFormat.formatShow with 2 and shown in the
	            	// "to" cell.
	            	String NetTotal = NumberFormat.formatShow(cOrderHeader.getDouble(cNetTotal),2);
	            				
	            	HashMap<String,String> map = new HashMap<String, String>();
	
	                map.put("sync", cOrderHeader.getString(cSyncStatus));
	                map.put("status", cOrderHeader.getString(cOrderStatus));
	    			map.put("train", cOrderHeader.getString(cOrderNo));
	    			map.put("from", cOrderHeader.getString(cCustName));
	    			map.put("to", NetTotal);
	    			// Only orders with status "P" show their Completely value in the pay cell; for
	    			// any other status, such as "A", the cell shows "0".
	    			if( cOrderHeader.getString(cOrderStatus).equals("P") )
	    			{
	    				map.put("pay", cOrderHeader.getString(cCompletely));
	    			}
	    			else
	    			{
	    				map.put("pay", "0");
	    			}
	    			
	                mylist.add(map);
	
	            } while (cOrderHeader.moveToNext());
	            
	            // Both branches set iReady, so the list and buttons are re-enabled once the fill
	            // completes.
	            iReady = true;
	        } else {
	        	resultsView.setText("DB EMPTY!!");
	        	
	        	iReady = true;
	        }	
			
        	// mSchedule is replaced by a new adapter over the same mylist and set on the list, and
        	// the row click handler calls notifyDataSetChanged on this new instance.
        	mSchedule =	new SimpleAdapter(context, mylist, R.layout.corderlist,
        					new String[]{"sync","status","train","from","to","pay"}, 
        					new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay});
	         
         list.setTextFilterEnabled(true);
         list.invalidateViews();
         list.setAdapter(mSchedule);	
         
         if(iReady)
         {
        	 enablebtn();
        	 list.setEnabled(true);
         }
         
	}
	
   /**
    * Empties the shared row list and redraws the list view; the adapter itself is left in place.
    */
   private static void deleteCheckedItems() {
		
	   mylist.clear();
	   list.invalidateViews();
   		
   }
   
	private static void disablebtn(){
		Back.setEnabled(false);
		Select.setEnabled(false);	
	}
	
	private static void enablebtn(){
		Back.setEnabled(true);
		Select.setEnabled(true);
	}
	
	/**
	 * Disables the keyguard while this window is attached; the lock is kept in a field so that
	 * onDetachedFromWindow can re-enable it.
	 */
	public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");
	        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	        lock = keyguardManager.newKeyguardLock("keyguard");
	        lock.disableKeyguard();
	        super.onAttachedToWindow();
	    }

	    KeyguardManager.KeyguardLock lock;

	    @Override
	    public void onDetachedFromWindow() {
	    	// The null check covers a detach without a preceding attach, when no lock was created.
	    	if (lock != null) {
	    		lock.reenableKeyguard();
	    	}
	    	super.onDetachedFromWindow();
	    }

	/**
	 * Back, Menu and Home only show a toast and return true, which consumes the key, so Back does
	 * not close this screen and the Back button on screen is the way out.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	public static void testconvert(String[] args) { }
	
	/**
	 * Shows a confirmation dialog that cannot be dismissed by tapping outside; the negative button
	 * only closes it. The positive button cancels the order held in Order.OrderNo through
	 * OrderLogic and then reloads the list for the current date and filter.
	 */
	public static void displayConfirm(final Context context, String title, String msg, String btnposname, String btnnegname)
	{	
		try
		{
        	AlertDialog.Builder dlg = new AlertDialog.Builder(context);
			dlg.setTitle(title);
			dlg.setMessage(msg);
			dlg.setCancelable(false);
			dlg.setPositiveButton(btnposname, new DialogInterface.OnClickListener(){ 
				public void onClick(DialogInterface dialog, int whichButton) {  
	              	 ((AlertDialog) dialog).getButton(whichButton).setEnabled(false);
		              	try {
		              		Log.e("Order.OrderType",""+Order.OrderType);
		              		Log.e("Customer.PayType",""+Customer.PayType);
		              		// With All checked, the type comes from Order.OrderType: a "VS" prefix
		              		// goes by pay type, where "CR" in any case uses Cancel_TempInv and
		              		// anything else Cancel_Order, and all other types use Cancel_PreOrder.
		              		if( rdoAll.isChecked() )
		              		{
		              			Log.e("rdoAll","start");
			              		if( Order.OrderType.startsWith("VS") )
		            			{
			              			Log.e("VS","VS");
			              			if( "CR".equals(Customer.PayType.toUpperCase()) )
			            			{
			            				Log.e("Cancel_TempInv","Cancel_TempInv");
			            				OrderLogic.Cancel_TempInv(context,Order.OrderNo,Order.OrderStatus);
			            			}
			            			else
			            			{
			            				Log.e("Cancel_Order","Cancel_Order");
			            				OrderLogic.Cancel_Order(context,Order.OrderNo,Order.OrderStatus);
			            			}
		            			}
		            			else
		            			{
		            				Log.e("OB","OB");
		            				Log.e("Cancel_PreOrder","Cancel_PreOrder");
			            			OrderLogic.Cancel_PreOrder(context,Order.OrderNo,Order.OrderStatus);
		            			}
		              		}
		              		else if( rdoVS.isChecked() )
		              		{
		              			Log.e("rdoVS","start");
			              		if( "CR".equals(Customer.PayType.toUpperCase()) )
		            			{
		            				Log.e("Cancel_TempInv","Cancel_TempInv");
		            				OrderLogic.Cancel_TempInv(context,Order.OrderNo,Order.OrderStatus);
		            			}
		            			else
		            			{
		            				Log.e("Cancel_Order","Cancel_Order");
		            				OrderLogic.Cancel_Order(context,Order.OrderNo,Order.OrderStatus);
		            			}
		              		}
		              		else
		              		{
		              			Log.e("rdoOB","start");
		            			Log.e("Cancel_PreOrder","Cancel_PreOrder");
		            			OrderLogic.Cancel_PreOrder(context,Order.OrderNo,Order.OrderStatus);
		              		}
		            		
		            		 // The reload repeats the spinner listener's steps, so the cancelled
		            		 // order drops out or shows its new status under the current filter.
		            		 deleteCheckedItems();
		 					 if( rdoVS.isChecked() )
		 					{
		 						iordertype = "VS";
		 					}
		 					if( rdoOB.isChecked() )
		 					{
		 						iordertype = "OB";
		 					}
		 					if( rdoAll.isChecked() )
		 					{
		 						iordertype = "All";
		 					}
		 					
		 					cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);
		            		 if(cOrderHeader.getCount()==0){
		            			 cOrderHeader.close();
		            		 }else{
								if (cOrderHeader.moveToFirst()) {
									DisplayOrder(context);
								}
							}
		    			} catch (Exception e) {
		    				Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivityOrder): "+e.toString());
		    				Log.e("ERROR", "displayConfirm(YES)(ActivityOrder): "+e.toString());
		    				e.printStackTrace();
		    			}      
					((AlertDialog) dialog).getButton(AlertDialog.BUTTON1).setEnabled(false);
				}
			});  
			dlg.setNegativeButton(btnnegname, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int whichButton) {  
				}
			});  
			AlertDialog alert = dlg.create();
			alert.show();		
		}
		catch (Exception e) 
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): "+e.toString());
			e.printStackTrace();
		}
	} 
	
	/**
	 * Each radio click re-runs the query for the current iOrderDate with the newly checked type,
	 * in the same clear, query, display order as the spinner listener.
	 */
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            	Log.e("BB","Debug Option 1 rdoVS.isChecked()"+rdoVS.isChecked());
            	Log.e("BB","Debug Option 2 rdoOB.isChecked()"+rdoOB.isChecked());
            	
            	deleteCheckedItems();
				if( rdoVS.isChecked() )
				{
					iordertype = "VS";
				}
				if( rdoOB.isChecked() )
				{
					iordertype = "OB";
				}
				if( rdoAll.isChecked() )
				{
					iordertype = "All";
				}
				cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);

				if(cOrderHeader.getCount()==0)
				{
					cOrderHeader.close();
				}
				else
				{	
					if (cOrderHeader.moveToFirst()) {
						DisplayOrder(ActivityOrderCopyFrom.this);
					}
				}
        }
	};
	
    @Override
	protected void onDestroy() {
	  // Called when Activity is destroyed
	  Runtime.getRuntime().gc();
	  System.gc();
	  super.onDestroy();
	}
	
}
