/*
 * Lets the user record a special-task issue for the customer whose number is in
 * MainParameter.ParamSystemCustomerNo, then returns to the caller. onCreate shows that customer's
 * number and name. It also fills the spinner with IssueMaster descriptions for
 * IssueTypeNo.IssueTypeNumber, keeping their codes in indexspintype, and picking an entry appends
 * its description to the free text. The Next button inserts a CustomerIssue row with the next
 * per-customer sequence number, timestamps and RBS coordinates, sets result 1 and finishes, while
 * the Back button asks for confirmation before finishing. While the window is attached the
 * keyguard is disabled, and the Back, Menu and Home keys only show a toast.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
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

public class MainIssueNewSpecialTask extends Activity implements View.OnClickListener{
	
	ListView list;
	
	Spinner spinnertype;
    ArrayAdapter<String> adapterForSpinnerType;
	
	TextView cusnumber;
	TextView cusname;
	Button btDone;
	Button btSave;
	
	EditText edttext;
	
	/**
	 * Issue codes parallel to the spinner entries: slot 0 belongs to the "Select Information"
	 * prompt and holds an empty code, and slot i+1 holds the code of the i-th IssueMaster row.
	 */
	String[] indexspintype;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        
        // Called before setContentView and getString so that any language change it makes is in
        // place when the layout and strings are loaded.
        RBS.changeLang(RBS.Language,MainIssueNewSpecialTask.this);  
        
        setContentView(R.layout.maincustomerissuenewspecialtask);   
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.SpecialTask));         
        
        cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);        
        cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);
        btDone = (Button) findViewById(R.id.buttonBack);
        btSave = (Button) findViewById(R.id.buttonNext);
        spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);
        
        edttext = (EditText)findViewById(R.id.edtViewIssueText);
        
        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);   
        
        MainCreateDBActivity dbc = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbc.openDataBase();        
        
        String stringcondition = MainParameter.ParamSystemCustomerNo;
        String[] cols = new String[] {"CustNo","CustName"};
        String colscondition = "CustNo=?";
        Cursor cursorres = db.query("Customer", cols, colscondition, new String[] {String.valueOf(stringcondition)}, null, null, null);
        
		String mycnumber = "";
		String mycname = "";
        
    	// If several rows match, the loop keeps the last one; with no match both labels stay as
    	// empty strings.
    	cursorres.moveToFirst();
    	while (cursorres.isAfterLast() == false) {
    		
    		String cnumber = cursorres.getString(0);
		    String cname = cursorres.getString(1);
    		mycnumber = cnumber;
    		mycname = cname;
    		cursorres.moveToNext();
		}
    	cursorres.close();
    	
        cusnumber.setText(""+mycnumber);       
        cusname.setText(mycname);
        
        adapterForSpinnerType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);        
        adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
    	
        String[] colsspin = new String[] {"IssueType","IssueCode",
        		"IssueDesc"};
        String colsconditionspin = "IssueType=?";
        Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, new String[] {IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
        
        // One extra slot for the prompt, e.g. 3 matching IssueMaster rows give a length of 4,
        // indexes 0 to 3.
        indexspintype = new String[cursorresspin.getCount()+1];
        
        int indexnumberspin = 0;
        
    	cursorresspin.moveToFirst();
    	// Added before the rows so adapter position 0 is the prompt and positions 1..n line up
    	// with indexspintype slots 1..n.
    	adapterForSpinnerType.add("Select Information");
    	
    	indexspintype[indexnumberspin]="";
    	
    	while (cursorresspin.isAfterLast() == false) {    		
    		String cspitype = cursorresspin.getString(0);
    		String cspicode = cursorresspin.getString(1);
    		String cspidesc = cursorresspin.getString(2);
    		adapterForSpinnerType.add(cspidesc);
    		indexspintype[indexnumberspin+1] = cspicode;
    		indexnumberspin++;
    		cursorresspin.moveToNext();
		}
    	cursorresspin.close();
    	// Closed only after both cursors are read, since they share this connection.
    	db.close();
    	
    	 spinnertype.setAdapter(adapterForSpinnerType);   
  
         spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
         {
        	 // appends the chosen template text to the issue text
        	 public void onItemSelected(AdapterView<?> arg0, View view, int position, long id)
             {
                  String mytemplate = spinnertype.getItemAtPosition(position).toString();   
                  // Position 0 is the prompt, so selecting it, as with the spinner's initial
                  // selection, leaves the text unchanged.
                  if(position>0){
                      // Appends with a separating space, e.g. "Door broken" plus "Repair" gives
                      // "Door broken Repair", and an empty box gives " Repair".
                      edttext.setText(edttext.getText()+" "+mytemplate);
                      edttext.setSelectAllOnFocus(true);
                      // With everything selected, the next keystroke replaces the whole text
                      // instead of extending it.
                      edttext.selectAll();
                  }
            }
        	 public void onNothingSelected(AdapterView<?> arg0)
             {
             } 
         });
    }

	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.buttonBack:
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        // Yes closes the screen with result 1; No just dismisses the dialog and
				        // the user stays here.
				        case DialogInterface.BUTTON_POSITIVE:
				        	Intent myIntentdone = new Intent();
					    	Bundle bdone = new Bundle();
					    	bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
					    	myIntentdone.putExtras(bdone); 
					    	// The save path also uses result code 1; only the extra differs,
					    	// MAINVIEWNOTERESP_MSG here and MAINADDRESP_MSG after saving.
					    	setResult(1, myIntentdone);
					    	finish();
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.Message)).setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
				    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
				break;
				
			case R.id.buttonNext:  
					MainCreateDBActivity dbc = new MainCreateDBActivity(getApplicationContext());
			        SQLiteDatabase dbn = dbc.openDataBase();            
			        ContentValues dbvalues = new ContentValues();
			        // The current time in the Asia/Bangkok zone; the stored date, time and
			        // last_modified strings come from this calendar, so they follow that zone's
			        // clock rather than the device's.
			        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			        long timemillisxr  = cal.getTime().getTime();
			        String s = cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+ cal.getTime().getSeconds();
			        DateFormat df = new DateFormat();
			        // The calendar is formatted in its own zone. last_modified uses
			        // yyyy-MM-dd kk:mm:ss, IssueDate uses yyyy/MM/dd and IssueTime uses kk:mm.
			        CharSequence mydatetime = df.format("yyyy-MM-dd kk:mm:ss", cal);
			        CharSequence mydateissue = df.format("yyyy/MM/dd", cal);
			        CharSequence mytimeissue = df.format("kk:mm", cal);
			        
			        // Rejects only empty text; a text of spaces passes and is saved.
			        if(edttext.getText().toString().length()>0 && !edttext.getText().toString().equals("")){
				        String stringconditionlist = MainParameter.ParamSystemCustomerNo;
				        
				        String[] colslist = new String[] {"CustNo","IssueDate","IssueTime",
				        		"IssueType","IssueSeq",
				        		"IssueDesc","SolveStatus","last_modified"};
				        String[] colscoumax = new String[] {"MAX(IssueSeq)"};	        
				        String colsconditionlist = "CustNo=?";
				        String[] colsconditionargs = new String[] {String.valueOf(stringconditionlist)};
				        // Returns the customer's highest IssueSeq; the second query below is used
				        // only for its row count.
				        Cursor cursor = dbn.query("CustomerIssue", colscoumax, colsconditionlist, colsconditionargs, null, null, null);				        
				        Cursor cursorcount = dbn.query("CustomerIssue", colslist, colsconditionlist, colsconditionargs, null, null, null);
				        int rescount = cursorcount.getCount();
				        
				        // next issue sequence for this customer
				        int mynum = 0;
		    			cursor.moveToFirst();
		    	    	while (cursor.isAfterLast() == false) {
		    	    		int rescountnumber = 0;
		    	    		// With no rows for the customer, MAX still yields one row holding
		    	    		// null, so the count check keeps parseInt away from that null and the
		    	    		// sequence starts from 0.
		    	    		if(rescount<=0){
		    	    			rescountnumber = 0;
		    	    		}else{
		    	    			rescountnumber = Integer.parseInt(cursor.getString(0));
		    	    		}		    		    
		    			    int innum = rescountnumber;
		    			    mynum = innum;
				    		cursor.moveToNext();
		    	    	}		    	    	
		    	    	// E.g. existing sequences 1, 2 and 5 give MAX 5 and a new IssueSeq of 6; a
		    	    	// customer with no issues gets 1.
		    	    	int mynumsum = mynum+1;
				        
				        String cnumber = stringconditionlist;
				        String cissuedate = mydateissue.toString();
				        String cissuetime = mytimeissue.toString();
				        String cissuetype = IssueTypeNo.IssueTypeNumber.toString();			        
				        int cissueseq = mynumsum;
				        String cissuedesc = edttext.getText().toString();
				        // Double quotes become single quotes, backslashes are dropped, then all
				        // single quotes are dropped, e.g. He said "ok" \o/ becomes He said 'ok'
				        // \o/, then He said 'ok' o/, then He said ok o/.
				        cissuedesc = cissuedesc.replace("\"","'");
				        cissuedesc = cissuedesc.replaceAll("\"","'");
				        cissuedesc = cissuedesc.replaceAll("\\\\","");
				        cissuedesc = cissuedesc.replaceAll("'","");
				        // 0 marks the issue as open; MainIssueSwiching looks for rows with
				        // SolveStatus=0.
				        int csolvestatus = 0;
				        String clastmodified = mydatetime.toString(); 	        
				        
				        dbvalues.put(colslist[0], cnumber);
				        dbvalues.put(colslist[1], cissuedate);
				        dbvalues.put(colslist[2], cissuetime);
				        dbvalues.put(colslist[3], cissuetype);
				        dbvalues.put(colslist[4], cissueseq);
				        dbvalues.put(colslist[5], cissuedesc);
				        dbvalues.put(colslist[6], csolvestatus);
				        dbvalues.put(colslist[7], clastmodified);
				        // Stores the position currently held in RBS alongside the issue.
				        dbvalues.put("Latitude", RBS.Latitude);
						dbvalues.put("Longitude", RBS.Longitude);
				        dbn.insert("CustomerIssue", null, dbvalues);
				        cursorcount.close();
				        cursor.close();
				        
				        edttext.setText("");	        
				        
				        Intent myIntentedit = new Intent();
				    	Bundle bedit = new Bundle();
				    	bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
				    	myIntentedit.putExtras(bedit); 
				    	setResult(1, myIntentedit);
				    	finish();
			        }else{
			        	// The activity stays open so the user can fix the text; the database is
			        	// closed after the branch either way.
			        	DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), MainIssueNewSpecialTask.this);
			        }
			        dbn.close();
				break;
				
			default:
				break;
			
		}
	}
		
	@Override
	public void onAttachedToWindow()
	{		
		// Disables the keyguard while this window is attached and keeps the lock in kl so
		// onDetachedFromWindow can re-enable it.
		Log.d("BB", "onAttachedToWindow");
		
		// Retrieve the key guard service
		final KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		// Initialize the keyguad lock using the key guard service
		kl = km.newKeyguardLock("keyguard");

		// Disable key guard
		kl.disableKeyguard();
			
		super.onAttachedToWindow();
	}

	/**
	 * Null until onAttachedToWindow runs.
	 */
	KeyguardManager.KeyguardLock kl;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach with no earlier attach.
		if (kl != null) {
			kl.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Back, Menu and Home are consumed with a toast and true is returned, so Back does not close
	 * the screen; other keys go to the default handling.
	 */
	public boolean onKeyDown(int key, KeyEvent e) { 
        if (key == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(MainIssueNewSpecialTask.this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();            
        } else if (key == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(MainIssueNewSpecialTask.this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        }else if (key == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(MainIssueNewSpecialTask.this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        }else {
            return super.onKeyDown(key, e);
        }      
        return true;
    }
}
