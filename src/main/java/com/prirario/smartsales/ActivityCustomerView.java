/*
 * Shows one customer's profile, read from the static Customer fields after Customer.GetCustomer is
 * called for Customer.CustNo, and offers three actions. Back returns to the trip schedule or the
 * customer list, depending on RBS.ProcessA. Next inserts a WorkingTime check-in row, keeps its
 * keys in RBS and opens MainIssueSwiching. The map button opens the customer's coordinates in a
 * maps app. A sticky battery receiver keeps the custom title bar's battery, date, GPS, internet
 * and Bluetooth indicators current. While the window is attached the keyguard is disabled, and
 * hardware Back, Menu and Home presses are swallowed with a toast.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityCustomerView extends Activity{
    private TextView iCustNo, iCustName, iAddr, iPay, iShop, iBusiness;
    TextView iTelephone, iTaxID, iPriceListNo, iContact1, iContact2;
	  /**
	   * Back and Option are static so the static disablebtn can reach them; bindWidgets rebinds
	   * them on every onCreate, so they point at the buttons of the most recently created screen.
	   */
	  private static Button Back;
	  private static Button Option;
	  private ImageButton  Navi;
	    /**
	     * Status icons from the custom title layout; they are looked up only when the custom title
	     * feature was granted.
	     */
	    private ImageView iWifi, iGps, ibluetooth;
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to be called before setContentView, which is why it comes
        // first; its result decides below whether the custom title layout and its icons are set
        // up.
        Boolean customTitleSupported =
        		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
    	// Called before setContentView, so the layout is inflated after RBS.changeLang has run.
    	RBS.changeLang(RBS.Language, ActivityCustomerView.this);
    	setContentView(R.layout.customerview);
    	
    	  if ( customTitleSupported ) {
    	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
    	        iWifi = (ImageView) findViewById(R.id.wifi);
    	        iGps = (ImageView) findViewById(R.id.gps);
    	        ibluetooth = (ImageView) findViewById(R.id.bluetooth);
    	    }
    	    // ACTION_BATTERY_CHANGED is sticky, so the receiver fires once straight away with the
    	    // current state and again on each battery change; it is unregistered in onDestroy.
    	    registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    	    
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setTitleColor(Color.WHITE);
		setTitle(this.getString(R.string.Customer)+" : "+Customer.CustNo);
        
		// Runs before bindWidgets and setWidgetsEventListener, which read the Customer static
		// fields to fill the screen.
		Customer.GetCustomer(ActivityCustomerView.this, Customer.CustNo);
		
		  // bindWidgets must come first: the next call and the listener setup below dereference
		  // the views and buttons it looks up.
		  bindWidgets();
		  setWidgetsEventListener();
		  
		  Log.i("BB", "Select CustomerCustomerView");
		  
		  Log.i("BB","Use_Promotion_By_Attribute.equals"+RBS.Use_Promotion_By_Attribute);
		  Log.i("BB","UsePromotionPriceList: "+Customer.UsePromotionPriceList);
		  Log.i("BB","UseDiscPromotionItem: "+Customer.UseDiscPromotionItem);
		  Log.i("BB","UseDiscPromotionGroup: "+Customer.UseDiscPromotionGroup);
		  Log.i("BB","UseFreePromotionItem: "+Customer.UseFreePromotionItem);
		  Log.i("BB","UseFreePromotionGroup: "+Customer.UseFreePromotionGroup);
		  Log.i("BB","UseDirectShipPromotionItem: "+Customer.UseDirectShipPromotionItem);
		  Log.i("BB","UseDirectShipPromotionGroup: "+Customer.UseDirectShipPromotionGroup);
		  
		  
		  // Back picks its target from RBS.ProcessA. The exact value TRIP_SCHEDULE returns to
		  // ActivityTripSchedule; any other value, null included, returns to ActivityCustomer,
		  // because the constant sits on the left of equals. Either way this screen then finishes.
		  Back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Both buttons are disabled at once so a double tap cannot start a second
					// screen or, for Next, insert a second WorkingTime row.
					disablebtn();
				  if("TRIP_SCHEDULE".equals(RBS.ProcessA)){
					  DisplaySetting.BackMenu(ActivityCustomerView.this);
			    		Intent myIntent = new Intent(ActivityCustomerView.this, ActivityTripSchedule.class);
					  	startActivityForResult(myIntent, 0);
					    finish();
				  }else{
					  DisplaySetting.BackMenu(ActivityCustomerView.this);
			    		Intent myIntent = new Intent(ActivityCustomerView.this, ActivityCustomer.class);
					  	startActivityForResult(myIntent, 0);
					    finish();
				  }
		    }

		});


		  
	// Next records a check-in for this salesman and customer, then moves on to MainIssueSwiching.
	Option.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		disablebtn();
			String systembysalesno;
			systembysalesno = Sales.SalesNo;
			MainParameter.ParamSystemSaleNo = systembysalesno;
						
			MainCreateDBActivity dbHelperapcus = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase dbcus = dbHelperapcus.openDataBase();	
			
			ContentValues cusupdateVale = new ContentValues();	
			

			// Every timestamp below comes from this one calendar in the Asia/Bangkok zone, so
			// WorkDate, TimeIn and last_modified describe the same instant.
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
						
			Date mytime = cal.getTime();
			long date = mytime.getTime();
			
			String issdateeed=cal.getTime().getMonth()+1 +"/"+cal.getTime().getDate() +"/"+(cal.getTime().getYear()+1900) +" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();

			
			
			
			// In android.text.format.DateFormat, kk is the hour from 1 to 24, so a check-in five
			// minutes after midnight is written as 24:05:00 in both last_modified and TimeIn.
			CharSequence mydateCustime = new DateFormat().format("yyyy-MM-dd kk:mm:ss", cal);

			
			// This yyyy/MM/dd day string is both the SalesPlan PlanDate filter and the WorkingTime
			// WorkDate, so plan rows only match when they are stored in the same slash format.
			CharSequence mydateCusissue = new DateFormat().format("yyyy/MM/dd",cal);
			CharSequence mytimeCusissue = new DateFormat().format("kk:mm",new java.util.Date (cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
				
			String[] colslistcustomerselected = new String[] {
				"SalesNo","PlanDate","CustNo","Visit","VisitDate"};//Open table SalesPlan
				String colsconditionlistcustomerselected = "SalesNo=? AND CustNo=? AND PlanDate=?";//Open table SalesPlan
				String[] argslistcustomerselected = new String[] {
					MainParameter.ParamSystemSaleNo.toString(), String.valueOf(Customer.CustNo), mydateCusissue.toString()};

			// Looks up today's SalesPlan rows for this salesman and customer; the loop below walks
			// every returned row and then closes the cursor.
			Cursor cursorreslistcustomerselected = dbcus.query("SalesPlan",colslistcustomerselected,colsconditionlistcustomerselected,argslistcustomerselected,null,null,null);//Open table SalesPlan
		
		cursorreslistcustomerselected.getCount();
          
		cursorreslistcustomerselected.moveToFirst();
          while (cursorreslistcustomerselected.isAfterLast() == false) {//checkdata  
        	  String SalesNo = cursorreslistcustomerselected.getString(0);
        	  String PlanDate = cursorreslistcustomerselected.getString(1);
        	  String CustNo = cursorreslistcustomerselected.getString(2);
          	  String Visit = cursorreslistcustomerselected.getString(3);
          	  String visistdate = cursorreslistcustomerselected.getString(4);
        	  
        	  cursorreslistcustomerselected.moveToNext();
          }
          cursorreslistcustomerselected.close();

      	  CharSequence workingmytime = new DateFormat().format("kk:mm:ss", cal);

      	  // The new WorkingTime row has TimeIn set to now and TimeOut and IsVerify empty. Task1 to
      	  // Task15 start at 0, and the location is the current RBS Latitude and Longitude.
      	  ContentValues dbWorkingTime =  new ContentValues();
      	  dbWorkingTime.put("SalesNo",MainParameter.ParamSystemSaleNo.toString());  
            dbWorkingTime.put("WorkDate",mydateCusissue.toString());
            dbWorkingTime.put("TimeIn", workingmytime.toString());  
            dbWorkingTime.put("TimeOut", "");  
            dbWorkingTime.put("CustNo", Customer.CustNo);
            dbWorkingTime.put("Task1",0);  
            dbWorkingTime.put("Task2",0);  
            dbWorkingTime.put("Task3",0);  
            dbWorkingTime.put("Task4",0);  
            dbWorkingTime.put("Task5",0);  
            dbWorkingTime.put("Task6",0);  
            dbWorkingTime.put("Task7",0);  
            dbWorkingTime.put("Task8",0);  
            dbWorkingTime.put("Task9",0);  
            dbWorkingTime.put("Task10",0);  
            dbWorkingTime.put("Task11",0);  
            dbWorkingTime.put("Task12",0);  
            dbWorkingTime.put("Task13",0);  
            dbWorkingTime.put("Task14",0);  
            dbWorkingTime.put("Task15",0);  
            dbWorkingTime.put("IsVerify","");  
            dbWorkingTime.put("Latitude", RBS.Latitude);
            dbWorkingTime.put("Longitude", RBS.Longitude);  
            dbWorkingTime.put("SatelliteTime", "");  
            dbWorkingTime.put("last_modified", mydateCustime.toString());  
          	  
            // SQLiteDatabase.insert reports a failure by returning -1 rather than throwing, and
            // the flow continues to the next screen in either case.
            dbcus.insert("WorkingTime", null, dbWorkingTime);
            
            // These three values (salesman, work date, time in) identify the WorkingTime row just
            // inserted. They are kept in RBS static fields, so they outlive this activity once it
            // finishes.
            RBS.wSalesNo = MainParameter.ParamSystemSaleNo.toString();
            RBS.wWorkDate = mydateCusissue.toString();
            RBS.wWorkTime = workingmytime.toString();
                                 

			Intent myIntentto = new Intent(ActivityCustomerView.this, MainIssueSwiching.class);
		       	startActivityForResult(myIntentto, 0);
			   	Log.e("BB","Debug ParamSystemCustomerNo"+Customer.CustNo);
		    // This is set after startActivityForResult but before finish. Starting an activity is
		    // asynchronous on the main thread, so the value is already in place when the new
		    // screen's onCreate runs.
		    MainParameter.ParamSystemCustomerNo =  Customer.CustNo;
		    finish();

			
		}

		});
	
	Navi.setOnClickListener(new View.OnClickListener() {
	
		@Override
		public void onClick(View arg0) {
			
	
			// setClassName pins the intent to the Google Maps activity. If that app is absent,
			// startActivity throws ActivityNotFoundException, which the catch below reports.
			try {
				
				// Latitude is checked before Longtitude, so a customer missing both sees only the
				// latitude message.
				if(Customer.Latitude == null || Customer.Latitude.equals("")) {
						
						DialogClass.alertbox(getString(R.string.Message), "No Latitude!!!", ActivityCustomerView.this);
					
				} else{
										
					if(Customer.Longtitude == null || Customer.Longtitude.equals("")) {
						
						DialogClass.alertbox(getString(R.string.Message), "No Longtitude!!!", ActivityCustomerView.this);
					
					} else {

					//Creating a String
					String uri = "http://maps.google.com/maps?q=loc:" +Customer.Latitude+","+Customer.Longtitude;

					//Calling the intent using the ACTION VIEW
					
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
					
					//Tell which class to call: the package name and class name of the maps app
					intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
					//Simply start the activity
					ActivityCustomerView.this.startActivity(intent);
					
					}
					
				}
				

			} catch (Exception e) {
				
				// Any exception, such as the maps app being missing, is shown in a dialog through
				// Function.Msg as well as logged.
				Function.Msg(ActivityCustomerView.this, "ERROR", "ERROR IN CODE (btn Navi)(Customer): " + e.toString());
    			Log.e("ERROR", "ERROR IN CODE(btn Navi)(Customer): " + e.toString());
				e.printStackTrace();
							
    				
			}
			

		}

	});
  
}

