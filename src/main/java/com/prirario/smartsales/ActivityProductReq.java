/*
 * Shows the product requests for a chosen request date and lets the user create, open or cancel
 * one. onCreate fills a date spinner from the database. Picking a date loads that date's request
 * headers into the static cursor cReqHeader, and DisplayReq turns them into rows of the shared
 * static mylist shown in the ListView. Tapping a row records its request and van numbers, which
 * Edit and Cancel then act on; Cancel asks for confirmation, cancels through OrderLogic and
 * reloads the same date. A battery broadcast receiver refreshes the title texts and the GPS,
 * network and Bluetooth icons.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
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

public class ActivityProductReq extends Activity{
	
	/**
	 * Backs the date spinner; filled once in onCreate with one entry per row of cDate, in cursor
	 * order.
	 */
	ArrayAdapter<String> adapterForSpinner;
	
	//------------COMPONENT---------------
	private static Button Back;
	/**
	 * The buttons are static so that the static helpers disablebtn, enablebtn and DisplayReq can
	 * reach them; they hold the views of the most recently created instance.
	 */
	private static Button New;
	private static Button Edit;	
	private static Button Cancel;
	private ImageButton bHome;
	
	/**
	 * Title bar status icons, found only when the custom title feature was granted; the battery
	 * receiver sets their backgrounds.
	 */
	private ImageView iGps;
	private ImageView iWifi;
	private ImageView ibluetooth;	
	 
	/**
	 * Shared with the static DisplayReq and deleteCheckedItems, which rebuild and redraw it.
	 */
	static ListView list;	
	private Boolean Result;
	static TextView resultsView;
	
	//------------ZONE---------------
	private static String iReqDate = "";
	static String ireqtype = "";
	/**
	 * Request number of the last tapped row; an empty string means no row is chosen, and Edit and
	 * Cancel check for that before acting.
	 */
	private String OrderNoOnView = "";
	/**
	 * Van number of the last tapped row; here it is only logged.
	 */
	private String CustNoOnView = ""; 
	
	/**
	 * Bound to this activity; opened in onCreate and again before a new request is created.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Req ReqObj = new Req();
	/**
	 * Request dates for the spinner, one ReqDate per row, handed to the activity to manage.
	 */
	Cursor cDate;
	final CountStock CountStockObj = new CountStock();
	final Sales sales = new Sales();
	
	//---------------- LIST ----------//
	static ArrayList<HashMap<String, String>> mylist;
	/**
	 * Maps each row key to a view id in the row layout; DisplayReq replaces it with a fresh
	 * adapter each time it runs.
	 */
	static SimpleAdapter mSchedule;
	/**
	 * Headers of the selected date; replaced on every spinner pick and after each cancel, and read
	 * by index in the row click listener.
	 */
	static Cursor cReqHeader;
	
	//--------------------------------//
	
	  @Override
	public void onCreate(Bundle savedInstanceState) {	      
	      super.onCreate(savedInstanceState);	
		  // requestWindowFeature has to come before setContentView, or the window refuses the
		  // feature; its result decides whether the custom title layout and its icons are set up.
		  Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		  RBS.changeLang(RBS.Language, this);
		  setContentView(R.layout.reqlist);
		  if(customTitleSupported){
			  getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);		  
			  iWifi = (ImageView) findViewById(R.id.wifi);
			  iGps = (ImageView) findViewById(R.id.gps);
			  ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		  }
		  // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		  // state soon after registering and fills the header at once; it is unregistered in
		  // onDestroy.
		  registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  setTitleColor(Color.WHITE);
	      setTitle("Request List " );
	      // GET SALES DETAIL
	      Sales.GetSales(this, Sales.SalesNo);
	      // Four-digit year, month and day joined by slashes; stored in RBS.CurrentDate, which the
	      // battery receiver shows next to the level.
	      SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
	      String CDate  = dateTimeFormat.format(new Date());
	      RBS.CurrentDate=CDate;	        
	      db.openDataBase();
	      
	      Spinner spinner = (Spinner) findViewById(R.id.spinner1);
	      
	      bHome = (ImageButton) this.findViewById(R.id.buttonHome);	
	      Back = (Button) this.findViewById(R.id.buttonBack);
	      New = (Button) this.findViewById(R.id.buttonNew);
	      Edit = (Button) this.findViewById(R.id.buttonNext);
	      Cancel = (Button) this.findViewById(R.id.buttonCancel);
	      list = (ListView)findViewById(R.id.SCHEDULE);
	      
	      mylist = new ArrayList<HashMap<String, String>>();
	      // Built over the still empty list and not yet attached to the ListView; DisplayReq
	      // attaches its own adapter later.
	      mSchedule = new SimpleAdapter(ActivityProductReq.this, mylist,
					R.layout.correqlistlist,
					new String[] { "sync", "status", "train","from", "to", "pay"}, new int[] { R.id.SYNC, R.id.STATUS,
							R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });
	    //---------------------
	      cDate = db.getDateReq();
	      cDate.moveToFirst();
	      startManagingCursor(cDate);	      
	      // Throws at once if the query has no ReqDate column, instead of failing later in the
	      // loops.
	      int DateColumnIndex = cDate.getColumnIndexOrThrow("ReqDate");
	      
	      adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
	      adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      spinner.setAdapter( adapterForSpinner );
	      
	      //Fill adapter
    	  String[] results = new String[cDate.getCount()];
    	  // results runs parallel to the spinner entries: index i holds the ReqDate of cursor row
    	  // i, and onItemSelected looks a date up by the selected id.
    	  cDate.moveToFirst();
	      for (int i = 0; i<cDate.getCount(); i++){
	        	String temp = cDate.getString(cDate.getColumnIndex("ReqDate"));
	        	// Steps one row on per pass; the loop stops after count passes, so nothing is read
	        	// past the last row.
	        	cDate.move(1);
	        	results[i] = new String(temp);
	      }
	    	
	        // A second pass over the same cursor adds the dates to the spinner in the same order
	        // as results, so spinner position 2 maps to results[2].
	        if (cDate.getCount() > 0) {
	            if (cDate.moveToFirst()) {
	                do {
	                	adapterForSpinner.add(cDate.getString(DateColumnIndex));
	                	
	                } while (cDate.moveToNext());
	            } else {
	            	resultsView.setText("DB EMPTY!!");
	            }
	        }
            
	     //---------------------
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        // Spinner also fires this for its initial selection, so the first date's requests load on
        // opening. ArrayAdapter ids equal positions, so results[(int) id] is the chosen date. The
        // list is cleared before the query, so a date with no headers leaves it empty.
        public void onItemSelected(AdapterView<?> adapter, View v, int position,
        		  long id) {
        		    
        		 Toast.makeText(getBaseContext(), "You have selected item : " + spinner.getItemIdAtPosition((int) id) +  " " + results[(int) id], Toast.LENGTH_SHORT).show();
        		 iReqDate = results[(int) id];
        		 //Delete All row in listview
           	     deleteCheckedItems();
           	     //Get request headers for the selected date
           	     cReqHeader = DBAdapter.getReqHeader(iReqDate);
           	     //Call display detail	
           		 if(cReqHeader.getCount() > 0){
           			 cReqHeader.moveToFirst();
           			 DisplayReq(ActivityProductReq.this);
                 }
            }
        
        
            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }

        });
        // Row clicks resolve the tapped row back to its header so that Edit and Cancel know which
        // request to use.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapter, View v, int position,
              long id) {

		            // Both arrays are rebuilt over the whole cursor on every tap; because
		            // DisplayReq adds rows in cursor order and SimpleAdapter ids equal positions,
		            // tapping the third row gives id 2 and the third header's ReqNo and VanNo.
		            String[] results3 = new String[cReqHeader.getCount()];
		        	String[] results2 = new String[cReqHeader.getCount()];
		        	cReqHeader.moveToFirst();   	        	
		        	for (int i = 0; i<cReqHeader.getCount(); i++){
		        		String temp3 = cReqHeader.getString(cReqHeader.getColumnIndex("ReqNo"));
		        		String temp2 = cReqHeader.getString(cReqHeader.getColumnIndex("VanNo"));
		        		cReqHeader.move(1);
		        		results3[i] = new String(temp3);
		        		results2[i] = new String(temp2);
		        	}	
		        	OrderNoOnView = results3[(int) id];
		        	Log.e("Debug OrderNoOnView", "" + OrderNoOnView);
		        	CustNoOnView = results2[(int) id];
		        	Log.e("Debug CustNoOnView", "" + CustNoOnView);
		        	
               try {
					// Entering touch focus mode and setting the selector lets the selected row
					// stay highlighted after the tap.
					list.requestFocusFromTouch(); 

					list.setSelector(R.drawable.list_selector);
					
					list.setSelection(position);
					list.requestFocus();
					
					mSchedule.notifyDataSetChanged();
		        
               } catch(Exception e) {
                System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
               }
            }
        });            
       
		  
	      // Buttons are disabled first so that a second tap cannot act while the screen is
	      // closing; finish removes this screen from the back stack.
	      bHome.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
	            	disablebtn();  

					Intent myIntent = new Intent(ActivityProductReq.this, MainMenuActivity.class);
					startActivity(myIntent);
	    			finish();
				}		          
	      });
	      // Returns to the inventory screen and closes this one.
	      Back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
	            	disablebtn();	            
	    		  Intent myIntent = new Intent(ActivityProductReq.this, ActivityInventory.class);
	              startActivityForResult(myIntent, 0);
	    		  finish();
				}
	      });
	      //-------NEW-----------//
	      New.setOnClickListener(new View.OnClickListener() {
				// A true result from CheckCountStock blocks creation with an invalid-data alert
				// and gives the buttons back; otherwise CreateNewReq runs and, on success, the
				// detail screen opens for the new request.
				public void onClick(View view) {
	            	disablebtn();	
	            	try {
		        	       db.openDataBase();
	        	    	   
	        	    	   if(CountStockObj.CheckCountStock(ActivityProductReq.this)){
	        	    		   DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData), 
	        	    				   ActivityProductReq.this);
	        	    		   enablebtn();
	        	    	   }else{	        	    		   	        	    		   
		        	    	   if(CreateNewReq()) {
	        					DisplaySetting.BackMenu(ActivityProductReq.this);	        					
	            				Intent myIntent = new Intent(ActivityProductReq.this, ActivityReqDetail.class);
	            				startActivity(myIntent);            				
	            				finish();
	            				}
	        	    	   }    			
	       			}
	    			 catch(Exception e) {
	    				 enablebtn();
	    				Function.Msg(ActivityProductReq.this, "ERROR", "ERROR IN CODE(Edit)(ProductReq): "+e.toString());
	    			 Log.e("ERROR", "ERROR IN CODE(ProductReq): "+e.toString());
	    			e.printStackTrace();
	    			} 
				}		          
	      });
	      
	      // Opening an existing request needs a tapped row; the number goes to the static
	      // Req._ReqNo before the detail screen starts.
	      Edit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					disablebtn();	  
					 try {
		            	if (OrderNoOnView.equals("")){
		        	    	 DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData), 
			        	    				   ActivityProductReq.this);
		        	    	 enablebtn();
		            	}else{
		            				Req._ReqNo = OrderNoOnView;
		            				DisplaySetting.BackMenu(ActivityProductReq.this);			            	
		            				Intent myIntent = new Intent(ActivityProductReq.this, ActivityReqDetail.class);
		                    		startActivityForResult(myIntent, 0);
		            				finish();
		            	}
							
	       			}
	    			 catch(Exception e) {
	    				 enablebtn();
	    				Function.Msg(ActivityProductReq.this, "ERROR", "ERROR IN CODE(Edit)(ProductReq): "+e.toString());
	    			 Log.e("ERROR", "ERROR IN CODE(ProductReq): "+e.toString());
	    			e.printStackTrace();
	    			} 
				}		          
	      });
	      //--------------------------------
	      Cancel.setOnClickListener(new View.OnClickListener() {
				// Req.GetHeader loads the header into Req's static fields. A status of C, shown as
				// Cancel in the list, or a sync status of 1 or 2 blocks cancelling; any other
				// state asks for confirmation through displayConfirm.
				public void onClick(View view) {
		        	if(OrderNoOnView.equals("")){
		        		DialogClass.alertbox(getString(R.string.Message),
		        				getString(R.string.InvalidData), ActivityProductReq.this);
		        	}else{
		        		Req.GetHeader(ActivityProductReq.this, OrderNoOnView);
		        		if("C".equals(Req._ReqStatus.toUpperCase())){
		        			DialogClass.alertbox(getString(R.string.Message),
			        				getString(R.string.Cannotdothisoption), ActivityProductReq.this);	
		        		}else if("1".equals(Req._SyncStatus.toUpperCase())){
		        			DialogClass.alertbox(getString(R.string.Message),
			        				getString(R.string.Cannotdothisoption), ActivityProductReq.this);
		        		}else if("2".equals(Req._SyncStatus.toUpperCase())){
		        			DialogClass.alertbox(getString(R.string.Message),
			        				getString(R.string.Cannotdothisoption), ActivityProductReq.this);
		        		}else{
		        			displayConfirm(ActivityProductReq.this, getString(R.string.Message),
		        					getString(R.string.Delete) + " " + OrderNoOnView + "?", getString(R.string.Yes), getString(R.string.No));
		        		}
		        	}
				}		          
	      });
	      
	  }

	  //----------END CLICK FUNCTION--------//
	  
	  //---------------------------------//
	  //***********FUNCTION ZONE****************
	  private static void DisplayReq(Context Class) {
		  //Close BTN
		  disablebtn();
		  // The list stays disabled while rows are built and is enabled again at the end, so taps
		  // never read a half-built row set.
		  list.setEnabled(false);
		  
			  ((Activity) Class).startManagingCursor(cReqHeader);
			  
			  // Column indexes are looked up once before the loop; each call throws if its column
			  // is missing from the header query.
			  int sync = cReqHeader.getColumnIndexOrThrow("SyncStatus");
			  int status = cReqHeader.getColumnIndexOrThrow("ReqStatus");
			  int train = cReqHeader.getColumnIndexOrThrow("ReqNo");
			  int from = cReqHeader.getColumnIndexOrThrow("VanNo");
			  int to = cReqHeader.getColumnIndexOrThrow("ShipDate");
			  int pay = cReqHeader.getColumnIndexOrThrow("ShipTo");
			  
			  Boolean iReady = false;
			  
				 if (cReqHeader.moveToFirst()) {
				      do {
				    	   String istatus = "";
					       // Status codes become localized labels: N Normal, P Print, C Cancel,
					       // and both F and R Finish; any other code leaves the label empty.
					       if(cReqHeader.getString(status).equals("N")){
					    	   istatus = "" + Class.getString(R.string.Normal);	
					       }else if(cReqHeader.getString(status).equals("P")){
					    	   istatus = "" + Class.getString(R.string.Print);	
					       }else if(cReqHeader.getString(status).equals("C")){
					    	   istatus = "" + Class.getString(R.string.Cancel);	
					       }else if(cReqHeader.getString(status).equals("F")){
					    	   istatus = "" + Class.getString(R.string.Finish);	
					       }else if(cReqHeader.getString(status).equals("R")){
					    	   istatus = "" +  Class.getString(R.string.Finish); 	
					       }
					       
					       String isync = "";
					       // A sync value that is null, the text "null", empty or "0" shows as
					       // "-"; any other value shows the YesSync label.
					       if(cReqHeader.getString(sync) == null || cReqHeader.getString(sync).equals("null") || cReqHeader.getString(sync).equals("") || cReqHeader.getString(sync).equals("0")){
					    	   isync = "-";
					       }else{
					    	   isync = "" + Class.getString(R.string.YesSync);
					       }
					      
				         // Keys match the from array of the adapter, so each value lands in its
				         // column view.
				         HashMap<String, String> map = new HashMap<String, String>();
				         map.put("sync", isync);
				         map.put("status", istatus);
				         map.put("train", cReqHeader.getString(train));
				         map.put("from", cReqHeader.getString(from));
				         map.put("to", cReqHeader.getString(to));
				         map.put("pay", cReqHeader.getString(pay));
				
				         mylist.add(map);
				         
				      } while (cReqHeader.moveToNext());
				      
				          // Both branches set iReady, so the buttons and the list are enabled
				          // again once the rows are built.
				          iReady = true;
				} else {
				         resultsView.setText("DB EMPTY!!");
				         iReady = true;
				         
				}
		
				
				// Rows are appended to mylist, so callers clear it first with deleteCheckedItems
				// or the rows would repeat; both callers in this class do.
				mSchedule = new SimpleAdapter(Class, mylist,
						R.layout.correqlistlist,
						new String[] { "sync", "status", "train","from", "to", "pay"}, new int[] { R.id.SYNC, R.id.STATUS,
								R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });
		
				list.setTextFilterEnabled(true);			
				list.invalidateViews(); 	
								
				list.setAdapter(mSchedule);
					
					if(iReady == true){
						enablebtn();
						list.setEnabled(true);
					}
	}
	 
	  /**
	   * Only the four action buttons are switched; the Home button stays active.
	   */
	  private static void disablebtn(){
		  New.setEnabled(false);		
		  Back.setEnabled(false);		
		  Edit.setEnabled(false);	
		  Cancel.setEnabled(false);
	  }

	  private static void enablebtn(){
		  New.setEnabled(true);		
		  Back.setEnabled(true);		
		  Edit.setEnabled(true);
		  Cancel.setEnabled(true);
	  }
	
	  /**
	   * Empties the shared row list and redraws the list so old rows vanish before new ones are
	   * loaded.
	   */
	  private static void  deleteCheckedItems()
	  {
	      mylist.clear();
	      list.invalidateViews();
	   }
	  
	  private BroadcastReceiver  mBatInfoReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				// Battery level from the broadcast extra, or 0 when the extra is absent.
				int level = intent.getIntExtra("level", 0);
				TextView iTextHead = (TextView)findViewById(R.id.Login_txtHeader);
				iTextHead.setText(getString(R.string.RequestList));
				TextView iTextDetail = (TextView)findViewById(R.id.Login_txtDetail);
				iTextDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
				 
				// The RBS checks return text, so each is compared with "true" to pick the enabled
				// or disabled icon.
				if(RBS.checkGPS(ActivityProductReq.this).equals("true")){
					iGps.setBackgroundResource(R.drawable.gps);
				}else{
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}
				
				if(RBS.checkInternet(ActivityProductReq.this).equals("true")){
					iWifi.setBackgroundResource(R.drawable.wifi);
				}else{
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}
				
				if(RBS.checkBluetooth(ActivityProductReq.this).equals("true")){
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);
				}else{
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}
			}				
	  };
