/*
 * Shows the issue notes of the customer held in MainParameter.ParamSystemCustomerNo, limited to
 * the issue type in IssueTypeNo.IssueTypeNumber. onCreate opens the database and fills the
 * customer labels and a date spinner. The spinner's selection listener then queries the matching
 * issues and hands them to showmylist. A row click records the chosen position, and Next copies
 * that row's date and sequence into IssueTypeNo before opening the edit screen, while New opens
 * the create screen. On return from either child screen, onActivityResult reloads this screen, and
 * the database handle stays open until onDestroy.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueView extends Activity implements View.OnClickListener {
	Button btDone, btNew, btView;
	Spinner spindate;
	ListView list;

	SimpleAdapter issueadapter;
	ArrayAdapter<String> adapterForSpinnerdate;

	/**
	 * One map per issue row, keyed by the names that showmylist binds to the row layout's views;
	 * rebuilt on every spinner selection.
	 */
	private ArrayList<HashMap<String, Object>> myissuelist;
	/**
	 * Date of the clicked row. It is empty until a row is clicked, reset on every reload, and null
	 * when the header row is clicked.
	 */
	String selectlisparam="";
	 int indexlistviewselect;
	 SQLiteDatabase db;
	 TextView cusnumber,cusname;
	 /**
	  * indexspindate is indexed by spinner position, with slot 0 holding "" for the all-dates
	  * entry. The two list arrays are indexed by ListView position, so slot 0 belongs to the
	  * header and is never filled.
	  */
	 String[] indexlistviewdate,indexspindate,indexlistviewnumber;
  	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language,this); 
		 
		setContentView(R.layout.maincustomerissuelist);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.Note));
	
		
		cusnumber=(TextView) findViewById(R.id.txtViewIssueCustomerNo);	
		cusname=(TextView) findViewById(R.id.txtViewIssueCustomerName);
		btDone = (Button) findViewById(R.id.buttonBack);
		btNew=(Button)findViewById(R.id.buttonNew);
		btView = (Button) findViewById(R.id.buttonNext);
		
		list = (ListView) findViewById(R.id.lisMainCustomerIssueList);
		spindate=(Spinner)findViewById(R.id.spiViewIssueDatetime);
 		View header = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);
		list.addHeaderView(header);

		btDone.setOnClickListener(this);
 		btNew.setOnClickListener(this);
		btView.setOnClickListener(this);
		
				 
		    adapterForSpinnerdate = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item); 
		    adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    
		    
		    MainCreateDBActivity mydb=new MainCreateDBActivity(getApplicationContext());
			db = mydb.openDataBase();
			
			String mycnumber = "";
			String mycname = "";
			
			String stringcondition=MainParameter.ParamSystemCustomerNo;
			String[] cols = new String[] {"CustNo","CustName" };
			String colscondition="CustNo=?";
		
			// Looks up the current customer's number and name to show above the list.
			Cursor cursorres=db.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
 			
			// If several rows match, the last one wins; if none match, both strings stay empty and
			// only the label prefix is shown.
			cursorres.moveToFirst();
			while (cursorres.isAfterLast() == false) {

				String cnumber = cursorres.getString(0);
				String cname = cursorres.getString(1);
				mycnumber = cnumber;
				mycname = cname;

 				cursorres.moveToNext();
			}
			cursorres.close(); 
			cusnumber.setText(getString(R.string.CustNo) +" " + mycnumber);
			cusname.setText(mycname);

		  
			// issue dates of the customer for the spinner
			
			String stringconditionlist=MainParameter.ParamSystemCustomerNo;
			String[] colsspin = new String[] {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
			String colsconditionspin="CustNo=? AND IssueType=?";
			String colsgroupby="IssueDate";
			
 			// Grouping by IssueDate returns one row per distinct date, so each date appears once
 			// in the spinner.
 			Cursor cursorresspin=db.query("CustomerIssue",colsspin, colsconditionspin,
 					new String[] {String.valueOf(stringconditionlist), IssueTypeNo.IssueTypeNumber.toString()},
 					colsgroupby, null, "SolveStatus,IssueDate ASC");
 			String ccustomerspiid="";
 			String cspiissuedate="";
  			int indexnumberspin=0;
			// One extra slot for the leading all-dates entry. For example, dates D1 and D2 give
			// the adapter ["ALL DATE", D1, D2] and indexspindate ["", D1, D2].
			indexspindate=new String[cursorresspin.getCount()+1];
			cursorresspin.moveToFirst();
			// first entry shows all dates
			adapterForSpinnerdate.add("ALL DATE");
			indexspindate[0]="";
			while (cursorresspin.isAfterLast() == false) { 
				ccustomerspiid=cursorresspin.getString(0);
 				cspiissuedate=cursorresspin.getString(1);
 				
 				
 				adapterForSpinnerdate.add(cspiissuedate);
  		 		indexspindate[indexnumberspin+1]=cspiissuedate;
    		   	indexnumberspin++;
    	   		cursorresspin.moveToNext();
    	   	}
			cursorresspin.close();
		  
		 
			// Once the spinner is laid out with its adapter, it reports its initial selection at
			// position 0, so the list first opens showing every date.
			spindate.setAdapter(adapterForSpinnerdate);
 			 
			
			 AdapterView.OnItemSelectedListener onItemSelectedListenerspindate = new AdapterView.OnItemSelectedListener() 
		 		    {
		 		        @Override
		 		        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		 		        	
		 		        	 String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
			 	 				
			 	 			
		 		        	 Cursor cursorreslist;
		 		        	 // Only slot 0 holds the literal "" set above, so the all-dates query
		 		        	 // runs for position 0 and the per-date query runs for every other
		 		        	 // position.
		 		        	 if (indexspindate[position]=="") {
		 		        	   	  String[] colslist = new String[] {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
		 		        	      String colsconditionlist="CustNo=? AND IssueType=?";
		 		        	   	  cursorreslist=db.query("CustomerIssue", colslist, colsconditionlist,
		 		        	   			  new String[] {String.valueOf(stringgetcustomer), IssueTypeNo.IssueTypeNumber.toString()},
		 		        	   			  null, null, "SolveStatus,IssueDate ASC");
		 		        	   	 	
		 		        	   	  }else {
					        	   	  String[] colslist = new String[] {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
					        	      String colsconditionlist="CustNo=? AND IssueDate=? AND IssueType=?";
					        	   	   
					        	      cursorreslist=db.query("CustomerIssue", colslist, colsconditionlist,
					        	    		  new String[] {String.valueOf(stringgetcustomer), String.valueOf(indexspindate[position]), IssueTypeNo.IssueTypeNumber.toString()},
					        	    		  null, null, "SolveStatus,IssueDate ASC");
		 		        	   	 	 
		 		        	 }
		 		        	 
		 		        	  	String[] seqs=new String[cursorreslist.getCount()];
		 		   				// Sized count+1 because row data starts at index 1, leaving index
		 		   				// 0 for the header.
		 		   				indexlistviewnumber=new String[cursorreslist.getCount()+1];    
			 		  	 		indexlistviewdate=new String[cursorreslist.getCount()+1];    
			 		  	 		// Cleared so that Next needs a fresh row click after every reload.
			 		  	 		selectlisparam="";
				 		  	 	myissuelist = new ArrayList<HashMap<String, Object>>();
					   	   	   String cissuedate=""; 
					   	   	   int iss=1;
					   	   
					   	   	   cursorreslist.moveToFirst();
					   	   	   while(cursorreslist.isAfterLast()==false){
							        HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
							       
							        String ccustno=cursorreslist.getString(0);
							        cissuedate=cursorreslist.getString(1);
							        String cissuetime=cursorreslist.getString(2);
							        String cissuetype=cursorreslist.getString(3);
							        String cissueseq=cursorreslist.getString(4);
							        String cissuedesc=cursorreslist.getString(5);
							        String csolvestatus=cursorreslist.getString(6);
							        
							        maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate));
	  				                maptoissuelistview.put("litNo", iss+"");
	  						  		maptoissuelistview.put("litDesc", cissuedesc+"");	  						  		
 	  						               
				  				    // Status "1" shows the check icon and any other number shows
				  				    // the busy icon; a non-numeric status makes parseInt throw
				  				    // NumberFormatException.
				  				    if(Integer.parseInt(csolvestatus)==1){
				  				     maptoissuelistview.put("fromissuestatus", R.drawable.check);
			  				       }else {
							  	    	maptoissuelistview.put("fromissuestatus", R.drawable.busy);
				  				   }
  			  				 
					        		// iss matches the row's ListView position because the header
					        		// takes position 0. The third issue, for instance, has iss 3
					        		// and is clicked at position 3, so its seq and date are read
					        		// from index 3.
					        		indexlistviewnumber[iss]=cissueseq;
					        		indexlistviewdate[iss]=cissuedate;
					                  myissuelist.add(maptoissuelistview);
					                
					                iss++;
				      	    		cursorreslist.moveToNext();
				  	  	    	}
				 	  	    	cursorreslist.close();
							  	
							  	showmylist(myissuelist);
		 		        }

		 		        @Override
		 		        public void onNothingSelected(AdapterView<?> arg0) {
		 		        }
		 		    };
   
   			 	spindate.setOnItemSelectedListener(onItemSelectedListenerspindate);

		
		// Click on List view
		AdapterView.OnItemClickListener itemListenerlist = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				// Position 0 is the header, so this reads null and the Next button rejects the
				// selection.
				String selectedDate = indexlistviewdate[i];
				String selectedNumber=indexlistviewnumber[i];
				 
 				indexlistviewselect=i;
 				list.requestFocusFromTouch(); 
				list.setSelection(i);
			   	selectlisparam=indexlistviewdate[i];
			}
		};

		list.setOnItemClickListener(itemListenerlist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case (R.id.buttonBack): {

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						Intent myIntentdone = new Intent();
						Bundle bdone = new Bundle();
						bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
						myIntentdone.putExtras(bdone);
						
						 // Result code 1 with the "Finished!!!" extra tells the calling screen the
						 // user left on purpose. The No button shares this listener but matches no
						 // case, so it only closes the dialog.
						 setResult(1,myIntentdone);
						 
					    finish();

						break;
				}
			}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.Doyouwanttoexit))
					.setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();
		}
			break;
	  
		case (R.id.buttonNew): {
			
		     Intent intent = new Intent(MainIssueView.this, MainIssueNew.class);
		     // Request code 0 makes onActivityResult reload this screen when the create screen
		     // returns.
		     startActivityForResult(intent,0);
  				
			}
			break;

		case (R.id.buttonNext): {
			// the list header row carries no date, so its selection is null
			if (selectlisparam == null || selectlisparam.equals("")) {
			      DialogClass.alertbox(
					getString(R.string.Message), getString(R.string.InvalidData), this);
			} else {

			     Intent viewissue = new Intent(MainIssueView.this, MainIssueEditNote.class);
			     // startActivityForResult only queues the launch, so the IssueTypeNo fields set
			     // just below are in place before the edit screen starts.
			     startActivityForResult(viewissue,1);
			          
  			      String date=indexlistviewdate[indexlistviewselect];
  			      int seq=Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
			      IssueTypeNo.IssueTypeDate=date;
			      IssueTypeNo.IssueTypeSeq=seq;
 			}
			}
			break;
 
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	        switch (requestCode) 
	        {
	                // Restart this screen to reload the notes
	                case 0:
	                // This instance finishes and a new one starts with the same request code,
	                // which rebuilds the spinner and list from the database so added or edited
	                // notes appear.
	                finish();

					Intent intent = new Intent(MainIssueView.this, MainIssueView.class);

					startActivityForResult(intent, 0);
	                break;

	                case 1:
	                finish();

					Intent intent1 = new Intent(MainIssueView.this, MainIssueView.class);

					startActivityForResult(intent1, 1); 
	                break; 
	        }
	 }
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview)  {
		 	 
		// Builds a new adapter on each call. The status value is a drawable resource id shown in
		// the listcheck image, and the three text keys fill the date, number and description
		// columns.
		issueadapter = new SimpleAdapter(this, mylistview,
				R.layout.maincustomerissuelistviewbody, new String[] {
						"fromissuestatus","litIssueDate",
						"litNo","litDesc"}, new int[] { R.id.listcheck,R.id.listHeaderColump00H,
						R.id.listHeaderColump01H,R.id.listHeaderColump02H
						});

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

        // Disable keyguard
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The lock object is kept in a field so onDetachedFromWindow can re-enable the keyguard
        // that is disabled here while this window is attached.
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();

        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers detaching without a previous attach, when no lock was created.
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate; the spinner listener queries it, so it must stay
        // open for as long as the screen lives.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home return true without reaching super, so they only show a toast. As a
		// result, the Back key never closes this screen; leaving goes through the Back button's
		// dialog instead.
		boolean isEventHandled = true;

		// see which key was pressed, if it matters
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			// any other key pressed
			isEventHandled = super.onKeyDown(keyCode, event);
		}
		return isEventHandled;
	}

	
}
