/*
 * Edits the free item of an order line created by a combo-set promotion, then replaces that line
 * with a new free line. On start it reads the line's sequence and item from the shared static
 * Order record. It lists the combo detail's free codes for Order.FreeByPromNo in the item spinner,
 * and fills unit, pack size, price and quantity for the chosen code from the combo slot and the
 * line's free round count. On save it validates the quantity and unit and, for "VS" orders, checks
 * van stock. It then deletes the old line, returning its stock, and inserts one or more new free
 * lines before going back to ActivityOrderDetail. The methods pass data through static records
 * (Order, Products, ComboSet, StockOnVan), so call order matters: ShowStepFreeItemCode before
 * ShowItem, ShowUnit before saving, and FreeOverStock before SaveFreeSKU_New.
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

public class ActivityOrderEditFreeItem_CBS extends Activity 
{  
	/**
	 * Static so that the static disablebtn and enablebtn can reach them; they hold the buttons of
	 * the most recently created instance.
	 */
	private static Button btCancel,btSave;
	Spinner cboItemCode,spinnerActivity,spinner3;	
	CheckBox Free;
	TextView iItemDesc,resultsView;
	EditText iItemCode, iPackSize,iPrice,iQty;
	Cursor cItemDetail,cActivity,cUname;
	/**
	 * Checked on save, where an empty value rejects the edit before any database work.
	 */
	String iUnitCode,strItemCode;
	String iActCode;
	Short iSeq;
	/**
	 * Number of times the combo's free quantity is granted for this line. It starts at 1 and is
	 * replaced in ShowItem by Order.GetFreeRound; it also becomes the FreeBy text of each inserted
	 * line.
	 */
	Integer FreeRound = 1;
	ArrayAdapter<String> adapterForSpinner3;
	ArrayAdapter<CharSequence> adapter;
	ArrayAdapter<String> adapterForSpinner;
	Integer OldOrderQty,NewOrderQty,NewOrderQty2;
	/**
	 * Set by FreeOverStock when van stock is lower than the requested free pieces; SaveFreeSKU_New
	 * reads it to choose between its capped and normal paths.
	 */
	Boolean FreeOverOnhand = false;
	/**
	 * Sequence number given to each new detail line: the order's highest sequence plus one.
	 */
	Integer intSeq;
	Button btPromotion;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Language and screen-density setup run before setContentView so the inflated layout uses
		// them.
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.ordereditfreeitem);
		// Keeps the soft keyboard closed; apart from the item spinner, every input on this screen
		// is disabled, so nothing needs typing.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setTitleColor(Color.WHITE);

		// Captures the edited line's key from the shared Order record now, because the save path
		// later overwrites Order.Seq and Order.ItemCode with the new line's values.
		iSeq = Order.Seq;
		strItemCode = Order.ItemCode ;
		setTitle("Order Edit Item" + Customer.CustNo + Order.OrderNo+" Order Free SKU #"+iSeq);
				
		btCancel = (Button) findViewById(R.id.buttonBack);
		btSave = (Button) findViewById(R.id.buttonNext);		
		iItemCode = (EditText) findViewById(R.id.OrderEditFreeItem_ItemCode);
		// Pack size, price, quantity, the free flag and the unit spinner are all filled by code;
		// only the free item code can be changed here.
		iItemCode.setEnabled(false);
		iPackSize = (EditText) findViewById(R.id.OrderEditFreeItem_PackSize);
		iPackSize.setEnabled(false);
		iPrice = (EditText) findViewById(R.id.OrderEditFreeItem_Price);
		iPrice.setEnabled(false);
		iQty = (EditText) findViewById(R.id.OrderEditFreeItem_Qty);
		iItemDesc = (TextView)findViewById(R.id.OrderEditFreeItem_ItemDesc);
		spinner3 = (Spinner) findViewById(R.id.OrderEditFreeItem_spinner3);
		Free = (CheckBox) findViewById(R.id.OrderEditFreeItem_CheckFree);
		Free.setEnabled(false);
		cboItemCode = (Spinner) findViewById(R.id.OrderEditFreeItem_spinnerItem);
		
		
		iQty.setEnabled(false);
		spinner3.setEnabled(false);
		
		// Starts empty; ShowStepFreeItemCode appends the combo's free codes to it.
		adapter = new ArrayAdapter<CharSequence>(this,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cboItemCode.setAdapter(adapter);
		
		try
		{
			// Loads the edited line into the Order record so later steps, such as the
			// FreeOverStock deduction, see its stored values.
			Order.GetDetail(this,Order.OrderNo, iSeq,strItemCode,true);
			//------------------------ Comboset --------------------------
       		ShowStepFreeItemCode(this,Order.FreeByPromNo);						
        	
  			iItemCode.setText(strItemCode);
       		
       		// Selects the entry that is the line's own free item. If none matches, the spinner
       		// keeps position 0.
       		String strItemCodeTest = strItemCode; 
       			
       		String[] resultscboItemCode  = new String[cboItemCode.getCount()];
     	    for (int j = 0; j < cboItemCode.getCount(); j++) {
     	    	String tempcboItemCode = cboItemCode.getItemAtPosition(j).toString();
     	    	resultscboItemCode[j] = new String(tempcboItemCode);
     	    	if (strItemCodeTest.equals(resultscboItemCode[j]))
       	    	{
       	    		cboItemCode.setSelection(j); 
       	    	} 
     	    }
     	   	    
     	    // Fills the fields for the item the line already holds; ShowItem reads the spinner
     	    // position set by the loop above.
     	    ShowItem(this,strItemCode);
			spinner3.setEnabled(false);
		}
		catch (Exception ex)
		{
			Log.v("BB", "ShowItem(ActOrderEditFreeItem_CBS)" + ex.getMessage());
			Log.v("BB", "ShowItem(ActOrderEditFreeItem_CBS)" + ex.getMessage());
		}  
		
		// Each new choice of free item refills unit, quantity, pack size and price through
		// ShowItem.
		cboItemCode.setOnItemSelectedListener
		(
			new AdapterView.OnItemSelectedListener() 
			{
				  @Override
				  public void onItemSelected(AdapterView<?>  parent, View view, int pos, long id) 
				  {
					// Rebuilds the spinner's texts to pick the one at pos; the result equals
					// parent.getItemAtPosition(pos).
					String[] results = new String[cboItemCode.getCount()];
					   
					for (int i = 0; i < cboItemCode.getCount(); i++) {
						String temp = cboItemCode.getItemAtPosition(i).toString();
					    results[i] = new String(temp); 					  
					}
					Log.e("Debug ShowItem", "" + results[pos]);
					
					ShowItem(ActivityOrderEditFreeItem_CBS.this,results[pos]);					  
				  }
			
				 @Override
				 public void onNothingSelected(AdapterView<?> arg0) 
				 {
				}
			}
		);
		
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Disables both buttons right away so a second tap cannot start another navigation
				// or save while this one runs.
				disablebtn();
				
				DisplaySetting.BackMenu(ActivityOrderEditFreeItem_CBS.this);
				// Cancel writes nothing; it only reopens the order detail screen and closes this
				// one.
				Intent myIntent = new Intent(ActivityOrderEditFreeItem_CBS.this, ActivityOrderDetail.class);   
				startActivityForResult(myIntent,0);
				ActivityOrderEditFreeItem_CBS.this.finish();
			}
		});
		
		btSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				disablebtn();			
				
				// Call Save DB 
				
				Boolean SaveResult;
				Log.e("Debug ", "check qty");
				
				// Quantity must be present and non-zero; each rejection re-enables the buttons so
				// the user can try again.
				if (iQty.getText().toString().equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData),ActivityOrderEditFreeItem_CBS.this);
					enablebtn();
					return;
				}
				else
				{
					int QtyTemp = Integer.parseInt(iQty.getText().toString());
					if (QtyTemp == 0)
					{
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData),ActivityOrderEditFreeItem_CBS.this);
						enablebtn();
						return;
					}
				}
				Log.e("Debug ", "check UnitCode");
				// Products.UnitOfItem is the record ShowUnit last loaded; if that lookup found
				// nothing, the save is refused.
				if ("".equals(iUnitCode)||Products.UnitOfItem.IsRecord == false)
				{
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidUnitData),ActivityOrderEditFreeItem_CBS.this);
					enablebtn();
					return;
				}	
				Log.e("Debug ", "check FreeOverStock");
				// A true result means stock blocks the free item. When the quantity is only
				// capped, FreeOverStock returns false and sets FreeOverOnhand so the save goes on.
				if (FreeOverStock(ActivityOrderEditFreeItem_CBS.this)) 
				{
					enablebtn();
					return;
				}
				
				try 
				{
					Log.e("Debug ", "check ==");
			        // The old line is removed first, and for "VS" orders its pieces go back to van
			        // stock, so the deduction for the new line is taken from the restored
			        // quantity.
			        SaveResult = DeleteSKU(ActivityOrderEditFreeItem_CBS.this);

			        if (SaveResult == true)
					{		   
					    Log.d("byDD", "SaveResult(true)>Order.FreeByPromType:" + Order.FreeByPromType + ",FreeByPromNo:" + Order.FreeByPromNo +
					    		",FreeByPromCode:" + Order.FreeByPromCode + ",FreeByStepNo:" + Order.FreeByStepNo);
					    // The insert runs only if the delete succeeded; a false result leaves the
					    // user on this screen with the buttons enabled.
					    if (SaveFreeSKU_New(ActivityOrderEditFreeItem_CBS.this))
					    {
							// Success returns to the order detail list; the buttons are re-enabled
							// after finish() for the case where the screen is still shown.
							DisplaySetting.BackMenu(ActivityOrderEditFreeItem_CBS.this);
							Intent myIntent = new Intent(ActivityOrderEditFreeItem_CBS.this, ActivityOrderDetail.class);   
							startActivityForResult(myIntent,0);
							ActivityOrderEditFreeItem_CBS.this.finish();
							enablebtn();
					    }
					    else
					    {
							enablebtn();
					    }
				    }
					else    
					{
						Log.d("byDD", "SaveResult(false)>Order.FreeByPromType:" + Order.FreeByPromType + ",FreeByPromNo:" + Order.FreeByPromNo +
					    		",FreeByPromCode:" + Order.FreeByPromCode + ",FreeByStepNo:" + Order.FreeByStepNo);
						enablebtn();
					}
					
				}
				catch (Exception ex)
				{
					// Any exception during delete or insert is reported in a dialog, and the user
					// stays on this screen.
					enablebtn();
					Log.v("BB", "Save(ActOrderEditFreeItem_CBS)" + ex.getMessage());
					DialogClass.alertbox("Save(ActOrderEditFreeItem_CBS)",ex.getMessage(),ActivityOrderEditFreeItem_CBS.this);
				}
				
			} // end onClick
		});
		
		// Unit choice has no handler; spinner3 is disabled and only set from code in ShowItem.
		spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });	
		
		// Selecting all text on focus lets a new value replace the old one without deleting it
		// first.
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
	 * Fills the screen for the free item chosen in cboItemCode. It chooses the combo slot from the
	 * spinner position, then loads that slot's units, quantity, pack size, price and stock text.
	 * Afterward Products.UnitOfItem describes the chosen unit and Products.SKU the free item,
	 * which the save path relies on.
	 */
	private void ShowItem(Context context,String ItemCode) 
	{
		Integer QtyCS =0;
		try
    	{	
			// This lookup fills Products.SKU for ItemCode; when a combo slot is shown, the lookup
			// for the free code below replaces it.
			Products.GetProductSKU(context,ItemCode);
			if (ComboSet.Detail.is_record == true)
			{
				// Needs ComboSet.Detail to be loaded already, which ShowStepFreeItemCode does in
				// onCreate.
				FreeRound = Order.GetFreeRound(this,Order.OrderNo,Order.Seq.intValue(),Order.ItemCode);
	
				Log.i("cboItemCode.getSelected",""+cboItemCode.getSelectedItemPosition());
			
				// Positions map to slots by index: 0 to FreeCode, 1 to FreeCode2, up to 3 to
				// FreeCode4. This matches the spinner as long as no earlier slot was skipped as
				// empty when ShowStepFreeItemCode filled it.
				if (cboItemCode.getSelectedItemPosition() == 0)
				{ 
					if ("".equals(ComboSet.Detail.FreeCode))
					{
							
					}
					else
					{
						// A cursor over the free item's units; DisplayUnit turns its UnitName
						// column into the unit spinner entries.
						cUname = DBAdapter.getUnitOfItem(ComboSet.Detail.FreeCode);
				    	if (cUname.getCount() > 0) 
				    	{
							cUname.moveToFirst();
							DisplayUnit();
						}
				    	// Free pieces per round times the round count, e.g. FreeQty "2" with
				    	// FreeRound 3 gives 6 in the quantity box. An empty slot, or a position
				    	// past 3, leaves QtyCS at 0.
				    	QtyCS = Integer.valueOf(ComboSet.Detail.FreeQty).intValue() * FreeRound;
				    	Log.i("QtyCS"," " + QtyCS);
				    	iQty.setText(QtyCS.toString());

				    	// Because DisplayUnit adds names in cursor order, index i here is the same
				    	// entry in spinner3; the row whose UnitCode equals the slot's unit is
				    	// selected.
				    	String[] resultscUname  = new String[cUname.getCount()];
				   	    cUname.moveToFirst();
				   	    for (int i = 0; i < cUname.getCount(); i++) {
				   	      String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
				   	      // Moving after reading keeps the read on row i; the final move steps
				   	      // past the last row, which is harmless because the loop stops there.
				   	      cUname.move(1); 
				   	      resultscUname[i] = new String(tempcUname);
				   	      
				   	      if (ComboSet.Detail.FreeUnitCode.equals(resultscUname[i]))
			       	    	{
			       	    		spinner3.setSelection(i); 	  
			       	    	}
				   	   
				   	    }
				   	 // Loads pack size and price for the slot's unit and leaves
				   	 // Products.UnitOfItem set for the save.
				   	 ShowUnit(context,ComboSet.Detail.FreeCode,ComboSet.Detail.FreeUnitCode);
				     // Makes Products.SKU describe the free item, so the description and stock
				     // below are for that item.
				     Products.GetProductSKU(context,ComboSet.Detail.FreeCode);
					}      	           	    	        
				}
				else if(cboItemCode.getSelectedItemPosition() == 1)
				{
					if ("".equals(ComboSet.Detail.FreeCode2))
					{
							
					}
					else
					{
						cUname = DBAdapter.getUnitOfItem(ComboSet.Detail.FreeCode2);
				    	if (cUname.getCount() > 0) 
				    	{
							cUname.moveToFirst();
							DisplayUnit();
						}
				    	QtyCS = Integer.valueOf(ComboSet.Detail.FreeQty2).intValue() * FreeRound;
				    	iQty.setText(QtyCS.toString());

				    	String[] resultscUname  = new String[cUname.getCount()];
				   	    cUname.moveToFirst();
				   	    for (int i = 0; i < cUname.getCount(); i++) {
				   	      String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
				   	      cUname.move(1); 
				   	      resultscUname[i] = new String(tempcUname);
				   	      
				   	      if (ComboSet.Detail.FreeUnitCode2.equals(resultscUname[i]))
			       	    	{
			       	    		spinner3.setSelection(i); 	  
			       	    	}
				   	   
				   	    }
				   	 ShowUnit(context,ComboSet.Detail.FreeCode2,ComboSet.Detail.FreeUnitCode2);
				     Products.GetProductSKU(context,ComboSet.Detail.FreeCode2);
					}      	           	    	        
				}
				else if(cboItemCode.getSelectedItemPosition() == 2)
				{
					if ("".equals(ComboSet.Detail.FreeCode3))
					{
							
					}
					else
					{
						cUname = DBAdapter.getUnitOfItem(ComboSet.Detail.FreeCode3);
				    	if (cUname.getCount() > 0) 
				    	{
							cUname.moveToFirst();
							DisplayUnit();
						}
				    	QtyCS = Integer.valueOf(ComboSet.Detail.FreeQty3).intValue() * FreeRound;
				    	iQty.setText(QtyCS.toString());

				    	String[] resultscUname  = new String[cUname.getCount()];
				   	    cUname.moveToFirst();
				   	    for (int i = 0; i < cUname.getCount(); i++) {
				   	      String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
				   	      cUname.move(1); 
				   	      resultscUname[i] = new String(tempcUname);
				   	      
				   	      if (ComboSet.Detail.FreeUnitCode3.equals(resultscUname[i]))
			       	    	{
			       	    		spinner3.setSelection(i); 	  
			       	    	}
				   	   
				   	    }
				   	 ShowUnit(context,ComboSet.Detail.FreeCode3,ComboSet.Detail.FreeUnitCode3);
				     Products.GetProductSKU(context,ComboSet.Detail.FreeCode3);
					}      	           	    	        
				}
				else if(cboItemCode.getSelectedItemPosition() == 3)
				{
					if ("".equals(ComboSet.Detail.FreeCode4))
					{
							
					}
					else
					{
						cUname = DBAdapter.getUnitOfItem(ComboSet.Detail.FreeCode4);
				    	if (cUname.getCount() > 0) 
				    	{
							cUname.moveToFirst();
							DisplayUnit();
						}
				    	QtyCS = Integer.valueOf(ComboSet.Detail.FreeQty4).intValue() * FreeRound;
				    	iQty.setText(QtyCS.toString());

				    	String[] resultscUname  = new String[cUname.getCount()];
				   	    cUname.moveToFirst();
				   	    for (int i = 0; i < cUname.getCount(); i++) {
				   	      String tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
				   	      cUname.move(1); 
				   	      resultscUname[i] = new String(tempcUname);
				   	      
				   	      if (ComboSet.Detail.FreeUnitCode4.equals(resultscUname[i]))
			       	    	{
			       	    		spinner3.setSelection(i); 	  				       	    		 
			       	    	}
				   	   
				   	    }
				   	 ShowUnit(context,ComboSet.Detail.FreeCode4,ComboSet.Detail.FreeUnitCode4);
				     Products.GetProductSKU(context,ComboSet.Detail.FreeCode4);
					}      	           	    	        
				}								
				
				// Keeps the quantity the combo grants.
				NewOrderQty2 = QtyCS;
				
				if (Products.SKU.IsRecord == true)
				{
					iItemDesc.setText("");
					String field ="";		
					// The stock text is filled only when the item has positive on-hand stock;
					// otherwise the label ends with an empty stock value.
					if (Products.SKU.OnhandQty > 0)
					{
						field = OrderLogic.Show_Onhand(context, Products.SKU.ItemCode, Products.SKU.OnhandQty);
					}	
					iItemDesc.setText(Products.SKU.ItemDesc + " Stock: " + field);
					// Lines on this screen are free lines, so the disabled check box is always
					// shown ticked once the item is found.
					Free.setChecked(true);
		    	}
			}
		}
		catch (Exception ex)
		{
			// A lookup failure shows its message in a dialog; fields filled before the failure
			// keep their values.
			DialogClass.alertbox("ShowItem(ActOrderEditFreeItem_CBS)",ex.getMessage(),this);
			Log.v("BB", "ShowItem(ActOrderEditFreeItem_CBS)" + ex.getMessage());
		}
  	}
	
	/**
	 * Rebuilds spinner3 from cUname, one entry per row, showing UnitName.
	 */
	private void DisplayUnit()
	{
			// Ties the cursor to the activity lifecycle so the activity manages it when stopped or
			// destroyed.
			startManagingCursor(cUname);
			// Throws IllegalArgumentException if the UnitCode column is absent, which ShowItem's
			// catch turns into a dialog.
			cUname.getColumnIndexOrThrow("UnitCode");
			int idxDesc = cUname.getColumnIndexOrThrow("UnitName");
						
			// A new adapter each call drops the previous item's units instead of appending to
			// them.
			adapterForSpinner3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
			adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner3.setAdapter(adapterForSpinner3);			
			
			String[] results2  = new String[cUname.getCount()];
		    cUname.moveToFirst();
		    for (int i = 0; i < cUname.getCount(); i++) {
		      String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
		      cUname.move(1); 
		      results2[i] = new String(temp2);
		    }

			// Adds names in cursor order; ShowItem's selection loop relies on this order matching
			// the UnitCode order.
			if (cUname.moveToFirst()) {
				do {
					String Unit = cUname.getString(idxDesc);

					adapterForSpinner3.add(Unit);
					
					} while (cUname.moveToNext());
			} else {
				resultsView.setText("DB EMPTY!!");
			}
	}
	
	/**
	 * Copies UnitFactor and UnitPrice from cItemDetail into the pack size and price boxes; with
	 * several rows, the last row's values remain.
	 */
	private void DisplayItemDetail()
	{
			startManagingCursor(cItemDetail);
			
			int idxFactor	= cItemDetail.getColumnIndexOrThrow("UnitFactor");
			int idxPrice 	= cItemDetail.getColumnIndexOrThrow("UnitPrice");						

			if (cItemDetail.moveToFirst()) 
			{
				do 
				{
					iPackSize.setText(cItemDetail.getString(idxFactor));
					iPrice.setText(cItemDetail.getString(idxPrice));
				}	
				while (cItemDetail.moveToNext());
			} 
			else 
			{
				resultsView.setText("DB EMPTY!!");
			}
	}
	
	/**
	 * Looks up the unit row for ItemCode and UnitCode and, if found, shows its factor and price;
	 * Products.UnitOfItem keeps that record for later use.
	 */
	private void ShowUnit(Context context,String ItemCode, String UnitCode)
	{
		try
		{
			Products.GetUnitOfItem(context,ItemCode,UnitCode);
			
			if (Products.UnitOfItem.IsRecord == true)
			{
				double dPackSize = Products.UnitOfItem.UnitFactor;
				// The factor is cut to a whole number for display, e.g. 12.0 shows "12" and 2.5
				// shows "2"; the save path parses this text again.
				int intPackSize = (int)dPackSize;
				String factor = Integer.toString(intPackSize);
				
				iPackSize.setText(factor);
				// Double.toString gives texts such as "35.0".
				iPrice.setText(Double.toString(Products.UnitOfItem.UnitPrice));
			}
		}
		catch (Exception ex)
		{
			DialogClass.alertbox("ShowUnit(ActOrderEditFreeItem_CBS)",ex.getMessage(),this);
			Log.v("BB", "ShowUnit(ActOrderEditFreeItem_CBS)" + ex.getMessage());
		}
	}
	
		
	/**
	 * Decides whether van stock blocks the free item. It returns true to stop the save, and
	 * returns false either when stock suffices or when the quantity was capped to the stock on
	 * hand. Only "VS" orders are checked; any other type returns false unless an exception occurs.
	 */
	private Boolean FreeOverStock(Context context)
	{
		Boolean OverStock = false;
    	try
    	{
    		// Cleared on each call so that a cap from an earlier attempt does not carry into this
    		// save.
    		FreeOverOnhand = false;

        	// Requested pieces, e.g. quantity 2 at pack size 12 gives 24; non-numeric text throws
        	// and ends in the catch, which blocks the save.
        	Integer OrderQty = (int) (Integer.parseInt(iQty.getText().toString()) * Double.parseDouble(iPackSize.getText().toString()));
        	
        	//เอา จำนวนเพิ่มพิเศษ ลบออกด้วย
        	if (cboItemCode.getSelectedItem().toString().equals(Order.ItemCode))
        	{
        		OrderQty = OrderQty - Order.OrderQty;
        	}
        	
        	
         	// Only "VS" orders take stock from the van; other types pass without a stock check.
         	if (Order.OrderType.startsWith("VS"))
    		{
	    		// Loads the van's stock row for the chosen free item into
	    		// StockOnVan.StockOnVanRecord.
	    		StockOnVan.Get_StockOnVan(context,Sales.VanNo,cboItemCode.getSelectedItem().toString());
	       		if (StockOnVan.StockOnVanRecord.IsRecord == true)
	    		{
	       			// With, say, 24 pieces requested and 10 on hand, the branch below caps the
	       			// save at 10 pieces instead of refusing it.
	       			if (StockOnVan.StockOnVanRecord.OnhandQty > 0)
	       			{
	       				if (OrderQty > StockOnVan.StockOnVanRecord.OnhandQty)
	       				{
		       				DialogClass.alertbox(getString(R.string.Message),"สินค้า  " + cboItemCode.getSelectedItem().toString() + "  สามารถแถมได้เพียง  " + StockOnVan.StockOnVanRecord.OnhandQty + "  ชิ้น.!!!.",this);
		       				// Caps the free quantity at what the van holds and sets the flag that
		       				// SaveFreeSKU_New reads, so the save goes on with that quantity.
		       				NewOrderQty = StockOnVan.StockOnVanRecord.OnhandQty;
		       				FreeOverOnhand = true;
		        	        OverStock = false;
	       				}
	       				else
	       			{
	       				OverStock = false;
	       			}
	       			}
		       		else
		       		{
		       			// No stock on hand for the item, so nothing can be given free and the save
		       			// is stopped.
		       			DialogClass.alertbox(getString(R.string.Message),"ไม่สามารถแถมสินค้า  " + cboItemCode.getSelectedItem().toString() + " ได้.!!!.",this);
		       			OverStock = true;
		       		}
	    		}
	       		else
	       		{
	       			// The van has no stock row for the item, which also stops the save.
	       			DialogClass.alertbox(getString(R.string.Message),"ไม่สามารถแถมสินค้า  " + cboItemCode.getSelectedItem().toString() + " ได้.!!!.",this);
	       			OverStock = true;
	       		}
    		} 
    	}
    	catch (Exception e) 
		{
			// Any parsing or lookup failure blocks the save rather than letting it go on.
			DialogClass.alertbox("FreeOverStock(ActOrderEditFreeItem_CBS)",e.toString(),this);
			OverStock = true;
		}
    	
    	return OverStock;
	}
	
	/**
	 * Rewrites the current line in place through DBAdapter.UpdateDetail, from the screen's fields
	 * and the Free check box, then adjusts van stock for "VS" orders by the change in pieces.
	 */
	private Boolean SaveSKU()
	{
		Boolean Success;
        
		try 
		{
			// Set to true here, while the inserts in SaveFreeSKU_New set it to false before
			// saving.
			Order.IsRecord2 = true;
			Order.OrderNo2 = Order.OrderNo;
			Order.Seq = Order.Seq;
			Order.ItemCode = Order.ItemCode;
			// For a free line the flag is iActCode and the GL account joins the item code with
			// that flag; otherwise both are cleared.
			if  (Free.isChecked()) 
			{ 
				Order.IsFree = 1; 
				Order.FlagFree = iActCode;		
				Order.GLAccount = Order.ItemCode + Order.FlagFree;
			}
			else
			{
				Order.IsFree = 0;
				Order.FlagFree = "";
				Order.GLAccount = "";
			}
			
			// The pack-size text is parsed as a double and cut to short, e.g. "12" gives 12.
			Order.PackSize = (short)Double.parseDouble(iPackSize.getText().toString());
			
			Order.UnitCode = iUnitCode;
			Order.UnitFactor = Double.parseDouble(iPackSize.getText().toString());
			if (Order.OrderType.startsWith("VS"))
			{
				Order.Price = Double.parseDouble(iPrice.getText().toString());
			}
			else
			{
				Order.Price = Double.parseDouble(iPrice.getText().toString());
			}
			Order.OrderQtyCS = Integer.parseInt(iQty.getText().toString());
			// Pieces equal cases times pack size, e.g. 3 times 12 is 36.
			Order.OrderQty = (int) (Order.OrderQtyCS * Double.parseDouble(iPackSize.getText().toString()));
			Order.Cost = 1.00;
			
			// Free lines carry no amount; otherwise amount is price times case quantity, e.g. 35.0
			// times 3 is 105.0.
			if (Free.isChecked()) 
			{
				Order.Amount = 0.0;
			}
			else 
			{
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
			//--------------------------
			Double dblNetAmount, dblVatAmount;
			if  (Free.isChecked()) 
			{ 
				Order.NetAmount = 0.0;
				Order.VatAmount	= 0.0;
			}
			else
			{
				dblNetAmount = Order.Amount;
				// Net is rounded to two decimals before VAT is worked out from it with the
				// product's VAT status.
				dblNetAmount = NumberFormat.format(dblNetAmount,Integer.valueOf(2));
				dblVatAmount = OrderLogic.Calculate_Vat(this,dblNetAmount,Products.VatStatus);

				Order.NetAmount = dblNetAmount;
				Order.VatAmount	= dblVatAmount;
			}
			
			Order.FreeBy = "";
			Order.Selected	= 0;
			Order.WhsCode = Sales.WhsCode ;
			Order.ItemPoint = 0.0;
			Order.GroupPoint = 0.0;
			//-------------------------Combo Step-------------------------
			
			Order.FreeByPromType  = "";
			// Clears the promotion link on the line.
			Order.FreeByPromNo = "";
			Order.FreeByPromCode = "";
			Order.FreeByStepNo = 0;
			//-----------------------------------------
			Order.OrderType2 = Order.OrderType;
			
	        // Van stock changes only after the detail update succeeds; the alert reports success
	        // whatever the stock update returns.
	        Success = DBAdapter.UpdateDetail(this);   	        
	        if (Success == true)
			{
	        	if (Order.OrderType.startsWith("VS"))
				{
					Products.GetProductSKU(this,Order.ItemCode);
					
					// Moves stock by the difference between the new pieces and OldOrderQty, so
					// only the change is applied.
					Success = DBAdapter.UpdateStockOnVan(this,false,Sales.VanNo,Order.ItemCode,Products.SKU.OnhandQty,Order.OrderQty - OldOrderQty); 
				}
				DialogClass.alertbox(getString(R.string.Message),getString(R.string.Savedatacompleted),this);        					
			}
	        return Success;
		}
		catch(Exception ex)
		{
			DialogClass.alertbox("SaveSKU(ActOrderEditFreeItem_CBS)",ex.getMessage(),this);
			Log.v("BB", "SaveSKU(ActOrderEditFreeItem_CBS)" + ex.getMessage());				
			return false;
		}
	}
	
	
	/**
	 * Inserts the new free line or lines after DeleteSKU has removed the old one. It keeps the
	 * promotion fields already in Order and chooses the GL account from the combo slot at the
	 * spinner position. For "VS" orders it takes the pieces from van stock. It returns the result
	 * of the last save it ran, or false if nothing was saved.
	 */
	private Boolean SaveFreeSKU_New(Context context)
	{
		Boolean Success = false;
        
		try 
		{
			// The item text shown in the spinner is the item code of every line inserted here.
			String FreeItemCode =  cboItemCode.getSelectedItem().toString();  
			
			Log.d("byDD", "1Save>Order.FreeByPromType:" + Order.FreeByPromType + ",FreeByPromNo:" + Order.FreeByPromNo +
		    		",FreeByPromCode:" + Order.FreeByPromCode + ",FreeByStepNo:" + Order.FreeByStepNo);
			
			// Capped path: the free pieces are NewOrderQty from FreeOverStock, split into whole
			// units, one new line per unit.
			if (FreeOverOnhand) 
			{	
				Integer FreeQty = NewOrderQty;
						
				Products.GetProductSKU(context,FreeItemCode);					
				
				// Unit rows for the item, looked up with the capped piece count; each row gives
				// one more try at placing the remaining pieces.
				Cursor dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode,(double) FreeQty.intValue());
				
				String UCode;
				Double UPrice;
				Double UFactor;			
				Integer TempFreeQty;
				
				TempFreeQty = FreeQty;
				dsUnit.moveToFirst();
				if (dsUnit.getCount() > 0) 
				{
					if (dsUnit.moveToFirst()) 
					{
						do 
						{
							UCode	= dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
							UFactor = dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
							UPrice 	= dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));
							
							// Stops once every capped piece has been placed, returning the result
							// of the last save.
							if (TempFreeQty <= 0)
							{
								return Success;
							}				      	    				

							// Picks a unit for the remaining pieces, which fills
							// Products.UnitOfItem for the line below.
							Products.GetUnitOfItemByUnitFactor(context,FreeItemCode,Double.valueOf(TempFreeQty));
							if (Products.UnitOfItem.IsRecord == true)
							{	
								// Each inserted line gets the next free sequence; Order.Seq now
								// points at the new line instead of the edited one.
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
								// Whole cases of this unit that fit the remainder, e.g. 30 pieces
								// at factor 12 gives 2 cases and 24 pieces; a later pass can then
								// place the other 6 pieces at factor 1.
								Order.OrderQtyCS = (int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
								Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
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
								Order.VatAmount = 0.0;
								Order.NetAmount = 0.0;
								// FreeBy records the round count from ShowItem as text, e.g. 3
								// becomes "3".
								Order.FreeBy = Integer.toString(FreeRound);;
								Order.Selected= 0;
								Order.WhsCode = "";
								Order.ItemPoint = 0.0;
								Order.GroupPoint = 0.0;
								Order.FlagFree = "";
								
								Order.FreeBy = Integer.toString(FreeRound);;
								Order.Selected= 0;
								Order.WhsCode = "";
								Order.ItemPoint = 0.0;
								Order.GroupPoint = 0.0;
								Order.FlagFree = "";
								//-----------------------Step Combo------------------------------------
								
								Order.FreeByPromType = Order.FreeByPromType;
	                    		Order.FreeByPromNo = Order.FreeByPromNo;
			               	    Order.FreeByPromCode = Order.FreeByPromCode;
	                    		Order.FreeByStepNo = Order.FreeByStepNo;
	                    		
	                    		Log.d("byDD", "Save>Order.FreeByPromType:" + Order.FreeByPromType + ",FreeByPromNo:" + Order.FreeByPromNo +
	                    				",FreeByPromCode:" + Order.FreeByPromCode + ",FreeByStepNo:" + Order.FreeByStepNo);
								
								//---------------Step Combo-------------------------
								if(cboItemCode.getSelectedItemPosition() == 0)
						    	{
									// The GL account comes from the combo slot that matches the
									// spinner position, as in ShowItem.
									Order.GLAccount = ComboSet.Detail.FreeGLAccount;
						    	}
						    	else if(cboItemCode.getSelectedItemPosition() == 1)
						    	{
						    		 Order.GLAccount = ComboSet.Detail.FreeGLAccount2; 
						    	}
						    	else if(cboItemCode.getSelectedItemPosition() == 2)
						    	{
						    		 Order.GLAccount = ComboSet.Detail.FreeGLAccount3; 
						    	}
						    	else if(cboItemCode.getSelectedItemPosition() == 3)
						    	{
						    		 Order.GLAccount = ComboSet.Detail.FreeGLAccount4; 
						    	}
								//-----------------------------------------
							
	                    		Order.OrderType = Order.OrderType; 
	                    		
	                    		// Stock is changed only after the detail row is saved.
	                    		Success = DBAdapter.SaveDetail(context);	
								if (Success == true)
								{
									if (Order.OrderType.startsWith("VS"))
									{ 
										StockOnVan.Get_StockOnVan(context,Sales.VanNo,FreeItemCode);
										
							            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
							            StockOnVan.StockOnVanRecord.BFQty = 0;
							            // Deducts this line's pieces from the van's on-hand stock
							            // and writes the row back with Save_StockOnVan.
							            StockOnVan.StockOnVanRecord.OnhandQty = 
							            		StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
							            
										// The remainder shrinks only on this "VS" path, which is
										// the only path on which FreeOverStock sets the capping
										// flag.
										TempFreeQty = TempFreeQty - Order.OrderQty;
										
										Success = DBAdapter.Save_StockOnVan(context); 		
									}
								}
							}
						} 
						while (dsUnit.moveToNext());
					}
				}
			}
			//------------------Non update Onhand-----------------------
	        else
			{
	        	// Normal path: one new line with the quantity from the screen and the unit
	        	// ShowUnit last loaded.
	        	intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo) + 1;
	        	Order.IsRecord2 = false;
	        	Order.OrderNo2 = Order.OrderNo;
        		
	    		Order.Seq = intSeq.shortValue();
	    		Order.ItemCode = cboItemCode.getSelectedItem().toString();
	    		Order.IsFree = 1;
	    		// Pack size, unit and price come from Products.UnitOfItem as ShowUnit left it for
	    		// the chosen item and unit.
	    		Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
	    		
	    		Order.OrderQtyCS = Integer.parseInt(iQty.getText().toString());
	    		
	    		// Pieces from cases, e.g. 6 cases at factor 12 gives 72.
	    		Order.OrderQty = (int) (Order.OrderQtyCS * Products.UnitOfItem.UnitFactor);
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
				          		
				// Links the new line to the combo's round count, as in the capped path.
				Order.FreeBy = Integer.toString(FreeRound);
				Order.Selected= 0;
				Order.WhsCode = "";
				Order.ItemPoint = 0.0;
				Order.GroupPoint = 0.0;
				Order.FlagFree = "";
				
				//--------------Step Combo--------------------
				if(cboItemCode.getSelectedItemPosition() == 0)
		    	{
					// Slot GL account for the chosen position; a position past 3 leaves
					// Order.GLAccount as it was.
					Order.GLAccount = ComboSet.Detail.FreeGLAccount;
		    	}
		    	else if(cboItemCode.getSelectedItemPosition() == 1)
		    	{
		    		 Order.GLAccount = ComboSet.Detail.FreeGLAccount2; 
		    	}
		    	else if(cboItemCode.getSelectedItemPosition() == 2)
		    	{
		    		 Order.GLAccount = ComboSet.Detail.FreeGLAccount3; 
		    	}
		    	else if(cboItemCode.getSelectedItemPosition() == 3)
		    	{
		    		 Order.GLAccount = ComboSet.Detail.FreeGLAccount4; 
		    	}
				//------------------------------------------------
			
        		Order.OrderType = Order.OrderType; 
        		Log.d("byDD", "Save>Order.FreeByPromType:" + Order.FreeByPromType + ",FreeByPromNo:" + Order.FreeByPromNo +
	                    ",FreeByPromCode:" + Order.FreeByPromCode + ",FreeByStepNo:" + Order.FreeByStepNo);
				
	        	// Success depends only on this insert, unless the stock update below runs and
	        	// replaces the result.
	        	Success = DBAdapter.SaveDetail(context);
	        		        	
				if (Success == true)
				{						
					if (Order.OrderType.startsWith("VS"))
					{   			        	
			        	// Deducts the new line's pieces from van stock only after the detail row
			        	// was saved, and only for "VS" orders, from the stock as DeleteSKU left it.
			        	Products.GetProductSKU(context, Order.ItemCode);
			        	Success = DBAdapter.UpdateStockOnVan(this,false,Sales.VanNo,Order.ItemCode,Products.SKU.OnhandQty,Order.OrderQty);  
					}
				}	        	
	      	}
	        // Returns false when a save fails, true when the insert, and for "VS" orders the stock
	        // update, succeed.
	        return Success;
		}
		catch(Exception ex)
		{	
			DialogClass.alertbox("SaveFreeSKU_New(ActOrderEditFreeItem_CBS)", ex.getMessage(), this);
			Log.v("BB", "SaveFreeSKU_New(ActOrderEditFreeItem_CBS)" + ex.getMessage());
			return false;
		}

	}
	
	/**
	 * Removes the line named by Order.OrderNo, Seq and ItemCode. For "VS" orders it first returns
	 * the line's stored pieces to van stock. The result is that of the delete alone; the stock
	 * save result is replaced by it.
	 */
	public static Boolean DeleteSKU(Context context)
	{
		Boolean Result;
		Result = false;
		
		try
		{		

			// Reads the quantity stored in the database for the line, not the value shown on
			// screen.
			Integer OrderQty = Order.GetOrderQty(context,Order.OrderNo,Order.Seq,Order.ItemCode);
			
    		if (Order.OrderType.startsWith("VS"))
    		{
    			StockOnVan.Get_StockOnVan(context,Sales.VanNo,Order.ItemCode);
    			StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
    			StockOnVan.StockOnVanRecord.ItemCode = Order.ItemCode;
    			// Adds the stored pieces back, e.g. 20 on hand plus a 12-piece line gives 32.
    			StockOnVan.StockOnVanRecord.OnhandQty =
    				StockOnVan.StockOnVanRecord.OnhandQty + OrderQty;
    			
    			Result = DBAdapter.Save_StockOnVan(context);
    		}

			// The delete runs for every order type, after any stock return.
			Result = DBAdapter.DeleteDetail(Order.OrderNo,Order.Seq,Order.ItemCode);   
		} 
    	catch (Exception e)
    	{
    		Function.Msg(context,"ERROR","ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " +  e.toString());
    		Log.e("ERROR", "DeleteSKU(ActivityOrderDetail): " + e.toString());
    		e.printStackTrace();
    		Result = false;
    	}

		Log.i("byDD","DeleteSKU>>Result:" + Result);
		return Result;
	}
		
	/**
	 * Loads the combo detail for CSetNo and appends each non-empty free code, in slot order 1 to
	 * 4, to the item spinner's adapter. The adapter is not cleared, so a second call would list
	 * the codes twice.
	 */
	public void ShowStepFreeItemCode(Context context,String CSetNo)
	{
		try
		{
			// Fills ComboSet.Detail, which ShowItem and SaveFreeSKU_New read later to get slot
			// quantities, units and GL accounts.
			ComboSet.Get_ComboSetDetail(context,CSetNo);
			Log.i("byDD","ShowStepFreeItemCode>ComboSet.Detail.is_record:" + ComboSet.Detail.is_record);
			
			if (ComboSet.Detail.is_record == true)
			{
				//Free Item 1		
				if ("".equals(ComboSet.Detail.FreeCode))
				{
					
				}
				else
				{		
					adapter.add(ComboSet.Detail.FreeCode);
		           	adapter.notifyDataSetChanged();
		           	// Setting the adapter again after each add refreshes the spinner's list.
		           	cboItemCode.setAdapter(adapter);
				}               		
			
				//Free Item 2
				if ("".equals(ComboSet.Detail.FreeCode2))
				{
					
				}
				else
				{	         	
					adapter.add(ComboSet.Detail.FreeCode2);
		           	adapter.notifyDataSetChanged();
		           	cboItemCode.setAdapter(adapter);
				}             		
				
		    	//Free Item 3
				if ("".equals(ComboSet.Detail.FreeCode3))
				{
						
				}
				else
				{
		           	adapter.add(ComboSet.Detail.FreeCode3);
		           	adapter.notifyDataSetChanged();
		           	cboItemCode.setAdapter(adapter);
				}           		
			
				//Free Item 4
				if ("".equals(ComboSet.Detail.FreeCode4))
				{
						
				}
				else
				{              		
		           	adapter.add(ComboSet.Detail.FreeCode4);
		           	adapter.notifyDataSetChanged();
		           	cboItemCode.setAdapter(adapter);
				}
			}	
		}
		catch (Exception ex)
		{
			Log.v("BB", "ShowStepFreeItemCode(ActOrderEditFreeItem_CBS_CBS)" + ex.getMessage());				
		}
	}
	
	/**
	 * Removes every detail line of the order that matches the current promotion type, number, code
	 * and step. Each line's pieces go back to van stock before the line is deleted. It returns the
	 * last delete's result, or false if there were no matching lines.
	 */
	public Boolean ClearDetailFreeProm(Context context)
	{
		Boolean Result = false;
		Cursor dsDetail;
		Integer Seq;
		String ItemCode;
		Integer OrderQty,IsFree;	
		
		try
		{
			// The match uses the promotion fields already in the Order record, so they must be
			// loaded before the call.
			dsDetail = DBAdapter.SelectDetailByFreeProm(Order.OrderNo,Order.FreeByPromType,Order.FreeByPromNo,
					Order.FreeByPromCode,Order.FreeByStepNo.intValue());
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) 
			{
				if (dsDetail.moveToFirst()) 
				{
					do 
					{
						Seq		= dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
						ItemCode= dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
						OrderQty= dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
						IsFree	= dsDetail.getInt(dsDetail.getColumnIndex("IsFree"));
						
	    				// Passes the on-hand quantity of whatever item Products.SKU last held,
	    				// together with this row's pieces.
	    				Result = DBAdapter.UpdateStockOnVan(this,true,Sales.VanNo,ItemCode,Products.SKU.OnhandQty,OrderQty);
	    				// The extra true argument chooses the DeleteDetail form that takes a flag,
	    				// unlike the one DeleteSKU uses.
	    				Result = DBAdapter.DeleteDetail(Order.OrderNo,Short.valueOf(Seq.shortValue()),ItemCode,true);
					} 
					while (dsDetail.moveToNext());
				}
			}
		}
		catch (Exception ex)
		{
			DialogClass.alertbox("ClearDetailFreeProm(ActOrderEditFreeItem_CBS_CBS)",ex.getMessage(),this);
			Log.v("BB", "ClearDetailFreeProm(ActOrderEditFreeItem_CBS_CBS)" + ex.getMessage());				
			Result = false;
		}
		// Only the last row's delete result is returned.
		return Result;
	}
	
	/**
	 * Called first in each button handler so a second tap cannot start the action again while it
	 * runs.
	 */
	private static void disablebtn()
	{
	  btCancel.setEnabled(false);
	  btSave.setEnabled(false);
	}
	
	/**
	 * Re-enables both buttons after a rejection, a failure or a save.
	 */
	private static void enablebtn()
	{
	 btCancel.setEnabled(true);
	 btSave.setEnabled(true);
	}
	
	@Override  
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
          // Turns the keyguard off while this window is attached, so the lock screen does not
          // cover this screen.
          KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
          mLock = mKeyGuardManager.newKeyguardLock("keyguard");
          mLock.disableKeyguard();
         super.onAttachedToWindow();
    }

    /**
     * Held so onDetachedFromWindow can turn the keyguard back on.
     */
    KeyguardManager.KeyguardLock mLock;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach that happens without a prior attach.
        if (mLock != null) {
            mLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
	
	  /**
	   * Back, Menu and Home are consumed and only show a toast, so the user leaves this screen
	   * through the Cancel or Save buttons; other keys get the default handling.
	   */
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		   
		   if (keyCode == KeyEvent.KEYCODE_BACK) {
		    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		    return true;
		   } else if (keyCode == KeyEvent.KEYCODE_MENU) {
		    Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		    return true;
		   } else if (keyCode == KeyEvent.KEYCODE_HOME) {
		    Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		    return true;
		   } else {
		    return super.onKeyDown(keyCode, event);
		   }
		  }

	@Override
	protected void onDestroy() {
	  // Asks for garbage collection before the activity is torn down.
	  Runtime.getRuntime().gc();
	              System.gc();
	  super.onDestroy();
	 
	 }
	 
	
	
}
