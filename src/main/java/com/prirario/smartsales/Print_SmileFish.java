package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Prints a billing note for one order to a Zebra printer. Its state is static and shared across
 * calls, so two prints running at once would mix output.
 */
class Print_SmileFish {

    private static Common CM;
    private static PaperPrint PP;
    /**
     * Buffer of printer commands built up between sends. It is cleared only after a send succeeds,
     * and it is not reset when printing starts.
     */
    private static String Text = "";
    private static Boolean result = false;
    private static Boolean VSCQ_Paymented = false;
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    // Builds a separator line sized to the configured printer's width
    private static String line(String text_line) {
        String _line = "";

        if (RBS.PrinterModel.equals("Woosim")) {
            // The printer setting may hold either "4" or this alternative stored value, and both
            // mean the 4-inch layout.
            if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                _line = CM.RepeatString(text_line, 68);
            } else {
                _line = CM.RepeatString(text_line, 48);
            }
        } else if (RBS.PrinterModel.equals("Zebra") || RBS.PrinterModel.startsWith("Zebra")) {
            _line = CM.RepeatString(text_line, 90);
        } else if (RBS.PrinterModel.equals("Sewoo")) {

        }

        return _line;
    }

    /**
     * Reads a properties file named after the given date and writes it back unchanged. If the file
     * is missing, FileInputStream throws, the error is only logged, and nothing is written.
     */
    public static void Create_EndDaily(String xCurrentDate) {
        Log.i("BB", "Create_EndDaily.");

        Properties prop = new Properties();
        try {
            File file = new File("/sdcard/data" + File.separator + xCurrentDate);

            prop.load(new FileInputStream(file));
            prop.store(new FileOutputStream(file), null);
        } catch (Exception ex) {
            Log.e("ERROR", "Create_EndDaily : " + ex.toString());
        }

    }

    /**
     * Builds the header, a one-row table, the totals, a clause and the signature lines, sending
     * each block as soon as it is complete. It always returns true, even when a send fails.
     */
    public static Boolean print_billing_3inch_zebra(Context xContext, Boolean original, BluetoothPrintService mPrintService, String xOrderNo, String xVatType) {
        Log.d("BB", "print_billing_3inch_zebra");

        // These are created fresh on every call, and line() depends on CM being set here.
        PP = new PaperPrint();
        CM = new Common();

        Company.Get_Company(xContext, Sales.CompanyID);
        String CompanyName = Company.CompanyName;
        String CompanyAddress1 = Company.Address1;
        String CompanyAddress2 = Company.Address2;
        String CompanyTel = Company.Tel;
        String CompanyFax = Company.Fax;
        String CompanyTaxID = Company.TaxID;
        String CompanyTaxBranchID = Company.TaxBranchID;

        // Branch ID "00000" prints as the head-office label. Any other ID prints as "สาขา : "
        // followed by the ID.
        CompanyTaxBranchID = CompanyTaxBranchID.equals("00000") ? "สำนักงานใหญ่" : "สาขา : " + CompanyTaxBranchID;

        Log.d("BB", "RBS.Use_Print_CompanyAddress : " + RBS.Use_Print_CompanyAddress);
        // "0", or its alternative stored value, takes the address and tax details from the sales
        // branch instead of the company record.
        if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {//Branch Table
            Branch.Get_Branch(xContext, Sales.BranchCode);
            CompanyAddress1 = Branch.Addr1;
            CompanyAddress2 = Branch.Addr2;
            CompanyTel = Branch.Tel;
            CompanyFax = Branch.Fax;
            CompanyTaxID = Branch.TaxID;
            CompanyTaxBranchID = Branch.TaxBranchID;
            CompanyTaxBranchID = CompanyTaxBranchID.equals("00000") ? "สำนักงานใหญ่" : "สาขา : " + CompanyTaxBranchID;

        } else if (RBS.Use_Print_CompanyAddress.equals("3")) {
            Branch.Get_Branch(xContext, Sales.BranchCode);
            // This choice uses xVatType, but the header printing below checks Order.VatType. The
            // two need to agree for the NV layout to print the way it was filled in.
            if (xVatType.toUpperCase().equals("NV")) {

                CompanyName = Branch.Person1;

                String[] tmp_addr = Branch.Person2.split("โทร");
                if (tmp_addr.length == 2) {
                    CompanyAddress1 = tmp_addr[0].trim();
                    CompanyAddress2 = "โทร" + tmp_addr[1].trim();
                } else {
                    CompanyAddress1 = Branch.Person2;
                    CompanyAddress2 = "";
                }

                CompanyTel = "";
                CompanyFax = "";
                CompanyTaxID = Branch.Person3;
                CompanyTaxBranchID = Branch.Person4;

            } else {//VAT
                CompanyName = Branch.Addr1;
                CompanyAddress1 = Branch.Addr2;
                CompanyAddress2 = Branch.Website;
                CompanyTel = Branch.Tel;
                CompanyFax = Branch.Fax;
                CompanyTaxID = Branch.TaxID;
                CompanyTaxBranchID = Branch.TaxBranchID;
            }
            // Applied after both branches, so a Person4 of "00000" also prints as head office.
            CompanyTaxBranchID = CompanyTaxBranchID.equals("00000") ? "สำนักงานใหญ่" : "สาขา : " + CompanyTaxBranchID;
        }

        String OrderNo = xOrderNo;
        String CustNo = Order.CustNo;
        String SessionID = Sales.SalesNo;
        String SessionName = Sales.SalesName;

        // When a supervisor is logged in, the order's own salesperson number is printed instead of
        // the session's.
        if (Sales.Exist_Supervisor(xContext)) {
            SessionID = Order.SalesNo;
            Sales.Get_SalesName(xContext, Order.SalesNo);
        }

        Customer.GetCustomer(xContext, CustNo);

        String CustName;
        String ProvName;
        String CustAddress1;
        String CustAddress2;
        String CustAddress3;

        // A one-time customer record overwrites the static Customer fields. The tax and phone
        // lines printed later read these overwritten values.
        if (Customer.OneTime == 1) {
            if (RBS.Use_SalesInvoice_Split.equals("1")) CustOneTime.Get_CustOneTime_SalesInvoice(xContext, Sales.SalesNo, OrderNo);
            else CustOneTime.Get_CustOneTime(xContext, Sales.SalesNo, OrderNo);

            if (CustOneTime.Record.IsRecord) {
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

                // Removes Unicode format characters (category Cf, such as zero-width marks) so
                // they do not reach the printer.
                CustName = CustName.replaceAll("[\\p{Cf}]", "");
            } else {
                CustNo = Customer.CustNo;
                CustName = Customer.CustName;
            }
        } else {
            CustOneTime.Get_CustOneTime_by_RefCustNo(xContext, Sales.SalesNo, CustNo);
            if (CustOneTime.Record.IsRecord) {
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
            } else {
                CustNo = Customer.CustNo;
                // A non-empty Value1 is printed before the customer name, separated by a space.
                if (Customer.Value1.equals(""))
                    CustName = Customer.CustName;
                else
                    CustName = Customer.Value1 + " " + Customer.CustName;
            }
        }

        ProvName = Customer.GetProvinceDesc(xContext, Customer.ProvCode);
        String AmphourName = Customer.GetAmphurDesc(xContext, Customer.AmphurCode);
        // The prefixed form adds the ต./อ./จ. labels before sub-district, district and province.
        // Otherwise only Addr1 and Addr2 are printed.
        if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {

            if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " ต." + Customer.Tumbol;
                CustAddress2 = "อ." + AmphourName + " จ." + ProvName + " " + Customer.Postcode;
                CustAddress3 = "โทร " + Customer.Phone;
            } else {
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                CustAddress2 = AmphourName + " " + ProvName + " " + Customer.Postcode;
                CustAddress3 = "โทร " + Customer.Phone;
            }
        } else {
            CustAddress1 = Customer.Addr1;
            CustAddress2 = Customer.Addr2;
            CustAddress3 = "โทร " + Customer.Phone;
        }

        // For one-time customers, PDA_OneTime_Print_A_P "1" forces the full district and province
        // address whatever Use_Print_Amphur_Province says. Any other value rebuilds the same
        // address as above.
        if (Customer.OneTime == 1) {
            if (RBS.PDA_OneTime_Print_A_P.equals("1")) {
                if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")) {
                    CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " ต." + Customer.Tumbol;
                    CustAddress2 = "อ." + AmphourName + " จ." + ProvName + " " + Customer.Postcode;
                    CustAddress3 = "โทร " + Customer.Phone;
                } else {
                    CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                    CustAddress2 = AmphourName + " " + ProvName + " " + Customer.Postcode;
                    CustAddress3 = "โทร " + Customer.Phone;
                }

            } else {
                if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                    if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")) {
                        CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " ต." + Customer.Tumbol;
                        CustAddress2 = "อ." + AmphourName + " จ." + ProvName + " " + Customer.Postcode;
                        CustAddress3 = "โทร " + Customer.Phone;
                    } else {
                        CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                        CustAddress2 = AmphourName + " " + ProvName + " " + Customer.Postcode;
                        CustAddress3 = "โทร " + Customer.Phone;
                    }
                } else {
                    CustAddress1 = Customer.Addr1;
                    CustAddress2 = Customer.Addr2;
                    CustAddress3 = "โทร " + Customer.Phone;
                }
            }
        }

        Log.d("BB", "Companyaddr1 : " + CompanyAddress1.length());
        Double NetTotal = 0.0;
        Double VatTotal = 0.0;
        Double TotalAfterDisc = 0.0;
        Double ShopTypeDisc = 0.0;
        Double CustDisc = 0.0;
        Double DiscPerAmt = 0.0;
        Double DiscBaht = 0.0;
        Double TotalCoupon = 0.0;
        Double TotalBeforeDisc = 0.0;
        String OrderDate = "";

        // If the order header is not found, every total stays 0.0 and OrderDate stays empty, so
        // the bill prints zero amounts.
        Cursor cursor = Order.Select_Header(xContext, xOrderNo);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            NetTotal = cursor.getDouble(cursor.getColumnIndexOrThrow("NetTotal"));
            VatTotal = cursor.getDouble(cursor.getColumnIndexOrThrow("VatTotal"));
            TotalAfterDisc = cursor.getDouble(cursor.getColumnIndexOrThrow("TotalAfterDisc"));
            ShopTypeDisc = cursor.getDouble(cursor.getColumnIndexOrThrow("ShopTypeDisc"));
            CustDisc = cursor.getDouble(cursor.getColumnIndexOrThrow("CustDisc"));
            DiscPerAmt = cursor.getDouble(cursor.getColumnIndexOrThrow("DiscPerAmt"));
            DiscBaht = cursor.getDouble(cursor.getColumnIndexOrThrow("DiscBaht"));
            TotalCoupon = cursor.getDouble(cursor.getColumnIndexOrThrow("TotalCoupon"));
            TotalBeforeDisc = cursor.getDouble(cursor.getColumnIndexOrThrow("TotalBeforeDisc"));
            OrderDate = cursor.getString(cursor.getColumnIndexOrThrow("OrderDate"));
        }

        //Create Header Print------------------------
        Integer X = 20;
        Integer Y = 0;

        //Header Start
        //======= Line Data :
        Text = Text + PP.EnterLine(2);
        // One column 48 characters wide. Column2 layouts below split the line into two widths,
        // such as 24/24.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text = Text + PP.CPCLTextPrint(X, Y, CompanyName, PaperPrint.TextAlign.Center, false);
        Text = Text + PP.CPCLTextPrint(X, Y, CompanyAddress1, PaperPrint.TextAlign.Center, false);
        if (RBS.Use_Print_CompanyAddress.equals("3")) {
            if (Order.VatType.toUpperCase().equals("NV")) {
                if (!CompanyAddress2.equals(""))
                    Text = Text + PP.CPCLTextPrint(X, Y, CompanyAddress2, PaperPrint.TextAlign.Center, false);

                if (!CompanyTel.equals("")) {
                    if (CompanyFax.equals(""))
                        Text = Text + PP.CPCLTextPrint(X, Y, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                    else
                        Text = Text + PP.CPCLTextPrint(X, Y, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
                }


            } else {
                if (CompanyAddress2.equals("")) {
                    if (!CompanyTel.equals("")) {
                        if (CompanyFax.equals(""))
                            Text = Text + PP.CPCLTextPrint(X, Y, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                        else
                            Text = Text + PP.CPCLTextPrint(X, Y, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
                    }
                } else {
                    if (CompanyTel.equals(""))
                        Text = Text + PP.CPCLTextPrint(X, Y, CompanyAddress2, PaperPrint.TextAlign.Center, false);
                    else {
                        if (CompanyFax.equals(""))
                            Text = Text + PP.CPCLTextPrint(X, Y, CompanyAddress2 + " โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                        else
                            Text = Text + PP.CPCLTextPrint(X, Y, CompanyAddress2 + " โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
                    }
                }
            }

        } else {
            if (!TextUtils.isEmpty(CompanyAddress2))
                Text = Text + PP.CPCLTextPrint(X, Y, CompanyAddress2, PaperPrint.TextAlign.Center, false);

            if (!TextUtils.isEmpty(CompanyTel)) {
                if (CompanyFax.equals(""))
                    Text = Text + PP.CPCLTextPrint(X, Y, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                else
                    Text = Text + PP.CPCLTextPrint(X, Y, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
            }
        }

        if (!TextUtils.isEmpty(CompanyTaxID))
            Text = Text + PP.CPCLTextPrint(X, Y, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);

        Text = Text + PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        String Header_Bill;
        if (original)
            Header_Bill = "ใบวางบิล <ต้นฉบับ>";
        else
            Header_Bill = "ใบวางบิล <สำเนา>";

        Text = Text + PP.CPCLTextPrint(X, Y, Header_Bill, PaperPrint.TextAlign.Center, false);
        Text = Text + PP.EnterLine(1);
        // After a successful send, the line counter is reset and the buffer emptied. After a
        // failed send, the text stays and is sent again with the next block.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }


        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        //======= Line Data :
        Text = Text + PP.CPCLTextPrint(X, Y, "เลขที่ : " + OrderNo.toString(), PaperPrint.TextAlign.Left, true);
        // x = 280 places the second column about halfway across the page. This date comes from
        // Order.OrderDate, while the table row below uses the header cursor's OrderDate.
        Text = Text + PP.CPCLTextPrint(280, Y, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left, false);
        Text = Text + PP.CPCLTextPrint(X, Y, "รหัสลูกค้า : " + CustNo.toString(), PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(280, Y, "รหัสพนักงานขาย : " + SessionID.toString(), PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text = Text + PP.CPCLTextPrint(X, Y, "ชื่อลูกค้า : " + CustName.toString(), PaperPrint.TextAlign.Left, false);
        String[] Address_Line = Fixed_Address_Line(CustAddress1, CustAddress2, 48);

        Text = Text + PP.CPCLTextPrint(X, Y, "ที่อยู่ : " + Address_Line[1], PaperPrint.TextAlign.Left, false);
        if (!TextUtils.isEmpty(Address_Line[2]))
            Text = Text + PP.CPCLTextPrint(X, Y, Address_Line[2], PaperPrint.TextAlign.Left, false);
        if (!TextUtils.isEmpty(Address_Line[3]))
            Text = Text + PP.CPCLTextPrint(X, Y, Address_Line[3], PaperPrint.TextAlign.Left, false);
        // CustAddress3 always carries the "โทร " prefix, so the phone line is skipped when the
        // phone itself is empty.
        if (!Customer.Phone.equals("")) {
            Text = Text + PP.CPCLTextPrint(X, Y, CustAddress3.toString(), PaperPrint.TextAlign.Left, false);
        }
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        // A customer tax line is printed only when both the tax ID and the branch ID are present.
        if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {
            if (Customer.TaxBranchID.equals("00000"))
                Text = Text + PP.CPCLTextPrint(X, Y, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สำนักงานใหญ่" + "", PaperPrint.TextAlign.Left, false);
            else
                Text = Text + PP.CPCLTextPrint(X, Y, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สาขา : " + Customer.TaxBranchID + "", PaperPrint.TextAlign.Left, false);
        }
        // Pay types other than CA, CQ and CR print no payment-terms line.
        if (Customer.PayType.equals("CA"))
            Text = Text + PP.CPCLTextPrint(X, Y, "เงื่อนไขการชำระเงิน : เงินสด", PaperPrint.TextAlign.Left, false);
        else if (Customer.PayType.equals("CQ"))
            Text = Text + PP.CPCLTextPrint(X, Y, "เงื่อนไขการชำระเงิน : เช็ค", PaperPrint.TextAlign.Left, false);
        else if (Customer.PayType.equals("CR"))
            Text = Text + PP.CPCLTextPrint(X, Y, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term + "", PaperPrint.TextAlign.Left, false);

        if (!Order.ShipAddr.equals(""))
            Text = Text + PP.CPCLTextPrint(X, Y, "หมายเหตุ : " + Order.ShipAddr, PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text = Text + PP.CPCLPrintLine(X, 560, false);
        //Header End
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 35, 0, 0, 0, 0, 0, 0);

        Text = Text + PP.CPCLTextPrint(X, Y, "ลำดับ", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(100, Y, "ใบกำกับภาษี", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(300, Y, "วันที่", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(500, Y, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

        Text = Text + PP.CPCLPrintLine(X, 560, false);
        // The bill always lists exactly one document, this order, so the row total and the grand
        // total are both NetTotal.
        Text = Text + PP.CPCLTextPrint(X, Y, "1", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(100, Y, OrderNo, PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(300, Y, RBSUtils.to_ddmmyyyy(OrderDate, "/"), PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(500, Y, CM.NumberFormat(Common.FormatType.Double, NetTotal), PaperPrint.TextAlign.Right, false);
        Text = Text + PP.CPCLPrintLine(X, 560, false);

        Log.d("BB", "Text : " + Text);
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }

        //Print DescText
        Text = "";
        Text = Text + PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 32, 15, 0, 0, 0, 0, 0, 0);

        // The fixed text "รวม  1  ฉบับ" (one document in total) matches the single row printed
        // above.
        Text = Text + PP.CPCLTextPrint(200, Y, "รวม  1  ฉบับ", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(350, Y, "รวมเงิน :", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(500, Y, CM.NumberFormat(Common.FormatType.Double, NetTotal), PaperPrint.TextAlign.Right, false);
        Text = Text + PP.CPCLTextPrint(X, Y, "ช่องประทับตราบริษัท", PaperPrint.TextAlign.Left, false);

        Text = Text + PP.EnterLine(3);
        //End Print DescText

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }

        //Clause Print
        Text = Text + PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

        Text = Text + PP.CPCLTextPrint(10, Y, "บริษัทได้วางบิล ดังรายละเอียดข้างต้น กรุณาจัดส่งเช็คขีดคร่อม", PaperPrint.TextAlign.Left, false);
        Text = Text + PP.CPCLTextPrint(10, Y, "ในนาม " + CompanyName, PaperPrint.TextAlign.Left, false);
        // The cheque collection date printed here is the order date, not a separate due date.
        Text = Text + PP.CPCLTextPrint(10, Y, "ตามยอดสุทธิ บริษัทจะเข้าไปรับเช็ควันที่ " + RBSUtils.to_ddmmyyyy(OrderDate, "/"), PaperPrint.TextAlign.Left, false);

        //End Print Clause

        //Print Footer
        //======= Line Data :
        Text = Text + PP.EnterLine(2);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        // Two signature lines, x 50–260 and x 300–560, sit above the two labels that follow.
        Text = Text + PP.CPCLPrintLine(50, 260, true);
        Text = Text + PP.CPCLPrintLine(300, 560, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        Text = Text + PP.CPCLTextPrint(50, Y, "ผู้รับวางบิล(ตัวบรรจง)", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(300, Y, "ผู้แทนฝ่ายขาย(ตัวบรรจง)", PaperPrint.TextAlign.Left, false);
        //======= End Line Data
        Text = Text + PP.EnterLine(2);
        Text = Text + PP.CPCLPrintLine(0, 550, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }

        return true;
    }

    /**
     * Prints nothing and always returns true.
     */
    static Boolean print_summary_3inch_zebra_OLD(Context xContext, Boolean Summary, BluetoothPrintService mPrintService, String PrintBill_Type) {
        Log.d("BB", "print_summary_3inch_zebra: " + PrintBill_Type);
        return true;
    }


}
