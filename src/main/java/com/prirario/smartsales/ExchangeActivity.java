/*
 * Lists exchange documents by date and lets the user open one, cancel one or start a new one.
 * onCreate wires a battery broadcast into the custom action bar, then fills the date spinner.
 * Picking a date, or the all-dates checkbox as read at that moment, reloads the header cursor
 * shown in the RecyclerView. Tapping a row stores its DocNo and CustNo. Next and Cancel act on
 * that selection through the shared static Exchange, Customer and RBS state. The four buttons are
 * disabled while a handler runs, and each handler ignores taps once its button is disabled.
 */
package com.prirario.smartsales;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the current document and customer selection between taps, plus cursors that are reloaded
 * whenever the date list or the header list is refreshed.
 */
public class ExchangeActivity extends AppCompatActivity {
    private Button buttonBack;
    private Button buttonNext;
    private Button buttonNew;
    private Button buttonCancel;

    private Spinner spinnerDate;
    private CheckBox checkAllDate;

    private String Selected_DocNo = "";
    private String Selected_DocDate = "";
    private String Selected_DocStatus = "";
    private String Selected_SyncStatus = "";
    private String Selected_CustNo = "";

    private Boolean Result = false;

    private Cursor cDate;
    private Cursor cHeader;
    private TextView txtHeader;
    private TextView txtDetail;
    private ImageView iWifi;
    private ImageView iGps;
    private ImageView ibluetooth;
    private TextView iBattery;

    private RecyclerView mRecyclerView;
    private ExchangeRVAdapter mRVAdapter;

    /**
     * Replaces the action bar content with the maintitle layout and keeps its text and icon views
     * for mBatInfoReceiver; any failure is only logged, which leaves those fields null.
     */
    private void custom_actionbar(){
        try {
            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            mActionBar.setCustomView(R.layout.maintitle);
            View mCustomView = mActionBar.getCustomView();

            txtHeader = (TextView)mCustomView.findViewById(R.id.Login_txtHeader);
            txtDetail = (TextView)mCustomView.findViewById(R.id.Login_txtDetail);

            iWifi = (ImageView)mCustomView.findViewById(R.id.wifi);
            iGps = (ImageView)mCustomView.findViewById(R.id.gps);
            ibluetooth = (ImageView)mCustomView.findViewById(R.id.bluetooth);
        }catch (Exception ex){
            Log.e("ERROR","custom_actionbar" + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Runs on each battery-changed broadcast, so the header line and the GPS, network and
     * Bluetooth icons refresh whenever the battery state changes, not on a timer.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // A missing level extra reads as 0. With a level of 57 and RBS.CurrentDate set, the
            // detail line becomes "57% " followed by the date and a trailing space.
            int level = intent.getIntExtra("level", 0);
            txtHeader.setText(getString(R.string.Expense));
            txtDetail.setText(Integer.toString(level) + "%" + " " + RBS.CurrentDate + " ");
            // The RBS check helpers return strings, so each one is compared with the text "true"
            // rather than tested as a boolean.
            String igps = RBS.checkGPS(ExchangeActivity.this);
            if(igps.equals("true")){
                iGps.setBackgroundResource(R.drawable.gps);
            }else{
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ExchangeActivity.this);
            if(icheckInternet.equals("true")){
                iWifi.setBackgroundResource(R.drawable.wifi);
            }else{
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ExchangeActivity.this);
            if(icheckBlutooth.equals("true")){
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            }else{
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        setTitle(getString(R.string.Exchange));

        //title bar
        custom_actionbar();
        // Registered after custom_actionbar because the receiver writes into the views it finds;
        // battery-changed is a sticky broadcast, so the first update can arrive as soon as this
        // call is made.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        Sales.GetSales(ExchangeActivity.this, Sales.SalesNo);

        // The pattern gives a four-digit year, then a two-digit month and day, separated by
        // slashes; the result becomes the shared RBS.CurrentDate used in the header line.
        SimpleDateFormat dateTimeFormat= new SimpleDateFormat("yyyy/MM/dd");
        String date = dateTimeFormat.format(new Date());
        RBS.CurrentDate = date;


        // Widgets must be bound before listeners are attached and before mRecyclerView is
        // configured, since both steps use the fields bindWidgets sets.
        bindWidgets();
        setWidgetsListener();

        //Use a Linear Layout Manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //Set adapter
        mRVAdapter = new ExchangeRVAdapter(this,cHeader);
        mRecyclerView.setAdapter(mRVAdapter);

        // Fills the date spinner last, once the adapter exists, because selecting a date calls
        // Show_ExchangeList, which uses mRVAdapter.
        Show_DocDate();
    }

    @Override
    public void onAttachedToWindow()
    {
        Log.i("BB","onAttachedToWindow");
        // Dismisses the keyguard while this screen's window is attached; onDetachedFromWindow
        // re-enables it through the same lock object.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(android.content.Context.KEYGUARD_SERVICE);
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
    public boolean  onKeyDown(int keyCode, KeyEvent msg)
    {
        // Back, Menu and Home are consumed and only show a toast, so the Back button in the layout
        // is the way to leave for the main menu.
        if (keyCode == KeyEvent.KEYCODE_BACK) // Consume Back Button, only show a toast
        {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }

        else if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registerReceiver call in onCreate; the receiver stays active for the
        // whole life of the activity.
        unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();
    }

    private void bindWidgets() {
        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonNew = (Button) findViewById(R.id.buttonNew);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);

        spinnerDate = (Spinner) findViewById(R.id.spinnerDate);
        checkAllDate = (CheckBox) findViewById(R.id.checkAllDate);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

    }

    private void setWidgetsListener() {

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler returns early when its button is already disabled, and
                // disablebtn turns off all four, so a second tap cannot start another action while
                // one is in progress.
                if (!buttonBack.isEnabled()){return;}
                disablebtn();

                Intent myIntent = new Intent(ExchangeActivity.this, MainMenuActivity.class);
                startActivity(myIntent);
                ExchangeActivity.this.finish();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!buttonNext.isEnabled()){return;}
                disablebtn();

                // Both values come from a row tap in the RecyclerView listener; until a row has
                // been tapped they are still their initial empty strings and the user sees the
                // invalid-data message.
                if (!Selected_DocNo.equals("") && !Selected_CustNo.equals("")){
                    // Loads the chosen header and customer into the shared static Exchange and
                    // Customer state before the detail screen starts, and this screen then
                    // finishes.
                    Exchange.Header.DocNo = Selected_DocNo;
                    Exchange.Get_Header(ExchangeActivity.this,Exchange.Header.DocNo);

                    Customer.CustNo = Selected_CustNo;
                    Customer.GetCustomer(ExchangeActivity.this,Customer.CustNo);

                    Intent myIntent = new Intent(ExchangeActivity.this, ExchangeDetailActivity.class);
                    startActivity(myIntent);
                    ExchangeActivity.this.finish();
                }else{
                    RBS.MessageBox(ExchangeActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
                    enablebtn();
                }

            }
        });

        buttonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!buttonNew.isEnabled()){return;}
                disablebtn();

