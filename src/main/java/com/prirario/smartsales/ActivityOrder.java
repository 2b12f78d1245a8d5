/*
 * Lists the salesperson's orders for a chosen date and order type, and leads on to creating,
 * editing or cancelling an order. onCreate fills a date spinner from the stored order dates. The
 * spinner, the all-dates checkbox and the three type radio buttons each clear the shared row list
 * and query order headers again; DisplayOrder then turns the cursor into map rows for a
 * SimpleAdapter. Tapping a row records its order and customer numbers, which Edit and Cancel load
 * into the static Order and Customer state before moving on or asking for confirmation. The
 * buttons, list, adapter, cursors and filter strings are static, so the static helpers and the
 * confirm dialog share them with the instance listeners, and a battery receiver refreshes the
 * title bar text and status icons.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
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

public class ActivityOrder extends Activity {
	
	/*--do layout--*/
	private static Button Edit;
	/**
	 * The four action buttons are static so that the static disablebtn and enablebtn can switch
	 * them together from DisplayOrder and the listeners; onCreate assigns them again for each new
	 * instance.
	 */
	private static Button New;
	private static Button Cancel;
	private static Button Back;
	private ImageButton Home;
	
	
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	
	/**
	 * Order and customer numbers of the row last tapped. They stay empty until a row is tapped,
	 * and while empty Edit and Cancel show an invalid data message instead of loading anything.
	 */
	private String OrderNoOnView="";
	private String CustNoOnView = "";
	
	/**
	 * Cursor over the stored order dates; it fills both the spinner and the results array that
	 * maps a spinner item to its date.
	 */
	Cursor cDate;
	
	/**
	 * Built with this activity as context and opened in onCreate before the first query; the
	 * header queries below go through static DBAdapter methods.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	final Sales sales = new Sales();

	/**
	 * Outcome of the OrderLogic create call in the new order dialog; only true moves on to the
	 * item or suggestion screen.
	 */
	private Boolean Result;

	/**
	 * Date last picked in the spinner, taken from the OrderDate column. It starts empty and is
	 * passed with the type filter to getOrderHeader by the spinner, the radio buttons, the
	 * unchecked checkbox and the refresh after a cancel.
	 */
	private static String iOrderDate = "";
	/**
	 * The list view, its adapter and the row list are static so DisplayOrder and
	 * deleteCheckedItems can fill and clear them without an instance.
	 */
	static ListView list;
	static SimpleAdapter mSchedule;
    /**
     * Each row is a map with the keys sync, status, train, from, to and pay, which the adapter
     * binds in that order to the six views of the row layout.
     */
    static ArrayList<HashMap<String, String>> mylist;
    
    /**
     * Only counted in the log in onCreate; the header cursor used for display and row lookup is
     * cOrderHeader.
     */
    static Cursor cOrderHeader_SelectAllDate;
    static Cursor cOrderHeader;
    static Cursor cCallCard;
    
    /**
     * Radio buttons for the VS, OB and All filters. They are static because displayConfirm, a
     * static method, reads them to redo the filter after a cancel.
     */
    static RadioButton rdoVS;
    static RadioButton rdoOB;
    static RadioButton rdoAll;
    RadioGroup radioGroup;
    static CheckBox checkAllDate;
    
    /*---loop date---*/
   ArrayAdapter<String> adapterForSpinner;
   /**
    * Type filter passed to the header queries: VS, OB or All. Every refresh works it out again
    * from the radio buttons, and if more than one check held, the last one (All) would win.
    */
   static String iordertype = "";
   static TextView resultsView;

   /**
    * Call card date of the current customer from getCallCardDate; while call cards are in use, an
    * empty value stops a new order before the type dialog opens.
    */
   private static String iCallDate = "";
   /**
    * Label of the order type picked in the new order dialog; the Ok handler compares it with the
    * VS string to set the business type.
    */
   static String chooseType = "";
    /////////////////////////////////////////////////////////////////////////////////////////////////
   /*--- Create Activity ---*/  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 // A window feature must be requested before setContentView, so this comes first; the
		 // returned flag decides below whether the title bar icons are looked up.
		 Boolean MaintitleSupported  = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 
		 /*-- FOR CHANGELANG DYNAMIC --*/
		 RBS.changeLang(RBS.Language,this);
		 
		 // Views from this layout can be found only after this call, so every findViewById below
		 // depends on it.
		 setContentView(R.layout.order);
		 
		 // The wifi, GPS and Bluetooth icons belong to the custom title layout, so they are looked
		 // up only when the feature was granted.
		 if ( MaintitleSupported ){
		    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle); 
		    	iWifi = (ImageView)findViewById(R.id.wifi);    
		    	iGps  = (ImageView)findViewById(R.id.gps);  
		    	ibluetooth =  (ImageView)findViewById(R.id.bluetooth); 
		    } 
		   
		    //--- for control battery
		    this.registerReceiver(this.mBatInfoReceiver,
		    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		    
		    // Full screen together with the custom title; the battery receiver writes its header
		    // and detail text into the title views.
		    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    	 				      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    
		    this.setTitleColor(Color.WHITE);
		    this.setTitle(this.getString(R.string.OrderList));

		    // Loads sales data for the number already held in Sales.SalesNo before any order
		    // action can run.
		    Sales.GetSales(ActivityOrder.this, Sales.SalesNo); 
          	
		    radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);	  
		  		    
		    rdoVS = (RadioButton)findViewById(R.id.radioButton1);
		    rdoOB = (RadioButton)findViewById(R.id.radioButton2);
		    rdoAll = (RadioButton)findViewById(R.id.radioButton3);

		    rdoVS.setOnClickListener(myOptionOnClickListener);
			rdoOB.setOnClickListener(myOptionOnClickListener);
			rdoAll.setOnClickListener(myOptionOnClickListener);
			
	    	checkAllDate = (CheckBox)findViewById(R.id.checkAllDate);
	    	
			// All is checked by default, so the first queries run with the All type until another
			// button is tapped.
			rdoAll.setChecked(true);		
		 
		    /*-- initial control --*/
		    New = (Button)this.findViewById(R.id.button3);
		    Back = (Button)this.findViewById(R.id.buttonBack);
		    Edit = (Button)this.findViewById(R.id.buttonNext);
		    Cancel = (Button)this.findViewById(R.id.button2);		    
		    Home = (ImageButton)this.findViewById(R.id.buttonHome);
  		    
		    //------------ Value ---------------
		    OrderNoOnView = "";
		    
		 	/*--- Get Current Date ---*/
 			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
 		    // Today's date as a four-digit year, month and day separated by slashes; it goes into
 		    // RBS.CurrentDate, which the battery receiver shows next to the level.
 		    String now = dateTimeFormat.format(new Date());	 
 	        RBS.CurrentDate = now;

 		    /*--- database init ---*/
 		    db.openDataBase();
 		    
 		    final Spinner spinner = (Spinner) findViewById(R.id.spinner1);  
 		     list = (ListView) findViewById(R.id.SCHEDULE);

		    mylist= new ArrayList<HashMap<String, String>>();
	        // The adapter starts over the empty row list; each DisplayOrder call builds a new
	        // adapter over the same list and sets it on the view.
	        mSchedule = new SimpleAdapter(this, mylist, R.layout.corderlist, 
	        		new String[] { "sync","status","train","from","to","pay"}, 
	        		new int[] { R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL,R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay});		        	  
	         
		     // Order dates for the spinner; startManagingCursor below ties the cursor's lifecycle
		     // to this activity.
		     cDate = db.getDateOrder();
		     cDate.moveToFirst();
		     startManagingCursor(cDate);
		            
		     // Throws if the query has no OrderDate column, so a missing column fails here rather
		     // than while the spinner fills.
		     final int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate"); 
		 
		     adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);       
		     adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       
		     spinner.setAdapter(adapterForSpinner);
		     
		     // Copies each date into results in cursor order. For an ArrayAdapter the item id
		     // equals the position, so with three dates, picking the second spinner entry gives id
		     // 1 and reads results[1].
		     final String[] results=new String[cDate.getCount()];
		            
		     cDate.moveToFirst();
		     
		     for(int i=0;i<cDate.getCount();i++){
			            String temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
			            // The value is read before the move, so the last iteration steps past the
			            // end without reading there.
			            cDate.move(1);
			            results[i] = new String(temp);
			        }
		     // The spinner entries are added in the same cursor order as results, which keeps
		     // spinner positions and array indexes in step.
		     if(cDate.getCount()>0){   	
		         if (cDate.moveToFirst()) {
		        	do {
		        			adapterForSpinner.add(cDate.getString(DateColumnIndex));
		            } while (cDate.moveToNext());
		        }else
		        	resultsView.setText("DB EMPTY!!");
		     }
		           
		     
		     // Works out the type filter from the radio buttons; right after the default check
		     // above it is always All.
		     if(rdoVS.isChecked()){
					iordertype="VS";
				}
				if(rdoOB.isChecked()){
					iordertype="OB";
				}
				if(rdoAll.isChecked()){
					iordertype="All";
				}
				
		     // Query across all dates with the current type; here its count is only logged, and
		     // the list is filled by the listeners set up below.
		     cOrderHeader_SelectAllDate = DBAdapter.getOrderHeader_SelectAllDate(iordertype);  
		     Log.i("byDD","0>>Onload>>isChecked>>"+cOrderHeader_SelectAllDate.getCount());
		     // Checked: the spinner is disabled and orders of every date are listed for the
		     // current type. Unchecked: the spinner is enabled again and the list reloads for the
		     // date last picked, with the type set by the previous refresh.
		     checkAllDate.setOnClickListener
		    	(new View.OnClickListener(){  
				public void onClick(View v) {	
				try{
					if (checkAllDate.isChecked()) {	
						
						Log.i("byDD","1>>checkAllDate>>isChecked>>"+cOrderHeader_SelectAllDate.getCount());
						spinner.setEnabled(false);
						
						// The list is cleared before the query, so an empty result leaves no rows
						// from the previous filter behind.
						deleteCheckedItems();
						
						if(rdoVS.isChecked()){
							iordertype="VS";
						}
						if(rdoOB.isChecked()){
							iordertype="OB";
						}
						if(rdoAll.isChecked()){
							iordertype="All";
						}
						cOrderHeader = DBAdapter.getOrderHeader_SelectAllDate(iordertype); 
						
						Log.i("byDD","2>>checkAllDate>>isChecked>>"+cOrderHeader.getCount());
						
						// DisplayOrder is skipped on an empty cursor, so the list stays empty and
						// the buttons keep whatever state they had.
						if(cOrderHeader.getCount()>0){	
							Log.i("byDD","3>>checkAllDate>>isChecked>>"+cOrderHeader.getCount());
							cOrderHeader.moveToFirst();						
							DisplayOrder(ActivityOrder.this,cOrderHeader);
						}
					}else{
						spinner.setEnabled(true);
						deleteCheckedItems();							
						// Falls back to the date filter, reusing iOrderDate, which stays empty
						// until a spinner item has been picked.
						cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);
						
						Log.i("byDD","2>>checkAllDate>>isChecked>>"+cOrderHeader.getCount());
						
						if(cOrderHeader.getCount()>0){	
							cOrderHeader.moveToFirst();						
							DisplayOrder(ActivityOrder.this,cOrderHeader);
						}
						
					}
				}catch(Exception e){
					 // Any failure while refreshing is printed to standard output only; the screen
					 // stays as it was after the clear.
					 System.out.println("checkAllDate(ActOrder)"+e.toString());
				}
				}  
			    });				
			spinner.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
				    // Sets iOrderDate from results at the picked item's id, then clears the rows
				    // and reloads the orders for that date and the type now checked.
				    @Override
				    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { 
				    	//----for init date--
			    		iOrderDate = results[(int) id];		
			    		// Clearing first means a date without orders shows an empty list instead
			    		// of the previous date's rows.
			    		deleteCheckedItems();	
			    		
			    		if(rdoVS.isChecked()){
			    			iordertype="VS";
			    		}
						if(rdoOB.isChecked()){
							iordertype="OB";
						}
						if(rdoAll.isChecked()){
							iordertype="All";
						}
						
						// Reassigns the shared cOrderHeader, which the row click handler later
						// walks to find the tapped order.
						cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);						
						if(cOrderHeader.getCount()>0){	
							cOrderHeader.moveToFirst();						
							DisplayOrder(ActivityOrder.this,cOrderHeader);
						}
						
				    }  
				    @Override
				    public void onNothingSelected(AdapterView<?> parent) {
				        // Do nothing.
				    }
				});
			
			// Rebuilds arrays of OrderNo and CustNo from cOrderHeader in cursor order.
			// DisplayOrder added the rows in that same order, and a SimpleAdapter's item id is the
			// position, so the id picks the tapped row's numbers.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			  @Override
			  public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			  {
				  // Both arrays are sized to the cursor; five orders give indexes 0 to 4, matching
				  // rows 0 to 4 in the list.
				  String[]results3=new String[cOrderHeader.getCount()];
				  String[]results2=new String[cOrderHeader.getCount()];
				  // DisplayOrder leaves the cursor past its last row, so it is moved back to the
				  // first row before reading.
				  cOrderHeader.moveToFirst();
			      for(int i=0;i<cOrderHeader.getCount();i++){
			           String temp3 = cOrderHeader.getString(cOrderHeader.getColumnIndex("OrderNo"));
			           String temp2 = cOrderHeader.getString(cOrderHeader.getColumnIndex("CustNo"));
			           cOrderHeader.move(1);
			           results3[i] = new String(temp3);
			           results2[i] = new String(temp2);
			       }

			       // These two fields are the only link from the list to Edit and Cancel; tapping
			       // another row overwrites both.
			       OrderNoOnView = results3[(int) id];
			       Log.e("Debug OrderNoOnView",OrderNoOnView+"");
			       
			       CustNoOnView = results2[(int) id];
			       Log.e("Debug CustNoOnView",CustNoOnView+"");
			      
			       try{
					    // Marks the tapped row with the list selector so the user can see which
					    // order Edit and Cancel will act on.
					    list.requestFocusFromTouch();
					    list.setSelector(R.drawable.list_selector);
					    list.setSelection(position);
					    list.requestFocus();
					    mSchedule.notifyDataSetChanged();
	                  
				    }catch (Exception e){
				      System.out.println("Nay, cannot get the selected index(ActOrder)"+ e.toString());
				    } 
			    }
			});
	
		    //----button home
		    Home.setOnClickListener(new View.OnClickListener(){          
	          // The action buttons are disabled first, so further taps do nothing while the menu
	          // screen starts and this activity finishes.
	          public void onClick(View v) {
	        	  
	        	  disablebtn();

		          Intent myIntent = new Intent(ActivityOrder.this, MainMenuActivity.class);
		          // finish closes the list, so returning here later builds a new instance through
		          // onCreate.
		          startActivityForResult(myIntent, 0);
		          finish();	        	              
	           }
	        });	  
		    		    
		   Back.setOnClickListener(new View.OnClickListener(){
	          public void onClick(View v) {
	        	  disablebtn();
	        	  
	        	  // RBS.From tells where the list was opened from: the order audit flow returns to
	        	  // the customer issue menu, any other value to the main menu.
	        	  if(RBS.From.equals("OrderAudit")){
		        		  DisplaySetting.BackMenu(ActivityOrder.this);
		        		  Intent myIntent = new Intent(ActivityOrder.this, MainIssueCustomerMenu.class);
			        	  startActivityForResult(myIntent, 0);
						  finish();
	        		  }else{
	        			  DisplaySetting.BackMenu(ActivityOrder.this);
				          Intent myIntent = new Intent(ActivityOrder.this, MainMenuActivity.class);
				          startActivityForResult(myIntent, 0);
				          finish();
	        		  }	                                
	          }  
	       });
		   
		   
	/*--------------------- Start Button New --------------------------------*/		   
		  /*-- button New --*/
	      New.setOnClickListener(new View.OnClickListener(){
	          // Outside the order audit flow this only opens customer selection. In that flow it
	          // loads the customer named by ParamSystemCustomerNo, then checks in turn for an
	          // empty customer number, a stock count block, a held customer (Status "0") and a
	          // missing call card date. The first check that fails shows a message and stops; if
	          // all pass, it asks for the order type and creates the order on Ok.
	          public void onClick(View v) {
		          
	        	  Payment.PaymentN(ActivityOrder.this);
	        	  Boolean retCount;
		          String stringcondition=MainParameter.ParamSystemCustomerNo;
		   
		          //----for order audit--
		          if(RBS.From.equals("OrderAudit")){
		        	  try{
		        		
		        		  // The customer is loaded before the empty number check below, so
		        		  // GetCustomer also runs for an empty number.
		        		  Customer.GetCustomer(ActivityOrder.this,stringcondition);	
		        		  
		        		  retCount=false;
		        		  // True means a stock count blocks new orders; it is reported below as
		        		  // the not-allowed message.
		        		  retCount = CountStock.CheckCountStock(ActivityOrder.this);
		        		  
		        		  Log.i("Use_Promotion_By_Attribute.equals" , ": "+RBS.Use_Promotion_By_Attribute);
		        		  
		        		  // Promotion settings for the customer are loaded only when the flag
		        		  // equals this fixed constant; any other value is only logged.
		        		  if(RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")){
			        	   	   Log.i("Use_Promotion_By_Attribute.equals" , ": "+RBS.Use_Promotion_By_Attribute);
			        		   Log.i("Get_Promotion_By_Attribute","1");
			        		   Log.i("Get_Promotion_By_Attribute" , ""+RBS.Use_Promotion_By_Attribute);
			        		   Customer.Get_Promotion_By_Attribute(ActivityOrder.this);
			        		   Log.i("Get_Promotion_By_Attribute","2");
			        		   Log.i("UsePromotionPriceList" , ": "+Customer.UsePromotionPriceList);
			        		   Log.i("UseDiscPromotionItem"  , ": "+Customer.UseDiscPromotionItem );
			        		   Log.i("UseDiscPromotionGroup" , ": "+Customer.UseDiscPromotionGroup);
			        		   Log.i("UseFreePromotionItem"  , ": "+Customer.UseFreePromotionItem );
			        		   Log.i("UseFreePromotionGroup" , ": "+Customer.UseFreePromotionGroup);
			        		   Log.i("UseBillDiscount"       , ": "+Customer.UseBillDiscount      );
			        	 }else{
			        		   Log.i("Get_Promotion_By_Attribute" , ""+RBS.Use_Promotion_By_Attribute);
			        	 }
		        		  
		        		   if("".equals(stringcondition)){
		    		                DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message), ActivityOrder.this.getString(R.string.InvalidCustomerData), ActivityOrder.this);		    		                
		    		           }else{
		
		    		        	   // The customer number goes into shared static state, which the
		    		        	   // create routines and the later screens read.
		    		        	   Customer.CustNo = stringcondition; 
		    		        	   		    		                
		    		        	   	  //for stock count check
		    		        	   	  if(retCount){
		    		        	   			DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message), ActivityOrder.this.getString(R.string.Theorderisnotallowed), ActivityOrder.this);			
		    		        	   	  }else{
		    		        	   		  
		    		        	   		  //for status
		    		        	   		  if("0".equals(Customer.Status)){
		    		        	   			  DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.Thiscustomerisholding),ActivityOrder.this);
		
		    		        	   		  }else{
		    		        	   		  
			    		        	   		  //for OneTime and CallCard: a call card is required first
			    		        	   		  if(Customer.OneTime != 1 && (RBS.Use_CallCard.equals("1")||RBS.Use_CallCard.equals("6hNN6qcrlzI="))){
			    		        	   			   // The call card date is checked only for customers
			    		        	   			   // whose OneTime is not 1, and only when Use_CallCard
			    		        	   			   // is "1" or the same fixed constant.
			    		        	   			   Log.i("Start","getCallCardDate");
			    		        	   			   iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
			    		        	   			   if(iCallDate.equals("")){
			    		        	   				   DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.PleaseCallCardFirst),ActivityOrder.this);
			    		        	   				   // Leaves the click handler before the type dialog is
			    		        	   				   // built, so nothing is created without a call card.
			    		        	   				   return;
			    		        	   			   }
			    		        	   		  }
			    		        	   		  
				    		            		   		// Preselects the dialog from the stored business
				    		            		   		// type: an OB prefix selects index 1 (OB), anything
				    		            		   		// else index 0 (VS). chooseType starts as that
				    		            		   		// label, so Ok works even when no item is tapped.
				    		            		   		final int choose;
					    					            	   	   if(Customer.BusinessType.startsWith("OB")){
					    					            	   		 chooseType=ActivityOrder.this.getString(R.string.OB);	
					    					            	   		 choose=1; 
					    					            	   	   }else{
					    					            	   		chooseType=ActivityOrder.this.getString(R.string.VS);	
					    					            	   		choose=0; 
					    					            	   	}
					    					            	   	   
					    								     // The order of the items must match the choose
					    								     // indexes above: 0 is VS and 1 is OB.
					    								     final CharSequence[] items = {ActivityOrder.this.getString(R.string.VS),ActivityOrder.this.getString(R.string.OB)};						    								     
					    								     AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOrder.this);
					    								     builder.setTitle(ActivityOrder.this.getString(R.string.Pleaseselectordertype));
					    								     builder.setIcon(R.drawable.icon);
					    								     builder.setSingleChoiceItems(items,choose,
					    								     new DialogInterface.OnClickListener() {
					    								     public void onClick(DialogInterface dialog, int item) {
					    									     
					    								    	 // Tapping an entry only records its label; nothing
					    								    	 // is created until Ok.
					    								    	 chooseType=items[item].toString();

					    								     }
					    								     });				
					    								     builder.setPositiveButton(ActivityOrder.this.getString(R.string.Ok), new DialogInterface.OnClickListener() {
					    								     public void onClick(DialogInterface dialog, int id) {

					    								    	 // The business type is reset to exactly VS or OB
					    								    	 // from the picked label, before the GPS check and
					    								    	 // the create routines read it.
					    								    	 if(chooseType.equals(ActivityOrder.this.getString(R.string.VS))){
					    								    		 Customer.BusinessType="VS"; 
					    								    	 }else{
					    								    		 Customer.BusinessType="OB"; 
					    								    	 }
					    								    	 Log.i("byDD","CheckGPS_Discrepancy_Continue>>1-start");
					    								    	 // The GPS discrepancy check runs before the create
					    								    	 // call on every Ok press.
					    								    	 RBS.CheckGPS_Discrepancy_Continue(ActivityOrder.this);
					    								    	 Log.i("byDD","CheckGPS_Discrepancy_Continue>>2-end");
					    								    	 						    								    	 
					    								    	// OB creates a pre-order. VS creates a temporary
					    								    	// invoice for credit customers (PayType CR, in any
					    								    	// letter case) and an order for everyone else.
					    								    	if (Customer.BusinessType.startsWith("OB")){
					    							        		   Result = OrderLogic.New_PreOrder(ActivityOrder.this);
					    								    	}else{	    									         	
					    									         	/*-- check pay type: credit or cash --*/
					    												if("CR".equals(Customer.PayType.toUpperCase())){
					    													Result = OrderLogic.New_TmpInv(ActivityOrder.this);
					    												}else{
					    													Result = OrderLogic.New_Order(ActivityOrder.this);
					    												}  
					    								    	 } 	
					    								    	 Log.e("Debug New Order Result",Result+"");
				         
					    								    	 Log.e("Debug New Order Sales",Sales.NewOrderNo+ Sales.SalesNo);
					    											
					    											// When creation fails nothing more happens; the
					    											// dialog closes and the list stays open.
					    											if(Result){  
					    												/*---for suggest---*/
					    			        						    	   if(Customer.OneTime == 1){
					    										                   DisplaySetting.BackMenu(ActivityOrder.this);
					    										                   Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
					    										                   startActivityForResult(myIntent, 0);
					    										                   finish();
							    			        						   }else{
							    			        							    // The date is read again here because the call card
							    			        							    // check above can be skipped, leaving iCallDate from
							    			        							    // an earlier customer.
							    			        							    iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
				    												        	   		cCallCard = DBAdapter.getOrderSuggest(iCallDate,Customer.CustNo);	
							    			        						        	cCallCard.moveToFirst();
						        			        						            if(cCallCard.getCount() > 0){
						        			        						            	
						        			        						            	if(RBS.Use_SKUSuggest.equals("1")||RBS.Use_SKUSuggest.equals("6hNN6qcrlzI=")){
						        			     				                           DisplaySetting.BackMenu(ActivityOrder.this);
						        			     				                           Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderSuggest.class);
						        			     				                           startActivityForResult(myIntent, 0);
						        			     				                           finish();
						        			        						            	}else{
						        			        						            		 DisplaySetting.BackMenu(ActivityOrder.this);
							    			        						                     Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
							    			    				                           startActivityForResult(myIntent, 0);
							    			    				                           finish();
						        			        						            	}
						        			        						           }else{
						        			        						        	   	 DisplaySetting.BackMenu(ActivityOrder.this);
					    			        							                     Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
					    			        					                         startActivityForResult(myIntent, 0);
					    			        					                         finish();
						        			        						           }
							    									 		}
					    											}

					    								     }
					    								     });
					    								     // Cancel only closes the dialog; the business type
					    								     // and the list stay unchanged.
					    								     builder.setNegativeButton(ActivityOrder.this.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
					    								     public void onClick(DialogInterface dialog, int id) {
					    								     }
					    								     });
					    								     AlertDialog alert = builder.create();
					    						             alert.show();   
		    		        	   		  }              		   
                                       }       
		                               }        	
		        		    } catch (Exception e) {
								// Errors in the audit flow are shown to the user and logged; the
								// list screen stays open.
								Function.Msg(ActivityOrder.this, "ERROR", "ERROR IN CODE (btn New)(ActivityOrder): " + e.toString());
								Log.e("ERROR", "ERROR IN CODE(btn New)(ActivityOrder): " + e.toString());						
								e.printStackTrace();
							}
		        	
		          }else{

		      	    	 // Outside the audit flow a new order starts from customer selection, and
		      	    	 // this list closes.
		      	    	 DisplaySetting.BackMenu(ActivityOrder.this);
	    		         Intent myIntent = new Intent(ActivityOrder.this, ActivityCustomer.class);
	    	             startActivityForResult(myIntent, 0);
	    	             finish();
	    	             
		           }	             
		     }  
		 });
	/*---------------------End Button New --------------------*/
		   
		  /*-- button Edit --*/
	    Edit.setOnClickListener(new View.OnClickListener(){
	          // Checks the order number and then the customer number; on failure it shows a
	          // message and enables the buttons again. Otherwise it loads the order header, order
	          // type and customer into static state and routes by status and total: status N, or a
	          // total of zero or less, reopens item entry, and any other order opens the detail
	          // screen.
	          public void onClick(View v) {
	        	  
	        	  // On the success paths the buttons stay disabled, because the activity finishes.
	        	  disablebtn();
		   
	        	  try{
		           //--- check data order no and custno
		           if("".equals(OrderNoOnView)){
		                 DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.InvalidOrderData),ActivityOrder.this);
		                 enablebtn();
		           }else{
			           if("".equals(CustNoOnView)){
			                 DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.InvalidCustomerData),ActivityOrder.this);
			                 enablebtn();			                
			           }else{ 
			                //--- prepare data (order header)---
			                Order.OrderNo = OrderNoOnView;
				            // OrderNo is set first, and GetHeader and GetOrderType are both passed
				            // that same number.
				            Order.GetHeader(ActivityOrder.this,Order.OrderNo);
				            Order.GetOrderType(ActivityOrder.this,Order.OrderNo);
				            
				            //--- prepare data customer---
				            Customer.CustNo = CustNoOnView;			                                        
				            Customer.GetCustomer(ActivityOrder.this, Customer.CustNo);
				            
				            Log.i("Use_Promotion_By_Attribute.equals" , ": "+RBS.Use_Promotion_By_Attribute);
			        		// Promotion settings are loaded under the same fixed constant check as
			        		// in the New flow.
			        		if(RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")){
				        	   	   Log.i("Use_Promotion_By_Attribute.equals" , ": "+RBS.Use_Promotion_By_Attribute);
				        		   Log.i("Get_Promotion_By_Attribute","1");
				        		   Log.i("Get_Promotion_By_Attribute" , ""+RBS.Use_Promotion_By_Attribute);
				        		   Customer.Get_Promotion_By_Attribute(ActivityOrder.this);
				        		   Log.i("Customer.PriceListNo" , ": "+Customer.PriceListNo);
				        		   Log.i("UsePromotionPriceList" , ": "+Customer.UsePromotionPriceList);
				        		   Log.i("UseDiscPromotionItem"  , ": "+Customer.UseDiscPromotionItem );
				        		   Log.i("UseDiscPromotionGroup" , ": "+Customer.UseDiscPromotionGroup);
				        		   Log.i("UseFreePromotionItem"  , ": "+Customer.UseFreePromotionItem );
				        		   Log.i("UseFreePromotionGroup" , ": "+Customer.UseFreePromotionGroup);
				        		   Log.i("UseComboSet"           , ": "+Customer.UseComboSet          );
				        		   Log.i("UseBillDiscount"       , ": "+Customer.UseBillDiscount      );
				        	 }else{
				        		   Log.i("Get_Promotion_By_Attribute" , ""+RBS.Use_Promotion_By_Attribute);
				        	 }

				            
				            //------- check status print ---------
				            if("N".equals(Order.OrderStatus.toUpperCase())){
						    	   // Status is compared after upper-casing, so both n and N count
						    	   // as an open order that goes back to item entry.
						    	   DisplaySetting.BackMenu(ActivityOrder.this);
	            		           Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
	           		               startActivityForResult(myIntent, 0);	
	           		               finish();
				            }else{

					            //------- check value order ---------
					            if(Order.NetTotal<=0){
					          	 	// A total of 0 or below reopens item entry; a total such as
					          	 	// 0.01 or more opens the detail screen.
					          	 	DisplaySetting.BackMenu(ActivityOrder.this);
	            		            Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderAddItem.class);
	           		                startActivityForResult(myIntent, 0);	
	           		                finish();
						        }else {
						           DisplaySetting.BackMenu(ActivityOrder.this);
						           Intent myIntent = new Intent(ActivityOrder.this, ActivityOrderDetail.class);
				                   startActivityForResult(myIntent, 0);		                   
				                   finish();
						         
						        }
				            }//------- check status print ---------

			           }//-------- check customer --------
		           }//-------- check document --------
		        }   catch (Exception e) {
						Function.Msg(ActivityOrder.this, "ERROR", "ERROR IN CODE(Edit)(ActivityOrder): " + e.toString());
						Log.e("ERROR", "ERROR IN CODE(ActivityOrder): " + e.toString());						
						e.printStackTrace();
				}
	     }  
	  });
	    
	/*--------------------- Start button Cancel ------------------------*/		   
	
	  Cancel.setOnClickListener(new View.OnClickListener() {
          // Unlike Edit, this does not disable the buttons. Only a printed order (status P) whose
          // SyncStatus is neither 1 nor 2 reaches the confirmation; status N, C or any other
          // status, and sync 1 or 2, all show the cannot-cancel message.
          public void onClick(View v) {   	  
        	    //--- check data order no and custno
        	    if(OrderNoOnView.equals("")){	    	
		    		// Returns before any loading, so nothing in the shared Order or Customer state
		    		// changes.
		    		DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.InvalidOrderData),ActivityOrder.this);
		    		return;
		    	}else{
		    		if(CustNoOnView.equals("")){
		    			DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.InvalidCustomerData),ActivityOrder.this);
			    		return;
		    		}  	 
		    	}

        	    //--- prepare data---
		        Order.OrderNo = OrderNoOnView;
		        // The header and type are loaded so the status checks below and the routine choice
		        // in displayConfirm work on this order.
		        Order.GetHeader(ActivityOrder.this,Order.OrderNo);
		        Order.GetOrderType(ActivityOrder.this,Order.OrderNo);
		        
		        Customer.CustNo = CustNoOnView;
		        Customer.GetCustomer(ActivityOrder.this, Customer.CustNo);
		        
		        //------- check status new ---------
		        if("N".equals(Order.OrderStatus.toUpperCase())){
		    		// An open order (status N) cannot be cancelled from this screen.
		    		DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);       		  
		    	}else{
		    		
			         //------- check status print ---------
			         if("P".equals(Order.OrderStatus.toUpperCase())){  //--print--
			        	 
		        	     // A printed order already marked 1 or 2 in SyncStatus is refused; only
		        	     // other values continue.
		        	     if(Order.SyncStatus == 1){
     	         	        DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
     	                }else if(Order.SyncStatus == 2){
     	        	          DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
 	                    }else{				        	   		   
				        	    // Asks with a message built as the Delete label, a space, the
				        	    // order number and a question mark; the cancel itself happens only
				        	    // on Yes.
				        	    displayConfirm(ActivityOrder.this, ActivityOrder.this.getString(R.string.Message), 
	   	    	              	              ActivityOrder.this.getString(R.string.Delete)+" "+ Order.OrderNo+"?", 
	   	    	              			      ActivityOrder.this.getString(R.string.Yes), 
	   	    	              			      ActivityOrder.this.getString(R.string.No));	    	    	
                        }       
			         
			         }else{			        	               
		                    if("C".equals(Order.OrderStatus.toUpperCase())){
		         	            DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
			                }else{			            	    
				                 DialogClass.alertbox(ActivityOrder.this.getString(R.string.Message),ActivityOrder.this.getString(R.string.Cannotcancelthisdocument),ActivityOrder.this);
			                }				         
		            }//------- check status print ---------		         
        	    }//------- check status new ---------
      	    }  
    });     
 /*---------------------End button Cancel --------------------*/
}    

	/////////////////////////////////////////////////////////////////////////////////
	private static void DisplayOrder(Context context,Cursor c){
		
		//disable button 
		disablebtn(); 
		// Appends one map per cursor row to mylist, so callers clear the list first or rows pile
		// up. The buttons and the list are disabled while it fills and enabled again at the end.
		list.setEnabled(false);
		
		((Activity) context).startManagingCursor(c);

		// Each column lookup throws if the cursor lacks that column, so every query passed here
		// must return all six.
		int sync = c.getColumnIndexOrThrow("SyncStatus");
		int status = c.getColumnIndexOrThrow("OrderStatus");
		int number = c.getColumnIndexOrThrow("OrderNo");
		int custname = c.getColumnIndexOrThrow("CustName");
		int net = c.getColumnIndexOrThrow("NetTotal");
     	// The Completely column supplies the pay cell, for printed orders only.
     	int ptype = c.getColumnIndexOrThrow("Completely");
     	
     	// Both branches below set this to the empty string, so the enable step at the end runs
     	// after every call that gets that far.
     	String iready=null;
     	String istatus="";
     	String NetTotal="";
     	String isync="";
     	
     	if (c.moveToFirst()){
			    do{		
			    	
			        	istatus="";
			            
			        	 // The net total is formatted to two decimal places by
			        	 // NumberFormat.formatShow before it goes into the to cell.
			        	 NetTotal=NumberFormat.formatShow(c.getDouble(net),2);
			        	
			        	 //-- check OrderStatus               	          		        	      	  
			        	 if(c.getString(status).equals("N")){
			        		 // Status codes map to labels: N is normal, P print, C cancel, and
			        		 // both F and R show finish; any other code leaves the cell empty.
			        		 istatus=""+context.getString(R.string.Normal);
			        	 }else if(c.getString(status).equals("P")){
			        		 istatus=""+context.getString(R.string.Print);
			        	 }else if(c.getString(status).equals("C")){
			        		 istatus=""+context.getString(R.string.Cancel);
			        	 }else if(c.getString(status).equals("F")){
			        		 istatus=""+context.getString(R.string.Finish);
			        	 }else if(c.getString(status).equals("R")){
			        		 istatus=""+context.getString(R.string.Finish);
			             }
			        	 
			        	 //-- check SyncStatus number
			        	 if((c.getString(sync)==null || c.getString(sync).equals("null")) ||
			        			 (c.getString(sync).equals("")) || (c.getString(sync).equals("0"))){
			        		 // A null value, the text null, an empty string or 0 show a dash; any
			        		 // other value, such as 1 or 2, shows the synced label.
			        		 isync="-";
			        	 }else{
			        		 isync=""+context.getString(R.string.YesSync);
			        	 }
			      
			        	 // The map keys must match the adapter's from array, or a cell stays
			        	 // blank.
			        	 HashMap<String, String> map = new HashMap<String, String>();
		                    map.put("sync",isync);
		                    map.put("status",istatus);
		                    map.put("train", c.getString(number));
		                    map.put("from", c.getString(custname));
		                    map.put("to", NetTotal);
		                    
		                    // The pay cell carries Completely only for printed orders; every other
		                    // status puts 0 there.
		                    if(c.getString(status).equals("P")){
		                    	map.put("pay", c.getString(ptype));
			        		 }else{
			        			 map.put("pay", "0");
			        		 }
		                        
		                    mylist.add(map);
		                    
		           }while(c.moveToNext());
			        // Reached after the last row, when moveToNext returns false.
			        iready="";
     	}else{		
     		iready="";
			resultsView.setText("DB EMPTY!!");
		}
           // A new adapter is built over the same mylist on each refresh and set on the list
           // below.
           mSchedule = new SimpleAdapter(context, mylist, R.layout.corderlist, 
     	        		new String[] { "sync","status","train","from","to","pay"}, 
     	        		new int[] { R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL,R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay});		              	     	         
           list.setTextFilterEnabled(true);
           list.invalidateViews();

		   list.setAdapter(mSchedule);	
		   
		// Always true here, since both branches set iready to the empty string, so the buttons and
		// the list come back after each display.
		if(iready.equals("")){
		   //enable button 
		   enablebtn();
		   list.setEnabled(true);
		}
 
	}//private static void DisplayOrder(Context context,Cursor c)
 
	
	/////////////////////////////////////////////////////////////////////////////////
	private static void deleteCheckedItems() {
		// Empties the shared row list and redraws the list; the adapter keeps pointing at the same
		// list object, so it shows no rows afterwards.
		mylist.clear();
		list.invalidateViews();
	}
	
	
