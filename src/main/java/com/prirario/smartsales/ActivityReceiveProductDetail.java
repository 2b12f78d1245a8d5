/*
 * Shows the detail lines of the current receive transaction (Transac.TransNo) as a list, and on
 * confirmation adds or removes each line's quantity in the van's stock, then marks the transaction
 * "F". onCreate binds the views, loads the detail cursor through DBAdapter.getTransDetail and
 * calls DisplayOrderDetail, which fills mylist with one map per row and binds a fresh adapter.
 * Tapping a row copies that row's fields into the selection fields. The Update button opens
 * displayConfirm. Its Yes button runs ConfirmStock and, only if that returns true, updates the
 * status and goes back to ActivityReceiveProductList. The buttons, list, cursor and row list are
 * static and are set in onCreate, so the static methods work only after onCreate has run.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityReceiveProductDetail extends Activity{
	/**
	 * SeqView and _ItemCode hold the Seq and ItemCode of the row last tapped. Being static, they
	 * outlive this activity instance, which is why onCreate resets _ItemCode.
	 */
	static String 	SeqView = "";
	static String 	_ItemCode = "";
	String 			_Qty = "";
	String 			_UnitFactor = "";
	Short			_IsFree = 0;
	String 			_UnitCode = "";
		
    /**
     * Built with this activity as its context; the database calls below go through static
     * DBAdapter methods.
     */
    final DBAdapter db = new DBAdapter(this);  
    
    private static Button Back;
    private static Button Update;
    static TextView resultsView;
    /**
     * Detail rows of the current transaction, shared by the row click handler, DisplayOrderDetail
     * and ConfirmStock; each of them moves the cursor position.
     */
    static Cursor cTransDetail;
    static SimpleAdapter mSchedule;
    static ListView list;
    /**
     * Backing data for the list, one map per cursor row; filled by DisplayOrderDetail and emptied
     * by deleteCheckedItems.
     */
    static ArrayList<HashMap<String, String>> mylist;
    /**
     * Obtained in onAttachedToWindow and re-enabled in onDetachedFromWindow.
     */
    private KeyguardManager.KeyguardLock kl;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Applied before setContentView so the inflated layout uses the chosen language.
        RBS.changeLang(RBS.Language, this);
        
        setContentView(R.layout.receiveproductdetail);
        
        // Disable default keyboard of android
 	    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 	    
 	    // Customize TilteBar
 	    setTitleColor(Color.WHITE);
 	    setTitle(this.getString(R.string.ReceiveDetail)+" "+Transac.TransNo);
 	    
        Back = (Button) findViewById(R.id.buttonBack);
        Update = (Button) findViewById(R.id.buttonNext);
        
        // Clears a selection left over from an earlier instance, since the field is static.
        _ItemCode = "";
        
        // Update is enabled only for status "B", compared case-insensitively through toUpperCase;
        // TransStatus must be non-null here. Other statuses also get the disabled background.
        if("B".equals(Transac.TransStatus.toUpperCase()))
		{
        	Update.setEnabled(true);
        	
		}
        else
		{        	
        	Update.setEnabled(false);
        	Update.setBackgroundResource(R.drawable.btn_disable);
		}
        
        list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        
        // Keys and view ids pair up by position. DisplayOrderDetail fills only row, train, from,
        // to and amount, so the other views get no value from the maps.
        mSchedule = new SimpleAdapter(this, mylist , R.layout.creceiveproductdetail,
    	        new String[] {"row","train", "from", "to", "amount", "freeby", "itemdisc", "avggroupdisc", 
    			"freeitemdisc", "freeavggroupdisc", "netamount", "itempoint", "grouppoint", "seq", "flagfree", "glaccount"},
    	        new int[] {R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount, R.id.Free, R.id.DCI1, R.id.DCG1, 
    			R.id.DCI2, R.id.DCG2, R.id.NetAmount, R.id.ItemPoint,  R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});
        
        // Must come after list and mylist are assigned, because deleteCheckedItems dereferences
        // both.
        deleteCheckedItems();
        
        cTransDetail = DBAdapter.getTransDetail(Transac.TransNo);
	    cTransDetail.moveToFirst();
    	startManagingCursor(cTransDetail);
    	
    	// With zero rows DisplayOrderDetail is skipped, so the list stays empty and the buttons
    	// keep the state set above.
    	if (cTransDetail.getCount() > 0)
    	 {
    	 	cTransDetail.moveToFirst();   	    
    	 	DisplayOrderDetail(this);
    	 }
    	
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    	{

    	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    	{
    		// Each tap re-reads the whole cursor into parallel arrays indexed by cursor row order.
    		// That order matches the mylist order built by DisplayOrderDetail.
    		String[] results3 = new String[cTransDetail.getCount()];
			String[] results2 = new String[cTransDetail.getCount()];
			String[] results4 = new String[cTransDetail.getCount()];
			String[] results5 = new String[cTransDetail.getCount()];
			String[] results6 = new String[cTransDetail.getCount()];
			
			String temp2 = "";
			String temp3 = "";
			String temp4 = "";
			String temp5 = "";
			String temp6 = "";
			cTransDetail.moveToFirst();				
			for(int i = 0; i < cTransDetail.getCount(); i++) 
    		{
				temp3 = cTransDetail.getString(cTransDetail.getColumnIndex("Seq"));
				temp2 = cTransDetail.getString(cTransDetail.getColumnIndex("ItemCode"));
				temp4 = cTransDetail.getString(cTransDetail.getColumnIndex("Qty"));
				temp5 = cTransDetail.getString(cTransDetail.getColumnIndex("UnitCode"));
				temp6 = cTransDetail.getString(cTransDetail.getColumnIndex("UnitFactor"));
				// Advances one row; the loop is bounded by getCount, so no read happens past the
				// last row.
				cTransDetail.move(1);				 
				results3[i] = new String(temp3);
				results2[i] = new String(temp2);
				results4[i] = new String(temp4);
				results5[i] = new String(temp5);
				results6[i] = new String(temp6);
    		}    		
			
			// SimpleAdapter reports the position as the id, so tapping the third row gives id 2
			// and reads entry 2 of each array. An index out of range is caught and shown in an
			// alert.
			try {
				_UnitCode = results5[(int) id];
				Log.e("Debug _UnitCode", ""+_UnitCode);
				_Qty = results4[(int) id];
				Log.e("Debug _Qty", ""+_Qty);
				_ItemCode = results2[(int) id];
				SeqView = results3[(int) id];
				Log.e("Debug SeqView", ""+SeqView);
				_UnitFactor = results6[(int) id];
				Log.e("Debug _UnitFactor", ""+_UnitFactor);
			} catch(Exception e) {
				DialogClass.alertbox("Error", e.toString(), ActivityReceiveProductDetail.this);
			}
			
			try
			{
				// Moves focus to the list and applies the selector so the tapped row stays
				// highlighted.
				list.requestFocusFromTouch();
				list.setSelector(R.drawable.list_selector);
				//Set selected row
				list.setSelection(position);
				list.requestFocus();
				mSchedule.notifyDataSetChanged();
				}
			catch(Exception e)
			{
				System.out.println("Nay, cannot get the selected index");
			}					
    	  }
    	});
    	
        //Back
	    Back.setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View v) 
	        {	 
				// Disables both buttons so repeated taps cannot start a second navigation while
				// this screen closes.
				disablebtn();
				
	        	DisplaySetting.BackMenu(ActivityReceiveProductDetail.this);
	            
	        	Intent myIntent = new Intent(ActivityReceiveProductDetail.this, ActivityReceiveProductList.class);
	            // Opens the receive list and closes this screen.
	            startActivityForResult(myIntent,0);
	            finish();
	        }
	    });
	    //Update
	    Update.setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View v) 
	        {	        		 
				// Asks "Update <TransNo>?". Stock is changed only through the dialog's Yes button.
				displayConfirm(ActivityReceiveProductDetail.this, getString(R.string.Message), getString(R.string.Update)+" "+Transac.TransNo+"?", getString(R.string.Yes), getString(R.string.No));
	        }
	    });
    }
    
    /**
     * Acts on the static buttons bound by the most recent onCreate.
     */
    private static void disablebtn()
    {
    	Update.setEnabled(false);
    	
    	Back.setEnabled(false);
    }
    
    /**
     * Uses the same status rule as onCreate: Update is enabled only for "B", and Back is always
     * re-enabled.
     */
    private static void enablebtn()
    {
    	if("B".equals(Transac.TransStatus.toUpperCase()))
		{
    		Update.setEnabled(true);		
		}
        else
		{        	
        	Update.setEnabled(false);
        	Update.setBackgroundResource(R.drawable.btn_disable);
		}
		
    	Back.setEnabled(true);
    }
    
    /**
     * Applies every line of the transaction to van stock and saves after each line. The result
     * is true only if every save succeeds; any exception returns false.
     */
    private static Boolean ConfirmStock(final Context context)
    {
    	// Starts true and is AND-ed with each row's save. One failed save makes the result false,
    	// but later rows are still processed.
    	Boolean Success 	= true; 	
    	
      try
      {
    	  //Cursor
    	  ((Activity) context).startManagingCursor(cTransDetail); 
    	  
    	   // Lookups whose results are unused still throw IllegalArgumentException if a column is
    	   // missing; the catch below turns that into false before any row is applied.
    	   int ItemCode = cTransDetail.getColumnIndexOrThrow("ItemCode");
    	   cTransDetail.getColumnIndexOrThrow("ItemDesc");
    	   
    	   int OrderQty = cTransDetail.getColumnIndexOrThrow("Qty");
    	   cTransDetail.getColumnIndexOrThrow("UnitCode");
 	       cTransDetail.getColumnIndexOrThrow("UnitFactor");
 	       
 	       cTransDetail.getColumnIndexOrThrow("RefQty");
		   cTransDetail.getColumnIndexOrThrow("RefUnitCode");
		   cTransDetail.getColumnIndexOrThrow("RefUnitFactor");
		   int TransacType  	= cTransDetail.getColumnIndexOrThrow("TransacType");
		   int RTypeCode = cTransDetail.getColumnIndexOrThrow("RTypeCode");
		   cTransDetail.getColumnIndexOrThrow("Seq");
		   cTransDetail.getColumnIndexOrThrow("AdjIncrease");
		   cTransDetail.getColumnIndexOrThrow("PackSize");				   
		   
		   // An empty cursor changes no stock and returns true.
		   if (cTransDetail.moveToFirst())
		    {
			    do 
			    { 			    	
			    	// Loads the van's record for this item into StockOnVan.StockOnVanRecord. The
			    	// switch then adjusts that shared record, and Save_StockOnVan persists it.
			    	StockOnVan.Get_StockOnVan(context, Sales.VanNo, cTransDetail.getString(ItemCode));
			    			    		    			    	
			    	// Types 1 and 7 add Qty to OnhandQty. Type 2 subtracts Qty, and type 5 adds
			    	// it, from DamageQty when RTypeCode is "B", otherwise from OnhandQty. Types 4,
			    	// 6 and any other type change nothing, yet their record is still saved.
			    	// Example: type 2, RTypeCode "B", Qty 12, DamageQty 30 gives 18. A null type
			    	// throws and makes the result false.
			    	switch(cTransDetail.getString(TransacType))
	    	        {
	    	            case "1":
	    	            	    StockOnVan.StockOnVanRecord.OnhandQty =  StockOnVan.StockOnVanRecord.OnhandQty + cTransDetail.getInt(OrderQty);
	    	            	    break;
	    	            case "2":
	                        	if (cTransDetail.getString(RTypeCode).equals("B")) 
	                        	{
	                        		StockOnVan.StockOnVanRecord.DamageQty =  StockOnVan.StockOnVanRecord.DamageQty - cTransDetail.getInt(OrderQty);
	                        	}
                                else
                                {
                                	StockOnVan.StockOnVanRecord.OnhandQty =  StockOnVan.StockOnVanRecord.OnhandQty - cTransDetail.getInt(OrderQty);
                                }    	                    
	    	            	    break;
	    	            case "4":
	    	            	    break;
	    	            case "5":
	                        	if (cTransDetail.getString(RTypeCode).equals("B")) 
	                        	{                       		
	                        		StockOnVan.StockOnVanRecord.DamageQty =  StockOnVan.StockOnVanRecord.DamageQty + cTransDetail.getInt(OrderQty);
	                        	}
                                else
                                {
                                	StockOnVan.StockOnVanRecord.OnhandQty =  StockOnVan.StockOnVanRecord.OnhandQty + cTransDetail.getInt(OrderQty);
                                }                                  
	    	            	    break;
	    	            case "6":
	    	            	    break;
	    	            case "7":
		    	                StockOnVan.StockOnVanRecord.OnhandQty =  StockOnVan.StockOnVanRecord.OnhandQty + cTransDetail.getInt(OrderQty);
	    	            	    break;	    	            	    	            
	    	            default:
	    	            	break;
	    	        }
			    

                // The save is on the left of &&, so it runs for every row even after an earlier
                // failure.
                Success = DBAdapter.Save_StockOnVan(context) && Success;
			    
			    } while (cTransDetail.moveToNext());	   
		    }
		   else
		    {
			     if (resultsView != null) resultsView.setText("DB EMPTY!!");
		    }
		    
		    return Success;
       }
      catch (Exception e)
      {
    	  // Rows saved before the exception stay saved; the caller only sees false.
    	  DialogClass.alertbox("ConfirmStock(ActOrderAddItem)", e.getMessage(), context);
			
			Log.v("BB", "ConfirmStock(ActOrderAddItem)"+e.getMessage());
		
			Success = false;
		
			return Success;
      }
    }    
  	
    /**
     * Appends one map per cursor row to mylist without clearing it first, so calling it twice
     * duplicates the rows; onCreate clears the list before calling it.
     */
    public static void DisplayOrderDetail(Context context)
    {
    	// The buttons and list stay disabled while rows are built; they come back only if iReady
    	// is set.
    	disablebtn();
    	
    	//Disable listView
    	list.setEnabled(false);
    	
    	String strQty 		= "";
    	String strRefQty	= "";   	
    	int iRecNo 		= 0;
    	
    	boolean iReady 	= false;
    	
    	try
		  {
			((Activity) context).startManagingCursor(cTransDetail);
		   //---get the data---
		   int ItemCode = cTransDetail.getColumnIndexOrThrow("ItemCode");
		   int ItemDesc = cTransDetail.getColumnIndexOrThrow("ItemDesc");
		   int OrderQty = cTransDetail.getColumnIndexOrThrow("Qty");
		   int UnitCode = cTransDetail.getColumnIndexOrThrow("UnitCode");
		   int UnitF = cTransDetail.getColumnIndexOrThrow("UnitFactor");
		   
		   int RefQty 			= cTransDetail.getColumnIndexOrThrow("RefQty");
		   cTransDetail.getColumnIndexOrThrow("RefUnitCode");
		   cTransDetail.getColumnIndexOrThrow("RefUnitFactor");
		   cTransDetail.getColumnIndexOrThrow("TransacType");
		   cTransDetail.getColumnIndexOrThrow("RTypeCode");
		   cTransDetail.getColumnIndexOrThrow("Seq");
		   cTransDetail.getColumnIndexOrThrow("AdjIncrease");
		   cTransDetail.getColumnIndexOrThrow("PackSize");				   
		   
		   if (cTransDetail.moveToFirst())
		    {
			    do 
			    { 
			    	// One-based row number shown in the "row" column.
			    	iRecNo = iRecNo + 1;
			    	
			    	// Qty is shown in selling units by integer division by UnitFactor, plus the
			    	// unit name: Qty 24 with factor 12 gives "2 " followed by the unit name. A
			    	// factor of 0 or less shows the raw Qty with a trailing space, and a Qty of 0
			    	// shows nothing. Negative values use the same formula.
			    	if (cTransDetail.getInt(OrderQty) > 0)
		  		  	{
		  		  		if (cTransDetail.getInt(UnitF) > 0) 
		  		  		{
		  		  			strQty = cTransDetail.getInt(OrderQty)/(cTransDetail.getInt(UnitF)) + " " + Products.GetUnitName(context, cTransDetail.getString(UnitCode));	  		    			
		  		  		}
		  		  		else
		  		  		{
		  		  			strQty = cTransDetail.getInt(OrderQty) + " ";
		  		  		}	  		    		
		  		  	}
		  		  	else
		  		  	{
		  		  		if (cTransDetail.getInt(OrderQty) == 0) 
		  		  		{
		  		  			strQty = "";
		  		  		}
		  		  		else
		  		  		{
		  		  			strQty = (cTransDetail.getInt(UnitF) > 0) ? cTransDetail.getInt(OrderQty)/(cTransDetail.getInt(UnitF)) + " " + Products.GetUnitName(context, cTransDetail.getString(UnitCode)) : cTransDetail.getInt(OrderQty) + " ";
		  		  		}  	  			
		  		  	}	
		  		  	// RefQty is converted with the same UnitFactor and UnitCode as Qty, not with
		  		  	// the RefUnit columns.
		  		  	if (cTransDetail.getInt(RefQty) > 0)
		  		  	{
		  		  		if (cTransDetail.getInt(UnitF) > 0) 
		  		  		{
		  		  			strRefQty = cTransDetail.getInt(RefQty)/(cTransDetail.getInt(UnitF)) + " " + Products.GetUnitName(context, cTransDetail.getString(UnitCode));	  		    			
		  		  		}
		  		  		else
		  		  		{
		  		  			strRefQty = cTransDetail.getInt(RefQty) + " ";
		  		  		}	  		    		
		  		  	}
		  		  	else
		  		  	{
		  		  		if (cTransDetail.getInt(RefQty) == 0) 
		  		  		{
		  		  			strRefQty = "";
		  		  		}
		  		  		else
		  		  		{
		  		  			strRefQty = (cTransDetail.getInt(UnitF) > 0) ? cTransDetail.getInt(RefQty)/(cTransDetail.getInt(UnitF)) + " " + Products.GetUnitName(context, cTransDetail.getString(UnitCode)) : cTransDetail.getInt(RefQty) + " ";
		  		  		}  	  			
		  		  	}	
			        HashMap<String, String> map = new HashMap<String, String>();
			        
			        map.put("row", ""+iRecNo);
			        map.put("train", cTransDetail.getString(ItemCode));
			        map.put("from", cTransDetail.getString(ItemDesc));
			        map.put("to", strQty);
			        map.put("amount", strRefQty);
			        mylist.add(map);
			        iReady = true;
			        
			      } while (cTransDetail.moveToNext());		  
		    }
		  else
		    {
			     // Sets iReady as well, so an empty cursor still re-enables the controls.
			     resultsView.setText("DB EMPTY!!");
			     iReady = true;
		    }
		    
		  // A new adapter is built over the same mylist and replaces the one set in onCreate.
		  mSchedule = new SimpleAdapter(context, mylist , R.layout.creceiveproductdetail,
		    	        new String[] {"row","train", "from", "to", "amount", "freeby", "itemdisc", "avggroupdisc",
					"freeitemdisc", "freeavggroupdisc", "netamount", "itempoint", "grouppoint", "seq", "flagfree", "glaccount"},
		    	        new int[] {R.id.ROW, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount, R.id.Free, R.id.DCI1, R.id.DCG1,
					R.id.DCI2, R.id.DCG2, R.id.NetAmount, R.id.ItemPoint,  R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});
		  
		  list.setTextFilterEnabled(true);
		  list.invalidateViews();
		  list.setAdapter(mSchedule);
		  
		  // An exception before this point skips it, leaving both buttons and the list disabled.
		  if (iReady) {
			  enablebtn();
			  //Enable listView
		      list.setEnabled(true);
		  }
		  
		}
    	catch (Exception e)
		{						
    		Function.Msg(context, "ERROR", "ERROR IN CODE(GetItem)(OrderDetail): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(OrderDetail): " + e.toString());
			e.printStackTrace();
		} 
    }
    
 
    
    /**
     * Empties the backing list and redraws the rows; list and mylist must already be assigned.
     */
    public static void deleteCheckedItems()
    {
        mylist.clear();
        list.invalidateViews();
    }
    
    @Override
    public void onAttachedToWindow() 
    {
    		    	   
        Log.d("BB", "onAttachedToWindow");        
        
        // Keeps the device from locking to the keyguard while this window is attached.
        KeyguardManager km =(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();


        super.onAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() 
    {
        if (kl != null) kl.reenableKeyguard();
        super.onDetachedFromWindow();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean b = true;

    	// Back, Menu and Home only show a toast and return true, so the hardware Back key does not
    	// leave this screen; the on-screen Back button must be used.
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
        	b = super.onKeyDown(keyCode, event);
        }

    	return b;
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside it or pressing back.
     */
    public static void displayConfirm(final Context context, String Titile, String Message, String Yes, String No)
    {
    	
 	   try {	
 			AlertDialog.Builder builder = new AlertDialog.Builder(context);
 				builder.setTitle(Titile);
 				builder.setMessage(Message);
 				builder.setCancelable(false);
 				builder.setPositiveButton(Yes,
 						new DialogInterface.OnClickListener() {
 							public void onClick(DialogInterface dialog, int whichButton) {
 								((AlertDialog) dialog).getButton(whichButton).setEnabled(false);

 								// On failure the status stays unchanged and the user remains on
 								// this screen; stock rows saved before the failure are kept.
 								if (!ConfirmStock(context)) return;

 								// The transaction is marked "F" only after every stock save
 								// succeeded.
 								DBAdapter.UpdateTransStatus(context, Transac.TransNo, "F");

 			        	        DisplaySetting.BackMenu(context);

 								Intent myIntent = new Intent(context, ActivityReceiveProductList.class);       		
 								
 								context.startActivity(myIntent);
 								
 								((Activity) context).finish();
 							}
 						});
 				// No does nothing beyond closing the dialog, so nothing is changed.
 				builder.setNegativeButton(No,
 						new DialogInterface.OnClickListener() {
 							public void onClick(DialogInterface dialog, int whichButton) {
 							}
 						});
 				AlertDialog alert = builder.create();
 				alert.show();
 		} catch (Exception e) {
 			Function.Msg(context, "ERROR",
 					"ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString());

 			Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + e.toString());
 			e.printStackTrace();
 		}
    }  
    
    @Override
    protected void onDestroy() {
    	// Requests garbage collection before the activity is torn down.
    	Runtime.getRuntime().gc();  
    	System.gc(); 
    	super.onDestroy();
    	
    }

}
