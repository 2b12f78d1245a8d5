/*
 * Collects one income or expense entry, either as a new record or by editing an existing one, and
 * writes it through the static fields and methods of Expense. onCreate reads MODE from the intent,
 * binds the views and attaches listeners; in EDIT mode it loads the record and fills the form. The
 * radio buttons pick the type and reload the code spinner. Spinner picks fill the code and
 * description, and the date picker fills the expense date. Next validates the form, copies it into
 * Expense, saves or updates, and returns to ExpenseActivity; Back returns without saving.
 */
package com.prirario.smartsales;

import android.app.DatePickerDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ExpenseAddActivity extends AppCompatActivity {
    /**
     * Cursor of expense codes for the chosen type; it backs the spinner adapter and is scanned
     * again in Show_Expense_Edit to find the saved code's position.
     */
    private Cursor cExpense;
    /**
     * Type is "R" for income or "P" for expense; code is the spinner row's expensecode. Both stay
     * empty until chosen, and Next rejects empty values.
     */
    private String Selected_ExpenseType = "", Selected_ExpenseCode = "";
    private Button buttonBack, buttonNext, buttonDate;
    private TextView mDocDateTextView, mExpenseDateTextView;
    private RadioButton mIncomeRadioButton, mExpenseRadioButton;
    private Spinner mExpenseSpinner;
    private EditText mExpenseDescEditText, mRecipientEditText, mAmountEditText, mNoteEditText;
    /**
     * Sequence number from Expense.Get_MaxSeq, used as the new record's Seq.
     */
    private Integer MaxSeq = 0;
    private String MODE = "";
    /**
     * First_Loaded gates the radio, spinner and date listeners so that input is ignored until the
     * form is ready. Result holds the last save or update outcome and is what Save_Expense and
     * Update_Expense return.
     */
    private Boolean First_Loaded = false, Result = false;
    private int mYear, mMonth, mDay, mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_add_activity);
        this.setTitle(getString(R.string.Expense));
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            MODE = "";
        } else {
            // Any caller that passes extras must include MODE, since the value is later compared
            // with equals.
            MODE = extras.getString("MODE");
        }
        Log.d("BB", "MODE : " + MODE);
        bindWidgets();
        setWidgetsListener();
        // In EDIT mode First_Loaded stays false here, so the spinner's first selection event
        // restores the saved description instead of overwriting it; in add mode the form is live
        // at once.
        if (MODE.equals("EDIT")) {
            mDocDateTextView.setText(Expense.DocDate);
            Show_Expense_Edit();
        } else {
            First_Loaded = true;
        }
    }

    //Disable keyguard
    @Override
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");
        // Keyguard is turned off while the window is attached and turned back on in
        // onDetachedFromWindow through the same lock object.
        KeyguardManager myKeyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = myKeyManager.newKeyguardLock(KEYGUARD_SERVICE);
        mLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Lock created in onAttachedToWindow and kept so that onDetachedFromWindow can re-enable the
     * same keyguard.
     */
    KeyguardManager.KeyguardLock mLock;

    @Override
    public void onDetachedFromWindow() {
        // Null only if the window detaches without having been attached, so there is nothing to
        // re-enable.
        if (mLock != null) {
            mLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    //Disable back home menu
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent m) {
        //Disable Back，Home，Menu Key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back navigation does not run;
            // leaving goes through buttonBack or a successful Next instead.
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Any other key gets the normal handling.
        return super.onKeyDown(keyCode, m);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Besides looking up the views, sets the default document date and clears both radio buttons
     * so that no type looks chosen before the user picks one.
     */
    private void bindWidgets() {
        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        mDocDateTextView = findViewById(R.id.tvDocDate);
        mIncomeRadioButton = findViewById(R.id.rdbIncome);
        mExpenseRadioButton = findViewById(R.id.rdbExpense);
        mExpenseSpinner = findViewById(R.id.spinnerExpenseCode);
        mExpenseDescEditText = findViewById(R.id.etExpenseDesc);
        mRecipientEditText = findViewById(R.id.etRecipient);
        mAmountEditText = findViewById(R.id.etExpenseAmt);
        mNoteEditText = findViewById(R.id.etNote);
        mExpenseDateTextView = findViewById(R.id.tvExpenseDate);
        buttonDate = findViewById(R.id.buttonDate);


        mDocDateTextView.setText(RBS.CurrentDate); // Set Default DocDate
        mIncomeRadioButton.setChecked(false);
        mExpenseRadioButton.setChecked(false);
        //Get Current Date
        final Calendar c = Calendar.getInstance();
        // Seeds the stored year, month and day with today; onDateSet replaces them with the user's
        // pick.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    private void setWidgetsListener(){
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the list screen again and finishes this one, so nothing is saved and the
                // activity is not left on the back stack.
                Intent myIntent = new Intent(ExpenseAddActivity.this, ExpenseActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MODE.equals("EDIT")) {
                } //edit

                // Each check shows the same alert and stops at the first missing field: type,
                // code, description, expense date, then amount. The recipient and note may be
                // empty.
                if (Selected_ExpenseType.isEmpty()) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseAddActivity.this);
                    return;
                }
                if (Selected_ExpenseCode.isEmpty()) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseAddActivity.this);
                    // setFocusable only makes the view able to take focus; it does not move focus
                    // to it.
                    mExpenseSpinner.setFocusable(true);
                    return;
                }
                if (mExpenseDescEditText.getText().toString().isEmpty()) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseAddActivity.this);
                    mExpenseDescEditText.setFocusable(true);
                    return;
                }
                if (mExpenseDateTextView.getText().toString().isEmpty()) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseAddActivity.this);
                    mExpenseDateTextView.setFocusable(true);
                    return;
                }
                if (mAmountEditText.getText().toString().isEmpty()) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ExpenseAddActivity.this);
                    mAmountEditText.setFocusable(true);
                    return;
                }

                // EDIT keeps the loaded key (SalesNo, DocDate, Seq) and updates it; any other mode
                // builds a new key and inserts.
                if (MODE.equals("EDIT")) {
                    Result = Update_Expense();
                } else {
                    Result = Save_Expense();
                }
                // The screen stays open when the write fails or throws, so the entered values are
                // kept.
                if (Result) {
                    Intent myIntent = new Intent(ExpenseAddActivity.this, ExpenseActivity.class);
                    startActivity(myIntent);
                    finish();
                }
            }
        });

        // Income
        mIncomeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the form has finished its first load.
                if (First_Loaded == false) {
                    return;
                }

                // Reloads the spinner with codes of this type; the spinner then fires a selection,
                // which sets the code and description.
                Selected_ExpenseType = "R";    // Receive = Income

                Show_Expense(Selected_ExpenseType);
            }
        });

        // Expense
        mExpenseRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (First_Loaded == false) {
                    return;
                }

                Selected_ExpenseType = "P";    // Pay = Expense

                Show_Expense(Selected_ExpenseType);
            }
        });

        // Expense Code
        mExpenseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // In EDIT mode the first event comes from the adapter set in Show_Expense_Edit; it
                // only puts back the saved description, marks the form loaded, and leaves
                // Selected_ExpenseCode as loaded from the record.
                if (First_Loaded == false) {
                    if (MODE.equals("EDIT")) {
                        mExpenseDescEditText.setText(Expense.ExpenseDesc);
                    }
                    First_Loaded = true;
                    return;
                }

                // The adapter is a SimpleCursorAdapter, so each item is the cursor moved to that
                // row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                Selected_ExpenseCode = cursor.getString(cursor.getColumnIndex("expensecode"));
                Log.d("BB", "Selected_ExpenseCode : " + Selected_ExpenseCode);
                // Code "-1" clears the description so the user has to type one; any other code
                // copies its stored description.
                if (Selected_ExpenseCode.equals("-1")) {
                    mExpenseDescEditText.setText("");
                } else {
                    mExpenseDescEditText.setText(cursor.getString(cursor.getColumnIndex("expensedesc")));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Expense Date
        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (First_Loaded == false) {
                    return;
                }

                // Opens the picker at today's date rather than at the date already shown; the
                // choice comes back through ondate.
                DatePickerFragment date = new DatePickerFragment();
                /**
                 * Set Up Current Date Into dialog
                 */
                Calendar calender = Calendar.getInstance();
                // Keys year, month and day are the ones the fragment is handed; month is
                // zero-based, as Calendar gives it.
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                /**
                 * Set Call back to capture selected date
                 */
                date.setCallBack(ondate);
                // Shown through the support fragment manager with the tag "Date Picker".
                date.show(getSupportFragmentManager(), "Date Picker");
            }
        });
    }

    /**
     * Stores the chosen date and shows it as yyyy/MM/dd, the text that Save_Expense and
     * Update_Expense store as ExpenseDate.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            String iDate = String.format("%04d", mYear) + "/";
            // The picker's month is zero-based, so one is added: monthOfYear 0 with dayOfMonth 5
            // gives "01" and "05".
            iDate = iDate + String.format("%02d", (mMonth + 1)) + "/";
            iDate = iDate + String.format("%02d", mDay);
            mExpenseDateTextView.setText(iDate);
        }
    };

    private void Show_Expense(String ExpenseType) {
        //Show Expense Code Spinner with DB
        try {
            // Each call replaces the cursor; the activity manages it through startManagingCursor.
            cExpense = null;
            cExpense = Expense.Select_Expense(this, ExpenseType);
            startManagingCursor(cExpense);

            String[] from = new String[]{"expensedesc"};
            int[] to = new int[]{android.R.id.text1};

            // Shows the expensedesc column in the standard spinner layouts; SimpleCursorAdapter
            // also needs an _id column in the cursor.
            SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cExpense, from, to);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mExpenseSpinner.setAdapter(dataAdapter);
            // Selects the first row, which leads to a selection event and so to the code and
            // description being filled.
            mExpenseSpinner.setSelection(0);
        } catch (Exception ex) {
            // Errors are shown in a dialog and logged, and the spinner keeps its previous adapter.
            RBS.MessageBox(this, "ERROR", "Show_ExpenseCode : " + ex.toString());
            Log.e("ERROR", "Show_ExpenseCode: " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void Show_Expense_Edit() {
        Log.d("BB", "Show_Expense_Edit");
        try {
            //Get Expense Detail
            Expense.Get_Expense(this, Sales.SalesNo, Expense.DocDate, Expense.Seq);
            // IsRecord is read after Get_Expense, which fills the static Expense fields for this
            // SalesNo, DocDate and Seq.
            if (Expense.IsRecord) {

                if (Expense.ExpenseType.equals("R")) {
                    Selected_ExpenseType = "R";    // Receive = Income
                    mIncomeRadioButton.setChecked(true);
                } else if (Expense.ExpenseType.equals("P")) {
                    Selected_ExpenseType = "P";    // Pay = Expense
                    mExpenseRadioButton.setChecked(true);
                }
                // The spinner must hold the codes of the loaded type before the saved code's
                // position can be found.
                Show_Expense(Selected_ExpenseType);
                Selected_ExpenseCode = Expense.ExpenseCode;
                // Linear scan of the cursor: the code is read first and the cursor then advances,
                // so i is the index of the row just read. For example, if the saved code sits in
                // the third row, the spinner is set to position 2.
                if (cExpense.getCount() > 0) {
                    if (cExpense.moveToFirst()) {
                        for (int i = 0; i < cExpense.getCount(); i++) {
                            String tempCode = cExpense.getString(cExpense.getColumnIndex("expensecode"));
                            cExpense.move(1);
                            if (Expense.ExpenseCode.equals(tempCode)) {
                                mExpenseSpinner.setSelection(i);
                                Log.d("BB", "mExpenseSpinner.setSelection(i) : " + i);
                                break;
                            }
                        }
                    }
                }
                Log.d("BB", "Expense.ExpenseDesc : " + Expense.ExpenseDesc);
                // The form fields are filled directly from the loaded record; the amount is shown
                // with 2 decimals.
                mExpenseDescEditText.setText(Expense.ExpenseDesc);
                mExpenseDateTextView.setText(Expense.ExpenseDate);
                mRecipientEditText.setText(Expense.Recipient);
                mAmountEditText.setText(NumberFormat.formatShow(Expense.ExpenseAmt, 2));
                mNoteEditText.setText(Expense.Note);

            }//Edit

        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Show_Expense_Edit : " + ex.toString());
            Log.e("ERROR", "Show_Expense_Edit: " + ex.toString());
            ex.printStackTrace();
        } finally {
            //Read only when SyncStatus is "1"
            if (Expense.SyncStatus.equals("1")) {
                // In a synced record every input is disabled and Next is hidden, so only Back
                // remains. This is in finally, so it also happens when loading throws.
                buttonNext.setVisibility(View.INVISIBLE);
                mIncomeRadioButton.setEnabled(false);
                mExpenseRadioButton.setEnabled(false);
                mExpenseSpinner.setEnabled(false);
                mExpenseDescEditText.setEnabled(false);
                mExpenseDateTextView.setEnabled(false);
                mRecipientEditText.setEnabled(false);
                mAmountEditText.setEnabled(false);
                mNoteEditText.setEnabled(false);
            }
        }
    }

    private Boolean Save_Expense() {
        Log.d("BB", "Save_Expense");
        // The sequence is looked up for the current date, which is also used as DocDate below.
        MaxSeq = Expense.Get_MaxSeq(this, RBS.CurrentDate);
        try {
            //Set field values
            Expense.SalesNo = Sales.SalesNo;
            // A new record always gets the current date as DocDate, whatever date the form
            // displays.
            Expense.DocDate = RBS.CurrentDate;
            Expense.Seq = MaxSeq;
            Expense.ExpenseDate = mExpenseDateTextView.getText().toString();
            Expense.ExpenseType = Selected_ExpenseType;
            Expense.ExpenseCode = Selected_ExpenseCode;
            Expense.ExpenseDesc = mExpenseDescEditText.getText().toString();
            Expense.Recipient = mRecipientEditText.getText().toString();
            // Double.valueOf throws on text that is not a number; the catch then shows the error
            // and returns Result unchanged.
            Expense.ExpenseAmt = Double.valueOf(mAmountEditText.getText().toString());
            Expense.CompanyID = Sales.CompanyID;
            Expense.BranchCode = Sales.BranchCode;
            // SyncStatus "0" marks the record as not yet synced, so it stays editable;
            // Show_Expense_Edit locks records whose status is "1".
            Expense.SyncStatus = "0";
            Expense.Note = mNoteEditText.getText().toString();

            //Save to DB
            Result = Expense.Save_Expense(this);
        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Save_Expense : " + ex.toString());
            Log.e("ERROR", "Save_Expense : " + ex.toString());
            ex.printStackTrace();
        }
        // The same Result field is set here and by the Next handler.
        return Result;
    }

    private Boolean Update_Expense() {
        Log.d("BB", "Update_Expense");
        try {
            //Set field values
            Expense.ExpenseDate = mExpenseDateTextView.getText().toString();
            // Only the content fields are changed; SalesNo, DocDate and Seq keep their loaded
            // values and identify the row that Expense.Update_Expense writes.
            Expense.ExpenseType = Selected_ExpenseType;
            Expense.ExpenseCode = Selected_ExpenseCode;
            Expense.ExpenseDesc = mExpenseDescEditText.getText().toString();
            Expense.Recipient = mRecipientEditText.getText().toString();
            // A non-numeric amount throws here and goes to the same error path as in Save_Expense.
            Expense.ExpenseAmt = Double.valueOf(mAmountEditText.getText().toString());
            Expense.CompanyID = Sales.CompanyID;
            Expense.BranchCode = Sales.BranchCode;
            // Resetting SyncStatus to "0" makes an edited record count as not yet synced.
            Expense.SyncStatus = "0";
            Expense.Note = mNoteEditText.getText().toString();

            //Save to DB
            Result = Expense.Update_Expense(this);
        } catch (Exception ex) {
            RBS.MessageBox(this, "ERROR", "Update_Expense : " + ex.toString());
            Log.e("ERROR", "Update_Expense : " + ex.toString());
            ex.printStackTrace();
        }
        // On an exception the value from the last save or update attempt is returned.
        return Result;
    }
}