/**
 * Disables New, Back, Edit and Cancel; Home is not included and stays usable.
 */
private static void disablebtn() {  
	
		New.setEnabled(false);
		Back.setEnabled(false);
		Edit.setEnabled(false);
		Cancel.setEnabled(false);
	   	   	 	
	}
	
	/**
	 * Counterpart of disablebtn, enabling the same four buttons.
	 */
	private static void enablebtn() {  
		
			New.setEnabled(true);
			Back.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);

	}
	
		/**
		 * Turns the keyguard off while this window is attached; the lock object is kept in mKgLock
		 * so onDetachedFromWindow can turn it back on.
		 */
		@Override
		public void onAttachedToWindow() {   
		     
	     Log.d("BB", "onAttachedToWindow")   ;  
	   
	     KeyguardManager mKgMgr=(KeyguardManager) getSystemService(KEYGUARD_SERVICE);           
	     mKgLock = mKgMgr.newKeyguardLock("keyguard");        
	     mKgLock.disableKeyguard();          
	     
	     super.onAttachedToWindow();  
	}  

	/**
	 * Null until onAttachedToWindow runs, which is why onDetachedFromWindow checks it first.
	 */
	KeyguardManager.KeyguardLock mKgLock;

	@Override
	public void onDetachedFromWindow() {
		// Re-enables the keyguard with the same lock object that disabled it.
		if (mKgLock != null) {
			mKgLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	//***************************************************************************************************
	@Override  
public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // Back, Menu and Home are consumed with a toast, so the Back key does not close this
	      // screen; leaving goes through the buttons. Other keys return false and get the default
	      // handling.
	      boolean result = true;
	      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
	         Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	      } else if (keyCode == KeyEvent.KEYCODE_HOME) {
	         Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	      } else {
	         result = false;
	      }
	      return result;	
	     }
	//***************************************************************************************************
	
	@Override
	protected void onDestroy() {	
	     // Garbage collection is requested before the battery receiver registered in onCreate is
	     // unregistered.
	     Runtime.getRuntime().gc();
	     System.gc();
	     this.unregisterReceiver(this.mBatInfoReceiver);
	     super.onDestroy();	     
	}
	
	//**************************************************************************************************
