/*
 * Shows a salesperson's planned customer visits, filtered by visit date, trip group and a
 * visit-status radio choice. From that list the user can record a reason against a customer, or
 * start a visit. Spinner callbacks chain the refresh: choosing a date sets TripDateView and calls
 * ShowTripGroup, choosing a group sets TripGroupView and calls ShowTripGrid, and tapping a grid
 * row sets CustView, itempVisitDate and the reason spinner. Save confirms through displayConfirm
 * and writes the plan through SalesPlan and DBAdapter. Next inserts a WorkingTime row and opens
 * the issue screen. Static fields carry the selection between the static helpers and the instance
 * handlers.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Screen state is split between static fields, which static ShowVisitDate and displayConfirm can
 * reach, and instance fields used only by the handlers built in onCreate.
 */
public class ActivityTripSchedule extends Activity {
    private ImageButton Navi;
    /**
     * Title-bar status icons; they are looked up only when the custom title feature is granted,
     * and the battery receiver repaints them.
     */
    private ImageView iWifi,iGps,ibluetooth;
    private ContextWrapper mContext;
    static TextView resultsView;
    /**
     * Static so that static ShowVisitDate and displayConfirm can refill or reset these spinners
     * without an activity reference.
     */
    static Spinner cboTripDate, cboReason;
    Spinner cboTripGroup;
    /**
     * One shared field reused by ShowReason, ShowVisitDate and ShowTripGroup; each spinner keeps
     * the adapter it was given, so reassigning this field does not change spinners already set.
     */
    static ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner2, adapterForSpinner3;
    /**
     * Rows backing the date spinner; spinner item i was added from row i, so a selected id indexes
     * this cursor directly.
     */
    static Cursor cTripDate;
    /**
     * Reason rows (ReasonCode, ReasonDesc) backing cboReason in the same row order as its items.
     */
    Cursor cReason;
    /**
     * dsGrid holds the rows of the current grid query; mylist is built in the same order, so a
     * tapped row's id is also its row index here.
     */
    Cursor cTripGroup, dsGrid;
    /**
     * GroupCode of the chosen trip group; ShowTripGrid is skipped while it is empty.
     */
    String TripGroupView = "";
    /**
     * ReasonCode of the chosen reason; Save refuses to continue while it is empty.
     */
    static String ReasonView = "";
    static String ReasonViewDesc = "";
    /**
     * VisitDate text of the chosen date item, or one of the sentinel items "-All Date-" or
     * "--Select Date--" that ShowTripGroup and ShowTripGrid test for by exact match.
     */
    static String TripDateView = "";
    //************Grid View****************
    ListView list;
    /**
     * Backing rows of the grid, one map per dsGrid row, keyed by the Col* names the adapter binds.
     */
    ArrayList<HashMap<String, String>> mylist;
    SimpleAdapter mSchedule;
    /**
     * VisitDate of the last tapped grid row; the confirm dialog uses it as the PlanDate key when
     * loading the plan to save.
     */
    static String itempVisitDate="";

    /**
     * CustNo of the last tapped grid row; an empty value means no customer is chosen and blocks
     * the map, Next and Save buttons.
     */
    static String CustView = "";
    Button BtnSave, btnSelect, bBack;
    /**
     * Visit filter choices; the one-time-customer option leaves this screen instead of filtering.
     */
    RadioButton rdoBoth, rdoVisit, rdoNoVisit,rdoCustOneTime;
    RadioGroup radioGroup;

