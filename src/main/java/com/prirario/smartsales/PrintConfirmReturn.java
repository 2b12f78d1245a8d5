/*
 * Prints a goods-return receipt on a paired Bluetooth printer after the user confirms. onCreate
 * reads whether amounts should be hidden, wires the buttons and records the address of the first
 * bonded device. onStart creates the shared BluetoothPrintService and connects to that address,
 * and the handler enables Done once the service reports a device name. Done uses the static RBS
 * settings (reprint flag, paper width, invoice format) to pick one of four print_return_* methods.
 * Each method reads company or branch data, the customer and the RefundDetail rows from SQLite,
 * lays out text through PP, and sends the header, the detail in batches of ten rows, and then the
 * footer.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Set;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column1;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column2;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column3;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column4;
import static com.prirario.smartsales.PaperPrint.TextAlign.Center;
import static com.prirario.smartsales.PaperPrint.TextAlign.Left;
import static com.prirario.smartsales.PaperPrint.TextAlign.Right;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import com.prirario.smartsales.PaperPrint.PaperColumn;
import com.prirario.smartsales.PaperPrint.Section;
import com.prirario.smartsales.PaperPrint.TextAlign;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.view.KeyEvent;

public class PrintConfirmReturn extends Activity {
	/**
	 * What-codes matched in handleMessage: a MESSAGE_DEVICE_NAME message enables printing and a
	 * MESSAGE_TOAST message disables it; handleMessage has no case for MESSAGE_READ, so messages
	 * with that code are ignored.
	 */
	protected static final int MESSAGE_DEVICE_NAME = 1; 
    protected static final int MESSAGE_TOAST = 2; 
    protected static final int MESSAGE_READ = 3;
    /**
     * Bundle keys for handler message data: DEVICE_NAME is read as a String, while TOAST is read
     * with getInt, so the sender must put an int string-resource id under that key, not text.
     */
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";

    // Intent request codes 
    private static final int REQUEST_BT_CONNECT_SECURE = 1; 
    /**
     * Request codes compared in onActivityResult: 1 and 2 reconnect with a secure or insecure
     * socket, and 3 handles the answer to a request to enable Bluetooth.
     */
    private static final int REQUEST_BT_CONNECT_INSECURE = 2; 
    private static final int REQUEST_ENABLE_BT = 3; 

    // Text layout tokens for printing
    private static final String CENTER = "CENTER";
    private static final String LEFT = "LEFT";
    private static final String RIGHT = "RIGHT";
    private static final String CRLF = "\r\n";
    private static final String EXCL = "!";
    private static final String SPACE = " ";
    
    /**
     * Raw value of the "AmountPrinting_CheckNo" extra. onCreate reads it once and turns it into
     * the Boolean below.
     */
    private String string_AmountPrinting_CheckNo;
    /**
     * True only when the extra is exactly "true". Only print_return_4inch_3PR reads it: it blanks
     * the amount column and leaves out the totals, the amount in words and the receiver line,
     * while the other layouts print amounts in every case.
     */
    private Boolean AmountPrinting_CheckNo;
    
    
    private String BTAddress;
    private String BTName;

    final Context mContext = this;

    /**
     * Set to the default adapter in getBluetoothDevice; connectDevice later uses it to turn
     * PrinterBSID into a BluetoothDevice, so getBluetoothDevice must run first.
     */
    private BluetoothAdapter	mBluetoothAdapter  = null;
    /**
     * Starts null. Every SendDataPrinter call in this class passes this shared instance.
     */
    // ----- Bluetooth -----
    // Member object for the print services
    protected static BluetoothPrintService mPrintService = null;  
    private static final String TAG = "PrintConfirmReturn";

    private static final boolean D = true;
    
	/**
	 * Done starts disabled and is enabled only by the handler once a device name arrives; Cancel
	 * stays enabled in every state so the user can always leave.
	 */
	private Button btnDone;
	private Button btnCancel;
	
	/**
	 * Layout helper shared by all print methods, and it keeps state between calls: each block
	 * first sets column widths with SetColumnPaper, and the SetTextPrint calls that follow use the
	 * widths set last. After a successful SendDataPrinter the methods call SetNewNumLine(0) before
	 * the next block.
	 */
	PaperPrint PP;
	/**
	 * Used only by LineString, to repeat a dash character to the required rule width.
	 */
	Common CM;
	
	/**
	 * Row count of the most recent RefundDetail query. Each print method overwrites it and copies
	 * it into its local TotalRows, which drives the final flush and the footer check.
	 */
	int getContRetern = 0;
	/**
	 * Rule strings used by the 3-inch layout: _Line for Woosim and _LineZebra for Zebra. _Line1 is
	 * appended to the receiver label in every layout to give a blank line for a signature.
	 */
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	String _Line1 = "_________________________";
//////////////////////////////////////////////////////////////////////////////	
	private final Handler mHandler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler, here the UI thread. It receives the
			// messages of the BluetoothPrintService that onStart builds with this handler, so the
			// Toasts and button changes below are safe to make from here.
			switch (msg.what) { 
			
	            // A device-name message means the link to the printer is up, so Done is enabled
	            // and a short Toast shows the name.
	            case MESSAGE_DEVICE_NAME: 
	                        String DeviceName = msg.getData().getString(DEVICE_NAME); 
	                        Toast.makeText(getApplicationContext(),"Connected to " +DeviceName, Toast.LENGTH_SHORT).show(); 
	                        showEnabled();
		            		
	                        break; 
	                
	            // A TOAST message is treated as a connection failure: it shows the resource text
	            // sent by the service, raises a Thai alert through Function.Msg, and disables Done
	            // again so nothing is sent over a broken link.
	            case MESSAGE_TOAST: 
	                        Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
	                        Function.Msg(PrintConfirmReturn.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
	                        showDisabled();
	                        break;
	            }
		}
	};
///////////////////////////////////////////////////////////////////////////////	
    // ESC/POS printer commands
	private static final byte   ESC  = 0x1B;
	private static final byte[] cmd_init_prt = {27, 64};
    
//////////////////////////////////////////////////////////////////////////////	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar must be removed and the window flags set before setContentView, otherwise
        // requestWindowFeature throws.
        super.onCreate(savedInstanceState);
        // The window is full-screen and typed as a keyguard dialog. Together with the keyguard
        // disabling in onAttachedToWindow, the confirm screen can come up while the device is
        // locked.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        
        // Buttons are looked up from this layout in bindWidgets, so this must come before it.
        setContentView(R.layout.confirmprint);	// Show print Confirm format
        
        Log.d("BB", "PrintConfirmReturn 1");
        
        // The intent must carry extras with this key: a missing bundle or missing key makes this
        // line or the equals below throw, and onCreate stops.
        string_AmountPrinting_CheckNo = getIntent().getExtras().getString("AmountPrinting_CheckNo");
        
        // The comparison is exact and case-sensitive: "true" hides amounts in the 3PR layout,
        // while "TRUE", "1" or any other text leaves them shown.
        if(	string_AmountPrinting_CheckNo.equals("true") ){
        	AmountPrinting_CheckNo = true;
        }else{
        	AmountPrinting_CheckNo = false;
        }
        Log.d("BB", "AmountPrinting_CheckNo :" + AmountPrinting_CheckNo);
        
////////////////////////////////////////////////////////////
		bindWidgets();
		// Done is disabled before listeners are attached, so a tap cannot start printing before
		// the handler reports a connection. The buttons must already be bound here, since both
		// methods dereference them.
		showDisabled();
		setWidgetsEventListener();
////////////////////////////////////////////////////////////
		PP = new PaperPrint();
		// PP and CM must exist before any print method runs; this holds because Done is enabled
		// only later by the handler. getBluetoothDevice then records the printer address, which
		// onStart (always called after onCreate) passes to connectDevice.
		CM = new Common();
////////////////////////////////////////////////////////////
    	// Get the local Bluetooth adapter 
        
        getBluetoothDevice();

	}// end onCreate()
//////////////////////////////////////////////////////////////////////////////////	
    public static String readBTAddreesFromFile(){
    
	    // Reads a text file at a fixed path and joins every line with no separator. A missing file
	    // or any other exception is swallowed, and the method then returns "".
	    String aDataRow 	= 	"";								// Store data row to be retrieved
	    String aBuffer 		= 	"";
	    String ret = "";
	    
	    // ret is assigned only after the whole file has been read, so a failure halfway through
	    // still returns "" rather than part of the file.
	    try{
		    File myFile = new File("/sdcard/data/link/btdeviceaddress.txt");				   
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		       new InputStreamReader(fIn));
		       aDataRow = "";
		       aBuffer = "";
		    // Lines are joined with nothing between them: a file with the lines "ab" and "cd"
		    // gives "abcd".
		    while ((aDataRow = myReader.readLine()) != null) {
		        aBuffer +=  aDataRow;
		    }
		    ret = aBuffer;
		    // The reader is closed only when reading succeeds; on an exception the method goes
		    // straight to the empty catch.
		    myReader.close();
	    }catch(Exception e){
	    	
	    }
		return ret;
    }			

    public static String readBTNameFromFile(){
        
	    String aDataRow 	= 	"";								// Store data row to be retrieved
	    String aBuffer 		= 	"";
	    String ret = "";
	    
	    try{
		    File myFile = new File("/sdcard/data/link/btdevicename.txt");				   
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		       new InputStreamReader(fIn));
		       aDataRow = "";
		       aBuffer = "";
		    while ((aDataRow = myReader.readLine()) != null) {
		        aBuffer +=  aDataRow;
		    }
		    ret = aBuffer;
		    myReader.close();
	    }catch(Exception e){
	    	
	    }
	    return ret;
    }	