private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){

	@Override
	public void onReceive(Context context, Intent intent) {
		      
	      	// Battery level from the broadcast, 0 when the extra is missing; 57 shows as "57% "
	      	// followed by the current date.
	      	int level = intent.getIntExtra("level", 0);
	      
	      	TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
	      	txtHeader.setText(ActivityOrder.this.getString(R.string.OrderList));
	      	 
	      	TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
	      	// RBS.CurrentDate was set in onCreate, so the header shows the date the screen was
	      	// opened.
	      	txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
	      		      	
	     	//for MainTitle     	 
	    	
	     	if(RBS.checkGPS(ActivityOrder.this).equals("true")) { 
		            // Each RBS check returns a string, and only the exact text true picks the
		            // enabled icon; the same rule applies to the network and Bluetooth icons
		            // below.
		            iGps.setBackgroundResource(R.drawable.gps); 
		    }else {
		            iGps.setBackgroundResource(R.drawable.gps_disable);
		    }
	    	
	    	 if(RBS.checkInternet(ActivityOrder.this).equals("true")) {        	 
	             iWifi.setBackgroundResource(R.drawable.wifi); 
	         }else {
	             iWifi.setBackgroundResource(R.drawable.wifi_disable);
	         }
	    	 
	    	 //-- check bluetooth in smartphone --
	    	 if(RBS.checkBluetooth(ActivityOrder.this).equals("true")) { 
	    		 ibluetooth.setBackgroundResource(R.drawable.bluetooth); 
	    	 }else{
	    		 ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
	    	 }	
	    	  	 
	}
	 
};


