/*
 * Lets the user pick the invoice line that a returned item comes from. onCreate reads the ITEMCODE
 * and QUANTITY extras, shows the return number and customer, and lists the invoice lines from
 * Return.Select_Invoice_Item_List through a SimpleCursorAdapter. Tapping a row stores its invoice
 * number, date and unit price in fields. Select sends these back to the caller with RESULT_OK, and
 * Back returns RESULT_CANCELED with empty values. Back, Menu and Home keys are swallowed, and the
 * keyguard is disabled while the window is attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityReturnAddSelectInvoice extends Activity {
	
	/**
	 * The empty string means no row has been picked yet; the Select button checks for it.
	 */
	private String Selected_InvoiceNo = "";
	private String Selected_InvoiceDate = "";
	/**
	 * Unit price of the picked row, computed as myNet divided by OrderQty.
	 */
	private double Selected_PricePerPC = 0;
	
	private static Button mBackButton, mSelectButton;
	private ListView mDetailListView;
	private TextView mReturnNo, mCustNo, mCustName;
	private Cursor cHeader = null;
	private SimpleCursorAdapter mAdapter;
	
	private Boolean Result = false;
	private Boolean Loaded_OnCreate = false;
	
	private String ITEMCODE = "";
	private Integer QUANTITY = 0;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    RBS.changeLang(RBS.Language, this);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    this.setTitleColor(Color.WHITE);
	    this.setTitle(getString(R.string.ReturnList));
	    
	    setContentView(R.layout.returnaddselectinvoice);
        // getInt gives 0 for QUANTITY when the extra is absent.
        ITEMCODE = getIntent().getExtras().getString("ITEMCODE");
        QUANTITY = getIntent().getExtras().getInt("QUANTITY");
	    Log.i("BB", "ITEMCODE : " + ITEMCODE);
	    Log.i("BB", "QUANTITY : " + QUANTITY);

        // Sets the shared RBS.ProcessA value to "Return" for code that reads it later.
        RBS.ProcessA = "Return";
	    
	    // Widgets are bound before listeners and data, since both write to or read from those
	    // views.
	    bindWidgets();
	    setWidgetsListener(); 
	    Show_Header_Info();
	    Show_Invoice_Item_List();
	   	    
	    Loaded_OnCreate = true;
	}
			
	private void bindWidgets(){
		mDetailListView = (ListView)findViewById(R.id.listviewDetail);
		mBackButton = (Button)findViewById(R.id.buttonBack);
		mSelectButton = (Button)findViewById(R.id.buttonNext);		
		mReturnNo = (TextView)findViewById(R.id.textViewReturnNo);
		mCustNo = (TextView)findViewById(R.id.textViewCustNo);
		mCustName = (TextView) findViewById(R.id.textViewCustName);

	}
	
	private void setWidgetsListener(){
		mBackButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				disablebtn();
				
			    Intent resultIntent = new Intent();
			    // Cancelling still returns all three keys, holding an empty invoice number, an
			    // empty date and 0.
			    resultIntent.putExtra("INVOICE_NO", "");
			    resultIntent.putExtra("INVOICE_DATE", "");
			    resultIntent.putExtra("INVOICE_PricePerPC", 0);
			    setResult(RESULT_CANCELED, resultIntent);
			    finish();
			}
		});
		
		mSelectButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				disablebtn();
			    // With no row picked, an alert is shown and the buttons are enabled again so the
			    // user can choose.
			    if (Selected_InvoiceNo.equals("")==true){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidInvoiceNoData),ActivityReturnAddSelectInvoice.this);
					enablebtn();
			    }else {
				    Intent resultIntent = new Intent();
				    resultIntent.putExtra("INVOICE_NO", Selected_InvoiceNo);
				    resultIntent.putExtra("INVOICE_DATE", Selected_InvoiceDate);
				    resultIntent.putExtra("INVOICE_PricePerPC", Selected_PricePerPC);
				    // RESULT_OK with the three selected values goes back to the activity that
				    // started this one for a result.
				    setResult(RESULT_OK, resultIntent);
				    finish();
			    }
			}
		});

	    mDetailListView.setOnItemClickListener(new OnItemClickListener() {
	    	@Override
	
	    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The adapter's item at a position is its Cursor, moved to that row.
            	Cursor c = (Cursor)parent.getItemAtPosition(position);	
		        Selected_InvoiceNo   	= c.getString(c.getColumnIndex("OrderNo"));
		        Selected_InvoiceDate   	= c.getString(c.getColumnIndex("OrderDate"));
		        double _myNet 			= c.getDouble(c.getColumnIndex("myNet"));
		        double _myQty 			= c.getDouble(c.getColumnIndex("OrderQty"));
		        // For example, myNet 250 and OrderQty 10 give 25 per piece.
		        Selected_PricePerPC = _myNet / _myQty; 
                
                Toast.makeText(getApplicationContext(), "Selected InvoiceNo : " + Selected_InvoiceNo +  ". Selected Price Per PC : " + Selected_PricePerPC, Toast.LENGTH_SHORT).show();
                
	        	try{

		            // Highlights and keeps the tapped row selected; any exception here is ignored,
		            // since the selection is already stored.
		            mDetailListView.requestFocusFromTouch();
		            mDetailListView.setSelector( R.drawable.list_selector );
		            mDetailListView.setSelection(position);
		            mDetailListView.requestFocus();

	        	} catch (Exception e) {
	         	}
	    	}
	    });

	}
		
	public void Show_Header_Info(){
		try{
			mReturnNo.setText(Return.Header.ReturnNo);
			mCustNo.setText(Customer.CustNo);
			mCustName.setText(Customer.CustName);
		}catch (Exception ex) {
			Function.Msg(this, "ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : "+ex.toString());
			Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : "+ex.toString());
			ex.printStackTrace();
		}
	}

	public void Show_Invoice_Item_List(){
		try{
			cHeader = null;
			String txtCustNo = Customer.CustNo;

			// Lines are filtered by the current salesperson, customer, item code and returned
			// quantity.
			cHeader = Return.Select_Invoice_Item_List(this, Sales.SalesNo, txtCustNo, ITEMCODE, QUANTITY);
			// startManagingCursor ties the cursor to the activity lifecycle, so it is deactivated
			// on stop, requeried on restart and closed on destroy.
			startManagingCursor(cHeader);

			// Columns map by position to the view ids below, and SimpleCursorAdapter needs the
			// cursor to also contain an _id column.
			String[] columns = new String[] {"OrderNo","OrderDate", "ItemCode", "Quantity", "myNet" };
			mAdapter = new SimpleCursorAdapter(this, R.layout.colreturnaddselectinvoice, cHeader, columns, new int[] { R.id.OrderNo ,R.id.OrderDate, R.id.ItemCode, R.id.Quantity, R.id.NetAmount});
			mDetailListView.setAdapter(mAdapter);
	        Log.i("INFO", "Show_Invoice_Item_List");
		}catch (Exception ex) {
			Function.Msg(this, "ERROR", "ActivityReturnSelectInvoice.Show_Invoice_Item_List : "+ex.toString());
			Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Invoice_Item_List : "+ex.toString());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Static because the buttons are static fields; both are disabled so a second tap cannot
	 * return twice.
	 */
	private static void disablebtn(){
		mBackButton.setEnabled(false);
		mSelectButton.setEnabled(false);
	 }
	private static void  enablebtn(){
		mBackButton.setEnabled(true);
		mSelectButton.setEnabled(true);
	 }
	
	/*********************************************************************************
	//Handle Home button and Keyguard
	//Disable Home button and exit of app from
	//Program request setting
	//********************************************************************************/
	@Override 
	public void onAttachedToWindow() { 
	 Log.d("BB", "onAttachedToWindow"); 
	 // Disables the keyguard while attached; onDetachedFromWindow turns it back on through the
	 // stored lock.
	 KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);        
	 keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
	 keyguardLock.disableKeyguard();
	 super.onAttachedToWindow(); 
	}

	KeyguardManager.KeyguardLock keyguardLock;

	@Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	/*********************************************************************************
	//Handle Home button and Keyguard
	//Disable Home button and exit of app from
	//Program request setting
	//********************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back and Menu are consumed with a toast, so the result is only returned through the Back
	    // and Select buttons.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true;
	    }
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        return true;
	    }
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
	        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        return true; 
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	    protected void onDestroy() {
	        // Requests garbage collection before teardown; this screen registers no receiver to
	        // remove.
	        Runtime.getRuntime().gc();
	        System.gc();
	        super.onDestroy();
		}
}
