/*
 * Shows a form for recording a new customer issue of the type in IssueTypeNo.IssueTypeNumber,
 * titled with R.string.Merchaindising. onCreate reads the customer chosen in
 * MainParameter.ParamSystemCustomerNo, shows its number and name, and loads the matching
 * IssueMaster descriptions into a spinner whose picks are appended to the text box. Save numbers
 * the new issue one above the customer's highest IssueSeq, cleans the text, and inserts a
 * CustomerIssue row with Asia/Bangkok date and time and the RBS coordinates before finishing with
 * result code 1. Back confirms before finishing with that code, and the back, menu and home key
 * events are consumed while the keyguard is kept disabled during window attachment.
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

public class MainIssueNewMerchaindising extends Activity implements View.OnClickListener {
	
	Button btDone;
	Button btSave;
	Spinner spinnertype;
	ArrayAdapter<String> adapterForSpinnerType;
	TextView cusnumber;
	TextView cusname;
	ListView list;
	EditText edttext;
	
	/**
	 * Holds the IssueCode for each spinner position. Index 0 is "" for the "Select Information"
	 * entry and index i+1 is the code of the i-th IssueMaster row, so the length is the row count
	 * plus one: 2 rows give 3 entries.
	 */
	String[] indexspintype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		  // Called ahead of setContentView and of every getString call in this method.
		  RBS.changeLang(RBS.Language, MainIssueNewMerchaindising.this);
		
		  setContentView(R.layout.maincustomerissuenewmerchaindising);
		    getWindow().setFlags(
		            WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  setTitleColor(Color.WHITE);
	      setTitle(MainIssueNewMerchaindising.this.getString(R.string.Merchaindising));		
	      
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
       	   // This handle is used for both queries in onCreate.
       	   db = mydb.openDataBase();
		    //Read customer
		    String stringcondition = MainParameter.ParamSystemCustomerNo;
		    String[] cols = new String[]{"CustNo",
		    		                     "CustName"
		    						   };
		    String colscondition = "CustNo=?";
		    // The customer number is passed as a bound argument. If several rows matched, the loop
		    // would leave the last one's values, and if none match the views stay blank.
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
	    // The filter uses the string form of IssueTypeNumber. The type column is fetched but only
	    // code and description are used.
	    Cursor cursorresspin		    = db.query("IssueMaster", colsspin, colsconditionspin, new String[]{IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
	    indexspintype = new String[cursorresspin.getCount()+1];
	    int indexnumberspin=0;
	    cursorresspin.moveToFirst();		    
	    	// Adding the placeholder first puts it at position 0, which the selection listener
	    	// skips.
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
				// A position of 0, including the one reported when the spinner is first shown,
				// changes nothing. Any other choice adds a space and the item text to the current
				// text, so "A" with choice "B" becomes "A B".
				String mytemplate=spinnertype.getItemAtPosition(position).toString();
				// Append the chosen template to the issue text
				if(position>0){
					   edttext.setText(edttext.getText()+" "+mytemplate);
					   
					   // With all text selected, now and on later focus, the next keystroke
					   // replaces everything instead of extending it.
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
            	// The positive answer finishes with result code 1 and a MAINVIEWNOTERESP_MSG extra
            	// without saving. The negative answer only closes the dialog, so the typed text
            	// stays.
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
       			 
		    	        // The form is left only once the user confirms through the listener above.
		    	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
  		                builder.setMessage(MainIssueNewMerchaindising.this.getString(R.string.Doyouwanttoexit)).setPositiveButton(MainIssueNewMerchaindising.this.getString(R.string.Yes), dialogClickListener)
  		    	               .setNegativeButton(MainIssueNewMerchaindising.this.getString(R.string.No), dialogClickListener).show();		
			break;
		case R.id.buttonNext:
            //Find max seq
            SQLiteDatabase dbn;
        	   // Save opens its own database handle rather than reusing the one from onCreate.
        	   MainCreateDBActivity mydbn		= new MainCreateDBActivity(getApplicationContext());
		    	dbn = mydbn.openDataBase();
		            
	    		//Get current date and time
	    		   ContentValues edited = new ContentValues();
	    		   // The current time is taken in Asia/Bangkok, so the stored strings show that
	    		   // zone's wall clock, not the device's.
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
			       // Date and time go into separate columns, yyyy/MM/dd and kk:mm without seconds,
			       // and last_modified gets the full yyyy-MM-dd kk:mm:ss form.
			       CharSequence mydateissue = DateFormat.format("yyyy/MM/dd",cal);
	    		   CharSequence mytimeissue = DateFormat.format("kk:mm",cal);
	    		   // An empty box triggers the InvalidData alert and nothing is inserted.
	    		   // Whitespace-only text is accepted.
	    		   if ((   edttext.getText().toString().length()<=0)||
	    		   	   (      edttext.getText().toString().equals(""))){
 	    		   	   DialogClass.alertbox(MainIssueNewMerchaindising.this.getString(R.string.Message), MainIssueNewMerchaindising.this.getString(R.string.InvalidData), MainIssueNewMerchaindising.this);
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
				    // An aggregate query with no GROUP BY yields a single row even for a customer
				    // with no issues, and then the value in that row is NULL.
				    String[] colscoumax = new String[]{"MAX(IssueSeq)"};
	    		    String colsconditionlist = "CustNo=?";
	    		    String[] colsconditionargs = new String[]{String.valueOf(stringconditionlist)};
	                Cursor cursor=dbn.query("CustomerIssue", colscoumax, colsconditionlist, colsconditionargs, null, null, null);
	                // Its row count tells whether the customer has any issues yet, which guards
	                // the read of the MAX value below.
	                Cursor cursorcount=dbn.query("CustomerIssue", colslist, colsconditionlist, colsconditionargs, null, null, null);
	                int rescount = cursorcount.getCount();
	                cursor.moveToFirst();
	                String cissueseq="";
	                int mynum=0;
		            while (cursor.isAfterLast() == false) {
		            		// For a customer with no issues, "0" is parsed instead of the NULL
		            		// value. If the highest stored IssueSeq is 7 the new issue gets 8;
		            		// with no issues it gets 1.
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
	    		          // Quotes are first turned into single quotes, backslashes are dropped,
	    		          // and then all single quotes are removed, so x"y'z\w is stored as xyzw.
	    		          cissuedesc         = cissuedesc.replace("\"", "'");
	    		          cissuedesc         = cissuedesc.replaceAll("\"", "'");
	    		          cissuedesc         = cissuedesc.replaceAll("\\\\", "");
	    		          cissuedesc         = cissuedesc.replaceAll("'", "");

								// New rows always carry SolveStatus 0.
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
		                		// Latitude and Longitude are read from RBS at the moment of
		                		// saving.
		                		dbvalues.put("Latitude"         , RBS.Latitude);
		                		dbvalues.put("Longitude"        , RBS.Longitude);
		                			
			    		   // A failed insert returns -1 instead of throwing, and the code after it
			    		   // runs the same way.
			    		   dbn.insert("CustomerIssue", null, dbvalues);
	    			   cursorcount.close();
	                   cursor.close();			

                	   // After saving, the text is cleared and the form returns result code 1 with
                	   // a MAINADDRESP_MSG extra.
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
     * The keyguard is disabled while the window is attached. The lock is kept in a field for
     * re-enabling in onDetachedFromWindow.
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
	    * Null until the window has been attached.
	    */
	   KeyguardManager.KeyguardLock lock;

	   @Override
	   public void onDetachedFromWindow() {
	   	// The check covers a detach with no earlier attach, when there is no lock to re-enable.
	   	if (lock != null) {
	   		lock.reenableKeyguard();
	   	}
	   	super.onDetachedFromWindow();
	   }

	  /**
	   * The back, menu and home keys are answered with a toast and reported as handled without
	   * calling super, so the back key does not close the form and leaving goes through the
	   * confirm dialog. All other keys take the default path.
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
