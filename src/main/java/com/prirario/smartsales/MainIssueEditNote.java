/*
 * Loads one customer issue note into an editable screen and writes the edited text back to the
 * CustomerIssue table. The issue is picked by a customer number and issue key held in static
 * fields. onCreate reads the Customer, CustomerIssue and IssueMaster tables once, fills the header
 * labels, the text box and a template spinner, then closes the database. Picking a spinner entry
 * appends its text to the note, and the save button cleans the note, updates the same issue row
 * and finishes with result code 1. The hardware Back key is consumed, so leaving goes through the
 * on-screen back button's confirmation dialog, and the keyguard stays disabled while the window is
 * attached.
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
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Handles clicks for both footer buttons itself; onClick dispatches on the clicked view's id.
 */
public class MainIssueEditNote extends Activity implements View.OnClickListener {
	
	/**
	 * Spinner of issue templates from IssueMaster; it is disabled together with the text box when
	 * the issue is already solved.
	 */
	Spinner spinnertype;
	ArrayAdapter<String> adapterForSpinnerType;
	Button btDone;
	Button btSave;
    ListView list;
    TextView cusnumber;
    TextView cusname;
    EditText edttext;
    
    /**
     * Issue codes parallel to the spinner entries: index 0 is an empty string for the placeholder,
     * and index i holds the code of the entry at spinner position i.
     */
    String[] indexspintype;
    
    /**
     * Issue description as loaded in onCreate, kept so the back button can compare it with the
     * edited text.
     */
    String txtresfromdb;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before setContentView, so any language change it makes is in place when the
		// layout's strings load.
		RBS.changeLang(RBS.Language, this);
		
        setContentView(R.layout.maincustomerissueeditnote);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        this.setTitleColor(Color.WHITE);
        this.setTitle(this.getString(R.string.Note));

