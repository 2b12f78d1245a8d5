/*
 * A dialog that edits the case quantity of an existing order line, identified by a mix code, and
 * saves the change. onCreate loads the mix code and the previous quantities from the arguments or
 * saved state. onViewCreated binds the views and calls setupView, which fills the item, unit
 * spinner and price through Show_Item. The confirm button validates the input, checks van stock
 * for "VS" orders, rewrites the order detail rows and adjusts van stock in Update_Mix, then
 * notifies the host. State moves through static holders (Products.SKU, Products.UnitOfItem, Order,
 * Customer, Sales, StockOnVan) that each lookup fills before the next step reads it.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Create it through newInstance or Builder so the arguments that onCreate reads are set.
 */
public class OrderEditDialogFragment extends DialogFragment {

    private static final String KEY_ORDER = "key_order";
    /**
     * Used as the detail-row key in Update_Mix and also as the item code for the product and unit
     * lookups.
     */
    private String mixcode;
    /**
     * old_qty is the quantity the line held before editing and is added back to on-hand stock;
     * old_qty_cs seeds the case-quantity field.
     */
    private Integer old_qty, old_qty_cs;

    private String orderno;
    /**
     * Set only by the spinner listener; the confirm button refuses to save while it is still
     * empty.
     */
    private String Selected_UnitCode = "";
    private Boolean result = false;

    /**
     * Backs the spinner adapter, so the selection listener reads its UnitCode column from the same
     * rows.
     */
    private Cursor cUnitOfItem;

    private TextView tv_ItemCode, tv_ItemDesc, tv_OnhandQty, tv_Price;
    private TextInputLayout textFieldQtyCS, textFieldQty;
    private Spinner spinnerUnit;
    private CheckBox chbMix, chbReturnDeposit;
    private Button btnPositive, btnNegative;

    /**
     * The host implements this: the parent fragment if there is one, otherwise the activity.
     */
    public interface OnDialogListener {
        void onPositiveButtonClick();
        void onNegativeButtonClick();
    }

    public OrderEditDialogFragment() {
    }

    /**
     * The bundle keys here must match those read in restoreArguments and written in
     * onSaveInstanceState.
     */
    public static OrderEditDialogFragment newInstance(String mixcode, Integer qty, Integer qty_cs) {
        OrderEditDialogFragment fragment = new OrderEditDialogFragment();
        Bundle args = new Bundle();
        args.putString("MIXCODE", mixcode);
        args.putInt("QTY", qty);
        args.putInt("QTYCS", qty_cs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment takes its values from saved state rather than the original
        // arguments.
        if (savedInstanceState == null) {
            restoreArguments(getArguments());
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_edit_dialog_fragment, root, false);
        // The dialog can only be closed with its two buttons, because back-cancel and outside
        // touches are turned off.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        setupView();
    }

    private void bindView(View view ) {
        tv_ItemCode     = view.findViewById(R.id.tv_ItemCode);
        tv_ItemDesc     = view.findViewById(R.id.tv_ItemDesc);
        tv_OnhandQty    = view.findViewById(R.id.tv_OnhandQty);
        tv_Price        = view.findViewById(R.id.tv_Price);
        textFieldQtyCS  = view.findViewById(R.id.textFieldQtyCS);
        textFieldQty    = view.findViewById(R.id.textFieldQty);
        spinnerUnit     = view.findViewById(R.id.spinnerUnit);
        chbMix          = view.findViewById(R.id.checkBoxMix);
        chbReturnDeposit= view.findViewById(R.id.checkBoxReturnDeposit);
        btnPositive     = view.findViewById(R.id.btn_positive);
        btnNegative     = view.findViewById(R.id.btn_negative);
    }

    private void setupView() {
        Show_Item(mixcode);

        // Checks run in order: the quantity is present, a unit is chosen, then stock for "VS"
        // orders; the first that fails shows a message and keeps the dialog open.
        btnPositive.setOnClickListener(v -> {

            if (TextUtils.isEmpty(this.textFieldQtyCS.getEditText().getText().toString())) {
                RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidQtyData) );
                return;
            }

            if (TextUtils.isEmpty(Selected_UnitCode)) {
                RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidUnitData) );
                return;
            }

