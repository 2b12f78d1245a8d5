/*
 * Shows the merchandising issues logged for the current customer and lets the user add one or open
 * one for editing. onCreate opens one database handle, fills the header with the customer's number
 * and name, and fills a date spinner with the distinct issue dates plus an all-dates entry. Each
 * spinner choice re-queries the issues and rebuilds the list, along with two arrays that map list
 * positions to issue date and sequence. Tapping a row stores its position, and the Next button
 * copies that row's date and sequence into static fields of IssueTypeNo before the edit screen
 * reads them. When a child screen returns, this screen closes and reopens itself so the list is
 * reloaded.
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

/**
 * Keeps the database handle from onCreate open for the spinner listener and closes it in
 * onDestroy; both queries filter on the static customer number and issue type.
 */
public class MainIssueViewMerchaindising extends Activity implements View.OnClickListener {


    Button btDone;
    Button btNew;
    Button btView;
    ListView list;
    Spinner spindate;
    ArrayAdapter<String> adapterForSpinnerdate;

    /**
     * Rows for the SimpleAdapter, keyed by the names mapped to the body layout in showmylist;
     * rebuilt on every spinner selection.
     */
    ArrayList<HashMap<String, Object>> myissuelist;
    /**
     * Slot 0 holds "" for the all-dates entry and slot n+1 holds the nth date from the grouped
     * query, so a spinner position indexes this array directly.
     */
    String[]   indexspindate;
    /**
     * Issue sequence per list position; slot 0 is never filled because position 0 is the header
     * view.
     */
    String[]   indexlistviewnumber;
    /**
     * Issue date per list position, filled in step with indexlistviewnumber and also left empty at
     * slot 0.
     */
    String[]   indexlistviewdate;
    /**
     * Last tapped list position, read by the Next button to pick the issue to edit.
     */
    int        indexlistviewselect;
    SimpleAdapter issueadapter;
    TextView   cusnumber,cusname;
    /**
     * Date of the selected row, or empty when nothing is selected; Next refuses to continue while
     * this is empty or null.
     */
    String  selectlisparam="";
    SQLiteDatabase dbres3;
	
