/*
 * Lets the user add exchange lines to the exchange document whose number is held in
 * Exchange.Header.DocNo. A product can be picked four ways: from class and category spinners that
 * feed a product list, from a search button, from a tap on a list row, or by typing an item code
 * or barcode and pressing Enter. Each route ends in Show_Product_SKU, which loads the item and its
 * unit spinner. The unit spinner's selection then loads the price and factor through Show_Unit.
 * The Save button checks the input against the shared static records Products, Products.UnitOfItem
 * and Exchange, writes one or two Exchange.Detail rows and, for customers of business type VS,
 * adjusts the van stock. The Next button commits the document and moves on to the detail screen.
 */
package com.prirario.smartsales;

import android.animation.Animator;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The current choice lives in the Selected_* strings, which the spinner listeners, the product
 * list and the save routines read and write in turn. The static records in Products and Exchange
 * carry the looked-up data from one step to the next.
 */
public class ExchangeAddActivity extends AppCompatActivity {
    private TextView mUnitFactorTextView, mItemDescTextView, mUnitPriceTextView;
    private ImageView imageViewProduct;
    private EditText mQtyEditText,mItemCodeEditText;
    /**
     * Outcome shared by the duplicate check, both save routines and the Save handler; each save
     * routine assigns it and returns it.
     */
    private Boolean Result = false;
    private RadioButton radioButtonExINOUT, radioButtonExOUT;
    private RadioGroup radioGroupOrderType;
    /**
     * An empty string means nothing is chosen, and the Save handler rejects an empty item or unit
     * code. Selected_UnitCode also records the last unit shown, so the unit listener can skip
     * reloading when the same unit is picked again.
     */
    private String Selected_ItemCode = "",Selected_ClassCode = "",Selected_CategoryCode = "",Selected_UnitCode = "";
    /**
     * Cursors behind the spinners and the product list; each one is passed to startManagingCursor
     * so the activity handles it across its lifecycle.
     */
    private Cursor cClass,cCategory, cUnitOfItem, cProduct;
    private Spinner spinnerClass, spinnerCategory, spinnerUnit;
    private ProductListRVAdapter mRVAdapter;
    private RecyclerView mRecyclerView;
    private Button buttonNext, buttonSave;
    private ImageButton imageButtonSearch;
    private Integer iSeq,iCountSKU;
    private Animator currentAnimator;
    private int shortAnimationDuration;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_add);
        RBS.changeLang(RBS.Language, this);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Count exist sku
        iCountSKU = Exchange.Get_CountDetail(ExchangeAddActivity.this, Exchange.Header.DocNo);
        // The title shows the number the next SKU will take: with 3 detail rows already saved, the
        // count becomes 4 and the title reads DocNo Add SKU#4.
        iCountSKU = iCountSKU + 1 ;
        setTitle(Exchange.Header.DocNo+ " Add SKU#" + iCountSKU);
        bindWidgets();
        setWidgetsListener();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // cProduct has not been assigned yet at this point, so the list starts from the field's
        // initial value. It is filled later through swapCursor in Show_Product or
        // Show_Product_Search.
        mRVAdapter = new ProductListRVAdapter(this, cProduct);
        mRecyclerView.setAdapter(mRVAdapter);
        // Loading the class spinner starts the cascade: the class listener loads categories, and
        // the category listener loads products.
        Show_Class();
        Log.d("BB", "ExchangeAddActivity.onCreate");
    }
    @Override
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");
        // While the window is attached, the keyguard is turned off through a KeyguardLock, and
        // onDetachedFromWindow turns it back on. The lock field stays null until this method has
        // run, which is why the detach path checks it.
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(this.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(this.KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and menu presses are consumed and only show a toast, so back does not close this
        // screen. The Next button is the path that finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else

        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void bindWidgets() {
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonSave = (Button) findViewById(R.id.buttonSave);
        imageButtonSearch = (ImageButton) findViewById(R.id.imgbtnSearchItem);
        spinnerClass = (Spinner) findViewById(R.id.spinnerClass);
        spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
        spinnerUnit = (Spinner) findViewById(R.id.spinnerUnit);
        mItemCodeEditText = (EditText) findViewById(R.id.editTextItemCode);
        mItemDescTextView = (TextView) findViewById(R.id.textViewItemDesc);
        mQtyEditText = (EditText) findViewById(R.id.editTextQty);
        mUnitFactorTextView = (TextView) findViewById(R.id.textViewUnitFactor);
        mUnitPriceTextView = (TextView) findViewById(R.id.textViewUnitPrice);
        imageViewProduct = (ImageView) findViewById(R.id.imageViewProduct);
        radioButtonExINOUT = (RadioButton) findViewById(R.id.radioButtonExINOUT);
        radioButtonExOUT = (RadioButton) findViewById(R.id.radioButtonExOUT);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The in/out option is checked by default. In mode 2 it is forced on and the out-only
        // option is hidden, so every save goes through Save_ExchangeSKU_IN_OUT.
        radioButtonExINOUT.setChecked(true);
        if(RBS.Use_Exchange_Mode.equals("2"))
        {
            radioButtonExINOUT.setChecked(true);
            radioButtonExINOUT.setEnabled(false);
            radioButtonExOUT.setEnabled(false);
            radioButtonExOUT.setVisibility(View.GONE);
        }
    }
    /**
     * Wires every input. The spinner listeners chain class to category to product list, and any
     * product choice flows through Show_Product_SKU to the unit spinner.
     */
    private void setWidgetsListener() {
        Log.d("BB", "setWidgetsListener");
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap on a product row reads ItemCode from the adapter's cursor row and loads
                // that item. Focus then moves to quantity with its text selected, so typing
                // replaces it.
                Cursor c = mRVAdapter.getItemAtPosition(position);
                Selected_ItemCode  = c.getString(c.getColumnIndex("ItemCode"));
                Log.d("BB", "Selected_ItemCode : " + Selected_ItemCode);
                Show_Product_SKU(Selected_ItemCode);
                try {
                    mQtyEditText.selectAll();
                    mQtyEditText.requestFocus();
                } catch (Exception ex) {
                    Log.e("ERROR", "mQtyEditText.requestFocus() : " + ex.getMessage());
                }
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Selected_ClassCode = c.getString(c.getColumnIndex("ClassCode"));
                Log.d("BB", "ClassCode : " + Selected_ClassCode);
                // The special class code -1 disables the category spinner, but categories are
                // still reloaded for it, so the product list keeps following the category
                // selection.
                if(Selected_ClassCode.equals("-1"))
                {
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
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Selected_CategoryCode = c.getString(c.getColumnIndex("CategoryCode"));
                Log.d("BB", "Selected_CategoryCode : " + Selected_CategoryCode);
                // Each category selection reloads the product list for the current class and
                // category pair.
                Show_Product(Selected_ClassCode, Selected_CategoryCode);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                String tempSelected_UnitCode = c.getString(c.getColumnIndex("UnitCode"));
                Log.d("BB", "Selected_UnitCode : " + Selected_UnitCode);
                // Unit details are reloaded only when the code differs from the last one shown.
                // Show_Product_SKU clears Selected_UnitCode, so the first unit of a newly chosen
                // item always triggers Show_Unit.
                if (!tempSelected_UnitCode.equals(Selected_UnitCode)) {
                    Selected_UnitCode = tempSelected_UnitCode;
                    Show_Unit(Selected_ItemCode, Selected_UnitCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the enabled state and disabling the button at once keep a second tap
                // from starting another commit while this one runs.
                if (!buttonNext.isEnabled()) {
                    return;
                }
                buttonNext.setEnabled(false);
                    // When ExchangeLogic commits the exchange, the detail screen opens and this
                    // activity finishes, so it is removed from the back stack.
                    if (ExchangeLogic.Update_Exchange(ExchangeAddActivity.this)) {
                        buttonNext.setEnabled(false);
                        Intent myIntent = new Intent(ExchangeAddActivity.this, ExchangeDetailActivity.class);
                       ExchangeAddActivity.this.startActivity(myIntent);
                       ExchangeAddActivity.this.finish();
                   }
                }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same double-tap guard as Next. Every rejection below re-enables the button so
                // the user can correct the input and try again.
                if (!buttonSave.isEnabled()) {
                    return;
                }
                buttonSave.setEnabled(false);
                // Checks run in a fixed order and stop at the first failure with a message: an
                // item is chosen, a unit is loaded with a non-zero price, the item is not already
                // on the document in the same direction, and there is enough stock.
                if (Selected_ItemCode.equals("") || (mItemCodeEditText.getText().toString().trim().equals("")))
                {
                    RBS.MessageBox(ExchangeAddActivity.this, getString(R.string.Message),getString(R.string.InvalidItemData));
                    buttonSave.setEnabled(true);
                    return;
                }
                // Products.UnitOfItem is filled by Show_Unit; a unit with no record or with a
                // price of zero is rejected.
                if (Selected_UnitCode.equals("") || !Products.UnitOfItem.IsRecord || Products.UnitOfItem.UnitPrice == 0)
                {
                    RBS.MessageBox(ExchangeAddActivity.this, getString(R.string.Message),getString(R.string.InvalidUnitData));
                    buttonSave.setEnabled(true);
                    return;
                }
                // The last argument is the direction flag that is also written to
                // Exchange.Detail.Exchange: 0 for the in/out option and 1 for the out-only option.
                // The same item and unit in that direction count as a duplicate.
                if(radioButtonExINOUT.isChecked())
                {
                    Result = Exchange.Exist_Detail(ExchangeAddActivity.this,Exchange.Header.DocNo,Selected_ItemCode,Selected_UnitCode,0);
                }
                else
                {
                    Result = Exchange.Exist_Detail(ExchangeAddActivity.this,Exchange.Header.DocNo,Selected_ItemCode,Selected_UnitCode,1);
                }
                if (Result) {
                    RBS.MessageBox(ExchangeAddActivity.this, getString(R.string.Message), getString(R.string.Duplicateitemcode));
                    buttonSave.setEnabled(true);
                    return;
                }
                // Products.OnhandQty comes from the last Get_ProductSKU call. Over_StockOnVan then
                // compares the entered quantity in base units with the van's stock, and it also
                // returns true when the quantity cannot be parsed.
                if (Products.OnhandQty <=0 || Over_StockOnVan()) {
                    RBS.MessageBox(ExchangeAddActivity.this, getString(R.string.Message),getString(R.string.ThisItemisnotenoughforsell));
                    buttonSave.setEnabled(true);
                    return;
                }
                // Mode 2 writes a linked in and out pair; any other mode writes one row for the
                // checked option.
                if(RBS.Use_Exchange_Mode.equals("2"))
                {
                    Result = Save_ExchangeSKU_IN_OUT();
                } else {
                    Result = Save_ExchangeSKU();
                }
                // After a successful save the form is cleared for the next SKU, the title counter
                // advances and Next becomes available.
                if (Result) {
                    imageViewProduct.setImageBitmap(null);
                    mRVAdapter.resetPosition();
                    iCountSKU = iCountSKU + 1 ;
                    setTitle(Exchange.Header.DocNo + " Add SKU#" + String.valueOf(iCountSKU));
                    mQtyEditText.setText("");
                    Selected_ItemCode = "";
                    mQtyEditText.setText("");
                    mUnitFactorTextView.setText("");
                    mItemDescTextView.setText(getString(R.string.Description));
                    mUnitPriceTextView.setText("0.00");
                    mItemCodeEditText.setText("");
                    mItemCodeEditText.clearFocus();
                    mItemCodeEditText.requestFocus();
                    buttonSave.setEnabled(true);
                    buttonNext.setEnabled(true);
                } else {
                    buttonSave.setEnabled(true);
                }
            }
        });
        imageButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists the products that match the typed text through the same adapter the
                // spinner cascade uses, replacing whatever list was shown.
                Show_Product_Search(mItemCodeEditText.getText().toString());
            }
        });
        mItemCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter runs the code or barcode lookup. Any other key-down only keeps focus
                    // on the field.
                    if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        Cursor cItem = null;
                        String iItemcode = "";
                        // An empty field triggers no lookup; focus simply stays on the field.
                        if (mItemCodeEditText.getText().toString().equals("")) {
                            mItemCodeEditText.clearFocus();
                            mItemCodeEditText.requestFocus();
                            return false;
                        } else {
                            cItem = Products.Select_Product_ByItemCode_Barcode(ExchangeAddActivity.this, mItemCodeEditText.getText().toString());
                        }
                        // When several rows match, the loop leaves iItemcode holding the ItemCode
                        // of the last row.
                        if (cItem.getCount() > 0) {
                            int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
                            int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
                            cItem.moveToFirst();
                            if (cItem.moveToFirst()) {
                                do {
                                    String citemcode = cItem.getString(iItemCode);
                                    cItem.getString(iItemDesc);
                                    iItemcode = citemcode;
                                } while (cItem.moveToNext());
                            }
                            Selected_ItemCode  = iItemcode;

                            // Units are first loaded from the scanned text, with that code's
                            // default unit selected. Show_Product_SKU then rebuilds the unit
                            // spinner from the item code whenever it finds the product record.
                            Show_UnitOfItem_Barcode(mItemCodeEditText.getText().toString());
                            Show_Product_SKU(Selected_ItemCode);
                            // The field is overwritten with the resolved item code, so a scanned
                            // barcode is replaced by the code it maps to.
                            mItemCodeEditText.setText(Selected_ItemCode);
                            mQtyEditText.requestFocus();
                            mQtyEditText.setText("");
                            mQtyEditText.setFocusable(true);
                            mQtyEditText.setFocusableInTouchMode(true);
                        } else {
                            mItemCodeEditText.requestFocus();
                            RBS.MessageBox(ExchangeAddActivity.this, getString(R.string.Message), getString(R.string.InvalidData) + " " + mItemCodeEditText.getText().toString());
                        }
                        cItem.close();
                        // The listener always returns false, so the key event still reaches the
                        // field's normal handling.
                        return false;
                    }
                    mItemCodeEditText.requestFocus();
                    return false;
                } else {
                    mItemCodeEditText.requestFocus();
                }
                return false;
            }
        });
    }
    /**
     * Fills the class spinner with ClassName values from a cursor. Exceptions are only logged,
     * which leaves the spinner as it was.
     */
    private void Show_Class() {
        Log.d("BB", "Show_Class");
        try {
            cClass = Products.Select_Class_Item(ExchangeAddActivity.this);
            startManagingCursor(cClass);
            String[] from = new String[] { "ClassName" };
            int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(ExchangeAddActivity.this,
                    android.R.layout.simple_spinner_item, cClass, from, to);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerClass.setAdapter(spinnerAdapter);
            spinnerClass.setSelection(0);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_Class : " + ex.toString());
            ex.printStackTrace();
        }
    }
    /**
     * Replaces the category spinner's adapter with the categories of the given class and selects
     * the first one. That selection reaches the category listener, which reloads the product list.
     */
    private void Show_Category(String xClassCode) {
        Log.d("BB", "Show_Category");
        try {
            cCategory = null;
            cCategory = Products.Select_Category_Item(ExchangeAddActivity.this,xClassCode);
            startManagingCursor(cCategory);
            String[] from = new String[] { "CategoryName" };
            int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(ExchangeAddActivity.this,
                    android.R.layout.simple_spinner_item, cCategory, from, to);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCategory.setAdapter(spinnerAdapter);
            spinnerCategory.setSelection(0);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_Category : " + ex.toString());
            ex.printStackTrace();
        }
    }
    /**
     * Queries products for the class and category pair and swaps the cursor into the list adapter.
     * The finally block refreshes the list even when the query throws, then pauses the calling
     * thread for 500 ms.
     */
    private void Show_Product(String xClassCode,String xCategoryCode) {
        Log.d("BB", "Show_Product");
        try {
            cProduct = null;
            cProduct = Products.Select_Product(ExchangeAddActivity.this, xClassCode, xCategoryCode);
            startManagingCursor(cProduct);
            mRVAdapter.swapCursor(cProduct);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_Product : " + ex.toString());
            ex.printStackTrace();
        }finally {
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same flow as Show_Product, but the rows come from an item-code query on the typed text.
     */
    private void Show_Product_Search(String xItemCode) {
        Log.d("BB", "Show_Product_Search");
        try {
            cProduct = null;
            cProduct = Products.Select_Product_ByItemCode(ExchangeAddActivity.this, xItemCode);
            startManagingCursor(cProduct);
            mRVAdapter.swapCursor(cProduct);
        } catch (Exception ex) {
            Log.e("ERROR", "Display_Product_Search : " + ex.toString());
            ex.printStackTrace();
        }finally {
            mRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the item into the static Products record. Only when a record is found does it fill
     * code and description, reset the factor to 0 and the price to 0.00, clear the unit choice and
     * reload the unit spinner. Otherwise the form keeps its previous values.
     */
    private void Show_Product_SKU(String xItemCode) {
        try {
            Products.Get_ProductSKU(ExchangeAddActivity.this, xItemCode);
            if(Products.IsRecord) {
                mItemCodeEditText.setText(Products.ItemCode);
                mItemDescTextView.setText(Products.ItemDesc);
                mUnitFactorTextView.setText("0");
                mUnitPriceTextView.setText("0.00");
                Selected_UnitCode = "";
                Show_UnitOfItem(xItemCode);
            }
        } catch (Exception e) {
            RBS.MessageBox(ExchangeAddActivity.this, "ERROR", "Show_Product_SKU : " + e.toString());
            Log.e("ERROR", "Show_Product_SKU : " + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Fills the unit spinner with the item's units, then moves the selection to the item's default
     * unit code when one is returned.
     */
    private void Show_UnitOfItem(String xItemCode) {
        Log.d("BB", "Show_UnitOfItem");
        try {
            cUnitOfItem = null;
            cUnitOfItem = Products.Get_UnitOfItem(ExchangeAddActivity.this, xItemCode);
            startManagingCursor(cUnitOfItem);
            String[] from = new String[] { "UnitName" };
            int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(ExchangeAddActivity.this,
                    android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerUnit.setAdapter(spinnerAdapter);
            spinnerUnit.setSelection(0);
            String UnitDefault = Products.Get_UnitCode_Default(ExchangeAddActivity.this, xItemCode);
            if (!UnitDefault.equals("")) {
                int count = cUnitOfItem.getCount();
                String tempUnitCode;
                cUnitOfItem.moveToFirst();
                // Each pass reads the row under the cursor and then advances, so index i matches
                // the row just read. For example, with units PC, PK, CS and a default of CS, rows
                // 0 and 1 are skipped and row 2 is selected. With no match, the first row stays
                // selected.
                for (int i = 0; i < count; i++) {
                    tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
                    cUnitOfItem.move(1);
                    if (UnitDefault.equals(tempUnitCode)) {
                        spinnerUnit.setSelection(i);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("ERROR", "Show_UnitOfItem : " + ex.toString());
            ex.printStackTrace();
        }
    }
    /**
     * Loads the chosen unit into Products.UnitOfItem, which the Save handler and the save routines
     * read for price and factor, and shows both values.
     */
    private void Show_Unit(String xItemCode, String xUnitCode) {
        Log.d("BB", "Show_Unit");
        try {
            Products.Get_UnitOfItem(ExchangeAddActivity.this, xItemCode, xUnitCode);
            if (Products.UnitOfItem.IsRecord) {
                mUnitPriceTextView.setText(Products.UnitOfItem.UnitPrice.toString());
                mUnitPriceTextView.setEnabled(true);
                double dPackSize = Products.UnitOfItem.UnitFactor;
                // The factor is shown cut down to an integer, so 12.0 becomes 12 and 2.5 becomes
                // 2. Over_StockOnVan later parses this displayed text, not the stored factor.
                String factor = Integer.toString((int) dPackSize);
                mUnitFactorTextView.setText(factor);
            } else {
                RBS.MessageBox(ExchangeAddActivity.this, "Show_Unit", "Invalid Unit Data.!!!");
            }
        } catch (Exception e) {
            RBS.MessageBox(ExchangeAddActivity.this, "ERROR", "Show_Unit : " + e.toString());
            Log.e("ERROR", "Show_Unit : " + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Same as Show_UnitOfItem, but the units and the default unit are looked up from the scanned
     * code, and failures also appear in a message box.
     */
    private void Show_UnitOfItem_Barcode(String xItemCode) {
        try {
            cUnitOfItem = null;
            cUnitOfItem = Products.Get_UnitOfItem_Barcode(ExchangeAddActivity.this, xItemCode);
            startManagingCursor(cUnitOfItem);
            String[] from = new String[]{"UnitName"};
            int[] to = new int[]{android.R.id.text1};
            SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(ExchangeAddActivity.this,
                    android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Log.i("byDD>>", "mUnitSpinner.Show_UnitOfItem>2");
            spinnerUnit.setAdapter(spinnerAdapter);
            spinnerUnit.setSelection(0);
            String UnitDefault = Products.Get_UnitCode_DefaultBarcode(ExchangeAddActivity.this, xItemCode);
            if (!UnitDefault.equals("")) {
                int count = cUnitOfItem.getCount();
                String tempUnitCode;
                cUnitOfItem.moveToFirst();
                for (int i = 0; i < count; i++) {
                    tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
                    cUnitOfItem.move(1);
                    if (UnitDefault.equals(tempUnitCode)) {
                        spinnerUnit.setSelection(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            RBS.MessageBox(ExchangeAddActivity.this, "ERROR", "Show_UnitOfItem_Barcode : " + e.toString());
            Log.e("ERROR", "Show_UnitOfItem_Barcode : " + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Returns true when the entered quantity would exceed the van's stock of Products.ItemCode on
     * Sales.VanNo.
     */
    private Boolean Over_StockOnVan(){
        Log.d("BB","Over_StockOnVan.");
        Boolean OverStock = true;
        try {
            Integer OnhandQty = Products.Get_Stock_OnhandQty(ExchangeAddActivity.this, Sales.VanNo, Products.ItemCode);
            // The base quantity is the entered quantity times the displayed factor, truncated. For
            // example, 3 packs at factor 12 give 36, which exceeds an on-hand of 30 and returns
            // true; 2 packs give 24 and return false.
            Integer OrderQty = (int) (Integer.parseInt(mQtyEditText.getText().toString())*Double.parseDouble(mUnitFactorTextView.getText().toString()));
            Log.d("BB","OrderQty : "+OrderQty+" OnhandQty : "+OnhandQty);
            if (OrderQty > OnhandQty) {
                OverStock = true;
            } else {
                OverStock = false;
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Over_StockOnVan : " + ex.toString());
            ex.printStackTrace();
            OverStock = true;
        }
        return OverStock;
    }
    /**
     * Writes two detail rows for one SKU through the shared Exchange.Detail record: an in row with
     * Exchange 0, then an out row with Exchange 1 that points back to it.
     */
    private Boolean Save_ExchangeSKU_IN_OUT(){
        Log.d("BB","Save_ExchangeSKU_IN_OUT");
        try {
            Integer Seq_IN = Exchange.Get_MaxSeq(ExchangeAddActivity.this, Exchange.Header.DocNo);
            // Sequence numbers follow the document's highest one: with a max of 4, the in row gets
            // 5 and the out row gets 6.
            Seq_IN = Seq_IN + 1;
            Exchange.Detail.IsRecord = false;
            Exchange.Detail.DocNo = Exchange.Header.DocNo;
            Exchange.Detail.Seq = Seq_IN;
            Exchange.Detail.ItemCode = Selected_ItemCode;
            Exchange.Detail.Exchange = (short) 0;
            Exchange.Detail.UnitCode = Selected_UnitCode;
            Exchange.Detail.UnitFactor = Products.UnitOfItem.UnitFactor;
            Exchange.Detail.Price = Products.UnitOfItem.UnitPrice;
            Exchange.Detail.QtyCS = Integer.parseInt(mQtyEditText.getText().toString());
            // Qty is in base units, while Amount is pack quantity times unit price. For example, 2
            // packs at factor 12 and price 50 give Qty 24 and Amount 100. NetAmount equals Amount,
            // and VAT is stored separately.
            Exchange.Detail.Qty = (int) (Exchange.Detail.QtyCS * Exchange.Detail.UnitFactor);
            Exchange.Detail.Amount = Exchange.Detail.QtyCS * Exchange.Detail.Price;
            Exchange.Detail.VatAmount = OrderLogic.Calculate_Vat(this,Exchange.Detail.Amount, Products.VatStatus);
            Exchange.Detail.NetAmount = Exchange.Detail.Amount;
            Exchange.Detail.ExchangeType = "" + Customer.BusinessType.toUpperCase();
            Exchange.Detail.ExByCode = "";
            Exchange.Detail.ExBySeq = 0;
            Result = Exchange.Save_Detail(ExchangeAddActivity.this);
            if (Result)
            {
                // For business type VS, the in quantity is added to the van's damage quantity.
                if (((Customer.BusinessType.toUpperCase()).equals("VS"))) {
                    StockOnVan.Get_StockOnVan(ExchangeAddActivity.this, Sales.VanNo, Exchange.Detail.ItemCode);
                    StockOnVan.StockOnVanRecord.DamageQty = StockOnVan.StockOnVanRecord.DamageQty + Exchange.Detail.Qty;
                    Result = StockOnVan.Save_StockOnVan(ExchangeAddActivity.this);
                }
            }
            // If the in row or its stock update failed, the out row is not written.
            if (!Result) {
                return Result;
            }
            // Exchange Out
            Integer Seq_OUT = Seq_IN;
            Seq_OUT = Seq_OUT + 1;
            Exchange.Detail.IsRecord = false;
            Exchange.Detail.DocNo = Exchange.Header.DocNo;
            Exchange.Detail.Seq = Seq_OUT;
            Exchange.Detail.ItemCode = Selected_ItemCode;
            Exchange.Detail.Exchange = (short) 1;
            Exchange.Detail.UnitCode = Selected_UnitCode;
            Exchange.Detail.UnitFactor = Products.UnitOfItem.UnitFactor;
            Exchange.Detail.Price = Products.UnitOfItem.UnitPrice;
            Exchange.Detail.QtyCS = Integer.parseInt(mQtyEditText.getText().toString());
            Exchange.Detail.Qty = (int) (Exchange.Detail.QtyCS * Exchange.Detail.UnitFactor);
            Exchange.Detail.Amount = Exchange.Detail.QtyCS * Exchange.Detail.Price;
            Exchange.Detail.VatAmount = OrderLogic.Calculate_Vat(this,Exchange.Detail.Amount, Products.VatStatus);
            Exchange.Detail.NetAmount = Exchange.Detail.Amount;
            Exchange.Detail.ExchangeType = "" + Customer.BusinessType.toUpperCase();
            // ExByCode and ExBySeq link this out row to the in row written above.
            Exchange.Detail.ExByCode = Selected_ItemCode;
            Exchange.Detail.ExBySeq = Seq_IN;
            Result = Exchange.Save_Detail(ExchangeAddActivity.this);
            if (Result)
            {
                // For VS, the out quantity is taken off the van's on-hand quantity.
                if (((Customer.BusinessType.toUpperCase()).equals("VS"))) {
                    StockOnVan.Get_StockOnVan(ExchangeAddActivity.this, Sales.VanNo, Exchange.Detail.ItemCode);
                    StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Exchange.Detail.Qty;
                    Result = StockOnVan.Save_StockOnVan(ExchangeAddActivity.this);
                }
            }
        } catch (Exception ex) {
            // On an exception, the error is shown and the value last stored in Result is returned.
            RBS.MessageBox(this, "ERROR", "Save_ExchangeSKU_IN_OUT : " + ex.toString());
            Log.e("ERROR", "Save_ExchangeSKU_IN_OUT : " + ex.toString());
            ex.printStackTrace();
        }
        return Result;
    }
    /**
     * Writes one detail row for each checked option, numbered one past the document's highest
     * sequence. The in/out option records Exchange 0 and, for VS, adds to damage quantity. The
     * out-only option records Exchange 1 and, for VS, subtracts from on-hand quantity.
     */
    private Boolean Save_ExchangeSKU(){
        Log.d("BB","Save_ExchangeSKU");
        try {
            Integer Seq_IN = Exchange.Get_MaxSeq(ExchangeAddActivity.this, Exchange.Header.DocNo);
            Seq_IN = Seq_IN + 1;
            if (radioButtonExINOUT.isChecked()) {
                Exchange.Detail.IsRecord = false;
                Exchange.Detail.DocNo = Exchange.Header.DocNo;
                Exchange.Detail.Seq = Seq_IN;
                Exchange.Detail.ItemCode = Selected_ItemCode;
                Exchange.Detail.Exchange = (short) 0;
                Exchange.Detail.UnitCode = Selected_UnitCode;
                Exchange.Detail.UnitFactor = Products.UnitOfItem.UnitFactor;
                Exchange.Detail.Price = Products.UnitOfItem.UnitPrice;
                Exchange.Detail.QtyCS = Integer.parseInt(mQtyEditText.getText().toString());
                Exchange.Detail.Qty = (int) (Exchange.Detail.QtyCS * Exchange.Detail.UnitFactor);
                Exchange.Detail.Amount = Exchange.Detail.QtyCS * Exchange.Detail.Price;
                Exchange.Detail.VatAmount = OrderLogic.Calculate_Vat(this,Exchange.Detail.Amount, Products.VatStatus);
                Exchange.Detail.NetAmount = Exchange.Detail.Amount;
                Exchange.Detail.ExchangeType = "" + Customer.BusinessType.toUpperCase();
                Exchange.Detail.ExByCode = "";
                Exchange.Detail.ExBySeq = 0;
                Result = Exchange.Save_Detail(ExchangeAddActivity.this);
                if (Result)
                {
                    if (((Customer.BusinessType.toUpperCase()).equals("VS"))) {
                        StockOnVan.Get_StockOnVan(ExchangeAddActivity.this, Sales.VanNo, Exchange.Detail.ItemCode);
                        StockOnVan.StockOnVanRecord.DamageQty = StockOnVan.StockOnVanRecord.DamageQty + Exchange.Detail.Qty;
                        Result = StockOnVan.Save_StockOnVan(ExchangeAddActivity.this);
                    }
                }
            }
            // Unlike the mode 2 pair, this out row carries no link to an in row: ExByCode stays
            // empty and ExBySeq stays 0.
            if (radioButtonExOUT.isChecked()) {
                Exchange.Detail.IsRecord = false;
                Exchange.Detail.DocNo = Exchange.Header.DocNo;
                Exchange.Detail.Seq = Seq_IN;
                Exchange.Detail.ItemCode = Selected_ItemCode;
                Exchange.Detail.Exchange = (short) 1;
                Exchange.Detail.UnitCode = Selected_UnitCode;
                Exchange.Detail.UnitFactor = Products.UnitOfItem.UnitFactor;
                Exchange.Detail.Price = Products.UnitOfItem.UnitPrice;
                Exchange.Detail.QtyCS = Integer.parseInt(mQtyEditText.getText().toString());
                Exchange.Detail.Qty = (int) (Exchange.Detail.QtyCS * Exchange.Detail.UnitFactor);
                Exchange.Detail.Amount = Exchange.Detail.QtyCS * Exchange.Detail.Price;
                Exchange.Detail.VatAmount = OrderLogic.Calculate_Vat(this,Exchange.Detail.Amount, Products.VatStatus);
                Exchange.Detail.NetAmount = Exchange.Detail.Amount;
                Exchange.Detail.ExchangeType = "" + Customer.BusinessType.toUpperCase();
                Exchange.Detail.ExByCode = "";
                Exchange.Detail.ExBySeq = 0;
                Result = Exchange.Save_Detail(ExchangeAddActivity.this);
                if (Result)
                {
                    if (((Customer.BusinessType.toUpperCase()).equals("VS"))) {
                        StockOnVan.Get_StockOnVan(ExchangeAddActivity.this, Sales.VanNo, Exchange.Detail.ItemCode);
                        StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Exchange.Detail.Qty;
                        Result = StockOnVan.Save_StockOnVan(ExchangeAddActivity.this);
                    }
                }
            }
        } catch (Exception ex) {
            // On an exception, the error is shown and the value last stored in Result is returned
            // to the Save handler.
            RBS.MessageBox(ExchangeAddActivity.this, "ERROR", "Save_ExchangeSKU : " + ex.toString());
            Log.e("ERROR", "Save_ExchangeSKU : " + ex.toString());
            ex.printStackTrace();
        }
        return Result;
    }
}
