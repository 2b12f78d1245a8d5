package com.prirario.smartsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The helper classes the screens share: amounts as shown and rounded, amounts in Thai words,
 * the current customer and the one-time customer read from and written to the app's database,
 * and row taps on the new-style lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @After
    public void closeDatabase() {
        if (db != null) {
            db.close();
            SQLiteDB.Database().close();
        }
    }

    @Test
    public void amountsRoundHalfUpAndShowWithThousands() {
        assertEquals("1,234.50", NumberFormat.formatShow(1234.5, 2));
        assertEquals("1,000,000.01", NumberFormat.formatShow(1000000.005, 2));
        // 2.675 is stored as 2.67499999...; the amount rounds by its decimal text
        assertEquals(2.68, NumberFormat.format(2.675, 2), 0);
        // Function.CRound rounds one place at a time: 1.2345 -> 1.235 -> 1.24
        assertEquals(1.24, Function.CRound(context, 1.2345, (short) 2, 4), 0);
    }

    @Test
    public void amountsReadInThaiWords() {
        ThaiBaht words = new ThaiBaht();
        assertEquals("หนึ่งพันสองร้อยสามสิบสี่บาทห้าสิบสตางค์", words.getText("1,234.50"));
        assertEquals("ยี่สิบเอ็ดบาทถ้วน", words.getText(NumberFormat.formatShow(21, 2)));
        assertEquals("หนึ่งล้านสิบเอ็ดบาทหนึ่งสตางค์", words.getText("1,000,011.01"));
        assertEquals("ศูนย์บาทถ้วน", words.getText("0.00"));
    }

    @Test
    public void customerLoadsFromItsRowWithPriceListAndPromotions() {
        openDatabase();
        ContentValues cust = new ContentValues();
        cust.put("CustNo", "C001");
        cust.put("CustName", "Corner Shop");
        cust.put("ShopTypeCode", "GR");
        cust.put("PayType", "CR");
        cust.put("CLimit", 50000);
        cust.put("Balance", 1200.5);
        cust.put("OneTime", 1);
        cust.put("Term", 30);
        cust.put("TaxID", "0105551234567");
        db.insert("Customer", null, cust);
        ContentValues prom = new ContentValues();
        prom.put("CustNo", "C001");
        prom.put("PriceListNo", "PL1");
        prom.put("DiscSeq", "CU1");
        prom.put("DiscPromByItem1", "P01");
        db.insert("CustomerPromotion", null, prom);
        ContentValues shop = new ContentValues();
        shop.put("ShopTypeCode", "GR");
        shop.put("ShopTypeName", "Grocery");
        shop.put("DiscSeq", "SH1");
        shop.put("DiscPromByItem1", "P99");
        db.insert("ShopType", null, shop);

        SysConf.PromBy = "C";
        Customer.GetCustomer(context, "C001");
        assertTrue(Customer.IsRecord);
        assertEquals("Corner Shop", Customer.CustName);
        assertEquals(50000.0, Customer.Limit, 0);
        assertEquals(1200.5, Customer.Balance, 0);
        assertEquals(1, Customer.OneTime.shortValue());
        assertEquals("0105551234567", Customer.TaxID);
        assertEquals("PL1", Customer.PriceListNo);
        assertEquals("SH1", Customer.ShopTypeDiscSeq);
        assertEquals("P01", Customer.UseDiscPromotionItem);
        assertEquals("Grocery", Customer.GetShopTypeName(context, Customer.ShopTypeCode));

        SysConf.PromBy = "S";
        Customer.GetCustomer(context, "C001");
        assertEquals("P99", Customer.UseDiscPromotionItem);

        // posting a credit sale takes it off the open credit; cancelling gives it back
        assertTrue(Customer.Update_CreditBalance(context, "C001", 200.5, false));
        assertEquals(1000.0, Customer.Balance, 0);
        Customer.Update_CreditBalance(context, "C001", 200.5, true);
        Customer.GetCustomer(context, "C001");
        assertEquals(1200.5, Customer.Balance, 0);

        // an unknown customer leaves nothing of the one before
        Customer.GetCustomer(context, "C999");
        assertFalse(Customer.IsRecord);
        assertEquals("", Customer.CustName);
        assertEquals("", Customer.PriceListNo);
    }

    @Test
    public void aVisitFiveHundredMetresFromTheCustomersPlaceLogsItsDistanceInMetres() {
        openDatabase();
        Customer.CustNo = "C001";
        Customer.Latitude = "13.7500";
        Customer.Longtitude = "100.5000";
        RBS.Latitude = "13.7545";
        RBS.Longitude = "100.5000";
        try {
            assertEquals(500.0, RBS.CheckGPS_Discrepancy_Continue(context), 1);
            assertEquals("C001|500", RegisteredDevice.value("SELECT CustNo || '|' || CAST(ROUND(Discrepancy) AS INT) FROM CustomerGPS"));
        } finally {
            RBS.Latitude = "";
            RBS.Longitude = "";
            Customer.Latitude = "";
            Customer.Longtitude = "";
        }
    }

    @Test
    public void oneTimeCustomerIsSavedReloadedAndUpdated() {
        openDatabase();
        ContentValues shop = new ContentValues();
        shop.put("ShopTypeCode", "GR");
        shop.put("ShopTypeName", "Grocery");
        db.insert("ShopType", null, shop);

        CustOneTime.Get_CustOneTime(context, "S001", "IV0001");
        assertFalse(CustOneTime.Record.IsRecord);
        assertEquals("IV0001", CustOneTime.Record.DocNo);
        CustOneTime.Record.CustName = "Walk-in Buyer";
        CustOneTime.Record.Addr1 = "9 Market Lane";
        CustOneTime.Record.Tel = "081";
        CustOneTime.Record.TaxID = "3100500123456";
        CustOneTime.Record.ShopTypeCode = "GR";
        CustOneTime.Record.NewOneTime = 1;
        assertTrue(CustOneTime.Save_CustOneTime(context));
        assertFalse("the same document is saved once", CustOneTime.Save_CustOneTime(context));

        CustOneTime.Get_CustOneTime(context, "S001", "IV0002");
        assertEquals("", CustOneTime.Record.CustName);
        CustOneTime.Get_CustOneTime(context, "S001", "IV0001");
        assertTrue(CustOneTime.Record.IsRecord);
        assertEquals("Walk-in Buyer", CustOneTime.Record.CustName);
        assertEquals("3100500123456", CustOneTime.Record.TaxID);
        assertEquals(1, CustOneTime.Record.NewOneTime.intValue());

        CustOneTime.Record.Tel = "089";
        assertTrue(CustOneTime.Update_CustOneTime(context));
        CustOneTime.Get_CustOneTime(context, "S001", "IV0001");
        assertEquals("089", CustOneTime.Record.Tel);

        Cursor list = CustOneTime.Select_CustOneTime_List(context, "S001");
        assertTrue(list.moveToFirst());
        assertEquals("Grocery", list.getString(list.getColumnIndex("ShopTypeName")));
        list.close();
        assertTrue(CustOneTime.Delete_CustOneTime(context, "S001", "IV0001"));
        CustOneTime.Get_CustOneTime(context, "S001", "IV0001");
        assertFalse(CustOneTime.Record.IsRecord);
    }

    @Test
    public void tapOnARowReportsThatRowAndItsView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        final List<Object> clicks = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerViewTouchListener(activity, list, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                clicks.add(position);
                clicks.add(view);
            }

            @Override
            public void onLongClick(View view, int position) {
                clicks.add("long " + position);
            }
        }));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        tap(list, 150); // inside the second row (100..200)
        assertEquals(2, clicks.size());
        assertEquals(1, clicks.get(0));
        assertSame(list.getChildAt(1), clicks.get(1));

        tap(list, 700); // below the last row: no row, no call
        assertEquals(2, clicks.size());
    }

    private static void tap(View view, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 20, y, 0);
        view.dispatchTouchEvent(press);
        view.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }

    /** An empty database of the app's own schema at its fixed path, open in SQLiteDB. */
    private void openDatabase() {
        db = RegisteredDevice.createdSchema(context);
    }
}
