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
 * Prints a return bill in three sections, each sent to the printer separately and in this order:
 * header, then detail in blocks of rows, then footer. The text is built from shared static state
 * (Sales, Return.Header, Customer, RBS), so that state must be loaded before printing.
 */
public class PrintConfirmReturn extends Activity {
    int getContRetern = 0;
    String _Line1 = "_________________________";

    // ----- Bluetooth -----
// Member object for the print services
    protected static BluetoothPrintService mPrintService = null;

    PaperPrint PP;

    /**
     * Returns false and prints nothing when read_Print_bill(original) is false. Otherwise it
     * returns true whatever SendDataPrinter reports. original is also passed to read_header_bill
     * to pick the bill title.
     */
    public boolean print_return_4inch(boolean original) {
        String strDateCurrent;
        String Fav, returnno, salesno, dateprint, salesname;
        String custno, custname, provincename, amphourname;
        String CustAddress1, CustAddress2, CompanyTaxBranchID;
        if (read_Print_bill(original)==false){
            return false;
        }
        else {
            Log.d("BB","print_return_4inch.");
            MainCreateDBActivity db1 = new MainCreateDBActivity(getApplicationContext());
            SQLiteDatabase db = db1.openDataBase();


            //Get TimeZone
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            long mmmm = cal.getTime().getTime();

            // Get Current Date -----------------------------------
            Integer month, day, year, hours, minute, second;
            // The Date getters read fields in the device's default time zone, not the Bangkok zone
            // the calendar was built with. getMonth is zero-based, hence +1. getYear counts from
            // 1900, hence +1900.
            month = cal.getTime().getMonth() + 1;
            day = cal.getTime().getDate();
            year = cal.getTime().getYear() + 1900;
            hours = cal.getTime().getHours();
            minute = cal.getTime().getMinutes();
            second = cal.getTime().getSeconds();
            dateprint = month + "/" + day + "/" + year + " " + hours + ":" + minute + ":" + second;
            // The Date constructor takes the same 1900-based year and zero-based month, so the raw
            // getter values are passed back without offsets.
            strDateCurrent = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),
                    cal.getTime().getMonth(), cal.getTime().getDate(),
                    cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();

            // Only year, month and day are given, so the time part of this Date is midnight.
            String CurrentDate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),
                    cal.getTime().getMonth(), cal.getTime().getDate())).toString();

            String CurrentTime = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(),
                    cal.getTime().getMonth(), cal.getTime().getDate(),
                    cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();


            //// th_header bill------------------------
            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(2);//always show two decimals

            String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
            String colsconditioncompany = "CompanyID=?";
            Cursor curcompany = null;
            String Companyname = "";
            String Companyaddr1 = "";
            String Companyaddr2 = "";
            String CompanyTel = "";
            String CompanyFax = "";
            String CompanyTaxID = "";
            // If several Company rows match, the last one wins. If none match, every field stays
            // "".
            curcompany = db.query("Company", colscompany, colsconditioncompany,
                    new String[]{Sales.CompanyID.toString()}, null, null, null);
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
            // Null columns become "" so the equals("") checks and the concatenation below never
            // see null. Companyname and Companyaddr1 are not normalized here.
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

            // Head-office label is the default. It is replaced only on the branch-address path
            // below.
            CompanyTaxBranchID = "สำนักงานใหญ่";
            // When this flag is "0" or the other accepted value, the branch's address, phone, fax
            // and tax data replace the company's. The printed name stays the company's.
            if (RBS.Use_Print_CompanyAddress.equals("0") ||
                    RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
                Log.d("BB", "Branch Address.");
                String Branchaddr1 = "";
                String Branchaddr2 = "";
                String BranchTel = "";
                String BranchFax = "";
                String BranchTaxID = "";
                String BranchTaxBranchID = "";

                Cursor cBranch;
                String[] colsbranch = {"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
                String colsconditionbranch = "BranchCode = ?";
                cBranch = db.query("Branch", colsbranch, colsconditionbranch,
                        new String[]{Sales.BranchCode.toString()}, null, null, null);
                if (cBranch.getCount() > 0) {
                    cBranch.moveToFirst();
                    while (!cBranch.isAfterLast()) {
                        // The branch name is read but not kept, so Companyname is unchanged.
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
                }//----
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
                // These overwrite the company values even when no Branch row was found, in which
                // case the address, phone and tax ID all print as "".
                Companyaddr1 = Branchaddr1;
                Companyaddr2 = Branchaddr2;
                CompanyTel = BranchTel;
                CompanyFax = BranchFax;
                CompanyTaxID = BranchTaxID;
                // A tax branch ID of "00000" prints as head office. Any other value prints as a
                // branch number. The customer block below follows the same rule.
                if (BranchTaxBranchID.equals("00000")) {
                    CompanyTaxBranchID = "สำนักงานใหญ่";
                } else {
                    CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
                }
            }//-----------------------------------------------------------------------------------

            ////////////////////////////////////////////////////////////////////////////////////////////
            //// th_header bill ////
            returnno = Return.Header.ReturnNo;
            custno = Return.Header.CustNo;
            // Loads the static Customer fields that everything below reads. It must run before the
            // one-time check and the address lookups.
            Customer.GetCustomer(PrintConfirmReturn.this, custno);
            salesno = Sales.SalesNo;
            salesname = Sales.SalesName;
            // For a one-time customer, the saved record for this sales number and return number
            // overrides the Customer fields. They are assigned through the class, so the override
            // remains after this method returns.
            if (Customer.OneTime.shortValue()==1){
                CustOneTime.Get_CustOneTime(PrintConfirmReturn.this, Sales.SalesNo, Return.Header.ReturnNo);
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
                }
                else{
                    custno = Customer.CustNo;
                    custname = Customer.CustName;
                }
            }
            else{
                custno = Customer.CustNo;
                // A non-empty Value1 is printed as a prefix before the customer name.
                if(Customer.Value1.equals("")) {
                    custname = Customer.CustName;
                } else {
                    custname = Customer.Value1 + " " + Customer.CustName;
                }
            }


            //--------------------------------Province-------------------------------------
            Cursor curprovince = null;
            Cursor curamphur = null;
            String selectQuery = "SELECT  * FROM Province WHERE ProvCode = ?";
            curprovince = db.rawQuery(selectQuery, new String[]{String.valueOf(Customer.ProvCode)});

            selectQuery = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
            curamphur = db.rawQuery(selectQuery, new String[]{String.valueOf(Customer.AmphurCode)});

            provincename = "";
            amphourname = "";
            // If several rows match, the last ProvDesc wins. If none match, the name stays "". The
            // Amphur lookup below works the same way.
            curprovince.moveToFirst();
            if (curprovince.getCount() > 0) {
                if (curprovince.moveToFirst()) {
                    do {
                        provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                    } while (curprovince.moveToNext());
                }
            }
            curamphur.moveToFirst();
            if (curamphur.getCount() > 0) {
                if (curamphur.moveToFirst()) {
                    do {
                        amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                    } while (curamphur.moveToNext());
                }
            }

            // The full address with sub-district, district, province and postcode is printed only
            // when this flag is set. One-time customers always get the full form below.
            if (
                    RBS.Use_Print_Amphur_Province.equals("1") ||
                            RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
                CustAddress2 = provincename + " " + Customer.Postcode;
            } else {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }
            if (Customer.OneTime.shortValue()==1){
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
                CustAddress2 = provincename + " " + Customer.Postcode;
            }


            //////////////////////////////////////////////////////////////
            //// print det item ///////////////////////////////

            String th_header = "", th_detail = "";

            //--------page1-----------
            Log.d("BB", "print header.");
            PP.EnterLine(3);

            // In every SetColumnPaper call in this method the widths after the leading 1 add up to
            // 68. Examples: 68; 34+34; 15+23+10+20; 15+53; 48+20. Keep that total when changing a
            // layout.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Center, false);
            if (!CompanyTel.equals("")) {
                if (CompanyFax.equals("")) {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                } else {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + "แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
                }
            }
            if (!CompanyTaxID.equals("")) {
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);
            }
            PP.EnterLine(2);

            // Print bill title
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            String Header_Bill = read_header_bill(original);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center, false);

            PP.EnterLine(2);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
            // Each cell except the last on a line passes true, and the last passes false. Keep
            // this pattern when adding or removing columns.
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + returnno, PaperPrint.TextAlign.Left, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString()), PaperPrint.TextAlign.Left, false);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno, PaperPrint.TextAlign.Left, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno, PaperPrint.TextAlign.Left, false);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), PaperPrint.TextAlign.Left, false);
            if (
                    RBS.Use_Printer_INCH.equals("4") ||
                            RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                // On 4-inch paper the address goes on one line when the combined text is at most
                // 60 characters, and is split over two lines otherwise. Other paper widths always
                // use two lines.
                if ((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60) {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                } else {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                }
            } else {
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            }
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            // Customer.TaxID and Customer.TaxBranchID must be non-null here. They are compared
            // without a null check.
            if (!Customer.TaxID.equals("")) {
                th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(), PaperPrint.TextAlign.Left, false);
            }
            if (!Customer.TaxBranchID.equals("")) {
                if (Customer.TaxBranchID.equals("00000")) {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                } else {
                    th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                }
            }
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);


