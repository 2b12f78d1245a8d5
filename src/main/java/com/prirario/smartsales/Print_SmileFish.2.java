package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import java.util.Calendar;

class Print_SmileFish {
    private static PaperPrint PP;
    private static Common CM;

    // paper printer 3inch zebra
    private static String Text = "";
    /**
     * Builds the daily sales-closing report as CPCL text. Each section is flushed through
     * print_command, and the returned command text is appended to sb, which the method returns. If
     * print_command returns empty, Text is not cleared, so that section goes out again together
     * with the next flush.
     */
    static String create_print_summary_3inch_zebra(Context context, Boolean isOriginal, BluetoothPrintService mPrintService, String OrderDate) {
        Log.d("BB","create_print_summary_3inch_zebra: " + OrderDate );
        // PP and CM are static and recreated on every call, so layout state starts fresh for each
        // report.
        PP = new PaperPrint();
        CM = new Common();
        StringBuilder sb = new StringBuilder("");
        // Text is static. Clearing it here keeps leftovers from an earlier call out of the header.
        Text = "";
        int xStart = 20;
        Cursor cursor;

        String cmdText = "";
        String HotelName = "", RoomNo = "", ProvCode = "", ProvDesc = "", Tel = "", Note = "";
        cursor = SmileFish.Select_Expense_Fixed(context, OrderDate);
        if(cursor.getCount() > 0) {
            // Only the first row is read, and all fields stay "" when the query returns nothing.
            if (cursor.moveToFirst()) {
                HotelName = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseDesc"));
                String Recipient = cursor.getString(cursor.getColumnIndexOrThrow("Recipient"));
                ProvCode = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseCode"));
                Note = cursor.getString(cursor.getColumnIndexOrThrow("Note"));
                // Recipient holds "room|phone"
                String[] data;
                // Recipient holds "room|phone": "305|0812345678" gives room "305" and phone
                // "0812345678", and "305" alone gives an empty phone. The else branch is reached
                // only for text made of pipes alone, such as "|", because split drops trailing
                // empty strings.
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

        Text += PP.CPCLTextPrint(xStart, 0, "พนักงานขาย : " + Sales.SalesNo + " - " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "พนักงานขับรถ : " + Sales.SalesNo + " - " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "ชื่อโรงแรม : " + HotelName, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เลขที่ห้อง : " + RoomNo, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "จังหวัด : " + ProvDesc, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เบอร์โทร : " + Tel, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เวลาเปิดบิลขายแรก : " + OrderTime_Start, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "เวลาเปิดบิลสุดท้าย : " + OrderTime_End, PaperPrint.TextAlign.Left, false);
        Text += PP.CPCLTextPrint(xStart, 0, "หมายเหตุ : " + Note, PaperPrint.TextAlign.Left, false);

        cmdText = print_command(mPrintService, Text);
        if(!TextUtils.isEmpty(cmdText)) {
            sb.append(cmdText);
            // The line number is set back to 0 after each successful flush so the next block
            // starts fresh.
            PP.SetNewNumLine(0);
            Text = "";
        }

        Integer TargetDay = 0, CountDay = 0;
        Double TargetAmt = 0.00, ActualAmt = 0.00, DiffAmt = 0.00, TargetAmt_PerDay = 0.00;
        // The Calendar instance uses the device's default time zone and clock.
        Calendar calendar = Calendar.getInstance();
        // current_day comes from the device clock, not from OrderDate. Reprinting an earlier date
        // still counts work days up to today's day of the month.
        String current_day = RBSUtils.to_dd(calendar.getTime());
        // StartDate stays equal to OrderDate when no target row exists. Every range query below
        // then covers that single day, and EndDate stays "".
        String CurrentDate = OrderDate, StartDate = OrderDate, EndDate = "";
        // The first seven characters are the year-month prefix when OrderDate is yyyy-MM-dd.
        // substring throws if OrderDate is shorter than seven characters.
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

        // TargetDay is 0 when no target row was found, and the per-day target then stays 0 instead
        // of dividing by zero. For example, 30000 over 20 days gives 1500.
        if(TargetDay>0) TargetAmt_PerDay = TargetAmt/TargetDay;
        Double ActualAmt_ToDay = SmileFish.Get_NetTotal(context, OrderDate);
        Double DiffAmt_ToDay = TargetAmt_PerDay - ActualAmt_ToDay;
        // Brought-forward target is the per-day target times the work days already passed. For
        // example, 1500 per day times CountDay 2 gives 3000.
        Double BF_Target_in = TargetAmt_PerDay*CountDay;
        Double BF_Actual_in = SmileFish.Get_NetTotal_BF(context, StartDate, CurrentDate);
        // When the period spans more than one day, today's sales are taken out so the
        // brought-forward figure covers only earlier days. On the period's first day nothing is
        // subtracted.
        if(!StartDate.equals(CurrentDate)) BF_Actual_in -= ActualAmt_ToDay;
        Double BF_Diff_in = BF_Target_in- BF_Actual_in;
        // Carried-out values are brought-forward plus today. With in 3000/2800 and today
        // 1500/1700, out is 4500/4500 and the difference is 0.
        Double BF_Target_out = BF_Target_in + TargetAmt_PerDay;
        Double BF_Actual_out = BF_Actual_in + ActualAmt_ToDay;
        Double BF_Diff_out = BF_Target_out- BF_Actual_out;

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 10, 12, 12, 11, 11, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, "เป้าหมาย", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, "ยอดเงิน", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(360, 0, "ขาด", PaperPrint.TextAlign.Left, true);
        // Every row ends with a call passing false. The cells before it pass true so they share
        // one line. Keep this pattern when adding columns.
        Text += PP.CPCLTextPrint(500, 0, "เกิน", PaperPrint.TextAlign.Right, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 10, 12, 12, 12, 10, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, "วันนี้", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, CM.NumberFormat(Common.FormatType.Double, TargetAmt_PerDay), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, CM.NumberFormat(Common.FormatType.Double, ActualAmt_ToDay), PaperPrint.TextAlign.Left, true);
        // A positive difference goes to the column at x 360 and leaves 0.00 at x 500. Zero or a
        // negative value goes to x 500 as an absolute value. The same split is used for every row
        // of this block.
        if (DiffAmt_ToDay > 0) {
            Text += PP.CPCLTextPrint(360, 0, CM.NumberFormat(Common.FormatType.Double, DiffAmt_ToDay), PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, "0.00", PaperPrint.TextAlign.Right, false);
        } else {
            Text += PP.CPCLTextPrint(360, 0, "0.00", PaperPrint.TextAlign.Left, true);
            Text += PP.CPCLTextPrint(500, 0, CM.NumberFormat(Common.FormatType.Double, Math.abs(DiffAmt_ToDay.doubleValue())), PaperPrint.TextAlign.Right, false);
        }

        Text += PP.CPCLTextPrint(xStart, 0, "ยกมา<"+CountDay+">", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, CM.NumberFormat(Common.FormatType.Double, BF_Target_in), PaperPrint.TextAlign.Left, true);
        // The sign is dropped only in print. BF_Diff_in below uses the signed value.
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

        Text += PP.CPCLTextPrint(xStart, 0, "รวม <" + TargetDay + "> ", PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(110, 0, CM.NumberFormat(Common.FormatType.Double, TargetAmt), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(230, 0, CM.NumberFormat(Common.FormatType.Double, BF_Actual_out), PaperPrint.TextAlign.Left, true);
        // The total row compares the whole target against the cumulative actual carried out, not
        // against the figure read with the target row.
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
        cursor = SmileFish.Select_NetTotal_ToDay(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                NetTotal_ToDay = cursor.getDouble(cursor.getColumnIndexOrThrow("NetTotal"));
                NetTotal_ToDay_CA = cursor.getDouble(cursor.getColumnIndexOrThrow("NetTotal_CA"));
                // Credit is derived as total minus cash rather than read from the cursor.
                NetTotal_ToDay_CR = NetTotal_ToDay - NetTotal_ToDay_CA;
            }
        }

        Expense_Today = SmileFish.Get_Expense_ToDay(context, OrderDate);
        // Cumulative sales and expenses run from StartDate through OrderDate, so they depend on
        // the target row's StartDate.
        NetTotal_Total = SmileFish.Get_NetTotal_Total(context, StartDate, OrderDate);
        Expense_Total = SmileFish.Get_Expense_Total(context, StartDate, OrderDate);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);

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
        cursor = SmileFish.Select_Visit_ToDay(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                Visited = cursor.getInt(cursor.getColumnIndexOrThrow("Visit"));
                Saled = cursor.getInt(cursor.getColumnIndexOrThrow("Sales"));
                // A non-zero sales count from the visit query is replaced by
                // Get_Customer_Sales_Today. Zero is kept without the extra query.
                if(Saled>0) {
                    Saled = SmileFish.Get_Customer_Sales_Today(context, OrderDate);
                }
            }
        }
        cursor = SmileFish.Select_Visit_Total(context, StartDate, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                Visited_Total = cursor.getInt(cursor.getColumnIndexOrThrow("Visit"));
                Saled_Total = cursor.getInt(cursor.getColumnIndexOrThrow("Sales"));
                // A non-zero total sales count is likewise replaced by Get_Customer_Sales_Total
                // over StartDate through OrderDate.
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
        // Cash shown is cash sales minus today's expenses and can print negative.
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
        cursor = SmileFish.Select_Expense(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String ExpenseCode = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseCode"));
                    String ExpenseDesc = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseDesc"));
                    Double ExpenseAmt = cursor.getDouble(cursor.getColumnIndexOrThrow("ExpenseAmt"));

                    Text += PP.CPCLTextPrint(xStart, 0, ExpenseCode+"-"+ExpenseDesc, PaperPrint.TextAlign.Left, true);
                    // The bill count is fixed at 1 per expense row, not read from the cursor.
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
        cursor = SmileFish.Select_TransferMoney(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String BankCode = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseCode"));
                    String BankName = cursor.getString(cursor.getColumnIndexOrThrow("ExpenseDesc"));
                    Double TransferAmt = cursor.getDouble(cursor.getColumnIndexOrThrow("ExpenseAmt"));

                    Text += PP.CPCLTextPrint(xStart, 0, BankCode+"-"+BankName, PaperPrint.TextAlign.Left, true);
                    // Transfers are read through the same column names as expenses, and each row
                    // again counts as 1.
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
        // This section prints only its heading and column titles, with no rows.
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
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 10, 10, 10, 0, 0, 0, 0);
        Text += PP.CPCLTextPrint(xStart, 0, PP.CPCLText(PaperPrint.PaperColumn.Column1, "ขายประจำวัน", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left,  true);
        Text += PP.CPCLTextPrint(150, 0, PP.CPCLText(PaperPrint.PaperColumn.Column2, "รวมเบิก", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left,  true);
        Text += PP.CPCLTextPrint(300, 0, PP.CPCLText(PaperPrint.PaperColumn.Column3, "ขายรวม", PaperPrint.TextAlign.Right), PaperPrint.TextAlign.Left, true);
        Text += PP.CPCLTextPrint(500, 0, "คงเหลือ", PaperPrint.TextAlign.Right, false);

        // Item totals cover StartDate through OrderDate, while the daily column uses Qty_Now.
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
                    // EndDate is passed as read from the target row, or "" when none was found.
                    Double TransferQty = SmileFish.Get_Transfer_Total(context, ItemCode, StartDate, EndDate, OrderDate);
                    // The stored OnhandQty only decides whether the item is printed. It is then
                    // replaced by transferred minus total sold, so 50 transferred and 32 sold
                    // prints 18.
                    if (TransferQty>0 || OnhandQty>0) {
                        OnhandQty = TransferQty - QtyTotal;
                        // Each item prints its code and name on a single-column line and then
                        // switches back to four columns. Both layout calls are needed on every
                        // row.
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
        // The print timestamp comes from the device clock at print time, not from OrderDate.
        Text += PP.CPCLTextPrint(500, 0, "วัน-เวลา : " + RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), PaperPrint.TextAlign.Right, false);

        cursor = SmileFish.Select_OrderNo_Cancel(context, OrderDate);
        if(cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                // The count printed is the number of cancelled rows in the cursor.
                Text += PP.CPCLTextPrint(xStart, 0, "\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e2b\u0e15\u0e38\u0e38 : ใบกำกับภาษีที่มีการยกเลิก  " + cursor.getCount() + "  ใบ", PaperPrint.TextAlign.Left, false);
                do {
                    String OrderNo = cursor.getString(cursor.getColumnIndexOrThrow("OrderNo"));
                    String ReasonDesc = cursor.getString(cursor.getColumnIndexOrThrow("ReasonDesc"));
                    // TextUtils.isEmpty is also true for null. Without this, string concatenation
                    // would print the word null.
                    if (TextUtils.isEmpty(ReasonDesc)) ReasonDesc = "";
                    Text += PP.CPCLTextPrint(xStart, 0, "(" +ReasonDesc+ ")  " + OrderNo, PaperPrint.TextAlign.Left, false);
                } while (cursor.moveToNext());
            }
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        Text += PP.CPCLPrintLine(xStart, 560, false);
        Text += PP.EnterLine(2);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        // Two signature lines at x 50 and x 300, with the captions below them at the same
        // positions.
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

        // The log holds the whole command text sent to the printer.
        Log.d("BB" , "sb.toString(): " + sb.toString());
        return sb.toString();
    }

}
