/*
 * Turns sales, customer, target and stock records into documents for a Bluetooth mobile printer: a
 * billing note, an end-of-day summary, a stock check sheet, a transfer preparation sheet and a
 * bitmap receipt. The text prints append PaperPrint commands to the shared Text buffer and flush
 * it section by section, either through PP.SendDataPrinter or through print_command, which wraps
 * it in a CPCL label header and PRINT line. The document builders start by replacing the shared PP
 * and CM helpers. Company, Branch, Customer, CustOneTime, Order and Sales are static records that
 * lookup calls fill in place, so each lookup must run before its fields are read.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Calendar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.print.PrintHelper;
import com.woosim.printer.WoosimCmd;
import java.nio.ByteBuffer;
import android.graphics.Color;
import android.graphics.Paint.Align;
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
import java.io.UnsupportedEncodingException;

/**
 * All members are static, so the layout helpers, the Text buffer and the flags below are shared by
 * every print call in the process; print calls must not overlap, since a second call would reset
 * or append to the same buffer and layout state.
 */
class Print_SmileFish {

    /**
     * Shared Common instance used for number formatting and repeated-character strings. The
     * document builders assign a new instance on entry, so between calls it holds whatever the
     * last builder created.
     */
    private static Common CM;
    /**
     * Shared PaperPrint instance holding the current column layout and the running line count that
     * TotalNumLine reports. Builders reset the count with SetNewNumLine(0) after every successful
     * flush, so each label header is sized only for the section it carries.
     */
    private static PaperPrint PP;
    /**
     * Buffer of printer commands built up between sends. It is cleared only after a send succeeds,
     * and it is not reset when printing starts.
     */
    // paper printer 3inch zebra
    private static String Text = "";
    /**
     * Outcome flag of print_test: reset to false on entry and set to true only after the test
     * bytes have been written and the one-second pause has passed; an exception leaves it false.
     */
    private static Boolean result = false;
    /**
     * Read by both read_header_bill overloads to choose, for cheque customers on VS orders,
     * between the tax-invoice-with-receipt title and the tax-invoice-only title; it starts false.
     */
    private static Boolean VSCQ_Paymented = false;
    /**
     * Upper-case hexadecimal digits indexed by nibble value 0 to 15, used by bytesToHex.
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    // Builds a separator line sized to the configured printer's width
    private static String line(String text_line) {
        String _line = "";

        // The repeat count depends on the configured printer: a Woosim prints 68 copies for a
        // 4-inch setting (the literal "4" or the second accepted string) and 48 otherwise, any
        // model name starting with "Zebra" gets 90, and Sewoo or any other model gets an empty
        // string. For example, a Woosim at another width with text_line "-" yields 48 dashes.
        if (RBS.PrinterModel.equals("Woosim")) {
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
     * Reads the properties file named xCurrentDate under /sdcard/data and writes the same
     * properties back to it. Properties.store rewrites the file in its own format with a timestamp
     * comment line, so keys and values survive but the original layout and comments do not. A
     * missing or unreadable file raises an exception that is only logged, and nothing is written.
     */
    public static void Create_EndDaily(String xCurrentDate) {
        Log.i("BB", "Create_EndDaily.");

        Properties prop = new Properties();
        try {
            // xCurrentDate is used directly as the file name, so a value containing "/" names a
            // nested path under /sdcard/data rather than a single file.
            File file = new File("/sdcard/data" + File.separator + xCurrentDate);

            try (FileInputStream in = new FileInputStream(file)) {
                prop.load(in);
            }
            // The input stream is closed by its own try block before this output stream opens;
            // opening a FileOutputStream truncates the file, so reversing the order would load an
            // empty file and write nothing back.
            try (FileOutputStream out = new FileOutputStream(file)) {
                prop.store(out, null);
            }
        } catch (Exception ex) {
            Log.e("ERROR", "Create_EndDaily : " + ex.toString());
        }

    }