////////////////////////////////////////////////////////////
//--------page1
            Log.d("BB", "print header detail.");
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 10, 20, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อสินค้า", PaperPrint.TextAlign.Left, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน/หน่วย", PaperPrint.TextAlign.Right, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "หน่วย", PaperPrint.TextAlign.Right, true);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            //---------- Print Header
            String StrTagHeader = th_header;
            Log.d("BB", "Header : " + StrTagHeader);
            // The line counter is reset only after a successful send. After a failed send, the
            // next section's count includes these lines.
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), StrTagHeader) == true) { //เมือสั่งปริ้นเสร็จ ตั้งค่าเริ่มต้นใหม่
                PP.SetNewNumLine(0);
            }

            Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo " +
                    "FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                    "WHERE D.RefundNo =  ? ORDER BY D.Seq,D.ItemCode";

            Cursor curorderdetail = db.rawQuery(Fav, new String[]{String.valueOf(returnno)});
            getContRetern = curorderdetail.getCount();
            Log.i("PrintConfirmReturn", "Check getContReturn  =" + getContRetern);

            // Detail text is sent every PrintRowsPerRound rows, and the remainder is sent after
            // the loop. With 23 rows, sends happen after rows 10 and 20, then 3 rows after the
            // loop.
            int IndexPrint = 0, indexRow = 0, TotalRows = getContRetern, PrintRowsPerRound = 10;
            Double iOrderQty = 0D;
            Double iUnitFactor = 0D;
            Double iPrice = 0D;

            String iItemCode = "";
            String iItemDesc = "";
            String iUnitName = "";
            Integer iSeq = 0;
            Double iAmount = 0D;
            Double iNetAmount = 0D;
            Double iSumAmount = 0D;
            Double iSumNetAmount = 0D;
            Double iSumNonVAT = 0D;
            String iVatStatus = "";
            String iUnitCode = "";
            boolean IsLastPrint = false;

            curorderdetail.moveToFirst();
            if (curorderdetail.getCount() > 0) {
                if (curorderdetail.moveToFirst()) {
                    do {
                        iSeq += 1;
                        iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
                        iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
                        iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
                        iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
                        iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
                        iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
                        iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
                        iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
                        iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
                        // The amount printed and summed per line is the Amount column. Only the
                        // non-VAT sum reads NetAmount, and only for items whose VatStatus is "".
                        iNetAmount = iAmount;
                        iSumAmount += iAmount;
                        iSumNetAmount += iNetAmount;
                        if (iVatStatus.equals("")) {
                            iSumNonVAT += curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
                        }
                        // Converts the quantity to the selected unit, truncating toward zero. For
                        // example, a quantity of 25 with a factor of 12 prints 2. A factor of 0
                        // gives Infinity, which casts to Integer.MAX_VALUE, or NaN for 0/0, which
                        // casts to 0.
                        Integer iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
                        indexRow += 1;

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);

                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode.toString(), PaperPrint.TextAlign.Left, true);
                        String myStrItemCode = iItemDesc.toString().trim();
                        // Descriptions longer than 50 characters are cut to the first 50 so they
                        // fit the 53-wide column.
                        if (myStrItemCode.length() < 50) {
                            int StringLenght = 50 - myStrItemCode.length();
                            for (int i = 0; i <= StringLenght; i++)
                                myStrItemCode = "" + myStrItemCode;
                        } else {
                            myStrItemCode = myStrItemCode.substring(0, 50);
                        }
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode.toString(), PaperPrint.TextAlign.Left, false);
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 10, 20, 0, 0, 0, 0);
                        // A blank first cell makes the quantity, unit and amount line up under the
                        // four-column heading.
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "         ", PaperPrint.TextAlign.Right, true);
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS.toString(), PaperPrint.TextAlign.Right, true);
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iUnitName, PaperPrint.TextAlign.Right, true);
                        th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, nf.format(iNetAmount), PaperPrint.TextAlign.Right, false);

                        // indexRow counts rows across the whole cursor, so a send happens on every
                        // 10th row, not once per page.
                        if (indexRow % PrintRowsPerRound == 0) {
                            Log.e("PrintConfirmReturn", "+++ print test 1 +++");
                            Log.d("BB", "Detail : " + th_detail);
                            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                                PP.SetNewNumLine(0);
                            }
                            IndexPrint += 1;
                            th_detail = "";
                            Log.e("PrintConfirmReturn", "+++  print test 2 +++");
                        }
                    } while (curorderdetail.moveToNext()); //----end select Item
                }
            }
            if ((IsLastPrint == false) && TotalRows > 0) {
                Log.d("BB", "Detail : " + th_detail);
                if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                    PP.SetNewNumLine(0);
                }
            }
            th_detail = "";

