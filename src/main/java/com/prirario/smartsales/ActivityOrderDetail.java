/*
 * Shows the line items of the current order (Order.OrderNo) in a list and lets the user add, edit
 * or delete a line, open a print preview, go on to the order view, or leave. onCreate loads the
 * order's detail rows into a cursor, and DisplayOrderDetail turns each row into a map in mylist,
 * which a SimpleAdapter binds to the ListView. Tapping a row copies that row's fields into the
 * selection fields (_ItemCode, SeqView, _IsFree and the others), and the Edit and Cancel handlers,
 * displayConfirm_Delete and DeleteSKU all read them. Every action first calls disablebtn and later
 * either calls enablebtn, which decides by order status, or starts another activity and finishes
 * this one.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOrderDetail extends Activity {
	/**
	 * Created with this activity as context; the methods used in this class are called statically
	 * on DBAdapter instead.
	 */
	final DBAdapter db = new DBAdapter(this);
	static TextView resultsView;
	private static Button Back;
	private static Button Add;
	private static Button Cancel;
	private static Button Edit;
	private Button PrintDemo; 
	private Button bNext;

 	/**
 	 * One map per order line, keyed by the adapter's "from" names; DisplayOrderDetail fills it and
 	 * deleteCheckedItems empties it.
 	 */
 	static ArrayList<HashMap<String, String>> mylist;
    static SimpleAdapter mSchedule;
    static ListView list;
    /**
     * Cursor over the current order's detail rows; the delete path replaces it with a fresh query.
     */
    static Cursor cOrderDetail;
    /**
     * Selection state shared with the static DeleteSKU; _ItemCode equal to "" means no row is
     * selected, and Edit and Cancel both check for that.
     */
    static String SeqView = "";
    static String _ItemCode = "";
    static Short _IsFree = 0;
    /**
     * Extra fields from the selected row, set only in the row-click handler, which Edit and Cancel
     * use to choose or refuse an action.
     */
    String _FreeBy = "";
    String _FlagFree = "";
    String _FreeByPromNo = "";
    String _GLAccount= "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the language change is in place before the layout and
		// title strings are loaded.
		RBS.changeLang(RBS.Language, ActivityOrderDetail.this);

		setContentView(R.layout.orderdetail);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.OrderDetail) + " : " + Order.OrderNo);

		Back = (Button)findViewById(R.id.buttonBack);
		Add = (Button)findViewById(R.id.Orderdetail_button3);
		Cancel = (Button)findViewById(R.id.Orderdetail_button2);
		Edit = (Button)findViewById(R.id.Orderdetail_button4);
		PrintDemo = (Button)findViewById(R.id.Orderdetail_printdemo);
		bNext = (Button)findViewById(R.id.buttonNext);

		// Clears any selection left from an earlier visit, so Edit and Cancel refuse until a row
		// is tapped.
		_ItemCode = "";
		
		// Only status "N", in any letter case, allows changes; any other status greys out Add,
		// Edit and Cancel.
		if("N".equals(Order.OrderStatus.toUpperCase())){
			// When Order.OverFOC is set, the warning is shown on entry, but the buttons are still
			// enabled so the order can be corrected.
			if (Order.OverFOC)
				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOverFOCAmount),ActivityOrderDetail.this);	
			// Enabled Button
			Add.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);

		}else{
			// Disabled Button
			Add.setEnabled(false);
			Edit.setEnabled(false);
			Cancel.setEnabled(false);
			Add.setBackgroundResource(R.drawable.btn_disable);
			Edit.setBackgroundResource(R.drawable.btn_disable);
			Cancel.setBackgroundResource(R.drawable.btn_disable);
		}

        list  = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();
        // Each key in the first array fills the view id at the same index in the second;
        // DisplayOrderDetail later builds a fresh adapter with the same mapping.
        mSchedule = new SimpleAdapter(ActivityOrderDetail.this, mylist, R.layout.corderdetail,
				new String[] {"row","train","from","to","amount","freeby", "itemdisc", "avggroupdisc", "freeitemdisc", "freeavggroupdisc", "avgdisccomboSet", "netamount", "itempoint", "grouppoint", "seq", "flagfree", "glaccount"}, 
				new int[] {R.id.ROW,R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount, R.id.Free, R.id.DCI1, R.id.DCG1, R.id.DCI2, R.id.DCG2, R.id.DCCOMBO, R.id.NetAmount, R.id.ItemPoint, R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});

        // Must run after list and mylist are assigned, because it uses both; it empties the rows
        // before they are loaded again.
        deleteCheckedItems();
		cOrderDetail = DBAdapter.getOrderDetail(Order.OrderNo);
		// Lets the activity manage the cursor's life, so it is not closed here by hand.
		startManagingCursor(cOrderDetail);
		// Rows are built only when the order has lines; for an empty order the list stays blank
		// and the buttons keep the state set above.
		if (cOrderDetail.getCount() > 0){
			cOrderDetail.moveToFirst();
			DisplayOrderDetail(ActivityOrderDetail.this);
		}
		list.setOnItemClickListener(new OnItemClickListener() {
			// Reads every cursor row again on each tap and picks the tapped one by id.
			// SimpleAdapter's item id equals the position, so tapping the third row gives id 2,
			// which selects the third cursor row, the same row DisplayOrderDetail placed third in
			// mylist.
			public void onItemClick(AdapterView<?> a, final View v, int position, final long id) {
				String[] results3 = new String[cOrderDetail.getCount()];
				String[] results2 = new String[cOrderDetail.getCount()];
				String[] results4 = new String[cOrderDetail.getCount()];
				String[] results5 = new String[cOrderDetail.getCount()];
				String[] results6 = new String[cOrderDetail.getCount()];
				String[] results7 = new String[cOrderDetail.getCount()];
				String[] results8 = new String[cOrderDetail.getCount()];
				// The cursor is left past its last row after DisplayOrderDetail, so it must be
				// rewound before it can be read again.
				cOrderDetail.moveToFirst();
				for (int i = 0; i < cOrderDetail.getCount(); i++) {
					String temp3 = cOrderDetail.getString(cOrderDetail.getColumnIndex("Seq"));
					String temp2 = cOrderDetail.getString(cOrderDetail.getColumnIndex("ItemCode"));
					String temp4 = cOrderDetail.getString(cOrderDetail.getColumnIndex("FreeBy"));
					String temp5;
					// A null GLAccount or FreeByPromNo becomes "" so that new String(...) below
					// gets a value and the later equals("") checks work.
					if (cOrderDetail.isNull(cOrderDetail.getColumnIndex("GLAccount"))) {
						temp5 = "";
					} else {
						temp5 = cOrderDetail.getString(cOrderDetail.getColumnIndex("GLAccount"));
					}
					String temp6 = cOrderDetail.getString(cOrderDetail.getColumnIndex("FlagFree"));
					String temp7 = cOrderDetail.getString(cOrderDetail.getColumnIndex("IsFree"));
					String temp8;
					if (cOrderDetail.isNull(cOrderDetail.getColumnIndex("FreeByPromNo"))) {
						temp8 = "";
					} else {
						temp8 = cOrderDetail.getString(cOrderDetail.getColumnIndex("FreeByPromNo"));
					}
					// Steps to the next row only after every column of this row has been read.
					cOrderDetail.move(1);
					results3[i] = new String(temp3);
					results2[i] = new String(temp2);
					results4[i] = new String(temp4);
					results5[i] = new String(temp5);
					results6[i] = new String(temp6);
					results7[i] = new String(temp7);
					results8[i] = new String(temp8);
				}
				
				try{			
					// id is a long, so it is cast to an int to serve as the array index.
					_FreeByPromNo = results8[(int)id];
					if ("".equals(results5[(int)id])){
						_GLAccount = "";
					}else{
						_GLAccount = results5[(int)id];
					}
					Log.e("Debug _GLAccount", _GLAccount + "");	
					// IsFree "0" marks a paid line and clears _FreeBy. Any other value marks a
					// free line and keeps the row's FreeBy, which Edit checks for "SH" or "CU".
					if ("0".equals(results7[(int)id])){
						_IsFree = 0;
	                    _ItemCode = results2[(int)id];
	                    _FreeBy = "";
					}else{
						_IsFree = 1;
	                    _ItemCode = results2[(int)id];
	                    _FreeBy = results4[(int)id];
	                    Log.e("Debug _FreeBy", _FreeBy + "");
					}
					SeqView = results3[(int)id];
					Log.e("Debug SeqView", SeqView + "");
					_FlagFree = results6[(int)id];
					Log.e("Debug _FlagFree", _FlagFree + "");
					Log.e("Debug _ItemCode", _ItemCode + "");
					Log.e("Debug _IsFree", _IsFree + "");
					Log.e("Debug _FreeBy", _FreeBy + "");
					Log.e("Debug _FreeByPromNo", _FreeByPromNo + "");
				} catch (Exception e) {
					DialogClass.alertbox("Error", e.toString(), ActivityOrderDetail.this);
				}
                // Highlights the tapped row. A failure here only prints a message, so the
                // selection made above still stands.
                try {
                	list.requestFocusFromTouch();
                	list.setSelector(R.drawable.list_selector);
                	list.setSelection(position);
                	list.requestFocus();
                	mSchedule.notifyDataSetChanged(); //force refresh
                }catch(Exception e){
                	System.out.println("Nay, cannot get the selected index");
                }
            }
        });
		PrintDemo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Disabling first blocks double taps while the action runs. Each branch below
				// re-enables the buttons or leaves the screen.
				disablebtn();
				if (Order.OverFOC) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOverFOCAmount),ActivityOrderDetail.this);		
					enablebtn();
				}
				else{	
						Log.d("BB","RBS.Printer = "+ RBS.Printer);
					  	// A printer setting of "None" only re-enables the buttons. Woosim and
					  	// Zebra both open PrintConfirmOrderDemo, and Sewoo only re-enables the
					  	// buttons.
					  	if(RBS.Printer.equals("None")){
							enablebtn();
				        }else{														
				        								 if(RBS.PrinterModel.equals("Woosim")){
								        				DisplaySetting.BackMenu(ActivityOrderDetail.this);
								    					Intent myIntent = new Intent(ActivityOrderDetail.this, PrintConfirmOrderDemo.class);    	 
								    	        	    startActivityForResult(myIntent, 0);
								    	     			finish();		      																       	        
								        			}else if(RBS.PrinterModel.equals("Zebra")){
								        		        DisplaySetting.BackMenu(ActivityOrderDetail.this);
								        				Intent myIntent = new Intent(ActivityOrderDetail.this, PrintConfirmOrderDemo.class);    	 
								    	        	    startActivityForResult(myIntent, 0);
								    	     			finish();
								        			}else if(RBS.PrinterModel.equals("Sewoo")){
								        				enablebtn();
								        			}
				        	     }
				          }
				
			}
									  
		});
		bNext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
					// The same over-FOC rule as the other buttons applies: the user cannot move on
					// to the order view while it is set.
					disablebtn();
					if (Order.OverFOC) {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOverFOCAmount),ActivityOrderDetail.this);
						enablebtn();
					}
					else {
					Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderView.class);
	                startActivityForResult(myIntent, 0);
	     			finish();	
					}			
			}
		});
		Back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				disablebtn();
				
				if (Order.OverFOC) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOverFOCAmount),ActivityOrderDetail.this);
					enablebtn();
				}
				else {

					    // A limit of zero or less turns the check off. The query groups rows by
					    // item code, so its count is the number of distinct items. For example,
					    // with a limit of 10 and 12 distinct items, an alert is shown and the
					    // handler returns. The cursor is closed on both paths.
					    if(RBS.Number_Limit_Products_Per_Bill>0){
							Cursor cTemp = DBAdapter.GetCountOrderDetail_Groupby_ItemCode(Order.OrderNo);

							if(cTemp.getCount()>RBS.Number_Limit_Products_Per_Bill){
								DialogClass.alertbox(getString(R.string.Message),
										 getString(R.string.InvalidOverNumber_Limit_Products_Per_Bill) + " (" +RBS.Number_Limit_Products_Per_Bill +")", 
										 ActivityOrderDetail.this);
								enablebtn();
								Log.i("byDD", "Number_Limit_Products_Per_Bill="+RBS.Number_Limit_Products_Per_Bill +" ,getCount="+cTemp.getCount());
								cTemp.close();
								return;
							}
							cTemp.close();
				    	}					
					
					// An open order needs a confirmation before leaving, and only the "Yes" path
					// runs CheckOrder. Any other status leaves at once, without that check.
					if (Order.OrderStatus.toUpperCase().equals("N")) {
						enablebtn();
						displayConfirm(ActivityOrderDetail.this,
									getString(R.string.Message),
									getString(R.string.Documentnotprint) + " " + getString(R.string.Exit),
									getString(R.string.Yes),getString(R.string.No));					
					} else {
						// RBS.From decides which screen to return to; displayConfirm uses the same
						// rule.
						if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu"))
						{
							Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderByCust.class);
					        startActivityForResult(myIntent, 0);
					        finish();	
						}else{
							Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrder.class);
					        startActivityForResult(myIntent, 0);
					        finish();	
						}
					}
				}	
			}
		});
		Add.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				disablebtn();
				
				DisplaySetting.BackMenu(ActivityOrderDetail.this);
				Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderAddItem.class);
                startActivityForResult(myIntent, 0);
                finish();	
			}			
		});   
		Edit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				disablebtn();
				
				// A row must have been tapped first, because Edit works on the selected line.
				if ("".equals(_ItemCode)){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData),ActivityOrderDetail.this);
					enablebtn();
				}else{
					// Free lines whose FreeBy is "SH" or "CU" are refused here.
					if ("SH".equals(_FreeBy)||"CU".equals(_FreeBy)){
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidFreeData),ActivityOrderDetail.this);
						enablebtn();
					}
					else
					{
						if("N".equals(Order.OrderStatus)){
							try{ 

								// Order.Seq, ItemCode and IsFree pass the selection to the edit
								// screen that opens next. If SeqView does not parse, the catch
								// below re-enables the buttons and reports the error.
								Order.Seq = (short) Integer.parseInt(SeqView);
								Order.ItemCode = _ItemCode;
								Order.IsFree = _IsFree;
								Boolean IsFree = false;
								if (_IsFree == 0)
									IsFree = false;
								else
									IsFree = true;
								// Free lines are routed by FlagFree. "FG" opens the free-group
								// editor. An empty flag looks up the promotion type, where "CBS"
								// opens the CBS free-item editor and any other type opens the
								// plain free-item editor. Any other flag opens the normal item
								// editor.
								if (IsFree == true)
								{					
									if ("FG".equals(_FlagFree))
									{
				                        Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderEditFreeGroup.class);
				                        startActivityForResult(myIntent, 0);
				                        finish();
				                    }
									else if("".equals(_FlagFree))
									{   
										String _FreeByPromType="";
										Log.i("byDD", "_FreeByPromType0:"+_FreeByPromType +",OrderNo:"+Order.OrderNo+ ",ItemCode:"+Order.ItemCode+",Seq:"+ Order.Seq);
										_FreeByPromType=Order.Get_FreeByPromType(ActivityOrderDetail.this,Order.OrderNo,Order.ItemCode,Order.Seq);
										Log.i("byDD", "_FreeByPromType1:"+_FreeByPromType);
										if(_FreeByPromType.equals("CBS")){
											DisplaySetting.BackMenu(ActivityOrderDetail.this);
					                        Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderEditFreeItem_CBS.class);
					                        startActivityForResult(myIntent, 0);
					                        finish();	
										}else{
											DisplaySetting.BackMenu(ActivityOrderDetail.this);
					                        Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderEditFreeItem.class);
					                        startActivityForResult(myIntent, 0);
					                        finish();	
										}
									}
									else
									{
										DisplaySetting.BackMenu(ActivityOrderDetail.this);
				                        Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderEditItem.class);
				                        startActivityForResult(myIntent, 0);
				                        finish();	
				                   }
									//UpdateOrderStatus
									DBAdapter.UpdateOrderStatus(ActivityOrderDetail.this, Order.OrderNo, Order.OrderStatus);
								}
								else
								{
									//Items with a GLAccount cannot be edited here
									if (!_GLAccount.equals("") ){
										DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData),ActivityOrderDetail.this);
				            	        enablebtn();
									}else{
										DisplaySetting.BackMenu(ActivityOrderDetail.this);
				                        Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderEditItem.class);
				                        startActivityForResult(myIntent, 0);
				                        finish();	
				                   }
								}
							} catch (Exception e) {
								enablebtn();
								Function.Msg(ActivityOrderDetail.this, "ERROR", "ERROR IN CODE(Edit)(ActivityOrderDetail): " + e.toString());
								Log.e("ERROR", "ERROR IN CODE(ActivityOrderDetail): " + e.toString());
								e.printStackTrace();
								}			
						}else{
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityOrderDetail.this);
							enablebtn();
						}
					}
				}
			}
		});
		Cancel.setOnClickListener(new OnClickListener()
       	{
       		public void onClick(View v){
       			disablebtn();
       			// A line can be deleted only when a row is selected, the order status is "N" and
       			// the line has no FreeByPromNo. A paid line is also refused when it is the order's
       			// only record; for example, an order whose count is 1 with a paid line selected
       			// gets "Cannotdothisoption".
       			if ("".equals(_ItemCode)){
       				DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData),ActivityOrderDetail.this);
       				enablebtn();
       			}else{
       				Boolean IsFree = false;
       				{
       					if("N".equals(Order.OrderStatus)){
       						if(_FreeByPromNo.equals("")){
       							Log.i("Delete>>_IsFree==", _IsFree+"");
           						if ((_IsFree == 0)&&(DBAdapter.CountRecordOrderDetail(ActivityOrderDetail.this, Order.OrderNo)==1)){
	                    			DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityOrderDetail.this);
	                    			enablebtn();
	                    		}else{
		    	                    displayConfirm_Delete(ActivityOrderDetail.this,
		    										getString(R.string.Message),
		    										getString(R.string.Delete) + " " + _ItemCode + "?",
		    										getString(R.string.Yes),getString(R.string.No));  			        	        	 	    
		    	                }
       						}else{
       							DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityOrderDetail.this);
       							enablebtn();
       						}
                    	}else{
                    		DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityOrderDetail.this);
                    		enablebtn();
                    	}
       				}
       			}
       		}			
      	});	
	}	
	/**
	 * Builds one list row per cursor record. Quantity is OrderQty / UnitFactor: 24 with factor 12
	 * gives 2.0, shown as "2" plus the unit name, while 18 gives 1.5, shown as "1.5" plus the
	 * unit. Net amount is Amount minus the five discount columns: 100 − 5 − 3 − 0 − 0 − 0 gives
	 * 92, formatted with two decimals. Buttons and list are disabled while the rows are built and
	 * enabled once rows are added.
	 */
	public void DisplayOrderDetail(Context context)
	{
		Boolean ready = false;
		disablebtn();
		list.setEnabled(false);
		try {
			((Activity) context).startManagingCursor(cOrderDetail);
			// Column indexes are looked up once before the loop; getColumnIndexOrThrow makes a
			// missing column fail into the catch below.
			int ItemCode = cOrderDetail.getColumnIndexOrThrow("ItemCode");
			int ItemDesc = cOrderDetail.getColumnIndexOrThrow("ItemDesc");
			int OrderQty = cOrderDetail.getColumnIndexOrThrow("OrderQty");
			int UnitName = cOrderDetail.getColumnIndexOrThrow("UnitName");
			int UnitFactor = cOrderDetail.getColumnIndexOrThrow("UnitFactor");
			int Amount = cOrderDetail.getColumnIndexOrThrow("Amount");
			int ItemDisc = cOrderDetail.getColumnIndexOrThrow("ItemDisc");
			int AvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("AvgGroupDisc");
			int FreeItemDisc = cOrderDetail.getColumnIndexOrThrow("FreeItemDisc");
			int FreeAvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("FreeAvgGroupDisc");
			int AvgDiscComboSet = cOrderDetail.getColumnIndexOrThrow("AvgDiscComboSet");
			int ItemPoint = cOrderDetail.getColumnIndexOrThrow("ItemPoint");
			int GroupPoint = cOrderDetail.getColumnIndexOrThrow("GroupPoint");
			int IsFree = cOrderDetail.getColumnIndexOrThrow("IsFree");
			int FreeByPromNo = cOrderDetail.getColumnIndexOrThrow("FreeByPromNo");
			int FlagFree = cOrderDetail.getColumnIndexOrThrow("FlagFree");
			int GLAccount = cOrderDetail.getColumnIndexOrThrow("GLAccount");
			int Seq = cOrderDetail.getColumnIndexOrThrow("Seq");
			double NetAmount = 0;	
			int rec = 0;		
			if (cOrderDetail.moveToFirst()) {
				do {								
					rec++;
					// With a UnitFactor of zero the division gives Infinity, or NaN when the
					// quantity is also zero. Either value fails the whole-number test below and is
					// printed as is.
					Double doubleQty = ((double) (cOrderDetail.getInt(OrderQty))) / cOrderDetail.getDouble(UnitFactor);
					NetAmount = (cOrderDetail.getDouble(Amount) - cOrderDetail.getDouble(ItemDisc) - cOrderDetail.getDouble(AvgGroupDisc) 
								 - cOrderDetail.getDouble(FreeItemDisc) - cOrderDetail.getDouble(FreeAvgGroupDisc) - cOrderDetail.getDouble(AvgDiscComboSet));
					String FreeBy = "";
					String FreeBy2 = "";
					// For free lines, the "freeby" cell shows the promotion number, or FlagFree
					// when the line has no promotion number.
					if (cOrderDetail.getInt(IsFree) == 1){
						FreeBy = cOrderDetail.getString(FreeByPromNo);
						FreeBy2 = cOrderDetail.getString(FlagFree);
						if (FreeBy == null || "".equals(FreeBy))
							FreeBy = FreeBy2;
					}		
					// The GL account cell falls back to the item code when the line has no
					// account.
					String GLAccount_Temp = cOrderDetail.getString(GLAccount);
					if (GLAccount_Temp == null || "".equals(GLAccount_Temp))
						GLAccount_Temp = cOrderDetail.getString(ItemCode);
					String AmountTotal = NumberFormat.formatShow(cOrderDetail.getDouble(Amount),2);
					String NetAmountTotal = NumberFormat.formatShow(NetAmount,2);
					String ItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(ItemDisc),2);
					String AvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgGroupDisc),2);
					String FreeItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeItemDisc),2);
					String FreeAvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeAvgGroupDisc),2);
					String AvgDiscComboSetTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgDiscComboSet),2);
					HashMap<String, String> map = new HashMap<String, String>();						
						map.put("row",rec + "");
						map.put("train",cOrderDetail.getString(ItemCode));
						map.put("from",cOrderDetail.getString(ItemDesc));
						// Whole quantities drop the ".0", so 2.0 prints as "2" and not "2.0".
						if (doubleQty == Math.floor(doubleQty) && !Double.isInfinite(doubleQty)) {
						   map.put("to",doubleQty.intValue() + cOrderDetail.getString(UnitName) );
						} else {
						   map.put("to",doubleQty + cOrderDetail.getString(UnitName) );
						}
						map.put("amount",AmountTotal);
						map.put("freeby",FreeBy);
						map.put("itemdisc",ItemDiscTotal);
						map.put("avggroupdisc",AvgGroupDiscTotal);
						map.put("freeitemdisc",FreeItemDiscTotal);
						map.put("freeavggroupdisc",FreeAvgGroupDiscTotal);
						map.put("avgdisccomboset",AvgDiscComboSetTotal);
						map.put("netamount",NetAmountTotal);	
						map.put("itempoint",cOrderDetail.getString(ItemPoint));
						map.put("grouppoint",cOrderDetail.getString(GroupPoint));
						map.put("seq",cOrderDetail.getString(Seq));
						map.put("flagfree",FreeBy2);
						map.put("glaccount",GLAccount_Temp);
						
					mylist.add(map);
					ready = true;
				} while (cOrderDetail.moveToNext());
			}
			else{
				resultsView.setText("DB EMPTY!!");
				ready = true;
			}
			// Replaces the adapter from onCreate with one over the freshly filled mylist, then
			// attaches it to the list.
			mSchedule  =  new SimpleAdapter(context, mylist, R.layout.corderdetail,
					new String[] {"row","train","from","to","amount","freeby", "itemdisc", "avggroupdisc", "freeitemdisc", "freeavggroupdisc", "avgdisccomboset", "netamount", "itempoint", "grouppoint", "seq", "flagfree", "glaccount"}, 
					new int[] {R.id.ROW,R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Amount, R.id.Free, R.id.DCI1, R.id.DCG1, R.id.DCI2, R.id.DCG2, R.id.DCCOMBO, R.id.NetAmount, R.id.ItemPoint, R.id.GroupPoint, R.id.Seq, R.id.FlagFree, R.id.GLAccount});
			list.setTextFilterEnabled(true);
			list.invalidateViews();
			list.setAdapter(mSchedule);	 	
			if(ready)
			{
				enablebtn();
				list.setEnabled(true);
			}			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetItem)" + "(OrderDetail): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE" + "(OrderDetail): " + e.toString());
			e.printStackTrace();
        }	
	}
	/**
	 * Static because it works only on the static list fields. Both must be assigned before it is
	 * called.
	 */
	public static void deleteCheckedItems() {	
		mylist.clear();
		list.invalidateViews();
	}
	/**
	 * The "Yes" button disables itself at once, so a second tap cannot delete twice. It deletes
	 * the line, clears the selection, runs OrderLogic.Update_Order for paid lines only, then
	 * reloads the list from the database.
	 */
	public void displayConfirm_Delete(final Context context,String title,String message,String positive_button,String negative_button)
    {
       try
       {
 	       AlertDialog.Builder builder = new AlertDialog.Builder(context);
 	       builder.setTitle(title);
 	       builder.setMessage(message);
 	       builder.setCancelable(false);
 	       builder.setPositiveButton(positive_button, new DialogInterface.OnClickListener() {    	   
 	           @Override
 	           public void onClick(DialogInterface dialog, int which){
 	        	 ((AlertDialog)dialog).getButton(which).setEnabled(false);

 	        	 // DeleteSKU reads SeqView and _ItemCode, so it has to run before _ItemCode is
 	        	 // cleared on the next line.
 	        	 DeleteSKU(context);
 	        	 _ItemCode = "";
 	        	 Boolean IsFree = false;
 	        	 // _IsFree still holds the deleted line's value, because only _ItemCode is reset
 	        	 // above.
 	        	 if (_IsFree == 0)
 	        		 IsFree = false;
 	        	 else
 	        		 IsFree = true;
 	        	 if (!IsFree ){
 	        		 OrderLogic.Update_Order(context);
 	        	 }
 	        	 deleteCheckedItems();
 	        	 cOrderDetail = DBAdapter.getOrderDetail(Order.OrderNo);
 	    		 ((Activity) context).startManagingCursor(cOrderDetail);
 	    		 // When no lines remain, the list stays empty, because mylist was cleared just
 	    		 // before.
 	    		 if (cOrderDetail.getCount() > 0){
 	    			 cOrderDetail.moveToFirst();
 	    			 DisplayOrderDetail(context);
 	    		 }	    		 
 	    		 enablebtn();
 	           }
 	       });
 	       builder.setNegativeButton(negative_button, new DialogInterface.OnClickListener() {
 	    	   
 	           @Override
 	           public void onClick(DialogInterface dialog, int which) {
 	               enablebtn();
 	           }
 	       });
 	       AlertDialog dialog = builder.create();
 	       dialog.show();  
        }catch(Exception e){
        	enablebtn();
        	Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)" + "(ActivityOrderDetail): " + e.toString());
			Log.e("ERROR", "displayConfirm" + "(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();
        }
	}  
	/**
	 * For order types starting with "VS", the line's quantity is first added back to the van's
	 * on-hand stock, then the line is deleted. For example, on-hand 40 plus a line of 6 gives 46.
	 * The quantity has to be read before DeleteDetail removes the row. The method returns
	 * DeleteDetail's result, or false after any exception.
	 */
	public static Boolean DeleteSKU(Context context) {
	    Boolean Result = false;	
		try {
			Integer OrderQty = Order.GetOrderQty(context,Order.OrderNo,(short)Integer.parseInt(SeqView),_ItemCode);
			String itemCode = _ItemCode;	
			if(Order.OrderType.startsWith("VS")){
				StockOnVan.Get_StockOnVan(context,Sales.VanNo,_ItemCode);
				StockOnVan.StockOnVanRecord.VanNo =  Sales.VanNo;
				StockOnVan.StockOnVanRecord.ItemCode =  _ItemCode;
				StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + OrderQty;
				DBAdapter.Save_StockOnVan(context);
			}
			Result = DBAdapter.DeleteDetail(Order.OrderNo, (short) Integer.parseInt(SeqView), _ItemCode);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteSKU)" + "(ActivityOrderDetail): " + e.toString());
			Log.e("ERROR", "DeleteSKU" + "(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();
			Result = false;
		}		
		return Result;
	}	
	/**
	 * Confirms leaving an open order. "Yes" disables itself, runs CheckOrder and goes to the
	 * screen chosen by RBS.From. "No" only re-enables the buttons and stays here.
	 */
	public void displayConfirm(final Context context,String title,String message,String positive_button,String negative_button)
    {
       try
       {
 	       AlertDialog.Builder builder = new AlertDialog.Builder(context);
 	       builder.setTitle(title);
 	       builder.setMessage(message);
 	       builder.setCancelable(false);
 	       builder.setPositiveButton(positive_button, new DialogInterface.OnClickListener() {    	   
 	           @Override
 	           public void onClick(DialogInterface dialog, int which){
 	        	    ((AlertDialog)dialog).getButton(which).setEnabled(false);
 	        		CheckOrder(context);
 					if(RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu"))
 					{
 						Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrderByCust.class);
 				        startActivity(myIntent);
 				        finish();	
 					}else{
 						Intent myIntent = new Intent(ActivityOrderDetail.this, ActivityOrder.class);
 				        startActivity(myIntent);
 				        finish();	
 					}
 	           }
 	       });
 	       builder.setNegativeButton(negative_button, new DialogInterface.OnClickListener() {
 	    	   
 	           @Override
 	           public void onClick(DialogInterface dialog, int which) {
 	               enablebtn();
 	           }
 	       });
 	       AlertDialog dialog = builder.create();
 	       dialog.show();  
        }catch(Exception e){
        	Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)" + "(ActivityOrderView): " + e.toString());
   		  Log.e("ERROR", "displayConfirm" + "(ActivityOrderView): " + e.toString());
        	e.printStackTrace();
        }
	} 
    /**
     * Runs Check_OrderHeader only for an order that is unsynced (SyncStatus 0) and has status "N".
     * Sales is loaded both before and after that check, and errors are reported rather than
     * thrown.
     */
    public static void CheckOrder(final Context context){	
 	   try{
 		   Sales.GetSales(context, Sales.SalesNo);
 		   if (Order.SyncStatus == 0) {
 			   if("N".equals(Order.OrderStatus.toUpperCase())){						
 				 OrderLogic.Check_OrderHeader(context, Order.OrderNo);
 			   }
 		   }
 		   Sales.GetSales(context, Sales.SalesNo);
 	   }catch(Exception e){
 		   Function.Msg(context, "ERROR", "ERROR IN CODE(CheckOrder)" + "(ActivityOrderView): " + e.toString());
 		   Log.e("ERROR", "CheckOrder" + "(ActivityOrderView): " + e.toString());
 		   e.printStackTrace();
 	   }			
 	}
    /**
     * PrintDemo is left as it is; only the five navigation and edit buttons are switched.
     */
    private void disablebtn() {	  
		Back.setEnabled(false);
		Add.setEnabled(false);
		Edit.setEnabled(false);
		Cancel.setEnabled(false);
		bNext.setEnabled(false);
	}
	/**
	 * Back and Next are always re-enabled. Add, Edit and Cancel come back only for status "N";
	 * otherwise they stay off and get the disabled background again.
	 */
	private void enablebtn() {
		if("N".equals(Order.OrderStatus.toUpperCase())){
			Back.setEnabled(true);
			Add.setEnabled(true);
			Edit.setEnabled(true);
			Cancel.setEnabled(true);
			bNext.setEnabled(true);
		}
		else{
			Back.setEnabled(true);
			Add.setEnabled(false);
			Edit.setEnabled(false);
			Cancel.setEnabled(false);
			bNext.setEnabled(true);
			Add.setBackgroundResource(R.drawable.btn_disable);
			Edit.setBackgroundResource(R.drawable.btn_disable);
			Cancel.setBackgroundResource(R.drawable.btn_disable);
		}
	}
	@Override
	public void onAttachedToWindow(){
	  Log.d("BB", "onAttachedToWindow");
      // The keyguard is disabled while this window is attached and re-enabled in
      // onDetachedFromWindow, so the lock is held on the field.
      KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);  
      lock = keyguardManager.newKeyguardLock("keyguard");
      lock.disableKeyguard();
      super.onAttachedToWindow();  
	}

	KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach without an earlier attach, when no lock was created.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	/**
	 * Back, Menu and Home only show a toast and return true, so Back does not close this screen.
	 * Leaving goes through the on-screen buttons and their checks, and all other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU) {
	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	    }
	    else if (keyCode == KeyEvent.KEYCODE_HOME) {
	        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	    }
	    else {
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	/**
	 * Asks the runtime for a garbage collection before the activity is torn down.
	 */
	protected void onDestroy() {
			Runtime.getRuntime().gc();
			System.gc();
			super.onDestroy();
	}
}
