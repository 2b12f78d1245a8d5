/*
 * Shows a collection report: for a from/to date range it asks DBAdapter.getReportCollect for
 * payment rows. It turns each row into a list item with per-column amounts and adds the amounts
 * into summary fields shown under the list. Both dates start at RBS.CurrentDate; picking either
 * date through the shared date dialog rebuilds the date string, clears the list and sums, and
 * queries again. The cursor cItem and the iSum fields are shared state: DisplayItem fills them,
 * the row-click handler reads invoice numbers from cItem, and the Print button copies the range
 * and row count into RBS before opening the print confirmation screen. A battery broadcast
 * receiver refreshes the title bar's status icons while the screen is alive.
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

/**
 * State lives in fields so the click listeners, the date dialog callback and DisplayItem can all
 * share it.
 */
public class ActivityReportCollection extends Activity {
	SimpleAdapter mSchedule;
	private Boolean Result;
	private Button pPickDate, pPickDate2;
	private int pYear, pMonth, pDay;
	/**
	 * Static so the static enablebtn and disablebtn can reach them; each onCreate overwrites them
	 * with the current instance's buttons.
	 */
	private static Button Back, Print;
	/**
	 * cItem holds the result of the latest getReportCollect call and stays wherever the last loop
	 * left it, so each reader moves it to the first row itself.
	 */
	Cursor cReportSales, cItem;
	private TextView iNetTotal, iCA, iCQ, iCR, iDC, iCP, iCN, iTR;
	static final int DATE_DIALOG_ID = 0;
	EditText selection;
	String sqlString2;
	TextView resultsView, byProvince;
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1 = "Province";
	private String iPickdate;
    private String iProvCode = "";
    private String iAmphurCode = "";    
    private String iCustNo = "";
    private String CustNoOnView = ""; 
    private String iFromDate = "";
    private String iToDate = "";    
    /**
     * Running sums over the non-cancelled rows, rebuilt from zero on every query; iSumCN gathers
     * the absolute values of rows whose NetTotal is negative.
     */
    private double iSumNetTotal = 0;
    private double iSumCA = 0;
    private double iSumCQ = 0;
    private double iSumCR = 0;
    private double iSumDC = 0;
    private double iSumCN = 0;
    private double iSumTR = 0;
    private double iSumCP = 0;    
    /**
     * Scratch value holding the rounded NetTotal of the row DisplayItem is reading.
     */
    private double NetTotal = 0;
    String InvNoOnView = "";
    String iClassCode = ""; 
    String iCategoryCode = "";
    String ItemCodeOnViewSearch = "";    	
    private ImageView iWifi,iGps,ibluetooth;
    public static String iItemCodeSearch = "";
    ArrayAdapter<String> adapterForSpinner, adapterForSpinner2, adapterForSpinner3;
	ArrayList<HashMap<String, String>> mylist;
	ListView list;
	SQLiteDatabase Db;
	/**
	 * Created at field init with this Activity as its context, and opened once in onCreate before
	 * the first query.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Customer Cust = new Customer();
	final Order OrderObj =  new Order();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       	// Must be requested before setContentView; the returned flag decides whether the custom
       	// title layout and its status icons are installed.
       	Boolean customTitleSupported = requestWindowFeature ( Window.FEATURE_CUSTOM_TITLE );

       	RBS.changeLang(RBS.Language, ActivityReportCollection.this);
       	setContentView(R.layout.reportcollection);	


    	if (customTitleSupported) {
       	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
   		iWifi = (ImageView) this.findViewById(R.id.wifi); 
   		iGps = (ImageView) this.findViewById(R.id.gps);
    	ibluetooth = (ImageView) this.findViewById(R.id.bluetooth);
    	}	
       	
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs right after
		// registering and fills the title bar; it is unregistered in onDestroy.
		this.registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.CollectionReport));	
    	
		//open connection to database
		db.openDataBase();
       	Back = ((Button)findViewById(R.id.buttonBack));	
       	Print = ((Button)findViewById(R.id.buttonNext));	

		list=(ListView)findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		
		// Each key in the from array feeds the view id at the same index, e.g. "train" goes to
		// TRAIN_CELL; DisplayItem later replaces this adapter with one over the same list and
		// mappings.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.creportcollection,
		new String[] {"isync", "idate", "istatus", "train","ca_cell","cq_cell","cr_cell","tr_cell","dc_cell","cp_cell","netr_cell","from"}, 		
		new int[] {R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL,R.id.CA_CELL,R.id.CQ_CELL,R.id.CR_CELL,R.id.TR_CELL,R.id.DC_CELL,R.id.CP_CELL,R.id.NET_R_CELL,R.id.FROM_CELL});		
		pPickDate = (Button)findViewById(R.id.pickDate);  
		pPickDate2 = (Button)findViewById(R.id.pickDate2);  
		iNetTotal = (TextView) this.findViewById(R.id.reportcollect_txtNetTotal);
		iCA = (TextView) this.findViewById(R.id.reportcollect_txtCA);
		iCP = (TextView) this.findViewById(R.id.reportcollect_txtCP);
		iCQ = (TextView) this.findViewById(R.id.reportcollect_txtCQ);
		iDC = (TextView) this.findViewById(R.id.reportcollect_txtDC);
		iCR = (TextView) this.findViewById(R.id.reportcollect_txtCR);	
		iCN = (TextView) this.findViewById(R.id.reportcollect_txtCN);
		iTR = (TextView) this.findViewById(R.id.reportcollect_txtTR);
		// Both ends of the range start at the current date, so the first query covers just that
		// day.
		iFromDate = RBS.CurrentDate;
		iToDate = RBS.CurrentDate;
		pPickDate.setText(RBS.CurrentDate);  
		pPickDate2.setText(RBS.CurrentDate);  
		
		// First query; if it returns no rows the summary fields keep their layout text, unlike
		// updateDisplay, which writes the cleared sums.
		cItem = db.getReportCollect(iFromDate,iToDate);
		if (cItem.getCount()>0){
			DisplayItem();			
			Log.i("byDD","onCreate=iSumNetTotal="+iSumNetTotal);
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
			iCA.setText(NumberFormat.formatShow(iSumCA, 2));
			iCN.setText(NumberFormat.formatShow(iSumCN, 2));
			iCP.setText(NumberFormat.formatShow(iSumCP, 2));
			iCQ.setText(NumberFormat.formatShow(iSumCQ, 2));
			iCR.setText(NumberFormat.formatShow(iSumCR, 2));
			iDC.setText(NumberFormat.formatShow(iSumDC, 2));
			iTR.setText(NumberFormat.formatShow(iSumTR, 2));			
		}
		pPickDate.setOnClickListener(new View.OnClickListener(){		  		        
	        @Override
	        public void onClick(View v) {
	        	// iPickdate tells the shared dialog callback which end of the range the chosen
	        	// date belongs to.
	        	iPickdate = "FromDate";	            
	            showDialog(DATE_DIALOG_ID);	            
	        }
	    });			
		
		pPickDate2.setOnClickListener(new View.OnClickListener(){	  		        
	        @Override
	        public void onClick(View v) {
	        	iPickdate = "ToDate";
	            showDialog(DATE_DIALOG_ID);	            
	        }
	    });	    

	    // Seeds the date dialog; the Activity keeps the dialog it builds on the first showDialog,
	    // so later openings show the last picked date rather than today's.
	    final Calendar cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {				
			  // One is added here and subtracted again below, so the index used is the id itself;
			  // SimpleAdapter reports the position as the id, so this picks the InvNo of the
			  // clicked row.
			  id=id+1;  
			  // Copies every row's InvNo into an array by walking the whole cursor from the start;
			  // move(1) advances one row per pass.
			  String[] results3=new String[cItem.getCount()];
			  cItem.moveToFirst();
			  for (int i=0;i<cItem.getCount();i++){
				String temp3 = cItem.getString(cItem.getColumnIndex("InvNo"));			
	 			cItem.move(1);
	 			results3[i]=new String(temp3);
			  }
    		  // InvNoOnView keeps the selected invoice number for this screen.
    		  InvNoOnView = results3[(int) id-1];		
    		  Log.e("Debug InvNo",""+InvNoOnView);				  
   
				try {
					  // Highlights the clicked row with the list selector; any failure is only
					  // printed.
					  list.requestFocusFromTouch();
					  list.setSelector(R.drawable.list_selector);
					  list.setSelection(position);
					  list.requestFocus();
					  mSchedule.notifyDataSetChanged();
				} catch (Exception e1) {
					 System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e1.toString());		
				}		
				
			}});		 
	   
		//Add Event For Back Button
	   	Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			   	// Goes back to the ActivityReport screen and finishes this one so it is not left
			   	// on the back stack.
			   	DisplaySetting.BackMenu(ActivityReportCollection.this);				
		    	Intent myIntent = new Intent(ActivityReportCollection.this, ActivityReport.class);
		    	startActivityForResult(myIntent, 0);	
		    	finish();	
				
			}});
	    //Add Event For Print Button
	   	Print.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
		        // Hands the range and the row count to the print screen through static RBS fields,
		        // which must be set before that screen starts.
		        RBS.rFromDate = iFromDate;	
		        RBS.rToDate = iToDate;			 
		        RBS.getCountCol = cItem.getCount();
		        RBS.FromPrintReport = "";
		        Log.i("RBS.UsePrinter=" , "" + RBS.FromPrintReport);
				Log.d("RBS.UsePrinter=" , "" + RBS.FromPrintReport);
				Log.e("RBS.UsePrinter=" , "" + RBS.FromPrintReport);					
				// Marks which report the print flow started from.
				RBS.FromPrintReport = "reportcollection";
				// With Printer "None", or model "Sewoo", only the buttons change; Woosim and Zebra
				// both open PrintConfirmReportCollection and close this screen; any other model
				// does nothing.
				if(RBS.Printer.equals("None")){					 		
					 enablebtn();
				}else{
					if(RBS.PrinterModel.equals("Woosim")){ 	
						 Intent myIntent = new Intent(ActivityReportCollection.this, PrintConfirmReportCollection.class);		   	
			 	    	 startActivityForResult(myIntent, 0);		   	    	 
			 	    	 finish();			 		
					}else if(RBS.PrinterModel.equals("Zebra")){		 
						 Intent myIntent = new Intent(ActivityReportCollection.this, PrintConfirmReportCollection.class);		   	
			 	    	 startActivityForResult(myIntent, 0);		   	    	 
			 	    	 finish();		
					}else if (RBS.PrinterModel.equals("Sewoo")){
						 enablebtn();		
					}	
				}	
			}});			
	   	
		} //end onCreate	
	
	@Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_DIALOG_ID builds a dialog, seeded with pYear, pMonth and pDay; any other id
        // returns null.
        switch (id) {
        case DATE_DIALOG_ID:
            return  new DatePickerDialog(this,pDateSetListener,pYear, pMonth, pDay);       
        }
        return null;
    }	
	
	 /**
	  * Shared by both date buttons; the picked date goes to whichever end iPickdate names.
	  */
	 private DatePickerDialog.OnDateSetListener pDateSetListener =
		        new DatePickerDialog.OnDateSetListener() {
		        public void onDateSet(DatePicker view, int year, 
		                              int monthOfYear, int dayOfMonth) {
		            // monthOfYear is zero-based as in Calendar, so pMonth+1 is used wherever a
		            // month is shown.
		            pYear = year;
		            pMonth = monthOfYear;
		            pDay = dayOfMonth;
		            // updateDisplay must run before displayToast, because the toast reads the
		            // iFromDate or iToDate that updateDisplay writes.
		            updateDisplay();
		            displayToast();
		        }
		    };
	
    
    // updates the picked date button and reloads the report
	
