package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.text.TextUtils;
import android.util.Log;

import com.github.danielfelgar.drawreceiptlib.ReceiptBuilder;
import com.prirario.smartsales.Common.FormatType;
import com.prirario.smartsales.PaperPrint.PaperColumn;
import com.prirario.smartsales.PaperPrint.TextAlign;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.graphics.ZebraImageFactory;
import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;

class Print_SmileFish 
{
	private static Common CM;
	private static PaperPrint PP;
	
	/**
	 * Builds the receipt as a 600 px wide bitmap and returns it, or returns null if any step
	 * throws. It replaces the static PP and CM on every call, so a column layout set here is
	 * shared state until the next SetColumnPaper call. It also overwrites static fields on
	 * Customer and RBS.Bill_Print_FreeManual_Activity, and later readers see those values.
	 */
	static Bitmap print_receipt(Context context, Boolean original, String billNo, String orderType, String VatType) {
	Log.d("BB", "print_receipt: " + billNo);
        PP = new PaperPrint();
        CM = new Common();
        Bitmap bmp = null;
        try
        {
            Company.Get_Company(context, Sales.CompanyID);
            String CompanyName = Company.CompanyName;
            String CompanyAddress1 = Company.Address1;
            String CompanyAddress2 = Company.Address2;
            String CompanyTel = Company.Tel;
            String CompanyFax = Company.Fax;
            String CompanyTaxID = Company.TaxID;
            String CompanyTaxBranchID = Company.TaxBranchID;
            String CompanyBranch = "";
            
            // A tax branch ID of "00000" gets no branch label. The customer line below prints that
            // same ID as the head office.
            if (!CompanyTaxBranchID.equals("00000"))
                CompanyBranch = "สาขา : " + CompanyTaxBranchID;

            Log.d("BB", "RBS.Use_Print_CompanyAddress : " + RBS.Use_Print_CompanyAddress);

            // The setting is compared against two literal forms, and either one selects the branch
            // record's address. Both literals must stay in step with how the setting is stored.
            if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) 
            {
                Branch.Get_Branch(context, Sales.BranchCode);
                CompanyAddress1 = Branch.Addr1;
                CompanyAddress2 = Branch.Addr2;
                CompanyTel = Branch.Tel;
                CompanyFax = Branch.Fax;
                CompanyTaxID = Branch.TaxID;
                CompanyTaxBranchID = Branch.TaxBranchID;

                // When the branch ID is "00000", any label already set from the company record is
                // kept, not cleared.
                if (!CompanyTaxBranchID.equals("00000"))
                    CompanyBranch = "สาขา : " + CompanyTaxBranchID;
            }
            else if (RBS.Use_Print_CompanyAddress.equals("3")) 
            {
                Branch.Get_Branch(context, Sales.BranchCode);

                if (VatType.toUpperCase().equals("NV"))
                {
                    CompanyName = Branch.Person1;
                    // Splitting on "โทร" removes the delimiter, so it is put back on the second
                    // line. For example, "12 Road A โทร 0-1234" gives "12 Road A" and "โทร0-1234".
                    // If there is no delimiter, more than one, or nothing after it (split drops
                    // trailing empty parts), the whole of Person2 goes on the first line.
                    String[] lines = Branch.Person2.split("โทร");
                    if (lines.length == 2)
                    {
                        CompanyAddress1 = lines[0].trim();
                        CompanyAddress2 = "โทร" + lines[1].trim();
                    }
                    else
                    {
                        CompanyAddress1 = Branch.Person2;
                    }
                    CompanyTel = Branch.Person3;
                    CompanyTaxBranchID = Branch.Person4;
                }
                else
                {
                    CompanyName = Branch.Addr1;
                    CompanyAddress1 = Branch.Addr2;
                    CompanyAddress2 = Branch.Website;
                    CompanyTel = Branch.Tel;
                    CompanyFax = Branch.Fax;
                    CompanyTaxID = Branch.TaxID;
                    CompanyTaxBranchID = Branch.TaxBranchID;
                }

                if (!CompanyTaxBranchID.equals("00000"))
                    CompanyBranch = "สาขา : " + CompanyTaxBranchID;
            }

            String CustNo = Order.CustNo;
            String CustName;

            String doc_salesno = Sales.SalesNo;
            String doc_salesname = Sales.SalesName;

            // When a supervisor exists, the salesman code printed is the one stored on the order,
            // not the logged-in one.
            if (Sales.Exist_Supervisor(context))
            {
                doc_salesno = Order.SalesNo;
                Sales.Get_SalesName(context, Order.SalesNo);
            }

            Customer.GetCustomer(context, CustNo);

            // For a one-time customer, the lookup depends on whether sales invoices are split. A
            // found record overwrites the static Customer address, tax and phone fields.
            if (Customer.OneTime == 1)
            {
                if (RBS.Use_SalesInvoice_Split.equals("1"))
                {
                    CustOneTime.Get_CustOneTime_SalesInvoice(context, Sales.SalesNo, billNo);
                }
                else
                {
                    CustOneTime.Get_CustOneTime(context, Sales.SalesNo, billNo);
                }

                if (CustOneTime.Record.IsRecord)
                {
                    CustNo = Customer.CustNo;
                    CustName = CustOneTime.Record.CustName;
                    Customer.ProvCode = CustOneTime.Record.ProvCode;
                    Customer.AmphurCode = CustOneTime.Record.AmphurCode;
                    Customer.Addr1 = CustOneTime.Record.Addr1;
                    Customer.Addr2 = CustOneTime.Record.Addr2;
                    Customer.Tumbol = CustOneTime.Record.Tumbol;
                    Customer.Postcode = CustOneTime.Record.Postcode;
                    Customer.TaxID = CustOneTime.Record.TaxID;
                    Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
                    Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
                    Customer.Phone = CustOneTime.Record.Tel;
                    // Strips invisible Unicode format characters (category Cf) from the name
                    // before it is printed.
                    CustName = CustName.replaceAll("[\\p{Cf}]", "");
                }
                else
                {
                    CustNo = Customer.CustNo;
                    CustName = Customer.CustName;
                }
            }
            else
            {
                // A regular customer can still have a one-time record keyed by RefCustNo. When one
                // is found, its name and address replace the master data but the passed CustNo is
                // kept.
                CustOneTime.Get_CustOneTime_by_RefCustNo(context, Sales.SalesNo, CustNo);

                if (CustOneTime.Record.IsRecord)
                {
                    CustName = CustOneTime.Record.CustName;
                    Customer.ProvCode = CustOneTime.Record.ProvCode;
                    Customer.AmphurCode = CustOneTime.Record.AmphurCode;
                    Customer.Addr1 = CustOneTime.Record.Addr1;
                    Customer.Addr2 = CustOneTime.Record.Addr2;
                    Customer.Tumbol = CustOneTime.Record.Tumbol;
                    Customer.Postcode = CustOneTime.Record.Postcode;
                    Customer.TaxID = CustOneTime.Record.TaxID;
                    Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
                    Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
                    Customer.Phone = CustOneTime.Record.Tel;
                    CustName = CustName.replaceAll("[\\p{Cf}]", "");
                }
                else
                {
                    CustNo = Customer.CustNo;

                    // A non-empty Value1 is printed in front of the customer name, separated by a
                    // space.
                    if (Customer.Value1.equals(""))
                    {
                        CustName = Customer.CustName;
                    }
                    else
                    {
                        CustName = Customer.Value1 + " " + Customer.CustName;
                    }
                }
            }


            String provincename = Customer.GetProvinceDesc(context, Customer.ProvCode);
            String amphourname = Customer.GetAmphurDesc(context, Customer.AmphurCode);

            String CustomerAddress1;
            String CustomerAddress2;
            String CustomerAddress3;

            // The "ต.", "อ." and "จ." prefixes mark the sub-district, district and province. They
            // are added only when prefix printing is on.
            if (RBS.Use_Print_Amphur_Province.equals("1")||RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") )
            {
                if (RBS.Use_PrintPrefixAddress.equals("1")||RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=") )
                {
                    CustomerAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " ต." + Customer.Tumbol;
                    CustomerAddress2 = "อ." + amphourname + " จ." + provincename + " " + Customer.Postcode;
                    CustomerAddress3 = "โทร " + Customer.Phone;
                }
                else
                {
                    CustomerAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                    CustomerAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
                    CustomerAddress3 = "โทร " + Customer.Phone;
                }

            }
            else
            {
                CustomerAddress1 = Customer.Addr1;
                CustomerAddress2 = Customer.Addr2;
                CustomerAddress3 = "โทร " + Customer.Phone;
            }

            // For one-time customers, PDA_OneTime_Print_A_P "1" always prints district and
            // province. Otherwise the same rule as above applies.
            if (Customer.OneTime == 1)
            {
                if (RBS.PDA_OneTime_Print_A_P.equals("1"))
                {
                    if (RBS.Use_PrintPrefixAddress.equals("1")||RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=") )
                    {
                        CustomerAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " ต." + Customer.Tumbol;
                        CustomerAddress2 = "อ." + amphourname + " จ." + provincename + " " + Customer.Postcode;
                        CustomerAddress3 = "โทร " + Customer.Phone;
                    }
                    else
                    {
                        CustomerAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                        CustomerAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
                        CustomerAddress3 = "โทร " + Customer.Phone;
                    }
                }
                else
                {
                    if (RBS.Use_Print_Amphur_Province.equals("1")||RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") )
                    {
                        if (RBS.Use_PrintPrefixAddress.equals("1")||RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=") )
                        {
                            CustomerAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " ต." + Customer.Tumbol;
                            CustomerAddress2 = "อ." + amphourname + " จ." + provincename + " " + Customer.Postcode;
                            CustomerAddress3 = "โทร " + Customer.Phone;
                        }
                        else
                        {
                            CustomerAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                            CustomerAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
                            CustomerAddress3 = "โทร " + Customer.Phone;
                        }

                    }
                    else
                    {
                        CustomerAddress1 = Customer.Addr1;
                        CustomerAddress2 = Customer.Addr2;
                        CustomerAddress3 = "โทร " + Customer.Phone;
                    }
                }
            }
            Log.d("BB", "Companyaddr1 : " + CompanyAddress1.length() );

            Double NetTotal = 0.00;
            Double VatTotal = 0.00;
            Double TotalAfterDisc = 0.00;
            Double ShopTypeDisc = 0.00;
            Double CustDisc = 0.00;
            Double DiscPerAmt = 0.00;
            Double DiscBaht = 0.00;
            Double TotalCoupon = 0.00;
            Double TotalBeforeDisc = 0.00;

	        // When the order has no header row, every total stays 0.00 and the receipt is still
	        // built.
	        Cursor cHeader = Order.Select_Header(context,billNo);	
	            if (cHeader.getCount()>0)
	            {
	                if (cHeader.moveToFirst())
	                {
	                	NetTotal = cHeader.getDouble(cHeader.getColumnIndexOrThrow("NetTotal"));
		            	VatTotal = cHeader.getDouble(cHeader.getColumnIndexOrThrow("VatTotal"));
		            	TotalAfterDisc = cHeader.getDouble(cHeader.getColumnIndexOrThrow("TotalAfterDisc"));
		            	ShopTypeDisc = cHeader.getDouble(cHeader.getColumnIndexOrThrow("ShopTypeDisc"));
		            	CustDisc = cHeader.getDouble(cHeader.getColumnIndexOrThrow("CustDisc"));
		            	DiscPerAmt = cHeader.getDouble(cHeader.getColumnIndexOrThrow("DiscPerAmt"));
		            	DiscBaht = cHeader.getDouble(cHeader.getColumnIndexOrThrow("DiscBaht"));
		            	TotalCoupon = cHeader.getDouble(cHeader.getColumnIndexOrThrow("TotalCoupon"));
		            	TotalBeforeDisc = cHeader.getDouble(cHeader.getColumnIndexOrThrow("TotalBeforeDisc"));
	                }
	            }


            // The receipt is 600 px wide with a 10 px margin. Every row below is plain text laid
            // out in PP columns inside that width.
            ReceiptBuilder receipt = new ReceiptBuilder(600);

            receipt
                    .setMargin(10)
                    .setAlign(Align.CENTER)
                    .setColor(Color.BLACK);

            receipt
                    .setTextSize(21)
                    .setTypeface(context, "fonts/sarabun_regular.ttf");

            receipt
                    .setAlign(Align.CENTER)
                    .addText(Company.CompanyName, true).addBlankSpace(10)
                    .addText(Company.Address1, true).addBlankSpace(10);

            if (!TextUtils.isEmpty(Company.Address2)) {
                receipt
                        .addText(Company.Address2, true).addBlankSpace(10);
            }

            if (!TextUtils.isEmpty(Company.Tel)) {
                if (TextUtils.isEmpty(Company.Fax)) {
                    receipt
                            .addText("โทร. " + Company.Tel, true).addBlankSpace(10);
                } else {
                    receipt
                            .addText("โทร. " + Company.Tel + " แฟกส์. " + Company.Fax, true).addBlankSpace(10);
                }
            }

            if (!TextUtils.isEmpty(Company.TaxID)) {
                receipt
                        .addText("เลขประจำตัวผู้เสียภาษี : " + Company.TaxID + "  " + Company.TaxBranchID, true).addBlankSpace(10);
            }

            // add paragraph
            receipt.addParagraph();

            // read header bill
            String Header_Bill = read_header_bill(original, VatType , orderType);

            receipt
                    .addText(Header_Bill, true).addBlankSpace(10);

            receipt.addParagraph().setAlign(Align.LEFT);

            // Two 35-wide columns hold the bill number and date. Each row layout calls
            // SetColumnPaper first because the previous layout would otherwise still apply.
            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 35, 35, 0, 0, 0, 0, 0, 0);

            String Col1 = PP.SetTextPrint(PaperColumn.Column1, "เลขที่ : " + billNo, TextAlign.Left, true);
            String Col2 = PP.SetTextPrint(PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), TextAlign.Left, false);

            String txtPrint = Col1 + Col2;

            receipt
                    .addText(txtPrint, true).addBlankSpace(10);


            Col1 = PP.SetTextPrint(PaperColumn.Column1, "รหัสลูกค้า : " + CustNo, TextAlign.Left, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, "รหัสพนักงานขาย : " + doc_salesno, TextAlign.Left, false);

            txtPrint = Col1 + Col2;

            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            receipt
                    .addText("ชื่อลูกค้า : " + CustName, true).addBlankSpace(10);


            /* Customer Address */
            String[] Address_Line = Fixed_Address_Line(CustomerAddress1, CustomerAddress2, 40);
            receipt
                    .addText("ที่อยู่ : " + Address_Line[1], true).addBlankSpace(10);

            if (!TextUtils.isEmpty(Address_Line[2])) {
                receipt
                        .addText("      " + Address_Line[2], true).addBlankSpace(10);
            }

            if (!TextUtils.isEmpty(Address_Line[3])) {
                receipt
                        .addText("      " + Address_Line[3], true).addBlankSpace(10);
            }

            // CustomerAddress3 is always built, but it is printed only when the customer has a
            // phone number.
            if (!Customer.Phone.equals("")) {
                receipt
                        .addText("      " + CustomerAddress3, true).addBlankSpace(10);
            }

            // The tax line needs both a tax ID and a branch ID. Branch "00000" prints as the head
            // office.
            if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {
                if (Customer.TaxBranchID.equals("00000")) {
                    receipt
                            .addText("เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สำนักงานใหญ่", true).addBlankSpace(10);
                } else {
                    receipt
                            .addText("เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สาขา : " + Customer.TaxBranchID.toString(), true).addBlankSpace(10);
                }
            }

            // A PayType other than CA, CQ or CR prints no payment-terms line. Credit appends the
            // customer's term.
            if (Customer.PayType.equals("CA")) {
                receipt
                        .addText("เงื่อนไขการชำระเงิน : เงินสด", true).addBlankSpace(10);
            } else if (Customer.PayType.equals("CQ")) {
                receipt
                        .addText("เงื่อนไขการชำระเงิน : เช็ค", true).addBlankSpace(10);
            } else if (Customer.PayType.equals("CR")) {
                receipt
                        .addText("เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, true).addBlankSpace(10);
            }

            // ShipAddr is printed as the remark line and skipped when empty.
            if (!Order.ShipAddr.equals("")) {
                receipt
                        .addText("หมายเหตุ : " + Order.ShipAddr, true).addBlankSpace(10);
            }

            receipt
                    .addLine().addBlankSpace(10);

            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 20, 50, 0, 0, 0, 0, 0, 0);
            Col1 = PP.SetTextPrint(PaperColumn.Column1, "รหัส", TextAlign.Left, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, "รายละเอียด", TextAlign.Left, false);
            txtPrint = Col1 + Col2;
            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            // The five-column item layout uses widths 10, 10, 15, 10 and 15. The item loop reuses
            // these widths for each row.
            PP.SetColumnPaper(PaperColumn.Column5.value, 1, 10, 10, 15, 10, 15, 0, 0, 0);
            Col1 = PP.SetTextPrint(PaperColumn.Column1, "หน่วยนับ", TextAlign.Left, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, "จำนวน", TextAlign.Left, true);
            String Col3 = PP.SetTextPrint(PaperColumn.Column3, "ราคาต่อหน่วย", TextAlign.Right, true);
            String Col4 = PP.SetTextPrint(PaperColumn.Column4, "ส่วนลด", TextAlign.Right, true);
            String Col5 = PP.SetTextPrint(PaperColumn.Column5, "จำนวนเงิน", TextAlign.Right, false);

            txtPrint = Col1 + Col2 + Col3 + Col4 + Col5;

            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            receipt
                    .addLine().addBlankSpace(10);

            Double sum_nonvat = 0.00;
            Double sum_amount = 0.00;
            Double sum_discdetail = 0.00;
            Double sum_netamount = 0.00;
            // AmountDetail is Amount minus five discount components, and DiscountDetail is their
            // sum. For example, Amount 100 with ItemDisc 5 and AvgGroupDisc 3 gives 92 and 8. Sold
            // rows report their own OrderQty. Free rows report SUM(OrderQty) over rows that share
            // every GROUP BY column.
            String cmdText = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc " +
                    ",case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty " +
                    ",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount " +
                    ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail " +
                    ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail " +
                    ",D.VatAmount,D.NetAmount,D.ItemPoint ,D.GroupPoint,I.VatStatus,D.GLAccount " +
                    ",D.FreeByPromType,D.FreeByPromNo,D.FlagFree " +
                    "FROM OrderDetail D " +
                    " INNER JOIN Item I ON D.ItemCode = I.ItemCode " +
                    " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode " +
                    "WHERE D.IsFree IN(0,1) AND D.OrderNo = '" + String.valueOf(billNo).replace("'", "''") + "' ";

            cmdText += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty " +
                    ",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount " +
                    ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) " +
                    ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) " +
                    ",D.VatAmount,D.NetAmount,D.ItemPoint ";

            // Ordering by Seq keeps the lines in the order they were entered.
            cmdText += "ORDER BY D.Seq";

            Cursor c = SQLiteDB.ExecuteQuery(cmdText);

            Integer count = c.getCount();
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {

                	Double NetPrice = 0.00, Amount = 0.00, AmtAfterDisc = 0.00, DiscAmt = 0.00, VatAmount = 0.00, NetAmount = 0.00, ItemPoint = 0.00;

                    do {
                        Integer IsFree = c.getInt(c.getColumnIndexOrThrow("IsFree"));
                        String ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
                        String ItemDesc = c.getString(c.getColumnIndexOrThrow("ItemDesc"));
                        Double OrderQty = c.getDouble(c.getColumnIndexOrThrow("OrderQty"));
                        Double UnitFactor = c.getDouble(c.getColumnIndexOrThrow("UnitFactor"));
                        String UnitName = c.getString(c.getColumnIndexOrThrow("UnitName"));
                        String FreeByPromType = c.getString(c.getColumnIndexOrThrow("FreeByPromType"));
                        String FlagFree = c.getString(c.getColumnIndexOrThrow("FlagFree"));

                        if (IsFree.intValue() == 0) { /* ขาย */
                            NetPrice = c.getDouble(c.getColumnIndexOrThrow("Price"));
                            Amount = c.getDouble(c.getColumnIndexOrThrow("Amount"));
                            AmtAfterDisc = c.getDouble(c.getColumnIndexOrThrow("AmountDetail"));
                            DiscAmt = c.getDouble(c.getColumnIndexOrThrow("DiscountDetail"));
                            VatAmount = 0.00;
                            ItemPoint = 0.00;

                            String VatStatus = c.getString(c.getColumnIndexOrThrow("VatStatus"));

                            if (VatStatus.equals(""))
                            {
                                /* none vat amt */
                                NetAmount = c.getDouble(c.getColumnIndexOrThrow("NetAmount"));
                                sum_nonvat += NetAmount;
                            }

                            // The printed line amount is recomputed as Amount minus the summed
                            // discounts, replacing the NetAmount read above. For example, Amount
                            // 100 with DiscAmt 8 gives 92, the same as AmountDetail. The footer
                            // total is accumulated from this value.
                            NetAmount = Amount - DiscAmt;

                            sum_amount += Amount;
                            sum_discdetail += DiscAmt;
                            sum_netamount += NetAmount;

                        } else if (IsFree.intValue() == 1) { /* ของแถม */
                            String GLAccount = c.getString(c.getColumnIndexOrThrow("GLAccount"));

                            if (GLAccount.equals("")) {

                            }

                            NetPrice = 0.00;
                            Amount = 0.00;
                            AmtAfterDisc = 0.00;
                            DiscAmt = 0.00;
                            VatAmount = 0.00;
                            NetAmount = 0.00;
                            ItemPoint = 0.00;
                        }

                        // Converts the base quantity to the selling unit and truncates toward
                        // zero. For example, OrderQty 25 with UnitFactor 12 prints 2. A UnitFactor
                        // of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE,
                        // and 0/0 gives NaN, which becomes 0.
                        Integer qtycs = (int) (OrderQty / UnitFactor);

                        String myStrItemCode = ItemDesc.trim();
                        // The description is trimmed, and anything longer than 35 characters is
                        // cut to its first 35.
                        if (myStrItemCode.length() < 35) {
                            int StringLenght = 35 - myStrItemCode.length();
                            for (int i = 0; i <= StringLenght; i++) {
                                myStrItemCode = "" + myStrItemCode;
                            }
                        } else {
                            myStrItemCode = myStrItemCode.substring(0, 35);
                        }

                        PP.SetColumnPaper(PaperColumn.Column2.value, 1, 20, 50, 0, 0, 0, 0, 0, 0);
                        Col1 = PP.SetTextPrint(PaperColumn.Column1, ItemCode, TextAlign.Left, true);
                        Col2 = PP.SetTextPrint(PaperColumn.Column2, myStrItemCode, TextAlign.Left, false);

                        txtPrint = Col1 + Col2;

                        receipt
                                .addText(txtPrint, true).addBlankSpace(10);

                        PP.SetColumnPaper(PaperColumn.Column5.value, 1, 10, 10, 15, 10, 15, 0, 0, 0);
                        Col1 = PP.SetTextPrint(PaperColumn.Column1, UnitName, TextAlign.Left, true);
                        Col2 = PP.SetTextPrint(PaperColumn.Column2, qtycs.toString(), TextAlign.Left, true);
                        Col3 = PP.SetTextPrint(PaperColumn.Column3, CM.NumberFormat(FormatType.Double, NetPrice), TextAlign.Right, true);

                        if (IsFree.intValue() == 0) { /* ขาย */
                            Col4 = PP.SetTextPrint(PaperColumn.Column4, CM.NumberFormat(FormatType.Double, DiscAmt), TextAlign.Right, true);
                            Col5 = PP.SetTextPrint(PaperColumn.Column5, CM.NumberFormat(FormatType.Double, NetAmount), TextAlign.Right, false);
                            txtPrint = Col1 + Col2 + Col3 + Col4 + Col5;
                        } else {
                            // A free row's label has a fixed precedence: the promotion label when
                            // FreeByPromType is set, then the special label for flag "SP", then
                            // the activity description. Free rows print no amount column.
                            if (!FreeByPromType.equals("")) {
                                Col4 = PP.SetTextPrint(PaperColumn.Column4, RBS.Bill_Print_FreePromotion, TextAlign.Right, false);
                            } else {
                                if (FlagFree.equals("SP")) {
                                    Col4 = PP.SetTextPrint(PaperColumn.Column4, RBS.Bill_Print_FreeManual_Special, TextAlign.Right, false);
                                } else {
                                    String ActDesc = Order.Get_Free_ActDesc(context, FlagFree);
                                    if (!ActDesc.equals("")) {
                                        // This writes a static setting. If a later flag has no
                                        // activity description, it prints the last description
                                        // found, in this call or an earlier one, instead of the
                                        // initial text.
                                        RBS.Bill_Print_FreeManual_Activity = ActDesc;
                                    }
                                    Col4 = PP.SetTextPrint(PaperColumn.Column4, RBS.Bill_Print_FreeManual_Activity, TextAlign.Right, false);
                                }
                            }
                            /* free items print no amount column */
                            txtPrint = Col1 + Col2 + Col3 + Col4;
                        }

                        receipt
                                .addText(txtPrint, true).addBlankSpace(10);

                    }
                    while ((c.moveToNext()));
                }
            }

            Double discheader = 0.00;/* รวมส่วนลดทั้งหมดของ BillNo นั้นๆ */
            // The header discount includes TotalCoupon, which is also printed on its own line
            // below. For example, ShopTypeDisc 10, CustDisc 5, DiscPerAmt 0, DiscBaht 20 and
            // TotalCoupon 15 give 50.
            discheader = ShopTypeDisc + CustDisc + DiscPerAmt + DiscBaht + TotalCoupon;

            receipt
                    .setAlign(Align.LEFT);

            receipt
                    .addParagraph();

            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 50, 20, 0, 0, 0, 0, 0, 0);
            Col1 = PP.SetTextPrint(PaperColumn.Column1, "รวมทั้งสิ้น :", TextAlign.Right, true);
            // This first total is the sum of the sold lines computed in the loop. The figures
            // after it come from the order header row.
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(FormatType.Double, sum_netamount), TextAlign.Right, false);
            txtPrint = Col1 + Col2;
            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, "ส่วนลด :", TextAlign.Right, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(FormatType.Double, discheader), TextAlign.Right, false);
            txtPrint = Col1 + Col2;
            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, "ส่วนลดคูปอง :", TextAlign.Right, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(FormatType.Double, TotalCoupon), TextAlign.Right, false);
            txtPrint = Col1 + Col2;
            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, "มูลค่าสินค้า :", TextAlign.Right, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(FormatType.Double, TotalAfterDisc), TextAlign.Right, false);
            txtPrint = Col1 + Col2;
            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", TextAlign.Right, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(FormatType.Double, VatTotal), TextAlign.Right, false);
            txtPrint = Col1 + Col2;
            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, "ยอดรวม :", TextAlign.Right, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(FormatType.Double, NetTotal), TextAlign.Right, false);
            txtPrint = Col1 + Col2;

            receipt
                    .addText(txtPrint, true).addBlankSpace(10);

            ThaiBaht thaibth = new ThaiBaht();
            String string_NetTotal = thaibth.getText(NumberFormat.formatShow(NetTotal, 2));
            receipt
                    .addText(string_NetTotal, true).addBlankSpace(10);

            // With no payment for this invoice, both amounts stay 0 and the credit-note line is
            // not printed.
            String TransId = "";
            TransId = Payment.Get_PaymentNo_By_InvNo(context, billNo);
                      
            Double paymentAmt = 0.00;
            Double discAmt = 0.00;
            
            if (!TransId.equals("")) {
                paymentAmt = Payment.Get_PaymentTotal(context, TransId);
                discAmt = Payment.GetTotalDiscNote(context, TransId);
            }
            
            // The balance is the payment minus the credit note. For example, a payment of 1000
            // with a credit note of 200 prints 800.
            Double Change = paymentAmt - discAmt;
            if (discAmt != 0) {
                // A single 70-wide column is used, and both texts are laid out in Column1.
                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 70, 0, 0, 0, 0, 0, 0, 0);
                Col1 = PP.SetTextPrint(PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(FormatType.Double, discAmt), TextAlign.Left, false);
                Col2 = PP.SetTextPrint(PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(FormatType.Double, Change), TextAlign.Left, false);
                txtPrint = Col1 + Col2;

                receipt
                        .addText(txtPrint, true).addBlankSpace(10);
            }

            // Payment details are printed only for order types starting with "VS", compared
            // case-insensitively, and only for customers not on credit.
            if ( orderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")) {
                String I_select = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = '" + String.valueOf(billNo).replace("'", "''") + "'";

                Cursor payments = SQLiteDB.ExecuteQuery(I_select);
                String PaymentType = "";
                Double PaymentAmt = 0.00;
                String CheqNo = "",BankName = "",Note = "",CheqDate = "";

                Double iSale = NetTotal;
                // With no payment rows, only the order's net total is printed as the amount
                // collected.
                if (payments.getCount() > 0) {
                    if (payments.moveToFirst()) {

                    	do {
                            PaymentType = payments.getString(payments.getColumnIndexOrThrow("PaymentType"));
                            PaymentAmt = payments.getDouble(payments.getColumnIndexOrThrow("PaymentAmt"));
                            CheqNo = payments.getString(payments.getColumnIndexOrThrow("CheqNo"));
                            BankName = payments.getString(payments.getColumnIndexOrThrow("BankName"));
                            // The PayInBank column is printed as the bank branch.
                            Note = payments.getString(payments.getColumnIndexOrThrow("PayInBank"));
                            CheqDate = payments.getString(payments.getColumnIndexOrThrow("CheqDate"));
                            Log.i("MZ", "Check : ipaytype "+PaymentType);
                            // Only cheque (CQ) and cash (CA) rows print. Other payment types are
                            // passed over without output.
                            if (PaymentType.equals("CQ")) { /* chq */
                            	Log.i("MZ", "Check : ipaytype CQ "+PaymentType);
                            	PP.SetColumnPaper(PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            	Col1 = PP.SetTextPrint(PaperColumn.Column1, "CHEQUE : ", TextAlign.Left, true);
                            	Col2 = PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(PaymentAmt, 2), TextAlign.Left, false);
                                txtPrint = Col1 + Col2;
                                receipt.addText(txtPrint, true).addBlankSpace(10);

                                //  ชื่อธนาคาร/สาขา                            
                                receipt.addText(BankName + ":  " + CheqNo, true).addBlankSpace(10);
                                if (!Note.equals("")) {
                                    receipt.addText("สาขา : " + Note.toString(), true).addBlankSpace(10);
                                }
                               receipt.addText("เช็คลงวันที่ :" + RBS.DateDDMMYYYY(CheqDate.toString()), true).addBlankSpace(10);
                            } 
                        	else if (PaymentType.equals("CA")) { /* cash */
                                PP.SetColumnPaper(PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                                Col1 = PP.SetTextPrint(PaperColumn.Column1, "เงินสด : ", TextAlign.Left, true);
                                Col2 = PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(PaymentAmt, 2), TextAlign.Left, false);
                                txtPrint = Col1 + Col2;
                                receipt.addText(txtPrint, true).addBlankSpace(10);

                            } 
                        } while (payments.moveToNext());
                    }
                }
                else {
                    receipt.addText("รวมยอดเก็บเงิน  : " + CM.NumberFormat(FormatType.Double, NetTotal), true).addBlankSpace(10);
                }
            }
            
            receipt
	            .setAlign(Align.LEFT);
	        receipt
	            .addParagraph();
	        
            receipt
                    .addText("กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", true).addBlankSpace(10);
            receipt
	            .addText("'" + CompanyName + "'", true).addBlankSpace(10);
            receipt
	            .addText("ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", true).addBlankSpace(10);
            receipt
                .addParagraph();

            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 35, 35, 0, 0, 0, 0, 0, 0);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, CM.RepeatString(".", 30), TextAlign.Left, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.RepeatString(".", 30), TextAlign.Left, false);

            txtPrint = Col1 + Col2;

            receipt
	            .addText(txtPrint, true).addBlankSpace(10);

            receipt
	            .addParagraph();

            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 35, 35, 0, 0, 0, 0, 0, 0);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย", TextAlign.Left, true);
            // The second signature label depends on the order type: VS orders print the receiver,
            // others print the orderer.
            if (orderType.toUpperCase().startsWith("VS")) {
            	Col2 = PP.SetTextPrint(PaperColumn.Column2, "ผู้รับสินค้า", TextAlign.Left, false);
            } else {
            	Col2 = PP.SetTextPrint(PaperColumn.Column2, "ผู้สั่งสินค้า", TextAlign.Left, false);
            }
            txtPrint = Col1 + Col2;

            receipt
	            .addText(txtPrint, true).addBlankSpace(10);
            receipt
	            .addParagraph();
            receipt.addText("ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว", true).addBlankSpace(10);
            
            String currentDateandTime = RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss");
            receipt.addText(currentDateandTime, true).addBlankSpace(10);
            receipt.addParagraph();

            receipt
                    .addLine();

            receipt
                    .addParagraph();

            // Rendering happens only here. An exception anywhere above skips it, and the method
            // returns null.
            bmp = receipt.build();
            
        }
        catch (Exception e)
        {
            Log.e("ERROR", "print_receipt : " + e.toString());
            bmp = null;

            e.printStackTrace();
        }

	    return bmp;
    }
	
    /**
     * Sends the image stored at /sdcard/data/inv/temp.png, so that file must be written before
     * this is called. If the printer reports it is not ready, nothing is printed and no error is
     * raised.
     */
    public static void zebra_print(String orderNo) {
        ZebraPrinter printer = null;
        Log.d("BB", "Print_SmileFish.zebra_print");
        try {
            /* Instantiate connection for given mac address */
            BluetoothConnection thePrinterConn = new BluetoothConnection(RBS.PrinterAddress);
            thePrinterConn.open();
            Log.d("BB", "connection: " + thePrinterConn.isConnected());
            /* Initialize */
            printer = ZebraPrinterFactory.getInstance(thePrinterConn);
            PrinterLanguage pl = printer.getPrinterControlLanguage();
            Log.d("BB", "PrinterPanguage" + pl.toString());
            String file_name = "temp.png";

            ZebraImageI zebraImageI = ZebraImageFactory.getImage(BitmapFactory.decodeFile("/sdcard/data" + File.separator + "inv" + File.separator + file_name));

            PrinterStatus printerStatus = printer.getCurrentStatus();
            Log.d("BB", "PrinterStatus" + printerStatus.toString());
            if (printerStatus.isReadyToPrint) {
                // Print image
                printer.printImage(zebraImageI, 0, 0, 0, 0, false);
            }

            // Close the connection to release resources.
            if (thePrinterConn.isConnected()) {
                thePrinterConn.close();
            }
        } catch (Exception e) {
            Log.e("ERROR", "zebra_print: " + e.toString());
            e.printStackTrace();
        }
    }
    
    /**
     * Wraps the bitmap in a one-label CPCL job and writes it to the Bluetooth service as bytes.
     * The label height equals the bitmap height, for example "! 0 200 200 1200 1" for a 1200 px
     * tall image.
     */
    public static void print_zebra_image(BluetoothPrintService mService, Bitmap bitmap) throws UnsupportedEncodingException {    	
    	Log.d("BB", "print_zebra_image.");
        
        ParseBitmap pb = new ParseBitmap(bitmap);
        String strImageData = pb.ExtractGraphicsDataForCPCL(0, 0);

        /* CPCL label header: offset 0, 200 dpi, label height = bitmap height, 1 copy */
        String strImageCmd = "! 0 200 200 " + bitmap.getHeight() + " 1 \r\n" + strImageData;
            
        // In CPCL, PRINT ends the label. Without it the printer keeps waiting for more commands.
        strImageCmd = strImageCmd +  "PRINT \r\n";
        
        Log.d("BB","cpcl : " + strImageCmd);
                
        mService.write(strImageCmd.getBytes());
        
    }

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Turns each byte into two uppercase hex digits. For example, {0x0A, (byte) 0xFF} gives "0A"
     * and "FF", so "0AFF". An empty array gives "", and a null array throws.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF stops negative bytes from sign-extending. Without it, -1 would
            // index HEX_ARRAY out of range.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

}
