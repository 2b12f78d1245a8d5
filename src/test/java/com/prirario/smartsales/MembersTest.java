package com.prirario.smartsales;

import static com.prirario.smartsales.RegisteredDevice.insert;
import static com.prirario.smartsales.RegisteredDevice.query;
import static com.prirario.smartsales.RegisteredDevice.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The members filled in for Sales, StockOnVan, Transac, Promotion, PromotionLogic and Payment, on
 * the device database built by MainCreateDBActivity.onCreate and opened as the login opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = RegisteredDevice.emptySchema(context);
        insert(db, "Sales", "SalesNo", "S01", "VanNo", "V01", "WhsCode", "W01", "CompanyID", "C", "BranchCode", "B",
                "PaymentTBFormat", "PT0000", "PaymentTBNo", "PT0041", "CustBillingFormat", "BL000", "CustBillingNo", "BL009",
                "ExchangeFormat", "EX000", "ExchangeNo", "EX000");
        insert(db, "StockOnVan", "VanNo", "V01", "ItemCode", "I1", "PackSize", "1", "OnhandQty", "40");
        insert(db, "CustPromotion", "CustNo", "C1", "PromType", "DCI", "PromNo", "P1");
        insert(db, "PromHeader", "PromType", "DCI", "PromNo", "P1", "StartDate", "2020/01/01", "EndDate", "2099/12/31", "Approved", "1");
        insert(db, "PromItem", "PromType", "DCI", "PromNo", "P1", "PromCode", "I1", "BreakBy", "Q", "DiscFor", "B", "PerPC", "0");
        insert(db, "PromStep", "PromType", "DCI", "PromNo", "P1", "PromCode", "I1", "Step", "1", "BreakQty", "10", "DiscBaht", "5", "DiscPerLevel1", "10");
        insert(db, "PromStep", "PromType", "DCI", "PromNo", "P1", "PromCode", "I1", "Step", "2", "BreakQty", "24", "DiscBaht", "15", "DiscPerLevel1", "20");
        insert(db, "Outstanding", "CustNo", "C1", "InvNumber", "IV1", "InvDate", "2024/05/01", "Balance", "100", "Completely", "0");
        insert(db, "Outstanding", "CustNo", "C1", "InvNumber", "IV2", "InvDate", "2024/05/02", "Balance", "200", "Completely", "0");
        insert(db, "Outstanding", "CustNo", "C1", "InvNumber", "IV3", "InvDate", "2024/05/03", "Balance", "50", "PayTotal", "50", "Completely", "1");
        db.close();
        assertTrue(SQLiteDB.Open_Database());
        RBS.CurrentDate = "2024/05/20";
        Customer.CustNo = "C1";
        Sales.GetSales(context, "S01");
    }

    @After
    public void tearDown() {
        SQLiteDB.Close_Database();
    }

    @Test
    public void documentSeries_nextNumberKeepsPrefixAndWidth_andIsReadBackAfterSaving() {
        assertEquals("PT0042", Sales.Get_NewPaymentTBNoBySales(context));
        assertTrue(SQLiteDB.UpdatePaymentTBNoBySales(context, "S01", Sales.NewPaymentTBNo));
        Sales.GetSales(context, "S01");
        assertEquals("PT0042", Sales.PaymentTBNo);
        assertEquals("PT0043", Sales.Get_NewPaymentTBNoBySales(context));
        // Stepping back never goes below zero.
        assertEquals("EX000", Sales.Get_LastExchangeNoBySales(context));
    }

    @Test
    public void stockOnVan_aSaleTakesItOff_endOfTripEmptiesTheVanIntoAReturn() {
        StockOnVan.Get_StockOnVan(context, "V01", "I1");
        StockOnVan.StockOnVanRecord.OnhandQty -= 15;
        assertTrue(StockOnVan.Save_StockOnVan(context));
        assertEquals("25", value("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V01' AND ItemCode = 'I1'"));

        assertTrue(StockOnVan.End_Trip(context));
        assertTrue(Transac.End_Trip_Transfer(context));
        assertEquals("0", value("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V01' AND ItemCode = 'I1'"));
        assertEquals("2|F|V01", value("SELECT TransacType || '|' || DocStatus || '|' || FromVanNo FROM Transac_Header"));
        assertEquals("I1|25", value("SELECT ItemCode || '|' || Qty FROM Transac_Detail WHERE TransacType = '2'"));
    }

    @Test
    public void promotionStep_theHighestStepTheQuantityReaches() {
        assertEquals("P1", Promotion.get_PromNo(context, "C1", "DCI", "I1", 30, 0.0));
        assertEquals("", Promotion.get_PromNo(context, "C2", "DCI", "I1", 30, 0.0));
        Promotion.GetPromotionItem(context, "DCI", "P1", "I1");
        Cursor c = Promotion.Select_PromotionStep(context, 30, 0.0);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(c.getColumnIndex("Step")));
        c.close();
        c = Promotion.Select_PromotionStep(context, 12, 0.0);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(c.getColumnIndex("Step")));
        assertFalse(c.moveToNext());
        c.close();
    }

    private static ProductLists line(int qty, double amount) {
        return new ProductLists(0, false, "", "I1", "Item 1", "", "", "1", 40,
                "PC", 1.0, 100.0, "PC", 1.0, 100.0, 0, qty, qty, amount, amount, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, "", "", "", 0, true, "", "");
    }

    @Test
    public void promotionItemI_discountsAQualifyingLine_andLeavesOthers() {
        // 12 reaches step 1 once: 5 off, then 10% of the remaining 1195.
        ProductLists qualifying = PromotionLogic.Promotion_Item_I(context, line(12, 1200.0));
        assertEquals(124.5, qualifying.getDiscAll(), 0.001);
        assertEquals(5.0, qualifying.getDiscBaht(), 0.001);

        ProductLists below = PromotionLogic.Promotion_Item_I(context, line(5, 500.0));
        assertEquals(0.0, below.getDiscAll(), 0.001);
    }

    /** Free group G9 of P9 (item I9: 10 ordered at 20, Factor6 1, tax base 200): 1 baht off a piece from 1 piece. */
    private static void freeGroup(int minimumOrder) {
        SQLiteDatabase db = SQLiteDB.Database();
        insert(db, "PromGroup", "GroupCode", "G9", "GroupDesc", "G9", "MinimumSKU", "1", "BigUnit", "0", "EqualPackSize", "0");
        insert(db, "PromGroupItem", "GroupCode", "G9", "ItemCode", "I9", "MinimumOrder", minimumOrder);
        insert(db, "PromItem", "PromType", "FRG", "PromNo", "P9", "PromCode", "G9", "BreakBy", "Q", "DiscFor", "B", "PerPC", "0");
        insert(db, "PromStep", "PromType", "FRG", "PromNo", "P9", "PromCode", "G9", "Step", "1", "BreakQty", "1", "DiscBaht", "1",
                "FreeItemCode1", "", "FreeItemCode2", "", "FreeItemCode3", "", "FreeItemCode4", "");
        insert(db, "Item", "ItemCode", "I9", "VatStatus", "0", "SuperSKU", "", "Factor6", "1");
        insert(db, "OrderDetail", "OrderNo", "O1", "Seq", 1, "ItemCode", "I9", "IsFree", "0", "OrderQty", 10, "UnitCode", "PC",
                "UnitFactor", "1", "Price", "20", "Amount", "200", "AmountOfTax", "200", "ItemDisc", "0", "AvgGroupDisc", "0",
                "FreeAvgGroupDisc", "0", "FreeBy", "");
        Order.OrderNo = "O1";
        Customer.UseFreePromotionGroup = "P9";
    }

    @Test
    public void freeGroup_belowAnItemsMinimumGetsNothing() {
        freeGroup(12);
        assertEquals(0.0, PromotionLogic.Promotion_Free_Group(context, false, false, false), 0.001);
        assertEquals("0", value("SELECT FreeAvgGroupDisc FROM OrderDetail WHERE OrderNo = 'O1'"));
    }

    @Test
    public void freeGroupDiscount_leavesTheLinesTaxBaseNetOfIt() {
        freeGroup(10);
        assertEquals(10.0, PromotionLogic.Promotion_Free_Group(context, false, false, false), 0.001);
        assertEquals("10|190", value("SELECT FreeAvgGroupDisc || '|' || NetAmountOfTax FROM OrderDetail WHERE OrderNo = 'O1'"));
    }

    @Test
    public void billingNote_takesTheOpenInvoicesItIsGiven_andCancelFreesThem() {
        assertTrue(BillingLogic.new_Billing(context));
        assertEquals("BL010", Payment.Billing.BillingNo);
        assertEquals("BL010", Sales.CustBillingNo);

        Cursor open = Payment.Select_Outstanding_Billing_Checked(context, "C1", "0");
        assertEquals(2, open.getCount());
        open.close();
        assertTrue(Payment.update_Billing(context, "C1", "IV1"));
        assertTrue(Payment.update_Billing(context, "C1", "IV2"));

        Cursor note = Payment.Select_Billing(context, "C1", "0");
        assertTrue(note.moveToFirst());
        assertEquals("BL010", note.getString(note.getColumnIndex("BillingNo")));
        assertEquals(300.0, note.getDouble(note.getColumnIndex("AmountTotal")), 0.001);
        assertFalse(note.moveToNext());
        note.close();
        assertFalse(Payment.exists_Billing_Payment(context, "BL010"));

        assertTrue(BillingLogic.cancel_Billing(context, "C1", "BL010"));
        assertFalse(Payment.exists_Billing(context, "C1", "BL010"));
    }

    @Test
    public void paymentOfTwoInvoices_marksEachOfItsInvoicesPaidInFull() {
        insert(SQLiteDB.Database(), "PaymentDetail", "PaymentNo", "PM01", "InvNo", "IV1", "PaymentType", "CA", "PaymentAmt", "100");
        insert(SQLiteDB.Database(), "PaymentDetail", "PaymentNo", "PM01", "InvNo", "IV2", "PaymentType", "CA", "PaymentAmt", "200");
        Payment.IsPrintOrder = false;
        Payment.PaymentNo = "PM01";
        Payment.InvNumber = "";   // as the payment screen leaves it for more than one invoice
        PaymentLogic.UpdateOutStandingByPayment(context, "PM01");
        assertEquals("100|1", value("SELECT PayTotal || '|' || Completely FROM Outstanding WHERE InvNumber = 'IV1'"));
        assertEquals("200|1", value("SELECT PayTotal || '|' || Completely FROM Outstanding WHERE InvNumber = 'IV2'"));
    }

    /** A combo set always on: one step (StepNo 0 splits its discount by quantity, 1 by amount), BreakByQty 1. */
    private static void comboSet(SQLiteDatabase db, String cSetNo, int multiGroup, int maximumSet, int stepNo, int discBaht) {
        insert(db, "ComboSetHeader", "CSetNo", cSetNo, "Alway", "1", "MaximumSet", maximumSet, "MultiGroup", multiGroup,
                "Approved", "1", "Ordering", cSetNo.substring(2));
        insert(db, "ComboSetDetail", "CSetNo", cSetNo, "StepNo", stepNo, "BreakByQty", "1", "DiscBaht", discBaht, "FreeGroup", "0", "FreeCode", "");
    }

    /** A group of the set taking qtyPerSet a set, of items with no minimum order. */
    private static void comboGroup(SQLiteDatabase db, String cSetNo, String groupCode, int qtyPerSet, String... items) {
        insert(db, "ComboSetGroup", "CSetNo", cSetNo, "GroupCode", groupCode, "QtyPerSet", qtyPerSet);
        insert(db, "PromGroup", "GroupCode", groupCode, "GroupDesc", groupCode, "MinimumSKU", "1", "BigUnit", "0");
        for (String item : items) {
            insert(db, "Item", "ItemCode", item, "VatStatus", "0", "SuperSKU", "");
            insert(db, "PromGroupItem", "GroupCode", groupCode, "ItemCode", item, "MinimumOrder", "0");
        }
    }

    private static void orderLine(SQLiteDatabase db, int seq, String item, int qty) {
        insert(db, "OrderDetail", "OrderNo", "O1", "Seq", seq, "ItemCode", item, "IsFree", "0", "OrderQty", qty, "UnitFactor", "1",
                "Price", "100", "Amount", 100 * qty, "ItemDisc", "0", "AvgGroupDisc", "0", "FreeItemDisc", "0", "FreeAvgGroupDisc", "0");
    }

    /** Runs the customer's combo sets on order O1 as the bill does (OrderLogic); returns the order's combo-set discount. */
    private double comboSetDiscount(String useComboSet) {
        insert(SQLiteDB.Database(), "OrderHeader", "OrderNo", "O1", "CustNo", "C1");
        Order.OrderNo = "O1";
        Customer.UseComboSet = useComboSet;
        ComboSetLogic.Promotion_ComboSet(context);
        return ComboSetLogic.ComboSet_Discount_Update_Detail_Header(context);
    }

    /** CS1 takes 4 of group G1 (A, A2, A3: 3 each) and 2 of G2 (B: 1 + 2) a set: one set, 30 off. */
    private void multiGroupOrder() {
        SQLiteDatabase db = SQLiteDB.Database();
        comboSet(db, "CS1", 1, 0, 0, 30);
        comboGroup(db, "CS1", "G1", 4, "A", "A2", "A3");
        comboGroup(db, "CS1", "G2", 2, "B");
        orderLine(db, 1, "A", 3);
        orderLine(db, 2, "A2", 3);
        orderLine(db, 3, "A3", 3);
        orderLine(db, 4, "B", 1);
        orderLine(db, 5, "B", 2);
    }

    @Test
    public void comboSetMultiGroup_sharesTheDiscountOverWhatTheOneCountedSetTook() {
        multiGroupOrder();
        comboSetDiscount("'CS1'");
        // The set took 3 of A and 1 of A2 (4 in all) and 2 of B; the second set, short of B, takes nothing.
        assertEquals("A|15.00;A2|5.00;A3|0.00;B|10.00", query("SELECT Code, printf('%.2f', DiscountAmount) FROM transac_detail_discount"
                + " WHERE DocNo = 'O1' AND DiscountType = 'CBS' ORDER BY Code"));
    }

    @Test
    public void comboSetDiscount_isCountedOnceOnTheHeader_whenAnItemHasTwoLines() {
        multiGroupOrder();
        assertEquals(30.0, comboSetDiscount("'CS1'"), 0.001);
        assertEquals("30", value("SELECT DiscComboSet FROM OrderHeader WHERE OrderNo = 'O1'"));
        assertEquals("4|3.33;5|6.67", query("SELECT Seq, printf('%.2f', AvgDiscComboSet) FROM OrderDetail WHERE ItemCode = 'B' ORDER BY Seq"));
    }

    @Test
    public void comboSetSingleGroup_eachGroupRunsUpToItsOwnOrderedMaximum() {
        SQLiteDatabase db = SQLiteDB.Database();
        comboSet(db, "CS2", 0, 0, 0, 1);
        comboGroup(db, "CS2", "G3", 1, "C");
        comboGroup(db, "CS2", "G4", 1, "D");
        orderLine(db, 1, "C", 2);
        orderLine(db, 2, "D", 10);
        // 2 sets from C's group and 10 from D's, 1 off each.
        assertEquals(12.0, comboSetDiscount("'CS2'"), 0.001);
    }

    @Test
    public void comboSetsSplittingByAmount_shareEachSetsDiscountOverThatSetsItemsOnly() {
        SQLiteDatabase db = SQLiteDB.Database();
        comboSet(db, "CS3", 0, 1, 1, 10);
        comboGroup(db, "CS3", "G5", 1, "E");
        comboSet(db, "CS4", 0, 1, 1, 10);
        comboGroup(db, "CS4", "G6", 1, "F");
        orderLine(db, 1, "E", 1);
        orderLine(db, 2, "F", 1);
        assertEquals(20.0, comboSetDiscount("'CS3','CS4'"), 0.001);
        assertEquals("E|10.00;F|10.00", query("SELECT Code, printf('%.2f', DiscountAmount) FROM transac_detail_discount"
                + " WHERE DocNo = 'O1' AND DiscountType = 'CBS' ORDER BY Code"));
    }
}
