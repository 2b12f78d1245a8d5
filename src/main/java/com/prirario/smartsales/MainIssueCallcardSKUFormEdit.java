/*
 * Edits one stock-count line: the CustStockDetail row found by the count number, item code and
 * unit code held in MainParameter. onCreate reads that row into the form and into the db_*
 * snapshot fields, reads the Item row, and fills the unit spinner from UnitOfItem and Unit. It
 * keeps parallel arrays of unit codes and prices in step with the spinner. The unit listener
 * refuses a unit that already has its own row for this count and item. Done compares the form
 * against the snapshot before asking to leave. Save makes sure a CustStockHeader row exists and
 * then rewrites the detail row stored under the unit first loaded. Both Done and Save return to
 * MainIssueCallcardList.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class MainIssueCallcardSKUFormEdit extends Activity {

    private ArrayAdapter<String> adapterForSpinnerUnit;
    private ArrayAdapter<String> adapterForSpinnerClass;
    private ArrayAdapter<String> adapterForSpinnerCategory;
    private ArrayAdapter<String> adapterForSpinnerPromotionType;
    private ArrayAdapter<String> adapterForSpinnerPromotion;
    private ArrayList<HashMap<String, String>> mycallcarditemlist;

    SimpleAdapter callcardadapter;
    String selectedItem;
    TextView txtCallcardSKUHeader, txtCallcardSKUItemSize, txtCallcardSKUItemPrice,
            txtCallcardSKUItemDesc, txtCallcardSKUCount;
    EditText edttextdatetime, edtCallcardSKUDatetime, edtCallcardSKURetailPrice, edtCallcardSKUFacing,
            edtCallcardSKUQty, edtCallcardSKUItemNo;
    ImageButton imgbtnCallcardSKUItemNo, imgbtnCallcardSKUDatetime, btsetdatetime;
    Spinner spinCallcardSKUUnit, spinCallcardSKUClass,
            spinCallcardSKUCategory, spinCallcardSKUPromotionType, spinCallcardSKUPromotion;
    CheckBox chbcheckpromotion;
    Button btnCallcardSKUDone, btnCallcardSKUSave;
    int selectpositionunit,selectpositionitem,selectpositionclass,selectpositioncategory,selectpositionpromotiontype,selectpositionpromotionno,selectpositionpromotioncode;
    /**
     * Spinner position of the unit the screen was opened with. onCreate sets it while filling the
     * spinner, and the unit listener reverts to it. It stays 0, the first unit, when no unit code
     * matches the caller's.
     */
    int selectpositionunitfrom=0;
    /**
     * selectspinUnit is the unit code currently in force. Save uses it as the key of its detail
     * lookup and writes it as the new UnitCode, and Done compares it with db_UnitCode. The
     * promotion type and number are read from the loaded row and written back unchanged.
     */
    String selectspinUnit,selectspinClass,selectspinCategory,selectspinPromotionType,selectspinPromotionNo,selectspinPromotionCode;
    /**
     * Parallel to the unit spinner: index i holds the code of the adapter's i-th unit, and the
     * price array below holds the matching unit price.
     */
    String[] indexselectunit;
    String[] indexselectclass;
    String[] indexselectcategory;
    String[] indexselectpromotiontype;
    String[] indexselectpromotionno;
    String[] indexselectpromotioncode;
    String[] indexselectitem;
    /**
     * Both unit arrays are sized by the row count of the whole Unit table, not by the item's
     * units, so slots past the item's last unit stay null; the spinner only offers filled
     * positions.
     */
    String[] indexselectunitpriceperunit;
    /**
     * Count number for every query and write on this screen, copied once from MainParameter in
     * onCreate.
     */
    String CallcardNewNo;
    MainParameterLanguage.enumDatatxt lsposition;
    MainParameterLanguage.enumlanguageswitch lsswitch;
    /**
     * Snapshot of the row loaded in onCreate. Done compares the form against it, and db_UnitCode
     * is also the UnitCode key of the row that Save updates.
     */
    String txtresfromdb,db_ItemCode="",db_UnitCode="";int db_Qty=0;String db_RetailPrice="";String db_ExpireDate="";int db_NumFacing=0;int db_procheck=0;
    /**
     * Reset to 0 at the start of each Done click and set to 1 by any field that differs from the
     * snapshot.
     */
    int datachangedstatus;

    private TextView mDateDisplay;
    private Button mPickDate;
    /**
     * Date shown in and picked from the date dialog. onCreate starts it at today and each pick
     * overwrites it, so the picker never opens on the loaded expire date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    private ListAdapter mAdapter;
    private ArrayList<ListView.FixedViewInfo> mHeaderViewInfos;
    private ArrayList<ListView.FixedViewInfo> mFooterViewInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.maincustomercallcardskuformedit);
        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set title color and text
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.CallCard) + " " + MainParameter.ParamCallCardCountNo);

        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
        CallcardNewNo = MainParameter.ParamCallCardCountNo;

        //datetime
        btsetdatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        edttextdatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);

        edtCallcardSKUItemNo = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUItemNo);
        edtCallcardSKUQty = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUQty);
        edtCallcardSKUFacing = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUFacing);
        edtCallcardSKUDatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);
        edtCallcardSKURetailPrice = (EditText) findViewById(R.id.edtMainCustomerCallcardSKURetailPrice);

        imgbtnCallcardSKUItemNo = (ImageButton) findViewById(R.id.imgbtnMainCustomerCallcardSKUItemNo);
        imgbtnCallcardSKUDatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        txtCallcardSKUCount = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUCount);
        txtCallcardSKUItemDesc = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemDesc);
        txtCallcardSKUItemPrice = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemPrice);
        txtCallcardSKUItemSize = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemSize);

        chbcheckpromotion = (CheckBox) findViewById(R.id.chbMainCustomerCallcardSKUPromotionCorrected);

        spinCallcardSKUUnit = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUUnit);

        btnCallcardSKUDone = (Button) findViewById(R.id.buttonBack);
        btnCallcardSKUSave = (Button) findViewById(R.id.buttonNext);

        // The unit listener below captures this handle and queries it again on every later unit
        // selection.
        SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext())
                .openDataBase();

        adapterForSpinnerUnit = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCallcardSKUUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking the unit the screen was opened with is always accepted: the code is
                // compared after trimming the array entry, and the label shows that unit's price.
                if (MainParameter.ParamCallCardCountUnitNo.toString().compareTo("" + indexselectunit[position].trim()) == 0) {

                    selectspinUnit = indexselectunit[position];
                    txtCallcardSKUItemPrice.setText(indexselectunitpriceperunit[position]);

                } else {

                    // Any other unit is checked for an existing detail row under the same count
                    // and item, because Save would move the current row onto the chosen unit.
                    String[] colseditgetdatacheck = new String[]{ "CountNo","ItemCode","UnitCode","Qty","RetailPrice","ExpireDate","NumFacing","LastFlag","PromCorrect"};

                    String colsconditioneditgetdatacheck = "CountNo=? AND ItemCode=? AND UnitCode=?";
                    String[] argseditgetdatacheck = new String[]{String.valueOf(CallcardNewNo),
                            MainParameter.ParamCallCardCountItemNo.toString(), indexselectunit[position].trim()};

                    Cursor cursoreditgetdatacheck = db.query("CustStockDetail",
                            colseditgetdatacheck, colsconditioneditgetdatacheck, argseditgetdatacheck,
                            null, null, null);
                    //ดูว่ามีข้อมูลอยู่ใน CustStockDetail
                    int checkresponse=cursoreditgetdatacheck.getCount();
                    cursoreditgetdatacheck.close();
                    // No row under the new unit means Save can move the current row onto it, so
                    // the choice is taken.
                    if(checkresponse <= 0){   //ข้อมูลยังไม่มีใน CustStockDetail

                        selectspinUnit = indexselectunit[position];
                        txtCallcardSKUItemPrice.setText(indexselectunitpriceperunit[position]);

                    }else{                    //ข้อมูลมีอยู่ใน CustStockDetail

                        // Example: the screen opens on unit A at position 0, and the user picks
                        // unit B, which already has a row. The message appears, and Yes selects
                        // position 0 again, so the listener runs once more and takes the first
                        // branch for unit A.
                        String unitselecnow=indexselectunit[position];
                        String unitpriceselecnow=indexselectunitpriceperunit[position];
                        // Captured at the time of this selection, so the Yes handler restores the
                        // opening unit even if the fields change later. If the message is
                        // dismissed without Yes, the spinner keeps showing the new unit while
                        // selectspinUnit keeps its previous value.
                        final String unitselecdef=indexselectunit[selectpositionunitfrom];
                        final String unitpriceselecdef=indexselectunitpriceperunit[selectpositionunitfrom];

                        // Restores the previous unit once the message is confirmed
                        DialogInterface.OnClickListener dialogClickListenerUpdate = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    spinCallcardSKUUnit.setSelection(selectpositionunitfrom);
                                    selectspinUnit = unitselecdef;
                                    txtCallcardSKUItemPrice.setText(unitpriceselecdef);
                                    break;
                                }
                            }
                        };

                        AlertDialog.Builder builderupdate = new AlertDialog.Builder(MainIssueCallcardSKUFormEdit.this);
                        builderupdate.setMessage(getString(R.string.Invaliddata)).setPositiveButton(getString(R.string.Yes), dialogClickListenerUpdate)
                                .show();

                    }

                }

            }

            public void onNothingSelected(AdapterView<?> parent) {

                // With no selection, the unit falls back to the code the screen was opened with.
                selectspinUnit=""+MainParameter.ParamCallCardCountUnitNo.toString();
            }
        });

        //Default Item value
        edtCallcardSKUItemNo.setText("" + MainParameter.ParamCallCardCountItemNo.toString());
        // Second handle for the Item and unit lookups; it is closed once the spinner is filled,
        // while db stays with the listener.
        SQLiteDatabase dbitem = new MainCreateDBActivity(getApplicationContext())
                .openDataBase();
//Get Data CustStockDetail
        String[] colseditgetdata = new String[]{
                "CountNo","ItemCode","UnitCode","Qty","RetailPrice","ExpireDate","NumFacing","LastFlag","PromCorrect","PromType","PromNo"};

        String colsconditioneditgetdata = "CountNo=? AND ItemCode=? AND UnitCode=?";
        // The row is read under the caller's original unit, which becomes db_UnitCode and later
        // the key that Save updates.
        String[] argseditgetdata = new String[]{String.valueOf(CallcardNewNo),
                MainParameter.ParamCallCardCountItemNo.toString(), MainParameter.ParamCallCardCountUnitNo.toString()};

        Cursor cursoreditgetdata = db.query("CustStockDetail",
                colseditgetdata, colsconditioneditgetdata, argseditgetdata,
                null, null, null);
        cursoreditgetdata.moveToFirst();

        String res_ItemCode = "";
        String res_UnitCode = "";
        int res_Qty = 0;
        String res_RetailPrice = "";
        String res_ExpireDate = "";
        int res_NumFacing = 0;
        int res_procheck = 0;

        // If several rows match, the last one wins. If none match, the defaults stay: empty
        // strings and 0. An empty Qty or NumFacing reads as 0. A null or other non-numeric Qty,
        // NumFacing or PromCorrect makes parseInt throw NumberFormatException.
        while (cursoreditgetdata.isAfterLast() == false) {
            cursoreditgetdata.getString(0);
            res_ItemCode = cursoreditgetdata.getString(1);
            res_UnitCode = cursoreditgetdata.getString(2);
            res_Qty = parseIntOrZero(cursoreditgetdata.getString(3));
            res_RetailPrice = cursoreditgetdata.getString(4);
            res_ExpireDate = cursoreditgetdata.getString(5);
            res_NumFacing = parseIntOrZero(cursoreditgetdata.getString(6));
            res_procheck = Integer.parseInt(cursoreditgetdata.getString(8));
            // The promotion fields go straight into member fields, and Save writes them back as
            // they are.
            selectspinPromotionType = cursoreditgetdata.getString(9);
            selectspinPromotionNo = cursoreditgetdata.getString(10);

            cursoreditgetdata.moveToNext();
        }
        cursoreditgetdata.close();

        // From here on the db_* values stay fixed; only the form changes.
        db_ItemCode = res_ItemCode;
        db_UnitCode = res_UnitCode;
        db_Qty = res_Qty;
        db_RetailPrice = res_RetailPrice;
        db_ExpireDate = res_ExpireDate;
        db_NumFacing = res_NumFacing;
        db_procheck = res_procheck;

        // The count label and the quantity field start from the same stored quantity, but only the
        // field is edited or saved.
        txtCallcardSKUCount.setText("" + res_Qty);
        edtCallcardSKUQty.setText("" + res_Qty);
        edtCallcardSKUFacing.setText("" + res_NumFacing);
        edtCallcardSKUDatetime.setText(res_ExpireDate);
        edtCallcardSKURetailPrice.setText(res_RetailPrice);

        // Any non-zero PromCorrect ticks the box; 0 or a missing row leaves it in its layout
        // default.
        if(res_procheck != 0) {
            chbcheckpromotion.setChecked(true);
        }

//Get Data Item
        String referitemcode = MainParameter.ParamCallCardCountItemNo.toString();

        String[] colslistitemselected = new String[]{
                "ItemCode", "ItemDesc", "Cost", "Price", "PackSize",
                "ClassCode", "CategoryCode"};
        String colsconditionlistitemselected = "ItemCode=?";
        String[] argslistitemselected = new String[]{referitemcode.toString()};
        // If several Item rows match, the last one's values are kept; if none match, every value
        // stays empty and the unit lookup below runs for an empty item code.
        Cursor cursorreslistitemselected = dbitem.query("Item",
                colslistitemselected, colsconditionlistitemselected, argslistitemselected,
                null, null, null);
        cursorreslistitemselected.moveToFirst();

        String citemcode = "";
        String citemdesc = "";
        String citemcost = "";
        String citemprice = "";
        String citempacksize = "";
        String citemclasscode = "";
        String citemcategorycode = "";

        while (cursorreslistitemselected.isAfterLast() == false) {
            citemcode = cursorreslistitemselected.getString(0);
            citemdesc = cursorreslistitemselected.getString(1);
            citemcost = cursorreslistitemselected.getString(2);
            citemprice = cursorreslistitemselected.getString(3);
            citempacksize = cursorreslistitemselected.getString(4);
            citemclasscode = cursorreslistitemselected.getString(5);
            citemcategorycode = cursorreslistitemselected.getString(6);

            cursorreslistitemselected.moveToNext();
        }
        cursorreslistitemselected.close();

//UOM
        String[] colslistitemunit = new String[]{"ItemCode",
                "UnitCode", "UnitFactor", "UnitPrice", "UnitCost",
                "UnitStatus"};
        String colsconditionlistitemunit = "ItemCode=?";
        String[] argslistitemunit = new String[]{citemcode.toString()};
        Cursor cursorreslistitemunit = dbitem.query("UnitOfItem",
                colslistitemunit, colsconditionlistitemunit, argslistitemunit, null, null,
                null);
        //Set Adapter for Spinner
        adapterForSpinnerUnit.clear();

        String[] colsunit = new String[]{"UnitCode", "UnitName"};
        // This query only counts Unit rows to size the arrays; each unit's name is looked up again
        // per row below. The item's UnitOfItem rows must not outnumber the Unit table's rows, or
        // the array stores below throw ArrayIndexOutOfBoundsException.
        Cursor cursorresunit = dbitem.query("Unit",
                colsunit, null, null, null,
                null, null);
        //Size the unit arrays by the number of units
        indexselectunit = new String[cursorresunit.getCount()];
        indexselectunitpriceperunit = new String[cursorresunit.getCount()];
        cursorresunit.close();

        String ucode,uunitcode, uunitfactor, uunitprice, uunitcost, uunitstatus, uname = null;
        int indexnumberspinunit = 0;
        cursorreslistitemunit.moveToFirst();
        // Each UnitOfItem row adds one spinner entry and fills the same index in both arrays,
        // keeping adapter position and array index equal. Example: with three item units,
        // positions 0 to 2 are filled in order of the cursor.
        while (cursorreslistitemunit.isAfterLast() == false) {
            cursorreslistitemunit.getString(0);
            uunitcode = cursorreslistitemunit.getString(1);
            uunitfactor = cursorreslistitemunit.getString(2);
            uunitprice = cursorreslistitemunit.getString(3);
            uunitcost = cursorreslistitemunit.getString(4);
            uunitstatus = cursorreslistitemunit.getString(5);

            String[] colslistunit = new String[]{"UnitCode", "UnitName"};
            String colsconditionlistunit = "UnitCode=?";
            String[] argslistunit = new String[]{uunitcode.toString()};
            Cursor cursorreslistunit = dbitem.query("Unit",
                    colslistunit, colsconditionlistunit, argslistunit, null, null,
                    null);
            // If the unit code has no Unit row, both code and name stay empty, so the spinner gets
            // a blank entry whose code is an empty string.
            cursorreslistunit.moveToFirst();
            ucode ="";
            uname="";
            while (cursorreslistunit.isAfterLast() == false) {
                ucode = cursorreslistunit.getString(0);
                uname = cursorreslistunit.getString(1);
                cursorreslistunit.moveToNext();
            }
            cursorreslistunit.close();

            adapterForSpinnerUnit.add(uname);
            indexselectunit[indexnumberspinunit]=ucode;
            indexselectunitpriceperunit[indexnumberspinunit] = uunitprice.toString();

            //Preselect the caller's default unit code
            Log.e("ET0", ucode + "\n");
            Log.e("ET1", MainParameter.ParamCallCardCountUnitNo.toString() + "\n");
            String includeunitno = "" + MainParameter.ParamCallCardCountUnitNo;

            // Codes are matched ignoring surrounding spaces; if more than one row matches, the
            // later position wins.
            if (ucode.trim().compareTo(includeunitno.trim()) == 0) {
                selectpositionunitfrom = indexnumberspinunit;
                Log.e("ETT", "AA" + includeunitno + " \n");

            } else {

                //ถ้าค่าไม่ return ค่าก้ใช้ค่าปัจจุบัน
                selectpositionunitfrom = selectpositionunitfrom;
                Log.e("ETT", "BB" + includeunitno + " \n");
            }

            indexnumberspinunit = indexnumberspinunit + 1;
            cursorreslistitemunit.moveToNext();
        }
        cursorreslistitemunit.close();
        dbitem.close();
        Log.e("ET2", selectpositionunitfrom + "\n");

        // The spinner reports this selection to the listener above, which sets selectspinUnit and
        // the price label; both stay unset until then.
        spinCallcardSKUUnit.setAdapter(adapterForSpinnerUnit);
        spinCallcardSKUUnit.setSelection(selectpositionunitfrom);

        //Default Item value
        edtCallcardSKUItemNo.setText(citemcode);
        txtCallcardSKUItemDesc.setText(citemdesc);
        txtCallcardSKUItemSize.setText(citempacksize);

        //DateTime process
        // add a click listener to the button
        imgbtnCallcardSKUDatetime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        //add process
        btnCallcardSKUDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //1. ตรวจสอบข้อมูลเก่า ว่ามี่การแก้ไขข้อมูลหรือไม่

                DialogInterface.OnClickListener dialogDoneListener = new DialogInterface.OnClickListener() {
                    // Yes goes back to the call card list and finishes this screen without saving;
                    // No just closes the prompt and leaves the form as it is.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            DisplaySetting.BackMenu(MainIssueCallcardSKUFormEdit.this);
                            Intent myIntent = new Intent(MainIssueCallcardSKUFormEdit.this, MainIssueCallcardList.class);
                            startActivityForResult(myIntent, 0);
                            finish(); //Kill the activity from which you will go to next activity
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                        }

                    }
                };

                datachangedstatus = 0;
                Log.e("EF", "Start \n");
                //edtCallcardSKUItemNo
                if (db_ItemCode.length() == edtCallcardSKUItemNo.getText().toString().length()) {
                    if (db_ItemCode.toString().compareTo("" + edtCallcardSKUItemNo.getText().toString()) != 0) {
                        datachangedstatus = 1;
                        Log.e("EF", "edtCallcardSKUItemNo-0 \n");
                    }
                } else {
                    datachangedstatus = 1;
                    Log.e("EF", "edtCallcardSKUItemNo \n");
                }

                // A blank quantity compares as 0 without changing the field. A non-numeric one
                // makes parseInt throw here.
                if (db_Qty != parseIntOrZero(edtCallcardSKUQty.getText().toString())) {
                    datachangedstatus = 1;
                    Log.e("EF", "edtCallcardSKUQty \n");
                }

                // Unlike quantity, a blank facing count is written back into the field as "0", so
                // a later Save stores "0" rather than an empty text.
                if( edtCallcardSKUFacing.getText().toString().length()<=0)
                {
                    edtCallcardSKUFacing.setText("0");
                }

                if (db_NumFacing != Integer.parseInt(edtCallcardSKUFacing.getText().toString())) {
                    datachangedstatus = 1;
                    Log.e("EF", "edtCallcardSKUFacing \n");
                }

                // The expire date is compared as plain text, so a different way of writing the
                // same day still counts as a change.
                if (db_ExpireDate.length() == edtCallcardSKUDatetime.getText().toString().length()) {
                    if (db_ExpireDate.toString().compareTo("" + edtCallcardSKUDatetime.getText().toString()) != 0) {
                        datachangedstatus = 1;
                        Log.e("EF", "edtCallcardSKUDatetime-0 \n");
                    }
                } else {
                    datachangedstatus = 1;
                    Log.e("EF", "edtCallcardSKUDatetime " + db_ExpireDate + "," + db_ExpireDate.length() + "," + edtCallcardSKUDatetime.getText().toString().length() + " \n");
                }

                if (db_RetailPrice.length() == edtCallcardSKURetailPrice.getText().toString().length()) {
                    if (db_RetailPrice.toString().compareTo("" + edtCallcardSKURetailPrice.getText().toString()) != 0) {
                        datachangedstatus = 1;
                        Log.e("EF", "edtCallcardSKURetailPrice-0 \n");
                    }
                } else {
                    datachangedstatus = 1;
                    Log.e("EF", "edtCallcardSKURetailPrice \n");
                }

                // db_UnitCode is trimmed here but selectspinUnit is not, so surrounding spaces in
                // the chosen code count as a change.
                if (db_UnitCode.toString().trim().length() == selectspinUnit.toString().length()) {
                    if (db_UnitCode.toString().trim().compareTo("" + selectspinUnit.toString()) != 0) {
                        datachangedstatus = 1;
                        Log.e("EF", "spinCallcardSKUUnit-0 \n");
                    }
                } else {
                    datachangedstatus = 1;
                    Log.e("EF", "spinCallcardSKUUnit \n");
                }

                // This marks a change unless the stored flag is 1 and the box is ticked. Example:
                // a stored 0 with the box unticked still sets the flag.
                if (db_procheck != 1 || chbcheckpromotion.isChecked() != true) {
                    datachangedstatus = 1;
                    Log.e("EF", "chbcheckpromotion " + chbcheckpromotion.isChecked() + "," + db_procheck + " \n");
                }

                // Both branches build the same exit prompt, so the outcome the user sees does not
                // depend on datachangedstatus.
                if (datachangedstatus == 0) {
                    //Cancel bcz no change data

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormEdit.this);
                    builder.setMessage(getString(R.string.Doyouwanttoexit))
                            .setPositiveButton(getString(R.string.Yes), dialogDoneListener)
                            .setNegativeButton(getString(R.string.No), dialogDoneListener).show();

                } else {
                    //need to confirm
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormEdit.this);
                    builder.setMessage(getString(R.string.Doyouwanttoexit))
                            .setPositiveButton(getString(R.string.Yes), dialogDoneListener)
                            .setNegativeButton(getString(R.string.No), dialogDoneListener).show();
                }
            }
        });

        btnCallcardSKUSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int procheckres;
                // Own handle for this save, closed after the detail update.
                SQLiteDatabase dbn = new MainCreateDBActivity(getApplicationContext())
                        .openDataBase();
                //DB ContentValues
                ContentValues dbvalues = new ContentValues();
                //Get Current Date&Time(Now)
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

                //Current Date & Time
                String curdatetime = (cal.getTime().getMonth() + 1) + "/" + (cal.getTime().getDate()) + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();

                DateFormat df = new DateFormat();

                // Three renderings of the same moment: a full stamp for the last-modified columns,
                // and separate date and time for a new header.
                CharSequence mydateCallcardtime = df.format("yyyy-MM-dd kk:mm:ss", cal);
                CharSequence mydateCallcardissue = df.format("yyyy/MM/dd", cal);
                CharSequence mytimeCallcardissue = df.format("kk:mm", cal);

                String[] colslistheader = new String[]{
                        "CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus",
                        "SyncStatus"};

                String[] colslistdetail = new String[]{
                        "CountNo", "ItemCode", "UnitCode", "Qty", "RetailPrice",
                        "ExpireDate", "NumFacing", "LastFlag", "PromType", "PromNo", "PromCorrect"};

                String colsconditionlistheader = "CountNo=?";
                String[] argslistheader = new String[]{String.valueOf(CallcardNewNo)};
                Cursor cursorreslistheader = dbn.query("CustStockHeader",
                        colslistheader, colsconditionlistheader, argslistheader, null, null,
                        null);
                // A header row is inserted only when none exists for this count, with status "N"
                // and sync status 0; an existing header is left unchanged.
                if (cursorreslistheader.getCount() <= 0) {
                    ContentValues dbvaluesheader = new ContentValues();
                    dbvaluesheader.put(colslistheader[0], CallcardNewNo);
                    dbvaluesheader.put(colslistheader[1], MainParameter.ParamSystemSaleNo);
                    dbvaluesheader.put(colslistheader[2], MainParameter.ParamSystemCustomerNo);
                    dbvaluesheader.put(colslistheader[3], mydateCallcardissue.toString());
                    dbvaluesheader.put(colslistheader[4], mytimeCallcardissue.toString());
                    dbvaluesheader.put(colslistheader[5], "N");
                    dbvaluesheader.put(colslistheader[6], 0);
                    dbvaluesheader.put("last_modified", mydateCallcardtime.toString());

                    dbn.insert("CustStockHeader", null, dbvaluesheader);
                }
                cursorreslistheader.close();

                // The lookup is keyed by the unit now chosen, while the update below is keyed by
                // the unit first loaded.
                String colsconditionlistdetail = "CountNo=? AND ItemCode=? AND UnitCode=?";
                String[] argslistdetail = new String[]{String.valueOf(CallcardNewNo),
                        MainParameter.ParamCallCardCountItemNo.toString(), String.valueOf(selectspinUnit)};
                Cursor cursorreslistdetail = dbn.query("CustStockDetail",
                        colslistdetail, colsconditionlistdetail, argslistdetail, null, null,
                        null);
                // No row under the chosen unit means the unit was changed, so the update rewrites
                // the original row's UnitCode and moves the line onto the new unit.
                if (cursorreslistdetail.getCount() <= 0) {

                    if (chbcheckpromotion.isChecked() == true) {
                        procheckres = 1;
                    } else {
                        procheckres = 0;
                    }

                    ContentValues dbvaluesdetail = new ContentValues();
                    String qtydata = "" + edtCallcardSKUQty.getText().toString();
                    String retaildata = "" + edtCallcardSKURetailPrice.getText().toString();
                    String expdata = "" + edtCallcardSKUDatetime.getText().toString();
                    String facedata = "" + edtCallcardSKUFacing.getText().toString();
                    Log.e("Debug update", "qty" + edtCallcardSKUQty.getText().toString() + " RetailPrice:" + retaildata + " caountno" + CallcardNewNo);

                    dbvaluesdetail.put(colslistdetail[0], CallcardNewNo);
                    dbvaluesdetail.put(colslistdetail[1], edtCallcardSKUItemNo.getText().toString());
                    dbvaluesdetail.put(colslistdetail[2], selectspinUnit);
                    // Quantity, retail price, expire date and facing are stored as the raw field
                    // text, so a blank quantity is stored as an empty string, which parseIntOrZero
                    // later reads as 0.
                    dbvaluesdetail.put(colslistdetail[3], edtCallcardSKUQty.getText().toString());
                    dbvaluesdetail.put(colslistdetail[4], retaildata);
                    dbvaluesdetail.put(colslistdetail[5], expdata);
                    dbvaluesdetail.put(colslistdetail[6], facedata);
                    // LastFlag is always written as 0, and PromCorrect is 1 when the box is ticked
                    // and 0 otherwise.
                    dbvaluesdetail.put(colslistdetail[7], 0);
                    dbvaluesdetail.put(colslistdetail[8], selectspinPromotionType);
                    dbvaluesdetail.put(colslistdetail[9], selectspinPromotionNo);
                    dbvaluesdetail.put(colslistdetail[10], procheckres);

                    dbvaluesdetail.put("Last_modified", mydateCallcardtime.toString());

                    // Move the existing row (stored under the original unit) to the new unit
                    String whereClause = "CountNo=? AND ItemCode=? AND UnitCode=?";
                    // The three keys are joined with commas and split apart again, which assumes
                    // none of them contains a comma. If db_UnitCode is empty because no row was
                    // loaded, split drops the trailing empty piece and only two arguments remain.
                    String co = ""+CallcardNewNo+","+MainParameter.ParamCallCardCountItemNo.toString()+","+db_UnitCode;
                    String[] args = co.split(",");
                    dbn.update("CustStockDetail", dbvaluesdetail, whereClause, args);
                } else {

                    // A row already exists under the chosen unit, which the unit listener only
                    // allows for the original unit, so this updates that row in place with the
                    // same values.
                    if (chbcheckpromotion.isChecked() == true) {
                        procheckres = 1;
                    } else {
                        procheckres = 0;
                    }

                    ContentValues dbvaluesdetail = new ContentValues();
                    String qtydata = "" + edtCallcardSKUQty.getText().toString();
                    String retaildata = "" + edtCallcardSKURetailPrice.getText().toString();
                    String expdata = "" + edtCallcardSKUDatetime.getText().toString();
                    String facedata = "" + edtCallcardSKUFacing.getText().toString();
                    Log.e("Debug update", "qty" + edtCallcardSKUQty.getText().toString() + " RetailPrice:" + retaildata + " caountno" + CallcardNewNo);

                    dbvaluesdetail.put(colslistdetail[0], CallcardNewNo);
                    dbvaluesdetail.put(colslistdetail[1], edtCallcardSKUItemNo.getText().toString());
                    dbvaluesdetail.put(colslistdetail[2], selectspinUnit);
                    dbvaluesdetail.put(colslistdetail[3], edtCallcardSKUQty.getText().toString());
                    dbvaluesdetail.put(colslistdetail[4], retaildata);
                    dbvaluesdetail.put(colslistdetail[5], expdata);
                    dbvaluesdetail.put(colslistdetail[6], facedata);
                    dbvaluesdetail.put(colslistdetail[7], 0);
                    dbvaluesdetail.put(colslistdetail[8], selectspinPromotionType);
                    dbvaluesdetail.put(colslistdetail[9], selectspinPromotionNo);
                    dbvaluesdetail.put(colslistdetail[10], procheckres);

                    dbvaluesdetail.put("Last_modified", mydateCallcardtime.toString());

                    String whereClause = "CountNo=? AND ItemCode=? AND UnitCode=?";
                    String co = ""+CallcardNewNo+","+MainParameter.ParamCallCardCountItemNo.toString()+","+db_UnitCode;
                    String[] args = co.split(",");
                    dbn.update("CustStockDetail", dbvaluesdetail, whereClause, args);

                }
                cursorreslistdetail.close();
                dbn.close();

                //ใส่คำสั่งกลับหน้า
                DisplaySetting.BackMenu(MainIssueCallcardSKUFormEdit.this);
                Intent myIntent = new Intent(MainIssueCallcardSKUFormEdit.this, MainIssueCallcardList.class);
                startActivityForResult(myIntent, 0);
                finish(); //Kill the activity from which you will go to next activity
            }
        });

        // Selecting all of the quantity on focus lets a typed number replace the old value instead
        // of being added to it.
        edtCallcardSKUQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtCallcardSKUQty.setSelectAllOnFocus(true);
                    edtCallcardSKUQty.selectAll();
                }
            }
        });

        //  get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

    }

    // An empty number text, as Save stores a cleared field, reads as 0; the call card lists read
    // the stored lines with it too.
    static int parseIntOrZero(String s) {
        // Example: "" gives 0 and "12" gives 12, while null or "abc" makes parseInt throw
        // NumberFormatException.
        return "".equals(s) ? 0 : Integer.parseInt(s);
    }

    // updates the date in the EditText
    private void updateDisplay() {
        // Month and day are written without zero padding, so month index 2 and day 5 become "/3/5"
        // after the year.
        edtCallcardSKUDatetime.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(mYear).append("/").append(mMonth + 1).append("/")
                        .append(mDay).append("")
        );

        edtCallcardSKUDatetime.setFocusable(true);

    }

    // the call back received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dalog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

        }
        return dalog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }

    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();

        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
