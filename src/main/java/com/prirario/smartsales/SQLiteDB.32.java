package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * All queries and updates go through the single static db handle, so instance and static methods
 * share one database connection.
 */
public class SQLiteDB extends SQLiteOpenHelper {

    private static SQLiteDatabase db;
    /**
     * Shared by the three Update_ methods; each call overwrites it before returning it.
     */
    private static Boolean result = false;


    /**
     * Returns the free-goods lines ('FG') of an order that were granted by the given group,
     * promotion and step. The step number is pasted into the SQL text, so a null step becomes "=
     * null" and matches no row.
     */
    public static Cursor Select_Detail_FreeGroup(String iOrderNo, String _freegroupcode, String _promno, Short _promstepno) {

        final String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,OrderQty FROM " + " OrderDetail WHERE OrderNo = ?" +
        " AND FreeBy = ?" +
        " AND FreeByPromNo = ?" +
        " AND FreeByStepNo = " + _promstepno +
        " AND IsFree = 1 AND FlagFree = 'FG' ORDER BY OrderNo,Seq,ItemCode";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iOrderNo), String.valueOf(_freegroupcode), String.valueOf(_promno) });
        return c;
    }

    /**
     * Returns at most one row: the latest visit date on or before CurrentDate for the customer's
     * trip group. The cursor is empty if there is none. A null argument is bound as the text
     * "null".
     */
    public static Cursor Get_Last_PlanDate(String CustNo,String CurrentDate ) {
        final String Fav = " select t.visitdate AS iVisitdate from tripschedule t" +
                " inner join tripgroup tg ON t.groupcode = tg.groupcode " +
                "inner join customer c ON t.groupcode = c.groupcode" +
                " WHERE c.custno = ? and t.visitdate <= ? order by t.visitdate desc,c.custno LIMIT 1";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(CustNo), String.valueOf(CurrentDate) });
        return c;
    }

    /**
     * Same as Get_Last_PlanDate, with CustOneTime_DocNo as an extra upper bound.
     */
    public static Cursor Get_Last_PlanDate_NewCustomer(String CustNo,String CurrentDate, String CustOneTime_DocNo ) {
        final String Fav = " select t.visitdate AS iVisitdate from tripschedule t" +
                " inner join tripgroup tg ON t.groupcode = tg.groupcode " +
                "inner join customer c ON t.groupcode = c.groupcode" +
                " WHERE c.custno = ? and t.visitdate <= ? and t.CustOneTime_DocNo <= ? order by t.visitdate desc,c.custno LIMIT 1";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(CustNo), String.valueOf(CurrentDate), String.valueOf(CustOneTime_DocNo) });
        return c;
    }



    /**
     * Adds two fixed rows, '-2' (all) and '-1' (select), to the matching category. UNION drops
     * duplicates. '-' sorts before digits and letters, so '-1' comes first, then '-2', then real
     * codes that start with a digit or letter.
     */
    public Cursor getCategorybyMing(String iClassCode) {

        final String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName " +
                "UNION SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName  " +
                "UNION SELECT CategoryCode, CategoryName  FROM Category " +
                "WHERE CategoryCode=? " +
                "ORDER BY CategoryCode ASC";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
        return c;
    }


    /**
     * Same placeholder rows as getCategorybyMing, '-2' all and '-1' select, here for the class
     * list.
     */
    public Cursor getClassName(String iClassCode ){


        final String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName " +
                "UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  " +
                "UNION SELECT ClassCode, ClassName " +
                " FROM Class " +
                "WHERE ClassCode=? " +
                "ORDER BY ClassCode ASC";



        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iClassCode) });
        return c;
    }


    /**
     * iIntCheck 0 selects van sales types. Any other value selects order-by types. Both date
     * bounds are inclusive, and orders with status 'N' are left out.
     */
    public Cursor getCheckReportSales(String iFromDate,String iToDate , int iIntCheck) {
        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht" +
                           " ,H.TotalAfterDisc,H.VatTotal,H.NetTotal" +
                           " ,H.OrderType,H.OrderStatus,H.SyncStatus" +
                           " ,H.OrderDate  AS DisplayDate" +
                           " ,C.CustName" +
                           " FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo" ;

        if (iIntCheck == 0){
            // Van Sales
            Fav +=  " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')" ;
        }else{
            // Order By
            Fav +=  " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')" ;
        }

        Fav +=  " AND (OrderDate >= ? AND OrderDate <=?)" +
                " AND H.OrderStatus <>'N' ORDER BY H.OrderDate,H.OrderNo";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iFromDate), String.valueOf(iToDate) });

        return c;
    }


    /**
     * "-2" means all and "-1" is the placeholder row. Class -2 with category -2 or -1 adds no
     * filter. Class -2 with a specific category filters by category only. A specific class with
     * category -2 filters by class only. Any other pair filters by both.
     */
    public Cursor getStockOnVan(String ByClass,String ByCategory,String iVanNo) {

        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty" +
                           " ,0.00 AS OnhandAmount,0.00 AS DamageAmount" +
                           " ,Item.ClassCode,Item.CategoryCode" +
                           " FROM StockOnVan S" +
                           " INNER JOIN Item ON S.ItemCode = Item.ItemCode" +
                           " INNER JOIN Class ON Item.ClassCode=Class.ClassCode" +
                           " INNER JOIN Category ON Item.CategoryCode=Category.CategoryCode" +
                           " WHERE S.VanNo = ?";
        // Arguments must be added in the same order as the ? marks: van first, then class, then
        // category.
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(Sales.VanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if (!"-1".equals(ByCategory)) {
                    // ClassCode =ALL && CategoryCode = Specific
                    Fav += " AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            if ("-2".equals(ByCategory)) {
                // ClassCode =Specific && CategoryCode = ALL
                Fav += " AND Item.ClassCode = ?";
                args.add(String.valueOf(ByClass));

            } else if("-1".equals(RBS.rCategory) ){
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));

            } else {
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }

        }

        // Items with neither on-hand nor damaged stock are dropped.
        Fav  +=  " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY Item.ClassCode,Item.CategoryCode,S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }


    /**
     * QtyOfUnit takes the item's largest UnitFactor and splits the quantity into that unit plus a
     * remainder in the smallest unit. For example, with factors 1 (piece) and 12 (box), 30 gives
     * "2 box 6 piece" and 24 gives "2 box". It is 0 when the item has no UnitOfItem rows.
     */
    public static Cursor getStockOnVan_DamageQty(String ByClass,String ByCategory,String iVanNo) {

        // Quantity is shown split into the largest unit plus the remainder in the smallest unit
        String Fav = "SELECT S.VanNo,S.ItemCode,S.DamageQty,I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName,ifnull((SELECT group_concat(distinct  case  when ui.UnitFactor=(select max(uoi.UnitFactor)" +
                " from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then" +
                " case when (S.DamageQty % ui.UnitFactor) =0 then (S.DamageQty / ui.UnitFactor) || ' ' || u.UnitName" +
                " else ((S.DamageQty / ui.UnitFactor)||' '||u.UnitName)||' '||(S.DamageQty % ui.UnitFactor)||' '|| (select UnitName from unit uu" +
                " where uu.UnitCode=(select uoi.UnitCode from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)"
                + "\tFROM UnitOfItem ui"
                + " INNER JOIN Unit u ON ui.UnitCode = u.UnitCode"
                + " WHERE ui.ItemCode =S.ItemCode" +
                " GROUP BY ui.ItemCode),0 ) as QtyOfUnit" +

                " FROM StockOnVan S" +
                " INNER JOIN Item I ON S.ItemCode = I.ItemCode" +
                " INNER JOIN Class CL ON I.ClassCode=CL.ClassCode" +
                " INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode" +
                " WHERE S.VanNo = ?";
        // Arguments must be added in the same order as the ? marks: van, class, category.
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(Sales.VanNo));


        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if (!"-1".equals(ByCategory)) {
                    // ClassCode =ALL && CategoryCode = Specific
                    Fav += " AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            if ("-2".equals(ByCategory)) {
                // ClassCode =Specific && CategoryCode = ALL
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else {
                if ("-1".equals(RBS.rCategory) ){
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));

                } else {
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                }
            }
        }

        // Only items with damaged stock are kept.
        Fav  +=  " AND ( S.DamageQty > 0) ORDER BY S.VanNo,S.ItemCode";

        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Builds the same unit breakdown as getStockOnVan_DamageQty, but from OnhandQty.
     */
    public static Cursor getStockOnVan_OnhandQty(String ByClass,String ByCategory,String iVanNo) {

        // Quantity is shown split into the largest unit plus the remainder in the smallest unit
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName,ifnull((SELECT group_concat(distinct case when ui.UnitFactor=(select max(uoi.UnitFactor)" +
                " from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then" +
                " case when (S.OnhandQty % ui.UnitFactor) =0 then (S.OnhandQty / ui.UnitFactor) || ' ' || u.UnitName" +
                " else ((S.OnhandQty / ui.UnitFactor)||' '||u.UnitName)||' '||(S.OnhandQty % ui.UnitFactor)||' '|| (select UnitName from unit uu" +
                " where uu.UnitCode=(select uoi.UnitCode from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)"
                + "\tFROM UnitOfItem ui"
                + " INNER JOIN Unit u ON ui.UnitCode = u.UnitCode"
                + " WHERE ui.ItemCode =S.ItemCode" +
                " GROUP BY ui.ItemCode),0 ) as QtyOfUnit" +

                " FROM StockOnVan S" +
                " INNER JOIN Item I ON S.ItemCode = I.ItemCode" +
                " INNER JOIN Class CL ON I.ClassCode=CL.ClassCode" +
                " INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode" +
                " WHERE S.VanNo = ?";
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(Sales.VanNo));


        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if (!"-1".equals(ByCategory)) {
                    // ClassCode =ALL && CategoryCode = Specific
                    Fav += " AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            if ("-2".equals(ByCategory)) {
                // ClassCode =Specific && CategoryCode = ALL
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else {
                if ("-1".equals(RBS.rCategory) ){
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));

                } else {
                    Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                }
            }
        }

        // Only items with on-hand stock are kept.
        Fav  +=  " AND (S.OnhandQty > 0) ORDER BY S.VanNo,S.ItemCode";

        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }


    /**
     * Returns true only if at least one row changed. On SQLException it shows a message and
     * returns false. A null xStatus throws at equals before the try can catch it.
     */
    public static Boolean Update_Order_Status(Context Class1,String xOrderNo,String xStatus) {
        String lastmodified = RBS.LastModifiled(Class1);
        try {

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("OrderStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());
            // Status "C" also stamps ShipDate with the current time in HH:mm form.
            if (xStatus.equals("C")){
                dbvalues.put("ShipDate", RBS.CurrentDateTime("HH:mm"));
            }
            String whereClause = "OrderNo = ?";
            // The where clause has one ?, so the order number must contain no comma. Otherwise the
            // split yields extra arguments.
            String[] argssa = ("" + xOrderNo + "").split(",");

            result = db.update("OrderHeader", dbvalues, whereClause, argssa) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(Class1, "ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }


    /**
     * Same contract as Update_Order_Status, for PaymentHeader, with no extra stamp.
     */
    public static Boolean Update_Payment_Status(Context Class1,String xPaymentNo,String xStatus) {
        String lastmodified = RBS.LastModifiled(Class1);
        try {

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("PaymentStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "PaymentNo = ?";
            // The payment number must contain no comma, or the split yields more arguments than
            // the one ?.
            String[] argssa = ("" + xPaymentNo + "").split(",");

            result = db.update("PaymentHeader", dbvalues, whereClause, argssa) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(Class1, "ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }


    /**
     * Same contract as Update_Order_Status, for RefundHeader.
     */
    public static Boolean Update_Return_Status(Context Class1,String xReturnNo,String xStatus) {
        String lastmodified = RBS.LastModifiled(Class1);
        try {

            ContentValues dbvalues = new ContentValues();
            dbvalues.put("RefundStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "RefundNo = ?";
            // The refund number must contain no comma, or the split yields more arguments than the
            // one ?.
            String[] argssa = ("" + xReturnNo + "").split(",");

            result = db.update("RefundHeader", dbvalues, whereClause, argssa) > 0;

        } catch (SQLException sqlerror) {

            Function.Msg(Class1, "ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }


    /**
     * Reopens the database first if it is closed. conditions is raw WHERE text with no bound
     * arguments. Null selects all rows.
     */
    public static Cursor Query(String tablename, String[] columns,String conditions) {
        if (db.isOpen() == false) Open_Database();
        Cursor cursor = db.query(tablename, columns,conditions, null, null, null, null);
        return cursor;
    }

}
