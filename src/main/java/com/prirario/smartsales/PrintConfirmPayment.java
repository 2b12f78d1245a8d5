/*
 * Shows a confirm screen that prints a collection receipt for the payment number held in
 * MainParameter once a paired Bluetooth printer reports a connection, then opens the collection
 * payment report. onCreate wires the buttons and picks the first bonded device. onStart creates
 * the shared BluetoothPrintService and dials that device, and mHandler enables Done only when the
 * service posts MESSAGE_DEVICE_NAME. Done runs print_payment_3inch or print_payment_4inch; each
 * loads the payment header, customer, company and invoice rows, builds header, detail and footer
 * text through the PaperPrint helper PP, and hands each section to PP.SendDataPrinter with
 * mPrintService. The section buffers th_header, th_detail and th_footer are fields shared by both
 * layouts, and PP keeps its column setup and line count from one call to the next.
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
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Back, Menu and Home key presses are consumed in onKeyDown, so the Done and Cancel buttons are
 * how the user normally leaves this screen.
 */
public class PrintConfirmPayment extends Activity{
	private static final String TAG = "PrintConfirmPayment";
	/**
	 * Gates the lifecycle Log.i calls in onStart, onResume and onDestroy; the other log calls in
	 * this class ignore it.
	 */
	private static final boolean D = true;
	private static final byte ESC   = 0x1B;
	private static final String EXCL = "!";
	private static final String LEFT = "LEFT";
	private static final String CENTER = "CENTER";
	private static final String RIGHT = "RIGHT";
	private static final String CRLF = "\r\n";
	private static final String SPACE = " ";
	
	/**
	 * Helper whose RepeatString builds the dash separators returned by LineString.
	 */
	Common CM;
	/**
	 * Layout helper shared by every print pass. Its current column setup and line count persist
	 * between calls, so each section resets the count with SetNewNumLine(0) after a successful
	 * send.
	 */
	PaperPrint PP;
	private Button btnDone;
	private Button btnCancel;
	
	private String BTName ;
	private String BTAddress ;
	/**
	 * ESC @ printer initialise sequence that writeData puts in front of every payload.
	 */
	private static final byte[] cmd_init_prt = new byte[] {27,64};

	/**
	 * Set in getBluetoothDevice and used by connectDevice to turn PrinterBSID into a
	 * BluetoothDevice, so getBluetoothDevice must run before any connect.
	 */
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * MAC address of the chosen bonded device, or "" when none is bonded, in which case
	 * connectDevice returns without dialling.
	 */
	private String PrinterBSID=""; 
	private String DeviceName = "";
	/**
	 * Number of grouped invoice rows found by the most recent print pass.
	 */
	int getContPayment = 0 ;
	/**
	 * Separator printed by the 3-inch layout for Woosim printers; _LineZebra is the Zebra
	 * counterpart used by the same checks.
	 */
	String _Line = "------------------------------------------------" ;
	String _LineZebra = "--------------------------------------------------------------------------" ;
	/**
	 * Text buffers for the three receipt sections. th_header and th_footer are reset to "" at the
	 * start of their section. th_detail is cleared only after SendDataPrinter accepts it, so
	 * unsent detail text stays in the field between calls.
	 */
	String th_header = "";
	String th_detail = "";
	String th_footer = "";
	
    /**
     * Request codes matched in onActivityResult to decide whether to redial securely, redial
     * insecurely, or create the print service after Bluetooth is switched on.
     */
    private static final int REQUEST_ENABLE_BT = 3;
	// Intent request codes
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    
    // Message types sent from the BluetoothPrintService Handler
    protected static final int MESSAGE_TOAST = 2;
    /**
     * Values of msg.what handled by mHandler: 1 enables printing, 2 reports a connection failure
     * and 3 is ignored.
     */
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_READ = 3;
    
    // Key names received from the BluetoothPrintService Handler
    protected static final String DEVICE_NAME = "device_name";
    /**
     * Bundle keys read by mHandler. DEVICE_NAME holds the connected printer's name. TOAST holds an
     * int that is passed to Toast.makeText as a string resource id.
     */
    protected static final String TOAST = "toast";

	/**
	 * Static, so one service can outlive a single activity instance: onStart creates it only when
	 * it is null, and onDestroy stops it and sets it back to null.
	 */
	protected static BluetoothPrintService mPrintService = null;
	final Context mContext = this;

	/**
	 * Order matters: requestWindowFeature must precede setContentView, and bindWidgets must run
	 * before showDisabled and setWidgetsEventListener because both use the button fields. Done
	 * starts disabled until mHandler receives MESSAGE_DEVICE_NAME.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
				setContentView(R.layout.confirmprint);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Log.i("BB","Print 1");
		bindWidgets();
		showDisabled();
		setWidgetsEventListener();
		PP = new PaperPrint();
		CM = new Common();
		// Chooses the printer address here so that onStart, which runs after onCreate, can pass it
		// to connectDevice.
		getBluetoothDevice();
	}
	
	

	 /**
	  * Used before a printer connection is confirmed and after a connection failure; Cancel stays
	  * usable so the user can still leave.
	  */
	 private void showDisabled() {
			btnDone.setEnabled(false);
			btnCancel.setEnabled(true);
	 }
	 /**
	  * Called only from mHandler, once the print service reports the connected device name.
	  */
	 private void showEnabled() {
			btnDone.setEnabled(true);
			btnCancel.setEnabled(true);
	 }
	 
