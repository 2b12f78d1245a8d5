/*
 * Screen that adds a free-text issue note, titled from R.string.SalesTalk, to the CustomerIssue
 * table for the customer in MainParameter.ParamSystemCustomerNo. onCreate loads that customer's
 * number and name and lists the IssueMaster descriptions of the type in
 * IssueTypeNo.IssueTypeNumber in a spinner, whose picks are appended to the text box. Saving gives
 * the note the next IssueSeq for that customer, stamps it with the current time and the RBS
 * coordinates, and finishes with result code 1; the back button confirms before finishing. The
 * keyguard stays disabled for as long as the window is attached.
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

public class MainIssueNewSalesTalk extends Activity implements View.OnClickListener {
	
	TextView cusnumber,cusname;
	Spinner spinnertype;
	EditText edttext;
	 /**
	  * Parallel to the spinner: index 0 is an empty string for the prompt and index n holds the
	  * IssueCode of the nth IssueMaster row, so two rows give a length-three array.
	  */
	 String[] indexspintype;
	  ArrayAdapter<String> adapterForSpinnerType;
	    /**
	     * onClick tells the two buttons apart by the buttonBack and buttonNext view ids, not by
	     * these fields.
	     */
	    Button btDone,btSave;
	    ListView list;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
    		// Runs before setContentView, so every view found below comes from a layout inflated
    		// after this call.
    		RBS.changeLang(RBS.Language,this);          
            setContentView(R.layout.maincustomerissuenewsalestalk);
            
            // Hides the status bar so the screen uses the whole display.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setTitleColor(Color.WHITE);
            setTitle(getString(R.string.SalesTalk));     
            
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
    		// The number is bound to CustNo=? as a query argument instead of being placed in the
    		// SQL string.
    		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
    		String cnumber="",cname="";
    		// When more than one row matches, the values of the last one win; with no match, both
    		// header fields are shown empty.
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
            
            // Created empty; the prompt and then each description are added below in the order the
            // cursor returns them.
            adapterForSpinnerType = new ArrayAdapter<String>(
    				this,android.R.layout.simple_spinner_item);  
    				adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
    				String[] colsspin = new String[] {"IssueType","IssueCode","IssueDesc"};
        	  		String colsconditionspin = "IssueType=?";                        	
        	     		Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, new String[] {IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);  

        	     		String cspicode,cspidesc;     
        	     		int indexnumberspin=0;            	     		
        	     		// One extra slot for the prompt that occupies position 0.
        	     		indexspintype= new String[cursorresspin.getCount()+1];            	     		
        	     		cursorresspin.moveToFirst();           	     		
        	     		// Added first so the prompt takes position 0, which the selection listener
        	     		// skips.
        	     		adapterForSpinnerType.add("Select Information");	
        	     		indexspintype[indexnumberspin]="";
        	     		while (cursorresspin.isAfterLast() == false) {
        	     			
        	     			cursorresspin.getString(0);   	
        	     			cspicode=cursorresspin.getString(1);
        	     			cspidesc=cursorresspin.getString(2);        	      			
        	     			adapterForSpinnerType.add(cspidesc);
        	     			// The +1 offset keeps codes aligned with adapter positions: the
        	     			// description at position 2 has its code at indexspintype[2].
        	     			indexspintype[indexnumberspin+1]=cspicode;
        	     			indexnumberspin++;
        	     		cursorresspin.moveToNext();
        	     		}
        	     		cursorresspin.close();
        	     		// The adapter keeps plain strings, so the connection can be closed here
        	     		// without affecting the spinner.
        	     		db.close();
        	  		
        			    
    				// Apply the created adapter to the spinner
        	     		spinnertype.setAdapter(adapterForSpinnerType);
        	     		// A pick other than the prompt adds a space and its description to the end
        	     		// of the current text; with "call" typed, choosing "Price" gives "call
        	     		// Price".
        	     		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

    						@Override
    						public void onItemSelected(AdapterView<?> parent,
    								View view, int position,
    								long id) {
    							String mytemplate=spinnertype.getItemAtPosition(position).toString();
    							 // Skips the prompt, and with it the position-0 selection Android
    							 // reports when the spinner is first laid out.
    							 if(position>0){   
    	                				edttext.setText(edttext.getText()+" "+mytemplate);
    	                			
    									// After an append the whole text is selected, so typing
    									// next in the focused box replaces it instead of adding to
    									// it.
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
    		// Shared by both dialog buttons; only the positive one ends the screen.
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
      	    				// Result code 1 with the MAINVIEWNOTERESP_MSG extra is returned;
      	    				// choosing No closes only the dialog.
      	    				setResult(1, myIntentdone);	
	                    finish();	
	                	
	                    break;

	                case DialogInterface.BUTTON_NEGATIVE:

	                    //No button clicked
	                    break;
	                }
	            }
	        };


	        // Unlike a bare message dialog, this one also carries the R.string.Message title above
	        // the question.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(getString(R.string.Message)).setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
	            .setNegativeButton(getString(R.string.No), dialogClickListener).show();
    		
    		}
    		break;
    		
        case R.id.buttonNext:
        {
        	SQLiteDatabase dbn;
			ContentValues dbvalues;
        	
			// Each save press opens its own connection, which is closed at the end of this case
			// whether or not anything was saved.
			dbn= new MainCreateDBActivity(getApplicationContext()).openDataBase(); 
            dbvalues=new ContentValues(); 
        	
        	// Time values come from a calendar in the Asia/Bangkok zone, not from the device's
        	// default zone.
        	Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));        
    		Date currentLocalTime = cal.getTime();
    		long now =currentLocalTime.getTime();
    		String mydate=(cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+
    		cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
    		DateFormat df = new DateFormat();
    		// The calendar is formatted directly, so its own zone is kept and no offsets are
    		// added here. Only mydate adds them.
    		CharSequence mydatetime = df.format("yyyy-MM-dd kk:mm:ss", cal); 
    		// IssueDate is stored as year/month/day with slashes and IssueTime as 24-hour hours
    		// and minutes; last_modified gets the full dashed timestamp.
    		CharSequence mydateissue = df.format("yyyy/MM/dd", cal);
    		CharSequence mytimeissue = df.format("kk:mm", cal);
    		
        	// Only an empty box fails these checks; spaces alone count as text and are saved.
        	if(edttext.getText().toString().length()>0 && !edttext.getText().toString().equals("")){
        		String stringconditionlist=MainParameter.ParamSystemCustomerNo;
	    		String[] colslist = new String[] {"CustNo","IssueDate",
	    				"IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus","last_modified"};  
	    				String[] colscoumax = new String[] {"MAX(IssueSeq)"};
	    				
	    				String colsconditionlist = "CustNo=?";    
	    				String[] colsconditionlistargs = new String[] {String.valueOf(stringconditionlist)};
	    				// MAX over no rows still yields one row, so the count from the second
	    				// query decides whether that value gets parsed.
	    				Cursor cursor = dbn.query("CustomerIssue", colscoumax, colsconditionlist, colsconditionlistargs, null, null, null);
	    			    Cursor cursorcount =dbn.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
    	        		String cnumber,cissuedate,cissuetime,cissuetype,cissuedesc,clastmodified;
    	        		int cissueseq,csolvestatus,mynum=0,mynumsum;
    	        		// A customer with no issues gives rescount 0 and IssueSeq 1; if the
    	        		// highest existing IssueSeq is 7, the parse gives 7 and the new note gets
    	        		// 8.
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
	    				// The same static type that filtered the spinner is written to IssueType,
	    				// so the stored type matches the descriptions offered.
	    				cissuetype=IssueTypeNo.IssueTypeNumber.toString();
	    				cissueseq=mynumsum;
	    				cissuedesc=edttext.getText().toString();
	    				// Double quotes are turned into single quotes, backslashes are stripped
	    				// and then all single quotes are removed, so say "yes" is stored as say
	    				// yes.
	    				cissuedesc=cissuedesc.replace("\"", "'");
	    				cissuedesc=cissuedesc.replaceAll("\"", "'");
	    				cissuedesc=cissuedesc.replaceAll("\\\\", "");
	    				cissuedesc=cissuedesc.replaceAll("'", "");
	    				
	    				// A new issue is always saved with SolveStatus 0.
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
	    				// The RBS coordinates are the values at save time, not those when the
	    				// screen was opened.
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
      					// Also result code 1, but with the MAINADDRESP_MSG extra, so the caller
      					// can tell a saved note from a plain exit by the bundle key.
      					setResult(1, myIntentedit);	
	        		// finish() does not stop this method; dbn.close() below still runs.
	        		finish();    					
        		
        		
        	}
        	else{ //empty input
        		// Shows the invalid-data message; no row is inserted and the screen stays open.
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
	    // Turns off the keyguard each time this window attaches; onDetachedFromWindow turns it
	    // back on.
	    KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);         
	    // Each attach asks for a new lock and stores it, so the detach handler re-enables the lock
	    // that was actually disabled.
	    keyguardLock =  null;
	    keyguardLock = keyguardManager.newKeyguardLock("keyguard");
	    keyguardLock.disableKeyguard();
	    super.onAttachedToWindow();
	    }

	    /**
	     * Stays null until the first attach, which the null check in onDetachedFromWindow relies
	     * on.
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


	      // Back and Menu show a toast and reach return true, so they are consumed and Back does
	      // not leave the screen; Home returns true after its toast, and any other key is passed
	      // to the superclass.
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
