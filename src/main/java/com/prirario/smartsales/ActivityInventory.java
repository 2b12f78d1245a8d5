/*
 * Runs the inventory menu, whose buttons lead to stock view, product request and product receipt,
 * or back to the main menu; a guarded path starts or resumes a stock count. The count path first
 * looks for a count header for Sales.SalesNo. It then calls CheckSyncStatus, which runs the order,
 * refund and payment checks in that order and stores the outcome in icheckSync, and only after
 * that asks for a password. A battery-change receiver refreshes the header and the GPS, network
 * and Bluetooth icons. onCreate writes today's date into RBS.CurrentDate, and the keyguard stays
 * disabled while the window is attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityInventory extends AppCompatActivity {
	// Layout Declare///////////////////
private static  Button btnProductReq;
	private static  Button btnProductReceive,btnStockView,btnCountStock;

	private static ImageButton btnExit;
	private ImageView iWifi,iGps,ibluetooth;

	/**
	 * Held as a string, not a boolean. CheckSyncStatus sets it to "true" only when all three sync
	 * checks pass, and to "false" on any failing check or exception. The count-stock button reads
	 * it right after that call.
	 */
	private String icheckSync = "false";

	final DBAdapter db = new DBAdapter(this);
	final CountStock CountStockObj = new CountStock();

	/**
	 * The battery broadcast is sticky, so this runs right after onCreate registers it and then on
	 * each battery change. A missing level extra reads as 0, so level 57 shows as "57% " plus
	 * RBS.CurrentDate.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context arg0, Intent intent) {
			int level = intent.getIntExtra("level", 0);

			TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.Inventory));

			TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

            // Only the exact string "true" from each RBS check selects the enabled icon.
            if(RBS.checkGPS(ActivityInventory.this).equals("true")){
                iGps.setBackgroundResource(R.drawable.gps);
            }else{
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            if(RBS.checkInternet(ActivityInventory.this).equals("true")){
                iWifi.setBackgroundResource(R.drawable.wifi);
            }else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

			if(RBS.checkBluetooth(ActivityInventory.this).equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView. The returned flag decides
		// whether the icon views get bound.
		Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);

		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.inventory);

		// The icons sit in the title layout and are bound only when the custom title was granted.
		// The battery receiver writes to them.
		if ( customTitleSupported )
		{
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		this.registerReceiver(this.mBatInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("Inventory");

		bindWidgets();
		// Formats today as a four-digit year, month and day joined by slashes. The result goes
		// into the shared RBS.CurrentDate, which the receiver's detail line reads.
		SimpleDateFormat DateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date NowDate = new Date();
		String gdate = DateTimeFormat.format(NowDate);

		RBS.CurrentDate = gdate;
		setWidgetsEventListener();
	}

	private void bindWidgets()
	{
		btnExit = (ImageButton) findViewById(R.id.buttonHome);
		btnCountStock = (Button) findViewById(R.id.buttonCountStock);
		btnStockView = (Button) findViewById(R.id.buttonStockView);
		btnProductReq = (Button) findViewById(R.id.buttonProductRequest);
		btnProductReceive = (Button) findViewById(R.id.buttonProductReceived);
	}

	private void setWidgetsEventListener()
	{
		// Goes to the main menu with a plain startActivity and leaves RBS.ProcessA unchanged,
		// unlike the other navigation buttons.
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				Intent myIntent = new Intent(ActivityInventory.this,MainMenuActivity.class);
				startActivity(myIntent);
				finish();
			}

		});

		btnCountStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any row returned for the current Sales.SalesNo blocks the count with a message
				// and no dialog. Only the cursor's row count is used.
				Cursor mCur = DBAdapter.queryCheckTableCountStkHeaderStatusPNotSync(Sales.SalesNo, "CountStkHeader");
				int iCount = mCur.getCount();
				Log.v("mCur.getCount()",""+ mCur.getCount());
				int iColumnCount = mCur.getColumnCount();
				Log.v("mCur.getColumnCount()",""+ mCur.getColumnCount());

				if (iCount > 0) {
					Function.Msg(ActivityInventory.this, getString(R.string.Message), getString(R.string.Cannotdothisoptionnow));
				} else {
					// Check Status All ever Sync.
					CheckSyncStatus();
					// CheckSyncStatus already showed a message for the first failing check, so
					// nothing more is shown here when icheckSync is "false".
					if (!icheckSync.equals("false")) {
						AlertDialog.Builder alert = new AlertDialog.Builder(ActivityInventory.this);


						alert.setTitle(getString(R.string.Message));
						alert.setMessage(getString(R.string.Pleaseenteryourpassword));

// Set an EditText view to get user input
						final EditText input = new EditText(ActivityInventory.this);

						alert.setView(input);

						// The pressed button is disabled before any work starts, and the dialog
						// then closes as usual.
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								((AlertDialog)dialog).getButton(whichButton).setEnabled(false);
								boolean retCount = false;
								String value = input.getText().toString();
								// A password different from RBS.Use_CountStock_PWD shows
								// InvalidPassword, and no count is started.
								if (value.equals(RBS.Use_CountStock_PWD)) {
									Log.d("TEST", "value = RBS.Use_CountStock_PWD ");

									// If CheckCountStock reports an existing count, that count is
									// resumed. Its number comes from GetCountNo, or from
									// Sales.CurrentCountNo when GetCountNo returns an empty
									// string; otherwise CreateNewCountStock builds a fresh count.
									retCount = CountStock.CheckCountStock(ActivityInventory.this);
									if (retCount == true) {
										Log.d("TEST", "retCount==true");
										String CountNo = "";
										CountNo = CountStock.GetCountNo(ActivityInventory.this);
										if (CountNo.equals("")) {
											CountNo = Sales.CurrentCountNo;
										}
										CountStock.CountNo = CountNo;
									} else {
										Log.d("TEST", "retCount==false");
										CreateNewCountStock();
									}

									// RBS.ProcessA is set before the detail screen starts, and
									// this screen finishes so it is not left underneath.
									RBS.ProcessA = "CountStock";

									Intent myIntent = new Intent(ActivityInventory.this, ActivityCountStockDetail.class);
									startActivity(myIntent);
									finish();
								} else {
									Function.Msg(ActivityInventory.this, getString(R.string.Message), getString(R.string.InvalidPassword));
								}
							}
						});

						// Cancel only closes the dialog. icheckSync keeps its value until the next
						// tap runs the checks again.
						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Canceled.
							}
						});

						alert.show();
					}
				}
			}
		});
		btnStockView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each navigation button locks all five buttons, sets RBS.ProcessA and calls
				// DisplaySetting.BackMenu. Only then does it start its screen and finish this one.
				disablebtn();
				RBS.ProcessA = "Inventory";
				DisplaySetting.BackMenu(ActivityInventory.this);
				Intent myIntent = new Intent(ActivityInventory.this,ActivityStockView.class);
				startActivityForResult(myIntent, 0);
				finish();
			}

		});
		btnProductReq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				RBS.ProcessA = "Inventory";
				DisplaySetting.BackMenu(ActivityInventory.this);
				Intent myIntent = new Intent(ActivityInventory.this,ActivityProductReq.class);
				startActivityForResult(myIntent,0);
				finish();
			}

		});
		btnProductReceive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				RBS.ProcessA = "";
				DisplaySetting.BackMenu(ActivityInventory.this);
				Intent myIntent = new Intent(ActivityInventory.this,ActivityReceiveProductList.class);
				startActivityForResult(myIntent, 0);
				finish();
			}

		});


	}

	/**
	 * Static, so it acts on whatever views bindWidgets last stored. It needs bindWidgets to have
	 * run.
	 */
	private static void disablebtn()
	{
		btnProductReceive.setEnabled(false);
		btnProductReq.setEnabled(false);
		btnStockView.setEnabled(false);
		btnCountStock.setEnabled(false);
		btnExit.setEnabled(false);

	}

	private static void enablebtn()
	{
		btnProductReceive.setEnabled(true);
		btnProductReq.setEnabled(true);
		btnStockView.setEnabled(true);
		btnCountStock.setEnabled(true);
		btnExit.setEnabled(true);
	}

	/**
	 * Runs the same order, refund and payment sequence as CheckSyncStatus and sets icheckSync with
	 * the same outcomes.
	 */
	public void Exist_Status_Not_Reload() {

		try {

			// Check Status All Order Sync.
			boolean ret = false;
			ret = CheckSyncStatusOrder();

			if (!ret) {
				Log.e("BB", "Debug CheckSyncStatusOrder)Please Upload.");
				// Please Send DATA
				Function.Msg(ActivityInventory.this, getString(R.string.Order), getString(R.string.PleaseSendDATA));
				icheckSync = "false";
			} else {
				// Check Status All Refund Sync.
				boolean retRefund = false;
				retRefund = CheckSyncStatusRefund();
				if (!retRefund) {
					Log.e("BB", "Debug CheckSyncStatusRefund)Please Upload.");
					// Please Send DATA
					Function.Msg(ActivityInventory.this, getString(R.string.Return), getString(R.string.PleaseSendDATA));
					icheckSync = "false";
				} else {
					// Check Status All Payment Sync.
					boolean retPayment = false;
					retPayment = CheckSyncStatusPayment();
					if (!retPayment) {
						Log.e("BB", "Debug CheckSyncStatusPayment)Please Upload.");
						// Please Send DATA
						Function.Msg(ActivityInventory.this, getString(R.string.Payment), getString(R.string.PleaseSendDATA));
						icheckSync = "false";
					} else {
						// All Status Passed can count too.
						icheckSync = "true";
					}
				}
			}



		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " Exist_Status_Not_Reload : " + e.getMessage());
			icheckSync = "false";

		}
	}


	/**
	 * Each check runs only if the one before it passed, so a pending order stops the chain before
	 * refunds or payments are queried. A failure shows a message titled Order, Return or Payment
	 * and sets icheckSync to "false". An exception also leaves "false".
	 */
	public void CheckSyncStatus() {


		try {

			// Check Status All Order Sync.
			boolean ret = false;
			ret = CheckSyncStatusOrder();

			if (!ret) {
				Log.e("BB", "Debug CheckSyncStatusOrder)Please Upload.");
				// Please Send DATA
				Function.Msg(ActivityInventory.this, getString(R.string.Order), getString(R.string.PleaseSendDATA));
				icheckSync = "false";
			} else {
				// Check Status All Refund Sync.
				boolean retRefund = false;
				retRefund = CheckSyncStatusRefund();
				if (!retRefund) {
					Log.e("BB", "Debug CheckSyncStatusRefund)Please Upload.");
					// Please Send DATA
					Function.Msg(ActivityInventory.this, getString(R.string.Return), getString(R.string.PleaseSendDATA));
					icheckSync = "false";
				} else {
					// Check Status All Payment Sync.
					boolean retPayment = false;
					retPayment = CheckSyncStatusPayment();
					if (!retPayment) {
						Log.e("BB", "Debug CheckSyncStatusPayment)Please Upload.");
						// Please Send DATA
						Function.Msg(ActivityInventory.this, getString(R.string.Payment), getString(R.string.PleaseSendDATA));
						icheckSync = "false";
					} else {
						// All Status Passed can count too.
						icheckSync = "true";
					}
				}
			}



		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " Exist_Status_Not_Reload : " + e.getMessage());
			icheckSync = "false";

		}
	}
	/**
	 * Returns true only when the order sync query yields zero rows. One or more rows, or an
	 * exception, give false; for example, 2 rows give false and the count is refused.
	 */
	public boolean CheckSyncStatusOrder() {

		boolean ResultStatus = false;
		try {

			final Cursor mCur = DBAdapter.queryCheckTableOrderHeaderSyncStatus();
			int iCount = mCur.getCount();
			Log.v("mCur.getCount()",""+ mCur.getCount());
			Log.v("mCur.getColumnCount()",""+ mCur.getColumnCount());

			if (iCount > 0) {
				ResultStatus = false; // Cannot Count.
				mCur.close();
			} else {
				ResultStatus = true; // Completed Previous Sync.
				mCur.close();
			}


		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CheckSyncStatusOrder : " + e.getMessage());
			ResultStatus = false;

		}
		return ResultStatus;
	}