    private void updateDisplay() {
     // Both branches build the same text; they differ only in which button and which field receive
     // it.
     if (iPickdate.equals("FromDate")){
    	 // The button shows the date without padding and with a trailing space, e.g. month index 2
    	 // and day 5 give "<year>/3/5 ".
    	 pPickDate.setText(
	            new StringBuilder().append(pYear ).append("/").append(pMonth + 1).append("/").append(pDay).append(" "));
   		 String mMonthStr = ""; 
   		 String mDayStr = ""; 
   		 
			// Pads month and day to two digits so the query string is yyyy/MM/dd, e.g. month index
			// 2 and day 5 give "<year>/03/05", while month index 9 gives "10" with no padding.
			if(pMonth+1 > 9){
				mMonthStr = String.valueOf(pMonth+1);
			}else{
				mMonthStr = "0"+Integer.toString(pMonth+1);
			}				
			if(pDay > 9){
				mDayStr = String.valueOf(pDay);
			}else{
				mDayStr = "0"+pDay;
			}    		
			
			String idate = String.format(Integer.toString(pYear));	
			idate = idate+"/";
			idate = idate+mMonthStr;
			idate = idate+"/";
			idate = idate+mDayStr;			
			iFromDate = idate;	    		    	 
     }else{
    	 pPickDate2.setText(
		            new StringBuilder().append(pYear ).append("/").append(pMonth + 1).append("/").append(pDay).append(" "));  
    	 String mMonthStr = ""; 
		 String mDayStr = ""; 
		 
			if(pMonth+1 > 9){
				mMonthStr = String.valueOf(pMonth+1);
			}else{
				mMonthStr = "0"+Integer.toString(pMonth+1);
			}				
			if(pDay > 9){
				mDayStr = String.valueOf(pDay);
			}else{
				mDayStr = "0"+pDay;
			}    		
			
			String idate = String.format(Integer.toString(pYear));	
			idate = idate+"/";
			idate = idate+mMonthStr;
			idate = idate+"/";
			idate = idate+mDayStr;				
			iToDate = idate;					    	 
     }
	 System.out.println("iFromDate : "+iFromDate);
	 System.out.println("iToDate : "+iToDate);	
	 // Clears the rows and zeroes the sums before querying again; otherwise the new rows and
	 // totals would pile onto those of the previous range.
	 deleteCheckedItems();
	 NetTotal = 0;
	 iSumNetTotal = 0;
	 iSumCA = 0;
	 iSumCN = 0;
	 iSumCP = 0;
	 iSumCQ = 0;
	 iSumCR = 0;
	 iSumDC = 0;
	 iSumTR = 0; 
	 //update reportcollect
	 cItem = db.getReportCollect(iFromDate,iToDate);
		if (cItem.getCount()>0){
			DisplayItem();			
			Log.i("byDD","updateDisplay>0=iSumNetTotal="+iSumNetTotal);
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
			iCA.setText(NumberFormat.formatShow(iSumCA, 2));
			iCN.setText(NumberFormat.formatShow(iSumCN, 2));
			iCP.setText(NumberFormat.formatShow(iSumCP, 2));
			iCQ.setText(NumberFormat.formatShow(iSumCQ, 2));
			iCR.setText(NumberFormat.formatShow(iSumCR, 2));
			iDC.setText(NumberFormat.formatShow(iSumDC, 2));
			iTR.setText(NumberFormat.formatShow(iSumTR, 2));			
		}else {
			Log.i("byDD","updateDisplay==0=iSumNetTotal="+iSumNetTotal);
			iNetTotal.setText(NumberFormat.formatShow(iSumNetTotal, 2));
			iCA.setText(NumberFormat.formatShow(iSumCA, 2));
			iCN.setText(NumberFormat.formatShow(iSumCN, 2));
			iCP.setText(NumberFormat.formatShow(iSumCP, 2));
			iCQ.setText(NumberFormat.formatShow(iSumCQ, 2));
			iCR.setText(NumberFormat.formatShow(iSumCR, 2));
			iDC.setText(NumberFormat.formatShow(iSumDC, 2));
			iTR.setText(NumberFormat.formatShow(iSumTR, 2));			
		}
    }
    
