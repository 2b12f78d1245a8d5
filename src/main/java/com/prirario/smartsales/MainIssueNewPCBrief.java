/*
 * Screen that records a free-text issue note, titled from R.string.PCBrief, as a new CustomerIssue
 * row for the customer in MainParameter.ParamSystemCustomerNo. onCreate shows that customer's
 * number and name from the Customer table and fills a spinner with IssueMaster descriptions for
 * the type in IssueTypeNo.IssueTypeNumber; picking an entry appends its text to the edit box. The
 * next button numbers the note one past the customer's highest IssueSeq, writes it with the
 * current time and the RBS coordinates, and finishes with result code 1, while the back button
 * asks before leaving. The keyguard is disabled while the window is attached and re-enabled on
 * detach.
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

public class MainIssueNewPCBrief extends Activity implements View.OnClickListener {
	
	TextView cusnumber,cusname;
	Spinner spinnertype;
	EditText edttext;
	 /**
	  * Issue codes kept in step with the spinner positions: slot 0 is an empty string for the
	  * prompt and slot n holds the IssueCode of the nth IssueMaster row, so three rows give a
	  * four-element array.
	  */
	 String[] indexspintype;
	  ArrayAdapter<String> adapterForSpinnerType;
	    /**
	     * btDone is bound to the buttonBack view and btSave to buttonNext; onClick switches on
	     * those view ids.
	     */
	    Button btDone,btSave;
	    ListView list;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
    		// Called ahead of setContentView, so the views below are inflated only after it has
    		// run.
    		RBS.changeLang(RBS.Language,this);          
            setContentView(R.layout.maincustomerissuenewpcbrief);
            
            // The full-screen flag hides the status bar for this window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setTitleColor(Color.WHITE);
            setTitle(getString(R.string.PCBrief));     
            
            cusnumber= (TextView)findViewById(R.id.txtViewIssueCustomerNo);
            cusname= (TextView)findViewById(R.id.txtViewIssueCustomerName);
            
            btDone = (Button)findViewById(R.id.buttonBack);
            btSave = (Button)findViewById(R.id.buttonNext);
            spinnertype= (Spinner)findViewById(R.id.spiViewIssueType);
            edttext= (EditText)findViewById(R.id.edtViewIssueText);
            
            
            
            btDone.setOnClickListener(this);
            btSave.setOnClickListener(this);
            
            SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext()).openDataBase();
        	 String stringcondition=MainParameter.ParamSystemCustomerNo;
            String[] cols = new String[] {	"CustNo", "CustName" };  		        	
    		String colscondition = "CustNo=?";
    		// The customer number is passed as a bound argument to the CustNo=? clause rather than
    		// written into the SQL text.
    		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
    		String cnumber="",cname="";
    		// If several rows match, the loop leaves the last row's values; if none match, both
    		// stay empty strings and the header shows blanks.
    		cursorres.moveToFirst();
    		while (cursorres.isAfterLast() == false) {
    			String mycnumber=cursorres.getString(0);  	
    			String mycname=cursorres.getString(1);    			
    			cnumber = mycnumber;
    			cname = mycname;    		
    		cursorres.moveToNext();
    		}
    		cursorres.close();

    		cusnumber.setText(""+cnumber);
            cusname.setText(cname);    
            
            // The adapter starts empty; the prompt and then the descriptions are added below in
            // cursor order.
            adapterForSpinnerType = new ArrayAdapter<String>(
    				this,android.R.layout.simple_spinner_item);  
    				adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
    				String[] colsspin = new String[] {"IssueType","IssueCode","IssueDesc"};
        	  		String colsconditionspin = "IssueType=?";                        	
        	     		Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, new String[] {IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);  

        	     		String cspicode,cspidesc;     
        	     		int indexnumberspin=0;            	     		
        	     		// Sized one larger than the row count to leave index 0 for the prompt.
        	     		indexspintype= new String[cursorresspin.getCount()+1];            	     		
        	     		cursorresspin.moveToFirst();           	     		
        	     		// The prompt is added first so it sits at position 0, the one position
        	     		// onItemSelected ignores.
        	     		adapterForSpinnerType.add("Select Information");	
        	     		indexspintype[indexnumberspin]="";
        	     		while (cursorresspin.isAfterLast() == false) {
        	     			
        	     			cursorresspin.getString(0);   	
        	     			cspicode=cursorresspin.getString(1);
        	     			cspidesc=cursorresspin.getString(2);        	      			
        	     			adapterForSpinnerType.add(cspidesc);
        	     			// Using indexnumberspin+1 keeps codes aligned with the adapter: the
        	     			// first row's description is at position 1 and its code at
        	     			// indexspintype[1].
        	     			indexspintype[indexnumberspin+1]=cspicode;
        	     			indexnumberspin++;
        	     		cursorresspin.moveToNext();
        	     		}
        	     		cursorresspin.close();
        	     		// The adapter holds plain strings, so nothing on this screen needs this
        	     		// connection after the two queries.
        	     		db.close();
        	  		
        			    
    				// Apply the created adapter to the spinner
        	     		spinnertype.setAdapter(adapterForSpinnerType);
        	     		// Each pick other than the prompt appends a space and the description to
        	     		// the current text, so with "note" typed, picking "Visit" gives "note
        	     		// Visit".
        	     		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

    						@Override
    						public void onItemSelected(AdapterView<?> parent,
    								View view, int position,
    								long id) {
    							String mytemplate=spinnertype.getItemAtPosition(position).toString();
    							 // Position 0 is the prompt; Android also reports the initial
    							 // selection at position 0 when the spinner is first laid out, so
    							 // this guard keeps that from adding text.
    							 if(position>0){   
    	                				edttext.setText(edttext.getText()+" "+mytemplate);
    	                			
    									// With all text selected after an append, the next
    									// keystroke in the focused box replaces the whole note
    									// instead of extending it.
    									edttext.setSelectAllOnFocus(true);  
    									edttext.selectAll();              					
                					}    	                        	     					
    						}

    						@Override
    						public void onNothingSelected(AdapterView<?> parent) {
    							
    						}});
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()){
        case R.id.buttonBack:{    		
    		// One listener serves both dialog buttons; only the positive button leaves the screen.
    		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                switch (which){
	                case DialogInterface.BUTTON_POSITIVE:
	                    //Yes button clicked
	                	Intent myIntentdone =
      	    		    new Intent(); 
      	    			Bundle bdone = new Bundle();
      	    			bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
      	    			myIntentdone.putExtras(bdone);        		
      	    				// Result code 1 with the MAINVIEWNOTERESP_MSG extra goes back to the
      	    				// caller; the No button sets no result and the screen stays open.
      	    				setResult(1, myIntentdone);	
	                    finish();	
	                	
	                    break;

	                case DialogInterface.BUTTON_NEGATIVE:

	                    //No button clicked
	                    break;
	                }
	            }
	        };


	        // This dialog has a message and Yes/No buttons but no title.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
	            .setNegativeButton(getString(R.string.No), dialogClickListener).show();
    		
    		}
    		break;
    		
        case R.id.buttonNext:
        {
        	SQLiteDatabase dbn;
			ContentValues dbvalues;
        	
			// A new connection is opened for each press and closed at the end of this case on both
			// the save and the empty-input paths.
			dbn= new MainCreateDBActivity(getApplicationContext()).openDataBase(); 
            dbvalues=new ContentValues(); 
        	
        	// The calendar is pinned to the Asia/Bangkok zone, so the stored date and time follow
        	// that zone rather than the device's.
        	Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));        
    		Date currentLocalTime = cal.getTime();
    		long now =currentLocalTime.getTime();
    		String mydate=(cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+
    		cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
    		DateFormat df = new DateFormat();
    		// The calendar itself is formatted, so the stored values follow the calendar's zone.
    		// mydate above adds 1900 and 1 for display instead.
    		CharSequence mydatetime = df.format("yyyy-MM-dd kk:mm:ss", cal); 
    		// IssueDate is stored as year/month/day with slashes and IssueTime as 24-hour hours
    		// and minutes, while last_modified takes the dashed full timestamp above.
    		CharSequence mydateissue = df.format("yyyy/MM/dd", cal);
    		CharSequence mytimeissue = df.format("kk:mm", cal);
    		
        	// Both tests reject only an empty box; text made only of spaces still passes and is
        	// saved.
        	if(edttext.getText().toString().length()>0 && !edttext.getText().toString().equals("")){
        		String stringconditionlist=MainParameter.ParamSystemCustomerNo;
	    		String[] colslist = new String[] {"CustNo","IssueDate",
	    				"IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus","last_modified"};  
	    				String[] colscoumax = new String[] {"MAX(IssueSeq)"};
	    				
	    				String colsconditionlist = "CustNo=?";    
	    				String[] colsconditionlistargs = new String[] {String.valueOf(stringconditionlist)};
	    				// An aggregate without GROUP BY returns one row even when the customer has
	    				// no issues, so the row count of the second query decides whether that
	    				// value is read.
	    				Cursor cursor = dbn.query("CustomerIssue", colscoumax, colsconditionlist, colsconditionlistargs, null, null, null);
	    			    Cursor cursorcount =dbn.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
    	        		String cnumber,cissuedate,cissuetime,cissuetype,cissuedesc,clastmodified;
    	        		int cissueseq,csolvestatus,mynum=0,mynumsum;
    	        		// With no earlier issues rescount is 0, mynum stays 0 and the new IssueSeq
    	        		// is 1; if the customer's highest IssueSeq is 4, the parse gives 4 and the
    	        		// new one is 5.
    	        		int rescount=cursorcount.getCount();
    	        		cursor.moveToFirst();
    	        		while (cursor.isAfterLast() == false) {
    	        			int rescountnumber=0;
    	        			   if ( rescount>0 ) {		// Grab a Number
    	        			      rescountnumber=Integer.parseInt(cursor.getString(0));
    	        			   }  	        			  
    	        			int innum=rescountnumber;
    	        			mynum=innum;
    	        		cursor.moveToNext();
    	        		}
    	        		mynumsum=(mynum+1);
    	        		//Create content values to INSERT	    				
	    				cnumber=stringconditionlist;
	    				cissuedate=mydateissue.toString();
	    				cissuetime=mytimeissue.toString();
	    				// IssueType comes from the same static value that filtered the spinner, so
	    				// the row is stored under the type whose descriptions were offered.
	    				cissuetype=IssueTypeNo.IssueTypeNumber.toString();
	    				cissueseq=mynumsum;
	    				cissuedesc=edttext.getText().toString();
	    				// Double quotes become single quotes, backslashes are dropped and then
	    				// every single quote is removed, so He said "ok" is stored as He said ok.
	    				cissuedesc=cissuedesc.replace("\"", "'");
	    				cissuedesc=cissuedesc.replaceAll("\"", "'");
	    				cissuedesc=cissuedesc.replaceAll("\\\\", "");
	    				cissuedesc=cissuedesc.replaceAll("'", "");
	    				
	    				// Every new issue starts with SolveStatus 0.
	    				csolvestatus=0;
	    				clastmodified=mydatetime.toString();
	    				
	    				dbvalues.put(colslist[0],cnumber);
	    				dbvalues.put(colslist[1],cissuedate);
	    				dbvalues.put(colslist[2],cissuetime);
	    				dbvalues.put(colslist[3],cissuetype);
	    				dbvalues.put(colslist[4],cissueseq);
	    				dbvalues.put(colslist[5],cissuedesc);
	    				dbvalues.put(colslist[6],csolvestatus);
	    				dbvalues.put(colslist[7],clastmodified);	    				
	    				// The coordinates are read from RBS when the button is pressed, not when
	    				// the screen opened.
	    				dbvalues.put("Latitude",RBS.Latitude);
	    				dbvalues.put("Longitude",RBS.Longitude);          	
	    				dbn.insert("CustomerIssue", null, dbvalues);	   
	    				
	                	cursorcount.close();
	                	cursor.close();
	                	edttext.setText("");
        			
        			Intent myIntentedit =
      			    new Intent(); 
      				Bundle bedit = new Bundle();
      				bedit.putString("MAINADDRESP_MSG","Finished!!!, add new data");
      				myIntentedit.putExtras(bedit);        		
      					// Result code 1 again, now with the MAINADDRESP_MSG extra, so the caller
      					// can tell a save from a plain exit by which key the bundle holds.
      					setResult(1, myIntentedit);	
	        		// finish() only schedules the close; execution still reaches dbn.close()
	        		// below.
	        		finish();    					
        		
        		
        	}
        	else{ //empty input
        		// The message is shown, nothing is written and the screen stays open.
        		DialogClass.alertbox(getString(R.string.Message) , getString(R.string.InvalidData),this);
        	}
        	dbn.close();
        	}
			break;		
        }
	}

	 @Override
	    public void onAttachedToWindow() {
	    Log.d("BB","onAttachedToWindow");
	    // Disables the keyguard whenever this window is attached. Detaching re-enables it.
	    KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);         
	    // A new lock object is requested on every attach and kept in the field, so
	    // onDetachedFromWindow re-enables that same lock.
	    keyguardLock =  null;
	    keyguardLock = keyguardManager.newKeyguardLock("keyguard");
	    keyguardLock.disableKeyguard();
	    super.onAttachedToWindow();
	    }

	    /**
	     * Null until the first attach; the check in onDetachedFromWindow relies on that.
	     */
	    KeyguardManager.KeyguardLock keyguardLock;

	    @Override
	    public void onDetachedFromWindow() {
	    	if (keyguardLock != null) {
	    		keyguardLock.reenableKeyguard();
	    	}
	    	super.onDetachedFromWindow();
	    }
	 
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {


	      // Back and Menu show a toast and fall through to return true, so they are consumed and
	      // Back does not close the screen; Home also returns true after its toast, and every
	      // other key goes to the superclass.
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
		          Toast.makeText(getBaseContext(), "Back" , Toast.LENGTH_SHORT).show();

		      } else if (keyCode == KeyEvent.KEYCODE_MENU) {
		          Toast.makeText(getBaseContext(), "Menu" , Toast.LENGTH_SHORT).show();

		      } else if (keyCode == KeyEvent.KEYCODE_HOME) {
		          Toast.makeText(getBaseContext(), "Home" , Toast.LENGTH_SHORT).show();
		          return true;
		      } else {
		          return super.onKeyDown(keyCode, event);
		      }
		        return true;
		    }    

}
