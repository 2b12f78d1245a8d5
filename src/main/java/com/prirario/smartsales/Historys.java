/*
 * Looks up order history for the current salesperson (Sales.SalesNo), one customer and one item in
 * the local orderhistory table, using SQL run through SQLiteDB.ExecuteQuery. Both get_History
 * overloads copy one matching row into the static fields of record_ and return true when a row was
 * found. Callers read record_ afterwards, and each call overwrites what the previous call left
 * there. get_NetAmount instead adds up the invoiced net amount over all matching rows. Every value
 * placed into SQL first goes through quote.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

class Historys
{
    /**
     * Text of the last query built. All methods share it, so it only reflects the most recent
     * call.
     */
    private static String cmdtext;
    /**
     * Return flag shared by both get_History overloads. Each call resets it to false before
     * querying.
     */
    private static Boolean result = false ;

    /**
     * Turns a value into a quoted SQL string literal with embedded single quotes doubled, so
     * O'Neil becomes 'O''Neil'. String.valueOf turns a null argument into the text null, which is
     * then matched as that literal.
     */
    private static String quote(final String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Static holder for the row read by the last get_History call that found one. There is a
     * single copy, shared by all callers and by both overloads.
     */
    public static class record_
    {
        public static Boolean IsRecord;
        public  static String SalesNo;
        public  static String CustNo;
        public  static String DocDate;
        public  static String ItemCode;
        public  static Integer Qty;
        public  static Double NetAmount;
        public  static Integer CountQty;
    }

    // Reads the order history of one item for a customer on a given invoice date.
    public static Boolean get_History(Context context, final String xCustNo, final String xItemCode, final String xDocDate)
    {
        Cursor c;

        result = false;

        try
        {
            // Matches the invdate text exactly, so xDocDate must be written the same way as the
            // stored values. limit 1 keeps at most one row.
            cmdtext = "select *  from orderhistory  where salesno = " + quote(Sales.SalesNo) +
                      " and custno = " + quote(xCustNo) +
                      " and invdate = " + quote(xDocDate) +
                      " and itemcode = " + quote(xItemCode) + " limit 1";

            c = SQLiteDB.ExecuteQuery(cmdtext);

            if(c.getCount() > 0)
            {
                if(c.moveToFirst())
                {
                    // IsRecord is cleared here and set inside the loop, so it ends true once a row
                    // has been copied.
                    record_.IsRecord = false;
                    do
                    {
                        record_.IsRecord = true;
                        result = true;
                        record_.SalesNo = c.getString(c.getColumnIndex("SalesNo"));
                        record_.CustNo = c.getString(c.getColumnIndex("CustNo"));
                        record_.DocDate = c.getString(c.getColumnIndex("InvDate"));
                        record_.ItemCode = c.getString(c.getColumnIndex("ItemCode"));
                        record_.Qty = c.getInt(c.getColumnIndex("Qty"));
                        record_.NetAmount = c.getDouble(c.getColumnIndex("NetAmount"));
                        record_.CountQty = c.getInt(c.getColumnIndex("CountQty"));
                        // Only the first row is read; the loop exits after one pass.
                        break;
                    }while (c.moveToNext());
                }
            }
            else
            {
                // With no match, IsRecord becomes false, but the other record_ fields keep the
                // values from an earlier call.
                record_.IsRecord = false;
            }
            c.close();
        }
        catch (Exception ex)
        {
            result = false;
            Log.e("ERROR", "get_History : " +  ex.toString());
            ex.printStackTrace();
        }

        return result;
    }


    // Get latest order information.
    public static Boolean get_History(Context context, final String xCustNo, final String xItemCode)
    {
        Cursor c;
        result = false;

        try
        {
            // With no date filter, sorting invdate descending and keeping one row picks the newest
            // invoice for this customer and item.
            cmdtext = " select *  from orderhistory  where salesno = " + quote(Sales.SalesNo) +
                    " and custno = " + quote(xCustNo) +
                    " and itemcode = " + quote(xItemCode) + " order by invdate desc  limit 1";

            c = SQLiteDB.ExecuteQuery(cmdtext);

            if(c.getCount() > 0)
            {
                if(c.moveToFirst())
                {
                    record_.IsRecord = false;
                    do
                    {
                        record_.IsRecord = true;
                        result = true;
                        record_.SalesNo = c.getString(c.getColumnIndex("SalesNo"));
                        record_.CustNo = c.getString(c.getColumnIndex("CustNo"));
                        record_.DocDate = c.getString(c.getColumnIndex("InvDate"));
                        record_.ItemCode = c.getString(c.getColumnIndex("ItemCode"));
                        // This overload fills the same record_ fields from different columns: Qty
                        // from InvQty, NetAmount from InvNetAmount and CountQty from BeginStkQty.
                        record_.Qty = c.getInt(c.getColumnIndex("InvQty"));
                        record_.NetAmount = c.getDouble(c.getColumnIndex("InvNetAmount"));
                        record_.CountQty = c.getInt(c.getColumnIndex("BeginStkQty"));
                        break;
                    }while (c.moveToNext());
                }
            }
            else
            {
                record_.IsRecord = false;
            }
            c.close();
        }
        catch (Exception ex)
        {
            result = false;
            Log.e("ERROR", "get_History : " +  ex.toString());
            ex.printStackTrace();
        }

        return result;
    }



    // Get total NetAmount
    public static Double get_NetAmount(Context context, final String xCustNo, final String xItemCode)
    {
        Cursor c;
        Double _netamount = 0.0;

        try
        {
            // sum() returns a single row even when nothing matches, so limit 1 changes nothing
            // here. For matching rows of 100.5 and 49.5 the result is 150.0.
            cmdtext = "select sum(invnetamount) as NetAmount  from orderhistory  where salesno = " + quote(Sales.SalesNo) +
                    " and custno = " + quote(xCustNo) +
                    " and itemcode = " + quote(xItemCode) + " limit 1";

            c = SQLiteDB.ExecuteQuery(cmdtext);

            if(c.getCount() > 0)
            {
                if(c.moveToFirst())
                {
                    do
                    {
                        _netamount = c.getDouble(c.getColumnIndex("NetAmount"));
                        break;
                    }while (c.moveToNext());
                }
            }
            c.close();
        }
        catch (Exception ex)
        {
            // On failure the method still returns the 0.0 set at the start.
            Log.e("ERROR", "get_History : " +  ex.toString());
            ex.printStackTrace();
        }

        return  _netamount;
    }

}
