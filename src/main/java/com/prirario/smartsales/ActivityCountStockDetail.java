/*
 * Shows the detail rows of the current stock count (CountStock.CountNo) in a list, and sends the
 * user on to add, edit, delete or confirm them. onCreate binds the widgets into static fields and
 * loads the count header. It then queries the detail rows into the shared cursor cItem.
 * DisplayItem turns that cursor into list rows, and the row click handler reads it back to pick
 * the selected item code. The static helpers depend on bindWidgets having run first and on
 * CountStock.CountStatus. Add and delete need status "N", and for any other status the add, edit
 * and delete buttons are hidden.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCountStockDetail extends Activity {
	
	private ImageView iWifi;
	private ImageView iGps; 
	private ImageView ibluetooth;
	/**
	 * The buttons are static so the static helpers (disablebtn, enablebtn) can reach them. They
	 * always point at the views of the most recently created screen.
	 */
	private static Button btnDone;
	private static Button btnAdd;
	private static Button btnEdit;
	private static Button btnDelete;
	/**
	 * The item code of the row last tapped in the list. An empty string means no row is selected,
	 * and Edit and Delete refuse to act while it is empty.
	 */
	private static String ItemCodeOnView = "";
	private ImageButton iSearchItemCode;
	static EditText ItemCode;
	static TextView ItemDesc;
	static final DBAdapter db = new DBAdapter(null);
	/**
	 * The result of the last GetItemsCode query. DisplayItem and the list click handler both read
	 * it, so the rows shown and the codes picked stay in the same order.
	 */
	static Cursor cItem;
	private static Button btnPrint;
	final static CountStock CountStockObj =new CountStock();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so this order cannot change.
        Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
        RBS.changeLang(RBS.Language,ActivityCountStockDetail.this);
        setContentView(R.layout.countstockdetail);
        if ( customTitleSupported ) 
        {
        getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            // The title icons are bound only when the custom title is supported. The battery
            // receiver registered below updates these icons.
            this.iWifi = (ImageView) findViewById(R.id.wifi);
            this.iGps = (ImageView) findViewById(R.id.gps);
			this.ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        } 
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs right away with the
        // current level and fills the title bar without waiting for the next change. onDestroy
        // unregisters it.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setTitleColor(Color.WHITE);
		 setTitle("Count Stock Detail "); 
		 // The field is static and outlives earlier instances of this screen, so it is reset here.
		 // A row must be picked again before Edit or Delete will act.
		 ItemCodeOnView="";
		 bindWidgets();
		 setWidgetsEventListener();
		 Log.i("CountStock.CountNo", ""+CountStock.CountNo);
		 Log.i("CountStock.CountStatus", ""+CountStock.CountStatus);
		 // The CountStatus checks below read CountStock.CountStatus after this call. The logs
		 // before and after show its value on each side of the header load.
		 CountStockObj.GetHeader(ActivityCountStockDetail.this,CountStock.CountNo);
		 Log.i("CountStock.CountNo", ""+CountStock.CountNo);
		 Log.i("CountStock.CountStatus", ""+CountStock.CountStatus);
		 // Clear the list first, then query and fill it, the same sequence the search button and
		 // delete confirmation use.
		 deleteCheckedItems();
   		 GetItemsCode();
		 if (cItem.getCount() > 0)
		 {
			 cItem.moveToFirst();
			 DisplayItem(ActivityCountStockDetail.this);
		 }
		 
		 
		 // Any status other than "N" hides the change buttons entirely. enablebtn additionally
		 // keeps them disabled.
		 if(!CountStock.CountStatus.equals("N"))
		 {
			btnAdd.setVisibility(View.GONE);
		 	btnEdit.setVisibility(View.GONE);
		 	btnDelete.setVisibility(View.GONE);
		 
		 }
    }
	private void bindWidgets() 
	{
		btnDone=(Button)findViewById(R.id.buttonBack);
		btnAdd=(Button)findViewById(R.id.button2);
		btnEdit=(Button)findViewById(R.id.button3);
		btnDelete=(Button)findViewById(R.id.button4);
		iSearchItemCode=(ImageButton)findViewById(R.id.imgbtnSearch);
		ItemCode =(EditText)findViewById(R.id.editText1);
		ItemDesc =(TextView)findViewById(R.id.textViewStock);
		btnPrint=(Button)findViewById(R.id.buttonNext);
	    // The list, backing list and adapter are static fields declared further down, so the
	    // static helpers can refill them.
	    list = (ListView) findViewById(R.id.SCHEDULE);


	    mylist = new ArrayList<HashMap<String, String>>();



	 	// The keys "train", "from" and "to" map to the three cells of a row. DisplayItem fills
	 	// maps with these same keys and replaces this adapter with a new one each time it runs.
	 	mSchedule = new SimpleAdapter(ActivityCountStockDetail.this, mylist, R.layout.crowcountstockdetail,
	 			new String[] {"train", "from", "to"}, new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});

	}
	private void setWidgetsEventListener() 
	{
		btnPrint.setOnClickListener(new View.OnClickListener() 
		{
	    	 	 public void onClick(View v) 
	    	 	 {
	    	 		// The confirm text names the count, for example "Confirm 15?" when CountNo is
	    	 		// 15.
	    	 		displayConfirmP(ActivityCountStockDetail.this,getString(R.string.Message),getString(R.string.Confirm)+" "+CountStock.CountNo+"?",getString(R.string.Yes),getString(R.string.No));	
	    	 	 }
	    	 	
		});
		btnDone.setOnClickListener(new View.OnClickListener() 
		{
	    	 	 public void onClick(View v) 
	    	 	 {
					 // Buttons are disabled first so a second tap cannot start the navigation
					 // twice.
					 disablebtn();
					 if("N".equals(CountStock.CountStatus.toUpperCase()))
					 {
						 // Only an open ("N") count is checked, so one left with no detail rows is
						 // removed before returning to the inventory screen.
						 CheckHeader(ActivityCountStockDetail.this);
					 }
		    	 	 Intent myIntent = new Intent(ActivityCountStockDetail.this, ActivityInventory.class);
	    	         ActivityCountStockDetail.this.startActivity(myIntent);
	    	         ActivityCountStockDetail.this.finish();
	    	 	 }
	    	 	
		});
		iSearchItemCode.setOnClickListener(new View.OnClickListener() 
		{
	    	 	 public void onClick(View v) 
	    	 	 {
	    	 		// Re-runs the query filtered by the text typed in ItemCode. If nothing
	    	 		// matches, the list stays cleared and DisplayItem is not called.
	    	 		deleteCheckedItems();
	    	 		GetItemsCode();
	    	 		if (cItem.getCount() > 0){
	    	 			cItem.moveToFirst();
	    	 			DisplayItem(ActivityCountStockDetail.this);
	    	 		}
	    	 		
	    	 	 }
	    	 	
		});
		btnAdd.setOnClickListener(new View.OnClickListener() 
		{
	    	 	 public void onClick(View v) 
	    	 	 {
						disablebtn();
					 if("N".equals(CountStock.CountStatus.toUpperCase()))
					 {
					 Log.i("btnAdd", "btnAdd");
						 DisplaySetting.BackMenu(ActivityCountStockDetail.this);
		    	 	 Intent myIntent = new Intent(ActivityCountStockDetail.this, ActivityCountStockAdd.class);
		    	 	 // This screen finishes right after starting the add screen, so returning goes
		    	 	 // through whatever that screen opens next.
		    	 	 startActivityForResult(myIntent, 0);
	    	         ActivityCountStockDetail.this.finish();
					 }
					 else
					 {
						 DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoptionnow), ActivityCountStockDetail.this);
						 // On refusal the buttons come back according to the status rules in
						 // enablebtn.
						 enablebtn();
					 }
	    	 	 }
	    	 	
		});
		btnEdit.setOnClickListener(new View.OnClickListener() 
		{
	    	 	 public void onClick(View v) 
	    	 	 {
						disablebtn();
	    	 	  if("".equals(ItemCodeOnView))
	      		 {
	    	 		DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityCountStockDetail.this);
	    	 		enablebtn();
	      		 }
	      		 else
	      		 {
	      			// The selected code is passed to the edit screen through the shared
	      			// CountStock.ItemCode field.
	      			CountStock.ItemCode=ItemCodeOnView;
	      			DisplaySetting.BackMenu(ActivityCountStockDetail.this);
	      			Intent  myIntent = new Intent(ActivityCountStockDetail.this, ActivityCountStockEdit.class);
		    	      startActivityForResult(myIntent, 0);
		    	      ActivityCountStockDetail.this.finish();
	      		 }
	    	 	 } 	
		});
		btnDelete.setOnClickListener(new View.OnClickListener() 
		{
	    	 	 public void onClick(View v) 
	    	 	 {
					 // Checks run in order: no selected row, then status "1", then "N" (which asks
					 // for confirmation), and every other status shows the same refusal. Unlike
					 // the other buttons, this one does not disable buttons first.
					 if("".equals(ItemCodeOnView))
	      		 {
	    	 		DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityCountStockDetail.this);
	      		 }
					 else if("1".equals(CountStock.CountStatus.toUpperCase()))
					 {
						 DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoptionnow), ActivityCountStockDetail.this);
					 }
					 else if("N".equals(CountStock.CountStatus.toUpperCase()))
					 {
	      			displayConfirm(ActivityCountStockDetail.this,getString(R.string.Message),getString(R.string.Delete)+" "+ItemCodeOnView+"?",getString(R.string.Yes),getString(R.string.No));
					 }
					 else
					 {
						 DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoptionnow), ActivityCountStockDetail.this);
					 }
	    	 	 }
	    	 	
    		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			   public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			   {

				   // Collects the ItemCode of every cursor row, in cursor order, into an array.
				   // This is the same order DisplayItem used to add the list rows.
				   String[] results3 = new String[cItem.getCount()];
				   cItem.moveToFirst();
				   for(int i=0;i<cItem.getCount();i++) 
				   {
					   String temp3 = cItem.getString(cItem.getColumnIndex("ItemCode"));
					   cItem.move(1);
					   results3[i] =new String(temp3);
				   }
				   // For a SimpleAdapter the row id equals its position. So tapping the third row
				   // (id 2) selects results3[2], the third cursor row.
				   ItemCodeOnView=results3[(int) id];

				   Log.e("Debug ItemCodeOnView",""+ItemCodeOnView);
				   ItemCode.setText(ItemCodeOnView);
				   try 
				   {
					   list.requestFocusFromTouch() ;
					   list.setSelector(R.drawable.list_selector); 
					   list.setSelection( position );
					   list.requestFocus();
					   mSchedule.notifyDataSetChanged();
				   } catch (Exception e) 
				   {
					   System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());
				   }

			    }
			});
	}
	/**
	 * Reloads the current sale, then checks whether the count has any detail rows. An empty count
	 * has its detail and header deleted, and the sale is updated with Sales.CurrentCountNo as it
	 * stands after GetLastCountNoBySales. Errors are shown and logged, not thrown.
	 */
	public static void CheckHeader(Context context) 
	{
		try 
		{
			Sales.GetSales(context, Sales.SalesNo);
			if(!CountStockObj.HasDetail(context, CountStock.CountNo))//update currentcountno
			{
				// Both branches run the same four steps.
				if(CountStock.CountNo.equals(Sales.CountNo))
				{
					DBAdapter.DeleteCountStockDetail(CountStock.CountNo);
					DBAdapter.DeleteCountStockHeader(CountStock.CountNo);
					Sales.GetLastCountNoBySales(context);
					DBAdapter.UpdateCountNoBySales(context, Sales.SalesNo, Sales.CurrentCountNo);
					
				}
				else
				{
					DBAdapter.DeleteCountStockDetail(CountStock.CountNo);
					DBAdapter.DeleteCountStockHeader(CountStock.CountNo);
					Sales.GetLastCountNoBySales(context);
					DBAdapter.UpdateCountNoBySales(context, Sales.SalesNo, Sales.CurrentCountNo);
				}
			}
			// Reloads the sale so its in-memory fields reflect the count number just written.
			Sales.GetSales(context, Sales.SalesNo);
		}
		catch (Exception e) 
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckHeader)(ActivityCountStockDetail): " + e.toString());
			Log.e("ERROR", "CheckHeader(ActivityCountStockDetail): " + e.toString());
			e.printStackTrace();
		}
	}
	 static ListView list;
	static	ArrayList<HashMap<String, String>> mylist;
	static	SimpleAdapter mSchedule;
	private static void deleteCheckedItems() 
	{
			// Emptying the backing list and invalidating the views keeps stale rows from being
			// drawn before the next fill.
			mylist.clear();
			list.invalidateViews();	
	}
	private static void GetItemsCode() 
	{
		// Filters by the current count and the text in the item code field, and stores the result
		// in the shared cursor.
		cItem=db.SelectDetail(CountStock.CountNo, ItemCode.getText().toString());
	}
	private static void DisplayItem(Context context) 
	{
		
		 // iReady turns true only once at least one row has been added. Only then are the buttons
		 // and the list re-enabled, so the screen stays locked until rows exist.
		 boolean iReady = false;
		 disablebtn();
		 list.setEnabled(false);
		try {
			((Activity) context).startManagingCursor(cItem);
	        // getColumnIndexOrThrow throws if a column is missing. The catch below then re-enables
	        // the buttons and shows the exception message.
	        int aItemCode = cItem.getColumnIndexOrThrow("ItemCode");
	        int aItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
	        int aCountQty =  cItem.getColumnIndexOrThrow("CountQty");
	        if(cItem.getCount()>0)
	        {
		   		 if (cItem.moveToFirst()) 
		   		 {
						do 
						{		
							HashMap<String, String> map = new HashMap<String, String>();
							// Show_Onhand builds the quantity text from the item code and its
							// counted quantity.
							String iOnhand=OrderLogic.Show_Onhand(context, cItem.getString(aItemCode), cItem.getInt(aCountQty));
				             map.put("train", cItem.getString(aItemCode));
				             map.put("from", cItem.getString(aItemDesc));
							// The two conditions never both hold. With CountQty 0 or less the text
							// gets a leading "-", so 0 shows as "-" followed by the on-hand text.
							if(cItem.getInt(aCountQty)>0)
							{
				             	map.put("to", iOnhand);
							}
							if(cItem.getInt(aCountQty)<=0)
							{
								map.put("to", "-"+iOnhand);
							}
								
				            mylist.add(map);
				            iReady = true;
						} while (cItem.moveToNext());
				 }
		   		 mSchedule = new SimpleAdapter(context, mylist, R.layout.crowcountstockdetail,
			 				new String[] {"train", "from", "to"}, new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL});
		   		 list.setTextFilterEnabled(true);
		   	     list.invalidateViews();	 
		   		 list.setAdapter(mSchedule);
		   		 
		   		 if(iReady)
				 {
					 enablebtn();
					 list.setEnabled(true);
				 }
		 }   		 
		}catch(Exception ex)
		{
			 enablebtn();
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)", ex.getMessage(),context); 
		}  	
		 
	} 	
	public static void displayConfirmP(final Context context,String sTitle,String sMessage,String sButton1,String sButton2)
	{  	
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(sTitle);
			builder.setMessage(sMessage);
			builder.setCancelable(false);
			builder.setPositiveButton(sButton1, new DialogInterface.OnClickListener()
			{    
				public void onClick(DialogInterface arg0, int arg1) 
				{
					 ((AlertDialog)arg0).getButton(arg1).setEnabled(false);
					 try 
					 {
						 // Marks the count with status "P". The screen then returns to the
						 // inventory activity and finishes, so this count is not shown again here.
						 DBAdapter.UpdateCountStkStatus(context,CountStock.CountNo,"P");
						deleteCheckedItems();
						DisplaySetting.BackMenu(context);
							Intent myIntent = new Intent(context, ActivityInventory.class);
							context.startActivity(myIntent);
						((Activity) context).finish();
					}
					catch (Exception e) 
					{
						Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(ActivityIssueCallCard): " + e.toString());
						Log.e("ERROR", "displayConfirm(YES)(ActivityIssueCallCard): " + e.toString());
						e.printStackTrace();
					}
				}
			});	
			// No is a no-op, and the dialog simply closes.
			builder.setNegativeButton(sButton2, new DialogInterface.OnClickListener()
			{    
				public void onClick(DialogInterface arg0, int arg1) 
				{
		    
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		} 
		catch (Exception e) 
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());
			e.printStackTrace();
		}
	}  
	private static void disablebtn() 
	{
		btnAdd.setEnabled(false);
		btnEdit.setEnabled(false);
		btnDelete.setEnabled(false);
		btnDone.setEnabled(false);
		btnPrint.setEnabled(false);
	}
	/**
	 * Re-enables buttons according to CountStock.CountStatus after disablebtn.
	 */
	private static void enablebtn()
	{
		// When the status is not "N", only Done and Print come back on, so the count can still be
		// left or printed.
		if(CountStock.CountStatus.equals("N"))
		{
			btnAdd.setEnabled(true);
			btnEdit.setEnabled(true);
			btnDelete.setEnabled(true);
			btnDone.setEnabled(true);
			btnPrint.setEnabled(true);
		}
		else
		{
			btnAdd.setEnabled(false);
			btnEdit.setEnabled(false);
			btnDelete.setEnabled(false);
			btnDone.setEnabled(true);
			btnPrint.setEnabled(true);
			btnAdd.setBackgroundResource(R.drawable.btn_disable);
			btnEdit.setBackgroundResource(R.drawable.btn_disable);
			btnDelete.setBackgroundResource(R.drawable.btn_disable);
		}
	}
	 public static void displayConfirm(final Context context,String sTitle,String sMessage,String sButton1,String sButton2)
     {  	
			try 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(sTitle);
				builder.setMessage(sMessage);
				builder.setCancelable(false);
				builder.setPositiveButton(sButton1, new DialogInterface.OnClickListener()
				{    
					public void onClick(DialogInterface arg0, int arg1) 
					{
						 ((AlertDialog)arg0).getButton(arg1).setEnabled(false);		  
						// Deletes only the selected item of this count. The selection is then
						// cleared, and the list is rebuilt from a fresh query. If no rows remain,
						// the list stays empty.
						DBAdapter.DeleteCountStkDetail(CountStock.CountNo,ItemCodeOnView);
						ItemCodeOnView="";
						deleteCheckedItems();
						GetItemsCode();
						 if (cItem.getCount() > 0){
			    	 			cItem.moveToFirst();
			    	 			DisplayItem(context);
			    	 		}
					}
				});	
				builder.setNegativeButton(sButton2, new DialogInterface.OnClickListener()
				{    
					public void onClick(DialogInterface arg0, int arg1) 
					{
						
					}
				});     
				AlertDialog dialog = builder.create();
				dialog.show();
			} 
			catch (Exception e) 
			{
				Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityCountStockDetail): " + e.toString());
				Log.e("ERROR", "displayConfirm(ActivityCountStockDetail): " + e.toString());
				e.printStackTrace();
			}
	 }
    @Override
    public void onAttachedToWindow() 
     {
         
         Log.d("BB","onAttachedToWindow");
         // Disables the keyguard while this window is attached. onDetachedFromWindow re-enables it
         // through the same lock held in mLock.
         KeyguardManager km= (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
    	 mLock = km.newKeyguardLock("keyguard");
          mLock.disableKeyguard();
         super.onAttachedToWindow();
     }

     KeyguardManager.KeyguardLock mLock;

     @Override
     public void onDetachedFromWindow() {
         if (mLock != null) {
             mLock.reenableKeyguard();
         }
         super.onDetachedFromWindow();
     }
	 private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
         
         
	     @Override
	     public void onReceive(Context arg0, Intent intent) {
	         // The battery level defaults to 0 if the extra is missing. The detail line becomes,
	         // for example, "85% " followed by RBS.CurrentDate.
	         int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	         TextView aHeader=(TextView) findViewById(R.id.Login_txtHeader);
	     	aHeader.setText(ActivityCountStockDetail.this.getString(R.string.CountStockDetail));
	         TextView aDetail=(TextView) findViewById(R.id.Login_txtDetail);
	         	aDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
	     		// RBS.checkGPS, checkInternet and checkBluetooth return strings, so each result is
	     		// compared with "true" to choose the enabled or disabled icon.
	     		if(RBS.checkGPS(ActivityCountStockDetail.this).equals("true"))
	     		 {
	     			 iGps.setBackgroundResource(R.drawable.gps);
	     		 }
	     		 else
	     		 {
	     			iGps.setBackgroundResource(R.drawable.gps_disable);
	     		 }
	     		 if(RBS.checkInternet(ActivityCountStockDetail.this).equals("true"))
	     		 {
	     			iWifi.setBackgroundResource(R.drawable.wifi);
	     		 }
	     		 else
	     		 {
	     			iWifi.setBackgroundResource(R.drawable.wifi_disable);
	     		 }	
				if(RBS.checkBluetooth(ActivityCountStockDetail.this).equals("true"))
	     		 {
	     			ibluetooth.setBackgroundResource(R.drawable.bluetooth);
	     		 }
	     		 else
	     		 {
	     			ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
	     		 }
	     }};
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
		{  
			// Back, Menu and Home only show a toast and return true, which consumes the key, so
			// Back does not close this screen. Every other key goes to the default handling.
			boolean result=true;
		    if (keyCode == KeyEvent.KEYCODE_BACK) 
		    {
		    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		    }
		    else if (keyCode == KeyEvent.KEYCODE_MENU) 
		    {
		    	   Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		    }
		    else if (keyCode ==KeyEvent.KEYCODE_HOME) 
		    {
		    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		    }
		    else 
		    {
		    	result= super.onKeyDown(keyCode, event);    
		    }
		    return result;
		}   
    	@Override
	     protected void onDestroy() 
	     {
	    	Runtime.getRuntime().gc();
		    System.gc();
		    // Unregisters the receiver registered in onCreate, pairing the two calls across the
		    // activity's lifetime.
		    unregisterReceiver(this.mBatInfoReceiver);
		    super.onDestroy();
	     }

}
