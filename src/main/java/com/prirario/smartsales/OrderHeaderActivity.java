/*
 * Runs the order-header screen, made of three tabs (Profile, Shipping, Summary) built for
 * Order.OrderNo, a spinner of order dates read from Order.Select_OrderDate, and a custom action
 * bar. On each battery broadcast the action bar's battery text and its GPS, internet and Bluetooth
 * icons are refreshed. custom_actionbar has to find the header views before the battery receiver
 * is registered, because onReceive writes into those views. Back returns to the main menu. Next
 * checks the order and customer numbers captured when the activity was built, loads them into the
 * static Order and Customer state, and opens the order detail screen.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;


public class OrderHeaderActivity extends AppCompatActivity {

    private TextView txtHeader, txtDetail;
    private TextView iBattery;
    private ImageView iWifi, iGps, ibluetooth;


    private Button Back, Next;

    private PagerAdapter pageAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fabNew, fabCancel;

    private CheckBox checkAllDate;
    private Spinner mDateSpinner;
    private RadioGroup radioGroup;
    private Cursor cDate, cOrderHeader;
    /**
     * Holds the OrderDate column of the spinner row picked last; it stays empty until the spinner
     * reports its first selection.
     */
    private String Selected_OrderDate = "";
    // The order the tabs show and the customer the Profile tab shows: Next acts on these. With
    // no order yet (Order.OrderNo still null), Next shows the invalid-order alert.
    private String OrderNoOnView = Order.OrderNo == null ? "" : Order.OrderNo, CustNoOnView = Customer.CustNo;

    /**
     * Swaps the default action bar for the maintitle layout and keeps references to its text and
     * icon views, which the battery receiver updates later. A failure is only logged.
     */
    private void custom_actionbar() {
        try {

            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.maintitle);
            View view = mActionBar.getCustomView();
            txtHeader = (TextView) view.findViewById(R.id.Login_txtHeader);
            txtDetail = (TextView) view.findViewById(R.id.Login_txtDetail);
            iWifi = (ImageView) view.findViewById(R.id.wifi);
            iGps = (ImageView) view.findViewById(R.id.gps);
            ibluetooth = (ImageView) view.findViewById(R.id.bluetooth);

        } catch (Exception ex) {
            Log.e("ERROR", "custom_actionbar" + ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_order_header);

        RBS.changeLang(RBS.Language, this); //FOR CHANGE LANGUAGE
        this.custom_actionbar();

        registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // Fullscreen hides the system status bar, so the action bar's own battery and connectivity
        // indicators stand in for it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTitleColor(0xFFFFFFFF);
        setTitle("Order List");

        Sales.GetSales(this, Sales.SalesNo);

        // The formatted date (yyyy/MM/dd) goes into the shared RBS.CurrentDate, where the battery
        // receiver reads it for the header detail line.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String CurrentDate = dateTimeFormat.format(new Date());
        RBS.CurrentDate  = CurrentDate;

        //FOR CHECKBOX & SPINNER
        checkAllDate = (CheckBox) findViewById(R.id.checkAllDate);
        mDateSpinner = (Spinner) findViewById(R.id.spinner1);
        fabNew = (FloatingActionButton) findViewById(R.id.fabNew);
        fabCancel = (FloatingActionButton) findViewById(R.id.fabCancel);
        Back = (Button) findViewById(R.id.buttonBack);
        Next = (Button) findViewById(R.id.buttonNext);


        // Widgets are bound before listeners are attached, because setWidgetsListener uses
        // tabLayout and viewPager created here.
        bindWidgets();
        setWidgetsListener();

        // Filled last so that its setSelection(0) reaches the spinner listener that is already
        // registered, which sets Selected_OrderDate to the first date.
        Show_OrderDate();

    }

    /**
     * The tab count is read after three tabs are added, so the pager adapter reports 3 pages.
     * setupWithViewPager then rebuilds the tabs from the adapter's page titles, which carry the
     * same three labels.
     */
    private void bindWidgets() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Profile)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Shipping)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Summary)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        pageAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The screen opens on index 2, the Summary tab.
        viewPager.setCurrentItem(2);
    }

    private void setWidgetsListener() {
        // The two listeners keep pager and tabs in step both ways: swiping moves the tab
        // indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("BB", "tab.getPosition() : " + tab.getPosition());

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "New", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        fabCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Cancel", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        checkAllDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor-backed spinner, the item is the shared cursor moved to the chosen
                // row, so the column has to be read right away.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Selected_OrderDate = c.getString(c.getColumnIndex("OrderDate"));
                Toast.makeText(getApplicationContext(), "Selected " + Selected_OrderDate + ".", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The enabled check, together with disablebtn, stops a fast double tap from
                // starting a second activity before finish() runs.
                if (!Back.isEnabled()) return;
                disablebtn();
                Intent myIntent = new Intent(OrderHeaderActivity.this, MainMenuActivity.class);
                OrderHeaderActivity.this.startActivity(myIntent);
                OrderHeaderActivity.this.finish();
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Next.isEnabled()) return;
                disablebtn();
                try {

                    // Each failed check shows an alert and turns the buttons back on so the user
                    // can retry. Nothing is written to Order or Customer until both checks pass.
                    if ("".equals(OrderNoOnView)) {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOrderData), OrderHeaderActivity.this);
                        enablebtn();
                        return;
                    }

                    if ("".equals(CustNoOnView)) {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), OrderHeaderActivity.this);
                        enablebtn();
                        return;
                    }

                    // The values held by this screen are copied into the static Order and Customer
                    // state before their data is loaded, because the next screen reads that shared
                    // state.
                    Order.OrderNo = OrderNoOnView;
                    Order.Get_Header(OrderHeaderActivity.this, Order.OrderNo);

                    Customer.CustNo = CustNoOnView;
                    Customer.GetCustomer(OrderHeaderActivity.this, Customer.CustNo);

                    Log.d("BB", "Use_Promotion_By_Attribute.equals : " + RBS.Use_Promotion_By_Attribute);
                    // Promotion settings by attribute are loaded only when the RBS setting equals
                    // this fixed value. Otherwise the customer's data from GetCustomer stays as
                    // loaded.
                    if (RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")) {
                        Customer.Get_Promotion_By_Attribute(OrderHeaderActivity.this);
                        Log.d("BB", "Customer.PriceListNo : " + Customer.PriceListNo);
                        Log.d("BB", "UsePromotionPriceList : " + Customer.UsePromotionPriceList);
                        Log.d("BB", "UseDiscPromotionItem : " + Customer.UseDiscPromotionItem);
                        Log.d("BB", "UseDiscPromotionGroup : " + Customer.UseDiscPromotionGroup);
                        Log.d("BB", "UseFreePromotionItem : " + Customer.UseFreePromotionItem);
                        Log.d("BB", "UseFreePromotionGroup : " + Customer.UseFreePromotionGroup);
                        Log.d("BB", "UseComboSet : " + Customer.UseComboSet);
                        Log.d("BB", "UseBillDiscount : " + Customer.UseBillDiscount);
                    }

                    // finish() follows startActivity so this screen is taken off the back stack.
                    Intent myIntent = new Intent(OrderHeaderActivity.this, OrderDetailActivity.class);
                    OrderHeaderActivity.this.startActivity(myIntent);
                    OrderHeaderActivity.this.finish();

                } catch (Exception e) {
                    Function.Msg(OrderHeaderActivity.this, "ERROR", "ERROR IN CODE(Edit)(OrderHeaderActivity): " + e.toString());
                    Log.e("ERROR", "ERROR IN CODE(OrderHeaderActivity): " + e.toString());
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds one fragment per tab. Each fragment receives Order.OrderNo as it was when the pager
     * first asked for that page; FragmentPagerAdapter keeps created fragments and does not rebuild
     * them when the static value changes.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("BB", "Fragment : position : " + position);
            switch (position) {
                case 0:
                    return OrderProfileFragment.newInstance(Order.OrderNo);
                case 1:
                    return OrderShippingFragment.newInstance(Order.OrderNo);
                case 2:
                    return OrderSummaryFragment.newInstance(Order.OrderNo);
                default:
                    // The pager never asks for this, because getCount limits positions to the tab
                    // count passed in (3).
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.Profile);
                case 1:
                    return getString(R.string.Shipping);
                case 2:
                    return getString(R.string.Summary);
                default:
                    return "";
            }
        }
    }


    /**
     * startManagingCursor ties the date cursor to the activity lifecycle. SimpleCursorAdapter also
     * needs the cursor to include an _id column.
     */
    private void Show_OrderDate() {
        try {
            cDate = null;
            startManagingCursor(cDate = Order.Select_OrderDate(this));

            // Maps the OrderDate column to the standard text1 view of the built-in spinner row
            // layouts.
            String[] from = new String[]{
                    "OrderDate"
            };
            int[] to = new int[]{
                    android.R.id.text1
            };

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                    this,
                    android.R.layout.simple_spinner_item,
                    cDate,
                    from,
                    to
            );

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mDateSpinner.setAdapter(adapter);
            // Selects the first row so the listener sets Selected_OrderDate without the user
            // touching the spinner. On an empty cursor there is no row to select.
            mDateSpinner.setSelection(0);

            Log.i("INFO", "Show_OrderDate : 1");
        } catch (Exception ex) {
            Function.Msg(this, "ERROR", "ERROR IN CODE(Show_OrderDate)(OrderHeaderActivity): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Show_OrderDate)(OrderHeaderActivity): " + ex.toString());
            ex.printStackTrace();
        }
    }


    /**
     * Disables all four action controls together so that no second navigation or FAB action can
     * start while one is under way.
     */
    private void disablebtn() {
        Back.setEnabled(false);
        Next.setEnabled(false);
        fabNew.setEnabled(false);
        fabCancel.setEnabled(false);
    }

    /**
     * Undoes disablebtn. Next uses it after a failed check so the screen stays usable.
     */
    private void enablebtn() {
        Back.setEnabled(true);
        Next.setEnabled(true);
        fabNew.setEnabled(true);
        fabCancel.setEnabled(true);

    }

    /**
     * Turns off the non-secure keyguard while this window is attached; onDetachedFromWindow turns
     * it back on through the stored lock.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Set in onAttachedToWindow. It stays null if the window was never attached, which is why the
     * detach path checks it first.
     */
    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Consumes the Back, Menu and Home key events and only shows a toast for each. The on-screen
     * Back button is the way out of this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        // Pairs with the registerReceiver call in onCreate. Skipping it would leak the receiver
        // with the destroyed activity.
        unregisterReceiver(this.mBatInfoReceiver);
        super.onDestroy();
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs once right after registration and
     * again on every battery change. Each run redraws the header text and all three status icons.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent i) {

            // Reads the level extra, defaulting to 0 if it is missing. A level of 57 shows as "57%
            // " followed by RBS.CurrentDate and a trailing space.
            int level = i.getIntExtra("level", 0);

            txtHeader.setText(getString(R.string.OrderList));
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
            String icheckGPS = RBS.checkGPS(OrderHeaderActivity.this);
            // The RBS check methods return the strings "true" or "false". Any other value,
            // including null-free text other than "true", shows the disabled icon.
            if (icheckGPS.equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(OrderHeaderActivity.this);
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(OrderHeaderActivity.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }

    };
}
