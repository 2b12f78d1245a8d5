/*
 * Runs the call-card count entry screen for one customer: it loads the product template for the
 * current van and count number into an in-memory master list, with each stored piece quantity
 * split into cases and leftover pieces. The class and category spinners and the search button each
 * rebuild a filtered list from that master list and hand it to the RecyclerView adapter. Tapping a
 * row opens CallCardAddDialogFragment, and its positive result is written back into the master
 * list at the product's Position. Next replaces the count's detail rows with every product that
 * has a non-zero quantity and then opens CallCardDetailActivity. The screen reads shared static
 * state from Customer, Sales, Callcard and Products rather than from intent extras.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Implements the dialog's listener so edited products come back through onPositiveButtonClick; the
 * master list, the filtered list and the adapter are all fields of this activity.
 */
public class CallCardAddActivity extends AppCompatActivity implements CallCardAddDialogFragment.OnDialogListener  {

    private Button buttonNext;
    private Button buttonSearch;

    private TextView tvCustNo;
    private TextView tvCustName;
    private TextView tvCreditBalance;

    /**
     * Spinner cursors are handed to startManagingCursor, so the activity, not this class, handles
     * their lifecycle.
     */
    private Cursor cClass;
    private Spinner spinnerClass;

    private Cursor cCategory;
    private Spinner spinnerCategory;

    private TextInputLayout textFieldProduct;

    private RecyclerView mRecyclerView;
    private ProductRVAdapter mRVAdapter;

    /**
     * Shared by the Next click handler and Save_SKU, which both assign it; it holds the outcome of
     * the last save attempt.
     */
    private Boolean result = false;

    private Cursor cProduct;
    /**
     * Master list in template order; each element's Position equals its index here, which
     * onPositiveButtonClick relies on when it writes an edited product back.
     */
    private ArrayList<ProductCountLists> mProductsTemplate = new ArrayList<>();
    /**
     * The list the adapter currently shows; each filter replaces it with a new list, and the row
     * click handler reads it so that a tapped position maps to the product on screen.
     */
    private ArrayList<ProductCountLists> mProductsFilter = new ArrayList<>();

    /**
     * Set on each row tap; in the shown code these selections are only stored and reported in a
     * Snackbar.
     */
    private Integer Selected_Position = -1;
    private String Selected_ItemCode = "";

    /**
     * Kept so the category listener can filter by the current class together with the newly chosen
     * category.
     */
    private String Selected_ClassCode = "";
    private String Selected_CategoryCode = "";

    /**
     * Fetched and logged in onCreate; no other code in this class reads it.
     */
    private String last_CountDate = "";

    /**
     * Held so onDetachedFromWindow can re-enable the keyguard that onAttachedToWindow disabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_card_add);
        RBS.changeLang(RBS.Language, this);
        // The title shows the count number taken from the static Callcard.Header, so the header
        // must be set before this activity starts.
        setTitleColor(-1); setTitle(getString(R.string.CallCard) + " : " + Callcard.Header.CountNo);

        // Views must be bound before Show_Class fills spinnerClass and before set_Widgets attaches
        // listeners to them.
        bind_Widgets();
        Show_Class();
        set_Widgets();

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(
                        this,
                        DividerItemDecoration.VERTICAL
                );
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the initially empty filter list; swapList later points it at each
        // new filtered list.
        mRVAdapter = new ProductRVAdapter(mProductsFilter);
        mRecyclerView.setAdapter(mRVAdapter);

        last_CountDate = Callcard.get_Last_CountDate(this, Customer.CustNo);
        Log.d("BB", "last_CountDate : " + last_CountDate);

        // Posting defers the template load until after onCreate returns, so the layout is shown
        // before the database work runs on the main thread.
        new Handler().post(() -> {
            Load_Products_Template();
        });
    }

    /**
     * Looks up every view once and fills the customer number and name from the static Customer
     * fields.
     */
    private void bind_Widgets() {
        buttonNext = (Button) this.findViewById(R.id.buttonNext);

        tvCustNo = (TextView) this.findViewById(R.id.tvCustNo);
        tvCustName = (TextView) this.findViewById(R.id.tvCustName);
        tvCreditBalance = (TextView) this.findViewById(R.id.tvCreditBalance);

        spinnerClass = (Spinner) this.findViewById(R.id.spinnerClass);
        spinnerCategory = (Spinner) this.findViewById(R.id.spinnerCategory);
        textFieldProduct = (TextInputLayout) this.findViewById(R.id.textFieldProduct);
        buttonSearch = (Button) this.findViewById(R.id.buttonSearch);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);