// Check Return items still waiting for sync.
public boolean CheckSyncStatusRefund() {

	// Same rule as the order check, applied to the refund query: zero rows means true.
	boolean ResultStatus = false;
	try {

		final Cursor mCur = DBAdapter.queryCheckTableRefundHeaderSyncStatus();
		int iCount = mCur.getCount();
		Log.v("mCur.getCount()",""+ mCur.getCount());
		Log.v("mCur.getColumnCount()",""+ mCur.getColumnCount());

		if (iCount > 0) {
			ResultStatus = false; // Cannot Count.
			mCur.close();
		} else {
			ResultStatus = true; // Completed Previous Sync.
			mCur.close();
		}


	} catch (Exception e) {
		e.printStackTrace();
		Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CheckSyncStatusRefund : " + e.getMessage());
		ResultStatus = false;

	}
	return ResultStatus;
}

// Check Payments still waiting for sync.
public boolean CheckSyncStatusPayment() {

	// Same rule applied to the payment query: zero rows means true, and rows or an exception mean
	// false.
	boolean ResultStatus = false;
	try {

		final Cursor mCur = DBAdapter.queryCheckTablePaymentHeaderSyncStatus();
		int iCount = mCur.getCount();
		Log.v("mCur.getCount()",""+ mCur.getCount());
		Log.v("mCur.getColumnCount()",""+ mCur.getColumnCount());

		if (iCount > 0) {
			ResultStatus = false; // Cannot Count.
			mCur.close();
		} else {
			ResultStatus = true; // Completed Previous Sync.
			mCur.close();
		}


	} catch (Exception e) {
		e.printStackTrace();
		Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CheckSyncStatusPayment : " + e.getMessage());
		ResultStatus = false;

	}
	return ResultStatus;
}
/**
 * Creates a count through OrderLogic.NewCount and, only if that succeeds, seeds one detail line
 * for each stock row of Sales.VanNo.
 */
