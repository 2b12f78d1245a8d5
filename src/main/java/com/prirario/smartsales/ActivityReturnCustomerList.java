/*
 * Shows the current customer's return documents as a full-screen list, with a spinner of dates
 * from Return.Select_ReturnDate and, below it, the return headers for the chosen date. onCreate
 * loads sales, customer and promotion data into static holders, binds the widgets, wires the
 * listeners and then calls Show_ReturnDate. Picking a date stores Selected_ReturnDate and calls
 * Show_ReturnList, and tapping a row stores Selected_ReturnNo, which the Edit and Cancel buttons
 * read. Buttons that leave the screen disable all four buttons through the static disablebtn, and
 * re-enable them only on paths that stay here. Cancel confirms through ConfirmDialog_Yes_No, whose
 * Yes callback cancels the return and reloads the dates.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityReturnCustomerList extends Activity
{
	private TextView mCustNoTextView;
	private TextView mCustNameTextView;
	private Spinner mDateSpinner;
    private ListView mDetailListView;
	/**
	 * Static so that the static disablebtn and enablebtn can reach them; bindWidgets reassigns
	 * them on every onCreate, so they point at the views of the most recently created instance.
	 */
	private static Button mBackButton;
	private static Button mNewButton;
    private static Button mEditButton;
    private static Button mCancelButton;
    private ImageButton  bHome;
    SimpleCursorAdapter mAdapter;
	/**
	 * Value of the RefundDate column for the spinner's current row; it is empty until the spinner
	 * reports a selection, and Show_ReturnList filters on it.
	 */
	private String  Selected_ReturnDate = "";
	/**
	 * RefundNo of the last tapped list row; Edit and Cancel refuse to act while it is empty.
	 */
	private String  Selected_ReturnNo   = "";
	/**
	 * Both cursors are handed to startManagingCursor, so the activity's lifecycle manages them
	 * rather than explicit close calls.
	 */
	private Cursor  cDate    			= null;
	private Cursor  cHeader				= null;
    /**
     * Holds the outcome of ReturnLogic.New_Return; only true moves on to ActivityReturnAdd.
     */
    private Boolean Result              = false;
    private Boolean Loaded_OnCreate     = false;
    /**
     * Lock taken in onAttachedToWindow and released in onDetachedFromWindow; null whenever no lock
     * is held.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        /* Remove title */
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /* Remove notification bar */
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(this.getString(R.string.ReturnList));
		
		// Runs before setContentView, so whatever RBS.changeLang changes is already in place when
		// the layout is inflated.
		RBS.changeLang(RBS.Language, this);
		this.setContentView(R.layout.returncustomerlist);

        // Set before Sales.GetSales and the customer and promotion loads below, so those calls run
        // with ProcessA already equal to "Return".
        RBS.ProcessA = "Return";
        Sales.GetSales(this, Sales.SalesNo);

        Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 1");
		
		// Must run before setWidgetsListener and before the text views are filled, because both
		// use the fields it assigns.
		this.bindWidgets();

        // Pattern gives a four-digit year, then a two-digit month and day, separated by slashes;
        // the result is stored in RBS.CurrentDate for other screens.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");

        String currentDateTime = dateTimeFormat.format(new Date());
        RBS.CurrentDate = currentDateTime;

		this.setWidgetsListener();

        Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 2");

        // The customer number comes from the system parameter, and GetCustomer then fills
        // Customer.CustName, which is shown below.
        Customer.CustNo = MainParameter.ParamSystemCustomerNo;
        Customer.GetCustomer(this, Customer.CustNo);

        // An attribute flag of "1" takes precedence. Otherwise SysConf.PromBy, compared without
        // case, picks the source: "C" means by customer, "S" means by shop type, and any other
        // value, including empty, loads all promotions.
        if(RBS.Use_Promotion_By_Attribute.equals("1"))
        {
            Customer.Get_Promotion_By_Attribute(this);
        }
        else
        {
            if(SysConf.PromBy.toUpperCase().equals("C")) {
                Customer.GetPromotionByCustomer(this);
            } else if (SysConf.PromBy.toUpperCase().equals("S")) {
                Customer.GetPromotionByShopType(this);
            } else {
                Customer.GetPromotionByAll(this);
            }
        }

        mCustNoTextView.setText(this.getString(R.string.CustNo) + ": " + Customer.CustNo);
        mCustNameTextView.setText(this.getString(R.string.Name) + ": " + Customer.CustName);

        Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 3");

		// Called last because it reads Customer.CustNo, and the spinner selection it sets leads to
		// Show_ReturnList, which needs mDetailListView bound.
		this.Show_ReturnDate();

        Log.i("INFO", "ActivityReturnCustomerList.OnCreate : 4");

        Loaded_OnCreate = true;
	}

	private void bindWidgets()
	{
		this.mCustNoTextView 	  	= (TextView) findViewById(R.id.textViewCustNo);
		this.mCustNameTextView 		= (TextView) findViewById(R.id.textViewCustName);
		this.mDateSpinner  			= (Spinner)  findViewById(R.id.spinnerDate);
		this.mDetailListView 	    = (ListView) findViewById(R.id.listviewDetail);
		this.mBackButton     		= (Button)   findViewById(R.id.buttonBack);
		this.mNewButton      		= (Button)   findViewById(R.id.buttonNew);
		this.mEditButton     		= (Button)   findViewById(R.id.buttonNext);
		this.mCancelButton   		= (Button)   findViewById(R.id.buttonCancel);
		this.bHome  			    = (ImageButton) findViewById(R.id.buttonHome);
	}
	
	private void setWidgetsListener()
	{

        // Goes to MainIssueCustomerMenu when RBS.From is "Audit" and to MainMenuActivity
        // otherwise, calling DisplaySetting.BackMenu first in both cases; the buttons stay
        // disabled because finish() ends this screen.
        bHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                disablebtn();

                if(RBS.From.equals("Audit")) {
                    DisplaySetting.BackMenu(ActivityReturnCustomerList.this);
                    Intent myIntent = new Intent(ActivityReturnCustomerList.this, MainIssueCustomerMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                } else {
                    DisplaySetting.BackMenu(ActivityReturnCustomerList.this);
                    Intent myIntent = new Intent(ActivityReturnCustomerList.this, MainMenuActivity.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }
        });

		// Same "Audit" check as Home, but the non-audit path returns to the customer main menu,
		// and DisplaySetting.BackMenu is not called.
		mBackButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v)
	        {
                disablebtn();

                if(RBS.From.equals("Audit")) {

                    Intent myIntent = new Intent(ActivityReturnCustomerList.this, MainIssueCustomerMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                } else {
                    Intent myIntent = new Intent(ActivityReturnCustomerList.this, ActivityCustomerMainMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
	        }
		});
		
		// Rejects an empty customer number with an alert and re-enables the buttons. Otherwise it
		// runs the GPS discrepancy check and then ReturnLogic.New_Return, and opens
		// ActivityReturnAdd only when that returns true.
		mNewButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v)
	        {
                disablebtn();

                Payment.PaymentN(ActivityReturnCustomerList.this);

                if(Customer.CustNo.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityReturnCustomerList.this);

                    enablebtn();
                }
                else
                {
                Log.i("byDD", "CheckGPS_Discrepancy_Continue>>1-start");
                RBS.CheckGPS_Discrepancy_Continue(ActivityReturnCustomerList.this);
                Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");

                Result = ReturnLogic.New_Return(ActivityReturnCustomerList.this);
                if(Result)
                {
                    Intent myIntent = new Intent(ActivityReturnCustomerList.this, ActivityReturnAdd.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
                else
                {
                    enablebtn();
                }
                }
	        }
		});
		
		// Needs both a tapped row and a customer. It copies the return number into the static
		// Return.Header, loads that header, and opens ActivityReturnView; any exception re-enables
		// the buttons and shows the message.
		mEditButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v)
	        {
                disablebtn();

                Toast.makeText(getApplicationContext(), "mEditButton Clicked.", Toast.LENGTH_SHORT).show();

                if(Selected_ReturnNo.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidReturnData), ActivityReturnCustomerList.this);

                    enablebtn();
                }
                else if(Customer.CustNo.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityReturnCustomerList.this);

                    enablebtn();
                }
                else
                {
				    try
				    {
				    	Return.Header.ReturnNo = Selected_ReturnNo;
						Return.Get_Header(ActivityReturnCustomerList.this, Return.Header.ReturnNo);
						
						Intent myIntent = new Intent(ActivityReturnCustomerList.this, ActivityReturnView.class);
						startActivityForResult(myIntent, 0);
						finish();
                    }
                    catch (Exception ex)
                    {
                        enablebtn();

                        String  EXMsg = ex.toString();
                        Function.Msg(ActivityReturnCustomerList.this, "ERROR", "ERROR IN CODE(EditButton)(ActivityReturnCustomerList): " + EXMsg);
                        Log.e("ERROR", "ERROR IN CODE(EditButton)(ActivityReturnList): " + EXMsg);
                        ex.printStackTrace();
				    }
                }
	        }
		});
		
		// Unlike the other buttons, this one never disables the buttons. It reaches the confirm
		// dialog only for status "P" with a SyncStatus other than 1 or 2: for example, "P" with
		// SyncStatus 0 asks for confirmation, while "N", "C", any other status, or "P" with 1 or 2
		// shows Cannotdothisoption.
		mCancelButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v)
	        {
                Toast.makeText(getApplicationContext(), "mCancelButton Clicked.", Toast.LENGTH_SHORT).show();

                if(Selected_ReturnNo.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidReturnData), ActivityReturnCustomerList.this);
                }
                else if(Customer.CustNo.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityReturnCustomerList.this);
                }
                else
                {
                    try
                    {
                        Return.Header.ReturnNo = Selected_ReturnNo;
                        // Reloads the header from storage so the status checks below use its
                        // stored values rather than what the list row showed.
                        Return.Get_Header(ActivityReturnCustomerList.this, Return.Header.ReturnNo);
                        if(Return.Header.ReturnStatus.toUpperCase().equals("N"))
                        {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnCustomerList.this);
                        }
                        else if(Return.Header.ReturnStatus.toUpperCase().equals("P"))
                        {
                            if (Return.Header.SyncStatus == 1)
                            {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnCustomerList.this);
                            }
                            else if (Return.Header.SyncStatus == 2)
                            {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnCustomerList.this);
                            }
                            else
                            {
                                ConfirmDialog_Yes_No(ActivityReturnCustomerList.this, getString(R.string.Message), getString(R.string.Cancel) + " " + Return.Header.ReturnNo + " ?");
                            }
                        }
                        else if(Return.Header.ReturnStatus.toUpperCase().equals("C"))
                        {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnCustomerList.this);
                        }
                        else
                        {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityReturnCustomerList.this);
                        }


                    }
                    catch (Exception ex)
                    {
                        String  EXMsg = ex.toString();
                        Function.Msg(ActivityReturnCustomerList.this, "ERROR", "ERROR IN CODE(CancelButton)(ActivityReturnCustomerList): " + EXMsg);
                        Log.e("ERROR", "ERROR IN CODE(CancelButton)(ActivityReturnCustomerList): " + EXMsg);
                        ex.printStackTrace();
                    }
                }
	        }
		});
		
		mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, 
                                       int pos,
                                       long id) 
            {
            	// The adapter returns its cursor already moved to pos, so the column is read by
            	// name from that row.
            	Cursor c = (Cursor) parent.getItemAtPosition(pos);
            	
            	Selected_ReturnDate = c.getString(c.getColumnIndex("RefundDate"));
                
            	// Also fires after Show_ReturnDate sets the adapter and selects position 0, which
            	// is how the list first gets filled.
            	Show_ReturnList();
            }

            public void onNothingSelected(AdapterView parent) 
            {
              // Do nothing.
            }
       });

	   // A tap only records the RefundNo and highlights the row; acting on it is left to the Edit
	   // and Cancel buttons.
	   mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				Cursor c = (Cursor) parent.getItemAtPosition(pos);

				// Stored before the try block, so a failure in the focus calls below still leaves
				// the selection recorded; those exceptions are ignored.
				Selected_ReturnNo = c.getString(c.getColumnIndex("RefundNo"));

				try {
					// REQUEST FOCUS
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(pos);
					mDetailListView.requestFocus();

				} catch (Exception e) {

				}
			}
		});

	}

	public void Show_ReturnDate()
	{
	    try
	    {
		    cDate = null;
	        cDate = Return.Select_ReturnDate(this, Customer.CustNo);
	        // Lets the activity deactivate and requery the cursor along with its own lifecycle.
	        startManagingCursor(cDate);

	        // Create an array to specify the fields we want to display in the list
	        String[] from = new String[] {"RefundDate"};
	
	        // and an array of the fields we want to bind those fields to
	        int[] to      = new int[] {android.R.id.text1};
	
	        // Now create a simple cursor adapter and set it to display
	        SimpleCursorAdapter Date_Adapter =
	            new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cDate, from, to);
	              
	        // Specify the layout to use when the list of choices appears
	        Date_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        
	        // The adapter shows the RefundDate column in the platform layout's text1 view, one
	        // entry per row of cDate.
	        mDateSpinner.setAdapter(Date_Adapter);
	        
	        // Selects the first date, and the spinner listener then loads that date's returns.
	        mDateSpinner.setSelection(0);

            Log.i("INFO", "ActivityReturnCustomerList : Show_ReturnDate : 1");
	    }
	    catch (Exception ex)
	    {
	        String  EXMsg = ex.toString();
	        // On failure the message is shown to the user and logged, and the spinner keeps
	        // whatever adapter it had before.
	        Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnDate)(ActivityReturnCustomerList): " + EXMsg);
	        Log.e("ERROR", "ERROR IN CODE(Show_ReturnDate)(ActivityReturnCustomerList): " + EXMsg);
	        ex.printStackTrace();
	    }
	}
	
	public void Show_ReturnList()
	{	
	    try
	    {
		    cHeader = null;
	        cHeader = Return.Select_Header_List(this, Customer.CustNo, Selected_ReturnDate);
	
	        startManagingCursor(cHeader);
	        // The two arrays pair by position, so SyncStatus goes to R.id.SyncStatus, RefundStatus
	        // to R.id.ReturnStatus, and so on.
	        String[] from     = new String[] {"SyncStatus", "RefundStatus", "RefundNo", "NetTotal", "CustNo", "CustName"};
	        int[] to 	      = new int[] {R.id.SyncStatus, R.id.ReturnStatus, R.id.ReturnNo, R.id.NetTotal, R.id.CustNo, R.id.CustName};
	        
	        mAdapter =  new SimpleCursorAdapter(this, R.layout.colreturnlist,  cHeader, from, to);
	
	        mDetailListView.setAdapter(mAdapter);
	        
	        // columnIndex is the column's position in cHeader's result set, not in from. Indexes
	        // 3, 5 and 7 are treated as NetTotal, RefundStatus and SyncStatus, so this mapping
	        // depends on the column order of Return.Select_Header_List.
	        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() 
	        {
	            @Override
	            public boolean setViewValue(View view, Cursor cursor, int columnIndex) 
	            {
	                if (columnIndex == 3)
	                {
	                    TextView tv = (TextView) view;
	                    
		            	// NetTotal is shown with two decimals through NumberFormat.formatShow.
		            	Double nettotal = cursor.getDouble(cursor.getColumnIndex("NetTotal"));
	                    tv.setText(NumberFormat.formatShow(nettotal, 2));
	                    
	                    return true;
	                }
	                else if (columnIndex == 7)
	                {
                        Log.i("ERROR", "Column 0");
	                    TextView tv = (TextView) view;

                    Log.i("ERROR", "1");
	                	String sync = cursor.getString(cursor.getColumnIndex("SyncStatus"));
                    Log.i("ERROR", "2");

	                	// A SQL null, the text "null", an empty string or "0" all show "-"; any
	                	// other value shows YesSync.
	                	if(sync == null || sync.equals("null") || sync.equals("") || sync.equals("0"))
	                	{
	                        tv.setText("-");
	                	}
	                	else
	                	{
	                        tv.setText("" + getString(R.string.YesSync));
	                	}

                    Log.i("ERROR", "3");

	                    return true;
	                }
	                else if (columnIndex == 5)
	                {
                        Log.i("ERROR", "Column 1");
	                    TextView tv = (TextView) view;

                    Log.i("ERROR", "1");
	                	String istatus = cursor.getString(cursor.getColumnIndex("RefundStatus"));
	                    
                    Log.i("ERROR", "2");
	                	// "N" shows Normal, "P" Print and "C" Cancel, while both "F" and "R" show
	                	// Finish; any other value leaves the text view untouched.
	                	if(istatus.equals("N"))
	                	{
	                        tv.setText("" + getString(R.string.Normal));
	                	}
	                	else if(istatus.equals("P"))
	                	{
	                        tv.setText("" + getString(R.string.Print));
	                	}
	                	else if(istatus.equals("C"))
	                	{
	                        tv.setText("" + getString(R.string.Cancel));
	                	}
	                	else if(istatus.equals("F"))
	                	{
	                        tv.setText("" + getString(R.string.Finish));
	                	}
	                	else if(istatus.equals("R"))
	                	{
	                        tv.setText("" + getString(R.string.Finish));
	                	}

                    Log.i("ERROR", "3");
	                	
	                    return true;
	                }
	                
	                // Returning false lets SimpleCursorAdapter bind the remaining columns as plain
	                // text.
	                return false;
	            }
	        });
	    }
	    catch (Exception ex)
	    {
	        String  EXMsg = ex.toString();
	        Function.Msg(this, "ERROR", "ERROR IN CODE(Show_ReturnList)(ActivityReturnCustomerList): " + EXMsg);
	        Log.e("ERROR", "ERROR IN CODE(Show_ReturnList)(ActivityReturnCustomerList): " + EXMsg);
	        ex.printStackTrace();
	    }
	}
	
	/**
	 * Always returns true whatever the user chooses, because show() does not wait; the
	 * cancellation happens later, in the Yes callback.
	 */
	public Boolean ConfirmDialog_Yes_No(Context context, String Header, String Message)
	{
		try
		{
			 AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			 alertDialog.setTitle(Header);
			 alertDialog.setMessage(Message);
		 
			 // Setting Icon to Dialog
			 alertDialog.setIcon(R.drawable.alerticon);
	 		
			 // Setting Positive "Yes" Button
			 alertDialog.setPositiveButton(this.getString(R.string.Yes), new DialogInterface.OnClickListener() 
			 {
			     public void onClick(DialogInterface dialog, int which)
			     {
                     // The clicked Yes button is disabled before Cancel_Return runs, and
                     // Show_ReturnDate then reloads the dates and list so the cancelled status
                     // appears.
                     Button nbutton = ((AlertDialog) dialog).getButton(which);
                     nbutton.setEnabled(false);

                     ReturnLogic.Cancel_Return(ActivityReturnCustomerList.this, Return.Header.ReturnNo, Return.Header.ReturnStatus);
                     Show_ReturnDate();

                     nbutton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                     nbutton.setEnabled(false);
			     }
			 });
	 
			 // Setting Negative "NO" Button
			 alertDialog.setNegativeButton(this.getString(R.string.No), new DialogInterface.OnClickListener()
			 {
			     public void onClick(DialogInterface dialog, int which) 
			     {
			         // No only closes the dialog; no return data is changed.
			         dialog.cancel();
			     }
			 });
	 
			 // Showing Alert Message
			 alertDialog.show();
		}
		catch (Exception ex)
		{
	        String  EXMsg = ex.toString();
	        Function.Msg(this, "ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " + EXMsg);
	        Log.e("ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " + EXMsg);
	        ex.printStackTrace();
		}
		 
		return true;
	}

    /**
     * Static, and it acts on the static button fields, that is, on the views bound by the latest
     * bindWidgets call.
     */
    private static void disablebtn() {
        mBackButton.setEnabled(false);
        mNewButton.setEnabled(false);
        mEditButton.setEnabled(false);
        mCancelButton.setEnabled(false);

    }
    private static void enablebtn() {
        mBackButton.setEnabled(true);
        mNewButton.setEnabled(true);
        mEditButton.setEnabled(true);
        mCancelButton.setEnabled(true);

    }
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        // The keyguard is disabled once the window is attached and re-enabled when it detaches.
        lock.disableKeyguard();
        // Kept so onDetachedFromWindow re-enables the same lock it obtained.
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }
    @Override
    public void onDetachedFromWindow() {
        // The null check makes a detach without a prior attach, or a repeated detach, do nothing;
        // the field is cleared after re-enabling.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    /**
     * Back, Menu and Home are consumed by returning true and only show a toast, so Back does not
     * leave this screen; every other key goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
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
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
	protected void onDestroy()
	{
		// These only ask the runtime for a garbage collection before normal teardown; the runtime
		// may ignore the request.
		Runtime.getRuntime().gc();
		System.gc();
		
		super.onDestroy();
	}
}