/**
 * Looks up every widget of the customerview layout; Option, Back and Navi here are the fields
 * whose click handlers onCreate installs.
 */
private void bindWidgets() { 
	
	 iCustNo = (TextView) findViewById(R.id.customerview_custno);
	 iCustName = (TextView) findViewById(R.id.customerview_custname);
	 iAddr = (TextView) findViewById(R.id.customerview_custaddress);
	 iPay = (TextView) findViewById(R.id.customerview_custpaytype);
	 iShop = (TextView) findViewById(R.id.customerview_custshoptype);
	 iBusiness = (TextView) findViewById(R.id.customerview_custbusinesstype);
	 iTelephone = (TextView) findViewById(R.id.textViewTelephone);
	 iTaxID = (TextView) findViewById(R.id.textViewTaxID);
	 iPriceListNo= (TextView) findViewById(R.id.textViewPriceListNo);
	 iContact1 = (TextView) findViewById(R.id.textViewContact1);
	 iContact2 = (TextView) findViewById(R.id.textViewContact2);
	 Option = (Button) findViewById(R.id.buttonNext);
	 Back = (Button) findViewById(R.id.buttonBack);
	 Navi = (ImageButton) findViewById(R.id.buttonMap);

}


/**
 * Fills the text views from Customer rather than setting listeners; each value gets a leading
 * space. Province and district names are looked up by code in the Province and Amphur tables.
 */
