/*
 * Shows the header of the exchange document held in the shared Exchange.Header (number, date,
 * customer, totals, note) and decides what the Next button does with it. For a new document
 * (status N), a chain of dialogs can turn it into a sales document. That chain runs through order
 * type selection, a document creation call, a GPS distance check and, when needed, a password
 * dialog whose callbacks loop until approval or cancel. Printed or reprinted documents (status P
 * or R) are routed to the printing screen. Most state lives in static fields of Exchange,
 * Customer, RBS, GPS and Order, plus this activity's shared result flag. Each action starts by
 * disabling both buttons, and the paths that keep this screen open call enablebtn again.
 */
package com.prirario.smartsales;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements the password dialog listener, so the dialog's OK and Cancel answers are handled by
 * onPositiveButtonClick and onNegativeButtonClick below, which continue the GPS approval flow.
 */
public class ExchangeViewActivity extends AppCompatActivity implements
        PwdDialogFragment.OnDialogListener {

    private Button buttonBack;
    private Button buttonNext;
    private TextView tvDocNo;
    private TextView tvDocDate;
    private TextView tvCustNo;
    private TextView tvCustName;
    private TextView tvAmountTotal;
    private TextView tvVatTotal;
    private TextView tvNetTotal;
    private EditText etNote;

    /**
     * Order suggestion rows for the current customer and call card date, filled in
     * Invoice_Process; being static, it is held by the class rather than by one instance of the
     * screen.
     */
    static Cursor cCallCard;
    /**
     * Shared outcome flag written by the document creation call, the GPS steps, Invoice_Process
     * and also by the background password task, so its value is whatever the step that ran last
     * left in it.
     */
    private Boolean result = false;
    /**
     * Index into the order type list in Exchange_to_New_Invoice: 0 is VS, 1 is OB, and 2 is VSNV
     * when that third choice is shown.
     */
    private Integer chooseTypeIndex = 0;
    private Boolean chooseSendFree = false;
    /**
     * Call card date for the current customer; an empty string stops invoice creation with a
     * message when call cards are required.
     */
    private String iCallDate = "";

    public ExchangeViewActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_view);
        RBS.changeLang(RBS.Language, this);
        setTitleColor(Color.WHITE);
        // The title reads Exchange.Header.DocNo, so the header must already hold the document
        // before this activity starts.
        setTitle(getString(R.string.ExchangeView) + " : " + Exchange.Header.DocNo);

        // Widgets are bound first, because both the listeners and Show_ExchangeView use these
        // fields and would find them null otherwise.
        bindWidgets();
        setWidgetsListener();

        Show_ExchangeView();
    }

    @Override
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");
        // The keyguard is disabled while the window is attached, and the lock is kept in the field
        // so onDetachedFromWindow can re-enable it.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();

        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach that was not preceded by an attach.
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so each listed key only shows a toast and skips the
        // default handling; the user leaves through the on-screen buttons instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true; //блокирует системную кнопку Назад
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void bindWidgets() {
        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        tvDocNo = findViewById(R.id.textViewDocNo);
        tvDocDate =  findViewById(R.id.textViewDocDate);
        tvCustNo =  findViewById(R.id.textViewCustNo);
        tvCustName =  findViewById(R.id.textViewCustName);
        tvAmountTotal =  findViewById(R.id.textViewAmountTotal);
        tvVatTotal =  findViewById(R.id.textViewVatTotal);
        tvNetTotal =  findViewById(R.id.textViewNetTotal);
        etNote = findViewById(R.id.editTextNote);
    }

    private void setWidgetsListener() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // метод вызывается когда пользователь нажал на кнопку
                // The enabled check together with disablebtn stops a second tap from starting the
                // same action again while a dialog or new screen is pending.
                if (!buttonBack.isEnabled()) return;
                disablebtn();
                // Back opens the exchange detail screen and finishes this one, so this one is not
                // left on the back stack.
                Intent myIntent = new Intent(ExchangeViewActivity.this, ExchangeDetailActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // метод вызывается когда пользователь нажал на кнопку
                if (!buttonNext.isEnabled()) return;
                disablebtn();
                // Status is compared upper-cased: N means a document that can still be converted,
                // P or R means a document that can be printed again, and any other status returns
                // to ExchangeActivity.
                if (Exchange.Header.DocStatus.toUpperCase().equals("N")) {
                    // The note is written only when detail rows exist for this document number;
                    // for an empty document the stored note is left as it is.
                    if (Exchange.Exist_Detail(ExchangeViewActivity.this, Exchange.Header.DocNo)) {
                        Exchange.Update_Header_Note(ExchangeViewActivity.this, Exchange.Header.DocNo, etNote.getText().toString());
                    }
                    Confirm_to_Invoice(ExchangeViewActivity.this, getString(R.string.Message), getString(R.string.Doyouwanttonewinvoice));
                } else if ((Exchange.Header.DocStatus.toUpperCase().equals("P")) ||
                        (Exchange.Header.DocStatus.toUpperCase().equals("R"))) {
                    // With Use_Re_Print equal to 1 the user chooses original or copy; otherwise a
                    // copy is forced by setting UsePrintCopy to 1 below.
                    if (Sales.Use_Re_Print == 1) {
                        Dialog_Original_Invoice(ExchangeViewActivity.this,getString(R.string.Message),getString(R.string.Doyouwanttoprintoriginal));
                    } else {
                        // With no printer configured nothing is printed and the buttons simply
                        // come back.
                        if (RBS.Printer.equals("None")) {
                            enablebtn();
                        } else {
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            // Bluetooth must be on before the print screen opens; when it is off
                            // the user gets a message and stays on this screen with the buttons
                            // enabled.
                            if (!mBluetoothAdapter.isEnabled()) {
                                RBS.MessageBox(ExchangeViewActivity.this, getString(R.string.Message), "Please enable bluetooth");
                                enablebtn();
                                return;
                            } else {
                                RBS.UsePrintCopy = 1;
                                // Woosim and Zebra both open PrintConfirmExchange and finish this
                                // screen, while Sewoo only re-enables the buttons.
                                if (RBS.PrinterModel.equals("Woosim")) {
                                    Intent myIntent = new Intent(ExchangeViewActivity.this, PrintConfirmExchange.class);
                                    startActivity(myIntent);
                                    finish();
                                } else if (RBS.PrinterModel.equals("Zebra")) {
                                    Intent myIntent = new Intent(ExchangeViewActivity.this, PrintConfirmExchange.class);
                                    startActivity(myIntent);
                                    finish();
                                } else if (RBS.PrinterModel.equals("Sewoo")) {
                                    enablebtn();
                                }
                            }
                        }
                    }
                } else {
                    Intent myIntent = new Intent(ExchangeViewActivity.this, ExchangeActivity.class);
                    startActivity(myIntent);
                    finish();
                }
            }
        });
    }

    private void Show_ExchangeView() {
        Log.d("BB", "Show_ExchangeView");

        try {
            // Get_Header is called with the current document number before any header field is
            // read, and Customer.GetCustomer likewise runs before Customer.CustName is shown.
            Exchange.Get_Header(ExchangeViewActivity.this, Exchange.Header.DocNo);

            tvDocNo.setText(Exchange.Header.DocNo);
            tvDocDate.setText(Exchange.Header.DocDate);

            Customer.GetCustomer(ExchangeViewActivity.this, Exchange.Header.CustNo);
            tvCustNo.setText(Exchange.Header.CustNo);
            tvCustName.setText(Customer.CustName);

            // Totals are formatted with two decimal places.
            tvAmountTotal.setText(NumberFormat.formatShow(Exchange.Header.AmountTotal, 2));
            tvVatTotal.setText(NumberFormat.formatShow(Exchange.Header.VatTotal, 2));
            tvNetTotal.setText(NumberFormat.formatShow(Exchange.Header.NetTotal, 2));

            etNote.setText(Exchange.Header.Note);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_ExchangeView : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Both buttons are always toggled together, so a pending action blocks Back as well as Next.
     */
    private void disablebtn() {
        buttonBack.setEnabled(false);
        buttonNext.setEnabled(false);
    }

    private void enablebtn() {
        buttonBack.setEnabled(true);
        buttonNext.setEnabled(true);
    }

    /**
     * Checks stock counts and the call card requirement, then asks for the order type and creates
     * the matching document; on success it continues into GPS_Approved_Process, and on failure or
     * No the buttons come back.
     */
    private void Exchange_to_New_Invoice() {
        try {
            SQLiteDB.CheckCountStock(ExchangeViewActivity.this);
            // A call card is required when Use_CallCard holds "1" or the other stored value tested
            // here; without a call card date for the customer the flow stops with a message and
            // the buttons are re-enabled.
            if ((RBS.Use_CallCard.equals("1")) || (RBS.Use_CallCard.equals("6hNN6qcrlzI="))) {
                Log.i("Start", "getCallCardDate");
                iCallDate = SQLiteDB.getCallCardDate(Customer.CustNo);
                if (iCallDate.equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.PleaseCallCardFirst), ExchangeViewActivity.this);
                    enablebtn();
                    return;
                }
            }

            // The preselected type follows the customer: a BusinessType beginning with OB starts
            // at index 1, and anything else starts at 0.
            chooseTypeIndex = 0;
            if (Customer.BusinessType.startsWith("OB")) {
                chooseTypeIndex = 1;
            }
            final CharSequence[] arrBusinessType;
            // The third choice, VSNV, is offered only when Bill_Seperate_VAT_Status is 1 or 2;
            // otherwise the list has two entries and index 2 cannot be picked.
            if ((RBS.Bill_Seperate_VAT_Status == 1) || (RBS.Bill_Seperate_VAT_Status == 2)) {
                arrBusinessType = new CharSequence[]{getString(R.string.VS), getString(R.string.OB), getString(R.string.VSNV)};
            } else {
                arrBusinessType = new CharSequence[]{getString(R.string.VS), getString(R.string.OB)};
            }
            AlertDialog.Builder builder;
            // API 21 and later get the Material light alert theme; older versions use the default
            // dialog theme.
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle(getString(R.string.Pleaseselectordertype))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(arrBusinessType, chooseTypeIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Tapping an item only records the index, and nothing is created until
                            // OK is pressed.
                            chooseTypeIndex = item;
                        }
                    })
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.d("BB", "OK");
                                    // The index maps to a type: 0 is VS, 1 is OB, 2 is VSNV, and
                                    // any other value falls back to OB. The chosen type overwrites
                                    // Customer.BusinessType for the rest of the flow.
                                    if (chooseTypeIndex == 0) {
                                        Customer.BusinessType = "VS";
                                    } else if (chooseTypeIndex == 1) {
                                        Customer.BusinessType = "OB";
                                    } else if (chooseTypeIndex == 2) {
                                        Customer.BusinessType = "VSNV";
                                    } else {
                                        Customer.BusinessType = "OB";
                                    }
                                    // OB creates a pre-order, VSNV a non-VAT invoice and VS an
                                    // order; within VSNV and VS, pay type CR picks the other call.
                                    // For example, VS with PayType "cr" upper-cases to "CR" and
                                    // calls New_TmpInv, while VS with any other pay type calls
                                    // New_Order.
                                    if (Customer.BusinessType.startsWith("OB")) {
                                        result = OrderLogic.New_PreOrder(ExchangeViewActivity.this);
                                    } else {
                                        if (Customer.BusinessType.startsWith("VSNV")) {
                                            if ("CR".equals(Customer.PayType.toUpperCase())) {
                                                result = OrderLogic.New_InvoiceNonVAT_CR(ExchangeViewActivity.this);
                                            } else {
                                                result = OrderLogic.New_InvoiceNonVAT(ExchangeViewActivity.this);
                                            }
                                        } else {
                                            if ("CR".equals(Customer.PayType.toUpperCase())) {
                                                result = OrderLogic.New_TmpInv(ExchangeViewActivity.this);
                                            } else {
                                                result = OrderLogic.New_Order(ExchangeViewActivity.this);
                                            }
                                        }
                                    }
                                    // On success GPS gets the chosen type and Order.OrderNo, which
                                    // must hold the new document's number by this point; on
                                    // failure the buttons come back so the user can retry.
                                    if (result) {
                                        GPS.DocType = Customer.BusinessType;
                                        GPS.DocNo = Order.OrderNo;
                                        GPS_Approved_Process();
                                    } else {
                                        enablebtn();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.d("BB", "NO");
                                    enablebtn();
                                }
                            }
                    );
            AlertDialog aDialog = builder.create();
            // With both cancel settings off, the dialog closes only through OK or No, so one of
            // the two handlers decides whether the flow continues or the buttons come back.
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.setCancelable(false);
            aDialog.show();
        } catch (Exception ex) {
            // Errors show a message box and re-enable the buttons so the user can retry.
            RBS.MessageBox(ExchangeViewActivity.this, "ERROR", "Exchange_to_New_Invoice : " + ex.toString());
            Log.e("ERROR", "Exchange_to_New_Invoice : " + ex.toString());
            ex.printStackTrace();
            enablebtn();
        }
    }

    /**
     * Handles Yes in Confirm_to_Print. Without a printer, the note is saved, the document is
     * marked P in storage and in Exchange.Header, and the exchange list opens. With a printer, the
     * status is not changed here and the print screen opens instead. Unlike the reprint path,
     * UsePrintCopy is not set in this method.
     */
    private void Exchange_Print() {
        try {
            Log.d("BB", "RBS.Printer = " + RBS.Printer);
            if (RBS.Printer.equals("None")) {
                Exchange.Update_Header_Note(ExchangeViewActivity.this, Exchange.Header.DocNo, etNote.getText().toString());
                Exchange.Update_Header_DocStatus(ExchangeViewActivity.this, Exchange.Header.DocNo, "P");
                Exchange.Header.DocStatus = "P";

                Intent myIntent = new Intent(ExchangeViewActivity.this, ExchangeActivity.class);
                startActivity(myIntent);
                finish();
            } else {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // When Bluetooth is off, the user is told and the buttons come back so printing
                // can be retried.
                if (!mBluetoothAdapter.isEnabled()) {
                    RBS.MessageBox(ExchangeViewActivity.this, getString(R.string.Message), "Please enable bluetooth");
                    enablebtn();
                    return;
                } else {
                    if (RBS.PrinterModel.equals("Woosim")) {
                        Intent myIntent = new Intent(ExchangeViewActivity.this, PrintConfirmExchange.class);
                        startActivity(myIntent);
                        finish();
                    } else if (RBS.PrinterModel.equals("Zebra")) {
                        Intent myIntent = new Intent(ExchangeViewActivity.this, PrintConfirmExchange.class);
                        startActivity(myIntent);
                        finish();
                    } else if (RBS.PrinterModel.equals("Sewoo")) {
                        enablebtn();
                    }
                }
            }
        } catch (Exception ex) {
            RBS.MessageBox(ExchangeViewActivity.this, "ERROR", "Exchange_Print : " + ex.toString());
            Log.e("ERROR", "Exchange_Print : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Decides whether the new document needs GPS approval. When the distance check returns false,
     * the flow goes straight to Invoice_Process. When it returns true, Sales.GPSAutoApproved equal
     * to 1 also goes straight on. Otherwise an approval request task starts, the thread pauses for
     * one second, and the password dialog is shown, whose callbacks continue the flow.
     */
    private Boolean GPS_Approved_Process() {
        try {
            Boolean flag_isverify = GPS.VERIFY_DISTANCE_OVER(ExchangeViewActivity.this, Customer.scan_Latitude, Customer.scan_Longitude);

            result = flag_isverify;
            if (result) {
                WS.isNetworkAvailable(ExchangeViewActivity.this);
                if (Sales.GPSAutoApproved == 1) {
                    Invoice_Process();
                } else {
                    new GPS.GPSApproved_MODE_IN_Task(ExchangeViewActivity.this).execute();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    create_PwdDialogFragment();
                }
            } else {
                Invoice_Process();
            }
        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "GPS_Approved_Process : " + ex.toString());
            ex.printStackTrace();
        }
        // Returns result as left by the distance check or by a later step, or false after an
        // exception here.
        return result;
    }

    /**
     * Runs after the password dialog, either directly when offline or from the background password
     * task. GPS.Approved equal to 1 proceeds at once. An empty password, or one rejected by
     * VERIRY_PWD, shows the dialog again, so the user loops until a valid password or Cancel. A
     * valid password first calls Update_CustomerGPS_Approved_PWD, storing its outcome in result,
     * then Invoice_Process.
     */
    private Boolean GPS_Approved_PWD_Process() {
        Log.d("BB", "GPS.AutoApproved : " + GPS.AutoApproved);
        Log.d("BB", "GPS.Approved : " + GPS.Approved);
        Boolean isverify_pwd = false;
        if (GPS.Approved == 1) { //Approved
            isverify_pwd = true;
        } else {
            // An empty password returns early and re-shows the dialog without calling the verify
            // step.
            if (GPS.Passwd.equals("")) {
                create_PwdDialogFragment();
                return false;
            } else {
                isverify_pwd = GPS.VERIRY_PWD(ExchangeViewActivity.this, GPS.Passwd);
                if (isverify_pwd) {
                    result = GPS.Update_CustomerGPS_Approved_PWD(ExchangeViewActivity.this);
                }
            }
        }
        if (isverify_pwd) {
            Invoice_Process();
            return true;
        } else {
            create_PwdDialogFragment();
        }
        return false;
    }

    /**
     * Handles Cancel on the password dialog: Check_OrderHeader runs on the document just created
     * (Order.OrderNo), and the buttons come back so the user stays on this screen. The method
     * returns the shared result flag unchanged unless that call throws.
     */
    private Boolean GPS_Approved_Cancel_Process() {
        try {
            OrderLogic.Check_OrderHeader(ExchangeViewActivity.this, Order.OrderNo);
        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "GPS_Approved_Cancel_Process : " + ex.toString());
            ex.printStackTrace();
        }
        enablebtn();
        return result;
    }

    /**
     * Picks the item entry screen for the new document, and each path finishes this activity.
     * One-time customers (OneTime equal to 1) go to ActivityOrderAddItem. Other customers have
     * order suggestions loaded for their call card date; ActivityOrderSuggest opens only when that
     * cursor has rows and Use_SKUSuggest holds "1" or the other value tested, otherwise
     * ActivityOrderAddItem opens.
     */
    private Boolean Invoice_Process() {
        try {
            if (Customer.OneTime == 1) {
                Intent myIntent = new Intent(ExchangeViewActivity.this, ActivityOrderAddItem.class);
                startActivity(myIntent);
                finish();
            } else {
                iCallDate = SQLiteDB.getCallCardDate(Customer.CustNo);
                cCallCard = SQLiteDB.getOrderSuggest(iCallDate, Customer.CustNo);
                // The cursor is moved to its first row and kept open in cCallCard, and its row
                // count decides the branch.
                cCallCard.moveToFirst();
                if (cCallCard.getCount() > 0) {
                    if ((RBS.Use_SKUSuggest.equals("1")) || (RBS.Use_SKUSuggest.equals("6hNN6qcrlzI="))) {
                        Intent myIntent = new Intent(ExchangeViewActivity.this, ActivityOrderSuggest.class);
                        startActivity(myIntent);
                        finish();
                    } else {
                        Intent myIntent = new Intent(ExchangeViewActivity.this, ActivityOrderAddItem.class);
                        startActivity(myIntent);
                        finish();
                    }
                } else {
                    Intent myIntent = new Intent(ExchangeViewActivity.this, ActivityOrderAddItem.class);
                    startActivity(myIntent);
                    finish();
                }
            }
        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Invoice_Process : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the password dialog; setCancelable(false) keeps Back and outside taps from closing
     * it, so the user must answer OK or Cancel, which reach the listener methods this activity
     * implements.
     */
    private void create_PwdDialogFragment() {
        PwdDialogFragment.Builder builder = new PwdDialogFragment.Builder();
        PwdDialogFragment pdf = builder.setTitle(R.string.Confirm).setMessage(R.string.Pleaseenteryourpassword).setPositive(R.string.Ok).setNegative(R.string.Cancel).build();
        pdf.setCancelable(false);
        pdf.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onPositiveButtonClick(String input_password) {
        Log.d("BB", "onPositiveButtonClick");
        GPS.Passwd = input_password;
        Boolean flag_isnetwork = WS.isNetworkAvailable(ExchangeViewActivity.this);
        if (flag_isnetwork) {
            new GPSApproved_MODE_GETPWD_Task(ExchangeViewActivity.this).execute();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            GPS_Approved_PWD_Process();
        }
    }

    @Override
    public void onNegativeButtonClick() {
        // Cancel abandons approval for the document just created.
        Log.d("BB", "onNegativeButtonClick");
        GPS_Approved_Cancel_Process();
    }

    // AsyncTask get GPS Password
    private class GPSApproved_MODE_GETPWD_Task extends AsyncTask<String, Integer, String> {
        /**
         * The wake lock and progress dialog are created in onPreExecute and released in
         * onPostExecute, so the CPU stays awake and input is blocked while the request runs.
         */
        private PowerManager.WakeLock mWakeLock;
        private ProgressDialog mProgressDialog;
        private Context context;

        public GPSApproved_MODE_GETPWD_Task(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // The result string starts with "true::" or "false::", and a thrown exception appends
            // its toString after "false::". onPostExecute tests only the prefix. The call's
            // boolean is also written to the activity's result field.
            String strResult = "false::";
            try {
                result = WS.GPS_Approved_MODE_GETPWD();
                if (result) {
                    strResult = "true::";
                }
            } catch (Exception e) {
                strResult = "false::" + e.toString();
            }
            return strResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running even if the screen turns off; it is tagged
            // with the task's class name.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("GPS Approved PWD");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first progress update switches the spinner to a bar from 0 to 100.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("BB", "result : " + result);
            try {
                // Only a "true::" result updates the customer GPS record. The finally block still
                // releases the wake lock, closes the dialog and continues to
                // GPS_Approved_PWD_Process, whether the request succeeded or not.
                if (result.startsWith("true::")) {
                    GPS.Update_CustomerGPS(context);
                }
            } finally {
                mWakeLock.release();
                mProgressDialog.dismiss();

                GPS_Approved_PWD_Process();
            }
        }
    }

    /**
     * Asks whether to print the original: OK sets UsePrintCopy to 0 and No sets it to 1. Both
     * answers then route the same way: no printer or a Sewoo model re-enables the buttons,
     * Bluetooth off shows a message, and Woosim or Zebra open PrintConfirmExchange and finish this
     * screen.
     */
    public void Dialog_Original_Invoice(final Context context, String Title, String Message) {
        try {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(Title)
                    .setMessage(Message)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.i("BB", "Yes");
                                    // Zero asks for the original rather than a copy; the print
                                    // screen reads this static flag after this activity finishes.
                                    RBS.UsePrintCopy = 0;
                                    if (RBS.Printer.equals("None")) {
                                        enablebtn();
                                    } else {
                                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                        if (!mBluetoothAdapter.isEnabled()) {
                                            RBS.MessageBox(ExchangeViewActivity.this, getString(R.string.Message), "Please enable bluetooth");
                                            enablebtn();
                                            return;
                                        } else {
                                            if (RBS.PrinterModel.equals("Woosim")) {
                                                Intent myIntent = new Intent(context, PrintConfirmExchange.class);
                                                startActivity(myIntent);
                                                finish();
                                            } else if (RBS.PrinterModel.equals("Zebra")) {
                                                Intent myIntent = new Intent(context, PrintConfirmExchange.class);
                                                startActivity(myIntent);
                                                finish();
                                            } else if (RBS.PrinterModel.equals("Sewoo")) {
                                                enablebtn();
                                            }
                                        }
                                    }
                                }
                            })
                    .setNegativeButton(android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.i("BB", "No");
                                    // One asks for a copy, the same value the Next button sets
                                    // when reprint choice is off.
                                    RBS.UsePrintCopy = 1;
                                    if (RBS.Printer.equals("None")) {
                                        enablebtn();
                                    } else {
                                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                        if (!mBluetoothAdapter.isEnabled()) {
                                            RBS.MessageBox(ExchangeViewActivity.this, getString(R.string.Message), "Please enable bluetooth");
                                            enablebtn();
                                            return;
                                        } else {
                                            if (RBS.PrinterModel.equals("Woosim")) {
                                                Intent myIntent = new Intent(context, PrintConfirmExchange.class);
                                                startActivity(myIntent);
                                                finish();
                                            } else if (RBS.PrinterModel.equals("Zebra")) {
                                                Intent myIntent = new Intent(context, PrintConfirmExchange.class);
                                                startActivity(myIntent);
                                                finish();
                                            } else if (RBS.PrinterModel.equals("Sewoo")) {
                                                enablebtn();
                                            }
                                        }
                                    }
                                }
                            })
                    .show();
        } catch (Exception ex) {
            Log.e("ERROR", "Dialog_Original_Invoice : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Asks whether to turn the exchange into a new invoice; both answers first disable the pressed
     * dialog button against a second tap.
     */
    private void Confirm_to_Invoice(Context context, String Title, String Message) {
        try {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(Title);
            builder.setMessage(Message);
            builder.setCancelable(false);

            builder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            ((AlertDialog) arg0).getButton(arg1).setEnabled(false);
                            // With detail rows, the note is saved and the document is marked P in
                            // storage and in memory; without them, ExchangeLogic.Verify_Header
                            // runs instead. Either way Exchange_to_New_Invoice follows and decides
                            // when the buttons come back.
                            if (Exchange.Exist_Detail(ExchangeViewActivity.this, Exchange.Header.DocNo)) {
                                Exchange.Update_Header_Note(ExchangeViewActivity.this, Exchange.Header.DocNo, etNote.getText().toString());
                                Exchange.Update_Header_DocStatus(ExchangeViewActivity.this, Exchange.Header.DocNo, "P");
                                Exchange.Header.DocStatus = "P";
                            } else {
                                ExchangeLogic.Verify_Header(ExchangeViewActivity.this);
                            }
                            Exchange_to_New_Invoice();
                        }
                    });
            builder.setNegativeButton(android.R.string.no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            ((AlertDialog) arg0).getButton(arg1).setEnabled(false);
                            // With detail rows, the user is asked about printing. The buttons are
                            // re-enabled straight away, while that second dialog is still open.
                            if (Exchange.Exist_Detail(ExchangeViewActivity.this, Exchange.Header.DocNo)) {
                                Confirm_to_Print(ExchangeViewActivity.this, getString(R.string.Message), getString(R.string.Doyouwanttoprint));
                            }
                            enablebtn();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Confirm_to_Invoice : " + ex.toString());
            Log.e("ERROR", "Confirm_to_Invoice : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * A second yes or no dialog shown only for documents with detail rows; Yes hands over to
     * Exchange_Print, and No just brings the buttons back.
     */
    private void Confirm_to_Print(Context context, String Title, String Message) {
        try {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(Title);
            builder.setMessage(Message);
            builder.setCancelable(false);

            builder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            ((AlertDialog) arg0).getButton(arg1).setEnabled(false);
                            Exchange_Print();
                        }
                    });
            builder.setNegativeButton(android.R.string.no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            ((AlertDialog) arg0).getButton(arg1).setEnabled(false);
                            enablebtn();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Confirm_to_Invoice : " + ex.toString());
            Log.e("ERROR", "Confirm_to_Invoice : " + ex.toString());
            ex.printStackTrace();
        }
    }


}
