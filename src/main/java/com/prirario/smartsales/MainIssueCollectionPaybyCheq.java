/*
 * Records a cheque payment for the current sale and customer into the local SQLite tables
 * PaymentHeader and PaymentDetail, covering either one invoice or several taken from a shared
 * invoice list. onCreate reads the payment, sale and customer numbers, the invoice list and the
 * remaining amount from static MainParameter fields, fills the bank spinner and presets the cheque
 * date to today. The spinner listener and the date picker keep selectspinBankcode and
 * datedisplayhidden current, and onClick reads them when saving. Saving checks the input and looks
 * for a duplicate cheque. It then inserts or updates the header and detail rows, which can include
 * a small discount row, and finishes with result code 1. The back button only asks for
 * confirmation before finishing with the same code.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Serves as the click listener for both the back and save buttons, so onClick tells them apart
 * with the view id; the calendar button has its own anonymous listener.
 */
public class MainIssueCollectionPaybyCheq extends Activity implements View.OnClickListener {
	Spinner spinBank;
	ImageButton btsetdatetime;
	Button btCancel;
	Button btSave;
	TextView txtbankname;
	TextView txtcheqnoname;
	TextView txtcheqdatename;
	TextView txtremainname;
	TextView txtremainvalue;
	TextView txtamountname;
	EditText edttextcheqno;
	EditText edttextcheqnote;
	EditText edttextcheqdate;
	EditText edttextamount;
	
	/**
	 * Display list for the bank spinner; position 0 is a prompt entry, and each later position
	 * lines up with the same index in indexselectBank.
	 */
	private ArrayAdapter<String> adapterForSpinnerBank;
	
	int indexlistviewselect;
	
     MainParameterLanguage.enumlanguageswitch lsswitch;
     MainParameterLanguage.enumDatatxt lsposition;
   
    /**
     * Bank codes in the same order as the spinner entries; index 0 holds "" for the prompt, so one
     * index turns a spinner position into a bank code.
     */
    String[] indexselectBank;
   
    /**
     * Bank code of the current spinner choice; it stays "" until a real bank is picked, and the
     * save check tests it for that.
     */
    String selectspinBankcode="";
    String selectspinBank;
    int selectpositionBank;
   
    String selectlisparamdate="";
    String selectlisparamno="";
    String selectlisparam="";
    /**
     * Cheque date as year/month/day with a 1-based month and no zero padding, written by
     * updateDisplay and saved as CheqDate in every detail row.
     */
    String datedisplayhidden= "";
   
    int remainprice=0;
    int allmainprice=0;
    /**
     * Outstanding amount for the selected invoices, parsed once in onCreate; the save logic
     * compares the entered amount against it to choose between full payment, partial payment and
     * overpayment.
     */
    double allremainprice=0;
    String paynumber;
    String stringsale;
    String stringcustomer;
    
    /**
     * Invoice numbers being paid; its size (exactly one or more than one) decides whether the
     * amount is editable, how duplicates are checked and how detail rows are written.
     */
    Vector<String>  invnumber;
    
    /**
     * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog to build and
     * refresh the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Date picker state, with a 0-based month as Calendar and DatePicker use it; updateDisplay
     * turns it into the shown text and datedisplayhidden.
     */
    private int mYear;
    private int 	mMonth;
    private int mDay;
    
	private ListAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is switched before setContentView so the inflated layout picks up resources
        // for RBS.Language.
        RBS.changeLang(RBS.Language,this);
		setContentView(R.layout.maincustomercollectionpaymentcheq);
		// Keeps the soft keyboard closed when the screen opens, because the first field is a
		// spinner.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );	
		setTitleColor(Color.WHITE);
		setTitle("Customer >> Payment by Cheq");

		lsswitch= MainParameterLanguage.enumlanguageswitch.TOLEN;
		txtbankname = (TextView)findViewById(R.id.txtViewCollectioncheqbankName);
		txtcheqnoname = (TextView)findViewById(R.id.txtViewCollectioncheqcheqName);
		txtcheqdatename = (TextView)findViewById(R.id.txtViewCollectioncheqdateName);
		txtremainname = (TextView)findViewById(R.id.txtViewCollectioncheqremainningName);
		txtremainvalue = (TextView)findViewById(R.id.txtViewCollectioncheqremainningValue);
		txtamountname = (TextView)findViewById(R.id.txtViewCollectioncheqmountName);

		edttextcheqno = (EditText) findViewById(R.id.edtMainCustomerCollectionCheqNo);
		edttextcheqnote = (EditText) findViewById(R.id.edtMainCustomerCollectionNote);
		edttextcheqdate = (EditText) findViewById(R.id.edtCustomerCollectionCheqDatetime);
		edttextamount = (EditText) findViewById(R.id.edtMainCustomerCollectionCheqAmount);
		
		spinBank = (Spinner)findViewById(R.id.spinMainCustomerCollectionCheqBankName);
		btsetdatetime = (ImageButton)findViewById(R.id.imgbtnCustomerCollectionCheqCalendar);
		btCancel = (Button)findViewById(R.id.buttonBack);
		btSave = (Button)findViewById(R.id.buttonNext);
		btCancel.setOnClickListener(this);
		btSave.setOnClickListener(this);
		
        // Amount entry uses the numeric input class; the text is read back later with
        // Double.parseDouble.
        edttextamount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The date field is disabled so the date can only change through the calendar button and
        // date picker, which keep mYear, mMonth and mDay in step with the text.
        edttextcheqdate.setEnabled(false);
	
       	// Opens the app database through the helper; the same helper is created again in onClick
       	// rather than kept in a field.
       	final MainCreateDBActivity clsdb = new MainCreateDBActivity(getApplicationContext());
   		SQLiteDatabase db = clsdb.openDataBase();
       
   		// Payment context comes from static MainParameter fields that an earlier screen sets;
   		// everything written later is keyed by these values.
   		stringsale=MainParameter.ParamSystemSaleNo;
   	   	stringcustomer=MainParameter.ParamSystemCustomerNo;
   	   	paynumber=MainParameter.ParamSystemPaymentNo;
   	   	
