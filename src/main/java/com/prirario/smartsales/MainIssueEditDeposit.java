/*
 * Lets the user edit the description of one customer issue under the Deposit title. The issue is
 * found by the customer number in MainParameter and the date, type and sequence held in
 * IssueTypeNo. onCreate reads the customer's number and name, the issue row, and the IssueMaster
 * templates for the current issue type from the local SQLite database, then locks the editor when
 * the issue's SolveStatus is not 0. Picking a template appends its text to the editor; the save
 * button writes the cleaned text back to the same row and finishes with result code 1. The back
 * button finishes only after Yes in a confirmation dialog, and the hardware Back, Menu and Home
 * keys are swallowed.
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

public class MainIssueEditDeposit extends Activity implements View.OnClickListener{
	
	ListView list;
	/**
	 * Issue codes kept in step with spinner positions: index 0 is an empty placeholder for the
	 * prompt entry, and index n holds the code of the template shown at position n.
	 */
	String[] indexspintype;

	EditText edttext;
	
	TextView cusnumber,cusname;
	Button btSave,btDone;
	Spinner spinnertype;
	ArrayAdapter<String> adapterForSpinnerType;
	/**
	 * Description as loaded from the database, kept so the back button can compare it with the
	 * current editor text.
	 */
	String txtresfromdb;
	/**
	 * Set when the window attaches and cleared when it detaches, so the keyguard disabled in one
	 * callback is re-enabled in the other.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Applies the app's language setting before the layout is inflated, so the strings looked
		// up below resolve in that language.
		RBS.changeLang(RBS.Language, this);

        setContentView(R.layout.maincustomerissueeditdeposit);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Deposit));

		cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);
		btDone = (Button) findViewById(R.id.buttonBack);
		btSave = (Button) findViewById(R.id.buttonNext);
		spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);
		edttext = (EditText) findViewById(R.id.edtViewIssueText);

        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);
        
		MainCreateDBActivity mTSdb = new MainCreateDBActivity( this.getApplicationContext());
		SQLiteDatabase  myNewFavDb = mTSdb.openDataBase();     
		// Customer key shared by every query and by the update on save.
		String stringcondition = MainParameter.ParamSystemCustomerNo;
		//cusnumber, cusname
		String[] cols = new String[] {"CustNo","CustName"};
		String colscondition = "CustNo=?";
		Cursor cursorres = myNewFavDb.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
		
        String mycnumber ="";
        String mycname ="";
        // If several rows match, the loop leaves the last row's values; with none, both labels are
        // set to empty text.
        cursorres.moveToFirst();
        while(cursorres.isAfterLast() == false) 
        {           	
         	String cnumber = cursorres.getString(0);
         	String cname = cursorres.getString(1);
            mycnumber = cnumber;
            mycname = cname;
            cursorres.moveToNext();        
        } 
        cursorres.close();
        cusnumber.setText(""+mycnumber);
        cusname.setText(mycname);        

    	String[] colslist = new String[] {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
    	String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
    	// These four values are the issue's key; onClick builds the same four for its update, so
    	// the save targets the row read here.
    	String[] colsconditionlistargs = new String[] {String.valueOf(stringcondition), IssueTypeNo.IssueTypeDate.toString(), IssueTypeNo.IssueTypeNumber.toString(), String.valueOf(IssueTypeNo.IssueTypeSeq)};
    	
        Cursor cursorreslist = myNewFavDb.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
          
        String cissuedesc= null, cspisolve= null ;
        
        // This screen expects the key to match a row; otherwise cissuedesc and cspisolve are still
        // null when they are dereferenced below.
        cursorreslist.moveToFirst();

        while(cursorreslist.isAfterLast() == false) 
        {           	
         	cursorreslist.getString(0);
        	cursorreslist.getString(1);
        	cursorreslist.getString(2);
        	cursorreslist.getString(3);
        	cursorreslist.getString(4);
        	cissuedesc = cursorreslist.getString(5);
        	cspisolve = cursorreslist.getString(6);
        	
            cursorreslist.moveToNext();        
        } 
        cursorreslist.close();   
        
        edttext.setText(cissuedesc);
        edttext.setSelectAllOnFocus(true);
        edttext.selectAll();
        // Snapshot of the loaded text that the back button later compares against the editor.
        txtresfromdb = cissuedesc.toString();
        
        // only unsolved issues (status 0) can be edited
        int csolve = 0;
        // SolveStatus must parse as an integer, or parseInt throws. For "1" the else branch locks
        // the save button, the editor and the spinner; "0" only enables save.
        if(csolve==Integer.parseInt(cspisolve.toString()))
        {
        	btSave.setEnabled(true);
        }
        else
        {
        	btSave.setEnabled(false);
        	
        	edttext.setEnabled(false);
        	edttext.setSelected(false);
        	edttext.setFocusable(false);

			spinnertype.setEnabled(false);
        }	
        
		adapterForSpinnerType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		String[] colsspin = new String[] {"IssueType","IssueCode","IssueDesc"};
		String colsconditionspin = "IssueType=?";
		Cursor cursorresspin = myNewFavDb.query("IssueMaster", colsspin, colsconditionspin, new String[] {IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
		
        // One slot more than the template rows, for the prompt at position 0: with 3 IssueMaster
        // rows the array has length 4 and the adapter holds the prompt plus 3 descriptions.
        indexspintype = new String[ cursorresspin.getCount()+1];
        int indexnumberspin = 0;
        cursorresspin.moveToFirst();
        adapterForSpinnerType.add("Select Information");

        indexspintype[indexnumberspin] = "";
        
        while(cursorresspin.isAfterLast() == false) 
        {           	
         	cursorresspin.getString(0);
         	String cspicode = cursorresspin.getString(1);
         	String cspidesc = cursorresspin.getString(2);
            adapterForSpinnerType.add(cspidesc);
            // Offset by one so each code sits at the same index as its description in the adapter.
            indexspintype[indexnumberspin+1] = cspicode;
			indexnumberspin++;
            cursorresspin.moveToNext();        
        } 
        cursorresspin.close();        
        // Closed only after all three queries, since every cursor above reads through this handle.
        myNewFavDb.close();
        spinnertype.setAdapter(adapterForSpinnerType );
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
			// Position 0 is the prompt entry, which the guard skips; that also ignores the
			// selection the spinner reports when its adapter is first set. With text "late" and
			// template "cash short", the editor becomes "late cash short".
			String mytemplate = spinnertype.getItemAtPosition(position).toString();
			// append the selected template text to the issue description
			if(position>0)
			{
				edttext.setText(edttext.getText()+" "+mytemplate);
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
public void onClick(View v)
{
		switch (v.getId()) 
		{
		case R.id.buttonNext:
		{
			 SQLiteDatabase myNewInsDb = new MainCreateDBActivity(this.getApplicationContext()).openDataBase();
			 // The date and time fields below are read in the Asia/Bangkok zone whatever the
			 // device's zone is.
			 Calendar c= new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

			 long t= c.getTime().getTime();
			 @SuppressWarnings("deprecation")
			 String d = (c.getTime().getMonth()+1)+"/"+c.getTime().getDate()+"/"+(c.getTime().getYear()+1900)+" "+ c.getTime().getHours()+":"+c.getTime().getMinutes()+":"+c.getTime().getSeconds();

			@SuppressWarnings ("deprecation")
			DateFormat df = new DateFormat();
            @SuppressWarnings("deprecation")
			CharSequence pDateNow = df.format("yyyy-MM-dd kk:mm:ss", c);
			CharSequence pDate = df.format("yyyy/MM/dd", c);
			CharSequence pTime = df.format("kk:mm", c);
			 
			// Empty text is rejected: two message strings go to DialogClass.alertbox, the database
			// handle is closed and the screen stays open.
			if(edttext.getText().toString().length()<=0 || edttext.getText().toString().equals("") )
			{
				DialogClass.alertbox("Invalid Data.!!!", "ข้อมูลไม่ถูกต้อง.!!!", this);
				myNewInsDb.close();
			}
			else
			{
				String stringconditionlist = MainParameter.ParamSystemCustomerNo;
				ContentValues dbvalues = new ContentValues();
				
				String cissuedate= IssueTypeNo.IssueTypeDate.toString();
				String cissuetime= pTime.toString();

				String cissuetype= IssueTypeNo.IssueTypeNumber.toString();
				int cissueseq= IssueTypeNo.IssueTypeSeq ;
				// Double quotes become single quotes, then backslashes and all single quotes are
				// removed, so none of the three characters reaches the row. For example He said
				// "ok" becomes He said 'ok' and then He said ok.
				String cissuedesc= edttext.getText().toString()
				.replace("\"","\'")
				.replaceAll("\"","\'")
				.replaceAll("\\\\","")
				.replaceAll("\'","")
				.toString();
				String clastmodified= pDateNow.toString();

				dbvalues.put("IssueDesc",cissuedesc);
				// Only IssueDesc, SyncStatus and last_modified change; SyncStatus is reset to 0 on
				// every save.
				dbvalues.put("SyncStatus",0);
				dbvalues.put("last_modified",clastmodified);
			
				String whereClause = "CustNo=?"
						+" AND IssueDate=?"
						+" AND IssueType=?"
						+" AND IssueSeq=?";
				// The key is joined with commas and split back into four arguments for the four
				// placeholders, so no key part may contain a comma. With customer C001, date X,
				// type 3 and sequence 2, co is "C001,X,3,2" and whereArgs has four entries.
				String co = stringconditionlist+","+cissuedate+","+cissuetype+","+cissueseq;
				String[] whereArgs = co.split(",");
				myNewInsDb.update("CustomerIssue", dbvalues, whereClause, whereArgs);
				myNewInsDb.close();
				
				Intent myIntentedit = new Intent();
            	Bundle bedit = new Bundle();
            	bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
            	myIntentedit.putExtras(bedit);
            	// The confirmed back path returns the same result code and extra, so the caller
            	// sees the same result whether or not anything was saved.
            	setResult(1,myIntentedit);
				
				finish();
			}
			
			break;
		}
		case R.id.buttonBack:
		{
			// Yes sets result 1 and finishes without writing; No leaves the screen open with the
			// edit intact.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
						Intent myIntentload = new Intent();
		            	Bundle bload = new Bundle();
		            	bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
		            	myIntentload.putExtras(bload);
						
		            	setResult(1,myIntentload);
		            	
		            	finish();
			            break;
			        case DialogInterface.BUTTON_NEGATIVE:
			            //No button clicked
			            break;
			        }
			    }
			};
			// Each branch shows the same confirmation; the length and content comparisons against
			// txtresfromdb only decide which branch runs.
			if(txtresfromdb.length()!=edttext.getText().toString().length())
			{
				//exit and discard data
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
	        	    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
			}
			else
			{
				if(txtresfromdb.toString().compareTo(""+edttext.getText().toString())==0)
				{
					//exit
		        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        	builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
		        	    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
				}
				else
				{
		        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        	builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
		        	    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
				}
			}

			break;
		}
		}
	}
	@Override
	public void onAttachedToWindow() {
	    Log.d("BB", "onAttachedToWindow");
	    KeyguardManager keyguardManager =(KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
	    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
	    // Disables the keyguard while this window is attached; the lock is kept in the field so
	    // onDetachedFromWindow can re-enable it.
	    lock.disableKeyguard();
	    keyguardLock = lock;

	    super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
	    // The null check and the reset make a second detach, or a detach without an attach, do
	    // nothing.
	    if (keyguardLock != null) {
	        keyguardLock.reenableKeyguard();
	        keyguardLock = null;
	    }
	    super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes the key after a toast, so hardware Back never leaves this
	    // screen; leaving goes through the two buttons' paths in onClick.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true;
	    } else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        return true;
	    }else if ((keyCode == KeyEvent.KEYCODE_HOME)) { 
	        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	       return true; //because I handled the event

	}
	    // Keys other than these three fall through to the default handling.
	    return super.onKeyDown(keyCode, event);
	}
	
}
