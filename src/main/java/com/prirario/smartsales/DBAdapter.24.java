package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers that insert or update, delete and count promotion, province,
 * range, reason and refund rows in the local SQLite database, using the shared
 * database handle.
 */
public class DBAdapter {
   /**
    * Every method dereferences this handle without a check, so it must refer to an open database
    * before any call. Otherwise a NullPointerException escapes, because only SQLException is
    * caught anywhere in this class.
    */
   private static SQLiteDatabase db;
     
   /**
    * Writes one PromHeader row from the synced strings. iStatus "true" inserts a new row. Any
    * other value, including "TRUE", updates the rows keyed by PromType and PromNo. A null iStatus
    * throws NullPointerException out of the method. When the update matches no row the result is
    * false, and no insert is attempted.
    */
   public static boolean PromHeaderSync(String iStatus,String iPromType, String iPromNo, String iPromDesc, String iStartDate, String iEndDate,
      String iAlway, String iPriority, String iNote, String iApproved, String iBudgetCode, String iAccountCode, String iSubAccountCode, 
      String iCostCenterCode, String iCreatedDate, String iTargetQty, String iTargetAmt, String iActualQty, String iActualAmt,
      String iEndDaily, String iEndPeriod, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("PromType", iPromType);
         // A null argument is stored as SQL NULL. Every other value goes in as text, and the
         // column's declared type decides any conversion.
         initialValues.put("PromNo", iPromNo);
         initialValues.put("PromDesc", iPromDesc);
         initialValues.put("StartDate", iStartDate);
         initialValues.put("EndDate", iEndDate);
         initialValues.put("Alway", iAlway);
         initialValues.put("Priority", iPriority);
         initialValues.put("Note", iNote);
         initialValues.put("Approved", iApproved);
         
         initialValues.put("BudgetCode", iBudgetCode);
         initialValues.put("AccountCode", iAccountCode);
         initialValues.put("SubAccountCode", iSubAccountCode);
         initialValues.put("CostCenterCode", iCostCenterCode);
         initialValues.put("CreatedDate", iCreatedDate);
         initialValues.put("TargetQty", iTargetQty);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualQty", iActualQty);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("EndDaily", iEndDaily);
         initialValues.put("EndPeriod", iEndPeriod);
         initialValues.put("last_modified", iLast_modified);
         
         // The test is exact and case-sensitive, so only the lowercase literal takes the insert
         // path. On the update path each key is put into the WHERE text with every ' doubled, so a
         // PromNo of O'K becomes 'O''K'. String.valueOf turns a null key into the text null, which
         // matches only the stored string "null", never SQL NULL.
         if(iStatus.equals("true")) {
            // SQLiteDatabase.insert reports a failure such as a constraint violation through its
            // return value instead of throwing. The catch below therefore sees errors raised by
            // update, not by insert.
            db.insert("PromHeader", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromHeader", initialValues, "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" , null) > 0)? true : false;               
         }
         catch (SQLException ex) {
         // The error is logged and swallowed. A false result cannot tell a database error apart
         // from an update that matched no row.
         Log.v("PromHeaderSync(DBAdapter)", ex.getMessage());
         result = false;
         }
      return result;
      }
   /**
    * Deletes the PromHeader rows matching both keys. delete returns the number of rows removed,
    * which is never negative, so this returns true even when nothing matched. A SQLException is
    * not caught here and reaches the caller.
    */
   public static boolean PromHeaderSync_del(String iPromType, String iPromNo) {
      return (db.delete("PromHeader", "PromType = '" + String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo = '" + String.valueOf(iPromNo).replace("'", "''")+"'" , null)>=0)? true:false;
   } 
   /**
    * Counts PromItem rows with the three given keys. queryNumEntries runs "select count(*) from "
    * followed by its table argument, so the WHERE clause rides inside that argument. For example,
    * ("A","1","X") counts "PromItem WHERE PromType='A' AND PromNo='1' AND PromCode='X'". A count
    * of 0 means PromItemSync with a non-"true" status would update nothing.
    */
   public static long  PromItemRecord(String iPromType, String iPromNo, String iPromCode) {
      return DatabaseUtils.queryNumEntries(db, "PromItem"+
                                                " WHERE PromType='"+String.valueOf(iPromType).replace("'", "''")+"'"+
                                                " AND PromNo='"+String.valueOf(iPromNo).replace("'", "''")+"'"+
                                                " AND PromCode='"+String.valueOf(iPromCode).replace("'", "''")+"'");
      }
   /**
    * Follows the same insert-or-update rule as PromHeaderSync, keyed by PromType, PromNo and
    * PromCode. An update also rewrites the key columns with the values it just matched on.
    */
   public static boolean PromItemSync(String iStatus,String iPromType, String iPromNo, String iPromCode, String iBreakBy, String iDiscFor, String iPerPC, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("PromType", iPromType);
         initialValues.put("PromNo", iPromNo);
         initialValues.put("PromCode", iPromCode);
         initialValues.put("BreakBy", iBreakBy);
         initialValues.put("DiscFor", iDiscFor);
         initialValues.put("PerPC", iPerPC);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromItem", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromItem", initialValues, "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" +" AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'" , null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromItemSync(DBAdapter)", ex.getMessage());
         result = false;
      } 
      return result;
   }
   /**
    * Follows the same rule as PromHeaderSync_del: returns true whenever no exception is thrown,
    * including when zero rows matched.
    */
   public static boolean PromItemSync_del(String iPromType, String iPromNo, String iPromCode){
      return (db.delete("PromItem", "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+" AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" +" AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'", null)>=0)? true : false;
   } 
   
   /**
    * Counts PromStep rows for one step, using the same four keys as PromStepSync's update and
    * PromStepSync_del. Step is compared as quoted text, like the other keys.
    */
   public static long  PromStepRecord(String iPromType, String iPromNo, String iPromCode, String iStep) {
      return DatabaseUtils.queryNumEntries(db, "PromStep"+
                                                " WHERE PromType='"+String.valueOf(iPromType).replace("'", "''")+"'"+
                                                " AND PromNo='"+String.valueOf(iPromNo).replace("'", "''")+"'"+
                                                " AND PromCode='"+String.valueOf(iPromCode).replace("'", "''")+"'"+
                                                " AND Step='"+String.valueOf(iStep).replace("'", "''")+"'");
   }
   /**
    * Inserts or updates one PromStep row keyed by PromType, PromNo, PromCode and Step. Every
    * argument is a String, so a caller that swaps two of them still compiles and writes the values
    * to the wrong columns.
    */
   public static boolean PromStepSync(String iStatus,String iPromType, String iPromNo, String iPromCode,String iStep, String iBreakQty, String iBreakUnitCode,String iBreakUnitFactor,String iBreakAmt,
      String iDiscPerLevel1,String iDiscPerLevel2,String iDiscPerLevel3,String iDiscBaht,String iFreeItemCode1,String iFreeQty1,String iFreeUnitCode1,String iFreeUnitFactor1,
      String iFreeItemCode2,String iFreeQty2,String iFreeUnitCode2,String iFreeUnitFactor2,String iFreeItemCode3,String iFreeQty3,String iFreeUnitCode3,String iFreeUnitFactor3,
      String iFreeItemCode4,String iFreeQty4,String iFreeUnitCode4,String iFreeUnitFactor4,String iPoint,String iGLAccount1,String iGLAccount2,String iGLAccount3,String iGLAccount4,
      String iFreeGroup, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("PromType", iPromType);
         initialValues.put("PromNo", iPromNo);
         initialValues.put("PromCode", iPromCode);
         initialValues.put("Step", iStep);
         initialValues.put("BreakQty", iBreakQty);
         initialValues.put("BreakUnitCode", iBreakUnitCode);
         initialValues.put("BreakUnitFactor", iBreakUnitFactor);
         initialValues.put("BreakAmt", iBreakAmt);
         initialValues.put("DiscPerLevel1", iDiscPerLevel1);
         initialValues.put("DiscPerLevel2", iDiscPerLevel2);
         initialValues.put("DiscPerLevel3", iDiscPerLevel3);
         initialValues.put("DiscBaht", iDiscBaht);
         initialValues.put("FreeItemCode1", iFreeItemCode1);
         initialValues.put("FreeQty1", iFreeQty1);
         initialValues.put("FreeUnitCode1", iFreeUnitCode1);
         initialValues.put("FreeUnitFactor1", iFreeUnitFactor1);
         initialValues.put("FreeItemCode2", iFreeItemCode2);
         initialValues.put("FreeQty2", iFreeQty2);
         initialValues.put("FreeUnitCode2", iFreeUnitCode2);
         initialValues.put("FreeUnitFactor2", iFreeUnitFactor2);
         initialValues.put("FreeItemCode3", iFreeItemCode3);
         initialValues.put("FreeQty3", iFreeQty3);
         initialValues.put("FreeUnitCode3", iFreeUnitCode3);
         initialValues.put("FreeUnitFactor3", iFreeUnitFactor3);
         initialValues.put("FreeItemCode4", iFreeItemCode4);
         initialValues.put("FreeQty4", iFreeQty4);
         initialValues.put("FreeUnitCode4", iFreeUnitCode4);
         initialValues.put("FreeUnitFactor4", iFreeUnitFactor4);
         initialValues.put("Point", iPoint);
         initialValues.put("GLAccount1", iGLAccount1);
         initialValues.put("GLAccount2", iGLAccount2);
         initialValues.put("GLAccount3", iGLAccount3);
         initialValues.put("GLAccount4", iGLAccount4);
         initialValues.put("FreeGroup", iFreeGroup);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromStep", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromStep", initialValues, "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+
                                                                  " AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'" +
                                                                  " AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'" +
                                                                  " AND Step='"+ String.valueOf(iStep).replace("'", "''") +"'",
                                                                  null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromStepSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   /**
    * Deletes the rows for one step. Returns true even when none matched, and lets a SQLException
    * reach the caller.
    */
   public static boolean PromStepSync_del(String iPromType, String iPromNo, String iPromCode,String iStep) {
      return (db.delete("PromStep", "PromType='"+ String.valueOf(iPromType).replace("'", "''")+"'"+
                                                                  " AND PromNo='"+ String.valueOf(iPromNo).replace("'", "''") +"'"+
                                                                  " AND PromCode='"+ String.valueOf(iPromCode).replace("'", "''") +"'"+
                                                                  " AND Step='"+ String.valueOf(iStep).replace("'", "''") +"'", null)>=0)? true : false;
   }
   
   /**
    * Counts PromTargetDetail rows by TargetCode and ItemCode, the same key PromTargetDetailSync
    * updates on.
    */
   public static long  PromTargetDetailRecord(String iTargetCode, String iItemCode) {
      return DatabaseUtils.queryNumEntries(db, "PromTargetDetail"+
                                                " WHERE TargetCode='"+String.valueOf(iTargetCode).replace("'", "''")+"'"+
                                                " AND ItemCode='"+String.valueOf(iItemCode).replace("'", "''")+"'");
   }
   /**
    * Inserts when iStatus is exactly "true"; otherwise updates the rows matching TargetCode and
    * ItemCode. Returns false if nothing matched or a SQLException was caught.
    */
   public static boolean PromTargetDetailSync(String iStatus,String iTargetCode, String iItemCode, String iTargetAmt, String iActualAmt, String iTargetQty, String iActualQty,String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("TargetCode", iTargetCode);
         initialValues.put("ItemCode", iItemCode);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("TargetQty", iTargetQty);
         initialValues.put("ActualQty", iActualQty);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromTargetDetail", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromTargetDetail", initialValues, "TargetCode='"+ String.valueOf(iTargetCode).replace("'", "''")+"'"+" AND ItemCode='"+ String.valueOf(iItemCode).replace("'", "''") +"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromTargetDetailSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
      
   /**
    * Counts PromTargetHeader rows by TargetCode alone.
    */
   public static long PromTargetHeaderRecord(String iTargetCode) {
      return DatabaseUtils.queryNumEntries(db, "PromTargetHeader WHERE TargetCode='"+String.valueOf(iTargetCode).replace("'", "''")+"'");
   }
   /**
    * Keyed by TargetCode only, so an update overwrites every row carrying that code. Insert
    * happens only when iStatus is exactly "true".
    */
   public static boolean PromTargetHeaderSync(String iStatus,String iTargetCode, String iTargetDesc, String iCreatedDate, String iAlway, String iStartDate, String iEndDate,
   String iTargetStatus, String iApproved, String iRefCode, String iUserID, String iNote, String iExport, String iEndDaily, String iEndPeriod, String iTargetAmt,
   String iActualAmt,String iBudgetCode, String iAccountCode, String iSubAccountCode, String iCostCenterCode,String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("TargetCode", iTargetCode);
         initialValues.put("TargetDesc", iTargetDesc);
         initialValues.put("CreatedDate", iCreatedDate);
         initialValues.put("Alway", iAlway);
         initialValues.put("StartDate", iStartDate);
         initialValues.put("EndDate", iEndDate);
         initialValues.put("TargetStatus", iTargetStatus);
         initialValues.put("Approved", iApproved);
         initialValues.put("RefCode", iRefCode);
         initialValues.put("UserID", iUserID);
         initialValues.put("Note", iNote);
         initialValues.put("Export", iExport);
         initialValues.put("EndDaily", iEndDaily);
         initialValues.put("EndPeriod", iEndPeriod);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("BudgetCode", iBudgetCode);
         initialValues.put("AccountCode", iAccountCode);
         initialValues.put("SubAccountCode", iSubAccountCode);
         initialValues.put("CostCenterCode", iCostCenterCode);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromTargetHeader", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromTargetHeader", initialValues, "TargetCode='"+ String.valueOf(iTargetCode).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromTargetHeaderSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts PromTargetSales rows on the three-part key TargetCode, SalesNo and ItemCode.
    */
   public static long  PromTargetSalesRecord(String iTargetCode, String iSalesNo, String iItemCode) {
      return DatabaseUtils.queryNumEntries(db, "PromTargetSales"+
                                                " WHERE TargetCode='"+String.valueOf(iTargetCode).replace("'", "''")+"'"+
                                                " AND SalesNo='"+String.valueOf(iSalesNo).replace("'", "''")+"'"+
                                                " AND ItemCode='"+String.valueOf(iItemCode).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by TargetCode, SalesNo and ItemCode. An update that matches
    * nothing returns false.
    */
   public static boolean PromTargetSalesSync(String iStatus,String iTargetCode,String iSalesNo, String iItemCode, String iTargetAmt, String iActualAmt, String iTargetQty, String iActualQty,String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("TargetCode", iTargetCode);
         initialValues.put("SalesNo", iSalesNo);
         initialValues.put("ItemCode", iItemCode);
         initialValues.put("TargetAmt", iTargetAmt);
         initialValues.put("ActualAmt", iActualAmt);
         initialValues.put("TargetQty", iTargetQty);
         initialValues.put("ActualQty", iActualQty);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("PromTargetSales", null, initialValues);
            result = true;
         }
         else
            result = (db.update("PromTargetSales", initialValues, "TargetCode='"+ String.valueOf(iTargetCode).replace("'", "''")+"'"+
                                                                      " AND SalesNo='"+ String.valueOf(iSalesNo).replace("'", "''") +"'" +
                                                                      " AND ItemCode='"+ String.valueOf(iItemCode).replace("'", "''") +"'" , null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("PromTargetSalesSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts Province rows by ProvCode. A count of 0 means ProvinceSync's update path would return
    * false.
    */
   public static long  ProvinceRecord(String iProvCode) {
      return DatabaseUtils.queryNumEntries(db, "Province WHERE ProvCode='"+String.valueOf(iProvCode).replace("'", "''")+"'");
   }
   /**
    * Inserts when iStatus is exactly "true"; otherwise updates by ProvCode alone.
    */
   public static boolean ProvinceSync(String iStatus,String iProvCode, String iProvDesc, String iAreaCode, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("ProvCode", iProvCode);
         initialValues.put("ProvDesc", iProvDesc);
         initialValues.put("AreaCode", iAreaCode);
         initialValues.put("last_modified", iLast_modified);
         
         if(iStatus.equals("true")) {
            db.insert("Province", null, initialValues);
            result = true;
         }
         else
            result = (db.update("Province", initialValues, "ProvCode='"+ String.valueOf(iProvCode).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("ProvinceSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   /**
    * Returns true even when no Province row had this code. A SQLException propagates to the
    * caller.
    */
   public static boolean ProvinceSync_del(String iProvCode) {
      return (db.delete("Province", "ProvCode='"+ String.valueOf(iProvCode).replace("'", "''")+"'", null)>=0)? true : false;
   } 
   
   /**
    * Counts Range rows by RangeCode and RangeSeq, with RangeSeq compared as quoted text.
    */
   public static long  RangeRecord(String iRangeCode, String iRangeSeq) {
      return DatabaseUtils.queryNumEntries(db, "Range"+
                                                " WHERE RangeCode='"+String.valueOf(iRangeCode).replace("'", "''")+"'"+
                                                " AND RangeSeq='"+String.valueOf(iRangeSeq).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by RangeCode and RangeSeq.
    */
   public static boolean RangeSync(String iStatus,String iRangeCode, String iRangeSeq, String iRangeStart, String iRangeEnd, String iRangeName, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("RangeCode", iRangeCode);
         initialValues.put("RangeSeq", iRangeSeq);
         initialValues.put("RangeStart", iRangeStart);
         initialValues.put("RangeEnd", iRangeEnd);
         initialValues.put("RangeName", iRangeName);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("Range", null, initialValues);
            result = true;
         }
         else
            result = (db.update("Range", initialValues, "RangeCode='"+ String.valueOf(iRangeCode).replace("'", "''")+"'"+
                                                            " AND RangeSeq='"+String.valueOf(iRangeSeq).replace("'", "''") +"'", null)  > 0)? true : false;           
      }
      catch (SQLException ex) {
         Log.v("RangeSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts Reason rows by ReasonCode.
    */
   public static long  ReasonRecord(String iReasonCode) {
      return DatabaseUtils.queryNumEntries(db, "Reason"+
                                                " WHERE ReasonCode='"+String.valueOf(iReasonCode).replace("'", "''")+"'");
   }
   /**
    * Inserts when iStatus is exactly "true"; otherwise updates by ReasonCode, returning false if
    * no row matched.
    */
   public static boolean ReasonSync(String iStatus,String iReasonCode, String iReasonDesc, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("ReasonCode", iReasonCode);
         initialValues.put("ReasonDesc", iReasonDesc);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("Reason", null, initialValues);
            result = true;
         }
         else
            result = (db.update("Reason", initialValues, "ReasonCode='"+String.valueOf(iReasonCode).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("ReasonSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts RefundDetail rows by RefundNo and Seq, with Seq compared as quoted text.
    */
   public static long  RefundDetailRecord(String iRefundNo, String iSeq) {
      return DatabaseUtils.queryNumEntries(db, "RefundDetail"+
                                                " WHERE RefundNo='"+String.valueOf(iRefundNo).replace("'", "''")+"'"+
                                                " AND Seq='"+String.valueOf(iSeq).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by RefundNo and Seq. All amounts, prices and factors are
    * stored as the strings given, with no arithmetic or validation here.
    */
   public static boolean RefundDetailSync(String iStatus,String iRefundNo, String iSeq, String iItemCode, String iRTypeCode, String iPackSize,String iRefundQty, 
      String iUnitCode, String iUnitFactor, String iPrice, String iAmount, String iVatAmount, String iNetAmount, String iRefInvNo, String iRefInvDate, String iAvgDiscPerAmt,
      String iAvgDiscBaht, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("RefundNo", iRefundNo);
         initialValues.put("Seq", iSeq);
         initialValues.put("ItemCode", iItemCode);
         initialValues.put("RTypeCode", iRTypeCode);
         initialValues.put("PackSize", iPackSize);
         initialValues.put("RefundQty", iRefundQty);
         initialValues.put("UnitCode", iUnitCode);
         initialValues.put("UnitFactor", iUnitFactor);
         initialValues.put("Price", iPrice);
         initialValues.put("Amount", iAmount);
         initialValues.put("VatAmount", iVatAmount);
         initialValues.put("NetAmount", iNetAmount);
         initialValues.put("RefInvNo", iRefInvNo);
         initialValues.put("RefInvDate", iRefInvDate);
         initialValues.put("AvgDiscPerAmt", iAvgDiscPerAmt);
         initialValues.put("AvgDiscBaht", iAvgDiscBaht);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("RefundDetail", null, initialValues);
            result = true;
         }
         else
            result = (db.update("RefundDetail", initialValues, "RefundNo='"+ String.valueOf(iRefundNo).replace("'", "''")+"'"+
                                                                  " AND Seq='"+ String.valueOf(iSeq).replace("'", "''") +"'",null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("RefundDetailSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }
   
   /**
    * Counts RefundHeader rows by RefundNo.
    */
   public static long  RefundHeaderRecord(String iRefundNo) {
      return DatabaseUtils.queryNumEntries(db, "RefundHeader WHERE RefundNo='"+String.valueOf(iRefundNo).replace("'", "''")+"'");
   }
   /**
    * Same insert-or-update rule, keyed by RefundNo alone. Latitude, Longitude and SatelliteTime
    * are stored as the strings given, without parsing.
    */
   public static boolean RefundHeaderSync(String iStatus,String iRefundNo, String iRefundDate, String iSalesNo, String iCustNo, String iVanNo,String iInvNumber, 
      String iTotalAmount, String iVatTotal, String iNetTotal, String iRefundStatus, String iVatType, String iExport, String iCompanyID, String iBranchCode, String iDiscPer,
      String iDiscPerAmt, String iDiscBaht, String iSubTotal, String iRefundTime, String iIsUsedCN, String iLatitude,String iLongitude,String iSatelliteTime, String iLast_modified) {
      Boolean result = false;
      try {
         // Create a new row of values to insert.
         ContentValues initialValues = new ContentValues();
         // Assign values for each row.
         initialValues.put("RefundNo", iRefundNo);
         initialValues.put("RefundDate", iRefundDate);
         initialValues.put("SalesNo", iSalesNo);
         initialValues.put("CustNo", iCustNo);
         initialValues.put("VanNo", iVanNo);
         initialValues.put("InvNumber", iInvNumber);
         initialValues.put("TotalAmount", iTotalAmount);
         initialValues.put("VatTotal", iVatTotal);
         initialValues.put("NetTotal", iNetTotal);
         initialValues.put("RefundStatus", iRefundStatus);
         initialValues.put("VatType", iVatType);
         initialValues.put("Export", iExport);
         initialValues.put("CompanyID", iCompanyID);
         initialValues.put("BranchCode", iBranchCode);
         initialValues.put("DiscPer", iDiscPer);
         initialValues.put("DiscPerAmt", iDiscPerAmt);
         initialValues.put("DiscBaht", iDiscBaht);
         initialValues.put("SubTotal", iSubTotal);
         initialValues.put("RefundTime", iRefundTime);
         initialValues.put("IsUsedCN", iIsUsedCN);
         initialValues.put("Latitude", iLatitude);
         initialValues.put("Longitude", iLongitude);
         initialValues.put("SatelliteTime", iSatelliteTime);
         initialValues.put("last_modified", iLast_modified);
                  
         if(iStatus.equals("true")) {
            db.insert("RefundHeader", null, initialValues);
            result = true;
         }
         else
            result = (db.update("RefundHeader", initialValues,"RefundNo='"+String.valueOf(iRefundNo).replace("'", "''")+"'", null) > 0)? true : false;               
      }
      catch (SQLException ex) {
         Log.v("RefundHeaderSync(DBAdapter)", ex.getMessage());
         result = false;
      }
      return result;
   }      
}
