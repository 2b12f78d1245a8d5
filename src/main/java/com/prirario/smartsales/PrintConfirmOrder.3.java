package com.prirario.smartsales;

import static com.prirario.smartsales.PaperPrint.PaperColumn.Column1;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column2;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column3;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column4;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column5;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import com.prirario.smartsales.Common.FormatType;
import com.prirario.smartsales.PaperPrint.Section;
import com.prirario.smartsales.PaperPrint.TextAlign;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Activity that builds the order confirmation text section by section and sends each section
 * through mPrintService.
 */
public class PrintConfirmOrder extends Activity {

	Common CM;
	PaperPrint PP;
	String TagHeader =""; 
	String TagDetail =""; 
	String TagFooter =""; 
	
	/**
	 * Static, so one print service is shared by every instance of this activity.
	 */
	protected static BluetoothPrintService mPrintService = null;

	 String CustOneTimeTaxID = ""; 
	 String CustOneTimeTaxBranchID = "";  	 
	
	 Double ISumAmount = 0.00;
	 
	 private String StrSql = "";
	 
	 /**
	  * Prints the order bill on 4-inch paper in three sections. The header holds company, customer
	  * and terms. The detail holds item rows sent in batches of PrintRowsPerRound. The footer
	  * holds totals, payments and signatures.
	  */
	 public boolean print_order_4inch(boolean original){
		boolean IsLastPrint = false;
		int IndexPrint= 0;
		int indexRow= 0;
		// Number of detail rows collected before each send to the printer.
		int PrintRowsPerRound= 10;

		// Stops before opening the database when read_Print_bill reports failure for this copy
		// type.
		if (!read_Print_bill(original)){
			return false;
		}
		
		MainCreateDBActivity CDBMain = new MainCreateDBActivity(this.getApplicationContext());
		SQLiteDatabase db = CDBMain.openDataBase();

		TagHeader = "";
		TagDetail = "";
		TagFooter = "";
		TagDetail = "";
		
		// Reset so that a repeated call on the same activity does not carry over the previous
		// bill's total.
		ISumAmount = 0.00;
		
		StrSql = "";

	    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	    String dateFormat;
	    long timenow = cal.getTime().getTime();
	     
        dateFormat = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
	     
        DateFormat _DefDateFormat = new DateFormat(); 
        CharSequence CheckDateTime = _DefDateFormat.format("dd/MM/yyyy kk:mm:ss", new Date((cal.getTime().getYear()), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
	    CharSequence CheckDate = _DefDateFormat.format("yyyy/MM/dd", new Date((cal.getTime().getYear()), cal.getTime().getMonth(), cal.getTime().getDate()));
	     
	    CharSequence CheckTime = _DefDateFormat.format("kk:mm", new Date((cal.getTime().getYear()), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
	     
	    java.text.NumberFormat _numFormat = java.text.NumberFormat.getInstance();
	    _numFormat.setMinimumFractionDigits(2);

		  
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
		
		
        String[] colscompany = new String[] { "CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID" };
        String colsconditioncompany = "CompanyID=?";
        // If several rows match, the loop keeps the values of the last one.
        Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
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
            curcompany.close();
        }
        
        
        // Null columns become "", so the equals("") checks below work and concatenation does not
        // print "null". A company with no row leaves every value "".
        if (Companyaddr2 == null){
            Companyaddr2 = "";
        }
        
        if (CompanyTel == null){
            CompanyTel = "";
        }
        
        if (CompanyFax == null){
            CompanyFax = "";
        }
        
        if (CompanyTaxID == null){
            CompanyTaxID = "";
        }
        
        // Head-office label by default. It is replaced only when the branch address is used.
        String CompanyTaxBranchID = "สำนักงานใหญ่";
        
        // Branch address replaces the company address when configured
        if ((RBS.Use_Print_CompanyAddress.equals("0")) || (RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
        	    String Branchaddr1 = "";
        	    String Branchaddr2 = "";
                String BranchTel = "";
                String BranchFax = "";
                String BranchTaxID = "";
                String BranchTaxBranchID = "";
                

    		    String[] colsbranch = new String[] { "BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID" };
    		    String colsconditionbranch = "BranchCode = ?";
    		    
    		    Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
    		    if (cBranch.getCount() > 0)
    		    {
    		       cBranch.moveToFirst();
    		       while (!cBranch.isAfterLast())
    		        {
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
    		    
    		    
    		    if (Branchaddr1 == null){
    		    	Branchaddr1 = "";
    		    }

    		    if (Branchaddr2 == null){
    		    	Branchaddr2 = "";
    		    }
    		    
    		    if (BranchTel == null){
    		    	BranchTel = "";
    		    }
    		    
    		    if (BranchFax == null){
    		    	BranchFax = "";
    		    }
    		    
    		    if (BranchTaxID == null){
    		    	BranchTaxID = "";
    		    }
    		    
    		    if (BranchTaxBranchID == null){
    		    	BranchTaxBranchID = "";
    		    }
    			
	    	        
    		    // Only address, phones and tax ID are replaced; the company name stays. If no
    		    // Branch row matches, these all become empty, so the phone and tax lines in the
    		    // header are skipped.
    		    Companyaddr1 = Branchaddr1;
    		    Companyaddr2 = Branchaddr2;
    		    CompanyTel = BranchTel;
    		    CompanyFax = BranchFax;
    		    CompanyTaxID = BranchTaxID;
    			
    			// Branch ID "00000" prints the head-office label. Any other value prints "branch :
    			// " followed by the ID.
    			if (BranchTaxBranchID.equals("00000")) {
    		           CompanyTaxBranchID = "สำนักงานใหญ่";
    		    }
    			else{
    				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
    		    }
        }
        
        String orderno = Order.OrderNo;
        String custno = Order.CustNo;
        
        Customer.GetCustomer(this, custno);


        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;
        
        String custname = "";
        
        if (Customer.OneTime == 1) {
        	CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Return.Header.ReturnNo);
        
        	if (CustOneTime.Record.IsRecord) {
        		custno = Customer.CustNo;
        		custname = CustOneTime.Record.CustName;
                Customer.ProvCode = CustOneTime.Record.ProvCode;
        		Customer.AmphurCode = CustOneTime.Record.AmphurCode;
        		Customer.Addr1 =  CustOneTime.Record.Addr1;
        		Customer.Addr2 =  CustOneTime.Record.Addr2;
        		Customer.Tumbol = CustOneTime.Record.Tumbol;
        		Customer.Postcode = CustOneTime.Record.Postcode;
        		Customer.TaxID = CustOneTime.Record.TaxID;
        		Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
        		Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
        	}else{
        		custno = Customer.CustNo;
        		custname = Customer.CustName;
        	}
        }
        else{
        	custno = Customer.CustNo;
        	// A non-empty Value1 is printed in front of the customer name, separated by one space.
        	if (Customer.Value1.equals("")){
        		custname = Customer.CustName ;
        	}else{
        		custname = Customer.Value1 + " " + Customer.CustName;
        	}
        }
        
    	String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
    	// The names stay "" when no Province or Amphur row matches the code. Several matching rows
    	// leave the last one's description.
    	Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
        
    	cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
    	Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
        	
    	
    	String provincename = "";
    	String amphourname = "";
    	
    	curprovince.moveToFirst();    
        if(curprovince.getCount() > 0){
        	if(curprovince.moveToFirst()){
        		do{
        			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
        		}while(curprovince.moveToNext());
        	}
        }
        
        curamphur.moveToFirst();    
        if(curamphur.getCount() > 0){
        	if(curamphur.moveToFirst()){
        		do{
        			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
        		}while(curamphur.moveToNext());
        	}
        }

        // Tax data of a one-time customer is kept in locals, not in the fields
        String CustOneTimeTaxID = "";
        String CustOneTimeTaxBranchID = "";
        String CustAddress1;
        String CustAddress2;
        
        String onetimeaddr1 = "";
        String onetimename = "";
        String onetimeprovincecode = "";
        String onetimeamphourcode = "";
        String onetimetumbol = "";
        String onetimepostcode = "";
        String provincename2 = "";
        String amphourname2 = "";
        String cmdprovince2 = "";
        Cursor curprovince2 = null;
        String cmdamphur2 = "";
        Cursor curamphur2 = null;

        String onetimetaxid = "";
        String onetimetaxbranchid = "";
        
        String cmdonetime;
        Cursor curonetime;
        
        
        // For a one-time customer, the name, tax data and address all come from the CustOneTime
        // row keyed by this order number. The name overwrites custname set above. With no row,
        // name and tax ID are empty and the address is just separating spaces.
        if (Customer.OneTime == 1) {
	    	cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
	        curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
	      	curonetime.moveToFirst();    
	    
	      	if(curonetime.getCount() > 0){
	    	    if(curonetime.moveToFirst()){
	    		do{
	    			
	    		    onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
				    String onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
				    onetimename = curonetime.getString(curonetime.getColumnIndex("CustName")); 
					onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
					onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
					onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
					onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
						
					onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
					onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
					

		        	    cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
		        	    // Province and district names are looked up once per CustOneTime row. Only
		        	    // the last row's names survive the loop.
		        	    curprovince2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });
		        	        
		        	    cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		        	    curamphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });
		        	        
		    		    curprovince2.moveToFirst();    
		    		    if (curprovince2.getCount() > 0){
		    		    	if (curprovince2.moveToFirst()){
		    		    		do{
		    		    			provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
		    		    		}while(curprovince2.moveToNext());
		    		    	}
		    		    }
		    		    
		    		    curamphur2.moveToFirst();    
		    		    if (curamphur2.getCount() > 0){
		    		    	if (curamphur2.moveToFirst()){
		    		    		do{
		    		    			amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
		    		    		}while(curamphur2.moveToNext());
		    		    	}
		    		    }
		    			
		        		    
	    		}while(curonetime.moveToNext());
	    	    }
	        }
	      	
	      	custname = onetimename ;
	      	CustOneTimeTaxID = onetimetaxid;
	      	CustOneTimeTaxBranchID = onetimetaxbranchid;
	      	
		    // The one-time address is street plus subdistrict on line one, and district, province
		    // and postcode on line two.
		    CustAddress1 = onetimeaddr1 + " " + onetimetumbol ;
		    CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode;
        }
        else if ((RBS.Use_Print_Amphur_Province.equals("1"))  || (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))){
        	    CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
        	    CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
        }
        else{
		    // Without the setting, the two raw address fields are printed as stored.
		    CustAddress1 = Customer.Addr1;
		    CustAddress2 = Customer.Addr2;
        }
	    
        PP.EnterLine(4);

		 // In every layout in this method the column widths add up to 68.
		 PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    

		 TagHeader += PP.SetTextPrint(Column1, Companyname, TextAlign.Center, false);

		 TagHeader += PP.SetTextPrint(Column1, Companyaddr1 + " " + Companyaddr2, TextAlign.Center, false);
	    	    
		 if(!CompanyTel.equals("")){
			 if(CompanyFax.equals("")){
				 TagHeader += PP.SetTextPrint(Column1, "โทร. " + CompanyTel, TextAlign.Center, false);
			 }
			 else{
				 TagHeader += PP.SetTextPrint(Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, TextAlign.Center, false);
			 }
		 }
		 
	    if(!CompanyTaxID.equals("")){
	    	TagHeader += PP.SetTextPrint(Column1, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, TextAlign.Center, false);
	    }
	    


	   PP.EnterLine(1);
	   PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
	   
	   // The bill title depends on whether this is the original or a copy.
	   String Header_Bill = read_header_bill(original);
	   TagHeader += PP.SetTextPrint(Column1, Header_Bill, TextAlign.Center, false);
	   
	   PP.EnterLine(1);
	    		  
	   PP.SetColumnPaper(Column2.value, 1 , 34, 34, 0, 0, 0, 0, 0, 0); 
	   
	    		  
	   // The boolean is true on every column except the last of a row, which passes false.
	   TagHeader += PP.SetTextPrint(Column1, "เลขที่ : " + orderno.toString() , TextAlign.Left, true);
	   TagHeader += PP.SetTextPrint(Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), TextAlign.Left, false);