    private void displayToast() {
    	// Reads the same flag as updateDisplay, so it shows whichever end was just picked.
    	if (iPickdate.equals("FromDate")){
	    	Toast.makeText(ActivityReportCollection.this, new StringBuilder().append("Date choosen is ").append(" " + iFromDate), Toast.LENGTH_SHORT).show();
    	}else{
        	Toast.makeText(ActivityReportCollection.this, new StringBuilder().append("Date choosen is ").append(" " + iToDate), Toast.LENGTH_SHORT).show();  		
    	}
    }	    
    
    /**
     * Appends one map per cursor row to mylist and recomputes every sum; the caller must clear
     * mylist first or rows repeat.
     */
    private void DisplayItem()
    {
	    try {
	    	// Lets the Activity manage the cursor's lifecycle.
	    	startManagingCursor(cItem);	    
			// getColumnIndexOrThrow throws for a missing column; that lands in the catch below and
			// shows an alert instead of a list.
			int iSync = cItem.getColumnIndexOrThrow("SyncStatus");
			int iDate = cItem.getColumnIndexOrThrow("PaymentDate");
			int iStatus = cItem.getColumnIndexOrThrow("PaymentStatus");
			int iInvNo = cItem.getColumnIndexOrThrow("InvNo");
			int iNetTotal_I = cItem.getColumnIndexOrThrow("NetTotal_I");
			int iTotal_CA = cItem.getColumnIndexOrThrow("TotalCash");
			int iTotal_CQ = cItem.getColumnIndexOrThrow("TotalCheq");				
			int iTotal_CR = cItem.getColumnIndexOrThrow("TotalCredit");			
			int iTotal_TR = cItem.getColumnIndexOrThrow("TotalTransfer");			
			int iTotal_CN = cItem.getColumnIndexOrThrow("TotalDiscNote");
			int iTotal_DC = cItem.getColumnIndexOrThrow("TotalDisc");				
			int iTotal_CP = cItem.getColumnIndexOrThrow("TotalCoupon");			
			int iTotalNet = cItem.getColumnIndexOrThrow("NetTotal");					
			int iNetTotal_R = cItem.getColumnIndexOrThrow("NetTotal_R");
			// Both callers only call DisplayItem after checking that the count is above zero, so
			// this branch is always taken from them.
			if (cItem.getCount() > 0){								
				NetTotal = 0;
				iSumNetTotal = 0;
				iSumCA = 0;
				iSumCN = 0;
				iSumCP = 0;
				iSumCQ = 0;
				iSumCR = 0;
				iSumDC = 0;
				iSumTR = 0; 				
	    		String isync = "-";	    		
				
			       if (cItem.moveToFirst()) {
			            do {			            
			            	String TotalResult_CA = "";
			            	String TotalResult_CP = "";						 	
			            	String TotalResult_CQ = "";		
			            	String TotalResult_CR = "";	
			            	String TotalResult_DC = "";		
			            	String TotalResult_TR = "";		
			            	String NetTotalResult_I = "";						 		
			            	String NetTotalResult_R = "";
			            	
	            			// Cancelled rows ("C") show "0.00" in every amount cell and add
	            			// nothing to any sum.
	            			if (cItem.getString(iStatus).equals("C")){
		            			TotalResult_CA = "0.00";
		            			TotalResult_CP = "0.00";
		            			TotalResult_CQ = "0.00"; 
		            			TotalResult_CR = "0.00";
		            			TotalResult_DC = "0.00";
		            			TotalResult_TR = "0.00";
		            			NetTotalResult_I = "0.00";
		            			NetTotalResult_R = "0.00";		            			
	            				NetTotal = 0;
		        				iSumNetTotal += 0;
		        				iSumCA += 0;
		        				iSumCN += 0;
		        				iSumCP += 0;					
		        				iSumCQ += 0;					
		        				iSumCR += 0;
		        				iSumDC += 0;
		        				iSumTR += 0;	    	    		
	            				
	            			}else{
					        	// Sums use each amount rounded to two decimals, while the cells
					        	// format the raw value; a NetTotal of -12.50 lowers iSumNetTotal
					        	// by 12.50 and raises iSumCN by 12.50.
					        	NetTotal = NumberFormat.round(cItem.getDouble(iTotalNet), 2);
					        	if (NetTotal < 0){
					        		iSumCN += Math.abs(NetTotal);	
					        	}
					        	iSumNetTotal +=  NetTotal;
					        	Log.i("byDD","NetTotal="+NetTotal+",iSumNetTotal="+iSumNetTotal);
					        	iSumCA +=  NumberFormat.round(cItem.getDouble(iTotal_CA), 2);
					        	iSumCP +=  NumberFormat.round(cItem.getDouble(iTotal_CP), 2);
					        	iSumCQ +=  NumberFormat.round(cItem.getDouble(iTotal_CQ), 2);
					        	iSumCR +=  NumberFormat.round(cItem.getDouble(iTotal_CR), 2);
					        	iSumDC +=  NumberFormat.round(cItem.getDouble(iTotal_DC), 2);
					        	iSumTR +=  NumberFormat.round(cItem.getDouble(iTotal_TR), 2);	    	    		
					        	TotalResult_CA = NumberFormat.formatShow(cItem.getDouble(iTotal_CA), 2);
					        	NumberFormat.formatShow(cItem.getDouble(iTotal_CN), 2);
					        	TotalResult_CP = NumberFormat.formatShow(cItem.getDouble(iTotal_CP), 2);
					        	TotalResult_CQ = NumberFormat.formatShow(cItem.getDouble(iTotal_CQ), 2);
					        	TotalResult_CR = NumberFormat.formatShow(cItem.getDouble(iTotal_CR), 2);	    	    			
					        	TotalResult_DC = NumberFormat.formatShow(cItem.getDouble(iTotal_DC), 2);
					        	TotalResult_TR = NumberFormat.formatShow(cItem.getDouble(iTotal_TR), 2);	    	    		
					        	NetTotalResult_I = NumberFormat.formatShow(cItem.getDouble(iNetTotal_I), 2);
					        	NetTotalResult_R = NumberFormat.formatShow(cItem.getDouble(iNetTotal_R), 2);
	            			}	    	    		

			                  //Create Hashmap Object for save Key/Value
			                  HashMap<String, String> map = new HashMap<String, String>();
			                  String istatus = "";
			    				// Maps status codes to resource text; both "F" and "R" use
			    				// R.string.Finish, and any other code leaves the status cell
			    				// blank.
			    				if (cItem.getString(iStatus).equals("N")){
			    					istatus = ""+getString(R.string.Normal);
			    				}else if (cItem.getString(iStatus).equals("P")){
			    					istatus = ""+getString(R.string.Print);	
			    				}else if  (cItem.getString(iStatus).equals("C")){
			    					istatus = ""+getString(R.string.Cancel);	
			    				}else if  (cItem.getString(iStatus).equals("F")){
			    					istatus = ""+getString(R.string.Finish);
			    				}else if (cItem.getString(iStatus).equals("R")){
			    					istatus = ""+getString(R.string.Finish);			    					
			    				}	                  
				                 // Shows YesSync only when SyncStatus holds a real value; null,
				                 // the text "null", a blank value or "0" show "-".
				                 if ((cItem.getString(iSync)!= null) &&
				                     !(cItem.getString(iSync).equals("null")) &&
				                     !(cItem.getString(iSync).equals("")) &&
				                     !(cItem.getString(iSync).equals("0")))
				                 {
				                    isync = ""+getString(R.string.YesSync);  
				                 }else{
				                	 isync = "-";
				                 }	                  
			                  // Keys must match the from array of the adapter below to reach their
			                  // cells.
			                  map.put("isync",isync);	
			                  map.put("idate",cItem.getString(iDate));					                  
			                  map.put("istatus",istatus);					                  
			                  map.put("train",cItem.getString(iInvNo));							                  	                  
			                  map.put("ca_cell",TotalResult_CA);
			                  map.put("cq_cell",TotalResult_CQ);
			                  map.put("cr_cell",TotalResult_CR);
			                  map.put("tr_cell",TotalResult_TR);
			                  map.put("dc_cell",TotalResult_DC);
			                  map.put("cp_cell",TotalResult_CP);
			                  map.put("netr_cell",NetTotalResult_R);
			                  // The "from" key carries NetTotal_I and is shown in FROM_CELL.
			                  map.put("from",NetTotalResult_I);
			                  
			                  mylist.add(map);	  		                 
			                  
			            } while (cItem.moveToNext());
			      }else{
			    	  resultsView.setText("DB EMPTY!!");
				   }			       
			       // Builds a fresh adapter over the same mylist and sets it on the list, so the
			       // adapter made in onCreate is no longer the one shown.
			       mSchedule = new SimpleAdapter(this,
			    		   mylist,
		                       R.layout.creportcollection,
		                       new String[] {"isync", "idate", "istatus", "train","ca_cell","cq_cell","cr_cell","tr_cell","dc_cell","cp_cell","netr_cell","from"}, 		
		                       new int[] {R.id.Sync_CELL, R.id.Date_CELL, R.id.Status_CELL, R.id.TRAIN_CELL,R.id.CA_CELL,R.id.CQ_CELL,R.id.CR_CELL,R.id.TR_CELL,R.id.DC_CELL,R.id.CP_CELL,R.id.NET_R_CELL,R.id.FROM_CELL});													
			      list.setTextFilterEnabled(true);	 
			      list.invalidateViews();
			      list.setAdapter(mSchedule);	 		
			 } 				
			}catch (Exception ex) {
				// Any failure while reading rows keeps the rows added so far, changes the buttons
				// and shows the exception message in an alert.
				enablebtn();
		        DialogClass.alertbox("DisplayItem(ActReportSales)",ex.getMessage(),ActivityReportCollection.this);
			} 			
    }	  
    
