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
	protected static BluetoothPrintService mPrintService = null;
	PaperPrint PP;

	private Boolean AmountPrinting_CheckNo;

	int getContRetern = 0;

	String _Line1 = "_________________________";

	/**
	 * Prints the return receipt in three sends (header, detail chunks, footer). Returns false only
	 * when read_Print_bill fails, before the database is opened or anything is printed. Otherwise
	 * it returns true, whatever SendDataPrinter reports.
	 */
	public boolean print_return_4inch_3PR(boolean original) {

		if (read_Print_bill(original) == false) {
			return false;
		}

		Log.d("BB", "print_return_4inch.");
		// Open database->
		MainCreateDBActivity main = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db;
		db = main.openDataBase();

		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

		long time = cal.getTime().getTime();

		// Date getters are zero-based for the month (+1) and count years from 1900 (+1900). They
		// read the instant in the device's default zone.
		String DeviceTime = ((cal.getTime().getMonth() + 1) + "/"
				+ cal.getTime().getDate() + "/"
				+ (cal.getTime().getYear() + 1900) + " "
				+ cal.getTime().getHours() + ":" + cal.getTime().getMinutes()
				+ ":" + cal.getTime().getSeconds());

		// SetDateNow to text as format yyyy-MM-dd
		DateFormat time1 = new DateFormat();
		String strdNowAll = (time1.format("yyyy-MM-dd kk:mm:ss", new Date(cal
				.getTime().getYear(), cal.getTime().getMonth(), cal.getTime()
				.getDate(), cal.getTime().getHours(), cal.getTime()
				.getMinutes(), cal.getTime().getSeconds())).toString());
		String strdDate = (time1.format("yyyy/MM/dd", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate()))
				.toString());
		String strdTime = (time1.format("kk:mm", new Date(cal.getTime()
				.getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal
						.getTime().getSeconds())).toString());

		// Format for number 2 digit after point

		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		// nf always shows at least two decimals, with the default locale's grouping. For example,
		// 1234.5 prints as 1,234.50 in an English locale.
		nf.setMinimumFractionDigits(2);

		/*
		 * Print Header Information
		 */

		// ==============================================================
		// get company
		String[] colscompany = { "CompanyName", "Addr1", "Addr2", "Tel", "Fax",
				"TaxID" };
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db.query("Company", colscompany,
				colsconditioncompany, new String[] { Sales.CompanyID.toString() },
				null, null, null);

		curcompany.moveToFirst();

		String Companyname = "";
		String Companyaddr1 = "";
		String Companyaddr2 = "";
		String CompanyTel = "";
		String CompanyFax = "";
		String CompanyTaxID = "";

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
		// Addr2, Tel, Fax and TaxID are normalised to "" so the equals checks below never see
		// null. If several rows match, the last one wins.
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
			CompanyTaxID = "";
		}
		
		String CompanyTaxBranchID = "สำนักงานใหญ่";

		// The flag is accepted either as "0" or as the other listed literal. In that case the
		// branch address, phone, fax and tax ID replace the company's, while the company name is
		// kept.
		if (RBS.Use_Print_CompanyAddress.equals("0")
				|| (RBS.Use_Print_CompanyAddress).equals("Dm1zfK6tSEg=")) {
			Log.d("BB", "Branch Address.");
			// get branch
			String Branchaddr1 = "";
			String Branchaddr2 = "";
			String BranchTel = "";
			String BranchFax = "";
			String BranchTaxID = "";
			String BranchTaxBranchID = "";
			String[] colsbranch = { "BranchName", "Addr1", "Addr2", "Tel",
					"Fax", "TaxID", "TaxBranchID" };
			String colsconditionbranch = "BranchCode = ?";
			Cursor cBranch = db.query("Branch", colsbranch,
					colsconditionbranch, new String[] { Sales.BranchCode.toString() },
					null, null, null);
			if (cBranch.getCount() > 0) {
				cBranch.moveToFirst();
				while (!cBranch.isAfterLast()) {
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
			if (Branchaddr1 == null) {
				Branchaddr1 = "";
			}
			if (Branchaddr2 == null) {
				Branchaddr2 = "";
			}
			if (BranchTel == null) {
				BranchTel = "";
			}
			if (BranchFax == null) {
				BranchFax = "";
			}
			if (BranchTaxID == null) {
				BranchTaxID = "";
			}
			if (BranchTaxBranchID == null) {
				BranchTaxBranchID = "";
			}

			// Overwrite Information Branch
			Companyaddr1 = Branchaddr1;
			Companyaddr2 = Branchaddr2;
			CompanyTel = BranchTel;
			CompanyFax = BranchFax;
			CompanyTaxID = BranchTaxID;

			// Tax branch "00000" prints the head-office label. Any other code prints as a branch
			// number.
			if (BranchTaxBranchID.equals("00000")) {
				CompanyTaxBranchID = "สำนักงานใหญ่";
			} else {
				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
			}
		}

		// ==============================================================

		String returnno = Return.Header.ReturnNo;

		String custno = "";
		String custname = "";
		Customer.GetCustomer(PrintConfirmReturn.this, Return.Header.CustNo);

		String salesno = Sales.SalesNo;
		String salesname = Sales.SalesName;

		// For a one-time customer, name and address come from the CustOneTime record. If no record
		// exists for this return, the master customer name is used.
		if (Customer.OneTime.shortValue() == 1) {// CustOneTime
			Log.d("byDD", "0>Print PR>OneTime>");
			CustOneTime.Get_CustOneTime(PrintConfirmReturn.this, Sales.SalesNo,
					Return.Header.ReturnNo);
			if (CustOneTime.Record.IsRecord == true) {// CustOneTime
				Log.d("byDD", "0>Print PR>OneTime>ReturnNo:"
						+ Return.Header.ReturnNo + ",IsRecord:"
						+ CustOneTime.Record.IsRecord);
				custno = Customer.CustNo;
				custname = CustOneTime.Record.CustName;
				// These assignments overwrite the shared Customer fields with the one-time record.
				// They must run before the Province and Amphur lookups and the address lines
				// below, which read Customer.ProvCode, AmphurCode, Addr1 and so on.
				Customer.ProvCode = CustOneTime.Record.ProvCode; // ID
				Customer.AmphurCode = CustOneTime.Record.AmphurCode; // ID
				Customer.Addr1 = CustOneTime.Record.Addr1;
				Customer.Addr2 = CustOneTime.Record.Addr2;
				Customer.Tumbol = CustOneTime.Record.Tumbol; // tambol
				Customer.Postcode = CustOneTime.Record.Postcode; // zipcode
				Customer.TaxID = CustOneTime.Record.TaxID;
				Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
				Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;

			} else {

				custno = Customer.CustNo;
				custname = Customer.CustName;
			}
		} else {
			custno = Customer.CustNo;
			// A non-empty Value1 is printed before the customer name, separated by a space.
			if (Customer.Value1.equals("")) {
				custname = Customer.CustName;
			} else {
				custname = Customer.Value1 + " " + Customer.CustName;
			}

		}

		String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
		Cursor curprovince = db.rawQuery(cmd,
				new String[] { String.valueOf(Customer.ProvCode) });

		cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		Cursor curamphur = db.rawQuery(cmd,
				new String[] { String.valueOf(Customer.AmphurCode) });

		String provincename = "";
		String amphourname = "";

		curprovince.moveToFirst();
		if (curprovince.getCount() > 0) {
			if (curprovince.moveToFirst()) {
				do {
					provincename = curprovince.getString(curprovince
							.getColumnIndex("ProvDesc"));
				} while (curprovince.moveToNext());
			}
		}
		curamphur.moveToFirst();
		if (curamphur.getCount() > 0) {
			if (curamphur.moveToFirst()) {
				do {
					amphourname = curamphur.getString(curamphur
							.getColumnIndex("AmphurDesc"));
				} while (curamphur.moveToNext());
			}
		}
		String CustAddress1 = "";
		String CustAddress2 = "";

		// The long form puts Addr1, Addr2, Tumbol and district on line one, and province plus
		// postcode on line two.
		if (RBS.Use_Print_Amphur_Province.equals("1")
				|| (RBS.Use_Print_Amphur_Province).equals("6hNN6qcrlzI=")) {
			CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " "
					+ Customer.Tumbol + " " + amphourname;
			CustAddress2 = provincename + " " + Customer.Postcode;

		} else {
			CustAddress1 = Customer.Addr1;
			CustAddress2 = Customer.Addr2;
		}

		// One-time customers always get the long address form, whatever the flag above says.
		if (Customer.OneTime.shortValue() == 1) {// CustOneTime

			CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " "
					+ Customer.Tumbol + " " + amphourname;
			CustAddress2 = provincename + " " + Customer.Postcode;
		}

		String th_detail = "";
		String th_header = "";

		// Send Data Print Header
		Log.d("BB", "print header.");

		PP.EnterLine(3);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_header += PP.SetTextPrint(PaperColumn.Column1, Companyname,
				TextAlign.Center, false);

		th_header += PP.SetTextPrint(PaperColumn.Column1, Companyaddr1 + " "
				+ Companyaddr2, TextAlign.Center, false);


		// The phone line is printed only when Tel is set. Fax is appended only when it is also
		// set.
		if (!CompanyTel.equals("")) {
			if (CompanyFax.equals("")) {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "โทร. "
						+ CompanyTel, TextAlign.Center, false);

			} else {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "โทร. "
						+ CompanyTel + "แฟกส์. " + CompanyFax,
						TextAlign.Center, false);

			}

		}

		if (!CompanyTaxID.equals("")) {

			th_header += PP.SetTextPrint(PaperColumn.Column1,
					"เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID + "  "
							+ CompanyTaxBranchID, TextAlign.Center, false);
		}

		// ---------Send Data Print Header
		PP.EnterLine(2);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);

		String Header_Bill = read_header_bill(original);

		th_header += PP.SetTextPrint(PaperColumn.Column1, Header_Bill,
				TextAlign.Center, false);

		PP.EnterLine(2);

		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 34, 34, 0, 0,
				0, 0, 0, 0);

		th_header += PP.SetTextPrint(PaperColumn.Column1, "เลขที่ : "
				+ returnno, TextAlign.Left, true);
		th_header += PP.SetTextPrint(PaperColumn.Column2, "วันที่ : "
				+ MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString()), TextAlign.Left, false);

		th_header += PP.SetTextPrint(PaperColumn.Column1, "รหัสลูกค้า : "
				+ custno, TextAlign.Left, true);

		// The van number follows the sales number after a dash.
		String xVanNo = "-" + Sales.VanNo;
		th_header += PP.SetTextPrint(PaperColumn.Column2,
				"รหัสพนักงานขาย : " + salesno + xVanNo, TextAlign.Left, false);
		
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_header += PP.SetTextPrint(PaperColumn.Column1, "ชื่อลูกค้า : "
				+ custname.toString(), TextAlign.Left, false);

		// Printers other than 4 inch always use two address lines. A 4-inch printer joins them
		// when the combined text is at most 60 characters. For example, 45 + 2 + 20 = 67
		// characters still splits.
		if (!RBS.Use_Printer_INCH.equals("4")
				&& !RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
			th_header += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : "
					+ CustAddress1.toString(), TextAlign.Left, false);
			
			th_header += PP.SetTextPrint(PaperColumn.Column1, "      "
					+ CustAddress2.toString(), TextAlign.Left, false);
		} else {
			// Address longer than 60 characters is printed on 2 lines
			String str_Customer_Addre = CustAddress1.toString() + "  "
					+ CustAddress2.toString();

			if (str_Customer_Addre.length() > 60) {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : "
						+ CustAddress1.toString(), TextAlign.Left, false);
				th_header += PP.SetTextPrint(PaperColumn.Column1, "      "
						+ CustAddress2.toString(), TextAlign.Left, false);
			} else {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : "
						+ CustAddress1.toString() + "  "
						+ CustAddress2.toString(), TextAlign.Left, false);
			}

		}

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		// print tax id
		if (!Customer.TaxID.equals("")) {
			th_header += PP.SetTextPrint(PaperColumn.Column1,
					"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(),
					TextAlign.Left, false);
		}
		// Customer tax branch "00000" prints as head office. An empty value prints no branch line.
		if (!Customer.TaxBranchID.equals("")) {
			if (Customer.TaxBranchID.equals("00000")) {
				th_header += PP.SetTextPrint(PaperColumn.Column1,
						"สาขา : สำนักงานใหญ่", TextAlign.Left, false);

			} else {
				th_header += PP.SetTextPrint(PaperColumn.Column1, "สาขา : "
						+ Customer.TaxBranchID.toString(),
						TextAlign.Left, false);
			}

		}

		String _shoptype = "ประเภทลูกค้า : "+Customer.ShopTypeCode+" "
				+ Customer.GetShopTypeName(PrintConfirmReturn.this,
				Customer.ShopTypeCode);

		th_header += PP.SetTextPrint(PaperColumn.Column1, _shoptype,
				TextAlign.Left, false);

		th_header += PP.SetTextPrint(PaperColumn.Column1, LineString(),
				TextAlign.Left, false);

		Log.d("BB", "print header detail.");

		// ####################Send Data Print Detail Header ####################
		PP
				.SetColumnPaper(PaperColumn.Column4.value, 1, 35, 10,
						10, 13, 0, 0, 0, 0);

		th_header += PP.SetTextPrint(PaperColumn.Column1,
				"ชื่อสินค้า", TextAlign.Left, true);

		th_header += PP.SetTextPrint(PaperColumn.Column2,
				"จำนวน/หน่วย", TextAlign.Right, true);


		th_header += PP.SetTextPrint(PaperColumn.Column3, "หน่วย",
				TextAlign.Right, true);

		Log.d("byDD", "3PR>>AmountPrinting_CheckNo:"+AmountPrinting_CheckNo);

		// AmountPrinting_CheckNo is unboxed here, so it must be non-null by this point. When true,
		// the amount column is left blank. The totals block and the receiver signature line are
		// also left out.
		if (AmountPrinting_CheckNo) {
			th_header += PP.SetTextPrint(PaperColumn.Column4, " ",
					TextAlign.Right, false);
		} else {
			th_header += PP.SetTextPrint(PaperColumn.Column4,
					"จำนวนเงิน", TextAlign.Right, false);
		}

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_header += PP.SetTextPrint(PaperColumn.Column1, LineString(),
				TextAlign.Left, false);

		// Send Data Print Header
		String StrTagHeader = th_header;
		Log.d("BB", "Header : " + StrTagHeader);

		// The line counter is reset only when the send reports success.
		if (PP.SendDataPrinter(mPrintService, Section.Header,
				PP.TotalNumLine(), StrTagHeader)) {
			PP.SetNewNumLine(0);
		}

		// ##########Detail Data#############
		String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.RefundNo =  ? ORDER BY D.Seq,D.ItemCode";

		Cursor curorderdetail = db.rawQuery(Fav,
				new String[] { String.valueOf(returnno) });
		// The row count is kept in a field as well as being used as the total for the chunked
		// send.
		getContRetern = curorderdetail.getCount();
		Log.i("PrintConfirmReturn", "Check getContReturn  ="
				+ getContRetern);

		int IndexPrint = 0;
		int indexRow = 0;
		int TotalRows = getContRetern;
		int PrintRowsPerRound = 10;
		Integer iSeq = 0;
		Double iAmount = 0.0;
		Double iNetAmount = 0.0;
		Double iOrderQty = 0.0;
		Double iUnitFactor = 0.0;
		Double iPrice = 0.0;
		Double iDiscPerAmt = 0.0;
		Double iDiscBaht = 0.0;
		Double iSumAmount = 0.0;
		Double iVatAmount = 0.0;
		Double iSumNetAmount = 0.0;
		Double iSumNonVAT = 0.0;
		Integer iOrderQtyCS = 0;
		boolean IsLastPrint = false;

		String iItemCode = "";
		String iItemDesc = "";
		String iVatStatus = "";
		String iUnitCode = "";
		String iUnitName = "";

		curorderdetail.moveToFirst();

		if (curorderdetail.getCount() > 0) {
			if (curorderdetail.moveToFirst()) {
				do {
					// Loop data to print
					iSeq++;
					iItemCode = curorderdetail
							.getString(curorderdetail
									.getColumnIndex("ItemCode"));
					iItemDesc = curorderdetail
							.getString(curorderdetail
									.getColumnIndex("ItemDesc"));
					iOrderQty = curorderdetail
							.getDouble(curorderdetail
									.getColumnIndex("RefundQty"));
					iUnitFactor = curorderdetail
							.getDouble(curorderdetail
									.getColumnIndex("UnitFactor"));
					iUnitName = curorderdetail.getString(curorderdetail
							.getColumnIndex("UnitName"));
					iPrice = curorderdetail.getDouble(curorderdetail
							.getColumnIndex("Price"));

					iAmount = curorderdetail.getDouble(curorderdetail
							.getColumnIndex("Amount"));
					iVatStatus = curorderdetail
							.getString(curorderdetail
									.getColumnIndex("VatStatus"));
					iUnitCode = curorderdetail.getString(curorderdetail
							.getColumnIndex("UnitCode")); // unitcode

					iNetAmount = iAmount;

					iSumAmount += iAmount;
					iSumNetAmount += iNetAmount; // sumnet
					// counter amount novat
					if (iVatStatus.equals("")) {
						// Only rows with an empty VatStatus add their NetAmount to the non-VAT
						// sum.
						iSumNonVAT += curorderdetail
								.getDouble(curorderdetail
										.getColumnIndex("NetAmount"));
					}

					// Quantity is converted to whole units of UnitFactor and truncated, e.g.
					// RefundQty 25 with UnitFactor 12 prints 2. A UnitFactor of 0 gives Infinity
					// or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);

					indexRow += 1;

					String myStrItemCode = iItemDesc.toString().trim();

					// Item name is cut to 40 characters
					if (myStrItemCode.length() < 40) {
						int StringLenght = 40 - myStrItemCode.length();
						for (int i = 0; i <= StringLenght; i++) {
							myStrItemCode = "" + myStrItemCode;
						}

					} else {
						// Item names of 40 or more characters are cut to the first 40.
						myStrItemCode = myStrItemCode.substring(0, 40);
					}
					// -------------------------------------
					PP
							.SetColumnPaper(PaperColumn.Column4.value,
									1, 35, 10, 10, 13, 0, 0, 0, 0);

					// Within a row, every column but the last is passed true and the last is
					// passed false.
					th_detail += PP.SetTextPrint(PaperColumn.Column1,
							iSeq + " "+ myStrItemCode.toString(),
							TextAlign.Left, true);

					th_detail += PP.SetTextPrint(PaperColumn.Column1,
							"         ", TextAlign.Right, true);

					th_detail += PP.SetTextPrint(PaperColumn.Column2,
							iOrderQtyCS.toString(), TextAlign.Right,
							true);

					// The unit shows its factor in brackets, e.g. a UnitName of Box with factor 12
					// prints Box(12).
					th_detail += PP.SetTextPrint(PaperColumn.Column3,
							iUnitName + "("
									+ iUnitFactor.intValue() + ")",
							TextAlign.Right, true);

					if (AmountPrinting_CheckNo) {
						th_detail += PP.SetTextPrint(PaperColumn.Column4,
								" ",
								TextAlign.Right, false);
					} else {
						th_detail += PP.SetTextPrint(PaperColumn.Column4,
								nf.format(iNetAmount),
								TextAlign.Right, false);
					}


					// Send Data Detail
					// every PrintRowsPerRound [10] rows
					if ((indexRow % PrintRowsPerRound) == 0) {

						Log.e("PrintConfirmReturn", "+++ print test 1 +++");

						Log.d("BB", "Detail : " + th_detail);
						if (PP.SendDataPrinter(mPrintService,
								Section.Detail, PP.TotalNumLine(), th_detail)) {
							PP.SetNewNumLine(0);
						}
						IndexPrint++;
						th_detail = "";

						Log.e("PrintConfirmReturn", "+++  print test 2 +++");
					}

				} while (curorderdetail.moveToNext());
			}
		}

		// Send the remaining detail rows
		if (IsLastPrint == false) {
			// Sends whatever detail text is left after the last full chunk. It is skipped entirely
			// when the query returned no rows.
			if (TotalRows > 0) {
				Log.d("BB", "Detail : " + th_detail);

				if (PP.SendDataPrinter(mPrintService, Section.Detail,
						PP.TotalNumLine(), th_detail)) {
					PP.SetNewNumLine(0);
				}
			}

		}
		th_detail = "";
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0,
				0, 0, 0, 0);
		th_detail += PP.SetTextPrint(PaperColumn.Column1, LineString(),
				TextAlign.Left, false);

		Double iDiscountHeader = 0.0;
		// The header discount is DiscPerAmt plus DiscBaht. With TotalAmount 1000, DiscPerAmt 50
		// and DiscBaht 20, the discount line shows 70 and the after-discount line shows 930.
		iDiscountHeader = Return.Header.DiscPerAmt
				+ Return.Header.DiscBaht;

		if (AmountPrinting_CheckNo == false) {
			PP.SetColumnPaper(PaperColumn.Column2.value, 1, 55, 13,
					0, 0, 0, 0, 0, 0);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "รวม :",
					TextAlign.Right, true);
			// NumberFormat here is the class from this package, not java.text.NumberFormat, which
			// is only used through nf.
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iSumAmount, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ราคาเดิม(บาท)",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(Return.Header.TotalAmount, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ลด(บาท)",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iDiscountHeader, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ราคาหลังหักส่วนลด",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow((Return.Header.TotalAmount - iDiscountHeader), 2),
					TextAlign.Right, false);
			
			th_detail += PP.SetTextPrint(PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(Return.Header.VatTotal, 2),
					TextAlign.Right, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1, "รวมทั้งสิ้น",
					TextAlign.Right, true);
			th_detail += PP.SetTextPrint(PaperColumn.Column2,
					NumberFormat.formatShow(Return.Header.NetTotal, 2), TextAlign.Right, false);

			// ---------------------------------
			ThaiBaht text_thiabath = new ThaiBaht();
			// The amount in words is built from the two-decimal formatted NetTotal string, so it
			// matches the printed total.
			String strtoiPayAmount = text_thiabath.getText(NumberFormat.formatShow(Return.Header.NetTotal, 2));

			PP
					.SetColumnPaper(PaperColumn.Column1.value, 1, 68,
							0, 0, 0, 0, 0, 0, 0);
			th_detail += PP.SetTextPrint(PaperColumn.Column1,
					"(" + strtoiPayAmount + ")", TextAlign.Left, false);

			th_detail += PP.SetTextPrint(PaperColumn.Column1,
					"จำนวนที่จ่ายทั้งหมด(บาท) : "
							+ nf.format(Return.Header.NetTotal),
					TextAlign.Left, false);
		}
		// The salesperson line is printed even when amounts are suppressed.
		th_detail += PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย  "
				+ salesname.toString(), TextAlign.Left, false);

		if (AmountPrinting_CheckNo == false) {
			PP.EnterLine(2);
			PP
					.SetColumnPaper(PaperColumn.Column1.value, 1, 68,
							0, 0, 0, 0, 0, 0, 0);

			String ReceiveBy = "ผู้รับเงิน" + _Line1;
			th_detail += PP.SetTextPrint(PaperColumn.Column1, ReceiveBy,
					TextAlign.Left, false);

		}
		PP.EnterLine(3);
		th_detail += PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);
		Log.e("PrintConfirmReturn", "+++  print test 3 +++");

		Log.d("BB", "Footer : " + th_detail);
		String StrTagFooter = th_detail;
		if (PP.SendDataPrinter(mPrintService, Section.Footer,
				PP.TotalNumLine(), StrTagFooter)) {
			PP.SetNewNumLine(0);
		}

		Log.e("PrintConfirmReturn", "+++  print test 4 +++");

		return true;
	}
	
}
