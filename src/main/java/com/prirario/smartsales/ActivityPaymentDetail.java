/*
 * Shows the detail screen for the payment in Payment.PaymentNo, with one list of invoice rows and
 * one list of payment rows, and lets the user remove every detail row of one payment type.
 * onCreate loads the header, binds the widgets and queries the invoices. ShowInvDetail fills the
 * invoice list and then queries and fills the payment list through ShowPayDetail. Tapping a
 * payment row stores its type, cheque number and amount in static fields, and Delete opens
 * displayConfirm, whose Yes handler calls DeletePayment and UpdateHeaderTotal and then redraws the
 * list. State is shared through static fields here and in Payment (PaymentNo, PaymentStatus,
 * PAYMENT_HEADER).
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

public class ActivityPaymentDetail extends Activity {
	
	/**
	 * Holds the payment row picked in list2; an empty _PaymentType means no row is picked, and the
	 * Delete button checks for that. These fields are static, so they outlive an activity
	 * instance, which is why onCreate and the Yes handler reset them.
	 */
	private static String _PaymentType ="";
	private static String _CheqNo ="";
	private static String _PaymentAmt ="";
	
	static TextView resultsView;
    static TextView resultsView2;
    private ListView list;
    /**
     * Backing rows for the invoice list, each keyed "InvNo" and "InvAmount" to match the adapter's
     * from-array; ShowInvDetail appends to it.
     */
    static ArrayList<HashMap<String,String>> mylist;
    static SimpleAdapter mSchedule;
    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner2;
    static Cursor cPaymentInv;
    /**
     * Payment rows for Payment.PaymentNo; the item-click handler reads it again to map a tapped id
     * back to that row's values.
     */
    static Cursor cPaymentPay;
    
    static SimpleAdapter mSchedule2;
    private static ListView list2;
    /**
     * Backing rows for the payment list, keyed "PaymentType", "CheqNo" and "PaymentAmt";
     * ShowPayDetail appends to it and deleteCheckedItems empties it.
     */
    static ArrayList<HashMap<String,String>> mylist2;
    
    private static Button btnDelete;
    private static Button btnBack;
    /**
     * Keyguard lock taken in onAttachedToWindow and re-enabled in onDetachedFromWindow.
     */
    private KeyguardManager.KeyguardLock mLock;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Runs before setContentView, so the layout is inflated after the language call.
    	RBS.changeLang(RBS.Language,this);
    	setContentView(R.layout.paymentdetail);
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 	   
    	setTitleColor(-1);
        this.setTitle(this.getString(R.string.Payment) + "  " + Payment.PaymentNo);
        
        
        // Runs before the status check at the end of onCreate, which reads Payment.PaymentStatus.
        Payment.GetPaymentHeader(ActivityPaymentDetail.this, Payment.PaymentNo);
        
        // Clears any selection left in the static fields by an earlier instance.
        _PaymentType ="";
        _CheqNo ="";
        _PaymentAmt ="";
        
        // Must come before setWidgetsEventListener and ShowInvDetail, since both use the list and
        // button fields assigned here.
        bindWidgets();
        setWidgetsEventListener();
        
        //Display invoice items if any else remain empty
    	cPaymentInv = DBAdapter.SelectDetailInv(Payment.PaymentNo);
    	if ( cPaymentInv.getCount() > 0 )
    	{
    		ShowInvDetail(ActivityPaymentDetail.this);
    	}
    	else
    	{
    		// With no invoice rows the cursor is still handed to the activity so its lifecycle is
    		// managed. In that case ShowInvDetail is skipped, and payment rows are loaded only
    		// from ShowInvDetail.
    		startManagingCursor(cPaymentInv);
    	}
    	
    	//Disabled Delete Button if Status is not [N]
    	if(!Payment.PaymentStatus.toUpperCase().equals("N")) 
		{
    		btnDelete.setEnabled(false);
		}
	}
	
	/**
	 * The adapters built here are not attached to the lists; ShowInvDetail and ShowPayDetail build
	 * new adapters over the same lists and attach them.
	 */
	private void bindWidgets(){
		
		list = (ListView)findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String,String>>();		
		mSchedule = new SimpleAdapter(ActivityPaymentDetail.this,mylist,R.layout.cpaymentdetailinvoice,
        		new String[] {"InvNo","InvAmount"},
        		new int[] {R.id.cpaymentdetailInv_InvoiceNo,R.id.cpaymentdetailInv_Amount});
        
		list2 = (ListView)findViewById(R.id.SCHEDULE2);
		mylist2 = new ArrayList<HashMap<String,String>>();		
		mSchedule2 = new SimpleAdapter(ActivityPaymentDetail.this,mylist2,R.layout.cpaymentdetailpay,
        		new String[] {"PaymentType","CheqNo","PaymentAmt"},
        		new int[] {R.id.cpaymentdetailpay_Type,R.id.cpaymentdetailpay_ChequeNo,R.id.cpaymentdetailpay_Amount});
		
		btnBack	 = (Button) findViewById(R.id.buttonBack);
		btnDelete = (Button) findViewById(R.id.button2);
		
	}
	
	private void setWidgetsEventListener(){
		
		btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Both buttons are disabled first, so a second tap cannot run the total update
            	// again before finish takes effect.
            	disablebtn();
            	
            
            	// The total is recomputed only for payments whose status is "N". The returned flag
            	// is not read.
            	if(Payment.PaymentStatus.toUpperCase().equals("N")) 
        		{
            		Boolean updateTotalAmt = false;
            		updateTotalAmt = PaymentLogic.UpdatePaymentTotal(ActivityPaymentDetail.this);
        		}
            	
            	// Opens the payment view and finishes this screen, so the detail screen does not
            	// stay on the back stack.
            	Intent myIntent = new Intent(ActivityPaymentDetail.this, ActivityPaymentView.class);
                startActivityForResult(myIntent, 0);
                finish();
            	
            }
        });
		
		btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Stays empty until a payment row is tapped, and becomes empty again after each
            	// delete.
            	if (_PaymentType.equals(""))
                {
        			DialogClass.alertbox(ActivityPaymentDetail.this.getString(R.string.Message),ActivityPaymentDetail.this.getString(R.string.InvalidPaymentData),ActivityPaymentDetail.this);
                }
            	
            	else
    			{
                	displayConfirm(ActivityPaymentDetail.this,ActivityPaymentDetail.this.getString(R.string.Message),ActivityPaymentDetail.this.getString(R.string.Delete) +" "+ _PaymentType +"?",ActivityPaymentDetail.this.getString(R.string.Yes),ActivityPaymentDetail.this.getString(R.string.No));
    			}	
            }
        });
		
		//Action when Select Item on Payment
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            	// Rebuilds arrays of every payment row on each tap and indexes them by id.
            	// SimpleAdapter returns the position as the item id, and mylist2 was filled from
            	// this cursor in the same order. Tapping the third row gives id 2 and reads the
            	// cursor's third row.
            	String[] results3 =new String[cPaymentPay.getCount()];
            	String[] results2 =new String[cPaymentPay.getCount()];
            	String[] results1 =new String[cPaymentPay.getCount()];
                String temp3 ;
                String temp2 ;
                String temp1 ;
                
        		cPaymentPay.moveToFirst();
        		for (int i=0;i<cPaymentPay.getCount();i++)
    			{
    				temp3 = cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentType"));
    				temp2= cPaymentPay.getString(cPaymentPay.getColumnIndex("CheqNo"));
    				temp1 = cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentAmt"));
    				// Advances one row; after the last row the cursor moves past the end, but the
    				// loop stops on the count.
    				cPaymentPay.move(1);
    				
    				results3[i] = new String(temp3);  
    				results2[i] = new String(temp2);
    				results1[i] = new String(temp1);
    			}
        			
                Toast.makeText(getBaseContext(),             	
                        "You have selected item : " + list2.getItemAtPosition(position)+" "+results3[(int)id]+" "+results2[(int)id]+" "+results1[(int)id]
                        +" "+list2.getChildCount()+" "+list2.getAdapter().getView(position, view, parent)+" "+list2.getAdapter().getCount()+" "+parent.getCount()+" "+parent.getChildCount()+" "+parent.getChildAt(19), Toast.LENGTH_SHORT).show();
                // Keeps the tapped row's values for the Delete button and for DeletePayment.
                _PaymentType = results3[(int)id];
                _CheqNo = results2[(int)id];
                _PaymentAmt = results1[(int)id];
                
                // Highlights the tapped row. A failure here is only printed, and the selection
                // above is still kept.
                try{
                	list2.requestFocusFromTouch();
                	list2.setSelection(position);
                	list2.getSelectedView().setSelected(true);

                } catch (Exception e) {
                System.out.println("Nay, cannot get the selected index(list2)" + e.toString());
                } 
                
            }
        });
	}
	
	/**
	 * Appends one map per invoice row rather than replacing the list, so it relies on being called
	 * once. onCreate is the only caller.
	 */
	private void ShowInvDetail(Context context){
	  	 try
	        {
			 ((Activity) context).startManagingCursor(cPaymentInv);			 
			 // getColumnIndexOrThrow throws if a column is missing, and the catch block below
			 // reports it.
			 int InvNo = cPaymentInv.getColumnIndexOrThrow("InvNo");
			 int InvAmount = cPaymentInv.getColumnIndexOrThrow("Balance");
			 
			Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo: " + InvNo);
			Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo: " + InvAmount);
			
			if(cPaymentInv.moveToFirst()) {
				do{
					Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo.getString: " + cPaymentInv.getString(InvNo));
					Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo.getString: " + cPaymentInv.getString(InvAmount));
					
					// The invoice amount shown is the "Balance" column, formatted through
					// NumberFormat.formatShow with 2 as its second argument.
					String InvSalAmt = NumberFormat.formatShow(cPaymentInv.getDouble(InvAmount),2);
				// create the grid item mapping
				HashMap<String, String> map = new HashMap<String, String>();				
				map.put("InvNo", cPaymentInv.getString(InvNo));
				map.put("InvAmount", InvSalAmt);
								
				// add the HashMap into arrayList
				mylist.add(map);
				}while(cPaymentInv.moveToNext());				
			}
			else {
				resultsView.setText("DB EMPTY!!");
			}
			// A fresh adapter over mylist replaces the one made in bindWidgets, then it is
			// attached to the list.
			mSchedule = new SimpleAdapter(context,mylist,R.layout.cpaymentdetailinvoice,
	            		new String[] {"InvNo","InvAmount"},
	            		new int[] {R.id.cpaymentdetailInv_InvoiceNo,R.id.cpaymentdetailInv_Amount});
	        list.setTextFilterEnabled(true);					
	        list.invalidateViews();
	        list.setAdapter(mSchedule);	    
	        
	        // Payment rows are queried only here, after the invoice list is filled.
	        cPaymentPay = DBAdapter.SelectDetailPay(Payment.PaymentNo);
	    	if ( cPaymentPay.getCount() > 0 )
	    	{
	    		ShowPayDetail(context);
	    	}
	        }
	        catch (Exception e)
	        {
	        	// Any failure is shown in a message and logged; rows already added stay in mylist.
	        	Function.Msg(context,"ERROR","ERROR IN CODE(ShowInvDetail)(ActivityPaymentDetail): " + e.toString());
	        	Log.e("ERROR", "ShowInvDetail(ActivityPaymentDetail): " + e.toString());
				e.printStackTrace();
	        }
	  }
	
	private static void disablebtn(){
		btnBack.setEnabled(false);
		btnDelete.setEnabled(false);	
	}
	
	/**
	 * Back is always re-enabled; Delete is enabled only when the payment status is "N", the same
	 * rule onCreate applies.
	 */
	private static void enablebtn(){
		if(Payment.PaymentStatus.toUpperCase().equals("N")) 
		{
			btnBack.setEnabled(true);
			btnDelete.setEnabled(true);		
		}
		else
		{
			btnBack.setEnabled(true);
			btnDelete.setEnabled(false);		
		}
	}
	
	/**
	 * Static because displayConfirm's static Yes handler calls it to redraw after a delete. Each
	 * row's amount is formatted and its type and cheque number are copied as is.
	 */
	private static void ShowPayDetail(Context context){
	  	 try
	        {
			 ((Activity) context).startManagingCursor(cPaymentPay);			 
			 int PaymentType = cPaymentPay.getColumnIndexOrThrow("PaymentType");
			 int CheqNo = cPaymentPay.getColumnIndexOrThrow("CheqNo");
			 int PaymentAmt = cPaymentPay.getColumnIndexOrThrow("PaymentAmt");
			
			if(cPaymentPay.moveToFirst()) {
				do{
					String InvSalAmt = NumberFormat.formatShow(cPaymentPay.getDouble(PaymentAmt),2);
				// create the grid item mapping
				HashMap<String, String> map = new HashMap<String, String>();				
				map.put("PaymentType", cPaymentPay.getString(PaymentType));
				map.put("CheqNo", cPaymentPay.getString(CheqNo));
				map.put("PaymentAmt", InvSalAmt);
								
				// add the HashMap into arrayList
				mylist2.add(map);
				}while(cPaymentPay.moveToNext());				
			}
			else {
				resultsView.setText("DB EMPTY!!");
			}
			// A new adapter over mylist2 is attached each time this runs, so the list shows
			// whatever mylist2 holds at that moment.
			mSchedule2 = new SimpleAdapter(context,mylist2,R.layout.cpaymentdetailpay,
	            		new String[] {"PaymentType","CheqNo","PaymentAmt"},
	            		new int[] {R.id.cpaymentdetailpay_Type,R.id.cpaymentdetailpay_ChequeNo,R.id.cpaymentdetailpay_Amount});
	        list2.setTextFilterEnabled(true);					
	        list2.invalidateViews();
	        list2.setAdapter(mSchedule2);	    
	        }
	        catch (Exception e)
	        {
	        	Function.Msg(context,"ERROR","ERROR IN CODE(ShowPayDetail)(ActivityPaymentDetail): " + e.toString());
	        	Log.e("ERROR", "ShowPayDetail(ActivityPaymentDetail): " + e.toString());
				e.printStackTrace();
	        }
	  }
	
	
	 
	/**
	 * Empties the whole payment list, not only the picked row, because ShowPayDetail appends and
	 * would otherwise duplicate the remaining rows.
	 */
	private static void deleteCheckedItems() {
		mylist2.clear();
		list2.invalidateViews();
	}
	
