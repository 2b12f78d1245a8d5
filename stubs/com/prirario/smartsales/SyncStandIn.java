package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the sync server at RBS.URL_SYNCHRONIZE (served by StubServer). It keeps its own
 * master data in an SQLite database with the app's schema (MainCreateDBActivity.onCreate) filled
 * from stub_seed.txt beside this file, and does the work the client expects of each script:
 * checks the salesman's password, builds his device database from his rows, takes uploads of
 * rows and images, and hands out the supervisor's GPS approvals. Replies are one line,
 * "true" or "false".
 */
public class SyncStandIn {

    public static final String DB_NAME = "smartvandb_main_android.db";
    private static File dir;
    private static SQLiteDatabase master;

    /** Rebuilds the master database in xDir from the schema and the seed. */
    static synchronized void open(File xDir) {
        dir = xDir;
        dir.mkdirs();
        File file = new File(dir, "master.db");
        file.delete();
        new File(dir, "master.db-journal").delete();
        master = SQLiteDatabase.openOrCreateDatabase(file, null);
        new MainCreateDBActivity(null).onCreate(master);
        // Tables of the server alone: tracks, GPS approvals given in the back office, sync log.
        master.execSQL("CREATE TABLE IF NOT EXISTS GPSTracking(SalesNo, TrackDate, TrackTime, Latitude, Longitude, IMEI1)");
        master.execSQL("CREATE TABLE IF NOT EXISTS GPSApproved(SalesNo, CustNo, DocType, DocNo, Approved, Passwd)");
        master.execSQL("CREATE TABLE IF NOT EXISTS SyncLog(SalesNo, UpdateDate)");
        seed(new File(System.getProperty("smartsales.stub.seed", "stubs/com/prirario/smartsales/stub_seed.txt")));
    }

    static synchronized void close() {
        if (master != null) {
            master.close();
            master = null;
        }
    }

    /** The master database, e.g. for a test to see what arrived. */
    public static SQLiteDatabase master() {
        return master;
    }

