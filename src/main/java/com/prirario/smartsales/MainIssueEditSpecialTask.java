/*
 * Loads one existing customer issue from the local SQLite database so the user can change its
 * description, then writes the change back. onCreate reads three things in one database session:
 * the customer row, the issue row and the issue-master templates. They are keyed by
 * MainParameter.ParamSystemCustomerNo and by the IssueTypeNo date, type and sequence values, which
 * must all be set before the activity starts. The description as loaded is kept in txtresfromdb
 * for the back-button path in onClick. Saving updates IssueDesc, resets SyncStatus to 0, stamps
 * last_modified and finishes with result code 1; issues whose SolveStatus is not 0 open read-only.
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

public class MainIssueEditSpecialTask extends Activity  implements View.OnClickListener  {
	ListView list;
	TextView cusnumber,cusname;
	Spinner spinnertype;
	Button btDone,btSave;
	EditText edttext;
	/**
	 * Issue codes that line up with the spinner entries. Index 0 holds an empty string for the
	 * prompt entry, and index n+1 holds the IssueCode of the n-th IssueMaster row, so a spinner
	 * position maps directly to a code.
	 */
	String[] indexspintype;
	ArrayAdapter<String> adapterForSpinnerType;
	/**
	 * Description text exactly as read from CustomerIssue in onCreate; onClick compares it with
	 * the current field text when the back button is pressed.
	 */
	String txtresfromdb;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language,this);
		setContentView(R.layout.maincustomerissueeditspecialtask);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE); 
		setTitle(getString(R.string.SpecialTask));

		Cursor cursorres;
		Cursor cursorreslist;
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
		// The loop keeps the last matching row; if no customer matches, both labels stay as empty
		// strings.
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

		String cissuedesc,csolvestatus;
		//Request the issue being edited
		String[] colslist={
				"CustNo",			
				"IssueDate",
				"IssueTime",
				"IssueType",												
				"IssueSeq",
				"IssueDesc",
				"SolveStatus"
		};
		// IssueSeq is appended as a literal number rather than bound as an argument, so
		// colsconditionlistargs holds only three values, one for each of the three ? markers.
		String colsconditionlist= "CustNo=? AND "+
				"IssueDate=? AND "+
				"IssueType=? AND "+
				"IssueSeq="+IssueTypeNo.IssueTypeSeq			
				;		
		String[] colsconditionlistargs={
				String.valueOf(stringcondition),
				IssueTypeNo.IssueTypeDate.toString(),
				IssueTypeNo.IssueTypeNumber.toString()
		};
		cursorreslist = db.query("CustomerIssue", colslist,
				colsconditionlist, colsconditionlistargs, 
				null, null, null);

		cissuedesc=null;
		csolvestatus=null;
		// Only columns 5 and 6 are kept, and when several rows match the last one wins. The code
		// relies on at least one match: with none, both values stay null and the toString and
		// parseInt calls below throw a NullPointerException.
		cursorreslist.moveToFirst();
		while (cursorreslist.isAfterLast() == false) {
			cursorreslist.getString(0);
			cursorreslist.getString(1);
			cursorreslist.getString(2);
			cursorreslist.getString(3);
			cursorreslist.getString(4);
			cissuedesc =cursorreslist.getString(5);
			csolvestatus =cursorreslist.getString(6);
			cursorreslist.moveToNext();
		}
		cursorreslist.close();

		edttext.setText(cissuedesc);
		edttext.setSelectAllOnFocus(true);
		edttext.selectAll();
		txtresfromdb = cissuedesc.toString();

		//Edit Authority: only unsolved issues (status 0) can be edited
		if(0==Integer.parseInt(csolvestatus.toString())){
			btSave.setEnabled(true);
		}else{
			btSave.setEnabled(false);
			edttext.setEnabled(false);
			edttext.setSelected(false);
			edttext.setFocusable(false);
			spinnertype.setEnabled(false);
		}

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
		// Sized count+1 because slot 0 pairs with the prompt entry; for example, 3 master rows
		// give 4 slots, with codes in slots 1 to 3.
		indexspintype = new String[cursorresspin.getCount()+1]; 		
		//index
		int indexnumberspin=0;
		cursorresspin.moveToFirst();				
		// Added before the loop so that adapter position 0 is always the prompt and positions 1
		// and up follow the cursor order.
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
		// All three queries are finished here; the save path opens its own connection.
		db.close();
		spinnertype.setAdapter(adapterForSpinnerType);
		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the prompt and is ignored, which also skips the initial selection
				// the spinner reports once its adapter is set. Any other pick appends its
				// description after a space, so "late" plus "Damaged box" becomes "late Damaged
				// box".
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						Intent myIntentload = new Intent();
						Bundle bload = new Bundle();
						bload.putString("MAINADDRESP_MSG","Finished!!!, add new data");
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
			// Whether or not the text differs from txtresfromdb (same length and compareTo equal
			// to 0), the same exit confirmation is shown. Only Yes finishes with result code 1 and
			// the message extra; No just dismisses the dialog and keeps the edits on screen.
			if(txtresfromdb.length()==edttext.getText().toString().length()){
				if(txtresfromdb.toString().compareTo(""+edttext.getText().toString())==0){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
					.setNegativeButton(getString(R.string.No), dialogClickListener).show();					
				}
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
				.setNegativeButton(getString(R.string.No), dialogClickListener).show();
			}
			break;
		case R.id.buttonNext:

			MainCreateDBActivity createdbn = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase dbn = createdbn.openDataBase();			

			//TIME		
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			long timeInMilliseconds = cal.getTime().getTime();
			String mydate;
			mydate = (1 + cal.getTime().getMonth()) + "/" + cal.getTime().getDate() + "/" + (1900 + cal.getTime().getYear())+ " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
			DateFormat dateandtime = new DateFormat();
			CharSequence mydatetime = dateandtime.format("yyyy-MM-dd kk:mm:ss", cal);    	

			dateandtime.format("yyyy/MM/dd", new Date( cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));

			CharSequence mytimeissue = dateandtime.format("kk:mm", new Date( cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(), cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

			// Empty text is rejected with an alert, and the database just opened is closed. The
			// break leaves onClick without saving or finishing.
			if(edttext.getText().toString().length()<=0|| edttext.getText().toString().equals("")){		
				DialogClass.alertbox("Invalid Data.!!!", "ข้อมูลไม่ถูกต้อง.!!!",this);
				dbn.close();
				break;
			}

			
			String stringconditionlist=MainParameter.ParamSystemCustomerNo;
			//CREATE CONTENT VALUES TO UPDATE THE DB
			ContentValues dbvalues = new ContentValues();			
			String mydateissue = IssueTypeNo.IssueTypeDate.toString();

			String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
			int cissueseq = IssueTypeNo.IssueTypeSeq;
			String cissuedesc = edttext.getText().toString();		
			// Double quotes are first turned into single quotes; then backslashes and all single
			// quotes are removed. For example, She said "ok" becomes She said ok.
			cissuedesc=cissuedesc.replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");		
			String clastmodified = mydatetime.toString();
			dbvalues.put("IssueDesc", cissuedesc);
			// SyncStatus is reset to 0 on every save, together with a fresh last_modified stamp.
			dbvalues.put("SyncStatus", 0);
			dbvalues.put("last_modified", clastmodified);
			String WHERE = "CustNo=? AND "+
					"IssueDate=? AND "+
					"IssueType=? AND "+
					"IssueSeq=?";
			// The four key values are joined with commas and split back into an array that fills
			// the four ? markers in WHERE. This yields exactly four arguments only when none of
			// the values contains a comma.
			String co = stringconditionlist+","+mydateissue+","+cissuetype+","+cissueseq;
			String [] s= co.split(",");
			dbn.update("CustomerIssue", dbvalues, WHERE,s);
			dbn.close();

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
		// The keyguard is disabled each time this window attaches, and re-enabled when it
		// detaches.
		KeyguardManager myKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		myKeyguardLock = myKeyGuardManager.newKeyguardLock("keyguard");
		myKeyguardLock.disableKeyguard();
		super.onAttachedToWindow();

	}

	/**
	 * Set in onAttachedToWindow and null until the window first attaches, which is why
	 * onDetachedFromWindow checks it before re-enabling.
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
		// Back, Menu and Home only show a toast and return true, consuming the key, so Back does
		// not close the activity and leaving goes through the buttonBack confirmation. All other
		// keys fall through to the default handling.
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
