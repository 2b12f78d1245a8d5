/*
 * Shows a stock-on-van report where the user picks a class, then a category, and sees each item's
 * on-hand and damaged quantities in a list. The class spinner's listener loads the category cursor
 * and rebuilds the category spinner. The category spinner's listener resolves the category code
 * and calls DisplayItem, which binds a database cursor to the list. The Print button opens a
 * dialog to choose on-hand or damaged stock, checks that the query returns rows, stores the choice
 * and the selected codes in RBS statics, and opens PrintConfirmReportStockBalance for Woosim or
 * Zebra printers. A battery broadcast receiver refreshes the header and the status icons, and the
 * keyguard is disabled while the window is attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityReportStockBalance extends Activity{
	private static final boolean D = true; 
	private static final String TAG = "StockBalance";
	TextView resultsView;
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	Spinner spinner1,spinner2;
	public static String iItemCodeSearch="";
	String ItemCodeOnView="";
	private static Button Back,Print;
	ListView list;
	ArrayList<HashMap<String, String>> mylist;
	SimpleAdapter mSchedule;
	Cursor cActivity,cCat,cItem,mCItem,cUname,cItemDetail,cClass;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner2;
	ArrayAdapter<String> adapterForSpinner3;
	
	/**
	 * iClassCode and iCategoryCode hold the current spinner selections; they are copied to
	 * MainParameter on selection and to RBS when Print is pressed.
	 */
	String iClassCode="",iClassName="",iCategoryCode="",iCategoryName="",iUnitCode="",iActCode="";
	final DBAdapter db = new DBAdapter(this);
	
	/**
	 * buffKey holds the radio choice while the print dialog is open; selected keeps the choice
	 * confirmed with Ok and becomes the pre-checked item the next time the dialog opens.
	 */
	private int buffKey = 0; 
	private int selected = 0;
	Integer iSeq;
	private ImageButton iSearchItem;
	private String iItemCode="",sItemDesc="";
	private Integer iOnhandQty=0; 
	private Integer iDamageQty=0; 
  	String iOnhand="";
  	String iDamage =""; 
	Boolean _Holding;
	/**
	 * Row counts of the last print query; zero blocks printing for that stock type.
	 */
	int TotalRows_OnhandQty=0, TotalRows_DamageQty=0; 
	@Override
  	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or Android throws; the custom title
		// layout can only be installed after it.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Runs before setContentView, so the layout is inflated after RBS.changeLang has run.
		RBS.changeLang(RBS.Language,this);	
		setContentView(R.layout.reportstockbalance);
		if (customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi=(ImageView)findViewById(R.id.wifi);
	        iGps=(ImageView)findViewById(R.id.gps);
	        ibluetooth=(ImageView)findViewById(R.id.bluetooth);
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state at once and fills the header immediately; it is unregistered in onDestroy.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(Color.WHITE);
		setTitle("Stock Balance Report ");
		
        // This is a local variable; the field of the same name is not assigned here.
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        Back = (Button)findViewById(R.id.buttonBack);
        Print = (Button)findViewById(R.id.buttonNext);
        list = (ListView)findViewById(R.id.SCHEDULE); 
        mylist = new ArrayList<HashMap<String, String>>();
        // Each key in the String array maps, by position, to the view id at the same position in
        // the int array.
        mSchedule = new SimpleAdapter(this,mylist , R.layout.crowreportstockbalance,
                        new String[] {"ItemCode","ItemDesc","OnhandQty","DamageQty"},
                        new int[] { R.id.ItemCode,R.id.ItemDesc,R.id.OnhandQty,R.id.DamageQty});
		
        cClass = db.getClassItem();
		cClass.moveToFirst();
	   	startManagingCursor(cClass);
	   	// The first lookup only checks that ClassCode exists (getColumnIndexOrThrow throws
	   	// IllegalArgumentException otherwise); the index is then replaced by the ClassName column.
	   	int classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassCode");
	   	classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassName");
	   	adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
	   	adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner2.setAdapter(adapterForSpinner);
	    // Class codes in the same order as the class names shown in the spinner
	    final String[] results = new String[cClass.getCount()];
    	cClass.moveToFirst();
	   	// Both this loop and the adapter loop below walk the cursor from the first row. Entry i of
	   	// results is therefore the code for the name at spinner position i. For example, the third
	   	// class name shown maps to results[2].
	   	for (int i=0;i < cClass.getCount();i++) {        
	   		String temp;
	   		temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
    	    System.out.println("ClassCode="+temp);    	            	            	   		
    	    cClass.move(1);
    	    results[i]= new String(temp);
    	}
	   	if (cClass.moveToFirst()) {
			do {
				adapterForSpinner.add(cClass.getString(classNameColumnIndex));
	        } while (cClass.moveToNext());
	    } else if (resultsView != null) {
	    	resultsView.setText("DB EMPTY!!");
	    }
	    spinner2.setOnItemSelectedListener(new OnItemSelectedListener(){
	    	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {                      
	    		// For an ArrayAdapter the item id equals the position, so id indexes results
	    		// directly.
	    		iClassCode = results[(int) id];
	    		MainParameter.sClassCode=results[(int) id];
   		        Log.e("Debug iClassCode", "" + iClassCode);
   		        Log.i("BB", "Debug MainParameter.sClassCode" + MainParameter.sClassCode);
	    		try {
	    			// Class "-2" loads categories through getCategory2 and disables the category
	    			// spinner; "-1" and every other code call getCategory3 with the code and
	    			// enable it.
	    			if ("-2" .equals(iClassCode)) {
    		        	cCat = db.getCategory2();
    		        	spinner1.setEnabled(false);
    		        } else if ("-1" .equals(iClassCode)) {
    		        	cCat = db.getCategory3(iClassCode);	
    		        	spinner1.setEnabled(true);
    		        } else {
    		        	cCat = db.getCategory3(iClassCode);					
    		        	spinner1.setEnabled(true);
    		        }
	    			// The category spinner is rebuilt only when categories come back. If none come
	    			// back, it keeps its previous adapter and iCategoryCode keeps its previous
	    			// value.
	    			if(cCat.getCount()>0) {
	    				cCat.moveToFirst();
		    			DisplayCategory();
	    	        }
	    			System.out.println("ClassCode="+iClassCode);  
	    		} catch (Exception e4) {	        				
    				// Any failure while loading categories is logged and shown to the user in an
    				// alert dialog.
    				Log.v("BB", "ThisApp(ActOrderAddItem)" + e4.getMessage());
    				DialogClass.alertbox("Error", e4.getMessage(), ActivityReportStockBalance.this);
    				
    			}
	        }	    	
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        }
	    });
	    
	    spinner1.setOnItemSelectedListener(new OnItemSelectedListener(){
	    	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    		// The code array is rebuilt from cCat on each selection, in the same row order
	    		// that DisplayCategory used to add the names, so id (equal to the position) picks
	    		// the matching code.
	    		cCat.moveToFirst();
	    		final String[] results2 = new String[cCat.getCount()];
	    	   	for (int i=0;i < cCat.getCount();i++) {        
	    	   		String temp2;
	    	   		temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
	    	   		cCat.move(1);
	    	   		results2[i]= new String(temp2);
	    	   	}	    	
	    		iCategoryCode = results2[(int) id];	 
	    		MainParameter.sCategoryCode=results2[(int) id];
   		        Log.e("Debug iCategoryCode", "" + iCategoryCode);
   		     // Clears the RBS report fields before the list is reloaded for the new category.
   		     deleteCheckedItems();
	    		DisplayItem();
	    	}	    	
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        }
	    });

	    // A row tap only moves the highlighted selection; it starts no other action.
	    list.setOnItemClickListener(new OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			int pos = position;
    			try {
    				list.requestFocusFromTouch();
            		list.setSelector(R.drawable.list_selector);
                    list.setSelection(pos);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();		                    
    			} catch (Exception e) {
    				System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());										
				}
    		}
    	});
	    
		Back.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	// Back returns to ActivityReport and finishes this screen, so it is not left
	            	// on the back stack.
	            	DisplaySetting.BackMenu(ActivityReportStockBalance.this);
	        		Intent myIntent = new Intent(ActivityReportStockBalance.this, ActivityReport.class);
     	            startActivityForResult(myIntent, 0);
     	            finish();		
	            }
	         });
		
		Print.setOnClickListener(new View.OnClickListener() {
       	 public void onClick(View arg0) {
       		// The selected codes are stored in RBS here because deleteCheckedItems blanks them on
       		// every category change.
       		RBS.FromPrintReport="";
       		RBS.rClass=iClassCode;
         	RBS.rCategory=iCategoryCode;
       		 Log.i(TAG, "show Dialog ButtonClick");
       		 
       		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityReportStockBalance.this);
             builder.setTitle("กรุณาเลือก จำนวนสินค้า ของดี/ของเสีย");
               final CharSequence[] choiceList = 
               { "ของดี", 
                 "ของเสีย" };
                    
             // Taps only update buffKey; the choice is committed to selected when Ok is pressed,
             // and Cancel leaves selected unchanged.
             builder.setSingleChoiceItems(
                 choiceList, 
                  selected, 
                 new DialogInterface.OnClickListener(){
                  public void onClick(DialogInterface dialog, int which) {         
                   buffKey = which;
                  }});
              builder.setCancelable(false);
              builder.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
                  public void onClick(DialogInterface dialog, int whichButton) {
                	  Log.d(TAG, "Which value="+ whichButton);
                	  Log.d(TAG, "Selected value="+buffKey);
                	  selected=buffKey;
                	  Log.d(TAG, "Selected value="+selected);
                   switch(selected)
                   { 
                       case 0 :
                    	   
                    	   // Choice 0 queries on-hand stock and choice 1 damaged stock for the
                    	   // current class, category and van; an empty result shows a message and
                    	   // nothing is launched.
                    	   mCItem = db.getStockOnVan_OnhandQty(iClassCode,iCategoryCode ,Sales.VanNo);             	  
                    	   TotalRows_OnhandQty = mCItem.getCount();
                    	   if(TotalRows_OnhandQty > 0)
                    	   {  
	                    	   RBS.ReportStockBalandchooseType ="Onhand";
		                       // With Printer "None" or model Sewoo, nothing happens after the
		                       // type is stored. Woosim and Zebra both open the same confirm
		                       // screen and finish this one.
		                       if (RBS.Printer.equals("None")) {	
		                       } else {
		                    	   if (RBS.PrinterModel.equals("Woosim")) {	
			                    	    Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
			                    		startActivityForResult(myIntent, 0);		 
				       				    finish();
			                   	} else if (RBS.PrinterModel.equals("Zebra")) {
				                    	Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
			                    		startActivityForResult(myIntent, 0);
				       				    finish();
			                   	} else if (RBS.PrinterModel.equals("Sewoo")) {
		                       	}
		                       }
                    	   
	                    	   
                       }else{
                    	   Function.Msg(ActivityReportStockBalance.this, "แจ้งเตือน", "ไม่สามารถพิมพ์ได้ เนื่องจาก ไม่มีข้อมูล: ของดี ");
                       }
                       break;
                       case 1 :
                    	   mCItem = db.getStockOnVan_DamageQty(iClassCode,iCategoryCode ,Sales.VanNo);                   	   
                    	   TotalRows_DamageQty = mCItem.getCount();
                    	   if(TotalRows_DamageQty > 0)
                    	   { 
		                       RBS.ReportStockBalandchooseType ="Damage";
		                       if (RBS.Printer.equals("None")) {	
		                       } else {
		                    	   if (RBS.PrinterModel.equals("Woosim")) {	
			                    	    Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
			                    		startActivityForResult(myIntent, 0);		 
				       				    finish();
			                   	} else if (RBS.PrinterModel.equals("Zebra")) {
				                    	Intent myIntent = new Intent(ActivityReportStockBalance.this, PrintConfirmReportStockBalance.class);
			                    		startActivityForResult(myIntent, 0);
				       				    finish();
			                   	} else if (RBS.PrinterModel.equals("Sewoo")) {
		                       	}
		                       }
		                       
                    	   }else{
                    		   Function.Msg(ActivityReportStockBalance.this, "แจ้งเตือน", "ไม่สามารถพิมพ์ได้ เนื่องจาก ไม่มีข้อมูล: ของเสีย ");
                    	   }
                       break;
                   }
                  }});
                   
                  builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                   public void onClick(DialogInterface dialog, int which) {
                   }
                   
                  });
                  
                  AlertDialog alert = builder.create();
                  alert.show();
        	}
       });
		
    }
	/**
	 * Fills the category spinner with CategoryName values in cursor order. cCat must already be
	 * loaded by the class listener, and the cursor is handed to the activity to manage.
	 */
	private void DisplayCategory(){
   		startManagingCursor(cCat);	
	   	// As with classes, the first lookup only checks that CategoryCode exists, and the index is
	   	// then replaced by CategoryName.
	   	int categoryNameColumnIndex = cCat.getColumnIndexOrThrow("CategoryCode");
	   	categoryNameColumnIndex = cCat.getColumnIndexOrThrow("CategoryName");
	   	
   	    adapterForSpinner2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
   	 	adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   	    spinner1.setAdapter(adapterForSpinner2);
   	    final String[] results2 = new String[cCat.getCount()];
	   	cCat.moveToFirst();
	   	for (int i=0;i < cCat.getCount();i++) {        
	   		String temp2;
	   		temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
	   		cCat.move(1);
	   		results2[i]= new String(temp2);
	   	}   	
	   	if (cCat.moveToFirst()) {
	   		do {
	   			adapterForSpinner2.add(cCat.getString(categoryNameColumnIndex));
	        } while (cCat.moveToNext());
	    } else {
	    	resultsView.setText("DB EMPTY!!");
	    }        	
	}
	/**
	 * Loads the items for the current class, category and van into the list through a cursor
	 * adapter. The list is disabled while loading; the finally block re-enables it and both
	 * buttons even when the query fails, and a failure is shown in an alert.
	 */
	private void DisplayItem() {
		list.setEnabled(false);
		Log.i("BB", "DisplayItem");
		try {
			cItem = db.SelectStockOnVan_NEW(iClassCode,iCategoryCode,Sales.VanNo);
			startManagingCursor(cItem);
			String[] columns = new String[] { "ItemCode","ItemDesc","OnhandQty","DamageQty" };
			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(
					this,
					R.layout.crowreportstockbalance,
			        cItem,
			        columns,
			        new int[] {R.id.ItemCode,R.id.ItemDesc,R.id.OnhandQty,R.id.DamageQty}); 
			// The on-hand and damage columns are formatted through OrderLogic.Show_Onhand
			mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				// Called once per bound column, where column is the cursor column index. Columns 3
				// and 4 get their text from OrderLogic.Show_Onhand with that row's item code and
				// quantity; returning false for other columns lets SimpleCursorAdapter bind the
				// raw value.
				public boolean setViewValue(View view, Cursor cursor, int column) {
					boolean handled = true;
					String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
					Integer OnhandQty = cursor.getInt(cursor.getColumnIndex("OnhandQty"));
					Integer DamageQty = cursor.getInt(cursor.getColumnIndex("DamageQty"));
					if (column == 3) {	
        				String strOnhandQty = OrderLogic.Show_Onhand(ActivityReportStockBalance.this,ItemCode,OnhandQty);
				        TextView tv=(TextView) view;
				        tv.setText(strOnhandQty);	
					} else if (column == 4) {	
        				String strDamageQty = OrderLogic.Show_Onhand(ActivityReportStockBalance.this,ItemCode,DamageQty);
				        TextView tv=(TextView) view;
				        tv.setText(strDamageQty);	
					} else {
						handled = false;
					}
					return handled;
				}
			});
			list.setAdapter(mAdapter);  
		} catch (Exception e1) {
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)", e1.getMessage(), ActivityReportStockBalance.this);	
		} finally {
			enablebtn();    				
			list.setEnabled(true);
		}
	}
	private static void disablebtn() {
    	Back.setEnabled(false);
    	Print.setEnabled(false);
	}
	/**
	 * Can be static because Back and Print are static fields assigned in onCreate.
	 */
	private static void enablebtn() {
	    Back.setEnabled(true);
        Print.setEnabled(true);
	}
	/**
	 * Empties the in-memory row list, redraws the list, and resets the RBS report class, category
	 * and count to blank or zero.
	 */
	private void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
		RBS.rClass="";
	    RBS.rCategory="";
	    RBS.getCountStockBalance=0;
	}
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		// Battery level comes from the "level" extra, defaulting to 0. Each status icon switches
		// between its enabled and disabled drawable depending on whether the RBS check returns the
		// string "true".
		public void onReceive(Context arg0, Intent arg1) {
				int level = arg1.getIntExtra("level", 0);
				TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
				txtHeader.setText(getString(R.string.StockBalanceReport));
				TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
				txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
				if (RBS.checkGPS(ActivityReportStockBalance.this).equals("true")){	
					iGps.setBackgroundResource(R.drawable.gps);	
				} else{
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}
				if (RBS.checkInternet(ActivityReportStockBalance.this).equals("true")){	
					iWifi.setBackgroundResource(R.drawable.wifi);	
				} else {
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}	
				if (RBS.checkBluetooth(ActivityReportStockBalance.this).equals("true")){	
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);	
				} else {
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}	
		}
	};
	@Override
  	public void onAttachedToWindow(){  
  		Log.d("BB", "onAttachedToWindow");  
  	    // The keyguard stays disabled for as long as this window is attached.
  	    lock = ((KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE)).newKeyguardLock("keyguard");  
  	    lock.disableKeyguard();
  	    super.onAttachedToWindow();  
  	}

  	KeyguardLock lock;

  	@Override
  	public void onDetachedFromWindow() {
  		// The lock is created only in onAttachedToWindow, so it can still be null here.
  		if (lock != null) {
  			lock.reenableKeyguard();
  		}
  		super.onDetachedFromWindow();
  	}
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		// Back, Menu and Home are consumed with a toast and return true, so the Back key does not
  		// close this screen; other keys go to the default handling.
  		boolean Default = true;
  		if (keyCode == KeyEvent.KEYCODE_BACK) {
  			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();		
  		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
  			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
  		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
  			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
  		} else {
  			Default = super.onKeyDown(keyCode, event);
  		}
  		return Default;
  	}
  	@Override 
  	protected void onDestroy() {
  		Runtime.getRuntime().gc();
  		System.gc();
  		// Pairs with the registerReceiver call in onCreate; it must run before super.onDestroy.
  		unregisterReceiver(mBatInfoReceiver);
  		super.onDestroy();
  	}
}
