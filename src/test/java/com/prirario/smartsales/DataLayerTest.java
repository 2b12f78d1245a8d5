package com.prirario.smartsales;

import static com.prirario.smartsales.RegisteredDevice.insert;
import static com.prirario.smartsales.RegisteredDevice.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer on the device database at its fixed path, built by MainCreateDBActivity.onCreate
 * and opened the way the login opens it (SQLiteDB.Open_Database); DBAdapter calls go through
 * that same handle.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = RegisteredDevice.emptySchema(context);
        insert(db, "Sales", "SalesNo", "S01", "OrderNo", "IV0001");
        insert(db, "Sales", "SalesNo", "S02", "OrderNo", "IV9001");
        insert(db, "StockOnVan", "VanNo", "V01", "ItemCode", "I1", "OnhandQty", "40");
        db.close();
        assertTrue(SQLiteDB.Open_Database());
    }

    @After
    public void tearDown() {
        SQLiteDB.Close_Database();
    }

    @Test
    public void documentNumberUpdate_throughTheLoginHandle_touchesOnlyThatSalesman() {
        // DBAdapter.openDataBase() is never called: DBAdapter works on SQLiteDB's handle.
        assertTrue(DBAdapter.UpdateOrderNoBySales(context, "S01", "IV0002"));
        assertEquals("IV0002", value("SELECT OrderNo FROM Sales WHERE SalesNo = 'S01'"));
        assertEquals("IV9001", value("SELECT OrderNo FROM Sales WHERE SalesNo = 'S02'"));
        assertFalse(DBAdapter.UpdateOrderNoBySales(context, "S99", "IV0003"));
    }

    @Test
    public void stockOnVan_storesOnhandPlusOrMinusQty_andNeverInsertsAMissingRow() {
        assertTrue(DBAdapter.UpdateStockOnVan(context, false, "V01", "I1", 40, 15));
        assertEquals("25", value("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V01' AND ItemCode = 'I1'"));
        assertTrue(SQLiteDB.UpdateStockOnVan(context, true, "V01", "I1", 25, 5));
        assertEquals("30", value("SELECT OnhandQty FROM StockOnVan WHERE VanNo = 'V01' AND ItemCode = 'I1'"));

        assertFalse(DBAdapter.UpdateStockOnVan(context, true, "V01", "I2", 0, 5));
        assertEquals("0", value("SELECT COUNT(*) FROM StockOnVan WHERE ItemCode = 'I2'"));
    }

    @Test
    public void upsertHelper_insertsOnTrue_updatesOtherwise_andAnUnknownKeyUpdatesNothing() {
        assertTrue(DBAdapter.ReasonSync("true", "R1", "Shop closed", "2024-01-01 08:00:00"));
        assertTrue(DBAdapter.ReasonSync("false", "R1", "Owner away", "2024-01-02 08:00:00"));
        assertEquals("Owner away", value("SELECT ReasonDesc FROM Reason WHERE ReasonCode = 'R1'"));
        assertEquals("1", value("SELECT COUNT(*) FROM Reason"));

        assertFalse(DBAdapter.ReasonSync("false", "R2", "Nobody", "2024-01-02 08:00:00"));
        assertEquals("1", value("SELECT COUNT(*) FROM Reason"));
    }

    @Test
    public void markingOrdersSent_skipsReturnedAndNewOrders_andReportsWhenNothingIsPending() {
        SQLiteDatabase db = SQLiteDB.Database();
        insert(db, "OrderHeader", "OrderNo", "IV0001", "OrderStatus", "P");
        insert(db, "OrderHeader", "OrderNo", "IV0002", "OrderStatus", "P", "SyncStatus", "2");
        insert(db, "OrderHeader", "OrderNo", "IV0003", "OrderStatus", "R");
        insert(db, "OrderHeader", "OrderNo", "IV0004", "OrderStatus", "N", "SyncStatus", "0");

        assertTrue(SQLiteDB.UpdateTableOrderHeaderSyncStatus("false", "1"));
        assertEquals("IV0001,IV0002", value("SELECT group_concat(OrderNo) FROM (SELECT OrderNo FROM OrderHeader WHERE SyncStatus = '1' ORDER BY OrderNo)"));

        assertFalse(SQLiteDB.UpdateTableOrderHeaderSyncStatus("false", "1"));
    }
}
