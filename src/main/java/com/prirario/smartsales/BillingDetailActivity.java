/*
 * Lists the invoices of one billing document for the current customer as checkable rows, and
 * either records a new billing or offers to reprint an existing one. onCreate reads the billing
 * number and date from static fields on Payment and asks Payment.exists_Billing whether that
 * billing is already stored for Customer.CustNo; a stored billing switches the screen to view-only
 * mode. View-only mode loads the stored rows through show_Billing, all checked and locked, while
 * edit mode loads outstanding invoices through show_Outstanding_Checked, all unchecked, and each
 * row tap recomputes the total in tvBalance. The Next button checks the data, saves the checked
 * invoices when not view-only, then shows a print dialog that routes to PrintConfirmBilling or
 * back to BillingActivity depending on RBS.Printer.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BillingDetailActivity extends AppCompatActivity {

    /**
     * Built in onCreate over this activity's billingLists, so the adapter and the activity hold
     * the same list object and the load methods fill the adapter's rows directly.
     */
    private BillingRVAdapter mBillingRVAdapter;
    private RecyclerView mRecyclerView;
    private Button buttonBack;
    private Button buttonNext;
    private TextView tvDocNo;
    private TextView tvDocDate;
    private TextView tvBalance;
    /**
     * Outcome of the latest save; save_Billing both writes this field and returns it.
     */
    private Boolean result = false;
    /**
     * True when the billing number already exists for the customer; it locks the checkboxes and
     * makes Next skip saving.
     */
    private Boolean _mode_viewonly = false;

    /**
     * Cursor from the most recent load, handed to startManagingCursor so the activity lifecycle
     * manages it.
     */
    private Cursor cBilling = null;
    /**
     * Backing rows for the list, cleared and refilled by show_Billing and
     * show_Outstanding_Checked.
     */
    private List<BillingList> billingLists = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_detail);

        bindWidgets();
        setWidgetsListener();

        // The document number and date come from static fields on Payment, so they must be set
        // before this activity starts.
        tvDocNo.setText(Payment.Billing.BillingNo);
        tvDocDate.setText(Payment.Billing.BillingDate);

        // The mode is chosen once here, from whether this customer and billing number pair is
        // already recorded, and is not rechecked later.
        _mode_viewonly =  Payment.exists_Billing(this,Customer.CustNo,Payment.Billing.BillingNo);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mBillingRVAdapter);

        // Passing the same list instance means that after a load method calls
        // notifyDataSetChanged, the new rows appear without handing the adapter a new list.
        mBillingRVAdapter = new BillingRVAdapter(billingLists, _mode_viewonly);
        mRecyclerView.setAdapter(mBillingRVAdapter);

        // In view-only mode the rows cannot be toggled, so the total is computed once here; in
        // edit mode every row starts unchecked and tvBalance is first set when a row is tapped.
        if(_mode_viewonly) {
            show_Billing();
            mBillingRVAdapter.Calculate_Total();
            Double Summary = mBillingRVAdapter.getSumBalanceTotal();
            tvBalance.setText(NumberFormat.formatShow(Summary, 2).toString());
        }else{
            show_Outstanding_Checked();
        }
    }
    /**
     * Disables the keyguard while this window is attached, keeping the lock in the field so
     * onDetachedFromWindow can re-enable it.
     */
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Set by onAttachedToWindow; the null check on detach covers the case where no lock was ever
     * created.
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
     * Returning true after the toast consumes Back, Menu and Home presses, so Back does not close
     * this screen and the on-screen buttons are the intended way out.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run before setWidgetsListener and before any text is set, because both dereference
     * these fields.
     */
    private void bindWidgets() {
        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        mRecyclerView = findViewById(R.id.recyclerview);
        tvDocNo = findViewById(R.id.textViewDocNo);
        tvDocDate = findViewById(R.id.textViewDocDate);
        tvBalance = findViewById(R.id.textViewBalance);
    }

    private void setWidgetsListener() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens a new BillingActivity and finishes this one instead of returning to
                // an earlier instance in the stack.
                Intent myIntent = new Intent(BillingDetailActivity.this, BillingActivity.class);
                BillingDetailActivity.this.startActivity(myIntent);
                BillingDetailActivity.this.finish();
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty billing number stops before anything is saved or printed.
                if (Payment.Billing.BillingNo.equals("")) {
                    RBS.MessageBox(BillingDetailActivity.this, getString(R.string.Message), getString(R.string.InvalidData));
                    return;
                }

                // Stops when the shown total text begins with 0, so a billing whose checked rows
                // sum to zero is neither saved nor printed.
                if (tvBalance.getText().toString().startsWith("0")){
                    RBS.MessageBox(BillingDetailActivity.this, getString(R.string.Message), getString(R.string.InvalidData));
                    return;
                }

                // An existing billing is never saved again; only the print prompt is offered.
                if(_mode_viewonly){
                    Confirm_Print(getString(R.string.Message), getString(R.string.Doyouwanttoprint));
                }else {
                    // summary_Billing refreshes tvBalance from the checked rows before saving, and
                    // the print prompt appears only when save_Billing returns true.
                    summary_Billing();
                    result = save_Billing();
                    if (result) {
                        if(_mode_viewonly){
                            // Sales.Use_Re_Print equal to 1 selects the dialog that asks whether
                            // to print the original.
                            if(Sales.Use_Re_Print == 1){
                                Confirm_Print_Original(getString(R.string.Message), getString(R.string.Doyouwanttoprintoriginal));
                            }else{
                                Confirm_Print(getString(R.string.Message), getString(R.string.Doyouwanttoprint));
                            }
                        }else{
                            Confirm_Print(getString(R.string.Message), getString(R.string.Doyouwanttoprint));
                        }
                    }
                }
            }
        });
        // This touch listener only logs the tapped row's checked flag; the checkbox is toggled by
        // the adapter's row click listener.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                    Log.d("BB", "mRecyclerView.addOnItemTouchListener");
                    Log.d("BB", "invoiceList.get(position).getChecked() : " + billingLists.get(position).getChecked());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Reads the stored invoice lines of an existing billing through Payment.select_Detail_Billing,
     * builds a checked row for each, and refreshes the adapter in finally so the list redraws even
     * after an exception.
     */
    private void show_Billing() {
        Log.d("BB", "show_Billing.");

        // The list is disabled during the load and re-enabled in finally on every path.
        mRecyclerView.setEnabled(false);
        try {
            cBilling = null;
            cBilling = Payment.select_Detail_Billing(this, Customer.CustNo, Payment.Billing.BillingNo);
            startManagingCursor(cBilling);

            String InvoiceNo;
            String InvoiceDate;
            Double Balance;
            Double PayTotal;
            String CustNo;
            String BillingNo;
            String BillingDate;

            // Clearing before the loop means an empty cursor leaves an empty list.
            billingLists.clear();
            if (cBilling.getCount() > 0 && cBilling.moveToFirst()) {
                do {
                    InvoiceNo = cBilling.getString(cBilling.getColumnIndex("InvNumber"));
                    InvoiceDate = cBilling.getString(cBilling.getColumnIndex("InvDate"));
                    Balance = cBilling.getDouble(cBilling.getColumnIndex("Balance"));
                    PayTotal = cBilling.getDouble(cBilling.getColumnIndex("PayTotal"));
                    CustNo = cBilling.getString(cBilling.getColumnIndex("CustNo"));
                    BillingNo = cBilling.getString(cBilling.getColumnIndex("BillingNo"));
                    BillingDate = cBilling.getString(cBilling.getColumnIndex("BillingDate"));

                    // Rows are created checked so the total covers every invoice in the billing;
                    // BillingList derives each row's use total as Balance minus PayTotal.
                    BillingList invoices = new BillingList(true, CustNo, InvoiceNo, InvoiceDate, Balance, PayTotal, BillingNo, BillingDate);
                    billingLists.add(invoices);
                } while (cBilling.moveToNext());
            }
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "show_Billing : " + e.toString());
            Log.e("ERROR", "show_Billing: " + e.toString());
            e.printStackTrace();
        } finally {
            mBillingRVAdapter.notifyDataSetChanged();
            Log.d("BB", "show_Billing. finish.");
            mRecyclerView.setEnabled(true);
        }
    }
    /**
     * Loads the customer's outstanding invoices through
     * Payment.Select_Outstanding_Billing_Checked, passing Payment.Billing.IsTemporary, and builds
     * an unchecked row for each so the user can pick which to bill.
     */
    private void show_Outstanding_Checked() {
        Log.d("BB", "show_Outstanding_Checked.");

        mRecyclerView.setEnabled(false);
        try {
            cBilling = null;
            cBilling = Payment.Select_Outstanding_Billing_Checked(this, Customer.CustNo, Payment.Billing.IsTemporary);
            startManagingCursor(cBilling);
            String InvoiceNo;
            String InvoiceDate;
            Double Balance;
            Double PayTotal;
            String CustNo;
            String BillingNo;
            String BillingDate;
            Boolean Check = false;
            if (cBilling.getCount() > 0 && cBilling.moveToFirst()) {
                // The list is cleared only when the cursor has rows, so an empty result leaves any
                // rows already in the list in place.
                billingLists.clear();
                do {
                    InvoiceNo = cBilling.getString(cBilling.getColumnIndex("InvNumber"));
                    InvoiceDate = cBilling.getString(cBilling.getColumnIndex("InvDate"));
                    Balance = cBilling.getDouble(cBilling.getColumnIndex("Balance"));
                    PayTotal = cBilling.getDouble(cBilling.getColumnIndex("PayTotal"));
                    CustNo = cBilling.getString(cBilling.getColumnIndex("CustNo"));
                    BillingNo = cBilling.getString(cBilling.getColumnIndex("BillingNo"));
                    BillingDate = cBilling.getString(cBilling.getColumnIndex("BillingDate"));

                    // Every outstanding invoice starts unchecked, so nothing is billed unless the
                    // user taps its row.
                    Check = false;
                    BillingList invoices = new BillingList(Check, CustNo, InvoiceNo, InvoiceDate, Balance, PayTotal, BillingNo, BillingDate);
                    billingLists.add(invoices);
                } while (cBilling.moveToNext());
            }
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "show_Outstanding_Checked : " + e.toString());
            Log.e("ERROR", "show_Outstanding_Checked: " + e.toString());
            e.printStackTrace();
        } finally {
            mBillingRVAdapter.notifyDataSetChanged();
            Log.d("BB", "show_Outstanding_Checked. finish.");
            mRecyclerView.setEnabled(true);
        }
    }
    /**
     * Calls Payment.update_Billing once per checked row, with the customer number and that row's
     * invoice number. The value returned is whatever the last of those calls returned, and stays
     * false when no row is checked.
     */
    private Boolean save_Billing(){
        Log.d("BB", "save_Billing.");

        result = false;
        try {
            // Iterates the adapter's list, which is the same object as this activity's
            // billingLists, so it sees the flags set by row taps.
            for (BillingList billing : mBillingRVAdapter.billingLists) {
                if (billing.getChecked()){
                    result = Payment.update_Billing(this,Customer.CustNo, billing.getInvNo());
                }
            }
        } catch (Exception e) {
            RBS.MessageBox(this, "ERROR", "save_Billing : " + e.toString());
            Log.e("ERROR", "save_Billing: " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds up the use totals of the checked rows and writes the sum to tvBalance. For example,
     * checked rows of 150.00 and 50.00 with an unchecked 30.00 give 200.00. The write sits in
     * finally, so the label is updated even if the loop throws, using the partial sum.
     */
    private void summary_Billing() {
        Log.d("BB", "summary_Billing.");
        Double summary = 0.0;
        try {
            for (BillingList billing : mBillingRVAdapter.billingLists) {
                if (billing.getChecked()){
                    summary = summary + billing.getUseTotal();
                }
            }
        } catch (Exception e) {
            Log.e("ERROR", "summary_Billing: " + e.toString());
            e.printStackTrace();
        }finally{
            tvBalance.setText(NumberFormat.formatShow(summary, 2));
        }

    }

    /**
     * Asks whether to print the original. OK sets RBS.UsePrintCopy to 0 and No sets it to 1; both
     * then go to BillingActivity when RBS.Printer is "None", otherwise to PrintConfirmBilling, but
     * only if Bluetooth is on.
     */
    private void Confirm_Print_Original(final String Title, final String Message) {
        try {
            AlertDialog.Builder alert;
            // API 21 and above use the Material light alert theme; older devices use the default
            // dialog theme.
            if (Build.VERSION.SDK_INT >= 21) {
                alert = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            }else{
                alert = new AlertDialog.Builder(this);
            }
            alert
                    .setTitle(Title)
                    .setMessage(Message)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // yes button click
                            Log.i("BB", "Yes");
                            // 0 here marks the print as the original, as opposed to the copy
                            // chosen by the No button.
                            RBS.UsePrintCopy=0;
                            if(RBS.Printer.equals("None")) {
                                Intent myIntent = new Intent(BillingDetailActivity.this, BillingActivity.class);
                                BillingDetailActivity.this.startActivity(myIntent);
                                BillingDetailActivity.this.finish();
                            }else {
                                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                // If Bluetooth is off, the handler returns after the message and
                                // the activity stays open; the button has already dismissed the
                                // dialog, so the user must press Next again.
                                if (!mBluetoothAdapter.isEnabled()) {
                                    RBS.MessageBox(BillingDetailActivity.this, getString(R.string.Message), "Please enable bluetooth");
                                    return;
                                }
                                Intent myIntent = new Intent(BillingDetailActivity.this, PrintConfirmBilling.class);
                                BillingDetailActivity.this.startActivity(myIntent);
                                BillingDetailActivity.this.finish();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // no button click
                            Log.i("BB","No");
                            // 1 marks the print as a copy; the routing that follows matches the OK
                            // branch.
                            RBS.UsePrintCopy=1;
                            if(RBS.Printer.equals("None")) {
                                Intent myIntent = new Intent(BillingDetailActivity.this, BillingActivity.class);
                                BillingDetailActivity.this.startActivity(myIntent);
                                BillingDetailActivity.this.finish();
                            } else {
                                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (!mBluetoothAdapter.isEnabled()) {
                                    RBS.MessageBox(BillingDetailActivity.this, getString(R.string.Message), "Please enable bluetooth");
                                    return;
                                }
                                Intent myIntent = new Intent(BillingDetailActivity.this, PrintConfirmBilling.class);
                                BillingDetailActivity.this.startActivity(myIntent);
                                BillingDetailActivity.this.finish();
                            }
                        }
                    }).show();
        } catch (Exception e) {
            Log.e("ERROR", "Confirm_Print_Original : " + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Asks whether to print. OK routes like Confirm_Print_Original, with RBS.UsePrintCopy set to 1
     * in view-only mode and 0 for a new billing. No only closes the dialog and keeps this screen
     * open.
     */
    private void Confirm_Print(final String Title, final String Message) {
        try {
            AlertDialog.Builder alert;
            if (Build.VERSION.SDK_INT >= 21) {
                alert = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            }else{
                alert = new AlertDialog.Builder(this);
            }
            alert
                    .setTitle(Title)
                    .setMessage(Message)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // yes button click
                            Log.i("BB", "Yes");
                            // A reprint of a stored billing is flagged as a copy, and a freshly
                            // saved billing as the original.
                            if(_mode_viewonly) {
                                RBS.UsePrintCopy=1;
                            }else {
                                RBS.UsePrintCopy = 0;
                            }

                            if(RBS.Printer.equals("None")) {
                                Intent myIntent = new Intent(BillingDetailActivity.this, BillingActivity.class);
                                BillingDetailActivity.this.startActivity(myIntent);
                                BillingDetailActivity.this.finish();
                            }else {
                                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (!mBluetoothAdapter.isEnabled()) {
                                    RBS.MessageBox(BillingDetailActivity.this, getString(R.string.Message), "Please enable bluetooth");
                                    return;
                                }
                                Intent myIntent = new Intent(BillingDetailActivity.this, PrintConfirmBilling.class);
                                BillingDetailActivity.this.startActivity(myIntent);
                                BillingDetailActivity.this.finish();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // no button click
                            Log.i("BB","No");
                        }
                    }).show();
        } catch (Exception e) {
            Log.e("ERROR", "Confirm_Print_Original : " + e.toString());
            e.printStackTrace();
        }
    }

    //region Adapter

    private class BillingRVAdapter extends RecyclerView.Adapter<BillingRVAdapter.MyViewHolder> {

        /**
         * Same list object as the activity's billingLists, so row edits here are what save_Billing
         * and summary_Billing read.
         */
        private List<BillingList> billingLists;
        /**
         * Index of the last tapped row, -1 before any tap; used only to redraw that row and in
         * logging.
         */
        private int selected_position = -1;
        /**
         * When true, taps and the setChecked helpers leave the rows' checked flags unchanged.
         */
        private Boolean viewOnly;
        /**
         * Sum last computed by Calculate_Total; 0.0 until the first call.
         */
        private Double sumBalanceTotal =0.0;

        public BillingRVAdapter(List<BillingList> billingLists, Boolean viewOnly) {
            this.billingLists = billingLists;
            this.viewOnly = viewOnly;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checked;
            public TextView invoiceno;
            public TextView invoicedate;
            public TextView balancetotal;
            public TextView paytotal;
            public TextView custno;

            public MyViewHolder(View view) {
                super(view);
                checked = (CheckBox) view.findViewById(R.id.Checked);
                invoiceno = (TextView) view.findViewById(R.id.tvInvNo);
                invoicedate = (TextView) view.findViewById(R.id.tvInvDate);
                balancetotal = (TextView) view.findViewById(R.id.tvBalance);
                paytotal = (TextView) view.findViewById(R.id.tvPayTotal);
                custno = (TextView) view.findViewById(R.id.tvCustNo);

                // In view-only mode the checkbox is fixed as checked and disabled from the moment
                // the holder is created.
                if(viewOnly) {
                    checked.setEnabled(false);
                    checked.setChecked(true);
                }
                // Marks the holder as not recyclable, so RecyclerView does not reuse it to show
                // another position.
                setIsRecyclable(false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder with no adapter position is ignored, which avoids notifying
                        // with NO_POSITION.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        notifyItemChanged(selected_position);
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                        Log.d("BB", "selected_position : " + selected_position);
                    }
                });
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the row_outstandingchecked layout, attached to the parent later by
            // RecyclerView, hence false.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_outstandingchecked, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final BillingList invoice = billingLists.get(position);
            // The row's model object is stored on the checkbox as its tag.
            holder.checked.setTag(invoice);
            holder.checked.setChecked(invoice.getChecked());
            holder.invoiceno.setText(invoice.getInvNo());
            holder.invoicedate.setText(invoice.getInvDate());
            // The balance column shows the use total, Balance minus PayTotal, not the raw Balance;
            // for example 1000.00 minus 400.00 shows 600.00.
            holder.balancetotal.setText(NumberFormat.formatShow(invoice.getUseTotal(), 2));
            holder.paytotal.setText(NumberFormat.formatShow(invoice.getPayTotal(), 2));
            holder.custno.setText(invoice.getCustNo());
            Log.d("BB", "onBindViewHolder : " + position);
            Log.d("BB", "onBindViewHolder : " + holder.getAdapterPosition());
            Log.d("BB", "onBindViewHolder : " + selected_position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // View-only rows ignore taps entirely.
                    if(viewOnly) return;
                    // The position is read from the holder when the tap happens, not from the
                    // bound position captured at bind time.
                    final int pos = holder.getAdapterPosition();
                    Log.d("BB", "holder.itemView.setOnClickListener : " + position);
                    Log.d("BB", "holder.checked.isChecked() : " + holder.checked.isChecked());
                    // The checkbox and the model flag are flipped together so the drawn row and
                    // the saved data agree.
                    if (holder.checked.isChecked()) {
                        holder.checked.setChecked(false);
                        billingLists.get(pos).setChecked(false);
                    } else {
                        holder.checked.setChecked(true);
                        billingLists.get(pos).setChecked(true);
                    }
                    // Recomputing on every tap keeps tvBalance in step with the checked rows.
                    Calculate_Total();
                }
            });
        }

        @Override
        public int getItemCount() {
            return billingLists.size();
        }
        public Double getSumBalanceTotal(){
            return sumBalanceTotal;
        }
        /**
         * Flips one row's flag and redraws every row, but does not recompute the total.
         */
        public void setChecked(int position) {
            if(viewOnly) return;
            billingLists.get(position).setChecked(!billingLists.get(position).getChecked());
            notifyDataSetChanged();
        }
        /**
         * Sets every row to the given flag and redraws; the total is not recomputed here.
         */
        public void setCheckedAll(Boolean Checked) {
            if(viewOnly) return;
            for (int position =0; position < billingLists.size();position++) {
                billingLists.get(position).setChecked(Checked);
            }
            notifyDataSetChanged();
        }
        /**
         * Sums the use totals of the checked rows and writes the result to the activity's
         * tvBalance. For example, checked rows with use totals 600.00 and 250.00, plus an
         * unchecked 90.00, give 850.00.
         */
        public void Calculate_Total() {
            sumBalanceTotal = 0.0;
            for (BillingList billing : billingLists) {
                if (billing.getChecked()){
                    sumBalanceTotal = sumBalanceTotal + billing.getUseTotal();
                }
            }
            tvBalance.setText(NumberFormat.formatShow(sumBalanceTotal, 2));
        }
    }
    //endregion

    //region Class
    private class BillingList {
        /**
         * Held as a Boolean object, so callers that test it directly unbox it; both load methods
         * always pass a non-null value.
         */
        private Boolean mChecked;
        private String mInvNo;
        private String mInvDate;
        private Double mBalance;
        private Double mPayTotal;
        /**
         * Fixed at construction as Balance minus PayTotal, and used for both the row display and
         * every total.
         */
        private Double mUseTotal;
        private String mBillingNo;
        private String mBillingDate;
        private String mCustNo;

        /**
         * Balance and PayTotal are unboxed for the subtraction, so a null for either throws
         * NullPointerException; the cursor-based callers pass values read with getDouble.
         */
        public BillingList(Boolean Checked, String CustNo, String InvNo, String InvDate, Double Balance, Double PayTotal, String BillingNo, String BillingDate) {
            this.mChecked = Checked;
            this.mInvNo = InvNo;
            this.mInvDate = InvDate;
            this.mBalance = Balance;
            this.mPayTotal = PayTotal;
            // For example, a Balance of 1200.50 and a PayTotal of 200.50 give a use total of
            // 1000.00.
            this.mUseTotal = Balance - PayTotal;
            this.mBillingNo = BillingNo;
            this.mBillingDate = BillingDate;
            this.mCustNo = CustNo;
        }
        public Boolean getChecked() {
            return mChecked;
        }
        public String getInvNo() {
            return mInvNo;
        }
        public String getInvDate() {
            return mInvDate;
        }
        public Double getBalance() {
            return mBalance;
        }
        public Double getPayTotal() {
            return mPayTotal;
        }
        public Double getUseTotal() {
            return mUseTotal;
        }
        public String getCustNo(){ return  mCustNo; }
        public String getBillingNo(){ return  mBillingNo; }
        public String getBillingDate(){ return  mBillingDate; }
        /**
         * Changes only the flag; callers must call Calculate_Total or summary_Billing for the
         * shown total to follow.
         */
        public void setChecked(Boolean checkbox) {
            this.mChecked = checkbox;
        }
    }
    //endregion
}
