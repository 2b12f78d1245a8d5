/*
 * Records a credit-card payment for the invoice numbers and remaining amount that MainParameter's
 * static fields hold, and writes it into the local SQLite PaymentHeader and PaymentDetail tables.
 * onCreate copies the sale, customer, payment number, invoice list and remaining amount into
 * fields, fills the bank, month and year spinners, and preloads the amount field with the
 * remaining amount. The spinner listeners map each chosen position through a parallel String
 * array, so the selected bank code is always ready for saving. onClick first reads the sales row,
 * the current header totals and whether the same card entry already exists, then either confirms
 * cancelling or validates the form and saves. Each save and each confirmed exit sets result code 1
 * with a MAINADDRESP_MSG extra and finishes the activity.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * onCreate fills the fields that onClick needs later: the MainParameter copies, the remaining
 * amount and the selected bank code kept current by the spinner listener.
 */
public class MainIssueCollectionPaybyCredit  extends Activity implements View.OnClickListener  {
	
	
	private ArrayAdapter<String> adapterForSpinnerBank;
	private ArrayAdapter<String> adapterForSpinnerMonth;
	private ArrayAdapter<String> adapterForSpinnerYear;
	
	private ListAdapter mAdapter;
	int indexlistviewselect;
	
	Button btCancel;
	Button btSave;
	ImageButton btsetdatetime;
	
	EditText edttextcheqdate;
	EditText edttextcardno;
	EditText edttextamount;
	
	TextView txtbankname;
	TextView txtcheqnoname;
	TextView txtcheqdatename;
	TextView txtremainname;
	TextView txtremainvalue;
	TextView txtamountname;
	
	String selectlisparamdate = "";
	String selectlisparamno = "";
	String selectlisparam = "";
	String datedisplayhidden = "";
	
	private int mYear;
	private int mMonth;
	private int mDay;
	static final int DATE_DIALOG_ID = 0;
	
	int remainprice = 0;
	int allmainprice = 0;
	/**
	 * Remaining amount parsed once in onCreate; every save compares the typed amount against it to
	 * pick the full, short or over branch.
	 */
	double allremainprice = 0;
	
	Spinner spinBank,spinMonth,spinYear;
	
	/**
	 * BankCode values that run parallel to adapterForSpinnerBank: slot 0 holds "" for the prompt
	 * entry and slot i+1 holds the code of the i-th Bank row, so a spinner position indexes this
	 * array directly.
	 */
	String[] indexselectBank;
	int selectpositionBank;
	/**
	 * Starts as "" and is set by the bank spinner listener; the save validation checks it against
	 * "", the value the prompt slot maps to.
	 */
	String selectspinBankcode = "";
	String selectspinBank;
	 
	/**
	 * Thirteen entries: "" for the prompt, then "1" through "12", aligned with the month spinner
	 * positions.
	 */
	String[] indexselectMonth;
	int selectpositionMonth;
	String selectspinMonth;
	
	/**
	 * Ten entries: "" for the prompt, then nine consecutive years starting at the current one,
	 * aligned with the year spinner positions.
	 */
	String[] indexselectYear;
	int selectpositionYear;
	String selectspinYear;
	
	
	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition;
	
