/*
 * Lets the user set quantities of paid and free products for the current order, then writes them
 * as order detail rows. After onCreate returns, two product lists are loaded from the local
 * database: one of paid goods and one of free goods. Mode flags and the order's type pick each
 * query. The class and category spinners, the search box and the free checkbox copy matching rows
 * into mProductsFilter, which is the list the RecyclerView shows. Tapping a row opens
 * OrderAddDialogFragment; its callbacks store the edited product back into its template list by
 * position and adjust the running credit balance. The Next button checks the free-goods rule,
 * saves every row with a nonzero quantity through the static Order fields, updates the order and
 * opens OrderDetailActivity.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Implements the dialog's listener so an edited product comes back through onPositiveButtonClick
 * and a cancel through onNegativeButtonClick.
 */
public class OrderAddListActivity extends AppCompatActivity
        implements OrderAddDialogFragment.OnDialogListener {

    private TextView tvCustNo;
    private TextView tvCustName;
    private Spinner spinnerClass;
    private Spinner spinnerCategory;
    private TextInputLayout textFieldProduct;
    private Button buttonSearch;
    private TextView tvCreditBalance;
    private CheckBox checkboxFree;
    private RecyclerView mRecyclerView;
    private ProductRVAdapter mRVAdapter;
    private Button buttonNext;

    /**
     * Shared outcome flag. Save_SKU and FOC_OVER both overwrite it, and the Next handler reads it
     * right after Save_SKU, so nothing should rely on its value between those calls.
     */
    private Boolean result = false;

    /**
     * Paid products for the order, one per query row, in query order. Each entry's position equals
     * its index here, which onPositiveButtonClick relies on when it replaces an edited product
     * with set().
     */
    private ArrayList<ProductLists> mProductsTemplate = new ArrayList<>();
    /**
     * The rows currently shown: a subset of one template list, rebuilt as a new list by each
     * filter and handed to the adapter. It holds the same ProductLists objects as the template,
     * because filters add the template's references rather than copies.
     */
    private ArrayList<ProductLists> mProductsFilter = new ArrayList<>();
    /**
     * Free-goods products, built like mProductsTemplate and indexed by position in the same way.
     */
    private ArrayList<ProductLists> mProductsTemplate_Free = new ArrayList<>();
    /**
     * Index into mProductsFilter of the last tapped row, not an index into a template list.
     */
    private Integer Selected_Position = -1;
    private String Selected_ItemCode = "";
    /**
     * Codes from the spinners. The class spinner's -1 disables the category spinner, and the
     * filters treat -2 as no restriction.
     */
    private String Selected_ClassCode = "";
    private String Selected_CategoryCode = "";

    /**
     * Cursors behind the two spinners and the product loads. The spinner cursors go to
     * startManagingCursor, while cProduct is closed at the end of each load.
     */
    private Cursor cClass;
    private Cursor cCategory;
    private Cursor cProduct;

    /**
     * Last stock-count date for this customer; empty until onCreate fills it.
     */
    private String last_CountDate = "";
    /**
     * Credit left for the customer. It starts as balance minus the order's net total and moves as
     * rows are edited in the dialog.
     */
    private Double last_CreditBalance = 0.0;
    /**
     * Net amount the tapped row had when its dialog opened, kept so a cancel or a free-row confirm
     * can take back the amount added when the dialog opened.
     */
    private Double Selected_NetAmount = 0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add_list);

        // Applies the configured language before the title string is read below.
        RBS.changeLang(RBS.Language,this);
        setTitleColor(Color.WHITE);
        this.setTitle(getString(R.string.OrderNo) + " : " + Order.OrderNo);

        // bind_Widgets must run first because Show_Class fills spinnerClass. Listeners are
        // attached only afterwards, in set_Widgets.
        bind_Widgets();
        Show_Class();
        set_Widgets();

        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // add divider line
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        // set the adapter
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the same list object as mProductsFilter. Later filters replace the
        // field and pass the new list in through swapList.
        mRVAdapter = new ProductRVAdapter(mProductsFilter);
        mRecyclerView.setAdapter(mRVAdapter);

        // Read before the posted loads run, because each row's counted quantity is looked up
        // against this date.
        last_CountDate = Callcard.get_Last_CountDate(this, Customer.CustNo);
        Log.d("BB", "last_CountDate : " + last_CountDate);

        // Both loads are posted to the main thread's queue, so they run after onCreate returns, in
        // posting order: paid list first, then free list. Each one replaces mProductsFilter with
        // an empty list and hands it to the adapter.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Load_Products_Template();
            }
        });

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Load_Products_Free_Template();
            }
        });
    }

    /**
     * Looks up every view and fills the customer header. The credit shown is the customer's
     * balance less the order's current net total, shown with two decimals; for example 5000.00 -
     * 1200.00 = 3800.00.
     */
    private void bind_Widgets() {
        buttonNext = (Button) findViewById(R.id.buttonNext);

        tvCustNo = (TextView) findViewById(R.id.tvCustNo);
        tvCustName = (TextView) findViewById(R.id.tvCustName);
        tvCreditBalance = (TextView) findViewById(R.id.tvCreditBalance);
        spinnerClass = (Spinner) findViewById(R.id.spinnerClass);
        spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
        textFieldProduct = (TextInputLayout) findViewById(R.id.textFieldProduct);
        buttonSearch = (Button) findViewById(R.id.buttonSearch);

        checkboxFree = (CheckBox) findViewById(R.id.checkboxFree);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        tvCustNo.setText(Customer.CustNo);
        tvCustName.setText(Customer.CustName);
        last_CreditBalance = Customer.Balance;
        last_CreditBalance = last_CreditBalance - Order.NetTotal;
        tvCreditBalance.setText(NumberFormat.formatShow(last_CreditBalance, 2));
    }

    /**
     * Wires the row taps, both spinners, the Next and Search buttons and the free checkbox.
     * Selection runs from class to category to filter, and the free checkbox decides which
     * template every filter and search reads.
     */
    private void set_Widgets() {
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the filtered list on screen, which is what the adapter
                // currently holds.
                Selected_Position = position;
                // The product is the same instance the template holds, since filters copy
                // references, not objects.
                ProductLists products = mProductsFilter.get(position);
                Selected_ItemCode = products.getItemCode();
                Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_ItemCode + ".", Snackbar.LENGTH_SHORT).show();
                create_OrderAddDialogFragment(products);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The spinner adapter is a SimpleCursorAdapter, so the selected item is its cursor
                // positioned at the chosen row.
                Cursor c = ((Cursor) parent.getItemAtPosition(position));
                Selected_ClassCode = c.getString(c.getColumnIndex("ClassCode"));
                Log.d("BB", "ClassCode : " + Selected_ClassCode);

                // -1 disables the category spinner; categories are still reloaded for it below.
                if (Selected_ClassCode.equals("-1")) {
                    spinnerCategory.setEnabled(false);
                } else {
                    spinnerCategory.setEnabled(true);
                }

                // Reloading categories gives the category spinner a new adapter positioned at row
                // 0, and its listener then runs the filter for the new pair of codes.
                Show_Category(Selected_ClassCode);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Cursor c = ((Cursor) parent.getItemAtPosition(position));
                Selected_CategoryCode = c.getString(c.getColumnIndex("CategoryCode"));
                Log.d("BB", "Selected_CategoryCode : " + Selected_CategoryCode);

                // The checkbox chooses between the free and the paid template. The class code used
                // is the one stored by the class listener.
                if (checkboxFree.isChecked()) {
                    Products_Free_Filter(Selected_ClassCode, Selected_CategoryCode);
                } else {
                    Products_Filter(Selected_ClassCode, Selected_CategoryCode);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before any work keeps a second tap from saving the order
                // twice. It is re-enabled only when the free-goods check or the save fails.
                if (buttonNext.isEnabled()) {
                    buttonNext.setEnabled(false);

                    // The free-goods rule is checked before anything is written, so a rejected
                    // order leaves the stored details as they were; Save_SKU deletes them before
                    // rewriting.
                    if (FOC_OVER()) {
                        RBS.MessageBox(OrderAddListActivity.this, getString(R.string.Message), getString(R.string.InvalidOverFOCAmount));
                        buttonNext.setEnabled(true);
                        return;
                    }

                    // Save_SKU deletes and rewrites all detail rows for the order. False means at
                    // least one row or stock update failed, or an exception stopped the save.
                    result = Save_SKU();
                    if (!result) {
                        Toast.makeText(getBaseContext(), "Save failed", Toast.LENGTH_SHORT).show();
                        buttonNext.setEnabled(true);
                        return;
                    }
                    // After saving, the order is recalculated. In RVP mode with item discounts on
                    // (Sales.ItemDisc == 1) this goes through Update_Order_UseDiscount; every
                    // other case goes through Update_Invoice_MALI. Only a true result opens
                    // OrderDetailActivity and closes this screen.
                    if (RBS.Enable_RVP_MODE) {
                        if (Sales.ItemDisc == 1) {
                            if (OrderLogic.Update_Order_UseDiscount(OrderAddListActivity.this)) {
                                Intent myIntent = new Intent(OrderAddListActivity.this, OrderDetailActivity.class);
                                OrderAddListActivity.this.startActivity(myIntent);
                                finish();
                            }
                        } else {
                            if (OrderLogic.Update_Invoice_MALI(OrderAddListActivity.this)) {
                                Intent myIntent = new Intent(OrderAddListActivity.this, OrderDetailActivity.class);
                                OrderAddListActivity.this.startActivity(myIntent);
                                finish();
                            }
                        }
                    } else {
                        if (OrderLogic.Update_Invoice_MALI(OrderAddListActivity.this)) {
                            Intent myIntent = new Intent(OrderAddListActivity.this, OrderDetailActivity.class);
                            OrderAddListActivity.this.startActivity(myIntent);
                            finish();
                        }
                    }
                }
            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled here and re-enabled by enable_Screen(true) in the filter
                // method's finally block, so a second tap while filtering runs is ignored.
                if (buttonSearch.isEnabled()) {
                    buttonSearch.setEnabled(false);
                    // The search reads the template chosen by the checkbox; the spinner codes are
                    // not applied to it.
                    if (checkboxFree.isChecked()) {
                        Products_Free_Filter_Search(textFieldProduct.getEditText().getText().toString());
                    } else {
                        Products_Filter_Search(textFieldProduct.getEditText().getText().toString());
                    }
                }
            }
        });

        checkboxFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checking the box moves the class spinner to position 1. The filter here runs at
                // once with the codes already held, and the spinner's listener then reloads
                // categories, which filters again.
                if (checkboxFree.isChecked()) {
                    spinnerClass.setSelection(1);
                    Products_Free_Filter(Selected_ClassCode, Selected_CategoryCode);
                } else {
                    Products_Filter(Selected_ClassCode, Selected_CategoryCode);
                }
            }
        });
    }

    /**
     * Requests a fullscreen layout with the status bar hidden. The sticky immersive flag lets the
     * bars show briefly on a swipe and then hide again.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Disables the keyguard for as long as this window is attached. The lock object is kept in
        // a field so onDetachedFromWindow can re-enable it.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Set in onAttachedToWindow. It stays null if the window was never attached, which is why
     * onDetachedFromWindow checks for null before re-enabling.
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
     * Left empty so a back press does nothing here. Leaving goes through Next, which calls
     * finish() after a successful save.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK, MENU and HOME key-downs are consumed: each shows a toast and returns true, so the
        // system default action is skipped. Other keys go to the superclass.
        if (keyCode == event.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == event.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == event.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Requests a garbage collection before the activity is torn down; the runtime is free to
        // ignore the request.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Fills the class spinner from Products.Select_Class_Item, showing the ClassName column, and
     * selects the first row. The cursor goes to startManagingCursor so the activity handles it
     * across its lifecycle. Errors are only logged, and the spinner keeps whatever adapter it had.
     */
    private void Show_Class() {
        Log.d("BB", "Show_Class");
        try {
            cClass = Products.Select_Class_Item(this);
            startManagingCursor(cClass);

            String[] from = new String[] {"ClassName"};
            int[] to = new int[] {android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cClass, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerClass.setAdapter(adapter);
            spinnerClass.setSelection(0);

        } catch (Exception ex) {
            Log.e("ERROR", "Show_Class : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Gives the category spinner a new adapter with the categories of the given class code and
     * selects the first row, which leads to a new filter pass through the category listener. Each
     * call creates a new managed cursor; the earlier one is left to the activity's cursor
     * management.
     */
    private void Show_Category(String xClassCode) {
        Log.d("BB", "Show_Category : " + xClassCode);
        try {
            cCategory = null;
            cCategory = Products.Select_Category_Item(this, xClassCode);
            startManagingCursor(cCategory);

            String[] from = new String[] {"CategoryName"};
            int[] to = new int[] {android.R.id.text1};
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cCategory, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCategory.setAdapter(adapter);
            spinnerCategory.setSelection(0);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_Category : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Builds mProductsTemplate from the paid-products query, one ProductLists per row. For each
     * row it derives case and piece quantities, unit codes and prices, the promotion flag, the
     * counted quantity and the suggested quantity. It does no filtering: it resets mProductsFilter
     * to an empty list for the adapter, and the spinner or search filters fill it later.
     */
    private void Load_Products_Template() {
        Log.d("BB", "Load_Products_Template.");
        try {
            cProduct = null;

            // Query choice. RVP mode reads van stock with the customer's price list. Otherwise,
            // order types starting with OB read warehouse stock. Temporary orders use the buy-back
            // query when Use_BuyBack_from_Temporary holds either of its two accepted values, and
            // every other order reads van stock.
            if (RBS.Enable_RVP_MODE) {
                cProduct = Products.Select_Product_Template(this, Sales.VanNo, Order.OrderNo, Customer.PriceListNo, false);
            } else {
                if (Order.OrderType.startsWith("OB")) {
                    cProduct = Products.Select_Product_Template(this, Sales.WhsCode, Order.OrderNo, false);
                } else if (Order.IsTemporary.equals("1")) {
                    if (RBS.Use_BuyBack_from_Temporary.equals("1") || RBS.Use_BuyBack_from_Temporary.equals("6hNN6qcrlzI=")) {
                        cProduct = Products.Select_Product_Template_BuyBack(this, Sales.VanNo, Order.OrderNo);
                    } else {
                        cProduct = Products.Select_Product_Template(this, Sales.VanNo, Order.OrderNo, true);
                    }
                } else {
                    cProduct = Products.Select_Product_Template(this, Sales.VanNo, Order.OrderNo, true);
                }
            }

            // The template is cleared in place, so its list object stays the same; mProductsFilter
            // gets a new object instead.
            mProductsTemplate.clear();
            mProductsFilter = new ArrayList<>();
            // Position counts rows from 0 and becomes the product's index in mProductsTemplate.
            Integer Position = 0;
            // With no rows the loop is skipped and the template stays empty.
            if (cProduct.getCount() > 0) {
                if (cProduct.moveToFirst()) {
                    do {
                        Boolean IsFree = false;
                        String ActivityCode = "";
                        String ItemCode = cProduct.getString(cProduct.getColumnIndex("ItemCode"));
                        String ItemDesc = cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
                        String ClassCode = cProduct.getString(cProduct.getColumnIndex("ClassCode"));
                        String CategoryCode = cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
                        String VatStatus = cProduct.getString(cProduct.getColumnIndex("VatStatus"));
                        Integer OnhandQty = cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));

                        // Both unit lookups write into the same static Products.UnitOfItem holder.
                        // Each unit's code, factor and price are therefore copied out right after
                        // its own call, before the next call overwrites them.
                        Products.Get_UnitOfItem_Default(this, Customer.PriceListNo, ItemCode);
                        String UnitCodeCS = Products.UnitOfItem.UnitCode;
                        Double UnitFactorCS = Products.UnitOfItem.UnitFactor;
                        Double UnitPriceCS = Products.UnitOfItem.PriceList;
                        Products.Get_UnitOfItem_Factor_1(this, Customer.PriceListNo, ItemCode);
                        String UnitCodePC = Products.UnitOfItem.UnitCode;
                        Double UnitFactorPC = Products.UnitOfItem.UnitFactor;
                        Double UnitPricePC = Products.UnitOfItem.PriceList;

                        Integer QtyCS = 0;
                        Integer QtyPC = 0;
                        Integer Qty = 0;
                        // OrderQty is split into cases and pieces by the case factor. With 25 and
                        // a factor of 12, QtyCS = floor(25 / 12.0) = 2 and QtyPC = 25 % 12.0 = 1.
                        Qty = cProduct.getInt(cProduct.getColumnIndex("OrderQty"));
                        if (RBS.Enable_RVP_MODE) {
                            QtyCS = (int) Math.floor(Qty/UnitFactorCS);
                            QtyPC = (int) Math.floor(Qty%UnitFactorCS);
                        } else if (RBS.Enable_MALI_MODE) {
                            if (Order.OrderType.toUpperCase().startsWith("VS")) {
                                QtyCS = (int) Math.floor(Qty/UnitFactorCS);
                                QtyPC = (int) Math.floor(Qty%UnitFactorCS);
                            } else {
                                QtyCS = (int) (Qty/UnitFactorCS);
                                QtyPC = 0;
                            }
                        } else {
                            QtyCS = (int) Math.floor(Qty/UnitFactorCS);
                            QtyPC = (int) Math.floor(Qty%UnitFactorCS);
                        }

                        Double Amount = 0D;
                        Double NetAmount = 0D;
                        Double VatAmount = 0D;
                        // Money values come straight from the query row; this method does not
                        // recompute them.
                        Amount = cProduct.getDouble(cProduct.getColumnIndex("Amount"));
                        NetAmount = cProduct.getDouble(cProduct.getColumnIndex("NetAmount"));
                        VatAmount = cProduct.getDouble(cProduct.getColumnIndex("VatAmount"));

                        Double ItemDisc = 0D;
                        ItemDisc = cProduct.getDouble(cProduct.getColumnIndex("ItemDisc"));
                        Double ItemDiscBaht = 0D;
                        ItemDiscBaht = cProduct.getDouble(cProduct.getColumnIndex("ItemDiscBaht"));

                        Double DiscLevel1 = 0D;
                        // Stored discount levels and the per-amount discount are carried on the
                        // row as read.
                        DiscLevel1 = cProduct.getDouble(cProduct.getColumnIndex("DiscLevel1"));
                        Double DiscLevel2 = 0D;
                        DiscLevel2 = cProduct.getDouble(cProduct.getColumnIndex("DiscLevel2"));
                        Double DiscLevel3 = 0D;
                        DiscLevel3 = cProduct.getDouble(cProduct.getColumnIndex("DiscLevel3"));

                        Double ItemDiscPerAmt = 0D;
                        ItemDiscPerAmt = cProduct.getDouble(cProduct.getColumnIndex("ItemDiscPerAmt"));

                        // Marks rows that have a promotion for this customer and item; the list
                        // shows its promotion label only for these rows.
                        Boolean isPromotion = Promotion.exist_PromNo(this, Customer.CustNo, ItemCode);

                        String Pro_DCI_I_No = "";
                        String Pro_DCI_II_No = "";

                        // Counted stock for this customer and item at last_CountDate.
                        Integer CountQty = Callcard.get_CountQty(this, Customer.CustNo, ItemCode, last_CountDate);
                        // SaftyFactor is applied here as a percentage: 20 gives (20 + 100) / 100 =
                        // 1.2.
                        Double Safty_Factor = (SysConf.SaftyFactor + 100D)/100D;
                        Integer SuggestQty = 0;
                        Integer CountQtyCS = 0;
                        // Counted quantity in whole cases, truncated: 30 at factor 12 gives 2.
                        CountQtyCS = (int) (CountQty/UnitFactorCS);

                        // Get_History fills the static Historys.record_. Without a record,
                        // AvgSales and SuggestQty stay 0.
                        Historys.get_History(this, Customer.CustNo, ItemCode);
                        Integer AvgSales = 0;
                        if (Historys.record_.IsRecord) {
                            // In RVP mode the suggestion is average sales times the safety factor
                            // minus counted cases: 10 * 1.2 - 2 = 10, cast to int. Otherwise the
                            // history quantity is multiplied by SysConf.SaftyFactor itself and
                            // CountQty is subtracted, and AvgSales stays 0.
                            if (RBS.Enable_RVP_MODE) {
                                AvgSales = Historys.record_.Qty;
                                Log.d("BB", "AvgSales : " + AvgSales + " * " + Safty_Factor + " - " + CountQtyCS);
                                SuggestQty = (int) (AvgSales * Safty_Factor - CountQtyCS);
                            } else {
                                SuggestQty = (int) (Historys.record_.Qty * SysConf.SaftyFactor - CountQty);
                            }
                        }
                        Log.d("BB", "product : " + ItemCode + " : " + SuggestQty);

                        // The three empty strings and the 0 sit where the free load passes its
                        // promotion type, number, code and step number; paid rows carry none.
                        ProductLists products = new ProductLists(Position, IsFree, ActivityCode,
                                ItemCode, ItemDesc, ClassCode, CategoryCode, VatStatus, OnhandQty,
                                UnitCodeCS, UnitFactorCS, UnitPriceCS, UnitCodePC, UnitFactorPC, UnitPricePC,
                                QtyCS, QtyPC, Qty, Amount, NetAmount, VatAmount, ItemDisc, ItemDiscBaht,
                                DiscLevel1, DiscLevel2, DiscLevel3, ItemDiscPerAmt,
                                SuggestQty, AvgSales, CountQty, "", "", "", 0,
                                isPromotion, Pro_DCI_I_No, Pro_DCI_II_No);
                        mProductsTemplate.add(products);
                        Position = Position + 1;
                    } while(cProduct.moveToNext());
                }
            }

            Log.d("BB", "mProductsFilter.size() : " + mProductsFilter.size());
            // The adapter is pointed at the fresh, empty filter list; rows appear once a filter
            // fills mProductsFilter.
            mRVAdapter.swapList(mProductsFilter);
        } catch (Exception ex) {
            Log.e("ERROR", "Load_Products_Template : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Runs whether or not the load threw, so the adapter is redrawn, the cursor closed and
            // the buttons re-enabled in every case.
            mRVAdapter.notifyDataSetChanged();
            if (cProduct != null) cProduct.close();
            try {
                // Pauses the calling thread for half a second before the buttons are re-enabled.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enable_Screen(true);
        }
    }

    /**
     * Builds mProductsTemplate_Free the same way as the paid load, but from the free-goods query.
     * Each row is marked free, carries its FlagFree column as the activity code and its
     * FreeByProm* source fields, and has no suggestion or average sales. It also resets
     * mProductsFilter to a new empty list, so whichever load runs last decides which list the
     * adapter holds.
     */
    private void Load_Products_Free_Template() {
        Log.d("BB", "Load_Products_Free_Template.");
        try {
            cProduct = null;

            // Same query choice as the paid load, using the free-goods query variants.
            if (RBS.Enable_RVP_MODE) {
                cProduct = Products.Select_Product_Free_Template(this, Sales.VanNo, Order.OrderNo, Customer.PriceListNo, false);
            } else {
                if (Order.OrderType.startsWith("OB")) {
                    cProduct = Products.Select_Product_Free_Template(this, Sales.WhsCode, Order.OrderNo, false);
                } else if (Order.IsTemporary.equals("1")) {
                    if (RBS.Use_BuyBack_from_Temporary.equals("1") || RBS.Use_BuyBack_from_Temporary.equals("6hNN6qcrlzI=")) {
                        cProduct = Products.Select_Product_Free_Template_BuyBack(this, Sales.VanNo, Order.OrderNo);
                    } else {
                        cProduct = Products.Select_Product_Free_Template(this, Sales.VanNo, Order.OrderNo, true);
                    }
                } else {
                    cProduct = Products.Select_Product_Free_Template(this, Sales.VanNo, Order.OrderNo, true);
                }
            }

            mProductsTemplate_Free.clear();
            mProductsFilter = new ArrayList<>();

            Integer Position = 0;
            if (cProduct.getCount() > 0) {
                if (cProduct.moveToFirst()) {
                    do {
                        Boolean IsFree = true;
                        String ActivityCode = "";
                        // ActivityCode holds the FlagFree value. Save_SKU writes it back as the
                        // detail's FlagFree and appends it to the item code to form GLAccount.
                        ActivityCode = cProduct.getString(cProduct.getColumnIndex("FlagFree"));

                        String FreeByPromType = "";
                        FreeByPromType = cProduct.getString(cProduct.getColumnIndex("FreeByPromType"));
                        String FreeByPromNo = "";
                        FreeByPromNo = cProduct.getString(cProduct.getColumnIndex("FreeByPromNo"));
                        String FreeByPromCode = "";
                        FreeByPromCode = cProduct.getString(cProduct.getColumnIndex("FreeByPromCode"));
                        Integer FreeByStepNo = 0;
                        FreeByStepNo = cProduct.getInt(cProduct.getColumnIndex("FreeByStepNo"));

                        String ItemCode = cProduct.getString(cProduct.getColumnIndex("ItemCode"));
                        String ItemDesc = cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
                        String ClassCode = cProduct.getString(cProduct.getColumnIndex("ClassCode"));
                        String CategoryCode = cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
                        String VatStatus = cProduct.getString(cProduct.getColumnIndex("VatStatus"));
                        Integer OnhandQty = cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));

                        Products.Get_UnitOfItem_Default(this, Customer.PriceListNo, ItemCode);
                        String UnitCodeCS = Products.UnitOfItem.UnitCode;
                        Double UnitFactorCS = Products.UnitOfItem.UnitFactor;
                        Double UnitPriceCS = Products.UnitOfItem.PriceList;
                        Products.Get_UnitOfItem_Factor_1(this, Customer.PriceListNo, ItemCode);
                        String UnitCodePC = Products.UnitOfItem.UnitCode;
                        Double UnitFactorPC = Products.UnitOfItem.UnitFactor;
                        Double UnitPricePC = Products.UnitOfItem.PriceList;

                        Integer QtyCS = 0;
                        Integer QtyPC = 0;
                        Integer Qty = 0;
                        Qty = cProduct.getInt(cProduct.getColumnIndex("OrderQty"));
                        // Unlike the paid load, MALI mode keeps whole cases here for every order
                        // type: 25 at factor 12 gives 2 cases and 0 pieces.
                        if (RBS.Enable_RVP_MODE) {
                            QtyCS = (int) Math.floor(Qty / UnitFactorCS);
                            QtyPC = (int) Math.floor(Qty % UnitFactorCS);
                        } else if (RBS.Enable_MALI_MODE) {
                            QtyCS = (int) (Qty / UnitFactorCS);
                            QtyPC = 0;
                        } else {
                            QtyCS = (int) Math.floor(Qty / UnitFactorCS);
                            QtyPC = (int) Math.floor(Qty % UnitFactorCS);
                        }

                        Double Amount = 0D;
                        Double NetAmount = 0D;
                        Double VatAmount = 0D;
                        Amount = cProduct.getDouble(cProduct.getColumnIndex("Amount"));
                        NetAmount = cProduct.getDouble(cProduct.getColumnIndex("NetAmount"));
                        VatAmount = cProduct.getDouble(cProduct.getColumnIndex("VatAmount"));

                        Double ItemDisc = 0D;
                        ItemDisc = cProduct.getDouble(cProduct.getColumnIndex("ItemDisc"));
                        Double ItemDiscBaht = 0D;
                        ItemDiscBaht = cProduct.getDouble(cProduct.getColumnIndex("ItemDiscBaht"));

                        Double DiscLevel1 = 0D;
                        DiscLevel1 = cProduct.getDouble(cProduct.getColumnIndex("DiscLevel1"));
                        Double DiscLevel2 = 0D;
                        DiscLevel2 = cProduct.getDouble(cProduct.getColumnIndex("DiscLevel2"));
                        Double DiscLevel3 = 0D;
                        DiscLevel3 = cProduct.getDouble(cProduct.getColumnIndex("DiscLevel3"));

                        Double ItemDiscPerAmt = 0D;
                        ItemDiscPerAmt = cProduct.getDouble(cProduct.getColumnIndex("ItemDiscPerAmt"));

                        Boolean isPromotion = Promotion.exist_PromNo(this, Customer.CustNo, ItemCode);

                        String Pro_DCI_I_No = "";
                        String Pro_DCI_II_No = "";

                        // The counted quantity is still looked up and stored; SuggestQty and
                        // AvgSales stay 0 for free rows.
                        Integer CountQty = Callcard.get_CountQty(this, Customer.CustNo, ItemCode, last_CountDate);
                        Integer SuggestQty = 0;
                        Integer AvgSales = 0;

                        ProductLists products = new ProductLists(Position, IsFree, ActivityCode,
                                ItemCode, ItemDesc, ClassCode, CategoryCode, VatStatus, OnhandQty,
                                UnitCodeCS, UnitFactorCS, UnitPriceCS, UnitCodePC, UnitFactorPC, UnitPricePC,
                                QtyCS, QtyPC, Qty, Amount, NetAmount, VatAmount, ItemDisc, ItemDiscBaht,
                                DiscLevel1, DiscLevel2, DiscLevel3, ItemDiscPerAmt,
                                SuggestQty, AvgSales, CountQty,
                                FreeByPromType, FreeByPromNo, FreeByPromCode, FreeByStepNo,
                                isPromotion, Pro_DCI_I_No, Pro_DCI_II_No);
                        // Position again equals the index in this list, which set() in
                        // onPositiveButtonClick uses later.
                        mProductsTemplate_Free.add(products);
                        Position = Position + 1;
                    } while (cProduct.moveToNext());
                }
            }

            Log.d("BB", "mProductsFilter.size() : " + mProductsFilter.size());
            mRVAdapter.swapList(mProductsFilter);
        } catch (Exception ex) {
            Log.e("ERROR", "Load_Products_Template : " + ex.toString());
            ex.printStackTrace();
        } finally {
            mRVAdapter.notifyDataSetChanged();
            if (cProduct != null) cProduct.close();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enable_Screen(true);
        }
    }

    /**
     * Rebuilds mProductsFilter from the paid template and swaps it into the adapter. Class code -2
     * passes every product unless a specific category (not -2 or -1) is chosen; then only that
     * category matches. For any other class the class match is computed, but any category code
     * other than -2 replaces it with the category match. So class A with category -2 keeps class
     * A's products, while class A with category B keeps category B's.
     */
    private void Products_Filter(String xClassCode, String xCategoryCode) {
        Log.d("BB", "Products_Filter : " + xClassCode + " : " + xCategoryCode);
        try {
            // A new list object, not a cleared one, so the adapter keeps showing its previous list
            // until swapList replaces it.
            mProductsFilter = new ArrayList<>();
            Boolean Pass = true;
            for (ProductLists product : mProductsTemplate) {
                if (xClassCode.equals("-2")) {
                    if (xCategoryCode.equals("-2") || xCategoryCode.equals("-1")) {
                        Pass = true;
                    } else {
                        Pass = product.isMatch_Category(xCategoryCode);
                    }
                } else {
                    Pass = product.isMatch_Class(xClassCode);
                    if (!xCategoryCode.equals("-2")) {
                        Pass = product.isMatch_Category(xCategoryCode);
                    }
                }

                if (Pass) {
                    mProductsFilter.add(product);
                }
            }

            Log.d("BB", "mProductsFilter.size() : " + mProductsFilter.size());
            mRVAdapter.swapList(mProductsFilter);
        } catch (Exception ex) {
            Log.e("ERROR", "Products_Filter : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // As in the loads, the adapter is redrawn, the thread pauses and the buttons come back
            // on even when filtering threw.
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enable_Screen(true);
        }
    }

    /**
     * Keeps the paid products that isMatch_Search accepts for the text, ignoring the spinner
     * codes, and swaps the result into the adapter. When nothing matches, an empty list is shown.
     */
    private void Products_Filter_Search(String xSearchText) {
        Log.d("BB", "Products_Filter_Search : " + xSearchText + " : " + mProductsTemplate.size());
        try {
            mProductsFilter = new ArrayList<>();
            Log.d("BB", "mProductsTemplate.size() : " + mProductsTemplate.size());
            Boolean Pass = true;
            for (ProductLists product : mProductsTemplate) {
                Log.d("BB", "product : " + product.getItemCode());
                Pass = product.isMatch_Search(xSearchText);
                Log.d("BB", "Pass : " + Pass);
                if (Pass) {
                    mProductsFilter.add(product);
                }
            }

            Log.d("BB", "mProductsFilter.size() : " + mProductsFilter.size());
            mRVAdapter.swapList(mProductsFilter);
        } catch (Exception ex) {
            Log.e("ERROR", "Products_Filter_Search : " + ex.toString());
            ex.printStackTrace();
        } finally {
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enable_Screen(true);
        }
    }

    /**
     * Same class and category rules as Products_Filter, applied to the free-goods template.
     */
    private void Products_Free_Filter(String xClassCode, String xCategoryCode) {
        Log.d("BB", "Products_Free_Filter : " + xClassCode + " : " + xCategoryCode);
        try {
            mProductsFilter = new ArrayList<>();
            Boolean Pass = true;
            for (ProductLists product : mProductsTemplate_Free) {
                if (xClassCode.equals("-2")) {
                    if (xCategoryCode.equals("-2") || xCategoryCode.equals("-1")) {
                        Pass = true;
                    } else {
                        Pass = product.isMatch_Category(xCategoryCode);
                    }
                } else {
                    Pass = product.isMatch_Class(xClassCode);
                    if (!xCategoryCode.equals("-2")) {
                        Pass = product.isMatch_Category(xCategoryCode);
                    }
                }

                if (Pass) {
                    mProductsFilter.add(product);
                }
            }

            Log.d("BB", "mProductsFilter.size() : " + mProductsFilter.size());
            mRVAdapter.swapList(mProductsFilter);
        } catch (Exception ex) {
            Log.e("ERROR", "Products_Filter : " + ex.toString());
            ex.printStackTrace();
        } finally {
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enable_Screen(true);
        }
    }

    /**
     * Same matching as Products_Filter_Search, applied to the free-goods template.
     */
    private void Products_Free_Filter_Search(String xSearchText) {
        Log.d("BB", "Products_Free_Filter_Search : " + xSearchText + " : " + mProductsTemplate.size());
        try {
            mProductsFilter = new ArrayList<>();
            Log.d("BB", "mProductsTemplate.size() : " + mProductsTemplate.size());
            Boolean Pass = true;
            for (ProductLists product : mProductsTemplate_Free) {
                Log.d("BB", "product : " + product.getItemCode());
                Pass = product.isMatch_Search(xSearchText);
                Log.d("BB", "Pass : " + Pass);
                if (Pass) {
                    mProductsFilter.add(product);
                }
            }

            Log.d("BB", "mProductsFilter.size() : " + mProductsFilter.size());
            mRVAdapter.swapList(mProductsFilter);
        } catch (Exception ex) {
            Log.e("ERROR", "Products_Filter_Search : " + ex.toString());
            ex.printStackTrace();
        } finally {
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enable_Screen(true);
        }
    }

    /**
     * Opens the edit dialog for one product. The row's current net amount is first added back to
     * the running credit and remembered in Selected_NetAmount, so each dialog outcome can subtract
     * either the new or the old amount; for example 3800 + 300 = 4100 while the dialog is open.
     */
    private void create_OrderAddDialogFragment(ProductLists product) {
        last_CreditBalance += product.getNetAmount();
        Selected_NetAmount = product.getNetAmount();
        OrderAddDialogFragment fragment = new OrderAddDialogFragment.Builder().
                setProductLists(product).
                build();
        // Not cancelable by a back press or an outside tap.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Receives the edited product and stores it back at its template index. Paid products first go
     * through PromotionLogic.Promotion_Item_I, then their new net amount is subtracted and shown:
     * 4100 - 450 = 3650. Free products subtract the remembered old amount, so the balance returns
     * to its value before the dialog (3800 in the example).
     */
    @Override
    public void onPositiveButtonClick(ProductLists product) {
        Log.d("BB", "onPositiveButtonClick");
        try {
            Log.d("BB", "product.getIsFree() : " + product.getIsFree());
            if (product.getIsFree()) {
                Log.d("BB", "product.getPosition() : " + product.getPosition());
                // getPosition is the index set at load time, so the template order must not change
                // after loading, or set() would overwrite a different product.
                mProductsTemplate_Free.set(product.getPosition(), product);
                last_CreditBalance -= Selected_NetAmount;
            } else {
                product = PromotionLogic.Promotion_Item_I(this, product);
                last_CreditBalance -= product.getNetAmount();
                tvCreditBalance.setText(NumberFormat.formatShow(last_CreditBalance, 2));

                Log.d("BB", "product.getPosition() : " + product.getPosition());
                mProductsTemplate.set(product.getPosition(), product);
            }

        } catch (Exception ex) {
            Log.e("ERROR", "onPositiveButtonClick : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Redraws the visible rows and then pauses half a second, as the filters do.
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNegativeButtonClick() {
        Log.d("BB", "onNegativeButtonClick");
        last_CreditBalance -= Selected_NetAmount;
        tvCreditBalance.setText(NumberFormat.formatShow(last_CreditBalance, 2));
    }

    /**
     * Runs one of the load or filter methods in an AsyncTask, under a wake lock and behind a
     * non-cancelable progress dialog. doInBackground reads Mode[0]: Template loads the paid list,
     * Filter takes class and category codes from Mode[1] and Mode[2], and Search takes the text
     * from Mode[1]; other values do nothing. The buttons are disabled in onPreExecute and
     * re-enabled in onPostExecute.
     */
    private class LoadProductTask extends AsyncTask<String, Integer, Boolean> {
        private ProgressDialog mProgressDialog;
        private Context context;
        private Boolean mResult;

        private PowerManager.WakeLock mWakeLock;

        public LoadProductTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(String... Mode) {
            try {
                // A Filter or Search call without its extra entries throws an index exception,
                // which the catch below only logs.
                Log.d("BB", "Mode : " + Mode[0]);
                if (Mode[0].equals("Template")) {
                    Load_Products_Template();
                } else if (Mode[0].equals("Filter")){
                    Products_Filter(Mode[1], Mode[2]);
                } else if (Mode[0].equals("Search")){
                    Products_Filter_Search(Mode[1]);
                }
            } catch (Exception e) {
                mResult = false;
                Log.e("ERROR", "LoadProductTask : " + e.getMessage());
            }
            return mResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the task works; onPostExecute
            // releases it.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Load.");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            enable_Screen(false);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Pairs with onPreExecute: the lock is released, the dialog dismissed and the buttons
            // turned back on, whatever the work returned.
            mWakeLock.release();
            mProgressDialog.dismiss();
            enable_Screen(true);
        }
    }

    /**
     * Runs Save_SKU in an AsyncTask, under a wake lock and behind a non-cancelable progress
     * dialog. When the task's result is true, it opens OrderDetailActivity and finishes this
     * screen.
     */
    private class SaveTask extends AsyncTask<String, Integer, Boolean> {
        private ProgressDialog mProgressDialog;
        private Context context;
        private Boolean mResult;

        private PowerManager.WakeLock mWakeLock;

        public SaveTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(String... Mode) {
            try {
                Save_SKU();
            } catch (Exception e) {
                mResult = false;
                Log.e("ERROR", "SaveTask : " + e.getMessage());
            }
            return mResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Save.");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result) {
                Intent myIntent = new Intent(OrderAddListActivity.this, OrderDetailActivity.class);
                OrderAddListActivity.this.startActivity(myIntent);
                finish();
            }
        }
    }

    /**
     * Replaces all detail rows of the current order with the list contents. Existing details are
     * deleted first. Then each paid product, followed by each free product, with a nonzero
     * quantity is copied into the static Order fields and written by SQLiteDB.SaveDetail. Sequence
     * numbers run across both loops: three paid and two free products give Seq 1 to 3 and then 4
     * to 5.
     */
    private Boolean Save_SKU() {
        Log.d("BB", "Save_SKU");
        result = false;
        // Deleting first means each save rewrites the whole order, so rows whose quantity was set
        // to 0 are not written again.
        if (Order.Exist_Detail(this, Order.OrderNo)) {
            OrderLogic.Delete_Order(this);
        }
        try {
            Integer SeqNo = 0;
            Boolean saved = true;
            for (ProductLists product : mProductsTemplate) {
                // Quantity 0 means the product is not on the order; skipped rows take no sequence
                // number.
                if (product.getQty() == 0) continue;

                SeqNo = SeqNo + 1;

                Order.IsRecord2 = false;
                Order.OrderNo2 = Order.OrderNo;
                // The running count is narrowed to a short for Seq.
                Order.Seq = SeqNo.shortValue();
                Order.ItemCode = product.getItemCode();
                Order.IsFree = 0;
                Order.FlagFree = "";
                Order.GLAccount = "";
                Order.PackSize = 1;
                // A row with loose pieces is stored in the piece unit at the piece price; any
                // other row is stored in the case unit at the case price. OrderQty always gets the
                // full Qty.
                if (product.getQtyPC() > 0) {
                    Order.UnitCode = product.getUnitCodePC();
                    Order.UnitFactor = product.getUnitFactorPC();
                    Order.Price = product.getUnitPricePC();
                } else {
                    Order.UnitCode = product.getUnitCodeCS();
                    Order.UnitFactor = product.getUnitFactorCS();
                    Order.Price = product.getUnitPriceCS();
                }
                Order.Cost = 1.0;
                Order.OrderQtyCS = product.getQtyCS();

                Order.OrderQty = product.getQty();

                Order.Amount = product.getAmount();
                // Paid rows keep their own item discounts; the group, customer, shop-type and
                // free-discount fields are set to 0.
                Order.ItemDisc = product.getDiscAll();
                Order.DiscLevel1 = product.getDiscPer1();
                Order.DiscLevel2 = product.getDiscPer2();
                Order.DiscLevel3 = product.getDiscPer3();
                Order.ItemDiscPerAmt = product.getDiscPerAmt();
                Order.ItemDiscBaht = product.getDiscBaht();
                Order.AvgGroupDisc = 0.0;
                Order.GroupDiscLevel1 = 0.0;
                Order.GroupDiscLevel2 = 0.0;
                Order.GroupDiscLevel3 = 0.0;
                Order.GroupDiscPerAmt = 0.0;
                Order.GroupDiscBaht = 0.0;
                Order.AvgCustDisc = 0.0;
                Order.AvgShopTypeDisc = 0.0;
                Order.AvgDiscPer = 0.0;
                Order.AvgDiscBaht = 0.0;
                Order.FreeItemDisc = 0.0;
                Order.FreeDiscLevel1 = 0.0;
                Order.FreeDiscLevel2 = 0.0;
                Order.FreeDiscLevel3 = 0.0;
                Order.FreeItemDiscPerAmt = 0.0;
                Order.FreeItemDiscBaht = 0.0;
                Order.FreeAvgGroupDisc = 0.0;
                Order.FreeGroupDiscLevel1 = 0.0;
                Order.FreeGroupDiscLevel2 = 0.0;
                Order.FreeGroupDiscLevel3 = 0.0;
                Order.FreeGroupDiscPerAmt = 0.0;
                Order.FreeGroupDiscBaht = 0.0;
                Order.PriceOfTax = 0.0;
                Order.AmountOfTax = 0.0;
                Order.NetAmountOfTax = 0.0;
                Order.NetAmount = product.getNetAmount();
                Order.VatAmount = product.getVatAmount();
                Order.FreeBy = "";
                Order.Selected = 0;
                // The warehouse code on every row comes from the sales session, not from the
                // product.
                Order.WhsCode = Sales.WhsCode;
                Order.ItemPoint = 0.0;
                Order.GroupPoint = 0.0;
                Order.FreeByPromType = "";
                Order.FreeByPromNo = "";
                Order.FreeByPromCode = "";
                Order.FreeByStepNo = 0;
                Order.OrderType2 = Order.OrderType;

                Order.Budget.BudgetCode = product.getBudgetCode();
                Order.Budget.AccountCode = product.getAccountCode();
                Order.Budget.SubAccountCode = product.getSubAccountCode();
                Order.Budget.CostCenterCode = product.getCostCenterCode();

                result = SQLiteDB.SaveDetail(this);

                if (result) {
                    // van sales also move the van stock
                    if (Order.OrderType.startsWith("VS")) {
                        Log.d("BB", "VS Save_SKU : " + Order.ItemCode + " : " + (product.getOnhandQty() + product.getOLDQty()) + " : " + Order.OrderQty);
                        // Stock is updated with the on-hand quantity plus getOLDQty and with the
                        // new order quantity. Temporary orders whose buy-back setting holds either
                        // accepted value use the buy-back variant.
                        if (Order.IsTemporary.equals("1")) {
                            if (RBS.Use_BuyBack_from_Temporary.equals("1") || RBS.Use_BuyBack_from_Temporary.equals("6hNN6qcrlzI=")) {
                                result = SQLiteDB.UpdateStockOnVan_BuyBack(this, false, Sales.VanNo,
                                        Order.ItemCode, product.getOnhandQty() + product.getOLDQty(),
                                        Order.OrderQty);
                            } else {
                                result = SQLiteDB.UpdateStockOnVan(this, false, Sales.VanNo,
                                        Order.ItemCode, (product.getOnhandQty() + product.getOLDQty()),
                                        Order.OrderQty);
                            }
                        } else {
                            result = SQLiteDB.UpdateStockOnVan(this, false, Sales.VanNo,
                                    Order.ItemCode, product.getOnhandQty() + product.getOLDQty(),
                                    Order.OrderQty);
                        }
                    }
                }
                // A failed save or stock update marks the whole save as failed, but later rows are
                // still written.
                if (!result) saved = false;
            }

            /* Free Items */
            for (ProductLists product : mProductsTemplate_Free) {
                // Same rule as the paid loop: zero-quantity free rows are skipped and take no
                // sequence number.
                if (product.getQty() == 0) continue;

                SeqNo = SeqNo + 1;

                Order.IsRecord2 = false;
                Order.OrderNo2 = Order.OrderNo;
                Order.Seq = SeqNo.shortValue();
                Order.ItemCode = product.getItemCode();
                // Free rows get IsFree 1, their activity code as FlagFree, and a GLAccount that
                // joins the item code and activity code; for example 1001 and F1 give 1001F1. All
                // money fields are 0.
                Order.IsFree = 1;
                Order.FlagFree = product.getActivityCode();
                Order.GLAccount = Order.ItemCode + Order.FlagFree;
                Order.PackSize = 1;
                if (product.getQtyPC() > 0) {
                    Order.UnitCode = product.getUnitCodePC();
                    Order.UnitFactor = product.getUnitFactorPC();
                    Order.Price = product.getUnitPricePC();
                } else {
                    Order.UnitCode = product.getUnitCodeCS();
                    Order.UnitFactor = product.getUnitFactorCS();
                    Order.Price = product.getUnitPriceCS();
                }
                Order.Cost = 1.0;
                Order.OrderQtyCS = product.getQtyCS();

                Order.OrderQty = product.getQty();

                Order.Amount = 0.0;
                Order.ItemDisc = 0.0;
                Order.DiscLevel1 = 0.0;
                Order.DiscLevel2 = 0.0;
                Order.DiscLevel3 = 0.0;
                Order.ItemDiscPerAmt = 0.0;
                Order.ItemDiscBaht = 0.0;
                Order.AvgGroupDisc = 0.0;
                Order.GroupDiscLevel1 = 0.0;
                Order.GroupDiscLevel2 = 0.0;
                Order.GroupDiscLevel3 = 0.0;
                Order.GroupDiscPerAmt = 0.0;
                Order.GroupDiscBaht = 0.0;
                Order.AvgCustDisc = 0.0;
                Order.AvgShopTypeDisc = 0.0;
                Order.AvgDiscPer = 0.0;
                Order.AvgDiscBaht = 0.0;
                Order.FreeItemDisc = 0.0;
                Order.FreeDiscLevel1 = 0.0;
                Order.FreeDiscLevel2 = 0.0;
                Order.FreeDiscLevel3 = 0.0;
                Order.FreeItemDiscPerAmt = 0.0;
                Order.FreeItemDiscBaht = 0.0;
                Order.FreeAvgGroupDisc = 0.0;
                Order.FreeGroupDiscLevel1 = 0.0;
                Order.FreeGroupDiscLevel2 = 0.0;
                Order.FreeGroupDiscLevel3 = 0.0;
                Order.FreeGroupDiscPerAmt = 0.0;
                Order.FreeGroupDiscBaht = 0.0;
                Order.PriceOfTax = 0.0;
                Order.AmountOfTax = 0.0;
                Order.NetAmountOfTax = 0.0;
                Order.NetAmount = 0.0;
                Order.VatAmount = 0.0;
                Order.FreeBy = "";
                Order.Selected = 0;
                Order.WhsCode = Sales.WhsCode;
                Order.ItemPoint = 0.0;
                Order.GroupPoint = 0.0;
                Order.FreeByPromType = "";
                Order.FreeByPromNo = "";
                Order.FreeByPromCode = "";
                Order.FreeByStepNo = 0;
                Order.OrderType2 = Order.OrderType;

                Order.Budget.BudgetCode = product.getBudgetCode();
                Order.Budget.AccountCode = product.getAccountCode();
                Order.Budget.SubAccountCode = product.getSubAccountCode();
                Order.Budget.CostCenterCode = product.getCostCenterCode();

                result = SQLiteDB.SaveDetail(this);

                if (result) {
                    // Free goods on van-sale orders also move van stock, always through the plain
                    // update, even for temporary orders.
                    if (Order.OrderType.startsWith("VS")) {
                        Log.d("BB", "VS Save_SKU Free : " + Order.ItemCode + " : " + product.getOnhandQty() + " : " + (Order.OrderQty - product.getOLDQty()));
                        result = SQLiteDB.UpdateStockOnVan(this, false, Sales.VanNo,
                                Order.ItemCode, product.getOnhandQty() + product.getOLDQty(),
                                Order.OrderQty);
                    }
                }
                if (!result) saved = false;
            }
            // The loop-wide flag becomes the result, so one failed row is enough to return false.
            result = saved;
        } catch (Exception ex) {
            // An exception stops both loops and returns false.
            result = false;
            Log.e("ERROR", "Save_SKU : " + ex.getMessage());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true when the order has free goods but no paid goods. For example, 0 paid rows with
     * a quantity and 2 free rows gives true, while 1 paid and 2 free gives false. The Next button
     * refuses to save when this returns true.
     */
    private Boolean FOC_OVER() {
        Log.d("BB", "FOC_OVER");
        result = false;
        Integer count_inv = 0;
        Integer count_foc = 0;

        try {
            for (ProductLists product : mProductsTemplate) {
                if (product.getQty() > 0) {
                    count_inv = count_inv + 1;
                }
            }

            for (ProductLists product : mProductsTemplate_Free) {
                if (product.getQty() > 0) {
                    count_foc = count_foc + 1;
                }
            }

            // free items without any paid item are not allowed
            if (count_inv == 0 && count_foc > 0) {
                result = true;
            }

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Turns on or off the two buttons that start work. The loads and filters call it with true in
     * their finally blocks, and LoadProductTask turns them off while it runs.
     */
    private void enable_Screen(Boolean enabled) {
        buttonNext.setEnabled(enabled);
        buttonSearch.setEnabled(enabled);
    }

    /**
     * Shows a list of ProductLists in row_product_add_list rows. It holds whatever list swapList
     * last gave it, so the activity's filters decide what is visible by handing over a new list.
     */
    private class ProductRVAdapter extends RecyclerView.Adapter<ProductRVAdapter.MyViewHolder> {
        private ArrayList<ProductLists> productLists;
        private int selected_position = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CardView cardviewProduct;
            public LinearLayout linearLayoutProduct;
            public TextView itemcode;
            public TextView itemdesc;
            public TextView price;
            public TextView qty;
            public TextView netamount;
            public TextView discount;
            public TextView suggest;
            public TextView avgsales;
            public TextView lastcount;
            public TextView promotion;

            public MyViewHolder(View view) {
                super(view);
                cardviewProduct = (CardView) view.findViewById(R.id.cardviewProduct);
                linearLayoutProduct = (LinearLayout) view.findViewById(R.id.linearLayoutProduct);
                itemcode = (TextView) view.findViewById(R.id.ItemCode);
                itemdesc = (TextView) view.findViewById(R.id.ItemDesc);
                price = (TextView) view.findViewById(R.id.Price);
                qty = (TextView) view.findViewById(R.id.Qty);
                netamount = (TextView) view.findViewById(R.id.NetAmount);
                discount = (TextView) view.findViewById(R.id.Discount);
                suggest = (TextView) view.findViewById(R.id.Suggest);
                avgsales = (TextView) view.findViewById(R.id.AvgSales);
                lastcount = (TextView) view.findViewById(R.id.LastCount);
                promotion = (TextView) view.findViewById(R.id.Promotion);
                setIsRecyclable(false); // rows are never recycled
            }
        }


        public ProductRVAdapter(ArrayList<ProductLists> productLists) {
            this.productLists = productLists;
        }

        @Override
        public ProductRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_product_add_list, parent, false);
            return new ProductRVAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ProductRVAdapter.MyViewHolder holder, final int position) {
            // Every swapList call passes mProductsFilter, so positions here match the indexes the
            // row-touch handler in set_Widgets reads.
            ProductLists products = productLists.get(position);
            holder.itemcode.setText(products.getItemCode());
            holder.itemdesc.setText(products.getItemDesc());
            holder.price.setText(NumberFormat.formatShow(products.getPrice(), 2));

            // Quantity shows as cases/pieces, for example 2/1. In MALI mode, order types not
            // starting with VS show cases only.
            if (RBS.Enable_RVP_MODE) {
                holder.qty.setText(products.getQtyCS() + "/" + products.getQtyPC());
            } else if (RBS.Enable_MALI_MODE) {
                if (Order.OrderType.startsWith("VS")) {
                    holder.qty.setText(products.getQtyCS() + "/" + products.getQtyPC());
                } else {
                    holder.qty.setText(String.valueOf(products.getQtyCS()));
                }
            } else {
                holder.qty.setText(products.getQtyCS() + "/" + products.getQtyPC());
            }
            
            holder.netamount.setText(NumberFormat.formatShow(products.getNetAmount(), 2));
            holder.discount.setText(products.getDiscount());
            holder.suggest.setText(String.valueOf(products.getSuggest()));
            holder.avgsales.setText(String.valueOf(products.getAvgSales()));
            holder.lastcount.setText(String.valueOf(products.getLastCountQtyCS()));
            // Rows are never recycled, so a label hidden here cannot carry over to another
            // product's row.
            if (!products.getIsPromotion()) {
                holder.promotion.setVisibility(View.INVISIBLE);
            }
            Log.d("BB", "onBindViewHolder : position : " + position + " : selected_position : " + selected_position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected_position == -1) {
                        return;
                    }

                    // Updating old as well as new positions
                    notifyItemChanged(selected_position);
                    selected_position = position;
                    notifyItemChanged(selected_position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productLists.size();
        }

        /**
         * Replaces the adapter's list reference rather than its contents, then redraws everything;
         * the caller keeps the list and may replace it again later.
         */
        public void swapList(ArrayList<ProductLists> filteredList) {
            productLists = filteredList;
            notifyDataSetChanged();
        }
    }
}
