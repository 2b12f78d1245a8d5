/*
 * Drives a device registration screen: it fills a form from static state held in RBS and Register,
 * and lets the user either submit salesman details or re-check an existing registration against
 * one or more server URLs. Both requests run in AsyncTasks whose background loop stops at the
 * first server that answers true; onPostExecute then saves the sync URL on success and calls
 * Load_Register to redraw the form. Load_Register reads RBS.REGISTER_STATUS to choose which fields
 * and buttons show, and re-enables the Back button that the click handlers disable. The window is
 * a full-screen keyguard dialog, and the keyguard is lifted while the window is attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityRegister extends Activity {
	final DBAdapter db = new DBAdapter(this);
	private Button btnBack;
	private Button btnRegister;
	private EditText etAndroidID;
	private EditText etCompany;
	private EditText etSalesman;
	private EditText etEmail;
	private EditText etTelephone;
	private Button btnCheckRegister;
	private TextView StatusRegister;
	/**
	 * Last server answer; both tasks write it from their background thread.
	 */
	private Boolean Result = false;
	
	private TextView tvSalesman;
	private TextView tvEmail;
	private TextView tvTelephone;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Full screen, shown as a keyguard-dialog window type, with the soft keyboard kept hidden.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		
		RBS.changeLang(RBS.Language, this);
		
		setContentView(R.layout.register);
		
		setTitle(getString(R.string.Register));
		
		Log.d("BB", "Register.");
		
		// Widgets must be bound before listeners are set and before Load_Register, since both use
		// these fields.
		bindWidgets();
		setWidgetsListener();
		
		// Called before Load_Register, which copies Register.IMEI1 into the Android ID box.
		Register.get_android_profile(this);
		
		Load_Register();
		
	}
	
	private void bindWidgets() {
		
		btnBack = (Button) findViewById(R.id.buttonBack);
		btnRegister = (Button) findViewById(R.id.buttonNext);
		etAndroidID = (EditText) findViewById(R.id.etAndroidID);
		etCompany = (EditText) findViewById(R.id.etCompany);
		etSalesman = (EditText) findViewById(R.id.etSalesman);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etTelephone = (EditText) findViewById(R.id.etTelephone);
		btnCheckRegister = (Button) findViewById(R.id.btnCheckRegister);
		StatusRegister = (TextView) findViewById(R.id.StatusRegister);
		
		tvSalesman = (TextView) findViewById(R.id.tvSalesman);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvTelephone = (TextView) findViewById(R.id.tvTelephone);
		
		// Only the company is prefilled here; Load_Register later resets all five boxes again.
		etCompany.setText(RBS.COMPANY);
		etAndroidID.setText("");
		etSalesman.setText("");
		etEmail.setText("");
		etTelephone.setText("");
		

	}
	
	private void setWidgetsListener(){
		
		// Back is disabled first so the user can't leave mid-request. With no saved server URL all
		// four RBS URLs are tried in order, else only the saved one. With no network the form is
		// just redrawn, which also re-enables Back.
		btnCheckRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				try{
					disablebtn();
					
					if(isNetworkAvailable())
					{
						if(RBS.Current_URL_RBSSERVER.equals(""))
						{
							new RegisterVerifyTask(ActivityRegister.this).execute(RBS.URL,RBS.URL2,RBS.URL3,RBS.URL4);
							
						}
						else
						{
							new RegisterVerifyTask(ActivityRegister.this).execute(RBS.Current_URL_RBSSERVER);
						}
					}
					else
					{
						Load_Register();
					}
					
				}
				catch(Exception ex){
					// The task never started, so nothing else will re-enable Back.
					enablebtn();
					DialogClass.alertbox("iback", ex.getMessage(),ActivityRegister.this);
					System.out.println ("Nay, cannot get the selected index(ActOrderAddItem)"+ex.toString());
				}
			}
		});
		
		// An active registration opens the main screen; any other status stops the location
		// service, finishes and ends the process.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 try{
					    disablebtn();
					    
					    if(RBS.REGISTER_STATUS.equals("active"))
					    {
						   Intent myIntent = new Intent(ActivityRegister.this, ActivitySmartVan.class);
						   startActivity(myIntent);						    	
						   ActivityRegister.this.finish();
					    }
					    else
					    {
					    	stopService(new Intent(getApplicationContext(),ServicesLocation.class));
					    	ActivityRegister.this.finish();	 
					    	System.exit(0);
					    }
							
				 		}
				 		catch(Exception ex){
				 			enablebtn();
				 			DialogClass.alertbox("iback", ex.getMessage(),ActivityRegister.this);
							System.out.println ("Nay, cannot get the selected index(ActOrderAddItem)"+ex.toString());
				 		}
			}
		});
		
		btnRegister.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				
				// Fields are checked top to bottom and only the first empty one is reported; with
				// salesman and email both empty, only the salesman message shows.
				if(etAndroidID.getText().toString().equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.AndroidID) + " "+ getString(R.string.InvalidData),ActivityRegister.this);				
				}
				else if(etCompany.getText().toString().equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.CompanyCode) + " "+ getString(R.string.InvalidData),ActivityRegister.this);				
				}
				else if(etSalesman.getText().toString().equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Sales) + " "+ getString(R.string.InvalidData),ActivityRegister.this);				
				}
				else if(etEmail.getText().toString().equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Email) + " "+ getString(R.string.InvalidData),ActivityRegister.this);				
				}
				else if(etTelephone.getText().toString().equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Mobile) + " "+ getString(R.string.InvalidData),ActivityRegister.this);				
				}				
				else
				{
					
					// The static Register fields are set before the task starts so they hold the
					// form values when the background thread runs; the company comes from
					// RBS.COMPANY, not the edit box.
					Register.Company = RBS.COMPANY;
					Register.SalesNo = etSalesman.getText().toString();
					Register.Email = etEmail.getText().toString();
					Register.Tel = etTelephone.getText().toString();
					
					if(isNetworkAvailable())
					{		
							if(RBS.Current_URL_RBSSERVER.equals(""))
							{
								new RegisterTask(ActivityRegister.this).execute(RBS.URL, RBS.URL2, RBS.URL3, RBS.URL4);
							}
							else
							{
								new RegisterTask(ActivityRegister.this).execute(RBS.Current_URL_RBSSERVER);
							}
					}
					else
					{
						// This path never disabled Back, so nothing needs re-enabling.
						RBS.MessageBox(ActivityRegister.this, "Warning", "Please contact Example support.!!!");
					}

				}
			}
		});		
	}
	
	/**
	 * Sends a HEAD request with 5-second connect and read timeouts; true only for a 200 reply, so
	 * redirects, other codes and any exception give false.
	 */
	public static boolean exists(String URLName){
	    boolean result = false;
	    try {
	        HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
	        con.setRequestMethod("HEAD");
	        con.setConnectTimeout(5000);
	        con.setReadTimeout(5000);
	        System.out.println("Response Code: " + con.getResponseCode());
	        System.out.println("Response Message: " + con.getResponseMessage());
	        if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
	            result = true;
	        }
	    } catch (Exception e) {
	        System.out.println("Error: " + e.getMessage());
	    }
	    return result;
	}
	
	/**
	 * Creates an empty /sdcard/<fname>.txt if absent, e.g. "log" gives /sdcard/log.txt; returns
	 * false only when an IOException is thrown.
	 */
	public Boolean writefile(String fname) {
	    Boolean success = true;
	    try {
	        String fpath = "/sdcard/"+fname+".txt";
	        File file = new File(fpath);         

	        if (!file.exists())
	        file.createNewFile();
	        Log.d("Suceess","Sucess");
	    } catch (IOException e) {
	        e.printStackTrace();
	        success = false;
	    }
	    return success;
	}
	
	/**
	 * FileWriter opens without append, so fcontent replaces any earlier content of
	 * /sdcard/<fname>.txt.
	 */
	public Boolean write(String fname, String fcontent) {
	    Boolean success = true;
	    try {
	        String fpath = "/sdcard/"+fname+".txt";
	        
	        File file = new File(fpath);         

	        if (!file.exists())
	        file.createNewFile();

	        FileWriter fw = new FileWriter(file.getAbsoluteFile());
	        BufferedWriter bw = new BufferedWriter(fw);
	        bw.write(fcontent);
	        bw.close();
	        Log.d("Suceess","Sucess");
	    } catch (IOException e) {
	        e.printStackTrace();
	        success = false;
	    }
	    return success;
	}
	
	/**
	 * Only the Back button is toggled; enablebtn runs in Load_Register's finally and in the click
	 * handlers' catch blocks.
	 */
	private void disablebtn(){  
		btnBack.setEnabled(false);
	}
	
	private void enablebtn(){
		btnBack.setEnabled(true);
	}
	
	/**
	 * The keyguard lock is kept in keylock so onDetachedFromWindow can turn the keyguard back on.
	 */
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
	    
	    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
	    keylock = keyguardManager.newKeyguardLock("keyguard");
	    keylock.disableKeyguard();
	    super.onAttachedToWindow();
	}

	/**
	 * Null until the window is first attached.
	 */
	KeyguardManager.KeyguardLock keylock;

	@Override
	public void onDetachedFromWindow() {
		if (keylock != null) {
			keylock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Back and Menu presses, and Home if it arrives here, are consumed with a toast, so the
	 * hardware keys don't leave this screen; the on-screen Back button is the way out.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
	    boolean handled = false;  
	    if (keyCode == KeyEvent.KEYCODE_BACK) {   
	        Toast.makeText(getBaseContext(), "Back",  Toast.LENGTH_SHORT).show();  
	        handled = true;  
	    }   
	    else if(keyCode == KeyEvent.KEYCODE_MENU) {  
	        Toast.makeText(getBaseContext(), "Menu",  Toast.LENGTH_SHORT).show();  
	        handled = true;  
	    }   
	    else if(keyCode == KeyEvent.KEYCODE_HOME) {
	        Toast.makeText(getBaseContext(), "Home",  Toast.LENGTH_SHORT).show();  
	        handled = true;  
	    }   
	  
	    if(!handled)   
	    {  
	    	handled = super.onKeyDown(keyCode, event);  
	    }  
	    return handled;  
	}
	
	/**
	 * Submits registration; takes server URLs and returns "true" or "false:: <reason>".
	 */
	private class RegisterTask extends AsyncTask<String, Integer , String> {
		 
        private Context context;
        private PowerManager.WakeLock mWakeLock;
        private ProgressDialog mProgressDialog;
     
        public RegisterTask(Context context) {
            this.context = context;
        }
     
        @Override
        protected String doInBackground(String... sUrl) {

        	try{

        		String strResult = "";
        		
        		// Each URL is tried in turn, and a failing one overwrites strResult, so the reason
        		// comes from the last URL tried. With URLs a, "", c where a and c answer false,
        		// the result is "Register not found."; an empty URL list returns "", which
        		// onPostExecute treats as failure.
        		for(int i=0; i<sUrl.length;i++)
        		{
        			Log.d("BB", "sUrl[i] : " + sUrl[i]);

        			if(sUrl[i].equals(""))
        			{
        				strResult = "false:: Server not found.";
        			}
        			else
        			{
				        // A true answer returns at once, so later URLs are not contacted.
				        Result = WS.Register_on_RBS_Server(sUrl[i]);
				        if(Result)
				        {
				        	
				        	Log.d("BB", "RBS.URL_SYNCHRONIZE : " + RBS.URL_SYNCHRONIZE);
				        	Log.d("BB", "RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
				
				        	return "true";
				        	
				        }
				        else
				        {
				        	
				        	strResult = "false:: Register not found.";
				        }		
        			
        			}
        			
        		}
		        
        		return strResult;
			        
        	}
        	catch(Exception ex){
        		// An exception ends the loop, so remaining URLs are not tried.
        		return "false:: " + ex.toString();
        	}
        }
     
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
     
            // take CPU lock to prevent CPU from going off if the user 
            // presses the power button during the request
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Partial wake lock keeps the CPU running during the request; it is released in
            // onPostExecute's finally block.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
     
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Smart Sales");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
     
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // A progress call switches the spinner to a 0 to 100 bar and shows the first value
            // passed.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }
     
        @Override
        protected void onPostExecute(String result) {
        	
        	Log.d("BB", "result : " + result);
        	
        	// Only success persists the sync URL; failures go straight to redrawing.
        	if(result.startsWith("true"))
        	{
        		RBS.Update_PropertyFile_URL_SYNCHRONIZE();
        	}
        	
        	// The finally block releases the wake lock and dismisses the dialog even if
        	// Load_Register throws.
        	try{
        		Load_Register();
        	}
		 	finally {
		 		mWakeLock.release();    	
		    	mProgressDialog.dismiss();
		    }     	
        }		
	}
	
	/**
	 * Same flow as RegisterTask but asks the server for the current status and sets no form values
	 * first.
	 */
	private class RegisterVerifyTask extends AsyncTask<String, Integer , String> {
		 
        private Context context;
        private PowerManager.WakeLock mWakeLock;
        private ProgressDialog mProgressDialog;
     
        public RegisterVerifyTask(Context context) {
            this.context = context;
        }
     
        @Override
        protected String doInBackground(String... sUrl) {
     
        	try{
        		
        		String strResult = "";
        		
        		for(int i=0; i<sUrl.length;i++)
        		{
        			Log.d("BB", "sUrl[i] : " + sUrl[i]);

        			// An empty URL records "Server not found." and moves on; the last failing
        			// URL's reason is returned.
        			if(sUrl[i].equals(""))
        			{
        				strResult = "false:: Server not found.";
        			}
        			else
        			{
				        // Writes the shared Result field from the background thread; true stops
				        // the loop.
				        Result = WS.Register_Verify_on_RBS_Server(sUrl[i]);
				        if(Result)
				        {
				        	Log.d("BB", "RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
				        	Log.d("BB", "RBS.URL_SYNCHRONIZE : " + RBS.URL_SYNCHRONIZE);
				        	return "true";
				        }
				        else
				        {
				        	strResult = "false:: Register not found.";
				        }
        			
        			}
        			
        			
        		}
		        		
        		return strResult;
			        
        	}
        	catch(Exception ex){
        		// Any exception stops the loop and its text becomes the reason.
        		return "false:: " + ex.toString();
        	}
        }
     
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
     
            // take CPU lock to prevent CPU from going off if the user 
            // presses the power button during the request
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Wake lock is released in onPostExecute's finally block.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
     
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Smart Sales");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
     
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }
     
        @Override
        protected void onPostExecute(String result) {
        	
        	Log.d("BB", "result : " + result);
        	
        	// A result starting with "true" saves the sync URL before the form is redrawn.
        	if(result.startsWith("true"))
        	{
        		RBS.Update_PropertyFile_URL_SYNCHRONIZE();
        	}
        	
        	try{
        		Load_Register();
        	}
		 	finally {
		 		// Runs whatever Load_Register does, so the lock and dialog are never left behind.
		 		mWakeLock.release();    	
		    	mProgressDialog.dismiss();
		    }     	
        }		
	}
	
	/**
	 * True only when an active network exists and reports available; it does not check that any
	 * server can be reached.
	 */
	private Boolean isNetworkAvailable() {
	    Boolean available = false;

	    ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);	// check Network Information
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    
	    if((networkInfo!= null) && (networkInfo.isAvailable()))
	    {
	        available = true;
	    }
	    
	    return available;
	}

	/**
	 * Resets the form and shows or hides fields by RBS.REGISTER_STATUS; the finally block always
	 * re-enables Back, so callers rely on it after each request.
	 */
	private void Load_Register() {
		Log.d("BB", "Load_Register");
		
		try
		{
			etCompany.setText(RBS.COMPANY);
			// The Android ID comes from Register.IMEI1, set by Register.get_android_profile in
			// onCreate.
			etAndroidID.setText(Register.IMEI1);
			etSalesman.setText("");
			etEmail.setText("");
			etTelephone.setText("");
			
			Log.d("BB", "RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
			
		    // "active" hides the form and both buttons; "waiting" hides the form but offers the
		    // check button.
		    if(RBS.REGISTER_STATUS.equals("active"))
			{
				etSalesman.setVisibility(View.GONE);
				etEmail.setVisibility(View.GONE);
				etTelephone.setVisibility(View.GONE);
				
				tvSalesman.setVisibility(View.GONE);
				tvEmail.setVisibility(View.GONE);
				tvTelephone.setVisibility(View.GONE);
				
				btnRegister.setVisibility(View.GONE);
				btnCheckRegister.setVisibility(View.GONE);
				StatusRegister.setText(getString(R.string.Registered));			
			}
			else if(RBS.REGISTER_STATUS.equals("waiting"))
			{
				etSalesman.setVisibility(View.GONE);
				etEmail.setVisibility(View.GONE);
				etTelephone.setVisibility(View.GONE);
				
				tvSalesman.setVisibility(View.GONE);
				tvEmail.setVisibility(View.GONE);
				tvTelephone.setVisibility(View.GONE);
				
				btnRegister.setVisibility(View.GONE);
				btnCheckRegister.setVisibility(View.VISIBLE);
				StatusRegister.setText(getString(R.string.SmartSalesIsHold));
			}
			else if(RBS.REGISTER_STATUS.equals("inactive"))
			{
				etSalesman.setVisibility(View.GONE);
				etEmail.setVisibility(View.GONE);
				etTelephone.setVisibility(View.GONE);
				
				tvSalesman.setVisibility(View.GONE);
				tvEmail.setVisibility(View.GONE);
				tvTelephone.setVisibility(View.GONE);
				
				btnRegister.setVisibility(View.GONE);
				StatusRegister.setText(getString(R.string.SmartSalesIsCancel));
			}
			else
			{
				etSalesman.setVisibility(View.VISIBLE);
				etEmail.setVisibility(View.VISIBLE);
				etTelephone.setVisibility(View.VISIBLE);
				
				tvSalesman.setVisibility(View.VISIBLE);
				tvEmail.setVisibility(View.VISIBLE);
				tvTelephone.setVisibility(View.VISIBLE);
				
				btnRegister.setVisibility(View.VISIBLE);
				btnCheckRegister.setVisibility(View.GONE);
				StatusRegister.setText("");
			}
			
		}
		catch (Exception ex) {
			// Errors are only logged; enablebtn in finally still runs after this return.
			Log.e("BB", "ERROR :: " + ex.getMessage());
			return;
		}
		finally
		{
			enablebtn();		
		}
	}
	

}
