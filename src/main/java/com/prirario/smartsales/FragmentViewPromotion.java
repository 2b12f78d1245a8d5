/*
 * Shows the promotions of one type (DCI, DCG, FRI or FRG) for an order in two lists and lets the
 * user pick the promotion the customer uses. newInstance packs the type and order number into
 * arguments, and onCreate reads them back. onCreateView then inflates the layout, binds widgets,
 * attaches listeners, runs Verify_Promotion and fills the header list. Tapping a header row stores
 * its PromNo in the static Customer field for the type, shows it, and loads that promotion's
 * detail rows through BBCursorAdapter; the clear button empties that same field.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class FragmentViewPromotion extends Fragment {

    // Define Variables
    private View rootView;
    private TextView tvCurrentPromotionNo;
    private Button buttonClear;
    private ListView lvHeader, lvDetail;
    /**
     * Starts empty so that, with no arguments, the switch statements match no case and touch no
     * Customer field.
     */
    private String mPromType = "";  // DCI, DCG, FRI, FRG
    private String mOrderNo = "";
    private BBCursorAdapter bbCursorAdapter;
    /**
     * Held open by the header list's adapter while the list shows it.
     */
    private Cursor cHeader = null;
    /**
     * Replaced on each row tap; Show_Promotion_Detail closes the previous one after the list has
     * switched to the new adapter.
     */
    private Cursor cDetail = null;
    /**
     * Trimmed tvCode text of the last tapped header row; empty means no detail load.
     */
    private String Selected_PromNo = "";
    private Boolean result = false;
    /**
     * Built by Verify_Promotion as a quoted, comma separated list, for example 'P1','P3'.
     */
    private String Promotion_to_Use = "";


    /**
     * Stores the type and order number under PROMTYPE and ORDERNO, the same keys onCreate reads
     * back.
     */
    public static FragmentViewPromotion newInstance(String xPromType, String xOrderNo) {
        FragmentViewPromotion fragment = new FragmentViewPromotion();
        Bundle args = new Bundle();
        args.putString("PROMTYPE", xPromType);
        args.putString("ORDERNO", xOrderNo);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * The framework re-creates fragments through this no-argument constructor, so state must
     * travel in the arguments bundle set by newInstance.
     */
    public FragmentViewPromotion() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BB","FragmentViewPromotion.onCreate");
        // Without arguments both fields keep their empty defaults.
        if (getArguments() != null) {
            mPromType = getArguments().getString("PROMTYPE");
            mOrderNo = getArguments().getString("ORDERNO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_promotion, container, false);

        Log.d("BB","FragmentViewPromotion.onCreateView");

        // bindWidgets must run before setWidgetsListener because the listeners attach to the views
        // it looks up, and both need rootView set above.
        bindWidgets();
        setWidgetsListener();

        // Verify_Promotion rebuilds Promotion_to_Use from scratch each time the view is created,
        // before the header list is filled.
        Verify_Promotion();
        Show_Promotion_Header();

        return rootView;
    }

    private void bindWidgets() {
        lvHeader = (ListView) rootView.findViewById(R.id.listViewHeader);
        lvDetail= (ListView) rootView.findViewById(R.id.listViewDetail);
        tvCurrentPromotionNo = (TextView) rootView.findViewById(R.id.tvCurrentPromotionNo);
        // Cleared first so that a type matching no case leaves the label empty instead of showing
        // the layout's text.
        tvCurrentPromotionNo.setText("");
        // Set Current Promotion No
        switch (mPromType.toUpperCase()) {
            case "DCI":
                tvCurrentPromotionNo.setText(Customer.UseDiscPromotionItem);
                break;
            case "DCG":
                tvCurrentPromotionNo.setText(Customer.UseDiscPromotionGroup);
                break;
            case "FRI":
                tvCurrentPromotionNo.setText(Customer.UseFreePromotionItem);
                break;
            case "FRG":
                tvCurrentPromotionNo.setText(Customer.UseFreePromotionGroup);
                break;
            default:
                break;
        }
        Log.d("BB","Current Promotion : " + mPromType + " : " + tvCurrentPromotionNo.getText().toString());

        buttonClear = (Button) rootView.findViewById(R.id.buttonClear);
    }

    private void setWidgetsListener() {
        lvHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the promotion number from the row's tvCode view, which
                // Show_Promotion_Header fills from the PromNo column.
                TextView tvPromNo = (TextView) view.findViewById(R.id.tvCode);
                Selected_PromNo = tvPromNo.getText().toString().trim();
                // Set Current Selected Promotion No
                switch (mPromType.toUpperCase()) {
                    case "DCI":
                        Customer.UseDiscPromotionItem = Selected_PromNo;
                        tvCurrentPromotionNo.setText(Customer.UseDiscPromotionItem);
                        break;
                    case "DCG":
                        Customer.UseDiscPromotionGroup = Selected_PromNo;
                        tvCurrentPromotionNo.setText(Customer.UseDiscPromotionGroup);
                        break;
                    case "FRI":
                        Customer.UseFreePromotionItem = Selected_PromNo;
                        tvCurrentPromotionNo.setText(Customer.UseFreePromotionItem);
                        break;
                    case "FRG":
                        Customer.UseFreePromotionGroup = Selected_PromNo;
                        tvCurrentPromotionNo.setText(Customer.UseFreePromotionGroup);
                        break;
                    default:
                        break;

                }
                Log.d("BB",mPromType + " : " + Selected_PromNo);
                Log.d("BB","Current Promotion : " + mPromType + " : " + tvCurrentPromotionNo.getText().toString());

                // Highlights the tapped row with the list selector; if any of these calls throws,
                // Selected_PromNo is cleared so the finally block skips the detail load.
                try {
                    lvHeader.requestFocusFromTouch();
                    lvHeader.setSelector(R.drawable.list_selector);
                    lvHeader.setSelection(position);
                    lvHeader.requestFocus();
                } catch (Exception ex) {
                    Log.e("BB", "ERROR : " + ex.getMessage().toString());
                    Selected_PromNo = "";
                } finally {
                    // Runs after either outcome; the detail list refreshes only when a non-empty
                    // promotion number was read.
                    if (!Selected_PromNo.equals("")) {
                        Show_Promotion_Detail();
                    }
                }
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes an empty string to the same Customer field that a row tap sets; the
                // detail list keeps showing what it showed before.
                switch (mPromType.toUpperCase()) {
                    case "DCI":
                        Customer.UseDiscPromotionItem = "";
                        tvCurrentPromotionNo.setText(Customer.UseDiscPromotionItem);
                        break;
                    case "DCG":
                        Customer.UseDiscPromotionGroup = "";
                        tvCurrentPromotionNo.setText(Customer.UseDiscPromotionGroup);
                        break;
                    case "FRI":
                        Customer.UseFreePromotionItem = "";
                        tvCurrentPromotionNo.setText(Customer.UseFreePromotionItem);
                        break;
                    case "FRG":
                        Customer.UseFreePromotionGroup = "";
                        tvCurrentPromotionNo.setText(Customer.UseFreePromotionGroup);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Scans every header promotion of this type and keeps those that Promotion.Exist_Customer
     * reports for Customer.CustNo. Each kept number is wrapped in single quotes and joined with
     * commas, so keeping P1 and P3 out of P1 to P3 gives 'P1','P3'. Any exception ends the scan
     * silently and leaves the list built so far. The cursor is closed whether or not the scan
     * fails.
     */
    private void Verify_Promotion() {
        Promotion_to_Use = "";
        Cursor cProm = null;
        try {
            try {
                cProm = Promotion.Select_Promotion_Header(rootView.getContext(), mPromType);
                // Collect the promotions that apply to the current customer as a quoted, comma separated list
                if (cProm.getCount() > 0) {
                    if (cProm.moveToFirst()) {
                        do {
                            String PromNo = cProm.getString(cProm.getColumnIndex("PromNo"));
                            result = Promotion.Exist_Customer(rootView.getContext(),mPromType, PromNo, Customer.CustNo);
                            if (result == true) {
                                if(Promotion_to_Use.equals("")) {
                                    Promotion_to_Use = Promotion_to_Use + "'" + PromNo + "'";
                                } else {
                                    if (Promotion_to_Use.endsWith(",")) {
                                        Promotion_to_Use = Promotion_to_Use + "'" + PromNo + "'";
                                    } else {
                                        Promotion_to_Use = Promotion_to_Use + ",";
                                        Promotion_to_Use = Promotion_to_Use + "'" + PromNo + "'";
                                    }
                                }
                            }
                        } while (cProm.moveToNext());
                    }
                }
            } catch (Exception ex) {
                // Do nothing
            }
        } finally {
            if (cProm != null) cProm.close();
        }
    }

    /**
     * Queries headers for this type and order, then maps Ordering, PromNo, PromDesc and Note to
     * the row views tvSeq, tvCode, tvDesc and tvNote by position. The two arrays must therefore
     * keep the same length and order. Flags 0 turns off automatic requery, and cHeader stays open
     * while the list uses it.
     */
    private void Show_Promotion_Header() {
        try {
            cHeader = null;
            cHeader = Promotion.Select_Header_byOrder(rootView.getContext(),mPromType, mOrderNo);
            String[] columns = new String[] {
                    "Ordering",
                    "PromNo",
                    "PromDesc",
                    "Note" };
            int[] to = new int[] {
                    R.id.tvSeq,
                    R.id.tvCode,
                    R.id.tvDesc,
                    R.id.tvNote};
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(rootView.getContext(), R.layout.promotionheaderlistview, cHeader, columns, to, 0);
            lvHeader.setAdapter(mAdapter);

        } catch (Exception ex) {
            Log.e("BB", "ERROR : Show_Promotion_Header : " + ex.getMessage().toString());
        }
    }

    /**
     * Loads the detail rows for Selected_PromNo into a new BBCursorAdapter. The old detail cursor
     * is closed only after the list has switched adapters, so the list is never bound to a closed
     * cursor. If the query throws, the old adapter and its cursor stay in use.
     */
    private void Show_Promotion_Detail() {
        try {
            Cursor oldDetail = cDetail;
            cDetail = null;
            cDetail = Promotion.Select_Detail(rootView.getContext(),mPromType, Selected_PromNo);
            bbCursorAdapter = new BBCursorAdapter(rootView.getContext(), cDetail, 0);
            lvDetail.setAdapter(bbCursorAdapter);
            if (oldDetail != null) oldDetail.close();

        } catch (Exception ex) {
            Log.e("BB", "ERROR : Show_Promotion_Detail : " + ex.getMessage().toString());
        }
    }

    /**
     * Binds one promotion detail row to the promotiondetaillistview layout, turning the break,
     * discount and up to four free-item columns into display text.
     */
    private class BBCursorAdapter extends CursorAdapter {
        private Cursor cursor;

        public BBCursorAdapter(Context context, Cursor c, int flags) {
            super(context, c, 0);
            cursor = c;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater =  LayoutInflater.from(context);
            return LayoutInflater.from(context).inflate(R.layout.promotiondetaillistview, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView tvCodeDesc = (TextView) view.findViewById(R.id.tvCodeDesc);
            TextView tvStep = (TextView) view.findViewById(R.id.tvStep);
            TextView tvBreak = (TextView) view.findViewById(R.id.tvBreak);
            TextView tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
            TextView tvFree1 = (TextView) view.findViewById(R.id.tvFree1);
            TextView tvFree2 = (TextView) view.findViewById(R.id.tvFree2);
            TextView tvFree3 = (TextView) view.findViewById(R.id.tvFree3);
            TextView tvFree4 = (TextView) view.findViewById(R.id.tvFree4);

            String Code = cursor.getString(cursor.getColumnIndex("PromCode"));
            String Desc = "";
            // Group types DCG and FRG describe the code with GroupDesc and all other types use
            // ItemDesc; unlike the switch statements, this check is case-sensitive.
            if (mPromType.equals("DCG")||mPromType.equals("FRG"))
                Desc = cursor.getString(cursor.getColumnIndex("GroupDesc"));
            else
                Desc = cursor.getString(cursor.getColumnIndex("ItemDesc"));
            String BreakBy = cursor.getString(cursor.getColumnIndex("BreakBy"));
            String DiscFor = cursor.getString(cursor.getColumnIndex("DiscFor"));
            Integer Step = cursor.getInt(cursor.getColumnIndex("Step"));
            // Break Value
            Integer BreakQty = cursor.getInt(cursor.getColumnIndex("BreakQty"));
            Integer BreakUnitFactor = cursor.getInt(cursor.getColumnIndex("BreakUnitFactor"));
            String BreakUnitName = cursor.getString(cursor.getColumnIndex("BreakUnitName"));
            Double BreakAmt = cursor.getDouble(cursor.getColumnIndex("BreakAmt"));
            // Discount Value
            Double DiscLevel1 = cursor.getDouble(cursor.getColumnIndex("DiscPerLevel1"));
            Double DiscLevel2 = cursor.getDouble(cursor.getColumnIndex("DiscPerLevel2"));
            Double DiscLevel3 = cursor.getDouble(cursor.getColumnIndex("DiscPerLevel3"));
            Double DiscBaht = cursor.getDouble(cursor.getColumnIndex("DiscBaht"));
            // Item 1
            Short FreeGroup = cursor.getShort(cursor.getColumnIndex("FreeGroup"));
            String FreeCode1 = cursor.getString(cursor.getColumnIndex("FreeItemCode1"));
            Integer FreeQty1 = cursor.getInt(cursor.getColumnIndex("FreeQty1"));
            Integer FreeUnitFactor1 = cursor.getInt(cursor.getColumnIndex("FreeUnitFactor1"));
            String FreeUnitName1 = cursor.getString(cursor.getColumnIndex("FreeUnitName1"));
            String FreeDesc1 = "";
            if (FreeGroup.equals(Short.valueOf("1")))   // compare against a Short, an Integer never equals a Short
                FreeDesc1 = Promotion.Get_PromGroupDesc(context, FreeCode1);
            else
                FreeDesc1 = Products.Get_ItemDesc(context, FreeCode1);
            // Item 2
            String FreeCode2 = cursor.getString(cursor.getColumnIndex("FreeItemCode2"));
            Integer FreeQty2 = cursor.getInt(cursor.getColumnIndex("FreeQty2"));
            Integer FreeUnitFactor2 = cursor.getInt(cursor.getColumnIndex("FreeUnitFactor2"));
            String FreeUnitName2 = cursor.getString(cursor.getColumnIndex("FreeUnitName2"));
            String FreeDesc2 = Products.Get_ItemDesc(context, FreeCode2);
            // Item 3
            String FreeCode3 = cursor.getString(cursor.getColumnIndex("FreeItemCode3"));
            Integer FreeQty3 = cursor.getInt(cursor.getColumnIndex("FreeQty3"));
            Integer FreeUnitFactor3 = cursor.getInt(cursor.getColumnIndex("FreeUnitFactor3"));
            String FreeUnitName3 = cursor.getString(cursor.getColumnIndex("FreeUnitName3"));
            String FreeDesc3 = Products.Get_ItemDesc(context, FreeCode3);
            // Item 4
            String FreeCode4 = cursor.getString(cursor.getColumnIndex("FreeItemCode4"));
            Integer FreeQty4 = cursor.getInt(cursor.getColumnIndex("FreeQty4"));
            Integer FreeUnitFactor4 = cursor.getInt(cursor.getColumnIndex("FreeUnitFactor4"));
            String FreeUnitName4 = cursor.getString(cursor.getColumnIndex("FreeUnitName4"));
            String FreeDesc4 = Products.Get_ItemDesc(context, FreeCode4);

            // Quantity breaks are shown in the break unit using integer division, so BreakQty 30
            // with factor 12 shows 2 followed by the unit name; any BreakBy other than Q shows
            // BreakAmt.
            String Break = "";
            if (BreakBy.equals("Q"))
                Break = (BreakQty / BreakUnitFactor) + " " + BreakUnitName;
            else
                Break = BreakAmt.toString();
            // DiscFor P lists the three percentage levels first and then DiscBaht, for example
            // 5.0% 2.0% 0.0% | 0.0; any other value puts DiscBaht first.
            String Discount = "";
            if (DiscFor.equals("P"))
                Discount = DiscLevel1 + "% " + DiscLevel2 + "% " + DiscLevel3 + "% | " + DiscBaht;
            else
                Discount = DiscBaht + " | " + DiscLevel1 + "% " + DiscLevel2 + "% " + DiscLevel3 + "% ";

            // A free slot with an empty code shows blank text; otherwise it shows code,
            // description and the quantity in its unit, truncated the same way, so qty 24 with
            // factor 12 gives 2.
            String Free1 = "";
            if (!FreeCode1.equals(""))
                Free1 = FreeCode1 + " " + FreeDesc1  + " " + (FreeQty1 / FreeUnitFactor1) + " " + FreeUnitName1;
            String Free2 = "";
            if (!FreeCode2.equals(""))
                Free2 = FreeCode2 + " " + FreeDesc2  + " " + (FreeQty2 / FreeUnitFactor2) + " " + FreeUnitName2;
            String Free3 = "";
            if (!FreeCode3.equals(""))
                Free3 = FreeCode3 + " " + FreeDesc3 + " " + (FreeQty3 / FreeUnitFactor3) + " " + FreeUnitName3;
            String Free4 = "";
            if (!FreeCode4.equals(""))
                Free4 = FreeCode4 + " " + FreeDesc4  + " " + (FreeQty4 / FreeUnitFactor4) + " " + FreeUnitName4;

            tvCodeDesc.setText(Code + " " + Desc);
            tvStep.setText(Step.toString());
            tvBreak.setText(Break);
            tvDiscount.setText(Discount);
            tvFree1.setText(Free1);
            tvFree2.setText(Free2);
            tvFree3.setText(Free3);
            tvFree4.setText(Free4);
        }

        /**
         * These overrides only delegate to CursorAdapter, so counts, items and ids come from the
         * cursor given to the constructor, with ids read from its _id column.
         */
        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

    }

}
