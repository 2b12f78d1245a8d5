/*
 * Shows one collection payment's invoices and payment lines in two lists, and lets the user delete
 * the payment lines of a selected type. onCreate reads the sale, customer and payment numbers from
 * MainParameter and loads the payment header. It then fills the invoice list, and that step in
 * turn loads and fills the payment list. Tapping a payment row stores its type, cheque number and
 * amount in static fields. The Delete button asks for confirmation, removes the matching detail
 * rows, subtracts their sum from the header total and reloads the payment list. The cursors,
 * lists, adapters, buttons and the selection are static so the static helpers can reach them.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueCollectionPaymentdetailView extends Activity {
	/**
	 * Static so that the static helpers ShowPayDetail and displayConfirm can read and replace the
	 * cursors of the current screen.
	 */
	static Cursor cPaymentInv,cPaymentPay;
	static TextView resultsView,resultsView2;
	static SimpleAdapter mSchedule,mSchedule2;
	private ListView list;
	private static ListView list2;
	private static Button btnDelete,btnBack;
	/**
	 * Copied from MainParameter in onCreate; it keys every detail query, delete and header reload
	 * on this screen.
	 */
	static String paynumber;
	ArrayAdapter<String> adapterForSpinner,adapterForSpinner2;
	/**
	 * mylist backs the invoice list and mylist2 backs the payment list; each map's keys must match
	 * the from-arrays of the adapters.
	 */
	static ArrayList<HashMap<String, String>> mylist,mylist2;
	String stringcustomer;
	String stringsale;
	
	/**
	 * The payment row picked in list2. An empty _PaymentType means nothing is selected, and the
	 * Delete button checks for that before asking.
	 */
	private static String _PaymentType="";
	private static String _CheqNo="";
	private static String _PaymentAmt="";
	/**
	 * The static selection is reset here because static fields keep their values from an earlier
	 * instance of this screen. The header is loaded before PaymentStatus is read below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   RBS.changeLang(RBS.Language,this);
	   setContentView(R.layout.paymentdetail);
	   getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	   getWindow().setBackgroundDrawableResource(R.color.yellow600);
	   setTitleColor(Color.WHITE);
	   setTitle("Customer >> Payment details");
	   stringsale = MainParameter.ParamSystemSaleNo;
	   stringcustomer = MainParameter.ParamSystemCustomerNo;
	   paynumber =  MainParameter.ParamSystemPaymentNo;
	   _PaymentType="";
	   _CheqNo="";
	   _PaymentAmt="";
	   Log.i("form","MainIssueCollectionPaymentdetailView");
	   Log.i("stringsale",""+stringsale);
	   Log.i("stringcustomer",""+stringcustomer);
	   Log.i("paynumber",""+paynumber);
	   // Fills Payment.PAYMENT_HEADER; PaymentStatus is read from it just below and again in the
	   // Back handler.
	   Payment.GetPaymentHeader(this,paynumber);
	   bindWidgets();
	   setWidgetsEventListener();
	   // The payment list is filled only from inside ShowInvDetail, so a payment with no invoice
	   // rows shows neither list.
	   cPaymentInv =  DBAdapter.SelectDetailInv_New(paynumber);
	   if (cPaymentInv.getCount()>0) {
		   Log.e("ERROR" ,"ERROR IN CODE(ShowInvDetail) START");
		   ShowInvDetail(this);
		   Log.e("ERROR" ,"ERROR IN CODE(ShowInvDetail) END");
	   }
	   
	   Log.i("BB","Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase()" +Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase());
	   	// Status "N" leaves Delete usable; any other status disables the button entirely and gives
	   	// it the disabled background.
	   	if (Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase().equals("N")){
	   		Log.e("ERROR" ,"ERROR IN CODE(PaymentStatus) N");
	   	}else{
	   		Log.e("ERROR" ,"ERROR IN CODE(PaymentStatus) P");
	   		btnDelete.setClickable(false); 
	   		btnDelete.setFocusable(false);
	   		btnDelete.setFocusableInTouchMode(false);
	   		btnDelete.setEnabled(false);
			btnDelete.setBackgroundResource(R.drawable.btn_disable);
	   	}
	  
	}
	/**
	 * Creates empty lists and adapters; ShowInvDetail and ShowPayDetail later build fresh adapters
	 * over the same lists and attach them.
	 */
	private void bindWidgets() {
		
		list = (ListView)findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String,String>>();
		mSchedule = new SimpleAdapter(this, mylist, R.layout.cpaymentdetailinvoice,new String[] {"InvNo", "InvAmount"},new int[] {R.id.cpaymentdetailInv_InvoiceNo,R.id.cpaymentdetailInv_Amount});
		
		list2 = (ListView)findViewById(R.id.SCHEDULE2);
		mylist2 = new ArrayList<HashMap<String,String>>();
		mSchedule2 = new SimpleAdapter(this, mylist2, R.layout.cpaymentdetailpay,new String[] {"PaymentType","CheqNo", "PaymentAmt"},new int[] {R.id.cpaymentdetailpay_Type,R.id.cpaymentdetailpay_ChequeNo,R.id.cpaymentdetailpay_Amount});
		btnBack = (Button)findViewById(R.id.buttonBack);
		btnDelete=(Button)findViewById(R.id.button2);
	}
	/**
	 * ***************************************************
	 * Set Widgets Event Listener
	 * ***************************************************
	 */
	private void setWidgetsEventListener() {
	
	// Both buttons are disabled first so a second tap cannot start a second navigation.
	btnBack.setOnClickListener(new Button.OnClickListener(){

		@Override
		public void onClick(View arg0) {
			disablebtn();
			if (Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase().equals("N")){	
				// Totals are recomputed only while the payment is still in status "N".
				PaymentLogic.UpdatePaymentTotal(MainIssueCollectionPaymentdetailView.this); 
			}
			// When ParamSystemForm equals "MainCustomerCollectionListDetail", Back goes to
			// MainIssueCollectionInvoiceDetail; otherwise it goes to
			// MainIssueCollectionPaymentreport. finish() removes this screen either way.
			if(MainParameter.ParamSystemForm.equals("MainCustomerCollectionListDetail")){
				Intent myIntent = new Intent(MainIssueCollectionPaymentdetailView.this,MainIssueCollectionInvoiceDetail.class ); 
				MainIssueCollectionPaymentdetailView.this.startActivityForResult(myIntent, 0);
				MainIssueCollectionPaymentdetailView.this.finish();
			}else{
				Intent myIntent = new Intent(MainIssueCollectionPaymentdetailView.this,MainIssueCollectionPaymentreport.class ); 
				MainIssueCollectionPaymentdetailView.this.startActivityForResult(myIntent, 0);
				MainIssueCollectionPaymentdetailView.this.finish();
			}
			
			
		}
		
	});
	
	btnDelete.setOnClickListener(new Button.OnClickListener() {
	
		
		@Override
		public void onClick(View arg0) {

			// The confirmation text names the selected payment type, for example "Delete CA?".
			if (! _PaymentType.equals("")){							
				displayConfirm(MainIssueCollectionPaymentdetailView.this,getString(R.string.Message), getString(R.string.Delete)+" "+_PaymentType+"?",getString(R.string.Yes), getString(R.string.No));
			}else{
				Function.Msg(MainIssueCollectionPaymentdetailView.this,getString(R.string.InvalidPaymentData),getString(R.string.Message));
			}
		
		}
	});
	
		
		// Each tap copies every cursor row into arrays and then picks one by id. For a
		// SimpleAdapter, id equals the position, so tapping the third row reads cursor row 2. This
		// matches because the list was filled from the same cursor in the same order.
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	        	
	        	String[] results3 = new String[cPaymentPay.getCount()]; 
	        	String[] results2 = new String[cPaymentPay.getCount()]; 
	        	String[] results1 = new String[cPaymentPay.getCount()]; 
	        	cPaymentPay.moveToFirst();  
		      	for (int i = 0; i < cPaymentPay.getCount(); i++) {   
			    	  String temp3 = cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentType"));  
			    	  String temp2 = cPaymentPay.getString(cPaymentPay.getColumnIndex("CheqNo"));
			    	  String temp1 = cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentAmt"));
			    	  // Advances one row; on the last row this leaves the cursor after the end,
			    	  // and the loop count stops it there.
			    	  cPaymentPay.move(1);  
			    	  results3[i] = new String(temp3);
			    	  results2[i] = new String(temp2);
			    	  results1[i] = new String(temp1);
		      	}
		      	
		      _PaymentType = results3[(int)id];
		      _CheqNo = results2[(int)id];
		      _PaymentAmt= results1[(int)id];
		      System.out.println("PaymentType "+_PaymentType );
		      System.out.println("CheqNo "+_CheqNo );
		      System.out.println("PaymentAmt "+_PaymentAmt);
	          // Highlights the tapped row. Any exception here is only printed; the selection
	          // fields are already set.
	          try {
	    	        list2.requestFocusFromTouch();
	    	        list2.setSelection(position);
	    	        list2.getSelectedView().setSelected(true);
				}
				catch (Exception e){
					System.out.println("Nay, cannot get the selected index(list2)"+e.toString());
		        }			
	        }
	   });
	
	}
	//********************************************
	//*********** Show Invoice  Detail /View DB to ListView ********** 
	//********************************************
	private void ShowInvDetail(Context context){
		// For each invoice row, shows InvNo together with the Balance column formatted by
		// NumberFormat.formatShow with 2, then loads the payment rows for the same payment number.
		double balance=0;
		try{
					
					((Activity)context).startManagingCursor(cPaymentInv); 
					int InvNo = cPaymentInv.getColumnIndexOrThrow("InvNo");
					// The amount shown as "InvAmount" comes from the "Balance" column, not from a
					// column named InvAmount.
					int InvAmount = cPaymentInv.getColumnIndexOrThrow("Balance");
					
					//#List Invoice
					balance= cPaymentInv.getColumnIndexOrThrow("Balance");					
					Log.e("ERROR" ,"ERROR IN CODE(ShowInvDetail) InvNo: " + InvNo);
		            Log.e("ERROR" ,"ERROR IN CODE(ShowInvDetail) InvNo: " + InvAmount);
		            // The caller runs this only when the count is above zero, so the empty branch
		            // is not reached from onCreate.
		            if (cPaymentInv.moveToFirst()) {
		            	do {		            	
		            		Log.e("ERROR" ,"ERROR IN CODE(ShowInvDetail) InvNo.getString: " + cPaymentInv.getString(InvNo));
		    	            Log.e("ERROR" ,"ERROR IN CODE(ShowInvDetail) InvNo.getString: " + cPaymentInv.getString(InvAmount));
		            		
		            		String NetTotal = NumberFormat.formatShow(cPaymentInv.getDouble(InvAmount), 2);
		     				Double result = Double.valueOf( cPaymentInv.getDouble(InvAmount));
		     			
		     				HashMap<String, String> map = new HashMap<String, String>();
		     				
		     				map.put("InvNo", cPaymentInv.getString(InvNo));
		     				map.put("InvAmount", NetTotal);
		     				
		     				// Rows are appended; mylist is created empty in bindWidgets and is not
		     				// cleared here.
		     				mylist.add(map);
		     				
		            	}while (cPaymentInv.moveToNext());
		            }else{
		            	resultsView.setText("DB EMPTY!!");
		            }
					//#end List Invoice
					
					mSchedule = new SimpleAdapter(
							context, mylist, R.layout.cpaymentdetailinvoice,
			   				new String[] {"InvNo", "InvAmount"},
			                new int[] {R.id.cpaymentdetailInv_InvoiceNo,R.id.cpaymentdetailInv_Amount}
					);
					 list.setTextFilterEnabled(true); 
					 list.invalidateViews();
					 // The adapter is replaced with one built over the filled mylist, then
					 // attached.
					 list.setAdapter(mSchedule);
					
					 // Loaded only here and after a delete; the list2 click handler depends on
					 // this cursor being set.
					 cPaymentPay = DBAdapter.SelectDetailPay(MainIssueCollectionPaymentdetailView.paynumber);
					 if (cPaymentPay.getCount()>0) {
						 ShowPayDetail(context);
					 } 
					 
			}catch (Exception e) {
				// Any failure is shown to the user and logged; rows added before the failure stay
				// in the list.
				Function.Msg(context,"ERROR" ,"ERROR IN CODE(ShowInvDetail)(MainIssueCollectionPaymentdetailView): " + e.toString());
		        Log.e("ERROR" ,"ShowInvDetail(MainIssueCollectionPaymentdetailView): " + e.toString());
			      e.printStackTrace();
			}
		}//#end function ShowInvDetail
	//********************************************
	//*********** Show Receipt Detail /View DB to ListView ********** 
	//********************************************
	private static void ShowPayDetail(Context context){
		try{
					
					//#Detail
					((Activity)context).startManagingCursor(cPaymentPay);
					// getColumnIndexOrThrow throws if a column is absent, and the catch below then
					// reports it.
					int PaymentType = cPaymentPay.getColumnIndexOrThrow("PaymentType");
					int CheqNo = cPaymentPay.getColumnIndexOrThrow("CheqNo");
					int PaymentAmt = cPaymentPay.getColumnIndexOrThrow("PaymentAmt");
					
					//#List Receipt
		            if (cPaymentPay.moveToFirst()) {
		            	do {						
		            		// The amount is formatted for display; the click handler later reads
		            		// the raw PaymentAmt string from the cursor instead.
		            		String NetTotal = NumberFormat.formatShow(cPaymentPay.getDouble(PaymentAmt), 2);
		     				Double result = Double.valueOf( cPaymentPay.getDouble(PaymentAmt));
		     					
		     				HashMap<String, String> map2 = new HashMap<String, String>();
		     				map2.put("PaymentType", cPaymentPay.getString(PaymentType));
		     				
		     				map2.put("CheqNo", cPaymentPay.getString(CheqNo));
		     				map2.put("PaymentAmt", NetTotal);
		     				
		     				// Appends to mylist2 without clearing it, so callers must clear the
		     				// list first or rows repeat; displayConfirm does this through
		     				// deleteCheckedItems.
		     				mylist2.add(map2);
		     											
		            	}while (cPaymentPay.moveToNext());
		            }else{
		            	resultsView.setText("DB EMPTY!!");
		            }
					//#end List Receipt
					
					mSchedule2 = new SimpleAdapter(
							context, mylist2, R.layout.cpaymentdetailpay,
			   				new String[] {"PaymentType","CheqNo", "PaymentAmt"},
			                new int[] {R.id.cpaymentdetailpay_Type,R.id.cpaymentdetailpay_ChequeNo,R.id.cpaymentdetailpay_Amount}
					);
					 list2.setTextFilterEnabled(true); 
					 list2.invalidateViews();
					 // Attaches a new adapter over mylist2 so the list shows the rows just added.
					 list2.setAdapter(mSchedule2);
					
					
			}catch (Exception e) {
				Function.Msg(context,"ERROR" ,"ERROR IN CODE(ShowPayDetail)(MainIssueCollectionPaymentdetailView): " + e.toString());
		        Log.e("ERROR" ,"ShowPayDetail(MainIssueCollectionPaymentdetailView): " + e.toString());
		        e.printStackTrace();
			}
		}//#end function ShowPayDetail
	/**
	 * Builds a dialog that Back cannot dismiss. The positive button deletes the selected payment
	 * type and refreshes the list; the negative button only closes it.
	 */
	public static void	displayConfirm(final Context context,String title, String msg, String btnpos, String btnneg){
		try {
		
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			// ตั้งค่าหัวเรื่อง (Title)
			dialog.setTitle(title);
			// ตั้งค่าข้อความที่จะแสดง (Message)
			dialog.setMessage(msg);
			
			// ตั้งค่าให้, กด BACK ไม่ได้
			dialog.setCancelable(false);
							
			// ตั้งค่าปุ่มสำหรับ "ตกลง" (OK BUTTON)
			dialog.setPositiveButton(
					btnpos,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							((AlertDialog)dialog).getButton(which).setEnabled(false);
							try{		
								// mylist2 is emptied before the reload because ShowPayDetail
								// appends. If no rows remain, the list stays empty.
								deleteCheckedItems(); 
								DeletePayment(context);
								
								cPaymentPay = DBAdapter.SelectDetailPay(paynumber);
								
								 if (cPaymentPay.getCount()>0) {
									 ShowPayDetail(context);
								 }
								// Clears the selection so another delete needs a new tap on a row.
								_PaymentType="";
								_CheqNo="";
								_PaymentAmt="";
							}
							catch (Exception e) {
								Function.Msg(context,"ERROR" ,"ERROR IN CODE(displayConfirm)YES(MainIssueCollectionPaymentdetailView): " + e.toString());
						        Log.e("ERROR" ,"displayConfirm(YES)(MainIssueCollectionPaymentdetailView): " + e.toString());
						        e.printStackTrace();
							}
						}
					});
				
			// ตั้งค่าปุ่มสำหรับ "ยกเลิก" (CANCEL BUTTON)
			dialog.setNegativeButton(btnneg, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							
						}
					});
			AlertDialog alert = dialog.create();
			alert.show();
		}
		catch (Exception e) {
			Function.Msg(context,"ERROR" ,"ERROR IN CODE(displayConfirm)(MainIssueCollectionPaymentdetailView): " + e.toString());
	        Log.e("ERROR" ,"displayConfirm(MainIssueCollectionPaymentdetailView): " + e.toString());
	        e.printStackTrace();
		}
	} // end displayConfirm
	
	/**
	 * Deletes every row that SelectPaymentDetail returns for this payment number and the selected
	 * type. Each row is removed by its own InvNo, type and CheqNo while the amounts are summed.
	 * Returns the outcome of the header update, or of the last row delete if no update runs.
	 */
	private static Boolean DeletePayment(Context context) {
		Boolean Result = false;
		Cursor PaymentDetail = null;
		String InvNo="";
		String CheqNo = "";
		Double PayAmt = 0.00;
		Double sumPayAmt = 0.00;
		   try {		
			   
			PaymentDetail = DBAdapter.SelectPaymentDetail(paynumber, _PaymentType);
			PaymentDetail.moveToFirst();
			   
			if ((PaymentDetail.getCount()>0) && (PaymentDetail.moveToFirst())) {
                do { 	                	
                	InvNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("InvNo")); 
                	CheqNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
                	
                	PayAmt = PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));
                	sumPayAmt = sumPayAmt + PayAmt;
                	// For CN and DN, PaymentLogic.Update_OutStanding_CN runs for the invoice
                	// before its payment row is deleted.
                	if (_PaymentType.equals("CN")||_PaymentType.equals("DN")) {
                		Result = PaymentLogic.Update_OutStanding_CN(context, InvNo);
                	}                	
                	// Result is overwritten for each row, so the header update below depends only
                	// on the last row's delete returning true.
                	Result = DBAdapter.DeletePaymentDetail(paynumber, InvNo, _PaymentType, CheqNo);
                	
                } while (PaymentDetail.moveToNext());			
			}
			
			// The header is adjusted once, by the sum of the deleted rows' amounts.
			if (Result ==true) { //#Update Header
				// For example, rows of 100 and 150 give sumPayAmt 250.0, stored as "250.0" for
				// UpdateHeaderTotal to parse.
				_PaymentAmt = String.valueOf(sumPayAmt);
				Result = UpdateHeaderTotal(context); 
			}				
		} catch (Exception e) {	
			Function.Msg(context,"ERROR" ,"ERROR IN CODE(DeletePayment)(MainIssueCollectionPaymentdetailView): " + e.toString());
	        Log.e("ERROR" ,"DeletePayment(MainIssueCollectionPaymentdetailView): " + e.toString());
	        e.printStackTrace();
		} finally {
			// The cursor is closed in finally, so it is released even when a delete throws.
			if (PaymentDetail != null) {
				PaymentDetail.close();
			}
		}
		return Result;
	} // end function DeletePayment
	/**
	 * Reloads the header, subtracts _PaymentAmt, the summed amount of the deleted rows, from the
	 * matching total, and writes the header back. For example, TotalCash 1000 and an amount of
	 * "250.0" give 750. If the
	 * amount does not parse, the exception is caught, nothing is written, and false is returned.
	 */
	private static Boolean UpdateHeaderTotal(Context context) {
		Boolean Result = false;
		double PaymentAmt=0.00;
		try {
			//#Get Header	
			Payment.GetPaymentHeader(context,paynumber);
			
			// _PaymentAmt is set by DeletePayment from the summed row amounts, so it parses as a
			// plain number.
			String s =_PaymentAmt.toString();
		    double d = Double.valueOf(s.trim()).doubleValue();
		    PaymentAmt = d;
			
		    // CA, CQ, TR and DR all reduce TotalCash, and DC reduces TotalDisc. For example, a DC
		    // sum of 40 turns TotalDisc 100 into 60.
		    if (_PaymentType.equals("CA")) {
				Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
			} else if (_PaymentType.equals("CQ")) {
				Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
			} else if (_PaymentType.equals("TR")) {
				Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
			} else if (_PaymentType.equals("DR")) {
				Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
			} else if (_PaymentType.equals("DC")) {
				Payment.PAYMENT_HEADER.TotalDisc = Payment.PAYMENT_HEADER.TotalDisc - PaymentAmt;
			}			
			
			// Written even when the type matches no branch (for example CN or DN), in which case
			// no total changes.
			Result = DBAdapter.UpdatePaymentHeader(context);
			
		} catch (Exception e) {

			Function.Msg(context,"ERROR" ,"ERROR IN CODE(DeletePayment)(MainIssueCollectionPaymentdetailView): " + e.toString());
	        Log.e("ERROR" ,"UpdateHeaderTotal(MainIssueCollectionPaymentdetailView): " + e.toString());
	        e.printStackTrace();
		}
		return Result;
	} // end function UpdateHeaderTotal

		/**
		 * Empties the payment list's data and redraws it, so displayConfirm can refill it from the
		 * database.
		 */
		private static void deleteCheckedItems() {
			mylist2.clear();
			list2.invalidateViews();
		}// #end function deleteCheckedItems
		
		/**
		 * Called from the Back handler before it starts another screen.
		 */
		private static void disablebtn(){
			btnBack.setEnabled(false);
			btnDelete.setEnabled(false);
			
		}
		/**
		 * Re-enables both buttons, then applies the same status rule as onCreate, so Delete stays
		 * disabled unless the status is "N".
		 */
		private static void enablebtn(){
			btnBack.setEnabled(true);
			btnDelete.setEnabled(true);
			if (Payment.PAYMENT_HEADER.PaymentStatus.toUpperCase().equals("N")){
		   		Log.e("ERROR" ,"ERROR IN CODE(PaymentStatus) N");
		   	}else{
		   		Log.e("ERROR" ,"ERROR IN CODE(PaymentStatus) P");
		   		btnDelete.setClickable(false); 
		   		btnDelete.setFocusable(false);
		   		btnDelete.setFocusableInTouchMode(false);
		   		btnDelete.setEnabled(false);
				btnDelete.setBackgroundResource(R.drawable.btn_disable);
		   	}
		}
		/**
		 * Both buttons open PrintConfirmPayment and finish the given activity. They differ only in
		 * RBS.UsePrintCopy, which the positive button sets to 0 and the negative button sets to 1.
		 */
		public static void	Dialog_Original(final Context context,String title, String msg, String btnpos, String btnneg){
			  try {
			 
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					// ตั้งค่าหัวเรื่อง (Title)
					dialog.setTitle(title);
					// ตั้งค่าข้อความที่จะแสดง (Message)
					dialog.setMessage(msg);
					
					// ตั้งค่าให้, กด BACK ไม่ได้
					dialog.setCancelable(false);
									
					// ตั้งค่าปุ่มสำหรับ "ตกลง" (OK BUTTON)
					dialog.setPositiveButton(
							btnpos,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									((AlertDialog)dialog).getButton(which).setEnabled(false);
									RBS.UsePrintCopy=0;	
									Intent viewfinishpyment = new Intent(context, PrintConfirmPayment.class);
									context.startActivity(viewfinishpyment);
									
									((Activity)context).finish();
									
								}
							});
						
					// ตั้งค่าปุ่มสำหรับ "ยกเลิก" (CANCEL BUTTON)
					dialog.setNegativeButton(btnneg, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									((AlertDialog)dialog).getButton(which).setEnabled(false);
									RBS.UsePrintCopy=1;	
									Intent viewfinishpyment = new Intent(context, PrintConfirmPayment.class);
									context.startActivity(viewfinishpyment);
									
									((Activity)context).finish();
								}
							});
					AlertDialog alert = dialog.create();
					alert.show();
				}
				catch (Exception e) {
					Function.Msg(context,"ERROR" ,"Dialog_Original : " + e.toString());
			        Log.e("ERROR" ,"Dialog_Original : " + e.toString());
			      	e.printStackTrace();
				}
			}	
		/**
		 * Turns off the keyguard while this window is attached and keeps the lock in kl so it can
		 * be turned back on.
		 */
		@Override
		public void onAttachedToWindow() {
		            Log.d("BB","onAttachedToWindow");
		            KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		            kl = km.newKeyguardLock("keyguard");
		            kl.disableKeyguard();
		              super.onAttachedToWindow();
		}

		/**
		 * Set in onAttachedToWindow and used in onDetachedFromWindow.
		 */
		KeyguardManager.KeyguardLock kl;

		@Override
		public void onDetachedFromWindow() {
			// The null check covers a detach that happens without an earlier attach having set kl.
			if (kl != null) {
				kl.reenableKeyguard();
			}
			super.onDetachedFromWindow();
		}
		
		// Back, Menu and Home only show a toast and are consumed
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		return true;
		}else if(keyCode==KeyEvent.KEYCODE_MENU){
		Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		return true;
		}else if(keyCode==KeyEvent.KEYCODE_HOME){
		Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		return true;
		}
		
		// Every other key gets the default Activity handling.
		return super.onKeyDown(keyCode, event);
		}
}
