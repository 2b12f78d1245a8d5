package com.prirario.smartsales;

import static com.prirario.smartsales.RegisteredDevice.APP_RBS;
import static com.prirario.smartsales.RegisteredDevice.DEVICE_DB;
import static com.prirario.smartsales.RegisteredDevice.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Sync against the stand-ins of stubs/ (StubServer on a free port). Each test
 * begins behind the licence check: app.rbs is written as a registered device's would be.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private String url;

    @Before
    public void setUp() throws Exception {
        url = RegisteredDevice.startServer();
        DEVICE_DB.delete();
        writeAppRbs("active");
    }

    @After
    public void tearDown() {
        RegisteredDevice.tearDown();
    }

    private void writeAppRbs(String registerStatus) throws Exception {
        RegisteredDevice.writeAppRbs(url, url, url, registerStatus);
        RBS.Load_PropertyFile();
    }

    /** Runs the main looper until the activity starts another one, or fails after a minute. */
    private static Intent waitForNextActivity(Activity activity, TextView status, String statusText) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || (statusText != null && status.getText().toString().equals(statusText))) return next;
            Thread.sleep(100);
        }
        throw new AssertionError("still waiting: " + status.getText());
    }

    private ActivityFirstTrip firstTrip(String salesNo, String password) {
        ActivityFirstTrip a = Robolectric.buildActivity(ActivityFirstTrip.class).setup().get();
        ((EditText) a.findViewById(R.id.firsttrip_salesno)).setText(salesNo);
        ((EditText) a.findViewById(R.id.firsttrip_password)).setText(password);
        a.findViewById(R.id.firsttrip_synchronize).performClick();
        return a;
    }

    @Test
    public void firstTripSendsTheDevicesOrderAndPutsTheSalesmansDatabaseInPlace() throws Exception {
        // A device database from an earlier trip, with an order saved on the device.
        SyncStandIn.build("S001", DEVICE_DB);
        assertTrue(SQLiteDB.Open_Database());
        ContentValues order = new ContentValues();
        order.put("OrderNo", "OA00001");
        order.put("OrderDate", RBS.CurrentDate);
        order.put("SalesNo", "S001");
        order.put("CustNo", "CU001");
        order.put("NetTotal", 84.0);
        order.put("OrderStatus", "P");
        SQLiteDB.Database().insertOrThrow("OrderHeader", null, order);

        ActivityFirstTrip a = firstTrip("S001", "1234");
        Intent next = waitForNextActivity(a, (TextView) a.findViewById(R.id.firsttrip_status), null);
        assertEquals(SmartSalesActivity.class.getName(), next.getComponent().getClassName());

        // senddata put the order into the server's table.
        SQLiteDatabase server = SyncStandIn.master();
        assertEquals(1, count(server, "SELECT COUNT(*) FROM OrderHeader WHERE OrderNo = 'OA00001' AND CustNo = 'CU001' AND NetTotal = 84"));

        // The new device database: his rows only (his Sales row, his van's stock, his plan),
        // shared master data whole, and the order back, marked as sent.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DEVICE_DB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, count(db, "SELECT COUNT(*) FROM Sales"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM StockOnVan WHERE VanNo = 'V001'"));
        assertEquals(0, count(db, "SELECT COUNT(*) FROM StockOnVan WHERE VanNo <> 'V001'"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM SalesPlan"));
        assertEquals(4, count(db, "SELECT COUNT(*) FROM Customer"));
        assertTrue(count(db, "SELECT COUNT(*) FROM SystemConf") > 0);
        assertEquals(1, count(db, "SELECT COUNT(*) FROM OrderHeader WHERE OrderNo = 'OA00001' AND SyncStatus = '1'"));
        db.close();

        // The login screen reads the salesman and his password from it.
        Sales.GetSales(a, "S001");
        assertTrue(Sales.IsRecord);
        assertEquals("1234", Sales.Passwd);
    }

    @Test
    public void firstTripSendsTheLinesOfAPostedStockCountButNotThoseOfOneStillOpen() throws Exception {
        SyncStandIn.build("S001", DEVICE_DB);
        for (String count : new String[] { "N", "P" }) {    // count N still open, count P posted, neither sent yet
            RegisteredDevice.replace("CountStkHeader", "CountNo", count, "SalesNo", "S001", "CountStatus", count, "SyncStatus", "0");
            RegisteredDevice.replace("CountStkDetail", "CountNo", count, "ItemCode", "IT001", "CountQty", 5);
        }
        ActivityFirstTrip a = firstTrip("S001", "1234");
        assertEquals(SmartSalesActivity.class.getName(),
                waitForNextActivity(a, (TextView) a.findViewById(R.id.firsttrip_status), null).getComponent().getClassName());
        assertEquals(1, count(SyncStandIn.master(), "SELECT COUNT(*) FROM CountStkDetail"));
        assertEquals(1, count(SyncStandIn.master(), "SELECT COUNT(*) FROM CountStkDetail WHERE CountNo = 'P'"));
    }

    @Test
    public void aSyncedCallCardLineKeepsItsPromotionNumberAndItsPromotionCheck() throws Exception {
        SyncStandIn.build("S001", DEVICE_DB);
        assertTrue(SQLiteDB.Open_Database());
        DBAdapter.CustStockDetailSync("true", "CC001", "IT001", "PC", "5", "7", "2024/02/01", "2", "0", "PR", "P001", "1", "2024-01-20 09:30:00");
        assertEquals("P001|1", RegisteredDevice.query("SELECT PromNo, PromCorrect FROM CustStockDetail WHERE CountNo = 'CC001'"));
        SQLiteDB.CustStockDetailSync("true", "CC002", "IT001", "PC", "5", "7", "2024/02/01", "2", "0", "PR", "P002", "1", "2024-01-20 10:15:00");
        assertEquals("P002|1", RegisteredDevice.query("SELECT PromNo, PromCorrect FROM CustStockDetail WHERE CountNo = 'CC002'"));
    }

    @Test
    public void aSyncedTargetKeepsEachOfItsFigures() throws Exception {
        SyncStandIn.build("S001", DEVICE_DB);
        assertTrue(SQLiteDB.Open_Database());
        String columns = "SELECT TargetQty, TargetUnit, TargetUnitFactor, ActualQty, TargetAmt, ActualAmt, TargetPoint, ActualUnit, ActualUnitFactor FROM Target WHERE TargetCode = ?";
        DBAdapter.TargetSync("true", "S001", "2024/01", "1", "IT001", "100", "CS", "12", "40", "5000", "2000", "10", "PC", "1", "2024-01-20 09:30:00");
        assertEquals("100|CS|12|40|5000|2000|10|PC|1", RegisteredDevice.query(columns, "IT001"));
        SQLiteDB.TargetSync("true", "S001", "2024/01", "1", "IT002", "100", "CS", "12", "40", "5000", "2000", "10", "PC", "1", "2024-01-20 09:30:00");
        assertEquals("100|CS|12|40|5000|2000|10|PC|1", RegisteredDevice.query(columns, "IT002"));
    }

    @Test
    public void aSyncedRewardLineKeepsItsSeqAndItsExchangeUnit() throws Exception {
        SyncStandIn.build("S001", DEVICE_DB);
        assertTrue(SQLiteDB.Open_Database());
        DBAdapter.RewardTransacDetailSync("true", "RW001", "RC01", "1", "2", "PC", "10", "100", "5", "BOX", "2024-01-20 09:30:00");
        assertEquals("1|BOX", RegisteredDevice.query("SELECT Seq, ExchangeUnit FROM RewardTransacDetail WHERE RewardNo = 'RW001'"));
        SQLiteDB.RewardTransacDetailSync("true", "RW002", "RC01", "1", "2", "PC", "10", "100", "5", "BOX", "2024-01-20 09:30:00");
        assertEquals("1|BOX", RegisteredDevice.query("SELECT Seq, ExchangeUnit FROM RewardTransacDetail WHERE RewardNo = 'RW002'"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsDownloaded() throws Exception {
        ActivityFirstTrip a = firstTrip("S001", "0000");
        TextView status = (TextView) a.findViewById(R.id.firsttrip_status);
        assertNull(waitForNextActivity(a, status, a.getString(R.string.FirstTrip_SalesmanRefused)));
        assertFalse(DEVICE_DB.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTheServerDoesNotTakeStopsTheFirstTripAndNothingIsDownloaded() throws Exception {
        File photo = new File(RBS.PATH_RBS + "/images/", "S001_1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "not a picture".getBytes("UTF-8"));
        try {
            ActivityFirstTrip a = firstTrip("S001", "1234");
            for (int i = 0; i < 600 && !a.findViewById(R.id.firsttrip_synchronize).isEnabled(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals(a.getString(R.string.FirstTrip_Send) + " S001_1.jpg",
                    ((TextView) a.findViewById(R.id.firsttrip_status)).getText().toString());
            assertFalse(DEVICE_DB.exists());
        } finally {
            photo.delete();
        }
    }

    @Test
    public void settingSavesLanguageAndPrinterIntoAppRbsAndTheLoginAndMainMenuShowThai() throws Exception {
        url = RegisteredDevice.setUp(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Zebra P1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));

        ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ((Spinner) a.findViewById(R.id.setting_language)).setSelection(1);
        ((Spinner) a.findViewById(R.id.setting_printer_model)).setSelection(1);
        ((Spinner) a.findViewById(R.id.setting_printer)).setSelection(1);
        a.findViewById(R.id.setting_save).performClick();

        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(APP_RBS)) {
            p.load(in);
        }
        assertEquals("TH", p.getProperty("Language"));
        assertEquals("Zebra", p.getProperty("PrinterModel"));
        assertEquals("Zebra P1", p.getProperty("PrinterName"));
        assertEquals("00:11:22:33:44:55", p.getProperty("PrinterAddress"));
        assertNotEquals("None", p.getProperty("Printer"));

        // Back to the login, then into the main menu: their resource texts come from values-th.
        a.findViewById(R.id.setting_back).performClick();
        assertEquals(SmartSalesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        SmartSalesActivity login = RegisteredDevice.login("1234");
        assertEquals("เข้าสู่ระบบ", header(login));
        assertEquals("ซิงโครไนซ์", ((TextView) login.findViewById(R.id.buttonSynchronize)).getText().toString());
        assertEquals("พนักงานขาย : " + Sales.SalesName, ((TextView) login.findViewById(R.id.tvLoginName)).getText().toString());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals("เมนูหลัก", header(menu));
        assertEquals("ตารางทริป", ((TextView) ((ViewGroup) menu.findViewById(R.id.cardviewTripSchedule)).getChildAt(0)).getText().toString());
    }

    private static String header(AppCompatActivity a) {
        return ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.Login_txtHeader)).getText().toString();
    }
}