//////////////////////////////////////////////////////////////////////////////////
	private void bindWidgets() {
		// Both ids must exist in the confirmprint layout; otherwise these fields stay null and
		// showDisabled fails right after.
		btnDone 	= 	(Button)findViewById(R.id.printdone);
		btnCancel 	= 	(Button)findViewById(R.id.printcancel);
	}
	private void setWidgetsEventListener() {
		// Done carries the whole print run: it picks a layout from the RBS settings, prints one or
		// two receipts, then opens the next screen and finishes this activity.
		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

					// Done is disabled at once so a second tap cannot start another print run
					// while this one is still working on the UI thread.
					btnDone.setEnabled(false);
					// Opens and at once closes a database connection; each print method opens its
					// own connection later.
					MainCreateDBActivity DB = new MainCreateDBActivity(getApplicationContext());
					DB.openDataBase().close();
					
				 

					// UsePrintCopy 1 is the reprint path: it prints only one receipt with
					// original=false (the copy title) and goes back to a list. Any other value
					// prints both the copy and the original.
					if(RBS.UsePrintCopy.intValue() == 1){
						// Re-Print_Return     
						Log.i("BB","re print return");
						// Case SIZE INCH 
						if( RBS.Use_Printer_INCH.equals("4")||
							RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") )
						{   
							// 4 inch printer
							if(	RBS.Use_Print_Invoice_Format.equals("1BV") ||
								RBS.Use_Print_Invoice_Format.equals("xfJXWz2qx68=")  )
							{
								// Paper width "4" (or its second accepted value) with format "1BV"
								// (or its second accepted value) uses the standard 4-inch layout,
								// where each item gets a code/description row and a quantity row.
								print_return_4inch(false);
							}
							else if(RBS.Use_Print_Invoice_Format.equals("2TW") ||
									RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU=") )
							{
								Log.i("byDD", "PrintConfirmOrder>>print_order_4inch_format_2twl>>RBS.Use_Print_Invoice_Format="+RBS.Use_Print_Invoice_Format);
								// Format "2TW" uses the layout where each item is one
								// sequence-and-description row, and quantities that are not whole
								// numbers print with three decimals.
								print_return_4inch_1Line(false);
							}	
							else if(RBS.Use_Print_Invoice_Format.equals("3PR") )
							{
								Log.i("byDD", "PrintConfirmOrder>>print_return_4inch_3PR>>RBS.Use_Print_Invoice_Format="+RBS.Use_Print_Invoice_Format);
								// Format "3PR" is the only layout that honours
								// AmountPrinting_CheckNo. Unlike the other formats, it has no
								// second accepted value.
								print_return_4inch_3PR(false);
							}						
							else{
					    		// Any other format value, including an empty one, falls back to
					    		// the standard 4-inch layout.
					    		print_return_4inch(false);
							}
							// One-second pause before the screen change. finish() leads to
							// onDestroy, which stops the shared print service, so leaving at once
							// would stop it right after the last send.
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}	
							
						else{
		            		// Any width value other than the two 4-inch forms is printed in the
		            		// 48-character 3-inch layout, whatever the invoice format.
		            		print_return_3inch(false);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}// end size_inch 4 inch
						
						// A reprint started from OrderAudit or CustomerMenu returns to the
						// customer return list; from anywhere else it returns to the general
						// return list. finish() follows at once, so request code 8 never brings a
						// result back here.
						if(RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu") ){
				    		Intent viewfinishpyment = new Intent(PrintConfirmReturn.this, ActivityReturnCustomerList.class);
			        	 
				    		startActivityForResult(viewfinishpyment, 8);
				    		finish();
				    	}else{
				    		Intent viewfinishpyment = new Intent(PrintConfirmReturn.this, ActivityReturnList.class);
			               	
				    		startActivityForResult(viewfinishpyment, 8);
				    		finish();
				    	}	
					}// Case RE Print Function
					else{
						// Case DUAL Print ต้นฉบับ/สำเนาใบนี้ .....
						// Case SIZE INCH 
						try {
							// Dual-print path: the copy (original=false) is printed first and the
							// original second, each with the same layout choice as the reprint
							// path.
							if( RBS.Use_Printer_INCH.equals("4")||
								RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") )
							{   // 4 inch printer
								if(	RBS.Use_Print_Invoice_Format.equals("1BV") ||
									RBS.Use_Print_Invoice_Format.equals("xfJXWz2qx68=")  )
								{
									// The 7-second wait runs only when the first call returned
									// true, meaning the copy was not suppressed by
									// NoPrint_Return_Copy. The second call then checks
									// NoPrint_Return_Original on its own and may print nothing.
									if(print_return_4inch(false)){
										Thread.sleep(7000);
									}
									print_return_4inch(true);
								}
								else if(RBS.Use_Print_Invoice_Format.equals("2TW") ||
										RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU=") )
								{
									Log.i("byDD", "PrintConfirmOrder>>print_order_4inch_format_2twl>>RBS.Use_Print_Invoice_Format="+RBS.Use_Print_Invoice_Format);
									if(print_return_4inch_1Line(false)){
										Thread.sleep(7000);
									}
									print_return_4inch_1Line(true);
								}	
								else if(RBS.Use_Print_Invoice_Format.equals("3PR") )
								{
									Log.i("byDD", "PrintConfirmOrder>>print_return_4inch_3PR>>RBS.Use_Print_Invoice_Format="+RBS.Use_Print_Invoice_Format);
									if(print_return_4inch_3PR(false)){
										Thread.sleep(7000);
									}
									print_return_4inch_3PR(true);
								}								
								else{
									if(print_return_4inch(false)){
										Thread.sleep(7000);
									}
									print_return_4inch(true);
								}
							}	
							else{
								// 3-inch dual print follows the same order and wait as the 4-inch
								// cases: copy, 7 s pause if it printed, then original.
								if(print_return_3inch(false)){
									Thread.sleep(7000);
								}
								print_return_3inch(true);
							}// end size_inch 4 inch
						} catch (InterruptedException e) {
							// An interrupted sleep skips any print call still pending in the try
							// block, but control still reaches the screen change below.
							e.printStackTrace();
						}
						// After dual printing the flow always continues to
						// ActivityPrintReturnUpdate, whether each receipt was printed or
						// suppressed.
						Intent viewfinishpyment = new Intent(PrintConfirmReturn.this, ActivityPrintReturnUpdate.class);
			               	
			        	startActivityForResult(viewfinishpyment, 8);
				    	finish();
					}// end. Case DUAL Print ต้นฉบับ/สำเนาใบนี้ .....
					
			}

		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    		// Cancel prints nothing and returns to ActivityReturnView; finish() follows,
		    		// so this activity gets no result back.
		    		Intent viewreport = new Intent(PrintConfirmReturn.this, ActivityReturnView.class);
	               	
		    		startActivityForResult(viewreport, 8);
		    		finish();
			}

		});
	}
	
	/**
	 * Sets enabled and clickable together on both buttons. Any exception, such as the buttons not
	 * being bound yet, is only logged.
	 */
	private void enableButton(Boolean enable) {
		
		try {

			btnDone.setEnabled(enable);
			btnDone.setClickable(enable);

			btnCancel.setEnabled(enable);
			btnCancel.setClickable(enable);
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Address of the bonded device chosen in getBluetoothDevice, kept as "" when no device is
	 * bonded; connectDevice checks it before connecting.
	 */
	private String PrinterBSID = "";
	private String DeviceName = "";
	
	/**
	 * Picks the printer without asking the user: the first device returned by the bonded set. With
	 * several paired devices the choice follows the set's iteration order, which Set does not
	 * specify.
	 */
	private void getBluetoothDevice(){
		 
		PrinterBSID = "";
		DeviceName 	= "";
		
	    // getDefaultAdapter returns null on hardware without Bluetooth, and the getBondedDevices
	    // call below then throws.
	    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices, take the first one
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
            	// Only the first device is stored; later devices are skipped because PrinterBSID
            	// is no longer "" after the first assignment.
            	if(PrinterBSID.equals("")) {
	            	PrinterBSID = device.getAddress();
	            	DeviceName 	= device.getName();
	        	}
            }	            
        }	
        Log.i("BB","Device : "+PrinterBSID);
	}

    /**
     * Returns the receipt title. A setting of "0" selects the built-in Thai title (original for
     * the customer, copy for the company), and any other value is printed as the title itself. On
     * an exception, such as a null setting, a fixed error text is returned and would be printed as
     * the title.
     */
    static String read_header_bill(boolean original){
    	String Bill_Header = "";
    	try {
    		if(original){
    			if(RBS.Bill_Return_Original.equals("0")){
    				Bill_Header = "ต้นฉบับใบรับคืน (ลูกค้า)";
    			}else{
    				Bill_Header = RBS.Bill_Return_Original;
    			}
    		}else{
    			if(RBS.Bill_Return_Copy.equals("0")){
    				Bill_Header = "สำเนาใบรับคืน (บริษัท)";
    			}else{
    				Bill_Header = RBS.Bill_Return_Copy;
    			}
    		}
		} catch (Exception ex) {
			Log.e("ERROR", "PrintConfirmReturn(read_header_bill): "+ex.toString());
			return "PrintConfirmReturn.Bill_Header(Error)";
		}
		return Bill_Header;
    }
    
    /**
     * Decides whether a receipt is printed: true unless the NoPrint setting for that side is
     * exactly "1". Any exception, such as a null setting, gives false, so that receipt is skipped.
     */
    static boolean read_Print_bill(boolean original){
    	boolean Print_bill = false;
    	try {
    		if(original){
    			if(!RBS.NoPrint_Return_Original.equals("1")){
    				Print_bill = true;
    			}
    		}else{
    			if(!RBS.NoPrint_Return_Copy.equals("1")){
    				Print_bill = true;
    			}
    		}
		} catch (Exception ex) {
			Log.e("ERROR", "PrintConfirmReturn(read_Print_bill): "+ex.toString());
		}
		return Print_bill;
    }


	 /**
	  * 48-character layout. It returns false only when read_Print_bill suppresses this side;
	  * otherwise it returns true after sending, whatever the send results were. Unlike the 4-inch
	  * methods it prints fixed Thai titles and sends the footer as a Detail section.
	  */
	 public boolean print_return_3inch(boolean original){
		 boolean blnFlag = false;
			// The suppression check comes before any database or printer work, and the caller uses
			// a false result to skip the 7-second wait between copies.
			blnFlag = read_Print_bill(original);//print return 
			String[] cols;
			String colscondition;
			Cursor curcompany;
			Cursor cBranch;
			
			if(blnFlag == false){//error
				return false;
			}

			//---------------------
			MainCreateDBActivity createDatabase = new MainCreateDBActivity(this.getApplicationContext());
			// Each call opens its own connection; it is closed after the detail cursor, before the
			// footer is built.
			SQLiteDatabase myDbTmp = createDatabase.openDataBase();
			TimeZone thaiTimeZone = TimeZone.getTimeZone("Asia/Bangkok");
			Calendar today = new GregorianCalendar(thaiTimeZone);
			Long thai = today.getTime().getTime();
			String stringDate = (today.getTime().getMonth()+1)+"/"+today.getTime().getDate()+"/"+(today.getTime().getYear()+1900)+" "+today.getTime().getHours()+":"+today.getTime().getMinutes()+":"+today.getTime().getSeconds();
			String stringtimestamps =  DateFormat.format("yyyy-MM-dd kk:mm:ss",new Date(today.getTime().getYear(),today.getTime().getMonth(),today.getTime().getDate(),today.getTime().getHours(),today.getTime().getMinutes(),today.getTime().getSeconds())).toString();
			String stringDateShow =  DateFormat.format("yyyy/MM/dd",new Date(today.getTime().getYear(),today.getTime().getMonth(),today.getTime().getDate())).toString();
			String stringTimeShow =  DateFormat.format("kk:mm",new Date(today.getTime().getYear(),today.getTime().getMonth(),today.getTime().getDate(),today.getTime().getHours(),today.getTime().getMinutes(),today.getTime().getSeconds())).toString();
			//Amounts are shown with at least 2 decimals
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			// nf uses the default locale, so 1234.5 becomes "1,234.50" where a comma groups
			// thousands; two decimals are always shown.
			nf.setMinimumFractionDigits(2);
			
			String th_detail = "";
			String th_header = "";
			//set header
			String  Companyname = ""; 
			String  Companyaddr1 = "";
			String  Companyaddr2 = "";
			String  BranchName = "";
			String  CompanyTel = "";
			String  CompanyFax = "";
			String  CompanyTaxID = "";
			// Starts as the head-office label and changes only when the branch address replaces
			// the company address below.
			String  CompanyTaxBranchID = "สำนักงานใหญ่";
		
			String  Branchaddr1 = "";
			String  Branchaddr2 = "";
			String  BranchTel = "";
			String  BranchFax = "";
			String  BranchTaxID = "";
			String  BranchTaxBranchID = "";			
			// Print Company
			cols = new String[] {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
			colscondition = "CompanyID=?";
			// If several Company rows matched, the loop would keep the values of the last one;
			// with no match every field stays "".
			curcompany = myDbTmp.query("Company", cols, colscondition, new String[] {Sales.CompanyID.toString()}, null, null, null);
			curcompany.moveToFirst();
			if( curcompany.getCount() > 0){
				while(curcompany.isAfterLast() == false){
					Companyname = curcompany.getString(0);
					Companyaddr1 = curcompany.getString(1);	
					Companyaddr2 = curcompany.getString(2);	
					CompanyTel = curcompany.getString(3);	
					CompanyFax = curcompany.getString(4);	
					CompanyTaxID = curcompany.getString(5);	
					curcompany.moveToNext();
				}
			}
			curcompany.close();
			//Check Null data
			if(Companyaddr2 == null){
				// Nulls from the query are turned into "" so the equals("") checks below work and
				// concatenation does not print the text "null".
				Companyaddr2 = "";
			}
			if(CompanyTel == null){
				CompanyTel = "";
			}
			if(CompanyFax == null){
				CompanyFax = "";
			}
			if(CompanyTaxID == null){
				CompanyTaxID = "";
			}
			
			//Print Company Address
			if(RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")){
				// Print Branch first
				cols = new String[] {"BranchName","Addr1","Addr2","Tel","Fax","TaxID","TaxBranchID"};
				// Runs when Use_Print_CompanyAddress is "0" (or its second accepted value): the
				// branch address, phone, fax and tax id replace the company ones, while the
				// company name stays.
				colscondition = "BranchCode = ?";
				cBranch = myDbTmp.query("Branch", cols, colscondition, new String[] {Sales.BranchCode.toString()}, null, null, null);

				if( cBranch.getCount() > 0){
					cBranch.moveToFirst();
					while(cBranch.isAfterLast() == false){
						BranchName = cBranch.getString(0);
						Branchaddr1 = cBranch.getString(1);	
						Branchaddr2 = cBranch.getString(2);	
						BranchTel = cBranch.getString(3);	
						BranchFax = cBranch.getString(4);	
						BranchTaxID = cBranch.getString(5);	
						BranchTaxBranchID = cBranch.getString(6);	
						cBranch.moveToNext();
					}
				}
				cBranch.close();
				//Check Null data
				if(Branchaddr1 == null){
					Branchaddr1 = "";
				}
				if(Branchaddr2 == null){
					Branchaddr2 = "";
				}
				if(BranchTel == null){
					BranchTel = "";
				}
				if(BranchFax == null){
					BranchFax = "";
				}
				if(BranchTaxID == null){
					BranchTaxID = "";
				}
				if(BranchTaxBranchID == null){
					BranchTaxBranchID = "";
				}
				
				// The branch values overwrite the company values even when no Branch row matched,
				// in which case the header prints empty address and contact lines.
				Companyaddr1 = Branchaddr1		;
				Companyaddr2 = Branchaddr2		;
				CompanyTel = BranchTel			;
				CompanyFax = BranchFax			;
				CompanyTaxID = BranchTaxID		;
				// Tax branch id "00000" is printed as head office; any other id, including "", is
				// printed as "สาขา : <id>".
				if(BranchTaxBranchID.equals("00000")){
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else{
					CompanyTaxBranchID = "สาขา"+" : "+BranchTaxBranchID;
				}
			}
			
			//Print
			String returnno = Return.Header.ReturnNo; 
			// The header data comes from static state loaded before this screen: Return.Header for
			// the document and Sales for the salesperson. GetCustomer fills the static Customer
			// fields for this customer number.
			String custno = Return.Header.CustNo; 
			Customer.GetCustomer(this, custno);
			String salesno = Sales.SalesNo; 
			String salesname = Sales.SalesName;
			String custname; 
			
			//CheckConsume ลูกค้าพิเศษ
			if(Customer.OneTime.shortValue() == 1){//ใช้
				// One-time customer: when a CustOneTime record exists for this return, its name,
				// address, tax and shop-type fields overwrite the static Customer fields. These
				// stay changed after this call, so later print calls for the same customer see
				// them too.
				CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Return.Header.ReturnNo);
				if(CustOneTime.Record.IsRecord){
					custno = Customer.CustNo;
					custname = CustOneTime.Record.CustName;
					Customer.ProvCode = CustOneTime.Record.ProvCode;
					Customer.AmphurCode = CustOneTime.Record.AmphurCode;
					Customer.Addr1 = CustOneTime.Record.Addr1;
					Customer.Addr2 = CustOneTime.Record.Addr2;
					Customer.Tumbol = CustOneTime.Record.Tumbol;
					Customer.Postcode = CustOneTime.Record.Postcode;
					Customer.TaxID = CustOneTime.Record.TaxID;
					Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
					Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
				}else{
					custno = Customer.CustNo;
					custname = Customer.CustName; //CustName
				}
			}else{
				custno = Customer.CustNo; //CustNo
				// A non-empty Value1 is put in front of the customer name with a space, e.g.
				// Value1 "Shop" and name "A" give "Shop A".
				if(Customer.Value1.equals("")){
					custname = Customer.CustName; //CustName
				}else{
					custname = Customer.Value1 +" "+Customer.CustName; //CustName
				}
			}
			// The 3-inch layout gets province and district names through Customer helpers; the
			// 4-inch layouts query the Province and Amphur tables directly.
			String provincename = Customer.GetProvinceDesc(this,Customer.ProvCode);
			String amphourname = Customer.GetAmphurDesc(this,Customer.AmphurCode);
			String CustAddress1;
			String CustAddress2;
			
			if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") ){
				CustAddress1 = Customer.Addr1+" "+Customer.Addr2+" "	+Customer.Tumbol+" "+amphourname;
				CustAddress2 = provincename+" "+Customer.Postcode;
			}else{
				CustAddress1 = Customer.Addr1;
				CustAddress2 = Customer.Addr2;
			}
			
			
			//Check Consume One Time
			if(Customer.OneTime.shortValue() == 1){//ใช้
				// One-time customers always get the full address form, whatever the setting,
				// because their address comes from the CustOneTime record.
				CustAddress1 = Customer.Addr1+" "+Customer.Addr2+" "	+Customer.Tumbol+" "+amphourname;
				CustAddress2 = provincename+" "+Customer.Postcode;
			}
			
	//		-------------------------header detail------------------//
			th_detail = "";
			th_header = "";
			///////////////////////////
			// Print
			// set header
	
			PP.EnterLine(3);
			// One column spanning the full 48-character line of the 3-inch layout. In every 3-inch
			// call the widths after the leading 1 add up to 48 (48; 24+24; 9+23+5+11; 10+38;
			// 32+16).
			PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			// The last argument of SetTextPrint is true on every column of a row except the last,
			// and false on the column that ends the row.
			th_header += PP.SetTextPrint(Column1,Companyname, Center, false);
			th_header += PP.SetTextPrint(Column1,Companyaddr1+" "+Companyaddr2, Center, false);
			if(CompanyTel.equals("")== false){
				if(CompanyFax.equals("")){
					th_header += PP.SetTextPrint(Column1, "โทร. "+CompanyTel, Center, false);
				}else{
					th_header += PP.SetTextPrint(Column1, "โทร. "+CompanyTel+"แฟกส์. "+CompanyFax, Center, false);
				}
			}
			if(CompanyTaxID.equals("")== false){
				th_header += PP.SetTextPrint(Column1, "เลขประจำตัวผู้เสียภาษี. "+CompanyTaxID+"  "+CompanyTaxBranchID, Center, false);
			}
			
			PP.EnterLine(2);
			
			PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			// The 3-inch layout prints fixed titles and ignores the Bill_Return_Original and
			// Bill_Return_Copy settings that read_header_bill applies in the 4-inch layouts.
			if(original){
				th_header += PP.SetTextPrint(Column1, "ต้นฉบับใบรับคืน (ลูกค้า)", Center, false);
			}else{
				th_header += PP.SetTextPrint(Column1, "สำเนาใบรับคืน (บริษัท)", Center, false);
			}
			PP.EnterLine(2);
	
			// Two 24-character columns: return number beside date, then customer code beside
			// salesperson code.
			PP.SetColumnPaper(Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
			th_header += PP.SetTextPrint(Column1, "เลขที่ : "+returnno, Left, true);
			Log.i("byDD","Return.Header.ReturnDate:"+Return.Header.ReturnDate);
			th_header += PP.SetTextPrint(Column2, "วันที่ : "+MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString()), Left, false);
			th_header += PP.SetTextPrint(Column1, "รหัสลูกค้า : "+custno, Left, true);
			th_header += PP.SetTextPrint(Column2, "รหัสพนักงานขาย : "+salesno, Left, false);
			   
			PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			th_header += PP.SetTextPrint(Column1, "ชื่อลูกค้า : "+custname.toString(), Left, false);
			th_header += PP.SetTextPrint(Column1, "ที่อยู่ : "+CustAddress1.toString(), Left, false);
			th_header += PP.SetTextPrint(Column1, "  "+CustAddress2.toString(), Left, false);
			PP.EnterLine(1);
			
	
			PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			if(Customer.TaxID.equals("") == false){
				th_header += PP.SetTextPrint(Column1, "เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID.toString(), Left, false);
			}
			if(Customer.TaxBranchID.equals("") == false ){
		   		 if(Customer.TaxBranchID.equals("00000")){
		   			 th_header += PP.SetTextPrint(Column1, "สาขา : "+"สำนักงานใหญ่", Left, false);
		   		  }else{
		   			th_header += PP.SetTextPrint(Column1, "สาขา : "+Customer.TaxBranchID.toString(), Left, false);
		   		}
			}
			// A rule is added only for Woosim (_Line) and Zebra (_LineZebra); Sewoo and any other
			// model get no rule line.
			if(RBS.PrinterModel.equals("Woosim")){
				th_header += PP.SetTextPrint(Column1, _Line, Left, false);
			}else if(RBS.PrinterModel.equals("Zebra")){
				th_header += PP.SetTextPrint(Column1, _LineZebra, Left, false);
			}else if(RBS.PrinterModel.equals("Sewoo")){
				
			}
			// Four item columns, 9+23+5+11 = 48: name, quantity, unit and amount.
			PP.SetColumnPaper(Column4.value,1, 9, 23, 5, 11, 0, 0, 0, 0);
    		th_header += PP.SetTextPrint(Column1, "ชื่อสินค้า", Left, true);
			th_header += PP.SetTextPrint(Column2, "จำนวน/หน่วย", Right, true);
			th_header += PP.SetTextPrint(Column3, "หน่วย",Left, true);
			th_header += PP.SetTextPrint(Column4, "จำนวนเงิน", Right, false);
			
			PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			  
			if(RBS.PrinterModel.equals("Woosim")){
				th_header += PP.SetTextPrint(Column1, _Line, Left, false);
			}else if(RBS.PrinterModel.equals("Zebra")){
				th_header += PP.SetTextPrint(Column1, _LineZebra, Left, false);
			}else if(RBS.PrinterModel.equals("Sewoo")){
				
			}
	//   		-------------------------end header detail------------------//
		String StrTagHeader = th_header; 
	  	// The header is sent on its own before the detail query runs. The line count is reset only
	  	// when the send reports success.
	  	if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), StrTagHeader)){
	    	PP.SetNewNumLine(0);
	    }
	  	// Detail rows of this return in Seq order. Inner joins drop any row whose item code or
	  	// refund type has no match, so such rows are neither printed nor counted; Unit is
	  	// left-joined, so UnitName is null when the unit code is unknown.
	  	String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo "+
	    	   "FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode "+
	    	   "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
	    	   "WHERE D.RefundNo = ? ORDER BY D.Seq,D.ItemCode";
	  	Cursor curorderdetail;
	  	curorderdetail = myDbTmp.rawQuery(Fav,new String[] {String.valueOf(returnno)});
	  	getContRetern = curorderdetail.getCount();
	  	Log.i("PrintConfirmReturn","Check getContOrder  ="+getContRetern);
	  	///////////////////////////
		String iItemCode;
		String iItemDesc;
		Double iOrderQty;
		Double iUnitFactor;
		Integer iOrderQtyCS;
		String iUnitName;
		Double iPrice;
		String iVatStatus;
		String iUnitCode;
		//variable sum
				int indexRow = 0;
				int TotalRows;
				// TotalRows is fixed at the cursor count before the loop and used below for the
				// final flush and the footer check.
				TotalRows = getContRetern;
				int PrintRowsPerRound =0;
				// Detail text is sent in batches of 10 item rows, not as one string for the whole
				// return.
				PrintRowsPerRound = 10;
				int IndexPrint = 0;
		Integer iSeq = 0;
		Double iSumNonVAT = 0.0;
		Double iSumAmount = 0.0;
		Double iSumNetAmount = 0.0;
		Double iNetAmount = 0.0;
		Double iAmount = 0.0;
		Double iDiscountDetail = 0.0;
		Double iDiscountHeader = 0.0;
		Integer iCont = 0;
		boolean IsLastPrint = false;
	  	  
	  	///////////////////////////////////////////
		curorderdetail.moveToFirst();
	   	// An empty result skips the loop, leaving th_detail empty and IndexPrint at 0.
	   	if(curorderdetail.getCount()>0){ 
	   		if( curorderdetail.moveToFirst()){
	   			do{ 	
	   				iSeq=iSeq+1;
	   				iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
	   				iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
	            	iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
	            	iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
	            	iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
	        		iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
	        		iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
	        		iNetAmount = iAmount;
	        		iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
	        		iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
	        		 
	        		iSumAmount =  iSumAmount + iAmount;
	        		iSumNetAmount =  iSumNetAmount + iNetAmount;
	        		// Only rows whose item VatStatus is exactly "" add their NetAmount to the
	        		// non-VAT sum.
	        		if(iVatStatus.equals("")){
	        			  iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount")); 
	        		}
	        		
	        			// The quantity is shown in the row's unit and truncated toward zero:
	        			// RefundQty 25 with UnitFactor 12 prints 2. A UnitFactor of 0 gives
	        			// infinity, which the int cast turns into Integer.MAX_VALUE.
	        			iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
	        			indexRow += 1;
	        			// Each item takes two rows: item code beside description (10+38), then
	        			// quantity, unit and amount under the four-column header with its first
	        			// column left blank.
	        			PP.SetColumnPaper(Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
	        			th_detail += PP.SetTextPrint(Column1, iItemCode.toString(), Left, true);
	        			String myStrItemDesc = iItemDesc.toString().trim();
	        			int StringLenght = 0;
	        			// Descriptions of 37 characters or more are cut to the first 37 so they
	        			// fit the 38-character column.
	        			if(myStrItemDesc.length()<37){
	        				StringLenght = (37-myStrItemDesc.length());
	        				for( int i = 0; i<= StringLenght; i++){
	        					myStrItemDesc = "" + myStrItemDesc ;
	        				}
	        			}else{
	        				myStrItemDesc = myStrItemDesc.substring(0, 37);
	        			}
	        			th_detail += PP.SetTextPrint(Column2, myStrItemDesc.toString(), Left,false);
	        			PP.SetColumnPaper(Column4.value,1, 9, 23, 5, 11, 0, 0, 0, 0);
	        			th_detail += PP.SetTextPrint(Column1, "         ", Right, true);
	        			th_detail += PP.SetTextPrint(Column2, iOrderQtyCS.toString(), Right, true);
	        			th_detail += PP.SetTextPrint(Column3, iUnitName, Right, true);
	        			th_detail += PP.SetTextPrint(Column4, nf.format(iNetAmount), Right, false);
	  
	      				// After every 10th row (indexRow 10, 20, …) the collected text is sent and
	      				// cleared, and IndexPrint counts these full batches.
	      				if((indexRow % PrintRowsPerRound )== 0){
	              			//	print on printer
	    					Log.e("PrintConfirmReturn","+++ print test 1 +++");
	    					if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
	    				    	PP.SetNewNumLine(0);
	    				    }
	    					IndexPrint++;
	    					th_detail ="";
	    					// The line count is reset here even when the send failed, so the next
	    					// batch starts from zero either way.
	    					PP.SetNewNumLine(0);
	    					Log.e("PrintConfirmReturn","+++  print test 2 +++");
	        			}
	
	        			
	   			}while(curorderdetail.moveToNext());
	   		}
	   	}
	   	// The database closes here, so the footer below is built only from values already read.
	   	curorderdetail.close();
	   	myDbTmp.close();
	   	// IsLastPrint is never set to true, so this runs whenever rows exist and sends what is
	   	// left after the last full batch. With 23 rows, batches go out at rows 10 and 20 and this
	   	// sends rows 21–23; with exactly 20 it sends an empty string.
	   	if( IsLastPrint == false){
	   		if(TotalRows > 0){
	   			// th_detail is cleared only when the send succeeds; if it fails, the unsent rows
	   			// stay and go out again at the start of the footer text.
	   			if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
					th_detail ="";
			    	PP.SetNewNumLine(0);
			    }
	   		}
	   	}
	   	 
	   	
	   	iDiscountHeader = 0.0;
		// The header discount is the percent-based discount amount plus the baht discount: 50.00 +
		// 20.00 prints 70.00, and the after-discount line prints TotalAmount minus that sum.
		iDiscountHeader = Return.Header.DiscPerAmt + Return.Header.DiscBaht;
 			
 		PP.EnterLine(1);
 		// Totals block in two columns (32+16): a right-aligned label beside a right-aligned
 		// amount.
 		PP.SetColumnPaper(Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
		th_detail += PP.SetTextPrint(Column1, "รวม :", Right, true);
		// The first total is the sum of the printed line amounts, made with formatShow. The lines
		// after it come from Return.Header and use nf.
		th_detail += PP.SetTextPrint(Column2,NumberFormat.formatShow(iSumAmount, 2), Right, false);
		  
		th_detail += PP.SetTextPrint(Column1, "ราคาเดิม(บาท)", Right, true);
		th_detail += PP.SetTextPrint(Column2,nf.format(Return.Header.TotalAmount), Right, false);
		   
		th_detail += PP.SetTextPrint(Column1, "ลด(บาท)", Right, true);
		th_detail += PP.SetTextPrint(Column2,nf.format(iDiscountHeader), Right, false);
		  
		th_detail += PP.SetTextPrint(Column1, "ราคาหลังหักส่วนลด", Right, true);
		th_detail += PP.SetTextPrint(Column2,nf.format(Return.Header.TotalAmount - iDiscountHeader), Right, false);
		  
		th_detail += PP.SetTextPrint(Column1, "ภาษีมูลค่าเพิ่ม :", Right, true);
		th_detail += PP.SetTextPrint(Column2,nf.format(Return.Header.VatTotal), Right, false);
		  
		th_detail += PP.SetTextPrint(Column1, "รวมทั้งสิ้น", Right, true);
		th_detail += PP.SetTextPrint(Column2,nf.format(Return.Header.NetTotal), Right, false);
		//Convert money to text
		ThaiBaht tb = new ThaiBaht();
		// The net total is formatted to two decimals before ThaiBaht turns it into Thai words,
		// which are printed in brackets.
		String strTotalAmount = NumberFormat.formatShow(Return.Header.NetTotal, 2);
		String strtoiPayAmount = tb.getText(strTotalAmount);
		PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		th_detail += PP.SetTextPrint(Column1, "("+strtoiPayAmount+")", Left, false);
		th_detail += PP.SetTextPrint(Column1, "จำนวนที่จ่ายทั้งหมด(บาท) : "+nf.format(Return.Header.NetTotal), Left, false);
		th_detail += PP.SetTextPrint(Column1, "พนักงานขาย  "+salesname.toString(), Left, false);
		PP.EnterLine(2);
		PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		th_detail += PP.SetTextPrint(Column1, "ผู้รับเงิน"+_Line1, Left, false);
		PP.EnterLine(4);
		
		if(RBS.PrinterModel.equals("Woosim")){
			th_detail += PP.SetTextPrint(Column1, _Line, Left, false);
		}else if(RBS.PrinterModel.equals("Zebra")){
			th_detail += PP.SetTextPrint(Column1, _LineZebra, Left, false);
		}else if(RBS.PrinterModel.equals("Sewoo")){
			
		}
		
		//print footer
		if( (PrintRowsPerRound * IndexPrint) <= TotalRows){
			//print on printer
			Log.e("PrintConfirmReturn","+++  print test 3 +++");
			// The check above it compares 10 × IndexPrint with TotalRows. IndexPrint equals
			// TotalRows / 10 rounded down, so the footer is always sent: with 23 rows, 20 ≤ 23. It
			// goes out as a Detail section.
			if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
		    	PP.SetNewNumLine(0);
		    }
			Log.e("PrintConfirmReturn","+++  print test 4 +++");
		}
