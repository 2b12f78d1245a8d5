/*
 * Lets the user pick a reserve document for the current order, lists its items, and on Next
 * rewrites the order's detail rows from that list. The reserve spinner is filled from a cursor,
 * and choosing an entry runs Show_Reserve. Show_Reserve rebuilds mReserveList with unit prices and
 * whole-unit counts and hands it to the RecyclerView adapter. Next disables itself and runs
 * Save_SKU, which clears existing detail rows and saves one row per non-zero item through the
 * static Order fields. It then calls OrderLogic.Update_Order and opens the order detail screen;
 * the back key is swallowed while this screen is open.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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

import java.util.ArrayList;

public class OrderAddReserveActivity extends AppCompatActivity {
    /**
     * Shared by Save_SKU and the Next handler; Save_SKU overwrites it per row and again at the
     * end, so its value only matters right after Save_SKU returns.
     */
    private Boolean result = false;

    private Button buttonNext;
    private Spinner spinnerReserve;

    /**
     * cReserveNo is handed to startManagingCursor so the activity looks after it; cProduct is
     * closed by hand in Show_Reserve before each new query and in onDestroy.
     */
    private Cursor cReserveNo, cProduct;
    private ReserveRVAdapter mRVAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Replaced with a new list on every load rather than cleared, so the adapter must get the new
     * reference through swapList; the row click handler and Save_SKU both read this field.
     */
    private ArrayList<ReserveLists> mReserveList = new ArrayList<>();

    /**
     * Set by taps on the list and -1 until then; Save_SKU saves every row with a non-zero quantity
     * regardless of which row was tapped.
     */
    private Integer Selected_Position = -1;
    private String Selected_ReserveNo = "";
    private String Selected_ItemCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add_reserve);
        RBS.changeLang(RBS.Language, this);

        setTitleColor(Color.WHITE);
        // The title reads the current order number from the static Order state, so Order.OrderNo
        // must be set before this screen starts.
        setTitle(this.getString(R.string.OrderNo) + " : " + Order.OrderNo);

        // Views must be bound before set_Widgets attaches listeners to them.
        bind_Widgets();
        set_Widgets();

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with the initial empty list; Show_Reserve swaps in a fresh list each
        // time a reserve is chosen.
        mRVAdapter = new ReserveRVAdapter(mReserveList);
        mRecyclerView.setAdapter(mRVAdapter);

        // Filling the spinner selects position 0, and the spinner's selection callback then loads
        // that reserve's items, so Show_Reserve is not called directly here.
        Show_ReserveNo();
    }

    private void bind_Widgets() {
        buttonNext = (Button) findViewById(R.id.buttonNext);
        spinnerReserve = (Spinner) findViewById(R.id.spinnerReserveNo);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void set_Widgets() {
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView,
                new RecyclerViewTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        // The tapped adapter position indexes mReserveList directly, which holds
                        // because swapList always receives the same list object that is assigned
                        // to mReserveList.
                        Selected_Position = position;
                        ReserveLists products = mReserveList.get(position);
                        Selected_ItemCode = products.getItemCode();
                        Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_ItemCode + ".", Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        spinnerReserve.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView parent, View v, int position, long id) {
                        // With a SimpleCursorAdapter the item at a position is the shared cursor
                        // moved to that row, so DocNo is read from it straight away.
                        Cursor c = (Cursor) parent.getItemAtPosition(position);
                        Selected_ReserveNo = c.getString(c.getColumnIndex("DocNo"));
                        Log.d("BB", "ReserveNo : " + Selected_ReserveNo);
                        // Each selection rebuilds the item list, and the Next button's state is
                        // then set from whether that load succeeded.
                        Show_Reserve(Selected_ReserveNo);
                    }

                    public void onNothingSelected(AdapterView parent) {

                    }
                });


        buttonNext.setOnClickListener(v -> {
            if (buttonNext.isEnabled()) {
                // Disabled first so that a second tap cannot save twice. If Save_SKU or
                // Update_Order returns false, the activity stays open and Next remains disabled
                // until another reserve is loaded.
                buttonNext.setEnabled(false);
                // The && short-circuits, so Update_Order runs only when Save_SKU reports that
                // every row saved.
                result = Save_SKU();
                if (result && OrderLogic.Update_Order(this)) {
                    // After a successful save this screen is finished, which removes it from the
                    // back stack.
                    startActivity(new Intent(OrderAddReserveActivity.this, OrderDetailActivity.class));
                    finish();
                }
            }
        });
    }

    private void Show_ReserveNo() {
        Log.d("BB", "Show_ReserveNo");

        try {
            // Only the DocNo column is shown. SimpleCursorAdapter needs an _id column in this
            // cursor, or its constructor throws and the catch below only logs it, leaving the
            // spinner empty.
            cReserveNo = ReserveOrder.Select_ReserveNo(this);
            startManagingCursor(cReserveNo);

            final String[] from
                    = new String[]{
                    "DocNo"
            };

            final int[] to
                    = new int[]{
                    android.R.id.text1
            };

            final SimpleCursorAdapter adapter
                    = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item,
                    cReserveNo, from, to);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReserve.setAdapter(adapter);
            spinnerReserve.setSelection(0);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_ReserveNo : " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void Show_Reserve(String xReserveNo) {
        Log.d("BB", "Show_Reserve.");
        boolean loaded = false;
        try {
            // The previous detail cursor is closed before requerying so that switching reserves
            // does not leave cursors open.
            if (cProduct != null) {
                cProduct.close();
            }
            cProduct = null;
            cProduct = ReserveOrder.Select_ReserveDetail(this, xReserveNo);

            // A new list object rather than clear(): the adapter keeps pointing at the old list
            // until swapList below, so its rows stay valid while this loop runs.
            mReserveList = new ArrayList<>();

            if (cProduct.getCount() > 0) {
                if (cProduct.moveToFirst()) {
                    Integer Position = 0;
                    do {
                        // Rows loaded from a reserve are never marked free here; IsFree is always
                        // false.
                        Boolean IsFree = (0 != 0);
                        String ItemCode = cProduct.getString(cProduct.getColumnIndex("ItemCode"));
                        String ItemDesc = cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
                        String VatStatus = cProduct.getString(cProduct.getColumnIndex("VatStatus"));
                        Integer OnhandQty = cProduct.getInt(cProduct.getColumnIndex("OnhandQty"));

                        String UnitCode = cProduct.getString(cProduct.getColumnIndex("UnitCode"));
                        String MixCode = cProduct.getString(cProduct.getColumnIndex("MixCode"));
                        // Fills the static Products.UnitOfItem for this item and unit under the
                        // customer's price list; its factor, price and name are read straight
                        // after, before the next row's call overwrites them.
                        Products.Get_UnitOfItem_PriceList(this, Customer.PriceListNo, ItemCode, UnitCode);
                        Double UnitFactor = Products.UnitOfItem.UnitFactor;
                        Double UnitPrice = Products.UnitOfItem.PriceList;
                        String UnitName = Products.UnitOfItem.UnitName;

                        Integer QtyCS = 0;
                        Integer Qty = 0;

                        QtyCS = Integer.valueOf(0);
                        Qty = Integer.valueOf(0);
                        // Qty from the cursor is in base units, and QtyCS is how many whole
                        // UnitFactor units fit in it: 25 with a factor of 12 gives floor(25 /
                        // 12.0) = 2, and the leftover 1 is dropped from QtyCS but kept in Qty.
                        QtyCS = cProduct.getInt(cProduct.getColumnIndex("Qty"));
                        QtyCS = (int) Math.floor(QtyCS / UnitFactor);

                        Qty = cProduct.getInt(cProduct.getColumnIndex("Qty"));

                        // Position is the row's index in mReserveList, counting from 0 in cursor
                        // order.
                        ReserveLists products = new ReserveLists(Position, IsFree,
                                MixCode, ItemCode, ItemDesc,
                                VatStatus, OnhandQty, UnitCode, UnitFactor,
                                UnitPrice, UnitName, QtyCS, Qty);
                        mReserveList.add(products);
                        Position++;
                    } while (cProduct.moveToNext());
                }
            }
            // Reached only when the whole cursor was read without an exception.
            mRVAdapter.swapList(mReserveList);
            loaded = true;
        } catch (Exception ex) {
            Log.e("ERROR", "Show_Reserve : " + ex.toString());
            ex.printStackTrace();
            // On any failure the screen shows an empty list instead of a partly built one, and
            // loaded stays false.
            mReserveList = new ArrayList<>();
            mRVAdapter.swapList(mReserveList);
        } finally {
            // Runs whether loading succeeded or not; Next is enabled again only after a reserve
            // is loaded in full.
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            enable_Screen(loaded);
        }
    }

    private void enable_Screen(Boolean enabled) {
        buttonNext.setEnabled(enabled);
    }

    private Boolean Save_SKU() {
        Log.d("BB", "Save_SKU");
        result = false;

        Integer SeqNo = 0;
        Boolean saved = true;

        // Detail rows already saved for this order are removed first, so pressing Next replaces
        // the order's lines with the current reserve instead of adding to them.
        if (Order.Exist_Detail(this, Order.OrderNo)) {
            OrderLogic.Delete_Order(this);
        }

        try {
            for (ReserveLists xProd : mReserveList) {
                // Rows with zero quantity are skipped and use no sequence number, so Seq runs 1,
                // 2, 3 over the saved rows only.
                if (xProd.getQty().intValue() != 0) {
                    SeqNo++;

                    // The static Order fields are reassigned on each pass before SaveDetail is
                    // called, so values from the previous item are overwritten.
                    Order.IsRecord2 = false;
                    Order.OrderNo2 = Order.OrderNo;
                    Order.Seq = SeqNo.shortValue();
                    Order.ItemCode = xProd.getItemCode();

                    Order.IsFree = 0;
                    Order.FlagFree = "";
                    Order.GLAccount = "";
                    Order.PackSize = 1;
                    Order.UnitCode = xProd.getUnitCode();
                    Order.UnitFactor = xProd.getUnitFactor();
                    Order.Price = xProd.getUnitPrice();
                    Order.Cost = 1.0;
                    Order.OrderQtyCS = xProd.getQtyCS();
                    Order.OrderQty = xProd.getQty();
                    // Amount uses the whole-unit count, not the base quantity: price 30.0 with
                    // QtyCS 2 gives 60.0, and leftover base units add nothing.
                    Order.Amount = Order.Price * Order.OrderQtyCS;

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

                    // When free sending is on, items whose code starts with F get a zero Amount,
                    // so NetAmount and the VAT base below are formed from 0.0.
                    if ((Order.SendFree.equals(1)) && (Order.ItemCode.startsWith("F"))) {
                        Order.Amount = 0.0;
                        Order.FreeBy = "TRADE";
                    }

                    // NetAmount is Amount formatted to 2 places, and VAT is computed from that net
                    // figure using the item's VAT status.
                    Order.NetAmount = NumberFormat.format(Order.Amount, 2);
                    Order.VatAmount = NumberFormat.format(OrderLogic.Calculate_Vat(this, Order.NetAmount, xProd.getVatStatus()), 2);

                    // Sets FreeBy again with the same outcome as above for F items and clears it
                    // in every other case.
                    if (Order.SendFree.equals(1)) {
                        if (Order.ItemCode.startsWith("F")) {
                            Order.FreeBy = "TRADE";
                        } else {
                            Order.FreeBy = "";
                        }
                    } else {
                        Order.FreeBy = "";
                    }

                    Order.Selected = 0;
                    Order.WhsCode = Sales.WhsCode;
                    Order.ItemPoint = 0.0;
                    Order.GroupPoint = 0.0;
                    Order.FreeByPromType = "";
                    Order.FreeByPromNo = "";
                    Order.FreeByPromCode = "";
                    Order.FreeByStepNo = 0;
                    Order.OrderType2 = Order.OrderType;

                    Order.Budget.BudgetCode = "";
                    Order.Budget.AccountCode = "";
                    Order.Budget.SubAccountCode = "";
                    Order.Budget.CostCenterCode = "";

                    result = SQLiteDB.SaveDetail(this);

                    // Van stock is adjusted only for order types starting with VS and only after
                    // the detail row saved; the stock call gets on-hand plus old quantity and the
                    // ordered base quantity.
                    if ((result) && (Order.OrderType.startsWith("VS"))){
                        Log.d("BB", "VS Save_SKU : " + Order.ItemCode + " : " + (xProd.getOnhandQty() + xProd.getOLDQty()) + " : " + Order.OrderQty);

                        // For temporary orders the buy-back stock update is used when the setting
                        // matches either accepted value; every other case uses the regular van
                        // stock update.
                        if (Order.IsTemporary.equals("1")) {
                            if ((RBS.Use_BuyBack_from_Temporary.equals("1")) ||
                            (RBS.Use_BuyBack_from_Temporary.equals("6hNN6qcrlzI="))){
                                result = SQLiteDB.UpdateStockOnVan_BuyBack(this, false, Sales.VanNo,
                                        Order.ItemCode, (xProd.getOnhandQty() + xProd.getOLDQty()), Order.OrderQty);
                            }
                            else{
                                result = SQLiteDB.UpdateStockOnVan(this, false, Sales.VanNo,
                                        Order.ItemCode, (xProd.getOnhandQty() + xProd.getOLDQty()), Order.OrderQty);
                            }
                        }
                        else {
                            result = SQLiteDB.UpdateStockOnVan(this, false, Sales.VanNo,
                                    Order.ItemCode, (xProd.getOnhandQty() + xProd.getOLDQty()), Order.OrderQty);
                        }
                    }
                    // A failure does not stop the loop: later rows are still saved, and saved
                    // records that at least one row failed.
                    if (!result) saved = false;
                }
            }
            result = saved;
        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Save_SKU : " + ex.getMessage());
            ex.printStackTrace();
        }

        // False when any row failed to save or move stock, or on an exception. With no non-zero
        // rows it is true.
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Keyguard is disabled while this window is attached and re-enabled in
        // onDetachedFromWindow, so both calls must act on the same lock object.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Created in onAttachedToWindow and null until then, which is why onDetachedFromWindow checks
     * it.
     */
    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        // enabled false การปุ่ม back ที่ navigation bar
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, menu and home presses are consumed with only a toast, so none of them leaves the
        // screen through this method; other keys get the default handling.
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
        // Only the detail cursor is closed here; the reserve cursor was handed to
        // startManagingCursor.
        if (cProduct != null) {
            cProduct.close();
            cProduct = null;
        }
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    // Material Adapter
    private class ReserveRVAdapter extends RecyclerView.Adapter<ReserveRVAdapter.MyViewHolder> {
        /**
         * Points at whatever list swapList last received, which is the activity's current
         * mReserveList.
         */
        private ArrayList<ReserveLists> productLists;
        /**
         * Starts at NO_POSITION, which equals -1; the row click handler returns early while it is
         * -1.
         */
        private int selected_position = RecyclerView.NO_POSITION;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CardView cardviewProduct;
            public LinearLayout linearLayoutProduct;

            public TextView itemcode, itemdesc, mixcode, qty;

            public MyViewHolder(View view) {
                super(view);

                cardviewProduct = (CardView) view.findViewById(R.id.cardviewProduct);
                linearLayoutProduct = (LinearLayout) view.findViewById(R.id.linearLayoutProduct);

                itemcode = (TextView) view.findViewById(R.id.ItemCode);
                itemdesc = (TextView) view.findViewById(R.id.ItemDesc);
                qty = (TextView) view.findViewById(R.id.Qty);
                mixcode = (TextView) view.findViewById(R.id.MixCode);

                // Marks each holder as not reusable, so the RecyclerView creates new holders
                // instead of rebinding old ones for other positions.
                setIsRecyclable(false);
            }
        }

        public ReserveRVAdapter(ArrayList<ReserveLists> productLists) {
            this.productLists = productLists;
        }

        @Override
        public ReserveRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_reserve_add_list, parent, false);

            return new ReserveRVAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ReserveRVAdapter.MyViewHolder holder, final int position) {
            ReserveLists products = productLists.get(position);
            holder.itemcode.setText(products.getItemCode());
            holder.itemdesc.setText(products.getItemDesc());
            // Shows the whole-unit count with the unit name; the base-unit Qty is not shown.
            holder.qty.setText(products.getQtyCS() + "  " + products.getUnitName());
            holder.mixcode.setText(products.getMixCode());

            Log.d("BB", "onBindViewHolder : position : " + position + " : selected_position : " + selected_position);

            holder.itemView.setOnClickListener(v -> {
                if (selected_position == -1) {
                    return;
                }

                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(position);
            });
        }

        @Override
        public int getItemCount() {
            return productLists.size();
        }

        /**
         * Swapping the reference is how each newly loaded reserve reaches the list; Show_Reserve
         * also calls notifyDataSetChanged again in its finally block.
         */
        public void swapList(ArrayList<ReserveLists> filteredList) {
            productLists = filteredList;
            notifyDataSetChanged();
        }
    }
}
