/*
 * Keeps one expense row of the ExpenseTransac table in public static fields and moves it to and
 * from the database, alongside read-only queries for the screens that list, pick and total
 * expenses. Get_Expense fills the fields from a key (SalesNo, DocDate, Seq); callers then change
 * them and call Save_Expense to insert or Update_Expense to rewrite that same key, so the fields
 * act as one shared record between calls. The Delete methods remove rows by full key or by date
 * plus type group ('R'/'P' expenses or 'TF' transfers). Cursor-returning methods hand back an open
 * cursor, or null on error, which the caller must close; the scalar lookups close their own
 * cursor.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

/**
 * Every member is static, so there is one current record for the whole process, and cmdtext and
 * result are overwritten by whichever method ran last.
 */
public class Expense {

    //global variable
    public static String SalesNo,DocDate,ExpenseDate,Recipient,ExpenseType,ExpenseCode,ExpenseDesc,Note,BranchCode,CompanyID,SyncStatus;
    public static Integer Seq,Qty;
    public static Double ExpenseAmt;

    public static Boolean IsRecord;

    private static String cmdtext;
    private static Boolean result;

    /**
     * String.valueOf turns a null argument into the text "null", so a null key is matched as the
     * quoted string 'null' and not as SQL NULL; the escape adds surrounding quotes and doubles any
     * embedded quote, e.g. O'Neil becomes 'O''Neil'.
     */
    private static String sqlText(String value){
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public static Boolean Get_Expense(Context m_ctx,String xSalesNo,String xDocDate,Integer xSeq){
        Cursor c=null;
        try {

            // Seq is concatenated unquoted, so a null xSeq produces "seq = null", which matches no
            // row and falls through to the not-found branch.
            cmdtext = " select * from expensetransac where salesno = " + sqlText(xSalesNo) + " and docdate = " + sqlText(xDocDate) + " and seq = " + xSeq;
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if(c.getCount() > 0) {
                if(c.moveToFirst()) {
                    IsRecord = true;
                    // Qty is not read here, so after a hit Qty still holds whatever it held before
                    // this call.
                    SalesNo = c.getString(c.getColumnIndex("SalesNo"));
                    DocDate = c.getString(c.getColumnIndex("DocDate"));
                    Seq = c.getInt(c.getColumnIndex("Seq"));
                    ExpenseDate = c.getString(c.getColumnIndex("ExpenseDate"));
                    ExpenseType = c.getString(c.getColumnIndex("ExpenseType"));
                    ExpenseCode = c.getString(c.getColumnIndex("ExpenseCode"));
                    ExpenseDesc = c.getString(c.getColumnIndex("ExpenseDesc"));
                    Recipient = c.getString(c.getColumnIndex("Recipient"));
                    ExpenseAmt = c.getDouble(c.getColumnIndex("ExpenseAmt"));
                    CompanyID = c.getString(c.getColumnIndex("CompanyID"));
                    BranchCode = c.getString(c.getColumnIndex("BranchCode"));
                    SyncStatus = c.getString(c.getColumnIndex("SyncStatus"));
                    Note = c.getString(c.getColumnIndex("Note"));
                }
            }else{
                // On a miss only the three key fields are set; every other field keeps its
                // previous value, so callers preparing a new row must reset them before
                // Save_Expense.
                IsRecord = false;
                SalesNo = xSalesNo;
                DocDate = xDocDate;
                Seq = xSeq;
            }
        }catch (Exception ex){
            IsRecord = false;
            // Errors are shown to the user and logged, and IsRecord is forced false so the caller
            // treats the key as absent.
            RBS.MessageBox(m_ctx,"ERROR","Expense.Get_Expense : " + ex.toString());
            Log.e("ERROR", "Expense.Get_Expense : " + ex.toString());
            ex.printStackTrace();
        }finally{
            if (c != null) c.close();
        }
        return IsRecord;
    }

    /**
     * Inserts a new row built entirely from the static fields, Qty included; the key fields must
     * already be set, typically by Get_Expense's not-found branch plus Get_MaxSeq.
     */
    public static Boolean Save_Expense(Context m_ctx){
        try{
            ContentValues cv = new ContentValues();
            cv.put("SalesNo",SalesNo);
            cv.put("DocDate",DocDate);
            cv.put("Seq",Seq);
            cv.put("ExpenseDate",ExpenseDate);
            cv.put("ExpenseType",ExpenseType);
            cv.put("ExpenseCode",ExpenseCode);
            cv.put("ExpenseDesc",ExpenseDesc);
            cv.put("Recipient",Recipient);
            cv.put("Qty",Qty);
            cv.put("ExpenseAmt",ExpenseAmt);
            cv.put("CompanyID",CompanyID);
            cv.put("BranchCode",BranchCode);
            cv.put("SyncStatus",SyncStatus);
            cv.put("Note",Note);

            result = SQLiteDB.ExecuteNonQuery_Insert(m_ctx,"ExpenseTransac",cv);
        }catch(Exception ex){
            result=false;
            RBS.MessageBox(m_ctx,"ERROR","Expense.Save_Expense : " + ex.toString());
            Log.e("ERROR", "Expense.Save_Expense : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Rewrites the non-key columns of the row whose SalesNo, DocDate and Seq match the current
     * static fields; Qty is not part of the update.
     */
    public static Boolean Update_Expense(Context m_ctx){
        try{
            ContentValues cv = new ContentValues();
            cv.put("ExpenseDate",ExpenseDate);
            cv.put("ExpenseType",ExpenseType);
            cv.put("ExpenseCode",ExpenseCode);
            cv.put("ExpenseDesc",ExpenseDesc);
            cv.put("Recipient",Recipient);
            cv.put("ExpenseAmt",ExpenseAmt);
            cv.put("CompanyID", CompanyID);
            cv.put("BranchCode",BranchCode);
            // Any edit resets SyncStatus to "0" regardless of the field's value, unlike
            // Save_Expense which stores SyncStatus as given.
            cv.put("SyncStatus","0");
            cv.put("Note", Note);

            String xWhereClause = " SalesNo = " + sqlText(SalesNo) + " and DocDate = " + sqlText(DocDate) + " and Seq = " + Seq;
            result = SQLiteDB.ExecuteNonQuery_Update(m_ctx,"ExpenseTransac",xWhereClause,cv);
        }catch(Exception ex){
            result=false;
            RBS.MessageBox(m_ctx,"ERROR","Expense.Update_Expense : " + ex.toString());
            Log.e("ERROR", "Expense.Update_Expense : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    public static Boolean Delete_Expense(Context m_ctx,String xSalesNo,String xDocDate,Integer xSeq){
        try{
            String xWhereClause = " SalesNo = " + sqlText(xSalesNo) + " and DocDate = " + sqlText(xDocDate) + " and Seq = " + xSeq;
            result = SQLiteDB.ExecuteNonQuery_Delete(m_ctx,"ExpenseTransac",xWhereClause);
        }catch(Exception ex){
            result=false;
            RBS.MessageBox(m_ctx,"ERROR","Expense.Delete_Expense : " + ex.toString());
            Log.e("ERROR", "Expense.Delete_Expense : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Clears every 'R' and 'P' row of one sales number and date, leaving 'TF' transfer rows, which
     * Delete_Transfer_byExpenseDate removes separately.
     */
    public static Boolean Delete_Expense_byExpenseDate(Context m_ctx,String xSalesNo,String xDocDate){
        try{
            String xWhereClause = " SalesNo = " + sqlText(xSalesNo) + " and DocDate = " + sqlText(xDocDate) + " and ExpenseType in ('R','P') ";
            result = SQLiteDB.ExecuteNonQuery_Delete(m_ctx,"ExpenseTransac",xWhereClause);
        }catch(Exception ex){
            result=false;
            RBS.MessageBox(m_ctx,"ERROR","Expense.Delete_Expense_byExpenseDate : " + ex.toString());
            Log.e("ERROR", "Expense.Delete_Expense_byExpenseDate : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    public static Boolean Delete_Transfer_byExpenseDate(Context m_ctx,String xSalesNo,String xDocDate){
        try{
            String xWhereClause = " SalesNo = " + sqlText(xSalesNo) + " and DocDate = " + sqlText(xDocDate) + " and ExpenseType = 'TF' ";
            result = SQLiteDB.ExecuteNonQuery_Delete(m_ctx,"ExpenseTransac",xWhereClause);
        }catch(Exception ex){
            result=false;
            RBS.MessageBox(m_ctx,"ERROR","Expense.Delete_Transfer_byExpenseDate : " + ex.toString());
            Log.e("ERROR", "Expense.Delete_Transfer_byExpenseDate : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    public static Cursor Select_DocDate(Context m_ctx){
        Cursor c=null;
        try {
            // The date is also exposed as _id because Android cursor adapters require an _id
            // column; rows with seq 999 or an empty expense type never contribute a date.
            cmdtext = " select distinct docdate as docdate, docdate as _id from expensetransac where seq <> 999 and expensetype <> '' " +
                    " order by docdate desc";
            c = SQLiteDB.ExecuteQuery(cmdtext);
        }catch (Exception ex){
            RBS.MessageBox(m_ctx,"ERROR","Expense.Select_DocDate : " + ex.toString());
            Log.e("ERROR", "Expense.Select_DocDate : " + ex.toString());
            ex.printStackTrace();
        }
        return c;
    }

    /**
     * Matches any row for the date, including seq 999 and empty-type rows that the list queries
     * skip, and returns false both when nothing matches and when the query fails.
     */
    public static Boolean Exist_DocDate(Context m_ctx,String xDocDate){
        Cursor c=null;
        result = false;
        try {
            cmdtext = " select * from expensetransac where docdate = " + sqlText(xDocDate);
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if (c.getCount()>0){
                result = true;
            }
        }catch (Exception ex){
            Log.e("ERROR", "Expense.Exist_DocDate : " + ex.toString());
            ex.printStackTrace();
        }finally{
            if (c != null) c.close();
        }
        return result;
    }

    public static Cursor Select_ExpenseTransac(Context m_ctx){
        Cursor c=null;
        try {
            cmdtext = " select * from expensetransac order by docdate desc,seq";
            c = SQLiteDB.ExecuteQuery(cmdtext);
        }catch (Exception ex){
            RBS.MessageBox(m_ctx,"ERROR","Expense.Select_ExpenseTransac : " + ex.toString());
            Log.e("ERROR", "Expense.Select_ExpenseTransac : " + ex.toString());
            ex.printStackTrace();
        }
        return c;
    }

    /**
     * Same row filter as Select_DocDate, restricted to one date and ordered by seq within it.
     */
    public static Cursor Select_ExpenseTransac(Context m_ctx,String xDocDate){
        Cursor c=null;
        try {
            cmdtext = " select * from expensetransac where docdate = "+sqlText(xDocDate)+" and seq <> 999 and expensetype <> '' " +
                    " order by docdate desc,seq";
            c = SQLiteDB.ExecuteQuery(cmdtext);
        }catch (Exception ex){
            RBS.MessageBox(m_ctx,"ERROR","Expense.Select_ExpenseTransac : " + ex.toString());
            Log.e("ERROR", "Expense.Select_ExpenseTransac : " + ex.toString());
            ex.printStackTrace();
        }
        return c;
    }

    public static Cursor Select_Expense_byExpenseDate(Context m_ctx,String xDocDate){
        Cursor c=null;
        try {
            // The left join keeps every expensemaster row; because the type and date tests sit in
            // the ON clause rather than in a WHERE, master entries with no matching 'R'/'P'
            // transaction on that date still appear with null t columns, so the screen gets one
            // line per master code.
            cmdtext = " select m.expensetype,m.expensecode,m.expensedesc,"
                        + " t.salesno,t.docdate,t.seq,t.expensedate,t.recipient,"
                        + "t.expenseamt,t.companyid,t.branchcode,t.syncstatus,t.note,t.qty "
                        + " from expensemaster m "
                        + " left join expensetransac t on m.expensetype=t.expensetype and m.expensecode=t.expensecode "
                        + " and t.expensetype in ('R','P') "
                        + " and t.docdate = "+sqlText(xDocDate)+" "
                        + " order by m.expensetype,m.expensecode ";
            c = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception ex){
            RBS.MessageBox(m_ctx,"ERROR","Expense.Select_Expense_byExpenseDate : " + ex.toString());
            Log.e("ERROR", "Expense.Select_Expense_byExpenseDate : " + ex.toString());
            ex.printStackTrace();
        }
        return c;
    }
    // select_Transfer_byExpenseDate
    public static Cursor Select_Transfer_byExpenseDate(Context m_ctx,String xDocDate){
        Cursor c=null;
        try{
            // Every bank row is returned as a 'TF' entry with bankcode as its code, joined to that
            // date's 'TF' transactions; banks without a transfer that day come back with null
            // transaction columns.
            cmdtext = " select 'TF' ExpenseType,b.bankcode ExpenseCode,b.bankname ExpenseDesc, " +
                    " t.salesno,t.docdate,t.seq,t.expensedate,t.recipient," +
                    "t.expenseamt,t.companyid,t.branchcode,t.syncstatus,t.note,t.qty " +
                    " from bank b " +
                    " left join expensetransac t on b.bankcode=t.expensecode and t.expensetype='TF' " +
                    " and t.docdate = "+sqlText(xDocDate)+" " +
                    " order by b.bankcode ";
            c = SQLiteDB.ExecuteQuery(cmdtext);
        }catch (Exception ex){
            RBS.MessageBox(m_ctx,"ERROR","Expense.Select_Transfer_byExpenseDate : " + ex.toString());
            Log.e("ERROR", "Expense.Select_Transfer_byExpenseDate : " + ex.toString());
            ex.printStackTrace();
        }
        return c;
    }

    public static Cursor Select_ExpenseType(Context m_ctx){
        Cursor c=null;
        try{
            // Builds a fixed three-row list with no table access; '-1' sorts before '01' and '02'
            // because '-' orders before digits, so the placeholder is always first.
            cmdtext = " select '-1' as code, '== Selected ==' as desc" +
                    " union select '01' as code, 'รายรับ' as desc" +
                    " union select '02' as code, 'รายจ่าย' as desc" +
                    " order by code";
            c = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception ex){
            RBS.MessageBox(m_ctx,"ERROR","Expense.Select_ExpenseType : " + ex.toString());
            Log.e("ERROR", "Expense.Select_ExpenseType : " + ex.toString());
            ex.printStackTrace();
        }
        return c;
    }

    public static Cursor Select_Expense(Context m_ctx,String xExpenseType){
        Cursor c=null;
        try{
            // The placeholder row is unioned with the master codes of one type; since UNION
            // removes duplicates and sorts by expensecode, '-1' leads only while every real code
            // sorts after it.
            cmdtext = " select '-1' as _id, '-1' as expensecode,'== Selected ==' as expensedesc" +
                    " union select expensecode as _id,expensecode,expensedesc from expensemaster where expensetype = "+sqlText(xExpenseType)+" order by expensecode";
            c = SQLiteDB.ExecuteQuery(cmdtext);

        }catch (Exception ex){
            RBS.MessageBox(m_ctx,"ERROR","Expense.Select_ExpenseType : " + ex.toString());
            Log.e("ERROR", "Expense.Select_ExpenseType : " + ex.toString());
            ex.printStackTrace();
        }
        return c;
    }

    /**
     * Returns the next free sequence for a date, counted over all sales numbers and including seq
     * 999 rows; e.g. existing seqs 1, 2, 5 give 6, and an existing 999 row would give 1000.
     */
    public static Integer Get_MaxSeq(Context m_ctx,String xDocDate)
    {
        Cursor c=null;
        // This local Seq shadows the static Seq field, so computing the next number never changes
        // the current record.
        Integer Seq=0;
        try{
            cmdtext = " SELECT MAX(Seq) AS MaxSeq FROM expensetransac WHERE docdate = " + sqlText(xDocDate);
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    // With no rows for the date, MAX returns one row holding NULL, which the
                    // SQLite cursor reads as 0, giving a result of 1.
                    Seq = c.getInt(c.getColumnIndex("MaxSeq"));
                }
            }
        }catch(Exception ex){
            Log.e("ERROR","Expense.Get_MaxSeq : " + ex.toString());
            ex.printStackTrace();
            // A failed query also falls back to 0, so the caller still receives 1 rather than an
            // error.
            Seq = 0;
        }finally{
            if (c != null) c.close();
        }
        Seq = Seq + 1;
        return Seq;
    }

    public static Double Get_ExpenseTotalAmount(Context m_ctx,String xSalesNo,String xDocDate){
        Cursor c=null;
        Double total=0.00;
        try {
            // BETWEEN with the same date on both ends behaves as equality on docdate; only 'R' and
            // 'P' rows count, so 'TF' transfers are left out of the total.
            cmdtext = " SELECT SUM(expenseamt) as SumTotal FROM expensetransac" +
                    " WHERE salesno = " + sqlText(xSalesNo) + " AND docdate between " + sqlText(xDocDate) + " and " + sqlText(xDocDate) + " AND expensetype in ('R','P') ";
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if(c.getCount() > 0 && c.moveToFirst()){
                // SUM over no matching rows yields NULL, which reads back as 0.0, the same as the
                // initial total.
                total=c.getDouble(c.getColumnIndexOrThrow("SumTotal"));
            }
        }catch (Exception ex){
            Log.e("ERROR","Expense.Get_MaxSeq : " + ex.toString());
            ex.printStackTrace();
            total=0.00;
        }finally{
            if (c != null) c.close();
        }
        return total;
    }

    public static Double Get_PaymentDC(Context m_ctx,String xDocDate){
        Cursor c=null;
        Double total=0.00;
        try {
            // Adds up 'DC' payment lines whose header has status 'P' and a payment date equal to
            // the given date; the header conditions sit in the inner join, so lines without such a
            // header are dropped.
            cmdtext = " select count(d.invno) as countDC, sum(d.paymentamt) sumDC " +
                    " from paymentdetail d " +
                    " inner join paymentheader h on d.paymentno=h.paymentno " +
                    " and h.paymentstatus='P' and h.paymentdate="+sqlText(xDocDate)+" " +
                    " where d.paymenttype='DC' ";
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if(c.getCount() > 0 && c.moveToFirst()){
                total=c.getDouble(c.getColumnIndexOrThrow("sumDC"));
            }
        }catch (Exception ex){
            Log.e("ERROR", "Expense.Get_PaymentDC : " + ex.toString());
            ex.printStackTrace();
            total=0.00;
        }finally{
            if (c != null) c.close();
        }
        return total;
    }

    public static Integer Get_CountPaymentDC(Context m_ctx,String xDocDate){
        Cursor c=null;
        Integer total=0;
        try {
            // Runs the same query as Get_PaymentDC but reads the count column; count ignores rows
            // whose invno is null, so it can be lower than the number of payment lines summed.
            cmdtext = " select count(d.invno) as countDC, sum(d.paymentamt) sumDC " +
                    " from paymentdetail d " +
                    " inner join paymentheader h on d.paymentno=h.paymentno " +
                    " and h.paymentstatus='P' and h.paymentdate="+sqlText(xDocDate)+" " +
                    " where d.paymenttype='DC' ";
            c = SQLiteDB.ExecuteQuery(cmdtext);
            if(c.getCount() > 0 && c.moveToFirst()){
                // An aggregate without GROUP BY always returns one row, so with no matching
                // payments this reads 0.
                total=c.getInt(c.getColumnIndexOrThrow("countDC"));
            }
        }catch (Exception ex){
            Log.e("ERROR", "Expense.Get_CountPaymentDC : " + ex.toString());
            ex.printStackTrace();
            total=0;
        }finally{
            if (c != null) c.close();
        }
        return total;
    }

}
