/*
 * Screen for splitting one promotion's free quantity across the items of a free group on the
 * current order. onCreate reads the promotion keys for the detail line named by Order.OrderNo,
 * Order.Seq and Order.ItemCode, works out the total free quantity allowed, and loads the group's
 * items into the static JSONArray arr. Save edits arr and the list only. Done checks the sum
 * against the total. When Save was used, Done deletes the group's stored detail lines and writes
 * one new line per item with a positive quantity, adjusting van stock on VS orders. The static
 * helpers share the list, arr, mylist, iSumQty and the buttons, and the Order class's static
 * fields act as both input keys and the record buffer for each write.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOrderEditFreeGroup extends Activity  {
	TextView iGroup,iTotalFree,iCurrentFree,iItemCode,iItemDesc;
	EditText iQty;
	/**
	 * Shared result flag. Over_FreeQty, Save_FreeGroup and Delete_FreeGroup each overwrite it, so
	 * it only holds the outcome of the most recent of these calls.
	 */
	private Boolean Result=false;
	private Short SelectedIndex=0;
	/**
	 * Code of the row picked in the list. It is static because the static UpdateListView matches
	 * rows against it.
	 */
	private static String _ItemCode="";
	private String _ItemDesc="";
	/**
	 * On-hand and free quantities of the picked row, parsed from arr when the row is tapped. Save
	 * does not refresh them, so repeated Saves on one row compute from the same base.
	 */
	private Integer _OnhandQty=0;
	private String _iOnhandQty="0";
	private Integer _FreeQty=0;
	private String _iFreeQty="0";
	/**
	 * Bounds set by Show_Item from the picked row and the group total.
	 */
	private Integer iMinimum=0;
	private Integer iMaximum=0;
	/**
	 * Promotion keys loaded by Get_FreeByProm. They filter the group's rows on load and delete,
	 * and are copied onto every saved detail line.
	 */
	private String _freegroupcode="";
	private String _promtype="";
	private String _promno="";
	private String _promcode="";
	private String _glaccount="";
	private Short   _promstepno=0;
	/**
	 * Parsed from a "rounds:qty" value. For CBS promotions the allowed total is their product.
	 */
	private Integer _free_rounds=0;
	private Integer _free_qty=0;
	/**
	 * Cap on the sum of OrderQty over all rows, checked by Over_FreeQty before Done writes
	 * anything.
	 */
	private Integer _FreeQtyTotal=0;
	private Integer _free_orderqty=0;
	/**
	 * Sum of OrderQty over arr, recomputed from zero each time the list is rebuilt and shown as
	 * "Used".
	 */
	private static Integer iSumQty=0;
	private Boolean _FromLoaded=false;
	/**
	 * Becomes true once Save accepts input. Only then does Done rewrite the group's detail lines,
	 * so Done alone leaves the database untouched.
	 */
	private Boolean _Saved=false;
	ArrayAdapter<String> adapterForSpinner;
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj=new Order();
	final Customer Cust=new Customer();
	final Sales sales=new Sales();
    static TextView resultsView;
    static Cursor cGet_ListView;
    static Cursor cGet_FreeByProm;
    static Cursor cGet_FreeGroup_Qty;
    static ListView list;
    static ArrayList<HashMap<String, String>> mylist;
    /**
     * Working copy of the group rows, one JSONObject per row with all values stored as strings.
     * Save_FreeGroup persists this array, not the database contents.
     */
    static JSONArray arr;
    static JSONObject jsonObject = null;
    static JSONObject element;
    /**
     * Binds map keys train, from, to and pay to the description, on-hand, free quantity and code
     * cells.
     */
    static SimpleAdapter mSchedule;
    private static  Button btSave,btBack,btDone;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.ordereditfreegroup);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle("Edit Free Group " + Order.OrderNo);

	    btBack = (Button) findViewById(R.id.buttonBack);
	  	btDone = (Button) findViewById(R.id.buttonNext);
	  	btSave = (Button) findViewById(R.id.btnSave);
	  	
	    iGroup = (TextView) findViewById(R.id.iGroup);
	    iTotalFree = (TextView) findViewById(R.id.iTotalFree);
	    iCurrentFree = (TextView) findViewById(R.id.iCurrentFree);
	    iItemCode = (TextView) findViewById(R.id.iItemCode);
	    iItemDesc = (TextView) findViewById(R.id.iItemDesc);
	    iQty = (EditText) findViewById(R.id.iQty);
	  	iQty.requestFocus();
	  	
	  	// This first adapter is never attached; DisplayListView and UpdateListView attach a fresh
	  	// adapter built over the same mylist.
	  	list = (ListView) findViewById(R.id.SCHEDULE);
	       mylist = new ArrayList<HashMap<String, String>>();
	       mSchedule = new SimpleAdapter(this, mylist,
	                R.layout.corderfreegroup,
	  		 	            new String[] {"train", "from", "to","pay"},
	  		 	            new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay });

        // Opened before Clear_Screen and Show_PromGroupItem run their queries.
        db.openDataBase();

		Clear_Screen();
        
        //Show & Fill Data
        Show_PromGroupItem();
        
        _FromLoaded=true;
        _Saved=false;
        
        // For a SimpleAdapter the row id equals its position, so id indexes straight into arr. The
        // arrays are sized by the cursor's row count; that matches arr because DisplayListView
        // builds one object per cursor row and UpdateListView keeps the row count.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				final String[] results3= new String[cGet_ListView.getCount()];
				final String[] results2= new String[cGet_ListView.getCount()];
				final String[] results1= new String[cGet_ListView.getCount()];
				final String[] results0= new String[cGet_ListView.getCount()];

				cGet_ListView.moveToFirst();
				try{
					for(int i=0;i<ActivityOrderEditFreeGroup.arr.length();i++){
						JSONObject jsonChildNode = arr.getJSONObject(i);																		
						String temp3=jsonChildNode.optString("ItemCode");
						String temp2=jsonChildNode.optString("ItemDesc");
						String temp1=jsonChildNode.optString("OnhandQty");
						String temp0=jsonChildNode.optString("OrderQty");
						
						results3[i]  = new String(temp3);
						results2[i]  = new String(temp2);
						results1[i]  = new String(temp1);
						results0[i]  = new String(temp0);
					}
				}catch(JSONException e){e.printStackTrace();}

				// Tapping the second row gives id 1, so every field comes from arr element 1.
				_ItemCode=results3[(int) id];
				Log.e("Debug _ItemCode", ""+_ItemCode);
				_ItemDesc=results2[(int) id];
				Log.e("Debug _ItemDesc", ""+_ItemDesc);
				_OnhandQty=Integer.parseInt(results1[(int) id]);
				Log.e("Debug _OnhandQty", ""+String.valueOf(_OnhandQty));
				_FreeQty=Integer.parseInt(results0[(int) id]);
				Log.e("Debug _FreeQty", ""+String.valueOf(_FreeQty));
				// Fills the code, description and quantity fields from the values just picked.
				Show_Item();
				// In touch mode getSelectedView can return null. Any failure here is only printed
				// and does not affect the picked values.
				try {
			        list.requestFocusFromTouch();
			        list.setSelection(position);
			        list.getSelectedView().setSelected(true);
			    } catch (Exception e) {
			        System.out.println("Nay, cannot get the selected index(ActOrder)"+e.toString());
			    }
			}
		});
	  	
        // Leaves without writing anything. Edits made with Save exist only in arr, which the next
        // visit rebuilds from the database.
        btBack.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {          				              				    
        			// Buttons are disabled first so a second tap cannot start another transition.
        			disablebtn();
    				DisplaySetting.BackMenu(ActivityOrderEditFreeGroup.this);
    				Intent myIntent = new Intent(ActivityOrderEditFreeGroup.this,ActivityOrderDetail.class);
					startActivityForResult(myIntent, 0);
					finish();
        		}
          });
        // Done order: quantity check, then (only if Save was used) delete old lines, fetch budget,
        // write new lines, then return to the order detail screen.
        btDone.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {          				              				    
				disablebtn();
				// Example: a total of 10 with rows holding 4 and 7 sums to 11, so Done stops here
				// with the buttons re-enabled.
				if(Over_FreeQty()==true){
					//Over Free Qty!!!
					Function.Msg(ActivityOrderEditFreeGroup.this,getString(R.string.Message),getString(R.string.OverFreeQty));
					enablebtn();
					return;
				}
                if(_Saved==true){
                    // Old lines are removed first so their van stock is restored before
                    // Save_FreeGroup deducts the new quantities.
                    Result=Delete_FreeGroup();
                    // Fills Promotion.Budget, which Save_FreeGroup copies onto each new line, so
                    // it must run before the save.
                    Promotion.Get_Budget(ActivityOrderEditFreeGroup.this,"DCG",Cust.UseDiscPromotionGroup);
                    if(Result==true){
                        Result=Save_FreeGroup();
                    }
                    // On failure the screen stays open with the buttons enabled so the user can
                    // retry.
                    if(Result==false){
                        Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","Free group was not saved (ActivityOrderEditFreeGroup)");
                        enablebtn();
                        return;
                    }
                }
				
				DisplaySetting.BackMenu(ActivityOrderEditFreeGroup.this);
				Intent myIntent = new Intent(ActivityOrderEditFreeGroup.this,ActivityOrderDetail.class);
				startActivityForResult(myIntent, 0);
				finish();
    		}
      });
      // Applies the typed quantity to the picked row in arr and the list. The database is written
      // only by Done.
      btSave.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {          				              				    
        			disablebtn();
        			// A row must have been tapped first, since the code and description come from
        			// that tap.
        			if(_ItemCode.trim().equals("")==true || _ItemDesc.trim().equals("")==true){
	            		DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData),ActivityOrderEditFreeGroup.this);
	            		enablebtn();
	            		return;
	            	}
					if(iQty.getText().toString().trim().equals("")){
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData),ActivityOrderEditFreeGroup.this);
						enablebtn();
						return;
					}
					// A unit must exist for a positive quantity. Zero skips the lookup, which lets
					// a row be cleared.
					if(Integer.parseInt(iQty.getText().toString())>0){
						Products.Get_UnitOfItem_ByUnitFactor(ActivityOrderEditFreeGroup.this,_ItemCode,Integer.parseInt(iQty.getText().toString()));
						if(Products.UnitOfItem.IsRecord==false){
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidUnitData),ActivityOrderEditFreeGroup.this);
							enablebtn();
							return;
						}
					}
    				
    				// Set before the stock check below, so even a rejected entry makes Done
    				// rewrite the group from arr.
    				_Saved=true;
							
					try{
						//Display
			   			Integer iUnit_FQty=0;
			   			
			   			// Available stock is the row's on-hand plus its current free quantity,
			   			// since that quantity was already taken from on-hand. Example: on-hand 5
			   			// and free 3 with 6 typed gives iTotal 2, which becomes the new on-hand.
			   			// Typing 9 gives -1 and is refused.
			   			iUnit_FQty=Integer.valueOf(_OnhandQty+_FreeQty);
			   			Integer iTotal=iUnit_FQty-Integer.parseInt(iQty.getText().toString());
						
						if(iTotal.intValue()<0){
			    			Function.Msg(ActivityOrderEditFreeGroup.this,getString(R.string.Message),getString(R.string.OverFreeQty));
				    		enablebtn();
				    		return;
			    		}						
						// Empties mylist first, because UpdateListView appends every row again.
						deleteCheckedItems();
						UpdateListView(ActivityOrderEditFreeGroup.this,iTotal,iQty.getText().toString());
						//Sum
						iCurrentFree.setText("Used : "+iSumQty.toString());
					  }catch(Exception e){
						enablebtn();
						Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN btSave (ActivityOrderEditFreeGroup): "+e.toString());
						Log.e("ERROR", "ERROR IN btSave(ActivityOrderEditFreeGroup): "+e.toString());
						e.printStackTrace();
					}
    		 }	  		 
      });
      
      // Selects the whole text on focus so typing replaces the quantity instead of appending to
      // it.
      iQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    	 public void onFocusChange(View v, boolean hasFocus) {
             if (hasFocus == true) {
            	 iQty.setSelectAllOnFocus(true);                     		    	
        		 iQty.selectAll();
             }
         }
    	});

    }  
    
    /**
     * Back, Menu and Home are consumed with only a toast, so the screen is left through the Back
     * or Done buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        } else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();            
        } else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }      
    
	/**
	 * Resets the labels, puts 0 in the quantity field and empties the list before data is loaded.
	 */
	private void Clear_Screen(){
		iGroup.setText("Group : ");
		iTotalFree.setText("Total Free Allowed : "+"0");
		iCurrentFree.setText("Used : "+"0");
		iItemCode.setText("");
		iItemDesc.setText("");
		iQty.setText("0");
		deleteCheckedItems();
	}
    /**
     * Get_FreeByProm must run first because the total and the row query both use the promotion
     * keys it sets.
     */
    private void Show_PromGroupItem(){
		try{
			Get_FreeByProm();
			if(_promtype.equals("CBS")){
			    // Example: a stored value "2:5" gives 2 rounds of 5, so 10 free in total.
			    _FreeQtyTotal = _free_qty * _free_rounds;
            }
            else{
               // Other promotion types take the total stamped on the order's stored detail lines
               // by an earlier save.
               Get_FreeGroup_QtyTotal();
            }
            Log.i("BB"," _FreeQtyTotal : " + _FreeQtyTotal);
			AddToListView();
			iGroup.setText("Group : "+Order.Get_PromGroupDesc(ActivityOrderEditFreeGroup.this,_freegroupcode));
			iTotalFree.setText("Total Free Allowed : "+_FreeQtyTotal.toString());
			iCurrentFree.setText("Used : "+iSumQty.toString());			
		  }catch(Exception e){
			Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN Show_PromGroupItem (ActivityOrderEditFreeGroup): "+e.toString());
			Log.e("ERROR", "ERROR IN Show_PromGroupItem(ActivityOrderEditFreeGroup): "+e.toString());
			e.printStackTrace();
		}
	}
    /**
     * Writes one free detail line for each row of arr whose OrderQty is above zero. Rows at zero
     * produce nothing. With no positive rows, Result keeps its earlier value, which in the Done
     * flow is the delete's result.
     */
    private boolean Save_FreeGroup(){
    	Log.e("Save_FreeGroup","Start");
		try{			
			Integer _SeqNo=0;
			Integer _OrderQty=0;
			Integer _RoundQty=0;
			Integer _RemainQty=0;
			Integer _Count_SeqNo=1;
			String _FreeItemCode="";
			
    		for(int i=0;i<arr.length();i++){
				JSONObject jsonChildNode = arr.getJSONObject(i);
									
				String ItemDesc=jsonChildNode.optString("ItemDesc");
				Log.v("ItemDesc("+i+")", ""+ItemDesc);
				String OnhandQty=jsonChildNode.optString("OnhandQty");
				Log.v("OnhandQty("+i+")", ""+OnhandQty);
				String free=jsonChildNode.optString("OrderQty");
				Log.v("free("+i+")", ""+free);
				String code=jsonChildNode.optString("ItemCode");
				Log.v("code("+i+")", ""+code);

				Integer FreeQty=Integer.parseInt(free);
				if(FreeQty>0){
					// The sequence is re-read for every row after the previous line is stored.
					// Example: a maximum of 4 gives 5, then 6.
					_SeqNo=Order.GetMaxSeqOrder(ActivityOrderEditFreeGroup.this, Order.OrderNo)+1;
					_FreeItemCode=code;

					// Loads Products.SKU, whose Cost is copied below.
					Products.GetProductSKU(this, _FreeItemCode);

					// Picks the unit for this quantity. If none matches, the line falls back to
					// unit PC with factor 1.
					Products.Get_UnitOfItem_ByUnitFactor(ActivityOrderEditFreeGroup.this, _FreeItemCode, FreeQty);
					if(Products.UnitOfItem.IsRecord==false){
						Products.UnitOfItem.UnitCode="PC";
						Products.UnitOfItem.UnitFactor=1.0;
					}

					// The Order class's static fields act as the record buffer that
					// DBAdapter.SaveDetail writes out.
					Order.IsRecord2=false;
					Order.OrderNo2=Order.OrderNo;
					Order.Seq =_SeqNo.shortValue();
					Order.ItemCode=_FreeItemCode;
					// IsFree 1 and FlagFree "FG" mark the line as a free-group item, and the price
					// fields below are zeroed.
					Order.IsFree =(short)1;
					Order.Cost=Products.SKU.Cost;
					Order.Price=Products.UnitOfItem.UnitPrice;
					Order.PackSize=Products.UnitOfItem.UnitFactor.shortValue();
					Order.UnitCode = Products.UnitOfItem.UnitCode;
					Order.UnitFactor = Products.UnitOfItem.UnitFactor;
					Order.OrderQty =FreeQty;
					Order.Amount=0.00;
					Order.ItemDisc=0.00;
					Order.ItemDiscBaht=0.00;
					Order.ItemDiscPerAmt=0.00;
					Order.DiscLevel1 = 0.00;
					Order.DiscLevel2 = 0.00;
					Order.DiscLevel3 = 0.00;
					Order.AvgShopTypeDisc = 0.00;
					Order.AvgCustDisc = 0.00;
					Order.AvgDiscBaht=0.00;
					Order.AvgDiscPer=0.00;
					Order.WhsCode=sales.WhsCode;
					Order.VatAmount=0.00;
					Order.NetAmount=0.00;
					// Promotion keys are stamped on each line. Delete_FreeGroup and the next load
					// select rows by them.
					Order.FreeBy=_freegroupcode;
					Order.Selected=0;
					Order.FlagFree="FG";
					Order.FreeByPromType=_promtype;
					Order.FreeByPromCode=_promcode;
					Order.FreeByPromNo=_promno;
					Order.FreeByStepNo=_promstepno;
					Order.GLAccount=_glaccount;
					Order.OrderType2=Order.OrderType;
					
					Order.AvgGroupDisc = 0.00;
					Order.GroupDiscLevel1 = 0.00;
					Order.GroupDiscLevel2 = 0.00;
					Order.GroupDiscLevel3 = 0.00;
					Order.GroupDiscPerAmt = 0.00;
					Order.GroupDiscBaht = 0.00;
					Order.FreeItemDisc=0.00;
					Order.FreeItemDiscBaht=0.00;
					Order.FreeItemDiscPerAmt=0.00;
					Order.FreeDiscLevel1 = 0.00;
					Order.FreeDiscLevel2 = 0.00;
					Order.FreeDiscLevel3 = 0.00;
					Order.FreeAvgGroupDisc = 0.00;
					Order.FreeGroupDiscLevel1 = 0.00;
					Order.FreeGroupDiscLevel2 = 0.00;
					Order.FreeGroupDiscLevel3 = 0.00;
					Order.FreeGroupDiscPerAmt = 0.00;
					Order.FreeGroupDiscBaht = 0.00;
					
					// Copied from the budget fetched in Done just before this save.
					Order.Budget.BudgetCode=Promotion.Budget.BudgetCode;
					Order.Budget.AccountCode=Promotion.Budget.AccountCode;
					Order.Budget.SubAccountCode=Promotion.Budget.SubAccountCode;
					Order.Budget.CostCenterCode=Promotion.Budget.CostCenterCode;
					// Overwrites the zero set above with the allowed total; Get_FreeGroup_QtyTotal
					// reads this column back on the next load. It must stay after that zeroing.
					Order.FreeGroupDiscLevel1=_FreeQtyTotal.doubleValue();
					// Save New Seq
					Result=DBAdapter.SaveDetail(ActivityOrderEditFreeGroup.this);
					if(Result==true){
						
						// Van-sale orders deduct the free quantity from the van's on-hand stock
						// once the line is stored.
						if(Order.OrderType.startsWith("VS")==true){
							StockOnVan.Get_StockOnVan(ActivityOrderEditFreeGroup.this,sales.VanNo,_FreeItemCode);

							StockOnVan.StockOnVanRecord.PackSize=1;	
							StockOnVan.StockOnVanRecord.BFQty=0;
							StockOnVan.StockOnVanRecord.OnhandQty=StockOnVan.StockOnVanRecord.OnhandQty-Order.OrderQty;
							Result=StockOnVan.Save_StockOnVan(ActivityOrderEditFreeGroup.this);
						}
					}
				}
				_Count_SeqNo=_Count_SeqNo+1;
    		}
    		Log.e("Save_FreeGroup","End");
		 }catch(Exception e){
			Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN Save_FreeGroup (ActivityOrderEditFreeGroup): "+e.toString());
			Log.e("ERROR", "ERROR IN Save_FreeGroup(ActivityOrderEditFreeGroup): "+e.toString());
			e.printStackTrace();
			Result=false;
		}
		return Result;
	}
    /**
     * Removes every detail line stored for this order, free group, promotion number and step. For
     * VS orders each line's quantity is added back to van stock before the line is deleted. When
     * no rows match, nothing is deleted and true is returned.
     */
    private boolean Delete_FreeGroup(){      	    	
    	Log.e("Delete_FreeGroup","Start");
		Result=true;
		try{
			Integer _OrderQty=0;
			Integer _SeqNo=0;
			
			// Selects the stored lines carrying the keys loaded by Get_FreeByProm for this order.
			Cursor cFreeGroup=DBAdapter.Select_Detail_FreeGroup(Order.OrderNo,_freegroupcode,_promno,_promstepno);
			if(cFreeGroup.getCount()>0){
				int seq = cFreeGroup.getColumnIndexOrThrow("Seq");
				int itemcode = cFreeGroup.getColumnIndexOrThrow("ItemCode");
				int qty = cFreeGroup.getColumnIndexOrThrow("OrderQty");
				String _FreeItemCode="";
				if(cFreeGroup.moveToFirst()){					
					do{
						_SeqNo=cFreeGroup.getInt(seq);
						_FreeItemCode=cFreeGroup.getString(itemcode);
						_OrderQty=cFreeGroup.getInt(qty);
						
						if(Order.OrderType.startsWith("VS")==true){
							StockOnVan.Get_StockOnVan(ActivityOrderEditFreeGroup.this,sales.VanNo,_FreeItemCode);

							// Mirrors the deduction in Save_FreeGroup, adding the line's quantity
							// back to van stock.
							StockOnVan.StockOnVanRecord.OnhandQty=StockOnVan.StockOnVanRecord.OnhandQty+_OrderQty;
							Result=StockOnVan.Save_StockOnVan(ActivityOrderEditFreeGroup.this);
						}
						// Overwrites Result, so the returned value reflects the last delete rather
						// than every row.
						Result=Order.DeleteDetail(ActivityOrderEditFreeGroup.this,Order.OrderNo,_SeqNo,_FreeItemCode);
					}while(cFreeGroup.moveToNext());
				}
			}
			// Closed in both branches; not reached if an exception is thrown earlier.
			cFreeGroup.close();
			Log.e("Delete_FreeGroup","End");		
		  }catch(Exception e){
			Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN Delete_FreeGroup (ActivityOrderEditFreeGroup): "+e.toString());
			Log.e("ERROR", "ERROR IN Delete_FreeGroup(ActivityOrderEditFreeGroup): "+e.toString());
			e.printStackTrace();
			Result=false;
		}
		return Result;
    }
    /**
     * Returns true when the sum of positive OrderQty values in arr exceeds _FreeQtyTotal. An equal
     * sum passes, e.g. 10 of 10 is allowed. On an exception it shows a message and returns false.
     */
    private boolean Over_FreeQty(){
    	try{
	    	Integer FreeQty=0;
	    	Integer SumFreeQty=0;
	    	for(int i=0;i<arr.length();i++){
				JSONObject jsonChildNode = arr.getJSONObject(i);
									
				String free=jsonChildNode.optString("OrderQty");
				Log.v("free("+i+")", ""+free);
				
				FreeQty=Integer.parseInt(free);
				if(FreeQty>0){
					SumFreeQty=SumFreeQty+FreeQty;
				}
    		}    			
    		Log.v("SumFreeQty", ""+SumFreeQty);
    		if(SumFreeQty>_FreeQtyTotal){
    			Result=true;
    		}
    		else{
    			Result=false;
    		} 
    	  }catch(Exception e){
  			Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN Over_FreeQty (ActivityOrderEditFreeGroup): "+e.toString());
  			Log.e("ERROR", "ERROR IN Over_FreeQty(ActivityOrderEditFreeGroup): "+e.toString());
  			e.printStackTrace();
  			Result=false;
  		}
    	return Result;
    }
	/**
	 * Shows the picked row and sets the bounds.
	 */
	private void Show_Item(){
		try{
			iItemCode.setText(_ItemCode);
			iItemDesc.setText(_ItemDesc);
			
			iMinimum=0;
			// Example with a total of 10: on-hand 0 and free 4 gives 4; on-hand 3 and free 2 gives
			// 5; on-hand 12 gives the total, 10.
			if(_OnhandQty==0){
				iMaximum=_OnhandQty+_FreeQty;
			}
			else if(_OnhandQty>0 && _OnhandQty<_FreeQtyTotal){	
				iMaximum=_OnhandQty+_FreeQty;
			}
			else{
				iMaximum=_FreeQtyTotal;
			}
		
			// Puts the row's current free quantity in the input as the starting value.
			iQty.setText(""+_FreeQty);
		  }catch(Exception e){
			Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN Show_Item (ActivityOrderEditFreeGroup): "+e.toString());
			Log.e("ERROR", "ERROR IN Show_Item(ActivityOrderEditFreeGroup): "+e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Reads the promotion keys from the first row found for the current order, sequence and item.
	 * When nothing is found, all keys reset to empty or zero. Exceptions are only logged, leaving
	 * the earlier values in place.
	 */
	private void Get_FreeByProm(){
		try{
			Log.e("Order.OrderNo", ""+Order.OrderNo);
			Log.e("Order.Seq", ""+Order.Seq);
			Log.e("Order.ItemCode", ""+Order.ItemCode);
			cGet_FreeByProm=DBAdapter.Get_FreeByProm(Order.OrderNo,Order.Seq,Order.ItemCode);
			if(cGet_FreeByProm.getCount()>0){
				Log.i("byDD>Get_FreeByProm>cGet_FreeByProm", "getCount()>0");
				cGet_FreeByProm.moveToFirst();
				Log.i("Get_FreeByProm>>moveToFirst", "");
				
				_freegroupcode=cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeBy"));
				Log.i("Get_FreeByProm>>_freegroupcode", _freegroupcode);
				_promtype=cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeByPromType"));
				Log.i("Get_FreeByProm>>_promtype", _promtype);
				_promno=cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeByPromNo"));
				Log.i("Get_FreeByProm>>_promno", _promno);
				_promcode=cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeByPromCode"));
				Log.i("Get_FreeByProm>>_promcode", _promcode);
				_promstepno=(short) cGet_FreeByProm.getInt(cGet_FreeByProm.getColumnIndex("FreeByStepNo"));
				Log.i("Get_FreeByProm>>_promstepno", Integer.toString(_promstepno));

				_glaccount=cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("GLAccount"));
				if(_glaccount==null || _glaccount.isEmpty()){
					Log.e("_glaccount.isEmpty()","true");
				}
				Log.i("Get_FreeByProm>>_glaccount", ""+_glaccount);
				Log.i("Get_FreeByProm>>GLAccount", Integer.toString(_promstepno));
				String PointByPromType=cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("PointByPromType"));

				// A null column becomes "" so the isEmpty check below can run.
				if(PointByPromType==null){
					PointByPromType="";
					_free_rounds = 0;
					_free_qty = 0;
                    Log.i("byDD","PointByPromType.equals(null)");
				}
				
				if(PointByPromType.isEmpty()){
					_free_rounds=0;
					_free_qty=0;
					Log.i("Get_FreeByProm>>PointByPromType", "is null");
				}
				else{
                    Log.d("BB","PointByPromType : " + PointByPromType);
                    Log.d("BB","PointByPromType.split.length : " + PointByPromType.split(":").length);
                    // Format is "rounds:qty"
                    if(PointByPromType.split(":").length > 1){
                        _free_rounds=Integer.parseInt(PointByPromType.split(":")[0]);
                        _free_qty=Integer.parseInt(PointByPromType.split(":")[1]);
                    }
                    else{
                        _free_rounds = 0;
                        _free_qty = 0;
                    }
					
				}
				_free_orderqty=cGet_FreeByProm.getInt(cGet_FreeByProm.getColumnIndex("OrderQty"));
				
				Log.e("_promtype", ""+_promtype);
				Log.e("_promno", ""+_promno);
				Log.e("_promcode", ""+_promcode);
				Log.e("_promstepno", ""+_promstepno);
				Log.e("_free_rounds", ""+_free_rounds);
				Log.e("_free_qty", ""+_free_qty);
			}
			else{
				Log.e("cGet_FreeByProm", "getCount()<0");
				_freegroupcode="";
				_promtype="";
				_promno="";
				_promcode="";
				_promstepno=0;
				_glaccount="";
				_free_rounds=0;
				_free_qty=0;
			}
		  }catch(Exception e){
			Log.e("ERROR", "ERROR IN Get_FreeByProm(ActivityOrderEditFreeGroup): "+e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Reads FreeQty1 for the promotion keys, or 0 when no row matches.
	 */
	private void Get_FreeGroup_Qty(){
		try{
            Log.i("BB","Get_FreeGroup_Qty");
			cGet_FreeGroup_Qty=DBAdapter.Get_FreeGroup_Qty(_promtype,_promno,_promcode,_promstepno);
			if(cGet_FreeGroup_Qty.getCount()>0){
				Log.e("cGet_FreeGroup_Qty", "getCount()>0");
				cGet_FreeGroup_Qty.moveToFirst();
				_FreeQtyTotal=cGet_FreeGroup_Qty.getInt(cGet_FreeGroup_Qty.getColumnIndex("FreeQty1"));
			}
			else{
				Log.e("cGet_FreeGroup_Qty", "getCount()<0");
				_FreeQtyTotal=0;
			}
		  }catch(Exception e){
			Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN Get_FreeGroup_Qty (ActivityOrderEditFreeGroup): "+e.toString());
			Log.e("ERROR", "ERROR IN Get_FreeGroup_Qty(ActivityOrderEditFreeGroup): "+e.toString());
			e.printStackTrace();
		}
	}

    /**
     * Reads FreeGroupDiscLevel1 from this order's lines for the promotion, the value
     * Save_FreeGroup stamps on each line. With no match the total is 0.
     */
    private void Get_FreeGroup_QtyTotal(){
        try{
            Log.i("byDD","Get_FreeGroup_QtyTotal");
            cGet_FreeGroup_Qty=DBAdapter.Get_FreeGroup_QtyTotal(_promtype,_promno,_promcode,_promstepno,Order.OrderNo);
            if(cGet_FreeGroup_Qty.getCount()>0){
                Log.e("Get_FreeGroup_QtyTotal", "getCount()>0");
                cGet_FreeGroup_Qty.moveToFirst();
                _FreeQtyTotal=cGet_FreeGroup_Qty.getInt(cGet_FreeGroup_Qty.getColumnIndex("FreeGroupDiscLevel1"));
            }
            else{
                Log.e("Get_FreeGroup_QtyTotal", "getCount()<0");
                _FreeQtyTotal=0;
            }
        }catch(Exception e){
            Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN Get_FreeGroup_QtyTotal (ActivityOrderEditFreeGroup): "+e.toString());
            Log.e("ERROR", "ERROR IN Get_FreeGroup_QtyTotal(ActivityOrderEditFreeGroup): "+e.toString());
            e.printStackTrace();
        }
    }
	/**
	 * Loads the group's item rows for the order. Both branches empty mylist first. Only when rows
	 * exist does DisplayListView rebuild arr and the list.
	 */
	private void AddToListView(){
    	try{
    		cGet_ListView=DBAdapter.Select_FreeByProm(Order.OrderNo,_freegroupcode,_promno,_promstepno);
    		if(cGet_ListView.getCount()>0){
	    		cGet_ListView.moveToFirst();
	    		deleteCheckedItems();
	    		DisplayListView(ActivityOrderEditFreeGroup.this);
    		}
    		else{
    			deleteCheckedItems();
    		}
		}catch(Exception e){
			Function.Msg(ActivityOrderEditFreeGroup.this,"ERROR","ERROR IN AddToListView (ActivityOrderEditFreeGroup): "+e.toString());
			Log.e("ERROR", "ERROR IN AddToListView(ActivityOrderEditFreeGroup): "+e.toString());
			e.printStackTrace();
		}	
    }
	/**
	 * Converts every cursor row into a JSONObject keyed by column name, replacing arr. It then
	 * rebuilds mylist and iSumQty from arr and attaches a new adapter. Buttons and the list stay
	 * disabled unless the last row is reached or a JSONException occurs.
	 */
	private static void DisplayListView(Context context){
    	boolean iReady=false;
    	disablebtn();
    	list.setEnabled(false);
    	Log.v("DisplayListView","Start");
       	try{
    		jsonObject = new JSONObject();
    		arr = new JSONArray();
			if(cGet_ListView.getCount()>0){
				cGet_ListView.moveToFirst();
				for(;cGet_ListView.isAfterLast()==false;){
					element = new JSONObject();
					for(int i=0; i < cGet_ListView.getColumnNames().length; i++)
					{
						// Every column is read as a string, so quantities are parsed back with
						// Integer.parseInt when used.
						String data=cGet_ListView.getString(i);
						Log.v("cGet_ListView.getString("+i+")", ""+cGet_ListView.getString(i));
						element.put(cGet_ListView.getColumnName(i), cGet_ListView.getString(i));
					}
					arr.put(element);
					cGet_ListView.moveToNext();
				}
			}

			iSumQty=0;
			for(int i=0;i<arr.length();i++){
				JSONObject jsonChildNode = arr.getJSONObject(i);
									
				String ItemDesc=jsonChildNode.optString("ItemDesc");
				Log.v("ItemDesc("+i+")", ""+ItemDesc);
				String OnhandQty=jsonChildNode.optString("OnhandQty");
				Log.v("OnhandQty("+i+")", ""+OnhandQty);
				String free=jsonChildNode.optString("OrderQty");
				Log.v("free("+i+")", ""+free);
				String code=jsonChildNode.optString("ItemCode");
				Log.v("code("+i+")", ""+code);
				
				// Example: rows with 2, 0 and 3 leave iSumQty at 5.
				iSumQty=iSumQty+Integer.parseInt(free);																
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("train", ItemDesc);
				map.put("from", OnhandQty);
				map.put("to", free);
				map.put("pay", code);
				mylist.add(map);
				
				if(i==arr.length()-1){
					iReady=true;
				}
			}			
    	}catch (JSONException e) {        	 
    		enablebtn();
    		e.printStackTrace();
    		Log.v("JSONException", "CheckTableSendData "+e.getMessage().toString());
    	}
		mSchedule = new SimpleAdapter(context, mylist,
                R.layout.corderfreegroup,
			 	            new String[] {"train", "from", "to","pay"},
			 	            new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
		if(iReady==true){
			enablebtn();
			list.setEnabled(true);
		}
		Log.v("DisplayListView","End");		
    }
    /**
     * Rebuilds arr with the picked row's OnhandQty set to iNewQty and its OrderQty set to
     * nudFreeQty. Rows are matched by ItemCode, so every row with that code gets the new values.
     * The rows keep only the four keys that the other methods read.
     */
    private static void UpdateListView(Context context,Integer iNewQty,String nudFreeQty){
    	boolean iReady=false;
    	disablebtn();
    	list.setEnabled(false);
    	Log.v("UpdateListView","Start");
       	try{
    		jsonObject = new JSONObject();
    		new JSONArray();
    		// Built in a first pass, then copied into a fresh arr in a second pass.
    		JSONArray arr2 = new JSONArray();
			for(int i=0;i<arr.length();i++){
				JSONObject jsonChildNode = arr.getJSONObject(i);
				element = new JSONObject();																				
				//ItemCode
				String ItemCode=jsonChildNode.optString("ItemCode");
				Log.v("ItemCode("+i+")", ""+ItemCode);
				element.put("ItemCode", jsonChildNode.optString("ItemCode"));
				//OnHand & OrderQty
				if(ItemCode.equals(_ItemCode)){
					//OnHand
					String OnhandQty=String.valueOf(iNewQty);
					Log.v("OnhandQty("+i+")", ""+OnhandQty);
					element.put("OnhandQty", OnhandQty);
					//OrderQty
					String OrderQty=nudFreeQty;
					Log.v("OrderQty("+i+")", ""+OrderQty);
					element.put("OrderQty", OrderQty);
				}
				else{
					//OnHand
					String OnhandQty=jsonChildNode.optString("OnhandQty");
					Log.v("OnhandQty("+i+")", ""+OnhandQty);
					element.put("OnhandQty", jsonChildNode.optString("OnhandQty"));
					//OrderQty
					String OrderQty=jsonChildNode.optString("OrderQty");
					Log.v("OrderQty("+i+")", ""+OrderQty);
					element.put("OrderQty", jsonChildNode.optString("OrderQty"));
				}
				//ItemDesc
				String ItemDesc=jsonChildNode.optString("ItemDesc");
				Log.v("ItemDesc("+i+")", ""+ItemDesc);
				element.put("ItemDesc", jsonChildNode.optString("ItemDesc"));
				arr2.put(element);
			}
			arr = new JSONArray();
			for(int i=0;i<arr2.length();i++){
				JSONObject jsonChildNode = arr2.getJSONObject(i);
				element = new JSONObject();			
				//ItemCode
				String ItemCode=jsonChildNode.optString("ItemCode");
				Log.v("ItemCode("+i+")", ""+ItemCode);
				element.put("ItemCode", jsonChildNode.optString("ItemCode"));
				//OnHand
				String OnhandQty=jsonChildNode.optString("OnhandQty");
				Log.v("OnhandQty("+i+")", ""+OnhandQty);
				element.put("OnhandQty", jsonChildNode.optString("OnhandQty"));
				//OrderQty
				String OrderQty=jsonChildNode.optString("OrderQty");
				Log.v("OrderQty("+i+")", ""+OrderQty);
				element.put("OrderQty", jsonChildNode.optString("OrderQty"));
				//ItemDesc
				String ItemDesc=jsonChildNode.optString("ItemDesc");
				Log.v("ItemDesc("+i+")", ""+ItemDesc);
				element.put("ItemDesc", jsonChildNode.optString("ItemDesc"));
				arr.put(element);
			}
			
			// Recomputes the "Used" sum from the updated rows, as DisplayListView does.
			iSumQty=0;
			for(int i=0;i<arr.length();i++){
				JSONObject jsonChildNode = arr.getJSONObject(i);
									
				String ItemDesc=jsonChildNode.optString("ItemDesc");
				Log.v("ItemDesc("+i+")", ""+ItemDesc);
				String OnhandQty=jsonChildNode.optString("OnhandQty");
				Log.v("OnhandQty("+i+")", ""+OnhandQty);
				String free=jsonChildNode.optString("OrderQty");
				Log.v("free("+i+")", ""+free);
				String code=jsonChildNode.optString("ItemCode");
				Log.v("code("+i+")", ""+code);
				
				iSumQty=iSumQty+Integer.parseInt(free);																
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("train", ItemDesc);
				map.put("from", OnhandQty);
				map.put("to", free);
				map.put("pay", code);
				mylist.add(map);
				
				if(i==arr.length()-1){
					iReady=true;
				}
			}			
    	}catch (JSONException e) {        	 
    		enablebtn();
    		e.printStackTrace();
    		Log.v("JSONException", "CheckTableSendData "+e.getMessage().toString());
    	}
		mSchedule = new SimpleAdapter(context, mylist,
                R.layout.corderfreegroup,
			 	            new String[] {"train", "from", "to","pay"},
			 	            new int[] {R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(mSchedule);
		if(iReady==true){
			enablebtn();
			list.setEnabled(true);
		}
		Log.v("UpdateListView","End");		
    }
    /**
     * The adapters are built over this same mylist, so clearing it and invalidating redraws an
     * empty list.
     */
    private static void deleteCheckedItems(){
    	mylist.clear();
    	list.invalidateViews();	
    }
    /**
     * Static so that the static list builders can lock the buttons while they run.
     */
    private static void disablebtn(){
    	btBack.setEnabled(false);
    	btDone.setEnabled(false);
    	btSave.setEnabled(false);
    }
    private static void enablebtn(){
    	btBack.setEnabled(true);
    	btDone.setEnabled(true);
    	btSave.setEnabled(true);
    }

    private KeyguardManager.KeyguardLock kl;

    /**
     * Turns the keyguard off while this screen is attached to its window.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        kl = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
        kl.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Turns the keyguard back on and drops the lock once the window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        if(kl!=null){
            kl.reenableKeyguard();
            kl=null;
        }
        super.onDetachedFromWindow();
    }
}
