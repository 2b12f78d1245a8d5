/*
 * Shows a sales report for one product class chosen in a spinner, over a from/to date range, with
 * free items either included or excluded. onCreate fills the spinner from the class cursor.
 * Choosing a class, ticking the checkbox or setting a date clears the list, resets the running net
 * total and calls GetItemsCode, which queries DBAdapter and hands the rows to DisplayItem to build
 * list rows and sum the net. The print button copies the dates, the include flag and a second
 * query cursor into RBS statics for the print confirmation screen. A battery broadcast receiver
 * refreshes the title bar's charge level and its GPS, internet and Bluetooth icons.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityReportSalesByClass extends Activity  {

	/**
	 * Static so that the static disablebtn and enablebtn can reach it; each onCreate overwrites it
	 * with the current instance's button.
	 */
	private static Button Back;

	private Button buttonPrint;

	CheckBox Free;

	TextView byProvince ;

	private Boolean Result;

	ListView list;
	SimpleAdapter mSchedule;
	/**
	 * Backing list for the report rows: deleteCheckedItems empties it, DisplayItem appends one map
	 * per cursor row and wraps it in a fresh SimpleAdapter.
	 */
	ArrayList<HashMap<String,String>> mylist;

	// Declare Global variable
	private String iPickdate; // FromDate or ToDate
	/**
	 * The only id onCreateDialog handles; both date buttons open this same dialog, and iPickdate
	 * decides which date the result is written to.
	 */
	static final int DATE_DIALOG_ID = 0; 
	private Button pPickDate;
	private Button pPickDate2;

	// date and time
	private int pYear; 
	/**
	 * Last picked date with the month 0-based as in Calendar; seeded from today in onCreate and
	 * passed to the DatePickerDialog.
	 */
	private int pMonth; 
	private int pDay;
	private String put;

	SQLiteDatabase Db;
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";

	// First Spinner
	TextView resultsView;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	Spinner spinner2;
	String sqlString2;

	// Class
	String iClassCodeOnView ="";

	// Checkbox >>> Free = Include,Exclude
	private String iInclude ="";
	public static String iItemCodeSearch="";

	Cursor cReportSales;
	/**
	 * Class rows from SelectClass; read in cursor order both when filling the spinner and when
	 * mapping a selection back to its ClassCode.
	 */
	Cursor cClass;

	// Customer
	private String iAmphurCode ="";
	private String iCustNo ="";
	private String CustNoOnView ="";

	/**
	 * Assigned only in GetItemsCode, so the print button's count check relies on a report query
	 * having run first.
	 */
	Cursor cItem;

	// Handle on Data
	EditText selection;

	// Date
	private String iFromDate = "";
	/**
	 * Both start as RBS.CurrentDate; updateDisplay rewrites them as zero-padded year/month/day
	 * strings before they are passed to the report queries.
	 */
	private String iToDate = "";

	private TextView iNetTotal;
	/**
	 * Sum of Net over the displayed rows; callers reset it to 0 before each reload so an empty
	 * result shows 0.00 rather than the previous total.
	 */
	private double iSumNetTotal = 0;

	String ItemCodeOnView = "";
	String iCategoryCode = "";
	String ItemCodeOnViewSearch = "";

	// Creat SQLite
	final DBAdapter db =new DBAdapter(this);
	/**
	 * Constructed at field initialisation with the activity as context; the database is opened in
	 * onCreate before the first query.
	 */
	final Customer Cust = new Customer(); 
	final Order OrderObj = new Order();

	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the title-bar icons are bound only when the custom title
		// is granted.
		Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE) ;
		// >>> Change Language
		RBS.changeLang(RBS.Language,ActivityReportSalesByClass.this);

		setContentView(R.layout.reportsalesbyclass);
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth =(ImageView) findViewById(R.id.bluetooth);	
		}

        // Paired with unregisterReceiver in onDestroy; battery-changed is a sticky broadcast, so
        // the receiver runs soon after registering with the current level.
        registerReceiver(mBatInfoReceiver, 
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN );

		setTitleColor( Color.WHITE) ;
		setTitle( getString(R.string.SalesReportByClass) ) ;

		db. openDataBase() ;

		// Class spinner
		spinner2 = (Spinner) findViewById (R.id.spinner2);
		// Checkbox
		Free = (CheckBox)findViewById(R.id.checkBoxInclude);

		Back = (Button) findViewById(R.id.buttonBack);

		buttonPrint = (Button) findViewById(R.id.buttonNext);

		// List View Train
		list = (ListView)findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String,String>>();
		// This first adapter is never attached to the list; DisplayItem builds and sets a new one.
		// Keys pair with cell ids by position, e.g. "train2" fills TRAIN_CELL2 and "from" fills
		// FROM_CELL.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsalesbyclass, // your row layout here
		new String[] { "idate","train","train2","train3","train4","train5","train6","from"},
		new int[] {R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.TRAIN_CELL6,R.id.FROM_CELL});

		// Pick Date
		pPickDate = (Button) findViewById(R.id.pickDate);
		pPickDate2 = (Button) findViewById(R.id.pickDate2);

		iNetTotal = (TextView) findViewById(R.id.reportsales_txtNetTotal);


		// Checkbox state and iInclude start in step, so the first query includes free items.
		Free.setChecked(true);
		iInclude="include";


		// Get the current date
		iFromDate = RBS.CurrentDate;
		iToDate = RBS.CurrentDate;

		pPickDate.setText(RBS.CurrentDate);
		pPickDate2.setText(RBS.CurrentDate);

		// add a click listener to the button
		pPickDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iPickdate ="FromDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
		// add a click listener to the button 
		pPickDate2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				iPickdate ="ToDate";
				showDialog(DATE_DIALOG_ID);  
				
			}
		});

		// get the current date
		final Calendar cal = Calendar.getInstance();

		// Only the dialog's starting values come from Calendar; the report dates themselves start
		// from RBS.CurrentDate.
		pYear = cal.get(Calendar.YEAR);

		pMonth = cal.get(Calendar.MONTH);

		pDay = cal.get(Calendar.DAY_OF_MONTH);
 

		// Spinner>>>1>>> For Load Class
		System.out.println("loadclass : loadclass");
 
		cClass=db.SelectClass(Sales.SalesNo);
		System.out.println("SelectClass : SelectClass");

		cClass.moveToFirst();
		startManagingCursor(cClass);

		// Result discarded; the call only makes a missing ClassCode column throw here.
		cClass.getColumnIndexOrThrow("ClassCode");
		int classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassName");

		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item );
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner2.setAdapter(adapterForSpinner);

		System.out.println("Loop : ClassCode");

		String [] results = new String[cClass.getCount()];
		cClass.moveToFirst();

		// Loop Code
		for(int i =0; i < cClass.getCount(); i++){

			String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
			// Advances after reading so each pass reads the next row, e.g. three rows are read as
			// rows 0, 1 and 2.
			cClass.move(1);
			results[i] = new String(temp);
		}

		System.out.println("Loop : addClassName");

		// Loop for set data
		if(cClass.moveToFirst()){
			do{
				adapterForSpinner.add(cClass.getString(classNameColumnIndex));

			}while(cClass.moveToNext());
		}else{
			resultsView.setText("DB EMPTY!!");
		}
		System.out.println("endclass : endclass");

		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			  // Rebuilds the code list on each selection; an ArrayAdapter's item id equals its
			  // position, so choosing the third name gives id 2 and picks row 2's ClassCode.
			  String [] results = new String[cClass.getCount()];
				cClass.moveToFirst();
				for(int i =0; i < cClass.getCount(); i++){
					String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));

					cClass.move(1);

					results[i] = new String(temp);
				}

				// Keep the selected ClassCode
			iClassCodeOnView = results[(int) id];
				
				Log.i("Debug iClassCodeOnView",""+iClassCodeOnView);

 
	// From - ToDate
	System.out.println("iFromDate : " + iFromDate);
	System.out.println("iToDate : " + iToDate);

	// delete list
	deleteCheckedItems();
	// Reset before reloading because GetItemsCode shows this value as-is when the query returns no
	// rows.
	iSumNetTotal = 0;
	GetItemsCode();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


		// Include Free
		Free.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches reload the same way and differ only in the iInclude value the
				// query reads.
				if (Free.isChecked()) {
					iInclude ="include";
					System.out.println("checkbox : include");
					deleteCheckedItems();
					 
					iSumNetTotal = 0;
					GetItemsCode();

				}else {
					iInclude ="exclude";
					System.out.println("checkbox : exclude");
					deleteCheckedItems();
					 
					iSumNetTotal = 0;
					GetItemsCode();
				}
			} 
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}//end onitemclick
		});

		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				disablebtn();
			  DisplaySetting.BackMenu(ActivityReportSalesByClass.this);

			  Intent myIntent = new Intent(ActivityReportSalesByClass.this, ActivityReport.class);
			  // Opens the report menu and finishes this screen, so going back does not return
			  // here.
			  startActivityForResult(myIntent, 0);
			  finish();
			  
			}
		});

		buttonPrint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				disablebtn();

				// ส่งค่า Date ไปพิมพ์
				RBS.rFromDate = iFromDate;
				RBS.rToDate = iToDate;

				RBS.FromPrintReport = "reportsalesbyclass";

				RBS.Rpt_SalesByClass_Free_IncludeExclude = iInclude;

				// Count of the last report query; with no rows an alert is shown instead of
				// printing.
				if(cItem.getCount()>0){

					// Only the Woosim and Zebra models start the print confirmation screen and
					// finish this one; other models start nothing and the screen stays open.
					if(!RBS.Printer.equals("None")){

			// 1 = Woosim
						if(RBS.PrinterModel.equals("Woosim")){
							Intent myIntent = new Intent(ActivityReportSalesByClass.this, PrintConfirmReportSalesByClass.class);
							startActivityForResult(myIntent, 0);
							finish();

				// 2 = Zebra
						}else if(RBS.PrinterModel.equals("Zebra")){
							Intent myIntent = new Intent(ActivityReportSalesByClass.this, PrintConfirmReportSalesByClass.class);
							startActivityForResult(myIntent, 0);
							finish();

				// 3 = Sewoo 	 
						}else if(RBS.PrinterModel.equals("Sewoo")){

						}
					}

				}else{

					Function.Msg(ActivityReportSalesByClass.this, 
							"แจ้งเตือน", "ไม่สามารถพิมพ์ได้ เนื่องจากไม่มีข้อมูล.");
				}

				// Reached whenever the screen stays open, so Back is usable again after a print
				// attempt that did not navigate away.
				enablebtn();
			}
		});
	}
	
	 @Override
	 protected Dialog onCreateDialog(int id) {

		 Dialog dialog = null;

		 switch (id) {

		 case DATE_DIALOG_ID:

			 // Seeded with the stored date; showDialog creates a dialog only on the first use of
			 // an id, so later openings reuse this instance.
			 dialog = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay); 
			 break;

		 }
		 return dialog;
	 }

	 private DatePickerDialog.OnDateSetListener pDateSetListener =
			 new DatePickerDialog.OnDateSetListener() { 
		 @Override
		 public void onDateSet(DatePicker view, int year, int monthOfYear,
				 int dayOfMonth) {
			 // Stores the picked date, then updateDisplay reformats it and reloads the report, and
			 // displayToast reports the newly stored string.
			 pYear = year;
			 pMonth = monthOfYear;
			 pDay = dayOfMonth;
			 updateDisplay();
			 displayToast();
		 }
	 };

	 private void updateDisplay() {
 
 
		 // iPickdate, set by whichever button opened the dialog, decides which button text and
		 // which date field change.
		 if(iPickdate.equals("FromDate")){

		 // Button text is unpadded while the stored value is padded, e.g. month index 2 and day 5
		 // show as "/3/5" but store "/03/05".
		 pPickDate.setText( 
				 new StringBuilder()
				 //Month is 0 based so add 1
				 .append(pYear).append("/").append(pMonth + 1).append("/")
				 .append(pDay).append(" "));

		 String mMonthStr = "";
		 // Pads month and day to two digits so stored dates keep a fixed year/MM/dd width.
		 if ((pMonth + 1) > 9)
			 mMonthStr = String.valueOf(pMonth + 1);
		 else
			 mMonthStr = "0" + Integer.toString(pMonth + 1);

		 String mDayStr = "";
		 if (pDay > 9)
			 mDayStr = String.valueOf(pDay);
		 else
			 mDayStr = "0" + pDay;

		 // With no format arguments and no % in the text, String.format returns the year digits
		 // unchanged.
		 String idate = String.format(Integer.toString(pYear));
		 idate += "/";
		 idate += mMonthStr;
		 idate += "/";
		 idate += mDayStr ;

		 iFromDate=idate ;
		 
		 }else{

		 pPickDate2.setText( 
				 new StringBuilder()
				 //Month is 0 based so add 1
				 .append(pYear).append("/").append(pMonth + 1).append("/")
				 .append(pDay).append(" "));

		 String mMonthStr = "";
		 if ((pMonth + 1) > 9) mMonthStr = String.valueOf(pMonth + 1);
		 else
		 mMonthStr = "0" + Integer.toString(pMonth + 1);

		 String idate =""; 

		 String mDayStr = "";
		 if (pDay > 9)
			 mDayStr = String.valueOf(pDay);
		 else
			 mDayStr = "0" + pDay;

		 idate = String.format(Integer.toString(pYear));
		 idate += "/";
		 idate += mMonthStr;
		 idate += "/";
		 idate += mDayStr ;

		 iToDate=idate ;
		 }
		// From - ToDate
		System.out.println("iFromDate : " + iFromDate);
		System.out.println("iToDate : " + iToDate);

		// delete list
		deleteCheckedItems();
		 
		iSumNetTotal = 0;
		GetItemsCode();
	 }


	 private void displayToast() { 
		 if(iPickdate.equals("FromDate")){
			 Toast.makeText(this, 
					 new StringBuilder().append("Date choosen is ").append(" " + iFromDate), 
					 Toast.LENGTH_SHORT).show();
		 }
		 else{
			 Toast.makeText(this, 
					 new StringBuilder().append("Date choosen is ").append(" " + iToDate), 
					 Toast.LENGTH_SHORT).show();
		 }
		 

	 }

	 // Get Items Code
	 private void GetItemsCode(){

		 Log.i("Debug GetItemsCode","GetItemsCode");

		 Log.i("Debug iClassCodeOnView",""+ iClassCodeOnView);
		 Log.i("Debug iFromDate",""+ iFromDate);
		 Log.i("Debug iToDate",""+ iToDate);
		// Include-Free
		if(iInclude.equals("include")){
			Log.i("Debug GetItemsCode","include");
			cItem = db.Select_SalesReport_TWL_IncludeFreeItem(iClassCodeOnView, iFromDate, iToDate,Sales.VanNo);
			RBS.rCursor =db.Select_SalesReport_TWL_IncludeFreeItem(iClassCodeOnView, iFromDate, iToDate,Sales.VanNo);
		}else{
			Log.i("Debug GetItemsCode","exclude");
			cItem = db.Select_SalesReport_TWL_ExcludeFreeItem(iClassCodeOnView, iFromDate, iToDate,Sales.VanNo);
			RBS.rCursor =db.Select_SalesReport_TWL_ExcludeFreeItem(iClassCodeOnView, iFromDate, iToDate,Sales.VanNo);
		}

		// Both branches set the same text; with no rows DisplayItem is skipped and the total shows
		// the value reset by the caller.
		if(cItem.getCount()>0){
			DisplayItem();

			iNetTotal.setText( 
					NumberFormat.formatShow(iSumNetTotal, 2));

		}else{
			iNetTotal.setText( 
					NumberFormat.formatShow(iSumNetTotal, 2));
		}

	 }


	 private void DisplayItem(){

		 // Loading
		 boolean iReady = false;
		 disablebtn();
		 list.setEnabled(false);

		 try{

			 // Ties the cursor to the activity lifecycle, so the activity deactivates and closes
			 // it.
			 startManagingCursor(cItem);

			 // Any missing column throws here; the catch re-enables Back and shows the message,
			 // while the list stays disabled.
			 int iItemCode =cItem.getColumnIndexOrThrow("ItemCode"); 
			 int iItemDesc =cItem.getColumnIndexOrThrow("ItemDesc");
			 int iOrderQty =cItem.getColumnIndexOrThrow("OrderQty");
			 int iOrderNetTotal =cItem.getColumnIndexOrThrow("OrderNet");
			 int iRefundQty =cItem.getColumnIndexOrThrow("RefundQty");
			 int iRefundNetTotal =cItem.getColumnIndexOrThrow("RefundNet");

			 int iClassCode =cItem.getColumnIndexOrThrow("ClassCode");
			 int iClassName =cItem.getColumnIndexOrThrow("ClassName");
			 int iCategoryCode =cItem.getColumnIndexOrThrow("CategoryCode");
			 int iCategoryName =cItem.getColumnIndexOrThrow("CategoryName");

			 if(cItem.getCount()>0){
				 iSumNetTotal = 0;

				 if(cItem.moveToFirst()){
					 do{
				 			// ClassCode
							System.out.println("DisplayItem iClassCode : " +  cItem.getString(iClassCode)); 

							Integer OrderQty = cItem.getInt(iOrderQty);
							Double NetOrder = cItem.getDouble(iOrderNetTotal);

							Integer RefundQty = cItem.getInt(iRefundQty);
							Double NetRefund = cItem.getDouble(iRefundNetTotal);

							// Quantity and net are order minus refund, e.g. OrderQty 10 and
							// RefundQty 2 give 8, OrderNet 150.00 and RefundNet 20.00 give 130.00
							// added to the sum.
							Integer Qty = OrderQty-RefundQty;
							Double Net = NetOrder-NetRefund;
				 
							Log.i("byDD","DisplayItem>>iItemCode"+cItem.getString(iItemCode)+ ",NetOrder,NetRefund,Net>> " +
		        			OrderQty+" "+RefundQty+" "+Qty) ;

							// The quantity text comes from OrderLogic.Show_Onhand, given the item
							// code and the net quantity.
							String DisplayQty =OrderLogic.Show_Onhand(ActivityReportSalesByClass.this, cItem.getString(iItemCode),Qty);

							String NetTotalResult = NumberFormat.formatShow(Net,2);

							iSumNetTotal = iSumNetTotal+Net;

							HashMap<String,String> map = new HashMap<String,String>();
							// Keys must match the from array of the SimpleAdapter built below, or
							// the cell stays blank.
							map.put("idate", cItem.getString(iItemCode));
							map.put("train", cItem.getString(iItemDesc));
							map.put("train2",  DisplayQty );
							map.put("train3", cItem.getString(iClassCode));
							map.put("train4", cItem.getString(iClassName));
							map.put("train5", cItem.getString(iCategoryCode));
							map.put("train6", cItem.getString(iCategoryName));
							map.put("from", NetTotalResult);

							mylist.add(map);

					 }while (cItem.moveToNext());
					 iReady = true;

				 }else{
					 resultsView.setText("DB EMPTY!!");
					 iReady = true;
				 }

				 // A new adapter over the same mylist is set on each load, so the list shows the
				 // rows just added.
				 mSchedule = new SimpleAdapter(this, mylist, R.layout.creportsalesbyclass, 
						 new String[] { "idate","train","train2","train3","train4","train5","train6","from"},
						 new int[] {R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.TRAIN_CELL6,R.id.FROM_CELL});

				 //Research and reinitialize everything
				 list.setTextFilterEnabled(true);
				 list.invalidateViews();
				 list.setAdapter(mSchedule);
			 }

			 if(iReady){
				 enablebtn();
				 list.setEnabled(true);
			 }


		 }catch(Exception ex){

			 enablebtn();

			 DialogClass.alertbox("DisplayItem(ActReportSales)", ex.getMessage(), ActivityReportSalesByClass.this);
		 }

	 }

	 /**
	  * Static to match the static Back field.
	  */
	 private static void disablebtn(){

			Back.setEnabled(false);
		}

		private static void enablebtn(){

			Back.setEnabled(true);
		}

	 private void deleteCheckedItems() {
		 // Clears the rows before a reload; invalidateViews makes the list redraw from the now
		 // empty data.
		 mylist.clear();
		 list.invalidateViews();
	 }


		@Override
		public void onAttachedToWindow() {
			Log.d("BB","onAttachedToWindow");
			// The keyguard stays disabled while this window is attached; onDetachedFromWindow
			// re-enables it through the same lock.
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
			lock = keyguardManager.newKeyguardLock("keyguard");

			lock.disableKeyguard();
			super.onAttachedToWindow(); 
		}

		KeyguardManager.KeyguardLock lock;

		@Override
		public void onDetachedFromWindow() {
			if (lock != null) {
				lock.reenableKeyguard();
			}
			super.onDetachedFromWindow();
		}

		@Override 
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
			// Back and Menu keys are consumed with a toast, so leaving the screen goes through the
			// Back button, which also opens the report menu.
			if ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_MENU)) { 
				Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
				return true ;
			} 
			if (keyCode == KeyEvent.KEYCODE_HOME) {   
				Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 
				return true ;
			}
			// Returns false without calling super, so other keys get no default activity handling
			// here.
			return false;
		} 

		@Override
		protected void onDestroy() {
			Runtime.getRuntime().gc();      //make a call to the garbage collector
			System.gc();
			// Matches the registration in onCreate; unregistering a receiver that is not
			// registered throws.
			unregisterReceiver(mBatInfoReceiver);
			super.onDestroy();

		}
