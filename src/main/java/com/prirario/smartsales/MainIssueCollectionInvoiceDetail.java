/*
 * Shows the totals of one collection payment for the customer held in MainParameter, and turns
 * them into database updates when the collector finishes. onCreate reads invoice and deduction
 * numbers from shared MainParameter vectors, sums their amounts and this payment's cash, cheque
 * and DC totals, and sets which buttons work from the remaining amount. The cash, cheque and
 * deduction screens are opened with request codes that onActivityResult answers by relaunching
 * this screen, so every total is computed again. The Next button writes PayTotal, Completely and
 * DC rows, stamps Sales and PaymentHeader, then opens a report or print screen; printgentext and
 * printgentextcopy build TIS620 receipt bytes into MainParameter fields.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

/**
 * An Activity that is its own click listener for all six buttons; the totals it computes are kept
 * in fields so that onClick, enablebtn and the two Back-button dialog listeners read the same
 * values that onCreate displayed.
 */
public class MainIssueCollectionInvoiceDetail extends Activity implements View.OnClickListener {
	/**
	 * Static so that the static disablebtn can reach them; each new instance of this screen
	 * overwrites them in its onCreate, so they always point at the buttons of the most recently
	 * created instance.
	 */
	static Button btDone, btPrint, btDetail;
	Button btinvoicetotal, btinvoicededuct, btpaybycash, btpaybycheq;
	SimpleAdapter issueadapter;
	ArrayAdapter<String> adapterForSpinnerdate;
	String[] indexlistviewdate, indexlistviewnumber, indexspindate;
	int indexlistviewselect;
	/**
	 * Rounded subtotal and remaining amount from the last onCreate. Being static, they are shared
	 * by every instance and read again by enablebtn and the Back-button handler; a remaining
	 * amount from 0 up to below 1 is what the print rules treat as fully covered.
	 */
	static double doutotalsub = 0, doutotalremain = 0;
	
	TextView paymentnumber, cusnumber, cusname, paymentdateshow,
			txtinvoicetotalname, txtinvoicetotalvalue,
			txtinvoicedeductvalue, txtsubtotalname, txtsubtotalvalue,
			txtpaybycashvalue, txtpaybycheqvalue, txtdcvalue, txtremainname,
			txtremainvalue;
	
	/**
	 * Only TOLEN is ever assigned; it is passed to MainParameterLanguage.lang together with an
	 * enumDatatxt constant whenever a Back-button alert message is fetched.
	 */
	MainParameterLanguage.enumlanguageswitch lsswitch;
	/**
	 * Never assigned, so it stays null; the enum constants are reached through it, which in Java
	 * is a static access that does not read the reference and therefore cannot throw.
	 */
	MainParameterLanguage.enumDatatxt lsposition;

	private ArrayList<HashMap<String, Object>> myissuelist;
	String selectlisparamdate = "", selectlisparamno = "";	 
	String selectlisparam = ""; 
	/**
	 * PayType column of the customer row; onCreate compares it with CA, CQ, CR and TR to decide
	 * whether the cheque button is usable.
	 */
	String customerpaytypeparam = ""; 
	/**
	 * Totals filled in onCreate and passed through NumberFormat.format before display; the partial
	 * path of the Next button spreads doutotalcash plus doutotalcheq over the selected invoices.
	 */
	double doutotalbalance = 0, doutotaldeduct = 0, doutotalcash = 0,
			doutotaltransfer = 0, doutotalcredit = 0, doutotalcheq = 0,
			doutotaldc = 0;
	/**
	 * Per-instance copy of the rounded remaining amount; the Back and Next handlers branch on
	 * whether it is exactly 0, not on the static doutotalremain.
	 */
	double remainfinaldata = 0;
	
	ListView list;

	private Context _context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView; this one lets the Bluetooth
		// discovery code switch the title-bar progress indicator on and off.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// Runs before the layout is inflated, so the language setting is in place before
		// setContentView and the getString calls that follow.
		RBS.changeLang(RBS.Language, this);

		setContentView(R.layout.maincustomercollectionpaymentmethod);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // Hide keyboard when entering onCreate

		this.setTitleColor(Color.WHITE);
		setTitle("Customer >> Payment detail");

		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

		paymentnumber = (TextView) findViewById(R.id.txtViewCollectionPaymentNo);
		cusnumber = (TextView) findViewById(R.id.txtViewCollectionCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewCollectionCustomerName);
		paymentdateshow = (TextView) findViewById(R.id.txtViewCollectionPaymentDate);
		txtinvoicetotalname = (TextView) findViewById(R.id.txtViewCollectionTotalinvoiceName);
		txtinvoicetotalvalue = (TextView) findViewById(R.id.txtViewCollectionInvoicetotalValue);
		txtinvoicedeductvalue = (TextView) findViewById(R.id.txtViewCollectionInvoicedeductValue);
		txtsubtotalname = (TextView) findViewById(R.id.txtViewCollectionSubtotalName);
		txtsubtotalvalue = (TextView) findViewById(R.id.txtViewCollectionSubtotalValue);
		txtpaybycashvalue = (TextView) findViewById(R.id.txtViewCollectionCashValue);
		txtpaybycheqvalue = (TextView) findViewById(R.id.txtViewCollectionCheqValue);
		txtremainname = (TextView) findViewById(R.id.txtViewCollectionremainningName);
		txtremainvalue = (TextView) findViewById(R.id.txtViewCollectionremainningValue);
		txtdcvalue = (TextView) findViewById(R.id.txtViewCollectiondiscValue);
		// btDone is the layout's buttonBack and btPrint its buttonNext; onClick switches on these
		// layout ids, not on the field names, so the Back case handles btDone and the Next case
		// handles btPrint.
		btDone = (Button) findViewById(R.id.buttonBack);
		btPrint = (Button) findViewById(R.id.buttonNext);
		btDetail = (Button) findViewById(R.id.buttonDetail);
		btinvoicededuct = (Button) findViewById(R.id.btnMainCustomerCollectionInvoiceDeduct);
		btpaybycash = (Button) findViewById(R.id.btnMainCustomerCollectionPaybyCash);
		btpaybycheq = (Button) findViewById(R.id.btnMainCustomerCollectionPaybyCheq);

		// The deduction button starts disabled; nothing later in this class enables it again, and
		// the remaining-amount rules below only disable it further and grey it out.
		btinvoicededuct.setEnabled(false);
		
		btDone.setOnClickListener(this);
		btPrint.setOnClickListener(this);
		btDetail.setOnClickListener(this);

		btinvoicededuct.setOnClickListener(this);
		btpaybycash.setOnClickListener(this);
		btpaybycheq.setOnClickListener(this);

		// One database handle serves every query and every total helper in onCreate; onClick and
		// the receipt builders each open their own handle the same way.
		MainCreateDBActivity mainCreateDBActivity = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = mainCreateDBActivity.openDataBase();

		 // The payment number comes from Sales.NewPaymentNo; it is shown on screen, given directly
		 // to the cash, cheque and DC total helpers, and copied to
		 // MainParameter.ParamSystemPaymentNo, which the Next handler and the receipt builders use
		 // as the payment key.
		 String newpaymentnumber = Sales.NewPaymentNo;
		 Log.i("Sales.NewPaymentNo=",  "" + Sales.NewPaymentNo);
		 Log.i("newpaymentnumber=",  "" + newpaymentnumber);

		 paymentnumber.setText(this.getString(R.string.PaymentNo)+" "+newpaymentnumber);
		 MainParameter.ParamSystemPaymentNo = newpaymentnumber;
		 Log.i("BB","MainParameter.ParamSystemPaymentNo="+MainParameter.ParamSystemPaymentNo);
		 
		// Customer key for every query in this class; like the two invoice vectors read next, it
		// comes from shared MainParameter state rather than from the Intent that started this
		// screen.
		String stringcust = MainParameter.ParamSystemCustomerNo;

		Vector<String> invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
		Vector<String> invnumberdeduct = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;
		String mycnumber = "", cnumber = "", mycname = "", cname = "";  

		String[] cols = { "CustNo", "CustName", "PayType" };
		String colscondition = "CustNo=?";
		// Reads number, name and PayType of the customer. If several rows match, the last one
		// wins; if none match, both labels show only their prefix text and customerpaytypeparam
		// stays empty.
		Cursor cursorres = db.query("Customer",
				cols, colscondition, new String[] { "" + stringcust }, null, null, null);

		cursorres.moveToFirst();
		while (cursorres.isAfterLast() == false) {

			cnumber = cursorres.getString(0);
			cname = cursorres.getString(1);
			String cptype = cursorres.getString(2);

			mycnumber = cnumber;
			mycname = cname;
			customerpaytypeparam = cptype;
			
			cursorres.moveToNext();
		}
		cursorres.close();

		cusnumber.setText(this.getString(R.string.CustNo)+" "+mycnumber);
		cusname.setText(this.getString(R.string.CustName)+" "+mycname);
		
		// Maps the pay type to an index. ptypenum starts at 0, so an unmatched or empty pay type
		// is handled like CA. Example: PayType CR gives index 2, which enables both cash and
		// cheque.
		String[] showptype = new String[]{"CA","CQ","CR","TR"};
		 int showptypenum = 0, ptypenum=0;  
		
			 for(showptypenum = 0 ; showptypenum <= showptype.length - 1; showptypenum++){ 
				 if(customerpaytypeparam.contentEquals("" + showptype[showptypenum].toString())){
 					   ptypenum = showptypenum;
					}  
			 }
			 // Cash is enabled for every pay type; cheque is enabled only for CQ and CR, and for
			 // CA and TR it is also drawn with the disabled background and the lightblack text
			 // colour.
			 switch(ptypenum){
			  case 0 ://CA
			  
				  btpaybycash.setEnabled(true);
				  btpaybycheq.setEnabled(false);
				  btpaybycheq.setBackgroundResource(R.drawable.btn_disable);
				  btpaybycheq.setTextColor(getResources().getColor(R.color.lightblack));
 				    
			  break;
			  case 1 ://CQ
			  	  
				  btpaybycash.setEnabled(true);
				  btpaybycheq.setEnabled(true);
		    
			  break;
			  case 2 ://CR
			  
				  btpaybycash.setEnabled(true);
				  btpaybycheq.setEnabled(true);
			 
			  break;
			  case 3 ://TR
			  
				  btpaybycash.setEnabled(true);
				  btpaybycheq.setEnabled(false);
				  btpaybycheq.setBackgroundResource(R.drawable.btn_disable);
				  btpaybycheq.setTextColor(getResources().getColor(R.color.lightblack));
			
			  break;
			  }
		 
		// Current time in the Asia/Bangkok zone; of the values derived from it only mypaydate
		// reaches the screen, converted by MainFuncActivity.changedateforlistview from the
		// yyyy/MM/dd form.
		Calendar cal = new GregorianCalendar(TimeZone
				.getTimeZone("Asia/Bangkok"));
		long nowdatetime = cal.getTime().getTime();
		String nowText = "" + (cal.getTime().getMonth() + 1) + "/"
				+ (cal.getTime().getDate()) + "/"
				+ (cal.getTime().getYear() + 1900) + " "
				+ cal.getTime().getHours() + ":" + cal.getTime().getMinutes()
				+ ":" + cal.getTime().getSeconds();

