/*
 * Shows a confirm-print screen that connects to a Bluetooth printer and prints a draft bill for
 * the current order, laid out for either a 3-inch or a 4-inch paper width. onCreate picks the
 * first paired device, and onStart asks the shared static BluetoothPrintService to connect to it;
 * the service reports back through mHandler, which enables or disables the Done button. Done runs
 * print_order_3inch or print_order_4inch. Each reads company, customer and order-line data from
 * the SQLite database and from the static Order, Customer, Sales and RBS state, builds header,
 * detail and footer text through PaperPrint, and sends each section to the service. Detail rows go
 * out in batches of ten, and afterwards Done and Cancel both open ActivityOrderDetail and close
 * this screen.
 */
package com.prirario.smartsales;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * The activity keeps all print state in instance fields that the print methods overwrite on each
 * run, except the print service, which is static and shared by every instance.
 */
public class PrintConfirmOrderDemo extends Activity {
	/**
	 * Message codes that mHandler switches on. Code 1 enables Done after a connection and code 2
	 * reports a failure and disables it. The print service has to send these same values for the
	 * handler to react.
	 */
	protected static final int MESSAGE_DEVICE_NAME 	= 1;
	protected static final int MESSAGE_TOAST 		= 2;
	protected static final int MESSAGE_READ 		= 3;
	
	/**
	 * Bundle keys under which the service's messages carry data: the connected device name for
	 * code 1, and for code 2 an int that is read with getInt and shown as a toast.
	 */
	protected static final String DEVICE_NAME 	= "device_name";
	protected static final String TOAST 		= "toast";
	
	Common CM;
	PaperPrint PP;
	int _iIsFree;
	Cursor cItem;
	
	private static final boolean D 		= true;
	/**
	 * Byte values of the ESC/POS escape prefix and of line feed; ESC starts each command array
	 * below, and LF ends the buffer in writeDataESCPOS.
	 */
	private static final byte ESC 		= 0x1B;
	private static final byte LF 		= 0x0A;
	
	private final static String CRLF 	= "\r\n";
	private static final String SPACE 	= " ";
	private static final String CENTER 	= "CENTER";
	private static final String LEFT 	= "LEFT";
	private static final String RIGHT 	= "RIGHT";
	private static final String EXCL 	= "!";
	
	private static final String TAG 	= "PrintConfirmOrderDemo";
	
	/* ESC @ : initialize printer */
	private static final byte[] cmd_init_prt = {ESC, 0x40};
	/* ESC t 0 : default code table */
	private static final byte[] cmd_default_CT = {ESC, 0x74, 0x00};
	
	private Button btnDone;
	private Button btnCancel;
	final Context mContext = this;
	
	/**
	 * Request codes tested in onActivityResult; the two connect codes choose a secure or an
	 * insecure connection, and the enable code replaces the print service.
	 */
	private static final int REQUEST_BT_CONNECT_SECURE   	= 1;
	private static final int REQUEST_BT_CONNECT_INSECURE 	= 2;
	private static final int REQUEST_ENABLE_BT 				= 3;
		
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Static, so one service object is shared by every instance of this activity. onStart creates
	 * it only when it is null, and onDestroy stops it and sets it back to null so the next start
	 * builds a fresh one.
	 */
	protected static BluetoothPrintService mPrintService = null;
	
	/**
	 * Address of the chosen paired printer, set by getBluetoothDevice; it stays empty when no
	 * device is bonded, and connectDevice then returns without connecting.
	 */
	private String PrinterBSID = "";
	private String DeviceName = "";
	
	private String BTName;
	private String BTAddress;
		
    /**
     * Separator rules for the 3-inch header: _Line is printed for a Woosim printer and _LineZebra
     * for a Zebra printer.
     */
    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------";
    
    /**
     * Formatted text of the three bill sections. Each print method clears them first and hands
     * each one to PaperPrint.SendDataPrinter on its own, with its section tag.
     */
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";
    
    /* Company Information */
    String _Companyname = "";
    /**
     * The company fields below are filled by SetHeaderCompanyDataSource. _Companyaddr is Addr1 and
     * Addr2 joined by a space, _CompanyTel carries the phone label, and _CompanyTaxID carries the
     * tax ID label.
     */
    String _Companyaddr = "";
    String _CompanyTel = "";
    String _CompanyFax = "";
    String _CompanyTaxID = "";
    String _CustomerHeaderPayType = "";
    String _StrCustomerHeaderPayType = "";
    
    /* Header */
    String _OrderNo = "";
    /**
     * The order and customer header fields below are also set by SetHeaderCompanyDataSource, and
     * print_order_3inch reads them when it builds its header. The tax ID fields are only written
     * when a value is present, so they keep their earlier contents otherwise.
     */
    String _MypayDate = "";
    String _CustNo = "";
    String _CustName = "";
    String _SalesNo = "";
    String _CustAddress1 = "";
    String _CustAddress2 = "";
    String _CustomerConditionPayType = "";
    String _CustOneTimeTaxID = "";
    String _CustOneTimeTaxBranchID = "";
    String _CustomerTaxID = "";
    String _CustomerTaxBranchID = "";
    String _CustomerTerm = "";
    
    /* Detail */
	Integer _iSeq = 0;
    String  _iItemCode = "";
    String  _iItemDesc = "";
    Double _iOrderQty = 0.0;
    Double _iUnitFactor = 0.0;
    String _iUnitName = "";
    Double _iPrice = 0.0;
    Double _iAmount = 0.0;
    Double _iAmountDetail = 0.0;
    Double _iDiscountDetail = 0.0;
    String _iVatStatus = "";
    Double _iNetAmount = 0.0;
    Double _iSumAmount = 0.0;
    /**
     * Running total of Amount over the paid detail rows. Each print method resets it to 0 before
     * its detail loop, so each bill counts only its own rows.
     */
    Double ISumAmount = 0.0;
    Double _iSumDiscountDetail = 0.0;
    Double _iSumNetAmount = 0.0;
    Double _iSumNonVAT = 0.0;
    Integer _iOrderQtyCS = 0;

    String _istrOrderQty = "";
    String _iUnitCode = "";
    String _iFreeDis = "";

    String _printdatetime = "";
    
    /**
     * Holds the detail query text. Each print method rebuilds it from scratch with a plain
     * assignment before appending the rest.
     */
    private String StrSql = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and the content view are set before any findViewById call. The buttons
        // are looked up before showDisabled and setWidgetsEventListener use them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
    	
