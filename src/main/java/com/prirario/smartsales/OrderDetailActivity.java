/*
 * Shows the lines of the current order, which is held in the static Order state, in a
 * RecyclerView, and lets the user select a line and then add, edit, delete, print or leave.
 * onCreate binds the widgets and wires the listeners. For open orders (status "N") it runs the
 * zero-amount and over-free checks, then posts Show_OrderDetail, which loads a detail cursor and
 * swaps it into the inner adapter. A row tap copies that line's columns into the activity's
 * fields, and the Edit and Delete handlers and DeleteSKU read those fields. Action handlers call
 * disablebtn first and enablebtn on their early returns; a confirmed delete returns van stock,
 * renumbers Seq and reloads the list.
 */
package com.prirario.smartsales;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Implements OrderEditDialogFragment.OnDialogListener so the mix-quantity dialog opened from Edit
 * can report back through onPositiveButtonClick and onNegativeButtonClick.
 */
public class OrderDetailActivity extends AppCompatActivity implements OrderEditDialogFragment.OnDialogListener {

    /**
     * An empty string means no row is selected; Edit and Delete test for "" and show
     * InvalidItemData, and a confirmed delete resets it to "".
     */
    private String Selected_ItemCode = "";
    /**
     * Delete refuses a free line whose value here is non-empty, because such a line belongs to a
     * promotion.
     */
    private String _FreeByPromNo = "";
    /**
     * The values "SH" and "CU" block editing of the selected line.
     */
    private String _FreeBy = "";
    /**
     * Chooses the edit path for the selected line: "F4" is refused, "FG" opens the group-free
     * editor, and "" triggers a promotion-type lookup.
     */
    private String _FlagFree = "";
    private String _GLAccount = "";
    /**
     * Filled from the tapped row. When it is empty _Mix is 0; otherwise Products.Get_Mix decides
     * _Mix, and DeleteSKU uses it to find the lines of the mix.
     */
    private String _MixCode;
    /**
     * Null until a row is tapped; 0 marks a sale line and any other value marks a free line.
     */
    private Integer _IsFree;
    /**
     * A value of 1 makes DeleteSKU remove all lines that share _MixCode instead of the single
     * selected line.
     */
    private Integer _Mix;
    /**
     * The Seq of the selected row; together with Selected_ItemCode it identifies the line to edit
     * or delete.
     */
    private Integer SeqView;
    /**
     * Null when the adapter is built; Show_OrderDetail replaces it with a fresh query each time
     * the list reloads.
     */
    private Cursor cOrderDetail;

    private ListView lvDetail;
    private Button buttonAdd;
    private Button buttonEdit;
    private Button buttonDelete;
    private Button buttonPrintDemo;
    private Button buttonBack;
    private Button buttonNext;

    private RecyclerView mRecyclerView;
    private OrderDetailRVAdapter mRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        RBS.changeLang(RBS.Language, this);

        setTitleColor( Color.WHITE );
        setTitle(getString(R.string.OrderDetail)+" : "+Order.OrderNo);

        bindWidgets();
        setWidgetsListener();