/**
 * Builds a dialog that cannot be cancelled. Yes disables its own button to block a second press,
 * clears the list, deletes, re-queries, redraws and then resets the selection. No does nothing.
 */
public static void displayConfirm(final Context context, String title,String message, String YesButton, String NoButton) {
		try
        {
			 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		      builder.setTitle(title);
		      builder.setMessage(message);
		      builder.setCancelable(false);
		      builder.setPositiveButton(YesButton,
		    	        new DialogInterface.OnClickListener() {
		    	            public void onClick(DialogInterface dialog, int which) {
		    	        		try{
		    	            	((AlertDialog) dialog).getButton(which).setEnabled(false);
		    	            	deleteCheckedItems();
		    	            	
		    	            	DeletePayment(context);
		    	            	
		    	            	// Re-queries after the delete. Remaining rows are redrawn into the
		    	            	// emptied list; if none remain the list stays empty and the cursor
		    	            	// is only handed to the activity.
		    	            	cPaymentPay = DBAdapter.SelectDetailPay(Payment.PaymentNo);
		    			    	if ( cPaymentPay.getCount() > 0 )
		    			    	{
		    			    		ShowPayDetail(context);
		    			    	}
		    			    	else
		    			    	{
		    			    		((Activity) context).startManagingCursor(cPaymentPay);
		    			    	}
		    	 		        
		    	            	//Set Global Variable to Empty
		    	            		_PaymentType ="";
		    	            		_CheqNo ="";
		    	            		_PaymentAmt="";
		    	            	

		    	        		}
		    	        		catch (Exception e)
		    	                {
		    	                	Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)YES(ActivityPAymentDetail): " + e.toString());
		    	                	Log.e("ERROR", "displayConfirm(YES)(ActivityPAymentDetail): " + e.toString());
		    	        			e.printStackTrace();
		    	                }
		    	            }
		    	        });
		      builder.setNegativeButton(NoButton,
		    	        new DialogInterface.OnClickListener() {
		    	            public void onClick(DialogInterface dialog, int which) {
		    	            }
		    	        });
		      AlertDialog dialog = builder.create();
		      dialog.show();
	
        }
        catch (Exception e)
        {
        	Function.Msg(context,"ERROR","ERROR IN CODE(displayConfirm)(ActivityPAymentDetail): " + e.toString());
        	Log.e("ERROR", "displayConfirm(ActivityPAymentDetail): " + e.toString());
			e.printStackTrace();
        }	        
	}