    	Log.i("BB", TAG + " 1");
    	/* Set Initial controls */
        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);
        
        // Done starts disabled and becomes usable only when mHandler receives the connected-device
        // message. Until then the user can only cancel.
        showDisabled();
        setWidgetsEventListener();
        
        /* Get Bluetooth Saved Device Name and Address */
    	BTName = readBTNameFromFile();
    	// readBTNameFromFile returns an empty string rather than null when the file cannot be
    	// read, so calling length() here cannot throw.
    	Log.i("Check", "Length : BTName =" + BTName.length());
    	
    	BTAddress = readBTAddreesFromFile();
    	Log.i("Check", "Length : BTAddress =" + BTAddress.length());
    	
    	/* Get Bluetooth Device */
    	getBluetoothDevice();
    	
    	// These objects are created at the end of onCreate, so they exist before any Done click
    	// runs a print method.
    	PP = new PaperPrint();
    	CM = new Common();
    }
    
    /**
     * Cancel is enabled in both states, so the user can always leave the screen even when no
     * printer is connected.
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
	 * Loads company, customer and order header data into the fields that the 3-inch bill prints.
	 * It must run after Order holds the order to print, because it takes the order number,
	 * customer number and date from there. It calls Customer.GetCustomer before reading any
	 * Customer field.
	 */
	void SetHeaderCompanyDataSource(){
	    MainCreateDBActivity myDb = new MainCreateDBActivity(getApplicationContext());
	    SQLiteDatabase db = myDb.openDataBase();
	    
    	/* Current date and time */
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long currTime = cal.getTime().getTime();
        DateFormat md = new DateFormat();
        CharSequence mCurrentTime = md.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        CharSequence mCurrentTime2 = md.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        
        /* Set Company Address */
        String[] colscompany = {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
		String colsconditioncompany =  "CompanyID = ?";
		// The company row is chosen by Sales.CompanyID. The loop keeps the values of the last row
		// it reads, and every value stays an empty string when no row matches.
		Cursor curcompany = db.query("Company",colscompany ,colsconditioncompany, new String[]{ Sales.CompanyID.toString() }, null, null, null);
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
	    // Nullable company columns become empty strings so the equals checks further down can be
	    // called on them. Companyname and Companyaddr1 are left as read.
	    if(Companyaddr2 == null) Companyaddr2 = "";
        if(CompanyTel == null) CompanyTel = "";
        if(CompanyFax == null) CompanyFax = "";
        if(CompanyTaxID == null) CompanyTaxID = "";
        
         		   	
		/* Set Order Header Data */
	    String orderno = Order.OrderNo;
	    String custno = Order.CustNo;
	    // Loads the customer for the order's customer number before any Customer field is read
	    // below.
	    Customer.GetCustomer(PrintConfirmOrderDemo.this, custno);
	    String salesno = Sales.SalesNo;
	    String salesname = Sales.SalesName;	
	    String custname;
	    // A one-time customer uses CustName as it is. A regular customer with a non-empty Value1
	    // gets that value as a prefix: Value1 "Shop" and CustName "North" give "Shop North".
	    if(Customer.OneTime == 1){
		    custno = Customer.CustNo;
		    custname = Customer.CustName; 
	    }else{
		   custno = Customer.CustNo;
		   if(Customer.Value1.equals("")){
			   custname = Customer.CustName;  
		   }else{
			   custname = Customer.Value1 + " " + Customer.CustName;
		   }
	    }
	    
	    /* Query Address 1 */
	    String cmd = " SELECT  * FROM Province WHERE ProvCode = ?";
	    // Province and district names for the customer's codes. Each loop keeps the last matching
	    // row, and a code with no match leaves the name empty.
	    Cursor curprovince = db.rawQuery(cmd, new String[]{ String.valueOf(Customer.ProvCode) });	    
	    
	    cmd = " SELECT  * FROM Amphur WHERE AmphurCode = ?";
	    Cursor curamphur = db.rawQuery(cmd, new String[]{ String.valueOf(Customer.AmphurCode) });

	    String provincename = "";
	    String amphourname = "";
	    
	    curprovince.moveToFirst();
	    if (curprovince.getCount() > 0) {
	        if (curprovince.moveToFirst()) {
	            do {
	            	provincename  = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
	            } while (curprovince.moveToNext());
	        }
	    }
	    curamphur.moveToFirst();
	    if (curamphur.getCount() > 0) {
	        if (curamphur.moveToFirst()) {
	            do {
	            	amphourname  = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
	            } while (curamphur.moveToNext());
	        }
	    }

	    /* Query OneTime Address 2 */
	    String CustAddress1 = "";
	    String CustAddress2 = "";
	    String CustOneTimeTaxID = "";
	    String CustOneTimeTaxBranchID = "";
	    
	    curprovince.close();
	    curamphur.close();
	    // For a one-time customer, the name, address and tax data come from CustOneTime rows whose
	    // DocNo equals the order number. The province and district names are looked up from each
	    // row's own codes, and the last row wins.
	    if (Customer.OneTime == 1){
			String onetimeaddr1 = "";
			String onetimeaddr2 = "";
			String onetimetumbol = "";
			String onetimepostcode = "";
			String onetimename = "";
			String provincename2 = "";
			String amphourname2 = "";
			String onetimetaxid = "";
			String onetimetaxbranchid = "";
			
			String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
			Cursor curonetime = db.rawQuery(cmdonetime, new String[]{ String.valueOf(Order.OrderNo) });
			curonetime.moveToFirst();
		    if (curonetime.getCount() > 0) {
		        if (curonetime.moveToFirst()) {
		            do {
		            	onetimeaddr1  = curonetime.getString(curonetime.getColumnIndex("Addr1"));
		            	onetimeaddr2  = curonetime.getString(curonetime.getColumnIndex("Addr2"));
		            	onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
		            	
		            	String onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
		            	String onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
		            	onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
		            	onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
		            	onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
		            	onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
		       		    
		            	/* Check Province and Amphour Name */
			    	    String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
				    	Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[]{ String.valueOf(onetimeprovincecode) });
				    	String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
				    	Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[]{ String.valueOf(onetimeamphourcode) });
				    	
				    	curprovince2.moveToFirst();
					    if (curprovince2.getCount() > 0) {
					        if (curprovince2.moveToFirst()) {
					            do {
					            	provincename2  = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
					            } while (curprovince2.moveToNext());
					        }
					    }
					    curamphur2.moveToFirst();
					    if (curamphur2.getCount() > 0) {
					        if (curamphur2.moveToFirst()) {
					            do {
					            	amphourname2  = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
					            } while (curamphur2.moveToNext());
					        }
					    }
					    curprovince2.close();
					    curamphur2.close();
		            } while (curonetime.moveToNext());
		        }
		    }
		    curonetime.close();
		    CustOneTimeTaxID = onetimetaxid;
		    CustOneTimeTaxBranchID = onetimetaxbranchid;
		    // The one-time name replaces the Customer name even when no CustOneTime row exists. In
		    // that case it becomes an empty string.
		    custname = onetimename;
		    
		    /* Print CustAddress */
		    if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
		    	CustAddress1 = onetimeaddr1 + " " + onetimeaddr2 + " " + onetimetumbol + " " + amphourname2;
		    	CustAddress2 = provincename2 + " " + onetimepostcode;
		    }else{
			    CustAddress1 = onetimeaddr1;
			    CustAddress2 = onetimeaddr2;
		    }
		    
	    }else{
	    	// The same address rule for a regular customer, using the Customer fields and the
	    	// district and province names looked up above.
	    	if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
	    		CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
			    CustAddress2 = provincename + " " + Customer.Postcode;
		    }else{
			    CustAddress1 = Customer.Addr1;
			    CustAddress2 = Customer.Addr2;
		    }
	    }
	    
		_Companyname = Companyname;
		_Companyaddr = Companyaddr1 + " " + Companyaddr2;
	    // The Tel. label is built only when a phone number exists, and the fax (แฟกส์) is appended
	    // only when it is also set. With no phone, _CompanyTel keeps its earlier value.
	    if(!CompanyTel.equals("")){
	     	if(CompanyFax.equals("")){
	       		_CompanyTel = "โทร. " + CompanyTel;
	     	}else{
	       		_CompanyTel = "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax;
	     	}
	     }
	     // A non-empty tax ID gets the tax-ID label and the head-office suffix; the company branch
	     // code is not consulted here.
	     if(!CompanyTaxID.equals("")){
	    	 _CompanyTaxID = "เลขประจำตัวผู้เสียภาษี :"+ CompanyTaxID + " สำนักงานใหญ่";
         }
         
         _OrderNo = orderno.toString().trim();
         // The order date is converted for display by MainFuncActivity.changedateforlistview
         // rather than printed raw.
         _MypayDate = MainFuncActivity.changedateforlistview(Order.OrderDate);
         _CustNo = custno.toString().trim();
         _SalesNo = salesno.toString().trim();
         
         _CustName = custname.toString().trim();
         _CustAddress1 = CustAddress1.toString();
         _CustAddress2 = CustAddress2.toString();
         
	     _CustomerConditionPayType = "";
	     // Payment-terms label by pay-type code: CA for cash, CQ for cheque, and CR for credit
	     // followed by the customer's term after a slash. Any other code leaves the label empty.
	     if(Customer.PayType.equals("CA")){
	    	 _CustomerConditionPayType = "เงื่อนไขการชำระเงิน : เงินสด";
	     }else if(Customer.PayType.equals("CQ")){
	    	 _CustomerConditionPayType = "เงื่อนไขการชำระเงิน : เช็ค";
	     }else if(Customer.PayType.equals("CR")){
	    	 _CustomerConditionPayType = "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term;
	     }
	     // The database is closed here, before the tax fields are set, because those read only
	     // Customer fields and local values.
	     db.close();
	     // A tax ID is stored only when it is non-empty. Branch code 00000 becomes the head-office
	     // label, any other non-empty code is stored as it is, and an empty code leaves the branch
	     // field unchanged.
	     if(Customer.OneTime == 1){
	    	 if(!CustOneTimeTaxID.equals("")){
	    		 _CustOneTimeTaxID = CustOneTimeTaxID.toString().trim();
	        	if(!CustOneTimeTaxBranchID.equals("")){
	    			if(CustOneTimeTaxBranchID.equals("00000")){
		    			_CustOneTimeTaxBranchID = "สาขา : สำนักงานใหญ่";
	         	    }else{
		         	 _CustOneTimeTaxBranchID = CustOneTimeTaxBranchID.toString();
	        	    }		
	     	    } 
	    	 }
	     }else{
	    	if(!Customer.TaxID.equals("")){
	       		_CustomerTaxID = Customer.TaxID.toString();
	       		if(!Customer.TaxBranchID.equals("")){
	    			if(Customer.TaxBranchID.equals("00000")){
		    			_CustomerTaxBranchID = "สาขา : สำนักงานใหญ่";
	         	    }else{
	         	    	_CustomerTaxBranchID = Customer.TaxBranchID.toString();
	        	    }		
	     	    } 
	     	}
	     }
    }
    
    /* Print 3 Inch */
    void print_order_3inch(){
		// Builds and sends the draft bill on 48 columns: the column widths given in every
		// SetColumnPaper call here add up to 48. The header uses the fields set by
		// SetHeaderCompanyDataSource, the detail rows come from OrderDetail in batches, and a
		// totals footer follows.
		MainCreateDBActivity myDb = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = myDb.openDataBase();
		
		int indexRow = 0;
		// Detail text is sent after every tenth row, instead of once at the end of the loop.
		int PrintRowsPerRound = 10;
	    
	    TagHeader = "";
	    TagDetail = "";
	    TagFooter = "";
	    
	    // The total is cleared before SetHeaderCompanyDataSource and the detail loop, so a second
	    // print from the same instance does not add to the first.
	    ISumAmount = 0.00;
	    
	    // Has to run before any header text is built, because the header reads _OrderNo,
	    // _CustName, the address fields and the payment label that it sets.
	    SetHeaderCompanyDataSource();
	    
	    /* Print Header */
	    PP.EnterLine(1);
	    // One full-width column of 48 holds the centred title บิลฉบับร่าง (draft bill).
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "บิลฉบับร่าง", PaperPrint.TextAlign.Center, false);
	    
	    PP.EnterLine(1);
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
	    // The last argument is true for each cell that has another cell after it on the same row,
	    // and false for the final cell of a row.
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + _OrderNo, PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + _MypayDate, PaperPrint.TextAlign.Left, false);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + _CustNo, PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + _SalesNo, PaperPrint.TextAlign.Left, false);
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + _CustName, PaperPrint.TextAlign.Left, false);
	    
	    // A 4-inch setting (the value 4 or the fixed encoded value) puts both address lines on one
	    // row. Any other setting prints two rows, with the second indented by two spaces.
	    if(RBS.Use_Printer_INCH.equals("4")
				|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
	    	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + _CustAddress1 + "  "+ _CustAddress2, PaperPrint.TextAlign.Left, false);    	
	    }else{
		    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + _CustAddress1, PaperPrint.TextAlign.Left, false);
		    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "  " + _CustAddress2, PaperPrint.TextAlign.Left, false);	    	
	    }
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _CustomerConditionPayType, PaperPrint.TextAlign.Left, false);
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
	    // The rule line depends on the printer model. A Sewoo or an unrecognised model gets no
	    // rule line.
	    if(RBS.PrinterModel.equals("Woosim")) TagHeader +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
	    else if(RBS.PrinterModel.equals("Zebra")) TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
	    else if(RBS.PrinterModel.equals("Sewoo")){
	    }
	    
	    // Two columns, 8 and 40 wide, for item code and description.
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 8, 40, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัส", PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รายละเอียด", PaperPrint.TextAlign.Left, false);
	    
	    // Five columns, 8, 6, 13, 9 and 12 wide (48 in total), for unit, quantity, unit price,
	    // discount and amount. The detail rows reuse this exact layout so their values line up
	    // under these labels.
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 8, 6, 13, 9, 12, 0, 0, 0);	    
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หน่วยนับ", PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน", PaperPrint.TextAlign.Right, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ราคาต่อหน่วย", PaperPrint.TextAlign.Right, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ส่วนลด", PaperPrint.TextAlign.Right, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
	    
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
	    if(RBS.PrinterModel.equals("Woosim")) TagHeader +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
	    else if(RBS.PrinterModel.equals("Zebra")) TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
	    else if(RBS.PrinterModel.equals("Sewoo")){
	    }

	    
	    // The header goes out as its own section. PaperPrint's line count is set back to 0 only
	    // when the send reports success.
	    if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)){
	    	PP.SetNewNumLine(0);
	    }
	    
	    
	    /* Print Detail */
	    TagDetail = "";
	    
		// One row per order line with IsFree 0 (paid) or 1 (free), in Seq order. Item descriptions
		// come through an inner join, so a line whose ItemCode has no Item row is not returned.
		// The unit join is outer, so UnitName can be null.
		StrSql =  " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
		// Paid rows show the stored OrderQty. Free rows show the SUM of OrderQty over their GROUP
		// BY group.
		StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";
		StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName ";
		StrSql += " ,D.Price,D.Amount ";
		// AmountDetail is Amount less the five discount columns, and DiscountDetail is their sum.
		// For Amount 100 with discounts 5, 3, 0, 0 and 2, this gives AmountDetail 90 and
		// DiscountDetail 10.
		StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
		StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
		StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
		StrSql += " ,D.GroupPoint,I.VatStatus,D.GLAccount ";
		StrSql += " FROM OrderDetail D ";
		StrSql += " INNER JOIN Item I ON D.ItemCode = I.ItemCode ";
		StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode ";
		StrSql += " WHERE D.IsFree IN(0,1)";
		StrSql += " AND D.OrderNo = ? ";
		StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty ";
		StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
		StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
		StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
		StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
		StrSql += " ORDER BY D.Seq";
	    
	    // Bound to _OrderNo, which SetHeaderCompanyDataSource set from Order.OrderNo after
	    // trimming.
	    Cursor _CurOrder = db.rawQuery(StrSql, new String[]{ _OrderNo });
	    int TotalRows = _CurOrder.getCount();
	    
		Integer iSeq = 0;
		String  iItemCode = "";
		String  iItemDesc = "";
		Double iOrderQty = 0.00;
		Double iUnitFactor = 0.00;
		String iUnitName = "";
		Double iPrice = 0.00;
		Double iAmount = 0.00;
		Double iAmountDetail = 0.00;
		Double iDiscountDetail = 0.00;
		String iVatStatus = "";
		Double iNetAmount = 0.00;
		Double iSumDiscountDetail = 0.00;
		Double iSumNetAmount = 0.00;
		Double iSumNonVAT = 0.00;
		Integer iOrderQtyCS = 0;
	    
		String iGLAccount = "";
		boolean IsLastPrint = false;
	    
	    if (_CurOrder.getCount() > 0) {
	        if (_CurOrder.moveToFirst()) {
	            do {
	            	
	            	// Reset on every row, so after the loop it is true only when the final row
	            	// itself triggered a successful batch send.
	            	IsLastPrint = false;
	            	
	            	// The sequence number counts the rows returned, starting at 1, and is printed
	            	// after the description rather than taken from D.Seq.
	            	iSeq++;
	            	int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
	            	iItemCode  = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
	            	iItemDesc  = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
	            	iOrderQty  = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
	            	iUnitFactor  = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
	            	iUnitName  = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
	            	String iUnitCode  = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode")); 
	            	
		    		// Only paid rows read price and amounts and add to the running totals.
		    		if(iIsFree == 0){
	            		iPrice  = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
	            		iAmount  = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
	            		iAmountDetail  = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
	            		iDiscountDetail  = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
	            		
	            	   	iVatStatus  = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
		            	// Rows whose item has an empty VatStatus add their stored NetAmount to
		            	// iSumNonVAT.
		            	if(iVatStatus.equals("")){
		            		iSumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
		            	}
		            	
		            	// The printed line amount is Amount minus the summed discounts, for
		            	// example 100 - 10 = 90. iSumNetAmount adds these up to give the first
		            	// footer total.
		            	iNetAmount = iAmount - iDiscountDetail;
		            	ISumAmount += iAmount;
		            	iSumDiscountDetail += iDiscountDetail;
		            	iSumNetAmount += iNetAmount;
	            	}else  if(iIsFree == 1){
	            		
		            	iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
		            	
		            	if(iGLAccount.equals("")){
		            	}
		            	
	            		// Free rows print zero price and discount. iNetAmount keeps the previous
	            		// paid row's value, but free rows print the gift label in the amount
	            		// column instead.
	            		iPrice = 0.00;
	            		iAmount = 0.00;
	            		iAmountDetail = 0.00;
		            	iDiscountDetail = 0.00;
	            	}
		    		
		            // Quantity is shown in whole units of UnitFactor, truncated toward zero by the
		            // int cast. OrderQty 30 with UnitFactor 12 prints 2.
		            iOrderQtyCS = (int) (iOrderQty/iUnitFactor);
		    		indexRow++;
            		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 8, 40, 0, 0, 0, 0, 0, 0);
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iItemDesc + " " + iSeq, PaperPrint.TextAlign.Left, false);
            		
            		PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 8, 6, 13, 9, 12, 0, 0, 0);	    
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iUnitName, PaperPrint.TextAlign.Left, true);
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS + "", PaperPrint.TextAlign.Right, true);
	            	if(iIsFree == 0){
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice), PaperPrint.TextAlign.Right, true);
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iNetAmount), PaperPrint.TextAlign.Right, false);
	            	}else if(iIsFree == 1){
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice), PaperPrint.TextAlign.Right, true);
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
	            		// Free rows print -ของแถม- (free gift) in the amount column.
	            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "-ของแถม-", PaperPrint.TextAlign.Right, false);
	            	}
		            
		            // With 23 rows, batches go out after rows 10 and 20, and rows 21 to 23 are
		            // sent after the loop. With exactly 20 rows, the send after row 20 sets
		            // IsLastPrint and no further send follows. If a send fails, TagDetail is kept,
		            // so its rows go out again with the next batch.
		            if((indexRow % PrintRowsPerRound) == 0){
		            	if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
		            		 IsLastPrint = true;
		            		 TagDetail = "";
		            		 PP.SetNewNumLine(0);
			            }
		            }
		    		
	            }
	    		while (_CurOrder.moveToNext());
	        }
	    }
	    
	    // The cursor and database are closed before the footer, which reads only Order fields and
	    // the local sums.
	    PP.EnterLine(1);
	    _CurOrder.close();
	    db.close();
	    /* Send the rows left over from the last round */
	    if(!IsLastPrint){
		    // TotalRows guards an order with no detail rows, for which no detail section is sent
		    // at all.
		    if(TotalRows > 0){
		    	if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
		    		TagDetail = "";
		    		PP.SetNewNumLine(0);
		    	}
		    }
	    }
	    
	    /* Print Summary */
	    TagFooter = "";
	    
	    Double iSumNonVATPercent = 0.00;
	    // The header discount adds shop-type, customer, percentage, baht and coupon discounts. It
	    // therefore includes the coupon amount that the footer also prints on its own line.
	    Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
	    
	    PP.EnterLine(1);
	    // Two columns, 32 and 16 wide, with right-aligned labels on the left and amounts on the
	    // right.
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น :", PaperPrint.TextAlign.Right, true);
	    // Only this first total comes from the detail loop. The coupon, goods value, VAT and grand
	    // total below are read straight from Order.
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลดคูปอง :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "มูลค่าสินค้า :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);
	    
	    PP.EnterLine(2);
	    
	    // The footer is the last section sent, after two EnterLine steps for trailing space.
	    if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)){
	    	PP.SetNewNumLine(0);
	    }

	}
    
    /* Print 4 Inch */
    void print_order_4inch() {
	    // Builds and sends the draft bill on 68 columns, with a company heading that the 3-inch
	    // bill lacks. It reads company, branch and customer data itself instead of calling
	    // SetHeaderCompanyDataSource, so none of the underscore header fields are touched here.
	    MainCreateDBActivity myDb = new MainCreateDBActivity(getApplicationContext());
	    SQLiteDatabase db = myDb.openDataBase();
		
		// IndexPrint counts the detail batches sent in the loop below.
		int IndexPrint = 0;
		int indexRow = 0;
		int PrintRowsPerRound = 10;
	    
	    TagHeader = "";
	    TagDetail = "";
	    TagFooter = "";

	    ISumAmount = 0.00;

        /* Get Company Data */
        String[] colscompany = {
                              "CompanyName","Addr1","Addr2","Tel","Fax","TaxID"
        };

        String colsconditioncompany =  "CompanyID=?";
        // Company row chosen by Sales.CompanyID. The last row read wins, and every value stays
        // empty when no row matches.
        Cursor curcompany = db.query("Company",colscompany ,colsconditioncompany, new String[]{ Sales.CompanyID.toString() }, null, null, null);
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
        if(Companyaddr2 == null) Companyaddr2 = "";
        if(CompanyTel == null) CompanyTel = "";
        if(CompanyFax == null) CompanyFax = "";
        if(CompanyTaxID == null) CompanyTaxID = "";
        
        // Default label after the tax ID; it is replaced only when branch data is used below.
        String CompanyTaxBranchID = "สำนักงานใหญ่";
        // When the setting is 0 or equals the fixed encoded value, the branch row for
        // Sales.BranchCode replaces the company contact and tax data.
        if ((RBS.Use_Print_CompanyAddress.equals("0")) || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")){
             /* Get Branch Data */
             String[] colsbranch = {"BranchName","Addr1","Addr2","Tel","Fax","TaxID","TaxBranchID"};
             String colsconditionbranch = "BranchCode = ?";
            
             String Branchaddr1 = "";
             String Branchaddr2 = "";
             String BranchTel = "";
             String BranchFax = "";
             String BranchTaxID = "";
             String BranchTaxBranchID = "";
            
            // The last branch row read wins. With no row, all branch values stay empty strings.
            Cursor cBranch = db.query("Branch",colsbranch ,colsconditionbranch, new String[]{ Sales.BranchCode.toString() }, null, null, null);
            if(cBranch.getCount() > 0){
                cBranch.moveToFirst();
                while(!cBranch.isAfterLast()){

                    String BranchName = cBranch.getString(0);
                    Branchaddr1 = cBranch.getString(1);
                    Branchaddr2 = cBranch.getString(2);
                    BranchTel = cBranch.getString(3);
                    BranchFax = cBranch.getString(4);
                    BranchTaxID = cBranch.getString(5);
                    BranchTaxBranchID = cBranch.getString(6);

                cBranch.moveToNext();
                }
                cBranch.close();
            }
            if(Branchaddr1 == null) Branchaddr1 = "";
            if(Branchaddr2 == null) Branchaddr2 = "";
            if(BranchTel == null) BranchTel = "";
            if(BranchFax == null) BranchFax = "";
            if(BranchTaxID == null) BranchTaxID = "";
            if(BranchTaxBranchID == null) BranchTaxBranchID = "";

            // The branch values replace the company address, phone, fax and tax ID, while the
            // company name stays. With no branch row all of them become empty, which hides the
            // phone and tax lines in the heading.
            Companyaddr1 = Branchaddr1;
            Companyaddr2 = Branchaddr2;
            CompanyTel = BranchTel;
            CompanyFax = BranchFax;
            CompanyTaxID = BranchTaxID;
            // Branch tax code 00000 gives the head-office label. Any other code, including an
            // empty one, prints as สาขา (branch) followed by the code.
            if(BranchTaxBranchID.equals("00000")){
            	CompanyTaxBranchID = "สำนักงานใหญ่";
            }else{
            	CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
            }
            
        }
	    
        
		/* Set Order Header Data */
	    String orderno = Order.OrderNo;
	    String custno = Order.CustNo;
	    // Loads the customer for the order before any Customer field is read below.
	    Customer.GetCustomer(PrintConfirmOrderDemo.this, custno);
	    String salesno = Sales.SalesNo;
	    String salesname = Sales.SalesName;	
	    String custname;
	    if(Customer.OneTime == 1){
		    custno = Customer.CustNo;
		    custname = Customer.CustName; 
	    }else{
		   custno = Customer.CustNo;
		   if(Customer.Value1.equals("")){
			   custname = Customer.CustName;  
		   }else{
			   custname = Customer.Value1 + " " + Customer.CustName;
		   }
	    }
	    
	    /* Query Address 1 */
	    String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
	    Cursor curprovince = db.rawQuery(cmd, new String[]{ String.valueOf(Customer.ProvCode) });	    
	    
	    cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
	    Cursor curamphur = db.rawQuery(cmd, new String[]{ String.valueOf(Customer.AmphurCode) });

	    String provincename = "";
	    String amphourname = "";
	    
	    curprovince.moveToFirst();
	    if (curprovince.getCount() > 0) {
	        if (curprovince.moveToFirst()) {
	            do {
	            	provincename  = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
	            } while (curprovince.moveToNext());
	        }
	    }
	    curamphur.moveToFirst();
	    if (curamphur.getCount() > 0) {
	        if (curamphur.moveToFirst()) {
	            do {
	            	amphourname  = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
	            } while (curamphur.moveToNext());
	        }
	    }

	    /* Query OneTime Address 2 */
	    String CustAddress1 = "";
	    String CustAddress2 = "";
	    String CustOneTimeTaxID = "";
	    String CustOneTimeTaxBranchID = "";
		
	    curprovince.close();
	    curamphur.close();
	    // For a one-time customer, name, tax data and codes come from the CustOneTime rows for
	    // this order number, and the last row wins.
	    if (Customer.OneTime == 1){
			String onetimeaddr1 = "";
			String onetimetumbol = "";
			String onetimepostcode = "";
			String onetimename = "";
			String provincename2 = "";
			String amphourname2 = "";
			String onetimetaxid = "";
			String onetimetaxbranchid = "";
			
			String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
			Cursor curonetime = db.rawQuery(cmdonetime, new String[]{ String.valueOf(Order.OrderNo) });
			curonetime.moveToFirst();
		    if (curonetime.getCount() > 0) {
		        if (curonetime.moveToFirst()) {
		            do {
		            	onetimeaddr1  = curonetime.getString(curonetime.getColumnIndex("Addr1"));
		            	String onetimeaddr2  = curonetime.getString(curonetime.getColumnIndex("Addr2"));
		            	onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
		            	String onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
		            	String onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
		            	onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
		            	onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
		            	onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
		            	onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
		       		    
		            	/* Check Province and Amphour Name */
			    	    String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
				    	Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[]{ String.valueOf(onetimeprovincecode) });
				    	String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
				    	Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[]{ String.valueOf(onetimeamphourcode) });
				    	
					    curprovince2.moveToFirst();
					    if (curprovince2.getCount() > 0) {
					        if (curprovince2.moveToFirst()) {
					            do {
					            	provincename2  = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
					            } while (curprovince2.moveToNext());
					        }
					    }
					    curamphur2.moveToFirst();
					    if (curamphur2.getCount() > 0) {
					        if (curamphur2.moveToFirst()) {
					            do {
					            	amphourname2  = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
					            } while (curamphur2.moveToNext());
					        }
					    } 
					    curprovince2.close();
					    curamphur2.close();
		            } while (curonetime.moveToNext());
		        }
		    }
		    curonetime.close();
		    CustOneTimeTaxID = onetimetaxid;
		    CustOneTimeTaxBranchID = onetimetaxbranchid;
		    // The one-time name replaces the Customer name even when no CustOneTime row was found,
		    // in which case it becomes an empty string.
		    custname = onetimename;
		    
		    /* Print CustAddress */
		    CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
		    CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode;
		    
	    }else{
		   	// For a regular customer, the fixed encoded setting gives a district, province and
		   	// postcode line. Otherwise the two lines are plain Addr1 and Addr2.
		   	if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
			    CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
			    CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
		    }else{
			    CustAddress1 = Customer.Addr1;
			    CustAddress2 = Customer.Addr2;
		    } 
	    }
	   	
	   	/*** Start Print Header ***/
	    PP.EnterLine(4);
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    // The centred company heading: name, address, then optional phone and tax lines.
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Center, false);
	    // The phone line appears only with a phone number, and the fax is added only when it is
	    // also set.
	    if(!CompanyTel.equals("")){
	    	if(CompanyFax.equals("")){
	    		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
	     	}else{
	    		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
	     	}
	     }
	     if(!CompanyTaxID.equals("")){
    		// The tax line is followed by the head-office or branch label chosen above.
    		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+ CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);
         }

	    PP.EnterLine(1);
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "บิลฉบับร่าง", PaperPrint.TextAlign.Center, false);
	    
	    PP.EnterLine(1);
	    // Two columns, 34 each (68 in total), for order number and date, then customer and
	    // salesperson codes.
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + orderno.toString(), PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left, false);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno.toString(), PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno.toString(), PaperPrint.TextAlign.Left, false);
	    
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), PaperPrint.TextAlign.Left, false);
	    
	    if(RBS.Use_Printer_INCH.equals("4")
				|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
	     	// With a 4-inch setting, the address stays on one row unless the joined text exceeds
	     	// 60 characters. For example, 40 + 2 + 25 = 67 characters splits it into two rows,
	     	// with the second indented by four spaces.
	     	if((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60){
	    		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
	    	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "    " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
	    	}else{
	    		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString() , PaperPrint.TextAlign.Left, false);
	    	}
	    }else{
	    	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
	 	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "    " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
	    }

	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    // The customer's tax lines are built with SetTextCPCL instead of SetTextPrint. For a
	    // one-time customer a branch line follows only when the branch code is non-empty, and
	    // 00000 becomes สำนักงานใหญ่ (head office).
	    if(Customer.OneTime == 1){
	    	if(!CustOneTimeTaxID.equals("")){
	    		TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+ CustOneTimeTaxID, PaperPrint.TextAlign.Left, false);
	        	if(!CustOneTimeTaxBranchID.equals("")){
	    			if(CustOneTimeTaxBranchID.equals("00000")){
		    			TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
	         	    }else{
		    			TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : "+ CustOneTimeTaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
	        	    }		
	     	    } 
	    	 }
	     }else{
	    	// A regular customer's tax line needs both a tax ID and a branch code. The branch part
	    	// is on the same row, as head office for 00000 or otherwise the branch code.
	    	if(!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")){
	       		if(Customer.TaxBranchID.equals("00000")){
	    			TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+ Customer.TaxID + "     สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
         	    }else{
        			TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+ Customer.TaxID + "     สาขา : "+ Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
        	    }		
	     	}
	     }

	    /* เงื่อนไขการชำระเงิน */
	    if(Customer.PayType.equals("CA")){
	    	// Same pay-type mapping as in SetHeaderCompanyDataSource: CA cash, CQ cheque, CR
	    	// credit with term. An unknown code prints no line.
	    	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เงินสด", PaperPrint.TextAlign.Left, false);
	    }else if(Customer.PayType.equals("CQ")){
	    	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เช็ค", PaperPrint.TextAlign.Left, false);
	    }else if(Customer.PayType.equals("CR")){
	    	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, PaperPrint.TextAlign.Left, false);
	    }
	    
	    // The order's ShipAddr is printed as a หมายเหตุ (remark) line only when it is non-null and
	    // non-empty; the null check must come first.
	    if(Order.ShipAddr != null){
	    	if(!Order.ShipAddr.equals("")){
	    		 TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr, PaperPrint.TextAlign.Left, false);
	    	}
	    }
	    
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    // LineString picks the rule length for the printer model and paper setting.
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
	    
	    // Two columns, 15 and 53 wide, for code and description.
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัส", PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รายละเอียด", PaperPrint.TextAlign.Left, false);
	    
	    // Five columns, 10, 10, 14, 14 and 20 wide (68 in total), shared by the column labels and
	    // every detail row.
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 10, 10, 14, 14, 20, 0, 0, 0);	    
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หน่วยนับ", PaperPrint.TextAlign.Left, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน", PaperPrint.TextAlign.Right, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ราคาต่อหน่วย", PaperPrint.TextAlign.Right, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ส่วนลด", PaperPrint.TextAlign.Right, true);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
	    
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
	    
	    // PaperPrint's line count is set back to 0 only when the header send reports success.
	    if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)){
	    	PP.SetNewNumLine(0);
	    }
	    
	    /* Print Detail */
	    StrSql =  " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
		StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";
		StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName ";
		StrSql += " ,D.Price,D.Amount ";
		StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
		StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
		StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
		StrSql += " ,D.GroupPoint,I.VatStatus,D.GLAccount ";
	    // The 4-inch bill's detail query also selects FreeByPromType and FreeByPromNo;
	    // FreeByPromType decides which gift label a free row gets.
	    StrSql += " ,D.FreeByPromType,D.FreeByPromNo";
		StrSql += " FROM OrderDetail D ";
		StrSql += " INNER JOIN Item I ON D.ItemCode = I.ItemCode ";
		StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode ";
		StrSql += " WHERE D.IsFree IN(0,1)";
		StrSql += " AND D.OrderNo = ? ";
		StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty ";
		StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
		StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
		StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
		StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
		StrSql += " ORDER BY D.Seq";

	    // Bound to the untrimmed Order.OrderNo, while the 3-inch query uses the trimmed copy.
	    Cursor _CurOrder = db.rawQuery(StrSql, new String[]{ orderno });
	    int TotalRows = _CurOrder.getCount();
	    
		Integer iSeq = 0;
		String  iItemCode = "";
		String  iItemDesc = "";
		Double iOrderQty = 0.00;
		Double iUnitFactor = 0.00;
		String iUnitName = "";
		Double iPrice = 0.00;
		Double iAmount = 0.00;
		Double iAmountDetail = 0.00;
		Double iDiscountDetail = 0.00;
		String iVatStatus = "";
		Double iNetAmount = 0.00;
		Double iSumDiscountDetail = 0.00;
		Double iSumNetAmount = 0.00;
		Double iSumNonVAT = 0.00;
		Integer iOrderQtyCS = 0;
	    
		String iGLAccount = "";
		boolean IsLastPrint = false;
	    
	    if (_CurOrder.getCount() > 0) {
	        if (_CurOrder.moveToFirst()) {
	            do {
	            	iSeq++;
	            	int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
	            	iItemCode  = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
	            	iItemDesc  = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
	            	iOrderQty  = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
	            	iUnitFactor  = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
	            	iUnitName  = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
	            	String iUnitCode  = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode")); 
	            	// Read for every row. It is compared with equals only on free rows.
	            	String iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
	            	
		    		if(iIsFree == 0){
	            		iPrice  = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
	            		iAmount  = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
	            		iAmountDetail  = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
	            		iDiscountDetail  = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
	            		
	            	   	iVatStatus  = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
		            	if(iVatStatus.equals("")){
		            		iSumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
		            	}
		            	
		            	// Line amount is Amount minus the summed discounts. iSumNetAmount collects
		            	// it for the footer total and the discount percentage.
		            	iNetAmount = iAmount - iDiscountDetail;
		            	ISumAmount += iAmount;
		            	
		            	iSumDiscountDetail += iDiscountDetail;
		            	iSumNetAmount += iNetAmount;
	            	}else  if(iIsFree == 1){
	            		
		            	iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
		            	
		            	if(iGLAccount.equals("")){
		            	}
		            	
	            		// Free rows print zero price and discount, and the gift label stands in
	            		// the amount column.
	            		iPrice = 0.00;
	            		iAmount = 0.00;
	            		iAmountDetail = 0.00;
		            	iDiscountDetail = 0.00;
		            	
	            	}
		    		
		            // Whole units of UnitFactor, truncated: OrderQty 30 with UnitFactor 12 prints
		            // 2.
		            iOrderQtyCS = (int) (iOrderQty/iUnitFactor);
		    		indexRow++;
            		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
            		// The description is trimmed, then cut to its first 50 characters when it is
            		// 50 or longer. A 60-character text keeps characters 0 to 49.
            		String myStrItemDesc = iItemDesc.toString().trim();
            		if(myStrItemDesc.length() < 50){
            	    	int StringLenght = 50 -myStrItemDesc.length(); 
            	    	for(int i=0;i<=StringLenght;i++){
            	    		myStrItemDesc = "" + myStrItemDesc;
            	    	}
            	    }else{
            	    	myStrItemDesc = myStrItemDesc.substring(0, 50);
            	    }
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemDesc, PaperPrint.TextAlign.Left, false);
            		
            		PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 10, 10, 14, 14, 20, 0, 0, 0);	    
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iUnitName, PaperPrint.TextAlign.Left, true);
            		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS + "", PaperPrint.TextAlign.Right, true);
	            	if(iIsFree == 0){
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice), PaperPrint.TextAlign.Right, true);
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iNetAmount), PaperPrint.TextAlign.Right, false);
	            	}else if(iIsFree == 1){
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice), PaperPrint.TextAlign.Right, true);
	                	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
	            		
	                	// A free row with an empty FreeByPromType prints the gift label padded
	                	// with spaces. Any other value prints it framed as ==ของแถม==.
	                	if(iFreeByPromType.equals("")){
	                		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  "  ของแถม  ", PaperPrint.TextAlign.Right, false);
	                	}else{
	                		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  "==ของแถม==", PaperPrint.TextAlign.Right, false);
	                	}
	            	}

		            // After every tenth row, TagDetail is cleared and the line count reset whether
		            // or not the send succeeded. IndexPrint counts these batches.
		            if(( indexRow % PrintRowsPerRound) == 0){
		                Log.i(TAG, "+++ print detail 1 +++");
		                if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
		            		PP.SetNewNumLine(0);
			            }
		                IndexPrint++;
		                TagDetail = "";
		            	PP.SetNewNumLine(0);
		                Log.i(TAG, "+++  print detail 2 +++");
		            }
	            }
	    		while (_CurOrder.moveToNext());
	    		// IsLastPrint is not changed anywhere in this method, so this send runs whenever
	    		// the query returned rows. For 23 rows it carries rows 21 to 23.
	    		if(!IsLastPrint && TotalRows > 0){
		    		Log.i(TAG, "+++ print detail 3 +++");
		            if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
		            	TagDetail = "";
		            	PP.SetNewNumLine(0);
		            }
	    		}
	        }
	    }
	    
	    /* Print Summary */
	    TagFooter = "";
	    
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    // The footer opens with a full-width rule, using the same LineString as the header.
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
	    
	    // The cursor and database are closed only here, after the footer's rule text has been
	    // built.
	    _CurOrder.close();
	    db.close();
	    Log.i(TAG, "+++ print footer 1 +++");
	    
	    Double iSumNonVATPercent = 0.00;
	    Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
	    
	    Double iDiscountPercent = 0.00;
	    // The header discount is shown as a percentage of the detail total: 50 / 1000 * 100 =
	    // 5.00, rounded to two places by RBS.CRound. A zero total gives 0 instead of dividing by
	    // zero.
	    iDiscountPercent = (iSumNetAmount != 0) ? ((iDiscountHeader) / iSumNetAmount) * 100.00 : 0.00;
	    iDiscountPercent = RBS.CRound(PrintConfirmOrderDemo.this, iDiscountPercent, 2);
	    
	    // Two columns, 48 and 20 wide, for right-aligned labels and amounts.
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด  " + CM.NumberFormat(Common.FormatType.Double, iDiscountPercent) + "%  : ", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลดคูปอง :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "มูลค่าสินค้า :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);
	    
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม :", PaperPrint.TextAlign.Right, true);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);
	    
	    // NetTotal, formatted to two decimals, is passed to ThaiBaht.getText. The result is
	    // printed on its own full-width row under the totals.
	    String strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal, 2));
	    
	    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, strtoiNetTotal, PaperPrint.TextAlign.Left, false);
	    
	    PP.EnterLine(3);
	    
	    // The footer is sent last, after three EnterLine steps.
	    if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)){
	    	PP.SetNewNumLine(0);
	    }
    }

    /**
     * Returns the rule text for the current printer. For Woosim it asks for '-' repeated 68 times
     * with a 4-inch setting and 48 times otherwise, and for Zebra 78 times. A Sewoo or any other
     * model gets an empty string.
     */
    private String LineString(){
        String linestring = "";
        if(RBS.PrinterModel.equals("Woosim")){
        	if(RBS.Use_Printer_INCH.equals("4")
				|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
        		linestring = CM.RepeatString("-", 68); 
        	}else {
        		linestring = CM.RepeatString("-", 48); 	
        	}
        }
        else if(RBS.PrinterModel.equals("Zebra")){
        	linestring = CM.RepeatString("-", 78);
        }
        else if(RBS.PrinterModel.equals("Sewoo")){
        }
        
        return linestring;
    }
    
    private void setWidgetsEventListener() {
        // Done prints synchronously in the click handler, so the next screen opens only after the
        // chosen print method has returned.
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		MainCreateDBActivity myDb = new MainCreateDBActivity(getApplicationContext());
        	    SQLiteDatabase db = myDb.openDataBase();
        	
            	// A setting of 4 or the fixed encoded value chooses the 68-column bill. Any other
            	// value chooses the 48-column bill.
            	if(RBS.Use_Printer_INCH.equals("4")
            		|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
        	      	print_order_4inch();
            	}else{
    	       		print_order_3inch();
            	}
            	db.close();
            	
            	// After printing, ActivityOrderDetail opens with request code 8 and this screen
            	// finishes. The result therefore never returns to this activity.
            	Intent viewfinishpyment = new Intent(PrintConfirmOrderDemo.this, ActivityOrderDetail.class); 
            	startActivityForResult(viewfinishpyment, 8);
            	finish();
            }
        });
        
        btnCancel = (Button) findViewById(R.id.printcancel);
        // Cancel leaves for the same screen without printing anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		Intent viewpyment = new Intent(PrintConfirmOrderDemo.this, ActivityOrderDetail.class); 
            	startActivityForResult(viewpyment, 8);
            	finish();
            }
        }); 
    }
 
    /* Read saved Bluetooth address from text file */
    public static String readBTAddreesFromFile() {
    // Returns the whole text of the saved address file as one string. Any exception, such as a
    // missing file, yields an empty string instead of throwing.
    String ret = "";

        try {
            File myFile = new File("/sdcard/data/link/btdeviceaddress.txt");
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                    new InputStreamReader(fIn));
            String aDataRow = "";
            String aBuffer = "";
            while ((aDataRow = myReader.readLine()) != null) {
                // Lines are joined without separators, so lines "ab" and "cd" give "abcd".
                aBuffer += aDataRow;
            }
            ret = aBuffer;
            myReader.close();
            
        } catch (Exception e) {
        }
        return ret;
    }
    
    /* Read saved Bluetooth name from text file */
    public static String readBTNameFromFile() {
    // Same reading rule as the address reader: the whole name file becomes one string, and an
    // empty string is returned on any exception.
    String ret = "";

        try {
            File myFile = new File("/sdcard/data/link/btdevicename.txt");
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                    new InputStreamReader(fIn));
            String aDataRow = "";
            String aBuffer = "";
            while ((aDataRow = myReader.readLine()) != null) {
                    aBuffer += aDataRow;
            }
            ret = aBuffer;
            myReader.close();
            
        } catch (Exception e) {
        }
        return ret;
    }
    
    /* Take the first paired Bluetooth device as the printer */
    private void getBluetoothDevice() {

    	// Both values are cleared first, so with no bonded device they stay empty and
    	// connectDevice skips the connection.
    	PrinterBSID = "";
	 	DeviceName = "";
		
	 	/* Get Bluetooth Address */
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
            	// Only the first device in the set's iteration order is taken. Later devices are
            	// skipped because PrinterBSID is no longer empty.
            	if(PrinterBSID.equals("")){
            		PrinterBSID = device.getAddress();
                    DeviceName = device.getName();
            	}
            }
        }
        Log.i("BB", "Device : " + PrinterBSID);
    }
    
	private void connectDevice(boolean secure) {
	    // Get the device MAC address
		String address = PrinterBSID;
		// With no printer chosen the method returns, so no connect message arrives and Done stays
		// disabled.
		if (address.equals("")) return;
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // The connection outcome comes back later through mHandler rather than as a return value.
        mPrintService.connect(device, secure);
    }
    
    /**
     * Sends a fixed Thai test text in this order: printer init, the Thai code table, the TIS-620
     * bytes of the text, the default code table, then a line feed.
     */
    private void writeDataESCPOS(){
		// ESC t 20 : Thai code table
		final byte[] cmd_code_table = {ESC, 0x74, 20};
		String ESCPOSString = "test print thai ทดสอบพิมพ์ ภาษาไทย  1 \nเอีย \nอำ \nอัว \n\n";
		
        ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
        try {
        	buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
        	buffer.append(cmd_code_table, 0, cmd_code_table.length);
			// If TIS-620 is not supported, the catch skips the text but the remaining commands are
			// still appended and sent.
			buffer.append(ESCPOSString.getBytes("TIS-620"), 0, ESCPOSString.getBytes("TIS-620").length); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        buffer.append(cmd_default_CT, 0, cmd_default_CT.length);
        buffer.append(LF);
        Log.i("writeDataESCPOS", buffer.toString());
        mPrintService.write(buffer.toByteArray());
    }
    
    /* Initialize the printer and send the text encoded as TIS-620 */
    private void writeData (String printData){
        // Sends printer init followed by the TIS-620 bytes of printData, with no line feed or
        // code-table command after it.
        ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
        try {
			buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
			buffer.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
       
        mPrintService.write(buffer.toByteArray());
    }
    
	// The Handler that gets information back from the BluetoothPrintService
    @SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_DEVICE_NAME:
                String deviceName = msg.getData().getString(DEVICE_NAME);
                Toast.makeText(getApplicationContext(), "Connected to " + deviceName, Toast.LENGTH_SHORT).show();
                // A successful connection is the only place where Done becomes enabled.
                showEnabled();
                break;
            case MESSAGE_TOAST:
                // The int stored under TOAST is passed to the Toast.makeText overload that takes a
                // string resource id. The alert that follows tells the user that the device could
                // not be connected and asks them to check the printer, and Done is disabled again.
                Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                Function.Msg(PrintConfirmOrderDemo.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                showDisabled();
                break;
            }
        }
    };
    
    @Override
    public void onStart() {
    	super.onStart();
        Log.i(TAG, "++ ON START ++");
        
        // Initialize the print service to perform bluetooth connections
        if (mPrintService == null) mPrintService = new BluetoothPrintService(this, mHandler);
        
        // Tries a secure connection to the first paired printer each time the activity starts.
        connectDevice(true);
        
		// The progress dialog can be cancelled by the user, and a worker thread dismisses it after
		// 5 seconds regardless of the connection result.
		final ProgressDialog myPd_ring = ProgressDialog.show(PrintConfirmOrderDemo.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
	  	myPd_ring.setCancelable(true);
	  	
	  	new Thread(new Runnable() {
	        @Override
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
        Log.i(TAG, "+ ON RESUME +");
        
        // The service is started only while its state is STATE_NONE, so a resume while connecting
        // or connected leaves it as it is.
        if (mPrintService != null) {
            // Start the print service only if it is still in the initial state (0)
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
              mPrintService.start();
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "--- ON DESTROY ---");
        
        // Stop the Bluetooth Print services
        if (mPrintService != null) mPrintService.stop();
        mPrintService = null; 
        
        // Both calls only request a garbage collection; the runtime may ignore them.
        Runtime.getRuntime().gc();
        System.gc();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + resultCode);
        // The connect request codes reconnect to PrinterBSID with the chosen security. An
        // enable-Bluetooth result builds a new service or closes the screen.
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
            // When the request to enable Bluetooth returns
            if (resultCode == Activity.RESULT_OK) {
                // Bluetooth is now enabled, so set up a session
            	mPrintService = new BluetoothPrintService(this, mHandler);
            } else {
            	// Without Bluetooth the screen cannot print, so it finishes.
            	Log.e(TAG, "BT is not enabled");
                finish();
            }
        }
    }

	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		// Disables the keyguard while this window is attached; onDetachedFromWindow re-enables it
		// through the same lock.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	    keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
	    keyguardLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	/**
	 * Null until onAttachedToWindow runs, which is why the detach callback checks it first.
	 */
	KeyguardManager.KeyguardLock keyguardLock;

	@Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back, Menu and Home only show a toast and return true, which consumes the key. Back
        // therefore does not close the screen, and all other keys go to the default handling.
        boolean ret = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	Toast.makeText(getBaseContext(), "Back",
                    Toast.LENGTH_SHORT).show();
        }else if(keyCode == KeyEvent.KEYCODE_MENU){
        	Toast.makeText(getBaseContext(), "Menu",
                    Toast.LENGTH_SHORT).show();
        }else if(keyCode == KeyEvent.KEYCODE_HOME){
        	Toast.makeText(getBaseContext(), "Home",
                    Toast.LENGTH_SHORT).show();
        }else{
        	ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