	private void bindWidgets(){
		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);
	}
	
	private void setWidgetsEventListener(){
		// Done handler: prints on the UI thread, updates the payment status if needed, then moves
		// to the payment report.
		btnDone.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Disabled first so a second tap during the blocking print and sleep cannot start
				// another job.
				btnDone.setEnabled(false);
				try {
					// Either listed value of RBS.Use_Printer_INCH selects the 68-column 4-inch
					// layout; any other value falls through to the 48-column 3-inch layout.
					if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
						// With UsePrintCopy equal to 1, one pass is printed with original=false,
						// which carries the company-copy title. Any other value prints that pass
						// and then, 7 seconds later, a pass with original=true, which carries the
						// customer title.
						if (RBS.UsePrintCopy == 1){
							/* print one copy */
							print_payment_4inch(false);
							// Thread.sleep runs on the UI thread, so the screen does not respond
							// during these pauses.
							Thread.sleep(5000);
						}else{
							/* print two copy */
							print_payment_4inch(false);
							Thread.sleep(7000);
							print_payment_4inch(true);
						}
					}else{
						/* for 3 inch */
				    	Log.i("byDD","print_payment_3inch>>going");
						// The 3-inch path prints both copies whatever RBS.UsePrintCopy holds: the
						// company copy first, then the customer copy.
						print_payment_3inch(false);
						Thread.sleep(7000);
						print_payment_3inch(true);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Payment.PAYMENT_HEADER was filled by the print method through
				// Payment.GetPaymentHeader. Any status other than "P" makes
				// MainPrintUpdateStatus.printstatus run against a freshly opened database.
				if(!Payment.PAYMENT_HEADER.PaymentStatus.equals("P")){
					MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
					SQLiteDatabase db = dbHelper.openDataBase();
					MainPrintUpdateStatus.printstatus(db);
				}
				
				// finish() right after the start removes this screen from the back stack, so
				// leaving the report does not return here.
				Intent viewfinishpyment = new Intent(PrintConfirmPayment.this, MainIssueCollectionPaymentreport.class);
				startActivityForResult(viewfinishpyment, 8);
				finish();
			}
		});
		
		// Cancel opens the same report screen without printing and without the status update that
		// Done performs.
		btnCancel.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
				dbHelper.openDataBase();
				
				Intent viewpyment = new Intent(PrintConfirmPayment.this, MainIssueCollectionPaymentreport.class);
				startActivityForResult(viewpyment, 8);
				finish();
			}
		});
	
	}
	
	/**
	 * Keeps the address and name of the first bonded device the set's iterator returns. A Set has
	 * no defined order, so with several paired devices this code does not fix which one is chosen.
	 * With no bonded device both fields stay "" and connectDevice does nothing.
	 */
	private void getBluetoothDevice(){
		PrinterBSID="";
		DeviceName="";
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for ( Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext(); ) {
				BluetoothDevice device = iterator.next();
				// Only the first device is kept; later iterations see a non-empty PrinterBSID and
				// skip it.
				if (PrinterBSID.equals("") ) {
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();
				}
			}
		} 
		Log.i("BB", "Device : " + PrinterBSID);
	}
	
	/**
	 * Builds and sends the 48-column receipt. original=true prints the customer title and false
	 * the company-copy title. Every step is inside one try, so any exception ends the receipt at
	 * that point and is only logged; sections already sent stay sent.
	 */
	public void print_payment_3inch(boolean original){
		Log.i("byDD","print_payment_3inch>>going in1");
		try {
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase db = dbHelper.openDataBase();
	        Calendar cal = new GregorianCalendar( TimeZone.getTimeZone("Asia/Bangkok") );

	        long time = cal.getTime().getTime();
	        String s = (cal.getTime().getMonth() + 1 ) + "/" +
	                cal.getTime().getDate() + "/" +
	                (1900 + cal.getTime().getYear()) + " " +
	                cal.getTime().getHours() + ":" +
	                cal.getTime().getMinutes() + ":" +
	                cal.getTime().getSeconds();

	        //  SET current Date and Time
	        String CDateTime = new DateFormat().format("yyyy-MM-dd kk:mm:ss",
	        		new java.util.Date( cal.getTime().getYear() ,cal.getTime().getMonth(),
	            		   cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(),
	            		   cal.getTime().getSeconds())).toString();

	        //  SET current Date
	        String CDate = new DateFormat().format("yyyy/MM/dd",
	            	   new Date( cal.getTime().getYear(), cal.getTime().getMonth(),
	            		   cal.getTime().getDate())).toString();

	        //  SET current Time
	        String CTime = new DateFormat().format("kk:mm",
	            	   new Date( cal.getTime().getYear(), cal.getTime().getMonth(),
	            	   cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(),
	            	   cal.getTime().getSeconds())).toString();
	        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
	        nf.setMinimumFractionDigits(2);  
	        
	        // The payment number keys the header load, the invoice query and the payment-method
	        // query; the customer number feeds Customer.GetCustomer.
	        String paymentno = MainParameter.ParamSystemPaymentNo;
	        String custno = MainParameter.ParamSystemCustomerNo;
			String salesno = Sales.SalesNo;
			String salesname = Sales.SalesName;
			// Must run before Payment.PAYMENT_HEADER is read, here and by Done for the status.
			Payment.GetPaymentHeader(this, paymentno);
			// Fills the static Customer fields read below.
			Customer.GetCustomer (this, custno);
			
			String[] colscompany = { "CompanyName","Addr1","Addr2","Tel","Fax","TaxID" };
			String colsconditioncompany = "CompanyID=?";
			// Looks up the company row for Sales.CompanyID. The while loop keeps the last matching
			// row, and with no row every company field stays "".
			Cursor curcompany = db.query("Company",colscompany,colsconditioncompany,new String[] { Sales.CompanyID.toString() },null,null,null);
			curcompany.moveToFirst();
			
			String Companyname = "";
			String Companyaddr1 = "";
			String Companyaddr2 = "";
			String CompanyTel = "";
			String CompanyFax = "";
			String CompanyTaxID = "";
			
			if(curcompany.getCount() > 0){
				while(!curcompany.isAfterLast()){
					Companyname = curcompany.getString(0);
					Companyaddr1 = curcompany.getString(1);
					Companyaddr2 = curcompany.getString(2);
					CompanyTel = curcompany.getString(3);
					CompanyFax = curcompany.getString(4);
					CompanyTaxID = curcompany.getString(5);
					curcompany.moveToNext();
				}
				curcompany.close();
			}
			// Nullable columns become "" so the equals("") checks and concatenations below do not
			// meet null in these four fields; Companyname and Companyaddr1 are printed as
			// returned.
			if (Companyaddr2==null) {
				Companyaddr2 = "";
			}
			if (CompanyTel==null) {
				CompanyTel = "";
			}
			if (CompanyFax==null) {
				CompanyFax = "";
			}
			if (CompanyTaxID==null) {
				CompanyTaxID = "";
			}
			
			/* Print Customer */
			String _CustomerNo = "";
			String _CustomerName = "";
			// One-time customers print CustName alone. Other customers get Customer.Value1 and a
			// space prefixed when Value1 is non-empty.
			if (Customer.OneTime == 1) {
				_CustomerNo = Customer.CustNo;
				_CustomerName = Customer.CustName;
			}else{
				_CustomerNo = Customer.CustNo;
				if (Customer.Value1.equals("")==true) {
					_CustomerName = Customer.CustName;
				} else {
					_CustomerName = Customer.Value1 + " " + Customer.CustName;
				}
			}
			
			/* query province */
			String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
			// Province and district names are looked up by the customer's codes. The do-while
			// loops keep the last matching row's description, and no match leaves the name "".
			Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
			
			/* query amphour */
			cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
			
			String provincename = "";
			String amphourname = "";
			
			curprovince.moveToFirst();
			if(curprovince.getCount() > 0){
				if (curprovince.moveToFirst()){ 	
					do			
					{
						provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
					} while (curprovince.moveToNext());
				}				
			}
			
			curamphur.moveToFirst();
			if(curamphur.getCount() > 0){
				if (curamphur.moveToFirst()){ 	
					do			
					{
						amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
					} while (curamphur.moveToNext());
				}				
			}
			
			/*Get Data*/
			/* print amphour and province */
			String CustAddress1 = "";
			String CustAddress2 = "";
			if( RBS.Use_Print_Amphur_Province.equals("1")==true   || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")==true ) {

				CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname ;
				CustAddress2 = provincename + " " + Customer.Postcode ;
			} else {
				CustAddress1 =Customer.Addr1 ;
				CustAddress2 =Customer.Addr2 ;
			}
			
			/* Header Print */
			th_header ="";
			// The width arguments after the column count and the fixed 1 add up to 48 in every
			// call of this method (48, 24+24, 15+19+14, 10+38). That matches the 48 dashes
			// LineString gives a 3-inch Woosim.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			// The boolean passed to SetTextPrint is true on each cell that is followed by another
			// cell of the same row, and false on a row's last cell, including every single-column
			// line.
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Center, false);
			// The fax number is printed only beside a phone number; with no phone number, neither
			// appears.
			if (CompanyTel.equals("")==false){
				if (CompanyFax.equals("")==true){
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
				}else{
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "โทร. " + CompanyTel  + "แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
				}
			}
			
			if (CompanyTaxID.equals("")==false){
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID, PaperPrint.TextAlign.Center, false);
			}
			
			PP.EnterLine(2);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			
			// original selects the title line: true gives the customer receipt title, false the
			// company-copy title.
			if (original==true){
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ใบเสร็จรับเงิน (ลูกค้า)", PaperPrint.TextAlign.Center, false);
			} else{
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "สำเนาใบเสร็จรับเงิน (บริษัท)", PaperPrint.TextAlign.Center, false);
			}
			
			PP.EnterLine(2);
			
				// Two columns of 24 put the payment number beside the date, and the customer code
				// beside the salesperson code.
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "เลขที่ : " + paymentno.toString(), PaperPrint.TextAlign.Left, true);
				// Falls back to RBS.CurrentDate when the header has no payment date; the 4-inch
				// layout has no such fallback.
				if( Payment.PAYMENT_HEADER.PaymentDate!=null  && !Payment.PAYMENT_HEADER.PaymentDate.isEmpty() ){
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column2,  "วันที่ : " + MainFuncActivity.changedateforlistview( Payment.PAYMENT_HEADER.PaymentDate ), PaperPrint.TextAlign.Left, false);
				}else{
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column2,  "วันที่ : " + MainFuncActivity.changedateforlistview( RBS.CurrentDate ), PaperPrint.TextAlign.Left, false);
				}
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "รหัสลูกค้า : "+_CustomerNo, PaperPrint.TextAlign.Left, true);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column2,  "รหัสพนักงานขาย : " + salesno, PaperPrint.TextAlign.Left, false);
				
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ชื่อลูกค้า : " + _CustomerName.toString(), PaperPrint.TextAlign.Left, false);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
				
				PP.EnterLine(1);

				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
				
				// Tax lines appear only for customers with a TaxID, and they go through
				// SetTextCPCL instead of SetTextPrint. Branch code "00000" prints as the
				// head-office word; any other code prints as it is.
				if (Customer.TaxID.equals("") == false ) {
					th_header =  th_header + PP.SetTextCPCL( PaperPrint.PaperColumn.Column1,  "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(), PaperPrint.TextAlign.Left, false);
					String _CustomerTaxBranchID = "";
					if (Customer.TaxBranchID.equals("00000") == true) {
						_CustomerTaxBranchID = "สำนักงานใหญ่";
					}else{
						_CustomerTaxBranchID = Customer.TaxBranchID.toString();
					}
					th_header =  th_header + PP.SetTextCPCL( PaperPrint.PaperColumn.Column1,  "สาขา : " + _CustomerTaxBranchID, PaperPrint.TextAlign.Left, false);
				} 		
				
				// The separator depends on the printer model: Woosim uses _Line, Zebra uses
				// _LineZebra, and Sewoo or any other model gets no separator here.
				if( RBS.PrinterModel.equals("Woosim") == true ) {
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  _Line, PaperPrint.TextAlign.Left, false);
				}else if( RBS.PrinterModel.equals("Zebra") == true ) {
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  _LineZebra, PaperPrint.TextAlign.Left, false);
				}else if( RBS.PrinterModel.equals("Sewoo") == true ) {
					
				}
				

				// Invoice table heading in three columns of 15, 19 and 14. Each detail row sets
				// the same widths again, so the amounts line up under the heading.
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15, 19, 14, 0, 0, 0, 0, 0);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "อ้างถึงเลขที่ใบกำกับ", PaperPrint.TextAlign.Left, true);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column2,  "  วันที่ใบกำกับ", PaperPrint.TextAlign.Left, true);
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column3,  "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
				
				if( RBS.PrinterModel.equals("Woosim") == true ) {
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  _Line, PaperPrint.TextAlign.Left, false);
				}else if( RBS.PrinterModel.equals("Zebra") == true ) {
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  _LineZebra, PaperPrint.TextAlign.Left, false);
				}else if( RBS.PrinterModel.equals("Sewoo") == true ) {
					
				}
			

				// The header goes out as one chunk, and a true return resets PP's line count to 0
				// before the detail section starts.
				if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Header, PP.TotalNumLine(), th_header)){
					PP.SetNewNumLine(0);
				}
			Double iPayTotal = 0.00;
			Double iTotalPayment = 0.00;
						
			// One row per invoice in this payment. PaymentDetail amounts with the same InvNo are
			// summed, the inner join drops payment lines whose InvNo has no Outstanding row, and
			// rows come ordered by InvNo.
			String cmdpayment =  " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPaymentAmt, O.InvNumber,O.InvDate" +
								 " FROM PaymentDetail D" +
								 " INNER JOIN Outstanding O ON D.InvNo=O.InvNumber" +
								 " WHERE D.PaymentNo =?" +
								 " GROUP BY D.PaymentNo, D.InvNo" +
								 " ORDER BY D.PaymentNo, D.InvNo";
			Cursor curPayment = db.rawQuery(cmdpayment, new String[] { String.valueOf(paymentno) });
			// Stored in the field and copied to TotalRows, which decides whether the final detail
			// flush runs.
			getContPayment = curPayment.getCount();
			Log.i("PrintConfirmPayment", "Check getContOrder  =" + getContPayment);
			int IndexPrint = 0;
			int TotalRows = getContPayment;
			boolean IsLastPrint = false;
			// Counts the invoice rows read; the payment-method section below checks it.
			Integer iSeq = 0;

			String iInvNo = "";
			String iInvDate = "";			

			curPayment.moveToFirst();
			if(curPayment.getCount() > 0){
				if (curPayment.moveToFirst()){
					do{
						iSeq = iSeq + 1;
						iInvNo =curPayment.getString(curPayment.getColumnIndex("InvNo"));
						iInvDate =curPayment.getString(curPayment.getColumnIndex("InvDate"));
						// Each invoice sum is added to iTotalPayment, which becomes the printed
						// grand total and its text form. For example, invoice sums of 100.00 and
						// 250.50 give a total of 350.50.
						iPayTotal = curPayment.getDouble(curPayment.getColumnIndex("sumPaymentAmt"));

							iTotalPayment += iPayTotal;
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15, 19, 14, 0, 0, 0, 0, 0);
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iInvNo.toString() , PaperPrint.TextAlign.Left, true);
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "  "+ MainFuncActivity.changedateforlistview(iInvDate.toString()) , PaperPrint.TextAlign.Left, true);
						// NumberFormat here is a project class with formatShow, not
						// java.text.NumberFormat, which this file only uses fully qualified.
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(iPayTotal, 2) , PaperPrint.TextAlign.Right, false);
						
						PP.EnterLine(1);
						Log.e(TAG,"+++ print test 1 +++");
						// Each row is offered to the printer at once. A true return clears
						// th_detail and resets PP's count; a false one leaves the row in th_detail
						// so it is sent together with later rows.
						if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
							IndexPrint = IndexPrint + 1;
							th_detail = "";
							PP.SetNewNumLine(0);
						}
						Log.e(TAG,"+++  print test 2 +++");
					
				} while(curPayment.moveToNext());
				
			}
			}
			// Final flush of any detail text still buffered; skipped when the query found no
			// invoices.
			if (IsLastPrint == false && TotalRows > 0){
				if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
					th_detail = "";
					PP.SetNewNumLine(0);
				}
			}
			
			th_footer = "";
			// Every PaymentDetail line of the payment, left-joined with Bank so that a line
			// without a bank code still appears, with BankName null. ipaytype is then reused to
			// hold each row's PaymentType.
			String ipaytype = " SELECT * FROM PaymentDetail LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode WHERE PaymentDetail.PaymentNo = ?";
			Cursor paytype = db.rawQuery(ipaytype, new String[] { String.valueOf(paymentno) });
			Double iPayAmount = 0.00;
			
			String iCheqNo = "";
			String iBankName = "";
			String iNote = "";
			String iCheqDate = "";
			

			paytype.moveToFirst();
			if(paytype.getCount() > 0){
				if (paytype.moveToFirst()){ 	
					do			
					{
						ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
						iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
						iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
						iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
						iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
						iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
						
						// Payment-method lines are added only when at most one invoice row was
						// read; with two or more invoices iSeq is above 1 and the loop adds
						// nothing. iSeq 1 and iSeq 0 (no invoices) render alike, apart from the
						// column count set before the bank line.
						if(iSeq <= 1){													
							if(iSeq == 1){
								Log.i(" iSeq = 1", "Check : iSeq" + iSeq );
								// CQ prints the cheque amount, then the bank name and cheque
								// number, and adds the branch and cheque-date lines only when
								// PayInBank is non-empty. CA prints the cash amount. DC and other
								// types add nothing.
								if(ipaytype.equals("CQ")){
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : " , PaperPrint.TextAlign.Left, true);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

									PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iBankName + ":  " + iCheqNo , PaperPrint.TextAlign.Left, false);

									if (iNote.equals("")==false){									
										PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
										th_footer =  th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left	, false);
										// RBS.DateDDMMYYYY is applied to the stored cheque date
										// before it is printed.
										th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()) , PaperPrint.TextAlign.Left, false);
									}
								}else if(ipaytype.equals("CA")){
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : " , PaperPrint.TextAlign.Left, true);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);
								}else if(ipaytype.equals("DC")){
								}
							}else{
								if(ipaytype.equals("CQ")){
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : " , PaperPrint.TextAlign.Left, true);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);
									
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iBankName + ":  " + iCheqNo , PaperPrint.TextAlign.Left, false);

									if (iNote.equals("")==false){
										PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
										th_footer =  th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left	, false);
										th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()) , PaperPrint.TextAlign.Left, false);
									}
								}else if(ipaytype.equals("CA")){
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : " , PaperPrint.TextAlign.Left, true);
									th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);
								}else if(ipaytype.equals("DC")){
								}
								
							}
						}

					} while(paytype.moveToNext());
				}				
			}
			PP.EnterLine(2);
			
			// The total goes to ThaiBaht.getText as the two-decimal formatShow string, and the
			// result is printed in parentheses above the numeric total.
			String strtotalpayment = new ThaiBaht().getText(NumberFormat.formatShow(iTotalPayment, 2));
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "(" + strtotalpayment + ")" , PaperPrint.TextAlign.Left, false);
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ยอดรวมเก็บเงิน : " + NumberFormat.formatShow(iTotalPayment, 2), PaperPrint.TextAlign.Left, false);

			// A null Sales.SalesName throws here; the method's catch logs it, and the footer is
			// not sent.
			th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname.toString() , PaperPrint.TextAlign.Left,false);
			PP.EnterLine(2);

				// A signature line is added for Woosim and Zebra printers only.
				if (RBS.PrinterModel.equals("Woosim")) {
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
					th_footer = th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
				}else if(RBS.PrinterModel.equals("Zebra")) {
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
					th_footer = th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
				}
			PP.EnterLine(4);
			
			if( RBS.PrinterModel.equals("Woosim") == true ) {
				th_footer = th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  _Line, PaperPrint.TextAlign.Left, false);
			}else if( RBS.PrinterModel.equals("Zebra") == true ) {
				th_footer = th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  _LineZebra, PaperPrint.TextAlign.Left, false);
			}else if( RBS.PrinterModel.equals("Sewoo") == true ) {
				
			}
			
			// The footer goes out last, after the header and detail chunks, completing one copy.
			if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Footer, PP.TotalNumLine(), th_footer)){
				PP.SetNewNumLine(0);
			}
			
	    	Log.i("byDD","print_payment_3inch>>Ending");

		}catch (Exception e) {
			// Errors are logged and not rethrown, so Done still updates the status and opens the
			// report after a failed print.
			Log.e("ERROR", TAG + "(print_payment_3inch): " + e.toString());
		}
		
	}

	/**
	 * 68-column counterpart of print_payment_3inch, with three differences. It has no try/catch,
	 * so an exception reaches the Done handler, whose catch skips any remaining copy and goes on
	 * to the status update. It has no payment-date fallback. It prints payment-method lines inside
	 * the detail section, whatever the invoice count.
	 */
	public void print_payment_4inch(boolean original){
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
        Calendar cal = new GregorianCalendar( TimeZone.getTimeZone("Asia/Bangkok") );

        long time = cal.getTime().getTime();
        String s = (cal.getTime().getMonth() + 1 ) + "/" +
                cal.getTime().getDate() + "/" +
                (1900 + cal.getTime().getYear()) + " " +
                cal.getTime().getHours() + ":" +
                cal.getTime().getMinutes() + ":" +
                cal.getTime().getSeconds();

        //  SET current Date and Time
        String CDateTime = new DateFormat().format("yyyy-MM-dd kk:mm:ss",
        		new java.util.Date( cal.getTime().getYear() ,cal.getTime().getMonth(),
            		   cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(),
            		   cal.getTime().getSeconds())).toString();

        //  SET current Date
        String CDate = new DateFormat().format("yyyy/MM/dd",
            	   new Date( cal.getTime().getYear(), cal.getTime().getMonth(),
            		   cal.getTime().getDate())).toString();

        //  SET current Time
        String CTime = new DateFormat().format("kk:mm",
            	   new Date( cal.getTime().getYear(), cal.getTime().getMonth(),
            	   cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(),
            	   cal.getTime().getSeconds())).toString();
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);  
        
        Log.i("BB", "print_payment_4inch");
        String paymentno = MainParameter.ParamSystemPaymentNo;
        String custno = MainParameter.ParamSystemCustomerNo;
		String salesno = Sales.SalesNo;
		String salesname = Sales.SalesName;
		Payment.GetPaymentHeader(this, paymentno);
		Customer.GetCustomer (this, custno);
		
		String[] colscompany = { "CompanyName","Addr1","Addr2","Tel","Fax","TaxID" };
		String colsconditioncompany = "CompanyID=?";
		// Loading the company, customer, province and district follows the same steps and null
		// handling as in print_payment_3inch.
		Cursor curcompany = db.query("Company",colscompany,colsconditioncompany,new String[] { Sales.CompanyID.toString() },null,null,null);
		curcompany.moveToFirst();
		
		String Companyname = "";
		String Companyaddr1 = "";
		String Companyaddr2 = "";
		String CompanyTel = "";
		String CompanyFax = "";
		String CompanyTaxID = "";
		
		if(curcompany.getCount() > 0){
			while(!curcompany.isAfterLast()){
				Companyname = curcompany.getString(0);
				Companyaddr1 = curcompany.getString(1);
				Companyaddr2 = curcompany.getString(2);
				CompanyTel = curcompany.getString(3);
				CompanyFax = curcompany.getString(4);
				CompanyTaxID = curcompany.getString(5);
				curcompany.moveToNext();
			}
			curcompany.close();
		}
		if (Companyaddr2==null) {
			Companyaddr2 = "";
		}
		if (CompanyTel==null) {
			CompanyTel = "";
		}
		if (CompanyFax==null) {
			CompanyFax = "";
		}
		if (CompanyTaxID==null) {
			CompanyTaxID = "";
		}
		
		/* Print Customer */
		String _CustomerNo = "";
		String _CustomerName = "";
		if (Customer.OneTime==1) {
			_CustomerNo = Customer.CustNo;
			_CustomerName = Customer.CustName;
		}else{
			_CustomerNo = Customer.CustNo;
			if (Customer.Value1.equals("")==true) {
				_CustomerName = Customer.CustName;
			} else {
				_CustomerName = Customer.Value1 + " " + Customer.CustName;
			}
		}
		
		/* query province */
		String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
		Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
		
		/* query amphour */
		cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
		
		String provincename = "";
		String amphourname = "";
		
		curprovince.moveToFirst();
		if(curprovince.getCount() > 0){
			if (curprovince.moveToFirst()){ 	
				do			
				{
					provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
				} while (curprovince.moveToNext());
			}				
		}
		
		curamphur.moveToFirst();
		if(curamphur.getCount() > 0){
			if (curamphur.moveToFirst()){ 	
				do			
				{
					amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
				} while (curamphur.moveToNext());
			}				
		}
		
		/*Get Data*/
		/* print amphour and province */
		String CustAddress1 = "";
		String CustAddress2 = "";
		if( RBS.Use_Print_Amphur_Province.equals("1")==true   || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")==true ) {

			CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname ;
			CustAddress2 = provincename + " " + Customer.Postcode ;
		} else {
			CustAddress1 =Customer.Addr1 ;
			CustAddress2 =Customer.Addr2 ;
		}
		
		/* Header Print */
			Log.i("BB", "print_payment_4inch : Header");
			th_header ="";
			// 68 matches the 68 dashes LineString gives a 4-inch Woosim. Most layouts here sum to
			// 68, for example 34+34 and 20+28+20.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Center, false);
			if (CompanyTel.equals("")==false){
				if (CompanyFax.equals("")==true){
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
				}else{
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "โทร. " + CompanyTel  + "แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
				}
			}
			
			if (CompanyTaxID.equals("")==false){
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID, PaperPrint.TextAlign.Center, false);
			}
			
			PP.EnterLine(2);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			if (original==true){
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ใบเสร็จรับเงิน (ลูกค้า)", PaperPrint.TextAlign.Center, false);
			} else{
				th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "สำเนาใบเสร็จรับเงิน (บริษัท)", PaperPrint.TextAlign.Center, false);
			}
			PP.EnterLine(2);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "เลขที่ : " + paymentno.toString(), PaperPrint.TextAlign.Left, true);
			// No fallback here: a missing PaymentDate is passed to changedateforlistview as it is.
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column2,  "วันที่ : " + MainFuncActivity.changedateforlistview( Payment.PAYMENT_HEADER.PaymentDate ), PaperPrint.TextAlign.Left, false);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "รหัสลูกค้า : "+_CustomerNo, PaperPrint.TextAlign.Left, true);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column2,  "รหัสพนักงานขาย : " + salesno, PaperPrint.TextAlign.Left, false);
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ชื่อลูกค้า : " + _CustomerName.toString(), PaperPrint.TextAlign.Left, false);
			
			// When called from Done this setting has already matched. Address lines whose combined
			// length with the two-space joiner exceeds 60 characters print on two lines, otherwise
			// on one. For example, 40 and 25 characters join to 67 and split, while 30 and 25 join
			// to 57 and stay on one line.
			if( RBS.Use_Printer_INCH.equals("4")==true || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")==true ) {
				if(((CustAddress1.toString() + "  " + CustAddress2.toString()).length() )>  60) {
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "      " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
				}else {
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
				}
			} else {
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
					th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "      " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);			
			}
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			if (Customer.TaxID.equals("") == false  ) {
				th_header =  th_header + PP.SetTextCPCL( PaperPrint.PaperColumn.Column1,  "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(), PaperPrint.TextAlign.Left, false);
				String _CustomerTaxBranchID = "";
				if (Customer.TaxBranchID.equals("00000") == true) {
					_CustomerTaxBranchID = "สำนักงานใหญ่";
				}else{
					_CustomerTaxBranchID = Customer.TaxBranchID.toString();
				}
				th_header =  th_header + PP.SetTextCPCL( PaperPrint.PaperColumn.Column1,  "สาขา : " + _CustomerTaxBranchID, PaperPrint.TextAlign.Left, false);
			} 	
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			// LineString gives 68 dashes for a 4-inch Woosim, 78 for Zebra and "" for Sewoo or
			// other models.
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  LineString(), PaperPrint.TextAlign.Left, false);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 28, 20, 0, 0, 0, 0, 0);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "อ้างถึงเลขที่ใบกำกับ", PaperPrint.TextAlign.Left, true);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column2,  "  วันที่ใบกำกับ", PaperPrint.TextAlign.Left, true);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column3,  "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			th_header =  th_header + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  LineString(), PaperPrint.TextAlign.Left, false);

			if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Header, PP.TotalNumLine(), th_header)){
				PP.SetNewNumLine(0);
			}
		
		/* Detail Print */
			
		Log.i("BB", "print_payment_4inch : Detail");
		Double iPayTotal = 0.00;
		Double iTotalPayment = 0.00;
					
		String cmdpayment =  " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPaymentAmt, O.InvNumber,O.InvDate" +
							 " FROM PaymentDetail D" +
							 " INNER JOIN Outstanding O ON D.InvNo=O.InvNumber" +
							 " WHERE D.PaymentNo =?" +
							 " GROUP BY D.PaymentNo, D.InvNo" +
							 " ORDER BY D.PaymentNo, D.InvNo";
		Cursor curPayment = db.rawQuery(cmdpayment, new String[] { String.valueOf(paymentno) });
		getContPayment = curPayment.getCount();
		Log.i("PrintConfirmPayment", "Check getContOrder  =" + getContPayment);
		int IndexPrint = 0;
		int TotalRows = getContPayment;
		boolean IsLastPrint = false;
		// InvCount is counted, but unlike iSeq in the 3-inch method it does not gate the
		// payment-method lines.
		Integer InvCount = 0;
		String iInvNo = "";
		String iInvDate = "";			
		String iPayType = "";
		Double iPayAmount = 0.00;
		
		String iCheqNo = "";
		String iBankName = "";
		String iNote = "";
		String iCheqDate = "";

		curPayment.moveToFirst();
		if(curPayment.getCount() > 0){
			if (curPayment.moveToFirst()){
				do{
					InvCount = InvCount + 1;
					iInvNo =curPayment.getString(curPayment.getColumnIndex("InvNo"));
					iInvDate =curPayment.getString(curPayment.getColumnIndex("InvDate"));
					iPayTotal = curPayment.getDouble(curPayment.getColumnIndex("sumPaymentAmt"));

						iTotalPayment += iPayTotal;
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 28, 20, 0, 0, 0, 0, 0);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iInvNo.toString() , PaperPrint.TextAlign.Left, true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "  "+ MainFuncActivity.changedateforlistview(iInvDate.toString()) , PaperPrint.TextAlign.Left, true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(iPayTotal, 2) , PaperPrint.TextAlign.Right, false);
					
					PP.EnterLine(1);
					Log.e(TAG,"+++ print test 1 +++");
					// A true return clears th_detail and resets the count; a false one carries
					// this row into the next send, as in the 3-inch method.
					if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
						IndexPrint = IndexPrint + 1;
						th_detail = "";
						PP.SetNewNumLine(0);
					}
					Log.e(TAG,"+++  print test 2 +++");
				} while(curPayment.moveToNext());
			}
			
		}
		// Flushes leftover invoice rows before the payment-method lines are built, so the two go
		// out as separate detail chunks.
		if (IsLastPrint == false && TotalRows > 0){
			if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
				th_detail = "";
				PP.SetNewNumLine(0);
			}
		}
		
		// Payment-method lines are appended to th_detail for every PaymentDetail row of the
		// payment, whatever the invoice count.
		String cmdtext = " SELECT * FROM PaymentDetail LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode WHERE PaymentDetail.PaymentNo = ?";
		Cursor PaymentDetail = db.rawQuery(cmdtext, new String[] { String.valueOf(paymentno) });
		iPayAmount = 0.00;
					
		iCheqNo = "";
		iBankName = "";
		iNote = "";
		iCheqDate = "";
					
		PaymentDetail.moveToFirst();
		if(PaymentDetail.getCount() > 0){
			if (PaymentDetail.moveToFirst()){ 	
				do			
				{
					iPayType = PaymentDetail.getString(PaymentDetail.getColumnIndex("PaymentType"));
					iPayAmount = PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));
					iCheqNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
					iBankName = PaymentDetail.getString(PaymentDetail.getColumnIndex("BankName"));
					iNote = PaymentDetail.getString(PaymentDetail.getColumnIndex("PayInBank"));
					iCheqDate = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqDate"));
					
					// CA and CQ render as in the 3-inch method, with the bank and branch lines on
					// a single 68-wide column; DC and other types add nothing.
					if(iPayType.equals("CA")){
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : " , PaperPrint.TextAlign.Left, true);
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);	
					}else if(iPayType.equals("CQ")){
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : " , PaperPrint.TextAlign.Left, true);
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);	
						
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
						th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iBankName + ":  " + iCheqNo , PaperPrint.TextAlign.Left, false);

						if (iNote.equals("")==false){
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
							th_detail =  th_detail + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left	, false);
							th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()) , PaperPrint.TextAlign.Left, false);
						}
					}else if(iPayType.equals("DC")){
					}
				} while(PaymentDetail.moveToNext());
			}				
		}
		// Sent unconditionally, so this detail chunk goes out even when the payment has no
		// PaymentDetail rows.
		if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
			th_detail = "";
			PP.SetNewNumLine(0);
		}
		
		th_footer = "";
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		// The footer opens with a separator, then holds the total in words, the numeric total, the
		// salesperson and, for Woosim and Zebra, the signature line.
		th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left,false);
		
		String strtotalpayment = new ThaiBaht().getText(NumberFormat.formatShow(iTotalPayment, 2));
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "(" + strtotalpayment + ")" , PaperPrint.TextAlign.Left, false);
		
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ยอดรวมเก็บเงิน : " + NumberFormat.formatShow(iTotalPayment, 2), PaperPrint.TextAlign.Left, false);

		th_footer = th_footer + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname.toString() , PaperPrint.TextAlign.Left,false);
		PP.EnterLine(2);

			if (RBS.PrinterModel.equals("Woosim")) {
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
				th_footer = th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
			}else if(RBS.PrinterModel.equals("Zebra")) {
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
				th_footer = th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
			}
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_footer = th_footer + PP.SetTextPrint( PaperPrint.PaperColumn.Column1,  LineString(), PaperPrint.TextAlign.Left, false);
		
		if (PP.SendDataPrinter(mPrintService,PaperPrint.Section.Footer, PP.TotalNumLine(), th_footer)){
			PP.SetNewNumLine(0);
		}
		
	}
	
	/**
	 * Returns the separator for the configured printer. Woosim gets 68 dashes when
	 * Use_Printer_INCH matches either 4-inch value and 48 otherwise; Zebra always gets 78; Sewoo
	 * and unknown models get "".
	 */
	private String LineString(){
		String linestring = "";
		if( RBS.PrinterModel.equals("Woosim") == true ) {
			if (RBS.Use_Printer_INCH.equals("4")==true || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")==true) {
				linestring = CM.RepeatString("-", 68);
			}else{
				linestring = CM.RepeatString("-", 48);
			}
		}else if( RBS.PrinterModel.equals("Zebra") == true ) {
			linestring = CM.RepeatString("-", 78);
		}else if( RBS.PrinterModel.equals("Sewoo") == true ) {
			
		}
		return linestring;
	}
	
	
	/**
	 * Spells an amount string in words from the tables below. Spaces, commas and the baht sign are
	 * stripped, the text is split at the first ".", and the integer digits and then the fraction
	 * digits are read left to right, each digit word followed by its place word. Empty input
	 * returns "". The input must contain "."; without one, indexOf gives -1 and the substring call
	 * throws StringIndexOutOfBoundsException.
	 */
	private String showReadData(String numbernonread){
		
		// Digit words indexed by digit value, 0 to 9.
		String txtnumread[] = new String[10];
		txtnumread[0] = "ศูนย์";
		txtnumread[1] = "หนึ่ง";
		txtnumread[2] = "สอง";
		txtnumread[3] = "สาม";
		txtnumread[4] = "สี่";
		txtnumread[5] = "ห้า";
		txtnumread[6] = "หก";
		txtnumread[7] = "เจ็ด";
		txtnumread[8] = "แปด";
		txtnumread[9] = "เก้า";
		
		// Place words indexed by distance from the right of the integer part: 0 is the currency
		// unit and 6 the millions word.
		String txtpointread[] = new String[7];
		txtpointread[0] = "บาท";
		txtpointread[1] = "สิบ";
		txtpointread[2] = "ร้อย";
		txtpointread[3] = "พัน";
		txtpointread[4] = "หมื่น";
		txtpointread[5] = "แสน";
		txtpointread[6] = "ล้าน";
		
		// Place words for the fraction. Only indices 0 and 1 are ever read, because digits more
		// than two places from the end fail the atpoint <= 1 test and add nothing.
		String txtdigitread[] = new String[7];
		txtdigitread[0] = "สตางค์";
		txtdigitread[1] = "สิบ";
		txtdigitread[2] = "ร้อย";
		txtdigitread[3] = "พัน";
		txtdigitread[4] = "หมื่น";
		txtdigitread[5] = "แสน";
		txtdigitread[6] = "ล้าน";
		
		// Used for zero fraction digits: index 0 ends an all-zero fraction, and index 1 is empty,
		// so a zero tens digit adds nothing.
		String txtdigitreadzero[] = new String[2];
		txtdigitreadzero[0] = "ถ้วน";
		txtdigitreadzero[1] = "";
		
		// Tens-position forms: entries 0 and 1 are empty, so a tens digit of 1 prints only the
		// tens place word, and 2 has its own form.
		String txtnumreadonpoint[] = new String[10];
		txtnumreadonpoint[0] = "";
		txtnumreadonpoint[1] = "";
		txtnumreadonpoint[2] = "ยี่";
		txtnumreadonpoint[3] = "สาม";
		txtnumreadonpoint[4] = "สี่";
		txtnumreadonpoint[5] = "ห้า";
		txtnumreadonpoint[6] = "หก";
		txtnumreadonpoint[7] = "เจ็ด";
		txtnumreadonpoint[8] = "แปด";
		txtnumreadonpoint[9] = "เก้า";
		
		// Units forms used when the preceding digit is non-zero: 1 takes a distinct form and 0 is
		// empty.
		String txtnumreadenpoint[] = new String[10];
		txtnumreadenpoint[0] = "";
		txtnumreadenpoint[1] = "เอ็ด";
		txtnumreadenpoint[2] = "สอง";
		txtnumreadenpoint[3] = "สาม";
		txtnumreadenpoint[4] = "สี่";
		txtnumreadenpoint[5] = "ห้า";
		txtnumreadenpoint[6] = "หก";
		txtnumreadenpoint[7] = "เจ็ด";
		txtnumreadenpoint[8] = "แปด";
		txtnumreadenpoint[9] = "เก้า";
		
		String inputdata = numbernonread;
		String removespace = inputdata.replaceAll(" ", "");
		String removecomma = removespace.replaceAll(",", "");
		String removesignbaht = removecomma.replaceAll("฿","");
		String removesigndolla = removesignbaht.replaceAll("$","");
		int havedigit = removesigndolla.length();
		String readoutdata = "";
		if (havedigit <= 0 ){
			readoutdata = "";
		}else{
			// Integer part before the first "." and fraction after it; for example "1,234.50"
			// becomes "1234" and "50".
			String totalnumber = removesigndolla.toString().substring(0, Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
			String totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf(".")) + 1 , Integer.parseInt(""+removesigndolla.length())).toString();
			int length_totalnumber = totalnumber.length();
			int length_totaldigit = totaldigit.length();
			String readatposition = "";
			int checkposition = 0;
			int checkpoint = 0;
			int checkpointov = 0;
			double atpoint = 0.00;
			String rtinreadingnumber = "";
			
			String rtinreadingdigit = "";
			
			String checklastnum = "";
			
			String showdataread = "";
			String showdigitread = "";
			
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
	        nf.setMinimumFractionDigits(3);
	        
			
			// checkpoint is the digit's place counted from the right. atpoint, the remaining digit
			// count divided by 7, is at most 1 for the lowest seven places and above 1 for higher
			// digits, which read the same place words at index minus 7.
			for(int runnumber = 0; runnumber <= (length_totalnumber - 1) ; runnumber++){
				
				String charatposition = ""+totalnumber.charAt(runnumber);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString() ;
				
					checkposition = Integer.parseInt(charatposition);
					checkpoint = (length_totalnumber - runnumber - 1);
					checkpointov = (length_totalnumber - runnumber - 7);
					atpoint = Double.parseDouble(""+(length_totalnumber - runnumber))/Double.parseDouble("7");
					if (atpoint <= 0) {
						rtinreadingnumber = "" + txtpointread[0].toString() ;
					} else if (atpoint <= 1) {
						String readatpoint = txtpointread[length_totalnumber - runnumber - 1].toString();
							// A zero digit adds a place word only in the units position, so the
							// currency unit still ends the integer part; zeros elsewhere add
							// nothing.
							if (checkposition <= 0){
								if (checkpoint <= 0){
									showdataread = showdataread + "" + readatpoint + "" ;
								}else if(checkpoint == 1){
									showdataread = showdataread + "" ;
								}else{
									showdataread = showdataread + "" ;
								}
							}else{
								// Trace for "21.00": the '2' has checkpoint 1, so it adds
								// txtnumreadonpoint[2] plus txtpointread[1]. The '1' has
								// checkpoint 0 and a non-zero digit before it, so it adds
								// txtnumreadenpoint[1] plus txtpointread[0]. The fraction "00"
								// then adds txtdigitreadzero[1] and txtdigitreadzero[0].
								if (checkpoint <= 0){
									// Looks at the digit before this one to choose between the
									// plain and the units-form word.
									checklastnum = ""+totalnumber.charAt(runnumber - 1);
									if(checklastnum.contentEquals("0")){
										readatposition = txtnumread[Integer.parseInt(charatposition)].toString() ;
										showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
									}else{
										readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() ;
										showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
									}	
								}else if(checkpoint == 1){
									readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString() ;
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
								}else{
									// When the number has at most seven digits, hundreds and
									// higher use the plain digit word; longer numbers switch to
									// the units-form table here.
									if (totalnumber.length() <= 7){
										showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
									}else{
										readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() ;
										showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
									}
								}
							}
					} else {
						// Digits above the lowest seven read the place tables with their position
						// reduced by 7, so the eighth digit from the right takes the tens word
						// again and the pattern repeats up to the millions word.
						String readatpoint = txtpointread[length_totalnumber - runnumber - 7].toString();
							if (checkposition <= 0){
								if (checkpointov <= 0){
									showdataread = showdataread + "" + readatpoint + "" ;
								}else{
									showdataread = showdataread + "" ;
								}
							}else{
								if (checkpointov <= 0){
									checklastnum = ""+totalnumber.charAt(runnumber - 1);
									if(checklastnum.contentEquals("0")){
										readatposition = txtnumread[Integer.parseInt(charatposition)].toString() ;
										showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
									}else{
										readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() ;
										showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
									}			
								}else if(checkpointov == 1){
									readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString() ;
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
								}else{
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "";
								}
							}
					}
			}
			// Fraction digits use atpoint = remaining/2, so only the last two digits are read; a
			// digit third from the end or earlier adds nothing.
			for(int rundigit = 0; rundigit <= (length_totaldigit - 1); rundigit++){
				
				String charatposition = ""+totaldigit.charAt(rundigit);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString() ;
				
					checkposition = Integer.parseInt(charatposition);
					checkpoint = (length_totaldigit - rundigit - 1);
					atpoint = Double.parseDouble(""+(length_totaldigit - rundigit))/Double.parseDouble("2");
					if (atpoint <= 0) {
						rtinreadingdigit = "[" + txtdigitread[0].toString() + "]";
					} else if (atpoint <= 1) {
						String readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
							// A zero last digit after a zero tenth adds txtdigitreadzero[0], and
							// after a non-zero tenth adds txtdigitread[0]; a zero tenth adds
							// nothing.
							if (checkposition <= 0){
								readatpoint = txtdigitreadzero[length_totaldigit - rundigit - 1].toString();
								if (checkpoint <= 0){
									checklastnum = ""+totaldigit.charAt(rundigit - 1);
									if(checklastnum.contentEquals("0")){
										readatpoint = txtdigitreadzero[length_totaldigit - rundigit - 1].toString() ;
										showdigitread = showdigitread + "" + readatpoint + "";
									}else{
										readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
										showdigitread = showdigitread + "" + readatpoint + "";
									}
								}else{
									showdigitread = showdigitread + "" ;
								}
							}else{
								readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
								// A non-zero last digit takes the plain digit word after a zero
								// and the units form after a non-zero digit, followed by
								// txtdigitread[0]. For example, "25" gives txtnumreadonpoint[2] +
								// txtdigitread[1], then txtnumreadenpoint[5] + txtdigitread[0].
								if (checkpoint <= 0){
									checklastnum = ""+totaldigit.charAt(rundigit - 1);
									if(checklastnum.contentEquals("0")){
										readatposition = txtnumread[Integer.parseInt(charatposition)].toString() ;
										showdigitread = showdigitread + "" + readatposition + "" + readatpoint + "";
									}else{
										readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() ;
										showdigitread = showdigitread + "" + readatposition + "" + readatpoint + "";
									}	
								}else if(checkpoint == 1){
									readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString() ;
									showdigitread = showdigitread + "" + readatposition + "" + readatpoint + "";
								}else{
									if (totaldigit.length() <=2){
										showdigitread = showdigitread + "" + readatposition + "" + readatpoint + "";
									}else{
										readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString() ;
										showdigitread = showdigitread + "" + readatposition + "" + readatpoint + "";
									}
								}
							}
					} 
					
			}
			// The integer words and the fraction words are joined with no separator.
			showdataread = showdataread + "" + showdigitread;
			readoutdata = showdataread;
		}
		return readoutdata;
	}

	/**
	 * Reorders a string laid out as yyyy-MM-dd into dd/MM/yyyy by fixed positions: characters 8-9
	 * are the day, 5-6 the month and 0-3 the year. Any separator works, but input shorter than 10
	 * characters throws StringIndexOutOfBoundsException.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD){
			String DD = valueYYYYMMDD.substring(8, 10);
			String MM = valueYYYYMMDD.substring(5, 7);
			String YYYY = valueYYYYMMDD.substring(0, 4);
			return DD + "/" + MM + "/" + YYYY;
	}


	/**
	 * When PrinterBSID is "" because no device is bonded, nothing is dialled: getRemoteDevice
	 * would throw IllegalArgumentException.
	 */
	private void connectDevice(boolean secure){
        String address = PrinterBSID;
		if (address.equals("")) return;
		// Relies on mBluetoothAdapter from getBluetoothDevice and on a non-null mPrintService,
		// which onStart creates before its call; the calls from onActivityResult rely on the same
		// state.
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		mPrintService.connect(device, secure);
	}
	
	/**
	 * Prefixes the ESC @ initialise bytes, then the text encoded as TIS-620, the Thai single-byte
	 * charset, and hands the whole buffer to mPrintService.write. The 1024-byte buffer grows as
	 * needed. If TIS-620 is unsupported, only the init bytes are written.
	 */
	private void writeData(String printData){
		ByteArrayBuffer _baBuf = new ByteArrayBuffer(1024);
		
		try {
			_baBuf.append(cmd_init_prt, 0, cmd_init_prt.length);	
			_baBuf.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		mPrintService.write(_baBuf.toByteArray());
	}
	
	@Override
    public void onStart() {
        super.onStart();
        if(D) Log.i(TAG, "++ ON START ++");
		if (mPrintService==null){
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		
		connectDevice(true);
		
		final ProgressDialog myPd_ring=ProgressDialog.show(PrintConfirmPayment.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);
		new Thread(new Runnable() { 
        	  public void run() { 
        	    try { 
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
        if(D) Log.i(TAG, "+ ON RESUME +");
        if (mPrintService != null) {
            // State 0: the service has not been started yet
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
              // Start the Bluetooth print services
              mPrintService.start();
            }
        }
    } 
		
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(D) Log.i(TAG, "--- ON DESTROY ---");
		if (mPrintService != null) {
			mPrintService.stop();
		}
		mPrintService = null;
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}	

	/**
	 * Receives status messages from BluetoothPrintService on the main thread; this is the only
	 * place Done gets enabled.
	 */
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case MESSAGE_TOAST:
                // A connection failure shows a toast from the resource id in TOAST, raises a
                // Function.Msg alert and disables Done again.
                Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST),Toast.LENGTH_SHORT).show();
            	Function.Msg(PrintConfirmPayment.this,"แจ้งเตือน","ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                showDisabled();
                break;
           case MESSAGE_DEVICE_NAME:
                String device_name = msg.getData().getString(DEVICE_NAME);
                Toast.makeText(getApplicationContext(),"Connected to " + device_name,Toast.LENGTH_SHORT).show();
                showEnabled();
                break;
            case MESSAGE_READ:
                 break;
            }
        }

   };
    
	/**
	 * Secure and insecure request codes redial with the matching flag on RESULT_OK.
	 * REQUEST_ENABLE_BT creates a new service on success, replacing any existing static instance,
	 * and closes the screen on refusal.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult: " + resultCode);
		switch (requestCode) {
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
			case REQUEST_ENABLE_BT:
				// When request is finished
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled, not need to connect
					mPrintService = new BluetoothPrintService(this, mHandler);
				}else{
					// Bluetooth is not enabled
					Log.e(TAG,"BT is not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					finish();
				}
		}
	}

	
	/**
	 * Disables the keyguard while this window is attached, keeping the KeyguardLock in lock so
	 * that onDetachedFromWindow can re-enable it.
	 */
	public void onAttachedToWindow() 
	{
		Log.d("BB", "onAttachedToWindow");
		   lock = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("keyguard");
		  lock.disableKeyguard();
		  super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	 
	/**
	 * Back, Menu and Home are consumed with a toast, so they neither leave the screen nor open a
	 * menu; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean return_status = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
		  Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		  return_status = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		  Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		  return_status = true;
		}else if (keyCode == KeyEvent.KEYCODE_HOME) {
		  Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		  return_status = true;
		} else{
	      	return_status = super.onKeyDown(keyCode, event);
		}
		return return_status;
	}
}