    /**
     * Prints a billing note for one order as several CPCL sections, flushing after the company
     * heading, the customer block, the invoice table, the totals, and the clause with signatures.
     * Company, branch, customer and order records are loaded into their static holders first, and
     * the customer fields may be overwritten from a one-time customer record. original selects the
     * original or copy title, and xVatType picks the branch fields when Use_Print_CompanyAddress
     * is "3". The method returns true whether or not any send succeeded.
     */
    public static Boolean print_billing_3inch_zebra(Context xContext, Boolean original, BluetoothPrintService mPrintService, String xOrderNo, String xVatType) {
        Log.d("BB", "print_billing_3inch_zebra");

        // New helpers per call, so column layout and line count left over from an earlier print do
        // not affect this one; the Text buffer is handled separately.
        PP = new PaperPrint();
        CM = new Common();

        // Company values are the default heading; the branch of Sales.BranchCode replaces them
        // when Use_Print_CompanyAddress is "0", its second accepted string, or "3". Any other
        // value keeps the company record.
        Company.Get_Company(xContext, Sales.CompanyID);
        String CompanyName = Company.CompanyName;
        String CompanyAddress1 = Company.Address1;
        String CompanyAddress2 = Company.Address2;
        String CompanyTel = Company.Tel;
        String CompanyFax = Company.Fax;
        String CompanyTaxID = Company.TaxID;
        String CompanyTaxBranchID = Company.TaxBranchID;

        // A branch ID of "00000" prints as the head-office label and any other ID prints with the
        // branch prefix, e.g. "00002" becomes "สาขา : 00002". The same rewrite is repeated after
        // each branch lookup because those lookups put the raw ID back into CompanyTaxBranchID.
        CompanyTaxBranchID = CompanyTaxBranchID.equals("00000") ? "สำนักงานใหญ่" : "สาขา : " + CompanyTaxBranchID;

        Log.d("BB", "RBS.Use_Print_CompanyAddress : " + RBS.Use_Print_CompanyAddress);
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
            // Mode "3" takes the heading from branch fields: non-VAT ("NV", any case) orders use
            // the Person fields with empty phone and fax, while VAT orders move Addr1 into the
            // name, Addr2 into the first address line and Website into the second.
            Branch.Get_Branch(xContext, Sales.BranchCode);
            if (xVatType.toUpperCase().equals("NV")) {

                CompanyName = Branch.Person1;

                // Person2 is split on the Thai word for phone; only an exact two-part split moves
                // the phone text to the second line, e.g. "A โทร B" gives "A" and "โทรB". With no
                // occurrence, or more than one, the whole value stays on the first line and the
                // second line is empty.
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
            CompanyTaxBranchID = CompanyTaxBranchID.equals("00000") ? "สำนักงานใหญ่" : "สาขา : " + CompanyTaxBranchID;
        }

        // The printed customer number and salesperson code start from the order and the session;
        // both may be replaced below.
        String OrderNo = xOrderNo;
        String CustNo = Order.CustNo;
        String SessionID = Sales.SalesNo;
        String SessionName = Sales.SalesName;

        // When Exist_Supervisor is true the printed salesperson code comes from the order rather
        // than the logged-in session, and Sales.Get_SalesName is called with the order's code.
        if (Sales.Exist_Supervisor(xContext)) {
            SessionID = Order.SalesNo;
            Sales.Get_SalesName(xContext, Order.SalesNo);
        }

        // Loads the static Customer record; every Customer field read below comes from this call
        // or from the one-time overrides that follow.
        Customer.GetCustomer(xContext, CustNo);

        String CustName;
        String ProvName;
        String CustAddress1;
        String CustAddress2;
        String CustAddress3;

        // One-time customers (OneTime == 1) read their details from the per-order one-time record,
        // using the sales-invoice lookup when Use_SalesInvoice_Split is "1". When a record exists
        // its name, address, tax, shop type and phone are copied into the static Customer fields,
        // so every later read of Customer, here and in other code, sees the one-time values until
        // Customer is loaded again.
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

                // Removes Unicode format characters (category Cf, such as zero-width joiners) from
                // the one-time name before it is printed.
                CustName = CustName.replaceAll("[\\p{Cf}]", "");
            } else {
                CustNo = Customer.CustNo;
                CustName = Customer.CustName;
            }
        } else {
            // Regular customers can still have a one-time record keyed by their customer number;
            // when one is found it overrides the stored name and address the same way.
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
                // Without an override, a non-empty Value1 is put in front of the name with a
                // space, e.g. Value1 "X" and name "Y" print as "X Y".
                if (Customer.Value1.equals(""))
                    CustName = Customer.CustName;
                else
                    CustName = Customer.Value1 + " " + Customer.CustName;
            }
        }

        // Province and district codes are turned into names here; they are used only by the fuller
        // address formats below.
        ProvName = Customer.GetProvinceDesc(xContext, Customer.ProvCode);
        String AmphourName = Customer.GetAmphurDesc(xContext, Customer.AmphurCode);
        // Use_Print_Amphur_Province "1" (or its second accepted string) builds two address lines
        // including subdistrict, district, province and postcode, adding the ต./อ./จ. prefixes
        // only when Use_PrintPrefixAddress is also on; otherwise Addr1 and Addr2 print as stored.
        // The phone line is always built but printed only when Customer.Phone is non-empty.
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

        // For one-time customers PDA_OneTime_Print_A_P "1" forces the full district and province
        // form even when Use_Print_Amphur_Province is off; the else branch repeats the rules
        // above, so the result is unchanged in that case.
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

        // The table and totals print NetTotal and the row's OrderDate from this header query. If
        // the order has no header row, NetTotal stays 0.0 and OrderDate stays empty.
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
        cursor.close();

        //Create Header Print------------------------
        Integer X = 20;
        // X is the left margin used for most cells; the vertical position argument stays 0 in
        // every call of this method.
        Integer Y = 0;

        //Header Start
        //======= Line Data :
        Text = Text + PP.EnterLine(2);
        // SetColumnPaper sets the column layout for the CPCLTextPrint calls that follow, here one
        // column of width 48. In this file the boolean passed to CPCLTextPrint is false on the
        // last cell of each printed row and true on the cells before it.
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

        // The company tax line prints only when a tax ID exists, followed by the branch text built
        // above.
        if (!TextUtils.isEmpty(CompanyTaxID))
            Text = Text + PP.CPCLTextPrint(X, Y, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);

        Text = Text + PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        // The only difference between original and copy is this title line.
        String Header_Bill;
        if (original)
            Header_Bill = "ใบวางบิล <ต้นฉบับ>";
        else
            Header_Bill = "ใบวางบิล <สำเนา>";

        Text = Text + PP.CPCLTextPrint(X, Y, Header_Bill, PaperPrint.TextAlign.Center, false);
        Text = Text + PP.EnterLine(1);
        // Flushes the heading as a Header section sized by TotalNumLine. On success the line count
        // and buffer restart; on failure Text keeps this section and it is sent again together
        // with the next one.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }


        // Two 24-wide columns; in each row the left cell starts at the margin X of 20 and the
        // right cell at x 280.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        //======= Line Data :
        Text = Text + PP.CPCLTextPrint(X, Y, "เลขที่ : " + OrderNo.toString(), PaperPrint.TextAlign.Left, true);
        // The heading date comes from the static Order.OrderDate, while the table row below uses
        // the OrderDate column of the header query.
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
        if (!Customer.Phone.equals("")) {
            Text = Text + PP.CPCLTextPrint(X, Y, CustAddress3.toString(), PaperPrint.TextAlign.Left, false);
        }
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        // The customer tax line needs both a tax ID and a branch ID; "00000" prints as head
        // office, any other ID prints with the branch prefix.
        if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {
            if (Customer.TaxBranchID.equals("00000"))
                Text = Text + PP.CPCLTextPrint(X, Y, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สำนักงานใหญ่" + "", PaperPrint.TextAlign.Left, false);
            else
                Text = Text + PP.CPCLTextPrint(X, Y, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สาขา : " + Customer.TaxBranchID + "", PaperPrint.TextAlign.Left, false);
        }
        // Payment terms: CA prints cash, CQ prints cheque and CR prints credit followed by
        // Customer.Term; any other PayType prints no terms line.
        if (Customer.PayType.equals("CA"))
            Text = Text + PP.CPCLTextPrint(X, Y, "เงื่อนไขการชำระเงิน : เงินสด", PaperPrint.TextAlign.Left, false);
        else if (Customer.PayType.equals("CQ"))
            Text = Text + PP.CPCLTextPrint(X, Y, "เงื่อนไขการชำระเงิน : เช็ค", PaperPrint.TextAlign.Left, false);
        else if (Customer.PayType.equals("CR"))
            Text = Text + PP.CPCLTextPrint(X, Y, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term + "", PaperPrint.TextAlign.Left, false);

        // The order's ShipAddr is printed under the remarks label, and only when it is non-empty.
        if (!Order.ShipAddr.equals(""))
            Text = Text + PP.CPCLTextPrint(X, Y, "หมายเหตุ : " + Order.ShipAddr, PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        // A full-width rule from x 20 to 560 separates the customer block from the invoice table.
        Text = Text + PP.CPCLPrintLine(X, 560, false);
        //Header End
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 35, 0, 0, 0, 0, 0, 0);

        // Column headers at x 20, 100, 300 and 500; the amount header is right-aligned at 500 so
        // amounts printed beneath it share its right edge.
        Text = Text + PP.CPCLTextPrint(X, Y, "ลำดับ", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(100, Y, "ใบกำกับภาษี", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(300, Y, "วันที่", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(500, Y, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

        Text = Text + PP.CPCLPrintLine(X, 560, false);
        // The note always lists exactly one invoice: sequence "1", the order number itself, its
        // date and its NetTotal; the total line below states a count of one to match.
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
        Text = Text + PP.EnterLine(1);
        // The total row uses a two-column layout of widths 32 and 15, while the cells are still
        // placed by explicit x values 200, 350 and 500.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 32, 15, 0, 0, 0, 0, 0, 0);

        Text = Text + PP.CPCLTextPrint(200, Y, "รวม  1  ฉบับ", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(350, Y, "รวมเงิน :", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(500, Y, CM.NumberFormat(Common.FormatType.Double, NetTotal), PaperPrint.TextAlign.Right, false);
        // The company stamp caption starts a new row at the margin after the amount cell ended the
        // previous row.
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

        // The clause lines start at x 10, left of the usual margin, and name the company as payee
        // and the order date as the cheque collection date.
        Text = Text + PP.CPCLTextPrint(10, Y, "บริษัทได้วางบิล ดังรายละเอียดข้างต้น กรุณาจัดส่งเช็คขีดคร่อม", PaperPrint.TextAlign.Left, false);
        Text = Text + PP.CPCLTextPrint(10, Y, "ในนาม " + CompanyName, PaperPrint.TextAlign.Left, false);
        Text = Text + PP.CPCLTextPrint(10, Y, "ตามยอดสุทธิ บริษัทจะเข้าไปรับเช็ควันที่ " + RBSUtils.to_ddmmyyyy(OrderDate, "/"), PaperPrint.TextAlign.Left, false);

        //End Print Clause

        //Print Footer
        //======= Line Data :
        Text = Text + PP.EnterLine(2);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        // Two signature rules side by side, x 50 to 260 and 300 to 560, with their captions placed
        // under the same starting x values.
        Text = Text + PP.CPCLPrintLine(50, 260, true);
        Text = Text + PP.CPCLPrintLine(300, 560, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        Text = Text + PP.CPCLTextPrint(50, Y, "ผู้รับวางบิล(ตัวบรรจง)", PaperPrint.TextAlign.Left, true);
        Text = Text + PP.CPCLTextPrint(300, Y, "ผู้แทนฝ่ายขาย(ตัวบรรจง)", PaperPrint.TextAlign.Left, false);
        //======= End Line Data
        Text = Text + PP.EnterLine(2);
        // A closing rule from x 0 to 550 ends the note after two blank lines.
        Text = Text + PP.CPCLPrintLine(0, 550, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), Text)) {
            PP.SetNewNumLine(0);
            Text = "";
        }

        // Always returns true; a failed send only leaves its content in Text.
        return true;
    }

    /**
     * Logs the requested bill type and returns true without printing anything.
     */
    static Boolean print_summary_3inch_zebra_OLD(Context xContext, Boolean Summary, BluetoothPrintService mPrintService, String PrintBill_Type) {
        Log.d("BB", "print_summary_3inch_zebra: " + PrintBill_Type);
        return true;
    }



    /**
     * Prints the end-of-day van sales summary for OrderDate and returns every command string it
     * sent, joined in order. It calls print_command eight times: after the heading, the target
     * table and totals, the expense list, the transfer list, the other-amounts heading, the market
     * list, the product list and the footer. isOriginal only switches the title between original
     * and copy. Company.CompanyName and Sales are read as already loaded; this method does not
     * load them.
     */
    static String create_print_summary_3inch_zebra(Context context, Boolean isOriginal, BluetoothPrintService mPrintService, String OrderDate) {
        Log.d("BB","create_print_summary_3inch_zebra: " + OrderDate );
        PP = new PaperPrint();
        CM = new Common();
        StringBuilder sb = new StringBuilder("");
        // Text is cleared here, so anything left from an earlier unsent print is dropped rather
        // than printed at the top of the summary.
        Text = "";
        int xStart = 20;
        Cursor cursor;

        String cmdText = "";
        String HotelName = "", RoomNo = "", ProvCode = "", ProvDesc = "", Tel = "", Note = "";
        // The day's fixed-expense row supplies the hotel block: ExpenseDesc is the hotel name,
        // ExpenseCode the province code and Recipient holds room and phone. With no row these
        // fields print empty.
        cursor = SmileFish.Select_Expense_Fixed(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                HotelName = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseDesc"));
                String Recipient = cursor.getString(cursor.getColumnIndexOrThrow("Recipient"));
                ProvCode = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseCode"));
                Note = cursor.getString(cursor.getColumnIndexOrThrow("Note"));
                // Recipient holds "room|phone"
                String[] data;
                // Split on a literal pipe, escaped because split takes a regex: "A|B" gives room
                // "A" and phone "B", and "A" alone gives an empty phone.
                data = Recipient.split("\\|");
                if (data.length > 0) {
                    RoomNo = data[0];
                    Tel = data.length > 1 ? data[1] : "";
                } else {
                    RoomNo = "";
                    Tel = "";
                }

                ProvDesc = Customer.GetProvinceDesc(context, ProvCode);
            }
        }

        String OrderTime_Start = "", OrderTime_End = "";
        cursor.close();
        // First and last order times of the day; each cursor in this method is closed just before
        // the next query replaces it.
        cursor = SmileFish.Select_OrderTime(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                OrderTime_Start = cursor.getString(cursor.getColumnIndexOrThrow("OrderTime_Start"));
                OrderTime_End = cursor.getString(cursor.getColumnIndexOrThrow("OrderTime_End"));
            }
        }

        Text += PP.EnterLine(2);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, Company.CompanyName, PaperPrint.TextAlign.Center, false);
        if (isOriginal)
            Text += PP.CPCLTextPrint(xStart, 0, "ใบปิดการขายหน่วยรถ <ต้นฉบับ>", PaperPrint.TextAlign.Center, false);
        else
            Text += PP.CPCLTextPrint(xStart, 0, "ใบปิดการขายหน่วยรถ <สำเนา>", PaperPrint.TextAlign.Center, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "วันที่ : " + RBSUtils.to_ddmmyyyy(OrderDate, "/"), PaperPrint.TextAlign.Left, false);

        // Both the salesperson line and the driver line below print the session's Sales number and
        // name.
        Text += PP.CPCLTextPrint(xStart, 0, "พนักงานขาย : " + Sales.SalesNo + " - " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "พนักงานขับรถ : " + Sales.SalesNo + " - " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "ชื่อโรงแรม : " + HotelName, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เลขที่ห้อง : " + RoomNo, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "จังหวัด : " + ProvDesc, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เบอร์โทร : " + Tel, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เวลาเปิดบิลขายแรก : " + OrderTime_Start, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เวลาเปิดบิลสุดท้าย : " + OrderTime_End, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "หมายเหตุ : " + Note, PaperPrint.TextAlign.Left, false);

        // The heading becomes its own label; the returned command is appended to sb and the buffer
        // and line count restart only when the string is non-empty.
        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        // Target figures default to zero, so with no target row every target cell prints 0.00 and
        // all sales show in the over column.
        Integer TargetDay = 0, CountDay = 0;
        Double TargetAmt = 0.00, ActualAmt = 0.00, DiffAmt = 0.00, TargetAmt_PerDay = 0.00;
        Calendar calendar = Calendar.getInstance();
        // current_day is derived from the device's current time, not from OrderDate, so the
        // brought-forward day count follows the day the summary is printed.
        String current_day = RBSUtils.to_dd(calendar.getTime());
        String CurrentDate = OrderDate, StartDate = OrderDate, EndDate = "";
        cursor.close();
        // The target row is looked up by the first seven characters of OrderDate, which must be at
        // least that long. Without a row TargetDay stays 0, StartDate stays OrderDate and EndDate
        // stays empty.
        cursor = SmileFish.Select_Target(context, CurrentDate.substring(0, 7));
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                TargetDay = cursor.getInt(cursor.getColumnIndexOrThrow("TargetDay"));
                String WorkDay = cursor.getString(cursor.getColumnIndexOrThrow("WorkDay"));
                TargetAmt = cursor.getDouble(cursor.getColumnIndexOrThrow("TargetAmt"));
                ActualAmt = cursor.getDouble(cursor.getColumnIndexOrThrow("ActualAmt"));
                DiffAmt = TargetAmt - ActualAmt;
                StartDate = cursor.getString(cursor.getColumnIndexOrThrow("StartDate"));
                EndDate = cursor.getString(cursor.getColumnIndexOrThrow("EndDate"));
                // count the work days before today
                String[] w = WorkDay.split("\\|");
                for (String s : w) {
                    Log.d("BB", "current_day: " + current_day + " == " + s);
                    if (current_day.equals(s)) {
                        break;
                    } else {
                        CountDay++;
                    }
                }
            }
        }

        // The daily target is the month's amount divided by its target days, left at 0 when
        // TargetDay is 0 so no division by zero happens; e.g. 30000 over 25 days gives 1200 per
        // day.
        if(TargetDay>0) TargetAmt_PerDay = TargetAmt/TargetDay;
        Double ActualAmt_ToDay = SmileFish.Get_NetTotal(context, OrderDate);
        Double DiffAmt_ToDay = TargetAmt_PerDay - ActualAmt_ToDay;
        // The brought-forward target is the daily target times the counted days, e.g. 1200 × 3 =
        // 3600.
        Double BF_Target_in = TargetAmt_PerDay*CountDay;
        Double BF_Actual_in = SmileFish.Get_NetTotal_BF(context, StartDate, CurrentDate);
        // Unless the period starts on this date, today's total is subtracted from the period total
        // for StartDate to CurrentDate, e.g. 5000 - 1000 = 4000 brought forward.
        if(!StartDate.equals(CurrentDate)) BF_Actual_in -= ActualAmt_ToDay;
        Double BF_Diff_in = BF_Target_in- BF_Actual_in;
        // Carried-forward figures add today's target and today's sales to the brought-forward
        // ones, e.g. target 3600 + 1200 = 4800 and actual 4000 + 1000 = 5000, a difference of
        // -200.
        Double BF_Target_out = BF_Target_in + TargetAmt_PerDay;
        Double BF_Actual_out = BF_Actual_in + ActualAmt_ToDay;
        Double BF_Diff_out = BF_Target_out- BF_Actual_out;

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);

        // Four-column layout for the target table; cells are placed at x 20, 110, 230, 360 and 500
        // for label, target, sales, short and over.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 10, 12, 12, 11, 11, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, "เป้าหมาย", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, "ยอดเงิน", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(360, 0, "ขาด", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, "เกิน", PaperPrint.TextAlign.Right, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 10, 12, 12, 12, 10, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "วันนี้", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, CM.NumberFormat(Common.FormatType.Double, TargetAmt_PerDay), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, CM.NumberFormat(Common.FormatType.Double, ActualAmt_ToDay), PaperPrint.TextAlign.Left, true);
        // A positive difference (target above sales) goes in the short column with 0.00 over;
        // otherwise its absolute value goes in the over column, so -200 prints 0.00 short and
        // 200.00 over. Every row of this table follows the same rule.
        if (DiffAmt_ToDay > 0) {
            Text += PP.CPCLTextPrint(360, 0, CM.NumberFormat(Common.FormatType.Double, DiffAmt_ToDay), PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, "0.00", PaperPrint.TextAlign.Right, false);
        } else {
            Text += PP.CPCLTextPrint(360, 0, "0.00", PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, Math.abs(DiffAmt_ToDay.doubleValue())), PaperPrint.TextAlign.Right, false);
        }

        Text += PP.CPCLTextPrint(xStart, 0, "ยกมา<"+CountDay+">", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, CM.NumberFormat(Common.FormatType.Double, BF_Target_in), PaperPrint.TextAlign.Left, true);
        // The brought-forward sales figure is printed as its absolute value, so a negative result
        // from the subtraction above shows without its sign.
        Text += PP.CPCLTextPrint(230, 0, CM.NumberFormat(Common.FormatType.Double, Math.abs(BF_Actual_in.doubleValue())), PaperPrint.TextAlign.Left, true);
        if(BF_Diff_in > 0) {
            Text += PP.CPCLTextPrint(360, 0, CM.NumberFormat(Common.FormatType.Double, BF_Diff_in), PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, "0.00", PaperPrint.TextAlign.Right, false);
        } else {
            Text += PP.CPCLTextPrint(360, 0, "0.00", PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, Math.abs(BF_Diff_in.doubleValue())), PaperPrint.TextAlign.Right, false);
        }

        Text += PP.CPCLTextPrint(xStart, 0, "ยกไป", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, CM.NumberFormat(Common.FormatType.Double, BF_Target_out), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, CM.NumberFormat(Common.FormatType.Double, BF_Actual_out), PaperPrint.TextAlign.Left, true);
        if (BF_Diff_out > 0) {
            Text += PP.CPCLTextPrint(360, 0, CM.NumberFormat(Common.FormatType.Double, BF_Diff_out), PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, "0.00", PaperPrint.TextAlign.Right, false);
        } else {
            Text += PP.CPCLTextPrint(360, 0, "0.00", PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, Math.abs(BF_Diff_out.doubleValue())), PaperPrint.TextAlign.Right, false);
        }

        // The total row's day count is TargetDay from the target row, 0 when there is none.
        Text += PP.CPCLTextPrint(xStart, 0, "รวม <" + TargetDay + "> ", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, CM.NumberFormat(Common.FormatType.Double, TargetAmt), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, CM.NumberFormat(Common.FormatType.Double, BF_Actual_out), PaperPrint.TextAlign.Left, true);
        // The total row compares the whole month's target with sales carried forward, e.g. 30000 -
        // 5000 leaves 25000 in the short column.
        DiffAmt = TargetAmt - BF_Actual_out;
        if (DiffAmt > 0) {
            Text += PP.CPCLTextPrint(360, 0, CM.NumberFormat(Common.FormatType.Double, DiffAmt), PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, "0.00", PaperPrint.TextAlign.Right, false);
        } else {
            Text += PP.CPCLTextPrint(360, 0, "0.00", PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, Math.abs(DiffAmt.doubleValue())), PaperPrint.TextAlign.Right, false);
        }

        Double NetTotal_ToDay = 0.00, NetTotal_ToDay_CA = 0.00, NetTotal_ToDay_CR = 0.00;
        Double Expense_Today = 0.00, NetTotal_Total = 0.00, Expense_Total = 0.00;
        cursor.close();
        cursor = SmileFish.Select_NetTotal_ToDay(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                NetTotal_ToDay = cursor.getDouble(cursor.getColumnIndexOrThrow("NetTotal"));
                NetTotal_ToDay_CA = cursor.getDouble(cursor.getColumnIndexOrThrow("NetTotal_CA"));
                // Credit sales are the day's total minus its cash part, e.g. 10000 - 6000 = 4000;
                // with no row all three stay 0.00.
                NetTotal_ToDay_CR = NetTotal_ToDay - NetTotal_ToDay_CA;
            }
        }

        // Period totals for sales and expenses run from the target StartDate to OrderDate, which
        // is OrderDate itself when there is no target row.
        Expense_Today = SmileFish.Get_Expense_ToDay(context, OrderDate);
        NetTotal_Total = SmileFish.Get_NetTotal_Total(context, StartDate, OrderDate);
        Expense_Total = SmileFish.Get_Expense_Total(context, StartDate, OrderDate);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);

        // Four-column layout shared by the totals block and the visit lines below; left captions
        // and amounts sit at x 20, 130 and 230, right ones at 280 and 500.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 12, 12, 12, 12, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "รวมยอดขาย", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(130, 0, CM.NumberFormat(Common.FormatType.Double,NetTotal_ToDay), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, "บาท", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(280, 0, "ยอดขายสะสม", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double,NetTotal_Total)+" บาท" , PaperPrint.TextAlign.Right, false);

        Text += PP.CPCLTextPrint(xStart, 0, "-เครดิต", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(130, 0, CM.NumberFormat(Common.FormatType.Double,NetTotal_ToDay_CR), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, "บาท", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(280, 0, "ยอดค่าใช้จ่ายสะสม", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double,Expense_Total)+" บาท" , PaperPrint.TextAlign.Right, false);

        Integer Visited = 0, Saled = 0, Visited_Total = 0, Saled_Total = 0;
        cursor.close();
        cursor = SmileFish.Select_Visit_ToDay(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                Visited = cursor.getInt(cursor.getColumnIndexOrThrow("Visit"));
                Saled = cursor.getInt(cursor.getColumnIndexOrThrow("Sales"));
                // A non-zero visit-sales count is replaced by the number Get_Customer_Sales_Today
                // returns; a zero is kept without that extra lookup.
                if(Saled>0) {
                    Saled = SmileFish.Get_Customer_Sales_Today(context, OrderDate);
                }
            }
        }
        cursor.close();
        // The same replacement applies to the period counts, using Get_Customer_Sales_Total over
        // StartDate to OrderDate.
        cursor = SmileFish.Select_Visit_Total(context, StartDate, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                Visited_Total = cursor.getInt(cursor.getColumnIndexOrThrow("Visit"));
                Saled_Total = cursor.getInt(cursor.getColumnIndexOrThrow("Sales"));
                if(Saled_Total>0) {
                    Saled_Total = SmileFish.Get_Customer_Sales_Total(context, StartDate, OrderDate);
                }
            }
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 12, 12, 12, 12, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "-ค่าใช้จ่าย", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(130, 0, CM.NumberFormat(Common.FormatType.Double, Expense_Today), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, "บาท", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(280, 0, "เยี่ยม", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(380, 0, Visited.toString(), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(400, 0, "ร้าน  ขายได้", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(520, 0, Saled.toString(), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(xStart, 0, "ร้าน", PaperPrint.TextAlign.Right, false);

        Text += PP.CPCLTextPrint(xStart, 0, "-เงินสด", PaperPrint.TextAlign.Left, true);
        // The cash line subtracts the day's expenses from cash sales, e.g. 6000 - 500 = 5500, and
        // prints a negative value when expenses are larger.
        Text += PP.CPCLTextPrint(130, 0, CM.NumberFormat(Common.FormatType.Double,NetTotal_ToDay_CA - Expense_Today), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, "บาท", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(280,0, "สรุปเยี่ยม", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(380,0, Visited_Total.toString(), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(400,0, "ร้าน  ขายได้", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(520,0, Saled_Total.toString(), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(xStart, 0, "ร้าน", PaperPrint.TextAlign.Right, false);

        // print text
        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 24, 8, 15, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "**ค่าใช้จ่าย**", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "บิล ", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, "ยอดเงิน", PaperPrint.TextAlign.Right, false);
        cursor.close();
        // Each expense row prints code and description, a fixed bill count of 1 and its amount;
        // with no rows only the section heading prints.
        cursor = SmileFish.Select_Expense(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String ExpenseCode = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseCode"));
                    String ExpenseDesc = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseDesc"));
                    Double ExpenseAmt = cursor.getDouble(cursor.getColumnIndexOrThrow("ExpenseAmt"));

                    Text += PP.CPCLTextPrint(xStart, 0, ExpenseCode+"-"+ExpenseDesc, PaperPrint.TextAlign.Left, true);
                    Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "1", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
                    Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, ExpenseAmt), PaperPrint.TextAlign.Right, false);
                } while (cursor.moveToNext());
            }
        }

        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 24, 8, 15, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "**โอนเงิน**", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "ครั้ง  ", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, "ยอดเงิน", PaperPrint.TextAlign.Right, false);
        cursor.close();
        // Bank transfers come back under the expense column names: ExpenseCode holds the bank
        // code, ExpenseDesc the bank name and ExpenseAmt the transferred amount.
        cursor = SmileFish.Select_TransferMoney(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String BankCode = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseCode"));
                    String BankName = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseDesc"));
                    Double TransferAmt = cursor.getDouble(cursor.getColumnIndexOrThrow("ExpenseAmt"));

                    Text += PP.CPCLTextPrint(xStart, 0, BankCode+"-"+BankName, PaperPrint.TextAlign.Left, true);
                    Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "1", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
                    Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, TransferAmt), PaperPrint.TextAlign.Right, false);
                } while (cursor.moveToNext());
            }
        }

        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 24, 8, 15, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "**ยอดเงินอื่นๆ**", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "ครั้ง  ", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, "ยอดเงิน", PaperPrint.TextAlign.Right, false);
        // The other-amounts section prints only its heading row; no rows are queried for it.
        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "**สรุปยอดขายตามตลาด**", PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 24, 8, 15, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "**ตลาด**", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "จำนวน  ", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, "ยอดเงิน", PaperPrint.TextAlign.Right, false);
        cursor.close();
        // One row per market area with its order quantity and net total for the day.
        cursor = SmileFish.Select_Area(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String AreaCode = cursor.getString(cursor.getColumnIndexOrThrow("AreaCode"));
                    String AreaDesc = cursor.getString(cursor.getColumnIndexOrThrow("AreaDesc"));
                    Integer Qty = cursor.getInt(cursor.getColumnIndexOrThrow("Qty"));
                    Double NetTotal = cursor.getDouble(cursor.getColumnIndexOrThrow("NetTotal"));

                    Text += PP.CPCLTextPrint(xStart, 0, AreaCode+"-"+AreaDesc, PaperPrint.TextAlign.Left, true);
                    Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, Qty.toString(), PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
                    Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, NetTotal), PaperPrint.TextAlign.Right, false);
                } while (cursor.moveToNext());
            }
        }

        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "**สรุปยอดสินค้า**", PaperPrint.TextAlign.Left, false);
        // Four columns of widths 17, 10, 10 and 10 for daily sales, total transferred, period
        // sales and remaining, placed at x 20, 150, 300 and 500.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 10, 10, 10, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, PP.CPCLText(PaperPrint.PaperColumn.Column1, "ขายประจำวัน", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left,  true);
        Text += PP.CPCLTextPrint(150, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "รวมเบิก", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left,  true);
        Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column3, "ขายรวม", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, "คงเหลือ", PaperPrint.TextAlign.Right, false);

        cursor.close();
        // Product rows for the period; Qty_Now fills the daily-sales column and QtyTotal the
        // period-sales column.
        cursor = SmileFish.Select_SummarySales(context, StartDate, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String ItemCode = cursor.getString(cursor.getColumnIndexOrThrow("ItemCode"));
                    String ItemDesc = cursor.getString(cursor.getColumnIndexOrThrow("ItemDesc"));
                    Double QtyTotal = cursor.getDouble(cursor.getColumnIndexOrThrow("QtyTotal"));
                    Double Qty = cursor.getDouble(cursor.getColumnIndexOrThrow("Qty_Now"));
                    Double OnhandQty = cursor.getDouble(cursor.getColumnIndexOrThrow("OnhandQty"));
                    Double UnitFactor = cursor.getDouble(cursor.getColumnIndexOrThrow("UnitFactor"));
                    // Get_Transfer_Total is queried once per product row, with the target's
                    // StartDate and EndDate and the summary date.
                    Double TransferQty = SmileFish.Get_Transfer_Total(context, ItemCode, StartDate, EndDate, OrderDate);
                    // Items print only when something was transferred or the stored on-hand is
                    // positive. The remainder printed is then recomputed as transferred minus
                    // period sales; e.g. 120 transferred and 50 sold with factor 12 print
                    // "10.000", "4.002" and "5.010".
                    if (TransferQty>0 || OnhandQty>0) {
                        OnhandQty = TransferQty - QtyTotal;
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                        Text += PP.CPCLTextPrint(xStart, 0, ItemCode + " " + ItemDesc, PaperPrint.TextAlign.Left, false);

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 10, 10, 10, 0, 0, 0, 0);
                        Text += PP.CPCLTextPrint(xStart, 0, PP.CPCLText(PaperPrint.PaperColumn.Column1, Show_Qty(Qty, UnitFactor) + "  ", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left,  true);
                        Text += PP.CPCLTextPrint(150, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, Show_Qty(TransferQty,UnitFactor) + "  ", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left,  true);
                        Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column3, Show_Qty(QtyTotal,UnitFactor) + "  ", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left,  true);
                        Text += PP.CPCLTextPrint(500, 0, Show_Qty(OnhandQty,UnitFactor), PaperPrint.TextAlign.Right, false);
                    }
                } while (cursor.moveToNext());
            }
        }

        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "", PaperPrint.TextAlign.Center,true);
        // Print time from RBS.CurrentDateTime, right-aligned after an empty left cell.
        Text += PP.CPCLTextPrint(500, 0, "วัน-เวลา : " + RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), PaperPrint.TextAlign.Right, false);

        cursor.close();
        // Cancelled invoices for the day: a count line from the cursor's row count, then one line
        // per invoice with its reason in parentheses.
        cursor = SmileFish.Select_OrderNo_Cancel(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                Text += PP.CPCLTextPrint(xStart, 0, "\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e2b\u0e15\u0e38\u0e38 : ใบกำกับภาษีที่มีการยกเลิก  " + cursor.getCount() + "  ใบ", PaperPrint.TextAlign.Left, false);
                do {
                    String OrderNo = cursor.getString(cursor.getColumnIndexOrThrow("OrderNo"));
                    String ReasonDesc = cursor.getString(cursor.getColumnIndexOrThrow("ReasonDesc"));
                    // A null or empty reason becomes "" so the line still prints as "()" followed
                    // by the order number.
                    if (TextUtils.isEmpty(ReasonDesc)) ReasonDesc = "";
                    Text += PP.CPCLTextPrint(xStart, 0, "(" +ReasonDesc+ ")  " + OrderNo, PaperPrint.TextAlign.Left, false);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);
        Text += PP.EnterLine(2);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        // Two 30-underscore signature lines at x 50 and 300, with the driver and salesperson
        // captions below them.
        Text += PP.CPCLTextPrint(50, 0, CM.RepeatString("_", 30),PaperPrint.TextAlign.Left,true);
        Text += PP.CPCLTextPrint(300, 0, CM.RepeatString("_", 30),PaperPrint.TextAlign.Left,false);
        Text += PP.CPCLTextPrint(50, 0, "พนักงานขับรถ",PaperPrint.TextAlign.Left,true);
        Text += PP.CPCLTextPrint(300, 0, "พนักงานขาย",PaperPrint.TextAlign.Left,false);
        Text += PP.EnterLine(2);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);

        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            PP.SetNewNumLine(0);
            Text = "";
        }

        Log.d("BB" , "sb.toString(): " + sb.toString());
        // Concatenation of every command string print_command returned, in send order;
        // print_summary_3inch_zebra_NEW only tests it for emptiness.
        return sb.toString();
    }


  /**
   * Prints the end-of-day summary and then clears RBS.EndDailyIsModified. With the flag set it
   * prints an original, waits seven seconds and prints a copy; with it clear it prints only the
   * copy. Errors show a message box and are logged, and the method returns true in every case.
   */
  static Boolean print_summary_3inch_zebra_NEW(Context context, BluetoothPrintService mPrintService, String CurrentDate) {
    Log.d("BB", "print_summary_3inch_zebra_NEW.");
    File ff_parent = new File("/sdcard/data" + File.separator + "daily");
    File ff = new File("/sdcard/data" + File.separator + "daily" + File.separator + CurrentDate.replace("/", "-"));
    try {


      // The copy follows the original only when the original's command string is non-empty; the
      // seven-second sleep blocks the calling thread between the two prints.
      if (RBS.EndDailyIsModified) {
        String CMDTXT = create_print_summary_3inch_zebra(context, true, mPrintService, CurrentDate);
        if (!TextUtils.isEmpty(CMDTXT)) {
          Thread.sleep(7000);
          CMDTXT = create_print_summary_3inch_zebra(context, false, mPrintService, CurrentDate);
        }
      } else {
        String CMDTXT = create_print_summary_3inch_zebra(context, false, mPrintService, CurrentDate);
      }
      // One more second of blocking after the last print before the flag is cleared.
      Thread.sleep(1000);

      // Reached only when no call above threw, so a failed or interrupted run leaves the flag set
      // for the next attempt.
      RBS.EndDailyIsModified = false;


    } catch (Exception ex) {
      // The message box receives the context passed in, so the caller must supply one that can
      // show dialogs.
      RBS.MessageBox(context, "ERROR", "Print: " + ex.toString());
      Log.e("ERROR", "Print: " + ex.toString());
      ex.printStackTrace();
    }
    return true;
  }


  /**
   * Wraps the buffered text in a CPCL label and writes it in the CP874 Thai code page. The header
   * "! 0 200 200 <height> 1" gives offset 0, 200 dpi in both directions, the label height from
   * PP.TotalNumLine() and one copy; ON-FEED IGNORE and LEFT precede the body and PRINT ends the
   * label. The full command is returned even if the write failed, because it is built before the
   * write.
   */
  private static String print_command(BluetoothPrintService mPrintService, String CmdPrinter) {
    String strCmd = "";
    try {
      // The height comes from the shared line count, so callers must reset it with
      // SetNewNumLine(0) after each send or the next label also counts the earlier lines.
      strCmd += "! 0 200 200 " + PP.TotalNumLine() + " 1" + "\r\n";
      strCmd += "ON-FEED IGNORE" + "\r\n";
      strCmd += "LEFT" + "\r\n";
      strCmd += CmdPrinter;
      strCmd += "PRINT" + "\r\n";
      mPrintService.write(strCmd.getBytes("CP874"));
      // Blocks for one second after each label so consecutive writes are spaced apart.
      Thread.sleep(1000);

    } catch (Exception ex) {
      Log.e("ERROR", "print_command: " + ex.toString());
      ex.printStackTrace();
    }
    return strCmd;
  }

  /**
   * Writes an already built command in CP874 and blocks for two seconds; failures are logged and
   * the method returns true regardless.
   */
  private static Boolean do_print(BluetoothPrintService mPrintService, String print_command) {
    try {
      mPrintService.write(print_command.getBytes("CP874"));
      Thread.sleep(2000);
    } catch (Exception ex) {
      Log.e("ERROR", "do_print: " + ex.toString());
      ex.printStackTrace();
    }
    return true;
  }


  /**
   * Prints the van stock check sheet for CurrentDate: a heading with salesperson and trip group,
   * one row per item with remaining, damaged, a returned column and a total, then signature and
   * receipt-number lines. It flushes three times through SendDataPrinter, all as Header sections,
   * and returns true whatever the sends did.
   */
  static Boolean print_stock_3inch_zebra(Context context, Boolean original, BluetoothPrintService mPrintService, String CurrentDate) {

    Log.d("BB", "print_stock_3inch_zebra: " + CurrentDate);

    PP = new PaperPrint();
    CM = new Common();
    Text = "";

    // x is the vertical position argument, always 0 here; x0 is the left margin of 20 used for
    // most cells.
    Integer x = 0;
    Integer x0 = 20;


    Text += PP.EnterLine(2);

    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLTextPrint(0, x, Company.CompanyName, PaperPrint.TextAlign.Center, false);

    Text += PP.CPCLTextPrint(0, x, "ใบเช็ค STOCK หน่วยรถ", PaperPrint.TextAlign.Center, false);

    Text += PP.EnterLine(1);
    // The trip group is looked up by the session's salesperson number and printed after the name.
    String TripGroup = SmileFish.Get_TripGroup(context, Sales.SalesNo);

    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLTextPrint(0, x, "วันที่ : " + RBSUtils.to_ddmmyyyy(CurrentDate, "/"), PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(200, x, "ชื่อ : " + Sales.SalesNo + " - " + Sales.SalesName + "   เขต : " + TripGroup, PaperPrint.TextAlign.Left, false);


    // First flush: title, date and salesperson line.
    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
      PP.SetNewNumLine(0);
      Text = "";
    }


    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLPrintLine(x0, 560, false);

    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLTextPrint(x0, x, "สรุปยอดสินค้า ณ ปัจจุบัน", PaperPrint.TextAlign.Left, false);


    Text += PP.CPCLPrintLine(x0, 560, false);

    Text += PP.CPCLTextPrint(x0, x, "**สินค้า**", PaperPrint.TextAlign.Left, false);
    Text += PP.CPCLTextPrint(120, x, "คงเหลือ", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(230, x, "เสีย", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(360, x, "รับคืน", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(500, x, "\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14", PaperPrint.TextAlign.Right, false);

    // Items come from SalesTarget.Record.StartDate to CurrentDate, so the sales target record must
    // already be loaded before this method runs.
    Cursor c = SmileFish.Select_SummaryStock(context, SalesTarget.Record.StartDate, CurrentDate);
    if (c.getCount() > 0) {
      if (c.moveToFirst()) {
        do {

          String ItemCode, ItemDesc;
          Double OnhandQty, DamageQty, UnitFactor;
          ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
          ItemDesc = c.getString(c.getColumnIndexOrThrow("ItemDesc"));
          OnhandQty = c.getDouble(c.getColumnIndexOrThrow("OnhandQty"));
          DamageQty = c.getDouble(c.getColumnIndexOrThrow("DamageQty"));
          UnitFactor = c.getDouble(c.getColumnIndexOrThrow("UnitFactor"));

          // negative quantities are printed as zero
          if (OnhandQty < 0) {
            OnhandQty = 0.0;
          }
          if (DamageQty < 0) {
            DamageQty = 0.0;
          }


          PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
          // Each item takes two rows: code and description on one, then the quantity cells below
          // it.
          Text += PP.CPCLTextPrint(x0, x, ItemCode + " " + ItemDesc, PaperPrint.TextAlign.Left, false);
          Text += PP.CPCLTextPrint(120, x, Show_Qty(OnhandQty, UnitFactor), PaperPrint.TextAlign.Left, true);
          Text += PP.CPCLTextPrint(230, x, Show_Qty(DamageQty, UnitFactor), PaperPrint.TextAlign.Left, true);
          // The returned-goods column always prints formatShow of zero, and the total column
          // repeats the remaining quantity.
          Text += PP.CPCLTextPrint(360, x, NumberFormat.formatShow(0.0, 3), PaperPrint.TextAlign.Left, true);
          Text += PP.CPCLTextPrint(500, x, Show_Qty(OnhandQty, UnitFactor), PaperPrint.TextAlign.Right, false);

        } while (c.moveToNext());
      }
    }


    // The whole item list stays in Text until here, so this label's height grows with the number
    // of items.
    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
      PP.SetNewNumLine(0);
      Text = "";
    }


    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLPrintLine(x0, 560, false);


    Text += PP.CPCLTextPrint(x0, x, "วัน-เวลา : " + RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), PaperPrint.TextAlign.Right, false);


    Text += PP.EnterLine(2);
    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
    // Count and checker signature blanks are built from underscores by CM.RepeatString at 10, 5
    // and 15 characters.
    Text += PP.CPCLTextPrint(0, x, "ลงชื่อ" + CM.RepeatString("_", 10) + "จำนวน" + CM.RepeatString("_", 5) + "ชิ้น", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(320, x, "ผู้ตรวจนับ" + CM.RepeatString("_", 15), PaperPrint.TextAlign.Left, false);
    Text += PP.EnterLine(2);
    Text += PP.CPCLTextPrint(x0, x, "ใบรับเลขที่" + CM.RepeatString("_", 15), PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(320, x, "ลงชื่อ" + CM.RepeatString("_", 15), PaperPrint.TextAlign.Left, false);
    Text += PP.EnterLine(1);
    Text += PP.CPCLTextPrint(500, x, "(ตรวจให้เรียบร้อยก่อนเซ็นรับทราบ)", PaperPrint.TextAlign.Right, false);


    Text += PP.EnterLine(2);

    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
      PP.SetNewNumLine(0);
      Text = "";
    }


    return true;
  }


  /**
   * Prints the start-of-month preparation sheet for transfer document DocNo: a heading with
   * salesperson, document number and date, trip-group and customer counts and the province, then
   * each item's quantity from the transfer, then preparer and salesperson captions. It flushes
   * three times as Header sections and returns true.
   */
  static Boolean print_transfer_3inch_zebra(Context context, Boolean original, BluetoothPrintService mPrintService, String DocNo) {

    Log.d("BB", "print_transfer_3inch_zebra: " + DocNo);

    PP = new PaperPrint();
    CM = new Common();
    // The document date comes from Transac.Get_DocDate(DocNo); the counts and province are looked
    // up with the context alone.
    String DocDate = Transac.Get_DocDate(DocNo);
    Integer TripGroupCount = SmileFish.Count_TripGroup(context);
    Integer CustomerCount = SmileFish.Count_Customer(context);
    String Province = SmileFish.Get_Province(context);
    Text = "";

    Integer x = 0;
    Integer x0 = 20;


    Text += PP.EnterLine(2);

    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLTextPrint(x0, x, Company.CompanyName, PaperPrint.TextAlign.Center, false);

    Text += PP.CPCLTextPrint(x0, x, "ใบเตรียมข้อมูลหน่วยรถต้นเดือน", PaperPrint.TextAlign.Center, false);
    Text += PP.CPCLTextPrint(x0, x, "(สำหรับผู้เตรียมข้อมูล)", PaperPrint.TextAlign.Center, false);


    Text += PP.EnterLine(1);


    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLTextPrint(x0, x, "พนักงานขาย : " + Sales.SalesNo + " - " + Sales.SalesName, PaperPrint.TextAlign.Left, false);

    Text += PP.CPCLTextPrint(x0, x, "เลขที่ : " + DocNo, PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(300, x, "วันที่ : " + RBSUtils.to_ddmmyyyy(DocDate, "/"), PaperPrint.TextAlign.Left, false);


    Text += PP.CPCLTextPrint(x0, x, "จำนวนตลาด : " + TripGroupCount + " ตลาด ", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(300, x, "จำนวนลูกค้า : " + CustomerCount + " ราย ", PaperPrint.TextAlign.Left, false);

    Text += PP.CPCLTextPrint(x0, x, "จังหวัด : " + Province, PaperPrint.TextAlign.Left, false);


    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
      PP.SetNewNumLine(0);
      Text = "";
    }


    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLPrintLine(x0, 560, false);

    Text += PP.CPCLTextPrint(x0, x, "สรุปยอดสินค้า ณ ปัจจุบัน", PaperPrint.TextAlign.Left, false);


    Text += PP.CPCLPrintLine(x0, 560, false);


    Text += PP.CPCLTextPrint(x0, x, "**สินค้า**", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(350, x, "คงเหลือ", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(500, x, "ยกมา", PaperPrint.TextAlign.Right, false);

    Text += PP.CPCLPrintLine(x0, 560, false);

    // Quantities come from the transfer document's own lines, shown as cases and pieces through
    // Show_Qty.
    Cursor c = SmileFish.Select_TransferStock(context, DocNo);
    if (c.getCount() > 0) {
      if (c.moveToFirst()) {
        do {

          String ItemCode, ItemDesc;
          Double Qty, UnitFactor;
          ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
          ItemDesc = c.getString(c.getColumnIndexOrThrow("ItemDesc"));
          Qty = c.getDouble(c.getColumnIndexOrThrow("Qty"));
          UnitFactor = c.getDouble(c.getColumnIndexOrThrow("UnitFactor"));

          PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
          Text += PP.CPCLTextPrint(x0, x, ItemCode + " " + ItemDesc, PaperPrint.TextAlign.Left, false);
          Text += PP.CPCLTextPrint(350, x, Show_Qty(Qty, UnitFactor), PaperPrint.TextAlign.Left, true);
          // The brought-forward column is printed as an empty right-aligned cell so each item row
          // still ends with a last cell.
          Text += PP.CPCLTextPrint(500, x, "", PaperPrint.TextAlign.Right, false);

        } while (c.moveToNext());
      }
    }


    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
      PP.SetNewNumLine(0);
      Text = "";
    }

    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLPrintLine(x0, 560, false);

    Text += PP.CPCLTextPrint(x0, x, "ผู้เตรียมข้อมูล", PaperPrint.TextAlign.Left, true);

    Text += PP.CPCLTextPrint(300, x, "พนักงานขาย(ตัวบรรจง)", PaperPrint.TextAlign.Left, false);

    Text += PP.EnterLine(3);
    Text += PP.CPCLPrintLine(x0, 560, false);

    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
      PP.SetNewNumLine(0);
      Text = "";
    }

    return true;
  }


  // formats a quantity as "<cases>.<pieces>" with pieces padded to three digits
  private static String Show_Qty(Double Qty, Double Factor) {

    String sQty;
    // Cases are the whole number of factor-sized units and pieces the remainder below one unit,
    // both floored; e.g. 25 pieces with factor 12 gives 2 cases and 1 piece.
    Double QtyCS = Math.floor(Qty / Factor);
    Double QtyPC = Math.floor(Qty % Factor);

    Log.d("BB", "QtyCS: " + QtyCS);
    Log.d("BB", "QtyPC: " + QtyPC);
    try {
      // Pieces are zero-padded to three digits, so 2 cases and 1 piece print as "2.001" and 10
      // cases with no pieces as "10.000".
      sQty = QtyCS.intValue() + "." + String.format("%03d", QtyPC.intValue());

    } catch (Exception ex) {
      Log.e("ERROR", "Show_Qty: " + ex.toString());
      ex.printStackTrace();
      // If formatting fails, only the case count is returned, formatted by NumberFormat.format
      // with 3 as its second argument.
      sQty = String.valueOf(NumberFormat.format(QtyCS, 3));
    }

    return sQty;
  }



    /**
     * Chooses the title at the top of a receipt from the copy flag, VAT type, order type and
     * Customer.PayType. Non-VAT orders use the NONVAT settings; VAT orders whose type starts with
     * "VS" pick by pay type; other VAT orders use the OB setting. A setting equal to "0" means the
     * built-in Thai title is used instead of the configured text. Any exception, such as a null
     * field, yields a fixed error title instead of propagating.
     */
    private static String read_header_bill(Boolean original,String xVatType,String xOrderType){
        String Bill_Header;
        Log.d("BB","read_header_bill");
        Log.d("BB","xVatType : "+xVatType);
        Log.d("BB","xOrderType : "+xOrderType);
        Log.d("BB","Customer.PayType : "+Customer.PayType);

        try {
            if (original) {
                if (xVatType.toUpperCase().equals("NV")) {
                    Log.d("BB", "Header : NON-VAT : " + xVatType.toUpperCase());
                    Log.d("BB", "Header : NON-VAT : " + Customer.PayType.toUpperCase());
                    // For non-VAT orders CR uses the credit setting; CQ, CA and every other pay
                    // type fall to the cash-and-cheque setting.
                    if (Customer.PayType.toUpperCase().equals("CR"))
                        Bill_Header = RBS.Bill_Order_Original_VS_CR_NONVAT;
                    else if (Customer.PayType.toUpperCase().equals("CQ") || Customer.PayType.toUpperCase().equals("CA"))
                        Bill_Header = RBS.Bill_Order_Original_VS_CACQ_NONVAT;
                    else
                        Bill_Header = RBS.Bill_Order_Original_VS_CACQ_NONVAT;

                } else {
                    // VAT orders of type VS: CR gets the tax-invoice title, CQ gets the
                    // tax-invoice-with-receipt title only when VSCQ_Paymented is true and the
                    // credit title otherwise, and any other pay type, CA included, gets the
                    // tax-invoice-with-receipt title.
                    if (xOrderType.toUpperCase().startsWith("VS")) {
                        if (Customer.PayType.toUpperCase().equals("CR")) {
                            if(RBS.Bill_Order_Original_VS_CR.equals("0"))
                                Bill_Header = "ต้นฉบับใบกำกับภาษี (ลูกค้า)";
                            else
                                Bill_Header = RBS.Bill_Order_Original_VS_CR;
                        }
                        else if (Customer.PayType.toUpperCase().equals("CQ")) {
                            Log.d("BB","VSCQ_Paymented : "+VSCQ_Paymented.toString());

                            if (VSCQ_Paymented) {
                                if(RBS.Bill_Order_Original_VS_CACQ.equals("0"))
                                    Bill_Header = "ต้นฉบับใบกำกับภาษี/ใบเสร็จรับเงิน (ลูกค้า)";
                                else
                                    Bill_Header = RBS.Bill_Order_Original_VS_CACQ;
                            } else
                            {
                                if(RBS.Bill_Order_Original_VS_CR.equals("0"))
                                    Bill_Header = "ต้นฉบับใบกำกับภาษี (ลูกค้า)";
                                else
                                    Bill_Header = RBS.Bill_Order_Original_VS_CR;
                            }
                        } else
                        {
                            if(RBS.Bill_Order_Original_VS_CACQ.equals("0"))
                                Bill_Header = "ต้นฉบับใบกำกับภาษี/ใบเสร็จรับเงิน (ลูกค้า)";
                            else
                                Bill_Header = RBS.Bill_Order_Original_VS_CACQ;
                        }
                    } else {
                        // VAT orders whose type does not start with "VS" get the purchase-order
                        // title.
                        if(RBS.Bill_Order_Original_OB.equals("0"))
                            Bill_Header = "ต้นฉบับใบสั่งซื้อ (ลูกค้า)";
                        else
                            Bill_Header = RBS.Bill_Order_Original_OB;
                    }
                }
            } else {
                // Copies follow the same choice as originals but read the Copy settings and the
                // company-copy default titles.
                if (xVatType.toUpperCase().equals("NV")) {
                    Log.d("BB", "Header Copy : NON-VAT : " + xVatType.toUpperCase());
                    Log.d("BB", "Header Copy : NON-VAT : " + Customer.PayType.toUpperCase());
                    if (Customer.PayType.toUpperCase().equals("CR"))
                        Bill_Header = RBS.Bill_Order_Copy_VS_CR_NONVAT;
                    else if (Customer.PayType.toUpperCase().equals("CQ") || Customer.PayType.toUpperCase().equals("CA"))
                        Bill_Header = RBS.Bill_Order_Copy_VS_CACQ_NONVAT;
                    else
                        Bill_Header = RBS.Bill_Order_Copy_VS_CACQ_NONVAT;

                } else {
                    if (xOrderType.toUpperCase().startsWith("VS")) {
                        if (Customer.PayType.toUpperCase().equals("CR")) {
                            if(RBS.Bill_Order_Copy_VS_CR.equals("0"))
                                Bill_Header = "สำเนาใบกำกับภาษี(บริษัท)";
                            else
                                Bill_Header = RBS.Bill_Order_Copy_VS_CR;
                        }
                        else if (Customer.PayType.toUpperCase().equals("CQ")) {
                            if (VSCQ_Paymented) {
                                if(RBS.Bill_Order_Copy_VS_CACQ.equals("0"))
                                    Bill_Header = "สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
                                else
                                    Bill_Header = RBS.Bill_Order_Copy_VS_CACQ;
                            } else {
                                if(RBS.Bill_Order_Copy_VS_CR.equals("0"))
                                    Bill_Header = "สำเนาใบกำกับภาษี(บริษัท)";
                                else
                                    Bill_Header = RBS.Bill_Order_Copy_VS_CR;
                            }
                        }
                        else
                        {
                            if(RBS.Bill_Order_Copy_VS_CACQ.equals("0"))
                                Bill_Header = "สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
                            else
                                Bill_Header = RBS.Bill_Order_Copy_VS_CACQ;
                        }
                    } else {
                        if(RBS.Bill_Order_Copy_OB.equals("0"))
                            Bill_Header = "สำเนาใบสั่งซื้อ(บริษัท)";
                        else
                            Bill_Header = RBS.Bill_Order_Copy_OB;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("ERROR", "PrintConfirmOrder(read_header_bill): "+ex.toString());
            // The fallback title is printed as is, so a failed lookup still produces a receipt
            // with a visible marker.
            Bill_Header = "PrintConfirmOrder.Bill_Header(Error)";
        }

        return Bill_Header;
    }

    /**
     * Same rules as the three-argument overload but reads Order.VatType and Order.OrderType
     * instead of arguments; afterwards, when Use_SalesInvoice_Split is "1", the sales-invoice
     * title replaces whatever was chosen.
     */
    private static String read_header_bill(boolean original){
        String Bill_Header;
        Log.d("BB","read_header_bill");
        Log.d("BB","Order.VatType : "+Order.VatType);
        Log.d("BB","Customer.PayType : "+Customer.PayType);

        try {
            if (original) {
                if (Order.VatType.toUpperCase().equals("NV")) {
                    Log.d("BB", "Header : NON-VAT : " + Order.VatType.toUpperCase());
                    Log.d("BB", "Header : NON-VAT : " + Customer.PayType.toUpperCase());
                    if (Customer.PayType.toUpperCase().equals("CR"))
                        Bill_Header = RBS.Bill_Order_Original_VS_CR_NONVAT;
                    else if (Customer.PayType.toUpperCase().equals("CQ") || Customer.PayType.toUpperCase().equals("CA"))
                        Bill_Header = RBS.Bill_Order_Original_VS_CACQ_NONVAT;
                    else
                        Bill_Header = RBS.Bill_Order_Original_VS_CACQ_NONVAT;

                } else {
                    if (Order.OrderType.toUpperCase().startsWith("VS")) {
                        if (Customer.PayType.toUpperCase().equals("CR")) {
                            if (RBS.Bill_Order_Original_VS_CR.equals("0"))
                                Bill_Header = "ต้นฉบับใบกำกับภาษี (ลูกค้า)";
                            else
                                Bill_Header = RBS.Bill_Order_Original_VS_CR;
                        } else if (Customer.PayType.toUpperCase().equals("CQ")) {
                            Log.d("BB", "VSCQ_Paymented : " + VSCQ_Paymented.toString());

                            if (VSCQ_Paymented) {
                                if (RBS.Bill_Order_Original_VS_CACQ.equals("0"))
                                    Bill_Header = "ต้นฉบับใบกำกับภาษี/ใบเสร็จรับเงิน (ลูกค้า)";
                                else
                                    Bill_Header = RBS.Bill_Order_Original_VS_CACQ;
                            } else
                            {
                                if (RBS.Bill_Order_Original_VS_CR.equals("0"))
                                    Bill_Header = "ต้นฉบับใบกำกับภาษี (ลูกค้า)";
                                else
                                    Bill_Header = RBS.Bill_Order_Original_VS_CR;
                            }
                        } else
                        {
                            if (RBS.Bill_Order_Original_VS_CACQ.equals("0"))
                                Bill_Header = "ต้นฉบับใบกำกับภาษี/ใบเสร็จรับเงิน (ลูกค้า)";
                            else
                                Bill_Header = RBS.Bill_Order_Original_VS_CACQ;
                        }
                    } else {
                        if (RBS.Bill_Order_Original_OB.equals("0"))
                            Bill_Header = "ต้นฉบับใบสั่งซื้อ (ลูกค้า)";
                        else
                            Bill_Header = RBS.Bill_Order_Original_OB;
                    }
                }
                // This override runs after the VAT and order-type choice, so with split enabled
                // those settings have no effect on the original's title.
                if (RBS.Use_SalesInvoice_Split.equals("1")) {
                    if (RBS.Bill_SalesInvoice_Original.equals("0"))
                        Bill_Header = "ต้นฉบับใบแจ้งขายสินค้า";
                    else
                        Bill_Header = RBS.Bill_SalesInvoice_Original;
                }
            } else {
                if (Order.VatType.toUpperCase().equals("NV")) {
                    Log.d("BB", "Header Copy : NON-VAT : " + Order.VatType.toUpperCase());
                    Log.d("BB", "Header Copy : NON-VAT : " + Customer.PayType.toUpperCase());
                    if (Customer.PayType.toUpperCase().equals("CR"))
                        Bill_Header = RBS.Bill_Order_Copy_VS_CR_NONVAT;
                    else if (Customer.PayType.toUpperCase().equals("CQ") || Customer.PayType.toUpperCase().equals("CA"))
                        Bill_Header = RBS.Bill_Order_Copy_VS_CACQ_NONVAT;
                    else
                        Bill_Header = RBS.Bill_Order_Copy_VS_CACQ_NONVAT;

                } else {
                    if (Order.OrderType.toUpperCase().startsWith("VS")) {
                        if (Customer.PayType.toUpperCase().equals("CR")) {
                            if (RBS.Bill_Order_Copy_VS_CR.equals("0"))
                                Bill_Header = "สำเนาใบกำกับภาษี(บริษัท)";
                            else
                                Bill_Header = RBS.Bill_Order_Copy_VS_CR;
                        } else if (Customer.PayType.toUpperCase().equals("CQ")) {
                            if (VSCQ_Paymented) {
                                if (RBS.Bill_Order_Copy_VS_CACQ.equals("0"))
                                    Bill_Header = "สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
                                else
                                    Bill_Header = RBS.Bill_Order_Copy_VS_CACQ;
                            } else {
                                if (RBS.Bill_Order_Copy_VS_CR.equals("0"))
                                    Bill_Header = "สำเนาใบกำกับภาษี(บริษัท)";
                                else
                                    Bill_Header = RBS.Bill_Order_Copy_VS_CR;
                            }
                        } else
                        {
                            if (RBS.Bill_Order_Copy_VS_CACQ.equals("0"))
                                Bill_Header = "สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
                            else
                                Bill_Header = RBS.Bill_Order_Copy_VS_CACQ;
                        }
                    } else {
                        if (RBS.Bill_Order_Copy_OB.equals("0"))
                            Bill_Header = "สำเนาใบสั่งซื้อ(บริษัท)";
                        else
                            Bill_Header = RBS.Bill_Order_Copy_OB;
                    }
                }
                // The same override applies to copies, using the sales-invoice copy setting or its
                // default title.
                if (RBS.Use_SalesInvoice_Split.equals("1")) {
                    if (RBS.Bill_SalesInvoice_Copy.equals("0"))
                        Bill_Header = "สำเนาใบแจ้งขายสินค้า";
                    else
                        Bill_Header = RBS.Bill_SalesInvoice_Copy;
                }
            }
        } catch (Exception ex) {
            Log.e("ERROR", "PrintConfirmOrder(read_header_bill): "+ex.toString());
            Bill_Header = "PrintConfirmOrder.Bill_Header(Error)";
        }

        return Bill_Header;
    }

    /**
     * Returns the VAT shipping title setting for an original or a copy; if reading it throws, a
     * single space is returned so the caller still gets a non-empty string.
     */
    private static String read_header_bill_shipping(boolean original){
        String Bill_Header;
        Log.d("BB","read_header_bill_shipping");
        try {
            if (original) {
                Bill_Header = RBS.Bill_Shipping_Original_VAT;
            } else {
                Bill_Header = RBS.Bill_Shipping_Copy_VAT;
            }
        }catch (Exception ex) {
            Log.e("ERROR", "read_header_bill_shipping : "+ex.toString());
            Bill_Header = " ";
        }
        return Bill_Header;
    }

    // Wraps the address word by word into up to three lines of at most FIXED_LINE characters;
    // index 0 holds the full address.
    private static String[] Fixed_Address_Line(String xAddress1,String xAddress2,Integer FIXED_LINE){
        // Four slots: the joined address, then up to three wrapped lines; unused lines stay empty
        // strings.
        String[] Address_Line = {"","","",""};
        String xAddress = xAddress1 + " " + xAddress2;
        String Line1="",Line2="",Line3="";
        Boolean Line1_Empty = true,Line2_Empty = true,Line3_Empty = true;


        try {
            // Addresses whose joined text fits within FIXED_LINE are returned as the two input
            // lines unchanged; only longer ones are re-wrapped word by word.
            if (xAddress.length() > FIXED_LINE) {
                String[] mAddressArray = xAddress.split(" ");
                for (String tempAddress : mAddressArray) {
                    if (Line1_Empty) {
                        // A word is added while the line's trimmed length plus the word's length
                        // stays within FIXED_LINE; the joining space is not counted. E.g. with 48,
                        // a 40-character line accepts an 8-character word.
                        if ((Line1.trim().length() + tempAddress.trim().length()) <= FIXED_LINE) {
                            Line1 += tempAddress.trim() + " ";
                            continue;
                        }
                        // Once a word does not fit, the line is closed for good, and that word and
                        // every later one go to the next line, even short words that would still
                        // fit earlier.
                        Line1_Empty = false;
                    }
                    if (Line2_Empty) {
                        if ((Line2.trim().length() + tempAddress.trim().length()) <= FIXED_LINE) {
                            Line2 += tempAddress.trim() + " ";
                            continue;
                        }
                        Line2_Empty = false;
                    }
                    if (Line3_Empty) {
                        // When the third line fills it is closed, and every remaining word is left
                        // out of the result.
                        if ((Line3.trim().length() + tempAddress.trim().length()) <= FIXED_LINE)
                            Line3 += tempAddress.trim() + " ";
                        else
                            Line3_Empty = false;
                    }
                }
            } else
            {
                // The short case never fills the third line, so callers print at most two address
                // lines for it.
                Line1 = xAddress1;
                Line2 = xAddress2;
            }
        } catch (Exception ex) {
            Log.e("ERROR", "Fixed_Address_Line : "+ex.toString());
            ex.printStackTrace();
        } finally {
            Log.d("BB","xAddress : "+xAddress);
            Log.d("BB","Line1 : "+Line1);
            Log.d("BB","Line2 : "+Line2);
            Log.d("BB","Line3 : "+Line3);

            // The finally block fills the array even when wrapping threw, so callers always
            // receive four entries.
            Address_Line[0] = xAddress;
            Address_Line[1] = Line1;
            Address_Line[2] = Line2;
            Address_Line[3] = Line3;
        }

        return Address_Line;
    }
    
    /**
     * Sends a Woosim initialise command followed by the test line twice, first encoded as TIS-620
     * and then in the platform default charset, and returns true once the bytes are written.
     */
    static Boolean print_test(Context mContext, BluetoothPrintService mPrintService) {
        Log.d("BB", "print_test.");
        PP = new PaperPrint();
        CM = new Common();
        result = false;

        try {
            // The direct buffer holds at most 4096 bytes; a longer payload throws
            // BufferOverflowException, which is caught and leaves result false.
            ByteBuffer wsm = ByteBuffer.allocateDirect(4096);

            Text = "ทดสอบพิมพ์ == print test\r\n";

            wsm.put(WoosimCmd.initPrinter());
            wsm.put(Text.getBytes("TIS-620"));
            wsm.put(Text.getBytes());

            // Only the bytes up to the buffer's current position are copied out and sent, not the
            // unused rest of the 4096 bytes.
            byte[] temp = new byte[wsm.position()];
            wsm.position(0);
            wsm.get(temp);
            mPrintService.write(temp);
            Thread.sleep(1000);

            result = true;
        } catch (Exception ex) {
            Log.e("ERROR", "print_test: " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Hands inv/temp.png under /sdcard/data to the Android print framework, scaled to fit the page
     * and in monochrome; the first printBitmap argument is the job name shown by the print system.
     */
    static void doPhotoPrint(Context mContext) {
        PrintHelper photoPrinter = new PrintHelper(mContext);
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.setColorMode(PrintHelper.COLOR_MODE_MONOCHROME);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/data" + File.separator + "inv" + File.separator + "temp.png");

        photoPrinter.printBitmap("droids.jpg - test print", bitmap);
    }


	/**
	 * Renders a receipt or tax invoice for billNo into a bitmap with ReceiptBuilder and returns
	 * it, or null if any step throws. The company and customer blocks follow the billing note's
	 * rules, except that a head-office branch prints no branch text. Items come from an
	 * OrderDetail query, followed by totals, the amount in words, a credit-note line, payments for
	 * non-credit VS orders, and the signature block.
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
            // CompanyBranch stays empty for the head-office ID "00000", so nothing follows the tax
            // ID in that case.
            String CompanyBranch = "";
            
            if (!CompanyTaxBranchID.equals("00000"))
                CompanyBranch = "สาขา : " + CompanyTaxBranchID;

            Log.d("BB", "RBS.Use_Print_CompanyAddress : " + RBS.Use_Print_CompanyAddress);

            if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) 
            {
                Branch.Get_Branch(context, Sales.BranchCode);
                CompanyAddress1 = Branch.Addr1;
                CompanyAddress2 = Branch.Addr2;
                CompanyTel = Branch.Tel;
                CompanyFax = Branch.Fax;
                CompanyTaxID = Branch.TaxID;
                CompanyTaxBranchID = Branch.TaxBranchID;

                if (!CompanyTaxBranchID.equals("00000"))
                    CompanyBranch = "สาขา : " + CompanyTaxBranchID;
            }
            else if (RBS.Use_Print_CompanyAddress.equals("3")) 
            {
                Branch.Get_Branch(context, Sales.BranchCode);

                // Unlike the billing note, this non-VAT branch keeps the company fax and tax ID,
                // uses Person3 as the phone, and keeps Company.Address2 when Person2 does not
                // split into exactly two parts.
                if (VatType.toUpperCase().equals("NV"))
                {
                    CompanyName = Branch.Person1;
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

            // As in the billing note, a supervisor session prints the order's salesperson code.
            if (Sales.Exist_Supervisor(context))
            {
                doc_salesno = Order.SalesNo;
                Sales.Get_SalesName(context, Order.SalesNo);
            }

            Customer.GetCustomer(context, CustNo);

            // Same one-time customer resolution as the billing note: a found one-time record
            // overwrites the static Customer address, tax, shop type and phone fields.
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

            // Address lines use the same switches as the billing note, including the one-time
            // override below.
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

	        // Header totals feed the summary block; if the order has no header row they all stay
	        // 0.00.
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
	            cHeader.close();


            // 600 is the bitmap width given to ReceiptBuilder; the alignment, colour, text size 21
            // and font file set next apply to all text added after them.
            ReceiptBuilder receipt = new ReceiptBuilder(600);

            receipt
                    .setMargin(10)
                    .setAlign(Align.CENTER)
                    .setColor(Color.BLACK);

            receipt
                    .setTextSize(21)
                    .setTypeface(context, "fonts/sarabun_regular.ttf");

            // Company name and first address line always print; the optional lines below print
            // only when their values are non-empty.
            receipt
                    .setAlign(Align.CENTER)
                    .addText(CompanyName, true).addBlankSpace(10)
                    .addText(CompanyAddress1, true).addBlankSpace(10);

            if (!TextUtils.isEmpty(CompanyAddress2)) {
                receipt
                        .addText(CompanyAddress2, true).addBlankSpace(10);
            }

            if (!TextUtils.isEmpty(CompanyTel)) {
                if (TextUtils.isEmpty(CompanyFax)) {
                    receipt
                            .addText("โทร. " + CompanyTel, true).addBlankSpace(10);
                } else {
                    receipt
                            .addText("โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, true).addBlankSpace(10);
                }
            }

            if (!TextUtils.isEmpty(CompanyTaxID)) {
                receipt
                        .addText("เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyBranch, true).addBlankSpace(10);
            }

            // add paragraph
            receipt.addParagraph();

            // read header bill
            String Header_Bill = read_header_bill(original, VatType , orderType);

            // The title comes from read_header_bill with the VatType and orderType arguments, not
            // from the static Order fields.
            receipt
                    .addText(Header_Bill, true).addBlankSpace(10);

            receipt.addParagraph().setAlign(Align.LEFT);

            // The column layout set here is used by the following SetTextPrint calls, whose
            // results are joined into one text line per row.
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
            // The address wraps at 40 characters here instead of 48; continuation lines and the
            // phone line are indented with six spaces.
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

            if (!Customer.Phone.equals("")) {
                receipt
                        .addText("      " + CustomerAddress3, true).addBlankSpace(10);
            }

            if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {
                if (Customer.TaxBranchID.equals("00000")) {
                    receipt
                            .addText("เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สำนักงานใหญ่", true).addBlankSpace(10);
                } else {
                    receipt
                            .addText("เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "  สาขา : " + Customer.TaxBranchID.toString(), true).addBlankSpace(10);
                }
            }

            // Payment terms follow the billing note: cash, cheque, or credit with Customer.Term,
            // and no line for other pay types.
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

            // Five columns of widths 10, 10, 15, 10 and 15 for unit, quantity, unit price,
            // discount and amount; item rows reuse the same layout.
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
            // Single quotes in billNo are doubled before it is embedded in the query. It returns
            // sold rows (IsFree 0) and free rows (IsFree 1) ordered by Seq; AmountDetail is Amount
            // minus the five discount columns and DiscountDetail is their sum.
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

                        // For sold lines the printed net is recomputed as Amount minus
                        // DiscountDetail, e.g. 1200 - 100 = 1100, and added to the running totals.
                        if (IsFree.intValue() == 0) { /* ขาย */
                            NetPrice = c.getDouble(c.getColumnIndexOrThrow("Price"));
                            Amount = c.getDouble(c.getColumnIndexOrThrow("Amount"));
                            AmtAfterDisc = c.getDouble(c.getColumnIndexOrThrow("AmountDetail"));
                            DiscAmt = c.getDouble(c.getColumnIndexOrThrow("DiscountDetail"));
                            VatAmount = 0.00;
                            ItemPoint = 0.00;

                            String VatStatus = c.getString(c.getColumnIndexOrThrow("VatStatus"));

                            // The NetAmount column is read only for items with an empty VatStatus,
                            // where it is added to sum_nonvat before NetAmount is overwritten
                            // below.
                            if (VatStatus.equals(""))
                            {
                                /* none vat amt */
                                NetAmount = c.getDouble(c.getColumnIndexOrThrow("NetAmount"));
                                sum_nonvat += NetAmount;
                            }

                            NetAmount = Amount - DiscAmt;

                            sum_amount += Amount;
                            sum_discdetail += DiscAmt;
                            sum_netamount += NetAmount;

                        } else if (IsFree.intValue() == 1) { /* ของแถม */
                            String GLAccount = c.getString(c.getColumnIndexOrThrow("GLAccount"));

                            if (GLAccount.equals("")) {

                            }

                            // Free lines zero every money value, so nothing is added to the sums
                            // and the price column prints 0.00.
                            NetPrice = 0.00;
                            Amount = 0.00;
                            AmtAfterDisc = 0.00;
                            DiscAmt = 0.00;
                            VatAmount = 0.00;
                            NetAmount = 0.00;
                            ItemPoint = 0.00;
                        }

                        // The quantity column shows whole units only: the cast truncates, so 30
                        // pieces with factor 12 print as 2.
                        Integer qtycs = (int) (OrderQty / UnitFactor);

                        // Descriptions longer than 35 characters are cut to their first 35.
                        String myStrItemDesc = ItemDesc.trim();
                        if (myStrItemDesc.length() < 35) {
                            int StringLenght = 35 - myStrItemDesc.length();
                            for (int i = 0; i <= StringLenght; i++) {
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        } else {
                            myStrItemDesc = myStrItemDesc.substring(0, 35);
                        }

                        // Each item takes two text lines: code and description, then the unit and
                        // money columns.
                        PP.SetColumnPaper(PaperColumn.Column2.value, 1, 20, 50, 0, 0, 0, 0, 0, 0);
                        Col1 = PP.SetTextPrint(PaperColumn.Column1, ItemCode, TextAlign.Left, true);
                        Col2 = PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc, TextAlign.Left, false);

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
                            // Free lines print a label in place of the discount column and no
                            // amount: promotion free goods use Bill_Print_FreePromotion, FlagFree
                            // "SP" uses the special manual label, and other flags use the activity
                            // label.
                            if (!FreeByPromType.equals("")) {
                                Col4 = PP.SetTextPrint(PaperColumn.Column4, RBS.Bill_Print_FreePromotion, TextAlign.Right, false);
                            } else {
                                if (FlagFree.equals("SP")) {
                                    Col4 = PP.SetTextPrint(PaperColumn.Column4, RBS.Bill_Print_FreeManual_Special, TextAlign.Right, false);
                                } else {
                                    // A non-empty activity description is written into the global
                                    // RBS.Bill_Print_FreeManual_Activity, so it stays the label
                                    // for later free lines and later prints until replaced.
                                    String ActDesc = Order.Get_Free_ActDesc(context, FlagFree);
                                    if (!ActDesc.equals("")) {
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
            c.close();

            // The header discount adds shop-type, customer, percentage, baht and coupon discounts,
            // e.g. 10 + 20 + 30 + 0 + 5 = 65, so the coupon amount is counted here and printed
            // again on its own line below.
            Double discheader = 0.00;/* รวมส่วนลดทั้งหมดของ BillNo นั้นๆ */
            discheader = ShopTypeDisc + CustDisc + DiscPerAmt + DiscBaht + TotalCoupon;

            receipt
                    .setAlign(Align.LEFT);

            receipt
                    .addParagraph();

            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 50, 20, 0, 0, 0, 0, 0, 0);
            // The first total is the sum of the recomputed line nets; the values below come from
            // the order header instead.
            Col1 = PP.SetTextPrint(PaperColumn.Column1, "รวมทั้งสิ้น :", TextAlign.Right, true);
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

            // NetTotal is formatted with two decimals and passed to ThaiBaht.getText; its result
            // prints as its own line.
            ThaiBaht thaibth = new ThaiBaht();
            String string_NetTotal = thaibth.getText(NumberFormat.formatShow(NetTotal, 2));
            receipt
                    .addText(string_NetTotal, true).addBlankSpace(10);

            String TransId = "";
            // A payment number linked to this invoice supplies the paid total and its credit-note
            // total; with none, both stay 0.00.
            TransId = Payment.GetPaymentNoByInvNo(context, billNo);
                      
            Double paymentAmt = 0.00;
            Double discAmt = 0.00;
            
            if (!TransId.equals("")) {
                paymentAmt = Payment.Get_PaymentTotal(context, TransId);
                discAmt = Payment.GetTotalDiscNote(context, TransId);
            }
            
            // The credit-note line shows the discount and payment minus discount, e.g. 1000 paid
            // with a 200 credit note leaves 800; a zero credit note prints nothing.
            Double Change = paymentAmt - discAmt;
            if (discAmt != 0) {
                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 70, 0, 0, 0, 0, 0, 0, 0);
                Col1 = PP.SetTextPrint(PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(FormatType.Double, discAmt), TextAlign.Left, false);
                Col2 = PP.SetTextPrint(PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(FormatType.Double, Change), TextAlign.Left, false);
                txtPrint = Col1 + Col2;

                receipt
                        .addText(txtPrint, true).addBlankSpace(10);
            }

            // Payment details print only for orders whose type starts with "VS" and whose customer
            // does not pay on credit; the query doubles quotes in billNo the same way, and
            // PayInBank fills the bank-branch line for cheques.
            if ( orderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")) {
                String I_select = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = '" + String.valueOf(billNo).replace("'", "''") + "'";

                Cursor payments = SQLiteDB.ExecuteQuery(I_select);
                String PaymentType = "";
                Double PaymentAmt = 0.00;
                String CheqNo = "",BankName = "",Note = "",CheqDate = "";

                Double iSale = NetTotal;
                // Each cheque row prints amount, bank name and number, an optional branch and the
                // cheque date; each cash row prints its amount; other payment types print nothing.
                // With no payment rows the order's NetTotal prints as the collected amount.
                if (payments.getCount() > 0) {
                    if (payments.moveToFirst()) {

                    	do {
                            PaymentType = payments.getString(payments.getColumnIndexOrThrow("PaymentType"));
                            PaymentAmt = payments.getDouble(payments.getColumnIndexOrThrow("PaymentAmt"));
                            CheqNo = payments.getString(payments.getColumnIndexOrThrow("CheqNo"));
                            BankName = payments.getString(payments.getColumnIndexOrThrow("BankName"));
                            Note = payments.getString(payments.getColumnIndexOrThrow("PayInBank"));
                            CheqDate = payments.getString(payments.getColumnIndexOrThrow("CheqDate"));
                            Log.i("MZ", "Check : ipaytype "+PaymentType);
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
                payments.close();
            }
            
            receipt
	            .setAlign(Align.LEFT);
	        receipt
	            .addParagraph();
	        
            // Cheque instructions name the company as payee, using the heading name chosen above.
            receipt
                    .addText("กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", true).addBlankSpace(10);
            receipt
	            .addText("'" + CompanyName + "'", true).addBlankSpace(10);
            receipt
	            .addText("ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", true).addBlankSpace(10);
            receipt
                .addParagraph();

            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 35, 35, 0, 0, 0, 0, 0, 0);

            // Two 30-dot signature lines in two 35-wide columns.
            Col1 = PP.SetTextPrint(PaperColumn.Column1, CM.RepeatString(".", 30), TextAlign.Left, true);
            Col2 = PP.SetTextPrint(PaperColumn.Column2, CM.RepeatString(".", 30), TextAlign.Left, false);

            txtPrint = Col1 + Col2;

            receipt
	            .addText(txtPrint, true).addBlankSpace(10);

            receipt
	            .addParagraph();

            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 35, 35, 0, 0, 0, 0, 0, 0);

            Col1 = PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย", TextAlign.Left, true);
            // The second signature caption names the receiver for VS orders and the orderer for
            // any other order type.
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

            // build() renders everything added so far; the bitmap is returned unprinted for the
            // caller to send.
            bmp = receipt.build();
            
        }
        catch (Exception e)
        {
            // Any failure is logged and yields null, so callers must check for null before
            // printing.
            Log.e("ERROR", "print_receipt : " + e.toString());
            bmp = null;

            e.printStackTrace();
        }

	    return bmp;
    }
	
    /**
     * Opens a Bluetooth connection to RBS.PrinterAddress, loads inv/temp.png under /sdcard/data as
     * a Zebra image and prints it at the top-left only when the status reports ready to print; a
     * printer that is not ready gets nothing and no error. The connection is closed after printing
     * and again in finally if still open, so an exception part way through does not leave it open.
     * Errors are logged, not thrown.
     */
    public static void zebra_print(String orderNo) {
        ZebraPrinter printer = null;
        Log.d("BB", "Print_SmileFish.zebra_print");
        BluetoothConnection thePrinterConn = null;
        try {
            /* Instantiate connection for given mac address */
            thePrinterConn = new BluetoothConnection(RBS.PrinterAddress);
            thePrinterConn.open();
            Log.d("BB", "connection: " + thePrinterConn.isConnected());
            /* Initialize */
            printer = ZebraPrinterFactory.getInstance(thePrinterConn);
            // The control language is read only for the log line.
            PrinterLanguage pl = printer.getPrinterControlLanguage();
            Log.d("BB", "PrinterPanguage" + pl.toString());
            String file_name = "temp.png";

            // The image file is decoded before the status check, so a missing file fails here even
            // when the printer is ready.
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
        } finally {
            // Closing can itself throw; that error is logged separately so it does not replace the
            // earlier one.
            try {
                if (thePrinterConn != null && thePrinterConn.isConnected()) {
                    thePrinterConn.close();
                }
            } catch (Exception ex) {
                Log.e("ERROR", "zebra_print: " + ex.toString());
            }
        }
    }
    
    /**
     * Converts the bitmap to CPCL graphics data with ParseBitmap, wraps it in a one-copy label
     * whose height equals the bitmap's pixel height, and writes it in the platform default
     * charset. Unlike print_command, it does not wait after the write, and a write failure
     * propagates to the caller.
     */
    public static void print_zebra_image(BluetoothPrintService mService, Bitmap bitmap) throws UnsupportedEncodingException {    	
    	Log.d("BB", "print_zebra_image.");
        
        ParseBitmap pb = new ParseBitmap(bitmap);
        // The image is placed at 0, 0 within the label.
        String strImageData = pb.ExtractGraphicsDataForCPCL(0, 0);

        /* CPCL label header: offset 0, 200 dpi, label height = bitmap height, 1 copy */
        String strImageCmd = "! 0 200 200 " + bitmap.getHeight() + " 1 \r\n" + strImageData;
            
        strImageCmd = strImageCmd +  "PRINT \r\n";
        
        Log.d("BB","cpcl : " + strImageCmd);
                
        mService.write(strImageCmd.getBytes());
        
    }


    /**
     * Encodes each byte as two upper-case hex digits, high nibble first; e.g. {0x0A, (byte) 0xFF}
     * gives "0AFF", and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns negative bytes into 0 to 255 before the shift, so (byte) -1
            // maps to "FF" instead of producing a negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

}