private void setWidgetsEventListener() {
	
	
    iCustNo.setText(" " +Customer.CustNo);
    
    // A non-empty Value1 is placed before the name, so Value1 "X" with CustName "Shop" shows " X
    // Shop".
    if(Customer.Value1.equals("")) {
    	iCustName.setText(" " +Customer.CustName);
    } else {
    	iCustName.setText(" " +Customer.Value1 + " " +Customer.CustName);
    }
    
    
    MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(getApplicationContext());
	SQLiteDatabase dbcus = dbHelpercus.openDataBase();	
	
    String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
    Cursor curprovince = dbcus.rawQuery(cmd, new String[] {String.valueOf(Customer.ProvCode)});
    
    String cmd2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
    Cursor curamphur = dbcus.rawQuery(cmd2, new String[] {String.valueOf(Customer.AmphurCode)});
    
    String provincename ="";
    String amphourname ="";
    
    // If several rows match the code, the loop leaves the last one's description; with no match
    // the name stays an empty string.
    curprovince.moveToFirst();
    if (curprovince.getCount() > 0) { 
    	if (curprovince.moveToFirst()) {
    		do {
    			
    			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
    		
    		} while (curprovince.moveToNext());
    	}

    }
    
    curamphur.moveToFirst();
    if (curamphur.getCount() > 0) { 
    	if (curamphur.moveToFirst()) {
    		do {
    			
    			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
    		
    		} while (curamphur.moveToNext());
    	}

    }
    // The full address, with tumbol, district, province and postcode, is shown only when the flag
    // equals this fixed stored value; otherwise only Addr1 and Addr2 appear.
    if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
    	iAddr.setText(" "+Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+amphourname+" "+provincename+" "+Customer.Postcode);
    }else{
    	iAddr.setText(" "+Customer.Addr1+" "+Customer.Addr2);
    }
    
	
    
    // Payment type is compared case-insensitively: CA shows Cash, CQ shows Cheque, and any other
    // code, including an empty one, shows Credit.
    if("CA".equals(Customer.PayType.toUpperCase())) {//payType
        iPay.setText(" Cash");
    } else if("CQ".equals(Customer.PayType.toUpperCase())) {//payType
        iPay.setText(" Cheque");
    } else {
        iPay.setText(" Credit");
    }
        
    iShop.setText(" " +Customer.ShopTypeCode);

    // Only VS, in any letter case, shows Van Sales; every other business type shows Order Booking.
    if(Customer.BusinessType.toUpperCase().equals("VS")) {//businessType
        iBusiness.setText(" Van Sales");
    } else {
    	iBusiness.setText(" Order Booking");    	
    }
    
     iTelephone.setText(" " +Customer.Phone);
     iTaxID.setText(" " +Customer.TaxID);
     iPriceListNo.setText(" " +Customer.PriceListNo);
     iContact1.setText(" " +Customer.Contact1);
     iContact2.setText(" " +Customer.Contact2);
   
    

}
/**
 * These static helpers toggle both navigation buttons through the static fields; enablebtn
 * reverses disablebtn.
 */
