package com.prirario.smartsales;

import static com.prirario.smartsales.PaperPrint.PaperColumn.Column1;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column2;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column3;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column4;
import static com.prirario.smartsales.PaperPrint.TextAlign.Center;
import static com.prirario.smartsales.PaperPrint.TextAlign.Left;
import static com.prirario.smartsales.PaperPrint.TextAlign.Right;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Activity that builds a return slip for a 48-column printer and sends it through PaperPrint in
 * two sections: a header, then the detail lines and totals.
 */
public class PrintConfirmReturn extends Activity{
	
	protected static BluetoothPrintService mPrintService = null;
	PaperPrint PP;
	
		int getContRetern=0;
		String _Line = "------------------------------------------------";
		String _LineZebra = "--------------------------------------------------------------------------";
		String _Line1 = "_________________________";
	
		
	 /**
	  * Returns false only when read_Print_bill fails; otherwise true. original picks the
	  * customer-copy title, and false picks the company-copy title.
	  */
	 public boolean print_return_3inch(boolean original){
		 boolean blnFlag = false;
			blnFlag = read_Print_bill(original);//print return 
			String[] cols;
			String colscondition;
			Cursor curcompany;
			Cursor cBranch;
			
			// read_Print_bill runs first, so when it fails nothing is queried or sent.
			if(blnFlag == false){//error
				return false;
			}

			//---------------------
			MainCreateDBActivity createDatabase = new MainCreateDBActivity(this.getApplicationContext());
			SQLiteDatabase myDbTmp = createDatabase.openDataBase();
			TimeZone thaiTimeZone = TimeZone.getTimeZone("Asia/Bangkok");
			Calendar today = new GregorianCalendar(thaiTimeZone);
			Long thai = today.getTime().getTime();
			// getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900. For
			// example, month 0 and year 124 print as 1/…/2024.
			String stringDate = (today.getTime().getMonth()+1)+"/"+today.getTime().getDate()+"/"+(today.getTime().getYear()+1900)+" "+today.getTime().getHours()+":"+today.getTime().getMinutes()+":"+today.getTime().getSeconds();
			// The Date constructor takes the same years-since-1900 and zero-based month, so the
			// values pass straight through.
			String stringtimestamps =  DateFormat.format("yyyy-MM-dd kk:mm:ss",new Date(today.getTime().getYear(),today.getTime().getMonth(),today.getTime().getDate(),today.getTime().getHours(),today.getTime().getMinutes(),today.getTime().getSeconds())).toString();
			String stringDateShow =  DateFormat.format("yyyy/MM/dd",new Date(today.getTime().getYear(),today.getTime().getMonth(),today.getTime().getDate())).toString();
			String stringTimeShow =  DateFormat.format("kk:mm",new Date(today.getTime().getYear(),today.getTime().getMonth(),today.getTime().getDate(),today.getTime().getHours(),today.getTime().getMinutes(),today.getTime().getSeconds())).toString();
			//Amounts are shown with at least 2 decimals
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			// Amounts always show at least two decimals, so 1234.5 prints with ".50".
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
			// Default tax-branch label, kept unless branch data replaces it.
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
			// If several rows match, the last one wins. If none match, the fields stay empty
			// strings.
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
				curcompany.close();
			}
			//Check Null data
			if(Companyaddr2 == null){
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
					cBranch.close();
				}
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
				
				Companyaddr1 = Branchaddr1		;
				Companyaddr2 = Branchaddr2		;
				CompanyTel = BranchTel			;
				CompanyFax = BranchFax			;
				CompanyTaxID = BranchTaxID		;
				// "00000" marks head office; any other code is printed as a branch number.
				if(BranchTaxBranchID.equals("00000")){
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else{
					CompanyTaxBranchID = "สาขา"+" : "+BranchTaxBranchID;
				}
			}
			
			//Print
			String returnno = Return.Header.ReturnNo; 
			String custno = Return.Header.CustNo; 
			Customer.GetCustomer(this, custno);
			String salesno = Sales.SalesNo; 
			String salesname = Sales.SalesName;
			String custname; 
			
			//CheckConsume ลูกค้าพิเศษ
			if(Customer.OneTime.shortValue() == 1){//ใช้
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
				// A non-empty Value1 is printed in front of the customer name.
				if(Customer.Value1.equals("")){
					custname = Customer.CustName; //CustName
				}else{
					custname = Customer.Value1 +" "+Customer.CustName; //CustName
				}
			}
			String provincename = Customer.GetProvinceDesc(this,Customer.ProvCode);
			String amphourname = Customer.GetAmphurDesc(this,Customer.AmphurCode);
			String CustAddress1;
			String CustAddress2;
			
