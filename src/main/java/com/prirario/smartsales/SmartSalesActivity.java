/*
 * Serves as the app's start and login screen. It loads local properties and language and requests
 * permissions. When a network is present, it probes the configured server addresses on a
 * background task and verifies registration before it reads the local sales database and
 * configuration. Load_SmartSales is where both startup paths meet, and it decides which buttons
 * stay enabled based on registration, database state, document numbering, transaction dates and
 * expiry. Login and Exit may first show a survey dialog whose callbacks resume the flow toward
 * stock transfer, messages, the main menu or process exit. Most state lives in static fields of
 * RBS, Sales, SysConf and related classes, and the Result field is reused as a scratch flag by
 * many methods.
 */
package com.prirario.smartsales;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements the survey dialog's listener so that onPositiveButtonClick and onNegativeButtonClick
 * can resume the login or exit flow after a survey has been shown.
 */
public class SmartSalesActivity extends AppCompatActivity implements SurveyDialogFragment.OnDialogListener {

    /**
     * Main buttons. Load_SmartSales and the click handlers enable and disable them to control what
     * the user may do from this screen.
     */
    private Button login;
    private Button firsttrip;
    private Button setting;
    private Button exit;
    private TextView login_company;
    private TextView iVersion;
    private TextView iModified;
    private TextView txtHeader;
    private TextView txtDetail;
    private TextView iSalesName;
    private TextView iSalesNo;
    private TextView iBattery; // Battery
    /**
     * Status icons in the custom action bar, bound by custom_actionbar and redrawn by the battery
     * receiver.
     */
    private ImageView iWifi;
    private ImageView iGps;
    private ImageView ibluetooth;

    /**
     * Shared by Verify_RBS_Server and RBSServerTask. RegisterVerifyTask keeps its own dialog, so
     * the two server steps can overlap without dismissing each other's spinner.
     */
    private ProgressDialog mProgressDialog;
    private TextInputLayout textFieldPassword;
    private EditText iPassWord;

    /**
     * Scratch flag written by the login handler, the startup checks and both background tasks. Its
     * value only means something right after the call that assigned it, because the next check
     * overwrites it.
     */
    private Boolean Result = false;
    /**
     * Request codes passed to requestPermissions. Each pair shares a value (10 and 20), so
     * onRequestPermissionsResult cannot tell the two requests of a pair apart, and 30 reaches only
     * the default branch.
     */
    private final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 10;
    private final int REQUEST_PERMISSIONS_READ_PRIVILEGED_PHONE_STATE = 10;
    private final int REQUEST_PERMISSIONS_ACCESS_FINE_LOCATION = 20;
    private final int REQUEST_PERMISSIONS_ACCESS_COARSE_LOCATION = 20;
    private final int REQUEST_PERMISSIONS_BLUETOOTH_SCAN = 30;
    /**
     * Partial wake lock taken by Verify_RBS_Server so the CPU keeps running while its requests are
     * in flight.
     */
    private PowerManager.WakeLock mWakeLock;

    /*Battery*/
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        // Runs for each battery-state broadcast, so the header refreshes whenever the battery
        // state changes. It shows the level and RBS.CurrentDate, then redraws the GPS, network and
        // Bluetooth icons. The RBS checks return strings, and only the exact text "true" selects
        // the enabled icon; any other value shows the disabled one.
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The level extra defaults to 0 when absent, so an intent without it shows 0% in the
            // header.
            int level = intent.getIntExtra("level", 0);
            txtHeader.setText(getString(R.string.Login));
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

