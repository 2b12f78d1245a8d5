package com.prirario.smartsales;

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
 * Activity that builds an order confirmation slip as header, detail and footer text, and sends
 * each section with SendDataPrinter.
 */
public class PrintConfirmOrder extends Activity {
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	
	/**
	 * Static, so every instance shares one print service. It starts null and is passed unchanged
	 * to each SendDataPrinter call.
	 */
	protected static BluetoothPrintService mPrintService = null;
	
	Common CM;
	PaperPrint PP;
	
	String TagHeader = "";
	String TagDetail = "";
	String TagFooter = "";
	
	/**
	 * print_order_3inch declares locals with these names, so it reads and writes its locals and
	 * never these fields.
	 */
	String CustOneTimeTaxID = "";
	String CustOneTimeTaxBranchID = "";
	
	/**
	 * Reset on each print and summed from the Amount of paid lines only.
	 */
	Double ISumAmount = 0.0;
	
	private String StrSql = "";

	// Prints the order confirmation on a 3-inch printer; returns false when bill printing is disabled.
	public boolean print_order_3inch(boolean original){
		
		// When read_Print_bill returns false, nothing is opened, queried or sent.
		if (!read_Print_bill(original)) {
			return false;
		}else{
			MainCreateDBActivity _MainCreateDBActivity = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase db =_MainCreateDBActivity.openDataBase();
			
			int TotalRows = 0;
	    	int indexRow = 0; //(Rows of Detail) 
			// Detail rows go to the printer in blocks of this size; see the check at the end of
			// the row loop.
			int PrintRowsPerRound = 10;
			
			int IndexPrint = 0;
			boolean IsLastPrint = false;
			
            // The section buffers are reset on every call, so a second print does not repeat the
            // previous slip's text.
            TagHeader = "";
            TagDetail = "";
            TagFooter = "";
			
            TagDetail = "";
			
			ISumAmount = 0.0;
			StrSql = "";
			
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			long CurrentTimeInMls = cal.getTime().getTime();
			
			int month = cal.getTime().getMonth() + 1; int day = cal.getTime().getDate(); int year = cal.getTime().getYear() + 1900;
			int h = cal.getTime().getHours();int m = cal.getTime().getMinutes();int s = cal.getTime().getSeconds();
			String OverAllTime = month + "/" + day + "/" + year + " " + h + ":" + m + ":" + s;

			DateFormat df = new DateFormat();
			CharSequence strdatefunc = DateFormat.format("dd/MM/yyyy kk:mm:ss", new Date( cal.getTime().getYear(),
					cal.getTime().getMonth(), cal.getTime().getDate(),h,m,s));
			CharSequence strdateshowlistview = DateFormat.format("yyyy/MM/dd", new Date( cal.getTime().getYear(),
					cal.getTime().getMonth(), cal.getTime().getDate()));
			CharSequence strdateshowappear = DateFormat.format("kk:mm", new Date( cal.getTime().getYear(),
					cal.getTime().getMonth(), cal.getTime().getDate(),h,m,s));
			
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(2);

			// --- Company ----------------------------
			String[] colscompany = {"CompanyName", "Addr1",  "Addr2", "Tel", "Fax", "TaxID"};
			String colsconditioncompany = "CompanyID=?";
			Cursor curcompany = db.query("Company",
					colscompany,
					colsconditioncompany,
					new String[]{Sales.CompanyID.toString()},null,null,null
			);
			curcompany.moveToFirst();
			String Companyname = "";String Companyaddr1 = ""; String Companyaddr2 = ""; String CompanyTel = ""; String CompanyFax = "";
			String CompanyTaxID = ""; String CompanyTaxBranchID = "";

			// If several rows match, the last one wins. If none match, every field keeps its ""
			// default.
			if (curcompany.getCount() > 0) {
				while( !curcompany.isAfterLast() ){
					Companyname = curcompany.getString( 0 );
					Companyaddr1 = curcompany.getString( 1 );
					Companyaddr2 = curcompany.getString( 2 );
					CompanyTel = curcompany.getString( 3 );
					CompanyFax = curcompany.getString( 4 );
					CompanyTaxID = curcompany.getString( 5 );
					curcompany.moveToNext();
				}
				curcompany.close();
			}

			// Nulls become "" because the header tests for emptiness with equals("").
			if(Companyaddr2 == null)
				Companyaddr2 = "";
			if(CompanyTel == null)
				CompanyTel = "";
			if(CompanyFax == null)
				CompanyFax = "";
			if(CompanyTaxID == null)
				CompanyTaxID = "";
			// The head-office label is the default; the branch block below may replace it.
			CompanyTaxBranchID = "สำนักงานใหญ่";


			// -------- Branch ---------------------------
			if(RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
				String BranchName = "";
				String Branchaddr1 = ""; String  Branchaddr2 = "";
				String BranchTel = ""; String  BranchFax = ""; String BranchTaxID = ""; String BranchTaxBranchID = "";
				String[] colsbranch = {"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
				String colsconditionbranch = "BranchCode = ?";
				Cursor cBranch = db.query("Branch",
						colsbranch,
						colsconditionbranch,
						new String[]{Sales.BranchCode.toString()},null,null,null
				);

				if (cBranch.getCount() > 0) {
					cBranch.moveToFirst();
					while (!cBranch.isAfterLast()) {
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

				// A TaxBranchID of "00000" prints the head-office label, and any other value
				// prints as a branch number. Customer tax branches follow the same rule below.
				if(BranchTaxBranchID.equals("00000")){
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else{
					CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
				}

			}


			// ---- Order Information --------------
        	String orderno = Order.OrderNo;

			// ----- Customer ----------------
			String custno = Order.CustNo;
			String custname = "";
			custname = "";

			Customer.GetCustomer(this, custno);

			String salesno = Sales.SalesNo;
			String salesname = Sales.SalesName;

			// For a one-time customer, the CustOneTime record's address, tax and shop-type values
			// are copied into Customer's static fields. The Province and Amphur lookups below then
			// use its codes.
			if(Customer.OneTime == 1){
				CustOneTime.Get_CustOneTime(this,Sales.SalesNo,Return.Header.ReturnNo);
				if(CustOneTime.Record.IsRecord == true){
					custno = Customer.CustNo;
					custname = CustOneTime.Record.CustName;

					Customer.ProvCode =CustOneTime.Record.ProvCode;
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
				// A non-empty Value1 is placed before the name, separated by one space.
				if(Customer.Value1.equals("")){
					custname = Customer.CustName;
				}
				else{
					custname = Customer.Value1 + " " + Customer.CustName;
				}
			}


			// If no row matches, the name stays "". If several rows match, the last one wins.
			String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
			Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});

			String cmd2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd2, new String[]{String.valueOf(Customer.AmphurCode)});

			String provincename = "";
			String amphourname = "";

			curprovince.moveToFirst();
			if ((curprovince.getCount() > 0)) {
				if(curprovince.moveToFirst()) {
					do {
						provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
					} while (curprovince.moveToNext());
				}
			}

			curamphur.moveToFirst();
			if ((curamphur.getCount() > 0)) {
				if(curamphur.moveToFirst()){
					do {
						amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
					}while (curamphur.moveToNext());
				}
			}


			//address
			String CustOneTimeTaxID = "";
			String CustOneTimeTaxBranchID = "";
			String CustAddress1 = "";
			String CustAddress2 = "";
			String CustOneTimephone = "";

			// For a one-time customer, the CustOneTime row whose DocNo equals the order number
			// decides the printed name, phone, tax data and address. It replaces the name chosen
			// above.
			if(Customer.OneTime == 1){
				String onetimeaddr1 = "";String onetimeaddr2 = "";
				String onetimetumbol = "";
				String onetimeprovincecode = "";String onetimeamphourcode = "";
				String onetimepostcode = "";
				String onetimename = "";
				String provincename2 = "";String amphourname2 = "";

				String onetimetaxid = "";
				String onetimetaxbranchid = "";
				String onetimephone = "";

				String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
				Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
				curonetime.moveToFirst();

				if ((curonetime.getCount() > 0)) {
					if(curonetime.moveToFirst()) {
						do {

							onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
							onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
							onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));

							onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
							onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
							onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
							onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));

							onetimetaxid =  curonetime.getString(curonetime.getColumnIndex("TaxID"));
							onetimetaxbranchid =  curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
							onetimephone =  curonetime.getString(curonetime.getColumnIndex("Tel"));

							String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
							Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[]{String.valueOf(onetimeprovincecode)});

							String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
							Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[]{String.valueOf(onetimeamphourcode)});

							curprovince2.moveToFirst();
							if ((curprovince2.getCount() > 0)) {
								if(curprovince2.moveToFirst()) {
									do {
										provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
									} while (curprovince2.moveToNext());
								}
							}

							curamphur2.moveToFirst();
							if ((curamphur2.getCount() > 0)) {
								if(curamphur2.moveToFirst()){
									do {
										amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
									}while (curamphur2.moveToNext());
								}
							}

						} while (curonetime.moveToNext());
					}
				}

				// With no CustOneTime row for this order, every one-time value is still "". The
				// slip then prints a blank customer name and address, even if a name was chosen
				// earlier.
				CustOneTimeTaxID = onetimetaxid;
				CustOneTimeTaxBranchID = onetimetaxbranchid;
				custname = onetimename;
				CustOneTimephone = onetimephone;
				CustAddress1 = onetimeaddr1 +" "+onetimetumbol;
				CustAddress2 = amphourname2 +" "+provincename2+" "+onetimepostcode;
			}else{
				//address from customermaster
				if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
					CustAddress1 = Customer.Addr1 +" "+Customer.Addr2+" "+Customer.Tumbol;
					CustAddress2 = amphourname +" "+provincename+" "+Customer.Postcode;
				}else{
					CustAddress1 = Customer.Addr1;
					CustAddress2 = Customer.Addr2;
				}
			}

			//================= Header ===================================================
        	
			PP.EnterLine(4);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,Companyname,PaperPrint.TextAlign.Center,false);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,Companyaddr1+" "+Companyaddr2,PaperPrint.TextAlign.Center,false);
        	if(!CompanyTel.equals("")){
        		if(CompanyFax.equals(""))
        			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. " + CompanyTel,PaperPrint.TextAlign.Center,false);
        		else
        			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. " + CompanyTel  + " แฟกส์. " + CompanyFax,PaperPrint.TextAlign.Center,false);
        	}
        	if(!CompanyTaxID.equals(""))
        		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID ,PaperPrint.TextAlign.Center,false);
    		
			PP.EnterLine(1);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0,0);
			// The slip title comes from read_header_bill, using the same original flag that gated
			// printing.
			String Header_Bill = read_header_bill(original);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center, false);
			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,24,24,0, 0, 0, 0, 0,0);
        	// The last argument is true for every column except the last one in a row.
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : " + orderno.toString(),PaperPrint.TextAlign.Left,true);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate),PaperPrint.TextAlign.Left,false);
        	
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัสลูกค้า : " + custno.toString(),PaperPrint.TextAlign.Left,true);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รหัสพนักงานขาย : " + salesno.toString(),PaperPrint.TextAlign.Left,false);
        	
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ชื่อลูกค้า : " + custname.toString(),PaperPrint.TextAlign.Left,false);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);

        	
			if (Customer.OneTime == 1) {

				// For one-time customers, a phone of "-" counts as no phone.
				if(!CustOneTimephone.equals("") && !CustOneTimephone.equals("-")) {
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "โทร : " + CustOneTimephone, PaperPrint.TextAlign.Left, false);
				}
				if(!CustOneTimeTaxID.equals("")){
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left, false);
					if(!CustOneTimeTaxBranchID.equals("")){
						if(CustOneTimeTaxBranchID.equals("00000")){
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
						}else{
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : " + CustOneTimeTaxBranchID.toString(),  PaperPrint.TextAlign.Left, false);
						}
					}
				}
			}else{
				if(!Customer.Phone.equals("")) {
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"โทร : " + Customer.Phone,  PaperPrint.TextAlign.Left, false);
				}
				if(!Customer.TaxID.equals("")) {
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID, PaperPrint.TextAlign.Left, false);
					if(!Customer.TaxBranchID.equals("")) {

						if(Customer.TaxBranchID.equals("00000")){
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : " + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
						}else {
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : " + Customer.TaxBranchID.toString(),PaperPrint.TextAlign.Left, false);
						}
					}
				}
			}



        	// A PayType other than CA, CQ or CR prints no payment-terms line.
        	if(Customer.PayType.equals("CA")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : เงินสด",PaperPrint.TextAlign.Left,false);
        	}else if(Customer.PayType.equals("CQ")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : เช็ค",PaperPrint.TextAlign.Left,false);
        	}else if(Customer.PayType.equals("CR")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : เครดิต/"+Customer.Term,PaperPrint.TextAlign.Left,false);
        	}
        	
        	if(!Order.ShipAddr.equals("")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"หมายเหตุ : "+ Order.ShipAddr,PaperPrint.TextAlign.Left,false);
        	}

			PP.EnterLine(1);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
        	// The separator depends on the printer model. The third model, and any model not
        	// listed, gets no separator.
        	if (RBS.PrinterModel.equals("Woosim")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Zebra")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Sewoo")){

			}

			// The detail rows call SetColumnPaper with these same two layouts, so change both
			// places together to keep each heading over its values.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,8,40,0,10, 0, 0, 0,0);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รายละเอียด",PaperPrint.TextAlign.Left,false);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1,8,6,13,9,12, 0, 0,0);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หน่วยนับ", PaperPrint.TextAlign.Left, true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน",PaperPrint.TextAlign.Left,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ราคาต่อหน่วย",PaperPrint.TextAlign.Right,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ส่วนลด",PaperPrint.TextAlign.Right,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน",PaperPrint.TextAlign.Right,false);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			if (RBS.PrinterModel.equals("Woosim")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Zebra")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Sewoo")){

			}

			// The header is sent before the detail query runs. The line count is reset only when
			// the send reports success.
			Boolean CompleteSectionHeader = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader);
			if(CompleteSectionHeader)
				PP.SetNewNumLine(0);


			//======================================================================
	    	// ------- Order Detail ---------------
        	
        	String  iItemCode = "", iItemDesc = "";
			Double iOrderQty = 0.0, iUnitFactor = 0.0 ;
			String iUnitCode = "", iUnitName = "";
			Double iPrice = 0.0, iAmount = 0.0, iDiscountDetail = 0.0, iNetAmount = 0.0;
			
			Double iSumDiscountDetail = 0.0, iSumNetAmount = 0.0 ;
			String iFreeByPromType = "";String iFlagFree = "";
			
			Double iSumNonVAT = 0.0;

    		// Only lines with IsFree 0 or 1 are read, in Seq order. DiscountDetail adds the five
    		// discount columns and AmountDetail subtracts them from Amount; for example, Amount
    		// 100 with ItemDisc 5 and AvgGroupDisc 3 gives 8 and 92. The inner join drops lines
    		// whose item is missing from Item. The outer join leaves UnitName null when the unit
    		// is missing.
    		StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "+
    				",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail "+
    				",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail "+
    				",D.VatAmount,D.NetAmount,D.ItemPoint ,D.GroupPoint,I.VatStatus,D.GLAccount "+
    				",D.FreeByPromType,D.FreeByPromNo,D.FlagFree"+
    				" FROM OrderDetail D "+
    				" INNER JOIN Item I ON D.ItemCode = I.ItemCode "+
    				" LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode"+
    				" WHERE D.IsFree IN(0,1) AND D.OrderNo = ? "+
    				" GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty "+
    				",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "+
    				",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) "+
    				",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) "+
    				",D.VatAmount,D.NetAmount,D.ItemPoint "+
    				" ORDER BY D.Seq";

    		Cursor _CurOrder = db.rawQuery(StrSql,new String[]{String.valueOf(orderno)});
    		TotalRows = _CurOrder.getCount();

			Integer iSeq = 0;

			if(_CurOrder.getCount() > 0) {

				if(_CurOrder.moveToFirst()) {
					do{
						iSeq = iSeq + 1;
						
						int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
						iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
						iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
						iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
						iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
						
						iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
						iUnitCode =_CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));

						iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
						iFlagFree = _CurOrder.getString(_CurOrder.getColumnIndex("FlagFree"));
						
						if(iIsFree == 0){
							iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
							iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
							
							double iAmountDetail = (Double) _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
							iDiscountDetail = (Double) _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail")); 									
							
							String iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
							// An empty VatStatus counts the line's stored NetAmount as non-VAT.
							if(iVatStatus.equals("")){
								iSumNonVAT = iSumNonVAT + _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
							}

							// Net is Amount minus the line discounts, for example 120.00 - 20.00 =
							// 100.00. It feeds both the printed amount and the footer total.
							iNetAmount = iAmount - iDiscountDetail;
							
							ISumAmount = ISumAmount + iAmount;
							iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
							iSumNetAmount = iSumNetAmount + iNetAmount;
							
						}else if(iIsFree == 1){
							String iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
							
							iPrice = (double) 0.00;
							iAmount = (double) 0.00;
							iNetAmount = (double) 0.00;
							iDiscountDetail = (double) 0.00;	
							if(iGLAccount.equals("")){
							}else{
								
							}
								
						}

						// quantity printed in the item's unit
						Integer iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
						
						indexRow = indexRow + 1;
						
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,8,40,0,10, 0, 0, 0,0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
						
						// Descriptions are trimmed and cut to 37 characters; shorter ones print as
						// they are.
						String myStrItemCode = iItemDesc.toString().trim();
						
						if(myStrItemCode.length() < 37 ) {
							int StringLenght = 37 - myStrItemCode.length() ;
							for(int i = 0; i<=StringLenght; i++){
								myStrItemCode = myStrItemCode + "";
							}
						}else{
							myStrItemCode = myStrItemCode.substring(0, 37);
						}
						
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode, PaperPrint.TextAlign.Left, false);
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1,8,6,13,9,12, 0, 0,0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iUnitName, PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS + "", PaperPrint.TextAlign.Right, true);
						
																	
						if(iIsFree == 0){
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iNetAmount), PaperPrint.TextAlign.Right, false);
						}
						else if(iIsFree == 1){		//free item
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
							
							// An empty FreeByPromType marks a manual free line, labelled by
							// whether FlagFree is "SP". Any promotion type gets the promotion
							// label. All three labels come from RBS settings.
							if(iFreeByPromType.equals("")){
								if(iFlagFree.equals("SP")) {
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, RBS.Bill_Print_FreeManual_Special, PaperPrint.TextAlign.Right, false);
								} else {
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, RBS.Bill_Print_FreeManual_Activity, PaperPrint.TextAlign.Right, false);
								}
							} else{
								TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, RBS.Bill_Print_FreePromotion, PaperPrint.TextAlign.Right, false);
							}
							
						}
					
						// send the detail in blocks of PrintRowsPerRound rows
						if((indexRow % PrintRowsPerRound ) == 0){
							Log.e("PrintConfirmOrder","+++ print test 1 +++");

							Boolean CompleteSectionDetail = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail);
							if(CompleteSectionDetail)
								PP.SetNewNumLine(0);

							IndexPrint += 1;
							// TagDetail is cleared whether or not the send reported success, so a
							// block is never sent twice.
							TagDetail = "";
							PP.SetNewNumLine(0);
	        				Log.e("PrintConfirmOrder","+++  print test 2 +++");
						}
					} while(_CurOrder.moveToNext()); 
					// This sends whatever rows are left after the last full block. With 23 rows it
					// sends the last 3. With 20 rows TagDetail is already empty, and an empty
					// Detail section is still sent, because IsLastPrint is never set true here.
					if(IsLastPrint == false){
						if(TotalRows > 0){
							Boolean CompleteSectionDetail = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail);
							if(CompleteSectionDetail){TagDetail = ""; PP.SetNewNumLine(0);}
						}
							
					}
					
				}
				
			}

			Double iDiscountHeader = 0.0;
			// TotalCoupon is part of this sum, so the discount line already includes the amount
			// that the coupon line shows again below.
			iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,32,16,0,0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รวมทั้งสิ้น :",PaperPrint.TextAlign.Right,true);
			// This total is the sum of the printed amounts of paid lines. The discount, product
			// value, VAT and net figures below come straight from Order fields and are not
			// recomputed from the lines.
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.NumberFormat(Common.FormatType.Double, iSumNetAmount) , PaperPrint.TextAlign.Right,false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด :", PaperPrint.TextAlign.Right, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), PaperPrint.TextAlign.Right, false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ส่วนลดคูปอง :",PaperPrint.TextAlign.Right,true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon) , PaperPrint.TextAlign.Right,false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"มูลค่าสินค้า :",PaperPrint.TextAlign.Right,true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc) , PaperPrint.TextAlign.Right,false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);
			
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม :", PaperPrint.TextAlign.Right, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);

			// NetTotal is formatted to two decimals before ThaiBaht spells it out.
			ThaiBaht bahttext = new ThaiBaht();
    	    String strtohaif = NumberFormat.formatShow(Order.NetTotal, 2);
    	    String strtoiNetTotal = bahttext.getText(strtohaif);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, strtoiNetTotal, PaperPrint.TextAlign.Left, false);


			Double dblCN = 0.0;
			Double _PaymentTotal = 0.0;
			String _PaymentNo = "";
			// dblCN stays 0 unless the lookups inside this check run. The credit-note and balance
			// lines print only when dblCN is nonzero; for example, a payment total of 1,000.00
			// with a credit note of 150.00 prints a balance of 850.00.
			_PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
			if(_PaymentNo.equals("")){
				_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(),_PaymentNo);
				dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
			}

    	    _PaymentTotal = _PaymentTotal - dblCN;

			if(dblCN == 0){

			}else{
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);

				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(Common.FormatType.Double, dblCN), PaperPrint.TextAlign.Left, false);
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), PaperPrint.TextAlign.Left, false);
			}

			// payment details only for cash sales (not credit)
			if(Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")){

				String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
				Cursor paytype = db.rawQuery(ipaytype,new String[]{String.valueOf(orderno)});
				Log.i("QX Check","Check : ipaytype "+ipaytype);
				Double IPayAmount = 0.0;
				if(paytype.getCount() > 0) {
					if(paytype.moveToFirst()) {
						do{
							// The query string variable is reused here to hold each row's payment
							// type.
							ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							IPayAmount =  paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							String iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							String iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));


							Log.i("QX","Check : ipaytype "+ ipaytype );




							// A cheque prints its amount, then the bank and cheque number. Branch
							// and cheque date print only when PayInBank is non-empty. Cash prints
							// only its amount, and DC or any unknown type prints nothing.
							if(ipaytype.equals("CQ")) {
								Log.i("QX","Check : ipaytype CQ "+ ipaytype );


								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,48,0,0, 0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);

								if (!iNote.equals("")) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
								}

							}else if(ipaytype.equals("CA")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

							}else if(ipaytype.equals("CQ")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);

								if (!iNote.equals("")) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
								}

							}else if(ipaytype.equals("CA")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

							}else if(ipaytype.equals("DC")) {

							}
						} while(paytype.moveToNext());

					}
				}else{
					TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมยอดเก็บเงิน  : "+ CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
				}
			}


			PP.EnterLine(1);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			// The payee is Company.CompanyName, not the name read from the Company table above.
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", PaperPrint.TextAlign.Center, false);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "'" + Company.CompanyName + "'", PaperPrint.TextAlign.Center, false);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", PaperPrint.TextAlign.Center, false);
			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,24,24,0,0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,false);

			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,24,24,0,0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย",PaperPrint.TextAlign.Left,true);

			// Orders whose type starts with VS get the receiver's signature label; all others get
			// the orderer's.
			if(Order.OrderType.toUpperCase().startsWith("VS")){
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้รับสินค้า",PaperPrint.TextAlign.Left,false);
			}else{
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้สั่งสินค้า",PaperPrint.TextAlign.Left,false);
			}

			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว", PaperPrint.TextAlign.Left, false);
			// This stamps the time of printing, not the order date.
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"),PaperPrint.TextAlign.Left,false);

			PP.EnterLine(4);

			if (RBS.PrinterModel.equals("Woosim")) {
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Zebra")){
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Sewoo")){

			}

			// After this the method returns true, whatever any SendDataPrinter call reported.
			Boolean CompleteSectionFooter = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter);
			if(CompleteSectionFooter)
				PP.SetNewNumLine(0);

			return true;
		}
	}
}