    /**
     * Builds the screen, wires every listener, fills the reason spinner and, when visit dates
     * exist, the date spinner that starts the date, group and grid chain.
     */
    @SuppressWarnings({"static-access", "unused"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView, so this
        // call must stay ahead of the layout inflation.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Runs before the layout is inflated, so the inflated views pick up whatever language
        // setting it applies.
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.tripschedule);
        // The custom title layout holds the status icons; when it is not granted, the three icon
        // fields stay null.
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);

        }
        // Battery-changed is a sticky broadcast, so the receiver gets the current level as soon as
        // it is registered; onDestroy unregisters it.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle(this.getResources().getString((R.string.TripSchedule)));

        //************Grid View****************
        list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        // Keys and view ids pair by position, so "ColVisit" fills dgColVisit and so on. This
        // adapter is not attached to the list here; ShowTripGrid builds and attaches a fresh one.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.cortrip, new String[]{
                "ColVisit", "ColDate", "ColCustNo", "ColCustName",
                "ColOrder", "ColPayment", "ColRefund",
                "ColCount", "ColSurvey", "ColSalesTalk",
                "ColMerchaindising", "ColPCBrief", "ColSpecialTask",
                "ColNote", "ColPayType", "ColPlanDate", "ColVisitDate", "ColReason"},

                new int[]{R.id.dgColVisit, R.id.dgColDate, R.id.dgColCustNo,
                        R.id.dgColCustName, R.id.dgColOrder, R.id.dgColPayment, R.id.dgColRefund,
                        R.id.dgColCount, R.id.dgColSurvey, R.id.dgColSalesTalk,
                        R.id.dgColMerchaindising, R.id.dgColPCBrief, R.id.dgColSpecialTask,
                        R.id.dgColNote, R.id.dgColPayType, R.id.dgColPlanDate, R.id.dgColVisitDate, R.id.dgColReason});

        cboTripDate = (Spinner) findViewById(R.id.trip_TripDate);
        cboTripGroup = (Spinner) findViewById(R.id.trip_TripGroup);
        cboReason = (Spinner) findViewById(R.id.trip_Reason);
        radioGroup = (android.widget.RadioGroup) findViewById(R.id.gs2_radioGroup1);
        rdoBoth = (RadioButton) findViewById(R.id.trip_rdoBoth);
        rdoVisit = (RadioButton) findViewById(R.id.trip_rdoVisit);
        rdoNoVisit = (RadioButton) findViewById(R.id.trip_rdoNoVisit);
        rdoCustOneTime = (RadioButton) findViewById(R.id.trip_CustomerOneTime);

        // All four radio buttons share one listener, which rereads which button is checked.
        rdoBoth.setOnClickListener(myOptionOnClickListener);
        rdoVisit.setOnClickListener(myOptionOnClickListener);
        rdoNoVisit.setOnClickListener(myOptionOnClickListener);
        rdoCustOneTime.setOnClickListener(myOptionOnClickListener);
        BtnSave = (Button) findViewById(R.id.trip_btnSave);
        btnSelect = (Button) findViewById(R.id.buttonNext);
        Navi = (ImageButton) findViewById(R.id.buttonMap);
        bBack = (Button) findViewById(R.id.buttonBack);
        //buttonHome
        ImageButton home = (ImageButton) findViewById(R.id.buttonHome);
        // Home and Back both start the main menu and close this screen.
        home.setOnClickListener(new OnClickListener() {

            @SuppressWarnings({"static-access", "unchecked"})
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ActivityTripSchedule.this, MainMenuActivity.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        bBack.setOnClickListener(new OnClickListener() {

            @SuppressWarnings({"static-access", "unchecked"})
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(ActivityTripSchedule.this, MainMenuActivity.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        TextView myTextView = (TextView) findViewById(R.id.text);
        myTextView.setTextColor(Color.WHITE);
        // Marks the current process as the trip schedule for code that reads RBS.CurrentProcess.
        RBS.ProcessA = "TRIP_SCHEDULE";
        RBS.CurrentProcess = RBS.ProcessA;
        // The reason spinner is filled first so that a later row tap can find a reason index in
        // cReason.
        ShowReason();

        // Both is the default filter, which ShowTripGrid maps to Visit value 2.
        rdoBoth.setChecked(true);
        // The date spinner is filled only when the salesperson has visit dates; any exception is
        // swallowed and leaves the spinner empty.
        try {
            if (Trip.HasVisitDate(this, Sales.SalesNo)) {
                ShowVisitDate(this);
            }
        } catch (Exception ex) {
        }
        // The setting comes back as the text "true", not a boolean; when set, the user cannot
        // change the preselected date.
        if (RBS.checkUse_Salesman_Schedule(this).equals("true")) {
            cboTripDate.setEnabled(false);
        }


        Navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Needs a tapped row; CustView is empty until one is chosen and again after a
                    // save.
                    if (CustView.equals("")) {
                        DialogClass.alertbox(ActivityTripSchedule.this.getString(R.string.Message), ActivityTripSchedule.this.getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
                    } else {
                        // Loads the customer into static Customer fields; latitude and longitude
                        // are checked separately so the message names the missing value.
                        Customer.GetCustomer(ActivityTripSchedule.this, CustView);
                        if (Customer.Latitude == null || Customer.Latitude.equals("")) {
                            DialogClass.alertbox(ActivityTripSchedule.this.getString(R.string.Message), "No Latitude!!!", ActivityTripSchedule.this);
                        } else if (Customer.Longtitude == null || Customer.Longtitude.equals("")) {
                            DialogClass.alertbox(ActivityTripSchedule.this.getString(R.string.Message), "No Longtitude!!!", ActivityTripSchedule.this);
                        } else {
                            // Builds a maps query of the form "loc:lat,long"; for example,
                            // latitude 13.75 and longitude 100.5 give "loc:13.75,100.5".
                            String strURI = "http://maps.google.com/maps?q="
                                    + "loc:"
                                    + Customer.Latitude + "," + Customer.Longtitude;

                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(strURI));
                            // Pins the intent to the Google Maps activity; if that app is absent,
                            // startActivity throws and the catch below shows the error.
                            intent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    Function.Msg(ActivityTripSchedule.this, "ERROR",
                            "ERROR IN CODE (btn Navi)(TripSchedule): " + e.toString());
                    Log.e("ERROR", "ERROR IN CODE(btn Navi)(TripSchedule): " + e.toString());
                    e.printStackTrace();
                }
            }
        });
        btnSelect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Next also requires a tapped row before it loads the customer.
                if (CustView.equals("")) {
                    DialogClass.alertbox(ActivityTripSchedule.this.getString(R.string.Message), ActivityTripSchedule.this.getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
                } else {
                    try {
                        // Customer.IsRecord after this call decides whether the visit may start;
                        // promotion settings are loaded next so the issue screen can use them.
                        Customer.GetCustomer(ActivityTripSchedule.this, CustView);
                        Log.i("BB", "Use_Promotion_By_Attribute.equals : " + RBS.Use_Promotion_By_Attribute);
                        Log.i("BB", "Get_Promotion_By_Attribute 1");
                        Customer.Get_Promotion_By_Attribute(ActivityTripSchedule.this);
                        Log.i("BB", "Get_Promotion_By_Attribute 2");
                        Log.i("BB", "UsePromotionPriceList : " + Customer.UsePromotionPriceList);
                        Log.i("BB", "UseDiscPromotionItem : " + Customer.UseDiscPromotionItem);
                        Log.i("BB", "UseDiscPromotionGroup : " + Customer.UseDiscPromotionGroup);
                        Log.i("BB", "UseFreePromotionItem : " + Customer.UseFreePromotionItem);
                        Log.i("BB", "UseFreePromotionGroup : " + Customer.UseFreePromotionGroup);
                        Log.i("BB", "UseDirectShipPromotionItem : " + Customer.UseDirectShipPromotionItem);
                        Log.i("BB", "UseDirectShipPromotionGroup : " + Customer.UseDirectShipPromotionGroup);
                        if (Customer.IsRecord) {
                            String systembysalesno = Sales.SalesNo;
                            MainParameter.ParamSystemSaleNo = systembysalesno;
                            MainCreateDBActivity dbHelperuse;
                            SQLiteDatabase dbcus;
                            dbHelperuse = new MainCreateDBActivity(getApplicationContext());
                            dbcus = dbHelperuse.openDataBase();
                            ContentValues dbserver = new ContentValues();
                            // The calendar is created in a fixed time zone, so the DateFormat
                            // patterns below format its fields in that zone, not in the device
                            // zone.
                            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                            long myTimeStamp = cal.getTime().getTime();
                            String strDate = cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":"
                                    + cal.getTime().getMinutes() + ":"
                                    + cal.getTime().getSeconds();
                            DateFormat formatter = new DateFormat();
                            // Used for the last_modified column.
                            CharSequence mydateCustime = formatter.format("yyyy-MM-dd kk:mm:ss", cal);
                            // Work date in year/month/day form; it is the PlanDate argument of the
                            // query below and the WorkDate of the inserted row, so it must match
                            // the format stored in SalesPlan.
                            CharSequence mydateCusissue = formatter.format("yyyy/MM/dd", cal);
                            CharSequence myfilter = formatter.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
                                    cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                            // Today's plan entry of this customer
                            String[] colslistcustomerselected = {"SalesNo", "PlanDate", "CustNo", "Visit", "VisitDate"};
                            String colsconditionlistcustomerselected = "SalesNo=? AND CustNo=? AND PlanDate=?";
                            String[] colsargslistcustomerselected = {MainParameter.ParamSystemSaleNo.toString(), CustView, mydateCusissue.toString()};
                            Cursor cursorreslistcustomerselected = dbcus.query("SalesPlan", colslistcustomerselected, colsconditionlistcustomerselected, colsargslistcustomerselected, null, null, null);
                            cursorreslistcustomerselected.getCount();
                            cursorreslistcustomerselected.moveToFirst();
                            while (!cursorreslistcustomerselected.isAfterLast()) {
                                String wSalesNo = cursorreslistcustomerselected.getString(0);
                                String wPlanDate = cursorreslistcustomerselected.getString(1);
                                String wCustNo = cursorreslistcustomerselected.getString(2);
                                String wVisit = cursorreslistcustomerselected.getString(3);
                                String wVisitDate = cursorreslistcustomerselected.getString(4);
                                cursorreslistcustomerselected.moveToNext();
                            }
                            cursorreslistcustomerselected.close();

                            // Time-in stamp for the new WorkingTime row, also kept in
                            // RBS.wWorkTime.
                            CharSequence workingmytime = formatter.format("kk:mm:ss", cal);
                            // One WorkingTime row per Next press: TimeIn is now, TimeOut is empty,
                            // all fifteen task flags start at 0, and the position comes from RBS.
                            ContentValues dbWorkingTime = new ContentValues();
                            dbWorkingTime.put("SalesNo", MainParameter.ParamSystemSaleNo.toString());
                            dbWorkingTime.put("WorkDate", mydateCusissue.toString());
                            dbWorkingTime.put("TimeIn", workingmytime.toString());
                            dbWorkingTime.put("TimeOut", "");
                            dbWorkingTime.put("CustNo", CustView);
                            dbWorkingTime.put("Task1", 0);
                            dbWorkingTime.put("Task2", 0);
                            dbWorkingTime.put("Task3", 0);
                            dbWorkingTime.put("Task4", 0);
                            dbWorkingTime.put("Task5", 0);
                            dbWorkingTime.put("Task6", 0);
                            dbWorkingTime.put("Task7", 0);
                            dbWorkingTime.put("Task8", 0);
                            dbWorkingTime.put("Task9", 0);
                            dbWorkingTime.put("Task10", 0);
                            dbWorkingTime.put("Task11", 0);
                            dbWorkingTime.put("Task12", 0);
                            dbWorkingTime.put("Task13", 0);
                            dbWorkingTime.put("Task14", 0);
                            dbWorkingTime.put("Task15", 0);
                            dbWorkingTime.put("IsVerify", "");
                            dbWorkingTime.put("Latitude", RBS.Latitude);
                            dbWorkingTime.put("Longitude", RBS.Longitude);
                            dbWorkingTime.put("SatelliteTime", "");
                            dbWorkingTime.put("last_modified", mydateCustime.toString());
                            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so
                            // a failed insert does not stop the screen change below.
                            dbcus.insert("WorkingTime", null, dbWorkingTime);
                            // Keeps the key of the inserted row (salesperson, work date, time in)
                            // in RBS for later screens.
                            RBS.wSalesNo = MainParameter.ParamSystemSaleNo.toString();
                            RBS.wWorkDate = mydateCusissue.toString();
                            RBS.wWorkTime = workingmytime.toString();
                            // The issue screen is created only after this click handler returns,
                            // so the customer number assigned just after this call is in place
                            // before it can be read.
                            Intent myIntentto = new Intent(ActivityTripSchedule.this, MainIssueSwiching.class);
                            startActivityForResult(myIntentto, 0);
                            Log.e("BB", "Debug ParamSystemCustomerNo" + CustView);
                            MainParameter.ParamSystemCustomerNo = CustView;
                            finish();
                        } else {
                            DialogClass.alertbox(ActivityTripSchedule.this.getString(R.string.Message), ActivityTripSchedule.this.getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
                        }
                    } catch (Exception e) {
                        Function.Msg(ActivityTripSchedule.this, "ERROR",
                                "ERROR IN CODE(SelectCust)(Trip): " + e.toString());
                        Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });

        BtnSave.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // Save needs both a tapped customer and a reason, then asks for confirmation; the
                // write happens in displayConfirm's Yes handler.
                if (CustView.equals("")) {
                    DialogClass.alertbox(ActivityTripSchedule.this.getString(R.string.Message), ActivityTripSchedule.this.getString(R.string.InvalidCustomerData), ActivityTripSchedule.this);
                } else {
                    if (ReasonView.equals("")) {
                        DialogClass.alertbox(ActivityTripSchedule.this.getString(R.string.Message), ActivityTripSchedule.this.getString(R.string.InvalidReasonData), ActivityTripSchedule.this);
                    } else {
                        displayConfirm(ActivityTripSchedule.this, ActivityTripSchedule.this
                                        .getString(R.string.Message),
                                ActivityTripSchedule.this.getString(R.string.Confirm),
                                ActivityTripSchedule.this.getString(R.string.Yes),
                                ActivityTripSchedule.this.getString(R.string.No));
                    }
                }
            }
        });
        // Rebuilds the CustNo, VisitDate and ReasonCode arrays from dsGrid on every tap, then uses
        // id as the row index; SimpleAdapter ids equal positions.
        list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {

                String[] results3 = new String[dsGrid.getCount()];
                String[] resultsVisitDate = new String[dsGrid.getCount()];
                String[] resultsReasonCode2 = new String[dsGrid.getCount()];
                dsGrid.moveToFirst();
                try {
                    for (int i = 0; i < dsGrid.getCount(); i++) {
                        String temp3 = dsGrid.getString(dsGrid.getColumnIndex("CustNo"));
                        String tempVisitDate = dsGrid.getString(dsGrid.getColumnIndex("VisitDate"));
                        String tempReasonCode = dsGrid.getString(dsGrid.getColumnIndex("ReasonCode"));
                        // Advances after reading, so entry i holds row i.
                        dsGrid.move(1);
                        results3[i] = new String(temp3);
                        resultsVisitDate[i] = new String(tempVisitDate);
                        // A NULL ReasonCode is stored as empty text, which later selects the first
                        // reason.
                        if (tempReasonCode != null) {
                            resultsReasonCode2[i] = new String(tempReasonCode);
                        } else {
                            resultsReasonCode2[i] = new String("");
                        }
                    }
                } catch (Exception e) {
                    Function.Msg(ActivityTripSchedule.this, "ERROR",
                            "ERROR IN CODE(ReasonCode)(Trip): " + e.toString() + resultsReasonCode2[0]);
                    Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
                    e.printStackTrace();
                }
                // The tapped row becomes the current customer for the map, Next and Save buttons.
                CustView = results3[(int) id];

                try {
                    itempVisitDate = resultsVisitDate[(int) id];
                    String TestReason = resultsReasonCode2[(int) id];
                    if (TestReason.equals("") || TestReason.equals(null)) {
                        cboReason.setSelection(0);
                    } else {
                        // Finds the row's reason code in cReason and selects that spinner index;
                        // for codes R01, R02, R03 and a row with R02 the selection is 1. With no
                        // match the selection stays unchanged.
                        String[] results4 = new String[cReason.getCount()];
                        cReason.moveToFirst();
                        for (int i = 0; i < cReason.getCount(); i++) {
                            String temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode"));
                            cReason.move(1);
                            results4[i] = new String(temp4);
                            if (resultsReasonCode2[(int) id].equals(results4[i])) {
                                cboReason.setSelection(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure the reason spinner falls back to its first item before the
                    // error is shown.
                    cboReason.setSelection(0);
                    Function.Msg(ActivityTripSchedule.this, "ERROR",
                            "ERROR IN CODE(ReasonCode)(Trip): " + e.toString() + resultsReasonCode2[(int) id]);
                    Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
                    e.printStackTrace();
                }
                try {
                    // Highlights the tapped row with the list selector drawable.
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();

                } catch (Exception e) {
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
                }
            }
        });
        // Choosing a group stores its GroupCode and redraws the grid.
        cboTripGroup.setOnItemSelectedListener(new OnItemSelectedListener() {


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position,
                                       long id) {
                // id equals the position for an ArrayAdapter, and item i came from cursor row i,
                // so results4[id] is the chosen GroupCode.
                String[] results4 = new String[cTripGroup.getCount()];
                cTripGroup.moveToFirst();
                for (int i = 0; i < cTripGroup.getCount(); i++) {
                    String temp4 = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
                    cTripGroup.move(1);
                    results4[i] = new String(temp4);
                }
                TripGroupView = results4[(int) id];
                Log.i("cboTripGroup", "cboTripGroup");

                // An empty group code leaves the grid as it is.
                if (!"".equals(TripGroupView)) {
                    ShowTripGrid();
                }
            }
        });
        // Choosing a date stores its VisitDate text and reloads the group spinner for that date.
        cboTripDate.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // Spinner items are the VisitDate values themselves, so results[id] equals the
                // shown text, sentinel items included.
                String[] results = new String[cTripDate.getCount()];
                cTripDate.moveToFirst();
                for (int i = 0; i < cTripDate.getCount(); i++) {
                    String temp = cTripDate.getString(cTripDate.getColumnIndex("VisitDate"));
                    cTripDate.move(1);
                    results[i] = new String(temp);
                }
                Log.i("cboTripDate", "cboTripDate");
                TripDateView = results[(int) id];
                ShowTripGroup();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Keeps the code and description of the chosen reason in the static fields that the save
        // dialog writes.
        cboReason.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                try {

                    // Both arrays follow cReason row order, so index id gives a matching code and
                    // description.
                    String[] results4 = new String[cReason.getCount()];
                    String[] results4Desc = new String[cReason.getCount()];
                    cReason.moveToFirst();
                    for (int i = 0; i < cReason.getCount(); i++) {
                        String temp4 = cReason.getString(cReason.getColumnIndex("ReasonCode"));
                        results4[i] = new String(temp4);
                        results4Desc[i] = new String(cReason.getString(cReason.getColumnIndex("ReasonDesc")));
                        cReason.move(1);
                    }
                    Log.i("cboReason", "cboReason");
                    ReasonView = results4[(int) id];
                    ReasonViewDesc = results4Desc[(int) id];

                    Log.i("byDD", "cboReason.setOnItemSelectedListener>>ReasonView,ReasonViewDesc=" + ReasonView + "," + ReasonViewDesc);
                } catch (Exception ex) {
                    Log.i("byDD", "cboReason.setOnItemSelectedListener>>" + ex.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Loads all reasons and shows their descriptions in cboReason; the codes stay in cReason and
     * are looked up by position. With zero rows the spinner gets no adapter.
     */
    public void ShowReason() {
        cReason = DBAdapter.SelectReason();
        if (cReason.getCount() > 0) {
            cReason.moveToFirst();
            // startManagingCursor ties the cursor's lifecycle to this activity.
            startManagingCursor(cReason);
            cReason.getColumnIndexOrThrow("ReasonCode");
            int ReasonDescColumnIndex = cReason
                    .getColumnIndexOrThrow("ReasonDesc");
            adapterForSpinner = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item);
            adapterForSpinner
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cboReason.setAdapter(adapterForSpinner);
            if (cReason.getCount() > 0) {
                String[] results = new String[cReason.getCount()];
                cReason.moveToFirst();
                for (int i = 0; i < cReason.getCount(); i++) {
                    String temp = cReason.getString(cReason.getColumnIndex("ReasonCode"));
                    cReason.move(1);
                    results[i] = new String(temp);
                }
                // Adds one description per row, in cursor order, which the position lookups depend
                // on.
                if (cReason.moveToFirst()) {
                    do {
                        adapterForSpinner.add(cReason.getString(ReasonDescColumnIndex));
                    } while (cReason.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }
            }
        }
    }

    /**
     * Static so the confirm dialog can rebuild the date spinner; the context must be an Activity
     * because of the cast below. With zero rows the spinner keeps its previous adapter.
     */
    public static void ShowVisitDate(Context context) {
        cTripDate = DBAdapter.SelectVisitDate_NEW();
        if (cTripDate.getCount() > 0) {
            cTripDate.moveToFirst();
            ((Activity) context).startManagingCursor(cTripDate);
            int VisitDateColumnIndex = cTripDate
                    .getColumnIndexOrThrow("VisitDate");

            adapterForSpinner = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item);
            adapterForSpinner
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cboTripDate.setAdapter(adapterForSpinner);
            if (cTripDate.getCount() > 0) {
                String[] results = new String[cTripDate.getCount()];
                cTripDate.moveToFirst();
                for (int i = 0; i < cTripDate.getCount(); i++) {
                    String temp = cTripDate.getString(cTripDate.getColumnIndex("VisitDate"));
                    cTripDate.move(1);
                    results[i] = new String(temp);
                    // Looks for the row whose VisitDate equals RBS.CurrentDate and asks the
                    // spinner to select that index.
                    if (RBS.CurrentDate.equals(results[i])) {
                        cboTripDate.setSelection(i);
                    }
                }
                // Items are the VisitDate strings in cursor order, so a selection id indexes
                // cTripDate.
                if (cTripDate.moveToFirst()) {
                    do {
                        adapterForSpinner.add(cTripDate.getString(VisitDateColumnIndex));
                    } while (cTripDate.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }
            }
        }
    }

    /**
     * Picks the group query from the chosen date. "-All Date-" loads every group and enables the
     * spinner. "--Select Date--" loads every group but disables it. Any other value loads only the
     * groups of that date.
     */
    public void ShowTripGroup() {
        Log.i("ShowTripGroup", "ShowTripGroup");
        if (TripDateView.equals("-All Date-")) {
            cTripGroup = DBAdapter.SelectTripGroup();
            cboTripGroup.setEnabled(true);
            Log.i("alldate==--All Date--", "false");
        } else if (TripDateView.equals("--Select Date--")) {
            cTripGroup = DBAdapter.SelectTripGroup();
            cboTripGroup.setEnabled(false);
            Log.i("alldate==--All Date--", "false");
        } else {
            cTripGroup = DBAdapter.SelectTripGroup(TripDateView);
            cboTripGroup.setEnabled(true);
            Log.i("alldate", "false");
        }

        // With zero groups the spinner keeps its old adapter, and the grid is not refreshed from
        // here.
        if (cTripGroup.getCount() > 0) {
            cTripGroup.moveToFirst();
            startManagingCursor(cTripGroup);
            cTripGroup.getColumnIndexOrThrow("GroupCode");
            int GroupNameColumnIndex = cTripGroup
                    .getColumnIndexOrThrow("GroupName");
            adapterForSpinner = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item);
            adapterForSpinner
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cboTripGroup.setAdapter(adapterForSpinner);
            if (cTripGroup.getCount() > 0) {
                String[] results = new String[cTripGroup.getCount()];
                cTripGroup.moveToFirst();
                for (int i = 0; i < cTripGroup.getCount(); i++) {
                    String temp = cTripGroup.getString(cTripGroup.getColumnIndex("GroupCode"));
                    cTripGroup.move(1);
                    results[i] = new String(temp);
                }
                // The spinner shows GroupName while the group listener reads GroupCode from the
                // same row index.
                if (cTripGroup.moveToFirst()) {
                    do {
                        adapterForSpinner.add(cTripGroup.getString(GroupNameColumnIndex));
                    } while (cTripGroup.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }
            }
        }
    }

    /**
     * Runs the plan query for the chosen date, group and visit filter, and rebuilds the grid rows.
     */
    public void ShowTripGrid() {
        Log.i("ShowTripGrid", "ShowTripGrid");
        Log.i("TripGroupView", "" + TripGroupView);
        try {
            // Visit is 2 for Both, 1 for visited and 0 for not visited; when the one-time option
            // is checked, none of the three tests match and the value stays 0.
            Short Visit = 0;
            if (rdoBoth.isChecked()) {
                Visit = 2;
            }
            if (rdoVisit.isChecked()) {
                Visit = 1;
            }
            if (rdoNoVisit.isChecked()) {
                Visit = 0;
            }
            // Clears old rows first, so a query with no rows leaves an empty grid.
            deleteCheckedItems();

            // "-All Date-" uses the query without a date; any other value, including "--Select
            // Date--", is passed on as the date.
            if (TripDateView.equals("-All Date-")) {
                dsGrid = DBAdapter.SelectBySalesPlan(Visit, TripGroupView);
                Log.i("alldate==--All Date--", "false");
            } else {
                dsGrid = DBAdapter.SelectBySalesPlan(TripDateView, TripGroupView, Visit);
                Log.i("alldate", "false");
            }
            if (dsGrid.getCount() > 0) {
                if (dsGrid.moveToFirst()) {
                    do {
                        // Each flag column becomes "Yes" when it is exactly 1 and "-" otherwise;
                        // for example, VisitReason1 = 1 and VisitReason2 = 0 show "Yes" under
                        // Order and "-" under Payment.
                        short isvisit = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("Visit"));
                        short isorder = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason1"));
                        short ispayment = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason2"));
                        short isrefund = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason3"));
                        short iscount = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason4"));
                        short issurvey = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason5"));
                        short iSalesTalk = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason6"));
                        short iMerchaindising = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason7"));
                        short iPCBrief = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason8"));
                        short iSpecialTask = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason9"));
                        short iNote = dsGrid.getShort(dsGrid.getColumnIndexOrThrow("VisitReason10"));

                        String isvisit2 = "";
                        Log.i("byDD", "ActivityTripSchedule_1>>isvisit:" + Integer.toString(isvisit) + "isvisit2:" + isvisit2);
                        if (isvisit == 1) {
                            isvisit2 = "Yes";
                        } else {
                            isvisit2 = "-";
                        }
                        Log.i("byDD", "ActivityTripSchedule_2>>isvisit:" + Integer.toString(isvisit) + "isvisit2:" + isvisit2);
                        String isorder2 = "";
                        if (isorder == 1) {
                            isorder2 = "Yes";
                        } else {
                            isorder2 = "-";
                        }
                        String ispayment2 = "";
                        if (ispayment == 1) {
                            ispayment2 = "Yes";
                        } else {
                            ispayment2 = "-";
                        }
                        String isrefund2 = "";
                        if (isrefund == 1) {
                            isrefund2 = "Yes";
                        } else {
                            isrefund2 = "-";
                        }
                        String iscount2 = "";
                        if (iscount == 1) {
                            iscount2 = "Yes";
                        } else {
                            iscount2 = "-";
                        }
                        String issurvey2 = "";
                        if (issurvey == 1) {
                            issurvey2 = "Yes";
                        } else {
                            issurvey2 = "-";
                        }
                        String iSalesTalk2 = "";
                        if (iSalesTalk == 1) {
                            iSalesTalk2 = "Yes";
                        } else {
                            iSalesTalk2 = "-";
                        }
                        String iMerchaindising2 = "";
                        if (iMerchaindising == 1) {
                            iMerchaindising2 = "Yes";
                        } else {
                            iMerchaindising2 = "-";
                        }
                        String iPCBrief2 = "";
                        if (iPCBrief == 1) {
                            iPCBrief2 = "Yes";
                        } else {
                            iPCBrief2 = "-";
                        }
                        String iSpecialTask2 = "";
                        if (iSpecialTask == 1) {
                            iSpecialTask2 = "Yes";
                        } else {
                            iSpecialTask2 = "-";
                        }
                        String iNote2 = "";
                        if (iNote == 1) {
                            iNote2 = "Yes";
                        } else {
                            iNote2 = "-";
                        }
                        // The codes CA, CR and CQ become localized Cash, Credit and Cheque text;
                        // any other code is shown as stored.
                        String ipaytype = dsGrid.getString(dsGrid.getColumnIndexOrThrow("PayType"));
                        if (ipaytype.equals("CA")) {
                            ipaytype = this.getResources().getString(R.string.Cash);
                        }
                        if (ipaytype.equals("CR")) {
                            ipaytype = this.getResources().getString(R.string.Credit);
                        }
                        if (ipaytype.equals("CQ")) {
                            ipaytype = this.getResources().getString(R.string.Cheque);
                        }
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ColVisit", isvisit2);
                        // ColDate and ColPlanDate both show DisplayPlanDate.
                        map.put("ColDate",
                                dsGrid.getString(dsGrid
                                        .getColumnIndexOrThrow("DisplayPlanDate")));
                        map.put("ColCustNo",
                                dsGrid.getString(dsGrid
                                        .getColumnIndexOrThrow("CustNo")));
                        map.put("ColCustName",
                                dsGrid.getString(dsGrid
                                        .getColumnIndexOrThrow("CustName")));
                        map.put("ColOrder", isorder2);
                        map.put("ColPayment", ispayment2);
                        map.put("ColRefund", isrefund2);
                        map.put("ColCount", iscount2);
                        map.put("ColSurvey", issurvey2);
                        map.put("ColSalesTalk", iSalesTalk2);
                        map.put("ColMerchaindising", iMerchaindising2);
                        map.put("ColPCBrief", iPCBrief2);
                        map.put("ColSpecialTask", iSpecialTask2);
                        map.put("ColNote", iNote2);
                        map.put("ColPayType", ipaytype);
                        map.put("ColPlanDate",
                                dsGrid.getString(dsGrid
                                        .getColumnIndexOrThrow("DisplayPlanDate")));
                        map.put("ColVisitDate", dsGrid.getString(dsGrid
                                .getColumnIndexOrThrow("DisplayVisitDate")));
                        map.put("ColReason",
                                dsGrid.getString(dsGrid
                                        .getColumnIndexOrThrow("ReasonCode")));
                        // Rows are appended in dsGrid order, which keeps grid position and cursor
                        // row aligned for the row-click handler.
                        mylist.add(map);
                    } while (dsGrid.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }
                // A fresh adapter over mylist is attached each time, replacing the one from
                // onCreate.
                mSchedule = new SimpleAdapter(this, mylist, R.layout.cortrip, new String[]{
                        "ColVisit", "ColDate", "ColCustNo",
                        "ColCustName", "ColOrder", "ColPayment",
                        "ColRefund", "ColCount", "ColSurvey",
                        "ColSalesTalk", "ColMerchaindising", "ColPCBrief",
                        "ColSpecialTask", "ColNote", "ColPayType",
                        "ColPlanDate", "ColVisitDate", "ColReason"},
                        new int[]{R.id.dgColVisit, R.id.dgColDate, R.id.dgColCustNo,
                                R.id.dgColCustName, R.id.dgColOrder, R.id.dgColPayment,
                                R.id.dgColRefund, R.id.dgColCount, R.id.dgColSurvey,
                                R.id.dgColSalesTalk, R.id.dgColMerchaindising, R.id.dgColPCBrief,
                                R.id.dgColSpecialTask, R.id.dgColNote, R.id.dgColPayType,
                                R.id.dgColPlanDate, R.id.dgColVisitDate, R.id.dgColReason});
                list.setTextFilterEnabled(true);
                list.invalidateViews();
                list.setAdapter(mSchedule);
            }
        } catch (Exception e) {
            Function.Msg(ActivityTripSchedule.this, "ERROR",
                    "ERROR IN CODE(ShowTripGrid)(Trip): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared row list and redraws the list so stale rows disappear before the new
     * query.
     */
    private void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
    }

    /**
     * Static confirmation dialog that cannot be dismissed by touching outside or by back; only Yes
     * writes anything.
     */
    public static void displayConfirm(final Context context, String title,
                                      String message, String positiveButton, String negativeButton) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);

            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    @SuppressWarnings("unused")
                    Boolean SaveResult = false;
                    try {
                        // Saving Sales Plan
                        String PlanDate = itempVisitDate;
                        SalesPlan.GetSalePlan(context, PlanDate, Sales.SalesNo,
                                CustView);
                        SalesPlan.Plan.Visit = 1;
                        SalesPlan.Plan.VisitDate = RBS.CurrentDate;
                        SalesPlan.Plan.ReasonCode = ReasonView;
                        SalesPlan.Plan.ReasonDesc = ReasonViewDesc;
                        SalesPlan.Plan.Latitude = RBS.Latitude;
                        SalesPlan.Plan.Longitude = RBS.Longitude;

                        // An existing plan record is updated through UpdateReason; otherwise
                        // UpdateSalesPlan is called.
                        if (SalesPlan.Plan.IsRecord) {
                            SaveResult = DBAdapter.UpdateReason(context);
                        } else {
                            SaveResult = DBAdapter.UpdateSalesPlan(context);
                        }

                        if (SaveResult) {
                        }
                        // Clears the customer and the reason code so that another Save needs a new
                        // row tap and reason; ReasonViewDesc is left as it was.
                        CustView = "";
                        ReasonView = "";
                        cboReason.setSelection(0);

                        // Rebuilds the date spinner, which restarts the date, group and grid
                        // chain.
                        ShowVisitDate(context);

                    } catch (Exception e) {
                        Function.Msg(context, "ERROR",
                                "ERROR IN CODE(Save)(Trip): " + e.toString());
                        Log.e("ERROR", "ERROR IN CODE(Trip): " + e.toString());
                        e.printStackTrace();
                    }
                }
            });

            // No button clicked
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            Function.Msg(context, "ERROR",
                    "ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString());
            Log.e("ERROR", "displayConfirm(ActivityOrderDetail): "
                    + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The three filter options only rebuild the date spinner; ShowTripGrid reads the checked
     * button when it next runs. The one-time option opens ActivityTripScheduleOneTime and closes
     * this screen.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("RadioButton", "RadioButton");
            if (rdoBoth.isChecked()) {
                ShowVisitDate(ActivityTripSchedule.this);
            }
            if (rdoVisit.isChecked()) {
                ShowVisitDate(ActivityTripSchedule.this);
            }
            if (rdoNoVisit.isChecked()) {
                ShowVisitDate(ActivityTripSchedule.this);
            }
            if (rdoCustOneTime.isChecked()) {
                Intent myIntentto = new Intent(ActivityTripSchedule.this, ActivityTripScheduleOneTime.class);
                startActivityForResult(myIntentto, 0);
                finish();
            }
        }
    };

    /**
     * Turns off the keyguard while this window is attached; the lock handle is kept in kl so the
     * detach callback can turn it back on.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Set only in onAttachedToWindow, so the null check on detach covers a window that was never
     * attached.
     */
    KeyguardManager.KeyguardLock kl;

    @Override
    public void onDetachedFromWindow() {
        if (kl != null) {
            kl.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Back, Menu and Home are consumed with a toast, so the Back key never closes this screen; the
     * on-screen Back and Home buttons are the way out.
     */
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
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Battery level and connectivity status in the title bar
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            TextView txtHeader  = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(ActivityTripSchedule.this.getString(R.string.TripSchedule));
            TextView txtDetail  = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
            String chkval = "true";
            // The RBS checks return the text "true" rather than a boolean.
            chkval = RBS.checkGPS(ActivityTripSchedule.this);
            if (chkval.equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }
            chkval = RBS.checkInternet(ActivityTripSchedule.this);
            if (chkval.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }
            chkval = RBS.checkBluetooth(ActivityTripSchedule.this);
            if (chkval.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Requests garbage collection, then unregisters the receiver registered in onCreate;
        // unregistering twice would throw.
        Runtime.getRuntime().gc();
        System.gc();
        unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();
    }

    //********* Clear cache
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children are removed before their parent, and the first failed child
     * stops the walk and returns false. For cache/a/b.txt it deletes b.txt, then a, then cache.
     * Plain files fall straight through to delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
