package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Set;

/**
 * Confirmation screen that connects to the first paired Bluetooth device and, on Done, prints the
 * collection report (payments of RBS.rFromDate to RBS.rToDate, as ActivityReportCollection lists
 * them). The paper width comes from RBS.Use_Printer_INCH. Done or Cancel returns to
 * ActivityReportCollection.
 */
public class PrintConfirmReportCollection extends Activity {

	private static final String TAG = "PrintConfirmReportCollection";
	private static final boolean D = true;

	private Button btnDone, btnCancel;
	private BluetoothAdapter mBluetoothAdapter = null;
	private String PrinterBSID = "";
	private String DeviceName = "";
	PaperPrint PP;
	Common CM;
	String TagHeader = "", TagDetail = "", TagFooter = "";

	// Message types sent from the BluetoothPrintService Handler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ = 3;
	protected static final String DEVICE_NAME = "device_name";
	protected static final String TOAST = "toast";

	protected static BluetoothPrintService mPrintService = null;
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.confirmprint);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Log.i("BB", "Print 1");

		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);
		// Done stays disabled until the handler reports a connected device.
		showDisabled();

		PP = new PaperPrint();
		CM = new Common();

		getBluetoothDevice();
		setWidgetsEventListener();
	}

	private void showDisabled() {
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}

	private void showEnabled() {
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}

	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
					print_report_collection(68);
				} else {
					print_report_collection(48);
				}
				Intent intent = new Intent(PrintConfirmReportCollection.this, ActivityReportCollection.class);
				startActivityForResult(intent, 8);
				finish();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewreport = new Intent(PrintConfirmReportCollection.this, ActivityReportCollection.class);
				startActivityForResult(viewreport, 8);
				finish();
			}
		});
	}

	private void getBluetoothDevice() {
		PrinterBSID = "";
		DeviceName = "";
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		// The first bonded device is the printer.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				if (PrinterBSID.equals("")) {
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();
				}
			}
		}
		Log.i("BB", "Device : " + PrinterBSID);
	}

	/**
	 * Prints one line per payment and invoice (payment no., customer, amount paid), then the totals
	 * by payment type. Width is 48 columns on 3-inch paper and 68 on 4-inch. Cancelled payments
	 * are printed with their status and left out of the totals.
	 */
	private void print_report_collection(int width) {
		TagHeader = "";
		TagDetail = "";
		TagFooter = "";

		DBAdapter db = new DBAdapter(this);
		db.openDataBase();

		String myprintdatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss", Calendar.getInstance().getTime()).toString();
		int wNo = width * 14 / 48;
		int wAmt = width * 12 / 48;
		int wName = width - wNo - wAmt;

		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Collection Report", PaperPrint.TextAlign.Center, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Print Date : " + myprintdatetime, PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Salesman : " + Sales.SalesNo + " " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "From Date :  " + StringDDMMYYYY(RBS.rFromDate) + "   To Date :  " + StringDDMMYYYY(RBS.rToDate), PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.RepeatString("-", width), PaperPrint.TextAlign.Left, false);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wNo, wName, wAmt, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Payment/Inv.", PaperPrint.TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "Customer", PaperPrint.TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "Amount", PaperPrint.TextAlign.Right, false);
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
			PP.SetNewNumLine(0);
		}

		Double TotalCash = 0.0, TotalCheq = 0.0, TotalCredit = 0.0, TotalTransfer = 0.0, TotalDisc = 0.0;
		int indexRow = 0;
		Cursor cItem = db.getReportCollect(RBS.rFromDate, RBS.rToDate);
		if (cItem.moveToFirst()) {
			do {
				indexRow++;
				String PaymentNo = cItem.getString(cItem.getColumnIndexOrThrow("PaymentNo"));
				String InvNo = cItem.getString(cItem.getColumnIndexOrThrow("InvNo"));
				String CustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
				String Status = cItem.getString(cItem.getColumnIndexOrThrow("PaymentStatus"));
				Double Cash = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalCash"));
				Double Cheq = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalCheq"));
				Double Credit = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalCredit"));
				Double Transfer = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalTransfer"));
				Double Disc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalDisc"));
				Double Amount = Cash + Cheq + Credit + Transfer;

				PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wNo, wName, wAmt, 0, 0, 0, 0, 0);
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, PaymentNo, PaperPrint.TextAlign.Left, true);
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CustName, PaperPrint.TextAlign.Left, true);
				if ("C".equals(Status)) {
					TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "Cancel", PaperPrint.TextAlign.Right, false);
				} else {
					TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(Amount, 2), PaperPrint.TextAlign.Right, false);
					TotalCash += Cash;
					TotalCheq += Cheq;
					TotalCredit += Credit;
					TotalTransfer += Transfer;
					TotalDisc += Disc;
				}
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "  " + InvNo, PaperPrint.TextAlign.Left, false);

				// Sent to the printer every 10 rows, as the other report prints do.
				if (indexRow % 10 == 0) {
					if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
						TagDetail = "";
						PP.SetNewNumLine(0);
					}
				}
			} while (cItem.moveToNext());
		}
		cItem.close();
		if (!TagDetail.equals("")) {
			if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
				TagDetail = "";
				PP.SetNewNumLine(0);
			}
		}

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.RepeatString("-", width), PaperPrint.TextAlign.Left, false);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, width - wAmt, wAmt, 0, 0, 0, 0, 0, 0);
		TagFooter += footerLine("Cash", TotalCash);
		TagFooter += footerLine("Cheque", TotalCheq);
		TagFooter += footerLine("Credit card", TotalCredit);
		TagFooter += footerLine("Transfer", TotalTransfer);
		TagFooter += footerLine("Discount", TotalDisc);
		TagFooter += footerLine("Total", TotalCash + TotalCheq + TotalCredit + TotalTransfer);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Rows : " + indexRow, PaperPrint.TextAlign.Left, false);
		PP.EnterLine(3);
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
			PP.SetNewNumLine(0);
		}
	}

	private String footerLine(String label, Double amount) {
		return PP.SetTextPrint(PaperPrint.PaperColumn.Column1, label, PaperPrint.TextAlign.Right, true)
				+ PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(amount, 2), PaperPrint.TextAlign.Right, false);
	}

	/**
	 * yyyy/MM/dd to dd/MM/yyyy; the string must hold at least 10 characters.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD) {
		String DD = valueYYYYMMDD.substring(8, 10);
		String MM = valueYYYYMMDD.substring(5, 7);
		String YYYY = valueYYYYMMDD.substring(0, 4);
		return DD + "/" + MM + "/" + YYYY;
	}

	private void connectDevice(boolean secure) {
		if (!BluetoothAdapter.checkBluetoothAddress(PrinterBSID)) return;
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrinterBSID);
		mPrintService.connect(device, secure);
	}

	/**
	 * The Handler that gets information back from the BluetoothPrintService
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DEVICE_NAME:
				String DUserName = msg.getData().getString(DEVICE_NAME);
				Toast.makeText(getApplicationContext(), "Connected to " + DUserName, Toast.LENGTH_SHORT).show();
				showEnabled();
				break;
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
				Function.Msg(PrintConfirmReportCollection.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
				showDisabled();
				break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		if (D) Log.i(TAG, "++ ON START ++");
		if (mPrintService == null) {
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		connectDevice(true);

		final ProgressDialog myPd_ring = ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
				}
				myPd_ring.dismiss();
			}
		}).start();
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		if (D) Log.i(TAG, "+ ON RESUME +");
		if (mPrintService != null) {
			// Only if the state is 0 (none), do we know that we haven't started already
			if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
				mPrintService.start();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (D) Log.i(TAG, "--- ON DESTROY ---");
		if (mPrintService != null) {
			mPrintService.stop();
		}
		mPrintService = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (D) Log.d(TAG, "onActivityResult: " + resultCode);
		switch (requestCode) {
		case REQUEST_BT_CONNECT_SECURE:
			if (resultCode == Activity.RESULT_OK) connectDevice(true);
			break;
		case REQUEST_BT_CONNECT_INSECURE:
			if (resultCode == Activity.RESULT_OK) connectDevice(false);
			break;
		case REQUEST_ENABLE_BT:
			if (resultCode == Activity.RESULT_OK) {
				mPrintService = new BluetoothPrintService(this, mHandler);
			} else {
				Log.e(TAG, "BT is not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager kf = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		lock = kf.newKeyguardLock("keyguard");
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
		boolean returnInfo = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			returnInfo = super.onKeyDown(keyCode, event);
		}
		return returnInfo;
	}
}
