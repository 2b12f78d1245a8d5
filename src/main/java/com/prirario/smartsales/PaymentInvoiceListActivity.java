/*
 * Lists a customer's outstanding invoices so the user can pick which ones to collect payment for.
 * It then reserves a payment document number and passes the selection on to the invoice-detail
 * screen. Show_Outstanding reloads the rows from Payment.Select_Outstanding into a list that the
 * inner adapter shares by reference, and the adapter's checked rows drive the footer totals.
 * Tapping a row opens PaymentInvoiceAddDialogFragment, and its positive callback writes the edited
 * row back at its stored position. The Next button gathers the checked rows, advances either the
 * temporary or the normal payment number on the static Sales record, and stores the selection in
 * Payment.Parameters before switching screens.
 */
package com.prirario.smartsales;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class PaymentInvoiceListActivity extends AppCompatActivity implements PaymentInvoiceAddDialogFragment.OnDialogListener {

    private Boolean result = false;

    private Button buttonBack, buttonNext;
    private TextView tvCustNo, tvCustName, tvPayTotal, tvBalanceTotal;
    private RadioButton radioNormal, radioTemporary;

    private Cursor cOutstanding = null;
    private RecyclerView mRecyclerView;
    private OutstandingAdapter mRVAdapter;
    /**
     * Backing list for the adapter; it is the same object the adapter holds, so Show_Outstanding
     * refills it in place instead of replacing it.
     */
    private List<OutstandingList> mOutstandingLists = new ArrayList<OutstandingList>();

    /**
     * Set by a row tap to the tapped index and invoice number; -1 and empty mean no row has been
     * tapped yet.
     */
    private Integer Selected_Position = -1;
    private String Selected_InvNo = "";

    /**
     * Rebuilt by selected_Outstanding on each Next press from the rows checked at that moment.
     */
    private String selected_invoices_query = "";
    private ArrayList<String> selected_invoices = new ArrayList<String>();
    private List<OutstandingList> selected_ = new ArrayList<OutstandingList>();

    /**
     * Both radio buttons share this listener, so either choice reloads the list and resets
     * Payment.IsTemporary to match the checked button.
     */
    View.OnClickListener radioOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Show_Outstanding();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_invoice_list);

        // Language
        RBS.changeLang(RBS.Language, this);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.Collection));

        bind_Widgets();
        set_Widgets();

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives mOutstandingLists itself, so clear and add calls on the field are
        // what the adapter displays after notifyDataSetChanged.
        this.mRVAdapter = new OutstandingAdapter(mOutstandingLists);
        mRecyclerView.setAdapter(mRVAdapter);

        // Posting to the main thread's queue defers the first load until onCreate has returned,
        // after the adapter and layout manager are attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Show_Outstanding();
            }
        });
    }

    private void bind_Widgets() {

        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        tvCustNo = findViewById(R.id.tvCustNo);
        tvCustName = findViewById(R.id.tvCustName);
        radioNormal = findViewById(R.id.radioNormal);
        radioTemporary = findViewById(R.id.radioTemporary);
        // Normal is checked by default, so the first load queries with IsTemporary "0".
        radioNormal.setChecked(true);
        radioNormal.setOnClickListener(radioOnClickListener);
        radioTemporary.setOnClickListener(radioOnClickListener);
        mRecyclerView = findViewById(R.id.recyclerview);
        tvBalanceTotal = findViewById(R.id.tvBalanceTotal);
        tvPayTotal = findViewById(R.id.tvPayTotal);

        // Customer.CustNo and CustName are static values that must be filled before this screen
        // starts; the same CustNo filters the outstanding query.
        tvCustNo.setText(Customer.CustNo);
        tvCustName.setText(Customer.CustName);
        tvBalanceTotal.setText("0.00");
        tvPayTotal.setText("0.00");

    }

    private void set_Widgets() {

        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Records the tapped row and opens the edit dialog for it; the row object passed
                // carries its own list index, which onPositiveButtonClick uses to put the result
                // back.
                Selected_Position = position;
                OutstandingList invoices = mOutstandingLists.get(position);
                Selected_InvNo = invoices.getInvNo();
                Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_InvNo + ".", Snackbar.LENGTH_SHORT).show();

                create_PaymentDialogFragment(invoices);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Back Button
        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ignore repeated clicks
                if (!buttonBack.isEnabled()) return;
                buttonBack.setEnabled(false);       // Disable Button

                disablebtn(); // set disable Button
                Intent intent = new Intent(PaymentInvoiceListActivity.this, MainIssueCollectionPaymentreport.class);
                startActivity(intent);
                // This screen is finished rather than kept on the back stack, so returning means
                // building it again.
                finish();

            }

        });

        // Next Button
        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ignore repeated clicks
                if (!buttonNext.isEnabled()) return;
                buttonNext.setEnabled(false);       // Disable Button

                // Both buttons stay disabled from here on; only the two validation failures below
                // and the empty-selection case call enablebtn, since every other path ends in
                // finish.
                disablebtn(); // set disable Button

                // Fills selected_, selected_invoices and selected_invoices_query from the
                // adapter's checked rows; nothing checked leaves selected_invoices empty.
                selected_Outstanding();

                if (selected_invoices.isEmpty()) {
                    enablebtn();
                    MyUtil.showDlgAlert("Please select Invoice", PaymentInvoiceListActivity.this, "Error.");
                    return;
                }

                // Reloads the static Sales record so the number fields compared below reflect the
                // database.
                Sales.GetSales(PaymentInvoiceListActivity.this, Sales.SalesNo);
                // The temporary (TB) branch and the normal branch follow the same steps on
                // different fields: sync to the highest stored number, check that the document
                // setup exists, generate the next number, save it and reload Sales.
                if (Payment.IsTemporary.equals("1")) {
                    // When Sales.Exist_Supervisor returns true, the sync and the setup check are
                    // skipped and numbering goes straight to generation.
                    if (!Sales.Exist_Supervisor(PaymentInvoiceListActivity.this)) {
                        String MaxPaymentNo = Payment.Get_PaymentTBNo(PaymentInvoiceListActivity.this);
                        // The literal text "null" is treated like a missing value, as are Java
                        // null and the empty string.
                        if (MaxPaymentNo != null && !MaxPaymentNo.equals("null") && !MaxPaymentNo.equals("")) {
                            // String compareTo is lexicographic, so for equal-width numbers such
                            // as "TB0010" and "TB0009" the first differing character, '1' against
                            // '0', makes the stored maximum larger and the Sales record is moved
                            // forward to it.
                            if (MaxPaymentNo.compareTo(Sales.PaymentTBNo) > 0) {
                                SQLiteDB.UpdatePaymentTBNoBySales(PaymentInvoiceListActivity.this, Sales.SalesNo, MaxPaymentNo);
                                Sales.GetSales(PaymentInvoiceListActivity.this, Sales.SalesNo);
                            }
                        }
                        // Both the format and the current number must be non-empty to generate a
                        // document number; otherwise the user is told and the buttons are
                        // re-enabled.
                        if (Sales.PaymentTBFormat.equals("") || Sales.PaymentTBNo.equals("")) {
                            RBS.MessageBox(PaymentInvoiceListActivity.this, "Payment TB", "Payment document not set.!!!");
                            enablebtn();
                            return;
                        }
                    }
                    Sales.Get_NewPaymentTBNoBySales(PaymentInvoiceListActivity.this);
                    SQLiteDB.UpdatePaymentTBNoBySales(PaymentInvoiceListActivity.this, Sales.SalesNo, Sales.NewPaymentTBNo);
                    // Reloading after the update makes Sales.PaymentTBNo the number just reserved
                    // for this payment.
                    Sales.GetSales(PaymentInvoiceListActivity.this, Sales.SalesNo);
                    Log.d("BB", "Sales.PaymentTBNo : " + Sales.PaymentTBNo);
                }
                else {

                    // Same as the temporary branch but using PaymentNo, PaymentFormat and
                    // NewPaymentNo.
                    if (!Sales.Exist_Supervisor(PaymentInvoiceListActivity.this)) {
                        String MaxPaymentNo = Payment.GetPaymentNo(PaymentInvoiceListActivity.this);
                        if (MaxPaymentNo != null && !MaxPaymentNo.equals("null") && !MaxPaymentNo.equals("")) {
                            if (MaxPaymentNo.compareTo(Sales.PaymentNo) > 0) {
                                SQLiteDB.UpdatePaymentNoBySales(PaymentInvoiceListActivity.this, Sales.SalesNo, MaxPaymentNo);
                                Sales.GetSales(PaymentInvoiceListActivity.this, Sales.SalesNo);
                            }
                        }
                        if (Sales.PaymentFormat.equals("") || Sales.PaymentNo.equals("")) {
                            RBS.MessageBox(PaymentInvoiceListActivity.this, "Payment", "Payment document not set.!!!");
                            enablebtn();
                            return;
                        }
                    }
                    //gen new payment no
                    Sales.GetNewPaymentNoBySales(PaymentInvoiceListActivity.this);
                    SQLiteDB.UpdatePaymentNoBySales(PaymentInvoiceListActivity.this, Sales.SalesNo, Sales.NewPaymentNo);
                    //Reload sales
                    Sales.GetSales(PaymentInvoiceListActivity.this, Sales.SalesNo);
                    Log.d("BB", "Sales.PaymentNo : " + Sales.PaymentNo);

                }
                // Hands the selection to the next screen through static fields; the query string
                // is a quoted, comma-separated invoice list and selected_ holds the checked row
                // objects.
                Payment.Parameters.invoices_query = selected_invoices_query;
                Payment.Parameters.selected_invoices = selected_;

                Intent intent = new Intent(PaymentInvoiceListActivity.this, MainIssueCollectionInvoiceDetail.class);
                startActivity(intent);
                finish();

            }

        });

    }

    /**
     * Rebuilds every row from the database, so any checks or edits made in the dialog are lost on
     * reload and all rows start unchecked. The RecyclerView is disabled during the load and
     * re-enabled in finally, even when the query throws.
     */
    private void Show_Outstanding() {
        Log.d("BB", "Show_Outstanding.");
        mRecyclerView.setEnabled(false);

        try {
            if (radioNormal.isChecked()) {
                Payment.IsTemporary = "0";
            } else {
                Payment.IsTemporary = "1";
            }

            cOutstanding = null;
            // Each row needs the columns InvNumber, InvDate, Balance, PayTotal, CustNo, CustName,
            // BillingNo and BillingDate; a missing name gives getColumnIndex -1 and the read
            // throws into the catch below.
            cOutstanding = Payment.Select_Outstanding(PaymentInvoiceListActivity.this, Customer.CustNo, Payment.IsTemporary);
            // Hands the cursor's lifecycle to the activity instead of closing it here.
            startManagingCursor(cOutstanding);

            mOutstandingLists.clear();

            if (cOutstanding.getCount()>0) {
                if (cOutstanding.moveToFirst()) {
                    // Position counts from 0 alongside the list, so each row's stored position
                    // equals its list index, for example the third invoice read gets 2 and sits at
                    // index 2.
                    Integer Position = 0;
                    do {
                        String InvoiceNo = cOutstanding.getString(cOutstanding.getColumnIndex("InvNumber"));
                        String InvoiceDate = cOutstanding.getString(cOutstanding.getColumnIndex("InvDate"));
                        Double Balance = cOutstanding.getDouble(cOutstanding.getColumnIndex("Balance"));
                        Double PayTotal = cOutstanding.getDouble(cOutstanding.getColumnIndex("PayTotal"));
                        String CustNo = cOutstanding.getString(cOutstanding.getColumnIndex("CustNo"));
                        String CustName = cOutstanding.getString(cOutstanding.getColumnIndex("CustName"));
                        String BillingNo = cOutstanding.getString(cOutstanding.getColumnIndex("BillingNo"));
                        String BillingDate = cOutstanding.getString(cOutstanding.getColumnIndex("BillingDate"));
                        // Reason fields start empty; the adapter shows them once the dialog has
                        // filled them.
                        String ReasonCode = "";
                        String ReasonDesc = "";

                        OutstandingList invoices = new OutstandingList(Position, false, CustNo, CustName, InvoiceNo, InvoiceDate, Balance, PayTotal, BillingNo, BillingDate,ReasonCode,ReasonDesc);
                        mOutstandingLists.add(invoices);
                        Position++;
                    } while (cOutstanding.moveToNext());
                }

            }

        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Show_Outstanding : " + ex.toString());
            Log.e("ERROR", "Show_Outstanding: " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Runs on success and on failure, so the view and totals always match whatever the
            // list holds, an empty list giving totals of zero.
            mRVAdapter.notifyDataSetChanged();
            mRVAdapter.calculateTotal();
            Log.d("BB", "Show_Outstanding. finish.");
            mRecyclerView.setEnabled(true);

        }


    }

    private void create_PaymentDialogFragment(OutstandingList invoices) {

        PaymentInvoiceAddDialogFragment dialog = new PaymentInvoiceAddDialogFragment.Builder()
                .setOutstandingList(invoices)
                .build();

        // Not cancelable, so the dialog closes only through its own buttons, each of which reaches
        // one of the two callbacks below.
        dialog.setCancelable(false);

        dialog.show(getSupportFragmentManager(), "dialog");

    }

    @Override
    public void onPositiveButtonClick(OutstandingList invoices) {
        Log.d("BB", "onPositiveButtonClick");

        try {

            Log.d("BB", "invoice.getPosition() : " + invoices.getPosition());
            // Overwrites the row at the index recorded in the returned object; an index outside
            // the current list throws and is only logged, leaving the list unchanged.
            mOutstandingLists.set(invoices.getPosition(), invoices);

        } catch (Exception ex) {
            Log.e("ERROR", "onPositiveButtonClick : " + ex.toString());
            ex.printStackTrace();
        } finally {
            mRVAdapter.notifyDataSetChanged();
            try {
                // Blocks the calling thread for 500 ms between the redraw request and the total
                // recalculation.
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

    private void selected_Outstanding() {

        // Fresh lists on every call, so earlier selections never carry over into the next Next
        // press.
        selected_ = new ArrayList<OutstandingList>();
        selected_invoices = new ArrayList<String>();
        selected_invoices_query = "";
        try {

            // Reads the adapter's list, which is the same object as mOutstandingLists.
            for (OutstandingList outstandingLists : mRVAdapter.outstandingLists) {
                if (outstandingLists.getChecked()) {

                    selected_.add(outstandingLists);

                    selected_invoices.add(outstandingLists.getInvNo());
                    // For checked INV1 and INV2 this builds "'INV1','INV2',", and the trim below
                    // removes the final comma to leave "'INV1','INV2'"; with nothing checked the
                    // string stays empty.
                    selected_invoices_query = selected_invoices_query + "'" + outstandingLists.getInvNo() + "'";
                    selected_invoices_query = selected_invoices_query + ",";
                }
            }

            if (selected_invoices_query.endsWith(",")) {
                selected_invoices_query = selected_invoices_query.substring(0, selected_invoices_query.length() - 1);
            }

        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "selected_Outstanding : " + ex.toString());
            Log.e("ERROR", "selected_Outstanding: " + ex.toString());
            ex.printStackTrace();
        } finally {
            Log.d("BB", "selected_invoices : " + selected_invoices);
        }

    }

    private void disablebtn() {
        // disable Button
        //---------------
        buttonBack.setEnabled(false);
        buttonNext.setEnabled(false);

    }

    private void enablebtn() {
        // enable Button
        //---------------
        buttonBack.setEnabled(true);
        buttonNext.setEnabled(true);

    }

    /**
     * Binds OutstandingList rows to row_outstanding views and keeps the footer sums;
     * calculateTotal writes straight into the activity's tvBalanceTotal and tvPayTotal.
     */
    private class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.MyViewHolder> {

        private List<OutstandingList> outstandingLists;
        /**
         * Index of the highlighted row, redrawn on tap together with the previously highlighted
         * one.
         */
        private int selected_position = -1; // -1: nothing selected

        private Double sumBalanceTotal = 0.0, sumPayTotal = 0.0;

        public OutstandingAdapter(List<OutstandingList> outstandingLists) {
            this.outstandingLists = outstandingLists;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checked;
            public TextView invoiceno, invoicedate, balancetotal, paytotal, reason, custno, billingno;

            public MyViewHolder(View view) {
                super(view);
                checked = view.findViewById(R.id.Checked);
                invoiceno = view.findViewById(R.id.tvInvNo);
                invoicedate = view.findViewById(R.id.tvInvDate);
                balancetotal = view.findViewById(R.id.tvBalance);
                paytotal = view.findViewById(R.id.tvPayTotal);
                reason = view.findViewById(R.id.tvReason);
                custno = view.findViewById(R.id.tvCustNo);
                billingno = view.findViewById(R.id.tvBillingNo);


                // These holders are never recycled, so each view keeps the row it was bound to.
                setIsRecyclable(false);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION appears while the item is being removed or rebound, so a tap
                        // at that moment is ignored.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            {

                                // Redraws the old and new selected rows; on the first tap the old
                                // value is -1.
                                notifyItemChanged(selected_position);
                                selected_position = getAdapterPosition();
                                notifyItemChanged(selected_position);

                                Log.d("BB", "selected_position : " + selected_position);
                            }

                        }
                    }
                });

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_outstanding, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final OutstandingList outstanding = outstandingLists.get(position);

            // The checkbox mirrors the model's checked flag and carries the row object as its tag.
            holder.checked.setTag(outstanding);
            holder.checked.setChecked(outstanding.getChecked());
            holder.billingno.setText(outstanding.getBillingNo());
            holder.invoiceno.setText(outstanding.getInvNo());
            holder.invoicedate.setText(RBSUtils.to_ddmmyyyy(outstanding.getInvDate(), "/"));

            holder.balancetotal.setText(NumberFormat.formatShow(outstanding.getBalance_Now(), 2));
            holder.paytotal.setText(NumberFormat.formatShow(outstanding.getPayTotal_Now(), 2));
            // Reason codes equal to "RBS" in any letter case show only the description; others
            // show code, two spaces and description, for example "R01  Short paid".
            if (outstanding.getReasonCode().toUpperCase().equals("RBS")) {
                holder.reason.setText(outstanding.getReasonDesc());
            } else {
                holder.reason.setText(outstanding.getReasonCode() + "  " + outstanding.getReasonDesc());
            }

            holder.custno.setText(outstanding.getCustNo());

            Log.d("BB", "onBindViewHolder : " + position);
            Log.d("BB", "onBindViewHolder : " + holder.getAdapterPosition());
            Log.d("BB", "onBindViewHolder : " + selected_position);

            // Replaces any earlier click listener on itemView, including the one set in the holder
            // constructor, and recomputes the footer totals from the current checked flags.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getAdapterPosition();
                    Log.d("BB", "holder.itemView.setOnClickListener : " + position);
                    Log.d("BB", "holder.checked.isChecked() : " + holder.checked.isChecked());


                    calculateTotal();
                }
            });

        }

        @Override
        public int getItemCount() {
            return outstandingLists.size();
        }

        public Double getSumBalanceTotal() {
            return sumBalanceTotal;
        }

        /**
         * Flips one row's checked flag and redraws everything; the caller must pass an index
         * inside the list.
         */
        public void setChecked(int position) {

            outstandingLists.get(position).setChecked(!outstandingLists.get(position).getChecked());
            notifyDataSetChanged();

        }

        /**
         * Applies the same checked value to every row, then redraws.
         */
        public void setCheckedAll(Boolean check) {
            for (int position = 0; position < outstandingLists.size(); position++) {
                outstandingLists.get(position).setChecked(check);
            }
            notifyDataSetChanged();
        }

        /**
         * Sums Balance_Now and PayTotal_Now over checked rows only and passes each sum to
         * NumberFormat.formatShow with 2; for example, checked balances of 100.5 and 20 give a
         * balance total of 120.5.
         */
        public void calculateTotal() {

            sumPayTotal = sumBalanceTotal = 0.0;
            for (OutstandingList outstandingList : outstandingLists) {

                if (outstandingList.getChecked()) {
                    sumBalanceTotal = sumBalanceTotal + outstandingList.getBalance_Now();
                    sumPayTotal = sumPayTotal + outstandingList.getPayTotal_Now();
                }

            }
            tvBalanceTotal.setText(NumberFormat.formatShow(sumBalanceTotal, 2));
            tvPayTotal.setText(NumberFormat.formatShow(sumPayTotal, 2));

        }

    }

}