   	   	invnumber=MainParameter.ParamSystemCollectionInvoiceNoVector;
   		
    	String[] colslist =
    			{
    		        "CustNo",
    		        "CustName"
    		    };	
    	
    	// The customer number is put into the selection text by concatenation, so it reaches SQL
    	// exactly as stored in MainParameter.
    	String colscondition="CustNo='"+stringcustomer+"'";

    	Cursor cursorres = db.query("Customer", colslist, colscondition, null, null, null, null);
    	cursorres.moveToFirst();

    	while (cursorres.isAfterLast() == false) 
    	{
    	  String mycusno = cursorres.getString(0);
    	  String mycusname = cursorres.getString(1);
    	 
    	  cursorres.moveToNext();  
    	  }
    	 cursorres.close();
    	
        final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
       	long millisecond = cal.getTime().getTime();
       	String mytimestamp = cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
       	
       	DateFormat mydatetimeformat = new DateFormat();	
    	CharSequence mypaydatetime  = mydatetimeformat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
    	CharSequence mypaydate  = mydatetimeformat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
    	CharSequence mypaytime  = mydatetimeformat.format("kk:mm", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
       	
 			
 		// ParamSystemCollectionRemain must hold a decimal number; Double.parseDouble throws
 		// NumberFormatException otherwise and NullPointerException on null.
 		allremainprice = Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
 		txtremainvalue.setText(""+allremainprice);
 		// The amount starts equal to the remaining total, so an unchanged field parses back to
 		// exactly allremainprice and the equality test in onClick takes the full payment path.
 		edttextamount.setText(""+allremainprice);

    	// Only a single invoice allows a different amount; with several invoices the field stays
    	// locked at the remaining total and the per-invoice amounts come from
    	// MainIssueCollectionCalculateMainTotal.
    	if(invnumber.size()==1)
    	{
    		edttextamount.setClickable(true);
    		edttextamount.setEnabled(true);
    		edttextamount.setFocusable(true);
    		edttextamount.setFocusableInTouchMode(true);
    	}
    	else
    	{
    		// Clearing clickable, enabled and both focus flags together keeps the field from being
    		// edited by touch or keyboard.
    		edttextamount.setClickable(false);
    		edttextamount.setEnabled(false);
    		edttextamount.setFocusable(false);
    		edttextamount.setFocusableInTouchMode(false);
    	}
    	
 		Log.e("EM",allremainprice+"\n"+invnumber.size()+"\n");
	       	
//*************************************************************************************************************************************************************************************************************************************
    	adapterForSpinnerBank = new ArrayAdapter<String>(MainIssueCollectionPaybyCheq.this,  android.R.layout.simple_spinner_item);		
    	adapterForSpinnerBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	String[] colsspinbank =
    			{
    		        "BankCode",
    		        "BankName"
    		    };	
    	
    	String colsconditionbank="CR=0";

    	Cursor cursorresspinbank = db.query("Bank", colsspinbank, colsconditionbank, null, null, null, null);
    	// One extra slot is made for the prompt entry at index 0; with 3 banks where CR=0 the
    	// array has 4 slots, codes at indexes 1 to 3.
    	indexselectBank = new String[cursorresspinbank.getCount()+1];
    	
    	int indexnumberspinbank=0;

    	cursorresspinbank.moveToFirst();

    	// Prompt entry, paired with "" at indexesselectBank[0] so picking it leaves no bank
    	// selected.
    	adapterForSpinnerBank.add("กรุณาเลือกธนาคาร");
    	indexselectBank[indexnumberspinbank]="";
    	
    	while (cursorresspinbank.isAfterLast() == false) 
    	{
    	  String showbankcode = cursorresspinbank.getString(0);
    	  String showbankdesc = cursorresspinbank.getString(1);
    	  adapterForSpinnerBank.add(showbankdesc);
    	  // Codes are written one slot ahead of the loop counter to keep clear of the prompt slot,
    	  // so spinner position n maps to indexselectBank[n].
    	  indexselectBank[indexnumberspinbank+1] = showbankcode;
    	  
    	  indexnumberspinbank++;
    	  cursorresspinbank.moveToNext();  
    	  }
    	 cursorresspinbank.close();
    	 
    	
		spinBank.setAdapter(adapterForSpinnerBank);
		spinBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
										int position, long id) {
				// The spinner fires this once on first layout with position 0, which sets the code
				// back to "".
				selectspinBankcode = indexselectBank[position];
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
			});    	
