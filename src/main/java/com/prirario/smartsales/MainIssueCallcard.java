/*
 * Shows one customer's call cards (rows of CustStockHeader) in a list and lets the user start a
 * new one, open a selected one, cancel one that has not synced, or leave the screen. onCreate
 * takes the customer number from MainParameter.ParamSystemCustomerNo and fills the header labels
 * and the list from the local SQLite database. The list's click listener records the chosen row in
 * indexlistviewselect and selectlisparam, which the View and Cancel buttons in onClick then read.
 * The row arrays are indexed by ListView position, with slot 0 left for the header view. When a
 * child screen returns, onActivityResult replaces this screen with a fresh instance, so the list
 * is rebuilt from the database.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueCallcard extends Activity implements View.OnClickListener {

	TextView cusnumber,cusname;
	Button btDone,btNew,btView,btCancel;
	ListView listCallcard;
	/**
	 * CountNo of each list row, indexed by ListView position; slot 0 lines up with the header view
	 * and stays null.
	 */
	String[] indexlistviewnumber;
	String[] indexlistviewdate;
	ArrayList<HashMap<String, String>> mycallcardlist;
	SimpleAdapter callcardadapter;
	/**
	 * Last clicked list position; 0 means nothing chosen yet, the header row, or a selection
	 * cleared by a cancel.
	 */
	int indexlistviewselect;
	/**
	 * CountNo of the clicked row. It is empty until a click, null after a click on the header row,
	 * and reset to empty after a cancel; View and Cancel treat null and empty alike as no
	 * selection.
	 */
	String selectlisparam ="";
	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincustomercallcard);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	setTitleColor(Color.WHITE);
        setTitle("Customer >> Call Card");
        
        /////////////////// callcardlist ///////////////////////////////////////////////
        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
        cusnumber = (TextView) findViewById(R.id.txtMainCustomerCallcardCustNo);
        cusname = (TextView) findViewById(R.id.txtMainCustomerCallcardCustDesc);
        btDone = (Button) findViewById(R.id.btnMainCustomerCallcardDone);
        btNew = (Button) findViewById(R.id.btnMainCustomerCallcardNew);
        btView = (Button) findViewById(R.id.btnMainCustomerCallcardView);
        btCancel = (Button) findViewById(R.id.btnMainCustomerCallcardCancel);
    	listCallcard = (ListView) findViewById(R.id.lisMainCustomerCallcardList);
    	// This header is added before any adapter is set, so it takes ListView position 0; that is
    	// why the row arrays start filling at index 1.
    	View v = View.inflate(this, R.layout.maincustomercallcardformatoflistviewtableheadercallcard, null);
    	listCallcard.addHeaderView(v);
        btDone.setOnClickListener(this);
        btNew.setOnClickListener(this);
        btView.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    	
    	// Declared final so the anonymous click listener below can keep querying through this same
    	// handle.
    	final SQLiteDatabase db = (new MainCreateDBActivity(getApplicationContext())).openDataBase();
    	
    	///////cusheader //////////////////////
        String stringcondition = MainParameter.ParamSystemCustomerNo;
		
        String[] cols= {"CustNo", "CustName"}; 
		// The customer number is placed into the condition text as it stands, not passed as a
		// bound argument.
		String colscondition ="CustNo='"+stringcondition+"'";
		Cursor cursorres = db.query("Customer", cols, colscondition, null, null, null, null);			
		String mycnumber = "";
		String mycname = "";
		// If several rows match, the last one wins; if none match, both labels end up with empty
		// values.
		for (cursorres.moveToFirst(); !cursorres.isAfterLast(); cursorres.moveToNext()) {
			String cnumber = cursorres.getString(0);
			String cname = cursorres.getString(1);
				mycnumber = cnumber;
				mycname = cname;
		}    
		cursorres.close(); 
			cusnumber.setText("Customer No. : "+mycnumber);
			cusname.setText(mycname);
		
		/////// call card list ///////////////////////////////////////////////////////////////////
		String[] colslist= {"CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "SyncStatus"};
		String colsconditionlist ="CustNo='"+stringcondition+"'";
		Cursor cursorreslist = db.query("CustStockHeader", colslist, colsconditionlist, null, null, null, null);			

		 mycallcardlist = new ArrayList<HashMap<String, String>>();
		 
	     // index 0 belongs to the list header row
	     String[] liscallcard = new String[cursorreslist.getCount()+1];
	     // For example, 3 matching headers give arrays of length 4 with rows at 1..3, so a click
	     // on list position 2 reads index 2 directly.
	     indexlistviewnumber = new String[cursorreslist.getCount()+1];
	     indexlistviewdate = new String[cursorreslist.getCount()+1];
	     int iss = 1;
	     for (cursorreslist.moveToFirst(); !cursorreslist.isAfterLast(); cursorreslist.moveToNext()) { 
	    	  
		     HashMap<String, String> maptocallcardlistview = new HashMap<String, String>();
		     
		     String ccallcardCountNo = cursorreslist.getString(0);
		     String ccallSalesNo = cursorreslist.getString(1);
		     String ccallcardCustNo = cursorreslist.getString(2);
		     String ccallcardCountDate = cursorreslist.getString(3);
		     String ccallcardCountTime = cursorreslist.getString(4);
		     String ccallcardCountStatus = cursorreslist.getString(5);
		     String ccallcardExport = cursorreslist.getString(6);
		     String callcardstatus = null;
		     // SyncStatus must hold an integer: 0 shows "N", any other number shows "Y", and a
		     // null or non-numeric value throws NumberFormatException, which ends onCreate.
		     if(Integer.parseInt(ccallcardExport) == 0){
		    	 callcardstatus = "N";
		     }else{
		    	 callcardstatus = "Y";
		     }
		     
		     // The list shows the date as reformatted by MainFuncActivity.changedateforlistview,
		     // while indexlistviewdate keeps the raw stored value.
		     maptocallcardlistview.put("litcountdate", (MainFuncActivity.changedateforlistview(ccallcardCountDate)));
		     maptocallcardlistview.put("litcountstatus", callcardstatus);
		     
		     liscallcard[iss] = ccallcardCountDate +"     " + callcardstatus;
		     indexlistviewnumber[iss] = ccallcardCountNo;
		     indexlistviewdate[iss] = ccallcardCountDate;
		     // The map for array index k sits at adapter index k-1, which the ListView shows at
		     // position k once the header is counted.
		     mycallcardlist.add(maptocallcardlistview);
		     iss++;
		     
			}; 
			cursorreslist.close();
			
			if(liscallcard.length <= 0){
				String[] liscallcartprod = {"NoData"};
				liscallcard = liscallcartprod;
			} 	
	     showmylist(mycallcardlist);
	     
	     ////list click////////////////////////////////////////////////////////////////////
	     listCallcard.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	 @Override
	    	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		  
	    		    // A click on the header row gives position 0, so both values read here are
	    		    // null.
	    		    String s = indexlistviewdate[position];
	            	String coun = indexlistviewnumber[position];
	            	
	            	
	     	    	 indexlistviewselect = position;
	     	    	listCallcard.requestFocusFromTouch();
	     	    	listCallcard.setSelection(position); // to highlight selected row
	            	// For the header row this stores null, which makes View and Cancel show the
	            	// invalid-data alert.
	            	selectlisparam = indexlistviewnumber[position];	    		 
		     	    
			    	 String[] colslistclick= {"CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "SyncStatus"};
			    	 // The sync status is read again from the database for this CountNo rather
			    	 // than taken from the map behind the list row.
			    	 String colsconditionlistclick ="CountNo='"+coun+"'";
			    	 Cursor cursorreslistclick = db.query("CustStockHeader", colslistclick, colsconditionlistclick, null, null, null, null);			

			    	 String callcardstatusclick = "";
			    	 String ccallcardExportclick = null;
			    	 // Each matching row overwrites the status; if no row matches, the status
			    	 // stays empty and the else branch below runs.
			    	 for (cursorreslistclick.moveToFirst(); !cursorreslistclick.isAfterLast(); cursorreslistclick.moveToNext()) {
			    		 ccallcardExportclick = cursorreslistclick.getString(6);
				     if(Integer.parseInt(ccallcardExportclick) == 0){
				    	 callcardstatusclick = "N";
				     }else{
				    	 callcardstatusclick = "Y";
				     }
				     };
				     cursorreslistclick.close(); 
			     
			    	 // synced call cards can no longer be changed or cancelled
			    	 if(callcardstatusclick.equals("Y")) {
			    		btNew.setEnabled(false);
			    	    btNew.setFocusable(false);
			    	    btCancel.setEnabled(false);
			    	    btCancel.setFocusable(false);
			    	 }else{
			    	    btNew.setEnabled(true);
				    	btNew.setFocusable(true);
				    	btCancel.setEnabled(true);
				    	btCancel.setFocusable(true);
			    	 };
	    	 }});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
            // Done asks for confirmation first; only the Yes button closes the screen.
            case R.id.btnMainCustomerCallcardDone:{
				
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
					    	Intent myIntentdone = new Intent();
					        Bundle bdone = new Bundle();
		            		bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!"); 
		            		myIntentdone.putExtras(bdone);
		            		// Returns result code 1 and a message extra to whichever activity
		            		// started this screen, then closes it.
		            		setResult(1, myIntentdone);
					        finish();
					            break;
				        case DialogInterface.BUTTON_NEGATIVE:
				            // No only dismisses the dialog and leaves the screen as it was.
				            break;
				        }
				    }
				};
	
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
				    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
			
			break;
			}
            case R.id.btnMainCustomerCallcardNew:{
	    		
	    		// Request code 0 sends the return through onActivityResult, which restarts this
	    		// screen.
	    		Intent intent = new Intent(MainIssueCallcard.this, MainCallcardSwiching.class);
		    	startActivityForResult(intent, 0);
		    	
	    	    break;}
            case R.id.btnMainCustomerCallcardView:{
            	if (selectlisparam == null || selectlisparam.equals("")){
            		DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), this);	
            	}else{
            		
            	// A position above 0 guarantees a real data row, not the header.
            	if(indexlistviewselect > 0){
				    Intent viewissue = new Intent(MainIssueCallcard.this, MainIssueCallcardListView.class);	
				    startActivityForResult(viewissue, 1);    
            		
            		// startActivityForResult only schedules the launch, so this shared CountNo is
            		// already set when this handler returns, before the new screen is created.
            		MainParameter.ParamCallCardCountNo = indexlistviewnumber[indexlistviewselect];
            		
            		}
            	
            	}
            	
            	
	    	    break;}
            case R.id.btnMainCustomerCallcardCancel:{
            	
            	if (selectlisparam == null || selectlisparam.equals("")){
            		DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), this);	
            	}else{
            	////Delete////////////////////////////////////////////////////////////
            	String selectcountno = indexlistviewnumber[indexlistviewselect];
                
            	// A second database handle is opened for the deletes and the reload that follows.
            	final SQLiteDatabase dbcancel = (new MainCreateDBActivity(getApplicationContext())).openDataBase();
            	/////check data ////
    			String[] colslistcanceldetail= {"CountNo", "ItemCode", "UnitCode"};
    			String colsconditionlistcanceldetail ="CountNo='"+selectcountno+"'";
    			Cursor cursorreslistcanceldetail = dbcancel.query("CustStockDetail", colslistcanceldetail, colsconditionlistcanceldetail, null, null, null, null);			
    			// With no detail rows only the header is removed. Otherwise the detail rows for
    			// this CountNo are deleted first and the header after them, so no detail rows
    			// remain behind a removed header.
    			if(cursorreslistcanceldetail.getCount() <= 0){
    				String whereClausecancel = "CountNo=?";
        			String cocancel = "" + selectcountno;
        			// Splitting on commas turns the CountNo into the single bound argument, for
        			// example "C12" becomes {"C12"}.
        			String[] argsecancel = cocancel.split(",");
        			dbcancel.delete("CustStockHeader", whereClausecancel, argsecancel);
        			
    			}else{
    				String whereClausecanceldetail = "CountNo=?";
        			String cocanceldetail = "" + selectcountno;
        			String[] argsecanceldetail = cocanceldetail.split(",");
        			dbcancel.delete("CustStockDetail", whereClausecanceldetail, argsecanceldetail);
        			
        			String whereClausecancel = "CountNo=?";
        			String cocancel = "" + selectcountno;
        			String[] argsecancel = cocancel.split(",");
        			dbcancel.delete("CustStockHeader", whereClausecancel, argsecancel);
    				
    			}
    			cursorreslistcanceldetail.close();

				///////resplist//////////////////////////////////////////////////////////////////
				String[] colslistcancel= {"CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "SyncStatus"};
				// Rebuilds the rows and arrays in the same way as onCreate, so the cancelled card
				// drops out of the list and the indexes stay in step with the new rows.
				String colsconditionlistcancel ="CustNo='"+MainParameter.ParamSystemCustomerNo+"'";
				Cursor cursorreslistcancel = dbcancel.query("CustStockHeader", colslistcancel, colsconditionlistcancel, null, null, null, null);			

				 mycallcardlist = new ArrayList<HashMap<String, String>>();
				 
    		     String[] liscallcardcancel = new String[cursorreslistcancel.getCount()+1];
    		     indexlistviewnumber = new String[cursorreslistcancel.getCount()+1];
    		     indexlistviewdate = new String[cursorreslistcancel.getCount()+1];
    		     int iss = 1;
    		     for (cursorreslistcancel.moveToFirst(); !cursorreslistcancel.isAfterLast(); cursorreslistcancel.moveToNext()) {
    		    	  
	       		     HashMap<String, String> maptocallcardlistview = new HashMap<String, String>();
	       		     
	       		     String ccallcardCountNo = cursorreslistcancel.getString(0);
	       		     String ccallSalesNo = cursorreslistcancel.getString(1);
	       		     String ccallcardCustNo = cursorreslistcancel.getString(2);
	       		     String ccallcardCountDate = cursorreslistcancel.getString(3);
	       		     String ccallcardCountTime = cursorreslistcancel.getString(4);
	       		     String ccallcardCountStatus = cursorreslistcancel.getString(5);
	       		     String ccallcardExport = cursorreslistcancel.getString(6);
	       		     String callcardstatus = null;
	       		     if(Integer.parseInt(ccallcardExport) == 0){
	       		    	 callcardstatus = "N";
	       		     }else{
	       		    	 callcardstatus = "Y";
	       		     }
	       		     
	       		     maptocallcardlistview.put("litcountdate", (MainFuncActivity.changedateforlistview(ccallcardCountDate)));
	       		     maptocallcardlistview.put("litcountstatus", callcardstatus);
	       		     
	       		     liscallcardcancel[iss] = ccallcardCountDate +"     " + callcardstatus;
	       		     indexlistviewnumber[iss] = ccallcardCountNo;
	       		     indexlistviewdate[iss] = ccallcardCountDate;
	       		     mycallcardlist.add(maptocallcardlistview);
	       		     iss++;
	       		     
       			}; 
       			cursorreslistcancel.close(); 

    			if(liscallcardcancel.length <= 0){
    				String[] liscallcartprodcancel = {"NoData"};
    				liscallcardcancel = liscallcartprodcancel;
    			} 	
    	     // Sets a new adapter over the rebuilt list, replacing the one built before the
    	     // delete.
    	     showmylist(mycallcardlist);
    	     // the deleted row is gone, so the old selection no longer applies
    	     selectlisparam = "";
    	     indexlistviewselect = 0;
	     
            }
            	break;
	    	    }
           
            default:
            	break;}
	}

	///////////////////////////  list show main view /////////////////////////////////////
	public void showmylist(ArrayList<HashMap<String, String>> mylistview) {
    	// One row layout is inflated per map: "litcountdate" goes to the first column view and
    	// "litcountstatus" to the second.
    	callcardadapter = new SimpleAdapter(this, mylistview,  R.layout.maincustomercallcardformatoflistviewcallcardtable, 
    			 new String[] { "litcountdate", "litcountstatus"},  
    			 new int[] {R.id.listCallcardColump00, R.id.listCallcardColump01, });
    	
    	callcardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
    	
    	listCallcard.invalidateViews();
    	listCallcard.setClickable(true);
    	listCallcard.setFocusable(true);
    	listCallcard.setFocusableInTouchMode(true);
    	listCallcard.setSelected(true);
    	listCallcard.setItemsCanFocus(true);
    	listCallcard.setTextFilterEnabled(true);
			
    	// Setting the adapter last replaces any earlier one; the header view added in onCreate
    	// still keeps position 0.
    	listCallcard.setAdapter(callcardadapter);

    }

	/////////////////////////////  response ///////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // resultCode and data are not examined, so any return from request 0 or 1 leads to a
	    // restart, whatever the child screen reported.
	    switch (requestCode) {
	     case 0:
	    	// Finishes this instance and starts a new one with the same request code, so its
	    	// onCreate reads the customer and call cards from the database again.
	    	finish();
		    Intent intent = new Intent(MainIssueCallcard.this, MainIssueCallcard.class);	
		    startActivityForResult(intent, 0);
	       break;
	     case 1:
	    	finish();
	    	
	    	// Same restart as case 0, so returning from the list view also shows a freshly loaded
	    	// list.
	    	Intent intentlist = new Intent(MainIssueCallcard.this, MainIssueCallcard.class);	
		    startActivityForResult(intentlist, 1);
	       break;
	     default:
	       break;
	     }
	} 
	
	@Override
	public void onAttachedToWindow() {
	    Log.d("BB","onAttachedToWindow"); 
	    // The keyguard stays disabled while this window is attached and is re-enabled when it
	    // detaches.
	    lock = ((KeyguardManager)getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
	    lock.disableKeyguard();

	    super.onAttachedToWindow();
	  }

	  KeyguardManager.KeyguardLock lock;

	  @Override
	  public void onDetachedFromWindow() {
	  	// The null check covers a detach that happens without an earlier attach having created the
	  	// lock.
	  	if (lock != null) {
	  		lock.reenableKeyguard();
	  	}
	  	super.onDetachedFromWindow();
	  }
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
	    // Returning true consumes Menu, Home and Back and shows only a toast, so Back does not
	    // close this screen and the Done button is the way out.
	    switch(keycode) {
	        case KeyEvent.KEYCODE_MENU:
	            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	            return true;
	        case KeyEvent.KEYCODE_HOME:
	            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	            return true;
	        case KeyEvent.KEYCODE_BACK:
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	            return true;
	    }

	    // Every other key goes to the default Activity handling.
	    return super.onKeyDown(keycode, e);
	}

	
}
