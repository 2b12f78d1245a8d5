/*
 * Takes the payment for the current order, whose total comes from Order.NetTotal, as cash, cheque
 * or credit card, then checks the entry and records it through OrderLogic. bind_Widgets looks up
 * the views and fills in the amount, and set_Widgets wires the buttons, the date picker and the
 * bank spinners. Show_Bank then loads the banks, and picking a bank loads its branches. The
 * spinner listeners keep the chosen bank and branch codes in fields, which the Next handler reads.
 * After a successful save the screen either finishes the order here and returns to an order list,
 * or opens the print screen when a printer is set.
 */
package com.prirario.smartsales;

import android.app.DatePickerDialog;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class PaymentEntryActivity extends AppCompatActivity {

    private Button buttonBack;
    private Button buttonNext;

    private RadioButton radioCash;
    private RadioButton radioCheque;
    private RadioButton radioCreditCard;
    private TextView tv_Remaining;

    //Cheque
    private LinearLayout linearLayoutCheque;
    private Spinner spinnerBank;
    private Spinner spinnerBankBranch;
    /**
     * Set by the bank spinner listener, then read by the Next handler and sent with the payment.
     */
    private String _selected_bankcode = "";
    /**
     * Set by the branch spinner listener, and cleared whenever a new bank's branches are loaded.
     */
    private String _selected_bankbranchcode = "";
    private EditText et_CheqNo;
    private EditText et_Note;
    private EditText et_Date;
    private ImageButton imagebuttonDate;
    private EditText et_PaymentAmt;
    private TableRow tableRowNote;
    private TableRow tableRowDate;

    //Credit Card
    private LinearLayout linearLayoutCreditCard;
    private RadioGroup radioGroupCreditCard;
    private RadioButton radioVisa;
    private RadioButton radioMaster;
    private RadioButton radioOther;
    private EditText et_DateMM;
    private EditText et_DateYY;

    /**
     * Amount still owed, taken from Order.NetTotal when the widgets are bound.
     */
    private Double Remaining_Amount;
    /**
     * Tolerance for what is left after payment. The Next handler rejects any rounded remainder
     * whose absolute value reaches this amount.
     */
    private final Double Pay_Limit = 1.00;
    private Boolean result = false;

    private Cursor cBank;
    private Cursor cBankBranch;

    /**
     * Builds a zero-padded yyyy/MM/dd string from the picker; monthOfYear starts at zero, so 0
     * becomes 01. The field shows the string after RBSUtils.to_ddmmyyyy converts it. The tag keeps
     * the unconverted string, and that is what the Next handler sends as the cheque date.
     */
    DatePickerDialog.OnDateSetListener ondate_cheq = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String iDate = String.format("%04d", year) + "/";
            iDate = iDate + String.format("%02d", monthOfYear + 1) + "/";
            iDate = iDate + String.format("%02d", dayOfMonth);
            et_Date.setText(RBSUtils.to_ddmmyyyy(iDate, "/"));
            et_Date.setTag(iDate);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_entry);
        RBS.changeLang(RBS.Language, this);
        getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        setTitleColor(Color.WHITE);

        // bind_Widgets must run first because set_Widgets attaches listeners to the views it looks
        // up. Show_Bank comes last so the bank listener already exists when the spinner gets its
        // adapter and first selection.
        bind_Widgets();
        set_Widgets();

        Show_Bank();
    }

    /**
     * Finds every view and makes the cheque date field settable only through the date picker. It
     * fills the amount with the full remaining total and locks it, hides the credit card option,
     * starts on cash and applies the matching layout.
     */
    private void bind_Widgets() {

        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        radioCash = (RadioButton) findViewById(R.id.radioCash);
        radioCheque = (RadioButton) findViewById(R.id.radioCheque);
        radioCreditCard = (RadioButton) findViewById(R.id.radioCreditCard);
        tv_Remaining = (TextView) findViewById(R.id.tv_Remaining);

        //Cheque
        linearLayoutCheque = (LinearLayout) findViewById(R.id.linearLayoutCheque);
        spinnerBank = (Spinner) findViewById(R.id.spinnerBank);
        spinnerBankBranch = (Spinner) findViewById(R.id.spinnerBankBranch);
        et_CheqNo = (EditText) findViewById(R.id.et_CheqNo);
        et_Note = (EditText) findViewById(R.id.et_Note);
        et_Date = (EditText) findViewById(R.id.et_Date);
        imagebuttonDate = (ImageButton) findViewById(R.id.imagebuttonDate);
        et_PaymentAmt = (EditText) findViewById(R.id.et_PaymentAmt);
        tableRowNote = (TableRow) findViewById(R.id.tableRowNote);
        tableRowDate = (TableRow) findViewById(R.id.tableRowDate);

        //Credit Card
        linearLayoutCreditCard = (LinearLayout) findViewById(R.id.linearLayoutCreditCard);
        radioGroupCreditCard = (RadioGroup) findViewById(R.id.radioGroupCreditCard);
        radioVisa = (RadioButton) findViewById(R.id.radioVisa);
        radioMaster = (RadioButton) findViewById(R.id.radioMaster);
        radioOther = (RadioButton) findViewById(R.id.radioOther);
        et_DateMM = (EditText) findViewById(R.id.et_DateMM);
        et_DateYY = (EditText) findViewById(R.id.et_DateYY);

        // With no input type and no focus, the field can't be typed into. Its value comes only
        // from ondate_cheq.
        et_Date.setInputType(InputType.TYPE_NULL);
        et_Date.setTextIsSelectable(true);
        et_Date.setFocusable(false);

        Remaining_Amount = Order.NetTotal;
        tv_Remaining.setText(NumberFormat.formatShow(Remaining_Amount, 2));
        // The payment amount is fixed to the whole remaining total and disabled, so the remainder
        // checked on Next normally rounds to zero.
        et_PaymentAmt.setText(NumberFormat.format(Remaining_Amount, 2).toString());
        et_PaymentAmt.setEnabled(false);

        // Credit card is disabled and hidden, so with these settings the user can choose only cash
        // or cheque.
        radioCreditCard.setEnabled(false);
        radioCreditCard.setVisibility(View.GONE);

        radioCash.setChecked(true);
        radioCash.setOnClickListener(radioPayType_OnClickListener);
        radioCheque.setOnClickListener(radioPayType_OnClickListener);
        radioCreditCard.setOnClickListener(radioPayType_OnClickListener);

        // Cash is checked at this point, so this call hides the cheque and card section.
        Show_Cheque_or_CreditCard();
    }

    private void set_Widgets() {

        // Each button disables itself on the first tap so repeated taps are ignored. The Next
        // handler turns it back on along every path that stays on this screen.
        buttonBack.setOnClickListener(v -> {
            if (buttonBack.isEnabled()) {
                buttonBack.setEnabled(false);
                startActivity(new Intent(PaymentEntryActivity.this, ActivityOrderView.class));
                PaymentEntryActivity.this.finish();
            }
        });

        buttonNext.setOnClickListener(v -> {
            if (buttonNext.isEnabled()) {
                buttonNext.setEnabled(false);

                // A card payment needs the card number (held in et_CheqNo), the expiry month and
                // year, a bank and one card brand.
                if (radioCreditCard.isChecked()) {
                    if (TextUtils.isEmpty(et_CheqNo.getText().toString()) ||
                            TextUtils.isEmpty(et_DateMM.getText().toString()) ||
                            TextUtils.isEmpty(et_DateYY.getText().toString()) ||
                            TextUtils.isEmpty(_selected_bankcode)) {
                        RBS.MessageBox(PaymentEntryActivity.this,
                                "CreditCard", "Your information not complate please try again.");
                        buttonNext.setEnabled(true);
                        return;
                    } else if (!(radioVisa.isChecked() || radioMaster.isChecked() || radioOther.isChecked())) {
                        RBS.MessageBox(PaymentEntryActivity.this,
                                "CreditCard", "Your information not complate please try again.");
                        buttonNext.setEnabled(true);
                        return;
                    } else {
                        // The expiry is compared with the two-digit current year and the current
                        // month counted from 1. With month 6 and two-digit year Y, 05/Y is
                        // rejected, while 06/Y and any later year pass.
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR) % 100;
                        int month = c.get(Calendar.MONTH) + 1;

                        if (Integer.parseInt(et_DateMM.getText().toString()) > 12 ||
                                Integer.parseInt(et_DateYY.getText().toString()) < year) {

                            RBS.MessageBox(PaymentEntryActivity.this,
                                    getString(R.string.Message), getString(R.string.InvalidCreditCard));

                            buttonNext.setEnabled(true);
                            et_DateMM.setFocusable(true);
                            return;
                        } else if (Integer.parseInt(et_DateYY.getText().toString()) < year) {

                            RBS.MessageBox(PaymentEntryActivity.this,
                                    getString(R.string.Message), getString(R.string.InvalidCreditCard));

                            buttonNext.setEnabled(true);
                            et_DateYY.setFocusable(true);
                            return;
                        } else if (Integer.parseInt(et_DateYY.getText().toString()) == year &&
                                Integer.parseInt(et_DateMM.getText().toString()) < month) {

                            RBS.MessageBox(PaymentEntryActivity.this,
                                    getString(R.string.Message), getString(R.string.InvalidCreditCard));

                            buttonNext.setEnabled(true);
                            et_DateMM.setFocusable(true);
                            return;
                        }
                    }
                } else if (radioCheque.isChecked()) {
                    // A cheque payment needs a number, a picked date and a bank. The branch may
                    // stay empty.
                    if (TextUtils.isEmpty(et_CheqNo.getText().toString()) ||
                            TextUtils.isEmpty(et_Date.getText().toString()) ||
                            TextUtils.isEmpty(_selected_bankcode)) {
                        RBS.MessageBox(PaymentEntryActivity.this,
                                "Cheque", "Your information not complate please try again.");
                        buttonNext.setEnabled(true);
                        return;
                    } else {
                        // The input filter caps cheque numbers at 8 characters, so this check
                        // accepts only a length of exactly 8.
                        if (et_CheqNo.getText().toString().length() < 8) {
                            RBS.MessageBox(PaymentEntryActivity.this,
                                    getString(R.string.Message), getString(R.string.Invalidchequeno));
                            buttonNext.setEnabled(true);
                            et_CheqNo.setFocusable(true);
                            return;
                        }
                    }
                }
                Double Payment_Amount = 0.0;
                Payment_Amount = 0.0;
                // Thousands separators are removed before parsing, since the field was filled with
                // formatted text. An empty field leaves the amount at 0.0, which fails the check
                // below.
                if (!TextUtils.isEmpty(et_PaymentAmt.getText().toString())) {
                    Payment_Amount = Double.parseDouble(et_PaymentAmt.getText().toString().replace(",", ""));
                }

                Double _New_Remaining = (Remaining_Amount - Payment_Amount);
                // Rounding to cents keeps floating-point leftovers out of the limit checks. For
                // example, 100.10 - 100.00 comes out just below 0.1, and rounding makes it 0.1.
                _New_Remaining = (double) Math.round(_New_Remaining * 100.00) / 100.00; //2 จุดทศนิยม

                Log.d("BB", "Payment_Amount : " + Payment_Amount);
                Log.d("BB", "_New_Remaining : " + _New_Remaining);

                String CheqDate = "";
                String Note = "";
                // A card payment stores its expiry as MM/YY in the cheque date slot and the chosen
                // brand's label as the note.
                if (radioCreditCard.isChecked()) {
                    CheqDate = et_DateMM.getText().toString() + "/" + et_DateYY.getText().toString();
                    if (radioVisa.isChecked()) {
                        Note = radioVisa.getText().toString();
                    } else if (radioMaster.isChecked()) {
                        Note = radioMaster.getText().toString();
                    } else if (radioOther.isChecked()) {
                        Note = radioOther.getText().toString();
                    }
                } else {
                    // Cheque and cash both read the date tag. For cash it still holds the value
                    // reset by Show_Cheque_or_CreditCard.
                    CheqDate = et_Date.getTag().toString();
                    Note = et_Note.getText().toString();
                }

                Log.d("BB", "CheqDate : " + CheqDate);
                Log.d("BB", "Note : " + Note);

                // The rounded remainder must lie strictly between -1.00 and Pay_Limit. With 100.00
                // owed, paying 99.50 leaves 0.50 and passes. Paying 98.00 leaves 2.00 and shows
                // the remaining-data message. Paying 101.00 leaves -1.00 and is rejected as
                // invalid payment data.
                if (Payment_Amount <= 0.0) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidPaymentData), PaymentEntryActivity.this);
                    buttonNext.setEnabled(true);
                } else if (-1.0 >= _New_Remaining) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidPaymentData), PaymentEntryActivity.this);
                    buttonNext.setEnabled(true);
                } else if (Math.abs(_New_Remaining) >= Pay_Limit) {
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidRemainingData), PaymentEntryActivity.this);
                    buttonNext.setEnabled(true);
                } else {
                    Boolean Found_Payment = false;

                    String PaymentType = "";
                    // Cheque and credit card are both saved with type CQ. They differ only in what
                    // goes into the date and note fields.
                    if (radioCash.isChecked()) {
                        PaymentType = "CA";
                    } else if (radioCheque.isChecked()) {
                        PaymentType = "CQ";
                    } else if (radioCreditCard.isChecked()) {
                        PaymentType = "CQ";
                    }

                    if (TextUtils.isEmpty(_selected_bankcode)) {
                        _selected_bankcode = "";
                    }

                    String CheqNo = et_CheqNo.getText().toString();
                    if (Payment_Amount > 0) {
                        Found_Payment = true;
                    }

                    // Saves the payment against Order.OrderNo. On failure no further step runs,
                    // and the user can press Next again.
                    result = OrderLogic.SalesInvoice_to_Invoice_to_Payment(this, Order.OrderNo, PaymentType, Payment_Amount, CheqNo, CheqDate, _selected_bankcode, _selected_bankbranchcode, Note);

                    if (!result) {
                        DialogClass.alertbox(getString(R.string.Message),
                                getString(R.string.InvalidPaymentData), PaymentEntryActivity.this);
                        buttonNext.setEnabled(true);
                    } else {
                        Log.d("BB", "RBS.Printer = " + RBS.Printer);
                        // With no printer the order is completed here: an optional database
                        // backup, a status update and sales plan updates, then a return to an
                        // order list.
                        if (RBS.Printer.equals("None")) {
                            Log.d("BB", "RBS.Use_Backup_Database : " + RBS.Use_Backup_Database);
                            if (RBS.Use_Backup_Database.equals("1")) {
                                RBS.backup_File_Database();
                            }

                            result = OrderLogic.Update_SalesInvoice_Status_P(this, Order.OrderNo);
                            SalesPlanLogic.Update_SalesPlan(this, "Order"); //Update Plan

                            // The Payment plan update runs only for order types that begin with
                            // VS, and only when an amount was paid.
                            if (Order.OrderType.startsWith("VS") && Found_Payment) {
                                SalesPlanLogic.Update_SalesPlan(this, "Payment"); //Update Plan
                            }

                            // Goes to the per-customer order list when this flow started from
                            // order audit or the customer menu, and to the general order list
                            // otherwise.
                            if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                                startActivity(new Intent(this, ActivityOrderByCust.class));
                            } else {
                                startActivity(new Intent(this, ActivityOrder.class));
                            }
                            PaymentEntryActivity.this.finish();

                        } else {
                            // With a printer set, this screen skips the status and plan updates
                            // and opens PrintConfirmOrder with RBS.UsePrintCopy reset to 0. It
                            // does this only once Bluetooth is on.
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (!mBluetoothAdapter.isEnabled()) {
                                RBS.MessageBox(PaymentEntryActivity.this, getString(R.string.Message), "Please enable bluetooth");
                                buttonNext.setEnabled(true);
                            } else {
                                RBS.UsePrintCopy = 0;
                                startActivity(new Intent(this, PrintConfirmOrder.class));
                                PaymentEntryActivity.this.finish();
                            }
                        }
                    }
                }
            }
        });

        // Opens the picker on today's date. The chosen date comes back through ondate_cheq.
        imagebuttonDate.setOnClickListener(v -> {
            DatePickerFragment date = new DatePickerFragment();
            Calendar calender = Calendar.getInstance();
            Bundle args = new Bundle();
            args.putInt("year", calender.get(Calendar.YEAR));
            args.putInt("month", calender.get(Calendar.MONTH));
            args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
            date.setArguments(args);
            date.setCallBack(ondate_cheq);
            date.show(getSupportFragmentManager(), "Date Picker");
        });

        //Cheque
        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner is backed by a cursor adapter, so the item is the cursor moved to
                // the chosen row. Its BankCode decides which branch list is loaded.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                _selected_bankcode = c.getString(c.getColumnIndexOrThrow("BankCode"));

                Log.d("BB", "BankCode : " + _selected_bankcode);

                Show_BankBranch(_selected_bankcode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerBankBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads BranchCode from the cursor row of the chosen branch.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                _selected_bankbranchcode = c.getString(c.getColumnIndexOrThrow("BranchCode"));

                Log.d("BB", "BankBranchCode : " + _selected_bankbranchcode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the bank spinner from Payment.Select_Bank and shows BankName. startManagingCursor ties
     * the cursor to the activity's lifecycle. Any failure is only logged, which leaves the spinner
     * empty and the bank code unset, so the cheque checks then report the entry as incomplete.
     */
    private void Show_Bank() {

        Log.d("BB", "Show_Bank");

        try {
            cBank = Payment.Select_Bank(this);
            startManagingCursor(cBank);
            String[] from = new String[]{"BankName"};
            int[] to = new int[]{android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cBank, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBank.setAdapter(adapter);
            spinnerBank.setSelection(0);

        } catch (Exception ex) {
            Log.e("ERROR", "Show_Bank : " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void Show_BankBranch(String xBankCode) {

        Log.d("BB", "Show_BankBranch : " + xBankCode);

        try {
            // Cleared first so that a branch from the previous bank isn't kept when the new list
            // gives no selection.
            _selected_bankbranchcode = "";
            cBankBranch = Payment.Select_BankBranch(this, xBankCode);
            startManagingCursor(cBankBranch);
            String[] from = new String[]{"BranchName"};
            int[] to = new int[]{android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item,
                    cBankBranch, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBankBranch.setAdapter(adapter);
            spinnerBankBranch.setSelection(0);

        } catch (Exception ex) {
            Log.e("ERROR", "Show_Bank : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Called at start and on every tap on a payment type. Each call clears every cheque and card
     * input, so switching type drops earlier entries, and then it shows the section for the chosen
     * type.
     */
    private void Show_Cheque_or_CreditCard() {

        try {

            et_CheqNo.setText("");
            et_Note.setText("");
            et_Date.setText("");
            et_Date.setTag("");

            et_DateMM.setText("");
            et_DateYY.setText("");

            if (radioCash.isChecked()) {
                linearLayoutCheque.setEnabled(false);
                linearLayoutCheque.setVisibility(View.GONE);
            } else {
                linearLayoutCheque.setEnabled(true);
                linearLayoutCheque.setVisibility(View.VISIBLE);

                if (radioCreditCard.isChecked()) {
                    linearLayoutCreditCard.setEnabled(true);
                    linearLayoutCreditCard.setVisibility(View.VISIBLE);

                    tableRowNote.setEnabled(false);
                    tableRowNote.setVisibility(View.GONE);

                    tableRowDate.setEnabled(false);
                    tableRowDate.setVisibility(View.GONE);

                    // Card numbers may be up to 16 characters in the shared number field.
                    et_CheqNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

                } else {
                    linearLayoutCreditCard.setEnabled(false);
                    linearLayoutCreditCard.setVisibility(View.GONE);

                    tableRowNote.setEnabled(true);
                    tableRowNote.setVisibility(View.VISIBLE);

                    tableRowDate.setEnabled(true);
                    tableRowDate.setVisibility(View.VISIBLE);

                    et_CheqNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                }
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Show_Cheque_or_CreditCard : " + ex.toString());
            ex.printStackTrace();
        }
    }

    View.OnClickListener radioPayType_OnClickListener = v -> Show_Cheque_or_CreditCard();

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Keeps the keyguard off while this window is attached. The lock is kept in mKL so that
        // onDetachedFromWindow can turn it back on.
        KeyguardManager mKM = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        mKL = mKM.newKeyguardLock("keyguard");
        mKL.disableKeyguard();
        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock mKL;

    @Override
    public void onDetachedFromWindow() {
        // mKL is assigned only on attach, hence the null check.
        if (mKL != null) {
            mKL.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    // Swallows Back, Menu and Home so the screen can only be left through its buttons
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