//////////////////////////////
		return true;
	 }


	public boolean print_return_4inch_3PR(boolean original) {

		// The suppression check comes first, so a skipped copy or original opens no database and
		// sends nothing, and returns false to the caller.
		if (read_Print_bill(original) == false) {
			return false;
		}

		Log.d("BB", "print_return_4inch.");
		// Open database->
		MainCreateDBActivity main = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db;
		db = main.openDataBase();

		// The date values built from this calendar are not placed on the receipt.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

		long time = cal.getTime().getTime();

		String DeviceTime = ((cal.getTime().getMonth() + 1) + "/"
				+ cal.getTime().getDate() + "/"
				+ (cal.getTime().getYear() + 1900) + " "
				+ cal.getTime().getHours() + ":" + cal.getTime().getMinutes()
				+ ":" + cal.getTime().getSeconds());

		// SetDateNow to text as format yyyy-MM-dd
		DateFormat time1 = new DateFormat();
		String strdNowAll = (time1.format("yyyy-MM-dd kk:mm:ss", new Date(cal
				.getTime().getYear(), cal.getTime().getMonth(), cal.getTime()
				.getDate(), cal.getTime().getHours(), cal.getTime()
				.getMinutes(), cal.getTime().getSeconds())).toString());
		String strdDate = (time1.format("yyyy/MM/dd", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate()))
				.toString());
		String strdTime = (time1.format("kk:mm", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal
						.getTime().getSeconds())).toString());

		// Format for number 2 digit after point

		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);

		/*
		 * Print Header Information
		 */

		// ==============================================================
		// get company
		String[] colscompany = { "CompanyName", "Addr1", "Addr2", "Tel", "Fax",
				"TaxID" };
		String colsconditioncompany = "CompanyID=?";
		// Company lookup as in the 3-inch layout: the last matching row wins, and nulls in every
		// field except the name and first address line become "".
		Cursor curcompany = db.query("Company", colscompany,
				colsconditioncompany, new String[] { Sales.CompanyID.toString() },
				null, null, null);

		curcompany.moveToFirst();

		String Companyname = "";
		String Companyaddr1 = "";
		String Companyaddr2 = "";
		String CompanyTel = "";
		String CompanyFax = "";
		String CompanyTaxID = "";

		if (curcompany.getCount() > 0) {
			while (!curcompany.isAfterLast()) {
				Companyname = curcompany.getString(0);
				Companyaddr1 = curcompany.getString(1);
				Companyaddr2 = curcompany.getString(2);
				CompanyTel = curcompany.getString(3);
				CompanyFax = curcompany.getString(4);
				CompanyTaxID = curcompany.getString(5);

				curcompany.moveToNext();
			}
		}
		curcompany.close();
		if (Companyaddr2 == null) {
			Companyaddr2 = "";
		}
		if (CompanyTel == null) {
			CompanyTel = "";
		}
		if (CompanyFax == null) {
			CompanyFax = "";
		}
		if (CompanyTaxID == null) {
			CompanyTaxID = "";
		}
		
		String CompanyTaxBranchID = "สำนักงานใหญ่";

		// Same branch override as the other layouts: branch contact and tax data replace the
		// company data, and "00000" prints as head office. The branch name is read but not kept.
		if (RBS.Use_Print_CompanyAddress.equals("0")
				|| (RBS.Use_Print_CompanyAddress).equals("Dm1zfK6tSEg=")) {
			Log.d("BB", "Branch Address.");
			// get branch
			String Branchaddr1 = "";
			String Branchaddr2 = "";
			String BranchTel = "";
			String BranchFax = "";
			String BranchTaxID = "";
			String BranchTaxBranchID = "";
			String[] colsbranch = { "BranchName", "Addr1", "Addr2", "Tel",
					"Fax", "TaxID", "TaxBranchID" };
			String colsconditionbranch = "BranchCode = ?";
			Cursor cBranch = db.query("Branch", colsbranch,
					colsconditionbranch, new String[] { Sales.BranchCode.toString() },
					null, null, null);
			if (cBranch.getCount() > 0) {
				cBranch.moveToFirst();
				while (!cBranch.isAfterLast()) {
					cBranch.getString(0);
					Branchaddr1 = cBranch.getString(1);
					Branchaddr2 = cBranch.getString(2);
					BranchTel = cBranch.getString(3);
					BranchFax = cBranch.getString(4);
					BranchTaxID = cBranch.getString(5);
					BranchTaxBranchID = cBranch.getString(6);
					cBranch.moveToNext();
				}
			}
			cBranch.close();
			if (Branchaddr1 == null) {
				Branchaddr1 = "";
			}
			if (Branchaddr2 == null) {
				Branchaddr2 = "";
			}
			if (BranchTel == null) {
				BranchTel = "";
			}
			if (BranchFax == null) {
				BranchFax = "";
			}
			if (BranchTaxID == null) {
				BranchTaxID = "";
			}
			if (BranchTaxBranchID == null) {
				BranchTaxBranchID = "";
			}

			// Overwrite Information Branch
			Companyaddr1 = Branchaddr1;
			Companyaddr2 = Branchaddr2;
			CompanyTel = BranchTel;
			CompanyFax = BranchFax;
			CompanyTaxID = BranchTaxID;

			if (BranchTaxBranchID.equals("00000")) {
				CompanyTaxBranchID = "สำนักงานใหญ่";
			} else {
				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
			}
		}

		// ==============================================================

		String returnno = Return.Header.ReturnNo;

		String custno = "";
		String custname = "";
		// The customer is loaded straight from Return.Header.CustNo; custno and custname are then
		// set by the one-time or regular branch below.
		Customer.GetCustomer(PrintConfirmReturn.this, Return.Header.CustNo);

		String salesno = Sales.SalesNo;
		String salesname = Sales.SalesName;

		// Same rule as the 3-inch layout: a CustOneTime record for this return overwrites the
		// static Customer fields; otherwise the master name is used, with Value1 in front for
		// regular customers.
		if (Customer.OneTime.shortValue() == 1) {// CustOneTime
			Log.d("byDD", "0>Print PR>OneTime>");
			CustOneTime.Get_CustOneTime(PrintConfirmReturn.this, Sales.SalesNo,
					Return.Header.ReturnNo);
			if (CustOneTime.Record.IsRecord == true) {// CustOneTime
				Log.d("byDD", "0>Print PR>OneTime>ReturnNo:"
						+ Return.Header.ReturnNo + ",IsRecord:"
						+ CustOneTime.Record.IsRecord);
				custno = Customer.CustNo;
				custname = CustOneTime.Record.CustName;
				Customer.ProvCode = CustOneTime.Record.ProvCode; // ID
				Customer.AmphurCode = CustOneTime.Record.AmphurCode; // ID
				Customer.Addr1 = CustOneTime.Record.Addr1;
				Customer.Addr2 = CustOneTime.Record.Addr2;
				Customer.Tumbol = CustOneTime.Record.Tumbol; // tambol
				Customer.Postcode = CustOneTime.Record.Postcode; // zipcode
				Customer.TaxID = CustOneTime.Record.TaxID;
				Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
				Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;

			} else {

				custno = Customer.CustNo;
				custname = Customer.CustName;
			}
		} else {
			custno = Customer.CustNo;
			if (Customer.Value1.equals("")) {
				custname = Customer.CustName;
			} else {
				custname = Customer.Value1 + " " + Customer.CustName;
			}

		}

		// Province and district names are read directly by code. If several rows match, the last
		// one wins; with no match the name stays "" and the address simply omits it.
		String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
		Cursor curprovince = db.rawQuery(cmd,
				new String[] { String.valueOf(Customer.ProvCode) });

		cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		Cursor curamphur = db.rawQuery(cmd,
				new String[] { String.valueOf(Customer.AmphurCode) });

		String provincename = "";
		String amphourname = "";

		curprovince.moveToFirst();
		if (curprovince.getCount() > 0) {
			if (curprovince.moveToFirst()) {
				do {
					provincename = curprovince.getString(curprovince
							.getColumnIndex("ProvDesc"));
				} while (curprovince.moveToNext());
			}
		}
		curamphur.moveToFirst();
		if (curamphur.getCount() > 0) {
			if (curamphur.moveToFirst()) {
				do {
					amphourname = curamphur.getString(curamphur
							.getColumnIndex("AmphurDesc"));
				} while (curamphur.moveToNext());
			}
		}
		String CustAddress1 = "";
		String CustAddress2 = "";

		curprovince.close();
		curamphur.close();
		if (RBS.Use_Print_Amphur_Province.equals("1")
				|| (RBS.Use_Print_Amphur_Province).equals("6hNN6qcrlzI=")) {
			CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " "
					+ Customer.Tumbol + " " + amphourname;
			CustAddress2 = provincename + " " + Customer.Postcode;

		} else {
			CustAddress1 = Customer.Addr1;
			CustAddress2 = Customer.Addr2;
		}

		// One-time customers always get the full address form, overriding the
		// Use_Print_Amphur_Province setting.
		if (Customer.OneTime.shortValue() == 1) {// CustOneTime

			CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " "
					+ Customer.Tumbol + " " + amphourname;
			CustAddress2 = provincename + " " + Customer.Postcode;
		}

		String th_detail = "";
		String th_header = "";

		// Send Data Print Header
		Log.d("BB", "print header.");

		PP.EnterLine(3);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_header += PP.SetTextPrint(PaperColumn.Column1, Companyname,
				TextAlign.Center, false);

		th_header += PP.SetTextPrint(PaperColumn.Column1, Companyaddr1 + " "
				+ Companyaddr2, TextAlign.Center, false);


		if (!CompanyTel.equals("")) {
			if (CompanyFax.equals("")) {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "โทร. "
						+ CompanyTel, TextAlign.Center, false);

			} else {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "โทร. "
						+ CompanyTel + "แฟกส์. " + CompanyFax,
						TextAlign.Center, false);

			}

		}

		if (!CompanyTaxID.equals("")) {

			th_header += PP.SetTextPrint(PaperColumn.Column1,
					"เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID + "  "
							+ CompanyTaxBranchID, TextAlign.Center, false);
		}

		// ---------Send Data Print Header
		PP.EnterLine(2);
		// Every 4-inch layout uses a single 68-character column. The widths in each 4-inch call
		// add up to 68 (68; 34+34; 35+10+10+13; 55+13).
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);

		// The title comes from read_header_bill, so a non-"0" Bill_Return_Original or
		// Bill_Return_Copy setting replaces the built-in Thai text.
		String Header_Bill = read_header_bill(original);

		th_header += PP.SetTextPrint(PaperColumn.Column1, Header_Bill,
				TextAlign.Center, false);

		PP.EnterLine(2);

		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 34, 34, 0, 0,
				0, 0, 0, 0);

		th_header += PP.SetTextPrint(PaperColumn.Column1, "เลขที่ : "
				+ returnno, TextAlign.Left, true);
		th_header += PP.SetTextPrint(PaperColumn.Column2, "วันที่ : "
				+ MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString()), TextAlign.Left, false);

		th_header += PP.SetTextPrint(PaperColumn.Column1, "รหัสลูกค้า : "
				+ custno, TextAlign.Left, true);

		// Only this layout appends the van number to the salesperson code: salesno "S01" with
		// VanNo 3 prints "S01-3".
		String xVanNo = "-" + Sales.VanNo;
		th_header += PP.SetTextPrint(PaperColumn.Column2,
				"รหัสพนักงานขาย : " + salesno + xVanNo, TextAlign.Left, false);
		
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_header += PP.SetTextPrint(PaperColumn.Column1, "ชื่อลูกค้า : "
				+ custname.toString(), TextAlign.Left, false);

		// This branch runs only when the width is neither 4-inch form. Done calls this method only
		// for 4-inch paper, so from there the else branch below is taken.
		if (!RBS.Use_Printer_INCH.equals("4")
				&& !RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
			th_header += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : "
					+ CustAddress1.toString(), TextAlign.Left, false);
			
			th_header += PP.SetTextPrint(PaperColumn.Column1, "      "
					+ CustAddress2.toString(), TextAlign.Left, false);
		} else {
			// Address longer than 60 characters is printed on 2 lines
			String str_Customer_Addre = CustAddress1.toString() + "  "
					+ CustAddress2.toString();

			// If the combined address is longer than 60 characters it is split over two lines,
			// otherwise it goes on one line with two spaces between the parts. For example, 45 + 2
			// + 20 = 67 characters gives two lines.
			if (str_Customer_Addre.length() > 60) {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : "
						+ CustAddress1.toString(), TextAlign.Left, false);
				th_header += PP.SetTextPrint(PaperColumn.Column1, "      "
						+ CustAddress2.toString(), TextAlign.Left, false);
			} else {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : "
						+ CustAddress1.toString() + "  "
						+ CustAddress2.toString(), TextAlign.Left, false);
			}

		}

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		// print tax id
		if (!Customer.TaxID.equals("")) {
			th_header += PP.SetTextPrint(PaperColumn.Column1,
					"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(),
					TextAlign.Left, false);
		}
		if (!Customer.TaxBranchID.equals("")) {
			if (Customer.TaxBranchID.equals("00000")) {
				th_header += PP.SetTextPrint(PaperColumn.Column1,
						"สาขา : สำนักงานใหญ่", TextAlign.Left, false);

			} else {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "สาขา : "
						+ Customer.TaxBranchID.toString(),
						TextAlign.Left, false);
			}

		}

		// Only this layout prints the shop type: its code followed by the name that
		// GetShopTypeName finds. For one-time customers the code came from the CustOneTime record.
		String _shoptype = "ประเภทลูกค้า : "+Customer.ShopTypeCode+" "
				+ Customer.GetShopTypeName(PrintConfirmReturn.this,
				Customer.ShopTypeCode);

		th_header += PP.SetTextPrint(PaperColumn.Column1, _shoptype,
				TextAlign.Left, false);

		// LineString gives 68 dashes for Woosim on 4-inch paper, 78 for Zebra, and "" for any
		// other model.
		th_header += PP.SetTextPrint(PaperColumn.Column1, LineString(),
				TextAlign.Left, false);

		Log.d("BB", "print header detail.");

		// ####################Send Data Print Detail Header ####################
		PP
				.SetColumnPaper(PaperColumn.Column4.value, 1, 35, 10,
						10, 13, 0, 0, 0, 0);

		// The item header follows the four-column widths 35+10+10+13 = 68 set just above.
		th_header += PP.SetTextPrint(PaperColumn.Column1,
				"ชื่อสินค้า", TextAlign.Left, true);

		th_header += PP.SetTextPrint(PaperColumn.Column2,
				"จำนวน/หน่วย", TextAlign.Right, true);


		th_header += PP.SetTextPrint(PaperColumn.Column3, "หน่วย",
				TextAlign.Right, true);

		Log.d("byDD", "3PR>>AmountPrinting_CheckNo:"+AmountPrinting_CheckNo);

		// When amounts are hidden, the amount heading is replaced by a space but the column is
		// still written, so the other columns keep their positions.
		if (AmountPrinting_CheckNo) {
			th_header += PP.SetTextPrint(PaperColumn.Column4, " ",
					TextAlign.Right, false);
		} else {
			th_header += PP.SetTextPrint(PaperColumn.Column4,
					"จำนวนเงิน", TextAlign.Right, false);
		}

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_header += PP.SetTextPrint(PaperColumn.Column1, LineString(),
				TextAlign.Left, false);

		// Send Data Print Header
		String StrTagHeader = th_header;
		Log.d("BB", "Header : " + StrTagHeader);

		// As in every layout, the header is sent before the detail query, and the line count is
		// reset only when the send succeeds.
		if (PP.SendDataPrinter(mPrintService, Section.Header,
				PP.TotalNumLine(), StrTagHeader)) {
			PP.SetNewNumLine(0);
		}

		// ##########Detail Data#############
		String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.RefundNo =  ? ORDER BY D.Seq,D.ItemCode";

		// Same detail query as the other layouts: rows with unknown item or refund type are
		// dropped, and an unknown unit leaves UnitName null.
		Cursor curorderdetail = db.rawQuery(Fav,
				new String[] { String.valueOf(returnno) });
		getContRetern = curorderdetail.getCount();
		Log.i("PrintConfirmReturn", "Check getContReturn  ="
				+ getContRetern);

		// IndexPrint counts the full 10-row batches; in this method no later check reads it.
		int IndexPrint = 0;
		int indexRow = 0;
		int TotalRows = getContRetern;
		int PrintRowsPerRound = 10;
		Integer iSeq = 0;
		Double iAmount = 0.0;
		Double iNetAmount = 0.0;
		Double iOrderQty = 0.0;
		Double iUnitFactor = 0.0;
		Double iPrice = 0.0;
		Double iDiscPerAmt = 0.0;
		Double iDiscBaht = 0.0;
		Double iSumAmount = 0.0;
		Double iVatAmount = 0.0;
		Double iSumNetAmount = 0.0;
		Double iSumNonVAT = 0.0;
		Integer iOrderQtyCS = 0;
		boolean IsLastPrint = false;

		String iItemCode = "";
		String iItemDesc = "";
		String iVatStatus = "";
		String iUnitCode = "";
		String iUnitName = "";

		// An empty cursor skips the loop, and the final flush below is then skipped as well
		// because TotalRows is 0.
		curorderdetail.moveToFirst();

		if (curorderdetail.getCount() > 0) {
			if (curorderdetail.moveToFirst()) {
				do {
					// Loop data to print
					iSeq++;
					iItemCode = curorderdetail
							.getString(curorderdetail
									.getColumnIndex("ItemCode"));
					iItemDesc = curorderdetail
							.getString(curorderdetail
									.getColumnIndex("ItemDesc"));
					iOrderQty = curorderdetail
							.getDouble(curorderdetail
									.getColumnIndex("RefundQty"));
					iUnitFactor = curorderdetail
							.getDouble(curorderdetail
									.getColumnIndex("UnitFactor"));
					iUnitName = curorderdetail.getString(curorderdetail
							.getColumnIndex("UnitName"));
					iPrice = curorderdetail.getDouble(curorderdetail
							.getColumnIndex("Price"));

					iAmount = curorderdetail.getDouble(curorderdetail
							.getColumnIndex("Amount"));
					iVatStatus = curorderdetail
							.getString(curorderdetail
									.getColumnIndex("VatStatus"));
					iUnitCode = curorderdetail.getString(curorderdetail
							.getColumnIndex("UnitCode")); // unitcode

					iNetAmount = iAmount;

					iSumAmount += iAmount;
					iSumNetAmount += iNetAmount; // sumnet
					// counter amount novat
					if (iVatStatus.equals("")) {
						iSumNonVAT += curorderdetail
								.getDouble(curorderdetail
										.getColumnIndex("NetAmount"));
					}

					// The quantity is truncated toward zero in the row's unit, e.g. 25 / 12 prints
					// 2.
					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);

					indexRow += 1;

					String myStrItemDesc = iItemDesc.toString().trim();

					// Item name is cut to 40 characters
					if (myStrItemDesc.length() < 40) {
						// Descriptions of 40 characters or more are cut to their first 40.
						int StringLenght = 40 - myStrItemDesc.length();
						for (int i = 0; i <= StringLenght; i++) {
							myStrItemDesc = "" + myStrItemDesc;
						}

					} else {
						myStrItemDesc = myStrItemDesc.substring(0, 40);
					}
					// -------------------------------------
					PP
							.SetColumnPaper(PaperColumn.Column4.value,
									1, 35, 10, 10, 13, 0, 0, 0, 0);

					// Unlike the standard layout, a row starts with the running sequence number
					// and the description, and the item code is not printed.
					th_detail += PP.SetTextPrint(PaperColumn.Column1,
							iSeq + " "+ myStrItemDesc.toString(),
							TextAlign.Left, true);

					th_detail += PP.SetTextPrint(PaperColumn.Column1,
							"         ", TextAlign.Right, true);

					th_detail += PP.SetTextPrint(PaperColumn.Column2,
							iOrderQtyCS.toString(), TextAlign.Right,
							true);

					// The unit name is followed by the factor in brackets, with any fraction
					// dropped by intValue: unit "CS" with factor 12.0 prints "CS(12)".
					th_detail += PP.SetTextPrint(PaperColumn.Column3,
							iUnitName + "("
									+ iUnitFactor.intValue() + ")",
							TextAlign.Right, true);

					// With amounts hidden, each row still writes a blank into the amount column so
					// the row ends in the same place.
					if (AmountPrinting_CheckNo) {
						th_detail += PP.SetTextPrint(PaperColumn.Column4,
								" ",
								TextAlign.Right, false);
					} else {
						th_detail += PP.SetTextPrint(PaperColumn.Column4,
								nf.format(iNetAmount),
								TextAlign.Right, false);
					}


					// Send Data Detail
					// every PrintRowsPerRound [10] rows
					if ((indexRow % PrintRowsPerRound) == 0) {

						Log.e("PrintConfirmReturn", "+++ print test 1 +++");

						Log.d("BB", "Detail : " + th_detail);
						// Every 10th row sends the collected text as a Detail section and clears
						// it. Unlike the 3-inch method, the line count is reset only when the send
						// succeeds.
						if (PP.SendDataPrinter(mPrintService,
								Section.Detail, PP.TotalNumLine(), th_detail)) {
							PP.SetNewNumLine(0);
						}
						IndexPrint++;
						th_detail = "";

						Log.e("PrintConfirmReturn", "+++  print test 2 +++");
					}

				} while (curorderdetail.moveToNext());
			}
		}

		// Only the cursor is closed here; the database stays open until after the footer is sent.
		curorderdetail.close();
		// Send the remaining detail rows
		if (IsLastPrint == false) {
			// Sends the rows left after the last full batch; with a row count that is an exact
			// multiple of 10 this sends an empty string.
			if (TotalRows > 0) {
				Log.d("BB", "Detail : " + th_detail);

				if (PP.SendDataPrinter(mPrintService, Section.Detail,
						PP.TotalNumLine(), th_detail)) {
					PP.SetNewNumLine(0);
				}
			}

		}
		// The buffer is cleared whatever the flush result, so the footer never repeats unsent
		// detail rows.
		th_detail = "";
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_detail += PP.SetTextPrint(PaperColumn.Column1, LineString(),
				TextAlign.Left, false);

		Double iDiscountHeader = 0.0;
		// Header discount = percent discount amount + baht discount; the after-discount line
		// prints TotalAmount minus this.
		iDiscountHeader = Return.Header.DiscPerAmt
				+ Return.Header.DiscBaht;

		// When amounts are hidden, the whole totals block, the amount in Thai words and the
		// total-paid line are left out.
		if (AmountPrinting_CheckNo == false) {
			// Label column 55 and amount column 13, adding up to the 68-character line.
			PP.SetColumnPaper(PaperColumn.Column2.value, 1, 55, 13,
					0, 0, 0, 0, 0, 0);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "รวม :",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iSumAmount, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ราคาเดิม(บาท)",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(Return.Header.TotalAmount, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ลด(บาท)",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iDiscountHeader, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ราคาหลังหักส่วนลด",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow((Return.Header.TotalAmount - iDiscountHeader), 2),
					TextAlign.Right, false);
			
			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(Return.Header.VatTotal, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "รวมทั้งสิ้น",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2,
					NumberFormat.formatShow(Return.Header.NetTotal, 2), TextAlign.Right, false);

			// ---------------------------------
			ThaiBaht text_thiabath = new ThaiBaht();
			// Thai words for the net total, formatted to two decimals first, printed in brackets
			// on their own line.
			String strtoiPayAmount = text_thiabath.getText(NumberFormat.formatShow(Return.Header.NetTotal, 2));

			PP
					.SetColumnPaper(PaperColumn.Column1.value, 1, 68,
							0, 0, 0, 0, 0, 0, 0);
			th_detail += PP.SetTextPrint(PaperColumn.Column1,
					"(" + strtoiPayAmount + ")", TextAlign.Left, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1,
					"จำนวนที่จ่ายทั้งหมด(บาท) : "
							+ nf.format(Return.Header.NetTotal),
					TextAlign.Left, false);
		}
		// The salesperson line is printed whether or not amounts are hidden.
		th_detail += PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย  "
				+ salesname.toString(), TextAlign.Left, false);

		// The receiver signature line goes with the amounts: it is left out when they are hidden.
		if (AmountPrinting_CheckNo == false) {
			PP.EnterLine(2);
			PP
					.SetColumnPaper(PaperColumn.Column1.value, 1, 68,
							0, 0, 0, 0, 0, 0, 0);

			String ReceiveBy = "ผู้รับเงิน" + _Line1;
			th_detail += PP.SetTextPrint(PaperColumn.Column1, ReceiveBy,
					TextAlign.Left, false);

		}
		PP.EnterLine(3);
		th_detail += PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);
		Log.e("PrintConfirmReturn", "+++  print test 3 +++");

		Log.d("BB", "Footer : " + th_detail);
		String StrTagFooter = th_detail;
		// The 4-inch layouts send this last block as a Footer section, while the 3-inch layout
		// sends it as Detail.
		if (PP.SendDataPrinter(mPrintService, Section.Footer,
				PP.TotalNumLine(), StrTagFooter)) {
			PP.SetNewNumLine(0);
		}
		db.close();

		Log.e("PrintConfirmReturn", "+++  print test 4 +++");

		// Returns true once printing was allowed, even if any send failed; the caller uses the
		// result only to decide whether to wait before the next receipt.
		return true;
	}
	

    public boolean print_return_4inch_1Line(boolean IsOriginal)
    {
    	// IsOK becomes true only when this side is allowed to print; a suppressed side returns
    	// false at once, and the method later returns the same true value.
    	boolean IsOK = false;
    	if (read_Print_bill(IsOriginal)) {
    		IsOK = true;
    	}else {
    		return IsOK;
    	}

    	String Header_Bill;
    	String Heading;
    	
    	Log.d("BB", "print_return_4inch.");
    	
    	SQLiteDatabase myDB=null;
    	MainCreateDBActivity activityDB = new MainCreateDBActivity(getApplicationContext());
    	
    	// get database
    	myDB = activityDB.openDataBase();
    	
    	// get date of smartphone now
    	Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
    	// The time values built here are not placed on the receipt; the printed date is the
    	// return's own ReturnDate.
    	long dateTime = cal.getTime().getTime();
    	String strdate = ((cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+
    					  cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds());
    	String strsqlnow = DateFormat.format("yyyy-MM-dd kk:mm:ss",new Date((cal.getTime().getYear()),cal.getTime().getMonth(),cal.getTime().getDate(),
    																 cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds())).toString();
    	String strsqldate = DateFormat.format("yyyy/MM/dd",new Date((cal.getTime().getYear()),cal.getTime().getMonth(),cal.getTime().getDate())).toString();
    	String strsqltime = DateFormat.format("kk:mm",new Date((cal.getTime().getYear()),cal.getTime().getMonth(),cal.getTime().getDate(),
				  cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds())).toString();
    	
    	// Amounts are shown with at least two decimals, using the default locale's grouping.
    	java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
    	nf.setMinimumFractionDigits(2); 
    	
    	// get Company Info
    	String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax","TaxID"};
    	String colsconditioncompany = "CompanyID=?";
    	Cursor curcompany = myDB.query("Company", colscompany,colsconditioncompany, new String[]{Sales.CompanyID.toString()},null, null, null);
    	curcompany.moveToFirst();
    	String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID  = "";
        if(curcompany.getCount()>0){
	        while(!curcompany.isAfterLast()){
	        	Companyname = curcompany.getString(0);        
	        	Companyaddr1 = curcompany.getString(1);
	        	Companyaddr2 = curcompany.getString(2);
	        	CompanyTel = curcompany.getString(3);
	        	CompanyFax = curcompany.getString(4);
	        	CompanyTaxID = curcompany.getString(5);
	        	curcompany.moveToNext();
	        }
        }
        curcompany.close();
        if (Companyaddr2 == null) {
        	Companyaddr2 = "";
        }
        if (CompanyTel == null) {
        	CompanyTel = "";	
        }
        if (CompanyFax == null) {
        	CompanyFax = "";
        }
        if (CompanyTaxID == null) {
        	CompanyTaxID =  "";
        }
        
        String CompanyTaxBranchID = "สำนักงานใหญ่";
        // Branch override: when the setting is "0" or its second accepted value, branch contact
        // and tax data replace the company data, and the tax branch id becomes head office for
        // "00000".
        if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))
        {
        	    Log.d("BB", "Branch Address.");
        		String Branchaddr1 = "";
                String Branchaddr2 = "";
                String BranchTel = "";
                String BranchFax = "";
                String BranchTaxID = "";
                String BranchTaxBranchID = "";
            	// get Branch Info
            	String[] colsbranch = {"BranchName", "Addr1", "Addr2", "Tel", "Fax","TaxID","TaxBranchID"};
            	String colsconditionbranch = "BranchCode = ?";
            	Cursor cBranch = myDB.query("Branch", colsbranch,colsconditionbranch, new String[]{Sales.BranchCode.toString()},null, null, null);
                	if(cBranch.getCount()>0){
                		cBranch.moveToFirst();
        			       	while(!cBranch.isAfterLast()){
        			       		  cBranch.getString(0);        
        			       		  Branchaddr1 = cBranch.getString(1);
        			       		  Branchaddr2 = cBranch.getString(2);
        			       		  BranchTel = cBranch.getString(3);
        			       		  BranchFax = cBranch.getString(4);
        			       		  BranchTaxID = cBranch.getString(5);
        			       		  BranchTaxBranchID = cBranch.getString(6);
        			       		  cBranch.moveToNext();
        			       }
                	}
                	cBranch.close();
                	if (Branchaddr1 == null) 
                	{
                		Branchaddr1 = "";
                	}
                	if (Branchaddr2 == null) 
                	{
                		Branchaddr2 = "";
                	}
                	
                	if (BranchTel == null) 
                	{
                		BranchTel = "";
                	}
                	
                	if (BranchFax == null) 
                	{
                		BranchFax = "";
                	}
                	
                	if (BranchTaxID == null)
                	{
                		BranchTaxID = "";
                	}
                	
                	if (BranchTaxBranchID == null) 
                	{
                		BranchTaxBranchID = "";
                	}
                	Companyaddr1 = Branchaddr1;
                	Companyaddr2 = Branchaddr2;
                	CompanyTel = BranchTel;
                	CompanyFax = BranchFax;
                	CompanyTaxID = BranchTaxID;
                	
			        if (BranchTaxBranchID.equals("00000")) {
			        	CompanyTaxBranchID = "สำนักงานใหญ่";
			        }else {
			        	CompanyTaxBranchID = "สาขา : "+ BranchTaxBranchID;
			        }
        }
        
        // Customer number and document number come from the static Return.Header loaded before
        // this screen.
        String returnno = Return.Header.ReturnNo;
        String custno = Return.Header.CustNo;
        
        String CustAddress1 = "";
        String CustAddress2 = "";
        String custname = "";
        Customer.GetCustomer(this, custno);
        
        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;
        // Customer.OneTime is compared after unboxing; a one-time customer with a CustOneTime
        // record takes the name and address from that record.
        if (Customer.OneTime == 1) {
        	CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Return.Header.ReturnNo);
        	if(CustOneTime.Record.IsRecord == true){
	        	custno =  Customer.CustNo;
	        	custname = CustOneTime.Record.CustName;
	        	Customer.ProvCode = CustOneTime.Record.ProvCode;
		    	Customer.AmphurCode = CustOneTime.Record.AmphurCode;
		    	Customer.Addr1 = CustOneTime.Record.Addr1;
		    	Customer.Addr2 = CustOneTime.Record.Addr2;
		    	Customer.Tumbol = CustOneTime.Record.Tumbol;
		    	Customer.Postcode = CustOneTime.Record.Postcode;
		    	Customer.TaxID = CustOneTime.Record.TaxID;
		    	Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
		    	Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
        	}else{
        		custno =  Customer.CustNo;
	        	custname = Customer.CustName;
        	}
        }else
        {
        	custno =  Customer.CustNo;
        	if (Customer.Value1.equals("")) {
        		custname = Customer.CustName;
        	}else {
        		custname = Customer.Value1 + " "+ Customer.CustName;
        	}
        }
    	
        // District and province names are read by code; the last matching row wins, and "" is used
        // when nothing matches.
        String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = myDB.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});
        
        cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";     
        Cursor curamphur = myDB.rawQuery(cmd, new String[]{String.valueOf(Customer.AmphurCode)});
        
        String provincename = "";
        String amphourname = "";
        curprovince.moveToFirst();
        if(curprovince.getCount() > 0) {
        	if(curprovince.moveToFirst()) {
    			do {			
    				provincename   = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
    			}while(curprovince.moveToNext()); 
    		}
        }
        
        curamphur.moveToFirst();
        if(curamphur.getCount() > 0) {
        	if(curamphur.moveToFirst()) {
    			do {			
    				amphourname   = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
    			}while(curamphur.moveToNext());    			 
    		}
        }
        curprovince.close();
        curamphur.close();
        // The full address form is used when the setting is "1" or its second accepted value, and
        // always for one-time customers just below.
        if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
        	CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " "+ amphourname;
        	CustAddress2 = provincename + " " + Customer.Postcode;
        }else {
        	CustAddress1 = Customer.Addr1;
        	CustAddress2 = Customer.Addr2;
        }
        // Overrides the choice above for one-time customers, whose address always comes from their
        // CustOneTime record.
        if (Customer.OneTime == 1) {
        	CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " "+ amphourname;
        	CustAddress2 = provincename + " " + Customer.Postcode;
        }
        
        String th_detail = "";
        
        Log.d("BB", "print header.");
		String th_header = "";
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Companyname, TextAlign.Center, false);
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Companyaddr1+" "+Companyaddr2, TextAlign.Center, false);
        if(!CompanyTel.equals("")){
            if(CompanyFax.equals("")){
            	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, "โทร. "+CompanyTel, TextAlign.Center, false);
            }else {
            	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, "โทร. "+CompanyTel+"แฟกส์. "+CompanyFax, TextAlign.Center, false);
            }
        }
        if(!CompanyTaxID.equals("")){
        	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. "+ CompanyTaxID + "  " + CompanyTaxBranchID, TextAlign.Center, false);
        }
        PP.EnterLine(2);
        
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // The title follows read_header_bill, so settings other than "0" replace the built-in Thai
        // copy or original title.
        Header_Bill = read_header_bill(IsOriginal);
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Header_Bill, TextAlign.Center, false);
        PP.EnterLine(2);
        
		// Two 34-character columns for number and date, then customer and salesperson codes.
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
		Heading = "เลขที่ : "+ returnno;
    	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, true);
    	Heading = "วันที่ : "+ MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString());
    	th_header = th_header + PP.SetTextPrint(PaperColumn.Column2, Heading, TextAlign.Left, false);
        
    	Heading = "รหัสลูกค้า : "+ custno;
    	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, true);
    	Heading = "รหัสพนักงานขาย : "+ salesno;
    	th_header = th_header + PP.SetTextPrint(PaperColumn.Column2, Heading, TextAlign.Left, false);
        
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        Heading = "ชื่อลูกค้า : "+ custname.toString();
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
        //Address
        if( RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
	        // On 4-inch paper, an address longer than 60 characters is split over two lines;
	        // otherwise both parts share one line, separated by two spaces.
	        if (((CustAddress1.toString())+"  "+(CustAddress2.toString())).length()>60) {
	        	Heading = "ที่อยู่ : "+CustAddress1.toString();
		     	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
		     	
		     	Heading = "      "+(CustAddress2.toString());
		        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
	        }else{
	        	Heading = "ที่อยู่ : "+(CustAddress1.toString())+"  "+(CustAddress2.toString());
		        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
	        }
        }else {
	        	Heading = "ที่อยู่ : "+ CustAddress1.toString();
		    	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
		    	Heading = "      "+(CustAddress2.toString());
		        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
        }
    	PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		if (!Customer.TaxID.equals("")) {
			Heading = "เลขประจำตัวผู้เสียภาษี : "+ Customer.TaxID.toString();
	     	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
		}
		if (!Customer.TaxBranchID.equals(""))
		{
			if (Customer.TaxBranchID.equals("00000")) {
				Heading = "สาขา : สำนักงานใหญ่";
				th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
			}else {
				Heading = "สาขา : "+ Customer.TaxBranchID.toString();
				th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
			}

		}
		
		th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, LineString(), TextAlign.Left, false);

        Log.d("BB", "print header detail.");
        String cmdorderdetail;
        // column widths 35 10 10 13
        PP.SetColumnPaper(PaperColumn.Column4.value, 1, 35, 10, 10, 13, 0, 0, 0, 0);
        // Item header in four columns of 35, 10, 10 and 13 characters, matching the item rows
        // below.
        String oddColumnHeading = ("ชื่อสินค้า");
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, oddColumnHeading, TextAlign.Left, true);
        String evenColumnHeading = ("จำนวน/หน่วย");
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column2, evenColumnHeading, TextAlign.Right, true);
        oddColumnHeading = ("หน่วย");
   	    th_header = th_header + PP.SetTextPrint(PaperColumn.Column3, oddColumnHeading, TextAlign.Right, true);
        evenColumnHeading = ("จำนวนเงิน");
   	    th_header = th_header + PP.SetTextPrint(PaperColumn.Column4, evenColumnHeading, TextAlign.Right, false);
   	    
   	    PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, LineString(), TextAlign.Left, false);
	    
	    String StrTagHeader = th_header;
        Log.d("BB","Header : "+ StrTagHeader);
    	if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), StrTagHeader)) {
    		PP.SetNewNumLine(0);
    	}
    	
        // Detail rows for this return in Seq then ItemCode order. Inner joins leave out rows with
        // unmatched item or refund type codes; the unit join is outer, so UnitName may be null.
        cmdorderdetail = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount," +
    			"D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D " +
    			"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
    			"INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode " +
    			"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
    			"WHERE D.RefundNo = ?"+" ORDER BY D.Seq,D.ItemCode";
    	
    	Cursor curorderdetail = myDB.rawQuery(cmdorderdetail, new String[]{String.valueOf(returnno)});
    	
    	
    	getContRetern =  curorderdetail.getCount();
    	Log.i("PrintConfirmReturn", "Check getContReturn  ="+getContRetern);
    	// Rows are sent in batches of 10, and TotalRows decides whether a final partial batch is
    	// sent.
    	int IndexPrint = 0;
    	int indexRow = 0; // index line
    	int TotalRows = getContRetern; // Rows in system 
    	int PrintRowsPerRound = 10; // Print in one times send
    	
        Integer iSeq = 0;
        Double iOrderQty = 0.0;
        Double iUnitFactor = 0.0; 
        Integer iOrderQtyBU = 0;
        Double iPrice = 0.0;
        Double iAmount = 0.0;
        Double iSumAmount = 0.0;
        Double iNetAmount = 0.0;
        Double iSumNetAmount = 0.0;
        Double iSumNonVAT = 0.0;
  
        String iItemCode;
        String iItemDesc;
        String iUnitCode;
        String iUnitName;
        String iVatStatus;    
        
        boolean IsLastPrint = false;
        
    	// For an empty result moveToFirst returns false and the loop is skipped, leaving th_detail
    	// empty.
    	if(curorderdetail.moveToFirst()) 
    	{
    		if(curorderdetail.getCount() > 0 && curorderdetail.moveToFirst()) 
    		{
    			do 
    			{	
    				iSeq = iSeq + 1;
    		    	iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
    		    	iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
	    		    iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
	    		    iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
	    		    iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
	    		    iPrice =  curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
	    		    iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
	    		    iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
	    		    iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
	    		    iNetAmount =  iAmount;
	    		    
	    		    iSumAmount = iSumAmount + iAmount;
	    		    iSumNetAmount = iSumNetAmount + iNetAmount;
	    		    if(iVatStatus.equals("")){
	    		    	iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
		    		}

	    		    // iOrderQtyBU keeps the truncated quantity, but the printed quantity comes
	    		    // from the exact quotient on the next line.
	    		    iOrderQtyBU = (int)(iOrderQty/iUnitFactor);
	    		    // The exact quotient decides how the quantity is printed: 30 / 12 gives 2.5
	    		    // and 24 / 12 gives 2.0.
	    		    Double doubleOrderQtyCS = (iOrderQty/iUnitFactor);

	    		    indexRow = indexRow+1;
	    			
	    			String myStrItemDesc = iItemDesc.toString().trim();
	    			 // Descriptions of 40 characters or more are cut to their first 40.
	    			 if ( myStrItemDesc.length() < 40) { 
	    				 int StringLenght = (40) - (myStrItemDesc.length());
	    				 for (int i = 0; i <= StringLenght; i++) {
	    					 myStrItemDesc = myStrItemDesc + "";
	    				 }
	    			 }else {
	    				 myStrItemDesc = myStrItemDesc.substring(0, 40);
	    			 }
	    			 
	            PP.SetColumnPaper(PaperColumn.Column4.value, 1, 35, 10, 10, 13, 0, 0, 0, 0);
	            // The sequence number counts printed rows from 1 and is independent of the Seq
	            // column.
	            th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, iSeq +" " + myStrItemDesc.toString(), TextAlign.Left, true);
	            
	            th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "         ", TextAlign.Right, true);
	            
	    		// A whole, finite quotient prints as an integer (2.0 prints "2"). Fractions such
	    		// as 2.5 go through formatShow with 3 decimals. A factor of 0 gives infinity or
	    		// NaN, and both also take the formatShow path.
	    		if(doubleOrderQtyCS== Math.floor(doubleOrderQtyCS)&& !Double.isInfinite(doubleOrderQtyCS)) {
	    			th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, String.valueOf(doubleOrderQtyCS.intValue()), TextAlign.Right, true);
	    		}else {
	    			th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(doubleOrderQtyCS, 3), TextAlign.Right, true);
	    		}
	    		// Only the unit name is printed here, without the factor in brackets used by the
	    		// 3PR layout.
	    		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column3, iUnitName, TextAlign.Right, true);
		        th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column4, nf.format(iNetAmount), TextAlign.Right, false);
	
		        // send the collected rows to the printer every PrintRowsPerRound rows
		        if(indexRow % PrintRowsPerRound == 0) {
		        	// Every 10th row the collected text is sent as Detail and cleared; the line
		        	// count is reset only when the send succeeds.
		        	Log.e("PrintConfirmReturn", "+++ print test 1 +++");
		        	Log.d("BB","Detail : "+ th_detail);
		        	if(PP.SendDataPrinter(mPrintService,  Section.Detail, PP.TotalNumLine(), th_detail) ) {
		        		PP.SetNewNumLine(0);
		        	}
		        	IndexPrint = IndexPrint +1;
		        	th_detail = "";
		        	Log.e("PrintConfirmReturn", "+++  print test 2 +++");
		        }
	    		    
    			}while(curorderdetail.moveToNext());
    		}
    	}

        
        curorderdetail.close();
        // Sends whatever is left after the last full batch; nothing is sent when the return has no
        // rows.
        if (IsLastPrint == false && TotalRows > 0) {
        	Log.d("BB","Detail : "+ th_detail);
        	if(PP.SendDataPrinter(mPrintService,  Section.Detail, PP.TotalNumLine(), th_detail) ) {
        		PP.SetNewNumLine(0);
        	}
        }
        
        // The buffer is cleared even when the flush failed, so the footer starts with its rule
        // line only.
        th_detail = "";
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, LineString(), TextAlign.Left, false);
        
		// The printed discount is the percent-based discount amount plus the baht discount from
		// the header.
		Double iDiscountHeader = (Return.Header.DiscPerAmt + Return.Header.DiscBaht);
		
		// Totals block with a 55-character label column and a 13-character amount column.
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 55, 13, 0, 0, 0, 0, 0, 0);
		
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "รวม :", TextAlign.Right, true);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iSumAmount, 2), TextAlign.Right, false);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "ราคาเดิม(บาท)", TextAlign.Right, true);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(Return.Header.TotalAmount, 2), TextAlign.Right, false);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "ลด(บาท)", TextAlign.Right, true);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iDiscountHeader, 2), TextAlign.Right, false);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "ราคาหลังหักส่วนลด", TextAlign.Right, true);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow((Return.Header.TotalAmount - iDiscountHeader), 2), TextAlign.Right, false);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", TextAlign.Right, true);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(Return.Header.VatTotal, 2), TextAlign.Right, false);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "รวมทั้งสิ้น", TextAlign.Right, true);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(Return.Header.NetTotal, 2), TextAlign.Right, false);
		
		ThaiBaht bahttex = new ThaiBaht();
		// The net total is formatted to two decimals before ThaiBaht turns it into Thai words.
		String strtoiPayAmount = bahttex.getText(NumberFormat.formatShow(Return.Header.NetTotal, 2));
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "(" +strtoiPayAmount+ ")", TextAlign.Left, false);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "จำนวนที่จ่ายทั้งหมด(บาท) : "+nf.format(Return.Header.NetTotal), TextAlign.Left, false);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย  "+salesname.toString(), TextAlign.Left, false);

		PP.EnterLine(2);	
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "ผู้รับเงิน"+_Line1, TextAlign.Left, false);
		
		PP.EnterLine(3);	
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, LineString(), TextAlign.Left, false);
		
		Log.e("PrintConfirmReturn", "+++  print test 3 +++");

		Log.d("BB","Footer : "+ th_detail);
    	// The last block goes as a Footer section; the line count is reset only when the send
    	// succeeds.
    	if(PP.SendDataPrinter(mPrintService,  Section.Footer, PP.TotalNumLine(), th_detail) ) {
    		PP.SetNewNumLine(0);
    	}
		
		Log.e("PrintConfirmReturn", "+++  print test 4 +++");
        myDB.close();
        // Reaching this line means IsOK is true, whatever the results of the sends.
        return IsOK;
    }
    


    /**
     * Standard 4-inch layout: each item takes a row with item code and description (15+53), then a
     * row with quantity, unit and amount (15+23+10+20). It returns false only when this side is
     * suppressed.
     */
    public boolean print_return_4inch(boolean original) {
        String strDateCurrent;
        String Fav, returnno, salesno, dateprint, salesname;
        String custno, custname, provincename, amphourname;
        String CustAddress1, CustAddress2, CompanyTaxBranchID;
        // A suppressed copy or original returns false before any database work, which also tells
        // the caller to skip its 7-second wait.
        if (read_Print_bill(original)==false){
            return false;
        }
        else {
            Log.d("BB","print_return_4inch.");
            // The database stays open until the footer has been sent and is closed just before the
            // method returns.
            MainCreateDBActivity db1 = new MainCreateDBActivity(getApplicationContext());
            SQLiteDatabase db = db1.openDataBase();


            //Get TimeZone
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            long mmmm = cal.getTime().getTime();

            // Get Current Date -----------------------------------
            Integer month, day, year, hours, minute, second;
            // Date fields read through deprecated Date getters; none of these values is placed on
            // the receipt.
            month = cal.getTime().getMonth() + 1;
            day = cal.getTime().getDate();
            year = cal.getTime().getYear() + 1900;
            hours = cal.getTime().getHours();
            minute = cal.getTime().getMinutes();
            second = cal.getTime().getSeconds();
            dateprint = month + "/" + day + "/" + year + " " + hours + ":" + minute + ":" + second;
            strDateCurrent = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),
                    cal.getTime().getMonth(), cal.getTime().getDate(),
                    cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();

            String CurrentDate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),
                    cal.getTime().getMonth(), cal.getTime().getDate())).toString();

            String CurrentTime = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(),
                    cal.getTime().getMonth(), cal.getTime().getDate(),
                    cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();


            //// th_header bill------------------------
            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            // nf shows at least two decimals with the default locale's grouping, e.g. 1500 prints
            // "1,500.00" where a comma groups thousands.
            nf.setMinimumFractionDigits(2);//always show two decimals

            String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
            String colsconditioncompany = "CompanyID=?";
            Cursor curcompany = null;
            String Companyname = "";
            String Companyaddr1 = "";
            String Companyaddr2 = "";
            String CompanyTel = "";
            String CompanyFax = "";
            String CompanyTaxID = "";
            // If several Company rows match, the last one supplies the header; missing optional
            // fields become "" below.
            curcompany = db.query("Company", colscompany, colsconditioncompany,
                    new String[]{Sales.CompanyID.toString()}, null, null, null);
            curcompany.moveToFirst();
            if (curcompany.getCount() > 0) {
                while (!curcompany.isAfterLast()) {
                    Companyname = curcompany.getString(0);
                    Companyaddr1 = curcompany.getString(1);
                    Companyaddr2 = curcompany.getString(2);
                    CompanyTel = curcompany.getString(3);
                    CompanyFax = curcompany.getString(4);
                    CompanyTaxID = curcompany.getString(5);
                    curcompany.moveToNext();
                }
            }
            curcompany.close();
            if (Companyaddr2 == null) {
                Companyaddr2 = "";
            }
            if (CompanyTel == null) {
                CompanyTel = "";
            }
            if (CompanyFax == null) {
                CompanyFax = "";
            }
            if (CompanyTaxID == null) {
                CompanyTaxID = "";
            }

            CompanyTaxBranchID = "สำนักงานใหญ่";
            // When Use_Print_CompanyAddress is "0" (or its second accepted value), branch address,
            // phone, fax and tax id replace the company ones; the company name is kept.
            if (RBS.Use_Print_CompanyAddress.equals("0") ||
                    RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
                Log.d("BB", "Branch Address.");
                String Branchaddr1 = "";
                String Branchaddr2 = "";
                String BranchTel = "";
                String BranchFax = "";
                String BranchTaxID = "";
                String BranchTaxBranchID = "";

                Cursor cBranch;
                String[] colsbranch = {"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
                String colsconditionbranch = "BranchCode = ?";
                cBranch = db.query("Branch", colsbranch, colsconditionbranch,
                        new String[]{Sales.BranchCode.toString()}, null, null, null);
                if (cBranch.getCount() > 0) {
                    cBranch.moveToFirst();
                    while (!cBranch.isAfterLast()) {
                        cBranch.getString(0);
                        Branchaddr1 = cBranch.getString(1);
                        Branchaddr2 = cBranch.getString(2);
                        BranchTel = cBranch.getString(3);
                        BranchFax = cBranch.getString(4);
                        BranchTaxID = cBranch.getString(5);
                        BranchTaxBranchID = cBranch.getString(6);
                        cBranch.moveToNext();
                    }
                }//----
                cBranch.close();
                if (Branchaddr1 == null) {
                    Branchaddr1 = "";
                }
                if (Branchaddr2 == null) {
                    Branchaddr2 = "";
                }
                if (BranchTel == null) {
                    BranchTel = "";
                }
                if (BranchFax == null) {
                    BranchFax = "";
                }
                if (BranchTaxID == null) {
                    BranchTaxID = "";
                }
                if (BranchTaxBranchID == null) {
                    BranchTaxBranchID = "";
                }
                Companyaddr1 = Branchaddr1;
                Companyaddr2 = Branchaddr2;
                CompanyTel = BranchTel;
                CompanyFax = BranchFax;
                CompanyTaxID = BranchTaxID;
                if (BranchTaxBranchID.equals("00000")) {
                    CompanyTaxBranchID = "สำนักงานใหญ่";
                } else {
                    CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
                }
            }//-----------------------------------------------------------------------------------

            ////////////////////////////////////////////////////////////////////////////////////////////
            //// th_header bill ////
            returnno = Return.Header.ReturnNo;
            custno = Return.Header.CustNo;
            // GetCustomer loads static Customer fields that the one-time override below may
            // replace for the rest of the process.
            Customer.GetCustomer(PrintConfirmReturn.this, custno);
            salesno = Sales.SalesNo;
            salesname = Sales.SalesName;
            // A one-time customer with a stored record is printed with that record's name and
            // address; otherwise the master name is used, with Value1 in front for regular
            // customers.
            if (Customer.OneTime.shortValue()==1){
                CustOneTime.Get_CustOneTime(PrintConfirmReturn.this, Sales.SalesNo, Return.Header.ReturnNo);
                if(CustOneTime.Record.IsRecord){
                    custno = Customer.CustNo;
                    custname = CustOneTime.Record.CustName;
                    Customer.ProvCode = CustOneTime.Record.ProvCode;
                    Customer.AmphurCode = CustOneTime.Record.AmphurCode;
                    Customer.Addr1 = CustOneTime.Record.Addr1;
                    Customer.Addr2 = CustOneTime.Record.Addr2;
                    Customer.Tumbol = CustOneTime.Record.Tumbol;
                    Customer.Postcode = CustOneTime.Record.Postcode;
                    Customer.TaxID = CustOneTime.Record.TaxID;
                    Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
                    Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
                }
                else{
                    custno = Customer.CustNo;
                    custname = Customer.CustName;
                }
            }
            else{
                custno = Customer.CustNo;
                if(Customer.Value1.equals("")) {
                    custname = Customer.CustName;
                } else {
                    custname = Customer.Value1 + " " + Customer.CustName;
                }
            }


            //--------------------------------Province-------------------------------------
            Cursor curprovince = null;
            Cursor curamphur = null;
            String selectQuery = "SELECT  * FROM Province WHERE ProvCode = ?";
            // Province and district names are looked up by code; with no match they stay "" and
            // the address line simply leaves them out.
            curprovince = db.rawQuery(selectQuery, new String[]{String.valueOf(Customer.ProvCode)});

            selectQuery = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
            curamphur = db.rawQuery(selectQuery, new String[]{String.valueOf(Customer.AmphurCode)});

            provincename = "";
            amphourname = "";
            curprovince.moveToFirst();
            if (curprovince.getCount() > 0) {
                if (curprovince.moveToFirst()) {
                    do {
                        provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                    } while (curprovince.moveToNext());
                }
            }
            curamphur.moveToFirst();
            if (curamphur.getCount() > 0) {
                if (curamphur.moveToFirst()) {
                    do {
                        amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                    } while (curamphur.moveToNext());
                }
            }

            curprovince.close();
            curamphur.close();
            // Setting "1" (or its second accepted value) builds the full two-line address;
            // otherwise Addr1 and Addr2 are printed as stored.
            if (
                    RBS.Use_Print_Amphur_Province.equals("1") ||
                            RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
                CustAddress2 = provincename + " " + Customer.Postcode;
            } else {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }
            // One-time customers always get the full address form, whatever the setting.
            if (Customer.OneTime.shortValue()==1){
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
                CustAddress2 = provincename + " " + Customer.Postcode;
            }


            //////////////////////////////////////////////////////////////
            //// print det item ///////////////////////////////

            String th_header = "", th_detail = "";

            //--------page1-----------
            Log.d("BB", "print header.");
            // Header block: company lines, title, document fields, customer, tax id and branch,
            // rule, then item headings, all sent as one Header section.
            PP.EnterLine(3);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Center, false);
            if (!CompanyTel.equals("")) {
                if (CompanyFax.equals("")) {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                } else {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + "แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
                }
            }
            if (!CompanyTaxID.equals("")) {
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);
            }
            PP.EnterLine(2);

            // Print bill title
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            // The title follows read_header_bill, so configured titles replace the built-in copy
            // or original text.
            String Header_Bill = read_header_bill(original);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center, false);

            PP.EnterLine(2);

            // Two 34-character columns: return number beside date, then customer code beside
            // salesperson code.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + returnno, PaperPrint.TextAlign.Left, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString()), PaperPrint.TextAlign.Left, false);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno, PaperPrint.TextAlign.Left, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno, PaperPrint.TextAlign.Left, false);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), PaperPrint.TextAlign.Left, false);
            // On 4-inch paper the address is split over two lines only when the combined text is
            // longer than 60 characters.
            if (
                    RBS.Use_Printer_INCH.equals("4") ||
                            RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                if ((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60) {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                } else {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                }
            } else {
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            }
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            if (!Customer.TaxID.equals("")) {
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(), PaperPrint.TextAlign.Left, false);
            }
            if (!Customer.TaxBranchID.equals("")) {
                if (Customer.TaxBranchID.equals("00000")) {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                } else {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                }
            }
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);


