/*
 * Shows the lines of an earlier order (Order.OrderNoCopyFrom) in a list and, on confirmation,
 * copies them into the current order Order.OrderNo, then opens ActivityOrderDetail. onCreate loads
 * the source lines into the static cursor cOrderDetail, and DisplayOrderDetail turns each cursor
 * row into a map in mylist that the SimpleAdapter binds to the corderdetail row layout. Tapping a
 * row reads the same cursor again and stores that row's Seq, item code, free state and GL account
 * in static fields. The Confirm button opens a yes/no dialog, and its Yes handler walks the cursor
 * once more, fills the shared static Order fields for each line with current price-list data and
 * saves it through DBAdapter, adjusting van stock for VS orders. Most state lives in static
 * fields, so the static helpers act on whatever the most recent onCreate set up.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for picking an existing order's lines to copy; the static members below are shared by
 * every instance and are reassigned by each onCreate.
 */
public class ActivityOrderDetailCopyFrom extends Activity {
    /**
     * List view whose rows are built from mylist; static so the static display and clear helpers
     * can reach it.
     */
    static ListView list;
    /**
     * Back and Confirm are disabled together while work is in progress and re-enabled by
     * enablebtn.
     */
    private static Button Back;
    private static Button Confirm;
    static TextView resultsView;
    /**
     * Seq of the row last tapped, kept as text; DeleteSKU parses it as a short, so it must hold a
     * number before that call.
     */
    static String SeqView = "";
    /**
     * Item code of the row last tapped; onCreate resets it to empty so a new screen starts with no
     * selection.
     */
    static String _ItemCode = "";
    /**
     * Cursor over the source order's lines from getOrderDetail_No_Free; the display, the row click
     * and the copy all read it, and the copy replaces it with a fresh query.
     */
    static Cursor cOrderDetail;
    String _FreeBy = "";
    String _FlagFree = "";
    String _GLAccount = "";
    /**
     * 1 when the tapped row is a free line with a FreeBy value, otherwise 0.
     */
    static Short _IsFree = 0;
    final DBAdapter db = new DBAdapter(this);
    /**
     * One map per displayed row, keyed by the names in the adapter's from array; row order matches
     * cursor order, which the click handler relies on.
     */
    static ArrayList<HashMap<String, String>> mylist;
    /**
     * Adapter binding mylist keys to the row layout's views; DisplayOrderDetail replaces it with a
     * new instance bound to the same list.
     */
    static SimpleAdapter mSchedule;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the layout is built after the language setting is
        // applied.
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.orderdetailcopyfrom);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        // Title shows the source order number being copied from.
        setTitle(getString(R.string.OrderDetail) + "  " + Order.OrderNoCopyFrom);

        Back = (Button) findViewById(R.id.buttonBack);
        Confirm = (Button) findViewById(R.id.buttonNext);
        _ItemCode = "";
        list = (ListView) findViewById(R.id.SCHEDULE);

        mylist = new ArrayList<HashMap<String, String>>();
        // The sixteen keys map position by position to the sixteen view ids, so an entry added to
        // one array needs a matching entry in the other.
        mSchedule = new SimpleAdapter(this, mylist, R.layout.corderdetail,
                new String[]{"row", "train", "from", "to", "amount", "freeby", "itemdisc", "avggroupdisc",
                        "freeitemdisc", "freeavggroupdisc", "netamount", "itempoint", "grouppoint", "seq", "flagfree", "glaccount"},
                new int[]{R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount,
                        R.id.Free, R.id.DCI1, R.id.DCG1, R.id.DCI2, R.id.DCG2, R.id.NetAmount,
                        R.id.ItemPoint, R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});

        // Clears the row list and redraws the view before rows are loaded.
        deleteCheckedItems();
        cOrderDetail = DBAdapter.getOrderDetail_No_Free(Order.OrderNoCopyFrom);
        cOrderDetail.moveToFirst();
        // Hands the cursor to the activity so its lifecycle follows the screen's.
        startManagingCursor(cOrderDetail);
        // With no rows, DisplayOrderDetail is skipped and the list stays empty.
        if (cOrderDetail.getCount() > 0) {
            cOrderDetail.moveToFirst();
            DisplayOrderDetail(ActivityOrderDetailCopyFrom.this);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // All six arrays are rebuilt on every tap, one slot per cursor row, so they always
                // match the current cursor.
                String[] results = new String[cOrderDetail.getCount()];
                String[] results2 = new String[cOrderDetail.getCount()];
                String[] results3 = new String[cOrderDetail.getCount()];
                String[] results4 = new String[cOrderDetail.getCount()];
                String[] results5 = new String[cOrderDetail.getCount()];
                String[] results6 = new String[cOrderDetail.getCount()];

                // Rewinds because DisplayOrderDetail leaves the cursor past its last row.
                cOrderDetail.moveToFirst();

                for (int i = 0; i < cOrderDetail.getCount(); i++) {
                    String temp = cOrderDetail.getString(cOrderDetail.getColumnIndex("Seq"));
                    results[i] = new String(temp);
                    String temp2 = cOrderDetail.getString(cOrderDetail.getColumnIndex("ItemCode"));
                    results2[i] = new String(temp2);
                    String temp3 = cOrderDetail.getString(cOrderDetail.getColumnIndex("FreeBy"));
                    results3[i] = new String(temp3);
                    String temp4 = "";
                    // A null GLAccount is stored as empty so the fallback below can treat it like
                    // a blank value.
                    if (!cOrderDetail.isNull(cOrderDetail.getColumnIndex("GLAccount"))) {
                        temp4 = cOrderDetail.getString(cOrderDetail.getColumnIndex("GLAccount"));
                    }
                    results4[i] = new String(temp4);
                    String temp5 = cOrderDetail.getString(cOrderDetail.getColumnIndex("FlagFree"));
                    results5[i] = new String(temp5);
                    String temp6 = cOrderDetail.getString(cOrderDetail.getColumnIndex("IsFree"));
                    results6[i] = new String(temp6);
                    // Steps one row at a time; the loop count equals the row count, so it never
                    // reads past the end.
                    cOrderDetail.move(1);
                }

                try {
                    // The id from a SimpleAdapter is the row position, so it indexes the arrays
                    // directly; a blank GL account falls back to the item code, e.g. empty
                    // GLAccount with ItemCode A100 gives A100.
                    if ("".equals(results4[(int) id])) {
                        _GLAccount = results2[(int) id];
                        Log.e("Debug _GLAccount", "" + _GLAccount);
                    } else {
                        _GLAccount = results4[(int) id];
                        Log.e("Debug _GLAccount", "" + _GLAccount);
                    }
                    // IsFree "0" marks a normal line; any other value counts as free only when
                    // FreeBy is neither empty nor "0", e.g. IsFree 1 with FreeBy "0" still gives
                    // _IsFree 0.
                    if ("0".equals(results6[(int) id])) {
                        _IsFree = 0;
                        _ItemCode = results2[(int) id];
                    } else {
                        _FreeBy = results3[(int) id];
                        Log.e("Debug _FreeBy", "" + _FreeBy);
                        if (!"".equals(_FreeBy) && !"0".equals(_FreeBy)) {
                            _IsFree = 1;
                            _ItemCode = results2[(int) id];
                        } else {
                            _IsFree = 0;
                            _ItemCode = results2[(int) id];
                        }
                    }
                    SeqView = results[(int) id];
                    Log.e("Debug SeqView", "" + SeqView);
                    _FlagFree = results5[(int) id];
                    Log.e("Debug _FlagFree", "" + _FlagFree);
                    _FlagFree = results5[(int) id];
                    Log.e("Debug _ItemCode", "" + _ItemCode);
                } catch (Exception ex) {
                    DialogClass.alertbox("Error", ex.toString(), ActivityOrderDetailCopyFrom.this);
                }

                try {
                    // Moves focus and selection to the tapped row so the selector drawable
                    // highlights it.
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();
                } catch (Exception ez) {
                    System.out.println("Nay, cannot get the selected index");
                }
            }
        });

        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Buttons are disabled first so a second tap cannot start another navigation.
                disablebtn();
                DisplaySetting.BackMenu(ActivityOrderDetailCopyFrom.this);
                Intent myIntent = new Intent(ActivityOrderDetailCopyFrom.this, ActivityOrderCopyFrom.class);
                // Opens the order-selection screen and closes this one.
                ActivityOrderDetailCopyFrom.this.startActivityForResult(myIntent, 0);
                ActivityOrderDetailCopyFrom.this.finish();
            }
        });

        Confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                // Buttons stay disabled until the dialog's Yes or No handler re-enables them.
                displayConfirm(ActivityOrderDetailCopyFrom.this, getString(R.string.Message), getString(R.string.Confirm) + " ?", getString(R.string.Yes), getString(R.string.No));
            }
        });


    }

    // Display Order Detail
    public static void DisplayOrderDetail(Context context) {
        // The buttons and the list stay disabled while rows are built; if an exception is thrown
        // they are not re-enabled and the error is shown instead.
        disablebtn();
        Boolean status = false;

        list.setEnabled(false);
        int rec = 0;
        try {
            ((Activity) context).startManagingCursor(cOrderDetail);
            // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if a
            // column is absent, which lands in the catch below.
            int ItemCode = cOrderDetail.getColumnIndexOrThrow("ItemCode");
            int ItemDesc = cOrderDetail.getColumnIndexOrThrow("ItemDesc");
            int OrderQty = cOrderDetail.getColumnIndexOrThrow("OrderQty");
            int UnitName = cOrderDetail.getColumnIndexOrThrow("UnitName");
            int UnitFactor = cOrderDetail.getColumnIndexOrThrow("UnitFactor");
            int Amount = cOrderDetail.getColumnIndexOrThrow("Amount");
            int ItemDisc = cOrderDetail.getColumnIndexOrThrow("ItemDisc");
            int AvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("AvgGroupDisc");
            int FreeItemDisc = cOrderDetail.getColumnIndexOrThrow("FreeItemDisc");
            int FreeAvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("FreeAvgGroupDisc");
            int ItemPoint = cOrderDetail.getColumnIndexOrThrow("ItemPoint");
            int GroupPoint = cOrderDetail.getColumnIndexOrThrow("GroupPoint");
            int IsFree = cOrderDetail.getColumnIndexOrThrow("IsFree");
            int FreeBy2 = cOrderDetail.getColumnIndexOrThrow("FreeByPromNo");
            // FreeBy3 and FlagFree2 both point at the FlagFree column.
            int FreeBy3 = cOrderDetail.getColumnIndexOrThrow("FlagFree");
            int FlagFree2 = cOrderDetail.getColumnIndexOrThrow("FlagFree");
            int GLAccount2 = cOrderDetail.getColumnIndexOrThrow("GLAccount");
            int Seq = cOrderDetail.getColumnIndexOrThrow("Seq");
            if (cOrderDetail.moveToFirst()) {
                do {
                    // rec is the 1-based row number shown in the ROW cell.
                    rec += 1;
                    //Get TO Cell for Transaction
                    double Quantity = cOrderDetail.getInt(OrderQty) / cOrderDetail.getDouble(UnitFactor);
                    // Net amount subtracts all four discounts from the gross, e.g. 100 − 5 − 3 − 0
                    // − 0 gives 92.
                    double NetAmount = cOrderDetail.getDouble(Amount) - cOrderDetail.getDouble(ItemDisc) - cOrderDetail.getDouble(AvgGroupDisc) - cOrderDetail.getDouble(FreeItemDisc) - cOrderDetail.getDouble(FreeAvgGroupDisc);
                    String free = "";
                    String flagfree = "";
                    // Free-by and flag text are shown only for free lines; other lines leave both
                    // cells blank.
                    if (cOrderDetail.getInt(IsFree) == 1) {
                        free = cOrderDetail.getString(FreeBy2);
                        // When FreeByPromNo is empty, the FlagFree column value is shown instead.
                        if ("".equals(free)) {
                            free = cOrderDetail.getString(FreeBy3);
                        }
                        flagfree = cOrderDetail.getString(FlagFree2);
                    }
                    String glaccount = cOrderDetail.getString(GLAccount2);
                    // Blank GL account falls back to the item code, matching the click handler.
                    if ("".equals(glaccount)) {
                        glaccount = cOrderDetail.getString(ItemCode);
                    }
                    // Money values are formatted to two decimals for display only; the raw cursor
                    // values are not changed.
                    String AmountTotal = NumberFormat.formatShow(cOrderDetail.getDouble(Amount), 2);
                    String NetAmountTotal = NumberFormat.formatShow(NetAmount, 2);
                    String ItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(ItemDisc), 2);
                    String AvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgGroupDisc), 2);
                    String FreeItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeItemDisc), 2);
                    String FreeAvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeAvgGroupDisc), 2);

                    // Display
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("row", "" + rec);
                    map.put("train", cOrderDetail.getString(ItemCode));
                    map.put("from", cOrderDetail.getString(ItemDesc));

                    // Whole quantities are shown without decimals, e.g. 2.0 becomes "2" plus the
                    // unit name; a factor of 0 gives Infinity or NaN, which fall to the else
                    // branch and are shown as text.
                    if (Quantity == Math.floor(Quantity) && !Double.isInfinite(Quantity)) {
                        map.put("to", (int) Quantity + cOrderDetail.getString(UnitName));
                    } else {
                        map.put("to", Quantity + cOrderDetail.getString(UnitName));
                    }

                    map.put("amount", AmountTotal);
                    map.put("freeby", free);
                    map.put("itemdisc", ItemDiscTotal);
                    map.put("avggroupdisc", AvgGroupDiscTotal);
                    map.put("freeitemdisc", FreeItemDiscTotal);
                    map.put("freeavggroupdisc", FreeAvgGroupDiscTotal);
                    map.put("netamount", NetAmountTotal);
                    map.put("itempoint", cOrderDetail.getString(ItemPoint));
                    map.put("grouppoint", cOrderDetail.getString(GroupPoint));
                    map.put("seq", cOrderDetail.getString(Seq));
                    map.put("flagfree", flagfree);
                    map.put("glaccount", glaccount);
                    mylist.add(map);
                } while (cOrderDetail.moveToNext());
                // status marks that the rows were built, which decides whether controls are
                // re-enabled below.
                status = true;
            } else {
                // The empty branch writes to resultsView; onCreate only calls this method when the
                // cursor has rows.
                resultsView.setText("DB EMPTY!!");
                status = true;
            }


            // A new adapter replaces the one built in onCreate but binds the same mylist, keys and
            // view ids.
            mSchedule = new SimpleAdapter(context, mylist, R.layout.corderdetail,
                    new String[]{"row", "train", "from", "to", "amount", "freeby", "itemdisc", "avggroupdisc",
                            "freeitemdisc", "freeavggroupdisc", "netamount", "itempoint", "grouppoint", "seq", "flagfree", "glaccount"},
                    new int[]{R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount,
                            R.id.Free, R.id.DCI1, R.id.DCG1, R.id.DCI2, R.id.DCG2, R.id.NetAmount,
                            R.id.ItemPoint, R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});

            // Enables typing to filter the list, then attaches the new adapter so the rows appear.
            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);

            if (status) {
                enablebtn();
                list.setEnabled(true);
            }
        } catch (Exception Ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetItem)(OrderDetail): " + Ex.toString());
            Log.e("ERROR", "ERROR IN CODE(OrderDetail): " + Ex.toString());
            Ex.printStackTrace();
        }
    }

    // Clear List View
    public static void deleteCheckedItems() {
        // Empties the shared row list and redraws, leaving the adapter attached to an empty list.
        mylist.clear();
        list.invalidateViews();
    }

    // Display Confirmation Message
    public static void displayConfirm(final Context context, String MsgType, String Msg, String Accept, String Reject) {
        // Builds a non-cancellable yes/no dialog; only the buttons close it, and each path
        // re-enables Back and Confirm.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(MsgType);
            builder.setMessage(Msg);
            builder.setCancelable(false);
            builder.setPositiveButton(Accept, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    ((AlertDialog) arg0).getButton(arg1).setEnabled(false);
                    Log.e("getdetail", " " + Order.OrderNoCopyFrom);
                    // Copy every non-free line of the source order into the current order
                    cOrderDetail = DBAdapter.getOrderDetail_No_Free(Order.OrderNoCopyFrom);
                    cOrderDetail.moveToFirst();
                    ((Activity) context).startManagingCursor(cOrderDetail);

                    if (cOrderDetail.getCount() > 0) {
                        if (cOrderDetail.moveToFirst()) {
                            do {
                                // Each line has its own try, so a failure on one line shows a
                                // toast and the loop moves on to the next line.
                                try {

                                    Log.e("assign", "variable");

                                    // Each line is written through the shared static Order fields:
                                    // target order number, source Seq, item, unit, quantity, free
                                    // state, flag and GL account.
                                    Order.IsRecord2 = false;
                                    Order.OrderNo2 = Order.OrderNo;
                                    Order.Seq = cOrderDetail.getShort(cOrderDetail.getColumnIndex("Seq"));
                                    Order.ItemCode = cOrderDetail.getString(cOrderDetail.getColumnIndex("ItemCode"));
                                    Order.UnitCode = cOrderDetail.getString(cOrderDetail.getColumnIndex("UnitCode"));
                                    Order.OrderQty = cOrderDetail.getInt(cOrderDetail.getColumnIndex("OrderQty"));
                                    Order.IsFree = cOrderDetail.getShort(cOrderDetail.getColumnIndex("IsFree"));
                                    Order.FlagFree = cOrderDetail.getString(cOrderDetail.getColumnIndex("FlagFree"));
                                    Order.GLAccount = cOrderDetail.getString(cOrderDetail.getColumnIndex("GLAccount"));

                                    //Get ProductSKU
                                    if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
                                        Products.GetProductSKU(context, Order.ItemCode, false, false);

                                    } else if (Order.IsFree == 1) {
                                        Products.GetProductSKU(context, Order.ItemCode, true, true);

                                    } else {
                                        Products.GetProductSKU(context, Order.ItemCode, true, false);

                                    }
                                    // Unit factor, price and cost come from the current customer's
                                    // price list, not from the source order.
                                    Products.Get_UnitOfItem_PriceList(context, Customer.CustNo, Order.ItemCode, Order.UnitCode);
                                    Order.PackSize = (short) cOrderDetail.getDouble(cOrderDetail.getColumnIndex("PackSize"));
                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                    Order.Price = Products.UnitOfItem.PriceList;
                                    Order.Cost = Products.UnitOfItem.PriceListCost;

                                    // Converts the stored quantity to whole pack units, truncated
                                    // toward zero, e.g. 30 with factor 12 gives 2.
                                    Order.OrderQtyCS = (int) ((Order.OrderQty / Order.UnitFactor));

                                    // Amount uses whole units only, e.g. price 50 and 2 units
                                    // gives 100; any remainder units add nothing.
                                    Order.Amount = Order.Price * Order.OrderQtyCS;
                                    // Free lines carry no net amount and no VAT.
                                    if (Order.IsFree == 1) {
                                        Order.NetAmount = 0.0;
                                        Order.VatAmount = 0.0;
                                    } else {
                                        Log.i("BB", "Products.Factor6 : " + Products.Factor6);
                                        Log.i("BB", "Products.Factor7 : " + Products.Factor7);
                                        // When Factor6 is 1 and Factor7 is positive, VAT is
                                        // computed on Factor7 times the unit count instead of the
                                        // net amount, e.g. Factor7 10 and 2 units gives a taxable
                                        // 20.
                                        if (Products.Factor6 == 1 && Products.Factor7 > 0) {
                                            Order.PriceOfTax = Products.Factor7;
                                            Order.AmountOfTax = (Order.PriceOfTax) * Order.OrderQtyCS;
                                            Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
                                            Log.i("BB", "Order.AmountOfTax : " + Order.AmountOfTax);

                                            Order.NetAmount = Order.Amount;
                                            Order.NetAmount = NumberFormat.format(Order.NetAmount, 2);
                                            Order.VatAmount = OrderLogic.Calculate_Vat(context, Order.AmountOfTax, Products.VatStatus);
                                            Order.VatAmount = NumberFormat.format(Order.VatAmount, 2);
                                            Log.i("BB", "Order.VatAmount : " + Order.VatAmount);
                                        } else {
                                            Order.PriceOfTax = 0.0;
                                            Order.AmountOfTax = 0.0;
                                            Order.NetAmountOfTax = 0.0;
                                            Order.NetAmount = Order.Amount;
                                            Order.NetAmount = NumberFormat.format(Order.NetAmount, 2);
                                            Order.VatAmount = OrderLogic.Calculate_Vat(context, Order.NetAmount, Products.VatStatus);
                                            Order.VatAmount = NumberFormat.format(Order.VatAmount, 2);

                                        }
                                    }
                                    // Every discount, point and promotion field is reset, so
                                    // copied lines start with no discounts or promotions applied.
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
                                    Order.FreeBy = "";
                                    Order.Selected = 0;
                                    // Warehouse comes from the current sales setting, not from the
                                    // source line.
                                    Order.WhsCode = Sales.WhsCode;
                                    Order.ItemPoint = 0.0;
                                    Order.GroupPoint = 0.0;
                                    Order.FreeByPromType = "";
                                    Order.FreeByPromNo = "";
                                    Order.FreeByPromCode = "";
                                    Order.FreeByStepNo = 0;
                                    Order.OrderType2 = Order.OrderType;
                                    Log.e("check free", "Order.FlagFree");
                                    // Free lines are saved only when FlagFree is non-empty; free
                                    // lines without a flag are skipped.
                                    if (Order.IsFree == 1) {
                                        // A free line without a flag is not saved
                                        if (Order.FlagFree != null && !Order.FlagFree.equals("")) {
                                            // For VS orders a line is saved only when on-hand
                                            // stock is positive and the quantity does not exceed
                                            // it.
                                            if (Order.OrderType.startsWith("VS")) {
                                                if (Products.OnhandQty > 0) {
                                                    if (!CheckStockOnVan(context)) {
                                                        Boolean Success = DBAdapter.SaveDetail(context);
                                                        if (Success && Order.OrderType.startsWith("VS")) {
                                                            Products.GetProductSKU(context, Order.ItemCode);
                                                            // After a VS save, van stock is updated in the
                                                            // database and the in-memory on-hand count is
                                                            // reduced so later lines are checked against what
                                                            // remains.
                                                            Success = DBAdapter.UpdateStockOnVan(context, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
                                                            Products.OnhandQty = Products.OnhandQty - Order.OrderQty.intValue();
                                                            if (Products.OnhandQty <= 0) {
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Non-VS free lines with a flag are saved with no
                                                // stock check.
                                                Boolean Success = DBAdapter.SaveDetail(context);
                                            }
                                        }
                                    } else {
                                        // Normal lines follow the same VS stock rule as free
                                        // lines, e.g. on hand 10 and quantity 12 is not saved,
                                        // quantity 10 is.
                                        if (Order.OrderType.startsWith("VS")) {
                                            if (Products.OnhandQty > 0) {
                                                if (!CheckStockOnVan(context)) {
                                                    Boolean Success = DBAdapter.SaveDetail(context);
                                                    if (Success && Order.OrderType.startsWith("VS")) {
                                                        Products.GetProductSKU(context, Order.ItemCode);
                                                        Success = DBAdapter.UpdateStockOnVan(context, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
                                                        Products.OnhandQty = Products.OnhandQty - Order.OrderQty.intValue();
                                                        if (Products.OnhandQty <= 0) {
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Non-VS normal lines are saved with no stock check.
                                            Boolean Success = DBAdapter.SaveDetail(context);
                                        }
                                    }
                                } catch (Exception Ex) {
                                    Log.e("BB", "SaveSKU(displayConfirm) ERROR " + Ex.getMessage());
                                    Toast.makeText(context, "ERROR IN CODE(SaveSKU)(displayConfirm): " + Ex.toString(), Toast.LENGTH_LONG).show();
                                    Boolean Success = false;
                                }
                            } while (cOrderDetail.moveToNext());
                        }

                    }
                    // The order header is updated only when the target order now has detail lines;
                    // every branch then opens ActivityOrderDetail and closes this screen.
                    if (Order.HasDetail(context, Order.OrderNo)) {
                        if (OrderLogic.Update_Order(context)) {
                            DisplaySetting.BackMenu(context);
                            Intent myIntent = new Intent(context, ActivityOrderDetail.class);
                            context.startActivity(myIntent);
                            ((Activity) context).finish();
                        } else {
                            DisplaySetting.BackMenu(context);
                            Intent myIntent = new Intent(context, ActivityOrderDetail.class);
                            context.startActivity(myIntent);
                            ((Activity) context).finish();
                        }
                    } else {
                        DisplaySetting.BackMenu(context);
                        Intent myIntent = new Intent(context, ActivityOrderDetail.class);
                        context.startActivity(myIntent);
                        ((Activity) context).finish();
                    }
                    // Buttons are re-enabled after the navigation is started.
                    enablebtn();
                }
            });
            builder.setNegativeButton(Reject, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // No re-enables the buttons and leaves the screen unchanged.
                    enablebtn();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception Ex) {
            // A failure while building or showing the dialog re-enables the buttons so the screen
            // stays usable.
            enablebtn();
            Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + Ex.toString());
            Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + Ex.toString());
            Ex.printStackTrace();
        }
    }

    //Check Stock
    private static Boolean CheckStockOnVan(Context context) {
        // Returns true only when the line's quantity exceeds the on-hand count; an equal quantity
        // is allowed, e.g. 10 against 10 gives false.
        Boolean OverStock = false;
        try {
            if (Order.OrderQty > Products.OnhandQty)
                OverStock = true;
        } catch (Exception ex) {
            DialogClass.alertbox("CheckStockOnVan(ActOrderAddItem)", ex.toString(), context);
            // Any exception, such as unboxing a null quantity, shows a dialog and reports no
            // over-stock.
            OverStock = false;
        }
        return OverStock;
    }

    /**
     * Deletes the last tapped line (SeqView, _ItemCode) from the source order and returns whether
     * the delete succeeded; false is returned on any exception.
     */
    public static Boolean DeleteSKU(Context context) {

        Boolean Result = false;
        try {
            // Parsing SeqView throws when no row has been tapped and it is still empty, which is
            // caught and reported below.
            Integer OrderQty = Order.GetOrderQty(context, Order.OrderNoCopyFrom, (short) Integer.parseInt(SeqView), _ItemCode);
            String ItemCode = _ItemCode;

            // For VS orders the line's quantity is added back to the van's on-hand stock before
            // the line is deleted, e.g. on hand 5 plus quantity 3 saves 8.
            if (Order.OrderType.startsWith("VS")) {
                StockOnVan.Get_StockOnVan(context, Sales.VanNo, _ItemCode);
                StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                StockOnVan.StockOnVanRecord.ItemCode = _ItemCode;
                StockOnVan.StockOnVanRecord.OnhandQty = (int) StockOnVan.StockOnVanRecord.OnhandQty + (int) OrderQty;
                Boolean Success = DBAdapter.Save_StockOnVan(context);

            }
            Result = DBAdapter.DeleteDetail(Order.OrderNoCopyFrom, Short.valueOf((short) Integer.parseInt(SeqView)), _ItemCode);
        } catch (Exception Ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " + Ex.toString());
            Log.e("ERROR", "DeleteSKU(ActivityOrderDetail): " + Ex.toString());
            Ex.printStackTrace();
        }
        return Result;
    }

    // Disable Button
    private static void disablebtn() {
        // Acts on the buttons from the most recent onCreate, since the fields are static.
        Back.setEnabled(false);
        Confirm.setEnabled(false);
    }

    // Enable Button
    private static void enablebtn() {
        Confirm.setEnabled(true);
        Back.setEnabled(true);
    }

    /**
     * While the window is attached, the keyguard is disabled.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        lock = km.newKeyguardLock("keyguard");
        lock.disableKeyguard();

        super.onAttachedToWindow();
    }

    /**
     * Keyguard lock taken when the window attaches; null until then.
     */
    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard only when a lock was taken.
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Back, Menu and Home presses only show a toast and are consumed, so hardware Back does not
     * leave the screen; the on-screen Back button is the way out, and all other keys go to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Requests garbage collection before the activity is torn down.
     */
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
