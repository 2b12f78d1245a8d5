/*
 * Lists the call cards (stock count headers) of the customer in
 * MainParameter.ParamSystemCustomerNo for one count date, and lets the user create, edit or cancel
 * one or start an order from it. onCreate fills a spinner with the customer's count dates. Picking
 * a date clears the shared row list and refills it through DisplayCallcard. Tapping a row records
 * CallcardNoOnView and CustNoOnView, which Edit and Cancel then check. Buttons, the header cursor,
 * the rows and the adapter are static so the static helpers can reach them, which requires
 * onCreate to have assigned them first. A battery receiver keeps the title bar's level, date and
 * connection icons current.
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
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class ActivityIssueCallCardByCust extends Activity {

	/**
	 * Static so disablebtn, enablebtn and DisplayCallcard, which are static, can toggle them.
	 */
	private static Button New;
	private static Button Edit;
	private static Button Cancel;
	private static Button	 Back;

	private static ImageButton bHome;
	
	/**
	 * CountNo of the row last tapped. It stays empty until a tap, and while empty Edit and Cancel
	 * show InvalidData.
	 */
	private String CallcardNoOnView = "";
	/**
	 * Count date last picked in the spinner. displayConfirm and displayComplete reuse it to reload
	 * the list after changing a status.
	 */
	private static String iCallcardDate = "";
	/**
	 * Customer number of the row last tapped. It is static because displayConfirm filters its
	 * reload by it.
	 */
	private static String CustNoOnView = "";

	/**
	 * Built with this activity as context. onCreate opens it before the date query runs.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Sales sales = new Sales();

	private static Button Confirm;

	static String iordertype = "";
	/**
	 * Outcome of the OrderLogic call in New or Confirm. Confirm opens the order screen only when
	 * it is true.
	 */
	private Boolean Result;
	/**
	 * Holds the date returned by a DBAdapter lookup. An empty string is read as "nothing found" by
	 * New, Cancel and Confirm.
	 */
	private static String iCallDate = "";
	/**
	 * Label of the order type chosen in the Confirm dialog. The OK handler compares it with the VS
	 * string to set Customer.BusinessType.
	 */
	static String chooseType = "";
	
	private ImageView iWifi;	
	private ImageView iGps;
	private ImageView ibluetooth;
	/**
	 * Runs on each ACTION_BATTERY_CHANGED broadcast. Because that broadcast is sticky, it also
	 * runs soon after registration, so the title bar is filled without waiting for a battery
	 * change.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Raw level extra, which defaults to 0 when the intent lacks it.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

			// Initializing text view
			TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);		
			txtHeader.setText(getString(R.string.CallCard));
			// Displaying Battery Present in percentage
			TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
			// Shows the level, a percent sign and RBS.CurrentDate, which onCreate sets in
			// yyyy/MM/dd form before registering this receiver.
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

		
			// Check GPS
			if (RBS.checkGPS(ActivityIssueCallCardByCust.this).equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}	
			// Check Wifi
			if (RBS.checkInternet(ActivityIssueCallCardByCust.this).equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}	
			// Check Bluetooth
			if (RBS.checkBluetooth(ActivityIssueCallCardByCust.this).equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}	
		}

	};

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// requestWindowFeature must run before setContentView, which the order here respects. The
	// result tells whether the custom title bar can be used.
	Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	// Runs before the layout is inflated, so whatever it changes on this activity is already in
	// place for the views.
	RBS.changeLang(RBS.Language,this);
	setContentView(R.layout.callcardlist);
	// The three status icons live in the maintitle layout, so they are looked up only after
	// setFeatureInt installs it.
	if ( customTitleSupported ) {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
		iWifi = (ImageView)findViewById(R.id.wifi);
		iGps = (ImageView)findViewById(R.id.gps);	
		ibluetooth = (ImageView)findViewById(R.id.bluetooth);
}	

    // Paired with unregisterReceiver in onDestroy. Registering again without that call would leak
    // the receiver.
    registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setTitleColor(Color.WHITE);
	// The background comes from an image file at DisplaySetting.PathBGOrder, not from app
	// resources.
	Drawable d= Drawable.createFromPath(DisplaySetting.PathBGOrder);
	this.getWindow().setBackgroundDrawable(d);
	setTitle("Callcard List");

	Confirm = (Button) findViewById(R.id.buttonOrder);
	Cancel = (Button) findViewById(R.id.buttonCancel);
	Edit = (Button) findViewById(R.id.buttonNext);
	New = (Button) findViewById(R.id.buttonNew);
	Back = (Button) findViewById(R.id.buttonBack);
	bHome = (ImageButton)findViewById(R.id.buttonHome);

	//Get Current Date time
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
	// Shared through RBS.CurrentDate, which the battery receiver shows in the title bar.
	String now = dateTimeFormat.format(new Date());
	RBS.CurrentDate = now;		
	// Must be opened before the cursor queries below.
	db.openDataBase();
	Log.i("byDD","CheckGPS_Discrepancy_Continue>>1-start");
	RBS.CheckGPS_Discrepancy_Continue(this);
	Log.i("byDD","CheckGPS_Discrepancy_Continue>>2-end");
	
	Sales.GetSales(this, Sales.SalesNo);
	
	final Spinner spinner = (Spinner) findViewById(R.id.spinner1);

	list = (ListView) findViewById(R.id.SCHEDULE);

	mylist = new ArrayList<HashMap<String, String>>();

	// Maps the keys sync, status, train, from, to and pay to the six cells of a row. It is not
	// attached to the list here. DisplayCallcard builds one with the same mapping and sets it.
	mSchedule = new SimpleAdapter(
			this,
			mylist,
			R.layout.ccallcardlist,
			new String[] {"sync","status","train","from","to","pay"},
			new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL ,R.id.Pay }
	);

	//Get count dates of the customer's call cards
	cDate = db.getDateCustStockHeaderByCust(MainParameter.ParamSystemCustomerNo);

	cDate.moveToFirst();
	// Lets the activity manage the cursor along with its own lifecycle.
	startManagingCursor(cDate);
	int DateColumnIndex = cDate.getColumnIndexOrThrow("CountDate");	

	adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
	adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(adapterForSpinner);
	// The user cannot open the spinner. The list is filled by the automatic selection of the first
	// entry, which fires onItemSelected once the adapter has items. With no dates, no event fires
	// and the list stays empty.
	spinner.setEnabled(false);
	
	// Copies the dates in cursor order, the same order used to fill the spinner, so a spinner
	// position indexes the matching date.
	String[] results = new String[cDate.getCount()];
	cDate.moveToFirst();
	String temp;
	// Each pass reads the current row and then steps one row forward. After the last row the
	// cursor sits past the end and is not read again.
	for (int i = 0; i < cDate.getCount() ; i++){
		temp = cDate.getString(cDate.getColumnIndex("CountDate"));
		cDate.move(1);
		results[i] = new String(temp);
	}

	// Second pass over the same cursor, this time adding each date to the spinner.
	if (cDate.getCount()>0) {
		if (cDate.moveToFirst())
			do {
				String name = cDate.getString(DateColumnIndex);
				adapterForSpinner.add(name);
			}  while (cDate.moveToNext());

		else
			resultsView.setText("DB EMPTY!!");  
	}
	spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// An ArrayAdapter's item id equals its position, so the id picks the date at the same
			// index in results.
			iCallcardDate = results[(int)id];
			// DisplayCallcard only appends, so rows from the previous date must be cleared first
			// or they would stay on screen.
			deleteCheckedItems();
			// Loads the headers for the picked date and this customer. If none are found, the list
			// is left cleared and DisplayCallcard is not called.
			cCallcardHeader = DBAdapter.getCustStockHeaderByCust(iCallcardDate,MainParameter.ParamSystemCustomerNo);
			if (cCallcardHeader.getCount()>0) {
				cCallcardHeader.moveToFirst();
				DisplayCallcard(ActivityIssueCallCardByCust.this);		
			}

		}
		public void onNothingSelected(AdapterView<?> parent) {
		}
	});
	list.setOnItemClickListener(new OnItemClickListener(){			
		public void onItemClick(AdapterView<?> a, View v, int i, long id) {
			// Rebuilds the CountNo and CustNo arrays from cCallcardHeader on each tap.
			// DisplayCallcard added rows in the same cursor order, and a SimpleAdapter's item id
			// equals its position, so tapping the third row gives id 2 and picks the third header.
			String[] results3 = new String[cCallcardHeader.getCount()];
			String[] results2 = new String[cCallcardHeader.getCount()];
			cCallcardHeader.moveToFirst();
			String temp3;
			String temp2;
			for (int j = 0; j < cCallcardHeader.getCount() ; j++){
				temp3 = cCallcardHeader.getString(cCallcardHeader.getColumnIndex("CountNo"));
				temp2 = cCallcardHeader.getString(cCallcardHeader.getColumnIndex("CustNo"));
				cCallcardHeader.move(1);
				results3[j] = new String(temp3);
				results2[j] = new String(temp2);
			}
			CallcardNoOnView = results3[(int)id];	
			Log.e("Debug CallcardNoOnView", CallcardNoOnView+"");	
			CustNoOnView = results2[(int)id];	
			Log.e("Debug CustNoOnView", CustNoOnView+"");	
			// Only highlights the tapped row. A failure here is printed and does not undo the
			// selection stored above.
			try { 
				list.requestFocusFromTouch();
				list.setSelector(R.drawable.list_selector);
				list.setSelection(i);
				list.requestFocus();
				mSchedule.notifyDataSetChanged();
			} 
			catch (Exception E)
			{	
				System.out.println("Nay, cannot get the selected index(ActOrder)"+E.toString());
			}

		}

	});

	bHome.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			// RBS.From decides where Home goes: "callcardlist" opens MainMenuActivity,
			// "CustomerMenu" opens ActivityCustomerMainMenu, and any other value returns result
			// code 1 with a message extra to the caller.
			if (RBS.From.equals("callcardlist")){
				DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
				Intent myIntent = new Intent(ActivityIssueCallCardByCust.this,MainMenuActivity.class);
				startActivityForResult(myIntent,0);
				finish();    	
			}
			else if (RBS.From.equals("CustomerMenu")){
					DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
					Intent myIntent = new Intent(ActivityIssueCallCardByCust.this,ActivityCustomerMainMenu.class);
					startActivityForResult(myIntent,0);
					finish();    	
				}
			else{
				Intent myIntentdone = new Intent();
				Bundle bdone = new Bundle();
				bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
				myIntentdone.putExtras(bdone);
				ActivityIssueCallCardByCust.this.setResult(1,myIntentdone);
				finish();
			}
		}
	});

	Back.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			
			// Yes routes exactly as Home does. No only closes the dialog.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
					((AlertDialog) dialog).getButton(which).setEnabled(false);

			        // which is the id of the dialog button pressed, positive or negative.
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			            //Yes button clicked
						if (RBS.From.equals("callcardlist")){
							DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
							Intent myIntent = new Intent(ActivityIssueCallCardByCust.this,MainMenuActivity.class);
							startActivityForResult(myIntent,0);
							finish();    	
						}
						else if (RBS.From.equals("CustomerMenu")){
								DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
								Intent myIntent = new Intent(ActivityIssueCallCardByCust.this,ActivityCustomerMainMenu.class);
								startActivityForResult(myIntent,0);
								finish();    	
							}
						else{
							Intent myIntentdone = new Intent();
							Bundle bdone = new Bundle();
							bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
							myIntentdone.putExtras(bdone);
							ActivityIssueCallCardByCust.this.setResult(1,myIntentdone);
							finish();
						}            
			           break;
			        case DialogInterface.BUTTON_NEGATIVE:
			            //No button clicked
			            break;
			        }
			    }
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCardByCust.this);
			builder.setMessage(getString(R.string.Exit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
			    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
			
		}
	});			


	New.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			// Buttons stay off while the request is handled, to block repeat taps. Every branch
			// that stays on this screen turns them back on.
			disablebtn();
			if (MainParameter.ParamSystemCustomerNo.equals("")) {
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
				enablebtn();
			}else{
				//Check Exist Callcard
				Log.i("Start","getCallCardDate");  
				// A new call card is allowed only when this lookup finds no call card date for the
				// customer, which is the opposite of the rule in Confirm.
				iCallDate = DBAdapter.getCallCardDate(MainParameter.ParamSystemCustomerNo);	
				if (iCallDate.equals("")){
					Result = OrderLogic.New_Callcard(ActivityIssueCallCardByCust.this);
					// New_Callcard leaves the created header in Callcard.CustStockH. Its CountNo
					// is stored as the current call card before the SKU form opens.
					MainParameter.ParamCallCardCountNo =Callcard.CustStockH.CountNo;				
				DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
				Intent myIntent = new Intent(ActivityIssueCallCardByCust.this,MainIssueCallcardSKUForm.class);
				startActivityForResult(myIntent,0);
				finish();    	
				}else{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoptionnow), ActivityIssueCallCardByCust.this);
					enablebtn();
				}

			}

		}
	});

	//Edit Callcard
	Edit.setOnClickListener(new View.OnClickListener(){
		// Edit needs a tapped row. It loads that header into Callcard.CustStockH and refuses when
		// CountStatus is C or F, Export is "1", or SyncStatus is "1" or "2". Otherwise it sets
		// Customer.CustNo and opens MainIssueCallcardList.
		public void onClick(View v){
			disablebtn();
			try {
				if ("".equals(CallcardNoOnView)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityIssueCallCardByCust.this);
					enablebtn();
				}else if ("".equals(CustNoOnView)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
					enablebtn();
				}else{
					MainParameter.ParamCallCardCountNo = CallcardNoOnView;
					Callcard.GetCustStockH(ActivityIssueCallCardByCust.this,CallcardNoOnView);
					if ("C".equals(Callcard.CustStockH.CountStatus)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
						enablebtn();
					}else if ("F".equals(Callcard.CustStockH.CountStatus)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
						enablebtn();	
					}else if ("1".equals(Callcard.CustStockH.Export)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
						enablebtn();	
					}else if ("1".equals(Callcard.CustStockH.SyncStatus)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
						enablebtn();	
					}else if ("2".equals(Callcard.CustStockH.SyncStatus)){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);
						enablebtn();		
					}else{
						Customer.CustNo = "";
						Customer.CustNo = CustNoOnView;
						DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
						Intent myIntent = new Intent(ActivityIssueCallCardByCust.this,MainIssueCallcardList.class);
						startActivityForResult(myIntent,0);
						finish();
					}	

				}
			}catch(Exception e){

				// Turns the buttons back on so an exception does not leave the screen locked.
				enablebtn();
				Function.Msg(ActivityIssueCallCardByCust.this, "ERROR", "ERROR IN CODE(Edit)(ActivityIssueCallCard): " + e.toString());
				Log.e("ERROR","ERROR IN CODE(ActivityIssueCallCard): " + e.toString());
				e.printStackTrace(); 
			}
		}
	});

	//Cancel Callcard
	Cancel.setOnClickListener(new View.OnClickListener(){
		// Cancel does not disable the buttons. It refuses only for CountStatus C or SyncStatus "1"
		// or "2", so F and Export are not checked here, unlike in Edit.
		public void onClick(View v){
			if ("".equals(CallcardNoOnView)){
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityIssueCallCardByCust.this);
			}else if ("".equals(CustNoOnView)){
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
			}else{
				MainParameter.ParamCallCardCountNo =CallcardNoOnView;
				// Also loads Callcard.CustStockH, which displayConfirm's Yes handler later uses as
				// the record to cancel.
				Callcard.GetCustStockH(ActivityIssueCallCardByCust.this,CallcardNoOnView);
				if ("C".equals(Callcard.CustStockH.CountStatus)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);	
				}else if ("1".equals(Callcard.CustStockH.SyncStatus)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);				
				}else if ("2".equals(Callcard.CustStockH.SyncStatus)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityIssueCallCardByCust.this);				
				}else{
					// A non-empty order date for the customer blocks the cancel and shows
					// thenfollowthisOrderNo instead of the confirm dialog.
					iCallDate = DBAdapter.getOrderDateByCust(CustNoOnView);
					if (iCallDate.equals("")){
						// The question reads as the Cancel label, a space, the CountNo and a
						// question mark.
						displayConfirm(ActivityIssueCallCardByCust.this,getString(R.string.Message), getString(R.string.Cancel) + " " +CallcardNoOnView +"?", getString(R.string.Yes)	, getString(R.string.No));			
					}else{
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.thenfollowthisOrderNo), ActivityIssueCallCardByCust.this);
					}
				}
			}
		}
	});

	// Same visibility rule as in enablebtn, applied once at start-up.
	if (RBS.From.equals("callcardlistfromissue")){
		Confirm.setVisibility(View.GONE);		
	}else{
		Confirm.setVisibility(View.VISIBLE);		
	}
	//Begin order
	Confirm.setOnClickListener(new View.OnClickListener(){
		// Starting an order needs a customer and an existing call card date. The customer must
		// then pass the stock-count and holding checks before the order type dialog appears.
		public void onClick(View v){
			if ("".equals(MainParameter.ParamSystemCustomerNo)){
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
			}else{
				//Check Exist Callcard
				Log.i("Start","getCallCardDate");  
				iCallDate = DBAdapter.getCallCardDate(MainParameter.ParamSystemCustomerNo);	
				if (iCallDate.equals("")){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.PleaseCallCardFirst), ActivityIssueCallCardByCust.this);
				}else{
					
					// RBS.From is shared state. Setting it also makes this screen's own Home and
					// Back go to ActivityCustomerMainMenu if the user stays here.
					RBS.From = "CustomerMenu";
					Payment.PaymentN(ActivityIssueCallCardByCust.this);
					String stringcondition = MainParameter.ParamSystemCustomerNo;
					try {					
						Customer.GetCustomer(ActivityIssueCallCardByCust.this,stringcondition);

						Boolean retCount = false;
						// A true result blocks the order further down with Theorderisnotallowed.
						retCount = CountStock.CheckCountStock(ActivityIssueCallCardByCust.this);
						//Get New Promotion 
						Log.i("BB",  "Use_Promotion_By_Attribute.equals : " +RBS.Use_Promotion_By_Attribute);
						// Promotions by attribute are loaded only when
						// RBS.Use_Promotion_By_Attribute equals this fixed string.
						if (RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")){
							Log.i("BB",  "Use_Promotion_By_Attribute.equals : " +RBS.Use_Promotion_By_Attribute);
							Log.i("BB", "Get_Promotion_By_Attribute 1");
							Log.i("BB", "Get_Promotion_By_Attribute" +RBS.Use_Promotion_By_Attribute);
							Customer.Get_Promotion_By_Attribute(ActivityIssueCallCardByCust.this);
							Log.i("BB", "Get_Promotion_By_Attribute 2");
							Log.i("BB", "UsePromotionPriceList : " +Customer.UsePromotionPriceList);
							Log.i("BB", "UseDiscPromotionItem : " +Customer.UseDiscPromotionItem);
							Log.i("BB", "UseDiscPromotionGroup : " +Customer.UseDiscPromotionGroup);
							Log.i("BB", "UseFreePromotionItem : " +Customer.UseFreePromotionItem);
							Log.i("BB", "UseFreePromotionGroup : " +Customer.UseFreePromotionGroup);
							Log.i("BB", "UseBillDiscount : " +Customer.UseBillDiscount);
						}else{
							Log.i("BB", "Get_Promotion_By_Attribute" +RBS.Use_Promotion_By_Attribute);
						}
						
						if ("".equals(stringcondition)){
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityIssueCallCardByCust.this);
						}else{

							Customer.CustNo = stringcondition;

								// Checked in order: the stock-count result first, then the
								// customer's Status, where "0" means the customer is on hold.
								if (retCount == true) {
									DialogClass.alertbox(getString(R.string.Message),getString(R.string.Theorderisnotallowed), ActivityIssueCallCardByCust.this);
								}else if ("0".equals(Customer.Status)) {
									DialogClass.alertbox(getString(R.string.Message),getString(R.string.Thiscustomerisholding), ActivityIssueCallCardByCust.this);
								}else{
									int choose;
									// Preselects index 1 (OB) when BusinessType starts with "OB",
									// else index 0 (VS), matching the item order below. chooseType
									// gets the same label, so pressing OK without changing the
									// choice still works.
									if (Customer.BusinessType.startsWith("OB")) {
										chooseType = getString(R.string.OB);
										choose = 1;
									}else {
										chooseType = getString(R.string.VS);
										choose = 0;
									}

									final CharSequence[] items = {getString(R.string.VS),getString(R.string.OB) };
									AlertDialog.Builder builder = new AlertDialog.Builder(ActivityIssueCallCardByCust.this);
									builder.setTitle(getString(R.string.Pleaseselectordertype));
									builder.setIcon(R.drawable.icon);

									builder.setSingleChoiceItems(items,choose,new DialogInterface.OnClickListener() {
									      public void onClick(DialogInterface dialog, int item) {
									    	  //Here item lets you know which one is checked
									    	  chooseType = items[item].toString();
									       
									      }
									    });

									builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											((AlertDialog) dialog).getButton(id).setEnabled(false);
											// Maps the chosen label back to the code stored in
											// Customer.BusinessType.
											if (chooseType.equals(getString(R.string.VS))) {
												Customer.BusinessType = "VS";
											}else {
												Customer.BusinessType = "OB";
											}

											
											// OB creates a pre-order. VS with PayType "CR", in any
											// case, creates a temporary invoice. Any other VS
											// creates a normal order.
											if (Customer.BusinessType.startsWith("OB")) {
												Result = OrderLogic.New_PreOrder(ActivityIssueCallCardByCust.this);
											}else {
												if ("CR".equals(Customer.PayType.toUpperCase())){
													Result = OrderLogic.New_TmpInv(ActivityIssueCallCardByCust.this);
												}else{
													Result = OrderLogic.New_Order(ActivityIssueCallCardByCust.this);	
												}
											}
											Log.e("Debug New Order Result", Result+"");
											Log.e("Debug New Order Sales", Sales.NewOrderNo+Sales.SalesNo);
											// Only on success does the screen move to
											// ActivityOrderSuggest and close. On failure the
											// dialog closes and the user stays here.
											if (Result) {
												DisplaySetting.BackMenu(ActivityIssueCallCardByCust.this);
												Intent myIntent = new Intent(ActivityIssueCallCardByCust.this,ActivityOrderSuggest.class);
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

					}catch(Exception e){
						Function.Msg(ActivityIssueCallCardByCust.this, "ERROR", "ERROR IN CODE (btn NewOrder)(ActivityIssueCallCardByCust): " + e.toString());
						Log.e("ERROR","ERROR IN CODE(btn New)(ActivityIssueCallCardByCust): " + e.toString());
						e.printStackTrace(); 
					}					
				}
			}
		}
	});

}

static ListView list;
/**
 * Latest header query. It is replaced on each date change and after a status change. List taps
 * index it, so its row order must match mylist.
 */