        tvCustNo.setText(Customer.CustNo);
        tvCustName.setText(Customer.CustName);
    }

    private void set_Widgets() {
        // The touch listener reports adapter positions, which index mProductsFilter, so the
        // product opened in the dialog is the one shown at that row.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Selected_Position = position;

                ProductCountLists products = mProductsFilter.get(position);
                Selected_ItemCode = products.getItemCode();
                Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_ItemCode + ".", Snackbar.LENGTH_SHORT).show();

                create_CallCardAddDialogFragment(products);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // A class selection rebuilds the category spinner for that class; when the class code is
        // "-1" the category spinner is disabled but still refilled.
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor xC = (Cursor) parent.getItemAtPosition(position);

                Selected_ClassCode = xC.getString(xC.getColumnIndex("ClassCode"));
                Log.d("BB", "ClassCode : " + Selected_ClassCode);

                if (Selected_ClassCode.equals("-1")) {
                    spinnerCategory.setEnabled(false);
                } else {
                    spinnerCategory.setEnabled(true);
                }
                Show_Category(Selected_ClassCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Every category selection refilters the master list using the stored class code together
        // with the new category code.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor xC = (Cursor) parent.getItemAtPosition(position);

                Selected_CategoryCode = xC.getString(xC.getColumnIndex("CategoryCode"));
                Log.d("BB", "Selected_CategoryCode : " + Selected_CategoryCode);

                Products_Filter(Selected_ClassCode, Selected_CategoryCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The button is disabled before saving so repeated taps cannot start a second save. On
        // success the detail screen opens and this one finishes; on failure the button stays
        // disabled until a later load, filter or search calls enable_Screen(true).
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonNext.isEnabled()) {
                    buttonNext.setEnabled(false);
                        result = Save_SKU();
                        if (result) {
                            Intent intent = new Intent(CallCardAddActivity.this, CallCardDetailActivity.class);
                            startActivity(intent);
                            finish();
                        }
                }
            }
        });
        // Search disables its own button, and Products_Filter_Search turns it back on in its
        // finally block through enable_Screen.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonSearch.isEnabled()) {
                    buttonSearch.setEnabled(false);

                    Products_Filter_Search(textFieldProduct.getEditText().getText().toString());
                }
            }
        });
    }

    /**
     * Fills the class spinner from Products.Select_Class_Item and selects the first row; any
     * exception is logged and the spinner is left as it was.
     */
    private void Show_Class() {
        Log.d("BB", "Show_Class");

        try {
            cClass = Products.Select_Class_Item(CallCardAddActivity.this);
            startManagingCursor(cClass);

            String[] from = new String[] {
                    "ClassName",
            };
            int[] to = new int[] {
                    android.R.id.text1,
            };

            // Binds the "ClassName" column to the built-in spinner row's text1; the selection
            // listener later reads "ClassCode" from the same cursor row.
            SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cClass,
                    from, to);
            cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerClass.setAdapter(cursorAdapter);

            spinnerClass.setSelection(0);

        } catch (Exception ex) {
            Log.e("ERROR", "Show_Class : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new category adapter for the given class code on each call; each new cursor is
     * registered with startManagingCursor, and errors are only logged.
     */
    private void Show_Category(String xClassCode) {
        Log.d("BB", "Show_Category : " + xClassCode);

        try {
            cCategory = null;
            cCategory = Products.Select_Category_Item(CallCardAddActivity.this, xClassCode);
            startManagingCursor(cCategory);

            String[] from = new String[] {
                    "CategoryName",
            };
            int[] to = new int[] {
                    android.R.id.text1,
            };

            SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cCategory,
                    from, to);
            cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCategory.setAdapter(cursorAdapter);

            // Resets the category choice to the first row, so a class change does not keep a
            // category position from the previous class.
            spinnerCategory.setSelection(0);

        } catch (Exception ex) {
            Log.e("ERROR", "Show_Category : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Reads the template cursor row by row into mProductsTemplate. It resets the displayed list to
     * a new empty list, which stays empty until a filter or search fills it. The cursor is closed
     * and the buttons are re-enabled in finally, even when the load fails.
     */
    private void Load_Products_Template() {
        Log.d("BB", "Load_Products_Template.");

        try {
            cProduct = null;
            cProduct = Products.Select_Product_Template_CallCard(CallCardAddActivity.this, Sales.VanNo, Callcard.Header.CountNo);

            mProductsTemplate.clear();
            mProductsFilter = new ArrayList<ProductCountLists>();

            // An empty result skips the loop and leaves the master list empty.
            if (cProduct.getCount() > 0 && cProduct.moveToFirst()) {
                // Counts rows in template order so each product stores its own index in
                // mProductsTemplate.
                Integer Position = 0;

                do {
                    String ItemCode = cProduct.getString(cProduct.getColumnIndex("ItemCode"));
                    String ItemDesc = cProduct.getString(cProduct.getColumnIndex("ItemDesc"));
                    String ClassCode = cProduct.getString(cProduct.getColumnIndex("ClassCode"));
                    String CategoryCode = cProduct.getString(cProduct.getColumnIndex("CategoryCode"));
                    String VatStatus = cProduct.getString(cProduct.getColumnIndex("VatStatus"));

                    // Get_UnitOfItem_Default fills the shared Products.UnitOfItem, so its unit
                    // code, factor and price are copied out before the next lookup overwrites
                    // them.
                    Products.Get_UnitOfItem_Default(CallCardAddActivity.this, Customer.PriceListNo, ItemCode);
                    String UnitCodeCS = Products.UnitOfItem.UnitCode;
                    Double UnitFactorCS = Products.UnitOfItem.UnitFactor;
                    Double UnitPriceCS = Products.UnitOfItem.PriceList;

                    // Get_UnitOfItem_Factor_1 reuses the same Products.UnitOfItem fields, so these
                    // three reads must stay right after that call.
                    Products.Get_UnitOfItem_Factor_1(CallCardAddActivity.this, Customer.PriceListNo, ItemCode);
                    String UnitCodePC = Products.UnitOfItem.UnitCode;
                    Double UnitFactorPC = Products.UnitOfItem.UnitFactor;
                    Double UnitPricePC = Products.UnitOfItem.PriceList;


                    Integer QtyCS = 0;
                    Integer QtyPC = 0;
                    Integer Qty = cProduct.getInt(cProduct.getColumnIndex("Qty"));
                    // Splits the stored piece count into whole case units and the remainder, using
                    // double arithmetic. For example, Qty 27 with UnitFactorCS 12.0 gives 27 /
                    // 12.0 = 2.25, so QtyCS is 2, and 27 % 12.0 = 3.0, so QtyPC is 3, which shows
                    // as "2/3".
                    QtyCS = (int) (Qty.intValue() / UnitFactorCS);
                    QtyPC = (int) (Qty.intValue() % UnitFactorCS);
                    String Expired = cProduct.getString(cProduct.getColumnIndex("ExpireDate"));

                    Integer QtyCS2 = 0;
                    Integer QtyPC2 = 0;
                    Integer Qty2 = cProduct.getInt(cProduct.getColumnIndex("Qty2"));
                    // The second and third quantity slots use the same case factor and the same
                    // split as the first.
                    QtyCS2 = (int) (Qty2.intValue() / UnitFactorCS);
                    QtyPC2 = (int) (Qty2.intValue() % UnitFactorCS);
                    String Expired2 = cProduct.getString(cProduct.getColumnIndex("ExpireDate2"));

                    Integer QtyCS3 = 0;
                    Integer QtyPC3 = 0;
                    Integer Qty3 = cProduct.getInt(cProduct.getColumnIndex("Qty3"));
                    QtyCS3 = (int) (Qty3.intValue() / UnitFactorCS);
                    QtyPC3 = (int) (Qty3.intValue() % UnitFactorCS);
                    String Expired3 = cProduct.getString(cProduct.getColumnIndex("ExpireDate3"));

                    Integer Facing = cProduct.getInt(cProduct.getColumnIndex("Facing"));
                    Double RetailPrice = cProduct.getDouble(cProduct.getColumnIndex("RetailPrice"));

                    // Every product starts with a CountQty of 0.
                    Integer CountQty = 0;

                    ProductCountLists products = new ProductCountLists(
                            Position, ItemCode, ItemDesc, ClassCode, CategoryCode, VatStatus,
                            UnitCodeCS, UnitFactorCS, UnitPriceCS,
                            UnitCodePC, UnitFactorPC, UnitPricePC,
                            QtyCS, QtyPC, Qty, Expired,
                            QtyCS2, QtyPC2, Qty2, Expired2,
                            QtyCS3, QtyPC3, Qty3, Expired3,
                            Facing, RetailPrice,
                            CountQty);

                    mProductsTemplate.add(products);
                    Position = Position + 1;
                } while (cProduct.moveToNext());
            }

            Log.d("BB", "mProductsFilter.size() : " + mProductsFilter.size());
            mRVAdapter.swapList(mProductsFilter);

        } catch (Exception ex) {
            Log.e("ERROR", "Load_Products_Template : " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (cProduct != null) {
                cProduct.close();
            }
            // Runs on success and on failure alike: it refreshes the adapter, pauses the calling
            // thread for 500 ms and then re-enables Next and Search.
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
     * Rebuilds the displayed list from the master list using the class and category codes, then
     * swaps it into the adapter. The finally block refreshes the list and re-enables the buttons
     * whatever the outcome.
     */
    private void Products_Filter(String xClassCode, String xCategoryCode) {
        Log.d("BB", "Products_Filter : " + xClassCode + " : " + xCategoryCode);

        try {
            mProductsFilter = new ArrayList<ProductCountLists>();

            Boolean Pass = true;
            for (ProductCountLists product : mProductsTemplate) {
                // With class "-2", category "-2" or "-1" lets every product through, and any other
                // category code is matched on category alone.
                if (xClassCode.equals("-2")) {
                    if (xCategoryCode.equals("-2") || xCategoryCode.equals("-1")) {
                        Pass = true;
                    } else {
                        Pass = product.isMatch_Category(xCategoryCode);
                    }
                } else {
                    // With any other class code, Pass starts as the class match; when the category
                    // is not "-2" it is replaced by the category match, so the final value comes
                    // from isMatch_Category alone.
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
     * Builds the displayed list from the master-list products for which isMatch_Search accepts the
     * text, ignoring the spinner choices. It then re-enables the buttons the same way as
     * Products_Filter.
     */
    private void Products_Filter_Search(String xSearchText) {
        Log.d("BB", "Products_Filter_Search : " + xSearchText + " : " + mProductsTemplate.size());
        try {
            mProductsFilter = new ArrayList<ProductCountLists>();
            Log.d("BB", "mProductsTemplate.size() : " + mProductsTemplate.size());

            Boolean Pass = true;
            for (ProductCountLists product : mProductsTemplate) {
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

    private void create_CallCardAddDialogFragment(ProductCountLists xProducts) {
        CallCardAddDialogFragment callcardCallCardAddDialogFragment = new CallCardAddDialogFragment.Builder()
                .setProductLists(xProducts)
                .build();
        // The dialog cannot be dismissed by a tap outside or by Back; it is closed through its own
        // buttons, which call onPositiveButtonClick or onNegativeButtonClick.
        callcardCallCardAddDialogFragment.setCancelable(false);
        callcardCallCardAddDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onPositiveButtonClick(ProductCountLists xProducts) {
        Log.d("BB", "onPositiveButtonClick");
        try {
            Log.d("BB", "product.getPosition() : " + xProducts.getPosition());
            // Puts the returned product back at its template index, which is where Save_SKU reads
            // it from. The displayed filter list is not modified here. A Position outside the list
            // throws, and that exception is only logged.
            mProductsTemplate.set(xProducts.getPosition(), xProducts);
        } catch (Exception ex) {
            Log.e("ERROR", "onPositiveButtonClick : " + ex.toString());
            ex.printStackTrace();
        } finally {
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
    }

    /**
     * Shows the current filtered list; swapList only replaces the list reference, so the filtering
     * methods own the list contents.
     */
    private class ProductRVAdapter extends RecyclerView.Adapter<ProductRVAdapter.MyViewHolder> {
        private ArrayList<ProductCountLists> productLists;
        private int selected_position = -1;// Here we are initializing the variable with no position value

        /**
         * Keeps the list passed in, not a copy, so changes to that list show up after a notify
         * call.
         */
        public ProductRVAdapter(ArrayList<ProductCountLists> heroList) {
            this.productLists = heroList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_count_add_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final ProductCountLists products = productLists.get(position);

            holder.itemcode.setText(products.getItemCode());
            holder.itemdesc.setText(products.getItemDesc());
            // Each quantity is shown as cases followed by pieces, for example "2/3" for 2 cases
            // and 3 pieces.
            holder.qty.setText(products.getQtyCS() + "/" + products.getQtyPC());
            holder.expired.setText(products.getExpired());
            holder.retailprice.setText(NumberFormat.formatShow(products.getRetailPrice(), 2));
            holder.facing.setText(String.valueOf(products.getFacing()));
            holder.qty2.setText(products.getQtyCS2() + "/" + products.getQtyPC2());
            holder.expired2.setText(products.getExpired2());
            holder.qty3.setText(products.getQtyCS3() + "/" + products.getQtyPC3());
            holder.expired3.setText(products.getExpired3());

            Log.d("BB", "onBindViewHolder : position : " + position + " : selected_position : " + this.selected_position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected_position == -1)
                        return;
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
         * Replaces the backing list and redraws every row; the callers also call
         * notifyDataSetChanged again in their finally blocks.
         */
        public void swapList(ArrayList<ProductCountLists> list) {
            // set new items in the list
            productLists = list;
            // inform RecyclerView
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CardView cardviewProduct;
            public LinearLayout linearLayoutProduct;
            public TextView itemcode, itemdesc, qty, expired, retailprice, facing, qty2, expired2, qty3, expired3;

            public MyViewHolder(View view) {
                super(view);
                cardviewProduct = (CardView) view.findViewById(R.id.cardviewProduct);
                linearLayoutProduct = (LinearLayout) view.findViewById(R.id.linearLayoutProduct);
                itemcode = view.findViewById(R.id.ItemCode);
                itemdesc = (TextView) view.findViewById(R.id.ItemDesc);
                qty = (TextView) view.findViewById(R.id.Count);
                expired = (TextView) view.findViewById(R.id.Expired);
                retailprice = (TextView) view.findViewById(R.id.RetailPrice);
                facing = (TextView) view.findViewById(R.id.Facing);
                qty2 = (TextView) view.findViewById(R.id.Count2);
                expired2 = (TextView) view.findViewById(R.id.Expired2);
                qty3 = (TextView) view.findViewById(R.id.Count3);
                expired3 = (TextView) view.findViewById(R.id.Expired3);

                // Marks each holder as not recyclable, so the RecyclerView does not reuse a bound
                // row view for another position.
                setIsRecyclable(false);
            }
        }
    }

    /**
     * Returns true only when every non-zero product row is saved. It rebuilds the count's detail
     * rows from mProductsTemplate, not from the filtered list, so products hidden by the current
     * filter are saved too.
     */
    private Boolean Save_SKU() {
        Log.d("BB", "Save_SKU");

        // This 0 is written into both PromCorrect and LastFlag for every saved row.
        short IsRecord = 0;

        result = false;
        // Every existing detail row for this count is removed before any save. The removal and
        // the saves are one transaction on SQLiteDB's handle: if saving fails partway, the count
        // keeps its old rows. The check reads through DBAdapter's handle, often a second
        // connection that the transaction would lock out, so it runs first.
        Boolean Exist = Callcard.Exist_Detail(CallCardAddActivity.this, Callcard.Header.CountNo);
        SQLiteDB.Begin_Transaction();
        if (Exist) {
            SQLiteDB.ExecuteNonQuery_Delete(CallCardAddActivity.this, "CustStockDetail", "CountNo = ?", new String[]{Callcard.Header.CountNo});
        }
        try {
            Integer SeqNo = 0;

            for (ProductCountLists product : mProductsTemplate) {
                // A product is skipped only when Qty, Qty2 and Qty3 are all 0.
                if (product.getQty().intValue() == 0 && product.getQty2() == 0 && product.getQty3() == 0) {
                    continue;
                }
                SeqNo = SeqNo + 1;

                // Each row is staged in the shared static Callcard.Detail fields and then saved by
                // Callcard.Save_Detail, so all the fields are assigned again for every product.
                Callcard.Detail.IsRecord = false;
                Callcard.Detail.CountNo = Callcard.Header.CountNo;
                Callcard.Detail.ItemCode = product.getItemCode();
                Callcard.Detail.UnitCode = product.getUnitCodeCS();
                Callcard.Detail.Qty = product.getQty();
                Callcard.Detail.ExpireDate = product.getExpired();
                Callcard.Detail.Qty2 = product.getQty2();
                Callcard.Detail.ExpireDate2 = product.getExpired2();
                Callcard.Detail.Qty3 = product.getQty3();
                Callcard.Detail.ExpireDate3 = product.getExpired3();
                Callcard.Detail.RetailPrice = product.getRetailPrice();
                Callcard.Detail.NumFacing = product.getFacing();
                Callcard.Detail.PromType = "";
                Callcard.Detail.PromNo = "";
                Callcard.Detail.PromCorrect = IsRecord;
                Callcard.Detail.LastFlag = IsRecord;
                // A false per-row result ends the save at once and Save_SKU returns false.
                result = Callcard.Save_Detail(CallCardAddActivity.this);
                if (!result) {
                    return false;
                }
            }
            result = true;
        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Save_SKU : " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Runs after the early return inside the loop too, with result already false. It
            // passes the outcome of the whole loop to the transaction, so the delete and the saves
            // are committed or dropped together.
            SQLiteDB.Commit_Transaction(result);
        }
        return result;
    }

    /**
     * Turns Next and Search on or off together; the load, filter and search methods all call it
     * with true when they finish.
     */
    private void enable_Screen(Boolean xStatus) {
        buttonNext.setEnabled(xStatus);

        buttonSearch.setEnabled(xStatus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Turns off the keyguard while this window is attached, so the screen can be used without
        // unlocking; the lock object is kept for the matching re-enable.
        KeyguardManager mKL = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKL.newKeyguardLock("keyguard");
        mKeyguardLock.disableKeyguard();

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mKeyguardLock != null) {
            // The null check covers a detach without a prior attach, when no lock object was ever
            // created.
            mKeyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Left empty so that Back does not close the screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home key events are consumed here with a short Toast; any other key goes
        // to the default handling.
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
        // Asks the runtime for a garbage collection before the normal destroy steps.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
