/*
 * Routes to the next issue screen for the customer in MainParameter.ParamSystemCustomerNo and
 * shows no layout of its own. onCreate counts that customer's CustomerIssue rows with SolveStatus
 * 0, starts MainIssueSolve if there are any and MainIssueCustomerMenu otherwise, then finishes at
 * once. Keyguard and key handling are the same as in MainIssueNewSpecialTask.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

public class MainIssueSwiching extends Activity {
	   
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        
        this.getWindow().setSoftInputMode(
    			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);        
                
        String stringcondition = MainParameter.ParamSystemCustomerNo;
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
    	SQLiteDatabase db = dbHelper.openDataBase();
    	String[] colscheck = new String[] {"CustNo","IssueDate","IssueTime",
        		"IssueType","IssueSeq",
        		"IssueDesc","SolveStatus"};
        // SolveStatus 0 is the open status that MainIssueNewSpecialTask writes for new issues.
        String colsconditioncheck = "CustNo=? AND SolveStatus=0";        		
        
        // open issues go to the solve screen, otherwise to the issue menu
        Cursor cursorcheck = db.query("CustomerIssue", colscheck, colsconditioncheck, new String[] {String.valueOf(stringcondition)}, null, null, null);
        // Only the count is needed, so the cursor and database are closed straight away.
        int countcheck = cursorcheck.getCount();
        cursorcheck.close();
        db.close();
        if(countcheck<=0){		        
        	Intent intentsalestalk = new Intent(MainIssueSwiching.this, MainIssueCustomerMenu.class);
        	startActivityForResult(intentsalestalk, 0);
        }else{
        	Intent intentsalestalk = new Intent(MainIssueSwiching.this, MainIssueSolve.class);
        	startActivityForResult(intentsalestalk, 0);
        }
        
        // Finishing right after starting the next screen takes this one off the back stack, so
        // leaving the started screen skips it.
        finish();
    }
	
	@Override
	public void onAttachedToWindow()
	{		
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
	 * Null until onAttachedToWindow runs; onDetachedFromWindow checks for that.
	 */
	KeyguardManager.KeyguardLock kl;

	@Override
	public void onDetachedFromWindow() {
		if (kl != null) {
			kl.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Back, Menu and Home are consumed with a toast and true is returned; other keys go to the
	 * default handling.
	 */
	public boolean onKeyDown(int key, KeyEvent e) { 
        if (key == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(MainIssueSwiching.this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();            
        } else if (key == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(MainIssueSwiching.this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        }else if (key == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(MainIssueSwiching.this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        }else {
            return super.onKeyDown(key, e);
        }      
        return true;
    }

}