/**
 * Shared by the three radio buttons: it clears the rows, works out the type from the buttons and
 * reloads with iOrderDate, the date last picked in the spinner.
 */
View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {  
	  
	  @Override  
	  public void onClick(View v) {
		  
		 Log.e("Debug Option 1 rdoVS.isChecked()",rdoVS.isChecked()+"");
		 Log.e("Debug Option 2 rdoOB.isChecked()",rdoOB.isChecked()+"");
		
		// Clearing comes first, so a type with no orders for that date leaves the list empty.
		deleteCheckedItems();	
		  
		  if(rdoVS.isChecked()){
				iordertype="VS";
		  }
		  if(rdoOB.isChecked()){
				iordertype="OB";
		  }
		  if(rdoAll.isChecked()){
				iordertype="All";
		  }
		  
		  // Reassigns the shared header cursor, keeping the row click lookup in step with what is
		  // shown.
		  cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);

		  if(cOrderHeader.getCount()>0){	
			  cOrderHeader.moveToFirst();						
			  DisplayOrder(ActivityOrder.this,cOrderHeader);
		  }

	  }  

};
		
public static void testconvert(String args[]){

}

/**
 * Shows a Yes/No dialog that cannot be dismissed without picking a button. Yes disables its own
 * button, runs the cancel routine for the order loaded in the static Order and Customer state, and
 * then clears and reloads the list with the current filters. No only closes the dialog.
 */