/**
 * Deletes the detail rows returned for this payment and the selected type, each by its own InvNo
 * and CheqNo, then takes the sum of their amounts off the header; _CheqNo is not used here.
 */
private static Boolean DeletePayment(Context context){
    // Holds the result of the last call made, so each update or delete overwrites it.
    Boolean Result=false;
    Cursor PaymentDetail;
    Double sumPayAmt = 0.0;
    try{
		// Selects the detail rows matching both the payment number and the picked type, so every
		// row of that type goes, not just the tapped one.
		PaymentDetail = DBAdapter.SelectPaymentDetail(Payment.PaymentNo,_PaymentType);
		PaymentDetail.moveToFirst();
    	
    	if(PaymentDetail.getCount() > 0)
		{
    		if (PaymentDetail.moveToFirst()) {
            	
                //loop through records
               do{  
               	String InvNo =PaymentDetail.getString(PaymentDetail.getColumnIndex("InvNo"));
               	String CheqNo =PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
               	Double PayAmt =PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));
               	
               	// Running total of the amounts removed; for example, two CQ rows of 100.00 and
               	// 50.50 give 150.5.
               	sumPayAmt = sumPayAmt + PayAmt;
               	
               	//Update outstanding
           		if(_PaymentType.equals("CN") || _PaymentType.equals("DN") )
           		{
           			Result = PaymentLogic.Update_OutStanding_CN(context, InvNo);
           		}
           		
           		//Delete Record from PaymentDetail (using PaymentNo, InvNo, PaymentType, CheqNo)
               	Result = DBAdapter.DeletePaymentDetail(Payment.PaymentNo,InvNo,_PaymentType,CheqNo);
               			
            }
            while(PaymentDetail.moveToNext());
            }
		}
    	
    	// Closed here because this cursor is not handed to the activity.
    	PaymentDetail.close();
    	
    	//Update Payment Header
    	if (Result){
    		// The sum is passed as text through _PaymentAmt, for example "150.5", and
    		// UpdateHeaderTotal parses it back.
    		_PaymentAmt = String.valueOf(sumPayAmt);
    		Result = UpdateHeaderTotal(context);
    	}
    	
    }
    catch (Exception e)
    {
    	Function.Msg(context,"ERROR","ERROR IN CODE(DeletePayment)(ActivityPAymentDetail): " + e.toString());
    	Log.e("ERROR", "DeletePayment(ActivityPAymentDetail): " + e.toString());
		e.printStackTrace();
    }
    	return Result;
    }

