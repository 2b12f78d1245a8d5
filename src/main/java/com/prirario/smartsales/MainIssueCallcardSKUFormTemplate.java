/*
 * Lets a salesperson add stock-count lines to one call card, keyed by the count number read from
 * MainParameter.ParamCallCardCountNo when the screen opens. Selecting a class fills the category
 * spinner and calls querydatalist, and so does each category selection; querydatalist lists the
 * items from this sales number and customer's highest-numbered exported count. Tapping a list row
 * loads that item's units into the unit spinner, and the unit listener records the unit code that
 * Save writes. Save checks the fields and the item code, creates the CustStockHeader row on first
 * use, then inserts one CustStockDetail row per item and unit, refusing repeats. Parallel string
 * arrays map spinner and list positions back to codes, so each must be rebuilt together with its
 * adapter.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The anonymous listeners created in onCreate share state through the fields below, so the order
 * in which the user triggers them (class, list row, unit, save) decides which codes Save sees.
 */
public class MainIssueCallcardSKUFormTemplate extends Activity{
	 TextView txtCallcardSKUHeader,txtCallcardSKUCount;
	 Spinner spinCallcardSKUCategory,spinCallcardSKUClass,spinCallcardSKUUnit,spinCallcardSKUPromotion;
	 Spinner spinCallcardSKUPromotionType;
	 ListView lisCallcardSKUItemList;
	 ImageButton imgbtnCallcardSKUItemNo,imgbtnCallcardSKUDatetime;
	 EditText edtCallcardSKUItemNo,edtCallcardSKUQty,edtCallcardSKUFacing,edtCallcardSKUDatetime,edtCallcardSKURetailPrice;
	 TextView txtCallcardSKUItemDesc,txtCallcardSKUItemPrice,txtCallcardSKUItemSize;
	 CheckBox chbcheckpromotion;
	 Button btnCallcardSKUDone,btnCallcardSKUSave;
	 /**
	  * Count number stamped on the header and every detail row this screen writes; it is assigned
	  * once in onCreate.
	  */
	 String CallcardNewNo;
	 MainParameterLanguage.enumlanguageswitch lsswitch;
	 MainParameterLanguage.enumDatatxt lsposition;
	 SimpleAdapter callcardadapter;
	 
	 int selectpositioncategory,selectpositionclass,selectpositionunit,selectpositionitem,selectpositionpromotiontype,selectpositionpromotioncode,selectpositionpromotionno;
	 	
	 /**
	  * Each array runs parallel to an adapter or list, with entry i holding the code for the row
	  * at position i. indexselectclass and indexselectcategory reserve positions 0 and 1 for the
	  * two placeholder rows, indexselectitem reserves 0 for the list header view, and
	  * indexselectunit starts at 0.
	  */
	 String[] indexselectclass,indexselectcategory,indexselectunit,indexselectitem,indexselectpromotioncode,indexselectpromotionno;
	 /**
	  * indexselectunitpriceperunit holds the UnitPrice for each unit spinner position, shown in
	  * the price text when that unit is selected.
	  */
	 String[] indexselectpromotiontype,indexselectunitpriceperunit;
	 /**
	  * selectspinUnit is written by the unit spinner listener and read by Save for both the
	  * duplicate check and the UnitCode column.
	  */
	 String selectspinClass,selectspinUnit,selectspinCategory,selectspinPromotionType,selectspinPromotionNo,selectspinPromotionCode;
	 /**
	  * Item code of the last tapped list row, passed with the chosen unit to
	  * Products.GetUnitOfItem.
	  */
	 String selectedItem;

	 private ArrayAdapter<String> adapterForSpinnerClass,adapterForSpinnerUnit;
	 private ArrayAdapter<String> adapterForSpinnerCategory;
	 private ArrayAdapter<String> adapterForSpinnerPromotion;