	/**
	 * Static, so it works only on the static button fields.
	 */
	private static void disablebtn(){	
		Back.setEnabled(false);		
		Print.setEnabled(false);	
	}
	
    /**
     * Enables Back and leaves Print disabled.
     */
    private static void enablebtn(){	
    	Back.setEnabled(true);    
		Print.setEnabled(false);		
	}     

    private void deleteCheckedItems() {
    	// Empties the shared list behind the adapter and redraws, so the next DisplayItem starts
    	// from no rows.
    	mylist.clear();
    	list.invalidateViews();
    }	 
    
   //receive battery info
   private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	   @Override
	   public void onReceive(Context context, Intent intent) {
		   // Battery level from the broadcast, 0 when the extra is absent.
		   int level = intent.getIntExtra("level", 0);			
		   TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
	       txtHeader.setText(getString(R.string.CollectionReport));	
    	   TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);   
   		   // The header detail line shows the battery percent followed by RBS.CurrentDate.
   		   txtDetail.setText(Integer.toString(level)+"%"+" "+RBS.CurrentDate+" ");  
           // The RBS check methods give the text "true" when the feature is on; any other value
           // shows the disabled icon.
           String GPStr = RBS.checkGPS(ActivityReportCollection.this);
           if (GPStr.equals("true")){
       	   	iGps.setBackgroundResource(R.drawable.gps);	
   	   	   }else{
       	   	iGps.setBackgroundResource(R.drawable.gps_disable);	   
   	   	   }    
    	   String WifiStr = RBS.checkInternet(ActivityReportCollection.this);
           if (WifiStr.equals("true")){
           	iWifi.setBackgroundResource(R.drawable.wifi);	
	   	   }else{
           	iWifi.setBackgroundResource(R.drawable.wifi_disable);	   
	   	   } 	
    	   String BluetoothStr = RBS.checkBluetooth(ActivityReportCollection.this);
           if (BluetoothStr.equals("true")){
        	   ibluetooth.setBackgroundResource(R.drawable.bluetooth);	
	   	   }else{
	   		   ibluetooth.setBackgroundResource(R.drawable.wifi_disable);	   
	   	   } 	           
	   }	
   };
   
	 @Override
	 public void onAttachedToWindow() {
	 Log.d("BB", "onAttachedToWindow");
	 // Disables the keyguard while this window is attached; the lock is kept in a field so
	 // onDetachedFromWindow can re-enable it.
	 lock =((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
	 lock.disableKeyguard();
	 super.onAttachedToWindow();
	 }

	 KeyguardManager.KeyguardLock lock;

	 @Override
	 public void onDetachedFromWindow() {
	 	// lock is still null if the window was never attached.
	 	if (lock != null) {
	 		lock.reenableKeyguard();
	 	}
	 	super.onDetachedFromWindow();
	 }

     
	 //function for handle the hard key Event
  	@Override	
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		boolean isHandledKeyDown = true;
          	// Back, Menu and Home only show a toast and return true, so the hardware Back key does
          	// not leave the screen; the on-screen Back button does.
          	if(keyCode == KeyEvent.KEYCODE_BACK) {
        	    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
          	}
          	else if(keyCode == KeyEvent.KEYCODE_MENU) {
          	    Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
          	}
          	else if(keyCode == KeyEvent.KEYCODE_HOME) {
          	  	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
          	}
          	else {
          		// Any other key keeps the default handling.
          		isHandledKeyDown = super.onKeyDown(keyCode, event);
          	}
        	return isHandledKeyDown;        	
  	}
  	
  	@Override
    protected void onDestroy() {
  		Runtime.getRuntime().gc();
  		System.gc();		
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // Activity.
        this.unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();    
    }    	   
  
}