public static void displayConfirm(final Context context,
			String title, String msg, String yesBtnName, String noBtnName) {

		  try{
			    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);  
			    alertDialog.setTitle(title);  
			    alertDialog.setMessage(msg);
			    // With cancelable set to false, the Back key and taps outside do not dismiss the
			    // dialog, so the user must answer.
			    alertDialog.setCancelable(false); 
				
			    // The Yes button disables itself before the cancel runs, so a second tap on it
			    // does nothing.
			    alertDialog.setPositiveButton(yesBtnName ,new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {
									
						   ((AlertDialog)dialog).getButton(which).setEnabled(false);
							 	           
						   try{
						              
						              // The order type and pay type logged here are the values the
						              // routine choice below reads.
						              Log.e("Order.OrderType",Order.OrderType+"");
						              Log.e("Customer.PayType",Customer.PayType+"");

						    	 	  // The routine is chosen from the order's own type, whatever
						    	 	  // the filter: the picked order may be from an earlier list.
						    	 	  // VS runs the VS routine, any other the pre-order routine. For
						    	 	  // VS, credit ("CR") customers cancel a temporary invoice and
						    	 	  // others an order.
						    	 	  if(rdoAll.isChecked()){ 
						    	 		  Log.e("rdoAll","start");
						    	 		  if(Order.OrderType.startsWith("VS")){  
						              			  Log.e("VS","VS");
						              			  //---------- Cancel tempinv (credit) or order (cash) ------ 
							           			  if("CR".equals(Customer.PayType.toUpperCase())){
							           				  Log.e("Cancel_TempInv","Cancel_TempInv");
							           				  OrderLogic.Cancel_TempInv(context, Order.OrderNo, Order.OrderStatus);
							           			  }else{
							           				  Log.e("Cancel_Order","Cancel_Order");
							           				  OrderLogic.Cancel_Order(context, Order.OrderNo, Order.OrderStatus);
							           			  }	
						              		 }else{ 
						              			 Log.e("OB","OB");
						              			 Log.e("Cancel_PreOrder","Cancel_PreOrder");
							           			 OrderLogic.Cancel_PreOrder(context, Order.OrderNo, Order.OrderStatus);
						              		 }
						              }else if(Order.OrderType.startsWith("VS")){ 	
						            	  	Log.e("rdoVS","start");			            	   
						            	   
						            	  	//---------- Cancel tempinv (credit) or order (cash) ------ 
						           			if("CR".equals(Customer.PayType.toUpperCase())){
						           				Log.e("Cancel_TempInv","Cancel_TempInv"); 
						           				OrderLogic.Cancel_TempInv(context, Order.OrderNo, Order.OrderStatus);
						           				
						           			}else{
						           				Log.e("Cancel_Order","Cancel_Order");
						           				OrderLogic.Cancel_Order(context, Order.OrderNo, Order.OrderStatus);
						        			} 
						              }else{  
						            	  Log.e("rdoOB","start");			            	  
						            	  Log.e("Cancel_PreOrder","Cancel_PreOrder");
						            	  OrderLogic.Cancel_PreOrder(context, Order.OrderNo, Order.OrderStatus);
						              }
						    	 	  
						    	 	  // After any cancel routine the rows are cleared and
						    	 	  // reloaded, so the order shows its new status.
						    	 	  deleteCheckedItems();	
						    	 	  
						    	 	  if(rdoVS.isChecked()){
											iordertype="VS";
									   }
									  if(rdoOB.isChecked()){
											iordertype="OB";
									   }
									  if(rdoAll.isChecked()){
											iordertype="All";
									   }
						    	 	    // Reloads with the spinner date even when the all-dates
						    	 	    // box is checked, since only the date query is used here.
						    	 	    cOrderHeader = DBAdapter.getOrderHeader(iOrderDate,iordertype);
								    	if(cOrderHeader.getCount()>0){	
								    		cOrderHeader.moveToFirst();						
											DisplayOrder(context,cOrderHeader);							
										 }
						    	 	 
						    	 	   
						    	  }catch (Exception e) {
										// A failure in the cancel or the refresh is shown to the
										// user and logged; the dialog has already closed by then.
										Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivityOrder): " + e.toString());
										Log.e("ERROR", "displayConfirm(YES)(ActivityOrder): " + e.toString());  
										e.printStackTrace();
								 }	
			    	                
						    	 	((AlertDialog)dialog).getButton(which).setEnabled(false);
						    	}
							});
		
						// No does nothing beyond the default dismissal, leaving the order and the
						// list unchanged.
						alertDialog.setNegativeButton(noBtnName ,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { 
								
						    }
						});
	
						// Errors while building or showing the dialog fall to the outer catch,
						// which reports them the same way.
						AlertDialog alert = alertDialog.create();
						alert.show();
					  }catch (Exception e) {
							Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
							Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());  
							e.printStackTrace();
					}
			}

}
