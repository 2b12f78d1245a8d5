/*
 * Shows the current customer's open invoices in a list and lets the user pick which of them to
 * collect payment for. onCreate loads the customer header and the Outstanding rows from the local
 * database, builds one map per invoice for a SimpleAdapter and parallel arrays indexed by list
 * position. Row clicks toggle invoice numbers in selectedInvoiceNos and keep a running selected
 * balance in calbalance. The Next button gives the current sale a payment number, shares the
 * selection through MainParameter and opens the invoice detail screen; Back returns result code 1.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MainIssueCollectionInvoiceList extends Activity implements View.OnClickListener{
	private ArrayList<HashMap<String, Object>> myselectlist;
	/**
	 * One map per open invoice, keyed by the names that showmylist binds to the row columns.
	 */
	private ArrayList<HashMap<String, Object>> myissuelist;
	Object dataselectfromlist;
	Object dataselectfromlistchb;
	/**
	 * Number of selected invoices as counted by showSelectedItemsnum; it also serves as the insert
	 * index there.
	 */
	int dataselectfromlistintchb=0;
	String[] dataselectfromlistchbarray;
	ArrayList dataselectfromlistarray=null;
	/**
	 * The three indexlistview arrays run parallel with one slot per list position, so slot 0
	 * belongs to the header row and stays null.
	 */
	String[] indexlistviewnumber;
	String[] indexlistviewdate;
	String[] indexlistviewbalance;
	String[] indexspindate;
	String[] indexselectnumber;
	TextView cusnumber;
	TextView cusname;
	TextView cusbalance;
	/**
	 * Sum of the open balances of the currently selected invoices, shown in cusbalance.
	 */
	double calbalance=0.0;
	Vector<String> selectedDeductInvoiceNos;
	Vector<String> selectedInvoiceNos;
	SimpleAdapter issueadapter;
	ListView list;
	/**
	 * Static so disablebtn and enablebtn can reach them; they point to the buttons of the most
	 * recently created instance.
	 */
	static Button btDone;
	static Button btSelect;
	String selectlisparamdate="";
	String selectlisparamno="";
	String selectlisparam="";
	int indexlistviewselect;
	ArrayAdapter<String> adapterForSpinnerdate;
	String[] outputselection;
	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition;
	/**
	 * Held between attach and detach so the keyguard disabled in onAttachedToWindow can be
	 * re-enabled.
	 */
	private KeyguardLock keyguardLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language,this);
		setContentView(R.layout.maincustomercollectionlist);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Customer >> Collection");
		lsswitch= MainParameterLanguage.enumlanguageswitch.TOLEN;
		cusnumber=(TextView) findViewById(R.id.txtViewCollectionCustomerNo);
		cusname=(TextView) findViewById(R.id.txtViewCollectionCustomerName);
		cusbalance=(TextView) findViewById(R.id.txtViewCollectionTotalInvoiceBalance);
		btDone=(Button)findViewById(R.id.buttonBack);
		btSelect=(Button)findViewById(R.id.buttonNext);
		list = (ListView)findViewById(R.id.lisMainCustomerCollectionList);
		final View v = View.inflate(this, R.layout.maincustomercallectionlistviewtableheadertemplate, null);
		// Adding the header shifts every data row down by one position, which the position-0 check
		// and the +1 array sizes below account for.
		list.addHeaderView(v);
		// Multiple choice only shows rows as checked; the click handler keeps the actual selection
		// in selectedInvoiceNos.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		btDone.setOnClickListener(this);
		btSelect.setOnClickListener(this);
		selectedDeductInvoiceNos=new Vector<String>();
		// Publishes a new, empty vector as the shared deduction list.
		MainParameter.ParamSystemCollectionInvoiceNoDeductVector = selectedDeductInvoiceNos;
		if(MainParameter.ParamSystemCollectionInvoiceNoDeductVector.size()!=0){
			MainParameter.ParamSystemCollectionInvoiceNoDeductVector.removeAllElements();
		}
		adapterForSpinnerdate  = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SQLiteDatabase myDB = new MainCreateDBActivity(getApplicationContext()).openDataBase();
		final String stringcondition=MainParameter.ParamSystemCustomerNo;
		String[] cols={"CustNo","CustName"};
		final String colscondition = "CustNo=?";
		Cursor cursorres = myDB.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null,null, null);
		String mycnumber="";
		String mycname="";
		// If no Customer row matches, both fields show empty text; with several, the last one is
		// shown.
		for(cursorres.moveToFirst();!cursorres.isAfterLast();cursorres.moveToNext()){
			String cnumber=cursorres.getString(0);
			String cname=cursorres.getString(1);
			mycnumber=cnumber;
			mycname=cname;
		}
		cursorres.close();
		cusnumber.setText(""+mycnumber);
		cusname.setText(mycname);
		final String stringgetcustomer=MainParameter.ParamSystemCustomerNo;
		// myBalance is the part still owed, Balance minus PayTotal; e.g. Balance 500.00 and
		// PayTotal 120.00 show 380.00 under balance, 120.00 under pay and 500.00 under amount.
		String[] colslist={
				"CustNo",
				"InvNumber",
				"InvDate",
				"Balance",
				"PayTotal",
				"Completely",
				"TransferAmt",
				"CompanyID",
				"BranchCode",
				"last_modified",
				"(Balance - PayTotal) AS myBalance",
		};
		// Only invoices with a nonzero Balance that are not flagged Completely are offered,
		// ordered by invoice number and then date.
		final String colsconditionlist = "CustNo = ?"+" AND Balance <> 0"+" AND Completely = 0";
		Cursor cursorreslist = myDB.query("Outstanding", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null,null, "InvNumber,InvDate ASC");
		// One extra slot because list position 0 is the header; iss starts at 1 so the first
		// invoice lands at position 1.
		indexlistviewnumber=new String[cursorreslist.getCount()+1];
		indexlistviewdate=new String[cursorreslist.getCount()+1];
		indexlistviewbalance=new String[cursorreslist.getCount()+1];
		myissuelist= new ArrayList<HashMap<String,Object>>();
		int iss=1;
		for(cursorreslist.moveToFirst();!cursorreslist.isAfterLast();cursorreslist.moveToNext()){
			final HashMap<String, Object> maptoissuelistview= new HashMap<String,Object>();
			String cCustNo=cursorreslist.getString(0);
			String cInvNumber=cursorreslist.getString(1);
			String cInvDate=cursorreslist.getString(2);
			String cBalance=cursorreslist.getString(3);
			String cPayTotal=cursorreslist.getString(4);
			String cCompletely=cursorreslist.getString(5);
			String cTransferAmt=cursorreslist.getString(6);
			String cCompanyID=cursorreslist.getString(7);
			String cBranchCode=cursorreslist.getString(8);
			String clast_modified=cursorreslist.getString(9);
			String cmyBalance=cursorreslist.getString(10);
			Double cBalance2=cursorreslist.getDouble(3);
			Double cmyBalance2=cursorreslist.getDouble(10);
			Double cPayTotal2=cursorreslist.getDouble(4);
			Log.e("Debug cBalance",""+cBalance);
			Log.e("Debug cmyBalance",""+cmyBalance);
			Log.e("Debug cBalance2",""+cBalance2);
			Log.e("Debug cmyBalance2",""+cmyBalance2);
			// Both balances pass through NumberFormat.format with two decimals before display, and
			// the myBalance result is what the click handler later parses.
			cBalance2=NumberFormat.format(cBalance2,2);
			cmyBalance2=NumberFormat.format(cmyBalance2,2);
			maptoissuelistview.put("fromcheck",""+cInvNumber);
			maptoissuelistview.put("frominvoice", ""+cInvNumber);
			maptoissuelistview.put("fromdate",""+MainFuncActivity.changedateforlistview(cInvDate));
			maptoissuelistview.put("frombalance",""+NumberFormat.formatShow(cmyBalance2,2));
			maptoissuelistview.put("frompay",""+NumberFormat.formatShow(cPayTotal2,2));
	        maptoissuelistview.put("fromamount",""+NumberFormat.formatShow(cBalance2,2));
	        indexlistviewnumber[iss]=cInvNumber;
	        indexlistviewdate[iss]=cInvDate;
	        // This text is turned back into a number with Double.parseDouble when the row is
	        // clicked.
	        indexlistviewbalance[iss]=cmyBalance2.toString();
	        myissuelist.add(maptoissuelistview);
        	iss=iss+1;
		}
		cursorreslist.close();
		// The database is closed here; the click handler only reads the arrays filled above.
		myDB.close();
		showmylist(myissuelist);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Position 0 is the header view and has no invoice.
				if(position==0){
					return;
				}
				String s=indexlistviewdate[position];
				String s1=indexlistviewnumber[position];
				String balan=indexlistviewbalance[position];
				indexlistviewselect=position;
				selectlisparamdate=indexlistviewdate[position];
				selectlisparamno=indexlistviewnumber[position];
				// Holds the last clicked invoice and stays empty until a row is clicked.
				selectlisparam=indexlistviewnumber[position];
				showSelectedItemsnum(selectlisparamno,balan);
			}
		});
		selectedInvoiceNos=new Vector<String>();
		NumberFormat.format(calbalance,2);
		// calbalance is still 0.0 here, so the label starts at zero until a row is clicked.
		cusbalance.setText(getString(R.string.Balance)+" "+calbalance);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			// Buttons are disabled at once so further taps are ignored while this action runs.
			disablebtn();
			Intent myIntentload=new Intent();
        	Bundle bload = new Bundle();
			bload.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
			myIntentload.putExtras(bload);
			setResult(1,myIntentload);
			finish();
			break;
		case R.id.buttonNext:
			disablebtn();
			// With nothing selected the buttons are re-enabled and an error dialog is shown
			// instead.
			if(selectedInvoiceNos.isEmpty()){
				enablebtn();
				MyUtil.showDlgAlert("Please select Invoice", this, "Error.");
			}else{
				// When Sales.Exist_Supervisor returns false and Payment.GetPaymentNo gives a value
				// that is not null, empty or the text null, that number is first written to the
				// current sale and the sale reloaded.
				if(Sales.Exist_Supervisor(this)==false){
					String MaxPaymentNo=Payment.GetPaymentNo(this);
					if(MaxPaymentNo !=null && !MaxPaymentNo.equals("null") && !MaxPaymentNo.equals("")){
						DBAdapter.UpdatePaymentNoBySales(this, Sales.SalesNo, MaxPaymentNo);
						Sales.GetSales(this, Sales.SalesNo);
					}
				}
				Sales.GetSales(this);				
				// A new payment number is then obtained for the sale, saved through DBAdapter, and
				// the sale reloaded before the detail screen opens.
				Sales.GetNewPaymentNoBySales(this);
				DBAdapter.UpdatePaymentNoBySales(this, Sales.SalesNo, Sales.NewPaymentNo);
				Sales.GetSales(this, Sales.SalesNo);
				Log.d("BB", "Sales.PaymentNo : "+Sales.PaymentNo);

				Intent viewissue= new Intent(this,MainIssueCollectionInvoiceDetail.class);
				startActivityForResult(viewissue, 1);
				// The selected invoice numbers are shared through MainParameter, assigned before
				// this handler returns and so before the started activity is created.
				MainParameter.ParamSystemCollectionInvoiceNoVector=selectedInvoiceNos;
				finish();
			}
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Either request code closes this screen and starts a fresh copy under the same code,
		// which reloads the open invoices from the database.
		switch(requestCode){
			case(0):{
					finish();
					Intent intent = new Intent(this, MainIssueCollectionInvoiceList.class);
					startActivityForResult(intent, 0);
			}
			break;
			case(1):{
					finish();
					Intent intent = new Intent(this, MainIssueCollectionInvoiceList.class);
					startActivityForResult(intent, 1);  			
			}
		break;
		}
	}
	/**
	 * Binds each map's five display keys to the five column views of the row template and attaches
	 * the adapter to the list.
	 */
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview){		
		issueadapter = new SimpleAdapter(this,
			    mylistview,
			    R.layout.maincustomercallectionlistviewtabletemplate,
			    new String[]{"frominvoice","fromdate","frombalance","frompay","fromamount"},
			    new int[]   {R.id.listCallcardColump01,R.id.listCallcardColump02,R.id.listCallcardColump03,R.id.listCallcardColump04,R.id.listCallcardColump05});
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
	/**
	 * Toggles one invoice in selectedInvoiceNos and adjusts calbalance. While each click adds or removes
	 * exactly one entry, dataselectfromlistintchb equals selectedInvoiceNos.size(), so the insert below
	 * appends. Example: selecting 100.50 and 200.25 gives 300.75; clicking 100.50 again gives
	 * 200.25.
	 */
	private void showSelectedItemsnum(final String snum,String balanceprice){
		dataselectfromlistchb=""+snum;
		boolean startsame=false;
		// First selection, or the first after the selection was emptied: calbalance is set to this
		// balance rather than added to it.
		if(dataselectfromlistintchb==0){
			selectedInvoiceNos.addElement(snum);
			calbalance=Double.parseDouble(balanceprice);
			dataselectfromlistintchb=dataselectfromlistintchb+1;
		}else{
			// The counter drops by one for each entry equal to the clicked number, and startsame
			// records that the invoice is already selected.
			for(int i=0; i<=selectedInvoiceNos.size()-1;i++){
				if(selectedInvoiceNos.get(i).toString().equals(dataselectfromlistchb.toString())){
					startsame=true;
					dataselectfromlistintchb=dataselectfromlistintchb-1;
					if(dataselectfromlistintchb<=0){
						dataselectfromlistintchb=0;
					}else{
						dataselectfromlistintchb=dataselectfromlistintchb;	
					}
				}else{
					dataselectfromlistintchb=dataselectfromlistintchb;	
				}
			}
			// Reaching zero means the clicked invoice was the only one selected; e.g. select
			// 100.50 and click it again: the counter goes from 1 to 0, the entry is removed and
			// calbalance returns to 0.
			if(dataselectfromlistintchb<=0){
				if(selectedInvoiceNos.size()>0){
					selectedInvoiceNos.removeElement(snum);	
					calbalance=calbalance-Double.parseDouble(balanceprice);
				}
			}else{
				if(startsame==true){
					selectedInvoiceNos.removeElement(snum);	
					calbalance=calbalance-Double.parseDouble(balanceprice);
				}else{
					// Not yet selected: inserted at index dataselectfromlistintchb, the end of the
					// vector, and its balance added.
					selectedInvoiceNos.add(dataselectfromlistintchb, snum);
					calbalance=calbalance+Double.parseDouble(balanceprice);
					dataselectfromlistintchb=dataselectfromlistintchb+1;
				}
			}	
		}
        calbalance=NumberFormat.format(calbalance,2);
    	cusbalance.setText("Balance : "+calbalance);
	}
	/**
	 * Toasts the ids of the rows the ListView marks as checked, e.g. Selection: 1, 3, or No
	 * selection when it returns null.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private void showSelectedItemIds() {
		StringBuffer sb = new StringBuffer("Selection: ");
		long[] checkedItemIds = list.getCheckItemIds();
		if (checkedItemIds == null) {
			Toast.makeText(this, "No selection", Toast.LENGTH_LONG).show();
			return;
		}
		boolean isFirstSelected = true;
		int checkedItemsCount=checkedItemIds.length;
		for (int i = 0; i < checkedItemsCount; i++) {
			if (!isFirstSelected) {
				sb.append(", ");
			}
			sb.append(checkedItemIds[i]);
			isFirstSelected = false;
		}
		Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
	}
	/**
	 * Unchecks every position the list reports, header row included; selectedInvoiceNos and
	 * calbalance are left as they are.
	 */
	private void clearSelection() {
		final int itemCount = list.getCount();
		for (int i = 0; i < itemCount; i++) {
			list.setItemChecked(i, false);
		}
	}
	static private void disablebtn() {
    	btDone.setEnabled(false);
    	btSelect.setEnabled(false);
    }
	static private void enablebtn() {
		btDone.setEnabled(true);
    	btSelect.setEnabled(true);
    }
	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
			      // Disables the keyguard while this window is attached; onDetachedFromWindow
			      // re-enables it and clears the reference.
			      KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			      KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
			      lock.disableKeyguard();       
			      keyguardLock=lock;
			      super.onAttachedToWindow();
	}
	@Override
	public void onDetachedFromWindow() {
		if(keyguardLock!=null){
			keyguardLock.reenableKeyguard();
			keyguardLock=null;
		}
		super.onDetachedFromWindow();
	}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back, Menu and Home only show a toast and return true without reaching the
				// default handler; other keys go to super.onKeyDown.
				boolean flg=true;
		      if(keyCode == KeyEvent.KEYCODE_BACK){
		         Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		      }
		      /** Key code for MENU key is KeyEvent.KEYCODE_MENU */
		      else if(keyCode == KeyEvent.KEYCODE_MENU){
		         Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		      }
		      /** Key code for HOME key is KeyEvent.KEYCODE_HOME */
		      else if(keyCode == KeyEvent.KEYCODE_HOME) {
		         Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		      }
		      else{
		    	  flg = super.onKeyDown(keyCode, event); 
		      }
		      return flg;
		}

	
}