/**
 * Reloads the header, subtracts the removed amount from TotalCash for the types CA, CQ, TR and DR,
 * and writes the header back. Any other type, such as CN or DN, writes the header with TotalCash
 * unchanged.
 */
private static Boolean UpdateHeaderTotal(Context context){
	Boolean Result = false;
	try{
		Payment.GetPaymentHeader(context, Payment.PaymentNo);
	
		String s = _PaymentAmt.toString();
		// Trims and parses the sum; text that does not parse throws NumberFormatException, which
		// the catch reports, leaving Result false. With TotalCash at 500 and "150.5", TotalCash
		// becomes 349.5.
		double PaymentAmt = Double.valueOf(s.trim()).doubleValue();
		
		//Update Total Amt
		if(_PaymentType.equals("CA"))
		{
			Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
		}
		else if(_PaymentType.equals("CQ"))
		{
			Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
		}
		else if(_PaymentType.equals("TR"))
		{
			Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
		}
		else if(_PaymentType.equals("DR"))
		{
			Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash - PaymentAmt;
		}
		
		Result = DBAdapter.UpdatePaymentHeader(context);
	}
	catch (Exception e)
	{
		Function.Msg(context,"ERROR","ERROR IN CODE(DeletePayment)(ActivityPAymentDetail): " + e.toString());
		Log.e("ERROR", "UpdateHeaderTotal(ActivityPAymentDetail): " + e.toString());
		e.printStackTrace();
	}
	
return Result;
}

	
	@Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow"); 
        // Disables the keyguard while this window is attached. The lock is kept in mLock so
        // onDetachedFromWindow can re-enable it.
        KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = mKeyGuardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mLock != null) {
            mLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with a toast and return true, so the Back key does not
		// close the screen. Leaving goes through the Back button widget.
		boolean result = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
        	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
        	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        }
        else {
        	result = super.onKeyDown(keyCode, event);
        }
		
        return result;
	}

    @Override
    protected void onDestroy() {
        // Requests garbage collection before the activity is destroyed.
        Runtime rs = Runtime.getRuntime();
        rs.gc();
        System.gc();
        super.onDestroy();
    }
}
