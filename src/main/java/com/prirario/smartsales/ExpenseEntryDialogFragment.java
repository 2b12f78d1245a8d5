/*
 * Shows a non-cancelable dialog for editing one expense's bill count, amount, reference and note,
 * then hands the edited object to a host. On first creation the arguments supply the expense and a
 * mode string; after recreation they come from saved state. onViewCreated binds the views, hides
 * the reference and note rows in "TRANSFER" mode, and fills every field from the expense. The
 * positive button writes the parsed fields into the expense and, only if parsing succeeded,
 * notifies the listener and dismisses. The listener is the parent fragment if there is one,
 * otherwise the activity.
 */
package com.prirario.smartsales;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

public class ExpenseEntryDialogFragment extends DialogFragment {

    /**
     * Bundle key for the expense, shared by newInstance, onSaveInstanceState and both restore
     * methods; the mode uses the literal "MODE" in the same places.
     */
    private static final String KEY_EXPENSE = "key_expense";

    /**
     * Edited in place by update_Expense and then passed to onPositiveButtonClick.
     */
    private ExpenseList expense;
    private String mode;
    private String Selected_Date = "";
    /**
     * Set false at the start of update_Expense and true only after every setter ran; the positive
     * click reads it to decide whether to notify and dismiss.
     */
    private Boolean result = false;

    private Button btn_Positive, btn_Negative, buttonDate;
    private TextView  tv_Expense, tv_ExpenseDate;
    private TextInputLayout textFieldBill, textFieldAmount, textFieldRefNo, textFieldNote;
    private TableRow tableRowRef, tableRowNote;

    /**
     * Storing both values in the arguments lets onCreate read them back; Builder.build delegates
     * here.
     */
    public static ExpenseEntryDialogFragment newInstance(ExpenseList expense, String Mode) {
        ExpenseEntryDialogFragment fragment = new ExpenseEntryDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_EXPENSE, expense);
        args.putString("MODE", Mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null saved state means first creation. Otherwise the state written by
        // onSaveInstanceState holds the same two keys.
        if (savedInstanceState == null) {
            restoreArguments(getArguments());
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expense_entry_diaolg, container, false);

        // Removes the dialog's title bar so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back key is switched off on the fragment, so it is not reapplied later; outside taps on the dialog itself.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindView must run first, because setupView dereferences the fields it assigns.
        bindView(view);
        setupView();
    }

