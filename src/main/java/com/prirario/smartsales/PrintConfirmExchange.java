/*
 * Confirms and prints a product-exchange document on a paired Bluetooth receipt printer, then
 * leaves for the next screen. onCreate resolves the printer address, onStart opens the shared
 * print service and connects, and the handler enables the Done button only after the service
 * reports a connected device. Done builds the document in three sections (header, detail rows sent
 * in batches of five, footer) through the PaperPrint helper, reading company, branch, customer and
 * exchange data from static holders and SQLite. Depending on a copy setting it prints only the
 * company copy, or first marks a new document printed and prints the customer original followed by
 * the copy.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Screen state lives in instance fields, except the print service, which is static and so shared
 * with any other instance until onDestroy clears it.
 */
public class PrintConfirmExchange extends AppCompatActivity {
	private Button btnDone, btnCancel;
	final Context mContext = this;
	/**
	 * One PaperPrint instance is reused for every section and both copies, so the column layout
	 * and line count it holds carry from one call to the next.
	 */
	PaperPrint PP;
	Common CM;

    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;
    
    /**
     * Created in onStart, or in onActivityResult once Bluetooth has been switched on; stopped and
     * set back to null in onDestroy.
     */
    protected static BluetoothPrintService mPrintService = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Holds the address that connectDevice uses; it is filled by getBluetoothDevice during
     * onCreate, which runs before onStart.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";
    
    private static final String TAG = "PrintConfirmExchange";
    private static final boolean D = true;
    
    private static final byte ESC = 0x1b;
    /**
     * Shared result of the last print_exchange_4inch call; the method resets it to false on entry
     * and sets it true only after the footer step is reached.
     */
    private Boolean result = false;
    /**
     * ESC followed by 0x40 is the ESC/POS initialize command, prefixed to every payload in
     * writeData.
     */
    private static final byte[] cmd_init_prt =
        { ESC, 0x40 };	   // initial print command

    // Intent request codes
    private static final int REQUEST_BT_CONNECT_SECURE = 1;	// bluetooth connect request code (secure)
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;   // bluetooth connect request code (non-secure)
    private static final int REQUEST_ENABLE_BT = 3;         // bluetooth ENABLE request code
	    