            String icheckGPS = RBS.checkGPS(SmartSalesActivity.this);
            if (icheckGPS.equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(SmartSalesActivity.this);
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(SmartSalesActivity.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth_disable);
            }

        }
    };

    /**
     * Replaces the action bar content with the maintitle layout and keeps references to its header
     * text and status icons. It must run before the battery receiver is registered, because
     * onReceive writes to these views. If the action bar is missing, the exception is only logged
     * and the fields stay null.
     */
    private void custom_actionbar() {
        ActionBar mActionBar;
        try {
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.maintitle);
            View mCustomView = mActionBar.getCustomView();

            txtHeader = (TextView) mCustomView.findViewById(R.id.Login_txtHeader);
            txtDetail = (TextView) mCustomView.findViewById(R.id.Login_txtDetail);
            iWifi = (ImageView) mCustomView.findViewById(R.id.wifi);
            iGps = (ImageView) mCustomView.findViewById(R.id.gps);
            ibluetooth = mCustomView.findViewById(R.id.bluetooth);
        } catch (Exception ex) {
            Log.e("ERROR", "custom_actionbar" + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Listener that only logs which callback fired; it reads no response data.
     */
    WS.VolleyListener mResultCallback = new WS.VolleyListener() {
        @Override
        public void onResponse(String TAG ,JSONObject response) {
            Log.d("BB", "mResultCallback : onResponse");

        }

        @Override
        public void onError(String TAG ,VolleyError error) {
            Log.d("BB", "mResultCallback : onError");

        }
    };

    /**
     * Startup order matters here. Header views are bound before the receiver is registered, the
     * property file is read before language and URLs are used, and widgets are bound before
     * listeners are set and before Load_SmartSales touches the buttons. The online path continues
     * asynchronously through RBSServerTask, RegisterVerifyTask and finally Load_SmartSales.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartsales);

        //Battery
        custom_actionbar();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
        // soon after registering instead of waiting for the next change. Delivery happens on the
        // main thread after onCreate returns, when the widgets and RBS.CurrentDate are already
        // set.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Cleared before the property files are read, so the prompt in Software_UpdateVersion
        // appears only if the flag is set again later.
        RBS.UpdateVersion = false;
        // Change_PropertyFile runs before Load_PropertyFile. Loading must come before changeLang
        // and the server task, which read RBS.Language and the RBS.URL values.
        RBS.Change_PropertyFile();
        RBS.Load_PropertyFile();
        RBS.changeLang(RBS.Language, this);

        request_permission();
        bindWidgets();
        setWidgetsEventListener();
        // Register.Company is copied from RBS.COMPANY once properties are loaded. Load_SmartSales
        // copies it again, together with the salesman number, when the sales record is found.
        Register.get_android_profile(this);
        Register.Company = RBS.COMPANY;

        // With a network, Load_SmartSales runs only after both background tasks finish. Without
        // one, the server probe and registration check are skipped and the saved registration
        // status is used as is.
        if (isNetworkAvailable()) {
            Log.d("BB", "Network is Available.");
            // Up to four server addresses are tried in order, and the task passes over empty
            // strings.
            new RBSServerTask(this).execute(RBS.URL, RBS.URL2, RBS.URL3, RBS.URL4);
        } else {
            Load_SmartSales();
        }

    }//end oncreate

    /**
     * Binds the main layout's controls, focuses the password field and shows the version text. It
     * also stamps RBS.CurrentDate in yyyy/MM/dd, the same format Validate_SystemDate parses.
     */
    private void bindWidgets() {
        login = (Button) findViewById(R.id.buttonLogin);
        firsttrip = (Button) findViewById(R.id.buttonSynchronize);
        setting = (Button) findViewById(R.id.buttonSetting);
        exit = (Button) findViewById(R.id.buttonExit);
        login_company = (TextView) findViewById(R.id.login_company);
        iVersion = (TextView) findViewById(R.id.tvAppVersion);
        iModified = (TextView) findViewById(R.id.text_modified);
        iSalesName = (TextView) findViewById(R.id.tvLoginName);
        iSalesNo = (TextView) findViewById(R.id.tvLoginNo);

        textFieldPassword = (TextInputLayout) findViewById(R.id.textFieldPassword);
        // The EditText wrapped by the TextInputLayout. The login handler and onNegativeButtonClick
        // read and clear the password through this same path.
        textFieldPassword.getEditText().requestFocus();

        //Show Version
        iVersion.setText("Version " + RBS.AppVersion);
        iModified.setText(RBS.AppModified + "");

        // Display System Date
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        // Set here before the battery receiver first displays it. The login handler and
        // Validate_SystemDate refresh it again, so a screen left open past midnight uses the new
        // day.
        String now = dateTimeFormat.format(new Date());
        RBS.CurrentDate = now;
    }

    /**
     * The login, setting and exit handlers disable their own button before acting, so a second tap
     * during a dialog or an activity launch fails the isEnabled check and is ignored. Login is
     * re-enabled only on a wrong password or by onNegativeButtonClick.
     */
    private void setWidgetsEventListener() {
        login.setOnClickListener(view -> {
            // GPS must be on to log in. This check runs before the button is disabled, so the user
            // can tap again after turning GPS on.
            if (RBS.checkGPS(SmartSalesActivity.this).equals("false")) {
                RBS.MessageBox(SmartSalesActivity.this, "GPS", getString(R.string.GPScantaccess));
                return;
            } else if (login.isEnabled()) {
                // Disabled for the rest of this attempt; of the branches below, only the
                // wrong-password branch re-enables it.
                login.setEnabled(false);

                // Display System Date
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
                // Today's date is taken again at tap time because the survey number below is built
                // from it.
                String now = dateTimeFormat.format(new Date());
                RBS.CurrentDate = now;
                Log.d("BB", "RBS.CurrentDate : " + RBS.CurrentDate);
                Log.d("BB", "RBS.EXPIRED : " + RBS.EXPIRED);
                Log.d("BB", "RBS.EXPIREDDATE : " + RBS.EXPIREDDATE);
                Log.d("BB", "RBS.EXPIREDREMIND : " + RBS.EXPIREDREMIND);
                // At login, only a remaining-days count of exactly 0 blocks here; a negative count
                // falls through to the date check, while Load_SmartSales blocks at 0 or less.
                if (RBS.EXPIRED.equals("true") && Integer.parseInt(RBS.EXPIREDREMIND) == 0) {
                    Dialog_Software_Expired(this);
                    login.setEnabled(false);
                    return;
                } else {
                    // Validate_SystemDate returns false when the last transaction date is later
                    // than today. It then also marks the software expired, and login stays
                    // disabled.
                    Result = Validate_SystemDate();
                    if (Result) {
                        // Compared as plain text with Sales.Passwd, the value held in Sales since
                        // startup.
                        if (Sales.Passwd.equals(textFieldPassword.getEditText().getText().toString())) {
                            Log.d("BB", "Password is correct.");
                            Boolean Survey_Salesman_Follow = false;
                            //--------- Start SET Survey ---------//
                            String SurveyNo = "";
                            // Group A is the login survey and group B is the exit survey. The
                            // survey number joins the salesman number, today's date without
                            // slashes and the group. For example, "S01" with date yyyy/MM/dd gives
                            // S01yyyyMMddA, so repeated logins on the same day reuse the same
                            // survey number.
                            String SurveyGroup = "A";
                            SurveyNo = Sales.SalesNo + RBS.CurrentDate + SurveyGroup;
                            SurveyNo = SurveyNo.replace("/", "");
                            // A survey is required only when group A has questions and today's
                            // header does not have status P. P is the status onPositiveButtonClick
                            // writes once a survey is completed.
                            Result = MarketSurvey.Exist_Survey_Question(this, SurveyGroup);
                            if (Result) {
                                MarketSurvey.GetSurveyTranH(this, SurveyNo);
                                if (MarketSurvey.SurveyTransH.SurveyStatus.equals("P")) {
                                    Survey_Salesman_Follow = false;
                                } else {
                                    Survey_Salesman_Follow = true;
                                }
                            }
                            if (Survey_Salesman_Follow) {
                                // The header is read again. An existing record is reused;
                                // otherwise a new survey is created under the same number. If
                                // creation fails, an error is shown and login stays disabled.
                                MarketSurvey.GetSurveyTranH(this, SurveyNo);
                                if (MarketSurvey.SurveyTransH.IsRecord) {
                                    Result = true;
                                } else {
                                    Result = MarketSurvey.New_Survey_Fixed(this, SurveyNo);
                                }
                                if (Result) {
                                    // The flow pauses here until onPositiveButtonClick or
                                    // onNegativeButtonClick continues it. Login stays disabled in
                                    // the meantime.
                                    create_SurveyDialogFragment(SurveyGroup, SurveyNo);
                                } else {
                                    RBS.MessageBox(SmartSalesActivity.this, "NewSurveyNo", "Invalid SurveyNo.!!!");
                                }
                            } else {
                                // No survey is pending, so the flow goes straight to the stock
                                // transfer check, which leads to messages and then the main menu.
                                View_TransferStock();
                            }
                            //--------- End SET Survey ---------//
                        } else {
                            // Wrong password: the field is cleared and the button re-enabled so
                            // the user can try again.
                            RBS.MessageBox(SmartSalesActivity.this, getString(R.string.Message), getString(R.string.InvalidPassword));
                            textFieldPassword.getEditText().setText("");
                            login.setEnabled(true);
                        }//endif password
                    } else {
                        // A failed date check leaves login disabled for the rest of this screen's
                        // life.
                        login.setEnabled(false);
                    }
                }//endif Expired
            } else {
                return;
            }
        });//End login

        // Unlike the other buttons, this one has no isEnabled guard. Load_SmartSales leaves it
        // enabled when the database file is missing, so a first download can still be started from
        // here.
        firsttrip.setOnClickListener(view -> {
            try {
                startActivity(new Intent(SmartSalesActivity.this, ActivityFirstTrip.class));
                finish();
            } catch (Exception e) {
                RBS.MessageBox(this, "ERROR", "ERROR IN CODE (firstTrip)(SmartVan): " + e.toString());
                Log.e("ERROR", "firstTrip(SmartVan): " + e.toString());
                e.printStackTrace();
            }
        });

        // Opens settings and finishes this screen. If starting the activity throws, the error is
        // shown and the button stays disabled.
        setting.setOnClickListener(view -> {
            if (setting.isEnabled()) {
                setting.setEnabled(false);
                try {
                    startActivity(new Intent(SmartSalesActivity.this, ActivitySetting.class));
                    finish();
                } catch (Exception e) {
                    RBS.MessageBox(this, "ERROR", "ERROR IN CODE (Setting)(SmartVan): " + e.toString());
                    Log.e("ERROR", "Setting(SmartVan): " + e.toString());
                    e.printStackTrace();
                }
            } else {
                return;
            }
        });//setting



        // Mirrors the login survey logic with group B. Exiting without a pending survey stops
        // whichever location service Load_SmartSales started, then finishes the screen and ends
        // the process with System.exit(0).
        exit.setOnClickListener(view -> {
            if (exit.isEnabled()) {
                exit.setEnabled(false);
                Boolean Survey_Salesman_Follow = false;
                //--------- Start SET Survey ---------//
                String SurveyNo = "";
                String SurveyGroup = "B";
                SurveyNo = Sales.SalesNo + RBS.CurrentDate + SurveyGroup;
                SurveyNo = SurveyNo.replace("/", "");
                Result = MarketSurvey.Exist_Survey_Question(this, SurveyGroup);
                if (Result) {
                    MarketSurvey.GetSurveyTranH(this, SurveyNo);
                    if (MarketSurvey.SurveyTransH.SurveyStatus.equals("P")) {
                        Survey_Salesman_Follow = false;
                    } else {
                        Survey_Salesman_Follow = true;
                    }
                }
                if (Survey_Salesman_Follow) {
                    MarketSurvey.GetSurveyTranH(this, SurveyNo);
                    if (MarketSurvey.SurveyTransH.IsRecord) {
                        Result = true;
                    } else {
                        Result = MarketSurvey.New_Survey_Fixed(this, SurveyNo);
                    }
                    if (Result) {
                        create_SurveyDialogFragment(SurveyGroup, SurveyNo);
                    } else {
                        RBS.MessageBox(SmartSalesActivity.this, "NewSurveyNo", "Invalid SurveyNo.!!!");
                    }
                } else {
                    // The service class chosen must match the one started in Load_SmartSales,
                    // which uses the same RBS.isGmsAvailable test.
                    if (RBS.isGmsAvailable(this)) { //Google Mobile Services
                        stopService(new Intent(getApplicationContext(), GPSService.class));
                    } else {
                        stopService(new Intent(getApplicationContext(), LocationService.class));
                    }
                    finish();
                    System.exit(0);
                }
                //--------- End SET Survey ---------//
            } else {
                return;
            }
        });
    }

    //--------- Start SET Survey ---------//
    private void create_SurveyDialogFragment(String xSetNo, String xSurveyNo) {
        // Counts the question rows of the set from the cursor returned by SQLiteDB.GetCountQues
        // and passes that total, with the survey and set numbers, to the dialog. The dialog is
        // made non-cancelable, so back presses and outside taps do not dismiss it.
        Log.d("BB", "create_SurveyDialogFragment : " + xSetNo + " : " + xSurveyNo);
        Integer Total_Question = 0;
        Cursor CCount = SQLiteDB.GetCountQues(xSetNo);
        Total_Question = CCount.getCount();
        Log.d("BB", "Total_Question : " + Total_Question);

        SurveyDialogFragment surveyDialogFragment = new SurveyDialogFragment.Builder()
                .setSurveyQuestion(xSurveyNo, xSetNo, Total_Question).build();
        surveyDialogFragment.setCancelable(false);
        surveyDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Marks the survey completed with status P, so the next login or exit on the same day skips
     * it. It then continues the flow that opened it: set A goes to the stock transfer check, and
     * any other set exits the same way the Exit button does.
     */
    @Override
    public void onPositiveButtonClick(String xSetNo, String xSurveyNo) {
        Log.d("BB", "onPositiveButtonClick : " + xSurveyNo);
        SQLiteDB.UpdateSurveyStatus(this, xSurveyNo, "P");
        if (xSetNo.equals("A")) {
            View_TransferStock();
        } else {
            if (RBS.isGmsAvailable(this)) { //Google Mobile Services
                stopService(new Intent(getApplicationContext(), GPSService.class));
            } else {
                stopService(new Intent(getApplicationContext(), LocationService.class));
            }
            finish();
            System.exit(0);
        }
    }

    /**
     * Declining the survey clears the password and re-enables both buttons that can open a survey,
     * returning the screen to its login state.
     */
    @Override
    public void onNegativeButtonClick() {
        Log.d("BB", "onNegativeButtonClick");
        textFieldPassword.getEditText().setText("");
        login.setEnabled(true);
        exit.setEnabled(true);
    }

    //--------- End SET Survey ---------//

    private void displayUpdateVersion(Context context, String xtitle, String xmessage, String xPositiveButton, String xNegativeButton) {
        // Shows a non-cancelable dialog offering an update. Yes launches a separate installed app
        // by package name and closes this screen; if no launch intent exists, the dialog simply
        // closes and this screen stays. No dismisses without action. API 21 and later get the
        // Material light alert theme.
        try {
            AlertDialog.Builder adi;
            if (Build.VERSION.SDK_INT >= 21) {
                adi = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                adi = new AlertDialog.Builder(context);
            }
            adi.setTitle(xtitle)
                    .setMessage(xmessage)
                    .setCancelable(false)
                    .setPositiveButton(xPositiveButton,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // getLaunchIntentForPackage returns null when that package is
                                    // not installed or has no launcher activity, hence the null
                                    // check.
                                    Intent launchIntent = SmartSalesActivity.this.getPackageManager().
                                            getLaunchIntentForPackage("com.prirario.smartutility");
                                    if (launchIntent != null) {
                                        SmartSalesActivity.this.startActivity(launchIntent);
                                        finish();
                                    }
                                }
                            }

                    )
                    .setNegativeButton(xNegativeButton,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }

                    ).show();

        } catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "displayUpdateVersion : " + e.toString());
            Log.e("ERROR", "displayUpdateVersion : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Yes opens the message list. No skips messages and opens the main menu chosen by
     * PDA_use_start_end_trip, the same choice View_Message makes. Both buttons finish this screen.
     */
    private void displayMSGConfirm(Context context, String xtitle, String xmessage, String xPositiveButton, String xNegativeButton) {
        try {
            AlertDialog.Builder adi;
            if (Build.VERSION.SDK_INT >= 21) {
                adi = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                adi = new AlertDialog.Builder(context);
            }
            adi.setTitle(xtitle)
                    .setMessage(xmessage)
                    .setCancelable(false)
                    .setPositiveButton(xPositiveButton, (dialog, which) -> {
                        startActivity(new Intent(SmartSalesActivity.this, ActivityMessage.class));
                        finish();
                    })
                    .setNegativeButton(xNegativeButton, (dialog, which) -> {
                        if (RBS.PDA_use_start_end_trip.equals("1")) {
                            startActivity(new Intent(SmartSalesActivity.this, MainMenuSmileFishActivity.class));
                        } else {
                            startActivity(new Intent(SmartSalesActivity.this, MainMenuActivity.class));
                        }
                        finish();
                    }).show();
        } catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "displayMSGConfirm : " + e.toString());
            Log.e("ERROR", "displayMSGConfirm : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Yes opens the list of received transfers. No moves on to View_Message, so the message check
     * still happens after declining.
     */
    private void displayTransHeaderConfirm(Context context, String xtitle, String xmessage, String xPositiveButton, String xNegativeButton) {
        try {
            AlertDialog.Builder adi;
            if (Build.VERSION.SDK_INT >= 21) {
                adi = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                adi = new AlertDialog.Builder(context);
            }
            adi.setTitle(xtitle)
                    .setMessage(xmessage)
                    .setCancelable(false)
                    .setPositiveButton(xPositiveButton, (dialog, which) -> {
                        startActivity(new Intent(SmartSalesActivity.this, ActivityReceiveProductList.class));
                        finish();
                    })
                    .setNegativeButton(xNegativeButton, (dialog, which) -> {
                        View_Message();
                    })
                    .show();

        } catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "displayTransHeaderConfirm : " + e.toString());
            Log.e("ERROR", "displayTransHeaderConfirm : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Requests each permission only when it is missing and the system reports that no rationale is
     * needed. That is the case on a first request and after the user chose not to be asked again.
     * A permission that was simply denied once is not requested again here. Requests are sent one
     * after another without waiting for results.
     */
    private void request_permission() {
        Log.d("BB", "request_permission");
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("BB", "WRITE_EXTERNAL_STORAGE : Permission is not granted.");
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                }
            } else {
                Log.d("BB", "WRITE_EXTERNAL_STORAGE : Permission is granted.");
            }

            // Passed by name as a literal string; it shares request code 10 with the storage
            // request.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PRIVILEGED_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                Log.d("BB", "READ_PRIVILEGED_PHONE_STATE : Permission is not granted.");
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PRIVILEGED_PHONE_STATE")) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PRIVILEGED_PHONE_STATE"}, REQUEST_PERMISSIONS_READ_PRIVILEGED_PHONE_STATE);
                }
            } else {
                Log.d("BB", "READ_PRIVILEGED_PHONE_STATE : Permission is granted.");
            }

            // Fine location is requested only when neither fine nor coarse location is granted, so
            // holding coarse alone skips this request.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d("BB", "ACCESS_FINE_LOCATION : Permission is not granted.");
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_ACCESS_FINE_LOCATION);
                }
            } else {
                Log.d("BB", "ACCESS_FINE_LOCATION : Permission is granted.");
            }
            // Coarse location is checked separately, so on a fresh install both location requests
            // can be sent.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d("BB", "ACCESS_COARSE_LOCATION : Permission is not granted.");
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS_ACCESS_COARSE_LOCATION);
                }
            } else {
                Log.d("BB", "ACCESS_COARSE_LOCATION : Permission is granted.");
            }
        } catch (Exception ex) {
            Log.e("ERROR", "request_permission : " + ex.toString());
            ex.printStackTrace();
        }

    }//end request_permission

    /**
     * The two handled codes stop here without calling the superclass. The storage case also
     * receives code-10 results of the phone-state request, the coarse case receives code-20
     * results of both location requests, and all other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {
                    int writeStorage = grantResults[0];
                }
                return;
            }
            case REQUEST_PERMISSIONS_ACCESS_COARSE_LOCATION: {
                if (grantResults.length > 0) {
                    int CoarseLocation = grantResults[0];
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * True when an active network exists and reports itself available. It says nothing about
     * whether a server answers; RBSServerTask checks that separately.
     */
    private Boolean isNetworkAvailable() {
        Boolean DataResult = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            DataResult = true;
        }
        return DataResult;
    }

    /**
     * Queues one GET per non-empty address on the shared Volley queue while a non-cancelable
     * spinner and a partial wake lock are held. Each response or error dismisses the shared
     * dialog, so the first request to finish removes the spinner. RBS.Current_URL_RBSSERVER is
     * cleared here and not set.
     */
    private void Verify_RBS_Server(Context context, String... sUrl) {
        Log.d("BB", "Verify_RBS_Server");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        this.mWakeLock.acquire();

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle("RBS Server.");
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        try {
            RBS.Current_URL_RBSSERVER = "";
            for (int i = 0; i < sUrl.length; i++) {
                if (!sUrl[i].equals("")) {
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, sUrl[i], new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("BB", "Volley.onResponse : " + response);
                            mProgressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("BB", "Volley.onErrorResponse : " + error.toString());
                            mProgressDialog.dismiss();
                            try {
                                if (error instanceof NetworkError) {
                                } else if (error instanceof ServerError) {
                                } else if (error instanceof AuthFailureError) {
                                } else if (error instanceof ParseError) {
                                } else if (error instanceof NoConnectionError) {
                                } else if (error instanceof TimeoutError) {
                                }
                            } catch (Exception ex) {
                            }
                        }
                    });
                    Log.d("BB", "SingletonRequestQueue : " + sUrl[i]);
                    SingletonRequestQueue.getInstance(context).addToRequestQueue(stringRequest);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Finds the first reachable server among the given addresses on a background thread, records
     * it in RBS.Current_URL_RBSSERVER and then starts RegisterVerifyTask. Its wake lock is its
     * own, while its progress dialog is the activity's shared field.
     */
    private class RBSServerTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public RBSServerTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // The returned text is only a status note; onPostExecute decides by
            // RBS.Current_URL_RBSSERVER instead.
            String strResult = "";
            HttpURLConnection urlConn = null;
            try {
                // Cleared first so that an address found on an earlier run cannot be reused when
                // none answers now.
                RBS.Current_URL_RBSSERVER = "";
                for (int i = 0; i < sUrl.length; i++) {
                    Log.d("BB", "sUrl[i] : " + sUrl[i]);
                    if (sUrl[i].equals("")) {
                        strResult = "false : Server not found.";
                    } else {
                        // An address counts as reachable when WS.Exist_URL succeeds for its
                        // /smartsales/ path. The loop stops at the first success, so earlier
                        // addresses take priority.
                        Result = WS.Exist_URL(sUrl[i] + "/smartsales/");
                        if (Result) {
                            RBS.Current_URL_RBSSERVER = sUrl[i];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("BB", "ERROR : " + e.getMessage());
                strResult = "false : " + e.toString();
            }
            return strResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. It takes a partial wake lock so the CPU
            // stays on during the network probe and shows a non-cancelable spinner.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

            SmartSalesActivity.this.mProgressDialog = new ProgressDialog(context);
            SmartSalesActivity.this.mProgressDialog.setTitle("RBS Server.");
            SmartSalesActivity.this.mProgressDialog.setMessage("Please wait...");
            SmartSalesActivity.this.mProgressDialog.setIndeterminate(false);
            SmartSalesActivity.this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            SmartSalesActivity.this.mProgressDialog.setCancelable(false);
            SmartSalesActivity.this.mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            SmartSalesActivity.this.mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // With no reachable address, the first configured address is used as a fallback so
            // registration is still attempted against it.
            if (RBS.Current_URL_RBSSERVER.equals("")) {
                RBS.Current_URL_RBSSERVER = RBS.URL;
            }

            Log.d("BB", "RBS.Current_RBSServerURL : " + RBS.Current_URL_RBSSERVER);

            try {

                // AsyncTask.execute runs the next task's onPreExecute at once on this thread. Its
                // dialog therefore appears before the finally block below dismisses this one, and
                // the user sees no gap between spinners.
                SmartSalesActivity.RegisterVerifyTask mRegisterVerifyTask
                        = new SmartSalesActivity.RegisterVerifyTask(SmartSalesActivity.this);
                mRegisterVerifyTask.execute(RBS.Current_URL_RBSSERVER);

            } catch (Exception ex) {

            } finally {
                // Released in finally even if starting the next task throws, which keeps this
                // task's acquire and release paired.
                mWakeLock.release();
                SmartSalesActivity.this.mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Checks registration against the selected server in the background. Whatever the outcome,
     * onPostExecute continues into Load_SmartSales, so the screen loads even when the server
     * cannot confirm registration.
     */
    private class RegisterVerifyTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private ProgressDialog mProgressDialog;
        private PowerManager.WakeLock mWakeLock;

        public RegisterVerifyTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            String strResult = "";
            try {
                // RBSServerTask passes a single address, but the loop returns at the first address
                // whose registration verifies. Each failure leaves a message starting with false::
                // in strResult.
                for (int i = 0; i < sUrl.length; i++) {
                    Log.d("BB", "sUrl[i] : " + sUrl[i]);
                    if (sUrl[i].equals("")) {
                        strResult = "false:: Server not found.";
                    } else {
                        Result = WS.Register_Verify_on_RBS_Server(sUrl[i]);
                        if (Result) {
                            Log.d("BB", "RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
                            Log.d("BB", "RBS.URL_SYNCHRONIZE : " + RBS.URL_SYNCHRONIZE);

                            strResult = "true";
                            return strResult;
                        } else {
                            strResult = "false:: Register not found.";
                        }
                    }
                }
            } catch (Exception e) {
                strResult = "false:: " + e.toString();
            }
            return strResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            this.mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            this.mWakeLock.acquire();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Smart Sales");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // On the first update, the spinner switches from indeterminate to a 0 to 100 scale.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("BB", "result : " + result);
            // Only a result starting with "true" stores the synchronize address in the property
            // file. Any false:: text skips that step but still loads the screen below.
            if (result.startsWith("true")) {
                RBS.Update_PropertyFile_URL_SYNCHRONIZE();
            }

            try {
                // Load_SmartSales runs inside try so that the wake lock and this task's dialog are
                // released in finally even if it throws.
                Load_SmartSales();
            } finally {
                mWakeLock.release();
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Gate for the whole screen. Registration decides between this screen and ActivityRegister,
     * the database file decides whether login can work, and the sales record drives configuration
     * loading and the checks that may disable login. Only ShowSalesInfo re-enables login, when it
     * finds a sales record. A disable made before that call, such as the database warning, is
     * therefore overridden, while disables made after it stay. The expiry state then chooses
     * between a blocking dialog, a reminder or the update prompt.
     */
    private void Load_SmartSales() {
        Log.d("BB", "Load_SmartSales");
        try {
            // Saved preferences are read before REGISTER_STATUS is tested.
            RBS.load_SharedPreferences(SmartSalesActivity.this);

            if (!RBS.REGISTER_STATUS.equals("active")) {
                startActivity(new Intent(this, ActivityRegister.class));
                finish();
            } else {
                // The database is expected at this fixed external storage path. Without it, login
                // is disabled and the method returns before the location service or expiry checks
                // run.
                File fileDB = new File("/sdcard/data/db" + File.separator + "smartvandb_main_android.db");
                if (!fileDB.exists()) {
                    RBS.MessageBox(this, getString(R.string.DatabaseNotFound), getString(R.string.PleaseSynchronizeFirstTrip));
                    login.setEnabled(false);
                    return;
                } else {
                    // A short pause on the UI thread before the database is opened. The open
                    // result is overwritten at once by the health check, so only Database_is_OK
                    // decides whether the warning appears.
                    Thread.sleep(500);
                    Result = SQLiteDB.Open_Database();
                    Result = SQLiteDB.Database_is_OK();
                    if (!Result) {
                        RBS.MessageBox(this, "Database Warning", getString(R.string.DatabaseHaveProblem) + "\n" + getString(R.string.PleaseSynchronizeFirstTrip));
                        login.setEnabled(false);
                    }
                    SQLiteDB.version_Database();
                }

                //----------- ShowSalesInfo -----------//
                ShowSalesInfo();
                // Everything in this branch depends on the sales record that ShowSalesInfo loaded
                // into the static Sales fields.
                Log.d("BB", "Sales.IsRecord : " + Sales.IsRecord);
                if (Sales.IsRecord) {
                    Register.Company = RBS.COMPANY;
                    Register.SalesNo = Sales.SalesNo;
                    login_company.setText(Company.CompanyName);
                    iSalesNo.setText(Sales.SalesNo);
                    iSalesName.setText(getString(R.string.Salesman) + " : " + Sales.SalesName);
                    Load_SystemConfig();
                    SET_SERVER_DATETIME();

                    //************Start Check Transaction Date **********************//
                    if (CheckDocumentNoByTransaction()) {
                        // Reached when a stored document number is ahead of the salesman's running
                        // number, which CheckDocumentNoByTransaction has already reported.
                        login.setEnabled(false);
                    }
                    // CheckTransaction disables login itself and returns false on every path, so
                    // the effect comes from inside that call, not from this branch.
                    if (CheckTransaction()) {
                        login.setEnabled(false);
                    }

                    // A separate date test in RBSUtils; a true result keeps login disabled.
                    Boolean OVER_Date = RBSUtils.Validate_SystemDate_OVER(this);
                    if (OVER_Date) {
                        login.setEnabled(false);
                    }
                    //----------------------
                    Payment.PaymentN(this);
                } else {
                    // Without a sales record, no configuration or checks run, and ShowSalesInfo
                    // has not enabled login.
                    RBS.MessageBox(SmartSalesActivity.this, "Warning", "Salesman not found.\nPlease Full Download Data.");
                }
                try {
                    Log.d("BB", "Start Service Location.");
                    // Whether the device has the mobile services decides between GPSService and
                    // LocationService. Exit and the survey callback stop the same service using
                    // the same test.
                    if (RBS.isGmsAvailable(this)) { //Google Mobile Services
                        startService(new Intent(getApplicationContext(), GPSService.class));
                    } else {
                        startService(new Intent(getApplicationContext(), LocationService.class));
                    }
                    // Sleeps one second on the UI thread after starting the service; only the
                    // interruption is caught here.
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                //---------------------------------
                Log.d("BB", "RBS.EXPIRED : " + RBS.EXPIRED);
                Log.d("BB", "RBS.EXPIREDDATE : " + RBS.EXPIREDDATE);
                Log.d("BB", "RBS.EXPIREDREMIND : " + RBS.EXPIREDREMIND);
                // Expiry tiers: an EXPIREDREMIND of 0 or less blocks login, first trip and
                // settings. A value from 1 to 15 shows a reminder whose OK runs
                // Software_UpdateVersion. Above 15, for example 20, nothing is shown. When the
                // software is not expired, the update prompt is checked directly.
                if (RBS.EXPIRED.equals("true")) {
                    if (Integer.parseInt(RBS.EXPIREDREMIND) <= 0) {
                        Dialog_Software_Expired(this);
                        login.setEnabled(false);
                        firsttrip.setEnabled(false);
                        setting.setEnabled(false);
                    } else if (Integer.parseInt(RBS.EXPIREDREMIND) <= 15) {
                        Dialog_Software_Expired_Remind(this);
                    }
                } else {
                    Software_UpdateVersion();
                }
            }//endif Register Status
        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Load_SmartSales : " + ex.getMessage().toString());
            Log.e("ERROR", "Load_SmartSales : " + ex.getMessage().toString());
        }
    }//end Load_SmartSales

    /**
     * Loads system configuration, the salesman, company and branch into their static holders, and
     * enables login when a salesman exists. If any of the nine listed running numbers is an empty
     * string, a warning is shown and login is disabled again.
     */
    private void ShowSalesInfo() {
        try {
            SysConf.GetSysConf(this);
            Log.d("BB", "Sales.SalesNo : " + Sales.SalesNo);
            Sales.GetSales(this);
            if (Sales.IsRecord) {
                Company.Get_Company(this, Sales.CompanyID);
                Branch.Get_Branch(this, Sales.BranchCode);
                login.setEnabled(true);
                //************Check Transaction No.**********************//
                Boolean ExistTransNo = false;
                // Written as "".equals so a null number does not throw. A null counts as set; only
                // the empty string triggers the warning.
                if (("").equals(Sales.OrderNo) || ("").equals(Sales.TempInvNo) || ("").equals(Sales.PreOrderNo)
                        || ("").equals(Sales.PaymentNo) || ("").equals(Sales.ReturnNo) || ("").equals(Sales.CaseInsuranceNo)
                        || ("").equals(Sales.CaseRefundNo) || ("").equals(Sales.BuyBottleNo) || ("").equals(Sales.SalesInvoiceNo)) {
                    ExistTransNo = true;
                }
                if (ExistTransNo) {
                    RBS.MessageBox(SmartSalesActivity.this, "Sales", "ไม่ได้กำหนดเลขที่เอกสาร.!!!");
                    login.setEnabled(false);
                }
            }
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "ShowSalesInfo : " + e.toString());
            Log.e("ERROR", "ShowSalesInfo : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Copies system configuration rows into RBS static fields that other screens read. Calls to
     * GET_SYSTEM_CONFIG_New assign the returned value, and the overload is chosen by the declared
     * type of the RBS field passed as the second argument. Calls to GET_SYSTEM_CONFIG store the
     * value inside that method by matching the name. This must run after the database is open and
     * SysConf is loaded, as Load_SmartSales arranges.
     */
    public void Load_SystemConfig() {
        RBS.PDA_cannot_sold_over_credit_balance = GET_SYSTEM_CONFIG_New("PDA_cannot_sold_over_credit_balance", RBS.PDA_cannot_sold_over_credit_balance);
        RBS.PDA_vs_order_use_one_running = GET_SYSTEM_CONFIG_New("PDA_vs_order_use_one_running", RBS.PDA_vs_order_use_one_running);

        RBS.PDA_print_date_time_at_now = GET_SYSTEM_CONFIG_New("PDA_print_date_time_at_now", RBS.PDA_print_date_time_at_now);

        RBS.Show_PostCode_Auto = GET_SYSTEM_CONFIG_New("Show_PostCode_Auto", RBS.Show_PostCode_Auto);

        RBS.Use_VisitPattern = GET_SYSTEM_CONFIG_New("Use_VisitPattern", RBS.Use_VisitPattern);
        RBS.PDA_no_check_field_Amphur_Province = GET_SYSTEM_CONFIG_New("PDA_no_check_field_Amphur_Province", RBS.PDA_no_check_field_Amphur_Province);

        RBS.PDA_use_sendfree = GET_SYSTEM_CONFIG_New("PDA_use_sendfree", RBS.PDA_use_sendfree);

        RBS.PDA_collect_1_invoice_can_a_little = GET_SYSTEM_CONFIG_New("PDA_collect_1_invoice_can_a_little", RBS.PDA_collect_1_invoice_can_a_little);

        RBS.PDA_use_start_end_trip = GET_SYSTEM_CONFIG_New("PDA_use_start_end_trip", RBS.PDA_use_start_end_trip);

        RBS.PDA_onetime_brows_show_only_province_amphur_have = GET_SYSTEM_CONFIG_New("PDA_onetime_brows_show_only_province_amphur_have", RBS.PDA_onetime_brows_show_only_province_amphur_have);

        RBS.PDA_GPS_not_open_that_cannot_sales = GET_SYSTEM_CONFIG_New("PDA_GPS_not_open_that_cannot_sales", RBS.PDA_GPS_not_open_that_cannot_sales);

        RBS.PDA_cannot_edit_customer = GET_SYSTEM_CONFIG_New("PDA_cannot_edit_customer", RBS.PDA_cannot_edit_customer);
        RBS.PDA_show_PriceList_Unit_Only = GET_SYSTEM_CONFIG_New("PDA_show_PriceList_Unit_Only", RBS.PDA_show_PriceList_Unit_Only);
        RBS.PDA_show_cancle_button_received_product_transfer = GET_SYSTEM_CONFIG_New("PDA_show_cancle_button_received_product_transfer", RBS.PDA_show_cancle_button_received_product_transfer);

        RBS.Use_SalesInvoice_Split = GET_SYSTEM_CONFIG_New("Use_SalesInvoice_Split", RBS.Use_SalesInvoice_Split);

        RBS.Bill_SalesInvoice_Original = GET_SYSTEM_CONFIG_New("Bill_SalesInvoice_Original", RBS.Bill_SalesInvoice_Original);
        RBS.Bill_SalesInvoice_Copy = GET_SYSTEM_CONFIG_New("Bill_SalesInvoice_Copy", RBS.Bill_SalesInvoice_Copy);

        RBS.Use_BuyBack_from_Temporary = GET_SYSTEM_CONFIG_New("Use_BuyBack_from_Temporary", RBS.Use_BuyBack_from_Temporary);
        RBS.PDA_show_item_by_type_itemAndBill = GET_SYSTEM_CONFIG_New("PDA_show_item_by_type_itemAndBill", RBS.PDA_show_item_by_type_itemAndBill);

        RBS.Allow_ValueFree_GreaterThan_ValueSales = GET_SYSTEM_CONFIG_New("Allow_ValueFree_GreaterThan_ValueSales", RBS.Allow_ValueFree_GreaterThan_ValueSales);
        RBS.PDA_Order_Flow_bySales_OrderType = GET_SYSTEM_CONFIG_New("PDA_Order_Flow_bySales_OrderType", RBS.PDA_Order_Flow_bySales_OrderType);
        //Enable SKU Entry for Multiple Choice.
        String Enabled = GET_SYSTEM_CONFIG_New("Enable_NEW_SKU_ENTRY", "");
        // Value mapping: 1 turns on new SKU entry with MALI mode, 2 turns it on with RVP mode, and
        // 3 turns on new SKU entry alone. Anything else, including an absent row that comes back
        // empty, turns all three off.
        if (Enabled.equals("1")) {
            RBS.Enable_NEW_SKU_ENTRY = true;
            RBS.Enable_MALI_MODE = true;
            RBS.Enable_RVP_MODE = false;
        } else if (Enabled.equals("2")) {
            RBS.Enable_NEW_SKU_ENTRY = true;
            RBS.Enable_MALI_MODE = false;
            RBS.Enable_RVP_MODE = true;
        } else if (Enabled.equals("3")) {
            RBS.Enable_NEW_SKU_ENTRY = true;
            RBS.Enable_MALI_MODE = false;
            RBS.Enable_RVP_MODE = false;
        } else {
            RBS.Enable_NEW_SKU_ENTRY = false;
            RBS.Enable_MALI_MODE = false;
            RBS.Enable_RVP_MODE = false;
        }
        RBS.PhotoPath_BackOffice = GET_SYSTEM_CONFIG_New("PhotoPath_BackOffice", RBS.PhotoPath_BackOffice);
        RBS.Use_TransferMoney_by_Payment = GET_SYSTEM_CONFIG_New("Use_TransferMoney_by_Payment", RBS.Use_TransferMoney_by_Payment);
        RBS.PDA_OneTime_Print_A_P = GET_SYSTEM_CONFIG_New("PDA_OneTime_Print_A_P", RBS.PDA_OneTime_Print_A_P);
        RBS.Used_PDPA = GET_SYSTEM_CONFIG_New("Used_PDPA", RBS.Used_PDPA);

        RBS.Use_Backup_Database = GET_SYSTEM_CONFIG_New("Use_Backup_Database", RBS.Use_Backup_Database);
        RBS.Use_Outstanding_MoneyTransfer = GET_SYSTEM_CONFIG_New("Use_Outstanding_MoneyTransfer", RBS.Use_Outstanding_MoneyTransfer);

        RBS.Use_Not_Print_OB = GET_SYSTEM_CONFIG_New("Use_Not_Print_OB", RBS.Use_Not_Print_OB);
        RBS.Use_Fix_OneTime_TakePhoto = GET_SYSTEM_CONFIG_New("Use_Fix_OneTime_TakePhoto", RBS.Use_Fix_OneTime_TakePhoto);

        RBS.Use_Printer_MODE = GET_SYSTEM_CONFIG_New("Use_Printer_MODE", RBS.Use_Printer_MODE);

        RBS.Use_Transporter = GET_SYSTEM_CONFIG_New("Use_Transporter", RBS.Use_Transporter);
        RBS.Use_Exchange_Mode = GET_SYSTEM_CONFIG_New("Use_Exchange_Mode", RBS.Use_Exchange_Mode);
        /*------------------------Start Promotion Free 1 Step-----------------------------*/
        RBS.Use_Promotion_Free_1Step = GET_SYSTEM_CONFIG_New("Use_Promotion_Free_1Step", RBS.Use_Promotion_Free_1Step);
        /*------------------------End Promotion Free 1 Step-----------------------------*/
        /*------------------------Start Show Promotion to select-----------------------------*/
        RBS.Show_Promotion_to_Select_on_PDA = GET_SYSTEM_CONFIG_New("Show_Promotion_to_Select_on_PDA", RBS.Show_Promotion_to_Select_on_PDA);
        /*------------------------End Show Promotion to select-----------------------------*/
        /*--------------------Start Used Price Based on Big Unit----------------------------*/
        RBS.Use_Price_Base_on_BigUnit = GET_SYSTEM_CONFIG_New("Use_Price_Base_on_BigUnit", RBS.Use_Price_Base_on_BigUnit);
        /*--------------------End Used Price Based on Big Unit----------------------------*/
        /*------------------------Start Promotion Free Weight-----------------------------*/
        RBS.Use_Promotion_Free_Weight = GET_SYSTEM_CONFIG_New("Use_Promotion_Free_Weight", RBS.Use_Promotion_Free_Weight);
        /*------------------------End Promotion Free Weight-----------------------------*/

        /*--------------------Start Used Print Text Footer Bill-----------------------------*/
        RBS.Use_Print_Text_Bill_Footer = GET_SYSTEM_CONFIG_New("Use_Print_Text_Bill_Footer", RBS.Use_Print_Text_Bill_Footer);
        /*--------------------End Used Print Text Footer Bill-----------------------------*/
        /*--------------------Start Bill Show Percent 1 Digit-----------------------------*/
        RBS.Bill_Show_Percent_1_Digit = GET_SYSTEM_CONFIG_New("Bill_Show_Percent_1_Digit", RBS.Bill_Show_Percent_1_Digit);
        /*--------------------End Bill Show Percent 1 Digit-----------------------------*/

        /*--------------------Start Seperate VAT in Bill-----------------------------*/
        RBS.Bill_Seperate_VAT_Status = GET_SYSTEM_CONFIG_New("Bill_Seperate_VAT_Status", RBS.Bill_Seperate_VAT_Status);
        /*--------------------End Seperate VAT in Bill-----------------------------*/

        /*------------------------Start Use Manual Discount Item-----------------------------*/
        RBS.Use_Manual_Discount_Item = GET_SYSTEM_CONFIG_New("Use_Manual_Discount_Item", RBS.Use_Manual_Discount_Item);
        /*------------------------End Manual Discount Item-----------------------------*/

        /*------------------------Start Use Manual Discount Bill-----------------------------*/
        RBS.Use_Manual_Discount_Bill = GET_SYSTEM_CONFIG_New("Use_Manual_Discount_Bill", RBS.Use_Manual_Discount_Bill);
        /*------------------------End Manual Discount Bill-----------------------------*/

        /*------------------------Start Number_Limit_Products_Per_Bill-----------------------------*/
        //เพิ่มuse เช็คจำนวนสินค้าไม่ให้เกินที่ตั้งค่าไว้
        RBS.Number_Limit_Products_Per_Bill = GET_SYSTEM_CONFIG_New("Number_Limit_Products_Per_Bill", RBS.Number_Limit_Products_Per_Bill);
        Log.i("byDD", "Load_SystemConfig>>RBS.Number_Limit_Products_Per_Bill=" + RBS.Number_Limit_Products_Per_Bill);
        /*------------------------End Number_Limit_Products_Per_Bill-----------------------------*/

        RBS.Distance_Discrepancy_Allowance = GET_SYSTEM_CONFIG_New("Distance_Discrepancy_Allowance", RBS.Distance_Discrepancy_Allowance);
        Log.i("byDD", "Load_SystemConfig>>RBS.Distance_Discrepancy_Allowance=" + RBS.Distance_Discrepancy_Allowance);


        // From here the older helper is used. The field argument is not changed by these calls,
        // since Java passes it by value; the value reaches RBS through the name checks inside
        // GET_SYSTEM_CONFIG.
        GET_SYSTEM_CONFIG("Use_PriceList_From", RBS.Use_PriceList_From);

        GET_SYSTEM_CONFIG("Bill_Print_FreeManual_Special", RBS.Bill_Print_FreeManual_Special);
        GET_SYSTEM_CONFIG("Bill_Print_FreeManual_Activity", RBS.Bill_Print_FreeManual_Activity);
        GET_SYSTEM_CONFIG("Bill_Print_FreePromotion", RBS.Bill_Print_FreePromotion);

        GET_SYSTEM_CONFIG("Bill_Return_Original", RBS.Bill_Return_Original);
        GET_SYSTEM_CONFIG("Bill_Return_Copy", RBS.Bill_Return_Copy);

        GET_SYSTEM_CONFIG("NoPrint_Return_Original", RBS.NoPrint_Return_Original);
        GET_SYSTEM_CONFIG("NoPrint_Return_Copy", RBS.NoPrint_Return_Copy);

        GET_SYSTEM_CONFIG("NoPrint_Order_Original_VS_CACQ", RBS.NoPrint_Order_Original_VS_CACQ);
        GET_SYSTEM_CONFIG("NoPrint_Order_Original_VS_CR", RBS.NoPrint_Order_Original_VS_CR);
        GET_SYSTEM_CONFIG("NoPrint_Order_Original_OB", RBS.NoPrint_Order_Original_OB);

        GET_SYSTEM_CONFIG("NoPrint_Order_Copy_VS_CACQ", RBS.NoPrint_Order_Copy_VS_CACQ);
        GET_SYSTEM_CONFIG("NoPrint_Order_Copy_VS_CR", RBS.NoPrint_Order_Copy_VS_CR);
        GET_SYSTEM_CONFIG("NoPrint_Order_Copy_OB", RBS.NoPrint_Order_Copy_OB);

        GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CACQ", RBS.Bill_Order_Original_VS_CACQ);
        GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CR", RBS.Bill_Order_Original_VS_CR);
        GET_SYSTEM_CONFIG("Bill_Order_Original_OB", RBS.Bill_Order_Original_OB);

        GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CACQ", RBS.Bill_Order_Copy_VS_CACQ);
        GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CR", RBS.Bill_Order_Copy_VS_CR);
        GET_SYSTEM_CONFIG("Bill_Order_Copy_OB", RBS.Bill_Order_Copy_OB);

        GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CACQ_NONVAT", RBS.Bill_Order_Original_VS_CACQ_NONVAT);
        GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CR_NONVAT", RBS.Bill_Order_Original_VS_CR_NONVAT);
        GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CACQ_NONVAT", RBS.Bill_Order_Copy_VS_CACQ_NONVAT);
        GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CR_NONVAT", RBS.Bill_Order_Copy_VS_CR_NONVAT);

        RBS.Bill_Return_Original_NONVAT = GET_SYSTEM_CONFIG_New("Bill_Return_Original_NONVAT", RBS.Bill_Return_Original_NONVAT);
        RBS.Bill_Return_Copy_NONVAT = GET_SYSTEM_CONFIG_New("Bill_Return_Copy_NONVAT", RBS.Bill_Return_Copy_NONVAT);
        RBS.Bill_Payment_Original_VAT = GET_SYSTEM_CONFIG_New("Bill_Payment_Original_VAT", RBS.Bill_Payment_Original_VAT);
        RBS.Bill_Payment_Copy_VAT = GET_SYSTEM_CONFIG_New("Bill_Payment_Copy_VAT", RBS.Bill_Payment_Copy_VAT);
        RBS.Bill_Payment_Original_NONVAT = GET_SYSTEM_CONFIG_New("Bill_Payment_Original_NONVAT", RBS.Bill_Payment_Original_NONVAT);
        RBS.Bill_Payment_Copy_NONVAT = GET_SYSTEM_CONFIG_New("Bill_Payment_Copy_NONVAT", RBS.Bill_Payment_Copy_NONVAT);

        RBS.Bill_CustBilling_Original_VAT = GET_SYSTEM_CONFIG_New("Bill_CustBilling_Original_VAT", RBS.Bill_CustBilling_Original_VAT);
        RBS.Bill_CustBilling_Copy_VAT = GET_SYSTEM_CONFIG_New("Bill_CustBilling_Copy_VAT", RBS.Bill_CustBilling_Copy_VAT);
        RBS.Bill_CustBilling_Original_NONVAT = GET_SYSTEM_CONFIG_New("Bill_CustBilling_Original_NONVAT", RBS.Bill_CustBilling_Original_NONVAT);
        RBS.Bill_CustBilling_Copy_NONVAT = GET_SYSTEM_CONFIG_New("Bill_CustBilling_Copy_NONVAT", RBS.Bill_CustBilling_Copy_NONVAT);

        RBS.Bill_Shipping_Original_VAT = GET_SYSTEM_CONFIG_New("Bill_Shipping_Original_VAT", RBS.Bill_Shipping_Original_VAT);
        RBS.Bill_Shipping_Copy_VAT = GET_SYSTEM_CONFIG_New("Bill_Shipping_Copy_VAT", RBS.Bill_Shipping_Copy_VAT);

        // Sets RBS.PRINT_2_COPIES, defaulting to "0".
        GET_PRINT_IV_2_COPIES();

        GET_SYSTEM_CONFIG("Use_Signature", RBS.Use_Signature);
        GET_SYSTEM_CONFIG("Use_SKUSuggest", RBS.Use_SKUSuggest);
        GET_SYSTEM_CONFIG("Use_CallCard", RBS.Use_CallCard);
        GET_SYSTEM_CONFIG("Use_CaseInsurance_Refund", RBS.Use_CaseInsurance_Refund);
        GET_SYSTEM_CONFIG("Use_BillDiscount", RBS.Use_BillDiscount);
        GET_SYSTEM_CONFIG("Use_Language", RBS.Use_Language);
        GET_SYSTEM_CONFIG("Use_Promotion_By_Attribute", RBS.Use_Promotion_By_Attribute);
        GET_SYSTEM_CONFIG("Use_MultipleVatRate", RBS.Use_MultipleVatRate);
        GET_SYSTEM_CONFIG("Use_CountStock_PWD", RBS.Use_CountStock_PWD);
        GET_SYSTEM_CONFIG("Use_Salesman_Schedule", RBS.Use_Salesman_Schedule);

        GET_SYSTEM_CONFIG("Use_Online_Tracking", RBS.Use_Online_Tracking);
        GET_SYSTEM_CONFIG("Use_Print_Amphur_Province", RBS.Use_Print_Amphur_Province);
        GET_SYSTEM_CONFIG("Use_PrintPrefixAddress", RBS.Use_PrintPrefixAddress);
        // Update_Android_Version is taken from the row's third value, not the first.
        GET_SYSTEM_CONFIG("Update_Android_Version", RBS.Update_Android_Version);
        GET_SYSTEM_CONFIG("Use_Printer_INCH", RBS.Use_Printer_INCH);

        GET_SYSTEM_CONFIG("Use_Print_Invoice_Format", RBS.Use_Print_Invoice_Format);

        GET_SYSTEM_CONFIG("Use_Return_DetailByInvoice", RBS.Use_Return_DetailByInvoice);

        RBS.Use_Print_CompanyAddress = GET_SYSTEM_CONFIG_New("Use_Print_CompanyAddress", RBS.Use_Print_CompanyAddress);

        GET_SYSTEM_CONFIG("Use_None_Pickup_Cheque", RBS.Use_None_Pickup_Cheque);

        GET_SYSTEM_CONFIG("No_Print_PayType", RBS.No_Print_PayType);
    }

    /**
     * Reads the PrintIV_2Copies row into RBS.PRINT_2_COPIES, using "0" when the row is absent or
     * reading fails. Callers here ignore the returned flag, which stays false.
     */
    private Boolean GET_PRINT_IV_2_COPIES() {
        Boolean Result = false;
        try {
            Result = false;
            if (SQLiteDB.Exist_SystemConf(this, "PrintIV_2Copies")) {
                RBS.PRINT_2_COPIES = SysConf.GetSystemConf_Value1(this, "PrintIV_2Copies");
            } else {
                RBS.PRINT_2_COPIES = "0";
            }
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "ERROR IN CODE (GET_PRINT_IV_2_COPIES)(SmartVan): " + e.toString());
            Log.e("ERROR", "GET_PRINT_IV_2_COPIES(SmartVan): " + e.toString());
            e.printStackTrace();
            RBS.PRINT_2_COPIES = "0";
            Result = false;
        }
        return Result;
    }

    /**
     * Returns the first value of the named row, or an empty string when the row is absent or
     * reading fails, whatever the passed field held before. A failure also shows a message box and
     * clears the shared Result flag.
     */
    private String GET_SYSTEM_CONFIG_New(String iPropertyName, String RBS_Use) {
        String TempStr = "";
        try {
            if (SQLiteDB.Exist_SystemConf(this, iPropertyName)) {
                TempStr = SysConf.GetSystemConf_Value1(this, iPropertyName);
            } else {
                TempStr = "";
            }
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR : " + iPropertyName, "GET_SYSTEM_CONFIG_New : " + e.toString());
            Log.e("ERROR", "GET_SYSTEM_CONFIG_New : " + e.toString());
            e.printStackTrace();
            TempStr = "";
            Result = false;
        }

        Log.i("byDD", "GET_SYSTEM_CONFIG_New>>Double>>" + iPropertyName + ">>" + TempStr);
        return TempStr;
    }

    /**
     * Parses the first value with Double.valueOf. For example, "2.5" gives 2.5, an absent row
     * gives 0.0, and text such as "abc" shows an error box and gives 0.0.
     */
    private Double GET_SYSTEM_CONFIG_New(String iPropertyName, Double RBS_Use) {
        Double TempDouble = 0.0;
        try {
            if (SQLiteDB.Exist_SystemConf(this, iPropertyName)) {
                String TempStr = SysConf.GetSystemConf_Value1(this, iPropertyName);
                TempDouble = Double.valueOf(TempStr);
            } else TempDouble = 0.0;

        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR>>" + iPropertyName, "ERROR IN CODE (GET_SYSTEM_CONFIG_New)(SmartVan): " + e.toString());
            Log.e("ERROR", "GET_SYSTEM_CONFIG_New(SmartVan): " + e.toString());
            e.printStackTrace();
            TempDouble = 0.0;
            Result = false;
        }
        Log.i("byDD", "GET_SYSTEM_CONFIG_New>>Double>>" + iPropertyName + ">>" + TempDouble);
        return TempDouble;
    }

    /**
     * Same as the Double variant but uses Integer.valueOf, so a decimal such as "2.5" fails to
     * parse and yields 0 after an error box.
     */
    private Integer GET_SYSTEM_CONFIG_New(String iPropertyName, Integer RBS_Use) {
        Integer TempInteger = 0;
        try {
            if (SQLiteDB.Exist_SystemConf(this, iPropertyName)) {
                String TempStr = SysConf.GetSystemConf_Value1(this, iPropertyName);
                TempInteger = Integer.valueOf(TempStr);
            } else TempInteger = 0;
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR>>" + iPropertyName, "ERROR IN CODE (GET_SYSTEM_CONFIG_New)(SmartVan): " + e.toString());
            Log.e("ERROR", "GET_SYSTEM_CONFIG_New(SmartVan): " + e.toString());
            e.printStackTrace();
            TempInteger = 0;
            Result = false;
        }
        Log.i("byDD", "GET_SYSTEM_CONFIG_New>>Integer>>" + iPropertyName + ">>" + TempInteger);
        return TempInteger;
    }


    /**
     * Stores a row into the RBS field whose name matches iPropertyName and normalizes some flags.
     * When the row exists, each matching branch reads the value again. When it is absent, only the
     * names listed in the else branch receive a default, so the Bill_ and NoPrint_ fields keep
     * whatever RBS already held. The Boolean result is false on every path.
     */
    private Boolean GET_SYSTEM_CONFIG(String iPropertyName, String RBS_Use) {
        Boolean Result = false;
        String RBS_Use1 = "";
        try {
            Result = false;
            if (SQLiteDB.Exist_SystemConf(this, iPropertyName)) {
                RBS_Use1 = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Print_FreeManual_Special"))
                    RBS.Bill_Print_FreeManual_Special = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Print_FreeManual_Activity"))
                    RBS.Bill_Print_FreeManual_Activity = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Print_FreePromotion"))
                    RBS.Bill_Print_FreePromotion = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_PriceList_From"))
                    RBS.Use_PriceList_From = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("NoPrint_Return_Original"))
                    RBS.NoPrint_Return_Original = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("NoPrint_Return_Copy"))
                    RBS.NoPrint_Return_Copy = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Return_Original"))
                    RBS.Bill_Return_Original = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Return_Copy"))
                    RBS.Bill_Return_Copy = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("NoPrint_Order_Original_VS_CACQ"))
                    RBS.NoPrint_Order_Original_VS_CACQ = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("NoPrint_Order_Original_VS_CR"))
                    RBS.NoPrint_Order_Original_VS_CR = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("NoPrint_Order_Original_OB"))
                    RBS.NoPrint_Order_Original_OB = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("NoPrint_Order_Copy_VS_CACQ"))
                    RBS.NoPrint_Order_Copy_VS_CACQ = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("NoPrint_Order_Copy_VS_CR"))
                    RBS.NoPrint_Order_Copy_VS_CR = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("NoPrint_Order_Copy_OB"))
                    RBS.NoPrint_Order_Copy_OB = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Bill_Order_Original_VS_CACQ"))
                    RBS.Bill_Order_Original_VS_CACQ = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Order_Original_VS_CR"))
                    RBS.Bill_Order_Original_VS_CR = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Order_Original_OB"))
                    RBS.Bill_Order_Original_OB = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Bill_Order_Copy_VS_CACQ"))
                    RBS.Bill_Order_Copy_VS_CACQ = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Order_Copy_VS_CR"))
                    RBS.Bill_Order_Copy_VS_CR = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Order_Copy_OB"))
                    RBS.Bill_Order_Copy_OB = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Bill_Order_Original_VS_CACQ_NONVAT"))
                    RBS.Bill_Order_Original_VS_CACQ_NONVAT = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Order_Original_VS_CR_NONVAT"))
                    RBS.Bill_Order_Original_VS_CR_NONVAT = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Order_Copy_VS_CACQ_NONVAT"))
                    RBS.Bill_Order_Copy_VS_CACQ_NONVAT = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Bill_Order_Copy_VS_CR_NONVAT"))
                    RBS.Bill_Order_Copy_VS_CR_NONVAT = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Use_Signature"))
                    RBS.Use_Signature = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_CaseInsurance_Refund"))
                    RBS.Use_CaseInsurance_Refund = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_BillDiscount"))
                    RBS.Use_BillDiscount = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_Language"))
                    RBS.Use_Language = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Use_Promotion_By_Attribute"))
                    RBS.Use_Promotion_By_Attribute = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_MultipleVatRate"))
                    RBS.Use_MultipleVatRate = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_CountStock_PWD"))
                    RBS.Use_CountStock_PWD = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_Salesman_Schedule"))
                    RBS.Use_Salesman_Schedule = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_Online_Tracking")) {
                    RBS.Use_Online_Tracking = SysConf.GetSystemConf_Value1(this, iPropertyName);
                    // Tracking is on when the value equals the stored string shown or the plain 1.
                    // The interval comes from the second value and falls back to 60 seconds if it
                    // does not parse; the address comes from the third value.
                    if (RBS.Use_Online_Tracking.equals("6hNN6qcrlzI=") || RBS.Use_Online_Tracking.equals("1")) {
                        RBS.Use_Online_Tracking = "1";
                        try {
                            RBS.Use_Online_Tracking_seconds = Integer.parseInt(SysConf.GetSystemConf_Value2(this, iPropertyName));
                        } catch (Exception ex) {
                            RBS.Use_Online_Tracking_seconds = 60;
                        }
                        RBS.Use_Online_Tracking_url = SysConf.GetSystemConf_Value3(this, iPropertyName);
                    } else {
                        // Row present but not enabled: tracking is off with a 60-second interval,
                        // while an absent row below sets the interval to 0.
                        RBS.Use_Online_Tracking = "0";
                        RBS.Use_Online_Tracking_seconds = 60;
                        RBS.Use_Online_Tracking_url = "";
                    }
                }
                if (iPropertyName.equals("Use_Print_Amphur_Province"))
                    RBS.Use_Print_Amphur_Province = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_PrintPrefixAddress"))
                    RBS.Use_PrintPrefixAddress = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Update_Android_Version"))
                    RBS.Update_Android_Version = SysConf.GetSystemConf_Value3(this, iPropertyName);

                if (iPropertyName.equals("Use_Printer_INCH"))
                    RBS.Use_Printer_INCH = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Use_Print_Invoice_Format"))
                    RBS.Use_Print_Invoice_Format = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Use_SKUSuggest"))
                    RBS.Use_SKUSuggest = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Use_Audit"))
                    RBS.Use_Audit = SysConf.GetSystemConf_Value1(this, iPropertyName);
                if (iPropertyName.equals("Use_CallCard"))
                    RBS.Use_CallCard = SysConf.GetSystemConf_Value1(this, iPropertyName);

                if (iPropertyName.equals("Use_Return_DetailByInvoice")) {
                    RBS.Use_Return_DetailByInvoice = SysConf.GetSystemConf_Value1(this, iPropertyName);
                    // Four outcomes: the first stored string or 2 gives "2", the second stored
                    // string or 1 gives "1", "10" stays "10", and anything else becomes "0".
                    if (RBS.Use_Return_DetailByInvoice.equals("2RhE7xjfFiM=") || RBS.Use_Return_DetailByInvoice.equals("2")) {
                        RBS.Use_Return_DetailByInvoice = "2";
                    } else if (RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=") || RBS.Use_Return_DetailByInvoice.equals("1")) {
                        RBS.Use_Return_DetailByInvoice = "1";
                    } else if (RBS.Use_Return_DetailByInvoice.equals("10")) {
                        RBS.Use_Return_DetailByInvoice = "10";
                    } else {
                        RBS.Use_Return_DetailByInvoice = "0";
                    }
                }
                if (iPropertyName.equals("Use_Print_CompanyAddress")) {
                    RBS.Use_Print_CompanyAddress = SysConf.GetSystemConf_Value1(this, iPropertyName);
                    // Same on/off normalization as the following flags: the stored string or 1
                    // becomes "1", anything else becomes "0".
                    if (RBS.Use_Print_CompanyAddress.equals("6hNN6qcrlzI=") || RBS.Use_Print_CompanyAddress.equals("1")) {
                        RBS.Use_Print_CompanyAddress = "1";
                    } else {
                        RBS.Use_Print_CompanyAddress = "0";
                    }
                }

                if (iPropertyName.equals("Use_None_Pickup_Cheque")) {
                    RBS.Use_None_Pickup_Cheque = SysConf.GetSystemConf_Value1(this, iPropertyName);
                    if (RBS.Use_None_Pickup_Cheque.equals("6hNN6qcrlzI=") || RBS.Use_None_Pickup_Cheque.equals("1")) {
                        RBS.Use_None_Pickup_Cheque = "1";
                    } else {
                        RBS.Use_None_Pickup_Cheque = "0";
                    }
                }

                if (iPropertyName.equals("No_Print_PayType")) {
                    RBS.No_Print_PayType = SysConf.GetSystemConf_Value1(this, iPropertyName);
                    if (RBS.No_Print_PayType.equals("6hNN6qcrlzI=") || RBS.No_Print_PayType.equals("1")) {
                        RBS.No_Print_PayType = "1";
                    } else {
                        RBS.No_Print_PayType = "0";
                    }
                }
            } else {
                // Row absent. RBS_Use1 is used only for the log line; Use_Printer_INCH defaults to
                // 3, while the other listed flags default to 0.
                RBS_Use1 = "0";
                if (iPropertyName.equals("Use_Signature")) RBS.Use_Signature = "0";
                if (iPropertyName.equals("Use_CaseInsurance_Refund"))
                    RBS.Use_CaseInsurance_Refund = "0";
                if (iPropertyName.equals("Use_BillDiscount")) RBS.Use_BillDiscount = "0";
                if (iPropertyName.equals("Use_Language")) RBS.Use_Language = "0";
                if (iPropertyName.equals("Use_Promotion_By_Attribute"))
                    RBS.Use_Promotion_By_Attribute = "0";
                if (iPropertyName.equals("Use_MultipleVatRate")) RBS.Use_MultipleVatRate = "0";
                if (iPropertyName.equals("Use_CountStock_PWD")) RBS.Use_CountStock_PWD = "0";
                if (iPropertyName.equals("Use_Salesman_Schedule"))
                    RBS.Use_Salesman_Schedule = "0";
                if (iPropertyName.equals("Use_Online_Tracking")) {
                    RBS.Use_Online_Tracking = "0";
                    RBS.Use_Online_Tracking_seconds = 0;
                    RBS.Use_Online_Tracking_url = "";
                }
                if (iPropertyName.equals("Update_Android_Version")) RBS.Update_Android_Version = "0";
                if (iPropertyName.equals("Use_Printer_INCH")) RBS.Use_Printer_INCH = "3";
                if (iPropertyName.equals("Use_SKUSuggest")) RBS.Use_SKUSuggest = "0";
                if (iPropertyName.equals("Use_CallCard")) RBS.Use_CallCard = "0";
                if (iPropertyName.equals("Use_Audit")) RBS.Use_Audit = "0";
                if (iPropertyName.equals("Use_Return_DetailByInvoice"))
                    RBS.Use_Return_DetailByInvoice = "0";
                if (iPropertyName.equals("Use_Print_CompanyAddress"))
                    RBS.Use_Print_CompanyAddress = "0";
                if (iPropertyName.equals("Use_None_Pickup_Cheque"))
                    RBS.Use_None_Pickup_Cheque = "0";
                if (iPropertyName.equals("No_Print_PayType"))
                    RBS.No_Print_PayType = "0";
            }
            Log.i("RBS_Use>>", iPropertyName + ": " + RBS_Use1);
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "ERROR IN CODE (GET_SYSTEM_CONFIG)(SmartVan): " + e.toString());
            Log.e("ERROR", "GET_SYSTEM_CONFIG(SmartVan): " + e.toString());
            e.printStackTrace();
            Result = false;
        }
        return Result;
    }//end GET_SYSTEM_CONFIG

    public void SET_SERVER_DATETIME() {
    }

    /**
     * For each document type, builds the number pattern from the salesman's format and current
     * running number, then asks for the highest stored number matching it. It reports the first
     * type whose stored maximum is beyond the running number. Comparison uses String.compareTo and
     * is lexicographic: INV0010 against running INV0009 is caught, but numbers of different widths
     * compare by character, so INV10 sorts before INV9. Returns true at the first mismatch, and
     * false when all pass or on an exception.
     */
    private Boolean CheckDocumentNoByTransaction() {
        Boolean Result = false;
        String TempFormat = "";
        String TempDocNo = "";
        try {
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.SalesInvoiceFormat, Sales.SalesInvoiceNo);
            TempDocNo = Sales.Get_Max_SalesInvoiceNo(this, TempFormat);
            // An empty maximum means no stored document matched, which is treated as consistent.
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.trim().toString().compareTo(Sales.SalesInvoiceNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "SalesInvoiceNo", "Invalid Transaction No.!!!");
                return true;
            }

            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.OrderFormat, Sales.OrderNo);
            TempDocNo = Sales.GetMaxOrderNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.trim().toString().compareTo(Sales.OrderNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "OrderNo", "Invalid Transaction No.!!!");
                return true;
            }
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.TempInvFormat, Sales.TempInvNo);
            TempDocNo = Sales.GetMaxTempInvNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.compareTo(Sales.TempInvNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "TempInvNo", "Invalid Transaction No.!!!");
                return true;
            }
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.PreOrderFormat, Sales.PreOrderNo);
            TempDocNo = Sales.GetMaxPreOrderNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.compareTo(Sales.PreOrderNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "PreOrderNo", "Invalid Transaction No.!!!");
                return true;
            }
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.PaymentFormat, Sales.PaymentNo);
            TempDocNo = Sales.GetMaxPaymentNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.compareTo(Sales.PaymentNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "PaymentNo", "Invalid Transaction No.!!!");
                return true;
            }
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.PaymentTBFormat, Sales.PaymentTBNo);
            TempDocNo = Sales.GetMaxPaymentTBNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.compareTo(Sales.PaymentTBNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "PaymentTBNo", "Invalid Transaction No.!!!");
                return true;
            }
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.ReturnFormat, Sales.ReturnNo);
            TempDocNo = Sales.GetMaxReturnNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.compareTo(Sales.ReturnNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "ReturnNo", "Invalid Transaction No.!!!");
                return true;
            }
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.ReturnTBFormat, Sales.ReturnTBNo);
            TempDocNo = Sales.GetMaxReturnTBNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.compareTo(Sales.ReturnTBNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "ReturnTBNo", "Invalid Transaction No.!!!");
                return true;
            }
            TempFormat = Sales.Use_DocNo_Format_C(this, Sales.ReqFormat, Sales.ReqNo);
            TempDocNo = Sales.GetMaxReqNo(this, TempFormat);
            if (TextUtils.isEmpty(TempDocNo) == false && TempDocNo.compareTo(Sales.ReqNo) > 0) {
                RBS.MessageBox(SmartSalesActivity.this, "ReqNo", "Invalid Transaction No.!!!");
                return true;
            }
        } catch (Exception e) {
            Log.e("ERROR", "CheckDocumentNo(SmartVan): " + e.toString());
            e.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Disables login and shows a message when CheckTransactionDate reports a bad date. The
     * returned flag is false on every path.
     */
    private Boolean CheckTransaction() {
        Boolean Result = false;
        Boolean ExistTransNo = false;
        try {
            //Check SystemDate
            ExistTransNo = false;
            ExistTransNo = CheckTransactionDate();
            if (ExistTransNo) {
                RBS.MessageBox(SmartSalesActivity.this, "SystemDate", "Invalid System Date.!!!");
                login.setEnabled(false);
                return Result;
            }
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "ERROR IN CODE (CheckTransaction)(SmartVan): " + e.toString());
            Log.e("ERROR", "CheckTransaction(SmartVan): " + e.toString());
            e.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Returns what SQLiteDB.CheckOrderDate reports for today's date, or false if that call throws.
     * CheckTransaction treats true as an invalid system date.
     */
    private Boolean CheckTransactionDate() {
        Boolean Result = false;
        try {
            Result = false;
            Result = SQLiteDB.CheckOrderDate(this, RBS.CurrentDate);
            if (!Result) {
                return Result;
            }

        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "ERROR IN CODE (CheckSystemDate)(SmartVan): " + e.toString());
            Log.e("ERROR", "CheckSystemDate(SmartVan): " + e.toString());
            e.printStackTrace();
            Result = false;

        }
        return Result;
    }

    /**
     * Non-cancelable warning whose OK only logs; the buttons are disabled by the caller, not by
     * this dialog.
     */
    private void Dialog_Software_Expired(Context context) {
        AlertDialog.Builder adi;
        if (Build.VERSION.SDK_INT >= 21) {
            adi = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            adi = new AlertDialog.Builder(context);
        }
        adi.setTitle(getString(R.string.Warning))
                .setMessage(getString(R.string.SoftwareExpired) + "\n" + getString(R.string.PleaseContactAdmin))
                .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.i("BB", "Yes");
                            }
                        }
                )
                .show();
    }

    /**
     * Shows the remaining days from RBS.EXPIREDREMIND. Its OK chains into Software_UpdateVersion,
     * so the update prompt can still appear for an install that is about to expire.
     */
    private void Dialog_Software_Expired_Remind(Context context) {
        AlertDialog.Builder adi;
        if (Build.VERSION.SDK_INT >= 21) {
            adi = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            adi = new AlertDialog.Builder(context);
        }
        adi.setTitle(getString(R.string.Warning))
                .setMessage(getString(R.string.SoftwareExpiredRemind) + " " + RBS.EXPIREDREMIND + " " + getString(R.string.day) + "\n" + getString(R.string.PleaseContactAdmin))
                .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.i("BB", "Yes");
                                Software_UpdateVersion();
                            }
                        }
                )
                .show();
    }

    /**
     * Guards against a device clock set back. It refreshes today's date, reads the latest
     * transaction date and fails when that date is later than today. An empty transaction date is
     * replaced by today and passes, and equal dates pass because compareTo returns 0. On failure
     * it marks the software expired in RBS and in the property file. Parse errors also return
     * false.
     */
    private boolean Validate_SystemDate() {
        Log.d("BB", "Validate_SystemDate.");
        Result = true;
        try {

            //Display System Date
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
            String now = dateTimeFormat.format(new Date());
            RBS.CurrentDate = now;
            Log.d("BB", "CurrentDate : " + RBS.CurrentDate);
            String TransDate = Sales.Get_TransactionDate(this);
            Log.d("BB", "Transaction Date : " + TransDate);
            if (TransDate.equals("")) {
                TransDate = RBS.CurrentDate;
            }
            // Both dates go through the same yyyy/MM/dd formatter, so a transaction date in any
            // other format throws and fails the check.
            Date DateTransaction = dateTimeFormat.parse(TransDate);
            Date DateCurrent = dateTimeFormat.parse(RBS.CurrentDate);
            Log.d("BB", "DateTransaction: " + DateTransaction + " DateCurrent: " + DateCurrent);
            // Compare dates
            if (DateTransaction.compareTo(DateCurrent) > 0) {
                System.out.println("Datelinecurent is after Datelinetime");
                RBS.MessageBox(SmartSalesActivity.this, getString(R.string.Warning), getString(R.string.SoftwareExpired) + "\n" + getString(R.string.InvalidSystemDate));
                // Written both to RBS and to the property file, not only kept in memory.
                RBS.EXPIRED = "true";
                Log.d("BB", "RBS.EXPIRED : " + RBS.EXPIRED);
                RBS.Update_PropertyFile_EXPIRED();
                Result = false;
            }
            System.out.println("Datelinetime is before Datelinecurent");

        } catch (ParseException ex) {
            Result = false;
            Log.e("BB", "Validate_SystemDate ParseException : " + ex.toString());
            ex.printStackTrace();
        } catch (Exception e) {
            Result = false;
            Log.e("BB", "Validate_SystemDate Exception : " + e.toString());
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * When pending transfer headers exist, runs the stock reduction for them and then asks whether
     * to open the received product list; otherwise it continues to the message check. The
     * reduction happens before the question, whichever answer follows.
     */
    private void View_TransferStock() {
        Boolean countTransferStock = false;
        countTransferStock = SQLiteDB.CountRecordTransHeader(this);
        if (countTransferStock) {
            TransferBL.Reduce_Stock_Transfer(this);
            displayTransHeaderConfirm(SmartSalesActivity.this,
                    getString(R.string.Message),
                    getString(R.string.Doyouwanttoupdatestocknow),
                    getString(R.string.Yes),
                    getString(R.string.No));
        } else {
            View_Message();
        }
    }

    /**
     * Last step before the menu. Unread messages lead to the confirm dialog; otherwise the main
     * menu opens directly, chosen by whether PDA_use_start_end_trip is "1".
     */
    private void View_Message() {
        Boolean countMSG = false;
        countMSG = SQLiteDB.CountRecordMSG(this);
        if (countMSG) {
            displayMSGConfirm(SmartSalesActivity.this,
                    getString(R.string.Message),
                    getString(R.string.Youhavenewmessages),
                    getString(R.string.Yes),
                    getString(R.string.No));
        } else {
            if (RBS.PDA_use_start_end_trip.equals("1")) {
                startActivity(new Intent(SmartSalesActivity.this, MainMenuSmileFishActivity.class));
            } else {
                startActivity(new Intent(SmartSalesActivity.this, MainMenuActivity.class));
            }
            finish();
        }
    }

    /**
     * Shows the update offer only while RBS.UpdateVersion is true; onCreate resets it to false
     * before the property files are loaded.
     */
    private void Software_UpdateVersion() {

        if (RBS.UpdateVersion) {
            displayUpdateVersion(SmartSalesActivity.this,
                    getString(R.string.Message),
                    getString(R.string.UpdateVersion),
                    getString(R.string.Yes),
                    getString(R.string.No));
        }
    }

    /**
     * Disables the keyguard for as long as this window is attached; onDetachedFromWindow
     * re-enables it through the same lock object.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Created on attach and used on detach. It is null if the window was never attached, hence the
     * null check.
     */
    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    //Key Down
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, menu and home key events are consumed with a toast, so back does not close this
        // screen. Leaving goes through Exit or one of the screens this one opens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
                return true;
            case KeyEvent.KEYCODE_MENU:
                Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
                return true;
            case KeyEvent.KEYCODE_HOME:
                Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //Closing Application
    @Override
    protected void onDestroy() {
        // Unregisters the battery receiver registered in onCreate; the two calls must stay paired
        // so the receiver does not outlive the activity.
        Runtime.getRuntime().gc();
        System.gc();
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

}//end SMART Sale Activity
