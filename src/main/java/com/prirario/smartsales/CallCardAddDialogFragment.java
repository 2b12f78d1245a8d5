/*
 * Shows a dialog that cannot be cancelled, for entering a product's count: three batches, each
 * with case and piece quantities and an expiry date, plus a retail price and a facing value. The
 * ProductCountLists arrives as a Parcelable argument through newInstance or Builder, and it is
 * read back from saved state when the fragment is recreated. setupView fills the fields from it.
 * The positive button parses every field into the product and only then passes it to the
 * OnDialogListener and dismisses. The negative button dismisses without changing the product. Each
 * date button opens a picker that writes the chosen date into its own expiry label.
 */
package com.prirario.smartsales;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

public class CallCardAddDialogFragment extends DialogFragment {
    private TextView    tv_ItemCode, tv_ItemDesc;
    private TextInputLayout textFieldQtyCS, textFieldQty;
    private TextInputLayout textFieldQtyCS2, textFieldQty2;
    private TextInputLayout textFieldQtyCS3, textFieldQty3;
    private TextView        tv_Expired, tv_Expired2, tv_Expired3;
    private ImageButton     ib_DatePicker, ib_DatePicker2, ib_DatePicker3;
    private EditText    et_RetailPrice, et_Facing;
    private Button  btnPositive, btnNegative;

    /**
     * One key serves both the arguments bundle and the saved-state bundle, so restoreArguments and
     * restoreInstanceState read the same entry.
     */
    private static final String KEY_PRODUCT = "key_product";

    /**
     * Edited in place by update_Count_Product; the listener receives this same instance.
     */
    private ProductCountLists product;
    /**
     * True only after update_Count_Product has parsed every field and written them all into
     * product.
     */
    private boolean countParsed;

    /**
     * The product travels in the arguments Bundle so the system can recreate the fragment through
     * its empty constructor, and onCreate can still find it.
     */
    public static CallCardAddDialogFragment newInstance(ProductCountLists product) {
        CallCardAddDialogFragment fragment = new CallCardAddDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PRODUCT, product);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CallCardAddDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First creation reads the product from the arguments; recreation reads what
        // onSaveInstanceState stored, which includes any values already written by
        // update_Count_Product.
        if (savedInstanceState == null) {
            restoreArguments(getArguments());
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_call_card_add_dialog, container, false);

