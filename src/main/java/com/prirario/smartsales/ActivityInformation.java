/*
 * Shows an information screen that leads either to the message screen or back to the main menu. A
 * battery-change receiver registered in onCreate refreshes the header, a detail line with the
 * battery level and RBS.CurrentDate, and the GPS, network and Bluetooth icons that onCreate binds
 * from the custom title bar. The two buttons are held in static fields so the static disablebtn
 * can lock them before the screen hands off and finishes. While the window is attached the
 * keyguard is disabled, and the Back, Menu and Home keys are absorbed.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityInformation extends AppCompatActivity {
	// Layout Declare///////////////////


	private static ImageButton btnMessage;
	private static ImageButton btnExit;
	private ImageButton btnProducts;
	private ImageView iWifi,iGps,ibluetooth;


    /**
     * Battery-change broadcasts are sticky, so registering this receiver delivers the last one at
     * once. The header and icons are therefore filled right after onCreate and again on each
     * battery change.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
			
			@Override
			public void onReceive(Context arg0, Intent intent) {
				int level = intent.getIntExtra("level", 0);
				
				TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
            	txtHeader.setText(getString(R.string.Information));
            	
            	TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
            	// A missing level extra reads as 0. For level 57 the line becomes "57% " followed
            	// by RBS.CurrentDate and a trailing space.
            	txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

				// Each RBS check returns a string, and only the exact text "true" selects the
				// enabled icon.
				if(RBS.checkGPS(ActivityInformation.this).equals("true")){
					iGps.setBackgroundResource(R.drawable.gps);
				}else{
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}

				if(RBS.checkInternet(ActivityInformation.this).equals("true")){
					iWifi.setBackgroundResource(R.drawable.wifi);
				}else{
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}

				if(RBS.checkBluetooth(ActivityInformation.this).equals("true")){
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
        // whether the title views below get bound.
        Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);

        // Runs before the layout is inflated, so whatever RBS.changeLang changes is in place when
        // setContentView loads the strings.
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.information);



        // The status icons live in the title layout, so they are looked up only when the custom
        // title was granted. The battery receiver writes to these three views.
        if ( customTitleSupported )
        {
            getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

    	// Registered once here and released once in onDestroy.
    	this.registerReceiver(this.mBatInfoReceiver, 
    			new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
		setTitle("Information");


		bindWidgets();
        setWidgetsEventListener();
	}

	private void bindWidgets()
	{
        btnMessage = (ImageButton) findViewById(R.id.information_message);
        btnExit = (ImageButton) findViewById(R.id.information_logout);
	}

	private void setWidgetsEventListener()
	{
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled first, so a second tap cannot start another screen
                // while this one finishes.
                disablebtn();
                RBS.ProcessA = "INFORMATION";
                DisplaySetting.BackMenu(ActivityInformation.this);
                Intent myIntent = new Intent(ActivityInformation.this,ActivityMessage.class);
                startActivityForResult(myIntent, 0);
                finish();
            }

        });

		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				RBS.ProcessA = "";
				DisplaySetting.BackMenu(ActivityInformation.this);
				Intent myIntent = new Intent(ActivityInformation.this,MainMenuActivity.class);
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
        btnMessage.setEnabled(false);
        btnExit.setEnabled(false);

    }

    private static void enablebtn()
    {
        btnMessage.setEnabled(true);
        btnExit.setEnabled(true);

    }
    /**
     * Keeps the keyguard disabled while the window is attached. The lock is stored so
     * onDetachedFromWindow can re-enable it.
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
        // Back, Menu and Home are consumed with a toast and never reach the default handler, so
        // the screen is left only through its buttons. Other keys fall through.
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
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();
    }

}
