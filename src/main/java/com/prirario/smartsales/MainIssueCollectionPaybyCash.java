/*
 * Records a cash payment for the current sale and customer, whose numbers, invoice list and
 * remaining balance are read from static MainParameter fields. onCreate shows the remaining
 * balance and prefills the amount with it. The amount can be edited only when exactly one invoice
 * is selected. Tapping Next in onClick compares the amount with that balance; when the amount is
 * accepted, it inserts or updates a PaymentHeader row, writes cash ('CA') PaymentDetail rows and
 * sometimes one discount ('DC') row, then returns RESULT_FIRST_USER and finishes. The keyguard is
 * disabled while the window is attached, and Back, Menu and Home key presses are swallowed.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirario.smartsales.MainParameterLanguage.enumDatatxt;
import com.prirario.smartsales.MainParameterLanguage.enumlanguageswitch;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Serves as its own click listener: both buttons are routed to onClick and told apart there by
 * view id.
 */
public class MainIssueCollectionPaybyCash extends Activity  implements OnClickListener{
	String selectlisparamdate="";
	String selectlisparamno="";
	String selectlisparam="";
	/**
	 * Holds the cash amount; every save path re-parses its text with Double.parseDouble instead of
	 * caching a number, so the text at the moment of the tap decides the outcome.
	 */
	EditText edttext;//For input Edittext
	TextView txtcashname;
	TextView txtchangename;
	TextView txtchangevalue;
	TextView txtremainname;
	TextView txtremainvalue;
	/**
	 * Set to TOLEN in onCreate and read only to pick the text of the Back confirmation message.
	 */
	enumlanguageswitch lsswitch;
	enumDatatxt lsposition;
	Button btCancel;
	Button btSave;
	String[] indexlistviewdate;
	String[] indexlistviewnumber;
	String[] indexspindate;
	int indexlistviewselect;
	int remainprice=0;
	int allmainprice=0;
	/**
	 * Balance still owed, parsed once in onCreate from MainParameter.ParamSystemCollectionRemain;
	 * onClick compares the entered amount with it and derives the shortfall from it.
	 */
	double allremainprice=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Set language
        RBS.changeLang(RBS.Language, this);
		// set the main content layout of the Activity
		setContentView(R.layout.maincustomercollectionpaymentcash);
		
