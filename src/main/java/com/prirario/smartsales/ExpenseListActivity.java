/*
 * Shows the expense or transfer rows for one date and lets the user edit them, in a mode taken
 * from the MODE extra: "TRANSFER" gives transfer mode and any other value gives expense mode.
 * Show_Expense fills mExpenseList from a cursor. ExpenseRVAdapter draws that same list and writes
 * its total into tvTotalExpenseAmount. Row edits come back from ExpenseEntryDialogFragment through
 * onPositiveButtonClick. In expense mode Next saves and reopens this screen in transfer mode. In
 * transfer mode Print checks the transfer total, saves, and then goes to the main menu or the
 * print confirmation screen.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog's listener so that ExpenseEntryDialogFragment can hand edited rows back to
 * this activity.
 */
public class ExpenseListActivity extends AppCompatActivity implements ExpenseEntryDialogFragment.OnDialogListener {
    /**
     * Holds the last Save_Expense outcome and is shared by the Next and Print handlers.
     */
    private Boolean result = false;
    private RecyclerView mRecyclerView;
    private Button buttonBack, buttonNext, buttonPrint;
    private TextView tvTotal1, tvTotal2, tvTotalAmount,tvTotalExpenseAmount;

    private Cursor cExpense = null;

    private ArrayList<ExpenseList> mExpenseList = new ArrayList<>();
    private ExpenseRVAdapter mRVAdapter;
    private Integer Selected_Position = -1;
    private String Selected_ExpenseCode = "";
    /**
     * Is compared with "TRANSFER" throughout, so it must not be null once onCreate has read the
     * extras; if there are no extras, it keeps "" and the screen runs in expense mode.
     */
    private String MODE = "";
    private String SELECTED_DATE = "";
    /**
     * Both totals are computed once in bind_Widgets and are not refreshed when rows are edited.
     */
    private Double PAYMENT_TOTAL = 0.0,EXPENSE_TOTAL = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_list);

        // If the intent has no extras, getExtras() throws here; the exception is caught, and MODE
        // and SELECTED_DATE keep their "" defaults.
        try {
            MODE = getIntent().getExtras().getString("MODE");
            SELECTED_DATE = getIntent().getExtras().getString("SELECTED_DATE");
        } catch (Exception ex) {
            Log.d("ERROR", "onCreate : " + ex.toString());
            ex.printStackTrace();
        } finally {
            Log.d("BB", "MODE : " + MODE);
            Log.d("BB", "SELECTED_DATE : " + SELECTED_DATE);
        }

        if (MODE.equals("TRANSFER")) {
            setTitle(getString(R.string.Transfer));
        } else {
            setTitle(getString(R.string.Expense));
        }

        // bind_Widgets must run after the extras are read, because it uses MODE and SELECTED_DATE;
        // it must also run before set_Widgets, which attaches listeners to the views it looks up.
        bind_Widgets();

        set_Widgets();

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRVAdapter = new ExpenseRVAdapter(mExpenseList);
        mRecyclerView.setAdapter(mRVAdapter);

        // Posting to the main thread's Handler runs Show_Expense after onCreate returns, once the
        // adapter is attached.
        new Handler().post(() -> Show_Expense());
    }

    private void bind_Widgets() {
        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        buttonPrint = findViewById(R.id.buttonPrint);
        tvTotal1 = findViewById(R.id.tvTotal1);
        tvTotal2 = findViewById(R.id.tvTotal2);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvTotalExpenseAmount = findViewById(R.id.tvTotalExpenseAmount);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The same date is passed as both the start and the end, so the payment total covers that
        // single day.
        PAYMENT_TOTAL = SmileFish.Get_NetTotal_Total(this, SELECTED_DATE, SELECTED_DATE);
        EXPENSE_TOTAL = Expense.Get_ExpenseTotalAmount(this , Sales.SalesNo, SELECTED_DATE) ;
        PAYMENT_TOTAL= RBS.CRound(this, PAYMENT_TOTAL,2);
        EXPENSE_TOTAL = RBS.CRound(this, EXPENSE_TOTAL,2);

        if (MODE.equals("TRANSFER")) {
            tvTotal1.setText(getString(R.string.TotalPay));
            tvTotal2.setText(getString(R.string.TotalTransfer));
            // Shows the amount that should be transferred, for example 1000.00 paid minus 250.00
            // of expenses gives 750.00.
            tvTotalAmount.setText(NumberFormat.formatShow(PAYMENT_TOTAL-EXPENSE_TOTAL,2));
            buttonPrint.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.GONE);
        } else {
            tvTotal1.setText(getString(R.string.TotalSales));
            tvTotal2.setText(getString(R.string.TotalExpense));
            tvTotalAmount.setText(NumberFormat.formatShow(PAYMENT_TOTAL,2));
            buttonPrint.setVisibility(View.GONE);
            buttonNext.setVisibility(View.VISIBLE);
        }

    }

    private void set_Widgets() {
        // The tapped position indexes mExpenseList directly, which works because the adapter shows
        // that same list in the same order.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Selected_Position = position;
                ExpenseList Item = mExpenseList.get(position);
                Selected_ExpenseCode = Item.getExpenseCode();
                Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_ExpenseCode + ".", Snackbar.LENGTH_SHORT).show();
                create_ExpenseDialogFragment(Item);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Checking isEnabled and then disabling the button at once makes a second tap do nothing,
        // so only one new screen is started.
        buttonBack.setOnClickListener(view -> {
            if (buttonBack.isEnabled()) {
                buttonBack.setEnabled(false);
                disablebtn();
                if (MODE.equals("TRANSFER")) {
                    startActivity(new Intent(this, ExpenseListActivity.class)
                            .putExtra("MODE", "EXPENSE")
                            .putExtra("SELECTED_DATE", SELECTED_DATE));
                } else {
                    startActivity(new Intent(this, ReportSummaryDailySalesActivity.class)
                            .putExtra("SELECTED_DATE", SELECTED_DATE));
                }
                finish();
            }
        });

        // If the save fails, the buttons are re-enabled so the user can correct the rows and try
        // again.
        buttonNext.setOnClickListener(view -> {
            if (buttonNext.isEnabled()) {
                buttonNext.setEnabled(false);
                result = Save_Expense();
                if (result) {
                    startActivity(new Intent(this, ExpenseListActivity.class)
                            .putExtra("MODE", "TRANSFER")
                            .putExtra("SELECTED_DATE", SELECTED_DATE));
                    finish();
                } else {
                    RBS.MessageBox(this, getString(R.string.Message), getString(R.string.InvalidData));
                    enablebtn();
                }

            }
        });

        buttonPrint.setOnClickListener(view -> {
            // The transfer check below runs before the enabled guard and before anything is saved.
            Log.d("BB", "Total > Transfer : " + (PAYMENT_TOTAL-EXPENSE_TOTAL) + " > " + mRVAdapter.getTotalAmount());
           Double TRANSFER_TOTAL = RBS.CRound(this, mRVAdapter.getTotalAmount(), 2);
            // Blocks printing when the transfer rows total less than payments minus expenses. With
            // 1000 paid and 250 spent, rows totalling 700 are rejected, while 750 or more pass.
            // The adapter total counts only positive amounts and is the value from its last
            // calculateTotal.
            if (RBS.CRound(this, PAYMENT_TOTAL-EXPENSE_TOTAL, 2) >  TRANSFER_TOTAL ) {
                RBS.MessageBox(this, getString(R.string.Message), getString(R.string.InvalidTransferMoneyData));
                return;
            }
            if (buttonPrint.isEnabled()) {
                buttonPrint.setEnabled(false);
                // buttonPrint is already disabled on the line above; disablebtn disables the other
                // two buttons.
                disablebtn();
                result = Save_Expense();
                if (result) {
                    RBS.rFromDate = SELECTED_DATE;
                    // When the printer setting is "None", Bluetooth is skipped and the app goes
                    // straight back to the main menu.
                    if (RBS.Printer.equals("None")) {
                        startActivity(new Intent(this, MainMenuSmileFishActivity.class));
                        finish();
                    } else {
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // Rows are already saved at this point; the buttons are re-enabled.
                        if (!mBluetoothAdapter.isEnabled()) {
                            RBS.MessageBox(this, getString(R.string.Message), "Please enable bluetooth");
                            enablebtn();
                            return;
                        }
                        startActivity(new Intent(this, PrintConfirmActivity.class)
                                .putExtra("MODE_PRINT", "END_DAILY"));
                        finish();
                    }
                } else {
                    RBS.MessageBox(this, getString(R.string.Message), getString(R.string.InvalidData));
                    enablebtn();
                }

            }
        });

    }

    /**
     * Reloads mExpenseList for SELECTED_DATE from the cursor that matches the mode. Each row's
     * Position is its index in the list, and onPositiveButtonClick depends on that to put an
     * edited row back in place.
     */
    private void Show_Expense() {
        Log.d("BB", "Show_Expense.");
        // The list is disabled while it loads and is re-enabled in the finally block, even if
        // loading fails.
        mRecyclerView.setEnabled(false);
        try {
            cExpense = null;
            if (MODE.equals("TRANSFER")) {
                cExpense = Expense.Select_Transfer_byExpenseDate(this, SELECTED_DATE);
            } else {
                cExpense = Expense.Select_Expense_byExpenseDate(this, SELECTED_DATE);
            }

            // The activity now manages the cursor and deactivates and closes it with its own
            // lifecycle.
            this.startManagingCursor(cExpense);
            mExpenseList.clear();
            if (cExpense.getCount() > 0) {
                if (cExpense.moveToFirst()) {
                    Integer Position = 0;
                    do {
                        // getColumnIndexOrThrow throws if a column is missing; the catch below
                        // then shows the error and keeps the rows read so far.
                        String SyncStatus = cExpense.getString(cExpense.getColumnIndexOrThrow("SyncStatus"));
                        String DocDate = cExpense.getString(cExpense.getColumnIndexOrThrow("DocDate"));
                        Integer Seq = cExpense.getInt(cExpense.getColumnIndexOrThrow("Seq"));
                        String ExpenseDate = cExpense.getString(cExpense.getColumnIndexOrThrow("ExpenseDate"));
                        String ExpenseType = cExpense.getString(cExpense.getColumnIndexOrThrow("ExpenseType"));
                        String ExpenseCode = cExpense.getString(cExpense.getColumnIndexOrThrow("ExpenseCode"));
                        String ExpenseDesc = cExpense.getString(cExpense.getColumnIndexOrThrow("ExpenseDesc"));
                        Double ExpenseAmt = cExpense.getDouble(cExpense.getColumnIndexOrThrow("ExpenseAmt"));
                        Integer Qty = cExpense.getInt(cExpense.getColumnIndexOrThrow("Qty"));
                        String Recipient = cExpense.getString(cExpense.getColumnIndexOrThrow("Recipient"));
                        String Note = cExpense.getString(cExpense.getColumnIndexOrThrow("Note"));
// auto payment dc
                        if(ExpenseType.equals("P") && ExpenseCode.equals("DC")) {
                            Qty =Expense.Get_CountPaymentDC(this,SELECTED_DATE);
                            ExpenseAmt = Expense.Get_PaymentDC(this,SELECTED_DATE);
                            Recipient ="";
                            Note ="auto payment dc.";
                        }

                        ExpenseList Item = new ExpenseList(Position
                                , SyncStatus
                                , DocDate
                                , Seq
                                , ExpenseDate
                                , ExpenseType
                                , ExpenseCode
                                , ExpenseDesc
                                , ExpenseAmt
                                , Qty
                                , Recipient
                                , Note);

                        mExpenseList.add(Item);
                        Position++;
                    } while (cExpense.moveToNext());

                }

            }

        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Show_Expense: " + ex.toString());
            Log.e("ERROR", "Show_Expense: " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Runs even after an error, so the adapter and the total always reflect whatever part
            // of the list was loaded.
            mRVAdapter.notifyDataSetChanged();
            Log.d("BB", "Show_Expense. finish.");
            mRecyclerView.setEnabled(true);
            mRVAdapter.calculateTotal();
        }
    }

    /**
     * Deletes every row of the current mode for this salesman and date, then re-inserts the list.
     * Rows with amount 0 are skipped and Seq goes on after the date's highest Seq (the other mode's
     * rows and the 999 stay row share the key SalesNo, ExpenseDate, Seq): amounts 50, 0, 20 after
     * a 999 row are saved as Seq 1000 and 1001.
     */
    private Boolean Save_Expense() {
        Log.d("BB", "Save_Expense");

        // Resets the shared flag, so a transfer list with no nonzero rows returns false.
        result = false;
        // The delete runs before any insert, so if a later insert fails, the rows already saved
        // stay and the deleted rows are not restored.
        if (MODE.equals("TRANSFER")) {
            Expense.Delete_Transfer_byExpenseDate(this, Sales.SalesNo, SELECTED_DATE);
        } else {
            Expense.Delete_Expense_byExpenseDate(this, Sales.SalesNo, SELECTED_DATE);
        }

        try {
            // SeqNo starts one below Get_MaxSeq and is increased before each insert, so the first
            // saved row takes exactly the value Get_MaxSeq returned.
            Integer SeqNo = Expense.Get_MaxSeq(this, SELECTED_DATE) - 1;
            for (ExpenseList exp : mExpenseList) {
                // A zero row is skipped before SeqNo is increased, so it does not use up a Seq
                // number.
                if (exp.getExpenseAmt() == 0d) {
                    continue;
                }
                SeqNo++;
                // Expense is filled field by field through its class name and then saved. Every
                // field has to be set again for each row, or a value from the previous row would
                // be written.
                Expense.SalesNo = Sales.SalesNo;
                Expense.DocDate = SELECTED_DATE;
                Expense.Seq = SeqNo;
                Expense.ExpenseDate = SELECTED_DATE;
                Expense.ExpenseType = exp.getExpenseType();
                Expense.ExpenseCode = exp.getExpenseCode();
                Expense.ExpenseDesc = exp.getExpenseDesc();
                Expense.Recipient = exp.getRecipient();
                Expense.Qty = exp.getQty();
                Expense.ExpenseAmt = exp.getExpenseAmt();
                Expense.CompanyID = Sales.CompanyID;
                Expense.BranchCode = Sales.BranchCode;
                Expense.SyncStatus = "0";
                Expense.Note = exp.getNote();
                result = Expense.Save_Expense(this);
                if (!result) {
                    return false;
                }
            }
            // In transfer mode the result stays as returned by the last insert; in expense mode it
            // is forced to true once the loop finishes.
            if (MODE.equals("TRANSFER")) {
            } else {
                result = true;
            }

        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Save_Expense : " + ex.getMessage());
            ex.printStackTrace();

        }

        return result;
    }

    private void create_ExpenseDialogFragment(ExpenseList Item) {
        ExpenseEntryDialogFragment fragment = new ExpenseEntryDialogFragment.Builder()
                .setExpenseList(Item, MODE)
                .build();
        // Not cancelable, so the dialog closes only through its own buttons, which call back
        // onPositiveButtonClick or onNegativeButtonClick.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onPositiveButtonClick(ExpenseList item) {
        Log.d("BB", "onPositiveButtonClick");
        try {
            Log.d("BB", "expense.getPosition() : " + item.getPosition());
            // The item's Position chooses the slot it replaces. A position outside the list throws
            // IndexOutOfBoundsException, which is caught and logged, and the total is still
            // recomputed.
            mExpenseList.set(item.getPosition(), item);
            // Marks the day's figures as modified through the RBS flag.
            RBS.EndDailyIsModified = true;
        } catch (Exception ex) {
            Log.e("ERROR", "onPositiveButtonClick : " + ex.toString());
            ex.printStackTrace();
        } finally {
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mRVAdapter.calculateTotal();
        }

    }

    @Override
    public void onNegativeButtonClick() {
        Log.d("BB", "onNegativeButtonClick");
    }

    /**
     * Leaves buttonPrint alone, while enablebtn turns all three buttons back on.
     */
    private void disablebtn() {
        buttonBack.setEnabled(false);
        buttonNext.setEnabled(false);
    }

    private void enablebtn() {
        buttonBack.setEnabled(true);
        buttonNext.setEnabled(true);
        buttonPrint.setEnabled(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // The keyguard is disabled while this window is attached and is re-enabled in
        // onDetachedFromWindow through the same lock.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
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
    public void onBackPressed() {
        // back navigation is disabled on this screen
        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed here and only show a toast, so none of them leaves the
        // screen.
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

        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Keeps a reference to the activity's mExpenseList rather than its own list, so clear, add and
     * set on that list change what is shown once notifyDataSetChanged runs.
     */
    private class ExpenseRVAdapter extends RecyclerView.Adapter<ExpenseRVAdapter.MyViewHolder> {
        private List<ExpenseList> expenseLists;
        private int selected_position = -1;

        private Double Total_Amount = 0.0;

        public ExpenseRVAdapter(List<ExpenseList> expenseLists) {
            this.expenseLists = expenseLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expense, parent, false);

            return new MyViewHolder(row);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final ExpenseList item = expenseLists.get(position);

            holder.expensedesc.setText(item.getExpenseCode() + " - " + item.getExpenseDesc());
            holder.qty.setText(item.getQty().toString());
            holder.amount.setText(NumberFormat.formatShow(item.getExpenseAmt(), 2));

            Log.d("BB", "onBindViewHolder : " + position);
            Log.d("BB", "onBindViewHolder : " + holder.getAdapterPosition());
            Log.d("BB", "onBindViewHolder : " + selected_position);

            // A view has only one click listener, so this one replaces the listener set in
            // MyViewHolder's constructor; tapping a row then recalculates the total.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("BB", "holder.itemView.setOnClickListener : " + position);
                    calculateTotal();

                }
            });

        }

        @Override
        public int getItemCount() {
            return expenseLists.size();
        }

        public Double getTotalAmount() {
            return Total_Amount;
        }

        /**
         * Adds up only the amounts above zero, so rows of 50, -10 and 20 give 70. It writes the
         * result into the activity's tvTotalExpenseAmount and caches it for getTotalAmount.
         */
        public void calculateTotal() {

            Total_Amount = 0d;

            for (ExpenseList exp : expenseLists) {
                if (exp.getExpenseAmt() > 0) {
                    Total_Amount += exp.getExpenseAmt();
                }
            }

            tvTotalExpenseAmount.setText(NumberFormat.formatShow(Total_Amount, 2));
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView expensedesc, qty, amount;

            public MyViewHolder(View itemView) {
                super(itemView);
                expensedesc = (TextView) itemView.findViewById(R.id.tvExpense);
                qty = itemView.findViewById(R.id.tvQty);
                amount = itemView.findViewById(R.id.tvAmount);

                // The holder is not recycled, so each row's view is inflated for it alone and not
                // reused for another position.
                setIsRecyclable(false);

                itemView.setOnClickListener((v) -> {
                    // NO_POSITION means the holder is no longer bound, for example while a layout
                    // change is pending, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Updating old as well as new positions
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);

                    Log.d("BB", "selected_position : " + selected_position);
                });

            }
        }
    }
}