    /**
     * Receives status messages from the print service. A device-name message means a connection
     * exists, so Done is enabled; a toast message means the connection failed, so Done stays
     * disabled while Cancel remains usable. MESSAGE_READ has no case here and is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DEVICE_NAME:
                    String mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    showEnabled();
                    break;
                case MESSAGE_TOAST:
                    // The TOAST value is read as an int, so this uses the makeText overload that
                    // takes a string resource id.
                    Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                    RBS.MessageBox(PrintConfirmExchange.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ " );
                                
                    showDisabled();
                   
                    break;
            }
        }	    
    };
    
    
	/**
	 * Sets up the layout and language, then starts with Done disabled so nothing can print before
	 * the handler reports a connection.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmprint);	
			
		RBS.changeLang(RBS.Language,
				PrintConfirmExchange.this);	

		bindWidgets();		
		
		showDisabled();
		
		setWidgetsEventListener();
		
    	PP = new PaperPrint();
    	CM = new Common();
    	
        // Must run before onStart, because onStart only connects when PrinterBSID is non-empty.
        getBluetoothDevice();
        
        		
	}
	
	 private void bindWidgets() {
		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);
		
	}
	
	private void setWidgetsEventListener() {
		

		// Runs the printing synchronously in the click handler and then replaces this screen with
		// ExchangeActivity whatever the print result.
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early if Done is already disabled, and disables it right away so a
				// second tap cannot start another print while this one runs.
				if (!btnDone.isEnabled()) { return; }
				showDisabled();
				 try{
					 Thread.sleep(500);
				 }catch(Exception e){}

				 // With UsePrintCopy equal to 1 only the company copy is printed and the document
				 // status is left unchanged.
				 if (RBS.UsePrintCopy == 1) {
						
						result = print_exchange_4inch(false);
								
        				try {
        					Thread.sleep(2000);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}	

        				Intent myIntent = new Intent(PrintConfirmExchange.this,
								ExchangeActivity.class);
						startActivity(myIntent);
						PrintConfirmExchange.this.finish();
					}
					else
					{
						
						// The status is compared case-insensitively; a new document ("N") is moved
						// to printed ("P") in the database and in the in-memory header before the
						// original is printed, so Cancel afterwards opens ExchangeActivity instead
						// of the view screen.
						if ( Exchange.Header.DocStatus.toUpperCase().equals("N") )
						{
							Exchange.Update_Header_DocStatus(PrintConfirmExchange.this, Exchange.Header.DocNo, "P");
							Exchange.Header.DocStatus = "P";							
						}					
						
						result = print_exchange_4inch(true);
					
						// The 7-second pause before the copy happens only when the original
						// reached the end of print_exchange_4inch; if it failed, the copy is
						// attempted at once.
						if (result)
						{
    						try {
    							Thread.sleep(7000);
    						} catch (InterruptedException e) {
    							e.printStackTrace();
    						}
						}
						
						result = print_exchange_4inch(false);
								
        				try {
        					Thread.sleep(2000);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}	

        				Intent myIntent = new Intent(PrintConfirmExchange.this,
								ExchangeActivity.class);
						startActivity(myIntent);
						PrintConfirmExchange.this.finish();	
					}

			}
		});	
		
		// Cancel needs no connection, so showDisabled leaves it enabled; it chooses the next
		// screen from the document status.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!btnCancel.isEnabled()) { return; }
				showDisabled();
				 try{
					 Thread.sleep(500);
				 }catch(Exception e){}
					
				 // A still-new document ("N") goes back to ExchangeViewActivity; any other status
				 // goes to ExchangeActivity.
				 if (Exchange.Header.DocStatus.toUpperCase().equals("N") )
				 {
					 Intent myIntent = new Intent(PrintConfirmExchange.this,
								ExchangeViewActivity.class);
					 startActivity(myIntent);
					 PrintConfirmExchange.this.finish();					
				 }
				 else{
					 Intent myIntent = new Intent(PrintConfirmExchange.this,
								ExchangeActivity.class);
					 startActivity(myIntent);
					 PrintConfirmExchange.this.finish();
				 }
			}
		});	
		
	}
	
	/**
	 * Done and Cancel are always set separately so Cancel stays available while Done waits for a
	 * connection.
	 */
	private void showDisabled() {
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
    }

    private void showEnabled() {
    	btnDone.setEnabled(true);
    	btnCancel.setEnabled(true);
    }
    
