package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBAdapter {

    private final Context context;
    private static SQLiteDatabase db;
    private static Boolean result = false;

    public static Cursor Get_FreeByProm(String iOrderNo, Short iSeq,
                                        String iItemCode) {
        String Fav = " SELECT OrderQty,FreeBy,FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount ,PointByPromType From OrderDetail WHERE OrderNo = ?"
                + " AND Seq = "
                + iSeq
                + " AND ItemCode = ?"
                + " AND IsFree = 1 AND FlagFree = 'FG'";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iItemCode)});
        return c;
    }

    public static Cursor Get_FreeGroup_Qty(String _promtype, String _promno,
                                           String _promcode, Short _promstepno) {
        String Fav = " SELECT FreeQty1 From PromStep WHERE  PromType = ?"
                + " AND PromNo = ?"
                + " AND PromCode = ?" + " AND Step = "
                + _promstepno + " AND FreeGroup = 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(_promtype), String.valueOf(_promno),
                String.valueOf(_promcode)});
        return c;
    }

    public static Cursor Get_FreeGroup_QtyTotal(String _promtype,
                                                String _promno, String _promcode, Short _promstepno, String _OrderNo) {
        String Fav = " SELECT FreeGroupDiscLevel1 FROM OrderDetail  WHERE  FreeByPromType = ?"
                + " AND FreeByPromNo = ?"
                + " AND FreeByPromCode = ?"
                + " AND FreeByStepNo = "
                + _promstepno
                + " AND OrderNo =?"
                + " AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(_promtype), String.valueOf(_promno),
                String.valueOf(_promcode), String.valueOf(_OrderNo)});
        return c;
    }

    public static Cursor Select_FreeByProm(String iOrderNo,
                                           String _freegroupcode, String _promno, Short _promstepno) {
        String Fav = " SELECT PGI.ItemCode,Item.ItemDesc,S.OnhandQty,ifnull(D.OrderQty,0) as OrderQty FROM  PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = Item.ItemCode INNER JOIN StockOnVan S ON PGI.ItemCode = S.ItemCode";
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            Fav += " AND S.VanNo = '" + Sales.VanNo + "'";
        } else {
            Fav += " AND S.VanNo = '" + Sales.WhsCode + "'";
        }
        Fav += " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND D.IsFree=1 AND D.OrderNo = ?"
                + " AND D.FreeByPromNo = ?"
                + " AND D.FreeByStepNo = " + _promstepno + " WHERE PGI.GroupCode = ?";

        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            Fav += " AND (S.OnhandQty > 0 OR D.OrderQty > 0)";
        }
        Fav += " ORDER BY PGI.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(_promno),
                String.valueOf(_freegroupcode)});
        return c;
    }

    public static Cursor Select_Detail_FreeGroup(String iOrderNo,
                                                 String _freegroupcode, String _promno, Short _promstepno) {
        String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,OrderQty FROM  OrderDetail WHERE OrderNo = ?"
                + " AND FreeBy = ?"
                + " AND FreeByPromNo = ?"
                + " AND FreeByStepNo = "
                + _promstepno
                + " AND IsFree = 1 AND FlagFree = 'FG' ORDER BY OrderNo,Seq,ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(_freegroupcode),
                String.valueOf(_promno)});
        return c;
    }

    public static Cursor Get_Last_PlanDate(String CustNo, String CurrentDate) {
        String Fav = " select t.visitdate AS iVisitdate from tripschedule t "
                + "inner join tripgroup tg ON t.groupcode = tg.groupcode "
                + "inner join customer c ON t.groupcode = c.groupcode "
                + "WHERE c.custno = ?"
                + " and t.visitdate <= ?"
                + " order by t.visitdate desc,c.custno LIMIT 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(CustNo), String.valueOf(CurrentDate)});
        return c;
    }

    public static Cursor Get_Last_PlanDate_NewCustomer(String CustNo,
                                                       String CurrentDate, String CustOneTime_DocNo) {
        String Fav = " select t.visitdate AS iVisitdate from tripschedule t "
                + "inner join tripgroup tg ON t.groupcode = tg.groupcode "
                + "inner join customer c ON t.groupcode = c.groupcode "
                + "WHERE c.custno = ? and t.visitdate <= ?"
                + " and t.CustOneTime_DocNo <= ?"
                + " order by t.visitdate desc,c.custno LIMIT 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(CustNo), String.valueOf(CurrentDate),
                String.valueOf(CustOneTime_DocNo)});
        return c;
    }

    public Cursor getCategorybyMing(String iClassCode) {
        String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName "
                + "UNION SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName  "
                + "UNION SELECT CategoryCode, CategoryName  FROM Category "
                + "WHERE CategoryCode=? "
                + "ORDER BY CategoryCode ASC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iClassCode)});
        return c;
    }

    public Cursor getClassName(String iClassCode) {
        String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName "
                + "UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  "
                + "UNION SELECT ClassCode, ClassName  FROM Class "
                + "WHERE ClassCode=? "
                + "ORDER BY ClassCode ASC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iClassCode)});
        return c;
    }

    public Cursor getCheckReportSales(String iFromDate, String iToDate,
                                      int iIntCheck) {
        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht "
                + ",H.TotalAfterDisc,H.VatTotal,H.NetTotal "
                + ",H.OrderType,H.OrderStatus,H.SyncStatus "
                + ",H.OrderDate  AS DisplayDate "
                + ",C.CustName FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo";
        if (iIntCheck == 0) {
            Fav += " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav += " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')";
        }

        Fav += " AND (OrderDate >= ? AND OrderDate <=?) AND H.OrderStatus <>'N' ORDER BY H.OrderDate,H.OrderNo";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iFromDate), String.valueOf(iToDate)});
        return c;
    }

    public Cursor getStockOnVan(String ByClass, String ByCategory,
                                String iVanNo) {
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty "
                + ",0.00 AS OnhandAmount,0.00 AS DamageAmount "
                + ",Item.ClassCode,Item.CategoryCode "
                + "FROM StockOnVan S "
                + "INNER JOIN Item ON S.ItemCode = Item.ItemCode "
                + "INNER JOIN Class ON Item.ClassCode=Class.ClassCode "
                + "INNER JOIN Category ON Item.CategoryCode=Category.CategoryCode "
                + "WHERE S.VanNo = '" + Sales.VanNo + "'";
        List<String> args = new ArrayList<String>();
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav += " AND Item.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(RBS.rCategory)) {
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY Item.ClassCode,Item.CategoryCode,S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public Cursor getStockOnVan_DamageQty(String ByClass, String ByCategory,
                                          String iVanNo) {
        String Fav = "SELECT S.VanNo,S.ItemCode,S.DamageQty," +
                "I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName," +
                "ifnull((SELECT group_concat(distinct  case  when ui.UnitFactor=(select max(uoi.UnitFactor) from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then " +
                "case when (S.DamageQty %" +
                " ui.UnitFactor) =0 then (S.DamageQty / ui.UnitFactor) || ' ' || u.UnitName else " +
                "((S.DamageQty / ui.UnitFactor)||' '||u.UnitName)||' '||(S.DamageQty % ui.UnitFactor)||' '||" +
                " (select UnitName from unit uu where uu.UnitCode=(select uoi.UnitCode from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)\t" +
                "FROM UnitOfItem ui INNER JOIN Unit u ON ui.UnitCode = u.UnitCode" +
                " WHERE ui.ItemCode =S.ItemCode GROUP BY ui.ItemCode),0 ) as QtyOfUnit " +
                "FROM StockOnVan S " +
                "INNER JOIN Item I ON S.ItemCode = I.ItemCode " +
                "INNER JOIN Class CL ON I.ClassCode=CL.ClassCode " +
                "INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode " +

                "WHERE S.VanNo = '" + Sales.VanNo + "'";
        List<String> args = new ArrayList<String>();
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND I.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(RBS.rCategory)) {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav += " AND ( S.DamageQty > 0) ORDER BY S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }


    public Cursor getStockOnVan_OnhandQty(String ByClass, String ByCategory,
                                          String iVanNo) {
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty," +
                "I.ItemDesc,I.ClassCode,CL.ClassName,I.CategoryCode,CA.CategoryName," +
                "ifnull((SELECT group_concat(distinct case when ui.UnitFactor=(select max(uoi.UnitFactor) " +
                "from UnitOfItem uoi where uoi.ItemCode=ui.ItemCode) then case when (S.OnhandQty % ui.UnitFactor) =0 " +
                "then (S.OnhandQty / ui.UnitFactor) || ' ' || u.UnitName else ((S.OnhandQty / ui.UnitFactor)||' '||u.UnitName)||' '||" +
                "(S.OnhandQty % ui.UnitFactor)||' '|| (select UnitName from unit uu where uu.UnitCode=(select uoi.UnitCode from UnitOfItem " +
                "uoi where uoi.ItemCode=ui.ItemCode order by uoi.UnitFactor) ) end end)\t" +
                "FROM UnitOfItem ui INNER JOIN Unit u ON ui.UnitCode = u.UnitCode" +
                " WHERE ui.ItemCode =S.ItemCode GROUP BY ui.ItemCode),0 ) as QtyOfUnit " +
                "FROM StockOnVan S " +
                "INNER JOIN Item I ON S.ItemCode = I.ItemCode " +
                "INNER JOIN Class CL ON I.ClassCode=CL.ClassCode " +
                "INNER JOIN Category CA ON I.CategoryCode=CA.CategoryCode " +

                "WHERE S.VanNo = '" + Sales.VanNo + "'";
        List<String> args = new ArrayList<String>();
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav += " AND I.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav += " AND I.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(RBS.rCategory)) {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav += " AND I.ClassCode = ? AND I.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav += " AND (S.OnhandQty > 0) ORDER BY S.VanNo,S.ItemCode";
        Log.e("Debug Query = ", Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public static Boolean ExecuteSQL(Context context, String sql) {
        try {
            db.execSQL(sql);
            result = true;
        } catch (SQLException sqlex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(ExecuteSQL): " + sqlex.toString());
            Log.v("ERROR IN CODE(ExecuteSQL): ", sqlex.getMessage());

        }

        return result;
    }

    public static Boolean Update_Order_Status(Context context,
                                              String xOrderNo, String xStatus) {
        String lastmodified = RBS.LastModifiled(context);

        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("OrderStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "OrderNo = ?";
            String[] argssa = (xOrderNo + "").split(",");
            result = (db.update("OrderHeader", dbvalues, whereClause, argssa) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Order_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

    public static Boolean Update_Payment_Status(Context context,
                                                String xPaymentNo, String xStatus) {
        String lastmodified = RBS.LastModifiled(context);

        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("PaymentStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "PaymentNo = ?";
            String[] argssa = (xPaymentNo + "").split(",");
            result = (db.update("PaymentHeader", dbvalues, whereClause, argssa) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Payment_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

    public static Boolean Update_Return_Status(Context context,
                                               String xReturnNo, String xStatus) {
        String lastmodified = RBS.LastModifiled(context);
        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("RefundStatus", xStatus);
            dbvalues.put("last_modified", lastmodified.toString());

            String whereClause = "RefundNo = ?";
            String[] argssa = (xReturnNo + "").split(",");
            result = (db.update("RefundHeader", dbvalues, whereClause, argssa) > 0);
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Update_Return_Status : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

    public static Cursor getCustomerPhoto(String SalesNo, String CustNo) {
        String Fav = " SELECT CustNo, SalesNo, Seq "
                + "FROM CustomerPhoto WHERE CustNo=?"
                + " AND SalesNo=?" + " ORDER BY Seq";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(CustNo), String.valueOf(SalesNo)});
        return c;
    }

    public static Boolean Insert_CustomerPhoto(Context context, String xsalesno,
                                               String xcustno, String xdate, String xtime, int xseq, String xname,
                                               String xnote, byte[] imagedata) {
        String lastmodified = RBS.LastModifiled(context);

        try {
            ContentValues dbvalues = new ContentValues();
            dbvalues.put("SalesNo", xsalesno);
            dbvalues.put("CustNo", xcustno);
            dbvalues.put("PhotoDate", xdate);
            dbvalues.put("PhotoTime", xtime);
            dbvalues.put("Seq", xseq);
            dbvalues.put("PhotoName", xname);
            dbvalues.put("PhotoComment", xnote);
            dbvalues.put("PhotoImage", imagedata);
            dbvalues.put("last_modified", lastmodified.toString());

            dbvalues.put("Latitude", RBS.Latitude);
            dbvalues.put("Longitude", RBS.Longitude);

            db.insert("CustomerPhoto", null, dbvalues);
            result = true;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR : DBAdapter.Insert_CustomerPhoto : " + sqlerror.toString());
            Log.e("ERROR", "ERROR : DBAdapter.Insert_CustomerPhoto : " + sqlerror.getMessage());
            result = false;
        }
        return result;
    }

// ---Class DatabaseHelper extends SQLiteOpenHelper----------------------------------------------------------
    public class DatabaseHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_CREATE = "create table titles (_id integer primary key autoincrement, "
                + "isbn text not null, title text not null, publisher text not null);";
        private final Context myContext;

        DatabaseHelper(Context context) {
            super(context, "smartvandb_main_android.db", null, DATABASE_VERSION);
            this.myContext = context;
        }

        public void createDataBase() throws IOException {

            boolean dbExist = checkDataBase();

            if (!dbExist) {

                this.getReadableDatabase();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    throw new Error("Error copying database(DBAdapter)");
                }
            }
        }

        // Tries to open the database file; true when it can be opened.
        private boolean checkDataBase() {
            SQLiteDatabase checkDB = null;
            try {
                String myPath = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
            }

            if (checkDB != null) {
                checkDB.close();
            }
            return checkDB != null ? true : false;

        }

        private void copyDataBase() throws IOException {
            InputStream myInput = myContext.getAssets().open("smartvandb_main_android.db");
            String outFileName = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
            OutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }

        public void openDataBase() {
            String myPath = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
            db = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        }

        @Override
        public synchronized void close() {
            if (db != null)
                db.close();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS titles");
            onCreate(db);
        }

    }// Class DatabaseHelper extends SQLiteOpenHelper_____________________

}
