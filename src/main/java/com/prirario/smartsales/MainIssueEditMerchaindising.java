/*
 * Lets the user edit the description of one customer issue under the Merchaindising title. The
 * issue is keyed by the customer number in MainParameter and the date, type and sequence held in
 * IssueTypeNo. onCreate loads the customer's number and name, the issue's description and
 * SolveStatus, and the IssueMaster templates for the issue type, and makes the screen read-only
 * unless SolveStatus is 0. Choosing a template appends its description to the editor; save updates
 * that same CustomerIssue row and finishes with result code 1. Back asks for confirmation before
 * finishing, and the hardware Back, Menu and Home keys only show a toast.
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

public class MainIssueEditMerchaindising extends Activity implements View.OnClickListener{
	
	ListView list;
	/**
	 * Template codes by spinner position: slot 0 is the empty placeholder for the prompt, and slot
	 * n holds the code of the description shown at position n.
	 */
	String[] indexspintype;

	EditText edttext;
	
	TextView cusnumber,cusname;
	Button btSave,btDone;
	Spinner spinnertype;
	ArrayAdapter<String> adapterForSpinnerType;
	/**
	 * Text read from the database at start, compared with the editor when the back button is
	 * pressed.
	 */
	String txtresfromdb;
	/**
	 * Holds the keyguard lock from attach to detach so the same lock object is re-enabled.
	 */
	private KeyguardManager.KeyguardLock lock;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Sets the app's language before the layout and titles are loaded.
		RBS.changeLang(RBS.Language, this);

        setContentView(R.layout.maincustomerissueeditmerchaindising);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Merchaindising));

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
		// Customer key reused by the three reads here and by the update in onClick.
		String stringcondition = MainParameter.ParamSystemCustomerNo;
		//cusnumber, cusname
		String[] cols = new String[] {"CustNo","CustName"};
		String colscondition = "CustNo=?";
		Cursor cursorres = myNewFavDb.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
		
        String mycnumber ="";
        String mycname ="";
        // With several matching rows the last one wins; with none, both labels show empty text.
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
    	// Customer, date, type and sequence make up the issue key; onClick rebuilds the same four
    	// values, so the update hits this row.
    	String[] colsconditionlistargs = new String[] {String.valueOf(stringcondition), IssueTypeNo.IssueTypeDate.toString(), IssueTypeNo.IssueTypeNumber.toString(), String.valueOf(IssueTypeNo.IssueTypeSeq)};
    	
        Cursor cursorreslist = myNewFavDb.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
          
        String cissuedesc= null, cspisolve= null ;
        
        // A row must match the key; otherwise cissuedesc and cspisolve remain null when used
        // below.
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
        // Kept for the back button's comparison with what the user has typed.
        txtresfromdb = cissuedesc.toString();
        
        // only unsolved issues (status 0) can be edited
        int csolve = 0;
        // SolveStatus must be numeric text, or parseInt throws. A value of "2", for instance,
        // takes the else branch and disables saving, editing and the template spinner; only "0"
        // enables save.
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
		
        // Sized to the template count plus one for the prompt: 2 IssueMaster rows give length 3,
        // matching the three adapter entries.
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
            // The +1 offset keeps each code at the same index as its description in the adapter.
            indexspintype[indexnumberspin+1] = cspicode;
			indexnumberspin++;
            cursorresspin.moveToNext();        
        } 
        cursorresspin.close();        
        spinnertype.setAdapter(adapterForSpinnerType );
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
			// Index 0 is the prompt, skipped by the guard, including the selection reported when
			// the adapter is first attached. Editor text "shelf" plus template "empty" gives
			// "shelf empty".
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
			 // The fields used for the timestamps are taken in the Asia/Bangkok zone regardless of
			 // the device setting.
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
			 
			// An empty editor is refused: two message strings are passed to DialogClass.alertbox
			// and nothing is written.
			if(edttext.getText().toString().length()<=0 || edttext.getText().toString().equals("") )
			{
				DialogClass.alertbox("Invalid Data.!!!", "ข้อมูลไม่ถูกต้อง.!!!", this);
			}
			else
			{
				String stringconditionlist = MainParameter.ParamSystemCustomerNo;
				ContentValues dbvalues = new ContentValues();
				
				String cissuedate= IssueTypeNo.IssueTypeDate.toString();
				String cissuetime= pTime.toString();

				String cissuetype= IssueTypeNo.IssueTypeNumber.toString();
				int cissueseq= IssueTypeNo.IssueTypeSeq ;
				// The chain first turns double quotes into single quotes, then strips backslashes
				// and every single quote, so the saved text has none of the three. A "big" sale
				// becomes A 'big' sale, then A big sale.
				String cissuedesc= edttext.getText().toString()
				.replace("\"","\'")
				.replaceAll("\"","\'")
				.replaceAll("\\\\","")
				.replaceAll("\'","")
				.toString();
				String clastmodified= pDateNow.toString();

				dbvalues.put("IssueDesc",cissuedesc);
				// Besides the description, each save writes SyncStatus 0 and the new last_modified
				// value.
				dbvalues.put("SyncStatus",0);
				dbvalues.put("last_modified",clastmodified);
			
				String whereClause = "CustNo=?"
						+" AND IssueDate=?"
						+" AND IssueType=?"
						+" AND IssueSeq=?";
				// The four key parts are joined with commas and split again, which yields four
				// arguments only when no part contains a comma. Customer C001, date X, type 5 and
				// sequence 1 give "C001,X,5,1" and four whereArgs.
				String co = stringconditionlist+","+cissuedate+","+cissuetype+","+cissueseq;
				String[] whereArgs = co.split(",");
				myNewInsDb.update("CustomerIssue", dbvalues, whereClause, whereArgs);
				
				Intent myIntentedit = new Intent();
            	Bundle bedit = new Bundle();
            	bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
            	myIntentedit.putExtras(bedit);
            	// Result code 1 with MAINADDRESP_MSG, as on the confirmed back path, though that
            	// path sends a different message text.
            	setResult(1,myIntentedit);
				
				finish();
			}
			
			break;
		}
		case R.id.buttonBack:
		{
			// Yes returns result 1 with the message "Finished!!!" and finishes without saving; No
			// keeps the screen and its edit.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
		            	Intent myIntentload = new Intent();
		            	Bundle bload = new Bundle();
		            	bload.putString("MAINADDRESP_MSG", "Finished!!!");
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
			
			// The same confirmation dialog appears in every branch; comparing length and then
			// content with txtresfromdb only selects the branch.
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
	    lock = keyguardManager.newKeyguardLock("keyguard");
	    // The keyguard stays disabled while the window is attached; the lock is stored in the
	    // field so detaching can undo it.
	    lock.disableKeyguard();

	    super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
	    // The check and reset make repeated detaches harmless and avoid re-enabling a lock that
	    // was never taken.
	    if (lock != null) {
	        lock.reenableKeyguard();
	        lock = null;
	    }
	    super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back, Menu and Home are consumed after a toast, so leaving this screen goes through the
	    // on-screen buttons.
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
	    // Every other key reaches the default handling.
	    return super.onKeyDown(keyCode, event);
	}
	
}
