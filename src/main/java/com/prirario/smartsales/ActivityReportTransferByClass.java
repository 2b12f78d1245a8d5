/*
 * Shows a stock-transfer report filtered by a product class and a from/to date range, listing item
 * code, description, displayed quantity, class, category and net amount per row with a running net
 * total. onCreate fills a class spinner from db.SelectClass, and every change of class or date
 * clears the list, resets the total and reruns GetItemsCode, which queries the database and hands
 * the rows to DisplayItem. Class codes and item codes are resolved by walking the shared cursors
 * cClass and cItem to the selected position. A battery broadcast receiver keeps the custom title
 * bar updated, and the print button copies the date range into RBS before opening the print
 * confirmation screen.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

/**
 * The Back button is held in a static field so the static disablebtn and enablebtn can reach it;
 * onCreate must assign it before either runs.
 */
public class ActivityReportTransferByClass extends Activity {
	
	 /**
	  * Label for the summed net amount; inside DisplayItem the same name is shadowed by a local
	  * int column index, so only GetItemsCode writes to this label.
	  */
	 private TextView iNetTotal;
	
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	
	 
	ArrayAdapter<String> adapterForSpinner; 
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	Spinner spinner2;
	
	EditText selection; 
	TextView resultsView;
	TextView byProvince;
	/**
	 * Cursor of classes for the current salesman; it backs both the spinner names and the code
	 * lookup, so its row order must match the spinner order.
	 */
	Cursor cClass;
	/**
	 * Current report rows; replaced on every GetItemsCode call and read again by the list click
	 * handler and the print button.
	 */
	Cursor cItem;
	Cursor cReportSales;
		
	String sqlString2;
		
	String MY_DATABASE_NAME="smartvandb_test_android.db";	
	String MY_DATABASE_TABLE1="Province";
	SQLiteDatabase Db;
	/**
	 * Class code used as the report filter; empty until the spinner reports a selection.
	 */
	String iClassCodeOnView ="";
	private String iInclude="";
	private String iAmphurCode="";
	private String iCustNo="";
	private String CustNoOnView="";
	
	/**
	 * Report bounds start as RBS.CurrentDate and become "year/MM/dd" strings once a date is picked
	 * in updateDisplay.
	 */
	private String iFromDate = "";
	private String iToDate   = "";
	
	private static Button Back;
	private Button pPickDate;
	private Button pPickDate2;
	private Button buttonPrint;
	
	 /**
	  * Both date buttons share this one dialog id, and iPickdate tells updateDisplay which bound
	  * the chosen date belongs to.
	  */
	 static final int DATE_DIALOG_ID = 0;
	 /**
	  * Seeded from today in onCreate and overwritten by each dialog pick; they are the starting
	  * values for the managed date dialog.
	  */
	 private int pYear;
	 private int pMonth;
	 private int pDay;
	 /**
	  * Either "FromDate" or "ToDate", set by the button that opened the dialog; any other value is
	  * treated as "ToDate".
	  */
	 private String iPickdate;
	 
	/**
	 * Sum of NetAmount over the rows shown, rebuilt from zero on each reload.
	 */
	private double iSumNetTotal = 0.00;	
	
	ListView list;
	
	/**
	 * Row maps backing the list adapter; DisplayItem only appends to it, so callers clear it first
	 * or rows would repeat.
	 */
	ArrayList<HashMap<String, String>> mylist ; 
    SimpleAdapter mSchedule;
    
    String ItemCodeOnView ="";
    String iCategoryCode ="";
    String ItemCodeOnViewSearch="";
    public static String iItemCodeSearch=""; 
    private Boolean Result;
	