	   TagHeader += PP.SetTextPrint(Column1, "รหัสลูกค้า : " + custno.toString() , TextAlign.Left, true); 
	   TagHeader += PP.SetTextPrint(Column2, "รหัสพนักงานขาย : " + salesno.toString() , TextAlign.Left, false);
	   
	   
	   PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    

	   TagHeader += PP.SetTextPrint(Column1, "ชื่อลูกค้า : " + custname.toString() , TextAlign.Left, false);
	    		   
	   
	   // On 4 inch paper a short address fits on one line
	   if ((RBS.Use_Printer_INCH.equals("4")) || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) 
		{
		   
		   // On 4-inch paper, an address whose combined text exceeds 60 characters is split over
		   // two lines. A shorter one is printed on a single line after the label.
		   if ((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60) {
		     TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString(), TextAlign.Left, false);
		     TagHeader += PP.SetTextPrint(Column1, "    " + CustAddress2.toString(), TextAlign.Left, false);
		   }
		   else{
		     TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString() + "  "+ CustAddress2.toString(), TextAlign.Left, false);
		   } 
	      }
	    else
	    {
		     TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString(), TextAlign.Left, false);
		     TagHeader += PP.SetTextPrint(Column1, "    " + CustAddress2.toString(), TextAlign.Left, false);
	     }  
	    
	    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
        if(Customer.OneTime == 1) { 
	    	if (!CustOneTimeTaxID.equals("")){
            	TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, TextAlign.Left, false);
            	if (!CustOneTimeTaxBranchID.equals("")){
                	// Branch ID "00000" stands for the head office, as for the company header.
                	if (CustOneTimeTaxBranchID.equals("00000")){
                		TagHeader += PP.SetTextCPCL(Column1, "สาขา : สำนักงานใหญ่", TextAlign.Left, false);
                	}
                	else{
                		TagHeader += PP.SetTextCPCL(Column1, "สาขา : " + CustOneTimeTaxBranchID.toString(), TextAlign.Left, false);
                	}
                }
            }
	    }
	    else{
	    	
            // For regular customers, the tax line is printed only when both tax ID and branch ID
            // are non-empty. A one-time customer's tax ID prints alone, and its branch line is
            // added only when a branch ID exists.
            if ((!Customer.TaxID.equals("")) && (!Customer.TaxBranchID.equals(""))){
            	    if (Customer.TaxBranchID.equals("00000")){
            	    	TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     สำนักงานใหญ่", TextAlign.Left, false);
            	    }
            	    else{
            	    	TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     สาขา : " + Customer.TaxBranchID.toString(), TextAlign.Left, false);
            	    }
            }
	    }

	    
	    
		// For VS orders the payment terms can be suppressed by No_Print_PayType. Other order types
		// always print them. A PayType other than CA, CQ or CR prints no terms line.
		if (Order.OrderType.toUpperCase().startsWith("VS"))
		{
			if((!RBS.No_Print_PayType.equals("1")) && (!RBS.No_Print_PayType.equals("6hNN6qcrlzI="))) 
			{
				if (Customer.PayType.equals("CA")){
		 		       TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เงินสด", TextAlign.Left, false);
                }
		 		else if (Customer.PayType.equals("CQ")) {
		 			TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เช็ค", TextAlign.Left, false);
		 	    }
		 		else if (Customer.PayType.equals("CR")){
		 				 TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, TextAlign.Left, false);
		 	    }
			}
		}else{
		 		if (Customer.PayType.equals("CA")){
		 		       TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เงินสด", TextAlign.Left, false);
		 		}
		 		else if (Customer.PayType.equals("CQ")) {
		 			TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เช็ค", TextAlign.Left, false);
		 		}
		 		else if (Customer.PayType.equals("CR")){
		 				 TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, TextAlign.Left, false);
		 		}
		 }
			
			
		 if ((Order.ShipAddr != null) && (!Order.ShipAddr.equals(""))) {
			 TagHeader += PP.SetTextPrint(Column1, "หมายเหตุ : " + Order.ShipAddr , TextAlign.Left, false);
		 }
			
    
	        PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    
			   TagHeader += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);
		
			

		    PP.SetColumnPaper(Column2.value, 1 , 15, 53, 0, 0, 0, 0, 0, 0);
		    
		    TagHeader += PP.SetTextPrint(Column1, "รหัส", TextAlign.Left, true);
		    TagHeader += PP.SetTextPrint(Column2, "รายละเอียด", TextAlign.Left, false);
		    

		    PP.SetColumnPaper(Column5.value, 1 , 10, 10, 14, 14, 20, 0, 0, 0);
		    
		    TagHeader += PP.SetTextPrint(Column1, "หน่วยนับ", TextAlign.Left, true);
		    TagHeader += PP.SetTextPrint(Column2, "จำนวน", TextAlign.Right, true);
		    TagHeader += PP.SetTextPrint(Column3, "ราคาต่อหน่วย", TextAlign.Right, true);
		    TagHeader += PP.SetTextPrint(Column4, "ส่วนลด", TextAlign.Right, true);
		    TagHeader += PP.SetTextPrint(Column5, "จำนวนเงิน", TextAlign.Right, false);

		    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
	 
			TagHeader += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);

			
					
				// Sections go out in order: header, detail batches, then footer. The line count is
				// reset only when the send reports success.
				if (PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)){
			
					PP.SetNewNumLine(0);
				}
			
			
			StrSql = "";
			StrSql += " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
			// Paid rows keep their own quantity. Free rows take the SUM over their group, and the
			// group is split by Seq and OrderQty.
			StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";
			StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
			// AmountDetail and DiscountDetail are built from the same five discount columns, so
			// AmountDetail + DiscountDetail = Amount. For example, Amount 100, ItemDisc 5 and
			// AvgGroupDisc 3 give 92 and 8.
			StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
			StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
			StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
			StrSql += " ,D.GroupPoint,I.VatStatus,D.GLAccount ";
			StrSql += " ,D.FreeByPromType,D.FreeByPromNo,D.FlagFree"; 
			StrSql += " FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode ";
			StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode ";
			// Only paid (0) and free (1) rows are printed, ordered by their sequence number.
			StrSql += " WHERE D.IsFree IN(0,1) AND D.OrderNo = ?  ";
			StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
			StrSql += " ,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
			StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
			StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
			StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
			
			StrSql += " ORDER BY D.Seq";
				
			
			Cursor _CurOrder = db.rawQuery(StrSql, new String[] { String.valueOf(orderno) });
			int TotalRows = _CurOrder.getCount();

			Integer iSeq = 0; 
			Double iAmount = 0.00;
			Double iOrderQty = 0.00;
			Double iPrice = 0.00;
			Double iUnitFactor = 0.00;
			Double iDiscountDetail = 0.00;
			Double iNetAmount = 0.00;
			Double iSumDiscountDetail = 0.00;
			Double iSumNetAmount = 0.00;
			Double iSumNonVAT = 0.00;

			    if(_CurOrder.getCount() > 0) {

				   	if(_CurOrder.moveToFirst()){
				   		
					    do
					    	{
							    iSeq += 1;

					   		  int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
					    		
					   		  String iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
					    		  
					   		  String iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
					   		  
					   		  iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
					    		  
					   		  iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
					    	      String iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
					    	      String iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
						          String iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
						          String iFlagFree = _CurOrder.getString(_CurOrder.getColumnIndex("FlagFree"));

						          
					              if (iIsFree == 0) {
						              
						                iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						                iAmount =  _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						                
						                _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						                iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						                
						                String iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						                
						                // An empty VatStatus marks a non-VAT item, whose net
						                // amount is summed separately.
						                if (iVatStatus.equals(""))
						                {
						                  iSumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						                }
						                
						                // This equals the AmountDetail column, but it is
						                // recomputed from Amount and DiscountDetail. It is the
						                // value printed in the amount column.
						                iNetAmount = (iAmount - iDiscountDetail);
						                
						                // ISumAmount is a field, so it is reset at the start of
						                // each print; otherwise a reprint would add to the
						                // previous total.
						                ISumAmount +=  iAmount;
						                iSumDiscountDetail +=  iDiscountDetail;
						                
						                iSumNetAmount = iSumNetAmount + iNetAmount;
						                        			                
					            } else if (iIsFree == 1) {
					                    String iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));

										if (iGLAccount.equals("")){
						                    }

						                    // Free rows print zero price and discount. iNetAmount
						                    // keeps the previous row's value, but free rows print
						                    // a label instead of it.
						                    iPrice = 0.00;
						                    iAmount = 0.00;
						                    iDiscountDetail = 0.00;
					            }

						               // Integer division after truncation gives the quantity in
						               // the row's unit. For example, OrderQty 25 with UnitFactor
						               // 12 prints 2. In Java, a UnitFactor of 0 gives
						               // Integer.MAX_VALUE for a positive quantity and 0 for a
						               // zero quantity, not an exception.
						               Integer iOrderQtyCS = (int)((double)iOrderQty/(double)iUnitFactor);
						               
						               indexRow ++ ;
						               
						               
										PP.SetColumnPaper(Column2.value, 1 , 15, 53, 0, 0, 0, 0, 0, 0);
										
										 TagDetail += PP.SetTextPrint(Column1, iItemCode, TextAlign.Left, true);
									     
									     String myStrItemCode = iItemDesc.toString().trim();

									     if (myStrItemCode.length() < 50) {
										      int StringLenght = 50 - myStrItemCode.length();
										      for (int i = 0; i <= StringLenght; i++)
										      {
										        myStrItemCode = "" + myStrItemCode;
										      }
									     }
									    else
									    {
									      // Descriptions of 50 characters or more are cut to their
									      // first 50 so they stay within the 53-wide description
									      // column.
									      myStrItemCode = myStrItemCode.substring(0, 50);
									    }
												 
										 TagDetail += PP.SetTextPrint(Column2, myStrItemCode, TextAlign.Left, false);
										 
										 PP.SetColumnPaper(Column5.value, 1 , 10, 10, 14, 14, 20, 0, 0, 0);
										 
										 TagDetail += PP.SetTextPrint(Column1, iUnitName, TextAlign.Left, true);
										 TagDetail += PP.SetTextPrint(Column2, "" + iOrderQtyCS, TextAlign.Right, true);
										
										if (iIsFree == 0) { 										
										     TagDetail += PP.SetTextPrint(Column3, CM.NumberFormat(FormatType.Double, iPrice), TextAlign.Right, true);
										     TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat(FormatType.Double, iDiscountDetail), TextAlign.Right, true);
										     TagDetail += PP.SetTextPrint(Column5, CM.NumberFormat(FormatType.Double, iNetAmount), TextAlign.Right, false);
					                    }

										 else if (iIsFree == 1) {
										     TagDetail += PP.SetTextPrint(Column3, CM.NumberFormat(FormatType.Double, iPrice), TextAlign.Right, true);
										     TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat(FormatType.Double, iDiscountDetail), TextAlign.Right, true);
										    // Free rows show a label instead of an amount. A
										    // manual free item (no promotion type) shows the
										    // special label for FlagFree "SP" and the activity
										    // label otherwise. A promotion free item shows the
										    // promotion label.
										    if (iFreeByPromType.equals("")) {
										     
											    if (iFlagFree.equals("SP")){
										       TagDetail += PP.SetTextPrint(Column5, RBS.Bill_Print_FreeManual_Special, TextAlign.Right, false); 
											    }
												else{
											    TagDetail += PP.SetTextPrint(Column5, RBS.Bill_Print_FreeManual_Activity, TextAlign.Right, false); 
												}
										    } else {
											    TagDetail += PP.SetTextPrint(Column5, RBS.Bill_Print_FreePromotion, TextAlign.Right, false); 
										     }		                 
					                 }									 

										
									 // Send the detail lines to the printer in batches
									 if (indexRow%PrintRowsPerRound == 0 ){
										 
										    Log.i("PrintConfirmOrder", "+++ print detail 1 +++");
											if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)){
												PP.SetNewNumLine(0);
											}
											 IndexPrint = IndexPrint + 1;
											 TagDetail ="";
											 
											 PP.SetNewNumLine(0);
											 Log.i("PrintConfirmOrder", "+++  print detail 2 +++");

									 }
									 
					    
					    } while (_CurOrder.moveToNext());
								  	
								// IsLastPrint is never set to true in this method, so whatever
								// detail text remains after the loop is always sent here. After 23
								// rows, batches went out at rows 10 and 20 and this call sends the
								// last 3. With exactly 20 rows, TagDetail is already empty at this
								// point.
								if (!IsLastPrint) {

									if (TotalRows > 0){
								  	   Log.i("PrintConfirmOrder", "+++ print detail 3 +++");
								  	   
									    if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
										    TagDetail = "";
										    PP.SetNewNumLine(0);
									    }
								    }	
								}
				    		}
						}
			     
				TagFooter = "";
				
    		    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    

				TagFooter += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);
				
					
				Log.i("PrintConfirmOrder", "+++ print footer 1 +++");
					
				Double iDiscountHeader = 0.00;
				
				// TotalCoupon is part of the header discount total and is also printed on its own
				// coupon line below.
				iDiscountHeader =  Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
				Double iDiscountPercent =  0.00;
						
				
				// Header discount as a percent of the pre-discount total, for example 50 on 1000
				// gives 5.00. The division is done in doubles, so a zero TotalBeforeDisc yields
				// NaN or infinity rather than an exception.
				iDiscountPercent = (  iDiscountHeader / Order.TotalBeforeDisc) * 100.00;				
				iDiscountPercent = RBS.CRound(this, iDiscountPercent,2);
				
	    		if (RBS.Bill_Show_Percent_1_Digit.equals("1")){
	    			// Rounds the already two-decimal percent to one decimal. For example, 12.35
	    			// times 10 is 123.5, which rounds to 124 and gives 12.4.
	    			iDiscountPercent = (double)Math.round(iDiscountPercent * 10.000d) / 10.0;
	    		}
    		 
				
		        PP.SetColumnPaper(Column2.value, 1 , 48, 20, 0, 0, 0, 0, 0, 0); 
		        TagFooter += PP.SetTextPrint(Column1, "รวมทั้งสิ้น :", TextAlign.Right, true);
		        TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalBeforeDisc), TextAlign.Right, false);
		        
		        TagFooter += PP.SetTextPrint(Column1, "ส่วนลด  " + CM.NumberFormat(FormatType.Double, iDiscountPercent) + "%  : ", TextAlign.Right, true);
				TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, iDiscountHeader), TextAlign.Right, false);

                
				TagFooter += PP.SetTextPrint(Column1, "ส่วนลดคูปอง :", TextAlign.Right, true);	
				TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalCoupon), TextAlign.Right, false);
				
				
				TagFooter += PP.SetTextPrint(Column1, "มูลค่าสินค้า :", TextAlign.Right, true);
				TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalAfterDisc), TextAlign.Right, false);
				

				TagFooter += PP.SetTextPrint(Column1, "ภาษีมูลค่าเพิ่ม :", TextAlign.Right, true);
				TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(Order.VatTotal, 2), TextAlign.Right, false);
				

			    TagFooter += PP.SetTextPrint(Column1, "ยอดรวม :", TextAlign.Right, true);
			    
			    TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.NetTotal), TextAlign.Right, false);
		    	
	    		String strtoiNetTotal = "";
	    		// The net total is first formatted to two decimals and then turned into words.
	    		strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal, 2));

	            PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
	            TagFooter += PP.SetTextPrint(Column1, strtoiNetTotal, TextAlign.Left, false);
			    
				Log.i("PrintConfirmOrder", "+++ print footer 2 +++");

				
				 Double dblCN = 0.00;
				 Double _PaymentTotal = 0.00;
				
			     String _PaymentNo = Payment.GetPaymentNoByInvNo(this.getApplicationContext(), Order.OrderNo);
			
			     if (_PaymentNo.equals("")) {
			    	 
			    	 _PaymentTotal = Payment.Get_PaymentTotal(this.getApplicationContext(), _PaymentNo);
			        
			    	 dblCN = Payment.GetTotalDiscNote(this.getApplicationContext(), _PaymentNo);
			     }

			     // The credit note is subtracted from the payment total. Both lines are printed
			     // only when a credit note amount exists.
			     _PaymentTotal = (_PaymentTotal - dblCN);
			     
			     if (dblCN != 0.00){
				     PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
				     TagFooter += PP.SetTextPrint(Column1, "หักใบลดหนี้ : " + CM.NumberFormat(FormatType.Double,dblCN), TextAlign.Left, false);
				     TagFooter += PP.SetTextPrint(Column1, "คงเหลือ : " + CM.NumberFormat(FormatType.Double,_PaymentTotal), TextAlign.Left, false);
			     }
			     
				// Payment lines appear only on VS orders not paid on credit. With no PaymentDetail
				// rows for this order, the net total is printed as the amount collected.
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (!Customer.PayType.toUpperCase().equals("CR")) {
						String ipaytype = "";

						String _SQL = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";

						Cursor paytype = null;

						paytype = db.rawQuery(_SQL, new String[] { String.valueOf(orderno) });

						Log.i("MZ Check", "Check : ipaytype " + _SQL);

						if ((paytype.getCount() > 0)) {
							if (paytype.moveToFirst()) {
								do {
					 				String iCheqNo = "";
									
				 					ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
					 				Double iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
	
					 				iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
				
					 				String iBankName =  paytype.getString(paytype.getColumnIndex("BankName"));
		
					 				String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
					 				String iCheqDate= paytype.getString(paytype.getColumnIndex("CheqDate"));
					 
		
					 				Log.i("MZ", "Check : ipaytype " +  ipaytype);
	
			   	 	 				if (ipaytype.equals("CQ")) {
			 	 						Log.i("MZ", "Check : ipaytype CQ " +  ipaytype);
									    PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
									    
									    TagFooter += PP.SetTextPrint(Column1, "CHEQUE : ", TextAlign.Left, true);
									    TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);

										PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
										TagFooter += PP.SetTextPrint(Column1, iBankName + ":  " + iCheqNo, TextAlign.Left, false);

										// Bank branch and cheque date are printed only when
										// PayInBank is non-empty.
										if (!iNote.equals("")){
												 PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
												 TagFooter += PP.SetTextPrint(Column1, "สาขา : " + iNote.toString(), TextAlign.Left, false);
												 TagFooter += PP.SetTextPrint(Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), TextAlign.Left, false);
										  } 

	   	 	 				}								
	   	 	 				else if (ipaytype.equals("CA")) {
		     
		 						    PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
								    TagFooter += PP.SetTextPrint(Column1, "เงินสด : ", TextAlign.Left, true);
								    TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);
					 				
	   	 	 	 	 			} 
	   	 	 				else if (ipaytype.equals("CQ")) {
		
									PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
									
									TagFooter += PP.SetTextPrint(Column1, "CHEQUE : ", TextAlign.Left, true);
									TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);
				                 
										
										PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
										TagFooter += PP.SetTextPrint(Column1, iBankName + ":  " + iCheqNo, TextAlign.Left, false);
										
										if (!iNote.equals("")){
											 PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
											 TagFooter += PP.SetTextPrint(Column1, "สาขา : " + iNote.toString(), TextAlign.Left, false);
									         TagFooter += PP.SetTextPrint(Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), TextAlign.Left, false);
										} 
		 
	   	 	 				}
	   	 	 				else if (ipaytype.equals("CA")) { 
		
		 					    PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(Column1, "เงินสด : ", TextAlign.Left, true);
			  				    TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);
									
		 	 	 	 		   } 
	   	 	 				else if (ipaytype.equals("DC")) { 
	   	 	 				 } 

					
			 					} while (paytype.moveToNext());
						    }	
		  				} else {
		  			         TagFooter += PP.SetTextPrint(Column1, "รวมยอดเก็บเงิน  : " + CM.NumberFormat(FormatType.Double, Order.NetTotal), TextAlign.Left, false);
		  				}	 
					}
	   			}
				
			PP.EnterLine(1);
		    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
		    TagFooter += PP.SetTextPrint(Column1, "กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", TextAlign.Center, false);
		    TagFooter += PP.SetTextPrint(Column1, "'"+Company.CompanyName+"'", TextAlign.Center, false);
		    TagFooter += PP.SetTextPrint(Column1, "ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", TextAlign.Center, false);
		    PP.EnterLine(2);
			
		    PP.SetColumnPaper(Column2.value, 1 , 34, 34, 0, 0, 0, 0, 0, 0);
		    TagFooter += PP.SetTextPrint(Column1, CM.RepeatString(".", 20), TextAlign.Left, true);
		    TagFooter += PP.SetTextPrint(Column2, CM.RepeatString(".", 20), TextAlign.Left, false);
			
		    PP.SetColumnPaper(Column2.value, 1 , 34, 34, 0, 0, 0, 0, 0, 0);
		    TagFooter += PP.SetTextPrint(Column1, "พนักงานขาย", TextAlign.Left, true);
		    // VS orders are signed by the receiver of the goods, other orders by the person who
		    // placed them.
		    if (Order.OrderType.toUpperCase().startsWith("VS")) {
				 TagFooter += PP.SetTextPrint(Column2, "ผู้รับสินค้า", TextAlign.Left, false);
			}
			else{
				 TagFooter += PP.SetTextPrint(Column2, "ผู้สั่งสินค้า", TextAlign.Left, false);
			}
		    
			if (Order.OrderType.toUpperCase().startsWith("VS")) {
				PP.EnterLine(1); 
				PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);   	    
				TagFooter +=  PP.SetTextPrint(Column1, "ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว", TextAlign.Left, false);
				// This time is the current device time at printing, not the order date.
				TagFooter +=  PP.SetTextPrint(Column1, RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), TextAlign.Left, false);
				
               }
			else{
				PP.EnterLine(1);
				PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);   	    
				TagFooter +=  PP.SetTextPrint(Column1, RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), TextAlign.Left, false);
			}
					  
			PP.EnterLine(3);
			TagFooter += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);
			
					
				if (PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)){
			
					PP.SetNewNumLine(0);
				}
    	     	
     // Returns true even if a SendDataPrinter call reported failure. Only a failed read_Print_bill
     // returns false.
     return true;
	}
}