			// Either accepted value expands the address to include tumbol, amphur, province and
			// postcode.
			if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") ){
				CustAddress1 = Customer.Addr1+" "+Customer.Addr2+" "	+Customer.Tumbol+" "+amphourname;
				CustAddress2 = provincename+" "+Customer.Postcode;
			}else{
				CustAddress1 = Customer.Addr1;
				CustAddress2 = Customer.Addr2;
			}
			
			
			//Check Consume One Time
			if(Customer.OneTime.shortValue() == 1){//ใช้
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
			// Column widths on every layout add up to 48 (for example 24+24, 9+23+5+11, 10+38,
			// 32+16). In each row, SetTextPrint gets true on every column except the last, which
			// gets false.
			PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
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
			if(original){
				th_header += PP.SetTextPrint(Column1, "ต้นฉบับใบรับคืน (ลูกค้า)", Center, false);
			}else{
				th_header += PP.SetTextPrint(Column1, "สำเนาใบรับคืน (บริษัท)", Center, false);
			}
			PP.EnterLine(2);
	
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
			// The separator width depends on the printer model; Sewoo gets no separator line.
			if(RBS.PrinterModel.equals("Woosim")){
				th_header += PP.SetTextPrint(Column1, _Line, Left, false);
			}else if(RBS.PrinterModel.equals("Zebra")){
				th_header += PP.SetTextPrint(Column1, _LineZebra, Left, false);
			}else if(RBS.PrinterModel.equals("Sewoo")){
				
			}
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
	  	// The header goes out as its own section before the detail query runs. The line counter is
	  	// reset only when the send succeeds.
	  	if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), StrTagHeader)){
	    	PP.SetNewNumLine(0);
	    }
	  	// The INNER JOINs drop detail rows whose item or refund type is missing. The LEFT JOIN
	  	// keeps rows without a unit, so UnitName can be null.
	  	String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo "+
	    	   "FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode "+
	    	   "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
	    	   "WHERE D.RefundNo = ? ORDER BY D.Seq,D.ItemCode";
	  	Cursor curorderdetail;
	  	curorderdetail = myDbTmp.rawQuery(Fav,new String[] {String.valueOf(returnno)});
	  	// This row count drives both the final detail flush and the footer condition below.
	  	getContRetern = (int) curorderdetail.getCount();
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
				TotalRows = getContRetern;
				int PrintRowsPerRound =0;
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
	        		// An empty VatStatus marks a non-VAT item; its NetAmount goes into iSumNonVAT.
	        		if(iVatStatus.equals("")){
	        			  iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount")); 
	        		}
	        		
	        			// Quantity is expressed in units of UnitFactor and truncated. For example,
	        			// 25 with factor 12 gives 2.
	        			iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
	        			indexRow += 1;
	        			PP.SetColumnPaper(Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
	        			th_detail += PP.SetTextPrint(Column1, iItemCode.toString(), Left, true);
	        			String myStrItemCode = iItemDesc.toString().trim();
	        			int StringLenght = 0;
	        			// Descriptions longer than 37 characters are cut to 37 so they fit the
	        			// 38-wide column.
	        			if(myStrItemCode.length()<37){
	        				StringLenght = (37-myStrItemCode.length());
	        				for( int i = 0; i<= StringLenght; i++){
	        					myStrItemCode = "" + myStrItemCode ;
	        				}
	        			}else{
	        				myStrItemCode = myStrItemCode.substring(0, 37);
	        			}
	        			th_detail += PP.SetTextPrint(Column2, myStrItemCode.toString(), Left,false);
	        			PP.SetColumnPaper(Column4.value,1, 9, 23, 5, 11, 0, 0, 0, 0);
	        			// The blank first column puts the quantity line under the description
	        			// rather than under the item code.
	        			th_detail += PP.SetTextPrint(Column1, "         ", Right, true);
	        			th_detail += PP.SetTextPrint(Column2, iOrderQtyCS.toString(), Right, true);
	        			th_detail += PP.SetTextPrint(Column3, iUnitName, Right, true);
	        			th_detail += PP.SetTextPrint(Column4, nf.format(iNetAmount), Right, false);
	  
	      				// The buffered detail is sent every 10 rows and then cleared. With 25
	      				// rows, sends happen after rows 10 and 20, and the last 5 go out in the
	      				// flush below.
	      				if((indexRow % PrintRowsPerRound )== 0){
	              			//	print on printer
	    					Log.e("PrintConfirmReturn","+++ print test 1 +++");
	    					if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
	    				    	PP.SetNewNumLine(0);
	    				    }
	    					IndexPrint++;
	    					th_detail ="";
	    					PP.SetNewNumLine(0);
	    					Log.e("PrintConfirmReturn","+++  print test 2 +++");
	        			}
	
	        			
	   			}while(curorderdetail.moveToNext());
	   		}
	   	}
	   	// Flushes whatever is left in the buffer. With exactly 10 or 20 rows, the buffer is
	   	// already empty at this point.
	   	if( IsLastPrint == false){
	   		if(TotalRows > 0){
	   			if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
					th_detail ="";
			    	PP.SetNewNumLine(0);
			    }
	   		}
	   	}
	   	 
	   	
	   	iDiscountHeader = 0.0;
		// Header discount is the percent-based amount plus the baht discount.
		iDiscountHeader = Return.Header.DiscPerAmt + Return.Header.DiscBaht;
 			
 		PP.EnterLine(1);
 		PP.SetColumnPaper(Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
		th_detail += PP.SetTextPrint(Column1, "รวม :", Right, true);
		// Only this first total is summed from the line Amounts. The figures below are read from
		// the return header.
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
		// The amount in words is built from the two-decimal string of NetTotal.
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
		if( (PrintRowsPerRound * IndexPrint) < TotalRows){
			//print on printer
			Log.e("PrintConfirmReturn","+++  print test 3 +++");
			if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)){
		    	PP.SetNewNumLine(0);
		    }
			Log.e("PrintConfirmReturn","+++  print test 4 +++");
		}
//////////////////////////////
		return true;
	 }

}
