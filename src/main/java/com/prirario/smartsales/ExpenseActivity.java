/*
 * Lists expense records by document date and lets the user pick one to edit or delete. onCreate
 * builds the action bar and the RecyclerView, then Show_DocDate fills the date spinner. Choosing a
 * date runs Show_ExpenseList, which refills the list shared with ExpenseAdapter and clears the
 * current pick. Tapping a row stores its description, sequence and sync status in the Selected_
 * fields. Next and Delete check those fields before copying them into Expense's static fields or
 * confirming a deletion. A battery broadcast receiver keeps the header text and the GPS, network
 * and Bluetooth icons current.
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
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.List;

public class ExpenseActivity extends AppCompatActivity {
    private ImageButton buttonHome;
    private Button buttonNew, buttonDelete;
    private Button buttonBack, buttonNext;

    private ExpenseAdapter mAdapter;
    /**
     * The adapter gets this same list object, so Show_ExpenseList can clear and refill it in place
     * and then only needs to notify the adapter.
     */
    private List<ExpenseList> expenseList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Cursor cExpense;
    private View last_view;

    private Spinner spinnerDate;
    private Cursor cDate;

    private TextView txtHeader,txtDetail;
    private ImageView iWifi, iGps, ibluetooth;
    private TextView iBattery;

    /**
     * Set by the spinner listener, and stays empty until a date has been selected; Next and Delete
     * treat empty as "nothing chosen".
     */
    private String Selected_DocDate = "";
    /**
     * These three are set by a row tap and reset to empty each time Show_ExpenseList reloads the
     * rows. Seq holds the Integer as text and is parsed back with Integer.parseInt before use.
     */
    private String Selected_Seq = "";
    private String Selected_ExpenseDesc = "";
    private String Selected_SyncStatus = "";

    /**
     * Holds the last answer from Expense.Exist_DocDate, read only inside the delete confirmation
     * handler.
     */
    private Boolean Result = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_activity);
        setTitle(this.getString(R.string.Expense));
        // Runs before the receiver is registered, so the header views that onReceive writes to
        // have already been looked up.
        custom_actionbar();

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // soon after registering instead of waiting for the next change.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        bindWidgets();
        setWidgetsListener();

        // bind adapter to recycler View
        mAdapter = new ExpenseAdapter(expenseList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter must be attached before Show_DocDate runs, because the spinner's selection
        // leads to Show_ExpenseList, which writes mAdapter.selected_position.
        mRecyclerView.setAdapter(mAdapter);
        // end bind adapter to recycler View

        Show_DocDate();

    }

    @Override
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The keyguard is disabled while this window is attached and re-enabled in
        // onDetachedFromWindow through the same lock object.
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Stays null until onAttachedToWindow runs, which is why onDetachedFromWindow checks it first.
     */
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
        // Returning true consumes Back, Menu and Home, showing only a toast. The screen is
        // therefore left through the Back, Home, Next and New buttons, each of which finishes this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT)
                    .show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT)
                    .show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    private void bindWidgets(){
        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonHome = (ImageButton) findViewById(R.id.buttonHome);
        buttonNew = (Button) findViewById(R.id.buttonNew);
        buttonDelete = (Button) findViewById(R.id.buttonDelete);
        spinnerDate = (Spinner) findViewById(R.id.spinnerDate);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void setWidgetsListener() {

        buttonBack.setOnClickListener(v -> {
            Intent myIntent = new Intent(ExpenseActivity.this, MainMenuActivity.class);
            startActivity(myIntent);
            finish();
        });

        buttonNext.setOnClickListener(v -> {
            // The date comes from the spinner, while the sequence and description come from a row
            // tap. Any of them being empty means the edit would have no record to open.
            if (Selected_DocDate.equals("")){
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseActivity.this);
                return;
            }
            if (Selected_Seq.equals("")){
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseActivity.this);
                return;
            }
            if (Selected_ExpenseDesc.equals("")){
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseActivity.this);
                return;
            }

            // ExpenseAddActivity receives the record through these static fields rather than
            // through intent extras; only the mode travels in the intent.
            Expense.SalesNo = Sales.SalesNo;
            Expense.DocDate = Selected_DocDate;
            Expense.Seq = Integer.parseInt(Selected_Seq);
            Expense.SyncStatus = Selected_SyncStatus;

            Intent myIntent = new Intent(ExpenseActivity.this, ExpenseAddActivity.class);
            myIntent.putExtra("MODE","EDIT");
            startActivity(myIntent);
            finish();

        });

        buttonHome.setOnClickListener(v -> {
            Intent myIntent = new Intent(ExpenseActivity.this, MainMenuActivity.class);
            startActivity(myIntent);
            finish();
        });

        buttonNew.setOnClickListener(v -> {
            Intent myIntent = new Intent(ExpenseActivity.this, ExpenseAddActivity.class);
            // In NEW mode nothing is copied into Expense's fields here.
            myIntent.putExtra("MODE","NEW");
            startActivity(myIntent);
            finish();
        });

        buttonDelete.setOnClickListener(v -> {
            // A row whose sync status is "1" cannot be deleted. This check runs before the
            // emptiness checks, so an empty status passes through to them.
            if (Selected_SyncStatus.equals("1")){
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseActivity.this);
                return;
            }
            if (Selected_DocDate.equals("")){
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseActivity.this);
                return;
            }
            if (Selected_Seq.equals("")){
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseActivity.this);
                return;
            }
            if (Selected_ExpenseDesc.equals("")){
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseActivity.this);
                return;
            }

            // Nothing is deleted here; the delete runs only in the dialog's Yes handler.
            ConfirmDialog_Yes_No(
                    ExpenseActivity.this, getString(R.string.Message),
                            getString(R.string.Delete) + " " + Selected_ExpenseDesc + "?");

        });

        spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With a SimpleCursorAdapter, the item at a position is the date cursor moved to
                // that row.
                Cursor c = (Cursor) adapterView.getItemAtPosition(i);
                Selected_DocDate = c.getString(c.getColumnIndex("docdate"));
                Log.d("BB", "Selected_DocDate : " + Selected_DocDate);
                Show_ExpenseList(Selected_DocDate);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // This listener only records the selected record's fields. The grey highlight is moved
        // separately by the click listener set in ExpenseAdapter.MyViewHolder.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position indexes expenseList directly, because the adapter shows that list in
                // the same order.
                ExpenseList expense = expenseList.get(position);

                Selected_ExpenseDesc = expense.getExpenseDesc();
                Selected_Seq = expense.getSeq().toString();
                Selected_SyncStatus = expense.getSyncstatus();
                Log.d("BB", "Selected_Seq : " + Selected_Seq);
                Toast.makeText(getApplicationContext(), Selected_ExpenseDesc + " is selected!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Loads the distinct document dates into the spinner. Each call asks Expense.Select_DocDate
     * for a fresh cursor and replaces the spinner adapter. It is also called after a deletion
     * empties a date.
     */
    private void Show_DocDate(){
        Log.d("BB", "Show_DocDate");
        try{
            cDate = null;
            // The assignment happens inside the call so that cDate keeps the cursor now managed by
            // the activity's lifecycle.
            startManagingCursor(cDate = Expense.Select_DocDate(ExpenseActivity.this));
            String[] from = new String[] {"docdate"};
            // android.R.id.text1 is the single TextView in simple_spinner_item, so each row shows
            // the docdate column.
            int[] to = new int[] {android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(ExpenseActivity.this, android.R.layout.simple_spinner_item,
                    cDate, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerDate.setAdapter(adapter);
            // Picking the first date makes the spinner listener call Show_ExpenseList for it. If
            // the cursor has no rows, nothing is selected and Selected_DocDate stays empty.
            spinnerDate.setSelection(0); // Select first item
        }catch(Exception ex){
            // Errors are shown in a message box and logged, not rethrown, so the screen stays open
            // with whatever the spinner already had.
            RBS.MessageBox(ExpenseActivity.this, "ERROR", "Show_DocDate : " + ex.toString());
            Log.e("ERROR", "Show_DocDate : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds expenseList from Expense.Select_ExpenseTransac for one document date and then
     * refreshes the RecyclerView. It is called from the spinner listener and after a deletion that
     * leaves rows under the same date.
     */
    private void Show_ExpenseList(String xDocDate){
        Log.d("BB", "Show_ExpenseList : " + xDocDate);
        try{
            cExpense = null;
            startManagingCursor(cExpense = Expense.Select_ExpenseTransac(ExpenseActivity.this, xDocDate));
            // The list is cleared before reading, so it holds only the rows for xDocDate even when
            // the query returns none.
            expenseList.clear();
            // The row picked before belongs to the old list, so Next and Delete wait for a new pick.
            Selected_Seq = "";
            Selected_ExpenseDesc = "";
            Selected_SyncStatus = "";
            // -1 matches no position, so onBindViewHolder paints every row transparent after the
            // reload.
            mAdapter.selected_position = -1;

            // An empty result skips the loop and leaves expenseList empty.
            if (cExpense.getCount() > 0 && cExpense.moveToFirst()) {
                // Position counts up from 0 and equals each row's index in expenseList. For
                // example, the third row read gets Position 2.
                Integer Position = 0;
                do {
                    String SyncStatus = cExpense.getString(cExpense.getColumnIndex("SyncStatus"));
                    String DocDate = cExpense.getString(cExpense.getColumnIndex("DocDate"));
                    Integer Seq = cExpense.getInt(cExpense.getColumnIndex("Seq"));
                    String ExpenseDate = cExpense.getString(cExpense.getColumnIndex("ExpenseDate"));
                    String ExpenseType = cExpense.getString(cExpense.getColumnIndex("ExpenseType"));
                    String ExpenseCode = cExpense.getString(cExpense.getColumnIndex("ExpenseCode"));
                    String ExpenseDesc = cExpense.getString(cExpense.getColumnIndex("ExpenseDesc"));
                    Double ExpenseAmt = cExpense.getDouble(cExpense.getColumnIndex("ExpenseAmt"));
                    Integer Qty = cExpense.getInt(cExpense.getColumnIndex("Qty"));
                    String Recipient = cExpense.getString(cExpense.getColumnIndex("Recipient"));
                    String Note = cExpense.getString(cExpense.getColumnIndex("Note"));

                    ExpenseList expense = new ExpenseList(Position, SyncStatus, DocDate, Seq, ExpenseDate, ExpenseType, ExpenseCode,
                            ExpenseDesc, ExpenseAmt, Qty, Recipient, Note);

                    expenseList.add(expense);
                    Position = Position + 1;
                } while (cExpense.moveToNext());
            }
        }catch(Exception ex){
            RBS.MessageBox(ExpenseActivity.this, "ERROR", "Show_ExpenseList : " + ex.toString());
            Log.e("ERROR", "Show_ExpenseList: " + ex.toString());
            ex.printStackTrace();
        }finally{
            // In finally, so the adapter is told to redraw even when reading fails partway. In
            // that case it shows the rows added before the exception.
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * If getSupportActionBar returns null or a view is missing, the exception is only logged, and
     * the header fields the battery receiver uses stay unset.
     */
    private void custom_actionbar() {
        try {
            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.maintitle);
            View mCustomView = mActionBar.getCustomView();
            txtHeader = (TextView) mCustomView.findViewById(R.id.Login_txtHeader);
            txtDetail = (TextView) mCustomView.findViewById(R.id.Login_txtDetail);
            iWifi = (ImageView) mCustomView.findViewById(R.id.wifi);
            iGps = (ImageView) mCustomView.findViewById(R.id.gps);
            ibluetooth = (ImageView) mCustomView.findViewById(R.id.bluetooth);
        } catch (Exception ex) {
            Log.e("ERROR", "custom_actionbar" + ex.toString());
            ex.printStackTrace();
        }
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // "level" is read with a default of 0 when the extra is absent.
            int level = intent.getIntExtra("level", 0);
            txtHeader.setText(ExpenseActivity.this.getString(R.string.Expense));
            // For example, level 80 shows "80% " followed by RBS.CurrentDate and a trailing space.
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

            // The RBS check methods return the text "true" or something else, so the results are
            // compared as strings.
            if (RBS.checkGPS(ExpenseActivity.this).equals("true")) { // GPS Enable
                iGps.setBackgroundResource(R.drawable.gps);
            } else { //GPS Disable
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ExpenseActivity.this);
            if (icheckInternet.equals("true")) { // Wifi Enable
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {  //Wifi Disable
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ExpenseActivity.this);
            if (icheckBlutooth.equals("true")) { // Bluetooth Enable
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {  //Bluetooth Disable
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };

    /**
     * Shows the Yes/No delete confirmation. The return value is true on every path, so callers
     * learn nothing about the user's answer; the delete and the refresh happen inside the Yes
     * handler.
     */
    private Boolean ConfirmDialog_Yes_No(Context context, String title, String xText) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(xText);
            alertDialog.setIcon(R.drawable.alerticon);
            alertDialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    // The delete is keyed by Sales.SalesNo, the selected date and the sequence
                    // parsed back from Selected_Seq.
                    Expense.Delete_Expense(ExpenseActivity.this, Sales.SalesNo, Selected_DocDate, Integer.parseInt(Selected_Seq));
                    Result = Expense.Exist_DocDate(ExpenseActivity.this, Selected_DocDate);
                    Log.d("BB", "Exist_DocDate : " + String.valueOf(Result));
                    // If the date still has rows, only the list is reloaded. Otherwise the date is
                    // gone, so the spinner is reloaded and the activity restarts from its own
                    // intent.
                    if (Result) {
                        Show_ExpenseList(Selected_DocDate);
                    } else {
                        Show_DocDate();
                        // overridePendingTransition(0,0) after finish and again after
                        // startActivity, together with FLAG_ACTIVITY_NO_ANIMATION, makes the
                        // restart show no transition.
                        Intent intent = getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        overridePendingTransition(0,0);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    }

                }
            });
            alertDialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling leaves the selection and the list unchanged.
                    dialog.cancel();
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            RBS.MessageBox(ExpenseActivity.this, "ERROR", "ConfirmDialog_Yes_No : " + ex.toString());
            Log.e("ERROR", "ConfirmDialog_Yes_No : " + ex.toString());
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Binds expenseList rows to expense_list_row views. It keeps selected_position, which the
     * activity resets to -1 on each reload.
     */
    private class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.MyViewHolder> {
        /**
         * -1 means no row is highlighted; the value is package-visible so Show_ExpenseList can
         * reset it.
         */
        int selected_position = -1;
        private List<ExpenseList> expenseList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView syncstatus;
            public TextView docdate, expensedate;
            public TextView expensetype, expensecode, expensedesc, expenseamt;

            public MyViewHolder(View view) {
                super(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is NO_POSITION while a holder's data is being changed
                        // or removed; using it then would highlight a wrong row.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Notifying the old position and then the new one rebinds both rows, so
                        // onBindViewHolder repaints the old one transparent and the new one grey.
                        notifyItemChanged(selected_position);
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                    }
                });

                syncstatus = (ImageView) view.findViewById(R.id.SYNC);
                docdate = (TextView) view.findViewById(R.id.tvDocDate);
                expensedate = (TextView) view.findViewById(R.id.tvRefDate);
                expensetype = (TextView) view.findViewById(R.id.tvExpenseType);
                expensecode = (TextView) view.findViewById(R.id.tvExpenseCode);
                expensedesc = (TextView) view.findViewById(R.id.tvExpenseDesc);
                expenseamt = (TextView) view.findViewById(R.id.tvExpenseAmt);
            }
        }

        public ExpenseAdapter(List<ExpenseList> expenseList) {
            this.expenseList = expenseList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.expense_list_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ExpenseList expense = expenseList.get(position);

            // Only sync status "1" shows the sync icon. INVISIBLE keeps the icon's space, so the
            // columns stay aligned.
            if (expense.getSyncstatus().equals("1")) {
                holder.syncstatus.setVisibility(View.VISIBLE);
            }
            else {
                holder.syncstatus.setVisibility(View.INVISIBLE);
            }

            holder.docdate.setText(expense.getDocDate());
            holder.expensedate.setText(expense.getExpenseDate());

            // Type "R" is labelled Income and "P" Expense; any other value leaves the column
            // blank.
            if (expense.getExpenseType().equals("R"))
                holder.expensetype.setText(ExpenseActivity.this.getString(R.string.Income));
            else if (expense.getExpenseType().equals("P"))
                holder.expensetype.setText(ExpenseActivity.this.getString(R.string.Expense));
            else
                holder.expensetype.setText("");

            holder.expensecode.setText(expense.getExpenseCode());
            holder.expensedesc.setText(expense.getExpenseDesc());
            // The amount is shown through NumberFormat.formatShow with 2 as its second argument.
            holder.expenseamt.setText(NumberFormat.formatShow(expense.getExpenseAmt(),2));

            // Both branches set a colour because holders are recycled; setting only the grey one
            // would leave stale highlights on reused rows.
            holder.itemView.setBackgroundColor(selected_position == position ? Color.LTGRAY : Color.TRANSPARENT);

        }

        @Override
        public int getItemCount() {
            return expenseList.size();
        }
    }
}