	/**
	 * These four are copied from MainParameter in onCreate and read again by onClick, so they
	 * reflect the values present when the activity was created.
	 */
	String stringsale;
	String stringcustomer;
	String paynumber;
	Vector<String> invnumber;
	/**
	 * Set in onAttachedToWindow and used in onDetachedFromWindow, so the keyguard is disabled only
	 * while the window is attached.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.maincustomercollectionpaymentcredit);
		// Hide Keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    setTitleColor(Color.WHITE);
	    setTitle("Customer >> Payment by Credit");
	    
	    // onClick passes this language switch to MainParameterLanguage.lang when it builds the
	    // cancel confirmation text.
	    lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
	    
	    txtbankname = (TextView) findViewById(R.id.txtViewCollectioncreditbankName);
	    txtcheqnoname = (TextView) findViewById(R.id.txtViewCollectioncreditcreditName);
	    txtcheqdatename = (TextView) findViewById(R.id.txtViewCollectioncreditdateName);
	    txtremainname = (TextView) findViewById(R.id.txtViewCollectioncreditremainningName);
	    txtremainvalue = (TextView) findViewById(R.id.txtViewCollectioncreditremainningValue);
	    txtamountname = (TextView) findViewById(R.id.txtViewCollectioncreditmountName);
	    
	    
	    edttextcardno = (EditText) findViewById(R.id.edtMainCustomerCollectioncreditNo);
	    edttextamount = (EditText) findViewById(R.id.edtMainCustomerCollectionCreditAmount);
	    spinBank = (Spinner) findViewById(R.id.spinMainCustomerCollectioncreditBankName);
	    spinMonth = (Spinner) findViewById(R.id.spinMainCustomerCollectioncreditMonth);
	    spinYear = (Spinner) findViewById(R.id.spinMainCustomerCollectioncreditYear);
		btCancel = (Button) findViewById(R.id.btnMainCustomerCollectionCreditDone);
		btSave = (Button) findViewById(R.id.btnMainCustomerCollectionCreditSave);
		
	    btCancel.setOnClickListener(this);
	    btSave.setOnClickListener(this);
	    
	    
	  // Input type 2 is InputType.TYPE_CLASS_NUMBER, so both the card number and the amount fields
	  // open a numeric keyboard.
	  edttextcardno.setInputType(2); 
	  edttextamount.setInputType(2); 
	  
	  // open database
		SQLiteDatabase dbx = new MainCreateDBActivity(getApplicationContext()).openDataBase();
			 
		 // Snapshot of the current sale, customer, payment and invoice list; all later queries and
		 // inserts key on these values.
		 stringsale = MainParameter.ParamSystemSaleNo;
		 stringcustomer = MainParameter.ParamSystemCustomerNo;
		 paynumber = MainParameter.ParamSystemPaymentNo;
		 invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
		 
		 String geteditParam = "";
		 String[] collistparam ={"CustNo" ,"CustName"};
		 String collistcondparam = "CustNo=?";
		 // String.valueOf on a null String returns "null", so a missing customer number becomes a
		 // query for the literal text "null" and does not pass a null argument.
		 Cursor reslistparam =dbx.query("Customer", collistparam, collistcondparam, new String[]{String.valueOf(stringcustomer)}, null, null, null);
		 reslistparam.moveToFirst();
		 
         while (reslistparam.isAfterLast() == false) {  
        	 geteditParam = reslistparam.getString(0);
        	 reslistparam.getString(1);
         	 reslistparam.moveToNext();
         	}
         	 reslistparam.close();
         	 
         	 
         		  
         //DATETIME
     	 Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
 		 long gettodayandtime = cal.getTime().getTime();
 		 String geteditParamdatetimestr = (cal.getTime().getMonth()+1) +"/"+ cal.getTime().getDate() +"/"+ (cal.getTime().getYear()+1900) + " "+ cal.getTime().getHours()+":"+ cal.getTime().getMinutes()+":"+ cal.getTime().getSeconds();
 		 
 		 
 		 DateFormat newDateFormat = new DateFormat();
 		 CharSequence mypaydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
 		 CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
 		 CharSequence mypaydateshow = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
 		 
 		 // ParamSystemCollectionRemain must hold a numeric string, since Double.parseDouble throws
 		 // on null or non-numeric text.
 		 allremainprice = Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
 		// The double is shown in its Java string form, so a stored "1500" appears as "1500.0".
 		txtremainvalue.setText(""+allremainprice);
 		// Preloading the full remainder means a save with no edit takes the equal-amount branch,
 		// because "1500.0" parses back to exactly 1500.0.
 		edttextamount.setText(""+allremainprice);
 		 
 		// amount is editable only when paying a single invoice
 		if(invnumber.size() == 1)
 		 {
 		 edttextamount.setClickable(true);
 		 edttextamount.setEnabled(true);
 		 edttextamount.setFocusable(true);
 		 edttextamount.setFocusableInTouchMode(true);
 		 }
 		 else
 		 {
 		// With the field locked the user cannot type a smaller amount; only the dialogs in onClick
 		// can change the text, by setting it to "0".
 		edttextamount.setClickable(false);
 		edttextamount.setEnabled(false);
 		edttextamount.setFocusable(false);
 		edttextamount.setFocusableInTouchMode(false);
 		 }
 		 
	    //SpinnerBank
		
		
		
		adapterForSpinnerBank = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		// Spinner entries use the platform's simple item and dropdown layouts, so each entry is a
		// single text line.
		adapterForSpinnerBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		int indexnumberspinbank = 0;
		
		String getspinParambank = "";
		String getspinParambankdesc = "";
		
		 String[] colsspinbank ={"BankCode" ,"BankName"};
		 String colscondspinbank = "CR=1";
		  
		 // Only Bank rows with CR=1 are listed; a null selection-args array is passed because the
		 // condition has no placeholders.
		 Cursor cursorresspinbank =dbx.query("Bank", colsspinbank, colscondspinbank, null, null, null, null);
		 
		 // One slot more than the row count leaves room for the prompt entry at index 0; with 4
		 // matching banks the array has 5 slots.
		 indexselectBank = new String[cursorresspinbank.getCount()+1];
		 
		 cursorresspinbank.moveToFirst();
		 // The prompt is added first so it sits at spinner position 0, matching the "" code stored
		 // in slot 0.
		 adapterForSpinnerBank.add("กรุณาเลือกธนาคาร");
		 indexselectBank[indexnumberspinbank] = "";
		 
		 while (cursorresspinbank.isAfterLast() == false) 
			{ 
			 getspinParambank =  cursorresspinbank.getString(0);
			 getspinParambankdesc =  cursorresspinbank.getString(1);
			 adapterForSpinnerBank.add(getspinParambankdesc);
			 // Row i goes to slot i+1 so the code stays aligned with the adapter, where the prompt
			 // already took position 0.
			 indexselectBank[indexnumberspinbank+1] = getspinParambank;
			 indexnumberspinbank += 1;
			 cursorresspinbank.moveToNext();
			}
		 
		 cursorresspinbank.close();
		 spinBank.setAdapter(adapterForSpinnerBank);
		 
		 spinBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// A position past the array bounds cannot occur, because the adapter and the array
				// were filled in the same loop.
				selectspinBankcode = indexselectBank[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		 
		 
		 //SpinnerMonth
			adapterForSpinnerMonth = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
			adapterForSpinnerMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// Thirteen slots hold the prompt plus twelve months.
			indexselectMonth = new String[13];
			
			int indexnumberspinmonth = 0;
			int showmonthnext = 0;
			
			
			adapterForSpinnerMonth.add("เดือนที่หมดอายุ");
			indexselectMonth[indexnumberspinmonth] = "";
			
			// The bound is length-2 = 11, so the index runs 0 to 11, writing "1" to "12" into
			// slots 1 to 12; slot 0 keeps the prompt's "".
			for(indexnumberspinmonth = 0;  indexnumberspinmonth <= indexselectMonth.length-2; indexnumberspinmonth++)
			{
			 
				int showmonth = 1;
				showmonthnext = showmonth + indexnumberspinmonth;
				
				 adapterForSpinnerMonth.add(""+showmonthnext);
				 indexselectMonth[indexnumberspinmonth+1] = ""+showmonthnext;
				 
			}
			 // The adapter is attached only after all thirteen entries exist, so positions 0 to 12
			 // match indexselectMonth.
			 spinMonth.setAdapter(adapterForSpinnerMonth);
			 
			 spinMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
					// Position 0 yields "", the prompt value, and positions 1 to 12 yield the
					// month number as text.
					selectspinMonth = indexselectMonth[position];
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			 
			 
			 //SpinnerYear
				adapterForSpinnerYear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
				adapterForSpinnerYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				// Ten slots hold the prompt plus nine years.
				indexselectYear = new String[10];
				
				int indexnumberspinyear = 0;
				int showyearnext = 0;
				
				
				adapterForSpinnerYear.add("ปีที่หมดอายุ");
				indexselectYear[indexnumberspinyear] = "";
				
				// The index runs 0 to 8 (length-2 = 8), so with current year Y the spinner lists Y
				// through Y+8 in slots 1 to 9.
				for(indexnumberspinyear = 0; indexnumberspinyear <= indexselectYear.length-2; indexnumberspinyear++)
				{
					
					// Read from the fixed-zone Calendar built above, so the first listed year
					// follows that zone.
					int showyear = cal.get(Calendar.YEAR);
					showyearnext = showyear + indexnumberspinyear;
			        
					 adapterForSpinnerYear.add(""+showyearnext);
					 indexselectYear[indexnumberspinyear+1] = ""+showyearnext;
					
				}
				 // As with the months, the adapter is attached only after the loop so positions
				 // match indexselectYear.
				 spinYear.setAdapter(adapterForSpinnerYear);
				 
				 spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
						// Position 0 gives "", so the toast below shows an empty year when the
						// prompt is selected, including the first callback after the adapter is
						// set.
						selectspinYear = indexselectYear[position];
						// The toast appears on every selection callback, including the automatic
						// first one after setAdapter.
						Toast.makeText(MainIssueCollectionPaybyCredit.this, "Year="+ selectspinYear  +" / ", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
				 
				 //end spinner
	}


	@Override
	public void onClick(View v) {
		 
		// The database is opened again on each click, and all the reads below run before the
		// button is identified, so Cancel also pays for them.
		SQLiteDatabase dbz = new MainCreateDBActivity(getApplicationContext()).openDataBase();
		 
		 //CompanyID
		 String cincompany = "";
		String cinbranch = "";
		 String[] colslistcustomerinsert ={"SalesNo" ,"CompanyID" ,"BranchCode"};
		 String colsconditionlistcustomerinsert = "SalesNo=?";
		 // If several Sales rows match, the last one wins; if none match, cincompany and cinbranch
		 // stay "" and are written as "" into a new header.
		 Cursor cursorsales =dbz.query("Sales", colslistcustomerinsert, colsconditionlistcustomerinsert, new String[]{String.valueOf(stringsale)}, null, null, null);
		 cursorsales.moveToFirst();
		 while (cursorsales.isAfterLast() == false) {
		 @SuppressWarnings("unused")
		String salesnonew = cursorsales.getString(0);
		  cincompany = cursorsales.getString(1);
		  cinbranch = cursorsales.getString(2);
		  cursorsales.moveToNext();
		 }
		 cursorsales.close();
		 
		 //DATETIME
		 Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		 long gettodayandtime = cal.getTime().getTime();
		 String geteditParamdatetimestr = (cal.getTime().getMonth()+1) +"/"+ cal.getTime().getDate() +"/"+ (cal.getTime().getYear()+1900) + " "+ cal.getTime().getHours()+":"+ cal.getTime().getMinutes()+":"+ cal.getTime().getSeconds();
		 
		 
		 DateFormat newDateFormat = new DateFormat();
		 // Formatting from the Calendar keeps its time zone; mypaydatetime stamps last_modified
		 // and mypaydate becomes PaymentDate of a new header.
		 CharSequence mypaydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
		 CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", cal);
		 CharSequence mypaydateshow = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		 
		 
		 
		 //select
		 int isspaytotalbalance = 0;
		 
		 String totalpaycash = "";
		 String totalpaytransfer = "";
		 String totalpaycheck = "";
		 String totalpaycredit = "";
		 
		
		 
		   // Whether a PaymentHeader row exists for this payment number decides between inserting
		   // a new header and updating the existing one later on.
		   Cursor curoutstandingpayheader = dbz.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo=?", new String[]{String.valueOf(paynumber)});
	       // payheadercount <= 0 later means no header yet; any positive count leads to an update
	       // keyed on payment, sale and customer.
	       int payheadercount = curoutstandingpayheader.getCount();
		  
	       curoutstandingpayheader.moveToFirst();
	       while (curoutstandingpayheader.isAfterLast() == false) 
			{
	    	      totalpaycash = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash"));
		          totalpaytransfer = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer"));
		          // totalpaycredit takes the TotalDraff column, the column a credit save adds to;
		          // with several matching rows the last one's value is kept.
		          totalpaycredit = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff"));
		          totalpaycheck = curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq"));
		          isspaytotalbalance += 1;
		          curoutstandingpayheader.moveToNext();
		   	}
	       curoutstandingpayheader.close();
	     
	       
	      //check redundan PaymentNo and Invnumber chq,creditcard
	       
	       int numredunfinal = 0;
		   	
		    
		   // For a single invoice the duplicate check matches the same payment number, that
		   // invoice, type CR and the typed card number; any match sets numredunfinal to 1 and
		   // blocks the save.
		   if(invnumber.size() == 1)
			{
	    	    // If paynumber or the invoice entry were null, toString would throw here before
	    	    // any dialog appears.
	    	    String redunPayNo = paynumber.toString();
				String redunInvNo = invnumber.get(0).toString();
				String redunpType = "CR";
				String redunNumNo = edttextcardno.getText().toString();  
				
				
		      
		       Cursor curdetailredun = dbz.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{redunPayNo, redunInvNo, redunpType, redunNumNo});
		       int detailcount = curdetailredun.getCount();
			   // getCount is zero when no earlier CR row with this card number exists for the
			   // pair, so numredunfinal stays 0.
			   if(detailcount <= 0)
			   {
				   numredunfinal = 0;
			   }
			   else
			   {
				   numredunfinal = 1;
			   }
			
		       curdetailredun.close();
			}
	    else{
		       
		     // With several invoices, the saved CR row has an empty InvNo, so a match on that marks
		     // the payment as a duplicate, and nothing clears the flag again.
		     for(int startnumredun = 0; startnumredun <= invnumber.size()-1; startnumredun++)
		     {
		    	 
		    	 // None of the query arguments depend on the loop index, so each pass repeats the
		    	 // same lookup with InvNo "".
		    	 String redunPayNo = paynumber.toString();
					String redunInvNo = "";
					String redunpType = "CR";
					String redunNumNo = edttextcardno.getText().toString();  
					
					
			      
			       Cursor curdetailredun = dbz.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{redunPayNo, redunInvNo, redunpType, redunNumNo});
			       int detailcount = curdetailredun.getCount();
				   if(detailcount <= 0)
				   {
					   
				   }
				   else
				   {
					   numredunfinal = 1;
				   }
				   
			       curdetailredun.close();
		     
		     }
		       
		     
	    }
		   	
		  
	      
		 //values
		    ContentValues dbvalues = new ContentValues();
		    
			 
		    // The switch runs after all the reads above, so both buttons see the same
		    // numredunfinal, payheadercount and totals.
		    switch (v.getId()) {
		    case R.id.btnMainCustomerCollectionCreditDone:
				 
				
		    	
		    	// Yes closes the screen without writing anything; No only dismisses the dialog and
		    	// leaves the form as it was.
		    	DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener(){
		    	    @Override
		    	    public void onClick(DialogInterface dialog, int which) {
		    	        switch (which){
		    	        case DialogInterface.BUTTON_POSITIVE:
		    	        	
		    	        	Intent myIntentload = new Intent(); 
							Bundle bload = new Bundle();
							bload.putString("MAINADDRESP_MSG", "Finished!!!, Cancel Payment");
							myIntentload.putExtras(bload);
							// Result code 1 with the message extra tells the caller which way the
							// screen ended; the same code is used for cancel and save.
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
                // The message text comes from MainParameterLanguage.lang with the language switch
                // set in onCreate, while the button labels are fixed English.
                builder.setMessage(""+MainParameterLanguage.lang(lsswitch, MainParameterLanguage.enumDatatxt.param_alert_collection_invoice_credit_done)).setPositiveButton("Yes", dialogdone)
		    	    .setNegativeButton("No", dialogdone).show();
		    	
		    	
				break;
                
			case R.id.btnMainCustomerCollectionCreditSave:
				
				// Confirms leaving without payment: Yes finishes with result code 1 and writes no
				// rows; No only makes the amount field focusable.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	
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

				// Shown when the amount exceeds the remainder; Close resets the amount to "0",
				// which fails the next save's greater-than-zero check until a new amount is typed.
				DialogInterface.OnClickListener dialogover = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	
				        	edttextamount.setText("0");
				        	edttextamount.setFocusable(true);
				        	
				        	
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				        	
				            
				        	
				            
				            break;
				        }
				    }
				};
				
				// Shown when the amount falls short by 1 or more; Close resets the amount to "0"
				// in the same way as the over-amount dialog.
				DialogInterface.OnClickListener dialogall = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	
				        	
				        	
				        	edttextamount.setText("0");
				        	edttextamount.setFocusable(true);
				        	
				        	
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				        	
				            
				        	
				            
				            break;
				        }
				    }
				};
				
				// Closing the incomplete-form alert makes the card number field focusable so it
				// can be corrected.
				DialogInterface.OnClickListener dialogcheckinfomation = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	
				        	
				        	edttextcardno.setFocusable(true);
				        	
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            
				            break;
				        }
				    }
				};
				
				// Closing the duplicate alert makes the card number field focusable so a different
				// number can be entered.
				DialogInterface.OnClickListener dialogredun = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	
				        	
				        	edttextcardno.setFocusable(true);
				        	
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            
				            break;
				        }
				    }
				};

				
				
				// Validation requires a non-empty amount greater than zero, a non-empty card
				// number and a bank code; the length check runs first, so parseDouble never sees
				// an empty string here.
				if((edttextamount.getText().length() > 0) && !(Double.parseDouble(""+edttextamount.getText()) <= 0) && (edttextcardno.getText().length() > 0) && (selectspinBankcode != ""))
				{
					
				
				     // This second test repeats the amount check; its else branch offers to finish
				     // without saving any payment.
				     if(edttextamount.getText().toString() != "" && !(Double.parseDouble(""+edttextamount.getText()) <= 0))
			         {
					    	 
						     // A duplicate found before the switch stops the save here, before any
						     // row is written.
						     if(numredunfinal == 0)
						     {
						    	 // An amount above allremainprice goes to the over-amount alert;
						    	 // equal and smaller amounts continue.
						    	 if((Double.parseDouble(""+edttextamount.getText()) <= allremainprice))
							     {
							    	 // An exact match, such as 1500.0 against a remainder of
							    	 // 1500.0, saves with no discount row.
							    	 if(Double.parseDouble(""+edttextamount.getText()) == allremainprice)
									 {
								    	 
								    	 //PaymentDetail and PaymentHeader
										  if(payheadercount <= 0)
										  {
											    
												    
							    	            // A new header starts with TotalDraff equal to this
							    	            // amount and every other total at 0; PaymentStatus
							    	            // "N", Export 0 and PaymentCode "111" are fixed
							    	            // values.
							    	            ContentValues dbvaluesins = new ContentValues();
							 		    		dbvaluesins.put("PaymentNo", paynumber);
							 		    		dbvaluesins.put("PaymentDate", mypaydate.toString());
							 		    		dbvaluesins.put("SalesNo",stringsale);
								  	    		dbvaluesins.put("CustNo",stringcustomer);
								  	    		dbvaluesins.put("PaymentStatus","N");
								  	    		dbvaluesins.put("Export",0);
								  	    		dbvaluesins.put("PaymentCode","111");
								  	    		dbvaluesins.put("CompanyID",cincompany);
												dbvaluesins.put("BranchCode",cinbranch);
												dbvaluesins.put("last_modified", mypaydatetime.toString());
												
								  	    		dbvaluesins.put("TotalCash", 0);
								  	    		dbvaluesins.put("TotalCheq", 0);
								  	    		dbvaluesins.put("TotalDraff", Double.parseDouble(""+edttextamount.getText()));
								  	    		dbvaluesins.put("TotalTransfer", 0);
											    dbvaluesins.put("TotalCoupon", 0);
											    dbvaluesins.put("TotalDiscNote", 0);
											    dbvaluesins.put("TotalOther", 0);
											    dbvaluesins.put("TotalDisc", 0);
											    
												// Insert PaymentHeader
												 dbz.insert("PaymentHeader", null, dbvaluesins);
												 
											
						                	
							    		
										  }
										  else
										  {
											  // The existing TotalDraff is added to, not replaced:
											  // 300 already stored plus 200 entered writes 500.
											  dbvalues.put("TotalDraff", Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+totalpaycredit));
											    dbvalues.put("last_modified", mypaydatetime.toString());
											    String whereClause="PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
												// The three key values are joined with commas and
												// split back, so none of them may contain a comma,
												// or the array would no longer line up with the
												// three placeholders.
												String co=paynumber +","+ stringsale +","+ stringcustomer;
												 String[] args= co.split(",");
										     
												 dbz.update("PaymentHeader", dbvalues, whereClause, args);
										  }
												
												////////detail
												 
												 
												  ContentValues dbvaluesinsde = new ContentValues();
								                  dbvaluesinsde.put("PaymentNo", paynumber);
								                  // A single invoice links the detail row to that
								                  // invoice; with several invoices the row gets an
								                  // empty InvNo.
								                  if(invnumber.size() == 1)
									  	    		{
								                  dbvaluesinsde.put("InvNo", invnumber.get(0).toString());
									  	    		}
								                  else
								                  {
								                	  dbvaluesinsde.put("InvNo", ""); 
								                  }
								                  dbvaluesinsde.put("PaymentType", "CR");
								                  dbvaluesinsde.put("CheqNo",""+ edttextcardno.getText().toString());
								                  // CheqDate is written from datedisplayhidden, which
								                  // starts as "".
								                  dbvaluesinsde.put("CheqDate",""+ datedisplayhidden.toString());
								                  dbvaluesinsde.put("BankCode", selectspinBankcode);
								                  dbvaluesinsde.put("last_modified", mypaydatetime.toString());
								                  dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
												// Insert PaymentDetail
												 dbz.insert("PaymentDetail", null, dbvaluesinsde);
										    	 
												 // The activity finishes right after the detail
												 // insert, with result code 1 and a save message.
												 Intent myIntentedit = new Intent(); 
								    			 Bundle bedit = new Bundle();
								    			 bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
								    			 myIntentedit.putExtras(bedit);
								    			 setResult(1, myIntentedit);
								    			 finish();
								    			 
									 }
									 else
									 {
										 // Shortfall handling is split by invoice count; both
										 // halves apply the same threshold but write different
										 // InvNo values.
										 if(invnumber.size() == 1)
								    	    {
										 // Example: remainder 1000.5 and amount 1000 give
										 // changediff 0.5, which is below 1 and is saved; amount
										 // 998 against 1000 gives 2, which is refused.
										 double changediff = allremainprice-Double.parseDouble(""+edttextamount.getText());
										 // A gap of 1 or more is refused with an alert naming the
										 // required amount, and nothing is written.
										 if(changediff >= 1)
										 {
											 AlertDialog.Builder builderb = new AlertDialog.Builder(this);
												
												builderb.setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
												
										 }
										 else
										 {
										
										    		
										    	 //PaymentDetail and PaymentHeader
												  if(payheadercount <= 0)
												  {
													    
														    
									    	            ContentValues dbvaluesins = new ContentValues();
									 		    		dbvaluesins.put("PaymentNo", paynumber);
									 		    		dbvaluesins.put("PaymentDate", mypaydate.toString());
									 		    		dbvaluesins.put("SalesNo",stringsale);
										  	    		dbvaluesins.put("CustNo",stringcustomer);
										  	    		dbvaluesins.put("PaymentStatus","N");
										  	    		dbvaluesins.put("Export",0);
										  	    		dbvaluesins.put("PaymentCode","111");
										  	    		dbvaluesins.put("CompanyID",cincompany);
														dbvaluesins.put("BranchCode",cinbranch);
														dbvaluesins.put("last_modified", mypaydatetime.toString());
														
										  	    		dbvaluesins.put("TotalCash", 0);
										  	    		dbvaluesins.put("TotalCheq", 0);
										  	    		dbvaluesins.put("TotalDraff", Double.parseDouble(""+edttextamount.getText()));
										  	    		dbvaluesins.put("TotalTransfer", 0);
													    dbvaluesins.put("TotalCoupon", 0);
													    dbvaluesins.put("TotalDiscNote", 0);
													    dbvaluesins.put("TotalOther", 0);
													    dbvaluesins.put("TotalDisc", 0);
													    
														// Insert PaymentHeader
														 dbz.insert("PaymentHeader", null, dbvaluesins);
														 
													
								                	
									    		
												  }
												  else
												  {
													  dbvalues.put("TotalDraff", Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+totalpaycredit));
													    dbvalues.put("last_modified", mypaydatetime.toString());
													    String whereClause="PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
														String co=paynumber +","+ stringsale +","+ stringcustomer;
														 String[] args= co.split(",");
												     
														 dbz.update("PaymentHeader", dbvalues, whereClause, args);
												  }
														
														////////detail
														 
														 
														  ContentValues dbvaluesinsde = new ContentValues();
										                  dbvaluesinsde.put("PaymentNo", paynumber);
										                  // Only the single-invoice half reaches this line, so
										                  // index 0 is the one invoice.
										                  dbvaluesinsde.put("InvNo",invnumber.get(0).toString());
										                  dbvaluesinsde.put("PaymentType", "CR");
										                  dbvaluesinsde.put("CheqNo",""+ edttextcardno.getText().toString());
										                  dbvaluesinsde.put("CheqDate",""+ datedisplayhidden.toString());
										                  dbvaluesinsde.put("BankCode", selectspinBankcode);
										                  dbvaluesinsde.put("last_modified", mypaydatetime.toString());
										                  dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
														// Insert PaymentDetail
														 dbz.insert("PaymentDetail", null, dbvaluesinsde);
														 
														 // A gap above zero and below 1 is recorded as a
														 // separate DC detail row, so CR plus DC together
														 // cover the full remainder.
														 if(!(changediff <= 0))
														 {
														 // The gap is passed through RBS.CRound with 2 before
														 // it is stored in both the DC row and the header.
														 changediff = RBS.CRound(this,changediff,2);
														 
														 //insert to paymentdetail DC
														 ContentValues dbvaluesinsdedis = new ContentValues();
											             // The DC row has no card number or bank code; CheqNo
											             // is "" and BankCode is not set.
											             dbvaluesinsdedis.put("PaymentNo", paynumber);
											             dbvaluesinsdedis.put("InvNo",invnumber.get(0).toString());
											             dbvaluesinsdedis.put("PaymentType", "DC");
											             dbvaluesinsdedis.put("CheqNo","");
											             dbvaluesinsdedis.put("CheqDate",""+ datedisplayhidden.toString());
											             dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
											             dbvaluesinsdedis.put("PaymentAmt",changediff);
														// Insert PaymentDetail
														 dbz.insert("PaymentDetail", null, dbvaluesinsdedis);
														 
														 //update to paymentheader dc
														 dbvalues.put("TotalDisc", Double.parseDouble(""+changediff));
										                    // If the header was updated above, dbvalues still
										                    // holds the same TotalDraff, so this second update
										                    // writes it again together with TotalDisc; after a
										                    // fresh insert only TotalDisc and last_modified are
										                    // set.
										                    dbvalues.put("last_modified", mypaydatetime.toString());
														    String whereClause="PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
															String co=paynumber +","+ stringsale +","+ stringcustomer;
															 String[] args= co.split(",");
													     
															 // TotalDisc is set to this gap, not added to, using
															 // the same comma-split key as the earlier update.
															 dbz.update("PaymentHeader", dbvalues, whereClause, args);
														 
														 }
														 
														 Intent myIntentedit = new Intent(); 
										    			 Bundle bedit = new Bundle();
										    			 bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
										    			 myIntentedit.putExtras(bedit);
										    			 setResult(1, myIntentedit);
										    			 finish();
								    	    
										 }
								    	    }
										 else{
											 // With several invoices the field is locked, so this
											 // half is reached only after a dialog has changed the
											 // amount; the same threshold of 1 applies.
											 double changediff = allremainprice-Double.parseDouble(""+edttextamount.getText());
											 if(changediff >= 1)
											 {
												 AlertDialog.Builder builderb = new AlertDialog.Builder(this);
													
													builderb.setMessage("Your payment must ="+allremainprice).setPositiveButton("Close", dialogall).show();
													
											 }
											 else
											 {
											
											    		
											    	 //PaymentDetail and PaymentHeader
													  if(payheadercount <= 0)
													  {
														    
															    
										    	            ContentValues dbvaluesins = new ContentValues();
										 		    		dbvaluesins.put("PaymentNo", paynumber);
										 		    		dbvaluesins.put("PaymentDate", mypaydate.toString());
										 		    		dbvaluesins.put("SalesNo",stringsale);
											  	    		dbvaluesins.put("CustNo",stringcustomer);
											  	    		dbvaluesins.put("PaymentStatus","N");
											  	    		dbvaluesins.put("Export",0);
											  	    		dbvaluesins.put("PaymentCode","111");
											  	    		dbvaluesins.put("CompanyID",cincompany);
															dbvaluesins.put("BranchCode",cinbranch);
															dbvaluesins.put("last_modified", mypaydatetime.toString());
															
											  	    		dbvaluesins.put("TotalCash", 0);
											  	    		dbvaluesins.put("TotalCheq", 0);
											  	    		dbvaluesins.put("TotalDraff", Double.parseDouble(""+edttextamount.getText()));
											  	    		dbvaluesins.put("TotalTransfer", 0);
														    dbvaluesins.put("TotalCoupon", 0);
														    dbvaluesins.put("TotalDiscNote", 0);
														    dbvaluesins.put("TotalOther", 0);
														    dbvaluesins.put("TotalDisc", 0);
														    
															// Insert PaymentHeader
															 dbz.insert("PaymentHeader", null, dbvaluesins);
															 
														
									                	
										    		
													  }
													  else
													  {
														  dbvalues.put("TotalDraff", Double.parseDouble(""+edttextamount.getText())+Double.parseDouble(""+totalpaycredit));
														    dbvalues.put("last_modified", mypaydatetime.toString());
														    String whereClause="PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
															String co=paynumber +","+ stringsale +","+ stringcustomer;
															 String[] args= co.split(",");
													     
															 dbz.update("PaymentHeader", dbvalues, whereClause, args);
													  }
															
															////////detail
															 
															 
															  ContentValues dbvaluesinsde = new ContentValues();
											                  dbvaluesinsde.put("PaymentNo", paynumber);
											                  // The CR row for several invoices carries an empty
											                  // InvNo, the same value the duplicate loop searches
											                  // for.
											                  dbvaluesinsde.put("InvNo","");
											                  dbvaluesinsde.put("PaymentType", "CR");
											                  dbvaluesinsde.put("CheqNo",""+ edttextcardno.getText().toString());
											                  dbvaluesinsde.put("CheqDate",""+ datedisplayhidden.toString());
											                  dbvaluesinsde.put("BankCode", selectspinBankcode);
											                  dbvaluesinsde.put("last_modified", mypaydatetime.toString());
											                  dbvaluesinsde.put("PaymentAmt", Double.parseDouble(""+edttextamount.getText()));
															// Insert PaymentDetail
															 dbz.insert("PaymentDetail", null, dbvaluesinsde);
															 
															 if(!(changediff <= 0))
														 {
														 changediff = RBS.CRound(this,changediff,2);
														 
														 //insert to paymentdetail DC
														 ContentValues dbvaluesinsdedis = new ContentValues();
											             dbvaluesinsdedis.put("PaymentNo", paynumber);
											             // The DC row is tied to the first invoice in the
											             // list even though the CR row above has an empty
											             // InvNo.
											             dbvaluesinsdedis.put("InvNo",invnumber.get(0).toString());
											             dbvaluesinsdedis.put("PaymentType", "DC");
											             dbvaluesinsdedis.put("CheqNo","");
											             dbvaluesinsdedis.put("CheqDate",""+ datedisplayhidden.toString());
											             dbvaluesinsdedis.put("last_modified", mypaydatetime.toString());
											             dbvaluesinsdedis.put("PaymentAmt",changediff);
														// Insert PaymentDetail
														 dbz.insert("PaymentDetail", null, dbvaluesinsdedis);
														 
														 //update to paymentheader dc
														 dbvalues.put("TotalDisc", Double.parseDouble(""+changediff));
										                    dbvalues.put("last_modified", mypaydatetime.toString());
														    String whereClause="PaymentNo=?"+" AND "+"SalesNo=?"+" AND "+"CustNo=?";
															String co=paynumber +","+ stringsale +","+ stringcustomer;
															 String[] args= co.split(",");
													     
															 // As in the single-invoice half, TotalDisc is set to
															 // the rounded gap and TotalDraff is written again if
															 // dbvalues still holds it.
															 dbz.update("PaymentHeader", dbvalues, whereClause, args);
														 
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
							     }
							     else
							     {
							    	 // Over-amount path: the alert's Close handler resets the
							    	 // amount to "0" and writes nothing.
							    	 AlertDialog.Builder builderc = new AlertDialog.Builder(this);
										
										builderc.setMessage("Your payment more than remaining price.").setPositiveButton("Close", dialogover).show();
										
							     }
						     }
						     else
						     {
						    	 // Duplicate path: nothing is written, and the card number field
						    	 // becomes focusable after Close.
						    	 AlertDialog.Builder buildercredun = new AlertDialog.Builder(this);
									
									buildercredun.setMessage("Your payment redundance.").setPositiveButton("Close", dialogredun).show();
						     }
			         }
			         else
			         {
			        	 
			        	 // Yes on this dialog finishes with result code 1 without inserting any
			        	 // payment rows.
			        	 AlertDialog.Builder buildera = new AlertDialog.Builder(this);
							
							buildera.setMessage("Are you sure? you want to Save without payment information.").setPositiveButton("Yes", dialogClickListener)
							    .setNegativeButton("No", dialogClickListener).show();
			        	 
			        	 
			         }
				}
				else
				{
					// Reached when the amount is empty or zero, the card number is empty, or the
					// bank check fails; nothing is written.
					AlertDialog.Builder buildera = new AlertDialog.Builder(this);
					
					buildera.setMessage("Your information not complate please try again.").setPositiveButton("Close", dialogcheckinfomation).show();
				}
		    	
		    	
			    break;
		    default:
			     break;
			 }
		 
	}
	
	
	@Override
    public void onAttachedToWindow() {
    // Logged under the tag "BB" each time the window attaches.
    Log.d("BB", "onAttachedToWindow");
 // A keyguard lock is created and disabled while this window is attached, so the lock screen stays
 // off while the form is shown.
 KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
    keyguardLock.disableKeyguard();

    super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check covers detaching before onAttachedToWindow ran; otherwise the keyguard is
		// turned back on.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}


	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Back, Menu and Home are consumed with a toast naming the key, so Back does not close this
	  // screen; the Cancel button and the dialogs are the ways out.
	  boolean bHandled = false;
	  if (keyCode == KeyEvent.KEYCODE_BACK)
	  {
	   Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	   bHandled = true;
	  }
	  else if (keyCode == KeyEvent.KEYCODE_MENU)
	  {
	   Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	   bHandled = true;
	  }
	  else if (keyCode == KeyEvent.KEYCODE_HOME)
	  {
	   Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	   bHandled = true;
	  }
	  // Keys other than these three fall through to the default Activity handling.
	  return bHandled||super.onKeyDown(keyCode, event);
	 }
}
