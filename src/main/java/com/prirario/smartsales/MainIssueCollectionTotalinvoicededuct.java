/*
 * Lists the current customer's credit invoices from the Outstanding table and lets the user toggle
 * them by tapping, with a running total of the chosen balances shown on screen. onCreate loads the
 * customer header and the invoice rows. Each row goes into both the adapter's map list and a set
 * of parallel arrays indexed by list position. The item click listener reads those arrays and
 * passes the invoice number and balance to showSelectedItemsnum, which edits
 * selectedDeductInvoiceNos and calbalance. Select copies that vector into a MainParameter static
 * field and then finishes with result 1.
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
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prirario.smartsales.MainParameterLanguage.enumlanguageswitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The lock screen is kept off while this window is attached, and the Back key does not close it,
 * so the user leaves through the Done and Select buttons.
 */
public class MainIssueCollectionTotalinvoicededuct extends Activity implements OnClickListener{
	private ArrayList<HashMap<String, Object>> myissuelist;
	private ArrayList<HashMap<String, Object>> myselectlist;
	
	TextView cusnumber;
	TextView cusname;
	TextView cusbalance;
	
	Button btDone;
	Button btSelect;
	
	SimpleAdapter issueadapter;
	ListView list;
	
	int indexlistviewselect;
	String[] indexspindate;
	String[] indexlistviewdate;
	String[] indexlistviewnumber;
	String[] indexlistviewbalance;
	
	ArrayAdapter<String> adapterForSpinnerdate;
	
	String[] indexselectnumber;
	
	String[] outputselection;
	
	String selectlisparamdate="";
	String selectlisparamno="";
	
	String selectlisparam="";	

	MainParameterLanguage.enumlanguageswitch lsswitch;
	
	Object dataselectfromlist;
	/**
	 * Invoice numbers currently chosen, kept in the order they were tapped; it is created at the
	 * end of onCreate, before any tap can reach the click listener.
	 */
	Vector<String> selectedDeductInvoiceNos;
	
	Object dataselectfromlistchb;
	/**
	 * Counts the invoices showSelectedItemsnum believes are chosen; 0 means the next tap starts a
	 * fresh selection.
	 */
	int dataselectfromlistintchb=0;
	String[] dataselectfromlistchbarray;
	ArrayList dataselectfromlistarray=null;
	