public boolean CreateNewCountStock() {
	boolean ResultStatus = false;
	try {
		ResultStatus = OrderLogic.NewCount(this);
		if (ResultStatus) {
			Cursor cStockOnVan = DBAdapter.SelectStockOnVan(Sales.VanNo);
			// This first moveToFirst only positions the cursor. The loop below restarts from its
			// own moveToFirst and visits each row once.
			cStockOnVan.moveToFirst();
			if (cStockOnVan.getCount() > 0) {
				if (cStockOnVan.moveToFirst()) {
					do {
						String ItemCode = cStockOnVan.getString(cStockOnVan.getColumnIndex("ItemCode"));
						int OnhandQty = cStockOnVan.getInt(cStockOnVan.getColumnIndex("OnhandQty"));

						// CountStock.Detail is a single shared static record. Every field is
						// overwritten for each row before SaveDetail stores it, so assignment must
						// finish before the save.
						CountStock.Detail.IsRecord = true;
						CountStock.Detail.CountNo = CountStock.CountNo;
						CountStock.Detail.ItemCode = ItemCode;
						CountStock.Detail.PackSize = 1.0;
						CountStock.Detail.OnhandQty = OnhandQty;
						CountStock.Detail.OnhandAmt = 0.0;
						CountStock.Detail.CountQty = 0;
						CountStock.Detail.CountAmt = 0.0;
						// The counted quantity starts at 0, so the difference is the negative
						// on-hand quantity; OnhandQty 12 gives DiffQty -12.
						CountStock.Detail.DiffQty = CountStock.Detail.CountQty - OnhandQty;
						CountStock.Detail.DiffAmt = 0.0;

						// ResultStatus ends as the result of the last SaveDetail. With no stock
						// rows it keeps the NewCount result.
						ResultStatus = CountStock.SaveDetail(this);
					} while (cStockOnVan.moveToNext());
				}
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
		Log.e("Exception ERROR", "ERROR:" + e.getClass().getName() + " CreateNewCountStock : " + e.getMessage());
		ResultStatus = false;

	}
	return ResultStatus;
}
	/**
	 * Keeps the keyguard disabled while the window is attached. The lock is stored for re-enabling
	 * on detach.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		lock = keyguardManager
				.newKeyguardLock(KEYGUARD_SERVICE);
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach with no lock created by an attach.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with a toast, so this screen is left only through its
		// buttons. Other keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		} 
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		// Pairs with the single registration in onCreate.
		this.unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
	}

}
