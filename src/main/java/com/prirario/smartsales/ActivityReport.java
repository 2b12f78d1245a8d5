package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Report menu, opened by the Report card of both main menus. Each button opens one report screen
 * (or the product list); every report screen's Back comes here, and Back here returns to the main
 * menu.
 */
public class ActivityReport extends Activity {

	private static Button Back;
	private Button btnSales, btnSalesByClass, btnTransferByClass, btnRefund, btnCollection,
			btnStockBalance, btnShopType, btnDistribution, btnCall, btnBottle, btnProducts;
	private ImageView iWifi, iGps, ibluetooth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.reportmenu);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Report));

		Back = (Button) findViewById(R.id.buttonBack);
		btnSales = (Button) findViewById(R.id.buttonReportSales);
		btnSalesByClass = (Button) findViewById(R.id.buttonReportSalesByClass);
		btnTransferByClass = (Button) findViewById(R.id.buttonReportTransferByClass);
		btnRefund = (Button) findViewById(R.id.buttonReportRefund);
		btnCollection = (Button) findViewById(R.id.buttonReportCollection);
		btnStockBalance = (Button) findViewById(R.id.buttonReportStockBalance);
		btnShopType = (Button) findViewById(R.id.buttonReportShopType);
		btnDistribution = (Button) findViewById(R.id.buttonReportDistribution);
		btnCall = (Button) findViewById(R.id.buttonReportCall);
		btnBottle = (Button) findViewById(R.id.buttonReportBottle);
		btnProducts = (Button) findViewById(R.id.buttonProducts);

		setReportButton(btnSales, ActivityReportSales.class);
		setReportButton(btnSalesByClass, ActivityReportSalesByClass.class);
		setReportButton(btnTransferByClass, ActivityReportTransferByClass.class);
		setReportButton(btnRefund, ActivityReportRefund.class);
		setReportButton(btnCollection, ActivityReportCollection.class);
		setReportButton(btnStockBalance, ActivityReportStockBalance.class);
		setReportButton(btnShopType, ActivityReportShopType.class);
		setReportButton(btnDistribution, ActivityReportDistribution.class);
		setReportButton(btnCall, ActivityReportCall.class);
		setReportButton(btnBottle, ActivityReportBottle.class);

		btnProducts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnProducts.setEnabled(false);
				// ActivityProducts goes back to this menu only while ProcessA is "INFORMATION".
				RBS.ProcessA = "INFORMATION";
				DisplaySetting.BackMenu(ActivityReport.this);
				Intent myIntent = new Intent(ActivityReport.this, ActivityProducts.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Back.setEnabled(false);
				RBS.ProcessA = "";
				DisplaySetting.BackMenu(ActivityReport.this);
				Intent myIntent = new Intent(ActivityReport.this, MainMenuActivity.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
	}

	private void setReportButton(final Button button, final Class<?> report) {
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button.setEnabled(false);
				RBS.ProcessA = "Report";
				DisplaySetting.BackMenu(ActivityReport.this);
				Intent myIntent = new Intent(ActivityReport.this, report);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});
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

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader = (TextView) ActivityReport.this.findViewById(R.id.Login_txtHeader);
			TextView txtDetail = (TextView) ActivityReport.this.findViewById(R.id.Login_txtDetail);
			// The custom title is not there when the window refused it; then nothing is shown.
			if (txtHeader == null || iGps == null) return;
			txtHeader.setText(getString(R.string.Report));
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

			if (RBS.checkGPS(ActivityReport.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if (RBS.checkInternet(ActivityReport.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if (RBS.checkBluetooth(ActivityReport.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth_disable);
			}
		}
	};
}
