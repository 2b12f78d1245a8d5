/*
 * Shows one customer's issues from the CustomerIssue table in a list and lets the user mark a
 * chosen unsolved issue as solved. onCreate reads the customer number from
 * MainParameter.ParamSystemCustomerNo, fills the header labels from the Customer table and the
 * type spinner from the IssueType table, and wires the listeners. The spinner, the status radio
 * group and the list share field state: each list rebuild refills mylistIssue and the
 * indexlistview* arrays together, and an item click copies one slot of those arrays into the
 * dataselectfromlist* fields. The Solved button then writes SolveStatus=1 for that key and
 * restarts this activity to reload. The Done button asks for confirmation and moves to
 * MainIssueCustomerMenu.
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
import android.widget.ListView;
import android.widget.RadioGroup;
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
 * The activity is its own listener for the status radio group and for both buttons, while the
 * spinner and list listeners are anonymous classes created in onCreate, so all of them read and
 * write the same fields below.
 */
public class MainIssueSolve extends Activity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
		Button btsetdone;
		Button btsetsolve;
		TextView cusnumber;
		TextView cusname;
		/**
		 * Maps each spinner position to an IssueType code. Slot 0 holds an empty string for the
		 * first spinner entry, which means no type filter. For example, three IssueType rows give
		 * four slots: "", then the three codes in cursor order.
		 */
		String[] indexspintype;
		/**
		 * These parallel arrays are sized cursor count plus one and filled from slot 1. That way
		 * slot i matches ListView position i, because position 0 is the header view. With five
		 * rows, slots 1 to 5 hold the rows and slot 0 stays null.
		 */
		String[] indexlistviewdate;
		String[] indexlistviewtype;
		String[] indexlistviewseq;
		String[] indexlistviewdesc;
		String[] indexlistviewsolvestatus;
		/**
		 * Key and text of the issue last clicked in the list. The Solved button reads them to
		 * build the four WHERE arguments of its update, and the position is used to reselect the
		 * row.
		 */
		private int dataselectfromlistposition;
    	private String dataselectfromlistdate;
    	private String dataselectfromlistype;
    	private int dataselectfromlistseq;
    	private String dataselectfromlistdesc;
    	private String dataselect;
    	ListView listissue;
    	RadioGroup radioGroup;
    	EditText edtshow;
    	Spinner spinnerissuetype;
    	// The data source to create the mapping
        ArrayList<HashMap<String, String>> mylist;
        /**
         * Adapter rows for the list. Each map holds a drawable id under MYPRISSUESTATUS and
         * display strings under the date, description and type keys. It is rebuilt, together with
         * mylist and the index arrays, on every refresh.
         */
        private ArrayList<HashMap<String, Object>> mylistIssue;
    	/**
    	 * A new instance replaces this one on each showmylist call; nothing keeps the previous
    	 * adapter.
    	 */
    	SimpleAdapter issueadapter;
    	String radioButtonSelected="";
    	ArrayAdapter<String> adapterForSpinnerIssueType;
    	
    	//parameter header
    			MainParameterLanguage.enumlanguageswitch lsswitch;
    			MainParameterLanguage.enumDatatxt lsposition;
    			
    			private ArrayAdapter<String> adapteramp;
    	
    			TextView txttableheader;

    	//keys of the issue list view
    		private static final String MYPRISSUEDATE = "fromissuedate";
    		/**
    		 * These keys must match the from array passed to SimpleAdapter in showmylist; the
    		 * values stored under them are what the list rows display.
    		 */
    		private static final String MYPRISSUEDESC = "fromissuedesc";
    		private static final String MYPRISSUETYPE = "fromissuetype";
    		private static final String MYPRISSUESTATUS = "fromissuestatus";
    		private static final String MYPRISSUEICON = "fromissueicon";
    		
    	//------------------------ Method onCheckedChanged  ----------------------------//
    	 @Override
    	 public void onCheckedChanged(RadioGroup group, int checkedId) {
    		  // find which radio button is selected
    			int checkedRadioButton = radioGroup.getCheckedRadioButtonId();
    			//**parameter for get data from database **//
    			String[] colslist;      				
    			Cursor cursorreslist;
    			String colsconditionlist;
    			// open database
    			String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
    			// Each radio change opens its own database handle and queries again; no rows are
    			// cached between changes.
    			SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext()).openDataBase();
    			//Spinner manage
    			spinnerissuetype = (Spinner)findViewById(R.id.spiSolveIssueType);
    			// Position 0, the all-types entry, maps to an empty string in indexspintype. That
    			// selects the queries below that have no IssueType condition.
    			int selectindexres = spinnerissuetype.getSelectedItemPosition();
    			// Each branch picks a SolveStatus filter: All has none, NotSolve and default keep
    			// SolveStatus=0, and Solved keeps SolveStatus=1. The status literal goes into the
    			// SQL text, while the customer number and type code are bound as ? arguments.
    			switch(checkedRadioButton){
    				// The All case leaves the Solved button's enabled, clickable and visible state
    				// as an earlier handler set it.
    				case R.id.radGSMainCustomerIssueSolveAll:
    				{
    					//**parameter for get data from database **//
    					// cursor and cols and conditon for get data from database
    					if(indexspintype[selectindexres].equals("")){
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							colsconditionlist = "CustNo" + "=" + "?";
							// Ordering by SolveStatus and then IssueDate, both ascending, lists
							// status 0 rows before status 1 rows. Each group is ordered by
							// IssueDate as SQLite compares that column.
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer)}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}else{
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							colsconditionlist = "CustNo" + "=" + "?" + " AND "+ 
												"IssueType" + "=" + "?";
							// The two ? placeholders are bound in order to the customer number and
							// to the IssueType code picked from the spinner.
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer),
														indexspintype[selectindexres]}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}
    					
						//create the listview by ArrayList--
						mylist = new ArrayList<HashMap<String, String>>();
						mylistIssue = new ArrayList<HashMap<String, Object>>();
						String[] lisissueradio;
						// Slot 0 here and in the index arrays stays null because the header view
						// takes ListView position 0; rows start at slot 1.
						lisissueradio = new String[cursorreslist.getCount()+1];
						indexlistviewdate = new String[cursorreslist.getCount()+1];
						indexlistviewtype = new String[cursorreslist.getCount()+1];
						indexlistviewseq = new String[cursorreslist.getCount()+1];
						indexlistviewdesc = new String[cursorreslist.getCount()+1];
						indexlistviewsolvestatus = new String[cursorreslist.getCount()+1];
						
						// Starts at 1 so each row lands at the slot equal to its ListView
						// position.
						int issradio = 1;
						// moveToFirst on an empty cursor leaves it after the last row, so the loop
						// body does not run and the list is shown with no rows.
						cursorreslist.moveToFirst();
						while ( cursorreslist.isAfterLast() == false ) {
      					 //resets the mapfromlist 
      					 HashMap<String, String> maptolistview = new HashMap<String, String>();
      		    		 HashMap<String, Object> maptolistissueview = new HashMap<String, Object>();
						 //getting data form db
						 String cnumber = cursorreslist.getString(0);
						 String cissuedate = cursorreslist.getString(1);
						 String cissuetime = cursorreslist.getString(2);
						 String cissuetype = cursorreslist.getString(3);
						 String cissueseq = cursorreslist.getString(4);
						 String cissuedesc = cursorreslist.getString(5);
						 String csolvestatus = cursorreslist.getString(6);
						 // Codes "1" to "6" become a label with the code in parentheses, for
						 // example "3" shows as "Merchaindising(3)". Any other code leaves the
						 // type cell empty.
						 String cissuetypemod = "";
						 if(cissuetype .equals("1")){
	    						cissuetypemod = "Note(1)";
	    					}else if(cissuetype .equals("2")){
	    						cissuetypemod = "PCBrief(2)";
	    					}else if(cissuetype .equals("3")){
	    						cissuetypemod = "Merchaindising(3)";
	    					}else if(cissuetype .equals("4")){
	    						cissuetypemod = "SalesTalk(4)";
	    					}else if(cissuetype .equals("5")){
	    						cissuetypemod = "Deposit(5)";
	    					}else if(cissuetype .equals("6")){
	    						cissuetypemod = "SpecialTask(6)";
	    					}
						 lisissueradio[issradio] = cnumber;
						 // Add image and date and detail and type into ArrayList 
			    		 maptolistview.put("chbstatusres",csolvestatus);
			    		 // The shown date comes from MainFuncActivity.changedateforlistview. The
			    		 // raw IssueDate is kept in indexlistviewdate, because the update must
			    		 // match the stored value, not the shown one.
			    		 maptolistview.put("issdate", MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistview.put("issdetail", cissuedesc);
			    		 //check issuestatus
			    		 if(Integer.parseInt(csolvestatus) == 1){
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.check);
			    		 }else{
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.busy);
			    		 }
			    		 
			    		 maptolistissueview.put(MYPRISSUEDATE, MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistissueview.put(MYPRISSUEDESC, cissuedesc);
			    		 maptolistissueview.put(MYPRISSUETYPE, cissuetypemod);
			    		 
			    		 //update to array index 
			    		 indexlistviewdate[issradio] = cissuedate;
			    		 indexlistviewtype[issradio] = cissuetype;
			    		 indexlistviewseq[issradio] = cissueseq;
			    		 indexlistviewdesc[issradio] = cissuedesc;
			    		 indexlistviewsolvestatus[issradio] = csolvestatus;
			    		 
			    		 mylist.add(maptolistview);
			    		 mylistIssue.add(maptolistissueview);
			    		issradio=issradio+1;
			    		// continue the loop
			    		cursorreslist.moveToNext();
      				}
      				//close cursor 
      				cursorreslist.close();
					if(lisissueradio.length <=0){
  	    				lisissueradio = new String[1];
  	    				lisissueradio[0] = "NoData";	
  	    			}
      				//call method onshow data to listview by dataissue
      				showmylist(lisissueradio,mylist,mylistIssue);
      			break;
    				}
      				
    				// Unsolved only: the Solved button is shown and enabled but left unclickable.
    				// A row click then makes it clickable, so the selection fields are set before
    				// an update can run.
    				case R.id.radGSMainCustomerIssueSolveNotSolve:
    					btsetsolve.setEnabled(true);
    					btsetsolve.setClickable(false);
        				btsetsolve.setVisibility(View.VISIBLE);
    					//**parameter for get data from database **//
    					// cursor and cols and conditon for get data from database
    					if(indexspintype[selectindexres].equals("")){
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							// SolveStatus=0 is written into the SQL text, so only the customer
							// number is a bound argument here.
							colsconditionlist = "CustNo" + "=" + "?" + 
												" AND "+
												 "SolveStatus"+ "="+"0";
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer)}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}else{
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							colsconditionlist = "CustNo" + "=" + "?" + " AND "+ 
												"IssueType" + "=" + "?" + 
												" AND "+
												 "SolveStatus"+ "="+"0";
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer),
														indexspintype[selectindexres]}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}
      				//create the listview by ArrayList--
      				mylist = new ArrayList<HashMap<String, String>>();
      				mylistIssue = new ArrayList<HashMap<String, Object>>();
      				String[] lisissueradio;
      				// Same slot layout as the All case: slot 0 is reserved for the header and rows
      				// start at slot 1.
      				lisissueradio = new String[cursorreslist.getCount()+1];
      				indexlistviewdate = new String[cursorreslist.getCount()+1];
					indexlistviewtype = new String[cursorreslist.getCount()+1];
					indexlistviewseq = new String[cursorreslist.getCount()+1];
					indexlistviewdesc = new String[cursorreslist.getCount()+1];
					indexlistviewsolvestatus = new String[cursorreslist.getCount()+1];
					int issradio = 1;
      				// move to first record
      				cursorreslist.moveToFirst();
      				
      				while ( cursorreslist.isAfterLast() == false ) {
      					 //resets the mapfromlist 
      					 HashMap<String, String> maptolistview = new HashMap<String, String>();
      		    		 HashMap<String, Object> maptolistissueview = new HashMap<String, Object>();
      					 //getting data form db
						 String cnumber = cursorreslist.getString(0);
						 String cissuedate = cursorreslist.getString(1);
						 String cissuetime = cursorreslist.getString(2);
						 String cissuetype = cursorreslist.getString(3);
						 String cissueseq = cursorreslist.getString(4);
						 String cissuedesc = cursorreslist.getString(5);
						 String csolvestatus = cursorreslist.getString(6);
						 String cissuetypemod = "";
    					if(cissuetype .equals("1")){
    						cissuetypemod = "Note(1)";
    					}else if(cissuetype .equals("2")){
    						cissuetypemod = "PCBrief(2)";
    					}else if(cissuetype .equals("3")){
    						cissuetypemod = "Merchaindising(3)";
    					}else if(cissuetype .equals("4")){
    						cissuetypemod = "SalesTalk(4)";
    					}else if(cissuetype .equals("5")){
    						cissuetypemod = "Deposit(5)";
    					}else if(cissuetype .equals("6")){
    						cissuetypemod = "SpecialTask(6)";
    					}
    					 lisissueradio[issradio] = cnumber;
    					 // Add image and date and detail and type into ArrayList 
			    		 maptolistview.put("chbstatusres",csolvestatus);
			    		 maptolistview.put("issdate", MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistview.put("issdetail", cissuedesc);
			    		 //check issuestatus
			    		 if(Integer.parseInt(csolvestatus) == 1){
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.check);
			    		 }else{
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.busy);
			    		 }

			    		 maptolistissueview.put(MYPRISSUEDATE, MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistissueview.put(MYPRISSUEDESC, cissuedesc);
			    		 maptolistissueview.put(MYPRISSUETYPE, cissuetypemod);
			    		 
			    		 //update to array index 
			    		 indexlistviewdate[issradio] = cissuedate;
			    		 indexlistviewtype[issradio] = cissuetype;
			    		 indexlistviewseq[issradio] = cissueseq;
			    		 indexlistviewdesc[issradio] = cissuedesc;
			    		 indexlistviewsolvestatus[issradio] = csolvestatus;

			    		 mylist.add(maptolistview);
			    		 mylistIssue.add(maptolistissueview);
			    		//counter for the loop
			    		 issradio=issradio+1;
      					// continue the loop
      					cursorreslist.moveToNext();
      				}
      				//close cursor 
      				cursorreslist.close();
      				
      				if(lisissueradio.length <=0){
  	    				lisissueradio = new String[1];
  	    				lisissueradio[0] = "NoData";	
  	    			}
      				
      				//call method onshow data to listview by dataissue
      				showmylist(lisissueradio,mylist,mylistIssue);
      			break;
      			
    				// Solved only: these rows are already marked, so the Solved button is disabled
    				// and hidden.
    				case R.id.radGSMainCustomerIssueSolveSolved:
    					btsetsolve.setEnabled(false);
        				btsetsolve.setVisibility(View.INVISIBLE);
    					//**parameter for get data from database **//
    					// cursor and cols and conditon for get data from database
    					if(indexspintype[selectindexres].equals("")){
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							// SolveStatus=1 keeps only solved issues, which still sort by
							// IssueDate ascending.
							colsconditionlist = "CustNo" + "=" + "?" + 
												" AND "+
												 "SolveStatus"+ "="+"1";
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer)}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}else{
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							colsconditionlist = "CustNo" + "=" + "?" + " AND "+ 
												"IssueType" + "=" + "?" + 
												" AND "+
												 "SolveStatus"+ "="+"1";
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer),
														indexspintype[selectindexres]}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}
      				//create the listview by ArrayList--
      				mylist = new ArrayList<HashMap<String, String>>();
      				mylistIssue = new ArrayList<HashMap<String, Object>>();
      				String[] lisissueres;
      				lisissueres = new String[cursorreslist.getCount()+1];
      				indexlistviewdate = new String[cursorreslist.getCount()+1];
					indexlistviewtype = new String[cursorreslist.getCount()+1];
					indexlistviewseq = new String[cursorreslist.getCount()+1];
					indexlistviewdesc = new String[cursorreslist.getCount()+1];
					indexlistviewsolvestatus = new String[cursorreslist.getCount()+1];
					int issres = 1;
      				// move to first record
      				cursorreslist.moveToFirst();
      				
      				while ( cursorreslist.isAfterLast() == false ) {
      					 //resets the mapfromlist 
      					 HashMap<String, String> maptolistview = new HashMap<String, String>();
      		    		 HashMap<String, Object> maptolistissueview = new HashMap<String, Object>();
      					 //getting data form db
						 String cnumber = cursorreslist.getString(0);
						 String cissuedate = cursorreslist.getString(1);
						 String cissuetime = cursorreslist.getString(2);
						 String cissuetype = cursorreslist.getString(3);
						 String cissueseq = cursorreslist.getString(4);
						 String cissuedesc = cursorreslist.getString(5);
						 String csolvestatus = cursorreslist.getString(6);
						 String cissuetypemod  = "";
    					if(cissuetype .equals("1")){
    						cissuetypemod = "Note(1)";
    					}else if(cissuetype .equals("2")){
    						cissuetypemod = "PCBrief(2)";
    					}else if(cissuetype .equals("3")){
    						cissuetypemod = "Merchaindising(3)";
    					}else if(cissuetype .equals("4")){
    						cissuetypemod = "SalesTalk(4)";
    					}else if(cissuetype .equals("5")){
    						cissuetypemod = "Deposit(5)";
    					}else if(cissuetype .equals("6")){
    						cissuetypemod = "SpecialTask(6)";
    					}
    					lisissueres[issres] = cnumber;
    					 // Add image and date and detail and type into ArrayList 
			    		 maptolistview.put("chbstatusres",csolvestatus);
			    		 maptolistview.put("issdate", MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistview.put("issdetail", cissuedesc);
			    		 //check issuestatus
			    		 if(Integer.parseInt(csolvestatus) == 1){
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.check);
			    		 }else{
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.busy);
			    		 }

			    		 maptolistissueview.put(MYPRISSUEDATE, MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistissueview.put(MYPRISSUEDESC, cissuedesc);
			    		 maptolistissueview.put(MYPRISSUETYPE, cissuetypemod);
			    		 
			    		 //update to array index 
			    		 indexlistviewdate[issres] = cissuedate;
			    		 indexlistviewtype[issres] = cissuetype;
			    		 indexlistviewseq[issres] = cissueseq;
			    		 indexlistviewdesc[issres] = cissuedesc;
			    		 indexlistviewsolvestatus[issres] = csolvestatus;
			    		 
			    		 mylist.add(maptolistview);
			    		 mylistIssue.add(maptolistissueview);

					 		//counter for the loop
					 		issres=issres+1;
      					// continue the loop
      					cursorreslist.moveToNext();
      				}
      				//close cursor 
      				cursorreslist.close();
      				
      				if(lisissueres.length <=0){
  	    				lisissueres = new String[1];
  	    				lisissueres[0] = "NoData";	
  	    			}
      				
      				//call method onshow data to listview by dataissue
      				showmylist(lisissueres,mylist,mylistIssue);
      			break;
    				
    			// Reached when the checked id matches none of the three buttons, for example -1
    			// when no button is checked. It lists unsolved issues like NotSolve does, but
    			// leaves the Solved button as it is.
    			default:
    				//**parameter for get data from database **//
    					// cursor and cols and conditon for get data from database
    					if(indexspintype[selectindexres] == ""){
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							colsconditionlist = "CustNo" + "=" + "?" + 
												" AND "+
												 "SolveStatus"+ "="+"0";
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer)}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}else{
    						colslist = new String[]{
									"CustNo", "IssueDate",
									"IssueTime","IssueType",
									"IssueSeq","IssueDesc",
									"SolveStatus"};
							colsconditionlist = "CustNo" + "=" + "?" + " AND "+ 
												"IssueType" + "=" + "?" + 
												" AND "+
												 "SolveStatus"+ "="+"0";
							cursorreslist = db.query("CustomerIssue",colslist,
												colsconditionlist,
												new String[]{String.valueOf(stringgetcustomer),
														indexspintype[selectindexres]}, null, null,
												"SolveStatus" +","+
												"IssueDate" +" ASC");
    					}
      				//create the listview by ArrayList--
      				mylist = new ArrayList<HashMap<String, String>>();
      				mylistIssue = new ArrayList<HashMap<String, Object>>();
      				String[] lisissueunres;
      				lisissueunres = new String[cursorreslist.getCount()+1];
      				indexlistviewdate = new String[cursorreslist.getCount()+1];
					indexlistviewtype = new String[cursorreslist.getCount()+1];
					indexlistviewseq = new String[cursorreslist.getCount()+1];
					indexlistviewdesc = new String[cursorreslist.getCount()+1];
					indexlistviewsolvestatus = new String[cursorreslist.getCount()+1];
					int issnres = 1;
      				// move to first record
      				cursorreslist.moveToFirst();
      				
      				while ( cursorreslist.isAfterLast() == false ) {
      					 //resets the mapfromlist 
      					 HashMap<String, String> maptolistview = new HashMap<String, String>();
      		    		 HashMap<String, Object> maptolistissueview = new HashMap<String, Object>();
      					 //getting data form db
						 String cnumber = cursorreslist.getString(0);
						 String cissuedate = cursorreslist.getString(1);
						 String cissuetime = cursorreslist.getString(2);
						 String cissuetype = cursorreslist.getString(3);
						 String cissueseq = cursorreslist.getString(4);
						 String cissuedesc = cursorreslist.getString(5);
						 String csolvestatus = cursorreslist.getString(6);
						 String cissuetypemod = "";
    					if(cissuetype .equals("1")){
    						cissuetypemod = "Note(1)";
    					}else if(cissuetype .equals("2")){
    						cissuetypemod = "PCBrief(2)";
    					}else if(cissuetype .equals("3")){
    						cissuetypemod = "Merchaindising(3)";
    					}else if(cissuetype .equals("4")){
    						cissuetypemod = "SalesTalk(4)";
    					}else if(cissuetype .equals("5")){
    						cissuetypemod = "Deposit(5)";
    					}else if(cissuetype .equals("6")){
    						cissuetypemod = "SpecialTask(6)";
    					}
    					lisissueunres[issnres] = cnumber;
    					 // Add image and date and detail and type into ArrayList 
			    		 maptolistview.put("chbstatusres",csolvestatus);
			    		 maptolistview.put("issdate", MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistview.put("issdetail", cissuedesc);
			    		 if(Integer.parseInt(csolvestatus) == 1){
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.check);
			    		 }else{
			    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.busy);
			    		 }
			    		 maptolistissueview.put(MYPRISSUEDATE, MainFuncActivity.changedateforlistview(cissuedate));
			    		 maptolistissueview.put(MYPRISSUEDESC, cissuedesc);
			    		 maptolistissueview.put(MYPRISSUETYPE, cissuetypemod);
			    		 //update to array index 
			    		 indexlistviewdate[issnres] = cissuedate;
			    		 indexlistviewtype[issnres] = cissuetype;
			    		 indexlistviewseq[issnres] = cissueseq;
			    		 indexlistviewdesc[issnres] = cissuedesc;
			    		 indexlistviewsolvestatus[issnres] = csolvestatus;
			    		 mylist.add(maptolistview);
			    		 mylistIssue.add(maptolistissueview);

					 		//counter for the loop
					 		issnres=issnres+1;
      					// continue the loop
      					cursorreslist.moveToNext();
      				}
      				//close cursor 
      				cursorreslist.close();
      				
      				if(lisissueunres.length <=0){
  	    				lisissueunres = new String[1];
  	    				lisissueunres[0] = "NoData";	
  	    			}
      				
      				//call method onshow data to listview by dataissue
      				showmylist(lisissueunres,mylist,mylistIssue);
      			break;
    			}
    		}
    	
    	/**
    	 * Handles both buttons. It first counts this customer's unsolved issues. Done then asks
    	 * for confirmation before leaving, and Solved writes the selected issue's new status and
    	 * restarts the screen.
    	 */
    	@Override
    	public void onClick(View v) {
    		//**parameter for get data from database **//
			SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext()).openDataBase();
			String[] colslist;
			String colsconditionlist;
			String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
			colslist = new String[]{
					"CustNo", "IssueDate",
					"IssueTime","IssueType",
					"IssueSeq","IssueDesc",
					"SolveStatus"};
			colsconditionlist = "CustNo" + "=" + "?" + " AND "+
								"SolveStatus"+ "="+"0";
			// Counts unsolved rows for this customer; the cursor is closed right after its count
			// is read.
			Cursor cursor = db.query("CustomerIssue",colslist,colsconditionlist,
								new String[]{String.valueOf(stringgetcustomer)}, null, null, "SolveStatus" +","+
								"IssueDate" +" ASC");
			int iscount = cursor.getCount();
			cursor.close();
			// ** set dialog confirm exit**//
			// click listener for dialog
			DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only BUTTON_POSITIVE is handled. The No button shares this listener, so
					// pressing it just dismisses the dialog.
					switch (which){
						case DialogInterface.BUTTON_POSITIVE:							
						// Yes button clicked
							Log.e("Debug btndone","done");
	  	            		// Opens MainIssueCustomerMenu and finishes this activity, so this
	  	            		// screen is no longer on the back stack behind the menu.
	  	            		Intent intentsalestalk = new Intent(MainIssueSolve.this, MainIssueCustomerMenu.class);
	  	            		startActivityForResult(intentsalestalk,0);
	  	            		//finish this activity
	  	            		MainIssueSolve.this.finish();
	  						break;
					}
				}
			};
			//**Define Actioni when click button **//
			switch(v.getId()){
			//check status exit with parameter
				case R.id.btnSolveIssueDone:						
								
						//**call dialog confirm exit **//
						
						if(iscount>0){
							// Builds the confirmation dialog, with dialogdone attached to both Yes
							// and No.
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(getString(R.string.Doyouwanttoexit))
								// set buttun yes
				       			.setPositiveButton(getString(R.string.Yes), dialogdone)
				       			// set buttun no
				       			.setNegativeButton(getString(R.string.No), dialogdone)
				       		//dialog show
								.show();
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(getString(R.string.Doyouwanttoexit))
								// set buttun yes
				       			.setPositiveButton(getString(R.string.Yes), dialogdone)
				       			// set buttun no
				       			.setNegativeButton(getString(R.string.No), dialogdone)
				       		//dialog show
								.show();
						}
						
				break;
				// Marks the clicked issue as solved, using the key that the list item click stored
				// in the dataselectfromlist* fields.
				case R.id.btnSolveIssueSolved:
					// ** get datetime start ***
					// open db
					SQLiteDatabase dbn = new MainCreateDBActivity(getApplicationContext()).openDataBase();
					// The calendar reads its fields in Asia/Bangkok time, and the last_modified
					// stamp below is built from those fields.
					Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
					long secs = cal.getTime().getTime();
					//'mm/dd/yyyy hh:mm:ss' format
					
					String strDatetime =
					        ""+(cal.getTime().getMonth()+1)+"/"+
					           cal.getTime().getDate()+"/"+
					           (cal.getTime().getYear()+1900)+" "+
					           cal.getTime().getHours()+":"+
					           cal.getTime().getMinutes()+":"+
					           cal.getTime().getSeconds();
					@SuppressWarnings("deprecation")
					DateFormat dateFormat = new DateFormat();
					// last_modified is formatted from the Bangkok calendar's fields.
					// Date(year-1900, month, day, hour, minute, second) rebuilds those fields in
					// the device zone, and the pattern prints them back, so the text shows Bangkok
					// wall-clock time as yyyy-MM-dd plus the time.
					@SuppressWarnings("deprecation")
					//=======  datetime
					CharSequence mydatetime = dateFormat.format("yyyy-MM-dd kk:mm:ss",
							new Date(cal.get(Calendar.YEAR) - 1900,
									cal.get(Calendar.MONTH),
									cal.get(Calendar.DAY_OF_MONTH),
									cal.get(Calendar.HOUR_OF_DAY),
									cal.get(Calendar.MINUTE),
									cal.get(Calendar.SECOND)));
					
					//================= date
					CharSequence mytimeissue = dateFormat.format("yyyy/MM/dd",
							new Date(cal.getTime().getYear(),
									cal.getTime().getMonth(),
									cal.getTime().getDate()));
					
					//================= time
					CharSequence mydate = dateFormat.format("kk:mm",
							new Date(cal.getTime().getYear(),
									cal.getTime().getMonth(),
									cal.getTime().getDate(),
									cal.getTime().getHours(),
									cal.getTime().getMinutes(),
									cal.getTime().getSeconds()));

					// ** get datetime end ***
					String stringconditionlistsetsolve = MainParameter.ParamSystemCustomerNo;
					// parameter for save
					ContentValues dbvalues = new ContentValues();
					// The key pieces come from the customer parameter and from the fields set by
					// the last row click.
					String cnumber = stringconditionlistsetsolve;
					// These fields are set only by the list's item click handler. The Solved
					// button stays unclickable until then, because a null date here would throw on
					// toString.
					String cissuedate = dataselectfromlistdate.toString();
					String cissuetime = mydate.toString();
					String cissuetype = dataselectfromlistype.toString();
					int cissueseq = dataselectfromlistseq;
					String cissuedesc = dataselectfromlistdesc.toString();
					// The update sets SolveStatus to 1, resets SyncStatus to 0 and stamps
					// last_modified; no other column is written.
					int csolvestatus = 1;
					int csyncstatus = 0;
					String clastmodified = mydatetime.toString();
					int fromposition = dataselectfromlistposition;
					
					Log.e("Debug SolveStatus ","1");
					// put value for SyncStatus value 
					dbvalues.put("SolveStatus", csolvestatus);
					dbvalues.put("SyncStatus",csyncstatus);
					dbvalues.put("last_modified",clastmodified);
					
					String selection;
					// The four key values are joined with commas and split back into
					// selectionArgs, so none of them may contain a comma, or the argument count
					// stops matching the four placeholders. For example, values A, B, 3 and 7
					// become "A,B,3,7" and split into four arguments.
					String selectionvalue = cnumber + "," +
										  cissuedate + "," +
										  cissuetype + "," +
										  cissueseq;
					String[] selectionArgs;
					selectionArgs = selectionvalue.split(",");
					// Matches on customer, date, type and sequence together. If no row matches,
					// the update changes nothing and the screen still restarts.
					selection = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
					
					//********* SET DATA TO UPDATE 
					Log.e("Debug SolveStatus ","2");
					Log.e("Debug cnumber ",""+cnumber);
					Log.e("Debug cissuedate ",""+cissuedate);
					Log.e("Debug cissuetype ",""+cissuetype);
					Log.e("Debug cissueseq ",""+cissueseq);
					// put value into db by update
					dbn.update("CustomerIssue",
	            			dbvalues,
	            			selection,
	            			selectionArgs);
					
					Log.e("Debug SolveStatus ","3");
					//restart activity by refresh listview
					finish();
					// The activity finishes and a fresh instance starts, which reruns onCreate and
					// queries again, so the list shows the new status.
					Intent intent = new Intent(this,MainIssueSolve.class);
					startActivityForResult(intent,0);
					
					//set listview with status and selection
    				listissue.invalidateViews();
    				listissue.setSelection(fromposition);
    				
				break;	//end 
				
				
			}
			
		}
		/**
		 * Asks KeyguardManager, through the deprecated KeyguardLock API, to disable the lock
		 * screen while this window is attached. onDetachedFromWindow re-enables it through the
		 * same mLock.
		 */
		@Override
		public void onAttachedToWindow()
		{
		    Log.d("BB", "onAttachedToWindow");
		    KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		    mLock = mKeyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
		    mLock.disableKeyguard();
		    super.onAttachedToWindow();
		}

		/**
		 * Set in onAttachedToWindow and null before that, which is why onDetachedFromWindow checks
		 * it.
		 */
		KeyguardManager.KeyguardLock mLock;

		@Override
		public void onDetachedFromWindow() {
			if (mLock != null) {
				mLock.reenableKeyguard();
			}
			super.onDetachedFromWindow();
		}
		 /**
		  * BACK and MENU are consumed with a short toast instead of their default handling, so
		  * back does not close this screen; leaving goes through the Done button. Other keys fall
		  * through to the default handling.
		  */
		 @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {

		        boolean result;
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		            result = true;
		        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

		            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		            result = true;
		        } else if (keyCode == KeyEvent.KEYCODE_HOME) {

		            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		            result = true;
		        } else {

		            result = super.onKeyDown(keyCode, event);
		        }

		        return result;
		    }
		

		// ------------------------ Method to create listview by update arraylist -----------------------//
		public void showmylist(String[] lisissuedata, 
								ArrayList<HashMap<String, String>> mylistview,
								ArrayList<HashMap<String, Object>> mylistissueview ){
			// Binds each mylistIssue map to the maincustomersolvelistviewbody layout. The status
			// drawable id goes to listcheck, and the date, description and type label go to the
			// three text columns, pairing keys and view ids by position in the two arrays.
			issueadapter = new SimpleAdapter(this, mylistissueview,
				    R.layout.maincustomersolvelistviewbody,
				    new String[] {MYPRISSUESTATUS,
				    		    MYPRISSUEDATE,
				    		    MYPRISSUEDESC,
				    		    MYPRISSUETYPE}, new int[] {    		 
				    		R.id.listcheck,
				    		R.id.listHeaderColump00H,
				    		R.id.listHeaderColump01H,
				    		R.id.listHeaderColump02H});
				issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				listissue.invalidateViews();
				listissue.setClickable(true);
				listissue.setFocusable(true);
				listissue.setFocusableInTouchMode(true);
				listissue.setSelected(true);
				listissue.setItemsCanFocus(true);
				listissue.setTextFilterEnabled(true);
					
				// Setting the adapter after the header was added in onCreate keeps the header at
				// position 0, above the rows.
				listissue.setAdapter(issueadapter);
		}
		
    	/**
    	 * Builds the screen: it fills the customer labels, the type spinner and the listeners. The
    	 * list itself is first filled when the spinner reports its selection after layout.
    	 */
    	@Override
    	protected void onCreate(Bundle savedInstanceState){
    		super.onCreate(savedInstanceState);
    		RBS.changeLang(RBS.Language, this);
    		setContentView(R.layout.maincustomermenuviewissue);
    		
    		 // Hide the soft keyboard
    		 this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    		 setTitleColor(Color.WHITE);
    		 setTitle(getString(R.string.SolvedIssue));
    		 //parameter
    		 lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

    				
    				radioGroup =  (RadioGroup) findViewById(R.id.radGMainCustomerIssueSolve);
    				btsetdone = (Button) findViewById(R.id.btnSolveIssueDone);
    				btsetsolve = (Button) findViewById(R.id.btnSolveIssueSolved);
    				spinnerissuetype = (Spinner) findViewById(R.id.spiSolveIssueType);
    				
    				edtshow = (EditText) findViewById(R.id.edtSolveIssueDetail);
    				// The detail box is hidden and read-only, but row clicks still write the
    				// selected description into it.
    				edtshow.setVisibility(View.GONE);
    				
    				listissue = (ListView) findViewById(R.id.lisMainCustomerSolveIssueList);
    				
    				//set header in ListView
    				View v = View.inflate(this, R.layout.maincustomersolvelistviewheader, null);
    				// Added before any setAdapter call, which older Android versions require. The
    				// header takes position 0, which is why the index arrays start rows at slot 1
    				// and the click handler ignores position 0.
    				listissue.addHeaderView(v);
    				listissue.setHorizontalScrollBarEnabled(true);

    				//customer number and name
    				cusnumber = (TextView) findViewById(R.id.txtViewCollectionCustomerNo);
    				cusname = (TextView) findViewById(R.id.txtViewCollectionCustomerName);
    				
    		//manage event of radiog
    				radioGroup.setOnCheckedChangeListener(this);
    				
    		//manage adapter for typespinner 
    				// Create an ArrayAdapter using a default spinner layout
    				adapterForSpinnerIssueType =new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
    				// Specify the layout to use when the list of choices appears
    				adapterForSpinnerIssueType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		
    		//create  button select by enable
    					btsetdone.setOnClickListener(this);
    				// if cliked showing data issue
    					btsetsolve.setOnClickListener(this);
    					// Solved stays unclickable until a list item is clicked, because its
    					// handler reads selection fields that only the click sets.
    					btsetsolve.setClickable(false);
    					edtshow.setEnabled(false);
    					edtshow.setClickable(false);
    					edtshow.setFocusable(false);
    				
    					// open db
    					SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext()).openDataBase();
						String stringcondition = MainParameter.ParamSystemCustomerNo;
						String[] cols ={"CustNo",
										"CustName"};
						String colscondition = "CustNo" + "="+"?";
						// If several Customer rows share the number, the loop keeps the last one.
						// With no row, both labels get empty strings.
						Cursor cursorres = db.query("Customer",
								cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
						//define return values
						String mycnumber ="";
						String mycname="";
						//move to 1st record
						cursorres.moveToFirst();
						while (cursorres.isAfterLast() == false) {
							   String cnumber = cursorres.getString(0);
							   String cname = cursorres.getString(1);
							   mycnumber = cnumber;
							   mycname = cname;
							   cursorres.moveToNext();
							}
						//close cursor
						cursorres.close();
						//output to text
						cusnumber.setText(mycnumber);
						cusname.setText(mycname);
						
						

					//**parameter for get data from database **//
						cols = new String[]{
								"IssueType","IssueTypeDesc"};
						// Reads every IssueType row with no ORDER BY, so the spinner follows the
						// cursor's order.
						cursorres = db.query("IssueType", cols, null, null, null, null, null);
						//define for array index string
						indexspintype = new String[cursorres.getCount()+1];
      
						int indexnumberspin = 0;
						//move to 1st record
						cursorres.moveToFirst();
						// This first entry sits at spinner position 0, and its code slot is the
						// empty string, which turns the type filter off in every query.
						adapterForSpinnerIssueType.add("\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14");
						indexspintype[indexnumberspin] ="";
						while (cursorres.isAfterLast() == false) {
							   String cspiissuetype = cursorres.getString(0);
							   String cspiissuedesc = cursorres.getString(1);
      
							   adapterForSpinnerIssueType.add(cspiissuedesc);
							   // Spinner position n+1 maps to the code of the n-th IssueType row,
							   // in the same order in which adapter.add appended the descriptions.
							   indexspintype[indexnumberspin+1] = cspiissuetype;
							   indexnumberspin = indexnumberspin + 1;
							  
      				cursorres.moveToNext();
						}
						//close cursor
						cursorres.close();
						
						spinnerissuetype.setAdapter(adapterForSpinnerIssueType);
						
						// Check issue type 
						spinnerissuetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							
							String[] lisissue;


							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		      				
								String[] colslist;      				
								Cursor cursorreslist;
								String colsconditionlist;
								String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
								
								//**parameter for get data from database **//
								// cursor and cols and conditon for get data from database
								if(indexspintype[position].equals("")){
									colslist = new String[]{
											"CustNo", "IssueDate",
											"IssueTime","IssueType",
											"IssueSeq","IssueDesc",
											"SolveStatus"};
									colsconditionlist = "CustNo" + "=" + "?" ;
									cursorreslist = db.query("CustomerIssue",colslist,
														colsconditionlist,
														new String[]{String.valueOf(stringgetcustomer)}, null, null,
														"SolveStatus" +","+
														"IssueDate" +" ASC");
								}else{
									colslist = new String[]{
											"CustNo", "IssueDate",
											"IssueTime","IssueType",
											"IssueSeq","IssueDesc",
											"SolveStatus"};
									colsconditionlist = "CustNo" + "=" + "?" + " AND "+ 
														"IssueType" + "=" + "?";
									cursorreslist = db.query("CustomerIssue",colslist,
														colsconditionlist,
														new String[]{String.valueOf(stringgetcustomer),
																indexspintype[position]}, null, null,
														"SolveStatus" +","+
														"IssueDate" +" ASC");
								}
								//create the listview by ArrayList--
								 mylist = new ArrayList<HashMap<String, String>>();
								 mylistIssue = new ArrayList<HashMap<String, Object>>();
								
								// Same sizing as the radio handler: count plus one, with slot 0
								// left for the header.
								lisissue = new String[cursorreslist.getCount()+1];
								indexlistviewdate = new String[cursorreslist.getCount()+1];
								indexlistviewtype = new String[cursorreslist.getCount()+1];
								indexlistviewseq = new String[cursorreslist.getCount()+1];
								indexlistviewdesc = new String[cursorreslist.getCount()+1];
								indexlistviewsolvestatus = new String[cursorreslist.getCount()+1];
								
								int iss = 1;
								// move to first record
								cursorreslist.moveToFirst();
								while ( cursorreslist.isAfterLast() == false ) {
									 //resets the mapfromlist 
									 HashMap<String, String> maptolistview = new HashMap<String, String>();
					    		 HashMap<String, Object> maptolistissueview = new HashMap<String, Object>();
									 //getting data form db
									 String cnumber = cursorreslist.getString(0);
									 String cissuedate = cursorreslist.getString(1);
									 String cissuetime = cursorreslist.getString(2);
									 String cissuetype = cursorreslist.getString(3);
									 String cissueseq = cursorreslist.getString(4);
									 String cissuedesc = cursorreslist.getString(5);
									 String csolvestatus = cursorreslist.getString(6);
									 String cissuetypemod ="";
									if(cissuetype .equals("1")){
										cissuetypemod = "Note(1)";
									}else if(cissuetype .equals("2")){
										cissuetypemod = "PCBrief(2)";
									}else if(cissuetype .equals("3")){
										cissuetypemod = "Merchaindising(3)";
									}else if(cissuetype .equals("4")){
										cissuetypemod = "SalesTalk(4)";
									}else if(cissuetype .equals("5")){
										cissuetypemod = "Deposit(5)";
									}else if(cissuetype .equals("6")){
										cissuetypemod = "SpecialTask(6)";
									}
									lisissue[iss] = cnumber;
									 // Add image and date and detail and type into ArrayList 
							    		 maptolistview.put("chbstatusres",csolvestatus);
							    		 maptolistview.put("issdate", MainFuncActivity.changedateforlistview(cissuedate));

							    		 maptolistview.put("issdetail", cissuedesc);
							    		 
							    		 
							    		 //check issuestatus
							    		 if(Integer.parseInt(csolvestatus) == 1){
							    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.check);
							    		 }else{
							    			 maptolistissueview.put(MYPRISSUESTATUS, R.drawable.busy);
							    		 }
							    		 
							    		 maptolistissueview.put(MYPRISSUEDATE, MainFuncActivity.changedateforlistview(cissuedate));
							    		 maptolistissueview.put(MYPRISSUEDESC, cissuedesc);
							    		 maptolistissueview.put(MYPRISSUETYPE, cissuetypemod);

							    		 //update to array index 
							    		 indexlistviewdate[iss] = cissuedate;
							    		 indexlistviewtype[iss] = cissuetype;
							    		 indexlistviewseq[iss] = cissueseq;
							    		 indexlistviewdesc[iss] = cissuedesc;
							    		 indexlistviewsolvestatus[iss] = csolvestatus;
									 		// The counter moves before the adds; the slot was
									 		// already written, so the row and its slot still
									 		// match.
									 		iss=iss+1;
									         mylist.add(maptolistview);
									         mylistIssue.add(maptolistissueview);
									 // go to the next record.
									    cursorreslist.moveToNext();
								}
								//close cursor 
								cursorreslist.close();
								if(lisissue.length <=0){
			    				lisissue = new String[1];
			    				lisissue[0] = "NoData";	
			    			}else{
			    				lisissue = lisissue;	
			    			}
								// After the rebuild, the All button is checked. That fires
								// onCheckedChanged only if another button was checked before, and
								// then that handler queries again with the same type filter. If
								// All was already checked, RadioGroup.check does nothing and this
								// list stays.
								showmylist(lisissue, mylist,mylistIssue);
								
								//set radiog to all button 
								radioGroup.check(R.id.radGSMainCustomerIssueSolveAll);
								
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}	
						});
				
						// response context by using listview
						listissue.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    			{
		    			// position counts the header, so it indexes the indexlistview* arrays
		    			// directly. Position 0 is rejected first because slot 0 holds no data.
		    			@Override
		    			public void onItemClick( AdapterView<?> parent, View v, int position,
		    										long id)
		    			{
		    				// the header row holds no issue
		    				if(position == 0){
		    					return;
		    				}
		    				listissue.invalidateViews();
		    				listissue.requestFocusFromTouch();
		    				listissue.setSelection(position);
		    				//get data select
		    				
		    				dataselectfromlistdate = "";
			    	    	dataselectfromlistype = "";
			    	    	dataselectfromlistseq = 0;
			    	    	dataselectfromlistdesc = ""; 
		    				// Copies the clicked row's key into the fields the Solved button
		    				// reads; Integer.parseInt requires the stored IssueSeq to be numeric.
		    				dataselectfromlistdate = indexlistviewdate[position];
		    				dataselectfromlistype = indexlistviewtype[position];
		    				dataselectfromlistseq = Integer.parseInt(indexlistviewseq[position]);
		    				dataselectfromlistdesc = indexlistviewdesc[position];
		    				dataselectfromlistposition = position;
		    				//set data into edittext
		    				dataselect = indexlistviewdesc[position];
		    				edtshow.setText(dataselect);
		    				// Clicking makes Solved clickable, and the status check below then
		    				// hides it again for rows that are already solved.
		    				btsetsolve.setClickable(true);
		    				edtshow.setClickable(false);
		    				edtshow.setEnabled(false);
		    				
		    				//set enable when status = 0
		    				if(indexlistviewsolvestatus[position].equals("1")){
		    					btsetsolve.setEnabled(false);
		    					btsetsolve.setVisibility(View.INVISIBLE);
		    				}else{
		    					btsetsolve.setEnabled(true);
		    					btsetsolve.setVisibility(View.VISIBLE);
		    				}
		    				
		    			}
		    			});
						
    		}
   
    }
