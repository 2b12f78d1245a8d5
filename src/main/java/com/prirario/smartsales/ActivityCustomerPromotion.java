/*
 * Shows the promotions of the current order in four tabs and, on Next, recalculates the order and
 * moves on to its detail. onCreate logs and then empties the four shared Customer.Use* strings,
 * binds the customer header and tabs, and wires the listeners. Each tab page is a
 * FragmentViewPromotion built for Order.OrderNo with its own code. The tab strip and pager are
 * linked both ways, so swiping and tapping stay in step. The keyguard is off while the window is
 * attached, and the hardware Back, Menu and Home keys are swallowed.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityCustomerPromotion extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter pageAdapter;
    private Button buttonBack, buttonNext;
    private TextView mCustNo, mCustName;
    private Boolean Result = false;
    private KeyguardLock mLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyguard-dialog window type lets this screen appear over the lock screen.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_customer_promotion);

        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.ViewPromotion));

        Log.d("BB", "ActivityCustomerPromotion.onCreate");

        // The values left from earlier are logged before they are cleared.
        Log.d("BB", "Customer.UseDiscPromotionItem : " + Customer.UseDiscPromotionItem);
        Log.d("BB", "Customer.UseDiscPromotionGroup : " + Customer.UseDiscPromotionGroup);
        Log.d("BB", "Customer.UseFreePromotionItem : " + Customer.UseFreePromotionItem);
        Log.d("BB", "Customer.UseFreePromotionGroup : " + Customer.UseFreePromotionGroup);

        // Emptied on every create, before the tabs and their pages are built.
        Customer.UseDiscPromotionItem = "";
        Customer.UseDiscPromotionGroup = "";
        Customer.UseFreePromotionItem = "";
        Customer.UseFreePromotionGroup = "";

        bindWidgets();
        setWidgetsListener();

    }

    @Override
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");

        // disableKeyguard keeps the lock screen off while this window is attached.
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = mKeyguardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard when the window goes away. The null check covers the case where
        // onAttachedToWindow never ran.
        if (mLock != null) {
            mLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = false;

        // Back, Menu and Home are consumed with only a toast, so the on-screen Back and Next
        // buttons are the only exits; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ret = true;

            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

            ret = true;

            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {

            ret = true;

            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

        } else {

            ret = super.onKeyDown(keyCode, event);

        }

        return ret;

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void bindWidgets() {
        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        mCustNo = (TextView) findViewById(R.id.txtViewCustomerNo);
        mCustName = (TextView) findViewById(R.id.txtViewCustomerName);

        // The header shows the customer held in the shared Customer.CustNo and Customer.CustName.
        mCustNo.setText(Customer.CustNo);
        mCustName.setText(Customer.CustName);

        //Initializing the tabLayout
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab order fixes the pager positions: I1, I2, G1 and G2 are positions 0 to 3, which
        // getItem maps to DCI, FRI, DCG and FRG. Adding or reordering a tab needs a matching case
        // there.
        tabLayout.addTab(tabLayout.newTab().setText("I1"));
        tabLayout.addTab(tabLayout.newTab().setText("I2"));
        tabLayout.addTab(tabLayout.newTab().setText("G1"));
        tabLayout.addTab(tabLayout.newTab().setText("G2"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fixed mode with fill gravity spreads the four tabs evenly across the width instead of
        // scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //Initializing viewPager
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        //Creating our pager adapter
        pageAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(pageAdapter);
    }

    private void setWidgetsListener() {
        buttonBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Back only closes this screen and leaves the order as it is.
                finish();
            }
        });
        buttonNext.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // After the add-item screen's Next (the order has lines): as that screen does with
                // promotions not shown, the order is worked out, now with the promotions chosen
                // here, and goes on to its detail. Opened first on an empty order: back to its items.
                if (Order.HasDetail(ActivityCustomerPromotion.this, Order.OrderNo)) {
                    OrderLogic.Update_Order(ActivityCustomerPromotion.this);
                    startActivity(new Intent(ActivityCustomerPromotion.this, ActivityOrderDetail.class));
                }
                finish();
            }
        });

        // Pager swipes select the matching tab through TabLayoutOnPageChangeListener, and tab taps
        // move the pager in onTabSelected; together they keep both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * called only when no fragment exists yet for a position.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            // The count comes from the tab count given by bindWidgets, so it is 4 and getItem sees
            // only positions 0 to 3.
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 3 would leave tab null and return null; the page count keeps
            // positions within that range.
            FragmentViewPromotion tab = null;

            switch (position) {
                case 0:
                    // Each page receives its promotion code together with the current
                    // Order.OrderNo at creation time.
                    tab = FragmentViewPromotion.newInstance("DCI", Order.OrderNo);
                    break;
                case 1:
                    tab = FragmentViewPromotion.newInstance("FRI", Order.OrderNo);
                    break;
                case 2:
                    tab = FragmentViewPromotion.newInstance("DCG", Order.OrderNo);
                    break;
                case 3:
                    tab = FragmentViewPromotion.newInstance("FRG", Order.OrderNo);
                    break;
            }
            return tab;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
