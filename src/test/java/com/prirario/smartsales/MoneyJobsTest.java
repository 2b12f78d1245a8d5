package com.prirario.smartsales;

import static com.prirario.smartsales.RegisteredDevice.DEVICE_DB;
import static com.prirario.smartsales.RegisteredDevice.insert;
import static com.prirario.smartsales.RegisteredDevice.query;
import static com.prirario.smartsales.RegisteredDevice.setSystemConf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The money and end-of-day jobs behind the login (S001 / 1234 on the sync stand-in's device
 * database): collecting an outstanding invoice, money transfer, an expense, end of day and the
 * report menu (stock balance, the class reports and their prints), each through the screens as
 * the menus join them.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Before
    public void setUp() throws Exception {
        RegisteredDevice.setUp(false);
        RBS.Printer = "None";
    }

    @After
    public void tearDown() {
        RegisteredDevice.tearDown();
    }

    /** Runs the main looper, frames (layout, and so spinner selections) included. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Logs in as S001 and returns the menu the login opens. */
    private Activity login() throws Exception {
        SmartSalesActivity a = RegisteredDevice.login("1234");
        idle();
        return next(a);
    }

    /** Opens the screen the activity started last (as the system would); fails if none. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T a = (T) Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    private static <T extends Activity> T click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
        return next(a);
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    private static void yes() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void cashCollectedOnAnOutstandingInvoiceSettlesItAndPrintsTheReceipt() throws Exception {
        Activity menu = login();
        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();
        Activity trip = click(menu, R.id.cardviewTripSchedule);
        ListView schedule = trip.findViewById(R.id.SCHEDULE);
        ((Spinner) trip.findViewById(R.id.trip_TripGroup)).setSelection(1);   // G01
        idle();
        pick(schedule, 1);   // CU002
        Activity switching = click(trip, R.id.buttonNext);
        Activity customerMenu = next(switching);
        Activity report = click(customerMenu, R.id.imbtnCustomerMenuCallection);
        Activity invoices = click(report, R.id.buttonNew);
        ListView list = invoices.findViewById(R.id.lisMainCustomerCollectionList);
        assertEquals(2, list.getAdapter().getCount());
        pick(list, 0);   // the header row selects nothing
        pick(list, 1);
        pick(list, 1);   // and picked again, deselected
        invoices.findViewById(R.id.buttonNext).performClick();
        idle();
        assertEquals(null, shadowOf(invoices).getNextStartedActivity());   // nothing chosen, nothing opens
        pick(list, 1);
        Activity detail = click(invoices, R.id.buttonNext);
        String payNo = Sales.NewPaymentNo;
        Activity cash = click(detail, R.id.btnMainCustomerCollectionPaybyCash);
        EditText amount = cash.findViewById(R.id.edtCollectioncashpaybycash);
        assertEquals("1500.0", amount.getText().toString());
        amount.setText("");   // an emptied amount is refused, nothing saved
        cash.findViewById(R.id.buttonNext).performClick();
        idle();
        assertEquals("", query("SELECT TotalCash FROM PaymentHeader WHERE PaymentNo = ?", payNo));
        amount.setText("1500.0");
        cash.findViewById(R.id.buttonNext).performClick();
        idle();
        assertEquals("1500|N", query("SELECT TotalCash, PaymentStatus FROM PaymentHeader WHERE PaymentNo = ?", payNo));
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, new Intent());
        detail = next(detail);
        assertEquals("0.00", ((TextView) detail.findViewById(R.id.txtViewCollectionremainningValue)).getText().toString());
        Activity print = click(detail, R.id.buttonNext);
        assertEquals("INV0001|CA|1500", query("SELECT InvNo, PaymentType, PaymentAmt FROM PaymentDetail WHERE PaymentNo = ?", payNo));
        assertEquals("1500|1500|1", query("SELECT Balance, PayTotal, Completely FROM Outstanding WHERE InvNumber = 'INV0001'"));
        RegisteredDevice.printerAnswers(print);
        Activity done = click(print, R.id.printdone);   // the receipt, company and customer copies
        assertEquals("MainIssueCollectionPaymentreport", done.getClass().getSimpleName());
        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(payNo) && out.contains("1,500.00"));
        assertEquals("P", query("SELECT PaymentStatus FROM PaymentHeader WHERE PaymentNo = ?", payNo));
    }

    @Test
    public void settlingAnInvoiceAlreadyPaidInFullKeepsItsPaidTotal() throws Exception {
        Activity menu = login();
        SQLiteDB.Database().execSQL("INSERT INTO Outstanding (CustNo, InvNumber, InvDate, Balance, PayTotal, Completely, CompanyID, BranchCode)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { "CU002", "INV0002", "2024/01/20", 800, 800, 0, "C01", "B01" });
        Activity trip = click(menu, R.id.cardviewTripSchedule);
        ((Spinner) trip.findViewById(R.id.trip_TripGroup)).setSelection(1);   // G01
        idle();
        pick((ListView) trip.findViewById(R.id.SCHEDULE), 1);   // CU002
        Activity customerMenu = next(click(trip, R.id.buttonNext));
        Activity invoices = click(click(customerMenu, R.id.imbtnCustomerMenuCallection), R.id.buttonNew);
        pick((ListView) invoices.findViewById(R.id.lisMainCustomerCollectionList), 2);   // INV0002, nothing left to pay
        Activity detail = click(invoices, R.id.buttonNext);
        click(detail, R.id.buttonNext);
        assertEquals("800|800", query("SELECT Balance, PayTotal FROM Outstanding WHERE InvNumber = 'INV0002'"));
    }

    @Test
    public void collectedMoneyIsTransferredToTheBank() throws Exception {
        setSystemConf("Use_Outstanding_MoneyTransfer", "1");
        Activity menu = login();
        SQLiteDB.Database().execSQL("UPDATE Outstanding SET PayTotal = 1500 WHERE InvNumber = 'INV0001'");   // collected
        Activity transfers = click(menu, R.id.cardviewTransfer);
        Activity detail = click(transfers, R.id.buttonNew);
        String docNo = TransferMoney.Header.DocNo;
        ListView invoices = detail.findViewById(R.id.listviewInvoice);
        assertEquals(1, invoices.getAdapter().getCount());
        pick(invoices, 0);
        detail.findViewById(R.id.buttonAdd).performClick();
        idle();
        Activity view = click(detail, R.id.buttonNext);
        ((EditText) view.findViewById(R.id.edittextTransferNo)).setText("TF778");
        ((Spinner) view.findViewById(R.id.spinnerBank)).setSelection(1);   // Bank One
        idle();
        assertEquals("ActivityTransferMoney", click(view, R.id.buttonNext).getClass().getSimpleName());
        assertEquals("1|INV0001|1500|1500", query("SELECT Seq, InvNo, NetAmt, TransferAmt FROM TransMoneyDetail WHERE DocNo = ?", docNo));
        assertEquals("1500|TF778|B01", query("SELECT TransferTotal, TransferNo, BankCode FROM TransMoneyHeader WHERE DocNo = ?", docNo));
        assertEquals("1500", query("SELECT TransferAmt FROM Outstanding WHERE InvNumber = 'INV0001'"));
    }

    private static void pickDate(androidx.fragment.app.FragmentActivity a, int button) {
        a.findViewById(button).performClick();
        idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Date Picker");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void anExpenseIsSavedForToday() throws Exception {
        Activity menu = login();
        Activity expenses = click(menu, R.id.cardviewExpense);
        ExpenseAddActivity add = click(expenses, R.id.buttonNew);
        add.findViewById(R.id.rdbExpense).performClick();
        ((Spinner) add.findViewById(R.id.spinnerExpenseCode)).setSelection(1);   // Fuel
        idle();
        assertEquals("Fuel", ((EditText) add.findViewById(R.id.etExpenseDesc)).getText().toString());
        ((EditText) add.findViewById(R.id.etRecipient)).setText("PTT station");
        ((EditText) add.findViewById(R.id.etExpenseAmt)).setText("250");
        pickDate(add, R.id.buttonDate);
        assertEquals("ExpenseActivity", click(add, R.id.buttonNext).getClass().getSimpleName());
        assertEquals("S001|" + RBS.CurrentDate + "|P|E01|Fuel|PTT station|250", query(
                "SELECT SalesNo, ExpenseDate, ExpenseType, ExpenseCode, ExpenseDesc, Recipient, ExpenseAmt FROM ExpenseTransac WHERE DocDate = ?", RBS.CurrentDate));
    }

    @Test
    public void endOfDayRecordsTheStayTheExpensesAndTheTransfer() throws Exception {
        Activity menu = loginForTheEndOfDay();
        ExpenseListActivity expenses = recordTheStay(menu);
        assertEquals("S001|Sea View Hotel|12|038-444-444|20", query("SELECT SalesNo, ExpenseDesc, Recipient, ExpenseCode FROM ExpenseTransac WHERE Seq = 999"));
        enter(expenses, 0, "1", "300");   // Fuel
        assertEquals("300.00", ((TextView) expenses.findViewById(R.id.tvTotalExpenseAmount)).getText().toString());
        ExpenseListActivity transfer = click(expenses, R.id.buttonNext);
        assertEquals("S001|P|E01|1|300", query("SELECT SalesNo, ExpenseType, ExpenseCode, Qty, ExpenseAmt FROM ExpenseTransac WHERE ExpenseType = 'P'"));
        assertEquals("-300.00", ((TextView) transfer.findViewById(R.id.tvTotalAmount)).getText().toString());   // no sales today
        enter(transfer, 0, "1", "500");   // Bank One
        assertEquals("MainMenuSmileFishActivity", click(transfer, R.id.buttonPrint).getClass().getSimpleName());
        assertEquals("P|E01|300;TF|B01|500", query("SELECT ExpenseType, ExpenseCode, ExpenseAmt FROM ExpenseTransac WHERE Seq <> 999 ORDER BY Seq"));
    }

    @Test
    public void aTransferOfExactlyTheSalesLessTheExpensesIsTaken() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        Activity menu = loginForTheEndOfDay();
        insert("OrderHeader", "OrderNo", "INV0009", "OrderDate", today, "SalesNo", "S001", "VanNo", "V001", "CustNo", "CU001",
                "OrderStatus", "P", "OrderType", "VSCA", "NetTotal", 301.10, "SyncStatus", 1);   // sent
        ExpenseListActivity expenses = recordTheStay(menu);
        enter(expenses, 0, "1", "300");   // Fuel
        ExpenseListActivity transfer = click(expenses, R.id.buttonNext);
        assertEquals("1.10", ((TextView) transfer.findViewById(R.id.tvTotalAmount)).getText().toString());
        enter(transfer, 0, "1", "1.10");   // Bank One, the 301.10 sold less the 300 spent
        assertEquals("MainMenuSmileFishActivity", click(transfer, R.id.buttonPrint).getClass().getSimpleName());
        assertEquals("TF|B01|1.1", query("SELECT ExpenseType, ExpenseCode, ExpenseAmt FROM ExpenseTransac WHERE ExpenseType = 'TF'"));
    }

    @Test
    public void theEndOfDaySummaryPrintsTheSalesOfEachAreaOnItsOwnLine() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        insert("Area", "AreaCode", "A01", "AreaDesc", "Old Market");
        insert("Area", "AreaCode", "A02", "AreaDesc", "Beach Market");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DEVICE_DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE Customer SET AreaCode = 'A01' WHERE CustNo = 'CU001'");   // both on trip group G01
        db.execSQL("UPDATE Customer SET AreaCode = 'A02' WHERE CustNo = 'CU002'");
        db.close();
        insert("OrderHeader", "OrderNo", "INV0009", "OrderDate", today, "SalesNo", "S001", "VanNo", "V001", "CustNo", "CU001", "OrderStatus", "P", "OrderType", "VSCA", "NetTotal", 100, "SyncStatus", 1);
        insert("OrderHeader", "OrderNo", "INV0010", "OrderDate", today, "SalesNo", "S001", "VanNo", "V001", "CustNo", "CU002", "OrderStatus", "P", "OrderType", "VSCA", "NetTotal", 250, "SyncStatus", 1);
        Activity menu = loginForTheEndOfDay();
        SQLiteDB.Database().execSQL("UPDATE Target SET WorkDay = ?", new Object[] { today.substring(8) });   // the trip's work days
        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();
        RegisteredDevice.print(click(theStayFilledIn(menu), R.id.buttonPrint));
        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(" A01-Old Market\r\n") && out.contains(" 100.00\r\n"));
        assertTrue(out, out.contains(" A02-Beach Market\r\n") && out.contains(" 250.00\r\n"));
    }

    @Test
    public void anExpenseOpenForEntryIsShownAgainWhenTheAppIsRestored() throws Exception {
        login();
        Intent day = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExpenseListActivity.class)
                .putExtra("MODE", "EXPENSE").putExtra("SELECTED_DATE", RBS.CurrentDate);
        org.robolectric.android.controller.ActivityController<ExpenseListActivity> screen = Robolectric.buildActivity(ExpenseListActivity.class, day).setup();
        idle();
        tap(screen.get(), 0);   // Fuel: its entry dialog opens
        android.os.Bundle saved = new android.os.Bundle();
        screen.saveInstanceState(saved);
        android.os.Parcel p = android.os.Parcel.obtain();   // the state outlives the process only as a parcel
        p.writeBundle(saved);
        p.setDataPosition(0);
        android.os.Bundle restored = p.readBundle(getClass().getClassLoader());
        p.recycle();

        ExpenseListActivity again = Robolectric.buildActivity(ExpenseListActivity.class, day).setup(restored).get();
        idle();
        android.view.View form = ((androidx.fragment.app.DialogFragment) again.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        assertEquals("Fuel", ((TextView) form.findViewById(R.id.tv_Expense)).getText().toString());
    }

    /** Logs in with the trip's start and end on and this month's target starting today, as the end of the day needs. */
    private Activity loginForTheEndOfDay() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DEVICE_DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO Target (SalesNo, YearMonth, TargetType, TargetCode, StartDate) VALUES ('S001', ?, '00', '00', ?)",
                new Object[] { today.substring(0, 7), today });
        db.close();
        setSystemConf("PDA_use_start_end_trip", "1");
        return login();
    }

    /** From the menu, the end of the day's stay form filled in; Next opens the expense list. */
    private ExpenseListActivity recordTheStay(Activity menu) throws Exception {
        return click(theStayFilledIn(menu), R.id.buttonNext);
    }

    /** From the menu, the end of the day's stay form filled in for today. */
    private ReportSummaryDailySalesActivity theStayFilledIn(Activity menu) throws Exception {
        ReportSummaryDailySalesActivity day = click(menu, R.id.cardviewEndDaily);
        ((TextInputLayout) day.findViewById(R.id.textFieldHotelName)).getEditText().setText("Sea View Hotel");
        ((TextInputLayout) day.findViewById(R.id.textFieldRoomNo)).getEditText().setText("12");
        ((TextInputLayout) day.findViewById(R.id.textFieldTel)).getEditText().setText("038-444-444");
        ((Spinner) day.findViewById(R.id.spinnerProvince)).setSelection(1);   // Chon Buri
        idle();
        pickDate(day, R.id.pickDate);
        return day;
    }

    /** Taps a row of the end-of-day list as a finger does. */
    private static void tap(Activity a, int row) {
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.recyclerview);
        android.view.View child = rv.getLayoutManager().findViewByPosition(row);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps a row of the end-of-day list and enters its bills and amount in the dialog it opens. */
    private static void enter(ExpenseListActivity a, int row, String bills, String amount) {
        tap(a, row);
        android.view.View form = ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((TextInputLayout) form.findViewById(R.id.textFieldBill)).getEditText().setText(bills);
        ((TextInputLayout) form.findViewById(R.id.textFieldAmount)).getEditText().setText(amount);
        form.findViewById(R.id.btn_positive).performClick();
        idle();
    }

    @Test
    public void theStockBalanceReportShowsTheVansStock() throws Exception {
        Activity menu = login();
        Activity reports = click(menu, R.id.cardviewReport);
        Activity report = click(reports, R.id.buttonReportStockBalance);
        ((Spinner) report.findViewById(R.id.spinner2)).setSelection(1);   // all classes
        idle();
        ListView list = report.findViewById(R.id.SCHEDULE);
        assertEquals(2, list.getAdapter().getCount());
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        assertEquals("IT001|240", row.getString(row.getColumnIndex("ItemCode")) + "|" + row.getInt(row.getColumnIndex("OnhandQty")));
    }

    @Test
    public void theClassReportsListAndPrintByClass() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        insert("OrderHeader", "OrderNo", "INV0009", "OrderDate", today, "SalesNo", "S001", "VanNo", "V001", "CustNo", "CU001", "OrderStatus", "P", "OrderType", "VSCA");
        insert("OrderDetail", "OrderNo", "INV0009", "Seq", 1, "ItemCode", "IT001", "IsFree", 0, "OrderQty", 10, "UnitCode", "PC", "Amount", 70, "NetAmount", 70,
                "AvgCustDisc", 0, "AvgShopTypeDisc", 0, "AvgDiscPer", 0, "AvgDiscBaht", 0);
        insert("Transac_Header", "DocNo", "TR001", "TransacType", "1", "DocDate", today, "DocStatus", "F");
        insert("Transac_Detail", "DocNo", "TR001", "TransacType", "1", "Seq", 1, "ItemCode", "IT002", "IsFree", 0, "Qty", 48, "UnitCode", "PC");
        Activity reports = click(login(), R.id.cardviewReport);
        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();

        Activity sales = click(reports, R.id.buttonReportSalesByClass);
        ((Spinner) sales.findViewById(R.id.spinner2)).setSelection(2);   // Beverages
        idle();
        assertEquals(1, ((ListView) sales.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        assertEquals("70.00", ((TextView) sales.findViewById(R.id.reportsales_txtNetTotal)).getText().toString());
        Activity print = click(sales, R.id.buttonNext);
        RegisteredDevice.print(print);
        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(" C1  Beverages\r\n") && out.contains(" Drinking water 600 ml\r\n") && out.contains(" 10Piece \r\n"));
        assertTrue(out, out.contains("T 7 0 0 30 Grand Total (Smallest Unit)\r\n") && out.contains(" 70.00\r\n"));   // on 3-inch paper

        sent.reset();
        Activity transfers = click(click(next(print), R.id.buttonBack), R.id.buttonReportTransferByClass);
        ((Spinner) transfers.findViewById(R.id.spinner2)).setSelection(2);   // Beverages
        idle();
        assertEquals(1, ((ListView) transfers.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        RegisteredDevice.print(click(transfers, R.id.buttonNext));
        out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(" C1  Beverages\r\n") && out.contains(" Orange juice 250 ml\r\n") && out.contains(" IT002\r\n"));
    }

    @Test
    public void deletingADiscountLineRemovesItAndTakesItOffTheDiscountTotal() throws Exception {
        login();
        insert(SQLiteDB.Database(), "PaymentHeader", "PaymentNo", "PM0009", "CustNo", "CU002", "TotalDisc", 50);
        insert(SQLiteDB.Database(), "PaymentDetail", "PaymentNo", "PM0009", "InvNo", "INV0001", "PaymentType", "DC", "CheqNo", "", "PaymentAmt", 50);
        MainParameter.ParamSystemCustomerNo = "CU002";
        MainParameter.ParamSystemPaymentNo = "PM0009";
        MainParameter.ParamSystemCollectionInvoiceNoVector = new java.util.Vector<String>();
        MainParameter.ParamSystemCollectionInvoiceNoDeductVector = new java.util.Vector<String>();
        Activity detail = Robolectric.buildActivity(MainIssueCollectionPaymentdetail.class).setup().get();
        idle();
        pick((ListView) detail.findViewById(R.id.lisMainCustomerCollectionPaymentList), 1);   // the DC line
        detail.findViewById(R.id.btnMainCustomerCollectionListSelect).performClick();
        idle();
        yes();
        assertEquals("", query("SELECT PaymentType FROM PaymentDetail WHERE PaymentNo = 'PM0009'"));
        assertEquals("0", query("SELECT TotalDisc FROM PaymentHeader WHERE PaymentNo = 'PM0009'"));
    }

    @Test
    public void deletingOneOfTwoChequesDeletesBothAndTakesBothOffTheCashTotal() throws Exception {
        login();
        insert(SQLiteDB.Database(), "PaymentHeader", "PaymentNo", "PM0009", "CustNo", "CU002", "PaymentStatus", "N", "TotalCash", 300);
        insert(SQLiteDB.Database(), "PaymentDetail", "PaymentNo", "PM0009", "InvNo", "INV0001", "PaymentType", "CQ", "CheqNo", "CH1", "PaymentAmt", 100);
        insert(SQLiteDB.Database(), "PaymentDetail", "PaymentNo", "PM0009", "InvNo", "INV0001", "PaymentType", "CQ", "CheqNo", "CH2", "PaymentAmt", 200);
        Payment.PaymentNo = "PM0009";
        Payment.PaymentStatus = "N";
        Activity detail = Robolectric.buildActivity(ActivityPaymentDetail.class).setup().get();
        idle();
        pick((ListView) detail.findViewById(R.id.SCHEDULE2), 0);   // one cheque
        detail.findViewById(R.id.button2).performClick();
        idle();
        yes();
        assertEquals("", query("SELECT CheqNo FROM PaymentDetail WHERE PaymentNo = 'PM0009'"));
        assertEquals("0", query("SELECT TotalCash FROM PaymentHeader WHERE PaymentNo = 'PM0009'"));
    }

    @Test
    public void aSyncedCustomerIssueKeepsItsTimeAndItsSolveStatus() throws Exception {
        login();
        DBAdapter.CustomerIssueSync("true", "CU002", "2024/01/20", "09:30", "1", "1", "Broken fridge", "1", "2024-01-20 09:30:00");
        assertEquals("09:30|1", query("SELECT IssueTime, SolveStatus FROM CustomerIssue WHERE CustNo = 'CU002'"));
        SQLiteDB.CustomerIssueSync("true", "CU004", "2024/01/20", "10:15", "1", "1", "Broken fridge", "1", "2024-01-20 10:15:00");
        assertEquals("10:15|1", query("SELECT IssueTime, SolveStatus FROM CustomerIssue WHERE CustNo = 'CU004'"));
    }

    @Test
    public void aNoteListReloadedForOneDateForgetsTheRowTappedBefore() throws Exception {
        for (String date : new String[] { "2030/01/05", "2030/01/06" }) {
            insert("CustomerIssue", "CustNo", "CU002", "IssueDate", date, "IssueTime", "09:00", "IssueType", "1", "IssueSeq", 1, "IssueDesc", "Note", "SolveStatus", 1);
        }
        Activity trip = click(login(), R.id.cardviewTripSchedule);
        ((Spinner) trip.findViewById(R.id.trip_TripGroup)).setSelection(1);   // G01
        idle();
        pick((ListView) trip.findViewById(R.id.SCHEDULE), 1);   // CU002
        Activity notes = click(next(click(trip, R.id.buttonNext)), R.id.imbtnCustomerMenuNote);
        pick((ListView) notes.findViewById(R.id.lisMainCustomerIssueList), 2);   // the second note, under all dates
        ((Spinner) notes.findViewById(R.id.spiViewIssueDatetime)).setSelection(1);   // 2030/01/05: one note
        idle();
        notes.findViewById(R.id.buttonNext).performClick();
        idle();
        assertEquals(notes.getString(R.string.InvalidData), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anExpenseListReloadedForAnotherDateForgetsTheRowTappedBefore() throws Exception {
        for (String[] e : new String[][] { { "2030/01/06", "Fuel" }, { "2030/01/05", "Toll" } }) {
            insert("ExpenseTransac", "SalesNo", "S001", "DocDate", e[0], "ExpenseDate", e[0], "Seq", 1, "ExpenseType", "P", "ExpenseCode", "E01",
                    "ExpenseDesc", e[1], "ExpenseAmt", 250, "SyncStatus", "0");
        }
        Activity expenses = click(login(), R.id.cardviewExpense);
        tap(expenses, 0);   // Fuel, on 2030/01/06
        ((Spinner) expenses.findViewById(R.id.spinnerDate)).setSelection(1);   // 2030/01/05
        idle();
        expenses.findViewById(R.id.buttonDelete).performClick();
        idle();
        assertEquals(expenses.getString(R.string.InvalidData), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aChequeForTwoInvoicesLessHalfABahtIsSharedBetweenThem() throws Exception {
        login();
        insert(SQLiteDB.Database(), "Outstanding", "CustNo", "CU002", "InvNumber", "INV0002", "Balance", 800, "PayTotal", 0, "Completely", 0);
        insert(SQLiteDB.Database(), "PaymentHeader", "PaymentNo", "PM0009", "CustNo", "CU002");
        insert(SQLiteDB.Database(), "PaymentDetail", "PaymentNo", "PM0009", "InvNo", "INV0001", "PaymentType", "CQ", "CheqNo", "CH1", "PaymentAmt", 2299.5);
        Sales.NewPaymentNo = "PM0009";
        MainParameter.ParamSystemCustomerNo = "CU002";
        MainParameter.ParamSystemCollectionInvoiceNoVector = new java.util.Vector<String>(java.util.Arrays.asList("INV0001", "INV0002"));
        MainParameter.ParamSystemCollectionInvoiceNoDeductVector = new java.util.Vector<String>();
        Activity detail = Robolectric.buildActivity(MainIssueCollectionInvoiceDetail.class).setup().get();
        idle();
        detail.findViewById(R.id.buttonNext).performClick();   // Print, 0.50 left
        idle();
        assertEquals("1500;799.5", query("SELECT PayTotal FROM Outstanding WHERE CustNo = 'CU002' ORDER BY InvNumber"));
    }

    @Test
    public void theRepsPaymentListShowsTheRepsOwnPaymentsOfTheDay() throws Exception {
        login();
        insert(SQLiteDB.Database(), "PaymentHeader", "PaymentNo", "PM0009", "PaymentDate", RBS.CurrentDate, "SalesNo", "S001", "CustNo", "CU002", "TotalCash", 50);
        PaymentListActivity list = Robolectric.buildActivity(PaymentListActivity.class).setup().get();
        idle();
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
