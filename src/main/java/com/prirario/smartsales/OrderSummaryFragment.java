/*
 * Shows the order's totals and discounts from the static Order fields and lets an open order take
 * a manual bill discount. onCreateView binds the widgets, wires the listeners, then
 * show_SummaryData formats every amount. The bill-discount button starts ActivityManualDiscount,
 * and a RESULT_OK reply reloads the order header and redraws the totals. The net amount shown is
 * kept in a static field for getNetToPay, and the non-pickup-cheque checkbox writes
 * Order.VSCQ_Payment directly.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class OrderSummaryFragment extends Fragment {
    private View rootView;

    private TextView iAmountTotal;
    private TextView iVatTotal;
    private TextView iBillDisc;
    private TextView iSubTotal;
    private TextView iCustDiscount;
    private TextView iShopTypeDiscount;
    private TextView iNetTotal;
    private TextView iCaseInsuranceTotalAmount;
    private TextView iCaseRefundTotalAmount;
    private TextView iNetPay;
    private TableRow tableRowCredit;
    private TextView tvCreditBalance;
    private Button btnCustDiscount;
    private Button btnBillDisc;
    private Button btnCaseInsurance;
    private Button btnCaseRefund;
    private Button btnShopType;
    private CheckBox chbNonepickupCheque;
    private String mOrderNo = "";
    /**
     * Set from Order.NetTotal on each show_SummaryData; it is null until a summary has been shown,
     * so getNetToPay returns null before then.
     */
    private static Double NetToPlay;
    /**
     * The request code that onActivityResult matches in order to refresh after a manual discount.
     */
    private final int REQUEST_CODE_REFESH_DATA = 1;
    private static String CaseInsuranceNo = "";
    private static String CaseRefundNo = "";
    // ====================================================================
    static Double getNetToPay() {
        return NetToPlay;
    }

    static String getCaseInsuranceNo() {
        return CaseInsuranceNo;
    }

    static String getCaseRefundNo() {
        return CaseRefundNo;
    }

    // ====================================================================

    /**
     * Create and return new instance of OrderSummaryFragment
     * @param xOrderNo order number passed in the arguments
     * @return a new OrderSummaryFragment
     */
    public static OrderSummaryFragment newInstance(String xOrderNo) {

        // The order number is carried in the arguments under ORDERNO and read back in onCreate.
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        Bundle args = new Bundle();
        args.putString("ORDERNO", xOrderNo);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderSummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BB","OrderSummaryFragment.onCreate");
        if (getArguments() != null) {
            mOrderNo = getArguments().getString("ORDERNO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_order_summary, container, false);
        Log.d("BB","OrderSummaryFragment.onCreateView");
        bindWidgets();
        setWidgetsListener();

        show_SummaryData();

        return rootView;
    }

    private void bindWidgets() {

        iSubTotal = (TextView) rootView.findViewById(R.id.OrderSummary_SubTotal);
        iShopTypeDiscount = (TextView) rootView.findViewById(R.id.OrderSummary_ShopTypeDiscount);
        iCustDiscount = (TextView) rootView.findViewById(R.id.OrderSummary_CustDiscount);
        iBillDisc = (TextView) rootView.findViewById(R.id.OrderSummary_BillDisc);

        iAmountTotal = (TextView) rootView.findViewById(R.id.OrderSummary_AmountTotal);
        iVatTotal = (TextView) rootView.findViewById(R.id.OrderSummary_VatTotal);
        iNetTotal = (TextView) rootView.findViewById(R.id.OrderSummary_NetTotal);
        iCaseInsuranceTotalAmount = (TextView) rootView.findViewById(R.id.OrderSummary_CaseInsuranceTotalAmount);
        iCaseRefundTotalAmount = (TextView) rootView.findViewById(R.id.OrderSummary_CaseRefundTotalAmount);
        iNetPay = (TextView) rootView.findViewById(R.id.OrderSummary_NetPay);

        btnShopType = (Button) rootView.findViewById(R.id.buttonShopType);
        btnCustDiscount = (Button) rootView.findViewById(R.id.buttonCustomer);
        btnBillDisc = (Button) rootView.findViewById(R.id.buttonDiscount);
        btnCaseInsurance = (Button) rootView.findViewById(R.id.buttonCaseInsurance);
        btnCaseRefund = (Button) rootView.findViewById(R.id.buttonCaseRefund);

        chbNonepickupCheque = (CheckBox) rootView.findViewById(R.id.checkBoxNonepickupCheque);
        tableRowCredit = (TableRow) rootView.findViewById(R.id.tableRowCredit);
        tvCreditBalance = (TextView) rootView.findViewById(R.id.tvCreditBalance);

        // For an open order (status N), the balance shown deducts this order's net total; for
        // example, Balance 1000 and NetTotal 250 show 750.00. Other orders show the balance
        // unchanged.
        if(Order.OrderStatus.toUpperCase().equals("N")) {
            tvCreditBalance.setText(NumberFormat.formatShow((Customer.Balance - Order.NetTotal), 2));
        }else{
            tvCreditBalance.setText(NumberFormat.formatShow(Customer.Balance, 2));
        }

        // The credit row is visible only in MALI mode.
        if(RBS.Enable_MALI_MODE){
            tableRowCredit.setVisibility(View.VISIBLE);
        }else{
            tableRowCredit.setVisibility(View.GONE);
        }
    }

    private void setWidgetsListener() {
        btnBillDisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), ActivityManualDiscount.class);
                // The result comes back in onActivityResult under REQUEST_CODE_REFESH_DATA.
                startActivityForResult(myIntent, REQUEST_CODE_REFESH_DATA);
            }
        });

        chbNonepickupCheque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the checkbox into Order.VSCQ_Payment on every click.
                if(chbNonepickupCheque.isChecked()) {
                    Order.VSCQ_Payment = true;
                }else{
                    Order.VSCQ_Payment = false;
                }
            }
        });
    }
    private void show_SummaryData() {
        try {
            Log.d("BB","RBS.Use_None_Pickup_Cheque : " + RBS.Use_None_Pickup_Cheque);
            // Each redraw resets the flag to the checkbox's current state, so a value set
            // elsewhere is overwritten here.
            Order.VSCQ_Payment = chbNonepickupCheque.isChecked();

            chbNonepickupCheque.setVisibility(View.GONE);

            // The checkbox appears only for an open order whose type starts with VS and whose
            // customer pays by CQ, and only when Use_None_Pickup_Cheque is "1".
            if (Order.OrderType.toUpperCase().startsWith("VS")
                && Customer.PayType.toUpperCase().equals("CQ")
                && RBS.Use_None_Pickup_Cheque.equals("1")
                && Order.OrderStatus.toUpperCase().equals("N")
            ){
                chbNonepickupCheque.setVisibility(View.VISIBLE);
            }

            // The customer-discount button is disabled in every case; the bill-discount button is
            // enabled only for status N, and only if Use_Manual_Discount_Bill is non-zero.
            if ("N".equals(Order.OrderStatus.toUpperCase())) {
                btnCustDiscount.setEnabled(false);
                btnBillDisc.setEnabled(true);
            } else {
                btnCustDiscount.setEnabled(false);
                btnBillDisc.setEnabled(false);
            }
            if(RBS.Use_Manual_Discount_Bill == 0){
                btnBillDisc.setEnabled(false);
            }

            // Summarize discount
            iSubTotal.setText(NumberFormat.formatShow(Order.TotalBeforeDisc, 2));

            Double BillDiscount = Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
            // Customer discount as a percentage of the pre-discount total; for example, CustDisc
            // 50 on TotalBeforeDisc 1000 gives 5.00. A zero total yields 0 instead of Infinity or
            // NaN.
            Double BillDiscount_Percent = Order.TotalBeforeDisc == 0 ? 0.0 : (Order.CustDisc / Order.TotalBeforeDisc) * 100;

            iBillDisc.setText(NumberFormat.formatShow(BillDiscount, 2));
            iShopTypeDiscount.setText(NumberFormat.formatShow(Order.ShopTypeDisc, 2));
            iCustDiscount.setText("(" + NumberFormat.formatShow(BillDiscount_Percent, 2) + "%)  " + NumberFormat.formatShow(Order.CustDisc, 2));

            iAmountTotal.setText(NumberFormat.formatShow(Order.TotalAfterDisc, 2));
            iVatTotal.setText(NumberFormat.formatShow(Order.VatTotal, 2));
            iNetTotal.setText(NumberFormat.formatShow(Order.NetTotal, 2));
            // The net to pay equals NetTotal; it is stored statically before display so
            // getNetToPay matches what is shown.
            NetToPlay = Order.NetTotal;
            iNetPay.setText(NumberFormat.formatShow(NetToPlay, 2));

        } catch (Exception ex) {
            Log.e("ERROR", "show_SummaryData : " + ex.toString());
            ex.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_REFESH_DATA:
                // Only an OK result refreshes: the header for Order.OrderNo is reloaded with
                // Order.Get_Header and the summary is redrawn, while a cancelled discount screen
                // leaves the display unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Order.Get_Header(this.getContext(), Order.OrderNo);

                    show_SummaryData();
                }
                break;
            default:
                break;

        }

    }

}
