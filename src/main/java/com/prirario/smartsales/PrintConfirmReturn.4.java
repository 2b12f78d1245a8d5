package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import com.prirario.smartsales.PaperPrint.PaperColumn;
import com.prirario.smartsales.PaperPrint.Section;
import com.prirario.smartsales.PaperPrint.TextAlign;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PrintConfirmReturn extends Activity {
    
    /**
     * Starts null. Every SendDataPrinter call in this class passes this shared instance.
     */
    protected static BluetoothPrintService mPrintService = null;

    PaperPrint PP;
    int getContRetern = 0;
	String _Line1 = "_________________________";
    
    /**
     * Returns false only when read_Print_bill fails, and then nothing is opened or printed.
     * Otherwise it returns true, whatever SendDataPrinter reports for each section.
     */
    public boolean print_return_4inch_1Line(boolean IsOriginal)
    {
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
    	long dateTime = cal.getTime().getTime();
    	String strdate = ((cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+
    					  cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds());
    	String strsqlnow = DateFormat.format("yyyy-MM-dd kk:mm:ss",new Date((cal.getTime().getYear()),cal.getTime().getMonth(),cal.getTime().getDate(),
    																 cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds())).toString();
    	String strsqldate = DateFormat.format("yyyy/MM/dd",new Date((cal.getTime().getYear()),cal.getTime().getMonth(),cal.getTime().getDate())).toString();
    	String strsqltime = DateFormat.format("kk:mm",new Date((cal.getTime().getYear()),cal.getTime().getMonth(),cal.getTime().getDate(),
				  cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds())).toString();
    	
    	// This gives at least two decimals, e.g. 150 → "150.00". Grouping follows the device's
    	// default locale.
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
	        // If several Company rows match, the values from the last one are kept.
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
        // Nulls become "" so the equals("") checks on phone, fax and tax ID below do not throw.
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
        // Either literal enables the branch-address override. Both must be kept when this check
        // changes.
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
        			cBranch.close();
                	}
                	// These are normalized for the same reason, since they replace the company
                	// fields that are checked with equals("") later.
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
                	// When the branch setting matches, the branch address, phone, fax and tax ID
                	// replace the company's, but the company name stays. With no Branch row, these
                	// all become empty.
                	Companyaddr1 = Branchaddr1;
                	Companyaddr2 = Branchaddr2;
                	CompanyTel = BranchTel;
                	CompanyFax = BranchFax;
                	CompanyTaxID = BranchTaxID;
                	
			        // "00000" prints the head-office label. Any other code prints with the "สาขา :
			        // " prefix, e.g. "สาขา : 00012".
			        if (BranchTaxBranchID.equals("00000")) {
			        	CompanyTaxBranchID = "สำนักงานใหญ่";
			        }else {
			        	CompanyTaxBranchID = "สาขา : "+ BranchTaxBranchID;
			        }
        }
        
        String returnno = Return.Header.ReturnNo;
        String custno = Return.Header.CustNo;
        
        String CustAddress1 = "";
        String CustAddress2 = "";
        String custname = "";
        // This must run before the Customer fields are read below.
        Customer.GetCustomer(this, custno);
        
        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;
        // For a one-time customer with a saved record, the record's address and tax fields
        // overwrite the shared Customer fields. Later reads of Customer see these values.
        if (Customer.OneTime == 1) {
        	// The one-time record is looked up by sales number and return number, not by customer
        	// number.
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
        	// A non-empty Value1 is put before the regular customer's name, separated by a space.
        	if (Customer.Value1.equals("")) {
        		custname = Customer.CustName;
        	}else {
        		custname = Customer.Value1 + " "+ Customer.CustName;
        	}
        }
    	
        String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = myDB.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});
        
        cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";     
        Cursor curamphur = myDB.rawQuery(cmd, new String[]{String.valueOf(Customer.AmphurCode)});
        
        String provincename = "";
        String amphourname = "";
        curprovince.moveToFirst();
        // If several rows match, the last one wins. With no match the name stays empty.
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
        if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
        	CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " "+ amphourname;
        	CustAddress2 = provincename + " " + Customer.Postcode;
        }else {
        	CustAddress1 = Customer.Addr1;
        	CustAddress2 = Customer.Addr2;
        }
        // One-time customers always get the full address form, whatever Use_Print_Amphur_Province
        // says.
        if (Customer.OneTime == 1) {
        	CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " "+ amphourname;
        	CustAddress2 = provincename + " " + Customer.Postcode;
        }
        
        String th_detail = "";
        
        Log.d("BB", "print header.");
		String th_header = "";
		PP.EnterLine(3);
		// The column widths in each layout add up to 68: 68 here, 34+34 for two columns,
		// 35+10+10+13 for the item table, 55+13 for the totals.
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // Throughout, SetTextPrint gets true for each cell except the last in a row and false for
        // the row's last cell.
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Companyname, TextAlign.Center, false);
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Companyaddr1+" "+Companyaddr2, TextAlign.Center, false);
        if(!CompanyTel.equals("")){
            // Fax is printed only together with a phone number. With no phone, neither is printed.
            if(CompanyFax.equals("")){
            	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, "โทร. "+CompanyTel, TextAlign.Center, false);
            }else {
            	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, "โทร. "+CompanyTel+"แฟกส์. "+CompanyFax, TextAlign.Center, false);
            }
        }
        // The tax ID line is left out when the tax ID is empty, and the branch label goes with it.
        if(!CompanyTaxID.equals("")){
        	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. "+ CompanyTaxID + "  " + CompanyTaxBranchID, TextAlign.Center, false);
        }
        PP.EnterLine(2);
        
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // The bill title depends on IsOriginal, the same flag checked by read_Print_bill.
        Header_Bill = read_header_bill(IsOriginal);
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Header_Bill, TextAlign.Center, false);
        PP.EnterLine(2);
        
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
	        // On 4-inch paper the address stays on one line when the two parts together with the
	        // two-space separator are 60 characters or fewer. Longer addresses split onto a second
	        // line indented by six spaces.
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
		// The customer tax ID and branch lines are printed only when those fields are non-empty.
		if (!Customer.TaxID.equals("")) {
			Heading = "เลขประจำตัวผู้เสียภาษี : "+ Customer.TaxID.toString();
	     	th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, Heading, TextAlign.Left, false);
		}
		if (!Customer.TaxBranchID.equals(""))
		{
			// The customer branch follows the same rule: "00000" prints the head-office label,
			// anything else prints the code itself.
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
        String headercoldrink = ("ชื่อสินค้า");
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, headercoldrink, TextAlign.Left, true);
        String headerrbarcode = ("จำนวน/หน่วย");
        th_header = th_header + PP.SetTextPrint(PaperColumn.Column2, headerrbarcode, TextAlign.Right, true);
        headercoldrink = ("หน่วย");
   	    th_header = th_header + PP.SetTextPrint(PaperColumn.Column3, headercoldrink, TextAlign.Right, true);
        headerrbarcode = ("จำนวนเงิน");
   	    th_header = th_header + PP.SetTextPrint(PaperColumn.Column4, headerrbarcode, TextAlign.Right, false);
   	    
   	    PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
	    th_header = th_header + PP.SetTextPrint(PaperColumn.Column1, LineString(), TextAlign.Left, false);
	    
	    String StrTagHeader = th_header;
        Log.d("BB","Header : "+ StrTagHeader);
    	// The header is sent before the detail query runs. On a successful send the line count is
    	// reset to 0 so the detail section counts from zero.
    	if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), StrTagHeader)) {
    		PP.SetNewNumLine(0);
    	}
    	
        // The inner joins leave out detail rows whose ItemCode or RTypeCode has no match in Item
        // or RefundType. The left join keeps rows without a Unit match, and their UnitName is
        // null.
        cmdorderdetail = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount," +
    			"D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D " +
    			"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
    			"INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode " +
    			"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
    			"WHERE D.RefundNo = ?"+" ORDER BY D.Seq,D.ItemCode";
    	
    	Cursor curorderdetail = myDB.rawQuery(cmdorderdetail, new String[]{String.valueOf(returnno)});
    	
    	
    	// Stored in the field as well as used for TotalRows. It is reset on every print.
    	getContRetern =  (int) curorderdetail.getCount();
    	Log.i("PrintConfirmReturn", "Check getContReturn  ="+getContRetern);
    	int IndexPrint = 0;
    	int indexRow = 0; // index line
    	int TotalRows = (int) getContRetern; // Rows in system 
    	// Detail rows are buffered and sent to the printer in batches of this many.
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
        
    	if(curorderdetail.moveToFirst()) 
    	{
    		if(curorderdetail.getCount() > 0 && curorderdetail.moveToFirst()) 
    		{
    			do 
    			{	
    				// Printed numbering comes from this counter, not from D.Seq, so it always runs
    				// 1, 2, 3 in cursor order.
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
	    		    // Column 4 prints Amount, not the NetAmount column. The non-VAT sum below is
	    		    // the one place that reads NetAmount.
	    		    iNetAmount =  iAmount;
	    		    
	    		    iSumAmount = iSumAmount + iAmount;
	    		    iSumNetAmount = iSumNetAmount + iNetAmount;
	    		    // Only an empty VatStatus counts as non-VAT. Its NetAmount is added to
	    		    // iSumNonVAT.
	    		    if(iVatStatus.equals("")){
	    		    	iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
		    		}

	    		    iOrderQtyBU = (int)(iOrderQty/iUnitFactor);
	    		    Double doubleOrderQtyCS = (iOrderQty/iUnitFactor);

	    		    indexRow = indexRow+1;
	    			
	    			// Descriptions longer than 40 characters are cut to their first 40.
	    			String myStrItemCode = iItemDesc.toString().trim();
	    			 if ( myStrItemCode.length() < 40) { 
	    				 int StringLenght = (40) - (myStrItemCode.length());
	    				 for (int i = 0; i <= StringLenght; i++) {
	    					 myStrItemCode = myStrItemCode + "";
	    				 }
	    			 }else {
	    				 myStrItemCode = myStrItemCode.substring(0, 40);
	    			 }
	    			 
	            PP.SetColumnPaper(PaperColumn.Column4.value, 1, 35, 10, 10, 13, 0, 0, 0, 0);
	            th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, iSeq +" " + myStrItemCode.toString(), TextAlign.Left, true);
	            
	            th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "         ", TextAlign.Right, true);
	            
	    		// A whole box count prints without decimals, e.g. 24 / 12 = 2 prints "2". A
	    		// fractional count prints with three decimals. A zero UnitFactor gives Infinity,
	    		// or NaN when the quantity is also zero, and both fall to the formatShow branch.
	    		if(doubleOrderQtyCS== Math.floor(doubleOrderQtyCS)&& !Double.isInfinite(doubleOrderQtyCS)) {
	    			th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, String.valueOf(doubleOrderQtyCS.intValue()), TextAlign.Right, true);
	    		}else {
	    			th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(doubleOrderQtyCS, 3), TextAlign.Right, true);
	    		}
	    		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column3, iUnitName, TextAlign.Right, true);
		        th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column4, nf.format(iNetAmount), TextAlign.Right, false);
	
		        // send the collected rows to the printer every PrintRowsPerRound rows
		        if(indexRow % PrintRowsPerRound == 0) {
		        	Log.e("PrintConfirmReturn", "+++ print test 1 +++");
		        	Log.d("BB","Detail : "+ th_detail);
		        	// A successful send resets the line count so the next batch counts its own
		        	// lines.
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

        
        // This sends whatever rows are left after the last full batch of ten. It is skipped when
        // the query returned no rows. IsLastPrint stays false throughout, so TotalRows alone
        // decides.
        if (IsLastPrint == false && TotalRows > 0) {
        	Log.d("BB","Detail : "+ th_detail);
        	if(PP.SendDataPrinter(mPrintService,  Section.Detail, PP.TotalNumLine(), th_detail) ) {
        		PP.SetNewNumLine(0);
        	}
        }
        
        th_detail = "";
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, LineString(), TextAlign.Left, false);
        
		// The header discount is DiscPerAmt plus DiscBaht. It is subtracted from TotalAmount
		// below, e.g. 1000 − (50 + 20) = 930.
		Double iDiscountHeader = (Return.Header.DiscPerAmt + Return.Header.DiscBaht);
		
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 55, 13, 0, 0, 0, 0, 0, 0);
		
		th_detail = th_detail + PP.SetTextPrint(PaperColumn.Column1, "รวม :", TextAlign.Right, true);
		// This total is summed from the printed detail rows. The line after it shows TotalAmount
		// taken from the return header.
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
		// ThaiBaht receives the two-decimal text, not the number itself.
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
    	// The footer is the last section sent. A successful send resets the line count to 0.
    	if(PP.SendDataPrinter(mPrintService,  Section.Footer, PP.TotalNumLine(), th_detail) ) {
    		PP.SetNewNumLine(0);
    	}
		
		Log.e("PrintConfirmReturn", "+++  print test 4 +++");
        return IsOK;
    }
    

}