static Cursor cCallcardHeader;
Cursor cDate; 
static SimpleAdapter mSchedule;
static TextView resultsView;
/**
 * Backing rows of the list, one map per header. deleteCheckedItems clears it.
 */
static ArrayList<HashMap<String, String>> mylist ;
ArrayAdapter<String> adapterForSpinner;


/**
 * Appends one row per cursor record to mylist without clearing it first, so callers clear it
 * before calling. The buttons and the list are off while this runs.
 */
private static void DisplayCallcard(Context context) { 
	disablebtn(); // Disable button
	list.setEnabled(false);

	((Activity) context).startManagingCursor(cCallcardHeader);			
	int sync = cCallcardHeader.getColumnIndexOrThrow("SyncStatus");
	int status = cCallcardHeader.getColumnIndexOrThrow("CountStatus");
	int number = cCallcardHeader.getColumnIndexOrThrow("CountNo");
	int custname = cCallcardHeader.getColumnIndexOrThrow("CustName");
	int countdate = cCallcardHeader.getColumnIndexOrThrow("CountDate");
	cCallcardHeader.getColumnIndexOrThrow("CountStatus");

	boolean iReady = false;

	if (cCallcardHeader.moveToFirst()) {
		do {
			String istatus = "";
			String isync = "";	
			// N shows Normal, P shows Print, C shows Cancel, and both F and R show Finish. Any
			// other code leaves the status cell blank.
			if (cCallcardHeader.getString(status).equals("N")){
				istatus = istatus + context.getString(R.string.Normal);
			}else if (cCallcardHeader.getString(status).equals("P")){
				istatus = istatus + context.getString(R.string.Print);
			}else if (cCallcardHeader.getString(status).equals("C")){
				istatus = istatus + context.getString(R.string.Cancel);
			}else if (cCallcardHeader.getString(status).equals("F")){
				istatus = istatus + context.getString(R.string.Finish);
			}else if (cCallcardHeader.getString(status).equals("R")){
				istatus = istatus + context.getString(R.string.Finish);
			}
			
			// Sync shows YesSync unless the value is null, the text "null", empty or "0", in which
			// case it shows "-".
			if (cCallcardHeader.getString(sync) != null && !cCallcardHeader.getString(sync).equals("null") && !cCallcardHeader.getString(sync).equals("") && !cCallcardHeader.getString(sync).equals("0")) {
				isync = isync + context.getString(R.string.YesSync);
			}else{
				isync = "-";
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("sync", isync);
			map.put("status", istatus);
			map.put("train", cCallcardHeader.getString(number));
			map.put("from", cCallcardHeader.getString(custname));
			map.put("to", cCallcardHeader.getString(countdate));
			map.put("pay", "");
			mylist.add(map); 
			
			// Set on both branches, so the buttons and the list are always re-enabled at the end.
			iReady = true;	
		} while (cCallcardHeader.moveToNext());
	}
	else{
		resultsView.setText("DB EMPTY!!");  
		iReady = true;
	}

	// A fresh adapter over the same mylist. setAdapter is what makes the list show the new rows.
	mSchedule = new SimpleAdapter(context, mylist, R.layout.ccallcardlist, new String[] {"sync", "status", "train", "from", "to" ,"pay"}, new int[] {R.id.SYNC, R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL ,R.id.Pay});
	list.setTextFilterEnabled(true);
	list.invalidateViews();
	list.setAdapter(mSchedule);	
	if (iReady){
		enablebtn();
		list.setEnabled(true);
	}
}
/**
 * Confirm is disabled even when it is hidden. enablebtn decides whether it comes back.
 */
private static void disablebtn(){
	New.setEnabled(false);
	Back.setEnabled(false);
	Edit.setEnabled(false);
	Cancel.setEnabled(false);
	Confirm.setEnabled(false);
}
/**
 * Both branches enable New, Back, Edit and Cancel. Confirm is hidden when RBS.From is
 * "callcardlistfromissue", else shown and enabled again.
 */
private static void enablebtn(){
	if (RBS.From.equals("callcardlistfromissue")){
		Confirm.setVisibility(View.GONE);
		New.setEnabled(true);
		Back.setEnabled(true);
		Edit.setEnabled(true);
		Cancel.setEnabled(true);
	}else{
		Confirm.setVisibility(View.VISIBLE);
		Confirm.setEnabled(true);
		New.setEnabled(true);
		Back.setEnabled(true);
		Edit.setEnabled(true);
		Cancel.setEnabled(true);
	}
}
/**
 * Only the data is cleared. The current adapter stays, so the list redraws empty until
 * DisplayCallcard sets a new one.
 */
private static void deleteCheckedItems()
{
	mylist.clear();
	list.invalidateViews();
}


@Override
public void onAttachedToWindow() {
	Log.d("BB","onAttachedToWindow");
	// Turns off the keyguard while this window is attached. onDetachedFromWindow turns it back on.
	KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	kl = km.newKeyguardLock("keyguard");
	kl.disableKeyguard();
	super.onAttachedToWindow(); 
}

/**
 * Stays null until the window attaches, which is why onDetachedFromWindow checks it.
 */
KeyguardManager.KeyguardLock kl;

@Override
public void onDetachedFromWindow() {
	if (kl != null) {
		kl.reenableKeyguard();
	}
	super.onDetachedFromWindow();
}

@Override
protected void onDestroy() {
	// Matches the registerReceiver call in onCreate.
	unregisterReceiver(mBatInfoReceiver);
	super.onDestroy();
}

@Override
public boolean onKeyDown(int keyCode,KeyEvent msg) {
	// Back, Menu and Home are consumed here: they only show a toast and return true, so Back does
	// not close the screen. Use the on-screen Back button instead. Other keys go to the default
	// handling.
	if (keyCode == KeyEvent.KEYCODE_BACK){
		Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
	}else if (keyCode == KeyEvent.KEYCODE_MENU){
		Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
	}else if (keyCode == KeyEvent.KEYCODE_HOME){
		Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();	
	}else{
		return super.onKeyDown(keyCode, msg);
	}
	return true;
}

//show a dialog
public static void displayConfirm(final Context context, String title, String message, String positiveButton,String negativeButton) {

// Builds a Yes/No dialog. Yes marks Callcard.CustStockH.CountNo, loaded by the Cancel handler just
// before, with status "C". It then reloads the list for iCallcardDate and CustNoOnView. Errors are
// shown to the user and logged.
try{ 	
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(title);
	builder.setMessage(message);
	// Not cancelable, so the dialog closes only through one of its two buttons.
	builder.setCancelable(false);
	builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			((AlertDialog) dialog).getButton(which).setEnabled(false);
		try{
			DBAdapter.UpdateCallcardStatus(context,Callcard.CustStockH.CountNo,"C");
			deleteCheckedItems();	
			cCallcardHeader = DBAdapter.getCustStockHeaderByCust(iCallcardDate,CustNoOnView);
			// If the reload returns no rows, the list stays cleared and the buttons are left as
			// they were.
			if (cCallcardHeader.getCount()>0) {
				cCallcardHeader.moveToFirst();
				DisplayCallcard(context);		
			}
		
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivityIssueCallCard): " + e.toString());
			Log.e("ERROR","displayConfirm(YES)(ActivityIssueCallCard): " + e.toString());
			e.printStackTrace(); 
		}
		}
	});
	builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	});
	AlertDialog dialog = builder.create();
	dialog.show();


}catch(Exception e){
	Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
	Log.e("ERROR","displayConfirm(ActivityOrder): " + e.toString());
	e.printStackTrace(); 
}

}


