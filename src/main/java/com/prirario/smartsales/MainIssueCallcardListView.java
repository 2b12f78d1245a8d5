/*
 * Shows the stock lines of one call card, the one named by MainParameter.ParamCallCardCountNo, as
 * a table in a ListView. onCreate reads the CustStockDetail rows for that count number and looks
 * up each row's item description and unit name. It builds one map per row and passes the list to
 * showmylist, which binds it to the row layout through a SimpleAdapter. The Done button returns
 * result code 1 with a message extra and closes the screen. The keyguard is disabled while the
 * window is attached and re-enabled when it detaches, and the back, menu and home keys are caught
 * with a toast.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueCallcardListView extends Activity implements android.view.View.OnClickListener{
	
	Button btDone;
	TextView cusnumber,cusname;
	ListView listCallcard;
	SimpleAdapter callcardadapter;
	/**
	 * One map per CustStockDetail row, keyed by the lit* names that showmylist binds to the six
	 * column views; it is filled in onCreate before showmylist runs.
	 */
	ArrayList<HashMap<String, String>> mycallcardlist;
	int indexlistviewselect;
	String[] indexlistviewdate,indexlistviewnumber;
	String CallcardNofrom;
	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;
	/**
	 * Holds the lock taken in onAttachedToWindow, and is non-null only while this screen has the
	 * keyguard disabled.
	 */
	KeyguardManager.KeyguardLock keyguardlock;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.maincustomercallcardlistview);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
		setTitleColor(Color.WHITE);
		// The title is the localized CallCard label, a space and the call card count number.
		setTitle(getString(R.string.CallCard)+" "+MainParameter.ParamCallCardCountNo);
		lsswitch=MainParameterLanguage.enumlanguageswitch.TOLEN;
		CallcardNofrom=MainParameter.ParamCallCardCountNo;
		// An empty count number leaves nothing to list, so the activity closes at once; the return
		// keeps onCreate from touching views or the database.
		if("".equals(CallcardNofrom)){
			finish();
			return;
        }
		
	    
		btDone=(Button)findViewById(R.id.btnMainCustomerCallcardViewDone);
		listCallcard=(ListView)findViewById(R.id.lisMainCustomerCallcardViewList);
		View v= View.inflate(this, R.layout.maincustomercallcardformatoflistviewtableheader,null);
		// On older Android versions a ListView needs its header views added before setAdapter,
		// which showmylist calls later; added here, the header stays above the data rows as the
		// table heading.
		listCallcard.addHeaderView(v);
		btDone.setOnClickListener(this);
		String stringcondition="";
		MainCreateDBActivity mydbcallcardlist = new MainCreateDBActivity(getApplicationContext());
		// This single connection serves the customer, detail, item and unit queries, and is closed
		// only after the detail loop ends.
		SQLiteDatabase dbcallcardlist=mydbcallcardlist.openDataBase();
		// With no current customer (Customer.CustNo empty), the system customer number from
		// MainParameter becomes the lookup key; CustNo must not be null, since equals is called on
		// it.
		if(Customer.CustNo.equals("")){
			stringcondition=MainParameter.ParamSystemCustomerNo;
		}else{
			stringcondition=Customer.CustNo;
		}
		 
		String[] colsout = {"CustNo","CustName"};
        String colsconditionout = "CustNo=?";
        Cursor cursorresout = dbcallcardlist.query("Customer",colsout,colsconditionout,new String[]{String.valueOf(stringcondition)},null,null,null);
        cursorresout.moveToFirst();
    	while (!cursorresout.isAfterLast()) {
    		@SuppressWarnings("unused")
			String checkCustomerNo 		= cursorresout.getString(0);
    		@SuppressWarnings("unused")
			String checkCustomerName 	= cursorresout.getString(1);
    		cursorresout.moveToNext();
        }
    	cursorresout.close();
		
		String[] colslist = {"CountNo","ItemCode","UnitCode","Qty","RetailPrice","ExpireDate","NumFacing","LastFlag"};
        String colsconditionlist = "CountNo=?";
        // All detail rows of this call card are fetched, and each becomes one list row in cursor
        // order, because no ORDER BY is given.
        Cursor cursorreslist = dbcallcardlist.query("CustStockDetail",colslist,colsconditionlist,new String[]{String.valueOf(CallcardNofrom)},null,null,null);
    	// The summary array is sized to the row count and filled in step with iss, one text line
    	// per row.
    	String[] liscallcard=new String[cursorreslist.getCount()];
    	mycallcardlist= new ArrayList<HashMap<String, String>>();
    	int iss=0;
    	cursorreslist.moveToFirst();
    	while (!cursorreslist.isAfterLast()) {
    		String  ccallcardCountNo 		= cursorreslist.getString(0);
    		String  ccallcardItemCode 		= cursorreslist.getString(1);
    		String  ccallcardUnitCode 		= cursorreslist.getString(2);
    		// Qty, NumFacing and LastFlag are parsed from text; an empty Qty or NumFacing reads as
    		// 0. Another non-numeric value throws
    		// NumberFormatException, and a null RetailPrice throws from Double.parseDouble, ending
    		// onCreate.
    		int 	ccallcardQty 			= MainIssueCallcardSKUFormEdit.parseIntOrZero(cursorreslist.getString(3));
    		double 	ccallcardRetailPrice 	= Double.parseDouble(cursorreslist.getString(4));
    		String 	ccallcardExpireDate		= cursorreslist.getString(5);
    		int 	ccallcardNumFacing		= MainIssueCallcardSKUFormEdit.parseIntOrZero(cursorreslist.getString(6));
    		int 	ccallcardLastFlag		= Integer.parseInt(cursorreslist.getString(7));

    		String[] colsunit = {"UnitCode","UnitName"};
    		String[] colsitem = {"ItemCode","ItemDesc"};
	        String colsconditionitem = "ItemCode=?";
	        // The item and unit names are looked up per row with the same open connection.
	        Cursor cursorresitem = dbcallcardlist.query("Item",colsitem,colsconditionitem,new String[]{String.valueOf(ccallcardItemCode)},null,null,null);
	        String colsconditionunit = "UnitCode=?";
	        Cursor cursorresunit = dbcallcardlist.query("Unit",colsunit,colsconditionunit,new String[]{String.valueOf(ccallcardUnitCode)},null,null,null);
	        
	        // If a code has no match, its description stays empty; if several rows match, the last
	        // one read wins.
	        String  ccallcarditemItemDesc 		= "";
	        String  ccallcardunitUnitDesc 		= "";
	        
	        
	        cursorresitem.moveToFirst();
	    	while (!cursorresitem.isAfterLast()) {
	    		String  citemItemCode 				= cursorresitem.getString(0);
	        	ccallcarditemItemDesc 				= cursorresitem.getString(1);
	    		cursorresitem.moveToNext();
	        }
	    	cursorresitem.close();
	    	cursorresunit.moveToFirst();
	    	while (!cursorresunit.isAfterLast()) {
	    		String  cunitUnitCode 					= cursorresunit.getString(0);
	        	ccallcardunitUnitDesc 					= cursorresunit.getString(1);
	    		cursorresunit.moveToNext();
	        }
	    	cursorresunit.close();
    		HashMap<String,String> maptocallcardlistview=new HashMap<String, String>();	
    		maptocallcardlistview.put("litItemCode",ccallcardItemCode);
    		maptocallcardlistview.put("litItemDesc",ccallcarditemItemDesc);
    		// Quantity and unit name are shown together, e.g. Qty 12 with unit name BOX gives "12
    		// BOX".
    		maptocallcardlistview.put("litQty",ccallcardQty+" "+ccallcardunitUnitDesc);
    		// The price goes through Double's string form, so a price of 25 shows as "25.0".
    		maptocallcardlistview.put("litPriceRT",""+ccallcardRetailPrice);
    		maptocallcardlistview.put("litFACE",""+ccallcardNumFacing);
			maptocallcardlistview.put("litExpire",""+MainFuncActivity.changedateforlistview(ccallcardExpireDate));
    		mycallcardlist.add(maptocallcardlistview); 						
    		liscallcard[iss]=ccallcardItemCode+"  "+ccallcarditemItemDesc+"        "+ccallcardQty;
    		iss++;
    		cursorreslist.moveToNext();
        }
    	cursorreslist.close();						
    	dbcallcardlist.close();
		// With no rows, the summary array gets a single NoData entry, while the table itself shows
		// only the header because mycallcardlist stays empty.
		if (liscallcard.length <= 0) 
		{
			liscallcard=new String[1];
			liscallcard[0]="NoData";
		}
				
		
		showmylist(mycallcardlist);
		}
	
    @Override
    public void onClick(View v) {
        // Only the Done button is handled; clicks from any other view fall through the switch.
        switch(v.getId()){
        	case R.id.btnMainCustomerCallcardViewDone:		        
	    		Intent myIntentload= new Intent();
	    	    Bundle bload = new Bundle();	
				bload.putString("MAINVIEWNOTERESP_MSG", "Finished!!!, add new data");
				myIntentload.putExtras(bload);    	   
				// Result code 1 and the MAINVIEWNOTERESP_MSG extra reach the activity that started
				// this one for a result.
				setResult(1,myIntentload);		//Close and send value
				finish();
				break;    
          
        }
      }
    
    
    /**
     * Binds the given list to the table: each map's six lit* keys fill the six column TextViews of
     * the row layout, in that order, and setAdapter runs last, after the header added in onCreate.
     */
    public void showmylist(ArrayList<HashMap<String, String>> mylistview){
		callcardadapter=new SimpleAdapter(this,mylistview,
				R.layout.maincustomercallcardformatoflistviewtablelistview,
				new String[] {"litItemCode","litItemDesc","litQty","litPriceRT","litFACE","litExpire"},
				new int[]{R.id.listCallcardColump00,R.id.listCallcardColump01,R.id.listCallcardColump02,R.id.listCallcardColump03,R.id.listCallcardColump04,R.id.listCallcardColump05});
		callcardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		listCallcard.invalidateViews();
		listCallcard.setClickable(true);
		listCallcard.setFocusable(true);
		listCallcard.setFocusableInTouchMode(true);
		listCallcard.setSelected(true);
		listCallcard.setItemsCanFocus(true);
		listCallcard.setTextFilterEnabled(true);
		listCallcard.setAdapter(callcardadapter);
	}
	
    
   
    @Override
    public void onAttachedToWindow() {                         
            Log.d("BB","onAttachedToWindow");
            // A new KeyguardLock is created and disabled each time the window attaches, so the
            // lock screen stays off while this screen is shown; the lock is kept for
            // onDetachedFromWindow.
            KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(this.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
            lock.disableKeyguard();
            keyguardlock = lock;
            
            super.onAttachedToWindow();
    } 

    @Override
    public void onDetachedFromWindow() {
            // The null check and the reset limit reenableKeyguard to one call per disable, even if
            // detach runs more than once.
            if (keyguardlock != null) {
                    keyguardlock.reenableKeyguard();
                    keyguardlock = null;
            }
            super.onDetachedFromWindow();
    }

    /**
     * Returning true for back, menu and home consumes the key, so back does not close the activity
     * and the Done button is the way out; all other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean result = true;
            if (keyCode == KeyEvent.KEYCODE_BACK) 
            {
                    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

            } 
            else if (keyCode == KeyEvent.KEYCODE_MENU) 
            {
                    Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            } 
            else if (keyCode == KeyEvent.KEYCODE_HOME) 
            {
                    Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            }
            else 
            {
                    result = super.onKeyDown(keyCode, event);
            }
            return result;
          
    }
    
    
    }
