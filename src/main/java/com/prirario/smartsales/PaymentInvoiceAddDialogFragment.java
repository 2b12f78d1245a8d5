/*
 * Shows a non-cancelable dialog where the user enters a payment amount and a reason for one
 * outstanding invoice. The amount is checked against the invoice balance, written back into the
 * OutstandingList object, and passed to a listener. onCreate takes the invoice from the arguments
 * or from saved state before any view exists. onViewCreated then binds the views, fills the reason
 * spinner from a SQLiteDB cursor, and only then fills the fields and wires the listeners. The
 * cursor opened for the spinner is closed in onDestroyView.
 */
package com.prirario.smartsales;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

public class PaymentInvoiceAddDialogFragment extends DialogFragment {
    /**
     * Callbacks are looked up through getOnDialogListener on each click; a host that implements
     * neither method gets no callback, but the dialog still dismisses.
     */
    public interface OnDialogListener {
        void onPositiveButtonClick(OutstandingList invoice);
        void onNegativeButtonClick();
    }

    private static final String KEY_INVOICE = "key_invoice";

    private TextView tv_CustNo;
    private TextView tv_CustName;
    private TextView tv_InvNumber;
    private TextView tv_Balance;
    private TextInputLayout textFieldPayTotal;
    private Spinner spinnerReason;
    private EditText etOtherReason;

    /**
     * Set by the spinner listener; for code C99 the description is replaced on confirm with the
     * free text the user typed.
     */
    private String Selected_ReasonCode = "";
    private String Selected_ReasonDesc = "";
    /**
     * Largest allowed gap between the rounded balance and the payment when reason C04 is chosen;
     * e.g. balance 100.00 and payment 99.50 gives 0.50 and passes, payment 98.50 gives 1.50 and is
     * rejected.
     */
    private final Double C04_Limit = 1.00;

    /**
     * Backs the spinner adapter, so it must stay open while the adapter reads rows; this fragment
     * closes it in onDestroyView.
     */
    private Cursor cReason;

    private Button btnPositive;
    private Button btnNegative;

    private OutstandingList invoice;

    /**
     * The invoice travels as a Parcelable argument so the framework can recreate the dialog with
     * the same data.
     */
    public static PaymentInvoiceAddDialogFragment newInstance(OutstandingList invoice) {
        PaymentInvoiceAddDialogFragment fragment = new PaymentInvoiceAddDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INVOICE, invoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the invoice comes from the arguments; after recreation it comes from
        // the copy stored in onSaveInstanceState.
        if (savedInstanceState == null) {
            restoreArguments(getArguments());
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_invoice_add_dialog_fragment, container, false);

        // Removing the title and blocking back-press and outside-touch cancel means the dialog
        // closes only through its two buttons.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindView(view);
        setupView();
    }

    private void bindView(View view) {
        tv_CustNo = (TextView)view.findViewById(R.id.tv_CustNo);
        tv_CustName = (TextView)view.findViewById(R.id.tv_CustName);
        tv_InvNumber = (TextView)view.findViewById(R.id.tv_InvNumber);
        tv_Balance = (TextView)view.findViewById(R.id.tv_Balance);
        textFieldPayTotal = (TextInputLayout)view.findViewById(R.id.textFieldPayTotal);
        spinnerReason = (Spinner)view.findViewById(R.id.spinnerReason);
        etOtherReason = (EditText)view.findViewById(R.id.etOtherReason);
        // Stays disabled until the spinner selects code C99.
        etOtherReason.setEnabled(false);
        btnPositive = (Button)view.findViewById(R.id.btn_positive);
        btnNegative = (Button)view.findViewById(R.id.btn_negative);

        // Needs spinnerReason bound and invoice restored, since it reads the invoice's saved
        // reason code to preselect a row.
        Show_Reason();
    }