//-------------------------Footer Bill---------------------------
            Double iSumAmountGlobalDiscount = 0.0;
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            // The global discount is the percentage amount plus the baht amount from the return
            // header. The after-discount line shows TotalAmount minus this sum.
            iSumAmountGlobalDiscount = Return.Header.DiscPerAmt + Return.Header.DiscBaht;

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวม :", PaperPrint.TextAlign.Right, true);
            // This subtotal is summed from the detail rows. The other footer figures come from the
            // return header, so the two can differ.
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmount, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาเดิม(บาท)", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.TotalAmount, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลด(บาท)", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmountGlobalDiscount, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาหลังหักส่วนลด", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow((Return.Header.TotalAmount - iSumAmountGlobalDiscount), 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.VatTotal, 2), PaperPrint.TextAlign.Right, false);

            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right, true);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.NetTotal, 2), PaperPrint.TextAlign.Right, false);

            // The Thai words are generated from the same 2-decimal string that is printed as the
            // net total, so the figure and the words match.
            String strtoiPayAmount = NumberFormat.formatShow(Return.Header.NetTotal, 2);
            ThaiBaht bath = new ThaiBaht();
            String ThText = bath.getText(strtoiPayAmount);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "(" + ThText + ")", PaperPrint.TextAlign.Left, false);
            // This line uses nf, which keeps at least two decimals.
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนที่จ่ายทั้งหมด(บาท) : " + nf.format(Return.Header.NetTotal), PaperPrint.TextAlign.Left, false);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname.toString(), PaperPrint.TextAlign.Left, false);
            PP.EnterLine(2);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน" + _Line1, PaperPrint.TextAlign.Left, false);

            PP.EnterLine(3);
            th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
            String StrTagFooter = th_detail;
            Log.e("PrintConfirmReturn", "+++  print test 3 +++");
            Log.d("BB", "Footer : " + StrTagFooter);

            // Even if this send fails, the method still returns true.
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), StrTagFooter) == true) { //เมือสั่งปริ้นเสร็จ ตั้งค่าเริ่มต้นใหม่
                PP.SetNewNumLine(0);
            }
            Log.e("PrintConfirmReturn", "+++  print test 4 +++");
            return true;
        }
    }

}