//*************************************************************************************************************************************************************************************************************************************    	 
    	
    	

			btsetdatetime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// showDialog builds the picker once through onCreateDialog and reuses it;
            	// onPrepareDialog syncs it to the current fields each time.
            	showDialog(DATE_DIALOG_ID);
            }
		});
			
    	// Today's date in the device's default time zone seeds the picker and the shown cheque
    	// date before any user choice.
    	final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDisplay();
		
    }//**************************************************************************************************************************************************************************************************************************************
    
    /**
     * Runs for both buttons. It always reads the sale row, the payment header and the
     * duplicate-cheque status first, then switches on the view id; only the save button uses those
     * values to write rows.
     */
    public void onClick(View v) {
        // Becomes 1 when any selected invoice already has a CQ detail row under this payment with
        // the same cheque number; it blocks the save.
        int numredunfinal=0;
       	final MainCreateDBActivity clsdb = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = clsdb.openDataBase();
        
        String[] colslistcustomerinsert =
	    {
		        "SalesNo",
		        "CompanyID",
		        "BranchCode"
       };	
    	
    	String colsconditionlistcustomerinsert="SalesNo='"+stringsale+"'";

    	// Reads company and branch codes for the header row; if several rows match, the loop keeps
    	// the values of the last one.
    	Cursor cursorsales = db.query("Sales", colslistcustomerinsert, colsconditionlistcustomerinsert, null, null, null, null);
    	cursorsales.moveToFirst();
    	
    	String cinsaleno = "";
    	String cincompany = "";
    	String cinbranch = "";
    	
    	 while (cursorsales.isAfterLast() == false) 
    	 {
     	  cinsaleno = cursorsales.getString(0);
     	  cincompany = cursorsales.getString(1);
     	  cinbranch = cursorsales.getString(2);
     	 
     	  cursorsales.moveToNext();  
    	 }
    	 cursorsales.close();
    	 
         // The Bangkok time zone makes mypaydatetime (used for last_modified) and mypaydate (used
         // for PaymentDate) follow that zone rather than the device zone.
         final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        	long millisecond = cal.getTime().getTime();
        	String mytimestamp = cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        	
        	DateFormat mydatetimeformat = new DateFormat();
        	CharSequence mypaydatetime  = mydatetimeformat.format("yyyy-MM-dd kk:mm:ss", cal);
        	CharSequence mypaydate  = mydatetimeformat.format("yyyy/MM/dd", cal);
        	CharSequence mypaytime  = mydatetimeformat.format("kk:mm", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        	

        	// Number of header rows for this payment number; 0 means the save inserts a new
        	// header, anything else means it updates the existing one.
        	int payheadercount = 0;
        	int isspaytotalbalance = 0;
        	
        	String cpcash3 = "";
        	String cptransfer3 = "";
        	String cpdraff3 = "";
        	String cpcheq = "";
        	
        	Cursor curoutstandingpayheader;
        	// Reads the running totals of an existing header; cpcheq later has the new amount
        	// added to it when the header is updated.
        	curoutstandingpayheader = db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader"+" WHERE PaymentNo='"+paynumber+"'", null);
            payheadercount = curoutstandingpayheader.getCount();
            isspaytotalbalance=0;
            curoutstandingpayheader.moveToFirst();
            
            // With several matching rows the last row's values win; normally the payment number
            // identifies one header.
            while (curoutstandingpayheader.isAfterLast() == false)
            {
            	cpcash3 = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash"));//cash
              	cptransfer3 = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer")); //transfer
              	cpdraff3 = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff"));//draff
              	cpcheq = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq")); //Cheq
            	
            	isspaytotalbalance++;  
            	curoutstandingpayheader.moveToNext();  
            }
            curoutstandingpayheader.close();  
       
///*************************************************เช็คการเก็บเงินซ้ำ*********************************************************************************************************************************************************
            	if(invnumber.size()==1)
            	{
                	// Single invoice: the duplicate query is parameterised on payment number,
                	// invoice, type CQ and the typed cheque number, so any matching row means the
                	// same cheque was already recorded.
                	String redunpno = paynumber.toString();;
                	String redunivno = invnumber.get(0).toString();
                	String redunptype = "CQ";
                	String redunnum = edttextcheqno.getText().toString();
                	Cursor curdetailredun=db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail"+" WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?",
                													new String[] {redunpno, redunivno, redunptype, redunnum});
		                   	if (curdetailredun.getCount() <= 0) 
		                       {
		                   		numredunfinal = 0;
		                 	   }
		                   	else
		                   	{
		                   		numredunfinal = 1;
		                   	}
		                   	 curdetailredun.close(); 
            	}
            	else
            	{
                	int startnumredun=0;
                	// Several invoices: each one is checked and a hit on any of them sets the
                	// flag; the loop does not stop early but the result is the same.
                	while(startnumredun<=invnumber.size()-1)
                	{
                     	String redunpno = paynumber.toString();;
                    	String redunivno = invnumber.get(startnumredun).toString();
                    	String redunptype = "CQ";
                    	String redunnum = edttextcheqno.getText().toString();
                    	Cursor curdetailredun=db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail"+" WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?",
                    													new String[] {redunpno, redunivno, redunptype, redunnum});
				                   	if (curdetailredun.getCount() > 0) 
				                   		{
				                   			numredunfinal = 1;
				                       	}
				                	startnumredun++;
				                	curdetailredun.close(); 
                		}
            	}