////////////////////////////////////////////////////////////
//--------page1
            Log.d("BB", "print header detail.");
            // Item headings in four columns of 15, 23, 10 and 20 characters; the second row of
            // each item uses the same widths.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 10, 20, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อสินค้า", PaperPrint.TextAlign.Left, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน/หน่วย", PaperPrint.TextAlign.Right, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "หน่วย", PaperPrint.TextAlign.Right, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            //---------- Print Header
            String StrTagHeader = th_header;
            Log.d("BB", "Header : " + StrTagHeader);
            // The header is sent before the detail query; the line count is reset only when the
            // send succeeds.
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), StrTagHeader) == true) { //เมือสั่งปริ้นเสร็จ ตั้งค่าเริ่มต้นใหม่
                PP.SetNewNumLine(0);
            }

            Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo " +
                    "FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                    "WHERE D.RefundNo =  ? ORDER BY D.Seq,D.ItemCode";

            // Same detail query as the other layouts: rows with unmatched item or refund type are
            // dropped, and the count sets TotalRows.
            Cursor curorderdetail = db.rawQuery(Fav, new String[]{String.valueOf(returnno)});
            getContRetern = curorderdetail.getCount();
            Log.i("PrintConfirmReturn", "Check getContReturn  =" + getContRetern);

            // Rows are sent in batches of 10, and TotalRows > 0 decides the final partial send.
            int IndexPrint = 0, indexRow = 0, TotalRows = getContRetern, PrintRowsPerRound = 10;
            Double iOrderQty = 0D;
            Double iUnitFactor = 0D;
            Double iPrice = 0D;

            String iItemCode = "";
            String iItemDesc = "";
            String iUnitName = "";
            Integer iSeq = 0;
            Double iAmount = 0D;
            Double iNetAmount = 0D;
            Double iSumAmount = 0D;
            Double iSumNetAmount = 0D;
            Double iSumNonVAT = 0D;
            String iVatStatus = "";
            String iUnitCode = "";
            boolean IsLastPrint = false;

            // An empty result skips the loop and also the final flush, so only the header and
            // footer are printed.
            curorderdetail.moveToFirst();
            if (curorderdetail.getCount() > 0) {
                if (curorderdetail.moveToFirst()) {
                    do {
                        iSeq += 1;
                        iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
                        iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
                        iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
                        iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
                        iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
                        iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
                        iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
                        iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
                        iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
                        iNetAmount = iAmount;
                        iSumAmount += iAmount;
                        iSumNetAmount += iNetAmount;
                        if (iVatStatus.equals("")) {
                            iSumNonVAT += curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
                        }
                        // The quantity is truncated toward zero in the row's unit: RefundQty 25
                        // with UnitFactor 12 prints 2.
                        Integer iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
                        indexRow += 1;

                        // First row of an item: a 15-character code column and a 53-character
                        // description column.
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);

                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode.toString(), PaperPrint.TextAlign.Left, true);
                        String myStrItemDesc = iItemDesc.toString().trim();
                        // Descriptions of 50 characters or more are cut to their first 50, within
                        // the 53-character column.
                        if (myStrItemDesc.length() < 50) {
                            int StringLenght = 50 - myStrItemDesc.length();
                            for (int i = 0; i <= StringLenght; i++)
                                myStrItemDesc = "" + myStrItemDesc;
                        } else {
                            myStrItemDesc = myStrItemDesc.substring(0, 50);
                        }
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemDesc.toString(), PaperPrint.TextAlign.Left, false);
                        // Second row of an item under the four headings, with the first column
                        // left blank.
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 10, 20, 0, 0, 0, 0);
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "         ", PaperPrint.TextAlign.Right, true);
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS.toString(), PaperPrint.TextAlign.Right, true);
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iUnitName, PaperPrint.TextAlign.Right, true);
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, nf.format(iNetAmount), PaperPrint.TextAlign.Right, false);

                        // Every 10th item is sent as a Detail section and the buffer cleared;
                        // IndexPrint counts these sends but nothing later reads it.
                        if (indexRow % PrintRowsPerRound == 0) {
                            Log.e("PrintConfirmReturn", "+++ print test 1 +++");
                            Log.d("BB", "Detail : " + th_detail);
                            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                                PP.SetNewNumLine(0);
                            }
                            IndexPrint += 1;
                            th_detail = "";
                            Log.e("PrintConfirmReturn", "+++  print test 2 +++");
                        }
                    } while (curorderdetail.moveToNext()); //----end select Item
                }
            }
            curorderdetail.close();
            // Sends the items left after the last full batch; with a row count that is an exact
            // multiple of 10 this sends an empty string.
            if ((IsLastPrint == false) && TotalRows > 0) {
                Log.d("BB", "Detail : " + th_detail);
                if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                    PP.SetNewNumLine(0);
                }
            }
            // The buffer is cleared whatever the flush result, so the footer never carries unsent
            // rows.
            th_detail = "";

