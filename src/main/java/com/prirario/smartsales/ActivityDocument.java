/*
 * Shows the salesman's name and the last number used for each document type from the shared Sales
 * record, under a title bar of GPS, Wi-Fi and Bluetooth icons and a battery line. onCreate sets up
 * the window and views, starts ServicesLocation and stores today's date in RBS.CurrentDate.
 * ShowSalesInfo2 then loads system, sales, company and branch data and fills the fields. A battery
 * receiver registered in onCreate and unregistered in onDestroy refreshes the header, level, date
 * and icons, and the Back button returns to ActivitySmartVan.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityDocument extends Activity {

	final RBS      rbs = new RBS();
	final Sales    sales = new Sales();
	final Order     OrderObj = new Order();
	final Customer     Cust = new Customer();
	Cursor cSales;
	final DBAdapter db = new DBAdapter(this);
	private TextView tvSalesman;
	String abc="V001";

	// set status icon
    private ImageView iWifi, iGps, ibluetooth;

	EditText iUserName, iPassWord;

    private TextView iInvoiceNo, itxtInvoiceNo, itxtOrderNo,
	itxtReturnNo;
    private TextView itxtTemporaryNo, itxtPaymentNo, itxtCaseInsurNo, itxtCaseRetNo,
	itxtBuyBottleNo, itxtCustStockNo, itxtSurveyNo;

	ImageButton setting; 
	ImageButton firstTrip;
	ImageButton login;	
	ImageButton exit;
	/**
	 * Static so the static disablebtn and enablebtn can reach it; each onCreate points it at that
	 * instance's button.
	 */
	private static Button Back;

	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	   // requestWindowFeature must come before setContentView; its result tells whether the custom
	   // title can be used.
	   Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	   RBS.changeLang(RBS.Language,this);
	   setContentView(R.layout.document);
	   
		// The status icons exist only in the custom title layout, so iWifi, iGps and ibluetooth
		// stay null when it is not supported.
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView)findViewById(R.id.wifi);
			iGps = (ImageView)findViewById(R.id.gps);
			ibluetooth = (ImageView)findViewById(R.id.bluetooth);
		}
		
		// check battery, gps, airMode
	    this.registerReceiver(this.mBatInfoReceiver,
	    						new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    
	    // this activity is always full screen
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		// Started on every onCreate; startService on a running service only delivers the intent
		// again.
		final Intent mIntent = new Intent(getApplicationContext(), ServicesLocation.class);
	    startService(mIntent);
	    setTitleColor(Color.WHITE);
	    
	    //call by object
	    itxtInvoiceNo = (TextView)findViewById(R.id.login_InvoiceNo);
	    itxtTemporaryNo = (TextView)findViewById(R.id.login_TemporaryNo);
	    itxtOrderNo = (TextView)findViewById(R.id.login_OrderNo);
	    itxtPaymentNo = (TextView)findViewById(R.id.login_PaymentNo);
	    itxtReturnNo = (TextView)findViewById(R.id.login_ReturnNo);
	    itxtCaseInsurNo = (TextView)findViewById(R.id.login_CaseInsurNo);
	    itxtCaseRetNo = (TextView)findViewById(R.id.login_CaseRetNo);
	    itxtBuyBottleNo = (TextView)findViewById(R.id.login_BuyBottleNo);
	    itxtCustStockNo  = (TextView)findViewById(R.id.login_CustStockNo);
	    itxtSurveyNo = (TextView)findViewById(R.id.login_SurveyNo);
	    
		Back = (Button) findViewById(R.id.buttonBack);
		tvSalesman    = (TextView)findViewById(R.id.tvSalesman);

		//Format Date Time
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        // RBS.CurrentDate is shared static state, set here in yyyy/MM/dd form; the battery
        // receiver displays it.
        String now = dateTimeFormat.format(new Date());
        RBS.CurrentDate=now;    
	   
		// Runs after every TextView has been found, because it writes the document numbers into
		// them.
		ShowSalesInfo2();
		
		// display settings on Title  
		String TestNum = NumberFormat.formatstring();
	    // Sales.SalesName is loaded by this point because ShowSalesInfo2 has already run; the
	    // parts are joined with no separators.
	    setTitle("Login"+SysConf.VATTYPE+SysConf.TaxRate+Sales.SalesName+TestNum);
       
   	   	// attach onClick to  btn Back  
       Back.setOnClickListener(new View.OnClickListener() {
			@Override
	        public void onClick(View v) {
		    	// prevent user click twice time
		    	disablebtn();
		        // BackMenu runs first, then ActivitySmartVan starts and this screen finishes, so
		        // it is not left on the back stack.
		        DisplaySetting.BackMenu(ActivityDocument.this);
		        Intent myIntent = new Intent(ActivityDocument.this, ActivitySmartVan.class);
		        ActivityDocument.this.startActivityForResult(myIntent, 0);
		        ActivityDocument.this.finish();	        
			}
        });
	
	}

    // method to check if button has been clicked to stop update threads twice time
	private static void disablebtn(){
		// Disabled before leaving so a second tap cannot start ActivitySmartVan twice.
		Back.setEnabled(false);
	}
	
	// method to check if button has been clicked to stop update threads twice time
	private static void enablebtn(){
		Back.setEnabled(true);
	}
	
	/**
	 * Uses two separate try blocks. The first loads SysConf and Sales and, when a sales record
	 * exists, the company and branch; on failure it shows Function.Msg and carries on, returning
	 * early only if showing that message throws too. The second fills the fields from Sales.
	 */
	private void ShowSalesInfo2() 
	{		
		try {	
		SysConf.GetSysConf(this);
		Sales.GetSales(this);
		
		// Get company
		if(Sales.IsRecord){
			Company.Get_Company(this, Sales.CompanyID);
			Branch.Get_Branch(this, Sales.BranchCode);
		}
	}   catch (Exception e) {
			try {
		        Function.Msg(this,"ERROR", "ERROR IN CODE (GetSalesInfo2)(SmartVan): "+e.toString());
		        Log.e("ERROR", "GetSalesInfo2(SmartVan): "+e.toString());
		        e.printStackTrace();
			} catch (Exception e2) {
		        Log.e("ERROR", "ShowSalesInfo2(SmartVan): "+e2.toString());
		        e2.printStackTrace();
		        return;
			}
			}

	try {
		// show invoice no
		if(Sales.IsRecord){
			
			tvSalesman.setText(getString(R.string.Sales)+" : "+Sales.SalesName);
			// Each number gets a trailing space, so an empty number shows as a single space.
			itxtInvoiceNo.setText(Sales.OrderNo+" ");
		    itxtTemporaryNo.setText(Sales.TempInvNo+" ");
		    itxtOrderNo.setText(Sales.PreOrderNo+" ");
		    itxtPaymentNo.setText(Sales.PaymentNo+" ");
		    itxtReturnNo.setText(Sales.ReturnNo+" ");
		    itxtCaseInsurNo.setText(Sales.CaseInsuranceNo+" ");
		    itxtCaseRetNo.setText(Sales.CaseRefundNo+" ");
		    itxtBuyBottleNo.setText(Sales.BuyBottleNo+" ");
		    itxtCustStockNo.setText(Sales.CustStockNo+" ");
		    itxtSurveyNo.setText(Sales.SurveyNo+" ");
			// This screen has no login button, so login stays null here.
			if (login != null) login.setEnabled(true);
			// check for data
			if("".equals(Sales.OrderNo)||
				"".equals(Sales.TempInvNo)||
				"".equals(Sales.PreOrderNo)||
				"".equals(Sales.PaymentNo)||
				"".equals(Sales.ReturnNo)||
				"".equals(Sales.CaseInsuranceNo)||
				"".equals(Sales.CaseRefundNo)||
				"".equals(Sales.BuyBottleNo)) {
				// Raised when any one of the eight checked numbers is empty; CustStockNo and
				// SurveyNo are displayed but not checked.
				Function.Msg(this,"Sales","ไม่ได้กำหนดเลขที่เอกสาร.!!!");
				if (login != null) login.setEnabled(false);
				}
		}
		
	}   catch (Exception e) {
        Log.e("ERROR", "ShowSalesInfo2(SmartVan): "+e.toString());
        e.printStackTrace();
	 }
	}

    @Override
    public void onAttachedToWindow()
    {
    	Log.d("BB","onAttachedToWindow");	

    	KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

    	// The keyguard is disabled while the window is attached and re-enabled through kl on
    	// detach.
    	kl = km.newKeyguardLock("keyguard");
    	kl.disableKeyguard();  	    

    	super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock kl;

    @Override
    public void onDetachedFromWindow() {
        // Re-enables only when a lock was taken in onAttachedToWindow.
        if (kl != null) {
            kl.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Consumes Back, Menu and Home with a toast, so leaving goes through the on-screen Back
     * button; other keys reach the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean bResult;

    	bResult = true;

    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
    	}
    	else if (keyCode == KeyEvent.KEYCODE_MENU)
    	{
    		Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
    	}
    	else if (keyCode == KeyEvent.KEYCODE_HOME)
    	{
    		Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
    	}
    	else
    	{
    		bResult = super.onKeyDown(keyCode, event);
    	}

    	return bResult;
    }


	/*********************************************************************
	 * Battery info broadcast receiver
	 * 
	 * Listens for changes in the battery level and updates the header,
	 * the battery level with the current date, and the gps, wifi and
	 * bluetooth icons in the title view
	 *********************************************************************/
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs right after registration with
		// the current state and again on each change.
		@Override
		public void onReceive(Context c, Intent i) {
		    
			// Level
		    int level = i.getIntExtra("level", 0);
		  
		    // Set Text (Header)
		    TextView txtHeader = (TextView)
		    findViewById(R.id.Login_txtHeader);
		    
		    // set text header
		    txtHeader.setText(getString(R.string.ViewLastDocumentNo));
		   		  
		    // Set Text Detail
		    TextView txtDetail = (TextView) 
		    findViewById(R.id.Login_txtDetail);
		    // Shows the raw "level" extra, or 0 if it is absent, as a percent without scaling by
		    // the "scale" extra, followed by the date stored in onCreate.
		    txtDetail.setText(Integer.toString(level)+"% "+(RBS.CurrentDate)+ " ");
		    
		    // Display Icon when open gps,wifi,bluetooth
		    if(RBS.checkGPS(ActivityDocument.this).equals("true")){
		      // The RBS check methods return strings, and only the exact text "true" selects the
		      // enabled icon.
		      iGps.setBackgroundResource(R.drawable.gps);              
		    } else {
		      iGps.setBackgroundResource(R.drawable.gps_disable);
		    }
		    if(RBS.checkInternet(ActivityDocument.this).equals("true")){
		      iWifi.setBackgroundResource(R.drawable.wifi);
		    } else {
		      iWifi.setBackgroundResource(R.drawable.wifi_disable);
		    }
		    if(RBS.checkBluetooth(ActivityDocument.this).equals("true")){
		      ibluetooth.setBackgroundResource(R.drawable.bluetooth);              
		    } else {
		      ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
		    }
		    
		}
	};

    @Override
    protected void onDestroy()
    {
    	// The gc calls are only requests; the receiver registered in onCreate is unregistered
    	// before super.onDestroy.
    	Runtime.getRuntime().gc();
    	System.gc();
    	this.unregisterReceiver(this.mBatInfoReceiver);
    	super.onDestroy();
    }
    
}