    private static void seed(File file) {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String table = null;
            String[] header = null;
            List<String> columns = null;
            String line;
            while ((line = br.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("@")) {
                    table = line.substring(1).trim();
                    header = null;
                    continue;
                }
                String[] fields = line.split("\\|", -1);
                if (header == null) {
                    header = fields;
                    columns = columns(table);
                    continue;
                }
                ContentValues values = new ContentValues();
                for (int i = 0; i < header.length && i < fields.length; i++) {
                    if (!columns.contains(header[i])) {
                        Log.d("BB", "SyncStandIn seed : no column " + table + "." + header[i]);
                    } else if (fields[i].isEmpty()) {
                        values.putNull(header[i]);
                    } else if (fields[i].equals("''")) {
                        values.put(header[i], "");
                    } else {
                        values.put(header[i], fields[i].replace("{TODAY}", today));
                    }
                }
                master.insertOrThrow(table, null, values);
            }
        } catch (Exception e) {
            throw new RuntimeException("SyncStandIn seed " + file + " : " + e, e);
        }
    }

    private static List<String> columns(String table) {
        return columns(master, table);
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table.replace("\"", "") + "\")", null);
        while (c.moveToNext()) columns.add(c.getString(c.getColumnIndex("name")));
        c.close();
        return columns;
    }

    private static String one(String sql, String... args) {
        Cursor c = master.rawQuery(sql, args);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    static synchronized String salesman(Map<String, String> form) {
        String passwd = one("SELECT Passwd FROM Sales WHERE SalesNo = ?", String.valueOf(form.get("SalesNo")));
        return passwd != null && passwd.equals(form.get("Password")) ? "true" : "false";
    }

    /** Builds the salesman's device database; download.php then hands it out. */
    static synchronized String fulldownload(Map<String, String> form) {
        String salesNo = String.valueOf(form.get("SalesNo"));
        if (one("SELECT SalesNo FROM Sales WHERE SalesNo = ?", salesNo) == null) return "false";
        File file = new File(dir, "db/" + salesNo + "/" + DB_NAME);
        file.getParentFile().mkdirs();
        build(salesNo, file);
        return "true";
    }

    static synchronized File built(String salesNo) {
        File file = new File(dir, "db/" + new File(String.valueOf(salesNo)).getName() + "/" + DB_NAME);
        return file.exists() ? file : null;
    }

    /**
     * The app's schema with the salesman's rows: rows with his SalesNo, rows of his van (VanNo),
     * detail rows of his headers, and every row of tables that belong to no salesman (company,
     * customers, products, prices, promotions, settings).
     */
    public static synchronized void build(String salesNo, File file) {
        file.delete();
        new File(file.getPath() + "-journal").delete();
        SQLiteDatabase device = SQLiteDatabase.openOrCreateDatabase(file, null);
        new MainCreateDBActivity(null).onCreate(device);
        List<String> tables = new ArrayList<>();
        Cursor c = device.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        String vanNo = String.valueOf(one("SELECT VanNo FROM Sales WHERE SalesNo = ?", salesNo));
        for (String table : tables) {
            List<String> columns = columns(master, table);
            columns.retainAll(columns(device, table));
            if (columns.isEmpty()) continue;
            String where = "";
            String arg = salesNo;
            String header = table.replace("Detail", "Header");
            if (columns.contains("SalesNo")) {
                where = " WHERE SalesNo = ?";
            } else if (columns.contains("VanNo")) {
                where = " WHERE VanNo = ?";
                arg = vanNo;
            } else if (!header.equals(table) && columns(master, header).contains("SalesNo") && columns(master, header).contains(columns.get(0))) {
                where = " WHERE \"" + columns.get(0) + "\" IN (SELECT \"" + columns.get(0) + "\" FROM \"" + header + "\" WHERE SalesNo = ?)";
            }
            String list = "\"" + String.join("\",\"", columns) + "\"";
            Cursor rows = master.rawQuery("SELECT " + list + " FROM \"" + table + "\"" + where, where.isEmpty() ? null : new String[] { arg });
            while (rows.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.size(); i++) {
                    switch (rows.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL: values.putNull(columns.get(i)); break;
                        case Cursor.FIELD_TYPE_INTEGER: values.put(columns.get(i), rows.getLong(i)); break;
                        case Cursor.FIELD_TYPE_FLOAT: values.put(columns.get(i), rows.getDouble(i)); break;
                        case Cursor.FIELD_TYPE_BLOB: values.put(columns.get(i), rows.getBlob(i)); break;
                        default: values.put(columns.get(i), rows.getString(i)); break;
                    }
                }
                device.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            rows.close();
        }
        device.close();
        Log.d("BB", "SyncStandIn built " + file + " for " + salesNo);
    }

    /** Upserts the posted rows ({"table":[{col:val,...},...]}) into the master table. */
    static synchronized String senddata(Map<String, String> form) throws Exception {
        String table = String.valueOf(form.get("TableName"));
        List<String> columns = columns(table);
        if (columns.isEmpty()) return "false";
        JSONArray rows = new JSONObject(form.get("json")).getJSONArray("table");
        master.beginTransaction();
        try {
            for (int r = 0; r < rows.length(); r++) {
                JSONObject row = rows.getJSONObject(r);
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!columns.contains(key)) continue;    // e.g. the header's SyncStatus beside detail rows
                    Object value = row.get(key);
                    if (value instanceof Number && !(value instanceof Double)) {
                        values.put(key, ((Number) value).longValue());
                    } else if (value instanceof Number) {
                        values.put(key, (Double) value);
                    } else if (value == JSONObject.NULL) {
                        values.putNull(key);
                    } else {
                        values.put(key, value.toString());
                    }
                }
                master.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            master.setTransactionSuccessful();
        } finally {
            master.endTransaction();
        }
        Log.d("BB", "SyncStandIn senddata " + table + " : " + rows.length() + " rows");
        return "true";
    }

    /** Closes the salesman's upload: noted in the sync log. */
    static synchronized String updatedata(Map<String, String> form) {
        String salesNo = String.valueOf(form.get("SalesNo"));
        if (one("SELECT SalesNo FROM Sales WHERE SalesNo = ?", salesNo) == null) return "false";
        ContentValues values = new ContentValues();
        values.put("SalesNo", salesNo);
        values.put("UpdateDate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        master.insert("SyncLog", null, values);
        return "true";
    }

    /** Stores the decoded image as images/&lt;FileName&gt;. */
    static synchronized String uploadimage(Map<String, String> form) throws Exception {
        byte[] image = Base64.getMimeDecoder().decode(String.valueOf(form.get("Image")));
        if (image.length == 0) return "false";
        File file = new File(dir, "images/" + new File(String.valueOf(form.get("FileName"))).getName());
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(image);
        }
        return "true";
    }

    static synchronized String gpstracking(Map<String, String> form) {
        ContentValues values = new ContentValues();
        for (String key : new String[] { "SalesNo", "TrackDate", "TrackTime", "Latitude", "Longitude", "IMEI1" }) {
            values.put(key, form.get(key));
        }
        master.insert("GPSTracking", null, values);
        return "true";
    }

    /**
     * The supervisor's answer for a GPS discrepancy at the customer (for this document or any):
     * "true::<Approved 1/0>::<approval password>", or "false" when he gave none.
     */
    static synchronized String gpsapproved(Map<String, String> form) {
        Cursor c = master.rawQuery("SELECT Approved, COALESCE(Passwd, '') FROM GPSApproved WHERE SalesNo = ? AND CustNo = ? AND (DocNo IS NULL OR DocNo = ?) ORDER BY DocNo DESC",
                new String[] { String.valueOf(form.get("SalesNo")), String.valueOf(form.get("CustNo")), String.valueOf(form.get("DocNo")) });
        String reply = c.moveToFirst() ? "true::" + c.getString(0) + "::" + c.getString(1) : "false";
        c.close();
        return reply;
    }
}
