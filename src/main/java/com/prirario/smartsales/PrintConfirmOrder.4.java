package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PrintConfirmOrder extends Activity{
	
	Common CM;
	
	protected static BluetoothPrintService mPrintService = null;
	PaperPrint PP;
	String TagHeader = "";
	String TagDetail = "";
	String TagFooter = "";
	String CustOneTimeTaxID = "";
	String CustOneTimeTaxBranchID = "";
	
	Double ISumAmount = 0.0;
	private String StrSql = "";

	/**
	 * Builds the order printout in three parts (header, item detail, footer), each sent to the
	 * printer separately. It returns false only when read_Print_bill(CheckPrint) fails. Otherwise
	 * it returns true whatever SendDataPrinter reports.
	 */
	public boolean print_order_4inch_format_1(boolean CheckPrint){
		boolean resultPrint;
		if (!read_Print_bill(CheckPrint))
			resultPrint = false;
		else {
			
		    SQLiteDatabase db = (new MainCreateDBActivity(getApplicationContext())).openDataBase();

			int IndexPrint = 0; // เริ่มนับครั้งหน้า
			int indexRow = 0; // นับรายการสินค้าที่ print
			int PrintRowsPerRound = 10; // จำนวน row ต่อการ Print 1 รอบ
			
			TagHeader = "";
		    TagDetail = "";
		    TagFooter = "";

		    TagDetail = "";
		    
		    ISumAmount = 0.0;
		    StrSql = "";
		    
		    Calendar c1 = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		    
		    long millis = c1.getTime().getTime();
		    String date = (c1.getTime().getMonth() + 1) + "/" + c1.getTime().getDate() + "/" + (c1.getTime().getYear() + 1900) + " " + c1.getTime().getHours() + ":" + c1.getTime().getMinutes() + ":" + c1.getTime().getSeconds();
		    DateFormat dm = new DateFormat();

		    CharSequence dateString = DateFormat.format("dd/MM/yyyy kk:mm:ss", new java.util.Date(c1.getTime().getYear(), c1.getTime().getMonth(), c1.getTime().getDate(),c1.getTime().getHours(),c1.getTime().getMinutes(),c1.getTime().getSeconds()));
		    CharSequence dateString2= DateFormat.format("yyyy/MM/dd", new java.util.Date(c1.getTime().getYear(), c1.getTime().getMonth(), c1.getTime().getDate()));
		    CharSequence dateString3= DateFormat.format("kk:mm", new java.util.Date(c1.getTime().getYear(), c1.getTime().getMonth(), c1.getTime().getDate(),c1.getTime().getHours(),c1.getTime().getMinutes(),c1.getTime().getSeconds()));

		    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		    nf.setMinimumFractionDigits(2);

		    String orderno="";
		    String custno="";
		    String custname="";
		    String salesNo="";
		    String salesName="";
		    String custAddress1="";
		    String custAddress2="";
		    String Companyname="";
		    String Companyaddr1="";
		    String Companyaddr2="";
		    String CompanyTel="";
		    String CompanyFax="";
		    String CompanyTaxID="";
		    String CompanyTaxBranchID="สำนักงานใหญ่";			
		    
			String[] colscompany = {"CompanyName",
									"Addr1", 
									"Addr2",
									"Tel", 
									"Fax",
									"TaxID"};
			String colsconditioncompany = "CompanyID = ?";
			Cursor curcompany  = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
			// If several Company rows match, the last one wins. If none match, every company field
			// keeps its initial empty value.
			if (curcompany.getCount() > 0) {
				curcompany.moveToFirst();
				for(;!curcompany.isAfterLast();) {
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
			// Nulls become "" so the equals("") tests below work and concatenation never prints
			// "null".
			if (Companyaddr2 == null)
				Companyaddr2 = "";
			if (CompanyTel == null)
				CompanyTel = "";
			if (CompanyFax == null)
				CompanyFax = "";
			if (CompanyTaxID == null)
				CompanyTaxID = "";

			// When this setting matches either accepted value, the branch address, phone, fax and
			// tax ID replace the company's, but the company name is kept. If no Branch row is
			// found, the company values are still overwritten, with "".
			if ((RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
				
				String Branchaddr1 = "";
				String Branchaddr2 = "";
				String BranchTel = "";
				String BranchFax = "";
				String BranchTaxID = "";
				String BranchTaxBranchID = "";				
				
				String[] colsbranch = {"BranchName", 
										"Addr1",
										"Addr2",
										"Tel", 
										"Fax",
										"TaxID",
										"TaxBranchID"};
				String colsconditionbranch = "BranchCode = ?";
				Cursor cBranch  = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
				if (cBranch.getCount() > 0) {
					cBranch.moveToFirst();
					for(;!cBranch.isAfterLast();) {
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
				if (Branchaddr1 == null)
					Branchaddr1 = "";
				if (Branchaddr2 == null)
					Branchaddr2 = "";
				if (BranchTel == null)
					BranchTel = "";
				if (BranchFax == null)
					BranchFax = "";
				if (BranchTaxID == null)
					BranchTaxID = "";
				if (BranchTaxBranchID == null)
					BranchTaxBranchID = "";
				
				Companyaddr1 = Branchaddr1;
				Companyaddr2 = Branchaddr2;
				CompanyTel = BranchTel;
				CompanyFax = BranchFax;
				CompanyTaxID = BranchTaxID;
				// Branch tax ID "00000" prints as the head office label. Any other value prints
				// after the branch prefix.
				if (BranchTaxBranchID.equals("00000")) {
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else
					CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;	

			}
			
			orderno = Order.OrderNo;
			custno = Order.CustNo;
			
			Customer.GetCustomer(PrintConfirmOrder.this, custno);
			
			salesNo = Sales.SalesNo;
			salesName = Sales.SalesName;
			// For a one-time customer, the shared Customer fields are overwritten with the
			// one-time record. This must happen before the province and amphur lookups below,
			// which read Customer.ProvCode and Customer.AmphurCode.
			if (Customer.OneTime == 1) {
				CustOneTime.Get_CustOneTime(PrintConfirmOrder.this, Sales.SalesNo, Return.Header.ReturnNo);
				
				if (CustOneTime.Record.IsRecord) {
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
				}else {
					custno = Customer.CustNo;
					custname = Customer.CustName;
				}
			}else {
				custno = Customer.CustNo;
				// A non-empty Value1 is printed in front of the customer name, separated by a
				// space.
				if (Customer.Value1.equals("")) 
					custname = Customer.CustName;
				else
					custname = Customer.Value1+" " + Customer.CustName;
			}
			
			String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
			Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
			
			cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
			
			String provincename = "";
			String amphourname = "";
			
			// The last matching row wins. The name stays "" when the code has no match.
			curprovince.moveToFirst();
			if (curprovince.getCount() > 0) {
				if (curprovince.moveToFirst()) {
					do {
						provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
					}while (curprovince.moveToNext());
				}
			}
			
			curamphur.moveToFirst();
			if (curamphur.getCount() > 0) {
				if (curamphur.moveToFirst()) {
					do {
						amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
					}while (curamphur.moveToNext());
				}
			}
			
			// local tax values for the one-time customer; the fields of the same name are left untouched
			String CustOneTimeTaxID = "";
			String CustOneTimeTaxBranchID = "";
			
			if (Customer.OneTime == 1) {
				String onetimename = "";
				String onetimeaddr1 = "";
				String onetimeaddr2 = "";
				String onetimetumbol = "";
				String onetimepostcode = "";
				String onetimeprovincecode = "";
				String onetimeamphourcode = "";
				String onetimetaxid = "";
				String onetimetaxbranchid = "";
				String provincename2 = "";
				String amphourname2 = "";
				// One-time address data is keyed by DocNo equal to the order number. If several
				// rows match, the last one wins, including its province and amphur names.
				String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
				Cursor curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });		
				curonetime.moveToFirst();
				if (curonetime.getCount() > 0) {			
					if (curonetime.moveToFirst()) {
						do {
							onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
							onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
							onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
							onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
							onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
							onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
							onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
							onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
							onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
							
							String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
							Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });
							String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
							Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });
							
							curprovince2.moveToFirst();
							if (curprovince2.getCount() > 0) {
								if (curprovince2.moveToFirst()) {
									do {
										provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
									}while (curprovince2.moveToNext());
								}
							}
							curamphur2.moveToFirst();
							if (curamphur2.getCount() > 0) {
								if (curamphur2.moveToFirst()) {
									do {
										amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
									}while (curamphur2.moveToNext());
								}
							}
						}while (curonetime.moveToNext());
					}
				}
				
				CustOneTimeTaxID = onetimetaxid;
				CustOneTimeTaxBranchID = onetimetaxbranchid;
				// The name is taken from the one-time row even when no row was found, in which
				// case it becomes "".
				custname = onetimename;
				
				if ((RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))) {
					custAddress1 = onetimeaddr1 + " " + onetimetumbol;
					custAddress2 = amphourname2 + " "+ provincename2 + " "+onetimepostcode;
				}else {
					custAddress1 = onetimeaddr1;
					custAddress2 = onetimeaddr2;
				}
			}else {
				if ((RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))) {
					custAddress1 = Customer.Addr1 + " " + Customer.Tumbol;
					custAddress2 = amphourname + " "+ provincename + " "+Customer.Postcode;
				}else {
					custAddress1 = Customer.Addr1;
					custAddress2 = Customer.Addr2;
				}
			}
			
			//--------------print------------//			    
			PP.EnterLine(4);
			// SetColumnPaper takes the column count, a leading 1, then the widths. For full lines
			// the widths add up to 68, the width of the single-column layout.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

			
			//print Company Name
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Left,false);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1+" "+Companyaddr2, PaperPrint.TextAlign.Left,false);
			// The phone line is printed only when a number exists. The fax is appended only when
			// it is non-empty.
			if (!CompanyTel.equals("")) {
				if (CompanyFax.equals(""))
					{TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel, PaperPrint.TextAlign.Left,false);}
				else
					{TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel+" แฟกส์. "+CompanyFax, PaperPrint.TextAlign.Left,false);}
			}
			
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+CompanyTaxID+"  "+CompanyTaxBranchID, PaperPrint.TextAlign.Left,false);

			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : "+orderno.toString(), PaperPrint.TextAlign.Left,false);
			
			// The printed date is the order's own date (Order.OrderDate), not the clock value read
			// above.
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่-เวลา : "+MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left,false);

			PP.EnterLine(1);			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			String Header_Bill = read_header_bill(CheckPrint);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center,false);
			PP.EnterLine(1);
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : "+custname.toString(), PaperPrint.TextAlign.Left,false);
			// On the 4-inch setting the address shares one line unless address 1 + two spaces +
			// address 2 exceeds 60 characters. Other printer sizes always use two lines.
			if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
				if ((custAddress1.toString() + "  " + custAddress2.toString()).length() > 60) {
					TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+custAddress1.toString(), PaperPrint.TextAlign.Left,false);
					TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+custAddress2.toString(), PaperPrint.TextAlign.Left,false);
				}else {			
					TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+custAddress1.toString() +"  "+custAddress2.toString(), PaperPrint.TextAlign.Left,false);
				}
			}else {
				TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+custAddress1.toString(), PaperPrint.TextAlign.Left,false);
				TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+custAddress2.toString(), PaperPrint.TextAlign.Left,false);
			}
			
			// A customer tax ID is printed only when non-empty, and its branch line only when a
			// tax ID was printed. Branch "00000" is shown as head office.
			if (Customer.OneTime == 1) {
				if (!CustOneTimeTaxID.equals("")) {
					TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left,false);
					if (!CustOneTimeTaxBranchID.equals("")) {
						if (CustOneTimeTaxBranchID.equals("00000"))
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left,false);
						else
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + CustOneTimeTaxBranchID.toString(), PaperPrint.TextAlign.Left,false);
					}
				}
			}else {		
				
				if (!Customer.TaxID.equals("")) {
					TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID, PaperPrint.TextAlign.Left,false);
					if (!Customer.TaxBranchID.equals("")) {
						if (Customer.TaxBranchID.equals("00000"))
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left,false);
						else 
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left,false);
					}
				}
			}
			
			// Without a BranchNo, ShipAddr is a remark and is skipped when empty. With a BranchNo,
			// it is always printed as the delivery place.
			if (Order.BranchNo.equals("")) {
				if (!Order.ShipAddr.equals(""))
					TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left,false);
			}else {
				TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สถานที่ส่ง : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left,false);

			}
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left,false);			
			
			// The column header takes two rows. Widths 5+17+6+20+20 = 68 on the first; on the
			// second each 20-wide price column splits into 7+13, so the unit and amount labels sit
			// under it.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 5, 17, 6, 20, 20, 0, 0, 0);	
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลำดับ", PaperPrint.TextAlign.Left,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ตรา", PaperPrint.TextAlign.Left,true);		
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวน", PaperPrint.TextAlign.Center,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ราคาขาย", PaperPrint.TextAlign.Center,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "ราคาขายปลีก", PaperPrint.TextAlign.Center,false);

			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 5, 17, 6, 7, 13, 7, 13, 0);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, " ", PaperPrint.TextAlign.Left,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, " ", PaperPrint.TextAlign.Left,true);	
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ห่อ", PaperPrint.TextAlign.Left,true);		
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "บาท/ห่อ", PaperPrint.TextAlign.Right,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "บาท/ห่อ", PaperPrint.TextAlign.Right,true);	
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "จำนวนเงิน", PaperPrint.TextAlign.Right,false);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);		
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left,false);	
		    
			// The line counter is reset only when the header was sent successfully.
			if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)){
				PP.SetNewNumLine(0);
			}

			// Free rows (IsFree=1) have OrderQty summed across rows that share every GROUP BY key;
			// paid rows keep their own quantity. AmountDetail is Amount minus the five discount
			// columns, and DiscountDetail is their sum. Lines without an Item row are dropped by
			// the inner join. UnitName may be null because Unit is outer-joined.
			StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc "	
				+" ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty "
				+" ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
				+" ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail "	
				+" ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail "	
				+" ,D.VatAmount,D.NetAmount,D.ItemPoint"
				+" ,D.GroupPoint,I.VatStatus,D.GLAccount "
				+" ,D.FreeByPromType,D.FreeByPromNo " 
				+" ,I.Factor6,I.Factor7 "
				+" FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode "				   
                +" LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode "
                +" WHERE D.IsFree IN(0,1)"					
				+" AND D.OrderNo = ?"
                +" GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty "
                +" ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
                +" ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) "	
                +" ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) "												
				+" ,D.VatAmount,D.NetAmount,D.ItemPoint"
				+" ORDER BY D.Seq";
	
		    Cursor _CurOrder = db.rawQuery(StrSql, new String[] { orderno });
		    
		    int TotalRows = _CurOrder.getCount();
		    
		    // iSeq is the printed running number, counted here. It is not D.Seq.
		    Integer iSeq = 0;	    
		    Double iOrderQty = 0.00;
			Double iUnitFactor = 0.00;
			Double iPrice = 0.00;
			Double iAmount = 0.00;
			Double iAmountDetail = 0.00;
			Double iDiscountDetail = 0.00;
			Double iNetAmount = 0.00;
			
			Double iSumDiscountDetail = 0.00;
			Double iSumNetAmount = 0.00;
			Double iSumNonVAT = 0.00;
			
			String iItemCode = "";
			String iItemDesc = "";
			String iUnitName = "";
			String iUnitCode = "";
			Integer iOrderQtyCS = 0;
			String iFreeByPromType = "";			
			String iVatStatus = "";
			Double iPrice_VAT1 = 0.00;
			Double iAmount_VAT1 = 0.00;
			Double iVatAmount_VAT1 = 0.00;
			Double iNetAmount_VAT1 = 0.00;
			int iIsFree = 0;
			String iGLAccount = "";
			
			Double iSumSubTotal_VAT1 = 0.00;
			Double iSumVatTotal_VAT1 = 0.00;
			Double iSumNetTotal_VAT1 = 0.00;
			
			TagDetail = "";
			
			boolean IsLastPrint = false;
			if (_CurOrder.getCount() > 0) {
				if (_CurOrder.moveToFirst()) {
					do {
						
						iSeq = iSeq+1;
						iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
						iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
						iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
						iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
						iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
						iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
						iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
						iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));						
						Double Factor6 = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor6"));
						// Factor7 is used as the per-unit price for the right-hand price columns.
						// The amount multiplies it by OrderQty in base units: 5.00 × 200 =
						// 1000.00. These sums are added before the free check, so free rows count
						// toward them too.
						iPrice_VAT1 = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor7"));
						iAmount_VAT1 = iPrice_VAT1 * iOrderQty;
						iVatAmount_VAT1 = _CurOrder.getDouble(_CurOrder.getColumnIndex("VatAmount"));
						iNetAmount_VAT1 = iAmount_VAT1 ;
						iSumSubTotal_VAT1 = iSumSubTotal_VAT1 + iAmount_VAT1;
						iSumVatTotal_VAT1 = iSumVatTotal_VAT1 + iVatAmount_VAT1;
						iSumNetTotal_VAT1 = iSumNetTotal_VAT1 + iNetAmount_VAT1;
						
						// iSumNonVAT must add the NetAmount read from the row before the next line
						// replaces iNetAmount with Amount − DiscountDetail.
						if (iIsFree == 0) {
							if (iVatStatus.equals("")) {
								iSumNonVAT = iSumNonVAT + iNetAmount;
							}
							
							iNetAmount = iAmount - iDiscountDetail;
							
							ISumAmount = ISumAmount + iAmount;
							iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
							iSumNetAmount = iSumNetAmount + iNetAmount;
						}else if (iIsFree == 1) {
							iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
							
							if (!iGLAccount.equals("")) {
							}
							// Free rows show price 0.00. Their amount columns hold a free-item
							// label instead of a number.
							iPrice = 0.00;
							iAmount = 0.00;
							iAmountDetail = 0.00;
							iNetAmount = 0.00;
						}

						// The quantity shown is whole packs, truncated: 25 units with factor 12
						// gives 2. A factor of 0 yields Integer.MAX_VALUE, or 0 when the quantity
						// is also 0, by Java's double-to-int rules.
						iOrderQtyCS = (int)(iOrderQty / iUnitFactor);
						
						indexRow += 1; // นับแค่ row ที่ Print รายการสินค้า

						String strItemDesc = iItemDesc.toString().trim();
						// Descriptions are cut to 20 characters to fit the 20-wide second column
						// below.
						if (strItemDesc.length() > 20 ) {
							strItemDesc = strItemDesc.substring(0,20);							
						}
						  
						// Detail widths 3+20+5+7+13+7+13 = 68. These differ from the header's
						// first three columns (5, 17, 6).
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 3, 20, 5, 7, 13, 7, 13, 0);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iSeq+"", PaperPrint.TextAlign.Left,true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  strItemDesc, PaperPrint.TextAlign.Left,true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  iOrderQtyCS+"", PaperPrint.TextAlign.Left,true);
						if (iIsFree == 0) {	
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,  CM.NumberFormat(Common.FormatType.Double,iPrice) , PaperPrint.TextAlign.Right,true);
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  CM.NumberFormat(Common.FormatType.Double,iAmount) , PaperPrint.TextAlign.Right,true);
							
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column6,  CM.NumberFormat(Common.FormatType.Double,iPrice_VAT1) , PaperPrint.TextAlign.Right,true);
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column7,  CM.NumberFormat(Common.FormatType.Double,iAmount_VAT1) , PaperPrint.TextAlign.Right,false);
						}else {
							// Free items with no promotion type get the spaced label.
							// Promotion-driven ones get the "==" label.
							if (iFreeByPromType.equals("")) {
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,  CM.NumberFormat(Common.FormatType.Double,iPrice) , PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  "  ของแถม  ", PaperPrint.TextAlign.Right,true);
								
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column6,  CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column7,  "  ของแถม  ", PaperPrint.TextAlign.Right,false);
							}else {
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,  CM.NumberFormat(Common.FormatType.Double,iPrice) , PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  "==ของแถม==", PaperPrint.TextAlign.Right,true);
								
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column6,  CM.NumberFormat(Common.FormatType.Double,iPrice_VAT1) , PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column7,  "==ของแถม==", PaperPrint.TextAlign.Right,false);
							}
						}

						//Print Detail
						if (indexRow % PrintRowsPerRound == 0) {
							// Every 10th item row the buffered detail is sent. The buffer and line
							// count are cleared whether or not the send succeeded, so each round
							// starts empty.
							Log.e("PrintConfirmOrder", "+++ print test 1 +++");

							if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
								PP.SetNewNumLine(0);
							}									
							IndexPrint += 1;
							TagDetail = "";
							PP.SetNewNumLine(0);
							Log.e("PrintConfirmOrder", "+++  print test 2 +++");
						}
						
					}while (_CurOrder.moveToNext());

					// Sends whatever remains after the last full round of 10. When the row count
					// is an exact multiple of 10, TagDetail is "" here and an empty detail section
					// is still sent.
					if (!IsLastPrint) {
						// Print Detail
						if (TotalRows > 0) {
							if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
								TagDetail = "";
								PP.SetNewNumLine(0);
							}
						}
					}
				}
			}
		
		// A zero retail net total clears all three retail totals, including the accumulated VAT.
		if (iSumNetTotal_VAT1 == 0) {
			iSumSubTotal_VAT1 = 0.00;
			iSumVatTotal_VAT1 = 0.00;
			iSumNetTotal_VAT1 = 0.00;
		}

		// "IV" treats the accumulated amount as VAT-inclusive and derives the subtotal: 1070 − 70
		// = 1000. Otherwise the net is built up: 1000 + 70 = 1070.
		if (Order.VatType.equals("IV")) {
			iSumSubTotal_VAT1 = iSumNetTotal_VAT1 - iSumVatTotal_VAT1;
		}else {
			iSumNetTotal_VAT1 = iSumSubTotal_VAT1 + iSumVatTotal_VAT1;
		}
		
		TagFooter = "";
		
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  LineString(), PaperPrint.TextAlign.Left,false);

		// The footer columns are 28+20+20 = 68: a label, the order figure, then the retail figure.
		// The retail column prints 0 unless the retail subtotal is positive.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 28, 20, 20, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ยอดเงินรวม :", PaperPrint.TextAlign.Right,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.NumberFormat(Common.FormatType.Double,Order.TotalAfterDisc) , PaperPrint.TextAlign.Right,true);
		if (iSumSubTotal_VAT1 > 0) {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,iSumSubTotal_VAT1) , PaperPrint.TextAlign.Right,false);
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Integer.valueOf(0)) , PaperPrint.TextAlign.Right,false);
		}
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.NumberFormat(Common.FormatType.Double, Order.VatTotal) , PaperPrint.TextAlign.Right,true);
		if (iSumSubTotal_VAT1 > 0) {
			// The VAT retail column repeats Order.VatTotal, not the accumulated retail VAT.
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Order.VatTotal) , PaperPrint.TextAlign.Right,false);
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Integer.valueOf(0)) , PaperPrint.TextAlign.Right,false);
		}
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ยอดเงินสุทธิ :", PaperPrint.TextAlign.Right,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.NumberFormat(Common.FormatType.Double,Order.NetTotal) , PaperPrint.TextAlign.Right,true);
		if (iSumSubTotal_VAT1 > 0) {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,iSumNetTotal_VAT1) , PaperPrint.TextAlign.Right,false);
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Integer.valueOf(0)) , PaperPrint.TextAlign.Right,false);
		}
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "--------------------" , PaperPrint.TextAlign.Right, false,true,1);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "--------------------" , PaperPrint.TextAlign.Right, false,true,2);			
	
		// The amount in words is based on Order.NetTotal rounded to 2 decimals.
		String strtoiNetTotal = (new ThaiBaht()).getText(NumberFormat.formatShow(Order.NetTotal, 2));
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  strtoiNetTotal, PaperPrint.TextAlign.Left,false);

		PP.EnterLine(1);
		
		String comment1 = "*ราคายาสูบทุกรายการได้รวมภาษีมูลค่าเพิ่ม,ภาษีเงินได้ร้านค้า และค่าแสตมป์ยาสูบแล้ว*";
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  comment1, PaperPrint.TextAlign.Left,false);	

		PP.EnterLine(1);
		
		String comment2 = "ใบเสร็จนี้จะสมบูรณ์ก็ต่อเมื่อได้รับเงิน ตามที่ระบุเรียบร้อยแล้ว";
		String comment3 = "โปรดชำระค่าสินค้าด้วยเงินสด หรือแคชเชียร์เช็คขีดคร่อมเท่านั้น";
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  comment2, PaperPrint.TextAlign.Left,false);				
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  comment3, PaperPrint.TextAlign.Left,false);
		
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "การชำระเงิน", PaperPrint.TextAlign.Left,false);
	
		Double dblCN = 0.00;
		Double _PaymentTotal = 0.00;
		String _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
		
		if (_PaymentNo.equals("")) {
			_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
			dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
		}
		
		_PaymentTotal = _PaymentTotal - dblCN;
		
		// The credit-note deduction and remaining balance are printed only when dblCN is non-zero.
		if (dblCN != 0) {
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "หักใบลดหนี้ : "+CM.NumberFormat(Common.FormatType.Double,dblCN), PaperPrint.TextAlign.Left,false);
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "คงเหลือ : "+CM.NumberFormat(Common.FormatType.Double,_PaymentTotal) , PaperPrint.TextAlign.Left,false);
		}
	
		// Payment lines appear only for order types starting with "VS" (any case) when the
		// customer's pay type is not "CR". Each PaymentDetail row of this order prints its own
		// lines; types other than CQ and CA print nothing.
		if ((Order.OrderType.toUpperCase().startsWith("VS")) && (!Customer.PayType.toUpperCase().equals("CR"))) {
			
			String ipaytype = "";
			Double iPayAmount = 0.00;
			String iCheqNo = "";
			String iBankName = "";
			String iNote = "";
			String iCheqDate = "";
			
			String cmdpaytype = ""	
			+"SELECT D.*, B.* FROM PaymentDetail D "							
			+"LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode "							
			+"WHERE D.InvNo = ?";
			Cursor paytype = db.rawQuery(cmdpaytype, new String[] { orderno });
			Log.i("MZ Check", "Check : ipaytype "+cmdpaytype);
			if (paytype.getCount() > 0) {
				if (paytype.moveToFirst()) {
					do {
						ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
						iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
						iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
						iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
						iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
						iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
						
						Log.i("MZ", "Check : ipaytype " + ipaytype);
						// A cheque prints its amount, then bank and cheque number. Branch and
						// cheque date follow only when PayInBank is non-empty.
						if (ipaytype.equals("CQ")) {
							Log.i("MZ", "Check : ipaytype CQ " + ipaytype);
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "CHEQUE : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
							
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iBankName+":  "+iCheqNo, PaperPrint.TextAlign.Left,false);
								
							if (!iNote.equals("")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "สาขา : "+iNote.toString(), PaperPrint.TextAlign.Left,false);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left,false);
							}

						}else if (ipaytype.equals("CA")) {
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เงินสด : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,   NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
						}else if (ipaytype.equals("CQ")) {

							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "CHEQUE : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
							
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iBankName+":  "+iCheqNo, PaperPrint.TextAlign.Left,false);
								
							if (!iNote.equals("")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "สาขา : "+iNote.toString(), PaperPrint.TextAlign.Left,false);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left,false);
							}
						}else if (ipaytype.equals("CA")) {
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เงินสด : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,   NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
						}else if (ipaytype.equals("DC")) {
						}
					}while (paytype.moveToNext());
				}
			}else {
				// With no payment rows, the full Order.NetTotal is printed as the amount
				// collected.
				TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "รวมยอดเก็บเงิน  : "+CM.NumberFormat(Common.FormatType.Double,Order.NetTotal) , PaperPrint.TextAlign.Left,false);

			}
	
		}
		
		PP.EnterLine(2);

		// The signature block uses three 22-wide columns (66 in total). Each column gets a dotted
		// line, a blank date, and a role label.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  CM.RepeatString(".", 20) , PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.RepeatString(".", 20) , PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.RepeatString(".", 20) , PaperPrint.TextAlign.Left,false);
		
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "วันที่..../..../.....", PaperPrint.TextAlign.Left,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "วันที่..../..../.....", PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  "วันที่..../..../.....", PaperPrint.TextAlign.Left,false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
		// On "VS" orders the first signer is the receiver of the goods; on other orders it is the
		// one who ordered.
		if ((Order.OrderType.toUpperCase().startsWith("VS"))) {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ผู้รับสินค้า", PaperPrint.TextAlign.Left,true);			
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ผู้สั่งสินค้า", PaperPrint.TextAlign.Left,true);
		}
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "ผู้รับเงิน", PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  "ผู้มีอำนาจลงนาม", PaperPrint.TextAlign.Left,false);
		
		PP.EnterLine(3);
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  LineString(), PaperPrint.TextAlign.Left,false);	
		// The line counter is reset only when the footer was sent. The method still reports
		// success below either way.
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)){
			PP.SetNewNumLine(0);
		}
			
			resultPrint = true;
		}
		
		return resultPrint;
	}	
}