//show a dialog
public static void displayComplete(final Context context, String title, String message, String positiveButton,String negativeButton) {
// Works like displayConfirm, but Yes sets status "F" and reloads with
// getCustStockHeader(iCallcardDate), which is not filtered by customer.
try{          
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(title);
	builder.setMessage(message);
	builder.setCancelable(false);
	builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			((AlertDialog) dialog).getButton(which).setEnabled(false);
		try{
			DBAdapter.UpdateCallcardStatus(context,Callcard.CustStockH.CountNo,"F");
			deleteCheckedItems();	
			cCallcardHeader = DBAdapter.getCustStockHeader(iCallcardDate); 		
			// An empty reload leaves the list cleared, as in displayConfirm.
			if (cCallcardHeader.getCount()>0) {
				cCallcardHeader.moveToFirst();
				DisplayCallcard(context);		
			}
		
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayComplete)YES(ActivityIssueCallCard): " + e.toString());
			Log.e("ERROR","displayComplete(YES)(ActivityIssueCallCard): " + e.toString());
			e.printStackTrace(); 
		}
		}
	});
	builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	});
	AlertDialog dialog = builder.create();
	dialog.show();

}catch(Exception e){
	Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
	Log.e("ERROR","displayConfirm(ActivityOrder): " + e.toString());
	e.printStackTrace(); 
}
}

}
