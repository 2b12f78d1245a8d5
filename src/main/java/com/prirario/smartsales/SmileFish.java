/*
 * Builds SQL text for a daily sales summary and runs it through SQLiteDB.ExecuteQuery: order
 * totals, sales targets, expenses, visit counts, customers served, van stock and transfer
 * quantities. Values are read from Sales.SalesNo and Sales.VanNo and from the date or period
 * strings passed in. Each method first assembles its statement in the shared static cmdtext, with
 * every argument quoted by sqlText. Methods returning a Cursor leave it open for the caller to
 * read and close. Scalar getters read the first row, close the cursor and fall back to 0, 0.00 or
 * an empty string when no row exists or an exception is caught.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

class SmileFish {

    private static Boolean result;
    /**
     * Shared SQL buffer for every method. Each method assigns it from scratch before appending, so
     * after a call it holds the last statement built.
     */
    private static String cmdtext;

    /**
     * Turns any value into text with String.valueOf, then wraps it in single quotes with inner
     * quotes doubled by DatabaseUtils.sqlEscapeString. For example, O'Hara becomes 'O''Hara'. A
     * null argument becomes the quoted text 'null', not SQL NULL, so it matches no row instead of
     * failing.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * min and max over no matching orders still give one row with NULL in OrderTime_Start and
     * OrderTime_End, so the caller sees a row even on an empty day.
     */
    static Cursor Select_OrderTime(Context context, String xOrderDate) {

        // Stays null if building or running the query throws, so callers must check for null
        // before reading; on success the caller owns and must close the cursor.
        Cursor mCursor = null;
        try {

            cmdtext  = " select min(ordertime) as OrderTime_Start, max(ordertime) as OrderTime_End from orderheader where orderdate = "+ sqlText(xOrderDate);
            mCursor  = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            // Failures are both shown to the user through a dialog tied to context and logged, and
            // the method still returns normally.
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_OrderTime : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_OrderTime : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Reads the target amount of type '00' for the current Sales.SalesNo and the given period.
     * When several rows match, only the first returned row is used.
     */
    static Double Get_TargetAmt(Context context, String xPeriod) {

        Double GetData = 0.00;
        try {

            cmdtext   = " select targetamt from target where salesno = "+ sqlText(Sales.SalesNo) +" and period = "+ sqlText(xPeriod) +" and targettype = '00' ";
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            // With no matching target row the count is 0, and GetData keeps its 0.00 default.
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getDouble(mCursor.getColumnIndex("TargetAmt"));
                }
            }
            mCursor.close();

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_TargetAmt : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_TargetAmt : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Sums nettotal over orders with status 'P' on one date. sum over no rows yields one row
     * holding NULL, which the cursor reads as 0.
     */
    static Double Get_NetTotal(Context context, String xOrderDate) {

        Double GetData = 0.00;
        try {

            cmdtext   = " select sum(nettotal) as NetTotal from orderheader where orderstatus='P' and orderdate = "+ sqlText(xOrderDate);
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getDouble(mCursor.getColumnIndexOrThrow("NetTotal"));
                }
            }
            mCursor.close();

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_NetTotal : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_NetTotal : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Opens the target row of type '00' for the current sales person. It matches xPeriod against
     * the yearmonth column, whereas Get_TargetAmt matches against period. The caller reads
     * targetamt, actualamt, targetday, workday, startdate and enddate from it.
     */
    static Cursor Select_Target(Context context, String xPeriod) {

        Cursor mCursor = null;
        try {

            cmdtext   = " select targetamt, actualamt, targetday,workday, startdate, enddate from target where salesno = "+ sqlText(Sales.SalesNo) +" and yearmonth = "+ sqlText(xPeriod) +" and targettype = '00' ";
            mCursor   = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_Target : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_Target : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Returns one row with two totals for status 'P' orders on the date. NetTotal covers all of
     * them. NetTotal_CA covers only orders whose ordertype ends in CA, because the CASE without
     * ELSE gives NULL for the rest and sum skips NULLs. If no order ends in CA, NetTotal_CA is
     * NULL.
     */
    static Cursor Select_NetTotal_ToDay(Context context, String xOrderDate) {

        Cursor mCursor = null;
        try {

            cmdtext = " select sum(nettotal) as NetTotal, sum(case when ordertype like '%CA' then nettotal end) as NetTotal_CA ";
                    cmdtext = cmdtext + " from orderheader where orderstatus='P' and orderdate = "+ sqlText(xOrderDate);
            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_NetTotal : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_NetTotal : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Unlike Get_NetTotal, this counts both 'P' and 'R' orders. BETWEEN includes both ends and
     * compares the date strings as text, so the range follows date order only if the stored format
     * sorts that way.
     */
    static Double Get_NetTotal_Total(Context context, String xStartDate, String xOrderDate) {

        Double GetData = 0.00;
        try {

            cmdtext   = " select sum(nettotal) as NetTotal ";
                    cmdtext = cmdtext + " from orderheader where orderstatus in ('P','R') and orderdate between "+ sqlText(xStartDate) +" and "+ sqlText(xOrderDate);
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getDouble(mCursor.getColumnIndexOrThrow("NetTotal"));
                }
            }
            mCursor.close();

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_NetTotal_Total : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_NetTotal_Total : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Sums 'P' orders between the two dates, but also requires orderdate to begin with the first
     * seven characters of xStartDate. Orders in the range whose date starts differently are left
     * out. A null xStartDate, or one shorter than seven characters, makes substring throw; that is
     * caught, reported, and the method returns 0.00.
     */
    static Double Get_NetTotal_BF(Context context, String xStartDate, String xCurrentDate) {

        Double GetData = 0.00;
        try {

            cmdtext   = " select sum(nettotal) as NetTotal ";
            cmdtext = cmdtext + " from orderheader where orderstatus='P' and orderdate between "+ sqlText(xStartDate) +" and "+ sqlText(xCurrentDate) +" and orderdate like "+ sqlText(xStartDate.substring(0, 7) +"%");
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getDouble(mCursor.getColumnIndexOrThrow("NetTotal"));
                }
            }
            mCursor.close();

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_NetTotal_BF : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_NetTotal_BF : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Totals 'P' and 'R' expenses on one date, leaving out seq 999 rows. Those rows are listed
     * separately by Select_Expense_Fixed and counted by Get_Count_EndDaily.
     */
    static Double Get_Expense_ToDay(Context context, String xExpenseDate) {
        Double GetData = 0.00;
        try {

            cmdtext   = " select sum(expenseamt) as Expense_Total ";
                    cmdtext = cmdtext +" from expensetransac where expensedate = "+ sqlText(xExpenseDate) +" and expensetype in ('P','R') and seq <> 999 ";
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getDouble(mCursor.getColumnIndexOrThrow("Expense_Total"));
                }
            }
            mCursor.close();

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_Expense_Total : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_Expense_Total : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Same filter as Get_Expense_ToDay, applied to an inclusive range of expense dates compared as
     * text.
     */
    static Double Get_Expense_Total(Context context, String xStartDate, String xExpenseDate) {
        Double GetData = 0.00;
        try {

            cmdtext   = " select sum(expenseamt) as Expense_Total ";
                    cmdtext = cmdtext +" from expensetransac where expensedate between "+ sqlText(xStartDate) +" and "+ sqlText(xExpenseDate) +" and expensetype in ('P','R') and seq <> 999 ";
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getDouble(mCursor.getColumnIndexOrThrow("Expense_Total"));
                }
            }
            mCursor.close();

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_Expense_Total : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_Expense_Total : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Visit counts every plan row with a non-null visitdate. Sales counts only rows whose
     * visitreason1 is '1', because the CASE yields NULL otherwise and count skips NULLs. For
     * example, five plan rows with two of reason '1' give Visit 5 and Sales 2.
     */
    static Cursor Select_Visit_ToDay(Context context, String xVisitDate) {

        Cursor mCursor = null;
        try {

            cmdtext = " select count(visitdate) as Visit, count(case when visitreason1='1' then visitreason1 end) as Sales ";
                    cmdtext = cmdtext + " from salesplan  where visitdate="+ sqlText(xVisitDate);
            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_Visit_ToDay : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_Visit_ToDay : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Same two counts as Select_Visit_ToDay, taken over an inclusive range of visit dates.
     */
    static Cursor Select_Visit_Total(Context context, String xStartDate, String xVisitDate) {

        Cursor mCursor = null;
        try {

            cmdtext = " select count(visitdate) as Visit, count(case when visitreason1='1' then visitreason1 end) as Sales ";
                    cmdtext = cmdtext + " from salesplan  where visitdate between "+ sqlText(xStartDate) +" and "+ sqlText(xVisitDate);
            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_Visit_Total : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_Visit_Total : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Counts distinct customers with a 'P' order on the date, so a customer with three orders that
     * day adds 1.
     */
    static Integer Get_Customer_Sales_Today(Context context, String xStartDate) {

        Integer GetData = 0;
        try {

            cmdtext = " select count(distinct custno) as saled from orderheader ";
                    cmdtext = cmdtext + " where orderstatus = 'P' and orderdate = "+ sqlText(xStartDate);
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getInt(mCursor.getColumnIndexOrThrow("saled"));
                }
            }
            mCursor.close();

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_Customer_Sales_Today : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_Customer_Sales_Today : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Distinct customers over the whole range, so a customer who ordered on several days is still
     * counted once.
     */
    static Integer Get_Customer_Sales_Total(Context context, String xStartDate, String xCurrentDate) {

        Integer GetData = 0;
        try {

            cmdtext   = " select count(distinct custno) as saled from orderheader ";
                    cmdtext = cmdtext + " where orderstatus = 'P' and orderdate between "+ sqlText(xStartDate) +" and "+ sqlText(xCurrentDate);

            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    GetData = mCursor.getInt(mCursor.getColumnIndexOrThrow("saled"));
                }
            }
            mCursor.close();
        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_Customer_Sales_Total : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_Customer_Sales_Total : " + e.toString());
            e.printStackTrace();
        }

        return GetData;
    }

    /**
     * Lists the day's 'P' and 'R' expense rows, without the seq 999 rows, in the same columns
     * Get_Expense_ToDay sums.
     */
    static Cursor Select_Expense(Context context, String xExpenseDate) {

        Cursor mCursor = null;
        try {

            cmdtext = " select expensetype,expensecode,expensedesc,expenseamt ";
                    cmdtext = cmdtext + " from expensetransac  where expensedate="+ sqlText(xExpenseDate) +" and expensetype in ('P','R') and seq <> 999 ";
            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_Expense : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_Expense : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Lists only the seq 999 rows of the day, of any expensetype, with recipient and note instead
     * of amount.
     */
    static Cursor Select_Expense_Fixed(Context context, String xExpenseDate) {

        Cursor mCursor = null;
        try {

            cmdtext = " select expensecode,expensedesc,recipient,note ";
                    cmdtext = cmdtext +" from expensetransac  where expensedate="+ sqlText(xExpenseDate) +" and seq = 999 ";
            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_Expense : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_Expense : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Same columns as Select_Expense but restricted to expensetype 'TF'.
     */
    static Cursor Select_TransferMoney(Context context, String xExpenseDate) {

        Cursor mCursor = null;
        try {

            cmdtext = " select expensetype,expensecode,expensedesc,expenseamt ";
                    cmdtext = cmdtext + " from expensetransac  where expensedate="+ sqlText(xExpenseDate) +" and expensetype in ('TF') and seq <> 999 ";
            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_TransferMoney : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_TransferMoney : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Groups the day's 'P' orders by the customer's trip group. Qty is count(h.custno), so it
     * counts orders, not distinct customers. The inner joins drop orders whose customer or group
     * code has no matching row.
     */
    static Cursor Select_TripGroup(Context context, String xOrderDate) {

        Cursor mCursor = null;
        try {

            cmdtext =  " select t.groupcode,t.groupname, count(h.custno) as Qty, sum(h.nettotal) as NetTotal ";
            cmdtext = cmdtext + " from orderheader h ";
            cmdtext = cmdtext + " inner join customer c on h.custno=c.custno ";
            cmdtext = cmdtext + " inner join tripgroup t on c.groupcode=t.groupcode ";
            cmdtext = cmdtext + " where h.orderstatus='P' and h.orderdate="+ sqlText(xOrderDate) +" group by t.groupcode,t.groupname ";

            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_TripGroup : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_TripGroup : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * The left join keeps customers whose areacode has no row in area; ifnull then reports their
     * AreaDesc as an empty string. Rows are grouped by c.areacode alone.
     */
    static Cursor Select_Area(Context context, String xOrderDate) {

        Cursor mCursor = null;
        try {

            cmdtext = " select c.areacode, ifnull(a.areadesc,'') as AreaDesc, count(h.custno) as Qty, sum(h.nettotal) as NetTotal ";
            cmdtext = cmdtext + " from orderheader h ";
            cmdtext = cmdtext + " inner join customer c on h.custno=c.custno ";
            cmdtext = cmdtext + " left join area a on c.areacode=a.areacode ";
            cmdtext = cmdtext + " where h.orderstatus='P' and h.orderdate="+ sqlText(xOrderDate) +" group by c.areacode ";

            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_Area : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_Area : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    /**
     * Lists one row per item held on the current van. Each item must also appear in a finished
     * ('F') type '1' transaction with positive qty dated on or after xStartDate.
     */
    static Cursor Select_SummarySales(Context context, String xStartDate, String xOrderDate) {

        Cursor mCursor = null;
        try {
            cmdtext  = " select i.itemcode,i.itemdesc ";
            // QtyTotal sums ordered quantity of 'P' orders across the inclusive date range.
            // Qty_Now on the next line sums only xOrderDate. Both are correlated per item and
            // become 0 when nothing was ordered.
            cmdtext += ", ifnull((select sum(ifnull(d.orderqty,0)) from orderheader h inner join orderdetail d on h.orderno=d.orderno and h.orderstatus='P' and h.orderdate between " + sqlText(xStartDate) + " and "+ sqlText(xOrderDate) +" and d.itemcode=i.itemcode),0) as QtyTotal ";
            cmdtext += ", ifnull((select sum(ifnull(d.orderqty,0)) from orderheader h inner join orderdetail d on h.orderno=d.orderno and h.orderstatus='P' and h.orderdate = "+ sqlText(xOrderDate) +" and d.itemcode=i.itemcode),0) as Qty_Now ";
            cmdtext += ", ifnull(s.onhandqty,0) as OnhandQty ";
            // UnitFactorDefault is the largest factor among the item's units with unitstatus '2',
            // and UnitFactor the largest among all its units. Each is NULL when no such unit
            // exists.
            cmdtext += ", (select max(unitfactor) from unitofitem where itemcode=i.itemcode and unitstatus='2') as UnitFactorDefault ";
            cmdtext += ", (select max(unitfactor) from unitofitem where itemcode=i.itemcode) as UnitFactor ";

            cmdtext += " from stockonvan s ";
            cmdtext += " inner join item i on s.vanno="+ sqlText(Sales.VanNo) +" and s.itemcode=i.itemcode ";
            cmdtext += " and s.itemcode in (select distinct d.itemcode from transac_detail d inner join transac_header h on d.docno=h.docno and d.transactype=h.transactype and h.transactype in ('1') where h.docdate >= "+ sqlText(xStartDate) +" and h.docstatus='F' and d.qty>0) ";
            // The left joins can repeat an item once per order line. Every figure comes from the
            // subqueries above, and the group by folds the repeats back to one row per item.
            cmdtext += " left join orderdetail d on s.vanno="+ sqlText(Sales.VanNo) +" and i.itemcode=d.itemcode ";
            cmdtext += " left join orderheader h on d.orderno=h.orderno and h.orderstatus='P' and h.orderdate between "+ sqlText(xStartDate) +" and "+ sqlText(xStartDate) +" ";

            cmdtext += " group by i.itemcode,i.itemdesc ";
            cmdtext += " order by i.itemcode ";

            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_SummarySales : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_SummarySales : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }

    // Adds up the latest transfer quantities (newest first) until a transaction of another type is reached
    static Double Get_Transfer_Total(Context context, String xItemCode, String xStartDate, String xEndDate, String xCurrentDate) {

        // Keeps the running sum. If an exception is thrown part way, whatever has been added so
        // far is returned.
        Double GetData = 0.00;
        Cursor mCursor = null;
        try {

            cmdtext   = " select h.transactype, d.qty ";
                    cmdtext = cmdtext + " from transac_detail d ";
                    // Only finished transactions of types '1' and '2' with positive qty count. The
                    // date filter uses xStartDate and xCurrentDate; xEndDate only changes how the
                    // first row is treated.
                    cmdtext = cmdtext + " inner join transac_header h on d.docno=h.docno and d.transactype=h.transactype and h.docstatus='F' and h.transactype in ('1','2') and d.qty>0 ";
                    cmdtext = cmdtext + " and h.docdate between "+ sqlText(xStartDate) +" and "+ sqlText(xCurrentDate) +" ";
                    cmdtext = cmdtext + " and d.itemcode = "+ sqlText(xItemCode) +" ";
                    // Newest first, so the loop walks back in time from the most recent document.
                    cmdtext = cmdtext + " order by h.docdate desc,h.doctime desc ";

            mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {

                // The first row follows different rules from the rest, and this flag is cleared
                // after it.
                Boolean isFirst = true;

                if (mCursor.moveToFirst()) {
                    do {

                        // Reset to 0.00 on every row and never changed, so the type '2' branch
                        // below leaves the total as it is.
                        Double SumQty = 0.00;
                        String TransacType = mCursor.getString(mCursor.getColumnIndexOrThrow("TransacType"));
                        Double Qty         = mCursor.getDouble(mCursor.getColumnIndexOrThrow("Qty"));
                        if(isFirst){
                            // With an empty xEndDate, a newest row of type '2' adds nothing and a
                            // type '1' row adds its qty. With a non-empty xEndDate, the newest
                            // row's qty is added whatever its type.
                            if(TextUtils.isEmpty(xEndDate) ){
                                if(TransacType.equals("2") ){
                                    GetData = GetData + SumQty;
                                }
                                if(TransacType.equals("1") ){
                                    GetData = GetData + Qty;
                                }
                            }else{
                                GetData = GetData + Qty;
                            }
                            isFirst = false;
                        }else{
                            // After the first row, type '1' rows keep adding, and the first row of
                            // any other type stops the loop. For example, newest-first rows 1:10,
                            // 1:5, 2:8, 1:4 give 15. Rows 2:8, 1:10, 1:5 give 15 with an empty
                            // xEndDate and 23 with a non-empty one.
                            if(TransacType.equals("1") ) {
                                GetData = GetData + Qty;
                            }else{
                                break;
                            }
                        }
                    }while(mCursor.moveToNext());
                }
            }

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Get_Transfer_Total : " + e.toString());
            Log.e("ERROR", "SmileFish.Get_Transfer_Total : " + e.toString());
            e.printStackTrace();
        }finally {
            // Unlike the other scalar getters, this closes the cursor in finally, so it is
            // released even when reading throws.
            if (mCursor != null) mCursor.close();
        }

        return GetData;
    }

    /**
     * Lists the day's cancelled ('C') orders by order number. Because reasontype 'C' sits in the
     * ON clause, an order whose reason has no such row is still listed, with reasondesc NULL.
     */
    static Cursor Select_OrderNo_Cancel(Context context, String xOrderDate) {

        Cursor mCursor = null;
        try {

            cmdtext  = " select h.orderno, h.reasoncode, r.reasondesc ";
            cmdtext += " from orderheader h ";
            cmdtext += " left join reason r on h.reasoncode=r.reasoncode and r.reasontype='C' ";
            cmdtext += " where h.orderdate = "+ sqlText(xOrderDate) +" and h.orderstatus = 'C' ";
            cmdtext += " order by h.orderno ";
            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_OrderNo_Cancel : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_OrderNo_Cancel : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;
    }
    /**
     * Counts seq 999 rows with an empty expensetype whose expensedate starts with xYYYYMM, for
     * example the days already marked closed in that month. Errors are only logged, and the result
     * stays 0.
     */
    static Integer Get_Count_EndDaily(Context context, String xYYYYMM)
    {
        Integer CountDay = 0;
        try {
            cmdtext  = " select count(*) as CountDay from expensetransac ";
            cmdtext += " where seq = 999 and expensetype = '' and expensedate like "+ sqlText(xYYYYMM +"%");

            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    CountDay = mCursor.getInt(mCursor.getColumnIndexOrThrow("CountDay"));
                }
            }
            mCursor.close();
        }catch (Exception e) {
            Log.e("ERROR", "SmileFish.Get_Count_EndDaily : " + e.toString());
            e.printStackTrace();
        }
        return CountDay;
    }

    /**
     * Finds dates in the month that have 'P' orders but no seq 999 row with an empty expensetype.
     * Every order date is joined to its marker row; the ifnull test then keeps only dates where
     * none was found.
     */
    static String Get_Date_Not_EndDaily(Context context, String xYYYYMM)
    {
        String NotClosedDate ="";
        try {
            // After the filter, expensedate is always the empty string, so distinct leaves one row
            // per order date.
            cmdtext  = " select distinct h.orderdate, ifnull(et.expensedate,'') as expensedate ";
            cmdtext += " from orderheader h ";
            cmdtext += " left join expensetransac et on h.orderdate=et.expensedate and et.seq = 999 and et.expensetype = '' and et.expensedate like "+ sqlText(xYYYYMM +"%") +" ";
            cmdtext += " where h.orderstatus = 'P'  and h.orderdate like "+ sqlText(xYYYYMM +"%") +" ";
            cmdtext += " and ifnull(et.expensedate,'') = '' ";
            cmdtext += " order by h.orderdate ";

            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        // A comma goes before every date except the first, giving text such as
                        // d1,d2 in ascending order. The result is empty when every date has its
                        // marker or an error occurs.
                        if (TextUtils.isEmpty(NotClosedDate) == false) NotClosedDate += ",";
                        NotClosedDate += mCursor.getString(mCursor.getColumnIndexOrThrow("OrderDate"));
                    }while(mCursor.moveToNext());
                }
            }
            mCursor.close();
        }catch (Exception e) {
            Log.e("ERROR", "SmileFish.Get_Date_Not_EndDaily : " + e.toString());
            e.printStackTrace();
        }
        return NotClosedDate;
    }

    /**
     * The local result hides the static field of the same name. The query reads only the tripgroup
     * table and returns its smallest groupcode, or an empty string when the table is empty or the
     * query fails.
     */
    static String Get_TripGroup(Context context, String xSalesNo) {

        String result = "";
        try {

            cmdtext = " select distinct groupcode ";
            cmdtext = cmdtext + " from tripgroup ";
            cmdtext = cmdtext + " order by groupcode ";

            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {

                if (mCursor.moveToFirst()) {

                    result  = mCursor.getString(mCursor.getColumnIndexOrThrow("GroupCode"));

                }
            }
            mCursor.close();

        }catch (Exception e) {
            Log.e("ERROR", "SmileFish.Get_TripGroup : " + e.toString());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same item selection as Select_SummarySales but has no order quantities. It adds
     * DamageQty from the van stock row, with NULL stock values shown as 0.
     */
    static Cursor Select_SummaryStock(Context context, String xStartDate, String xCurrentDate){

        Cursor mCursor = null;
        try {
            cmdtext  = " select i.itemcode,i.itemdesc ";
            cmdtext += ", ifnull(s.onhandqty,0) as OnhandQty ";
            cmdtext += ", ifnull(s.damageqty,0) as DamageQty ";
            cmdtext += ", (select max(unitfactor) from unitofitem where itemcode=i.itemcode and unitstatus='2') as UnitFactorDefault ";
            cmdtext += ", (select max(unitfactor) from unitofitem where itemcode=i.itemcode) as UnitFactor ";

            cmdtext += " from stockonvan s ";
            cmdtext += " inner join item i on s.itemcode=i.itemcode and s.vanno=" + sqlText(Sales.VanNo) + " ";
            cmdtext += " and s.itemcode in (select distinct d.itemcode from transac_detail d inner join transac_header h on d.docno=h.docno and d.transactype=h.transactype and h.transactype in ('1') where h.docdate >= " + sqlText(xStartDate) + " and h.docstatus='F' and d.qty>0) ";

            cmdtext += " group by i.itemcode,i.itemdesc ";
            cmdtext += " order by i.itemcode ";

            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_SummaryStock : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_SummaryStock : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;

    }

    /**
     * Lists every detail line of one document number across all transaction types, with the item
     * description. Lines whose itemcode has no item row are dropped by the inner join.
     */
    static Cursor Select_TransferStock(Context context, String xDocNo){

        Cursor mCursor = null;
        try {

            cmdtext  = " select d.itemcode,d.qty,d.unitfactor,d.unitcode, i.itemdesc ";
            cmdtext += " from transac_detail d ";
            cmdtext += " inner join item i on d.itemcode=i.itemcode ";
            cmdtext += " where docno = " + sqlText(xDocNo);
            cmdtext += " order by d.itemcode ";

            mCursor = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception e) {
            RBS.MessageBox(context, "ERROR", "SmileFish.Select_TransferStock : " + e.toString());
            Log.e("ERROR", "SmileFish.Select_TransferStock : " + e.toString());
            e.printStackTrace();
        }

        return mCursor;

    }

    /**
     * count(groupcode) skips rows with a NULL groupcode. Errors are only logged and give 0.
     */
    static Integer Count_TripGroup(Context context) {

        Integer result = 0;
        try {
            cmdtext = " select count(groupcode) as countgroupcode from tripgroup ";
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    result = mCursor.getInt(mCursor.getColumnIndexOrThrow("countgroupcode"));
                }
            }
            mCursor.close();
        }catch (Exception e) {
            Log.e("ERROR", "SmileFish.Count_TripGroup : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts customer rows with a non-null custno; errors are only logged and give 0.
     */
    static Integer Count_Customer(Context context) {

        Integer result = 0;
        try {
            cmdtext = " select count(custno) as countcustomer from customer ";
            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    result = mCursor.getInt(mCursor.getColumnIndexOrThrow("countcustomer"));
                }
            }
            mCursor.close();
        }catch (Exception e) {
            Log.e("ERROR", "SmileFish.Count_Customer : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins with single spaces the descriptions of every province that at least one customer
     * belongs to, in provcode order. It returns an empty string if none match or the query fails.
     */
    static String Get_Province(Context context) {

        String result = "";
        try {
            cmdtext  = " select provdesc from province";
            cmdtext += " where provcode in (select distinct provcode from customer)";
            cmdtext += " order by provcode ";

            Cursor mCursor = SQLiteDB.ExecuteQuery(cmdtext);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        if (result.equals("") == false) result += " ";
                        result += mCursor.getString(mCursor.getColumnIndexOrThrow("provdesc"));
                    } while (mCursor.moveToNext());
                }
            }
            mCursor.close();
        }catch (Exception e) {
            Log.e("ERROR", "SmileFish.Count_Customer : " + e.toString());
            e.printStackTrace();
        }
        return result;
    }
}