   //****************************************************************************    
   @Override
   protected void onCreate(Bundle savedInstanceState) {
        //-- 
        super.onCreate(savedInstanceState);


        // Runs before setContentView, so anything it changes applies to the layout inflated next.
        RBS.changeLang(RBS.Language,this);
        //--
        setContentView(R.layout.maincustomerissuelistmerchaindising);

        //--
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.Merchaindising));


        cusnumber=(TextView)findViewById(R.id.txtViewIssueCustomerNo);
        cusname=(TextView)findViewById(R.id.txtViewIssueCustomerName);

        btDone  = (Button)findViewById(R.id.buttonBack);
        btNew  = (Button)findViewById(R.id.buttonNew);
        btView  = (Button)findViewById(R.id.buttonNext);

        list  = (ListView)findViewById(R.id.lisMainCustomerIssueList);
        spindate  = (Spinner)findViewById(R.id.spiViewIssueDatetime);
  

        //--  Set Listheader and Resource
        //-- [START]---------------------------------------
        View           v            = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);

        // Added before any adapter is set, and it occupies list position 0, which shifts every
        // issue row down by one.
        list.addHeaderView(v);
        //-- [END]-----------------------------------------
  

        btDone.setOnClickListener(this);
        btNew.setOnClickListener(this);
        btView.setOnClickListener(this);


   //Create Date Spinner
   //-- [START]--
   adapterForSpinnerdate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
      		
   adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

   //-----
   MainCreateDBActivity dbsalecompany=new MainCreateDBActivity(getApplicationContext());
   // This handle stays open for the life of the activity because the spinner listener queries it
   // each time the date changes.
   dbres3 = dbsalecompany.openDataBase();

   //--- [start]---------------------------------------------------------------------------------
   String stringcondition=MainParameter.ParamSystemCustomerNo;
   String[] cols ={"CustNo","CustName"};
   String colscondition="CustNo=?";

   // Matches the customer number kept in MainParameter; if no row matches, the name and number
   // below stay empty, and if several match, the last one is shown.
   Cursor cursorres = dbres3.query("Customer", cols, colscondition, new String[] {stringcondition}, null, null, null);
   String cnumber="",cname="";
    

   cursorres.moveToFirst();


   while (!cursorres.isAfterLast()) {
	     cnumber=cursorres.getString(0);
		 cname=cursorres.getString(1);

         cursorres.moveToNext();
   }

   cursorres.close();
   //----  [end]---------------------------------------------------------------------------------
    
   cusnumber.setText(getString(R.string.CustNo)+" "+cnumber);
   cusname.setText(cname);


   //--- [start]---------------------------------------------------------------------------------
   String stringconditionlist=MainParameter.ParamSystemCustomerNo;

   String[] colsspin ={"CustNo",
		                "IssueDate",
		                "IssueTime",
		                "IssueType",
		                "IssueSeq",
		                "IssueDesc",
		                "SolveStatus"};

   String colsconditionspin="CustNo=? AND IssueType=?";
   String colsgroupby="IssueDate";



   // Grouping by IssueDate returns one row per distinct date, so each date appears once in the
   // spinner whatever its number of issues.
   Cursor cursorresspin = dbres3.query("CustomerIssue", colsspin, colsconditionspin, new String[] {stringconditionlist, IssueTypeNo.IssueTypeNumber.toString()}, colsgroupby, null, "SolveStatus,IssueDate ASC");
    
   String   cspicustomerno,cspiissuedate;
    
   // One extra slot is sized for the all-dates entry; for example, three distinct dates give a
   // four-slot array with "" first.
   indexspindate       =new String[cursorresspin.getCount()+1];
   int indexnumberspin=0;
    
   cursorresspin.moveToFirst();

   //-- Add entry for all dates
   adapterForSpinnerdate.add("ALL DATE");
   // The empty string marks the all-dates choice; onItemSelected tests for it to pick the query
   // without a date filter.
   indexspindate[indexnumberspin]="";
    
   while (!cursorresspin.isAfterLast()) {

	  cspicustomerno = cursorresspin.getString(0);
      cspiissuedate  = cursorresspin.getString(1);
        
      adapterForSpinnerdate.add(cspiissuedate);
      // Written one slot ahead of the counter so that array index and spinner position match,
      // because position 0 is the all-dates entry added above.
      indexspindate[(indexnumberspin+1)]=cspiissuedate;


      indexnumberspin	 = indexnumberspin+1;
      cursorresspin.moveToNext();
   }

   cursorresspin.close();
   //----  [end]---------------------------------------------------------------------------------
    

   spindate.setAdapter(adapterForSpinnerdate);




   //-- on change of date spinner
   spindate.setOnItemSelectedListener(
      		 new AdapterView.OnItemSelectedListener(){

      		     // Also runs once the adapter is set and the spinner settles on position 0, which
      		     // is how the list is first filled with issues of all dates.
      		     public void onItemSelected(AdapterView<?> parent,  View view, int position,long id) {

      		    	 Cursor cursorreslist;

      		    	 //--- [start]----------------------------------------------------------------------------------
   		   	         String stringgetcustomer=MainParameter.ParamSystemCustomerNo;

                     //--All dates
      		    	 if ((indexspindate[position])==""){ 
		   		 	     // All-dates branch: only customer and issue type filter the rows, sorted
		   		 	     // by solve status, then by date.
		   		 	     String[] colslist ={"CustNo",
		   		                		 "IssueDate",
		   		                		 "IssueTime",
		   		                		 "IssueType",
		   		                		 "IssueSeq",
		   		                		 "IssueDesc",
		   		                		 "SolveStatus"};
                     String colsconditionlist="CustNo=? AND IssueType=?";
		   	         cursorreslist = dbres3.query("CustomerIssue", colslist, colsconditionlist, new String[] {stringgetcustomer, IssueTypeNo.IssueTypeNumber.toString()}, null, null, "SolveStatus,IssueDate ASC");
		   	         
      		    		 
      		    	} else { //--Select by date
      		    		
		   		 	        // Single-date branch: the date from indexspindate at the spinner
		   		 	        // position is added as a third filter.
		   		 	        String[] colslist ={"CustNo",
		   		                    		   "IssueDate",
		   		                    		   "IssueTime",
		   		                    		   "IssueType",
		   		                    		   "IssueSeq",
		   		                    		   "IssueDesc",
		   		                    		   "SolveStatus"};
		   		 	        
                            String colsconditionlist="CustNo=? AND IssueDate=? AND IssueType=?";

                            cursorreslist = dbres3.query("CustomerIssue", colslist, colsconditionlist, new String[] {stringgetcustomer, indexspindate[position], IssueTypeNo.IssueTypeNumber.toString()}, null, null,"SolveStatus,IssueDate ASC");
		   	         
      		    	}
 

              		String[] ss;
		   	        ss  = new String[cursorreslist.getCount()];
		            
		   	        // Sized count+1 and filled from index 1 so that an index equals a ListView
		   	        // position; with two issues, positions 1 and 2 map to the two rows and slot 0
		   	        // stays null.
		   	        indexlistviewnumber = new String[cursorreslist.getCount()+1];
		   	        indexlistviewdate   = new String[cursorreslist.getCount()+1];
		   	        // Any earlier row choice is cleared because the rows it pointed to may no
		   	        // longer be listed.
		   	        selectlisparam="";

		   	        // Starts at 1 for two reasons: the displayed number counts from 1 and the
		   	        // array index must skip the header position.
		   	        int iss=1;

		   	        myissuelist = new ArrayList<HashMap<String, Object>>();
		   	        
		   	        cursorreslist.moveToFirst();
		    
		            while (!cursorreslist.isAfterLast()) {

		            	  HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();


		           	      String ccustomerno = cursorreslist.getString(0);
		           	      String cissuedate  = cursorreslist.getString(1);
						  String cissuetime  = cursorreslist.getString(2);
						  String cissuetype  = cursorreslist.getString(3);
		           	      String cissueseq   = cursorreslist.getString(4);
						  String cissuedesc  = cursorreslist.getString(5);
		           	      String csolvestatus= cursorreslist.getString(6);
		           	      
		           	      maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate));
		           	      maptoissuelistview.put("litNo", "" + (iss));
		           	      maptoissuelistview.put("litDesc", "" + cissuedesc);
		   	              
		           	      //--Add image select to listbox cell
					      if (Integer.parseInt(csolvestatus)==1) { //--Complete
						                maptoissuelistview.put("fromissuestatus", R.drawable.check);
					      } else  { //-- waiting
						                maptoissuelistview.put("fromissuestatus", R.drawable.busy);
					      }
					      
		   	              indexlistviewnumber[iss]=cissueseq;
		   	              indexlistviewdate[iss]  =cissuedate;
						  
                          myissuelist.add(maptoissuelistview);
		   		    
						  iss=iss+1;
		   		          cursorreslist.moveToNext();
		            }
		   	    
                    cursorreslist.close();

                //--Loaddata to List box
                showmylist(myissuelist);


                //---  [end]----------------------------------------------------------------------------------
      		   	   	


      		     }

      			 public void onNothingSelected(AdapterView<?> parent) {

      			 }

      		 }
      		 );
   //-------------------------------------------------
   //-- on click of list item
   list.setOnItemClickListener(
      		 new AdapterView.OnItemClickListener(){

      		     // Position counts the header as 0, so tapping the header reads the unfilled slot
      		     // 0, sets selectlisparam to null, and Next then reports invalid data.
      		     public void onItemClick(AdapterView<?> parent,  View view, int position,long id) {
      		    	 
      		    	String  dateris=indexlistviewdate[position];
      		    	String  indexnumber=indexlistviewnumber[position];
      		    	
      		    	indexlistviewselect=position;
      		  		
      		  		
      		  		// Gives the list focus in touch mode so that setSelection can mark the tapped
      		  		// row.
      		  		list.requestFocusFromTouch();
      		  		list.setSelection(position);
      		    	 
      		    	selectlisparam=indexlistviewdate[position];
      		    	
      		     }
      			

      		 }
      		 ); 
       
        
   }


    //*****************************************************************************
    @Override
    public void onClick(View v) {  

      switch (v.getId()) { 
      
      //*****************************************************************************
      case R.id.buttonBack:

	       // Shared by both dialog buttons; it finishes only on Yes, and No just lets the dialog
	       // close.
	       DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	                
	    	   @Override
	    	   public void onClick(DialogInterface dialog, int which) {
	    	        switch (which){
	    	        case DialogInterface.BUTTON_POSITIVE:

                            Intent myIntentdone = new Intent();
                            Bundle bdone=new Bundle();

                            bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");

                            myIntentdone.putExtras(bdone);
                            // Result code 1 with a message bundle tells the caller this screen was
                            // closed through Done.
                            setResult(1,myIntentdone);
                      //--
                      finish();

	    	            break;
	    	        case DialogInterface.BUTTON_NEGATIVE:

	    	            break;
	    	        }
	    	   }
	       };
	       
	       AlertDialog.Builder builder = new AlertDialog.Builder(this);
	       
	       builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
	         .setNegativeButton(getString(R.string.No), dialogClickListener).show();

      break;
      
      //*****************************************************************************
      case R.id.buttonNew:

	        // Request code 0 routes the return to the branch in onActivityResult that reloads this
	        // screen.
	        Intent myIntentpic = new Intent(this, MainIssueNewMerchaindising.class);

	        startActivityForResult(myIntentpic, 0);

      break;
      
      //*****************************************************************************
      case R.id.buttonNext:

    	   // Guards against no row being chosen since the last spinner change, and against the
    	   // header row being tapped.
    	   if  (selectlisparam == null || selectlisparam.equals("")) {

    		    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData), this);
    	   } else {
    		   
    		   Intent  viewissue = new Intent(MainIssueViewMerchaindising.this, MainIssueEditMerchaindising.class);
    		   // The new activity is created only after this handler returns, so it sees the date
    		   // and sequence set just below.
    		   startActivityForResult(viewissue, 1);
    		       
    		   //-- Get IssueTypeDate and seq
    		   String setissuedate  = indexlistviewdate[indexlistviewselect];
    		   // The sequence is stored as text in the row; a value that is not a whole number
    		   // makes parseInt throw here.
    		   int setissueseq      = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
    		   
    		   IssueTypeNo.IssueTypeDate=setissuedate;
    		   IssueTypeNo.IssueTypeSeq=setissueseq;
    		   
	       }


      break;
      
    	  default:
    		  
      break;
      }
      
      
    } 

    //*****************************************************************************
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
           //-- 
           super.onActivityResult(requestCode, resultCode, data);
           // Both request codes take the same path whatever the result code: this screen is closed
           // and a new copy started with the same code, so its onCreate queries the database again
           // and shows any added or edited issue.
           switch (requestCode) {
        
                  //*****************************************************************************
                  case 0:

                       	    finish();
                       		
                       	    Intent myIntentpic = new Intent(this, MainIssueViewMerchaindising.class);
                            startActivityForResult(myIntentpic, 0); 
                       	

                  break;


               //*****************************************************************************
               case 1:
                       	    finish();
                       		
                       	    Intent myIntentviewnote = new Intent(this, MainIssueViewMerchaindising.class);
                            startActivityForResult(myIntentviewnote, 1); 
                       	

                break;

          


           
          }
    } 
    
    //
    public void showmylist(ArrayList<HashMap<String, Object>> mylistview){
    	
 	     //--Create Listadapter   		
   	     issueadapter =  new SimpleAdapter(this, mylistview, R.layout.maincustomerissuelistviewbody,
                new String[] {"fromissuestatus","litIssueDate","litNo","litDesc"},
                new int[] {R.id.listcheck,R.id.listHeaderColump00H,R.id.listHeaderColump01H,R.id.listHeaderColump02H});
               
   	     // Affects only drop-down use of the adapter; the list itself renders rows from the body
   	     // layout.
   	     issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   	    
   	     list.invalidateViews();
   	     
   	     list.setClickable(true);
   	     list.setFocusable(true);
   	     list.setFocusableInTouchMode(true);
   	     list.setSelected(true);
   	     list.setItemsCanFocus(true);
   	     list.setTextFilterEnabled(true);
   	     // Setting a new adapter replaces the previous rows entirely, so each spinner change shows
   	     // only the rows of the latest query.
   	     list.setAdapter(issueadapter);

        
    }

    //--------------------------------------------------------------
    @Override
    public void onAttachedToWindow() {
        
    	
       //--Unlock KeyGuard
       Log.d("BB", "onAttachedToWindow");
       
       // The keyguard is disabled while this window is attached and re-enabled in
       // onDetachedFromWindow through the same lock object held in kl.
       KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
       kl = km.newKeyguardLock("keyguard");
       kl.disableKeyguard();
       
       super.onAttachedToWindow();
    }

    /**
     * Set in onAttachedToWindow; stays null if the window was never attached, which the null check
     * on detach allows for.
     */
    KeyguardManager.KeyguardLock kl;

    @Override
    public void onDetachedFromWindow() {
        // Only a lock obtained on attach is re-enabled.
        if (kl != null) {
            kl.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        // Closed here and not earlier because the spinner listener can query it at any time while
        // the activity exists.
        if (dbres3 != null) {
            dbres3.close();
        }
        super.onDestroy();
    }
 
    //-------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back, Menu and Home are consumed here with a short toast, so Back does not close the
        // screen; leaving goes through the Done button's confirmation dialog.
        boolean handled = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
        
	    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		
	    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
          
	    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        
	    } else if (keyCode == KeyEvent.KEYCODE_HOME) {
	    	
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
     	 
	    } else {
   	      
	    	// Any other key goes to the default Activity handling, and its result is returned.
	    	handled = super.onKeyDown(keyCode, event);
	    }
        
	    return handled;
    }
    
}
