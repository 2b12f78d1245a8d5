package com.prirario.smartsales;

import static com.prirario.smartsales.RegisteredDevice.DEVICE_DB;
import static com.prirario.smartsales.RegisteredDevice.dialog;
import static com.prirario.smartsales.RegisteredDevice.idle;
import static com.prirario.smartsales.RegisteredDevice.query;
import static com.prirario.smartsales.RegisteredDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stock and visit jobs behind the login (S001 / 1234 on the sync stand-in's device database):
 * stock count, product request, receiving a transfer, stock view, a customer visit with an issue,
 * a visit reason and a call card, a market survey, a one-time customer, and opening/ending a trip.
 */
@RunWith(RobolectricTestRunner.class)
public class StockVisitJobsTest {

    private static final String TODAY = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        RegisteredDevice.setUp(true);
        RBS.ProcessA = "";
        RBS.From = "";
    }

    @After
    public void tearDown() {
        RegisteredDevice.tearDown();
    }

    private static void sql(String statement, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DEVICE_DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(statement, args);
        db.close();
    }

    /** Logs in as S001; returns the login screen. */
    private SmartSalesActivity login() throws Exception {
        return RegisteredDevice.login("1234");
    }

    /** Opens the screen the activity started last (fails when it started none). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    private static <T extends Activity> T click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        idle();
        return follow(from);
    }

    private static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    /** Main menu -> Trip schedule -> the customer of that row -> Next: the screen the visit reaches past the router. */
    private static <T extends Activity> T visit(int row) throws Exception {
        ActivityTripSchedule trip = click(open(MainMenuActivity.class), R.id.cardviewTripSchedule);
        pick(trip, R.id.SCHEDULE, row);
        return follow(click(trip, R.id.buttonNext));
    }

    private static void pick(Activity a, int listId, int row) {
        ListView list = a.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    private static void select(Activity a, int spinnerId, int position) {
        Spinner s = a.findViewById(spinnerId);
        s.setSelection(position);
        idle();
    }

    private static void yes() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Logs in and opens the line screen of a new product request from the inventory menu. */
    private ActivityReqAdd openRequestLine() throws Exception {
        login();
        ActivityReqDetail detail = click(click(open(ActivityInventory.class), R.id.buttonProductRequest), R.id.buttonNew);
        return click(detail, R.id.Orderdetail_button3);
    }

    /** Logs in and opens the stock count from the inventory menu, giving its password. */
    private ActivityCountStockDetail openStockCount() throws Exception {
        login();
        ActivityInventory inv = open(ActivityInventory.class);
        inv.findViewById(R.id.buttonCountStock).performClick();
        ((EditText) shadowOf(dialog()).getView()).setText(RBS.Use_CountStock_PWD);
        yes();
        return follow(inv);
    }

    @Test
    public void stockCount() throws Exception {
        ActivityCountStockDetail detail = openStockCount();
        String countNo = CountStock.CountNo;
        assertEquals("240", query("SELECT OnhandQty FROM CountStkDetail WHERE CountNo = ? AND ItemCode = 'IT001'", countNo));

        ActivityCountStockAdd add = click(detail, R.id.button2);
        select(add, R.id.spinnerClass, 1);       // -All Class-: its categories come locked at -All Category-
        pick(add, R.id.SCHEDULE, 0);
        text(add, R.id.editTextQty, "2");
        add.findViewById(R.id.buttonsave).performClick();
        idle();
        assertEquals("24|-216", query("SELECT CountQty, DiffQty FROM CountStkDetail WHERE CountNo = ? AND ItemCode = 'IT001'", countNo));

        detail = click(add, R.id.buttonNext);
        detail.findViewById(R.id.imgbtnSearch).performClick();
        idle();
        pick(detail, R.id.SCHEDULE, 0);
        ActivityCountStockEdit edit = click(detail, R.id.button3);
        text(edit, R.id.OrderEditItem_Qty, "20");
        detail = click(edit, R.id.buttonNext);
        assertEquals("240|0", query("SELECT CountQty, DiffQty FROM CountStkDetail WHERE CountNo = ? AND ItemCode = 'IT001'", countNo));
        detail.findViewById(R.id.buttonNext).performClick();
        yes();
        assertEquals("P", query("SELECT CountStatus FROM CountStkHeader WHERE CountNo = ?", countNo));
    }

    @Test
    public void productRequest() throws Exception {
        login();
        ActivityInventory inv = open(ActivityInventory.class);
        ActivityProductReq reqs = click(inv, R.id.buttonProductRequest);
        ActivityReqDetail detail = click(reqs, R.id.buttonNew);
        String reqNo = Req._ReqNo;
        ActivityReqAdd add = click(detail, R.id.Orderdetail_button3);
        select(add, R.id.spinnerClass, 1);
        pick(add, R.id.SCHEDULE, 1);
        text(add, R.id.editTextQty, "3");         // in its default unit, boxes of 24
        add.findViewById(R.id.buttonsave).performClick();
        idle();
        detail = click(add, R.id.buttonNext);
        ActivityReqHeader header = click(detail, R.id.buttonNext);
        text(header, R.id.editTextShip, "Dock 2");
        click(header, R.id.buttonNext);
        assertEquals("Dock 2", query("SELECT ShipTo FROM ReqHeader WHERE ReqNo = ?", reqNo));
        assertEquals("IT002|72|BOX", query("SELECT ItemCode, RequestQty, RequestUnitCode FROM ReqDetail WHERE ReqNo = ?", reqNo));
    }

    @Test
    public void aDeletedRequestLineIsNoLongerTheOneEditOpens() throws Exception {
        login();
        ActivityReqDetail detail = click(click(open(ActivityInventory.class), R.id.buttonProductRequest), R.id.buttonNew);
        for (int row = 0; row < 2; row++) {   // IT001 and IT002, 3 each
            ActivityReqAdd add = click(detail, R.id.Orderdetail_button3);
            select(add, R.id.spinnerClass, 1);
            pick(add, R.id.SCHEDULE, row);
            text(add, R.id.editTextQty, "3");
            add.findViewById(R.id.buttonsave).performClick();
            idle();
            detail = click(add, R.id.buttonNext);
        }
        pick(detail, R.id.SCHEDULE, 0);
        detail.findViewById(R.id.Orderdetail_button2).performClick();   // Cancel the line
        idle();
        yes();
        assertEquals("1", query("SELECT COUNT(*) FROM ReqDetail WHERE ReqNo = ?", Req._ReqNo));
        editOpensNothing(detail, R.id.Orderdetail_button4);   // no line picked since
    }

    @Test
    public void receivingATransferFromTheLoginPrompt() throws Exception {
        sql("INSERT INTO Transac_Header (DocNo, TransacType, DocDate, DocStatus) VALUES ('TR001', '1', ?, 'N')", TODAY);
        sql("INSERT INTO Transac_Detail (DocNo, TransacType, Seq, ItemCode, PackSize, Qty, UnitCode, UnitFactor, RefQty,"
                + " RefUnitCode, RefUnitFactor, RTypeCode, AdjIncrease) VALUES ('TR001', '1', 1, 'IT001', 12, 24, 'PC', 1, 0, 'PC', 1, 'G', 0)");
        SmartSalesActivity a = login();
        // Until received, the transfer is held off the van's stock.
        assertEquals("216", query("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));
        yes();
        ActivityReceiveProductList list = follow(a);
        pick(list, R.id.SCHEDULE, 0);
        ActivityReceiveProductDetail detail = click(list, R.id.buttonNext);
        detail.findViewById(R.id.buttonNext).performClick();
        yes();
        assertEquals("240", query("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));
        assertEquals("F", query("SELECT DocStatus FROM Transac_Header WHERE DocNo = 'TR001'"));
    }

    @Test
    public void aTransferWithANegativeLineOfNoUnitFactorIsListedAndReceived() throws Exception {
        sql("INSERT INTO Transac_Header (DocNo, TransacType, DocDate, DocStatus) VALUES ('TR001', '1', ?, 'N')", TODAY);
        sql("INSERT INTO Transac_Detail (DocNo, TransacType, Seq, ItemCode, PackSize, Qty, UnitCode, UnitFactor, RefQty,"
                + " RefUnitCode, RefUnitFactor, RTypeCode, AdjIncrease) VALUES ('TR001', '1', 1, 'IT001', 12, 24, 'PC', 1, 0, 'PC', 1, 'G', 0),"
                + " ('TR001', '1', 2, 'IT002', 1, -2, 'PC', 0, -2, 'PC', 0, 'G', 0)");
        SmartSalesActivity a = login();
        yes();
        ActivityReceiveProductList list = follow(a);
        pick(list, R.id.SCHEDULE, 0);
        ActivityReceiveProductDetail detail = click(list, R.id.buttonNext);
        assertEquals(2, ((ListView) detail.findViewById(R.id.SCHEDULE)).getAdapter().getCount());
        detail.findViewById(R.id.buttonNext).performClick();
        yes();
        assertEquals("240", query("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V001' AND ItemCode = 'IT001'"));
        assertEquals("F", query("SELECT DocStatus FROM Transac_Header WHERE DocNo = 'TR001'"));
    }

    @Test
    public void stockView() throws Exception {
        login();
        ActivityStockView view = click(open(ActivityInventory.class), R.id.buttonStockView);
        select(view, R.id.spinner2, 1);          // -All Class-
        ListView list = view.findViewById(R.id.SCHEDULE);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("IT001", ((TextView) row.findViewById(R.id.ItemCode)).getText().toString());
        assertEquals("20Box", ((TextView) row.findViewById(R.id.Quantity)).getText().toString().trim());
    }

    @Test
    public void aCustomerVisitRecordsAnIssueAndTheNextVisitSolvesIt() throws Exception {
        login();
        ActivityTripSchedule trip = click(open(MainMenuActivity.class), R.id.cardviewTripSchedule);
        pick(trip, R.id.SCHEDULE, 0);
        MainIssueSwiching router = click(trip, R.id.buttonNext);
        assertEquals("CU001", MainParameter.ParamSystemCustomerNo);
        assertEquals("1", query("SELECT COUNT(*) FROM WorkingTime WHERE SalesNo = 'S001' AND CustNo = 'CU001' AND TimeOut = ''"));
        MainIssueCustomerMenu menu = follow(router);
        MainIssueViewSpecialTask tasks = click(menu, R.id.imbtnCustomerMenuSpecialTask);
        MainIssueNewSpecialTask task = click(tasks, R.id.buttonNew);
        text(task, R.id.edtViewIssueText, "Shelf needs restocking");
        task.findViewById(R.id.buttonNext).performClick();
        assertEquals("6|1|Shelf needs restocking|0", query("SELECT IssueType, IssueSeq, IssueDesc, SolveStatus FROM CustomerIssue WHERE CustNo = 'CU001'"));

        // The next visit finds the open issue and goes to the solve screen.
        MainIssueSolve solve = visit(0);
        pick(solve, R.id.lisMainCustomerSolveIssueList, 1);   // row 0 is the list's header
        solve.findViewById(R.id.btnSolveIssueSolved).performClick();
        assertEquals("1", query("SELECT SolveStatus FROM CustomerIssue WHERE CustNo = 'CU001'"));
    }

    @Test
    public void aNoteIssueIsStampedInBangkokTimeOnADeviceSetToAnotherZone() throws Exception {
        login();
        MainIssueCustomerMenu menu = visit(0);
        MainIssueNew note = click(click(menu, R.id.imbtnCustomerMenuNote), R.id.buttonNew);
        text(note, R.id.edtViewIssueText, "Asked for a new price list");
        assertStampedInBangkokTime(() -> note.findViewById(R.id.buttonNext).performClick(),
                "SELECT IssueDate || ' ' || IssueTime FROM CustomerIssue WHERE CustNo = 'CU001'");
    }

    @Test
    public void aVisitStartedOnADeviceSetToAnotherZoneOpensItsWorkingTimeInBangkokTime() throws Exception {
        login();
        ActivityTripSchedule trip = click(open(MainMenuActivity.class), R.id.cardviewTripSchedule);
        pick(trip, R.id.SCHEDULE, 0);
        assertStampedInBangkokTime(() -> click(trip, R.id.buttonNext),
                "SELECT WorkDate || ' ' || substr(TimeIn, 1, 5) FROM WorkingTime WHERE CustNo = 'CU001'");
    }

    /**
     * Takes the step on a device set to GMT-3 and checks that the stamp the query reads ("yyyy/MM/dd
     * HH:mm") is the Bangkok date and time of the step.
     */
    private static void assertStampedInBangkokTime(Callable<?> step, String stampQuery) throws Exception {
        SimpleDateFormat bangkok = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        bangkok.setTimeZone(TimeZone.getTimeZone("Asia/Bangkok"));
        TimeZone device = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
        try {
            String before = bangkok.format(new Date());
            step.call();
            String stamped = query(stampQuery);
            assertTrue(stamped, stamped.equals(before) || stamped.equals(bangkok.format(new Date())));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void anIssueListReloadedForOneDateForgetsTheRowTappedBefore() throws Exception {
        for (String date : new String[] { "2030/01/05", "2030/01/06" }) {
            sql("INSERT INTO CustomerIssue (CustNo, IssueDate, IssueTime, IssueType, IssueSeq, IssueDesc, SolveStatus)"
                    + " VALUES ('CU001', ?, '09:00', '2', 1, ?, 1)", date, "Brief of " + date);
        }
        login();
        MainIssueViewPCBrief briefs = click(visit(0), R.id.imbtnCustomerMenuPCBrief);
        pick(briefs, R.id.lisMainCustomerIssueList, 2);    // the second issue, under all dates
        select(briefs, R.id.spiViewIssueDatetime, 1);       // 2030/01/05: one issue
        briefs.findViewById(R.id.buttonNext).performClick();
        assertEquals(briefs.getString(R.string.InvalidData), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void aVisitReasonForAPlannedCustomerIsSavedOnHisPlanRow() throws Exception {
        login();
        MainIssueCustomerMenu menu = visit(0);
        ActivityCustomerEntry_ReasonInput reason = click(menu, R.id.imbtnCustomerMenuReasonInput);
        select(reason, R.id.trip_Reason, 2);      // Shop closed, after -Select Reason- and Owner away
        ActivityCustomerOneTimeList_ReasonInput list = click(reason, R.id.buttonNext);
        assertEquals("R01|Shop closed", query("SELECT ReasonCode, ReasonDesc FROM SalesPlan WHERE SalesNo = 'S001' AND CustNo = 'CU001'"));

        // Edited from the reason list, the reason keeps its code, also when another is chosen and taken back.
        pick(list, R.id.listviewDetail, 0);
        reason = click(list, R.id.buttonNext);
        select(reason, R.id.trip_Reason, 1);
        select(reason, R.id.trip_Reason, 0);
        text(reason, R.id.editTextReasonInput, "Shop closed till noon");
        click(reason, R.id.buttonNext);
        assertEquals("R01|Shop closed till noon", query("SELECT ReasonCode, ReasonDesc FROM SalesPlan WHERE SalesNo = 'S001' AND CustNo = 'CU001'"));
    }

    @Test
    public void aCallCardFromTheCustomerMenu() throws Exception {
        MainIssueCallcardSKUForm form = newCallCardWithFiveOfTheFirstItem();
        String countNo = MainParameter.ParamCallCardCountNo;
        text(form, R.id.edtMainCustomerCallcardSKUFacing, "2");
        form.findViewById(R.id.btnMainCustomerCallcardSKUSave).performClick();
        idle();
        assertEquals("CU001", query("SELECT CustNo FROM CustStockHeader WHERE CountNo = ?", countNo));
        assertEquals("IT001|5|2", query("SELECT ItemCode, Qty, NumFacing FROM CustStockDetail WHERE CountNo = ?", countNo));

        // A line counted as 0 is not saved.
        pick(form, R.id.lisMainCustomerCallcardSKUItemList, 1);
        text(form, R.id.edtMainCustomerCallcardSKUQty, "0");
        form.findViewById(R.id.btnMainCustomerCallcardSKUSave).performClick();
        idle();
        assertEquals("1", query("SELECT COUNT(*) FROM CustStockDetail WHERE CountNo = ?", countNo));
    }

    /** Logged in, from the first customer's menu a new call card: the first item of the first class counted 5. */
    private MainIssueCallcardSKUForm newCallCardWithFiveOfTheFirstItem() throws Exception {
        login();
        MainIssueCustomerMenu menu = visit(0);
        ActivityIssueCallCardByCust cards = click(menu, R.id.imbtnCustomerMenuCallCard);
        MainIssueCallcardSKUForm form = click(cards, R.id.buttonNew);
        select(form, R.id.spinMainCustomerCallcardSKUClass, 1);
        pick(form, R.id.lisMainCustomerCallcardSKUItemList, 0);
        text(form, R.id.edtMainCustomerCallcardSKUQty, "5");
        return form;
    }

    @Test
    public void aCallCardLineIsEditedFromTheCardsList() throws Exception {
        MainIssueCallcardSKUForm form = newCallCardWithFiveOfTheFirstItem();
        String countNo = MainParameter.ParamCallCardCountNo;
        form.findViewById(R.id.btnMainCustomerCallcardSKUSave).performClick();
        idle();
        sql("UPDATE CustStockDetail SET PromType = 'P1', PromNo = 'PR01' WHERE CountNo = ?", countNo);
        form.findViewById(R.id.buttonNext).performClick();
        idle();
        yes();
        MainIssueCallcardList list = follow(form);

        // The list's header row is no line: Edit then opens nothing.
        shadowOf(list).clearNextStartedActivities();
        pick(list, R.id.lisMainCustomerCallcardListList, 0);
        list.findViewById(R.id.btnMainCustomerCallcardListEdit).performClick();
        idle();
        assertNull(shadowOf(list).getNextStartedActivity());

        // The quantity is cleared and saved: Done, the list and the line's next edit still open, and the promotion stays.
        pick(list, R.id.lisMainCustomerCallcardListList, 1);
        MainIssueCallcardSKUFormEdit edit = click(list, R.id.btnMainCustomerCallcardListEdit);
        text(edit, R.id.edtMainCustomerCallcardSKUQty, "");
        edit.findViewById(R.id.buttonBack).performClick();
        idle();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        list = click(edit, R.id.buttonNext);
        assertEquals("P1|PR01", query("SELECT PromType, PromNo FROM CustStockDetail WHERE CountNo = ?", countNo));
        pick(list, R.id.lisMainCustomerCallcardListList, 1);
        edit = click(list, R.id.btnMainCustomerCallcardListEdit);
        assertEquals("0", ((EditText) edit.findViewById(R.id.edtMainCustomerCallcardSKUQty)).getText().toString());
    }

    @Test
    public void aCallCardCountedOnlyUnderItsSecondExpiryShowsItsPiecesAndKeepsThatCount() throws Exception {
        login();
        visit(0);
        Callcard.Header.CountNo = "CC0009";
        sql("INSERT INTO CustStockDetail (CountNo, ItemCode, UnitCode, Qty, Qty2, ExpireDate2, NumFacing, RetailPrice) VALUES ('CC0009', 'IT001', 'BOX', 0, 5, '2030/01/31', 0, 0)");
        CallCardAddActivity add = open(CallCardAddActivity.class);
        add.findViewById(R.id.buttonSearch).performClick();
        idle();
        RecyclerView products = add.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = products.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(products, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("IT001", ((TextView) row.findViewById(R.id.ItemCode)).getText().toString());
        assertEquals("0/5", ((TextView) row.findViewById(R.id.Count2)).getText().toString());   // 5 pieces, boxes of 12
        add.findViewById(R.id.buttonNext).performClick();
        idle();
        assertEquals("0|5|2030/01/31", query("SELECT Qty, Qty2, ExpireDate2 FROM CustStockDetail WHERE CountNo = 'CC0009' AND ItemCode = 'IT001'"));
    }

    @Test
    public void aCallCardProductSearchInLowerCaseFindsAnItemWhoseDescriptionIsCapitalised() throws Exception {
        login();
        visit(0);
        Callcard.Header.CountNo = "CC0009";
        CallCardAddActivity add = open(CallCardAddActivity.class);
        ((TextInputLayout) add.findViewById(R.id.textFieldProduct)).getEditText().setText("orange");   // IT002 is "Orange juice 250 ml"
        add.findViewById(R.id.buttonSearch).performClick();
        idle();
        RecyclerView products = add.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = products.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(products, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("IT002", ((TextView) holder.itemView.findViewById(R.id.ItemCode)).getText().toString());
    }

    @Test
    public void aMarketSurveyForACustomer() throws Exception {
        login();
        ActivitySurveylist surveys = click(open(MainMenuActivity.class), R.id.cardviewSurvey);
        ActivityCustomer customers = click(surveys, R.id.button3);
        text(customers, R.id.editText1, "CU001");
        customers.findViewById(R.id.imageButton2).performClick();
        idle();
        pick(customers, R.id.SCHEDULE, 0);
        ActivitySurvey survey = click(customers, R.id.buttonNext);
        String surveyNo = MarketSurvey.SurveyTransH.SurveyNo;
        select(survey, R.id.spinnerSurveySet, 1);
        TextView question = survey.findViewById(R.id.textViewQuestion);
        assertEquals("Cooler on?", question.getText().toString());
        survey.findViewById(R.id.buttonNext).performClick();   // a yes/no question marked "-S" must be answered first
        assertEquals("Cooler on?", question.getText().toString());
        assertEquals("0", query("SELECT COUNT(*) FROM SurveyTransDetail WHERE SurveyNo = ?", surveyNo));
        survey.findViewById(R.id.survey_yes).performClick();
        survey.findViewById(R.id.buttonNext).performClick();
        text(survey, R.id.editTextAnswer, "6");
        survey.findViewById(R.id.buttonNext).performClick();
        assertEquals("ActivitySurveylist", shadowOf(survey).getNextStartedActivity().getComponent().getShortClassName().substring(1));
        assertEquals("CU001|P", query("SELECT CustNo, SurveyStatus FROM SurveyTransHeader WHERE SurveyNo = ?", surveyNo));
        assertEquals("1|1|;2|0|6", query("SELECT QuesNo, AnswerYesNo, AnswerDesc FROM SurveyTransDetail WHERE SurveyNo = ? ORDER BY QuesNo", surveyNo));
    }

    @Test
    public void aOneTimeCustomerIsEnteredFromTheMainMenu() throws Exception {
        login();
        ActivityCustomerOneTimeList list = click(open(MainMenuActivity.class), R.id.cardviewCustOneTime);
        ActivityCustomerOneTimeEntry entry = click(list, R.id.buttonNew);
        text(entry, R.id.editTextCustName, "Walk-in Noodle Stall");
        text(entry, R.id.editTextAddr1, "3 Night Market");
        text(entry, R.id.editTextTumbol, "Saen Suk");
        text(entry, R.id.editTextPhone, "081-222-3333");
        select(entry, R.id.spinnerProvince, 1);
        select(entry, R.id.spinnerAmphur, 1);
        text(entry, R.id.editTextPostCode, "20130");
        select(entry, R.id.spinnerShopType, 1);
        select(entry, R.id.spinnerTripGroup, 1);
        list = click(entry, R.id.buttonNext);
        assertEquals("Walk-in Noodle Stall|20|2001|ST1|G01|1", query("SELECT CustName, ProvCode, AmphurCode, ShopTypeCode, TripGroupCode, NewOneTime FROM CustOneTime WHERE SalesNo = 'S001'"));
        assertEquals(1, ((ListView) list.findViewById(R.id.listviewDetail)).getAdapter().getCount());
    }

    @Test
    public void twoOneTimeCustomersGiveTheirReasonsTheSameDayAndAnEditKeepsItsReasonCode() throws Exception {
        sql("INSERT INTO SalesPlan (SalesNo, PlanDate, CustNo, Visit, VisitDate, Inplan) VALUES ('S001', ?, 'CU004', 0, ?, 1)", TODAY, TODAY);
        login();
        MainIssueCustomerMenu menu = visit(2);    // CU004, the trip's one-time cash customer
        ActivityCustomerOneTimeList_ReasonInput list = null;
        for (String name : new String[] { "Noodle Stall", "Fruit Cart" }) {
            if (list != null) {
                menu = click(list, R.id.buttonBack);
                Thread.sleep(1000);    // an entry's DocNo is the date and the second
            }
            ActivityCustomerOneTimeEntry_ReasonInput entry = click(menu, R.id.imbtnCustomerMenuReasonInput);
            text(entry, R.id.editTextCustName, name);
            text(entry, R.id.editTextAddr1, "3 Night Market");
            text(entry, R.id.editTextTumbol, "Saen Suk");
            text(entry, R.id.editTextPhone, "081-222-3333");
            select(entry, R.id.spinnerProvince, 1);
            select(entry, R.id.spinnerAmphur, 1);
            select(entry, R.id.spinnerShopType, 1);
            select(entry, R.id.spinnerTripGroup, 1);
            select(entry, R.id.trip_Reason, 1);    // Owner away (R02)
            if (list != null) {                    // Fruit Cart's is taken back: no code is stored
                select(entry, R.id.trip_Reason, 0);
                text(entry, R.id.editTextReasonInput, "Back later");
            }
            list = click(entry, R.id.buttonNext);
        }
        assertEquals("Fruit Cart||Back later;Noodle Stall|R02|Owner away", query("SELECT O.CustName, S.ReasonCode, S.ReasonDesc FROM CustOneTime O"
                + " JOIN SalesPlan S ON S.CustOneTime_DocNo = O.DocNo AND S.CustNo = 'CU004' AND S.PlanDate = ? ORDER BY O.CustName", TODAY));

        // Editing one from the reason list (row 0 is the customer's own plan row): its reason code stays.
        pick(list, R.id.listviewDetail, 1);
        ActivityCustomerOneTimeEntry_ReasonInput edit = click(list, R.id.buttonNext);
        text(edit, R.id.editTextReasonInput, "Owner away till noon");
        click(edit, R.id.buttonNext);
        assertEquals("R02|Owner away till noon", query("SELECT ReasonCode, ReasonDesc FROM SalesPlan WHERE CustOneTime_DocNo = ?", CustOneTime.Record.DocNo));
    }

    @Test
    public void aTripIsOpenedAndEndedFromTheTripMenu() throws Exception {
        sql("UPDATE SystemConf SET Value1 = '1' WHERE PropertyName = 'PDA_use_start_end_trip'");
        assertEquals("MainMenuSmileFishActivity", shadowOf(login()).getNextStartedActivity().getComponent().getShortClassName().substring(1));
        RBS.Printer = "None";
        OpenTripActivity open = click(open(MainMenuSmileFishActivity.class), R.id.cardviewOpenTrip);
        ((TextInputLayout) open.findViewById(R.id.textFieldTargetAmt)).getEditText().setText("50000");
        ((com.applandeo.materialcalendarview.CalendarView) open.findViewById(R.id.calendarView))
                .setSelectedDates(java.util.Collections.singletonList(java.util.Calendar.getInstance()));
        MainMenuSmileFishActivity menu = click(open, R.id.buttonNext);
        String month = TODAY.substring(0, 7);
        assertEquals("50000|1|" + TODAY + "|", query("SELECT TargetAmt, TargetDay, StartDate, EndDate FROM Target WHERE SalesNo = 'S001' AND YearMonth = ?", month));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cardviewTripSchedule).getVisibility());

        OpenTripActivity end = click(menu, R.id.cardviewOpenTrip);
        ((TextInputLayout) end.findViewById(R.id.textFieldPassword)).getEditText().setText(SysConf.Password);
        end.findViewById(R.id.buttonEndTrip).performClick();
        waitFor("the end of the trip", () -> end.isFinishing());
        assertEquals(TODAY, query("SELECT EndDate FROM Target WHERE SalesNo = 'S001' AND YearMonth = ?", month));
    }

    @Test
    public void aTripOpenedLastMonthShowsItsWorkDaysInThatMonth() throws Exception {
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyy/MM").format(last.getTime());
        sql("INSERT INTO Target (SalesNo, YearMonth, TargetType, TargetCode, TargetAmt, WorkDay, TargetDay, StartDate, EndDate)"
                + " VALUES ('S001', ?, '00', '00', 50000, '01|02', 2, ?, '')", month, month + "/01");
        sql("UPDATE SystemConf SET Value1 = '1' WHERE PropertyName = 'PDA_use_start_end_trip'");
        login();
        OpenTripActivity open = click(open(MainMenuSmileFishActivity.class), R.id.cardviewOpenTrip);
        StringBuilder days = new StringBuilder();
        for (java.util.Calendar day : ((com.applandeo.materialcalendarview.CalendarView) open.findViewById(R.id.calendarView)).getSelectedDates()) {
            days.append(new SimpleDateFormat("yyyy/MM/dd ").format(day.getTime()));
        }
        assertEquals(month + "/01 " + month + "/02 ", days.toString());
    }

    /** Taps the detail screen's Edit button and checks that it opens no screen. */
    private static void editOpensNothing(Activity detail, int edit) {
        while (shadowOf(detail).getNextStartedActivity() != null) { }   // the screens opened so far
        detail.findViewById(edit).performClick();
        idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aDeletedCountLineIsNoLongerTheOneEditOpens() throws Exception {
        ActivityCountStockDetail detail = openStockCount();
        pick(detail, R.id.SCHEDULE, 0);
        detail.findViewById(R.id.button4).performClick();   // Delete the line
        idle();
        yes();
        assertEquals("0", query("SELECT COUNT(*) FROM CountStkDetail WHERE CountNo = ? AND ItemCode = 'IT001'", CountStock.CountNo));
        editOpensNothing(detail, R.id.button3);   // no line picked since
    }

    @Test
    public void aCountNotInStatusNWithALineCanBeLeft() throws Exception {
        openStockCount();                         // its IT001 line is in
        sql("UPDATE CountStkHeader SET CountStatus = '1'");   // a status other than N, as Delete knows it
        ActivityCountStockDetail detail = openStockCount();
        assertTrue("Back is disabled", detail.findViewById(R.id.buttonBack).isEnabled());
        assertTrue("Print is disabled", detail.findViewById(R.id.buttonNext).isEnabled());
    }

    @Test
    public void theOrderButtonOfACustomersCallCardListStartsAnOrder() throws Exception {
        MainIssueCallcardSKUForm form = newCallCardWithFiveOfTheFirstItem();
        form.findViewById(R.id.btnMainCustomerCallcardSKUSave).performClick();
        idle();
        RBS.From = "CustomerMenu";
        ActivityIssueCallCardByCust cards = open(ActivityIssueCallCardByCust.class);
        View order = cards.findViewById(R.id.buttonOrder);
        assertEquals(View.VISIBLE, order.getVisibility());
        assertTrue("Order is disabled once the cards are listed", order.isEnabled());
        order.performClick();
        idle();
        assertTrue(dialog().isShowing());
        assertEquals(cards.getString(R.string.Pleaseselectordertype), shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void editingARequestLineShowsTheStockOfItsOwnItem() throws Exception {
        ActivityReqAdd add = openRequestLine();
        select(add, R.id.spinnerClass, 1);
        pick(add, R.id.SCHEDULE, 1);              // IT002: 96 on the van, boxes of 24
        text(add, R.id.editTextQty, "3");
        add.findViewById(R.id.buttonsave).performClick();
        idle();
        ActivityReqDetail detail = click(add, R.id.buttonNext);
        Order.ItemCode = "IT001";                 // the last order line taken was IT001, boxes of 12
        pick(detail, R.id.SCHEDULE, 0);
        ActivityReqEdit edit = click(detail, R.id.Orderdetail_button4);
        assertEquals("Orange juice 250 ml Stock: 4Box", ((TextView) edit.findViewById(R.id.OrderEditItem_ItemDesc)).getText().toString().trim());
    }

    @Test
    public void editingACountLineShowsTheStockOfItsOwnItem() throws Exception {
        ActivityCountStockDetail detail = openStockCount();
        Order.ItemCode = "IT002";                 // the last order line taken was IT002, boxes of 24
        pick(detail, R.id.SCHEDULE, 0);           // IT001: 240 on the van, boxes of 12
        ActivityCountStockEdit edit = click(detail, R.id.button3);
        assertEquals("Drinking water 600 ml Stock: 20Box", ((TextView) edit.findViewById(R.id.OrderEditItem_ItemDesc)).getText().toString().trim());
    }

    @Test
    public void aRequestListRowTappedAfterAScannedBarcodeOpensTheRowsOwnItem() throws Exception {
        ActivityReqAdd add = openRequestLine();
        scanIT002ThenPickTheListsIT001(add);
    }

    @Test
    public void aCountListRowTappedAfterAScannedBarcodeOpensTheRowsOwnItem() throws Exception {
        ActivityCountStockAdd add = click(openStockCount(), R.id.button2);
        scanIT002ThenPickTheListsIT001(add);
    }

    /** With IT001 and IT002 listed, scans IT002's box barcode and then taps IT001's row: the item field follows the tap. */
    private void scanIT002ThenPickTheListsIT001(Activity add) {
        select(add, R.id.spinnerClass, 1);        // IT001 and IT002 listed
        EditText item = add.findViewById(R.id.editText1);
        item.setSingleLine();
        item.setText("8850000000048");           // IT002's box barcode, scanned
        item.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("IT002", item.getText().toString());
        pick(add, R.id.SCHEDULE, 0);             // the rep picks IT001 from the list instead
        assertEquals("IT001", item.getText().toString());
    }

    @Test
    public void enterOnAnEmptyItemFieldOfARequestLinePicksNoItem() throws Exception {
        enterOnTheEmptyItemFieldBeforeAndAfterAListIsShown(openRequestLine());
    }

    @Test
    public void enterOnAnEmptyItemFieldOfACountLinePicksNoItem() throws Exception {
        enterOnTheEmptyItemFieldBeforeAndAfterAListIsShown(click(openStockCount(), R.id.button2));
    }

    /** Presses Enter on the empty item field, with no list shown and then with IT001 and IT002 listed: the field stays empty. */
    private static void enterOnTheEmptyItemFieldBeforeAndAfterAListIsShown(Activity add) {
        EditText item = add.findViewById(R.id.editText1);
        item.setSingleLine();
        for (int step = 0; step < 2; step++) {
            item.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            idle();
            assertEquals("", item.getText().toString());
            select(add, R.id.spinnerClass, 1);    // IT001 and IT002 listed
        }
    }

    @Test
    public void aRequestLineScreenKeepsNoClosedCursorForAndroidToRequery() throws Exception {
        ActivityReqAdd add = openRequestLine();
        select(add, R.id.spinnerClass, 1);        // its items listed
        // Coming back to the screen, Android requeries each managed cursor, and throws on a closed one.
        for (android.database.Cursor c : shadowOf(add).getManagedCursors()) {
            assertTrue("a managed cursor is closed", !c.isClosed());
        }
    }

    @Test
    public void aReturnLineSavedBeforeBackIsCountedInTheReturnsTotal() throws Exception {
        login();
        ActivityCustomer customers = click(click(open(MainMenuActivity.class), R.id.cardviewReturn), R.id.buttonNew);
        text(customers, R.id.editText1, "CU001");
        customers.findViewById(R.id.imageButton2).performClick();
        idle();
        pick(customers, R.id.SCHEDULE, 0);
        ActivityReturnAdd add = click(customers, R.id.buttonNext);
        text(add, R.id.editTextItemCode, "IT001");
        add.findViewById(R.id.imgbtnSearchItem).performClick();
        idle();
        pick(add, R.id.listViewProduct, 0);      // IT001, in its default unit, boxes of 12 at 80
        select(add, R.id.spinnerReturnType, 1);   // Good, back to stock
        text(add, R.id.editTextQty, "2");
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        click(add, R.id.buttonBack);
        assertEquals("160", query("SELECT TotalAmount FROM RefundHeader WHERE RefundNo = ?", Return.Header.ReturnNo));
    }

    /** A sent order of today for CU001, paid in full. */
    private static void paidOrder(String orderNo, String type) {
        sql("INSERT INTO OrderHeader (OrderNo, OrderDate, SalesNo, VanNo, CustNo, OrderStatus, OrderType, NetTotal, SyncStatus)"
                + " VALUES (?, ?, 'S001', 'V001', 'CU001', 'P', ?, 160, '1')", orderNo, TODAY, type);
        sql("INSERT INTO Outstanding (CustNo, InvNumber, InvDate, Balance, PayTotal, Completely) VALUES ('CU001', ?, ?, 160, 160, 1)", orderNo, TODAY);
    }

    /** Logged in, a new return for CU001 opens the screen that copies it from an order. */
    private ActivityReturnCopyFrom openReturnCopy() throws Exception {
        login();
        ActivityCustomer customers = click(click(open(MainMenuActivity.class), R.id.cardviewReturn), R.id.buttonNew);
        text(customers, R.id.editText1, "CU001");
        customers.findViewById(R.id.imageButton2).performClick();
        idle();
        pick(customers, R.id.SCHEDULE, 0);
        ActivityReturnAdd add = click(customers, R.id.buttonNext);
        add.findViewById(R.id.btnCopyFrom).setVisibility(View.VISIBLE);   // hidden and off in the app
        add.findViewById(R.id.btnCopyFrom).setEnabled(true);
        return click(add, R.id.btnCopyFrom);
    }

    @Test
    public void theOrderTypePickedOnTheReturnCopyScreenFiltersItsOrders() throws Exception {
        paidOrder("INV0009", "VSCA");
        paidOrder("OB0009", "OBCA");
        ActivityReturnCopyFrom copy = openReturnCopy();
        ListView list = copy.findViewById(R.id.SCHEDULE);
        assertEquals(2, list.getAdapter().getCount());   // All
        copy.findViewById(R.id.radioButton2).performClick();   // OB
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("OB0009", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TRAIN_CELL)).getText().toString());
    }

    @Test
    public void aPaidInvoicePickedToCopyAReturnFromGoesBackToTheReturnLines() throws Exception {
        paidOrder("INV0009", "VSCA");
        ActivityReturnCopyFrom copy = openReturnCopy();
        pick(copy, R.id.SCHEDULE, 0);             // INV0009, sent and paid in full today
        copy.findViewById(R.id.buttonNext).performClick();   // Select
        idle();
        assertEquals("INV0009", Return.Header.InvNumber);
        assertTrue("Select leaves the copy screen", copy.isFinishing());
        assertEquals(ActivityReturnAdd.class.getName(), shadowOf(copy).getNextStartedActivity().getComponent().getClassName());
    }
}