		DateFormat dfs = new DateFormat();
		CharSequence todayDateStringFulls = dfs.format("yyyy-MM-dd kk:mm:ss",
				new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal
						.getTime().getDate(), cal.getTime().getHours(), cal
						.getTime().getMinutes(), cal.getTime().getSeconds()));
		CharSequence mypaydate = dfs.format("yyyy/MM/dd", cal);
		CharSequence mypaytime = dfs.format("kk:mm", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal
						.getTime().getSeconds()));

		paymentdateshow.setText(MainFuncActivity.changedateforlistview(""+ mypaydate)); 

		// find balance from outstanding
		for (int runnumberbalance = 0; runnumberbalance <= invnumber.size() - 1; runnumberbalance++) {
			// Adds each selected invoice's amount as returned by
			// MainIssueCollectionCalculateMainTotal for this customer; an empty invoice vector
			// leaves the invoice total at 0.
			String mygetinvnumber = invnumber.get(runnumberbalance);
			 Log.i("mygetinvnumber=",  "" + mygetinvnumber);
			doutotalbalance += MainIssueCollectionCalculateMainTotal.calmaintotal(db, mygetinvnumber, stringcust);
			
		}

		// Each deduction amount is negated before it is summed, so a helper result of 150 adds
		// -150 to doutotaldeduct; the subtotal helper then receives the invoice total and this
		// negated sum.
		for (int runnumberdeduction = 0; runnumberdeduction <= invnumberdeduct
				.size() - 1; runnumberdeduction++) {
			String mygetinvnumberdeduct = invnumberdeduct
					.get(runnumberdeduction);
			doutotaldeduct+= -1*MainIssueCollectionCalculateDeduction.caldeductiontotal(db, mygetinvnumberdeduct, stringcust);
		}
		 
		// Sub Total = (a) Invoice Total + (b) Invoice Deduction
		doutotalsub = MainIssueCollectionCalculateSubTotal.calsubtotal(doutotalbalance, doutotaldeduct);
		
		// Cash
		doutotalcash = MainIssueCollectionCalculateCash.calcashtotal(db, newpaymentnumber);
		// Transfer
		doutotaltransfer = MainIssueCollectionCalculateTransfer.caltransfertotal(db, newpaymentnumber);
		doutotaltransfer = 0;
		// Credit
		doutotalcredit = MainIssueCollectionCalculateCredit.calcredittotal(db, newpaymentnumber);
		doutotalcredit = 0;
		// Cheq
		doutotalcheq = MainIssueCollectionCalculateCheq.calcheqtotal(db, newpaymentnumber);
		// DC
		doutotaldc = MainIssueCollectionCalculateDC.caldctotal(db, newpaymentnumber);

		 // The logged values are the six inputs handed to calbalancetotal in the next statement,
		 // so this line shows exactly what the remaining amount is computed from.
		 Log.i("byDD", "Collection>>doutotalsub=" + doutotalsub + ",doutotalcash="+ doutotalcash+ ",doutotaltransfer="+ doutotaltransfer+ ",doutotalcredit="+ doutotalcredit+ ",doutotalcheq="+ doutotalcheq+ ",doutotaldc="+ doutotaldc);

		// Balance
		doutotalremain = MainIssueCollectionCalculateBalance.calbalancetotal(doutotalsub, doutotalcash, doutotaltransfer, doutotalcredit, doutotalcheq, doutotaldc);
		 
		 Log.i("byDD", "Collection>>doutotalremain=" + doutotalremain);
		 
		// With zero or one invoice the label shows no count; from two upward the count is
		// appended, so three invoices give the TotalInvoice text followed by (3) :.
		if (invnumber.size() <= 1) {
			txtinvoicetotalname.setText(this.getString
					(R.string.TotalInvoice) + " ");
		} else {
			txtinvoicetotalname.setText(this.getString
					(R.string.TotalInvoice) + "(" + invnumber.size() + ") :");
		}

		// Same rule for the deduction button label: the count in brackets appears only when two or
		// more deduction invoices are selected.
		if (invnumberdeduct.size() <= 1) {
			btinvoicededuct.setText(this.getString
					(R.string.TotalDeduction) + " ");
		} else {
			btinvoicededuct.setText(this.getString
					(R.string.TotalDeduction) + "(" + invnumberdeduct.size() + ")");
		}

		btpaybycash.setText(this.getString(R.string.Cash));
		btpaybycheq.setText(this.getString(R.string.Cheque));

		 // Every total goes through NumberFormat.format with 2 decimal places before display and
		 // before the equality tests below, so tests such as doutotalsub == doutotalremain compare
		 // the formatted values rather than raw sums.
		 doutotalbalance = NumberFormat.format(doutotalbalance, 2);
		 doutotaldeduct = NumberFormat.format(doutotaldeduct, 2);
		 doutotalsub = NumberFormat.format(doutotalsub, 2);
		 doutotalcash = NumberFormat.format(doutotalcash, 2);
		 doutotaltransfer = NumberFormat.format(doutotaltransfer, 2);
		 doutotalcredit = NumberFormat.format(doutotalcredit, 2);
		 doutotalcheq = NumberFormat.format(doutotalcheq, 2);
		 doutotaldc = NumberFormat.format(doutotaldc, 2);
		 doutotalremain = NumberFormat.format(doutotalremain, 2);
		 
		// formatShow produces the display text; the double fields keep the numeric values needed
		// by the branching that follows and by the Next handler.
		txtinvoicetotalvalue.setText("" + NumberFormat.formatShow(doutotalbalance, 2));
		txtinvoicedeductvalue.setText("" + NumberFormat.formatShow(doutotaldeduct, 2));
		txtsubtotalvalue.setText("" + NumberFormat.formatShow(doutotalsub, 2));
		txtpaybycashvalue.setText("" + NumberFormat.formatShow(doutotalcash, 2));
		txtpaybycheqvalue.setText("" + NumberFormat.formatShow(doutotalcheq, 2));
		txtdcvalue.setText("" + NumberFormat.formatShow(doutotaldc, 2));
		
		txtremainvalue.setText(""+ NumberFormat.formatShow(doutotalremain, 2));
		
		// Kept in this instance and also as text in MainParameter.ParamSystemCollectionRemain for
		// other screens; the Next handler tests remainfinaldata, not the static doutotalremain.
		remainfinaldata = doutotalremain;
		MainParameter.ParamSystemCollectionRemain = ""+doutotalremain;
		
		// Equal values, for example subtotal 1000.00 and remaining 1000.00, disable and grey out
		// the Detail button; any difference makes it clickable and focusable.
		if (doutotalsub == doutotalremain) {

			btDetail.setClickable(false);
			btDetail.setFocusable(false);
			btDetail.setFocusableInTouchMode(false);
			btDetail.setEnabled(false);
			btDetail.setBackgroundResource(R.drawable.btn_disable);
			btDetail.setTextColor(getResources().getColor(R.color.lightblack));
			
		} else {
			btDetail.setClickable(true);
			btDetail.setFocusable(true);
			btDetail.setFocusableInTouchMode(true);
		} 
		// Remaining amounts below 1, including negative ones, make Print usable and lock the
		// deduction button; the two branches do the same work. Example: a remaining amount of 0.40
		// or -25.00 enables Print.
		if (doutotalremain < 1 && doutotalremain >= 0) {

			btPrint.setClickable(true);
			btPrint.setFocusable(true);
			btPrint.setFocusableInTouchMode(true);
 
			btinvoicededuct.setClickable(false);
			btinvoicededuct.setFocusable(false);
			btinvoicededuct.setFocusableInTouchMode(false);
			btinvoicededuct.setEnabled(false);
			btinvoicededuct.setBackgroundResource(R.drawable.btn_disable);
			btinvoicededuct.setTextColor(getResources().getColor(R.color.lightblack));

		} else if(doutotalremain < 1){
			
			btPrint.setClickable(true);
			btPrint.setFocusable(true);
			btPrint.setFocusableInTouchMode(true);
 
			btinvoicededuct.setClickable(false);
			btinvoicededuct.setFocusable(false);
			btinvoicededuct.setFocusableInTouchMode(false);
			btinvoicededuct.setEnabled(false);
			btinvoicededuct.setBackgroundResource(R.drawable.btn_disable);
			btinvoicededuct.setTextColor(getResources().getColor(R.color.lightblack));
			
		} else {
			// For a remaining amount of 1 or more, Print stays usable only when exactly one
			// invoice is selected and the subtotal exceeds the remaining amount. Example: one
			// invoice, subtotal 1000.00, remaining 400.00 enables Print; two invoices with the
			// same figures disable it.
			if (invnumber.size() == 1) {
				 if(doutotalsub > doutotalremain){
					 btPrint.setClickable(true);
					 btPrint.setFocusable(true);
					 btPrint.setFocusableInTouchMode(true);

					 btinvoicededuct.setClickable(false);
					 btinvoicededuct.setFocusable(false);
					 btinvoicededuct.setFocusableInTouchMode(false);
					 btinvoicededuct.setEnabled(false);
					 btinvoicededuct.setBackgroundResource(R.drawable.btn_disable);
					 btinvoicededuct.setTextColor(getResources().getColor(R.color.lightblack));
				 }else{
					 btPrint.setClickable(false);
					 btPrint.setFocusable(false);
					 btPrint.setFocusableInTouchMode(false);
					 btPrint.setEnabled(false);
					 btPrint.setBackgroundResource(R.drawable.btn_disable);
					 btPrint.setTextColor(getResources().getColor(R.color.lightblack));					 
				 }
			} else {
				btPrint.setClickable(false);
				btPrint.setFocusable(false);
				btPrint.setFocusableInTouchMode(false);
				btPrint.setEnabled(false);
				btPrint.setBackgroundResource(R.drawable.btn_disable);
				btPrint.setTextColor(getResources().getColor(R.color.lightblack)); 


			}

		} 

		// Only a remaining amount of exactly 0 locks both payment buttons; 0.40 leaves them usable
		// even though Print is already enabled by the rule above.
		if (doutotalremain == 0) {
			btpaybycash.setClickable(false);
			btpaybycash.setFocusable(false);
			btpaybycash.setFocusableInTouchMode(false);
			btpaybycash.setEnabled(false);
			btpaybycash.setBackgroundResource(R.drawable.btn_disable);
			btpaybycash.setTextColor(getResources().getColor(R.color.lightblack));
			
			btpaybycheq.setClickable(false);
			btpaybycheq.setFocusable(false);
			btpaybycheq.setFocusableInTouchMode(false);
			btpaybycheq.setEnabled(false);
			btpaybycheq.setBackgroundResource(R.drawable.btn_disable);
			btpaybycheq.setTextColor(getResources().getColor(R.color.lightblack));
		}

	}

	@Override
	public void onClick(View v) {
		// Every click opens the database and computes todayDateStringFulls, which the Next handler
		// writes as last_modified; the other cases only start screens or show dialogs.
		MainCreateDBActivity mainCreateDBActivity = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = mainCreateDBActivity.openDataBase();
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long nowdatetime = cal.getTime().getTime();
		String nowText = "" + (cal.getTime().getMonth() + 1) + "/" + (cal.getTime().getDate()) + "/"
				+ (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat dfs = new DateFormat();
		// Formatted from the Asia/Bangkok calendar; every row written by one press of Next gets
		// this same timestamp.
		CharSequence todayDateStringFulls = dfs.format("yyyy-MM-dd kk:mm:ss", cal);
		CharSequence mypaydate = dfs.format("yyyy/MM/dd", new Date(
				cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime()
						.getDate()));
		CharSequence mypaytime = dfs.format("kk:mm", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal
						.getTime().getSeconds()));

		Intent myIntent = null;
		switch (v.getId()) { 
		case R.id.btnMainCustomerCollectionInvoiceDeduct:
			Toast.makeText(MainIssueCollectionInvoiceDetail.this, "Invoice",
					Toast.LENGTH_LONG).show();
			// Request codes 3, 4 and 7 all come back through onActivityResult, which relaunches
			// this screen so that the totals reflect whatever the sub-screen stored.
			myIntent = new Intent(MainIssueCollectionInvoiceDetail.this,
					MainIssueCollectionTotalinvoicededuct.class);
			this.startActivityForResult(myIntent, 3);
			break;
		case R.id.btnMainCustomerCollectionPaybyCash:
			Toast.makeText(MainIssueCollectionInvoiceDetail.this, "Cash", Toast.LENGTH_LONG).show();
			myIntent = new Intent(MainIssueCollectionInvoiceDetail.this,
					MainIssueCollectionPaybyCash.class);
			this.startActivityForResult(myIntent, 4);
			break;
		case R.id.btnMainCustomerCollectionPaybyCheq:
			Toast
					.makeText(MainIssueCollectionInvoiceDetail.this, "Cheq", Toast.LENGTH_LONG)
					.show();
			myIntent = new Intent(MainIssueCollectionInvoiceDetail.this, MainIssueCollectionPaybyCheq.class);
			this.startActivityForResult(myIntent, 7);
			break;
		case R.id.buttonBack:
			// Listener for the case where subtotal and remaining amount differ: Yes calls
			// Payment.PaymentN_NoStatus, returns result code 1 with the MAINADDRESP_MSG extra and
			// finishes; No only lets the dialog close.
			DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog) dialog).getButton(which).setEnabled(false);
					// The pressed dialog button is disabled before any work starts, so a repeated
					// tap on it does nothing while the dialog is closing.
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:

						Payment.PaymentN_NoStatus(MainIssueCollectionInvoiceDetail.this);

 						Intent myIntentload = new Intent();
						Bundle bload = new Bundle();

						bload.putString("MAINADDRESP_MSG", "Finished!!!, Close");

						myIntentload.putExtras(bload);

						MainIssueCollectionInvoiceDetail.this.setResult(1, myIntentload);
						MainIssueCollectionInvoiceDetail.this.finish();
						break;
					case DialogInterface.BUTTON_NEGATIVE:

						break;

					}
				}
			};
			// Listener for the case where subtotal equals the remaining amount: Yes does not call
			// Payment.PaymentN_NoStatus but returns the same result code and extra after updating
			// the payment number through the Sales and DBAdapter calls.
			DialogInterface.OnClickListener dialogdonefree = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog) dialog).getButton(which).setEnabled(false);
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:

						// Order matters: DBAdapter.UpdatePaymentNoBySales is given Sales.SalesNo
						// and Sales.CurrentPaymentNo as they stand after Sales.GetSales and
						// Sales.GetLastPaymentNoBySales have run.
						Sales.GetSales(MainIssueCollectionInvoiceDetail.this);

						Sales.GetLastPaymentNoBySales(MainIssueCollectionInvoiceDetail.this);

						DBAdapter.UpdatePaymentNoBySales(MainIssueCollectionInvoiceDetail.this, Sales.SalesNo, Sales.CurrentPaymentNo);

						Intent myIntentload = new Intent();
						Bundle bload = new Bundle();

						bload.putString("MAINADDRESP_MSG", "Finished!!!, Close");

						myIntentload.putExtras(bload);

						MainIssueCollectionInvoiceDetail.this.setResult(1,myIntentload);
						MainIssueCollectionInvoiceDetail.this.finish();

						break;
					case DialogInterface.BUTTON_NEGATIVE:

 						break;

					}
				}
			}; 
			// The listener depends only on whether doutotalsub equals remainfinaldata; the outer
			// test on 0 just picks the message. Example: remaining 0 with subtotal 500 shows
			// done_print, remaining 300 with subtotal 500 shows done_clear, and remaining equal to
			// subtotal shows the done message.
			if (remainfinaldata == 0) {
				if (doutotalsub == remainfinaldata) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCollectionInvoiceDetail.this);
					// Yes and No share one listener, which tells them apart by its which argument;
					// No has no work, so the dialog simply closes.
					builder.setMessage(""+MainParameterLanguage.lang(lsswitch, lsposition.param_alert_collection_invoice_detail_done)).setPositiveButton(MainIssueCollectionInvoiceDetail.this.getString(R.string.Yes), dialogdonefree).setNegativeButton(MainIssueCollectionInvoiceDetail.this.getString(R.string.No), dialogdonefree).show();
					
					
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCollectionInvoiceDetail.this);
					builder.setMessage(""+MainParameterLanguage.lang(lsswitch, lsposition.param_alert_collection_invoice_detail_done_print)).setPositiveButton
(MainIssueCollectionInvoiceDetail.this.getString(R.string.Yes), dialogdone).setNegativeButton(MainIssueCollectionInvoiceDetail.this.getString(R.string.No), dialogdone).show();
 
				}
			} else {
				if (doutotalsub == remainfinaldata) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCollectionInvoiceDetail.this);
					builder.setMessage(""+MainParameterLanguage.lang(lsswitch, lsposition.param_alert_collection_invoice_detail_done)).setPositiveButton
(MainIssueCollectionInvoiceDetail.this.getString(R.string.Yes), dialogdonefree).setNegativeButton(MainIssueCollectionInvoiceDetail.this.getString(R.string.No), dialogdonefree).show();
 

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCollectionInvoiceDetail.this);
					builder.setMessage(""+MainParameterLanguage.lang(lsswitch, lsposition.param_alert_collection_invoice_detail_done_clear)).setPositiveButton