///*********************************************************************************************************************************************************************************************************       	
        
            ContentValues dbvalues = new ContentValues();
            
      	switch (v.getId()) 
      	{
      		
    				 case R.id.buttonBack:
    					 
    					 // Back confirmation: Yes finishes with result code 1 and a message for
    					 // the caller, No just closes the dialog and stays on the screen.
    					 DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
    						    public void onClick(DialogInterface dialog, int which) {
    						    	((AlertDialog)dialog).getButton(which).setEnabled(false);
    						        switch (which){

    						        case DialogInterface.BUTTON_POSITIVE:
    						    	    Intent myIntentload = new Intent();	
    							    	Bundle bload = new Bundle();
    							    	bload.putString("MAINADDRESP_MSG","Finished!!!, add new data");
    							    	myIntentload.putExtras(bload);
    							    	setResult(1,myIntentload);	
    							    	finish();
    							    	break;

    						         case DialogInterface.BUTTON_NEGATIVE:
    						            break;
    						        }
    						    }
    						};
    						
   						AlertDialog.Builder builder = new AlertDialog.Builder(this);
   						builder.setMessage(""+MainParameterLanguage.lang(lsswitch,MainParameterLanguage.enumDatatxt.param_alert_collection_invoice_cheq_done)).setPositiveButton("Yes", dialogdone)
   						    .setNegativeButton("No", dialogdone).show(); 
    					 
    	            	break;
    				 case R.id.buttonNext:
    					 
     					// Used when the amount check fails on the inner test; Yes leaves without
     					// saving anything, No returns focus to the amount field.
     					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
    						    public void onClick(DialogInterface dialog, int which) {
    						    	((AlertDialog)dialog).getButton(which).setEnabled(false);
    						        switch (which){
    						        
       						        case DialogInterface.BUTTON_POSITIVE:
    						    	    Intent myIntentload = new Intent();	
    							    	Bundle bload = new Bundle();
    							    	bload.putString("MAINADDRESP_MSG","Finished!!!");
    							    	myIntentload.putExtras(bload);
    							    	setResult(1,myIntentload);	
    							    	finish();
    							    	break;

    						        case DialogInterface.BUTTON_NEGATIVE:
    	    								edttextamount.setFocusable(true);
    						            break;
    						        }
    						    }
    						};
    						
    					    // Overpayment dialog: resets the amount to "0" so the user has to type
    					    // a new value.
    					    DialogInterface.OnClickListener dialogover = new DialogInterface.OnClickListener() {
    						    public void onClick(DialogInterface dialog, int which) {
    						    	((AlertDialog)dialog).getButton(which).setEnabled(false);
    						        switch (which){
       						         case DialogInterface.BUTTON_POSITIVE:
       						        	edttextamount.setText("0");
    	    						    edttextamount.setFocusable(true);
    						            break;
    						        }
    						    }
    						};
    						
      					 // Several-invoice shortfall dialog: also resets the amount to "0".
      					 DialogInterface.OnClickListener dialogall = new DialogInterface.OnClickListener() {
 						    public void onClick(DialogInterface dialog, int which) {
 						    	((AlertDialog)dialog).getButton(which).setEnabled(false);
 						        switch (which){
    						         case DialogInterface.BUTTON_POSITIVE:
    							    	edttextamount.setText("0");
    							    	edttextamount.setFocusable(true);
    						            break;
    						        }
    						    }
    						};        					
   					 // Incomplete-input dialog: moves focus back to the cheque number field.
   					 DialogInterface.OnClickListener dialogcheckinfomation = new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						    	((AlertDialog)dialog).getButton(which).setEnabled(false);
						        switch (which){
   						         case DialogInterface.BUTTON_POSITIVE:
   						        	edttextcheqno.setFocusable(true);
						            break;
						        }
						    }
    						};
    						
		    		       	// Duplicate-cheque dialog: moves focus back to the cheque number so a
		    		       	// different one can be entered.
		    		       	DialogInterface.OnClickListener dialogredun = new DialogInterface.OnClickListener() {
		   						public void onClick(DialogInterface dialog,
		   								int which) {
		   							((AlertDialog) dialog).getButton(which).setEnabled(false);
		   							switch (which) {
		   							case DialogInterface.BUTTON_POSITIVE:
	    							    edttextcheqno.setFocusable(true);
		   								break;
		   							}
		   						}
		   					};  					
    					 
    						// All of these must hold: an amount greater than 0, a cheque number
    						// and a chosen bank. Otherwise the incomplete-input dialog shows and
    						// nothing is written.
    						if(edttextamount.getText().length()>0  && !(Double.parseDouble(""+edttextamount.getText()) <= 0.0) &&  edttextcheqno.getText().length()>0  && selectspinBankcode!="")
    						{

    							if(!edttextamount.getText().toString().equals("") && !(Double.parseDouble(""+edttextamount.getText()) <= 0.0))
    								{
    							
    				    				// The duplicate result from before the switch is tested
    				    				// only after the input checks pass, so a duplicate never
    				    				// reaches the write code.
    				    				if (numredunfinal !=1) {		

    							
    								// An amount above the remaining total goes to the overpayment
    								// dialog; equal or lower goes on to be saved.
    								if(Double.parseDouble(""+edttextamount.getText())<=allremainprice )
    								{
    			    					 // Exact double equality marks a full payment. For
    			    					 // example, remaining 1500.4 and an untouched field
    			    					 // "1500.4" parse to the same double; 1500 instead goes to
    			    					 // the shortfall branch with changediff 0.4.
    			    					 if(Double.parseDouble(""+edttextamount.getText())==allremainprice )
    			    					 {
    			        				  	// First payment under this number: a new header is
    			        				  	// created with only TotalCheq set and every other
    			        				  	// total at 0.
    			        				  	if (payheadercount <= 0) 
    											{
    			        						  	ContentValues dbvaluesins = new ContentValues();
    			        					    	dbvaluesins.put("PaymentNo", paynumber);//no
    			        					    	dbvaluesins.put("PaymentDate", mypaydate.toString());//date  	
    			        					    	dbvaluesins.put("SalesNo", stringsale);
    			        					    	dbvaluesins.put("CustNo", stringcustomer);
    						                    	dbvaluesins.put("PaymentStatus", "N");
    						                    	dbvaluesins.put("Export", 0);
    						                    	dbvaluesins.put("PaymentCode", "111");
    						                    	dbvaluesins.put("CompanyID", cincompany);
    						                    	dbvaluesins.put("BranchCode", cinbranch);
    						                    	dbvaluesins.put("last_modified", mypaydatetime.toString());
    			        					    	dbvaluesins.put("TotalCash", 0);
    			        					    	dbvaluesins.put("TotalCheq", Double.parseDouble(""+edttextamount.getText()));
    			        					    	dbvaluesins.put("TotalDraff", 0);
    			        					    	dbvaluesins.put("TotalTransfer", 0);
    			        					    	dbvaluesins.put("TotalCoupon", 0);
    			        					    	dbvaluesins.put("TotalDiscNote", 0);
    			        					    	dbvaluesins.put("TotalOther", 0);
    			        					    	dbvaluesins.put("TotalDisc", 0);
    			        						    
    			        				    		db.insert("PaymentHeader", null, dbvaluesins);    		
    			        				    	}
    			        				    	else
    			        				    	{	
    											// Later payments add the new amount to the stored
    											// TotalCheq; for example, 200 already stored plus
    											// 300 entered stores 500.
    											dbvalues.put("TotalCheq",Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cpcheq)); 
    											dbvalues.put("last_modified", mypaydatetime.toString());//date 	
     											
     			    							String whereClause="PaymentNo=? AND SalesNo=? AND CustNo=?";				  			    						
     			    							// The three keys are joined with commas and split
     			    							// back into selection args, which relies on none of
     			    							// them containing a comma.
     			    							String co = paynumber+","+stringsale+","+stringcustomer;
     			    							String[] args = co.split(",");
     			    							db.update("PaymentHeader", dbvalues, whereClause, args);				
    			    					    }
    			        				  	
    			    						Cursor curpaydetail;
    			    			    		// Sums every CQ detail amount already stored under
    			    			    		// this payment, across all invoices, so the
    			    			    		// single-invoice row can carry a running total.
    			    			    		curpaydetail = db.rawQuery("SELECT PaymentAmt FROM PaymentDetail"+" WHERE PaymentNo='"+paynumber+"' AND "+"PaymentType='CQ'", null);
    			    			            int paydetailcount = curpaydetail.getCount();
    			    			            int isspaydetotalbalance=0;
    			    			            Double cpcashdetail2 = 0.0;	
    			    			            double calculatepaymentdetail=0.0;
    			    				           	curpaydetail.moveToFirst();
    			    				           	while (curpaydetail.isAfterLast() == false)
    			    				            {
    			    				           		String cpcashdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
    			    					          	    cpcashdetail2 = 0.0;
    			    				    	
    			    					          	    // An empty PaymentAmt text counts as 0 instead of
    			    					          	    // being read as a number.
    			    					          	    if(cpcashdetail.equals(""))
    			    					          	    {
    			    					          	    	cpcashdetail2=0.0;
    			    					          	    }
    			    					          	    else
    			    					          	   {
    			    					          	    	cpcashdetail2 = curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));
    			    					          	   }
    			    				    	
    			    				    	
    			    				    	calculatepaymentdetail=calculatepaymentdetail+cpcashdetail2;
    			    				    	isspaydetotalbalance++;  
    			    				    	curpaydetail.moveToNext();  
    			    				            }
    			    				            curpaydetail.close();
    			       						
    			    				      	ContentValues dbvaluesinsde = new ContentValues();
    			    				    	dbvaluesinsde.put("PaymentNo", paynumber);
    			    			      
    			    				        if(invnumber.size()==1)////ขนาดเป็น 1
    			    				    	{
    				    				    	dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
    				    					    dbvaluesinsde.put("PaymentType", "CQ");
    			    				    		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
    			    				               dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());

    			    				    		
    			    				    		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());//date
    				    				    	dbvaluesinsde.put("BankCode", selectspinBankcode);
    				    				    	dbvaluesinsde.put("last_modified", mypaydatetime.toString());//date
    				    				    	// The single-invoice row stores the entered amount
    				    				    	// plus the earlier CQ sum; for example, 300 entered
    				    				    	// with 200 already stored gives 500.
    				    				    	dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText())+calculatepaymentdetail);
    		    				    		
    		    				    		   if(paydetailcount<=0) 
    		    				    		   	{
    		    				    		   		// With no CQ row yet for this payment a row is
    		    				    		   		// inserted; otherwise every CQ row for the payment
    		    				    		   		// is overwritten with these values, whatever invoice
    		    				    		   		// it named.
    		    				    		   		db.insert("PaymentDetail", null, dbvaluesinsde);	
    		    				    		   	}
    		    				    		  else
    		 					    			 {
    		 					    	    	 String whereClause="PaymentNo=? AND PaymentType=?";////จ่ายเป็นเช็ค
    		 					    	    	 String co = paynumber+","+"CQ";
    		 					    	    	 String[] args = co.split(",");
    		 					    	    	 db.update("PaymentDetail", dbvaluesinsde, whereClause, args);	
    		 					    		   }	
    			    				    	}
    			    				        else ///////////////////////////ขนาดเป็น เกิน 1
    			    				    	{
    			    				    		// Each invoice gets its own new CQ row, and its
    			    				    		// amount comes from calmaintotal for that invoice
    			    				    		// and customer rather than from the amount field.
    			    				    		for(int runnumberbalance=0;runnumberbalance<=invnumber.size()-1;runnumberbalance++)
    			    				    		{
    			    				            	String mygetinvnumber = invnumber.get(runnumberbalance);
    			    					       		double doutotalbalance = MainIssueCollectionCalculateMainTotal.calmaintotal(db,mygetinvnumber,stringcustomer);///3 ตัวแปร db,invno,custno

    		    				    				dbvaluesinsde.put("InvNo",  invnumber.get(runnumberbalance).toString());
    		    				    		    	dbvaluesinsde.put("PaymentType", "CQ");
    		    				    	    		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());  //////ใส่ค่าเป็น ตัวแปร               	       	
    		    				                	dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());

    		    				    	    		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());//date
    		    				    	    		dbvaluesinsde.put("BankCode", selectspinBankcode);
    		    				    		    	dbvaluesinsde.put("last_modified", mypaydatetime.toString());//date
    		    				    		    	dbvaluesinsde.put("PaymentAmt", doutotalbalance);
    		    				    		    	db.insert("PaymentDetail", null, dbvaluesinsde);	
    			    				    		}
    			    				    	 }

    									 // After a successful save the caller receives result code
    									 // 1 with a message, and the screen closes.
    									 Intent myIntentedit = new Intent();	
    									 Bundle bedit = new Bundle();
    									 bedit.putString("MAINADDRESP_MSG","Finished!!!, Save data");
    									 myIntentedit.putExtras(bedit);
    									 setResult(1,myIntentedit);	
    									 finish();
    			    					 }
    				    					 else
    				    					 {
                    		 	 				// Shortfall between the outstanding total and what
                    		 	 				// was paid; remaining 1000.75 with 1000 paid gives
                    		 	 				// 0.75.
                    		 	 				double changediff=allremainprice-Double.parseDouble(""+edttextamount.getText());
    				    						 Log.e("check <> allpay","check <> allpay");
                	 	 				
                	 	 				// Single invoice with a shortfall: the header and the CQ
                	 	 				// detail are written exactly as in the full payment path,
                	 	 				// and then the small-shortfall rule below is applied.
                	 	 				if(invnumber.size()==1)////ขนาดเป็น 1
    		    				    	{
                	 	 					
        				        			if (payheadercount <= 0) 
    										{
        						  	ContentValues dbvaluesins = new ContentValues();
        					    	dbvaluesins.put("PaymentNo", paynumber);//no
        					    	dbvaluesins.put("PaymentDate", mypaydate.toString());//date  	
        					    	dbvaluesins.put("SalesNo", stringsale);
        					    	dbvaluesins.put("CustNo", stringcustomer);
		                        	dbvaluesins.put("PaymentStatus", "N");
		                        	dbvaluesins.put("Export", 0);
		                        	dbvaluesins.put("PaymentCode", "111");
		                        	dbvaluesins.put("CompanyID", cincompany);
		                        	dbvaluesins.put("BranchCode", cinbranch);
		                        	dbvaluesins.put("last_modified", mypaydatetime.toString());
        					    	dbvaluesins.put("TotalCash", 0);
        					    	dbvaluesins.put("TotalCheq", Double.parseDouble(""+edttextamount.getText()));
        					    	dbvaluesins.put("TotalDraff", 0);
        					    	dbvaluesins.put("TotalTransfer", 0);
        					    	dbvaluesins.put("TotalCoupon", 0);
        					    	dbvaluesins.put("TotalDiscNote", 0);
        					    	dbvaluesins.put("TotalOther", 0);
        					    	dbvaluesins.put("TotalDisc", 0);
        						    
        				    		db.insert("PaymentHeader", null, dbvaluesins);    		
        				    	}
        				    	else
        				    	{	
								dbvalues.put("TotalCheq",Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cpcheq)); 
								dbvalues.put("last_modified", mypaydatetime.toString());//date 	
 								
 			    							String whereClause="PaymentNo=? AND SalesNo=? AND CustNo=?";				  			    						
 			    							String co = paynumber+","+stringsale+","+stringcustomer;
 			    							String[] args = co.split(",");
 			    							db.update("PaymentHeader", dbvalues, whereClause, args);				
        					    }
        				  	
    			    					    Cursor curpaydetail;
    			    			    		curpaydetail = db.rawQuery("SELECT PaymentAmt FROM PaymentDetail"+" WHERE PaymentNo='"+paynumber+"' AND "+"PaymentType='CQ'", null);
    			    			            int paydetailcount = curpaydetail.getCount();
    			    			            int isspaydetotalbalance=0;
    			    			            Double cpcashdetail2 = 0.0;	
    			    			            double calculatepaymentdetail=0.0;
    			    				           	curpaydetail.moveToFirst();
    			    				           	while (curpaydetail.isAfterLast() == false)
    			    				            {
    			    				           		String cpcashdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
    			    					          	    cpcashdetail2 = 0.0;
    			    				    	
    			    					          	    if(cpcashdetail.equals(""))
    			    					          	    {
    			    					          	    	cpcashdetail2=0.0;
    			    					          	    }
    			    					          	    else
    			    					          	   {
    			    					          	    	cpcashdetail2 = curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));
    			    					          	   }
    			    				    	
    			    				    	
    			    				    	calculatepaymentdetail=calculatepaymentdetail+cpcashdetail2;
    			    				    	isspaydetotalbalance++;  
    			    				    	curpaydetail.moveToNext();  
    			    				            }
    			    				            curpaydetail.close();
    			       						
    			    				      ContentValues dbvaluesinsde = new ContentValues();
    			    				    	dbvaluesinsde.put("PaymentNo", paynumber);
    			    			      
    		    				    		dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
    		    				    	    dbvaluesinsde.put("PaymentType", "CQ");
    		    				    		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
    	    				               	dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());

    		    				    		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());//date
    		    				    		dbvaluesinsde.put("BankCode", selectspinBankcode);
    		    				    		dbvaluesinsde.put("last_modified", mypaydatetime.toString());//date
    		    				    		dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText())+calculatepaymentdetail);
    	    				    		
    	    				    		   if(paydetailcount<=0) 
    	    				    		   	{
    	    				    		   		db.insert("PaymentDetail", null, dbvaluesinsde);	
    	    				    		   	}
    	    				    		  else
    					    			 {
    					    	    	 String whereClause="PaymentNo=? AND PaymentType=?";////จ่ายเป็นเช็ค
    					    	    	 String co = paynumber+","+"CQ";
    					    	    	 String[] args = co.split(",");
    					    	    	 db.update("PaymentDetail", dbvaluesinsde, whereClause, args);	
    					    	    	
    					    		   }	
                	 	 		
                	 	 				// a shortfall of less than 1 is booked as a discount
                	 	 				if(!(changediff>=1 || changediff<=0.0))
        								{
                	 	 					// Rounded to 2 decimals with RBS.CRound, which takes
                	 	 					// away floating-point noise such as 0.7500000001 from
                	 	 					// the subtraction.
                	 	 					changediff = RBS.CRound(this, changediff, 2);
                		 	    			ContentValues dbvaluesinsdedis = new ContentValues();
                		 	    			dbvaluesinsdedis.put("PaymentNo", paynumber);
                		 	    			dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
                		 	    			// Discount rows use type DC with an empty cheque
                		 	    			// number and no bank code, and they are tied to the
                		 	    			// first invoice.
                		 	    			dbvaluesinsdedis.put("PaymentType", "DC");
                		 	    			dbvaluesinsdedis.put("CheqNo", "");
                		 	    			dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());//date
                		 	    			dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());//date
                		 	    			dbvaluesinsdedis.put("PaymentAmt", changediff);
                		 	    			db.insert("PaymentDetail", null, dbvaluesinsdedis);	
                		 	    			
           							 		// When the header already existed, dbvalues still
           							 		// holds TotalCheq from the update above, so this
           							 		// update writes that same sum again together with
           							 		// TotalDisc.
           							 		dbvalues.put("TotalDisc",Double.parseDouble(""+changediff)); 
            								dbvalues.put("last_modified", mypaydatetime.toString());//date 	
             								
         			    							String whereClause="PaymentNo=? AND SalesNo=? AND CustNo=?";				  			    						
         			    							String co = paynumber+","+stringsale+","+stringcustomer;
         			    							String[] args = co.split(",");
         			    							db.update("PaymentHeader", dbvalues, whereClause, args);				
                		 	    			
        								}
                		 	    			
    		    				    	}
                	 	 				else ///////////////////////////ขนาดเป็น เกิน 1
    		    				    	{
                	 	 					// with several invoices only a shortfall of less than 1 is accepted
                	 	 					if(changediff>=1)
                	 	 					{
                	 	 						// A shortfall of 1 or more with several invoices is
                	 	 						// refused: the dialog shows and break leaves the
                	 	 						// switch before any row is written.
                	 	 						AlertDialog.Builder builderb = new AlertDialog.Builder(this);
                	 	 						builderb.setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
                	 	 						break;
                	 	 					}
                	 	 					
        				        			// The header is handled as in the other paths:
        				        			// inserted when missing, otherwise TotalCheq is
        				        			// increased by the entered amount.
        				        			if (payheadercount <= 0) 
    										{
        						  	ContentValues dbvaluesins = new ContentValues();
        					    	dbvaluesins.put("PaymentNo", paynumber);//no
        					    	dbvaluesins.put("PaymentDate", mypaydate.toString());//date  	
        					    	dbvaluesins.put("SalesNo", stringsale);
        					    	dbvaluesins.put("CustNo", stringcustomer);
		                        	dbvaluesins.put("PaymentStatus", "N");
		                        	dbvaluesins.put("Export", 0);
		                        	dbvaluesins.put("PaymentCode", "111");
		                        	dbvaluesins.put("CompanyID", cincompany);
		                        	dbvaluesins.put("BranchCode", cinbranch);
		                        	dbvaluesins.put("last_modified", mypaydatetime.toString());
        					    	dbvaluesins.put("TotalCash", 0);
        					    	dbvaluesins.put("TotalCheq", Double.parseDouble(""+edttextamount.getText()));
        					    	dbvaluesins.put("TotalDraff", 0);
        					    	dbvaluesins.put("TotalTransfer", 0);
        					    	dbvaluesins.put("TotalCoupon", 0);
        					    	dbvaluesins.put("TotalDiscNote", 0);
        					    	dbvaluesins.put("TotalOther", 0);
        					    	dbvaluesins.put("TotalDisc", 0);
        						    
        				    		db.insert("PaymentHeader", null, dbvaluesins);    		
        				    	}
        				    	else
        				    	{	
								dbvalues.put("TotalCheq",Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+cpcheq)); 
								dbvalues.put("last_modified", mypaydatetime.toString());//date 	
 								
 			    							String whereClause="PaymentNo=? AND SalesNo=? AND CustNo=?";				  			    						
 			    							String co = paynumber+","+stringsale+","+stringcustomer;
 			    							String[] args = co.split(",");
 			    							db.update("PaymentHeader", dbvalues, whereClause, args);				
        					    }
        				        			
    			    					    Cursor curpaydetail;
    			    			    		curpaydetail = db.rawQuery("SELECT PaymentAmt FROM PaymentDetail"+" WHERE PaymentNo='"+paynumber+"' AND "+"PaymentType='CQ'", null);
    			    			            int paydetailcount = curpaydetail.getCount();
    			    			            int isspaydetotalbalance=0;
    			    			            Double cpcashdetail2 = 0.0;	
    			    			            double calculatepaymentdetail=0.0;
    			    				           	curpaydetail.moveToFirst();
    			    				           	while (curpaydetail.isAfterLast() == false)
    			    				            {
    			    				           		String cpcashdetail = curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
    			    					          	    if(cpcashdetail.equals(""))
    			    					          	    {
    			    					          	    	cpcashdetail2=0.0;
    			    					          	    }
    			    				    	
    			    				    	calculatepaymentdetail=calculatepaymentdetail+cpcashdetail2;
    			    				    	isspaydetotalbalance++;  
    			    				    	curpaydetail.moveToNext();  
    			    				            }
    			    				            curpaydetail.close();
    			    				            
    				    					// A new ContentValues per invoice keeps each detail
    				    					// row apart; each row is inserted with the
    				    					// calmaintotal amount for its invoice.
    				    					for(int runnumberbalance=0;runnumberbalance<=invnumber.size()-1;runnumberbalance++)
    		    				    		{
    				            			String mygetinvnumber = invnumber.get(runnumberbalance);
    					       		double doutotalbalance = MainIssueCollectionCalculateMainTotal.calmaintotal(db,mygetinvnumber,stringcustomer);///3 ตัวแปร db,invno,custno
    	    				    				ContentValues dbvaluesinsde = new ContentValues();
    	    				    	dbvaluesinsde.put("PaymentNo", paynumber);
    	    			      
    				    				dbvaluesinsde.put("InvNo",  invnumber.get(runnumberbalance).toString());
    				    		    	dbvaluesinsde.put("PaymentType", "CQ");
    				    	    		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());                  	       	
    				                dbvaluesinsde.put("PayInBank", ""+edttextcheqnote.getText().toString());

    				    	    		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());//date
    				    	    		dbvaluesinsde.put("BankCode", selectspinBankcode);
    				    		    	dbvaluesinsde.put("last_modified", mypaydatetime.toString());//date
    				    		    	dbvaluesinsde.put("PaymentAmt", doutotalbalance);
    				    		    	db.insert("PaymentDetail", null, dbvaluesinsde);	
    					    		}
                		 	 		    			
        								// Any positive shortfall left here is below 1 because
        								// larger ones were refused above, so it is written as a DC
        								// row against the first invoice and as the header's
        								// TotalDisc.
        								if(!(changediff<=0))
        								{
                	 	 					changediff = RBS.CRound(this, changediff, 2);
                		 	    			ContentValues dbvaluesinsdedis = new ContentValues();
                		 	    			dbvaluesinsdedis.put("PaymentNo", paynumber);
                		 	    			dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
                		 	    			dbvaluesinsdedis.put("PaymentType", "DC");
                		 	    			dbvaluesinsdedis.put("CheqNo", "");
                		 	    			dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());//date
                		 	    			dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());//date
                		 	    			dbvaluesinsdedis.put("PaymentAmt",changediff);
                		 	    			db.insert("PaymentDetail", null, dbvaluesinsdedis);	
                		 	    			
           							 		dbvalues.put("TotalDisc",Double.parseDouble(""+changediff)); 
            								dbvalues.put("last_modified", mypaydatetime.toString());//date 	
             								
         			    							String whereClause="PaymentNo=? AND SalesNo=? AND CustNo=?";				  			    						
         			    							String co = paynumber+","+stringsale+","+stringcustomer;
         			    							String[] args = co.split(",");
         			    							db.update("PaymentHeader", dbvalues, whereClause, args);				
                		 	    			
        								}
                		 	    			
    		    				    	}
                				    	
			
    									 // Both shortfall paths that reach this point finish with
    									 // result code 1, just like a full payment.
    									 Intent myIntentedit = new Intent();	
    									 Bundle bedit = new Bundle();
    									 bedit.putString("MAINADDRESP_MSG","Finished!!!, Save data");
    									 myIntentedit.putExtras(bedit);
    									 setResult(1,myIntentedit);	
    									 finish();
   					    					 }
    					
    								}
    								else
    								{
    							    	 	// Overpayment: nothing is written, and the dialog's
    							    	 	// listener clears the amount.
    							    	 	AlertDialog.Builder builderc = new AlertDialog.Builder(this);
    							    		builderc.setMessage("Your payment more than remaining price.").setPositiveButton("Close", dialogover).show(); 	
    								}		
    				}
    				else
    				{
    					// Duplicate cheque: nothing is written, and the user is sent back to the
    					// cheque number.
    					AlertDialog.Builder buildercredun = new AlertDialog.Builder(this);
    					buildercredun.setMessage("Your payment redundance.").setPositiveButton("Close", dialogredun).show();
    				}
    				}
    							else
    							{
    							    	 // Reached only when the outer check passed but the inner
    							    	 // amount check failed. Confirming leaves the screen
    							    	 // without writing a row.
    							    	 AlertDialog.Builder buildera = new AlertDialog.Builder(this);
    							    	 buildera.setMessage("Are you sure? you want to Save without payment information.").setPositiveButton("Yes", dialogClickListener)
    							        .setNegativeButton("No", dialogClickListener).show();	    					
    							}		
    				}
    				else
    				{
    				// Missing amount, cheque number or bank: nothing is written.
    				AlertDialog.Builder buildera = new AlertDialog.Builder(this);
    				buildera.setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
    				}

				    break;

      	}    	
        }//***************************************************************************************************************************************************************************************************************************	
  
   	
	/**
	 * Turns off the keyguard while this window is attached so the screen stays usable without
	 * unlocking; the lock handle is kept in kl.
	 */
	public void onAttachedToWindow() { 
       Log.d("BB","onAttachedToWindow"); 
       KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE); 
       kl = km.newKeyguardLock("keyguard"); 
       kl.disableKeyguard(); 
   	super.onAttachedToWindow();
   	}   	

   	/**
   	 * Held so onDetachedFromWindow can re-enable the same keyguard lock it disabled.
   	 */
   	KeyguardManager.KeyguardLock kl;

   	@Override
   	public void onDetachedFromWindow() {
   		// The null check covers detaching without a prior attach, when no lock was made.
   		if (kl != null) {
   			kl.reenableKeyguard();
   		}
   		super.onDetachedFromWindow();
   	}
   	
   	/**
   	 * Back, menu and home key presses are consumed with a toast, so the screen can only be left
   	 * through its own buttons and their dialogs.
   	 */
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
           if (keyCode == KeyEvent.KEYCODE_BACK) {
             Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
               return true;
           } else if (keyCode == KeyEvent.KEYCODE_MENU) {
             Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 
               return true;
           } else if (keyCode == KeyEvent.KEYCODE_HOME) {
             Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 
             return true;
        }
           // Every other key goes to the default Activity handling.
           return super.onKeyDown(keyCode, event);
       }//************************************************************************************************************************	

    /**
     * Builds the shown date text through MainFuncActivity.changedateforlistview. It also rebuilds
     * datedisplayhidden from the same fields, adding 1 to the 0-based month, so month index 2 is
     * stored as 3.
     */
    private void updateDisplay() {
    	edttextcheqdate.setText(MainFuncActivity.changedateforlistview(""+new StringBuilder().append(String.format(Integer.toString(mYear), "0000")).append("/").append(String.format(Integer.toString(mMonth+1), "00")).append("/").append(String.format(Integer.toString(mDay), "00")).append("")));
     	edttextcheqdate.setFocusable(true);
///***************************************************************************************************************************************************************************************************************************    		
    	datedisplayhidden=""+new StringBuilder().append(mYear).append("/").append((mMonth + 1) ).append("/").append(mDay).append("");   	    
  }//*****************************************************************************************************************************************************************************************************************    
    
    /**
     * Copies the picked date into the fields and refreshes both the visible text and the stored
     * cheque date.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    
  /**
   * Called once per id by showDialog; the picker starts at the current mYear, mMonth and mDay.
   */
  protected Dialog onCreateDialog(int id) 
  	  {
        switch (id) {
      
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);    	
        }
        // Unknown ids give no dialog.
        return null;
    }     

/**
 * Runs before each showing of the cached picker so it reflects the last chosen date rather than
 * the one it was built with.
 */
protected void onPrepareDialog(int id, Dialog dialog) {
	          switch (id) {
	       
	              case DATE_DIALOG_ID:
	            	          	  
	 ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	                  break;
	          }
	      }////*********************************************************************************************************************************************************************
    
}
