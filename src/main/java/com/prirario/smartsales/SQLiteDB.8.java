package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static helpers that all work through the one shared handle db, so it must be open before any of
 * them runs. Each update returns true only when at least one row changed.
 */
public class SQLiteDB extends SQLiteOpenHelper {

    private static SQLiteDatabase db;

    public static boolean UpdateOrderStatus(Context context, String OrderNo, String OrderStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("OrderStatus", OrderStatus);
            // Every status change here resets SyncStatus to 0 and stamps last_modified together.
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateOrderStatus)(DBAdapter): " + sqlerror.toString());
            // An SQLException is shown to the user and logged, and the method then returns false.
            // Any other exception propagates.
            Log.v("SQLiteDB", "UpdateOrderStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update Payment Status
    public static boolean UpdatePaymentStatus(Context context, String PaymentNo, String PaymentStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("PaymentStatus", PaymentStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = db.update("PaymentHeader", cv, "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePaymentStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdatePaymentStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update ReqStatus
    public static boolean UpdateReqStatus(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("ReqStatus", ReqStatus);
            cv.put("SyncStatus", 0);
            cv.put("last_modified", lastmodifile);
            Record = db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateReqStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * Unlike its siblings, this writes no last_modified and no SyncStatus. Export is stored as the
     * string "1".
     */
    public static boolean UpdateTransStatus(Context context, String ReqNo, String ReqStatus) {
        Boolean Record = false;
        RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("DocStatus", ReqStatus);
            cv.put("Export", "1");
            Record = db.update("Transac_Header", cv, "DocNo = ?", new String[]{String.valueOf(ReqNo)}) > 0;
        } catch (SQLException sqlerror) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateTransStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateTransStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update ReqStatus
    public static boolean UpdateReqStatus2(Context context, String ReqNo, String ReqStatus) {
        // Writes the status without touching SyncStatus, unlike UpdateReqStatus.
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("ReqStatus", Req._ReqStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("ReqHeader", cv, "ReqNo = ?", new String[]{String.valueOf(Req._ReqNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateReqStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateReqStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update Survey Status
    public static boolean UpdateSurveyStatus(Context context, String SurveyNo, String SurveyStatus) {
        // The survey, callcard and count-stock updates stamp last_modified but leave SyncStatus
        // untouched.
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("SurveyStatus", SurveyStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("SurveyTransHeader", cv, "SurveyNo = ?", new String[]{String.valueOf(SurveyNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSurveyStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateSurveyStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCallcardStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("CustStockHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCallcardStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateCallcardStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    public static boolean UpdateCountStkStatus(Context context, String CountNo, String CountStatus) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("CountStatus", CountStatus);
            cv.put("last_modified", lastmodifile);
            Record = db.update("CountStkHeader", cv, "CountNo = ?", new String[]{String.valueOf(CountNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCountStkStatus)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateCountStkStatus : " + sqlerror.getMessage());
        }
        return Record;
    }

    // Function for Update Credit Balance
    public static boolean UpdateCreditBalance(Context context, String CustNo, Double Balance, Boolean IsInCrease) {
        // Reads the old balance and then writes the new one as two separate statements. For
        // example, an old balance of 1000 with Balance 250 becomes 1250 when increasing and 750
        // otherwise.
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        Double OldBalance = Payment.GetBalance(context, CustNo);
        try {
            ContentValues cv = new ContentValues();

            // A null IsInCrease or Balance throws NullPointerException while unboxing. Only
            // SQLException is caught, so that exception reaches the caller.
            if (IsInCrease == true) {
                cv.put("Balance", OldBalance + Balance);
            } else {
                cv.put("Balance", OldBalance - Balance);
            }
            cv.put("last_modified", lastmodifile);
            Record = db.update("Customer", cv, "CustNo = ?", new String[]{String.valueOf(CustNo)}) > 0;
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCreditBalance)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "UpdateCreditBalance : " + sqlerror.getMessage());
        }
        return Record;
    }

    /**
     * Clears every discount, free-goods, point and account field to 0 or empty. Only NetAmount,
     * VatAmount and NetAmountOfTax take values from the arguments. Unlike most methods here it
     * catches any Exception, including a null IsFree.
     */
    public static boolean UpdateDetailBeforePromotion(Context context, String iOrderNo, Short Seq, String ItemCode, Boolean IsFree, Double NetAmount, Double VatAmount, Double NetAmountOfTax) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("ItemDisc", 0);
            cv.put("DiscLevel1", 0);
            cv.put("DiscLevel2", 0);
            cv.put("DiscLevel3", 0);
            cv.put("ItemDiscPerAmt", 0);
            cv.put("ItemDiscBaht", 0);
            cv.put("AvgGroupDisc", 0);
            cv.put("GroupDiscLevel1", 0);
            cv.put("GroupDiscLevel2", 0);
            cv.put("GroupDiscLevel3", 0);
            cv.put("GroupDiscPerAmt", 0);
            cv.put("GroupDiscBaht", 0);
            cv.put("AvgCustDisc", 0);
            cv.put("AvgShopTypeDisc", 0);
            cv.put("AvgDiscPer", 0);
            cv.put("AvgDiscBaht", 0);
            cv.put("NetAmount", NetAmount);
            cv.put("VatAmount", VatAmount);
            cv.put("FreeBy", "");
            cv.put("Selected", 0);
            cv.put("ItemPoint", 0);
            cv.put("GroupPoint", 0);
            cv.put("FreeByPromType", "");
            cv.put("FreeByPromNo", "");
            cv.put("FreeByPromCode", "");
            cv.put("FreeByStepNo", 0);
            cv.put("GLAccount", "");
            cv.put("PointByPromType", "");
            cv.put("PointByPromNo", "");
            cv.put("PointByPromCode", "");
            cv.put("FreeItemDisc", 0);
            cv.put("FreeDiscLevel1", 0);
            cv.put("FreeDiscLevel2", 0);
            cv.put("FreeDiscLevel3", 0);
            cv.put("FreeItemDiscPerAmt", 0);
            cv.put("FreeItemDiscBaht", 0);
            cv.put("FreeAvgGroupDisc", 0);
            cv.put("FreeGroupDiscLevel1", 0);
            cv.put("FreeGroupDiscLevel2", 0);
            cv.put("FreeGroupDiscLevel3", 0);
            cv.put("FreeGroupDiscPerAmt", 0);
            cv.put("FreeGroupDiscBaht", 0);
            cv.put("UseCSetNo", "");
            cv.put("UseQty", 0);
            cv.put("BudgetCode", "");
            cv.put("AccountCode", "");
            cv.put("SubAccountCode", "");
            cv.put("CostCenterCode", "");
            cv.put("NetAmountOfTax", NetAmountOfTax);
            cv.put("last_modified", lastmodifile);
            String where = "OrderNo = ? AND Seq = ? AND ItemCode = ?";
            // The free flag goes into the filter as a literal, so a paid line and a free line
            // sharing Seq and ItemCode are updated separately.
            if (IsFree) {
                where += " AND IsFree = 1";
            } else {
                where += " AND IsFree = 0";
            }
            Record = db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(Seq), String.valueOf(ItemCode)}) > 0;
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    /**
     * Adds xAvgDiff to Order.AvgCustDisc and writes the sum to one row only. For example, 12.50 +
     * 0.03 gives 12.53. The order number is bound twice, once for the outer filter and once for
     * the subquery.
     */
    public static boolean Update_Diff_AvgCustDisc(Context context, String iOrderNo, Double xAvgDiff) {
        Boolean Record = false;
        RBS.LastModifiled(context);
        try {
            ContentValues cv = new ContentValues();
            cv.put("AvgCustDisc", Order.AvgCustDisc + xAvgDiff);
            // Update Highest Average Customer Discount Record
            String where = "OrderNo = ? AND Seq = (SELECT Seq FROM OrderDetail WHERE OrderNo = ? AND IsFree = 0 ORDER BY AvgCustDisc DESC LIMIT 1)";
            Record = db.update("OrderDetail", cv, where, new String[]{String.valueOf(iOrderNo), String.valueOf(iOrderNo)}) > 0;
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(DBAdapter): " + e.toString());
        }
        return Record;
    }

    /**
     * The UNION adds two placeholder rows and also drops duplicates. With text codes starting with
     * a digit or letter, '-1' and '-2' sort first, because '-' orders below both. That puts
     * '--Select Class--' ahead of '-All Class-'.
     */
    public static Cursor getClassItem() {
        String Fav = "SELECT '-2' as ClassCode, '-All Class-' as ClassName UNION SELECT '-1' as ClassCode, '--Select Class--' as ClassName  UNION SELECT ClassCode, ClassName  FROM Class ORDER BY ClassCode ASC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    /**
     * DISTINCT gives one row per month for the salesperson. The text sort matches time order only
     * for fixed-width, year-first values.
     */
    public static Cursor SelectYearMonth(String iSalesNo) {
        String Fav = " SELECT DISTINCT(YearMonth) FROM Target  WHERE SalesNo = ? ORDER BY YearMonth DESC";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
        return c;
    }

    /**
     * Only approved targets are listed. Each must either cover RBS.CurrentDate, with both ends of
     * BETWEEN inclusive, or be flagged Alway = 1. The dates compare as stored values, so
     * CurrentDate must share the format of StartDate and EndDate.
     */
    public static Cursor Select_PromTargetHeader_ComboBox(String iSalesNo) {
        // '_Select' sorts after codes starting with a digit or uppercase letter, so the
        // placeholder row is not necessarily first.
        String Fav = " SELECT '_Select' AS TargetCode, '==Select Target==' AS TargetDesc UNION  SELECT TargetCode,TargetDesc  FROM PromTargetHeader WHERE Approved = 1 AND (? BETWEEN StartDate AND EndDate OR Alway = 1) ORDER BY TargetCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(RBS.CurrentDate)});
        return c;
    }

    /**
     * The placeholder codes are swapped relative to getClassItem: '-2' means Select here. Sorting
     * is by name, and "--Select Class--" precedes "-All Class-" because '-' orders below 'A'. Both
     * come before names starting with a digit or letter.
     */
    public static Cursor SelectClass(String iSalesNo) {
        String Fav = " SELECT '-2' as ClassCode, '--Select Class--' AS ClassName UNION  SELECT '-1' as ClassCode, '-All Class-' AS ClassName  UNION SELECT ClassCode,ClassName FROM [Class] ORDER BY ClassName";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static boolean SaveSurveyTran(Context context) {
        Boolean Record = false;
        String lastmodifile = RBS.LastModifiled(context);
        try {
            // IsRecord chooses between updating the existing answer and inserting a new one. All
            // values come from the static MarketSurvey.SurveyTran, which the caller fills first.
            if (MarketSurvey.SurveyTran.IsRecord) {
                // Not New
                ContentValues cv = new ContentValues();
                cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
                cv.put("AnswerYesNo", MarketSurvey.SurveyTran.AnswerYesNo);
                cv.put("AnswerChoice1", MarketSurvey.SurveyTran.AnswerChoice1);
                cv.put("AnswerChoice2", MarketSurvey.SurveyTran.AnswerChoice2);
                cv.put("AnswerChoice3", MarketSurvey.SurveyTran.AnswerChoice3);
                cv.put("AnswerChoice4", MarketSurvey.SurveyTran.AnswerChoice4);
                cv.put("AnswerChoice5", MarketSurvey.SurveyTran.AnswerChoice5);
                cv.put("AnswerChoice6", MarketSurvey.SurveyTran.AnswerChoice6);
                cv.put("AnswerChoice7", MarketSurvey.SurveyTran.AnswerChoice7);
                cv.put("AnswerChoice8", MarketSurvey.SurveyTran.AnswerChoice8);
                cv.put("AnswerChoice9", MarketSurvey.SurveyTran.AnswerChoice9);
                cv.put("AnswerChoice10", MarketSurvey.SurveyTran.AnswerChoice10);
                cv.put("CompanyID", MarketSurvey.SurveyTran.CompanyID);
                cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
                cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
                cv.put("last_modified", lastmodifile);
                // The five key columns identify the answer and are never rewritten in this branch.
                Record = db.update("SurveyTransac", cv, "SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND  QuesNo = ?", new String[]{String.valueOf(MarketSurvey.SurveyTran.SalesNo), String.valueOf(MarketSurvey.SurveyTran.SurveyDate), String.valueOf(MarketSurvey.SurveyTran.CustNo), String.valueOf(MarketSurvey.SurveyTran.SetNo), String.valueOf(MarketSurvey.SurveyTran.QuesNo)}) > 0;
                return Record;
            } else {
                // New
                ContentValues cv = new ContentValues();
                cv.put("SalesNo", MarketSurvey.SurveyTran.SalesNo);
                cv.put("SurveyDate", MarketSurvey.SurveyTran.SurveyDate);
                cv.put("CustNo", MarketSurvey.SurveyTran.CustNo);
                cv.put("SetNo", MarketSurvey.SurveyTran.SetNo);
                cv.put("QuesNo", MarketSurvey.SurveyTran.QuesNo);
                cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
                cv.put("AnswerYesNo", MarketSurvey.SurveyTran.AnswerYesNo);
                cv.put("AnswerChoice1", MarketSurvey.SurveyTran.AnswerChoice1);
                cv.put("AnswerChoice2", MarketSurvey.SurveyTran.AnswerChoice2);
                cv.put("AnswerChoice3", MarketSurvey.SurveyTran.AnswerChoice3);
                cv.put("AnswerChoice4", MarketSurvey.SurveyTran.AnswerChoice4);
                cv.put("AnswerChoice5", MarketSurvey.SurveyTran.AnswerChoice5);
                cv.put("AnswerChoice6", MarketSurvey.SurveyTran.AnswerChoice6);
                cv.put("AnswerChoice7", MarketSurvey.SurveyTran.AnswerChoice7);
                cv.put("AnswerChoice8", MarketSurvey.SurveyTran.AnswerChoice8);
                cv.put("AnswerChoice9", MarketSurvey.SurveyTran.AnswerChoice9);
                cv.put("AnswerChoice10", MarketSurvey.SurveyTran.AnswerChoice10);
                cv.put("CompanyID", MarketSurvey.SurveyTran.CompanyID);
                cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
                cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
                cv.put("last_modified", lastmodifile);
                db.insert("SurveyTransac", null, cv);
                Record = true;
            }
        } catch (SQLException sqlerror) {
            // Show Error
            Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyTran)(DBAdapter): " + sqlerror.toString());
            Log.v("SQLiteDB", "SaveSurveyTran : " + sqlerror.getMessage());
        }
        return Record;
    }

}