                Intent myIntent = new Intent(ExchangeActivity.this, ActivityCustomer.class);
                startActivity(myIntent);
                ExchangeActivity.this.finish();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!buttonCancel.isEnabled()){return;}
                disablebtn();
                if (!Selected_DocNo.equals("") && !Selected_CustNo.equals("")){
                    try{
                        Exchange.Header.DocNo = Selected_DocNo;
                        Exchange.Get_Header(ExchangeActivity.this,Exchange.Header.DocNo);
                        // Cancel is only offered for a header whose DocStatus is "P" in either
                        // case, and only when SyncStatus is neither 1 nor 2. For example, "p" with
                        // SyncStatus 0 opens the confirmation, while "P" with SyncStatus 2 shows
                        // the cannot-do message.
                        if (Exchange.Header.DocStatus.toUpperCase().equals("P")){//Pending Cancel

                            if (Exchange.Header.SyncStatus == 1 || Exchange.Header.SyncStatus == 2){
                                RBS.MessageBox(ExchangeActivity.this,getString(R.string.Message),getString(R.string.Cannotdothisoption));
                                enablebtn();
                            }else{
                                Confirm_Cancel(ExchangeActivity.this,getString(R.string.Message),getString(R.string.Doyouwanttocancel) + " " + Selected_DocNo + " ");
                            }

                        }else{
                            RBS.MessageBox(ExchangeActivity.this,getString(R.string.Message),getString(R.string.Cannotdothisoption));
                            enablebtn();
                        }

                    }catch (Exception ex){
                        RBS.MessageBox(ExchangeActivity.this,"ERROR","buttonCancel : " + ex.toString());
                        Log.e("ERROR","buttonCancel : " + ex.toString());
                        ex.printStackTrace();
                    }finally {
                        // Runs on every path, including after the confirmation dialog is shown,
                        // because show does not wait for an answer; the buttons are usable again
                        // while the dialog is open.
                        enablebtn();
                    }
                }
                else{
                    RBS.MessageBox(ExchangeActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
                    enablebtn();
                }

            }
        });

        spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner entry is a row of cDate, so the DocDate column of the chosen row
                // becomes the filter for the header list.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Selected_DocDate = c.getString(c.getColumnIndex("DocDate"));
                Log.d("BB","Selected_DocDate : " + Selected_DocDate);
                Show_ExchangeList(Selected_DocDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Keeps the tapped row's DocNo and CustNo. Reloading the list does not clear them,
                // so Next and Cancel act on the last tapped row until another row is tapped.
                Cursor c = mRVAdapter.getItemAtPosition(position);
                Selected_DocNo = c.getString(c.getColumnIndex("DocNo"));
                Selected_CustNo = c.getString(c.getColumnIndex("CustNo"));
                Log.d("BB","Selected_DocNo : " + Selected_DocNo);
                Log.d("BB","Selected_CustNo : " + Selected_CustNo);

                View parentLayout = findViewById(R.id.rootViewExchange);
                Snackbar.make(parentLayout, "Selected : " + Selected_DocNo + ".", Snackbar.LENGTH_SHORT).show();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void Show_DocDate(){
        try {
            cDate = null;
            // Uses the deprecated startManagingCursor, which ties the date cursor's lifecycle to
            // the activity.
            startManagingCursor(cDate = Exchange.Select_DocDate(this));
            String[] from = new String[] {"DocDate"};
            int[] to = new int[] {android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,android.R.layout.simple_spinner_item, cDate, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerDate.setAdapter(adapter);
            // Only sets the spinner position; the header list is loaded by the spinner's selection
            // listener, not by this method.
            spinnerDate.setSelection(0);

        }catch (Exception ex){
            RBS.MessageBox(this,"ERROR","Show_DocDate : " + ex.toString());
            Log.e("ERROR","Show_DocDate : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Reads checkAllDate each time it runs. When the box is checked, the spinner is disabled and
     * an empty string is passed in place of a date. Otherwise the xDocDate chosen in the spinner
     * is used.
     */
    private void Show_ExchangeList(String xDocDate){

        try{
            cHeader = null;
            //Show exchange header list
            if(checkAllDate.isChecked()){
                Log.d("BB","Selected_DocDate : " + "All");
                spinnerDate.setEnabled(false);
                cHeader = Exchange.Select_Header_List(this,"");
            }else{
                Log.d("BB","Selected_DocDate : " + xDocDate);
                spinnerDate.setEnabled(true);
                cHeader = Exchange.Select_Header_List(this,xDocDate);
            }

            startManagingCursor(cHeader);
            // swapCursor puts the new header rows into the adapter that was created in onCreate,
            // so the RecyclerView keeps the same adapter object.
            mRVAdapter.swapCursor(cHeader);

        }catch (Exception ex){
            RBS.MessageBox(this,"ERROR","Show_ExchangeList : " + ex.toString());
            Log.e("ERROR","Show_ExchangeList : " + ex.toString());
            ex.printStackTrace();
        }finally {
            //Notify any registered observers that the data has changed
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used together with enablebtn so that all four buttons change together; no single button is
     * toggled on its own.
     */
    private void disablebtn(){
        buttonNew.setEnabled(false);
        buttonBack.setEnabled(false);
        buttonNext.setEnabled(false);
        buttonCancel.setEnabled(false);
    }

    private void enablebtn(){
        buttonNew.setEnabled(true);
        buttonBack.setEnabled(true);
        buttonNext.setEnabled(true);
        buttonCancel.setEnabled(true);
    }

    /**
     * Builds and shows a yes/no dialog and returns true right away, so the return value never
     * reflects the user's answer. Exchange.Header was loaded for the selected document just before
     * this is called.
     */
    private Boolean Confirm_Cancel(Context context,String title, String msg) {
        try{
            AlertDialog.Builder builder;
            // Lollipop and later get the Material light alert theme; older versions use the
            // builder's default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setIcon(R.drawable.alerticon);
            builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    try{
                        ExchangeLogic.Cancel_Exchange(ExchangeActivity.this);
                    }catch (Exception ex){
                        Log.e("ERROR","Confirm_Cancel : " + ex.toString());
                        ex.printStackTrace();
                    }finally {
                        // Reloads the date list whether or not the cancel succeeded, which
                        // refreshes the spinner and, through its selection listener, the header
                        // list.
                        Show_DocDate();
                    }

                }
            });
            builder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // No only closes the dialog; the selection and the list are left as they were.
                    dialog.cancel();
                }
            });
            builder.show();
        }catch (Exception ex){
            RBS.MessageBox(this,"ERROR","Confirm_Cancel : " + ex.toString());
            Log.e("ERROR","Confirm_Cancel : " + ex.toString());
            ex.printStackTrace();
        }
        return true;
    }

}