        cusnumber = (TextView)this.findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView)this.findViewById(R.id.txtViewIssueCustomerName);

        btDone = (Button) this.findViewById(R.id.buttonBack);
        btSave = (Button) this.findViewById(R.id.buttonNext);
        
        spinnertype = (Spinner)this.findViewById(R.id.spiViewIssueType);
        
        edttext = (EditText)this.findViewById(R.id.edtViewIssueText);
        
        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);
        
     		// One database handle serves all three lookups below and is closed only after the
     		// spinner query.
     		SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext()).openDataBase();
    //customer-----------------------------
     		String stringcondition=MainParameter.ParamSystemCustomerNo;
     		String mycnumber="";
     		String mycname="";
     		String[] cols = { "CustNo", "CustName" };
			String colscondition="CustNo=?";
			Cursor cursorres = db.query("Customer", cols, colscondition,
					new String[] { String.valueOf(stringcondition) }, null, null, null);
			// If several Customer rows match, the loop keeps the last one's number and name; with
			// none, both labels stay empty.
			cursorres.moveToFirst();
			while( !cursorres.isAfterLast() ){
				{
				String cnumber = cursorres.getString(0);
				String cname = cursorres.getString(1);
				
				mycnumber=cnumber;
				mycname=cname;
				}
				cursorres.moveToNext();
			}
			cursorres.close();
	 	//customer-----------------------------
		cusnumber.setText(""+mycnumber);    
		cusname.setText(mycname);
		
		//list issue customer
		String[] colslist = { "CustNo","IssueDate","IssueTime","IssueType","IssueSeq",
				"IssueDesc","SolveStatus" };
		
		String colsconditionlist="CustNo=?" +
			" AND IssueDate=?" +
					" AND IssueType=?" +
							" AND IssueSeq=?";
		// The issue key comes from static fields set before this activity runs: customer number,
		// issue date, issue type and sequence number. The save path uses the same four values in
		// its update.
		String[] argslist = { String.valueOf(stringcondition),
				IssueTypeNo.IssueTypeDate.toString(),
				IssueTypeNo.IssueTypeNumber.toString(),
				String.valueOf(IssueTypeNo.IssueTypeSeq) };
				
		Cursor cursorreslist;
			cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,argslist, null, null, null);
		String cissuedesc=null;
		String csolvestatus=null;
		cursorreslist.moveToFirst();
		// Only the description and solve status are kept, and with several matching rows the last
		// one read wins. The code below expects at least one row, since both values start as null.
		while( !cursorreslist.isAfterLast() ){
			cursorreslist.getString(0);
			cursorreslist.getString(1);
			cursorreslist.getString(2);
			cursorreslist.getString(3);
			cursorreslist.getString(4);
			cissuedesc = cursorreslist.getString(5);
			csolvestatus = cursorreslist.getString(6);
			
			cursorreslist.moveToNext();
		}
		cursorreslist.close();
		
		edttext.setText(cissuedesc);
		// Selecting all of the loaded text lets the first keystroke replace it rather than add to
		// it.
		edttext.setSelectAllOnFocus(true);
		edttext.selectAll();
		// Snapshot of the original text for the back button's comparison.
		txtresfromdb = cissuedesc.toString();
		
		// only an unsolved issue (SolveStatus 0) can be edited
		int csolve=0;
		// The status string must parse as an integer. A value of 0 enables saving; any other
		// value, for example 1, makes the text box and spinner read-only and disables save.
		if(csolve==Integer.parseInt(csolvestatus.toString())){
			btSave.setEnabled(true);
		}else{
			btSave.setEnabled(false);
			edttext.setEnabled(false);
			edttext.setSelected(false);
			edttext.setFocusable(false);
			spinnertype.setEnabled(false);
		}
		
			//-------------------
			//spin issue type ---
		adapterForSpinnerType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		String[] colsspin = { "IssueType","IssueCode","IssueDesc" };
		String colsconditionspin="IssueType=?";
		Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin,
				new String[] { IssueTypeNo.IssueTypeNumber.toString() }, null, null, null);
		int indexnumberspin=0;
		// The array has one slot more than the IssueMaster rows, for the placeholder at position
		// 0. With 3 rows it has 4 entries, and spinner position 2 maps to the code of the second
		// row.
		indexspintype = new String[cursorresspin.getCount()+1];
		cursorresspin.moveToFirst();
		// The placeholder sits at adapter position 0, which the selection listener skips.
		adapterForSpinnerType.add("Select Information");
		indexspintype[indexnumberspin]="";
		while( !cursorresspin.isAfterLast() ){
				cursorresspin.getString(0);
				String cspicode = cursorresspin.getString(1);
				String cspidesc = cursorresspin.getString(2);
				adapterForSpinnerType.add(cspidesc);
				indexspintype[indexnumberspin+1]=cspicode;
				indexnumberspin++;
				cursorresspin.moveToNext();
			}
		cursorresspin.close();
		// All lookups are done, so the handle is closed before the spinner is wired up; the
		// listener below touches only views.
		db.close();
		spinnertype.setAdapter(adapterForSpinnerType);
		
		//set event selected for spin...
		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		       // append the selected template text to the note
		       String mytemplate = spinnertype.getItemAtPosition(position).toString();
		       
		      // Position 0 is the placeholder, so choosing it, including the spinner's initial
		      // selection, adds nothing. Any other choice appends a space and the entry's
		      // description: text Late delivery plus the entry Call back gives Late delivery Call
		      // back.
		      if(position>0){
		        edttext.setText(edttext.getText()+" "+mytemplate);
		        edttext.setSelectAllOnFocus(true);
		        edttext.selectAll();
		      }
		     }

		     public void onNothingSelected(AdapterView<?> parent) {
		    	 
		     }
		});
		//spin issue type ---
		//-------------------
	
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
        case R.id.buttonBack:

        	// Only the positive button is handled: it returns result code 1 with a MAINADDRESP_MSG
        	// extra and closes the activity. The negative button shares this listener but matches
        	// no case, so the dialog just closes.
        	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        	    @Override
        	    public void onClick(DialogInterface dialog, int which) {
        	        switch (which){
        	        case DialogInterface.BUTTON_POSITIVE:        	        	
        	        	
        	            //Yes button clicked
        	        	
        	        	Intent myIntentload = new Intent();
		        		Bundle bload = new Bundle();
		        		bload.putString("MAINADDRESP_MSG", "Finished!!!");
		        		myIntentload.putExtras(bload);
		        		setResult(1,myIntentload);
        	        	finish();        	        	
        	        	
        	            break;
        	        }
        	    }
        	};
        	

        	// Unchanged and changed text both lead to the same exit prompt, so leaving always
        	// needs confirmation and this button never writes to the database.
        	if(txtresfromdb.length() == edttext.getText().toString().length()){
        		if(txtresfromdb.toString().compareTo(""+edttext.getText().toString())==0){

        			AlertDialog.Builder builder = new AlertDialog.Builder(this);
        			builder.setMessage(this.getString(R.string.Doyouwanttoexit))
        			    .setPositiveButton(this.getString(R.string.Yes), dialogClickListener)
        			    .setNegativeButton(this.getString(R.string.No), dialogClickListener)
        			    .show();

        		}else{	

        			AlertDialog.Builder builder = new AlertDialog.Builder(this);
        			builder.setMessage(this.getString(R.string.Doyouwanttoexit))
        			    .setPositiveButton(this.getString(R.string.Yes), dialogClickListener)
        			    .setNegativeButton(this.getString(R.string.No), dialogClickListener).show();
        			
        		}
        	}else{
        		
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        		builder.setMessage(this.getString(R.string.Doyouwanttoexit))
        		    .setPositiveButton(this.getString(R.string.Yes), dialogClickListener)
        		    .setNegativeButton(this.getString(R.string.No), dialogClickListener).show();
        		
        	}            
        
            break;        
        case R.id.buttonNext:
        	{
        		// A fresh handle is opened for each save and is closed on both the save path and
        		// the invalid-data path.
        		SQLiteDatabase dbn = new MainCreateDBActivity(getApplicationContext()).openDataBase();
    	        
    	        // The clock is read in the Asia/Bangkok zone, so the last_modified stamp below is
    	        // in that zone's local time whatever the device's own zone is.
    	        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
    	        long millisecond = cal.getTime().getTime(); 
    			String formatted = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear() +1900)+
    			" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
    			
    			DateFormat dateformatter = new DateFormat();
    			// This pattern's result is the value that reaches the database, as last_modified.
    			CharSequence mydatetime = dateformatter.format("yyyy-MM-dd kk:mm:ss", cal); 
    			CharSequence mydatecreated = dateformatter.format("yyyy/MM/dd", cal); 
    			CharSequence mytimeissue = dateformatter.format("kk:mm", cal); 
    			
    			// An empty note is rejected with an alert, and the activity stays open for another
    			// try.
    			if((edttext.getText().toString().length() > 0) && !edttext.getText().toString().equals("")){	
    				
    				//save to sql lite
    	        	{
    	        		String stringconditionlist = MainParameter.ParamSystemCustomerNo;
    	        		ContentValues dbvalues = new ContentValues();
    		        	String cissuedate = IssueTypeNo.IssueTypeDate.toString();
    		        	
    		        	String cissuetime = mytimeissue.toString();
    		        	String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
    		        	int cissueseq = IssueTypeNo.IssueTypeSeq;
    					String cissuedesc = edttext.getText().toString();
    					// Net effect of the four replacements: double quotes become single quotes,
    					// backslashes are dropped, then every single quote is removed, so He said
    					// "hi" it's is stored as He said hi its.
    					cissuedesc = cissuedesc.replace("\"", "'");
    					cissuedesc = cissuedesc.replaceAll("\"", "'");
    					cissuedesc = cissuedesc.replaceAll("\\\\", "");
    					cissuedesc = cissuedesc.replaceAll("'","");
    					
    					String clastmodified = mydatetime.toString();
    					dbvalues.put("IssueDesc",cissuedesc);
    					
    					// SyncStatus is set to 0 on every save, whatever its earlier value.
    					dbvalues.put("SyncStatus",0);//sync stat
    					dbvalues.put("last_modified", clastmodified);
    					
    		        	String whereClause = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
    		        	// The key is joined with commas and split back into arguments for the four
    		        	// placeholders, so none of the four values may contain a comma or the
    		        	// argument count will no longer be four.
    		        	String co = stringconditionlist+","+cissuedate+","+cissuetype+","+cissueseq;
    		    		String where = co;
    		    		
    		    		String[] args = where.split(",");
    		    		
    		    		// Only IssueDesc, SyncStatus and last_modified change; the key columns and
    		    		// SolveStatus keep their values.
    		    		int rows = dbn.update("CustomerIssue", dbvalues , whereClause, args);//exec
    		    		dbn.close();
    		    		
    		    		Intent myIntentedit = new Intent();
    		    		Bundle bedit = new Bundle();
    		    		bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
    		    		myIntentedit.putExtras(bedit);
    		    		// Same result code 1 as the back path; only the MAINADDRESP_MSG text
    		    		// differs.
    		    		setResult(1,myIntentedit);
    		    		finish();
    	        	}
    			}else{
    				DialogClass.alertbox("Invalid Data.!!!",
    						"ข้อมูลไม่ถูกต้อง.!!!",
    				MainIssueEditNote.this);
    				dbn.close();
    			}
    			
    		}
        	
            break;
        
		}
		
	}
	
    /**
     * Disables the keyguard while this window is attached and keeps the lock object so
     * onDetachedFromWindow can restore it.
     */
    @Override
    public void onAttachedToWindow() {
    Log.d("BB", "onAttachedToWindow");
    KeyguardManager mKeyGuardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
    //note: get a lock via the keyguard service and apply it 
    mKeyboardLock = mKeyGuardManager.newKeyguardLock("keyguard");
    mKeyboardLock.disableKeyguard(); 
    super.onAttachedToWindow();
   }

   /**
    * Assigned only in onAttachedToWindow, so it is null if the window was never attached, which
    * onDetachedFromWindow checks.
    */
   KeyguardManager.KeyguardLock mKeyboardLock;

   @Override
   public void onDetachedFromWindow() {
       // Restores the keyguard that onAttachedToWindow disabled.
       if (mKeyboardLock != null) {
           mKeyboardLock.reenableKeyguard();
       }
       super.onDetachedFromWindow();
   }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		// Back, Menu and Home only show a short toast and return true, consuming the event, so the
		// Back key never finishes the activity. Every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
    }
}
