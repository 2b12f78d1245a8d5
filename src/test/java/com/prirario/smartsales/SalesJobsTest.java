package com.prirario.smartsales;

import static com.prirario.smartsales.RegisteredDevice.idle;
import static com.prirario.smartsales.RegisteredDevice.insert;
import static com.prirario.smartsales.RegisteredDevice.login;
import static com.prirario.smartsales.RegisteredDevice.setSystemConf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sales jobs from the main menu, through the screens as a user runs them: a new cash order with the
 * P001 promotion (buy 10 IT001, get 1 free) and its receipt, the promotion screen of an order, a
 * return, a return by invoice and an exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {

    @Before
    public void setUp() throws Exception {
        RegisteredDevice.setUp(true);
        RBS.Printer = "None";
    }

    @After
    public void tearDown() {
        RegisteredDevice.tearDown();
    }

    /** Logs in as S001 and returns the main menu the login opens. */
    private MainMenuActivity mainMenu() throws Exception {
        return next(login("1234"), MainMenuActivity.class);
    }

    /** Opens the screen that {@code from} started last; it must be of the given class. */
    /** On the order's item screen: finds IT001, picks it and saves 10 pieces. */
    private static void addTenPiecesOfIT001(ActivityOrderAddItem add) {
        ((EditText) add.findViewById(R.id.editText1)).setText("IT001");
        add.findViewById(R.id.imgbtnOrderadditem).performClick();
        idle();
        pick(add, R.id.SCHEDULE, R.id.TRAIN_CELL, "IT001");
        select(add, R.id.spinnerUnit, "Piece");
        ((EditText) add.findViewById(R.id.editTextQty)).setText("10");
        add.findViewById(R.id.buttonsave).performClick();
        idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing" + dialogText(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return a;
    }

    private static String dialogText() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : " (dialog: " + shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage() + ")";
    }

    private static <T extends Activity> T click(Activity a, int button, Class<T> expected) {
        a.findViewById(button).performClick();
        return next(a, expected);
    }

    /** Taps the list row whose view holds a TextView {@code cell} reading {@code text}. */
    private static void pick(Activity a, int list, int cell, String text) {
        ListView lv = a.findViewById(list);
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            TextView t = row.findViewById(cell);
            if (t != null && text.equals(t.getText().toString().trim())) {
                lv.performItemClick(row, i, lv.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in the list of " + a.getClass().getSimpleName());
    }

    /** Searches the customer screen for the customer and picks his row. */
    private static void customer(ActivityCustomer a, String custNo) {
        ((EditText) a.findViewById(R.id.editText1)).setText(custNo);
        a.findViewById(R.id.imageButton2).performClick();
        idle();
        pick(a, R.id.SCHEDULE, R.id.Code, custNo);
    }

    /** Chooses the spinner entry showing {@code text}. */
    private static void select(Activity a, int spinner, String text) {
        android.widget.Spinner sp = a.findViewById(spinner);
        for (int i = 0; i < sp.getCount(); i++) {
            Object item = sp.getItemAtPosition(i);
            boolean shown = text.equals(String.valueOf(item));
            if (item instanceof Cursor) {
                for (int c = 0; c < ((Cursor) item).getColumnCount(); c++) shown |= text.equals(((Cursor) item).getString(c));
            }
            if (shown) {
                sp.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** Robolectric does not start a TabActivity's tab activities; start them as the device's TabHost does. */
    @SafeVarargs
    private static void tabs(Class<? extends Activity>... tabs) {
        for (Class<? extends Activity> tab : tabs) Robolectric.buildActivity(tab).setup();
        idle();
    }

    /** Taps the first row of a RecyclerView as a finger does (down and up on the row). */
    private static void tapFirstRow(Activity a, int recycler) {
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View row = rv.getChildAt(0);
        assertNotNull("no rows in the list", row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void answer(int button) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        d.getButton(button).performClick();
        idle();
    }

    private static String one(String sql, String... args) {
        try (Cursor c = SQLiteDB.Database().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String rows(String sql, String... args) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = SQLiteDB.Database().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : "|").append(c.getString(i));
                b.append('\n');
            }
        }
        return b.toString();
    }

    @Test
    public void aCashOrderGetsThePromotionsFreeLineTakesStockOffTheVanAndPrintsItsReceipt() throws Exception {
        MainMenuActivity menu = mainMenu();
        ActivityOrder orders = click(menu, R.id.cardviewOrder, ActivityOrder.class);
        ActivityCustomer customers = click(orders, R.id.button3, ActivityCustomer.class);
        customer(customers, "CU001");
        customers.findViewById(R.id.buttonNext).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);   // order type VS, as offered
        ActivityOrderAddItem add = next(customers, ActivityOrderAddItem.class);
        addTenPiecesOfIT001(add);
        ActivityOrderDetail detail = click(add, R.id.buttonNext, ActivityOrderDetail.class);
        ActivityOrderView view = click(detail, R.id.buttonNext, ActivityOrderView.class);
        tabs(ActivityOrderProfile.class, ActivityOrderShipping.class, ActivityOrderSummary.class);
        ActivityPaymentView pay = click(view, R.id.buttonNext, ActivityPaymentView.class);   // a cash customer pays next

        String orderNo = one("SELECT OrderNo FROM OrderHeader WHERE CustNo = 'CU001'");
        assertEquals("74.9", one("SELECT NetTotal FROM OrderHeader WHERE OrderNo = ?", orderNo));
        assertEquals("IT001|10|0|70|\nIT001|1|1|0|P001\n",
                rows("SELECT ItemCode, OrderQty, IsFree, Amount, FreeByPromNo FROM OrderDetail WHERE OrderNo = ? ORDER BY Seq", orderNo));
        assertEquals("229", one("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));

        // Paid in cash, then the receipt is printed, free line and all, and the order marked printed.
        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();
        ActivityPaymentAdd cash = click(pay, R.id.PaymentView_buttonCash, ActivityPaymentAdd.class);
        RBS.Latitude = "13.75";   // a location fix arrives while paying: the payment keeps it
        RBS.Longitude = "100.5";
        try {
            pay = click(cash, R.id.buttonNext, ActivityPaymentView.class);
        } finally {
            RBS.Latitude = "";
            RBS.Longitude = "";
        }
        assertEquals("13.75|100.5", one("SELECT Latitude || '|' || Longitude FROM PaymentHeader WHERE PaymentNo = ?", Payment.PaymentNo));

        // A line picked on the detail screen is forgotten once the screen is left: Delete on the
        // reopened screen asks for a new pick and deletes nothing.
        ActivityPaymentDetail lines = click(pay, R.id.button3, ActivityPaymentDetail.class);
        pick(lines, R.id.SCHEDULE2, R.id.cpaymentdetailpay_Type, "CA");
        lines = click(click(lines, R.id.buttonBack, ActivityPaymentView.class), R.id.button3, ActivityPaymentDetail.class);
        lines.findViewById(R.id.button2).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", one("SELECT COUNT(*) FROM PaymentDetail WHERE PaymentNo = ? AND PaymentType = 'CA'", Payment.PaymentNo));
        pay = click(lines, R.id.buttonBack, ActivityPaymentView.class);
        RegisteredDevice.print(click(pay, R.id.buttonNext, PrintConfirmOrder.class));
        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(" ต้นฉบับใบกำกับภาษี/ใบเสร็จรับเงิน (ลูกค้า)\r\n"));   // its built-in title (setting 0)
        assertTrue(out, out.contains(" 70.00\r\n") && out.contains(" ==ของแถม== \r\n"));
        assertEquals("P", one("SELECT OrderStatus FROM OrderHeader WHERE OrderNo = ?", orderNo));
    }

    @Test
    public void aShipDatePickedOnTheShippingTabIsSavedWithTwoDigitMonthAndDay() throws Exception {
        ActivityCustomer customers = newOrderForCU001();
        answer(DialogInterface.BUTTON_POSITIVE);
        ActivityOrderAddItem add = next(customers, ActivityOrderAddItem.class);
        addTenPiecesOfIT001(add);
        ActivityOrderView view = click(click(add, R.id.buttonNext, ActivityOrderDetail.class), R.id.buttonNext, ActivityOrderView.class);
        tabs(ActivityOrderProfile.class);
        ActivityOrderShipping shipping = Robolectric.buildActivity(ActivityOrderShipping.class).setup().get();
        tabs(ActivityOrderSummary.class);
        shipping.findViewById(R.id.ordershipping_datePicker).performClick();
        idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 2, 7);   // 7 March
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(view, R.id.buttonNext, ActivityPaymentView.class);
        assertEquals("2030/03/07", one("SELECT ShipDate FROM OrderHeader WHERE CustNo = 'CU001'"));
    }

    /** From the menu, a new order picked for CU001: Next opens the order type dialog. */
    private ActivityCustomer newOrderForCU001() throws Exception {
        ActivityCustomer customers = click(click(mainMenu(), R.id.cardviewOrder, ActivityOrder.class), R.id.button3, ActivityCustomer.class);
        customer(customers, "CU001");
        customers.findViewById(R.id.buttonNext).performClick();
        idle();
        return customers;
    }

    /** A new order of CU001 (VS, or OB when {@code vs} is false) with 10 pieces of IT001 and P001's free
     *  line; then P001's step offers IT002 as its first free item and the line's IT001 as its second. */
    private ActivityOrderDetail orderWithAFreeLineInTheSecondSlot(boolean vs) throws Exception {
        ActivityCustomer customers = newOrderForCU001();
        if (!vs) {
            ListView types = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
            types.performItemClick(types.getChildAt(1), 1, types.getItemIdAtPosition(1));   // OB
            idle();
        }
        answer(DialogInterface.BUTTON_POSITIVE);
        ActivityOrderAddItem add = next(customers, ActivityOrderAddItem.class);
        addTenPiecesOfIT001(add);
        ActivityOrderDetail detail = click(add, R.id.buttonNext, ActivityOrderDetail.class);
        SQLiteDB.Database().execSQL("UPDATE PromStep SET FreeItemCode1 = 'IT002', FreeItemCode2 = 'IT001', FreeQty2 = 1,"
                + " FreeUnitCode2 = 'PC', FreeUnitFactor2 = 1 WHERE PromNo = 'P001'");
        pick(detail, R.id.SCHEDULE, R.id.Seq, "2");   // the free line
        return detail;
    }

    /** On that order, the free line's item changed to IT002 and saved; gives the order's number. */
    private String changeTheFreeLineToIT002(boolean vs) throws Exception {
        ActivityOrderDetail detail = orderWithAFreeLineInTheSecondSlot(vs);
        ActivityOrderEditFreeItem edit = click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeItem.class);
        select(edit, R.id.OrderEditFreeItem_spinnerItem, "IT002");
        click(edit, R.id.buttonNext, ActivityOrderDetail.class);

        String orderNo = one("SELECT OrderNo FROM OrderHeader WHERE CustNo = 'CU001'");
        return orderNo;
    }

    @Test
    public void savingAFreeLineKeepsItsItemWhenItIsThePromotionsSecondFreeItem() throws Exception {
        ActivityOrderDetail detail = orderWithAFreeLineInTheSecondSlot(true);
        ActivityOrderEditFreeItem edit = click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeItem.class);
        assertEquals("IT001", String.valueOf(((android.widget.Spinner) edit.findViewById(R.id.OrderEditFreeItem_spinnerItem)).getSelectedItem()));
        click(edit, R.id.buttonNext, ActivityOrderDetail.class);   // saved as shown

        String orderNo = one("SELECT OrderNo FROM OrderHeader WHERE CustNo = 'CU001'");
        assertEquals("IT001|1|1|P001\n", rows("SELECT ItemCode, OrderQty, IsFree, FreeByPromNo FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1", orderNo));
    }

    @Test
    public void savingAPromotionFreeLineUnchangedLeavesVanStockAsItWas() throws Exception {
        click(click(orderWithAFreeLineInTheSecondSlot(true), R.id.Orderdetail_button4, ActivityOrderEditFreeItem.class), R.id.buttonNext, ActivityOrderDetail.class);
        assertEquals("IT001|1|1\n", rows("SELECT ItemCode, OrderQty, IsFree FROM OrderDetail WHERE IsFree = 1"));
        assertEquals("229", one("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));   // 240 - 10 sold - 1 free
    }

    @Test
    public void changingTheFreeItemOfAVanSaleReturnsTheOldItemToTheVan() throws Exception {
        String orderNo = changeTheFreeLineToIT002(true);
        assertEquals("IT002|1|1\n", rows("SELECT ItemCode, OrderQty, IsFree FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1", orderNo));
        assertEquals("IT001|230\nIT002|95\n", rows("SELECT ItemCode, OnhandQty FROM StockOnVan WHERE VanNo = 'V001' ORDER BY ItemCode"));   // 240 - 10 sold
    }

    @Test
    public void aCbsFreeGroupLineWithoutGlAccountShowsItsAllowance() throws Exception {
        orderWithAFreeLineInTheSecondSlot(true);
        // The free line as a CBS free group gives it: 3 rounds of 2, no GL account.
        SQLiteDB.Database().execSQL("UPDATE OrderDetail SET FlagFree = 'FG', FreeBy = 'G1', FreeByPromType = 'CBS',"
                + " PointByPromType = '3:2', GLAccount = NULL WHERE IsFree = 1");
        ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class).setup().get();
        pick(detail, R.id.SCHEDULE, R.id.Seq, "2");
        ActivityOrderEditFreeGroup group = click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeGroup.class);
        assertEquals("Total Free Allowed : 6", ((TextView) group.findViewById(R.id.iTotalFree)).getText().toString());
    }

    /** That order's free line (IT001, second slot) made a combo set's (CS1), which offers {@code free1}, then
     *  {@code free2}, {@code qty} of the unit each round; opens the line's edit screen. */
    private ActivityOrderEditFreeItem_CBS comboSetFreeLine(String free1, String free2, int qty, String unit, int factor) throws Exception {
        ActivityOrderDetail detail = orderWithAFreeLineInTheSecondSlot(true);
        SQLiteDB.Database().execSQL("UPDATE OrderDetail SET FreeByPromType = 'CBS', FreeByPromNo = 'CS1', FreeBy = '1' WHERE IsFree = 1");
        insert("ComboSetDetail", "CSetNo", "CS1", "StepNo", 1, "FreeCode", free1, "FreeQty", qty, "FreeUnitCode", unit, "FreeUnitFactor", factor,
                "FreeCode2", free2, "FreeQty2", qty, "FreeUnitCode2", unit, "FreeUnitFactor2", factor, "FreeCode3", "", "FreeCode4", "");
        return click(detail, R.id.Orderdetail_button4, ActivityOrderEditFreeItem_CBS.class);
    }

    @Test
    public void savingAComboSetFreeLineKeepsItsItemWhenItIsTheSetsSecondFreeItem() throws Exception {
        ActivityOrderEditFreeItem_CBS edit = comboSetFreeLine("IT002", "IT001", 1, "PC", 1);
        assertEquals("IT001", String.valueOf(((android.widget.Spinner) edit.findViewById(R.id.OrderEditFreeItem_spinnerItem)).getSelectedItem()));
        click(edit, R.id.buttonNext, ActivityOrderDetail.class);   // saved as shown
        assertEquals("IT001|1|1\n", rows("SELECT ItemCode, OrderQty, IsFree FROM OrderDetail WHERE IsFree = 1"));
    }

    @Test
    public void savingAComboSetFreeLineUnchangedLeavesVanStockAsItWas() throws Exception {
        click(comboSetFreeLine("IT001", "", 1, "PC", 1), R.id.buttonNext, ActivityOrderDetail.class);
        assertEquals("IT001|1|1\n", rows("SELECT ItemCode, OrderQty, IsFree FROM OrderDetail WHERE IsFree = 1"));
        assertEquals("229", one("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));   // 240 - 10 sold - 1 free
    }

    @Test
    public void aComboSetFreeLineCappedAtVanStockIsSavedInBoxesAndPieces() throws Exception {
        ActivityOrderEditFreeItem_CBS edit = comboSetFreeLine("IT002", "", 2, "BOX", 24);   // 48 pieces free
        SQLiteDB.Database().execSQL("UPDATE StockOnVan SET OnhandQty = 30 WHERE VanNo = 'V001' AND ItemCode = 'IT002'");
        click(edit, R.id.buttonNext, ActivityOrderDetail.class);   // only 30 on the van: 1 box and 6 pieces
        assertEquals("IT002|BOX|24\nIT002|PC|6\n", rows("SELECT ItemCode, UnitCode, OrderQty FROM OrderDetail WHERE IsFree = 1 ORDER BY Seq"));
        assertEquals("0", one("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT002'"));
    }

    @Test
    public void changingTheFreeItemOfABookingOrderLeavesVanStockAlone() throws Exception {
        String orderNo = changeTheFreeLineToIT002(false);
        assertEquals("OB", one("SELECT OrderType FROM OrderHeader WHERE OrderNo = ?", orderNo).substring(0, 2));
        assertEquals("IT002|1|1\n", rows("SELECT ItemCode, OrderQty, IsFree FROM OrderDetail WHERE OrderNo = ? AND IsFree = 1", orderNo));
        assertEquals("IT001|240\nIT002|96\n", rows("SELECT ItemCode, OnhandQty FROM StockOnVan WHERE VanNo = 'V001' ORDER BY ItemCode"));   // a booking takes nothing off the van
    }

    @Test
    public void thePromotionScreenListsThePromotionsOfTheOrdersItems() throws Exception {
        setSystemConf("Show_Promotion_to_Select_on_PDA", "1");   // the seed's P001 is shown on the device, for shop type ST1
        ActivityCustomer customers = newOrderForCU001();
        answer(DialogInterface.BUTTON_POSITIVE);
        ActivityOrderAddItem add = next(customers, ActivityOrderAddItem.class);
        next(add, ActivityCustomerPromotion.class);   // opened first, while the order has no item
        addTenPiecesOfIT001(add);
        ActivityCustomerPromotion promotions = click(add, R.id.buttonNext, ActivityCustomerPromotion.class);

        StringBuilder tabs = new StringBuilder();
        for (androidx.fragment.app.Fragment tab : promotions.getSupportFragmentManager().getFragments()) {
            ListView headers = tab.getView().findViewById(R.id.listViewHeader);
            tabs.append(tab.getArguments().getString("PROMTYPE")).append(':');
            for (int i = 0; i < headers.getCount(); i++) {
                Cursor row = (Cursor) headers.getItemAtPosition(i);
                tabs.append(row.getString(row.getColumnIndex("PromNo"))).append(' ');
            }
        }
        assertEquals("DCI:FRI:P001 ", tabs.toString());   // the pager has made the first two tabs: I1 (DCI), I2 (FRI)

        // P001 chosen on the FRI tab (its row tapped), then Next: the order is worked out with it.
        ListView fri = promotions.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listViewHeader);
        shadowOf(fri).populateItems();
        fri.performItemClick(fri.getChildAt(0), 0, fri.getItemIdAtPosition(0));
        idle();
        click(promotions, R.id.buttonNext, ActivityOrderDetail.class);
        String orderNo = one("SELECT OrderNo FROM OrderHeader WHERE CustNo = 'CU001'");
        assertEquals("70|4.9|74.9\n", rows("SELECT TotalAfterDisc, VatTotal, NetTotal FROM OrderHeader WHERE OrderNo = ?", orderNo));
        assertEquals("IT001|10|0|70|\nIT001|1|1|0|P001\n",
                rows("SELECT ItemCode, OrderQty, IsFree, Amount, FreeByPromNo FROM OrderDetail WHERE OrderNo = ? ORDER BY Seq", orderNo));
    }

    /** Adds an order of 20 pieces of IT001 at 7 for CU001, dated 2024/02/01. */
    private static void orderOfTwentyIT001ForCU001(String orderNo, String status, int syncStatus, String type) {
        insert("OrderHeader", "OrderNo", orderNo, "OrderDate", "2024/02/01", "SalesNo", "S001", "VanNo", "V001", "CustNo", "CU001",
                "OrderStatus", status, "SyncStatus", syncStatus, "OrderType", type, "TotalBeforeDisc", 140, "TotalAfterDisc", 140, "VatTotal", 9.8, "NetTotal", 149.8);
        insert("OrderDetail", "OrderNo", orderNo, "Seq", 1, "ItemCode", "IT001", "IsFree", 0, "PackSize", 1, "OrderQty", 20,
                "UnitCode", "PC", "UnitFactor", 1, "Price", 7, "Amount", 140, "VatAmount", 9.8, "NetAmount", 140);
    }

    @Test
    public void nextOnTheOrderHeaderScreenOpensTheDetailOfTheOrderItShows() throws Exception {
        orderOfTwentyIT001ForCU001("INV0009", "N", 0, "VSCA");
        mainMenu();
        SQLiteDB.Database().execSQL("UPDATE OrderDetail SET GLAccount = ''");   // as the app saves a line
        Order.OrderNo = "INV0009";   // the order and customer its tabs show
        Customer.CustNo = "CU001";
        click(Robolectric.buildActivity(OrderHeaderActivity.class).setup().get(), R.id.buttonNext, OrderDetailActivity.class);
        assertEquals("CU001|149.8", Order.CustNo + "|" + Order.NetTotal);
    }

    @Test
    public void theDocumentScreenWarnsOfAMissingDocumentNumber() throws Exception {
        mainMenu();
        SQLiteDB.Database().execSQL("UPDATE Sales SET POrderNo = ''");
        Robolectric.buildActivity(ActivityDocument.class).setup();
        assertEquals("ไม่ได้กำหนดเลขที่เอกสาร.!!!", String.valueOf(shadowOf(RegisteredDevice.dialog()).getMessage()));
    }

    @Test
    public void aCallCardSaveThatFailsKeepsTheLinesTheCardHad() throws Exception {
        Customer.GetCustomer(mainMenu(), "CU001");
        new DBAdapter(RuntimeEnvironment.getApplication()).openDataBase();   // DBAdapter on its own connection, as most screens leave it
        Callcard.Header.CountNo = "CC0009";   // IT001 counted in boxes and in pieces, both shown as boxes
        SQLiteDB.Database().execSQL("INSERT INTO CustStockDetail (CountNo, ItemCode, UnitCode, Qty, Qty2, Qty3, NumFacing, RetailPrice)"
                + " VALUES ('CC0009', 'IT001', 'BOX', 24, 0, 0, 0, 0), ('CC0009', 'IT001', 'PC', 5, 0, 0, 0, 0)");
        CallCardAddActivity add = Robolectric.buildActivity(CallCardAddActivity.class).setup().get();
        idle();
        add.findViewById(R.id.buttonNext).performClick();   // the second IT001 box line cannot be saved
        idle();
        assertEquals("IT001|BOX|24\nIT001|PC|5\n", rows("SELECT ItemCode, UnitCode, Qty FROM CustStockDetail ORDER BY UnitCode"));
        SQLiteDB.Database().execSQL("DELETE FROM CustStockDetail WHERE UnitCode = 'PC'");
        click(Robolectric.buildActivity(CallCardAddActivity.class).setup().get(), R.id.buttonNext, CallCardDetailActivity.class);   // saved
        assertEquals("IT001|BOX|24\n", rows("SELECT ItemCode, UnitCode, Qty FROM CustStockDetail"));
    }

    @Test
    public void cancellingABookingPickedBeforeTheListWasNarrowedToVanSalesPutsNothingOnTheVan() throws Exception {
        orderOfTwentyIT001ForCU001("OB0009", "P", 0, "OBCA");
        ActivityOrder orders = click(mainMenu(), R.id.cardviewOrder, ActivityOrder.class);
        pick(orders, R.id.SCHEDULE, R.id.TRAIN_CELL, "OB0009");   // picked while all order types are listed
        orders.findViewById(R.id.radioButton1).performClick();   // then only van sales listed
        idle();
        orders.findViewById(R.id.button2).performClick();   // Cancel, and Yes to "Delete OB0009?"
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("C", one("SELECT OrderStatus FROM OrderHeader WHERE OrderNo = 'OB0009'"));
        assertEquals("240", one("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));   // a booking never left the van
    }

    @Test
    public void theCustomerMenuTakesTapsAgainWhenThePaymentScreenItOpenedIsDone() throws Exception {
        Customer.GetCustomer(mainMenu(), "CU001");
        ActivityCustomerMainMenu menu = Robolectric.buildActivity(ActivityCustomerMainMenu.class).setup().get();
        menu.findViewById(R.id.cust_payment).performClick();
        idle();
        Intent opened = shadowOf(menu).getNextStartedActivityForResult().intent;
        MainIssueCollectionPaymentreport payments = Robolectric.buildActivity(MainIssueCollectionPaymentreport.class, opened).setup().get();
        payments.findViewById(R.id.buttonBack).performClick();   // Done: back to the menu beneath
        shadowOf(menu).receiveResult(opened, shadowOf(payments).getResultCode(), shadowOf(payments).getResultIntent());
        assertTrue(menu.findViewById(R.id.cust_order).isEnabled() && menu.findViewById(R.id.cust_payment).isEnabled());
    }

    @Test
    public void aReturnOfGoodStockIsSavedPutBackOnTheVanAndPrintedInTheDaysReturnReport() throws Exception {
        MainMenuActivity menu = mainMenu();
        ActivityReturnView view = returnFivePiecesOfIT001(menu, "CU001");
        click(view, R.id.buttonNext, ActivityReturnList.class);   // no printer: saved as printed

        assertEquals("P|35|2.45|37.45", rows("SELECT RefundStatus, TotalAmount, VatTotal, NetTotal FROM RefundHeader WHERE CustNo = 'CU001'").trim());
        assertEquals("IT001|01|5|PC|35\n", rows("SELECT ItemCode, RTypeCode, RefundQty, UnitCode, Amount FROM RefundDetail"));
        assertEquals("245", one("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));

        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();
        ActivityReport reports = click(menu, R.id.cardviewReport, ActivityReport.class);
        ActivityReportRefund report = click(reports, R.id.buttonReportRefund, ActivityReportRefund.class);   // today's returns
        PrintConfirmReportReturn print = click(report, R.id.buttonNext, PrintConfirmReportReturn.class);
        RegisteredDevice.printerAnswers(print);
        click(print, R.id.printdone, ActivityReportRefund.class);
        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(one("SELECT RefundNo FROM RefundHeader")) && out.contains("Ban Suan Grocery") && out.contains("37.45"));
    }

    /** On the return screens of a new return for the customer: 5 pieces of IT001 back to stock, then Next to the return's view. */
    private ActivityReturnView returnFivePiecesOfIT001(MainMenuActivity menu, String custNo) {
        ActivityReturnAdd add = newReturn(menu, custNo);
        ((EditText) add.findViewById(R.id.editTextItemCode)).setText("IT001");
        add.findViewById(R.id.imgbtnSearchItem).performClick();
        idle();
        pick(add, R.id.listViewProduct, R.id.ItemCode, "IT001");
        select(add, R.id.spinnerUnit, "Piece");
        select(add, R.id.spinnerReturnType, "Good, back to stock");
        ((EditText) add.findViewById(R.id.editTextQty)).setText("5");
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        ActivityReturnDetail detail = click(add, R.id.buttonNext, ActivityReturnDetail.class);
        return click(detail, R.id.buttonNext, ActivityReturnView.class);
    }

    /** From the menu, a new return for the customer: its line entry screen. */
    private ActivityReturnAdd newReturn(MainMenuActivity menu, String custNo) {
        ActivityReturnList returns = click(menu, R.id.cardviewReturn, ActivityReturnList.class);
        ActivityCustomer customers = click(returns, R.id.buttonNew, ActivityCustomer.class);
        customer(customers, custNo);
        return click(customers, R.id.buttonNext, ActivityReturnAdd.class);
    }

    @Test
    public void aReturnLineWithNoUnitPriceIsRefusedAndAScannedPieceBarcodeIsReturnedInPieces() throws Exception {
        ActivityReturnAdd add = newReturn(mainMenu(), "CU001");
        EditText item = add.findViewById(R.id.editTextItemCode);
        item.setSingleLine();   // a scan field: Enter ends the code, it adds no line
        item.setText("8850000000017");   // IT001's piece barcode, scanned (its default unit is the box)
        item.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("IT001", item.getText().toString());
        select(add, R.id.spinnerReturnType, "Good, back to stock");
        ((EditText) add.findViewById(R.id.editTextQty)).setText("1");
        ((EditText) add.findViewById(R.id.editTextUnitPrice)).setText("");   // price cleared
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("0", one("SELECT COUNT(*) FROM RefundDetail"));
        assertTrue(add.findViewById(R.id.buttonSave).isEnabled());
        ((EditText) add.findViewById(R.id.editTextUnitPrice)).setText("7");
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("IT001|1|PC|7\n", rows("SELECT ItemCode, RefundQty, UnitCode, Amount FROM RefundDetail"));
    }

    @Test
    public void aCreditCustomersReturnWithoutPrinterIsSavedAsPrintedOwedAndCountsAsTheVisitsRefund() throws Exception {
        ActivityReturnView view = returnFivePiecesOfIT001(mainMenu(), "CU002");   // CU002 buys on credit (CR)
        click(view, R.id.buttonNext, ActivityReturnList.class);   // no printer: saved as printed

        String returnNo = one("SELECT RefundNo FROM RefundHeader WHERE CustNo = 'CU002'");
        assertEquals("P", one("SELECT RefundStatus FROM RefundHeader WHERE RefundNo = ?", returnNo));
        assertEquals("0", one("SELECT COUNT(*) FROM PaymentHeader WHERE CustNo = 'CU002'"));   // no cash refund: it is owed
        assertEquals(one("SELECT -NetTotal FROM RefundHeader WHERE RefundNo = ?", returnNo), one("SELECT Balance FROM OutStanding WHERE InvNumber = ?", returnNo));
        assertEquals("1|1", rows("SELECT Visit, VisitReason3 FROM SalesPlan WHERE CustNo = 'CU002'").trim());
    }

    @Test
    public void aCreditCustomersPrintedReturnIsOwedAndCountsAsTheVisitsRefund() throws Exception {
        ActivityReturnView view = returnFivePiecesOfIT001(mainMenu(), "CU002");
        RegisteredDevice.pairPrinter();
        PrintConfirmReturn print = click(view, R.id.buttonNext, PrintConfirmReturn.class);
        RegisteredDevice.print(print);   // original and copy, then the return is saved as printed
        next(next(print, ActivityPrintReturnUpdate.class), ActivityReturnList.class);

        String returnNo = one("SELECT RefundNo FROM RefundHeader WHERE CustNo = 'CU002'");
        assertEquals("P", one("SELECT RefundStatus FROM RefundHeader WHERE RefundNo = ?", returnNo));
        assertEquals(one("SELECT -NetTotal FROM RefundHeader WHERE RefundNo = ?", returnNo), one("SELECT Balance FROM OutStanding WHERE InvNumber = ?", returnNo));
        assertEquals("1|1", rows("SELECT Visit, VisitReason3 FROM SalesPlan WHERE CustNo = 'CU002'").trim());
    }

    @Test
    public void aPrintedReturnOfTenLinesEndsWithItsTotals() throws Exception {
        ActivityReturnView view = returnFivePiecesOfIT001(mainMenu(), "CU001");
        String returnNo = one("SELECT RefundNo FROM RefundDetail");
        for (int seq = 2; seq <= 10; seq++) {   // nine more lines: ten, one full batch of the printer
            insert("RefundDetail", "RefundNo", returnNo, "Seq", seq, "ItemCode", "IT001", "RTypeCode", "01", "RefundQty", 1,
                    "UnitCode", "PC", "UnitFactor", 1, "Price", 7, "Amount", 7, "VatAmount", 0.49, "NetAmount", 7);
        }
        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();
        RegisteredDevice.print(click(view, R.id.buttonNext, PrintConfirmReturn.class));

        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(" รวมทั้งสิ้น\r\n") && out.contains(" ผู้รับเงิน"));
    }

    @Test
    public void aReturnByInvoiceTakesBackTheWholeInvoice() throws Exception {
        orderOfTwentyIT001ForCU001("INV0009", "R", 1, "VSCA");
        ActivityCustomer customers = click(mainMenu(), R.id.cardviewReturnAll, ActivityCustomer.class);
        customer(customers, "CU001");
        ActivityReturnAllSelectInvoice invoices = click(customers, R.id.buttonNext, ActivityReturnAllSelectInvoice.class);
        pick(invoices, R.id.listviewDetail, R.id.OrderNo, "INV0009");
        ActivityReturnAllView view = click(invoices, R.id.buttonNext, ActivityReturnAllView.class);
        click(view, R.id.buttonNext, ActivityReturnList.class);

        assertEquals("INV0009|P|140|9.8|149.8", rows("SELECT InvNumber, RefundStatus, TotalAmount, VatTotal, NetTotal FROM RefundHeader WHERE CustNo = 'CU001'").trim());
        assertEquals("IT001|01|20|INV0009|2024/02/01\n", rows("SELECT ItemCode, RTypeCode, RefundQty, RefInvNo, RefInvDate FROM RefundDetail"));
        assertEquals("260", one("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));
    }

    @Test
    public void anExchangeSwapsGoodsIsSavedAndPrintsItsLines() throws Exception {
        ExchangeAddActivity add = newExchangeForCU001();
        saveTwoPiecesOfIT001(add);
        ExchangeDetailActivity detail = click(add, R.id.buttonNext, ExchangeDetailActivity.class);
        ExchangeViewActivity view = click(detail, R.id.buttonNext, ExchangeViewActivity.class);
        ((EditText) view.findViewById(R.id.editTextNote)).setText("Dented bottles");
        ByteArrayOutputStream sent = RegisteredDevice.pairPrinter();
        view.findViewById(R.id.buttonNext).performClick();
        idle();
        answer(DialogInterface.BUTTON_NEGATIVE);   // no new invoice from it
        answer(DialogInterface.BUTTON_POSITIVE);   // print
        PrintConfirmExchange print = next(view, PrintConfirmExchange.class);
        RegisteredDevice.print(print);
        next(print, ExchangeActivity.class);
        String out = new String(sent.toByteArray(), "CP874");
        assertTrue(out, out.contains(" 8850000000017\r\n") && out.contains(" Drinking water 600 ml\r\n"));   // its line, by barcode

        assertEquals("P|14|0.98|14.98", rows("SELECT DocStatus, AmountTotal, VatTotal, NetTotal FROM ExchangeHeader WHERE CustNo = 'CU001'").trim());
        assertEquals("Dented bottles", one("SELECT Note FROM ExchangeHeader WHERE CustNo = 'CU001'"));   // the note typed on the view
        assertEquals("IT001|0|2|PC|14\n", rows("SELECT ItemCode, Exchange, Qty, UnitCode, Amount FROM ExchangeDetail"));
        assertEquals("240|2", rows("SELECT OnhandQty, DamageQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'").trim());
    }

    @Test
    public void goodsGivenOutInAnExchangeLeaveTheVan() throws Exception {
        ExchangeAddActivity add = newExchangeForCU001();
        add.findViewById(R.id.radioButtonExOUT).performClick();   // Ex OUT: a fresh one handed over
        saveTwoPiecesOfIT001(add);

        assertEquals("IT001|1|2\n", rows("SELECT ItemCode, Exchange, Qty FROM ExchangeDetail"));
        assertEquals("238|0", rows("SELECT OnhandQty, DamageQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'").trim());
    }

    /** With exchanges on, from the menu a new exchange for CU001: its line entry screen. */
    private ExchangeAddActivity newExchangeForCU001() throws Exception {
        setSystemConf("Use_Exchange_Mode", "1");
        ExchangeActivity exchanges = click(mainMenu(), R.id.cardviewExchange, ExchangeActivity.class);
        ActivityCustomer customers = click(exchanges, R.id.buttonNew, ActivityCustomer.class);
        customer(customers, "CU001");
        ExchangeDetailActivity detail = click(customers, R.id.buttonNext, ExchangeDetailActivity.class);
        return click(detail, R.id.buttonAdd, ExchangeAddActivity.class);
    }

    /** On the exchange line screen: IT001 looked up, 2 pieces, saved. */
    private void saveTwoPiecesOfIT001(ExchangeAddActivity add) {
        ((EditText) add.findViewById(R.id.editTextItemCode)).setText("IT001");
        add.findViewById(R.id.imgbtnSearchItem).performClick();
        idle();
        tapFirstRow(add, R.id.recyclerview);
        select(add, R.id.spinnerUnit, "PC");
        ((EditText) add.findViewById(R.id.editTextQty)).setText("2");
        add.findViewById(R.id.buttonSave).performClick();
        idle();
    }
}
