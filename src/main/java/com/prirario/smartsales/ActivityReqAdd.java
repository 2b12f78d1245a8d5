/*
 * Lets the user add line items to a stock request. The class spinner loads the category spinner.
 * The chosen category loads the product list. An item can be picked from that list, from the
 * search button, or by pressing Enter on a scanned code. Picking an item fills the unit spinner
 * and preselects the item's default unit. The chosen unit then fills price and pack size. Save
 * writes one detail row through the static Req.DETAIL record. Listeners share the chosen codes,
 * the cursors and the static Products fields, so each step reads what the previous one left.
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityReqAdd extends Activity {
	
    /**
     * Rows are appended in the order of cItem, so a row's position matches the same index in that
     * cursor and in results3.
     */
    ListView list;
	/**
	 * cClass holds all classes and cCat the categories of the chosen class. cItem holds the listed
	 * products, cUname the units of the chosen item, and cItemDetail the row for one item and unit
	 * pair.
	 */
	Cursor cCat, cClass, cItem, cUname, cItemDetail;
	TextView resultsView,Stock;

	/**
	 * An empty string means nothing has been chosen yet. Save refuses to run while iUnitCode is
	 * still empty.
	 */
	String iClassCode = "", iCategoryCode = "", iUnitCode = "",iActCode = "";
	public static String iItemCodeSearch = "";

	/**
	 * results1, results2 and results3 are parallel to the class spinner, the category spinner and
	 * the product list. Index i holds the code behind the i-th visible entry.
	 */
	private String[] results1,results2,results3;
	private ImageButton iSearchItem;
	
	EditText ItemCode,Qty,Price,PackSize;
	Spinner spinner1, spinner2, spinner3;
	
	/**
	 * The activity itself is handed in as the context when the instance is constructed.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Req ReqObj = new Req();
	ArrayAdapter<String> adapterForSpinner,adapterForSpinner2,adapterForSpinner3;
	
	/**
	 * These are static so that the static disablebtn and enablebtn can reach them. Each new screen
	 * overwrites them in bindWidgets.
	 */
	private static Button bBack,btnDone,btSave;	
	
	private ImageView iWifi, iGps,ibluetooth;

	/**
	 * Sequence number for the next saved detail row. It starts one above the highest stored for
	 * the current request and grows by one after each successful save. For example, a stored
	 * maximum of 4 gives 5, then 6.
	 */
	Integer iSeq;

	/**
	 * Each map is keyed "train" for the item code, "from" for the description and "to" for the
	 * on-hand text. These are the keys the SimpleAdapter binds to row views.
	 */
	ArrayList<HashMap<String, String>> mylist;
	SimpleAdapter mSchedule;

	/**
	 * The item code currently selected for saving. Empty means none, and Save then shows the
	 * invalid-item message.
	 */
	String ItemCodeOnView = "";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// requestWindowFeature must run before setContentView, or the platform throws.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Runs before setContentView, so the layout is inflated after the language change.
		RBS.changeLang(RBS.Language, this);
		
		setContentView(R.layout.reqadd);
		
		// The three status icons exist only in the custom title layout; without it these fields
		// stay null.
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView)findViewById(R.id.wifi);
			iGps = (ImageView)findViewById(R.id.gps);
			ibluetooth =(ImageView)findViewById(R.id.bluetooth);
		}
		
		// Battery-changed is a sticky broadcast, so onReceive runs soon after registering with the
		// current level. It is unregistered in onDestroy.
		this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setTitleColor(Color.WHITE);
		// For example, a request whose highest stored sequence is 7 gets 8 for its first new line.
		iSeq = Req.Get_MAXSeqReq(this, Req._ReqNo);
		iSeq = iSeq+1;
		setTitle(getString(R.string.RequestAdd));
		// Widgets must be bound first, because every listener set next is attached to a view found
		// in bindWidgets.
		bindWidgets();
		setWidgetsEventListener();
	}
		
	private void bindWidgets() {
		bBack = (Button)findViewById(R.id.buttonBack);
		btnDone = (Button)findViewById(R.id.buttonNext);
		btSave = (Button)findViewById(R.id.buttonsave);
		Spinner spinner2 = (Spinner) findViewById(R.id.spinnerClass);
		spinner1 = (Spinner) findViewById(R.id.spinnerCategory);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		ItemCode = (EditText)findViewById(R.id.editText1);
		PackSize =(EditText)findViewById(R.id.editText3);
		Price = (EditText)findViewById(R.id.editText2);
		Qty = (EditText)findViewById(R.id.editTextQty);
		Stock = (TextView)findViewById(R.id.textViewStock);
		iSearchItem = (ImageButton)findViewById(R.id.imgbtnOrderadditem);
		
		// These two fields are filled only by ShowUnit from the unit lookup, never typed.
		PackSize.setEnabled(false);
		Price.setEnabled(false);
				
		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String,String>>();

		// Maps "train" to the ItemCode view, "from" to ItemDesc and "to" to Quantity. DisplayItem
		// replaces this adapter with one of the same shape.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.colproductadd,
					new String[] {"train","from","to",},
					new int[] { R.id.ItemCode, R.id.ItemDesc,R.id.Quantity });
			
		Log.i("cClass", "cClass");
		cClass = db.getClassItem();
		cClass.moveToFirst();
		startManagingCursor(cClass);

		int fld_ClassCode = cClass.getColumnIndexOrThrow("ClassCode");
		int fld_ClassName = cClass.getColumnIndexOrThrow("ClassName");

		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item );
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapterForSpinner);
		
		// The first pass copies each ClassCode into results1. The second pass adds names in the
		// same cursor order, so results1[i] is the code of the i-th spinner entry.
		results1 = new String[cClass.getCount()];
		cClass.moveToFirst();
		for (int i = 0;i< cClass.getCount();i++){
	    	String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
	    	cClass.move(1);
	    	results1[i] = new String(temp);
	    }
		   	    
		if (cClass.moveToFirst()) {
		    do {
		        adapterForSpinner.add(cClass.getString(fld_ClassName));
		 	} while (cClass.moveToNext());
		}else{
	    	resultsView.setText("DB EMPTY!!");
	    }
		Log.i("EndcClass", "EndcClass");
		
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(
					AdapterView<?> parentView,
					View selectedItemView,
					int position, long id) {
				
				// ArrayAdapter reports an item's position as its id, so id indexes results1
				// directly.
				iClassCode = results1[(int) id];
				Log.i("BB","ClassCode : " + iClassCode);
				try {
					// "-2" loads categories through getCategory2 and locks the category spinner.
					// Any other code, "-1" included, loads that class's categories and unlocks it.
					if ("-2".equals(iClassCode)) {
						cCat = db.getCategory2();
							spinner1.setEnabled(false);
					} else if ("-1".equals(iClassCode)) {
						cCat = db.getCategory3(iClassCode);						
							spinner1.setEnabled(true);
					} else {
						cCat = db.getCategory3(iClassCode);	
							spinner1.setEnabled(true);
					}
							
					// With no categories the category spinner keeps its previous adapter and
					// results2.
					if (cCat.getCount() > 0) {
						cCat.moveToFirst();
						DisplayCategory();
					}
					
				} catch (Exception e) {
					Log.e("(ActOrderAddItem)", e.getMessage());
					DialogClass.alertbox("Error",e.getMessage(), ActivityReqAdd.this);
				}
					
			}
						
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});			
	}
	
	private void setWidgetsEventListener() {
		// Back and Done both open the request detail screen and finish this one. No line is saved
		// here.
		bBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disablebtn();
				Intent myIntent = new Intent(ActivityReqAdd.this, ActivityReqDetail.class);
    		    startActivityForResult(myIntent, 0);
    		    finish();
			}
		});
		
		btnDone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disablebtn();
				Intent myIntent = new Intent(ActivityReqAdd.this, ActivityReqDetail.class);
    		    startActivityForResult(myIntent, 0);
    		    finish();
			}
		});
		
		btSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Buttons stay disabled while the save runs so a double tap cannot save twice.
				// Every branch below re-enables them.
				disablebtn();
				Log.i("btSave", "btSave");
			 // Checks run in order: an item is chosen, a quantity is typed and is not zero, a unit
			 // is chosen and its unit record was found, and the item and unit pair is not already
			 // in the request.
			 if (!ItemCodeOnView.equals("")) { 
					if (!Qty.getText().toString().equals("")) {
						
	                    int qty2 = Integer.parseInt(Qty.getText().toString());
	                    				    
	                    if (qty2 == 0) {
	                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData) , ActivityReqAdd.this);
	                    enablebtn();
	                    }else if (!"".equals(iUnitCode) && Products.UnitOfItem.IsRecord)
						{ 
							// The duplicate check is keyed by request number, item code and unit
							// code. The same item may appear once per unit.
							if (Req.HasDetailDup(ActivityReqAdd.this,Req._ReqNo,ItemCode.getText().toString(), iUnitCode)) 
								{
								    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemDuplication), ActivityReqAdd.this);
								    enablebtn();
							    }else{
									try {
										Log.d ("BB", "Save()");
										Boolean SaveResult = Save();
											Log.d ("BB", "SaveResult : " + SaveResult);
											// On success iSeq advances and the form resets.
											// clearFocus followed by requestFocus makes the code
											// field regain focus, which runs the focus listener
											// and clears the fields once more.
											if (SaveResult == true) {		
												enablebtn();
												Qty.setText("");
												iSeq = iSeq+1;
						    		    		Qty.setText("");  
						    		    		ItemCodeOnView = "";
						    		    		Price.setText("0");
						    		    		Qty.setText("");
						    		    		PackSize.setText("");
						    		    		Stock.setText(getString(R.string.Description));
						    		    		ItemCode.setText("");
												ItemCode.clearFocus();
												ItemCode.requestFocus();
						    					}else{
						    						enablebtn();
											}
									}catch (Exception ex) {
										enablebtn();
										Log.v("Save(ActCountStockAdd)", ex.getMessage());
										DialogClass.alertbox("Save(ActCountStockAdd)", ex.getMessage(), ActivityReqAdd.this);
									}
							}
						}else{
						enablebtn();
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityReqAdd.this);										
						}
					}else{
						enablebtn();
						DialogClass.alertbox("Invalid Qty Data.!!!", "ข้อมูลจำนวนสินค้า ไม่ถูกต้อง.!!!", ActivityReqAdd.this);
					}
			   }else{
			      enablebtn();
				  DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReqAdd.this);
			   }
			}
		});
		
		ItemCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Focusing the code field drops the current selection, so a stale item cannot
					// be saved with new input.
					if (hasFocus) {
						ItemCodeOnView = "";
	    		    	ItemCode.setText("");
	    		    	Price.setText("0");
	    		    	Qty.setText("");
	    		    	PackSize.setText("");
	    		    	Stock.setText(getString(R.string.Description));
					}
				}
		});
		
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(
					AdapterView<?> parentView,
					View selectedItemView,
					int position, long id) {
				
				// Indexes results2, which DisplayCategory filled in spinner order.
				iCategoryCode = results2[(int) id];
					Log.i("BB","CategoryCode : " + iCategoryCode);
					// "-1" only empties the list. "-2" and all other codes reload products for the
					// current class, category and code-field text.
					if ("-2".equals(iCategoryCode)) {
						deleteCheckedItems();
						GetItemsCode();
						if (cItem.getCount() > 0) {
							cItem.moveToFirst();	
							DisplayItem();
						}						
					} else if ("-1".equals(iCategoryCode)) {
							deleteCheckedItems();
				    } else {
						deleteCheckedItems();
						GetItemsCode();
						if (cItem.getCount() > 0) {
							cItem.moveToFirst();	
							DisplayItem();
							}  
						}					
			}
						
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
			
		spinner3.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(
					AdapterView<?> parentView,
					View selectedItemView,
					int position, long id) {

				// Get Unit Code
				String[] results4 = new String[cUname.getCount()];
				cUname.moveToFirst();
				for (int i = 0; i < cUname.getCount(); i++) {
					String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
					cUname.move(1);
					results4[i] = new String(temp4);
				}
				iUnitCode = results4[(int) id];
				Log.e("Debug iUnitCode", iUnitCode + "");

				 Log.i("iUnitCode", "iUnitCode " + iUnitCode);

				 if (!"".equals(iUnitCode))
				 {
					 // An empty Products.ItemCodeSearch means the item came from this screen. A
					 // list tap resets it to "", so the lookup then uses ItemCodeOnView.
					 if (Products.ItemCodeSearch.equals("")) {
						cItemDetail = DBAdapter.getUnitofItem(ItemCodeOnView, iUnitCode);
					 } else {
						cItemDetail = DBAdapter.getUnitofItem(Products.ItemCodeSearch, iUnitCode);
					 }

					 // ShowUnit runs only when the item and unit pair has a row, so price and pack
					 // size otherwise keep their earlier text.
					 if (cItemDetail.getCount() > 0) {
						  cItemDetail.moveToFirst();
						  if (Products.ItemCodeSearch.equals("")) {
							  ShowUnit(ActivityReqAdd.this, ItemCodeOnView, iUnitCode);
						  } else {
							  ShowUnit(ActivityReqAdd.this, Products.ItemCodeSearch, iUnitCode);
						  }
					 }
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View myView,
					int position, long selectid) {

				// SimpleAdapter reports the position as the id. Item codes rebuilt from cItem in
				// cursor order therefore line up with the tapped row.
				String[] results3 = new String[cItem.getCount()];
				cItem.moveToFirst();
				for (int i = 0; i < cItem.getCount(); i++) {
					String temp3 = cItem.getString(cItem
							.getColumnIndex("ItemCode"));
					cItem.move(1);
					results3[i] = new String(temp3);
				}
				Products.ItemCodeSearch = "";
				ItemCodeOnView = results3[(int) selectid];
				Log.i("BB", "ItemCodeOnView : " + ItemCodeOnView);
				ItemCode.setText(ItemCodeOnView);

				if (!"".equals(ItemCodeOnView)) {
					Qty.setText("");
					// Unit Dropdown
					cUname = db.getUnitName_All(ItemCodeOnView);
					if (cUname.getCount() > 0) {
						cUname.moveToFirst();
						DisplayUnit();
					}

					// Get default unit code
					Log.i("Debug UnitDefault", "UnitDefault");
					// Selecting the default unit's index makes the unit spinner report a
					// selection, and its listener then fills price and pack size.
					String UnitDefault = Products.Get_UnitCode_Default(ActivityReqAdd.this, ItemCodeOnView);
					if (!"".equals(UnitDefault)) {
						String[] results4 = new String[cUname.getCount()];
						cUname.moveToFirst();
						for (int i = 0; i < cUname.getCount(); i++) {
							String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
							cUname.move(1);
							results4[i] = new String(temp4);
							// The loop keeps going after a match, so if a code appeared twice the
							// later index would be selected.
							if (UnitDefault.equals(results4[i])) {
								spinner3.setSelection(i);
							}
						}
					}
				}

				Log.i("Debug GetProductSKU", "GetProductSKU");
				// Fills the static Products fields IsRecord, ItemDesc and OnhandQty. Stock shows
				// them, and Save stores OnhandQty.
				Products.GetProductSKU(ActivityReqAdd.this, ItemCodeOnView,Boolean.valueOf(false), Boolean.valueOf(false));
				Log.i("BB", "Products.IsRecord : " + Products.IsRecord);

				if (Products.IsRecord) {
					Log.i("BB", "testing.");
					Log.i("BB", "Products" + Products.ItemDesc	+ Products.OnhandQty);
					// Joined with no separator. For example, description "Milk" with on-hand 12
					// shows "Milk12".
					Stock.setText(Products.ItemDesc	+ Products.OnhandQty);
				}

				try {
					HideKeyBoard(ActivityReqAdd.this);
					Qty.requestFocus();
				} catch (Exception e) {
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
				}
			}
		});

		iSearchItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

		     try {
					// The list is cleared before the search, so old rows never mix with the
					// results for the typed text, class and category.
					deleteCheckedItems();
					System.out.println(ItemCode.getText().toString());
					GetItemsCode_Search(ItemCode.getText().toString());
					if (cItem.getCount() > 0) {
						cItem.moveToFirst();
						DisplayItem();
					}

				} catch (Exception e) {
					DialogClass.alertbox("Code(iSearchItem)", e.getMessage(), ActivityReqAdd.this);
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
				}

			}
		});

		ItemCode.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

						// The lookup has a cursor of its own: the field cItem stays the one the list's rows map to.
						Cursor cItem;
						String iItemcode = "";
						// An empty field is refocused, which runs the focus listener and resets
						// the form.
						if (ItemCode.getText().toString().equals("")) {
							ItemCode.clearFocus();
							ItemCode.requestFocus();
							return false;
						}else{
							cItem = db.SelectProductAll_SearchBarcode(iClassCode, iCategoryCode,ItemCode.getText().toString());
						}

						// The loop leaves iItemcode at the last matching row. With several rows
						// for one barcode, the last one becomes the selected item.
						if (cItem.getCount() > 0 ) {
							int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
							int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
							cItem.moveToFirst();
							if (cItem.moveToFirst()) {
									do {
										iItemcode = cItem.getString(iItemCode);
									 	String citemdesc = cItem.getString(iItemDesc);

									} while (cItem.moveToNext());
							 }

							ItemCodeOnView = iItemcode;
							//Unit
							cUname = db.getUnitNameBarcode(ItemCode.getText().toString());
							if (cUname.getCount() > 0) {
								cUname.moveToFirst();
								DisplayUnit();
							}
							//end Unit
							//dropdown unit
							String UnitDefault = Products.Get_UnitCode_DefaultBarcode(ActivityReqAdd.this, ItemCode.getText().toString());
							if (!"".equals(UnitDefault)) {
									String[] results4 = new String[cUname.getCount()];
									cUname.moveToFirst();
									for (int i=0; i < cUname.getCount(); i++) {
									String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
									cUname.move(1);
									results4[i] = new String(temp4);
									if (UnitDefault.equals(results4[i])) {
												spinner3.setSelection(i);
										}
								}
							}
							//end dropdown unit
							Products.GetProductSKU(ActivityReqAdd.this, ItemCodeOnView,Boolean.valueOf(false), Boolean.valueOf(false));

							if (Products.IsRecord) {
								Stock.setText(Products.ItemDesc + Products.OnhandQty);
							}
							ItemCode.setText(ItemCodeOnView);

							// Focus moves to the quantity so the user can type it right after
							// scanning.
							Qty.requestFocus();
							Qty.setText("");
							Qty.setFocusable(true);
							Qty.setFocusableInTouchMode(true);

						}else{
							ItemCode.requestFocus();
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData)+ " " + ItemCode.getText().toString(),ActivityReqAdd.this);
						}

				}else{
					// Any key other than Enter key-down keeps focus on the code field.
					ItemCode.requestFocus();
				}
				return false;
			}
		});
		
	}
	
	/**
	 * The Back button is not touched, so it stays usable while a save or list build is running.
	 */
	private static void disablebtn()
	{
		btnDone.setEnabled(false);
		btSave.setEnabled(false);
	}
	
	private static void enablebtn()
	{
		btnDone.setEnabled(true);
		btSave.setEnabled(true);
	}
	
	/**
	 * Rebuilds the category spinner from cCat and refills results2 in the same row order as the
	 * entries. Any exception is caught with no message, leaving the spinner as far as it got.
	 */
	private void DisplayCategory()
	{
		Log.i("BB", "DisplayCategory");
		try
	    {
				startManagingCursor(cCat);
				int fld_CategoryCode = cCat.getColumnIndexOrThrow("CategoryCode");
				int fld_CategoryName = cCat.getColumnIndexOrThrow("CategoryName");

				adapterForSpinner2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item );
				adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner1.setAdapter(adapterForSpinner2);

				// The codes are copied first and the names added second, both in cursor order, so
				// results2[i] matches entry i.
				results2 = new String[cCat.getCount()];
				cCat.moveToFirst();
				for (int i = 0;i< cCat.getCount();i++){
					String temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
					cCat.move(1);
					results2[i] = new String(temp2);
				 }

				if (cCat.moveToFirst()) {
						do {
							adapterForSpinner2.add(cCat.getString(fld_CategoryName));
						} while (cCat.moveToNext());
				}else{
					resultsView.setText("DB EMPTY!!");
				}
		}catch(Exception e) {
		}
			
			
	}
	
	/**
	 * Appends one row per product in cItem to mylist, then binds a fresh adapter. Callers clear
	 * mylist first through deleteCheckedItems, so earlier results are not repeated.
	 */
	private void DisplayItem()
	{
		disablebtn();
		list.setEnabled(false);

		boolean iReady = false;

		Log.i("BB", "DisplayItem");
	    try
	    {
	    	results3 = new String[cItem.getCount()];
		    int i = 0 ;
		    startManagingCursor(cItem);
		    int fld_ItemCode = cItem.getColumnIndexOrThrow("ItemCode");
		    int fld_ItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
			int fld_Onhand = cItem.getColumnIndexOrThrow("OnhandQty");
					
			if (cItem.getCount() > 0) {
						if (cItem.moveToFirst()) {

								do {
									HashMap<String, String> map = new HashMap<String, String>();
									String iOnhand = "";

									// On-hand text is built only for positive stock. Zero or
									// negative stock leaves the quantity column empty.
									if (cItem.getInt(fld_Onhand) > 0) {
										iOnhand = OrderLogic.Show_Onhand(ActivityReqAdd.this,cItem.getString(fld_ItemCode), cItem.getInt(fld_Onhand));
									}

									// Add your data to mylist
									map.put("train", cItem.getString(fld_ItemCode));
									map.put("from",cItem.getString(fld_ItemDesc));
									map.put("to", iOnhand);
									mylist.add(map);
									String temp3 = cItem.getString(fld_ItemCode);
									results3[i] = new String(temp3);
									i = i + 1;
					 			} while (cItem.moveToNext());

								iReady = true;
						}else{
							resultsView.setText("DB EMPTY!!");
							iReady = true;
						}

					    // A new adapter is needed because deleteCheckedItems replaces mylist with
					    // a new list object.
					    mSchedule = new SimpleAdapter(this, mylist, R.layout.colproductadd,new String[] {"train", "from", "to"},new int[] { R.id.ItemCode, R.id.ItemDesc, R.id.Quantity });

					    list.setTextFilterEnabled(true);
						list.invalidateViews();	
						list.setAdapter(mSchedule);	

			}

			// The finally block below re-enables the buttons and the list as well, whatever
			// happened here.
			if (iReady) {
				enablebtn();
	            list.setEnabled(true);
			}	
	    }catch(Exception ex){
	    	enablebtn();
	    	DialogClass.alertbox("DisplayItem(ActOrderAddItem)", ex.getMessage(), ActivityReqAdd.this);
	    }finally{
	    	// Both are managed cursors: released from the activity first, or it requeries them closed when the screen comes back.
	    	stopManagingCursor(cCat);
	    	cCat.close();
	    	stopManagingCursor(cClass);
	    	cClass.close();
	    	enablebtn();
	    	list.setEnabled(true);
	    }
		
	}
	
	/**
	 * Rebuilds the unit spinner from cUname with names in cursor order. The unit spinner's
	 * listener relies on that order to map an entry back to its unit code.
	 */
	private void DisplayUnit()
	{
		Log.i("DisplayUnit", "DisplayUnit");
				startManagingCursor(cUname);
				int fld_UnitCode = cUname.getColumnIndexOrThrow("UnitCode");
				int fld_UnitName = cUname.getColumnIndexOrThrow("UnitName");

				adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item );
				adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner3.setAdapter(adapterForSpinner3);
				String[] results2 = new String[cUname.getCount()];
				cUname.moveToFirst();
				for (int i = 0;i< cUname.getCount();i++){
					String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
					cUname.move(1);
					results2[i] = new String(temp2);
				 }

				if (cUname.moveToFirst()) {
						do {
							adapterForSpinner3.add(cUname.getString(fld_UnitName));
						} while (cUname.moveToNext());
				}else{
					resultsView.setText("DB EMPTY!!");
				}
	}
	
	/**
	 * Empties the product list and detaches its adapter. It then pauses the calling thread for
	 * half a second before redrawing.
	 */
	private void deleteCheckedItems() {
		mylist.clear();
	    // A new list object is created, so adapters built earlier no longer see the rows that
	    // follow.
	    mylist = new ArrayList<HashMap<String, String>>();
		
	    list.invalidateViews();
	    list.setAdapter(null);		
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			list.invalidateViews();
		}
	}
	
	/**
	 * Loads products for the van, the chosen class and category, and the current text of the code
	 * field.
	 */
	private void GetItemsCode()
	{
		cItem = null;
		cItem = db.SelectProductAll(Sales.VanNo, iClassCode, iCategoryCode,ItemCode.getText().toString());
	}
	
	/**
	 * Same filters as GetItemsCode, but matched against the given text through the request search
	 * query.
	 */
	private void GetItemsCode_Search(String iItemL)
	{
		cItem = null;
		cItem = db.SelectProductAll_Search_Request(Sales.VanNo, iClassCode, iCategoryCode,iItemL);
	}
	
	/**
	 * Resets the form, empties the unit spinner and reloads the product list. When the class is
	 * "-2" the list is redrawn even with zero rows; otherwise it is redrawn only when products
	 * exist.
	 */
	private void ClearItems(){
		ItemCodeOnView = "";
		ItemCode.setText("");
		Price.setText("0");
		Qty.setText("");
		PackSize.setText("");
		Stock.setText("Description");
		
		adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item );
		adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(adapterForSpinner3);
		adapterForSpinner3.clear();
		
		if ("-2".equals(iCategoryCode)) {
	    		if ("-2".equals(iClassCode)) {
					deleteCheckedItems();
					GetItemsCode();
					cItem.moveToFirst();	
					DisplayItem();
	    		}else{
	    			deleteCheckedItems();
					GetItemsCode();
					if (cItem.getCount() > 0) {
							cItem.moveToFirst();	
							DisplayItem();
					}
				}
	    		
		} else if ("-1".equals(iCategoryCode)) {
				if ("-2".equals(iClassCode)) {
					deleteCheckedItems();
					GetItemsCode();
					cItem.moveToFirst();	
					DisplayItem();
				}else{
					deleteCheckedItems();
					GetItemsCode();
					if (cItem.getCount() > 0) {
							cItem.moveToFirst();	
							DisplayItem();
					}
				}
		}else{
			deleteCheckedItems();
			GetItemsCode();
			if (cItem.getCount() > 0) {
					cItem.moveToFirst();	
					DisplayItem();
			}
		}
	}
	/**
	 * Looks up the unit and, when found, shows its price and pack size. For example, price 12.5
	 * shows "12.5", and a factor of 12.0 shows "12" because it is cast to int.
	 */
	private void ShowUnit(Context ctx, String ItemCode, String UnitCode) {
		Log.i("ShowUnit", "ShowUnit");
		try {
			Products.GetUnitOfItem(ctx, ItemCode, UnitCode);
			Log.i("GetUnitOfItem", "GetUnitOfItem");

			if (Products.UnitOfItem.IsRecord) {
				//Getting Value from table T_Products_Unit
					Log.i("UnitOfItem.IsRecord", "true");
					Log.i("factor", "price");
					Log.i("UnitOfItem.UnitFactor", "" + Products.UnitOfItem.UnitFactor);
					Log.i("UnitOfItem.UnitPrice", "" + Products.UnitOfItem.UnitPrice);
					String price = Double.toString(Products.UnitOfItem.UnitPrice);
					Log.i("UnitOfItem.UnitFactor2", "" + Products.UnitOfItem.UnitFactor);
					Log.i("UnitOfItem.UnitPrice2", "" + Products.UnitOfItem.UnitPrice);
					Log.i("setText", "setText");
					Price.setText(price);
					double dPackSize = Products.UnitOfItem.UnitFactor;
					int intPackSize = (int) dPackSize;
					String factor = Integer.toString(intPackSize);
					PackSize.setText(factor);

			}

			Log.i("ShowUnit", "End");

		} catch (Exception ex) {
			DialogClass.alertbox("ShowUnit(ActCountStockAdd)", ex.getMessage(), ActivityReqAdd.this);
			Log.v("BB", "ShowUnit(ActCountStockAdd)" + ex.getMessage());
		}
	}
	
	/**
	 * Fills the static Req.DETAIL record field by field, then asks DBAdapter to save it, so every
	 * field must be set before that call. Any exception becomes false and an error dialog.
	 */
	private Boolean Save() {
		Boolean Success;
		try {
			
			Req.DETAIL.IsRecord = false;
			Req.DETAIL.ReqNo = Req._ReqNo;
			// Narrowed to a short, so values above 32767 wrap around.
			Req.DETAIL.Seq = iSeq.shortValue();
			Req.DETAIL.ItemCode = ItemCode.getText().toString();
			Req.DETAIL.OnhandQty= Products.OnhandQty;
			// The quantity is converted to base units. For example, 3 of a unit with factor 12
			// stores 36.
			Req.DETAIL.RequestQty = (int)(Integer.parseInt(Qty.getText().toString()) * Products.UnitOfItem.UnitFactor);
			Req.DETAIL.RequestUnitCode = iUnitCode;
			// Read back from the pack-size field, which holds the factor already cut to a whole
			// number.
			Req.DETAIL.RequestUnitFactor = Double.parseDouble(PackSize.getText().toString());
			
			Success = DBAdapter.SaveReqDetail(ActivityReqAdd.this);
				
		} catch (Exception ex) {
			DialogClass.alertbox("SaveSKU(ActOrderAddItem)", ex.getMessage(), ActivityReqAdd.this);
			Log.v("BB", "SaveSKU(ActOrderAddItem)" + ex.getMessage());
			Success = false;
		}

		return Success;
	}
	
	/**
	 * toggleSoftInput flips the keyboard's current state: it shows the keyboard when hidden and
	 * hides it when shown.
	 */
	private void ShowKeyBoard(Context ctx) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception ex) {
			DialogClass.alertbox("ShowKeyBoard(ActOrderEditItem)", ex.getMessage(), ActivityReqAdd.this);
			Log.v("BB", "ShowKeyBoard(ActOrderEditItem)" + ex.getMessage());
		}
	}
	
	/**
	 * Makes the same toggle call, so the outcome depends on whether the keyboard is showing.
	 */
	private void HideKeyBoard(Context ctx) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception ex) {
			DialogClass.alertbox("HideKeyBoard(ActOrderEditItem)", ex.getMessage(), ActivityReqAdd.this);
			Log.v("BB", "HideKeyBoard(ActOrderEditItem)" + ex.getMessage());
		}
	}
	
	/**
	 * Redraws the title bar on each battery broadcast. It shows the header, the battery level with
	 * the current date, and the GPS, network and Bluetooth icons.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// If the broadcast has no level extra, 0 is shown.
			int level = intent.getIntExtra("level", 0);
			
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
	    	txtHeader.setText(getString(R.string.RequestAdd));
	    	
	    	TextView txtDetail= (TextView) findViewById(R.id.Login_txtDetail);
	    	txtDetail.setText(Integer.toString(level)+"% " + RBS.CurrentDate + " ");
	    	
	    	//iGps , iWifi , ibluetooth
	    	if (RBS.checkGPS(ActivityReqAdd.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			
			if (RBS.checkInternet(ActivityReqAdd.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			
			if (RBS.checkBluetooth(ActivityReqAdd.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	/**
	 * The keyguard is turned off while this window is attached and turned back on in
	 * onDetachedFromWindow.
	 */
	@Override 
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		final KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	    lock = myKM.newKeyguardLock("keyguard");
	    lock.disableKeyguard();
	    super.onAttachedToWindow();	    
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Back, Menu and Home are consumed with a toast, so Back does not leave this screen. All other
	 * keys take the default path.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}

		return bRet;
	}

	/**
	 * Unregisters the battery receiver that onCreate registered, before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		this.unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
	}
}
