/*
 * Shows transaction headers from the local database as a list, lets the user tap a row to pick its
 * DocNo and DocStatus, and then opens the receive-detail screen with those values placed in the
 * static Transac fields. onCreate opens the database, builds the adapters and wires all listeners.
 * Before any static helper runs, it must assign the static views (list, Detail, Back) and the
 * static row list mylist. DisplayOrder turns the cursor in cTransHeader into rows of mylist and
 * binds a fresh adapter, and deleteCheckedItems empties those rows first so a reload does not
 * append duplicates. A battery broadcast receiver keeps a title bar filled with the battery level,
 * the current date and GPS, internet and Bluetooth icons.
 */
package com.prirario.smartsales;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityReceiveProductList extends Activity
{
	private ImageButton bHome;
	/**
	 * Static cursor from DBAdapter.getTransHeader, read by DisplayOrder to build rows and again by
	 * the row-click handler, which relies on both walking the cursor in the same order.
	 */
	static Cursor cTransHeader;
	Cursor cDate;
	static TextView resultsView;
	/**
	 * Stays empty until a row is tapped; the Detail handler treats the empty string as "nothing
	 * selected".
	 */
	private String TransNoOnView = "";
	private String TransStatusOnView = "";
	private static Button Detail,Back;
	private static String iTransDate = "";
	ArrayAdapter<String> adapterForSpinner;
	static ListView list; 
	
	static SimpleAdapter mSchedule; 
	/**
	 * Backing rows for the list adapter; each map holds the keys sync, status, train, from, to and
	 * pay, in cursor order.
	 */
	static ArrayList<HashMap<String, String>> mylist; 
	private Boolean Result;
	private ImageView iGps,iWifi,ibluetooth;
	static String iordertype = "";
	
	final DBAdapter db = new DBAdapter(this);

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the three status icons are looked
		// up only when a custom title is supported, otherwise they stay null.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language,ActivityReceiveProductList.this);
	        setContentView(R.layout.receiveproductlist);
	        if (customTitleSupported) 
	        {
	            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
	            iWifi = (ImageView)findViewById(R.id.wifi);
	            iGps = (ImageView)findViewById(R.id.gps);
	            ibluetooth = (ImageView)findViewById(R.id.bluetooth);
	        }
	        // Paired with unregisterReceiver in onDestroy.
	        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	        
	        getWindow().setFlags(
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        this.setTitleColor(Color.WHITE);
	        this.setTitle("Receive Product List");
	        
	        Sales.GetSales(ActivityReceiveProductList.this, Sales.SalesNo);
	        //get current date
	        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
			String now = dateTimeFormat.format(new Date());
			// Stored globally in yyyy/MM/dd form so the battery receiver can show it in the title
			// bar.
			RBS.CurrentDate = now;
			//set the default values
	        db.openDataBase();
	        final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
	        TextView Label = (TextView)findViewById(R.id.textView1);
	        Label.setVisibility(View.GONE);
	        
	        Back = (Button) findViewById(R.id.buttonBack);
	        Detail = (Button) findViewById(R.id.buttonNext);
	        bHome = (ImageButton) findViewById(R.id.buttonHome);
	        
	        list = (ListView) findViewById(R.id.SCHEDULE);
	        mylist = new ArrayList<HashMap<String, String>>(); 
	        // This first adapter is replaced in DisplayOrder by one that binds only five of these
	        // keys.
	        mSchedule = new SimpleAdapter(ActivityReceiveProductList.this, mylist, 
	                R.layout.creceiveproductlist, 
	                new String[] {"sync", "status","train","from","to","pay"}, 
	                new int[] {R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay });
	       
	       //load all date in the spinner
      	   cDate = db.getDateTrans();        
      	   cDate.moveToFirst(); 
      	   startManagingCursor(cDate);
      	   int DateColumnIndex = cDate.getColumnIndexOrThrow("DocDate");
      	   adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
	       adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       spinner.setAdapter(adapterForSpinner);
	       // Copies each DocDate in cursor order, so results[k] matches spinner position k because
	       // the spinner is filled from the same cursor order below.
	       String results[] = new String[cDate.getCount()];   
		   cDate.moveToFirst();
	       for (int k = 0; k < cDate.getCount(); k++) 
		   {
		         String temp = cDate.getString(cDate.getColumnIndex("DocDate")); 
		         cDate.move(1);
		         results[k] =  new String(temp);
		   }
	       if (cDate.getCount()>0)
	       {
	            if (cDate.moveToFirst()) 
	            {
	        	  do 
	        	  { 	        		  
	        		 adapterForSpinner.add(cDate.getString(DateColumnIndex));
	              }
	        	  while (cDate.moveToNext());           
	            }
	            else 
        	      resultsView.setText("DB EMPTY!!");
	      }
	      spinner.setOnItemSelectedListener(new OnItemSelectedListener()
	      {
	    	  @Override
	          public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
	    	  {
	    		  Toast.makeText(getBaseContext(), 
	    		         "You have selected item : " + spinner.getItemIdAtPosition((int) id)+" "+results[(int)id], 
	    		         Toast.LENGTH_SHORT).show();
	    		  // For an ArrayAdapter the item id equals the position, so picking the third date
	    		  // gives id 2 and results[2].
	    		  iTransDate = results[(int)id]; 
	    		  // Rows must be cleared before DisplayOrder, which only appends.
	    		  deleteCheckedItems();
	    		  cTransHeader = DBAdapter.getTransHeader();
	    		  	if (cTransHeader.getCount()>0)
	    		  	{
	    		  		cTransHeader.moveToFirst();
	    		  		DisplayOrder(ActivityReceiveProductList.this);
	    		  	}
	    		 
	          }
    
	          @Override
	          public void onNothingSelected(AdapterView<?> parent) 
	          {
	          }
	      });
	      // The spinner is hidden, so the list shown on start comes from the load below, not from
	      // a date selection.
	      spinner.setVisibility(View.GONE);
	      deleteCheckedItems();
  		  cTransHeader = DBAdapter.getTransHeader(); 
  		  if (cTransHeader.getCount()>0)
		  {
		  	  cTransHeader.moveToFirst();
		  	  DisplayOrder(ActivityReceiveProductList.this);
		  }

  		  
  		  list.setOnItemClickListener(new OnItemClickListener() 
  		  {
  			  @Override
  			  public void onItemClick(AdapterView<?> p, View v, int position,long id) 
  			  {
	  				// Rebuilds the DocNo and DocStatus arrays on every tap by walking the cursor
	  				// from the first row; tapping the third row gives id 2, which picks results[2]
	  				// and results1[2], the same row DisplayOrder added third.
	  				String results[] = new String[cTransHeader.getCount()];
	  				String results1[] = new String[cTransHeader.getCount()];
	  				cTransHeader.moveToFirst();
	  				for (int i = 0; i < cTransHeader.getCount(); i++) 
	  				{
					         String temp = cTransHeader.getString(cTransHeader.getColumnIndex("DocNo")); 
					         String temp1 = cTransHeader.getString(cTransHeader.getColumnIndex("DocStatus")); 
					         cTransHeader.move(1);
					         results[i] =  new String(temp);
					         results1[i] =  new String(temp1);
					}
	  				TransNoOnView = results[(int) id];
	  				Log.e("Debug OrderNoOnView",""+TransNoOnView);
	  				// TransStatusOnView holds the DocStatus of the tapped row; it is handed on as
	  				// Transac.TransStatus.
	  				TransStatusOnView = results1[(int) id];
	  				Log.e("Debug CustNoOnView",""+TransStatusOnView);
	  				// Re-highlights the tapped row; any failure here is only printed and leaves
	  				// the captured selection in place.
	  				try 
	  				{
	                list.requestFocusFromTouch();
	                list.setSelector(R.drawable.list_selector);
	                list.setSelection(position);
	                list.requestFocus();
	                mSchedule.notifyDataSetChanged();   
	  				}
	  				catch (Exception ex) 
	  				{
	  					System.out.println("Nay, cannot get the selected index(ActOrder)"+ex.toString());
	  				}
  			  }
  		  });
  		  
  		  bHome.setOnClickListener(new OnClickListener() 
	      {
				@Override
				public void onClick(View v) 
				{
						// Disabling the buttons first blocks a second tap while the next screen
						// starts.
						disablebtn();
						Intent myIntent = new Intent(ActivityReceiveProductList.this,MainMenuActivity.class);
						startActivity(myIntent);
						finish();
				}
	      });
  		  
  		  Back.setOnClickListener(new OnClickListener() 
	      {
				public void onClick(View v) 
				{
						disablebtn();
						DisplaySetting.BackMenu(ActivityReceiveProductList.this);
						Intent myIntent = new Intent(ActivityReceiveProductList.this,ActivityInventory.class);
						startActivityForResult(myIntent, 0);
						finish();
				}
	      });
  		  
  		  Detail.setOnClickListener(new OnClickListener() 
	      {
				public void onClick(View v) 
				{
						disablebtn();
						// Checks run in order: no row tapped shows InvalidOrderData, an empty
						// status shows InvalidCustomerData. The buttons are re-enabled only on
						// these paths, since the success path finishes the activity.
						if (TransNoOnView.equals("")) 
						{
			         			DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOrderData), ActivityReceiveProductList.this);
			         			enablebtn();
			         	} 
						
						else if (TransStatusOnView.equals(""))
						{
			         			DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityReceiveProductList.this);
			         			enablebtn();
			         	} 
						else
						{
								// The selection is handed over through static Transac fields, not
								// Intent extras.
								Transac.TransNo = TransNoOnView;
								Transac.TransStatus = TransStatusOnView;
								DisplaySetting.BackMenu(ActivityReceiveProductList.this);
								Intent myIntent = new Intent(ActivityReceiveProductList.this,ActivityReceiveProductDetail.class);
								startActivityForResult(myIntent, 0);
								finish();
						}
							
				}
	      });

	}
	
	/**
	 * Works on the static buttons, so it may be called only after onCreate has assigned them.
	 */
	private static void disablebtn()
	{
		Detail.setEnabled(false);
		Back.setEnabled(false);
	}
	
	private static void enablebtn()
	{
		Detail.setEnabled(true);
		Back.setEnabled(true);
	}

	/**
	 * Walks cTransHeader from its first row and appends one map per row to mylist, then attaches a
	 * new adapter. The buttons and list stay disabled during the load and are re-enabled once Flag
	 * is set, which both branches do.
	 */
	private static void DisplayOrder(Context con)
	{
		disablebtn();
		list.setEnabled(false);
		boolean Flag = false;
		((Activity) con).startManagingCursor(cTransHeader);
		// getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is missing
		// from the cursor.
		int sync = cTransHeader.getColumnIndexOrThrow("Export");
		int status = cTransHeader.getColumnIndexOrThrow("DocStatus");
		int number = cTransHeader.getColumnIndexOrThrow("DocNo");
		int refno = cTransHeader.getColumnIndexOrThrow("RefNo");
		int note = cTransHeader.getColumnIndexOrThrow("Note");
		int ptype = cTransHeader.getColumnIndexOrThrow("TransacType");

		
		if (cTransHeader.moveToFirst()) 
		{
			do
			{
					HashMap<String, String> map = new HashMap<String, String>(); 
					map.put("sync", cTransHeader.getString(sync));
					map.put("status", cTransHeader.getString(status));
					map.put("train", cTransHeader.getString(number));
					map.put("from", cTransHeader.getString(refno));
					map.put("to", cTransHeader.getString(note));
					map.put("pay", cTransHeader.getString(ptype));
					mylist.add(map); 
			}
			while (cTransHeader.moveToNext());
			Flag = true;
		}
		else 
		{
		      resultsView.setText("DB EMPTY!!");
		      Flag = true;
		}
		// The "sync" value is stored in each map but not bound to a view by this adapter.
		mSchedule = new SimpleAdapter(con , mylist , 
                R.layout.creceiveproductlist,
                new String[] {"status", "train","from","to","pay"}, 
                new int[] {R.id.STATUS,R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay});

		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
		
		if (Flag)
		{
			enablebtn();
			list.setEnabled(true);
		}
	}
	
	/**
	 * Empties the shared row list and redraws the list so stale rows vanish before the next load.
	 */
	private static void deleteCheckedItems() 
	 {
		    mylist.clear();
			list.invalidateViews(); 
	 }

	  @Override
	  public void onAttachedToWindow()
	  {		 Log.d("BB","onAttachedToWindow");
	      // Disables the keyguard whenever the window is attached; the lock object is kept so
	      // onDetachedFromWindow can re-enable it.
	      KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	      keyLock = keyguardManager.newKeyguardLock("keyguard");
	      keyLock.disableKeyguard();
	      super.onAttachedToWindow();
	  }

	  /**
	   * Null until the first attach, hence the null check on detach.
	   */
	  KeyguardManager.KeyguardLock keyLock;

	  @Override
	  public void onDetachedFromWindow() {
	  	if (keyLock != null) {
	  		keyLock.reenableKeyguard();
	  	}
	  	super.onDetachedFromWindow();
	  }
	      
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) 
	  {
	      // Returning true for Back, Menu and Home consumes the key, so these show a toast instead
	      // of the default action; every other key goes to the superclass.
	      boolean sReturn = true;
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	         	// code for back button
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        	}
	        else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
	       	 // code for menu button
	             Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        	}
	        else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
	                 // code for home button
	                 Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        	}
	        else {
	                 sReturn = super.onKeyDown(keyCode, event);
	        	}
	        return sReturn;
	    }
	  
	  @Override
	  protected void onDestroy()
	  {
	  	Runtime.getRuntime().gc();
	  	System.gc();
	  	// Matches the registerReceiver call in onCreate; leaving the receiver registered past
	  	// destruction would leak it.
	  	unregisterReceiver(mBatInfoReceiver);
	  	super.onDestroy();
	  }
	  
		/**
		 * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering in onCreate delivers the
		 * current battery state at once and fills the title bar without waiting for a change.
		 */
		private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() 
		{
			public void onReceive(Context arg0, Intent intent) 
			{
				// Uses the raw "level" extra, defaulting to 0, without scaling by "scale"; a level
				// of 85 shows as "85% " followed by the date.
				int batteryLevel = intent.getIntExtra("level", 0);
				TextView Login_txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
				Login_txtHeader.setText(getString(R.string.ReceiveList));
				
				TextView Login_txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
				Login_txtDetail.setText(Integer.toString(batteryLevel) + "% "+RBS.CurrentDate+" ");
				// The RBS check methods return strings, so each state is compared with "true". The
				// icon views are set only if the custom title was supported in onCreate.
				if (RBS.checkGPS(ActivityReceiveProductList.this).equals("true"))
					iGps.setBackgroundResource(R.drawable.gps);
				else 
					iGps.setBackgroundResource(R.drawable.gps_disable);
				
				if (RBS.checkInternet(ActivityReceiveProductList.this).equals("true"))
					iWifi.setBackgroundResource(R.drawable.wifi);
				else 
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				
				if (RBS.checkBluetooth(ActivityReceiveProductList.this).equals("true"))
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);
				else 
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);

				
			}
	
		};

}
