package com.prirario.smartsales;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests share: a device behind the licence check (app.rbs written as a registered
 * device's, the stand-in server started, S001's device database built by the sync stand-in),
 * the device database at its fixed path, the login and main-looper steps, and a paired printer.
 */
final class RegisteredDevice {

    static final File APP_RBS = new File(RBS.PATH_RBS, RBS.FILE_CONFIG);
    static final File DEVICE_DB = new File(RBS.PATH_RBS_DB, RBS.FILE_DB_NAME);

    static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private RegisteredDevice() {
    }

    /** Pairs a 3-inch Woosim printer (Robolectric's shadow device) as the app's printer; returns
     *  what the app writes to its RFCOMM socket. */
    static ByteArrayOutputStream pairPrinter() throws IOException {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("WOOSIM");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(printer)));
        // The shadow device hands every caller this one socket.
        shadowOf(printer.createRfcommSocketToServiceRecord(SPP)).setOutputStream(new PipedOutputStream() {
            @Override public void write(int b) { sent.write(b); }
            @Override public void write(byte[] b, int off, int len) { sent.write(b, off, len); }
        });
        RBS.Printer = "Bluetooth";
        RBS.PrinterModel = "Woosim";
        RBS.PrinterAddress = printer.getAddress();
        RBS.Use_Printer_INCH = "3";
        // The print screens keep their service in a static field; a left-over one answers an old screen.
        PrintConfirmOrder.mPrintService = null;
        PrintConfirmExchange.mPrintService = null;
        PrintConfirmPayment.mPrintService = null;
        PrintConfirmReportReturn.mPrintService = null;
        PrintConfirmReturn.mPrintService = null;
        PrintConfirmReportSalesByClass.mPrintService = null;
        PrintConfirmReportTransferByClass.mPrintService = null;
        return sent;
    }

    /** Grants the app's permissions, starts the stand-in server, writes app.rbs (URL2 set or empty),
     *  builds S001's device database and clears the login statics; returns the server's URL. */
    static String setUp(boolean withUrl2) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                "android.permission.READ_PRIVILEGED_PHONE_STATE");
        String url = startServer();
        writeAppRbs(url, withUrl2 ? url : "", url, "active");
        SyncStandIn.build("S001", DEVICE_DB);
        Sales.SalesNo = null;    // as on a fresh start: the login finds the salesman in the database
        Sales.IsRecord = false;
        return url;
    }

    /** Starts the stand-in server on a free port and makes the database folder; returns the server's URL. */
    static String startServer() throws Exception {
        String url = "http://127.0.0.1:" + StubServer.start(0);
        new File(RBS.PATH_RBS_DB).mkdirs();
        return url;
    }

    static void writeAppRbs(String url, String url2, String syncUrl, String registerStatus) throws Exception {
        try (FileWriter w = new FileWriter(APP_RBS)) {
            w.write("COMPANY=RBS\nURL=" + url + "\nURL2=" + url2 + "\nURL3=\nURL4=\nURL_SYNCHRONIZE=" + syncUrl
                    + "\nREGISTER_STATUS=" + registerStatus + "\nEXPIRED=false\nLanguage=EN\n");
        }
    }

    /** Closes the app's database, stops the server, and leaves no registered device behind. */
    static void tearDown() {
        if (SQLiteDB.Database() != null) SQLiteDB.Close_Database();
        StubServer.stop();
        APP_RBS.delete();
        DEVICE_DB.delete();
        RBS.Language = "EN";    // app.rbs is gone: the next test starts in the default language
    }

    /** An empty device database of the app's schema (MainCreateDBActivity.onCreate), open for seeding. */
    static SQLiteDatabase emptySchema(Context context) {
        new File(RBS.PATH_RBS_DB).mkdirs();
        DEVICE_DB.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DEVICE_DB.getPath(), null);
        new MainCreateDBActivity(context).onCreate(db);
        return db;
    }

    /** The device database made by MainCreateDBActivity.createDataBase, open, and open as the app's (SQLiteDB). */
    static SQLiteDatabase createdSchema(Context context) {
        new File(RBS.PATH_RBS_DB).mkdirs();
        DEVICE_DB.delete();
        MainCreateDBActivity schema = new MainCreateDBActivity(context);
        try {
            schema.createDataBase();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        SQLiteDatabase db = schema.openDataBase();
        if (!SQLiteDB.Open_Database()) throw new AssertionError("SQLiteDB.Open_Database() failed");
        return db;
    }

    static void insert(SQLiteDatabase db, String table, Object... columnsAndValues) {
        db.insertOrThrow(table, null, values(columnsAndValues));
    }

    /** Adds a row to the device database before the app opens it. */
    static void insert(String table, Object... columnsAndValues) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DEVICE_DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.insertOrThrow(table, null, values(columnsAndValues));
        db.close();
    }

    /** Adds a row to the device database before the app opens it, replacing one with the same key. */
    static void replace(String table, Object... columnsAndValues) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DEVICE_DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.insertWithOnConflict(table, null, values(columnsAndValues), SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    private static ContentValues values(Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return values;
    }

    static void setSystemConf(String name, String value) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DEVICE_DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("Value1", value);
        db.update("SystemConf", values, "PropertyName = ?", new String[] { name });
        db.close();
    }

    /** The first column of the first row, through the app's handle (SQLiteDB.ExecuteQuery). */
    static String value(String sql) {
        Cursor c = SQLiteDB.ExecuteQuery(sql);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The rows through the app's handle, columns joined by '|', rows by ';'. */
    static String query(String sql, String... args) {
        Cursor c = SQLiteDB.Database().rawQuery(sql, args);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            if (sb.length() > 0) sb.append(';');
            for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? "" : "|").append(c.getString(i));
        }
        c.close();
        return sb.toString();
    }

    static int count(SQLiteDatabase db, String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and so the app's AsyncTasks) until done, or fails after 30 s. */
    static void waitFor(String what, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("still waiting for " + what);
    }

    /** Runs the looper until the print screen's Done is enabled (the printer answered), or fails after 30 s. */
    static void printerAnswers(Activity print) throws Exception {
        waitFor("the printer", print.findViewById(R.id.printdone)::isEnabled);
    }

    /** Presses Done on a print screen once it has reached the printer. */
    static void print(Activity screen) throws Exception {
        printerAnswers(screen);
        screen.findViewById(R.id.printdone).performClick();
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The login screen once it has loaded the salesman (its probe and register check done). */
    static SmartSalesActivity loginScreen() throws Exception {
        SmartSalesActivity a = Robolectric.buildActivity(SmartSalesActivity.class).setup().get();
        TextView salesNo = a.findViewById(R.id.tvLoginNo);
        waitFor("the salesman", () -> salesNo.getText().toString().equals("S001"));
        return a;
    }

    /** Logs in as S001 with the password; returns the login screen. */
    static SmartSalesActivity login(String password) throws Exception {
        SmartSalesActivity a = loginScreen();
        ((TextInputLayout) a.findViewById(R.id.textFieldPassword)).getEditText().setText(password);
        a.findViewById(R.id.buttonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
}
