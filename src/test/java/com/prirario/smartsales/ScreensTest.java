package com.prirario.smartsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The screens that the older jobs end in: the report menu and the sales and collection reports,
 * the suggested order, the survey, the exchange and money-transfer documents, return by invoice,
 * one-time customers, customer photos and the call-card router. Each works on a database of the
 * app's own schema at its fixed path.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String TODAY = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void openDatabase() throws Exception {
        db = RegisteredDevice.createdSchema(context);

        RBS.CurrentDate = TODAY;
        RBS.ProcessA = "";
        RBS.From = "";
        RBS.FromPrintReport = "";
        RBS.Printer = "None";
        RBS.Show_Promotion_to_Select_on_PDA = "0";
        SysConf.VATTYPE = "EV";
        SysConf.TaxRate = 7.0;
        Sales.SalesNo = "S001";
        Sales.SalesName = "Somchai";
        Sales.VanNo = "V01";
        Sales.WhsCode = "W01";
        Sales.CompanyID = "01";
        Sales.BranchCode = "";
        Customer.CustNo = "C001";
        Customer.CustName = "Corner Shop";
        Customer.PriceListNo = "";
        MainParameter.ParamSystemCustomerNo = "C001";
        MainParameter.ParamSystemSaleNo = "S001";
        insert("Customer", "CustNo", "C001", "CustName", "Corner Shop", "OneTime", 0, "Status", 1);
    }

    @After
    public void closeDatabase() {
        db.close();
        SQLiteDB.Database().close();
    }

    @Test
    public void reportMenuOpensEachReportAndTheProductListAndGoesBackToTheMainMenu() {
        int[] buttons = { R.id.buttonReportSales, R.id.buttonReportSalesByClass, R.id.buttonReportTransferByClass,
                R.id.buttonReportRefund, R.id.buttonReportCollection, R.id.buttonReportStockBalance,
                R.id.buttonReportShopType, R.id.buttonReportDistribution, R.id.buttonReportCall,
                R.id.buttonReportBottle, R.id.buttonProducts, R.id.buttonBack };
        Class<?>[] screens = { ActivityReportSales.class, ActivityReportSalesByClass.class, ActivityReportTransferByClass.class,
                ActivityReportRefund.class, ActivityReportCollection.class, ActivityReportStockBalance.class,
                ActivityReportShopType.class, ActivityReportDistribution.class, ActivityReportCall.class,
                ActivityReportBottle.class, ActivityProducts.class, MainMenuActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            Activity menu = Robolectric.buildActivity(ActivityReport.class).setup().get();
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());
            if (buttons[i] == R.id.buttonProducts) {
                // the product list goes back to this menu only in this mode
                assertEquals("INFORMATION", RBS.ProcessA);
            }
        }
    }

    @Test
    public void salesReportTotalsTheVansOrdersOfTheChosenTypeLeavingCancelledOnesOut() {
        insert("OrderHeader", "OrderNo", "VS001", "OrderDate", TODAY, "CustNo", "C001", "VanNo", "V01",
                "OrderType", "VSCA", "OrderStatus", "R", "NetTotal", 100.0, "SyncStatus", 0);
        insert("OrderHeader", "OrderNo", "VS002", "OrderDate", TODAY, "CustNo", "C001", "VanNo", "V01",
                "OrderType", "VSCR", "OrderStatus", "C", "NetTotal", 50.0, "SyncStatus", 0);
        insert("OrderHeader", "OrderNo", "OB001", "OrderDate", TODAY, "CustNo", "C001", "VanNo", "V01",
                "OrderType", "OBCA", "OrderStatus", "R", "NetTotal", 70.0, "SyncStatus", 0);
        Activity report = Robolectric.buildActivity(ActivityReportSales.class).setup().get();
        TextView total = report.findViewById(R.id.reportsales_txtNetTotal);
        assertEquals(2, listCount(report, R.id.SCHEDULE));
        assertEquals("100.00", total.getText().toString());

        report.findViewById(R.id.radioOB).performClick();
        assertEquals(1, listCount(report, R.id.SCHEDULE));
        assertEquals("70.00", total.getText().toString());

        RBS.Printer = "Bluetooth";
        RBS.PrinterModel = "Woosim";
        report.findViewById(R.id.buttonNext).performClick();
        assertEquals(PrintConfirmReportSales.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertEquals("OB", RBS.ReportSalsechooseType);
        assertEquals(TODAY, RBS.rFromDate);
    }

    @Test
    public void collectionReportPrintSendsEachPaymentAndTheTotalsToThePrinter() throws Exception {
        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();
        insert("PaymentHeader", "PaymentNo", "PM001", "PaymentDate", TODAY, "SalesNo", "S001", "CustNo", "C001",
                "PaymentStatus", "P", "SyncStatus", 0);
        insert("PaymentDetail", "PaymentNo", "PM001", "InvNo", "IV001", "PaymentType", "CA", "CheqNo", "", "PaymentAmt", 500.0);
        RBS.rFromDate = TODAY;
        RBS.rToDate = TODAY;
        PrintConfirmReportCollection.mPrintService = null;
        Activity print = Robolectric.buildActivity(PrintConfirmReportCollection.class).setup().get();
        Button done = print.findViewById(R.id.printdone);
        for (int i = 0; i < 300 && !done.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("Print is enabled once the printer answers", done.isEnabled());

        done.performClick();

        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.startsWith("! 0 200 200 "));
        assertTrue(out, out.contains("Collection Report"));
        assertTrue(out, out.contains("PM001"));
        assertTrue(out, out.contains("IV001"));
        assertTrue(out, out.contains("500.00"));
        assertEquals(ActivityReportCollection.class.getName(), shadowOf(print).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callReportCountsTheCustomersNotVisitedAsTheTargetLessTheVisitedOnes() {
        insert("Customer", "CustNo", "C002", "CustName", "Market Stall", "OneTime", 0, "Status", 1);
        insert("Customer", "CustNo", "C003", "CustName", "Mini Mart", "OneTime", 0, "Status", 1);
        db.execSQL("UPDATE Customer SET GroupCode = 'G1'");
        insert("TripSchedule", "SalesNo", "S001", "GroupCode", "G1", "VisitDate", TODAY);
        insert("SalesPlan", "SalesNo", "S001", "PlanDate", TODAY, "CustNo", "C001", "Visit", 1, "VisitDate", TODAY);
        insert("SalesPlan", "SalesNo", "S001", "PlanDate", TODAY, "CustNo", "C002", "Visit", 0, "VisitDate", TODAY);
        insert("SalesPlan", "SalesNo", "S001", "PlanDate", TODAY, "CustNo", "C003", "Visit", 1, "VisitDate", TODAY);
        Activity report = Robolectric.buildActivity(ActivityReportCall.class).setup().get();
        Map<?, ?> day = (Map<?, ?>) ((ListView) report.findViewById(R.id.SCHEDULE)).getAdapter().getItem(0);
        assertEquals("3", day.get("train"));    // target
        assertEquals("1", day.get("train2"));   // not visited: 3 less the 2 visited
    }

    @Test
    public void transferReportSelectsTheItemOfATappedRow() {
        insert("Class", "ClassCode", "K1", "ClassName", "Sauces");
        insert("Category", "CategoryCode", "G1", "CategoryName", "Fish", "ClassCode", "K1");
        insert("Item", "ItemCode", "I001", "ItemDesc", "Fish sauce", "ClassCode", "K1", "CategoryCode", "G1", "PackSize", 12);
        insert("Transac_Header", "DocNo", "TR001", "TransacType", "1", "DocDate", TODAY, "DocStatus", "F", "SalesNo", "S001");
        insert("Transac_Detail", "DocNo", "TR001", "TransacType", "1", "Seq", 1, "ItemCode", "I001", "Qty", 24, "NetAmount", 480.0,
                "AvgCustDisc", 0, "AvgShopTypeDisc", 0, "AvgDiscPer", 0, "AvgDiscBaht", 0);
        ActivityReportTransferByClass report = Robolectric.buildActivity(ActivityReportTransferByClass.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();   // the class spinner's first pick lists the rows
        ((ListView) report.findViewById(R.id.SCHEDULE)).performItemClick(null, 0, 0);
        assertEquals("I001", report.ItemCodeOnView);
    }

    @Test
    public void transferReportPrintWithNothingToPrintLeavesBackWorking() {
        Activity report = Robolectric.buildActivity(ActivityReportTransferByClass.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.buttonNext).performClick();   // no transfers today: nothing to print
        assertTrue("Back still leads out of the report", report.findViewById(R.id.buttonBack).isEnabled());
    }

    @Test
    public void suggestedOrderSavesItsLinesWithTheQuantityTheRepSets() {
        seedItem();
        insert("CustStockHeader", "CountNo", "CC001", "SalesNo", "S001", "CustNo", "C001", "CountDate", TODAY, "CountStatus", "N", "Export", 0);
        insert("CustStockDetail", "CountNo", "CC001", "ItemCode", "I001", "UnitCode", "CS", "Qty", 1);
        insert("OrderHistory", "SalesNo", "S001", "CustNo", "C001", "InvDate", "2024/01/10", "ItemCode", "I001", "PackSize", 12, "InvQty", 60);
        insert("OrderHeader", "OrderNo", "OB0001", "OrderDate", TODAY, "CustNo", "C001", "SalesNo", "S001", "OrderType", "OBCA", "OrderStatus", "N");
        SysConf.SaftyFactor = 0.0;
        Order.OrderNo = "OB0001";
        Order.OrderType = "OBCA";
        Activity suggest = Robolectric.buildActivity(ActivityOrderSuggest.class).setup().get();
        ListView list = suggest.findViewById(R.id.SCHEDULE);
        assertEquals(1, list.getAdapter().getCount());
        // last invoice 60 pieces less the 12 counted in the shop: 48 pieces, 4 cases of 12
        assertEquals("4", ((Map<?, ?>) list.getAdapter().getItem(0)).get("Qty"));

        list.performItemClick(null, 0, 0);
        ((EditText) suggest.findViewById(R.id.editTextQty)).setText("2");
        suggest.findViewById(R.id.buttonQty).performClick();
        suggest.findViewById(R.id.buttonsave).performClick();

        Cursor line = db.rawQuery("SELECT Seq, UnitCode, OrderQty, Price, Amount, IsFree FROM OrderDetail WHERE OrderNo = 'OB0001'", null);
        assertEquals(1, line.getCount());
        line.moveToFirst();
        assertEquals(1, line.getInt(0));
        assertEquals("CS", line.getString(1));
        assertEquals(24, line.getInt(2));
        assertEquals(240.0, line.getDouble(3), 0);
        assertEquals(480.0, line.getDouble(4), 0);
        assertEquals(0, line.getInt(5));
        line.close();
        assertEquals(ActivityOrderDetail.class.getName(), shadowOf(suggest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void surveyEditShowsTheSavedAnswersOfItsSetAndUpdatesThem() {
        seedSurvey();
        insert("SurveyTransDetail", "SurveyNo", "SV001", "SetNo", "M1", "QuesNo", 1, "AnswerYesNo", 1, "AnswerDesc", "");
        insert("SurveyTransDetail", "SurveyNo", "SV001", "SetNo", "M1", "QuesNo", 2, "AnswerYesNo", 0, "AnswerDesc", "12");
        MarketSurvey.SurveyTransH.SurveyNo = "SV001";
        MarketSurvey.SurveyTransH.SurveySetNo = "M1";
        RBS.ProcessA = "CustomerMenu";
        Activity edit = Robolectric.buildActivity(ActivitySurveyEdit.class).setup().get();
        Spinner set = edit.findViewById(R.id.spinnerSurveySet);
        assertFalse(set.isEnabled());
        assertEquals(1, set.getAdapter().getCount());
        assertTrue(((RadioButton) edit.findViewById(R.id.survey_yes)).isChecked());

        ((RadioButton) edit.findViewById(R.id.survey_no)).setChecked(true);
        edit.findViewById(R.id.buttonNext).performClick();
        EditText answer = edit.findViewById(R.id.editTextAnswer);
        assertEquals("12", answer.getText().toString());
        answer.setText("15");
        edit.findViewById(R.id.buttonNext).performClick();

        assertEquals(2, count("SurveyTransDetail"));
        assertEquals(0.0, number("SELECT AnswerYesNo FROM SurveyTransDetail WHERE QuesNo=1"), 0);
        assertEquals("15", value("SELECT AnswerDesc FROM SurveyTransDetail WHERE QuesNo=2"));
        assertEquals(ActivitySurveyByCust.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangeDetailListsTheDocumentsLinesAndDeletesBothHalvesOfOne() {
        seedItem();
        insert("ExchangeHeader", "DocNo", "EX001", "DocDate", TODAY, "SalesNo", "S001", "CustNo", "C001", "DocStatus", "N",
                "ExchangeType", "OB", "NetTotal", 480.0, "SyncStatus", 0);
        insert("ExchangeDetail", "DocNo", "EX001", "Seq", 1, "ItemCode", "I001", "Exchange", 0, "UnitCode", "CS",
                "UnitFactor", 12, "Qty", 24, "QtyCS", 2, "NetAmount", 480.0, "ExByCode", "", "ExBySeq", 0);
        insert("ExchangeDetail", "DocNo", "EX001", "Seq", 2, "ItemCode", "I001", "Exchange", 1, "UnitCode", "CS",
                "UnitFactor", 12, "Qty", 24, "QtyCS", 2, "NetAmount", 480.0, "ExByCode", "I001", "ExBySeq", 1);
        Exchange.Header.DocNo = "EX001";
        Activity detail = Robolectric.buildActivity(ExchangeDetailActivity.class).setup().get();
        ListView lines = detail.findViewById(R.id.listviewDetail);
        assertEquals(1, lines.getAdapter().getCount());
        Cursor row = (Cursor) lines.getAdapter().getItem(0);
        assertEquals("2 Case", row.getString(row.getColumnIndex("QtyCS")));

        lines.performItemClick(null, 0, 1);
        detail.findViewById(R.id.buttonDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, count("ExchangeDetail"));
        assertEquals(0, lines.getAdapter().getCount());
        assertEquals(0.0, Exchange.Header.NetTotal, 0);
    }

    @Test
    public void transferMoneyDetailPutsAnInvoiceOnTheDocumentAndClearTakesItOffAgain() {
        insert("Outstanding", "CustNo", "C001", "InvNumber", "IV001", "InvDate", TODAY, "Balance", 1000.0, "PayTotal", 1000.0,
                "Completely", 0, "TransferAmt", 0.0);
        insert("TransMoneyHeader", "DocNo", "TM001", "DocDate", TODAY, "SalesNo", "S001", "NetTotal", 0.0, "TransferTotal", 0.0,
                "DocStatus", "N", "SyncStatus", 0);
        TransferMoney.Header.DocNo = "TM001";
        Activity detail = Robolectric.buildActivity(ActivityTransferMoneyDetail.class).setup().get();
        ListView invoices = detail.findViewById(R.id.listviewInvoice);
        assertEquals(1, invoices.getAdapter().getCount());

        invoices.performItemClick(null, 0, 0);
        detail.findViewById(R.id.buttonAdd).performClick();

        assertEquals(1000.0, number("SELECT TransferAmt FROM TransMoneyDetail WHERE DocNo='TM001' AND InvNo='IV001'"), 0);
        assertEquals(1000.0, number("SELECT TransferAmt FROM Outstanding WHERE InvNumber='IV001'"), 0);
        assertEquals(1000.0, number("SELECT TransferTotal FROM TransMoneyHeader WHERE DocNo='TM001'"), 0);
        assertEquals(0, ((ListView) detail.findViewById(R.id.listviewInvoice)).getAdapter().getCount());
        assertEquals(1, listCount(detail, R.id.listviewDetail));

        detail.findViewById(R.id.buttonCancel).performClick();
        assertEquals(0, count("TransMoneyDetail"));
        assertEquals(0.0, number("SELECT TransferAmt FROM Outstanding WHERE InvNumber='IV001'"), 0);
        assertEquals(1, listCount(detail, R.id.listviewInvoice));

        detail.findViewById(R.id.buttonBack).performClick();
        assertEquals(ActivityTransferMoney.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerDiscountScreenShowsTheFreeQuantityInTheFreeUnit() {
        seedItem();
        insert("DiscSeqHeader", "DiscSeq", "C001", "DiscType", "CU", "BreakBy", "A", "IsPromotion", "0", "Approved", 1);
        insert("DiscSeqDetail", "DiscSeq", "C001", "Promotion", 0, "Step", 1, "BreakAmt", 1000.0, "DiscAmt", 0.0, "DiscPer", 0.0,
                "FreeQty", 24, "FreeItemCode", "I001", "FreeUnitCode", "CS", "FreeUnitFactor", 12);
        Order.OrderNo = "VS0001";
        ActivityDiscount.DiscType = "CU";   // as the order summary's customer-discount button sets it
        Activity discount = Robolectric.buildActivity(ActivityDiscount.class).setup().get();
        ListView steps = discount.findViewById(R.id.SCHEDULE);
        assertEquals(1, steps.getAdapter().getCount());
        // 24 pieces free, shown in the free unit: 2 cases of 12
        assertEquals("2 Case", ((Map<?, ?>) steps.getAdapter().getItem(0)).get("freeqty"));
    }

    @Test
    public void orderDetailLabelsAShopTypeFreeLineAndEditsThePaidLineTappedAfterIt() {
        seedItem();
        insert("OrderHeader", "OrderNo", "OB0001", "OrderDate", TODAY, "CustNo", "C001", "SalesNo", "S001", "OrderType", "OBCA", "OrderStatus", "N");
        insert("OrderDetail", "OrderNo", "OB0001", "Seq", 1, "ItemCode", "I001", "IsFree", 0, "OrderQty", 24, "UnitCode", "CS",
                "UnitFactor", 12, "Price", 240.0, "Amount", 480.0, "FreeBy", "", "FlagFree", "");
        insert("OrderDetail", "OrderNo", "OB0001", "Seq", 2, "ItemCode", "I001", "IsFree", 1, "OrderQty", 12, "UnitCode", "CS",
                "UnitFactor", 12, "Price", 0.0, "Amount", 0.0, "FreeBy", "SH", "FlagFree", "SH");   // no promotion number, no GL account
        Order.OrderNo = "OB0001";
        Order.OrderStatus = "N";
        Order.OverFOC = false;
        Activity detail = Robolectric.buildActivity(ActivityOrderDetail.class).setup().get();
        ListView lines = detail.findViewById(R.id.SCHEDULE);
        Map<?, ?> free = (Map<?, ?>) lines.getAdapter().getItem(1);
        assertEquals("SH", free.get("freeby"));       // falls back to the free flag
        assertEquals("I001", free.get("glaccount"));  // falls back to the item code

        lines.performItemClick(null, 1, 1);   // the shop-type free line first, then the paid one
        lines.performItemClick(null, 0, 0);
        detail.findViewById(R.id.Orderdetail_button4).performClick();
        assertEquals(ActivityOrderEditItem.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transferMoneyDetailAddsNoInvoiceAfterClearUntilOneIsPickedAgain() {
        insert("Outstanding", "CustNo", "C001", "InvNumber", "IV001", "InvDate", TODAY, "Balance", 1000.0, "PayTotal", 1000.0,
                "Completely", 0, "TransferAmt", 0.0);
        insert("Outstanding", "CustNo", "C001", "InvNumber", "IV002", "InvDate", TODAY, "Balance", 500.0, "PayTotal", 500.0,
                "Completely", 0, "TransferAmt", 0.0);
        insert("TransMoneyHeader", "DocNo", "TM001", "DocDate", TODAY, "SalesNo", "S001", "NetTotal", 0.0, "TransferTotal", 0.0,
                "DocStatus", "N", "SyncStatus", 0);
        TransferMoney.Header.DocNo = "TM001";
        Activity detail = Robolectric.buildActivity(ActivityTransferMoneyDetail.class).setup().get();
        ((ListView) detail.findViewById(R.id.listviewInvoice)).performItemClick(null, 0, 0);   // IV001
        detail.findViewById(R.id.buttonAdd).performClick();
        ((ListView) detail.findViewById(R.id.listviewInvoice)).performItemClick(null, 0, 0);   // IV002, the one left
        detail.findViewById(R.id.buttonCancel).performClick();   // Clear: IV001 is listed first again
        detail.findViewById(R.id.buttonAdd).performClick();

        assertEquals(0, count("TransMoneyDetail"));
        assertEquals(0.0, number("SELECT TransferAmt FROM Outstanding WHERE InvNumber='IV001'"), 0);
    }

    @Test
    public void returnInvoicePickerGivesBackTheInvoiceAndItsDiscountPercent() {
        seedInvoice();
        Intent call = new Intent(context, ActivityReturnSelectInvoice.class)
                .putExtra("INVOICE_NO", "").putExtra("INVOICE_DATE", "").putExtra("DISCOUNT_PERCENT", 0);
        Activity pick = Robolectric.buildActivity(ActivityReturnSelectInvoice.class, call).setup().get();
        ListView invoices = pick.findViewById(R.id.listviewDetail);
        invoices.performItemClick(null, 0, 0);
        pick.findViewById(R.id.buttonNext).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("IV001", result.getStringExtra("INVOICE_NO"));
        assertEquals(TODAY, result.getStringExtra("INVOICE_DATE"));
        // 50 off 1,000 before discount
        assertEquals(5.0, result.getDoubleExtra("DISCOUNT_PERCENT", -1), 0);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void returnAllDetailListsTheReturnsLinesAndBackClosesIt() {
        seedItem();
        insert("RefundType", "RTypeCode", "01", "RTypeDesc", "Damaged", "IsIncrement", 1);
        insert("RefundDetail", "RefundNo", "RT001", "Seq", 1, "ItemCode", "I001", "RTypeCode", "01", "RefundQty", 24,
                "UnitCode", "CS", "UnitFactor", 12, "Amount", 480.0);
        Return.Header.ReturnNo = "RT001";
        Activity detail = Robolectric.buildActivity(ActivityReturnAllDetail.class).setup().get();
        assertEquals(1, listCount(detail, R.id.listviewDetail));

        detail.findViewById(R.id.buttonBack).performClick();
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void oneTimeCustomerListOpensTheEntryForANewOrThePickedCustomerAndDeletesOne() {
        insert("CustOneTime", "SalesNo", "S001", "DocNo", "OT001", "CustName", "Walk-in", "Export", 0);
        Activity list = Robolectric.buildActivity(ActivityCustomerOneTimeList.class).setup().get();
        ListView customers = list.findViewById(R.id.listviewDetail);
        assertEquals(1, customers.getAdapter().getCount());

        customers.performItemClick(null, 0, 0);
        list.findViewById(R.id.buttonNext).performClick();
        assertEquals(ActivityCustomerOneTimeEntry.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CustOneTime.Record.IsRecord);
        assertEquals("OT001", CustOneTime.Record.DocNo);

        list = Robolectric.buildActivity(ActivityCustomerOneTimeList.class).setup().get();
        customers = list.findViewById(R.id.listviewDetail);
        customers.performItemClick(null, 0, 0);
        list.findViewById(R.id.buttonDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count("CustOneTime"));
        assertEquals(0, customers.getAdapter().getCount());

        list.findViewById(R.id.buttonNew).performClick();
        assertEquals(ActivityCustomerOneTimeEntry.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CustOneTime.Record.IsRecord);
        assertEquals("", CustOneTime.Record.DocNo);
    }

    @Test
    public void oneTimeCustomerEditShowsTheStoredRecordOfTheOrder() {
        insert("CustOneTime", "SalesNo", "S001", "DocNo", "VS001", "CustName", "Walk-in", "Addr1", "9 Market Lane",
                "Tumbol", "Bang Rak", "Tel", "081", "TaxID", "3100500123456", "TaxBranchID", "00000", "Export", 0);
        Customer.OneTime = 1;
        CustOneTime.FromModule = "Order";
        Order.OrderNo = "VS001";
        Activity edit = Robolectric.buildActivity(ActivityCustomerOneTimeEdit.class).setup().get();
        Customer.OneTime = 0;
        assertEquals("Walk-in", ((EditText) edit.findViewById(R.id.editTextCustName)).getText().toString());
        assertEquals("9 Market Lane", ((EditText) edit.findViewById(R.id.editTextAddr1)).getText().toString());
        assertEquals("Bang Rak", ((EditText) edit.findViewById(R.id.editTextTumbol)).getText().toString());
        assertEquals("081", ((EditText) edit.findViewById(R.id.editTextPhone)).getText().toString());
        assertEquals("3100500123456", ((EditText) edit.findViewById(R.id.editTextTaxID)).getText().toString());
    }

    @Test
    public void customerSearchThatFindsNobodyEmptiesTheList() {
        Activity customers = Robolectric.buildActivity(MainIssueCustomer.class).setup().get();
        EditText search = customers.findViewById(R.id.editText1);
        search.setText("Corner");
        customers.findViewById(R.id.imageButton2).performClick();
        assertEquals(1, listCount(customers, R.id.SCHEDULE));

        search.setText("Nobody");
        customers.findViewById(R.id.imageButton2).performClick();
        assertEquals(0, listCount(customers, R.id.SCHEDULE));
    }

    @Test
    public void photoMenuHandsTheCameraPictureToThePreviewAsJpegForSaving() {
        Activity menu = Robolectric.buildActivity(MainCameraTakePhoto2.class).setup().get();
        menu.findViewById(R.id.buttonTakePhoto).performClick();
        Intent camera = shadowOf(menu).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        Intent preview = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainCameraTakePhotoPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals("SAVE", preview.getStringExtra("MODE"));
        assertTrue(preview.getByteArrayExtra("MAINIMAGE").length > 0);
    }

    @Test
    public void photoListShowsTheCustomersPhotosAndOpensThePickedOne() {
        insert("CustomerPhoto", "CustNo", "C001", "SalesNo", "S001", "Seq", 1, "PhotoName", "S001_1.jpg", "PhotoComment", "Shelf");
        insert("CustomerPhoto", "CustNo", "C002", "SalesNo", "S001", "Seq", 1, "PhotoName", "S001_2.jpg", "PhotoComment", "Other shop");
        Activity list = Robolectric.buildActivity(MainCameraTakePhotoListView.class).setup().get();
        ListView photos = list.findViewById(R.id.listviewPhoto);
        assertEquals(1, photos.getAdapter().getCount());

        photos.performItemClick(null, 0, 0);
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(MainCameraTakePhotoPreview2.class.getName(), preview.getComponent().getClassName());
        assertEquals("1", preview.getStringExtra("MAINIMAGE"));
    }

    @Test
    public void callCardRouterOpensANewCountOncePerDayWithTheTemplateWhenAnEarlierCountWasSent() {
        Sales.CustStockFormat = "CS0000";
        Sales.CurrentCustStockNo = "CS0001";
        insert("Sales", "SalesNo", "S001", "CustStockNo", "CS0001");
        Activity router = Robolectric.buildActivity(MainCallcardSwiching.class).setup().get();
        assertEquals(MainIssueCallcardSKUForm.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        assertTrue(router.isFinishing());
        assertEquals("CS0002", MainParameter.ParamCallCardCountNo);
        assertEquals("C001", value("SELECT CustNo FROM CustStockHeader WHERE CountNo='CS0002' AND CountDate='" + TODAY + "'"));

        // a second card the same day is refused
        router = Robolectric.buildActivity(MainCallcardSwiching.class).setup().get();
        assertNull(shadowOf(router).getNextStartedActivity());
        assertEquals(1, count("CustStockHeader"));

        db.delete("CustStockHeader", null, null);
        insert("CustStockHeader", "CountNo", "CS0001", "SalesNo", "S001", "CustNo", "C001", "CountDate", "2024/01/10", "CountStatus", "F", "Export", "1");
        router = Robolectric.buildActivity(MainCallcardSwiching.class).setup().get();
        assertEquals(MainIssueCallcardSKUFormTemplate.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }

    /** Item I001 sold by the case of 12 at 240, its default unit. */
    private void seedItem() {
        insert("Item", "ItemCode", "I001", "ItemDesc", "Fish sauce", "IsCancel", 0, "Approved", 1, "VatStatus", "1",
                "Factor6", 0, "Factor7", 0, "PackSize", 12);
        insert("Unit", "UnitCode", "CS", "UnitName", "Case");
        insert("UnitOfItem", "ItemCode", "I001", "UnitCode", "CS", "UnitFactor", 12, "UnitPrice", 240.0, "UnitCost", 200.0, "UnitStatus", "2");
    }

    /** Question set M1 (a yes/no question and a keyed-in one) and survey SV001 of customer C001. */
    private void seedSurvey() {
        insert("SurveyMasterHeader", "SetNo", "M1", "SetDesc", "Shelf check");
        insert("SurveyMasterDetail", "SetNo", "M1", "QuesNo", 1, "QuesDesc", "Is the shelf full?", "AnsType", "Y/N-S");
        insert("SurveyMasterDetail", "SetNo", "M1", "QuesNo", 2, "QuesDesc", "Facings?", "AnsType", "Key In");
        insert("SurveyTransHeader", "SurveyNo", "SV001", "SalesNo", "S001", "CustNo", "C001", "SurveyDate", TODAY, "SurveyStatus", "N");
    }

    /** Today's invoice IV001 of C001: 1,000 before a 50 discount. */
    private void seedInvoice() {
        insert("OrderHeader", "OrderNo", "IV001", "OrderDate", TODAY, "SalesNo", "S001", "CustNo", "C001", "OrderType", "VSCA",
                "OrderStatus", "R", "TotalBeforeDisc", 1000.0, "CustDisc", 0.0, "ShopTypeDisc", 0.0, "DiscPerAmt", 0.0,
                "DiscBaht", 50.0, "NetTotal", 950.0, "SyncStatus", 1);
    }

    private void insert(String table, Object... pairs) {
        RegisteredDevice.insert(db, table, pairs);
    }

    private int count(String table) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private String value(String sql) {
        Cursor c = db.rawQuery(sql, null);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    private double number(String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        double v = c.getDouble(0);
        c.close();
        return v;
    }

    private static int listCount(Activity screen, int id) {
        return ((ListView) screen.findViewById(id)).getAdapter().getCount();
    }
}
