/*
 * Shows a form for recording a new customer issue of the type held in IssueTypeNo.IssueTypeNumber,
 * under the R.string.Deposit title. onCreate opens the database through MainCreateDBActivity and
 * shows the customer whose number is in MainParameter.ParamSystemCustomerNo. It also fills a
 * spinner from IssueMaster rows of that type, and picking an entry appends its description to the
 * text box. Save finds the next IssueSeq for that customer, strips quotes and backslashes from the
 * text, and inserts a CustomerIssue row stamped with Asia/Bangkok date and time and
 * RBS.Latitude/Longitude, then finishes with result code 1. The Back button asks before finishing
 * with the same code, and the back, menu and home key events are consumed while the keyguard stays
 * disabled for as long as the window is attached.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MainIssueNewDeposit extends Activity implements View.OnClickListener {
	
	Button btDone;
	Button btSave;
	Spinner spinnertype;
	ArrayAdapter<String> adapterForSpinnerType;
	TextView cusnumber;
	TextView cusname;
	ListView list;
	EditText edttext;
	
	/**
	 * Maps a spinner position to an IssueCode. Slot 0 holds "" for the "Select Information"
	 * placeholder, and slot i+1 holds the code of the i-th IssueMaster row, so the array is one
	 * longer than the query result: 3 rows give 4 slots, matching the 4 adapter items.
	 */
	String[] indexspintype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		  // Runs before the layout is inflated and before any getString call below.
		  RBS.changeLang(RBS.Language, MainIssueNewDeposit.this);
		
		  setContentView(R.layout.maincustomerissuenewdeposit);
		    getWindow().setFlags(
		            WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  setTitleColor(Color.WHITE);
	      setTitle(MainIssueNewDeposit.this.getString(R.string.Deposit));		
	      
		cusnumber				=(TextView)findViewById(R.id.txtViewIssueCustomerNo);
		cusname					=(TextView)findViewById(R.id.txtViewIssueCustomerName);
		btDone         			=(Button)findViewById(R.id.buttonBack);
		btSave         			=(Button)findViewById(R.id.buttonNext); 
		spinnertype				=(Spinner) findViewById(R.id.spiViewIssueType);
        edttext         		= (EditText) findViewById(R.id.edtViewIssueText);
        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);  

        SQLiteDatabase db;
       	   MainCreateDBActivity mydb		= new MainCreateDBActivity(getApplicationContext());
       	   // The database opened here serves both the Customer and the IssueMaster query.
       	   db = mydb.openDataBase();
		    //Read customer
		    String stringcondition = MainParameter.ParamSystemCustomerNo;
		    String[] cols = new String[]{"CustNo",
		    		                     "CustName"
		    						   };
		    String colscondition = "CustNo=?";
		    // The customer number is bound as a query argument. The loop keeps the last matching
		    // row, so with no match both views below show empty strings.
		    Cursor cursorres=db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
		    String mycnumber=""; String mycname="";
		    cursorres.moveToFirst();
	            while (cursorres.isAfterLast() == false) {
				    	String cnumber  = cursorres.getString(0);
				    	String cname    = cursorres.getString(1);
	            		mycnumber  = cnumber;
		            	mycname    = cname;
	            	cursorres.moveToNext(); 
			}            
	        cursorres.close(); 
	    //Set text
	    cusnumber.setText(""+mycnumber);
	    cusname.setText(mycname);
		adapterForSpinnerType = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);            
        String[] colsspin               = new String[] {"IssueType",
   		                                                "IssueCode",
                                                        "IssueDesc"
   		                                    } ;
		String colsconditionspin        = "IssueType=?";
	    // Only rows whose IssueType equals the string form of IssueTypeNumber are listed. Column 0
	    // is read, but only the code and description are kept.
	    Cursor cursorresspin		    = db.query("IssueMaster", colsspin, colsconditionspin, new String[]{IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
	    indexspintype = new String[cursorresspin.getCount()+1];
	    int indexnumberspin=0;
	    cursorresspin.moveToFirst();		    
	    	// The placeholder is added before any row so that it sits at position 0, which the
	    	// listener below ignores.
	    	adapterForSpinnerType.add("Select Information");
	    	indexspintype[indexnumberspin]="";
			while (cursorresspin.isAfterLast() == false) {
				    	String cspitype = cursorresspin.getString(0);
				    	String cspicode = cursorresspin.getString(1);
			    	    String cspidesc = cursorresspin.getString(2);
			    		   adapterForSpinnerType.add(cspidesc);
			    		   indexspintype[indexnumberspin+1]=cspicode;
			    		   indexnumberspin++;
		            	cursorresspin.moveToNext(); 
	        }
	        cursorresspin.close();		    
		spinnertype.setAdapter(adapterForSpinnerType);
		spinnertype.setOnItemSelectedListener(
		new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the placeholder, so choosing it, including the selection the
				// spinner reports when first laid out, leaves the text alone. Any other pick
				// appends a space and the item's description, so text "A" plus pick "B" gives "A
				// B".
				String mytemplate=spinnertype.getItemAtPosition(position).toString();
				// Append the chosen template to the issue text
				if(position>0){
					   edttext.setText(edttext.getText()+" "+mytemplate);
					   
					   // Selecting all the text, now and on later focus, means typing right after
					   // a pick replaces the whole text instead of adding to it.
					   edttext.setSelectAllOnFocus(true);
					   edttext.selectAll();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
    	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		    case R.id.buttonBack:
            	// Yes stores result code 1 with a MAINVIEWNOTERESP_MSG extra and finishes, and
            	// nothing is saved. No just lets the dialog close and keeps the form open with its
            	// text.
            	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
       			    @Override
       			    public void onClick(DialogInterface dialog, int which) {
       				    switch (which){
   			                case DialogInterface.BUTTON_POSITIVE:
 		                        		Intent myIntentdone = new Intent();
		                         	   		Bundle bdone = new Bundle();
		                         	   		bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
		                         	   		myIntentdone.putExtras(bdone);
		                         	   		setResult(1,myIntentdone);
		                         	   
		                         	   		finish();		 	                        		
   			                	break;

   			                case DialogInterface.BUTTON_NEGATIVE:
   			                    //No button clicked
   			                	break;
   			                }
       			        }
       			    };
       			 
		    	        // Leaving happens only from the listener above, after the user confirms.
		    	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
  		                builder.setMessage(MainIssueNewDeposit.this.getString(R.string.Doyouwanttoexit)).setPositiveButton(MainIssueNewDeposit.this.getString(R.string.Yes), dialogClickListener)
  		    	               .setNegativeButton(MainIssueNewDeposit.this.getString(R.string.No), dialogClickListener).show();		
			break;
		case R.id.buttonNext:
            //Find max seq
            SQLiteDatabase dbn;
        	   // Save opens its own database handle, separate from the one used in onCreate.
        	   MainCreateDBActivity mydbn		= new MainCreateDBActivity(getApplicationContext());
		    	dbn = mydbn.openDataBase();
		            
	    		//Get current date and time
	    		   ContentValues edited = new ContentValues();
	    		   // The calendar holds the current instant in Asia/Bangkok, so the stored date
	    		   // and time follow that zone whatever the device zone is.
	    		   Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			       long calcurrent = cal.getTime().getTime();
			       String s=	(cal.getTime().getMonth()+1)+"/"+
			       				cal.getTime().getDate()+"/"+
			       				(cal.getTime().getYear()+1900)+" "+
			       				cal.getTime().getHours()+":"+
			       				cal.getTime().getMinutes()+":"+
			       				cal.getTime().getSeconds();
			       DateFormat df=new DateFormat();
			       // The calendar is formatted directly, so the current time is taken in its zone.
			       CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss",cal);
			       // IssueDate and IssueTime are kept as separate strings, yyyy/MM/dd and kk:mm
			       // without seconds, while last_modified uses yyyy-MM-dd kk:mm:ss.
			       CharSequence mydateissue = DateFormat.format("yyyy/MM/dd",cal);
	    		   CharSequence mytimeissue = DateFormat.format("kk:mm",cal);
	    		   // Empty text shows the InvalidData alert and keeps the form open without
	    		   // writing anything. Text made only of spaces passes this check.
	    		   if ((   edttext.getText().toString().length()<=0)||
	    		   	   (      edttext.getText().toString().equals(""))){
 	    		   	   DialogClass.alertbox(MainIssueNewDeposit.this.getString(R.string.Message), MainIssueNewDeposit.this.getString(R.string.InvalidData), MainIssueNewDeposit.this);
 	    		   	}else{
			        String stringconditionlist = MainParameter.ParamSystemCustomerNo;
				    String[] colslist = new String[]{"CustNo",
				    		                  "IssueDate",
				    						  "IssueTime",
				    						  "IssueType",
				    					      "IssueSeq",
				    						  "IssueDesc",
				    						  "SolveStatus",
				    						  "last_modified"
				    		     };	    
				    // MAX without GROUP BY always returns exactly one row, even when the customer
				    // has no issues, and in that case its value is NULL.
				    String[] colscoumax = new String[]{"MAX(IssueSeq)"};
	    		    String colsconditionlist = "CustNo=?";
	    		    String[] colsconditionargs = new String[]{String.valueOf(stringconditionlist)};
	                Cursor cursor=dbn.query("CustomerIssue", colscoumax, colsconditionlist, colsconditionargs, null, null, null);
	                // This cursor exists only to count the customer's existing issues, which
	                // decides below whether the MAX value can be read.
	                Cursor cursorcount=dbn.query("CustomerIssue", colslist, colsconditionlist, colsconditionargs, null, null, null);
	                int rescount = cursorcount.getCount();
	                cursor.moveToFirst();
	                String cissueseq="";
	                int mynum=0;
		            while (cursor.isAfterLast() == false) {
		            		// With no existing issues, "0" is used instead of the NULL MAX value,
		            		// so parseInt gets a number. With stored IssueSeq values 1, 2 and 5
		            		// the max is "5" and the new row gets 6; with none it gets 1.
		            		if(rescount<=0){
					            cissueseq  = "0";
		            		}else{
				            	cissueseq  = cursor.getString(0);
		            		}
				            int innum   = Integer.parseInt(cissueseq);
				            mynum=innum;
	            	cursor.moveToNext(); 
				}            
				int mynumsum = mynum+1;		       
	    		   ContentValues dbvalues = new ContentValues();
	    		          String cnumber  = stringconditionlist;
	    		          String cissuedate  = mydateissue.toString();
	    		          String cissuetime  = mytimeissue.toString();
	    		          String cissuetype  = IssueTypeNo.IssueTypeNumber.toString();
	    		          int cissueseq2     = mynumsum;
	    		          String cissuedesc  = edttext.getText().toString();
	    		          // Double quotes become single quotes, then backslashes are removed, then
	    		          // every single quote is removed, so both quote kinds end up gone:
	    		          // a"b'c\d becomes abcd.
	    		          cissuedesc         = cissuedesc.replace("\"", "'");
    		          	  cissuedesc         = cissuedesc.replaceAll("\"", "'");
	    		          cissuedesc         = cissuedesc.replaceAll("\\\\", "");
	    		          cissuedesc         = cissuedesc.replaceAll("'", "");

								// Each new row starts with SolveStatus 0.
								int csolvestatus   = 0;
			    		        String clastmodified  = mydatetime.toString();
			    		        dbvalues.put(colslist[0], cnumber);
			    		        dbvalues.put(colslist[1], cissuedate);
			    		        dbvalues.put(colslist[2], cissuetime);
			    		        dbvalues.put(colslist[3], cissuetype);
			    		        dbvalues.put(colslist[4], cissueseq2);
			    		        dbvalues.put(colslist[5], cissuedesc);
			    		        dbvalues.put(colslist[6], csolvestatus);
			    		        dbvalues.put(colslist[7], clastmodified);
		                		// The coordinates are whatever RBS holds when Save is pressed.
		                		dbvalues.put("Latitude"         , RBS.Latitude);
		                		dbvalues.put("Longitude"        , RBS.Longitude);
		                			
			    		   // SQLiteDatabase.insert returns -1 on failure rather than throwing, and
			    		   // the form closes with result code 1 either way.
			    		   dbn.insert("CustomerIssue", null, dbvalues);
	    			   cursorcount.close();
	                   cursor.close();			

                	   // A successful save returns result code 1 with a MAINADDRESP_MSG extra and
                	   // closes the form.
                	   edttext.setText("");
                 	   Intent myIntentedit = new Intent();
                	   Bundle bedit = new Bundle();
                	   bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
                	   myIntentedit.putExtras(bedit);
                	   setResult(1,myIntentedit);
                	   finish();
			    }
		    	break;
			   		 
		}
		 
	}

    /**
     * Disables the keyguard once the window is attached. The lock is kept in a field so that
     * onDetachedFromWindow can re-enable it.
     */
    @Override
	 public void onAttachedToWindow() {
            // Disable keyguard
            Log.d("BB", "onAttachedToWindow");
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            lock = keyguardManager.newKeyguardLock("keyguard"); 
            lock.disableKeyguard();
            
            super.onAttachedToWindow();
	   }

	   /**
	    * Stays null until onAttachedToWindow has run.
	    */
	   KeyguardManager.KeyguardLock lock;

	   @Override
	   public void onDetachedFromWindow() {
	   	// The check covers a detach without an earlier attach, when no lock was created.
	   	if (lock != null) {
	   		lock.reenableKeyguard();
	   	}
	   	super.onDetachedFromWindow();
	   }

	  /**
	   * Back, menu and home each show a toast and return true without calling super, so the event
	   * counts as handled and the back key does not close the form. Leaving goes through the Back
	   * button's confirm dialog, and any other key gets the default handling.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event){
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	   } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	    Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	   }else if (keyCode == KeyEvent.KEYCODE_HOME) {
		    Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		   
		   } else {   
	   
	   return super.onKeyDown(keyCode, event);
	   }
	   return true;
	  }
	 
}
