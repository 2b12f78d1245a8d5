/*
 * Loads one customer issue from the local SQLite database, shows its description for editing, and
 * writes the edited text back to the same row. The row is keyed by the customer number in
 * MainParameter plus the date, type and sequence held in IssueTypeNo. onCreate runs three queries
 * (Customer, CustomerIssue, IssueMaster) on one connection, then closes it. onClick handles Back,
 * which asks for confirmation and finishes with result code 1, and Save, which updates the row and
 * finishes with the same code. While the window is attached the lock screen is disabled, and the
 * Back, Menu and Home keys are consumed.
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

public class MainIssueEditSalesTalk extends Activity implements View.OnClickListener {
//Elements for Layout
	Button btDone,btSave;
	ListView list;
	TextView cusname,cusnumber;
	EditText edttext;
	Spinner spinnertype;

	ArrayAdapter<String> adapterForSpinnerType;

	/**
	 * Issue codes from IssueMaster, with slot 0 left empty for the placeholder, so each index
	 * matches a spinner position.
	 */
	String[] indexspintype;
	
	/**
	 * Description as loaded from the database; the Back handler compares the edited text against
	 * it.
	 */
	String txtresfromdb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);		
		
		setContentView(R.layout.maincustomerissueeditsalestalk);
	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.SalesTalk));
		
		cusnumber = (TextView) this.findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView) this.findViewById(R.id.txtViewIssueCustomerName );

		btDone = (Button)findViewById(R.id.buttonBack);
		btSave = (Button)findViewById(R.id.buttonNext);
        
		spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);
		edttext = (EditText) this.findViewById(R.id.edtViewIssueText);
	
		btDone.setOnClickListener(this);
		btSave.setOnClickListener(this);
		
		
		// One connection serves all three queries below and is closed only after the last cursor.
		SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext()).openDataBase();
        
        String stringcondition = MainParameter.ParamSystemCustomerNo;
		String[] cols = { "CustNo","CustName" };
		String colscondition = "CustNo=?";
		
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] { String.valueOf(stringcondition) }, null, null,null);
		
		String mycnumber="",mycname="";
		
		// If several Customer rows match, the last one wins; if none match, both views show empty
		// text.
		for (cursorres.moveToFirst(); !cursorres.isAfterLast(); cursorres.moveToNext()) {
			String cnumber = cursorres.getString(0);
			String cname = cursorres.getString(1);

			mycnumber = cnumber;
			mycname = cname;
		}
		
		cursorres.close();
		
		cusnumber.setText(""+mycnumber);
	    cusname.setText(mycname);

		
		String[] colslist = { "CustNo","IssueDate","IssueTime",
					          "IssueType","IssueSeq","IssueDesc",
					          "SolveStatus"};
		// IssueSeq is an int concatenated into the SQL text, while customer, date and type are
		// bound through argslist in placeholder order.
		String colsconditionlist = "CustNo=?" +" AND IssueDate=?" 
								   +" AND IssueType=?"
								   +" AND IssueSeq="+IssueTypeNo.IssueTypeSeq;
		String[] argslist = { String.valueOf(stringcondition),
							  IssueTypeNo.IssueTypeDate.toString(),
							  IssueTypeNo.IssueTypeNumber.toString() };
		
		Cursor cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, argslist, null, null,null);
		
		String cissuedesc=null,csolvestatus=null;
		// Only columns 5 and 6 are kept; with several matches, the last row's description and
		// status stay.
		for (cursorreslist.moveToFirst(); !cursorreslist.isAfterLast(); cursorreslist.moveToNext()) {
			cursorreslist.getString(0);
			cursorreslist.getString(1);
			cursorreslist.getString(2);
			cursorreslist.getString(3);
			cursorreslist.getString(4);
			cissuedesc = cursorreslist.getString(5);
			csolvestatus = cursorreslist.getString(6);

		}
		cursorreslist.close();
		
		edttext.setText(cissuedesc);
		edttext.setSelectAllOnFocus(true);
		edttext.selectAll();
		
		// Kept as the baseline for the change check in onClick.
		txtresfromdb = cissuedesc.toString();
		
		// only unsolved issues (status 0) can be edited
		int csolve=0;
		// The status string is parsed as an int; 0 leaves editing and saving on, and any other
		// number locks the text field, the spinner and the save button.
		if(csolve==Integer.parseInt(csolvestatus.toString())){
			btSave.setEnabled(true);
		}else{
			btSave.setEnabled(false);
			edttext.setEnabled(false);
			edttext.setSelected(false);
			edttext.setFocusable(false);
			spinnertype.setEnabled(false);
			
		}
	      
		
        adapterForSpinnerType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
        adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		String[] colsspin = { "IssueType","IssueCode","IssueDesc" };
		String colsconditionspin = "IssueType=?";
		
		Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, new String[] { IssueTypeNo.IssueTypeNumber.toString() }, null, null,null);
		// Sized one larger than the row count so slot 0 holds the placeholder, e.g. 3 master rows
		// give length 4 and positions 0..3.
		indexspintype = new String[cursorresspin.getCount()+1];
		int indexnumberspin = 0;
		String cspicode,cspidesc;

		// The cursor is positioned here so the loop below can start without an initialiser.
		cursorresspin.moveToFirst();
		
		adapterForSpinnerType.add("Select Information");
		indexspintype[indexnumberspin]="";
		
		for (; !cursorresspin.isAfterLast(); cursorresspin.moveToNext()) {
			cursorresspin.getString(0);
			cspicode = cursorresspin.getString(1);
			cspidesc = cursorresspin.getString(2);
			adapterForSpinnerType.add(cspidesc);
			// Code for adapter position n+1 goes in slot n+1, after the placeholder.
			indexspintype[indexnumberspin+1]=cspicode;
			indexnumberspin = indexnumberspin+1;
		}
		
		cursorresspin.close();
		db.close();

		spinnertype.setAdapter(adapterForSpinnerType);
		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
		      @Override
		      public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
		      {
		    	   String mytemplate = spinnertype.getItemAtPosition(position).toString();
		    	   // Position 0 is the placeholder and adds nothing. A chosen template is appended
		    	   // after a space, e.g. "Called" plus "Follow up" gives "Called Follow up".
		    	   if(position>0){
		    		    edttext.setText(edttext.getText()+" "+mytemplate);
		    		    edttext.setSelectAllOnFocus(true);
		    		    edttext.selectAll();
		    	   }
		      }

		      @Override
		      public void onNothingSelected(AdapterView<?> parent)
		      {
		      }
		});  
		
	}

	@Override
	public void onClick(View b) {
		switch (b.getId()) {
		case R.id.buttonBack:
			{ 
	
	    	 // Yes returns result code 1 with a message extra and finishes; No only closes the
	    	 // dialog.
	    	 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
	    	      @Override
	    	      public void onClick(DialogInterface dialog, int which) {
	    	         switch (which){
	     	         case DialogInterface.BUTTON_POSITIVE:
	     	         	{
		     	         	Intent myIntentload = new Intent(); 
		     	        	Bundle bload = new Bundle();
		     	           	bload.putString("MAINADDRESP_MSG", "Finished!!!");
		     	        	myIntentload.putExtras(bload);  
		     	        	MainIssueEditSalesTalk.this.setResult(1, myIntentload);    
		     	        	MainIssueEditSalesTalk.this.finish();
		     	        	
	     	         	}
	     	         	break;

	     	         case DialogInterface.BUTTON_NEGATIVE: 
	     	         	break;
	     	      
	     	         }

	     		}

	    	 }; 
	
	    	 // Length, then content, is compared with the loaded text, but every branch asks the
	    	 // same Yes/No question and only the last adds a title. Leaving therefore always needs
	    	 // confirmation, and unsaved edits are dropped on Yes.
	    	 if(txtresfromdb.length()==edttext.getText().toString().length()){
	    		 	if(txtresfromdb.toString().compareTo(""+edttext.getText().toString()) ==0){
	    				 	AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	     				   	builder1.setMessage( getString(R.string.Doyouwanttoexit) )
	     				   		 .setPositiveButton(getString(R.string.Yes), dialogClickListener)
	     				   		 .setNegativeButton(getString(R.string.No), dialogClickListener).show();
	    		 	}
	    		 	else{
	    		 		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    				 builder.setMessage( getString(R.string.Doyouwanttoexit) )
	    				 		 .setPositiveButton(getString(R.string.Yes), dialogClickListener)
	    		    		     .setNegativeButton(getString(R.string.No), dialogClickListener).show();
	    		 	}
	    	 }else{
			       AlertDialog.Builder builder = new AlertDialog.Builder(this);
			       builder.setTitle( getString(R.string.Message) )
			       		  .setMessage( getString(R.string.Doyouwanttoexit) )
			       		  .setPositiveButton( getString(R.string.Yes), dialogClickListener)
			       		  .setNegativeButton( getString(R.string.No), dialogClickListener).show();
	    		 
	    	 }
		
		}
		break;
		case R.id.buttonNext:
			{
				
				SQLiteDatabase dbn = new MainCreateDBActivity(getApplicationContext()).openDataBase();
				// The current time in the Asia/Bangkok zone supplies the modification stamp and
				// time strings below.
				Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
				long millis = cal.getTime().getTime();
				
				String strdatecurrent = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"
					 +(cal.getTime().getYear()+1900)+" "
					 +cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
			
				DateFormat formatterx = new DateFormat();
				CharSequence mydatetime = formatterx.format("yyyy-MM-dd kk:mm:ss", cal);
				CharSequence mydateissue = formatterx.format("yyyy/MM/dd", cal);
				CharSequence mytimeissue = formatterx.format("kk:mm", cal);
				    	
			    // Empty text skips the update and shows an alert instead.
			    if(edttext.getText().toString().length() > 0 && !edttext.getText().toString().equals("")){
				
			    	String stringconditionlist = MainParameter.ParamSystemCustomerNo;
			    	
			    	ContentValues dbvalues = new ContentValues();
			    	
			    	
			    	String cissuedate = IssueTypeNo.IssueTypeDate.toString();
			    	String cissuetime = mytimeissue.toString();
			    	String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
			    	// These are the same key values onCreate used to load the row, so the update
			    	// targets that record; only IssueDesc, SyncStatus and last_modified change.
			    	int cissueseq = IssueTypeNo.IssueTypeSeq;
			    	
			    	// Double quotes become single quotes, backslashes are removed, then all single
			    	// quotes are removed, e.g. He said "ok" becomes He said 'ok' and then He said
			    	// ok.
			    	String cissuedesc = edttext.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
			    	
			    	String clastmodified = mydatetime.toString();
			    	
			    	dbvalues.put("IssueDesc", cissuedesc);
					// SyncStatus is set to 0 together with the new last_modified stamp in
					// yyyy-MM-dd kk:mm:ss form.
					dbvalues.put("SyncStatus", 0); 
					dbvalues.put("last_modified", clastmodified);
										
					String whereClause = "CustNo=?"+" AND IssueDate=?"+" AND IssueType=?"+" AND IssueSeq=?";
					// The four key values are joined with commas and split back into four
					// arguments, in the same order as the placeholders.
					String co = stringconditionlist + ',' + cissuedate + ',' + cissuetype + ',' + cissueseq;
					String[] args=co.split(",");
					
					dbn.update("CustomerIssue", dbvalues, whereClause, args);
	
					Intent myIntentedit = new Intent(); 
					Bundle bedit = new Bundle();
					bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
					myIntentedit.putExtras(bedit);  
					MainIssueEditSalesTalk.this.setResult(1, myIntentedit);
					MainIssueEditSalesTalk.this.finish();
			    	
								    	
			    }else{
			    	DialogClass.alertbox("Invalid Data.!!!","ข้อมูลไม่ถูกต้อง.!!!",this);
			    }
			    // Runs on both paths; finish() does not return early, so the connection is closed
			    // after a save too.
			    dbn.close();
				
			}
			break;
		}
	}
	
    @Override 
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);   
        // The lock handle is kept in a field so onDetachedFromWindow can re-enable the lock screen
        // that is disabled here.
        kl = km.newKeyguardLock("keyguard");   
        kl.disableKeyguard();
        super.onAttachedToWindow();
     }

     KeyguardManager.KeyguardLock kl;

     @Override
     public void onDetachedFromWindow() {
         // The null check covers a detach without a prior attach.
         if (kl != null) {
             kl.reenableKeyguard();
         }
         super.onDetachedFromWindow();
     }
	
	 // Back, Menu and Home only show a toast and are consumed
	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // True marks Back, Menu and Home as handled after their toast, so the default action,
		 // such as closing on Back, does not run; all other keys go to the superclass.
		 boolean eventHandled = true;
	 		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
		 		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	 		}else if(keyCode == android.view.KeyEvent.KEYCODE_MENU){
		 		Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	 		}else if(keyCode == android.view.KeyEvent.KEYCODE_HOME){
		 		Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	 		}else{
	 			eventHandled = super.onKeyDown(keyCode, event);
	 		}
	 		return eventHandled;
	 }

}
