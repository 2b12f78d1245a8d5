/*
 * Edits one existing order line: the line chosen on the previous screen, read from the static
 * Order fields, is shown with its item, unit choices, price, quantity, free mode and discounts,
 * and the edited values are written back. onCreate wires the views, fills the activity spinner
 * from DBAdapter.getActivity and then calls ShowItem, which loads the line and product into Order
 * and Products, fills the unit spinner through DisplayUnit and preselects the stored unit and
 * activity. Changing the unit spinner reloads pack size and price through ShowUnit. Save validates
 * the form, checks van stock for VS orders, then SaveSKU copies the form into Order, computes
 * amount, discounts and VAT, updates the detail row and, for VS orders, van stock. Cancel, or a
 * successful save, opens ActivityOrderDetail and finishes this screen.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityOrderEditItem extends Activity {
	
	/**
	 * iQty holds the count in the selected unit, iPackSize that unit's factor, iDLevel1 to
	 * iDLevel3 percentage discounts and iDBaht a flat discount amount.
	 */
	EditText iItemCode,iPackSize,iPrice,iQty,iDLevel1,iDLevel2,iDLevel3,iDBaht;
	TextView iItemDesc,resultsView;
	/**
	 * iUnitCode and iActCode are set by the unit and activity spinner listeners and read by the
	 * save checks and SaveSKU.
	 */
	String strItemCode,iUnitCode,iActCode;
	CheckBox Free;
	CheckBox iUseDiscount;
	/**
	 * adapterForSpinner feeds spinnerActivity and adapterForSpinner3 feeds spinner3, each with one
	 * entry per cursor row in cursor order.
	 */
	ArrayAdapter<String> adapterForSpinner,adapterForSpinner3;
	Spinner spinner3,spinnerActivity;
	Button btPromotion;
	/**
	 * cActivity and cUname stay open for the screen's lifetime because the spinner listeners walk
	 * them again to turn a selected position into a code; cItemDetail is opened per unit selection
	 * and closed right after.
	 */
	Cursor cItemDetail,cActivity,cUname;
	/**
	 * Copy of Order.Seq, used here only in the title.
	 */
	Short iSeq;
	/**
	 * These belong to this instance, so enablebtn and disablebtn act on this screen's buttons.
	 */
	private Button btCancel,btSave;
	/**
	 * Base-unit quantity of the line before editing, set in ShowItem; CheckStockOnVan and the van
	 * stock update in SaveSKU both rely on it.
	 */
	Integer OldOrderQty;
	
	private CheckBox checkboxSpecialFree;
	private Spinner spinnerSpecialFree;
	private TableRow trUseDiscount, trDiscount;


	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        RBS.changeLang(RBS.Language, this);
	        setContentView(R.layout.orderedititem);
	        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        setTitleColor(Color.WHITE);
	        
	        // Order.Seq and Order.ItemCode identify the line picked on the previous screen;
	        // ShowItem and SaveSKU use the same static values.
	        iSeq = Order.Seq;
	        strItemCode = Order.ItemCode;
	        
	        setTitle("Order Edit Item" + Customer.CustNo + Order.OrderNo + " SKU#" + iSeq  );
	        btCancel = (Button) findViewById(R.id.buttonBack);
	        btSave = (Button) findViewById(R.id.buttonNext);
	        iItemCode = (EditText) findViewById(R.id.OrderEditItem_ItemCode);
	        // Item code, pack size and price are display-only; pack size and price are filled by
	        // ShowUnit and ShowItem, not typed.
	        iItemCode.setEnabled(false);
	        
	        iPackSize = (EditText) findViewById(R.id.OrderEditItem_PackSize);
	        iPackSize.setEnabled(false);
	        iPrice = (EditText) findViewById(R.id.OrderEditItem_Price);
	        iPrice.setEnabled(false);
	        iQty = (EditText) findViewById(R.id.OrderEditItem_Qty);
	        iQty.requestFocus();
	        iItemDesc = (TextView) findViewById(R.id.OrderEditItem_ItemDesc);

	        spinner3 = (Spinner) findViewById(R.id.OrderEditItem_spinner3);

	        Free = (CheckBox) findViewById(R.id.OrderEditItem_CheckFree);
	        Free.setEnabled(false);  
	        spinnerActivity = (Spinner) findViewById(R.id.OrderEditItem_spinnerActivity);
	        
	        checkboxSpecialFree = (CheckBox) findViewById(R.id.checkBoxFreeSpcialSup);
	        spinnerSpecialFree = (Spinner) findViewById(R.id.spinnerSpcialFree);
	        checkboxSpecialFree.setEnabled(false);
	        spinnerSpecialFree.setEnabled(false);
	        spinnerSpecialFree.setVisibility(View.GONE);
	      
	        iUseDiscount = (CheckBox) findViewById(R.id.OrderEditItem_UseDiscount);
	        iDLevel1 = (EditText) findViewById(R.id.OrderEditItem_DLevel1);
	        iDLevel2 = (EditText) findViewById(R.id.OrderEditItem_DLevel2);
	        iDLevel3 = (EditText) findViewById(R.id.OrderEditItem_DLevel3);
	        iDBaht = (EditText) findViewById(R.id.OrderEditItem_DBath);
	        
	        trUseDiscount = (TableRow) findViewById(R.id.trUseDiscount);
	        trDiscount = (TableRow) findViewById(R.id.trDiscount);
	        // With manual item discount turned off, the discount rows are hidden and iUseDiscount
	        // is unchecked, so SaveSKU computes zero discount amounts while still storing the
	        // percentage fields.
	        if(RBS.Use_Manual_Discount_Item.intValue() == 0){
	        	trUseDiscount.setEnabled(false);
	        	trDiscount.setEnabled(false);
	        	trUseDiscount.setVisibility(View.GONE);
	        	trDiscount.setVisibility(View.GONE);
	        	iUseDiscount.setChecked(false);
	        }
	        
	        iItemCode.setText(Order.ItemCode);

	        // The activity cursor is tied to the activity lifecycle; getColumnIndexOrThrow fails
	        // at once if ActCode or ActDesc is missing.
	        cActivity = DBAdapter.getActivity();
	        startManagingCursor(cActivity);
	        final int firstnameColumnIndexActCode = cActivity.getColumnIndexOrThrow("ActCode");
	        final int ageColumnIndexActDesc = cActivity.getColumnIndexOrThrow("ActDesc");

	        adapterForSpinner = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
	        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinnerActivity.setAdapter(adapterForSpinner);
  
	        if(cActivity.getCount()>0){
	            final String[] results;
	            results = new String[cActivity.getCount()];

	            cActivity.moveToFirst();
	            for (int i = 0; i < cActivity.getCount(); i++) {
	                String temp = cActivity.getString(cActivity.getColumnIndex("ActCode"));
	                cActivity.move(1);
	                results[i] = new String(temp);

	            }
	            // Each row adds "ActCode ActDesc", so spinner position i matches cursor row i,
	            // which the activity listener depends on.
	            if (cActivity.moveToFirst()){
	                 do {
	                    adapterForSpinner.add(cActivity.getString(firstnameColumnIndexActCode)
	                            + " " + cActivity.getString(ageColumnIndexActDesc));
	                } while (cActivity.moveToNext());
	            } else
	                resultsView.setText("DB EMPTY!!");
	        }

	        // ShowItem must run after cActivity and its adapter exist, because it preselects
	        // spinnerActivity by matching Order.FlagFree against the ActCode rows.
	        try {
	            ShowItem( ActivityOrderEditItem.this,Order.ItemCode);

	        }catch (Exception ex){
	            Log.v("BB-Error","ShowItem : "+ex.getMessage());
	        }
	        
	        Log.i("IsFree",""+Order.IsFree);
	        // Order.IsFree picks the mode. With 0 the line is paid: Free stays unchecked and no
	        // activity can be chosen. Otherwise discounts are hidden, and FlagFree "SP" marks a
	        // special free line; any other flag is a regular free line whose activity code may be
	        // changed.
	        if(Order.IsFree== 0){
	            Free.setEnabled(false);
	            Free.setChecked(false);
	            spinnerActivity.setEnabled(false);
	        }else {
	        	trUseDiscount.setEnabled(false);
	        	trDiscount.setEnabled(false);
	        	trUseDiscount.setVisibility(View.GONE);
	        	trDiscount.setVisibility(View.GONE);
	        	iUseDiscount.setChecked(false);
	        	
	        	if(Order.FlagFree.equals("SP")){
	                checkboxSpecialFree.setChecked(true);
	                checkboxSpecialFree.setEnabled(false);	
					spinnerSpecialFree.setVisibility(View.GONE);
					Free.setChecked(false);	
					Free.setVisibility(View.GONE);
					spinnerActivity.setEnabled(false);
		        	spinnerActivity.setVisibility(View.GONE);
	        	}else{
	        		// Free stays disabled in every mode, so the paid or free mode of a line cannot
	        		// be switched on this screen; only its activity code can change.
	        		Free.setChecked(true);
		            Free.setEnabled(false);
		            spinnerActivity.setEnabled(true);
		            iDLevel1.setEnabled(false);
	                iDLevel2.setEnabled(false);
	                iDLevel3.setEnabled(false);
	                iDBaht.setEnabled(false);
		            checkboxSpecialFree.setChecked(false);
	                checkboxSpecialFree.setEnabled(false);
	                checkboxSpecialFree.setVisibility(View.GONE);
	                spinnerSpecialFree.setVisibility(View.GONE);               
	        	}
	        }
	        
	        // Hiding keeps the checked state, so an "SP" line still counts as special free during
	        // save even when these widgets are hidden.
	        if(!RBS.TWL_Enable){
		        checkboxSpecialFree.setVisibility(View.GONE);
		        spinnerSpecialFree.setVisibility(View.GONE);
	        }
	        
	        // Both buttons are disabled first so a second tap cannot start another navigation;
	        // Cancel leaves without writing anything.
	        btCancel.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                disablebtn();
	                DisplaySetting.BackMenu(ActivityOrderEditItem.this);

	                Intent myIntent = new Intent(ActivityOrderEditItem.this, ActivityOrderDetail.class);
	                startActivityForResult(myIntent, 0);
	                ActivityOrderEditItem.this.finish();
	            }
	        });

	        btSave.setOnClickListener(


	                new View.OnClickListener() {
	                    // Checks run in this order: item code, quantity present and nonzero,
	                    // positive price for paid lines, a valid unit, an activity code for free
	                    // lines, van stock for VS orders, then the duplicate-unit check. Each
	                    // rejection shows a message and re-enables the buttons.
	                    public void onClick(View v) {
	                        disablebtn();
	                        Boolean SaveResult;
	                        if (iItemCode.getText().toString().equals("")) {
	                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityOrderEditItem.this);
	                            enablebtn();
	                        } else if (iQty.getText().toString().equals("")) {
	                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityOrderEditItem.this);
	                            enablebtn();
	                        } else {
	                            int qty2= Integer.parseInt(iQty.getText().toString()) ;
	                            if(qty2==0) {
	                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityOrderEditItem.this);
	                                enablebtn();
	                            } else if((!Free.isChecked() && !checkboxSpecialFree.isChecked())
	                            		&& Double.parseDouble(iPrice.getText().toString()) <= 0){
	                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPriceData), ActivityOrderEditItem.this);
	                                enablebtn();
	                            }else {
	                            	// Paid lines need a unit record with a nonzero PriceList,
	                            	// while free and special free lines only need the unit record.
	                            	// Products.UnitOfItem holds whatever ShowUnit loaded last.
	                            	if(!Free.isChecked() && !checkboxSpecialFree.isChecked()){
	                            		if("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord  || Products.UnitOfItem.PriceList==0) {
	    	                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidUnitData), ActivityOrderEditItem.this);
	    	                                enablebtn();
	    	                                return;
	                            		}
	                            	}else{
	                            		if("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord) {
	    	                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidUnitData), ActivityOrderEditItem.this);
	    	                                enablebtn();
	    	                                return;
	                            		}
	                            	}
	                                
	                                if (Free.isChecked() && "".equals(iActCode)) {
	                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidFreeData), ActivityOrderEditItem.this);
	                                    enablebtn();
	                                } else {
	                                    if (iDLevel1.getText().toString().equals("") || iDLevel1.getText().toString() == null) {
	                                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityOrderEditItem.this);
	                                    }
	                                    if (iDLevel2.getText().toString().equals("") || iDLevel2.getText().toString() == null) {
	                                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityOrderEditItem.this);
	                                    }
	                                    if (iDLevel3.getText().toString().equals("") || iDLevel3.getText().toString() == null) {
	                                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityOrderEditItem.this);
	                                    }
	                                    if (iDBaht.getText().toString().equals("") || iDBaht.getText().toString() == null) {
	                                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityOrderEditItem.this);
	                                    }
	                                    // CheckStockOnVan returns true when the requested base
	                                    // quantity exceeds what the van can cover, which blocks
	                                    // the save.
	                                    if (Order.OrderType.startsWith("VS") && CheckStockOnVan() == true) {
	                                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.ThisItemisnotenoughforsell), ActivityOrderEditItem.this);
	                                        enablebtn();
	                                    } else if (Order.UnitCode.equals(iUnitCode) || !Order.HasDetail(ActivityOrderEditItem.this, Order.OrderNo, iItemCode.getText().toString(), iUnitCode)) {
	                                        try {
	                                            SaveResult = SaveSKU();

	                                            if (SaveResult) {
	                                                // After a successful save, the over-FOC result is
	                                                // stored in Order.OverFOC. For paid lines the order
	                                                // totals are then recalculated, with or without
	                                                // manual discount depending on iUseDiscount; free
	                                                // lines skip this.
	                                                Order.OverFOC = OrderLogic.Check_OverFOCAmount(ActivityOrderEditItem.this);
	                                                //iUseDiscount Checkbox
	                                                if ((!Free.isChecked() && !checkboxSpecialFree.isChecked())) {
	                                                    if (iUseDiscount.isChecked() ) {
	                                                        OrderLogic.Update_Order_UseDiscount(ActivityOrderEditItem.this);
	                                                    } else {
	                                                        OrderLogic.Update_Order(ActivityOrderEditItem.this);
	                                                    }
	                                                }

	                                                DisplaySetting.BackMenu(ActivityOrderEditItem.this);

	                                                Intent myIntent = new Intent(ActivityOrderEditItem.this, ActivityOrderDetail.class);
	                                                startActivityForResult(myIntent, 0);
	                                                ActivityOrderEditItem.this.finish();
	                                            }else{
	                                            	enablebtn();
	                                            }
	                                        }catch (Exception ex){
	                                            enablebtn();
	                                            Log.v("Save(ActOrderEditItem)",ex.getMessage());
	                                            DialogClass.alertbox("Save(ActOrderEditItem)",ex.getMessage(),ActivityOrderEditItem.this);
	                                        }
	                                    } else {
	                                        DialogClass.alertbox(getString(R.string.Message), getString(R.string.Duplicateitemcode), ActivityOrderEditItem.this);
	                                        enablebtn();
	                                    }
	                                }
	                            }
	                        }
	                    }
	                });
	        
	        spinnerActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            // The handler rebuilds the ActCode list from cActivity and indexes it by id. For
	            // an ArrayAdapter the id equals the position, so picking the third entry gives id
	            // 2 and the third row's ActCode.
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	                final String[] results4;
	                results4 = new String[cActivity.getCount()];

	                cActivity.moveToFirst();
	                for (int i = 0; i < cActivity.getCount(); i++) {
	                    String temp4 = cActivity.getString(cActivity.getColumnIndex("ActCode"));
	                    cActivity.move(1);
	                    results4[i] = new String(temp4);
	                }

	                iActCode = results4[(int) id];

	            } // to close the onItemSelected

	            public void onNothingSelected(AdapterView<?> parent) {

	            }

	        });
	        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            // The same position-to-row mapping over cUname yields the unit code. ShowUnit then
	            // reloads pack size, price and Products.UnitOfItem for that unit. Android also
	            // calls this after setSelection in ShowItem, so this call can replace the price
	            // ShowItem wrote.
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	                final String[] results4;
	                results4 = new String[cUname.getCount()];

	                cUname.moveToFirst();
	                for (int i = 0; i < cUname.getCount(); i++) {
	                    String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
	                    cUname.move(1);
	                    results4[i] = new String(temp4);
	                }
	                iUnitCode = results4[(int) id];
	                Log.e("Debug iUnitCode", ""+iUnitCode);
	                if(!"".equals(iUnitCode)) {
	                    cItemDetail = DBAdapter.getUnitofItem(Customer.PriceListNo, Order.ItemCode, iUnitCode);
	                    if (cItemDetail.getCount() > 0) {
	                        cItemDetail.moveToFirst();
	                        ShowUnit(ActivityOrderEditItem.this, Order.ItemCode, iUnitCode);
	                    }
	                    cItemDetail.close();
	                }

	            } // to close the onItemSelected

	            public void onNothingSelected(AdapterView<?> parent) {

	            }

	        });
	        // Selecting all text on focus lets a new quantity replace the old one instead of being
	        // appended.
	        iQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            public void onFocusChange(View v, boolean hasFocus) {
	                if(hasFocus){
	                    iQty.setSelectAllOnFocus(true);
	                    iQty.selectAll();
	                }
	            }

	        });
	        iQty.setSelectAllOnFocus(true);
	        iQty.selectAll();
	        iQty.requestFocus();
 
	        
	    
	    }

	   /**
	    * Fills the form from the stored line and must run with cActivity already loaded. Failures
	    * are only logged, which can leave the screen partly filled.
	    */
	   private void ShowItem( Context context,String ItemCode){
	        try {
	        	// Order.GetDetail fills the Order fields read below, and Products.GetProductSKU
	        	// fills Products.SKU with stock, description and tax factors.
	        	Order.GetDetail(context, Order.OrderNo, Order.Seq, Order.ItemCode);	     
	        	Products.GetProductSKU(context, ItemCode);		
		        
		        // Nothing is shown unless the detail row was found.
		        if(Order.IsRecord2) {
		        	
		        	// The unit cursor is kept in the field because the unit listener walks it
		        	// again on every selection.
		        	cUname = DBAdapter.Select_UnitOfItem_Order(Customer.PriceListNo,ItemCode);
		        	if(cUname.getCount()>0) {
		        		cUname.moveToFirst();
		        		DisplayUnit();
		        	}
                    Log.e("BB", "CheckStockOnVan(ActOrderEditItem) : "+Products.SKU.OnhandQty);
                	// Stock on hand is appended to the description only when it is positive.
                	if(Products.SKU.OnhandQty > 0){
                		String iOnhand = OrderLogic.Show_Onhand(context, Order.ItemCode, Products.SKU.OnhandQty);
                		iItemDesc.setText(Products.SKU.ItemDesc+" "+iOnhand);
                	}else {
			        	iItemDesc.setText(Products.SKU.ItemDesc);
                	}
		        	// OrderQty is in base units, so dividing by UnitFactor gives the count in the
		        	// line's unit. For example, 48 with factor 12 shows 4, and the int cast
		        	// truncates 50 with factor 12 to 4.
		        	Integer QtyCS = (int) (Order.OrderQty / Order.UnitFactor);
			        iQty.setText(QtyCS.toString());
			        OldOrderQty = Order.OrderQty;
			        
		        	// The unit spinner is moved to the row whose UnitCode equals the line's unit;
		        	// if no row matches, it stays on the first entry.
		        	final String[] results4 = new String[cUname.getCount()];
		        	cUname.moveToFirst();
		        	Log.i("UnitCode",""+Order.UnitCode);
		        	for (int i = 0; i < cUname.getCount(); i++) {
		        		String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
		        		cUname.move(1);
		        		results4[i] = new String(temp4);
		        		
		        		if(Order.UnitCode.equals(results4[i])) {
		        			spinner3.setSelection(i);
		        		}  
		        	}
		        	// ShowUnit fills pack size and list price, then the line's own stored price
		        	// replaces the list price as grouped two-decimal text, such as 1234.5 becoming
		        	// "1,234.50" in a locale that groups with commas.
		        	ShowUnit(context, Order.ItemCode, Order.UnitCode);
		        				        	
		        	String price = String.format("%,.2f",Order.Price);
		        	iPrice.setText(price);
		        	Log.i("byDD", "after ShowUnit>>price:"+price);
		        	final String[] results;
		        	results = new String[cActivity.getCount()];
		        	cActivity.moveToFirst();
		        	for (int i = 0; i < cActivity.getCount(); i++) {
		        		String temp = cActivity.getString(cActivity.getColumnIndex("ActCode"));
		        		cActivity.move(1);
		        		results[i] = new String(temp);
		        		
		        		// The activity spinner is preselected where ActCode equals Order.FlagFree;
		        		// for a paid line FlagFree is "" and no row matches.
		        		if(Order.FlagFree.equals(results[i])) {
		        			spinnerActivity.setSelection(i);
		        		}
		        		
		        	}
		        	// The discount fields are filled from the stored line because SaveSKU parses
		        	// all four back, even when no discount is applied.
		        	iDLevel1.setText(""+ Order.DiscLevel1 );
		        	iDLevel2.setText(""+Order.DiscLevel2);
		        	iDLevel3.setText(""+Order.DiscLevel3 );
		        	iDBaht.setText(""+Order.ItemDiscBaht);


		        }
			}catch (Exception ex){
		        Log.v("BB","ShowItem : "+ex.getMessage());
		    }
	    }
	    /**
	     * Fills the unit spinner with one UnitName per cUname row in cursor order, so spinner
	     * positions line up with the rows the unit listener reads. ShowItem calls it only when the
	     * cursor has rows.
	     */
	    private void  DisplayUnit() {
	        startManagingCursor(cUname);

	        final int UnitCode = cUname.getColumnIndexOrThrow("UnitCode");
	        final int unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitName");
	        adapterForSpinner3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
	        adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner3.setAdapter(adapterForSpinner3);
	        final String[] results2;
	        results2 = new String[cUname.getCount()];
	        cUname.moveToFirst();
	        for (int i = 0; i < cUname.getCount(); i++) {
	            String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
	            cUname.move(1);
	            results2[i] = new String(temp2);

	        }
	        if (cUname.moveToFirst()){
	            do {
	                adapterForSpinner3.add(cUname.getString(unitNameColumnIndex));
	            } while (cUname.moveToNext());
	        } else
	            resultsView.setText("DB EMPTY!!");
	    }
	    /**
	     * Copies UnitFactor and UnitPrice from cItemDetail into pack size and price; with several
	     * rows, the last row's values remain.
	     */
	    private void DisplayItemDetail(){
	        startManagingCursor(cItemDetail);

	        final int UnitFactor = cItemDetail.getColumnIndexOrThrow("UnitFactor");
	        final int UnitPrice = cItemDetail.getColumnIndexOrThrow("UnitPrice");

	        if (cItemDetail.moveToFirst()){
	            do {
	            	iPackSize.setText(cItemDetail.getString(UnitFactor));
	            	iPrice.setText(cItemDetail.getString(UnitPrice));
	            	Log.i("byDD", "DisplayItemDetail>>price:"+cItemDetail.getString(UnitPrice));
	                
	            } while (cItemDetail.moveToNext());
	        } else
	            resultsView.setText("DB EMPTY!!");
	    }
	    /**
	     * Loads the unit record for this item and price list into Products.UnitOfItem, which the
	     * save checks also read. When IsRecord is false, the fields keep their previous text.
	     */
	    private void  ShowUnit(Context context,String ItemCode, String UnitCode) {    	
	        try {
	            String price,factor;
	            int intPackSize;
	            double dPackSize;

		        Products.GetUnitOfItem(context, Customer.PriceListNo, ItemCode, UnitCode);   
	            if (Products.UnitOfItem.IsRecord) {
	                price = Double.toString(Products.UnitOfItem.PriceList);
	            	// Pack size is shown truncated to an integer, so 12.0 shows "12" and 2.5 shows
	            	// "2"; the price is shown with Double.toString, so 35.0 shows "35.0".
	            	dPackSize = Products.UnitOfItem.UnitFactor;
	            	intPackSize = (int) dPackSize;
	                factor = Integer.toString(intPackSize);
	                iPackSize.setText(factor);
	            	if(Order.OrderType.startsWith("VS")){
						iPrice.setText(price);
					}else{
						iPrice.setText(price);
					}
	            	Log.i("byDD", "ShowUnit>>price:"+price);
	            }
	        }catch (Exception ex){
		        DialogClass.alertbox("ShowUnit(ActOrderEditItem)",ex.getMessage(),ActivityOrderEditItem.this);
		        Log.v("BB","ShowUnit : "+ex.getMessage());
		    }
	    }
	   
	    // Returns true when the ordered quantity exceeds the van stock plus the quantity already on this line.
	    private Boolean CheckStockOnVan(){
	    	Boolean OverStock;
	    	Integer OrderQty;
	    	Integer OrderQtyNew = 0;
	        try {
	        	// The requested base quantity is the typed count times pack size, truncated to
	        	// int.
	        	OrderQty = (int) (Integer.parseInt(iQty.getText().toString()) *  Double.parseDouble(iPackSize.getText().toString()));
	  		    
	  		    OrderQtyNew = Products.SKU.OnhandQty + OldOrderQty;
		        if (OrderQty > OrderQtyNew) {OverStock = true;} else {OverStock = false;}
	        }catch (Exception ex){
	        	DialogClass.alertbox("CheckStockOnVan(ActOrderEditItem)", OrderQtyNew +ex.toString(), ActivityOrderEditItem.this);
	        	OverStock = false;
	        }
	        return OverStock;
	    }
	    
	    
	    /**
	     * Copies the form into the static Order fields, computes the amounts, then calls
	     * DBAdapter.UpdateDetail and, for VS orders, the van stock update. It returns false on any
	     * failure after showing the error.
	     */
	    private Boolean SaveSKU() {
	        Boolean Success;

	        try {
            	
			    Order.IsRecord2 = true;
			    Order.OrderNo2 = Order.OrderNo;
			    Order.Seq = Order.Seq;
			    Order.ItemCode = Order.ItemCode;
			    // Free ,ติ๊กร้าน
			    if (Free.isChecked()) {
			    	Order.IsFree = 1;
			    	Order.FlagFree = iActCode;
			    	Order.GLAccount= Order.ItemCode+Order.FlagFree;
			    } else {
			        Order.IsFree = 0;
			        Order.FlagFree = "";
			        Order.GLAccount= "";
			    }

			    // PackSize keeps only the short-truncated factor, while UnitFactor keeps the full
			    // double.
			    Order.PackSize = (short) Double.parseDouble(iPackSize.getText().toString());
			    Order.UnitCode = iUnitCode;
			    Order.UnitFactor = Double.parseDouble(iPackSize.getText().toString());
			    //ราคาต่อนับ,กล่อง, กระสอบ.......
		    	if(Order.OrderType.startsWith("VS")){
		    		Order.Price = Double.parseDouble(iPrice.getText().toString());
				} else{ 
					Order.Price = Double.parseDouble(iPrice.getText().toString());
				}
		    	
			    //จำนวนที่ลูกค้าสั่่งซื้อ
		    	Order.OrderQtyCS = Integer.parseInt(iQty.getText().toString()); //OrderQtyCS คือ จำนวน และ หน่วย
		    	//จำนวนที่ลูกค้าสั่่งซื้อ
			    Order.OrderQty = (int) (Order.OrderQtyCS * Double.parseDouble(iPackSize.getText().toString())); //OrderQty คือ จำนวน * หน่วย
			    // Cost is always written as 1.0 here.
			    Order.Cost = 1.0;	
			    
			    // Free , checkboxSpecialFree
	            if(Free.isChecked()|| checkboxSpecialFree.isChecked()){
	            	Order.Amount = 0.0;
	            }else {
		        	Order.Amount = Order.Price * Order.OrderQtyCS;
	            }
			    
			    Double DiscLevel1,DiscLevel2,DiscLevel3,DiscBaht;
			    DiscLevel1 = DiscLevel2 = DiscLevel3 = DiscBaht = 0.0;

			    // Discount levels cascade, each applying to what the previous levels left. For
			    // Amount 1000 at 10, 5 and 2 percent, the levels give 100, then 45 (5% of 900),
			    // then 17.1 (2% of 855). A flat 20 brings ItemDisc to 182.1.
			    if(iUseDiscount.isChecked()){
			        DiscLevel1 = Order.Amount * Double.parseDouble(iDLevel1.getText().toString())/100;
			        DiscLevel2 = (Order.Amount - DiscLevel1) * Double.parseDouble(iDLevel2.getText().toString()) / 100;
			        DiscLevel3 = (Order.Amount - DiscLevel1 - DiscLevel2) * Double.parseDouble(iDLevel3.getText().toString()) / 100;
			        DiscBaht = Double.parseDouble(iDBaht.getText().toString());
			    }

			    Order.ItemDisc = DiscBaht + DiscLevel1+ DiscLevel2+DiscLevel3;
			    Order.DiscLevel1 = Double.parseDouble(iDLevel1.getText().toString());
			    Order.DiscLevel2 = Double.parseDouble(iDLevel2.getText().toString());
			    Order.DiscLevel3 = Double.parseDouble(iDLevel3.getText().toString());
			    Order.ItemDiscPerAmt = DiscLevel1+DiscLevel2+DiscLevel3;
			    Order.ItemDiscBaht = Double.parseDouble(iDBaht.getText().toString()) ;
			    
			    // Group, customer, shop-type and free-item discounts are reset, so the line
			    // carries only its own item discount after an edit.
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
			    
			    // Free , checkboxSpecialFree
			    if(Free.isChecked() || checkboxSpecialFree.isChecked()){
					Order.NetAmount = 0.0;
					Order.VatAmount = 0.0;
				}else {
    				Log.i("BB","Products.SKU.Factor6 : "+Products.SKU.Factor6);
    				Log.i("BB","Products.SKU.Factor7 : "+Products.SKU.Factor7);
				    // When SKU Factor6 is 1.0 and Factor7 is positive, Factor7 per unit times the
				    // count forms the tax base, and VAT is computed on that base while net stays
				    // Amount minus ItemDisc unrounded. Otherwise net is rounded to two places and
				    // VAT is computed on that net.
				    if(Products.SKU.Factor6.equals(1.0) && Products.SKU.Factor7> 0.0){
				    	Order.PriceOfTax = Products.SKU.Factor7;
				    	Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
				    	Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);

	    		    	Double dblNetAmount = Order.Amount - Order.ItemDisc;
	    		    	Double dblVatAmount = OrderLogic.Calculate_Vat(this, Order.AmountOfTax, Products.VatStatus);


	                    Order.NetAmount = dblNetAmount;
	                    Order.VatAmount = dblVatAmount;
		 		    }else {
		 		    	Order.PriceOfTax = 0.0;
			    		Order.AmountOfTax = 0.0;
			    		Order.NetAmountOfTax = 0.0;

		    		    Double dblNetAmount = Order.Amount - Order.ItemDisc;
	    		    	dblNetAmount = NumberFormat.format(dblNetAmount, 2);
	                    Double dblVatAmount = OrderLogic.Calculate_Vat(this, dblNetAmount, Products.VatStatus);

	                    Order.NetAmount = dblNetAmount;
	                    Order.VatAmount = dblVatAmount;
			    	}
				}
	    		
			    // Promotion links are cleared and the warehouse is taken from Sales, so an edited
			    // line no longer points to a promotion.
			    Order.Selected = 0;
			    Order.WhsCode = Sales.WhsCode;
			    Order.ItemPoint = 0.0;
			    Order.GroupPoint = 0.0;
			    Order.FreeByPromType = "";
			    Order.FreeByPromNo = "";
			    Order.FreeByPromCode = "";
			    Order.FreeByStepNo = 0;
		        Order.OrderType2 = Order.OrderType;
		        
		        // Special free is applied last, so it overrides the FlagFree, GLAccount and
		        // amounts set above with "SP" and zeros.
		        if(checkboxSpecialFree.isChecked()){
		        	Order.IsFree = 1;
		        	Order.GLAccount = "";
		        	Order.Amount = 0.0;
		        	Order.NetAmount = 0.0;
		        	Order.VatAmount = 0.0;
		        	Order.Selected = 0;
		            Order.FlagFree = "SP";
				    Order.PriceOfTax = 0.0;
				    Order.AmountOfTax = 0.0;
				    Order.NetAmountOfTax = 0.0;
		        }
	            // For VS orders, after the detail update, the SKU is reloaded and van stock is
	            // adjusted by the change in base quantity, for example new 60 minus old 24 gives
	            // 36.
	            Success = DBAdapter.UpdateDetail(this);

	            if (Success )
	            {
	                if(Order.OrderType.startsWith("VS")  ) {
	                	Products.GetProductSKU(this, Order.ItemCode);	
	                	Success = DBAdapter.UpdateStockOnVan(this,false, Sales.VanNo,Order.ItemCode, Products.SKU.OnhandQty,Order.OrderQty- OldOrderQty);
	                }
	            }
	        }catch (Exception ex){
	        	DialogClass.alertbox("SaveSKU(ActOrderEditItem)",ex.getMessage(),ActivityOrderEditItem.this);
	            Success = false;
	            Log.v("BB","SaveSKU : "+ ex.getMessage());
	        }
	        return Success;
	    }
	   
		/**
		 * Both buttons are toggled together; the save handler calls enablebtn on every path that
		 * stays on this screen.
		 */
		@SuppressWarnings("deprecation")
		private void disablebtn(){
		    btCancel.setEnabled(false);
		    btSave.setEnabled( false );
		}

		@SuppressWarnings("deprecation")
		private void enablebtn(){
		    btCancel.setEnabled(true);
		    btSave.setEnabled(true );
		}
	   
	    /**
	     * Held from onAttachedToWindow until onDetachedFromWindow, which re-enables the keyguard
	     * and clears the field so it is released only once.
	     */
	    private KeyguardManager.KeyguardLock keyguardLock;

	    @Override
	    public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");

	        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	        keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
	        keyguardLock.disableKeyguard();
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
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        }
	        else if (keyCode == KeyEvent.KEYCODE_HOME) {
	            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	        return true;
	    }

	    @Override
	    protected void onDestroy() {
	        // A garbage collection is requested before the normal destroy handling.
	        Runtime.getRuntime().gc();
	        System.gc();
	        super.onDestroy();
	    }
	    /**
	     * Forces the soft keyboard to toggle; errors are shown in a dialog and logged.
	     */
	    private void ShowKeyBoard(Context context){
	        try{
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
	        }catch (Exception ex){
	            DialogClass.alertbox("ShowKeyBoard(ActOrderEditItem)",ex.getMessage(),ActivityOrderEditItem.this);
	            Log.v("BB","ShowKeyBoard : "+ex.getMessage());
	        }
	    }
	}
