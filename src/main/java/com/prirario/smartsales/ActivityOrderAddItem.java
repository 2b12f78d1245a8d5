/*
 * Lets the user add line items to the current order, whose number and type come from the static
 * Order fields. A product can be picked from the class, category and item list, found by typing
 * and searching, or scanned as a barcode, including barcodes that start with "9" and carry a
 * price. Picking an item fills the unit spinner. Picking a unit loads pack size and price through
 * ShowUnit, which leaves the lookup in Products.UnitOfItem. Save runs a fixed chain of checks,
 * then SaveSKU copies the form into the static Order fields, writes them with DBAdapter.SaveDetail
 * and, for "VS" orders, updates van stock. Save reads static Products values (IsRecord, IsCancel,
 * OnhandQty, UnitOfItem, Factor6/Factor7, VatStatus), so GetProductSKU and the unit lookup must
 * run for the shown item before Save is pressed.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityOrderAddItem extends Activity {

	CheckBox Free;
	EditText ItemCode;
	TextView Stock;
	Cursor cItem;
	Cursor cClass;
	Cursor cCat;
	EditText PackSize;
	EditText Price;
	EditText Qty;
	Cursor cActivity;
	Spinner spinnerClass;
	Spinner spinnerCategory;
	ListView list;
	TextView resultsView;
	/**
	 * Item code that every save uses. It is set by a list tap, a barcode lookup or a preloaded
	 * search code, and emptied whenever the ItemCode field gains focus. An empty value makes Save
	 * show the invalid-item message.
	 */
	String ItemCodeOnView = "";
	String iClassCode = "";
	String iCategoryCode = "";
	/**
	 * Unit code chosen in the unit spinner. Save and the duplicate check both use it, and the unit
	 * checks on save reject it when empty.
	 */
	String iUnitCode = "";
	/**
	 * Code of the chosen activity, which a free line must have. Save rejects an empty value and
	 * "-1" while Free is checked, and SaveSKU stores it as FlagFree.
	 */
	String iActCode = "";
	ArrayAdapter<String> adapterForSpinner3;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner;
	Cursor cUname;
	Spinner spinnerUnit;
	private Button bBack;
	private Button btDone;
	private Button btSave;
	private Button btCopyFrom;
	Cursor cItemDetail;
	Spinner spinnerActivity;
	/**
	 * Database helper bound to this activity. Instance queries such as getUnitName, getActivity
	 * and the barcode searches go through it, while other calls use DBAdapter's static methods.
	 */
	final DBAdapter db = new DBAdapter(this);
	
	private CheckBox checkboxSpecialFree;
	private Spinner spinnerSpecialFree;
	private ImageButton iSearchItem;
	/**
	 * TargetCode of the selected special-free entry. Save rejects "" and "-1" while the
	 * special-free box is checked, and SaveSKU stores it as FreeBy.
	 */
	private String Selected_SPF_Code = "";
	private Cursor cSpecialFree;
	private Cursor cProductSpecialFree;
	
	/**
	 * Becomes true once any line is saved in this session. The Done button reads it to decide
	 * whether OrderLogic.Update_Order runs before going back to the order detail screen.
	 */
	private boolean _modified = false;
	
	/**
	 * Sequence number the next saved line gets. It starts at one more than the highest sequence
	 * already in the order and goes up after every successful save, so lines stay in order.
	 */
	Integer iSeq;
	/**
	 * Hold flag from the last product lookup: false when Products.IsCancel is "0", true otherwise.
	 * Save refuses a held item. It stays null until a product is found, and a null value lets Save
	 * go on.
	 */
	Boolean _Holding;

	/**
	 * Set to true only while a price-embedded barcode (one starting with "9") is being handled.
	 * Every other way of picking an item, and every successful save, resets it to false.
	 */
	private boolean mode_barcode_price = false;

	public static String iItemCodeSearch = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this); // change language
		setContentView(R.layout.orderadditem);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setTitleColor(Color.WHITE);
		
 	    // The title shows the sequence the next line will get. For example, if the order's highest
 	    // sequence is 4, the title reads "<OrderNo> Add SKU#5".
 	    iSeq = Order.GetMaxSeqOrder(this,Order.OrderNo);
 	    iSeq++;
		setTitle(Order.OrderNo + " Add SKU#" + iSeq);  

		spinnerClass = (Spinner) findViewById(R.id.spinnerClass);
		spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
		spinnerUnit = (Spinner) findViewById(R.id.spinnerUnit);
		ItemCode = (EditText) findViewById(R.id.editText1);
		PackSize = (EditText) findViewById(R.id.editText3);
		Price = (EditText) findViewById(R.id.editText2);
		Qty = (EditText) findViewById(R.id.editTextQty);
		Stock = (TextView) findViewById(R.id.textViewStock);
		Free = (CheckBox) findViewById(R.id.checkBoxFree);
		spinnerActivity = (Spinner) findViewById(R.id.spinnerActivity);		
		iSearchItem = (ImageButton) findViewById(R.id.imgbtnOrderadditem);
		bBack = (Button) findViewById(R.id.buttonBack);
		btDone = (Button) findViewById(R.id.buttonNext);
		btSave = (Button) findViewById(R.id.buttonsave);
		btCopyFrom = (Button)findViewById(R.id.btnCopyFrom);
		checkboxSpecialFree = (CheckBox) findViewById(R.id.checkBoxFreeSpcialSup);
		spinnerSpecialFree = (Spinner) findViewById(R.id.spinnerSpcialFree);
		list = (ListView) findViewById(R.id.SCHEDULE);

		// Pack size and price are filled from the unit lookup and cannot be typed. The activity
		// and special-free spinners unlock only when their checkboxes are ticked.
		PackSize.setEnabled(false);
		Price.setEnabled(false);
		spinnerActivity.setEnabled(false);
		spinnerSpecialFree.setEnabled(false);
		
	    bindWidgets();
	    setWidgetsListener();
	    
	    // The special-free checkbox and spinner are loaded only when RBS.TWL_Enable is set.
	    // Otherwise both are hidden, so the special-free checkbox stays unchecked and the
	    // special-free branches of Save and SaveSKU never apply.
	    if (RBS.TWL_Enable)
	    {
	    	Load_Spinner_SpecialFree();
	    }
	    else
	    {
	    	checkboxSpecialFree.setVisibility(View.GONE);
	    	spinnerSpecialFree.setVisibility(View.GONE);
	    }
		
		Log.i("byDD","PriceList:"+Customer.PriceListNo); 
		
		cActivity = db.getActivity();	 

			// Each spinner entry shows the activity code and description joined by a space. The
			// selection listener maps the chosen position back to ActCode by reading this same
			// cursor again.
			cActivity.moveToFirst();
			startManagingCursor(cActivity);
			int firstnameColumnIndexActCode = cActivity
					.getColumnIndexOrThrow("ActCode");
			int ageColumnIndexActDesc = cActivity
					.getColumnIndexOrThrow("ActDesc");

			adapterForSpinner = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item);
			adapterForSpinner
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerActivity.setAdapter(adapterForSpinner);

				// With no activity rows, the Free checkbox is disabled, since a free line would
				// have no activity code to pass the Save check.
				if (cActivity.getCount() > 0) {
					String[] results = new String[cActivity.getCount()];
					cActivity.moveToFirst();
					for (int i = 0; i < cActivity.getCount(); i++) {
						String temp = cActivity.getString(cActivity
								.getColumnIndex("ActCode"));
						cActivity.move(1);
						results[i] = new String(temp);

					}
					if (cActivity.moveToFirst()) {
						do {

							adapterForSpinner
									.add(cActivity
											.getString(firstnameColumnIndexActCode)
											+ " "
											+ cActivity
													.getString(ageColumnIndexActDesc));
						} while (cActivity.moveToNext());
					} else {
						resultsView.setText("DB EMPTY!!");
					}
					Log.i("check activity",cActivity.getCount()+"");
					// With exactly two activity rows, the second is selected in advance. A spinner
					// opens on position 0, and Save refuses the code "-1", so this saves the user
					// a step when only one real activity is offered.
					if (cActivity.getCount() == 2) {
						Log.i("check","cActivity.getCount()==2");
						spinnerActivity.setSelection(1);
					}
				} else {
					Free.setEnabled(false);
				}

        Display_Class();

		Log.e("Start Form Load", "" + Products.ItemCodeSearch);

		// A product code left by another screen in Products.ItemCodeSearch is loaded here, its
		// units are shown and its default unit is preselected. This runs the same steps as tapping
		// the item in the list.
		ItemCode.setText(Products.ItemCodeSearch);

		if(!"".equals(ItemCode.getText().toString().trim())){
			ItemCodeOnView = ItemCode.getText().toString().trim();
			cUname = db.getUnitName(Customer.PriceListNo,ItemCode.getText()
					.toString().trim());

			if (cUname.getCount() > 0) {
				cUname.moveToFirst();
				DisplayUnit();
			}
			// Preselects the product's default unit by walking the unit cursor in spinner order
			// and selecting the row whose UnitCode matches. For example, if the codes are [A, B,
			// C] and the default is B, position 1 is selected. The unit spinner's listener then
			// loads pack size and price.
			String UnitDefault = Products.Get_UnitCode_Default(this,ItemCode
					.getText().toString().trim());
			if (!"".equals(UnitDefault)) {
				String[] results4 = new String[cUname.getCount()];
				cUname.moveToFirst();
				for (int i = 0; i < cUname.getCount(); i++) {
					String temp4 = cUname.getString(cUname
							.getColumnIndex("UnitCode"));
					cUname.move(1);
					results4[i] = new String(temp4);

					if (UnitDefault.equals(results4[i]))
						spinnerUnit.setSelection(i);
				}
			}

			Log.e("GetProductSKU", "" + Order.OrderType.trim().toUpperCase());
			// For order types starting with "OB", the product is looked up with false for its
			// first flag; for all others (the "VS" path), with true. The lookup fills
			// Products.IsRecord, ItemDesc, OnhandQty and IsCancel, which are read just below and
			// later by Save.
			if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
				Log.e("Order.OrderType", "OB");
				Products.GetProductSKU(this, ItemCode.getText()
						.toString().trim(), false, false);
				Log.e("ItemDesc", "" + Products.ItemDesc);
			} else {
				Log.e("Order.OrderType", "VS");
				Products.GetProductSKU(this, ItemCode.getText()
						.toString().trim(), true, false);
			}

			Log.e("Products.IsCancel " + Products.IsCancel, "UnitDefault");
			Log.e("Products.IsRecord", "" + Products.IsRecord);
			// The Stock label shows the description followed by the on-hand quantity. IsCancel
			// decides whether the item is held and cannot be saved.
			if (Products.IsRecord == true) {
				Stock.setText(Products.ItemDesc + Products.OnhandQty);
				if (Products.IsCancel.equals("0"))
					_Holding = false;
				else
					_Holding = true;
			}
		} 
		Log.e("END FORMLOAD", "END FORMLOAD");
		// Choosing a class reloads the category spinner from Products.Select_Category_Item_All
		// when the class code is "-2", and from Select_Category_Item otherwise. The category
		// spinner is disabled only for "-2". Whatever the category adapter selects then drives the
		// item list through the category listener.
		spinnerClass
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View v,
							int position, long id) {
						Cursor c = (Cursor) arg0.getItemAtPosition(position);
						iClassCode = c.getString(c.getColumnIndex("ClassCode"));
						Log.d("BB","Selected_ClassCode : " + iClassCode);
						
						try {
							
							if ("-2".equals(iClassCode)) {
								cCat = Products.Select_Category_Item_All(
										ActivityOrderAddItem.this, iClassCode);
								spinnerCategory.setEnabled(false);
								Log.e("Debug Error", "Class=-2");
	
							} else if ("-1".equals(iClassCode)) {
								cCat = Products.Select_Category_Item(
										ActivityOrderAddItem.this, iClassCode);
								spinnerCategory.setEnabled(true);
	
							} else {
								cCat = Products.Select_Category_Item(
										ActivityOrderAddItem.this, iClassCode);
								spinnerCategory.setEnabled(true);
							}
							
							// For "-2", category position 0 is selected. For any other class,
							// position 1 is selected, which skips the first category row. Both
							// calls fire the category listener, which reloads the item list.
							if (cCat.getCount() > 0) {
    							
								DisplayCategory();
								
								if ("-2".equals(iClassCode))
	    						{
									spinnerCategory.setSelection(0);
	    						}
								else
								{
									spinnerCategory.setSelection(1);
								}
							}
							
						} catch (Exception ex) {
						
							Log.v("BB", "ThisApp(ActOrderAddItem)" + ex.getMessage()); 
							DialogClass.alertbox("Error",ex.getMessage(), ActivityOrderAddItem.this);
						}

					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}

				});

		spinnerCategory
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View v,
							int position, long id) {
						Cursor c = (Cursor) arg0.getItemAtPosition(position);
						iCategoryCode = c.getString(c.getColumnIndex("CategoryCode"));
						Log.d("BB","Selected_CategoryCode : " + iCategoryCode);
						
						// Every category code, "-2", "-1" or any other, clears the list and
						// reloads it through GetItemsCode. The filter values come from iClassCode
						// and iCategoryCode, which both listeners keep up to date, and the list is
						// shown only when the cursor has rows.
						if ("-2".equals(iCategoryCode)) {
							deleteCheckedItems();
							GetItemsCode();
							if (cItem.getCount() > 0) {
								DisplayItem();
							}
						} else if ("-1".equals(iCategoryCode)) {
							deleteCheckedItems();
							GetItemsCode();
							if (cItem.getCount() > 0) {
								DisplayItem();
							}
	
						} else {
							deleteCheckedItems();
							GetItemsCode();
							if (cItem.getCount() > 0) {
								DisplayItem();
							}
						}
	
					}
	
					public void onNothingSelected(AdapterView<?> arg0) {
					}
	
				});
		
		spinnerUnit
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View v,
							int position, long id) {
						// The unit codes are rebuilt from cUname in the same order the spinner was
						// filled. The spinner uses an ArrayAdapter, whose item id equals the
						// position, so id selects the matching code. For example, codes [PC, BOX]
						// and id 1 give "BOX".
						String[] results4 = new String[cUname.getCount()];
						cUname.moveToFirst();
						for (int i = 0; i < cUname.getCount(); i++) {
							String temp4 = cUname.getString(cUname
									.getColumnIndex("UnitCode"));
							cUname.move(1);
							results4[i] = new String(temp4);

						}
						iUnitCode = results4[(int) id];
						Log.e("Debug iUnitCode", "" + iUnitCode);
						// Item code comes from the current item when one is set, otherwise
						// from Products.ItemCodeSearch.
						if (!"".equals(iUnitCode)) {
							// The previous unit-detail cursor is closed before a new one is
							// opened. ShowUnit runs only when the item has a row for the chosen
							// unit, so an unknown pair leaves pack size and price as they were.
							if (cItemDetail != null) cItemDetail.close();
							if(Products.ItemCodeSearch.equals("") || !"".equals(ItemCodeOnView)){
								cItemDetail = DBAdapter.getUnitofItem(
										Customer.PriceListNo, ItemCodeOnView,
										iUnitCode);

							}
							else
							{
								cItemDetail = DBAdapter.getUnitofItem(
										Customer.PriceListNo,
										Products.ItemCodeSearch, iUnitCode);
							}
							

							if (cItemDetail.getCount() > 0) {
								cItemDetail.moveToFirst();
								
								if(Products.ItemCodeSearch.equals("") || !"".equals(ItemCodeOnView)){
									ShowUnit(ActivityOrderAddItem.this, ItemCodeOnView, iUnitCode);

								}
								else
								{
									ShowUnit(ActivityOrderAddItem.this, Products.ItemCodeSearch, iUnitCode);
								}
								

							}
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		spinnerActivity
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View v,
							int position, long id) {
						// Same position-to-code mapping as the unit spinner. The ArrayAdapter's id
						// is the position in cActivity, so iActCode becomes that row's ActCode.
						String[] results4 = new String[cActivity.getCount()];
						cActivity.moveToFirst();
						for (int i = 0; i < cActivity.getCount(); i++) {
							String temp4 = cActivity.getString(cActivity
									.getColumnIndex("ActCode"));
							cActivity.move(1);
							results4[i] = new String(temp4);

						}
						iActCode = results4[(int) id];
						Log.e("Debug iActCode", "" + iActCode);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Tapping a list row takes the item code from its TRAIN_CELL text, clears Qty, reloads
		// units and preselects the default unit. It then looks up the product, passing the Free
		// state on the non-"OB" path, so holding and stock are worked out again before focus moves
		// to Qty.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				TextView code;
				code = (TextView) view.findViewById(R.id.TRAIN_CELL);
				ItemCodeOnView = code.getText().toString().trim();
				Toast.makeText(getApplicationContext(),
						"Selected : " + ItemCodeOnView + ".", Toast.LENGTH_SHORT)
						.show();
				mode_barcode_price = false;
				ItemCode.setText(ItemCodeOnView);

				Log.i("byDD", "list>>PriceList:" + Customer.PriceListNo);

				if (!"".equals(ItemCodeOnView)) {
					Qty.setText("");
					cUname = db.getUnitName(Customer.PriceListNo, ItemCodeOnView);

					if (cUname.getCount() > 0) {
						cUname.moveToFirst();
						DisplayUnit();
					}
					String UnitDefault = Products.Get_UnitCode_Default(ActivityOrderAddItem.this,
							ItemCodeOnView);
					if (!"".equals(UnitDefault)) {
						String[] results4 = new String[cUname.getCount()];
						cUname.moveToFirst();
						for (int i = 0; i < cUname.getCount(); i++) {
							String temp4 = cUname.getString(cUname
									.getColumnIndex("UnitCode"));
							cUname.move(1);
							results4[i] = new String(temp4);

							if (UnitDefault.equals(results4[i]))
								spinnerUnit.setSelection(i);
						}
					}
				}

				if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
					Products.GetProductSKU(ActivityOrderAddItem.this,
							ItemCodeOnView, false, false);
				} else {
					if (Free.isChecked()) {
						Products.GetProductSKU(ActivityOrderAddItem.this,
								ItemCodeOnView, true, true);
					} else {
						Products.GetProductSKU(ActivityOrderAddItem.this,
								ItemCodeOnView, true, false);
					}
				}
				Log.e("Products.IsCancel " + Products.IsCancel, "list");
				if (Products.IsRecord == true) {
					Stock.setText(Products.ItemDesc + Products.OnhandQty);
					if (Products.IsCancel.equals("0"))
						_Holding = false;
					else
						_Holding = true;

				}
				try {
					HideKeyBoard(ActivityOrderAddItem.this);

					Qty.requestFocus();

				} catch (Exception e) {
					System.out
							.println("error lst index(ActOrderAddItem):"
									+ e.toString());
				}

			}
		});

		// The copy button appears only for an order that has no lines yet, and a successful save
		// hides it again. It opens ActivityOrderCopyFrom and finishes this screen.
		final boolean _hasDetail = true;
		final boolean hasDetail = Order.HasDetail(this, Order.OrderNo);
		if (hasDetail == true) {
			Log.e("checkDetaill", "Has detail");
			btCopyFrom.setVisibility(View.GONE);
		} else {
			Log.e("checkDetail", "nodetail");
			btCopyFrom.setVisibility(View.VISIBLE);
		}
		
		btCopyFrom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
				Intent myIntent = new Intent(ActivityOrderAddItem.this,
						ActivityOrderCopyFrom.class);
				startActivityForResult(myIntent, 0);
				finish();
				
				}
				catch (Exception e)
				{
					DialogClass.alertbox("Code(btCopyFrom)",e.getMessage(), ActivityOrderAddItem.this); 
					System.out
					.println("Nay, cannot get the selected index(ActOrderAddItem)"
							+ e.toString());
				}
			}
		});

		// The search button clears the list and searches by the text in the ItemCode field within
		// the current class and category. It resets barcode-price mode because the search replaces
		// any scanned pick.
		iSearchItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mode_barcode_price = false;
				try{
					deleteCheckedItems();
					System.out.println(ItemCode.getText().toString());
					GetItemsCode_Search(ItemCode.getText().toString());
					if (cItem.getCount() > 0) {
						DisplayItem();
					} 
				}
				catch (Exception e)
				{
					DialogClass.alertbox("Code(iSearchItem)",e.getMessage(), ActivityOrderAddItem.this); 
					System.out
					.println("Nay, cannot get the selected index(ActOrderAddItem)"
							+ e.toString());
				}
			}
		});

		// Back returns to ActivityOrderDetail without saving anything more. Lines already saved
		// stay, because each one was written as soon as Save was pressed.
		bBack.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				Intent myIntent = new Intent(ActivityOrderAddItem.this,
						ActivityOrderDetail.class);
				startActivity(myIntent);
				finish();
			}
		});

		btDone.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Log.d("BB", "_modified : " + _modified);
				btDone.setEnabled(false);				
				
				// When RBS.Show_Promotion_to_Select_on_PDA is "0", every path clears
				// Products.ItemCodeSearch, calls DisplaySetting.BackMenu and opens
				// ActivityOrderDetail. OrderLogic.Update_Order runs first only if lines were added
				// in this session and the order has detail, and its result does not change where
				// the screen goes. Any other setting value opens the promotion screen instead.
				if (RBS.Show_Promotion_to_Select_on_PDA.equals("0"))
				{
					if (_modified)
					{
						if (Order.HasDetail(ActivityOrderAddItem.this, Order.OrderNo))
						{
							if (OrderLogic.Update_Order(ActivityOrderAddItem.this))
							{
								btDone.setEnabled(false);
								Products.ItemCodeSearch = "";
								DisplaySetting.BackMenu(ActivityOrderAddItem.this);
								Intent myIntent = new Intent(ActivityOrderAddItem.this,ActivityOrderDetail.class);
								startActivityForResult(myIntent, 0);
								finish();	
							}
							else
							{
								btDone.setEnabled(false);
								Products.ItemCodeSearch = "";
								DisplaySetting.BackMenu(ActivityOrderAddItem.this);
								Intent myIntent = new Intent(ActivityOrderAddItem.this,ActivityOrderDetail.class);
								startActivityForResult(myIntent, 0);
								finish();							
							}					
						}
						else
						{
							btDone.setEnabled(false);
							Products.ItemCodeSearch = "";
							DisplaySetting.BackMenu(ActivityOrderAddItem.this);
							Intent myIntent = new Intent(ActivityOrderAddItem.this,ActivityOrderDetail.class);
							startActivityForResult(myIntent, 0);
							finish();						
						}
					}
					else
					{
						btDone.setEnabled(false);
						Products.ItemCodeSearch = "";
						DisplaySetting.BackMenu(ActivityOrderAddItem.this);
			       		Intent myIntent = new Intent(ActivityOrderAddItem.this,ActivityOrderDetail.class);
						startActivityForResult(myIntent, 0);
						finish();
	
					}
				}
				else
				{
					Intent myIntent = new Intent(ActivityOrderAddItem.this,
							ActivityCustomerPromotion.class);
					startActivity(myIntent);
					finish();
					
				}

			}

		});

		// Ticking Free clears the list and the form, unlocks the activity spinner and unticks
		// special-free, since the two free modes exclude each other. Selecting class position 1
		// fires the class listener, which reloads categories and items under the new Free flag.
		Free.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// is the current check state
				if (Free.isChecked() == true) {
					// delete ListView
					deleteCheckedItems();
					
					// reset variable
					ClearItems();					
					
					spinnerActivity.setEnabled(true);
					spinnerActivity.requestFocus();
					
					spinnerClass.setSelection(1);
					
					checkboxSpecialFree.setChecked(false);
					spinnerSpecialFree.setEnabled(false);
					
				} else {
					deleteCheckedItems();
					
					ClearItems();					
					
					spinnerActivity.setEnabled(false);
					spinnerSpecialFree.setEnabled(false);
				}
			}
		});
		
		// Any time the item code field gains focus, the whole form is cleared (code, price to "0",
		// quantity, pack size and description). After a save, focus is cleared and requested again
		// to trigger this reset.
		ItemCode.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					ItemCodeOnView = "";
					ItemCode.setText("");
					Price.setText("0");
					Qty.setText("");
					PackSize.setText("");
					Stock.setText(getString(R.string.Description));
				}
				
			}
		});
		
		// Save disables both buttons and runs the checks in order: item chosen, item not held,
		// price above zero unless a free mode is on, quantity present and non-zero, unit valid,
		// activity or special-free code chosen, enough stock for "VS" orders, and no duplicate
		// line. Every failure shows a message and enables both buttons again.
		btSave.setOnClickListener(new OnClickListener() { 
			public void onClick(View view) {
				btSave.setEnabled(false);
				btDone.setEnabled(false);

				Log.e("Before ItemCodeOnView", "btnSave");
				if (ItemCodeOnView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),
							getString(R.string.InvalidItemData),
							ActivityOrderAddItem.this);
					btSave.setEnabled(true);
					btDone.setEnabled(true);
				} else {
					Log.e("Before _Holding", "btnSave");
					if (Boolean.TRUE.equals(_Holding)) {
						DialogClass.alertbox(
								getString(R.string.Message),
								getString(R.string.ThisItemwasholding),
								ActivityOrderAddItem.this);
						btSave.setEnabled(true);
						btDone.setEnabled(true);
					} else {
						Log.e("Before Free", "btnSave");
						// A free or special-free line may have a zero price. A paid line needs a
						// price above zero, for example "0" or "-1" is rejected and "12.5" passes.
						if (Free.isChecked()==false && checkboxSpecialFree.isChecked()==false && (Double.parseDouble(Price.getText()
								.toString()) <= 0)) { 
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.InvalidPriceData),
									ActivityOrderAddItem.this);
							btSave.setEnabled(true);
							btDone.setEnabled(true);
						} else {
							Log.e("Before qtyStr", "btnSave");
							if (Qty.getText().toString().equals("")) {
								DialogClass.alertbox(getString(R.string.Message),
										getString(R.string.InvalidQtyData),
										ActivityOrderAddItem.this);
								btSave.setEnabled(true);
								btDone.setEnabled(true);
							} else {
								// A quantity of "0" is rejected, but a negative number such as
								// "-3" passes this check.
								int qty = Integer.parseInt(Qty.getText().toString());
								if (qty == 0) { 

									DialogClass.alertbox(getString(R.string.Message),
											getString(R.string.InvalidQtyData),
											ActivityOrderAddItem.this);
									btSave.setEnabled(true);
									btDone.setEnabled(true);
								} else {

									Log.e("Before Free UnitCode", "btnSave");
									// A paid line needs a unit, a found unit record and a non-zero
									// list price. A free or special-free line only needs a unit
									// and a found record, so it can use a unit with no price.
									if ((Free.isChecked()==false && checkboxSpecialFree.isChecked()==false)) {
										if ("".equals(iUnitCode)
												|| Products.UnitOfItem.IsRecord == false
												|| Products.UnitOfItem.PriceList == 0) {
											DialogClass.alertbox(getString(R.string.Message),
													getString(R.string.InvalidUnitData),
													ActivityOrderAddItem.this); 
											btSave.setEnabled(true);
											btDone.setEnabled(true);
											return;
										}
									}
									else
									{
										if ("".equals(iUnitCode)
												|| Products.UnitOfItem.IsRecord == false
												) {
											DialogClass.alertbox(getString(R.string.Message),
													getString(R.string.InvalidUnitData),
													ActivityOrderAddItem.this); 
											btSave.setEnabled(true);
											btDone.setEnabled(true);
											return;
										}
										
									}

									Log.e("Before Free iActCode", "btnSave");
									if (Free.isChecked()) {
										if ("".equals(iActCode)) {
											DialogClass.alertbox(
													getString(R.string.Message),
													getString(R.string.Invalidfreedata), 
													ActivityOrderAddItem.this);
											btSave.setEnabled(true);
											btDone.setEnabled(true);
											return;
										} else if ("-1".equals(iActCode)) {
											DialogClass.alertbox(
													getString(R.string.Message),
													getString(R.string.Invalidfreedata), 
													ActivityOrderAddItem.this);
											btSave.setEnabled(true);
											btDone.setEnabled(true);
											return;
										}
									}
									
									if (checkboxSpecialFree.isChecked()) {
										if (Selected_SPF_Code.equals(""))
										{
											DialogClass.alertbox(
													getString(R.string.Message),
													getString(R.string.Invalidfreedata), 
													ActivityOrderAddItem.this);
											btSave.setEnabled(true);
											btDone.setEnabled(true);
											return;
										}
										else if(Selected_SPF_Code.equals("-1")){
											DialogClass.alertbox(
													getString(R.string.Message),
													getString(R.string.Invalidfreedata), 
													ActivityOrderAddItem.this);
											btSave.setEnabled(true);
											btDone.setEnabled(true);	
											return;
										}
									}

									Log.e("Before Stock", "btnSave");
									// Only order types starting with "VS" check stock. They fail
									// when the on-hand quantity is zero or less, or when
									// CheckStockOnVan finds that quantity times pack size is more
									// than what is on hand.
									if (Order.OrderType.startsWith("VS")
											&& (Products.OnhandQty <= 0 || CheckStockOnVan())) {
										DialogClass
												.alertbox(
														getString(R.string.Message),
														getString(R.string.ThisItemisnotenoughforsell), 
														ActivityOrderAddItem.this);
										btSave.setEnabled(true);
										btDone.setEnabled(true);
									} else {
										Log.e("Before OrderDetail", "btnSave");
										// A free line counts as a duplicate only when item, unit
										// and activity code all match an existing free line, so
										// the same item can be given free under different
										// activities. A paid line counts as a duplicate when item
										// and unit match.
										if (Free.isChecked()) {
											if (Order.HasDetailFree(
													ActivityOrderAddItem.this,
													Order.OrderNo, ItemCode
															.getText().toString(),
													iUnitCode, iActCode)) {
												DialogClass
														.alertbox(
																getString(R.string.Message),
																getString(R.string.Duplicateitemcode), 
																ActivityOrderAddItem.this);
												btSave.setEnabled(true);
												btDone.setEnabled(true);
												return;
											}
										} else {
											Log.e("Before HasDetail", "btnSave");
											if (Order.HasDetail(ActivityOrderAddItem.this,
													Order.OrderNo, ItemCode.getText()
															.toString(), iUnitCode)) {
												DialogClass
														.alertbox(
																getString(R.string.Message),
																getString(R.string.Duplicateitemcode), 
																ActivityOrderAddItem.this);
												btSave.setEnabled(true);
												btDone.setEnabled(true);
												return;
											}
										}

										
										try {
											Log.d("BB", "Before SaveSKU") ;
																		
											// SaveSKU shows its own error dialog and returns false
											// on failure, so here the buttons only need to be
											// enabled again. On success, free modes are turned
											// off, the form is reset and the sequence goes up for
											// the next line.
											Boolean SaveResult = SaveSKU();
											Log.d("BB", "After SaveSKU") ;
											
											if (SaveResult)
											{
												_modified = true;
												mode_barcode_price = false;
												btCopyFrom.setVisibility(View.GONE);
												
												if (Free.isChecked() || checkboxSpecialFree.isChecked()) {
													Free.setChecked(false);
													
													deleteCheckedItems();
													ClearItems();		
													
													spinnerActivity.setEnabled(false);
													
													checkboxSpecialFree.setChecked(false);
													spinnerSpecialFree.setEnabled(false);
												}
												
												Order.IsRecord = true; 
												
												Qty.setText("");
												ItemCodeOnView = "";
												Price.setText("0");
												Qty.setText("");
												PackSize.setText("");
												Stock.setText(getString(R.string.Description));
												ItemCode.setText("");
												ItemCode.clearFocus();
												ItemCode.requestFocus();

												// The title after a save is built differently from
												// the first one (it adds the customer number), but
												// both show the next sequence number.
												iSeq = iSeq + 1;
												setTitle("Order Add Item" + Customer.CustNo + Order.OrderNo + " SKU#" + iSeq);
												
												btSave.setEnabled(true);
												btDone.setEnabled(true);
											}
											else
											{
												btSave.setEnabled(true);
												btDone.setEnabled(true);
											}
											
										} catch (Exception ex) {
											btSave.setEnabled(true);
											btDone.setEnabled(true);
											Log.v("Save(ActOrderAddItem)", ex.getMessage());
											
											DialogClass
													.alertbox("Save(ActOrderAddItem)",
															ex.getMessage(), ActivityOrderAddItem.this);
										}
									}
								}
							}
						}
					}
				}

			}
		});

		// Enter on the item code field runs a lookup. An empty field just refocuses, which clears
		// the form through the focus listener. A code starting with "9" goes to Barcode_and_Price.
		// Any other text is searched as a barcode within the current class, category and Free
		// state.
		ItemCode.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					mode_barcode_price = false;
					String current_barcode = ItemCode.getText().toString();
					
					if (current_barcode.equals(""))
					{
						ItemCode.clearFocus();
						ItemCode.requestFocus();
					}
					else
					{
						// 9xxxxxyyyyyyb
						if (current_barcode.startsWith("9"))
						{
							mode_barcode_price = true;
							Barcode_and_Price(current_barcode);
						}
						else
						{
							if (Order.OrderType.startsWith("VS")) {
								// Select Items by Barcode
								cItem = db.getItemCodeVS_SearchBarcode(
										iClassCode, iCategoryCode,false,false,Free.isChecked(),ItemCode
												.getText().toString());
							}
							else
							{
								cItem = db.getItemCodeOB_SearchBarcode(
										iClassCode, iCategoryCode,false,false,Free.isChecked(),ItemCode
												.getText().toString());
							}
							
							String iItemcode = "";
							Integer iOnhandQty =0;	
							
							// If several rows match, the loop keeps the ItemCode and OnhandQty of
							// the last row. The barcode text is then used again to load units and
							// the default unit, and the field is overwritten with the item code
							// that was found.
							if (cItem.getCount() > 0) 
								{
									if (cItem.moveToFirst()) 
									{
										do {
											String citemcode = cItem.getString(cItem.getColumnIndexOrThrow("ItemCode"));
											iItemcode = citemcode;
											iOnhandQty = cItem.getInt(cItem.getColumnIndexOrThrow("OnhandQty"));
										} while (cItem.moveToNext());  
									}
									
									ItemCodeOnView = iItemcode;
									
									
									if (Order.OrderType.startsWith("VS") && iOnhandQty > 0)
									{
									}
									
									cUname = db.getUnitNameBarcode(Customer.PriceListNo, ItemCode.getText()
											.toString());

									if (cUname.getCount() > 0) {
										cUname.moveToFirst();
										DisplayUnit();
									}
									String UnitDefault = Products.Get_UnitCode_DefaultBarcode(ActivityOrderAddItem.this,
											ItemCode.getText().toString());
									if (!"".equals(UnitDefault)) {
										String[] results4 = new String[cUname.getCount()];
										cUname.moveToFirst();
										for (int i = 0; i < cUname.getCount(); i++) {
											String temp4 = cUname.getString(cUname
													.getColumnIndex("UnitCode"));
											cUname.move(1);
											results4[i] = new String(temp4);

											if (UnitDefault.equals(results4[i]))
												spinnerUnit.setSelection(i);
										}
									} 
									
									if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
										Products.GetProductSKU(ActivityOrderAddItem.this,
												ItemCodeOnView, false, false);
									} else {
										if (Free.isChecked()) {
											Products.GetProductSKU(ActivityOrderAddItem.this,
													ItemCodeOnView, true, true);
										} else {
											Products.GetProductSKU(ActivityOrderAddItem.this,
													ItemCodeOnView, true, false);
										}
									}
									
									
									// The typed barcode is replaced by the resolved item code. The
									// product lookup before this fills the Products fields that
									// the stock label, hold flag and later Save use.
									ItemCode.setText(ItemCodeOnView);
									Log.e("Products.IsCancel " + Products.IsCancel, "list");
									if (Products.IsRecord == true) {
										Stock.setText(Products.ItemDesc + Products.OnhandQty);
										if (Products.IsCancel.equals("0")) {
											_Holding = false;
										} 
										else {
											_Holding = true;
										}

									}

									// Focus moves to Qty so the next keys go straight into the
									// quantity. The lookup does not save, so the user still enters
									// a quantity and presses Save.
									Qty.requestFocus();
									Qty.setText("");
									Qty.setFocusable(true);
									Qty.setFocusableInTouchMode(true);
									
								} 
								else 
									{
										ItemCode.requestFocus();
										DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData)+" "+
												ItemCode.getText().toString(),ActivityOrderAddItem.this);
									}
						}
						
					}

					// Returning false lets Enter go on to the field's default key handling after
					// the lookup.
					return false;
				}
				return false;
			}
		});

		// if Show_Promotion_to_Select_on_PDA = 1 and No pre-load current-order Goto Promotion Screen
		if (RBS.Show_Promotion_to_Select_on_PDA.equals("1") && !Order.HasDetail(this, Order.OrderNo))
		{
			// With the promotion setting on and an empty order, the promotion screen opens on top
			// of this one as soon as it is created. This screen is not finished, so returning from
			// the promotion screen comes back here.
			Intent myIntent = new Intent(this,ActivityCustomerPromotion.class);
			startActivity(myIntent);
		}
	}

	private void bindWidgets() {
	}
	
	private void setWidgetsListener(){
		// Ticking special-free unticks Free, locks the activity spinner, clears the list and
		// unlocks the special-free spinner, whose selection fills the list with that target's
		// products. Unticking locks both spinners, clears the form and reloads the normal class
		// and category item list through ClearItems.
		checkboxSpecialFree.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// is the current check state
				if (((CheckBox) v).isChecked()) {
					
					Free.setChecked(false);
					spinnerActivity.setEnabled(false);
					
					// delete ListView
					deleteCheckedItems();
					
					spinnerSpecialFree.setEnabled(true);
					spinnerSpecialFree.requestFocus();
					
				} else {
					spinnerSpecialFree.setEnabled(false);
					spinnerActivity.setEnabled(false);
					
					deleteCheckedItems();
					
					// reset variable
					ClearItems();
				}
			}
		});
		
		// Choosing a special-free entry stores its TargetCode, loads its budget into SPF.Budget
		// and shows its products. SaveSKU later copies SPF.Budget into Order.Budget, so the budget
		// always matches the last target chosen.
		spinnerSpecialFree.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Selected_SPF_Code = "";
				
				Cursor c = (Cursor)parent.getItemAtPosition(pos);
			    Selected_SPF_Code = c.getString(c.getColumnIndex("TargetCode"));
			    
			    Log.i("INFO", "Selected_SpecialFree : " + Selected_SPF_Code);
			    Get_SpecialFree_Budget(Selected_SPF_Code);
			    					
				deleteCheckedItems();
				Show_Product_SpecialFree(Selected_SPF_Code);
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}

		});
	}
	
	/**
	 * Fills the class spinner from Products.Select_Class_Item and selects position 0, which fires
	 * the class listener and starts the chain of class, category and item list loads. A failure is
	 * shown in a message box instead of being thrown.
	 */
	private void Display_Class() {
		Log.i("BB", "Display_Class");

		try {
			cClass = null;
			cClass = Products.Select_Class_Item(this);
			startManagingCursor(cClass);
			String[] from = new String[] { "ClassName" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
			android.R.layout.simple_spinner_item, cClass, from, to, 0);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerClass.setAdapter(adapter);
			spinnerClass.setSelection(0);
			
		} catch (Exception ex) {

			RBS.MessageBox(ActivityOrderAddItem.this, "ERROR", "Display_Class : " + ex.toString());
			
			Log.e("ERROR", "Show_Class : " + ex.toString());
			Log.d("DEBUG", "Show_Class : " + Log.getStackTraceString(ex));
		}
	}
	
	/**
	 * Binds cCat to the category spinner showing CategoryName. The class listener selects a
	 * position right after this call and so overrides the position 0 set here.
	 */
	private void DisplayCategory() {
		Log.i("BB", "DisplayCategory");
		
		startManagingCursor(cCat);
		String[] from = new String[] { "CategoryName" };
		int[] to = new int[] { android.R.id.text1 };
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_spinner_item, cCat, from, to, 0);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCategory.setAdapter(adapter);
		spinnerCategory.setSelection(0);
	}

	/**
	 * Shows cItem in the list with ItemCode, ItemDesc and OnhandQty in the row's three cells.
	 * Save, Done and the list are disabled while the adapter is built. The finally block enables
	 * Save and Done again even after an error, but the list is enabled only on success.
	 */
	private void DisplayItem() {
		Log.i("BB", "DisplayItem");
		
		btDone.setEnabled(false);
		btSave.setEnabled(false);
		list.setEnabled(false);
		
		boolean iReady;
		try {
			iReady = false;
			
			String[] columns = new String[] { "ItemCode", "ItemDesc",
					"OnhandQty" };
			int[] to = new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL,
					R.id.TO_CELL };

			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(
					this,
					R.layout.crowadditem,
					cItem, columns, to, 0);
			// columnIndex is the cursor's column index, so the view for whichever mapped column
			// sits at index 3 gets the text from OrderLogic.Show_Onhand. Returning false leaves
			// every other column to the adapter's default text binding.
			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

				public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

					boolean Result = false;

					// On-hand column is shown formatted
					if (columnIndex == 3) {

						String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
						Integer Qty = cursor.getInt(cursor.getColumnIndex("OnhandQty"));

						String strOnhandQty = OrderLogic.Show_Onhand(ActivityOrderAddItem.this, ItemCode, Qty);
						TextView tv = (TextView) view;
						tv.setText(strOnhandQty);

						Result = true;
					}
					return Result;
				}
			});
			list.setAdapter(mAdapter);
			iReady = true;

			if (iReady) {
				btDone.setEnabled(true);
				btSave.setEnabled(true);
				list.setEnabled(true);
			}
		} 
		catch (Exception e1) {
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)", e1.getMessage(),ActivityOrderAddItem.this);
		} 
		finally {
			
			Log.i("BB", "DisplayItem : success.");

			btDone.setEnabled(true);
			btSave.setEnabled(true);
			
		}

	}

	/**
	 * Replaces the unit spinner's adapter with one holding each row's UnitName, in cursor order.
	 * The unit listener and the default-unit selection rely on this order to map a position back
	 * to a UnitCode in the same cursor.
	 */
	private void DisplayUnit() {

		startManagingCursor(cUname);

		// Get the index of each field name in the data row
		int unitCodeColumnIndex = cUname.getColumnIndexOrThrow("UnitCode");
		int unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitName");

		adapterForSpinner3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinner3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerUnit.setAdapter(adapterForSpinner3);

		String[] results2 = new String[cUname.getCount()];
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
		}

		else {
			resultsView.setText("DB EMPTY!!");
		}

	}

	private void DisplayItemDetail() {

		startManagingCursor(cItemDetail);

		// Get the index of each field name in the data row
		int UnitFactor = cItemDetail.getColumnIndexOrThrow("UnitFactor");
		int UnitPrice = cItemDetail.getColumnIndexOrThrow("UnitPrice");

		if (cItemDetail.moveToFirst()) {
			do {
				PackSize.setText(cItemDetail.getString(UnitFactor));
				Price.setText(cItemDetail.getString(UnitPrice));

			} while (cItemDetail.moveToNext());
		} else {
			resultsView.setText("DB EMPTY!!");
		}

	}

	// Clears the item list
	private void deleteCheckedItems() {
		list.invalidateViews();
		list.setAdapter(null);

		// The list is emptied and invalidated, then the calling thread pauses 500 ms before
		// invalidating again, and every list reload passes through this pause.
		try { 
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		finally
		{
			list.invalidateViews();
		}
	}

	
	/**
	 * The item query depends on the order type: "VS" types use Select_Product_VS, all others use
	 * Select_Product_OB. Both filter by the current class and category codes and by the Free
	 * state. Callers must check cItem.getCount() before showing the list.
	 */
	private void GetItemsCode() {
		cItem = null;
		if (Order.OrderType.startsWith("VS")) {
			cItem = Products.Select_Product_VS(ActivityOrderAddItem.this,iClassCode,iCategoryCode,false,false,Free.isChecked());
		}
		else
		{
			cItem = Products.Select_Product_OB(ActivityOrderAddItem.this,iClassCode,iCategoryCode,false,false,Free.isChecked());
		}
	}

	/**
	 * Same query split as GetItemsCode with a search term added. The term is taken from the
	 * ItemCode field and trimmed.
	 */
	private void GetItemsCode_Search(String iItemL) {
		
		cItem = null;
		if (Order.OrderType.startsWith("VS")) {
			cItem = Products.Select_Product_VS_Search(ActivityOrderAddItem.this,iClassCode,iCategoryCode,false,false,Free.isChecked(),ItemCode.getText().toString().trim());
			}
		else
		{
			cItem = Products.Select_Product_OB_Search(ActivityOrderAddItem.this,iClassCode,iCategoryCode,false,false,Free.isChecked(),ItemCode.getText().toString().trim());
		}
	}
	
	
	/**
	 * Resets the form, fills the unit spinner with a new empty adapter so no old unit can be
	 * picked, then reloads the item list for the current class and category.
	 */
	private void ClearItems()
	{
		// Reset variable
		ItemCodeOnView = "";
		ItemCode.setText("");
		Price.setText("0");
		Qty.setText("");
		PackSize.setText("");
		Stock.setText(getString(R.string.Description));
		
		// Reset UnitCode
		adapterForSpinner3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinner3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerUnit.setAdapter(adapterForSpinner3);
		adapterForSpinner3.clear();
		
		spinnerUnit.setEnabled(true);
		
		// Reload the item list
		if ("-2".equals(iCategoryCode)) {
			// When the class code is "-2", the list is shown without checking the row count. For
			// any other class it is shown only when the cursor has rows.
			if ("-2".equals(iClassCode)) { 
				deleteCheckedItems();
				GetItemsCode();

				cItem.moveToFirst();
				DisplayItem();

			} else {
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

				} else {
					deleteCheckedItems();
					GetItemsCode();
					if (cItem.getCount() > 0) {
						cItem.moveToFirst();
						DisplayItem();
					}
				}
		} else {
			
			deleteCheckedItems();
			GetItemsCode();
			if (cItem.getCount() > 0) {
				cItem.moveToFirst();
				DisplayItem();
			}
		}
	}
	
	/**
	 * Returns true when the ordered base quantity is more than Products.OnhandQty. For example,
	 * Qty 3 with pack size 12 gives 36, so on-hand 30 fails and on-hand 40 passes. A parse error
	 * shows a dialog and returns false, so that case does not block the save.
	 */
	private Boolean CheckStockOnVan() {
		Integer OrderQty;
		Boolean OverStock;
		try {

			OrderQty = (int) (Integer.parseInt(Qty.getText().toString()) * Double
					.parseDouble(PackSize.getText().toString()));
			if (OrderQty > Products.OnhandQty) {
				OverStock = true;
			} else {
				OverStock = false;
			}
		} catch (Exception e) {
			DialogClass.alertbox("CheckStockOnVan(ActOrderAddItem)", e.toString(), ActivityOrderAddItem.this);
			OverStock = false;
		}
		return OverStock;

	}
	
	private void setItemSelected(View view) {
		TextView cellText;
		cellText = (TextView) view.findViewById(R.id.TRAIN_CELL);
		cellText.setTextColor(Color.RED);
	}

	private void setItemNormal() {
		TextView cellText;

		for (int ite = 0; ite < list.getChildCount(); ite++) {
			View v = list.getChildAt(ite);
			cellText = (TextView) v.findViewById(R.id.TRAIN_CELL);

			cellText.setTextColor(Color.BLACK);

		}
	}

	/**
	 * Copies the form into the static Order fields, then calls DBAdapter.SaveDetail, which reads
	 * those fields. Fields are filled paid-line first, and the special-free block at the end
	 * overrides amounts and flags, so it must stay after the tax calculation. Returns false, after
	 * showing a dialog, on any exception.
	 */
	private Boolean SaveSKU()
	{
		Boolean Success = false;

		try
		{
			Order.IsRecord2 = false; 
			Order.OrderNo2 = Order.OrderNo;
			Order.Seq = iSeq.shortValue();
			Order.ItemCode = ItemCode.getText().toString();
			if (Free.isChecked()) {
				Order.IsFree = 1;
				Order.FlagFree = iActCode;
				Order.GLAccount = Order.ItemCode + Order.FlagFree;
			} else {
				Order.IsFree = 0;
				Order.FlagFree = "";
				Order.GLAccount = "";
			}
			// The pack size text is stored twice: cut to a short as PackSize and kept as a double
			// in UnitFactor. OrderQty is the quantity in base units, for example 4 cases with
			// factor 12 give 48.
			Order.PackSize = (short) Double.parseDouble(PackSize.getText().toString());
			Order.UnitCode = iUnitCode;
			Order.UnitFactor = Double.parseDouble(PackSize.getText().toString());
			if (Order.OrderType.startsWith("VS")) {
				Order.Price = Double.parseDouble(Price.getText().toString());
			} else {
				Order.Price = Double.parseDouble(Price.getText().toString());
			}
			
			if(mode_barcode_price)
			{
				
			} 
			Order.OrderQtyCS = Integer.parseInt(Qty.getText().toString()); 
			Order.OrderQty = (int) (Order.OrderQtyCS * Double.parseDouble(PackSize.getText().toString()));
			Order.Cost = 1.0;
			// Amount is price times the quantity entered, not times the base quantity. For
			// example, price 25.5 for 4 units gives 102.0. Free and special-free lines get 0.
			if (Free.isChecked() || checkboxSpecialFree.isChecked()) { 
				Order.Amount = 0.0;
			} else {
				Order.Amount = Order.Price * Order.OrderQtyCS;
			}
			// ItemDisc  
			Order.ItemDisc = 0.0;
			Order.DiscLevel1 = 0.0;
			Order.DiscLevel2 = 0.0;
			Order.DiscLevel3 = 0.0;
			Order.ItemDiscPerAmt = 0.0;
			Order.ItemDiscBaht = 0.0;
			// GroupDisc
			Order.AvgGroupDisc = 0.0;
			Order.GroupDiscLevel1 = 0.0;
			Order.GroupDiscLevel2 = 0.0;
			Order.GroupDiscLevel3 = 0.0;
			Order.GroupDiscPerAmt = 0.0;
			Order.GroupDiscBaht = 0.0;
			// CustomerDisc
			Order.AvgCustDisc = 0.0;
			Order.AvgShopTypeDisc = 0.0;
			Order.AvgDiscPer = 0.0;
			Order.AvgDiscBaht = 0.0;
			// FreeItemDisc
			Order.FreeItemDisc = 0.0;
			Order.FreeDiscLevel1 = 0.0;
			Order.FreeDiscLevel2 = 0.0;
			Order.FreeDiscLevel3 = 0.0;
			Order.FreeItemDiscPerAmt = 0.0;
			Order.FreeItemDiscBaht = 0.0;
			// FreeGroupDisc
			Order.FreeAvgGroupDisc = 0.0;
			Order.FreeGroupDiscLevel1 = 0.0;
			Order.FreeGroupDiscLevel2 = 0.0;
			Order.FreeGroupDiscLevel3 = 0.0;
			Order.FreeGroupDiscPerAmt = 0.0;
			Order.FreeGroupDiscBaht = 0.0;
			
			if (Free.isChecked() || checkboxSpecialFree.isChecked()) { 
				Order.NetAmount = 0.0;
				Order.VatAmount = 0.0;
			} 
			else
			{
				Log.i("BB", "Products.Factor6 : " + Products.Factor6) ;
				Log.i("BB", "Products.Factor7 : " + Products.Factor7) ;
				
				// When Products.Factor6 equals 1.0 and Factor7 is positive, VAT is worked out from
				// Factor7 times the quantity instead of from the line amount. For example, Factor7
				// 2.0 and quantity 4 give a taxed amount of 8.0, while NetAmount stays the line
				// amount. Otherwise the tax fields are zero and VAT comes from NetAmount.
				if (Products.Factor6.equals(1.0) && (Products.Factor7 > 0))
				{
					Order.PriceOfTax = Products.Factor7;
					Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
					Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
					
					Log.i("BB", "Order.AmountOfTax : " + Order.AmountOfTax) ;	
					
					Double dblNetAmount = Order.Amount;
					dblNetAmount = NumberFormat.format(dblNetAmount,2);
					
					Double dblVatAmount = OrderLogic.Calculate_Vat(ActivityOrderAddItem.this,Order.AmountOfTax,Products.VatStatus);
					dblVatAmount = NumberFormat.format(dblVatAmount,2);

					Order.NetAmount = dblNetAmount;
					Order.VatAmount = dblVatAmount;
					
					Log.i("BB", "Order.VatAmount : " + Order.VatAmount) ;	
				}
				else
				{
					Order.PriceOfTax = 0.0;
					Order.AmountOfTax = 0.0;
					Order.NetAmountOfTax = 0.0;
					
					Double dblNetAmount = Order.Amount;
					dblNetAmount = NumberFormat.format(dblNetAmount,2);
					
					Double dblVatAmount = OrderLogic.Calculate_Vat(ActivityOrderAddItem.this,dblNetAmount,Products.VatStatus);
					dblVatAmount = NumberFormat.format(dblVatAmount,2);

					Order.NetAmount = dblNetAmount;
					Order.VatAmount = dblVatAmount;
				}
			}
			Order.FreeBy = "";
			Order.Selected = 0;
			Order.WhsCode = Sales.WhsCode;
			Order.ItemPoint = 0.0;
			Order.GroupPoint = 0.0;
			// Todo Promotion
			Order.FreeByPromType = "";
			Order.FreeByPromNo = "";
			Order.FreeByPromCode = "";
			Order.FreeByStepNo = 0;
			Order.OrderType2 = Order.OrderType;

			// Special-free overrides everything set above: the line is free with zero amounts and
			// tax, FlagFree "SP", FreeBy set to the target code, and budget codes from SPF.Budget,
			// which the special-free spinner listener loaded.
			if (checkboxSpecialFree.isChecked())
			{
				Order.IsFree = 1;
				Order.GLAccount = "";
				Order.Amount = 0.0;
				Order.NetAmount = 0.0;
				Order.VatAmount = 0.0;
				Order.FreeBy = Selected_SPF_Code;
				Order.Selected = 0;
				Order.FlagFree = "SP";
				Order.PriceOfTax = 0.0;
				Order.AmountOfTax = 0.0;
				Order.NetAmountOfTax = 0.0;
				
				Order.Budget.BudgetCode = SPF.Budget.BudgetCode;
				Order.Budget.AccountCode = SPF.Budget.AccountCode;
				Order.Budget.SubAccountCode = SPF.Budget.SubAccountCode;
				Order.Budget.CostCenterCode = SPF.Budget.CostCenterCode;
			}
			
			Success = DBAdapter.SaveDetail(ActivityOrderAddItem.this);
			if (Success) _modified = true;

			// For "VS" orders, the product is read again so Products.SKU.OnhandQty is current, and
			// van stock is reduced by OrderQty. The returned value reflects the stock update, so
			// the method can return false after the line itself was saved. The local on-hand count
			// is reduced only when the update succeeds, for example 100 - 36 = 64.
			if (Success && Order.OrderType.startsWith("VS"))
			{
				Products.GetProductSKU(ActivityOrderAddItem.this,Order.ItemCode);

				Success = DBAdapter.UpdateStockOnVan(ActivityOrderAddItem.this, false, Sales.VanNo, 
						Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);

				if (Success) Products.OnhandQty = Products.OnhandQty - Order.OrderQty;
				
				if (Products.OnhandQty <= 0)
				{
				}
			}
		}
		catch (Exception ex)
		{
			Success = false;
			Log.e("BB", "SaveSKU(ActOrderAddItem)" + ex.getMessage()) ;
			DialogClass.alertbox("SaveSKU(ActOrderAddItem)", ex.getMessage(), ActivityOrderAddItem.this);
		}

		return Success;
	}
	
	/**
	 * Looks up the item's row for the unit and puts its list price and factor into the Price and
	 * PackSize fields. Products.UnitOfItem keeps the lookup, and Save's unit checks read IsRecord
	 * and PriceList from it.
	 */
	private void ShowUnit(Context context, String ItemCode, String UnitCode) {
		String price;
		String factor;
		Double dPackSize;
		int intPackSize;

		try {
			Products.GetUnitOfItem(context,Customer.PriceListNo, ItemCode, UnitCode);
			if (Products.UnitOfItem.IsRecord) {

				price = Double.toString(Products.UnitOfItem.PriceList);
				dPackSize = Products.UnitOfItem.UnitFactor; 
				// The factor is cut to a whole number for display, for example 12.0 shows "12" and
				// 2.5 shows "2". Save later parses this text, so the stored factor is the whole
				// number.
				intPackSize = (int) (dPackSize + 0);
				factor = Integer.toString(intPackSize);

				PackSize.setText(factor);
				if (Order.OrderType.startsWith("VS")) {
					Price.setText(price);
				}
				else
				{
					Price.setText(price);
				}
			}
		}
		catch (Exception ex)
		{
			DialogClass.alertbox("ShowUnit(ActOrderEditItem)",ex.getMessage(), ActivityOrderAddItem.this);	

			Log.v("BB","ShowUnit(ActOrderEditItem)" + ex.getMessage());	
		}
	}
	
	private void ShowKeyBoard(Context context)
	{
		try{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);       
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
		catch (Exception ex)
		{
			DialogClass.alertbox("ShowKeyBoard(ActOrderEditItem)",ex.getMessage(), ActivityOrderAddItem.this);	
			
			Log.v("BB","ShowKeyBoard(ActOrderEditItem)" + ex.getMessage());	
		}
	}
	
	/**
	 * Hides the soft keyboard using the window's decor view token, so it works whichever view has
	 * focus. Any failure shows a dialog instead of being thrown.
	 */
	private void HideKeyBoard(Context context)
	{
		try{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);       
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		catch (Exception ex)
		{
			DialogClass.alertbox("HideKeyBoard(ActOrderEditItem)",ex.getMessage(), ActivityOrderAddItem.this);	
			
			Log.v("BB","HideKeyBoard(ActOrderEditItem)" + ex.getMessage());	
		}
	}
	
	/**
	 * Fills the special-free spinner from SPF.Select_SpecialFree showing TargetDesc and selects
	 * position 0, which fires the selection listener and loads that target's budget and products
	 * at once.
	 */
	private void Load_Spinner_SpecialFree()
	{
		try {
			cSpecialFree = null;
			cSpecialFree = SPF.Select_SpecialFree(ActivityOrderAddItem.this);
			startManagingCursor(cSpecialFree);
			
			String[] from = new String[] { "TargetDesc" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,android.R.layout.simple_spinner_item, cSpecialFree, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerSpecialFree.setAdapter(adapter);
			spinnerSpecialFree.setSelection(0);
			
		} catch (Exception ex) {
			Function.Msg(ActivityOrderAddItem.this, "ERROR", "ActivityOrderAddItem.Load_Spinner_SpecialFree : " + ex.toString());
			Log.e("ERROR", "ActivityOrderAddItem.Load_Spinner_SpecialFree : " + ex.toString());
			
			ex.printStackTrace();
		}
	}
	
	/**
	 * Lists the products of one special-free target, queried by order type as in GetItemsCode. The
	 * buttons and the list are enabled in finally whether or not the query worked.
	 */
	private void Show_Product_SpecialFree(String xTargetCode) {
		String[] columns;
		SimpleCursorAdapter mAdapter;
		
		try {
			
			try {
				Thread.sleep(500);			
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			cItem = null;			
			if (Order.OrderType.startsWith("VS")) {
				cItem = SPF.Select_Order_SpecialFree_VS(ActivityOrderAddItem.this, xTargetCode);
			}
			else
			{
				cItem = SPF.Select_Order_SpecialFree_OB(ActivityOrderAddItem.this, xTargetCode);
			
			}
			
			startManagingCursor(cItem); 
			
			
			columns = new String[] { "ItemCode", "ItemDesc","OnhandQty" };
			
	        mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cItem, columns, new int[] { R.id.ItemCode, R.id.ItemDesc, R.id.OnhandQty });
	        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

	            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					  
		    			boolean Result = false;
			
						// As in DisplayItem, the view for the mapped column at cursor index 7 is
						// given the text from OrderLogic.Show_Onhand, and all other columns use
						// default binding.
						if (columnIndex == 7) {
			   
							String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
							Integer Qty = cursor.getInt(cursor.getColumnIndex("OnhandQty")); 
			   
							String strOnhandQty = OrderLogic.Show_Onhand(ActivityOrderAddItem.this, ItemCode, Qty);
							TextView tv = (TextView) view;
							tv.setText(strOnhandQty);
			    
							Result = true;
					    }
						return Result;
	            }
	        });
			list.setAdapter(mAdapter);

		} catch (Exception ex) {
			Function.Msg(ActivityOrderAddItem.this, "ERROR", "ActivityOrderAddItem.Show_Product_SpecialFree : " + ex.toString());
			Log.e("ERROR", "ActivityOrderAddItem.Show_Product_SpecialFree : " + ex.toString());
			
			ex.printStackTrace();
		} finally {
			btDone.setEnabled(true);
			btSave.setEnabled(true);
			list.setEnabled(true);
		}
	}
	
	private void Get_SpecialFree_Budget(String xTargetCode) {

		try {
			SPF.Get_SpecialFree_Budget(
					ActivityOrderAddItem.this,
					xTargetCode);
		} catch (Exception ex) {
			Function.Msg(
					ActivityOrderAddItem.this,
					"ERROR",
					"ActivityOrderAddItem.Get_SpecialFree_Budget : "
							+ ex.toString());
			Log.e("ERROR",
					"ActivityOrderAddItem.Get_SpecialFree_Budget : "
							+ ex.toString());

			ex.printStackTrace();
		}
	}
	
	/**
	 * Handles a scanned code of 13 or more characters. The first six characters are the barcode to
	 * look up and the next six are a price in hundredths. For example, "9123450012345" gives
	 * barcode "912345" and price 1234 × 0.01 = 12.34. Shorter codes are ignored with no message.
	 */
	private void Barcode_and_Price(String scan_barcode)
	{
		String barcode;
		String scan_price;
		Double price = 0.00;
		
		try {
			
			if (scan_barcode.length() >= 13)
			{
				barcode = scan_barcode.substring(0, 6);
				scan_price = scan_barcode.substring(6, 12);
				
				Log.d("BB","scan_barcode : " + scan_barcode);
				Log.d("BB","scan_price : " + scan_price);
				
				Integer p = Integer.parseInt(scan_price);
				Log.d("BB","p : " + p);
				
				price = Integer.parseInt(scan_price) * 0.01;
				
				Log.d("BB","barcode : " + barcode);
				Log.d("BB","price : " + price);
				
				
				if (Order.OrderType.startsWith("VS")) {
					// Select Items by Barcode
					cItem = db.getItemCodeVS_SearchBarcode(
							iClassCode, iCategoryCode,false,false,Free.isChecked(),barcode);
				}
				else
				{
					cItem = db.getItemCodeOB_SearchBarcode(
							iClassCode, iCategoryCode,false,false,Free.isChecked(),barcode);
				}
				
				String iItemcode = "";
				
				// As with a plain barcode, the last matching row's item code wins. The product and
				// its default unit are then loaded so the weight and line values below can use
				// Products.UnitOfItem.
				if (cItem.getCount() > 0) 
					{
						if (cItem.moveToFirst()) 
						{
							do {
								String citemcode = cItem.getString(cItem.getColumnIndexOrThrow("ItemCode"));
								iItemcode = citemcode;
							} while (cItem.moveToNext());  
						}
						
						ItemCodeOnView = iItemcode;
						Log.d("BB","ItemCodeOnView : " + ItemCodeOnView);
						
						// Update Qty, UnitPrice , Amount						
						if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
							Products.GetProductSKU(ActivityOrderAddItem.this,ItemCodeOnView, false, false);
						} else {
							if (Free.isChecked()) {
								Products.GetProductSKU(ActivityOrderAddItem.this,ItemCodeOnView, true, true);
							} else {
								Products.GetProductSKU(ActivityOrderAddItem.this,ItemCodeOnView, true, false);
							}
						}
						
						Products.Get_UnitOfItem_Default(this, Customer.PriceListNo, ItemCodeOnView);
						
						Double qty_kg = 0.0;
						Integer qty_g = 0;
						
						// The quantity is the scanned price divided by the unit price, then
						// multiplied by the unit factor. For example, price 12.34 and unit price
						// 24.68 give qty_kg 0.5, and factor 1000 gives qty_g 500.
						qty_kg = price / Products.UnitOfItem.UnitPrice;
						qty_kg = NumberFormat.format(qty_kg, 4);
						
						qty_g = (int) (qty_kg * Products.UnitOfItem.UnitFactor);
						
						Log.d("BB", "unitofitem.UnitPrice : " + Products.UnitOfItem.UnitPrice);
						Log.d("BB", "unitofitem.UnitFactor : " + Products.UnitOfItem.UnitFactor);
						Log.d("BB", "qty_kg : " + qty_kg);
						Log.d("BB", "qty_g : " + qty_g);
							
						Boolean multiple_unit = false;
						
						if (multiple_unit == true)
						{
							Cursor cUnitOfItem = Products.Select_UnitOfItem_byFactor(this, Customer.PriceListNo, ItemCodeOnView,qty_g);
							if (cUnitOfItem.getCount() > 0) 
							{
								if (cUnitOfItem.moveToFirst()) 
								{
									
									// Adjust Qty and Price
									
									Integer temp_qty = qty_g;
									Double temp_price = price;
									
									Integer QtyCS = 0;
									Double UnitPrice = 0.0; 
									Double UnitFactor = 0.0; 
									String UnitCode = "";
									String UnitStatus = "";	
									
									Boolean Result = false;
									
									do {
										 UnitFactor = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitFactor"));
										 UnitPrice = cUnitOfItem.getDouble(cUnitOfItem.getColumnIndex("UnitPrice"));
										 UnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
										 UnitStatus = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitStatus"));
										 
										 Log.d("BB", "temp_qty : " + temp_qty);
										 if (temp_qty > UnitFactor)
										 {
											 QtyCS = (int) Math.floor(temp_qty / UnitFactor); 
											 temp_qty = temp_qty - (int) (QtyCS * UnitFactor);
											 temp_price = temp_price - UnitPrice;
										 }
										 else
										 { 
											 QtyCS = temp_qty;
											 UnitPrice = temp_price;
											 temp_qty = temp_qty - QtyCS;
											 temp_price = temp_price - UnitPrice;
										 }
										 
										 Log.d("BB", "QtyCS : " + QtyCS);
										 Log.d("BB", "UnitPrice : " + UnitPrice);
										 
										 //  Update Order
										 Order.IsRecord2 = false;
											Order.OrderNo2 = Order.OrderNo;
											Order.Seq = iSeq.shortValue();
											Order.ItemCode = ItemCodeOnView;
											if (Free.isChecked()) {
												Order.IsFree = 1;
												Order.FlagFree = iActCode;
												Order.GLAccount = Order.ItemCode + Order.FlagFree;
											} else {
												Order.IsFree = 0;
												Order.FlagFree = "";
												Order.GLAccount = scan_barcode + qty_kg;
											}
											
											Log.d("BB", "Order.GLAccount : " + Order.GLAccount);
											
											Order.PackSize = (short) UnitFactor.intValue();
											Order.UnitCode = UnitCode;
											Order.UnitFactor = UnitFactor;
											
											Order.Price = UnitPrice;
											
											Order.OrderQtyCS = QtyCS; 
											Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
											Order.Cost = 1.0;
											
											if (Free.isChecked() || checkboxSpecialFree.isChecked()) { 
												Order.Amount = 0.0;
											} else {
												Order.Amount = Order.Price * Order.OrderQtyCS;
											}
											
											// ItemDisc  
											Order.ItemDisc = 0.0;
											Order.DiscLevel1 = 0.0;
											Order.DiscLevel2 = 0.0;
											Order.DiscLevel3 = 0.0;
											Order.ItemDiscPerAmt = 0.0;
											Order.ItemDiscBaht = 0.0;
											// GroupDisc
											Order.AvgGroupDisc = 0.0;
											Order.GroupDiscLevel1 = 0.0;
											Order.GroupDiscLevel2 = 0.0;
											Order.GroupDiscLevel3 = 0.0;
											Order.GroupDiscPerAmt = 0.0;
											Order.GroupDiscBaht = 0.0;
											// CustomerDisc
											Order.AvgCustDisc = 0.0;
											Order.AvgShopTypeDisc = 0.0;
											Order.AvgDiscPer = 0.0;
											Order.AvgDiscBaht = 0.0;
											// FreeItemDisc
											Order.FreeItemDisc = 0.0;
											Order.FreeDiscLevel1 = 0.0;
											Order.FreeDiscLevel2 = 0.0;
											Order.FreeDiscLevel3 = 0.0;
											Order.FreeItemDiscPerAmt = 0.0;
											Order.FreeItemDiscBaht = 0.0;
											// FreeGroupDisc
											Order.FreeAvgGroupDisc = 0.0;
											Order.FreeGroupDiscLevel1 = 0.0;
											Order.FreeGroupDiscLevel2 = 0.0;
											Order.FreeGroupDiscLevel3 = 0.0;
											Order.FreeGroupDiscPerAmt = 0.0;
											Order.FreeGroupDiscBaht = 0.0;
											
											if (Free.isChecked() || checkboxSpecialFree.isChecked()) { 
												Order.NetAmount = 0.0;
												Order.VatAmount = 0.0;
											} 
											else
											{
												Log.i("BB", "Products.Factor6 : " + Products.Factor6) ;
												Log.i("BB", "Products.Factor7 : " + Products.Factor7) ;
												
												if (Products.Factor6.equals(1.0) && (Products.Factor7 > 0))
												{
													Order.PriceOfTax = Products.Factor7;
													Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
													Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
													
													Log.i("BB", "Order.AmountOfTax : " + Order.AmountOfTax) ;
													
													Order.NetAmount = Order.Amount;
													Order.NetAmount = NumberFormat.format(Order.NetAmount,2);
													
													Order.VatAmount = OrderLogic.Calculate_Vat(ActivityOrderAddItem.this,Order.AmountOfTax,Products.VatStatus);
													Order.VatAmount = NumberFormat.format(Order.VatAmount,2);

													Log.i("BB", "Order.VatAmount : " + Order.VatAmount) ;
												}
												else
												{
													Order.PriceOfTax = 0.0;
													Order.AmountOfTax = 0.0;
													Order.NetAmountOfTax = 0.0;
													
													Order.NetAmount = Order.Amount;
													Order.NetAmount = NumberFormat.format(Order.NetAmount,2);
													
													Order.VatAmount = OrderLogic.Calculate_Vat(ActivityOrderAddItem.this,Order.NetAmount,Products.VatStatus);
													Order.VatAmount = NumberFormat.format(Order.VatAmount,2);
												} 
											}
											
											Order.FreeBy = "";
											Order.Selected = 0;
											Order.WhsCode = Sales.WhsCode;
											Order.ItemPoint = 0.0;
											Order.GroupPoint = 0.0;
											// Todo Promotion
											Order.FreeByPromType = "";
											Order.FreeByPromNo = "";
											Order.FreeByPromCode = "";
											Order.FreeByStepNo = 0;
											Order.OrderType2 = Order.OrderType;

											if (checkboxSpecialFree.isChecked())
											{
												Order.IsFree = 1;
												Order.GLAccount = "";
												Order.Amount = 0.0;
												Order.NetAmount = 0.0;
												Order.VatAmount = 0.0;
												Order.FreeBy = Selected_SPF_Code;
												Order.Selected = 0;
												Order.FlagFree = "SP";
												Order.PriceOfTax = 0.0;
												Order.AmountOfTax = 0.0;
												Order.NetAmountOfTax = 0.0;
												
												Order.Budget.BudgetCode = SPF.Budget.BudgetCode;
												Order.Budget.AccountCode = SPF.Budget.AccountCode;
												Order.Budget.SubAccountCode = SPF.Budget.SubAccountCode;
												Order.Budget.CostCenterCode = SPF.Budget.CostCenterCode;
											}
											
											Result = DBAdapter.SaveDetail(ActivityOrderAddItem.this);
											if (Result) _modified = true;

											if (Result && Order.OrderType.startsWith("VS"))
											{
												Products.GetProductSKU(ActivityOrderAddItem.this,Order.ItemCode);

												Result = DBAdapter.UpdateStockOnVan(ActivityOrderAddItem.this, false, Sales.VanNo, 
														Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
											}
											
											iSeq++;
											  
									}while (cUnitOfItem.moveToNext()); 
									
									if (Result)
									{
										_modified = true;
										mode_barcode_price = false;
										btCopyFrom.setVisibility(View.GONE);
										
										if (Free.isChecked() || checkboxSpecialFree.isChecked()) {
											Free.setChecked(false);
											
											deleteCheckedItems();
											ClearItems();		
											
											spinnerActivity.setEnabled(false);
											
											checkboxSpecialFree.setChecked(false);
											spinnerSpecialFree.setEnabled(false);
										}
										
										Order.IsRecord = true; 
										
										Qty.setText("");
										ItemCodeOnView = "";
										Price.setText("0");
										Qty.setText("");
										PackSize.setText("");
										Stock.setText(getString(R.string.Description));
										ItemCode.setText("");
										ItemCode.clearFocus();
										ItemCode.requestFocus();

										iSeq = iSeq + 1;
										setTitle("Order Add Item" + Customer.CustNo + Order.OrderNo + " SKU#" + iSeq);
										
										btSave.setEnabled(true);
										btDone.setEnabled(true);
									}
									else
									{
										btSave.setEnabled(true);
										btDone.setEnabled(true);
									}
								}								
							}
						}
						else
						{
							 
							 //  Update Order
							 Order.IsRecord2 = false;
								// In this path the scan is saved at once with no Save press and no
								// checks. The line takes the default unit's code, factor and
								// price, and the base quantity is the value worked out from the
								// price.
								Order.OrderNo2 = Order.OrderNo;
								Order.Seq = iSeq.shortValue();
								Order.ItemCode = ItemCodeOnView;
								if (Free.isChecked()) {
									Order.IsFree = 1;
									Order.FlagFree = iActCode;
									Order.GLAccount = Order.ItemCode + Order.FlagFree;
								} else {
									Order.IsFree = 0;
									Order.FlagFree = "";
									// A paid scanned line stores the whole scanned text joined
									// with qty_kg in GLAccount. For example, "9123450012345" and
									// 0.5 give "91234500123450.5".
									Order.GLAccount = scan_barcode + qty_kg;
								}
								
								Log.d("BB", "Order.GLAccount : " + Order.GLAccount);
								
								Order.PackSize = (short) Products.UnitOfItem.UnitFactor.intValue();
								Order.UnitCode = Products.UnitOfItem.UnitCode;
								Order.UnitFactor = Products.UnitOfItem.UnitFactor;
								
								Order.Price = Products.UnitOfItem.UnitPrice;
								
								Order.OrderQty = qty_g; 
								Order.Cost = 1.0;
								
								if (Free.isChecked() || checkboxSpecialFree.isChecked()) { 
									Order.Amount = 0.0;
								} else {
									// A paid scanned line's amount is the price read from the
									// barcode itself, not unit price times quantity.
									Order.Amount = price;
								}
								
								// ItemDisc  
								Order.ItemDisc = 0.0;
								Order.DiscLevel1 = 0.0;
								Order.DiscLevel2 = 0.0;
								Order.DiscLevel3 = 0.0;
								Order.ItemDiscPerAmt = 0.0;
								Order.ItemDiscBaht = 0.0;
								// GroupDisc
								Order.AvgGroupDisc = 0.0;
								Order.GroupDiscLevel1 = 0.0;
								Order.GroupDiscLevel2 = 0.0;
								Order.GroupDiscLevel3 = 0.0;
								Order.GroupDiscPerAmt = 0.0;
								Order.GroupDiscBaht = 0.0;
								// CustomerDisc
								Order.AvgCustDisc = 0.0;
								Order.AvgShopTypeDisc = 0.0;
								Order.AvgDiscPer = 0.0;
								Order.AvgDiscBaht = 0.0;
								// FreeItemDisc
								Order.FreeItemDisc = 0.0;
								Order.FreeDiscLevel1 = 0.0;
								Order.FreeDiscLevel2 = 0.0;
								Order.FreeDiscLevel3 = 0.0;
								Order.FreeItemDiscPerAmt = 0.0;
								Order.FreeItemDiscBaht = 0.0;
								// FreeGroupDisc
								Order.FreeAvgGroupDisc = 0.0;
								Order.FreeGroupDiscLevel1 = 0.0;
								Order.FreeGroupDiscLevel2 = 0.0;
								Order.FreeGroupDiscLevel3 = 0.0;
								Order.FreeGroupDiscPerAmt = 0.0;
								Order.FreeGroupDiscBaht = 0.0;
								
								if (Free.isChecked() || checkboxSpecialFree.isChecked()) { 
									Order.NetAmount = 0.0;
									Order.VatAmount = 0.0;
								} 
								else
								{
									Log.i("BB", "Products.Factor6 : " + Products.Factor6) ;
									Log.i("BB", "Products.Factor7 : " + Products.Factor7) ;
									
									if (Products.Factor6.equals(1.0) && (Products.Factor7 > 0))
									{
										Order.PriceOfTax = Products.Factor7;
										Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
										Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
										
										Log.i("BB", "Order.AmountOfTax : " + Order.AmountOfTax) ;
										
										Order.NetAmount = Order.Amount;
										Order.NetAmount = NumberFormat.format(Order.NetAmount,2);
										
										Order.VatAmount = OrderLogic.Calculate_Vat(ActivityOrderAddItem.this,Order.AmountOfTax,Products.VatStatus);
										Order.VatAmount = NumberFormat.format(Order.VatAmount,2);

										Log.i("BB", "Order.VatAmount : " + Order.VatAmount) ;
									}
									else
									{
										Order.PriceOfTax = 0.0;
										Order.AmountOfTax = 0.0;
										Order.NetAmountOfTax = 0.0;
										
										Order.NetAmount = Order.Amount;
										Order.NetAmount = NumberFormat.format(Order.NetAmount,2);
										
										Order.VatAmount = OrderLogic.Calculate_Vat(ActivityOrderAddItem.this,Order.NetAmount,Products.VatStatus);
										Order.VatAmount = NumberFormat.format(Order.VatAmount,2);
									} 
								}
								
								Order.FreeBy = "";
								Order.Selected = 0;
								Order.WhsCode = Sales.WhsCode;
								Order.ItemPoint = 0.0;
								Order.GroupPoint = 0.0;
								// Todo Promotion
								Order.FreeByPromType = "";
								Order.FreeByPromNo = "";
								Order.FreeByPromCode = "";
								Order.FreeByStepNo = 0;
								Order.OrderType2 = Order.OrderType;
								
								if (checkboxSpecialFree.isChecked())
								{
									Order.IsFree = 1;
									Order.GLAccount = "";
									Order.Amount = 0.0;
									Order.NetAmount = 0.0;
									Order.VatAmount = 0.0;
									Order.FreeBy = Selected_SPF_Code;
									Order.Selected = 0;
									Order.FlagFree = "SP";
									Order.PriceOfTax = 0.0;
									Order.AmountOfTax = 0.0;
									Order.NetAmountOfTax = 0.0;
									
									Order.Budget.BudgetCode = SPF.Budget.BudgetCode;
									Order.Budget.AccountCode = SPF.Budget.AccountCode;
									Order.Budget.SubAccountCode = SPF.Budget.SubAccountCode;
									Order.Budget.CostCenterCode = SPF.Budget.CostCenterCode;
								}
								
								// Saving and the "VS" stock update work as in SaveSKU. On success
								// the form is reset and the sequence goes up, as after a manual
								// save.
								Boolean Result = DBAdapter.SaveDetail(ActivityOrderAddItem.this);
								if (Result) _modified = true;

								if (Result && Order.OrderType.startsWith("VS"))
								{
									Products.GetProductSKU(ActivityOrderAddItem.this,Order.ItemCode);

									Result = DBAdapter.UpdateStockOnVan(ActivityOrderAddItem.this, false, Sales.VanNo, 
											Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
								}
								 
								if (Result)
								{
									_modified = true;
									mode_barcode_price = false;
									btCopyFrom.setVisibility(View.GONE);
									
									if (Free.isChecked() || checkboxSpecialFree.isChecked()) {
										Free.setChecked(false);
										
										deleteCheckedItems();
										ClearItems();		
										
										spinnerActivity.setEnabled(false);
										
										checkboxSpecialFree.setChecked(false);
										spinnerSpecialFree.setEnabled(false);
									}
									
									Order.IsRecord = true; 
									
									Qty.setText("");
									ItemCodeOnView = "";
									Price.setText("0");
									Qty.setText("");
									PackSize.setText("");
									Stock.setText(getString(R.string.Description));
									ItemCode.setText("");
									ItemCode.clearFocus();
									ItemCode.requestFocus();

									iSeq = iSeq + 1;
									setTitle("Order Add Item" + Customer.CustNo + Order.OrderNo + " SKU#" + iSeq);
									
									btSave.setEnabled(true);
									btDone.setEnabled(true);
								}
								else
								{
									btSave.setEnabled(true);
									btDone.setEnabled(true);
								} 
						}
						
					} 
					else 
						{
							// When no item matches the scanned barcode, focus goes back to the
							// code field, which clears it, and a message shows the text that was
							// scanned.
							ItemCode.requestFocus();
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData)+" "+
									ItemCode.getText().toString(),ActivityOrderAddItem.this);
						}
			} 
			
		} catch (Exception ex) {
			// Any error while reading or saving a scan is shown in a message box. A line that
			// SaveDetail already wrote stays saved.
			RBS.MessageBox(ActivityOrderAddItem.this, "ERROR", "Barcode_and_Price : " + ex.toString());
			Log.e("ERROR", "Barcode_and_Price : " + ex.toString());
			
			ex.printStackTrace();
		}
	}
 
	/**
	 * While the window is attached, the keyguard is disabled, and onDetachedFromWindow enables it
	 * again through the same lock object. The lock field is null until this runs, which is why the
	 * detach method checks it.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		
	    KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService("keyguard");
	    lock = keyguardManager.newKeyguardLock("keyguard");
	    lock.disableKeyguard();
	    
	    super.onAttachedToWindow();
	}

	KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Back, Menu and Home are handled here with only a toast, so the Back key does not close the
	 * screen. Leaving goes through the Back or Done buttons.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	           Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
	           Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        } else { 
	            return super.onKeyDown(keyCode, event);
	        }
	    return true;
	}
    
	/**
	 * Closes the last unit-detail cursor, which startManagingCursor does not track, then asks the
	 * runtime for garbage collection before the normal destroy.
	 */
	@Override
    protected void onDestroy() {
      if (cItemDetail != null) cItemDetail.close();
      Runtime.getRuntime().gc();
      System.gc(); 
      super.onDestroy();
    }		 
}
