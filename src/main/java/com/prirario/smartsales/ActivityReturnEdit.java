/*
 * Edits one existing return line held in the shared static Return.Detail record. onCreate fills
 * the unit spinner from the item's unit cursor, then reloads the stored detail, shows its quantity
 * in the saved unit and selects that unit. Each spinner selection loads Products.UnitOfItem
 * through Show_Unit, and saving reads the unit and factor from that record. Save validates the
 * fields and writes the detail through Save_ReturnDetail, which also adjusts van stock for VS
 * customers by the change from the loaded quantity. It then calls ReturnLogic.Update_Return and
 * returns to ActivityReturnDetail, while the keyguard is disabled for as long as the window is
 * attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityReturnEdit extends Activity{
    /**
     * Static so the static disablebtn and enablebtn can reach them; each onCreate overwrites them
     * with the buttons of the newest instance.
     */
    private static Button mSaveButton;
    private static Button mCancelButton;
    private Button mInvNoButton;
    private TableRow mInvoiceRefTableRow;
    private TextView mItemCodeTextView;
    private TextView mItemDescTextView;
    private TextView mUnitFactorTextView;
    private TextView mReturnTypeDescTextView;
    private EditText mQtyEditText;
    private EditText mUnitPriceEditText;
    private EditText mInvNoEditText;
    private Spinner mUnitSpinner;
    
	/**
	 * Base-unit quantity read from the stored detail before any edit; Save_ReturnDetail moves van
	 * stock by the difference between the new quantity and this one.
	 */
	private Integer ReturnQtyOLD = 0;
	private String strVatStatus = ""; 
	/**
	 * Unit rows for the item; it backs the spinner adapter and is walked in Show_ReturnDetail to
	 * find the saved unit's spinner position.
	 */
	private Cursor cUnitOfItem;
	/**
	 * Set only by the spinner listener, so it stays empty until a selection event fires, and save
	 * refuses while it is empty.
	 */
	private String Selected_UnitCode = "";
	private Boolean Loaded_OnCreate = false;
	
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setTitleColor(Color.WHITE);
        setTitle("Return Edit SKU");   
        setContentView(R.layout.returnedit);            
        RBS.changeLang(RBS.Language, this);  	        
        bindWidgets();          
        setWidgetsListener();
        Clear_Screen();                     
        mInvoiceRefTableRow.setVisibility(View.GONE);
        // Must run before Show_ReturnDetail, which walks cUnitOfItem; with a null cursor that walk
        // throws and is reported by its catch block.
        this.Show_UnitOfItem(Return.Detail.ItemCode);
        this.Show_ReturnDetail();    
        Loaded_OnCreate = true;
        // Replaces the two-decimal price written by Show_ReturnDetail with four decimals and
        // grouping, e.g. 1234.5 becomes "1,234.5000"; save strips the commas before parsing.
        String price = String.format("%,.4f", Return.Detail.Price);
        mUnitPriceEditText.setText(price);
        Log.i("byDD", "Show_ReturnDetail ShowUnit>>price:"+price);
    }
       
    private void bindWidgets() {
    	mSaveButton = (Button)findViewById(R.id.buttonNext);          
    	mCancelButton = (Button)findViewById(R.id.buttonBack);
        mInvNoButton = (Button)findViewById(R.id.buttonInvNo);
        
        mItemCodeTextView = (TextView)findViewById(R.id.textViewItemCode);
        mItemDescTextView = (TextView)findViewById(R.id.textViewItemDesc);  
        mUnitFactorTextView = (TextView)findViewById(R.id.textViewUnitFactor);          	
        mReturnTypeDescTextView = (TextView)findViewById(R.id.textViewReturnType);
                     
        mQtyEditText = (EditText)findViewById(R.id.editTextQty);  
        mUnitPriceEditText = (EditText)findViewById(R.id.editTextUnitPrice);     
        mInvNoEditText = (EditText)findViewById(R.id.editTextInvoiceNo);
        mUnitSpinner = (Spinner)findViewById(R.id.spinnerUnit);
        
        mInvoiceRefTableRow = (TableRow)findViewById(R.id.tableRowInvoiceRef);      
    }   
    
    private void setWidgetsListener() {
    	// Buttons are disabled first so a second tap cannot start another save; each failed check
    	// re-enables them and returns, and the finally block re-enables them on every path.
    	mSaveButton.setOnClickListener(new Button.OnClickListener() {
			@Override
            public void onClick(View v) {
                disablebtn();
            	try {
            		// Empty or zero quantity is rejected; non-numeric text makes parseDouble
            		// throw, which the outer catch reports as an error message.
            		if (mQtyEditText.getText().toString().equals("") || Double.parseDouble(mQtyEditText.getText().toString()) == 0 ) {	                	
	                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityReturnEdit.this);
		                mQtyEditText.setFocusable(true);
		                enablebtn();
	                    return;
	                }
                	// The factor text stays "0" from Clear_Screen until Show_Unit fills it after a
                	// spinner selection, so saving before the unit resolves is rejected here.
                	if (mUnitFactorTextView.getText().toString().equals("") || Double.parseDouble(mUnitFactorTextView.getText().toString()) == 0 ) {	                	
	                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityReturnEdit.this);
		                mQtyEditText.setFocusable(true);
		                enablebtn();
	                    return;
	                }
                	// Commas are removed before parsing, e.g. "1,234.5000" gives 1234.5; a
                	// negative price is rejected but zero is accepted.
                	if (mUnitPriceEditText.getText().toString().equals("") || Double.parseDouble(mUnitPriceEditText.getText().toString().replace(",","")) < 0 ) {	                	
	                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityReturnEdit.this);
		                mUnitPriceEditText.setFocusable(true);
		                enablebtn();
	                    return;
	                }
                	// Requires both a spinner selection and a loaded Products.UnitOfItem with a
                	// unit code, because Save_ReturnDetail reads its unit code and factor.
                	if (Selected_UnitCode.equals("") || Products.UnitOfItem.IsRecord==false || Products.UnitOfItem.UnitCode.equals("") ) {	                	
	                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityReturnEdit.this);
		                mUnitSpinner.setFocusable(true);
		                enablebtn();
	                    return;
	                }
                		                	                
                    // ReturnLogic.Update_Return runs only after the detail save reports success;
                    // the detail screen is then opened and this one finished, so it does not stay
                    // on the back stack.
                    if (Save_ReturnDetail()) {
                    	ReturnLogic.Update_Return(ActivityReturnEdit.this, Return.Header.ReturnNo);  
                    	
                    	// Intent Page
                        Intent myIntent = new Intent(ActivityReturnEdit.this, ActivityReturnDetail.class);        
                        startActivityForResult(myIntent, 0);            	        
                        ActivityReturnEdit.this.finish();
                    } else {
                    	enablebtn();
                    }    
            	} catch (Exception ex) {
                    Function.Msg(ActivityReturnEdit.this, "ERROR", "mSaveButton: " + ex.toString());
                    Log.e("ERROR", "mSaveButton: " + ex.toString());
                    ex.printStackTrace();                
                } finally {
                	enablebtn();
                }
        	}
        });
        
        // Leaves without writing anything, so edits made on this screen are discarded.
        mCancelButton.setOnClickListener(new Button.OnClickListener() {
			@Override
            public void onClick(View v) {
				disablebtn();
				// Intent Page
                Intent myIntent = new Intent(ActivityReturnEdit.this, ActivityReturnDetail.class);        
                startActivityForResult(myIntent, 0);            	        
                ActivityReturnEdit.this.finish();
			}
        });
               
        mInvNoButton.setOnClickListener(new Button.OnClickListener() {
			@Override
            public void onClick(View v) {				
			}
        });
        
		// Each selection reads the UnitCode column of the chosen cursor row and reloads that unit,
		// which refreshes the factor shown and the Products.UnitOfItem record used by save.
		mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long log) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_UnitCode = c.getString(c.getColumnIndex("UnitCode"));
				Show_Unit(Return.Detail.ItemCode,Selected_UnitCode);
			}
			@Override
			public void onNothingSelected(AdapterView arg0) {
			}
		});
		
    }
    
    /**
     * Factor "0" and price "0.00" are placeholders until the detail and unit are loaded.
     */
    private void Clear_Screen() {
    	mItemCodeTextView.setText("");
    	mItemDescTextView.setText("");
		mInvNoEditText.setText("");
		mQtyEditText.setText("");
    	mUnitFactorTextView.setText("0"); 
    	mUnitPriceEditText.setText("0.00");
    	mReturnTypeDescTextView.setText("");
    }
    
    /**
     * Reloads the detail by return number, sequence and item code, then the product record, whose
     * VatStatus and on-hand quantity are used later.
     */
    private void Show_ReturnDetail() {
    	try {
    		Return.Get_Detail(this, Return.Detail.ReturnNo, Return.Detail.Seq, Return.Detail.ItemCode);        		
    		Products.Get_ProductSKU(this, Return.Detail.ItemCode);
    		this.ReturnQtyOLD = Return.Detail.ReturnQty;
    		// The stored quantity is in base units, so dividing by the unit factor gives the count
    		// in the saved unit, truncated: 25 with factor 12 shows 2; a zero factor gives
    		// infinity, which the cast turns into Integer.MAX_VALUE.
    		Integer QtyCS = (int) ((double) Return.Detail.ReturnQty / Return.Detail.UnitFactor);
    		
    		mItemCodeTextView.setText(Return.Detail.ItemCode);
    		mItemDescTextView.setText(Products.ItemDesc);  
    		strVatStatus = Products.VatStatus;
    		mUnitFactorTextView.setText("0"); 
        	mUnitPriceEditText.setText("0.00");
        	mQtyEditText.setText(QtyCS.toString());
    		
    		String ReturnTypeDesc = Return.Get_ReturnType_RTypeDesc(this, Return.Detail.RTypeCode);
			mReturnTypeDescTextView.setText(ReturnTypeDesc);
			
			// select the spinner entry matching the saved unit code
			cUnitOfItem.moveToFirst();
			for(int i = 0; i < cUnitOfItem.getCount(); i++) {
				
				// Reads the row before advancing, so loop index i matches cursor position i; if no
				// unit code matches, the spinner keeps its default position.
				String tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));		
				cUnitOfItem.move(1);
			    if(Return.Detail.UnitCode.equals(tempUnitCode)){
			    	mUnitSpinner.setSelection(i);
			    	mUnitSpinner.refreshDrawableState();
			        break;
			    }
			}
			mUnitPriceEditText.setText(NumberFormat.formatShow(Return.Detail.Price, 2));
        	mInvNoEditText.setText(Return.Detail.RefInvNo);    	    		               	                   
    	} catch(Exception e) {
    		Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnEdit): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnEdit): " + e.toString());
            e.printStackTrace();
    	}
    }
    
    /**
     * startManagingCursor ties the cursor's lifecycle to this activity; as with any CursorAdapter,
     * the cursor must include an _id column.
     */
    private void Show_UnitOfItem(String xItemCode) {
    	try {
    		cUnitOfItem = null;
    		cUnitOfItem = Products.Get_UnitOfItem(this,xItemCode);
    		startManagingCursor(cUnitOfItem);
    		
    		String[] from = new String[] {"UnitName"};
    		int[] to = new int[] {android.R.id.text1};		
    		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);        	
    		mUnitSpinner.setAdapter(adapter);
    		
    	} catch (Exception e) {
    		Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): " + e.toString());
            e.printStackTrace();
    	}
    	
    }
    
    /**
     * Loads the unit into the shared Products.UnitOfItem record; the factor is shown truncated to
     * an integer, e.g. 12.0 becomes "12", while save uses the record's double value.
     */
    private void Show_Unit(String xItemCode,String xUnitCode) {
    	try {    		    		
    	    	    		    		     		
    		Products.Get_UnitOfItem(this, xItemCode, xUnitCode);
    		if (Products.UnitOfItem.IsRecord) {
    			double dPackSize = Products.UnitOfItem.UnitFactor;
    		    int intPackSize = (int)dPackSize;
    		    String factor = Integer.toString(intPackSize);
    		    mUnitFactorTextView.setText(factor);
    		} else {
    			// Error Message
	            DialogClass.alertbox("Show_Unit", "Invalid Unit Data.!!!", this);
    		}    		    		
    		
    	} catch (Exception e) {
    		Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnEdit): " + e.toString());
            e.printStackTrace();
    	}
    }
         
    /**
     * Returns false when the stock check fails or parsing throws; the detail fields are
     * overwritten only after the stock check passes.
     */
    private Boolean Save_ReturnDetail() {
    	Boolean result = false;
    	try {
    		// A decimal quantity such as "1.5" passes the save handler's parseDouble check but
    		// throws here, and the outer catch then returns false.
    		Integer ReturnQtyCS = Integer.parseInt(mQtyEditText.getText().toString());
    		// Converts the entered unit count to base units, e.g. 3 units with factor 12 gives 36.
    		Integer ReturnQty = (int) ((double) ReturnQtyCS * Products.UnitOfItem.UnitFactor);
    		Double Price = Double.parseDouble(mUnitPriceEditText.getText().toString().replace(",",""));
    		// The price is per selected unit, so the amount uses the unit count: 3 at 10.0 gives
    		// 30.0.
    		Double Amount = ReturnQtyCS * Price;
    		// A negative value from the return type means the return takes stock out; 1 means it
    		// adds on-hand stock.
    		Integer IsInCreasement = Return.Get_ReturnType_Increment(this, Return.Detail.RTypeCode);

    		// For decrementing types, the product's on-hand quantity must cover the full new base
    		// quantity, not only the change from ReturnQtyOLD.
    		if (IsInCreasement < 0 && Products.SKU.OnhandQty < ReturnQty ) {
	            DialogClass.alertbox("ItemCode", "Item is not enough for decrement stock.!!!", this);
	            result = false;
	        } else {		
	    		if (IsInCreasement < 0) {
	    			// Decrementing returns are stored with a negative amount, and that signed
	    			// amount is passed to the VAT calculation.
	    			Amount = Amount * -1.0;
	    		}
	    		Double VatAmount = OrderLogic.Calculate_Vat(this, Amount, Products.VatStatus);
	    		
	    		try {
	    			Return.Detail.ReturnQty = ReturnQty; 
	    			Return.Detail.UnitCode = Products.UnitOfItem.UnitCode;
	    			Return.Detail.UnitFactor = Products.UnitOfItem.UnitFactor;
	    			Return.Detail.Price = Price;
	    			Return.Detail.Amount = Amount;
	    			Return.Detail.VatAmount = VatAmount;
	    			// The net amount is set equal to the amount, and the VAT stays in its own
	    			// field.
	    			Return.Detail.NetAmount = Amount;
	    			Return.Detail.RefInvNo = mInvNoEditText.getText().toString() ;
	    			Return.Detail.RefInvDate = "";		    			

			        if (Return.Update_Detail(this)) {
			        	// Van stock changes only for VS customers and only when Update_Detail
			        	// succeeds; the change is new minus old, e.g. 36 - 24 adds 12, going to
			        	// OnhandQty for increment 1 and to DamageQty for any other value.
			        	if (Customer.BusinessType.toUpperCase().equals("VS")) {
			        		StockOnVan.Get_StockOnVan(this, Sales.VanNo, Return.Detail.ItemCode);
			        		if (IsInCreasement.equals(1)) {
			        			StockOnVan.StockOnVanRecord.OnhandQty += (ReturnQty - ReturnQtyOLD);
    	        			} else {
    	        				StockOnVan.StockOnVanRecord.DamageQty += (ReturnQty - ReturnQtyOLD);
    	        			}			  
    	        		
			        		StockOnVan.Save_StockOnVan(this);	
			        	}
			        }
	    		} catch (Exception e) {
		    		result = false;
		    		Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): " + e.toString());
		            Log.e("ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): " + e.toString());
		            e.printStackTrace();
	    		}
	    		result = true;
	        }
    	} catch (Exception e) {
    		result = false;
    		Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnEdit): " + e.toString());
            e.printStackTrace();
    	}
    	return result;
    }
    /******************************************************************************************
     * FUNCTION: 	Disable buton
     * DESCRIPTION:	disable bytton
     ******************************************************************************************/
    private static void disablebtn() {
	    // Static, so it acts on whichever buttons the latest onCreate stored.
	    mSaveButton.setEnabled(false);
	    mCancelButton.setEnabled(false);
    }
    /******************************************************************************************
     * FUNCTION: 	Enable buton
     * DESCRIPTION:	Enable bytton
     ******************************************************************************************/
    private static void enablebtn() {
	    mSaveButton.setEnabled(true);
	    mCancelButton.setEnabled(true);
    }

	    @Override
	    public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");
	        // The lock is kept in a field so onDetachedFromWindow can re-enable the keyguard that
	        // is disabled here.
	        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
	        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
	        lock.disableKeyguard();
	        
	        super.onAttachedToWindow();

	    }

	    KeyguardManager.KeyguardLock lock;

	    @Override
	    public void onDetachedFromWindow() {
	    	// The null check covers a detach with no lock taken in onAttachedToWindow.
	    	if (lock != null) {
	    		lock.reenableKeyguard();
	    	}
	    	super.onDetachedFromWindow();
	    }
	    @Override
	    public boolean onKeyDown(int keycode, KeyEvent e) {
	        // Menu, Home and Back are consumed and only show a toast, so this screen is left
	        // through Save or Cancel.
	        switch(keycode) {
	            case KeyEvent.KEYCODE_MENU:
	                Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	            return true;
	            case KeyEvent.KEYCODE_HOME:
	            	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	            return true;
	            case KeyEvent.KEYCODE_BACK:
	                Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        return super.onKeyDown(keycode, e);
	    }
		      
		@Override
		protected void onDestroy() {
			// Requests garbage collection before the framework tears the activity down.
			Runtime.getRuntime().gc();
	    	System.gc();
	        super.onDestroy();
		}
}
