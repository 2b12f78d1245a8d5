/*
 * A list screen for money-transfer documents. It fills a date spinner from TransferMoney, and each
 * date picked reloads the document list for that date. Tapping a row stores its DocNo for the New,
 * Edit and Cancel buttons. Edit and Cancel load that document into the static
 * TransferMoney.Header. Cancel then runs through a status check and a Yes/No dialog, and the Yes
 * handler refreshes the dates. While the window is attached, it also holds a keyguard lock.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityTransferMoney extends Activity
{
	/**
	 * Holds the outcome of TransferMoneyLogic.New_Document for the New button; the catch block of
	 * Cancel_TransferMoney also sets it to false.
	 */
	private Boolean Result=false;
	private Boolean Loaded_OnCreate=false;
	private Spinner spinnerDate;
	private ImageView iGps;
    private ImageView iWifi;
    private ImageView ibluetooth;
    
    private ListView listviewDetail;
	private SimpleCursorAdapter mAdapter;	
	private Button buttonBack,buttonNew,buttonEdit,buttonCancel;
	
	/**
	 * DocDate of the spinner row picked last; it is the filter passed to Select_Header_List.
	 */
	private String Selected_TransferDate="";
	/**
	 * DocNo of the list row tapped last. It stays empty until a row is tapped, and Edit and Cancel
	 * treat empty as no choice. Changing the date or reloading the list does not reset it.
	 */
	private String Selected_TransferNo="";
	
	private ImageButton bHome;
	
	private Cursor cDate =null;
	private Cursor cHeader =null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Gives the window the keyguard-dialog type. Together with the keyguard lock taken in
		// onAttachedToWindow, this lets the screen show without the lock screen.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);			
		
		// The language is applied before the layout is inflated and before any getString call
		// below.
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.transfermoney);
		
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.TransferMoney));
		RBS.ProcessA="TransferMoney";
				
		bindWidgets();
		setWidgetsListener();
		
		
		Sales.GetSales(this, Sales.SalesNo);
		
		// Get current date //
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		String formattedDate = df.format(new Date());
		// Publishes today's date app-wide as a four-digit year, month and day with slashes; the
		// battery receiver prints this value.
		RBS.CurrentDate=formattedDate;
		
		// Filling the spinner makes it report a selection, and that listener loads the document
		// list; with no dates nothing is selected and the list stays empty.
		Show_TransferMoneyDate();
	
		Loaded_OnCreate=true;
	}	
	private void bindWidgets() 
	{
		spinnerDate = (Spinner) findViewById(R.id.spinnerDate);
		listviewDetail=(ListView) findViewById(R.id.listviewDetail);
        
        
        buttonBack =(Button)findViewById(R.id.buttonBack);
        buttonEdit =(Button)findViewById(R.id.buttonNext);
        buttonNew =(Button)findViewById(R.id.buttonNew);
        buttonCancel=(Button)findViewById(R.id.buttonCancel);
       
        
        bHome = (ImageButton)findViewById(R.id.buttonHome);
	}
	private void setWidgetsListener() 
	{
		bHome.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				
				// Buttons are disabled first so a second tap cannot start another screen while
				// this one finishes.
				disablebtn();
				Intent myIntent = new Intent(ActivityTransferMoney.this, MainMenuActivity.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});	
		
		buttonBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				disablebtn();
				// Back runs DisplaySetting.BackMenu before opening the main menu, which the Home
				// button does not.
				DisplaySetting.BackMenu(ActivityTransferMoney.this);
				Intent myIntent = new Intent(ActivityTransferMoney.this, MainMenuActivity.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});	
		
		buttonNew.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				disablebtn();
				// Only a true result leaves for the detail screen; on false the buttons are
				// re-enabled so the user can try again.
				Result=TransferMoneyLogic.New_Document(ActivityTransferMoney.this);
				if (Result==true)
				{
					Intent myIntent = new Intent(ActivityTransferMoney.this, ActivityTransferMoneyDetail.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
				else
				{
					enablebtn();
				}
			}
		});	
		
		buttonEdit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{		
				disablebtn();
				// An empty DocNo means no row has been tapped since the screen opened.
				if (Selected_TransferNo.equals(""))
				{					
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityTransferMoney.this);
					enablebtn();
				}							
				else
				{
					try
					{
						// The chosen DocNo goes into the shared header before Get_Header fills the
						// rest of the fields, so the detail screen starts with this document
						// loaded.
						TransferMoney.Header.DocNo=Selected_TransferNo;
						TransferMoney.Get_Header(ActivityTransferMoney.this, TransferMoney.Header.DocNo);
						
						DisplaySetting.BackMenu(ActivityTransferMoney.this);
						Intent myIntent = new Intent(ActivityTransferMoney.this, ActivityTransferMoneyDetail.class);
						startActivityForResult(myIntent, 0);
						finish();
					}
					catch (Exception ex)
					{
						// The buttons are re-enabled only on failure, because on success the
						// activity has already finished.
						enablebtn();
						Function.Msg(ActivityTransferMoney.this, "ERROR", "ActivityTransferMoney : buttonEdit : " + ex.toString());
						Log.e("ERROR", "ActivityTransferMoney : buttonEdit : " + ex.toString());
						ex.printStackTrace();
					}					
				}	
				

			}
		});	
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{					
				// Cancel does not disable the buttons, because it only opens dialogs and leaves
				// the screen open.
				if (Selected_TransferNo.equals(""))
				{					
					DialogClass.alertbox(
							getString(R.string.Message),
							getString(R.string.InvalidData),
							ActivityTransferMoney.this);
				}							
				else
				{
					try
					{
						TransferMoney.Header.DocNo=Selected_TransferNo;
						TransferMoney.Get_Header(ActivityTransferMoney.this, TransferMoney.Header.DocNo);
				        
						// A header with SyncStatus 1 is refused at once, whatever its DocStatus.
						if (TransferMoney.Header.SyncStatus==1)
						{
							DialogClass.alertbox(
									getString(R.string.Message),
									getString(R.string.Cannotcancelthisdocument),
									ActivityTransferMoney.this);
						}
						else
						{
							// DocStatus is compared in upper case. N goes straight to the confirm
							// dialog. P is also refused when SyncStatus is 2. C and any other
							// status are refused.
							if ( (TransferMoney.Header.DocStatus.toUpperCase().equals("N")) ||
								 (TransferMoney.Header.DocStatus.toUpperCase().equals("P")) )
							{
								if ((TransferMoney.Header.DocStatus.toUpperCase().equals("P")))
								{
									if (TransferMoney.Header.SyncStatus==1)
									{
										DialogClass.alertbox(
												getString(R.string.Message),
												getString(R.string.Cannotdothisoption),
												ActivityTransferMoney.this);				
									}
									else if (TransferMoney.Header.SyncStatus==2)
									{
										DialogClass.alertbox(
												getString(R.string.Message),
												getString(R.string.Cannotdothisoption),
												ActivityTransferMoney.this);				
									}
									else
									{
										// The confirm dialog runs Cancel_TransferMoney against the
										// header loaded just above.
										ConfirmDialog_Yes_No(
													getString(R.string.Message),
													getString(R.string.Cancel) + "  " + TransferMoney.Header.DocNo + " ?"
													);
										
									}
								}
								else
								{
									ConfirmDialog_Yes_No(
												getString(R.string.Message),
												getString(R.string.Cancel) + "  " + TransferMoney.Header.DocNo + " ?"
												);
									
								}
							}
							else if (TransferMoney.Header.DocStatus.toUpperCase().equals("C"))
							{								
								DialogClass.alertbox(
										getString(R.string.Message),
										getString(R.string.Cannotdothisoption),
										ActivityTransferMoney.this);				
								return;			
							}
							else
							{
								// Statuses such as F or R, which the list shows as Finish, end
								// here.
								DialogClass.alertbox(
										getString(R.string.Message),
										getString(R.string.Cannotdothisoption),
										ActivityTransferMoney.this);				
								return;
							}
							
						}
					}
					catch (Exception ex)
					{
						Function.Msg(ActivityTransferMoney.this, "ERROR", "ActivityTransferMoney : buttonCancel : " + ex.toString());
						Log.e("ERROR", "ActivityTransferMoney : buttonCancel : " + ex.toString());
						ex.printStackTrace();
					}					
				}	
			}
		});	
		
		spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				//refresh data
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				// The spinner's cursor must have a DocDate column. That value becomes the filter
				// for the list reload below.
				Selected_TransferDate=c.getString(c.getColumnIndex("DocDate"));
				Toast.makeText(getApplicationContext(), "Selected " + Selected_TransferDate + "." , Toast.LENGTH_SHORT).show();
				
				Show_TransferMoneyList();
			}

			public void onNothingSelected(AdapterView arg0) {
			}
		});	
		
		listviewDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{

				Cursor c = (Cursor) parent.getItemAtPosition(position);
				// This DocNo is stored for the Edit and Cancel buttons; the list cursor must have
				// a DocNo column.
				Selected_TransferNo=c.getString(c.getColumnIndex("DocNo"));
				Toast.makeText(getApplicationContext(), "Selected " + Selected_TransferNo + ".", Toast.LENGTH_SHORT).show();
				
				try
				{
					// Taking focus from the touch and setting the selector keeps the tapped row
					// highlighted. Any error in these view calls is ignored, since the DocNo is
					// already stored.
					listviewDetail.requestFocusFromTouch();
					listviewDetail.setSelector(R.drawable.list_selector);
					listviewDetail.setSelection(position);
					listviewDetail.requestFocus();
				}catch(Exception ex){}

			}

		});
	}
	
	private void Show_TransferMoneyDate()
	{	

		try  
    	{
    		cDate=null;
			cDate= TransferMoney.Select_TransferMoneyDate(this);
			// The activity manages this cursor's lifecycle, so it is not closed here.
			startManagingCursor(cDate);	
			
			String[] from = { "DocDate" };
			int[] to = { android.R.id.text1 };

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cDate, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerDate.setAdapter(adapter);
			// The first date in the cursor's order is chosen. On the first load that triggers the
			// list reload, and it runs again after each cancel.
			spinnerDate.setSelection(0);
			Log.i("INFO", "Show_TransferMoneyDate");
			
    	}
    	catch(Exception ex)
    	{
    		Function.Msg(this, "ERROR", "ActivityTransferMoney.Show_TransferMoneyDate : " + ex.toString());
    		Log.e("ERROR","ActivityTransferMoney.Show_TransferMoneyDate : " + ex.toString());
    		ex.printStackTrace();
    	}
		
	}	
	
	
	private void Show_TransferMoneyList()
	{	
		// The list is disabled while its adapter is rebuilt. The finally block always re-enables
		// it, even if the query throws.
		listviewDetail.setEnabled(false);	
		try  
    	{
    		cHeader=null;
    		cHeader=TransferMoney.Select_Header_List(this, Selected_TransferDate);
    		startManagingCursor(cHeader);
    		String[] columns = new String[] { "SyncStatus", "DocStatus", "DocNo", "DocDate", "NetTotal","TransferTotal","TransferNo","BankCode"};
    		mAdapter = new SimpleCursorAdapter(this, R.layout.coltransfermoneylist, cHeader, columns, new int[] { R.id.SyncStatus, R.id.DocStatus, R.id.DocNo, R.id.DocDate, R.id.NetTotal,R.id.TransferTotal,R.id.TransferNo,R.id.BankCode });

    		// The binder receives the cursor's own column index, not a position in the columns
    		// array. Indices 3 to 6 are drawn here, and any other index returns false so the
    		// adapter binds plain text.
    		mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {	
    			public boolean setViewValue(View view, Cursor cursor, int columnIndex) 
    			{   
    				if(columnIndex == 3)
    				{
    					
    					TextView tv = (TextView) view;    					

    					// Each number column reads its value by name, so with NetTotal 1234.5 the
    					// view shows NumberFormat.formatShow(1234.5, 2).
    					Double nettotal = cursor.getDouble(cursor.getColumnIndex("NetTotal"));
    					tv.setText(NumberFormat.formatShow(nettotal, 2));
    					
    					return true;
    				}  
    				else if(columnIndex == 4)
    				{
    					TextView tv = (TextView) view;    					

    					Double total = cursor.getDouble(cursor.getColumnIndex("TransferTotal"));
    					tv.setText(NumberFormat.formatShow(total, 2));
    					
    					return true;
    				}    					
    				else if(columnIndex == 5)
    				{
    					TextView tv = (TextView) view;
    					String istatus = cursor.getString(cursor.getColumnIndex("DocStatus"));
	                        // Maps the status code to a label; F and R both show the Finish text.
	                        if (istatus.equals("N")){
	                            tv.setText(""+getString(R.string.Normal)+"");  
	                        }else if (istatus.equals("P")){
	                            tv.setText(""+getString(R.string.Print)+"");
	                        }else if (istatus.equals("C")){
	                            tv.setText(""+getString(R.string.Cancel)+"");
	                        }else if (istatus.equals("F")){
	                            tv.setText(""+getString(R.string.Finish)+"");
	                        }else if (istatus.equals("R")){
	                            tv.setText(""+getString(R.string.Finish)+"");
	                        }
	                    
    					return true;
    				}
    				else if(columnIndex == 6) 
    				{
    					TextView tv = (TextView) view;
    					
    					String sync = cursor.getString(cursor.getColumnIndex("SyncStatus"));
    					
    					// A sync value that is null, the text "null", empty or "0" shows "-"; any
    					// other value shows the synced label.
    					if (sync==null || sync.equals("null") ||  sync.equals("") || sync.equals("0"))
    						tv.setText("-");
    					else
                            tv.setText(""+getString(R.string.YesSync)+"");
    			                        
    					return true;
    				}
    				else 
    					return false;
    			}
    		});
    		listviewDetail.setAdapter(mAdapter);
    		
    	}
    	catch(Exception ex)
    	{
    		Function.Msg(this, "ERROR", "Show_TransferMoneyList : " + ex.toString());
    		Log.e("ERROR","Show_TransferMoneyList : " + ex.toString());
    		ex.printStackTrace();
    	}
    	finally 
    	{
    		listviewDetail.setEnabled(true);
    		
    	}
		
	}
	
	private void Cancel_TransferMoney(String xDocNo)
	{
		try 
		{
			// Only unsynced documents in normal status can be cancelled
			if (TransferMoney.Header.SyncStatus!=0 )
			{
				DialogClass.alertbox(
						getString(R.string.Message),
						getString(R.string.Cannotcancelthisdocument),
						this);
			}
			// Only an N document with SyncStatus 0 is changed; any other header is left as it is.
			if (TransferMoney.Header.SyncStatus==0 )
			{
				if (TransferMoney.Header.DocStatus.toUpperCase().equals("N"))
				{
					//set outstanding_qty				
					if (TransferMoney.Exist_Detail(this, TransferMoney.Header.DocNo))
					{
						// When the document has detail rows, outstanding amounts are updated
						// before the status changes to C.
						TransferMoneyLogic.Update_Outstanding_Transfer(this,TransferMoney.Header.DocNo);	
					}
					TransferMoney.Update_DocStatus(this,xDocNo, "C");
					
				}			
			}
		}
		catch (Exception ex) 
		{
			// Errors are reported in a dialog and the log rather than thrown, so the refresh in
			// the Yes handler still runs.
			Result=false;
			Function.Msg(this, "ERROR", "ReturnLogic.Cancel_TransferMoney : " + ex.toString());
			Log.e("ERROR", "ReturnLogic.Cancel_TransferMoney : " + ex.toString());
			ex.printStackTrace();
		}	
		
	}
	
	/**
	 * show() does not block, so this returns true before the user answers; the cancel itself runs
	 * later in the Yes handler.
	 */
	private Boolean ConfirmDialog_Yes_No(String title,String message)
	{

       try  
    	{
            
           new AlertDialog.Builder(ActivityTransferMoney.this)
           .setTitle(title)
           .setMessage(message)
           .setIcon(R.drawable.alerticon)
           .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() 
           {
                  public void onClick(DialogInterface dialog, int whichButton) 
                  {
                	   Button pos = ((AlertDialog)dialog).getButton(whichButton);
                		// Disabling Yes before the cancel stops a second tap from cancelling the
                		// document twice.
                		pos.setEnabled(false);
                		
                	   Log.i("BB","Cancel_TransferMoney." );
                	   Cancel_TransferMoney(TransferMoney.Header.DocNo);
                	   Log.i("BB","Cancel_TransferMoney success." );
                	   
                	   // Rebuilding the date spinner reselects the first date, which reloads the
                	   // list with the changed status.
                	   Show_TransferMoneyDate();
                	   
               		Button pos1 = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            		pos1.setEnabled(false);
               	   	
                  }})
           .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() 
           {
                  public void onClick(DialogInterface dialog, int whichButton) 
                  {
                	   dialog.cancel();
                  }
           })
           .show();

                          
    	}
    	catch(Exception ex)
    	{
    		Function.Msg(this, "ERROR", "ConfirmDialog_Yes_No : " + ex.toString());
    		Log.e("ERROR","ConfirmDialog_Yes_No : " + ex.toString());
    		ex.printStackTrace();
    	}
	
		return true;
	}
	/**
	 * These use the button fields of this screen.
	 */
	private void disablebtn()
	{
		buttonBack.setEnabled(false);
		buttonNew.setEnabled(false);
		buttonEdit.setEnabled(false);
		buttonCancel.setEnabled(false);
	}
	private void enablebtn()
	{
		buttonBack.setEnabled(true);
		buttonNew.setEnabled(true);
		buttonEdit.setEnabled(true);
		buttonCancel.setEnabled(true);
	}
	
	
	@Override
	public void onAttachedToWindow() 
	{	
		Log.d("BB","onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The lock is kept in a field so onDetachedFromWindow can re-enable the keyguard it
		// disabled here.
		lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
		lock.disableKeyguard();		
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach with no earlier attach, when no lock was taken.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event )  { 
	
	boolean result = true; 
	// Back, Menu and Home only show a toast and return true, which consumes the key, so Back does
	// not close the screen. Every other key goes to the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) { 
	Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
	} 
	else if (keyCode == KeyEvent.KEYCODE_MENU) { 
	Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
	}
	else if (keyCode == KeyEvent.KEYCODE_HOME) { 
		Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
		}
	else { 
	result = super.onKeyDown(keyCode, event); 
	} 
	return result; 
	}
	
	@Override
	protected void onDestroy() 
	{
		Runtime.getRuntime().gc();
		System.gc();
	    super.onDestroy();
	}
	/**
	 * Handles a battery broadcast. It writes the level and RBS.CurrentDate into the header views
	 * and swaps the GPS, network and Bluetooth icons.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() 
	{
	     @Override
	     public void onReceive(Context arg0, Intent intent) 
	     {
	          // A missing level extra reads as 0, so the text shows "0% " followed by the date.
	          int level = intent.getIntExtra("level", 0);
	          TextView txtHeader=(TextView) findViewById(R.id.Login_txtHeader);          
	          txtHeader.setText(getString(R.string.OrderList));
	          
	          TextView txtDetail=(TextView) findViewById(R.id.Login_txtDetail);
	          txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " " );
	          
	          // The RBS checks return strings, so each icon shows its enabled image only for the
	          // exact text "true".
	          if(RBS.checkGPS(ActivityTransferMoney.this).equals("true"))
				{
					iGps.setBackgroundResource(R.drawable.gps);
				}
				else
				{
					iGps.setBackgroundResource(R.drawable.gps_disable);
				}
	                 
				if(RBS.checkInternet(ActivityTransferMoney.this).equals("true"))
				{
					iWifi.setBackgroundResource(R.drawable.wifi);
				}
				else
				{
					iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}
	          
				if(RBS.checkBluetooth(ActivityTransferMoney.this).equals("true"))
				{
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);
				}
				else
				{
					ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}
	          
	     }
	};
	
}
