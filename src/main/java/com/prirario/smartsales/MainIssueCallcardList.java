/*
 * Shows the lines of one stock count, the CustStockDetail rows whose CountNo equals
 * MainParameter.ParamCallCardCountNo, as a table with a header row, adding each item's description
 * from Item and its unit name from Unit. onCreate loads the rows into mycallcardlist for the
 * adapter and into three parallel arrays indexed by list position. A row click stores the selected
 * count, item and unit in fields. The buttons then use that selection to open the add or edit
 * form, delete the line, or confirm leaving. Shared state flows through static fields of
 * MainParameter, Customer and RBS, and the screen reloads its data by finishing and starting
 * itself again.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueCallcardList extends Activity implements View.OnClickListener {

	 private Button bBack;	
	 Button  btDone ;
	 Button  btNew ;
	 Button  btView ;
	 Button  btCancel ;
	 /**
	  * Count, item and unit codes of the last clicked row; edit passes the item and unit on, and
	  * cancel uses them as delete keys.
	  */
	 private String dataselectfromlistcountno;
	 private String dataselectfromlistitemcode;
	 private String dataselectfromlistunitcode;
	 
	 /**
	  * List position of the last clicked row, header included, so the first data row is 1.
	  */
	 int 	indexlistviewselect ; 
	 /**
	  * Parallel arrays indexed by list position, so slot p holds the keys shown at position p; the
	  * slots are sized count+1 in onCreate and slot 0 stays null for the header.
	  */
	 String [] 	indexlistviewcountno ;
	 String [] 	indexlistviewitemcode ;
	 String []  indexlistviewunitcode ;
 
	 /**
	  * Both hold the count number read at start; CallcardNofrom is the key for every
	  * CustStockDetail query and delete here.
	  */
	 String CallcardNofrom;
	 String CallcardNewNo;

	 ListView listCallcard;
	 SimpleAdapter   callcardadapter;
	 private KeyguardManager.KeyguardLock keyguardLock;

	 /**
	  * Row maps for the SimpleAdapter, keyed by the same lit* names that showmylist binds to
	  * columns.
	  */
	 ArrayList<HashMap<String, String>>  mycallcardlist ;
	    /**
	     * Stays empty until a row is clicked, then holds that row's item code; edit and cancel
	     * refuse to act while it is empty.
	     */
	    String selectlisparam = "" ;
	    
	    MainParameterLanguage.enumlanguageswitch lsswitch  ;		   
	   	MainParameterLanguage.enumDatatxt lsposition;	  
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 RBS.changeLang(RBS.Language, MainIssueCallcardList.this);    
		 setContentView(R.layout.maincustomercallcardlist); 
 		    
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		 
		 setTitleColor(Color.WHITE);
		 setTitle(getString(R.string.CallCard)+" "+MainParameter.ParamCallCardCountNo);

		 	lsswitch =  MainParameterLanguage.enumlanguageswitch.TOLEN	;			

			// Create DB
			  MainCreateDBActivity createdb = new MainCreateDBActivity(getApplicationContext());
			  SQLiteDatabase db =  createdb.openDataBase();
			  
				// The count number is read from static state set by the calling screen rather than
				// from the intent.
				CallcardNewNo = MainParameter.ParamCallCardCountNo;
		    	CallcardNofrom = CallcardNewNo;
				
		    	// Without a count number there is nothing to list, so the screen closes, and the
		    	// return stops the rest of onCreate from running.
		    	if("".equals(CallcardNofrom)){
		    		finish();
		    		return;
		    	}
				
			/** Find ID Button**/
		    bBack = (Button) findViewById(R.id.buttonBack);
		       
		    btDone  = (Button) findViewById(R.id.buttonNext);
		    
		    btNew  = (Button) findViewById(R.id.btnMainCustomerCallcardListAdd);
		    btView  = (Button) findViewById(R.id.btnMainCustomerCallcardListEdit);
		    btCancel  = (Button) findViewById(R.id.btnMainCustomerCallcardListCancel);
		  
		    listCallcard = (ListView) findViewById(R.id.lisMainCustomerCallcardListList);	
		    
		    // The header is added as a ListView header, so it takes position 0 and shifts every
		    // data row down by one: the item at mycallcardlist index 0 appears at list position 1.
		    View v = View.inflate(this, R.layout.maincustomercallcardformatoflistviewtableheadercallcardlist_new, null); 
		    listCallcard.addHeaderView(v);		    

		    /** Listener Button**/
		    bBack.setOnClickListener(this);

		    btDone.setOnClickListener(this);
		    btNew.setOnClickListener(this); 
		    btView.setOnClickListener(this);
		    btCancel.setOnClickListener(this);

			String stringcondition;	
			 // An empty Customer.CustNo falls back to the system customer number for the customer
			 // lookup.
			 if(Customer.CustNo.equals("")){
					stringcondition =  MainParameter.ParamSystemCustomerNo;
			 }else {
					stringcondition =  Customer.CustNo;
			 }
			
			String[] cols = {"CustNo","CustName"};
			String colscondition =  "CustNo=?";
			
			Cursor cursorres = db.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);	

			cursorres.moveToFirst();
	 		while (cursorres.isAfterLast() == false) {

	 			 String sCustNo = cursorres.getString(0); 
	 			 String sCustName = cursorres.getString(1); 
	 			 
	 			 cursorres.moveToNext();	 			 	 			
	 		}		
	 		cursorres.close();


			/** List view CustStockDetail */

			String colslist[] = {"CountNo","ItemCode","UnitCode","Qty","RetailPrice","ExpireDate","NumFacing","LastFlag"}; 
			String colsconditionlist =  "CountNo=?";

			// Loads every line of the current count; each line becomes one table row below.
			Cursor cursorreslist = db.query("CustStockDetail", colslist, colsconditionlist, new String[] {String.valueOf(CallcardNofrom)}, null, null, null);	
 
			String[] liscallcard = new String[cursorreslist.getCount()+1];	 

			// Index 0 belongs to the list header row
			indexlistviewcountno = new String[cursorreslist.getCount()+1];
			indexlistviewitemcode = new String[cursorreslist.getCount()+1];
			indexlistviewunitcode = new String[cursorreslist.getCount()+1];

			mycallcardlist = new ArrayList<HashMap<String, String>>();
			// Starts at 1 so that array slots line up with list positions after the header offset;
			// the second row read goes into slot 2, for example.
			int iss = 1;

			cursorreslist.moveToFirst();
	 		while (cursorreslist.isAfterLast() == false) {
	 			 
	 			 HashMap<String, String>  maptocallcardlistview = new HashMap<String, String> ();

	 			 String  ccallcardCountNo = cursorreslist.getString(0); 
	 			 String  ccallcardItemCode  = cursorreslist.getString(1); 
	 			 String   ccallcardUnitCode = cursorreslist.getString(2);
	 			 // Qty, NumFacing and LastFlag are stored as text; an empty Qty or NumFacing reads as
	 			 // 0. A null or other non-numeric value throws NumberFormatException and stops the
	 			 // screen from opening.
	 			 int  ccallcardQty = MainIssueCallcardSKUFormEdit.parseIntOrZero(cursorreslist.getString(3));
	 			 // RetailPrice has no zero fallback: an empty or non-numeric value throws
	 			 // NumberFormatException, and a null throws NullPointerException.
	 			 double  ccallcardRetailPrice = Double.parseDouble(cursorreslist.getString(4));
	 			 String  ccallcardExpireDate = cursorreslist.getString(5);
	 			 int  ccallcardNumFacing = MainIssueCallcardSKUFormEdit.parseIntOrZero(cursorreslist.getString(6));
	 			 int  ccallcardLastFlag = Integer.parseInt(cursorreslist.getString(7));

				//****** Get data from Item for description *******//
	 			String colsunit[] = {"UnitCode","UnitName"};
				String colsitem[] = {"ItemCode","ItemDesc"};
				String colsconditionitem = "ItemCode=?";	
				// Item and Unit are queried once per line. If no row matches, the description
				// stays empty; if several match, the loops below keep the last one.
				Cursor cursorresitem = db.query("Item", colsitem, colsconditionitem, new String[] {String.valueOf(ccallcardItemCode)}, null, null, null);	 

				String colsconditionunit = "UnitCode=?";	
				Cursor cursorresunit = db.query("Unit", colsunit, colsconditionunit, new String[] {String.valueOf(ccallcardUnitCode)}, null, null, null);	 

		 		String  ccallcarditemItemDesc = ""; 
		 		String  ccallcardunitUnitDesc = ""; 
		 		
				cursorresitem.moveToFirst();
		 		while (cursorresitem.isAfterLast() == false) {		 			
		 			 String  citemItemCode =  cursorresitem.getString(0); 
		 			 ccallcarditemItemDesc =  cursorresitem.getString(1); 
		 			cursorresitem.moveToNext();	 			 	 			
		 		}	
		 		cursorresitem.close();
		 		
				cursorresunit.moveToFirst();
		 		while (cursorresunit.isAfterLast() == false) {		 			
		 			 String  cunitUnitCode  =  cursorresunit.getString(0); 
		 			 ccallcardunitUnitDesc =  cursorresunit.getString(1); 
		 			cursorresunit.moveToNext();	 			 	 			
		 		} 
		 		cursorresunit.close();
	 			 
				 maptocallcardlistview.put("litItemCode", ccallcardItemCode);		
				 maptocallcardlistview.put("litItemDesc", ccallcarditemItemDesc);	
				 // Quantity and unit name share one cell, so 12 with unit name BOX shows as "12
				 // BOX"; a missing unit leaves "12 " with a trailing space.
				 maptocallcardlistview.put("litQty", ccallcardQty+" "+ccallcardunitUnitDesc);		
				 // String concatenation of a double always shows a decimal part, so 30 becomes
				 // "30.0" and 25.5 stays "25.5".
				 maptocallcardlistview.put("litPriceRT", ""+ccallcardRetailPrice);	
				 maptocallcardlistview.put("litFACE", ""+ccallcardNumFacing);					  
				 // Only this load path formats the expiry date through changedateforlistview; the
				 // rebuild after a delete stores it raw.
				 maptocallcardlistview.put("litExpire", ""+MainFuncActivity.changedateforlistview(ccallcardExpireDate));
				 
				 // Written at the same index as the row's list position, which is what lets
				 // onItemClick read the arrays with the raw position.
				 indexlistviewcountno[iss] = ccallcardCountNo;
				 indexlistviewitemcode[iss] = ccallcardItemCode;			 
				 indexlistviewunitcode[iss] = ccallcardUnitCode; 
 

				 mycallcardlist.add(maptocallcardlistview);

	 			 liscallcard[iss] = ccallcardItemCode + "  "+ ccallcarditemItemDesc + "        " + ccallcardQty ;	 			
	 			 iss = iss + 1 ; 
	 			 cursorreslist.moveToNext();	 			 
	 			 	 			
	 		}		
	 		cursorreslist.close();
	 		
	 		if(liscallcard.length <= 0) {
	 			liscallcard = new String[1];
	 			liscallcard[0] = "NoData" ;
	 		}

			// Binds the rows to the table only after the whole cursor is read, so the adapter
			// never sees a partial list.
			showmylist(mycallcardlist);
			
			listCallcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 
				 public void onItemClick(AdapterView < ? > parent, View v, int position, long id) {

					 // Redraws and highlights the tapped row so the user sees which line the edit
					 // and cancel buttons will act on.
					 listCallcard.invalidateViews();
					 listCallcard.requestFocusFromTouch();
					 listCallcard.setSelection(position);	

					// Position 0 is the header row; its array slot is never filled, so a click on it
					// is ignored.
					if(position == 0){
						return;
					}

					dataselectfromlistcountno = "";				
					dataselectfromlistitemcode = "";
					dataselectfromlistunitcode = "";				 

					// The position is used directly as the array index because the arrays already
					// carry the header offset; position 3 reads slot 3, which holds the third data
					// row.
					dataselectfromlistcountno = indexlistviewcountno [position] ;
					dataselectfromlistitemcode = indexlistviewitemcode [position] ;	 			
					dataselectfromlistunitcode = indexlistviewunitcode [position] ;	
					
					indexlistviewselect = position ;	
					
					// Setting this marks that a row is selected, which unlocks the edit and cancel
					// buttons.
					selectlisparam = indexlistviewitemcode [position] ;					
				 }
				 
		 	});
			
			
		}
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			/** Click button back or next**/		
			case R.id.buttonNext:				
			// Next and Back share one path: both ask for confirmation before leaving the count.
			case R.id.buttonBack:				 
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        // Yes first runs the call-card header check for this count and updates the
				        // sales plan for StockCount, and only then navigates, so both run before
				        // this screen closes.
				        case DialogInterface.BUTTON_POSITIVE:


							   /** Check CallCardHeader No record**/
							    OrderLogic.Check_CallCardHeader(
							    		MainIssueCallcardList.this,
							    		CallcardNofrom) ;

								/** Update Plan by StockCount **/
								SalesPlanLogic.Update_SalesPlan(MainIssueCallcardList.this,"StockCount");

					        	// RBS.From records the screen that opened this list;
					        	// "callcardlist" returns to the call-card list, and any other
					        	// value returns to the by-customer screen.
					        	if(RBS.From.equals("callcardlist")){  

									DisplaySetting.BackMenu(MainIssueCallcardList.this);

									Intent myIntent = new Intent(MainIssueCallcardList.this, ActivityIssueCallCard.class);
									startActivityForResult(myIntent, 0);
									finish();

								}else{

									DisplaySetting.BackMenu(MainIssueCallcardList.this);

									Intent myIntent = new Intent(MainIssueCallcardList.this, ActivityIssueCallCardByCust.class);
									startActivityForResult(myIntent, 0);
									finish();

								}

				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardList.this);
				builder.setMessage(getString(R.string.Doyouwanttoexit))
				    .setPositiveButton(getString(R.string.Yes), dialogClickListener)
				    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
				break ;
				
			// Adding a line needs no selection; the SKU form opens and this screen finishes, so
			// the list is rebuilt when it is shown again.
			case R.id.btnMainCustomerCallcardListAdd:
				DisplaySetting.BackMenu(MainIssueCallcardList.this);
				
				Intent myIntentadd = new Intent(this, MainIssueCallcardSKUForm.class);
				startActivityForResult(myIntentadd, 0);
				finish();
			break ;
			
			case R.id.btnMainCustomerCallcardListEdit:
				
				// Edit needs a clicked row; otherwise an invalid-data message is shown.
				if(selectlisparam == ""){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),MainIssueCallcardList.this);					
				}else {

					DisplaySetting.BackMenu(MainIssueCallcardList.this);
					
					Intent myIntentedit = new Intent(this, MainIssueCallcardSKUFormEdit.class);
					startActivityForResult(myIntentedit, 0);
					finish();

					// The selected item and unit are handed to the edit form through static
					// fields. They are assigned in this same click handler, before the main thread
					// can run the new activity's onCreate, so the form sees them even though they
					// come after startActivityForResult.
					MainParameter.ParamCallCardCountItemNo  = dataselectfromlistitemcode ;
					MainParameter.ParamCallCardCountUnitNo  = dataselectfromlistunitcode ;

				}
	 
			break ;

			case R.id.btnMainCustomerCallcardListCancel:
				
				// Holds the number of lines this count has in CustStockDetail, as returned by
				// DBAdapter.
				double countcustsd = 0 ;
				countcustsd = DBAdapter.CountRecordCustStockDetail(MainIssueCallcardList.this, CallcardNofrom);
				
				// When that number is 1, the delete is refused with a message, so a count can't be
				// emptied through this button.
				if(countcustsd == 1){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),MainIssueCallcardList.this);	
					
				}else {
				
					if(selectlisparam == ""){
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),MainIssueCallcardList.this );					
					}else {
	
						 String selectcancelitemno =dataselectfromlistitemcode ; 
						 String selectcancelUnitno =dataselectfromlistunitcode ; 

						// Create DB
						  MainCreateDBActivity createdb = new MainCreateDBActivity(getApplicationContext());
						  SQLiteDatabase db =  createdb.openDataBase();

						/** Delete List view CustStockDetail */
						String colslist[] = {"CountNo","ItemCode","UnitCode","Qty","RetailPrice","ExpireDate","NumFacing","LastFlag"}; 
						String  whereClausecancel = "CountNo=? AND ItemCode=? AND UnitCode=?"	;
					  	// The three keys are joined with commas and split back into an array; each
					  	// key must be comma-free for the result to hold exactly three values for
					  	// the three placeholders.
					  	String  cocancel =  CallcardNofrom + "," + selectcancelitemno  + "," + selectcancelUnitno  ;
					  	String  argsecancel[]  =  cocancel.split(",") ;
					    // Deletes only the line matching count, item and unit, so other units of
					    // the same item stay.
					    db.delete("CustStockDetail", whereClausecancel, argsecancel);
					    
						String colsconditionlist =  "CountNo=?";
						Cursor cursorreslist = db.query("CustStockDetail", colslist, colsconditionlist, new String[] {String.valueOf(CallcardNofrom)}, null, null, null);	
			 
							// The rebuild here starts at index 0 with no header slot; it is
							// short-lived, because the screen restarts itself below and the new
							// onCreate reloads with the header offset.
							String[] liscallcard = new String[cursorreslist.getCount()];
			      
			    			indexlistviewcountno = new String[cursorreslist.getCount()];
			    			indexlistviewitemcode = new String[cursorreslist.getCount()];
			    			indexlistviewunitcode = new String[cursorreslist.getCount()];
			    			 
			    			  mycallcardlist = new ArrayList<HashMap<String, String>>();
								
			    			  int iss = 0;
			    			  
								cursorreslist.moveToFirst();
						 		while (cursorreslist.isAfterLast() == false) {
						 			 
						 			 HashMap<String, String>  maptocallcardlistview = new HashMap<String, String> ();
						 			 

						 			 String  ccallcardCountNo = cursorreslist.getString(0); 
						 			 String  ccallcardItemCode  = cursorreslist.getString(1); 
						 			 String   ccallcardUnitCode = cursorreslist.getString(2);
						 			 int  ccallcardQty = MainIssueCallcardSKUFormEdit.parseIntOrZero(cursorreslist.getString(3));
						 			 double  ccallcardRetailPrice = Double.parseDouble(cursorreslist.getString(4));
						 			 String  ccallcardExpireDate = cursorreslist.getString(5);
						 			 int  ccallcardNumFacing = MainIssueCallcardSKUFormEdit.parseIntOrZero(cursorreslist.getString(6));
						 			 int  ccallcardLastFlag = Integer.parseInt(cursorreslist.getString(7));

									//****** Get data from Item for description *******//									 									 
						 			String colsunit[] = {"UnitCode","UnitName"};
									String colsitem[] = {"ItemCode","ItemDesc"};
									String colsconditionitem = "ItemCode=?";	
									Cursor cursorresitem = db.query("Item", colsitem, colsconditionitem, new String[] {String.valueOf(ccallcardItemCode)}, null, null, null);	 

									String colsconditionunit = "UnitCode=?";	
									Cursor cursorresunit = db.query("Unit", colsunit, colsconditionunit, new String[] {String.valueOf(ccallcardUnitCode)}, null, null, null);	 

							 		String  ccallcarditemItemDesc = ""; 
							 		String  ccallcardunitUnitDesc = ""; 
							 		
									cursorresitem.moveToFirst();
							 		while (cursorresitem.isAfterLast() == false) {		 			
							 			 String  citemItemCode =  cursorresitem.getString(0); 
							 			 ccallcarditemItemDesc =  cursorresitem.getString(1); 
							 			cursorresitem.moveToNext();	 			 	 			
							 		}	
							 		cursorresitem.close();
							 		
									cursorresunit.moveToFirst();
							 		while (cursorresunit.isAfterLast() == false) {		 			
							 			 String  cunitUnitCode  =  cursorresunit.getString(0); 
							 			 ccallcardunitUnitDesc =  cursorresunit.getString(1); 
							 			cursorresunit.moveToNext();	 			 	 			
							 		} 
							 		cursorresunit.close();
						 			 
									 maptocallcardlistview.put("litItemCode", ccallcardItemCode);		
									 maptocallcardlistview.put("litItemDesc", ccallcarditemItemDesc);	
									 maptocallcardlistview.put("litQty", ccallcardQty+" "+ccallcardunitUnitDesc);		
									 maptocallcardlistview.put("litPriceRT", ""+ccallcardRetailPrice);	
									 maptocallcardlistview.put("litFACE", ""+ccallcardNumFacing);					  
									 maptocallcardlistview.put("litExpire", ""+ccallcardExpireDate);
									 
									 indexlistviewcountno[iss] = ccallcardCountNo;
									 indexlistviewitemcode[iss] = ccallcardItemCode;			 
									 indexlistviewunitcode[iss] = ccallcardUnitCode; 
					 

									 mycallcardlist.add(maptocallcardlistview);

						 			 liscallcard[iss] = ccallcardItemCode + "  "+ ccallcarditemItemDesc + "        " + ccallcardQty ;	 			
						 			 iss =  iss+1 ; 
						 			 cursorreslist.moveToNext();	 			 	 			
						 		}
						 		
						 		cursorreslist.close();
						 		
						 		if(liscallcard.length <= 0) {
						 			liscallcard = new String[1];
						 			liscallcard[0] = "NoData" ;
						 		}

								showmylist(mycallcardlist);
				
								// Starting a fresh instance and finishing this one reloads the
								// list from the database and clears the old selection.
								DisplaySetting.BackMenu(MainIssueCallcardList.this);
								Intent myIntent = new Intent(MainIssueCallcardList.this, MainIssueCallcardList.class);
								startActivityForResult(myIntent, 0);						
								finish() ;

					}

				}	 
				
			break ;
			
			
			}
		}

		/**Method For Show Call Card List**/
		public void  showmylist(ArrayList<HashMap<String, String>> mylistview) {

			  // Each key in the from-array is bound to the column view at the same index, so the
			  // six lit* keys put into the row maps must match these names exactly.
			  callcardadapter = new SimpleAdapter(this, mylistview, 
			  R.layout.maincustomercallcardformatoflistviewtable,         
			      new String[] { "litItemCode","litItemDesc","litQty","litPriceRT","litFACE","litExpire" }, 
			      new int[] { R.id.listCallcardColump00,R.id.listCallcardColump01,R.id.listCallcardColump02,R.id.listCallcardColump03,R.id.listCallcardColump04,R.id.listCallcardColump05 });
			  
			  callcardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  
			  listCallcard.invalidateViews();
			  listCallcard.setClickable(true);
			  listCallcard.setFocusable(true);
			  listCallcard.setFocusableInTouchMode(true);
			  listCallcard.setSelected(true);
			  listCallcard.setItemsCanFocus(true);
			  listCallcard.setTextFilterEnabled(true);

			  // Setting a new adapter replaces any earlier one, so calling this again swaps the
			  // whole table contents.
			  listCallcard.setAdapter(callcardadapter);				  

			 }
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);
		    // Both request codes finish this instance and start a new one with the same code, so a
		    // result always leads to a fresh reload of the list.
		    switch(requestCode) {
		        case (0) :
		        {
				 finish() ;
				 Intent intent = new Intent(MainIssueCallcardList.this, MainIssueCallcardList.class); 
				 startActivityForResult(intent, 0);
		 
		        break;
		        }
		        
		        case (1) : { 
					 finish() ;
					 Intent intent = new Intent(MainIssueCallcardList.this, MainIssueCallcardList.class); 
					 startActivityForResult(intent, 1);
			 
			        break; 
			        
		        }  
		    }
		}
		
		@SuppressWarnings("deprecation")
		@Override  
		public void onAttachedToWindow() 
		{  
		 Log.d("BB", "onAttachedToWindow");  
		 // The keyguard is turned off while the window is attached, and the lock is kept in a
		 // field so that onDetachedFromWindow can turn it back on.
		 KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE );  
		 KeyguardManager.KeyguardLock km_lock = km.newKeyguardLock( "keyguard" ); km_lock.disableKeyguard();  
		 keyguardLock = km_lock;
		 super.onAttachedToWindow(); 
		} 
		@SuppressWarnings("deprecation")
		@Override
		public void onDetachedFromWindow()
		{
		 // The null check covers a detach with no earlier attach, when no lock was created.
		 if (keyguardLock != null) {
		  keyguardLock.reenableKeyguard();
		 }
		 super.onDetachedFromWindow();
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// Back, Menu and Home return true after a toast, so the default handling, such as Back
		// finishing the activity, does not run; leaving goes through the Back or Next buttons and
		// their confirmation dialog.
		if( keyCode==KeyEvent.KEYCODE_BACK) {
		     Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		     result=true;
		} else if( keyCode==KeyEvent.KEYCODE_MENU) {
		      Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		       result = true;
		} else if( keyCode==KeyEvent.KEYCODE_HOME) {
		       Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		       result = true;
		} else {
		      // Every other key goes to the default handling, and its result is returned
		      // unchanged.
		      result = super.onKeyDown(keyCode, event);
		}
		return result;
		}
}
