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

/**
 * Return by invoice: lists the current customer's invoices that no return has taken back yet
 * (Return.Select_Invoice_List_ReturnAll). Next opens ActivityReturnAllView with INVOICE_NO and
 * INVOICE_DATE, which creates the return of the whole invoice. Back goes to the customer list.
 */
public class ActivityReturnAllSelectInvoice extends Activity {

	private String Selected_InvoiceNo = "";
	private String Selected_InvoiceDate = "";

	private static Button mBackButton, mSelectButton;
	private ListView mDetailListView;
	private TextView mReturnNo, mCustNo, mCustName;
	private Cursor cHeader = null;
	private SimpleCursorAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RBS.changeLang(RBS.Language, this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.ReturnList));

		setContentView(R.layout.returnaddselectinvoice);
		RBS.ProcessA = "ReturnbyInvoice";

		bindWidgets();
		setWidgetsListener();
		Show_Header_Info();
		Show_Invoice_List();
	}

	private void bindWidgets() {
		mDetailListView = (ListView) findViewById(R.id.listviewDetail);
		mBackButton = (Button) findViewById(R.id.buttonBack);
		mSelectButton = (Button) findViewById(R.id.buttonNext);
		mReturnNo = (TextView) findViewById(R.id.textViewReturnNo);
		mCustNo = (TextView) findViewById(R.id.textViewCustNo);
		mCustName = (TextView) findViewById(R.id.textViewCustName);
	}

	private void setWidgetsListener() {
		mBackButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				DisplaySetting.BackMenu(ActivityReturnAllSelectInvoice.this);
				Intent myIntent = new Intent(ActivityReturnAllSelectInvoice.this, ActivityCustomer.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		mSelectButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				if (Selected_InvoiceNo.equals("")) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidInvoiceNoData), ActivityReturnAllSelectInvoice.this);
					enablebtn();
				} else {
					Intent myIntent = new Intent(ActivityReturnAllSelectInvoice.this, ActivityReturnAllView.class);
					myIntent.putExtra("INVOICE_NO", Selected_InvoiceNo);
					myIntent.putExtra("INVOICE_DATE", Selected_InvoiceDate);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}
		});

		mDetailListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				Selected_InvoiceNo = c.getString(c.getColumnIndex("OrderNo"));
				Selected_InvoiceDate = c.getString(c.getColumnIndex("OrderDate"));
				Toast.makeText(getApplicationContext(), "Selected InvoiceNo : " + Selected_InvoiceNo, Toast.LENGTH_SHORT).show();
				try {
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(position);
					mDetailListView.requestFocus();
				} catch (Exception e) {
				}
			}
		});
	}

	public void Show_Header_Info() {
		try {
			mReturnNo.setText("");
			mCustNo.setText(Customer.CustNo);
			mCustName.setText(Customer.CustName);
		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ActivityReturnAllSelectInvoice.Show_Header_Info : " + ex.toString());
			Log.e("ERROR", "ActivityReturnAllSelectInvoice.Show_Header_Info : " + ex.toString());
			ex.printStackTrace();
		}
	}

	public void Show_Invoice_List() {
		try {
			cHeader = Return.Select_Invoice_List_ReturnAll(this, Sales.SalesNo, Customer.CustNo);
			startManagingCursor(cHeader);
			String[] columns = new String[] { "OrderNo", "OrderDate", "NetTotal" };
			mAdapter = new SimpleCursorAdapter(this, R.layout.colreturnaddselectinvoice, cHeader, columns,
					new int[] { R.id.OrderNo, R.id.OrderDate, R.id.NetAmount });
			mDetailListView.setAdapter(mAdapter);
		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ActivityReturnAllSelectInvoice.Show_Invoice_List : " + ex.toString());
			Log.e("ERROR", "ActivityReturnAllSelectInvoice.Show_Invoice_List : " + ex.toString());
			ex.printStackTrace();
		}
	}

	private static void disablebtn() {
		mBackButton.setEnabled(false);
		mSelectButton.setEnabled(false);
	}

	private static void enablebtn() {
		mBackButton.setEnabled(true);
		mSelectButton.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
}
