package com.prirario.smartsales;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.print.PrintHelper;
import com.woosim.printer.WoosimCmd;

import java.io.File;
import java.nio.ByteBuffer;

class Print_SmileFish {
    /**
     * Every field is static and shared by all callers and threads that use this class.
     */
    private static PaperPrint PP ;

    private static Boolean VSCQ_Paymented = false;

    private static Common CM;
    private static String Text = "";
    private static Boolean result = false;

    private static String read_header_bill(Boolean original,String xVatType,String xOrderType){
        String Bill_Header;
        Log.d("BB","read_header_bill");
        Log.d("BB","xVatType : "+xVatType);
        Log.d("BB","xOrderType : "+xOrderType);
        Log.d("BB","Customer.PayType : "+Customer.PayType);

        try {
            // Config values equal to "0" mean the built-in Thai default header is used; any other
            // value is printed as given. With VAT type "NV", the order type is ignored and only
            // the pay type picks the header.
            if (original) {
                if (xVatType.toUpperCase().equals("NV")) {
                    Log.d("BB", "Header : NON-VAT : " + xVatType.toUpperCase());
                    Log.d("BB", "Header : NON-VAT : " + Customer.PayType.toUpperCase());
                    if (Customer.PayType.toUpperCase().equals("CR"))
                        Bill_Header = RBS.Bill_Order_Original_VS_CR_NONVAT;
                    else if (Customer.PayType.toUpperCase().equals("CQ") || Customer.PayType.toUpperCase().equals("CA"))
                        Bill_Header = RBS.Bill_Order_Original_VS_CACQ_NONVAT;
                    else
                        Bill_Header = RBS.Bill_Order_Original_VS_CACQ_NONVAT;

                } else {
                    if (xOrderType.toUpperCase().startsWith("VS")) {
                        if (Customer.PayType.toUpperCase().equals("CR")) {
                            if(RBS.Bill_Order_Original_VS_CR.equals("0"))
                                Bill_Header = "ต้นฉบับใบกำกับภาษี (ลูกค้า)";
                            else
                                Bill_Header = RBS.Bill_Order_Original_VS_CR;
                        }
                        else if (Customer.PayType.toUpperCase().equals("CQ")) {
                            Log.d("BB","VSCQ_Paymented : "+VSCQ_Paymented.toString());

                            // A CQ sale on a VS order gets the receipt-style header only when
                            // VSCQ_Paymented is true. Otherwise it gets the same header as a
                            // credit sale.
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
                        if(RBS.Bill_Order_Original_OB.equals("0"))
                            Bill_Header = "ต้นฉบับใบสั่งซื้อ (ลูกค้า)";
                        else
                            Bill_Header = RBS.Bill_Order_Original_OB;
                    }
                }
            } else {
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
                                if(RBS.Bill_Order_Original_VS_CACQ.equals("0"))
                                    Bill_Header = "สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
                                else
                                    Bill_Header = RBS.Bill_Order_Copy_VS_CACQ;
                            } else {
                                if(RBS.Bill_Order_Original_VS_CR.equals("0"))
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
            // Any exception, such as a null VAT type, order type or pay type, ends up here. The
            // caller then receives this error label as the header text instead of an exception.
            Log.e("ERROR", "PrintConfirmOrder(read_header_bill): "+ex.toString());
            Bill_Header = "PrintConfirmOrder.Bill_Header(Error)";
        }

        return Bill_Header;
    }

    /**
     * Same choice as the three-argument overload, but it reads the VAT type and order type from
     * Order instead of parameters. Only this version applies the split sales-invoice override.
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
                // When the split sales-invoice setting is "1", this replaces whatever header was
                // chosen above, including the NV headers. Only this overload does it.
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
                                if (RBS.Bill_Order_Original_VS_CACQ.equals("0"))
                                    Bill_Header = "สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
                                else
                                    Bill_Header = RBS.Bill_Order_Copy_VS_CACQ;
                            } else {
                                if (RBS.Bill_Order_Original_VS_CR.equals("0"))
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
            // On failure a single space is returned, so the header line prints blank instead of
            // failing.
            Bill_Header = " ";
        }
        return Bill_Header;
    }

    // Wraps the address word by word into up to three lines of at most FIXED_LINE characters;
    // index 0 holds the full address.
    private static String[] Fixed_Address_Line(String xAddress1,String xAddress2,Integer FIXED_LINE){
        String[] Address_Line = {"","","",""};
        String xAddress = xAddress1 + " " + xAddress2;
        String Line1="",Line2="",Line3="";
        Boolean Line1_Empty = true,Line2_Empty = true,Line3_Empty = true;


        try {
            if (xAddress.length() > FIXED_LINE) {
                // Splitting on single spaces turns runs of spaces into empty words. Each of these
                // adds a lone space to the current line.
                String[] mAddressArray = xAddress.split(" ");
                for (String tempAddress : mAddressArray) {
                    if (Line1_Empty) {
                        // The check adds the trimmed line length to the word length and leaves out
                        // the joining space. With FIXED_LINE 10, "12 Moo 3 Bang Na Bangkok" (24
                        // chars) wraps to "12 Moo 3 ", "Bang Na " and "Bangkok ".
                        if ((Line1.trim().length() + tempAddress.trim().length()) <= FIXED_LINE) {
                            Line1 += tempAddress.trim() + " ";
                            continue;
                        }
                        // Once a word does not fit, this line is closed for good, and that word
                        // and all later words go to the next line. A word longer than FIXED_LINE
                        // closes every remaining line, so nothing after it is kept.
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
                        if ((Line3.trim().length() + tempAddress.trim().length()) <= FIXED_LINE)
                            Line3 += tempAddress.trim() + " ";
                        else
                            Line3_Empty = false;
                    }
                }
            } else
            {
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

            // This runs in finally, so the caller always gets four entries, even when wrapping
            // threw. Index 0 is the joined address with one space between the parts.
            Address_Line[0] = xAddress;
            Address_Line[1] = Line1;
            Address_Line[2] = Line2;
            Address_Line[3] = Line3;
        }

        return Address_Line;
    }
    
    static Boolean print_test(Context mContext, BluetoothPrintService mPrintService) {
        Log.d("BB", "print_test.");
        // These are shared static fields. Each call replaces PP and CM and clears result, so a
        // call that fails returns false, not the value from an earlier call.
        PP = new PaperPrint();
        CM = new Common();
        result = false;

        try {
            // All commands must fit in 4096 bytes. A longer text throws BufferOverflowException,
            // which is caught below, and the method returns false.
            ByteBuffer wsm = ByteBuffer.allocateDirect(4096);

            Text = "ทดสอบพิมพ์ == print test\r\n";

            wsm.put(WoosimCmd.initPrinter());
            // The same line is sent twice, first in TIS-620 and then in the platform default
            // charset. This shows which encoding the printer renders correctly.
            wsm.put(Text.getBytes("TIS-620"));
            wsm.put(Text.getBytes());

            // Only the bytes written so far are copied out, not the whole direct buffer.
            byte[] temp = new byte[wsm.position()];
            wsm.position(0);
            wsm.get(temp);
            mPrintService.write(temp);
            // This blocks the calling thread for one second after the write before success is
            // reported.
            Thread.sleep(1000);

            result = true;
        } catch (Exception ex) {
            Log.e("ERROR", "print_test: " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    static void doPhotoPrint(Context mContext) {
        PrintHelper photoPrinter = new PrintHelper(mContext);
        // The image is scaled to fit the page and printed in black and white.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.setColorMode(PrintHelper.COLOR_MODE_MONOCHROME);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/data" + File.separator + "inv" + File.separator + "temp.png");

        // The first argument is the print job name shown by the system print dialog.
        photoPrinter.printBitmap("droids.jpg - test print", bitmap);
    }

}
