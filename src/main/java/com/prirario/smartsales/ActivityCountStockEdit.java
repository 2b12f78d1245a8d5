/*
 * An Android screen for changing the counted quantity of one item in a stock count. It reads the
 * item from the shared static CountStock.ItemCode, loads the product and its units into a spinner,
 * and fills pack size and price from the chosen unit through the static Products.UnitOfItem.
 * Saving checks item, quantity, price and unit in turn, converts the entered quantity to base
 * units with the unit factor, writes the detail row through DBAdapter and returns to the count
 * detail screen. A battery broadcast receiver refreshes the custom title bar, and the keyguard is
 * disabled while the window is attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityCountStockEdit extends Activity {

	final CountStock CountStockObj = new CountStock();
	EditText iItemCode, iQty, iPrice, iPackSize;
	TextView iItemDesc, resultsView;
	Cursor cUname,cItemDetail;
	Spinner spinner3,spinnerActivity;
	private ImageView iWifi, iGps, ibluetooth;
	ArrayAdapter<String> adapterForSpinner, adapterForSpinner3;
	/**
	 * Unit code of the current spinner choice, set in onItemSelected. Before any choice it is
	 * null, and !"".equals(null) is true, so the save check then depends only on
	 * Products.UnitOfItem.IsRecord.
	 */
	String iUnitCode;

	
	/**
	 * Static so the static disablebtn and enablebtn helpers can reach them; they hold the buttons
	 * of the most recently created instance.
	 */
	private static Button btnDone,btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView; the title icon fields are assigned
		// only when the custom title is supported.
		Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		RBS.changeLang(RBS.Language, ActivityCountStockEdit.this);
		setContentView(R.layout.countstockedit);
        if ( customTitleSupported ) {
                getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
                iWifi = (ImageView) findViewById(R.id.wifi);
                iGps = (ImageView) findViewById(R.id.gps);
                ibluetooth = (ImageView) findViewById(R.id.bluetooth);

        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs soon after
        // registering and fills the title bar at once; onDestroy unregisters it.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setTitleColor(Color.WHITE);
        this.setTitle("Count Stock Edit ");
        
        // Widgets must be bound before listeners are attached and before the item code is written
        // into its field.
        bindWidgets();
        setWidgetsEventListener();
        iItemCode.setText(CountStock.ItemCode);

        
        try {
			// ShowItem catches its own exceptions, so this outer catch only logs what escapes it.
			ShowItem(ActivityCountStockEdit.this, CountStock.ItemCode);
		} catch (Exception ex) {

			Log.v("BB", "ShowItem(ActivityCountStockEdit)" + ex.getMessage());

		}
        
	}

	/**
	 * Item code, pack size and price are disabled so only the quantity is editable; pack size and
	 * price are filled by ShowUnit.
	 */
	private void bindWidgets() {
		
		btnDone = (Button) findViewById(R.id.buttonBack);
		btnSave = (Button) findViewById(R.id.buttonNext);
		
		iItemCode = (EditText) this.findViewById(R.id.OrderEditItem_ItemCode);
		iItemCode.setEnabled(false);
		iPackSize = (EditText) this.findViewById(R.id.OrderEditItem_PackSize);
		iPackSize.setEnabled(false);
		iPrice = (EditText) this.findViewById(R.id.OrderEditItem_Price);
		iPrice.setEnabled(false);
		iQty = (EditText) this.findViewById(R.id.OrderEditItem_Qty);
		iQty.requestFocus();
		iItemDesc = (TextView) this.findViewById(R.id.OrderEditItem_ItemDesc);
		spinner3 = (Spinner) this.findViewById(R.id.OrderEditItem_spinner3);

	}

	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new Button.OnClickListener (){
			public void onClick(View v) {		
				// Both buttons are disabled first so a second tap cannot start another navigation
				// or save; every failed save path re-enables them.
				disablebtn();

				RBS.ProcessA = "";
				// finish() after starting the detail screen removes this screen, so it is not left
				// under the detail screen.
				DisplaySetting.BackMenu(ActivityCountStockEdit.this);
				Intent myIntent = new Intent(ActivityCountStockEdit.this,
				ActivityCountStockDetail.class);
				startActivityForResult(myIntent, 0);
				finish();

			}});
		
		btnSave.setOnClickListener(new Button.OnClickListener (){
			public void onClick(View v) {		
				disablebtn();

				//Check ItemCode
				if (iItemCode.getText().toString().equals("")) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData), ActivityCountStockEdit.this);
					enablebtn();

				} else {
					
					Log.e("Before qtyStr","btnSave");

					if (iQty.getText().toString().equals("")) {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData), ActivityCountStockEdit.this);
						enablebtn();

					} else {							

												
						int qty2 = Integer.parseInt(iQty.getText().toString()); 

						// Text such as "0" or "00" parses to zero and is rejected here.
						if (qty2 == 0) {
							
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData), ActivityCountStockEdit.this);
							enablebtn();
						} else {
							// Passes when SKU.Factor10 is 1, or when the price parses above zero;
							// with Factor10 = 1 the price text is not parsed at all, and a price
							// of "0.0" with Factor10 = 2 is rejected.
							if (Products.SKU.Factor10 == 1 || !(Double.parseDouble(iPrice.getText().toString()) <= 0)) {
								// Requires a non-empty unit code and a unit record loaded by the
								// last ShowUnit call.
								if (!"".equals(iUnitCode) && Products.UnitOfItem.IsRecord) {
									try {										
									// UpdateCountStock returns false after showing its own alert,
									// so only the button state needs restoring here.
									Boolean SaveResult = UpdateCountStock();
									if (SaveResult){

									DisplaySetting.BackMenu(ActivityCountStockEdit.this);
									Intent myIntent = new Intent(ActivityCountStockEdit.this,ActivityCountStockDetail.class);
									startActivityForResult(myIntent, 0);
									finish();
									
									}else{
										enablebtn();
										
									}

						
								
								} catch (Exception ex) {
									enablebtn();
									Log.v("Save(ActCountEditItem)", ex.getMessage());
									DialogClass.alertbox("Save(ActCountEditItem)",ex.getMessage(),ActivityCountStockEdit.this);
								}
								} else {
									DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidUnitData), ActivityCountStockEdit.this);
									enablebtn();
								}
							} else {
								DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidPriceData), ActivityCountStockEdit.this);
								enablebtn();

							}
						}
					}
				}


			}});
		
		spinner3.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {				

				// Rebuilds the unit codes from cUname in row order, the same order DisplayUnit
				// added unit names to the adapter, so the selected entry maps to its code. For an
				// ArrayAdapter the id equals the position, so choosing the third name gives id 2
				// and results4[2].
				String results4[] = new String[cUname.getCount()];
				cUname.moveToFirst();
				for (int i = 0; i < cUname.getCount(); i++) {
					String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
					// The cursor is moved after each read; after the last row it sits past the
					// end, but the loop stops by count.
					cUname.move(1);
					results4[i] = new String(temp4);
				}

				iUnitCode = results4[(int) id];
				
				Log.e("Debug iUnitCode",""+iUnitCode);

                if (!"".equals(iUnitCode)){
                	// This cursor only confirms the item has the chosen unit; ShowUnit then loads
                	// the unit details itself.
                	cItemDetail = DBAdapter.getUnitofItem(CountStock.ItemCode,iUnitCode);
                	if (cItemDetail.getCount() > 0) {
        				cItemDetail.moveToFirst();
        				ShowUnit(ActivityCountStockEdit.this, CountStock.ItemCode, iUnitCode);
                	}	

                }
                
			

			}

			public void onNothingSelected(AdapterView<?> parent) {				
					

			}

		});

	
	}

	
	/**
	 * Loads the product into Products.SKU, fills the unit spinner, and shows the description with
	 * on-hand stock.
	 */
	private void ShowItem(Context context, String ItemCode) {

		try {
			Products.GetProductSKU(context, ItemCode);

			cUname = DBAdapter.Select_UnitOfItem_All(ItemCode);
			if (cUname.getCount() > 0) {
				cUname.moveToFirst();

				// The spinner is filled only when the item has at least one unit row.
				DisplayUnit();
			}
			
			Log.e("BB", "Debug CheckStockOnVan(ActOrderEditItem)" + Products.SKU.OnhandQty);
			
			String iOnhand = OrderLogic.Show_Onhand(context, ItemCode, Products.SKU.OnhandQty);		
			iItemDesc.setText(Products.SKU.ItemDesc + " Stock: " + iOnhand);

			String results4[] = new String[cUname.getCount()];
			cUname.moveToFirst();
			for (int i = 0; i < cUname.getCount(); i++) {
				String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
				cUname.move(1);
				results4[i] = new String(temp4);
			}

			// Shows unit details for iUnitCode as it stands now; a later spinner selection calls
			// ShowUnit again with the chosen code.
			ShowUnit(context, CountStock.ItemCode, iUnitCode);

		} catch (Exception ex) {

			Log.v("BB", "ShowItem(ActOrderEditItem)" + ex.getMessage());

		}

	}
	
	private static void disablebtn(){

		btnDone.setEnabled(false);
		btnSave.setEnabled(false);

	}
	
	private static void enablebtn(){

		btnDone.setEnabled(true);
		btnSave.setEnabled(true);

	}
	
	/**
	 * Fills the unit spinner with UnitName values in cursor order, the order onItemSelected relies
	 * on to map positions back to codes.
	 */
	private void DisplayUnit() {

		// Hands the cursor to the activity so its lifecycle is managed with the activity's.
		startManagingCursor(cUname);

		// Throws if the UnitCode column is absent, before any rows are read.
		cUname.getColumnIndexOrThrow("UnitCode");
		int unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitName");

		adapterForSpinner3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(adapterForSpinner3);
		String results2[] = new String[cUname.getCount()];
		cUname.moveToFirst();
		for (int i = 0; i < cUname.getCount(); i++) {
			String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
			cUname.move(1);
			results2[i] = new String(temp2);
		}

		if (cUname.moveToFirst()) {
			do {
				adapterForSpinner3.add(cUname.getString(unitNameColumnIndex));
			} while (cUname.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}

	}

	/**
	 * Loads Products.UnitOfItem for the item and unit, and when a record exists shows factor and
	 * price through Double.toString, so a factor of 12 appears as "12.0". Failures are shown in an
	 * alert and logged.
	 */
	private void ShowUnit(Context context, String ItemCode, String UnitCode) {

		Log.i("ShowUnit", "ShowUnit");
		
		try {
			
			Products.GetUnitOfItem(context, ItemCode, UnitCode);
			Log.i("GetUnitOfItem", "GetUnitOfItem");
			
			String factor2, price3;
			if (Products.UnitOfItem.IsRecord) {
					Log.i("UnitOfItem.IsRecord", "true");
					Log.i("factor", "price");
					
					Log.i("UnitOfItem.UnitFactor", "" + Products.UnitOfItem.UnitFactor);
					Log.i("UnitOfItem.UnitPrice", "" + Products.UnitOfItem.UnitPrice);
										
					factor2 = Double.toString(Products.UnitOfItem.UnitFactor);
					price3 = Double.toString(Products.UnitOfItem.UnitPrice);
					
					Log.i("UnitOfItem.UnitFactor2", "" + Products.UnitOfItem.UnitFactor);
					Log.i("UnitOfItem.UnitFactor2", "" + Products.UnitOfItem.UnitPrice);
					
					Log.i("setText", "setText");
					iPackSize.setText(factor2);
				
					iPrice.setText(price3);
			}
						
			Log.i("ShowUnit", "End");
		} catch (Exception ex) {
			DialogClass.alertbox("ShowUnit(ActCountStockAdd)",  ex.getMessage(), ActivityCountStockEdit.this);
			Log.v("BB", "ShowUnit(ActCountStockAdd)" + ex.getMessage());
		}

	}
	
	/**
	 * Loads the existing detail row into CountStock.Detail, overwrites cost, price, pack size and
	 * counts, then writes it back. Returns false unless the database update reports success.
	 */
	private Boolean UpdateCountStock() {
		Log.i("UpdateCountStock", "UpdateCountStock"); 
		Boolean Success = false;
		CountStock.GetDetail(this, CountStock.CountNo, CountStock.ItemCode);
		
		try {

			Log.i("UpdateCountStock", "Set Variable");
			CountStock.Detail.IsRecord = true;		
			CountStock.Detail.Cost = Products.Cost;
			CountStock.Detail.Price = Products.UnitOfItem.UnitPrice;
			CountStock.Detail.PackSize = Products.UnitOfItem.UnitFactor;
			// Converts the entered quantity to base units: 3 at a factor of 12.0 gives 36; the int
			// cast truncates, so 3 at 2.5 gives 7.
			CountStock.Detail.CountQty = (int)(Integer.parseInt(iQty.getText().toString()) * Products.UnitOfItem.UnitFactor);
			// Difference from stock on hand in base units, for example 36 counted against 40 on
			// hand gives -4.
			CountStock.Detail.DiffQty = CountStock.Detail.CountQty - CountStock.Detail.OnhandQty;
			
			Log.i("UpdateCountStock", "DBAdapter"); 
			Success = DBAdapter.UpdateCountStockDetail(this);
		} catch (Exception ex) {
			DialogClass.alertbox("UpdateCountStock(ActivityCountStockEdit)", ex.getMessage(),  ActivityCountStockEdit.this);
			Log.v("BB", "UpdateCountStock(ActivityCountStockEdit)" + ex.getMessage());
		}
		return Success;
	}

	/**
	 * Sets the title bar header, battery level with the current date, and the GPS, network and
	 * Bluetooth icons; the RBS checks return the string "true" when enabled.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // The "level" extra defaults to 0 when absent.
                int level = intent.getIntExtra("level", 0);
                TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
                txtHeader.setText(getString(R.string.CountStockEdit));
                TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
                txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
                
                if (RBS.checkGPS(ActivityCountStockEdit.this).equals("true")){
                	iGps.setBackgroundResource(R.drawable.gps);
                }else{
                	iGps.setBackgroundResource(R.drawable.gps_disable);
                }
                
                if (RBS.checkInternet(ActivityCountStockEdit.this).equals("true")){
                	iWifi.setBackgroundResource(R.drawable.wifi);
                }else{
                	iWifi.setBackgroundResource(R.drawable.wifi_disable);
                }
                
                if (RBS.checkBluetooth(ActivityCountStockEdit.this).equals("true")){
                	ibluetooth.setBackgroundResource(R.drawable.bluetooth);
                }else{
                	ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
                }
                
        }
};
	
	@Override
	public void onAttachedToWindow() {

		Log.d("BB", "onAttachedToWindow");
		// Disables the keyguard while this window is attached; onDetachedFromWindow re-enables it
		// through the same lock.
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mLock = mKeyguardManager
				.newKeyguardLock(KEYGUARD_SERVICE);
		mLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	/**
	 * Lock obtained in onAttachedToWindow; the null check on detach covers a detach with no lock
	 * taken.
	 */
	KeyguardLock mLock;

	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Back, Menu and Home are consumed with a toast, so the screen is left through its own
	 * buttons; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// Both calls only request garbage collection; the receiver registered in onCreate is
		// unregistered before the superclass cleanup.
		Runtime.getRuntime().gc();
		System.gc();
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}


}
