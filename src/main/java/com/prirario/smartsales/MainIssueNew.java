/*
 * Creates a new customer issue in the local SQLite database for the customer in
 * MainParameter.ParamSystemCustomerNo, using the issue type in IssueTypeNo.IssueTypeNumber.
 * onCreate loads the customer labels and the IssueMaster templates for that type in one database
 * session; picking a template appends its text to the edit field. Saving computes the next
 * IssueSeq for the customer and inserts a row stamped with the current date, time and RBS
 * coordinates, then finishes with result code 1. The back button asks for confirmation before
 * finishing with the same code.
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

public class MainIssueNew extends Activity  implements View.OnClickListener  {
    ListView list;
    TextView cusnumber,cusname;
    Spinner spinnertype;
    Button btDone,btSave;
    EditText edttext;
    /**
     * Issue codes that line up with the spinner entries: index 0 is an empty string for the prompt
     * entry, and index n+1 is the IssueCode of the n-th IssueMaster row.
     */
    String[] indexspintype;
    ArrayAdapter<String> adapterForSpinnerType;

/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RBS.changeLang(RBS.Language,this);
    setContentView(R.layout.maincustomerissuenew);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setTitleColor(Color.WHITE); 
    setTitle(getString(R.string.Note));
    
    Cursor cursorres;
    //DB DATA
    String mycnumber="",mycname="";
              
    //Call 
    cusnumber = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
    cusname = (TextView)findViewById(R.id.txtViewIssueCustomerName);
    btDone = (Button)findViewById(R.id.buttonBack);
    btSave = (Button)findViewById(R.id.buttonNext);
    spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);
    edttext = (EditText) findViewById(R.id.edtViewIssueText);
    
    btDone.setOnClickListener(this);
    btSave.setOnClickListener(this);
    
   //Init DB
    MainCreateDBActivity createdb = new MainCreateDBActivity(getApplicationContext());
    SQLiteDatabase db = createdb.openDataBase();
       	
    //GET DATA FOR LIST
    String stringcondition=MainParameter.ParamSystemCustomerNo;		
    
    //CUSTOMER
    String[] cols={
                  "CustNo",
                  "CustName"
    };
    String colscondition= "CustNo=?";
    String[] colsconditionargs={String.valueOf(stringcondition)};
    cursorres = db.query("Customer", cols,
          colscondition, colsconditionargs, 
          null, null, null);
    String cnumber,cname;
    // The loop keeps the last matching row; with no match, both labels stay empty strings.
    cursorres.moveToFirst();
    while (cursorres.isAfterLast() == false) {
      cnumber =cursorres.getString(0);
      cname =cursorres.getString(1);
      mycnumber=cnumber;
      mycname=cname;
      cursorres.moveToNext();
    }
    cursorres.close();

    cusnumber.setText(mycnumber+"");
    cusname.setText(mycname);

    //List Master
    adapterForSpinnerType = new ArrayAdapter<String>(this,
                       android.R.layout.simple_spinner_item);
    adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    String[] colsspin={
        "IssueType",			
        "IssueCode",			
        "IssueDesc",			
    };
    String colsconditionspin="IssueType=?"			
    ;	
    String[] colsconditionspinargs={IssueTypeNo.IssueTypeNumber.toString()};
    Cursor cursorresspin = db.query("IssueMaster", colsspin,
        colsconditionspin, colsconditionspinargs, 
        null, null, null);
    // Sized count+1 so that slot 0 pairs with the prompt entry added just below; for example, 4
    // master rows give 5 slots, with codes in slots 1 to 4.
    indexspintype = new String[cursorresspin.getCount()+1]; 		
    //index
    int indexnumberspin=0;
    cursorresspin.moveToFirst();				
    adapterForSpinnerType.add("Select Information");	
    indexspintype[0]="";				//Start Index		 			
    while (cursorresspin.isAfterLast() == false) {
      cursorresspin.getString(0);
      String cspicode = cursorresspin.getString(1);
      String cspidesc = cursorresspin.getString(2);
      adapterForSpinnerType.add(cspidesc);
      indexspintype[indexnumberspin+1]=cspicode;
      indexnumberspin=indexnumberspin+1;
      cursorresspin.moveToNext();
    }
    cursorresspin.close();	
    db.close();
    spinnertype.setAdapter(adapterForSpinnerType);
    spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view,
          int position, long id) {
        // Position 0 is the prompt and is skipped, including the initial selection reported when
        // the adapter is set. Any other pick appends its description to the current text after a
        // space.
        String mytemplate =spinnertype.getItemAtPosition(position).toString();
        if (position>0){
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
  /**
   * Back asks for confirmation and, on Yes, returns the MAINVIEWNOTERESP_MSG extra, while a
   * successful save returns MAINADDRESP_MSG; both paths use result code 1.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.buttonBack:
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which){
              case DialogInterface.BUTTON_POSITIVE:
                Intent myIntentdone = new Intent();
                Bundle bdone = new Bundle();
                bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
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
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
 	
    break;
    

    case R.id.buttonNext:
      MainCreateDBActivity createdbn = new MainCreateDBActivity(getApplicationContext());
      SQLiteDatabase dbn = createdbn.openDataBase();			    	

      //Set Values To DB
      ContentValues dbvalues = new ContentValues();	

      //TIME		
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
      long timeInMilliseconds = cal.getTime().getTime();
      String mydate;
      mydate = (1 + cal.get(Calendar.MONTH)) + "/" + cal.get(Calendar.DAY_OF_MONTH) + "/" + cal.get(Calendar.YEAR)+ " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
      DateFormat dateandtime = new DateFormat();
      // All three strings come from the same Bangkok-zone calendar: mydatetime becomes
      // last_modified, mydateissue (yyyy/MM/dd) becomes IssueDate and mytimeissue (kk:mm) becomes
      // IssueTime.
      CharSequence mydatetime = dateandtime.format("yyyy-MM-dd kk:mm:ss", cal);

      CharSequence mydateissue = dateandtime.format("yyyy/MM/dd", cal);

      CharSequence mytimeissue = dateandtime.format("kk:mm", cal);

      // Empty text shows an alert, closes the database and leaves onClick before any query, insert
      // or finish.
      if(edttext.getText().toString().length()<=0|| edttext.getText().toString().equals("")){		
        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),this);
        dbn.close();
        break;
      }

    
      String stringconditionlist=MainParameter.ParamSystemCustomerNo;
      //Select MAX
      String[] colslist={
                    "CustNo",			
                    "IssueDate",
                    "IssueTime",
                    "IssueType",												
                    "IssueSeq",
                    "IssueDesc",
                    "SolveStatus",
                    "last_modified"    			
      };
      String[] colscoumax={
                    "MAX(IssueSeq)"
      };
      
      // The maximum is taken over every issue of this customer regardless of type, so sequence
      // numbers keep rising across types.
      String colsconditionlist= "CustNo=?";
      String[] colsconditionlistargs={String.valueOf(stringconditionlist)};
      Cursor cursor = dbn.query("CustomerIssue", colscoumax,
                  colsconditionlist, colsconditionlistargs,
                          null, null, null);			
      Cursor cursorcount = dbn.query("CustomerIssue", colslist,
                      colsconditionlist, colsconditionlistargs,
                            null, null, null);

      // cursorcount only supplies the row count. With no issues, MAX still returns one row holding
      // NULL, and the count check keeps that value from reaching parseInt.
      int rescount = cursorcount.getCount();

      int mynum=0;
      int rescountnumber=0;
      cursor.moveToFirst();
      while(cursor.isAfterLast() == false){
        if(rescount<=0){
          rescountnumber=0;
        }else{
          rescountnumber=Integer.parseInt(cursor.getString(0));
        }
        mynum=rescountnumber;
        cursor.moveToNext();
      }

      // The new sequence is the maximum plus one: existing sequences 1, 2 and 5 give 6, and a
      // customer with no issues gets 1.
      int mynumsum=mynum;
      mynumsum=mynumsum+1;


      //CREATE CONTENT VALUES TO INSERT TO DB
      String cnumber;
      String cissuedate,cissuetime,cissuetype,cissuedesc;
      int cissueseq,csolvestatus;
      String clastmodified;
      cnumber = stringconditionlist;
      cissuedate=mydateissue.toString();
      cissuetime=mytimeissue.toString();
      cissuetype=IssueTypeNo.IssueTypeNumber.toString();
      cissueseq=mynumsum;
      cissuedesc = edttext.getText().toString();		
      // Double quotes first become single quotes; then backslashes and every single quote are
      // removed, so He said "ok" ends up as He said ok.
      cissuedesc = cissuedesc.replace("\"", "'");
      cissuedesc = cissuedesc.replaceAll("\"", "'");
      cissuedesc = cissuedesc.replaceAll("\\\\", "");
      cissuedesc = cissuedesc.replaceAll("'", "");
      csolvestatus = 0;
      clastmodified = mydatetime.toString();
      // Values are keyed by position in colslist, so the indexes here must keep matching the order
      // of that array.
      dbvalues.put(colslist[0], cnumber);
      dbvalues.put(colslist[1], cissuedate);
      dbvalues.put(colslist[2], cissuetime);
      dbvalues.put(colslist[3], cissuetype);
      dbvalues.put(colslist[4], cissueseq);
      dbvalues.put(colslist[5], cissuedesc);
      dbvalues.put(colslist[6], csolvestatus);
      dbvalues.put(colslist[7], clastmodified);			
    
      //GPS In Mode
      dbvalues.put("Latitude",RBS.Latitude);
      dbvalues.put("Longitude",RBS.Longitude);

      //Insert to DB
      dbn.insert("CustomerIssue", null, dbvalues);	

      // Both cursors are closed only after the insert; the empty-text branch breaks before they
      // are opened.
      cursorcount.close();
      cursor.close();
      dbn.close();
      
      // Clear values 
      edttext.setText("");
              
      //Save and response to calling source value 

      Intent myIntentedit = new Intent();
      Bundle bedit = new Bundle();
      bedit.putString("MAINADDRESP_MSG","Finished!!!, add new data");
      myIntentedit.putExtras(bedit);
      setResult(1,myIntentedit);

      finish();	           
      break; 

		default:
		break;
	}    
}
@Override
public  void onAttachedToWindow() {
	Log.d("BB", "onAttachedToWindow");
	// The keyguard is disabled each time this window attaches, and re-enabled when it detaches.
	KeyguardManager myKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	myKeyguardLock = myKeyGuardManager.newKeyguardLock("keyguard");
	myKeyguardLock.disableKeyguard();
	super.onAttachedToWindow();

}

/**
 * Set in onAttachedToWindow; it stays null until the window first attaches, hence the null check
 * before re-enabling.
 */
KeyguardManager.KeyguardLock myKeyguardLock;

@Override
public void onDetachedFromWindow() {
	if (myKeyguardLock != null) {
		myKeyguardLock.reenableKeyguard();
	}
	super.onDetachedFromWindow();
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back, Menu and Home only show a toast and return true to consume the key, so leaving goes
	// through the buttonBack confirmation or a save. Every other key falls through to the default
	// handling.
	boolean result = true;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	   Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	
	} else if (keyCode == KeyEvent.KEYCODE_MENU) {
	    Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	
	} else if (keyCode == KeyEvent.KEYCODE_HOME) {
	    Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	
	} else {
	    result = super.onKeyDown(keyCode, event);
	}
	return result;
  }
}