    private void setupView() {
        tv_CustNo.setText(invoice.getCustNo());
        tv_CustName.setText(invoice.getCustName());
        tv_InvNumber.setText(invoice.getInvNo());
        tv_Balance.setText(NumberFormat.formatShow(invoice.getBalance_Now(), 2));
        // With no payment recorded yet the field is prefilled with the full balance; otherwise it
        // shows the earlier amount.
        if(invoice.getPayTotal_Now() == 0.00) {
            textFieldPayTotal.getEditText().setText(NumberFormat.formatShow(invoice.getBalance_Now(), 2));
        }
        else {
            textFieldPayTotal.getEditText().setText(NumberFormat.formatShow(invoice.getPayTotal_Now(), 2));
        }

        // Restores the typed text only when the saved reason is C99, the one reason that uses free
        // text.
        if(invoice.getReasonCode().toUpperCase().equals("C99")) {
            etOtherReason.setText(invoice.getReasonDesc());
        }
        else {
            etOtherReason.setText("");
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double PayTotal = 0.00;

                // An empty field counts as a zero payment, which skips the amount checks and
                // unchecks the invoice in update_Outstanding.
                if (TextUtils.isEmpty(textFieldPayTotal.getEditText().getText().toString())) {
                    PayTotal = 0.00;
                }
                else {
                    try {
                        // Thousands separators are stripped, so "1,234.50" parses as 1234.50; text
                        // that does not parse shows a message and keeps the dialog open.
                        PayTotal = Double.parseDouble(textFieldPayTotal.getEditText().getText().toString().replace(",",""));
                    } catch (NumberFormatException e) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidPaymentAmount));
                        return;
                    }
                    // Rounding to two decimals lets the amount compare cleanly with the balance,
                    // which is also rounded.
                    PayTotal = RBS.CRound(getActivity(), PayTotal, 2);
                }

                Log.d("BB", "PayTotal: " + PayTotal);
                Log.d("BB", "invoice.getBalance_Now(): " + invoice.getBalance_Now());
                Log.d("BB", "RBS.CRound(invoice.getBalance_Now(),2): " + RBS.CRound(getActivity(), invoice.getBalance_Now(), 2));

                // For C99 an empty free-text field leaves the description empty, so the reason
                // check below rejects a partial payment.
                if(Selected_ReasonCode.toUpperCase().equals("C99")) {
                    Selected_ReasonDesc = etOtherReason.getText().toString();
                }

                // A partial payment needs both a reason code and a description; e.g. balance
                // 500.00 and payment 300.00 with no reason is rejected, while 500.00 needs none.
                if ((PayTotal != 0.00 && PayTotal < RBS.CRound(getActivity(), invoice.getBalance_Now(), 2)) && (Selected_ReasonCode.equals("") || Selected_ReasonDesc.equals(""))) {
                    RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.Invalidreasondata));
                    return;
                }

                // Paying more than the rounded balance is rejected.
                if (PayTotal != 0.00 && PayTotal > RBS.CRound(getActivity(), invoice.getBalance_Now(), 2)) {
                    RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidPaymentAmount));
                    return;
                }

                if (Selected_ReasonCode.toUpperCase().equals("C04")) {
                    // Example: balance 250.00 and payment 249.20 gives a gap of 0.80, which is
                    // within C04_Limit, so the payment is accepted.
                    Double PayTotal_Diff = Math.abs(RBS.CRound(getActivity(), Double.valueOf(RBS.CRound(getActivity(), invoice.getBalance_Now(), 2) - PayTotal), 2));
                    Log.d("BB", "PayTotal_Diff : " + PayTotal_Diff + " > C04_Limit : " + String.valueOf(C04_Limit));

                    if (PayTotal_Diff > C04_Limit) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidPaymentAmount));
                        return;
                    }
                }

                // Changes the invoice in place, so the listener below receives the updated object.
                update_Outstanding(PayTotal);

                OnDialogListener listener = getOnDialogListener();
                if (listener != null) {
                    listener.onPositiveButtonClick(invoice);
                }
                dismiss();
            }
        });

        // Leaves the invoice unchanged and only notifies the host.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDialogListener listener = getOnDialogListener();
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
                dismiss();
            }
        });

        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is a SimpleCursorAdapter, so the item is the reason cursor moved to
                // the chosen row.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Selected_ReasonCode = c.getString(c.getColumnIndex("ReasonCode"));

                etOtherReason.setEnabled(false);
                // Switching to any reason other than C99 clears the typed text; reselecting C99
                // keeps it.
                if (!Selected_ReasonCode.toUpperCase().equals("C99")) {
                    etOtherReason.setText("");
                }

                // A row with an empty code clears the description, so a partial payment then fails
                // validation.
                if (Selected_ReasonCode.equals("")) {
                    Selected_ReasonDesc = "";
                }
                else if (Selected_ReasonCode.toUpperCase().equals("C99")) {
                    Selected_ReasonDesc = c.getString(c.getColumnIndex("ReasonDesc"));
                    etOtherReason.setEnabled(true);
                }
                else {
                    Selected_ReasonDesc = c.getString(c.getColumnIndex("ReasonDesc"));
                }
                Log.d("BB", "ReasonCode : " + Selected_ReasonCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void Show_Reason() {
        Log.d("BB", "Show_Reason");
        try {
            // Reason rows of type "P"; the code below reads the columns ReasonCode, ReasonDesc and
            // ReasonDesc_Show from it.
            cReason = SQLiteDB.Select_Reason("P");

            String[] from = { "ReasonDesc_Show" };
            int[] to = { android.R.id.text1 };

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_spinner_item, cReason, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReason.setAdapter(adapter);

            // Starts at the first row and is changed below only if the invoice already holds a
            // reason code.
            spinnerReason.setSelection(0);

            Log.d("","invoice.getReasonCode() : " + invoice.getReasonCode());

            if (invoice.getReasonCode() != null && !invoice.getReasonCode().isEmpty() && !invoice.getReasonCode().equals("")) {
                String tempCode = "";

                // Index i matches the row read before the cursor moves, e.g. codes C01, C04, C99
                // with saved C04 select index 1; with no match the selection stays 0; the compare
                // is case-sensitive.
                cReason.moveToFirst();
                for(int i = 0; i < cReason.getCount(); i++) {
                    tempCode = cReason.getString(cReason.getColumnIndex("ReasonCode"));

                    cReason.move(1);
                    if (invoice.getReasonCode().equals(tempCode)) {
                        Log.d("BB", "ReasonCode : " + tempCode);
                        spinnerReason.setSelection(i);
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            // A failed query or adapter setup is only logged, and the dialog still opens.
            Log.e("ERROR", "Show_Reason : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * A non-zero amount marks the invoice checked and stores the amount and the current reason;
     * zero unchecks it and clears both; setter exceptions are logged, and the caller still
     * notifies the listener.
     */
    private void update_Outstanding(Double PayTotal) {
        try {
            try {
                if (PayTotal != 0.00) {
                    invoice.setChecked(true);
                    invoice.setPayTotal_Now(PayTotal);
                    invoice.setReason(Selected_ReasonCode, Selected_ReasonDesc);
                }
                else {
                    invoice.setChecked(false);
                    invoice.setPayTotal_Now(0.00);
                    invoice.setReason("", "");
                }
            } catch (Exception ex) {
                Log.e("ERROR", "update_Outstanding : " + ex.toString());
                ex.printStackTrace();
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * The parent fragment takes precedence; if it exists but does not implement the interface, the
     * result is null and the activity is not tried.
     */
    private OnDialogListener getOnDialogListener() {
        Fragment fragment = getParentFragment();
        try {
            if (fragment != null) {
                return (OnDialogListener) fragment;
            }
            return (OnDialogListener) getActivity();
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the cursor with the view; Show_Reason opens a new one when the view is built
        // again.
        if (cReason != null && !cReason.isClosed()) {
            cReason.close();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the argument so that onCreate can read it back after
        // recreation.
        outState.putParcelable(KEY_INVOICE, invoice);
    }

    private void restoreInstanceState(Bundle bundle) {
        invoice = bundle.getParcelable(KEY_INVOICE);
    }

    private void restoreArguments(Bundle bundle) {
        invoice = bundle.getParcelable(KEY_INVOICE);
    }

    public static class Builder {
        private OutstandingList invoice;
        private String itemcode = "";
        private Integer quantity = 0;
        private String unitcode = "";

        public Builder setOutstandingList(OutstandingList invoice) {
            this.invoice = invoice;
            return this;
        }

        /**
         * Forwards only the invoice to newInstance; if setOutstandingList was never called, it
         * passes null.
         */
        public PaymentInvoiceAddDialogFragment build() {
            return PaymentInvoiceAddDialogFragment.newInstance(invoice);
        }
    }
}
