/*
 * Shows the invoices being collected for one customer, with each invoice's unpaid amount, and the
 * detail rows of one payment, and lets the user mark detail rows and delete them. onCreate reads
 * the customer, payment and invoice numbers from MainParameter and queries Outstanding and
 * PaymentDetail. It fills two SimpleAdapters and copies each detail row's fields into parallel
 * arrays indexed by list position. Taps on the detail list go to showSelectedItemsnum, which
 * toggles a four-field key in asumepaymentinn. Delete consumes those keys: it removes the matching
 * PaymentDetail rows, lowers the matching PaymentHeader total and restarts the screen, while Done
 * returns result code 1 and finishes.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

public class MainIssueCollectionPaymentdetail extends Activity implements View.OnClickListener {

	Button btDone,btDelete;
	ListView listdetails, listheader;

	TextView cusname, cusnumber,cusbalance;
	/**
	 * Rows for the upper invoice list; each map holds "frominvoice" and "frominvoicevalue", the
	 * two keys showmyheaderlist binds to its columns.
	 */
	private ArrayList<HashMap<String, Object>> myinvoicelist;
	/**
	 * Rows for the payment detail list; each map holds "frompaytype", "frompaydocno" and
	 * "frompaydocvalue", the keys showmydetaillist binds.
	 */
	private ArrayList<HashMap<String, Object>> mypaymentlist;
	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition;
	SimpleAdapter issueheaderadapter,issuedetailadapter;
	int indexlistviewdetailselect;
	/**
	 * The no, inv, type, chb and amt arrays are filled in onCreate with one slot per list
	 * position, so slot 0 stays null for the header view and slot n holds the fields of list row
	 * n.
	 */
	String[] indexlistviewpaydetailno,indexlistviewpaydetailinv,indexlistviewpaydetailtype,indexlistviewpaydetailchb,indexlistviewpaydetailamt,indexlistviewpaydetail,indexselectpaynumber;
	String[] indexlistviewinvnumber;

    TextView txtpaynumber;

    String stringcustomer, stringsale, paynumber;

    String selectlisparamdate="";
	String selectlisparamno="";

	String selectlisparam="";
	/**
	 * Fields of the detail row tapped last, copied out of the parallel arrays by the click
	 * listener before they are handed to showSelectedItemsnum.
	 */
	String selectlispaydetailno="";
	String selectlispaydetailinv="";
	String selectlispaydetailtype="";
	String selectlispaydetailchb="";
	String selectlispaydetailamt="";

	String[] outputselection;
	ArrayList dataselectfromlistarray=null;
	Object dataselectfromlistchb;
	/**
	 * Count of selected payments; showSelectedItemsnum keeps it equal to asumepaymentinn.size(),
	 * so it also serves as the index at which the next selection is appended.
	 */
	int dataselectfromlistintchb=0;
	/**
	 * Selected payments, each a four-element vector [PaymentNo, InvNo, PaymentType, CheqNo]; the
	 * Delete handler reads exactly these four indexes.
	 */
	Vector<Vector<String>> asumepaymentinn;
	Vector<String> asumepayment,asumededuct;

    /**
     * Invoice numbers taken from MainParameter; each element is looked up separately in
     * Outstanding, the plain vector first and the deduct vector after it.
     */
    Vector<String> invnumber,invnumberdeduct;

    /**
     * calbalance is moved up or down by the PaymentAmt of each row toggled in
     * showSelectedItemsnum.
     */
    double calbalance=0,allremainprice=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincustomercollectionlistdetail);

		// Keeps the soft keyboard hidden when the screen opens, since nothing here takes typed
		// input.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);

		this.setTitle("Customer >> Payment details");

		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

        txtpaynumber = (TextView)findViewById(R.id.txtViewCollectionPaymentNo);

		btDone = (Button) findViewById(R.id.btnMainCustomerCollectionListDone);
		btDelete = (Button) findViewById(R.id.btnMainCustomerCollectionListSelect);

		listheader = (ListView) findViewById(R.id.lisMainCustomerCollectionInvoiceList);
		listdetails = (ListView) findViewById(R.id.lisMainCustomerCollectionPaymentList);

		// A header view takes list position 0, so click positions for data rows start at 1; the
		// parallel arrays are offset by one for this reason.
		View vhd = View.inflate(this,R.layout.maincustomercallectionlistviewinvoicedetailheadertemplate, null);
		listheader.addHeaderView(vhd);

		View vdd = View.inflate(this,R.layout.maincustomercallectionlistviewinvoicepaydetailheadertemplate, null);
		listdetails.addHeaderView(vdd);


		// Rows may show as checked, but what Delete acts on is tracked separately in
		// asumepaymentinn, not in the list's checked state.
		listdetails.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		btDone.setOnClickListener(this);
		btDelete.setOnClickListener(this);

		btDone.setText("Done");
		btDelete.setText("Delete");


		MainCreateDBActivity mycreatendb = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = mycreatendb.openDataBase();

		// These three strings are read once here, so changes to the MainParameter fields after
		// onCreate are only seen when the screen is started again.
		stringsale = MainParameter.ParamSystemSaleNo;
		stringcustomer = MainParameter.ParamSystemCustomerNo;
		paynumber = MainParameter.ParamSystemPaymentNo;

		invnumber = MainParameter.ParamSystemCollectionInvoiceNoVector;
		invnumberdeduct = MainParameter.ParamSystemCollectionInvoiceNoDeductVector;

        txtpaynumber.setText("Payment No. : "+paynumber);

        // ------------ Customer name
		String[] cols = new String[] { "CustNo", "CustName" };
		String colscondition = "CustNo=?";
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] { stringcustomer }, null, null, null);
		cursorres.moveToFirst();
		String cCustomerNo = "";
		String cCustomerName = "";
		// If several customer rows match, the loop keeps the last one; if none match, both values
		// stay empty.
		while (cursorres.isAfterLast() == false) {
			cCustomerNo = cursorres.getString(0);
			cCustomerName = cursorres.getString(1);
			cursorres.moveToNext();
		}
		cursorres.close();

        //--------------- List header
        myinvoicelist = new ArrayList<HashMap<String, Object>>();

        int startloopinv = 0;
        // One query per invoice number; an empty vector runs zero times and leaves the list empty.
        for (startloopinv = 0; startloopinv <= invnumber.size() - 1; startloopinv++) {

            String[] colslist = new String[]{
                    "CustNo",
                    "InvNumber",
                    "InvDate",
                    "Balance",
                    "PayTotal",
                    "Completely",
                    "TransferAmt",
                    "CompanyID",
                    "BranchCode",
                    "last_modified"
            };

            // Completely=0 skips invoices already marked fully paid, so the list can be shorter
            // than the vector.
            String colsconditionlist = "CustNo=? AND InvNumber=? AND Completely=0";
            String[] colsargslist = new String[]{ stringcustomer, invnumber.get(startloopinv).toString() };
            Cursor cursorreslist = db.query("Outstanding", colslist, colsconditionlist, colsargslist, null, null, "InvNumber,InvDate ASC");
            cursorreslist.moveToFirst();
            while (cursorreslist.isAfterLast() == false) {
                HashMap<String, Object> maptoinvlistview = new HashMap<String, Object>();

                String cCustNo = cursorreslist.getString(0);
                String cInvNumber = cursorreslist.getString(1);
                String cInvDate = cursorreslist.getString(2);
                String cBalance = cursorreslist.getString(3);
                String cPayTotal = cursorreslist.getString(4);
                String cComplete = cursorreslist.getString(5);
                String cTransAmt = cursorreslist.getString(6);
                String cComp = cursorreslist.getString(7);
                String cBranCH = cursorreslist.getString(8);
                String cDate = cursorreslist.getString(9);

                maptoinvlistview.put("frominvoice", "" + cInvNumber);
                // The shown value is what remains unpaid: Balance "1500" and PayTotal "400" give
                // the string "1100.0". An empty or non-numeric column throws
                // NumberFormatException, and a NULL one throws NullPointerException.
                maptoinvlistview.put("frominvoicevalue", "" + ((Double.parseDouble(cBalance))-(Double.parseDouble(cPayTotal))));

                myinvoicelist.add(maptoinvlistview);
                cursorreslist.moveToNext();
            }
            cursorreslist.close();


        }

        int startloopinvdeduct=0;
        // Deduct invoices use the same query and are appended after the plain invoices, so they
        // appear below them in the list.
        if(invnumberdeduct.size()>0) {
            for (startloopinvdeduct = 0; startloopinvdeduct <= invnumberdeduct.size() - 1; startloopinvdeduct++) {

                String[] colslistdeduct = new String[]{
                        "CustNo",
                        "InvNumber",
                        "InvDate",
                        "Balance",
                        "PayTotal",
                        "Completely",
                        "TransferAmt",
                        "CompanyID",
                        "BranchCode",
                        "last_modified"
                };

                String colsconditionlistdeduct = "CustNo=? AND InvNumber=? AND Completely=0";
                String[] colsargslistdeduct = new String[]{ stringcustomer, invnumberdeduct.get(startloopinvdeduct).toString() };
                Cursor cursorreslistdeduct = db.query("Outstanding", colslistdeduct, colsconditionlistdeduct, colsargslistdeduct, null, null, "InvNumber,InvDate ASC");
                cursorreslistdeduct.moveToFirst();
                while (cursorreslistdeduct.isAfterLast() == false) {
                    HashMap<String, Object> maptoinvlistviewdeduct = new HashMap<String, Object>();

                    String cdCustNo = cursorreslistdeduct.getString(0);
                    String cdInvNumber = cursorreslistdeduct.getString(1);
                    String cdInvDate = cursorreslistdeduct.getString(2);
                    String cdBalance = cursorreslistdeduct.getString(3);
                    String cdPayTotal = cursorreslistdeduct.getString(4);
                    String cdComplete = cursorreslistdeduct.getString(5);
                    String cdTransAmt = cursorreslistdeduct.getString(6);
                    String cdComp = cursorreslistdeduct.getString(7);
                    String cdBranCH = cursorreslistdeduct.getString(8);
                    String cdDate = cursorreslistdeduct.getString(9);

                    maptoinvlistviewdeduct.put("frominvoice", "" + cdInvNumber);
                    maptoinvlistviewdeduct.put("frominvoicevalue", "" + ((Double.parseDouble(cdBalance))-(Double.parseDouble(cdPayTotal))));

                    myinvoicelist.add(maptoinvlistviewdeduct);
                    cursorreslistdeduct.moveToNext();
                }
                cursorreslistdeduct.close();
            }
        }

		showmyheaderlist(myinvoicelist);

        //--------------- For Payment no select
        Cursor curdetail = db.rawQuery("SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt,last_modified FROM PaymentDetail WHERE PaymentNo=?",new String[]{ paynumber });
        // With three detail rows each array has length 4: slot 0 stays null for the header and
        // rows land in slots 1 to 3, matching their list positions.
        indexlistviewpaydetailno = new String[curdetail.getCount()+1];
        indexlistviewpaydetailtype = new String[curdetail.getCount()+1];
        indexlistviewpaydetailinv = new String[curdetail.getCount()+1];
        indexlistviewpaydetailamt = new String[curdetail.getCount()+1];
        indexlistviewpaydetailchb= new String[curdetail.getCount()+1];

        mypaymentlist = new ArrayList<HashMap<String, Object>>();
        // Index 0 belongs to the list header row
        int isp=1;
        curdetail.moveToFirst();
        while (curdetail.isAfterLast() == false) {
            HashMap<String, Object> maptopaylistview = new HashMap<String, Object>();

            String cpcPaymentNo = curdetail.getString(curdetail.getColumnIndex("PaymentNo"));
            String cpcInvNo = curdetail.getString(curdetail.getColumnIndex("InvNo"));
            String cpcPaymentType = curdetail.getString(curdetail.getColumnIndex("PaymentType"));
            String cpcCheqNo = curdetail.getString(curdetail.getColumnIndex("CheqNo"));
            String cpcPaymentAmt = curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));

            // getString returns null for an SQL NULL, so a NULL InvNo or CheqNo makes length()
            // throw here.
            if(cpcInvNo.length()<=0){
                cpcInvNo = "";
            }
            else{
                cpcInvNo = cpcInvNo;
            }

            if(cpcCheqNo.length()<=0){
                cpcCheqNo = "";
            }
            else{
                cpcCheqNo = cpcCheqNo;
            }

            // The list shows only type, cheque number and amount; the payment and invoice numbers
            // live only in the parallel arrays.
            maptopaylistview.put("frompaytype", "" + cpcPaymentType);
            maptopaylistview.put("frompaydocno", "" + cpcCheqNo);
            maptopaylistview.put("frompaydocvalue", "" + cpcPaymentAmt);

            indexlistviewpaydetailno[isp] = cpcPaymentNo;
            indexlistviewpaydetailinv[isp] = "" + cpcInvNo;
            indexlistviewpaydetailtype[isp] = cpcPaymentType;
            indexlistviewpaydetailchb[isp] = "" + cpcCheqNo;
            indexlistviewpaydetailamt[isp] = cpcPaymentAmt;

            mypaymentlist.add(maptopaylistview);
            isp++;
            curdetail.moveToNext();
        }
        curdetail.close();

        showmydetaillist(mypaymentlist);

        listdetails.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Taking focus from touch and setting the selection highlight the tapped row.
				listdetails.requestFocusFromTouch();
				listdetails.setSelection(position);

				// The header row has no payment data
				if(position<=0){
					return;
				}

                // position indexes the arrays directly, which holds only while adapter order
                // equals cursor order and there is exactly one header view.
                selectlispaydetailno = indexlistviewpaydetailno[position];
				selectlispaydetailinv = indexlistviewpaydetailinv[position];
				selectlispaydetailtype = indexlistviewpaydetailtype[position];
				selectlispaydetailchb = indexlistviewpaydetailchb[position];
				selectlispaydetailamt = indexlistviewpaydetailamt[position];

                if(selectlispaydetailno.length()<=0){
                    selectlispaydetailno = "";
                }
                else{
                    selectlispaydetailno = selectlispaydetailno;
                }

                if(selectlispaydetailinv.length()<=0){
                    selectlispaydetailinv = "";
                }
                else{
                    selectlispaydetailinv = selectlispaydetailinv;
                }

                if(selectlispaydetailtype.length()<=0){
                    selectlispaydetailtype = "";
                }
                else{
                    selectlispaydetailtype = selectlispaydetailtype;
                }

                if(selectlispaydetailchb.length()<=0){
                    selectlispaydetailchb = "";
                }
                else{
                    selectlispaydetailchb = selectlispaydetailchb;
                }

                if(selectlispaydetailamt.length()<=0){
                    selectlispaydetailamt = "";
                }
                else{
                    selectlispaydetailamt = selectlispaydetailamt;
                }

				// The fifth argument is the row's PaymentAmt string, which showSelectedItemsnum
				// parses to adjust calbalance.
				showSelectedItemsnum(selectlispaydetailno,selectlispaydetailinv,selectlispaydetailtype,selectlispaydetailchb,selectlispaydetailamt);

            }
        });

		// Created at the end of onCreate; taps are delivered only after onCreate returns, so both
		// vectors exist before the first call to showSelectedItemsnum.
		asumepayment=new Vector<String>();
		asumepaymentinn=new Vector<Vector<String>>();

	}


	@Override
	public void onClick(View v) {


		// A database handle is opened on every click, for Done as well as Delete.
		MainCreateDBActivity mainorderinvcusdetail = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db = mainorderinvcusdetail.openDataBase();

		// The calendar uses the Asia/Bangkok time zone, so mypaydatetime is formatted in that
		// zone's local time.
		Calendar c2 = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long dateformat = c2.getTime().getTime();
		String thaitime = (c2.getTime().getMonth()+1)+"/"+c2.getTime().getDate()+"/"+(c2.getTime().getYear()+1900)+" "+c2.getTime().getHours()+":"+c2.getTime().getMinutes()+":"+c2.getTime().getSeconds();
		DateFormat df = new DateFormat();

		// Only mypaydatetime is stored, as PaymentHeader.last_modified.
		CharSequence mypaydatetime = df.format("yyyy-MM-dd kk:mm:ss",c2);
		CharSequence mypaydate = df.format("yyyy/MM/dd",new java.util.Date(c2.getTime().getYear(),c2.getTime().getMonth(),c2.getTime().getDate()));
		CharSequence mypaytime = df.format("kk:mm",new java.util.Date(c2.getTime().getYear(),c2.getTime().getMonth(),c2.getTime().getDate(),c2.getTime().getHours(),c2.getTime().getMinutes(),c2.getTime().getSeconds()));

		switch (v.getId()) {

		case R.id.btnMainCustomerCollectionListDone:

			// The caller receives result code 1 with "Finished!!!" under the extra key
			// "MAINVIEWPAYMENTRESP_MSG".
			Intent myIntentload = new Intent();
			Bundle bload = new Bundle();
			bload.putString("MAINVIEWPAYMENTRESP_MSG","Finished!!!");
			myIntentload.putExtras(bload);

			setResult(1, myIntentload);
			finish();

			break;

		case R.id.btnMainCustomerCollectionListSelect:

			// With nothing selected an error dialog is shown and no confirmation is asked.
			if(asumepaymentinn.size()<=0){

				MyUtil.showDlgAlert("Please select Payment", this, "Error.");

			}
			else {

				// One listener serves both dialog buttons; only the positive button changes the
				// database.
				DialogInterface.OnClickListener dialogdel = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								//Yes button clicked

								for(int numselect=0;numselect<=asumepaymentinn.size()-1;numselect++){

									// Each selected key is read by its fixed positions 0 to 3, as
									// built in showSelectedItemsnum.
									String delpaymentno=asumepaymentinn.get(numselect).get(0).toString();
									String delinv=asumepaymentinn.get(numselect).get(1).toString();
									String deltype=asumepaymentinn.get(numselect).get(2).toString();
									String delcnum=""+asumepaymentinn.get(numselect).get(3).toString()+"";
									if(delcnum=="") {
										delcnum = "";
									}

									//### Calculate value
									Cursor curviewdetail;

									// Cash rows are matched without CheqNo, so every cash row of
									// that payment and invoice is counted; other types must also
									// match on the cheque number.
									if(deltype.contentEquals("CA")) {
										curviewdetail = db.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=?", new String[]{ delpaymentno, delinv, deltype });
									}
									else{
										curviewdetail = db.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{ delpaymentno, delinv, deltype, String.valueOf(delcnum) });
									}
									//-----------
									int cdcount = curviewdetail.getCount();
									String cpmoneydetail="";
									double calculatepaymentdetail=0;
									curviewdetail.moveToFirst();
									while (!curviewdetail.isAfterLast()){
										cpmoneydetail = curviewdetail.getString(curviewdetail.getColumnIndex("PaymentAmt"));
										if("".equals(cpmoneydetail)){cpmoneydetail="0";}
										calculatepaymentdetail+=Double.parseDouble(cpmoneydetail);

										curviewdetail.moveToNext();
									}
									curviewdetail.close();
									//-----------

									if(deltype.contentEquals("CA")) {
										String whereClausedel = "PaymentNo"+"=?"+" AND "+"InvNo"+"=?"+" AND "+"PaymentType"+"=?";
										String codel = ""+delpaymentno+","+delinv+","+deltype+""+"";
										String[] argsdel = codel.split(",");
										db.delete("PaymentDetail", whereClausedel, argsdel);
									}
									else {
										String whereClausedel = "PaymentNo"+"=?"+" AND "+"InvNo"+"=?"+" AND "+"PaymentType"+"=?"+" AND "+"CheqNo"+"=?";
										String codel = ""+delpaymentno+","+delinv+","+deltype+","+delcnum+""+"";
										// The limit -1 keeps a trailing empty string, so
										// "P1,INV1,CQ," still yields four values for four
										// placeholders; a plain split would drop it and leave
										// three.
										String[] argsdel = codel.split(",", -1);
										db.delete("PaymentDetail", whereClausedel, argsdel);
									}

									String cphcash="";
									String cphtransfer="";
									String cphcredit="";
									String cphcheq="";
									String cphdiscount="";
									// Header totals are read after the detail delete; if several
									// rows match, the loop keeps the last, and if none match, the
									// strings stay empty and parseDouble below throws.
									Cursor curviewheader = db.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo=?", new String[]{ delpaymentno });
									//-----------
									int chcount = curviewheader.getCount();
									curviewheader.moveToFirst();
									while (!curviewheader.isAfterLast()){
										cphcash = curviewheader.getString(curviewheader.getColumnIndex("TotalCash"));
										cphtransfer = curviewheader.getString(curviewheader.getColumnIndex("TotalTransfer"));
										cphcredit = curviewheader.getString(curviewheader.getColumnIndex("TotalDraff"));
										cphcheq = curviewheader.getString(curviewheader.getColumnIndex("TotalCheq"));
										cphdiscount = curviewheader.getString(curviewheader.getColumnIndex("TotalDisc"));

										curviewheader.moveToNext();
									}
									curviewheader.close();
									//-----------

									ContentValues dbvaluesseth = new ContentValues();

									// Fill data that will update in database.
									if(deltype.contentEquals("CA")) {
										dbvaluesseth.put("TotalCash", (Double.parseDouble(cphcash)-calculatepaymentdetail));
									}
									else if(deltype.contentEquals("CR")){
										dbvaluesseth.put("TotalDraff", (Double.parseDouble(cphcredit)-calculatepaymentdetail));
									}
									else if(deltype.contentEquals("CQ")){
										dbvaluesseth.put("TotalCheq", (Double.parseDouble(cphcheq)-calculatepaymentdetail));
									}
									else if(deltype.contentEquals("TR")){
										dbvaluesseth.put("TotalTransfer", (Double.parseDouble(cphtransfer)-calculatepaymentdetail));
									}
									else{
										dbvaluesseth.put("TotalDisc", (Double.parseDouble(cphdiscount)-calculatepaymentdetail));
									}
									dbvaluesseth.put("last_modified", mypaydatetime.toString());

                                    String whereClauseh = "PaymentNo"+"=?";
									// Splitting a single value gives a one-element array for the
									// single placeholder.
									String cosh= ""+delpaymentno+""+"";
									String[] argssh = cosh.split(",");
									db.update("PaymentHeader", dbvaluesseth, whereClauseh,argssh);

								}

								// After all deletions the screen closes and starts again, so both
								// lists are reloaded from the database and the selection is empty.
								// The new screen passes its result on to this screen's caller.
                                Intent intentup = new Intent(MainIssueCollectionPaymentdetail.this,MainIssueCollectionPaymentdetail.class);
                                intentup.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intentup);
								finish();

								break;

							case DialogInterface.BUTTON_NEGATIVE:
								//No button clicked
								break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The deletion runs only from the Yes button; No and dismissing the dialog leave
				// the data and the selection as they were.
				builder.setMessage("Are you sure? you want to Delete.").setPositiveButton("Yes", dialogdel).setNegativeButton("No", dialogdel).show();


			}

			break;

		}
	}


	/**
	 * Binds "frominvoice" and "frominvoicevalue" to two columns of each row. The invoice list is
	 * made non-clickable and non-focusable, so only the detail list takes selections.
	 */
	public void showmyheaderlist(ArrayList<HashMap<String, Object>> mylistview) {

		issueheaderadapter = new SimpleAdapter(
				this, mylistview,
				R.layout.maincustomercallectionlistviewinvoicedetailbodytemplate, new String[] { "frominvoice",
				"frominvoicevalue" }, new int[] {
				R.id.listCallcardColump00, R.id.listCallcardColump01
		});

		issueheaderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		listheader.invalidateViews();
		listheader.setClickable(false);
		listheader.setFocusable(false);
		listheader.setFocusableInTouchMode(false);
		listheader.setSelected(false);
		listheader.setItemsCanFocus(false);
		listheader.setTextFilterEnabled(true);

		listheader.setAdapter(issueheaderadapter);

	}

	/**
	 * Binds the three payment keys to three columns; unlike the invoice list, this list is left
	 * clickable and focusable so row taps reach its click listener.
	 */
	public void showmydetaillist(ArrayList<HashMap<String, Object>> mylistview) {

		issuedetailadapter = new SimpleAdapter(
				this, mylistview,
				R.layout.maincustomercallectionlistviewinvoicepaydetailbodytemplate, new String[] { "frompaytype",
				"frompaydocno","frompaydocvalue" }, new int[] {
				R.id.listMyColump01, R.id.listMyColump02, R.id.listMyColump03
		});

		issueheaderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		listdetails.invalidateViews();
		listdetails.setClickable(true);
		listdetails.setFocusable(true);
		listdetails.setFocusableInTouchMode(true);
		listdetails.setSelected(true);
		listdetails.setItemsCanFocus(true);
		listdetails.setTextFilterEnabled(true);

		listdetails.setAdapter(issuedetailadapter);

	}


    /**
     * Unchecks every position from 0 to getCount()-1, header position included.
     */
    private void clearSelection() {
        int itemCount = listdetails.getCount();
        for (int i = 0; i < itemCount; i++) {
            listdetails.setItemChecked(i,false);
        }
    }


	/**
	 * Builds a key from the first four arguments; balanceprice only adjusts calbalance. Rows whose
	 * four fields are equal, such as two cash rows for one invoice, share one key. Tapping either
	 * toggles that key, which matches the delete removing every such row together.
	 */
	private void showSelectedItemsnum(String pnum,String snum,String ptype,String cnum,String balanceprice) {

		dataselectfromlistchb = ""+snum+"";

		int startsame=0;
		int locationrefer=0;

		asumepayment=new Vector<String>();
		asumepayment.addElement(pnum.toString());
		asumepayment.addElement(snum.toString());
		asumepayment.addElement(ptype.toString());
		asumepayment.addElement(cnum.toString());

		// First selection: the key goes in at index 0, calbalance is set to this row's amount and
		// the count becomes 1.
		if(dataselectfromlistintchb==0) {
			asumepaymentinn.add(dataselectfromlistintchb,asumepayment);
			calbalance = Double.parseDouble(balanceprice);
			dataselectfromlistintchb++;
		}
		else{
			Vector<String> extractfromdata;

			// Compares the new key field by field with every stored key; an entry that matches in
			// all four fields is one already selected.
			for(int i=0;i<=asumepaymentinn.size()-1;i++){

				extractfromdata = asumepaymentinn.get(i);

				int startsameinn=0;
				for(int j=0;j<=extractfromdata.size()-1;j++){
					if(extractfromdata.get(j).toString().contentEquals(asumepayment.get(j).toString())){
						startsameinn++;
						Log.e("E","AA \n");
					}
					else{
						Log.e("E","BB \n");
					}
				}
				Log.e("E",startsameinn+" \n");

				// All four fields match: this payment is already selected
				if(startsameinn==4){
					// Adding only happens when no key matches, so at most one entry can match and
					// the count drops by exactly one.
					dataselectfromlistintchb--;
					locationrefer=i;
					startsame=1;
					if(dataselectfromlistintchb<=0){
						dataselectfromlistintchb=0;
					}
					else{
						dataselectfromlistintchb=dataselectfromlistintchb;
					}
				}
				else{
				}

			}

			// The count falls to 0 only after a match removed the last selection, so locationrefer
			// points at that entry.
			if(dataselectfromlistintchb<=0){
				if(asumepaymentinn.size()>0) {
					asumepaymentinn.removeElementAt(locationrefer);
					calbalance+=Double.parseDouble(balanceprice);
				}

			}
			else{
				// Walkthrough: tap A gives [A] with count 1; tap B finds no match and appends at
				// index 1, giving [A, B] with count 2. Tapping A again matches index 0, the count
				// drops to 1, and A is removed, leaving [B].
				if(startsame==1){
					asumepaymentinn.removeElementAt(locationrefer);
					calbalance-=Double.parseDouble(balanceprice);
				}
				else {
					asumepaymentinn.add(dataselectfromlistintchb, asumepayment);
					calbalance+=Double.parseDouble(balanceprice);
					dataselectfromlistintchb++;
				}
			}

		}

		// The toast lists the selected payment types, each prefixed by a comma, such as ",CA,CQ";
		// with nothing selected it is empty.
		String mdd="";
		for(int dd=0;dd<=asumepaymentinn.size()-1;dd++){
			Log.e("EZ",dd+" "+asumepaymentinn.size()+" "+asumepaymentinn.get(dd).size()+" \n");
			mdd +=","+asumepaymentinn.get(dd).get(2).toString();
		}
		Toast.makeText(this,""+mdd,Toast.LENGTH_LONG).show();

	}


	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");


		// The keyguard is disabled while this window is attached; onDetachedFromWindow re-enables
		// it through the same lock object.
		KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("keyguard");
		kl.disableKeyguard();

		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock kl;

	@Override
	public void onDetachedFromWindow() {
		// kl stays null if the window was never attached, so the check skips re-enabling in that
		// case.
		if (kl != null) {
			kl.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		// Back, Menu and Home are consumed by returning true and only show a toast, so Back does
		// not close the screen; it is left through Done or the restart after a delete.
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