	/**
	 * Fills PrinterBSID and DeviceName from the bonded devices, or asks the user to enable
	 * Bluetooth.
	 */
	private void getBluetoothDevice(){		
    	PrinterBSID = "";
    	DeviceName  = "";
        // Get the local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Ask the user to turn Bluetooth on if it is off
        if (!mBluetoothAdapter.isEnabled()) {
        	
        	// When Bluetooth is off, PrinterBSID stays empty, so onStart will not connect;
        	// onActivityResult later only creates the service.
        	Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        else{
            
        	Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            
            if (pairedDevices.size() > 0) {
                // Loop through paired devices
                for (BluetoothDevice device : pairedDevices) {
                		// DeviceName is overwritten on each pass, so it ends with the name of the
                		// matching device or, if none matches, the last device examined.
                		DeviceName = device.getName();
                		PrinterBSID = device.getAddress();
                		if (PrinterBSID.equals(RBS.PrinterAddress))
                			break;
                		else
                			PrinterBSID = "";
                }
            }
            
            Log.d ("BB", "RBS.PrinterAddress : " + RBS.PrinterAddress);
            Log.d ("BB", "Device : " + PrinterBSID);
            
            // If no bonded device has the configured address, the configured address is used
            // anyway, so a connection is still attempted.
            if (PrinterBSID.equals("")){
            	PrinterBSID = RBS.PrinterAddress;
            }    
        }        
	}	
	

	/**
	 * Builds and sends one exchange document; original selects the customer-original title, false
	 * the company-copy title. Returns true once all three sections have been handed to
	 * SendDataPrinter, false if any exception occurred. Earlier sections may already have been
	 * sent when a later step throws.
	 */
	public Boolean print_exchange_4inch(boolean original)
	{
		Log.d ("BB", "print_exchange_4inch.");
		
		result = false;
		Boolean bresult;
		String th_header = "", th_detail = "", th_footer = "";
		String Companyname = "", Companyaddr1 = "", Companyaddr2 = "", CompanyTel = "", CompanyTaxID = "", 
				CompanyTaxBranchID = "", CompanyFax = "", custno = "", custname = "", salesno = "", salesName = "";
		String xBarcode = "", xItemCode= "", xItemDesc = "", xUnitName = "";
		String cmd = "", cmd1 = "", provincename = "", amphourname = "", CustAddress1 = "", CustAddress2 = "", logMessage = "print_exchange_4inch : ";
		Calendar c ;  
		Integer xQty = 0, xTotalQty = 0, xSeq = 0, xQtyCS = 0;
		Double xUnitFactor = 0.0;
		int StringLenght = 0;
		
	    final String DATE_FORMAT_NOW1 = "yyyy-MM-dd kk:mm:ss";
	    final String DATE_FORMAT_NOW2 = "yyyy/MM/dd";
	    final String DATE_FORMAT_NOW3 = "kk:mm";  
	    final int PrintRowsPerRound = 5 ;
		
		try{

			c = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			
			long unixTime = c.getTime().getTime();

			String date = c.getTime().getMonth()+1 + "/" + c.getTime().getDate() + "/" + ((c.getTime().getYear() + 1900));
    	    String time = (c.getTime().getHours()) + ":" +  c.getTime().getMinutes()+ ":" +  + c.getTime().getSeconds();
    	    String mCurrentDate = (date + " " + time).toString();
           
    	    final String DateFullTime = DateFormat.format(DATE_FORMAT_NOW1, new Date(c.getTime().getYear(),(c.getTime().getMonth()),c.getTime().getDate(),c.getTime().getHours(),c.getTime().getMinutes(),c.getTime().getSeconds())).toString();   
    	    final String DateServer = DateFormat.format(DATE_FORMAT_NOW2, new Date(c.getTime().getYear(),(c.getTime().getMonth()),c.getTime().getDate())).toString();   
    	    final String TimeServer = DateFormat.format(DATE_FORMAT_NOW3, new Date(c.getTime().getYear(),(c.getTime().getMonth()),c.getTime().getDate(),c.getTime().getHours(),c.getTime().getMinutes(),c.getTime().getSeconds())).toString();   
        	
    	    NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumFractionDigits(2);            
           
            // Company details come from static fields filled by Get_Company; the next steps may
            // overwrite them with branch details.
            Company.Get_Company(PrintConfirmExchange.this, Sales.CompanyID);
            Companyname = Company.CompanyName;
			Companyaddr1 = Company.Address1;
			Companyaddr2 = Company.Address2;
			CompanyTel = Company.Tel;
			CompanyFax = Company.Fax;
			CompanyTaxID = Company.TaxID;
			CompanyTaxBranchID = Company.TaxBranchID;
			// A tax branch id of "00000" is printed as the head-office label; any other id is
			// printed after a branch prefix.
			if (CompanyTaxBranchID.equals("00000"))
				CompanyTaxBranchID = "สำนักงานใหญ่";
			else
				CompanyTaxBranchID = "สาขา : " + CompanyTaxBranchID ;
					
			// Value "0" (or its second accepted form) keeps the company name but takes address,
			// phone, fax and tax data from the branch; "3" takes the name from the branch too; any
			// other value keeps the company data unchanged.
			if (!(RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) 	
			{
				// In this mode the branch's first address line becomes the printed name and its
				// second line the address, leaving the second company address line empty.
				if (RBS.Use_Print_CompanyAddress.equals("3"))
				{
					Branch.Get_Branch(PrintConfirmExchange.this, Sales.BranchCode);
					Companyname = Branch.Addr1;
					Companyaddr1 = Branch.Addr2;
					Companyaddr2 = "";
					CompanyTel = Branch.Tel;
					CompanyFax =  Branch.Fax;
					CompanyTaxID = Branch.TaxID;
					CompanyTaxBranchID = Branch.TaxBranchID;
					if (CompanyTaxBranchID.equals("00000"))
						CompanyTaxBranchID = "สำนักงานใหญ่";
					else
						CompanyTaxBranchID = "สาขา : " + CompanyTaxBranchID ;	
				}
			}
			else
			{
				Branch.Get_Branch(PrintConfirmExchange.this, Sales.BranchCode);
				Companyaddr1 = Branch.Addr1;
				Companyaddr2 = Branch.Addr2;
				CompanyTel = Branch.Tel;
				CompanyFax =  Branch.Fax;
				CompanyTaxID = Branch.TaxID;
				CompanyTaxBranchID = Branch.TaxBranchID;
				if (CompanyTaxBranchID.equals("00000"))
					CompanyTaxBranchID = "สำนักงานใหญ่";
				else
					CompanyTaxBranchID = "สาขา : " + CompanyTaxBranchID ;					
			}
			
			
			String InvoiceNo = Exchange.Header.DocNo; 				            
			custno = Exchange.Header.CustNo; 
			
			// GetCustomer fills the static Customer fields that the address and tax lines below
			// read.
			Customer.GetCustomer(PrintConfirmExchange.this, custno);
	    	
			salesno = Sales.SalesNo; 					    	            	    
			salesName = Sales.SalesName; 	                
			
			// For a one-time customer the stored one-time record for this salesperson and document
			// replaces the customer's address and tax fields in the shared static Customer, not
			// just in local variables.
			if ( Customer.OneTime == 1 )
			{
				CustOneTime.Get_CustOneTime(PrintConfirmExchange.this, Sales.SalesNo, InvoiceNo);
				
				if (CustOneTime.Record.IsRecord){
					custno = Customer.CustNo; 
					custname = CustOneTime.Record.CustName; 
					Customer.ProvCode = CustOneTime.Record.ProvCode;
					Customer.AmphurCode = CustOneTime.Record.AmphurCode;
					Customer.Addr1 =  CustOneTime.Record.Addr1;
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
			else
			{
				custno = Customer.CustNo; 
				// An empty Value1 prints the bare customer name; otherwise Value1 and a space are
				// placed before it.
				if (Customer.Value1.equals("")) 	            		
					custname = Customer.CustName; 
				else
					custname = Customer.Value1 + " " + Customer.CustName;
			}
			
			// Both lookups are parameterized by the customer's province and district codes; the
			// cursors are closed in the finally block even when reading fails.
			cmd = "SELECT  * FROM Province WHERE ProvCode = ?";		
			Cursor curprovince = SQLiteDB.Database().rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });	
			
			cmd1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";		
			Cursor curamphur = SQLiteDB.Database().rawQuery(cmd1, new String[] { String.valueOf(Customer.AmphurCode) });	     
			   		   
			try {
			provincename =""; amphourname="";
			curprovince.moveToFirst();   
	        if (curprovince.getCount() > 0)
	        {
	        	// If several rows match, the loop keeps the last description; with no rows the
	        	// name stays empty.
	        	if (curprovince.moveToFirst())
	        	{  
	        		do{
	        			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
		            }
	                while(curprovince.moveToNext());
	        	}
	        }
	        	          
	        curamphur.moveToFirst();   
	        if (curamphur.getCount() > 0)
	        {
	        	if (curamphur.moveToFirst())
	        	{  
	        		do{
	        			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
		            }
	                while(curamphur.moveToNext());
	        	}
	        }          	              	
	        	          
			} finally {
				curprovince.close();
				curamphur.close();
			}

	        // "1" (or its second accepted form) prints the full address: street lines, subdistrict
	        // and district on the first line, province and postcode on the second; otherwise only
	        // the two street lines are printed.
	        if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")  )
			{
				CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
				CustAddress2 = provincename + " " + Customer.Postcode;						
			}
			else{	            			
				CustAddress1 = Customer.Addr1 ;
				CustAddress2 = Customer.Addr2 ;          			
			}	
			
			// One-time customers always get the full address form, whatever the setting above.
			if ( Customer.OneTime == 1 )
			{
				CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
				CustAddress2 = provincename + " " + Customer.Postcode;		
			}				

			

			th_detail="";
			th_footer ="";
			
			Log.d ("BB", "print header.");
			th_header="";
			{
				// Each header line appends PP output to th_header; nothing reaches the printer
				// until SendDataPrinter is called with the whole section.
				PP.EnterLine(3); // 3 lines at the top of the page	
				// Each layout call switches the column count; the numbers passed in the one-, two-
				// and four-column layouts below each sum to 68, the count that LineString uses for
				// a four-inch Woosim rule.
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
				
				
				th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname,PaperPrint.TextAlign.Center,false);
	            th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2,PaperPrint.TextAlign.Center,false);
	            if (!CompanyTel.equals(""))
	            {
	            	if (CompanyFax.equals(""))
	                    th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
	                else
	                	th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + "แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
	            }	
	            if (!CompanyTaxID.equals(""))	
	                th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);

	            PP.EnterLine(1);
	            
	            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
				if (original)
					th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ต้นฉบับใบเปลี่ยนสินค้า (ลูกค้า)", PaperPrint.TextAlign.Center, false);
				else
					th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สำเนาใบเปลี่ยนสินค้า (บริษัท)", PaperPrint.TextAlign.Center, false);
				
				PP.EnterLine(1);
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
		            // In every row the last SetTextPrint argument is true on all columns except
		            // the last one written in that row.
		            th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + InvoiceNo,PaperPrint.TextAlign.Left,true); 
		            th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Exchange.Header.DocDate), PaperPrint.TextAlign.Left, false);
		            th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno,PaperPrint.TextAlign.Left,true); 
		            th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno,PaperPrint.TextAlign.Left,false);
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
					th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname,PaperPrint.TextAlign.Left,false);
				// Narrow printers always print the address on two lines. On a four-inch printer
				// the two parts are joined when the combined text is 60 characters or fewer; for
				// example 40 + 2 + 15 = 57 fits on one line, while 50 + 2 + 15 = 67 is split.
				if (!(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")))
				{
					th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1,PaperPrint.TextAlign.Left,false);	
					th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      " + CustAddress2,PaperPrint.TextAlign.Left,false); 
					
				}else{
					if ( ( CustAddress1.toString() + "  " + CustAddress2.toString() ).length() > 60  )
					{
						th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1,PaperPrint.TextAlign.Left,false);	
						th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      " + CustAddress2,PaperPrint.TextAlign.Left,false); 
					}else{
						th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1 + "  " + CustAddress2,PaperPrint.TextAlign.Left,false); 
					}
				}
				
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0); 
	            if (!Customer.TaxID.equals(""))
	            	th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID,PaperPrint.TextAlign.Left,false);
	            if (!Customer.TaxBranchID.equals(""))
	            {
	            	if (Customer.TaxBranchID.equals("00000"))
	            		th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
	            	else
	            		th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID,PaperPrint.TextAlign.Left,false);
	            }
	            
	            // LineString depends on the printer model and may be empty, in which case this row
	            // carries no rule characters.
	            th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left,false);
	            
	            // Same four-column layout as the detail rows, so headings line up over barcode,
	            // name and quantity; the unit column has no heading.
	            PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 20, 30, 10, 8, 0, 0, 0, 0); 
				th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "บาร์โค้ด",PaperPrint.TextAlign.Left,true);
				th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ชื่อสินค้า",PaperPrint.TextAlign.Left,true);
				th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวน", PaperPrint.TextAlign.Right, false); 
				
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0); 
	            th_header =  th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left,false);
	           
				
				// The header goes out as one section together with the line count PP has
				// accumulated so far.
				bresult = PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), th_header);
				if (bresult){
					PP.SetNewNumLine(0); // Reset New place
				}			
			} 
			
			// Only lines whose Exchange flag is 0 are read, in Seq order; the inner joins drop any
			// line without matching Item, Unit and UnitOfItem rows.
			String Fav = " SELECT E.*, I.ItemDesc, U.UnitName, ui.Barcode FROM ExchangeDetail E "
					+ "INNER JOIN Item I ON E.ItemCode = I.ItemCode "
					+ "INNER JOIN Unit U ON E.UnitCode = U.UnitCode "
					+ "INNER JOIN UnitOfItem ui ON E.ItemCode = ui.ItemCode AND E.UnitCode = ui.UnitCode "
					+ "WHERE E.Exchange = 0  AND E.DocNo = ? ORDER BY E.Seq";	
			Cursor cDetail = SQLiteDB.Database().rawQuery(Fav, new String[] { String.valueOf(InvoiceNo) });	
			try {
			
			if (cDetail.getCount() > 0){	
				if (cDetail.moveToFirst()) {                      
					do{						
						xSeq += 1;
						xBarcode = cDetail.getString(cDetail.getColumnIndex("Barcode"));
						xItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
						xItemDesc = cDetail.getString(cDetail.getColumnIndex("ItemDesc"));					
						xQty = cDetail.getInt(cDetail.getColumnIndex("Qty"));
						xUnitFactor = cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));
						xUnitName = cDetail.getString(cDetail.getColumnIndex("UnitName"));					
						// Quantity is converted by the unit factor and truncated to an int: Qty 30
						// with factor 12.0 gives 2.5, printed as 2.
						xQtyCS = (int) (xQty / xUnitFactor);	
						
						// The footer total sums these converted quantities, not the raw Qty
						// values.
						xTotalQty += xQtyCS;
						
							// Names are trimmed; names of 30 characters or more are cut to their
							// first 30 characters.
							String myStrItemDesc = xItemDesc.toString().trim();
							
							if (myStrItemDesc.length() < 30 )
							{
								StringLenght = 30 - myStrItemDesc.length();							
								
								for (int i=0; i <= StringLenght; i++) 
								{
							      myStrItemDesc = "" + myStrItemDesc;
								}
							}
							else
							{
								myStrItemDesc = myStrItemDesc.substring(0, 30);
							}
							
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 20, 30, 10, 8, 0, 0, 0, 0); 
							// An empty barcode falls back to the item code in the first column.
							if (xBarcode.equals(""))	
								th_detail =  th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, xItemCode, PaperPrint.TextAlign.Left,true);
							else
								th_detail =  th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, xBarcode, PaperPrint.TextAlign.Left,true);
							th_detail =  th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemDesc, PaperPrint.TextAlign.Left,true);	
							th_detail =  th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, " " + xQtyCS + "  ", PaperPrint.TextAlign.Right, true);
							th_detail =  th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, xUnitName, PaperPrint.TextAlign.Left, false); 
							
							
							// Rows are flushed every five lines: with 12 rows, batches go out
							// after rows 5 and 10, and the last 2 are sent after the loop. If a
							// send fails, th_detail is kept and those rows are sent again with the
							// next batch.
							if (xSeq%PrintRowsPerRound == 0) // send the collected rows every PrintRowsPerRound rows
							{
								Log.d ("BB", "Detail : " + th_detail);
								if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail))
								{
									th_detail ="";
									PP.SetNewNumLine(0); // Reset New place
								}	
							}						
							
					}while(cDetail.moveToNext());
				}
			}
			} finally {
				cDetail.close();
			}
			
			Log.d ("BB", "Detail : " + th_detail);
			// Sends whatever is left after the loop, which is an empty string when the row count
			// is a multiple of five or when there are no rows.
			if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail))
			{
				PP.SetNewNumLine(0); // Reset New place
			}	
			
		    // End Detail
			
			th_footer = "";
            
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0); 
            th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left,false);
				
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0); 
            // The item count is the number of rows read; the total uses the unit name of the last
            // row, even if the rows used different units.
            th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวน " + xSeq + " รายการ",PaperPrint.TextAlign.Left,true);
            th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รวม " + xTotalQty + " " + xUnitName, PaperPrint.TextAlign.Right, false);    
            
            PP.EnterLine(2); // 2 line in bottom of page
            
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0); 
			th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left,true);
            th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, false);
            
    		th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย", PaperPrint.TextAlign.Left,true);
    		th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ผู้รับเปลี่ยนสินค้า", PaperPrint.TextAlign.Left,false); 
    		
    		
    		PP.EnterLine(2); // 2 line in bottom of page
            
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0); 
    		
    		// The configurable footer text line is printed only when the setting is non-empty.
    		if (!RBS.Use_Print_Text_Bill_Footer.equals("")) 
    			th_footer =  th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, RBS.Use_Print_Text_Bill_Footer, PaperPrint.TextAlign.Left,false); 
    			
    		// The print timestamp comes from RBS.CurrentDateTime and has no link to the document
    		// date printed in the header.
    		th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), PaperPrint.TextAlign.Left,false);
    		
    		PP.EnterLine(2); // 2 line in bottom of page
            
    		th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left,false);
    					
    		
    		 // The footer is the last section; result becomes true after this call whether or not
    		 // the send reported success.
    		 if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), th_footer))
			{
				PP.SetNewNumLine(0); // Reset New place
			}			
            
    		 result = true;

		 }catch(Exception ex){
			 
			   // Any failure is shown to the user and logged, and the method then returns false.
			   RBS.MessageBox(PrintConfirmExchange.this, "ERROR", logMessage + ex.toString());	
			   Log.e("ERROR", logMessage + ex.toString());
			   ex.printStackTrace();
			   
		}
		
		 return result;
		 
	}
	
	
	/**
	 * Returns the rule line for the configured printer: 68 dashes for a four-inch Woosim, 48 for
	 * other Woosim widths, 78 for Zebra, and an empty string for Sewoo or any other model.
	 */
	private String LineString() {
		String linestring = "";

		if (RBS.PrinterModel.equals("Woosim")) {
			if (RBS.Use_Printer_INCH.equals("4")
					|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
				linestring = CM.RepeatString("-", 68);
			} else {
				linestring = CM.RepeatString("-", 48);
			}

		}

		else if (RBS.PrinterModel.equals("Zebra")) {
			linestring = CM.RepeatString("-", 78);
		}

		else if (RBS.PrinterModel.equals("Sewoo")) {

		}

		return linestring;

	}

	/**
	 * Reorders a "yyyy-MM-dd" style string by position: characters 8-9 give the day, 5-6 the month
	 * and 0-3 the year, joined with slashes. Input shorter than 10 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD) {

		String DD, MM, YYYY;

		DD = valueYYYYMMDD.substring(8, 10);
		MM = valueYYYYMMDD.substring(5, 7);
		YYYY = valueYYYYMMDD.substring(0, 4);

		return DD + '/' + MM + '/' + YYYY;
	}

	
    /**
     * Connects to PrinterBSID, which may be the configured fallback address; getRemoteDevice
     * throws IllegalArgumentException if the address is not a valid Bluetooth address.
     */
    private void connectDevice(boolean secure) {
        // Get the device MAC address
        String address = PrinterBSID;
        // Get the BLuetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
    }      
	
    /**
     * Sends one raw payload: the initialize command followed by the text encoded as TIS-620, the
     * Thai single-byte charset.
     */
    private void writeData(String printData)
    {
         ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
         try {
         	 buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
	         // If TIS-620 is unavailable the exception is only printed and the buffer still holds
	         // the initialize bytes, so only those are written.
	         buffer.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);
         
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }

         mPrintService.write(buffer.toByteArray());
    } 
    
    
    /**
     * Creates the shared service if needed and connects securely when an address is known, then
     * shows a non-cancelable progress dialog that a background thread dismisses after a fixed 5
     * seconds, whether or not the connection has finished by then.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "++ ON START ++");

        {		
			 // Initialize the BluetoothPrintService to perform bluetooth connections
			if (mPrintService == null) {
				mPrintService = new BluetoothPrintService(this, mHandler);
			}
			
	        if (!PrinterBSID.equals("")) connectDevice(true);
			
		}   

        final ProgressDialog myPd_ring=ProgressDialog.show(PrintConfirmExchange.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(false);
        
        new Thread(new Runnable() {
	      @Override
	      public void run() {
	         // Keep the dialog up for 5 seconds
	        	try{
	  				 Thread.sleep(5000);
	  				 
	  			 }catch(Exception e){}
	  			 myPd_ring.dismiss();
	         
	      }
	    }).start();
    }
    
    /**
     * Starts the service when it exists and is still in STATE_NONE, which covers a service created
     * in onActivityResult after the user enabled Bluetooth.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        Log.i(TAG, "+ ON RESUME +");
        

        // Performing this check in onResume() covers the case in which BT was
        // not enabled during onStart(), so we were paused to enable it...
        // onResume() will be called when ACTION_REQUEST_ENABLE activity returns.
        if (mPrintService != null) {
            // Only if the state is none (0) do we know that we haven't started already
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
              // Start the Bluetooth services
              mPrintService.start();
            }
        } 
        
      
    }
    
    /**
     * Stops the shared service and nulls the static field so the next instance of this screen
     * creates a fresh one in onStart.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "--- ON DESTROY ---");
        // Stop the Bluetooth services
        if (mPrintService != null) mPrintService.stop();

        mPrintService = null;  
        
        Runtime.getRuntime().gc();
        System.gc();
        
        super.onDestroy();
    }    
    
    /**
     * Connect request codes connect securely or not on RESULT_OK; for the enable request, success
     * only creates the service (onResume then starts it), while refusal shows a message and closes
     * the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {    	     	
        if (D) Log.d(TAG, "onActivityResult: " + resultCode); 
        switch (requestCode) {
        case REQUEST_BT_CONNECT_SECURE: // request to connect bluetooth with secure
            if (resultCode == Activity.RESULT_OK) {
            	 connectDevice(true);
            }
            break;
        case REQUEST_BT_CONNECT_INSECURE:
            if (resultCode == Activity.RESULT_OK) {
                connectDevice(false);
            }
            break;
        case REQUEST_ENABLE_BT:
            if (resultCode == Activity.RESULT_OK) {
                mPrintService = new BluetoothPrintService(this, mHandler);
            } else {
                Log.e(TAG, "BT is not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

	/**
	 * Disables the keyguard while this window is attached; onDetachedFromWindow re-enables it
	 * through the same lock object.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");

		KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();

		super.onAttachedToWindow();
	}

	/**
	 * Set only in onAttachedToWindow, so the null check in onDetachedFromWindow guards a detach
	 * without a prior attach.
	 */
	KeyguardManager.KeyguardLock mLock;

	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Back, Menu and Home are consumed with a short toast, so the screen is left only through Done
	 * or Cancel.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
	     Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();  
	     return true;
	    } 
	    else if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        return true;
	    }

	    else if ( keyCode == KeyEvent.KEYCODE_HOME ) {
	    	Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        return true;
	    }   
	    
	   return super.onKeyDown(keyCode, event);
	  }
    
    
}
