/*
 * Lists the callcard headers (stock counts) for one count date and lets the user open, cancel or
 * start an order from the selected one. onCreate fills a date spinner from the database, and
 * selecting a date clears the shared row list, queries that date's headers into cCallcardHeader
 * and has DisplayCallcard rebuild the list adapter. Tapping a row stores its CountNo and CustNo in
 * CallcardNoOnView and CustNoOnView, which the Edit, Cancel and Confirm handlers read before
 * checking the header loaded into Callcard.CustStockH. Buttons, list, adapter, row list and cursor
 * are static fields shared with the static helpers, and disablebtn and enablebtn bracket each list
 * rebuild. A battery broadcast receiver refreshes the title bar with the level, the date and GPS,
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

/**
 * Its static fields are assigned in onCreate and outlive the instance, so the static helpers below
 * always act on the views of the most recently created instance.
 */
public class ActivityIssueCallCard extends Activity {

	private static Button bBack,Confirm,Cancel,New,Edit;
	private static ImageButton bHome;
	private ImageView iWifi,iGps,ibluetooth;
	/**
	 * Date chosen in the spinner; displayConfirm and displayComplete reuse it to re-query the list
	 * after changing a header's status.
	 */
	private static String iCallcardDate="";
	static ListView list;
	/**
	 * Bound to this activity and opened in onCreate before any query runs.
	 */
	final DBAdapter db = new DBAdapter(this);
	Cursor cDate;
	  private Boolean Result;
	  ArrayAdapter<String> adapterForSpinner ;
	  final Sales sales =new Sales();
	  static TextView resultsView;
	  static String iordertype="";
	  static SimpleAdapter mSchedule;
	  /**
	   * Holds the result of getCallCardDate or getOrderDateByCust; the handlers treat an empty
	   * string as "no record found".
	   */
	  private static String iCallDate="";
	  /**
	   * Label of the order type picked in the Confirm dialog, compared against R.string.VS when OK
	   * is pressed.
	   */
	  static String chooseType="";
	  /**
	   * Header rows for the selected date; the row-click handler indexes it by the clicked row id,
	   * so its row order must match the order DisplayCallcard adds rows to mylist.
	   */
	  static Cursor cCallcardHeader;
	  /**
	   * Backing data for mSchedule; each map holds the keys sync, status, train, from, to and pay.
	   */
	  static ArrayList<HashMap<String, String>> mylist;
	  /**
	   * Both stay empty until a list row is tapped, and Edit, Cancel and Confirm refuse to act
	   * while they are empty.
	   */
	  private String CallcardNoOnView="",CustNoOnView="";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; its result decides whether the
        // custom title and its icon views exist.
        Boolean customTitleSupported=requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        RBS.changeLang(RBS.Language,this);        
        setContentView(R.layout.callcardlist);

