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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lines of the money-transfer document in TransferMoney.Header: the collected invoices whose
 * money is transferred to the bank. The upper list holds the invoices still to transfer
 * (TransferMoney.Select_Invoice_List); Add puts the picked one on the document and marks its
 * amount as transferred on the outstanding record. Clear takes every line off again. Next opens
 * ActivityTransferMoneyView (bank, transfer no. and date), Back returns to ActivityTransferMoney.
 */
public class ActivityTransferMoneyDetail extends Activity {

	private static Button buttonBack, buttonNext, buttonAdd, buttonClear;
	private ListView listviewInvoice, listviewDetail;
	private TextView tvDocNo, tvNetTotal, tvTransferTotal;

	private ArrayList<HashMap<String, String>> invoiceList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
	private int Selected_Invoice = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.transfermoneydetail);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.TransferMoney) + " " + TransferMoney.Header.DocNo);

		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonNext = (Button) findViewById(R.id.buttonNext);
		buttonAdd = (Button) findViewById(R.id.buttonAdd);
		buttonClear = (Button) findViewById(R.id.buttonCancel);
		listviewInvoice = (ListView) findViewById(R.id.listviewInvoice);
		listviewDetail = (ListView) findViewById(R.id.listviewDetail);
		tvDocNo = (TextView) findViewById(R.id.textViewDocNo);
		tvNetTotal = (TextView) findViewById(R.id.textViewNetTotal);
		tvTransferTotal = (TextView) findViewById(R.id.textViewTransferTotal);
		setWidgetsListener();

		TransferMoney.Get_Header(this, TransferMoney.Header.DocNo);
		tvDocNo.setText(TransferMoney.Header.DocNo);
		Show_Detail();
		enablebtn();
	}

	private Boolean isEditable() {
		return TransferMoney.Header.SyncStatus == 0 && TransferMoney.Header.DocStatus.toUpperCase().equals("N");
	}

	private void setWidgetsListener() {
		listviewInvoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Selected_Invoice = position;
				Toast.makeText(getApplicationContext(), "Selected " + invoiceList.get(position).get("InvNo") + ".", Toast.LENGTH_SHORT).show();
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				// A new document left without lines is removed again (or cancelled if it is not
				// the latest number).
				if (isEditable()) {
					TransferMoneyLogic.Check_Header(ActivityTransferMoneyDetail.this, TransferMoney.Header.DocNo);
				}
				DisplaySetting.BackMenu(ActivityTransferMoneyDetail.this);
				Intent myIntent = new Intent(ActivityTransferMoneyDetail.this, ActivityTransferMoney.class);
				startActivity(myIntent);
				finish();
			}
		});

		buttonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				if (TransferMoney.Exist_Detail(ActivityTransferMoneyDetail.this, TransferMoney.Header.DocNo)) {
					Intent myIntent = new Intent(ActivityTransferMoneyDetail.this, ActivityTransferMoneyView.class);
					startActivity(myIntent);
					finish();
				} else {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidTransferMoneyData), ActivityTransferMoneyDetail.this);
					enablebtn();
				}
			}
		});

		buttonAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				if (Selected_Invoice < 0 || Selected_Invoice >= invoiceList.size()) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidInvoiceNoData), ActivityTransferMoneyDetail.this);
				} else {
					Add_Invoice(invoiceList.get(Selected_Invoice));
					Selected_Invoice = -1;
					Show_Detail();
				}
				enablebtn();
			}
		});

		buttonClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Clear_Detail();
				Selected_Invoice = -1;
				Show_Detail();
				enablebtn();
			}
		});
	}

	/**
	 * Adds one invoice as the next line: the amount still to transfer goes into the line, onto the
	 * invoice's outstanding TransferAmt and into the header totals.
	 */
	private void Add_Invoice(HashMap<String, String> invoice) {
		try {
			Double amount = Double.valueOf(invoice.get("TransferTotal"));
			TransferMoney.Detail.DocNo = TransferMoney.Header.DocNo;
			TransferMoney.Detail.Seq = (short) (detailList.size() + 1);
			TransferMoney.Detail.InvNo = invoice.get("InvNo");
			TransferMoney.Detail.InvDate = invoice.get("InvDate");
			TransferMoney.Detail.NetAmt = Double.valueOf(invoice.get("NetTotal"));
			TransferMoney.Detail.TransferAmt = amount;
			if (TransferMoney.Save_Detail(this)) {
				TransferMoney.Get_Outstanding(this, invoice.get("CustNo"), invoice.get("InvNo"));
				TransferMoney.Outstanding.TransferAmt = TransferMoney.Outstanding.TransferAmt + amount;
				TransferMoney.Update_Outstanding_TransferAmt(this, TransferMoney.Outstanding.CustNo, TransferMoney.Outstanding.InvNumber);

				TransferMoney.Header.NetTotal = TransferMoney.Header.NetTotal + TransferMoney.Detail.NetAmt;
				TransferMoney.Header.TransferTotal = TransferMoney.Header.TransferTotal + amount;
				TransferMoney.Update_Header_Total(this, TransferMoney.Header.DocNo);
			}
		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ActivityTransferMoneyDetail.Add_Invoice : " + ex.toString());
			Log.e("ERROR", "ActivityTransferMoneyDetail.Add_Invoice : " + ex.toString());
			ex.printStackTrace();
		}
	}

	/** Gives every line's amount back to its invoice, then removes the lines and zeroes the totals. */
	private void Clear_Detail() {
		TransferMoneyLogic.Update_Outstanding_Transfer(this, TransferMoney.Header.DocNo);
		TransferMoney.Delete_Detail(this, TransferMoney.Header.DocNo);
		TransferMoney.Header.NetTotal = 0.0;
		TransferMoney.Header.TransferTotal = 0.0;
		TransferMoney.Update_Header_Total(this, TransferMoney.Header.DocNo);
	}

	private void Show_Detail() {
		try {
			invoiceList.clear();
			if (isEditable()) {
				Cursor cInvoice = TransferMoney.Select_Invoice_List(this);
				fillList(cInvoice, invoiceList);
			}
			listviewInvoice.setAdapter(newAdapter(invoiceList));

			detailList.clear();
			Cursor cDetail = TransferMoney.Select_Detail(this, TransferMoney.Header.DocNo);
			fillList(cDetail, detailList);
			listviewDetail.setAdapter(newAdapter(detailList));

			tvNetTotal.setText(NumberFormat.formatShow(TransferMoney.Header.NetTotal, 2));
			tvTransferTotal.setText(NumberFormat.formatShow(TransferMoney.Header.TransferTotal, 2));
		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ActivityTransferMoneyDetail.Show_Detail : " + ex.toString());
			Log.e("ERROR", "ActivityTransferMoneyDetail.Show_Detail : " + ex.toString());
			ex.printStackTrace();
		}
	}

	private void fillList(Cursor c, ArrayList<HashMap<String, String>> rows) {
		if (c.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("CustNo", c.getColumnIndex("CustNo") < 0 ? "" : c.getString(c.getColumnIndex("CustNo")));
				map.put("InvNo", c.getString(c.getColumnIndex("InvNo")));
				map.put("InvDate", c.getString(c.getColumnIndex("InvDate")));
				map.put("NetTotal", Double.toString(c.getDouble(c.getColumnIndex("NetTotal"))));
				map.put("TransferTotal", Double.toString(c.getDouble(c.getColumnIndex("TransferTotal"))));
				map.put("ShowTotal", NumberFormat.formatShow(c.getDouble(c.getColumnIndex("TransferTotal")), 2));
				rows.add(map);
			} while (c.moveToNext());
		}
		c.close();
	}

	private SimpleAdapter newAdapter(ArrayList<HashMap<String, String>> rows) {
		return new SimpleAdapter(this, rows, R.layout.coltransfermoneydetail,
				new String[] { "InvNo", "InvDate", "ShowTotal" },
				new int[] { R.id.InvNo, R.id.InvDate, R.id.TransferTotal });
	}

	private static void disablebtn() {
		buttonBack.setEnabled(false);
		buttonNext.setEnabled(false);
		buttonAdd.setEnabled(false);
		buttonClear.setEnabled(false);
	}

	private void enablebtn() {
		buttonBack.setEnabled(true);
		buttonNext.setEnabled(true);
		buttonAdd.setEnabled(isEditable());
		buttonClear.setEnabled(isEditable());
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
