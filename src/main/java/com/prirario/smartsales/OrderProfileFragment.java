/*
 * Fills a read-only customer profile screen for an order from customer data already loaded into
 * static fields of `Customer`, `RBS`, `Sales` and `Order`. `newInstance` stores the order number
 * in the fragment arguments, and `onCreate` reads it back. `onCreateView` inflates the layout,
 * looks up every `TextView`, and then calls `Show_Customer` once, so the screen reflects whatever
 * `Customer` holds at that moment. When the customer is flagged as one-time, some fields are
 * overwritten with the record stored for the current sales and order numbers.
 */
package com.prirario.smartsales;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class OrderProfileFragment extends Fragment {

    /**
     * Inflated layout kept so `bindWidgets` can look up its child views after `onCreateView` has
     * inflated it.
     */
    private View rootView;
    /**
     * Output fields filled only by `Show_Customer`; they are null until `bindWidgets` runs.
     */
    private TextView iCustNo, iCustName, iAddr, iPay, iShop, iBusiness, iGroupCode, iCreditLimit,
                     iCreditBalance, iOutstanding, iOrderBalance, iOverDue,
                     iTelephone, iTaxID, iTaxBranchID, iPriceListNo, iContact1, iContact2;

    /**
     * Keeps the empty string when the fragment has no arguments, so it is never null from that
     * path.
     */
    private String mOrderNo = "";
    /**
     * Passes the order number through the arguments `Bundle` under the key "ORDERNO", which
     * `onCreate` reads back with the same key.
     */
    public static OrderProfileFragment newInstance(String xOrderNo) {
        OrderProfileFragment fragment = new OrderProfileFragment();
        Bundle args = new Bundle();
        args.putString("ORDERNO", xOrderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BB", "OrderProfileFragment.onCreate");
        // A fragment created without `newInstance` has no arguments, and this check leaves
        // `mOrderNo` at its default in that case.
        if (getArguments() != null) {
            mOrderNo = getArguments().getString("ORDERNO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument `false` leaves attaching the view to `container` to the fragment
        // framework, which attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_order_profile, container, false);
        Log.d("BB", "OrderProfileFragment.onCreateView");

        // This order is required: `rootView` must exist before `bindWidgets`, and the fields must
        // be bound before `Show_Customer` writes to them, or it throws and reports an error.
        bindWidgets();
        setWidgetsListener();

        Show_Customer();

        return rootView;
    }

    private void bindWidgets() {
        iCustNo = (TextView)rootView.findViewById(R.id.customerview_custno);
        iCustName = (TextView)rootView.findViewById(R.id.customerview_custname);
        iAddr = (TextView)rootView.findViewById(R.id.customerview_custaddress);
        iPay = (TextView)rootView.findViewById(R.id.customerview_custpaytype);
        iShop = (TextView)rootView.findViewById(R.id.customerview_custshoptype);
        iBusiness = (TextView)rootView.findViewById(R.id.customerview_custbusinesstype);
        iGroupCode = (TextView)rootView.findViewById(R.id.customerview_custgroupcode);
        iCreditLimit = (TextView)rootView.findViewById(R.id.customerview_custcreditlimit);
        iCreditBalance = (TextView)rootView.findViewById(R.id.customerview_custcreditbalance);
        iOutstanding = (TextView)rootView.findViewById(R.id.customerview_custoutstanding);
        iOrderBalance = (TextView)rootView.findViewById(R.id.customerview_custorderbalance);
        iOverDue = (TextView)rootView.findViewById(R.id.customerview_overdue);
        iTelephone = (TextView)rootView.findViewById(R.id.textViewTelephone);
        iTaxID = (TextView)rootView.findViewById(R.id.textViewTaxID);
        iTaxBranchID = (TextView)rootView.findViewById(R.id.textViewTaxBranchID);
        iPriceListNo = (TextView)rootView.findViewById(R.id.textViewPriceListNo);
        iContact1 = (TextView)rootView.findViewById(R.id.textViewContact1);
        iContact2 = (TextView)rootView.findViewById(R.id.textViewContact2);
    }

    private void setWidgetsListener() {

    }

    /**
     * Copies `Customer` into the views in a fixed order, so any exception stops at that point and
     * leaves the later views with their layout defaults. For a one-time customer, the one-time
     * record then replaces name, address, shop, group, phone and tax fields.
     */
    public void Show_Customer() {
        try {
            // When no customer record is loaded, nothing is written and every view keeps its
            // layout text.
            if (Customer.IsRecord) {
                iCustNo.setText(Customer.CustNo);
                // `Value1` prefixes the name with two spaces, for example "A1" and "Shop" give "A1
                // Shop". A null `Value1` throws here and is reported by the catch below.
                if (Customer.Value1.equals("")) {
                    iCustName.setText(Customer.CustName);
                } else {
                    iCustName.setText(Customer.Value1 + "  " + Customer.CustName);
                }

                String provincename, amphourname;
                String CustAddress1 ="" , CustAddress2 = "";
                provincename = Customer.GetProvinceDesc(getActivity(), Customer.ProvCode);
                amphourname = Customer.GetAmphurDesc(getActivity(), Customer.AmphurCode);
                // Three address layouts depend on two settings: with both enabled, each part gets
                // its fixed label. With only the first enabled, the parts are joined by plain
                // spaces. With the first disabled, only `Addr1` and `Addr2` are shown.
                if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                    if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")) {
                        CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " ต." + Customer.Tumbol;
                        CustAddress2 = "อ." + amphourname + " จ." + provincename + " " + Customer.Postcode;
                    } else {
                        CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 +" "+ Customer.Tumbol;
                        CustAddress2 = amphourname +" "+ provincename +" "+ Customer.Postcode;
                    }
                } else {
                    CustAddress1 = Customer.Addr1;
                    CustAddress2 = Customer.Addr2;
                }
                // Both lines are joined with one space, so an empty second part still leaves a
                // trailing space.
                iAddr.setText(CustAddress1 +" "+ CustAddress2);

                // The comparison is case-insensitive, so "ca" or "Ca" also shows Cash, with every
                // balance forced to "0.00" whatever the stored amounts are.
                if ("CA".equals(Customer.PayType.toUpperCase())) {
                    iPay.setText("Cash");
                    iCreditLimit.setText("0.00");
                    iCreditBalance.setText("0.00");
                    iOutstanding.setText("0.00");
                    iOrderBalance.setText("0.00");
                } else if ("CQ".equals(Customer.PayType.toUpperCase())) {
                    iPay.setText("Cheque");
                    iCreditLimit.setText(NumberFormat.formatShow(Customer.Limit, 2));
                    iCreditBalance.setText(NumberFormat.formatShow(Customer.Balance, 2));
                    iOutstanding.setText(NumberFormat.formatShow(Customer.TotalSalesAmt, 2));
                    iOrderBalance.setText(NumberFormat.formatShow(Customer.AvgSale, 2));
                } else {
                    iPay.setText("Credit");
                    iCreditLimit.setText(NumberFormat.formatShow(Customer.Limit, 2));
                    iCreditBalance.setText(NumberFormat.formatShow(Customer.Balance, 2));
                    iOutstanding.setText(NumberFormat.formatShow(Customer.TotalSalesAmt, 2));
                    iOrderBalance.setText(NumberFormat.formatShow(Customer.AvgSale, 2));
                }

                // Both an empty and a null `rs2` display as "0".
                if (TextUtils.isEmpty(Customer.rs2)) {
                    iOverDue.setText("0");
                } else {
                    iOverDue.setText(Customer.rs2);
                }
                iShop.setText(Customer.ShopTypeCode + "  " + Customer.GetShopTypeName(getActivity(), Customer.ShopTypeCode));
                // Only "VS", in any letter case, shows Van Sales; every other value shows Order
                // Booking.
                if(Customer.BusinessType.toUpperCase().equals("VS")) {
                    iBusiness.setText(" Van Sales");
                } else {
                    iBusiness.setText(" Order Booking");
                }

                iGroupCode.setText(Customer.GroupCode +"  "+Customer.GetGroupName(getActivity(), Customer.GroupCode));

                iTelephone.setText(Customer.Phone);
                iTaxID.setText(Customer.TaxID);
                iTaxBranchID.setText(Customer.TaxBranchID);
                iPriceListNo.setText(Customer.PriceListNo + "  " + Customer.GetPriceListDesc(getActivity(), Customer.PriceListNo));

                iContact1.setText(Customer.Contact1);
                iContact2.setText(Customer.Contact2);

                Log.i("byDD","Customer.OneTime="+Customer.OneTime);
                // One-time customers show the details stored for this order instead
                if(Customer.OneTime == 1){
                    Log.i("byDD","Customer.OneTim.equals(1)");
                    // Loads the stored record into `CustOneTime.Record` using the current
                    // `Sales.SalesNo` and `Order.OrderNo`.
                    CustOneTime.Get_CustOneTime(getActivity(), Sales.SalesNo, Order.OrderNo);
                    // If no record is found, the regular customer values written above stay on
                    // screen.
                    if(CustOneTime.Record.IsRecord){
                        Log.i("byDD","Customer.OneTim.equals(1)="+Customer.OneTime+":"+CustOneTime.Record.CustName);
                        // Replaces the whole name, so the `Value1` prefix is dropped here.
                        iCustName.setText(" " + CustOneTime.Record.CustName);

                        String provincename1, amphourname1;
                        String CustAddress11 ="" , CustAddress21 = "";
                        provincename1 = Customer.GetProvinceDesc(getActivity(), CustOneTime.Record.ProvCode);
                        amphourname1 = Customer.GetAmphurDesc(getActivity(), CustOneTime.Record.AmphurCode);
                        // Uses the same three address layouts as the regular customer, driven by
                        // the same two settings.
                        if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                            if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")) {
                                CustAddress11 = CustOneTime.Record.Addr1 + " " + CustOneTime.Record.Addr2 + " ต." + CustOneTime.Record.Tumbol;
                                CustAddress21 = "อ." + amphourname1 + " จ." + provincename1 + " " + CustOneTime.Record.Postcode;
                            } else {
                                CustAddress11 = CustOneTime.Record.Addr1 + " " + CustOneTime.Record.Addr2 +" "+ CustOneTime.Record.Tumbol;
                                CustAddress21 = amphourname1 +" "+ provincename1 +" "+ CustOneTime.Record.Postcode;
                            }
                        } else {
                            CustAddress11 = CustOneTime.Record.Addr1;
                            CustAddress21 = CustOneTime.Record.Addr2;
                        }
                        iAddr.setText(" "+CustAddress11 +" "+ CustAddress21);

                        iShop.setText(CustOneTime.Record.ShopTypeCode + "  " + Customer.GetShopTypeName(getActivity(), CustOneTime.Record.ShopTypeCode));
                        // The group shown comes from the record's trip group code, but its name is
                        // looked up through the same `Customer.GetGroupName` call.
                        iGroupCode.setText(CustOneTime.Record.TripGroupCode +"  "+Customer.GetGroupName(getActivity(), CustOneTime.Record.TripGroupCode));
                        iTelephone.setText(CustOneTime.Record.Tel);
                        iTaxID.setText(CustOneTime.Record.TaxID);
                        iTaxBranchID.setText(CustOneTime.Record.TaxBranchID);
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, such as a null field or an unbound view, shows a dialog and logs the
            // exception instead of crashing the view creation.
            Function.Msg(getActivity(), "ERROR", "ERROR : OrderViewProfile.Show_Customer : " + e.toString());
            Log.e("ERROR", "ERROR : OrderViewProfile.Show_Customer : " + e.toString());
            e.printStackTrace();
        }
    }
}
