/*
 * Runs an Android screen for editing one line of a stock request: it loads the line held in the
 * shared Req.DETAIL, shows the item's description with on-hand stock, fills a unit spinner from
 * the item's units, and shows the price and pack size of the chosen unit. The user changes the
 * quantity or unit, and Save writes them back into Req.DETAIL, calls DBAdapter.SaveReqDetail, then
 * reopens ActivityReqDetail. onCreate must bind widgets and attach listeners before ShowItem runs,
 * because ShowItem fills the cursor and selection that the spinner listener reads. A battery
 * broadcast receiver keeps the custom title bar's header, percentage and status icons current.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityReqEdit extends Activity {
	final Req ReqObj = new Req();
	/**
	 * Static so the static disablebtn and enablebtn can reach them; each onCreate rebinds them to
	 * the newest screen's views.
	 */
	private static Button btnDone, btnSave;
    private BroadcastReceiver mBatInfoReceiver;
    private ImageView iWifi;
    private ImageView iGps;
    private ImageView ibluetooth;
	TextView resultsView;
	Cursor cUname, cItemDetail;
    EditText iItemCode;
    TextView iItemDesc;
    EditText iPackSize;
    EditText iPrice;
    EditText iQty;
    Spinner spinnerActivity;
    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner3;
    Spinner spinner3;
    /**
     * Copied from Req.DETAIL in onCreate; iUnitCode is filled by the spinner listener and then
     * read by the save checks and by Update.
     */
    Short iSeq;
    String strItemCode;
    String iUnitCode;

