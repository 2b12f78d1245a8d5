/*
 * Lists the reason-input records of the current customer for the current salesperson and visit
 * date, and lets the user pick a row to edit or open the camera. onCreate binds the widgets, wires
 * the listeners, stores today's date in RBS.CurrentDate and fills the list. A row tap copies that
 * row's DocNo, CustNo, VisitDate and PlanDate into fields. The Edit button then copies those
 * fields into the shared CustOneTime.Record and SalesPlan.Plan holders before starting the next
 * screen. While the window is attached the keyguard is off, and the hardware Back, Menu and Home
 * keys are swallowed, so the on-screen Back button is the way out.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityCustomerOneTimeList_ReasonInput extends Activity {

	private ListView mDetailListView;

	/**
	 * Static so that the static disablebtn and enablebtn can reach them; they hold the views bound
	 * by the most recent onCreate.
	 */
	private static Button mBackButton, mNewButton, mEditButton;
	private static ImageButton mPhotoButton;

	/**
	 * The Selected_* fields change only when a list row is tapped. Edit refuses to go on while
	 * CustNo or VisitDate is still empty.
	 */
	private String Selected_DocNo = "";
	private String Selected_CustNo = "";
	private Cursor cCustomer = null;
	private Boolean Result = false;
	private Boolean Loaded_OnCreate = false;
	/**
	 * Until a row is tapped, this starting value is the visit date that Show_Customer_ReasonInput
	 * filters on in onCreate; a row tap then overwrites it.
	 */
	private String SelectedVisitDate="2017/03/22";
	private String SelectedPlanDate;
	SimpleCursorAdapter mAdapter;
	private KeyguardLock mLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen plus the keyguard-dialog window type lets this screen sit over the lock
		// screen; onAttachedToWindow then turns the keyguard off.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.CustOneTimeList));
		// Called before setContentView, so whatever RBS.changeLang changes is already in place
		// when the layout inflates.
		RBS.changeLang(RBS.Language, ActivityCustomerOneTimeList_ReasonInput.this);

		setContentView(R.layout.customer_reasoninputlist);
		RBS.ProcessA = "CustomerOneTime";

		
		// bindWidgets must run first, because setWidgetsListener attaches listeners to the views
		// it finds.
		bindWidgets();
		setWidgetsListener();


			// Today's date as a four-digit year, two-digit month and two-digit day separated by
			// slashes is stored in the shared RBS.CurrentDate.
			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		    String now = dateTimeFormat.format(new Date());
		    RBS.CurrentDate = now;
	
			Show_Customer_ReasonInput();
		Log.i("INFO", "ActivityCustomerOneTimeList.OnCreate : 3");
		
		// Hidden once the list is loaded, so the user is offered only Back, Edit of a picked row,
		// or the camera.
		mNewButton.setVisibility(Button.INVISIBLE);
		Loaded_OnCreate = true;
	}

	private void bindWidgets() {
		mDetailListView = (ListView) findViewById(R.id.listviewDetail);
		
		mBackButton = (Button) findViewById(R.id.buttonBack);
		mNewButton = (Button) findViewById(R.id.buttonNew);
		mEditButton = (Button) findViewById(R.id.buttonNext);
		mPhotoButton = (ImageButton) findViewById(R.id.buttonCamera);
	}

	private void setWidgetsListener() {

		mBackButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Handlers start with disablebtn so a second tap cannot start a second screen; the
				// buttons are re-enabled only on paths that stay on this screen.
				disablebtn();
					Intent myIntent = new Intent(ActivityCustomerOneTimeList_ReasonInput.this, MainIssueCustomerMenu.class);
					startActivity(myIntent);
					finish();
			}
		});

		mNewButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				disablebtn();

				// Sets up a blank one-time entry: IsRecord false, DocNo and both plan dates empty,
				// and the plan bound to the current Customer.CustNo.
				CustOneTime.Record.IsRecord = false;
				CustOneTime.Record.SalesNo = Sales.SalesNo;
				CustOneTime.Record.DocNo = "";

				SalesPlan.Plan.CustNo = Customer.CustNo;
				SalesPlan.Plan.VisitDate = "";
				SalesPlan.Plan.PlanDate = "";
				SalesPlan.Plan.CustOneTime_DocNo = "";

				// go to CustomerOneTime Entry
				Intent myIntent = new Intent(ActivityCustomerOneTimeList_ReasonInput.this, ActivityCustomerOneTimeEntry_ReasonInput.class);
				startActivity(myIntent);
				finish();
			}
		});

		mEditButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				// Three checks in order, each showing the same message and re-enabling the
				// buttons: a row must have been tapped (CustNo set), and that row must carry a
				// visit date and a plan date.
				if (Selected_CustNo.equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOnetimeData), ActivityCustomerOneTimeList_ReasonInput.this);
					enablebtn();
				}
				
				else if (SelectedVisitDate.equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOnetimeData), ActivityCustomerOneTimeList_ReasonInput.this);
					enablebtn();
				}
				
				else if (SelectedPlanDate.equals(""))
				{
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOnetimeData), ActivityCustomerOneTimeList_ReasonInput.this);
					enablebtn();
				}
				else
				{
					try
					{
						// No Intent extras are attached, so these static holders are the only data
						// passed on. IsRecord true marks the picked row as an existing record.
						CustOneTime.Record.IsRecord = true;
						CustOneTime.Record.SalesNo = Sales.SalesNo;
						CustOneTime.Record.DocNo = Selected_DocNo;

						SalesPlan.Plan.IsRecord = true;
						SalesPlan.Plan.CustNo = Selected_CustNo;
						SalesPlan.Plan.VisitDate = SelectedVisitDate;
						SalesPlan.Plan.PlanDate =SelectedPlanDate;
						SalesPlan.Plan.CustOneTime_DocNo = Selected_DocNo;
						
		      	Log.i("byDD", "Customer.OneTime="+Customer.OneTime);		  

					// Customer.OneTime equal to 1 opens the one-time entry screen; any other value
					// opens the regular customer reason-input entry. Either way this screen
					// finishes and does not stay on the back stack.
					if (Customer.OneTime.shortValue() == (short) 1)//one time
					{
						Intent myIntent = new Intent(ActivityCustomerOneTimeList_ReasonInput.this, ActivityCustomerOneTimeEntry_ReasonInput.class);
						startActivity(myIntent);
						finish();
					}
					
				
				else
				{
					Log.i("byDD", "Customer.OneTime=not" );
				
					Intent myIntent_ReasonInput = new Intent(ActivityCustomerOneTimeList_ReasonInput.this, ActivityCustomerEntry_ReasonInput.class);
					
					startActivity(myIntent_ReasonInput);
					finish();
				}
					}catch(Exception ex) {
						enablebtn();
						Function.Msg(ActivityCustomerOneTimeList_ReasonInput.this, "ERROR", "ERROR IN CODE(EditButton)(ActivityCustomerOneTimeList): " + ex.toString());
						Log.e("ERROR", "ERROR IN CODE(EditButton)(ActivityCustomerOneTimeList): " + ex.toString());
						ex.printStackTrace();
					}
				}
			}
		});

		mPhotoButton.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

					// The database is opened before the try so the finally block can close it
					// whatever happens inside.
					MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
				    SQLiteDatabase db = dbHelper.openDataBase();
		      	    ContentValues dbWorkingTime = new ContentValues();


		      	    try
					{

			  	      // The sales plan gets its Photo update first; the open WorkingTime row is
			  	      // stamped after it.
			  	      SalesPlanLogic.Update_SalesPlan(ActivityCustomerOneTimeList_ReasonInput.this, "Photo");


				        String lastmodifile = RBS.LastModifiled(ActivityCustomerOneTimeList_ReasonInput.this);


			      	    // Marks Task11 as 1 and clears TimeOut, IsVerify and SatelliteTime. It
			      	    // also stores the current RBS position, the customer in Customer.CustNo
			      	    // and the last-modified value.
			      	    dbWorkingTime.put("TimeOut","");
			      	    dbWorkingTime.put("CustNo",Customer.CustNo.toString());
			      	    dbWorkingTime.put("Task11",1);
			      	    dbWorkingTime.put("IsVerify","");
			      	    dbWorkingTime.put("Latitude",RBS.Latitude);
			      	    dbWorkingTime.put("Longitude", RBS.Longitude);

						dbWorkingTime.put("SatelliteTime", "");

			      	    dbWorkingTime.put("last_modified", lastmodifile.toString());

			      	  // Only the row whose SalesNo, WorkDate and TimeIn match RBS.wSalesNo,
			      	  // RBS.wWorkDate and RBS.wWorkTime is changed. If none match, zero rows
			      	  // change and the flow still goes on to the camera.
			      	  db.update("WorkingTime", dbWorkingTime, "SalesNo=? AND WorkDate=? AND TimeIn=?",
			      			  new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });

			      	  // This screen's name is recorded in RBS.From before the camera screen
			      	  // starts. This activity finishes right after, so no result is delivered back
			      	  // to it.
			      	  Intent intenttakephoto = new Intent(ActivityCustomerOneTimeList_ReasonInput.this, MainCameraTakePhoto2.class);
			          RBS.From = "ActivityCustomerOneTimeList_ReasonInput";
			          startActivityForResult(intenttakephoto, 0);
			          finish();
				}
	        catch(Exception ex) {
				// Errors here are only logged. The buttons were not disabled on this path, so the
				// user can tap again.
				Log.e("byDD", "ActivityCustomerOneTimeList_ReasonInput.TakePhoto>>"+ex.toString());
	        }
	        finally {
				db.close();
	        }
			}
		});

		mDetailListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long arg3) {
				Log.i("byDD","setOnItemClickListener>>"+pos);

				// With a SimpleCursorAdapter each item is the cursor moved to that row.
				// getColumnIndex gives -1 for a column the query lacks, and the read would then
				// throw.
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Log.i("byDD","pos>>"+pos);
				//DocNo
				Selected_DocNo = c.getString(c.getColumnIndex("DocNo"));
				Log.i("byDD","Selected_DocNo>>"+Selected_DocNo);
				//CustNo
				Selected_CustNo = c.getString(c.getColumnIndex("CustNo"));
				Log.i("byDD","Selected_CustNo>>"+Selected_CustNo);
				
				//VisitDate
				SelectedVisitDate = c.getString(c.getColumnIndex("VisitDate"));
				Log.i("byDD","SelectedVisitDate>>"+SelectedVisitDate);
				
				SelectedPlanDate = c.getString(c.getColumnIndex("PlanDate"));
				Log.i("byDD","SelectedPlanDate>>"+SelectedPlanDate);

				// The toast confirms the pick. The focus and selector calls below keep the tapped
				// row highlighted, and any error from them is ignored because the selection fields
				// are already set.
				Toast.makeText(getApplicationContext(), "Selected " + Selected_DocNo + ".", Toast.LENGTH_SHORT).show();
				try  
				{
					mDetailListView.requestFocusFromTouch();  
					mDetailListView.setSelector(R.drawable.list_selector); 
					mDetailListView.setSelection(pos);       
					mDetailListView.requestFocus();  
				}catch(Exception ex){}  				
			}
		});
	}

	/**
	 * Both helpers are static and act on the static button fields, that is, on whichever views
	 * bindWidgets bound last.
	 */
	private static void disablebtn() {
		mBackButton.setEnabled(false);
		mNewButton.setEnabled(false);
			mEditButton.setEnabled(false);

		mPhotoButton.setEnabled(false);
	}

	private static void enablebtn() {
		mBackButton.setEnabled(true);
		mNewButton.setEnabled(true);

			mEditButton.setEnabled(true);


		mPhotoButton.setEnabled(true);
	}
	
	/**
	 * Fills the list from Customer.Select_Customer_ReasonInput_byCustomer for Sales.SalesNo,
	 * SelectedVisitDate and Customer.CustNo. startManagingCursor ties the cursor's deactivation
	 * and closing to this activity's lifecycle.
	 */
	public void Show_Customer_ReasonInput()
	{
		try
		{
			Log.i("byDD", "Show_Customer_ReasonInput>>1"+",Sales.SalesNo="+
			Sales.SalesNo+",SelectedVisitDate="+SelectedVisitDate+",Customer.CustNo="+Customer.CustNo);
			cCustomer = Customer.Select_Customer_ReasonInput_byCustomer(ActivityCustomerOneTimeList_ReasonInput.this, Sales.SalesNo,SelectedVisitDate,Customer.CustNo);
			startManagingCursor(cCustomer);
			Log.i("byDD", "cCustomer.getCount()="+cCustomer.getCount());
			 // The column names and view ids are matched by position, eight to eight in
			 // colcustomer_reasoninputlist, so both arrays must change together.
			 // SimpleCursorAdapter also needs an _id column in the cursor.
			 String[] columns = new String[] { "customertypedesc", "CustNo", "CustName", "Address", "TripGroupName","VisitDate","ReasonDesc","PlanDate" };
			 Log.i("byDD", "Show_Customer_ReasonInput>>2");
		     SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colcustomer_reasoninputlist, cCustomer,
		    		 columns,new int[] { R.id.customertypedesc, R.id.CustNo, R.id.CustName , R.id.Address, R.id.TripGroupName,R.id.visitdate,R.id.ReasonDesc,R.id.PlanedDate }); 
		     Log.i("byDD", "Show_Customer_ReasonInput>>3");
			 mDetailListView.setAdapter(mAdapter);
			 Log.i("byDD", "Show_Customer_ReasonInput>>4");
		}catch(Exception ex) {
				// A query or adapter error is shown to the user and logged; the list keeps
				// whatever adapter it had before.
				Function.Msg(this, "ERROR", "ActivityCustomerOneTimeList.Show_Customer_ReasonInput : " + ex.toString());
				Log.e("ERROR", "ActivityCustomerOneTimeList.Show_Customer_ReasonInput : " + ex.toString());
				Log.i("byDD", "ActivityCustomerOneTimeList.Show_Customer_ReasonInput : " + ex.toString());
				ex.printStackTrace();
				
		}
	}

	/**
	 * Follows the same pattern for the one-time customer documents of Sales.SalesNo, with five
	 * columns mapped by position to the colcustomeronetimelist views. It replaces the list
	 * adapter, and the Yes handler below calls it to refresh after a delete.
	 */
	public void Show_CustOneTimeList()
	{
		try
		{
			Cursor cCustOneTime = CustOneTime.Select_CustOneTime_List(ActivityCustomerOneTimeList_ReasonInput.this, Sales.SalesNo);
			startManagingCursor(cCustOneTime);
			 String[] columns = new String[] { "SyncStatus", "CustName", "ShopTypeName", "TripGroupName","DocNo" };
		     SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colcustomeronetimelist, cCustOneTime,
		    		 columns,new int[] { R.id.SyncStatus, R.id.CustName, R.id.ShopType, R.id.TripGroup , R.id.DocNo}); 
			 mDetailListView.setAdapter(mAdapter);
		}catch(Exception ex) {
				Function.Msg(this, "ERROR", "ActivityCustomerOneTimeList.Show_CustOneTimeList : " + ex.toString());
				Log.e("ERROR", "ActivityCustomerOneTimeList.Show_CustOneTimeList : " + ex.toString());
				ex.printStackTrace();
		}
	}

	/**
	 * AlertDialog.show does not block, so this returns true as soon as the dialog is up, or after
	 * an error is reported, before the user answers. The delete runs only in the Yes handler.
	 */
	public Boolean ConfirmDialog_Yes_No(final Context context, String title, String message) {
		try
		{

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);  
			  alertDialog.setTitle(title);  
			  alertDialog.setMessage(message);  
			  
			   
			  alertDialog.setIcon(R.drawable.alerticon);    
			   
			  alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {    
			   
			    public void onClick(DialogInterface dialog, int which) {  
			    	((AlertDialog)dialog).getButton(which).setEnabled(false);
			    	CustOneTime.Delete_CustOneTime(ActivityCustomerOneTimeList_ReasonInput.this, Sales.SalesNo, Selected_DocNo);
					Show_CustOneTimeList();
			    }    
			});    
			   
			  alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {    
			            public void onClick(DialogInterface dialog, int which) {  
			            dialog.cancel();  
			            }    
			  });    
			   
			  alertDialog.show();  
		}catch(Exception ex) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " + ex.toString());
			ex.printStackTrace();
		}
		return true;
	
	}
	
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		
		// disableKeyguard keeps the lock screen off while this window is attached.
		// onDetachedFromWindow re-enables it and drops the lock, so it is released once.
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mLock = mKeyguardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
			mLock = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	  boolean ret=false;
	
	  // Back, Menu and Home are consumed with only a toast, so these hardware keys never leave
	  // this screen; every other key gets the default handling.
	  if(keyCode == KeyEvent.KEYCODE_BACK) {
	
	ret=true;
	
	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	
	}
	
	else if (keyCode == KeyEvent.KEYCODE_MENU){
	
	ret=true;
	
	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	
	}
	
	else if (keyCode == KeyEvent.KEYCODE_HOME){
	
	ret=true;
	
	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	
	}
	
	else {
	
	ret=super.onKeyDown(keyCode, event);
	
	}
	
	return ret;
	
	}
	
}
