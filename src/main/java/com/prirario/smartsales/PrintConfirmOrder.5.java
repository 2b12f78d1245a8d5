package com.prirario.smartsales;

import static com.prirario.smartsales.PaperPrint.PaperColumn.Column1;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column2;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column3;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column4;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column5;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column6;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;
import com.prirario.smartsales.Common.FormatType;
import com.prirario.smartsales.PaperPrint.Section;
import com.prirario.smartsales.PaperPrint.TextAlign;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Builds a confirm-order bill and sends it to the printer in three sections: header, detail in
 * chunks, then footer.
 */
public class PrintConfirmOrder extends Activity{
	
	/**
	 * Static, so every instance sends through the same print service.
	 */
	protected static BluetoothPrintService mPrintService = null;


	Common CM;
	PaperPrint PP;
	
	String TagHeader = "";
	String TagDetail = "";
	String TagFooter = "";
	
	String CustOneTimeTaxID = "";
	String CustOneTimeTaxBranchID = "";
	Double ISumAmount = 0.0;
	private String StrSql = "";

	/*Print Order 4 inch format 2 Column*/
	public boolean print_order_4inch_format_2twl(boolean DupilcateBill) {
		boolean Process  = true;
		
		// Read Print Bill
		boolean YesPrint = read_Print_bill(DupilcateBill);
		if(YesPrint == false) {
			Process = false;
		}else{
			//Open Database
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());   
			SQLiteDatabase db = dbHelper.openDataBase(); 

			int PrintRowsPerRound = 10;
			
			int IndexPrint = 0; 
			int indexRow = 0;

			// These fields keep their values between calls, so each print starts them empty.
			TagHeader = "";
			TagDetail = "";
			TagFooter = "";
			
			TagDetail = ""; 	
			ISumAmount = 0.0;
			
			StrSql = "";

			//Set Date Time
			Calendar _calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			long _dateInMilli = _calendar.getTime().getTime();
			String payment_date = (_calendar.getTime().getMonth() + 1) + "/" +_calendar.getTime().getDate() + "/" + (_calendar.getTime().getYear() + 1900) +" "+ _calendar.getTime().getHours()+":"+_calendar.getTime().getMinutes()+":"+_calendar.getTime().getSeconds();

			String strdate = DateFormat.format("dd/MM/yyyy kk:mm:ss" ,
					new java.util.Date(_calendar.getTime().getYear(), 
							 _calendar.getTime().getMonth(),
							 _calendar.getTime().getDate(),
							 _calendar.getTime().getHours(), 
							 _calendar.getTime().getMinutes(),
							 _calendar.getTime().getSeconds())).toString();
			
			String strdatestamp = DateFormat.format("yyyy/MM/dd" ,
					new java.util.Date(_calendar.getTime().getYear(), 
							 _calendar.getTime().getMonth(),
							 _calendar.getTime().getDate())).toString();
			
			String strtime = DateFormat.format("kk:mm" ,
					new java.util.Date(_calendar.getTime().getYear(), 
							 _calendar.getTime().getMonth(),
							 _calendar.getTime().getDate(),
							 _calendar.getTime().getHours(), 
							 _calendar.getTime().getMinutes(),
							 _calendar.getTime().getSeconds())).toString();
			
			java.text.NumberFormat formatter = java.text.NumberFormat.getInstance();  
			formatter.setMinimumFractionDigits(2);  
			
			//Declare Field of Table Company
			String Companyname = "";
			String Companyaddr1 = "";
			String Companyaddr2 = "";
			String CompanyTel = "";
			String CompanyFax = "";
			String CompanyTaxID = "";
			
			//Get Data From Company 
			String[] colscompany = new String[] {
					"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"
			};
			String colsconditioncompany = "CompanyID=?";
			// If several company rows match, the last one's values are kept. Nulls are turned into
			// "" below so the later equals("") checks can be called on them.
			Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
			curcompany.moveToFirst();
			if(curcompany.getCount() > 0 ){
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
			
			// Head-office label by default. It changes only when branch details are in use.
			String CompanyTaxBranchID = "สำนักงานใหญ่";
			// Either "0" or the second listed value selects branch details. Branch address, phone,
			// fax and tax ID then replace the company's, and the company name is kept.
			if(RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")){
				
				//Declare Field of Table Branch
				String Branchaddr1 = "";
				String Branchaddr2 = "";
				String BranchTel = "";
				String BranchFax = "";
				String BranchTaxID = "";
				String BranchTaxBranchID = "";
				
				//Get Data From Branch 
				String[] colsbranch = new String[] {
						"BranchName","Addr1","Addr2","Tel","Fax","TaxID","TaxBranchID"
				};
				String colsconditionbranch = "BranchCode = ?";
				Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
				if(cBranch.getCount() > 0 ){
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
				
				Companyaddr1 = Branchaddr1;
				Companyaddr2 = Branchaddr2;
				CompanyTel = BranchTel;
				CompanyFax = BranchFax;
				CompanyTaxID = BranchTaxID;
				
				// Tax branch "00000" prints the head-office label. Any other ID prints as "สาขา :
				// " followed by the ID, for example "สาขา : 00012".
				if(BranchTaxBranchID.equals("00000")){
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else{
					CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
				}

			}  
			
			String orderno = Order.OrderNo;
			
			//Get Data from  Customer, Sales
			String custno = Order.CustNo;
			Customer.GetCustomer(this, custno);
			
			String salesno = Sales.SalesNo;
			String salesname = Sales.SalesName;
			
			String custname = "";
			
			// A one-time customer's CustOneTime record is copied into the static Customer fields.
			// That overwrites those fields for any later reader of Customer.
			if (Customer.OneTime == 1) {
				CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Return.Header.ReturnNo);
				if (CustOneTime.Record.IsRecord) {
					custno = Customer.CustNo;
					custname = CustOneTime.Record.CustName;
					//Province
					Customer.ProvCode = CustOneTime.Record.ProvCode;				
					//Amphur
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
					custname = Customer.CustName;
				}
			}else{
				custno = Customer.CustNo;
				// For regular customers, a non-empty Value1 is put in front of the customer name
				// with a space between.
				if (Customer.Value1.equals(""))
					custname = Customer.CustName;
				else 
					custname = Customer.Value1 + " " + Customer.CustName;
			}
			
			//Get Province Name
			String cmd = "SELECT  * FROM Province" + " " + "WHERE ProvCode = ?";
			Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
			
			//Get Amphur Name
			cmd = "SELECT  * FROM Amphur" + " " + "WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
			
			String provincename = "";
			String amphourname = "";
			
			// If several rows match, the last row's description wins. The break leaves the outer
			// while after one pass. No match leaves the name as "".
			if(curprovince.moveToFirst()){
				if(curprovince.getCount() > 0 ){
					while(curprovince.moveToFirst()){
						do{
							provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));							
						}while(curprovince.moveToNext());
						break;
					}
				}
			}
			
			if(curamphur.moveToFirst()){
				if(curamphur.getCount() > 0 ){
					while(curamphur.moveToFirst()){
						do{
							amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));							
						}while(curamphur.moveToNext());
						break;
					}
				}
			}

			// Local values; the fields of the same name are left unchanged here
			String CustOneTimeTaxID = "";
			String CustOneTimeTaxBranchID = "";
			String CustAddress1 = "";
			String CustAddress2 = "";
			
			// For one-time customers, name, address and tax fields come from the CustOneTime row
			// whose DocNo is this order. This replaces the custname set above. If no row exists,
			// custname and both address lines are built from empty values.
			if(Customer.OneTime == 1){
				//Get One Time
						
				String onetimeaddr1 = "";
				String onetimetumbol = "";
				String onetimepostcode = "";
				String onetimename = "";
				String onetimeprovincecode = "";
				String onetimeamphourcode = "";
				String provincename2 = "";
				String amphourname2 = "";
				String onetimetaxid = "";
				String onetimetaxbranchid = "";
				String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
				Cursor curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
				if(curonetime.moveToFirst()){
					if(curonetime.getCount() > 0 ){
						// Only the last CustOneTime row's values survive the loop. Province and
						// amphur names are looked up again with that row's codes.
						while(curonetime.moveToFirst()){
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
			
								String cmdprovince2 = "SELECT  * FROM Province" + " " + "WHERE ProvCode = ?";
								Cursor c_province2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });
								
								//Get Amphur Name
								String cmdamphur2 = "SELECT  * FROM Amphur" + " " + "WHERE AmphurCode = ?";
								Cursor c_amphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });
								
								if(c_province2.moveToFirst()){
									if(c_province2.getCount() > 0 ){
										while(c_province2.moveToFirst()){
											do{
												provincename2 = c_province2.getString(c_province2.getColumnIndex("ProvDesc"));							
											}while(c_province2.moveToNext());
											break;
										}
									}
								}
								
								if(c_amphur2.moveToFirst()){
									if(c_amphur2.getCount() > 0 ){
										while(c_amphur2.moveToFirst()){
											do{
												amphourname2 = c_amphur2.getString(c_amphur2.getColumnIndex("AmphurDesc"));							
											}while(c_amphur2.moveToNext());
											break;
										}
									}
								}
								
							}while(curonetime.moveToNext());
							break;
						}
					}
				}
				
				CustOneTimeTaxID = onetimetaxid;
				CustOneTimeTaxBranchID = onetimetaxbranchid;
				custname = onetimename;
				CustAddress1 = onetimeaddr1 + " " + onetimetumbol ;
				CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode ;
			}else{
				// With "1" or the second listed value, line one is Addr1, Addr2 and Tumbol, and
				// line two is amphur, province and postcode. Otherwise the raw Addr1 and Addr2 are
				// printed.
				if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
					CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
					CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
				}else{
					CustAddress1 = Customer.Addr1;
					CustAddress2 = Customer.Addr2;
				}
			}
			
			PP.EnterLine(4);
			 					 
       		// The width arguments after the 1 add up to 68, the full line width: 68, 34+34,
       		// 30+5+5+10+8+10, 50+8+10 and 38+30. Keep that sum when changing a layout.
       		PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
		
			// Print Company Name			
			TagHeader = TagHeader + PP.SetTextPrint(Column1,Companyname,TextAlign.Center, false); 
			
			TagHeader = TagHeader + PP.SetTextPrint(Column1,Companyaddr1 + " " + Companyaddr2,TextAlign.Center, false); 

			if (!CompanyTel.equals("")){
				if(CompanyFax.equals("")){
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"โทร. " + CompanyTel,TextAlign.Center, false);
				}else{ TagHeader = TagHeader + PP.SetTextPrint(Column1,"โทร. " + CompanyTel + " แฟกส์. " + CompanyFax,TextAlign.Center, false);
				}
			}
			
			if (!CompanyTaxID.equals("")){
				TagHeader = TagHeader + PP.SetTextPrint(Column1,"เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " +CompanyTaxBranchID,TextAlign.Center, false);
			}
			
			// Print Blank	
			PP.EnterLine(1);		

			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);

			//Print Header		
				
			String Header_Bill = "";
			Header_Bill = read_header_bill(DupilcateBill);
						
			TagHeader = TagHeader + PP.SetTextPrint(Column1,Header_Bill ,TextAlign.Center, false);
			
			//Print Blank
			PP.EnterLine(1);

			PP.SetColumnPaper(Column2.value, 1,34,34,0,0,0,0,0,0);
			

			// The last argument is true for every column except the last one in a row, and false
			// closes the row.
			TagHeader = TagHeader + PP.SetTextPrint(Column1,"เลขที่"  + " : " + orderno.toString() ,TextAlign.Left, true);
			TagHeader = TagHeader + PP.SetTextPrint(Column2,"วันที่" + " : " + MainFuncActivity.changedateforlistview(Order.OrderDate),TextAlign.Left, false);

			TagHeader = TagHeader + PP.SetTextPrint(Column1,"รหัสลูกค้า" + " : " + custno.toString(),TextAlign.Left, true);
			TagHeader = TagHeader + PP.SetTextPrint(Column2,"รหัสพนักงานขาย" + " : " + salesno.toString(),TextAlign.Left, false);
		
			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);

			TagHeader = TagHeader + PP.SetTextPrint(Column1,"ชื่อลูกค้า" + " : " + custname.toString(),TextAlign.Left, false);	
		
			// On 4-inch paper the address fits on one line when the combined text is at most 60
			// characters. Longer text, and every other paper width, splits it over two lines.
			if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
				if((CustAddress1.toString() + "  " + CustAddress2.toString()).length()>60){
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"ที่อยู่" + " : " + CustAddress1.toString(),TextAlign.Left, false);
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"    " + CustAddress2.toString(),TextAlign.Left, false);
				}else{
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"ที่อยู่" + " : " + CustAddress1.toString() + "  " + CustAddress2.toString(),TextAlign.Left, false);
				}
			}else{
			 	TagHeader = TagHeader + PP.SetTextPrint(Column1,"ที่อยู่" + " : " + CustAddress1.toString() ,TextAlign.Left, false);
			 	TagHeader = TagHeader + PP.SetTextPrint(Column1,"    " + CustAddress2.toString(),TextAlign.Left, false);
			}
			
			 PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			
			//Cus_one_time
			

			 if(Customer.OneTime ==1){
				 // The one-time tax ID prints on its own line and the branch goes on the next
				 // line. Both use SetTextCPCL.
				 if(!CustOneTimeTaxID.equals("")){
					 TagHeader = TagHeader + PP.SetTextCPCL(Column1,"เลขประจำตัวผู้เสียภาษี" + " : " + CustOneTimeTaxID,TextAlign.Left, false);	
					 if(!CustOneTimeTaxBranchID.equals(""))
					 {
						 if(CustOneTimeTaxBranchID.equals("00000")){
						 	TagHeader = TagHeader + PP.SetTextCPCL(Column1,"สาขา"+ " : " + "สำนักงานใหญ่",TextAlign.Left, false);
						 }else{
								TagHeader = TagHeader + PP.SetTextCPCL(Column1,"สาขา"+ " : " + CustOneTimeTaxBranchID.toString(),TextAlign.Left, false);
						 }
					 }
				 }
			 }else{
				 // Regular customers get a tax line only when both TaxID and TaxBranchID are
				 // non-empty.
				 if(!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals(""))
				 {	
					 if(Customer.TaxBranchID.equals("00000")){
						 TagHeader = TagHeader + PP.SetTextCPCL(Column1,"เลขประจำตัวผู้เสียภาษี"+ " : " + Customer.TaxID+ "     สำนักงานใหญ่",TextAlign.Left, false);
					 }else{
						 TagHeader = TagHeader + PP.SetTextCPCL(Column1,"เลขประจำตัวผู้เสียภาษี"+ " : " + Customer.TaxID+ "     สาขา : " + Customer.TaxBranchID.toString(),TextAlign.Left, false);
					 }
				 }	
			 }
			 
			 // CA prints cash, CQ prints cheque, and CR prints credit followed by the term. Any
			 // other PayType prints no payment-terms line.
			 if(Customer.PayType.equals("CA")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"เงื่อนไขการชำระเงิน" + " : " + "เงินสด",TextAlign.Left, false);	
			 }else if(Customer.PayType.equals("CQ")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"เงื่อนไขการชำระเงิน" + " : " + "เช็ค",TextAlign.Left, false);
			 }else if(Customer.PayType.equals("CR")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"เงื่อนไขการชำระเงิน" + " : " + "เครดิต" + "/" + Customer.Term,TextAlign.Left, false);	
			 }
			 
			 if(Order.ShipAddr!= null && !Order.ShipAddr.equals("")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"หมายเหตุ" + " : " + Order.ShipAddr,TextAlign.Left, false);
			 }	
		
			 PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			
			// Print Line Break
			TagHeader = TagHeader + PP.SetTextPrint(Column1,LineString() ,TextAlign.Left, false);
		
			
			//Print Header Detail
			PP.SetColumnPaper(Column6.value , 1, 30,5,5,10,8,10,0,0);
				
			TagHeader = TagHeader + PP.SetTextPrint(Column1,"ชื่อสินค้า",TextAlign.Left, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column2,"ปริมาณ",TextAlign.Right, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column3, "หน่วย", TextAlign.Left, true);
			TagHeader = TagHeader + PP.SetTextPrint(Column4, "ราคา", TextAlign.Right, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column5, "ส่วนลด", TextAlign.Right, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column6, "ยอดรวม", TextAlign.Right, false);

			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			TagHeader = TagHeader + PP.SetTextPrint(Column1,LineString() ,TextAlign.Left, false);
			
			// The header is sent once, before any detail. The line counter is reset only when the
			// send succeeds.
			if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)){
				PP.SetNewNumLine(0);
			}
								
			// Only IsFree 0 and 1 rows are read, ordered by D.Seq. AmountDetail and DiscountDetail
			// are Amount minus, and the sum of, the same five discount columns. For free rows
			// OrderQty is summed within each group.
			StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
			StrSql +=  " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";   
		    StrSql += ",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";		
		    StrSql += ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
		    StrSql += ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
		    StrSql += ",D.VatAmount,D.NetAmount,D.ItemPoint ";
		    StrSql += ",D.GroupPoint,I.VatStatus,D.GLAccount ";
		    StrSql += ",D.FreeByPromType,D.FreeByPromNo ";
		    StrSql += "FROM OrderDetail D INNER JOIN Item I ";
		    StrSql += "ON D.ItemCode = I.ItemCode ";
		    StrSql += "LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode ";
		    StrSql += "WHERE D.IsFree IN(0,1) ";
		    StrSql += "AND D.OrderNo = ? ";
		    StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc";
		    StrSql += " ,D.OrderQty" + " ";
		    StrSql += ",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";		
		    StrSql += ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
		    StrSql += ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
		    StrSql += ",D.VatAmount,D.NetAmount,D.ItemPoint ";
		    StrSql += " ORDER BY D.Seq";
			Cursor _CurOrder = db.rawQuery(StrSql, new String[] { String.valueOf(orderno) });
		    int TotalRows2 = _CurOrder.getCount();
		    Double SumAmount = 0.00;
		    Double SumDiscountDetail = 0.00;
		    Double SumNetAmount = 0.00;
		    Double SumNonVAT = 0.00;		    