	MainParameterLanguage.enumDatatxt lsposition;
	/**
	 * Running sum of the chosen invoices' balances, shown in cusbalance; every listed balance is
	 * negative because of the query condition.
	 */
	double calbalance=0;
	KeyguardManager.KeyguardLock keyguardLock;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincustomercollectionlistdeduction);
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Customer >> Collection Deduction");
		lsswitch = enumlanguageswitch.TOLEN;
		cusnumber=(TextView)this.findViewById(R.id.txtViewCollectionCustomerNo);
		cusname=(TextView)this.findViewById(R.id.txtViewCollectionCustomerName);
		cusbalance=(TextView)this.findViewById(R.id.txtViewCollectionTotalInvoiceBalance);
		btDone=(Button)this.findViewById(R.id.btnMainCustomerCollectionListDone);
		btSelect=(Button)this.findViewById(R.id.btnMainCustomerCollectionListSelect);
		list=(ListView)findViewById(R.id.lisMainCustomerCollectionList);
		
		View v = View.inflate(this, R.layout.maincustomercallectionlistviewtableheadertemplate, null);
		list.addHeaderView(v);
		
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		btDone.setOnClickListener(this);
		btSelect.setOnClickListener(this);

		btDone.setText("Done");
		btSelect.setText("Select");
		
		adapterForSpinnerdate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		MainCreateDBActivity ActCreateDB=new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db=ActCreateDB.openDataBase();
		
		String stringcondition=MainParameter.ParamSystemCustomerNo;
		String[] cols =new String[] {"CustNo","CustName"};
		
		String colscondition="CustNo=?";
		// Only the last matching row survives the loop; with no match both the number and the name
		// stay empty strings.
		Cursor cursorres=db.query("Customer", cols, colscondition, new String[] {""+stringcondition}, null, null, null);
		String mycnumber="";
		String mycname="";
		
		for(cursorres.moveToFirst();!cursorres.isAfterLast();cursorres.moveToNext()){
			String cnumber=cursorres.getString(0);
			String cname=cursorres.getString(1);
			mycnumber=cnumber;
			mycname=cname;
		}
		cursorres.close();
		cusnumber.setText("Customer No. :"+mycnumber);
		cusname.setText(mycname);
		
		/*** query invoice */
		String stringgetcustomer=MainParameter.ParamSystemCustomerNo;
		String[] colslist =new String[] {"CustNo","InvNumber","InvDate","Balance", "PayTotal", "Completely", "TransferAmt","CompanyID", "BranchCode","last_modified"};
		
		// Only rows with a negative balance that are not marked complete are offered, ordered by
		// invoice number and then by date.
		String colsconditionlist="CustNo=? AND Balance<0 AND Completely=0";
		Cursor cursorreslist=db.query("Outstanding", colslist, colsconditionlist, new String[] {""+stringgetcustomer}, null, null, "InvNumber,InvDate ASC");
		// The arrays are sized one past the row count and filled from index 1, so index 0 stays
		// null for the header row and a ListView position can index them directly.
		indexlistviewnumber=new String[cursorreslist.getCount()+1];
		indexlistviewdate=new String[cursorreslist.getCount()+1];
		indexlistviewbalance=new String[cursorreslist.getCount()+1];
		
		myissuelist = new ArrayList<HashMap<String,Object>>();
		
		// Starts at 1 to match the list positions, which are shifted by one by the header view.
		int iss=1;
		for(cursorreslist.moveToFirst();!cursorreslist.isAfterLast();cursorreslist.moveToNext()){
			HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
			String cCustNo=cursorreslist.getString(0);
            String cInvNumber=cursorreslist.getString(1);
			String cInvDate=cursorreslist.getString(2);
			String cBalance = cursorreslist.getString(3);
			String cPayTotal = cursorreslist.getString(4);
			String cCompletely = cursorreslist.getString(5);
			String cTransferAmt=cursorreslist.getString(6);
			String cCompanyID = cursorreslist.getString(7);
			String cBranchCode = cursorreslist.getString(8);
			String clastmodify = cursorreslist.getString(9);
				
			maptoissuelistview.put("fromcheck", ""+cInvNumber);
			maptoissuelistview.put("frominvoice", ""+cInvNumber);
			maptoissuelistview.put("fromdate", ""+MainFuncActivity.changedateforlistview(cInvDate));
			maptoissuelistview.put("frombalance",""+cBalance);
			maptoissuelistview.put("frompay", ""+cPayTotal);
			maptoissuelistview.put("fromamount",""+cTransferAmt);
				
			indexlistviewnumber[iss]=cInvNumber;
			indexlistviewdate[iss]=cInvDate;
			indexlistviewbalance[iss]=cBalance;
			
			myissuelist.add(maptoissuelistview);
			iss++;
		}
		cursorreslist.close();
		showmylist(myissuelist);
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the header row, which has no invoice
				if(position==0)
					return;
				
				String s1=indexlistviewdate[position];
				String snum=indexlistviewnumber[position];		
				String balan=indexlistviewbalance[position];
				indexlistviewselect=position;
				// Moves focus to the list and highlights the tapped row.
				list.requestFocusFromTouch();
				list.setSelection(position);
				
				selectlisparamdate=indexlistviewdate[position];
				selectlisparamno=indexlistviewnumber[position];
				
				// selectlisparam becomes non-empty on the first tap and is not cleared anywhere in
				// this class; it is what the Select button checks.
				selectlisparam=indexlistviewnumber[position];
				
				
				// Each click toggles the invoice in or out of selectedDeductInvoiceNos and updates the running
				// balance.
				showSelectedItemsnum(selectlisparamno,balan);
			}
		});
		selectedDeductInvoiceNos=new Vector<String>();
		// Shows "Balance : 0.0" until something is chosen, since calbalance starts at 0.
		cusbalance.setText("Balance : "+calbalance);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnMainCustomerCollectionListDone:
			// Done returns result 1 without publishing selectedDeductInvoiceNos, so no deduction list is handed over
			// from here.
			Intent myIntentload = new Intent();
			Bundle bload = new Bundle();
			bload.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
			myIntentload.putExtras(bload);
			setResult(1, myIntentload);
			finish();
		break;
		
		case R.id.btnMainCustomerCollectionListSelect:
			// The check is on whether any row was ever tapped, not on whether the vector still
			// holds invoices, so a selection emptied by re-tapping still passes.
			if(selectlisparam=="")
				MyUtil.showDlgAlert("Please select Invoice", MainIssueCollectionTotalinvoicededuct.this, "Error.");
			else{
				// Assigns the vector object itself to the static field, so the caller sees the
				// same instance this screen edited.
				MainParameter.ParamSystemCollectionInvoiceNoDeductVector=selectedDeductInvoiceNos;
				Intent myIntentloaddeduct = new Intent();
				Bundle bloaddeduct = new Bundle();
				bloaddeduct.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
				myIntentloaddeduct.putExtras(bloaddeduct);
				setResult(1, myIntentloaddeduct);
				finish();
			}
		break;
		}
	}

	public void showmylist(ArrayList<HashMap<String, Object>> mylistview) { // (Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
		// Builds a new adapter on each call, binding five map keys to the five columns of the row
		// layout; the header view added in onCreate stays at position 0 ahead of these rows.
		issueadapter = new SimpleAdapter(this, mylistview, R.layout.maincustomercallectionlistviewtabletemplate, 
				new String[] {"frominvoice","fromdate","frombalance","frompay","fromamount"},
				new int[] {R.id.listCallcardColump01,R.id.listCallcardColump02,R.id.listCallcardColump03,R.id.listCallcardColump04,R.id.listCallcardColump05});
		issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		list.invalidateViews();
		list.setClickable(true);
		list.setFocusable(true);
		list.setFocusableInTouchMode(true);
		list.setSelected(true);
		list.setItemsCanFocus(true);
		list.setTextFilterEnabled(true);
		list.setAdapter(issueadapter);
	}
