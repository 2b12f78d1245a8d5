/*
 * Shows and edits the header of the current request: number, date, ship date and ship-to text,
 * loaded by Req.GetHeader into Req.HEADER and written back through DBAdapter. onCreate installs a
 * custom title and registers a battery receiver that refreshes the title text and the GPS, Wi-Fi
 * and Bluetooth icons. It then binds the widgets and fills them with ShowHeader. The ship date can
 * only be changed through a DatePickerDialog, whose callback writes a yyyy/MM/dd string into the
 * disabled field. Each navigation button saves the header before starting the next activity; Next
 * also runs DeleteDocHeader.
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
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class ActivityReqHeader  extends Activity {
	
	private ImageView 	iWifi,iGps,ibluetooth;
	private TextView	iReqNo,iReqDate;
	private EditText  	iShipDate,iShipDetail;
	private static Button iDone,bBack;
	private int mYear;
	private int mMonth;
	private int mDay;
    private Button iBtnDate;
    Button mPickDate;
	final Req 			ReqObj = new Req();
	static final int DATE_DIALOG_ID = 0;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // requestWindowFeature has to run before setContentView; its result decides whether the
	    // custom title layout and its status icons are installed below.
	    Boolean Custom_Title_Supported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    RBS.changeLang(RBS.Language, this);
	    
	    setContentView(R.layout.reqview);
		
	    if ( Custom_Title_Supported ) {              
	        getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);   
		  	    // When the custom title is not supported, these three icon fields are never
		  	    // assigned and stay null.
		  	    iWifi = (ImageView) findViewById(R.id.wifi);
		  	    iGps = (ImageView) findViewById(R.id.gps);
		  	    ibluetooth = (ImageView) findViewById(R.id.bluetooth);
	    }
	    // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs at once with the last
	    // battery state and fills the title bar without waiting for a change; onDestroy
	    // unregisters it.
	    registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setTitleColor(Color.WHITE);
	    setTitle("Req View ");
	    // Loads the current customer into Customer's static fields before the header is shown.
	    Customer.GetCustomer(this, Customer.CustNo);
	    
	    // bindWidgets has to run first, because ShowHeader inside setWidgetsEventListener writes
	    // into the views found there.
	    bindWidgets();
	    setWidgetsEventListener();
	}
	
	private void bindWidgets(){
		iDone 		= (Button)findViewById(R.id.buttonNext);
		bBack 		= (Button)findViewById(R.id.buttonBack);
		
		   iBtnDate = (Button)findViewById(R.id.ordershipping_datePicker);
		
		iReqNo		= (TextView)findViewById(R.id.customerview_custno);
		iReqDate 	= (TextView)findViewById(R.id.customerview_custname);
		
		iShipDate	= (EditText)findViewById(R.id.ordershipping_editTextDate);
		iShipDetail	= (EditText)findViewById(R.id.editTextShip);
		
		 // iBtnDate and mPickDate resolve to the same button id; the click listener is attached
		 // through mPickDate.
		 mPickDate 			= (Button) findViewById(R.id.ordershipping_datePicker);
		 
		// The ship date text is disabled so it can only be set through the date picker.
		iShipDate.setEnabled(false); 
		iShipDetail.requestFocus();
		 
		 mPickDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The Activity calls onCreateDialog only the first time this id is shown and
				// reuses that dialog afterwards, so the picker reopens on the date chosen last.
				showDialog(DATE_DIALOG_ID);
			}
		});
		// get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar months are zero-based (January is 0); updateDisplay adds 1 before printing.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	
	private void setWidgetsEventListener(){
		
		//Header
		ShowHeader(this);
		
		// Saves the header, then opens ActivityReqDetail and finishes this screen.
		bBack.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Disabling both buttons first stops a second tap from saving twice or starting a
				// second activity.
				disablebtn();
				//Store parameter for back
				UpdateRequestHeader(ActivityReqHeader.this);
				
				//Go to next page
				Intent myIntent = new Intent(ActivityReqHeader.this, ActivityReqDetail.class);
				startActivity(myIntent);
				finish();
			}
		});
		
		
		
		// Saves the header, then DeleteDocHeader may drop or cancel the request when it has no
		// detail lines, then opens ActivityProductReq.
		iDone.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				disablebtn();
				//Store parameter for back
				UpdateRequestHeader(ActivityReqHeader.this);
				DeleteDocHeader(ActivityReqHeader.this);
				
				//Go to next page
				Intent myIntent = new Intent(ActivityReqHeader.this, ActivityProductReq.class);
				startActivity(myIntent);
				finish();
			}
		});
	}
	

	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
        	

        	 // The picker starts on mYear/mMonth/mDay, which is today until a date is picked.
        	 DatePickerDialog t = new DatePickerDialog(this, pDateSetListener, 
                     mYear, mMonth, mDay);
             
           
              return t ;

        }
        // Any other id gets null, so no dialog is shown.
        return null;
    }
	

	/**
	 * Stores the picked date in the three fields and rewrites the ship date text.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, 
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, 
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
	
	// updates the date in the TextView
    private void updateDisplay() {
    	String 	mMonthStr,s;
    	
    	
    		// Zero-pads the month: mMonth 2 (March) becomes 3 and then "03", while mMonth 10
    		// becomes "11".
    		if((mMonth + 1) > 9)
    			mMonthStr = String.valueOf(mMonth + 1);
    		else
    			mMonthStr = "0" + Integer.toString(mMonth + 1);
    	
    		if((mDay) > 9)
    			s =String.valueOf(mDay);
    		else
    			s = "0" + mDay;
    			
    	
    	// Joins year, month and day with slashes; a picked day 5 of March gives "<year>/03/05".
    	String idate = String.format(Integer.toString(mYear));
    	idate = idate + "/";
        idate = idate + mMonthStr;
        idate = idate + "/";
        idate = idate + s;
    	
    	iShipDate.setText(idate);
    }
	/*********************************************************************************
	//Battery Info --> %
	//*********************************************************************************/
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Raw EXTRA_LEVEL value, 0 when the extra is missing, shown with a percent sign
	        // without being divided by EXTRA_SCALE.
	        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	        
	        //Set Time Title
	        TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
	        // The title text and status icons are set again on every battery broadcast, so the
	        // title bar refreshes only when the battery state changes.
	        txtHeader.setText(getString(R.string.RequestView));

	        TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
	        txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
	
	        
	        /*********************************************************************************
	        //GPS
	        //*********************************************************************************/
			String gpsstatus = RBS.checkGPS(ActivityReqHeader.this);
			// RBS.checkGPS, checkInternet and checkBluetooth report as the strings "true" or other
			// text, so each result is compared as text, not as a boolean.
			if(gpsstatus.equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			
	    	/*********************************************************************************
	        //WIFI
	        //*********************************************************************************/
			String wifistatus = RBS.checkInternet(ActivityReqHeader.this);
			if(wifistatus.equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
	    	    		
			/*********************************************************************************
	        //bluetooth
	        //*********************************************************************************/
			String bluetoothstatus = RBS.checkBluetooth(ActivityReqHeader.this);
			if(bluetoothstatus.equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
	    }
	};
	
	private void ShowHeader(Context Class){
		try{
			Req.GetHeader(Class, Req._ReqNo);
			// With a stored header the fields show its values; otherwise they show "-"
			// placeholders and the ship date is left empty.
			if (Req.HEADER.IsRecord == true)
			{
				iReqNo.setText(getString(R.string.RequestNo)+": "+ Req._ReqNo);
				iReqDate.setText(getString(R.string.Date)+": "+Req.HEADER.ReqDate);
				iShipDate.setText(Req.HEADER.ShipDate);
				iShipDetail.setText(Req.HEADER.ShipTo);
			}
			else
			{
				iReqNo.setText(getString(R.string.RequestNo)+": -");
				iReqDate.setText(getString(R.string.Date)+": -");
				iShipDetail.setText("-");
			}
			
			// Ship fields are locked unless the status is "N" (any case), and also once SyncStatus
			// is "1", so either condition alone makes the header read-only.
			if("N".equals(Req.HEADER.ReqStatus.toUpperCase()) == false){
				iShipDate.setEnabled(false);
				iShipDetail.setEnabled(false);
			}
			if("1".equals(Req.HEADER.SyncStatus)){
				iShipDate.setEnabled(false);
				iShipDetail.setEnabled(false);
			}
		}	
		catch(Exception e)
		{
				// Any failure is shown in a message box and logged instead of closing the screen.
				Function.Msg(Class,"ERROR","ERROR IN CODE(ShowHeader)(ActivityReqHeader): "+e.toString());
				Log.e("ERROR", "ShowHeader(ActivityReqHeader): "+ e.toString());
				e.printStackTrace();
		}
	}
	
	private void UpdateRequestHeader(Context Class){
		// Returns without writing when Req._SyncStatus is "1"; this reads Req._SyncStatus, a
		// separate field from the Req.HEADER.SyncStatus checked in ShowHeader.
		if (Req._SyncStatus.equals("1")){
			//Has sync cannot use this function
			return;
		}
		try{
			// Turns double quotes into single quotes, strips backslashes, then strips every single
			// quote, so a "b"\c becomes a bc.
			String ShipDetail = iShipDetail.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			Req.HEADER.ShipDate = iShipDate.getText().toString();
			Req.HEADER.ShipTo = ShipDetail;
			
			// Writes the updated Req.HEADER fields to the database.
			DBAdapter.UpdateRequestHeader(this);
		}
		catch(Exception e) 
		{
				Function.Msg(Class,"ERROR","ERROR IN CODE(UpdateRequestHeader)(ActivityReqHeader): "+e.toString());
				Log.e("ERROR", "UpdateRequestHeader(ActivityReqHeader): "+ e.toString());
				e.printStackTrace();
		}
	}
	
	//Check if Request No nothing <> Del
	public static void DeleteDocHeader(Context Class){
		try{
			// Reloads the salesperson record so Sales.ReqNo holds the current request number for
			// the check below.
			Sales.GetSales(Class, Sales.SalesNo);
			
			//Check Request no exists on res or not
				if (Req.HasDetail(Class,Req._ReqNo)==false)
				{
					//Delete Request
					if (Req._ReqNo.equals(Sales.ReqNo))
					{
						DBAdapter.DeleteReqDetail(Req._ReqNo);
						DBAdapter.DeleteReqHeader(Req._ReqNo);
						Sales.GetLastReqNoBySales(Class);
						DBAdapter.UpdateReqNoBySales(Class, Sales.SalesNo, Sales.CurrentRequestNo);
					}else{
						DBAdapter.UpdateReqStatus2(Class, Req._ReqNo,"C");
					}
				}
				
			// Reloads Sales so its static fields reflect any request number changed above.
			Sales.GetSales(Class, Sales.SalesNo);
			
		}
		catch(Exception e)
		{
				Function.Msg(Class,"ERROR","ERROR IN CODE(DeleteDocHeader)(ActivityCountStockDetail): "+e.toString());
				Log.e("ERROR", "DeleteDocHeader(ActivityCountStockDetail): "+ e.toString());
				e.printStackTrace();
		}
	}
	
	/**
	 * Static because the buttons are static fields, set again by each bindWidgets call.
	 */
	private static void disablebtn(){
		iDone.setEnabled(false);
		bBack.setEnabled(false);
	 }
	private static void  enablebtn(){
		iDone.setEnabled(true);
		bBack.setEnabled(true);
	 }
	
	/*********************************************************************************
	//Handle Home button and Keyguard
	//Disable Home button and exit of app from
	//Program request setting
	//********************************************************************************/
	@Override 
	public void onAttachedToWindow() { 
	 Log.d("BB", "onAttachedToWindow"); 
	 // Disables the keyguard while this window is attached; the lock is kept in keyguardLock so
	 // onDetachedFromWindow can turn it back on.
	 KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);        
	 keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
	 keyguardLock.disableKeyguard();
	 super.onAttachedToWindow(); 
	}

	KeyguardManager.KeyguardLock keyguardLock;

	@Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	/*********************************************************************************
	//Handle Home button and Keyguard
	//Disable Home button and exit of app from
	//Program request setting
	//********************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back and Menu are consumed with a short toast, so the screen can only be left through
	    // its own buttons.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true;
	    }
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        return true;
	    }
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
	        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        return true; 
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onDestroy() {
        // Requests garbage collection before the receiver registered in onCreate is removed.
        Runtime.getRuntime().gc();
        System.gc();
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
	}
}
