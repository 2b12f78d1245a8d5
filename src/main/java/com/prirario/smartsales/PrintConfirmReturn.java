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

public class PrintConfirmReturn extends Activity {
	protected static final int MESSAGE_DEVICE_NAME = 1; 
    protected static final int MESSAGE_TOAST = 2; 
    protected static final int MESSAGE_READ = 3;
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";

    // Intent request codes 
    private static final int REQUEST_BT_CONNECT_SECURE = 1; 
    private static final int REQUEST_BT_CONNECT_INSECURE = 2; 
    private static final int REQUEST_ENABLE_BT = 3; 

    // Text layout tokens for printing
    private static final String CENTER = "CENTER";
    private static final String LEFT = "LEFT";
    private static final String RIGHT = "RIGHT";
    private static final String CRLF = "\r\n";
    private static final String EXCL = "!";
    private static final String SPACE = " ";
    
    private String string_AmountPrinting_CheckNo;
    private Boolean AmountPrinting_CheckNo;
    
    
    private String BTAddress;
    private String BTName;

    final Context mContext = this;

    private BluetoothAdapter	mBluetoothAdapter  = null;
    /**
     * This field is static, so every instance of this activity shares one print service.
     */
    protected static BluetoothPrintService mPrintService = null;  
    private static final String TAG = "PrintConfirmReturn";

    private static final boolean D = true;
    
	private Button btnDone;
	private Button btnCancel;
	
	PaperPrint PP;
	Common CM;
	