//--------------------------------------------------------------
	// select and deselect
	private void showSelectedItemsnum(String snum,String balanceprice) {
		// For example, tapping A (-50.0) and then B (-30.0) gives [A, B], a count of 2 and a total
		// of -80.0. Tapping A again removes it, leaving a count of 1 and a total of -30.0. Tapping
		// B again drops the count to 0, removes B and leaves a total of 0.0.
		dataselectfromlistchb=""+snum;
		int startsame=0;
		// With the count at 0 a tap always adds: the invoice is appended and calbalance is
		// replaced by its balance rather than added to.
		if(dataselectfromlistintchb==0){
			selectedDeductInvoiceNos.addElement(snum);
			calbalance=Double.parseDouble(balanceprice);
			dataselectfromlistintchb=1;
		}else{// not 0
			// Scans the whole vector; a match marks this tap as a deselect and lowers the count by
			// one, floored at 0.
			for(int i=0;i<=selectedDeductInvoiceNos.size()-1;i++){
				if(selectedDeductInvoiceNos.get(i).toString().equals(dataselectfromlistchb.toString())){
					startsame=1;// already selected, so this click deselects it
					dataselectfromlistintchb=dataselectfromlistintchb-1;
					if(dataselectfromlistintchb<=0)
						dataselectfromlistintchb=0;
					else
						dataselectfromlistintchb=dataselectfromlistintchb;
				}else{
					dataselectfromlistintchb=dataselectfromlistintchb;
				}
			}
			// When the count reaches 0 the tapped invoice is removed and its balance subtracted
			// from the total.
			if(dataselectfromlistintchb<=0){
				if(selectedDeductInvoiceNos.size()>0){
					selectedDeductInvoiceNos.removeElement(snum);
					calbalance=calbalance - Double.parseDouble(balanceprice);
				}
			}else{
				
				if(startsame==1){
					selectedDeductInvoiceNos.removeElement(snum);
					calbalance=calbalance - Double.parseDouble(balanceprice);
				}else{
					// The new invoice is inserted at the index equal to the count, which is the
					// vector's size while the two stay in step, so it lands at the end.
					selectedDeductInvoiceNos.add(dataselectfromlistintchb,snum);
					calbalance=calbalance + Double.parseDouble(balanceprice);
					dataselectfromlistintchb=dataselectfromlistintchb+1;
				}
			}
		}
		cusbalance.setText("Balance : "+calbalance);
	}
	
	private void showSelectedItemIds() {
		StringBuffer sb = new StringBuffer("Selection: ");
		// Shows the ids ListView reports as checked in a toast, separated by commas, or "No
		// selection" when getCheckItemIds returns null.
		long[] checkedItemIds = list.getCheckItemIds();
		if (checkedItemIds == null) {
			Toast.makeText(this, "No selection", Toast.LENGTH_LONG).show();
		} else {
			boolean isFirstSelected = true;
			int checkedItemsCount = checkedItemIds.length;
			for (int i = 0; i < checkedItemsCount; ++i) {
				if (!isFirstSelected) {
					sb.append(", ");
				}
				long id = checkedItemIds[i];
				sb.append(id);
				isFirstSelected = false;
			}
			Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
		}
	}
	private void clearSelection() {
		// getCount includes the header view, so position 0 is unchecked as well.
		int itemCount = list.getCount();
		for (int i = 0; i < itemCount; ++i) {
			list.setItemChecked(i, false);
		}
	}
	//-------------------------------------------------------------
	@Override
    public void onAttachedToWindow() {
		 Log.d("BB", "onAttachedToWindow");
		// Disables the keyguard while this window is attached; onDetachedFromWindow re-enables it
		// through the same lock object.
		KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	    keyguardLock = km.newKeyguardLock("keyguard");
	    keyguardLock.disableKeyguard();
	    super.onAttachedToWindow();          
    }
	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach with no earlier attach, where no lock was ever created.
		if(keyguardLock!=null)
			keyguardLock.reenableKeyguard();
		super.onDetachedFromWindow();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed after a toast and super is not called, so Back does not
		// close the activity; other keys get the default handling.
		boolean result=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        } else{
        	result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
