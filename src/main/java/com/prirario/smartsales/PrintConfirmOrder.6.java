package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import com.prirario.smartsales.Common.FormatType;
import com.prirario.smartsales.PaperPrint.PaperColumn;
import com.prirario.smartsales.PaperPrint.TextAlign;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Prints an order confirmation from the static Order, Customer, Sales and RBS state. CM and PP are
 * dereferenced without a null check, so both must be assigned before print_order_4inch_format_pr
 * runs.
 */
public class PrintConfirmOrder extends Activity {

/**
 * Static, so every instance sends to the same Bluetooth service. Every SendDataPrinter call
 * receives it.
 */
protected static BluetoothPrintService mPrintService = null;
Common CM;	
PaperPrint PP;


/**
 * Each Tag string collects the printer text for one section until that section is sent. The method
 * resets all three at the start.
 */
String	TagHeader="";
String TagDetail = "";
String TagFooter = "";
String CustOneTimeTaxID = "";
String CustOneTimeTaxBranchID = "";

Double ISumAmount = 0.0;

private String StrSql = "";
	
/**
 * Builds and sends one confirmation print in three sections, in order: header, then detail in
 * batches, then footer. It returns false only when read_Print_bill fails, and that happens before
 * the database is opened or anything is sent. Otherwise it returns true whatever SendDataPrinter
 * reports.
 */
public boolean print_order_4inch_format_pr(boolean original) {

	if (read_Print_bill(original) == false)

		return false;
	
	
	
	MainCreateDBActivity con = new MainCreateDBActivity(getApplicationContext());
	SQLiteDatabase db = con.openDataBase();
	
	int IndexPrint = 0;
	// Detail rows go to the printer in batches of this size. With 23 rows, batches are sent after
	// rows 10 and 20, and the last 3 rows go after the loop.
	int PrintRowsPerRound = 10;
	int indexRow = 0;
	
	TagHeader = "";
	TagDetail = "";
	TagFooter = "";
	
	
	TagDetail = "";
	ISumAmount = 0.0;
		
	StrSql = "";
	
	

	
	
	
	Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	
	
	//Bangkok Time
	cal.getTime().getTime();
		String bkkdt = ((cal.getTime().getMonth()+1)) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear()+1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
	String yymmdd = "";
	String systemtime = "";
	
	DateFormat dfx = new DateFormat();
	
	systemtime = dfx.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString().trim();
	yymmdd = dfx.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate())).toString().trim();
	systemtime = dfx.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString().trim();
	
	
	java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
	nf.setMinimumFractionDigits(2);
	 
	
	//Company
	
	
	String Companyname="";
	String	Companyaddr1="";
	String	Companyaddr2="";
	String  CompanyTel="";
	String  CompanyFax="";
	String	CompanyTaxID="";
	// Head-office label by default. It is replaced only in branch-address mode.
	String	CompanyTaxBranchID = "สำนักงานใหญ่";
	
	String[] colscompany = {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
 	String	colsconditioncompany="CompanyID=?";
 			 
	// If several rows match, the last row's values win. If none match, the fields stay empty.
	Cursor curcompany = db.query("Company", colscompany, colsconditioncompany , new String[] { Sales.CompanyID.toString() }, null, null, null);
	curcompany.moveToFirst();
	if (curcompany.getCount() > 0) {
		 while (curcompany.isAfterLast() == false) {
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
	
	
	// Nullable columns become "" so the equals("") checks below can't throw.
	if (Companyaddr2==null) Companyaddr2 = "";
	if (CompanyTel==null) CompanyTel = "";
	if (CompanyFax==null) CompanyFax = "";
	if (CompanyTaxID==null) CompanyTaxID = "";
	
	// In this mode the branch's address, phone, fax and tax ID replace the company's. The company
	// name is kept. Either of the two accepted flag values turns it on.
	if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
		
		String	Branchaddr1 = "";
		String	Branchaddr2 = "";
		String  BranchTel = "";
		String  BranchFax = "";
		String	BranchTaxID = "";
		String	BranchTaxBranchID = ""; 
				
		String[] colsbranch = { "BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID" };
		String colsconditionbranch = "BranchCode = ?";

		Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
		if (cBranch.getCount() > 0) {
			cBranch.moveToFirst();
			while (cBranch.isAfterLast() == false) {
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

		if (Branchaddr1==null) Branchaddr1 = "";
		if (Branchaddr2==null) Branchaddr2 = "";
		if (BranchTel==null) BranchTel = "";
		if (BranchFax==null) BranchFax = "";
		if (BranchTaxID==null) BranchTaxID = "";
		if (BranchTaxBranchID==null) BranchTaxBranchID = "";
		
		Companyaddr1 = Branchaddr1;
		Companyaddr2 = Branchaddr2;
		CompanyTel = BranchTel;
		CompanyFax = BranchFax;
		CompanyTaxID = BranchTaxID;
		
		// Tax branch "00000" prints as head office. Any other ID prints as "สาขา : " followed by
		// the ID, e.g. "สาขา : 00012".
		if (BranchTaxBranchID.equals("00000")) {
			CompanyTaxBranchID = "สำนักงานใหญ่";
		}else{
			CompanyTaxBranchID =  "สาขา : " + BranchTaxBranchID;
		}
	
	}

	
	
	
	
	
	String orderno = Order.OrderNo;
	String custno = Order.CustNo;
	Customer.GetCustomer(this,custno);
	String salesno = Sales.SalesNo;
	String salesname = Sales.SalesName;
	
	String custname = "";
	
	// For a one-time customer, the record stored for this sales number and order overwrites the
	// static Customer address, tax and shop-type fields used below. The customer number still
	// comes from Customer.
	if (Customer.OneTime==1) {
		CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Order.OrderNo);
		if (CustOneTime.Record.IsRecord){
			custno = Customer.CustNo;
			custname = CustOneTime.Record.CustName;
			Customer.ProvCode = CustOneTime.Record.ProvCode;
			Customer.AmphurCode	= CustOneTime.Record.AmphurCode;
			Customer.Addr1 = CustOneTime.Record.Addr1;
			Customer.Addr2 = CustOneTime.Record.Addr2;
			Customer.Tumbol = CustOneTime.Record.Tumbol;
			Customer.Postcode = CustOneTime.Record.Postcode;
			Customer.TaxID = CustOneTime.Record.TaxID;
			Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
			Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
			Log.i("byDD","0>Print PR>Onetime>CustOneTime.Record.ShopTypeCode:"+CustOneTime.Record.ShopTypeCode+",Customer.ShopTypeCode:"+Customer.ShopTypeCode);
			
		}else{
			custno = Customer.CustNo;
			custname = Customer.CustName;
		}
	}else{
		custno = Customer.CustNo;
		// A non-empty Value1 is printed before the customer name.
		if (Customer.Value1.equals("")) {
			custname = Customer.CustName;
		}else{
			custname = Customer.Value1 + " " + Customer.CustName;
		}
	}
	
	String provincename = Customer.GetProvinceDesc(this,Customer.ProvCode);
	String amphourname = Customer.GetAmphurDesc(this,Customer.AmphurCode);
	String CustAddress1 = "";
	String CustAddress2 = ""; 
	
	
	
	
	if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") ) {
		CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
		CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
	}else{
		CustAddress1 = Customer.Addr1;
		CustAddress2 = Customer.Addr2;
	}
	
	// One-time customers always get the full address layout, whatever the flag above says.
	if (Customer.OneTime ==1) {
		CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
		CustAddress2 = provincename + " " + Customer.Postcode;
	}
	
	
	PP.EnterLine(4);
	// Column widths add up to 68 on every layout: 34+34, 50+8+10, 58+10 and 38+30. The 10+38
	// payment rows use 48.
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,Companyname,TextAlign.Center,false);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,Companyaddr1 + " " + Companyaddr2,TextAlign.Center,false);
	
	if (!CompanyTel.equals("")) {
		if (CompanyFax.equals("")) {
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"โทร. " + CompanyTel,TextAlign.Center,false);
		}else{ 
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"โทร. " + CompanyTel + " แฟกส์. " + CompanyFax,TextAlign.Center,false);
		}
		
	}
	if (!CompanyTaxID.equals("")) {
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID,TextAlign.Center,false);
	}
	
	PP.EnterLine(1);
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	
	
	String Header_Bill = read_header_bill(original);
	
	PP.SetFontName();
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,Header_Bill,TextAlign.Center,false);
	PP.EnterLine(1);
	PP.SetColumnPaper(PaperColumn.Column2.value,1,34,34,0,0,0,0,0,0);
	
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เลขที่ : " +orderno.toString(),TextAlign.Left,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"วันที่ : " +MainFuncActivity.changedateforlistview(Order.OrderDate) ,TextAlign.Left,false);
	
	
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"รหัสลูกค้า : " +custno.toString(),TextAlign.Left,true);
	String xVanNo = " ";
	if (Order.OrderType.startsWith("VS")) {
		xVanNo = "-" + Order.VanNo;
	}
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"รหัสพนักงานขาย : " +salesno.toString() + xVanNo ,TextAlign.Left,false);
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ชื่อลูกค้า : " +custname.toString(),TextAlign.Left,false);
	
	
	if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
	
		// On a 4-inch printer, the address stays on one line when the joined text is 60 characters
		// or fewer. Otherwise it splits onto an indented second line.
		if ((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60 ) {
			
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ที่อยู่ : " +CustAddress1.toString(),TextAlign.Left,false);
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"    " +CustAddress2.toString(),TextAlign.Left,false);
		}else{
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ที่อยู่ : " +CustAddress1.toString() + "  " + CustAddress2.toString(),TextAlign.Left,false);
		}
	
	}else{
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ที่อยู่ : " +CustAddress1.toString(),TextAlign.Left,false);
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"    " +CustAddress2.toString(),TextAlign.Left,false);
	}
	
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	if (Customer.OneTime ==1) {
		if (!CustOneTimeTaxID.equals("")) {
			TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " +CustOneTimeTaxID,TextAlign.Left,false);
			if (!CustOneTimeTaxBranchID.equals("")) {
				if (CustOneTimeTaxBranchID.equals("00000")) {
					TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"สาขา : " + "สำนักงานใหญ่",TextAlign.Left,false);
				}else{
					TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"สาขา : " + CustOneTimeTaxBranchID.toString(),TextAlign.Left,false);
				}
				
			}
		}
	}else{
		// Regular customers get a tax line only when both TaxID and TaxBranchID are non-empty.
		if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {
			if (Customer.TaxBranchID.equals("00000")) {
				TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID+"     "+"สำนักงานใหญ่",TextAlign.Left,false);
			}else{
				TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID+"     "+"สาขา : " +Customer.TaxBranchID.toString(),TextAlign.Left,false);
			}
			
		}
	}

	Log.i("byDD","1>Print PR>Onetime>CustOneTime.Record.ShopTypeCode:"+CustOneTime.Record.ShopTypeCode+",Customer.ShopTypeCode:"+Customer.ShopTypeCode);
	String _shoptype = "   ประเภทลูกค้า : "+Customer.ShopTypeCode + " " + Customer.GetShopTypeName(this, Customer.ShopTypeCode);
	// Only CA, CQ and CR print a payment-condition line, and the shop type is printed only on that
	// line. CR also appends "/" and the credit term.
	if (Customer.PayType.equals("CA")) {
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เงินสด"+_shoptype,TextAlign.Left,false);
	}else if(Customer.PayType.equals("CQ")){
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เช็ค"+_shoptype,TextAlign.Left,false);
	}else if(Customer.PayType.equals("CR")){
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เครดิต"+"/"+Customer.Term+_shoptype,TextAlign.Left,false);	
	}
	
	
	// The reference number and ship date print only when PONo is non-null and non-empty.
	if (Order.PONo != null ) {
		if (!Order.PONo.equals("")) {
	
		PP.SetColumnPaper(PaperColumn.Column2.value,1,34,34,0,0,0,0,0,0);
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เลขที่อ้างอิง : " + Order.PONo ,TextAlign.Left,true);
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"วันที่ส่ง : " +MainFuncActivity.changedateforlistview(Order.ShipDate),TextAlign.Left,false);
		}
	}
	
	if (Order.ShipAddr != null ) {
		if (!Order.ShipAddr.equals("")) {
			PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"สถานที่ส่ง : " + Order.ShipAddr ,TextAlign.Left,false);
		}	
	}
	
	if (Order.Note != null ) {
		if (!Order.Note.equals("")) {
			PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"หมายเหตุ : " + Order.Note ,TextAlign.Left,false);
		}	
	}
		
	
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);
	
	
	// The six detail columns add up to 68: 30+5+5+10+8+10.
	PP.SetColumnPaper(PaperColumn.Column6.value,1,30,5,5,10,8,10,0,0);
	
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ชื่อสินค้า",TextAlign.Left,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"ปริมาณ",TextAlign.Right,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3,"หน่วย",TextAlign.Left,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column4,"ราคา",TextAlign.Right,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column5,"ส่วนลด",TextAlign.Right,true);

	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column6,"ยอดรวม",TextAlign.Right,false);
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);

		
	
	// The header is sent before the detail query runs. The line counter resets only when the send
	// succeeds.
	if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)==true) {
		PP.SetNewNumLine(0);
	}
	
	
	
	String ItemDescDisplay = "";
	
	// Free rows (IsFree=1) are summed per group, while paid rows keep their own OrderQty.
	// AmountDetail and DiscountDetail split Amount by the five discount columns. For example,
	// Amount 100 with ItemDisc 5 and AvgGroupDisc 3 gives DiscountDetail 8 and AmountDetail 92.
	// Rows with other IsFree values are excluded.
	StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ,D.VatAmount,D.NetAmount,D.ItemPoint ,D.GroupPoint,I.VatStatus,D.GLAccount ,D.FreeByPromType,D.FreeByPromNo FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode WHERE D.IsFree IN(0,1) AND D.OrderNo = ?  GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ,D.VatAmount,D.NetAmount,D.ItemPoint ORDER BY D.Seq";
	Cursor _CurOrder = db.rawQuery(StrSql,new String[] { orderno }); 
	
	int TotalRows = _CurOrder.getCount();

	
	Integer Seq = 0;
	

	Double SumAmount = 0.0;
	Double SumDiscountDetail = 0.0;
	Double SumNetAmount = 0.0;
	Double SumNonVAT = 0.0;
	
	//Detail
	Double Price = 0.0;
	Double Amount = 0.0;
	Double DiscountDetail = 0.0;
	Double NetAmount = 0.0;
	

	TagDetail = "";
	indexRow = 0;
	
	
	boolean IsLastPrint = false; 
	
	if (_CurOrder.getCount() > 0) {
		
		if (_CurOrder.moveToFirst() ) {

			
			do {
				// The printed number is a running count 1..n, not D.Seq.
				Seq = Seq + 1;
				Integer IsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
			    String ItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
			    String ItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
			    // OrderQty is read as an int, so any fraction is dropped here.
			    Integer OrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
			    Double UnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
			    String UnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
			    String UnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
			    String FreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
			    
			    
			    if (IsFree==0) {
					Price = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
				    Amount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
				    DiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
				    String VatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
				    if (VatStatus.equals("")) {
				    	SumNonVAT +=_CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount")); //อยู่ใน PR ไม่คิดภาษี 
				    }
					// Net is recomputed from Amount minus DiscountDetail, which equals
					// AmountDetail. The stored NetAmount column is not used for this value.
					NetAmount = Amount - DiscountDetail;
							
					SumAmount = SumAmount + Amount;
					SumDiscountDetail = SumDiscountDetail + DiscountDetail;
					SumNetAmount = SumNetAmount + NetAmount; 
					
				}else if(IsFree==1){
					// Free rows print zero prices and add nothing to the sums.
					Price = 0.0;
					Amount = 0.0;
					DiscountDetail = 0.0;
					NetAmount = 0.0;
				}
			    
			    
			    // Converts the quantity to the order unit with truncation. For example, 25 with
			    // UnitFactor 12 prints 2.
			    Integer OrderQtyCS = (int) ((int) OrderQty / UnitFactor);
			    ItemDescDisplay = ItemDesc.toString().trim();
				// Descriptions longer than 30 characters are cut to 30, the width of detail column
				// 1.
				if (ItemDescDisplay.length() < 30 ) {
					int StringLenght = (30-(ItemDescDisplay.length()));
					for (int i1 = 0; i1 <= StringLenght; i1++) {
						ItemDescDisplay = "" + ItemDescDisplay; 
					}
				}else{
					ItemDescDisplay = ItemDescDisplay.substring(0, 30);
				}
				
				indexRow = indexRow + 1;
				PP.SetColumnPaper(PaperColumn.Column6.value,1,30,5,5,10,8,10,0,0);
				TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1,  Seq + " " + ItemDescDisplay,TextAlign.Left,true);
				TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2,  OrderQtyCS.toString(),TextAlign.Right,true);
				TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3,  UnitName+"("+UnitFactor.intValue()+")",TextAlign.Left,true);
				if (IsFree.equals(0)) {
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4,CM.NumberFormat(FormatType.Double,Price),TextAlign.Right,true);
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column5,CM.NumberFormat(FormatType.Double,DiscountDetail),TextAlign.Right,true);
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column6,CM.NumberFormat(FormatType.Double,NetAmount),TextAlign.Right,false);
				}else{
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4,"0.00",TextAlign.Right,true);
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column5,"0.00",TextAlign.Right,true);
					// A free item with a promotion type prints "-ของแถม-", and one without prints
					// " ของแถม ".
					if (FreeByPromType.equals("")) {
						TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column6," ของแถม ",TextAlign.Right,false);
					}else{
						TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column6,"-ของแถม-",TextAlign.Right,false);
					}
					
				}
				
				
				// send the detail lines to the printer in batches
				if ((indexRow % PrintRowsPerRound)== 0) {	 
					
					Log.i("PrintConfirmOrder", "+++ print detail 1 +++");

					// The batch buffer and line counter are cleared whether or not this send
					// succeeds.
					if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)==true) {
						PP.SetNewNumLine(0);
					}
					IndexPrint = IndexPrint + 1;
	
					
					TagDetail = "";
					PP.SetNewNumLine(0);
					
					Log.i("PrintConfirmOrder", "+++  print detail 2 +++");
				}
				
												
			} while (_CurOrder.moveToNext());
			
			
			// IsLastPrint is never set true, so this sends whatever rows remain after the loop.
			// When the row count is a multiple of 10, TagDetail is empty at this point.
			if (IsLastPrint==false && TotalRows > 0 ) {
				
									
				Log.i("PrintConfirmOrder", "+++ print detail 3 +++");

				if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)==true) {
					TagDetail = "";
					PP.SetNewNumLine(0);
				}
				
				
			}

			
			
		}	 
	}
	
	
	TagFooter = "";
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);
		
		Log.i("PrintConfirmOrder", "+++ print footer 1 +++");

		
		
		// The header discount adds up five order-level discounts, including TotalCoupon.
		// TotalCoupon is also printed on its own line below. The percentage is taken of
		// TotalBeforeDisc: 150 of 2000 gives 7.5.
		Double DiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
		Double DiscountPercent = 0.00;;
		DiscountPercent = ((DiscountHeader / Order.TotalBeforeDisc) * 100);
		DiscountPercent = RBS.CRound(this, DiscountPercent, 2);
		
		
		if (RBS.Bill_Show_Percent_1_Digit.equals("1")) {
			// Rounds to one decimal only when the flag is "1". For example, 7.46 becomes 7.5.
			DiscountPercent = Math.round(DiscountPercent * 10.0) / 10.0 ;						
		}


		PP.SetColumnPaper(PaperColumn.Column3.value,1,50,8,10,0,0,0,0,0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"รวม",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double,SumDiscountDetail),TextAlign.Right,true);
		// This total row pairs the discount summed from the printed detail rows with
		// TotalBeforeDisc from the order header.
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column3,CM.NumberFormat(FormatType.Double,Order.TotalBeforeDisc),TextAlign.Right,false);
		
		
		PP.SetColumnPaper(PaperColumn.Column2.value,1,58,10,0,0,0,0,0,0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ส่วนลด  "+CM.NumberFormat(FormatType.Double, DiscountPercent)+"% ",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, DiscountHeader),TextAlign.Right,false);
		
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ส่วนลดคูปอง",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.TotalCoupon),TextAlign.Right,false);
		
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"มูลค่าสินค้า",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.TotalAfterDisc),TextAlign.Right,false);
	
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ภาษีมูลค่าเพิ่ม",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.VatTotal),TextAlign.Right,false);
				
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"รวมทั้งสิ้น",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.NetTotal),TextAlign.Right,false);
		
		
		
		// NumberFormat here is the package's own class, not java.text.NumberFormat. The net total
		// is formatted to 2 decimals before ThaiBaht converts it to words.
		String strtoiNetTotal =  new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal, 2));;
		PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,strtoiNetTotal,TextAlign.Left,false);
		
		Log.i("PrintConfirmOrder", "+++ print footer 2 +++");
		
		
		Double dblCN = 0.0;
		Double _PaymentTotal = 0.0;
		// Payment is looked up with the order number as invoice number. With no payment number,
		// both totals stay 0 and the credit-note lines are skipped.
		String _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
		if (!_PaymentNo .equals("")) {
			_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
			dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
		}
		// The remaining balance is the payment total less the credit-note total. Both lines print
		// only when a credit note exists.
		_PaymentTotal = _PaymentTotal - dblCN;
		
		
		if (dblCN != 0 ) {
			PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"หักใบลดหนี้"+CM.NumberFormat(FormatType.Double,dblCN),TextAlign.Left,false);
			TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"คงเหลือ"+CM.NumberFormat(FormatType.Double,_PaymentTotal),TextAlign.Left,false);
		} 
		
	
		
		String ipaytype = "";
		Double iPayAmount = 0.0;
		String iCheqNo = "";
		String iBankName = "";
		String iNote = "";
		String iCheqDate = "";
		
		// The payment breakdown appears only for VS orders whose customer pay type is not CR. If
		// there are no PaymentDetail rows, the order NetTotal is printed as the collected amount
		// instead.
		if ((Order.OrderType.toUpperCase().startsWith("VS"))) {
			if (!Customer.PayType.toUpperCase().equals("CR")) {
					// ipaytype holds the SQL text here and is then reused for each row's
					// PaymentType.
					ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
					Cursor paytype = db.rawQuery(ipaytype,new String[] { orderno }); 
		    		Log.i("MZ Check", "Check : ipaytype " +  ipaytype);
					
					Double PayTotal = 0.00;
					
					if (paytype.getCount() > 0) {
						if (paytype.moveToFirst() ) {
							do  {
							    ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							    iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							    iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							    iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							    iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							    iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
							    Log.i("MZ", "Check : ipaytype " +  ipaytype);
							    
							    
							    // CQ prints the amount plus bank name and cheque number. CA prints
							    // only the amount, and any other type prints nothing.
							    if (ipaytype.equals("CQ")) {
							    	Log.i("MZ", "Check : ipaytype CQ " +  ipaytype);
			
									PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"CHEQUE : ",TextAlign.Left,true);
									TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount, 2),TextAlign.Left,false);										
									
									PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,iBankName+":  "+iCheqNo,TextAlign.Left,false);
									// Cheque branch and cheque date are printed only when
									// PayInBank is non-empty.
									if (iNote.equals("")) {
									}else{
										PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"สาขา : "+iNote.toString(),TextAlign.Left,false);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()),TextAlign.Left,false);
									}
								}else{
									
									if (ipaytype.equals("CA")) {
										
										PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เงินสด : ",TextAlign.Left,true);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount,2),TextAlign.Left,false);
										
									}else{
										if (ipaytype.equals("CQ")) {
											
											PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
											TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"CHEQUE : ",TextAlign.Left,true);
											TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount, 2),TextAlign.Left,false);										
			
											
											PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
											TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,iBankName+":  "+iCheqNo,TextAlign.Left,false);
											if (iNote.equals("")) {
											}else{
												PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"สาขา : "+iNote.toString(),TextAlign.Left,false);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()),TextAlign.Left,false);
											}
										}else{
											if (ipaytype.equals("CA")) {
												
												PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เงินสด : ",TextAlign.Left,true);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount,2),TextAlign.Left,false);
											}else{
												if (ipaytype.equals("DC")) {
													
												}
											}
										}
									
									}
								}
							} while (paytype.moveToNext());
						}
					}else{
							
							TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"รวมยอดเก็บเงิน  : " + CM.NumberFormat(FormatType.Double,Order.NetTotal),TextAlign.Left,false);
					}
		    }
		}
			

	
	
	
	PP.EnterLine(1);
	PP.SetColumnPaper(PaperColumn.Column2.value,1,38,30,0,0,0,0,0,0);
	
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"พนักงานขาย  "+salesname,TextAlign.Left,true);
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,"ผู้รับเงิน  "+CM.RepeatString(".", 20),TextAlign.Right,false);
	
	PP.EnterLine(2);

	PP.SetColumnPaper(PaperColumn.Column2.value,1,38,30,0,0,0,0,0,0);
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ผู้รับสินค้า  "+CM.RepeatString(".", 20),TextAlign.Left,false);
	
	// The disclaimer prints only for VS orders.
	if (Order.OrderType.startsWith("VS")) {
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ใบเสร็จรับเงินฉบับนี้จะสมบูรณ์ต่อเมื่อมีการเซ็นต์รับเงิน และธนาคารเรียกเก็บเช็คเรียบร้อย",TextAlign.Left,true);
	}
	
	
	PP.EnterLine(3);
	
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);
	
	
	
	if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)==true) {
		PP.SetNewNumLine(0);
	}
	
	
		
	
	return true;
	}	
			
}
