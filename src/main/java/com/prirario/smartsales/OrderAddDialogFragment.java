/*
 * Shows a non-cancellable dialog where one order line's case and piece quantities, discounts and
 * free-goods activity are entered, previews matching promotions, checks the input and writes the
 * results back into the ProductLists it was created with. The product comes in through the
 * arguments bundle and is read back from saved state after recreation. bindView decides which rows
 * are visible from the product's flags and the global settings in Sales, RBS and Order; setupView
 * then fills the fields and wires the listeners. The promotion button recomputes quantity and
 * amount and asks Promotion for a discount step (DCI) and for free items (FRI), which change the
 * discount fields and fill the step list. The confirm button runs the free-data, discount and
 * stock checks in that order, then update_Product, then hands the product to the parent fragment's
 * or activity's listener.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Every lifecycle method reads the product field directly, so onCreate must have set it before
 * onViewCreated runs bindView and setupView.
 */
public class OrderAddDialogFragment
        extends DialogFragment
{

    /**
     * The line being edited, taken from arguments or saved state; update_Product changes it in
     * place and the same instance is passed to the listener.
     */
    private ProductLists product;
    /**
     * Step cursor for the step list, filled by view_Promotion_DCI_I; earlier cursors are closed by
     * the adapter when a new one is swapped in.
     */
    private Cursor cPromStep;

    // Layout
    private Button btn_ViewPromotion;
    private TextInputLayout textFieldQty, textFieldQtyCS;
    private TextView tv_ItemCode, tv_ItemDesc, tv_OnhandQty, tv_Price, tv_AvgSales, tv_Suggest, tv_LastCount;
    private Button btnPositive, btnNegative;
    private LinearLayout linearLayoutPromotion,tableLayoutOtherStep;

    private EditText etDiscBaht, etDiscPer1, etDiscPer2, etDiscPer3;
    private TextView tv_Free1, tv_Free2, tv_Free3, tv_Free4, tv_FreeItem;
    private CheckBox checkboxFree;
    private Spinner spinnerActivity;
    private TableRow tableRowFreeManual, tableRowDiscount, tableRowQtyPC;

    // RecycleView
    private PromotionStepRVAdapter mRVAdapter;
    private RecyclerView recyclerViewStep;

    // ### Variable ###
    private String Selected_ActivityCode = "";
    /**
     * Holds the outcome of both Invalid_Discount and Invalid_Stock; each resets it to false before
     * checking, so a failure from one does not leak into the other.
     */
    private Boolean result = false;

    // ### newInstance ###
    public static OrderAddDialogFragment newInstance(ProductLists product) {
        // The product goes into the arguments bundle, not only into a field, so the system can
        // rebuild the fragment with it; onCreate reads it back.
        OrderAddDialogFragment fragment = new OrderAddDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PRODUCT, product);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null saved state means first creation, so the product comes from the arguments; after
        // recreation the copy written by onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            restoreArguments(getArguments());
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.order_add_dialog_fragment, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // two buttons, which are also the only places that notify the listener.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView must run first: it assigns every view field and loads cActivity, and setupView
        // reads both.
        bindView(view);
        setupView();
    }

    // ### bindView ###
    private void bindView(View view) {

        tv_ItemCode = (TextView) view.findViewById(R.id.tv_ItemCode);
        tv_ItemDesc = (TextView) view.findViewById(R.id.tv_ItemDesc);
        tv_OnhandQty = (TextView) view.findViewById(R.id.tv_OnhandQty);
        tv_Price = (TextView) view.findViewById(R.id.tv_Price);
        tv_AvgSales = (TextView) view.findViewById(R.id.tv_AvgSales);
        tv_Suggest = (TextView) view.findViewById(R.id.tv_Suggest);
        tv_LastCount = (TextView) view.findViewById(R.id.tv_LastCount);

        // TextInputLayout
        textFieldQtyCS = (TextInputLayout) view.findViewById(R.id.textFieldQtyCS);
        textFieldQty = (TextInputLayout) view.findViewById(R.id.textFieldQty);


        tableRowFreeManual = (TableRow) view.findViewById(R.id.tableRowFreeManual);
        checkboxFree = (CheckBox) view.findViewById(R.id.checkboxFree);
        spinnerActivity = (Spinner) view.findViewById(R.id.spinnerActivity);
        // The free-goods row starts hidden and is shown only for free products further down.
        tableRowFreeManual.setEnabled(false);
        tableRowFreeManual.setVisibility(View.GONE);

        etDiscBaht = (EditText) view.findViewById(R.id.etDiscBaht);
        etDiscPer1 = (EditText) view.findViewById(R.id.etDiscPer1);
        etDiscPer2 = (EditText) view.findViewById(R.id.etDiscPer2);
        etDiscPer3 = (EditText) view.findViewById(R.id.etDiscPer3);
        tableRowDiscount = (TableRow) view.findViewById(R.id.tableRowDiscount);  // Manual Discount

        // tableRowQtyPC
        tableRowQtyPC = (TableRow) view.findViewById(R.id.tableRowQtyPC);

        btn_ViewPromotion = (Button) view.findViewById(R.id.btn_ViewPromotion);
        linearLayoutPromotion = (LinearLayout) view.findViewById(R.id.linearLayoutPromotion);

        tv_FreeItem = (TextView) view.findViewById(R.id.tv_FreeItem);
        tv_Free1 = (TextView) view.findViewById(R.id.tv_Free1);
        tv_Free2 = (TextView) view.findViewById(R.id.tv_Free2);
        tv_Free3 = (TextView) view.findViewById(R.id.tv_Free3);
        tv_Free4 = (TextView) view.findViewById(R.id.tv_Free4);

        btnPositive = (Button) view.findViewById(R.id.btn_positive);
        btnNegative = (Button) view.findViewById(R.id.btn_negative);

        // PromotionStep RecycleView
        tableLayoutOtherStep = (LinearLayout) view.findViewById(R.id.tableLayoutOtherStep);
        recyclerViewStep = (RecyclerView) view.findViewById(R.id.recyclerview);

        // The step list, the discount row and all four discount fields start disabled; the checks
        // below and view_Promotion_DCI_I turn them back on case by case.
        tableLayoutOtherStep.setEnabled(false);
        tableLayoutOtherStep.setVisibility(View.GONE);
        tableRowDiscount.setEnabled(false);
        tableRowDiscount.setVisibility(View.GONE);
        etDiscBaht.setEnabled(false);
        etDiscPer1.setEnabled(false);
        etDiscPer2.setEnabled(false);
        etDiscPer3.setEnabled(false);

        // isFree
        if (product.getIsFree()) {
            // Load_FreeManual must run here, before setupView scans cActivity to preselect the
            // saved activity. The checkbox stays disabled, so the spinner is enabled directly, and
            // the promotion preview button is hidden for free lines.
            Load_FreeManual();
            tableRowFreeManual.setEnabled(true);
            tableRowFreeManual.setVisibility(View.VISIBLE);
            checkboxFree.setEnabled(false);     // Default false;
            spinnerActivity.setEnabled(true);
            btn_ViewPromotion.setVisibility(View.GONE);
        }

        Log.d("BB", "Sales.ItemDisc : " + (int) Sales.ItemDisc);

        // Discount
        if ( Sales.ItemDisc == 1 ) {        // 1 : Manual Discount
            // In manual discount mode a field is editable only when the product already has a
            // positive value for it; for example DiscBaht 5 with DiscPer1 0 enables etDiscBaht
            // only.
            if (product.getDiscBaht() > 0) {
                etDiscBaht.setEnabled(true);
            }

            if (product.getDiscPer1() > 0) {
                etDiscPer1.setEnabled(true);
            }

            if (product.getDiscPer2() > 0) {
                etDiscPer2.setEnabled(true);
            }

            if (product.getDiscPer3() > 0) {
                etDiscPer3.setEnabled(true);
            }

            // The row is shown only if at least one field was enabled, so a product with all four
            // discounts at 0 shows no discount row.
            if (etDiscBaht.isEnabled() || etDiscPer1.isEnabled() || etDiscPer2.isEnabled() || etDiscPer3.isEnabled()) {
                tableRowDiscount.setEnabled(true);
                tableRowDiscount.setVisibility(View.VISIBLE);
            }
        }

        // With MALI mode on and RVP mode off, the piece quantity row is hidden unless the order
        // type starts with VS, compared without regard to case.
        if(( !RBS.Enable_RVP_MODE ) && ( RBS.Enable_MALI_MODE )) {

            if ( !Order.OrderType.toUpperCase().startsWith("VS")) {
                tableRowQtyPC.setVisibility(View.GONE);
            }
        }

        // Both stay hidden until view_Promotion_DCI_II finds free items to list.
        linearLayoutPromotion.setVisibility(View.GONE);
        tv_FreeItem.setVisibility(View.GONE);

    }

    // ### setupView ###
    private void setupView() {

        // PromotionStep RecycleView.
        recyclerViewStep.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewStep.setLayoutManager(mLayoutManager);

        // Add Divider
        RecyclerView.ItemDecoration itemDecoration = new
                DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerViewStep.addItemDecoration(itemDecoration);

        recyclerViewStep.setItemAnimator(new DefaultItemAnimator());        // Animate Delete

        // Create and set an adapter.
        mRVAdapter = new PromotionStepRVAdapter(getActivity(), cPromStep);
        // cPromStep is still null at this point, so the adapter reports 0 rows until
        // view_Promotion_DCI_I swaps in a step cursor.
        recyclerViewStep.setAdapter(mRVAdapter);

        // The displayed stock is on-hand plus OLDQty, the same total Invalid_Stock compares
        // against.
        String OnhandQty = OrderLogic.Show_Onhand(getActivity(), product.getItemCode(), product.getOnhandQty() + product.getOLDQty());
        tv_ItemCode.setText(product.getItemCode());
        tv_ItemDesc.setText(product.getItemDesc());
        tv_OnhandQty.setText(OnhandQty);
        tv_Price.setText(NumberFormat.formatShow(product.getPrice(), 2));
        tv_AvgSales.setText(product.getAvgSales().toString());
        tv_Suggest.setText(product.getSuggest().toString());
        tv_LastCount.setText(product.getLastCountQtyCS().toString());
        textFieldQtyCS.getEditText().setText("");
        textFieldQty.getEditText().setText("");
        // Zero quantities are left blank rather than shown as 0.
        if (product.getQtyCS() > 0) textFieldQtyCS.getEditText().setText(product.getQtyCS().toString());
        if (product.getQtyPC() > 0) textFieldQty.getEditText().setText(product.getQtyPC().toString());
        etDiscBaht.setText(product.getDiscBaht().toString());
        etDiscPer1.setText(product.getDiscPer1().toString());
        etDiscPer2.setText(product.getDiscPer2().toString());
        etDiscPer3.setText(product.getDiscPer3().toString());

        // Each tag keeps the starting discount value as a ceiling: in its non-manual check mode
        // Invalid_Discount rejects any entry above its tag. view_Promotion_DCI_I replaces a tag
        // when a step gives a positive value.
        etDiscBaht.setTag(product.getDiscBaht().toString());
        etDiscPer1.setTag(product.getDiscPer1().toString());
        etDiscPer2.setTag(product.getDiscPer2().toString());
        etDiscPer3.setTag(product.getDiscPer3().toString());

        checkboxFree.setChecked(product.getIsFree());

        if (product.getIsFree()) {
            if ( !product.getActivityCode().equals("")) {

                // Walks the activity cursor to find the row whose ActCode matches the saved code;
                // the code is read before move(1), so i is that row's index and becomes the
                // spinner position. With no match the selection stays at 0 from Load_FreeManual.
                cActivity.moveToFirst();
                for (int i = 0; i < cActivity.getCount(); i++) {
                    String tempCode = cActivity.getString(cActivity.getColumnIndex("ActCode"));
                    cActivity.move(1);
                    if (product.getActivityCode().equals(tempCode)) {
                        spinnerActivity.setSelection(i);
                        break;
                    }
                }
            } else {
                // A free line without a saved activity starts on the first spinner row.
                spinnerActivity.setSelection(0);
            }
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Check Free Data
                if (product.getIsFree()) {
                    // Selected_ActivityCode is set only by the spinner listener; an empty code or
                    // "-1" blocks saving a free line.
                    if (Selected_ActivityCode.equals("") || Selected_ActivityCode.equals("-1")) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.Invalidfreedata));
                        return;
                    }
                }

                // Check Discount
                if (Invalid_Discount()) return;

                // Check Stock
                if (Order.OrderType.startsWith("VS")) {

                    // Stock is checked only for order types starting with "VS", here compared
                    // case-sensitively.
                    if (Invalid_Stock()) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidQtyData));
                        return;
                    }

                }

                // The product is updated only after every check has passed; a failed check returns
                // early and leaves the dialog open.
                update_Product();

                final OnDialogListener listener = getOnDialogListener();
                if (listener != null) {
                    listener.onPositiveButtonClick(product);
                }
                // The dialog closes even when no listener is found.
                dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OnDialogListener listener = getOnDialogListener();
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
                dismiss();
            }
        });

        btn_ViewPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 view_Promotion();
            }
        });

        checkboxFree.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                // The spinner is editable only while the free checkbox is ticked.
                spinnerActivity.setEnabled(checkboxFree.isChecked());
                spinnerActivity.requestFocus();
            }
        });

        spinnerActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                // The spinner's adapter is cursor-based, so the item is the cursor moved to that
                // row. Spinner also reports its first selection after layout, so the row
                // preselected in setupView sets this field too.
                Selected_ActivityCode = c.getString(c.getColumnIndex("ActCode"));
                Log.d("BB", "Selected_ActivityCode : "+Selected_ActivityCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){ }

        });

    }

    // ### view_Promotion ###
    private void view_Promotion(){
        Log.d("BB", "view_Promotion");
        // Both promotion areas are hidden before recomputing; DCI_I may show the discount row
        // again and DCI_II the free-item area.
        tableRowDiscount.setVisibility(View.GONE);
        linearLayoutPromotion.setVisibility(View.GONE);

        try {

            Integer QtyCS, QtyPC;
            // An empty field counts as 0; non-numeric text throws and is caught at the end, so
            // nothing is shown.
            if (textFieldQtyCS.getEditText().getText().toString().equals("")) QtyCS = 0;
            else QtyCS = Integer.parseInt(textFieldQtyCS.getEditText().getText().toString());

            if (textFieldQty.getEditText().getText().toString().equals("")) QtyPC = 0;
            else QtyPC = Integer.parseInt(textFieldQty.getEditText().getText().toString());

            // Quantity in base units; for example 2 cases with UnitFactorCS 12 and 5 pieces with
            // UnitFactorPC 1 give 2*12 + 5*1 = 29.
            Integer Qty = (int)(QtyCS * product.getUnitFactorCS()) + (int)(QtyPC * product.getUnitFactorPC());

            double Amount = 0;
            // With a piece price of 0 the piece price is derived from the case price; for example
            // 2 cases at 120 and 5 pieces with a derived 120/12 = 10 give 240 + 50 = 290.
            if ( product.getUnitPricePC() > 0 ) {
                Amount = QtyCS * product.getUnitPriceCS() + QtyPC * product.getUnitPricePC();
            } else {
                Double UnitPricePC = product.getUnitPriceCS() / product.getUnitFactorCS();
                // The derived price is rounded to 4 decimals; 100/12 becomes 8.3333.
                UnitPricePC = (double) Math.round(UnitPricePC * 10000d) / 10000d;
                Log.d("BB", "UnitPricePC : " + UnitPricePC);
                Amount = QtyCS * product.getUnitPriceCS() + QtyPC * UnitPricePC;
            }

            Log.d("BB", "Qty : " + Qty + " == Amount : " + Amount);

            // DCI_I
            view_Promotion_DCI_I(Qty, Amount);

            // DCI_II (Promotion Free : FRI)
            view_Promotion_DCI_II(Qty, Amount);


        } catch (Exception ex) {
            Log.e("ERROR", "view_Promotion : " + ex.toString());
            ex.printStackTrace();
        }
    }

    // ### view_Promotion_DCI_I ###
    private void view_Promotion_DCI_I(Integer _qty, Double _amount){
        Log.d("BB", "view_Promotion_DCI_I : " + product.getDCI_I_No() );

        try {
            // The promotion number is looked up for this customer, item, quantity and amount, and
            // then the promotion item is loaded; the results land in Promotion's static fields.
            String DCI_I_No = Promotion.get_PromNo(getActivity(), Customer.CustNo, "DCI", product.getItemCode(), _qty, _amount);
            Log.d("BB", "DCI_I_No : " + DCI_I_No);

            Promotion.GetPromotionItem(getActivity(), "DCI", DCI_I_No, product.getItemCode() );

            if (Promotion.PromotionItem.IsRecord) {
                // The step is fetched only when the promotion item exists, and its values are read
                // from Promotion.PromotionStep.
                Promotion.GetPromotionStep(getActivity(), _qty, _amount);

                if (Promotion.PromotionStep.IsRecord) {

                    tableRowDiscount.setVisibility(View.VISIBLE);

                    // A positive step value fills the field and becomes its new tag ceiling; it is
                    // editable only in manual discount mode.
                    if (Promotion.PromotionStep.DiscBaht > 0) {
                        etDiscBaht.setText(Promotion.PromotionStep.DiscBaht.toString());
                        etDiscBaht.setTag(Promotion.PromotionStep.DiscBaht.toString());
                        if ( Sales.ItemDisc == 1)  etDiscBaht.setEnabled(true);
                    } else {
                        // A zero value clears the text but keeps the old tag and enabled state.
                        etDiscBaht.setText("");
                    }

                    if (Promotion.PromotionStep.DiscPerLevel1 > 0) {
                        etDiscPer1.setText(Promotion.PromotionStep.DiscPerLevel1.toString());
                        etDiscPer1.setTag(Promotion.PromotionStep.DiscPerLevel1.toString());
                        if ( Sales.ItemDisc == 1)  etDiscPer1.setEnabled(true);
                    } else {
                        etDiscPer1.setText("");
                    }

                    if (Promotion.PromotionStep.DiscPerLevel2 > 0) {
                        etDiscPer2.setText(Promotion.PromotionStep.DiscPerLevel2.toString());
                        etDiscPer2.setTag(Promotion.PromotionStep.DiscPerLevel2.toString());
                        if ( Sales.ItemDisc == 1 ) etDiscPer2.setEnabled(true);
                    } else {
                        etDiscPer2.setText("");
                    }

                    if (Promotion.PromotionStep.DiscPerLevel3 > 0) {
                        etDiscPer3.setText(Promotion.PromotionStep.DiscPerLevel3.toString());
                        etDiscPer3.setTag(Promotion.PromotionStep.DiscPerLevel3.toString());
                        if ( Sales.ItemDisc == 1 ) etDiscPer3.setEnabled(true);
                    } else {
                        etDiscPer3.setText("");
                    }

                } else {

                    // With no matching step every discount field is cleared and locked.
                    etDiscBaht.setText("");
                    etDiscPer1.setText("");
                    etDiscPer2.setText("");
                    etDiscPer3.setText("");
                    etDiscBaht.setEnabled(false);
                    etDiscPer1.setEnabled(false);
                    etDiscPer2.setEnabled(false);
                    etDiscPer3.setEnabled(false);
                }

                Log.d("BB", "Show Promotion Step.");
                // The step list is shown whenever the promotion item exists, even if no step
                // matched the quantity.
                tableLayoutOtherStep.setVisibility(View.VISIBLE);
                tableLayoutOtherStep.setEnabled(false);

                try{
                    cPromStep = Promotion.Select_PromotionStep(getActivity());
                    // Swapping closes the previous cursor, as CursorAdapter.changeCursor does, and
                    // clears the highlighted row.
                    mRVAdapter.swapCursor(cPromStep);           // New Cursor.
                }
                catch (Exception ex) {
                    Log.e("ERROR", "Display_Product : "+ex.toString());
                    ex.printStackTrace();
                } finally {
                    // Runs even if the query failed, so the list redraws with whatever cursor the
                    // adapter holds.
                    mRVAdapter.notifyDataSetChanged();

                    try {
                        // Pauses the calling thread, the click handler's here, for 500 ms after
                        // the refresh.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception ex) {
            Log.e("ERROR", "view_Promotion_DCI_I : " + ex.toString());
            ex.printStackTrace();
        }
    }

    // ### view_Promotion_DCI_II ###
    private void view_Promotion_DCI_II(Integer _qty, Double _amount){
        Log.d("BB", "view_Promotion_DCI_II : " + product.getDCI_II_No() );

        try {

            // Find PromNo
            String DCI_II_No = Promotion.get_PromNo(getActivity(), Customer.CustNo, "FRI", product.getItemCode(), _qty, _amount);
            Log.d("BB", "DCI_II_No : " + DCI_II_No);

            // Same lookup as DCI_I, but for free-item ("FRI") promotions.
            Promotion.GetPromotionItem(getActivity(), "FRI", DCI_II_No, product.getItemCode() );

            if (Promotion.PromotionItem.IsRecord) {

                // Steps matching this quantity and amount; the cursor is closed once the free
                // items are built.
                Cursor c = Promotion.Select_PromotionStep(getActivity(), _qty, _amount);

                if (c.getCount() > 0) {

                    if (c.moveToFirst()) {

                        // TempQty and TempAmount hold what is left after earlier steps; Round
                        // starts at 1 and keeps its last value when BreakBy is neither Q nor A.
                        Integer TempQty = _qty;
                        Double TempAmount = _amount;
                        Double dRound = 1.0;
                        Integer BreakQty, Round = 1, FreeQty;
                        Double BreakAmt;

                        String Free1 = "", Free2 = "", Free3 = "", Free4 = "";

                        // Free items gathered across steps; each entry's position equals its list
                        // index because entries are only appended with Position counting from 0.
                        ArrayList<FreeItemLists> mFreeItem = new ArrayList<FreeItemLists>();
                        mFreeItem.clear();
                        Integer Position = 0;

                        do {
                            BreakQty = c.getInt(c.getColumnIndex("BreakQty"));
                            BreakAmt = c.getDouble(c.getColumnIndex("BreakAmt"));

                            // Only the first free item of each step is read, and it is copied into
                            // Promotion's static FreeItem1.
                            Promotion.FreeItem1.ItemCode = c.getString(c.getColumnIndex("FreeItemCode1"));
                            Promotion.FreeItem1.Qty = c.getInt(c.getColumnIndex("FreeQty1"));
                            Promotion.FreeItem1.UnitCode = c.getString(c.getColumnIndex("FreeUnitCode1"));
                            Promotion.FreeItem1.UnitFactor = c.getDouble(c.getColumnIndex("FreeUnitFactor1"));
                            Promotion.FreeItem1.GLAccount = c.getString(c.getColumnIndex("GLAccount1"));

                            // Rows are used in cursor order; the first row whose break exceeds
                            // what remains ends the loop, and later rows are not examined.
                            if (Promotion.PromotionItem.BreakBy.toUpperCase().equals("Q")) {      // BreakBy = 'Q' or 'q'

                                if (TempQty >= BreakQty) {

                                    // Integer division gives how many times the break fits; for
                                    // example TempQty 25 with BreakQty 10 gives Round 2 and leaves
                                    // 5. A BreakQty of 0 throws ArithmeticException, caught below,
                                    // and no free items are shown.
                                    dRound = (double) Math.abs(TempQty / BreakQty);
                                    Round = dRound.intValue();
                                    TempQty = TempQty - (BreakQty * Round);
                                } else {
                                    break;
                                }

                            } else if (Promotion.PromotionItem.BreakBy.toUpperCase().equals("A")) { // BreakBy = 'A' or 'a'

                                if (TempAmount >= BreakAmt) {
                                    // For example TempAmount 2500 with BreakAmt 1000 gives 2.5,
                                    // truncated to Round 2, leaving 500 for the next row.
                                    dRound = Math.abs(TempAmount / BreakAmt);
                                    Round = dRound.intValue();
                                    TempAmount = TempAmount - (BreakAmt * Round);
                                } else {
                                    break;
                                }
                            }

                            Log.d("BB", "Round : "+Round);
                            // Free quantity scales with the rounds; FreeQty1 12 over 2 rounds
                            // gives 24.
                            FreeQty = (Promotion.FreeItem1.Qty * Round);
                            Log.d("BB", "FreeQty : "+FreeQty);

                            // แยก Item Free เป็น Step
                            if ( Promotion.FreeItem1.ItemCode.equals("") == false ) {

                                Boolean Found_Item = false;

                                for (FreeItemLists freeitem : mFreeItem ) {

                                    // A step with an item code already listed updates that entry
                                    // with this step's FreeQty through setQty instead of adding a
                                    // second entry.
                                    Found_Item = freeitem.isMatch_Search(Promotion.FreeItem1.ItemCode);
                                    if (Found_Item) {
                                        freeitem.setQty(FreeQty);
                                        // Writing back at getPosition() relies on position
                                        // equalling list index.
                                        mFreeItem.set(freeitem.getPosition(), freeitem);

                                        Log.d("BB", "mFreeItem : Update : "+ Promotion.FreeItem1.ItemCode );
                                        break;
                                    }
                                }

                                if ( Found_Item == false ) {
                                    mFreeItem.add(new FreeItemLists(Position, Promotion.FreeItem1.ItemCode, FreeQty, Promotion.FreeItem1.UnitCode, Promotion.FreeItem1.UnitFactor, Promotion.FreeItem1.GLAccount));
                                    Log.d("BB", "mFreeItem : New : "+ Promotion.FreeItem1.ItemCode );
                                    Position++;
                                }

                            }

                        } while (c.moveToNext());

                        for (FreeItemLists freeitem : mFreeItem) {
                            // Positions 0 to 3 fill the four free lines, and any entry at position
                            // 4 or higher is not displayed. Quantity is shown in the free unit,
                            // truncated: 24 base units with UnitFactor 12 show as 2.
                            if (freeitem.getPosition() == 0) Free1 = freeitem.getItemCode() + "  " + Products.Get_ItemDesc(getActivity(), freeitem.getItemCode()) + "    " + (int)(freeitem.getQty() / freeitem.getUnitFactor()) + " " + Products.GetUnitName(getActivity(), freeitem.getUnitCode());
                            else if (freeitem.getPosition() == 1) Free2 = freeitem.getItemCode() + "  " + Products.Get_ItemDesc(getActivity(), freeitem.getItemCode()) + "    " + (int)(freeitem.getQty() / freeitem.getUnitFactor()) + " " + Products.GetUnitName(getActivity(), freeitem.getUnitCode());
                            else if (freeitem.getPosition() == 2) Free3 = freeitem.getItemCode() + "  " + Products.Get_ItemDesc(getActivity(), freeitem.getItemCode()) + "    " + (int)(freeitem.getQty() / freeitem.getUnitFactor()) + " " + Products.GetUnitName(getActivity(), freeitem.getUnitCode());
                            else if (freeitem.getPosition() == 3) Free4 = freeitem.getItemCode() + "  " + Products.Get_ItemDesc(getActivity(), freeitem.getItemCode()) + "    " + (int)(freeitem.getQty() / freeitem.getUnitFactor()) + " " + Products.GetUnitName(getActivity(), freeitem.getUnitCode());
                        }

                        linearLayoutPromotion.setVisibility(View.VISIBLE);

                        Log.d("BB", "Free1 : "+Free1);
                        Log.d("BB", "Free2 : "+Free2);
                        Log.d("BB", "Free3 : "+Free3);
                        Log.d("BB", "Free4 : "+Free4);

                        // Empty lines are hidden; the header is shown as soon as any line has
                        // text.
                        if (Free1.equals("")) {
                            tv_Free1.setVisibility(View.GONE);
                        } else {
                            tv_FreeItem.setVisibility(View.VISIBLE);
                            tv_Free1.setText(Free1);
                            tv_Free1.setVisibility(View.VISIBLE);
                        }

                        if (Free2.equals("")) {
                            tv_Free2.setVisibility(View.GONE);
                        } else {
                            tv_FreeItem.setVisibility(View.VISIBLE);
                            tv_Free2.setText(Free2);
                            tv_Free2.setVisibility(View.VISIBLE);
                        }

                        if (Free3.equals("")) {
                            tv_Free3.setVisibility(View.GONE);
                        } else {
                            tv_FreeItem.setVisibility(View.VISIBLE);
                            tv_Free3.setText(Free3);
                            tv_Free3.setVisibility(View.VISIBLE);
                        }

                        if (Free4.equals("")) {
                            tv_Free4.setVisibility(View.GONE);
                        } else {
                            tv_FreeItem.setVisibility(View.VISIBLE);
                            tv_Free4.setText(Free4);
                            tv_Free4.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Closed whether or not it had rows, but only when the promotion item was found,
                // the only case in which it is opened.
                c.close();
            }

        } catch (Exception ex) {
            Log.e("ERROR", "view_Promotion_DCI_II : " + ex.toString());
            ex.printStackTrace();
        }
    }

    private Boolean Invalid_Discount() {
        result = false;

        try {
            Integer QtyCS, QtyPC;

            if (TextUtils.isEmpty(textFieldQtyCS.getEditText().getText().toString()) ) QtyCS = 0;
            else QtyCS = Integer.valueOf(textFieldQtyCS.getEditText().getText().toString());

            if (TextUtils.isEmpty(textFieldQty.getEditText().getText().toString()) ) QtyPC = 0;
            else QtyPC = Integer.valueOf(textFieldQty.getEditText().getText().toString());

            // Quantity and amount are derived as in view_Promotion so the checks see the same
            // figures.
            Integer Qty = (int)(QtyCS * product.getUnitFactorCS()) + (int)(QtyPC * product.getUnitFactorPC());
            double Amount = 0;
            if ( product.getUnitPricePC() > 0 ) {
                Amount = QtyCS * product.getUnitPriceCS() + QtyPC * product.getUnitPricePC();
            } else {
                Double UnitPricePC = product.getUnitPriceCS() / product.getUnitFactorCS();
                UnitPricePC = (double) Math.round(UnitPricePC * 10000d) / 10000d;
                Log.d("BB", "UnitPricePC : " + UnitPricePC);
                Amount = QtyCS * product.getUnitPriceCS() + QtyPC * UnitPricePC;
            }

            Log.d("BB", "Qty : "+Qty+" == Amount : "+Amount);

            // Setting 1 checks the total discount against the line amount; any other value checks
            // each field against its tag ceiling.
            if ( RBS.Use_Manual_Discount_Item == 1 ) {       // 1 : Check DiscBaht, DiscPer
                Double DiscBaht = 0.0, DiscPer1 = 0.0, DiscPer2 = 0.0, DiscPer3 = 0.0;

                if ( Sales.ItemDisc == 1 ) {        // 1 : Manual Discount
                    if (TextUtils.isEmpty(etDiscBaht.getText().toString())) DiscBaht = 0.0;
                    else DiscBaht = Double.valueOf(etDiscBaht.getText().toString());

                    if (TextUtils.isEmpty(etDiscPer1.getText().toString())) DiscPer1 = 0.0;
                    else DiscPer1 = Double.valueOf(etDiscPer1.getText().toString());

                    if (TextUtils.isEmpty(etDiscPer2.getText().toString())) DiscPer2 = 0.0;
                    else DiscPer2 = Double.valueOf(etDiscPer2.getText().toString());

                    if (TextUtils.isEmpty(etDiscPer3.getText().toString())) DiscPer3 = 0.0;
                    else DiscPer3 = Double.valueOf(etDiscPer3.getText().toString());

                    // The baht discount counts per case only when cases are ordered; with QtyCS 0
                    // the entered value is used once.
                    if ( QtyCS > 0 ) DiscBaht = (QtyCS * DiscBaht);
                    // Percentage levels compound on what remains; Amount 1000 with 10% then 5%
                    // gives 100 then 45, and adding 2 baht times 3 cases totals 151, which passes.
                    Double DiscLevel1 = (Amount * DiscPer1) / 100.00;
                    Double DiscLevel2 = ((Amount - DiscLevel1) * DiscPer2) / 100.00;
                    Double DiscLevel3 = ((Amount - DiscLevel1 - DiscLevel2) * DiscPer3) / 100.00;

                    Double DiscAmt = DiscLevel1 + DiscLevel2 + DiscLevel3 + DiscBaht;
                    DiscAmt = NumberFormat.format(DiscAmt, 2);

                    Log.d("BB", "DiscAmt : "+DiscAmt + " > "+ Amount);

                    // Rejects only when the discount, after formatting to 2 decimals, is greater
                    // than the amount; equal passes.
                    if (DiscAmt > Amount) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.OverDiscount));
                        return result = true;
                    }
                }
            } else {        // 0 : Check DiscValue

                if ( Sales.ItemDisc == 1 ) {
                    // Disabled or empty fields are skipped; an entry above the starting or
                    // promotion value stored in the tag is rejected.
                    if (etDiscBaht.isEnabled() && !TextUtils.isEmpty(etDiscBaht.getText().toString()) && (Double.valueOf(etDiscBaht.getText().toString())) > (Double.valueOf(etDiscBaht.getTag().toString()))) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidDiscount));
                        return result = true;
                    }

                    if (etDiscPer1.isEnabled() && !TextUtils.isEmpty(etDiscPer1.getText().toString()) && (Double.valueOf(etDiscPer1.getText().toString())) > (Double.valueOf(etDiscPer1.getTag().toString()))) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidDiscount));
                        return result = true;
                    }

                    if (etDiscPer2.isEnabled() && !TextUtils.isEmpty(etDiscPer2.getText().toString()) && (Double.valueOf(etDiscPer2.getText().toString())) > (Double.valueOf(etDiscPer2.getTag().toString()))) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidDiscount));
                        return result = true;
                    }

                    if (etDiscPer3.isEnabled() && !TextUtils.isEmpty(etDiscPer3.getText().toString()) && (Double.valueOf(etDiscPer3.getText().toString())) > (Double.valueOf(etDiscPer3.getTag().toString()))) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidDiscount));
                        return result = true;
                    }
                }

            }

        } catch (Exception ex) {
            // Non-numeric discount or quantity text throws during parsing and counts as invalid.
            RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidDiscount));
            result = true;
        }
        return result;
    }

    private Boolean Invalid_Stock() {
        result = false;

        try {
            Integer QtyCS, QtyPC;

            if (TextUtils.isEmpty(textFieldQtyCS.getEditText().getText().toString()) ) QtyCS = 0;
            else QtyCS = Integer.valueOf(textFieldQtyCS.getEditText().getText().toString());

            if (TextUtils.isEmpty(textFieldQty.getEditText().getText().toString()) ) QtyPC = 0;
            else QtyPC = Integer.valueOf(textFieldQty.getEditText().getText().toString());

            Integer Qty = (int)(QtyCS * product.getUnitFactorCS()) + (int)(QtyPC * product.getUnitFactorPC());

            Log.d("BB", "Qty : "+Qty+" == StockQty : "+product.getOnhandQty());

            // For example 29 base units against on-hand 20 plus OLDQty 5 is rejected.
            if ( Qty > (product.getOnhandQty() + product.getOLDQty()) ) {
                return result = true;
            }

        } catch (Exception ex) {
            // Unparsable quantities count as invalid.
            result = true;
        }
        return result;
    }


    /**
     * Activity rows loaded by Load_FreeManual, kept so setupView can find the saved activity's
     * position.
     */
    private Cursor cActivity;
    private void Load_FreeManual() {
        Log.d("BB", "Load_FreeManual");

        try{

            // The cursor must include an _id column, as every CursorAdapter needs; the spinner
            // shows ActDesc from each row.
            cActivity = SQLiteDB.getActivity();

            if (cActivity.getCount() > 0) {
                String[] from = {"ActDesc"};
                int[] to = {android.R.id.text1};
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_spinner_item, cActivity, from, to);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinnerActivity.setAdapter(adapter);
                spinnerActivity.setSelection(0);

            } else {
                // With no activities the free controls are locked, so the free line cannot pass
                // the activity check.
                checkboxFree.setEnabled(false);
                spinnerActivity.setEnabled(false);
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Load_FreeManual : "+ex.toString());
            ex.printStackTrace();
        }
    }

    // ### update_Product ###
    private void update_Product() {
        try{
            Integer QtyCS = 0, QtyPC = 0, Qty = 0;
            Double DiscBaht = 0.0, DiscBaht1 = 0.0, DiscPer1 = 0.0, DiscPer2=0.0, DiscPer3=0.0;
            Double DiscLevel1 = 0.0, DiscLevel2=0.0, DiscLevel3=0.0, AllDisc=0.0;
            Double Amount=0.0, NetAmount=0.0, VatAmount=0.0;

            // Parsing mirrors the checks; by the time this runs Invalid_Discount has already
            // rejected non-numeric quantities.
            if (textFieldQtyCS.getEditText().getText().toString().equals("")) QtyCS = 0;
            else QtyCS = Integer.parseInt(textFieldQtyCS.getEditText().getText().toString());

            if (textFieldQty.getEditText().getText().toString().equals("")) QtyPC = 0;
            else QtyPC = Integer.parseInt(textFieldQty.getEditText().getText().toString());

            Qty = (int)(QtyCS * product.getUnitFactorCS()) + (int)(QtyPC * product.getUnitFactorPC());
            Log.d("BB", "QtyCS : "+QtyCS+" QtyPC : "+QtyPC+" Qty : "+Qty);
            if ( product.getUnitPricePC() > 0 ) {
                Amount = QtyCS * product.getUnitPriceCS() + QtyPC * product.getUnitPricePC();
            } else {
                Double UnitPricePC = product.getUnitPriceCS() / product.getUnitFactorCS();
                UnitPricePC = (double) Math.round(UnitPricePC * 10000d) / 10000d;
                Log.d("BB", "UnitPricePC : " + UnitPricePC);
                Amount = QtyCS * product.getUnitPriceCS() + QtyPC * UnitPricePC;
            }

            Log.d("BB", "Amount : "+Amount);

            // Outside manual mode AllDisc stays 0, and zero discount values are written to the
            // product.
            if ( Sales.ItemDisc == 1 ) {    // 1 : Manual Discount
                // Unparsable input falls back to 0
                try {
                    // DiscBaht is 0.0 here, so empty or unparsable fields fall back to 0.
                    if (etDiscBaht.getText().toString().equals("")) DiscBaht1 = DiscBaht;
                    else DiscBaht1 = Double.valueOf(etDiscBaht.getText().toString());
                } catch (Exception ex) {
                    DiscBaht1 = DiscBaht;
                }

                try {
                    if (etDiscPer1.getText().toString().equals("")) DiscPer1 = DiscBaht;
                    else DiscPer1 = Double.valueOf(etDiscPer1.getText().toString());
                } catch (Exception ex) {
                    DiscPer1 = DiscBaht;
                }

                try {
                    if (etDiscPer2.getText().toString().equals("")) DiscPer2 = DiscBaht;
                    else DiscPer2 = Double.valueOf(etDiscPer2.getText().toString());
                } catch (Exception ex) {
                    DiscPer2 = DiscBaht;
                }

                try {
                    if (etDiscPer3.getText().toString().equals("")) DiscPer3 = DiscBaht;
                    else DiscPer3 = Double.valueOf(etDiscPer3.getText().toString());
                } catch (Exception ex) {
                    DiscPer3 = DiscBaht;
                }

                // The baht discount is always multiplied by the case count here, so with QtyCS 0
                // it becomes 0.
                DiscBaht1 = (QtyCS * DiscBaht1);

                // Percentages apply after the baht discount and compound; Amount 1000, baht 6, 10%
                // and 5% give 99.4 on 994, then 44.73 on 894.6, so AllDisc is 150.13.
                DiscLevel1 = ((Amount - DiscBaht1) * DiscPer1) / 100.00;
                DiscLevel2 = ((Amount - DiscBaht1 - DiscLevel1) * DiscPer2) / 100.00;
                DiscLevel3 = ((Amount - DiscBaht1 - DiscLevel1 - DiscLevel2) * DiscPer3) / 100.00;
                AllDisc = DiscBaht1 + DiscLevel1 + DiscLevel2 + DiscLevel3;

                Log.d("BB", "AllDisc : " + AllDisc);
            }

            NetAmount = Amount - AllDisc;
            // VAT is taken from the net amount before free lines are zeroed.
            VatAmount = OrderLogic.Calculate_Vat(getActivity(), NetAmount, product.getVatStatus());

            // Free lines carry no money and keep the chosen activity; paid lines have their
            // activity code cleared.
            if ( product.getIsFree() ) {
                Amount=0.0; NetAmount=0.0; VatAmount=0.0;

                product.setActivityCode(Selected_ActivityCode);
            } else {
                product.setActivityCode("");
            }

            Log.d("BB", "NetAmount : "+NetAmount+" == VatAmount : "+VatAmount);

            // Mapping Product
            product.setQuantity(QtyCS, QtyPC, Qty);
            // The sum of the three percentage levels is passed separately from AllDisc, which also
            // includes the baht part.
            product.setDiscount(AllDisc, DiscBaht1, DiscPer1, DiscPer2, DiscPer3, (DiscLevel1+DiscLevel2+DiscLevel3));
            product.setAmount( Amount );                                         // Product Amount. cf."UnitPrice * QtyCS and QtyPC"
            product.setNetAmount(NetAmount, VatAmount);                 // Product NetAmount.

        } catch (Exception ex) {
            // An exception before the setters leaves the product unchanged, but the confirm
            // handler still passes it to the listener and closes.
            Log.e("ERROR", "update_Product : "+ex.toString());
            ex.printStackTrace();
        }
    }


    // ### Interface ###

    private OnDialogListener getOnDialogListener() {
        // A parent fragment is preferred. If one exists but does not implement the interface, the
        // cast fails and null is returned without trying the activity.
        Fragment fragment = getParentFragment();
        try {
            if (fragment != null) {
                return((OnDialogListener)fragment);
            }
            return((OnDialogListener)getActivity());
        }
        catch (final ClassCastException ignored) {}

        // Without a listener both buttons just close the dialog.
        return(null);
    }


    /**
     * Confirm hands back the updated product; cancel gives nothing.
     */
    public static interface OnDialogListener {
        public void onPositiveButtonClick(ProductLists product);
        public void onNegativeButtonClick();
    }

    /**
     * Key shared by the arguments bundle and the saved state.
     */
    private static final String KEY_PRODUCT = "key_product";
    private void restoreArguments(Bundle bundle)
    {
        product = bundle.getParcelable(KEY_PRODUCT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saving the product lets onCreate restore it through restoreInstanceState after
        // recreation.
        outState.putParcelable(KEY_PRODUCT, product);
    }
    private void restoreInstanceState(Bundle bundle)
    {
        product = bundle.getParcelable(KEY_PRODUCT);
    }

    /**
     * Only the product is passed on; build goes through newInstance so the product travels in the
     * arguments.
     */
    public static class Builder {

        private ProductLists product;
        private String itemcode = "";
        private Integer quantity = 0;
        private String unitcode = "";

        public Builder setProductLists(ProductLists product) {
            this.product = product;
            return this;
        }

        public OrderAddDialogFragment build() {
            return OrderAddDialogFragment.newInstance(product);
        }

    }

    // ============================================================================
    // Name         : PromotionStepRVAdapter
    // ============================================================================
    public class PromotionStepRVAdapter extends RecyclerView.Adapter<PromotionStepRVAdapter.ViewHolder> {

        /**
         * Index of the highlighted row, or -1 for none.
         */
        private final int NOT_SELECTED = -1;
        private Context mContext;
        private CursorAdapter mCursorAdapter;
        private int selected_position = NOT_SELECTED;

        public PromotionStepRVAdapter(Context context, Cursor c) {
            mContext = context;
            // Wraps a CursorAdapter so its newView and bindView can draw RecyclerView rows from a
            // cursor.
            mCursorAdapter = new CursorAdapter(mContext, c, 0) {

                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.row_promotionstep,
                            parent, false);
                }

                @Override
                public void bindView(View view, Context context, Cursor cursor) {

                    TextView tvBreakBy = (TextView) view.findViewById(R.id.BreakBy);
                    TextView tvDiscount = (TextView) view.findViewById(R.id.Discount);

                    Integer BreakQty =  cursor.getInt(cursor.getColumnIndex("BreakQty"));
                    Double BreakUnitFactor = cursor.getDouble(cursor.getColumnIndex("BreakUnitFactor"));
                    String BreakUnitCode = cursor.getString(cursor.getColumnIndex("BreakUnitCode"));
                    Double DiscBaht = cursor.getDouble(cursor.getColumnIndex("DiscBaht"));
                    Double DiscPer1 = cursor.getDouble(cursor.getColumnIndex("DiscPerLevel1"));
                    Double DiscPer2 = cursor.getDouble(cursor.getColumnIndex("DiscPerLevel2"));
                    Double DiscPer3 = cursor.getDouble(cursor.getColumnIndex("DiscPerLevel3"));

                    // The break is shown in the break unit, truncated; BreakQty 24 with
                    // BreakUnitFactor 12 shows 2.
                    Integer BreakByQty = (int)(BreakQty / BreakUnitFactor);
                    String BreakBy = BreakByQty + " ";
                    // Reads as baht discount, then the three percentage levels, each to 2
                    // decimals.
                    String Discount = NumberFormat.formatShow(DiscBaht,2) + " | " + NumberFormat.formatShow(DiscPer1,2) + "% " + NumberFormat.formatShow(DiscPer2,2) + "% " + NumberFormat.formatShow(DiscPer3,2) + "% ";

                    tvBreakBy.setText(BreakBy);
                    tvDiscount.setText(Discount);

                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return super.getView(position, convertView, parent);

                }

                public void setSelection(int position) {
                    if (selected_position == position) {
                        // Removing the current selection
                        selected_position = NOT_SELECTED;
                    } else {
                        selected_position = position;
                    }
                    notifyDataSetChanged();
                }


            };

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View view) {
                super(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Redraws the old highlighted row, then the new one, so only one row stays
                        // selected.
                        notifyItemChanged(selected_position);

                        selected_position = getAdapterPosition();

                        notifyItemChanged(selected_position);
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The shared cursor is moved to the row before binding; getItemAtPosition moves the
            // same cursor, so values must be read before the next bind.
            mCursorAdapter.getCursor().moveToPosition(position);
            mCursorAdapter.bindView(holder.itemView, mContext, mCursorAdapter.getCursor());

            holder.itemView.setSelected(selected_position == position);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Reports 0 while no cursor is set.
            return mCursorAdapter.getCount();
        }

        public void swapCursor(Cursor newCursor) {
            selected_position = NOT_SELECTED;   // Reset selected position.
            mCursorAdapter.changeCursor(newCursor);
            notifyDataSetChanged();
        }

        /**
         * Returns the shared cursor moved to that row, not a copy.
         */
        public Cursor getItemAtPosition(int position) {
            mCursorAdapter.getCursor().moveToPosition(position);
            return mCursorAdapter.getCursor();
        }

        public void resetPosition() {
            selected_position = NOT_SELECTED;   // Reset selected position.
            notifyDataSetChanged();
        }

    }
}
