/*
 * Lets the user add item lines, one per Save, to the return whose number is in
 * Return.Header.ReturnNo. A product is chosen in one of three ways: the class and category
 * spinners with the product list, the search button, or a typed or scanned code. After that the
 * unit spinner sets the shown price and pack factor through Show_Unit. Save checks the inputs,
 * writes the line through the static Return.Detail record and Return.Save_Detail, adjusts van
 * stock for VS customers and advances RunSeq. An invoice reference is either typed or picked in
 * ActivityReturnAddSelectInvoice, whose result also sets the price. Back and Done recompute the
 * return with ReturnLogic.Update_Return when a line was saved, then open ActivityReturnDetail.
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityReturnAdd extends Activity { 
	
	/**
	 * Request code used when the invoice picker is started from the invoice button;
	 * onActivityResult acts only on this code.
	 */
	public static final int REQUEST_CODE_RETURN_INVOICE_DATA = 1;

	private Button mDoneButton;
	private Button mSaveButton;
	
	private Button bBack,mInvNoButton;	
	
	private EditText mItemCodeEditText;
	private EditText mQtyEditText;
	private EditText mUnitPriceEditText;
	
	private EditText mInvNoEditText;
	private TableRow mInvoiceRefTableRow; 	
	private TextView mItemDescTextView;
	private ImageButton mSearchImageButton;
	private Button btCopyFrom; 
	private TextView mUnitFactorTextView;
	
	private Spinner mUnitSpinner;
	private Spinner mReturnTypeSpinner;
	
    private Spinner mClassSpinner;
    private Spinner mCategorySpinner;
    private ListView mProductListView;
    /**
     * Each cursor is handed to startManagingCursor when created, so the activity ties its
     * lifecycle to its own.
     */
    private Cursor cProduct;
    private Cursor cClass;
    private Cursor cCategory;
	private Cursor cUnitOfItem;
	private Cursor cReturnType;
	
    /**
     * The Selected_* codes hold the current spinner and list picks and are read by Save and
     * Show_Unit; Save refuses a line while Selected_UnitCode is empty.
     */
    private String Selected_ReturnType = "";
    private String Selected_ClassCode = "";
    private String Selected_CategoryCode = "";
    private String Selected_ItemCode = ""; 
    private String Selected_UnitCode = "";
    
	/**
	 * Sequence number the next saved line gets as Return.Detail.Seq. It starts from
	 * Return.Get_MaxSeq, goes up by one after each successful save and is shown in the title.
	 */
	private Integer RunSeq = 0;
	
	/**
	 * Set only in onActivityResult from the invoice picker. When Ref_Invoice_No is non-empty,
	 * Save_ReturnDetail stores these values instead of the typed invoice text.
	 */
	private String Ref_Invoice_No = "";
	private String Ref_Invoice_Date = "";
	double Ref_Invoice_PricePerPC = 0;
	/**
	 * Becomes true once an invoice is picked; while it is true, onCreate and setWidgetsListener
	 * skip their work.
	 */
	private boolean Reload_Selected_Invoice = false;
	
	private Integer Selected_Index_mUnitSpinner = 0;
	private Boolean Loaded_OnCreate = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("byDD>>","Load OnCreated");
		// All setup, including super.onCreate, runs only while no invoice has been picked.
		if(!Reload_Selected_Invoice)
		{
			super.onCreate(savedInstanceState);
	
			RBS.changeLang(RBS.Language, this);
	
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
			setTitleColor(Color.WHITE);  
			setTitle("Return Add SKU");	
	
			RBS.CheckPixelCreen(ActivityReturnAdd.this);
	
			// bindWidgets must follow setContentView, because findViewById searches the inflated
			// layout, and must come before setWidgetsListener, which uses the bound fields.
			setContentView(R.layout.returnadd); 
			bindWidgets();
			setWidgetsListener();
			// IsUpdate turns true only after a line is saved. Done and Back then call Update_Return
			// only in that case.
			Return.IsUpdate = false;
	
			// Clear_Screen resets the fields and loads the return type spinner. Show_Product_Class
			// then fills the class spinner, whose selection listener loads categories and, through
			// them, the product list.
			Clear_Screen();
	
			RunSeq = Return.Get_MaxSeq(this, Return.Header.ReturnNo);
			setTitle("Return Add SKU #" + RunSeq);
			
			Show_ReturnType();
	
			Show_Product_Class();
			
			Loaded_OnCreate = true;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
			case REQUEST_CODE_RETURN_INVOICE_DATA:
				Log.i("byDD>>","RefundAdd");  
				// A cancelled pick leaves the invoice number, price and reference fields
				// unchanged.
				if (resultCode == RESULT_OK)
				{
					Ref_Invoice_No = data.getStringExtra("INVOICE_NO");
					Ref_Invoice_Date = data.getStringExtra("INVOICE_DATE");
					Ref_Invoice_PricePerPC = data.getDoubleExtra("INVOICE_PricePerPC", 0);
					String _factorText = mUnitFactorTextView.getText().toString();
					Integer _packingSizeOfUnit = _factorText.equals("") ? 0 : Integer.valueOf(_factorText);
					// Worked price: a per-piece invoice price of 2.5 with a unit factor label of
					// 12 puts 30.0 in the unit price field. The factor label must hold integer
					// text or be empty here because Integer.valueOf parses it. An empty label or
					// a factor of 0 gives a price of 0.
					double _price = Ref_Invoice_PricePerPC * _packingSizeOfUnit;
					
					mInvNoEditText.setText(Ref_Invoice_No);
					mUnitPriceEditText.setText(String.valueOf(_price));
					Reload_Selected_Invoice = true;
					
					Log.i("byDD", ">>onActivityResult>> _packingSizeOfUnit=" + _packingSizeOfUnit.toString() + " ,Ref_Invoice_PricePerPC=" + String.valueOf(Ref_Invoice_PricePerPC) + " ,_price=" + String.valueOf(_price));
				}
			break;
		}
	}

	/**
	 * Looks up each view once, then configures the invoice-reference controls from
	 * RBS.Use_Return_DetailByInvoice.
	 */
	private void bindWidgets() {
			
		bBack = (Button) findViewById(R.id.buttonBack);
		mDoneButton = (Button) findViewById(R.id.buttonNext);
		mSaveButton = (Button) findViewById(R.id.buttonSave);
		mSearchImageButton = (ImageButton) findViewById(R.id.imgbtnSearchItem);
		
		mInvNoButton = (Button) findViewById(R.id.buttonInvNo);
				
		mItemCodeEditText = (EditText) findViewById(R.id.editTextItemCode);
		mItemDescTextView = (TextView) findViewById(R.id.textViewItemDesc);
		
		mQtyEditText = (EditText) findViewById(R.id.editTextQty);
		mUnitFactorTextView = (TextView) findViewById(R.id.textViewUnitFactor);
		mUnitPriceEditText = (EditText) findViewById(R.id.editTextUnitPrice);
		
		mInvNoEditText = (EditText) findViewById(R.id.editTextInvoiceNo);
		mUnitSpinner = (Spinner) findViewById(R.id.spinnerUnit);
		
        mClassSpinner = (Spinner) findViewById(R.id.spinnerClass);
        mCategorySpinner = (Spinner) findViewById(R.id.spinnerCategory);
        mReturnTypeSpinner = (Spinner) findViewById(R.id.spinnerReturnType);
        
        mProductListView = (ListView) findViewById(R.id.listViewProduct);
        
        mInvoiceRefTableRow = (TableRow) findViewById(R.id.tableRowInvoiceRef);
		btCopyFrom = (Button) findViewById(R.id.btnCopyFrom);

		Log.i("BB", "RBS.Use_Return_DetailByInvoice : " + RBS.Use_Return_DetailByInvoice);
		
		// Value "0" or its listed alternate string keeps the invoice number typeable and hides the
		// picker button. Value "1" or its alternate locks the field, so a number can only arrive
		// from the picker. Any other value hides the whole invoice row.
		if (RBS.Use_Return_DetailByInvoice.equals("0") || RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg="))
		{
			mInvNoEditText.setEnabled(true);
			mInvNoButton.setVisibility(Button.GONE);
		}
		else if (RBS.Use_Return_DetailByInvoice.equals("1") || RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=")) 
		{
			mInvNoEditText.setEnabled(false);
		}
		else
		{
			mInvoiceRefTableRow.setVisibility(View.GONE);
		}
		
		//Return Copy From Button always Disable.
		btCopyFrom.setEnabled(false);
		btCopyFrom.setVisibility(View.GONE);
		
	}

	/**
	 * Attaches every handler. Save and the invoice button share the item and quantity checks,
	 * while the spinners, list and code field feed the Selected_* fields that Save and Show_Unit
	 * read.
	 */
	private void setWidgetsListener() {
		Log.i("byDD>>","setWidgetsListener");
		if(!Reload_Selected_Invoice)
		{
			btCopyFrom.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					try {
						Intent myIntent = new Intent(ActivityReturnAdd.this, ActivityReturnCopyFrom.class);
						startActivityForResult(myIntent,0);
						finish();
					}
					catch (Exception ex) {
						DialogClass.alertbox("Code(btCopyFrom)", ex.getMessage(), ActivityReturnAdd.this);
						System.out.println("Nay, cannot get the selected index" + "(ActivityReturnAdd)"+ ex.toString());
					}
				}
	
			});
	
			bBack.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Done and Save are disabled before the update so a second tap is not acted on
					// while Update_Return runs.
					disablebtn();
					// Lines saved here already count, so the totals are worked out again as Done does.
					if (Return.IsUpdate) {ReturnLogic.Update_Return(ActivityReturnAdd.this, Return.Header.ReturnNo);}
					Intent myIntent = new Intent(ActivityReturnAdd.this, ActivityReturnDetail.class);
					startActivity(myIntent);
					finish();
				}
	
			});
	
			mDoneButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					disablebtn();
	
					// Update_Return runs only when this screen saved at least one line, as
					// recorded in Return.IsUpdate.
					if (Return.IsUpdate) {ReturnLogic.Update_Return(ActivityReturnAdd.this, Return.Header.ReturnNo);}
	
					Intent myIntent = new Intent(ActivityReturnAdd.this, ActivityReturnDetail.class);
					startActivityForResult(myIntent,0);
					finish();
				}
	
			});
	
			// BUTTON / IMAGE BUTTON
			mSaveButton.setOnClickListener(new OnClickListener() {
	
				// Checks run in a fixed order and stop at the first failure, each showing an alert
				// and re-enabling the buttons. The order is: item code present, quantity present
				// and not 0, unit factor label filled, unit price filled and not below 0, return
				// type code not -2, and a unit picked with a loaded unit record.
				@Override
				public void onClick(View v) {
					Log.i("INFO", "mSaveButton Clicked.");
					disablebtn();
	
				if (mItemCodeEditText.getText().toString().isEmpty()) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData),ActivityReturnAdd.this);
						mItemCodeEditText.setFocusable(true);
						enablebtn();
	
					} else if (mItemCodeEditText.equals("") || mItemCodeEditText.equals("ItemCode")) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData),ActivityReturnAdd.this);
						mItemCodeEditText.setFocusable(true);
						enablebtn();
					} else {
						// Quantity Editor
						if (mQtyEditText.getText().toString().equals("")) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData),ActivityReturnAdd.this);
							enablebtn();
						} else {
							// Quantity Editor
							final int QTYCOL = Integer.parseInt(mQtyEditText.getText().toString());
							if (QTYCOL==0) {
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData),ActivityReturnAdd.this);
								enablebtn();
							}
	
							// Pack Size
							else if (mUnitFactorTextView.getText().toString().equals("")) {
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivityReturnAdd.this);
								mQtyEditText.setFocusable(true);
								enablebtn();
							}
							// Unit Price
							else if (mUnitPriceEditText.getText().toString().trim().equals("") || Double.parseDouble(mUnitPriceEditText.getText().toString()) < 0) {
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivityReturnAdd.this);
								enablebtn();
							}
							// Return Type
							else if (Selected_ReturnType.equals("-2")) {
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivityReturnAdd.this);
								mReturnTypeSpinner.setFocusable(true);
								enablebtn();
							}
							else if (!Selected_UnitCode.equals("") && Products.UnitOfItem.IsRecord && !Products.UnitOfItem.UnitCode.equals("")) {
								//Check Product is already use in the detail?								
								if (Return.Exist_Detail(ActivityReturnAdd.this, Return.Header.ReturnNo, mItemCodeEditText.getText().toString(), Products.UnitOfItem.UnitCode, Selected_ReturnType)) 
								{
									DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemDuplication),ActivityReturnAdd.this);
									enablebtn();
								} 
								else 
								{
									// In mode "0" a line is also refused when this item and unit
									// already carry the typed invoice number. The return ends the
									// handler after re-enabling the buttons.
									if (RBS.Use_Return_DetailByInvoice.equals("0") || RBS.Use_Return_DetailByInvoice.equals("Dm1zfK6tSEg=")) 
									{
										// Filter invoice ref no by item
										if (Return.Exist_Detail_InvoiceRef(ActivityReturnAdd.this, Return.Header.ReturnNo, mItemCodeEditText.getText().toString(), Products.UnitOfItem.UnitCode, mInvNoEditText.getText().toString())) 
										{
											DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemDuplication),ActivityReturnAdd.this);
											enablebtn();
											return;
										}
									}
									else if (RBS.Use_Return_DetailByInvoice.equals("1") || RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=")) 
									{
										// In mode "1" the field can only be filled by the picker,
										// so an empty field means no invoice was picked, and the
										// line is refused.
										if (mInvNoEditText.getText().toString().equals("")) 
										{
											DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivityReturnAdd.this);
											mInvNoEditText.setFocusable(true);
											enablebtn();
											return;
										}
									}									
									
									if (Save_ReturnDetail()) 
									{
										// From here on, Done and Back will run Update_Return.
										Return.IsUpdate = true;
	
										// After a successful save the counter advances and the
										// entry fields are cleared for the next line.
										// Show_ReturnType resets the return type to its first
										// entry.
										RunSeq = RunSeq + 1;
										setTitle("Return Add SKU #" + String.valueOf(RunSeq));
	
										Show_ReturnType();
										
										mInvNoEditText.setText("");	
										mQtyEditText.setText("");	
	
										Selected_ItemCode = "";
										mUnitPriceEditText.setText("0");
										mQtyEditText.setText("");
										mUnitFactorTextView.setText("");
										mItemDescTextView.setText(getString(R.string.Description));
										mUnitPriceEditText.setText("0");
										mItemCodeEditText.setText("");
										mItemCodeEditText.clearFocus();
										mItemCodeEditText.requestFocus();
										
										
										enablebtn();
									} 
									else 
									{
										enablebtn();
									}
								}
							} 
							else 
							{
								// Reached when no unit is picked or the unit record is missing or
								// has an empty code.
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata),ActivityReturnAdd.this);
								mUnitSpinner.setFocusable(true);
								enablebtn();
							}
						}
					}
				}
			});
	
			mSearchImageButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Lists products matching the typed code through
					// Products.Select_Product_ByItemCode.
					Show_Product_Filter(mItemCodeEditText.getText().toString());
				}
	
			});
			
			mInvNoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Repeats Save's item and quantity checks, because the item code and quantity
					// are handed to the picker.
					disablebtn();

					if (mItemCodeEditText.getText().toString().isEmpty()) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData),ActivityReturnAdd.this);
						mItemCodeEditText.setFocusable(true);
						enablebtn();

					} else if (mItemCodeEditText.equals("") || mItemCodeEditText.equals("ItemCode")) {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData),ActivityReturnAdd.this);
						mItemCodeEditText.setFocusable(true);
						enablebtn();
					} else {
						// Quantity Editor
						if (mQtyEditText.getText().toString().equals("")) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData),ActivityReturnAdd.this);
							enablebtn();
						} else {
							// Quantity Editor
							final int QTYCOL = Integer.parseInt(mQtyEditText.getText().toString());
							if (QTYCOL==0) {
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData),ActivityReturnAdd.this);
								enablebtn();
							}
							else {
								// The typed number is cleared before the pick; onActivityResult
								// puts the chosen invoice number back.
								mInvNoEditText.setText("");
								// Item and quantity go both into the static Return.Invoice and
								// into the intent extras ITEMCODE and QUANTITY.
								Return.Invoice.ItemCode = mItemCodeEditText.getText().toString();
								Return.Invoice.Quantity = Integer.parseInt(mQtyEditText.getText().toString());
								Log.i("BB", "ITEMCODE : "+Return.Invoice.ItemCode);
								Log.i("BB", "QUANTITY : "+Return.Invoice.Quantity);
								
								//Load Invoice List for Select
								Intent myIntent = new Intent(ActivityReturnAdd.this, ActivityReturnAddSelectInvoice.class);
								myIntent.putExtra("ITEMCODE", Return.Invoice.ItemCode);
								myIntent.putExtra("QUANTITY", Return.Invoice.Quantity);
								
								startActivityForResult(myIntent, REQUEST_CODE_RETURN_INVOICE_DATA);
								// Buttons are re-enabled at once, since the result arrives later
								// through onActivityResult.
								enablebtn();
							}
						}
					}
					
				}
			});
			
			mReturnTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					Selected_ReturnType = ""; 
					Cursor c = (Cursor) parent.getItemAtPosition(pos);
					// The RTypeCode of the chosen row becomes the code Save validates and stores.
					Selected_ReturnType = c.getString(c.getColumnIndex("RTypeCode"));
					Log.i("INFO", "mReturnTypeSpinner RTypeCode : " + Selected_ReturnType);
				}
	
				@Override
				public void onNothingSelected(AdapterView parent) {
				}
			});
			
			mUnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					Cursor c = (Cursor) parent.getItemAtPosition(pos);
					
					String tempSelected_UnitCode = c.getString(c.getColumnIndex("UnitCode"));
					Log.i("byDD>>", "mUnitSpinner.setOnItemSelectedListener>>tempSelected_UnitCode>>"+tempSelected_UnitCode);
					
					// Only a change of unit code reloads price and factor, so re-selecting the
					// current unit keeps whatever price the field holds.
					if(!tempSelected_UnitCode.equals(Selected_UnitCode))
					{
						Log.i("byDD>>", "mUnitSpinner.setOnItemSelectedListener");
						Selected_UnitCode = tempSelected_UnitCode;
						// Show_Unit looks up the unit for Selected_ItemCode, which the product
						// list or the code field sets.
						Selected_Index_mUnitSpinner = pos;
						Show_Unit(Selected_ItemCode, Selected_UnitCode);
					}
				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					
				}
			});

			mClassSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	
					// Each class change reloads the category spinner, whose own selection then
					// reloads the product list.
					Cursor c = (Cursor) parent.getItemAtPosition(pos);
					Selected_ClassCode = c.getString(c.getColumnIndex("ClassCode"));
					Log.i("INFO", "mClassSpinner ClassCode : " + Selected_ClassCode);
	
					Show_Product_Category(Selected_ClassCode);
	
				}
	
				@Override
				public void onNothingSelected(AdapterView parent) {
				}
			});
			
			mCategorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	
					Cursor c = (Cursor) parent.getItemAtPosition(pos);
					Selected_CategoryCode = c.getString(c.getColumnIndex("CategoryCode"));
					Log.i("INFO", "mDateSpinner Selected_CategoryCode : " + Selected_CategoryCode);
	
					// The product list is filtered by both the current class and the current
					// category.
					Show_Product_Filter(Selected_ClassCode,Selected_CategoryCode);
	
				}
	
				@Override
				public void onNothingSelected(AdapterView parent) {
				}
			});
			
			mProductListView.setOnItemClickListener(new OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	
					// The tapped row's ItemCode drives Show_Product_SKU, which fills the code,
					// description and unit list.
					Cursor c = (Cursor) parent.getItemAtPosition(pos);
					Selected_ItemCode = c.getString(c.getColumnIndex("ItemCode"));
					Log.i("INFO", "mDetailListView : Selected_ItemCode : " + Selected_ItemCode);
	
					Show_Product_SKU(Selected_ItemCode);
	
					try {
						mQtyEditText.requestFocus();
					} catch (Exception ex) {
	
					}
	
				}
			});
	
			mItemCodeEditText.setOnKeyListener(new OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// If the event is a key-down event on the "enter" button
					if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						// Perform action on key press
						Cursor cItem = null;
						String iItemcode = "";
						
						if(mItemCodeEditText.getText().toString().equals(""))
						{
							//Clear Focus.
							mItemCodeEditText.clearFocus();
							mItemCodeEditText.requestFocus();							
						}
						else
							cItem = Products.Select_Product_ByItemCode_Barcode(ActivityReturnAdd.this, mItemCodeEditText.getText().toString());
						
						// Nothing to look up for an empty item code
						if (cItem == null) {
							return false;
						}
						
						// When several rows match, the loop keeps overwriting iItemcode, so the
						// last row's ItemCode is used.
						if (cItem.getCount() > 0) {
							int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
							int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");

							cItem.moveToFirst();

							if (cItem.moveToFirst()) {
								do {
									String citemcode = cItem.getString(iItemCode);
									String citemdesc = cItem.getString(iItemDesc);
									iItemcode = citemcode;
								} while (cItem.moveToNext());
							}
							cItem.close();

							Selected_ItemCode = iItemcode;

							// The typed text is captured before Show_Product_SKU replaces the
							// field with the product's item code. Show_UnitOfItem_Barcode then
							// rebuilds the unit list from that scanned text, replacing the list
							// Show_Product_SKU set.
							String sBarcode = mItemCodeEditText.getText().toString();
							Show_Product_SKU(Selected_ItemCode);
							Show_UnitOfItem_Barcode(sBarcode);

							mItemCodeEditText.setText(Selected_ItemCode);

							mQtyEditText.requestFocus();
							mQtyEditText.setText("");
							mQtyEditText.setFocusable(true);
							mQtyEditText.setFocusableInTouchMode(true);
						} 
						else 
						{
							// With no match, focus stays on the code field and the alert quotes
							// the typed text.
							mItemCodeEditText.requestFocus();
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData) + " " + mItemCodeEditText.getText().toString(),ActivityReturnAdd.this);
							cItem.close();
						}
					} 
					else 
					{
						mItemCodeEditText.requestFocus();
					}
					// Returning false leaves the key event, Enter included, to the field's default
					// handling.
					return false;
				}
			});
		}
	}
	
	/**
	 * Resets the entry fields to "", "0" for the factor label and "0.00" for the price, then
	 * reloads return types.
	 */
	private void Clear_Screen() {
		

		mItemCodeEditText.setText("");
		mItemDescTextView.setText("");
		mInvNoEditText.setText("");
		
		mQtyEditText.setText("");
		mUnitFactorTextView.setText("0");
		mUnitPriceEditText.setText("0.00");
		
		Show_ReturnType();
		
	}
		
	//************ POPULATE FUNCTION **************//	
	private void Show_ReturnType(){
		// Rebuilds the return type spinner from Return.Select_ReturnType, showing RTypeDesc. The
		// spinner listener turns the selected row into Selected_ReturnType.
		try {
			
			cReturnType = null;
			cReturnType = Return.Select_ReturnType(this);
			startManagingCursor(cReturnType);
	
			String[] from = new String[] { "RTypeDesc" };
			int[] to = new int[] { android.R.id.text1 };
	
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cReturnType, from, to);
	
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mReturnTypeSpinner.setAdapter(adapter);
			mReturnTypeSpinner.setSelection(0);
	
		} 
		catch (Exception ex) {
			// Failures are shown in a message and logged, not rethrown, so the screen keeps
			// running with whatever adapter the spinner already had.
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnType)(ReturnAddSKU): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_ReturnType)(ReturnAddSKU): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	private void Show_Product_Class(){
		try {
			
			cClass = null;
			// Class rows supply ClassName for display and ClassCode for the listener.
			cClass = Products.Select_Class_Item(this);
			startManagingCursor(cClass);
	
			String[] from = new String[] { "ClassName" };
			int[] to = new int[] { android.R.id.text1 };
	
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cClass, from, to);
	
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mClassSpinner.setAdapter(adapter);
			mClassSpinner.setSelection(0);
	
		} 
		catch (Exception ex) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Class)(ReturnAddSKU): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Product_Class)(ReturnAddSKU): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	private void Show_Product_Category(String xClassCode){
		try {
			cCategory = null;
			// Class code "-2" uses Select_Category_Item_All instead of the per-class query.
			if (xClassCode.equals("-2")) {
				cCategory = Products.Select_Category_Item_All(this,xClassCode);
			} else {
				cCategory = Products.Select_Category_Item(this, xClassCode);
			}
	
			startManagingCursor(cCategory);
	
			String[] from = new String[] { "CategoryName" };
			int[] to = new int[] { android.R.id.text1 };
	
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cCategory, from, to);
	
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mCategorySpinner.setAdapter(adapter);
			mCategorySpinner.setSelection(0);
	
		} 
		catch (Exception ex) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Category)(ReturnAddSKU): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Product_Category)(ReturnAddSKU): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	private void Show_Product_Filter(String xClassCode,String xCategoryCode){
	
		try {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	
			cProduct = null;
			// Rows supply ItemCode and ItemDesc, shown in R.id.ItemCode and R.id.ItemDesc of each
			// colproductadd row. The listener reads ItemCode back from the cursor.
			cProduct = Products.Select_Product(this, xClassCode,xCategoryCode);
	
			startManagingCursor(cProduct);
			String[] columns = new String[] { "ItemCode", "ItemDesc" };
			int[] views = new int[] { R.id.ItemCode, R.id.ItemDesc };
	
			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cProduct, columns, views);
	
			mProductListView.setAdapter(mAdapter);
		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	private void Show_Product_Filter(String xItemCode){
	
		try {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	
			cProduct = null;
			// Same list setup as the class and category overload, but queried by the item code
			// text from the search button.
			cProduct = Products.Select_Product_ByItemCode(this, xItemCode);
	
			startManagingCursor(cProduct);
			String[] columns = new String[] { "ItemCode", "ItemDesc" };
			int[] views = new int[] { R.id.ItemCode, R.id.ItemDesc };
	
			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cProduct, columns, views);
	
			mProductListView.setAdapter(mAdapter);
		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Product_Filter)(ReturnAddSKU): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	private void Show_Product_SKU(String xItemCode){
		try {
			
			// Get_ProductSKU fills static fields of Products. Only when IsRecord is set are the
			// code and description shown and the factor, price and unit reset, so an unknown item
			// leaves the screen as it was.
			Products.Get_ProductSKU(this, xItemCode);
			if(Products.IsRecord) {
				mItemCodeEditText.setText(Products.ItemCode);
				mItemDescTextView.setText(Products.ItemDesc);
				mUnitFactorTextView.setText("0");
				mUnitPriceEditText.setText("0.00");
				// Clearing Selected_UnitCode makes the unit listener treat the new list's first
				// unit as a change and call Show_Unit.
				Selected_UnitCode = "";
				Show_UnitOfItem(xItemCode);
			}
		} 
		catch (Exception ex) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Product_SKU)(ReturnAddSKU): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_Product_SKU)(ReturnAddSKU): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	private void Show_UnitOfItem(String xItemCode){
		try {
			
			cUnitOfItem = null;
			cUnitOfItem = Products.Get_UnitOfItem(this, xItemCode);
			startManagingCursor(cUnitOfItem);
	
			String[] from = new String[] { "UnitName" };
			int[] to = new int[] { android.R.id.text1 };
	
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
	
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Log.i("byDD>>", "mUnitSpinner.Show_UnitOfItem>1");
			mUnitSpinner.setAdapter(adapter);
			mUnitSpinner.setSelection(0);
			
			// The default unit's row index is found by walking the cursor. Row i's UnitCode is
			// read before moving on, so i is that row's position. For example, units A and B with
			// default B give setSelection(1). With no default or no match, the first unit stays
			// selected.
			String UnitDefault = Products.Get_UnitCode_Default(this, xItemCode);
			if (!UnitDefault.equals("")) {
				cUnitOfItem.moveToFirst();
				for (int i=0;i<cUnitOfItem.getCount();i++) {
					String tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					cUnitOfItem.move(1);
					if (UnitDefault.equals(tempUnitCode)) {
						mUnitSpinner.setSelection(i);
						return;
					}
				}
			}
			
		}
		 catch (Exception ex) {
				Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " + ex.toString());
				Log.e("ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " + ex.toString());
				ex.printStackTrace();
			}
	
		
	}
	
	private void Show_Unit(String xItemCode, String xUnitCode){
		Log.i("BB", "Show_Unit, Reload_Selected_Invoice ="+ Reload_Selected_Invoice);
		try {
			// Loads this item and unit into Products.UnitOfItem, then shows its UnitPrice and its
			// UnitFactor truncated to an int: 12.0 shows "12" and 2.5 shows "2". This integer text
			// is what onActivityResult parses.
			Products.Get_UnitOfItem(this, xItemCode, xUnitCode);
			if(Products.UnitOfItem.IsRecord) {
				mUnitPriceEditText.setText(Products.UnitOfItem.UnitPrice.toString());
				
				double dPackSize = Products.UnitOfItem.UnitFactor;
				int intPackSize = (int)dPackSize;
				String factor = Integer.toString(intPackSize);
				
				mUnitFactorTextView.setText(factor);
			}
			else
			{
				// A missing record only raises an alert; the previous price and factor stay on
				// screen.
				DialogClass.alertbox("Show_Unit", "Invalid Unit Data.!!!", this);
			}
		}
		 catch (Exception ex) {
				Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " + ex.toString());
				Log.e("ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " + ex.toString());
				ex.printStackTrace();
			}
	
		
	}

	private void Show_UnitOfItem_Barcode(String xItemCode){
		try {
			
			cUnitOfItem = null;
			// Works like Show_UnitOfItem, but the unit list and default unit come from the scanned
			// text through the barcode queries.
			cUnitOfItem = Products.Get_UnitOfItem_Barcode(this, xItemCode);
			startManagingCursor(cUnitOfItem);
	
			String[] from = new String[] { "UnitName" };
			int[] to = new int[] { android.R.id.text1 };
	
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
	
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Log.i("byDD>>", "mUnitSpinner.Show_UnitOfItem>2");
			mUnitSpinner.setAdapter(adapter);
			mUnitSpinner.setSelection(0);
			
			String UnitDefault = Products.Get_UnitCode_DefaultBarcode(this, xItemCode);
			if (!UnitDefault.equals("")) {
				cUnitOfItem.moveToFirst();
				for (int i=0;i<cUnitOfItem.getCount();i++) {
					String tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					cUnitOfItem.move(1);
					if (UnitDefault.equals(tempUnitCode)) {
						mUnitSpinner.setSelection(i);
						return;
					}
				}
			}
			
		}
		 catch (Exception ex) {
				Function.Msg(this, "ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " + ex.toString());
				Log.e("ERROR", "ERROR IN CODE(Show_UnitOfItem)(ReturnAddSKU): " + ex.toString());
				ex.printStackTrace();
			}
	
		
	}
	
	
	//****************** AD HOC FUNCTION *********************//
	private Boolean Save_ReturnDetail() {
		// Builds and saves one detail line from the screen and static product state. It returns
		// true only when Return.Save_Detail succeeds; any exception is shown and gives false.
		Boolean result = false;
		try {
			// Quantity is entered in the chosen unit and converted to base pieces: 3 with
			// UnitFactor 12 gives ReturnQty 36. The cast drops fractions, so 3 with factor 2.5
			// gives 7.
			Integer ReturnQtyCS = Integer.parseInt(mQtyEditText.getText().toString());
			Integer ReturnQty = (int) ((double) ReturnQtyCS * Products.UnitOfItem.UnitFactor);

			Double Price = Double.parseDouble(mUnitPriceEditText.getText().toString());
			// Amount uses the entered quantity, since Price is per chosen unit: 3 × 30.0 = 90.0.
			Double Amount = ReturnQtyCS * Price;

			// A negative increment for the return type requires Products.OnhandQty to cover
			// ReturnQty; otherwise an alert is shown and nothing is saved.
			Integer IsInCreasement = Return.Get_ReturnType_Increment(this, Selected_ReturnType);
			if (IsInCreasement < 0 && Products.OnhandQty < ReturnQty) {
				DialogClass.alertbox("ItemCode", "Item is not enough for decrement stock.!!!",this);
				result = false;
			}
			else {
				if (IsInCreasement < 0) {
					// For a negative increment the amount is stored negated, so 90.0 becomes
					// -90.0.
					Amount = Amount * -1;
				}
				// VAT is worked from the signed amount and the product's VatStatus, then passed
				// through NumberFormat.format with 2.
				Double VatAmount = OrderLogic.Calculate_Vat(this, Amount, Products.VatStatus);
				VatAmount = NumberFormat.format(VatAmount,2);

				try {
					// Return.Detail is a shared static record that Save_Detail reads; IsRecord is
					// cleared before the fields are set.
					Return.Detail.IsRecord = false;
					Return.Detail.ReturnNo = Return.Header.ReturnNo;
					Return.Detail.Seq = RunSeq;
					Return.Detail.ItemCode = mItemCodeEditText.getText().toString();
					Return.Detail.RTypeCode = Selected_ReturnType;

					// PackSize is stored as 1, while the factor goes into UnitFactor and ReturnQty
					// is already in pieces.
					Return.Detail.PackSize = 1;

					Return.Detail.ReturnQty = ReturnQty;
					Return.Detail.UnitCode = Products.UnitOfItem.UnitCode;
					Return.Detail.UnitFactor = Products.UnitOfItem.UnitFactor;
					Return.Detail.Price = Price;
					Return.Detail.Amount = Amount;
					Return.Detail.VatAmount = VatAmount;
					// NetAmount is stored equal to Amount, and VAT is kept separately in
					// VatAmount.
					Return.Detail.NetAmount = Amount;
					// A picked invoice wins over typed text. Typed text is kept only when not
					// blank: double quotes become single quotes, then backslashes and single
					// quotes are removed, so a typed ab"c\d is stored as abcd, with an empty
					// RefInvDate.
					if(Ref_Invoice_No.equals("")){
						Return.Detail.RefInvNo= "";
						Return.Detail.RefInvDate= "";
						if(mInvNoEditText.getText().toString().trim().length()>0){
							Return.Detail.RefInvNo = mInvNoEditText.getText().toString().replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
							Log.i("mInvNoEditText", "Detail.RefInvNo:"+Return.Detail.RefInvNo);
						}
					}else{
						Return.Detail.RefInvNo= Ref_Invoice_No;
						Return.Detail.RefInvDate= Ref_Invoice_Date;
					}
					if (Return.Save_Detail(this)) {
						// Van stock changes only after Save_Detail succeeds, and only when
						// BusinessType is VS in any letter case. Increment 1 adds ReturnQty to
						// OnhandQty, any other increment adds it to DamageQty, and the record is
						// then saved.
						if (Customer.BusinessType.toUpperCase().equals("VS"))
						{
							StockOnVan.Get_StockOnVan(this, Sales.VanNo, Return.Detail.ItemCode);
	
							if (IsInCreasement.equals(1)) {
								StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + ReturnQty;
							} else {
								StockOnVan.StockOnVanRecord.DamageQty = StockOnVan.StockOnVanRecord.DamageQty + ReturnQty;
							}
							StockOnVan.Save_StockOnVan(this);
						}
						result = true;
					}
				} 
				catch (Exception ex) {
					result = false;
					Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " + ex.toString());
					Log.e("ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " + ex.toString());
					ex.printStackTrace();
				}
			}
		} 
		catch (Exception ex) {
			result = false;
			Function.Msg(this, "ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_ReturnDetail)(ReturnAddSKU): " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	//************ ADVANCE FUNCTION **************//
	private void disablebtn() {
		// Only Done and Save are toggled; every validation branch in their handlers calls
		// enablebtn again.
		mDoneButton.setEnabled(false);
		mSaveButton.setEnabled(false);
	}

	private void enablebtn() {
		mDoneButton.setEnabled(true);
		mSaveButton.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");

		// While the window is attached, the keyguard is disabled through a KeyguardLock that
		// onDetachedFromWindow re-enables.
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("keyguard");
		kl.disableKeyguard();

		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock kl;

	@Override
	public void onDetachedFromWindow() {
		// kl is null if the window was never attached, and then there is nothing to re-enable.
		if (kl != null) {
			kl.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	// When Press key Button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home only show a toast and return true, so the hardware Back key does not
		// leave this screen. Leaving goes through the Back or Done buttons, which also run
		// Update_Return.
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		// Requests garbage collection before the activity is torn down.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
	
}
