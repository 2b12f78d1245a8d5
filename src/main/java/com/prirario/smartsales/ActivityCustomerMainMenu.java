/*
 * Shows the selected customer's number and name, with buttons for order, return, survey, call card
 * and payment screens and a home button back to the main menu. Each button disables all of them
 * and starts its screen. The customer buttons mark RBS.ProcessA and RBS.From as coming from this
 * menu; home clears them. All buttons but payment also finish this menu; payment keeps it below
 * and re-enables the buttons when its result comes back. A battery broadcast receiver, registered
 * in onCreate and unregistered in onDestroy, keeps the title bar's battery level, date and status
 * icons current.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class ActivityCustomerMainMenu extends Activity{
	

	/**
	 * Static so the static disablebtn and enablebtn can reach them; they are assigned again on
	 * each onCreate.
	 */
	private static Button cust_order;
	private static Button cust_return;
	private static Button cust_survey;
	private static Button cust_callcard;
	private static Button cust_payment;
	
	private static ImageButton bHome;


	private TextView cust_no;
	private TextView cust_name;
	/**
	 * Request codes for onActivityResult; only the values 1 and 2 are matched there.
	 */
	private static final int mainexit_ACTIVITY_ID = 3;
	private static final int maincreateorder_ACTIVITY_ID = 1;
	private static final int mainloaddatafromservertodb_ACTIVITY_ID = 2;
	private static final int mainupdatedatafromservertodb_ACTIVITY_ID = 4;
	private static final int mainsync_ACTIVITY_ID = 5;
	private ContextWrapper mContext;
	

	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;

	/**
	 * Runs on each battery broadcast, and once right after registration because that broadcast is
	 * sticky. Every call rewrites the header, the level-and-date line and the GPS, Wi-Fi and
	 * Bluetooth icons.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Level 0 is shown when the broadcast lacks the extra; with level 57 the line reads
			// "57% " followed by RBS.CurrentDate and a space.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.Menu));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

			// gps
			if (RBS.checkGPS(ActivityCustomerMainMenu.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			// wifi
			if (RBS.checkInternet(ActivityCustomerMainMenu.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			if (RBS.checkBluetooth(ActivityCustomerMainMenu.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which the platform requires.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		RBS.changeLang(RBS.Language, ActivityCustomerMainMenu.this);

		setContentView(R.layout.customermainmenu);

		// The status icons are looked up only when the custom title is available; the receiver
		// updates these fields.
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);

			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		// Registered here and unregistered in onDestroy, so the receiver lives as long as this
		// activity instance.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		cust_no = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
		cust_name = (TextView) findViewById(R.id.txtViewIssueCustomerName);
		
		cust_order = (Button) findViewById(R.id.cust_order);
		cust_return = (Button) findViewById(R.id.cust_return);
		cust_survey = (Button) findViewById(R.id.cust_survey);
		cust_callcard = (Button) findViewById(R.id.cust_callcard);
		cust_payment = (Button) findViewById(R.id.cust_payment);
		
		bHome = (ImageButton) findViewById(R.id.buttonHome);
		
		this.setTitleColor(Color.WHITE);
		this.setTitle("Customer Menu ");
		
		// Shows the customer held in the shared static Customer fields.
		cust_no.setText(Customer.CustNo);
		cust_name.setText(Customer.CustName);
		
		cust_order.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Disabling every button first keeps a double tap from opening two screens.
				disablebtn();

				DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);																		
				Intent myIntent = new Intent(ActivityCustomerMainMenu.this, ActivityOrderByCust.class);
				startActivityForResult(myIntent, 0);
				finish();
				
				// These statics are set after finish, which still lets the handler run to its end;
				// the started screen is created only after this handler returns.
				MainParameter.ParamSystemCustomerNo = Customer.CustNo;
				RBS.ProcessA = "CustomerMenu";
				RBS.From = "CustomerMenu";
			}
		});
		
		cust_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();

				DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);																		
				Intent myIntent = new Intent(ActivityCustomerMainMenu.this, ActivityReturnCustomerList.class);
				startActivityForResult(myIntent, 0);
				finish();
				
				MainParameter.ParamSystemCustomerNo = Customer.CustNo;
				RBS.ProcessA = "CustomerMenu";
				RBS.From = "CustomerMenu";
			}
		});
		
		cust_survey.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();

				DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);																		
				Intent myIntent = new Intent(ActivityCustomerMainMenu.this, ActivitySurveyByCust.class);
				startActivityForResult(myIntent, 0);
				finish();
				
			
				RBS.ProcessA = "CustomerMenu";
				RBS.From = "CustomerMenu";
			}
		});
		
		cust_callcard.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Intent intentcallcard = new Intent(ActivityCustomerMainMenu.this, ActivityIssueCallCardByCust.class);
				startActivityForResult(intentcallcard, 9);
				finish();
				
				MainParameter.ParamSystemCustomerNo = Customer.CustNo;
				RBS.ProcessA = "CustomerMenu";
				RBS.From = "CustomerMenu";
				
			}
		});
		
		cust_payment.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Intent intentcallection = new Intent(ActivityCustomerMainMenu.this, MainIssueCollectionPaymentreport.class);
				// No finish here: the menu must stay alive to receive this result and re-enable
				// its buttons.
				startActivityForResult(intentcallection, 6);
				IssueTypeNo.IssueTypeNumber="6";
				MainParameter.ParamSystemCustomerNo = Customer.CustNo;
				MainParameter.ParamSystemSaleNo = Sales.SalesNo;
				RBS.ProcessA = "CustomerMenu";
				RBS.From = "CustomerMenu";
			}
		});

		bHome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {


				disablebtn();

				DisplaySetting.BackMenu(ActivityCustomerMainMenu.this);																		
				Intent myIntent = new Intent(ActivityCustomerMainMenu.this, MainMenuActivity.class);
				startActivityForResult(myIntent, 0);
				finish();	
				
				// Home clears both RBS flow markers that the customer buttons set.
				RBS.ProcessA = "";
				RBS.From = "";
			}
		});


}

	/**
	 * Static because it only touches static fields; every button is disabled together, and
	 * enablebtn restores them all.
	 */
	private static void disablebtn() {
		cust_order.setEnabled(false);
		cust_return.setEnabled(false);
		cust_survey.setEnabled(false);
		cust_callcard.setEnabled(false);
		cust_payment.setEnabled(false);
		bHome.setEnabled(false);

	}

	private static void enablebtn() {
		cust_order.setEnabled(true);
		cust_return.setEnabled(true);
		cust_survey.setEnabled(true);
		cust_callcard.setEnabled(true);
		cust_payment.setEnabled(true);
		bHome.setEnabled(true);

	}


	
	/**
	 * Only request codes 1 and 2 show a dialog. Code 6 is the payment screen, which this menu
	 * stays beneath: its return enables the buttons again. The codes 0 and 9 fall to default.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ActivityCustomerMainMenu.maincreateorder_ACTIVITY_ID:{
			MyUtil.showDlg(MyUtil.extractMsg(data, "MAINORDERRESP_MSG"), this, "PROCESS ORDER");
			break;
		}
		case ActivityCustomerMainMenu.mainloaddatafromservertodb_ACTIVITY_ID:{
			MyUtil.showDlg(MyUtil.extractMsg(data, "MAINLOADRESP_MSG"), this,"Load data finished");
			break;
		}
		case 6:{
			enablebtn();
			break;
		}

		default: break;
		}
	}
	
	
	private void DisplayToast(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public void onAttachedToWindow() {
	    	Log.d("BB","onAttachedToWindow");
		KeyguardManager mGlock = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The keyguard stays disabled while this window is attached; the lock is kept for
		// onDetachedFromWindow.
		lock = mGlock.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	/**
	 * Held between attach and detach; unlike the reason screen, it is not set back to null on
	 * detach.
	 */
	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	 

	
	@Override
	    public boolean onKeyDown (int keyCode, KeyEvent event) {
	        // Back, Menu and Home only show a toast and are consumed, so leaving the menu goes
	        // through its buttons.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
	            return true;	            
	        }	                
	        else if(keyCode == KeyEvent.KEYCODE_MENU){
	        	//Menu
	            Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        else if(keyCode == KeyEvent.KEYCODE_HOME){
	        	//Home
	            Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        
	        else {
	            return super.onKeyDown(keyCode, event);
	        }	        				
	    }
	
	
	
	
	@Override
	protected void onDestroy(){	
		// Requests a garbage collection, then removes the receiver registered in onCreate.
		Runtime.getRuntime().gc();
		System.gc();		
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
		

		
	}


	 /**
	  * Deletes the app's cache directory and everything under it; any exception is swallowed, so
	  * callers get no sign of failure.
	  */
	 public static void trimCache(Context context){
	     try{
	        File dir = context.getCacheDir();
	 
	        if (dir != null && dir.isDirectory()) {
	            deleteDir(dir);
	        }
	     }catch (Exception e) {}
	    }
	    /**
	     * Deletes depth first: for cache/a/b.txt it removes b.txt, then a, then cache. It stops
	     * and returns false at the first child that fails and leaves the rest; a plain file skips
	     * the loop and is deleted directly.
	     */
	    public static boolean deleteDir(File dir){
	        if (dir != null && dir.isDirectory()){
	            String[] children = dir.list();
	            for (int i = 0; i < children.length; i++){
	                boolean success = deleteDir(new File(dir, children[i]));
	                if (!success){
	                    return false;
	                }
	            }
	        }
	        return dir.delete();
	    }
	
		
	

//End Class	
}
