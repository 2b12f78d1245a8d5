/*
 * Shows a print-confirmation screen for a customer billing document and prints it on a paired
 * Bluetooth printer. At creation it finds the printer address among the bonded devices. At start
 * it connects through a BluetoothPrintService that is held in a static field. The Done button
 * stays disabled until the handler reports a connected device. Pressing Done builds the header,
 * detail and footer text through PaperPrint, sends it section by section and then moves to
 * BillingActivity, while Cancel returns to BillingDetailActivity without printing.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

public class PrintConfirmBilling extends AppCompatActivity
{
    /**
     * Kept so code inside the anonymous listeners can reach the activity as a Context.
     */
    final Context mContext = this;
    private static final String TAG = "PrintConfirmBilling";
    /**
     * Bundle key under which the print service's device-name message carries the connected
     * printer's name.
     */
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    /**
     * Values of Message.what that mHandler switches on; only the first two have a case there.
     */
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    /**
     * Turns on the lifecycle logging in onStart, onResume, onDestroy and onActivityResult.
     */
    private static final boolean D = true;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Static, so one service object is shared by every instance of this screen; onDestroy stops it
     * and sets it to null, so the next onStart creates a new one.
     */
    protected static BluetoothPrintService mPrintService = null;
    private static final byte ESC = 0x1B;
    /**
     * The ESC @ printer initialise command, which writeData puts in front of every payload.
     */
    private static final byte[] cmd_init_prt = {ESC,'@'};
    /**
     * Address of the target printer, resolved by getBluetoothDevice and read by connectDevice.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";
    private Button btnDone,btnCancel;
    /**
     * Set again on each print_billing_4inch call and returned from it.
     */
    private Boolean result = false;
    PaperPrint PP;
    Common CM;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before bindWidgets looks up the buttons, and the buttons must be
        // bound before showDisabled and the listeners use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmprint);
        RBS.changeLang(RBS.Language, PrintConfirmBilling.this);
        bindWidgets();
        // Done starts disabled and only mHandler enables it, once the service reports a connected
        // device.
        showDisabled();
        setWidgetsEventListener();
        PP = new PaperPrint();
        CM = new Common();
        // Runs before onStart, so PrinterBSID is already set when onStart calls connectDevice.
        getBluetoothDevice();
    }

    private void bindWidgets()
    {
        btnDone = (Button) this.findViewById(R.id.printdone);
        btnCancel = (Button) this.findViewById(R.id.printcancel);
    }

    private void setWidgetsEventListener()
    {
        btnDone.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Guards against a click that arrives after the button was disabled, so one bill
                // is not printed twice.
                if (!btnDone.isEnabled()) { return; }
                showDisabled();
                try {
                    Thread.sleep(500);
                }
                catch (Exception e) { }
                // When the copy setting is 1, only the copy is printed. In all other cases the
                // original is printed first and then the copy.
                if (RBS.UsePrintCopy == 1) {
                    print_billing_4inch(false);
                    Intent myIntent = new Intent(PrintConfirmBilling.this, BillingActivity.class);
                    PrintConfirmBilling.this.startActivity(myIntent);
                    PrintConfirmBilling.this.finish();
                }
                else {
                    Boolean prt_original = PrintConfirmBilling.this.print_billing_4inch(true);
                    // The 7 second pause runs only if the original reached the end of
                    // print_billing_4inch without an exception. It gives the printer time before
                    // the second job arrives; a failed original goes straight on to the copy.
                    if (prt_original) {
                        try {
                            Thread.sleep(7000);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The copy is printed whatever the original returned, and the screen then
                    // moves on to the billing list in the same way as the single-copy branch.
                    PrintConfirmBilling.this.print_billing_4inch(false);
                    Intent myIntent = new Intent(PrintConfirmBilling.this, BillingActivity.class);
                    PrintConfirmBilling.this.startActivity(myIntent);
                    PrintConfirmBilling.this.finish();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                // Same double-press guard as Done. Cancel only leaves the screen and sends nothing
                // to the printer.
                if (!btnCancel.isEnabled()) { return; }
                showDisabled();
                try {
                    Thread.sleep(500);
                }
                catch (Exception e) { }

                Intent myIntent = new Intent(PrintConfirmBilling.this, BillingDetailActivity.class);
                PrintConfirmBilling.this.startActivity(myIntent);
                PrintConfirmBilling.this.finish();
            }
        });
    }

    private void showDisabled()
    {
        // Only Done is disabled here. Cancel stays usable, so the user can still leave while there
        // is no connection.
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }
    private void showEnabled()
    {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }

    private void getBluetoothDevice()
    {
        PrinterBSID = "";
        DeviceName = "";
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, the user is asked to turn it on and the answer arrives in
        // onActivityResult under REQUEST_ENABLE_BT. In that case this method does not look at the
        // bonded devices.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        else {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                // Scans the bonded devices for the one whose address equals RBS.PrinterAddress. A
                // match breaks out with PrinterBSID still set; any other device clears it, so
                // after the loop PrinterBSID holds either the match or nothing. DeviceName keeps
                // the name of the last device looked at.
                for (BluetoothDevice device : pairedDevices) {
                    DeviceName = device.getName();
                    PrinterBSID = device.getAddress();
                    if (PrinterBSID.equals(RBS.PrinterAddress)) {
                        break;
                    }
                    else {
                        PrinterBSID = "";
                    }
                }
            }
            Log.d("BB","RBS.PrinterAddress : " + RBS.PrinterAddress);
            Log.d("BB","Device : " + PrinterBSID);
            // When no bonded device matched, the configured address is used directly, so
            // connectDevice still has an address to try.
            if (PrinterBSID.equals("")) { PrinterBSID = RBS.PrinterAddress; }
        }
    }

    /**
     * Picks one of four configured header titles from two choices: original or copy, and whether
     * the bill's IsTemporary flag is "1" or anything else. For example, original with IsTemporary
     * "1" gives Bill_CustBilling_Original_NONVAT. Any exception is logged and the title stays
     * empty.
     */
    private String read_header_bill(boolean original) {
        Log.d("BB","read_header_bill");
        Log.d("BB","Payment.Billing.IsTemporary : " + Payment.Billing.IsTemporary);
        String Bill_Header = "";
        try {
            if (original) {
                if(Payment.Billing.IsTemporary.toUpperCase().equals("1")) {
                    Bill_Header = RBS.Bill_CustBilling_Original_NONVAT;
                }
                else {
                    Bill_Header = RBS.Bill_CustBilling_Original_VAT;
                }
            }
            else {
                if(Payment.Billing.IsTemporary.toUpperCase().equals("1")) {
                    Bill_Header = RBS.Bill_CustBilling_Copy_NONVAT;
                }
                else {
                    Bill_Header = RBS.Bill_CustBilling_Copy_VAT;
                }

            }

        } catch (Exception ex) {
            Log.e("ERROR", "read_header_bill : "+ ex.toString());
        }
        return Bill_Header;
    }
    /**
     * Builds and sends the whole bill in three parts: header, detail and footer. Each part goes
     * through PP.SendDataPrinter with PP.TotalNumLine(), and the line count is reset to 0 after
     * each send that returns true. Returns true only when the try block finishes. A send that
     * returns false does not change the result; only an exception makes it false, and the
     * exception is shown in a message box.
     */
    public Boolean print_billing_4inch(boolean original)
    {
        Log.d("BB","print_billing_4inch.");
        String s = "";
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTaxBranchID = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        String docno = "";
        String docdate = "";
        String custno = "";
        String custname = "";
        String salesno = "";
        String salesname = "";
        String CustAddress1 = "";
        String CustAddress2 = "";
        result = false;
        try {
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            long t = cal.getTime().getTime();
            String SysDate = (cal.getTime().getMonth() + 1) + "/"+ (cal.getTime().getDate()) + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();

            CharSequence sysdate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date( cal.getTime().getYear() , cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds() ) );

            String sysdate_ymd = DateFormat.format("yyyy/MM/dd",new Date( cal.getTime().getYear() , cal.getTime().getMonth(), cal.getTime().getDate() ) ).toString();
            String sysdate_h = DateFormat.format("kk:mm", new Date( cal.getTime().getYear() , cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds() ) ).toString();

            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(2);

            // Fills Company's static fields for the salesperson's company, and the lines below
            // copy them. The branch number "00000" is printed as a fixed head-office label; any
            // other number gets a branch prefix.
            Company.Get_Company(this, Sales.CompanyID);
            Companyname = Company.CompanyName;
            Companyaddr1 = Company.Address1;
            Companyaddr2 = Company.Address2;
            CompanyTel = Company.Tel;
            CompanyFax = Company.Fax;
            CompanyTaxID = Company.TaxID;
            CompanyTaxBranchID = Company.TaxBranchID;
            if (CompanyTaxBranchID.equals("00000")) {
                CompanyTaxBranchID = "สำนักงานใหญ่";
            }
            else {
                CompanyTaxBranchID = "สาขา : "+ CompanyTaxBranchID;
            }
            // Company address setting: "0", or the other literal compared here, keeps the company
            // name but uses the branch's address, phone, fax and tax data. "3" also puts the
            // branch's first address line on the name line and its second line on the first
            // address line. Any other value keeps the company data.
            if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
                Branch.Get_Branch(this,Sales.BranchCode);
                Companyaddr1 = Branch.Addr1;
                Companyaddr2 = Branch.Addr2;
                CompanyTel = Branch.Tel;
                CompanyFax = Branch.Fax;
                CompanyTaxID = Branch.TaxID;
                CompanyTaxBranchID = Branch.TaxBranchID;
                if (CompanyTaxBranchID.equals("00000")) {
                    CompanyTaxBranchID = "สำนักงานใหญ่";
                }
                else {
                    CompanyTaxBranchID = "สาขา : "+ CompanyTaxBranchID;
                }
            } else {
                if (RBS.Use_Print_CompanyAddress.equals("3")) {
                    Branch.Get_Branch(this,Sales.BranchCode);
                    Companyname = Branch.Addr1;
                    Companyaddr1 = Branch.Addr2;
                    Companyaddr2 = "";
                    CompanyTel = Branch.Tel;
                    CompanyFax = Branch.Fax;
                    CompanyTaxID = Branch.TaxID;
                    CompanyTaxBranchID = Branch.TaxBranchID;
                    if (CompanyTaxBranchID.equals("00000")) {
                        CompanyTaxBranchID = "สำนักงานใหญ่";
                    }
                    else {
                        CompanyTaxBranchID = "สาขา : "+ CompanyTaxBranchID;
                    }
                }
            }

            docno = Payment.Billing.BillingNo;
            docdate = Payment.Billing.BillingDate;
            custno = Customer.CustNo;
            Customer.GetCustomer(this,custno);
            salesno = Sales.SalesNo;
            salesname = Sales.SalesName;
            // A non-empty Value1 is printed in front of the customer name, separated by a space.
            if (Customer.Value1.equals("")) {
                custname = Customer.CustName;
            } else {
                custname = Customer.Value1 + " " + Customer.CustName;
            }
            String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
            Cursor curprovince = SQLiteDB.Database().rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
            cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
            Cursor curamphur = SQLiteDB.Database().rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });

            String provincename = "";
            String amphourname = "";
            // Each loop keeps the description from the last row of its cursor. With no rows, the
            // province or amphur name stays empty.
            curprovince.moveToFirst();
            if (curprovince.getCount() > 0) {
                if (curprovince.moveToFirst()) {
                    do {
                        provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));

                    } while (curprovince.moveToNext());
                }
            }

            curamphur.moveToFirst();
            if (curamphur.getCount() > 0) {
                if (curamphur.moveToFirst()) {
                    do {
                        amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));

                    } while (curamphur.moveToNext());
                }
            }

            // Setting "1", or the other literal compared here, builds a two-line address from the
            // address lines, tumbol, amphur, province and postcode. Otherwise the two stored
            // address lines are printed as they are.
            if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
                CustAddress2 = provincename + " " + Customer.Postcode;
            } else {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }

            String th_header = "";
            String th_detail = "";
            String th_footer = "";

            Log.d("BB","print header.");
            PP.EnterLine(3);
            // The first argument is the number of columns and the following values are their
            // widths. Every layout in this method adds up to 68: one column of 68, two of 34 and
            // 34, or three of 20, 28 and 20.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,Companyname, PaperPrint.TextAlign.Center,false);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,Companyaddr1 +" "+ Companyaddr2, PaperPrint.TextAlign.Center,false);
            if (!CompanyTel.equals("")) {
                if (CompanyFax.equals("")) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. " +  CompanyTel , PaperPrint.TextAlign.Center,false);
                } else {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. " +  CompanyTel + "แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center,false);
                }
            }
            if (!CompanyTaxID.equals("")) {
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี. "+ CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center,false);
            }

            PP.EnterLine(1);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            s = read_header_bill(original);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, s, PaperPrint.TextAlign.Center,false);

            PP.EnterLine(1);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1, 34, 34, 0, 0, 0, 0, 0, 0);
            // The boolean passed to SetTextPrint is true for every column except the last one in a
            // row, and false for the last one or for a single column.
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : "+docno, PaperPrint.TextAlign.Left,true);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่ : "+MainFuncActivity.changedateforlistview(docdate), PaperPrint.TextAlign.Left,false);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัสลูกค้า : "+custno, PaperPrint.TextAlign.Left,true);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รหัสพนักงานขาย : "+salesno, PaperPrint.TextAlign.Left,false);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ชื่อลูกค้า : "+custname, PaperPrint.TextAlign.Left,false);
            // With the 4-inch setting, the address goes on one line unless both parts together
            // with the two-space gap are longer than 60 characters. For example, 40 + 2 + 25 = 67
            // characters is split over two lines. The other widths always use two lines.
            if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                if ((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1, PaperPrint.TextAlign.Left,false);
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"      "+CustAddress2, PaperPrint.TextAlign.Left,false);
                } else {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1 +"  "+ CustAddress2, PaperPrint.TextAlign.Left,false);
                }
            } else {
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1, PaperPrint.TextAlign.Left,false);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"      "+CustAddress2, PaperPrint.TextAlign.Left,false);
            }

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            if (!Customer.TaxID.equals("")) {
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID, PaperPrint.TextAlign.Left,false);
            }
            if (!Customer.TaxBranchID.equals("")) {
                if (Customer.TaxBranchID.equals("00000")) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left,false);
                } else {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"สาขา : " + Customer.TaxBranchID, PaperPrint.TextAlign.Left,false);
                }
            }
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(), PaperPrint.TextAlign.Left,false);

            // The three column headings use the same 20/28/20 layout as the detail rows below
            // them, so the amounts line up under the right-aligned heading.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1, 20, 28, 20, 0, 0, 0, 0, 0);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"อ้างถึงเลขที่ใบกำกับ", PaperPrint.TextAlign.Left,true);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2," วันที่ใบกำกับ", PaperPrint.TextAlign.Left,true);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"จำนวนเงิน", PaperPrint.TextAlign.Right,false);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(), PaperPrint.TextAlign.Left,false);

            // The header is sent on its own before the detail query runs.
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(),th_header)) {
                PP.SetNewNumLine(0);
            }

            String Fav = "";
            Cursor cDetail;
            Integer xSeq = 0;
            String xInvNo = "";
            String xInvDate = "";
            Double xBalance = 0.0;
            Double xPayTotal = 0.0;
            Double xUseAmount = 0.0;
            Double xSumBalanceTotal = 0.0;
            // Number of detail rows collected before each batch is sent.
            Integer PrintRowsPerRound = Integer.valueOf(5);

            Fav = " SELECT * FROM Outstanding WHERE BillingNo = ? ORDER BY BillingNo, InvNumber";
            cDetail = SQLiteDB.Database().rawQuery(Fav, new String[] { String.valueOf(docno) });
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        xSeq += 1;
                        xInvNo = cDetail.getString(cDetail.getColumnIndex("InvNumber"));
                        xInvDate = cDetail.getString(cDetail.getColumnIndex("InvDate"));
                        xBalance = cDetail.getDouble(cDetail.getColumnIndex("Balance"));
                        xPayTotal = cDetail.getDouble(cDetail.getColumnIndex("PayTotal"));
                        // The amount shown for each invoice is its outstanding balance minus what
                        // has been paid. For example, Balance 1500.00 and PayTotal 500.00 print
                        // 1000.00, and the running total for the footer grows by the same amount.
                        xUseAmount = (xBalance - xPayTotal);
                        xSumBalanceTotal = xSumBalanceTotal + xUseAmount;

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1, 20, 28, 20, 0, 0, 0, 0, 0);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,xInvNo.toString(), PaperPrint.TextAlign.Left,true);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"  " + MainFuncActivity.changedateforlistview(xInvDate.toString()), PaperPrint.TextAlign.Left,true);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3,NumberFormat.formatShow(xUseAmount, 2), PaperPrint.TextAlign.Right,false);
                        // Send the detail rows to the printer in batches
                        if (xSeq % PrintRowsPerRound == 0) {
                            Log.d("BB","Detail : " + th_detail);
                            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),th_detail)) {
                                th_detail = "";
                                PP.SetNewNumLine(0);
                            }
                        }
                    } while (cDetail.moveToNext());
                }
            }
            Log.d("BB","Detail : " + th_detail);
            // Sends whatever detail rows are left after the last full batch.
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),th_detail)) {
                PP.SetNewNumLine(0);
            }

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_footer = PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(), PaperPrint.TextAlign.Left,false);
            ThaiBaht tb = new ThaiBaht();
            // The total is formatted with two decimals and then turned into words by ThaiBaht.
            // Both the words and the figure come from the same xSumBalanceTotal.
            String strBalanceTotal = tb.getText( NumberFormat.formatShow(xSumBalanceTotal, 2) );
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_footer=  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"("+ strBalanceTotal + ")", PaperPrint.TextAlign.Left,false);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ยอดรวมเงิน : "+ NumberFormat.formatShow(xSumBalanceTotal, 2), PaperPrint.TextAlign.Left,false);
            th_footer +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย  "+salesname.toString(), PaperPrint.TextAlign.Left,false);

            PP.EnterLine(2);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1, 68, 0, 0, 0, 0, 0, 0, 0);
            // The configured footer text is printed only when it is set.
            if (!RBS.Use_Print_Text_Bill_Footer.equals("")) {
                th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,RBS.Use_Print_Text_Bill_Footer, PaperPrint.TextAlign.Left,false);
            }

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1, 34, 34, 0, 0, 0, 0, 0, 0);
            // Two signature fields side by side in the 34/34 layout, each ending in 20 dots.
            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ผู้รับเบิล " + CM.RepeatString(".",20), PaperPrint.TextAlign.Left,true);
            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"นัดชำระวันที่ " + CM.RepeatString(".",20), PaperPrint.TextAlign.Left,false);
            PP.EnterLine(2);
            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(), PaperPrint.TextAlign.Left,false);
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(),th_footer)) {
                PP.SetNewNumLine(0);
            }
            result = true;
        }
        catch (Exception ex) {
            RBS.MessageBox(this, "ERROR","print_billing_4inch : "+ ex.toString());
            Log.e("ERROR", "print_billing_4inch : "+ ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Separator width depends on the printer model and paper setting: 68 dashes for the first
     * model with the 4-inch setting, 48 for that model otherwise, and 78 for the second model. The
     * third model, and any model not listed, gets an empty separator.
     */
    private String LineString() {
        String linestring = "";
        if (RBS.PrinterModel.equals("Woosim")) {
            if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                linestring = CM.RepeatString("-",68);
            }
            else
            {
                linestring = CM.RepeatString("-",48);
            }
        }
        else if (RBS.PrinterModel.equals("Zebra")) {
            linestring = CM.RepeatString("-",78);
        }
        else if (RBS.PrinterModel.equals("Sewoo")) {

        }
        return linestring;
    }
    /**
     * Reorders a text date from year-month-day to day/month/year by fixed positions: characters
     * 0–3 are the year, 5–6 the month and 8–9 the day. Input shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    public String StringDDMMYYYY(String valueYYYYMMDD) {
        String DD = valueYYYYMMDD.substring(8, 10);
        String MM = valueYYYYMMDD.substring(5, 7);
        String YYYY = valueYYYYMMDD.substring(0, 4);
        return DD + "/" + MM + "/" + YYYY;
    }
    /**
     * PrinterBSID must be a well-formed Bluetooth address; getRemoteDevice throws
     * IllegalArgumentException for a malformed one, so none is tried then.
     */
    private void connectDevice(boolean secure)
    {
        // mPrintService must already exist. onStart creates it before calling this, and
        // onActivityResult recreates it after Bluetooth is switched on.
        String address = PrinterBSID;
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return;
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mPrintService.connect(device, secure);
    }
    private void writeData(String printData)
    {
        // The initialise command goes first, so the printer is reset before each payload.
        ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
        try {
            buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
            // Text is encoded as TIS-620 so the Thai characters reach the printer as single bytes.
            // If that encoding were unsupported, only the initialise command would be written.
            buffer.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mPrintService.write(buffer.toByteArray());
    }
    @Override
    public void onStart()
    {
        super.onStart();
        if (D) Log.i(TAG, "++ ON START ++");

        // Initialize the BluetoothPrintService to perform bluetooth connections
        if (mPrintService == null) {
            // Created only when no instance exists, because the static field may still hold the
            // service from an earlier instance of this screen.
            mPrintService = new BluetoothPrintService(this, mHandler);
        }
        connectDevice(true);
        // A non-cancelable wait dialog is shown for a fixed 5 seconds and then dismissed from a
        // background thread, whether or not the connection succeeded. The Done button still
        // depends on the handler message.
        final ProgressDialog myPd_ring=ProgressDialog.show(PrintConfirmBilling.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                }
                catch(Exception e) {

                }
                myPd_ring.dismiss();
            }
        }).start();

    }
    @Override
    public synchronized void onResume()
    {
        super.onResume();
        if(D) Log.i(TAG, "+ ON RESUME +");
        if (mPrintService != null) {
            // Restart the service when it is idle
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
                mPrintService.start();
            }
        }
    }
    @Override
    public void onDestroy() {
        if (D) Log.i(TAG, "--- ON DESTROY ---");
        // Stop the Bluetooth print service
        if (mPrintService != null)
            mPrintService.stop();
        // Clearing the static field makes the next onStart build a new service instead of reusing
        // the stopped one.
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Receives the print service's messages on the main thread. A reported device name enables
     * Done; a failure message shows a toast and an alert and disables Done. MESSAGE_READ and any
     * other codes are ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case MESSAGE_DEVICE_NAME:
                    String mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    showEnabled();
                    break;
                case MESSAGE_TOAST:
                    // The TOAST value is read as an int and passed to the makeText overload that
                    // takes a string resource id.
                    Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                    RBS.MessageBox(PrintConfirmBilling.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                    showDisabled();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (D) Log.d(TAG, "onActivityResult: " + resultCode);
        switch (requestCode) {
            // The connect request codes retry connectDevice with the matching secure flag when the
            // result is RESULT_OK; any other result does nothing.
            case REQUEST_BT_CONNECT_SECURE:
                if (resultCode == RESULT_OK) {
                    connectDevice(true);
                }
                break;
            case REQUEST_BT_CONNECT_INSECURE:
                if (resultCode == RESULT_OK) {
                    connectDevice(false);
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == RESULT_OK) {
                    // Bluetooth is now enabled, so set up the print service
                    mPrintService = new BluetoothPrintService(this, mHandler);
                }
                else {
                    // User did not enable Bluetooth or an error occurred
                    Log.e(TAG, "BT is not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        // Turns off the keyguard while this window is attached. The lock is kept in mLock so
        // onDetachedFromWindow can turn it back on.
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = mKeyguardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();
        super.onAttachedToWindow();

    }

    /**
     * Null until onAttachedToWindow runs, which is why onDetachedFromWindow checks it first.
     */
    KeyguardManager.KeyguardLock mLock;

    @Override
    public void onDetachedFromWindow() {
        if (mLock != null) {
            mLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, Menu and Home are consumed with only a toast, so the screen can be left only
        // through Done or Cancel. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
