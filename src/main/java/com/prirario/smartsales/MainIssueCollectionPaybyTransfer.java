/*
 * Records a bank-transfer payment for the current payment number in a local SQLite database,
 * against one invoice or a group of invoices, and then closes with a result for the calling
 * screen. onCreate reads the sale, customer, payment number, invoice list and remaining balance
 * from MainParameter's shared static fields, fills the bank spinner from the Bank table and seeds
 * the transfer date. updateDisplay keeps the shown date and the stored CheqDate text in step with
 * the date picker. onClick handles both buttons: Save checks the inputs, rejects a transfer number
 * already stored for the payment, inserts or updates the PaymentHeader row, adds PaymentDetail
 * rows, and books any shortfall under 1.0 as a discount line, while Done asks for confirmation and
 * finishes with result code 1. While the window is attached the keyguard is disabled, and Back,
 * Menu and Home presses are consumed after showing a toast.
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
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class MainIssueCollectionPaybyTransfer extends Activity implements View.OnClickListener  {
	
	TextView txtbankname;
	TextView txtcheqnoname;
	TextView txtcheqdatename;
	TextView txtamountname;
	TextView txtremainname;
	TextView txtremainvalue;
	EditText edttextcheqno;
	EditText edttextcheqdate;
	EditText edttextamount;
	Spinner  spinBank;
	ImageButton btsetdatetime;
	Button btCancel;
	Button btSave;
	
	/**
	 * Bank codes parallel to the spinner positions: slot 0 holds "" for the placeholder entry, and
	 * slot i+1 holds the code of the i-th Bank row added to the adapter.
	 */
	String[] indexselectBank;
	/**
	 * Code of the bank currently selected in the spinner. It stays "" while the placeholder is
	 * selected, and Save refuses to continue in that case.
	 */
	String selectspinBankcode = "";
	private ArrayAdapter<String> adapterForSpinnerBank;
	
	/**
	 * The customer, sale, payment number and invoice list are copied in onCreate from
	 * MainParameter, so those shared fields must be set before this activity starts.
	 */
	String stringcustomer;
	String stringsale;
	String paynumber;
	Vector<String> invnumber;
	
	String selectlisparamdate = "";
	String selectlisparamno = "";
	String selectlisparam = "";
	
	/**
	 * CheqDate value written to PaymentDetail, in the form year/month/day with no zero padding. It
	 * is set only by updateDisplay.
	 */
	String datedisplayhidden = "";
	
	int remainprice= 0;
	int allmainprice = 0;
	/**
	 * Remaining balance parsed from MainParameter.ParamSystemCollectionRemain. It is the upper
	 * bound for the amount, and the base from which the discount shortfall is worked out.
	 */
	double allremainprice=0;
	
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * The picked date, with mMonth zero-based as in Calendar and DatePicker, so January is 0.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Fixed to TOLEN in onCreate and used only to pick the text of the Done confirmation dialog.
	 */
	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition;
	
    private ListAdapter mAdapter;
    int indexlistviewselect;
	
	/**
	 * Builds the form from shared parameters and the database, then seeds the transfer date with
	 * today. The database is opened once here and closed as soon as the customer and bank queries
	 * are done.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomercollectionpaymenttransfer);
        // Keeps the soft keyboard hidden when the screen opens, even though edit fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        setTitleColor(Color.WHITE);
        setTitle("Customer >> Payment by Transfer");
        
        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
        
        txtbankname = (TextView) findViewById(R.id.txtViewCollectioncheqbankName);
        txtcheqnoname = (TextView) findViewById(R.id.txtViewCollectioncheqcheqName);
        txtcheqdatename = (TextView) findViewById(R.id.txtViewCollectioncheqdateName);
        txtremainname = (TextView) findViewById(R.id.txtViewCollectioncheqremainningName);
        txtremainvalue = (TextView) findViewById(R.id.txtViewCollectioncheqremainningValue);
        txtamountname = (TextView) findViewById(R.id.txtViewCollectioncheqmountName);
        
        edttextcheqno = (EditText) findViewById(R.id.edtMainCustomerCollectionCheqNo);
        edttextcheqdate = (EditText) findViewById(R.id.edtCustomerCollectionCheqDatetime);
        edttextamount = (EditText) findViewById(R.id.edtMainCustomerCollectionCheqAmount);
        
        spinBank = (Spinner) findViewById(R.id.spinMainCustomerCollectionCheqBankName);
        
        btsetdatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCollectionCheqCalendar);
        
        btCancel = (Button) findViewById(R.id.btnMainCustomerCollectionTransferDone);
        btSave = (Button) findViewById(R.id.btnMainCustomerCollectionTransferSave);
        btCancel.setOnClickListener(this);
        btSave.setOnClickListener(this);
        
        // Limits keyboard entry to the number class, although the field is prefilled below with
        // the decimal text of the remaining balance.
        edttextamount.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        //SQL Database
        MainCreateDBActivity CreateDSQL = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = CreateDSQL.openDataBase();
		
		stringsale = MainParameter.ParamSystemSaleNo;
        stringcustomer = MainParameter.ParamSystemCustomerNo;
        paynumber = MainParameter.ParamSystemPaymentNo;
        invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
        
        String[] cols = {"CustNo","CustName"};
        // The customer number is concatenated into the selection text instead of being passed as
        // an argument.
        String colscondition = "CustNo='"+stringcustomer+"'";
        Cursor cursorres = db.query("Customer", cols, colscondition, null, null, null, null);
        
        String showcustcode = "";
        String showcustdesc = "";
        cursorres.moveToFirst();
        while(cursorres.isAfterLast() == false) {
        	showcustcode = cursorres.getString(0); 
            showcustdesc = cursorres.getString(1);
            cursorres.moveToNext();
        }
        cursorres.close();
        
        
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long getLongTime =cal.getTime().getTime();
        String showthistime = ""+(cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        
        DateFormat df = new DateFormat();
    	CharSequence mypaydatetime = df.format("yyyy-MM-dd kk:mm:ss",new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
    	CharSequence mypaydate = df.format("yyyy/MM/dd",new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));
    	CharSequence mypaytime = df.format("kk:mm",new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        
    
        // Double.parseDouble throws if the shared remain value is null or not numeric, so the
        // caller must set it to a number. For example "1250.5" shows 1250.5 as the remaining value
        // and also prefills the amount with 1250.5.
        allremainprice = Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
        txtremainvalue.setText(""+allremainprice);
        edttextamount.setText(""+allremainprice);
        
        // Only a single invoice lets the user edit the amount. With several invoices the field is
        // disabled, so the prefilled full remaining balance is what gets saved.
        if((invnumber.size()) == (1)){
        	edttextamount.setClickable(true);
        	edttextamount.setEnabled(true);
        	edttextamount.setFocusable(true);
        	edttextamount.setFocusableInTouchMode(true);
        }else{
        	edttextamount.setClickable(false);
        	edttextamount.setEnabled(false);
        	edttextamount.setFocusable(false);
        	edttextamount.setFocusableInTouchMode(false);
        }
        
        // bank spinner; the first entry is a placeholder with an empty bank code
        adapterForSpinnerBank = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        adapterForSpinnerBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        String colsspinbank[] = {"BankCode","BankName"};
        // Only Bank rows whose CR column is 0 are offered.
        String colsconditionbank = "CR=0";
        Cursor cursorresspinbank = db.query("Bank",colsspinbank,colsconditionbank,null,null,null,null);
        // The array is one longer than the row count to make room for the placeholder. For
        // example, 3 bank rows give 4 slots, and slot 0 is "".
        indexselectBank = new String[cursorresspinbank.getCount()+1];
        
        int indexnumberspinbank = 0;
        String showbankcode = "";
        String showbankdesc = "";
        cursorresspinbank.moveToFirst();
        adapterForSpinnerBank.add("กรุณาเลือกธนาคาร");
        indexselectBank[indexnumberspinbank] = "";
        while(cursorresspinbank.isAfterLast() == false) {
        	showbankcode = cursorresspinbank.getString(0); 
            showbankdesc = cursorresspinbank.getString(1);
        	
        	adapterForSpinnerBank.add(showbankdesc);
        	// The code is written one slot ahead of the row counter, so that it lines up with the
        	// adapter position after the placeholder.
        	indexselectBank[indexnumberspinbank+1] = showbankcode;
            indexnumberspinbank++;
        	
        	cursorresspinbank.moveToNext();
        }
        cursorresspinbank.close();
        // The database can close here because the spinner listener reads only indexselectBank.
        db.close();
        spinBank.setAdapter(adapterForSpinnerBank);
        spinBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {   
			  @Override
			  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position indexes indexselectBank directly, so position 0 sets the
				// code back to "".
				selectspinBankcode = indexselectBank[position];
			  }
			
			  @Override
			  public void onNothingSelected(AdapterView<?> parent) {
			  }
        }); 
        
        btsetdatetime.setOnClickListener(new View.OnClickListener() {        
            @Override
            public void onClick(View v) {
                // Uses the activity's managed dialog API: the first call builds the dialog in
                // onCreateDialog, and each showing is refreshed in onPrepareDialog.
                showDialog(DATE_DIALOG_ID);
            }
        });
        
        // get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Filling the date here means a save made without opening the picker stores today as
        // CheqDate.
        updateDisplay();
    }
    
    /**
     * Runs for both buttons. Before it looks at the view id, it opens the database, reads the
     * Sales row, the PaymentHeader totals and the duplicate-transfer check, so Done also runs
     * these queries before showing its dialog.
     */
    @Override
    public void onClick(View v) {
    	
        //SQL Database
        MainCreateDBActivity CreateDSQL = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = CreateDSQL.openDataBase();
		
		
		String[] colslistcustomerinsert = {"SalesNo","CompanyID","BranchCode"};
        String colsconditionlistcustomerinsert = "SalesNo='"+stringsale+"'";
        // Company and branch are taken from the last Sales row found for this sale. They stay ""
        // when there is none and are then inserted as empty strings.
        Cursor cursorsales = db.query("Sales",colslistcustomerinsert,colsconditionlistcustomerinsert,null,null,null,null);
        cursorsales.moveToFirst();
        String cincompany="";
        String cinbranch="";
        while(cursorsales.isAfterLast() == false) {
        	
        	String cinsalesno = cursorsales.getString(0);
        	cincompany = cursorsales.getString(1);
        	cinbranch = cursorsales.getString(2);
        	
        	cursorsales.moveToNext();
        }
        cursorsales.close();
            	
        
        // The save timestamps below are taken from this calendar in the Asia/Bangkok zone.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long getLongTime =cal.getTime().getTime();
        String showthistime = ""+(cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        
        DateFormat df = new DateFormat();
    	// mypaydatetime fills last_modified as yyyy-MM-dd with 24-hour time, and mypaydate fills
    	// PaymentDate as yyyy/MM/dd.
    	CharSequence mypaydatetime = df.format("yyyy-MM-dd kk:mm:ss",cal);
    	// DateFormat.format with a Calendar uses that calendar's own fields, so these strings
    	// follow the Bangkok zone.
    	CharSequence mypaydate = df.format("yyyy/MM/dd",cal);
    	CharSequence mypaytime = df.format("kk:mm",new java.util.Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        
    	// Stored header totals as text. cptransfer is read only on the update path, where a header
    	// row exists. cpdisc starts at "0" so that adding a discount works even before the header
    	// is read.
    	String cpcash = "";
    	String cptransfer = "";
    	String cpcheq = "";
    	String cpdraff = "";
    	String cpdisc = "0";
    	
    	
    	// Reads the existing header for this payment number. payheadercount then decides whether a
    	// save inserts a new header or adds to the stored totals.
    	Cursor curoutstandingpayheader = db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo='"+paynumber+"'",null);
		int payheadercount = curoutstandingpayheader.getCount();
		
		int isspaytotalbalance = 0;
		curoutstandingpayheader.moveToFirst();
		while(curoutstandingpayheader.isAfterLast() == false) {		
			cpcash = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash"));
			cptransfer = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer"));
			cpdraff = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff"));
			cpcheq = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq"));	
			cpdisc = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDisc"));
			isspaytotalbalance++;
			
			curoutstandingpayheader.moveToNext();
		}
        curoutstandingpayheader.close();
        
        
        // 1 when a transfer with the same number is already recorded for this payment
        int numredunfinal = 0;
        
        // Duplicate check for one invoice: it looks for a transfer (type TR) with the same number
        // already stored for this payment and this exact invoice.
        if ((invnumber.size()) == (1)){
        	String redunPayNo = paynumber.toString();
        	String redunInvNo = invnumber.get(0).toString();
        	String redunpType = "TR";
        	String redunNumNo = edttextcheqno.getText().toString();
        	
        	// The values are bound as query arguments, so the number typed into the field is
        	// matched literally.
        	Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?",new String[]{redunPayNo,redunInvNo,redunpType,redunNumNo});
		    
        	if (curdetailredun.getCount() <=0){
		    }else{
		    	numredunfinal = 1;
		    }
        	curdetailredun.close();
        }else {
        	
        	int startnumredun = 0;
	        // Checks each invoice in turn, and any match sets the flag. An empty invoice list
	        // takes this branch, but the loop then runs zero times and no duplicate is reported.
	        while (startnumredun<=(invnumber.size()-1)){
	        	String redunPayNo = paynumber.toString();
	        	String redunInvNo = invnumber.get(startnumredun).toString();
	        	String redunpType = "TR";
	        	String redunNumNo = edttextcheqno.getText().toString();
	        		
	        	// Also matches rows with an empty InvNo, because transfers covering several
	        	// invoices are stored that way. For example, with invoices A and B, an earlier
	        	// transfer with number T1 saved with InvNo '' is found when A is checked.
	        	Cursor curdetailredun = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=? AND (InvNo=? OR InvNo='') AND PaymentType=? AND CheqNo=?",new String[]{redunPayNo,redunInvNo,redunpType,redunNumNo});
			    
	        	if (curdetailredun.getCount() <=0){
			    }else{
			    	numredunfinal = 1;
			    }
	        	startnumredun++;
	    	
	        	curdetailredun.close();
	        }
        }
        
		
		//update value
        ContentValues dbvalues = new ContentValues();
        switch (v.getId()) {
	        case R.id.btnMainCustomerCollectionTransferDone:{
				// Confirmation for the Done button: Yes finishes with result code 1 and a cancel
				// message, and No just closes the dialog. This branch writes nothing to the
				// database.
				DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								//Yes button clicked
				            	Intent myIntentload = new Intent();  
				            	Bundle bload = new Bundle();  
				  	            bload.putString("MAINADDRESP_MSG", "Finished!!!, Cancel Payment");  
				  	            myIntentload.putExtras(bload);  
				  	            setResult(1, myIntentload);  
				            	finish();
	
								break;
							
							case DialogInterface.BUTTON_NEGATIVE:
								//No button clicked
								break;
						}
					}
				};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				
				builder.setMessage(""+MainParameterLanguage.lang(lsswitch, MainParameterLanguage.enumDatatxt.param_alert_collection_invoice_transfer_done)).setPositiveButton("Yes", dialogdone).setNegativeButton("No", dialogdone).show();
				break;
			}
			
			case R.id.btnMainCustomerCollectionTransferSave:{
				//Dialog Checking
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int which) {
					       switch (which){
					       case DialogInterface.BUTTON_POSITIVE:
					           //Yes button clicked
							   Intent myIntentload = new Intent();  
							   Bundle bload = new Bundle();  
							   bload.putString("MAINADDRESP_MSG", "Finished!!!");  
							   myIntentload.putExtras(bload);  
							   setResult(1, myIntentload);  
							   finish();
					           break;
					       case DialogInterface.BUTTON_NEGATIVE:
					           //No button clicked
					    	   edttextamount.setFocusable(true);
					           break;
					       }
					   }
					};
					
				// Used after the over-remaining alert: it clears the amount to 0 so that the user
				// must enter it again.
				DialogInterface.OnClickListener dialogover = new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int which) {
					       switch (which){
					       case DialogInterface.BUTTON_POSITIVE:
					           //Close button clicked
					    	   edttextamount.setText("0");
							   edttextamount.setFocusable(true);
					           break;}
					   }
					};
					
				// Used after the must-equal alert, and resets the amount to 0 in the same way.
				DialogInterface.OnClickListener dialogall = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						switch (which){
					       case DialogInterface.BUTTON_POSITIVE:
					           //Close button clicked
					    	   edttextamount.setText("0");
			    	           edttextamount.setFocusable(true);
					           break;}
					}

				};
					
					
				// Used after the missing-information alert. It only marks the number field
				// focusable again, leaving the entered values in place.
				DialogInterface.OnClickListener dialogcheckinfomation = new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int which) {
					       switch (which){
					       case DialogInterface.BUTTON_POSITIVE:
					           //Close button clicked
					    	   edttextcheqno.setFocusable(true);
					           break;
					       }
					   }
					};
					
					
				DialogInterface.OnClickListener dialogredun = new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog, int which) {
					       switch (which){
					       case DialogInterface.BUTTON_POSITIVE:
					           //Close button clicked
					    	   edttextcheqno.setFocusable(true);
					           break;
					       }
					   }
					};
					
					
				// Because || stops early, parseDouble never sees an empty amount. The == "" test
				// matches the placeholder because the field's starting value and
				// indexselectBank[0] are the same interned literal.
				if ((edttextamount.getText().length() <= 0)||(Double.parseDouble(""+edttextamount.getText())<=0)||(edttextcheqno.getText().length() <= 0)||(selectspinBankcode == "")){
						
						AlertDialog.Builder buildera = new AlertDialog.Builder(this);
						
						buildera.setMessage("Your information not complate please try again.")
				        .setPositiveButton("Close", dialogcheckinfomation).show();
						
				} else {
					if ((edttextamount.getText().toString() == "")||(Double.parseDouble(""+edttextamount.getText())<=0)){
						AlertDialog.Builder buildera = new AlertDialog.Builder(this);
						
						buildera.setMessage("Are you sure? you want to Save without payment information.")
						        .setPositiveButton("Yes", dialogClickListener)
						        .setNegativeButton("No", dialogClickListener).show();
						
					}else {
						// Saves only when the duplicate check above found no matching transfer
						// number.
						if (numredunfinal == 0){
							// An amount above the remaining balance falls to the alert at the end,
							// and the amount is then reset to 0.
							if ((Double.parseDouble(""+edttextamount.getText()))<=allremainprice){
								// An exact match to the remaining balance writes the header and a
								// single TR detail row, with no discount.
								if ((Double.parseDouble(""+edttextamount.getText()))==allremainprice){
									// With no header yet, a new one is inserted with status N,
									// every total at 0 except TotalTransfer, and PaymentDate in
									// the yyyy/MM/dd form.
									if ((payheadercount)<=0){
										//Insert
										ContentValues dbvaluesins = new ContentValues();
										dbvaluesins.put("PaymentNo", paynumber);
							            dbvaluesins.put("PaymentDate", mypaydate.toString());
							            dbvaluesins.put("SalesNo", stringsale);
							            dbvaluesins.put("CustNo", stringcustomer);
							            dbvaluesins.put("PaymentStatus", "N");
							            dbvaluesins.put("Export", 0);
							            dbvaluesins.put("PaymentCode", "111");
							            dbvaluesins.put("CompanyID",cincompany);
							            dbvaluesins.put("BranchCode",cinbranch);
							            dbvaluesins.put("last_modified",mypaydatetime.toString());
										dbvaluesins.put("TotalCash",0);
										dbvaluesins.put("TotalCheq", 0);
										dbvaluesins.put("TotalDraff", 0);
										dbvaluesins.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText()));
										dbvaluesins.put("TotalCoupon", 0);
										dbvaluesins.put("TotalDiscNote", 0);
										dbvaluesins.put("TotalOther", 0);
										dbvaluesins.put("TotalDisc", 0);
										db.insert("PaymentHeader",null,dbvaluesins);
									}else {
										//Update										
										dbvalues.put("TotalTransfer", (Double.parseDouble(""+edttextamount.getText()))+(Double.parseDouble(""+cptransfer)));
										dbvalues.put("last_modified",mypaydatetime.toString());
										
										// The three arguments come from splitting the comma-joined
										// string, in the same order as the placeholders: payment,
										// sale, customer.
										String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
	
										String co =  paynumber +","+ stringsale +","+ stringcustomer;
										String[] args = co.split(",");				
								
										db.update("PaymentHeader", dbvalues, whereClause, args);
									}
									
									ContentValues dbvaluesinsde = new ContentValues();
									dbvaluesinsde.put("PaymentNo", paynumber);
									// One invoice is stored by its number. With several invoices
									// InvNo is left "", which is what the duplicate query matches
									// through InvNo=''.
									if ((invnumber.size()) == (1)){
										dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
									}else {
										dbvaluesinsde.put("InvNo", "");
									}
									
									dbvaluesinsde.put("PaymentType", "TR");
					        		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
					        		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
					        		dbvaluesinsde.put("BankCode", selectspinBankcode);
					        		dbvaluesinsde.put("last_modified", mypaydatetime.toString());
					        		dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
					        		db.insert("PaymentDetail",null,dbvaluesinsde);
									
					           	Intent myIntentedit = new Intent();  
				            	Bundle bedit = new Bundle();  
				  	            bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");  
				  	            myIntentedit.putExtras(bedit);  
				  	            setResult(1, myIntentedit);  
				            	// Result code 1 plus the message bundle tells the caller the save
				            	// finished. The activity closes right after the insert.
				            	finish();
            	
								} else {
								// Amount below the remaining balance with one invoice: a shortfall
								// of 1.0 or more is rejected, and a smaller one is saved together
								// with a discount row.
								if ((invnumber.size()) == (1)){
									// For example, remaining 1000.75 and amount 1000 give 0.75, so
									// the save goes ahead with a 0.75 discount. An amount of 999
									// gives 1.75, so the alert asking for the full amount is shown
									// instead.
									double changediff = allremainprice-(Double.parseDouble(""+edttextamount.getText()));
									if (changediff>=1.0){
										AlertDialog.Builder builderb = new AlertDialog.Builder(this);
						
										builderb.setMessage("Your payment must ="+allremainprice)
												        .setPositiveButton("Close", dialogall).show();
											
									}else{
										if ((payheadercount)<=0){
											//Insert
											ContentValues dbvaluesins = new ContentValues();
											dbvaluesins.put("PaymentNo", paynumber);
											dbvaluesins.put("PaymentDate", mypaydate.toString());
											dbvaluesins.put("SalesNo", stringsale);
											dbvaluesins.put("CustNo", stringcustomer);
											dbvaluesins.put("PaymentStatus", "N");
											dbvaluesins.put("Export", 0);
											dbvaluesins.put("PaymentCode", "111");
											dbvaluesins.put("CompanyID",cincompany);
											dbvaluesins.put("BranchCode",cinbranch);
											dbvaluesins.put("last_modified",mypaydatetime.toString());
											dbvaluesins.put("TotalCash",0);
											dbvaluesins.put("TotalCheq", 0);
											dbvaluesins.put("TotalDraff", 0);
											dbvaluesins.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText()));
											dbvaluesins.put("TotalCoupon", 0);
											dbvaluesins.put("TotalDiscNote", 0);
											dbvaluesins.put("TotalOther", 0);
											dbvaluesins.put("TotalDisc", 0);
											db.insert("PaymentHeader",null,dbvaluesins);
										}else {
											//Update										
											dbvalues.put("TotalTransfer", (Double.parseDouble(""+edttextamount.getText()))+(Double.parseDouble(""+cptransfer)));
											dbvalues.put("last_modified",mypaydatetime.toString());
											
											String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";

											String co =  paynumber +","+ stringsale +","+ stringcustomer;
											String[] args = co.split(",");				
									
											db.update("PaymentHeader", dbvalues, whereClause, args);
										}
										
										ContentValues dbvaluesinsde = new ContentValues();
										dbvaluesinsde.put("PaymentNo", paynumber);
										dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
										dbvaluesinsde.put("PaymentType", "TR");
						        		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
						        		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
						        		dbvaluesinsde.put("BankCode", selectspinBankcode);
						        		dbvaluesinsde.put("last_modified", mypaydatetime.toString());
						        		dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
						        		db.insert("PaymentDetail",null,dbvaluesinsde);
						        		
						        		// the shortfall below 1.0 is booked as a discount
						        		if (changediff <=0){
						        		}else {
						        			changediff = RBS.CRound(this, changediff, 2);

						        			// The discount row has type DC, an empty CheqNo and no
						        			// BankCode, and is tied to the single invoice.
						        			ContentValues dbvaluesinsdedis = new ContentValues();
						        			dbvaluesinsdedis.put("PaymentNo", paynumber);
						        			dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
						        			dbvaluesinsdedis.put("PaymentType", "DC");
						        			dbvaluesinsdedis.put("CheqNo", "");
						        			dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());
						        			dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
						        			dbvaluesinsdedis.put("PaymentAmt", changediff);
							        		db.insert("PaymentDetail",null,dbvaluesinsdedis);
							        		
							        		// dbvalues may still carry TotalTransfer from the
							        		// header update above, so this update writes that same
							        		// total again. TotalDisc is raised by this shortfall,
							        		// adding to any earlier value.
							        		dbvalues.put("TotalDisc", Double.parseDouble(""+changediff)+Double.parseDouble(""+cpdisc));
											dbvalues.put("last_modified",mypaydatetime.toString());
											
											String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";

											String co =  paynumber +","+ stringsale +","+ stringcustomer;
											String[] args = co.split(",");				
									
											db.update("PaymentHeader", dbvalues, whereClause, args);  
						        		}
										
							           	Intent myIntentedit = new Intent();  
						            	Bundle bedit = new Bundle();  
						  	            bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");  
						  	            myIntentedit.putExtras(bedit);  
						  	            setResult(1, myIntentedit);  
						            	finish();
									
									}
								}else {
									//more than one
									double changediff = allremainprice-(Double.parseDouble(""+edttextamount.getText()));
									
									if (changediff>=1.0){
										AlertDialog.Builder builderb = new AlertDialog.Builder(this);
						
										builderb.setMessage("Your payment must ="+allremainprice)
												        .setPositiveButton("Close", dialogall).show();
											
									}else{
										if ((payheadercount)<=0){
											//Insert
											ContentValues dbvaluesins = new ContentValues();
											dbvaluesins.put("PaymentNo", paynumber);
											dbvaluesins.put("PaymentDate", mypaydate.toString());
											dbvaluesins.put("SalesNo", stringsale);
											dbvaluesins.put("CustNo", stringcustomer);
											dbvaluesins.put("PaymentStatus", "N");
											dbvaluesins.put("Export", 0);
											dbvaluesins.put("PaymentCode", "111");
											dbvaluesins.put("CompanyID",cincompany);
											dbvaluesins.put("BranchCode",cinbranch);
											dbvaluesins.put("last_modified",mypaydatetime.toString());
											dbvaluesins.put("TotalCash",0);
											dbvaluesins.put("TotalCheq", 0);
											dbvaluesins.put("TotalDraff", 0);
											dbvaluesins.put("TotalTransfer", Double.parseDouble(""+edttextamount.getText()));
											dbvaluesins.put("TotalCoupon", 0);
											dbvaluesins.put("TotalDiscNote", 0);
											dbvaluesins.put("TotalOther", 0);
											dbvaluesins.put("TotalDisc", 0);
											db.insert("PaymentHeader",null,dbvaluesins);
										}else {
											//Update										
											dbvalues.put("TotalTransfer", (Double.parseDouble(""+edttextamount.getText()))+(Double.parseDouble(""+cptransfer)));
											dbvalues.put("last_modified",mypaydatetime.toString());
											
											String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";

											String co =  paynumber +","+ stringsale +","+ stringcustomer;
											String[] args = co.split(",");				
									
											db.update("PaymentHeader", dbvalues, whereClause, args);
										}
										
										ContentValues dbvaluesinsde = new ContentValues();
										dbvaluesinsde.put("PaymentNo", paynumber);
										// The transfer row for several invoices carries an empty
										// InvNo, so it is not tied to any one of them.
										dbvaluesinsde.put("InvNo", "");
										dbvaluesinsde.put("PaymentType", "TR");
						        		dbvaluesinsde.put("CheqNo", ""+edttextcheqno.getText().toString());
						        		dbvaluesinsde.put("CheqDate", ""+datedisplayhidden.toString());
						        		dbvaluesinsde.put("BankCode", selectspinBankcode);
						        		dbvaluesinsde.put("last_modified", mypaydatetime.toString());
						        		dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
						        		db.insert("PaymentDetail",null,dbvaluesinsde);
						        		
						        		if (changediff <=0){
						        		}else {
						        			changediff = RBS.CRound(this, changediff, 2);

						        			ContentValues dbvaluesinsdedis = new ContentValues();
						        			dbvaluesinsdedis.put("PaymentNo", paynumber);
						        			// The discount row is linked to the first invoice in
						        			// the vector, even though the transfer covers all of
						        			// them.
						        			dbvaluesinsdedis.put("InvNo", invnumber.get(0).toString());
						        			dbvaluesinsdedis.put("PaymentType", "DC");
						        			dbvaluesinsdedis.put("CheqNo", "");
						        			dbvaluesinsdedis.put("CheqDate", ""+datedisplayhidden.toString());
						        			dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
						        			dbvaluesinsdedis.put("PaymentAmt", changediff);
							        		db.insert("PaymentDetail",null,dbvaluesinsdedis);
							        		
							        		dbvalues.put("TotalDisc", Double.parseDouble(""+changediff)+Double.parseDouble(""+cpdisc));
											dbvalues.put("last_modified",mypaydatetime.toString());
											
											String whereClause = "PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
	
											String co =  paynumber +","+ stringsale +","+ stringcustomer;
											String[] args = co.split(",");				
									
											db.update("PaymentHeader", dbvalues, whereClause, args);  
						        		}
			            
						            	Intent myIntentedit = new Intent();  
						            	Bundle bedit = new Bundle();  
						  	            bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");  
						  	            myIntentedit.putExtras(bedit);  
						  	            setResult(1, myIntentedit);  
						            	finish();
									
									}
								}
								}
							}else {
								// Reached when the amount exceeds allremainprice. Nothing is
								// written, and the dialog's Close button resets the amount to 0.
								AlertDialog.Builder builderc = new AlertDialog.Builder(this);
								
								builderc.setMessage("Your payment more than remaining price.")
							        .setPositiveButton("Close", dialogover).show();
							}
						} else {
							// Reached when the duplicate check found this transfer number already
							// stored for the payment. Nothing is written.
							AlertDialog.Builder buildercredun = new AlertDialog.Builder(this);
							
							buildercredun.setMessage("Your payment redundance.")
					        .setPositiveButton("Close", dialogredun).show();
						}
					}
				}
				break;
			}
			
			default:
				break;
        }
        // Closes the database on every path. None of the dialog listeners uses it after this
        // point.
        db.close();
    }
    
    /**
     * Copies the picked date into both the visible field and the stored CheqDate text. Month is
     * shifted by one, so mMonth 0 becomes 1. MainFuncActivity.changedateforlistview formats only
     * what the user sees, while datedisplayhidden keeps the raw year/month/day form.
     */
    private void updateDisplay() {
    	
    	String showspddate = ""+(mYear)+"/"+(mMonth+1)+"/"+mDay+"";
    	edttextcheqdate.setText(MainFuncActivity.changedateforlistview(showspddate));
    	edttextcheqdate.setFocusable(true);
    	datedisplayhidden = ""+(mYear)+"/"+(mMonth+1)+"/"+mDay+"";
    	
    }
    
    /**
     * Called when the user confirms a date in the picker. It stores the chosen fields and
     * refreshes both date values through updateDisplay.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
    new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, 
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    
    /**
     * Builds the picker the first time DATE_DIALOG_ID is shown, starting at the current mYear,
     * mMonth and mDay. Any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
    
    /**
     * Managed dialogs are reused, so each showing resets the picker to the last stored date
     * instead of whatever it showed when it was closed.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case DATE_DIALOG_ID:
           ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            break;
        }
    }
    
    /**
     * Disables the keyguard while the window is attached. The lock handle is kept in kl so that
     * onDetachedFromWindow can turn it back on.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
       
        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock kl;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach that happens without an earlier attach having created the
        // lock.
        if (kl != null) {
            kl.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
    
    /**
     * Back, Menu and Home are consumed after a toast, so Back does not close this screen. The Save
     * and Done buttons are where this code calls finish. Any other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Toast.makeText(getBaseContext(),"Back",Toast.LENGTH_SHORT).show();
    		result = true; 
    	} else if  (keyCode == KeyEvent.KEYCODE_MENU){   	 
    		Toast.makeText(getBaseContext(),"Menu",Toast.LENGTH_SHORT).show();
    		result = true;
    	} else if  (keyCode == KeyEvent.KEYCODE_HOME){	 
    		Toast.makeText(getBaseContext(),"Home",Toast.LENGTH_SHORT).show();
    		result = true;
    	} else {
    		result = super.onKeyDown(keyCode, event);
    	}
    	return result;
    }
}
