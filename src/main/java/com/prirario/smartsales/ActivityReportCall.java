/*
 * Shows a call report for a date range. onCreate opens the database through DBAdapter and queries
 * getReportCall with RBS.CurrentDate as both the start and the end date. DisplayItem turns each
 * cursor row into a map for a SimpleAdapter-backed ListView and adds its NetTotal into a running
 * sum shown below the list. Two date buttons share one DatePickerDialog; iPickdate records which
 * end of the range is being edited. Picking a date clears the list, reruns the query and rebuilds
 * the rows. A battery-changed receiver refreshes the custom title bar, and the Back button returns
 * to ActivityReport.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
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

public class ActivityReportCall extends Activity {

	 public static String iItemCodeSearch="";
	 
	SQLiteDatabase Db;
	    
	 
	 String MY_DATABASE_NAME = "smartvandb_test_android.db";
	 String MY_DATABASE_TABLE1 = "Province";
	 private String iProvCode="";
	 private String iAmphurCode="";
	 private String iCustNo="";
	 private String CustNoOnView="";
	 
	    String sqlString2;
	    
	    TextView byProvince;
	    TextView resultsView;
	    EditText selection;
	    
	    /* for search*/
	    private String iFromDate="";
	    private String iToDate="";
	    /**
	     * Running sum of the NetTotal column for the current query, reset to 0 before each reload
	     * and shown in iNetTotal with 2 decimals.
	     */
	    private double iSumNetTotal=0;
	    
	    /*=============================*/
	    
	   
	    ListView list;
	    SimpleAdapter mSchedule;
	    /**
	     * Backing rows for the list; the keys idate, train, train2 and from map to the date,
	     * target, not-visit and net-total cells, and the same instance is cleared and refilled on
	     * every requery.
	     */
	    ArrayList<HashMap<String, String>> mylist;
	    private ImageView iWifi;
	    private ImageView iGps;
	    private ImageView ibluetooth;
	    
	    private TextView iNetTotal;

	    String ItemCodeOnView="";
	    String iClassCode="";
	    String iCategoryCode="";
	    String ItemCodeOnViewSearch="";
	 
	    ArrayAdapter<String> adapterForSpinner;
	  	ArrayAdapter<String> adapterForSpinner2;
	  	ArrayAdapter<String> adapterForSpinner3;
	  	
	  	/**
	  	 * Static so that the static disablebtn and enablebtn can reach it.
	  	 */
	  	private static Button Back;
	  	
	  	 /*For Date*/
		  private int pYear;
		  private int pMonth;
		  private int pDay;
		  private Button pPickDate;
		  private Button pPickDate2;
		  /**
		   * Either "FromDate" or "ToDate", set by the button that opened the dialog; updateDisplay
		   * and displayToast treat any other value as the end date.
		   */
		  private String iPickdate;
		  static final int DATE_DIALOG_ID = 0;
		  /*========*/
		  
		  
		  private Boolean Result;
	    
	    // Create a new DBAdapter for our database 
			final DBAdapter db = new DBAdapter(this);
			final Customer Cust = new Customer();
			final Order OrderObj = new Order();
			
	    /**
	     * Cursor of the latest getReportCall query, read by DisplayItem and by the row click
	     * listener.
	     */
	    Cursor cReportSales;
	    Cursor cItem;
	    
	    

	    /**
	     * On each battery broadcast, rewrites the title header, the battery level with the current
	     * date, and the GPS, Internet and Bluetooth icons; the icons come from the custom-title
	     * branch of onCreate.
	     */
	    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	            @Override
	            public void onReceive(Context context, Intent intent) {
	                    // Falls back to 0 when the intent carries no level extra.
	                    int level = intent.getIntExtra("level", 0);
				        TextView txtHeader = (TextView) ActivityReportCall.this.findViewById(R.id.Login_txtHeader);
				        txtHeader.setText(getString(R.string.CallReport));
	                    TextView txtDetail = (TextView) ActivityReportCall.this.findViewById(R.id.Login_txtDetail);
						// Produces text such as "85% " followed by RBS.CurrentDate and a space.
						txtDetail.setText(Integer.toString(level)+"% " +RBS.CurrentDate+" " );
						if (RBS.checkGPS(ActivityReportCall.this).equals("true")){
							iGps.setBackgroundResource(R.drawable.gps);
						}else{
							iGps.setBackgroundResource(R.drawable.gps_disable);
						}
						
						if (RBS.checkInternet(ActivityReportCall.this).equals("true")){
							iWifi.setBackgroundResource(R.drawable.wifi);
						} else {
							iWifi.setBackgroundResource(R.drawable.wifi_disable);
						}
						
						if (RBS.checkBluetooth(ActivityReportCall.this).equals("true")){
							ibluetooth.setBackgroundResource(R.drawable.bluetooth);
						} else {
							ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
						}
	            }
	    };
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	    	super.onCreate(savedInstanceState);
	    	// Must be requested before setContentView, as Android rejects window features once
	    	// content is set; the result decides whether the title icons are looked up.
	    	Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    	 RBS.changeLang(RBS.Language,ActivityReportCall.this);
	    	setContentView(R.layout.reportcall);
	    	if ( customTitleSupported ) {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.maintitle);
				iWifi=(ImageView) findViewById(R.id.wifi);
				iGps=(ImageView) findViewById(R.id.gps);
				ibluetooth=(ImageView) findViewById(R.id.bluetooth);
				
			}
	    	 // Paired with unregisterReceiver in onDestroy.
	    	 registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 this.setTitleColor(Color.WHITE);
			 this.setTitle(getString(R.string.CallReport));
			 
				db.openDataBase();
				 
				
				Back  = (Button) findViewById(R.id.buttonBack);

				
				                   
				 list = (ListView) findViewById(R.id.SCHEDULE );
				 
				 
				
				 mylist = new ArrayList<HashMap<String, String>>();
				
				 // This adapter is not attached to the list here; DisplayItem builds a fresh one
				 // over mylist and calls setAdapter.
				 mSchedule = new SimpleAdapter
						 (this,mylist, R.layout.creportcall,
						 new String[] {  "idate","train","train2","from"},
				         new int[] { R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.FROM_CELL }
				         ); 
				 
				 /* Create Button for Date Picker */
					pPickDate = (Button) findViewById(R.id.pickDate);
					pPickDate2 = (Button) findViewById(R.id.pickDate2);
					iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);
					/* *************************** */
				 
				 
				 /*For Filter*/
				 /***************************************/
				 
				
				 iFromDate=RBS.CurrentDate;
				 // Both ends start at the same day, so the first load covers a single day; when no
				 // rows come back the total label keeps its layout text.
				 iToDate=RBS.CurrentDate;
				 pPickDate.setText(RBS.CurrentDate);
				 pPickDate2.setText(RBS.CurrentDate);
				 cItem =db.getReportCall(iFromDate,iToDate);
				 if (cItem.getCount()>0){
				     DisplayItem();
				     
				     iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
			 	}   
					
				
				
				
				
				/*=============================*/
				
				pPickDate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						  // Records which end of the range the shared dialog will set.
						  iPickdate="FromDate";
						  showDialog(DATE_DIALOG_ID);
						
					}		
			   });		
				pPickDate2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						  iPickdate="ToDate";
						  showDialog(DATE_DIALOG_ID);
						
					}		
			   });		   
				  // get the current date
				   final Calendar c = Calendar.getInstance();
				   // The dialog opens on the device's current date, independent of RBS.CurrentDate
				   // used for the query.
				   pYear = c.get(Calendar.YEAR);
				   pMonth = c.get(Calendar.MONTH);
				   pDay = c.get(Calendar.DAY_OF_MONTH);
				   
				   
				   
				
			 
				 list.setOnItemClickListener(new ListView.OnItemClickListener()
				   {
				 @Override
				 public void onItemClick(AdapterView<?> parent, View v, int position, long id){
				              
				            		  // Walks the whole cursor from the first row to collect every
				            		  // DisplayDate, then picks one by id; SimpleAdapter reports
				            		  // an item's position as its id, so id indexes this array.
				            		  String[] results3 = new String[cItem.getCount()];
			            		     
				            		     cItem.moveToFirst(); 
				            		     String temp3="";
				            		     for(int i=0; i < cItem.getCount(); i++){   
				                		     	 temp3=cItem.getString(cItem.getColumnIndex("DisplayDate"));
				                		     	
				                		     	 // Advances one row; the loop is bounded by getCount,
				                		     	 // so the cursor ending past the last row is never
				                		     	 // read.
				                		     	 cItem.move(1);
				                                 results3[i]=new String(temp3);
				                                
				                                 }


					                // Holds the clicked row's DisplayDate; here it is only logged.
					                ItemCodeOnView =results3[(int) id];
				               
					                Log.e("Debug DisplayDate", "" +ItemCodeOnView);
					                try{
					                        /* Highlight the selected row */
					                        list.requestFocusFromTouch();
					                        list.setSelector(R.drawable.list_selector);
					                        list.setSelection(position);
					                        list.requestFocus();
					                        mSchedule.notifyDataSetChanged();
					                }catch(Exception e1){
										System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e1.toString());
									}
				             }
					 });
				 
				 Back.setOnClickListener( 
				  			   new OnClickListener() {
				                    @Override
				                    public void onClick(View v) {
				  
				                    	// Disables Back before navigating so a second tap cannot
				                    	// start the transition again; finish removes this screen
				                    	// from the back stack.
				                    	disablebtn();    
									    	
									    	DisplaySetting.BackMenu(ActivityReportCall.this);
									    	Intent myIntent;
									        myIntent = new Intent(ActivityReportCall.this, ActivityReport.class);
									    	startActivityForResult(myIntent, 0);
									    	finish();
									    	
									 }                         
	                          }
	          			    );
				 
	    }
	    
	    /*For Date*/
		 
		 @Override
		  protected Dialog onCreateDialog(int id) {
		      // showDialog creates the dialog for an id once and reuses it afterwards, so later
		      // openings keep the dialog's own last date.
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

		      public void onDateSet(DatePicker view, int year, 
		                            int monthOfYear, int dayOfMonth) {
		         // Stores the picked values first, because updateDisplay and displayToast read
		         // them from the fields.
		         pYear = year;
		         pMonth = monthOfYear;
		         pDay = dayOfMonth;
		         updateDisplay();
		         displayToast();
		      }
		  };
		  private void updateDisplay() {
		      if(iPickdate.equals("FromDate")){
		    	      // The button shows unpadded parts, while iFromDate gets zero-padded ones:
		    	      // monthOfYear 2 and day 5 display as ".../3/5" but are stored as
		    	      // ".../03/05".
		    	      pPickDate.setText(
				          new StringBuilder()
				                  // Month is 0 based so add 1
				                  .append(pYear).append("/")
				                  .append(pMonth+1).append("/")
				                  .append(pDay)
				                  .append(" "));
		    	      String mMonthStr;
					    if (pMonth+1 > 9) 
					    	mMonthStr = String.valueOf(pMonth+1);
					    else
					    	mMonthStr = "0".concat(Integer.toString(pMonth+1));
					    
					    String mDayStr;
					    if (pDay > 9) mDayStr = String.valueOf(pDay);
					    else mDayStr = "0" + pDay;
								    
					    
					    // With no format arguments and only digits in the pattern, format returns
					    // the year text unchanged.
					    String idate=String.format(Integer.toString(pYear));
					    	    idate =idate +"/";
					    	    idate =idate + mMonthStr;
					    	    idate =idate + "/";
					    	    idate =idate + mDayStr;
					   
			   iFromDate = idate;
		      }else{
		    			pPickDate2.setText(
						          new StringBuilder()
						                  .append(pYear).append("/")
						                  .append(pMonth+1).append("/")
						                  .append(pDay).append(" "));
		    			
		    			
		    			// Same padding as the start-date branch, written into iToDate.
		    			String mMonthStr;
					    if (pMonth+1 > 9) 
					    	mMonthStr = String.valueOf(pMonth+1);
					    else
					    	mMonthStr = "0".concat(Integer.toString(pMonth+1));
					    
					    String mDayStr;
					    if (pDay > 9) mDayStr = String.valueOf(pDay);
					    else mDayStr = "0" + pDay;
								    
					    
					    String idate=String.format(Integer.toString(pYear));
					    	    idate =idate +"/";
					    	    idate =idate + mMonthStr;
					    	    idate =idate + "/";
					    	    idate =idate + mDayStr;
					   
			   iToDate = idate;
			   
		      }
		      System.out.println("iFromDate : "+iFromDate);  
		      System.out.println("iToDate : "+iToDate);
			   /*For Refresh List*/
		    deleteCheckedItems();
		    iSumNetTotal=0;
		      cItem =db.getReportCall(iFromDate,iToDate);
		      if (cItem.getCount()>0){
			     DisplayItem();
			     
			     iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		      }else{
		    	 iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
		 	  }    
			  /*====================*/
		  }
		  /**
		   * Echoes the padded stored date, not the button text.
		   */
		  private void displayToast() {
		      if(iPickdate.equals("FromDate")){
		    	  Toast.makeText(this,
		                  new StringBuilder().append("Date choosen is ").append(" " + iFromDate),
		                  Toast.LENGTH_SHORT).show();
		      }else{
		    	  Toast.makeText(this,
		                  new StringBuilder().append("Date choosen is ").append(" " + iToDate),
		                  Toast.LENGTH_SHORT).show();
		      }
		     
		  }
		  /*===============================*/
		  
		  private void DisplayItem(){
				
				// iReady controls re-enabling; Back and the list stay disabled while rows are
				// being rebuilt.
				boolean iReady=false;   
				disablebtn();
				list.setEnabled(false);
			    
				try{
					// Ties the cursor to the activity lifecycle so the activity deactivates and
					// closes it.
					startManagingCursor(cItem);
					// Creates a new ListAdapter, then adds it to the ListView

					int iDate=cItem.getColumnIndexOrThrow("DisplayDate");
					int iTarget=cItem.getColumnIndexOrThrow("Target");
					int iNotVisit=cItem.getColumnIndexOrThrow("NotVisit");
					// This local column index shadows the TextView field of the same name inside
					// this method.
					int iNetTotal=cItem.getColumnIndexOrThrow("NetTotal");
					
					
						
						
					if (cItem.getCount() > 0) {
						iSumNetTotal=0;
						
						if (cItem.moveToFirst()) {
							do {
								
								System.out.println("Net : "+iNetTotal);
								// Sums the raw doubles, so the total is not affected by the
								// 2-decimal rounding of each row's displayed value.
								iSumNetTotal += cItem.getDouble(iNetTotal);
                                String NetTotalResult=NumberFormat.formatShow(cItem.getDouble(iNetTotal), 2);
                                
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("idate", cItem.getString(iDate));
								map.put("train", cItem.getString(iTarget));
								map.put("train2", cItem.getString(iNotVisit));
								map.put("from", NetTotalResult);
								mylist.add(map);
								
								
							} while (cItem.moveToNext());
							
							iReady=true;
						} else {
							resultsView.setText("DB EMPTY!!");
							iReady=true;
						}
					
					// Rebuilt over the same mylist on every call and then set on the list.
					mSchedule = new SimpleAdapter
							 (this,mylist, R.layout.creportcall,
							 new String[] {  "idate","train","train2","from"},
					         new int[] { R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.FROM_CELL }
					         ); 
					
					
					
					
					list.setTextFilterEnabled(true);
					list.invalidateViews();
					
					list.setAdapter(mSchedule);
					
					
					}
					
					if (iReady){
						 enablebtn();
						 list.setEnabled(true);
			    }
					
					
			    }catch(Exception ex){
			    	// On failure Back is re-enabled and the error message is shown in an alert,
			    	// while the list remains disabled.
			    	enablebtn();
			    	DialogClass.alertbox( "DisplayItem(ActReportSales)",ex.getMessage(),ActivityReportCall.this);
			    }
			
			}
			
		  /*===============================*/
		  private static void disablebtn(){
		  		Back.setEnabled(false);
		  		 
				}
				
				private static void enablebtn(){
				Back.setEnabled(true);
				
				}
				
				/*================Delete==========================*/
				private void deleteCheckedItems() {
			        // Empties the shared row list and redraws, so the list shows nothing until
			        // DisplayItem refills it.
			        mylist.clear();
			        list.invalidateViews();
				}
				/*==========================================*/	
				
				 @Override  
				  public void onAttachedToWindow() {    
				    Log.d("BB", "onAttachedToWindow");    
				    // Disables the keyguard while the window is attached; onDetachedFromWindow
				    // re-enables it through kl.
				    KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);   
				    kl = km.newKeyguardLock("keyguard");
				    kl.disableKeyguard();    
				    super.onAttachedToWindow();  
				  }

				  KeyguardLock kl;

				  @Override
				  public void onDetachedFromWindow() {
				  	// kl is only set once onAttachedToWindow has run.
				  	if (kl != null) {
				  		kl.reenableKeyguard();
				  	}
				  	super.onDetachedFromWindow();
				  }
				
				
				/**
				 * Back, Menu and Home only show a toast and return true, consuming the key, so the
				 * on-screen Back button is the way out of this screen.
				 */
				@Override 
				public boolean onKeyDown(int keyCode, KeyEvent event) { 
				boolean result = true; 
				if (keyCode == KeyEvent.KEYCODE_BACK) {  
				 Toast.makeText(getBaseContext(), "Back" ,Toast.LENGTH_SHORT).show();  
				}else if(keyCode == KeyEvent.KEYCODE_MENU){ 
				 Toast.makeText(getBaseContext(), "Menu" ,Toast.LENGTH_SHORT).show(); 
				}else if(keyCode == KeyEvent.KEYCODE_HOME){ 
				 Toast.makeText(getBaseContext(), "Home" ,Toast.LENGTH_SHORT).show();
				} 
				else { 
				  result = super.onKeyDown(keyCode, event); 
				} 
				return result; 
				}
				
				@Override
				protected void onDestroy(){
					
					
				    // Requests garbage collection, then unregisters the battery receiver
				    // registered in onCreate.
				    Runtime.getRuntime().gc();
				    System.gc();
					unregisterReceiver(mBatInfoReceiver);
					super.onDestroy();
					
				}
				
}
