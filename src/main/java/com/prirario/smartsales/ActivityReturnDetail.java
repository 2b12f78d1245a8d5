/*
 * Shows the detail lines of the current return document, held in the shared static Return.Header,
 * as a list, and lets the user add, edit or delete lines or leave. onCreate binds the widgets,
 * attaches the listeners and fills the list. Tapping a row records its Seq and ItemCode, which the
 * edit and delete paths then read. Edit hands the selection to the edit screen through the static
 * Return.Detail. Delete asks for confirmation, removes the line, recalculates the header,
 * renumbers the lines and reloads the list. Every screen change starts the next activity and
 * finishes this one.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityReturnDetail extends Activity {
	private Button bNext;
	private ListView mDetailListView;
	/**
	 * Static so the static disablebtn and enablebtn can reach them; they hold the views bound by
	 * the most recent bindWidgets call.
	 */
	private static Button mDoneButton;
	private static Button mAddButton;
	private static Button mEditButton;
	private static Button mDeleteButton;	
	private TextView mReturnNoTextView;
	private TextView mItemDescTextView;
	
	private Cursor cDetail = null;
	/**
	 * Set by a row tap; an empty Selected_ItemCode means no row is chosen, and edit and delete
	 * reject it with InvalidItemData.
	 */
	private Integer Selected_Seq=0;
	private String Selected_ItemCode="";
	private Boolean Loaded_OnCreate=false;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	
		
		// requestWindowFeature must run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Used together with the keyguard lock taken in onAttachedToWindow.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		this.setTitleColor(Color.WHITE);
		// Return.Header must already be loaded by the calling screen, since the title and list
		// both read ReturnNo from it.
		this.setTitle(getString(R.string.ReturnDetail) + " " + Return.Header.ReturnNo);

		// Runs before setContentView, so any locale it sets is in place when the layout is
		// inflated.
		RBS.changeLang(RBS.Language,this);			
		 
	    setContentView(R.layout.returndetail);
	    
	    
	    // bindWidgets must come first, because setWidgetsListener attaches listeners to the fields
	    // it fills.
	    bindWidgets();
	    setWidgetsListener();
  
		mReturnNoTextView.setText("Document Number: " + Return.Header.ReturnNo);
		
		// The number is set but hidden, so it only appears in the window title.
		mReturnNoTextView.setVisibility(View.GONE);
			
		Show_ReturnDetail();
		
		
		
		// Any status other than "N" (compared upper-cased, so "n" also counts) makes the screen
		// read-only by hiding add, edit and delete.
		if (! Return.Header.ReturnStatus.toUpperCase().equals("N")) { 
			mAddButton.setVisibility(View.GONE);
			mEditButton.setVisibility(View.GONE);
			mDeleteButton.setVisibility(View.GONE);
		}	
		Log.i("INFO", "ActivityReturnDetail onCreate : 3");
		
		Loaded_OnCreate=true;
	}

	
	private void bindWidgets(){
		mDoneButton = (Button) findViewById(R.id.buttonBack); 
		mAddButton = (Button) findViewById(R.id.buttonAddSKU);
		mEditButton = (Button) findViewById(R.id.buttonEditSKU);
		mDeleteButton = (Button) findViewById(R.id.buttonDeleteSKU);
		
		bNext=(Button) findViewById(R.id.buttonNext);	
		
		mDetailListView=(ListView) findViewById(R.id.listviewDetail);
		mReturnNoTextView=(TextView) findViewById(R.id.textViewReturnNo);
		mItemDescTextView=(TextView) findViewById(R.id.textViewItemDesc);
	};
	
	private void setWidgetsListener(){
		bNext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Turns off done, add, edit and delete before leaving, so a second tap cannot
				// start another screen; bNext itself is not disabled.
				disablebtn();

				Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnView.class);
				// finish right after the start means this activity never receives a result; the
				// next screen simply replaces it.
				startActivityForResult(myIntent, 0);
				finish();
				return;
			}
		});

		mDoneButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				disablebtn();
				
				// Only an unsynced (SyncStatus 0) return with status "N" is checked here. If it
				// already has lines, the buttons come back and the dialog decides; the early
				// return skips the limit check and navigation below.
				if (Return.Header.SyncStatus.shortValue()==0 && Return.Header.ReturnStatus.toUpperCase().equals("N")) {
					
					//IF THE RETURN ALREADY HAS DETAIL LINES, ASK BEFORE LEAVING
					if (Return.Exist_Detail(ActivityReturnDetail.this,Return.Header.ReturnNo)==true) {
						enablebtn();
						
						Back_ConfirmDialog_Yes_No(ActivityReturnDetail.this, getString(R.string.Message), getString(R.string.Documentnotprint) + " " + getString(R.string.Doyouwanttoexit));
						return;
					}else{
						// Reached when the open return has no detail lines; control then falls
						// through to the limit check and navigation.
						ReturnLogic.Check_Header(ActivityReturnDetail.this, Return.Header.ReturnNo);
					}		
				}
				
				
				// A limit of zero or less turns the check off. The query is grouped by ItemCode,
				// so its row count is the number of distinct items; with a limit of 10, 11
				// distinct items show the alert and keep the user here, while 10 pass.
				if(RBS.Number_Limit_Products_Per_Bill > 0){
					Cursor cTemp = DBAdapter.GetCountReturnDetail_Groupby_ItemCode(Return.Header.ReturnNo);
					if(cTemp.getCount() > RBS.Number_Limit_Products_Per_Bill){
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOverNumber_Limit_Products_Per_Bill) +" ("+RBS.Number_Limit_Products_Per_Bill +")",ActivityReturnDetail.this);
						enablebtn();
						Log.i("byDD","Number_Limit_Products_Per_Bill="+ RBS.Number_Limit_Products_Per_Bill + " ,getCount="+cTemp.getCount());
						cTemp.close();
						return;
					}
					cTemp.close();
				}
				
				
				// RBS.From names the screen this flow came from: "OrderAudit" or "CustomerMenu" go
				// back to the customer list, anything else to the return list.
				if(RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")){
					Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnCustomerList.class);
					startActivityForResult(myIntent, 0);
					finish();
				}else{
					Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnList.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
				return;
			}
		});
		
		mAddButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				disablebtn();
				
				Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnAdd.class);
				startActivityForResult(myIntent, 0);
				finish();
				return;
			}
		});

		mEditButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				disablebtn();
				
				// Checks run in order: synced return, status other than "N", then no selected row;
				// each failure shows an alert and re-enables the buttons instead of leaving.
				if (Return.Header.SyncStatus.shortValue()==1) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
					enablebtn();
				} else if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) { 
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
					enablebtn();
				} else if (Selected_ItemCode.equals("")) { 
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReturnDetail.this);
					enablebtn();
				}else{

					// The edit screen reads its target line from the static Return.Detail, so
					// these key fields must be copied before it starts.
					Return.Detail.ReturnNo=Return.Header.ReturnNo;
					Return.Detail.Seq=Selected_Seq;
					Return.Detail.ItemCode=Selected_ItemCode;
					
					Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnEdit.class);
					startActivityForResult(myIntent, 0);
					finish();
				} 
				return;

			}
		});
		
		
		mDeleteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Same three checks as edit, but the buttons are never disabled here because this
				// path only opens dialogs and stays on the screen.
				if (Return.Header.SyncStatus.shortValue()==1) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
				} else if (!Return.Header.ReturnStatus.toUpperCase().equals("N")) {  
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
				} else if (Selected_ItemCode.equals("")) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityReturnDetail.this);
				}else{
					
					//CHECK DETAIL COUNT 
					if (DBAdapter.CountRecordReturnDetail(ActivityReturnDetail.this, Return.Header.ReturnNo)==1) {
						//CANNOT DELETE. ONLY 1 RECORD
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnDetail.this);
					}else{	
						//CONFIRM AND DELETE
						ConfirmDialog_Yes_No(ActivityReturnDetail.this, getString(R.string.Message), getString(R.string.Delete) + " " + Selected_ItemCode + "?");
					}
				}
				return;
			}
		});
		
		
		mDetailListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
				// With a cursor adapter the item is the shared cursor moved to the tapped row, so
				// the reads below come from that line.
				Cursor c = (Cursor)parent.getItemAtPosition(pos);
				
				Selected_Seq=c.getInt(c.getColumnIndex("Seq"));
				Selected_ItemCode=c.getString(c.getColumnIndex("ItemCode"));
				mItemDescTextView.setText(c.getString(c.getColumnIndex("ItemDesc")));
				// Any exception from the highlighting calls is swallowed; the selection fields are
				// already set by then.
				try {
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(pos);
					mDetailListView.requestFocus();
				} catch (Exception ex) {
				}	
			}
		});

	};


	
	private void Show_ReturnDetail() {
		try {
			// Each call builds a new cursor and registers it with startManagingCursor, so the
			// activity deactivates and closes it along with its own lifecycle.
			cDetail=null;
			cDetail=Return.Select_Detail_List(ActivityReturnDetail.this,Return.Header.ReturnNo);
			startManagingCursor(cDetail);

			// Columns pair by index with the view ids below, e.g. RefundQtyCS goes to
			// R.id.Quantity. SimpleCursorAdapter also needs an "_id" column in the cursor, so the
			// query must supply one.
			String[] from_cDetail = new String[] { 
					"RunSeq"
					, "ItemCode"	
					, "RefundQtyCS"
					, "Amount"
					, "ItemDesc"
					, "RTypeDesc"
					, "Seq"
					};

			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(ActivityReturnDetail.this, R.layout.colreturnlistdetail, 
					cDetail, from_cDetail, new int[] { 
							R.id.RunSeq
							,R.id.ItemCode
							,R.id.Quantity
							,R.id.Amount
							,R.id.ItemDesc
							,R.id.RTypeDesc
							,R.id.Seq
							});
			mDetailListView.setAdapter(mAdapter);

			// Clears the description label, which described a row of the previous list.
			mItemDescTextView.setText("");
		}catch(Exception ex) {
			Function.Msg(ActivityReturnDetail.this, "ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnView): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnView): " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	private void  Sort_ReturnDetail(){
		Boolean FlagFound=false;
		try {
			Cursor cDetailTemp=Return.Select_Detail_List_Seq(ActivityReturnDetail.this, Return.Header.ReturnNo);
			startManagingCursor(cDetailTemp);

			Integer NewSeqNo = 1;
			Integer temp_SeqNo = null;
			String temp_ItemCode;

			// With do-while the body runs once even on an empty cursor; getInt would then throw
			// and the catch shows the error. The delete path refuses to remove the last line, so
			// at least one row normally remains.
			cDetailTemp.moveToFirst();
			do {
					temp_SeqNo = cDetailTemp.getInt(cDetailTemp.getColumnIndex("Seq"));

					temp_ItemCode = cDetailTemp.getString(cDetailTemp.getColumnIndex("ItemCode"));

					//Update SEQ
					Return.Update_Detail_Seq(ActivityReturnDetail.this, Return.Header.ReturnNo, temp_SeqNo, temp_ItemCode, NewSeqNo);

					NewSeqNo=NewSeqNo+1;					//RunningNumber / DETAIL
			} while (cDetailTemp.moveToNext());

		} catch (Exception ex) {
			Function.Msg(ActivityReturnDetail.this, "ERROR", "Sort_ReturnDetail: " + ex.toString());
			Log.e("ERROR", "Sort_ReturnDetail: " + ex.toString());
			ex.printStackTrace();
		}				
	}
	
	/**
	 * Always returns true as soon as the dialog is shown; the deletion happens later in the Yes
	 * handler, so the return value says nothing about the user's choice.
	 */
	public Boolean ConfirmDialog_Yes_No(Context context,String title,String message){
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setIcon(R.drawable.alerticon);
			alertDialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener(){
				// Get_Detail loads the selected line into Return.Detail, whose quantity and return
				// type are passed to Delete_ReturnDetail. The header is then recalculated, the
				// lines renumbered and the list reloaded, in that order, so the list shows the new
				// numbers. Disabling the Yes button blocks a second delete from a repeated tap.
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog)dialog).getButton(which).setEnabled(false);
			   		//GET RETURN TO CALCULATE
					Return.Get_Detail(ActivityReturnDetail.this, Return.Header.ReturnNo, Selected_Seq,Selected_ItemCode);
					//DELETE RETURN DETAIL
					ReturnLogic.Delete_ReturnDetail(ActivityReturnDetail.this, Return.Detail.ReturnNo, Return.Detail.Seq,Return.Detail.ItemCode,Return.Detail.ReturnQty, Return.Detail.RTypeCode);				
					//RECALCULATE RETURN
					ReturnLogic.Update_Return(ActivityReturnDetail.this, Return.Header.ReturnNo);
					//RESORT SEQNO
					Sort_ReturnDetail();
					
					//SHOW
					Show_ReturnDetail();
				}
			});
			alertDialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show(); 
		}catch(Exception ex) {
			Function.Msg(ActivityReturnDetail.this, "ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnList): " + ex.toString());
			 ex.printStackTrace();
		}
		return true; 	
	}




	/**
	 * Static because it only touches the static button fields.
	 */
	private static void disablebtn() {
		mDoneButton.setEnabled(false);
		mAddButton.setEnabled(false);
		mEditButton.setEnabled(false);		
		mDeleteButton.setEnabled(false);		
	}

	private static void enablebtn() {
		mDoneButton.setEnabled(true);
		mAddButton.setEnabled(true);
		mEditButton.setEnabled(true);
		mDeleteButton.setEnabled(true);		
		
		// Re-applies the read-only hiding, since enablebtn runs on paths that stay on this screen.
		if (! Return.Header.ReturnStatus.toUpperCase().equals("N")) { 
			mAddButton.setVisibility(View.GONE);
			mEditButton.setVisibility(View.GONE);
			mDeleteButton.setVisibility(View.GONE);
		}


	}
	
	
	public Boolean Back_ConfirmDialog_Yes_No(Context context,String title,String message){
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setIcon(R.drawable.alerticon);
			alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog)dialog).getButton(which).setEnabled(false);
						
					// Unlike the Done handler, this routing tests "Audit" and "CustomerMenu" to
					// pick the customer list; any other source goes to the return list.
					if(RBS.From.equals("Audit") || RBS.From.equals("CustomerMenu")){
						DisplaySetting.BackMenu(ActivityReturnDetail.this);	
						Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnCustomerList.class);
						startActivityForResult(myIntent, 0);
						finish();
					}else{
						DisplaySetting.BackMenu(ActivityReturnDetail.this);	
						Intent myIntent = new Intent(ActivityReturnDetail.this, ActivityReturnList.class);
						startActivityForResult(myIntent, 0);
						finish();
					}
				}
			});
			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show(); 
		}catch(Exception ex) {
			Function.Msg(ActivityReturnDetail.this, "ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
			Log.e("ERROR", "Back_ConfirmDialog_Yes_No: " + ex.toString());
			ex.printStackTrace();
		}
		return true; 	
	}


	 @Override
	 public void onAttachedToWindow(){
	  Log.d("BB", "onAttachedToWindow");
	        // Disable the keyguard

	   KeyguardManager km = (KeyguardManager)getSystemService("keyguard");
	   // The lock is kept in kl so onDetachedFromWindow can re-enable the keyguard; kl stays null
	   // if the window was never attached, hence the null check there.
	   kl = km.newKeyguardLock("keyguard");
	   kl.disableKeyguard();
	  super.onAttachedToWindow();
	 }

	 private KeyguardManager.KeyguardLock kl;

	 @Override
	 public void onDetachedFromWindow(){
	   if (kl != null) {
	     kl.reenableKeyguard();
	   }
	  super.onDetachedFromWindow();
	 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// BACK, MENU and HOME only show a toast and return true, consuming the key, so the Back
		// key never closes this screen; leaving goes through Done or Next.
		boolean bResult = true;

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
			bResult = super.onKeyDown(keyCode, event);
		}
		return (bResult);
	}


	@Override
	protected void onDestroy() {
		// Requests garbage collection before the usual destroy work.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