/*
        * Receiver of BatteryService gets the level of battery from Intent
        */

       private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
               @Override
               public void onReceive(Context context, Intent intent) {

                       // Battery level from the broadcast extras, 0 if the extra is absent.
                       int level = intent.getIntExtra("level", 0);

            		   // Header and detail text are rewritten on every battery broadcast, so the
            		   // shown date refreshes with the level.
            		   TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
            		  	txtHeader.setText(getString(R.string.SalesReportByClass));
            		  	
            		    TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
            		    txtDetail.setText(Integer.toString(level)+"% " + RBS.CurrentDate+" ");
            		    
            			// GPS Symbol
            			if(RBS.checkGPS(ActivityReportSalesByClass.this).equals("true")){
            				iGps.setBackgroundResource(R.drawable.gps);
            			}else{
            				iGps.setBackgroundResource(R.drawable.gps_disable);
            			}
           
            			// WIFI Symbol
            			if(RBS.checkInternet(ActivityReportSalesByClass.this).equals("true")){
            				iWifi.setBackgroundResource(R.drawable.wifi);
            			}else{
            				iWifi.setBackgroundResource(R.drawable.wifi_disable);
            			}
           
            			// Bluetooth Symbol
            			if(RBS.checkBluetooth(ActivityReportSalesByClass.this).equals("true")){
            				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            			}else{
            				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            			}
               }
       };
	
}
