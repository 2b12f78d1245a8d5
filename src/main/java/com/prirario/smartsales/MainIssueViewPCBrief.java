/*
 * Shows one customer's issues of the current issue type, filtered by a date chosen in a spinner,
 * and lets the user open a tapped issue or start a new one. onCreate reads the customer number and
 * issue type from static shared fields, fills the customer header, then fills the spinner with
 * that customer's issue dates. Each spinner selection queries the matching issues and hands the
 * rows to showmylist. Tapping a row records its list position and date, which the Next button
 * turns into the static IssueTypeNo date and sequence. When the new or edit screen returns, this
 * activity finishes and starts a fresh copy of itself so every list is read again.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueViewPCBrief  extends Activity implements View.OnClickListener {
	
	
	TextView cusnumber;
	TextView cusname;
	
	ListView list;
	Spinner spindate;
	
	ArrayAdapter<String> adapterForSpinnerdate;
	
	/**
	 * Maps spinner position to issue date. Slot 0 holds "" for the all-dates entry, so the array
	 * is one longer than the number of dates.
	 */
	String[] indexspindate;
	
	ArrayList<HashMap<String, Object>> myissuelist;
	
	SimpleAdapter issueadapter;
	
	/**
	 * Issue sequence and date per list position. Filling starts at index 1 because the header view
	 * takes position 0, so index 0 stays null.
	 */
	String[] indexlistviewnumber;
	String[] indexlistviewdate;
	/**
	 * Position of the last tapped row, read by the Next button to look up the date and sequence.
	 */
	int indexlistviewselect;
	
	/**
	 * Date of the tapped row. Every spinner change resets it to "", so Next refuses until a row is
	 * tapped again.
	 */
	String selectlisparam = "";
		
    Button btDone;
    Button btNew;
    Button btView;
    
    /**
     * Opened in onCreate and queried again by the spinner listener on every selection, so it stays
     * open until onDestroy.
     */
    SQLiteDatabase db;
    
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language,this);
        setContentView(R.layout.maincustomerissuelistpcbrief);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setTitleColor(Color.WHITE);
        this.setTitle(getString(R.string.PCBrief));

        cusnumber = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
    	cusname = (TextView)findViewById(R.id.txtViewIssueCustomerName);
    	
    	btDone = (Button) findViewById(R.id.buttonBack);
    	btNew = (Button) findViewById(R.id.buttonNew);
    	btView = (Button) findViewById(R.id.buttonNext);
    	
    	list = (ListView)findViewById(R.id.lisMainCustomerIssueList);
    	spindate = (Spinner)findViewById(R.id.spiViewIssueDatetime);
    	
		// The header occupies list position 0 and shifts every data row down by one; the index
		// arrays are offset to match.
		View v = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);
		list.addHeaderView(v);
    	
    	btDone.setOnClickListener(this);
    	btNew.setOnClickListener(this);
    	btView.setOnClickListener(this);
    	
    	adapterForSpinnerdate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);    	
        adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    
    	MainCreateDBActivity mydbcreatemain = new MainCreateDBActivity(this.getApplicationContext());
		db = mydbcreatemain.openDataBase();
								
		 	String stringcondition = MainParameter.ParamSystemCustomerNo;	
			String[] cols = new String[]{"CustNo","CustName"};
			String colscondition = "CustNo=?";
			// At most the customer named by the shared customer number is expected; the loop below
			// copes with zero or several rows.
			Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{stringcondition}, null, null, null);
			
			String mycnumber = "";
			String mycname = "";
								
			// Only the last matching row survives the loop. With no match both strings stay empty,
			// and the label shows just the CustNo text and a space.
			cursorres.moveToFirst();							
			while(cursorres.isAfterLast() == false){			
				String cnumber = cursorres.getString(0);	
				String cname = cursorres.getString(1);
							
				mycnumber = cnumber;
				mycname = cname;
										
				cursorres.moveToNext();
			}
			cursorres.close();
					
			//Set Show data
				cusnumber.setText(getString(R.string.CustNo) + " " + mycnumber);
				cusname.setText(mycname);
			//=============
			//Select spinner data
				String stringconditionlist = MainParameter.ParamSystemCustomerNo;
				String[] colsspin = new String[]{"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
				String colsconditionspin = "CustNo=? AND IssueType=?";
				// Grouping by IssueDate gives one row per date, so each date appears once in the
				// spinner; rows are sorted by SolveStatus before IssueDate.
				String colsgroupby = "IssueDate";
			
				Cursor cursorresspin = db.query("CustomerIssue", colsspin, colsconditionspin,
						new String[]{stringconditionlist, IssueTypeNo.IssueTypeNumber.toString()}, colsgroupby, null, "SolveStatus,IssueDate ASC");
				
				// Example: issues on two distinct dates give a count of 2, an array of length 3,
				// ALL DATE at position 0 and the dates at positions 1 and 2.
				indexspindate = new String[cursorresspin.getCount()+1];
				int indexnumberspin = 0;
				
				cursorresspin.moveToFirst();
				// first entry selects all dates
				adapterForSpinnerdate.add("ALL DATE");
				indexspindate[indexnumberspin] = "";
				
				while(cursorresspin.isAfterLast() == false){		    
					
					String cspicnumber = cursorresspin.getString(0);
					String cspiissuedate = cursorresspin.getString(1);
							
					adapterForSpinnerdate.add(cspiissuedate);
					indexspindate[indexnumberspin+1] = cspiissuedate;
					
					indexnumberspin++;	
					cursorresspin.moveToNext();
			    }
			    cursorresspin.close();
			    
			    // On first layout the spinner reports its initial selection, position 0, so the
			    // list opens showing issues of all dates.
			    spindate.setAdapter(adapterForSpinnerdate);
			    
			    
			    spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> listview,
							View view, int position, long id) {
						
						String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
						
						Cursor cursorreslist;
						// Position 0 maps to "" and drops the date condition; any other position
						// adds the chosen date to the filter.
						if(indexspindate[position]=="") {
							String[] colslist = new String[]{"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
							String colsconditionlist = "CustNo=? AND IssueType=?";
							cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
									new String[]{stringgetcustomer, IssueTypeNo.IssueTypeNumber.toString()}, null, null, "SolveStatus,IssueDate ASC");
						} else {
							String[] colslist = new String[]{"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
							String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=?";
							cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
									new String[]{stringgetcustomer, indexspindate[position], IssueTypeNo.IssueTypeNumber.toString()}, null, null, "SolveStatus,IssueDate ASC");
						}
						
						String[] ss = new String[cursorreslist.getCount()];
						
						// Sized count+1 so that row n can be stored at index n, matching its list
						// position below the header.
						indexlistviewnumber = new String[cursorreslist.getCount()+1];
						indexlistviewdate = new String[cursorreslist.getCount()+1];
						myissuelist = new ArrayList<HashMap<String, Object>>();
						// A new selection rebuilds the list, so an earlier tapped row no longer
						// counts as selected.
						selectlisparam = "";
						
						// Starts at 1 and serves both as the row number shown in the list and as
						// the index into the arrays.
						int iss = 1;
						cursorreslist.moveToFirst();
					    while(cursorreslist.isAfterLast() == false){
					    	
					    	HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
					    	
					    	String crscnumber = cursorreslist.getString(0);
							String crsiissuedate = cursorreslist.getString(1);
							String crsiissuetime = cursorreslist.getString(2);
							String crsissuetype = cursorreslist.getString(3);
							String crsissueseq = cursorreslist.getString(4);
							String crsissuedesc = cursorreslist.getString(5);
							String crssolvestatus = cursorreslist.getString(6);
							
							
							// These keys must match the from array in showmylist, or the cells
							// stay blank.
							maptoissuelistview.put("litIssueDate",MainFuncActivity.changedateforlistview(crsiissuedate));
							maptoissuelistview.put("litNo", ""+iss);
							maptoissuelistview.put("litDesc", ""+crsissuedesc);
							
							//add status
							if(Integer.parseInt(crssolvestatus)==1){
								// A SolveStatus that parses as 1 gets the check icon and any other
								// integer gets the busy icon; a non-integer makes parseInt throw.
								maptoissuelistview.put("fromissuestatus", R.drawable.check);
							}else{
								maptoissuelistview.put("fromissuestatus", R.drawable.busy);
							}
							
							// Example: the third row has iss 3 and list position 3, so a tap on it
							// reads index 3 of both arrays.
							indexlistviewnumber[iss] = crsissueseq;
							indexlistviewdate[iss] = crsiissuedate;
							
							myissuelist.add(maptoissuelistview);
							
							
							iss++;
							
							cursorreslist.moveToNext();	
					    }
					    cursorreslist.close();
				    	
					    // Builds a new adapter each time instead of updating the old one.
					    showmylist(myissuelist);
				    }

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
			    	
			    	
			    });//end select spinner
			
			
		//click on listview='''''''''''''''''''''''''''''
		        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						int noinlistview =0;
						
						noinlistview = position;  //for indexing of myarray
						
						String issueDate = indexlistviewdate[noinlistview];
						String issueSeq = indexlistviewnumber[noinlistview];
						
							// Stored unchanged because the arrays are already indexed by list
							// position.
							indexlistviewselect = position;
							list.requestFocusFromTouch();
							list.setSelection(position);
						
						// Tapping the header reads index 0, which is null, and the Next button
						// treats that like no selection.
						selectlisparam = indexlistviewdate[position];
					}
		        	
		        });
					
				
					
    }
    
  //Set Process for Each Button ########################################
    public void onClick(View v) {//Set Process for Each Button
		switch (v.getId()) {//===========================================
		case R.id.buttonBack:
			
			// Yes returns result code 1 with a message extra and closes the screen. No only
			// dismisses the dialog.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			switch (which){
		    			case DialogInterface.BUTTON_POSITIVE:
		    			
		    				Intent myIntentdone = new Intent();
					        Bundle bdone = new Bundle();
					        bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
					        myIntentdone.putExtras(bdone); 
					        setResult(1, myIntentdone);
				        	finish();
		    			break;
		    	
		    			case DialogInterface.BUTTON_NEGATIVE:
		    				//No button clicked
		    			break;
	    			}
	    		}
	        };

	            AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
	    	    	.setNegativeButton(getString(R.string.No), dialogClickListener).show();
		
			break;
		case R.id.buttonNew:	
			// Request code 0 sends the return through onActivityResult, which rebuilds this
			// screen.
			Intent intent = new Intent(this, MainIssueNewPCBrief.class);
			startActivityForResult(intent, 0);
			
		break;
		case R.id.buttonNext:
			
			// the header row leaves no selected issue
			if(selectlisparam == null || selectlisparam.equals("")) {
    			DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), this);			
    		} else {
    			
    			// The tapped row's date and parsed sequence are published through the static
    			// IssueTypeNo fields; for example, a stored sequence "3" becomes 3.
    			Intent viewissue = new Intent(this,  MainIssueEditPCBrief.class);
				startActivityForResult(viewissue,1);
							
				String date = indexlistviewdate[indexlistviewselect];
				int seq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
				IssueTypeNo.IssueTypeDate = date;
				IssueTypeNo.IssueTypeSeq = seq;
    		}
		break;
		}
	}
  //#####################################################################
  //after return to this page

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Both request codes finish this instance and start a new one with the same code,
			// which rereads the customer, dates and issues. The result code and data are not
			// checked.
			switch (requestCode) {
				case 0:
					finish();
					Intent intent = new Intent(this, MainIssueViewPCBrief.class);
					startActivityForResult(intent, 0);
				break;
				case 1:
					finish();
					Intent intent1 = new Intent(this, MainIssueViewPCBrief.class);
					startActivityForResult(intent1, 1);
				break;
			}
		}
  //################################################
  //set list view when have parameter
		public void showmylist(ArrayList<HashMap<String, Object>> mylistview){
			// Each from key is bound to the view id at the same index: the status icon to
			// listcheck, then date, number and description.
			issueadapter = new SimpleAdapter(this, mylistview , R.layout.maincustomerissuelistviewbody,
					new String[] {"fromissuestatus","litIssueDate", "litNo", "litDesc" },
					new int[] { R.id.listcheck,R.id.listHeaderColump00H, R.id.listHeaderColump01H, R.id.listHeaderColump02H });
			
			issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			list.invalidateViews();
			list.setClickable(true);
			list.setFocusable(true);
			list.setFocusableInTouchMode(true);
			list.setSelected(true);
			list.setItemsCanFocus(true);
			list.setTextFilterEnabled(true);

			// Replacing the adapter drops any previous row selection in the list.
			list.setAdapter(issueadapter);
		}
 
		@Override
		protected void onDestroy() {
			// Closes the handle opened in onCreate; the null check covers a failure before it was
			// assigned.
			if (db != null) {
				db.close();
			}
			super.onDestroy();
		}
 
  //For Don't Show Lock Screen ######################img
		@Override
		public void onAttachedToWindow() {
			Log.d("BB", "onAttachedToWindow");			
			// Lifts the keyguard while the window is attached. The lock object is kept so
			// onDetachedFromWindow can re-enable the keyguard.
			lock = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
			lock.disableKeyguard();
			super.onAttachedToWindow();	
		}

		KeyguardManager.KeyguardLock lock;

		@Override
		public void onDetachedFromWindow() {
			// The null check covers a detach without a matching attach.
			if (lock != null) {
				lock.reenableKeyguard();
			}
			super.onDetachedFromWindow();
		}
  //#####################################################
		@Override 
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
		    // Handle Back, Menu, & Home keys to disable them
			boolean value = false;
		    // Back, Menu and Home are consumed with only a toast, so Back does not close the
		    // screen. Leaving goes through the Back button's confirmation dialog.
		    if (keyCode == KeyEvent.KEYCODE_BACK) { 
		    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
		    	value = true; 
		    } else if (keyCode == KeyEvent.KEYCODE_MENU) { 
		    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 
		    	value = true; 
		    } else if (keyCode == KeyEvent.KEYCODE_HOME) { 
		    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 
		    	value = true; 
		    } else {
		    	// Every other key keeps its default handling.
		    	value = super.onKeyDown(keyCode, event); 
		    }
		    return value;
		}	
  
}
