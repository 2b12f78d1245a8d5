/*
 * Lets the user pick a delivery branch, a delivery mode and a ship date for the order held in the
 * static Order fields, and exposes the entered values through static getters. onCreateView
 * inflates the layout. bindWidgets then loads the address cursor (and, in MALI mode, the
 * delivery-mode cursor) and preselects entries, and setWidgetsListener wires up the spinners and
 * the date button. The spinner callbacks write the chosen branch and mode codes into static
 * strings, and choosing a branch also rewrites the address box. The static fields are shared by
 * all instances, so the getters read whichever view was inflated last and throw
 * NullPointerException if none has been.
 */
package com.prirario.smartsales;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class OrderShippingFragment extends Fragment {
    private View rootView;

    /**
     * Static so the package-level getters below can read them without a fragment reference; they
     * are assigned only in bindWidgets.
     */
    private static EditText iRefNo;
    private static EditText iRefDate;
    private static EditText iShipAddr;
    private static EditText iNote;
    /**
     * Branch code of the selected shipping spinner row, taken from results; it stays empty until
     * the spinner reports a selection.
     */
    private static String iShipCode = "";
    /**
     * ReasonCode of the selected delivery-mode row; the mode spinner only gets an adapter in MALI
     * mode, so only there can its listener set this.
     */
    private static String iDLVMode = "";
    private Spinner spinnerShip;
    private Spinner spinnerDLVMode;

    /**
     * Whether the customer's address is in Bangkok, per SQLiteDB.IsAddressBangkok; outside MALI
     * mode it chooses which address query and lookup are used.
     */
    private boolean IsBangkok;
    private Button mPickDate;
    /**
     * The ship date parts; mMonth is zero-based like Calendar.MONTH, so updateDisplay adds one
     * when formatting.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    static final int DATE_DIALOG_ID = 0;
    private ArrayAdapter<String> adapterForSpinner;

    private Cursor cShowShippingAddress,cDLVMode;
    private String xOrderNo;
    //Show shipping
    private TextView resultsView;
    /**
     * BranchNo codes in cursor order, parallel to the branch names added to adapterForSpinner, so
     * spinner position i maps to results[i].
     */
    private String[] results;
    // ====================================================================
    static String getDLVMode() {
        return iDLVMode.toString();
    }

    // ====================================================================
    static String getRefNo() {
        return iRefNo.getText().toString();
    }

    // ====================================================================
    static String getRefDate() {
        return iRefDate.getText().toString();
    }

    // ====================================================================
    static String getShipCode() {
        return iShipCode.toString();
    }

    // ====================================================================
    static String getShipAddr() {
        return iShipAddr.getText().toString();
    }

    // ====================================================================
    static String getNote() {
        return iNote.getText().toString();
    }

    // ====================================================================

    /**
     * @param xOrderNo Parameter 1.
     * @return A new instance of fragment OrderShippingFragment.
     */
    public static OrderShippingFragment newInstance(String xOrderNo) {
        // The order number travels in the arguments bundle under ORDERNO, which the framework
        // keeps when the fragment is recreated, and onCreate reads it back.
        OrderShippingFragment fragment = new OrderShippingFragment();
        Bundle args = new Bundle();
        args.putString("ORDERNO", xOrderNo);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderShippingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BB","OrderShippingFragment.onCreate");

        if (getArguments() != null) {
            xOrderNo = getArguments().getString("ORDERNO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_order_shipping, container, false);

        Log.d("BB","OrderShippingFragment.onCreateView");

        bindWidgets();
        setWidgetsListener();

        // Prefills from the static Order header; this runs after bindWidgets, so the date that
        // updateDisplay wrote there is replaced by the saved ship date or cleared.
        iRefNo.setText(Order.PONo);
        if(Order.ShipDate!=null && !Order.ShipDate.isEmpty() && !Order.ShipDate.equals(""))
        {
            iRefDate.setText(Order.ShipDate);
        }
        else
        {
            iRefDate.setText("");
        }

        iShipAddr.setText(Order.ShipAddr);
        iNote.setText(Order.Note);

        // The note stays editable only for an unsynced order whose status is N; either condition
        // failing disables it.
        if (Order.SyncStatus.shortValue() == 1) {
            iNote.setEnabled(false);
        }

        if (!Order.OrderStatus.toUpperCase().equals("N")) {
            iNote.setEnabled(false);
        }

        return rootView;
    }
    private void bindWidgets() {
        iRefNo = (EditText) rootView.findViewById(R.id.ordershipping_editTextRefNo);
        iRefDate = (EditText) rootView.findViewById(R.id.ordershipping_editTextDate);
        mPickDate = (Button) rootView.findViewById(R.id.ordershipping_datePicker);
        spinnerShip = (Spinner) rootView.findViewById(R.id.spinner1);
        iShipAddr = (EditText) rootView.findViewById(R.id.editTextShip);
        iNote = (EditText) rootView.findViewById(R.id.editTextNote);
        spinnerDLVMode = (Spinner) rootView.findViewById(R.id.spinnerDLVMode);

        // Seeds the picker state with today's date and shows it; in MALI mode updateDisplay also
        // checks it against the delivery window.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        updateDisplay();
        try {
            // MALI mode fills the delivery-mode spinner and uses its own address query; otherwise
            // the Bangkok flag picks the query.
            if (RBS.Enable_MALI_MODE) {
                Show_DLVMode();
                cShowShippingAddress = Customer.Select_CustomerAddress(getActivity(), Customer.CustNo);
            } else {
                IsBangkok = SQLiteDB.IsAddressBangkok(getActivity(), Customer.CustNo);
                cShowShippingAddress = SQLiteDB.SelectCustomerAddress(getActivity(), Customer.CustNo, IsBangkok);
            }
            // Only a non-empty cursor fills the branch spinner; an empty one is closed and the
            // spinner gets no adapter, so its listener never fires and iShipCode keeps its
            // previous value.
            if (cShowShippingAddress.getCount() > 0) {
                cShowShippingAddress.moveToFirst();

                // Hands the cursor's lifecycle to the activity, which deactivates, requeries and
                // closes it along with its own lifecycle.
                getActivity().startManagingCursor(cShowShippingAddress);
                int branchNoIndex = cShowShippingAddress.getColumnIndexOrThrow("BranchNo");
                int branchNameIndex = cShowShippingAddress.getColumnIndexOrThrow("BranchName");

                adapterForSpinner = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item);

                adapterForSpinner
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerShip.setAdapter(adapterForSpinner);

                results = new String[cShowShippingAddress.getCount()];
                cShowShippingAddress.moveToFirst();
                // Reads the current row before move(1), so entry i holds row i; the last move runs
                // past the final row, but the loop ends there.
                for (int i = 0; i < cShowShippingAddress.getCount(); i++) {
                    String temp = cShowShippingAddress.getString(cShowShippingAddress.getColumnIndex("BranchNo"));
                    cShowShippingAddress.move(1);
                    results[i] = new String(temp);
                }


                // The second pass adds names in the same row order, which keeps spinner positions
                // aligned with results.
                if (cShowShippingAddress.moveToFirst()) {
                    do {

                        adapterForSpinner.add(cShowShippingAddress
                                .getString(branchNameIndex));
                    } while (cShowShippingAddress.moveToNext());
                } else {
                    resultsView.setText("DB EMPTY!!");
                }

                Log.i("byDD", "OrderViewShipping.Order.BranchNo:1>>" + Order.BranchNo);


                // With no saved branch, MALI mode preselects position 1 (the second entry) and
                // other modes position 0.
                if (Order.BranchNo.isEmpty()) {
                    if (RBS.Enable_MALI_MODE) {
                        spinnerShip.setSelection(1);
                    } else {
                        spinnerShip.setSelection(0);
                    }
                } else {
                    if (!Order.BranchNo.equals("")) {
                        // Finds the saved branch by code using the same read-then-move pattern, so
                        // i is the row index; if nothing matches, the spinner keeps its default
                        // first entry.
                        cShowShippingAddress.moveToFirst();
                        for (int i = 0; i < cShowShippingAddress.getCount(); i++) {
                            String tempCode = cShowShippingAddress.getString(cShowShippingAddress.getColumnIndex("BranchNo"));
                            cShowShippingAddress.move(1);
                            if (Order.BranchNo.equals(tempCode)) {
                                Log.d("BB", "Order.BranchNo : " + tempCode);
                                spinnerShip.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            } else {
                cShowShippingAddress.close();
            }
        } catch (Exception ex) {
            // Any failure while loading addresses is only logged, which can leave the branch
            // spinner partly set up or empty.
            Log.e("ERROR", "ERROR IN CODE(OrderViewShipping): " + ex.toString());
            ex.printStackTrace();
        }
    }
    private void setWidgetsListener() {
        spinnerDLVMode
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView,
                                               View view, int position, long id) {
                        // The cursor adapter returns its cursor moved to this position, so
                        // ReasonCode is read from the chosen row.
                        Cursor c = (Cursor) adapterView.getItemAtPosition(position);
                        iDLVMode = c.getString(c.getColumnIndex("ReasonCode"));
                        Log.d("BB", "DLVMode : " + iDLVMode);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
        spinnerShip
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // ArrayAdapter reports each item's id as its position, so id indexes
                        // results directly.
                        iShipCode = results[(int) id];

                        Log.e("Debug iShipCode", iShipCode + "");
                        // An empty code leaves the address box alone; otherwise the branch address
                        // replaces its text, including any text prefilled from Order.ShipAddr.
                        if (!iShipCode.equals("")) {
                            if (RBS.Enable_MALI_MODE) {
                                iShipAddr.setText(Customer.Get_CustomerAddress(getActivity(), Customer.CustNo, iShipCode));
                            } else {
                                // Outside MALI mode the address lookup needs the Bangkok flag,
                                // which is queried again for the current customer on each
                                // selection.
                                IsBangkok = SQLiteDB.IsAddressBangkok(getActivity(), Customer.CustNo);
                                iShipAddr.setText(Customer.GetCustomerAddress(getActivity(), Customer.CustNo, iShipCode, IsBangkok));
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        mPickDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }
    private void Show_DLVMode() {
        Log.d("BB","Show_DLVMode");
        try {

            // Loads reason rows of type D. The adapter shows ReasonDesc while the selection
            // listener reads ReasonCode, so the cursor must carry both columns.
            cDLVMode = SQLiteDB.Select_Reason("D");
            getActivity().startManagingCursor(cDLVMode);
            String[] from = new String[]{"ReasonDesc"};
            int[] to = new int[]{android.R.id.text1};

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_spinner_item, cDLVMode, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerDLVMode.setAdapter(adapter);
            // Defaults to the first mode, then prefers the order's saved mode, and failing that
            // the customer default held in Customer.Value2.
            spinnerDLVMode.setSelection(0);
            Log.d("", "Customer.Value2 : " + Customer.Value2);
            Log.d("", "Order.DLVMode : " + Order.DLVMode);

            if (Order.DLVMode != null && !Order.DLVMode.isEmpty() && !Order.DLVMode.equals("")) {
                cDLVMode.moveToFirst();
                // Read-then-move keeps i equal to the row index; if nothing matches, the first
                // entry stays selected.
                for (int i = 0; i < cDLVMode.getCount(); i++) {
                    String tempCode = cDLVMode.getString(cDLVMode.getColumnIndex("ReasonCode"));
                    cDLVMode.move(1);
                    if (Order.DLVMode.equals(tempCode)) {
                        Log.d("BB", "Order.DLVMode : " + tempCode);
                        spinnerDLVMode.setSelection(i);
                        break;
                    }
                }
            } else {
                if (!Customer.Value2.isEmpty() && !Customer.Value2.equals("")) {
                    cDLVMode.moveToFirst();
                    for (int i = 0; i < cDLVMode.getCount(); i++) {
                        String tempCode = cDLVMode.getString(cDLVMode.getColumnIndex("ReasonCode"));
                        cDLVMode.move(1);
                        if (Customer.Value2.equals(tempCode)) {
                            Log.d("BB", "Order.DLVMode : " + tempCode);
                            spinnerDLVMode.setSelection(i);
                            break;
                        }
                    }
                }

            }

        } catch (Exception ex) {
            Log.e("ERROR", "Show_DLVMode : " + ex.toString());
            ex.printStackTrace();
        }
    }
    private void showDatePicker() {

        // The dialog always opens at today's date rather than the last chosen one, and it reports
        // the pick through ondate.
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getFragmentManager(),"Date Picker");
    }
    /**
     * Stores the picked date and renders it again, which in MALI mode runs the delivery-window
     * check.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            updateDisplay();
        }
    };

    private void updateDisplay() {
        // Builds yyyy/MM/dd with zero padding; for example, mMonth 0 and mDay 7 give month 01 and
        // day 07.
        String iCurrentD = String.format("%04d", mYear)
                + "/" + String.format("%02d", (mMonth + 1))
                + "/" + String.format("%02d", mDay);
        Log.d("BB","updateDisplay : " + iCurrentD);
        iRefDate.setText(iCurrentD);

        // MALI mode rejects dates outside the customer's delivery window, counted from
        // RBS.CurrentDate.
        if (RBS.Enable_MALI_MODE) {
            String dateFormat = "yyyy/MM/dd";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date Start_Date = null;
            Date End_Date = null;
            long diff = 0;
            long Day_Diff = 0;
            try {
                // Both strings are parsed with the same yyyy/MM/dd pattern, so RBS.CurrentDate
                // must use it as well; if either parse fails, Day_Diff stays 0.
                Start_Date = sdf.parse(RBS.CurrentDate);
                End_Date = sdf.parse(iCurrentD);

                diff = End_Date.getTime() - Start_Date.getTime();
                Log.d("BB", "diff : " + diff);

                // Converts the millisecond gap to whole days, truncating toward zero.
                Day_Diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            } catch (ParseException e) {
                e.printStackTrace();
            }finally {
                Log.d("BB","Day_Diff : " + Day_Diff);
            }
            // The maximum number of days ahead, taken from Customer.rs1; an empty or non-numeric
            // value gives 0, which accepts only the current date.
            Integer DeliveryDate = 0;
            try {
                if (!TextUtils.isEmpty(Customer.rs1)) {
                    DeliveryDate = Integer.parseInt(Customer.rs1);
                }
            } catch (Exception ex) {
                DeliveryDate = 0;
            } finally {
                Log.d("BB", "Day_Diff : DeliveryDate == " + Day_Diff + " : " + DeliveryDate);
                // Example: rs1 "3" and a date 5 days after RBS.CurrentDate give 5 > 3, so the
                // field is cleared and InvalidShipDate is shown; a date one day before gives -1
                // and is rejected too.
                if (Day_Diff > DeliveryDate || Day_Diff < 0) {
                    iRefDate.setText("");
                    RBS.MessageBox(getActivity(), getString(R.string.Message), getString(R.string.InvalidShipDate));
                }
            }
        }
    }

}