		// Keeps the soft keyboard hidden when the screen opens, even when the amount field is
		// editable.
		getWindow().setSoftInputMode(
				   WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		//Color
		 setTitleColor(Color.WHITE);
		 setTitle("Customer >> Payment by Cash");
		//Language
		 lsswitch=enumlanguageswitch.TOLEN;
		 
			txtcashname= (TextView) findViewById(R.id.txtViewCollectioncashpaybycashname);
			txtchangename= (TextView) findViewById(R.id.txtViewCollectioncashpaybychangename);
			txtchangevalue= (TextView) findViewById(R.id.txtViewCollectioncashpaybychangevalue);
			
			txtremainname= (TextView) findViewById(R.id.txtViewCollectioncashremainningName);
			txtremainvalue= (TextView) findViewById(R.id.txtViewCollectioncashremainningValue);
			
			edttext= (EditText) findViewById(R.id.edtCollectioncashpaybycash);
			
			btCancel = (Button) findViewById(R.id.buttonBack);
			// buttonBack acts as Cancel and buttonNext as Save; onClick switches on these two ids.
			btSave = (Button) findViewById(R.id.buttonNext);

			btCancel.setOnClickListener(this);
			btSave.setOnClickListener(this);
			    
			// The number input class makes the keyboard offer digits, yet the prefilled text set
			// below can still hold a decimal point, for example 100.5 or 250.0.
			edttext.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			// Connect Database
			MainCreateDBActivity maincreateDB = new MainCreateDBActivity(this.getApplicationContext());
			// This handle serves the customer lookup below; onClick opens its own handle on each
			// tap.
			SQLiteDatabase dbpayadd = maincreateDB.openDataBase();
			
			 //Get System
			 Vector<String> invnumber=MainParameter.ParamSystemCollectionInvoiceNoVector;
			 String s=MainParameter.ParamSystemSaleNo;
			 // Customer number used as the bound argument of the lookup below.
			 String stringcust=MainParameter.ParamSystemCustomerNo;
			 String s1=MainParameter.ParamSystemPaymentNo;
			 
			 //GET Customer
			 String []cols = {"CustNo","CustName"};
			 String colscondition="CustNo=?";
			 // The customer number is bound as a selection argument rather than pasted into the
			 // SQL text.
			 Cursor cursorres = dbpayadd.query("Customer", cols,colscondition, new String[]{String.valueOf(stringcust)}, null, null, null);
			 cursorres.moveToFirst();
			 String ccno="";
			 String ccname="";
			// If several rows match, the last row's values remain; with no match both stay empty
			// strings.
			while (cursorres.isAfterLast() == false) {
					ccno=cursorres.getString(0);
					ccname=cursorres.getString(1);
					cursorres.moveToNext();
			}
			
			cursorres.close();
			//Adjust Timer
			Calendar caltimedate = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			caltimedate.getTime().getTime();//return time + date
			// Builds month/day/year hour:minute:second without zero padding; Date.getMonth is zero
			// based, so 1 is added numerically before the first slash turns the expression into a
			// string, and getYear counts from 1900. Date getters read fields in the device's
			// default zone, not the Bangkok zone given to the calendar.
			java.lang.CharSequence sdatetime =   caltimedate.getTime().getMonth() +1+ "/" + caltimedate.getTime().getDate() + "/" + (caltimedate.getTime().getYear() + 1900) + " " + caltimedate.getTime().getHours() + ":" + caltimedate.getTime().getMinutes() + ":" + caltimedate.getTime().getSeconds();
			
			//Generate Date Time , Date and Time
			DateFormat df = new DateFormat();
			
			// The deprecated Date constructor takes the same 1900-based year and zero-based month
			// that the getters return, so this rebuilds the current local time for the
			// year-month-day hour:minute:second pattern.
			CharSequence mypaydatetime = df.format("yyyy-MM-dd kk:mm:ss",
					new Date(caltimedate.getTime().getYear(), caltimedate.getTime().getMonth(), caltimedate.getTime().getDate(),
							caltimedate.getTime().getHours(), caltimedate.getTime().getMinutes(), caltimedate.getTime().getSeconds()));
			
			// The three-argument constructor sets the time to midnight, which has no effect on a
			// date-only pattern.
			CharSequence mypaydate = df.format("yyyy/MM/dd",
				new Date(caltimedate.getTime().getYear(), caltimedate.getTime().getMonth(), caltimedate.getTime().getDate()));
			
			CharSequence mypaytime = df.format("kk:mm",
					new Date(caltimedate.getTime().getYear(), caltimedate.getTime().getMonth(), caltimedate.getTime().getDate(),
							caltimedate.getTime().getHours(), caltimedate.getTime().getMinutes(), caltimedate.getTime().getSeconds()));
			
			//Show all Text view and etc
			allremainprice=Double.parseDouble(MainParameter.ParamSystemCollectionRemain);
			// The parse above throws NumberFormatException if the shared remaining value is not
			// numeric, and NullPointerException if it is null, so the screen then fails to open.
			// The value is shown via Double.toString, for example 100.5 or 250.0.
			txtremainvalue.setText(""+allremainprice);
			edttext.setText(""+allremainprice);
			//Check if allinvoice==1,can edit textview
			if(invnumber.size()==1){
				// With exactly one invoice the amount can be changed, so a partial payment is
				// possible.
				edttext.setClickable(true);
				edttext.setEnabled(true);
				edttext.setFocusable(true);
				edttext.setFocusableInTouchMode(true);
			}else{
				// With zero or several invoices the field stays locked at the full balance;
				// Double.toString and parseDouble round-trip exactly, so Next then takes the
				// equal, full-payment branch.
				edttext.setClickable(false);
				edttext.setEnabled(false);
				edttext.setFocusable(false);
				edttext.setFocusableInTouchMode(false);
				
			}

			//Cal change
			double wanttopay=0.0;
			// The change shown at start is the balance minus the prefilled amount; since the
			// prefill is the balance itself, it starts at 0.0.
			if( edttext.getText().toString()==""){
				wanttopay=0.0;
			}else{
				wanttopay=Double.parseDouble(edttext.getText().toString());
			}
			double remainmoneychange=allremainprice-wanttopay;
			txtchangevalue.setText(""+remainmoneychange);
			
			
		 
	}
  /**
   * Handles both buttons. Before checking which one was tapped, it opens the database and reads
   * company and branch from the Sales row and the cash total of any PaymentHeader row for the
   * current payment number, so these queries run for Back as well. Next validates and saves; Back
   * asks for confirmation before closing.
   */
  @Override
  public void onClick(View v) {
      // Perform action on clicks
     //Connect Database
	  MainCreateDBActivity maincreateDB = new MainCreateDBActivity(this.getApplicationContext());
	  SQLiteDatabase dbini = maincreateDB.openDataBase();
	  String stringsale=MainParameter.ParamSystemSaleNo;
		String stringcustomer=MainParameter.ParamSystemCustomerNo;
		Vector<String> invnumber=MainParameter.ParamSystemCollectionInvoiceNoVector;
	    String paynumber=MainParameter.ParamSystemPaymentNo;
	  //Get data from system from Sales
	    String [] colslistcustomerinsert = {"SalesNo","CompanyID","BranchCode"};
	    String colsconditionlistcustomerinsert="SalesNo=?";
	    Cursor cursorsales = dbini.query("Sales", colslistcustomerinsert ,colsconditionlistcustomerinsert, new String[]{String.valueOf(stringsale)}, null, null, null);
	    cursorsales.moveToFirst();
	    String cincompany="";
	    String cinbranch="";
	    // Keeps CompanyID and BranchCode from the last matching Sales row; with no row both stay
	    // empty and are written that way into a new header.
	    while (cursorsales.isAfterLast() == false) {
	    	String cpcash=cursorsales.getString(0);
	    	cincompany=cursorsales.getString(1);
	    	cinbranch=cursorsales.getString(2);
	    		cursorsales.moveToNext();
	    }
	    cursorsales.close();
	  //Adjust Timer
		Calendar caltimedate = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		caltimedate.getTime().getTime();//return time + date
		// Same unpadded timestamp text as in onCreate.
		java.lang.CharSequence sdatetime =   caltimedate.getTime().getMonth() +1+ "/" + caltimedate.getTime().getDate() + "/" + (caltimedate.getTime().getYear() + 1900) + " " + caltimedate.getTime().getHours() + ":" + caltimedate.getTime().getMinutes() + ":" + caltimedate.getTime().getSeconds();
		
		//Generate Date Time , Date and Time
		DateFormat df = new DateFormat();
		
		// Formatting the Calendar directly uses its own Asia/Bangkok fields, so last_modified and
		// PaymentDate follow that zone, while the Date-based time below and the timestamps in
		// onCreate use the device's default zone.
		CharSequence mypaydatetime = df.format("yyyy-MM-dd kk:mm:ss", caltimedate);
		
		CharSequence mypaydate = df.format("yyyy/MM/dd", caltimedate);
		
		CharSequence mypaytime = df.format("kk:mm",
				new Date(caltimedate.getTime().getYear(), caltimedate.getTime().getMonth(), caltimedate.getTime().getDate(),
						caltimedate.getTime().getHours(), caltimedate.getTime().getMinutes(), caltimedate.getTime().getSeconds()));
	    //Get data from system from PaymentHeader
        Double cpcash2=0.0;
        // Column list for the header query; only TotalCash is turned into a number that later code
        // uses.
        String payheadercolstring ="TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc";
        Cursor curoutstandingpayheader =dbini.rawQuery("SELECT "+payheadercolstring+" FROM PaymentHeader WHERE PaymentNo=?", new String[]{String.valueOf(paynumber)});
        // payheadercount decides, on every save path, between inserting a new header and updating
        // the existing one.
        int payheadercount=curoutstandingpayheader.getCount();
        int isspaytotalbalance=0;
        Log.i("byDD", "Payment>payheadercount="+payheadercount);
        curoutstandingpayheader.moveToFirst();
	    // Walks every header row for this payment number; cpcash2 ends with the TotalCash of the
	    // last row, or 0.0 when there is none.
	    while (curoutstandingpayheader.isAfterLast() == false) {
	    	cpcash2=curoutstandingpayheader.getDouble(curoutstandingpayheader.getColumnIndex("TotalCash"));
	    	String cpcash=curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCash"));
	    	String cptransfer=curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalTransfer"));
	    	String cpdraff=curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalDraff"));
	    	String cpcheq=curoutstandingpayheader.getString(curoutstandingpayheader.getColumnIndex("TotalCheq"));
	    	
	    	isspaytotalbalance++;
	    	curoutstandingpayheader.moveToNext();
	    }
	    curoutstandingpayheader.close();
	     // dbvalues is shared by the header update and the later discount update in the same tap,
	     // so when both run the second update writes TotalCash again along with TotalDisc.
	     ContentValues dbvalues = new ContentValues();
		switch(v.getId()) {
		case R.id.buttonNext:  
			//Check textview > allprice
			DialogInterface.OnClickListener dialogsave = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            switch (which){
		            case DialogInterface.BUTTON_NEGATIVE:
		          			   edttext.setFocusable(true);
		                break;

		            case DialogInterface.BUTTON_POSITIVE:
		            	Intent myIntentload = new Intent();  
		                Bundle bload = new Bundle();
		                bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
		                myIntentload.putExtras(bload); 
		                
		                setResult(Activity.RESULT_FIRST_USER, myIntentload);
		                //Send Result Data
		                finish();
		                break;
		            }
		        }
		    };
			 // Used by the over-balance alert: Close, the positive button, resets the amount to 0
			 // and makes it focusable; negative does nothing.
			 DialogInterface.OnClickListener dialogover = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            switch (which){
			            case DialogInterface.BUTTON_POSITIVE:
			        		edttext.setText("0");
                          edttext.setFocusable(true);
			                break;

			            case DialogInterface.BUTTON_NEGATIVE:
			                break;
			            }
			        }
			    };
				
					// Used by the several-invoice alert when the amount falls short by 1 or more;
					// Close resets the amount to 0 in the same way.
					DialogInterface.OnClickListener dialogall = new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) {
					            switch (which){
					            case DialogInterface.BUTTON_POSITIVE:
					            	edttext.setText("0");
		                            edttext.setFocusable(true);
					                break;

					            case DialogInterface.BUTTON_NEGATIVE:
					                break;
					            }
					        }
					    };
					
			Log.i("byDD", "Payment>edttext.getText()="+payheadercount);
			Log.e("allremainprice", ""+allremainprice);
	 // The entry is parsed again at each use, and an entry that does not parse is rejected first.
	 // There are three outcomes: more than remaining shows an alert and writes nothing, equal is a
	 // full payment, and less is a partial payment.
	 try{
		 Double.parseDouble(""+edttext.getText());
	 }catch(NumberFormatException e){
		 // The break leaves the Next case, so nothing is written and the screen stays open.
		 Toast.makeText(getBaseContext(), "Please enter the payment amount.", Toast.LENGTH_SHORT).show();
		 break;
	 }
	 // Example with a balance of 100.5: entering 101 reaches the alert at the end, 100.5 the full
	 // payment, and 100 the partial branch.
	 if(Double.parseDouble(""+edttext.getText())<=allremainprice){
	        	Log.e("check <= allpay", "check <= allpay");
		      // Exact double comparison; an untouched prefill parses back to the same value, so it
		      // matches here.
		      if(Double.parseDouble(""+edttext.getText())==allremainprice){
		        	Log.e("check == allpay", "check == allpay");
		        //Check PaymentHeader
			      //Update data in database
				  //check payheadercount
				  if(payheadercount<=0){
					      // No header yet: a new one is created with the entered amount as
					      // TotalCash, every other total 0, status N, Export 0 and code 111.
					      Log.e("payheadercount<=0", "payheadercount<=0");
					      ContentValues dbvaluesins = new ContentValues();
					      //Keep in headerpayment
			        	    dbvaluesins.put("PaymentNo",paynumber);
			        	    dbvaluesins.put("PaymentDate",mypaydate.toString());
			        	    dbvaluesins.put("SalesNo",stringsale);
			        	    dbvaluesins.put("CustNo",stringcustomer);
			        	    dbvaluesins.put("PaymentStatus","N");
			        	    dbvaluesins.put("Export",0);
			        	    dbvaluesins.put("PaymentCode","111");
			        	    dbvaluesins.put("CompanyID",cincompany);
			        	    dbvaluesins.put("BranchCode",cinbranch);
			        	    dbvaluesins.put("last_modified",mypaydatetime.toString());
			        	    dbvaluesins.put("TotalCash",Double.parseDouble(""+edttext.getText()));
			          		dbvaluesins.put("TotalCheq",0);
			          		dbvaluesins.put("TotalDraff",0);
			          		dbvaluesins.put("TotalTransfer",0); 
			          		dbvaluesins.put("TotalCoupon",0);
			          		dbvaluesins.put("TotalDiscNote",0);
			          		dbvaluesins.put("TotalOther",0); 
			          		dbvaluesins.put("TotalDisc",0); 
			          		dbini.insert("PaymentHeader", null, dbvaluesins);
				  }else{
					  Log.e("payheadercount>0", "payheadercount>0");
					  // Existing header: the entered amount is added to the cash total read
					  // earlier, for example 50 already recorded plus 25 entered gives 75. The row
					  // is matched on payment, sales and customer numbers.
					  dbvalues.put("TotalCash",(Double.parseDouble(""+edttext.getText())+cpcash2));
	        	      dbvalues.put("last_modified",mypaydatetime.toString());
		        	      String whereClause ="PaymentNo=?"+" AND SalesNo=?"+" AND CustNo=?";
			        	      // The three keys are joined with commas and split back, which needs
			        	      // none of them to contain a comma; String.split also drops trailing
			        	      // empty strings, so an empty customer number yields two arguments
			        	      // for three placeholders.
			        	      String co=paynumber+","+stringsale+","+stringcustomer;
			        	      String [] args = co.split(","); 
	        	      dbini.update("PaymentHeader", dbvalues, whereClause, args);
				  }
				  //Check PaymentDetail
				  Cursor curpaydetail =dbini.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='CA'", new String[]{String.valueOf(paynumber)});
			        // Counts the existing cash detail rows for this payment and sums their
			        // PaymentAmt into calculatepaymentdetail, treating an empty-string amount as
			        // 0; the count decides insert versus update below.
			        int paydetailcount=curpaydetail.getCount();
			        int isspaydetotalbalance=0;
			        Double cpcashdetail2=0.0;
				    double calculatepaymentdetail=0;
				    curpaydetail.moveToFirst();
				    while (curpaydetail.isAfterLast() == false) {
				    	String cpcashdetail=curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
				    	cpcashdetail2=curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));
				    	if (cpcashdetail.equals("")){
				    		cpcashdetail2=0.0;
				    	}else{
				    		}
				    		calculatepaymentdetail=calculatepaymentdetail+cpcashdetail2;
				    		isspaydetotalbalance++;
				    		curpaydetail.moveToNext();	
				    }
				   curpaydetail.close();
				//Update data in database
				  ContentValues dbvaluesinsde = new ContentValues();
				  
			    
				  // PaymentNo is put once here and stays in the values for every insert of the
				  // several-invoice loop below.
				  dbvaluesinsde.put("PaymentNo", paynumber);
				  if(invnumber.size()==1){
					  
				       // One invoice: the cash row carries the entered amount plus what earlier
				       // cash rows of this payment hold, for example 30 recorded plus 70 entered
				       // gives 100.
				       dbvaluesinsde.put("InvNo",invnumber.get(0).toString());
			           dbvaluesinsde.put("PaymentType","CA");
			           dbvaluesinsde.put("CheqNo","");
			           dbvaluesinsde.put("last_modified",mypaydatetime.toString());
			           dbvaluesinsde.put("PaymentAmt", (Double.parseDouble(""+edttext.getText())+calculatepaymentdetail));
					   // Without earlier cash rows a new row is inserted; otherwise every CA row
					   // of this payment is overwritten with the combined amount and this invoice
					   // number, and no row is added.
					   if(paydetailcount<=0){
			        	   dbini.insert("PaymentDetail", null, dbvaluesinsde);
				      }else{
				          String whereClause ="PaymentNo=?"+" AND PaymentType=?";
			        	  String co=paynumber+","+"CA";
			        	  String [] args = co.split(","); 
				          dbini.update("PaymentDetail", dbvaluesinsde, whereClause, args);
				      }		  
					  
				  }else{
					  // Several invoices: one cash row per invoice, each with the amount
					  // MainIssueCollectionCalculateMainTotal.calmaintotal returns for that
					  // invoice and customer, not a share of the entered amount. These rows are
					  // inserted whatever paydetailcount is.
					  for(int runnumberbalance=0;runnumberbalance<=invnumber.size()-1;runnumberbalance++){
									     String mygetinvnumber=invnumber.get(runnumberbalance);
									     double doutotalbalance=MainIssueCollectionCalculateMainTotal.calmaintotal(dbini, mygetinvnumber, stringcustomer);
									     dbvaluesinsde.put("InvNo",invnumber.get(runnumberbalance).toString());
								         dbvaluesinsde.put("PaymentType","CA");
								         dbvaluesinsde.put("CheqNo","");
								         dbvaluesinsde.put("last_modified",mypaydatetime.toString());
								         dbvaluesinsde.put("PaymentAmt",doutotalbalance);
								         dbini.insert("PaymentDetail", null, dbvaluesinsde);
					    }
			      }
					  
			        // Each saving branch ends this way: RESULT_FIRST_USER with a save message
			        // under MAINADDRESP_MSG, then finish.
			        Intent myIntentedit = new Intent();  
	                Bundle bedit = new Bundle();
	                bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
	                myIntentedit.putExtras(bedit); 
	                setResult(Activity.RESULT_FIRST_USER, myIntentedit);
	                finish();
		        }else{
		        	Log.e("check <> allpay", "check <> allpay");
		        	// The amount is below the balance; with one invoice any shortfall is accepted.
		        	if(invnumber.size()==1){
						//Check diff amount
		        		double changediff=allremainprice-(Double.parseDouble(""+edttext.getText()));
		        		Log.i("BB", "allremainprice : " + allremainprice);
		        		Log.i("BB", "edttext : " + edttext.getText().toString());
		        		Log.i("BB", "changediff : " + changediff);
				          //Check PaymentHeader
					      //Update data in database
						  //check payheadercount
						  if(payheadercount<=0){
							      // Header and cash detail are written just as in the full-payment
							      // branch; only the discount step after them differs.
							      ContentValues dbvaluesins = new ContentValues();
							      //Keep in headerpayment
					        	    dbvaluesins.put("PaymentNo",paynumber);
					        	    dbvaluesins.put("PaymentDate",mypaydate.toString());
					        	    dbvaluesins.put("SalesNo",stringsale);
					        	    dbvaluesins.put("CustNo",stringcustomer);
					        	    dbvaluesins.put("PaymentStatus","N");
					        	    dbvaluesins.put("Export",0);
					        	    dbvaluesins.put("PaymentCode","111");
					        	    dbvaluesins.put("CompanyID",cincompany);
					        	    dbvaluesins.put("BranchCode",cinbranch);
					        	    dbvaluesins.put("last_modified",mypaydatetime.toString());
					        	    dbvaluesins.put("TotalCash",Double.parseDouble(""+edttext.getText()));
					          		dbvaluesins.put("TotalCheq",0);
					          		dbvaluesins.put("TotalDraff",0);
					          		dbvaluesins.put("TotalTransfer",0); 
					          		dbvaluesins.put("TotalCoupon",0);
					          		dbvaluesins.put("TotalDiscNote",0);
					          		dbvaluesins.put("TotalOther",0); 
					          		dbvaluesins.put("TotalDisc",0); 
					          		dbini.insert("PaymentHeader", null, dbvaluesins);
						  }else{
							  dbvalues.put("TotalCash",(Double.parseDouble(""+edttext.getText())+cpcash2));
			        	      dbvalues.put("last_modified",mypaydatetime.toString());
				        	      String whereClause ="PaymentNo=?"+" AND SalesNo=?"+" AND CustNo=?";
					        	      String co=paynumber+","+stringsale+","+stringcustomer;
					        	      String [] args = co.split(","); 
			        	      dbini.update("PaymentHeader", dbvalues, whereClause, args);
						  }
						  //PaymentDetail
						  Cursor curpaydetail =dbini.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='CA'", new String[]{String.valueOf(paynumber)});
					        int paydetailcount=curpaydetail.getCount();
					        int isspaydetotalbalance=0;
					        Double cpcashdetail2=0.0;
						    double calculatepaymentdetail=0;
						    curpaydetail.moveToFirst();
						    while (curpaydetail.isAfterLast() == false) {
						    	String cpcashdetail=curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
						    	cpcashdetail2=curpaydetail.getDouble(curpaydetail.getColumnIndex("PaymentAmt"));
						    	if (cpcashdetail.equals("")){
						    		cpcashdetail2=0.0;
						    	}else{
						    		}
						    		calculatepaymentdetail=calculatepaymentdetail+cpcashdetail2;
						    		isspaydetotalbalance++;
						    		curpaydetail.moveToNext();	
						    }
						   curpaydetail.close();
						//Update data in database
							
							    ContentValues dbvaluesinsde = new ContentValues();
							    dbvaluesinsde.put("PaymentNo", paynumber);
							    dbvaluesinsde.put("InvNo",invnumber.get(0).toString());
						        dbvaluesinsde.put("PaymentType","CA");
						        dbvaluesinsde.put("CheqNo","");
						        dbvaluesinsde.put("last_modified",mypaydatetime.toString());
						        // Same combined amount as in the full-payment branch: earlier cash
						        // rows plus the entered amount.
						        dbvaluesinsde.put("PaymentAmt", (Double.parseDouble(""+edttext.getText())+calculatepaymentdetail));
								if(paydetailcount<=0){
									 
						       	       dbini.insert("PaymentDetail", null, dbvaluesinsde);
						        }else{
						              String whereClause ="PaymentNo=?"+" AND PaymentType=?";
					        	        String co=paynumber+","+"CA";
					        	        String [] args = co.split(","); 
						              dbini.update("PaymentDetail", dbvaluesinsde, whereClause, args);
						        }	
							//A difference between 0 and 1 is booked as a discount
						if((changediff>=1)||(changediff<=0)){
								
						}else{
								// With 0.5 left, a DC row of 0.5 is added against the first
								// invoice and the header's TotalDisc is set to it; with 1.5 left
								// no discount is written.
								Log.e("changediff>0 and <=1", ""+changediff);
								// changediff takes the value returned by RBS.CRound with 2 before
								// it is stored.
								changediff=RBS.CRound(this,changediff, 2);
								//Create Another
								ContentValues dbvaluesinsdedis = new ContentValues();
						    	dbvaluesinsdedis.put("PaymentNo", paynumber);
						    	dbvaluesinsdedis.put("InvNo",invnumber.get(0).toString());
					            dbvaluesinsdedis.put("PaymentType","DC");
					            dbvaluesinsdedis.put("CheqNo","");
					            dbvaluesinsdedis.put("last_modified",mypaydatetime.toString());
					            dbvaluesinsdedis.put("PaymentAmt",changediff);
					        	    dbini.insert("PaymentDetail", null, dbvaluesinsdedis);
			        	//Update PaymentHeader
			        	    dbvalues.put("TotalDisc",Double.parseDouble(""+changediff)); 
			        	    dbvalues.put("last_modified",mypaydatetime.toString());
			        	    String whereClause ="PaymentNo=?"+" AND SalesNo=?"+" AND CustNo=?";
			        	    String co=paynumber+","+stringsale+","+stringcustomer;
			        	    String [] args = co.split(","); 
			        	    dbini.update("PaymentHeader", dbvalues, whereClause, args);
				    }
			        Intent myIntentedit = new Intent();  
	                Bundle bedit = new Bundle();
	                bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
	                myIntentedit.putExtras(bedit); 
	                setResult(Activity.RESULT_FIRST_USER, myIntentedit);
	                finish();
		        	}else{
			        
							// Several invoices with an amount below the balance: the size of the
							// shortfall decides between refusing and accepting with a discount.
							double changediff=allremainprice-(Double.parseDouble(""+edttext.getText()));
							
							// A shortfall of 1 or more shows the alert and writes nothing; Close
							// resets the amount to 0 through dialogall.
							if(changediff>=1){	  
									Log.e("changediff>=1", ""+changediff);
                            	    AlertDialog.Builder builderb = new AlertDialog.Builder(this);
								    builderb.setMessage("Your payment must ="+allremainprice)
								    .setPositiveButton("Close", dialogall).show();
							}else{
								// A shortfall under 1 is accepted: the header gets the entered
								// amount, each invoice gets its calmaintotal amount, and the
								// shortfall becomes one DC row against the first invoice.
								Log.e("changediff<1", ""+changediff);
						          //Check PaymentHeader
							      //Update data in database
								  //check payheadercount
								  if(payheadercount<=0){
									      ContentValues dbvaluesins = new ContentValues();
									      //Keep in headerpayment
							        	    dbvaluesins.put("PaymentNo",paynumber);
							        	    dbvaluesins.put("PaymentDate",mypaydate.toString());
							        	    dbvaluesins.put("SalesNo",stringsale);
							        	    dbvaluesins.put("CustNo",stringcustomer);
							        	    dbvaluesins.put("PaymentStatus","N");
							        	    dbvaluesins.put("Export",0);
							        	    dbvaluesins.put("PaymentCode","111");
							        	    dbvaluesins.put("CompanyID",cincompany);
							        	    dbvaluesins.put("BranchCode",cinbranch);
							        	    dbvaluesins.put("last_modified",mypaydatetime.toString());
							        	    dbvaluesins.put("TotalCash",Double.parseDouble(""+edttext.getText()));
							          		dbvaluesins.put("TotalCheq",0);
							          		dbvaluesins.put("TotalDraff",0);
							          		dbvaluesins.put("TotalTransfer",0); 
							          		dbvaluesins.put("TotalCoupon",0);
							          		dbvaluesins.put("TotalDiscNote",0);
							          		dbvaluesins.put("TotalOther",0); 
							          		dbvaluesins.put("TotalDisc",0); 
							          		dbini.insert("PaymentHeader", null, dbvaluesins);
								  }else{
									  dbvalues.put("TotalCash",(Double.parseDouble(""+edttext.getText())+cpcash2));
					        	      dbvalues.put("last_modified",mypaydatetime.toString());
						        	      String whereClause ="PaymentNo=?"+" AND SalesNo=?"+" AND CustNo=?";
							        	      String co=paynumber+","+stringsale+","+stringcustomer;
							        	      String [] args = co.split(","); 
					        	      dbini.update("PaymentHeader", dbvalues, whereClause, args);
								  }
								  Cursor curpaydetail =dbini.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='CA'", new String[]{String.valueOf(paynumber)});
							        int paydetailcount=curpaydetail.getCount();
							        int isspaydetotalbalance=0;
							        Double cpcashdetail2=0.0;
								    double calculatepaymentdetail=0;
								    curpaydetail.moveToFirst();
								    while (curpaydetail.isAfterLast() == false) {
								    	String cpcashdetail=curpaydetail.getString(curpaydetail.getColumnIndex("PaymentAmt"));
								    	if (cpcashdetail.equals("")){
								    		cpcashdetail2=0.0;
								    	}else{
								    		}
								    		calculatepaymentdetail=calculatepaymentdetail+cpcashdetail2;
								    		isspaydetotalbalance++;
								    		curpaydetail.moveToNext();	
								    }
								   curpaydetail.close();
								//Update data in database
									
									    ContentValues dbvaluesinsde = new ContentValues();
									    // Rows are inserted per invoice even when earlier cash
									    // rows exist for this payment.
									    for(int runnumberbalance=0;runnumberbalance<=invnumber.size()-1;runnumberbalance++){
														     String mygetinvnumber=invnumber.get(runnumberbalance);
														     double doutotalbalance=MainIssueCollectionCalculateMainTotal.calmaintotal(dbini, mygetinvnumber, stringcustomer);
														     dbvaluesinsde.put("InvNo",invnumber.get(runnumberbalance).toString());
														     dbvaluesinsde.put("PaymentType","CA");
														     dbvaluesinsde.put("CheqNo","");
														     dbvaluesinsde.put("last_modified",mypaydatetime.toString());
														     dbvaluesinsde.put("PaymentAmt",doutotalbalance);
														     dbini.insert("PaymentDetail", null, dbvaluesinsde);
									    }
							    // On this path the amount is below the balance, so the difference
							    // of two unequal doubles is positive and the discount branch runs.
							    if(changediff<=0){
							    	
							    }else{ 	
							    	Log.e("changediff>0", ""+changediff);
							    	// Rounded the same way as in the one-invoice branch before it
							    	// is stored.
							    	changediff=RBS.CRound(this,changediff, 2);
							    //Create Another
									ContentValues dbvaluesinsdedis = new ContentValues();
							    	dbvaluesinsdedis.put("PaymentNo", paynumber);
							    	// The discount row is tied only to the first invoice in the
							    	// list.
							    	dbvaluesinsdedis.put("InvNo",invnumber.get(0).toString());
						            dbvaluesinsdedis.put("PaymentType","DC");
						            dbvaluesinsdedis.put("CheqNo","");
						            dbvaluesinsdedis.put("last_modified",mypaydatetime.toString());
						            dbvaluesinsdedis.put("PaymentAmt",changediff);
						        	    dbini.insert("PaymentDetail", null, dbvaluesinsdedis);
				        	//Update PaymentHeader
				        	    dbvalues.put("TotalDisc",Double.parseDouble(""+changediff)); 
				        	    dbvalues.put("last_modified",mypaydatetime.toString());
				        	    String whereClause ="PaymentNo=?"+" AND SalesNo=?"+" AND CustNo=?";
				        	    String co=paynumber+","+stringsale+","+stringcustomer;
				        	    String [] args = co.split(","); 
				        	    dbini.update("PaymentHeader", dbvalues, whereClause, args);
							    }
						        Intent myIntentedit = new Intent();  
				                Bundle bedit = new Bundle();
				                bedit.putString("MAINADDRESP_MSG", "Finished!!!, Save data");
				                myIntentedit.putExtras(bedit); 
				                setResult(Activity.RESULT_FIRST_USER, myIntentedit);
				                finish();
							}
		        	}
		        	
		        	
		        }
	        }else{
	        	Log.e("check > allpay", "check > allpay");
                // Over the balance: nothing is written, and the alert's Close resets the amount to
                // 0.
                AlertDialog.Builder builderc = new AlertDialog.Builder(this);
			    builderc.setMessage("Your payment more than remaining price.")
			    .setPositiveButton("Close", dialogover).show();
	        }
            break;
			
			case R.id.buttonBack:
          	// Back asks for confirmation; both buttons share dialogdone, which handles only the
          	// positive button, so No just closes the dialog and Yes finishes with
          	// RESULT_FIRST_USER.
          	DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            switch (which){
		            case DialogInterface.BUTTON_POSITIVE:
	            	      Intent myIntentload = new Intent();  
		                  Bundle bload = new Bundle();
		                  bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
		                  myIntentload.putExtras(bload); 
		                  setResult(Activity.RESULT_FIRST_USER, myIntentload);
		                  finish();
		                break;
		            }
		        }
		    };
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         // The message text comes from MainParameterLanguage.lang for the language switch set in
         // onCreate.
         builder.setMessage(""+MainParameterLanguage.lang(lsswitch, enumDatatxt.param_alert_collection_invoice_cash_done)).setPositiveButton("Yes", dialogdone)
		    .setNegativeButton("No", dialogdone).show();
            break;
      }
  }
  