    private void bindView(View view) {

        tv_Expense                                  = view.findViewById(R.id.tv_Expense);
        tv_ExpenseDate                              = view.findViewById(R.id.tv_ExpenseDate);
        buttonDate                                  = view.findViewById(R.id.buttonDate);
        textFieldBill                               = (TextInputLayout) view.findViewById(R.id.textFieldBill);
        textFieldAmount                             = (TextInputLayout) view.findViewById(R.id.textFieldAmount);
        textFieldRefNo                              = (TextInputLayout) view.findViewById(R.id.textFieldRefNo);
        textFieldNote                               = (TextInputLayout) view.findViewById(R.id.textFieldNote);
        btn_Positive                                = view.findViewById(R.id.btn_positive);
        btn_Negative                                = view.findViewById(R.id.btn_negative);
        tableRowRef                                 = view.findViewById(R.id.tableRowRef);
        tableRowNote                                = view.findViewById(R.id.tableRowNote);

        // The rows are disabled and set to GONE, so they take no space. Their fields are still
        // filled by setupView and still read by update_Expense, so the loaded reference and note
        // are written back.
        if (mode.equals("TRANSFER")) {
            /*
             * Hide reference tablerow and note tablerow
             */
            tableRowRef.setEnabled(false);
            tableRowRef.setVisibility(View.GONE);
            tableRowNote.setEnabled(false);
            tableRowNote.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        tv_Expense.setText(expense.getExpenseDesc());
        // The bill field shows qty as plain integer text, which update_Expense reads back with
        // Integer.parseInt.
        textFieldBill.getEditText().setText(expense.getQty().toString());
        // update_Expense strips commas before parsing, so a grouped display such as "1,234.50"
        // reads back as 1234.5.
        textFieldAmount.getEditText().setText(NumberFormat.formatShow(expense.getExpenseAmt(), 2));
        tv_ExpenseDate.setText(expense.getExpenseDate());
        textFieldRefNo.getEditText().setText(expense.getRecipient());
        textFieldNote.getEditText().setText(expense.getNote());

        // Validation happens first; on a parse failure the listener is skipped and the dialog
        // stays open.
        btn_Positive.setOnClickListener(v -> {

            update_Expense();
            if (!result) {
                return;
            }

            // A null listener still lets the dialog dismiss, so the edit is applied to the expense
            // but nobody is told.
            final OnDialogListener listener = getOnDialogListener();
            if (listener != null) {
                listener.onPositiveButtonClick(expense);
            }

            dismiss();
        });

        // The negative path never calls update_Expense, so the expense keeps its values.
        btn_Negative.setOnClickListener(v -> {

            final OnDialogListener listener = getOnDialogListener();
            if (listener != null) {
                listener.onNegativeButtonClick();
            }

            dismiss();
        });
    }

    /**
     * Blank fields map to defaults: an empty bill gives qty 0, an empty amount 0.0, and an empty
     * reference or note "". Any exception is logged and leaves result false.
     */
    private void update_Expense() {

        Integer        Bill                 = 0;
        Double         Amount               = 0.0;
        String         Recipient            = "";
        String         Note                 = "";
        result = false;

        try {

            if (TextUtils.isEmpty(textFieldBill.getEditText().getText().toString())) {
                Bill = 0;
            } else {
                Bill = Integer.parseInt(textFieldBill.getEditText().getText().toString());
            }

            if (TextUtils.isEmpty(textFieldAmount.getEditText().getText().toString())) {
                Amount = 0.0;
            } else {
                // The amount is parsed from the comma-free text, then passed to RBS.CRound with
                // the activity and 2. For example, "1,250.75" is parsed as 1250.75 before that
                // call.
                Amount = Double.parseDouble(textFieldAmount.getEditText().getText().toString().replace(",", ""));
                Amount = RBS.CRound(getActivity(), Amount, 2);
            }

            if (TextUtils.isEmpty(textFieldRefNo.getEditText().getText().toString())) {
                Recipient = "";
            } else {
                Recipient = textFieldRefNo.getEditText().getText().toString();
            }

            if (TextUtils.isEmpty(textFieldNote.getEditText().getText().toString())) {
                Note = "";
            } else {
                Note = textFieldNote.getEditText().getText().toString();
            }

            // The setters run only after every field has parsed. If one field fails, for example
            // "12a" in Bill, none of them run and the expense keeps its old values. The positive
            // listener is then not called and the dialog stays open.
            expense.setQty(Bill);
            expense.setExpenseAmt(Amount);
            // The date is taken from the label text, which setupView filled from the expense.
            expense.setExpenseDate(tv_ExpenseDate.getText().toString());
            expense.setRecipient(Recipient);
            expense.setNote(Note);
            result = true;

        } catch (Exception ex) {
            Log.e("ERROR", "update_Expense : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * The parent fragment is preferred. If it does not implement OnDialogListener, the cast fails
     * and null is returned without trying the activity.
     */
    private OnDialogListener getOnDialogListener() {
        final Fragment fragment = getParentFragment();
        try {
            if (fragment != null) {
                return (OnDialogListener) fragment;
            } else {
                return (OnDialogListener) getActivity();
            }
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the keys restoreInstanceState reads, so onCreate can rebuild the dialog
        // after recreation.
        outState.putParcelable(KEY_EXPENSE, expense);
        outState.putString("MODE", mode);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        expense        = savedInstanceState.getParcelable(KEY_EXPENSE);
        mode           = savedInstanceState.getString(("MODE"));
    }

    private void restoreArguments(Bundle arguments) {
        expense        = arguments.getParcelable(KEY_EXPENSE);
        mode           = arguments.getString(("MODE"));
    }

    /**
     * Implemented by the parent fragment or activity hosting this dialog; see getOnDialogListener.
     */
    public interface OnDialogListener {
        void onPositiveButtonClick(ExpenseList expenseList);

        void onNegativeButtonClick();
    }

    /**
     * Calling build() without setExpenseList passes a null expense and mode to newInstance.
     */
    public static class Builder {
        private ExpenseList    expense;
        private String mode;

        public Builder setExpenseList(ExpenseList expense, String Mode) {
            this.expense        = expense;
            this.mode           = Mode;
            return this;
        }

        public ExpenseEntryDialogFragment build() {
            return newInstance(expense, mode);
        }
    }
}