private static void disablebtn() {
	Option.setEnabled(false);
	Back.setEnabled(false);
}

private static void enablebtn() {
	Option.setEnabled(true);
	Back.setEnabled(true);
}
private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context arg0, Intent intent) {
        // The level extra is shown with a percent sign next to RBS.CurrentDate, and it falls back
        // to 0 when the extra is missing.
        int level = intent.getIntExtra("level", 0);
        TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
        txtHeader.setText(ActivityCustomerView.this.getString(R.string.CustomerProfile));
        TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
        txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
        // The RBS checks return strings, so each icon switches on the exact text true.
        if (RBS.checkGPS(ActivityCustomerView.this).equals("true")) {
            iGps.setBackgroundResource(R.drawable.gps);
        }else{
            iGps.setBackgroundResource(R.drawable.gps_disable);
        }

        if (RBS.checkInternet(ActivityCustomerView.this).equals("true")) {
            iWifi.setBackgroundResource(R.drawable.wifi);
        }else{
            iWifi.setBackgroundResource(R.drawable.wifi_disable);
        }
        
        if (RBS.checkBluetooth(ActivityCustomerView.this).equals("true")) {
            ibluetooth.setBackgroundResource(R.drawable.bluetooth);
       }else{
           ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
       }
    }
};



@Override
public void onAttachedToWindow(){
	  Log.d("BB", "onAttachedToWindow");
    
	// Disabling the keyguard while the window is attached lets this screen show without the lock
	// screen; onDetachedFromWindow re-enables it.
	KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
	keyguardLock = keyguardManager.newKeyguardLock("keyguard");
	
	 keyguardLock.disableKeyguard();
	
	  super.onAttachedToWindow();
		  
  }

  KeyguardManager.KeyguardLock keyguardLock;

  @Override
  public void onDetachedFromWindow() {
      // The null check covers a detach that happens without onAttachedToWindow having created the
      // lock.
      if (keyguardLock != null) {
          keyguardLock.reenableKeyguard();
      }
      super.onDetachedFromWindow();
  }

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back, Menu and Home are consumed with a toast, so the hardware Back key does not leave this
    // screen and only the on-screen Back button navigates. Every other key goes to the default
    // handling.
    boolean res = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	
        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        res = true;
    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
    	
        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        res = true;
    } else if (keyCode == KeyEvent.KEYCODE_HOME) {
    
        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        res =  true;
    } else{
        res = super.onKeyDown(keyCode, event);
    }
    return res;
}

@Override
protected void onDestroy() {
    // Requests garbage collection, then unregisters the receiver registered in onCreate. The
    // anonymous receiver holds a reference to this activity, so it must be removed before the
    // activity is destroyed.
    Runtime.getRuntime().gc();
    System.gc();
    unregisterReceiver(this.mBatInfoReceiver);
    super.onDestroy();
}

}