//To disable Key guard
  
  KeyguardLock keyguardlock;
  /**
   * Disables the keyguard when the window attaches, using the string constant KEYGUARD_SERVICE as
   * the lock tag; the lock is kept in keyguardlock so the detach callback can re-enable it. This
   * KeyguardLock call needs the DISABLE_KEYGUARD permission.
   */
  @Override
  public void onAttachedToWindow() {
      Log.d("BB", "onAttachedToWindow");
      keyguardlock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock(KEYGUARD_SERVICE);
      keyguardlock.disableKeyguard();
      super.onAttachedToWindow();
  }

  /**
   * Re-enables the keyguard when the window detaches; the null check covers a detach with no
   * earlier attach.
   */
  @Override
  public void onDetachedFromWindow() {
      if (keyguardlock != null) {
          keyguardlock.reenableKeyguard();
      }
      super.onDetachedFromWindow();
  }
  /**
   * Back, Menu and Home presses show a toast and return true, which consumes them, so the hardware
   * Back key does not close the screen and leaving goes through the on-screen buttons. Other keys
   * get the default handling.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
          Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
      } else if (keyCode == KeyEvent.KEYCODE_MENU) {
          Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
      } else if (keyCode == KeyEvent.KEYCODE_HOME) {
          Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
      } else {
          return super.onKeyDown(keyCode, event);
      }

      return true;
  }
}
