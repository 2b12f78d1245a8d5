/*
 * Lets the user add counted quantities to the current stock count. The class spinner loads
 * categories into cCat, and the category spinner fills the item list from cItem. An item is picked
 * from the list or by typing a barcode and pressing Enter. Either way the item's units load into
 * cUname, and the chosen unit sets pack size and price through ShowUnit. Save checks the entry,
 * merges it into the count's detail row through the static CountStock and Products state, then
 * clears the form and reloads the list. A battery broadcast refreshes the title-bar text and
 * icons, and the keyguard is off while the window is attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class ActivityCountStockAdd extends Activity {

    //Declare
    public static String iItemCodeSearch = "";
    /**
     * Code of the item picked from the list or found by barcode; empty means no item, which Save
     * rejects with InvalidItemData. It is also the unit lookup key whenever
     * Products.ItemCodeSearch is empty.
     */
    String ItemCodeOnView = "";
    /**
     * Codes picked in the class, category and unit spinners. They start empty until a spinner
     * fires, and they feed the product, barcode and unit queries.
     */
    String iClassCode = "", iCategoryCode = "", iUnitCode = "", iActCode = "";
    Integer iSeq;
    /**
     * As bound in bindWidgets, spinner2 is the class spinner, spinner1 the category spinner and
     * spinner3 the unit spinner, so the numbers do not follow the order of the cascade.
     */
    Spinner spinner1, spinner2, spinner3;
    /**
     * Cursors behind the widgets: cClass feeds the class spinner, cCat the category spinner,
     * cUname the unit spinner and cItem the list rows. Listeners turn a picked row id back into a
     * code by rereading these cursors, so each must still hold the rows its widget shows.
     */
    Cursor cClass, cCat, cUname, cItemDetail, cItem;
    TextView resultsView;

    /**
     * PackSize and Price are disabled for input in bindWidgets and are only written by ShowUnit
     * and ClearItems.
     */
    EditText ItemCode, PackSize, Price, Qty;

    private ImageButton iSearchItem;
    TextView Stock;

    ListView list;
    /**
     * mylist holds one map per list row under the keys train, from and to, for item code,
     * description and on-hand text. The SimpleAdapter binds these keys to the three cells of the
     * row layout.
     */
    SimpleAdapter mSchedule;
    ArrayList<HashMap<String, String>> mylist;

    /**
     * Built in a field initializer, which runs at construction, before onCreate.
     */
    final DBAdapter db = new DBAdapter(this);

    private ImageView ibluetooth, iGps, iWifi;

    /**
     * The buttons are static so that the static disablebtn and enablebtn can reach them. They
     * refer to the views of the most recently created instance of this screen.
     */
    private static Button bBack, btnDone, btSave;
    ArrayAdapter<String> adapterForSpinner, adapterForSpinner2, adapterForSpinner3;


    /**************************************************************************
     * Initialize event, set default values and listener
     **************************************************************************/
    protected void onCreate(Bundle savedInstanceState) {
        // Window features such as the custom title must be requested before setContentView, so the
        // order of these first calls matters.
        super.onCreate(savedInstanceState);
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The language is applied before the layout is inflated, so its strings resolve in the
        // chosen locale.
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.countstockadd);

        // The wifi, gps and bluetooth icons live in the custom title layout, so they are only
        // looked up when that feature was granted; otherwise the fields stay null.
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.maintitle);
            //Initialize Picture
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);

        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires at once with the
        // current level and then on each change. onDestroy unregisters it.
        registerReceiver(mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTitleColor(Color.WHITE);
        setTitle("Count Stock Add " + "");

        // bindWidgets must run before setWidgetsEventListener, because the listener setup uses the
        // widget fields it assigns.
        bindWidgets();
        setWidgetsEventListener();
    }

    /**************************************************************************
     * Bind Widget
     **************************************************************************/
    private void bindWidgets() {
        //InitializingWidgets
        bBack = (Button) findViewById(R.id.buttonBack);
        btnDone = (Button) findViewById(R.id.buttonNext);
        btSave = (Button) findViewById(R.id.buttonsave);
        spinner2 = (Spinner) findViewById(R.id.spinnerClass);
        spinner1 = (Spinner) findViewById(R.id.spinnerCategory);
        spinner3 = (Spinner) findViewById(R.id.spinnerUnit);
        ItemCode = (EditText) findViewById(R.id.editText1);
        PackSize = (EditText) findViewById(R.id.editText3);
        Price = (EditText) findViewById(R.id.editText2);
        Qty = (EditText) findViewById(R.id.editTextQty);
        Stock = (TextView) findViewById(R.id.textViewStock);
        iSearchItem = (ImageButton) findViewById(R.id.imgbtnOrderadditem);
        // The user cannot type into pack size and price; they only show the values of the selected
        // unit.
        PackSize.setEnabled(false);
        Price.setEnabled(false);
        list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        // This first adapter is never attached to the list; DisplayItem builds a new one over the
        // same mylist and sets that one.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.crowcountstockadd,
                new String[]{"train", "from", "to"}, new int[]{
                R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});

        //Load Data Class
        Log.i("cClass","cClass");
        cClass = Products.Select_Class_Item(this);
        cClass.moveToFirst();
        startManagingCursor(cClass);
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so both
        // column names are checked before use. Only the ClassName index is kept.
        int classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassCode");
        classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassName");

        adapterForSpinner = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinner
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapterForSpinner);

        // results maps spinner positions to class codes. It is filled in cursor order, the same
        // order in which the names are added below, so position i holds the code of the name shown
        // at i. For example, rows (A, Apparel) and (B, Books) give results {A, B} and entries
        // {Apparel, Books}, so picking Books gives id 1 and code B.
        String[] results = new String[cClass.getCount()];
        cClass.moveToFirst();
        for (int i = 0; i < cClass.getCount(); i++) {
            String temp = cClass.getString(cClass
                    .getColumnIndex("ClassCode"));
            // The cursor advances after each read. After the last row it sits past the end, but
            // the loop stops by count before reading again.
            cClass.move(1);
            results[i] = new String(temp);
        }
        if (cClass.moveToFirst()) {
            do {
                String value = cClass.getString(classNameColumnIndex);
                adapterForSpinner.add(value);
            } while (cClass.moveToNext());
        } else {
            resultsView.setText("DB EMPTY!!");
        }
        Log.i("EndcClass","EndcClass");
        // Android's Spinner fires onItemSelected once after its adapter first lays out, so the
        // first class loads its categories without any user action.
        spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // ArrayAdapter item ids equal positions, so id can index results directly.
                iClassCode = results[(int) id];
                Log.e("Debug iClassCode", ""+iClassCode);
                try {
                    // Class code -2 loads categories through Select_Category_Item_All and disables
                    // the category spinner. Every other code, -1 included, uses
                    // Select_Category_Item and keeps it enabled, so the -1 branch and the else
                    // branch do the same thing.
                    if ("-2".equals(iClassCode)) {
                        cCat = Products.Select_Category_Item_All(ActivityCountStockAdd.this,iClassCode);
                        spinner1.setEnabled(false);
                        Log.e("Debug Error", "Class=-2");
                    } else if ("-1".equals(iClassCode)) {
                        cCat = Products.Select_Category_Item(ActivityCountStockAdd.this,iClassCode);
                        spinner1.setEnabled(true);
                    } else {

                        cCat = Products.Select_Category_Item(ActivityCountStockAdd.this,iClassCode);
                        spinner1.setEnabled(true);
                    }
                    // When the class has no categories, the category spinner keeps its earlier
                    // entries while cCat already holds the new, empty cursor.
                    if (cCat.getCount() > 0) {
                        DisplayCategory();
                    }
                } catch (Exception e) {
                    // On failure iClassCode keeps the new code; the error is logged and shown in a
                    // dialog.
                    Log.v("spinner2-Class", e.getMessage());
                    DialogClass.alertbox("Error",e.getMessage(),ActivityCountStockAdd.this);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**************************************************************************
     * Set Widget Event Listener
     **************************************************************************/
    private void setWidgetsEventListener() {
        // Back and Done behave the same: they disable Done and Save, open the count detail screen
        // and finish this one, so this screen is not kept on the back stack.
        bBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityCountStockAdd.this, ActivityCountStockDetail.class);
                startActivity(myIntent);
                ActivityCountStockAdd.this.finish();
            }
        });

        btnDone.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityCountStockAdd.this, ActivityCountStockDetail.class);
                startActivity(myIntent);
                ActivityCountStockAdd.this.finish();
            }
        });

        // Save checks the entry in this order: an item is picked, Qty is not blank, Qty is not
        // zero, a unit code is set, the unit record is loaded, and the price passes. Any failed
        // check shows its message and re-enables the buttons, so the user can correct the entry
        // and retry.
        btSave.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Log.i("btSave", "btSave");
                if (ItemCodeOnView.equals("")) {
                    DialogClass.alertbox(
                            getString(R.string.Message),
                            getString(R.string.InvalidItemData),
                            ActivityCountStockAdd.this);
                    enablebtn();
                } else if (Qty.getText().toString().equals("")) {
                    DialogClass
                            .alertbox(
                                    getString(R.string.Message),
                                    getString(R.string.InvalidQtyData),
                                    ActivityCountStockAdd.this);
                    enablebtn();
                } else {
                    // Integer.parseInt accepts an optional sign and decimal digits only.
                    int qty2 = Integer.parseInt(Qty.getText().toString());
                    if (qty2 == 0) {
                        DialogClass
                                .alertbox(
                                        getString(R.string.Message),
                                        getString(R.string.InvalidQtyData),
                                        ActivityCountStockAdd.this);
                        enablebtn();
                    } else if (!"".equals(iUnitCode)) {
                        // Products.UnitOfItem is filled by the last ShowUnit call, so this check
                        // reflects the most recent unit spinner pick for the current item.
                        if (Products.UnitOfItem.IsRecord) {
                            // The price check passes when Products.Factor10 equals 1 or when the
                            // price text parses above zero. For example, price "0.0" with Factor10
                            // equal to 0 leads to the InvalidPriceData message.
                            if (Products.Factor10 == 1	|| !(Double.parseDouble(Price.getText().toString()) <= 0)) {

                                try {
                                    Log.i("btSave", "SaveCountStock");

                                    // When the save succeeds, the form is cleared and the list
                                    // reloaded. When it fails, only the buttons are re-enabled, so
                                    // the typed quantity stays for another try.
                                    Boolean SaveResult = SaveCountStock();
                                    if (SaveResult) {
                                        Log.i("SaveResult", "true");

                                        enablebtn();
                                        Log.i("SaveResult", "ClearItems");
                                        ClearItems();

                                    } else {
                                        enablebtn();
                                    }

                                } catch (Exception e) {
                                    enablebtn();
                                    Log.v("Save(ActCountStockAdd)", e.getMessage());
                                    DialogClass.alertbox("Save(ActCountStockAdd)",
                                                e.getMessage(),
                                                ActivityCountStockAdd.this);
                                }
                            } else {
                                DialogClass
                                        .alertbox(
                                                getString(R.string.Message),
                                                getString(R.string.InvalidPriceData),
                                                ActivityCountStockAdd.this);
                                enablebtn();
                            }
                        } else {
                            DialogClass
                                    .alertbox(
                                            getString(R.string.Message),
                                            getString(R.string.InvalidUnitData),
                                            ActivityCountStockAdd.this);
                            enablebtn();
                        }
                    } else {
                        DialogClass
                                .alertbox(
                                        getString(R.string.Message),
                                        getString(R.string.InvalidUnitData),
                                        ActivityCountStockAdd.this);
                        enablebtn();
                    }
                }
            }
        });
        spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The category code array is rebuilt from cCat on every selection. It matches
                // spinner1's entries only while cCat is the cursor DisplayCategory last loaded.
                String[] results2 = new String[cCat.getCount()];
                cCat.moveToFirst();
                for (int i = 0; i < cCat.getCount(); i++) {
                    String temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
                    cCat.move(1);
                    results2[i] = new String(temp2);
                }
                iCategoryCode = results2[(int) id];
                Log.e("Debug iCategoryCode", ""+iCategoryCode);

                // Category -2 and any ordinary code clear the list and reload items for the
                // current class and category. Category -1 only clears the list and leaves it
                // empty.
                if ("-2".equals(iCategoryCode)) {
                    deleteCheckedItems();
                    // GetItemsCode queries the products only to test the count; DisplayItem
                    // queries again with the same class and category to fill the rows.
                    GetItemsCode();
                    if (cItem.getCount() > 0) {
                        DisplayItem();
                    }
                } else if ("-1".equals(iCategoryCode)) {
                    deleteCheckedItems();
                } else {
                    deleteCheckedItems();
                    GetItemsCode();
                    if (cItem.getCount() > 0) {
                        DisplayItem();
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner3.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Unit codes are rebuilt in cUname order, which is the order DisplayUnit added the
                // unit names, so the picked id indexes the matching code.
                String[] results4 = new String[cUname.getCount()];
                cUname.moveToFirst();
                for (int i = 0; i < cUname.getCount(); i++) {
                    String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                    cUname.move(1);
                    results4[i] = new String(temp4);
                }

                iUnitCode = results4[(int) id];
                Log.e("Debug iUnitCode", ""+iUnitCode);
                Log.i("iUnitCode","iUnitCode "+iUnitCode);
                if (!"".equals(iUnitCode)) {
                     // A non-empty Products.ItemCodeSearch takes priority over ItemCodeOnView as
                     // the item key. A list click sets it back to empty.
                     if (Products.ItemCodeSearch.equals("")) {
                        cItemDetail = DBAdapter.getUnitofItem(ItemCodeOnView,iUnitCode);
                    } else {
                        cItemDetail = DBAdapter.getUnitofItem(Products.ItemCodeSearch, iUnitCode);
                    }

                    // PackSize and Price are only refreshed when the item-unit pair has a row;
                    // otherwise they keep the previous unit's values.
                    if (cItemDetail.getCount() > 0) {
                        cItemDetail.moveToFirst();
                        if (Products.ItemCodeSearch.equals("")) {
                            ShowUnit(ActivityCountStockAdd.this, ItemCodeOnView,iUnitCode);
                        } else {
                            ShowUnit(ActivityCountStockAdd.this, Products.ItemCodeSearch,iUnitCode);
                        }
                    }
                }

            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        list.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row id indexes cItem in the same order DisplayItem used to append rows to
                // mylist, so results3[id] is the code of the tapped row.
                String[] results3 = new String[cItem.getCount()];
                cItem.moveToFirst();
                for (int i = 0; i < cItem.getCount(); i++) {
                    String temp3 = cItem.getString(cItem.getColumnIndex("ItemCode"));
                    cItem.move(1);
                    results3[i] = new String(temp3);
                }
                // Clearing ItemCodeSearch makes the unit listener and its ShowUnit call use the
                // item just tapped.
                Products.ItemCodeSearch = "";
                ItemCodeOnView = results3[(int) id];
                Log.e("Debug ItemCodeOnView", ""+ItemCodeOnView);
                ItemCode.setText(ItemCodeOnView);
                if (!"".equals(ItemCodeOnView)) {
                    Qty.setText("");

                    // DisplayUnit gives the unit spinner a new adapter. The loop below then moves
                    // the selection to the item's default unit, so the unit listener loads that
                    // unit's pack size and price.
                    cUname = db.getUnitName_All(ItemCodeOnView);
                    if (cUname.getCount() > 0) {
                        cUname.moveToFirst();

                        // Display data Unit on spinner
                        DisplayUnit();
                    }
                    Log.i("Debug UnitDefault", "UnitDefault");
                    // An empty default leaves the unit spinner on its first entry.
                    String UnitDefault = Products.Get_UnitCode_Default(ActivityCountStockAdd.this,ItemCodeOnView);
                    if (!"".equals(UnitDefault)) {
                        // Each unit code is compared with the default; if several match, the last
                        // match sets the selection. For example, codes {PCS, BOX} with default BOX
                        // call setSelection(1).
                        String[] results4 = new String[cUname.getCount()];
                        cUname.moveToFirst();
                        for (int i = 0; i < cUname.getCount(); i++) {
                            String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                            cUname.move(1);
                            results4[i] = new String(temp4);
                            if (UnitDefault.equals(results4[i])) {
                                spinner3.setSelection(i);
                            }
                        }
                    }


                }
                Log.i("Debug GetProductSKU", "GetProductSKU");
                // Runs for the picked item before the stock label reads Products.IsRecord,
                // ItemDesc and OnhandQty. SaveCountStock later reads Products.Cost, ItemCode and
                // OnhandQty, so an item must be picked this way or by barcode before saving.
                Products.GetProductSKU(ActivityCountStockAdd.this, ItemCodeOnView,false,false);
                Log.i("Debug Products.IsRecord", "true");
                if (Products.IsRecord) {
                    // The description and the on-hand quantity are joined with no separator.
                    Stock.setText(Products.ItemDesc + Products.OnhandQty);
                }
                try {
                    Qty.requestFocus();
                } catch (Exception e1) {
                    System.out.println("requestFocus : ActivityCountStockAdd : "+ e1.toString());
                }
            }
        });
        // The search button clears the list and reloads all items for the current class and
        // category; the typed code is printed but is not used to filter.
        iSearchItem.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                try {
                    // Remove old Items
                    deleteCheckedItems();

                    // Display All Item
                    System.out.println(ItemCode.getText().toString());
                    GetItemsCode();

                    if (cItem.getCount() > 0) {
                        cItem.moveToFirst();
                        DisplayItem();
                    }

                } catch (Exception e) {
                    DialogClass.alertbox("Code(iSearchItem)", e.getMessage(), ActivityCountStockAdd.this);
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+ e.toString());
                }
            }
        });

        ItemCode.setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN makes each Enter press run the lookup once, not again
                // on key up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty field skips the barcode query and picks no item.
                    // The lookup has a cursor of its own: the field cItem stays the one the list's rows map to.
                    Cursor cItem;
                    String iItemcode = "";

                    // Select item from database by barcode
                    if (ItemCode.getText().toString().equals("")) {

                        ItemCode.clearFocus();
                        ItemCode.requestFocus();
                        // Returning false lets the EditText handle the Enter key as usual.
                        return false;
                    } else {
                        // The barcode search is narrowed by the class and category codes currently
                        // selected.
                        cItem =db.SelectProductAll_SearchBarcode(iClassCode, iCategoryCode, ItemCode.getText().toString());
                    }

                    if (cItem.getCount() > 0) {

                        int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
                        int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
                        cItem.moveToFirst();

                        // Every matching row is read in turn, so when a barcode matches several
                        // items the last row's ItemCode is kept. The description is read and then
                        // dropped.
                        if (cItem.moveToFirst()) {
                            do {
                                String citemcode = cItem.getString(iItemCode);
                                cItem.getString(iItemDesc);
                                iItemcode = citemcode;
                            } while (cItem.moveToNext());
                        }

                        ItemCodeOnView = iItemcode;
                        // The units and the default unit are looked up by the typed barcode text,
                        // which still fills the field here because it is only replaced with the
                        // item code further down.
                        cUname = db.getUnitNameBarcode(ItemCode.getText().toString());
                        if (cUname.getCount() > 0) {
                            cUname.moveToFirst();

                            // Display data Unit on spinner
                            DisplayUnit();

                        }

                        String UnitDefault = Products.Get_UnitCode_DefaultBarcode(ActivityCountStockAdd.this,ItemCode.getText().toString());
                        if (!"".equals(UnitDefault)) {
                            String[] results4 = new String[cUname.getCount()];
                            cUname.moveToFirst();
                            for (int i = 0; i < cUname.getCount(); i++) {
                                String temp4 = cUname.getString(cUname
                                        .getColumnIndex("UnitCode"));
                                cUname.move(1);
                                results4[i] = new String(temp4);
                                if (UnitDefault.equals(results4[i])) {
                                    spinner3.setSelection(i);
                                }
                            }
                        }
                        // Loads the product record the same way a list tap does, so Save reads the
                        // same Products fields whether the item came from the list or a barcode.
                        Products.GetProductSKU(ActivityCountStockAdd.this, ItemCodeOnView,false,false);

                        // Replacing the barcode with the item code has to come after both barcode
                        // lookups above, because they read this field. Focus then moves to Qty,
                        // cleared for the count.
                        ItemCode.setText(ItemCodeOnView);
                        Qty.requestFocus();
                        Qty.setText("");
                        Qty.setFocusable(true);
                        Qty.setFocusableInTouchMode(true);
                    } else {
                        // With no match, focus stays in the code field and the message shows the
                        // text the user typed.
                        ItemCode.requestFocus();
                        DialogClass
                                .alertbox(
                                        getString(R.string.Message),
                                        getString(R.string.InvalidData)+ " "
                                                + ItemCode.getText().toString(),
                                        ActivityCountStockAdd.this);
                    }
                } else {
                    ItemCode.requestFocus();
                }

                // The listener never consumes the key, so the EditText also receives Enter.
                return false;
            }
        });
    }

    private void DisplayCategory() {
        startManagingCursor(cCat);
        // The CategoryCode lookup only checks that the column exists; the index then used for
        // display names is CategoryName.
        int categoryNameColumnIndex = cCat.getColumnIndexOrThrow("CategoryCode");
        categoryNameColumnIndex = cCat.getColumnIndexOrThrow("CategoryName");

        // A new adapter on each call replaces the old category entries. Android then fires
        // onItemSelected for the first category, which loads its items.
        adapterForSpinner2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapterForSpinner2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapterForSpinner2);

        String[] results2 = new String[cCat.getCount()];
        cCat.moveToFirst();
        for (int i = 0; i < cCat.getCount(); i++) {
            String temp2 = cCat.getString(cCat
                    .getColumnIndex("CategoryCode"));
            cCat.move(1);
            results2[i] = new String(temp2);
        }
        if (cCat.moveToFirst()) {
            do {
                String value2 = cCat.getString(categoryNameColumnIndex);
                adapterForSpinner2.add(value2);
            } while (cCat.moveToNext());
        } else {
			resultsView.setText("DB EMPTY!!");
        }
    }

    /**
     * Disables Done, Save and the list, re-queries cItem for the current class and category, and
     * appends one map per row to mylist. It then attaches a fresh adapter and re-enables the
     * buttons and list. Rows are appended, not replaced, so callers clear mylist through
     * deleteCheckedItems first.
     */
    private void DisplayItem() {
        disablebtn();
        list.setEnabled(false);
        Log.i("DisplayItem", "DisplayItem");
        try {
            cItem = null;
            // The query is repeated here so that cItem is the exact cursor whose order the list
            // click listener maps ids against.
            cItem = Products.Select_Product(this,iClassCode,iCategoryCode);
            startManagingCursor(cItem);
            int ItemCode = cItem.getColumnIndexOrThrow("ItemCode");
            int ItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
            int OnhandQty = cItem.getColumnIndexOrThrow("OnhandQty");
            boolean iReady;

            if (cItem.getCount() > 0) {
                if (cItem.moveToFirst()) {
                    do {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // OrderLogic.Show_Onhand builds the third column's text from the item code
                        // and its integer on-hand quantity.
                        String iOnhand = OrderLogic.Show_Onhand(this,cItem.getString(ItemCode),cItem.getInt(OnhandQty)); //get Onhand information
                        map.put("train", cItem.getString(ItemCode));
                        map.put("from", cItem.getString(ItemDesc));
                        map.put("to", iOnhand);
                        mylist.add(map);
                    } while (cItem.moveToNext());
                    iReady =true;
                } else {
					resultsView.setText("DB EMPTY!!");
                    iReady =true;
                }

                // A new SimpleAdapter over the same mylist is set on the list, which makes the
                // list show the appended rows.
                mSchedule = new SimpleAdapter(this, mylist,	R.layout.crowcountstockadd, new String[] { "train","from", "to" }, new int[] { R.id.TRAIN_CELL,R.id.FROM_CELL, R.id.TO_CELL });
                list.setTextFilterEnabled(true);
                list.invalidateViews();
                list.setAdapter(mSchedule);
                if(iReady){
                    enablebtn();
                    list.setEnabled(true);
                }
            }
        } catch (Exception e) {
            // On failure the buttons are re-enabled and the error shown, but the list stays
            // disabled until a later successful DisplayItem call.
            enablebtn();
            DialogClass.alertbox("DisplayItem(ActOrderAddItem)",e.getMessage(),this);
        }

    }

    /**
     * Fills the unit spinner with UnitName values from cUname in cursor order. That order is what
     * the unit listener and the default-unit loops use when they map positions to UnitCode.
     */
    private void DisplayUnit() {
        Log.i("DisplayUnit", "DisplayUnit");
        startManagingCursor(cUname);

        int unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitCode");
        // Only the UnitName index is kept; the UnitCode lookup just makes getColumnIndexOrThrow
        // check that the column exists.
        unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitName");
        adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapterForSpinner3);

        String[] results2 = new String[cUname.getCount()];
        cUname.moveToFirst();
        for (int i = 0; i < cUname.getCount(); i++) {
            String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
            cUname.move(1);
            results2[i] = new String(temp2);
        }
        if (cUname.moveToFirst()) {
            do {
                String value2 = cUname.getString(unitNameColumnIndex);
                adapterForSpinner3.add(value2);
            } while (cUname.moveToNext());
        } else {
			resultsView.setText("DB EMPTY!!");
        }
    }

    /**
     * Empties mylist so the attached adapter shows no rows, redraws, waits 500 ms, then redraws
     * again. The sleep runs on the calling thread, which is the UI thread for every caller here.
     */
    private void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
        try{
            Thread.sleep(500);
        }catch(InterruptedException ex){
            ex.printStackTrace();
        }finally {
            list.invalidateViews();
        }
    }

    /**
     * Only replaces cItem with a fresh product query; it adds nothing to the list.
     */
    private void GetItemsCode() {
        cItem = null;
        cItem = Products.Select_Product(this,iClassCode,iCategoryCode);
    }

    /**
     * Resets the entry after a successful save and empties the unit spinner by giving it a new,
     * empty adapter, then reloads the item list for the current class and category.
     */
    private void ClearItems() {
        ItemCodeOnView = "";
        ItemCode.setText("");
        // Price is reset to the text "0" rather than left blank, so it stays parseable.
        Price.setText("0");
        Qty.setText("");
        PackSize.setText("");
        Stock.setText("ItemName+Stock");
        adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapterForSpinner3);

        adapterForSpinner3.clear();

        // Every branch clears the list first. When the class is -2 and the category is -2 or -1,
        // DisplayItem runs without a count check; in every other case it runs only when the query
        // returns rows.
        if ("-2".equals(iCategoryCode)) {
            if ("-2".equals(iClassCode)) {
                deleteCheckedItems();
                GetItemsCode();
                cItem.moveToFirst();
                DisplayItem();
            } else {
                deleteCheckedItems();
                GetItemsCode();
                if (cItem.getCount() > 0) {
                    cItem.moveToFirst();
                    DisplayItem();
                }
            }
        } else if ("-1".equals(iCategoryCode)) {
            if ("-2".equals(iClassCode)) {
                deleteCheckedItems();
                GetItemsCode();
                cItem.moveToFirst();
                DisplayItem();
            } else {
                deleteCheckedItems();
                GetItemsCode();
                if (cItem.getCount() > 0) {
                    cItem.moveToFirst();
                    DisplayItem();
                }
            }
        } else {
            deleteCheckedItems();
            GetItemsCode();
            if (cItem.getCount() > 0) {
                cItem.moveToFirst();
                DisplayItem();
            }
        }
    }

    /**
     * Products.GetUnitOfItem loads the static Products.UnitOfItem for this item and unit. When a
     * record exists, pack size and price are shown as Double.toString text; for example, a factor
     * of 12 shows "12.0". Save later reads the same UnitOfItem values.
     */
    private void ShowUnit(Context Class, String ItemCode, String UnitCode) {
        String factor="", price="";
        Log.i("ShowUnit", "ShowUnit");
            try {

                Products.GetUnitOfItem(Class, ItemCode, UnitCode);
                Log.i("GetUnitOfItem", "GetUnitOfItem");
                if (Products.UnitOfItem.IsRecord) {
                    Log.i("UnitOfItem.IsRecord", "true");

                    Log.i("factor", "price");
                    Log.i("UnitOfItem.UnitFactor", ""+Products.UnitOfItem.UnitFactor);
                    Log.i("UnitOfItem.UnitPrice", ""+Products.UnitOfItem.UnitPrice);
                    factor = Double.toString(Products.UnitOfItem.UnitFactor);
                    price = Double.toString(Products.UnitOfItem.UnitPrice);
                    Log.i("UnitOfItem.UnitFactor2", ""+Products.UnitOfItem.UnitFactor);
                    Log.i("UnitOfItem.UnitFactor2", ""+Products.UnitOfItem.UnitPrice);
                    Log.i("setText", "setText");
                    PackSize.setText(factor);
                    Price.setText(price);

                }
                Log.i("ShowUnit", "End");
            } catch (Exception e) {
                DialogClass.alertbox("ShowUnit(ActCountStockAdd)",e.getMessage(),this);
                Log.v("ShowUnit", e.getMessage());
            }
    }


    /**
     * Loads the count detail row for the current count and item. An existing row has the new
     * quantity added to it; a missing row is filled in from Products. Either way CountStock.Detail
     * is then written through UpdateCountStockDetail. Entered quantities are turned into base
     * units as Qty times the unit factor, truncated to int.
     */
    private Boolean SaveCountStock() {
        Log.i("SaveCountStock", "SaveCountStock");
        int sumQty;
        Boolean Success;
        // GetDetail runs outside the try, so an exception it throws reaches the Save button's
        // handler instead of the catch here.
        CountStock.GetDetail(this, CountStock.CountNo, ItemCodeOnView);
        try {
            if (CountStock.Detail.IsRecord) {
                CountStock.Detail.Cost = Products.Cost;
                CountStock.Detail.Price = Products.UnitOfItem.UnitPrice;
                CountStock.Detail.PackSize = Products.UnitOfItem.UnitFactor;
                // For example, Qty 3 at factor 12.0 gives 36. With an existing CountQty of 10 and
                // OnhandQty of 40, CountQty becomes 46 and DiffQty 6. A factor of 0.5 with Qty 3
                // gives 1.5, truncated to 1.
                sumQty =(int)(Integer.parseInt(Qty.getText().toString())* Products.UnitOfItem.UnitFactor);
                // Repeated saves for the same item add up in one detail row rather than creating
                // new ones.
                CountStock.Detail.CountQty += sumQty;
                CountStock.Detail.DiffQty = CountStock.Detail.CountQty - CountStock.Detail.OnhandQty;
            } else {
                CountStock.Detail.CountNo = CountStock.CountNo;
                // A new row takes its item code from Products.ItemCode, from the last
                // GetProductSKU call, not from ItemCodeOnView.
                CountStock.Detail.ItemCode = Products.ItemCode;
                CountStock.Detail.Cost = Products.Cost;
                CountStock.Detail.Price = Products.UnitOfItem.UnitPrice;
                CountStock.Detail.PackSize = Products.UnitOfItem.UnitFactor;
                sumQty =(int)(Integer.parseInt(Qty.getText().toString())* Products.UnitOfItem.UnitFactor);
                // A new row snapshots the on-hand quantity from Products. Later saves keep that
                // stored value and only change CountQty and DiffQty. For example, 36 counted
                // against 40 on hand gives DiffQty -4.
                CountStock.Detail.OnhandQty = Products.OnhandQty;
                CountStock.Detail.CountQty = sumQty;
                CountStock.Detail.DiffQty = CountStock.Detail.CountQty - CountStock.Detail.OnhandQty;
            }
            // The boolean from UpdateCountStockDetail becomes the result, so a false write leaves
            // the form filled for another try.
            Success = DBAdapter.UpdateCountStockDetail(this);
        } catch (Exception e) {
            DialogClass.alertbox("SaveCountStock(ActCountStockAdd)",e.getMessage(),this);
            Log.v("SaveCountStock", e.getMessage());
            Success = false;
        }
        return Success;

    }

    /**************************************************************************
     * Response to Battery Status Change Event
     **************************************************************************/
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // The level extra defaults to 0 when the intent does not carry it.
            int level = intent.getIntExtra("level", 0);

            //Initialize TextView
            TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.CountStockAdd));

            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

            //Check GPS
            if (RBS.checkGPS(ActivityCountStockAdd.this).equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            //Check Internet
            if (RBS.checkInternet(ActivityCountStockAdd.this).equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            //Check Bluetooth
            if (RBS.checkBluetooth(ActivityCountStockAdd.this).equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };


    /**
     * Static because the button fields are static; it toggles Done and Save but leaves Back
     * enabled.
     */
    private static void disablebtn() {

        btnDone.setEnabled(false);
        btSave.setEnabled(false);
    }

    private static void enablebtn() {

        btnDone.setEnabled(true);
        btSave.setEnabled(true);

    }

    /**************************************************************************
     * Response to onAttachedToWindow() Event
     **************************************************************************/
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // A keyguard lock made here turns the lock screen off while this window is attached;
        // onDetachedFromWindow turns it back on.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Stays null until onAttachedToWindow runs.
     */
    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no earlier attach.
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**************************************************************************
     * Response to onKeyDown Event
     **************************************************************************/
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home only show a toast and report the key as handled, so the hardware
        // Back key does not leave this screen; other keys go to the default handling.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**************************************************************************
     * Response to onDestroy Event
     **************************************************************************/
    protected void onDestroy() {
        // Asks the runtime for garbage collection before the receiver is released.
        Runtime.getRuntime().gc();
        System.gc();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

}
