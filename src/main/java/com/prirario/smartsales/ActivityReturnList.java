/*
 * Lists saved returns by date and lets the user start, open or cancel one. Show_ReturnDate fills a
 * spinner with the return dates from Return.Select_ReturnDate; choosing a date runs
 * Show_ReturnList, which fills the list with that date's return headers. Tapping a row stores its
 * return number and customer number, which Edit and Cancel both require; they load that return and
 * customer into the shared static Return.Header and Customer before moving on or asking for
 * confirmation. RBS.From picks the screen that Home, Back and New lead to. The keyguard is turned
 * off while the window is attached and the hardware Back, Menu and Home keys are swallowed, so the
 * screen is left only through its own buttons.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityReturnList extends Activity{
	/**
	 * These are static so the static disablebtn and enablebtn can reach them; each onCreate points
	 * them at the newest instance's views.
	 */
	private static Button mBackButton;
	private static Button mNewButton;
	private static Button mEditButton;
	private static Button mCancelButton;
	private ListView mDetailListView;
	private ImageButton bHome;
	private Spinner mDateSpinner;
	/**
	 * An empty string means nothing is chosen yet; Edit and Cancel test for "" before using these.
	 */
	private String Selected_ReturnDate="";
	private String Selected_ReturnNo="";
	private String Selected_CustNo="";
	private Cursor cDate = null;
	private Cursor cHeader = null;
	/**
	 * Holds the outcome of ReturnLogic.New_Return; only a true result leads on to the return view.
	 */
	private Boolean Result=false;
	private Boolean Loaded_OnCreate=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setType((WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG));
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.ReturnList));

		// The language is applied before the layout is inflated, so the layout's strings come out
		// in RBS.Language.
		RBS.changeLang(RBS.Language,this);
		setContentView(R.layout.returnlist);
    	// Marks the current process as "Return" in the shared RBS state, where other code can read
    	// it.
    	RBS.ProcessA="Return";
    	
    	bindWidgets();
		setWidgetsListener();
		Sales.GetSales(this, Sales.SalesNo);
		
		// Today's date in "yyyy/MM/dd" form goes to RBS.CurrentDate, shared with the rest of the
		// app.
		SimpleDateFormat   dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String IssueDate=dateTimeFormat.format(new Date());
        RBS.CurrentDate=IssueDate;
       
        // The spinner's first selection fires onItemSelected, which loads the list for the first
        // date, so the list needs no separate load here.
        Show_ReturnDate();
        Loaded_OnCreate=true;
    };
    
    private void bindWidgets() {
    	mDateSpinner = (Spinner) findViewById(R.id.spinnerReturnDate);
    	mDetailListView = (ListView) findViewById(R.id.listviewDetail);
        mBackButton = (Button) findViewById(R.id.buttonBack);
        mNewButton = (Button) findViewById(R.id.buttonNew);
        mEditButton = (Button) findViewById(R.id.buttonNext);
        mCancelButton = (Button) findViewById(R.id.buttonCancel);
        bHome = (ImageButton) findViewById(R.id.buttonHome);
    }
    
    private void setWidgetsListener() {
    	bHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons are disabled first so a second tap can't start a second activity;
				// they are not re-enabled, because finish() closes this screen.
				disablebtn();
				if(RBS.From.equals("Audit")){
					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this, MainIssueCustomerMenu.class);
					startActivityForResult(myIntent, 0);
					finish();
				}else {
					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this, MainMenuActivity.class);
					startActivityForResult(myIntent, 0);
					finish();
					}
				
			}
		});
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				if(RBS.From.equals("Audit")){
					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this, MainIssueCustomerMenu.class);
					startActivityForResult(myIntent, 0);
					finish();
				}else {
					DisplaySetting.BackMenu(ActivityReturnList.this);
					Intent myIntent = new Intent(ActivityReturnList.this, MainMenuActivity.class);
					startActivityForResult(myIntent, 0);
					finish();
					}
			}
		});
		
		mNewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				// Payment.PaymentN runs before either branch, whether or not a return is created.
				Payment.PaymentN(ActivityReturnList.this);
				// In the audit flow the GPS check runs and a new return is created here, and the
				// view opens only if creation succeeds (otherwise the buttons come back); any
				// other flow goes to customer selection first.
				if(RBS.From.equals("Audit")){
					Log.i("byDD","CheckGPS_Discrepancy_Continue>>1-start");
					RBS.CheckGPS_Discrepancy_Continue(ActivityReturnList.this);
					Log.i("byDD","CheckGPS_Discrepancy_Continue>>2-end");
					Result=ReturnLogic.New_Return(ActivityReturnList.this);
					if(Result) {
						DisplaySetting.BackMenu(ActivityReturnList.this);
						Intent myIntent = new Intent(ActivityReturnList.this, ActivityReturnView.class);
						startActivityForResult(myIntent, 0);
						finish();
					}else {enablebtn();}
				}else{
					Intent myIntent = new Intent(ActivityReturnList.this, ActivityCustomer.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}
		});
		
		mEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				Toast.makeText(getApplicationContext(), "mEditButton Clicked.", Toast.LENGTH_SHORT).show();
				// Both a return number and a customer number must come from a tapped row; each
				// failing check shows its own message and re-enables the buttons.
				if(Selected_ReturnNo.equals("")){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidReturnData),ActivityReturnList.this);
					enablebtn();			
				}else if (Selected_CustNo.equals("")){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityReturnList.this);
					enablebtn();
				}else {
					try{
						Return.Header.ReturnNo=Selected_ReturnNo;
						Return.Get_Header(ActivityReturnList.this, Return.Header.ReturnNo);
						
						Customer.CustNo=Selected_CustNo;
						Customer.GetCustomer(ActivityReturnList.this,Customer.CustNo);	
						// SysConf.PromBy chooses how promotions load: "C" per customer, "S" by
						// shop type, any other value loads them all.
						if(SysConf.PromBy.equals("C")){
							Customer.GetPromotionByCustomer(ActivityReturnList.this);
						}
						else if(SysConf.PromBy.equals("S")){
							Customer.GetPromotionByShopType(ActivityReturnList.this);
						}
						else{
							Customer.GetPromotionByAll(ActivityReturnList.this);
						}
						DisplaySetting.BackMenu(ActivityReturnList.this);
						Intent myIntent = new Intent(ActivityReturnList.this, ActivityReturnDetail.class);
						startActivityForResult(myIntent, 0);
						finish();
					}catch(Exception ex){
						enablebtn();
						Function.Msg(ActivityReturnList.this, "ERROR",
								"ERROR IN CODE(EditButton)(ActivityReturnList): " +  ex.toString());
						Log.e("ERROR", "ERROR IN CODE(EditButton)(ActivityReturnList): " + ex.toString());
						ex.printStackTrace();
					}
				}
			}
		});
		
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike Edit, Cancel does not disable the buttons, since it may only show a
				// dialog and stays on this screen.
				Toast.makeText(getApplicationContext(), "mCancelButton Clicked.", Toast.LENGTH_SHORT).show();
				if(Selected_ReturnNo.equals("")){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidReturnData),ActivityReturnList.this);			
				}else if (Selected_CustNo.equals("")){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityReturnList.this);
					}else {
						try{
							Return.Header.ReturnNo=Selected_ReturnNo;
							Return.Get_Header(ActivityReturnList.this, Return.Header.ReturnNo);
							
							Customer.CustNo=Selected_CustNo;
							Customer.GetCustomer(ActivityReturnList.this,Customer.CustNo);	
							
							
							// Only a return with status "P" whose SyncStatus is neither 1 nor 2
							// can be cancelled; for example "p" with SyncStatus 0 gets the confirm
							// dialog, while "N", "C", any other status, or "P" with SyncStatus 1
							// or 2 gets Cannotdothisoption.
							if(Return.Header.ReturnStatus.toUpperCase().equals("N")){
								DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
								}
							else if(Return.Header.ReturnStatus.toUpperCase().equals("P")){
								// SyncStatus is read as a boxed number; a null value throws here
								// and ends in the catch below.
								if(Return.Header.SyncStatus.shortValue()==1 ){
									DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
								}else if(Return.Header.SyncStatus.shortValue()==2){
									DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
								}else {
									ConfirmDialog_Yes_No(ActivityReturnList.this,getString(R.string.Message),getString(R.string.Cancel)+ Return.Header.ReturnNo+" ?");
									
								}
						
							}
							else if(Return.Header.ReturnStatus.toUpperCase().equals("C")){
								DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
								}
							else{
								DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityReturnList.this);
							}
						}catch(Exception ex){
							Function.Msg(ActivityReturnList.this, "ERROR",
									"ERROR IN CODE(CancelButton)(ActivityReturnList): " +  ex.toString());
							Log.e("ERROR", "ERROR IN CODE(CancelButton)(ActivityReturnList): " + ex.toString());
							ex.printStackTrace();
						}
					}
			}
		});
		
		mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                    View view, int pos, long id) {
            		// The spinner item is the date cursor moved to the chosen row, so the
            		// RefundDate column is read from it directly.
            		Cursor c = (Cursor) parent.getItemAtPosition(pos);
            		Selected_ReturnDate = c.getString(c.getColumnIndex("RefundDate"));
            		Toast.makeText(getApplicationContext(), "Selected " + Selected_ReturnDate + ".", Toast.LENGTH_SHORT).show();
            		 // The list is rebuilt for the new date, but the earlier row choice stays in
            		 // Selected_ReturnNo and Selected_CustNo until another row is tapped.
            		 Show_ReturnList();
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
              // Do nothing.
            }
        });
		
		mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list item is the header cursor at the tapped row; RefundNo and CustNo are
				// kept for Edit and Cancel.
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				Selected_ReturnNo = c.getString(c.getColumnIndex("RefundNo"));
				Selected_CustNo = c.getString(c.getColumnIndex("CustNo"));
				Toast.makeText(getApplicationContext(), "Selected " + Selected_ReturnNo + ".", Toast.LENGTH_SHORT).show();
				 // Focus and selector calls only highlight the row, so their exceptions are
				 // ignored.
				 try {
					    mDetailListView.requestFocusFromTouch();
				        mDetailListView.setSelector(R.drawable.list_selector);	
				        mDetailListView.setSelection(position);
				        mDetailListView.requestFocus();

				      } catch (Exception e) {
				        // Ignore
				}
			}
		});
    }
    
    /**
     * Each call queries the dates again and makes a new adapter; the activity manages the old
     * cursor as well.
     */
    public void Show_ReturnDate() {
 		try {	
 			cDate=null;
 			cDate=Return.Select_ReturnDate(this);		
 			startManagingCursor(cDate);
 			String[] from = { "RefundDate" };
 			int[] to = { android.R.id.text1};
 			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
 					android.R.layout.simple_spinner_item,  cDate, from, to);
 			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 			mDateSpinner.setAdapter(adapter);
 			// Selecting position 0 shows the first date and, through the listener, loads its
 			// returns.
 			mDateSpinner.setSelection(0);
 			Log.i("INFO","Show_ReturnDate : 1");
 		} catch (Exception ex) {
 			Function.Msg(ActivityReturnList.this, "ERROR",
 					"ERROR IN CODE(Show_ReturnDate)(ActivityReturnList): " +  ex.toString());
 			Log.e("ERROR", "ERROR IN CODE(Show_ReturnDate)(ActivityReturnList): " + ex.toString());
 			ex.printStackTrace();
 		}
 	}
    
    /**
     * Rebuilt on every Show_ReturnList call for the current cursor.
     */
    SimpleCursorAdapter mAdapter;
    public void Show_ReturnList() {
 		try {
 			cHeader=null;
 			cHeader=Return.Select_Header_List(this,Selected_ReturnDate);
 			startManagingCursor(cHeader);
 			// Each name in columns binds, by position, to the view id at the same position in to.
 			String[] columns = new String[]{"SyncStatus", "RefundStatus", "RefundNo", "NetTotal","CustNo", "CustName"};
 			int[] to = new int[]{R.id.SyncStatus, R.id.ReturnStatus, R.id.ReturnNo, R.id.NetTotal, R.id.CustNo, R.id.CustName};

 			mAdapter = new SimpleCursorAdapter(this, R.layout.colreturnlist, cHeader, columns, to);
 			
 			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
 					public boolean setViewValue(View view, Cursor cursor, int column) {
 				        // The column index here is the cursor's column position, not an index into
 				        // columns, so 3, 5 and 7 rely on the column order Select_Header_List
 				        // returns; returning false lets the adapter bind the other columns as
 				        // plain text.
 				        if(column == 3) {
 				            TextView tv = (TextView) view;
 				            Double nettotal=cursor.getDouble(cursor.getColumnIndex("NetTotal"));
 				            // NetTotal is shown with two decimal places through
 				            // NumberFormat.formatShow.
 				            tv.setText(NumberFormat.formatShow(nettotal,2));
 				            return true;
 				        }else if(column == 7) {
 				        	Log.i("ERROR", "Column 0");
 				            TextView tv = (TextView) view;
 				            Log.i("ERROR", "1");
 				            String sync=cursor.getString(cursor.getColumnIndex("SyncStatus"));
 				            Log.i("ERROR", "2");
 				            // A SyncStatus that is null, the text "null", empty or "0" shows "-";
 				            // any other value shows YesSync.
 				            if (sync==null || sync.equals("null") || sync.equals("") || sync.equals("0"))
 				            	tv.setText("-");
 				            else
 				            	tv.setText(""+getString(R.string.YesSync));
 				            
 				            Log.i("ERROR", "3");
 				            return true;
 				        }else if(column == 5) {
 				        	Log.i("ERROR", "Column 1");
 				            TextView tv = (TextView) view;
 				            Log.i("ERROR", "1");
 				            String istatus=cursor.getString(cursor.getColumnIndex("RefundStatus"));
 				            Log.i("ERROR", "2");
 				            // Status codes map to labels, "F" and "R" both show Finish, and an
 				            // unknown code leaves the view's text unchanged.
 				            if (istatus.equals("N"))
 				            	tv.setText(""+getString(R.string.Normal));
 				            else if (istatus.equals("P"))
 				            	tv.setText(""+getString(R.string.Print));
 				            else if (istatus.equals("C"))
 				            	tv.setText(""+getString(R.string.Cancel));	
 				            else if (istatus.equals("F"))
 				            	tv.setText(""+getString(R.string.Finish));
 				            else if (istatus.equals("R"))
 				            	tv.setText(""+getString(R.string.Finish));	
 				            
 				            Log.i("ERROR", "3");
 				            return true;
 				        }
 				    return false;
 				  }
 			});
 			mDetailListView.setAdapter(mAdapter);
 		} catch (Exception ex) {
 			Function.Msg(ActivityReturnList.this, "ERROR",
 					"ERROR IN CODE(Show_ReturnList)(ActivityReturnList): " +  ex.toString());
 			Log.e("ERROR", "ERROR IN CODE(Show_ReturnList)(ActivityReturnList): " + ex.toString());
 			ex.printStackTrace();
 		}
 	}
    
	/**
	 * Always returns true, whatever the user picks; the cancel itself happens in the Yes listener.
	 */
	public Boolean ConfirmDialog_Yes_No(Context context, String header, String description) {
		try{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(header);
			alertDialog.setMessage(description);
			alertDialog.setIcon(R.drawable.alerticon);
			alertDialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					((AlertDialog)dialog).getButton(which).setEnabled(false);//onclick disable button
					Log.i("Cancel_Return","Cancel_Return");
					// Uses the Return.Header that the Cancel button loaded just before opening
					// this dialog.
					ReturnLogic.Cancel_Return(ActivityReturnList.this,Return.Header.ReturnNo,Return.Header.ReturnStatus);
					Log.i("end Cancel_Return","end Cancel_Return");
					// The dates are reloaded so the list reflects the new status; this also resets
					// the spinner to the first date.
					Show_ReturnDate();
					((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				}
			});
			alertDialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show();
		}catch(Exception ex){
			Function.Msg(ActivityReturnList.this, "ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): " +  ex.toString());
			Log.e("ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): " + ex.toString());
			ex.printStackTrace();
		}
		return true;
	}
	
    /**
     * Only the four bottom buttons are toggled; the Home image button is left as it is.
     */
    private static void disablebtn(){
    	mBackButton.setEnabled(false);
		mNewButton.setEnabled(false);
		mEditButton.setEnabled(false);
		mCancelButton.setEnabled(false);
    }
    private static void enablebtn(){
    	mBackButton.setEnabled(true);
		mNewButton.setEnabled(true);
		mEditButton.setEnabled(true);
		mCancelButton.setEnabled(true);
   }
    
    /**
     * Set in onAttachedToWindow and released in onDetachedFromWindow; the null check covers a
     * detach with no lock taken.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// KeyguardManager.newKeyguardLock and disableKeyguard need the DISABLE_KEYGUARD permission
		// and are deprecated in newer Android versions.
		keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
		// The keyguard is disabled before the superclass call, as soon as the window attaches.
		super.onAttachedToWindow();
	}

    @Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
    
    @Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		// Back, Menu and Home return true after a toast, so these keys never leave the screen;
		// every other key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){   
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true; }
		 else if (keyCode == KeyEvent.KEYCODE_MENU) {
		   Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		   return true; }
		 else if(keyCode == KeyEvent.KEYCODE_HOME) {
		   Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		   return true; 
		 }else {
		    return super.onKeyDown(keyCode, event);
		 }
		}
    
	@Override
	protected void onDestroy() {
		// Requests garbage collection before the superclass finishes tearing the activity down.
		Runtime.getRuntime().gc();
		System.gc();
	   super.onDestroy();
	}
}