////// DISABLED BACK HARDWARE BTN ZONE///////
		
	  @Override
	     public boolean onKeyDown(int keyCode, KeyEvent event) {
	          // Back, Menu and Home only show a toast and return true, so default handling never
	          // runs and Back does not leave this screen; all other keys go to the default
	          // handler.
	          if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	               Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	          } else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
	               Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	          } else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
	               Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	          }else {	           
	              return super.onKeyDown(keyCode, event);
	          }
	      return true;
	}
	  
	  @Override
	     public void onAttachedToWindow() {
	            Log.d("BB", "onAttachedToWindow");
	            // The keyguard is disabled while the window is attached; the lock is kept in mLock
	            // so onDetachedFromWindow can turn it back on.
	            KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService( Context.KEYGUARD_SERVICE );
	            mLock = mKeyGuardManager.newKeyguardLock("keyguard");
	            mLock.disableKeyguard();
	            super.onAttachedToWindow();
	    }

	    KeyguardManager.KeyguardLock mLock;

	    @Override
	    public void onDetachedFromWindow() {
	    	// mLock is set only in onAttachedToWindow, so it may still be null here.
	    	if (mLock != null) {
	    		mLock.reenableKeyguard();
	    	}
	    	super.onDetachedFromWindow();
	    }
////// END DISABLED BACK HARDWARE BTN ZONE///////
	  //----- CREATE NEW REQUEST ----//
	  public boolean CreateNewReq(){
			// Returns what OrderLogic.NewReq reports; any exception is logged and turned into
			// false, so the New handler stays on this screen.
			boolean ResultStatus = true;
			try{
					ResultStatus = OrderLogic.NewReq(this);
			}catch(Exception e){
				e.printStackTrace();
				Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CreateNewCountStock : " + e.getMessage());
				ResultStatus = false;
			}
			
			return ResultStatus;
			}
	  
	  //------DISPLAY-----
	  public static void displayConfirm(final Context Class, String title, String message, String positiveButton,String negativeButton){
		  	// The dialog cannot be dismissed without a choice. Yes disables its own button against
		  	// a second tap, then cancels the request whose number and status Req.GetHeader stored,
		  	// and reloads the current date's list; No gives the buttons back.
		  	try {
		          	    AlertDialog.Builder builder = new AlertDialog.Builder(Class);
		                builder.setTitle(title);
		                builder.setMessage(message);
		                builder.setCancelable(false);
		                builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {	 
		                         ((AlertDialog)dialog).getButton(id).setEnabled(false);                          
		                          try{	    
		                        	  OrderLogic.Cancel_req(Class, Req._ReqNo, Req._ReqStatus);	
		                        	  
		                        	  deleteCheckedItems();
		                        	  //Get request headers for the selected date
		                        	  cReqHeader = DBAdapter.getReqHeader(iReqDate);
		                        	  //Call display detail	
		                        	  if(cReqHeader.getCount() > 0){
		                        		  // Rows are shown only when headers remain; otherwise the
		                        		  // list stays empty because it was cleared just before.
		                        		  cReqHeader.moveToFirst();
		                        		  DisplayReq(Class);
		                        	  }
		                        	  
		                          }catch(Exception e){
		                        	  Function.Msg(Class, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivityOrder): "+e.toString());
		                 			  Log.e("ERROR", "displayConfirm(YES)(ActivityOrder): "+e.toString());
		                 			  e.printStackTrace();
		                          }
		                    }
		                });
		                builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
		                      public void onClick(DialogInterface dialog, int id) {
		                    	  enablebtn();
		                      }
		                });
		                AlertDialog dialog = builder.create();
		                dialog.show();
		       } catch (Exception e) {
		    	   // If the dialog cannot be built, the buttons are enabled again so the screen
		    	   // stays usable.
		    	   enablebtn();
		             Function.Msg(Class, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
		   			 Log.e("ERROR", "displayConfirm(ActivityOrder): "+e.toString());
		   			e.printStackTrace();
		       }
		  }

		@Override
	protected void onDestroy() {
		  Runtime.getRuntime().gc();
		  System.gc();
		// Pairs with the registration in onCreate, so the receiver stops running after this
		// activity is destroyed.
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}
	  
}
