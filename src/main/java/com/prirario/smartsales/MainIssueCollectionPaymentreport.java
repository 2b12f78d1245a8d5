/*
 * Shows one customer's payments, lets the user filter them by payment date, pick one, and then
 * open its detail or cancel it. onCreate reads the current customer number from the shared
 * MainParameter state and fills the name labels and the date spinner from the database. The
 * spinner listener queries PaymentHeader again and passes the rows to showmylist. A list click
 * stores the chosen payment number in selectlisparam, which the View and Cancel buttons in onClick
 * read. Cancelling marks the header 'C' and subtracts each detail amount from the invoice's
 * PayTotal in Outstanding, then the screen finishes and starts itself again.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * While its window is attached, the activity keeps the keyguard disabled and swallows the Back,
 * Menu and Home keys, so the user leaves it through its own buttons.
 */
public class MainIssueCollectionPaymentreport extends Activity implements OnClickListener{

	/**
	 * Rows for the payment list; each map holds the keys litSyncstatus, litPstatus, litPnumber and
	 * litPdate, which showmylist binds to the four columns.
	 */
	private ArrayList<HashMap<String, Object>> 	myissuelist;
	TextView 									cusnumber, cusname ;
	/**
	 * Runs parallel to the spinner entries: slot 0 holds the empty marker for the "ALL" entry, and
	 * slot i holds the date shown at spinner position i.
	 */
	String[] 									indexspindate = null;
	Spinner 									spindate;
	/**
	 * These are static so that the static disablebtn and enablebtn can reach them; they refer to
	 * the buttons of the most recently created instance.
	 */
	static Button 								btDone ;
	static Button 								btNew ;
	static Button 								btView ;
	static Button 								btCancel ;
	ArrayAdapter<String> 						adapterForSpinnerdate = null;
	ListView 									list;
	SimpleAdapter 								issueadapter;
	/**
	 * Indexed by ListView position, which counts the header row as 0, so payment rows fill slots
	 * 1..n and slot 0 stays null.
	 */
	String[] 									indexlistviewdate;
	String[] 									indexlistviewnumber;
	int 										indexlistviewselect;
    MainParameterLanguage.enumDatatxt 			lsposition;
	/**
	 * Holds the payment number of the last clicked row, or is empty when none is chosen; onClick
	 * refuses View and Cancel while it is empty.
	 */
	String 										selectlisparam = "";
	private ImageButton 						bHome;
	private SQLiteDatabase 						dateman_db;
	/**
	 * Taken in onAttachedToWindow and released in onDetachedFromWindow; it stays null if the
	 * window was never attached.
	 */
	private KeyguardManager.KeyguardLock 		keyguardLock;
	MainParameterLanguage.enumlanguageswitch 	lsswitch; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.maincustomercollectionpaymentreport);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Customer >> Payment report");
		lsswitch 		= MainParameterLanguage.enumlanguageswitch.TOLEN; 
		
		cusnumber 	= (TextView)this.findViewById(R.id.txtViewCollectionCustomerNo);
		cusname 	= (TextView)this.findViewById(R.id.txtViewCollectionCustomerName);
		
		bHome 		= (ImageButton)this.findViewById(R.id.buttonHome);
		btDone	 	= (Button)this.findViewById(R.id.buttonBack);
		btNew 	 	= (Button)this.findViewById(R.id.buttonNew);
		btView 	 	= (Button)this.findViewById(R.id.buttonNext);
		btCancel    = (Button)this.findViewById(R.id.buttonCancel);

		
		list 		= (ListView)this.findViewById(R.id.lisMainCustomerCollectionList);
		spindate 	= (Spinner)this.findViewById(R.id.spiViewIssueDatetime);
		
		// The header row becomes list position 0, which is why each position-indexed array in this
		// class reserves slot 0.
		View v = View.inflate(this, R.layout.maincustomercallectionlistviewpayreporttableheadertemplate, null);
		list.addHeaderView(v);
		
		
		bHome.setOnClickListener(this);
		btDone.setOnClickListener(this);
		btNew.setOnClickListener(this);
		btView.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		
		Payment.PaymentN_NoStatus(this);
		
		
		// Filled with "ALL" first, then with one entry per distinct payment date read below.
		adapterForSpinnerdate = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	

		// This handle stays open until onDestroy and is reused by the spinner listener below for
		// every reload of the list.
		MainCreateDBActivity db_dateman  = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase dateman_myHelper = db_dateman.openDataBase();	
		
		// Both queries below key on the customer number held in the shared MainParameter state, so
		// it must be set before this screen starts.
		String stringcondition = MainParameter.ParamSystemCustomerNo;	
		dateman_db = dateman_myHelper;
		String[] cols 					= new String[] {"CustNo","CustName"};
		String 		colscondition 		= "CustNo=?"; 
		Cursor cursorres = dateman_myHelper.query("Customer",cols, colscondition,new String[] {String.valueOf(stringcondition)},null, null, null); 
		String mycnumber = "";
		String mycname = "";
		// If several rows match, the last one wins; if none match, the labels show only their
		// prefixes followed by empty values.
		cursorres.moveToFirst();
		while (!cursorres.isAfterLast()) {
			String cnumber = cursorres.getString(0); 
			String cname = cursorres.getString(1); 
			
			mycnumber = cnumber;
			mycname = cname;

			cursorres.moveToNext();
		}		
		cursorres.close();	
		
		cusnumber.setText(getString(R.string.CustNo)+" "+mycnumber);
		cusname.setText(getString(R.string.CustName)+" "+mycname);
		
		
		//Prepare data for Spinner
		String orderno  ="";
		orderno = MainParameter.ParamSystemSaleNo;;
		
		
		String stringconditionlist 	= MainParameter.ParamSystemCustomerNo;	
		String[] colsspin 				= new String[] {"PaymentNo","PaymentDate","SalesNo","CustNo","PaymentStatus","Export","SyncStatus"};		
		
		// Grouping by PaymentDate gives one spinner entry per distinct date rather than one per
		// payment.
		String 		colsgroupby 		= "PaymentDate";
		String 		colsconditionspin 		= "CustNo=? AND PaymentStatus<>'R'"; 
		Cursor cursorresspin = dateman_myHelper.query("PaymentHeader",colsspin, colsconditionspin,new String[] {String.valueOf(stringconditionlist)},colsgroupby, null, "PaymentNo,PaymentDate DESC");
		  // The extra slot is for the "ALL" entry added before the loop; for example, 3 distinct
		  // dates give an array of 4, where index 0 is "" and indexes 1 to 3 hold the dates in
		  // spinner order.
		  indexspindate = new String[cursorresspin.getCount()+1];
		int indexnumberspin = 0;
		cursorresspin.moveToFirst();
		adapterForSpinnerdate.add("ALL");
		indexspindate[indexnumberspin] = "";
		while (!cursorresspin.isAfterLast()) {
			String cPaymentNo = cursorresspin.getString(0); 
			String cspiPaymentDate = cursorresspin.getString(1);
			String cSalesNo = cursorresspin.getString(2);
			String cCustNo = cursorresspin.getString(3);
			String cPaymentStatus = cursorresspin.getString(4); 
			String cExport = cursorresspin.getString(5);
			String cSyncStatus = cursorresspin.getString(6);
			adapterForSpinnerdate.add(cspiPaymentDate);
			
			indexspindate[indexnumberspin+1]  = cspiPaymentDate;
			indexnumberspin = indexnumberspin + 1;	
			cursorresspin.moveToNext();
		}		
		cursorresspin.close();		

		
		spindate.setAdapter(adapterForSpinnerdate);
		// Spinner reports its first selection after the adapter is set, so the initial list load
		// also runs through here with position 0.
		spindate.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {	

		   		String stringgetcustomer 		= MainParameter.ParamSystemCustomerNo;	
				String orderno  				= MainParameter.ParamSystemSaleNo;;
				Cursor cursorreslist; 
				// Position 0 carries the "" marker, meaning all dates; any other position filters
				// on the date stored at the same index.
				if(indexspindate[position]=="")
				{
					String[] colslist 			= new String[] {"PaymentNo","PaymentDate","SalesNo","CustNo","PaymentStatus","Export","SyncStatus"};
					String 		colsconditionlist 		= "CustNo=? AND PaymentStatus<>'R'"; 
					cursorreslist = dateman_myHelper.query("PaymentHeader",colslist, colsconditionlist,new String[] {String.valueOf(stringgetcustomer)},null, null, "PaymentNo DESC");
					
				}
				else
				{	
					String[] colslist 			= new String[] {"PaymentNo","PaymentDate","SalesNo","CustNo","PaymentStatus","Export","SyncStatus"};
					String 		colsconditionlist 		= "CustNo=? AND PaymentDate=? AND PaymentStatus<>'R'"; 
		    		cursorreslist = dateman_myHelper.query("PaymentHeader",colslist, colsconditionlist,new String[] {String.valueOf(stringgetcustomer), String.valueOf(indexspindate[position])},null, null, "PaymentNo DESC");
	
				}

				String[] S_orderno = new String[cursorreslist.getCount()];

				//re-create array index  
				indexlistviewnumber =  new String[cursorreslist.getCount() + 1];
				indexlistviewdate =  new String[cursorreslist.getCount() + 1];
				
				// Starts at 1 to skip the header slot.
				int iss = 1;
				//create empty list
		        myissuelist = new ArrayList<HashMap<String, Object>>();
		        cursorreslist.moveToFirst();
				while (!cursorreslist.isAfterLast()) {
					//assign value to hashmap
					HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
					String cPaymentNo = cursorreslist.getString(0); 
					String cPaymentDate = cursorreslist.getString(1);
					String cSalesNo = cursorreslist.getString(2);
					String cCustNo = cursorreslist.getString(3);
					String cPaymentStatus = cursorreslist.getString(4); 
					String cExport = cursorreslist.getString(5);
					String cSyncStatus = cursorreslist.getString(6);
					// A sync value counts as not synced when it is null, the text "null", empty or
					// "0", and is shown as "-"; any other value shows the localized synced label.
					if(cSyncStatus==null || cSyncStatus.equals("null") || cSyncStatus.equals("") || cSyncStatus.equals("0") )
					{
						cSyncStatus = "-";
					}
					else
					{
						cSyncStatus = ""+getString(R.string.YesSync);
					}
					
					// Maps the one-letter status codes to localized labels; a code other than N,
					// P, C or F is shown as stored. Rows with status 'R' never reach here because
					// the query excludes them.
					if(cPaymentStatus.equals("N"))
					{
						cPaymentStatus = ""+getString(R.string.Normal);
					}
					else if(cPaymentStatus.equals("P"))
					{
						cPaymentStatus = ""+getString(R.string.Print);
					}
					else if(cPaymentStatus.equals("C"))
					{
						cPaymentStatus = ""+getString(R.string.Cancel);
					}
					else if(cPaymentStatus.equals("F"))
					{
						cPaymentStatus = ""+getString(R.string.Finish);
					}					
	

		        	//assign data to listview by hashmap
		        	maptoissuelistview.put("litSyncstatus", ""+cSyncStatus);
					maptoissuelistview.put("litPstatus", ""+cPaymentStatus);
					maptoissuelistview.put("litPnumber", cPaymentNo.toString());
					
					// The raw date goes into indexlistviewdate, while the displayed text passes
					// through the shared date formatter.
					maptoissuelistview.put("litPdate", MainFuncActivity.changedateforlistview(cPaymentDate));
					indexlistviewnumber[iss] = cPaymentNo;
					indexlistviewdate[iss] = cPaymentDate;
					//added hashmap to arraylist
					myissuelist.add(maptoissuelistview);
					iss = iss + 1;
					cursorreslist.moveToNext();
	 			}		
				
	 			cursorreslist.close();					
	 			//draw detail
		   		showmylist(myissuelist);					

			}  
			public void onNothingSelected(AdapterView<?> parent) {  
			
			}  
		}); 

		
		//list click
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position includes the header row, so position 1 is the first payment; the index
				// arrays were sized with this in mind.
				String setlistviewdate 		= indexlistviewdate[position];
				String setlistviewnumber 	= indexlistviewnumber[position];
				indexlistviewselect = position;
				list.requestFocusFromTouch();
				// Selecting the clicked row keeps it highlighted as the current choice.
				list.setSelection(position);
				// the header row has no payment number
				selectlisparam = indexlistviewnumber[position] == null ? "" : indexlistviewnumber[position];
			}
		});		
	}
	
	@Override
	public void onClick(View v) {
		// This is a second handle, separate from dateman_db, opened on each click and closed after
		// the switch; the break statements inside the cancel branch still reach that close.
		MainCreateDBActivity db = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase myHelper = db.openDataBase();

		String iscancel = "";
		// All timestamps for this click come from one calendar in the Asia/Bangkok zone;
		// mypaydatetime is the value the cancel branch writes as last_modified.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long ts = cal.getTime().getTime();

		String careatedaate = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
		

		DateFormat df = new DateFormat();
		CharSequence mypaydatetime 	= df.format("yyyy-MM-dd kk:mm:ss", cal);
		
		CharSequence mylocphoneDate = df.format("yyyy/MM/dd",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));

		CharSequence mylocphoneTime = df.format("kk:mm",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
 		
		switch (v.getId()) {
        // Each navigation case disables the buttons first, so a quick second tap cannot fire
        // another action while this one is underway.
        case R.id.buttonHome:
        	disablebtn();
			Intent intentHome = new Intent(this,MainIssueCustomerMenu.class);
			startActivity(intentHome);
			finish();         
        	break;
       // Returns to the caller with RESULT_FIRST_USER and a message extra instead of starting a
       // new screen.
       case R.id.buttonBack:
    	   disablebtn();
    		Intent myIntentload = new Intent();
 	        Bundle bload          = new Bundle();
 	        bload.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
 	        myIntentload.putExtras(bload);
 	        setResult(RESULT_FIRST_USER, myIntentload);
	   		finish();     	
	   		break;
       // Opens the invoice list with request code 0 and finishes this screen straight away.
       case R.id.buttonNew:
    	   disablebtn();
	   		Intent intent = new Intent(this,MainIssueCollectionInvoiceList.class);
	   		startActivityForResult(intent, 0);
	   		finish();     	
	   		break;
       case R.id.buttonNext:
    	   disablebtn();
    	   // With nothing selected, the buttons are enabled again so the user can pick a row and
    	   // retry.
    	   if (selectlisparam.equals("")) {
    		   MyUtil.showDlgAlert(getString(R.string.InvalidPaymentData), MainIssueCollectionPaymentreport.this, getString(R.string.Message));
    		   enablebtn();
   		   }
    	   else
    	   {
	    	    // The chosen payment number is stored in the shared MainParameter fields before
	    	    // the detail screen starts with request code 1.
	    	    MainParameter.ParamSystemForm			= "MainCustomerCollectionListReport";
				MainParameter.ParamSystemPaymentNoView 	= selectlisparam.toString();
				MainParameter.ParamSystemPaymentNo 		= selectlisparam.toString();
				
	    	   
	    		Intent intentview = new Intent(this,MainIssueCollectionPaymentdetailView.class);
		   		startActivityForResult(intentview, 1);
		   		finish();     	
    	   }
	   		break;
       // Cancel does not disable the buttons; this path ends either in a dialog or in finishing
       // and restarting this screen.
       case R.id.buttonCancel:
		   if (selectlisparam.equals("")) {
			   MyUtil.showDlgAlert(getString(R.string.InvalidPaymentData), MainIssueCollectionPaymentreport.this, getString(R.string.Message));
		   }
		   else
		   {
			   Log.i("selectlisparam", "select : "+selectlisparam);
 			   
			   String chPaymentStatus = "";
			   String chExport = "";
				
			//check status and sync of the payment header
				String[]  colspayheader 			= new String[] {"PaymentNo","PaymentStatus","SyncStatus"};
				String 		colsconditionpayheader 		= "PaymentNo=?"; 
					Log.i("query", "colsconditionpayheader : "+colsconditionpayheader);
					Cursor cursorrespayheader = myHelper.query("PaymentHeader",colspayheader, colsconditionpayheader,new String[] {selectlisparam},null, null, "PaymentNo DESC");  
					
					cursorrespayheader.moveToFirst();
					while (!cursorrespayheader.isAfterLast()) {
						HashMap<String, Object> maparrayalistpayheader = new HashMap<String, Object>();

						String cPaymentNo = cursorrespayheader.getString(0); 
						 chPaymentStatus = cursorrespayheader.getString(1);
						 chExport = cursorrespayheader.getString(2);
		        	
						cursorrespayheader.moveToNext();
					}	
					cursorrespayheader.close();
					Log.i("chPaymentStatus", "chPaymentStatus : "+chPaymentStatus);
					
					// An already cancelled payment cannot be cancelled again; break leaves the
					// switch without restarting the screen.
					if(chPaymentStatus.equals("C"))
					{
						DialogClass.alertbox(getString(R.string.Cannotdothisoption), getString(R.string.Message), MainIssueCollectionPaymentreport.this);
						break;
					}
					else 
					{
						// Status N skips the sync check; any other status must not yet be synced
						// before it may be cancelled.
						if(chPaymentStatus.equals("N"))
						{
							Log.i("chPaymentStatus", "N");
							
							//check order and return
	  							String stringcondition = MainParameter.ParamSystemCustomerNo;
	  							String[] cols 			= new String[] {"CustNo","PayType"};
	  							String colscondition 		= "CustNo=?";
	  							// The customer's PayType decides whether an existing order blocks
	  							// the cancel: for "CR" customers orders are ignored, while a
	  							// return blocks the cancel for any customer.
	  							Cursor cursorres = myHelper.query("Customer",cols, colscondition,new String[] {String.valueOf(stringcondition)},null, null, null); 
	  							String myPayType = "";
	  							cursorres.moveToFirst();
	  							while (!cursorres.isAfterLast()) {
	  								String cCustNo = cursorres.getString(0); 
	  								String cPayType = cursorres.getString(1);
	  								
	  								myPayType = cPayType;
	  								cursorres.moveToNext();
	  							}	

	  							cursorres.close();
 								if(!myPayType.equals("CR") && Order.HasOrder(MainIssueCollectionPaymentreport.this, selectlisparam))
 								{
									DialogClass.alertbox(getString(R.string.Cannotdothisoption), getString(R.string.Message), MainIssueCollectionPaymentreport.this);
									break;
								}
	 							if(Return.HasReturn(MainIssueCollectionPaymentreport.this, selectlisparam))
	 							{
	 								DialogClass.alertbox(getString(R.string.Cannotdothisoption), getString(R.string.Message), MainIssueCollectionPaymentreport.this);
	 								break;
	 							}

								// The header is marked cancelled first, and then each detail line
								// is rolled back from Outstanding.
								ContentValues dbvaluessetall = new ContentValues();
								dbvaluessetall.put("PaymentStatus","C");
								dbvaluessetall.put("last_modified",mypaydatetime.toString());

        	    				String 	whereClausea 		= "PaymentNo=?";
        	    				String coa = ""+selectlisparam;
          	    				String[]  argsa 			= coa.split(",");  
          	    				myHelper.update("PaymentHeader",dbvaluessetall , whereClausea, argsa);	 										
          				  		
								//update data detail 
								
								String[]  colspaydetail 			= new String[] {"PaymentNo","InvNo","PaymentType","CheqNo","PaymentAmt"};
								String 		colsconditionpaydetail 		= "PaymentNo=?"; 
									// Each detail line names one invoice, and its amount is taken
									// back out of that invoice's PayTotal.
									Cursor cursorrespaydetail = myHelper.query("PaymentDetail",colspaydetail, colsconditionpaydetail,new String[] {selectlisparam},null, null, null);  
									
									cursorrespaydetail.moveToFirst();
									while (!cursorrespaydetail.isAfterLast()) {
										String cPaymentNo = cursorrespaydetail.getString(0); 
										String ccInvNo = cursorrespaydetail.getString(1);
										String cPaymentType = cursorrespaydetail.getString(2);
										String cCheqNo = cursorrespaydetail.getString(3);
										String ccPaymentAmt = cursorrespaydetail.getString(4);
										
										//update outstanding 
										Cursor curoutstandinginvoice= myHelper.rawQuery("SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding WHERE CustNo =? And InvNumber=?" , new String[] {String.valueOf(MainParameter.ParamSystemCustomerNo), ccInvNo.toString()});
										
										String cBalance="";
										String myBalance="";
										String ctPaytotal="";
										curoutstandinginvoice.moveToFirst();
										while (!curoutstandinginvoice.isAfterLast()) {

											  cBalance =  curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("Balance")); 
											  myBalance = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("myBalance")); 
											  ctPaytotal = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("PayTotal"));
		        
											curoutstandinginvoice.moveToNext();
										}
										curoutstandinginvoice.close();	
										
											// Empty values become 0 before parsing; for example,
											// PayTotal "500" with amount "" gives 500 - 0 = 500.
											if(ctPaytotal.equals(""))
											{
												ctPaytotal = "0";
											}
											
											if(ccPaymentAmt.equals(""))
											{
												ccPaymentAmt = "0";
											}
										
											// Example: PayTotal 500 and PaymentAmt 200 store 300
											// as the new PayTotal, with Completely reset to 0.
											double calculatefinal = Double.parseDouble(ctPaytotal);
											double calculatepayfinal = Double.parseDouble(ccPaymentAmt);

											ContentValues dbvaluessetout = new ContentValues();
											dbvaluessetout.put("PayTotal",calculatefinal -  calculatepayfinal);
											dbvaluessetout.put("Completely",0);
											dbvaluessetout.put("last_modified",mypaydatetime.toString());

					                	    // This update matches on invoice number alone, while
					                	    // the read above also filtered on customer number.
					                	    String 	whereClauseaout 		= "InvNumber=?";
					        				String coaout = ""+ccInvNo;
					        		  	    String[]  argsaout 			= coaout.split(",");  
					        		  	    myHelper.update("Outstanding",dbvaluessetout , whereClauseaout, argsaout);
										
										cursorrespaydetail.moveToNext();
									}	
									cursorrespaydetail.close();
									
								//end update data detail
		            	    
						}
						else
						{
							Log.i("chPaymentStatus", "NO N");
							//check ALREADY SYNC OR NOT
							
							Log.i("chExport", "chExport : "+chExport);
							// Synced means SyncStatus holds anything other than null, "null",
							// empty or "0"; for example, "1" blocks the cancel and "0" allows it.
							if(chExport==null || chExport.equals("null") || chExport.equals("") || chExport.length() ==0 || chExport.equals("0") )
							{
								iscancel = "0";
							}
							else
							{
								iscancel = "1";
							}
							
							if(iscancel.equals("1"))
							{
								DialogClass.alertbox(getString(R.string.Cannotdothisoption), getString(R.string.Message), MainIssueCollectionPaymentreport.this);
								break;
							}
							else
							{
								Log.i("chExport", "NO SYNC");
								
								//check order and return
		  							String stringcondition = MainParameter.ParamSystemCustomerNo;
		  							String[] cols 			= new String[] {"CustNo","PayType"};
		  							String colscondition 		= "CustNo=?";
		  							Cursor cursorres = myHelper.query("Customer",cols, colscondition,new String[] {String.valueOf(stringcondition)},null, null, null); 
		  							String myPayType = "";
		  							cursorres.moveToFirst();
		  							while (!cursorres.isAfterLast()) {
		  								String cCustNo = cursorres.getString(0); 
		  								String cPayType = cursorres.getString(1);
		  								
		  								myPayType = cPayType;
		  								cursorres.moveToNext();
		  							}	

		  							cursorres.close();
	 								// Applies the same order and return checks as the N branch.
	 								if(!myPayType.equals("CR") && Order.HasOrder(MainIssueCollectionPaymentreport.this, selectlisparam))
	 								{
										DialogClass.alertbox(getString(R.string.Cannotdothisoption), getString(R.string.Message), MainIssueCollectionPaymentreport.this);
										break;
									}
		 							if(Return.HasReturn(MainIssueCollectionPaymentreport.this, selectlisparam))
		 							{
		 								DialogClass.alertbox(getString(R.string.Cannotdothisoption), getString(R.string.Message), MainIssueCollectionPaymentreport.this);
		 								break;
		 							}

									// Applies the same header update and Outstanding rollback as
									// the N branch.
									ContentValues dbvaluessetall = new ContentValues();
									dbvaluessetall.put("PaymentStatus","C");
									dbvaluessetall.put("last_modified",mypaydatetime.toString());

            	    				String 	whereClausea 		= "PaymentNo=?";
            	    				String coa = ""+selectlisparam;
              	    				String[]  argsa 			= coa.split(",");  
              	    				myHelper.update("PaymentHeader",dbvaluessetall , whereClausea, argsa);	 										
              				  		
									//update data detail 
									
									String[]  colspaydetail 			= new String[] {"PaymentNo","InvNo","PaymentType","CheqNo","PaymentAmt"};
									String 		colsconditionpaydetail 		= "PaymentNo=?"; 
										Cursor cursorrespaydetail = myHelper.query("PaymentDetail",colspaydetail, colsconditionpaydetail,new String[] {selectlisparam},null, null, null);  
										
										cursorrespaydetail.moveToFirst();
										while (!cursorrespaydetail.isAfterLast()) {
											String cPaymentNo = cursorrespaydetail.getString(0); 
											String ccInvNo = cursorrespaydetail.getString(1);
											String cPaymentType = cursorrespaydetail.getString(2);
											String cCheqNo = cursorrespaydetail.getString(3);
											String ccPaymentAmt = cursorrespaydetail.getString(4);
	
									//update outstanding 
											Cursor curoutstandinginvoice= myHelper.rawQuery("SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding WHERE CustNo =? And InvNumber=?" , new String[] {String.valueOf(MainParameter.ParamSystemCustomerNo), ccInvNo.toString()});
											
											String cBalance="";
											String myBalance="";
											String ctPaytotal="";
											curoutstandinginvoice.moveToFirst();
											while (!curoutstandinginvoice.isAfterLast()) {

												  cBalance =  curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("Balance")); 
												  myBalance = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("myBalance")); 
												  ctPaytotal = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("PayTotal"));
			        
												curoutstandinginvoice.moveToNext();
											}
											curoutstandinginvoice.close();	
											
											
											if(ctPaytotal.equals(""))
											{
												ctPaytotal = "0";
											}
											
											if(ccPaymentAmt.equals(""))
											{
												ccPaymentAmt = "0";
											}
											
											double calculatefinal = Double.parseDouble(ctPaytotal);
											double calculatepayfinal = Double.parseDouble(ccPaymentAmt);

											ContentValues dbvaluessetout = new ContentValues();
											dbvaluessetout.put("PayTotal",calculatefinal -  calculatepayfinal);
											dbvaluessetout.put("Completely",0);
											dbvaluessetout.put("last_modified",mypaydatetime.toString());

					                	    String 	whereClauseaout 		= "InvNumber=?";
					        				String coaout = ""+ccInvNo;
					        		  	    String[]  argsaout 			= coaout.split(",");  
					        		  	    myHelper.update("Outstanding",dbvaluessetout , whereClauseaout, argsaout);
											
											cursorrespaydetail.moveToNext();
										}	
										cursorrespaydetail.close();
										
									//end update data detail
							}
						}
					}
						
			   // Restarting the activity reloads the spinner and the list, so the cancelled
			   // payment now shows the cancel label.
			   finish();
		   		Intent intentup = new Intent(this, MainIssueCollectionPaymentreport.class);
		   		startActivityForResult(intentup, 0);
				

		   }
	   		break;		   		   
		default:
            break;
		}
		myHelper.close();
		
		
	}	
	/**
	 * Acts on the static button fields, so it needs no instance.
	 */
	private static void disablebtn() {
		btDone.setEnabled(false); 
		btNew.setEnabled(false);
		btView.setEnabled(false);
		btCancel.setEnabled(false);
	}	
	private static void enablebtn() {
		btDone.setEnabled(true); 
		btNew.setEnabled(true);
		btView.setEnabled(true);
		btCancel.setEnabled(true);
	}	
	
	@Override
	protected void onDestroy() {
		// This is null only if onCreate never reached the assignment.
		if (dateman_db != null) dateman_db.close();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each of the request codes 0, 1 and 8 finishes this screen and starts a fresh copy with
		// the same code, so the data is re-read from the database.
		switch (requestCode) {
			case 0:
				finish();
		   		Intent intent = new Intent(this, MainIssueCollectionPaymentreport.class);
		   		startActivityForResult(intent, 0);
				break;
			case 1:
					finish();
			   		Intent intentview = new Intent(this, MainIssueCollectionPaymentreport.class);
			   		startActivityForResult(intentview, 1);
					break;	
				
			case 8:
				finish();
		   		Intent intentreturn = new Intent(this, MainIssueCollectionPaymentreport.class);
		   		startActivityForResult(intentreturn, 8);
				break;					
				
		}
	}	

	
	
	/**
	 * Builds a new SimpleAdapter over the given rows on each call; the row layout's four column
	 * views receive sync status, payment status, number and date, in that order.
	 */
	public void showmylist(final ArrayList<HashMap<String, Object>> mylistview) {
		
		// Create an array to specify the fields we want to display in the list
		String[] from = new String[] {"litSyncstatus","litPstatus","litPnumber","litPdate"};
		// and an array of the views we want to bind those fields to
		int[] to = new int[] {R.id.listCallcardColump00,R.id.listCallcardColump01,R.id.listCallcardColump02,R.id.listCallcardColump03};		
		// Now create a simple adapter and map the list
		issueadapter = new SimpleAdapter(MainIssueCollectionPaymentreport.this, mylistview, R.layout.maincustomercallectionlistviewpayreporttabletemplate, from, to);
		issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);				
		
		 list.invalidateViews();
	     
		 list.setClickable(true);  
		 list.setFocusable(true);  
		 list.setFocusableInTouchMode(true);  
		 list.setSelected(true);  
		 list.setItemsCanFocus(true);  
	     list.setTextFilterEnabled(true);  
		
		list.setAdapter(issueadapter);
		 
	   }
	
	   
	 @Override 
	 public void onAttachedToWindow() { 
	     Log.d("BB", "onAttachedToWindow"); 

	 	 // The lock is stored so that onDetachedFromWindow can re-enable the same lock it disabled
	 	 // here.
	 	 KeyguardManager km = (KeyguardManager)getSystemService("keyguard");
	 	 KeyguardManager.KeyguardLock hKeyguardLock  = km.newKeyguardLock("keyguard");

	 	 keyguardLock = hKeyguardLock;
	 	 hKeyguardLock.disableKeyguard();
	     super.onAttachedToWindow(); 
	 } 	

	 @Override
	 public void onDetachedFromWindow() {
	 	 if (keyguardLock != null) keyguardLock.reenableKeyguard();
	     super.onDetachedFromWindow();
	 }
	 
	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 { 

	     // Back, Menu and Home only show a toast and return true, marking the key as handled so
	     // the default action does not run; other keys go to the default handling.
	     boolean result = true; 

	     if ( keyCode == KeyEvent.KEYCODE_BACK ) 
	     { 

	         Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 

	         return result; 

	     } 
	     else if ( keyCode == KeyEvent.KEYCODE_MENU ) 
	     { 

	         Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 

	         return result; 

	     } 

	     else if ( keyCode == KeyEvent.KEYCODE_HOME ) 
	     { 

	         Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 

	         return result; 

	     } 
	     else 
	     { 

	         result = super.onKeyDown(keyCode, event); 

	         return result; 

	     } 

	 }   

}