        // No title bar, and neither the back key nor a tap outside closes the dialog, so only the
        // two buttons end it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindView must run first because setupView dereferences every field it assigns; product
        // must already be set by onCreate.
        bindView(view);
        setupView();
    }

    private void bindView(View view) {
        tv_ItemCode = (TextView) view.findViewById(R.id.tv_ItemCode);
        tv_ItemDesc = (TextView) view.findViewById(R.id.tv_ItemDesc);
        textFieldQtyCS = (TextInputLayout) view.findViewById(R.id.textFieldQtyCS);
        textFieldQty = (TextInputLayout) view.findViewById(R.id.textFieldQty);
        tv_Expired = (TextView) view.findViewById(R.id.tv_Expired);
        ib_DatePicker = (ImageButton) view.findViewById(R.id.ib_DatePicker);
        textFieldQtyCS2 = (TextInputLayout) view.findViewById(R.id.textFieldQtyCS2);
        textFieldQty2 = (TextInputLayout) view.findViewById(R.id.textFieldQty2);
        tv_Expired2 = (TextView) view.findViewById(R.id.tv_Expired2);
        ib_DatePicker2 = (ImageButton) view.findViewById(R.id.ib_DatePicker2);
        textFieldQtyCS3 = (TextInputLayout) view.findViewById(R.id.textFieldQtyCS3);
        textFieldQty3 = (TextInputLayout) view.findViewById(R.id.textFieldQty3);
        tv_Expired3 = (TextView) view.findViewById(R.id.tv_Expired3);
        ib_DatePicker3 = (ImageButton) view.findViewById(R.id.ib_DatePicker3);
        et_RetailPrice = (EditText) view.findViewById(R.id.et_RetailPrice);
        et_Facing = (EditText) view.findViewById(R.id.et_Facing);
        btnPositive = (Button) view.findViewById(R.id.btn_positive);
        btnNegative = (Button) view.findViewById(R.id.btn_negative);

    }

    private void setupView() {
        tv_ItemCode.setText(product.getItemCode());
        tv_ItemDesc.setText(product.getItemDesc());
        textFieldQtyCS.getEditText().setText("");
        textFieldQty.getEditText().setText("");
        // A quantity of zero or less leaves the field empty instead of showing "0";
        // update_Count_Product turns an empty field back into 0, so a stored zero round-trips
        // unchanged.
        if (product.getQtyCS() > 0) {
            textFieldQtyCS.getEditText().setText(product.getQtyCS().toString());
        }
        if (product.getQtyPC() > 0) {
            textFieldQty.getEditText().setText(product.getQtyPC().toString());
        }
        tv_Expired.setText(product.getExpired());
        textFieldQtyCS2.getEditText().setText("");
        textFieldQty2.getEditText().setText("");
        if (product.getQtyCS2() > 0) {
            textFieldQtyCS2.getEditText().setText(product.getQtyCS2().toString());
        }
        if (product.getQtyPC2() > 0) {
            textFieldQty2.getEditText().setText(product.getQtyPC2().toString());
        }
        tv_Expired2.setText(product.getExpired2());
        textFieldQtyCS3.getEditText().setText("");
        textFieldQty3.getEditText().setText("");
        if (product.getQtyCS3() > 0) {
            textFieldQtyCS3.getEditText().setText(product.getQtyCS3().toString());
        }
        if (product.getQtyPC3() > 0) {
            textFieldQty3.getEditText().setText(product.getQtyPC3().toString());
        }
        tv_Expired3.setText(product.getExpired3());
        et_RetailPrice.setText("");
        if (product.getRetailPrice() > 0) {
            // This formatted text is later read by Double.parseDouble, so an unedited price saves
            // only if the text from formatShow parses as a double.
            et_RetailPrice.setText(NumberFormat.formatShow(product.getRetailPrice(),2));
        }
        et_Facing.setText("");
        if (product.getFacing() > 0) {
            et_Facing.setText(product.getFacing().toString());
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is updated before the listener is called, so the listener receives
                // the edited values. If parsing fails the product keeps its old values, the
                // listener is not called and the dialog stays open.
                update_Count_Product();
                if (!countParsed) {
                    Toast.makeText(getContext(), "Invalid number", Toast.LENGTH_SHORT).show();
                    return;
                }

                // If no listener is found, the edited product is not delivered anywhere, but the
                // dialog still closes.
                OnDialogListener listener = getOnDialogListener();
                if(listener != null) {
                    listener.onPositiveButtonClick(product);
                }
                dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is left as it was; update_Count_Product is not called on this path.
                OnDialogListener listener = getOnDialogListener();
                if(listener != null) {
                    listener.onNegativeButtonClick();
                }
                dismiss();
            }
        });

        ib_DatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens at today's date, not at the date in its label; Calendar.MONTH
                // is 0-based, which matches the month the picker returns.
                DatePickerFragment date = new DatePickerFragment();
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                // The three date buttons differ only in this callback, which decides which expiry
                // label receives the date.
                date.setCallBack(ondate_expired);
                date.show(getFragmentManager(), "Date Picker");
            }
        });

        ib_DatePicker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment date = new DatePickerFragment();
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                date.setCallBack(ondate_expired2);
                date.show(getFragmentManager(), "Date Picker");
            }
        });

        ib_DatePicker3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment date = new DatePickerFragment();
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                date.setCallBack(ondate_expired3);
                date.show(getFragmentManager(), "Date Picker");
            }
        });

    }

    DatePickerDialog.OnDateSetListener ondate_expired = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String iDate = "";

            // Builds yyyy/MM/dd with zero padding: monthOfYear 0 and dayOfMonth 5 become "/01/05",
            // because the +1 turns the 0-based month into the calendar month.
            iDate = String.format("%04d", year) + "/";
            iDate = iDate + String.format("%02d", monthOfYear + 1) + "/";
            iDate = iDate + String.format("%02d", dayOfMonth);
            tv_Expired.setText(iDate);
        }
    };

    /**
     * Same format as ondate_expired, written to the second batch's label.
     */
    DatePickerDialog.OnDateSetListener ondate_expired2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String iDate = "";

            iDate = String.format("%04d", year) + "/";
            iDate = iDate + String.format("%02d", monthOfYear + 1) + "/";
            iDate = iDate + String.format("%02d", dayOfMonth);
            tv_Expired2.setText(iDate);
        }
    };

    /**
     * Same format as ondate_expired, written to the third batch's label.
     */
    DatePickerDialog.OnDateSetListener ondate_expired3 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String iDate = "";

            iDate = String.format("%04d", year) + "/";
            iDate = iDate + String.format("%02d", monthOfYear + 1) + "/";
            iDate = iDate + String.format("%02d", dayOfMonth);
            tv_Expired3.setText(iDate);
        }
    };

    private void update_Count_Product() {
        // Cleared first, so a failure anywhere below leaves it false and the positive button shows
        // the toast.
        countParsed = false;
        try {
            // Every value is parsed into locals before any setter runs, so an exception partway
            // through leaves product completely unchanged.
            Integer QtyCS, QtyPC, Qty;
            String  Expired;
            Integer QtyCS2, QtyPC2, Qty2;
            String  Expired2;
            Integer QtyCS3, QtyPC3, Qty3;
            String  Expired3;
            Double  RetailPrice;
            Integer Facing;

            // An empty field means 0; text that is not an integer, such as "1.5", "abc" or a value
            // beyond int range, throws NumberFormatException, which the catch below handles.
            if (textFieldQtyCS.getEditText().getText().toString().equals("")) QtyCS = 0;
            else QtyCS = Integer.parseInt(textFieldQtyCS.getEditText().getText().toString());
            if (textFieldQty.getEditText().getText().toString().equals("")) QtyPC = 0;
            else QtyPC = Integer.parseInt(textFieldQty.getEditText().getText().toString());
            // Total units are cases times the case factor plus pieces times the piece factor, each
            // product cast to int separately; with factors 12 and 1, 2 cases and 3 pieces give 24
            // + 3 = 27.
            Qty = (int) (QtyCS * product.getUnitFactorCS()) + (int) (QtyPC * product.getUnitFactorPC());
            Log.d("BB","QtyCS : " + QtyCS + " QtyPC : " + QtyPC + " Qty : " + Qty);
            // The expiry is taken as whatever text the label holds, whether that is the product's
            // original value or a date picked here; it is not parsed or checked.
            Expired = tv_Expired.getText().toString();

            if (textFieldQtyCS2.getEditText().getText().toString().equals("")) QtyCS2 = 0;
            else QtyCS2 = Integer.parseInt(textFieldQtyCS2.getEditText().getText().toString());
            if (textFieldQty2.getEditText().getText().toString().equals("")) QtyPC2 = 0;
            else QtyPC2 = Integer.parseInt(textFieldQty2.getEditText().getText().toString());
            // Same conversion as the first batch, using the same two unit factors.
            Qty2 = (int) (QtyCS2 * product.getUnitFactorCS()) + (int) (QtyPC2 * product.getUnitFactorPC());
            Log.d("BB","QtyCS2 : " + QtyCS2 + " QtyPC2 : " + QtyPC2 + " Qty2 : " + Qty2);
            Expired2 = tv_Expired2.getText().toString();

            if (textFieldQtyCS3.getEditText().getText().toString().equals("")) QtyCS3 = 0;
            else QtyCS3 = Integer.parseInt(textFieldQtyCS3.getEditText().getText().toString());
            if (textFieldQty3.getEditText().getText().toString().equals("")) QtyPC3 = 0;
            else QtyPC3 = Integer.parseInt(textFieldQty3.getEditText().getText().toString());
            // Same conversion for the third batch.
            Qty3 = (int) (QtyCS3 * product.getUnitFactorCS()) + (int) (QtyPC3 * product.getUnitFactorPC());
            Log.d("BB","QtyCS3 : " + QtyCS3 + " QtyPC3 : " + QtyPC3 + " Qty3 : " + Qty3);
            Expired3 = tv_Expired3.getText().toString();

            // An empty price becomes 0.0, which setupView later shows as a blank field.
            if (et_RetailPrice.getText().toString().equals("")) RetailPrice = Double.valueOf(0);
            else RetailPrice = Double.parseDouble(et_RetailPrice.getText().toString());
            if (et_Facing.getText().toString().equals("")) Facing = 0;
            else Facing = Integer.parseInt(et_Facing.getText().toString());

            // These writes are reached only after every parse has succeeded, so the product is
            // never half updated.
            product.setQuantity(QtyCS, QtyPC, Qty);
            product.setQuantity2(QtyCS2, QtyPC2, Qty2);
            product.setQuantity3(QtyCS3, QtyPC3, Qty3);
            product.setExpired(Expired, Expired2, Expired3);
            product.setRetailPrice(RetailPrice);
            product.setFacing(Facing);
            // Set last, only after all six setters have run.
            countParsed = true;
        } catch (Exception ex) {
            // The exception is only logged; the caller learns of the failure through countParsed.
            Log.e("ERROR", "update_Count_Product : " + ex.toString());
            ex.printStackTrace();
        }
    }


    @Nullable
    private OnDialogListener getOnDialogListener() {
        // A parent fragment takes precedence; if it does not implement OnDialogListener, the
        // ClassCastException returns null and the activity is never tried.
        Fragment fragment = getParentFragment();
        try {
            return fragment != null ?
                    ((OnDialogListener) fragment) :
                    ((OnDialogListener) getActivity());
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Implemented by the parent fragment or the host activity; onPositiveButtonClick receives the
     * same product instance the dialog edited.
     */
    public interface OnDialogListener {
        void onNegativeButtonClick();
        void onPositiveButtonClick(ProductCountLists product);

    }

    /**
     * build hands whatever product was set straight to newInstance; setProductLists returns this,
     * so calls can be chained.
     */
    public static class Builder {
        private String itemcode = "";
        private Integer quantity = 0;
        private String unitcode = "";

        private ProductCountLists product;

        public CallCardAddDialogFragment.Builder setProductLists(ProductCountLists product) {
            this.product = product;

            return this;
        }

        public CallCardAddDialogFragment build() {
            return CallCardAddDialogFragment.newInstance(product);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under KEY_PRODUCT so that onCreate, through restoreInstanceState, gets the
        // current product back after recreation.
        outState.putParcelable(KEY_PRODUCT, product);
    }

    private void restoreInstanceState(Bundle bundle) {
        product = bundle.getParcelable(KEY_PRODUCT);
    }

    private void restoreArguments(Bundle bundle) {
        // Called by onCreate only when there is no saved state, that is, on first creation.
        product = bundle.getParcelable(KEY_PRODUCT);
    }

}