            if (Order.OrderType.startsWith("VS")) {
                if (CheckStockOnVan()) {
                    RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.ThisItemisnotenoughforsell) );
                    return;
                }
            }

            Update_Mix(Integer.valueOf(textFieldQtyCS.getEditText().getText().toString()));

            OnDialogListener listener = getOnDialogListener();
            if (listener != null) {
                listener.onPositiveButtonClick();
            }
            dismiss();
        });

        btnNegative.setOnClickListener(v -> {
            OnDialogListener listener = getOnDialogListener();
            if (listener != null) {
                listener.onNegativeButtonClick();
            }
            dismiss();
        });

        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each adapter item is the cursor moved to the chosen row, so UnitCode is read
                // straight from it.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Selected_UnitCode = c.getString(c.getColumnIndexOrThrow("UnitCode"));
                Log.d("BB", "Selected_UnitCode : " + Selected_UnitCode);
                // Picking a unit refreshes the price and also refreshes Products.UnitOfItem, whose
                // UnitFactor CheckStockOnVan later multiplies by.
                Show_Unit(getActivity(), mixcode, Selected_UnitCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void Show_Item( String xItemCode ) {
        try {

            // Fills the static Products.SKU, which the rest of this method and CheckStockOnVan
            // read.
            Products.GetProductSKU(getActivity(), xItemCode );

            if (Products.SKU.IsRecord) {
                Show_UnitOfItem(xItemCode);

                tv_ItemCode.setText(Products.SKU.ItemCode);
                tv_ItemDesc.setText(Products.SKU.ItemDesc);
                if ( Products.SKU.OnhandQty > 0 ) {
                    // Adds old_qty so the shown on-hand includes the quantity this line already
                    // holds; for example, 20 on hand plus 5 gives 25.
                    tv_OnhandQty.setText( OrderLogic.Show_Onhand( getActivity(), xItemCode, (Products.SKU.OnhandQty + old_qty) ) );
                } else {
                    tv_OnhandQty.setText( "" );
                }
                tv_Price.setText( "" );
                // The price is cleared first and refilled by Show_Unit below.
                textFieldQtyCS.getEditText().setText(this.old_qty_cs.toString());

                if ( 1 == Products.SKU.Mix ) {
                    chbMix.setChecked(true);
                } else {
                    chbMix.setChecked(false);
                }

                // The return-deposit box is ticked whenever the previous quantity is above zero.
                if ( this.old_qty > 0 ) {
                    chbReturnDeposit.setChecked(true);
                } else {
                    chbReturnDeposit.setChecked(false);
                }

                String UnitDefault = Products.Get_UnitCode_Default(getActivity(), xItemCode);
                Show_Unit(getActivity(), xItemCode, UnitDefault);
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Show_Item : "  + ex.toString());
            ex.printStackTrace();
        } finally {
            // Focus goes to the quantity field even when the lookup fails.
            textFieldQtyCS.getEditText().requestFocus();
        }
    }

    private void Show_UnitOfItem(String xItemCode) {
        Log.d("BB", "Show_UnitOfItem");
        try {
            cUnitOfItem = null;

            cUnitOfItem = Products.Get_UnitOfItem( getActivity(), xItemCode );

            String fromFieldNames[] = {"UnitName"};
            int[] toViewIDs = {android.R.id.text1};
            SimpleCursorAdapter myCursorAdaptercus = new SimpleCursorAdapter(getActivity(),
                    android.R.layout.simple_spinner_item, cUnitOfItem, fromFieldNames, toViewIDs);
            myCursorAdaptercus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerUnit.setAdapter(myCursorAdaptercus);
            // Position 0 is the fallback when the item has no default unit or the default is not
            // found.
            spinnerUnit.setSelection(0);
            // Preselect the item's default unit, if it has one
            String UnitDefault = Products.Get_UnitCode_Default(getActivity(), xItemCode);
            if (!UnitDefault.equals("")) {
                // Each UnitCode is read before the cursor moves, so i stays the index of the row
                // just compared.
                this.cUnitOfItem.moveToFirst();
                for (int i = 0; i < this.cUnitOfItem.getCount(); i++) {
                    String tempUnitCode = this.cUnitOfItem.getString(this.cUnitOfItem.getColumnIndexOrThrow("UnitCode"));
                    this.cUnitOfItem.move(1);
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

    private void Show_Unit( Context context, String ItemCode, String UnitCode ) {
        try {
            // Looks up the unit under the customer's price list; when no record is found, the
            // price label is left blank.
            Products.GetUnitOfItem(context, Customer.PriceListNo, ItemCode, UnitCode);
            if (Products.UnitOfItem.IsRecord ) {
                String price = Double.toString(Products.UnitOfItem.PriceList);
                this.tv_Price.setText(price);
            } else {
                this.tv_Price.setText("");
            }

        } catch (Exception ex) {
            Log.e("BB", "Show_Unit : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Runs even after a failure, logging whatever UnitFactor Products.UnitOfItem holds.
            Log.d("BB", "Show_Unit: " + Products.UnitOfItem.UnitFactor);
        }
    }

    private Boolean CheckStockOnVan() {
        Log.d("BB", "CheckStockOnVan.");
        Boolean result = false;
        try {
            Integer OrderQty = 0;
            // Cases times the unit factor, cast to int so any fraction is dropped; for example,
            // "3" with factor 12 gives 36.
            OrderQty = (int) (Integer.parseInt(textFieldQtyCS.getEditText().getText().toString()) * Products.UnitOfItem.UnitFactor);

            Integer OnhandQty = 0;
            // Mix items take on-hand from the van's mix total, other items from the SKU record.
            if ( chbMix.isChecked() ) {
                OnhandQty = Products.Get_Mix_OnhandQty( getActivity(), Sales.VanNo, Products.SKU.ItemCode );
            } else {
                OnhandQty = Products.SKU.OnhandQty;
            }

            // Adding back old_qty stops the line's own earlier quantity from counting against it;
            // for example, 30 on hand plus 10 old gives 40, so 36 passes and true means not enough
            // stock.
            OnhandQty = OnhandQty + this.old_qty;
            Log.d("BB","OrderQty: " + OrderQty + " > OnhandQty: " + OnhandQty);

            if (OrderQty > OnhandQty) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception ex) {
            Log.e("ERROR", "CheckStockOnVan : "  + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    private Boolean Update_Mix(Integer NewQty) {
        Log.d("BB", "Update_Mix : " + this.mixcode + " : " + NewQty);
        Boolean result = false;
        String ItemCode;
        Integer OrderQty;
        try {
            // Updates only if detail rows exist for this mix; every later step runs only when the
            // step before it returned true.
            result = Order.Exist_Detail_byMix(getActivity(), Order.OrderNo, this.mixcode);
            if (result) {
                result = Order.Update_Detail_Qty_byMix(getActivity(), Order.OrderNo, this.mixcode, NewQty);
                if (result) {
                    Cursor c = Order.Select_Detail_byMix(getActivity(), Order.OrderNo, this.mixcode);
                    if ((c.getCount() > 0) && (c.moveToFirst())) {
                        do {
                            ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
                            OrderQty = c.getInt(c.getColumnIndexOrThrow("OrderQty"));
                            if (Order.OrderType.startsWith("VS")) {
                                StockOnVan.Get_StockOnVan(getActivity(), Sales.VanNo, ItemCode);
                                Log.d("BB", "Delete : " + ItemCode + " : " + StockOnVan.StockOnVanRecord.OnhandQty + " : " + old_qty + " : " + OrderQty );
                                // Temporary orders take the change from BuyBackQty or OnhandQty
                                // depending on RBS.Use_BuyBack_from_Temporary; other orders always
                                // take it from OnhandQty.
                                if (Order.IsTemporary.equals("1")) {
                                    if (RBS.Use_BuyBack_from_Temporary.equals("1") || RBS.Use_BuyBack_from_Temporary.equals("6hNN6qcrlzI=")) {
                                        // Stock moves by the difference from the old quantity: new
                                        // 15 against old 10 lowers it by 5, and new 8 raises it by
                                        // 2.
                                        StockOnVan.StockOnVanRecord.BuyBackQty -= (OrderQty - old_qty);
                                    } else {
                                        StockOnVan.StockOnVanRecord.OnhandQty -= (OrderQty - old_qty);
                                    }
                                } else {
                                    StockOnVan.StockOnVanRecord.OnhandQty -= (OrderQty - old_qty);
                                }
                                // Each row's save overwrites result, so the return value reflects
                                // the last row saved.
                                result = StockOnVan.Save_StockOnVan(getActivity());
                            }

                        } while (c.moveToNext());
                    }
                }
            }

        } catch (Exception ex) {
            Log.e("ERROR", "Save_Mix : "  + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    private OnDialogListener getOnDialogListener() {
        OnDialogListener listener = null;
        // A parent fragment takes priority, so the activity is not tried even when the parent does
        // not implement the interface.
        Fragment fragment = getParentFragment();
        try {
            if (fragment != null) {
                listener = (OnDialogListener) fragment;
            } else {
                listener = (OnDialogListener) getActivity();
            }
        } catch (ClassCastException e) {
            // A failed cast leaves listener null, so callers skip the callback.
            return listener;
        }
        return listener;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MIXCODE", this.mixcode);
        // The same keys as the arguments let restoreInstanceState mirror restoreArguments.
        outState.putInt("QTY", this.old_qty);
        outState.putInt("QTYCS", this.old_qty_cs);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        this.mixcode = savedInstanceState.getString("MIXCODE");
        this.old_qty = savedInstanceState.getInt("QTY");
        this.old_qty_cs = savedInstanceState.getInt("QTYCS");
    }

    /**
     * getInt returns 0 for a missing key, so a bundle without quantities starts from zero.
     */
    private void restoreArguments(Bundle arguments) {
        this.mixcode = arguments.getString("MIXCODE");
        this.old_qty = arguments.getInt("QTY");
        this.old_qty_cs = arguments.getInt("QTYCS");
    }

    /**
     * Fields default to an empty mix code and zero quantities when setData is not called.
     */
    public static class Builder {

        private String mixcode = "";
        private Integer qty = 0;
        private Integer qty_cs = 0;

        public Builder setData(String mixcode, Integer qty, Integer qty_cs) {
            this.mixcode = mixcode;
            this.qty = qty;
            this.qty_cs = qty_cs;
            return this;
        }
        public OrderEditDialogFragment build() {
            return OrderEditDialogFragment.newInstance(mixcode, qty, qty_cs);
        }

    }
}