TagDetail = "";
			boolean IsLastPrint = false;
			
			
			if(_CurOrder.getCount() > 0){
				if(_CurOrder.moveToFirst()) {
					//Variable for Print Detail
					Integer Seq = 0;
					String ItemCode = "";
					String _itemdescDisplay = "";
					String ItemDesc = ""; 
					String UnitName = "";
					String UnitCode = "";
					Integer OrderQty = 0;		
					Integer OrderQtyCS = 0;
					Double UnitFactor = 0.00;
					String VatStatus = "";
					
					Double Price = 0.00;
					Double Amount = 0.00;
					Double DiscountDetail = 0.00;
					Double NetAmount = 0.00;
					Integer IsFree = 0;
					String FreeByPromType;
					
					//Order By Normal
					do{
						// Seq is a running counter (1, 2, 3, ...) for the printed line, not the
						// D.Seq column from the query.
						Seq = Seq + 1;
						IsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
						ItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
						ItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
						
						OrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
						UnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
						UnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
						UnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
						FreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
						
						// Only paid rows (IsFree 0) add to the totals. NetAmount is Amount minus
						// the combined line discounts, for example 1000 - 50 = 950. Free rows
						// print zero price and discount and never add to the sums.
						if(IsFree==0){
							Price = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price")); //Rate
							
							Amount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
							DiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
							VatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));

							if (VatStatus.equals("")){
								SumNonVAT = SumNonVAT +_CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
							}
							NetAmount = Amount - DiscountDetail;
							SumAmount = SumAmount + Amount;
							SumDiscountDetail = SumDiscountDetail + DiscountDetail;
							SumNetAmount = SumNetAmount + NetAmount;
						}else if(IsFree==1){
							Price = 0.00; //Rate
							DiscountDetail = 0.0;
							NetAmount = 0.0;
						}

						// Quantity is shown in the larger unit. For example, 24 / 12 = 2 prints as
						// "2", and 18 / 12 = 1.5 prints with three decimals. A zero UnitFactor
						// gives Infinity or NaN, which fails the whole-number test below and goes
						// to formatShow.
						Double DoubleOrderQtyCS = OrderQty / UnitFactor;
						OrderQtyCS = (int) (OrderQty / UnitFactor);
									
						_itemdescDisplay = ItemDesc.toString().trim();
						// Descriptions longer than 30 characters are cut to 30, the width of
						// column 1.
						if(_itemdescDisplay.length()<30){
							Integer StringLenght  = 30 - (_itemdescDisplay.length());
							for(int i=0;i<=StringLenght;i++){
								_itemdescDisplay = "" + _itemdescDisplay;
							}
						}else{
							_itemdescDisplay = _itemdescDisplay.substring(0, 30); 
						}
						indexRow =indexRow + 1;
						
						PP.SetColumnPaper(Column6.value , 1, 30,5,5,10,8,10,0,0);
						
						TagDetail = TagDetail + PP.SetTextPrint(Column1, Seq + " " + _itemdescDisplay,TextAlign.Left, true); 
					
						if (DoubleOrderQtyCS == Math.floor(DoubleOrderQtyCS) && !Double.isInfinite(DoubleOrderQtyCS)) {
							TagDetail = TagDetail + PP.SetTextPrint(Column2, String.valueOf((int)DoubleOrderQtyCS.intValue()), TextAlign.Right, true); 
						}else{
							TagDetail = TagDetail + PP.SetTextPrint(Column2, NumberFormat.formatShow(DoubleOrderQtyCS,3) ,TextAlign.Right, true); 
						}
						TagDetail = TagDetail + PP.SetTextPrint(Column3, UnitName, TextAlign.Left, true);
						
						//(Check Free Item)
						if(IsFree.equals(0)){
							TagDetail = TagDetail + PP.SetTextPrint(Column4, CM.NumberFormat(FormatType.Double, Price), TextAlign.Right, true); 
							TagDetail = TagDetail + PP.SetTextPrint(Column5, CM.NumberFormat(FormatType.Double, DiscountDetail), TextAlign.Right, true); 
							TagDetail = TagDetail + PP.SetTextPrint(Column6, CM.NumberFormat(FormatType.Double, NetAmount), TextAlign.Right, false);
						}else{
							TagDetail = TagDetail + PP.SetTextPrint(Column4, "0.00", TextAlign.Right, true); 
							TagDetail = TagDetail + PP.SetTextPrint(Column5, "0.00", TextAlign.Right, true);							
							// Free items with an empty FreeByPromType print " ของแถม ", and the
							// rest print "-ของแถม-".
							if(FreeByPromType.equals("")){
								TagDetail = TagDetail + PP.SetTextPrint(Column6, " ของแถม ", TextAlign.Right, false);							
							}else{
								TagDetail = TagDetail + PP.SetTextPrint(Column6, "-ของแถม-", TextAlign.Right, false);							
							}						
						}
						
						// check print detail every 10 order items
						if (indexRow % PrintRowsPerRound == 0) {
							Log.i("PrintConfirmOrder", "+++ print detail 1 +++");
							if (PP.SendDataPrinter(mPrintService, Section.Detail,
									PP.TotalNumLine(), TagDetail)) {
								PP.SetNewNumLine(0);
							}
							
							IndexPrint = IndexPrint + 1;
							TagDetail = "";
							PP.SetNewNumLine(0);
							
							Log.i("PrintConfirmOrder", "+++  print detail 2 +++");
						}						
					}while(_CurOrder.moveToNext());
					
					// Sends whatever rows are left after the last full chunk. When the row count
					// is an exact multiple of 10, TagDetail is already empty here, so an empty
					// detail section is sent.
					if (!IsLastPrint) {
						if (TotalRows2 > 0) {
							Log.i("PrintConfirmOrder", "+++ print detail 3 +++");
							if (PP.SendDataPrinter(mPrintService, Section.Detail,
									PP.TotalNumLine(), TagDetail)) {
								TagDetail = "";
								PP.SetNewNumLine(0);
							}
						}
					} 
				}									 
			}
			//clear Tag Footer			
			TagFooter = "";
			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,LineString() ,TextAlign.Left, false);
			Log.i("PrintConfirmOrder", "+++ print footer 1 +++");
			
			// The header discount is the sum of five order-level discounts, coupon included. The
			// percent is taken against TotalBeforeDisc, for example 150 / 3000 * 100 = 5.00. A
			// TotalBeforeDisc of 0 gives Infinity or NaN, and that value goes on to CRound.
			Double DiscountHeader = (Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon);
			Double DiscountPercent = 0.0;
			DiscountPercent = (DiscountHeader / Order.TotalBeforeDisc) * 100;
			DiscountPercent = RBS.CRound(this, DiscountPercent, 2);
			
			// When the setting is "1", the percent is rounded again to one decimal, for example
			// 5.27 becomes 5.3.
			if(RBS.Bill_Show_Percent_1_Digit.equals("1")){
				DiscountPercent = (double) (Math.round(DiscountPercent * 10) / 10.0);
			}
			
			PP.SetColumnPaper(Column3.value , 1, 50,8,10,0,0,0,0,0);
			
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "รวม", TextAlign.Right, true); 
			// The total row shows the sum of line discounts next to the order header's
			// TotalBeforeDisc. The latter is not re-summed from the detail rows.
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, (Double) SumDiscountDetail), TextAlign.Right, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column3, CM.NumberFormat(FormatType.Double, (Double) Order.TotalBeforeDisc), TextAlign.Right, false);
			
			//Discount
			PP.SetColumnPaper(Column2.value , 1, 58,10,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,"ส่วนลด  " + CM.NumberFormat(FormatType.Double, DiscountPercent ) +"% ",TextAlign.Right, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double,(Double) DiscountHeader), TextAlign.Right, false); 
			//Coupon
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "ส่วนลดคูปอง", TextAlign.Right, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, (Double) Order.TotalCoupon), TextAlign.Right, false); 
			//After Discount
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "มูลค่าสินค้า", TextAlign.Right, true); 
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, (Double) Order.TotalAfterDisc), TextAlign.Right, false); 
			//VAT											  
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "ภาษีมูลค่าเพิ่ม", TextAlign.Right, true); 
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, (Double) Order.VatTotal), TextAlign.Right, false); 
			//Net  
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "รวมทั้งสิ้น", TextAlign.Right, true); 
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, (Double) Order.NetTotal), TextAlign.Right, false); 
			// The amount in words is built from NetTotal formatted to two decimals.
			String strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal,2));
		
				
			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1, strtoiNetTotal, TextAlign.Left, false);
			
		Log.i("PrintConfirmOrder", "+++ print footer 2 +++");
			
			//Check Payment in Payment Detail
			
			Double dblCN = 0.00;
			String _PaymentNo = "";
			Double _PaymentTotal = 0.00;
			_PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
			
			if(_PaymentNo.equals("")){
				_PaymentTotal  = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
				dblCN =  Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
			}	
			
			// The credit-note amount is taken off the payment total. The two lines below print
			// only when it is nonzero.
			_PaymentTotal = _PaymentTotal - dblCN;
			
			if(dblCN != 0){
				
				PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
				TagFooter = TagFooter + PP.SetTextPrint(Column1, "หักใบลดหนี้" + CM.NumberFormat(FormatType.Double, dblCN), TextAlign.Left, false);
				TagFooter = TagFooter + PP.SetTextPrint(Column1, "คงเหลือ" + CM.NumberFormat(FormatType.Double, _PaymentTotal), TextAlign.Left, false);
			}
			
			// Payment lines print only for order types starting with "VS" (any case) when the
			// customer does not pay on credit.
			if(Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR") ){
				
				String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
				Cursor paytype = db.rawQuery(ipaytype, new String[] { String.valueOf(orderno) });
				Log.i("MZ Check", "Check : ipaytype " + ipaytype);

				Double dblPayAmount = 0.00;
				
				if(paytype.getCount() > 0){
					if(paytype.moveToFirst()) {
						do {
							// ipaytype is reused from here on to hold each row's PaymentType.
							ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							Double iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							String iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							String iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
							Log.i("MZ", "Check : ipaytype " + ipaytype);
							// A cheque prints the amount, then bank and cheque number. Branch and
							// cheque date follow only when PayInBank is non-empty.
							if(ipaytype.equals("CQ")){
								Log.i("MZ", "Check : ipaytype CQ " + ipaytype);
								// These widths add up to 48, not the full 68.
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "CHEQUE : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);

								PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1,iBankName +":  " + iCheqNo,TextAlign.Left, false); 		
								if(!iNote.equals("")){
									PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"สาขา"+ " : " + iNote.toString() ,TextAlign.Left, false);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"เช็คลงวันที่"+" :"+RBS.DateDDMMYYYY(iCheqDate.toString()) , TextAlign.Left, false);
								}

							}else if(ipaytype.equals("CA")){
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "เงินสด : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);
							}else if(ipaytype.equals("CQ")){
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "CHEQUE : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);
								
								PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1,iBankName +":  " + iCheqNo,TextAlign.Left, false); 		
								if(!iNote.equals("")){
									PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"สาขา"+ " : " + iNote.toString() ,TextAlign.Left, false);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"เช็คลงวันที่"+" :"+RBS.DateDDMMYYYY(iCheqDate.toString()) , TextAlign.Left, false);
								}
								
							}else if(ipaytype.equals("CA")){
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "เงินสด : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);
							}else if(ipaytype.equals("DC")){

							}
							
						} while (paytype.moveToNext());
					}	
				}else{
					// With no PaymentDetail rows, the order's NetTotal is printed as the amount
					// collected.
					TagFooter = TagFooter + PP.SetTextPrint(Column1,"รวมยอดเก็บเงิน  : " + CM.NumberFormat(FormatType.Double, Order.NetTotal),TextAlign.Left, false); 
				}
			}	
			
			PP.EnterLine(1);
			PP.SetColumnPaper(Column2.value, 1,38,30,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,"พนักงานขาย  " +salesname,TextAlign.Left, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column2,"ผู้รับเงิน  " + CM.RepeatString(".", 20),TextAlign.Right, false);
			PP.EnterLine(2);
			
			//Left
			PP.SetColumnPaper(Column2.value, 1,38,30,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,"ผู้รับสินค้า  " + CM.RepeatString(".", 20),TextAlign.Left, false);
			PP.EnterLine(3);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,LineString(),TextAlign.Left, false);
			// The footer is sent last, after all detail chunks.
			if(PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)){
				PP.SetNewNumLine(0);
			}
		}
					
		return Process;
	}

}
