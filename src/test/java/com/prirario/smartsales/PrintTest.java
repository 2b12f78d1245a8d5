package com.prirario.smartsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Printing on the Bluetooth printer: a paired printer at RBS.PrinterAddress is Robolectric's
 * shadow device; what the app writes to its RFCOMM socket is kept in {@code sent}.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    private ByteArrayOutputStream sent;
    private ActivityController<PrintConfirmOrder> screen;

    @Before
    public void pairPrinter() throws IOException {
        sent = RegisteredDevice.pairPrinter();
    }

    @After
    public void closeScreen() {
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void invoiceReachesThePrinterAsCpclWithItsNumberAndTotal() throws Exception {
        seedOrder("IV0001", 1070.0);
        RBS.UsePrintCopy = 1;
        screen = Robolectric.buildActivity(PrintConfirmOrder.class).setup();
        Button done = screen.get().findViewById(R.id.printdone);
        waitUntilIdle(done);
        assertTrue("Print is enabled once the printer answers", done.isEnabled());
        assertEquals("Connected to WOOSIM", ShadowToast.getTextOfLatestToast());

        done.performClick();

        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.startsWith("! 0 200 200 "));
        assertTrue(out, out.contains(" เลขที่ : IV0001\r\n"));
        assertTrue(out, out.contains(" 1,070.00\r\n"));
        assertTrue(out, out.contains("\r\nT 7 0 "));
        assertTrue(out, out.endsWith("PRINT\r\n"));
    }

    @Test
    public void billOfAnOrderPaidWithACreditNotePrintsTheDeductionAndBalance() throws Exception {
        seedOrder("IV0002", 1070.0);
        SQLiteDatabase db = SQLiteDB.Database();
        RegisteredDevice.insert(db, "PaymentHeader", "PaymentNo", "PM0001", "TotalCash", 1000, "TotalCheq", 0, "TotalDraff", 0,
                "TotalTransfer", 0, "TotalCoupon", 0, "TotalDiscNote", 70, "TotalOther", 0);
        RegisteredDevice.insert(db, "PaymentDetail", "PaymentNo", "PM0001", "InvNo", "IV0002", "PaymentType", "CA", "CheqNo", "", "PaymentAmt", 1000);
        RBS.UsePrintCopy = 1;
        String out = printTheBill();
        assertTrue(out, out.contains(" หักใบลดหนี้ : 70.00\r\n"));
        assertTrue(out, out.contains(" คงเหลือ : 1,000.00\r\n"));
    }

    @Test
    public void billOfAFreeOrderOn4InchPaperPrintsAZeroDiscountPercent() throws Exception {
        seedOrder("IV0003", 0.0);
        RBS.UsePrintCopy = 1;
        RBS.Use_Printer_INCH = "4";
        String out = printTheBill();
        assertTrue(out, out.contains(" ส่วนลด  0.00%  : \r\n"));
    }

    @Test
    public void refundReportForADateRangeWithNoRefundsPrintsItsHeadingsAndAZeroBillCount() throws Exception {
        seedOrder("IV0001", 1070.0);   // a database with no refunds
        RBS.rFromDate = "2024-05-01";
        RBS.rToDate = "2024-05-01";
        ActivityController<PrintConfirmReportReturn> report = Robolectric.buildActivity(PrintConfirmReportReturn.class).setup();
        try {
            RegisteredDevice.print(report.get());
        } finally {
            report.pause().stop().destroy();
        }

        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(" ใบกำกับ\r\n"));
        assertTrue(out, out.contains(" รวมบิล 0\r\n"));
        assertTrue(out, out.endsWith("PRINT\r\n"));
    }

    @Test
    public void printerThatDoesNotAnswerKeepsPrintDisabled() throws Exception {
        // The printer is switched off: its socket is down before the screen dials it.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RBS.PrinterAddress).createRfcommSocketToServiceRecord(RegisteredDevice.SPP);
        shadowOf(socket).setConnectException(new IOException("read failed, socket might closed or timeout"));
        socket.close();
        screen = Robolectric.buildActivity(PrintConfirmOrder.class).setup();
        Button done = screen.get().findViewById(R.id.printdone);
        waitUntilIdle(done);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_connect), ShadowToast.getTextOfLatestToast());
        assertFalse(done.isEnabled());
        // not connected, so nothing goes out
        PrintConfirmOrder.mPrintService.write("x".getBytes());
        assertEquals(0, sent.size());
    }

    @Test
    public void printScreensOpenWithPrintDisabledWhenNoPrinterIsPaired() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>());
        PrintConfirmReportCollection.mPrintService = null;
        for (Class<? extends Activity> type : Arrays.asList(PrintConfirmOrder.class, PrintConfirmReportReturn.class, PrintConfirmReportCollection.class)) {
            ActivityController<? extends Activity> print = Robolectric.buildActivity(type).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(type.getSimpleName(), print.get().isFinishing());
            assertFalse(type.getSimpleName(), print.get().findViewById(R.id.printdone).isEnabled());
            print.pause().stop().destroy();
        }
    }

    @Test
    public void columnsFillTheLineOnEscAndPlaceTextByDotsOnCpcl() {
        RBS.PrinterModel = "None";
        PaperPrint esc = new PaperPrint();
        esc.SetColumnPaper(2, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        String line = esc.SetTextPrint(PaperPrint.PaperColumn.Column1, "Net total", PaperPrint.TextAlign.Left, true)
                + esc.SetTextPrint(PaperPrint.PaperColumn.Column2, "1,070.00", PaperPrint.TextAlign.Right, false);
        // 23 letters and one gap, then 24 letters flush right: 48 letters on 3-inch paper
        assertEquals("Net total" + spaces(15) + spaces(16) + "1,070.00\r\n", line);
        // text longer than its column is cut to it
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVW ", esc.SetTextPrint(PaperPrint.PaperColumn.Column1, "ABCDEFGHIJKLMNOPQRSTUVWXYZ", PaperPrint.TextAlign.Left, true));

        RBS.PrinterModel = "Woosim";
        PaperPrint cpcl = new PaperPrint();
        cpcl.SetColumnPaper(2, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        // font 7 is 12 dots a letter: the right column's last letter ends at 48 x 12 = 576
        assertEquals("T 7 0 480 0 1,070.00\r\n", cpcl.SetTextPrint(PaperPrint.PaperColumn.Column2, "1,070.00", PaperPrint.TextAlign.Right, false));
        assertEquals("T 7 0 0 30 Net total\r\n", cpcl.SetTextPrint(PaperPrint.PaperColumn.Column1, "Net total", PaperPrint.TextAlign.Left, false));
        assertEquals(60, cpcl.TotalNumLine());
    }

    /** Lets the connect thread finish and the screen's handler take its message. */
    /** Opens the order's print screen, waits for the printer and taps Done; returns what the printer got. */
    private String printTheBill() throws Exception {
        screen = Robolectric.buildActivity(PrintConfirmOrder.class).setup();
        Button done = screen.get().findViewById(R.id.printdone);
        waitUntilIdle(done);
        done.performClick();
        return new String(sent.toByteArray(), "CP874");
    }

    private static void waitUntilIdle(Button done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int state = PrintConfirmOrder.mPrintService == null ? 0 : PrintConfirmOrder.mPrintService.getState();
            if (state != 2 && (done.isEnabled() || ShadowToast.shownToastCount() > 0)) break;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String spaces(int n) {
        return new String(new char[n]).replace('\0', ' ');
    }

    /** An OB order with no lines, for customer C001, in a database made by the app's own schema. */
    private static void seedOrder(String orderNo, double netTotal) throws Exception {
        new File("/sdcard/data/db").mkdirs();
        new File("/sdcard/data/db/smartvandb_main_android.db").delete();
        new MainCreateDBActivity(RuntimeEnvironment.getApplication()).createDataBase();
        SQLiteDB.Open_Database();
        SQLiteDatabase db = SQLiteDB.Database();
        ContentValues company = new ContentValues();
        company.put("CompanyID", "01");
        company.put("CompanyName", "Prirario Foods");
        company.put("Addr1", "1 Road");
        db.insert("Company", null, company);
        ContentValues cust = new ContentValues();
        cust.put("CustNo", "C001");
        cust.put("CustName", "Corner Shop");
        db.insert("Customer", null, cust);

        Sales.CompanyID = "01";
        Sales.BranchCode = "";
        Sales.SalesNo = "S001";
        Sales.SalesName = "Somchai";
        Order.OrderNo = orderNo;
        Order.CustNo = "C001";
        Order.OrderType = "OB";
        Order.OrderDate = "2024-05-01";
        Order.TotalBeforeDisc = netTotal;
        Order.TotalAfterDisc = netTotal;
        Order.NetTotal = netTotal;
        // as ActivityOrderView.Update_PO_Shipping leaves it for an order with no ship address
        Order.ShipAddr = "";
        RBS.From = "";
    }
}
