/*
 * Shows the discount steps that apply to the current order in a list, either for the customer's
 * shop type or for the customer itself, and returns to the caller when Done is pressed. onCreate
 * picks the source from the static DiscType, fills the header fields and calls one of two loaders.
 * Each loader sums the order's quantity and amount, loads the discount header into
 * Promotion.DiscSeqHeader, decides from its date range whether promotion rows apply, queries the
 * step rows and hands the cursor to DisplayDiscount. The list, adapter, cursor and Done button are
 * static, so the static helpers act on whichever instance ran onCreate last.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityDiscount extends Activity { 

	/**
	 * Set by the caller before this screen starts; "SH" selects the shop-type discount, and any
	 * other value, including null, selects the customer discount.
	 */
	public static String DiscType;
	TextView iDiscSeq, iDiscDesc;

	/**
	 * Rows bound to the list; each map holds the keys row, qty, discamt, discper, freeitem and
	 * freeqty, matching the adapter's from-array. It is static so DisplayDiscount and
	 * deleteCheckedItems can reach it without an instance, and each onCreate replaces it with a
	 * new empty list.
	 */
	static ArrayList<HashMap<String, String>> mylist;
	static SimpleAdapter mSchedule;
	static ListView list;
	static TextView resultsView;
	static Button btnDone;

	/**
	 * Step rows of the last discount query, shared by both loaders and DisplayDiscount; it is
	 * registered with startManagingCursor so the activity handles its lifecycle.
	 */
	static Cursor cDiscount;

	/**
	 * Held from onAttachedToWindow to onDetachedFromWindow so the keyguard disabled on attach can
	 * be re-enabled on detach.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewdiscount);    
	    // Keeps the keyboard hidden
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    setTitleColor(Color.WHITE);
 
	    // setBackground
	    Drawable d = Drawable.createFromPath(DisplaySetting.PathBG); 
	    // DisplaySetting.PathBG is a file path; createFromPath returns null when the file can't be
	    // read or decoded.
	    getWindow().setBackgroundDrawable(d);

    	//call by object
	    // id
	    btnDone = (Button) findViewById(R.id.viewdiscount_done);
	    iDiscSeq = (TextView) findViewById(R.id.viewdiscount_discseq);
	    iDiscDesc = (TextView) findViewById(R.id.viewdiscount_discdesc);
	    
		list = (ListView) findViewById(R.id.SCHEDULE);
		// The adapter built below is never attached to the ListView here; DisplayDiscount binds a
		// new adapter over the same list and attaches that one.
		mylist = new ArrayList<HashMap<String, String>>();
		
		// instantiate adapter
		mSchedule = new SimpleAdapter(this, 
				mylist, 
				R.layout.cordiscount, 
			    new String[] {
	    			"row",
	    			"qty",
	    			"discamt",
	    			"discper",
	    			"freeitem",
	    			"freeqty"
					},          
	                new int[] { 
	    				R.id.ColSeq,
	    				R.id.ColBreak,
	    				R.id.ColDiscAmt,
	    				R.id.ColDiscPer,
	    				R.id.ColFreeItem,
	    				R.id.ColFreeQty
	                                                                }
	            );
				    
		// if discount shoptype or customer
		 if ("SH".equals(DiscType)) {		 
			// The loader runs after the list and adapter exist, because DisplayDiscount appends to
			// mylist and sets the adapter on list.
			setTitle("ShopType Discount");
			 ShowShopTypeDiscount(ActivityDiscount.this);
		 } else {
			setTitle("Customer Discount");
			ShowCustomerDiscount(ActivityDiscount.this);			
		}
        
        // Attach to Done button
		btnDone.setOnClickListener(new View.OnClickListener() {					
		        @Override
						public void onClick(View v) {	
		        				
		        				// prevent user click twice time
		        				disablebtn();
		        				
								// add data complete to intent for go back to other activity
								Intent myIntentload = new Intent();
								// The result carries a fixed message under the key
								// MAINUPDATERESP_MSG with result code 1, for the launching
								// activity to read.
								Bundle bload = new Bundle();
						        bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");        
						        myIntentload.putExtras(bload);
						        setResult(1,myIntentload);
						        	
						        // close this screen
						       	ActivityDiscount.this.finish();	
			}
		});
	 
    }
    
	// method to check if button has been clicked to stop update threads twice time
	private static void disablebtn(){
		// Disabling the button before finish() keeps a second tap from setting the result and
		// finishing again while the screen closes.
		btnDone.setEnabled(false);
	}
	
	// method to check if button has been clicked to stop update threads twice time
	private static void enablebtn(){
		btnDone.setEnabled(true);
	}

	/**
	 * Shop-type path: the header shows Customer.ShopTypeDiscSeq and the shop type's name, and the
	 * discount header is looked up by that sequence with type "SH". Any exception is caught, shown
	 * in a dialog through Function.Msg and logged, leaving the list as filled so far.
	 */
	public void ShowShopTypeDiscount(Context context){
		   try {
			   // init detail
			   iDiscSeq.setText(Customer.ShopTypeDiscSeq);
			   iDiscDesc.setText(Customer.GetShopTypeName(context, Customer.ShopTypeCode));
			   
			   // get order info  
			   Integer SumQty = Order.GetDetailOrderQty(context,Order.OrderNo, true);
			   Double SumAmount = Order.GetTotalAfterDisc(context, Order.OrderNo);
			   
			   // get disc seq header
			   Promotion.GetDiscSeqHeader(context, Customer.ShopTypeDiscSeq,"SH");
			   // GetDiscSeqHeader fills the shared Promotion.DiscSeqHeader; when it finds no
			   // record, nothing is queried and the list stays empty.
			   if (Promotion.DiscSeqHeader.IsRecord==true) {
		 		 
		 		 // check promotion date 
		 		 String PromotionNum;
		 		 
		 		 // PromotionNum becomes "1" only when the header is flagged "1" as a promotion and
		 		 // today lies within its start and end dates, both ends inclusive; every other
		 		 // case gives "0".
		 		 if ("1".equals(Promotion.DiscSeqHeader.IsPromotion)){
		 			 try 
					 {   String StringDateFormat="yyyy-MM-dd";					  
						 SimpleDateFormat df = new SimpleDateFormat(StringDateFormat);
						 Date d1 = df.parse(Promotion.DiscSeqHeader.PromoStartDate);
						 Date d2 = df.parse(RBS.CurrentDate);
						 Date d3 = df.parse(Promotion.DiscSeqHeader.PromoEndDate);
						 // The condition is true when the start date is after today or the end
						 // date is before today. For example, when today equals the end date,
						 // d3.before(d2) is false and d1 is not after d2, so the promotion
						 // applies. A date that fails to parse lands in the catch and also gives
						 // "0".
						 if (!(!d1.after(d2) && !d3.before(d2))){
							 PromotionNum="0";
						 }else{
							 PromotionNum="1";
						 }
					 } catch (Exception e){
						 PromotionNum="0";
					 } 
		 		 }else{
		 			 PromotionNum="0";
		 		 }
		 		 
		 		 // The cursor goes into the static field so DisplayDiscount can read it;
		 		 // DisplayDiscount moves it to the first row again before walking the rows.
		 		 cDiscount = DBAdapter.SelectDiscSeqDetail(PromotionNum, SumQty, SumAmount);		       
			 	 cDiscount.moveToFirst();			 	        	    
				 this.startManagingCursor(cDiscount);
				 int rec = cDiscount.getCount();			     
				
				 // With zero rows nothing is displayed and DisplayDiscount is not called.
				 if (rec>0){
			     
					cDiscount.moveToFirst();
					// display with list view
				    DisplayDiscount(context);
				 } 
			   }
			 }catch (Exception e) {
			        Function.Msg(context,"ERROR", "ERROR IN CODE(ShowShopTypeDiscount)(ActivityDiscount): "+e.toString());
			        Log.e("ERROR", "ERROR IN CODE ShowShopTypeDiscount(ActivityDiscount): "+e.toString());
			        e.printStackTrace();
			 }
	}

	
	/**
	 * Customer path: same flow as ShowShopTypeDiscount, but the header shows the customer number
	 * and name, and the discount header is looked up by customer number with type "CU".
	 */
	public void ShowCustomerDiscount(Context context){
		   try {

			   // init detail
			   iDiscSeq.setText(Customer.CustNo);
			   iDiscDesc.setText(Customer.CustName);
			   
			   // get order info  all item
			   Integer SumQty = Order.GetDetailOrderQty(context,Order.OrderNo);
			   Double SumAmount = Order.GetTotalAfterDisc(context, Order.OrderNo);
			   
			   // get disc seq header
			   Promotion.GetDiscSeqHeader(context, Customer.CustNo,"CU");
		   
			   if (Promotion.DiscSeqHeader.IsRecord==true) {
		 		 
		 		 // check promotion date 
		 		 String PromotionNum;
		 		 
		 		 if ("1".equals(Promotion.DiscSeqHeader.IsPromotion)){
		 			 try 
					 {  String StringDateFormat="yyyy-MM-dd";					
						 SimpleDateFormat df = new SimpleDateFormat(StringDateFormat);
						 Date d1 = df.parse(Promotion.DiscSeqHeader.PromoStartDate);
						 Date d2 = df.parse(RBS.CurrentDate);
						 Date d3 = df.parse(Promotion.DiscSeqHeader.PromoEndDate);
						 // Same inclusive date-range test as the shop-type path; parse failures
						 // fall back to "0".
						 if (!(!d1.after(d2) && !d3.before(d2))){
							 PromotionNum="0";
						 }else{
							 PromotionNum="1";
						 }
					} catch (Exception e){
						PromotionNum="0";
						
					} 
		 		 }else{
		 			 PromotionNum="0";
		 		 }
		 		 
	 		 	 cDiscount = DBAdapter.SelectDiscSeqDetail(PromotionNum, SumQty, SumAmount);
		 		 
			 	 cDiscount.moveToFirst();			 	        	    
		 		 
				 this.startManagingCursor(cDiscount);
				 int rec = cDiscount.getCount();
			     
				 if (rec>0){
					cDiscount.moveToFirst();
					// display with list view
				    DisplayDiscount(context);
				 }
			   }

		 } catch (Exception e) {
		        Function.Msg(context,"ERROR", "ERROR IN CODE(ShowCustomerDiscount)(ActivityDiscount): "+e.toString());
		        Log.e("ERROR", "ERROR IN CODE ShowCustomerDiscount(ActivityDiscount): "+e.toString());
		        e.printStackTrace();
		 }
	}
    
	/**
	 * Builds one map per cursor row, appends it to mylist, then binds a new adapter over mylist
	 * and attaches it to the list. Rows are appended without clearing, so a second call without
	 * deleteCheckedItems shows each step twice. The context must be an Activity, because it is
	 * cast for startManagingCursor.
	 */
	public static void DisplayDiscount(Context context){
		try {
			((Activity) context).startManagingCursor(cDiscount);
			int rec = 0;

			if (cDiscount.moveToFirst()) {
				// loop get data from dbase
				do {
					// create result HashMap for display
					HashMap<String, String> map = new HashMap<String, String>();
					rec++;
					Double DiscAmt;
					Double DiscPer;
					
					DiscAmt = cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("DiscAmt")); 
					DiscPer = cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("DiscPer")); 
					
					// step
					map.put("row",""+ cDiscount.getString(cDiscount.getColumnIndexOrThrow("Step")));
					// check if break by qty or amount
					 if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())){
					 	// do for break by qty
						 String strQty;
						 Integer BreakQty = cDiscount.getInt(cDiscount.getColumnIndexOrThrow("BreakQty"));
						 String BreakUnitCode = cDiscount.getString(cDiscount.getColumnIndexOrThrow("BreakUnitCode"));
						 Double BreakUnitFactor = cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("BreakUnitFactor"));
					 	// Get unit name (Get from unit code)
						 String BreakUnitName = Products.GetUnitName(context, BreakUnitCode);
						 // The break quantity is divided by the unit factor as a double, and the
						 // result is truncated by the int cast. For example, BreakQty 50 with
						 // factor 12 gives 4.166…, shown as "4", a space and the unit name.
						 Integer QtyCS = (int) Math.abs((BreakQty)/(BreakUnitFactor));
						 strQty = QtyCS.toString()+' '+BreakUnitName;
						 map.put("qty", strQty);
					 }else{
						 map.put("qty", Double.toString(cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("BreakAmt"))));
					 }
					 map.put("discamt", DiscAmt.toString());
					 map.put("discper", DiscPer.toString());
					 // if item free code exist then display free item on grid
					 if ("".equals(cDiscount.getString(cDiscount.getColumnIndexOrThrow("FreeItemCode")))){
						 map.put("freeitem", "");
						 map.put("freeqty", "");
					 }else{
						 String strQty;
						 // qty free
						 Integer FreeQty = cDiscount.getInt(cDiscount.getColumnIndexOrThrow("FreeQty"));
						 String FreeUnitCode = cDiscount.getString(cDiscount.getColumnIndexOrThrow("FreeUnitCode"));
						 Double FreeUnitFactor = cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("FreeUnitFactor"));
						 String FreeUnitName = Products.GetUnitName(context, FreeUnitCode);
						 // Same conversion as the break quantity: FreeQty 24 with factor 12 shows
						 // "2" and the unit name.
						 Integer QtyCS = (int) Math.abs((FreeQty)/(FreeUnitFactor));						 
						 // The free quantity is converted to the free unit, with the free unit name appended.
						 strQty = QtyCS.toString()+' '+FreeUnitName;
						 map.put("freeitem", cDiscount.getString(cDiscount.getColumnIndexOrThrow("FreeItemCode")));
						 map.put("freeqty", strQty);
					 }
					 // Add row to ArrayList
					 mylist.add(map);
				} while (cDiscount.moveToNext());

			} else {
				resultsView.setText("DB EMPTY!!");
			}

			// Each key maps to the view id at the same position, so both arrays must keep the same
			// length and order as in onCreate.
			mSchedule = new SimpleAdapter(context, mylist, R.layout.cordiscount,
					    new String[] {
			    			"row",
			    			"qty",
			    			"discamt",
			    			"discper",
			    			"freeitem",
			    			"freeqty"
							},          
			                new int[] { 
			    				R.id.ColSeq,
			    				R.id.ColBreak,
			    				R.id.ColDiscAmt,
			    				R.id.ColDiscPer,
			    				R.id.ColFreeItem,
			    				R.id.ColFreeQty
			                                                                }
			            );
		
			// update grid control                            
			// enable filter function for ListView
		    list.setTextFilterEnabled(true);
		    list.invalidateViews();
		    // Attaching the new adapter makes the list read mylist again; invalidateViews alone
		    // only redraws views already shown.
		    list.setAdapter(mSchedule);

		} catch (Exception e) {
		    	Function.Msg(context,"ERROR", "ERROR IN CODE(DisplayDiscount)(Discount): "+e.toString());
		        Log.e("ERROR", "ERROR IN CODE(Discount): "+e.toString());
		        e.printStackTrace();			        
		}
		
	}
 
	
	/**
	 * The adapter reads mylist directly, so clearing it and redrawing removes the rows without
	 * building a new adapter.
	 */
	public static void deleteCheckedItems() {
				// remove from array grid
			   mylist.clear();			 
			   // update listview
			   list.invalidateViews();			
			}
	
    @Override
    public void onAttachedToWindow()
    {
    	Log.d("BB","onAttachedToWindow");	

    	KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

    	// The keyguard stays disabled while this window is attached; the lock is kept so
    	// onDetachedFromWindow can re-enable it.
    	keyguardLock = km.newKeyguardLock("keyguard");
    	keyguardLock.disableKeyguard();  	    

    	super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow()
    {
    	// Re-enables only if a lock was taken, then clears the field so a later detach does
    	// nothing.
    	if (keyguardLock != null) {
    		keyguardLock.reenableKeyguard();
    		keyguardLock = null;
    	}
    	super.onDetachedFromWindow();
    }

    /**
     * Back, Menu and Home are consumed with a toast and never reach the superclass, so Back does
     * not close this screen and Done is the way out; all other keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean bResult;

    	bResult = true;

    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
    	}
    	else if (keyCode == KeyEvent.KEYCODE_MENU) 
    	{
    		Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
    	}
    	else if (keyCode == KeyEvent.KEYCODE_HOME)
    	{
    		Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
    	}
    	else
    	{
    		bResult = super.onKeyDown(keyCode, event);
    	}

    	return bResult;
	}

	
}
