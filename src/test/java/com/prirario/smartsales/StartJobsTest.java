package com.prirario.smartsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.prirario.smartsales.RegisteredDevice.APP_RBS;
import static com.prirario.smartsales.RegisteredDevice.dialog;
import static com.prirario.smartsales.RegisteredDevice.login;
import static com.prirario.smartsales.RegisteredDevice.loginScreen;
import static com.prirario.smartsales.RegisteredDevice.replace;
import static com.prirario.smartsales.RegisteredDevice.setSystemConf;
import static com.prirario.smartsales.RegisteredDevice.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * The start: registration refused by the licence server's stand-in, then, behind the
 * check (app.rbs written as a registered device's, the device database built by the sync
 * stand-in for S001, password 1234), the expiry check, the login, both main menus, the older
 * screens of the start and the location services' tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Application app;
    private String url;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        url = RegisteredDevice.setUp(true);
    }

    @After
    public void tearDown() {
        RegisteredDevice.tearDown();
    }

    private void writeAppRbs(String firstUrl, String registerStatus) throws Exception {
        RegisteredDevice.writeAppRbs(firstUrl, url, url, registerStatus);
    }

    private static String next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().substring(1);
    }

    @Test
    public void registrationAtTheRegisterScreenIsRefusedAndTheDeviceStaysUnregistered() throws Exception {
        writeAppRbs(url, "");
        SmartSalesActivity launcher = Robolectric.buildActivity(SmartSalesActivity.class).setup().get();
        waitFor("the register screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals("ActivityRegister", next(launcher));

        ActivityRegister a = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        ((EditText) a.findViewById(R.id.etAndroidID)).setText("358240051111110");
        ((EditText) a.findViewById(R.id.etSalesman)).setText("S001");
        ((EditText) a.findViewById(R.id.etEmail)).setText("s001@example.com");
        ((EditText) a.findViewById(R.id.etTelephone)).setText("081-000-0000");
        a.findViewById(R.id.buttonNext).performClick();
        // The task ends by redrawing the form from the status: cleared fields, Next still shown.
        EditText salesman = a.findViewById(R.id.etSalesman);
        waitFor("the register task", () -> salesman.getText().length() == 0);

        assertNotEquals("active", RBS.REGISTER_STATUS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonNext).getVisibility());
        assertEquals("", ((TextView) a.findViewById(R.id.StatusRegister)).getText().toString());
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(APP_RBS)) {
            p.load(in);
        }
        assertNotEquals("active", p.getProperty("REGISTER_STATUS"));
        assertNull(next(a));
    }

    @Test
    public void theSalesmanLogsInWithHisPasswordAndAWrongOneIsRefused() throws Exception {
        SmartSalesActivity a = login("0000");
        assertEquals(a.getString(R.string.InvalidPassword), shadowOf(dialog()).getMessage().toString());
        assertEquals("", ((TextInputLayout) a.findViewById(R.id.textFieldPassword)).getEditText().getText().toString());
        assertNull(next(a));

        ((TextInputLayout) a.findViewById(R.id.textFieldPassword)).getEditText().setText("1234");
        a.findViewById(R.id.buttonLogin).performClick();
        assertEquals("MainMenuActivity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theLoginScreenReadsTheGpsSalesRestrictionFromItsOwnConfigEntry() throws Exception {
        replace("SystemConf", "Seq", 99, "PropertyName", "PDA_GPS_not_open_that_cannot_sales", "Value1", "1");
        loginScreen();
        assertEquals("1", RBS.PDA_GPS_not_open_that_cannot_sales);
    }

    @Test
    public void anExpiredDeviceIsRefusedPastItsExpiryDateWhateverIsStoredAndRemindedBeforeIt() throws Exception {
        try (FileWriter w = new FileWriter(APP_RBS, true)) {
            w.write("EXPIRED=true\n");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -1);
        for (String expiry : new String[] { "", dateFormat.format(date.getTime()) }) {
            app.getSharedPreferences(RBS.FILE_CONFIG, Context.MODE_PRIVATE).edit()
                    .putString("EXPIREDDATE", expiry).putString("EXPIREDREMIND", "30").commit();
            SmartSalesActivity a = loginScreen();
            assertEquals(a.getString(R.string.SoftwareExpired) + "\n" + a.getString(R.string.PleaseContactAdmin),
                    shadowOf(dialog()).getMessage().toString());
            assertFalse(a.findViewById(R.id.buttonLogin).isEnabled());
        }

        date.add(Calendar.DAY_OF_MONTH, 11);
        app.getSharedPreferences(RBS.FILE_CONFIG, Context.MODE_PRIVATE).edit()
                .putString("EXPIREDDATE", dateFormat.format(date.getTime())).commit();
        SmartSalesActivity a = loginScreen();
        assertEquals(a.getString(R.string.SoftwareExpiredRemind) + " 10 " + a.getString(R.string.day) + "\n"
                + a.getString(R.string.PleaseContactAdmin), shadowOf(dialog()).getMessage().toString());
        ((TextInputLayout) a.findViewById(R.id.textFieldPassword)).getEditText().setText("1234");
        a.findViewById(R.id.buttonLogin).performClick();
        assertEquals("MainMenuActivity", next(a));
    }

    @Test
    public void loginGoesThroughTheSurveyTheTransferPromptAndTheMessagesToTheTripMenu() throws Exception {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        replace("SurveyMasterDetail", "SetNo", "A", "QuesNo", 1, "QuesDesc", "Van checked?", "AnsType", "1");
        replace("Transac_Header", "DocNo", "TR001", "TransacType", "1", "DocDate", today, "DocStatus", "N");
        replace("BroadCast", "SalesNo", "S001", "BroadDate", today, "Seq", 1, "MessageBroad", "Meeting at 5", "IsRead", "0");
        setSystemConf("PDA_use_start_end_trip", "1");

        SmartSalesActivity a = login("1234");
        DialogFragment survey = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(survey);
        View form = survey.getView();
        assertEquals("Van checked?", ((TextView) form.findViewById(R.id.tv_Question)).getText().toString());
        form.findViewById(R.id.survey_yes).performClick();
        form.findViewById(R.id.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog transfer = dialog();
        assertEquals(a.getString(R.string.Doyouwanttoupdatestocknow), shadowOf(transfer).getMessage().toString());
        MarketSurvey.GetSurveyTranH(a, "S001" + today.replace("/", "") + "A");
        assertEquals("P", MarketSurvey.SurveyTransH.SurveyStatus);
        transfer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog messages = dialog();
        assertEquals(a.getString(R.string.Youhavenewmessages), shadowOf(messages).getMessage().toString());
        messages.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MainMenuSmileFishActivity", next(a));
    }

    @Test
    public void theLoginSurveyLabelsOnlyItsLastQuestionFinishAlsoAfterGoingBack() throws Exception {
        replace("SurveyMasterDetail", "SetNo", "A", "QuesNo", 1, "QuesDesc", "Van checked?", "AnsType", "1");
        replace("SurveyMasterDetail", "SetNo", "A", "QuesNo", 2, "QuesDesc", "Tyres checked?", "AnsType", "1");

        SmartSalesActivity a = login("1234");
        View form = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        TextView next = form.findViewById(R.id.buttonNext);
        assertEquals("Next", next.getText().toString());
        form.findViewById(R.id.survey_yes).performClick();
        next.performClick();
        assertEquals("Tyres checked?", ((TextView) form.findViewById(R.id.tv_Question)).getText().toString());
        assertEquals(a.getString(R.string.Finish), next.getText().toString());

        form.findViewById(R.id.buttonBack).performClick();
        assertEquals("Van checked?", ((TextView) form.findViewById(R.id.tv_Question)).getText().toString());
        assertEquals("Next", next.getText().toString());
    }

    /** Clicks the card on a fresh menu and opens the screen it starts; returns that screen's name. */
    private String open(Class<? extends Activity> menu, int card) throws Exception {
        Activity m = Robolectric.buildActivity(menu).setup().get();
        m.findViewById(card).performClick();
        Intent intent = shadowOf(m).getNextStartedActivity();
        if (intent == null) return null;
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(intent.getComponent().getShortClassName() + " does not open", e);
        }
        if (screen instanceof SmartSalesActivity) {
            // its loading runs on in the background: let it end here, not in a later test
            TextView salesNo = screen.findViewById(R.id.tvLoginNo);
            waitFor("the salesman", () -> salesNo.getText().toString().equals("S001"));
        }
        return screen.getClass().getSimpleName();
    }

    @Test
    public void everyCardOfTheMainMenuOpensItsScreen() throws Exception {
        setSystemConf("Use_Exchange_Mode", "1");
        setSystemConf("Use_Outstanding_MoneyTransfer", "1");
        assertEquals("MainMenuActivity", next(login("1234")));

        Map<Integer, String> cards = new LinkedHashMap<>();
        cards.put(R.id.cardviewTripSchedule, "ActivityTripSchedule");
        cards.put(R.id.cardviewCustomer, "ActivityCustomer");
        cards.put(R.id.cardviewOrder, "ActivityOrder");
        cards.put(R.id.cardviewReturn, "ActivityReturnList");
        cards.put(R.id.cardviewExpense, "ExpenseActivity");
        cards.put(R.id.cardviewTransfer, "ActivityTransferMoney");
        cards.put(R.id.cardviewCustOneTime, "ActivityCustomerOneTimeList");
        cards.put(R.id.cardviewReturnAll, "ActivityCustomer");
        cards.put(R.id.cardviewCallCard, null);
        cards.put(R.id.cardviewSurvey, "ActivitySurveylist");
        cards.put(R.id.cardviewMessage, "ActivityMessage");
        cards.put(R.id.cardviewExchange, "ExchangeActivity");
        cards.put(R.id.cardviewInventory, "ActivityInventory");
        cards.put(R.id.cardviewReport, "ActivityReport");
        cards.put(R.id.cardviewOpenTrip, "OpenTripActivity");
        cards.put(R.id.cardviewExit, "SmartSalesActivity");
        for (Map.Entry<Integer, String> card : cards.entrySet()) {
            assertEquals(card.getValue(), open(MainMenuActivity.class, card.getKey()));
        }
    }

    /** The screens that turn the lock screen off, opened logged in with CU001 as the customer menu sets it. */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(ActivityRegister.class, MainMenuActivity.class,
                ActivityMessage.class, ActivitySurveylist.class, ActivitySurveyByCust.class, ExpenseActivity.class,
                ExchangeActivity.class, ActivityProductReq.class, ActivityReqEdit.class, ActivityReceiveProductList.class,
                ActivityIssueCallCard.class, ActivityIssueCallCardByCust.class, ActivityCountStockDetail.class,
                ActivityReportBottle.class, MainIssueCallcard.class, MainIssueNewSpecialTask.class, MainIssueView.class,
                MainIssueViewPCBrief.class, MainIssueNewDeposit.class, MainIssueNew.class, MainIssueNewMerchaindising.class,
                OrderHeaderActivity.class, ActivityInformation.class, ActivityOrderEditFreeItem_CBS.class, ActivityProducts.class,
                ActivityReportCall.class, ActivityReportCollection.class, ActivityReportShopType.class,
                ActivityReportStockBalance.class, MainIssueCollectionPaymentdetailView.class, PaymentListActivity.class,
                ActivityCountStockEdit.class, ActivityOrder.class, ExpenseListActivity.class, ActivityReportTransferByClass.class,
                ActivityReturnCopyFrom.class, ActivitySmartVan.class, ActivityTripSchedule.class, SmartSalesActivity.class,
                ActivityTripScheduleOneTime.class, ActivityReqAdd.class, PrintConfirmPayment.class, ActivityReturnAdd.class,
                MainIssueCallcardSKUForm.class);

    private void loginAtCU001() throws Exception {
        assertEquals("MainMenuActivity", next(login("1234")));
        MainParameter.ParamSystemCustomerNo = "CU001";
        IssueTypeNo.IssueTypeNumber = "1";
        MainParameter.ParamCallCardCountNo = "CC001";
        Customer.GetCustomer(app, "CU001");
    }

    @Test
    public void eachScreenTurnsTheLockScreenOffOnlyWhileItsWindowIsAttached() throws Exception {
        loginAtCU001();
        ShadowKeyguardManager.ShadowKeyguardLock lockScreen =
                Shadow.extract(app.getSystemService(KeyguardManager.class).newKeyguardLock("test"));
        for (Class<? extends Activity> screen : SCREENS) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.getSimpleName(), lockScreen.isEnabled());
            a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
            assertTrue(screen.getSimpleName(), lockScreen.isEnabled());
        }
    }

    @Test
    public void eachScreenUnregistersItsBatteryReceiverWhenDestroyed() throws Exception {
        loginAtCU001();
        List<Class<? extends Activity>> screens = new ArrayList<>(SCREENS);
        screens.addAll(Arrays.asList(ActivityCountStockAdd.class, ActivityCustomer.class, ActivityCustomerMainMenu.class,
                ActivityCustomerView.class, ActivityDocument.class, ActivityInventory.class, ActivityOrderByCust.class,
                ActivityReportDistribution.class, ActivityReportRefund.class, ActivityReportSalesByClass.class, ActivityReqHeader.class));
        for (Class<? extends Activity> screen : screens) {
            int receivers = shadowOf(app).getRegisteredReceivers().size();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
            shadowOf(Looper.getMainLooper()).idle();
            c.destroy();
            assertEquals(screen.getSimpleName(), receivers, shadowOf(app).getRegisteredReceivers().size());
        }
    }

    @Test
    public void everyCardOfTheTripMenuOpensItsScreen() throws Exception {
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        replace("Target", "SalesNo", "S001", "YearMonth", month, "TargetType", "00", "TargetCode", "00",
                "StartDate", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        setSystemConf("PDA_use_start_end_trip", "1");
        assertEquals("MainMenuSmileFishActivity", next(login("1234")));

        Map<Integer, String> cards = new LinkedHashMap<>();
        cards.put(R.id.cardviewOpenTrip, "OpenTripActivity");
        cards.put(R.id.cardviewTripSchedule, "ActivityTripSchedule");
        cards.put(R.id.cardviewCustomer, "ActivityCustomer");
        cards.put(R.id.cardviewOrder, "ActivityOrder");
        cards.put(R.id.cardviewEndDaily, "ReportSummaryDailySalesActivity");
        cards.put(R.id.cardviewReport, "ActivityReport");
        cards.put(R.id.cardviewExit, "SmartSalesActivity");
        for (Map.Entry<Integer, String> card : cards.entrySet()) {
            assertEquals(card.getValue(), open(MainMenuSmileFishActivity.class, card.getKey()));
        }
    }

    @Test
    public void aTripMenuCardRefusedWhileLastMonthsTripIsOpenRefusesEveryTap() throws Exception {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        replace("Target", "SalesNo", "S001", "YearMonth", new SimpleDateFormat("yyyy/MM").format(last.getTime()), "TargetType", "00",
                "TargetCode", "00", "StartDate", new SimpleDateFormat("yyyy/MM/dd").format(last.getTime()));
        setSystemConf("PDA_use_start_end_trip", "1");
        assertEquals("MainMenuSmileFishActivity", next(login("1234")));

        MainMenuSmileFishActivity menu = Robolectric.buildActivity(MainMenuSmileFishActivity.class).setup().get();
        for (int card : new int[] { R.id.cardviewTripSchedule, R.id.cardviewTripSchedule, R.id.cardviewCustomer, R.id.cardviewCustomer }) {
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            menu.findViewById(card).performClick();
            assertTrue(dialog().isShowing());
            assertEquals(menu.getString(R.string.Pleaseendtrip), shadowOf(dialog()).getMessage().toString());
        }
    }

    @Test
    public void theOlderLoginAndItsDocumentScreenRunBehindTheRegisterScreen() throws Exception {
        if (SQLiteDB.Database() != null) SQLiteDB.Close_Database();    // as in a process where the launcher never opened it
        RBS.Load_PropertyFile();
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        assertEquals(register.getString(R.string.Registered), ((TextView) register.findViewById(R.id.StatusRegister)).getText().toString());
        register.findViewById(R.id.buttonBack).performClick();
        assertEquals("ActivitySmartVan", next(register));

        ActivitySmartVan old = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        TextView salesNo = old.findViewById(R.id.login_salesno);
        waitFor("the salesman", () -> salesNo.getText().toString().equals("S001"));
        old.findViewById(R.id.login_doc).performClick();
        assertEquals("ActivityDocument", next(old));

        shadowOf(app).clearStartedServices();
        ActivityDocument doc = Robolectric.buildActivity(ActivityDocument.class).setup().get();
        assertEquals("OA00000 ", ((TextView) doc.findViewById(R.id.login_InvoiceNo)).getText().toString());
        assertEquals("PA00000 ", ((TextView) doc.findViewById(R.id.login_PaymentNo)).getText().toString());
        for (Dialog d : ShadowDialog.getShownDialogs()) {    // no ERROR from the series, company or branch
            assertNotEquals("ERROR", shadowOf((AlertDialog) d).getTitle().toString());
        }
        assertEquals("VA00000 GA00000 HA00000 ZA00000 LA00000", String.join(" ", Sales.SalesInvoiceNo, Sales.PaymentTBNo,
                Sales.ReturnTBNo, Sales.ExchangeNo, Sales.CustBillingNo));
        assertEquals(ServicesLocation.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        doc.findViewById(R.id.buttonBack).performClick();
        assertEquals("ActivitySmartVan", next(doc));

        old = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        TextView salesNo2 = old.findViewById(R.id.login_salesno);
        waitFor("the salesman", () -> salesNo2.getText().toString().equals("S001"));
        ((EditText) old.findViewById(R.id.SmartVan_txtPassword)).setText("1234");
        old.findViewById(R.id.buttonSignIn).performClick();
        assertEquals("MainMenuActivity", next(old));

        // The menu's screens read through SQLiteDB's handle: Trip schedule -> CU001 -> Next.
        assertEquals("ActivityTripSchedule", open(MainMenuActivity.class, R.id.cardviewTripSchedule));
        ActivityTripSchedule trip = Robolectric.buildActivity(ActivityTripSchedule.class).setup().get();
        ListView list = trip.findViewById(R.id.SCHEDULE);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        trip.findViewById(R.id.buttonNext).performClick();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNotEquals("ERROR", shadowOf((AlertDialog) d).getTitle().toString());
        }
        assertEquals("CU001", Customer.CustNo);
        assertEquals("MainIssueSwiching", next(trip));
    }

    @Test
    public void theOlderLoginPutsAPendingTransferInStockAlsoWhenTheMessagesAreSkippedFirst() throws Exception {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        replace("Transac_Header", "DocNo", "TR001", "TransacType", "1", "DocDate", today, "DocStatus", "N");
        replace("Transac_Detail", "DocNo", "TR001", "TransacType", "1", "ItemCode", "IT001", "Qty", 24, "RTypeCode", "");
        replace("BroadCast", "SalesNo", "S001", "BroadDate", today, "Seq", 1, "MessageBroad", "Meeting at 5", "IsRead", "0");
        ActivitySmartVan old = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        TextView salesNo = old.findViewById(R.id.login_salesno);
        waitFor("the salesman", () -> salesNo.getText().toString().equals("S001"));
        ((EditText) old.findViewById(R.id.SmartVan_txtPassword)).setText("1234");
        old.findViewById(R.id.buttonSignIn).performClick();
        // No to reading the messages: on to the stock question, the transfer ready to receive as without messages.
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B|216", RegisteredDevice.query("SELECT h.DocStatus, s.OnhandQty FROM Transac_Header h, StockOnVan s"
                + " WHERE h.DocNo = 'TR001' AND s.ItemCode = 'IT001'"));
    }

    @Test
    public void theTripScheduleShowsEachCustomerOnceWithTheVisitOfItsOwnDate() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String date = new SimpleDateFormat("yyyy/MM/dd").format(yesterday.getTime());
        replace("SalesPlan", "SalesNo", "S001", "PlanDate", date, "CustNo", "CU001", "Visit", 1, "VisitDate", date);
        login("1234");
        ActivityTripSchedule trip = Robolectric.buildActivity(ActivityTripSchedule.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = trip.findViewById(R.id.SCHEDULE);
        for (int view = 0; view < 2; view++) {    // today's date, then -All Date-: CU001, CU002, CU004, none visited today
            assertEquals(3, list.getAdapter().getCount());
            assertEquals("-", ((Map<?, ?>) list.getAdapter().getItem(0)).get("ColVisit"));
            ((android.widget.Spinner) trip.findViewById(R.id.trip_TripDate)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theVisitedFilterUnderAllDatesAndAllGroupsListsOnlyTheVisitedCustomers() throws Exception {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        replace("SalesPlan", "SalesNo", "S001", "PlanDate", today, "CustNo", "CU001", "Visit", 1, "VisitDate", today);
        login("1234");
        ActivityTripSchedule trip = Robolectric.buildActivity(ActivityTripSchedule.class).setup().get();
        trip.findViewById(R.id.trip_rdoVisit).performClick();
        ((android.widget.Spinner) trip.findViewById(R.id.trip_TripDate)).setSelection(1);    // -All Date-, All TripGroup
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = trip.findViewById(R.id.SCHEDULE);
        assertEquals(1, list.getAdapter().getCount());    // CU001 only, not the unvisited CU002 and CU004
        assertEquals("CU001", ((Map<?, ?>) list.getAdapter().getItem(0)).get("ColCustNo"));
    }

    @Test
    public void messagesInformationCustomerMenuAndLoadingDoWhatTheirCodeSays() throws Exception {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        replace("BroadCast", "SalesNo", "S001", "BroadDate", today, "Seq", 1, "MessageBroad", "Meeting at 5", "IsRead", "0");
        login("1234");

        // Message: pick the row, read it (marked read), back to the menu.
        ActivityMessage message = Robolectric.buildActivity(ActivityMessage.class).setup().get();
        ListView list = message.findViewById(R.id.SCHEDULE);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        message.findViewById(R.id.buttonNext).performClick();
        assertEquals(today + " \n Meeting at 5", shadowOf(dialog()).getMessage().toString());
        assertFalse(SQLiteDB.CountRecordMSG(message));
        message.findViewById(R.id.buttonBack).performClick();
        assertEquals("MainMenuActivity", next(message));

        // Information: messages, or back to the menu.
        ActivityInformation information = Robolectric.buildActivity(ActivityInformation.class).setup().get();
        information.findViewById(R.id.information_message).performClick();
        assertEquals("ActivityMessage", next(information));

        // Customer menu of the customer picked.
        Customer.GetCustomer(app, "CU001");
        ActivityCustomerMainMenu customer = Robolectric.buildActivity(ActivityCustomerMainMenu.class).setup().get();
        assertEquals("Ban Suan Grocery", ((TextView) customer.findViewById(R.id.txtViewIssueCustomerName)).getText().toString());
        customer.findViewById(R.id.cust_order).performClick();
        assertEquals("ActivityOrderByCust", next(customer));
        assertEquals("CU001", MainParameter.ParamSystemCustomerNo);
        customer = Robolectric.buildActivity(ActivityCustomerMainMenu.class).setup().get();
        customer.findViewById(R.id.cust_payment).performClick();
        assertEquals("MainIssueCollectionPaymentreport", next(customer));
        assertFalse(customer.isFinishing());

        // Loading: finds the first RBS server that answers and stays.
        writeAppRbs("http://127.0.0.1:1", "active");
        RBS.Current_URL_RBSSERVER = "";
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor("the server probe", () -> !RBS.Current_URL_RBSSERVER.isEmpty());
        assertEquals(url, RBS.Current_URL_RBSSERVER);
        assertNull(next(loading));
    }

    private int tracks(String salesNo) {
        return RegisteredDevice.count(SyncStandIn.master(), "SELECT COUNT(*) FROM GPSTracking WHERE SalesNo = ? AND Latitude = '13.3611'", salesNo);
    }

    @Test
    public void aLocationFixIsTrackedOnTheRbsServerByEachLocationService() throws Exception {
        setSystemConf("Use_Online_Tracking", "1");
        SmartSalesActivity a = loginScreen();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.3611);
        fix.setLongitude(100.9847);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);

        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        shadowOf(lm).simulateLocation(fix);
        waitFor("the LocationService track", () -> tracks("S001") == 1);

        Robolectric.buildService(ServicesLocation.class).create().startCommand(0, 1);
        fix.setTime(fix.getTime() + 60000);
        shadowOf(lm).simulateLocation(fix);
        waitFor("the ServicesLocation track", () -> tracks("S001") == 2);

        GPSService gps = Robolectric.buildService(GPSService.class).create().startCommand(0, 1).get();
        gps.onLocationChanged(fix);
        waitFor("the GPSService track", () -> tracks("S001") == 3);
    }
}