//-------------------------Footer Bill---------------------------
            Double iSumAmountGlobalDiscount = 0.0;
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            // Discount printed on the receipt: percent-based discount amount plus baht discount
            // from the header.
            iSumAmountGlobalDiscount = Return.Header.DiscPerAmt + Return.Header.DiscBaht;

            // Totals block with a 48-character label column and a 20-character amount column,
            // adding up to the 68-character line.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวม :", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmount, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาเดิม(บาท)", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.TotalAmount, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลด(บาท)", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmountGlobalDiscount, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาหลังหักส่วนลด", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow((Return.Header.TotalAmount - iSumAmountGlobalDiscount), 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.VatTotal, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.NetTotal, 2), PaperPrint.TextAlign.Right, false);

            String strtoiPayAmount = NumberFormat.formatShow(Return.Header.NetTotal, 2);
            ThaiBaht bath = new ThaiBaht();
            // Thai words for the net total, built from the two-decimal text and printed in
            // brackets.
            String ThText = bath.getText(strtoiPayAmount);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "(" + ThText + ")", PaperPrint.TextAlign.Left, false);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนที่จ่ายทั้งหมด(บาท) : " + nf.format(Return.Header.NetTotal), PaperPrint.TextAlign.Left, false);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname.toString(), PaperPrint.TextAlign.Left, false);
            PP.EnterLine(2);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน" + _Line1, PaperPrint.TextAlign.Left, false);

            PP.EnterLine(3);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
            String StrTagFooter = th_detail;
            Log.e("PrintConfirmReturn", "+++  print test 3 +++");
            Log.d("BB", "Footer : " + StrTagFooter);

            // The footer goes as a Footer section; the line count is reset only when the send
            // succeeds.
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), StrTagFooter) == true) { //เมือสั่งปริ้นเสร็จ ตั้งค่าเริ่มต้นใหม่
                PP.SetNewNumLine(0);
            }
            Log.e("PrintConfirmReturn", "+++  print test 4 +++");
            db.close();
            // Returns true once printing was allowed, whatever the send results; the caller only
            // uses it to decide on the pause.
            return true;
        }
    }


    /**
     * Builds the dash rule that matches the printer model and paper width. An unlisted model,
     * Sewoo included, gets "" and its rule rows are printed from that empty text.
     */
    private String LineString() {
        String linestring = "";
        // Woosim: 68 dashes on 4-inch paper and 48 otherwise, the same widths the layouts give
        // their single column.
        if (RBS.PrinterModel.equals("Woosim")) {
            if ((RBS.Use_Printer_INCH.equals("4") == true)
                    || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") == true)) {
                linestring = CM.RepeatString("-", 68);
            } else {
                linestring = CM.RepeatString("-", 48);
            }
        } else if (RBS.PrinterModel.equals("Zebra")) {
            // Zebra gets 78 dashes whatever the paper width.
            linestring = CM.RepeatString("-", 78);
        } else if (RBS.PrinterModel.equals("Sewoo")) {
        }
        return linestring;
    }

    /**
     * Connects the shared print service to the device chosen in getBluetoothDevice. It returns
     * without any message when the stored text is not a valid Bluetooth address, for example when
     * no device was bonded, and Done then stays disabled.
     */
    private void connectDevice(boolean secure) {
        String address = PrinterBSID;
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        // getRemoteDevice needs the adapter set in getBluetoothDevice, and the service created in
        // onStart must already exist.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // The result of the connection arrives later through mHandler: a device name enables Done,
        // and a toast message disables it.
        mPrintService.connect(device, secure);

    }

    /**
     * Done off and Cancel on: used at start and after a failed connection, so the user can still
     * leave.
     */
    private void showDisabled() {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }

    /**
     * Both buttons on, called when the service reports a connected device name.
     */
    private void showEnabled() {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }


    /**
     * The service lives in a static field, so an existing one is reused and a new one is built
     * only when none exists. It is bound to this instance's handler.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i("PrintConfirmReturn", "++ ON START ++");
        if (mPrintService == null) {
            mPrintService = new BluetoothPrintService(this, mHandler);
        }

        // Connects with secure=true to the address chosen in onCreate; onCreate always runs before
        // onStart.
        connectDevice(true);

        // A cancellable progress dialog is shown while connecting. A background thread closes it
        // after 5 seconds, whether or not the connection has succeeded.
        final ProgressDialog myPd_ring = ProgressDialog.show(
                PrintConfirmReturn.this, "กรุณา รอซักครู่",
                "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The wait is a fixed 5 seconds; any exception during the sleep is ignored and
                    // the dialog is still closed.
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                myPd_ring.dismiss();

            }
        }).start();
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        Log.i("PrintConfirmReturn", "+ ON RESUME +");
        // If the service exists but reports STATE_NONE, start() is called to bring it back up when
        // the screen resumes.
        if (mPrintService != null) {
            // state 0: the service is idle
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
                mPrintService.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("PrintConfirmReturn", "--- ON DESTROY ---");

        // Stopping and then clearing the static service means the next instance builds a new one
        // in onStart instead of reusing one bound to this handler.
        if (mPrintService != null)
            mPrintService.stop();
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PrintConfirmReturn", "onActivityResult: " + resultCode);
        // Handles connection or enable requests by code; any other request code is ignored.
        switch (requestCode) {
            // A successful secure request reconnects with secure=true, and an insecure one with
            // secure=false, to the stored address.
            case REQUEST_BT_CONNECT_SECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(true);
                }
                break;
            case REQUEST_BT_CONNECT_INSECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(false);
                }
                break;
            // A successful enable request builds a new print service; a refusal or error closes
            // this screen.
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a session
                    mPrintService = new BluetoothPrintService(this,
                            mHandler);
                } else {
                    // User did not enable Bluetooth or an error occured
                    Log.e("PrintConfirmReturn", "BT is not enabled");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // The keyguard is disabled while this window is attached and enabled again in
        // onDetachedFromWindow, so the two calls must stay paired.
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("keyguard");
        mKeyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Kept so onDetachedFromWindow can re-enable exactly the lock this instance disabled; it stays
     * null if the window was never attached.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach without an earlier attach, when no lock was ever made.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home only show a short Toast and are consumed by returning true, so Back
        // does not close the screen; Cancel is the way out. Every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu key
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Touch Home button
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        } else
            return super.onKeyDown(keyCode, event);
        return true;
    }


    /**
     * Converts an amount string such as "1,234.50" into Thai words for baht and satang, digit by
     * digit, using place names. The input must contain a "."; empty input (after removing spaces,
     * commas and currency signs) gives "".
     */
    private String showReadData(String numbernonread) {
        int runnumber = 0;
        int rundigit = 0;
        String realread = "";
        String realpoint = "";
        String readdata = "";
        String readdigit = "";
        double checkatpoint = 0.00;
        // Digit words for 0–9, used where a digit is read on its own.
        String[] txtnumread = {"ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก",
                "เจ็ด", "แปด", "เก้า"};
        // Place names for the integer part indexed by position from the right: 0 is the baht unit
        // word, 1 tens, 2 hundreds, up to 6 millions.
        String[] txtpointread = {"บาท", "สิบ", "ร้อย", "พัน", "หมื่น",
                "แสน", "ล้าน",};
        String[] txtdigitread = {"สตางค์", "สิบ", "ร้อย", "พัน", "หมื่น",
                "แสน", "ล้าน",};
        String[] txtdigitreadzero = {"ถ้วน", ""};
        // Digit words for the tens place: 1 is silent and 2 becomes "ยี่", so "10" reads "สิบ" and
        // "20" reads "ยี่สิบ".
        String[] txtnumreadonpoint = {"", "", "ยี่", "สาม", "สี่", "ห้า", "หก",
                "เจ็ด", "แปด", "เก้า",};
        // Digit words for a ones place that follows a non-zero tens digit: 1 becomes "เอ็ด", so
        // "21" reads "ยี่สิบเอ็ด".
        String[] txtnumreadenpoint = {"", "เอ็ด", "สอง", "สาม", "สี่", "ห้า",
                "หก", "เจ็ด", "แปด", "เก้า",};
        String inputdata = numbernonread;

        // Spaces, thousands commas, baht signs and dollar signs are removed before splitting, so
        // "฿1,234.50" becomes "1234.50".
        inputdata = inputdata.replaceAll(" ", "");
        inputdata = inputdata.replaceAll(",", "");
        inputdata = inputdata.replaceAll("฿", ""); // for baht sign
        inputdata = inputdata.replaceAll("\\$", ""); // for dollar sign
        String totalnumber = "";
        String totaldigit = "";
        int length_totalnumber = 0;
        int length_totaldigit = 0;
        int havedigit = inputdata.length();

        if (havedigit <= 0) {
            readdata = "";

        } else {
            // The integer part is the text before the first "." and the fraction part the text
            // after it: "25.50" gives "25" and "50".
            totalnumber = inputdata.toString().substring(0,
                    Integer.parseInt("" + inputdata.toString().indexOf(".")))
                    .toString();
            totaldigit = inputdata
                    .toString()
                    .substring(
                            Integer.parseInt("" + inputdata.toString().indexOf("."))+1,
                            Integer.parseInt("" + inputdata.length())).toString();

            length_totalnumber = totalnumber.toString().length();// Get length
            // of Number.
            length_totaldigit = totaldigit.toString().length();//Get length of digit.

            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(3);

            // Reads the integer digits from left to right. Digits within the lowest seven
            // positions get place names by their distance from the right; higher digits reuse the
            // same names for the part above the millions.
            while (runnumber <= (length_totalnumber - 1)) {

                String charatposition = "" + totalnumber.charAt(runnumber);
                realread = txtnumread[Integer.parseInt(charatposition)]
                        .toString();
                int checkposition = Integer.parseInt(charatposition);

                // Place index of this digit: 0 for ones, 1 for tens, up to 6 for millions.
                int checkpoint_normal = length_totalnumber - runnumber - 1;

                int checkpoint_overmilk = length_totalnumber - runnumber - 7;

                // (digits left) / 7 ≤ 1 means the digit is within the lowest seven places. For
                // "25", the digit 2 gives 2/7, which is ≤ 1, so it takes place index 1, tens.
                checkatpoint = (Double.parseDouble("" + (length_totalnumber
                        - runnumber)) / Double.parseDouble("7"));
                if (checkatpoint <= 0) {
                    realpoint = "" + txtpointread[0].toString();
                } else if (checkatpoint <= 1) {

                    realpoint = txtpointread[length_totalnumber - runnumber - 1]
                            .toString();
                    // A zero adds nothing, except in the ones place, where it still adds the baht
                    // unit word: "20" reads "ยี่สิบบาท".
                    if (checkposition <= 0) //have no number (0)
                    {

                        if (checkpoint_normal <= 0) {
                            readdata = readdata + "" + realpoint + "";
                        } else if (checkpoint_normal == 1) {

                            readdata = readdata + "" + "";
                        } else {

                            readdata = readdata + "" + "";
                        }

                    } else // do have number

                    {

                        // Ones place: the plain digit word when there is no earlier digit or the
                        // earlier digit is 0, otherwise the "เอ็ด" form. "25" gives "ยี่สิบห้าบาท"
                        // and "1" gives "หนึ่งบาท".
                        if (checkpoint_normal <= 0) {
                            String checklastnum = runnumber > 0
                                    ? "" + totalnumber.charAt(runnumber - 1)
                                    : "0";
                            if (checklastnum.contentEquals("0")) {
                                realread = txtnumread[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";

                            } else {

                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";

                            }

                        }

                        else if (checkpoint_normal == 1) {
                            // Tens place uses the tens words: "25" begins "ยี่สิบ", and "15"
                            // begins "สิบ" with no digit word.
                            realread = txtnumreadonpoint[Integer
                                    .parseInt(charatposition)].toString();
                            readdata = readdata + "" + realread + ""
                                    + realpoint + "";
                        } else {

                            // Hundreds up to millions: numbers of up to seven digits use the plain
                            // digit word; longer numbers use the ones-place table, which differs
                            // only in reading 1 as "เอ็ด".
                            if (totalnumber.length() <= 7) {
                                readdata = readdata + "" + realread + ""
                                        + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();

                                readdata = readdata + "" + realread + ""
                                        + realpoint + "";
                            }

                        }

                    }
                } else {
                    // Digits above the seventh place reuse the place names shifted down by six:
                    // "12000000" reads its 1 as tens, giving "สิบ", then "สองล้าน", and the
                    // trailing zeros add only "บาท".
                    realpoint = txtpointread[length_totalnumber - runnumber - 7]
                            .toString();
                    if (checkposition <= 0) //have no number (0)
                    {
                        if (checkpoint_overmilk <= 0) {
                            readdata = readdata + "" + realpoint + "";
                        } else
                        {
                            readdata = readdata + "" + "";
                        }

                    } else // do have number
                    {

                        if (checkpoint_overmilk <= 0) {
                            String checklastnum = ""
                                    + totalnumber.charAt(runnumber - 1);
                            if (checklastnum.contentEquals("0")) {
                                realread = txtnumread[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";
                            }

                        } else if (checkpoint_overmilk == 1) {
                            realread = txtnumreadonpoint[Integer
                                    .parseInt(charatposition)].toString();
                            readdata = readdata + "" + realread + ""
                                    + realpoint + "";
                        } else {
                            readdata = readdata + "" + realread + ""
                                    + realpoint + "";
                        }

                    }

                }
                runnumber++;
            }//end while

            //after while digit
            while (rundigit <= (length_totaldigit - 1)) {

                String charatposition = "" + totaldigit.charAt(rundigit);
                realread = txtnumread[Integer.parseInt(charatposition)]
                        .toString();

                int checkposition = Integer.parseInt(charatposition);

                int checkpoint = length_totaldigit - rundigit - 1;

                // (digits left) / 2 ≤ 1 picks out the last two fraction digits: for "50", the 5
                // gives 2/2 = 1 and the 0 gives 1/2.
                double checkatpointdigit = (Double.parseDouble(""
                        + (length_totaldigit - rundigit)) / Double
                        .parseDouble("2"));
                if (checkatpointdigit <= 0) {
                    realpoint = "[" + txtdigitread[0].toString() + "]";

                } else if (checkatpointdigit <= 1) {

                    if (checkposition <= 0) //have no number (0)
                    {

                        String textzero = txtdigitreadzero[length_totaldigit
                                - rundigit - 1].toString();

                        // A final fraction digit of 0 gives "ถ้วน" when the digit before it is
                        // also 0 or absent (".00" reads "ถ้วน"), and gives the satang unit word
                        // otherwise.
                        if (checkpoint <= 0) {
                            String checklastnum = rundigit > 0
                                    ? "" + totaldigit.charAt(rundigit - 1)
                                    : "0";
                            if (checklastnum.contentEquals("0")) {

                                realpoint = txtdigitreadzero[length_totaldigit
                                        - rundigit - 1].toString();
                                readdigit = readdigit + "" + realpoint + "";

                            }

                            else {

                                realpoint = txtdigitread[length_totaldigit
                                        - rundigit - 1].toString();
                                readdigit = readdigit + "" + realpoint + "";

                            }
                        } else {
                            readdigit = readdigit + "" + "";
                        }

                    } else // found number
                    {

                        // A non-zero fraction digit takes its place name: index 1 is the tens
                        // word, index 0 the satang unit word.
                        realpoint = txtdigitread[(length_totaldigit - rundigit - 1)]
                                .toString();
                        if (checkpoint <= 0) {
                            String checklastnum = rundigit > 0
                                    ? "" + totaldigit.charAt(rundigit - 1)
                                    : "0";
                            if (checklastnum.contentEquals("0")) {
                                realread = txtnumread[Integer
                                        .parseInt(charatposition)].toString();
                                readdigit = readdigit + ""
                                        + realread + "" + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();
                                readdigit = readdigit + ""
                                        + realread + "" + realpoint + "";
                            }

                        } else if (checkpoint == 1) {
                            // Tens of satang use the tens words, so ".50" gives "ห้าสิบ" followed
                            // by "สตางค์" from the last digit.
                            realread = txtnumreadonpoint[Integer
                                    .parseInt(charatposition)].toString();
                            readdigit = readdigit + "" + realread + ""
                                    + realpoint + "";

                        } else {

                            if (totaldigit.length() <= 2) {
                                readdigit = readdigit + "" + realread + ""
                                        + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();

                                readdigit = readdigit + "" + realread + ""
                                        + realpoint + "";
                            }

                        }
                    }
                }

                rundigit++;
            }
            // The baht words and satang words are joined with nothing between them: "25.50" gives
            // "ยี่สิบห้าบาทห้าสิบสตางค์", and "25.00" gives "ยี่สิบห้าบาทถ้วน".
            readdata = readdata + "" + readdigit;
        }

        return readdata;
    }
}