//#########################
//#### Initial Method #####
//#########################

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; its result decides whether the
        // title icons are looked up at all.
        Boolean hasTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Runs on every battery change, and once soon after registration because the battery
        // broadcast is sticky; besides the percentage it redraws the header and the GPS, internet
        // and Bluetooth icons, each chosen by comparing an RBS check result with the string
        // "true".
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra("level", 0);
                TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
                txtHeader.setText(getString(R.string.RequestEdit));
                TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
                txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
                if (RBS.checkGPS(ActivityReqEdit.this).equals("true")) {
                    iGps.setBackgroundResource(R.drawable.gps);
                } else {
                    iGps.setBackgroundResource(R.drawable.gps_disable);
                }
                if (RBS.checkInternet(ActivityReqEdit.this).equals("true")) {
                    iWifi.setBackgroundResource(R.drawable.wifi);
                } else {
                    iWifi.setBackgroundResource(R.drawable.wifi_disable);
                }
                if (RBS.checkBluetooth(ActivityReqEdit.this).equals("true")) {
                    ibluetooth.setBackgroundResource(R.drawable.bluetooth);
                } else {
                    ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
                }
            }
        };
        // Applied before setContentView so the layout inflates with strings for the selected
        // language.
        RBS.changeLang(RBS.Language, this);
        this.setContentView(R.layout.reqedit);
        if (hasTitle) {
            // The icons live in the custom title layout, so they can only be found after it is
            // installed.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setTitleColor(Color.WHITE);
        this.setTitle(getString(R.string.RequestEdit));
        bindWidgets();
        setWidgetsEventListener();
        // strItemCode is what later unit lookups use, so it is taken before ShowItem runs.
        iSeq = Req.DETAIL.Seq;
        strItemCode = Req.DETAIL.ItemCode;
        iItemCode.setText(Req.DETAIL.ItemCode);
        // A failure here is only logged, and the screen stays open with whatever was filled so
        // far.
        try {
            ShowItem(this, Req.DETAIL.ItemCode);
        } catch (Exception ex) {
            Log.v("BB", "ShowItem(ActivityCountStockEdit)" + ex.getMessage());
        }
    }

    private void bindWidgets() {
        btnDone = (Button) findViewById(R.id.buttonBack);
        btnSave = (Button) findViewById(R.id.buttonNext);
        iItemCode = (EditText) findViewById(R.id.OrderEditItem_ItemCode);
        iItemCode.setEnabled(false);
        iPackSize = (EditText) findViewById(R.id.OrderEditItem_PackSize);
        iPackSize.setEnabled(false);
        iPrice = (EditText) findViewById(R.id.OrderEditItem_Price);
        iPrice.setEnabled(false);
        iQty = (EditText) findViewById(R.id.OrderEditItem_Qty);
        iQty.requestFocus();
        iItemDesc = (TextView) findViewById(R.id.OrderEditItem_ItemDesc);
        spinner3 = (Spinner) findViewById(R.id.OrderEditItem_spinner3);
    }

	private void setWidgetsEventListener() {
		// Goes back to the detail list and finishes this screen so it does not stay on the back
		// stack.
		btnDone.setOnClickListener( new Button.OnClickListener() {
			public void onClick(View v) {
                disablebtn();
                Intent myIntent;
                myIntent = new Intent(ActivityReqEdit.this, ActivityReqDetail.class);
                startActivityForResult(myIntent, 0);
				finish();
			}
		});

		// Buttons are disabled first so repeated taps cannot start a second save; every path that
		// keeps the user here re-enables them.
		btnSave.setOnClickListener( new Button.OnClickListener() {
			public void onClick(View v) {
                disablebtn();
				if( iItemCode.getText().toString().equals("") ) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReqEdit.this);
                    enablebtn();
                }
                else {
                    int qty2;
                    try {
                        // An empty or non-numeric entry becomes 0 and is rejected below; only zero
                        // is refused, so a value such as "-2" passes this check.
                        qty2 = Integer.parseInt(iQty.getText().toString());
                    } catch (NumberFormatException e) {
                        // an empty or malformed quantity is treated as invalid
                        qty2 = 0;
                    }
                    if(qty2==0) {
                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityReqEdit.this);
                        enablebtn();
                    }
                    else {
                        // Products.UnitOfItem holds whatever ShowUnit last loaded, so this checks
                        // that the selected unit was actually found for the item.
                        if ("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityReqEdit.this);
                            enablebtn();
                        } else {
                            try {
                                Boolean SaveResult = Update();
                                // On success the detail list is restarted and this screen
                                // finished; a false result keeps the user here with the entered
                                // values.
                                if (SaveResult) {
                                    enablebtn();
                                    DisplaySetting.BackMenu(ActivityReqEdit.this);
                                    Intent myIntent;
                                    myIntent = new Intent(ActivityReqEdit.this, ActivityReqDetail.class);
                                    startActivityForResult(myIntent, 0);
                                    finish();
                                } else {
                                    enablebtn();
                                }
                            } catch (Exception ex) {
                                enablebtn();
                                Log.v("Save(ActCountEditItem)", ex.getMessage());
                                DialogClass.alertbox("Save(ActCountEditItem)", ex.getMessage(), ActivityReqEdit.this);
                            }
                        }
                    }
                }
            }
	    });

        // Rebuilds the UnitCode list from cUname in cursor order, the same order DisplayUnit added
        // UnitName rows to the adapter, so the row id picks the matching code. With units CS then
        // EA, choosing the second row gives id 1 and iUnitCode "EA".
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                String[] results4 = new String[cUname.getCount()];
                cUname.moveToFirst();
                for (int i = 0; i < cUname.getCount(); i++) {
                    String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                    cUname.move(1);
                    results4[i] = new String(temp4);
                }
                iUnitCode = results4[(int) id];
                Log.e("Debug iUnitCode", "" + iUnitCode);
                if (!"".equals(iUnitCode)) {
                    // The row count only confirms that the item has this unit before ShowUnit
                    // refreshes price and pack size.
                    cItemDetail = DBAdapter.getUnitofItem(strItemCode, iUnitCode);
                    if (cItemDetail.getCount() > 0) {
                        cItemDetail.moveToFirst();
                        ShowUnit(ActivityReqEdit.this, strItemCode, iUnitCode);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selecting the whole quantity on focus lets typing replace it instead of appending to it.
        iQty.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iQty.setSelectAllOnFocus(true);
                    iQty.selectAll();
                }
            }
        });
    }

    /**
     * Reloads the request line, the product record and the item's units, then fills the spinner,
     * the description and the quantity; every failure is caught and logged.
     */
    private void ShowItem(Context context, String ItemCode) {
        try {
            Req.GetDetail(context, Req._ReqNo, Req.DETAIL.Seq, Req.DETAIL.ItemCode);
            Products.GetProductSKU(context, ItemCode);
            cUname = DBAdapter.Select_UnitOfItem_All(ItemCode);
            if (cUname.getCount() > 0) {
                cUname.moveToFirst();
                DisplayUnit();
            }
            String iOnhand;
            Log.e("BB", "Debug CheckStockOnVan(ActOrderEditItem)" + Products.SKU.OnhandQty);
            // Only a positive on-hand quantity is formatted through OrderLogic; otherwise the
            // description shows "Stock: " with nothing after it.
            if (Products.SKU.OnhandQty.intValue() > 0) {
                iOnhand = OrderLogic.Show_Onhand(context, ItemCode, Products.SKU.OnhandQty);
            } else {
                iOnhand = "";
            }
            iItemDesc.setText(Products.SKU.ItemDesc + " Stock: " + iOnhand);
            // RequestQty is stored in base units and divided by the saved unit factor for display,
            // e.g. 24 with factor 12 shows 2; the int cast truncates, so 30 with factor 12 also
            // shows 2.
            Integer QtyCS = (int) (Req.DETAIL.RequestQty.intValue() / Req.DETAIL.RequestUnitFactor);
            iQty.setText(QtyCS.toString());

            String[] results4 = new String[cUname.getCount()];
            cUname.moveToFirst();
            for (int i = 0; i < cUname.getCount(); i++) {
                String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
                cUname.move(1);
                results4[i] = new String(temp4);
                // Selecting the row whose code matches the saved unit makes the spinner listener
                // set iUnitCode and the unit details.
                if (Req.DETAIL.RequestUnitCode.equals(results4[i])==true) {
                    spinner3.setSelection(i);
                }
            }
            // Fills price and pack size for whatever iUnitCode currently holds.
            ShowUnit(context, strItemCode, iUnitCode);
        } catch (Exception ex) {
            Log.v("BB", "ShowItem(ActOrderEditItem)" + ex.getMessage());
        }
    }

    /**
     * Static, acting on the static button fields.
     */
    private static void disablebtn() {
        btnDone.setEnabled(false);
        btnSave.setEnabled(false);
    }

    private static void enablebtn() {
        btnDone.setEnabled(true);
        btnSave.setEnabled(true);
    }

    /**
     * startManagingCursor ties cUname to the activity lifecycle, and getColumnIndexOrThrow makes a
     * missing UnitCode or UnitName column fail here; unit names are then added to a new adapter in
     * cursor order.
     */
    private void DisplayUnit() {
        startManagingCursor(cUname);
        cUname.getColumnIndexOrThrow("UnitCode");
        int col_name = cUname.getColumnIndexOrThrow("UnitName");
        adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapterForSpinner3);
        String[] results2 = new String[cUname.getCount()];
        cUname.moveToFirst();
        for (int i = 0; i < cUname.getCount(); i++) {
            String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
            cUname.move(1);
            results2[i] = new String(temp2);
        }
        if (cUname.moveToFirst()) {
            do {
                adapterForSpinner3.add(cUname.getString(col_name));
            } while (cUname.moveToNext());
        } else {
            resultsView.setText("DB EMPTY!!");
        }
    }

    /**
     * Loads Products.UnitOfItem for the item and unit; when a record exists, the price is shown as
     * a double string and the factor is truncated to an int, e.g. 12.0 shows "12". Errors open an
     * alert as well as being logged.
     */
    private void ShowUnit(Context context, String ItemCode, String UnitCode) {
        Log.i("ShowUnit","ShowUnit");
        try {
            Products.GetUnitOfItem(context, ItemCode, UnitCode);
            Log.i("GetUnitOfItem","GetUnitOfItem");
            if (Products.UnitOfItem.IsRecord) {
                Log.i("UnitOfItem.IsRecord", "true");
                Log.i("factor","price");
                Log.i("UnitOfItem.UnitFactor",Products.UnitOfItem.UnitFactor+"");
                Log.i("UnitOfItem.UnitPrice",Products.UnitOfItem.UnitPrice+"");
                String price = Double.toString(Products.UnitOfItem.UnitPrice.doubleValue());
                Log.i("UnitOfItem.UnitFactor2",""+Products.UnitOfItem.UnitFactor);
                Log.i("UnitOfItem.UnitPrice2",""+Products.UnitOfItem.UnitPrice);
                Log.i("setText","setText");
                iPrice.setText(price);
                double dPackSize = Products.UnitOfItem.UnitFactor;
                int intPackSize = (int) dPackSize;
                String factor = Integer.toString(intPackSize);
                iPackSize.setText(factor);
            }
            Log.i("ShowUnit","End");
        }
        catch(Exception ex){
            DialogClass.alertbox("ShowUnit(ActCountStockAdd)",ex.getMessage(), this);
            Log.v("BB","ShowUnit(ActCountStockAdd)"+ex.getMessage());
        }
    }

    /**
     * Writes the edit into Req.DETAIL and returns the result of SaveReqDetail, or false after an
     * alert if anything throws, such as an unparsable quantity or pack size.
     */
    private Boolean Update() {
        Log.i("Update","Update");
        Boolean Success;
        try {
            Log.i("Update","Set Variable");
            Req.DETAIL.IsRecord = true;
            // Converts the entered quantity to base units with the selected unit's factor, e.g. 3
            // at factor 12 stores 36, the inverse of the division in ShowItem.
            Req.DETAIL.RequestQty = (int) (Integer.parseInt(iQty.getText().toString()) * Products.UnitOfItem.UnitFactor);
            Req.DETAIL.RequestUnitCode = iUnitCode;
            // The factor is read back from the pack size field, which ShowUnit filled for the same
            // unit.
            Req.DETAIL.RequestUnitFactor = Double.parseDouble(iPackSize.getText().toString());
            Success = DBAdapter.SaveReqDetail(this);
        } catch (Exception ex) {
            DialogClass.alertbox("Update(ActivityCountStockEdit)", ex.getMessage(), this);
            Success = false;
            Log.v("BB", "Update(ActivityCountStockEdit)" + ex.getMessage());
        }
        return Success;
    }

	@Override
	public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Keeps the keyguard off while this window is attached; the lock is held in mLock so
        // onDetachedFromWindow can turn it back on.
        KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = mKeyGuardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock mLock;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no earlier attach.
        if (mLock != null) {
            mLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_HOME ) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        }else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        // Pairs with registerReceiver in onCreate, before the activity is torn down by
        // super.onDestroy.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }
}
