/*
 * Shows the special-task issues recorded for the current customer and lets the user open one, add
 * one, or leave. onCreate opens the database, fills the customer header, and loads the distinct
 * issue dates into a spinner whose first entry, "ALL DATE", applies no date filter. Each spinner
 * selection queries CustomerIssue again and rebuilds the list through showmylist. Tapping a row
 * stores its date and position, which the Next button needs before it passes that row's date and
 * sequence to the edit screen through static fields of IssueTypeNo. Coming back from the new or
 * edit screen finishes this screen and starts it again, so the list is reloaded.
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

public class MainIssueViewSpecialTask extends Activity implements View.OnClickListener{
	
	TextView	cusnumber,cusname;
	ListView	list = null;	
	Button 		btDone,btNew,btView;
	
	/**
	 * List position of the row last tapped; Next reads the parallel arrays at this index.
	 */
	int indexlistviewselect; 
	/**
	 * Parallel arrays indexed by list position, with slot 0 left unset because the header view
	 * occupies list position 0.
	 */
	String indexlistviewnumber[],indexlistviewdate[];
	/**
	 * Maps spinner position to an issue date; slot 0 holds "" for "ALL DATE", which the selection
	 * listener treats as no date filter.
	 */
	String indexspindate[];
	SimpleAdapter issueadapter;
    Spinner spindate;
    ArrayAdapter<String> adapterForSpinnerdate;
    ArrayList<HashMap<String, Object>> myissuelist;
    /**
     * Date of the tapped row; "" or null means no row is selected, and Next then shows an error
     * instead of opening the editor.
     */
    String selectlisparam="";
    /**
     * Kept so onDestroy can close the database that the spinner listener keeps querying through
     * MyDB.
     */
    private SQLiteDatabase issuedb;

    
    	@Override
		protected void onCreate(Bundle savedInstanceState) {

    		super.onCreate(savedInstanceState);

    		// Runs before setContentView, ahead of any layout inflation or string lookup in this
    		// method.
    		RBS.changeLang(RBS.Language, this);
    		
    		setContentView(R.layout.maincustomerissuelistspecialtask);	
    		
    		getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
			this.setTitleColor(Color.WHITE);
			setTitle(getString(R.string.SpecialTask));
		  	
			//Declare object
			this.cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);	//TextView
			this.cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);	//TextView

			//Declare Button
			this.btDone = (Button) findViewById(R.id.buttonBack);
			this.btNew = (Button) findViewById(R.id.buttonNew);
			this.btView = (Button) findViewById(R.id.buttonNext);
			
			this.list = (ListView) findViewById(R.id.lisMainCustomerIssueList);
			spindate =(Spinner) findViewById(R.id.spiViewIssueDatetime);
			
			// The header takes list position 0, so data rows start at position 1; this is why the
			// row arrays are filled from index 1.
			View header = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);
	        list.addHeaderView(header); 
			
			this.btDone.setOnClickListener(this);
			this.btNew.setOnClickListener(this);
			this.btView.setOnClickListener(this);

			adapterForSpinnerdate = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
	        adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        
	    	/**
			 * DB part
			 */
	        MainCreateDBActivity MakeDB = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase MyDB = MakeDB.openDataBase();
			issuedb = MyDB;
	    	
			/**
			 * -------------- Data part
			 */
		   	
			String sparamgetcustomer = MainParameter.ParamSystemCustomerNo;
			
			/** customer 
			 * 
			 */
			
			String[] colcustomer = {"CustNo","CustName"};
			String colscustomercondition = "CustNo=?";
			Cursor mycustomerres 	= MyDB.query("Customer", colcustomer, colscustomercondition, new String[] {sparamgetcustomer}, null, null, null);

			// If no customer row matches, both stay empty, and the header shows only the label;
			// with several matches the last row read wins.
			String cusn="";
			String cusnm="";
			
	        mycustomerres.moveToFirst();
	        while (mycustomerres.isAfterLast() == false) {
		
				cusn=mycustomerres.getString(0);
				cusnm=mycustomerres.getString(1);
				
				mycustomerres.moveToNext();
	        }
	        mycustomerres.close();
			cusnumber.setText(this.getString(R.string.CustNo)+" "+cusn);
			cusname.setText(cusnm);
			
			
			String stringconditionlist = MainParameter.ParamSystemCustomerNo;
		   	
			String[] colsspin = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
			String colsconditionspin = "CustNo=? AND IssueType=?";
			// Both the spinner and the list are limited to the one issue type held in
			// IssueTypeNo.IssueTypeNumber.
			String[] colsconditionspinargs = {stringconditionlist, IssueTypeNo.IssueTypeNumber.toString()};
			String colsgroupby = "IssueDate";

			// Grouping by IssueDate yields one row per distinct date, and only column 1 is read
			// below. With issues on two dates, the count is 2 and indexspindate gets 3 slots: ""
			// and the two dates.
			Cursor cursorresspin 	= MyDB.query("CustomerIssue", colsspin, colsconditionspin, colsconditionspinargs, colsgroupby, null, "SolveStatus,IssueDate ASC");
			
			this.indexspindate = new String[cursorresspin.getCount()+1]; 
			
	        int indexnumberspin =0;
	        cursorresspin.moveToFirst();
	        // Set ALL DATE
   			adapterForSpinnerdate.add("ALL DATE");
			// Slot 0 pairs with the "ALL DATE" entry just added, keeping adapter positions and
			// array indexes aligned.
			this.indexspindate[indexnumberspin] = "";
			 
	        while (cursorresspin.isAfterLast() == false) {
				
				String 	ccustno 		= cursorresspin.getString(0);
				String 	cspiissuedate 	= cursorresspin.getString(1);

			
				 //Set values to spinner
		    	 adapterForSpinnerdate.add(cspiissuedate); 
		    	 //Set values to object 
		    	 this.indexspindate[indexnumberspin+1] = cspiissuedate;

		    	indexnumberspin++;
		    	cursorresspin.moveToNext();
	
	        }//while
 		
		
			cursorresspin.close();
	 		
	 		
	 		// The list is filled only from the listener below. Android reports the initial
	 		// selection, position 0, so all of the customer's issues of this type load on first
	 		// display.
	 		spindate.setAdapter(adapterForSpinnerdate);
	        
		    spindate.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener() {
			            @Override
			            public void onItemSelected(
			                    AdapterView<?> parentView, View selectedItemView, int position, long id) {

			    			String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
			    				
			    			Cursor cursorreslist;
			    			
			    			// Position 0 holds the "" set in onCreate, so this branch drops the
			    			// IssueDate condition; any other position filters on that spinner
			    			// date.
			    			if(MainIssueViewSpecialTask.this.indexspindate[position]=="")
			    			{
			    			
			    				
								String[] colslist = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
								String colsconditionlist = "CustNo=? AND IssueType=?";
								String[] colsconditionlistargs = {stringgetcustomer, IssueTypeNo.IssueTypeNumber.toString()};

								cursorreslist 	= MyDB.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, "SolveStatus,IssueDate ASC");
							
			    			
			    			}else{
			    				
			    				String[] colslist = {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
								String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=?";
								String[] colsconditionlistargs = {stringgetcustomer, MainIssueViewSpecialTask.this.indexspindate[position], IssueTypeNo.IssueTypeNumber.toString()};

								cursorreslist 	= MyDB.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, "SolveStatus,IssueDate ASC");
				
							
			    			}

							// Each new selection replaces the row arrays and clears
							// selectlisparam, so a row tapped under an earlier filter must be
							// tapped again before Next works.
							String[] issueNames = new String[cursorreslist.getCount()];

							//declare listview array
							indexlistviewnumber = new String[cursorreslist.getCount()+1];
							indexlistviewdate = new String[cursorreslist.getCount()+1];
							selectlisparam = "";

							// Starts at 1 so each row's array slot equals its list position behind
							// the header. It also serves as the row number shown, so 3 rows fill
							// slots 1 to 3 and show 1, 2, 3.
							int iss = 1;
		
							myissuelist = new ArrayList<HashMap<String, Object>>();
							cursorreslist.moveToFirst();
							while (cursorreslist.isAfterLast() == false) {

								HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();

								String 	ccustno 		= cursorreslist.getString(0);
								String 	cissuedate 		= cursorreslist.getString(1);
								String 	cissuetime 		= cursorreslist.getString(2);
								String 	cissuetype 		= cursorreslist.getString(3);
								String 	cissueseq 		= cursorreslist.getString(4);
								String 	cissuedesc 		= cursorreslist.getString(5);
								String 	csolvestatus 		= cursorreslist.getString(6);

								maptoissuelistview.put("litIssueDate",MainFuncActivity.changedateforlistview(cissuedate));
								maptoissuelistview.put("litNo","" + iss);
								maptoissuelistview.put("litDesc","" + cissuedesc);
								//fromissuestatus
								if(Integer.parseInt(csolvestatus)==1){
									maptoissuelistview.put("fromissuestatus",
											R.drawable.check);
								}else{
									maptoissuelistview.put("fromissuestatus",
											R.drawable.busy);
								}

								indexlistviewnumber[iss] = cissueseq;
								indexlistviewdate[iss] = cissuedate;

								myissuelist.add(maptoissuelistview);

								iss = iss + 1;
								cursorreslist.moveToNext();
							}//while
 	
							cursorreslist.close();

							
							showmylist(myissuelist);

						
			            }//on item selected

			            @Override
			            public void onNothingSelected(AdapterView<?> parent) {
			            }

			        });
			
	        list.setOnItemClickListener(new ListView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
						int position, long arg3) {
					
					// Position 0 is the header, whose slots were never set, so tapping it leaves
					// selectlisparam null and Next rejects it.
					String selectdate = indexlistviewdate[position];
					String selectnumber = indexlistviewnumber[position];
					
					indexlistviewselect = position;
					
					list.requestFocusFromTouch();
					// Moves the selection to the tapped row so it stays highlighted after the tap.
					list.setSelection( position );		
					
					
					selectlisparam = indexlistviewdate[position];
					

				}

	        });//setOnItemClickListener
		
    }//on Create


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.buttonBack: 
				    //Ask before leaving
			    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    	    @Override
			    	    public void onClick(DialogInterface dialog, int which) {
			    	        switch (which){
			    	        case DialogInterface.BUTTON_POSITIVE:
			    	        	//Send result back to the calling activity
			    	        	
			    	        	Intent myIntentdone = new Intent();
			    	        	Bundle bdone = new Bundle();
			    	        	bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
			    	        	myIntentdone.putExtras(bdone);
			    	        	setResult(1, myIntentdone);
			    	        	finish();
			    	        	
			    	            break;

			    	        case DialogInterface.BUTTON_NEGATIVE:

			    	            break;
			    	        }
			    	    }
			    	};

			    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    	builder.setTitle(getString(R.string.Message))
			    	.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes),dialogClickListener)
			    	.setNegativeButton(getString(R.string.No),dialogClickListener).show();

			
			break;
	
		case R.id.buttonNew: 

			//Call new issue
			Intent intent = new Intent(this,MainIssueNewSpecialTask.class);
			// Request code 0 makes onActivityResult reload this screen when the new-issue screen
			// returns.
			startActivityForResult(intent,0);
			
			break;
		case R.id.buttonNext: 
				if(selectlisparam == null || selectlisparam.equals("")){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),MainIssueViewSpecialTask.this);
				}else{
					//************* Go to issue
					Intent viewissue = new Intent(this,MainIssueEditSpecialTask.class);
					// The launch is asynchronous, so the IssueTypeNo values set just below are in
					// place before the edit screen is created on this thread.
					startActivityForResult(viewissue,1);
					
					//Pass the selected issue to the edit screen
					String strdate = indexlistviewdate[indexlistviewselect];
					// Throws NumberFormatException if the stored IssueSeq is not an integer.
					int strseq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
					
					IssueTypeNo.IssueTypeDate = strdate;
					IssueTypeNo.IssueTypeSeq = strseq;
				}
			
			
			
			break;
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result code and data are ignored; for either request code the screen finishes and
		// starts a fresh copy so the list is read from the database again. Other request codes do
		// nothing.
		switch (requestCode) {
		
		case 0:
						//Reload this screen
	        			finish();
				    	Intent intent = new Intent(MainIssueViewSpecialTask.this,MainIssueViewSpecialTask.class);
						startActivityForResult(intent,0);
				break;
		
		case 1:
						//Reload this screen
				   	 	finish();
			    	 	Intent in = new Intent(MainIssueViewSpecialTask.this,MainIssueViewSpecialTask.class);
						startActivityForResult(in,1);
				 break;
		}
	}//onActivityResult
	
	
	
	/**
	 * The keys must match those put into each row map in the spinner listener; each key fills the
	 * view with the id at the same index.
	 */
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview)
	{
  
	    // A new adapter is built on every call, so the earlier list is replaced rather than
	    // merged.
	    issueadapter = new SimpleAdapter(this,mylistview,R.layout.maincustomerissuelistviewbody
	  			  				        ,new String[] {"fromissuestatus","litIssueDate","litNo","litDesc" }
	  				  			  		,new int[] {R.id.listcheck,R.id.listHeaderColump00H,R.id.listHeaderColump01H,R.id.listHeaderColump02H}
	        ); 						      
		 	        	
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


            // Keyguard stays disabled while this window is attached; the matching
            // onDetachedFromWindow re-enables it.
            lock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
            lock.disableKeyguard();
            super.onAttachedToWindow();    
     }

     KeyguardManager.KeyguardLock lock;

     @Override
     public void onDetachedFromWindow() {
         // lock is null if the window detaches without onAttachedToWindow having set it.
         if (lock != null) {
             lock.reenableKeyguard();
         }
         super.onDetachedFromWindow();
     }

	@Override
	protected void onDestroy() {
		if (issuedb != null) {
			issuedb.close();
		}
		super.onDestroy();
	}

		
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
			boolean bintercept= false;   
	    	
	    	// Back, Menu and Home are consumed with a toast and return true, so the system Back
	    	// action does not close the screen; leaving goes through the buttonBack dialog.
	    	if(keyCode == KeyEvent.KEYCODE_BACK)
	    	{
	    		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

	    		bintercept =true;
	    	}
	    	else if (keyCode == KeyEvent.KEYCODE_MENU)
	    	{
	    		Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	    		
	    		bintercept =true;
	       }
	       else if (keyCode == KeyEvent.KEYCODE_HOME)
	       {
	    	   Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
           
	    	   bintercept =true;
         }
		       else
		       {
		    	   // All other keys keep their default handling.
		    	   return super.onKeyDown(keyCode, event);
		       }
	    
	    	 return bintercept;  
   
    }

}
