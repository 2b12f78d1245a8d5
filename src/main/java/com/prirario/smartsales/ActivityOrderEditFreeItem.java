/*
 * Lets the user review one free-goods line of an order, swap it for another free item from the
 * same promotion step, and save the result as new order lines. onCreate reads the edited line and
 * its promotion step into static fields of Order and Promotion, fills the item spinner with the
 * step's free item codes, and calls ShowItem to load units, quantity, pack size and price. These
 * lookups overwrite static records in Order, Products, Promotion and StockOnVan that later steps
 * read back, so the order of calls matters. Save checks the quantity, the unit and van stock,
 * removes the old line or every line of the step, and then inserts replacements through
 * SaveFreeSKU_New before returning to ActivityOrderDetail.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityOrderEditFreeItem extends Activity {
	
	/**
	 * Static so the static disablebtn and enablebtn can reach them; they hold the buttons of
	 * whichever instance ran onCreate last.
	 */
	private static Button btCancel;
	private static Button btSave;
	
	TextView resultsView;
	/**
	 * cUname holds the unit rows of the free item now shown; DisplayUnit builds spinner3 from it
	 * and ShowItem walks it again to find the step's unit.
	 */
	Cursor cItemDetail, cUname, cActivity;
	
	EditText iItemCode;
	EditText iPackSize;
	EditText iPrice;
	EditText iQty;
	CheckBox Free;
	TextView iItemDesc;
	Button btPromotion;
	Spinner spinner3, cboItemCode;
	Spinner spinnerActivity;
	ArrayAdapter<String> adapterForSpinner, adapterForSpinner3;
	ArrayAdapter<CharSequence> adapter;
	
	String iActCode, iUnitCode;
	Short iSeq;	
	String strItemCode;
	
	/**
	 * Starts at 1 and is replaced in ShowItem by Order.GetFreeRound; it multiplies the step's free
	 * quantity and is saved as FreeBy on new lines.
	 */
	Integer FreeRound = 1;
	
	/**
	 * NewOrderQty is set by FreeOverStock to the van's onhand quantity when the request is too
	 * large; NewOrderQty2 keeps the quantity ShowItem computed; intSeq is the next free sequence
	 * number.
	 */
	Integer OldOrderQty, NewOrderQty, NewOrderQty2, intSeq;
	/**
	 * Set only by FreeOverStock, and only on VS orders; when true, SaveFreeSKU_New saves the
	 * capped quantity instead of the typed one.
	 */
	Boolean FreeOverOnhand = false;
	/**
	 * Kept from onAttachedToWindow so onDetachedFromWindow can re-enable the keyguard.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.ordereditfreeitem);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		
		// Copied here because SaveFreeSKU_New later overwrites Order.Seq and Order.ItemCode.
		iSeq = Order.Seq;
		strItemCode = Order.ItemCode;
		setTitle("Order Edit Item" + Customer.CustNo + Order.OrderNo + " Order Free SKU #" + iSeq);
		
		btCancel = (Button) findViewById(R.id.buttonBack);
		btSave = (Button) findViewById(R.id.buttonNext);
		
		iItemCode = (EditText)findViewById(R.id.OrderEditFreeItem_ItemCode);
		// Code, pack size, price, free flag, quantity and unit all come from the promotion step,
		// so only the item spinner is left for the user to change.
		iItemCode.setEnabled(false);
		iPackSize = (EditText)findViewById(R.id.OrderEditFreeItem_PackSize);
		iPackSize.setEnabled(false);
		iPrice = (EditText)findViewById(R.id.OrderEditFreeItem_Price);
		iPrice.setEnabled(false);
		iQty = (EditText)findViewById(R.id.OrderEditFreeItem_Qty);
		iItemDesc = (TextView)findViewById(R.id.OrderEditFreeItem_ItemDesc);
		
		spinner3 = (Spinner)findViewById(R.id.OrderEditFreeItem_spinner3);
		Free = (CheckBox)findViewById(R.id.OrderEditFreeItem_CheckFree);
		Free.setEnabled(false);
		cboItemCode = (Spinner) findViewById(R.id.OrderEditFreeItem_spinnerItem);
		
		iQty.setEnabled(false);
		spinner3.setEnabled(false);
		
		// Starts empty; ShowStepFreeItemCode adds the step's free item codes to it.
		adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cboItemCode.setAdapter(adapter);
		
		try {
			
			// The line must be loaded first, because its FreeByProm fields name the promotion step
			// passed on the next call.
			Order.GetDetail(this, Order.OrderNo, iSeq, strItemCode, true);
			ShowStepFreeItemCode(this, Order.FreeByPromType, Order.FreeByPromNo, Order.FreeByPromCode, Order.FreeByStepNo);
			iItemCode.setText(strItemCode);
			
			// Selects the entry equal to the edited item code; if a code appears twice the last
			// match wins, and with no match the spinner stays at position 0.
			String strItemCodeTest = strItemCode;
			String[] resultscboItemCode = new String[cboItemCode.getCount()];
			for(int i=0; i<cboItemCode.getCount(); i++) {
				String tempcboItemCode = cboItemCode.getItemAtPosition(i).toString();
				resultscboItemCode[i] = new String(tempcboItemCode);
				if (strItemCodeTest.equals(resultscboItemCode[i])) {
					cboItemCode.setSelection(i);
					
				}								
			}
			
			// ShowItem picks the step slot from the spinner position, so the selection above has
			// to happen before this call.
			ShowItem(this, strItemCode);
			spinner3.setEnabled(false);						
		} catch (Exception ex) {
			// A failure here is only logged, and the screen keeps whatever was filled in before
			// the exception.
			Log.v("BB","ShowItem(ActOrderEditFreeItem)" + ex.getMessage());
			Log.v("BB","ShowItem(ActOrderEditFreeItem)" + ex.getMessage() );
		}
		
		// SELECTED 
		cboItemCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
				// Copies every spinner entry to read back the chosen code, then reloads units,
				// quantity and stock for the newly chosen item.
				String[] results = new String[cboItemCode.getCount()];
				for(int i=0; i<cboItemCode.getCount(); i++) {
					String temp = cboItemCode.getItemAtPosition(i).toString();
					results[i] = new String(temp);															
				}
				Log.e("Debug ShowItem", "" + results[pos]);
				ShowItem(ActivityOrderEditFreeItem.this, results[pos]);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		// Button Cancel
	    btCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Buttons are disabled first so a second tap cannot start another navigation;
				// ActivityOrderDetail is started anew and this screen finishes.
				disablebtn();
				DisplaySetting.BackMenu(ActivityOrderEditFreeItem.this);
				Intent myIntent = new Intent(ActivityOrderEditFreeItem.this, ActivityOrderDetail.class);
		        startActivityForResult(myIntent, 0);
		        finish();
			}
		}); 
	    
	    // Button Save
		btSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Boolean SaveResult = false;
				// Checks run in order: blank quantity, zero quantity, missing unit, van stock;
				// each failure shows a message and re-enables the buttons.
				disablebtn();
												
					Log.e("Debug ", "check qty");
					if ((iQty.getText().toString()).equals("")) {						
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityOrderEditFreeItem.this);
						enablebtn();						
					} else {
						int qty2 = Integer.parseInt(iQty.getText().toString());
						if (qty2 == 0) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityOrderEditFreeItem.this);
							enablebtn();
						} else {					
							Log.e("Debug ", "check UnitCode");
							// Relies on Products.UnitOfItem as the last ShowUnit call left it.
							if ("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord ) {						
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidUnitData), ActivityOrderEditFreeItem.this);						
								enablebtn();						
							} else {
								Log.e("Debug ", "check FreeOverStock");
								// True only when saving must stop; a capped quantity still returns
								// false and sets FreeOverOnhand instead.
								if (FreeOverStock(ActivityOrderEditFreeItem.this)) {
									enablebtn();									
								} else {
									try
					        		{
										// Same item as the edited line: delete only that line,
										// returning its stock on VS orders, then insert the new
										// line. Different item: remove every line of this
										// promotion step, then insert.
										if (cboItemCode.getSelectedItem().toString().equals(Order.ItemCode)) {
											Log.e("Debug ", "check ==");
		    								// The insert runs only after the delete succeeds, so a
		    								// failed delete leaves the order unchanged.
		    								SaveResult = DeleteSKU(ActivityOrderEditFreeItem.this);
		    								if (SaveResult) {
		    									if (SaveFreeSKU_New(ActivityOrderEditFreeItem.this)) {
		    										DisplaySetting.BackMenu(ActivityOrderEditFreeItem.this);
		    										Intent myIntent = new Intent(ActivityOrderEditFreeItem.this, ActivityOrderDetail.class);
					    	                        startActivityForResult(myIntent, 0);
					    	                        finish();
					    	                        enablebtn();
		    									} else {
		    										enablebtn();
		    									}
		    								} else {
		    									enablebtn();
		    								}
										} else {
											Log.e("Debug ", "check ClearDetailFreeProm");
											// The insert below runs whatever ClearDetailFreeProm
											// returns.
											ClearDetailFreeProm(ActivityOrderEditFreeItem.this);
											Log.e("Debug ", "check SaveFreeSKU_New");
    								        if (SaveFreeSKU_New(ActivityOrderEditFreeItem.this)) {
    											DisplaySetting.BackMenu(ActivityOrderEditFreeItem.this);
    					                        Intent myIntent = new Intent(ActivityOrderEditFreeItem.this, ActivityOrderDetail.class);
    					                        startActivityForResult(myIntent, 0);
    					                        finish();  	                        
    								        } else {
    								        	enablebtn();
    								        }
										}
									}
					        		catch(Exception ex)
					        		{
					        			enablebtn();
					        			Log.v("BB","Save(ActOrderEditFreeItem)" + ex.getMessage());
										DialogClass.alertbox("Save(ActOrderEditFreeItem)", ex.getMessage() , ActivityOrderEditFreeItem.this);
					        		}								
								}
							}
						}
					}												
			}
		});
		
		spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Selects the whole quantity on focus so typing replaces it instead of appending to it.
		iQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					iQty.setSelectAllOnFocus(true);
					iQty.selectAll();
				}
			}
		});
				
	}
	
	
	/**
	 * Position n of the item spinner is matched to free item slot n+1 of the loaded promotion
	 * step. For a non-empty code in that slot it fills spinner3 with the item's units, computes
	 * the free quantity, selects the step's unit, shows pack size and price, and reloads the SKU
	 * for the free item. Nothing changes when no step is loaded.
	 */
	private void ShowItem(Context context, String ItemCode) {
		Integer QtyCS = 0;
		try{
			Products.GetProductSKU(context, ItemCode);
			if(Promotion.PromotionStep.IsRecord) {
				// The round count comes from the edited line (order number, sequence and original
				// item code), not from the newly chosen item.
				FreeRound = Order.GetFreeRound(ActivityOrderEditFreeItem.this, Order.OrderNo, Order.Seq.intValue(), Order.ItemCode);
				
				Log.i("cboItemCode.getSelected", "" + cboItemCode.getSelectedItemPosition() );
				
				if(cboItemCode.getSelectedItemPosition() == 0) {
					
					if(!"".equals(Promotion.PromotionStep.FreeItemCode1)) {
						cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode1);
						startManagingCursor(cUname);
							
						if(cUname.getCount() > 0) {
							cUname.moveToFirst();
							DisplayUnit();
						}
						
						// Per-round free quantity divided by the unit factor, keeping only the
						// whole part, then multiplied by the rounds: FreeQty1 = 30,
						// FreeUnitFactor1 = 12, FreeRound = 2 gives 2 × 2 = 4 units.
						QtyCS = Integer.valueOf( (int) (Promotion.PromotionStep.FreeQty1 / Promotion.PromotionStep.FreeUnitFactor1) *  FreeRound);
						Log.i("QtyCS", " " + QtyCS);			
						iQty.setText(QtyCS.toString());
						
						// The index found here matches spinner3's entries because DisplayUnit
						// added the units by walking the same cursor from its first row.
						String[] resultscUname = new String[cUname.getCount()];
						cUname.moveToFirst();
						for(int i=0; i<cUname.getCount(); i++) {
							String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
							cUname.move(1);
							resultscUname[i] = new String(tempcUname);
							if (Promotion.PromotionStep.FreeUnitCode1.equals(resultscUname[i])) {
								spinner3.setSelection(i);			
							}								
						}
												
						// Besides filling pack size and price, this leaves Products.UnitOfItem on
						// the step's unit, which the save check and SaveFreeSKU_New read.
						ShowUnit(context, Promotion.PromotionStep.FreeItemCode1, Promotion.PromotionStep.FreeUnitCode1);
						
						// Reloaded so that the description, stock and Products.SKU.Cost used later
						// all refer to the free item rather than the edited one.
						Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode1);	
					}
							
				}
				else if(cboItemCode.getSelectedItemPosition() == 1) {
					if(!"".equals(Promotion.PromotionStep.FreeItemCode2)) {
						cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode2);
						startManagingCursor(cUname);
							
						if(cUname.getCount() > 0) {
							cUname.moveToFirst();
							DisplayUnit();
						}
						
						QtyCS = Integer.valueOf( (int) (Promotion.PromotionStep.FreeQty2 / Promotion.PromotionStep.FreeUnitFactor2) *  FreeRound);			
						iQty.setText(QtyCS.toString());
						
						String[] resultscUname = new String[cUname.getCount()];
						cUname.moveToFirst();
						for(int i=0; i<cUname.getCount(); i++) {
							String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
							cUname.move(1);
							resultscUname[i] = new String(tempcUname);
							if (Promotion.PromotionStep.FreeUnitCode2.equals(resultscUname[i])) {
								spinner3.setSelection(i);			
							}								
						}
											
						ShowUnit(context, Promotion.PromotionStep.FreeItemCode2, Promotion.PromotionStep.FreeUnitCode2);
						
						Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode2);
					}
				}
				else if(cboItemCode.getSelectedItemPosition() == 2) {
					if(!"".equals(Promotion.PromotionStep.FreeItemCode3)) {
						cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode3);
						startManagingCursor(cUname);
							
						if(cUname.getCount() > 0) {
							cUname.moveToFirst();
							DisplayUnit();
						}				
						
						QtyCS = Integer.valueOf( (int) (Promotion.PromotionStep.FreeQty3 / Promotion.PromotionStep.FreeUnitFactor3) *  FreeRound);			
						iQty.setText(QtyCS.toString());
						
						String[] resultscUname = new String[cUname.getCount()];
						cUname.moveToFirst();
						for(int i=0; i<cUname.getCount(); i++) {
							String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
							cUname.move(1);
							resultscUname[i] = new String(tempcUname);
							if (Promotion.PromotionStep.FreeUnitCode3.equals(resultscUname[i])) {
								spinner3.setSelection(i);			
							}								
						}
											
						ShowUnit(context, Promotion.PromotionStep.FreeItemCode3, Promotion.PromotionStep.FreeUnitCode3);
						
						Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode3);
					}
				}				
				else if(cboItemCode.getSelectedItemPosition() == 3) {
					if(!"".equals(Promotion.PromotionStep.FreeItemCode4)) {
						cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode4);
						startManagingCursor(cUname);
							
						if(cUname.getCount() > 0) {
							cUname.moveToFirst();
							DisplayUnit();
						}				
						
						QtyCS = Integer.valueOf( (int) (Promotion.PromotionStep.FreeQty4 / Promotion.PromotionStep.FreeUnitFactor4) *  FreeRound);			
						iQty.setText(QtyCS.toString());
						
						String[] resultscUname = new String[cUname.getCount()];
						cUname.moveToFirst();
						for(int i=0; i<cUname.getCount(); i++) {
							String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
							cUname.move(1);
							resultscUname[i] = new String(tempcUname);
							if (Promotion.PromotionStep.FreeUnitCode4.equals(resultscUname[i])) {
								spinner3.setSelection(i);			
							}								
						}
												
						ShowUnit(context, Promotion.PromotionStep.FreeItemCode4, Promotion.PromotionStep.FreeUnitCode4);
						
						Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode4);
					}
				}
								
				// Stays 0 when the selected position has no non-empty free item slot.
				NewOrderQty2 = QtyCS;
				if(Products.SKU.IsRecord){
					iItemDesc.setText("");
					String iOnhand = "";								
					// Stock text is added only for a positive onhand; otherwise the description
					// ends with "Stock: " and nothing after it.
					if(Products.SKU.OnhandQty > 0){
						iOnhand = OrderLogic.Show_Onhand(context, Products.SKU.ItemCode, Products.SKU.OnhandQty);
					}
					iItemDesc.setText(Products.SKU.ItemDesc + " Stock: " + iOnhand);
					
					Free.setChecked(true);
				}
			}		
		} catch(Exception ex){
			DialogClass.alertbox("ShowItem(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
			Log.v("BB","ShowItem(ActOrderEditFreeItem)" + ex.getMessage());
		}
	}
	
	/**
	 * Replaces spinner3's adapter with one entry per cursor row, each showing UnitName, in cursor
	 * order. Looking up the UnitCode column first makes it throw right away if that column is
	 * missing.
	 */
	private void DisplayUnit() {
		startManagingCursor(cUname);
		cUname.getColumnIndexOrThrow("UnitCode");
		int unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitName");
		
		adapterForSpinner3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(adapterForSpinner3);
		
		String[] results = new String[cUname.getCount()];
		cUname.moveToFirst();
		for(int i=0; i<cUname.getCount(); i++) {
			String temp = cUname.getString(cUname.getColumnIndex("UnitCode"));
			cUname.move(1);
			results[i] = new String(temp);
		}
		
		// moveToFirst returns false on an empty cursor, so no unit entries are added.
		if (cUname.moveToFirst()) {
			
			do
	        {                 
	        	adapterForSpinner3.add(cUname.getString(unitNameColumnIndex));

	        }
	        while (cUname.moveToNext());        
	    } else resultsView.setText("DB EMPTY!!");
		
	}
	
	/**
	 * Writes each row's UnitFactor and UnitPrice into the pack size and price fields, so with
	 * several rows the last row's values remain.
	 */
	private void DisplayItemDetail() {
		startManagingCursor(cItemDetail);
	    int UnitFactor = cItemDetail.getColumnIndexOrThrow("UnitFactor");
	    int UnitPrice = cItemDetail.getColumnIndexOrThrow("UnitPrice");
	    if (cItemDetail.moveToFirst()) {
			
			  do 
		        {  
		        	iPackSize.setText(cItemDetail.getString(UnitFactor));
		        	iPrice.setText(cItemDetail.getString(UnitPrice));

		        }
		        while (cItemDetail.moveToNext());        
		    } else resultsView.setText("DB EMPTY!!");
	    
	}
	
	/**
	 * Looks up the item's unit into Products.UnitOfItem and shows it. Pack size is cut to a whole
	 * number (12.0 shows "12", 2.5 shows "2"); price uses Double.toString (35.0 shows "35.0").
	 * With no record the fields keep their earlier values.
	 */
	private void ShowUnit(Context context, String ItemCode, String UnitCode) {
		try 
    	{    		    		
    		Products.GetUnitOfItem(context, ItemCode, UnitCode);
	    	if(Products.UnitOfItem.IsRecord){
	    		Double dPackSize = Products.UnitOfItem.UnitFactor;	    		
	    		int intPackSize = dPackSize.intValue();
	    		
	    		String factor = Integer.toString(intPackSize);
	    		
	    		iPackSize.setText(factor);
		    	iPrice.setText(Double.toString(Products.UnitOfItem.UnitPrice));
	    	}
    	}
    	catch(Exception ex)
    	{
    		DialogClass.alertbox("ShowUnit(ActOrderEditFreeItem)", ex.getMessage() , ActivityOrderEditFreeItem.this);
			Log.v("BB","ShowUnit(ActOrderEditFreeItem)" + ex.getMessage());
    	}
	}
	
	private Boolean FreeOverStock(Context context) {
		Boolean OverStock = false;				
		try {
			
			FreeOverOnhand = false;

			// Requested change in base units is quantity × pack size, cut to an int: 3 units × 12
			// gives 36.
			Integer OrderQty = (int) (Integer.parseInt((iQty.getText().toString())) * Double.parseDouble((iPackSize.getText().toString())));
			
			if(cboItemCode.getSelectedItem().toString().equals(Order.ItemCode)) {
				// When the item is unchanged, only the increase counts, because DeleteSKU returns
				// the old line's quantity to stock before the new line is saved: 36 requested
				// against an old 24 needs 12 more.
				OrderQty = OrderQty - Order.OrderQty;
			}
			
			// Only VS order types are checked against van stock; every other type returns false
			// here.
			if (Order.OrderType.startsWith("VS")) {
				
				StockOnVan.Get_StockOnVan(context, Sales.VanNo, cboItemCode.getSelectedItem().toString());
				if (StockOnVan.StockOnVanRecord.IsRecord) {
					if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
						// Too little stock: shows the onhand limit, caps NewOrderQty at the full
						// onhand and sets FreeOverOnhand, but still returns false so the save goes
						// on with the capped quantity.
						if (OrderQty > StockOnVan.StockOnVanRecord.OnhandQty) {
							// Set Alert Box OnHand
							DialogClass.alertbox(getString(R.string.Message), "สินค้า  " + cboItemCode.getSelectedItem().toString() + "  สามารถแถมได้เพียง  " + StockOnVan.StockOnVanRecord.OnhandQty + "  ชิ้น.!!!.", ActivityOrderEditFreeItem.this);
							NewOrderQty = StockOnVan.StockOnVanRecord.OnhandQty;
							FreeOverOnhand = true;
							OverStock = false;
						} else {
							OverStock = false;
						}
					} else {
						// Set Alert Box OnHand
						DialogClass.alertbox(getString(R.string.Message), "ไม่สามารถแถมสินค้า  " + cboItemCode.getSelectedItem().toString() + " ได้.!!!.", ActivityOrderEditFreeItem.this);
						OverStock = true;
					}
				} else {
					// Set Alert Box OnHand
					DialogClass.alertbox(getString(R.string.Message), "ไม่สามารถแถมสินค้า  " + cboItemCode.getSelectedItem().toString() + " ได้.!!!.", ActivityOrderEditFreeItem.this);
					OverStock = true;
				}
			}
		} catch (Exception e) {
			DialogClass.alertbox("FreeOverStock(ActOrderEditFreeItem)", e.toString(), ActivityOrderEditFreeItem.this);
			// A parse error, for example from a blank pack size, also blocks the save.
			OverStock = true;
		}
		return OverStock;
	}
	           
	/**
	 * Rewrites the existing line in place (IsRecord2 true) from the form fields. A free line gets
	 * zero amount, net and VAT and a GL account of item code plus FlagFree; otherwise amount is
	 * price × unit quantity, net is rounded to 2 places and VAT comes from OrderLogic. All
	 * discount fields are cleared, and on VS orders van stock moves by the new base quantity minus
	 * OldOrderQty.
	 */
	private Boolean SaveSKU() {
		Boolean Success = null;
		
		try {
			
			Order.IsRecord2 = true;
			Order.OrderNo2 = Order.OrderNo;
			Order.Seq = Order.Seq;
			Order.ItemCode = Order.ItemCode;
			
			if(Free.isChecked()) {
				Order.IsFree = 1;
				Order.FlagFree = iActCode;
				
				Order.GLAccount =  Order.ItemCode + Order.FlagFree;
			} else {
				Order.IsFree = 0;
				Order.FlagFree = "";
				
				Order.GLAccount =  "";
			}
			
			Order.PackSize = (short)Double.parseDouble((iPackSize.getText().toString()));
			Order.UnitCode = iUnitCode;
			Order.UnitFactor = Double.parseDouble((iPackSize.getText().toString()));
			
			if(Order.OrderType.startsWith("VS")){
				Order.Price = Double.parseDouble((iPrice.getText().toString()));
			} else {
				Order.Price = Double.parseDouble((iPrice.getText().toString()));
			}
			
			Order.OrderQtyCS = Integer.parseInt((iQty.getText().toString()));
			// Base quantity is unit quantity × pack size, cut to an int: 3 × 12 gives 36.
			Order.OrderQty = (int)((Order.OrderQtyCS) * Double.parseDouble(iPackSize.getText().toString()));
			Order.Cost = 1.0;
			
			if(Free.isChecked()) {
				Order.Amount = 0.0;
			} else {
				Order.Amount = Order.Price * Order.OrderQtyCS;
			}
			Order.ItemDisc = 0.0;
			Order.DiscLevel1 = 0.0;
			Order.DiscLevel2 = 0.0;
			Order.DiscLevel3 = 0.0;
			Order.ItemDiscPerAmt = 0.0;
			Order.ItemDiscBaht = 0.0;
			Order.AvgGroupDisc = 0.0;
			Order.GroupDiscLevel1 = 0.0;
			Order.GroupDiscLevel2 = 0.0;
			Order.GroupDiscLevel3 = 0.0;
			Order.GroupDiscPerAmt = 0.0;
			Order.GroupDiscBaht = 0.0;
			Order.AvgCustDisc = 0.0;
			Order.AvgShopTypeDisc = 0.0;
			Order.AvgDiscPer = 0.0;
			Order.AvgDiscBaht = 0.0;  
			Order.FreeItemDisc = 0.0;
			Order.FreeDiscLevel1 = 0.0;
			Order.FreeDiscLevel2 = 0.0;
			Order.FreeDiscLevel3 = 0.0;
			Order.FreeItemDiscPerAmt = 0.0;
			Order.FreeItemDiscBaht = 0.0;
			Order.FreeAvgGroupDisc = 0.0;
			Order.FreeGroupDiscLevel1 = 0.0;
			Order.FreeGroupDiscLevel2 = 0.0;
			Order.FreeGroupDiscLevel3 = 0.0;
			Order.FreeGroupDiscPerAmt = 0.0;
			Order.FreeGroupDiscBaht = 0.0;
			
			//---------- vat --------------------
			if(Free.isChecked()) {
				Order.NetAmount = 0.0;
				Order.VatAmount = 0.0;
			} else {
				Double dblNetAmount = Order.Amount;
				// Net is rounded to 2 places before VAT is computed, so VAT is based on the
				// rounded amount.
				dblNetAmount = NumberFormat.format(dblNetAmount, 2);         
				Double dblVatAmount = OrderLogic.Calculate_Vat(ActivityOrderEditFreeItem.this, dblNetAmount, Products.VatStatus);  
				
				Order.NetAmount = dblNetAmount;
				Order.VatAmount = dblVatAmount;
			}
						
			//---------- vat --------------------
			
			Order.FreeBy = "";
			Order.Selected = 0;
			Order.WhsCode = Sales.WhsCode;
			Order.ItemPoint = 0.0;
			Order.GroupPoint = 0.0;
			Order.FreeByPromType = "";
			Order.FreeByPromNo = "";
			Order.FreeByPromCode = "";
			Order.FreeByStepNo = 0;
			Order.OrderType2 = Order.OrderType;
			
			Success = DBAdapter.UpdateDetail(this);	// SAVE ITEM

			if (Success) 
			{
				if (Order.OrderType.startsWith("VS")) {
					Products.GetProductSKU(ActivityOrderEditFreeItem.this, Order.ItemCode);
					Success = DBAdapter.UpdateStockOnVan(ActivityOrderEditFreeItem.this, false, Sales.VanNo, Order.ItemCode ,Products.SKU.OnhandQty, Order.OrderQty - OldOrderQty); 
				}
								
				DialogClass.alertbox(getString(R.string.Message), getString(R.string.Savedatacompleted), ActivityOrderEditFreeItem.this);
				
			}						
		} catch (Exception ex) {
			
			DialogClass.alertbox("SaveSKU(ActOrderEditFreeItem)", ex.getMessage() , ActivityOrderEditFreeItem.this);
			Log.v("BB","SaveSKU(ActOrderEditFreeItem)" + ex.getMessage());
			Success = false;
		}
		return Success;
	}
	
	/**
	 * Inserts new free lines for the item chosen in the spinner and returns the last save's
	 * result, or false on any exception. The capped path splits NewOrderQty across the item's
	 * units; the normal path saves one line with the typed quantity.
	 */
	private Boolean SaveFreeSKU_New(Context context) {
		Boolean Success = false;
		
		try {
			String FreeItemCode = cboItemCode.getSelectedItem().toString();
			
			// Only reached on VS orders, because FreeOverOnhand is set only there.
			if (FreeOverOnhand) {
				// Qty Max OnHand
				Integer FreeQty = NewOrderQty;
				
				Products.GetProductSKU(context, FreeItemCode);
																
				// Supplies the unit rows the loop walks; each pass stops once nothing is left to
				// place.
				Cursor dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty.intValue());
				Integer TempFreeQty = FreeQty;
				dsUnit.moveToFirst();
				if (dsUnit.getCount() > 0) {
					if (dsUnit.moveToFirst()) {                
			            do                  
			            {
			            	dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
			            	dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
			            	dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));

			            	if (TempFreeQty <= 0) {
			            		break;
			            	} else {
			            		// Picks the unit for what is still left; each pass saves one line
			            		// and lowers the remainder. Remainder 30 with unit factor 12 gives
			            		// unit quantity 2, base quantity 24 and leaves 6 for the next row.
			            		Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
							    if(Products.UnitOfItem.IsRecord){
							    	
				            		// Each new line takes the current highest sequence plus one,
				            		// so every save must finish before the next GetMaxSeqOrder
				            		// call.
				            		intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo) + 1;
				            		
				            		Order.IsRecord2 = false;
				            		Order.OrderNo2 = Order.OrderNo;
				            		Order.Seq = intSeq.shortValue();
				            		Order.ItemCode = FreeItemCode;
				            		Order.IsFree = 1;
				            		Order.Cost = Products.SKU.Cost;
				            		Order.Price = Products.UnitOfItem.UnitPrice;
				            		Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
				            		Order.UnitCode = Products.UnitOfItem.UnitCode;
				            		Order.UnitFactor = Products.UnitOfItem.UnitFactor;
				            		// Remainder over unit factor, absolute value, cut to an int,
				            		// then multiplied back so the base quantity is a whole number
				            		// of units.
				            		Order.OrderQtyCS = (int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
									Order.OrderQty = (int)((Order.OrderQtyCS) * Order.UnitFactor);
				            		Order.Amount = 0.0;
				            		Order.ItemDisc = 0.0;
				            		Order.ItemDiscBaht = 0.0;
				            		Order.ItemDiscPerAmt = 0.0;
				            		Order.DiscLevel1 = 0.0;
				            		Order.DiscLevel2 = 0.0;
				            		Order.DiscLevel3 = 0.0;
				            		Order.AvgShopTypeDisc = 0.0;
				            		Order.AvgCustDisc = 0.0;
				            		Order.AvgDiscBaht = 0.0;
				            		Order.AvgDiscPer = 0.0;
				            		Order.FreeItemDisc = 0.0;
				            		Order.FreeDiscLevel1 = 0.0;
				            		Order.FreeDiscLevel2 = 0.0;
				            		Order.FreeDiscLevel3 = 0.0;
				            		Order.FreeItemDiscPerAmt = 0.0;
				            		Order.FreeItemDiscBaht = 0.0;
				            		Order.FreeAvgGroupDisc = 0.0;
				            		Order.FreeGroupDiscLevel1 = 0.0;
				            		Order.FreeGroupDiscLevel2 = 0.0;
				            		Order.FreeGroupDiscLevel3 = 0.0;
				            		Order.FreeGroupDiscPerAmt = 0.0;
				            		Order.FreeGroupDiscBaht = 0.0;
				            		Order.WhsCode = Sales.WhsCode;
				            		
									// VAT
									Order.VatAmount = 0.0;
									Order.NetAmount = 0.0;
				            		
				            		Order.FreeBy = Integer.toString(FreeRound);
				            		Order.Selected = 0;
				            		Order.WhsCode = "";
				            		Order.ItemPoint = 0.0;
				            		Order.GroupPoint = 0.0;
				            		Order.FlagFree = "";
				            		
				            		Order.FreeBy = Integer.toString(FreeRound);
				            		Order.Selected = 0;
				            		Order.WhsCode = "";
				            		Order.ItemPoint = 0.0;
				            		Order.GroupPoint = 0.0;
				            		Order.FlagFree = "";			
				            		Order.FreeByPromType = Promotion.PromotionStep.PromType;
				            		Order.FreeByPromNo = Promotion.PromotionStep.PromNo;
				            		Order.FreeByPromCode = Promotion.PromotionStep.PromCode;
				            		Order.FreeByStepNo = Promotion.PromotionStep.Step;
				            		
				            		
				            		// The GL account comes from the step slot matching the spinner
				            		// position, as in ShowItem.
				            		if (cboItemCode.getSelectedItemPosition() == 0) {
				            			Order.GLAccount = Promotion.PromotionStep.GLAccount1;
				            		} else if (cboItemCode.getSelectedItemPosition() == 1) {
				            			Order.GLAccount = Promotion.PromotionStep.GLAccount2;
				            		} else if (cboItemCode.getSelectedItemPosition() == 2) {
				            			Order.GLAccount = Promotion.PromotionStep.GLAccount3;
				            		} else if (cboItemCode.getSelectedItemPosition() == 3) {
				            			Order.GLAccount = Promotion.PromotionStep.GLAccount4;
				            		}
				            		Order.OrderType = Order.OrderType;
				            		
				            		Success = DBAdapter.SaveDetail(context);
				            		
				            		if (Success) {
				            			if (Order.OrderType.startsWith("VS")) {
				            				StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
				            				
				            				StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
				            				StockOnVan.StockOnVanRecord.BFQty = 0;
				                			// Van onhand is lowered by the base quantity just
				                			// saved, and the same amount comes off the remainder
				                			// still to place.
				                			StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
				                			TempFreeQty = TempFreeQty - Order.OrderQty;
				                			Success = DBAdapter.Save_StockOnVan(context);
				                		}
				            		}
							    }  
			            	}
			            			            	
			            } 
			            while (dsUnit.moveToNext());        
		            }
				}
				
					
			} else {
				
				// Unit, pack size and price come from Products.UnitOfItem as ShowUnit left it, and
				// cost from Products.SKU as ShowItem left it; the typed quantity 4 with unit
				// factor 12 saves base quantity 48.
				intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo) + 1;
				
				Order.IsRecord2 = false;
        		Order.OrderNo2 = Order.OrderNo;
        		Order.Seq = intSeq.shortValue();
				Order.ItemCode = cboItemCode.getSelectedItem().toString();
				Order.IsFree = 1;
				Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
				Order.OrderQtyCS = Integer.parseInt(iQty.getText().toString());
				Order.OrderQty = (int)((Order.OrderQtyCS) * (Products.UnitOfItem.UnitFactor));
				Order.UnitCode = Products.UnitOfItem.UnitCode;
				Order.UnitFactor = Products.UnitOfItem.UnitFactor;
				Order.Cost = Products.SKU.Cost;			
				Order.Price = Products.UnitOfItem.UnitPrice;
				Order.Cost = Products.SKU.Cost;			
				Order.Price = Products.UnitOfItem.UnitPrice;			
				Order.Amount = 0.0;	
				Order.ItemDisc = 0.0;
				Order.DiscLevel1 = 0.0;
				Order.DiscLevel2 = 0.0;
				Order.DiscLevel3 = 0.0;
				Order.ItemDiscPerAmt = 0.0;	
				Order.ItemDiscBaht = 0.0;
				Order.AvgGroupDisc = 0.0;
				Order.GroupDiscLevel1 = 0.0;
				Order.GroupDiscLevel2 = 0.0;	
				Order.GroupDiscLevel3 = 0.0;		
				Order.GroupDiscPerAmt = 0.0;	
				Order.GroupDiscBaht = 0.0;
				Order.AvgCustDisc = 0.0;
				Order.AvgShopTypeDisc = 0.0;	
				Order.AvgDiscPer = 0.0;		
				Order.AvgDiscBaht = 0.0;			
				Order.NetAmount = 0.0;	
				Order.VatAmount = 0.0;
				
				// The free round is stored as text, for example "2".
				Order.FreeBy = Integer.toString(FreeRound);
				Order.Selected = 0;
				Order.WhsCode = "";
				Order.ItemPoint = 0.0;
				Order.GroupPoint = 0.0;
				Order.FlagFree = "";
				
				// Links the new line to its promotion step, so a later ClearDetailFreeProm for the
				// same step finds it.
				Order.FreeByPromType = Promotion.PromotionStep.PromType;
        		Order.FreeByPromNo = Promotion.PromotionStep.PromNo;
        		Order.FreeByPromCode = Promotion.PromotionStep.PromCode;
        		Order.FreeByStepNo = Promotion.PromotionStep.Step;
								
				if (cboItemCode.getSelectedItemPosition() == 0) {
	    			Order.GLAccount = Promotion.PromotionStep.GLAccount1;
	    		} else if (cboItemCode.getSelectedItemPosition() == 1) {
	    			Order.GLAccount = Promotion.PromotionStep.GLAccount2;
	    		} else if (cboItemCode.getSelectedItemPosition() == 2) {
	    			Order.GLAccount = Promotion.PromotionStep.GLAccount3;
	    		} else if (cboItemCode.getSelectedItemPosition() == 3) {
	    			Order.GLAccount = Promotion.PromotionStep.GLAccount4;
	    		}
				Order.OrderType = Order.OrderType;
				
				Success = DBAdapter.SaveDetail(context);
				
				if (Success) {
					if (Order.OrderType.startsWith("VS")) {
						// Van stock is changed only after the detail row is saved, from the stock
						// as DeleteSKU or ClearDetailFreeProm left it.
						Products.GetProductSKU(context, Order.ItemCode);
						// Passes the full new base quantity with the flag false;
						// ClearDetailFreeProm passes true when it returns a line's quantity.
						Success = DBAdapter.UpdateStockOnVan(ActivityOrderEditFreeItem.this, false, Sales.VanNo , Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
	        		}
				}
			}			
		} catch (Exception ex) {
			DialogClass.alertbox("SaveFreeSKU_New(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
			Log.v("BB","SaveFreeSKU_New(ActOrderEditFreeItem)" + ex.getMessage());
			Success = false;
		}
		
		return Success;
	}
	
	/**
	 * Reads the edited line's quantity from the database and, on VS orders, adds it back to van
	 * onhand and saves the stock record before deleting the line. Onhand 10 plus a line of 24
	 * gives 34. Returns the delete's result, or false after showing an error message.
	 */
	public static Boolean DeleteSKU(Context context) {
    	Boolean Result = null;
        try
        {
        	Integer OrderQty = Order.GetOrderQty(context, Order.OrderNo, Order.Seq, Order.ItemCode);

        	if (Order.OrderType.startsWith("VS")) {        		
        		StockOnVan.Get_StockOnVan(context, Sales.VanNo, Order.ItemCode);
        		
        		StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
    			StockOnVan.StockOnVanRecord.ItemCode = Order.ItemCode;
    			StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + OrderQty;
    			DBAdapter.Save_StockOnVan(context);
        	}
        	
			Result = DBAdapter.DeleteDetail(Order.OrderNo, Order.Seq, Order.ItemCode);
        	
        } catch (Exception e) {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " + e.toString());
        	Log.e("ERROR","DeleteSKU(ActivityOrderDetail): " + e.toString());
        	e.printStackTrace();
        	Result = false;
        }
        return Result;
    }
	
	//สร้างที่เลือก cboItem ใน spinner
	public void ShowStepFreeItemCode(Context context, String PromotionType, String PromotionNo, String PromotionCode, Short StepNo) {
	
		// Loads the step into Promotion.PromotionStep, which ShowItem and SaveFreeSKU_New read
		// later. Each non-empty free item code is added in slot order, and the adapter is set on
		// the spinner again after each add.
		try {
			Promotion.GetPromotionStep(context, PromotionType, PromotionNo, PromotionCode, StepNo);
			if (Promotion.PromotionStep.IsRecord) {
				if(!"".equals(Promotion.PromotionStep.FreeItemCode1)) {
					adapter.add(Promotion.PromotionStep.FreeItemCode1);
					adapter.notifyDataSetChanged();
					cboItemCode.setAdapter(adapter);
				}
				if(!"".equals(Promotion.PromotionStep.FreeItemCode2)) {
					adapter.add(Promotion.PromotionStep.FreeItemCode2);
					adapter.notifyDataSetChanged();
					cboItemCode.setAdapter(adapter);
				}
				if(!"".equals(Promotion.PromotionStep.FreeItemCode3)) {
					adapter.add(Promotion.PromotionStep.FreeItemCode3);
					adapter.notifyDataSetChanged();
					cboItemCode.setAdapter(adapter);
				}
				if(!"".equals(Promotion.PromotionStep.FreeItemCode4)) {
					adapter.add(Promotion.PromotionStep.FreeItemCode4);
					adapter.notifyDataSetChanged();
					cboItemCode.setAdapter(adapter);
				}
			}
		} catch (Exception ex) {
			Log.v("BB","ShowStepFreeItemCode(ActOrderEditFreeItem)" + ex.getMessage());
		}
		
	}
	
	/**
	 * Deletes every order line tied to this promotion type, number, code and step, returning each
	 * line's quantity to van stock on VS orders. Returns the last delete's result, or false when
	 * no rows match.
	 */
	public Boolean ClearDetailFreeProm(Context context) {
		Boolean Result = false;
		try {
			// The step key comes from the Order fields that GetDetail loaded, so this must run
			// before SaveFreeSKU_New overwrites them.
			Cursor dsDetail = DBAdapter.SelectDetailByFreeProm(Order.OrderNo, Order.FreeByPromType, Order.FreeByPromNo, Order.FreeByPromCode, Order.FreeByStepNo.intValue());
			startManagingCursor(dsDetail);
			dsDetail.moveToFirst();
			
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {                
		            do                  
		            {
		            	Integer Seq = dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
		            	String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
		            	Integer OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
		            	dsDetail.getInt(dsDetail.getColumnIndex("IsFree"));
		            	
		            	if (Order.OrderType.startsWith("VS")) {
		            		// The stock record is reloaded for each row, so UpdateStockOnVan
		            		// receives that item's current onhand.
		            		StockOnVan.Get_StockOnVan(this, Sales.VanNo, ItemCode);
		            		DBAdapter.UpdateStockOnVan(this, true, Sales.VanNo, ItemCode, StockOnVan.StockOnVanRecord.OnhandQty, OrderQty);
		            	}
		            	
		            	Result = DBAdapter.DeleteDetail(Order.OrderNo, Seq.shortValue(), ItemCode, true);
		            }
		            while (dsDetail.moveToNext());        
		        }
			}		
		} catch(Exception ex){
			DialogClass.alertbox("ClearDetailFreeProm(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
			Log.v("BB", "ClearDetailFreeProm(ActOrderEditFreeItem)" + ex.getMessage());
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Prevents double taps while a save or navigation is under way; every path that stays on this
	 * screen calls enablebtn again.
	 */
	private static void disablebtn() {
		btCancel.setEnabled(false);
		btSave.setEnabled(false);
	}
	
	private static void enablebtn() {
		btCancel.setEnabled(true);
		btSave.setEnabled(true);
	}		
	
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager.KeyguardLock k1;
		KeyguardManager km2 =(KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		k1 = km2.newKeyguardLock("keyguard");
		k1.disableKeyguard();
		keyguardLock = k1;
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {// back button
	    	 Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	    } else if (keyCode == KeyEvent.KEYCODE_MENU) {// menu button
	    	 Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	    } else if (keyCode == KeyEvent.KEYCODE_HOME) {// home button
	    	 Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	    } else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
	
	@Override
	protected void onDestroy() {		
		// Asks the runtime to collect garbage before normal teardown.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