	 private ArrayAdapter<String> adapterForSpinnerPromotionType;
	 private ArrayList<ListView.FixedViewInfo> mFooterViewInfos;
	 private ArrayList<ListView.FixedViewInfo> mHeaderViewInfos;
	 /**
	  * Rows for the item list, one map per Item row, keyed by the map* names that showmylist binds
	  * to columns.
	  */
	 private ArrayList<HashMap<String, String>>  mycallcarditemlist;
	ImageButton btsetdatetime;
	EditText edttextdatetime;
	private TextView mDateDisplay;
	private Button mPickDate;
	/**
	 * Expiry date shared by the picker dialog and updateDisplay; mMonth is 0-based as in Calendar
	 * and DatePicker.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * retaildata, expdata and facedata are refreshed from the form on each Save before being
	 * written to the detail row.
	 */
	String retaildata;
	String expdata;
	String facedata;
	private ListAdapter mAdapter;
	private KeyguardLock keyguardLock;
	/**
	 * 1 when the promotion checkbox is ticked at Save time, else 0; written to PromCorrect.
	 */
	int procheck=0;
	// the callback received when the user "sets" the Date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Stores the picked date and rewrites the expiry field through updateDisplay, so
                // the next onPrepareDialog reopens the picker on the same day.
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };
	/**
	 * Wires every view and listener and opens the database handle that the class spinner listener
	 * and the Save header update keep using. It ends by seeding the expiry date with today.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is already in effect when the layout
        // is inflated.
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.maincustomercallcardskuformtemplate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        // The title shows the call card count number, the same value used as CountNo below.
        setTitle(getString(R.string.CallCard)+" "+MainParameter.ParamCallCardCountNo);
        lsswitch=MainParameterLanguage.enumlanguageswitch.TOLEN;
        CallcardNewNo = MainParameter.ParamCallCardCountNo;
        
        btsetdatetime = (ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        edttextdatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);
        edtCallcardSKUItemNo = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUItemNo);
        // The item number field and its search button start disabled and nothing in this class
        // enables them again, so the item code reaches the field by tapping a list row.
        edtCallcardSKUItemNo.setEnabled(false);
        edtCallcardSKUQty = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUQty);
        edtCallcardSKUFacing = (EditText) findViewById(R.id.edtMainCustomerCallcardSKUFacing);
        edtCallcardSKUDatetime = (EditText) findViewById(R.id.edtCustomerCallcardSKUDatetime);
        edtCallcardSKURetailPrice= (EditText) findViewById(R.id.edtMainCustomerCallcardSKURetailPrice);
        imgbtnCallcardSKUItemNo=(ImageButton) findViewById(R.id.imgbtnMainCustomerCallcardSKUItemNo);
        imgbtnCallcardSKUItemNo.setEnabled(false);
        imgbtnCallcardSKUDatetime=(ImageButton) findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
        txtCallcardSKUCount=(TextView) findViewById(R.id.txtMainCustomerCallcardSKUCount);
        txtCallcardSKUItemDesc=(TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemDesc);
        txtCallcardSKUItemPrice=(TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemPrice);
        txtCallcardSKUItemSize=(TextView) findViewById(R.id.txtMainCustomerCallcardSKUItemSize);
        chbcheckpromotion=(CheckBox) findViewById(R.id.chbMainCustomerCallcardSKUPromotionCorrected);
        spinCallcardSKUUnit=(Spinner) findViewById(R.id.spinMainCustomerCallcardSKUUnit);
        spinCallcardSKUClass=(Spinner) findViewById(R.id.spinMainCustomerCallcardSKUClass);
        spinCallcardSKUCategory=(Spinner) findViewById(R.id.spinMainCustomerCallcardSKUCategory);
        // Class and category spinners are disabled, yet their listeners still run for the
        // selection the spinner reports once its adapter is set.
        spinCallcardSKUClass.setEnabled(false);
        spinCallcardSKUCategory.setEnabled(false);

        lisCallcardSKUItemList=(ListView) findViewById(R.id.lisMainCustomerCallcardSKUItemList);
        View v = View.inflate(this,R.layout.maincustomercallcardformatoflistviewtableheaderskuitem_new, null);

        // Adding the header view shifts every data row down one position; that is why
        // indexselectitem leaves index 0 empty and starts item codes at 1.
        lisCallcardSKUItemList.addHeaderView(v);
        
        btnCallcardSKUDone=(Button) findViewById(R.id.btnMainCustomerCallcardSKUDone);
        btnCallcardSKUSave=(Button) findViewById(R.id.btnMainCustomerCallcardSKUSave);
        // Number input keeps quantity and facing to digits.
        edtCallcardSKUQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtCallcardSKUFacing.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        final MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        // This handle is captured by the class spinner listener and by the header SyncStatus
        // update in Save, so it must stay open while the activity runs.
        final SQLiteDatabase db = dbHelper.openDataBase();
        
        adapterForSpinnerUnit = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        adapterForSpinnerClass = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterForSpinnerCategory = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterForSpinnerPromotionType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerPromotionType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterForSpinnerPromotion = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerPromotion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // Class
        String[] colsspinclass = new String[] {"ClassCode","ClassName"};
        // All classes, in whatever order the query returns them.
        Cursor cursorresspinclass = db.query("Class", colsspinclass, null,null,null,null,null);
        // Two extra slots for the placeholders: with 3 classes the array has length 5, the adapter
        // shows the placeholder, the "Select All" row and three names, and codes sit at positions
        // 2 to 4.
        indexselectclass=new String[cursorresspinclass.getCount()+2];
        int indexnumberspinclass=0;
        cursorresspinclass.moveToFirst();

        String showclasscode;
        String showclassdesc;
        adapterForSpinnerClass.add("--Select Class--");
        // Position 0 maps to "-", which is not empty, so choosing it takes the filtered branch
        // with ClassCode "-"; position 1 maps to "", which lists every category.
        indexselectclass[indexnumberspinclass]="-";
        indexnumberspinclass=1;
        adapterForSpinnerClass.add("-Select All -");
        indexselectclass[indexnumberspinclass]="";
        while(!cursorresspinclass.isAfterLast())
        {
        	showclasscode = cursorresspinclass.getString(0);
        	showclassdesc  = cursorresspinclass.getString(1);
            adapterForSpinnerClass.add(showclassdesc);
            // indexnumberspinclass starts at 1, so the +1 writes the first code at position 2,
            // matching the adapter's third row.
            indexselectclass[indexnumberspinclass+1]=showclasscode;
            indexnumberspinclass++;
        	cursorresspinclass.moveToNext();
        }
        cursorresspinclass.close();
        
        spinCallcardSKUClass.setAdapter(adapterForSpinnerClass);

        // Rebuilds the category spinner from the chosen class, refreshes the item list, and
        // installs the category listener.
        spinCallcardSKUClass.setOnItemSelectedListener(new OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
		    	Cursor cursorresspincategory;
				// Both sides are the "" string literal, so the "Select All" row takes this
				// unfiltered branch.
				if(indexselectclass[position]=="")
				{
			        String[] colsspincategory = new String[] {"CategoryCode","CategoryName","ClassCode"};
			        cursorresspincategory = db.query("Category", colsspincategory, null,null,null,null,null);						
				}
				else
				{
			        String[] colsspincategory = new String[] {"CategoryCode","CategoryName","ClassCode"};
					String colsconditionspincategory ="ClassCode=?";
			        cursorresspincategory = db.query("Category", colsspincategory, colsconditionspincategory,new String[] {indexselectclass[position].toString()},null,null,null);
				}
				
	        	adapterForSpinnerCategory.clear();
		        // Same layout as the class array, except that both placeholder positions hold "",
		        // so either one passes an empty category to querydatalist.
		        indexselectcategory=new String[cursorresspincategory.getCount()+2];
		        int indexnumberspincategory=0;

		        cursorresspincategory.moveToFirst();

		        String showcategorycode;
		        String showcategorydesc;
		        adapterForSpinnerCategory.add("--Select Category--");
		        indexselectcategory[indexnumberspincategory]="";
		        indexnumberspincategory=1;
		        adapterForSpinnerCategory.add("-Select All-");
		        indexselectcategory[indexnumberspincategory]="";
		        while(!cursorresspincategory.isAfterLast())
		        {
		        	showcategorycode = cursorresspincategory.getString(0);
		        	showcategorydesc  = cursorresspincategory.getString(1);
		        	showcategorydesc  = cursorresspincategory.getString(1);
		            adapterForSpinnerCategory.add(showcategorydesc);
		            indexselectcategory[indexnumberspincategory+1]=showcategorycode;
		            indexnumberspincategory++;
		        	cursorresspincategory.moveToNext();
		        }
		        cursorresspincategory.close();
				spinCallcardSKUCategory.setAdapter(adapterForSpinnerCategory);
				// selectspinClass is set here, before the category listener is installed, because
				// that listener reads it on every category change.
				selectspinClass  = indexselectclass [position];
				querydatalist(selectspinClass,"");
		        // A new category listener replaces the old one each time the class changes, so it
		        // always pairs the category with the current class.
		        spinCallcardSKUCategory.setOnItemSelectedListener(new OnItemSelectedListener(){
		        	
    				public void onItemSelected(AdapterView<?> argc, View argvc, int argic, long argtin) {
    					selectspinCategory  = indexselectcategory [argic];
    					querydatalist(selectspinClass,selectspinCategory);
    				}

    				public void onNothingSelected(AdapterView<?> parent) {
    				}
		        	
		        });
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
        
        });

        
        spinCallcardSKUUnit.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> argb, View argvb, int argibi, long argtib) {
				// Both arrays are indexed by the same spinner position, so the unit code and the
				// price displayed always come from the same UnitOfItem row.
				selectspinUnit  = indexselectunit [argibi];
				txtCallcardSKUItemPrice.setText(indexselectunitpriceperunit[argibi]);
				try
				{
					// Products.GetUnitOfItem fills the static Products.UnitOfItem read on the next
					// line. If no record is found, or an exception is logged, the size text keeps
					// the item's PackSize set by the list click.
					Products.GetUnitOfItem(MainIssueCallcardSKUFormTemplate.this, selectedItem, selectspinUnit);
					if(Products.UnitOfItem.IsRecord==true)
					{
				    	String qty = Double.toString(Products.UnitOfItem.UnitFactor);
				    	
				    	txtCallcardSKUItemSize.setText(qty);
					}
						
				}catch(Exception ex){
					Log.v("GetUnitOfItemByUnitFactor(MainIssusCallcardform)", ex.getMessage());
				}				
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
        
        // Loads the tapped item's details and rebuilds the unit spinner from that item's
        // UnitOfItem rows, each name looked up in Unit.
        lisCallcardSKUItemList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int ipos, long idlong) {
		    	lisCallcardSKUItemList.invalidateViews();
		    	lisCallcardSKUItemList.requestFocusFromTouch();
		    	// Keeps the tapped row highlighted after the views are invalidated.
		    	lisCallcardSKUItemList.setSelection(ipos);
				SQLiteDatabase dbitem;
				String colslistitemselected[];
				String colsconditionlistitemselected;
				// This handler opens its own helper and database handle for the lookups rather
				// than using the one from onCreate.
				final MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
				dbitem = dbHelper.openDataBase();
				String citemcode="";
				String citemdesc="",citempacksize="",citemcost,citemprice,citemclass,citemcategory;
				String uunitcode,uunitprice;
				String referitemcode=indexselectitem[ipos];
				// the header row has no item code
				if(referitemcode!=null && !referitemcode.equals(""))
				{
					colslistitemselected = new String[] {"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
					colsconditionlistitemselected = "ItemCode=?";
					Cursor cursorreslistitemselected = dbitem.query("Item", colslistitemselected, colsconditionlistitemselected,new String[] {referitemcode.toString()},null,null,null);
					cursorreslistitemselected.moveToFirst();
		            // If several Item rows share the code, the values of the last row read are the
		            // ones kept.
		            while(!cursorreslistitemselected.isAfterLast())
					{
		            	citemcode  = cursorreslistitemselected.getString(0);
		            	citemdesc  = cursorreslistitemselected.getString(1);
		            	citemcost  = cursorreslistitemselected.getString(2);
		            	citemprice  = cursorreslistitemselected.getString(3);
		            	citempacksize  = cursorreslistitemselected.getString(4);
		            	citemclass = cursorreslistitemselected.getString(5);
		            	citemcategory = cursorreslistitemselected.getString(6);	
		            	cursorreslistitemselected.moveToNext();
					}
		            cursorreslistitemselected.close();
		            
					colslistitemselected = new String[] {"ItemCode", "UnitCode", "UnitFactor", "UnitPrice", "UnitCost", "UnitStatus"};
					colsconditionlistitemselected = "ItemCode=?";
					// citemcode comes from the Item row, so if the code was not found it stays ""
					// and this query matches only items with an empty code.
					Cursor cursorreslistitemunit = dbitem.query("UnitOfItem", colslistitemselected, colsconditionlistitemselected,new String[] {citemcode.toString()},null,null,null);
		            
					adapterForSpinnerUnit.clear();
			        String[] colsspinunit = new String[] {"UnitCode","UnitName"};
			        Cursor cursorresspinunit = dbitem.query("Unit", colsspinunit, null,null,null,null,null);						

			        // Both unit arrays are sized by the row count of the whole Unit table, and the
			        // cursor is closed at once because only that count is used. With 5 units in
			        // Unit and 2 on this item, positions 0 and 1 are filled and 2 to 4 stay null,
			        // which the adapter never reaches because it holds just 2 names.
			        indexselectunit=new String[cursorresspinunit.getCount()];
			        indexselectunitpriceperunit=new String[cursorresspinunit.getCount()];
			        cursorresspinunit.close();
			        int indexnumberspinunit=0;
			        cursorreslistitemunit.moveToFirst();
		            while(!cursorreslistitemunit.isAfterLast())
					{
		            	String uitemcode  = cursorreslistitemunit.getString(0);
		            	uunitcode = cursorreslistitemunit.getString(1);
		            	String uunitfactor = cursorreslistitemunit.getString(2);
		            	uunitprice  = cursorreslistitemunit.getString(3);
		            	String uunitcost  = cursorreslistitemunit.getString(4);
		            	String uunitstatus = cursorreslistitemunit.getString(5);
		            	
		            	colslistitemselected = new String[] {"UnitCode","UnitName"};
						colsconditionlistitemselected = "UnitCode=?";
						// Looks up the display name for this unit code; if Unit has no such row,
						// ucode and uname stay "" and an empty entry is added.
						Cursor cursorreslistunit = dbitem.query("Unit", colslistitemselected, colsconditionlistitemselected,new String[] {uunitcode.toString()},null,null,null);
	
						String ucode="";
						String uname="";						
						cursorreslistunit.moveToFirst();
				        while(!cursorreslistunit.isAfterLast())
				        {
				        	ucode  = cursorreslistunit.getString(0);
				        	uname  = cursorreslistunit.getString(1);
				        	cursorreslistunit.moveToNext();
				        }
				        
				        cursorreslistunit.close();
				        
		    	        adapterForSpinnerUnit.add(uname);
		                indexselectunit[indexnumberspinunit]=ucode;
		                // The price is stored as text in the same slot as the unit code, for the
		                // unit listener to show.
		                indexselectunitpriceperunit[indexnumberspinunit]=uunitprice.toString();
		                indexnumberspinunit++;
		            	cursorreslistitemunit.moveToNext();
					}
					cursorreslistitemunit.close();
		        	
		            // selectedItem is set before the adapter so that the unit listener, which runs
		            // once the spinner selects its first entry, looks up units for this item.
		            selectedItem = citemcode;
		            spinCallcardSKUUnit.setAdapter(adapterForSpinnerUnit);
		            edtCallcardSKUItemNo.setText(citemcode);
		            txtCallcardSKUItemDesc.setText(citemdesc);
		            txtCallcardSKUItemSize.setText(citempacksize);
		            edtCallcardSKUQty.requestFocus();
				}
	        }
		   }); 
		
        // Searches Item by code and rebuilds the list from the results, replacing the rows from
        // querydatalist.
        imgbtnCallcardSKUItemNo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Cursor cursorreslistitem;
				String colslistitem[];
				SQLiteDatabase dbitem;
				final MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
				dbitem = dbHelper.openDataBase();
				if(edtCallcardSKUItemNo.getText().toString()=="")
				{
					colslistitem = new String[] {"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
					cursorreslistitem = dbitem.query("Item", colslistitem, null,null,null,null,null);
				}
				else
				{
					colslistitem = new String[] {"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
					String colsconditionlistitem = "ItemCode LIKE ?";
					// Matches any code containing the typed text, so "12" matches both "012" and
					// "A1234".
					cursorreslistitem = dbitem.query("Item", colslistitem, colsconditionlistitem,new String[] {"%"+ edtCallcardSKUItemNo.getText().toString()+"%"},null,null,null);
				}
				
				mycallcarditemlist.clear();
				mycallcarditemlist = new ArrayList<HashMap<String,String>>();
				// One extra slot because list position 0 is the header view; isss starts at 1 for
				// the same reason.
				indexselectitem = new String[cursorreslistitem.getCount()+1];
	            int isss=1;
	            String citemcode;
	            String citemdesc,citemcost,citemprice,citemclass,citemcategory,citempacksize;
	            cursorreslistitem.moveToFirst();
	            while(!cursorreslistitem.isAfterLast())
	            {
	            	HashMap<String, String> maptolistview = new HashMap<String, String>();
	            	citemcode  = cursorreslistitem.getString(0);
	            	citemdesc  = cursorreslistitem.getString(1);
	            	citemcost  = cursorreslistitem.getString(2);
	            	citemprice  = cursorreslistitem.getString(3);
	            	citempacksize  = cursorreslistitem.getString(4);
	            	citemclass = cursorreslistitem.getString(5);
	            	citemcategory = cursorreslistitem.getString(6);

	        		maptolistview.put("mapItemCode", citemcode);
	        		maptolistview.put("mapItemDesc", citemdesc);
	        		maptolistview.put("mapCost", citemcost);
	        		maptolistview.put("mapPrice", citemprice);
	        		maptolistview.put("mapPackSize", citempacksize);
	        		maptolistview.put("mapClassCode", citemclass);
	        		maptolistview.put("mapCategoryCode", citemcategory);

	                indexselectitem[isss]=citemcode;
	        		mycallcarditemlist.add(maptolistview);
	                isss++;
	            	cursorreslistitem.moveToNext();
	            }
	            cursorreslistitem.close();
	             
	        	showmylist(mycallcarditemlist);
			}
		});

        imgbtnCallcardSKUDatetime.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The dialog is built in onCreateDialog the first time and then reused, with
				// onPrepareDialog resetting its date before each showing.
				showDialog(DATE_DIALOG_ID);
			}
		});

		// Asks for confirmation before leaving; only the positive button does anything, and No
		// simply dismisses the dialog.
		btnCallcardSKUDone.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which) {
				        case DialogInterface.BUTTON_POSITIVE:
							Intent myIntentload = new Intent();
							Bundle bload = new Bundle();
							bload.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
							myIntentload.putExtras(bload);
							// The caller receives result code 1 and the message under the key
							// MAINADDRESP_MSG.
							MainIssueCallcardSKUFormTemplate.this.setResult(1, myIntentload);
							finish();
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
				builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
				    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
			}
		});
		
		
		// Validates the form, confirms the item exists, writes the header once and one detail
		// line, and then clears the form for the next item.
		btnCallcardSKUSave.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				final MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
	            // Save queries and inserts go through this handle, while the SyncStatus update
	            // further down uses db from onCreate.
	            final SQLiteDatabase dbn = dbHelper.openDataBase();
				// Each of these listeners moves focus back to the field whose check failed;
				// clearFocus first makes the requestFocus take effect even if the field already
				// had focus.
				DialogInterface.OnClickListener dialogClickListenerItem = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which) {
				        case DialogInterface.BUTTON_POSITIVE:
				        	edtCallcardSKUItemNo.clearFocus();
				        	edtCallcardSKUItemNo.requestFocus();
				            break;
				        }
				    }
				};

				DialogInterface.OnClickListener dialogClickListenerQty = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which) {
				        case DialogInterface.BUTTON_POSITIVE:

				        	edtCallcardSKUQty.clearFocus();
				        	edtCallcardSKUQty.requestFocus();
				            break;
				        }
				    }
				};

				DialogInterface.OnClickListener dialogClickListenerFace = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which) {
				        case DialogInterface.BUTTON_POSITIVE:

				        	edtCallcardSKUFacing.clearFocus();
				        	edtCallcardSKUFacing.requestFocus();
				            break;
				        }
				    }
				};
				
				
				DialogInterface.OnClickListener dialogClickListenerRetail = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which) {
				        case DialogInterface.BUTTON_POSITIVE:
				        	edtCallcardSKURetailPrice.clearFocus(); 
				        	edtCallcardSKURetailPrice.requestFocus();
				            break;
				        }
				    }
				};
				
				DialogInterface.OnClickListener dialogClickListenerExp = new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which) {
				        case DialogInterface.BUTTON_POSITIVE:
				        	edtCallcardSKUDatetime.clearFocus();
				        	edtCallcardSKUDatetime.requestFocus();
				            break;
				        }
				    }
				};
				
				// Fields are checked in this order and only the first empty one is reported. With
				// quantity and facing both empty, the quantity dialog is shown and focus goes to
				// quantity.
				if(edtCallcardSKUItemNo.getText().length()<=0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
					builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();
				}
				else if(edtCallcardSKUQty.getText().length()<=0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
					builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerQty).show();
				}
				else if(edtCallcardSKUFacing.getText().length()<=0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
					builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerFace).show();
				}
				else if(edtCallcardSKURetailPrice.getText().length()<=0)
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
					builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerRetail).show();
				}
				else if(edtCallcardSKUDatetime.getText().length()<=0)
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
					builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerExp).show();
				}
				else
				{
					String[] colschecklistitem = new String[] {"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
					String colscheckconditionlistitem = "ItemCode=?";
					// An exact code match is required; a code with no Item row shows the invalid
					// data dialog and nothing is written.
					Cursor cursorchecktlistitem = dbn.query("Item", colschecklistitem, colscheckconditionlistitem,new String[] {edtCallcardSKUItemNo.getText().toString()},null,null,null);
					int checkitemnumber = cursorchecktlistitem.getCount();
					cursorchecktlistitem.close();
					if(checkitemnumber<=0)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUFormTemplate.this);
						builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();
						
					}
					else
					{						
						ContentValues dbvaluesheader = new ContentValues();

						// All timestamps below are taken in the Asia/Bangkok time zone, whatever
						// zone the device uses.
						Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
						// getMonth is 0-based and getYear counts from 1900, so this string adds 1
						// and 1900.
						String dateTime = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
						android.text.format.DateFormat mydateformat = new android.text.format.DateFormat();
						// Three renderings of the same instant: a full stamp for last_modified,
						// and a date and a time for the header's CountDate and CountTime; the date
						// is also reused to reset the expiry field.
						CharSequence mydateCallcardtime = mydateformat.format("yyyy-MM-dd kk:mm:ss", cal);
						CharSequence mydateCallcardissue = mydateformat.format("yyyy/MM/dd", cal);
						CharSequence mytimeCallcardissue = mydateformat.format("kk:mm", cal);

						String[] colslistheader = new String[] {"CountNo", "SalesNo", "CustNo", "CountDate", "CountTime", "CountStatus", "SyncStatus"};
						String [] colslistdetail = new String[]{"CountNo", "ItemCode", "UnitCode", "Qty", "RetailPrice","ExpireDate", "NumFacing", "LastFlag","PromType","PromNo", "PromCorrect"};
						
						String colsconditionlistheader = "CountNo=?";
						Cursor cursorreslistheader = dbn.query("CustStockHeader", colslistheader, colsconditionlistheader,new String[] {String.valueOf(CallcardNewNo)},null,null,null);
						
						// The header is inserted only when no row has this CountNo yet, so
						// repeated saves on one card share one header, with CountStatus "N" and
						// SyncStatus 0.
						if(cursorreslistheader.getCount()<=0)
						{
							dbvaluesheader.put(colslistheader[0], CallcardNewNo);
							dbvaluesheader.put(colslistheader[1], MainParameter.ParamSystemSaleNo);
							dbvaluesheader.put(colslistheader[2], MainParameter.ParamSystemCustomerNo);
							dbvaluesheader.put(colslistheader[3], mydateCallcardissue.toString());
							dbvaluesheader.put(colslistheader[4], mytimeCallcardissue.toString());
							dbvaluesheader.put(colslistheader[5], "N");
							dbvaluesheader.put(colslistheader[6], 0);
							dbvaluesheader.put("last_modified", mydateCallcardtime.toString());
		
				            dbn.insert("CustStockHeader", null, dbvaluesheader);
						}
						cursorreslistheader.close();
						
			            String colsconditionlistdetail ="CountNo=? AND ItemCode=? AND UnitCode=?";
			            // An item and unit pair may appear once per count; the same item under a
			            // different unit counts as a new line.
			            Cursor curcheckdetail = dbn.query("CustStockDetail", colslistdetail, colsconditionlistdetail,new String[] {String.valueOf(CallcardNewNo), edtCallcardSKUItemNo.getText().toString(), String.valueOf(selectspinUnit)},null,null,null);
			            int checkstockdetailnumber = curcheckdetail.getCount();
			            curcheckdetail.close();
			            if(chbcheckpromotion.isChecked()){
			            	procheck = 1;
			            }
			            else
			            {
			            	procheck=0;
			            }
			            
						ContentValues dbvaluesdetail = new ContentValues();
						String qtydata=edtCallcardSKUQty.getText().toString();
						retaildata=edtCallcardSKURetailPrice.getText().toString();
						expdata = edtCallcardSKUDatetime.getText().toString();
						facedata = edtCallcardSKUFacing.getText().toString();
						
						
						if(edtCallcardSKURetailPrice.getText().length()<=0 ){
							retaildata="0";}else{retaildata=retaildata;}
						if(edtCallcardSKUDatetime.getText().toString()=="" || edtCallcardSKUDatetime.getText().length()<=0 ){
							expdata=mydateCallcardissue.toString();}else{expdata=expdata;}
						if(edtCallcardSKUFacing.getText().length()<=0){
							facedata="0";}else{facedata=facedata;}
						if(edtCallcardSKUQty.getText().length()<= 0){
							qtydata="0";}
						// A quantity typed as "0" fails this test, so no detail row is inserted,
						// yet the form below is still cleared.
						if(edtCallcardSKUQty.getText().length()>0 && !edtCallcardSKUQty.getText().toString().equals("0") && edtCallcardSKUItemNo.getText().toString()!=""
							&& edtCallcardSKUItemNo.getText().length()>0 && qtydata !="0" )
						{


							String qtydatas=edtCallcardSKUQty.getText().toString();
							// On a duplicate, the alert is shown and the method returns before the
							// form is cleared, so the user can change the unit or quantity.
							if(checkstockdetailnumber<=0)
							{
								
								Log.e("Debug insert","qty"+edtCallcardSKUQty.getText().toString() + " RetailPrice:" + retaildata  +" caountno"  +CallcardNewNo + " item" +edtCallcardSKUItemNo.getText().toString());
								dbvaluesdetail.put(colslistdetail[0], CallcardNewNo);
								dbvaluesdetail.put(colslistdetail[1], edtCallcardSKUItemNo.getText().toString());
								dbvaluesdetail.put(colslistdetail[2], selectspinUnit);
								dbvaluesdetail.put(colslistdetail[3], edtCallcardSKUQty.getText().toString());
								dbvaluesdetail.put(colslistdetail[4], retaildata);
								dbvaluesdetail.put(colslistdetail[5], expdata);
								dbvaluesdetail.put(colslistdetail[6], facedata);
								dbvaluesdetail.put(colslistdetail[7], 0);
								dbvaluesdetail.put(colslistdetail[8], selectspinPromotionType);
								dbvaluesdetail.put(colslistdetail[9], selectspinPromotionNo);
								dbvaluesdetail.put(colslistdetail[10], procheck);
								dbvaluesdetail.put("Last_modified", mydateCallcardtime.toString());
		
					            dbn.insert("CustStockDetail", null, dbvaluesdetail);
							}
							else
							{
								DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemDuplication), MainIssueCallcardSKUFormTemplate.this);
								return;
							}
				            ContentValues initialValues = new ContentValues();
				            initialValues.put("SyncStatus", "0");

				            // Each new detail line resets the header's SyncStatus to "0", marking
				            // the count as changed since it was last synced.
				            db.update("CustStockHeader", initialValues, "CountNo = ?", new String[] {String.valueOf(CallcardNewNo)});

				            
						}
            	
						edtCallcardSKUItemNo.setText("");
			        	edtCallcardSKUQty.setText("");
			        	edtCallcardSKUFacing.setText("");
			        	// The expiry field is reset to the issue date in zero-padded yyyy/MM/dd
			        	// form, unlike the unpadded form written by updateDisplay.
			        	edtCallcardSKUDatetime.setText(""+mydateCallcardissue);
			        	edtCallcardSKURetailPrice.setText("");

						txtCallcardSKUCount.setText("");
						txtCallcardSKUItemDesc.setText("");
						txtCallcardSKUItemPrice.setText("");
						txtCallcardSKUItemSize.setText("");
						chbcheckpromotion.setChecked(false);
					}
				}
				
   
			}
		});


     
    	// The device's default calendar seeds the picker, while Save uses the Asia/Bangkok zone,
    	// so near midnight the two dates can differ.
    	final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        
        // display the current date
        updateDisplay();
        
    }
    
    /**
     * Writes the date without zero padding: mMonth 2 and mDay 5 give a year followed by "/3/5".
     */
    private void updateDisplay() {
        
    	edtCallcardSKUDatetime.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(mYear).append("/")
                        .append(mMonth + 1).append("/")
                        .append(mDay)
                        .append(""));
    	
    	edtCallcardSKUDatetime.setFocusable(true);
  }


    /**
     * Identifier passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    static final int DATE_DIALOG_ID = 0;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_DIALOG_ID builds a dialog; any other id returns null.
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * The dialog built by onCreateDialog is kept and reused, so this sets it back to the stored
     * date each time before it is shown.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case DATE_DIALOG_ID:
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            break;
        }
    }
	/**
	 * Binds each row map to the list layout; six keys are shown, and mapCategoryCode stays in the
	 * map without a column.
	 */
	public void showmylist(ArrayList<HashMap<String, String>> mylistview)
	{
        
        callcardadapter = new SimpleAdapter(this, 
        		mylistview, R.layout.maincustomercallcardformatoflistviewtablesku, 
        		new String[] { "mapItemCode", "mapItemDesc", "mapCost", "mapPrice", "mapPackSize", "mapClassCode"},
        				new int[] { R.id.listCallcardColump00, R.id.listCallcardColump01,R.id.listCallcardColump02, R.id.listCallcardColump03, R.id.listCallcardColump04, R.id.listCallcardColump05});

        callcardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lisCallcardSKUItemList.invalidateViews();
        lisCallcardSKUItemList.setClickable(true);		
        lisCallcardSKUItemList.setFocusable(true);
        lisCallcardSKUItemList.setFocusableInTouchMode(true);
        lisCallcardSKUItemList.setSelected(true);	
        lisCallcardSKUItemList.setItemsCanFocus(true);
        lisCallcardSKUItemList.setTextFilterEnabled(true);
        // The adapter is set last, after focus and filter settings, and replaces whatever list was
        // shown before.
        lisCallcardSKUItemList.setAdapter(callcardadapter);
	}

	
	/**
	 * Fills the item list with the items of the customer's latest exported count and resets
	 * indexselectitem to match. It is called on each class and category change.
	 */
	public void querydatalist(String selectedclass,String selectedcategory)
	{
		SQLiteDatabase dbitem;
		Cursor cursorreslistitem;
		String colslistitem[];
		String colsconditionlistitem;
		final MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		dbitem = dbHelper.openDataBase();

		colslistitem = new String[] {"ItemCode", "ItemDesc", "Cost", "Price", "PackSize", "ClassCode", "CategoryCode"};
		colsconditionlistitem = "ClassCode=? AND CategoryCode=?";
		Cursor cursorlistitem = dbitem.query("Item", colslistitem, colsconditionlistitem,new String[] {selectedclass.toString(), selectedcategory.toString()},null,null,null);
		cursorlistitem.close();
		Log.e("Debug Sales.SalesNo",""+ Sales.SalesNo);
		Log.e("Debug CustNo",""+ MainParameter.ParamSystemCustomerNo);
		// items of the customer's latest exported stock count
		String Fav="SELECT * FROM Item Where ItemCode IN (SELECT ItemCode FROM CustStockDetail D INNER JOIN CustStockHeader H ON D.CountNo=H.CountNo WHERE D.CountNo IN( SELECT MAX(CountNo) FROM CustStockHeader WHERE SalesNo = ? AND CustNo = ? AND Export='1'))";
		// The two parameters fill the SalesNo and CustNo placeholders of the inner MAX(CountNo)
		// query, in that order.
		cursorreslistitem = dbitem.rawQuery(Fav, new String[] {String.valueOf(Sales.SalesNo), String.valueOf(MainParameter.ParamSystemCustomerNo)});
		mycallcarditemlist = new ArrayList<HashMap<String,String>>();
		// Index 0 is left empty for the list header, so iss starts at 1 and list position n maps
		// to indexselectitem[n].
		indexselectitem = new String[cursorreslistitem.getCount()+1];

		cursorreslistitem.moveToFirst();
        int iss=1;
        String citemcode;
        String citemdesc,citemcost,citemprice,citemclass,citemcategory,citempacksize;
        while(!cursorreslistitem.isAfterLast())
        {
        	HashMap<String, String> maptolistview = new HashMap<String, String>();
        	// SELECT * is read by position, so this relies on the first seven columns of Item
        	// being ItemCode, ItemDesc, Cost, Price, PackSize, ClassCode and CategoryCode in that
        	// order.
        	citemcode  = cursorreslistitem.getString(0);
        	citemdesc  = cursorreslistitem.getString(1);
        	citemcost  = cursorreslistitem.getString(2);
        	citemprice  = cursorreslistitem.getString(3);
        	citempacksize  = cursorreslistitem.getString(4);
        	citemclass = cursorreslistitem.getString(5);
        	citemcategory = cursorreslistitem.getString(6);

    		maptolistview.put("mapItemCode", citemcode);
    		maptolistview.put("mapItemDesc", citemdesc);
    		maptolistview.put("mapCost", citemcost);
    		maptolistview.put("mapPrice", citemprice);
    		maptolistview.put("mapPackSize", citempacksize);
    		maptolistview.put("mapClassCode", citemclass);
    		maptolistview.put("mapCategoryCode", citemcategory);

            indexselectitem[iss]=citemcode;
    		mycallcarditemlist.add(maptolistview);
            iss++;
        	cursorreslistitem.moveToNext();
        }
        cursorreslistitem.close();
        
    	showmylist(mycallcarditemlist);
		
	}

	/**
	 * Disables the keyguard while this window is attached; onDetachedFromWindow re-enables it.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		// The lock is kept in a field so that the detach callback can release the same lock.
		keyguardLock.disableKeyguard();

		super.onAttachedToWindow();
		}

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach without an earlier attach, when no lock was created.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Returning true for Back, Menu and Home consumes the key after a toast, so Back does not
	 * close the screen and Done becomes the way out; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		return (result);
	}
}