        // The icon views are assigned only when the custom title is supported, and the battery
        // receiver sets their backgrounds.
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi=(ImageView) findViewById(R.id.wifi);
			iGps=(ImageView) findViewById(R.id.gps);
			ibluetooth=(ImageView) findViewById(R.id.bluetooth);
        }
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs soon after
		// registration with the current level; it is unregistered in onDestroy.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        setTitleColor(Color.WHITE);
        setTitle("Callcard List");
        
		bBack=(Button) findViewById(R.id.buttonBack);
		Confirm=(Button) findViewById(R.id.buttonOrder);
		Cancel=(Button) findViewById(R.id.buttonCancel);
		Edit=(Button) findViewById(R.id.buttonNext);
		New=(Button) findViewById(R.id.buttonNew);
		bHome = (ImageButton) findViewById(R.id.buttonHome);
		
		// Today's date formatted as four-digit year, month and day separated by slashes, kept in
		// RBS.CurrentDate for the title bar text.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");  
        String now = dateTimeFormat.format(new Date());  
    	RBS.CurrentDate=now;
        ////////////// Open DB
        db.openDataBase();
        Sales.GetSales(this,Sales.SalesNo);

        final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
        list=(ListView) findViewById(R.id.SCHEDULE);
        
    	mylist = new ArrayList<HashMap<String, String>>();
    	
        // Starts as an empty adapter; train, from and to hold the count number, customer name and
        // count date that DisplayCallcard puts in each row.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.ccallcardlist,
        		new String[] {"sync","status","train","from","to","pay"},
        		new int[] {R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL,
        				R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay}
        );
        // Distinct count dates; moveToFirst positions the cursor before the column index is read.
        cDate = db.getDateCustStockHeader();
        cDate.moveToFirst();
        startManagingCursor(cDate);
        int DateColumnIndex = cDate.getColumnIndexOrThrow("CountDate");

        // Setup adapter
        adapterForSpinner = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item);
        adapterForSpinner
        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinner.setAdapter(adapterForSpinner);
    	
    	// The user cannot change the date, but the spinner still reports its initial selection
    	// (position 0) through onItemSelected, which loads the first date's callcards.
    	spinner.setEnabled(false);
        
        // Copies every CountDate in cursor order into results, so a spinner position can index it
        // directly; with three dates, selecting position 1 reads results[1].
        String[] results = new String[cDate.getCount()];
        cDate.moveToFirst();
        for(int i=0;i<cDate.getCount();i++)
        {
         String temp = cDate.getString(cDate.getColumnIndex("CountDate"));          
              cDate.move(1);
            results[i] = new String(temp);
 			}
        // Second pass over the same cursor adds the dates to the spinner in the same order,
        // keeping spinner positions aligned with results.
        if (cDate.getCount()>0) {
           	if (cDate.moveToFirst()) {
        		do{
                	adapterForSpinner.add(cDate.getString(DateColumnIndex));
                 }while(cDate.moveToNext());
           	}else{
  	        	resultsView.setText("DB EMPTY!!");
 	        }
        }
      
    	 spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
			int position, long id) {
				// An ArrayAdapter reports an item's position as its id, so the id indexes results.
				iCallcardDate=results[(int)id];
				// Clears the previous date's rows before the new query, so rows of two dates are
				// never mixed.
				deleteCheckedItems();
				cCallcardHeader=DBAdapter.getCustStockHeader(iCallcardDate);
				// With no headers for the date, the list stays cleared and DisplayCallcard is not
				// called.
				if (cCallcardHeader.getCount()>0) {
					cCallcardHeader.moveToFirst();
					DisplayCallcard(ActivityIssueCallCard.this);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    	
        list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
					 // Rebuilds the CountNo and CustNo arrays from the cursor on every click; the
					 // SimpleAdapter row id equals the position, and mylist was filled in cursor
					 // order, so tapping the third row picks the third header.
					 String[] results2 = new String[cCallcardHeader.getCount()];
			       	 String[] results3 = new String[cCallcardHeader.getCount()];
				     
				     cCallcardHeader.moveToFirst();
				     for(int i=0;i<cCallcardHeader.getCount();i++){
					     String temp3= cCallcardHeader.getString(cCallcardHeader.getColumnIndex("CountNo"));  
					     String temp2= cCallcardHeader.getString(cCallcardHeader.getColumnIndex("CustNo"));  
					     cCallcardHeader.move(1);
					     results3[i] = new String(temp3);
					     results2[i] = new String(temp2);
				     }
				     CallcardNoOnView = results3[(int)arg3];
				     Log.e("Debug CallcardNoOnView", ""+CallcardNoOnView);
				     CustNoOnView = results2[(int)arg3];
				     Log.e("Debug CustNoOnView", ""+CustNoOnView);
				   // Highlights the tapped row; a failure here is only printed and does not undo
				   // the stored selection.
				   try{
						list.requestFocusFromTouch(); 
	             	    list.setSelector(R.drawable.list_selector);
				    	list.setSelection(position);
						list.requestFocus();  
				       	mSchedule.notifyDataSetChanged();
				    } catch (Exception e) { 
				    	System.out.println("Nay, cannot get the selected index(ActOrder)"+e.toString()); 
				    } 
				} 
	});
	
		bHome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// In callcardlist mode, returns by starting MainMenuActivity; otherwise it hands
				// result code 1 with a finish message back to the caller. Either way this activity
				// finishes.
				if (RBS.From.equals("callcardlist")) {
			           DisplaySetting.BackMenu(ActivityIssueCallCard.this);
			           Intent myIntent = new Intent(ActivityIssueCallCard.this,MainMenuActivity.class);
			           startActivityForResult(myIntent, 0);
			           finish();
				}else{
			        Intent myIntentdone = new Intent();
		            Bundle bdone = new Bundle();
			       	bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
			       	myIntentdone.putExtras(bdone);
		        	setResult(1,myIntentdone);  
		        	finish();
				}
			}
		});
		 
		bBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// One listener serves both dialog buttons and tells them apart by which; the
				// pressed button is disabled first so a second tap cannot repeat the exit.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        ((AlertDialog) dialog).getButton(which).setEnabled(false);
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
							if (RBS.From.equals("callcardlist")) {
						           DisplaySetting.BackMenu(ActivityIssueCallCard.this);
						           Intent myIntent = new Intent(ActivityIssueCallCard.this,MainMenuActivity.class);
						           startActivityForResult(myIntent, 0);
						           finish();
							}else{
						        Intent myIntentdone = new Intent();
					            Bundle bdone = new Bundle();
						       	bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
						       	myIntentdone.putExtras(bdone);
					        	setResult(1,myIntentdone);  
					        	finish();
							}
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:

				            break;
				        }
				    }
				 };
				 
				 AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCard.this);
				 builder.setTitle(getString(R.string.Exit))
				 .setMessage(getString(R.string.Exit))
				 .setPositiveButton(getString(R.string.Yes), dialogClickListener)
				 .setNegativeButton(getString(R.string.No), dialogClickListener)
				 .show();
			}
		});
		New.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
				// Buttons stay disabled while the request is checked; each refusal path re-enables
				// them, and the success path finishes the activity instead.
				disablebtn();
   			if(MainParameter.ParamSystemCustomerNo.equals("")) {
				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityIssueCallCard.this);
				enablebtn();
   			}else{
   				
   		    	Log.i("Start", "getCallCardDate");
   				// An empty result means no callcard exists for the system customer, which is the
   				// only case in which a new one is created.
   				iCallDate=DBAdapter.getCallCardDate(MainParameter.ParamSystemCustomerNo);
   			    if (iCallDate.equals("")) {
   			    	// Creates the callcard, then stores the CountNo of the new header from
   			    	// Callcard.CustStockH in MainParameter for the SKU form.
   			    	Result=OrderLogic.New_Callcard(ActivityIssueCallCard.this);
   			    	Customer.CustNo="";
   			    	MainParameter.ParamCallCardCountNo=Callcard.CustStockH.CountNo;
					DisplaySetting.BackMenu(ActivityIssueCallCard.this);
	         		Intent myIntent = new Intent(ActivityIssueCallCard.this,MainIssueCallcardSKUForm.class);
	                startActivityForResult(myIntent,0);

	                finish();
	
  			    }else{
  	   			   DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoptionnow),ActivityIssueCallCard.this);
  	   			enablebtn();
   			    }
			   }
		    }
  		});
		// Refuses, in this order, when no row is selected, no customer is known, CountStatus is C
		// or F, Export is 1, or SyncStatus is 1 or 2. A header with CountStatus N, Export 0 and
		// SyncStatus 0 passes every check and opens MainIssueCallcardList.
		Edit.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
					disablebtn();
					try{
			   			if("".equals(CallcardNoOnView)) {
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityIssueCallCard.this);
			   				enablebtn();
			   				Log.i("Edit>CallcardNoOnView>>",Callcard.CustStockH.CountStatus);
			   			}else if("".equals(CustNoOnView)) {
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityIssueCallCard.this);
			   				enablebtn();
			   				Log.i("Edit>CustNoOnView>>",Callcard.CustStockH.CountStatus);
			   			}else{
				   			MainParameter.ParamCallCardCountNo=CallcardNoOnView;
				   			// Loads the selected header into Callcard.CustStockH, which every
				   			// status check below reads.
				   			Callcard.GetCustStockH(ActivityIssueCallCard.this, CallcardNoOnView);
				   			Log.i("Edit>CountStatus>>",Callcard.CustStockH.CountStatus);
			   				if ("C".equals(Callcard.CustStockH.CountStatus)) {
							    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
			   						enablebtn();
			   						Log.i("Edit>CountStatus>C>",Callcard.CustStockH.CountStatus);
			   				}else if ("F".equals(Callcard.CustStockH.CountStatus)) {
							    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
			   						enablebtn();
			   						Log.i("Edit>CountStatus>F>",Callcard.CustStockH.CountStatus);
			   				}else if ("1".equals(Callcard.CustStockH.Export)) {
							    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
					   				Log.i("Edit>Export>1>",Callcard.CustStockH.CountStatus);
					   		   		enablebtn();
			   				}else if("1".equals(Callcard.CustStockH.SyncStatus)) {
							    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
			   		   				enablebtn();
				   					Log.i("Edit>SyncStatus>1>",Callcard.CustStockH.CountStatus);
			   				}else if("2".equals(Callcard.CustStockH.SyncStatus)) {
							    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
			   		   				enablebtn();
			   		   				Log.i("Edit>SyncStatus>2>",Callcard.CustStockH.CountStatus);
			   				}else{
			   					Customer.CustNo="";
				   				Customer.CustNo=CustNoOnView;
				   				DisplaySetting.BackMenu(ActivityIssueCallCard.this);
			         			Intent myIntent = new Intent(ActivityIssueCallCard.this,MainIssueCallcardList.class);
			                    startActivityForResult(myIntent,0);
			                    finish();
				   		}
			   		}
			   		
	  			}catch(Exception e){
	  				// Any exception re-enables the buttons and shows the message, so the screen
	  				// stays usable.
	  				enablebtn();
	  				Function.Msg(ActivityIssueCallCard.this, "ERROR","ERROR IN CODE(Edit)(ActivityIssueCallCard): "+e.toString());
	  				Log.e("ERROR","ERROR IN CODE(ActivityIssueCallCard): "+e.toString());
	  				e.printStackTrace(); 
	  			}
			   	
	    }
	    	
		});
		
		// Unlike Edit, this handler never disables buttons. It refuses cancelled headers and
		// headers with SyncStatus 1 or 2, and it asks for confirmation only when
		// getOrderDateByCust returns empty for the customer.
		Cancel.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
	   			if("".equals(CallcardNoOnView)) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityIssueCallCard.this);
	   			}else if("".equals(CustNoOnView)) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityIssueCallCard.this);
	   			}else{ 
		   			MainParameter.ParamCallCardCountNo=CallcardNoOnView;
		   			Callcard.GetCustStockH(ActivityIssueCallCard.this, CallcardNoOnView);
	   				if ("C".equals(Callcard.CustStockH.CountStatus)) {
				    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
	   				}else if("1".equals(Callcard.CustStockH.SyncStatus)) {
				    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
	   				}else if("2".equals(Callcard.CustStockH.SyncStatus)) {
				    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityIssueCallCard.this);
	   				}else{
	   					iCallDate=DBAdapter.getOrderDateByCust(CustNoOnView);
	   					
			   	   	   if (iCallDate.equals("")) {
				   	   	   // displayConfirm marks the header loaded just above as cancelled when
				   	   	   // the user answers yes.
				   	   	   displayConfirm(ActivityIssueCallCard.this, getString(R.string.Message), getString(R.string.Cancel)+" "+CallcardNoOnView+"?", getString(R.string.Yes), getString(R.string.No));
			   	   	   }else{
			   		    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.thenfollowthisOrderNo),ActivityIssueCallCard.this);
			   	   	   }
	   		   		}
		   		}
		   	
	       
	    }
		});

		// Needs a selected customer and an existing callcard for that customer. It then loads the
		// customer, checks stock counts and optional promotion settings, and offers an order-type
		// dialog whose choice picks which order is created.
		Confirm.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
   			if ("".equals(CustNoOnView)) {
				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityIssueCallCard.this);
   			}else{
   		    	Log.i("Start", "getCallCardDate");
   				iCallDate=DBAdapter.getCallCardDate(CustNoOnView);
   			    if (iCallDate.equals("")) {
   		    	   	   DialogClass.alertbox(getString(R.string.Message),getString(R.string.PleaseCallCardFirst),ActivityIssueCallCard.this);
   			    }else{
   			    	Payment.PaymentN(ActivityIssueCallCard.this);
   		String stringcondition=CustNoOnView;
	       	try {
	       		   	
	       		Customer.GetCustomer(ActivityIssueCallCard.this,stringcondition);
	       		
	       		Boolean retCount=false;
	       		
	       		// A true result blocks the order with the Theorderisnotallowed message.
	       		retCount=CountStock.CheckCountStock(ActivityIssueCallCard.this);
	       		Log.i("BB","Use_Promotion_By_Attribute.equals: "+RBS.Use_Promotion_By_Attribute);
	       		// Promotion flags are loaded only when the setting equals this fixed stored value;
	       		// otherwise only the setting is logged.
	       		if (RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")) {
	       			Log.i("BB","Use_Promotion_By_Attribute.equals : "+RBS.Use_Promotion_By_Attribute);
	       			Log.i("BB","Get_Promotion_By_Attribute 1");
	       			Log.i("BB","Get_Promotion_By_Attribute"+RBS.Use_Promotion_By_Attribute);
	       			Customer.Get_Promotion_By_Attribute(ActivityIssueCallCard.this);
	       			Log.i("BB","Get_Promotion_By_Attribute 2");
	       			Log.i("BB","UsePromotionPriceList : "+Customer.UsePromotionPriceList);
	       			Log.i("BB","UseDiscPromotionItem : "+Customer.UseDiscPromotionItem);
	       			Log.i("BB","UseDiscPromotionGroup : "+Customer.UseDiscPromotionGroup);
	       			Log.i("BB","UseFreePromotionItem : "+Customer.UseFreePromotionItem);
	       			Log.i("BB","UseFreePromotionGroup : "+Customer.UseFreePromotionGroup);
	       			Log.i("BB","UseBillDiscount : "+Customer.UseBillDiscount);
				}else{
					Log.i("BB","Get_Promotion_By_Attribute"+RBS.Use_Promotion_By_Attribute);
				}
	       		
	           	if("".equals(stringcondition)) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityIssueCallCard.this);
	           	}else{
	           		Customer.CustNo=stringcondition;
	           		if (retCount) {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.Theorderisnotallowed),ActivityIssueCallCard.this);
	           		}else{
	               		// A customer whose Status is "0" is refused with the holding message.
	               		if ("0".equals(Customer.Status)) {
							DialogClass.alertbox(ActivityIssueCallCard.this.getString(R.string.Message),ActivityIssueCallCard.this.getString(R.string.Thiscustomerisholding),ActivityIssueCallCard.this);
	                	}else{
	                		// Preselects the dialog item matching the customer's type: index 1
	                		// (OB) when BusinessType starts with OB, else 0 (VS). chooseType is
	                		// set to match, so pressing OK without tapping keeps the default.
	                		int choose=0;
	               			if (Customer.BusinessType.startsWith("OB")) {
	               				chooseType=getString(R.string.OB);
	               				choose=1;
	                		}else{
	               				chooseType=getString(R.string.VS);
	               			}
	               			 final CharSequence[] items = {getString(R.string.VS), getString(R.string.OB)};

	                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCard.this);
	                        builder.setTitle(getString(R.string.Pleaseselectordertype));
	                        builder.setIcon(R.drawable.icon);
	                        // Each tap replaces chooseType with the tapped label.
	                        builder.setSingleChoiceItems(items, choose, new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int item) {

	                            	chooseType = items[item].toString();
	                            }
	                        });
	                        builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int id) {
	                            	((AlertDialog) dialog).getButton(id).setEnabled(false);
	                            	// Maps the chosen label back to the code, overwriting
	                            	// Customer.BusinessType for the rest of the order flow.
	                            	if (chooseType.equals(getString(R.string.VS))) {
	                            		Customer.BusinessType="VS";
	                            	}else{
	                            		Customer.BusinessType="OB";
	                            	}
	                        		// OB creates a pre-order. VS with PayType CR in any letter
	                        		// case creates a temporary invoice, so "cr" also matches. Any
	                        		// other VS pay type creates a normal order.
	                        		if (Customer.BusinessType.startsWith("OB")) {
	                            		Result=OrderLogic.New_PreOrder(ActivityIssueCallCard.this);
	                            		
	                    			}else if ("CR".equals(Customer.PayType.toUpperCase())) {
	                    				Result=OrderLogic.New_TmpInv(ActivityIssueCallCard.this);
	                    			}else{
	                    				Result=OrderLogic.New_Order(ActivityIssueCallCard.this);
	                    			}
	                    			Log.e("Debug New Order Result", ""+String.valueOf(Result));
	                    			Log.e("Debug New Order Sales", Sales.NewOrderNo+Sales.SalesNo);
	                				
	                				// Only a successful creation opens ActivityOrderSuggest; on
	                				// false the dialog closes and this screen stays open.
	                				if (Result) {
	    	                			DisplaySetting.BackMenu(ActivityIssueCallCard.this);
	   	                				Intent myIntent = new Intent(ActivityIssueCallCard.this,ActivityOrderSuggest.class);
	    	   	                    	startActivityForResult(myIntent,0);
	    	   	                    	finish();
	                				}
	                            }
	                        });
	                        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int id) {
	                            }
	                        });
	                        AlertDialog alert = builder.create();
	                		alert.show();
	                		
	                	}
	           		}
	           	}
	               }catch(Exception e){
	           			Function.Msg(ActivityIssueCallCard.this, "ERROR","ERROR IN CODE (btn NewOrder)(ActivityIssueCallCard): "+e.toString());
	          			Log.e("ERROR","ERROR IN CODE(btn NewOrder)(ActivityIssueCallCard): "+e.toString());
						e.printStackTrace();
	       		}
		   }
   			}
		    }
  		});
		// In callcardlist mode New and Cancel are hidden, and enablebtn in that mode never
		// re-enables Cancel.
		if (RBS.From.equals("callcardlist")) {
			this.New.setVisibility(View.GONE);
 			this.Cancel.setVisibility(View.GONE);
		}
    }
    /**
     * Adds one row per header to mylist without clearing it first, so callers clear mylist
     * beforehand. Status codes become labels: N Normal, P Print, C Cancel, F and R Finish, and any
     * other code gives a blank label. The list and buttons are disabled during the rebuild.
     */
    private static void DisplayCallcard(Context con){
			disablebtn();
			list.setEnabled(false);
			((Activity) con).startManagingCursor(cCallcardHeader);
			int sync = cCallcardHeader.getColumnIndexOrThrow("SyncStatus");
			int status = cCallcardHeader.getColumnIndexOrThrow("CountStatus");
			int number = cCallcardHeader.getColumnIndexOrThrow("CountNo");
			int custname = cCallcardHeader.getColumnIndexOrThrow("CustName");
			int countdate = cCallcardHeader.getColumnIndexOrThrow("CountDate");
			
			cCallcardHeader.getColumnIndexOrThrow("CountStatus");
			
			Boolean iReady=false;
			if (cCallcardHeader.moveToFirst()) {
		        do {
		        	String isync="";
		        	String istatus="";
		        	String inumber="";
		        	String icustname="";
		        	String icountdate="";
		        	
		        	
		        	if (cCallcardHeader.getString(status).equals("N")) {
			        	istatus=""+con.getString(R.string.Normal);
					}else if (cCallcardHeader.getString(status).equals("P")) {
			        	istatus=""+con.getString(R.string.Print);
					}else if (cCallcardHeader.getString(status).equals("C")) {
			        	istatus=""+con.getString(R.string.Cancel);
					}else if (cCallcardHeader.getString(status).equals("F")) {
			        	istatus=""+con.getString(R.string.Finish);
					}else if (cCallcardHeader.getString(status).equals("R")) {
			        	istatus=""+con.getString(R.string.Finish);
					}
		        	
		        	
					// The null test runs first so the equals calls cannot fail. Null, the text
					// "null", empty and "0" show "-"; a value such as "1" or "2" shows the YesSync
					// label.
					if (cCallcardHeader.getString(sync)==null || cCallcardHeader.getString(sync).equals("null") || cCallcardHeader.getString(sync).equals("") || cCallcardHeader.getString(sync).equals("0")) { 
				   		isync="-";
					} else {
			        	isync=""+con.getString(R.string.YesSync);
					}
		        	
		        	inumber=cCallcardHeader.getString(number);
		        	icustname=cCallcardHeader.getString(custname);
		        	icountdate=cCallcardHeader.getString(countdate);
		        	
 		        HashMap<String, String> map = new HashMap<String, String>();   
		      	   map.put("sync", isync);	   
		      	   map.put("status", istatus);  	   
		      	   map.put("train",inumber);	   
		      	   map.put("from", icustname);
		      	   map.put("to", icountdate);
		      	   // The pay column is always filled with an empty string.
		      	   map.put("pay", "");
		      	   
		      	   mylist.add(map);
		      	   
			}while (cCallcardHeader.moveToNext());
		        iReady=true;
			}else {
  	        	resultsView.setText("DB EMPTY!!");
  	        	iReady=true;
	 	        }
			
	        // A new adapter replaces the static mSchedule, so later notifyDataSetChanged calls
	        // from the row-click handler reach the adapter the list actually uses.
	        mSchedule = new SimpleAdapter(con, mylist, R.layout.ccallcardlist,
	        		new String[] {"sync","status","train","from","to","pay"},
	        		new int[] {R.id.SYNC,R.id.STATUS,R.id.TRAIN_CELL,
	        				R.id.FROM_CELL,R.id.TO_CELL,R.id.Pay}
	        );
				  
			  list.setTextFilterEnabled(true);
			  list.invalidateViews();
			  list.setAdapter(mSchedule);
			  // iReady is set in both cursor branches, so the buttons and list are re-enabled
			  // after every rebuild.
			  if (iReady) {
				   enablebtn();
					list.setEnabled(true);
				}
	}
	/**
	 * bHome is not disabled, so the home button stays usable while other actions run.
	 */
	private static void disablebtn(){
			New.setEnabled(false);
			bBack.setEnabled(false);
			Edit.setEnabled(false);
			Cancel.setEnabled(false);
			Confirm.setEnabled(false);
   }
	/**
	 * In callcardlist mode Cancel stays disabled; in any other mode all five buttons are enabled.
	 */
	private static void enablebtn(){
		if (RBS.From.equals("callcardlist")) {
			Confirm.setEnabled(true);
			New.setEnabled(true);
			bBack.setEnabled(true);
			Edit.setEnabled(true);
		}else{
			New.setEnabled(true);
			bBack.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);
			Confirm.setEnabled(true);
		}
	}
	/**
	 * Empties the shared row list and redraws the list so stale rows disappear right away.
	 */
	private static void deleteCheckedItems() { 
	       mylist.clear();
	       list.invalidateViews();
	 }
	/**
	 * Disables the keyguard while the window is attached; the lock object is kept in kl so
	 * onDetachedFromWindow can re-enable it.
	 */
	@Override 
    public void onAttachedToWindow() {
            Log.d("BB", "onAttachedToWindow");
            KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
            kl = km.newKeyguardLock("keyguard");
            kl.disableKeyguard();
            super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock kl;

    @Override
    public void onDetachedFromWindow() {
        // Skips re-enabling when the window was never attached and kl was never created.
        if (kl != null) {
            kl.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
     
    /**
     * Back, Menu and Home only show a toast and return true, so the Back key does not close this
     * activity; other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
            
            boolean ret = true;
            if (keyCode==KeyEvent.KEYCODE_BACK)
                    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            else if (keyCode==KeyEvent.KEYCODE_MENU)
                    Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            else if (keyCode==KeyEvent.KEYCODE_HOME)
                    Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            else ret=super.onKeyDown(keyCode, event);
            return ret;
    }
	/**
	 * Static so it can run from any context. The dialog cannot be dismissed by Back or an outside
	 * tap. Yes marks Callcard.CustStockH.CountNo as "C"; that is the header the Cancel handler
	 * loaded for the selected row, so that load must happen first.
	 */
	public static void displayConfirm(final Context context, String title, String message, String yesText, String noText) {
		try {
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
	        builder.setCancelable(false);
			builder.setPositiveButton(yesText,new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialogInterface, int which) {
			        ((AlertDialog) dialogInterface).getButton(which).setEnabled(false);
			// After the update, the list is cleared and re-queried for iCallcardDate, so the row
			// shows its new cancelled label.
			try{
					    DBAdapter.UpdateCallcardStatus(context,Callcard.CustStockH.CountNo ,"C");
		 				deleteCheckedItems();
		 				cCallcardHeader=DBAdapter.getCustStockHeader(iCallcardDate);
		 				// When the date has no headers left, the list stays empty and
		 				// DisplayCallcard is not called.
		 				if (cCallcardHeader.getCount()>0) {
		 					cCallcardHeader.moveToFirst();
		 					DisplayCallcard(context);
		 				}
			}catch(Exception e){
				  Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)YES(ActivityIssueCallCard): "+e.toString());
				  Log.e("ERROR","displayConfirm(YES)(ActivityIssueCallCard): "+e.toString());
				  e.printStackTrace();
			}
	            }});	
	        builder.setNegativeButton(noText,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
        	}
   		});	
        AlertDialog dialog = builder.create();
        dialog.show();	
   	}catch(Exception e){
		  Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
		  Log.e("ERROR","displayConfirm(ActivityOrder): "+e.toString());
		  e.printStackTrace();
	}
	}
	/**
	 * Same flow as displayConfirm, except Yes sets CountStatus to "F", which the list shows as
	 * Finish.
	 */
	public static void displayComplete(final Context context, String title, String message, String yesText, String noText) {
		try {
	       AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
	       builder.setCancelable(false);
			builder.setPositiveButton(yesText,new DialogInterface.OnClickListener() {
	           @Override
	           public void onClick(DialogInterface dialogInterface, int which) {
			       ((AlertDialog) dialogInterface).getButton(which).setEnabled(false);
			try{
							    // Uses the header currently held in Callcard.CustStockH, so that
							    // header must have been loaded for the intended callcard first.
							    DBAdapter.UpdateCallcardStatus(context,Callcard.CustStockH.CountNo ,"F");
			 		  	        	deleteCheckedItems();
			 				cCallcardHeader=DBAdapter.getCustStockHeader(iCallcardDate);
			 				if (cCallcardHeader.getCount()>0) {
			 					cCallcardHeader.moveToFirst();
			 					DisplayCallcard(context);
			 				}
						}catch(Exception e){
							  Function.Msg(context, "ERROR","ERROR IN CODE(displayComplete)YES(ActivityIssueCallCard): "+e.toString());
							  Log.e("ERROR","displayComplete(YES)(ActivityIssueCallCard): "+e.toString());
							  e.printStackTrace();
						}
	           }});	
	       builder.setNegativeButton(noText,new DialogInterface.OnClickListener() {
	           @Override
	           public void onClick(DialogInterface dialogInterface, int which) {
	           }
	       });	
	       AlertDialog dialog = builder.create();
	       dialog.show();	
	   }catch(Exception e){
		   	 	 Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)(ActivityOrder): "+e.toString());
				  Log.e("ERROR","displayConfirm(ActivityOrder): "+e.toString());
				  e.printStackTrace();
	   }
	   }
	
	   @Override
	    protected void onDestroy() {
	        Runtime.getRuntime().gc();
	        System.gc();
	        // The receiver registered in onCreate must be unregistered here, or the system keeps a
	        // reference to this finished activity.
	        unregisterReceiver(mBatInfoReceiver);
	        super.onDestroy();
	    }
	
	//////////////////////////////////////////////////Battery Bar
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// A missing level extra reads as 0. With level 85, the detail text becomes "85% "
			// followed by RBS.CurrentDate and a trailing space.
			int level = intent.getIntExtra("level", 0);
			TextView detail = (TextView)findViewById(R.id.Login_txtDetail); 
			TextView header = (TextView)findViewById(R.id.Login_txtHeader); 
            
			header.setText(getString(R.string.CallCard));
			detail.setText(Integer.toString(level) + "% " +RBS.CurrentDate+" "); 
			// The RBS checks return the text "true" rather than a boolean, so each is compared as
			// a string.
			if (RBS.checkGPS(ActivityIssueCallCard.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if (RBS.checkInternet(ActivityIssueCallCard.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if (RBS.checkBluetooth(ActivityIssueCallCard.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
			
		}
	};
}
