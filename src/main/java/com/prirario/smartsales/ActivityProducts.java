/*
 * Shows a product browser: a class spinner, a category spinner filtered by the chosen class, and a
 * list of item codes and descriptions read through DBAdapter. Choosing a class reloads both the
 * categories and the items. Choosing a category narrows the items, and a search replaces them.
 * Every reload clears the shared mylist before DisplayItem refills it from cItem. A chosen spinner
 * or list row is turned back into a code by rebuilding a code array from the cursor in the same
 * row order. The title bar is refreshed by a battery receiver that is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class ActivityProducts extends Activity{
	/**
	 * cCat and cItem are replaced on each selection or search, and the listeners read whichever
	 * cursor is current, so their row order must still match what the spinner or list shows.
	 */
	TextView resultsView;Cursor cClass,cCat,cItem,cSearch,cYear,cAmphur,cCust;
	String MY_DATABASE_NAME = "smartvandb_test_android.db";
	String MY_DATABASE_TABLE1="Province";
	String sqlString2;
	SQLiteDatabase Db;
	Spinner spinner1,spinner2; EditText selection;
	ListView list;SimpleAdapter mSchedule;
	ArrayList<HashMap<String, String>> mylist;
	private Boolean Result;
	TextView byProvince;ArrayAdapter<String> adapterForSpinner,adapterForSpinner2,adapterForSpinner3;
	/**
	 * ItemCodeOnView stays empty until a list row is tapped; the Detail button uses that empty
	 * value to refuse to show details.
	 */
	private String iProvCode="",iAmphurCode="",iCustNo="",CustNoOnView="";
	String ItemCodeOnView="",iClassCode="",iCategoryCode="",ItemCodeOnViewSearch="";
	/**
	 * Built while the activity object is constructed, with the activity as its context; it is
	 * opened in onCreate before any query runs.
	 */
	final DBAdapter db = new DBAdapter(this); final Customer Cust = new Customer();
	final Order OrderObj=new Order();public static String iItemCodeSearch="";
	/**
	 * These fields are static so that the static disablebtn and enablebtn can reach them. They
	 * always point at the views of the most recently created instance.
	 */
	private static ImageButton home;private static Button Back;
	private ImageView iGps,iWifi,ibluetooth;

	// Refreshes the title bar (battery level, date, GPS/wifi/bluetooth state) on each battery update
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The battery level is read from the "level" extra, falling back to 0. For example,
			// level 85 gives a text of "85% " followed by RBS.CurrentDate and a space.
			int level = intent.getIntExtra("level", 0);
			TextView txtHeader=(TextView)findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.Product));
			TextView txtDetail=(TextView)findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			// The check helpers return the text "true" rather than a boolean, so each one is
			// compared as a string.
			if(RBS.checkGPS(ActivityProducts.this).equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if(RBS.checkInternet(ActivityProducts.this).equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if(RBS.checkBluetooth(ActivityProducts.this).equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};
    
    /**
     * Expects cCat to have been fetched and to hold at least one row. Each call builds a new
     * adapter, so the category spinner's old entries are replaced rather than added to.
     */
    private void DisplayCategory(){
    	    startManagingCursor(cCat);
    	    // fails early if the column is missing
    	    cCat.getColumnIndexOrThrow("CategoryCode");
    	    int categoryNameColumnIndex = cCat.getColumnIndexOrThrow("CategoryName");
    	    adapterForSpinner2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item); 
    	    adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
    	    spinner1.setAdapter(adapterForSpinner2);
    	    String temp2;
    	    // This code array is local and goes unused here; the category spinner's listener
    	    // rebuilds the same array from cCat when a row is picked.
    	    final String[] results2 = new String[cCat.getCount()];
    	    cCat.moveToFirst();            
    	    for (int i = 0; i < cCat.getCount(); i++){
    	    	temp2=cCat.getString(cCat.getColumnIndex("CategoryCode"));
    	    	// Each row is read before the cursor moves by one, so after getCount() steps every
    	    	// row has been copied once and the cursor sits past the last row.
    	    	cCat.move(1);
    	    	results2[i]=new String(temp2);
    	    }
    	    //set data to dropdown        
    	    if(cCat.moveToFirst()){				
    	    	do{  	          	 
    	    		adapterForSpinner2.add(cCat.getString(categoryNameColumnIndex));
    	    	}while(cCat.moveToNext());
    	    }else{           		
    	    	resultsView.setText("DB EMPTY!!");
    	    }
    }

    /**
     * Appends to mylist, so callers clear it with deleteCheckedItems first. The Home and Back
     * buttons and the list stay disabled until the rows are loaded, and on an exception only the
     * buttons are re-enabled.
     */
    private void DisplayItem(){  
    	disablebtn(); list.setEnabled(false);
    	Log.i("BB","DisplayItem");
    	try{
	        boolean iReady=false;
	        startManagingCursor(cItem);
	        int ItemCode = cItem.getColumnIndexOrThrow("ItemCode");
	        int ItemDesc = cItem.getColumnIndexOrThrow("ItemDesc"); 		
	        if (cItem.getCount() > 0) {
	        
	        	if (cItem.moveToFirst()) {
	        		do{				  
	  		         	HashMap<String, String> map = new HashMap<String, String>();
	  		         	// The "train" and "from" keys only tie ItemCode and ItemDesc to TRAIN_CELL
	  		         	// and FROM_CELL through the SimpleAdapter mapping below.
	  		         	map.put("train", cItem.getString(ItemCode));
	  		         	map.put("from", cItem.getString(ItemDesc));  		         	
	  		         	mylist.add(map);            
	  				}while (cItem.moveToNext());
	        		iReady=true;
	        	}else{		
	        		resultsView.setText("DB EMPTY!!");
	        		iReady=true;
	        	} 	          	
	        	// A new adapter over the same mylist is attached on each load, so mSchedule always
	        	// refers to the adapter currently attached to the list.
	        	mSchedule = new SimpleAdapter(ActivityProducts.this, mylist, R.layout.cproducts, 
			               new String[]{"train", "from"}, new int[]{R.id.TRAIN_CELL, R.id.FROM_CELL});
	        	list.setTextFilterEnabled(true);  	
	  	  		list.invalidateViews();					       
	        	list.setAdapter(mSchedule); 
	        	if(iReady){
	        		enablebtn(); list.setEnabled(true);
	        	}
	        } 	        
    	}catch(Exception ex){
    		enablebtn();
    		DialogClass.alertbox("DisplayItem(ActOrderAddItem)",ex.getMessage(),ActivityProducts.this);
    	}
    }
     
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting a custom title has to happen before setContentView. If the request is
        // refused, the GPS, wifi and bluetooth views stay null, yet the battery receiver still
        // writes to them.
        Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
        RBS.changeLang(RBS .Language,ActivityProducts.this);
        setContentView(R.layout.products);
        if ( customTitleSupported ){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);			
			iWifi=(ImageView)findViewById(R.id.wifi);
			iGps=(ImageView)findViewById(R.id.gps);
			ibluetooth=(ImageView)findViewById(R.id.bluetooth);
		} 	
        this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	 
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Product));
		db.openDataBase();
	    spinner1 = (Spinner)findViewById(R.id.spinner1);
	    spinner2 = (Spinner)findViewById(R.id.spinner2);	
	    list = (ListView) findViewById(R.id.SCHEDULE);
	    home=(ImageButton) findViewById(R.id.buttonHome);
	    Back=(Button)findViewById(R.id.buttonBack);	 
	    // mylist is the one backing list shared by every adapter this activity creates.
	    mylist = new ArrayList<HashMap<String, String>>();
	    mSchedule = new SimpleAdapter(ActivityProducts.this, mylist, R.layout.cproducts, 
        new String[]{"train", "from"}, new int[]{R.id.TRAIN_CELL, R.id.FROM_CELL});	    	
    	
    	cClass= db.getClassItem();	  
    	cClass.moveToFirst();      
    	startManagingCursor(cClass);      
    	// fails early if the column is missing
    	cClass.getColumnIndexOrThrow("ClassCode");          
    	int classNameColumnIndex = cClass.getColumnIndexOrThrow("ClassName");      
    	adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item); 
    	adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	  
    	spinner2.setAdapter(adapterForSpinner);     
    	String temp;
    	// Class codes are saved in the same row order as the names added to the spinner, so
    	// spinner position i maps to results[i].
    	final String[] results = new String[cClass.getCount()];
    	cClass.moveToFirst();

    	for (int i = 0; i < cClass.getCount(); i++){
    		temp=cClass.getString(cClass.getColumnIndex("ClassCode"));
    		cClass.move(1);
    		results[i]=new String(temp);   	
    	}
    	//set data to dropdown       
    	if(cClass.moveToFirst()){
    		do{             			
        		adapterForSpinner.add(cClass.getString(classNameColumnIndex));
        	}while(cClass.moveToNext());
       	}else{           		
    		resultsView.setText("DB EMPTY!!");
    	}    	
    	spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            	// For an ArrayAdapter the id equals the position, so this picks the ClassCode of
            	// the chosen row.
            	iClassCode=results[(int)id];     
            	Log.e("Debug iClassCode",""+iClassCode);
            	try{
	        		// "-2" loads every category through getCategory2 and disables the category
	        		// spinner. "-1" and any real code both load the categories of that class
	        		// through getCategory3.
	        		if("-2".equals(iClassCode)){
	        			cCat= db.getCategory2();
	        			spinner1.setEnabled(false);
	        			Log.e("Debug Error","Class=-2");
	        		}else if("-1".equals(iClassCode)){           	
	        			cCat= db.getCategory3(iClassCode); spinner1.setEnabled(true);
	        		}else{
	        			cCat= db.getCategory3(iClassCode); spinner1.setEnabled(true);
	        		}
	        		// DisplayCategory is only called when rows exist, so with no categories the
	        		// spinner keeps its previous entries.
	        		if(cCat.getCount()>0){
	        	    	cCat.moveToFirst();
	        			DisplayCategory();          		
	        	     }
        		
        		if("-1".equals(iClassCode)){
        			deleteCheckedItems();
	        		// Each item query is chosen the same way. INFORMATION mode uses the OB query;
	        		// otherwise an order type starting with "VS", ignoring case and surrounding
	        		// spaces, uses the VS query. For example, " vs01 " becomes "VS01" and matches.
	        		// Any other type falls back to OB.
	        		if(RBS.ProcessA.equals("INFORMATION")){
	            		cItem= db.getItemCodeOB2(iClassCode);          		
	            	}else if (Order.OrderType.trim().toUpperCase().startsWith("VS")){
	            		cItem= db.getItemCodeVS2(iClassCode);        		           	
	            	}else{
	            		cItem= db.getItemCodeOB2(iClassCode);
	            	}	    
	        		if(cItem.getCount()>0){
	            		cItem.moveToFirst();
	                	DisplayItem();	            		
	            	}
        		}else if("-2".equals(iClassCode)){
        			Log.e("Debug Error","Class=-2,GetItem");
        			deleteCheckedItems();
	        		if(RBS.ProcessA.equals("INFORMATION")){
	            		cItem= db.getItemCodeOB();         		
	            	}else if (Order.OrderType.trim().toUpperCase().startsWith("VS")){
	            		cItem= db.getItemCodeVS();        		           	
	            	}else{
	            		cItem= db.getItemCodeOB();
	            	}	
	                // With no matching rows the list stays cleared and DisplayItem is not called.
	                if(cItem.getCount()>0){
	             		cItem.moveToFirst();
	                 	DisplayItem();	            		
	            	}
	        	}else{
	        		deleteCheckedItems();
	        		if(RBS.ProcessA.equals("INFORMATION")){
	            		cItem= db.getItemCodeOB2(iClassCode);          		
	            	}else if (Order.OrderType.trim().toUpperCase().startsWith("VS")){
	            		cItem= db.getItemCodeVS2(iClassCode);        		           	
	            	}else{
	            		cItem= db.getItemCodeOB2(iClassCode);
	            	}	
	                if(cItem.getCount()>0){
	             		cItem.moveToFirst();
	                 	DisplayItem();	            		
	            	}
	        	}
            
            	}catch(Exception exception){  
            		Log.v("BB","ThisApp(ActOrderAddItem)" +exception.getMessage());              	
            		DialogClass.alertbox("Error",exception.getMessage(),ActivityProducts.this);
            	}
        	}
        	public void onNothingSelected(AdapterView<?> parent) {
        	}
    	});	    	
    		    	
    	 spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
     		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
         	
     			String temp2;
         	    // Category codes are rebuilt from cCat in the same order DisplayCategory added
         	    // their names, so the spinner id indexes the right CategoryCode.
         	    final String[] results2 = new String[cCat.getCount()];
         	    cCat.moveToFirst();            
         	    for (int i = 0; i < cCat.getCount(); i++){
         	    	temp2=cCat.getString(cCat.getColumnIndex("CategoryCode"));
         	    	cCat.move(1);
         	    	results2[i]=new String(temp2);
            	}	
         	    iCategoryCode=results2[(int)id];  
         	    Log.e("Debug iCategoryCode",""+iCategoryCode);
         	    // Category "-2" and any real code both query items by class and category. "-1"
         	    // only clears the list.
         	    if("-2".equals(iCategoryCode)){
         	    	deleteCheckedItems();
	        		if(RBS.ProcessA.equals("INFORMATION")){
	            		cItem= db.getItemCodeOB3(iClassCode,iCategoryCode);          		
	            	}else if (Order.OrderType.trim().toUpperCase().startsWith("VS")){
	            		cItem= db.getItemCodeVS3(iClassCode,iCategoryCode);        		           	
	            	}else{
	            		cItem= db.getItemCodeOB3(iClassCode,iCategoryCode);
	            	}	
	                if(cItem.getCount()>0){
	             		cItem.moveToFirst();
	                 	DisplayItem();	            		
	            	}
         	    }else if("-1".equals(iCategoryCode)){
         	    	deleteCheckedItems();
         	    }else{
         	    	deleteCheckedItems();
	        		if(RBS.ProcessA.equals("INFORMATION")){
	            		cItem= db.getItemCodeOB3(iClassCode,iCategoryCode);          		
	            	}else if (Order.OrderType.trim().toUpperCase().startsWith("VS")){
	            		cItem= db.getItemCodeVS3(iClassCode,iCategoryCode);        		           	
	            	}else{
	            		cItem= db.getItemCodeOB3(iClassCode,iCategoryCode);
	            	}	
	                if(cItem.getCount()>0){
	             		cItem.moveToFirst();
	                 	DisplayItem();	            		
	            	}
         	    }
     		}
     		public void onNothingSelected(AdapterView<?> parent) {
     		}
    	});	
  
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener()    {
    	    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    	    {

        	      // Item codes are rebuilt from cItem in display order. A SimpleAdapter's id
        	      // equals the row position, so results3[id] is the ItemCode of the tapped row.
        	      final String[] results3 = new String[cItem.getCount()];
          	    cItem.moveToFirst();            
          	    for (int i = 0; i < cItem.getCount(); i++){
          	    	String temp3=cItem.getString(cItem.getColumnIndex("ItemCode"));
          	    	cItem.move(1);
          	    	results3[i]=new String(temp3);
             	}
          	    ItemCodeOnView=results3[(int)id];
           	    Log.e("Debug ItemCodeOnView",""+ItemCodeOnView);
    	    	try	{
    	    		// The row is focused and selected so the list_selector highlight stays on the
    	    		// tapped item.
    	    		list.requestFocusFromTouch();
	    			list.setSelector(R.drawable.list_selector);
	    			list.setSelection(position);   
	    			list.requestFocus();
	    			mSchedule.notifyDataSetChanged();
    	    	}catch (Exception e1){
    	    	  System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" +e1.toString());
    	        }
    	    }
    	});
    	 
    	 
    	 home.setOnClickListener(new View.OnClickListener(){	        
 		    public void onClick(View v) {	    	
				disablebtn();	
				// Each way out calls BackMenu, starts the next activity and finishes this one, so
				// this screen does not stay on the back stack.
				DisplaySetting.BackMenu(ActivityProducts.this);
                Intent myIntent = new Intent(ActivityProducts.this, MainMenuActivity.class);
				startActivityForResult(myIntent, 0); ActivityProducts.this.finish();
 		    }
 		});
       
        Back.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v) {
        		disablebtn();
        		
        		// INFORMATION mode returns to the report screen. Otherwise the shared search code
        		// is cleared and the order item screen is opened.
        		if(RBS.ProcessA.equals("INFORMATION")){
        			DisplaySetting.BackMenu(ActivityProducts.this);
                    Intent myIntent = new Intent(ActivityProducts.this, ActivityReport.class);
    				startActivityForResult(myIntent, 0); ActivityProducts.this.finish();
        		}else{
        			Products.ItemCodeSearch="";
        			DisplaySetting.BackMenu(ActivityProducts.this);
                    Intent myIntent = new Intent(ActivityProducts.this, ActivityOrderAddItem.class);
    				startActivityForResult(myIntent, 0); ActivityProducts.this.finish();
        		}
        	}
        });
        
        Button Detail=(Button)findViewById(R.id.buttonNext);Detail.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
	    		// An empty ItemCodeOnView means no row has been tapped, so an invalid item message
	    		// is shown instead.
	    		if("".equals(ItemCodeOnView)){
	    			DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData),ActivityProducts.this);	        		
	    		}else{
	    			// GetProductSKU is run for the chosen code first, because the alert then reads
	    			// Products.SKU's ItemCode and ItemDesc, joined with no separator.
	    			Products.GetProductSKU(ActivityProducts.this,ItemCodeOnView); 
	    			DialogClass.alertbox(getString(R.string.Detail),Products.SKU.ItemCode+Products.SKU.ItemDesc,ActivityProducts.this);
	    		}
			 }
	    });
	    
        
        ImageButton Search=(ImageButton)findViewById(R.id.imageButton2);Search.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v) {
        		EditText searchtext=(EditText)findViewById(R.id.editText1);
              	// The search text is trimmed before the query, and the list is cleared even if the
              	// search then finds nothing.
              	ItemCodeOnViewSearch=searchtext.getText().toString().trim();    
              	deleteCheckedItems();
        		if(RBS.ProcessA.equals("INFORMATION")){
            		cItem= db.getItemSearchOB(ItemCodeOnViewSearch);          		
            	}else if (Order.OrderType.trim().toUpperCase().startsWith("VS")){
            		cItem= db.getItemSearch(ItemCodeOnViewSearch);           		           	
            	}else{
            		cItem= db.getItemSearchOB(ItemCodeOnViewSearch);
            	}	
                if(cItem.getCount()>0){
             		cItem.moveToFirst();
                 	DisplayItem();	            		
            	}
        	
        	}	
        });
      		  
    }
    
    private void deleteCheckedItems(){
	    mylist.clear(); list.invalidateViews();	    
    }
    
    /**
     * Static, so it acts on whatever views the static fields currently hold.
     */
    private static void disablebtn() {
    	home.setEnabled(false);Back.setEnabled(false);
	}
    private static void enablebtn() {
    	home.setEnabled(true);Back.setEnabled(true);
    }
    @Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		// The lock screen is turned off while this window is attached. The lock object is kept so
		// that onDetachedFromWindow can turn it back on.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach that comes without an attach having created the lock.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean iResult = true;
        switch (keyCode) {
            // Back, Menu and Home only show a toast and return true, which consumes the key.
            // Leaving the screen therefore goes only through the on-screen Home and Back buttons.
            case KeyEvent.KEYCODE_BACK:
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();break;            
            case KeyEvent.KEYCODE_MENU:
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();break;      
            case KeyEvent.KEYCODE_HOME:
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();break;            
            // Every other key is handled as usual by the superclass.
            default:  iResult = super.onKeyDown(keyCode, event);break;
        }
	    return iResult;
    }

  @Override
    protected void onDestroy(){
    	Runtime.getRuntime().gc();
		System.gc();
		// This unregisters the battery receiver registered in onCreate. It must come before
		// super.onDestroy so the receiver is not left attached to a destroyed activity.
		this.unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
    }
  
}
