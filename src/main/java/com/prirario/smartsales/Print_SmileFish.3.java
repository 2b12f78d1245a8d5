package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

class Print_SmileFish {

  /**
   * Shared static state. Each print method recreates PP and CM and clears Text at its start, so
   * one report must finish before another begins.
   */
  private static Common CM;

  private static PaperPrint PP;
  private static String Text = "";


  static Boolean print_summary_3inch_zebra_NEW(Context context, BluetoothPrintService mPrintService, String CurrentDate) {
    Log.d("BB", "print_summary_3inch_zebra_NEW.");
    File ff_parent = new File("/sdcard/data" + File.separator + "daily");
    File ff = new File("/sdcard/data" + File.separator + "daily" + File.separator + CurrentDate.replace("/", "-"));
    try {


      // When the end-of-day data was modified, the summary is built twice: first with the flag
      // true, then, only if that pass produced text, again with false after a 7 second pause.
      if (RBS.EndDailyIsModified) {
        String CMDTXT = create_print_summary_3inch_zebra(context, true, mPrintService, CurrentDate);
        if (!TextUtils.isEmpty(CMDTXT)) {
          Thread.sleep(7000);
          CMDTXT = create_print_summary_3inch_zebra(context, false, mPrintService, CurrentDate);
        }
      } else {
        String CMDTXT = create_print_summary_3inch_zebra(context, false, mPrintService, CurrentDate);
      }
      Thread.sleep(1000);

      // Clearing the flag after printing means the next summary prints only once until the data is
      // modified again.
      RBS.EndDailyIsModified = false;


    } catch (Exception ex) {
      RBS.MessageBox(context, "ERROR", "Print: " + ex.toString());
      Log.e("ERROR", "Print: " + ex.toString());
      ex.printStackTrace();
    }
    return true;
  }


  private static String print_command(BluetoothPrintService mPrintService, String CmdPrinter) {
    String strCmd = "";
    try {
      // CPCL label header: offset 0, 200 dpi horizontally and vertically, label height from the
      // current line count, one copy.
      strCmd += "! 0 200 200 " + PP.TotalNumLine() + " 1" + "\r\n";
      // Stops the printer's feed key from advancing paper while the label is printed.
      strCmd += "ON-FEED IGNORE" + "\r\n";
      strCmd += "LEFT" + "\r\n";
      strCmd += CmdPrinter;
      strCmd += "PRINT" + "\r\n";
      // CP874 is the Thai code page, so the Thai text reaches the printer as single bytes.
      mPrintService.write(strCmd.getBytes("CP874"));
      Thread.sleep(1000);

    } catch (Exception ex) {
      Log.e("ERROR", "print_command: " + ex.toString());
      ex.printStackTrace();
    }
    return strCmd;
  }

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


  static Boolean print_stock_3inch_zebra(Context context, Boolean original, BluetoothPrintService mPrintService, String CurrentDate) {

    Log.d("BB", "print_stock_3inch_zebra: " + CurrentDate);

    PP = new PaperPrint();
    CM = new Common();
    Text = "";

    Integer x = 0;
    // x0 is the left margin. The rules drawn below run from x0 to 560.
    Integer x0 = 20;


    Text += PP.EnterLine(2);

    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLTextPrint(0, x, Company.CompanyName, PaperPrint.TextAlign.Center, false);

    Text += PP.CPCLTextPrint(0, x, "ใบเช็ค STOCK หน่วยรถ", PaperPrint.TextAlign.Center, false);

    Text += PP.EnterLine(1);
    String TripGroup = SmileFish.Get_TripGroup(context, Sales.SalesNo);

    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLTextPrint(0, x, "วันที่ : " + RBSUtils.to_ddmmyyyy(CurrentDate, "/"), PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(200, x, "ชื่อ : " + Sales.SalesNo + " - " + Sales.SalesName + "   เขต : " + TripGroup, PaperPrint.TextAlign.Left, false);


    // Output is sent in sections. Only a successful send resets the line count and buffer;
    // otherwise the text stays and goes out with the next section.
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
    // The boolean is true for every cell except the last cell of a row.
    Text += PP.CPCLTextPrint(120, x, "คงเหลือ", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(230, x, "เสีย", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(360, x, "รับคืน", PaperPrint.TextAlign.Left, true);
    Text += PP.CPCLTextPrint(500, x, "\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14", PaperPrint.TextAlign.Right, false);

    // Stock from the sales target start date up to the given date. An empty result prints headings
    // only.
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
          Text += PP.CPCLTextPrint(x0, x, ItemCode + " " + ItemDesc, PaperPrint.TextAlign.Left, false);
          Text += PP.CPCLTextPrint(120, x, Show_Qty(OnhandQty, UnitFactor), PaperPrint.TextAlign.Left, true);
          Text += PP.CPCLTextPrint(230, x, Show_Qty(DamageQty, UnitFactor), PaperPrint.TextAlign.Left, true);
          // The returns column always prints zero, so the total column repeats the on-hand
          // quantity.
          Text += PP.CPCLTextPrint(360, x, NumberFormat.formatShow(0.0, 3), PaperPrint.TextAlign.Left, true);
          Text += PP.CPCLTextPrint(500, x, Show_Qty(OnhandQty, UnitFactor), PaperPrint.TextAlign.Right, false);

        } while (c.moveToNext());
      }
    }


    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), Text)) {
      PP.SetNewNumLine(0);
      Text = "";
    }


    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
    Text += PP.CPCLPrintLine(x0, 560, false);


    Text += PP.CPCLTextPrint(x0, x, "วัน-เวลา : " + RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), PaperPrint.TextAlign.Right, false);


    Text += PP.EnterLine(2);
    // Two 24-column halves, so the signature fields sit side by side.
    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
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


  static Boolean print_transfer_3inch_zebra(Context context, Boolean original, BluetoothPrintService mPrintService, String DocNo) {

    Log.d("BB", "print_transfer_3inch_zebra: " + DocNo);

    PP = new PaperPrint();
    CM = new Common();
    // Header values are read before any text is built, so a failing lookup stops the slip before
    // anything reaches the printer.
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
          // The brought-forward column is printed empty for every item.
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

    // Three blank lines leave room to sign above the closing rule.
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
    Double QtyCS = Math.floor(Qty / Factor);
    Double QtyPC = Math.floor(Qty % Factor);

    Log.d("BB", "QtyCS: " + QtyCS);
    Log.d("BB", "QtyPC: " + QtyPC);
    try {
      sQty = QtyCS.intValue() + "." + String.format("%03d", QtyPC.intValue());

    } catch (Exception ex) {
      Log.e("ERROR", "Show_Qty: " + ex.toString());
      ex.printStackTrace();
      sQty = String.valueOf(NumberFormat.format(QtyCS, 3));
    }

    return sQty;
  }


}
