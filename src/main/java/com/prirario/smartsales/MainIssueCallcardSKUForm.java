/*
 * Activity screen for entering stock-count lines (item, unit, quantity, facing, retail price,
 * expiry date and a promotion-correct flag) into the local SQLite count whose number comes from
 * MainParameter.ParamCallCardCountNo. A product is found either through a cascade or by typing a
 * code or barcode and pressing Enter. In the cascade, the class spinner fills the category
 * spinner, the category fills the product list, a list click loads the item and its unit spinner,
 * and a unit selection shows price and pack factor. Listeners pass choices to each other through
 * the Selected_* fields, and the static Products state is read right after each Products call
 * fills it. Save checks the fields, creates the CustStockHeader row on first use and inserts one
 * CustStockDetail row per item and unit; the template button copies the customer's latest count
 * into this one. Back, Done and the template path each end by opening MainIssueCallcardList and
 * finishing this activity.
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
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MainIssueCallcardSKUForm extends Activity {
	
	/**
	 * Each spinner or list is backed by the cursor declared after it; the cursors are replaced on
	 * every reload and handed to startManagingCursor, so the activity closes them, not this class.
	 */
	private Spinner ClassSpinner;
	private Cursor cClass;
	private Spinner CategorySpinner;
	private Cursor cCategory;
	private ListView ProductListView;
	private Cursor cProduct;
	private Spinner UnitSpinner;
	private Cursor cUnitOfItem;
	private TextView ItemDescTextView;
	private TextView UnitPriceTextView;
	private TextView UnitFactorTextView;
	private EditText ItemCodeEditText;
	private ImageButton ItemCodeImageButton;
	private EditText QtyEditText;
	private EditText RetailPriceEditText;
	private EditText FacingEditText;
	private ImageButton ExpiredDateImageButton;
	private EditText ExpiredDateEditText;
	private Button TemplateButton;
	private Button SaveButton;
	private Button DoneButton;
	TextView txtCallcardSKUHeader;
	TextView txtCallcardSKUCount;
	private Button bBack;
	
	CheckBox chbcheckpromotion;
	
	/**
	 * Date last chosen for the expiry field, with mMonth zero-based as Calendar gives it; onCreate
	 * sets it to today, and the date picker both reads and writes it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Promotion-correct flag written to PromCorrect: 1 when the checkbox is ticked at save time,
	 * otherwise 0.
	 */
	int procheck=0;
	
	private Button mPickDate;
    private TextView mDateDisplay;
    static final int DATE_DIALOG_ID = 0;
    /**
     * Codes chosen in the cascade. Each listener stores its code here before loading the next
     * level, so Selected_ClassCode is already set when the category listener calls
     * Show_Product_Filter. Save writes Selected_UnitCode, which is the unit last picked in the
     * spinner.
     */
    private String Selected_ClassCode = "";
    private String Selected_CategoryCode = "";
    private String Selected_ItemCode = "";
    private String Selected_UnitCode = "";
    
    /**
     * Written as PromType and PromNo on every saved detail row; this class only gives them their
     * initial value.
     */
    private String Selected_PromotionType = "";
    private String Selected_PromotionNo = "";
    /**
     * Number of the count being edited; bindWidgets copies it from MainParameter, and every header
     * and detail query or write in this class keys on it.
     */
    String CallcardNewNo;
    
    /**
     * Filled by the Save handler from the form, with empty retail price and facing replaced by "0"
     * before they are written.
     */
    String retaildata,expdata,facedata;
	
	 ImageButton btsetdatetime;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.maincustomercallcardskuform);
                
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.CallCard) + " " + MainParameter.ParamCallCardCountNo);
 
    	// The date fields must be set before bindWidgets, because bindWidgets writes them into the
    	// expiry field; the order of the next three calls also matters, since the listeners need
    	// the bound widgets and Show_Product_Class starts the spinner cascade.
    	final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        bindWidgets();
        setWidgetsListener();
        Show_Product_Class();
        
        // The detail count below needs CallcardNewNo, which bindWidgets has just set. A count()
        // query returns one row, so the loop leaves the single counter value in iCountDetail; a
        // read error leaves it empty, which is treated like zero.
        SQLiteDatabase dbCount = new MainCreateDBActivity(getApplicationContext()).openDataBase();
        Cursor curFavDetail = dbCount.rawQuery(" SELECT count(CountNo) AS icounter FROM CustStockDetail where CountNo = ?", new String[] { CallcardNewNo });
        curFavDetail.moveToFirst();
        Log.e("Debug curFavDetail", "" + curFavDetail.getCount());
        String iCountDetail = "";
        try
        {
            if (curFavDetail.moveToFirst()) 
            {
                do
                {
                	iCountDetail = curFavDetail.getString(curFavDetail.getColumnIndex("icounter"));
                } 
                while (curFavDetail.moveToNext());
            }    
        }
        catch (Exception e1)
        {
        	iCountDetail = "";
        }
        curFavDetail.close();
        dbCount.close();
        Log.d("BB", "iCountDetail : " + iCountDetail);
        // Whether or not detail rows exist and whatever the header count is, every branch here
        // ends with the template button hidden; the header count only chooses which log line is
        // written.
        if(iCountDetail==null||iCountDetail.equals("")||iCountDetail.equals("0"))
        {
        	Log.e("Debug CountNo=null", "NULL" + iCountDetail);
        	Log.e("Debug Sales.SalesNo", "" + Sales.SalesNo);
        	Log.e("Debug CustNo", "" + MainParameter.ParamSystemCustomerNo);
        	
        	// This counts headers in the whole CustStockHeader table, not only those of the
        	// current count or customer.
        	Cursor curCountTemplate = DBAdapter.ExecuteQuery(" SELECT count(CountNo) AS icounter FROM CustStockHeader");
            curCountTemplate.moveToFirst();
            Log.e("BB", "Debug curCountTemplate.getCount" + curCountTemplate.getCount());
            String iCountNo = "";
            try
            {
                if (curCountTemplate.moveToFirst()) 
                {
                	 do
                	 {
                		 iCountNo = curCountTemplate.getString(curCountTemplate.getColumnIndex("icounter"));
                     } 
                	 while (curCountTemplate.moveToNext());
                }    
            }
            catch (Exception e5)
            {
            	iCountNo = "";
            }
            curCountTemplate.close();
            TemplateButton.setVisibility(View.GONE);
            Log.e("Debug iCountNo", "NULL" + iCountNo);
    		if(iCountNo==null||iCountNo.equals("")||iCountNo.equals("0"))
    		{
    			 Log.e("Debug CountNo=null", "NULL" + iCountNo);
    			 TemplateButton.setVisibility(View.GONE);
    		}
    		else
    		{
    			Log.e("Debug CountNo=ok", "" + iCountNo);
    		}
        }
        else
        {
        	TemplateButton.setVisibility(View.GONE);
        }
    }
    
    private void bindWidgets()
    {	
    	// Taken from the shared parameter once, when the screen is built; later changes to
    	// MainParameter do not reach this screen.
    	CallcardNewNo = MainParameter.ParamCallCardCountNo;
    	
    	btsetdatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
    
    	ItemCodeEditText = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUItemNo);
		QtyEditText		 = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUQty);
		
    	FacingEditText = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUFacing);
		ExpiredDateEditText		 = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);
     
    	RetailPriceEditText		 = (EditText) findViewById(R.id.edtMainCustomerCallcardSKURetailPrice);
    	
    	ItemCodeImageButton = (ImageButton) findViewById(R.id.imgbtnMainCustomerCallcardSKUItemNo);
	  	 
    	ExpiredDateImageButton = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);

    	
    	txtCallcardSKUCount	     = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUCount);
    	//Show the item description
    	ItemDescTextView         = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemDesc);
    	//Show price of the selected unit
    	UnitPriceTextView        = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemPrice);
    	//Show unit factor of the selected unit
    	UnitFactorTextView       = (TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemSize);
        chbcheckpromotion       = (CheckBox) findViewById(R.id.chbMainCustomerCallcardSKUPromotionCorrected);
        
        
    	UnitSpinner = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUUnit);
    	ClassSpinner = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUClass);
    	CategorySpinner = (Spinner) findViewById(R.id.spinMainCustomerCallcardSKUCategory);
		ProductListView = (ListView) findViewById(R.id.lisMainCustomerCallcardSKUItemList);

		 DoneButton		= (Button) findViewById(R.id.buttonNext);
        SaveButton	    = (Button) findViewById(R.id.btnMainCustomerCallcardSKUSave);
        TemplateButton	    = (Button) findViewById(R.id.btnCopyFrom);
        bBack 		 	= (Button) findViewById(R.id.buttonBack); 
        
        // Shows today as year/month/day without zero padding; mMonth is zero-based, so month index
        // 2 and day 7 are written as 3/7 at the end.
        ExpiredDateEditText.setText(new StringBuilder().append(mYear).append("/").append(mMonth + 1).append("/").append(mDay).append(""));
        
        // Number-only keyboards for quantity and facing; the retail price field keeps the layout's
        // input type.
        QtyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        FacingEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
 	 }
    
    private void setWidgetsListener()
	 {
		 // Start of the cascade: picking a class stores its code and reloads the category spinner
		 // for it.
		 ClassSpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
	     {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) 
			{
			    // Get the item that was selected from the spinner
			    Cursor c = (Cursor) parent.getItemAtPosition(pos);
			    Selected_ClassCode = c.getString(c.getColumnIndex("ClassCode"));
				Show_Product_Category(Selected_ClassCode);
			}
			
			public void onNothingSelected(AdapterView parent) 
	      	{
			    // Do nothing.
			}
	     });
		 
		 // Picking a category reloads the product list for the stored class code together with
		 // this category.
		 CategorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
	     {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) 
			{
			    // Get the item that was selected from the spinner
			    Cursor c = (Cursor) parent.getItemAtPosition(pos);
			    Selected_CategoryCode = c.getString(c.getColumnIndex("CategoryCode"));
				Show_Product_Filter(Selected_ClassCode, Selected_CategoryCode);
			}
			
			public void onNothingSelected(AdapterView parent) 
	      	{
			    // Do nothing.
			}
	     });
		 
		 // Picking a unit shows its price and pack factor for the item stored in
		 // Selected_ItemCode, so an item must have been loaded first.
		 UnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
	     {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) 
			{
			    // Get the item that was selected from the spinner
			    Cursor c = (Cursor) parent.getItemAtPosition(pos);
			    Selected_UnitCode = c.getString(c.getColumnIndex("UnitCode"));
				Show_Unit(Selected_ItemCode, Selected_UnitCode);
			}
			
			public void onNothingSelected(AdapterView parent) 
	      	{
			    // Do nothing.
			}
	     });
		
		 // A list click makes the clicked row the current item, fills the detail fields and the
		 // unit spinner, and then moves focus to quantity.
		 ProductListView.setOnItemClickListener(new OnItemClickListener() 
		 {
		      public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		      {
		    	// Get the cursor, positioned to the corresponding row in the result set
			    Cursor c = (Cursor) parent.getItemAtPosition(position);
				Selected_ItemCode = c.getString(c.getColumnIndex("ItemCode"));
				//set detail item
				Show_Product_SKU(Selected_ItemCode);
				try
				{
					QtyEditText.requestFocus();	
				} 
				catch (Exception e) {
				}
				
		      }
		    });
		 
		 // Lists only the items that match the typed code, replacing the class and category filter
		 // in the product list.
		 ItemCodeImageButton.setOnClickListener(new View.OnClickListener() 
		 {
		    	@Override
				public void onClick(View v) 
				{
		    		Show_Product_Filter(ItemCodeEditText.getText().toString());
				}                 
		 });
		 
		 ExpiredDateImageButton.setOnClickListener(new View.OnClickListener() 
		 {
		    	@Override
				public void onClick(View v) 
				{
		    		showDialog(DATE_DIALOG_ID);
				}                 
		 });
		 
		 // Back and Done share the same flow: a confirmation that warns about unsaved data
		 // whenever the item code field is not empty, and on Yes a return to the call card list.
		 bBack.setOnClickListener(new View.OnClickListener() 
		 {
		    	@Override
				public void onClick(View v) 
				{
		    		String Message = "";
		    		String ItemCodeData;
					
		    		ItemCodeData = ItemCodeEditText.getText().toString();
	    		
					if(ItemCodeData.equals(""))
					{
						Message = getString(R.string.Doyouwanttoendthetransaction); 
					}
					else
					{
						Message = getString(R.string.Thedataarenotsaved) + "\r\n" + getString(R.string.Doyouwanttoendthetransaction); 
					}
					
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        // Yes leaves without saving: it runs the shared back-menu step, opens
					        // the call card list and finishes this screen, so whatever is still in
					        // the fields is lost.
					        case DialogInterface.BUTTON_POSITIVE:
					        	DisplaySetting.BackMenu(MainIssueCallcardSKUForm.this);
				    	    	Intent myIntent = new Intent(MainIssueCallcardSKUForm.this, MainIssueCallcardList.class);
					        	startActivityForResult(myIntent, 0);
					        	finish();
					            break;

					        case DialogInterface.BUTTON_NEGATIVE:
					            //No button clicked
					            break;
					        }
					    }
					};
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
					// The dialog cannot be cancelled, so the user must answer Yes or No.
					builder.setTitle(R.string.Message).setMessage(Message).setCancelable(false).setPositiveButton(getString(R.string.Yes), dialogClickListener).setNegativeButton(getString(R.string.No), dialogClickListener).show();
		    	}                 
		 });
		 DoneButton.setOnClickListener(new View.OnClickListener()
		 {
		    	@Override
				public void onClick(View v) 
				{
		    		String Message = "";
		    		String ItemCodeData;
					
		    		ItemCodeData = ItemCodeEditText.getText().toString();
	    		
					if(ItemCodeData.equals(""))
					{
						Message = getString(R.string.Doyouwanttoendthetransaction); 
					}
					else
					{
						Message = getString(R.string.Thedataarenotsaved) + "\r\n" + getString(R.string.Doyouwanttoendthetransaction); 
					}
					
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:
					        	DisplaySetting.BackMenu(MainIssueCallcardSKUForm.this);
				    	    	Intent myIntent = new Intent(MainIssueCallcardSKUForm.this, MainIssueCallcardList.class);
					        	startActivityForResult(myIntent, 0);
					        	finish();
					            break;

					        case DialogInterface.BUTTON_NEGATIVE:
					            //No button clicked
					            break;
					        }
					    }
					};
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
					builder.setTitle(R.string.Message).setMessage(Message).setCancelable(false).setPositiveButton(getString(R.string.Yes), dialogClickListener).setNegativeButton(getString(R.string.No), dialogClickListener).show();
				}                 
		 });
		 
		 // Copies the customer's most recent count into the current count after a confirmation,
		 // then returns to the call card list.
		 TemplateButton.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
		    		
		    		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    		    @Override
		    		    public void onClick(DialogInterface dialog, int which) 
		    		    {
		    		        switch (which)
		    		        {
		    		        	// This case has no break, so after the navigation it falls through
		    		        	// into the negative case, whose only statement is break.
		    		        	case DialogInterface.BUTTON_POSITIVE:
			    		    	{
		    		        		SQLiteDatabase dbn = new MainCreateDBActivity(getApplicationContext()).openDataBase();
			    		    	    ContentValues dbvaluesdetail = new ContentValues();
			    		    	    
			    		    	    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			    		    	    long millis = cal.getTime().getTime();
			    		    	    String stringDate = "" + (cal.getTime().getMonth() + 1) + "/" + (cal.getTime().getDate()) + "/" + (1900 + cal.getTime().getYear()) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
			    		    	    // Timestamp written to Last_modified on each copied row, taken
			    		    	    // from a calendar in the fixed time zone given above.
			    		    	    CharSequence mydateCallcardtime = DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
			    		    	    CharSequence mydateCallcardissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
			    		    	    CharSequence mytimeCallcardissue = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
			    		    	    // latest count of this customer is used as the template
			    		    	    Cursor curCountNo = dbn.rawQuery(" SELECT d.* FROM CustStockDetail d INNER JOIN CustStockHeader h ON d.CountNo = h.CountNo WHERE h.CustNo = ? Order by d.CountNo DESC", new String[] { String.valueOf(Customer.CustNo) });
			    		    	    curCountNo.moveToFirst();
			    		    	    Log.e("Debug curCountNo", "" + curCountNo.getCount());
			    		    	    String iCountNoCheck = "";
			    		    	    try
			    		    	    {
			    		    	        if (curCountNo.moveToFirst()) 
			    		    	        {
			    		    	        	 iCountNoCheck = curCountNo.getString(curCountNo.getColumnIndex("CountNo"));
			    		    	       
			    		    	        }    
			    		    	    }
			    		    	    catch (Exception e1)
			    		    	    {
			    		    	    	
			    		    	    }
			    		    		// With no earlier count for the customer, nothing is copied,
			    		    		// but the code still navigates back below.
			    		    		if(iCountNoCheck!=null&&!iCountNoCheck.equals(""))
			    		    		{
			    		    		Cursor curGetDetail = dbn.rawQuery("SELECT * FROM CustStockDetail Where CountNo = ?", new String[] { iCountNoCheck });
			    		            curGetDetail.moveToFirst();
			    		            Log.e("Debug curCountNo", "" + curGetDetail.getCount());
			    		            
			    		    
			    		            
			    		            Integer icheckpromocorrect=0;
			    		            Double iretailprice=0.0;
			    		            Integer iExchangeValue=0;
			    	                Integer iQty=0;
			    	                
			    		            try
			    		            {
			    		                // The same ContentValues is reused for every row; each put
			    		                // replaces the value under the same key, so every insert
			    		                // or update carries only the current row's values. CountNo
			    		                // is swapped for the new count and LastFlag is reset to 0.
			    		                if (curGetDetail.moveToFirst()) 
			    		                {
			    		                    do
			    		                    {
			    		                    	String iItemCode = curGetDetail.getString(curGetDetail.getColumnIndex("ItemCode"));
			    		                    	String iUnitCode = curGetDetail.getString(curGetDetail.getColumnIndex("UnitCode"));
			    		                    	iQty = curGetDetail.getInt(curGetDetail.getColumnIndex("Qty"));
			    		                    	iretailprice = curGetDetail.getDouble(curGetDetail.getColumnIndex("RetailPrice"));
			    		                    	String iExpireDate = curGetDetail.getString(curGetDetail.getColumnIndex("ExpireDate"));
			    		                    	Integer iNumFacing = curGetDetail.getInt(curGetDetail.getColumnIndex("NumFacing"));
			    		                        Integer iLastFlag = 0;
			    		                        String iPromType = curGetDetail.getString(curGetDetail.getColumnIndex("PromType"));
			    		                        String iPromNo = curGetDetail.getString(curGetDetail.getColumnIndex("PromNo"));
			    		                        Integer icheckpromocorrect1 = curGetDetail.getInt(curGetDetail.getColumnIndex("PromCorrect"));
			    		                        
			    		                        dbvaluesdetail.put("CountNo", CallcardNewNo);
			    		                        dbvaluesdetail.put("ItemCode", iItemCode.toString());
			    		                        dbvaluesdetail.put("UnitCode", iUnitCode.toString());
			    		                        dbvaluesdetail.put("Qty", iQty.toString());
			    		                        dbvaluesdetail.put("RetailPrice", iretailprice);
			    		                        dbvaluesdetail.put("ExpireDate", iExpireDate);
			    		                        dbvaluesdetail.put("NumFacing", iNumFacing);
			    		                        dbvaluesdetail.put("LastFlag", iLastFlag);
			    		                        dbvaluesdetail.put("PromType", iPromType);
			    		                        dbvaluesdetail.put("PromNo",iPromNo);
			    		                        dbvaluesdetail.put("PromCorrect", icheckpromocorrect1);
		    		                        	dbvaluesdetail.put("Last_modified",mydateCallcardtime.toString());
			    		                        
			    		                        

			    		                        // Upsert keyed on count, item and unit. When the new
			    		                        // count has no such row, the copied row is inserted;
			    		                        // otherwise the existing row is overwritten. A
			    		                        // second press of the template therefore updates
			    		                        // rows instead of duplicating them.
			    		                        Cursor curCountrecord = dbn.rawQuery("SELECT count(CountNo) AS icounter FROM CustStockDetail where CountNo = ? and ItemCode = ? and UnitCode = ?", new String[] { CallcardNewNo, iItemCode, iUnitCode });
			    		                        curCountrecord.moveToFirst();
			    		                        Log.e("BB", "Debug curCountrecord.getCount" + curCountrecord.getCount());
			    		                        String iCountrecord = "";
			    		                        try
			    		                        {
			    		                            if (curCountrecord.moveToFirst()) 
			    		                            {
			    		                            do
			    		                            {
			    		                            	iCountrecord = curCountrecord.getString(curCountrecord.getColumnIndex("icounter"));
			    		                            } 
			    		                            while (curCountrecord.moveToNext());
			    		                            }    
			    		                        }
			    		                        catch (Exception e3)
			    		                        {
			    		                        	iCountrecord = "";
			    		                        }
			    		                        Log.e("Debug iCountrecord", "NULL" + iCountrecord);
			    		                        if(iCountrecord==null||iCountrecord.equals("")||iCountrecord.equals("0"))
			    		                        {
			    		                        	Log.e("Debug iCountrecord=null", "NULL" + iCountrecord);
			    		                        	dbn.insert("CustStockDetail", null, dbvaluesdetail);
			    		                        }
			    		                        else
			    		                        {
			    		                        	Log.e("Debug iCountrecord=ok", "" + iCountrecord);
			    		                        	dbn.update("CustStockDetail", dbvaluesdetail, "CountNo = ? and ItemCode = ? and UnitCode = ?", new String[] { CallcardNewNo, iItemCode, iUnitCode });
			    		                        }
			    		                    } 
			    		                    while (curGetDetail.moveToNext());
			    		                }    
			    		            }
			    		            catch (Exception e2)
			    		            {
			    		            }
			    		    		}
			    		    		DisplaySetting.BackMenu(MainIssueCallcardSKUForm.this);
			    					Intent myIntent = new Intent(MainIssueCallcardSKUForm.this, MainIssueCallcardList.class);
			    		        	startActivityForResult(myIntent, 0);
			    		        	finish();
			    		    	}
			    		    	
				    		    case DialogInterface.BUTTON_NEGATIVE:
				    		    {
				    		    	
				    		    	break;
				    		    }
		    		        }
		    		    }
		    		};

		    		AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
		    		builder.setMessage(getString(R.string.DoyouwanttoSaveData)).setPositiveButton(getString(R.string.Yes), dialogClickListener).setNegativeButton(getString(R.string.No), dialogClickListener).show();
		    		
		    	}                 
		 });
		
		 
		 SaveButton.setOnClickListener(new View.OnClickListener() 
		 {
		    	@Override
				public void onClick(View v) 
				{
					// The database is opened before validation so that every branch shares one
					// handle; it is closed at the end of the handler or just before the early
					// return for a duplicate.
					SQLiteDatabase dbn = new MainCreateDBActivity(getApplicationContext()).openDataBase();
					
			    	// Each of these listeners only moves focus back to the field that failed
			    	// validation, so the user lands on the field to correct.
			    	DialogInterface.OnClickListener dialogClickListenerItem = new DialogInterface.OnClickListener() 
			    	{
			    	    @Override
			    	    public void onClick(DialogInterface dialog, int which) {
			    	        switch (which){
			    	        case DialogInterface.BUTTON_POSITIVE:
			    	            //Yes button clicked
			    	        	ItemCodeEditText.clearFocus();
							    ItemCodeEditText.requestFocus();
			    	            break;
			    	        case DialogInterface.BUTTON_NEGATIVE:
			    	            //No button clicked
			    	            break;
			    	        }
			    	    }
			    	};
			    	
			    	DialogInterface.OnClickListener dialogClickListenerQty = new DialogInterface.OnClickListener() {
			    	    @Override
			    	    public void onClick(DialogInterface dialog, int which) {
			    	        switch (which){
			    	        case DialogInterface.BUTTON_POSITIVE:
			    	        	QtyEditText.clearFocus();
							    QtyEditText.requestFocus();
			    	            break;

			    	        case DialogInterface.BUTTON_NEGATIVE:
			    	            //No button clicked
			    	            break;
			    	        }
			    	    }
			    	};
			    	
			    	DialogInterface.OnClickListener dialogClickListenerFacing = new DialogInterface.OnClickListener() {
			    	    @Override
			    	    public void onClick(DialogInterface dialog, int which) {
			    	        switch (which){
			    	        case DialogInterface.BUTTON_POSITIVE:
			    	        	FacingEditText.clearFocus();
							    FacingEditText.requestFocus();
			    	            break;

			    	        case DialogInterface.BUTTON_NEGATIVE:
			    	            //No button clicked
			    	            break;
			    	        }
			    	    }
			    	};
			    	DialogInterface.OnClickListener dialogClickListenerRetail = new DialogInterface.OnClickListener() {
			    	    @Override
			    	    public void onClick(DialogInterface dialog, int which) {
			    	        switch (which){
			    	        case DialogInterface.BUTTON_POSITIVE:
			    	        	RetailPriceEditText.clearFocus();
							    RetailPriceEditText.requestFocus();
			    	            break;

			    	        case DialogInterface.BUTTON_NEGATIVE:
			    	            //No button clicked
			    	            break;
			    	        }
			    	    }
			    	};
			    	DialogInterface.OnClickListener dialogClickListenerExp = new DialogInterface.OnClickListener() {
			    	    @Override
			    	    public void onClick(DialogInterface dialog, int which) {
			    	        switch (which){
			    	        case DialogInterface.BUTTON_POSITIVE:
			    	        	ExpiredDateEditText.clearFocus();
							    ExpiredDateEditText.requestFocus();
			    	            break;

			    	        case DialogInterface.BUTTON_NEGATIVE:
			    	            //No button clicked
			    	            break;
			    	        }
			    	    }
			    	};
			    	// Checks run in this order: item code, quantity, expiry date, then the item
			    	// must exist in the Item table. The first failure shows an InvalidData dialog
			    	// and stops the save.
			    	if(ItemCodeEditText.getText().length()<=0)
			    	{
			    		AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
				    	builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();
			    	}
			    	else if(QtyEditText.getText().toString().equals(""))
			    	{
			    		AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
				    	builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerQty).show();
			    	}
			    	else
			    	{
			    		// empty facing and retail price count as zero
			    		String facedatain = FacingEditText.getText().toString();
			    		if(facedatain.equals(""))
			    		{
			    			facedatain = "0";
			    		}
			    		if(!facedatain.equals(""))
			    		{
			    			String retaildatain = RetailPriceEditText.getText().toString();
			    			if(retaildatain.equals(""))
			    			{
			    				retaildatain = "0";
			    			}
			    			if(!retaildatain.equals(""))
				    		{
				    		if(ExpiredDateEditText.getText().length()<=0)
				    		{

			    				  AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
					    	builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerExp).show();
			    		}
			    		else
			    		{
			    			
			    			
			    			String[] colschecklistitem = { "ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode" };
			    			String colscheckconditionlistitem = "ItemCode=?";
						// The typed code must match Item.ItemCode exactly; a barcode that was
						// never resolved by pressing Enter fails here.
						Cursor cursorchecklistitem = dbn.query("Item", colschecklistitem, colscheckconditionlistitem, new String[] { ItemCodeEditText.getText().toString() }, null, null, null);
						int checkitemnumber = cursorchecklistitem.getCount();
						cursorchecklistitem.close();
						
						if (checkitemnumber <= 0)
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
					    	builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();
						}
						else
						{
			    		    	    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			    		    	    long millis = cal.getTime().getTime();
			    		    	    String stringDate = "" + (cal.getTime().getMonth() + 1) + "/" + (cal.getTime().getDate()) + "/" + (1900 + cal.getTime().getYear()) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
			    		    	    // Last_modified uses the full 24-hour timestamp, CountDate
			    		    	    // uses yyyy/MM/dd and CountTime uses hours and minutes.
			    		    	    CharSequence mydateCallcardtime = DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
			    		    	    CharSequence mydateCallcardissue = DateFormat.format("yyyy/MM/dd", cal);
			    		    	    CharSequence mytimeCallcardissue = DateFormat.format("kk:mm", cal);
						
						//check header if no record insert it
					String[] colslistheader =  { "CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "SyncStatus" };
					String[] colslistdetail =  { "CountNo", "ItemCode", "UnitCode","Qty" , "RetailPrice", "ExpireDate", "NumFacing", "LastFlag", "PromType", "PromNo", "PromCorrect" };
					
					String colsconditionlistheader = "CountNo=?";
					// The header is created only by the first successful pass through here for
					// this count. It gets status "N" and SyncStatus 0; later saves leave the
					// existing header's date and time unchanged.
					Cursor cursorlistheader = dbn.query("CustStockHeader", colslistheader, colsconditionlistheader, new String[] { CallcardNewNo }, null, null, null);
					int checkheadernumber = cursorlistheader.getCount();
					cursorlistheader.close();
		
					if (checkheadernumber <= 0)
					{
						ContentValues dbvaluesheader = new ContentValues();
						dbvaluesheader.put(colslistheader[0], CallcardNewNo);
						dbvaluesheader.put(colslistheader[1], MainParameter.ParamSystemSaleNo);
						dbvaluesheader.put(colslistheader[2], MainParameter.ParamSystemCustomerNo);
						dbvaluesheader.put(colslistheader[3], mydateCallcardissue.toString());
						dbvaluesheader.put(colslistheader[4], mytimeCallcardissue.toString());
						dbvaluesheader.put(colslistheader[5], "N");
						dbvaluesheader.put(colslistheader[6], 0);
						dbvaluesheader.put("last_modified",mydateCallcardtime.toString());
						
						dbn.insert("CustStockHeader", null, dbvaluesheader);
					}
					
					//check detail; an item already counted in the same unit is rejected
					String colsconditionlistdetail = "CountNo=? AND ItemCode=? AND UnitCode=?";
					// Detects an existing line for the same count, typed item code and currently
					// selected unit; the duplicate is rejected further down.
					Cursor cursorlistdetail = dbn.query("CustStockDetail", colslistdetail, colsconditionlistdetail, new String[] { CallcardNewNo, ItemCodeEditText.getText().toString(), Selected_UnitCode }, null, null, null);
					int checkstockdetailnumber = cursorlistdetail.getCount();
					cursorlistdetail.close();
					
					
					if(chbcheckpromotion.isChecked() == true)
					{
						procheck = 1;
					}
					else
					{
						procheck = 0;
					}
					ContentValues dbvaluesdetail = new ContentValues();
					String qtydata = QtyEditText.getText().toString();
					retaildata = RetailPriceEditText.getText().toString();
					expdata  = ExpiredDateEditText.getText().toString();
					facedata = FacingEditText.getText().toString();
					// Blank retail price and facing are stored as "0", and a blank expiry falls
					// back to today's issue date.
					if(RetailPriceEditText.getText().length() <= 0)
					{
						retaildata = "0";
					}
					else
					{
						retaildata = retaildata;
					}
					if(ExpiredDateEditText.getText().toString()!="" && ExpiredDateEditText.getText().length() > 0)
					{
						expdata = expdata;
					
					}
					else
					{
						expdata = mydateCallcardissue.toString();
					}
					if(FacingEditText.getText().length() <= 0)
					{
						facedata = "0";
					}
					else
					{
						facedata = facedata;
					}
					if(QtyEditText.getText().length() <= 0)
					{
						qtydata = "0";
					}
					
					// A line is stored only when the quantity is present and not the single
					// character "0". A zero quantity skips the insert without any message, yet the
					// fields are still cleared below.
					if((QtyEditText.getText().length() > 0) && (!QtyEditText.getText().toString().equals("0"))&& (ItemCodeEditText.getText().toString() != "") && ((ItemCodeEditText.getText().length() > 0)) && (!qtydata.equals("0")))
				    {
						String itemdata = ItemCodeEditText.getText().toString();
						String unitdata = QtyEditText.getText().toString();
						// On a duplicate, the handler returns before the fields are cleared, so
						// the user can change the unit or the values and save again.
						if (checkstockdetailnumber > 0)
						{
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemDuplication), MainIssueCallcardSKUForm.this);
							dbn.close();
							return;
						}
						else
						{
							Log.e("Debug insert", "qty" +QtyEditText.getText().toString()+  " RetailPrice:" + retaildata + " caountno" + CallcardNewNo + " item" + ItemCodeEditText.getText().toString());
							dbvaluesdetail.put("CountNo", CallcardNewNo);
							dbvaluesdetail.put("ItemCode", ItemCodeEditText.getText().toString());
							dbvaluesdetail.put("UnitCode", Selected_UnitCode);
							dbvaluesdetail.put("Qty", QtyEditText.getText().toString());
							dbvaluesdetail.put("RetailPrice", retaildata);
							dbvaluesdetail.put("ExpireDate",expdata);
							dbvaluesdetail.put("NumFacing",facedata);
							dbvaluesdetail.put("LastFlag", 0);
							dbvaluesdetail.put("PromType", Selected_PromotionType);
							dbvaluesdetail.put("PromNo",Selected_PromotionNo);
							dbvaluesdetail.put("PromCorrect", procheck);
							dbvaluesdetail.put("Last_modified",mydateCallcardtime.toString());
							dbn.insert("CustStockDetail", null, dbvaluesdetail);
							// Every new detail line resets the header's SyncStatus to "0", so the
							// count is marked as changed again after any earlier sync.
							ContentValues initialValues = new ContentValues();
							initialValues.put("SyncStatus", "0");
							dbn.update("CustStockHeader", initialValues, "CountNo = ?", new String[] { CallcardNewNo });
						}
				    	
					}
					// Prepares the form for the next item. The expiry is reset to today in
					// zero-padded yyyy/MM/dd form, unlike the unpadded form the date picker
					// writes.
					QtyEditText.setText("");
					FacingEditText.setText("");
					RetailPriceEditText.setText("");
					ExpiredDateEditText.setText(""+ mydateCallcardissue);
					ItemCodeEditText.setText("");
					ItemCodeEditText.clearFocus();
					ItemCodeEditText.requestFocus();
						}
						}
				    		}
			    		}
			    	}
			    	dbn.close();
				}                 
		 });
		 
		 // Enter in the item code field resolves the typed text as an item code or a barcode and
		 // loads that item as if it had been picked from the list.
		 ItemCodeEditText.setOnKeyListener(new OnKeyListener() 
		 {
	    	@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				{
					Cursor cItem = null;
					String iItemcode = "";
					
					// An empty field only takes focus back. Returning false leaves the key event
					// unconsumed, so the view's own key handling still runs.
					if(!ItemCodeEditText.getText().toString().equals(""))
					{
						cItem = Products.Select_Product_ByItemCode_Barcode(MainIssueCallcardSKUForm.this, ItemCodeEditText.getText().toString());
					}
					else
					{
						ItemCodeEditText.clearFocus();
					    ItemCodeEditText.requestFocus();
					    return false;
					}
					
					if(cItem.getCount() > 0)
					{
						int iItemCode_Index = cItem.getColumnIndexOrThrow("ItemCode");
						int iItemDesc_Index = cItem.getColumnIndexOrThrow("ItemDesc");
					
						// When several rows match, the loop keeps the last row's ItemCode.
						if (cItem.moveToFirst()) 
				        {
				            do
				            {
				                String citemcode = cItem.getString(iItemCode_Index);
				                String citemdesc = cItem.getString(iItemDesc_Index);
				                iItemcode = citemcode;
				            } 
				            while (cItem.moveToNext());
				        }
						
						Selected_ItemCode = iItemcode;
						// The unit spinner is first loaded by the typed barcode text, with that
						// barcode's default unit selected. Show_Product_SKU then runs and, when it
						// finds the item, rebinds the unit spinner through Show_UnitOfItem with
						// position 0 selected.
						Show_UnitOfItem_Barcode(ItemCodeEditText.getText().toString());
						Show_Product_SKU(Selected_ItemCode);
						// The field is overwritten with the resolved item code, so the later save
						// and duplicate checks see the code and not the barcode.
						ItemCodeEditText.setText(Selected_ItemCode);
						RetailPriceEditText.setText("");
						FacingEditText.setText("");
						QtyEditText.requestFocus();
						QtyEditText.setText("");
						QtyEditText.setFocusable(true);
						QtyEditText.setFocusableInTouchMode(true);
			        }
					else
					{      		
						ItemCodeEditText.requestFocus();
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData) + " " + ItemCodeEditText.getText().toString(), MainIssueCallcardSKUForm.this);
					}
					cItem.close();
				}
				else
				{
					ItemCodeEditText.requestFocus();
				}
			
		        return false;
			}
	     });
	 }
    
    /**
     * Fills the class spinner and selects its first row; the class listener set in
     * setWidgetsListener carries the cascade on to categories once the spinner reports that
     * selection.
     */
    private void Show_Product_Class() 
	{
		try 
		{
			cClass = null;
			
			cClass = Products.Select_Class_Item(this);
			
			// Each reload hands the new cursor to the activity's cursor management; the previous
			// cursor stays managed there too.
			startManagingCursor(cClass);
			
			String[] from = new String[] { "ClassName" };
		    int[] to = new int[] { android.R.id.text1 };

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cClass, from, to);

		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    ClassSpinner.setAdapter(adapter);
		    ClassSpinner.setSelection(0);
		} 
		catch (Exception e) 
		{
			// Errors are shown to the user and logged, not rethrown, so a failed reload leaves the
			// spinner with its previous adapter.
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Class : " + e.toString());
			Log.e("ERROR", "Show_Product_Class : " + e.toString());
			e.printStackTrace();
		}
	}
	
	private void Show_Product_Category(String xClassCode) 
	{
		try 
		{
			cCategory = null;
			
			// Class code "-2" is sent to the _All category query; any other code goes to the
			// per-class query.
			if (xClassCode.equals("-2"))
			{
				cCategory = Products.Select_Category_Item_All(this, xClassCode);
			}
			else
			{
				cCategory = Products.Select_Category_Item(this, xClassCode);
			}
			
			startManagingCursor(cCategory);
			
			String[] from = new String[] { "CategoryName" };
		    int[] to = new int[] { android.R.id.text1 };

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cCategory, from, to);
			
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    CategorySpinner.setAdapter(adapter);
		    CategorySpinner.setSelection(0);
		} 
		catch (Exception e) 
		{
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Category : " + e.toString());
			Log.e("ERROR", "Show_Product_Category : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebinds the product list to items of one class and category, with each row showing ItemCode
	 * and ItemDesc.
	 */
	private void Show_Product_Filter(String xClassCode, String xCategoryCode) 
	{
		try 
		{
			 try 
			 {
			       // Blocks the calling thread for half a second before querying; these methods
			       // are called from UI listeners, so the screen waits for that time.
			       Thread.sleep(500);
			 } 
			 catch (InterruptedException e) 
			 {
			      e.printStackTrace();
			 }
			    
			cProduct = null;

			cProduct = Products.Select_Product(this, xClassCode, xCategoryCode);
			
			startManagingCursor(cProduct);
			
			// The desired columns to be bound
	        String[] columns = new String[] { "ItemCode" , "ItemDesc"};
	        
	        SimpleCursorAdapter mAdapter;
            
	        mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cProduct, columns, new int[] { R.id.ItemCode , R.id.ItemDesc });
	        
		    ProductListView.setAdapter(mAdapter);
		} 
		catch (Exception e) 
		{
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Filter : " + e.toString());
			Log.e("ERROR", "Show_Product_Filter : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same list binding as the class and category version, but the rows come from an item-code
	 * lookup.
	 */
	private void Show_Product_Filter(String xItemCode) 
	{
		try 
		{
			 try 
			 {
			       Thread.sleep(500);
			 } 
			 catch (InterruptedException e) 
			 {
			      e.printStackTrace();
			 }
			    
			cProduct = null;

			cProduct = Products.Select_Product_ByItemCode(this, xItemCode);
			
			startManagingCursor(cProduct);
			
			// The desired columns to be bound
	        String[] columns = new String[] { "ItemCode" , "ItemDesc"};
	        
	        SimpleCursorAdapter mAdapter;
            
	        mAdapter = new SimpleCursorAdapter(this, R.layout.colproductadd, cProduct, columns, new int[] { R.id.ItemCode , R.id.ItemDesc });
	        
		    ProductListView.setAdapter(mAdapter);
		} 
		catch (Exception e) 
		{
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Filter : " + e.toString());
			Log.e("ERROR", "Show_Product_Filter : " + e.toString());
			e.printStackTrace();
		}
	}
	
	private void Show_Product_SKU(String xItemCode)
	{		
		try 
		{
			// Get_ProductSKU fills static fields on Products. IsRecord, ItemCode and ItemDesc are
			// read straight after the call, so they reflect only this lookup.
			Products.Get_ProductSKU(this, xItemCode);

			if (Products.IsRecord)
			{
				ItemCodeEditText.setText(Products.ItemCode);
				ItemDescTextView.setText(Products.ItemDesc);  
				// Price and factor are reset to zero placeholders until the unit listener fills
				// them from the chosen unit; retail price is also reset so an old value is not
				// saved with the new item.
				UnitPriceTextView.setText("0.00");
				UnitFactorTextView.setText("0");
				RetailPriceEditText.setText("0.00");
				
				Show_UnitOfItem(xItemCode);
			} 

		} 
		catch (Exception e) 
		{
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_SKU : " + e.toString());
			Log.e("ERROR", "Show_Product_SKU : " + e.toString());
			e.printStackTrace();
		}

	}
	
	/**
	 * Loads every unit of the item into the unit spinner and selects the first one, which in turn
	 * lets the unit listener show that unit's price and factor.
	 */
	private void Show_UnitOfItem(String xItemCode) 
	{
		try 
		{
			cUnitOfItem = null;
			
			cUnitOfItem = Products.Get_UnitOfItem(this, xItemCode);
				
			startManagingCursor(cUnitOfItem);
			
			String[] from = new String[] { "UnitName" };
		    int[] to = new int[] { android.R.id.text1 };

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cUnitOfItem, from, to);

		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    UnitSpinner.setAdapter(adapter);
		    UnitSpinner.setSelection(0);
		} 
		catch (Exception e) 
		{
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_UnitOfItem : " + e.toString());
			Log.e("ERROR", "Show_UnitOfItem : " + e.toString());
			e.printStackTrace();
		}
	}
	
	private void Show_UnitOfItem_Barcode(String xItemCode)
	{
		try 
		{
			cUnitOfItem = null;
			
			cUnitOfItem = Products.Get_UnitOfItem_Barcode(this, xItemCode);
				
			startManagingCursor(cUnitOfItem);
			
			String[] from = new String[] { "UnitName" };
		    int[] to = new int[] { android.R.id.text1 };

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cUnitOfItem, from, to);

		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    UnitSpinner.setAdapter(adapter);
		    UnitSpinner.setSelection(0);
		    
		    // Moves the spinner to the barcode's default unit when Products reports one. An empty
		    // default keeps the first row selected.
		    String UnitDefault = Products.Get_UnitCode_DefaultBarcode(this, xItemCode);
		    
		    if (!UnitDefault.equals(""))
		    {
		    	cUnitOfItem.moveToFirst();
		    	
		    	for (int i = 0; i < cUnitOfItem.getCount(); i++) 
		    	{
		    	    // The cursor is advanced right after reading, but i still counts the row that
		    	    // was read. For example, a match in the third row selects position 2.
		    	    String tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
		    	    cUnitOfItem.move(1);
		    	    if (UnitDefault.equals(tempUnitCode)) 
		    	    {
		    	    	UnitSpinner.setSelection(i);
		    	        break;
		    	    }
		    	}
		    }
		} 
		catch (Exception e) 
		{
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_UnitOfItem_Barcode : " + e.toString());
			Log.e("ERROR", "Show_UnitOfItem_Barcode : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up one item-and-unit pair into Products.UnitOfItem and shows its price and pack
	 * factor, or shows an alert when no such pair exists.
	 */
	private void Show_Unit(String xItemCode, String xUnitCode) 
	{
		Log.i("BB", "Show_Unit");
			
		try 
		{
			Products.Get_UnitOfItem(this, xItemCode, xUnitCode);
			

			if (Products.UnitOfItem.IsRecord)
			{
				
		        UnitPriceTextView.setText(Products.UnitOfItem.UnitPrice.toString());
		        // The factor is cut to a whole number before it is shown, so 12.0 appears as "12"
		        // and 2.5 as "2".
		        double dPackSize; dPackSize = Products.UnitOfItem.UnitFactor;
				int intPackSize = (int) dPackSize;
				String factor = Integer.toString(intPackSize);
				UnitFactorTextView.setText(factor);
			} 
			else
			{
				DialogClass.alertbox("Show_Unit", "Invalid Unit Data.!!!", this);
			}

		} 
		catch (Exception e) 
		{
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_UnitOfItem : " + e.toString());
			Log.e("ERROR", "Show_UnitOfItem : " + e.toString());
			e.printStackTrace();
		}
	}

    private void updateDisplay() 
    {
    	// Uses the same unpadded year/month/day form as bindWidgets, with the zero-based month
    	// increased by one.
    	ExpiredDateEditText.setText(new StringBuilder().append(mYear).append("/").append(mMonth + 1).append("/").append(mDay).append(""));

        ExpiredDateEditText.setFocusable(true);
    }

    /**
     * Stores the picked date in the shared fields, so the dialog reopens on it and the expiry
     * field shows it.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =new DatePickerDialog.OnDateSetListener() 
    {

            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) 
            {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;                    
                    updateDisplay();
           	}
    };

    @Override
    protected Dialog onCreateDialog(int id) {
            // Only DATE_DIALOG_ID creates a dialog; any other id returns null.
            Dialog dialog=null;
            
            switch (id) 
            {
                    case DATE_DIALOG_ID:
                            dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                            break;
            }
            return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
            // Runs every time the dialog is shown again, setting it to the stored date, since
            // onCreateDialog builds it only once.
            switch (id) 
            {
                    case DATE_DIALOG_ID:
                            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                            break;
            }
    }
    
    @Override
    public void onAttachedToWindow() 
    {
        Log.d("BB", "onAttachedToWindow");
        // The keyguard is turned off while this window is attached and turned back on in
        // onDetachedFromWindow through the same lock object.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();

        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        // The lock is null only if the window never attached, so reenabling is skipped in that
        // case.
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	//the "back" button is now disabled
        boolean handled = true;

		// Back, Menu and Home only show a toast and report the key as handled; every other key
		// goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		}
		else if ((keyCode == KeyEvent.KEYCODE_MENU)) 
		{
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		}
		else if ((keyCode == KeyEvent.KEYCODE_HOME)) 
		{
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