	int getContRetern = 0;
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	String _Line1 = "_________________________";
//////////////////////////////////////////////////////////////////////////////	
	private final Handler mHandler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) {
			switch (msg.what) { 
			
	            case MESSAGE_DEVICE_NAME: 
	                        String DeviceName = msg.getData().getString(DEVICE_NAME); 
	                        // After a successful connection, the device name is shown and the
	                        // screen switches to its enabled state.
	                        Toast.makeText(getApplicationContext(),"Connected to " +DeviceName, Toast.LENGTH_SHORT).show(); 
	                        showEnabled();
		            		
	                        break; 
	                
	            case MESSAGE_TOAST: 
	                        // The value stored under TOAST is read as an int and passed to
	                        // makeText as a string resource ID. After the toast, an alert is shown
	                        // and the buttons are turned off.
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
	/**
	 * ESC @ is the ESC/POS command that resets the printer to its default settings.
	 */
	private static final byte[] cmd_init_prt = {27, 64};
    
//////////////////////////////////////////////////////////////////////////////	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        
        setContentView(R.layout.confirmprint);	// Show print Confirm format
        
        Log.d("BB", "PrintConfirmReturn 1");
        
        // Only the exact, case-sensitive string "true" sets the flag; any other value gives false.
        string_AmountPrinting_CheckNo = getIntent().getExtras().getString("AmountPrinting_CheckNo");
        
        if(	string_AmountPrinting_CheckNo.equals("true") ){
        	AmountPrinting_CheckNo = true;
        }else{
        	AmountPrinting_CheckNo = false;
        }
        Log.d("BB", "AmountPrinting_CheckNo :" + AmountPrinting_CheckNo);
        
////////////////////////////////////////////////////////////
		bindWidgets();
		// The screen starts in its disabled state and switches to enabled only after a device-name
		// message arrives.
		showDisabled();
		setWidgetsEventListener();
////////////////////////////////////////////////////////////
		PP = new PaperPrint();
		CM = new Common();
////////////////////////////////////////////////////////////
    	// Get the local Bluetooth adapter 
        
        getBluetoothDevice();

	}// end onCreate()
//////////////////////////////////////////////////////////////////////////////////	
    public static String readBTAddreesFromFile(){
    
	    String aDataRow 	= 	"";								// Store data row to be retrieved
	    String aBuffer 		= 	"";
	    String ret = "";
	    
	    try{
		    File myFile = new File("/sdcard/data/link/btdeviceaddress.txt");				   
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

    /**
     * Same as readBTAddreesFromFile, but for the name file; it also returns "" on any failure.
     */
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
		btnDone 	= 	(Button)findViewById(R.id.printdone);
		btnCancel 	= 	(Button)findViewById(R.id.printcancel);
	}
	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

					// Done is disabled first so that a second tap cannot start another print run.
					btnDone.setEnabled(false);
					MainCreateDBActivity DB = new MainCreateDBActivity(getApplicationContext());
					DB.openDataBase();
					
				 

					// A value of 1 prints once with false and returns to a list screen. Any other
					// value prints twice and moves on to ActivityPrintReturnUpdate.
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
								print_return_4inch(false);
							}
							else if(RBS.Use_Print_Invoice_Format.equals("2TW") ||
									RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU=") )
							{
								Log.i("byDD", "PrintConfirmOrder>>print_order_4inch_format_2twl>>RBS.Use_Print_Invoice_Format="+RBS.Use_Print_Invoice_Format);
								print_return_4inch_1Line(false);
							}	
							else if(RBS.Use_Print_Invoice_Format.equals("3PR") )
							{
								Log.i("byDD", "PrintConfirmOrder>>print_return_4inch_3PR>>RBS.Use_Print_Invoice_Format="+RBS.Use_Print_Invoice_Format);
								print_return_4inch_3PR(false);
							}						
							else{
					    		print_return_4inch(false);
							}
							// A fixed 1000 ms pause after the single print, before finish() closes
							// this screen.
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}	
							
						else{
		            		print_return_3inch(false);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}// end size_inch 4 inch
						
						// OrderAudit and CustomerMenu return to the customer list; every other
						// value of From returns to the general return list.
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
							if( RBS.Use_Printer_INCH.equals("4")||
								RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") )
							{   // 4 inch printer
								if(	RBS.Use_Print_Invoice_Format.equals("1BV") ||
									RBS.Use_Print_Invoice_Format.equals("xfJXWz2qx68=")  )
								{
									// Dual print: the call with false always runs first, and the
									// 7000 ms wait happens only when it returns true. The call
									// with true then runs either way. This all runs on the UI
									// thread, so the screen does not respond during the wait.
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
								if(print_return_3inch(false)){
									Thread.sleep(7000);
								}
								print_return_3inch(true);
							}// end size_inch 4 inch
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Intent viewfinishpyment = new Intent(PrintConfirmReturn.this, ActivityPrintReturnUpdate.class);
			               	
			        	startActivityForResult(viewfinishpyment, 8);
				    	finish();
					}// end. Case DUAL Print ต้นฉบับ/สำเนาใบนี้ .....
					
			}

		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    		// Cancel prints nothing and goes back to the return view.
		    		Intent viewreport = new Intent(PrintConfirmReturn.this, ActivityReturnView.class);
	               	
		    		startActivityForResult(viewreport, 8);
		    		finish();
			}

		});
	}
	
	/**
	 * Enabled and clickable are always set together, for both buttons.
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

	private String PrinterBSID = "";
	private String DeviceName = "";
	
	private void getBluetoothDevice(){
		 
		PrinterBSID = "";
		DeviceName 	= "";
		
	    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Only the first device in the set's iteration order is kept. With several paired devices,
        // which one is chosen is not fixed. PrinterBSID and DeviceName stay "" when nothing is
        // paired.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices, take the first one
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
            	if(PrinterBSID.equals("")) {
	            	PrinterBSID = device.getAddress();
	            	DeviceName 	= device.getName();
	        	}
            }	            
        }	
        Log.i("BB","Device : "+PrinterBSID);
	}

    /**
     * A setting of "0" selects the built-in header text; any other value is printed as-is. If an
     * exception occurs, a marker string is returned in place of the header.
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
     * A bill is printed unless its setting is exactly "1". If an exception occurs, the result is
     * false, so nothing is printed.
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

}
