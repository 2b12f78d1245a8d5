/*
 * Shows one customer's sales-talk issues. onCreate looks up the customer chosen elsewhere through
 * MainParameter and fills a date spinner with that customer's distinct issue dates. The spinner's
 * selection listener then queries CustomerIssue and hands the rows to showmylist. A row click
 * records a date and sequence in parallel arrays, which the Next button reads and passes on
 * through static fields of IssueTypeNo. When New or Next returns, this screen finishes and starts
 * a fresh copy of itself, so every list is rebuilt from the database.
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

public class MainIssueViewSalesTalk extends Activity implements View.OnClickListener {
	   
	  TextView cusnumber;
	  TextView cusname;
	 
	  Button btnew;
	  Button btdone;
	  Button btnext;  
	  ListView list;
	  Spinner spindate;
	  SimpleAdapter issueadapter;
	  ArrayAdapter<String> adapterForSpinnerdate;
	  ArrayList<HashMap<String, Object>> myissuelist;
	  /**
	   * Indexed by list position. Slot 0 belongs to the header view and stays null, and row n of
	   * the current query sits at index n, so a click position can be used as is.
	   */
	  String[] indexlistviewdate;
	  String[] indexlistviewnumber;
	  /**
	   * Maps a spinner position to its date filter. Slot 0 holds the empty string that stands for
	   * ALL DATE.
	   */
	  String[] indexspindate;
	  /**
	   * Date of the last clicked row. It is emptied on each reload, and the Next button treats
	   * empty or null as no selection.
	   */
	  String selectlisparam="";
	  int indexlistviewselect;
	  SQLiteDatabase db;
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);	   
	      
	      RBS.changeLang(RBS.Language, this);
	      setContentView(R.layout.maincustomerissuelistsalestalk); 	
	      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // วางแบบนี้ -- เวลาเข้า หน้า แรกจะไม่เรียก soft keyboard ขึ้นมา
	      
	      setTitleColor(Color.WHITE);
	      setTitle(getString(R.string.SalesTalk));
	      cusnumber=  (TextView)findViewById(R.id.txtViewIssueCustomerNo);
	      cusname=  (TextView)findViewById(R.id.txtViewIssueCustomerName);
	      btdone = (Button)findViewById(R.id.buttonBack);
	      btnew = (Button)findViewById(R.id.buttonNew);
	      btnext = (Button)findViewById(R.id.buttonNext);
	      
	         list = (ListView)findViewById(R.id.lisMainCustomerIssueList);
	         spindate = (Spinner)findViewById(R.id.spiViewIssueDatetime);
	         
	         // The header takes list position 0, which is why the row arrays start at index 1.
	         View v = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);
	         list.addHeaderView(v);	   
	      	   btdone.setOnClickListener(this);
	      	   btnew.setOnClickListener(this);
	      	   btnext.setOnClickListener(this);
	      	   
	      adapterForSpinnerdate =  new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
	  	   adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    	

	  	 MainCreateDBActivity myobj = new MainCreateDBActivity(getApplicationContext());
	     // Stays open for the activity's lifetime. The spinner listener reuses it on every
	     // selection, and onDestroy closes it.
	     db = myobj.openDataBase();    // Open Database    
	     
	     String stringcondition = MainParameter.ParamSystemCustomerNo;
	     String[] cols = new String[] { "CustNo","CustName" };	
	     String colscondition = "CustNo=?";
	     
	     
	     Cursor cursor = db.query("Customer", cols, colscondition, new String[] { stringcondition }, null, null, null); //ทำฟัง ชั่น select statement
	     
	     String mycnumber = "";
	     String mycname = "";
	     
	     // If several rows match, the last one's number and name are shown. With no match both
	     // stay empty and only the label prefix is displayed.
	     for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()) {
	    	 String cnumber=cursor.getString(0); //ประการแรกในการสแกนข้อมูลคือหยิบ ข้อมูลในคอลัมแรกมาเลย เรียกง่ายๆ list 0
	    	 String cname =cursor.getString(1);
	    	 mycnumber = cnumber;
	    	 mycname = cname;
	     }
	     cursor.close();		
	     cusnumber.setText(getString(R.string.CustNo)+ " "+mycnumber);
	     cusname.setText(mycname);	   
	     
	     String stringconditionlist = MainParameter.ParamSystemCustomerNo;	     	     
	     String[] colsspin = new String[] { "CustNo", "IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus" };	
	     String colsconditionspin = "CustNo=? AND IssueType=?";
	     String colsgroupby = "IssueDate";
	     // Grouping by IssueDate yields one row per distinct date for this customer and issue
	     // type, ordered by SolveStatus and then date, so each date appears once in the spinner.
	     Cursor cursorresspin = db.query("CustomerIssue", colsspin, colsconditionspin, new String[] { stringconditionlist, IssueTypeNo.IssueTypeNumber.toString() }, colsgroupby,null, "SolveStatus,IssueDate ASC"); //ทำฟังชั่น select statement
	    
	     // One extra slot is kept for the ALL DATE entry. For example, 3 distinct dates give an
	     // array of 4, where indexes 1 to 3 match spinner positions 1 to 3.
	     indexspindate = new String[cursorresspin.getCount()+1];
	      
	     int indexnumberspin = 0;
	     
	     // the first spinner entry always selects all dates
	     adapterForSpinnerdate.add("ALL DATE");
	     indexspindate[0]="";
	     
	     for(cursorresspin.moveToFirst();!cursorresspin.isAfterLast();cursorresspin.moveToNext()) {	    	
	    	 String cspicustcode=cursorresspin.getString(0); //ประการแรกในการสแกนข้อมูลคือหยิบ ข้อมูลในคอลัมแรกมาเลย เรียกง่ายๆ list 0	    	 
	    	 String cspiissuedate =cursorresspin.getString(1);
	    	 
	    	 adapterForSpinnerdate.add(cspiissuedate);
	    	 indexspindate[indexnumberspin+1]=cspiissuedate;	
	    	 indexnumberspin++;
	     }
	     
	     cursorresspin.close();
	     
	     spindate.setAdapter(adapterForSpinnerdate);
	     
	     // A spinner fires this for its initial selection too, so the list is first filled with
	     // all dates without any user action.
	     spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		        public void onItemSelected(AdapterView<?> parent,
		            View view, int position, long id) {
		        	
		        	Cursor cursorreslist;		        	
		            String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
		            // Only position 0 holds the empty entry, so this branch drops the date
		            // condition. Any other position adds IssueDate=? with that position's date.
		            if (indexspindate[position]=="") {
		           
			            String[] colslist = new String[] { "CustNo", "IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus" };	
			     	    String colsconditionlist = "CustNo=? AND IssueType=?"; 
			     	          	    
			     	    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[] { stringgetcustomer, IssueTypeNo.IssueTypeNumber.toString() }, null, null, "SolveStatus,IssueDate ASC"); //ทำฟังชั่น select statement
		            
		            } else {
		            
			            String[] colslist = new String[] { "CustNo", "IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus" };	
			     	    String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=?"; 
			     	          	    
			     	    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[] { stringgetcustomer, indexspindate[position], IssueTypeNo.IssueTypeNumber.toString() }, null, null, "SolveStatus,IssueDate ASC"); //ทำฟังชั่น select statement
		            }			     	    
			     	    String[] lisissue = new String[cursorreslist.getCount()];
			     	    
			     	    // Sized count+1 because index 0 is the header's slot. Fresh arrays replace
			     	    // the old ones on each selection, so rows from the previous filter cannot
			     	    // be picked.
			     	    indexlistviewnumber = new String[cursorreslist.getCount()+1];	
			     	    indexlistviewdate = new String[cursorreslist.getCount()+1];				     	    
			     	    myissuelist = new ArrayList<HashMap<String, Object>>();
			     	    // Starts at 1 to match list positions after the header. It also numbers
			     	    // the rows shown in the No column: the third row gets No 3 and is stored
			     	    // at index 3.
			     	    int iss = 1;
			     	    for(cursorreslist.moveToFirst();!cursorreslist.isAfterLast();cursorreslist.moveToNext()) {
			     	   	 HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
			     	   	    			     	   	 
			     	   	 String cissuecode=cursorreslist.getString(0); //ประการแรกในการสแกนข้อมูลคือหยิบ ข้อมูลในคอลัมแรกมาเลย เรียกง่ายๆ list 0
			     	   	 String cissuedate =cursorreslist.getString(1);
			     	   	 String cissuetime = cursorreslist.getString(2);
			     	   	 String cissuetype = cursorreslist.getString(3);		     	   	
			     	   	 String cissueseq = cursorreslist.getString(4);
			     	   	 String cissuedesc = cursorreslist.getString(5);
			     	   	 String csolvestatus = cursorreslist.getString(6);
			     	   	 
			     	   	 maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate) );	
			     	     maptoissuelistview.put("litNo", ""+iss );
			     	     maptoissuelistview.put("litDesc", ""+cissuedesc );	
			     	     
			     	    // SolveStatus is parsed as an integer. A value of 1 shows the check icon
			     	    // and any other number shows the busy icon; a non-numeric value throws
			     	    // here.
			     	    if (Integer.parseInt(csolvestatus) == 1) {
			     	    	maptoissuelistview.put("fromissuestatus", R.drawable.check);
			     	    } else {			     	    
			     	    	maptoissuelistview.put("fromissuestatus", R.drawable.busy);
			     	    }
			     	     		     	          	     			     	   
			     	   	 indexlistviewnumber[iss]=cissueseq;
			     	   	 indexlistviewdate[iss]=cissuedate;				     	   	 
			     	   	 myissuelist.add(maptoissuelistview);				     	   	 
			     	   	 iss++;		        
			     	    }				     	   
			     	    cursorreslist.close();
			            if (lisissue.length>0) {
			                 
			            } else{
			            	 lisissue = new String[1];
				             lisissue[0] = "NoData";
			            }
			            // Cleared so that a row chosen under the previous filter is not carried
			            // over to the new list.
			            selectlisparam = "";
			            showmylist(myissuelist);
		         }		        	
		       
		        public void onNothingSelected(AdapterView<?> parent) {
		          // Do nothing.
		        }		        		      
	     });
	     
	     list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {					
					
						// Clicking the header at position 0 reads the empty slot and leaves
						// selectlisparam null, which Next then rejects.
						String selectdate = indexlistviewdate[position];
						String selectnumber = indexlistviewnumber[position]; 						
						
						
						indexlistviewselect = position;
						
						list.requestFocusFromTouch();																				
						list.setSelection(position);						
					    
						selectlisparam = indexlistviewdate[position];	
			}
														
				
			})	;	
		
	  }
	  
	 

	public void onClick(View v) {
			 switch (v.getId()) {		        		
		 		case R.id.buttonBack:
		 			
		 			// Only Yes returns result code 1 with a message bundle and closes the screen.
		 			// No just dismisses the dialog.
		 			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        	
				    	@Override				    	
				    	public void onClick(DialogInterface dialog, int which) {
				    	    switch (which){
				    	    case DialogInterface.BUTTON_POSITIVE:
				    	        //Yes button clicked
				    	    	
				    	    	
				    	    	Intent myIntentdone = new Intent();
						        Bundle bdone = new Bundle();
						        bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
						        myIntentdone.putExtras(bdone);
						        setResult(1,myIntentdone);
						        finish();
						        
				    	        break;

				    	    case DialogInterface.BUTTON_NEGATIVE:
				    	        
				    	        break;
				    	    }
				    	}
				    };

				    AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setTitle(getString(R.string.Message)).setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
				        .setNegativeButton(getString(R.string.No), dialogClickListener).show();
					
		 			
		        	break;    
		 		
		 		case R.id.buttonNew:		
			        // Request code 0 lets onActivityResult reload this screen once the new-issue
			        // screen returns.
			        Intent intent = new Intent(this,MainIssueNewSalesTalk.class);			
			        startActivityForResult(intent,0);
		 			break;

		 		case R.id.buttonNext:
		 			
		 			// Next needs a row clicked first; the spinner clears this when it reloads the
		 			// arrays, so the stored index always points to a row of the current list.
		 			if (selectlisparam == null || selectlisparam.equals("")) {
		 				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData), this);
		 				break;
		 			}
		 			
		 			// Reads the arrays at the index stored by the last row click. For example,
		 			// clicking the second row gives index 2 and that row's IssueSeq, which must
		 			// parse as an integer.
		 			String date = indexlistviewdate[indexlistviewselect]; 
		 			int seq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);					 			
		 			
		 			Intent viewissue = new Intent(this,MainIssueEditSalesTalk.class);		 			
		 			startActivityForResult(viewissue,1);
		 			// The static date and sequence are set after the start call. The edit screen
		 			// is only created after this handler returns on the main thread, so it sees
		 			// these values.
		 			IssueTypeNo.IssueTypeDate=date;
		 			IssueTypeNo.IssueTypeSeq=seq;
		 			break;
		        }
	}

	  @Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Both request codes reload the same way, whatever resultCode is. This instance finishes,
		 // so onDestroy closes its database, and a fresh instance is started that reruns every
		 // query.
		 switch(requestCode) {
		 	 case (0) :
		 		 		 
		 		 finish();
		         Intent intent = new Intent(this,MainIssueViewSalesTalk.class);		 			
		 	     startActivityForResult(intent,0);
		 		 
		         break;
		 	 case (1) :
		 		 
		 		finish(); 
		        Intent intent1 = new Intent(this,MainIssueViewSalesTalk.class);		 			
		 	    startActivityForResult(intent1,1);
		 		 
		         break;
		 }
		 
	}
	 
	 /**
	  * Builds a new SimpleAdapter on each call and replaces the list's adapter with it. The
	  * adapter maps the status icon, date, number and description keys to the row layout's views
	  * in that order, and the header added in onCreate stays in place.
	  */
	 public void showmylist(ArrayList<HashMap<String, Object>> mylistview) {
		 
		 String[] from = new String[] { "fromissuestatus","litIssueDate", "litNo", "litDesc" };
		 int[] to = new int[] { R.id.listcheck, R.id.listHeaderColump00H, R.id.listHeaderColump01H,  R.id.listHeaderColump02H};		
		 
			
		 issueadapter = new SimpleAdapter(this,
		 		mylistview, R.layout.maincustomerissuelistviewbody, from, to);
		 
		 issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 		 
		 list.invalidateViews(); //รีเฟรซหน้าจอ กันมันค้าง			
		 		   			
		 list.setClickable(true);			
		 list.setFocusable(true);			
		 list.setFocusableInTouchMode(true);		
		 list.setSelected(true);			
		 list.setItemsCanFocus(true);	
		 list.setTextFilterEnabled(true);	
		 
		 list.setAdapter(issueadapter); // show list		 
	    }
	  
	  @Override
		public void onAttachedToWindow() {
		  Log.d("BB", "onAttachedToWindow");
		    // Takes a keyguard lock while the window is attached. The lock is kept in _kl so that
		    // onDetachedFromWindow can re-enable the lock screen.
		    KeyguardManager _km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE); //เรียกใช้ services ต่างๆ         
		    _kl = _km.newKeyguardLock("keyguard");             
		    _kl.disableKeyguard();      
		    super.onAttachedToWindow();
		}

		KeyguardManager.KeyguardLock _kl;

		@Override
		public void onDetachedFromWindow() {
			// _kl is null if attach never ran, so the check avoids calling a missing lock.
			if (_kl != null) {
				_kl.reenableKeyguard();
			}
			super.onDetachedFromWindow();
		}

	  @Override
		protected void onDestroy() {
		    // Each instance closes its own connection here, including instances finished by
		    // onActivityResult. db is null only if onCreate stopped before opening it.
		    if (db != null) {
		        db.close();
		    }
		    super.onDestroy();
		}
	  
	//Key Method
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back, Menu and Home only show a toast and return true, which marks the key as
	    	// handled, so Back does not close the screen. Leaving goes through the buttonBack
	    	// dialog instead, and other keys get the default handling.
	    	boolean inter_blockkey = true;
	    
	    	if( keyCode == KeyEvent.KEYCODE_BACK ) {
	    		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	    	
	    	} else if( keyCode == KeyEvent.KEYCODE_MENU ) { 
	    		Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	    	    
	    	} else if( keyCode == KeyEvent.KEYCODE_HOME ) { 
	    		Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	    	    
	    	} else {
	    		inter_blockkey = super.onKeyDown(keyCode, event);
	    	};
	    	    
	    	return inter_blockkey;
	    };
	  
}