(MainIssueCollectionInvoiceDetail.this.getString(R.string.Yes), dialogdone).setNegativeButton(MainIssueCollectionInvoiceDetail.this.getString(R.string.No), dialogdone).show();
 
				}
			}
			break; 
		case R.id.buttonNext: 
			// Buttons are disabled first so the updates below cannot start twice; only the last
			// printer-model branch turns them back on, while the other branches finish this
			// activity.
			disablebtn(); 
			// Exactly 0 takes the settling path, where every selected invoice is marked Completely
			// = 1; any other value, including 0.40 or a negative amount, takes the partial path
			// further down.
			if (remainfinaldata == 0) { 
				// No printer configured: the tables are updated and
				// MainIssueCollectionPaymentreport is shown instead of a print screen.
				if (RBS.Printer.equals("None")) {
					// Both names refer to the shared MainParameter vectors themselves, so the
					// lists walked here are the same ones onCreate totalled.
					Vector<String> invnumberprint = MainParameter.ParamSystemCollectionInvoiceNoVector;
					Vector<String> invnumberdeductprint = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;
					 Log.i("byDD", "1>>invnumberprint=" + invnumberprint+ ",invnumberdeductprint="+ invnumberdeductprint); 
					for (int iprint = 0; iprint <= (invnumberprint.size() - 1); iprint++) {
						Log.i("byDD", "1>>iprint <= (invnumberprint.size() - 1>>invnumberprint=" + invnumberprint+ ",invnumberdeductprint="+ invnumberdeductprint); 
						// Check Outstanding ว่ามีรายการที่ Balance ไม่เท่ากับ PayTotal ถ้าเท่ากันไม่ต้อง Update
						 String mycommand = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
							"WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?";
				 		  // The WHERE clause uses the myBalance alias, which SQLite accepts, so
				 		  // only rows with an open amount come back; the loop keeps the values of
				 		  // the last such row.
				 		  Cursor curoutstandinginvoice = db.rawQuery(mycommand, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberprint.get(iprint).toString() });
				 		 String ctmyBalance =""; Double ctmyBalance2 = 0.0;Double ctPaytotal2 = 0.0;
				 	 			curoutstandinginvoice.moveToFirst();
				 	 			while (curoutstandinginvoice.isAfterLast() == false) {
				 	 				String ctInvNumber = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				String ctDate = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("PayTotal"));
				 	 				Double ctCredit = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				ctPaytotal2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("PayTotal")); 
 				 	 				curoutstandinginvoice.moveToNext();
				 	 			}
				 	 	curoutstandinginvoice.close(); 
				 		// With no open row the string stays empty and the amount is forced to 0;
				 		// ctPaytotal2 keeps its 0.0 start value too.
				 		if(ctmyBalance.equals("")){ctmyBalance2=0.0;}
						double calculatefinal = ctmyBalance2;
						
						ContentValues dbvaluessetall = new ContentValues();
						// Open amount plus stored PayTotal equals Balance, so the invoice is
						// recorded as fully paid. Example: Balance 1000, PayTotal 300 gives
						// myBalance 700 and a new PayTotal of 1000.
						dbvaluessetall.put("PayTotal", (calculatefinal+ctPaytotal2));
						dbvaluessetall.put("Completely", 1);
						dbvaluessetall.put("last_modified", todayDateStringFulls.toString());
						// The open-amount condition matches the SELECT, so an invoice without an
						// open row is left untouched even though the values computed for it were
						// 0.
						String whereClausea = "CustNo=?" + " AND "+ "InvNumber=?" + " AND (Balance - PayTotal) <> 0";
						// The two arguments are joined with a comma and split back apart; this
						// relies on neither the customer number nor the invoice number containing
						// a comma.
						String coa="" + MainParameter.ParamSystemCustomerNo+","+ invnumberprint.get(iprint).toString();
						String[] argsa = coa.split(",");

						db.update("Outstanding", dbvaluessetall, whereClausea,argsa);				
 					}
					// Deduction invoices: each gets a DC row in PaymentDetail carrying its Balance
					// - PayTotal, then its Outstanding row is set to Completely = 1 with PayTotal
					// raised by that amount.
					if (invnumberdeductprint.size() > 0) {
						 for (int iprintded = 0; iprintded <= (invnumberdeductprint.size() - 1); iprintded++) {
							 Log.i("byDD", "1>>iprintded <= (invnumberdeductprint.size() - 1)>>invnumberprint=" + invnumberprint+ ",invnumberdeductprint="+ invnumberdeductprint); 
								// เพิ่ม Invoice Deduction ลงใน PaymentDetail
							String mycommandded = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
 						 			"WHERE CustNo =? And InvNumber=?";
							  // Unlike the invoice query there is no open-amount filter, so a
							  // deduction already at PayTotal = Balance yields an amount of 0.
							  Cursor curoutstandinginvoiceded = db.rawQuery(mycommandded, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberdeductprint.get(iprintded).toString() });
							  String ctmyBalanceded =""; Double ctmyBalanceded2 = 0.0;Double ctPaytotalded2 = 0.0;
							  	curoutstandinginvoiceded.moveToFirst();
							  	while (curoutstandinginvoiceded.isAfterLast() == false) {

					 			String ctInvNumberded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			String ctDateded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 			Double ctCreditded = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			ctPaytotalded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 		   
					 			curoutstandinginvoiceded.moveToNext();
							  	}
							  	curoutstandinginvoiceded.close();
								if(ctmyBalanceded==""){ctmyBalanceded2=0.0;}
								// If no Outstanding row matches, ctmyBalanceded2 and
								// ctPaytotalded2 keep 0.0, so a DC row with PaymentAmt 0 is still
								// inserted. Example: Balance 150, PayTotal 0 inserts 150 and then
								// sets PayTotal to 150.
								double calculatefinalded = ctmyBalanceded2;
								
								ContentValues dbvaluesinsde = new ContentValues();
								dbvaluesinsde.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
								dbvaluesinsde.put("InvNo", invnumberdeductprint.get(iprintded).toString());
								dbvaluesinsde.put("PaymentType", "DC");
								dbvaluesinsde.put("CheqNo", "");
								dbvaluesinsde.put("last_modified", todayDateStringFulls.toString());
								dbvaluesinsde.put("PaymentAmt", calculatefinalded );
								
								db.insert("PaymentDetail", null, dbvaluesinsde);
								
								ContentValues dbvaluessetallded = new ContentValues();
								dbvaluessetallded.put("PayTotal", (calculatefinalded+ctPaytotalded2));
								dbvaluessetallded.put("Completely", 1);
								dbvaluessetallded.put("last_modified", todayDateStringFulls.toString());
								// No open-amount condition here, so every row for this customer
								// and deduction invoice receives the computed PayTotal and
								// Completely = 1.
								String whereClauseaded = "CustNo=?" + " AND "+ "InvNumber=?";
								String coaded="" + MainParameter.ParamSystemCustomerNo+","+ invnumberdeductprint.get(iprintded).toString();
								String[] argsaded = coaded.split(",");
								
								db.update("Outstanding", dbvaluessetallded, whereClauseaded,argsaded);
								Log.i("byDD", "Outstanding>>" +invnumberdeductprint.get(iprintded).toString());
						}
					}
					// Payment
					ContentValues dbvaluessetsale = new ContentValues();
					// Links the salesperson's Sales row, keyed by ParamSystemSaleNo, to this
					// payment number.
					dbvaluessetsale.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
					dbvaluessetsale.put("last_modified",
							todayDateStringFulls.toString());

					String whereClauses = "SalesNo=?";
					String cos = "" + MainParameter.ParamSystemSaleNo;
					String[] argss = cos.split(",");

					db.update("Sales", dbvaluessetsale, whereClauses,
							argss);
					
					ContentValues dbvaluessetsalea = new ContentValues();			
					// Payment status = P
					dbvaluessetsalea.put("PaymentStatus", "P");
					// Coordinates are written only when RBS.Latitude is non-empty; of all Next
					// branches, this no-printer settling branch is the only one that also writes
					// PaymentStatus P.
					if(!RBS.Latitude.toString().equals("")){
						dbvaluessetsalea.put("Latitude", RBS.Latitude);
						dbvaluessetsalea.put("Longitude", RBS.Longitude);
					}
					dbvaluessetsalea.put("last_modified",
							todayDateStringFulls.toString());

					String whereClausesa = "PaymentNo=?";
					String cosa = "" + MainParameter.ParamSystemPaymentNo;
					String[] argssa = cosa.split(",");

					db.update("PaymentHeader", dbvaluessetsalea,
							whereClausesa, argssa);
 					
										
					// Request code 8 has no case in onActivityResult, and finish() follows
					// immediately, so the report screen replaces this one.
					myIntent = new Intent(	MainIssueCollectionInvoiceDetail.this, MainIssueCollectionPaymentreport.class);
					this.startActivityForResult(myIntent, 8);  
					finish();
				} else {
				 // The printer branches repeat the settling updates of the no-printer branch, but
				 // they leave PaymentStatus unset and open PrintConfirmPayment instead of the
				 // report.
				 if (RBS.PrinterModel.equals("Woosim")) { 
					Vector<String> invnumberprint = MainParameter.ParamSystemCollectionInvoiceNoVector;
					Vector<String> invnumberdeductprint = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;
					for (int iprint = 0; iprint <= (invnumberprint.size() - 1); iprint++) {
						// Check Outstanding ว่ามีรายการที่ Balance ไม่เท่ากับ PayTotal ถ้าเท่ากันไม่ต้อง Update
						 String mycommand = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
							"WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?";
				 		  Cursor curoutstandinginvoice = db.rawQuery(mycommand, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberprint.get(iprint).toString() });
				 		 String ctmyBalance =""; Double ctmyBalance2 = 0.0;Double ctPaytotal2 = 0.0;
				 	 			curoutstandinginvoice.moveToFirst();
				 	 			while (curoutstandinginvoice.isAfterLast() == false) {
				 	 				String ctInvNumber = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				String ctDate = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("PayTotal"));
				 	 				Double ctCredit = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				ctPaytotal2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("PayTotal")); 
 				 	 				curoutstandinginvoice.moveToNext();
				 	 			}
				 	 	curoutstandinginvoice.close(); 
				 		if(ctmyBalance.equals("")){ctmyBalance2=0.0;}
						double calculatefinal = ctmyBalance2;
						
						ContentValues dbvaluessetall = new ContentValues();
						// Same settling rule as above. Example: Balance 480.25 and PayTotal 0 give
						// myBalance 480.25, so PayTotal becomes 480.25 and Completely becomes 1.
						dbvaluessetall.put("PayTotal", (calculatefinal+ctPaytotal2));
						dbvaluessetall.put("Completely", 1);
						dbvaluessetall.put("last_modified", todayDateStringFulls.toString());
						String whereClausea = "CustNo=?" + " AND "+ "InvNumber=?" + " AND (Balance - PayTotal) <> 0";
						String coa="" + MainParameter.ParamSystemCustomerNo+","+ invnumberprint.get(iprint).toString();
						String[] argsa = coa.split(",");

						db.update("Outstanding", dbvaluessetall, whereClausea,argsa);				
 					}
					// Deduction handling is the same as in the no-printer branch: one DC
					// PaymentDetail row per deduction invoice, then its Outstanding rows closed
					// without an open-amount filter.
					if (invnumberdeductprint.size() > 0) {
						 for (int iprintded = 0; iprintded <= (invnumberdeductprint.size() - 1); iprintded++) {
								// เพิ่ม Invoice Deduction ลงใน PaymentDetail
							 String mycommandded = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
							 		"WHERE CustNo =? And InvNumber=?";
							  Cursor curoutstandinginvoiceded = db.rawQuery(mycommandded, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberdeductprint.get(iprintded).toString() });
							  String ctmyBalanceded =""; Double ctmyBalanceded2 = 0.0;Double ctPaytotalded2 = 0.0;
							  	curoutstandinginvoiceded.moveToFirst();
							  	while (curoutstandinginvoiceded.isAfterLast() == false) {

					 			String ctInvNumberded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			String ctDateded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 			Double ctCreditded = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			ctPaytotalded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 		  
					 			curoutstandinginvoiceded.moveToNext();
							  	}
							  	curoutstandinginvoiceded.close();
								if(ctmyBalanceded==""){ctmyBalanceded2=0.0;}
								double calculatefinalded = ctmyBalanceded2;
								
								ContentValues dbvaluesinsde = new ContentValues();
								dbvaluesinsde.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
								dbvaluesinsde.put("InvNo", invnumberdeductprint.get(iprintded).toString());
								dbvaluesinsde.put("PaymentType", "DC");
								dbvaluesinsde.put("CheqNo", "");
								dbvaluesinsde.put("last_modified", todayDateStringFulls.toString());
								dbvaluesinsde.put("PaymentAmt", calculatefinalded );
								
								db.insert("PaymentDetail", null, dbvaluesinsde);
								
								ContentValues dbvaluessetallded = new ContentValues();
								dbvaluessetallded.put("PayTotal", (calculatefinalded+ctPaytotalded2));
								dbvaluessetallded.put("Completely", 1);
								dbvaluessetallded.put("last_modified", todayDateStringFulls.toString());
								String whereClauseaded = "CustNo=?" + " AND "+ "InvNumber=?";
								String coaded="" + MainParameter.ParamSystemCustomerNo+","+ invnumberdeductprint.get(iprintded).toString();
								String[] argsaded = coaded.split(",");
								
								db.update("Outstanding", dbvaluessetallded, whereClauseaded,argsaded);
						}
					}
					// Payment
					ContentValues dbvaluessetsale = new ContentValues();
					dbvaluessetsale.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
					dbvaluessetsale.put("last_modified", todayDateStringFulls.toString());

					String whereClauses = "SalesNo=?";
					String cos = "" + MainParameter.ParamSystemSaleNo;
					String[] argss = cos.split(",");

					db.update("Sales", dbvaluessetsale, whereClauses,
							argss);
					
					ContentValues dbvaluessetsalea = new ContentValues();	 
					dbvaluessetsalea.put("last_modified", todayDateStringFulls.toString());
					// Only last_modified and, when RBS.Latitude is non-empty, the coordinates are
					// written to PaymentHeader in this branch.
					if(!RBS.Latitude.toString().equals("")){
						dbvaluessetsalea.put("Latitude", RBS.Latitude);
						dbvaluessetsalea.put("Longitude", RBS.Longitude);
					}
					String whereClausesa = "PaymentNo=?";
					String cosa = "" + MainParameter.ParamSystemPaymentNo;
					String[] argssa = cosa.split(",");

					db.update("PaymentHeader", dbvaluessetsalea,
							whereClausesa, argssa);
					
					// PrintConfirmPayment is started with request code 8 and this activity
					// finishes at once; the receipt bytes are not built anywhere in this handler.
					myIntent = new Intent(
							MainIssueCollectionInvoiceDetail.this,
							PrintConfirmPayment.class);
			
  					this.startActivityForResult(myIntent, 8);
  					finish();
					
				} else
				 if (RBS.PrinterModel.equals("Zebra")) {
					 
					// This model branch runs the same settling updates as the branch above and
					// also hands over to PrintConfirmPayment; only the model string differs.
					Vector<String> invnumberprint = MainParameter.ParamSystemCollectionInvoiceNoVector;
					Vector<String> invnumberdeductprint = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;
					for (int iprint = 0; iprint <= (invnumberprint.size() - 1); iprint++) {
						// Check Outstanding ว่ามีรายการที่ Balance ไม่เท่ากับ PayTotal ถ้าเท่ากันไม่ต้อง Update
						 String mycommand = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
							"WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?";
				 		  Cursor curoutstandinginvoice = db.rawQuery(mycommand, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberprint.get(iprint).toString() });
				 		 String ctmyBalance =""; Double ctmyBalance2 = 0.0;Double ctPaytotal2 = 0.0;
				 	 			curoutstandinginvoice.moveToFirst();
				 	 			while (curoutstandinginvoice.isAfterLast() == false) {
				 	 				String ctInvNumber = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				String ctDate = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("PayTotal"));
				 	 				Double ctCredit = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				ctPaytotal2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("PayTotal")); 
 				 	 				curoutstandinginvoice.moveToNext();
				 	 			}
				 	 	curoutstandinginvoice.close(); 
				 		if(ctmyBalance.equals("")){ctmyBalance2=0.0;}
						double calculatefinal = ctmyBalance2;
						
						ContentValues dbvaluessetall = new ContentValues();
						// Example: Balance 90, PayTotal 40 give myBalance 50, so PayTotal becomes
						// 90 and Completely becomes 1.
						dbvaluessetall.put("PayTotal", (calculatefinal+ctPaytotal2));
						dbvaluessetall.put("Completely", 1);
						dbvaluessetall.put("last_modified", todayDateStringFulls.toString());
						String whereClausea = "CustNo=?" + " AND "+ "InvNumber=?" + " AND (Balance - PayTotal) <> 0";
						String coa="" + MainParameter.ParamSystemCustomerNo+","+ invnumberprint.get(iprint).toString();
						String[] argsa = coa.split(",");

						db.update("Outstanding", dbvaluessetall, whereClausea,argsa);				
 					}
					if (invnumberdeductprint.size() > 0) {
						 for (int iprintded = 0; iprintded <= (invnumberdeductprint.size() - 1); iprintded++) {
							// เพิ่ม Invoice Deduction ลงใน PaymentDetail
						 String mycommandded = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
							 "WHERE CustNo =? And InvNumber=?";
							  Cursor curoutstandinginvoiceded = db.rawQuery(mycommandded, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberdeductprint.get(iprintded).toString() });
							  String ctmyBalanceded =""; Double ctmyBalanceded2 = 0.0;Double ctPaytotalded2 = 0.0;
							  	curoutstandinginvoiceded.moveToFirst();
							  	while (curoutstandinginvoiceded.isAfterLast() == false) {

					 			String ctInvNumberded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			String ctDateded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 			Double ctCreditded = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			ctPaytotalded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 		  
					 			curoutstandinginvoiceded.moveToNext();
							  	}
							  	curoutstandinginvoiceded.close();
								if(ctmyBalanceded==""){ctmyBalanceded2=0.0;}
								double calculatefinalded = ctmyBalanceded2;
								
								ContentValues dbvaluesinsde = new ContentValues();
								dbvaluesinsde.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
								dbvaluesinsde.put("InvNo", invnumberdeductprint.get(iprintded).toString());
								dbvaluesinsde.put("PaymentType", "DC");
								dbvaluesinsde.put("CheqNo", "");
								dbvaluesinsde.put("last_modified", todayDateStringFulls.toString());
								dbvaluesinsde.put("PaymentAmt", calculatefinalded );
								
								db.insert("PaymentDetail", null, dbvaluesinsde);
								
								ContentValues dbvaluessetallded = new ContentValues();
								dbvaluessetallded.put("PayTotal", (calculatefinalded+ctPaytotalded2));
								dbvaluessetallded.put("Completely", 1);
								dbvaluessetallded.put("last_modified", todayDateStringFulls.toString());
								String whereClauseaded = "CustNo=?" + " AND "+ "InvNumber=?";
								String coaded="" + MainParameter.ParamSystemCustomerNo+","+ invnumberdeductprint.get(iprintded).toString();
								String[] argsaded = coaded.split(",");
								
								db.update("Outstanding", dbvaluessetallded, whereClauseaded,argsaded);
						}
					}
					// Payment
					ContentValues dbvaluessetsale = new ContentValues();
					dbvaluessetsale.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
					dbvaluessetsale.put("last_modified", todayDateStringFulls.toString());

					String whereClauses = "SalesNo=?";
					String cos = "" + MainParameter.ParamSystemSaleNo;
					String[] argss = cos.split(",");

					db.update("Sales", dbvaluessetsale, whereClauses,
							argss);
					
					ContentValues dbvaluessetsalea = new ContentValues();	 
					dbvaluessetsalea.put("last_modified", todayDateStringFulls.toString());
					if(!RBS.Latitude.toString().equals("")){
						dbvaluessetsalea.put("Latitude", RBS.Latitude);
						dbvaluessetsalea.put("Longitude", RBS.Longitude);
					}
					String whereClausesa = "PaymentNo=?";
					String cosa = "" + MainParameter.ParamSystemPaymentNo;
					String[] argssa = cosa.split(",");

					db.update("PaymentHeader", dbvaluessetsalea,
							whereClausesa, argssa);
					
					myIntent = new Intent(
							MainIssueCollectionInvoiceDetail.this,
							PrintConfirmPayment.class);
			
  					this.startActivityForResult(myIntent, 8);
  					finish();	 
				} else
				 if (RBS.PrinterModel.equals("Sewoo")) { 
					// This model branch writes nothing; enablebtn turns the three buttons back on
					// and reapplies the Detail and Print rules.
					enablebtn();
				}
 				}
			} else { 
				
				// Amount not fully covered, no printer. Invoices are not settled; instead they
				// share this payment's cash and cheque total and stay Completely = 0.
				if (RBS.Printer.equals("None")) {
					Vector<String> invnumberprint = MainParameter.ParamSystemCollectionInvoiceNoVector;
					Vector<String> invnumberdeductprint = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;
					// Only cash and cheque are spread over the invoices; the DC total is not part
					// of paidleft. Example: cash 400 and cheque 200 give 600 to distribute.
					double paidleft = doutotalcash + doutotalcheq;
					for(int iprint =0; iprint <= (invnumberprint.size()-1); iprint++){ 
						// Check Outstanding ว่ามีรายการที่ Balance ไม่เท่ากับ PayTotal ถ้าเท่ากันไม่ต้อง Update
						 String mycommand = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
									"WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?";
				 		  Cursor curoutstandinginvoice = db.rawQuery(mycommand, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberprint.get(iprint).toString() });
				 		 String ctmyBalance =""; Double ctmyBalance2 = 0.0;Double ctPaytotal2 = 0.0;
				 	 			curoutstandinginvoice.moveToFirst();
				 	 			while (curoutstandinginvoice.isAfterLast() == false) {
				 	 				String ctInvNumber = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				String ctDate = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("PayTotal"));
				 	 				Double ctCredit = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				ctPaytotal2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("PayTotal"));  
				 	 				curoutstandinginvoice.moveToNext();
				 	 			}
				 	 	curoutstandinginvoice.close(); 
				 		if(ctmyBalance.equals("")){ctmyBalance2=0.0;}
						double calculatefinal = ctmyBalance2; 
						// calculatefinal is overwritten with this invoice's share of cash +
						// cheque plus the stored PayTotal. Each invoice takes up to its open
						// amount, in order, and the last one takes what is left; so a single
						// invoice with cash 500, cheque 0 and PayTotal 200 gets 700.
						calculatefinal = (iprint < invnumberprint.size()-1 ? Math.min(paidleft, ctmyBalance2) : paidleft);
						// paidleft shrinks by each share. Example: open amounts 300 and 500 with
						// 600 paid give the first invoice 300, leaving 300 for the last.
						paidleft -= calculatefinal;
						// The stored PayTotal is added back, so a share of 300 on a row already at
						// 100 writes 400.
						calculatefinal += ctPaytotal2;

						ContentValues dbvaluessetall = new ContentValues();
						dbvaluessetall.put("PayTotal", (calculatefinal));
						// Completely stays 0 even when a share covers the whole open amount,
						// because this path runs whenever the remaining amount is not exactly 0.
						dbvaluessetall.put("Completely", 0);
						dbvaluessetall.put("last_modified", todayDateStringFulls.toString());
						// An invoice without an open row reads an open amount of 0, so, unless it
						// is last in the vector and with paidleft at or above 0, its share is
						// min(paidleft, 0) = 0.
						String whereClausea = "CustNo=?" + " AND "+ "InvNumber=?" + " AND (Balance - PayTotal) <> 0";
						String coa="" + MainParameter.ParamSystemCustomerNo+","+ invnumberprint.get(iprint).toString();
						String[] argsa = coa.split(",");

						db.update("Outstanding", dbvaluessetall, whereClausea,argsa);				
					}
					
					// Deduction invoices still get their DC PaymentDetail row for the full Balance
					// - PayTotal here, as in the settling path.
					if (invnumberdeductprint.size() > 0) {
						 for (int iprintded = 0; iprintded <= (invnumberdeductprint.size() - 1); iprintded++) {
							// เพิ่ม Invoice Deduction ลงใน PaymentDetail
							 String mycommandded = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
										"WHERE CustNo =? And InvNumber=?";
							  Cursor curoutstandinginvoiceded = db.rawQuery(mycommandded, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberdeductprint.get(iprintded).toString() });
							  String ctmyBalanceded =""; Double ctmyBalanceded2 = 0.0;Double ctPaytotalded2 = 0.0;
							  	curoutstandinginvoiceded.moveToFirst();
							  	while (curoutstandinginvoiceded.isAfterLast() == false) {

					 			String ctInvNumberded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			String ctDateded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 			Double ctCreditded = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			ctPaytotalded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("PayTotal")); 
					 		   
					 			curoutstandinginvoiceded.moveToNext();
							  	}
							  	curoutstandinginvoiceded.close();
								if(ctmyBalanceded==""){ctmyBalanceded2=0.0;}
								double calculatefinalded = ctmyBalanceded2;
								
								ContentValues dbvaluesinsde = new ContentValues();
								dbvaluesinsde.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
								dbvaluesinsde.put("InvNo", invnumberdeductprint.get(iprintded).toString());
								dbvaluesinsde.put("PaymentType", "DC");
								dbvaluesinsde.put("CheqNo", "");
								dbvaluesinsde.put("last_modified", todayDateStringFulls.toString());
								dbvaluesinsde.put("PaymentAmt", calculatefinalded );
								
								db.insert("PaymentDetail", null, dbvaluesinsde);
								
								ContentValues dbvaluessetallded = new ContentValues();
								// As in the settling path, the DC row's Balance - PayTotal is
								// added to PayTotal; here the row stays Completely = 0.
								dbvaluessetallded.put("PayTotal", (calculatefinalded + ctPaytotalded2));
								// Completely = 0 here as well, so receipts, which list only
								// Completely = 1 rows, leave these deduction invoices out.
								dbvaluessetallded.put("Completely", 0);
								dbvaluessetallded.put("last_modified", todayDateStringFulls.toString());
								String whereClauseaded = "CustNo=?" + " AND "+ "InvNumber=?";
								String coaded="" + MainParameter.ParamSystemCustomerNo+","+ invnumberdeductprint.get(iprintded).toString();
								String[] argsaded = coaded.split(",");
								
								db.update("Outstanding", dbvaluessetallded, whereClauseaded,argsaded);
						}
					}

					// Payment
					ContentValues dbvaluessetsale = new ContentValues();
					dbvaluessetsale.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
					dbvaluessetsale.put("last_modified", todayDateStringFulls.toString());

					String whereClauses = "SalesNo=?";
					String cos = "" + MainParameter.ParamSystemSaleNo;
					String[] argss = cos.split(",");

					// Sales and PaymentHeader are stamped as in the printer branches: payment
					// number on the Sales row, last_modified and optional coordinates on the
					// header, no PaymentStatus.
					db.update("Sales", dbvaluessetsale, whereClauses,argss);
					
					ContentValues dbvaluessetsalea = new ContentValues();	  
					dbvaluessetsalea.put("last_modified", todayDateStringFulls.toString());
					if(!RBS.Latitude.toString().equals("")){
						dbvaluessetsalea.put("Latitude", RBS.Latitude);
						dbvaluessetsalea.put("Longitude", RBS.Longitude);
					}
					String whereClausesa = "PaymentNo=?";
					String cosa = "" + MainParameter.ParamSystemPaymentNo;
					String[] argssa = cosa.split(",");

					db.update("PaymentHeader", dbvaluessetsalea,
							whereClausesa, argssa);
					
					// Same hand-over as the no-printer settling branch:
					// MainIssueCollectionPaymentreport with request code 8, then finish().
					myIntent = new Intent(
							MainIssueCollectionInvoiceDetail.this,
							MainIssueCollectionPaymentreport.class);
					this.startActivityForResult(myIntent, 8);  
					finish();
				} else {
				 if (RBS.PrinterModel.equals("Woosim")) {
					Vector<String> invnumberprint = MainParameter.ParamSystemCollectionInvoiceNoVector;
					Vector<String> invnumberdeductprint = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;
					// Same distribution as the no-printer partial branch, starting again from cash
					// plus cheque.
					double paidleft = doutotalcash + doutotalcheq;
					for(int iprint =0; iprint <= (invnumberprint.size()-1); iprint++){
						// Check Outstanding ว่ามีรายการที่ Balance ไม่เท่ากับ PayTotal ถ้าเท่ากันไม่ต้อง Update
						 String mycommand = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
									"WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?";
				 		  Cursor curoutstandinginvoice = db.rawQuery(mycommand, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberprint.get(iprint).toString() });
				 		 String ctmyBalance =""; Double ctmyBalance2 = 0.0;Double ctPaytotal2 = 0.0;
				 	 			curoutstandinginvoice.moveToFirst();
				 	 			while (curoutstandinginvoice.isAfterLast() == false) {
				 	 				String ctInvNumber = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				String ctDate = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("PayTotal"));
				 	 				Double ctCredit = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				ctPaytotal2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("PayTotal"));  
				 	 				curoutstandinginvoice.moveToNext();
				 	 			}
				 	 	curoutstandinginvoice.close(); 
				 		if(ctmyBalance.equals("")){ctmyBalance2=0.0;}
						double calculatefinal = ctmyBalance2; 
						// Example for this split: three invoices each open 200 with 450 paid give
						// shares of 200, 200 and 50.
						calculatefinal = (iprint < invnumberprint.size()-1 ? Math.min(paidleft, ctmyBalance2) : paidleft);
						paidleft -= calculatefinal;
						calculatefinal += ctPaytotal2;

						ContentValues dbvaluessetall = new ContentValues();
						dbvaluessetall.put("PayTotal", (calculatefinal));
						// Completely = 0 as in every partial branch; only the settling path writes
						// 1.
						dbvaluessetall.put("Completely", 0);
						dbvaluessetall.put("last_modified", todayDateStringFulls.toString());
						String whereClausea = "CustNo=?" + " AND "+ "InvNumber=?" + " AND (Balance - PayTotal) <> 0";
						String coa="" + MainParameter.ParamSystemCustomerNo+","+ invnumberprint.get(iprint).toString();
						String[] argsa = coa.split(",");

						db.update("Outstanding", dbvaluessetall, whereClausea,argsa);				
 					}
					
					if (invnumberdeductprint.size() > 0) {
						 for (int iprintded = 0; iprintded <= (invnumberdeductprint.size() - 1); iprintded++) {
							// เพิ่ม Invoice Deduction ลงใน PaymentDetail
							 String mycommandded = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
										"WHERE CustNo =? And InvNumber=?";
							  Cursor curoutstandinginvoiceded = db.rawQuery(mycommandded, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberdeductprint.get(iprintded).toString() });
							  String ctmyBalanceded =""; Double ctmyBalanceded2 = 0.0;Double ctPaytotalded2 = 0.0;
							  	curoutstandinginvoiceded.moveToFirst();
							  	while (curoutstandinginvoiceded.isAfterLast() == false) {

					 			String ctInvNumberded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			String ctDateded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 			Double ctCreditded = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			ctPaytotalded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("PayTotal")); 
					 		   
					 			curoutstandinginvoiceded.moveToNext();
							  	}
							  	curoutstandinginvoiceded.close();
								if(ctmyBalanceded==""){ctmyBalanceded2=0.0;}
								double calculatefinalded = ctmyBalanceded2;
								
								ContentValues dbvaluesinsde = new ContentValues();
								dbvaluesinsde.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
								dbvaluesinsde.put("InvNo", invnumberdeductprint.get(iprintded).toString());
								dbvaluesinsde.put("PaymentType", "DC");
								dbvaluesinsde.put("CheqNo", "");
								dbvaluesinsde.put("last_modified", todayDateStringFulls.toString());
								dbvaluesinsde.put("PaymentAmt", calculatefinalded );
								
								db.insert("PaymentDetail", null, dbvaluesinsde);
								
								ContentValues dbvaluessetallded = new ContentValues();
								// The DC deduction is applied in full here too, with the same
								// Balance - PayTotal amount that went into PaymentDetail.
								dbvaluessetallded.put("PayTotal", (calculatefinalded + ctPaytotalded2));
								dbvaluessetallded.put("Completely", 0);
								dbvaluessetallded.put("last_modified", todayDateStringFulls.toString());
								String whereClauseaded = "CustNo=?" + " AND "+ "InvNumber=?";
								String coaded="" + MainParameter.ParamSystemCustomerNo+","+ invnumberdeductprint.get(iprintded).toString();
								String[] argsaded = coaded.split(",");
								
								db.update("Outstanding", dbvaluessetallded, whereClauseaded,argsaded);
						}
					}

					// Payment
					ContentValues dbvaluessetsale = new ContentValues();
					dbvaluessetsale.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
					dbvaluessetsale.put("last_modified", todayDateStringFulls.toString());

					String whereClauses = "SalesNo=?";
					String cos = "" + MainParameter.ParamSystemSaleNo;
					String[] argss = cos.split(",");
 
					db.update("Sales", dbvaluessetsale, whereClauses,argss);
					
					ContentValues dbvaluessetsalea = new ContentValues();	 
					dbvaluessetsalea.put("last_modified", todayDateStringFulls.toString());
					if(!RBS.Latitude.toString().equals("")){
						dbvaluessetsalea.put("Latitude", RBS.Latitude);
						dbvaluessetsalea.put("Longitude", RBS.Longitude);
					}
					String whereClausesa = "PaymentNo=?";
					String cosa = "" + MainParameter.ParamSystemPaymentNo;
					String[] argssa = cosa.split(",");
 
					db.update("PaymentHeader", dbvaluessetsalea,
							whereClausesa, argssa);
					
					// PrintConfirmPayment follows with request code 8, and this activity finishes
					// at once.
					myIntent = new Intent(
							MainIssueCollectionInvoiceDetail.this,
							PrintConfirmPayment.class);
			
  					this.startActivityForResult(myIntent, 8);
  					finish();
					
				} else
				 if (RBS.PrinterModel.equals("Zebra")) {
					Vector<String> invnumberprint = MainParameter.ParamSystemCollectionInvoiceNoVector;
					Vector<String> invnumberdeductprint = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;
					// Shares follow the same order as in the other partial branches.
					double paidleft = doutotalcash + doutotalcheq;
					for(int iprint =0; iprint <= (invnumberprint.size()-1); iprint++){
						// Check Outstanding ว่ามีรายการที่ Balance ไม่เท่ากับ PayTotal ถ้าเท่ากันไม่ต้อง Update
						 String mycommand = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
									"WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?";
				 		  Cursor curoutstandinginvoice = db.rawQuery(mycommand, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberprint.get(iprint).toString() });
				 		 String ctmyBalance =""; Double ctmyBalance2 = 0.0;Double ctPaytotal2 = 0.0;
				 	 			curoutstandinginvoice.moveToFirst();
				 	 			while (curoutstandinginvoice.isAfterLast() == false) {
				 	 				String ctInvNumber = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				String ctDate = curoutstandinginvoice.getString(curoutstandinginvoice
											.getColumnIndex("PayTotal"));
				 	 				Double ctCredit = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("Balance"));
				 	 				ctmyBalance2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("myBalance"));
				 	 				ctPaytotal2 = curoutstandinginvoice.getDouble(curoutstandinginvoice
											.getColumnIndex("PayTotal"));  
				 	 				curoutstandinginvoice.moveToNext();
				 	 			}
				 	 	curoutstandinginvoice.close(); 
				 		if(ctmyBalance.equals("")){ctmyBalance2=0.0;}
						double calculatefinal = ctmyBalance2; 
						// The last invoice always takes whatever is left: with open amount 100 and
						// paidleft 250 it still takes 250.
						calculatefinal = (iprint < invnumberprint.size()-1 ? Math.min(paidleft, ctmyBalance2) : paidleft);
						paidleft -= calculatefinal;
						calculatefinal += ctPaytotal2;

						ContentValues dbvaluessetall = new ContentValues();
						dbvaluessetall.put("PayTotal", (calculatefinal));
						// Rows touched here stay Completely = 0, so they are left out of the body
						// lines that the receipt builders produce.
						dbvaluessetall.put("Completely", 0);
						dbvaluessetall.put("last_modified", todayDateStringFulls.toString());
						String whereClausea = "CustNo=?" + " AND "+ "InvNumber=?" + " AND (Balance - PayTotal) <> 0";
						String coa="" + MainParameter.ParamSystemCustomerNo+","+ invnumberprint.get(iprint).toString();
						String[] argsa = coa.split(",");

						db.update("Outstanding", dbvaluessetall, whereClausea,argsa);				
 					}
					
					if (invnumberdeductprint.size() > 0) {
						 for (int iprintded = 0; iprintded <= (invnumberdeductprint.size() - 1); iprintded++) {
							// เพิ่ม Invoice Deduction ลงใน PaymentDetail
							 String mycommandded = "SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding " +
										"WHERE CustNo =? And InvNumber=?";
							  Cursor curoutstandinginvoiceded = db.rawQuery(mycommandded, new String[] { "" + MainParameter.ParamSystemCustomerNo, invnumberdeductprint.get(iprintded).toString() });
							  String ctmyBalanceded =""; Double ctmyBalanceded2 = 0.0;Double ctPaytotalded2 = 0.0;
							  	curoutstandinginvoiceded.moveToFirst();
							  	while (curoutstandinginvoiceded.isAfterLast() == false) {

					 			String ctInvNumberded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			String ctDateded = curoutstandinginvoiceded.getString(curoutstandinginvoiceded
													.getColumnIndex("PayTotal"));
					 			Double ctCreditded = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("Balance"));
					 			ctmyBalanceded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("myBalance"));
					 			ctPaytotalded2 = curoutstandinginvoiceded.getDouble(curoutstandinginvoiceded
													.getColumnIndex("PayTotal")); 
					 		   
					 			curoutstandinginvoiceded.moveToNext();
							  	}
							  	curoutstandinginvoiceded.close();
								if(ctmyBalanceded==""){ctmyBalanceded2=0.0;}
								double calculatefinalded = ctmyBalanceded2;
								
								ContentValues dbvaluesinsde = new ContentValues();
								dbvaluesinsde.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
								dbvaluesinsde.put("InvNo", invnumberdeductprint.get(iprintded).toString());
								dbvaluesinsde.put("PaymentType", "DC");
								dbvaluesinsde.put("CheqNo", "");
								dbvaluesinsde.put("last_modified", todayDateStringFulls.toString());
								dbvaluesinsde.put("PaymentAmt", calculatefinalded );
								
								db.insert("PaymentDetail", null, dbvaluesinsde);
								
								ContentValues dbvaluessetallded = new ContentValues();
								// Deduction rows get PayTotal = Balance but stay Completely = 0 in
								// this partial branch.
								dbvaluessetallded.put("PayTotal", (calculatefinalded + ctPaytotalded2));
								dbvaluessetallded.put("Completely", 0);
								dbvaluessetallded.put("last_modified", todayDateStringFulls.toString());
								String whereClauseaded = "CustNo=?" + " AND "+ "InvNumber=?";
								String coaded="" + MainParameter.ParamSystemCustomerNo+","+ invnumberdeductprint.get(iprintded).toString();
								String[] argsaded = coaded.split(",");
								
								db.update("Outstanding", dbvaluessetallded, whereClauseaded,argsaded);
						}
					}

					// Payment
					ContentValues dbvaluessetsale = new ContentValues();
					dbvaluessetsale.put("PaymentNo", MainParameter.ParamSystemPaymentNo);
					dbvaluessetsale.put("last_modified", todayDateStringFulls.toString());

					String whereClauses = "SalesNo=?";
					String cos = "" + MainParameter.ParamSystemSaleNo;
					String[] argss = cos.split(",");
 
					db.update("Sales", dbvaluessetsale, whereClauses,argss);
					
					ContentValues dbvaluessetsalea = new ContentValues();	 
					dbvaluessetsalea.put("last_modified", todayDateStringFulls.toString());
					if(!RBS.Latitude.toString().equals("")){
						dbvaluessetsalea.put("Latitude", RBS.Latitude);
						dbvaluessetsalea.put("Longitude", RBS.Longitude);
					}
					String whereClausesa = "PaymentNo=?";
					String cosa = "" + MainParameter.ParamSystemPaymentNo;
					String[] argssa = cosa.split(",");
 
					db.update("PaymentHeader", dbvaluessetsalea,
							whereClausesa, argssa);
					
					myIntent = new Intent(
							MainIssueCollectionInvoiceDetail.this,
							PrintConfirmPayment.class);
			
  					this.startActivityForResult(myIntent, 8);
  					finish();
					
				} else
				 if (RBS.PrinterModel.equals("Sewoo")) {  
					 // Nothing is written for this model on the partial path; enablebtn only
					 // restores the buttons that disablebtn turned off.
					 enablebtn();
				}				
					
			}				
			}
			break;
		case R.id.buttonDetail:
			// Records this screen's form name in MainParameter.ParamSystemForm, then opens the
			// payment detail view with request code 1 and finishes.
			MainParameter.ParamSystemForm = "MainCustomerCollectionListDetail";
			myIntent = new Intent(MainIssueCollectionInvoiceDetail.this,
			MainIssueCollectionPaymentdetailView.class); 
			this.startActivityForResult(myIntent, 1);
			finish();
			
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each of request codes 0 to 7 finishes this instance and starts a new one with the same
		// code, so onCreate runs again and recomputes every total from the database; other codes,
		// such as 8, fall through and do nothing.
		switch (requestCode) {
		case (0): {
			finish();
			Intent intent = new Intent(this, MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 0);
		}
			break;
		case (1):{
			finish();
			Intent intent = new Intent(this, MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 1);
		}
			break;
		case (2):{
			finish();
			Intent intent = new Intent(this, MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 2);
		}
			break;
		case (3): {
			finish();
			Intent intent = new Intent(this, MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 3);
		}
			break;
		case (4): {
			finish();
			Intent intent = new Intent(this, MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 4);
		}
			break;
		case (5): {
			finish();
			Intent intent = new Intent(this, MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 5);
		}
			break;
		case (6): {
			finish();
			Intent intent = new Intent(this, MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 6);
		}
			break;
		// Case 7 has no break, but it is the last case, so nothing follows it.
		case (7): {
			finish();
			Intent intent = new Intent(this,
					MainIssueCollectionInvoiceDetail.class);
			this.startActivityForResult(intent, 7);
		
		}
		}

	}


	/**
	 * Builds the copy receipt as three TIS620 byte blocks stored in MainParameter's Copy fields: a
	 * header with company data and the copy title, a body with payment and customer data plus one
	 * line per completed invoice, and a footer with one line per cash or cheque row, the total in
	 * words and the total. Nothing is printed here.
	 */
	public void printgentextcopy() {
		// Receipt line width in characters for the dashed rules, the address and payment lines and
		// the footer; other header lines use literal widths from 50 to 55.
		int maxwoosim3inc = 48;

		MainCreateDBActivity mainCreateDBActivity = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db = mainCreateDBActivity.openDataBase();
		Calendar cal = new GregorianCalendar(TimeZone
				.getTimeZone("Asia/Bangkok"));
		long nowdatetime = cal.getTime().getTime();
		String nowText = "" + (cal.getTime().getMonth() + 1) + "/"
				+ (cal.getTime().getDate()) + "/"
				+ (cal.getTime().getYear() + 1900) + " "
				+ cal.getTime().getHours() + ":" + cal.getTime().getMinutes()
				+ ":" + cal.getTime().getSeconds();
		DateFormat dfs = new DateFormat();
		CharSequence todayDateStringFulls = dfs.format("yyyy-MM-dd kk:mm:ss",
				new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal
						.getTime().getDate(), cal.getTime().getHours(), cal
						.getTime().getMinutes(), cal.getTime().getSeconds()));
		CharSequence mypaydate = dfs.format("yyyy/MM/dd", cal);
		CharSequence mypaytime = dfs.format("kk:mm", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal
						.getTime().getSeconds()));
		// Default-locale number format with at least two decimals, so 1234.5 becomes 1,234.50
		// where the locale groups with commas; showReadData strips such commas again.
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		// The receipt is keyed entirely on shared MainParameter values: sales number, customer
		// number and payment number.
		String stringsale = MainParameter.ParamSystemSaleNo;
		String stringcust = MainParameter.ParamSystemCustomerNo;
		String stringpayment = MainParameter.ParamSystemPaymentNo;

		String[] colssales = new String[] { "SalesNo", "SalesName",
				"CompanyID" };
		String colsconditionsales = "SalesNo=?";
		// Reads the salesperson name and CompanyID; when no sales row matches, an empty company ID
		// is passed to the Company lookup and every company field stays empty.
		Cursor cursale = db.query("Sales", colssales,
				colsconditionsales, new String[] { "" + stringsale }, null, null, null);

		cursale.moveToFirst();

		String cSalesNo = "", cSalesName = "", cCompany = "";

		while (cursale.isAfterLast() == false) {

			cSalesNo = cursale.getString(0);
			cSalesName = cursale.getString(1);
			cCompany = cursale.getString(2);

			cursale.moveToNext();
		}

		cursale.close();

		String[] colscompany = new String[] { "CompanyName", "Addr1", "Addr2",
				"Tel", "Fax", "TaxID" };
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db.query("Company", colscompany,
				colsconditioncompany, new String[] { cCompany.toString() }, null, null, null);

		curcompany.moveToFirst();

		String cCcompanyname = "", cCcompanyaddr1 = "", cCcompanyaddr2 = "", cCcompanyTel = "", cCcompanyFax = "", cCcompanyTaxID = "";

		while (curcompany.isAfterLast() == false) {

			cCcompanyname = curcompany.getString(0);
			cCcompanyaddr1 = curcompany.getString(1);
			cCcompanyaddr2 = curcompany.getString(2);
			cCcompanyTel = curcompany.getString(3);
			cCcompanyFax = curcompany.getString(4);
			cCcompanyTaxID = curcompany.getString(5);

			curcompany.moveToNext();
		}

		curcompany.close();

		String cnumber = "", cname = "", ccontact1 = "", ccontact2 = "", caddress1 = "", caddress2 = "";
		String cphone = "";

		String[] cols = new String[] { "CustNo", "CustName", "PayType",
				"Contact1", "Contact2", "Addr1", "Addr2", "Phone", "Tumbol",
				"AmphurCode", "ProvCode", "Postcode", "Value1" };
		String colscondition = "CustNo=?";
		// Customer lookup; with several matching rows the last one wins. A non-empty Value1 is put
		// in front of the name with a space.
		Cursor cursorres = db.query("Customer", cols,
				colscondition, new String[] { "" + stringcust }, null, null, null);

		String mypaytype = "", mytumbol = "", myamphurcode = "", myprovcode = "", mypostcode = "", mycontact1 = "", mycontact2 = "";
		String mycnumber = "", mycname = "", myaddress1 = "", myaddress2 = "", addressLine = "", contactLine = "";
		String myaddress = "", provincename2 = "", amphourname2 = "";
		cursorres.moveToFirst();
		while (cursorres.isAfterLast() == false) {

			cnumber = cursorres.getString(0);
			cname = cursorres.getString(1);
			mypaytype = cursorres.getString(2);
			ccontact1 = cursorres.getString(3);
			ccontact2 = cursorres.getString(4);
			caddress1 = cursorres.getString(5);
			caddress2 = cursorres.getString(6);
			cphone = cursorres.getString(7);
			mytumbol = cursorres.getString(8);
			myamphurcode = cursorres.getString(9);
			myprovcode = cursorres.getString(10);
			mypostcode = cursorres.getString(11);

			String value1 = cursorres.getString(12);

			// Cursor.getString returns null for a NULL column, so a NULL Value1 makes this equals
			// call throw NullPointerException.
			if (value1.equals("")) {
				mycname = cname;
			} else {
				mycname = value1 + " " + cname;
			}

			myaddress1 = caddress1;
			myaddress2 = caddress2;
			mycontact1 = ccontact1;
			mycontact2 = ccontact2;

			addressLine = myaddress1 + " " + myaddress2;

			contactLine = mycontact1 + " " + mycontact2;
			
			// Names for myprovcode and myamphurcode are looked up per customer row; with several
			// matches the last description is kept, and with none the name stays empty.
			String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?"; 
			Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[] { "" + myprovcode });
			String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?"; 
			Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[] { "" + myamphurcode }); 

			curprovince2.moveToFirst();
			// Checked after the cursor is used, so the null test does not guard the moveToFirst
			// call above it; the count test is what skips an empty result.
			if (curprovince2 != null && curprovince2.getCount() > 0)
				if (curprovince2.moveToFirst()) {
					do {
						provincename2 = curprovince2.getString(curprovince2
								.getColumnIndex("ProvDesc"));

					} while (curprovince2.moveToNext());
				}

			curamphur2.moveToFirst();
			if (curamphur2 != null && curamphur2.getCount() > 0)
				if (curamphur2.moveToFirst()) {
					do {
						amphourname2 = curamphur2.getString(curamphur2
								.getColumnIndex("AmphurDesc"));

					} while (curamphur2.moveToNext());
				}
			curprovince2.close();
			curamphur2.close();

			// The long address, with mytumbol, amphourname2, provincename2 and mypostcode, is used
			// only when RBS.Use_Print_Amphur_Province equals this fixed value; otherwise only the
			// two address lines are printed.
			if (RBS.Use_Print_Amphur_Province
					.equals("6hNN6qcrlzI=")) {
				myaddress = myaddress1 + " " + myaddress2 + " " + mytumbol
						+ " " + amphourname2 + " " + provincename2 + " "
						+ mypostcode;
			} else {
				myaddress = myaddress1 + " " + myaddress2;
			}

			cursorres.moveToNext();

		}
		cursorres.close();

		Vector<String> vecInv = new Vector<String>();
		// GROUP BY InvNo gives one entry per distinct invoice number among this payment's
		// PaymentDetail rows, whatever payment type they carry; without ORDER BY the order is
		// whatever SQLite returns.
		String mycommandinv = "SELECT "
				+ "PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified "
				+ "FROM PaymentDetail WHERE PaymentNo=?"
				+ " GROUP BY InvNo";
		Cursor curinv = db.rawQuery(mycommandinv, new String[] { "" + stringpayment });

		String cpcPaymentNo = "", cpcInvNo = "", cpcPaymentType = "", cpcCheqNo = "", cpcPaymentAmt = "";
		int issp = 1;
		curinv.moveToFirst();
		while (curinv.isAfterLast() == false) {

			cpcPaymentNo = curinv.getString(curinv
					.getColumnIndex("PaymentNo"));
			cpcInvNo = curinv.getString(curinv
					.getColumnIndex("InvNo"));
			cpcPaymentType = curinv.getString(curinv
					.getColumnIndex("PaymentType"));
			cpcCheqNo = curinv.getString(curinv
					.getColumnIndex("CheqNo"));
			cpcPaymentAmt = curinv.getString(curinv
					.getColumnIndex("PaymentAmt"));

			if (cpcInvNo.length() <= 0) {
				cpcInvNo = "";
			}
			
			if (cpcCheqNo.length() <= 0) {
			}

			// vecInv thus holds every invoice touched by this payment, including deduction
			// invoices that received a DC row.
			vecInv.addElement(cpcInvNo);
			issp++;

			curinv.moveToNext();
		}
		curinv.close();

		String th_body = "";
		 
		double paytotal = 0;
		// Invoice
		if (vecInv.size() > 0) {
	 		int startloopinvdeduct =0;
 			for (startloopinvdeduct = 0; startloopinvdeduct <= (vecInv.size()-1); startloopinvdeduct++) {
	 		 String[] colslistdeduct = new String[] { "CustNo", "InvNumber",
						"InvDate", "Balance", "PayTotal", "Completely",
						"TransferAmt", "CompanyID", "BranchCode",
						"last_modified" };
				// Only rows with Completely = 1 are listed, so invoices left open by the partial
				// path produce no body line and add nothing to paytotal.
				String colsconditionlistdeduct = "CustNo=? AND InvNumber=? AND Completely=1";

				Cursor cursorreslistdeduct = db
						.query("Outstanding",
								colslistdeduct,
								colsconditionlistdeduct,
								new String[] { "" + stringcust, vecInv.get(startloopinvdeduct).toString() },
								null, null,"InvNumber,InvDate ASC");
				cursorreslistdeduct.moveToFirst();
				while (cursorreslistdeduct.isAfterLast() == false) {

					String cCustNo = cursorreslistdeduct.getString(0);
					String cInvNumber = cursorreslistdeduct.getString(1);//Invoice Ref
					String cInvDate =cursorreslistdeduct.getString(2);
					String cInvBalance = cursorreslistdeduct.getString(3);
					
					String cPayTotal = cursorreslistdeduct.getString(4);
					String cCompletely = cursorreslistdeduct
							.getString(5);
					String cTransferAmt = cursorreslistdeduct
							.getString(6);
					String cCompanyID = cursorreslistdeduct.getString(7);
					String cBranchCode = cursorreslistdeduct
							.getString(8);
					String clast_modified = cursorreslistdeduct
							.getString(9);

 					// Each line is three 16-character columns: running number and invoice number
 					// left-aligned, the converted date centred, and PayTotal right-aligned.
 					// Integer.parseInt(""+Math.round(16)) is simply 16. Example: the first invoice
 					// INV01 starts with "1 INV01" padded to 16.
 					th_body+=txtsetleft(""+(startloopinvdeduct+1)+" "+cInvNumber, Integer.parseInt(""+Math.round(16)), " ") +
							txtsetcenter(""+MainFuncActivity.changedateforlistview(cInvDate.toString()), Integer.parseInt(""+Math.round(16)), " ") +
							txtsetright(""+nf.format(Double.parseDouble(cPayTotal)), Integer.parseInt(""+Math.round(16)), " ")+
							"\n";

					// paytotal sums the stored PayTotal of each listed row, which is the whole
					// paid-to-date amount of that invoice, not only this payment's share.
					paytotal += Double.parseDouble(cPayTotal);
					cursorreslistdeduct.moveToNext();

				}
				cursorreslistdeduct.close(); 
			} 
		} 

		String th_headerh = "";
 
		// Company name centred on 55 characters; txtsetcenter pads both sides by half the gap,
		// rounded down.
		th_headerh += txtsetcenter("" + cCcompanyname, 55, " ") + "\n";
		
		if (cCcompanyaddr2 != null && !cCcompanyaddr2.equals(null)
				&& !cCcompanyaddr2.equals("") && cCcompanyaddr2 != "") {
			th_headerh += txtsetcenter("" + cCcompanyaddr1 + " "+cCcompanyaddr2, maxwoosim3inc, " ") + "\n";
		} else {
			th_headerh += txtsetcenter("" + cCcompanyaddr1 , maxwoosim3inc, " ") + "\n";
		}
		 
		String cCcompanyTelmsg = "", cCcompanyFaxmsg = "";
		if (cCcompanyTel != null && !cCcompanyTel.equals(null)
				&& !cCcompanyTel.equals("") && cCcompanyTel != "") {
			cCcompanyTelmsg = "โทร. " + cCcompanyTel;
		} else {
			cCcompanyTelmsg = "";
		}

		if (cCcompanyFax != null && !cCcompanyFax.equals(null)
				&& !cCcompanyFax.equals("") && cCcompanyFax != "") {
			cCcompanyFaxmsg = " แฟกส์. " + cCcompanyFax;
		} else {
			cCcompanyFaxmsg = "";
		}
 		// Telephone and fax parts share one centred line; when both are empty the line is still
 		// printed as 50 spaces.
 		th_headerh += txtsetcenter(cCcompanyTelmsg + cCcompanyFaxmsg, 50, " ")+ "\n";
		// The tax ID line is added only when a tax ID is present, so the header has one line fewer
		// without it.
		if (cCcompanyTaxID != null && !cCcompanyTaxID.equals(null)
				&& !cCcompanyTaxID.equals("") && cCcompanyTaxID != "") {
			th_headerh += txtsetcenter("เลขประจำตัวผู้เสียภาษี. " + cCcompanyTaxID, 54,
					" ") + "\n";
		}
 
		// Copy title; printgentext uses a different title string at this point.
		th_headerh += txtsetcenter("สำเนาใบเสร็จรับเงิน", 52, " ") + "\n";

		// change to th
		byte[] th_change_datah = null;
		try {
			// TIS620 is the Thai single-byte charset; if the platform lacks it, the exception is
			// printed and null is stored in the MainParameter field.
			th_change_datah = th_headerh.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy = th_change_datah;   

		String th_headerb = "";  
		
		// Widths 26 and 27 come from Math.round(24) plus 2 or 3, so the two halves of this line
		// together fill 53 characters.
		th_headerb+=txtsetleft("เลขที่ : "+stringpayment, Integer.parseInt(""+((Math.round(24))+2)), " ")+
				txtsetleft("วันที่ : "+MainFuncActivity.changedateforlistview(""+mypaydate.toString()), Integer.parseInt(""+((Math.round(24)+3))), " ")+
				"\n";
		th_headerb+=txtsetleft("รหัสลูกค้า : "+stringcust, Integer.parseInt(""+((Math.round(24)+3))), " ")+
				txtsetleft("รหัสพนักงานขาย : "+stringsale, Integer.parseInt(""+((Math.round(24))+2)), " ")+
				"\n"; 
		// Name and address are padded to 52; txtsetleft never cuts text, so a longer address runs
		// past the line width.
		th_headerb+=txtsetleft("ชื่อลูกค้า : "+mycname, Integer.parseInt(""+52+""), " ")+"\n";
		th_headerb+=txtsetleft("ที่อยู่ : "+myaddress, Integer.parseInt(""+52+""), " ")+"\n";
		
		// txtsetleft with empty text and "-" as pad makes a rule of dashes as wide as the receipt
		// line.
		th_headerb+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
		th_headerb+=txtsetleft("Invoice Ref", Integer.parseInt(""+Math.round(16)), " ")+
				txtsetcenter("Invoice Date", Integer.parseInt(""+Math.round(16)), " ")+
				txtsetright("Amount", Integer.parseInt(""+Math.round(16)), " ")+"\n";
 		
		th_headerb+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
		
		th_headerb += th_body;

		byte[] th_change_datab = null;
		try {

			th_change_datab = th_headerb.getBytes("TIS620");
 		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy = th_change_datab;   

		String th_headerf = "";

		// Lists every PaymentDetail row of this payment with its Bank row joined for the name;
		// ipaytype first holds this SQL text and is then reused for each row's PaymentType.
		String ipaytype = " SELECT * FROM PaymentDetail LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode WHERE PaymentDetail.PaymentNo = ?";
		Cursor paytype = db.rawQuery(ipaytype, new String[] { "" + stringpayment });

		Double iPayAmount = 0.0;

		paytype.moveToFirst();
		if (paytype != null && paytype.getCount() > 0)
			if (paytype.moveToFirst()) {
				do {

					ipaytype = paytype.getString(paytype
							.getColumnIndex("PaymentType"));
					iPayAmount = paytype.getDouble(paytype
							.getColumnIndex("PaymentAmt"));
					String iCheqNo = paytype.getString(paytype
							.getColumnIndex("CheqNo"));
					String iBankName = paytype.getString(paytype
							.getColumnIndex("BankName"));
					String iNote = paytype.getString(paytype
							.getColumnIndex("PayInBank"));
					// CQ rows print bank name, cheque number and amount, plus the PayInBank note
					// when present; CA rows print the cash amount; DC rows add no footer line,
					// their invoices being listed in the body.
					if (ipaytype.equals("CQ")) {
						th_headerf+=txtsetleft("" + iBankName+"-"+iCheqNo+" : "+NumberFormat.formatShow(iPayAmount, 2), Integer
										.parseInt("" + (maxwoosim3inc)), " ")+CRLF;
						if(iNote !=null && !iNote.equals(null) && !iNote.equals("")){
							th_headerf +=txtsetleft("" + iNote.toString(), Integer.parseInt(""+Math.round(24)), " ")+CRLF;
						}
					} else if (ipaytype.equals("CA")) {
						th_headerf+=txtsetleft(""+"เงินสด  : "+ (NumberFormat.formatShow(iPayAmount,2)),
								Integer.parseInt(""+maxwoosim3inc+""), " ")+CRLF;
					  
					} else if (ipaytype.equals("DC")) { 
					}
				} while (paytype.moveToNext());
			}
		paytype.close();

		th_headerf+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
		// The total in words comes from showReadData on the formatted total, wrapped in
		// parentheses and right-aligned on the receipt width.
		th_headerf+=txtsetright("("+ showReadData(""+nf.format(paytotal))+")", Integer
				.parseInt("" + (maxwoosim3inc)), " ")+CRLF;
		
		th_headerf+=txtsetleft("ยอดรวมเก็บเงิน : "+nf.format(paytotal), Integer
				.parseInt("" + (maxwoosim3inc)), " ")+
				CRLF;
		// Signature row: salesperson name padded to 24 with spaces, then the receiver label padded
		// to 24 with dots, followed by a blank line.
		th_headerf+=txtsetleft("พนักงานขาย  "+cSalesName, Integer.parseInt(""+Math.round(24)), " ")+
				txtsetleft("ผู้รับเงิน", Integer.parseInt(""+Math.round(24)), ".")+
				CRLFCRLF;
		 
		// The closing rule has a trailing space before CR LF, making this line one character wider
		// than the other rules.
		th_headerf+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+" "+CRLF;

		byte[] th_change_dataf = null;
		try {
			th_change_dataf = th_headerf.getBytes("TIS620");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy = th_change_dataf;     
	}
	
	/**
	 * Same data and layout as printgentextcopy, but with the original title, no per-payment footer
	 * lines, and storage in the MainParameter fields ending in 2; a layout change made in one
	 * builder has to be repeated in the other to keep both receipts alike.
	 */
	public void printgentext() {
		int maxwoosim3inc = 48;

		MainCreateDBActivity mainCreateDBActivity = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db = mainCreateDBActivity.openDataBase();
		Calendar cal = new GregorianCalendar(TimeZone
				.getTimeZone("Asia/Bangkok"));
		long nowdatetime = cal.getTime().getTime();
		String nowText = "" + (cal.getTime().getMonth() + 1) + "/"
				+ (cal.getTime().getDate()) + "/"
				+ (cal.getTime().getYear() + 1900) + " "
				+ cal.getTime().getHours() + ":" + cal.getTime().getMinutes()
				+ ":" + cal.getTime().getSeconds();
		DateFormat dfs = new DateFormat();
		CharSequence todayDateStringFulls = dfs.format("yyyy-MM-dd kk:mm:ss",
				new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal
						.getTime().getDate(), cal.getTime().getHours(), cal
						.getTime().getMinutes(), cal.getTime().getSeconds()));
		CharSequence mypaydate = dfs.format("yyyy/MM/dd", cal);
		CharSequence mypaytime = dfs.format("kk:mm", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal
						.getTime().getSeconds()));
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		String stringsale = MainParameter.ParamSystemSaleNo;
		String stringcust = MainParameter.ParamSystemCustomerNo;
		String stringpayment = MainParameter.ParamSystemPaymentNo;

		String[] colssales = new String[] { "SalesNo", "SalesName",
				"CompanyID" };
		String colsconditionsales = "SalesNo=?";
		Cursor cursale = db.query("Sales", colssales,
				colsconditionsales, new String[] { "" + stringsale }, null, null, null);

		cursale.moveToFirst();

		String cSalesNo = "", cSalesName = "", cCompany = "";

		while (cursale.isAfterLast() == false) {

			cSalesNo = cursale.getString(0);
			cSalesName = cursale.getString(1);
			cCompany = cursale.getString(2);

			cursale.moveToNext();
		}

		cursale.close();

		String[] colscompany = new String[] { "CompanyName", "Addr1", "Addr2",
				"Tel", "Fax", "TaxID" };
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db.query("Company", colscompany,
				colsconditioncompany, new String[] { cCompany.toString() }, null, null, null);

		curcompany.moveToFirst();

		String cCcompanyname = "", cCcompanyaddr1 = "", cCcompanyaddr2 = "", cCcompanyTel = "", cCcompanyFax = "", cCcompanyTaxID = "";

		while (curcompany.isAfterLast() == false) {

			cCcompanyname = curcompany.getString(0);
			cCcompanyaddr1 = curcompany.getString(1);
			cCcompanyaddr2 = curcompany.getString(2);
			cCcompanyTel = curcompany.getString(3);
			cCcompanyFax = curcompany.getString(4);
			cCcompanyTaxID = curcompany.getString(5);

			curcompany.moveToNext();
		}

		curcompany.close();

		String cnumber = "", cname = "", ccontact1 = "", ccontact2 = "", caddress1 = "", caddress2 = "";
		String cphone = "";

		String[] cols = new String[] { "CustNo", "CustName", "PayType",
				"Contact1", "Contact2", "Addr1", "Addr2", "Phone", "Tumbol",
				"AmphurCode", "ProvCode", "Postcode", "Value1" };
		String colscondition = "CustNo=?";
		Cursor cursorres = db.query("Customer", cols,
				colscondition, new String[] { "" + stringcust }, null, null, null);

		String mypaytype = "", mytumbol = "", myamphurcode = "", myprovcode = "", mypostcode = "", mycontact1 = "", mycontact2 = "";
		String mycnumber = "", mycname = "", myaddress1 = "", myaddress2 = "", addressLine = "", contactLine = "";
		String myaddress = "", provincename2 = "", amphourname2 = "";
		cursorres.moveToFirst();
		while (cursorres.isAfterLast() == false) {

			cnumber = cursorres.getString(0);
			cname = cursorres.getString(1);
			mypaytype = cursorres.getString(2);
			ccontact1 = cursorres.getString(3);
			ccontact2 = cursorres.getString(4);
			caddress1 = cursorres.getString(5);
			caddress2 = cursorres.getString(6);
			cphone = cursorres.getString(7);
			mytumbol = cursorres.getString(8);
			myamphurcode = cursorres.getString(9);
			myprovcode = cursorres.getString(10);
			mypostcode = cursorres.getString(11);

			String value1 = cursorres.getString(12);

			if (value1.equals("")) {
				mycname = cname;
			} else {
				mycname = value1 + " " + cname;
			}

			myaddress1 = caddress1;
			myaddress2 = caddress2;
			mycontact1 = ccontact1;
			mycontact2 = ccontact2;

			addressLine = myaddress1 + " " + myaddress2;

			contactLine = mycontact1 + " " + mycontact2;
			
			String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?"; 
			Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[] { "" + myprovcode });
			String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?"; 
			Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[] { "" + myamphurcode }); 

			curprovince2.moveToFirst();
			if (curprovince2 != null && curprovince2.getCount() > 0)
				if (curprovince2.moveToFirst()) {
					do {
						provincename2 = curprovince2.getString(curprovince2
								.getColumnIndex("ProvDesc"));

					} while (curprovince2.moveToNext());
				}

			curamphur2.moveToFirst();
			if (curamphur2 != null && curamphur2.getCount() > 0)
				if (curamphur2.moveToFirst()) {
					do {
						amphourname2 = curamphur2.getString(curamphur2
								.getColumnIndex("AmphurDesc"));

					} while (curamphur2.moveToNext());
				}
			curprovince2.close();
			curamphur2.close();

			if (RBS.Use_Print_Amphur_Province
					.equals("6hNN6qcrlzI=")) {
				myaddress = myaddress1 + " " + myaddress2 + " " + mytumbol
						+ " " + amphourname2 + " " + provincename2 + " "
						+ mypostcode;
			} else {
				myaddress = myaddress1 + " " + myaddress2;
			}

			cursorres.moveToNext();

		}
		cursorres.close();

		// Same invoice list as in the copy builder: one entry per distinct InvNo of this payment.
		Vector<String> vecInv = new Vector<String>();
		String mycommandinv = "SELECT "
				+ "PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified "
				+ "FROM PaymentDetail WHERE PaymentNo=?"
				+ " GROUP BY InvNo";
		Cursor curinv = db.rawQuery(mycommandinv, new String[] { "" + stringpayment });

		String cpcPaymentNo = "", cpcInvNo = "", cpcPaymentType = "", cpcCheqNo = "", cpcPaymentAmt = "";
		int issp = 1;
		curinv.moveToFirst();
		while (curinv.isAfterLast() == false) {

			cpcPaymentNo = curinv.getString(curinv
					.getColumnIndex("PaymentNo"));
			cpcInvNo = curinv.getString(curinv
					.getColumnIndex("InvNo"));
			cpcPaymentType = curinv.getString(curinv
					.getColumnIndex("PaymentType"));
			cpcCheqNo = curinv.getString(curinv
					.getColumnIndex("CheqNo"));
			cpcPaymentAmt = curinv.getString(curinv
					.getColumnIndex("PaymentAmt"));

			if (cpcInvNo.length() <= 0) {
				cpcInvNo = "";
			}
			
			if (cpcCheqNo.length() <= 0) {
			}

			vecInv.addElement(cpcInvNo);
			issp++;

			curinv.moveToNext();
		}
		curinv.close();

		String th_body = "";
		 
		double paytotal = 0;
		// Invoice
		if (vecInv.size() > 0) {
	 		int startloopinvdeduct =0;
 			for (startloopinvdeduct = 0; startloopinvdeduct <= (vecInv.size()-1); startloopinvdeduct++) {
	 		 String[] colslistdeduct = new String[] { "CustNo", "InvNumber",
						"InvDate", "Balance", "PayTotal", "Completely",
						"TransferAmt", "CompanyID", "BranchCode",
						"last_modified" };
				// Only Completely = 1 rows make body lines here too, so this receipt and its copy
				// always list the same invoices and total.
				String colsconditionlistdeduct = "CustNo=? AND InvNumber=? AND Completely=1";

				Cursor cursorreslistdeduct = db
						.query("Outstanding",
								colslistdeduct,
								colsconditionlistdeduct,
								new String[] { "" + stringcust, vecInv.get(startloopinvdeduct).toString() },
								null, null,"InvNumber,InvDate ASC");
				cursorreslistdeduct.moveToFirst();
				while (cursorreslistdeduct.isAfterLast() == false) {

					String cCustNo = cursorreslistdeduct.getString(0);
					String cInvNumber = cursorreslistdeduct.getString(1);//Invoice Ref
					String cInvDate =cursorreslistdeduct.getString(2);
					String cInvBalance = cursorreslistdeduct.getString(3);
					
					String cPayTotal = cursorreslistdeduct.getString(4);
					String cCompletely = cursorreslistdeduct
							.getString(5);
					String cTransferAmt = cursorreslistdeduct
							.getString(6);
					String cCompanyID = cursorreslistdeduct.getString(7);
					String cBranchCode = cursorreslistdeduct
							.getString(8);
					String clast_modified = cursorreslistdeduct
							.getString(9);

 					th_body+=txtsetleft(""+(startloopinvdeduct+1)+" "+cInvNumber, Integer.parseInt(""+Math.round(16)), " ") +
							txtsetcenter(""+MainFuncActivity.changedateforlistview(cInvDate.toString()), Integer.parseInt(""+Math.round(16)), " ") +
							txtsetright(""+nf.format(Double.parseDouble(cPayTotal)), Integer.parseInt(""+Math.round(16)), " ")+
							"\n";

					paytotal += Double.parseDouble(cPayTotal);
					cursorreslistdeduct.moveToNext();

				}
				cursorreslistdeduct.close(); 
			} 
		} 

		Log.e("BB", "Debug HEADER cCcompanyaddr printgentext"+cCcompanyaddr2);
		
		String th_headerh2 = "";
 		th_headerh2 += txtsetcenter("" + cCcompanyname, 55, " ") + "\n";
		if (cCcompanyaddr2 != null && !cCcompanyaddr2.equals(null)
				&& !cCcompanyaddr2.equals("") && cCcompanyaddr2 != "") {
			th_headerh2 += txtsetcenter("" + cCcompanyaddr1 + " "+cCcompanyaddr2, maxwoosim3inc, " ") + "\n";
		} else {
			th_headerh2 += txtsetcenter("" + cCcompanyaddr1 , maxwoosim3inc, " ") + "\n";
		}
		Log.e("BB", "Debug HEADER cCcompanyTel printgentext");  
		String cCcompanyTelmsg = "", cCcompanyFaxmsg = "";
		if (cCcompanyTel != null && !cCcompanyTel.equals(null)
				&& !cCcompanyTel.equals("") && cCcompanyTel != "") {
			cCcompanyTelmsg = "โทร. " + cCcompanyTel;
		} else {
			cCcompanyTelmsg = "";
		}

		if (cCcompanyFax != null && !cCcompanyFax.equals(null)
				&& !cCcompanyFax.equals("") && cCcompanyFax != "") {
			cCcompanyFaxmsg = " แฟกส์. " + cCcompanyFax;
		} else {
			cCcompanyFaxmsg = "";
		}
 		th_headerh2 += txtsetcenter(cCcompanyTelmsg + cCcompanyFaxmsg, 50, " ")+ "\n";
		if (cCcompanyTaxID != null && !cCcompanyTaxID.equals(null)
				&& !cCcompanyTaxID.equals("") && cCcompanyTaxID != "") {
			th_headerh2 += txtsetcenter("เลขประจำตัวผู้เสียภาษี. " + cCcompanyTaxID, 54,
					" ") + "\n";
		}
 
		// Title of this receipt; the rest of the header matches the copy builder.
		th_headerh2 += txtsetcenter("ใบเสร็จรับเงิน", 52, " ") + "\n";
		
		// change to th
		byte[] th_change_datah2 = null;
		try {
 			th_change_datah2 = th_headerh2.getBytes("TIS620");
 		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		MainParameter.ParamSystemCollectionInvoicePrintHDData2 = th_change_datah2;   

		String th_headerb2 = "";  
 		
		th_headerb2+=txtsetleft("เลขที่ : "+stringpayment, Integer.parseInt(""+((Math.round(24))+2)), " ")+
				txtsetleft("วันที่ : "+MainFuncActivity.changedateforlistview(""+mypaydate.toString()), Integer.parseInt(""+((Math.round(24)+3))), " ")+
				"\n";
		th_headerb2+=txtsetleft("รหัสลูกค้า : "+stringcust, Integer.parseInt(""+((Math.round(24)+3))), " ")+
				txtsetleft("รหัสพนักงานขาย : "+stringsale, Integer.parseInt(""+((Math.round(24))+2)), " ")+
				"\n"; 
		th_headerb2+=txtsetleft("ชื่อลูกค้า : "+mycname, Integer.parseInt(""+52+""), " ")+"\n";
		th_headerb2+=txtsetleft("ที่อยู่ : "+myaddress, Integer.parseInt(""+52+""), " ")+"\n";
		
		th_headerb2+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
		th_headerb2+=txtsetleft("Invoice Ref", Integer.parseInt(""+Math.round(16)), " ")+
				txtsetcenter("Invoice Date", Integer.parseInt(""+Math.round(16)), " ")+
				txtsetright("Amount", Integer.parseInt(""+Math.round(16)), " ")+"\n";
 		
		th_headerb2+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
		
		th_headerb2 += th_body;

		byte[] th_change_datab2 = null;
		try {

			th_change_datab2 = th_headerb2.getBytes("TIS620");
 		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		MainParameter.ParamSystemCollectionInvoicePrintBDData2 = th_change_datab2;   

		// Footer starts directly with the rule, since this builder does not list cash and cheque
		// rows.
		String th_headerf2 = "";

		th_headerf2+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
		th_headerf2+=txtsetright("("+ showReadData(""+nf.format(paytotal))+")", Integer
				.parseInt("" + (maxwoosim3inc)), " ")+CRLF;
		
		th_headerf2+=txtsetleft("ยอดรวมเก็บเงิน : "+nf.format(paytotal), Integer
				.parseInt("" + (maxwoosim3inc)), " ")+
				CRLF;
		th_headerf2+=txtsetleft("พนักงานขาย  "+cSalesName, Integer.parseInt(""+Math.round(24)), " ")+
				txtsetleft("ผู้รับเงิน", Integer.parseInt(""+Math.round(24)), ".")+
				CRLFCRLF;
		 
		th_headerf2+=txtsetleft("", Integer.parseInt(""+maxwoosim3inc), "-")+" "+CRLF;

		byte[] th_change_dataf2 = null;
		try {
			th_change_dataf2 = th_headerf2.getBytes("TIS620");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		MainParameter.ParamSystemCollectionInvoicePrintFDData2 = th_change_dataf2;     
	}
	
	/** set text to center */
	public String txtsetcenter(String inputtext, int intmaxlength,
			String subtxt) {
		String mycutstring = "";

		// The gap is measured on the trimmed text but the untrimmed text is inserted, so leading
		// or trailing spaces widen the result.
		int maxstringinput = inputtext.trim().length();

		int maxstringposition = intmaxlength - maxstringinput;
		// maxstringposition / 2 is integer division, so Math.floor changes nothing and an odd gap
		// loses one character. Example: "ABC" at width 10 has a gap of 7, three pad strings per
		// side, total length 9.
		double maxcenter = Math.floor(maxstringposition / 2);

		String txt = subtxt;

		String starttxt = "";

		int startnum = 0;

		// A half gap of zero or less adds nothing, so text longer than the width comes back
		// unpadded and uncut.
		for (startnum = 0; startnum <= (maxcenter - 1); startnum++) {
			starttxt += txt;

		}

		// The pad string is repeated whole, so a pad of more than one character makes the result
		// wider than intmaxlength.
		mycutstring = starttxt + inputtext + starttxt;

		return mycutstring;
	}

	/** set text to left */
	public String txtsetleft(String inputtext, int intmaxlength, String subtxt) {
		String mycutstring = "";

		// Length counts Java chars, not displayed columns; Thai vowel and tone marks are separate
		// chars, so such text gets less padding than its visible width would need.
		int maxstringinput = inputtext.length();

		int maxstringposition = intmaxlength - maxstringinput;

		String txt = subtxt;

		String starttxt = "";

		int startnum = 0;

		// Example: "AB" at width 5 with "-" gives "AB---"; empty text gives a full rule of pad
		// strings.
		for (startnum = 0; startnum <= (maxstringposition - 1); startnum++) {
			starttxt += txt;

		}

		mycutstring = inputtext + starttxt;

		return mycutstring;
	}

	/** set text to right */
	public String txtsetright(String inputtext, int intmaxlength, String subtxt) {
		String mycutstring = "";

		int maxstringinput = inputtext.length();

		int maxstringposition = intmaxlength - maxstringinput;

		String txt = subtxt;

		String starttxt = "";

		int startnum = 0;

		for (startnum = 0; startnum <= (maxstringposition - 1); startnum++) {
			starttxt += txt;

		}

		// Example: "12.50" at width 16 with a space gets 11 leading spaces; text of 16 or more
		// characters is returned as is.
		mycutstring = starttxt + inputtext;

		return mycutstring;
	}
	
	/**
	 * Footer lines end in CR LF while header and body lines end in LF only; CRLFCRLF leaves a
	 * blank line after the signature row.
	 */
	private static final String CRLF = "\r\n";
	private static final String CRLFCRLF = CRLF+CRLF;
	
	// Bluetooth device list
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	private String address;

	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	// The BroadcastReceiver that listens for discovered devices and
	// stops the progress indicator when discovery is finished
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Skip devices that are already paired
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					// Each found device that is not yet bonded becomes one list entry: name,
					// newline, address; a device without a name shows "null", as Java string
					// concatenation turns a null into that text.
					mNewDevicesArrayAdapter.add(device.getName() + "\n"
							+ device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// Turns the title-bar indicator off that doDiscovery switched on.
				setProgressBarIndeterminateVisibility(false);
			}
		}
	};

	/**
	 * Restarts discovery: an active scan is cancelled before startDiscovery, and mReceiver turns
	 * the progress indicator off on ACTION_DISCOVERY_FINISHED.
	 */
	private void doDiscovery() {
		// Indicate scanning in the title
		setProgressBarIndeterminateVisibility(true);

		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		mBtAdapter.startDiscovery();
	}

	byte[] cardBuff = new byte[255];
	int reVal = 0;
	boolean protocol = false;

	private void showCardData() {
		if (cardBuff.length == 0)
			return;
		// The 255-byte buffer is decoded with the platform default charset; unset bytes are zero
		// and end up as NUL characters in the toast text.
		String str = new String(cardBuff);
		System.out.println(str);

		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.show();
	}

	/** Reads a formatted amount out as Thai words */
	private String showReadData(String numbernonread) {

		// Digit words indexed by the digit value 0 to 9, used for plain digits.
		String[] txtnumread = new String[] { "\u0e28\u0e39\u0e19\u0e22\u0e4c",
				"\u0e2b\u0e19\u0e36\u0e48\u0e07", "\u0e2a\u0e2d\u0e07",
				"\u0e2a\u0e32\u0e21", "\u0e2a\u0e35\u0e48", "\u0e2b\u0e49\u0e32",
				"\u0e2b\u0e01", "\u0e40\u0e08\u0e47\u0e14", "\u0e41\u0e1b\u0e14",
				"\u0e40\u0e01\u0e49\u0e32" };

		// Place words indexed by position from the right, 0 for units up to 6; index 0 is appended
		// after the units digit.
		String[] txtpointread = new String[] { "\u0e1a\u0e32\u0e17",
				"\u0e2a\u0e34\u0e1a", "\u0e23\u0e49\u0e2d\u0e22",
				"\u0e1e\u0e31\u0e19", "\u0e2b\u0e21\u0e37\u0e48\u0e19",
				"\u0e41\u0e2a\u0e19", "\u0e25\u0e49\u0e32\u0e19" };

		// Place words for the fraction part, indexed 0 for the last fraction digit and 1 for the
		// one before it.
		String[] txtdigitread = new String[] { "\u0e2a\u0e15\u0e32\u0e07\u0e04\u0e4c",
				"\u0e2a\u0e34\u0e1a", "\u0e23\u0e49\u0e2d\u0e22",
				"\u0e1e\u0e31\u0e19", "\u0e2b\u0e21\u0e37\u0e48\u0e19",
				"\u0e41\u0e2a\u0e19", "\u0e25\u0e49\u0e32\u0e19" };

		// Index 0 ends a fraction of .00 instead of a digit word; index 1 is empty.
		String[] txtdigitreadzero = new String[] { "\u0e16\u0e49\u0e27\u0e19", "" };

		// Variant digit words for the tens place; indexes 0 and 1 are empty, so a 1 in the tens
		// place contributes only the place word.
		String[] txtnumreadonpoint = new String[] { "", "",
				"\u0e22\u0e35\u0e48", "\u0e2a\u0e32\u0e21", "\u0e2a\u0e35\u0e48",
				"\u0e2b\u0e49\u0e32", "\u0e2b\u0e01", "\u0e40\u0e08\u0e47\u0e14",
				"\u0e41\u0e1b\u0e14", "\u0e40\u0e01\u0e49\u0e32" };

		// Variant digit words used for a units digit that follows a non-zero tens digit and for
		// higher places of long numbers; index 0 is empty.
		String[] txtnumreadenpoint = new String[] { "",
				"\u0e40\u0e2d\u0e47\u0e14", "\u0e2a\u0e2d\u0e07",
				"\u0e2a\u0e32\u0e21", "\u0e2a\u0e35\u0e48", "\u0e2b\u0e49\u0e32",
				"\u0e2b\u0e01", "\u0e40\u0e08\u0e47\u0e14", "\u0e41\u0e1b\u0e14",
				"\u0e40\u0e01\u0e49\u0e32" };

		String inputdata = numbernonread;
		// Spaces, commas and the currency sign are removed first, so the nf output "1,250.50"
		// arrives here as 1250.50.
		String removespace = inputdata.replaceAll(" ", "");
		String removecomma = removespace.replaceAll(",", "");
		String removesignbaht = removecomma.replaceAll("\u0e3f", "");
		String removesigndolla = removesignbaht.replaceAll("$", "");

		int havedigit = removesigndolla.length();

		int runnumber = 0;

		int rundigit = 0;

		String showdataread = "";
		String showdigitread = "";
		// An empty string gives an empty reading.
		if (havedigit <= 0) {
			showdataread = "";
		} else {
			// find total number
			String totalnumber = removesigndolla.toString().substring(
					0,
					Integer.parseInt(""
							+ removesigndolla.toString().indexOf(".")))
					.toString();
			// find total digit
			String totaldigit = removesigndolla.toString().substring(
					Integer.parseInt(""
							+ removesigndolla.toString().indexOf(".")) + 1,
					Integer.parseInt("" + removesigndolla.length())).toString();

			// Parts are split at the first "."; input without a dot makes indexOf return -1 and
			// substring throw, so the caller must pass a decimal string such as the nf output.
			// Example: 1250.50 gives totalnumber 1250 and totaldigit 50.
			int length_totalnumber = totalnumber.length();
			int length_totaldigit = totaldigit.length();

			// integer part (baht)
			for (runnumber = 0; runnumber <= (length_totalnumber - 1); runnumber++) {
				// Every character must be a digit; a minus sign left in the string makes
				// Integer.parseInt throw NumberFormatException.
				String charatposition = "" + totalnumber.charAt(runnumber);
				String readatposition = txtnumread[Integer
						.parseInt(charatposition)].toString();
				// checkpoint is the digit's place from the right (0 units, 1 tens, up to 6);
				// checkpointov is that place minus 6.
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = length_totalnumber - runnumber - 1;
				int checkpointov = length_totalnumber - runnumber - 7;

				// atpoint <= 1 exactly when the digit lies in the lowest seven places; higher
				// digits take the else branch and reuse place words from index 1 up. Example:
				// 12000000 reads the 1 with the tens word, the 2 with the index-6 word, and ends
				// with the index-0 word.
				double atpoint = Double
						.parseDouble("" + (length_totalnumber - runnumber))
						/ Double.parseDouble("7");
				if (atpoint <= 1) {
					String readatpoint = txtpointread[length_totalnumber - runnumber - 1].toString();
					// A zero adds nothing except in the units place, where it still adds the
					// index-0 word. Example: 100 gives the word for 1, the hundreds word, then the
					// index-0 word.
					if (checkposition <= 0) {
						if (checkpoint <= 0) {
							showdataread += "" + readatpoint + "";
						} else {
							showdataread += "";
						}
					} else if (checkpoint <= 0) {
						// a leading single digit has no previous digit
						String checklastnum = runnumber > 0 ? ""
								+ totalnumber.charAt(runnumber - 1) : "0";
						// A units digit after a zero tens digit, or standing alone, uses the plain
						// word; after a non-zero tens digit it uses txtnumreadenpoint. Example: 21
						// reads its 1 from txtnumreadenpoint, 1 or 301 from txtnumread.
						if (checklastnum.contentEquals("0")) {
							readatposition = txtnumread[Integer
									.parseInt(charatposition)].toString();
						} else {
							readatposition = txtnumreadenpoint[Integer
									.parseInt(charatposition)].toString();
						}
						showdataread += "" + readatposition + ""
								+ readatpoint + "";
					} else if (checkpoint == 1) {
						// The tens place uses txtnumreadonpoint, so 10 reads as the tens word
						// alone and 20 takes the index-2 entry of that table.
						readatposition = txtnumreadonpoint[Integer
								.parseInt(charatposition)].toString();
						showdataread += "" + readatposition + ""
								+ readatpoint + "";
					} else if (totalnumber.length() <= 7) {
						// Hundreds up to the index-6 place use plain digit words while the number
						// has at most seven digits; longer numbers use txtnumreadenpoint for these
						// places.
						showdataread += "" + readatposition + ""
								+ readatpoint + "";
					} else {
						readatposition = txtnumreadenpoint[Integer
								.parseInt(charatposition)].toString();
						showdataread += "" + readatposition + ""
								+ readatpoint + "";
					}
				} else {
					// digits above the millions
					String readatpoint = txtpointread[length_totalnumber - runnumber - 7].toString();
					// Digits above the lowest seven places: the ten-millions digit gets the tens
					// rule with txtnumreadonpoint, higher digits get plain words with the reused
					// place words.
					if (checkposition <= 0) {
						if (checkpointov <= 0) {
							showdataread += "" + readatpoint + "";
						} else {
							showdataread += "";
						}
					} else if (checkpointov <= 0) {
						String checklastnum = ""
								+ totalnumber.charAt(runnumber - 1);
						if (checklastnum.contentEquals("0")) {
							readatposition = txtnumread[Integer
									.parseInt(charatposition)].toString();
						} else {
							readatposition = txtnumreadenpoint[Integer
									.parseInt(charatposition)].toString();
						}
						showdataread += "" + readatposition + ""
								+ readatpoint + "";
					} else if (checkpointov == 1) {
						readatposition = txtnumreadonpoint[Integer
								.parseInt(charatposition)].toString();
						showdataread += "" + readatposition + ""
								+ readatpoint + "";
					} else {
						showdataread += "" + readatposition + ""
								+ readatpoint + "";
					}
				}
			}

			// fraction part (satang)
			for (rundigit = 0; rundigit <= (length_totaldigit - 1); rundigit++) {
				// Fraction digits are read after all integer digits, into their own string.
				String charatposition = "" + totaldigit.charAt(rundigit);
				String readatposition = txtnumread[Integer
						.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = length_totaldigit - rundigit - 1;

				// Only the last two fraction digits pass atpoint <= 1, so a third digit is
				// skipped; nf gives at least two, while a single fraction digit makes
				// charAt(rundigit - 1) ask for index -1 and throw.
				double atpoint = Double
						.parseDouble("" + (length_totaldigit - rundigit))
						/ Double.parseDouble("2");
				if (atpoint <= 1) {
					String readatpoint = "";
					// A final zero after another zero adds txtdigitreadzero[0], after a non-zero
					// digit txtdigitread[0]; so .00 ends with the former and .50 with the latter,
					// after the tens-place word for 5.
					if (checkposition <= 0) {
						if (checkpoint <= 0) {
							String checklastnum = ""
									+ totaldigit.charAt(rundigit - 1);
							if (checklastnum.contentEquals("0")) {
								readatpoint = txtdigitreadzero[length_totaldigit - rundigit - 1]
										.toString();
							} else {
								readatpoint = txtdigitread[length_totaldigit - rundigit - 1]
										.toString();
							}
							showdigitread += "" + readatpoint + "";
						} else {
							showdigitread += "";
						}
					} else {
						// Example: .05 adds nothing for its 0, then txtnumread[5] with
						// txtdigitread[0]; .25 reads the 2 from txtnumreadonpoint with the tens
						// word, then the 5 from txtnumreadenpoint with txtdigitread[0].
						readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
						if (checkpoint <= 0) {
							String checklastnum = ""
									+ totaldigit.charAt(rundigit - 1);
							if (checklastnum.contentEquals("0")) {
								readatposition = txtnumread[Integer
										.parseInt(charatposition)].toString();
							} else {
								readatposition = txtnumreadenpoint[Integer
										.parseInt(charatposition)].toString();
							}
							showdigitread += "" + readatposition + ""
									+ readatpoint + "";

						} else if (checkpoint == 1) {
							readatposition = txtnumreadonpoint[Integer
									.parseInt(charatposition)].toString();
							showdigitread += "" + readatposition + ""
									+ readatpoint + "";
						} else if (totaldigit.length() <= 2) {
							showdigitread += "" + readatposition + ""
									+ readatpoint + "";
						} else {
							readatposition = txtnumreadenpoint[Integer
									.parseInt(charatposition)].toString();
							showdigitread += "" + readatposition + ""
									+ readatpoint + "";
						}
					}
				}
			}

			// Baht words and satang words are joined with no separator between them.
			showdataread += "" + showdigitread;
		}

		return showdataread;
	}

	// disable buttons
	private static void disablebtn() {

		// Static, so it acts on the static button fields, that is, on the buttons of the most
		// recently created instance.
		btDone.setEnabled(false);
		btPrint.setEnabled(false);
		btDetail.setEnabled(false);
	}

	// enable buttons
	private void enablebtn() {

		// Turns all three back on before the rules below may disable some of them again.
		btDone.setEnabled(true);
		btPrint.setEnabled(true);
		btDetail.setEnabled(true); 

		
	// Same Detail rule as in onCreate, using the static totals of the last onCreate.
	if (doutotalsub == doutotalremain) {

			btDetail.setClickable(false);
			btDetail.setFocusable(false);
			btDetail.setFocusableInTouchMode(false);
			btDetail.setEnabled(false);
			btDetail.setBackgroundResource(R.drawable.btn_disable);
			btDetail.setTextColor(getResources().getColor(R.color.lightblack));
			
		} else {
			btDetail.setClickable(true);
			btDetail.setFocusable(true);
			btDetail.setFocusableInTouchMode(true);
		} 
		// Narrower than onCreate: here only 0 <= remaining < 1 keeps Print usable, while onCreate
		// also allows negative amounts and a single partly paid invoice.
		if (doutotalremain < 1 && doutotalremain >= 0) {

			btPrint.setClickable(true);
			btPrint.setFocusable(true);
			btPrint.setFocusableInTouchMode(true); 

		} else {
				btPrint.setClickable(false);
				btPrint.setFocusable(false);
				btPrint.setFocusableInTouchMode(false);
				btPrint.setEnabled(false);
				btPrint.setBackgroundResource(R.drawable.btn_disable);
				btPrint.setTextColor(getResources().getColor(R.color.lightblack)); 

		}
	}

	// Disable the keyguard
	@Override
	public void onAttachedToWindow() {

		Log.d("BB", "onAttachedToWindow");
		// Turns off the keyguard while this window is attached, using the deprecated KeyguardLock
		// API; the lock is kept in a field so onDetachedFromWindow can turn it back on.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach without an earlier attach, when no lock was created.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
			 // Back, Menu and Home are consumed: a short toast is shown and true is returned, so
			 // the hardware Back key does not finish this screen; all other keys go to the default
			 // handling.
			 boolean handled = true; 
			if (keyCode == KeyEvent.KEYCODE_BACK)
		            {
		                Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
		            }
		        else if (keyCode == KeyEvent.KEYCODE_MENU)
		            {
		                Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		            }
		        else if (keyCode == KeyEvent.KEYCODE_HOME)
		            {
		                Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
		            } 
		        else{
		            handled = super.onKeyDown(keyCode, event);
		        }
		        return handled;
		} 

}