        // Only status "N" (compared after upper-casing) is editable. The results go into
        // Order.Amount_0 and Order.OverFOC, which the Back, Next and Print handlers read later;
        // this class does not recompute them elsewhere.
        if ("N".equals(Order.OrderStatus.toUpperCase()) ) {
            Order.Amount_0 = OrderLogic.Check_Amount_0(OrderDetailActivity.this);
            if (Order.Amount_0) DialogClass.alertbox(getString(R.string.Message), getString(R.string.least1itemisrequired), OrderDetailActivity.this);
            Order.OverFOC = OrderLogic.Check_OverFOCAmount(OrderDetailActivity.this);
            // The over-free limit is enforced only when the setting is "0" or empty; with any
            // other value OverFOC is still computed but no alert is shown here.
            if ((RBS.Allow_ValueFree_GreaterThan_ValueSales.equals("0") || TextUtils.isEmpty(RBS.Allow_ValueFree_GreaterThan_ValueSales) ) ) {
                if (Order.OverFOC)
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOverFOCAmount), OrderDetailActivity.this);
            }
            buttonAdd.setEnabled(true);
            buttonEdit.setEnabled(true);
            buttonDelete.setEnabled(true);
        } else {
            // Non-open orders keep Add, Edit and Delete disabled and give them the disabled
            // background; enablebtn repeats the same rule later.
            buttonAdd.setEnabled(false);
            buttonEdit.setEnabled(false);
            buttonDelete.setEnabled(false);
            buttonAdd.setBackgroundResource(R.drawable.btn_disable);
            buttonEdit.setBackgroundResource(R.drawable.btn_disable);
            buttonDelete.setBackgroundResource(R.drawable.btn_disable);
        }

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on each swap.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // create adapter
        mRVAdapter = new OrderDetailRVAdapter(this, cOrderDetail);
        mRecyclerView.setAdapter(mRVAdapter);
        // Posting to the main-thread Handler makes the load run after onCreate returns, once the
        // layout and adapter are in place.
        new Handler().post(() -> Show_OrderDetail());
    }

    /**
     * Looks up the views and applies the new-SKU-entry rule for the Edit button.
     */
    private void bindWidgets() {
        buttonBack = (Button)findViewById(R.id.buttonBack);
        buttonNext = (Button)findViewById(R.id.buttonNext);
        buttonAdd = (Button)findViewById(R.id.buttonAdd);
        buttonEdit = (Button)findViewById(R.id.buttonEdit);
        buttonDelete = (Button)findViewById(R.id.buttonDelete);
        buttonPrintDemo = (Button)findViewById(R.id.buttonPrintDemo);
        mRecyclerView = findViewById(R.id.recyclerview);
        // Under new SKU entry Edit is hidden with INVISIBLE, which keeps its layout space;
        // enablebtn may set it enabled again, but it stays hidden.
        if(RBS.Enable_NEW_SKU_ENTRY){
            buttonEdit.setEnabled(false);
            buttonEdit.setVisibility(View.INVISIBLE);
        }
    }

    private void setWidgetsListener(){
        // Row taps come through RecyclerViewTouchListener; a negative position means the tap hit
        // no row and is ignored.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position >= 0){
                    // getItemAtPosition moves the adapter's shared cursor, so all columns are read
                    // right here, before any later bind moves it again.
                    final Cursor c = mRVAdapter.getItemAtPosition(position);
                    Selected_ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
                    _FreeByPromNo = c.getString(c.getColumnIndexOrThrow("FreeByPromNo"));
                    _GLAccount = c.getString(c.getColumnIndexOrThrow("GLAccount"));
                    _IsFree = c.getInt( c.getColumnIndexOrThrow("IsFree"));
                    _FreeBy = c.getString(c.getColumnIndexOrThrow("FreeBy"));
                    SeqView = c.getInt(c.getColumnIndexOrThrow("Seq"));
                    _FlagFree = c.getString(c.getColumnIndexOrThrow("FlagFree"));
                    _MixCode = c.getString(c.getColumnIndexOrThrow("FlagFree"));
                    // An empty mix code means the line is not part of a mix (_Mix 0); otherwise
                    // Products.Get_Mix decides whether it is.
                    if (TextUtils.isEmpty(_MixCode)){
                        _Mix = 0;
                    } else {
                        _Mix = Products.Get_Mix(OrderDetailActivity.this, _MixCode);
                    }
                    Log.d("BB", "ItemCode : " + Selected_ItemCode);
                    Log.d("BB", "MixCode : " + _MixCode);
                    Log.d("BB", "Mix : " + String.valueOf(_Mix));
                    // Shows which item code is now selected, anchored on the root view.
                    Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_ItemCode + ".", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Back validates open orders before leaving. Non-open orders run CheckOrder and return
        // straight to the calling list screen.
        buttonBack.setOnClickListener(v -> {
            // Ignores clicks that arrive while disablebtn has the button switched off.
            if(!buttonBack.isEnabled())return;
            disablebtn();
            if ("N".equals(Order.OrderStatus.toUpperCase()) ) {
                // The zero-amount and over-free checks apply only when the order already has
                // detail lines; an order with no lines skips to the count limit.
                if (Order.Exist_Detail(OrderDetailActivity.this, Order.OrderNo)) {
                    if (Order.Amount_0) {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.least1itemisrequired), OrderDetailActivity.this);
                        enablebtn();
                        return;
                    }
                    if ((RBS.Allow_ValueFree_GreaterThan_ValueSales.equals("0") || TextUtils.isEmpty(RBS.Allow_ValueFree_GreaterThan_ValueSales)) ) {
                        if (Order.OverFOC) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOverFOCAmount), OrderDetailActivity.this);
                            enablebtn();
                            return;
                        }
                    }
                }

                // A limit of 0 or less turns the check off. The grouped query gives one row per
                // item code, so with a limit of 10 and 11 distinct items the alert shows "(10)"
                // and the user stays here.
                if(RBS.Number_Limit_Products_Per_Bill.intValue()>0){
                    Cursor cTemp = SQLiteDB.GetCountOrderDetail_Groupby_ItemCode(Order.OrderNo);
                    if(cTemp.getCount()>RBS.Number_Limit_Products_Per_Bill.intValue()){
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOverNumber_Limit_Products_Per_Bill) + " (" + RBS.Number_Limit_Products_Per_Bill + ")", OrderDetailActivity.this);
                        enablebtn();
                        Log.i("byDD", "Number_Limit_Products_Per_Bill=" + RBS.Number_Limit_Products_Per_Bill + " ,getCount=" + cTemp.getCount());
                        cTemp.close();
                        return;
                    }
                    cTemp.close();
                }

                Log.i("byDD", "start>>Invalid_OrderData_New1");
                // A non-empty error string re-enables the buttons, and the handler then goes on to
                // the exit prompt below in both cases.
                String return_error_string = OrderLogic.Invalid_OrderData_New1(OrderDetailActivity.this, Order.OrderNo);
                if (return_error_string.length()>0) {
                    enablebtn();
                }
            }

            // Open orders ask for confirmation, because the document has not been printed. The Yes
            // path in displayConfirmExit then does the CheckOrder and navigation.
            if ("N".equals(Order.OrderStatus.toUpperCase()) ) {
                enablebtn();
                displayConfirmExit(OrderDetailActivity.this, getString(R.string.Message), getString(R.string.Documentnotprint) + " " + getString(R.string.Exit), getString(R.string.Yes), getString(R.string.No));
            } else {
                CheckOrder(OrderDetailActivity.this);
                // Screens reached from "OrderAudit" or "CustomerMenu" return to
                // ActivityOrderByCust; all other origins return to ActivityOrder.
                if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                    if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                        final Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderByCust.class);
                        startActivity(myIntent);
                        finish();
                    }
                } else {
                    if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                        final Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderByCust.class);
                        startActivity(myIntent);
                        finish();
                    } else {
                        final Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrder.class);
                        startActivity(myIntent);
                        finish();
                    }
                }
            }
        });

        // Next needs at least one detail line. For open orders it also applies the zero-amount and
        // over-free checks, then opens ActivityOrderView.
        buttonNext.setOnClickListener(v -> {
            if(!buttonNext.isEnabled())return;
            disablebtn();
            if (Order.Exist_Detail(OrderDetailActivity.this, Order.OrderNo)) {
                if ("N".equals(Order.OrderStatus.toUpperCase()) ) {
                    if (Order.Amount_0)  {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.least1itemisrequired), OrderDetailActivity.this);
                        enablebtn();
                        return;
                    }
                    if ((RBS.Allow_ValueFree_GreaterThan_ValueSales.equals("0") || TextUtils.isEmpty(RBS.Allow_ValueFree_GreaterThan_ValueSales)) ) {
                        if (Order.OverFOC) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOverFOCAmount), OrderDetailActivity.this);
                            enablebtn();
                            return;
                        }
                    }
                }
                final Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderView.class);
                startActivity(myIntent);
                finish();
            } else {
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), OrderDetailActivity.this);
                enablebtn();
            }
        });

        // Leaves for the item-adding screen. Which one depends on the new-SKU-entry setting, and
        // this activity finishes in both cases.
        buttonAdd.setOnClickListener(v -> {
            if(!buttonAdd.isEnabled())return;
            disablebtn();

            if (RBS.Enable_NEW_SKU_ENTRY){
                // Before new SKU entry, promotion-generated free lines are removed when lines
                // exist, which leaves the list without them until they are rebuilt elsewhere.
                if(Order.Exist_Detail(OrderDetailActivity.this, Order.OrderNo)){
                    PromotionLogic.Delete_FreeByPromotion(OrderDetailActivity.this);
                }
                Intent intent = new Intent(OrderDetailActivity.this, OrderAddListActivity.class);
                startActivity(intent);
            } else {
                final Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderAddItem.class);
                startActivity(myIntent);
            }
            finish();
        });

        // Edit requires a selected row. It refuses shop- or customer-free lines, works only on
        // status "N", and routes to an editor that depends on whether the line is free and on its
        // FlagFree value.
        buttonEdit.setOnClickListener(v -> {
            if( !buttonEdit.isEnabled() )return;
            disablebtn();
            if ("".equals(Selected_ItemCode)) {
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), OrderDetailActivity.this);
                enablebtn();
                return;
            }

            // Free lines marked "SH" or "CU" cannot be edited from here.
            if ( "SH".equals(_FreeBy) || "CU".equals(_FreeBy)) {
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidFreeData), OrderDetailActivity.this);
                enablebtn();
                return;
            }

            // This compares the status with "N" exactly, without the upper-casing used in onCreate
            // and enablebtn.
            if ("N".equals(Order.OrderStatus)) {
                if(_FlagFree.equals("F4"))
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidFreeData), OrderDetailActivity.this);
                    enablebtn();
                    return;
                } else {
                    try {
                        // Copies the selected line into the shared Order fields before one of the
                        // edit screens is started. shortValue narrows the Integer values to short.
                        Order.Seq = SeqView.shortValue();
                        Order.ItemCode = Selected_ItemCode;
                        Order.IsFree = _IsFree.shortValue();
                        Order.FlagFree = _FlagFree;
                        Order.Mix = _Mix.shortValue();
                        Order.MixCode = _FlagFree;
                        Boolean flag = false;
                        // Any non-zero IsFree counts as a free line.
                        if (_IsFree.intValue() == 0) {
                            flag = false;
                        } else {
                            flag = true;
                        }

                        // For free lines, "FG" opens the group-free editor and an empty flag looks
                        // up the promotion type ("CBS" picks the CBS editor); any other flag uses
                        // the item editor.
                        if (flag) {
                            //_IsFree = 1
                            if ("FG".equals(_FlagFree)) {
                                //Free by Group
                                Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderEditFreeGroup.class);
                                startActivity(myIntent);
                                finish();
                            } else if ("".equals(_FlagFree)) {
                                Log.i("byDD", "_FreeByPromType0:" + "," + "OrderNo:" + Order.OrderNo + "," + "ItemCode:" + Order.ItemCode + "," + "Seq:" + Order.Seq);
                                String _FreeByPromType = Order.Get_FreeByPromType(OrderDetailActivity.this, Order.OrderNo, Order.ItemCode, Order.Seq);
                                Log.i("byDD", "_FreeByPromType1:" + _FreeByPromType);
                                if (_FreeByPromType.equals("CBS")) {
                                    Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderEditFreeItem_CBS.class);
                                    startActivity(myIntent);
                                    finish();
                                } else {
                                    Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderEditFreeItem.class);
                                    startActivity(myIntent);
                                    finish();
                                }
                            } else {
                                //Free by Item
                                Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderEditItem.class);
                                startActivity(myIntent);
                                finish();
                            }
                            // finish() only schedules the close, so this status update still runs
                            // after the editor has been started.
                            SQLiteDB.UpdateOrderStatus(OrderDetailActivity.this, Order.OrderNo, Order.OrderStatus);

                        } else {
                            //_IsFree = 0
                            if(TextUtils.isEmpty(_MixCode) || TextUtils.isEmpty(_FlagFree)) {
                                Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderEditItem.class);
                                startActivity(myIntent);
                                finish();
                            } else {
                                // Non-mix sale lines go straight to the item editor. A mix line
                                // instead reads the mix totals (pieces and cases) for the whole
                                // order and asks for new quantities in a dialog, whose callbacks
                                // re-enable the buttons.
                                Integer Qty = Order.Get_Mix_Qty(OrderDetailActivity.this, Order.OrderNo, _MixCode);
                                Integer QtyCS = Order.Get_Mix_QtyCS(OrderDetailActivity.this, Order.OrderNo, _MixCode);
                                Log.d("BB", "Qty : " + Qty + " == QtyCS" + QtyCS);
                                create_OrderEditDialogFragment(_MixCode, Qty, QtyCS);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while routing re-enables the buttons and shows the exception
                        // text in a message box.
                        enablebtn();
                        RBS.MessageBox(OrderDetailActivity.this, "ERROR", "ERROR IN CODE(Edit)(ActivityOrderDetail): " + e.toString());
                        Log.e("ERROR", "ERROR IN CODE(ActivityOrderDetail): " + e.toString());
                        e.printStackTrace();
                    }
                }
            }else{
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), OrderDetailActivity.this);
                enablebtn();
            }
        });

        // Delete needs a selected row and status "N". It refuses free lines that are linked to a
        // promotion, and the removal itself waits for displayConfirm.
        buttonDelete.setOnClickListener(v -> {
            if(!buttonDelete.isEnabled())return;
            disablebtn();
            if ("".equals(Selected_ItemCode)) {
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), OrderDetailActivity.this);
                enablebtn();
                return;
            }

            Boolean flag = false;

            if ("N".equals(Order.OrderStatus)) {
                // Allowed for sale lines, and for free lines with an empty promotion number.
                if(_IsFree.intValue() == 0 || _FreeByPromNo.equals("") ){
                    Log.i("Delete>>_IsFree==",_IsFree.toString());
                    if( _IsFree.intValue() == 0 ){
                        // A sale line cannot be deleted when it is the order's only detail record,
                        // so an order keeps at least one line.
                        double CountRecord = SQLiteDB.CountRecordOrderDetail(OrderDetailActivity.this,Order.OrderNo);
                        if( CountRecord == 1 ){
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), OrderDetailActivity.this);
                            enablebtn();
                            return;
                        }
                    }
                    // Only asks for confirmation here; the Yes button of displayConfirm performs
                    // DeleteSKU and the refresh.
                    displayConfirm(OrderDetailActivity.this, getString(R.string.Message), getString(R.string.Delete) + " " + Selected_ItemCode + "?", getString(R.string.Yes), getString(R.string.No));
                } else {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), OrderDetailActivity.this);
                    enablebtn();
                    return;
                }
            }else{
                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), OrderDetailActivity.this);
                enablebtn();
            }
        });

        // With Bluetooth off, only a message is shown and the buttons are left as they are.
        buttonPrintDemo.setOnClickListener(v -> {
            if( !buttonPrintDemo.isEnabled() )return;
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if(!mBluetoothAdapter.isEnabled())
                RBS.MessageBox(OrderDetailActivity.this,getString(R.string.Message), "Please enable bluetooth");
            else {
                disablebtn();
                // Unlike Back and Next, this check applies regardless of the
                // Allow_ValueFree_GreaterThan_ValueSales setting.
                if(Order.OverFOC)
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOverFOCAmount), OrderDetailActivity.this);
                    enablebtn();
                    return;
                }

                Log.d("BB", "RBS.Printer = " + RBS.Printer);
                // With printer "None" the user stays on this screen; otherwise the demo print
                // screen replaces this one.
                if (RBS.Printer.equals("None")) {
                    enablebtn();
                } else {
                    final Intent myIntent = new Intent(OrderDetailActivity.this, PrintConfirmOrderDemo.class);
                    startActivity(myIntent);
                    finish();
                }
            }
        });
    }

    /**
     * Reloads the order's lines into the adapter while the buttons are disabled. It is called
     * after posting from onCreate and after each delete or mix edit.
     */
    private void Show_OrderDetail() {
        Log.d("BB", "Show_OrderDetail");
        disablebtn();
        try {
            cOrderDetail = null;
            // RVP mode is tested first, so it wins when both modes are set. Only MALI mode uses
            // the item-free query, and all other modes use Select_Detail.
            if(RBS.Enable_RVP_MODE) {
                cOrderDetail = Order.Select_Detail(OrderDetailActivity.this, Order.OrderNo);
            } else if(RBS.Enable_MALI_MODE) {
                cOrderDetail = Order.Select_Detail_by_ItemFree(OrderDetailActivity.this, Order.OrderNo);
            } else {
                cOrderDetail = Order.Select_Detail(OrderDetailActivity.this, Order.OrderNo);
            }
            // Hands the cursor to the activity's managed-cursor handling, so the activity closes
            // it on destroy; CursorAdapter.swapCursor does not close the previous cursor.
            startManagingCursor(cOrderDetail);
            // Swapping also clears the highlighted row, because the positions of the new cursor
            // may differ.
            mRVAdapter.swapCursor(cOrderDetail);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_OrderDetail : " + ex.toString());
            ex.printStackTrace();
        }
        finally {
            try {
                // Keeps the buttons off for about 500 ms. The pause runs on the calling thread,
                // which for every caller in this class is a UI callback.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            enablebtn();
        }
    }

    /**
     * Reloads the sales record. For an unsynced open order it updates GPS and the order header,
     * and the finally block reloads the sales record again even after an error.
     */
    private void CheckOrder(Context context){
        try{
            Sales.GetSales(context, Sales.SalesNo);
            if(Order.SyncStatus.shortValue() == 0 && "N".equals(Order.OrderStatus.toUpperCase()) ){
                OrderLogic.UpdateGPS(context);
                OrderLogic.Check_OrderHeader(context, Order.OrderNo);
            }
        }catch (Exception e){
            RBS.MessageBox(context, "ERROR", "ERROR IN CODE(CheckOrder)(OrderDetailActivity): " + e.toString());
            Log.e("ERROR", "CheckOrder(OrderDetailActivity): " + e.toString());
            e.printStackTrace();
        }finally{
            Sales.GetSales(context, Sales.SalesNo);
        }
    }

    /**
     * Bridges a CursorAdapter into a RecyclerView. RecyclerView asks for positions, and this
     * adapter moves the single shared cursor there before reusing the CursorAdapter's newView and
     * bindView.
     */
    private class OrderDetailRVAdapter extends RecyclerView.Adapter<OrderDetailRVAdapter.ViewHolder> {

        /**
         * -1 is a position that no row has, so no row is drawn as selected.
         */
        private final int NOT_SELECTED = -1;
        private int selected_position = NOT_SELECTED;
        private CursorAdapter mCursorAdapter;
        private Context mContext;

        public OrderDetailRVAdapter(Context context, Cursor c){
            mContext = context;
            // Flags 0 turn off both auto-requery and content-observer registration, so new data
            // appears only through swapCursor.
            mCursorAdapter = new CursorAdapter(mContext, c, 0) {
                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    // attachToRoot is false because RecyclerView attaches the row view itself.
                    return LayoutInflater.from(context).inflate(R.layout.row_order_detail, parent, false);
                }

                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    TextView tvPromotion = view.findViewById(R.id.Promotion);
                    TextView tvCode = view.findViewById(R.id.ItemCode);
                    TextView tvDesc = view.findViewById(R.id.ItemDesc);
                    TextView tvQty = view.findViewById(R.id.Qty);
                    TextView tvPrice = view.findViewById(R.id.Price);
                    TextView tvNetAmount = view.findViewById(R.id.NetAmount);
                    TextView tvDiscount = view.findViewById(R.id.Discount);
                    TextView tvFree = view.findViewById(R.id.Free);
                    TextView tvDCI1 = view.findViewById(R.id.DCI1);
                    TextView tvDCG1 = view.findViewById(R.id.DCG1);
                    TextView tvDCI2 = view.findViewById(R.id.DCI2);
                    TextView tvDCG2 = view.findViewById(R.id.DCG2);
                    TextView tvDCCOMBO = view.findViewById(R.id.DCCOMBO);
                    TextView tvSeq = view.findViewById(R.id.Seq);
                    TextView tvFlagFree = view.findViewById(R.id.FlagFree);
                    TextView tvGLAccount = view.findViewById(R.id.GLAccount);
                    TextView tvVat = view.findViewById(R.id.Vat);
                    View viewRow = view.findViewById(R.id.viewRow);

                    TextView tvStatus_Mali = view.findViewById(R.id.status_Mali);

                    Integer Seq = cursor.getInt(cursor.getColumnIndexOrThrow("Seq"));
                    String ItemCode = cursor.getString(cursor.getColumnIndexOrThrow("ItemCode"));
                    String ItemDesc = cursor.getString(cursor.getColumnIndexOrThrow("ItemDesc"));
                    Integer Qty = cursor.getInt(cursor.getColumnIndexOrThrow("OrderQty"));
                    Integer UnitFactor = cursor.getInt(cursor.getColumnIndexOrThrow("UnitFactor"));
                    Short IsFree = cursor.getShort(cursor.getColumnIndexOrThrow("IsFree"));
                    Double Price = cursor.getDouble(cursor.getColumnIndexOrThrow("Price"));
                    Double Amount = cursor.getDouble(cursor.getColumnIndexOrThrow("Amount"));
                    Double DiscBaht = cursor.getDouble(cursor.getColumnIndexOrThrow("ItemDiscBaht"));
                    Double DiscPer1 = cursor.getDouble(cursor.getColumnIndexOrThrow("DiscLevel1"));
                    Double DiscPer2 = cursor.getDouble(cursor.getColumnIndexOrThrow("DiscLevel2"));
                    Double DiscPer3 = cursor.getDouble(cursor.getColumnIndexOrThrow("DiscLevel3"));
                    Double DCI1 = cursor.getDouble(cursor.getColumnIndexOrThrow("ItemDisc"));
                    Double DCG1 = cursor.getDouble(cursor.getColumnIndexOrThrow("AvgGroupDisc"));
                    Double DCI2 = cursor.getDouble(cursor.getColumnIndexOrThrow("FreeItemDisc"));
                    Double DCG2 = cursor.getDouble(cursor.getColumnIndexOrThrow("FreeAvgGroupDisc"));
                    Double DCCOMBO = cursor.getDouble(cursor.getColumnIndexOrThrow("AvgDiscComboSet"));
                    String VatStatus = cursor.getString(cursor.getColumnIndexOrThrow("VatStatus"));
                    String GLAccount = cursor.getString(cursor.getColumnIndexOrThrow("GLAccount"));
                    String LineStatus = "";
                    // Some detail queries may lack LineStatus. getColumnIndexOrThrow then throws,
                    // the catch swallows it, and the status stays "".
                    try{
                        LineStatus = cursor.getString(cursor.getColumnIndexOrThrow("LineStatus"));
                    }catch (Exception e){

                    }

                    // The default unit factor per item, used to split quantities for VS orders.
                    Double UnitFactorCS = Products.Get_UnitFactor_Default(OrderDetailActivity.this, ItemCode);

                    Integer QtyCS = 0;
                    Integer QtyPC = 0;
                    // Splits the quantity in pieces into cases and pieces. RVP: Qty 25 with
                    // UnitFactor 12 gives 2 cases and 1 piece. VS uses the default factor as a
                    // double: 25/12.0 floors to 2 and 25%12.0 is 1. The old path uses the absolute
                    // value, so -24 with factor 12 gives 2, and the sign is added when displayed.
                    if (RBS.Enable_NEW_SKU_ENTRY){
                        if(RBS.Enable_RVP_MODE){
                            if (Qty.intValue() > 0) {
                                QtyCS = (int)Math.floor(Qty.intValue() / UnitFactor);
                                QtyPC = (int)Math.floor(Qty.intValue() % UnitFactor);
                            }
                        } else if(Order.OrderType.toUpperCase().startsWith("VS")){
                            QtyCS = (int)Math.floor(Qty.intValue() / UnitFactorCS );
                            QtyPC = (int)Math.floor(Qty.intValue() % UnitFactorCS );
                        } else {
                            if (Qty.intValue() > 0) {
                                QtyCS = Qty.intValue() / UnitFactor;
                            }
                        }
                    } else {
                        if ( Math.abs(Qty.intValue()) > 0) {
                            QtyCS = Math.abs(Qty.intValue()) / UnitFactor;
                        }
                    }

                    // Net amount is the line amount minus the five discount columns; for example
                    // Amount 1000 with ItemDisc 50 and AvgGroupDisc 20 gives 930.
                    Double NetAmount = Amount - (DCI1 + DCG1 + DCI2 + DCG2 + DCCOMBO);
                    //DISCOUNT
                    Double DiscBaht_PerCS = DiscBaht / QtyCS;
                    if(Double.isNaN(DiscBaht_PerCS) || Double.isInfinite(DiscBaht_PerCS)) DiscBaht_PerCS = 0.0;
                    String Discount;
                    // The discount text reads "baht | level1% level2% level3% ". New SKU entry
                    // shows the baht discount per case, and the old path shows the line total.
                    if(RBS.Enable_NEW_SKU_ENTRY){
                        Discount = NumberFormat.formatShow(DiscBaht_PerCS, 2)+" | "
                                + NumberFormat.formatShow(DiscPer1, 2)+"% "
                                + NumberFormat.formatShow(DiscPer2, 2)+"% "
                                + NumberFormat.formatShow(DiscPer3, 2)+"% ";
                    } else {
                        Discount = NumberFormat.formatShow(DiscBaht, 2)+" | "
                                + NumberFormat.formatShow(DiscPer1, 2)+"% "
                                + NumberFormat.formatShow(DiscPer2, 2)+"% "
                                + NumberFormat.formatShow(DiscPer3, 2)+"% ";
                    }

                    String FreeBy = "";
                    String FlagFree = "";
                    // Free lines show zero price and zero net amount. The Free column shows the
                    // promotion number, or FlagFree when the promotion number is empty.
                    if(IsFree.shortValue() == 1){
                        Price = 0.0;
                        NetAmount = 0.0;
                        FreeBy = cursor.getString(cursor.getColumnIndexOrThrow("FreeByPromNo"));
                        FlagFree = cursor.getString(cursor.getColumnIndexOrThrow("FlagFree"));
                        if(FreeBy.equals("")){
                            FreeBy = FlagFree;
                        }
                    }

                    // An empty GL account falls back to the item code, or to FlagFree when
                    // PDA_use_sendfree is "1".
                    if(GLAccount.equals("")){
                        GLAccount = ItemCode;
                        if(RBS.PDA_use_sendfree.equals("1")){
                            GLAccount = cursor.getString(cursor.getColumnIndexOrThrow("FlagFree"));
                        }
                    }

                    // The row marker is hidden for free lines; INVISIBLE keeps its space so the
                    // columns stay aligned.
                    if(IsFree.shortValue() == 1){
                        viewRow.setVisibility(View.INVISIBLE);
                    } else {
                        viewRow.setVisibility(View.VISIBLE);
                    }

                    // The promotion marker appears only when the item discount DCI1 is non-zero.
                    if(DCI1 == 0){
                        tvPromotion.setVisibility(View.INVISIBLE);
                    } else {
                        tvPromotion.setVisibility(View.VISIBLE);
                    }

                    tvCode.setText(ItemCode);
                    tvDesc.setText(ItemDesc);
                    String priceText = NumberFormat.formatShow(Price, 2);
                    tvPrice.setText(priceText);
                    //QTY
                    if (RBS.Enable_NEW_SKU_ENTRY){
                        if(RBS.Enable_RVP_MODE){
                            tvQty.setText(QtyCS + "/" + QtyPC);
                        } else if(RBS.Enable_MALI_MODE) {
                            if(Order.OrderType.startsWith("VS")){
                                tvQty.setText(QtyCS + "/" + QtyPC);
                            } else {
                                tvQty.setText(QtyCS + " " + cursor.getString(cursor.getColumnIndexOrThrow("UnitName")));
                            }
                        } else {
                            tvQty.setText(QtyCS + " " + cursor.getString(cursor.getColumnIndexOrThrow("UnitName")));
                        }
                    } else if (Qty.intValue() < 0) {
                        tvQty.setText("-" + QtyCS + " " + cursor.getString(cursor.getColumnIndexOrThrow("UnitName")));
                    } else {
                        tvQty.setText(QtyCS + " " + cursor.getString(cursor.getColumnIndexOrThrow("UnitName")));
                    }
                    tvFree.setText(FreeBy);
                    tvNetAmount.setText(NumberFormat.formatShow(NetAmount, 2));
                    // VatStatus "0" shows 0.00; any other status shows the configured tax rate.
                    if(VatStatus.equals("0"))
                        tvVat.setText("0.00");
                    else
                        tvVat.setText(NumberFormat.formatShow(SysConf.TaxRate, 2));

                    tvDiscount.setText(Discount);

                    String dci1Text = NumberFormat.formatShow(DCI1, 2);
                    tvDCI1.setText(dci1Text);
                    String dcg1Text = NumberFormat.formatShow(DCG1, 2);
                    tvDCG1.setText(dcg1Text);
                    tvDCI2.setText(NumberFormat.formatShow(DCI2, 2));
                    tvDCG2.setText(NumberFormat.formatShow(DCG2, 2));
                    tvDCCOMBO.setText(NumberFormat.formatShow(DCCOMBO, 2));
                    String seqText = Seq.toString();
                    tvSeq.setText(seqText);
                    tvFlagFree.setText(FlagFree);
                    tvGLAccount.setText(GLAccount);
                    tvStatus_Mali.setText(LineStatus);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return super.getView(position, convertView, parent);
                }

                public void setSelection(int position) {
                    if (selected_position != position) {
                        selected_position = position;
                    }
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions the shared cursor first, because bindView reads whatever row the cursor is
            // currently on.
            mCursorAdapter.getCursor().moveToPosition(position);
            mCursorAdapter.bindView(holder.itemView, mContext, mCursorAdapter.getCursor());
            // Sets the view's selected state so that state-list backgrounds can highlight the
            // chosen row.
            holder.itemView.setSelected(selected_position == position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout does not depend on the data, so the cursor's current position does
            // not matter here.
            View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // CursorAdapter reports 0 while its cursor is null, which keeps the list empty until
            // the first swap.
            return mCursorAdapter.getCount();
        }

        /**
         * Clears the selection before swapping, so no stale position is highlighted against the
         * new rows.
         */
        public void swapCursor(Cursor newCursor) {
            selected_position = NOT_SELECTED;
            mCursorAdapter.swapCursor(newCursor);
            notifyDataSetChanged();
        }

        /**
         * Returns the shared cursor itself, moved to the position; callers must read its columns
         * before anything moves it again.
         */
        public Cursor getItemAtPosition(int position){
            mCursorAdapter.getCursor().moveToPosition(position);
            return mCursorAdapter.getCursor();
        }

        /**
         * Holds a row view and moves the highlight when that row is tapped.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view){
                super(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps on a row that is being removed or is not yet laid out.
                        if(getAdapterPosition() == RecyclerView.NO_POSITION)return;
                        // Redraws the previously selected row and then the new one, so exactly
                        // those two rows change highlight.
                        notifyItemChanged(selected_position);
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                    }
                });
            }
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog. Yes runs CheckOrder and returns to the list
     * screen that matches RBS.From, and No re-enables the buttons so the user can stay.
     */
    private void displayConfirmExit(Context context, String title, String info, String button1, String button2) {
        try {
            // prepare the confirm dialog
            AlertDialog.Builder builder = null;
            // API 21 and above use the Material light alert theme; older devices use the default
            // dialog theme.
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(title);
            builder.setMessage(info);
            builder.setCancelable(false);

            builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // Click button action
                    ((AlertDialog) arg0).getButton(arg1).setEnabled(false);
                    // Yes disables itself first, so a second tap cannot start the checks and
                    // navigation twice.
                    CheckOrder(OrderDetailActivity.this);
                    if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                        final Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrderByCust.class);
                        startActivity(myIntent);
                        finish();
                    } else {
                        final Intent myIntent = new Intent(OrderDetailActivity.this, ActivityOrder.class);
                        startActivity(myIntent);
                        finish();
                    }
                }
            });

            builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // Click button action
                    enablebtn();
                }
            });

            // display dialog
            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "OrderDetailActivity : " + e.toString());
            Log.e("ERROR", "OrderDetailActivity : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-cancelable delete confirmation. Yes removes the selected line and refreshes
     * the order, and No only re-enables the buttons.
     */
    private void displayConfirm(Context context, String title, String info, String button1, String button2) {
        try {
            // prepare the confirm dialog
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(title);
            builder.setMessage(info);
            builder.setCancelable(false);

            builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // Click button action
                    ((AlertDialog) arg0).getButton(arg1).setEnabled(false);

                    // The return value of DeleteSKU is not checked; errors inside it are reported
                    // in its own message box.
                    DeleteSKU(OrderDetailActivity.this);

                    Selected_ItemCode = "";
                    Boolean flag = false;
                    // Order totals are recalculated only after deleting a sale line (IsFree 0):
                    // Update_Invoice_MALI under new SKU entry, Update_Order otherwise.
                    if (_IsFree.intValue() == 0) {
                        flag = false;
                    } else {
                        flag = true;
                    }

                    if (flag == false) {
                        if(RBS.Enable_NEW_SKU_ENTRY){
                            OrderLogic.Update_Invoice_MALI(OrderDetailActivity.this);
                        } else {
                            OrderLogic.Update_Order(OrderDetailActivity.this);
                        }
                    }
                    // Renumbering runs before the reload, so the list shows the new consecutive
                    // Seq values.
                    Sort_OrderDetail();
                    Show_OrderDetail();

                    enablebtn();
                }
            });

            builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // Click button action
                    enablebtn();
                }
            });

            // display dialog
            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception e) {
            enablebtn();
            RBS.MessageBox(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString());
            Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Deletes the selected line, or every line of its mix, and returns each deleted quantity to
     * the van stock for VS orders. It gives the last delete result, or false after an exception.
     */
    private Boolean DeleteSKU(Context context) {
        Boolean Result = false;

        try {
            // For a mix line, every detail line that shares _MixCode is restocked and deleted one
            // by one.
            if (_Mix.equals(1)) {
                Cursor c = Order.Select_Detail_byMix(OrderDetailActivity.this, Order.OrderNo, _MixCode);
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            String ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
                            Integer OrderQty = c.getInt(c.getColumnIndexOrThrow("OrderQty"));

                            //******************************************************************************
                            //Add Stock On Van .
                            if (Order.OrderType.startsWith("VS")) {
                                // Loads the van record for the item into the shared
                                // StockOnVan.StockOnVanRecord. A temporary order whose buy-back
                                // setting matches one of the two accepted values adds the quantity
                                // to BuyBackQty; otherwise it goes to OnhandQty, for example 40 on
                                // hand plus 12 ordered gives 52.
                                StockOnVan.Get_StockOnVan(context, Sales.VanNo, ItemCode);
                                StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                                StockOnVan.StockOnVanRecord.ItemCode = ItemCode;
                                Log.d("BB", "Delete : " + ItemCode + " : " + StockOnVan.StockOnVanRecord.OnhandQty + " : " + OrderQty);
                                if (Order.IsTemporary.equals("1")) {
                                    if (RBS.Use_BuyBack_from_Temporary.equals("1") ||
                                            RBS.Use_BuyBack_from_Temporary.equals("6hNN6qcrlzI=") ) {
                                        StockOnVan.StockOnVanRecord.BuyBackQty =
                                                StockOnVan.StockOnVanRecord.BuyBackQty
                                                        + OrderQty.intValue();
                                    } else {
                                        StockOnVan.StockOnVanRecord.OnhandQty =
                                                StockOnVan.StockOnVanRecord.OnhandQty
                                                        + OrderQty.intValue();
                                    }
                                } else {
                                    StockOnVan.StockOnVanRecord.OnhandQty =
                                            StockOnVan.StockOnVanRecord.OnhandQty
                                                    + OrderQty.intValue();
                                }
                                Log.d("BB", "Delete : " + ItemCode + " : " + StockOnVan.StockOnVanRecord.OnhandQty);
                                // Writes the adjusted shared record back; it must follow
                                // Get_StockOnVan for the same item, or it would save another
                                // item's figures.
                                StockOnVan.Save_StockOnVan(context);
                            }
                            // Result is overwritten for each line, so it reflects only the last
                            // delete in the mix.
                            Result = Order.Delete_Detail_byMix(OrderDetailActivity.this, Order.OrderNo, ItemCode, _MixCode);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            } else {
                // A single line is found by order number, Seq and item code, so that duplicate
                // item codes at different Seq values stay apart.
                Integer OrderQty = Order.GetOrderQty(context, Order.OrderNo,
                        SeqView.shortValue(), Selected_ItemCode);
                String s = Selected_ItemCode;

                if (Order.OrderType.startsWith("VS")) {
                    StockOnVan.Get_StockOnVan(context, Sales.VanNo, Selected_ItemCode);
                    StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
                    StockOnVan.StockOnVanRecord.ItemCode = Selected_ItemCode;
                    Log.d("BB", "Delete : " + Selected_ItemCode + " : "
                            + StockOnVan.StockOnVanRecord.OnhandQty + " : "
                            + OrderQty);
                    if (Order.IsTemporary.equals("1")) {
                        if (RBS.Use_BuyBack_from_Temporary.equals("1") ||
                                RBS.Use_BuyBack_from_Temporary.equals("6hNN6qcrlzI=") ) {
                            StockOnVan.StockOnVanRecord.BuyBackQty =
                                    StockOnVan.StockOnVanRecord.BuyBackQty
                                            + OrderQty.intValue();
                        } else {
                            StockOnVan.StockOnVanRecord.OnhandQty =
                                    StockOnVan.StockOnVanRecord.OnhandQty
                                            + OrderQty.intValue();
                        }
                    } else {
                        StockOnVan.StockOnVanRecord.OnhandQty =
                                StockOnVan.StockOnVanRecord.OnhandQty
                                        + OrderQty.intValue();
                    }
                    Log.d("BB", "Delete : " + Selected_ItemCode + " : "
                            + StockOnVan.StockOnVanRecord.OnhandQty);
                    StockOnVan.Save_StockOnVan(context);
                }
                // Removes just the line that has this Seq and item code.
                Result = SQLiteDB.DeleteDetail(Order.OrderNo, Short.valueOf(SeqView.shortValue()), Selected_ItemCode);
            }

        } catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " + e.toString());
            Log.e("ERROR", "DeleteSKU(ActivityOrderDetail): " + e.toString());
            e.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Disables Back, Add, Edit and Delete; Next and PrintDemo are left as they are.
     */
    private void disablebtn() {
        buttonBack.setEnabled(false);
        buttonAdd.setEnabled(false);
        buttonEdit.setEnabled(false);
        buttonDelete.setEnabled(false);
        return;
    }

    /**
     * Re-enables the buttons according to the order status, using the same rule as onCreate: Back
     * is enabled in both cases, and the edit actions only for "N".
     */
    private void enablebtn() {
        if ("N".equals(Order.OrderStatus.toUpperCase()) ) {
            buttonBack.setEnabled(true);
            buttonAdd.setEnabled(true);
            buttonEdit.setEnabled(true);
            buttonDelete.setEnabled(true);
        } else {
            buttonBack.setEnabled(true);
            buttonAdd.setEnabled(false);
            buttonEdit.setEnabled(false);
            buttonDelete.setEnabled(false);
            buttonAdd.setBackgroundResource(R.drawable.btn_disable);
            buttonEdit.setBackgroundResource(R.drawable.btn_disable);
            buttonDelete.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    /**
     * Renumbers the order's lines to 1, 2, 3 and so on, in the order returned by
     * Select_Detail_List_Seq, so Seq values 1, 3, 4 become 1, 2, 3 after a delete.
     */
    private void Sort_OrderDetail() {
        Log.d("BB", "Sort_OrderDetail");
        Boolean flag = false;
        try {
            Cursor cDetailTemp = Order.Select_Detail_List_Seq(OrderDetailActivity.this, Order.OrderNo);
            startManagingCursor(cDetailTemp);

            Integer NewSeqNo = 1;

            // On an empty cursor moveToFirst fails and the first getInt throws; the catch only
            // logs it.
            cDetailTemp.moveToFirst();
            do {
                Integer temp_SeqNo = cDetailTemp.getInt(cDetailTemp.getColumnIndexOrThrow("Seq"));
                String temp_ItemCode = cDetailTemp.getString(cDetailTemp.getColumnIndexOrThrow("ItemCode"));

                Order.Update_Detail_Seq(OrderDetailActivity.this, Order.OrderNo,
                        temp_SeqNo, temp_ItemCode, NewSeqNo);
                NewSeqNo++;
            } while (cDetailTemp.moveToNext());
        } catch (Exception ex) {
            Log.e("ERROR", "Sort_OrderDetail: " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it, and they report back through
     * onPositiveButtonClick or onNegativeButtonClick.
     */
    private void create_OrderEditDialogFragment(String mixcode, Integer qty, Integer qty_cs) {
        OrderEditDialogFragment dialogFragment = new OrderEditDialogFragment.Builder().setData(mixcode, qty, qty_cs).build();
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onPositiveButtonClick() {
        Log.d("BB", "onPositiveButtonClick");
        try{
            if(RBS.Enable_NEW_SKU_ENTRY){
                OrderLogic.Update_Invoice_MALI(OrderDetailActivity.this);
            } else {
                OrderLogic.Update_Order(OrderDetailActivity.this);
            }
            Sort_OrderDetail();
            Show_OrderDetail();
            enablebtn();
        } catch (Exception ex) {
            Log.e("ERROR", "onPositiveButtonClick : " + ex.toString());
            ex.printStackTrace();
        } finally {
            enablebtn();
        }
    }

    @Override
    public void onNegativeButtonClick() {
        Log.d("BB", "onNegativeButtonClick");
        enablebtn();
    }

    @Override
    public void onAttachedToWindow(){
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Set in onAttachedToWindow; the null check in onDetachedFromWindow covers a detach without a
     * prior attach.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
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
    protected void onDestroy(){
        // Requests garbage collection before the base teardown; the runtime is free to ignore the
        // request.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