	/**
	 * Database helper built with this activity as context; it is opened in onCreate before any
	 * query.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	//Orders
	final Order OrderObj = new Order();
	
	/**
	 * Because ACTION_BATTERY_CHANGED is a sticky broadcast, this receiver fires as soon as it is
	 * registered and then on each battery change, so the header and status icons are filled in
	 * right away.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Level defaults to 0 when the intent carries no "level" extra; it is shown as "level%
			// currentDate".
			int level = intent.getIntExtra("level", 0);
	        TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
	        txtHeader.setText(ActivityReportTransferByClass.this.getString(R.string.TransferByClass));
	        
	        TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
	        txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
	        
	        //Check GPS//
	        if(RBS.checkGPS(ActivityReportTransferByClass.this).equals("true")){
	        	// Each status icon switches between its enabled and disabled drawable, depending
	        	// on whether the RBS check returns the string "true".
	        	iGps.setBackgroundResource(R.drawable.gps);
	        }else{
	        	iGps.setBackgroundResource(R.drawable.gps_disable);
	        }
	        
	        if(RBS.checkInternet(ActivityReportTransferByClass.this).equals("true")){
	        	iWifi.setBackgroundResource(R.drawable.wifi);
	        }else{
	        	iWifi.setBackgroundResource(R.drawable.wifi_disable);
	        }
	        
	        if(RBS.checkBluetooth(ActivityReportTransferByClass.this).equals("true")){
	        	ibluetooth.setBackgroundResource(R.drawable.bluetooth);
	        }else{
	        	ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
	        }
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{    
		super.onCreate(savedInstanceState); 
		// The custom title feature has to be requested before setContentView, since Android
		// rejects window feature requests once content is set.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		RBS.changeLang(RBS.Language, this);
		
		
		setContentView(R.layout.reporttransferbyclass);
		//customtitlebar
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
		
		    /* Obtain resources */
			iWifi = (ImageView) findViewById(R.id.wifi);
		    iGps = (ImageView) findViewById(R.id.gps);
		    ibluetooth = (ImageView) findViewById(R.id.bluetooth);
			
		}
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Title Bar Text
		setTitleColor(Color.WHITE);
        setTitle("TransferByClass Report ");
        
        // Opened before the class query below, which depends on it.
        db.openDataBase();
        
        spinner2    = (Spinner) findViewById(R.id.spinner2);
        Back = (Button)this.findViewById(R.id.buttonBack);
        buttonPrint = (Button)this.findViewById(R.id.buttonNext);
        list=(ListView)this.findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
         
        // Eight map keys map one-to-one onto eight cells of the row layout; the key arrays here
        // and in DisplayItem must stay in the same order.
        mSchedule = new SimpleAdapter(
        		this,
    			mylist,
    			R.layout.creportsalesbyclass,
    			new String[] {"idate","train","train2","train3","train4","train5","train6","from"},
    	    	new int [] {R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.TRAIN_CELL6,R.id.FROM_CELL}      
        	     );
        
        pPickDate = (Button)this.findViewById(R.id.pickDate);
        pPickDate2 = (Button)this.findViewById(R.id.pickDate2);
        iNetTotal = (TextView)this.findViewById(R.id.reportsales_txtNetTotal);
        // Both bounds start at the shared current date, so the first report covers a single day.
        iFromDate = RBS.CurrentDate;
		iToDate   = RBS.CurrentDate;
        pPickDate.setText(RBS.CurrentDate);
        pPickDate2.setText(RBS.CurrentDate);
        // Each date button records which bound it edits before opening the shared dialog.
        pPickDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				iPickdate = "FromDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
        
        pPickDate2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				iPickdate = "ToDate";
				showDialog(DATE_DIALOG_ID);
			}
		});
        /* get the current date */
        final Calendar cal = Calendar.getInstance();
        // Month is zero-based here (January is 0), which is why updateDisplay adds one.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        
        
        
        System.out.println("loadclass : loadclass");
        // Loads the classes for the current salesman; the cursor is handed to the activity's
        // lifecycle management below.
        cClass = db.SelectClass(Sales.SalesNo);
        System.out.println("SelectClass : SelectClass");
		cClass.moveToFirst();
		startManagingCursor(cClass); 
		
        cClass.getColumnIndexOrThrow("ClassCode");
		
        // Names go into the spinner while codes are read separately, so position i in the spinner
        // matches row i of cClass.
        int classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassName");
        adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapterForSpinner);
        
        System.out.println("Loop : ClassCode");
		// Collects every ClassCode in cursor order; move(1) steps one row, so after the loop the
		// cursor sits past the last row.
		String[] results = new String[cClass.getCount()];
		
		cClass.moveToFirst();
		for ( int i = 0; i < cClass.getCount(); i++ ) 
        {
			String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
            cClass.move(1);
     	    results[i]= new String(temp);
		}		
		
        System.out.println("Loop : addClassName");
		// Adds one spinner entry per class row; with no rows nothing is added and the empty branch
		// runs.
		if (cClass.moveToFirst()) {
			do {
				adapterForSpinner.add(cClass.getString(classNameColumnIndex));
			} while (cClass.moveToNext());
		} else{
			resultsView.setText("DB EMPTY!!");
		}
		
		System.out.println("endclass : endclass");
		
		// On each selection the class code is looked up, the old rows are cleared, the total is
		// reset and the report is reloaded for the current date range.
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View arg1, int position, long id) {
				
				// The code array is rebuilt from cClass on each selection instead of being kept
				// from onCreate.
				String[] results = new String[cClass.getCount()];
				cClass.moveToFirst();
				for ( int i = 0; i < cClass.getCount(); i++ ) 
		        {
					String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
		            cClass.move(1);
		     	    results[i]= new String(temp);
				}
				
				// ArrayAdapter item ids equal positions, so id indexes the code array directly;
				// choosing the third name (id 2) gives results[2], the third ClassCode.
				iClassCodeOnView = results[(int) id];
				Log.i("Debug iClassCodeOnView",""+iClassCodeOnView);

				System.out.println("iFromDate : "+iFromDate);
			    System.out.println("iToDate : "+iToDate);
			    
				// The clear has to come before GetItemsCode because DisplayItem appends to mylist.
				deleteCheckedItems();
				iSumNetTotal = 0.00;
				GetItemsCode();
				
			}
			
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		 // Tapping a row resolves its ItemCode from cItem by position and highlights the row;
		 // nothing else reads the stored code here.
		 list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() { 
			 @Override 
			 public void onItemClick(AdapterView parent, View v, int position, long id) { 
				
				// Same walk as for classes: the ItemCode of each cItem row, in cursor order, which
				// matches the order rows were added to mylist.
				String[] results = new String[cItem.getCount()];
				cItem.moveToFirst();
				for ( int i = 0; i < cItem.getCount(); i++ ) 
		        {
					String temp = cItem.getString(cItem.getColumnIndex("ItemCode"));
					cItem.move(1);
		     	    results[i] = new String(temp);
				}
				
				//Get item code from array
				ItemCodeOnView = results[(int) id];
				
				Log.i("Debug DisplayDate",""+ItemCodeOnView);
				
				// Focus and selector calls keep the tapped row visibly highlighted; any failure is
				// only logged.
				try{
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				}catch (Exception e){ 
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());
				}
			} 
		});
		 
		 
		// Returns to the report menu screen and closes this one.
		Back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				disablebtn();
				DisplaySetting.BackMenu( ActivityReportTransferByClass.this);
				Intent myIntent = new Intent(ActivityReportTransferByClass.this,ActivityReport.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
		
    	//buttonNext
		buttonPrint.setOnClickListener(new OnClickListener() {
			// Printing needs at least one report row and a configured printer; only the Woosim and
			// Zebra models open the confirmation screen, and Sewoo or any other model does
			// nothing.
			public void onClick(View v) {
			
				// The date bounds and a source tag are stored in shared RBS fields before the
				// print screen starts.
				disablebtn();
				RBS.rFromDate = iFromDate;
				RBS.rToDate   = iToDate;
				RBS.FromPrintReport = "reporttransferbyclass";
				 //Check Printer CAN PRINT
                if (cItem.getCount()>0){
    				// A printer value of "None" skips printing without a message.
    				if(!RBS.Printer.equals("None")){
    					if(RBS.PrinterModel.equals("Woosim")){
    						Intent myIntent = new Intent(ActivityReportTransferByClass.this,PrintConfirmReportTransferByClass.class);
    	                    startActivityForResult(myIntent, 0);
    	                    finish();
    					}else if(RBS.PrinterModel.equals("Zebra")){
    						Intent myIntent = new Intent(ActivityReportTransferByClass.this,PrintConfirmReportTransferByClass.class);
    	                    startActivityForResult(myIntent, 0);
    	                    finish();
    					}else if(RBS.PrinterModel.equals("Sewoo")){
    						
    					}
    		        }  
                }else{
					// Shown when the current report has no rows.
					Function.Msg(ActivityReportTransferByClass.this,"แจ้งเตือน","ไม่สามารถพิมพ์ได้ เนื่องจากไม่มีข้อมูล.");
                }
                // Runs on every path, including after finish() has been requested.
                enablebtn();
			}
		});


 }
	
	@Override
    protected Dialog onCreateDialog(int id) {
        // showDialog caches the dialog built here per id, so pYear, pMonth and pDay seed it only
        // the first time and later openings show its last state.
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }
	
	 /**
	  * Stores the picked date, then updates the chosen bound (which also reloads the report)
	  * before showing a toast.
	  */
	 private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	            pYear = year;
	            pMonth = monthOfYear;
	            pDay = dayOfMonth;
	            updateDisplay();
	            displayToast();
	        }
	    };
	    
	    /**
	     *<<<<<<<<<<<<<<<<<< updateDisplay >>>>>>>>>>>>>>>>>>
	     *<< แสดงข้อมูลวันที่และรูปแบบไป Layout >>
	     **/
	    private void updateDisplay(){
	    	    // Sets the button text to "day/month/year " and the filter value to "year/MM/dd"
	    	    // for whichever bound is being edited.
	    	    String v = "";
	    		if (iPickdate.equals("FromDate")){

	    			pPickDate.setText(
		    	            new StringBuilder()
		    	            .append(pDay).append("/")
		    	            .append(pMonth + 1).append("/")
		    	            .append(pYear).append(" "));
	    			
	    			// Month is padded to two digits: pMonth 2 becomes month 3, then "03"; month 11
	    			// stays "11".
	    			String mMonthStr="";
	    			if((pMonth+1)>9){
	       	            mMonthStr = String.valueOf(pMonth + 1);
	    			}else{
	    				mMonthStr = "0"+Integer.toString(pMonth + 1);
	    			}    			
	    			
	    			String mDayStr="";
	    			if(pDay>9){
	       	            mDayStr = String.valueOf(pDay);
	    			}else{
	    				mDayStr = "0"+pDay;
	    			}        	        
		        	// With pMonth 2 and pDay 5, the button shows "5/3/Y " and iFromDate becomes
		        	// "Y/03/05", where Y is the picked year.
		        	v = String.format(Integer.toString(pYear));
		        	v = v + "/";
		        	v = v + mMonthStr;
		        	v = v + "/";
		        	v = v + mDayStr;
		        	
		        	iFromDate = v;
		        	
	    		}else{
	    			pPickDate2.setText(
		    	            new StringBuilder()
		    	            .append(pDay).append("/")
		    	            .append(pMonth + 1).append("/")
		    	            .append(pYear).append(" "));

	    			String mMonthStr="";
	    			if((pMonth+1)>9){
	       	            mMonthStr = String.valueOf(pMonth + 1);
	    			}else{
	    				mMonthStr = "0"+Integer.toString(pMonth + 1);
	    			}    					        
		        	
		        	String mDayStr="";
	    			if(pDay>9){
	       	            mDayStr = String.valueOf(pDay);
	    			}else{
	    				mDayStr = "0"+pDay;
	    			}        	        
	    			
		        	v = String.format(Integer.toString(pYear));
		        	v = v + "/";
		        	v = v + mMonthStr;
		        	v = v + "/";
		        	v = v + mDayStr;
		        	iToDate = v;      	
	    			
	    		}
	    		
	    		System.out.println("iFromDate : "+iFromDate);
			    System.out.println("iToDate : "+iToDate);
			    
			    // Any date change clears the rows, resets the total and queries again with the
			    // current class code and both bounds.
			    deleteCheckedItems();
			    iSumNetTotal = 0.00;
				GetItemsCode();
	    }
	    
	    /**
	     * Echoes the bound just set, chosen the same way as in updateDisplay.
	     */
	    private void displayToast() {
	    	if (iPickdate.equals("FromDate")){
	    		Toast.makeText(this, new StringBuilder().append("Date choosen is ").append(" "+iFromDate),
	                    Toast.LENGTH_SHORT).show();
	    	}else{
	    		Toast.makeText(this, new StringBuilder().append("Date choosen is ").append(" "+iToDate),
	                    Toast.LENGTH_SHORT).show();
	    	}
	    }
	    
	    
	    /**
	     *<<<<<<<<<<<<<<<<<< GetItemsCode >>>>>>>>>>>>>>>>>>
	     *<< Load transfer report rows for the selected class and dates >>
	     **/
	    private void GetItemsCode(){
	    	 Log.i("Debug GetItemsCode","GetItemsCode");
	    	 // Report rows for the selected class and date range; the count decides whether
	    	 // DisplayItem runs.
	    	 cItem = db.Select_TransferReport_TWL(iClassCodeOnView,iFromDate,iToDate);
	    	 // A separate cursor from the same query is stored in the shared RBS.rCursor field.
	    	 RBS.rCursor = db.Select_TransferReport_TWL(iClassCodeOnView,iFromDate,iToDate);
	    	 // With no rows the total label still updates, showing the 0.00 set by the caller.
	    	 if (cItem.getCount()>0)
	    	 {
	    		 DisplayItem();
	    		 iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
	    	 }else{
	    		 iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal,2));
	    	 }
	    }
	    
	    /**
	     *<<<<<<<<<<<<<<<<<< DisplayItem >>>>>>>>>>>>>>>>>>
	     *<< Display Item >>
	     **/
	    private void DisplayItem(){
	    	
	    	// The Back button and the list stay disabled until the rows are built; iReady decides
	    	// whether they are re-enabled.
	    	Boolean iReady = false;
	    	disablebtn();
	 	    list.setEnabled(false);
	 	    try{
	 	    	startManagingCursor(cItem); 
	 	    	int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
	 	    	int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
	 	    	int iQty = cItem.getColumnIndexOrThrow("Qty");
	 	    	// Local column index named like the total label; within this method iNetTotal
	 	    	// means the NetAmount column.
	 	    	int iNetTotal = cItem.getColumnIndexOrThrow("NetAmount");
	 	    	int iClassCode = cItem.getColumnIndexOrThrow("ClassCode");
	 	    	int iClassName = cItem.getColumnIndexOrThrow("ClassName");
	 	    	int iCategoryCode = cItem.getColumnIndexOrThrow("CategoryCode");
	 	    	int iCategoryName = cItem.getColumnIndexOrThrow("CategoryName");
	 	    	cItem.getColumnIndexOrThrow("DisplayQty");
	 	    	
	 	    	if (cItem.getCount()>0){
	 	    		
	 	    		// Reset here as well, so the total covers only the rows of this cursor.
	 	    		iSumNetTotal = 0.00;
		 	   	    if (cItem.moveToFirst()) {
							do{
								System.out.println("DisplayItem iClassCode2 : "+cItem.getString(iClassCode));
								HashMap<String, String> map = new HashMap<String, String>();
								
								// Quantity is read as an int and passed with the item code to
								// OrderLogic.Show_Onhand to produce the displayed quantity text.
								Integer Qty = cItem.getInt(iQty);
								Double NetAmount = cItem.getDouble(iNetTotal);
								//Quantity
								
								String DisplayQty  = OrderLogic.Show_Onhand(this,cItem.getString(iItemCode),Qty);
								// Each amount is formatted to two decimals for its cell and added
								// unrounded to the running total.
								String NetTotalResult    = NumberFormat.formatShow(NetAmount,2);
								iSumNetTotal += NetAmount ;
								
								
								// Keys follow the adapter order: item code, description, quantity,
								// class code, class name, category code, category name, amount.
								map.put("idate", cItem.getString(iItemCode));
								
								map.put("train", cItem.getString(iItemDesc));
							
								map.put("train2", DisplayQty);
								map.put("train3", cItem.getString(iClassCode));
								map.put("train4", cItem.getString(iClassName));
								
								map.put("train5", cItem.getString(iCategoryCode));
								map.put("train6", cItem.getString(iCategoryName));
								
								
								
								map.put("from", NetTotalResult);
								
								mylist.add(map);

							}while (cItem.moveToNext());
							iReady = true;
			 	   	} else {
			 	   		resultsView.setText("DB EMPTY!!");
			 	   		iReady = true;
			 	   	}
		 	   	
		 	   	 // A fresh adapter over the refilled mylist is set on the list, replacing the one
		 	   	 // made in onCreate.
		 	   	 mSchedule = new SimpleAdapter(
		 	   			this, 
		 	   			mylist,
		 	   			R.layout.creportsalesbyclass,
		 	   			new String[] {"idate","train","train2","train3","train4","train5","train6","from"},
		 	       		new int [] {R.id.Date_CELL,R.id.TRAIN_CELL,R.id.TRAIN_CELL2,R.id.TRAIN_CELL3,R.id.TRAIN_CELL4,R.id.TRAIN_CELL5,R.id.TRAIN_CELL6,R.id.FROM_CELL}    
		 	         	);
		 	        list.setTextFilterEnabled(true);
		 	        list.invalidateViews();
		 	   		list.setAdapter(mSchedule);	
	 	    	}
	 	   		
	 	   		// If an exception occurs before this point the catch block re-enables Back, but
	 	   		// the list stays disabled.
	 	   		if (iReady) {
	 	   			enablebtn();
	 	     	    list.setEnabled(true);
	 	     	}
	 	    	
	 	    	
	 	    }catch (Exception ex){
	 			// Any failure while reading columns or building rows ends in an alert showing the
	 			// exception message.
	 			enablebtn();
	 	   		DialogClass.alertbox("DisplayItem(ActReportSales)",ex.getMessage(), ActivityReportTransferByClass.this);
	 	   		
	 		}
	    }
	    
	    /**
	     *<<<<<<<<<<<<<<<<<< deleteCheckedItems >>>>>>>>>>>>>>>>>>
	     *<< ลบรายการทั้งหมดในตัวแปล Mylist ทั้งหมด >>
	     **/
	    private void deleteCheckedItems(){
	    	 // Empties the shared row list and redraws so the old rows disappear before reloading.
	    	 mylist.clear();
	        list.invalidateViews();
	    }
	    
	    
	    /**
	     * Static helpers that toggle only the Back button; the print button is never disabled by
	     * them.
	     */
	    private static void disablebtn() {
			Back.setEnabled(false);
		}
	 	
	 	private static void enablebtn() {
	 		Back.setEnabled(true);
		}
	 	
	 	
	 	@Override
	 	public void onAttachedToWindow() {
			Log.d("BB", "onAttachedToWindow");
			// Turns off the keyguard while this window is attached; onDetachedFromWindow
			// re-enables it through the same lock.
			KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			kl = km.newKeyguardLock("keyguard");
			kl.disableKeyguard();
			super.onAttachedToWindow();
	    }

	    KeyguardLock kl;

	    @Override
	    public void onDetachedFromWindow() {
	    	if (kl != null) {
	    		kl.reenableKeyguard();
	    	}
	    	super.onDetachedFromWindow();
	    }
	 	
	 	/**
	 	 * The Back and Menu keys are consumed with a toast only, so leaving this screen goes
	 	 * through the on-screen Back button.
	 	 */
	 	@Override
	 	public boolean onKeyDown(int keyCode, KeyEvent event) {
	 	    boolean handled = false;
	 	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	 	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	 	        handled = true;
	 	     }
	 	     else if (keyCode == KeyEvent.KEYCODE_MENU){
	 	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	 	        handled = true;
	 	     }
	 	     else if (keyCode == KeyEvent.KEYCODE_HOME){
	 	         Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	 	         handled = true;
	 	     }
	 	     else {
	 	        // Every key not matched above gets the default handling.
	 	        handled = super.onKeyDown(keyCode, event);

	 	     }

	 	     return handled;
	 	}
	 	
		
		@Override
	 	protected void onDestroy() {
			Runtime.getRuntime().gc();
			System.gc();
			// Paired with the registration in onCreate so the receiver does not outlive the
			// activity.
			unregisterReceiver(this.mBatInfoReceiver);
			super.onDestroy();
		}     

}
