/*
 * Shows the deposit issues recorded for the current customer (MainParameter.ParamSystemCustomerNo)
 * and lets the user pick one to edit or start a new one. onCreate opens the database, fills the
 * customer labels and builds a date spinner from the distinct IssueDate values of CustomerIssue
 * rows of type IssueTypeNo.IssueTypeNumber. Each spinner selection re-queries the issues and
 * rebuilds the list through showmylist, refilling the parallel arrays that map list positions to
 * issue date and sequence. The Next button reads those arrays and hands the chosen date and
 * sequence to the edit screen through IssueTypeNo statics. When a launched screen returns, this
 * activity finishes and starts a fresh copy of itself, which reloads the data.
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

public class MainIssueViewDeposit extends Activity implements View.OnClickListener {
	
	Button btDone,btNew,btView;
	TextView cusnumber,cusname;
	SimpleAdapter issueadapter;
	ArrayAdapter<String> adapterForSpinnerdate;	
	ListView list;
	Spinner spindate;
	/**
	 * indexspindate is indexed by spinner position; indexlistviewnumber and indexlistviewdate are
	 * indexed by list position, where position 0 is the header row and stays null.
	 */
	String[] indexspindate,indexlistviewnumber,indexlistviewdate;
	/**
	 * Date of the clicked row; empty or null means no row is chosen, which makes Next show an
	 * invalid-data alert.
	 */
	String selectlisparam = "";
	ArrayList<HashMap<String, Object>> myissuelist;
	/**
	 * List position of the last clicked row, used by Next to look up date and sequence.
	 */
	int indexlistviewselect;
	/**
	 * Opened in onCreate, used by the spinner listener for every re-query, and closed only in
	 * onDestroy.
	 */
	SQLiteDatabase db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.maincustomerissuelistdeposit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //Disable popup keyboard
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.Deposit));
		
		cusnumber = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView)findViewById(R.id.txtViewIssueCustomerName);
		
		btDone = (Button)findViewById(R.id.buttonBack);
		btNew = (Button)findViewById(R.id.buttonNew);
		btView = (Button)findViewById(R.id.buttonNext);
		list = (ListView)findViewById(R.id.lisMainCustomerIssueList);
		spindate = (Spinner)findViewById(R.id.spiViewIssueDatetime);
		
		// The header occupies list position 0, so data rows start at position 1 in the click
		// listener.
		View v = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);		
		list.addHeaderView(v);
		
		btDone.setOnClickListener(this);
		btNew.setOnClickListener(this);
		btView.setOnClickListener(this);
		
		adapterForSpinnerdate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		MainCreateDBActivity mycdb = 
				new MainCreateDBActivity(getApplicationContext());
		db = mycdb.openDataBase();
		
		//Read customer number and name
		String stringcondition;
		Cursor cursorres;
		String[] cols;
		
		stringcondition = MainParameter.ParamSystemCustomerNo;
		cols = new String[] {	"CustNo",
								"CustName"
							};
		
		String colscondition = "CustNo=?";
		cursorres = db.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
		
		String mycnumber="";
		String mycname = "";
		// If several rows match, the last one wins; if none match, both labels get empty strings.
		cursorres.moveToFirst();
		while (!cursorres.isAfterLast()) {
			String cnumber = cursorres.getString(0);
			String cname = cursorres.getString(1);	
			mycnumber = cnumber;
			mycname = cname;
			cursorres.moveToNext();
		};
		
		cursorres.close();
		
		cusnumber.setText(getString(R.string.CustNo)+" "+mycnumber);
		cusname.setText(mycname);
		
		//FOR SPINNER
		
		String stringconditionlist;
		Cursor cursorresspin;
		String[] colsspin;
		
		stringconditionlist = MainParameter.ParamSystemCustomerNo;
		colsspin = new String[] {	"CustNo",
							"IssueDate",
							"IssueTime",
							"IssueType",
							"IssueSeq",
							"IssueDesc",
							"SolveStatus",
							};
		
		String colsconditionspin = "CustNo=?" +
									" AND " + "IssueType=?";
		
		String colsgroupby = "IssueDate";
		// Grouping by IssueDate yields one row per distinct date, ordered first by SolveStatus and
		// then by date.
		cursorresspin = db.query("CustomerIssue", colsspin, colsconditionspin,
				new String[] {String.valueOf(stringconditionlist), IssueTypeNo.IssueTypeNumber.toString()},
				colsgroupby, null, "SolveStatus,IssueDate ASC");
		
		// One extra slot for the leading ALL DATE entry; with 3 distinct dates the array has
		// length 4 and spinner positions 0 to 3 match indices 0 to 3.
		indexspindate = new String[cursorresspin.getCount()+1];
		
		int indexnumberspin = 0;
		String cspiissuedate;
		
		
		//Insert first row to spinner is ALL DATE
		cursorresspin.moveToFirst();
		adapterForSpinnerdate.add("ALL DATE");
		// An empty string at index 0 marks ALL DATE, which the selection listener uses to drop the
		// date filter.
		indexspindate[indexnumberspin] = "";
		
		while (!cursorresspin.isAfterLast()) {
			cursorresspin.getString(0);
			cspiissuedate = cursorresspin.getString(1);	
			adapterForSpinnerdate.add(cspiissuedate);
			// Shifted by one so each date lines up with its spinner position after ALL DATE.
			indexspindate[indexnumberspin+1] = cspiissuedate;
			indexnumberspin++;
			cursorresspin.moveToNext();
			
		};
		
		cursorresspin.close();			
		
		spindate.setAdapter(adapterForSpinnerdate);
		// Android also calls onItemSelected for the initial selection once the adapter is set, so
		// the list is first filled with all dates.
		spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view ,int position, long id) {
				
				Cursor cursorreslist;
				String stringgetcustomer;
				
				stringgetcustomer = MainParameter.ParamSystemCustomerNo;
				
				String[] colslist;												
				
				// Position 0 takes this branch and queries every issue of the type; any other
				// position also filters on the date stored at that index.
				if (indexspindate[position] == "") {
					
					colslist = new String[] {	"CustNo",
										"IssueDate",
										"IssueTime",
										"IssueType",
										"IssueSeq",
										"IssueDesc",
										"SolveStatus",
										};
					
					String colsconditionlist = "CustNo=?" +
							" AND " + "IssueType=?";
					
					cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
							new String[] {String.valueOf(stringgetcustomer), IssueTypeNo.IssueTypeNumber.toString()},
							null, null, "SolveStatus,IssueDate ASC");
										
				}else{
					
					colslist = new String[] {	"CustNo",
										"IssueDate",
										"IssueTime",
										"IssueType",
										"IssueSeq",
										"IssueDesc",
										"SolveStatus",
										};
					
					String colsconditionlist = "CustNo=?" +
							" AND " + "IssueDate=?" +
							" AND " + "IssueType=?";
					
					cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
							new String[] {String.valueOf(stringgetcustomer), indexspindate[position], IssueTypeNo.IssueTypeNumber.toString()},
							null, null, "SolveStatus,IssueDate ASC");
					
				};
				

				String[] tmplist = new String[cursorreslist.getCount()];
				// Sized count+1 because of the header row; with 2 issues the arrays have length 3
				// and only indices 1 and 2 are filled.
				indexlistviewnumber = new String[cursorreslist.getCount()+1];
				indexlistviewdate = new String[cursorreslist.getCount()+1];
				// Clears the previous selection, since the old positions no longer match the new
				// list.
				selectlisparam = "";
				
				myissuelist = new ArrayList<HashMap<String, Object>>();
				
				//Index 0 belongs to the list header row
				int iss=1;		
				
				String cislcusnumber,cislissuetype,cislissueseq,cislissuestatus,cislissuedesc,cislissuedate,cislissuetime;
				
				cursorreslist.moveToFirst();
				while (!cursorreslist.isAfterLast()) {
					
					HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
					
					cislcusnumber = cursorreslist.getString(0);
					cislissuedate = cursorreslist.getString(1);
					cislissuetime = cursorreslist.getString(2);
					cislissuetype = cursorreslist.getString(3);
					cislissueseq = cursorreslist.getString(4);
					cislissuedesc = cursorreslist.getString(5);
					cislissuestatus = cursorreslist.getString(6);
					
					maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cislissuedate));
  					maptoissuelistview.put("litNo", ""+iss);  					
  					maptoissuelistview.put("litDesc", ""+cislissuedesc);
  					// SolveStatus 1 shows the check icon; any other integer shows the busy icon. A
  					// non-numeric value throws NumberFormatException.
  					if(Integer.parseInt(cislissuestatus)==1){
  						maptoissuelistview.put("fromissuestatus", R.drawable.check);
  					}else{
  						maptoissuelistview.put("fromissuestatus", R.drawable.busy);
  					}
					indexlistviewnumber[iss] = cislissueseq;
					indexlistviewdate[iss] = cislissuedate;
					myissuelist.add(maptoissuelistview);
									
					iss++;
					cursorreslist.moveToNext();
				};
				
				cursorreslist.close();
				
				
				showmylist(myissuelist);				

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//Select Row
				String indextmp = indexlistviewdate[position];
				String newmember = indexlistviewnumber[position];
				indexlistviewselect = position;
				list.requestFocusFromTouch();
				list.setSelection(position);
				selectlisparam = indexlistviewdate[position];
						
			}});
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.buttonBack:
			
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	Intent myIntentdone = new Intent();
						Bundle bdone = new Bundle();
						bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
						myIntentdone.putExtras(bdone);
						// RESULT_FIRST_USER with the extra MAINVIEWNOTERESP_MSG tells the caller
						// this screen was closed by the user.
						setResult(RESULT_FIRST_USER, myIntentdone);
						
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
			
			Intent intent = new Intent(this, MainIssueNewDeposit.class);						
			
			// Request code 0 sends the return to the restart branch in onActivityResult.
			startActivityForResult(intent, 0);
			break;
			
		case R.id.buttonNext:
			
			if (selectlisparam == null || selectlisparam.equals("")) {				
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), this);	
				
			}else{
				
				Intent viewissue = new Intent(this, MainIssueEditDeposit.class);						
				
				startActivityForResult(viewissue, 1);
				String date = indexlistviewdate[indexlistviewselect];
				// Integer.parseInt throws if the stored IssueSeq is not an integer.
				int seq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
				// Static fields carry the chosen issue's date and sequence to the edit screen
				// instead of intent extras.
				IssueTypeNo.IssueTypeDate = date;
				IssueTypeNo.IssueTypeSeq = seq;	
				
			}
			break;		
		}
		
	}
	
	@Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Both request codes finish this instance and launch a new one, so onCreate runs again and
	    // the spinner and list show the changes made on the other screen. Other request codes are
	    // ignored.
	    switch (requestCode) {
	    case 0:
	    	
	    	finish();
	    	
	    	Intent intent = new Intent(this, MainIssueViewDeposit.class);						
			
			startActivityForResult(intent, 0);
	      
	      break;
	    case 1:
	    	
	    	finish();
	    	
	    	Intent intent2 = new Intent(this, MainIssueViewDeposit.class);						
			
			startActivityForResult(intent2, 1);
	      
	      break;
	    }
	  }
	
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview){
	    	
		// Keys and view ids pair up by order: status icon, date, number, then description.
		issueadapter = 
				new SimpleAdapter(this, mylistview,
						R.layout.maincustomerissuelistviewbody,
						new String[] {"fromissuestatus","litIssueDate", "litNo", "litDesc"},
						
						new int[] {R.id.listcheck,R.id.listHeaderColump00H,R.id.listHeaderColump01H,R.id.listHeaderColump02H});
		
		issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
			
		list.invalidateViews();
		
		list.setClickable(true);
		list.setFocusable(true);
		list.setFocusableInTouchMode(true);		
		list.setSelected(true);
		
	    list.setItemsCanFocus(true);
	    list.setTextFilterEnabled(true);
	    	    
	    // A new adapter is set on every spinner change, replacing the previous list contents.
	    list.setAdapter(issueadapter);	    
	 }
	
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The keyguard is disabled while the window is attached and re-enabled when it detaches.
		KeyguardManager mKeyGuardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock mLock;

	@Override
	public void onDetachedFromWindow() {
		// mLock stays null if the window was never attached, so there is nothing to re-enable.
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDestroy() {
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
			  // Returning true consumes the key, so Back, Menu and Home only show a toast. The
			  // activity is left through the Done button's confirmation dialog.
			  boolean bResult = true;

			  if(keyCode == KeyEvent.KEYCODE_BACK)
			  {
			  	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
			  }
			  else if(keyCode == KeyEvent.KEYCODE_MENU)
			  {
			  	 Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 
			  }
			  else if(keyCode == KeyEvent.KEYCODE_HOME)
			  {
			  	 Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 
			  	 
			  }
			  else
			  {
			    bResult = super.onKeyDown(keyCode, event);
			  }

			  return bResult;
	}

}
