/*
 * Shows the detail lines of the current product request as a list and lets the user pick a line,
 * then edit it, delete it, add lines, or move on to the next or previous screen. onCreate loads
 * the header through Req, binds the shared static views, and fills the list from a cursor via
 * DisplayReqDetail. A row tap stores its Seq and ItemCode in the static fields SeqView and
 * _ItemCode, which Edit and Cancel then read. Deleting goes through displayConfirm, then
 * DeleteSKU, and then reloads the cursor and the list. The static helpers only work after onCreate
 * has assigned the static views and list.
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

public class ActivityReqDetail extends Activity
{   
	/**
	 * The buttons are static so the static helpers disablebtn, enablebtn and DisplayReqDetail can
	 * reach them; each onCreate rebinds them to the current layout.
	 */
	private static Button Add;
	
	private static Button Back;
	
	private static Button Cancel;
	
	private static Button Edit;
	
	private static Button bNext;
	
    static ListView list;
	
	/**
	 * Rows come from Req._ReqNo in the same order they are added to mylist, which lets the click
	 * handler map a list id back to a cursor row.
	 */
	static Cursor cReqDetail;
	
	static ArrayList<HashMap<String, String>> mylist;
	
	static SimpleAdapter mSchedule;
	
	static TextView resultsView;
	
	/**
	 * SeqView and _ItemCode hold the selected row; an empty _ItemCode means nothing is selected,
	 * and Edit and Cancel refuse to act on it.
	 */
	static String SeqView= "";
	
	static String _ItemCode = "";
	
	String 	_FreeBy = "", 										
			_FlagFree = "";
	
	Short _IsFree = (short) 0;
	
	String _GLAccount = ""; 
		
	final DBAdapter db = new DBAdapter(this);	
	
	final Req ReqObj = new Req();
	
	/**
	 * Set in onAttachedToWindow and used again in onDetachedFromWindow to undo the keyguard
	 * change.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{			
		super.onCreate(savedInstanceState);
		
		//-----SET LANGUAGE-----
		RBS.changeLang(RBS.Language, this); 		

		setContentView(R.layout.reqdetail);
	                
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.RequestDetail));
		
		bNext = (Button)findViewById(R.id.buttonNext);
		Back = (Button)findViewById(R.id.buttonBack);
		Add = (Button)findViewById(R.id.Orderdetail_button3);
		Cancel = (Button)findViewById(R.id.Orderdetail_button2);
		Edit = (Button)findViewById(R.id.Orderdetail_button4);	
		
		// Clears any selection left in the static field, so Edit and Cancel need a fresh tap on
		// this screen.
		_ItemCode = "";		
		// Fills Req's static header fields, including _SyncStatus, which the button checks below
		// read.
		Req.GetHeader(ActivityReqDetail.this, Req._ReqNo);
				
		// When the header's sync status is "1", Add, Edit and Cancel are disabled and greyed; Back
		// and Next stay usable.
		if("1".equals(Req._SyncStatus)){
			Add.setEnabled(false);
			Edit.setEnabled(false);
			Cancel.setEnabled(false); 
			
			Add.setBackgroundResource(R.drawable.btn_disable);
			Edit.setBackgroundResource(R.drawable.btn_disable);
			Cancel.setBackgroundResource(R.drawable.btn_disable);
		}
		else {
			Add.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);
		}
		
		//---------LISTVIEW---------	
		list = (ListView)findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String,String>>();
		
		// This adapter is replaced by the one DisplayReqDetail builds over the same mylist.
		mSchedule = new SimpleAdapter(this, mylist, R.layout.crowreqdetail_new, 
					new String[]{	
									"row",
									"code",
									"itemdesc",
									"onhandqty",
									"requestqty",
									"unitname",
									"requestunitcode",
									"requestunitfactor",
									"seq"
				
				
									}, 
					new int[]{
								R.id.ROW,
								R.id.Code,
								R.id.ItemDesc,
								R.id.OnhandQty,
								R.id.RequestQty,
								R.id.UnitName,
								R.id.RequestUnitCode,
								R.id.RequestUnitFactor,
								R.id.Seq});
		
		// Must run after list and mylist are assigned; it empties the row list and redraws before
		// the rows are loaded.
		deleteCheckedItems();
		
		cReqDetail = DBAdapter.getReqDetail(Req._ReqNo);
		cReqDetail.moveToFirst();
		// Hands the cursor's lifecycle to the activity.
		startManagingCursor(cReqDetail);
		// With no rows, DisplayReqDetail is skipped, so the list stays empty and the buttons keep
		// the state set above.
		if(cReqDetail.getCount() > 0 )
		{
			cReqDetail.moveToFirst();
			DisplayReqDetail(ActivityReqDetail.this);		
		}
		
		
		//---------CHECKED EVENT---------		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id){
				String ItemCrossCode[]= new String[cReqDetail.getCount()];
				String ItemCodeView[]= new String[cReqDetail.getCount()];
				String _ITEM[] = new String[cReqDetail.getCount()];
				String _QTY[] = new String[cReqDetail.getCount()];
				String _QTYBU1[] = new String[cReqDetail.getCount()];
				
				cReqDetail.moveToFirst();
				
				// Walks the cursor from its first row and copies each row's Seq and ItemCode into
				// index i of the arrays.
				for (int i = 0; i < cReqDetail.getCount(); i++) {
					
					String TempSeqView = cReqDetail.getString(cReqDetail.getColumnIndex("Seq"));
					String TempItemCode = cReqDetail.getString(cReqDetail.getColumnIndex("ItemCode"));
					cReqDetail.move(1);

					ItemCrossCode[i] = new String(TempSeqView);  
					ItemCodeView[i] = new String(TempItemCode);
					
				}
				
				try
				{
					// SimpleAdapter reports an item's id as its position, so id 2 picks the third
					// cursor row. An index out of range throws and is shown in an alert.
					SeqView = ItemCrossCode[(int)id];
					Log.e("Debug SeqView", SeqView + "");
					_ItemCode = ItemCodeView[(int)id];
					Log.e("Debug _ItemCode", _ItemCode+ "");					 
				}
				catch(Exception e)
				{
					DialogClass.alertbox("Error", e.toString(), ActivityReqDetail.this);
				}
		
				try{
					list.requestFocusFromTouch();
					// Highlights the tapped row so the user can see which line Edit and Cancel
					// will act on.
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
					}catch (Exception e) { System.out.println("Nay, cannot get the selected index"); }
			
				
			}


		});	

		
		//---------EVENT BUTTON---------
		bNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Locks all buttons before leaving, so a second tap cannot start another screen.
				disablebtn();
				
				Intent myIntent = new Intent(ActivityReqDetail.this, ActivityReqHeader.class); 
				ActivityReqDetail.this.startActivity(myIntent);
				ActivityReqDetail.this.finish();
			}
		});		
		
		Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				disablebtn();

				// Tidies up the request header, which may delete it when it has no lines, before
				// returning to the request list.
				DeleteDocHeader(ActivityReqDetail.this);				

				Intent myIntent = new Intent(ActivityReqDetail.this, ActivityProductReq.class); 
				ActivityReqDetail.this.startActivity(myIntent);
				ActivityReqDetail.this.finish();				
			}
		});		

		Add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disablebtn();
				
				// Checks the sync status again; on "1" the buttons are restored instead of
				// navigating.
				if (Req._SyncStatus.equals("1")){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Invaliddata), ActivityReqDetail.this);
					enablebtn();
				}
				else{
					Intent myIntent = new Intent(ActivityReqDetail.this, ActivityReqAdd.class);	
					ActivityReqDetail.this.startActivity(myIntent);
					ActivityReqDetail.this.finish();
				}
				
				
			}
		});
		
		Edit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				disablebtn();
					
				// A selection is required first, then an unsynced header; each failure re-enables
				// the buttons.
				if("".equals(_ItemCode)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReqDetail.this);
					enablebtn();
				}
				else if("1".equals(Req._SyncStatus)){
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivityReqDetail.this);
					enablebtn();
				}
				else{
					
					try {
						// Passes the selection to the edit screen through Req.DETAIL. A
						// non-numeric SeqView makes Short.valueOf throw; that error is caught, the
						// buttons come back and a message is shown.
						Req.DETAIL.Seq =Short.valueOf(SeqView);
						Req.DETAIL.ItemCode = _ItemCode;
						
						DisplaySetting.BackMenu(ActivityReqDetail.this);
						// Then launch the edit activity
						Intent myIntent = new Intent(ActivityReqDetail.this, ActivityReqEdit.class);
						ActivityReqDetail.this.startActivityForResult(myIntent, 0);
						ActivityReqDetail.this.finish();
					} 
					catch (Exception e) {
						enablebtn();
						Function.Msg(ActivityReqDetail.this, "ERROR", 
								"ERROR IN CODE(Edit)(ActivityOrderDetail): " + e.toString());
						Log.e("ERROR", "ERROR IN CODE(ActivityOrderDetail): " + e.toString());
						e.printStackTrace();
					}
				}			
			}
		});
		
		Cancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					
				if("".equals(_ItemCode))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReqDetail.this);
				}
				else if("".equals(_ItemCode))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReqDetail.this);
				}
				else if(DBAdapter.CountRecordReqDetail(ActivityReqDetail.this, Req._ReqNo) == 1.0)					
				{	
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReqDetail.this);
				}
				else {					
					// Builds the question from the localized Delete text, then a space, the
					// selected item code and "?".
					displayConfirm(ActivityReqDetail.this, getString(R.string.Message),
							getString(R.string.Delete)+ " " + _ItemCode + "?", 
								getString(R.string.Yes), getString(R.string.No));
				}
			}
		});		
	}
	
	/**
	 * Cleans up a request that has no detail lines. If it is the request recorded on the current
	 * sales record, it is deleted and the sales record gets the latest request number. Otherwise
	 * it is only marked with status "C". Errors are shown in a message and logged.
	 */
	public static void DeleteDocHeader(Context Class)
	{
		try
		{
			// Reloads the sales record so Sales.ReqNo is current before it is compared.
			Sales.GetSales(Class, Sales.SalesNo);
	
			if(!Req.HasDetail(Class, Req._ReqNo))
			{
				if(Req._ReqNo.equals(Sales.ReqNo))
				{
					DBAdapter.DeleteReqDetail(Req._ReqNo);
					DBAdapter.DeleteReqHeader(Req._ReqNo);
					// Recomputes the latest request number for the sales record, and the next line
					// stores it.
					Sales.GetLastReqNoBySales(Class);
					
					DBAdapter.UpdateReqNoBySales(Class, Sales.SalesNo, Sales.CurrentRequestNo);			
				}
				else
				{
					DBAdapter.UpdateReqStatus2(Class, Req._ReqNo, "C");
				}
			}
			
			// Reloads the sales record so its static fields reflect the changes above.
			Sales.GetSales(Class, Sales.SalesNo);
		}
		catch (Exception e)
		{
			Function.Msg(Class,"ERROR", "ERROR IN CODE(DeleteDocHeader)(ActivityCountStockDetail): " + e.toString());
			Log.e("ERROR", "DeleteDocHeader(ActivityCountStockDetail): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * This locks Add, Back, Next, Edit and Cancel. enablebtn restores them according to the sync status.
	 */
	private static void disablebtn()
	{
		Add.setEnabled(false);
		Back.setEnabled(false);
		bNext.setEnabled(false);
		Edit.setEnabled(false);
		Cancel.setEnabled(false);
	}
	
	/**
	 * Back and Next are always re-enabled. The other buttons follow the same sync-status rule used in
	 * onCreate.
	 */
	private static void enablebtn()
	{			
		Back.setEnabled(true);
		bNext.setEnabled(true);
		if("1".equals(Req._SyncStatus))
		{
			Add.setEnabled(false);
			Edit.setEnabled(false);
			Cancel.setEnabled(false); 
			
			Add.setBackgroundResource(R.drawable.btn_disable);
			Edit.setBackgroundResource(R.drawable.btn_disable);
			Cancel.setBackgroundResource(R.drawable.btn_disable);
		}
		else
		{
			Add.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);
		}			
	}
			
	/**
	 * Turns every row of cReqDetail into a map keyed like the adapter's from-array, adds it to
	 * mylist and installs a fresh adapter. The buttons and list stay locked while this runs and
	 * are unlocked when it finishes without an exception.
	 */
	public static void DisplayReqDetail(Context Class) 
	{
		disablebtn();
		
		list.setEnabled(false);

		try
		{
			((Activity)Class).startManagingCursor(cReqDetail);
	
			int ItemCode = cReqDetail.getColumnIndexOrThrow("ItemCode");
			int ItemDesc = cReqDetail.getColumnIndexOrThrow("ItemDesc");
			int OnhandQty = cReqDetail.getColumnIndexOrThrow("OnhandQty");
			int RequestQty = cReqDetail.getColumnIndexOrThrow("RequestQty");
			int UnitName = cReqDetail.getColumnIndexOrThrow("UnitName");
			// The results are discarded, but the call still throws IllegalArgumentException if the
			// column is missing, which lands in the catch below.
			cReqDetail.getColumnIndexOrThrow("RequestUnitCode");
			int RequestUnitFactor = cReqDetail.getColumnIndexOrThrow("RequestUnitFactor");
			cReqDetail.getColumnIndexOrThrow("Seq");
	
			boolean iReady = false;
					
			int rec=0;					
			String strOnhandQty = "", strReqQty = "";
	
			if (cReqDetail.moveToFirst()) {
	
				do
				{
					rec++;					
	
					// Converts the stored quantity to the request unit with integer division.
					// Stored 24 with factor 12 shows "2" plus the unit name, and 30 with factor 12
					// also shows 2. A factor of 0 throws and ends in the catch.
					int ReqQty = (cReqDetail.getInt(RequestQty))/ cReqDetail.getInt(RequestUnitFactor);
					strReqQty= String.valueOf(ReqQty) + " " + cReqDetail.getString(UnitName) ;
	
					// OrderLogic.Show_Onhand formats the on-hand text from the item code and the
					// raw on-hand number.
					strOnhandQty = OrderLogic.Show_Onhand(Class, 
							cReqDetail.getString(ItemCode), 
							cReqDetail.getInt(OnhandQty));					
	
					HashMap<String, String> map = new HashMap<String, String>();
					
					map.put("row", "" + rec);
					map.put("code", cReqDetail.getString(ItemCode));
					map.put("itemdesc", cReqDetail.getString(ItemDesc));					
					map.put("onhandqty", "" + strOnhandQty); 						
					map.put("requestqty", "" + strReqQty);
					map.put("unitname", cReqDetail.getString(UnitName));
	
	
					mylist.add(map);
				}while (cReqDetail.moveToNext());
	
				iReady = true;
			}
			else {
				resultsView.setText("DB EMPTY!!");
	
				iReady = true;
			}
	
			// Each call builds a new adapter over the shared mylist and sets it on the list.
			mSchedule = new SimpleAdapter(Class, mylist, R.layout.crowreqdetail_new, 
					new String[]{	
									"row",
									"code",
									"itemdesc",
									"onhandqty",
									"requestqty",
									"unitname",
									"requestunitcode",
									"requestunitfactor",
									"seq"
				
				
									}, 
					new int[]{
								R.id.ROW,
								R.id.Code,
								R.id.ItemDesc,
								R.id.OnhandQty,
								R.id.RequestQty,
								R.id.UnitName,
								R.id.RequestUnitCode,
								R.id.RequestUnitFactor,
								R.id.Seq});
	
			list.setTextFilterEnabled(true);
			list.invalidateViews();
			list.setAdapter(mSchedule);
	
			// Both branches above set iReady, so the unlock runs whenever no exception occurred.
			if(iReady)
			{
				enablebtn();
				list.setEnabled(true);
			}

		}
		catch (Exception e)
		{
			// The buttons are restored according to sync status, and the error is shown in a
			// message and logged.
			enablebtn();
			Function.Msg(Class, "ERROR", 
					"ERROR IN CODE(GetItem)(ReqDetail): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(ReqDetail): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the shared row list and redraws the list; DisplayReqDetail must refill it afterwards.
	 */
	public static void deleteCheckedItems() {		
		mylist.clear();
		list.invalidateViews();
	}
	
	/**
	 * Shows a non-cancelable Yes/No dialog. Yes deletes the selected line, clears the selection
	 * and reloads the list from the database; No only closes the dialog. Errors while building the
	 * dialog are shown in a message and logged.
	 */
	public static void displayConfirm(final Context Class, String title, String message, String positiveButton, String negativeButton) {
	
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(Class);
	
			builder.setTitle(title);
			builder.setMessage(message);			
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton,new DialogInterface.OnClickListener() {
	
				public void onClick(DialogInterface arg0, int arg1)
				{
					((AlertDialog) arg0).getButton(arg1).setEnabled(false);
					
					DeleteSKU(Class);					
					// Clears the selection after the delete, so Edit and Cancel require a new tap.
					_ItemCode = "";
					SeqView = "";
									
					deleteCheckedItems();
										
					// Requeries the lines so the list shows the database state after the delete.
					cReqDetail = DBAdapter.getReqDetail(Req._ReqNo);
					cReqDetail.moveToFirst();
					((Activity) Class).startManagingCursor(cReqDetail);
					if(cReqDetail.getCount() > 0 )
					{
						cReqDetail.moveToFirst();
						DisplayReqDetail (Class);					
					}
				}
			});
	
			builder.setNegativeButton(negativeButton,new DialogInterface.OnClickListener() {
	
				public void onClick(DialogInterface arg0, int arg1)
				{
				}
			});
	
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		catch (Exception e)
		{
			Function.Msg(Class,"ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString());
			Log.e( "ERROR", "displayConfirm(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes one detail line identified by request number, Seq and item code, and returns the
	 * DBAdapter result. Any exception returns false after a message.
	 */
	public static Boolean DeleteSKU(Context Class)
	{		
		Boolean Result = false;
	
		try
		{
			// SeqView is parsed as an int and narrowed to short, so "3" gives 3. An empty SeqView
			// throws NumberFormatException and is caught.
			Result = DBAdapter.DeleteReqDetail(Req._ReqNo, Short.valueOf((short) Integer.parseInt(SeqView)), _ItemCode);
		}
		catch (Exception e)
		{
			Function.Msg(Class, "ERROR", "ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " + e.toString());
			Log.e("ERROR", "DeleteSKU(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
	
		return Result;
	}
	
	/**
	 * Disables the keyguard while this window is attached; onDetachedFromWindow re-enables it.
	 */
	@Override
	public void onAttachedToWindow() 
	{    
	  Log.d("BB", "onAttachedToWindow");
	             
	  KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE); 
	  keyguardLock = keyguardManager.newKeyguardLock("keyguard"); 
	  keyguardLock.disableKeyguard();
	
	  super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		if (keyguardLock != null)
		{
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Consumes Back, Menu and Home with a toast, so the screen is left through its own buttons;
	 * other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
	
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Requests garbage collection before the normal destroy steps.
	 */
	protected void onDestroy()
	{
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();						
	}	
}
