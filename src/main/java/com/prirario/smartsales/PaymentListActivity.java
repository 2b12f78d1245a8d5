/*
 * Shows a list of payment documents read through cursors. The list is filtered by payment date or
 * all dates, by normal versus temporary status, and, for salesman numbers starting with X, by a
 * chosen salesman. onCreate binds widgets and listeners, builds the RecyclerView with an empty
 * adapter, then fills the date and salesman spinners. Their selection callbacks, the all-dates
 * checkbox and the radio buttons each call Show_PaymentList, which queries Payment.Select_Header
 * with the current Selected_* fields and swaps the result into PaymentRVAdapter. A battery
 * broadcast receiver refreshes the custom action bar with battery level, date and GPS, network and
 * Bluetooth icons. While the window is attached the keyguard is disabled, and back, menu and home
 * key presses are consumed.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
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

public class PaymentListActivity extends AppCompatActivity  {

    /**
     * Current payment header rows shown in the list; replaced on every Show_PaymentList call and
     * handed to the activity through startManagingCursor.
     */
    private Cursor cHeader;
    /**
     * Salesman rows backing spinnerSales, loaded once by Show_Salesman.
     */
    private Cursor cSales;
    /**
     * Distinct payment dates backing mDateSpinner, loaded once by Show_PaymentDate.
     */
    private Cursor cDate;

    private TextView txtHeader, txtDetail,iBattery;
    private ImageView iGps,iWifi,ibluetooth;
    /**
     * Registered for ACTION_BATTERY_CHANGED in onCreate and unregistered in onDestroy. Because
     * that broadcast is sticky, the receiver also runs right after registration, so the action bar
     * fills in without waiting for a battery change. It relies on custom_actionbar having already
     * assigned the header views.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Battery percentage; 0 when the extra is absent, which would display as "0% ".
            int level = intent.getIntExtra("level", 0);
            txtHeader.setText(getString(R.string.OrderList));
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
            // The RBS check methods return strings, so each status is compared against the literal
            // "true"; any other value, including "false", selects the disabled icon.
            String igps = RBS.checkGPS(PaymentListActivity.this);
            if(igps.equals("true")){
                iGps.setBackgroundResource(R.drawable.gps);
            }else{
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }
            String iwifi = RBS.checkInternet(PaymentListActivity.this);
            if(iwifi.equals("true")){
                iWifi.setBackgroundResource(R.drawable.wifi);
            }else{
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }
            String ibluetooth_str = RBS.checkBluetooth(PaymentListActivity.this);
            if(ibluetooth_str.equals("true")){
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            }else{
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };

    //widget
    private Button Back, Next;
    private Spinner mDateSpinner;
    private Spinner spinnerSales;
    private CheckBox checkAllDate;

    private PaymentRVAdapter mRVAdapter;
    private RecyclerView mRecyclerView;
    private RadioGroup radioGroup;
    private RadioButton radioNormal, radioTemporary;

    private TableRow tableRowSales;

    private String Selected_SalesNo = "";
    private String Selected_Date = "";
    private String Selected_PaymentNo = "";
    private String Selected_CustNo = "";


    /**
     * Replaces the action bar content with the maintitle layout and keeps references to its text
     * and icon views for the battery receiver. If the action bar or a view lookup throws, the
     * error is only logged and the remaining view fields stay unassigned.
     */
    private void custom_actionbar() {
        try {
            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.maintitle);
            View view = mActionBar.getCustomView();
            txtHeader = (TextView) view.findViewById(R.id.Login_txtHeader);
            txtDetail = (TextView) view.findViewById(R.id.Login_txtDetail);

            iWifi = (ImageView) view.findViewById(R.id.wifi);
            iGps = (ImageView) view.findViewById(R.id.gps);
            ibluetooth = (ImageView) view.findViewById(R.id.bluetooth);
        }catch (Exception ex){
            android.util.Log.e("ERROR", "custom_actionbar" + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        // Applies the stored language before custom_actionbar, so strings read afterwards come
        // from that locale.
        RBS.changeLang(RBS.Language, PaymentListActivity.this);
        custom_actionbar();
        // Registered after custom_actionbar because the immediate sticky delivery writes into
        // txtHeader, txtDetail and the icon views.
        registerReceiver(mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //set custom title
        setTitleColor(Color.WHITE);
        setTitle("Payment List");

        //get default sales
        Sales.GetSales(this, Sales.SalesNo);

        //get today date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String date = dateFormat.format(new Date());
        // Shared date used by the battery receiver's header text, formatted as yyyy/MM/dd, e.g.
        // "2024/03/05" style values.
        RBS.CurrentDate = date;

        //set process to payment
        RBS.ProcessA = "Payment";
        // Marks the current process in shared RBS state as Payment.
        RBS.CurrentProcess = RBS.ProcessA;


        //add Event Listener
        bindWidgets();
        // Listeners are attached before the spinner adapters are set in Show_PaymentDate and
        // Show_Salesman, so the selections those methods make still reach the listeners and
        // trigger the first list load.
        setWidgetsEventListener();

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // cHeader is still null here, so the wrapped CursorAdapter reports a count of 0 and the
        // list starts empty until Show_PaymentList swaps in a real cursor.
        mRVAdapter = new PaymentRVAdapter(this, cHeader);
        // The adapter must exist before Show_PaymentDate, since the date spinner's selection
        // callback calls Show_PaymentList, which uses mRVAdapter.
        mRecyclerView.setAdapter(mRVAdapter);

        //display
        Show_PaymentDate();
        Show_Salesman();
    }


    /**
     * Looks up the filter widgets, the buttons and the list, and decides whether the salesman
     * filter row is shown. It must run before setWidgetsEventListener and the RecyclerView setup,
     * which use these fields.
     */
    private void bindWidgets() {
        radioGroup = findViewById(R.id.radioGroupOrderType);
        radioNormal = findViewById(R.id.radioNormal);
        radioTemporary = findViewById(R.id.radioButton2);

        // Both radio buttons share one click listener that reloads the list; the listener reads
        // radioNormal's state, so only which button is checked matters.
        radioNormal.setOnClickListener(myOptionOnClickListener);
        radioTemporary.setOnClickListener(myOptionOnClickListener);

        checkAllDate = findViewById(R.id.checkAllDate);

        // setChecked does not fire the OnClickListener, so this default does not load the list by
        // itself.
        radioNormal.setChecked(true);

        mDateSpinner = findViewById(R.id.spinner1);

        Back = findViewById(R.id.buttonBack);
        Next = findViewById(R.id.buttonNext);

        mRecyclerView = findViewById(R.id.recyclerview);

        tableRowSales = findViewById(R.id.tableRowSales);
        spinnerSales = findViewById(R.id.spinnerSales);

        //sales selection is shown only for salesmen whose number starts with X
        tableRowSales.setVisibility(View.GONE);
        tableRowSales.setEnabled(false);
        // Without the selection the list is the rep's own; a hidden spinner reports no selection.
        Selected_SalesNo = Sales.SalesNo;
        // The test is case-insensitive because of toUpperCase: "x015" and "X015" both show the
        // salesman row.
        if (Sales.SalesNo.toUpperCase().startsWith("X")) {
            tableRowSales.setVisibility(View.VISIBLE);
            tableRowSales.setEnabled(true);
        }
    }




    /**
     * Wires the list row clicks, the filter controls and the navigation buttons. Every filter
     * change ends in Show_PaymentList, which reads the whole current filter state rather than just
     * the control that changed.
     */
    private void setWidgetsEventListener() {

        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A negative position means the touch did not land on a row, so nothing is
                // selected.
                if (position < 0) {
                    return;
                }

                // getItemAtPosition returns the adapter's shared cursor moved to this row, so both
                // columns must be read before anything else moves it.
                Cursor c = mRVAdapter.getItemAtPosition(position);
                Selected_PaymentNo = c.getString(c.getColumnIndex("PaymentNo"));
                Selected_CustNo = c.getString(c.getColumnIndex("CustNo"));
                Log.d("BB", "Selected_PaymentNo : " + Selected_PaymentNo);
                Log.d("BB", "Selected_CustNo : " + Selected_CustNo);


                // Confirms the selected payment number in a Snackbar anchored on the rootViewOrder
                // view.
                Snackbar.make(findViewById(R.id.rootViewOrder),
                        "Selected : " + Selected_PaymentNo + ".",
                        Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Toggling "all dates" reloads the list; Show_PaymentList then also enables or disables
        // the date spinner to match the checkbox.
        checkAllDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Show_PaymentList(PaymentListActivity.this);
            }
        });

        mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner is backed by the SimpleCursorAdapter from Show_PaymentDate, so the
                // item is that cursor positioned on the chosen row.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                // Stored for Show_PaymentList, which uses it only while checkAllDate is unchecked.
                Selected_Date = c.getString(c.getColumnIndex("PaymentDate"));
                Toast.makeText(getApplicationContext(), "Selected " + Selected_Date + ".", Toast.LENGTH_SHORT).show();
                Show_PaymentList(PaymentListActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        spinnerSales.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                // Overrides the default of the rep's own number set in bindWidgets.
                Selected_SalesNo = c.getString(c.getColumnIndex("SalesNo"));
                Log.d("BB", "Selected_SalesNo : " + Selected_SalesNo);
                Show_PaymentList(PaymentListActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The enabled check plus disablebtn ignores repeated taps, so MainMenuActivity is
                // started only once before this activity finishes.
                if (Back.isEnabled() == false) {
                    return;
                }
                disablebtn();
                Intent myIntent = new Intent(PaymentListActivity.this, MainMenuActivity.class);
                PaymentListActivity.this.startActivity(myIntent);
                PaymentListActivity.this.finish();
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (Next.isEnabled() == false) {
                    return;
                }
            }
        });

    }

    /**
     * Fills the date spinner from Payment.Select_PaymentDate, showing the PaymentDate column
     * through the platform simple spinner layouts. If the cursor has no rows there is nothing to
     * select, so no list load follows from this spinner. Any failure is shown in a message box and
     * logged.
     */
    private void Show_PaymentDate() {
        try {
            cDate = null;
            cDate = Payment.Select_PaymentDate(this); // Assigning the Cursor Object
            // The activity takes over this cursor's lifecycle, including closing it when the
            // activity is destroyed.
            startManagingCursor(cDate); // Managing the Cursor

            String[] from = new String[]{"PaymentDate"};
            int[] to = new int[]{android.R.id.text1};
            // Setting the array adapter to the spinner
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cDate, from, to);
            // Changing the drop down list
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // finally setting the adapter object to the spinner.
            mDateSpinner.setAdapter(adapter);
            // Selecting the first date leads to the date listener storing Selected_Date and
            // loading the list.
            mDateSpinner.setSelection(0);
            Log.i("INFO", "Show_PaymentDate : 1");
        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Show_PaymentDate : " + ex.toString());
            Log.e("ERROR", "Show_PaymentDate : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the payment list from the current filter state and swaps it into the adapter. The
     * context parameter is not used; queries always use this activity. For example, with
     * "Temporary" checked, all dates ticked and Selected_SalesNo "X01", it calls
     * Select_Header(this, "1", "X01") and disables the date spinner.
     */
    private void Show_PaymentList(Context context) {
        Log.d("BB", "Show_PaymentList");

        // Temporary flag passed to the query: "0" when radioNormal is checked, otherwise "1".
        String IsTemporary = "0";

        try {


            if (!radioNormal.isChecked()) {
                IsTemporary = "1";
            }
            Log.d("BB", "IsTemporary : " + IsTemporary);

            cHeader = null;
            // All dates: the date argument is dropped and the date spinner is disabled. Otherwise
            // the overload taking Selected_Date is used and the spinner is enabled again.
            if (checkAllDate.isChecked()) {
                mDateSpinner.setEnabled(false);
                cHeader = Payment.Select_Header(PaymentListActivity.this, IsTemporary, Selected_SalesNo);
            } else {
                mDateSpinner.setEnabled(true);
                cHeader = Payment.Select_Header(PaymentListActivity.this, Selected_Date, IsTemporary, Selected_SalesNo);
            }

            startManagingCursor(cHeader);
            // swapCursor also clears the highlighted row, since positions from the old result no
            // longer apply.
            mRVAdapter.swapCursor(cHeader);
        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Show_PaymentList : " + ex.toString());
            Log.e("ERROR", "Show_PaymentList : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Runs even when the query failed, so the list redraws with whatever cursor the
            // adapter currently holds.
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shared by both order-type radio buttons; a click on either one reloads the list with the
     * newly checked state.
     */
    View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Show_PaymentList(PaymentListActivity.this);
        }
    };


    /**
     * Fills spinnerSales from Sales.Select_Salesman, showing the SalesNo column. The spinner is
     * only visible for X-prefixed salesmen, but it is filled in every case. Any failure is shown
     * in a message box and logged.
     */
    private void Show_Salesman() {
        Log.d("BB", "Show_Salesman");
        try {
            cSales = null;
            cSales = Sales.Select_Salesman(this); // Assigning the Cursor Object
            startManagingCursor(cSales); // Managing the Cursor

            String[] from = new String[]{"SalesNo"};
            int[] to = new int[]{android.R.id.text1};
            // Setting the array adapter to the spinner
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cSales, from, to);
            // Changing the drop down list
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // finally setting the adapter object to the spinner.
            spinnerSales.setAdapter(adapter);
            // Until this spinner reports a selection, Selected_SalesNo is the rep's own number.
            spinnerSales.setSelection(0);
        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Show_Salesman : " + ex.toString());
            Log.e("ERROR", "Show_Salesman : " + ex.toString());
            ex.printStackTrace();
        }
    }




    /**
     * Disables both navigation buttons; used by Back so later taps hit the isEnabled guard.
     */
    private void disablebtn() {
        Back.setEnabled(false);
        Next.setEnabled(false);
    }

    private void enablebtn() {
        Back.setEnabled(true);
        Next.setEnabled(true);
    }

    /**
     * Disables the keyguard while this window is attached. The lock is kept in the field so
     * onDetachedFromWindow can re-enable the same lock.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Keyguard lock created in onAttachedToWindow; null until then, which is why
     * onDetachedFromWindow checks it.
     */
    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Consumes back and menu presses with a "Back" toast, and home presses with a "Home" toast, so
     * the hardware keys do not leave the screen. Navigation away goes through the Back button. Any
     * other key returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true; // return true = consume event
        }
        if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }


    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        // Balances the registerReceiver call in onCreate, so the battery receiver stops receiving
        // broadcasts after this activity is destroyed.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    /**
     * Bridges a CursorAdapter into a RecyclerView. Row inflation and binding come from the wrapped
     * CursorAdapter's newView and bindView, while RecyclerView supplies holders and positions. It
     * also keeps the index of the highlighted row.
     */
    private class PaymentRVAdapter extends RecyclerView.Adapter<PaymentRVAdapter.ViewHolder> {
        private Context mContext;
        private CursorAdapter mCursorAdapter;
        private final int NOT_SELECTED = -1;
        /**
         * Highlighted row index, or NOT_SELECTED (-1) when no row is highlighted; reset on every
         * swapCursor.
         */
        private int selected_position = NOT_SELECTED;

        public PaymentRVAdapter(Context context, Cursor c) {
            mContext = context;
            // The flags argument 0 turns off the CursorAdapter's automatic requery and content
            // observers, so new data arrives only through swapCursor.
            mCursorAdapter = new CursorAdapter(mContext, c, 0) {
                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.row_payment_list, parent, false);
                }

                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    // Find fields to populate in inflated template
                    TextView tvSync = (TextView) view.findViewById(R.id.SYNC);
                    TextView tvStatus = (TextView) view.findViewById(R.id.STATUS);
                    TextView tvStatus_Mali = (TextView) view.findViewById(R.id.status_Mali);
                    TextView tvDocNo = (TextView) view.findViewById(R.id.DOCNO);
                    TextView tvCustName = (TextView) view.findViewById(R.id.CUSTNAME);
                    TextView tvNetTotal = (TextView) view.findViewById(R.id.NETTOTAL);

                    // Extract properties from cursor
                    String SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));
                    String DocStatus = cursor.getString(cursor.getColumnIndex("PaymentStatus"));
                    String DocNo = cursor.getString(cursor.getColumnIndex("PaymentNo"));
                    String CustNo = cursor.getString(cursor.getColumnIndex("CustNo"));
                    String CustName = cursor.getString(cursor.getColumnIndex("CustName"));
                    // The displayed total is cash plus cheque plus draft plus transfer. For
                    // example, 100.0 + 50.0 + 0.0 + 25.5 gives 175.5, which is formatted with two
                    // decimals.
                    Double NetTotal = cursor.getDouble(cursor.getColumnIndex("TotalCash"));
                    NetTotal = NetTotal + cursor.getDouble(cursor.getColumnIndex("TotalCheq"));
                    NetTotal = NetTotal + cursor.getDouble(cursor.getColumnIndex("TotalDraff"));
                    NetTotal = NetTotal + cursor.getDouble(cursor.getColumnIndex("TotalTransfer"));
                    String SalesStatus = "";
                    // SalesStatus is read defensively: if reading the column throws, for instance
                    // when the query result lacks it, the field shows an empty string.
                    try {
                        SalesStatus = cursor.getString(cursor.getColumnIndex("SalesStatus"));
                    } catch (Exception ex) {

                    }

                    // Populate fields with extracted properties
                    SyncStatus = RBSUtils.Show_SyncStatus(context, SyncStatus);
                    DocStatus = RBSUtils.Show_DocStatus(context,DocStatus);
                    tvStatus_Mali.setText(SalesStatus);
                    tvSync.setText(SyncStatus);
                    tvStatus.setText(DocStatus);
                    tvDocNo.setText(DocNo);
                    // The customer is shown as "number : name".
                    tvCustName.setText(CustNo + " : " + CustName);
                    tvNetTotal.setText(NumberFormat.formatShow(NetTotal, 2));
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return super.getView(position, convertView, parent);
                }

                public void setSelection(int position) {

                    if (selected_position != position) {
                        selected_position = position;
                    }
                    notifyDataSetChanged();
                }

            };

        }

        /**
         * Moves the shared cursor to this position and reuses the CursorAdapter binding. It then
         * marks the view selected only when it is the highlighted row, so recycled views lose a
         * stale highlight.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Get the data model based on position
            mCursorAdapter.getCursor().moveToPosition(position);
            mCursorAdapter.bindView(holder.itemView, mContext, mCursorAdapter.getCursor());
            holder.itemView.setSelected(selected_position == position);
        }

        // Usually involves inflating a layout from XML and returning the holder
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cursor argument is only passed along; the inflated layout does not depend on the
            // current row.
            View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // 0 while the wrapped cursor is null, as it is right after construction in onCreate.
            return mCursorAdapter.getCount();
        }

        /**
         * Installs a new result set, clears the highlight and redraws every row. The old cursor is
         * handed to the CursorAdapter's swapCursor, which returns it without closing it.
         */
        public void swapCursor(Cursor newCursor) {
            selected_position = NOT_SELECTED;
            mCursorAdapter.swapCursor(newCursor);
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's single shared cursor after moving it, not a copy. A later move by
         * onBindViewHolder or another call changes what the caller sees.
         */
        public Cursor getItemAtPosition(int position) {
            mCursorAdapter.getCursor().moveToPosition(position);
            return mCursorAdapter.getCursor();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks during a pending layout pass have no adapter position and are
                        // ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // Redraws the previously highlighted row to clear it, then records and
                        // redraws the clicked row. onBindViewHolder applies setSelected from
                        // selected_position on each redraw.
                        notifyItemChanged(selected_position);
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                    }
                });

            }
        }
    }
}
