package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/*
 * Static record-count and sync helpers for the promotion, province, range, reason and refund tables.
 * Sync methods insert when iStatus is "true", otherwise update the row matched by its key columns.
 */
public class SQLiteDB extends SQLiteOpenHelper {
        
        /**
         * Every helper in this class reads this one static handle and none checks it for null. It
         * must hold an open, writable database before any of them is called, and all callers in
         * the process write through this same connection.
         */
        private static SQLiteDatabase db;
        
        //For Promotion
          //Promotion Header
		public static boolean PromHeaderSync(String iStatus,String iPromType,String iPromNo,String iPromDesc,
				String iStartDate,String iEndDate,String iAlway,String iPriority,
				String iNote,String iApproved,String iBudgetCode,String iAccountCode,
				String iSubAccountCode,String iCostCenterCode,String iCreatedDate
				,String iTargetQty,String iTargetAmt
				,String iActualQty,String iActualAmt
				,String iEndDaily,String iEndPeriod,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	// put(String, String) stores every field as text, amounts, quantities and dates
              	// included. Any conversion to a number is left to the column's declared type. A
              	// null argument is stored as SQL NULL.
              	newRow.put("PromType", iPromType);
              	newRow.put("PromNo", iPromNo);
              	newRow.put("PromDesc", iPromDesc);
              	newRow.put("StartDate", iStartDate);
              	newRow.put("EndDate", iEndDate);
              	newRow.put("Alway", iAlway);
              	newRow.put("Priority", iPriority);
              	newRow.put("Note", iNote);
              	newRow.put("Approved", iApproved);
              	newRow.put("BudgetCode", iBudgetCode);
              	newRow.put("AccountCode", iAccountCode);
              	newRow.put("SubAccountCode", iSubAccountCode);
              	newRow.put("CostCenterCode", iCostCenterCode);
              	newRow.put("CreatedDate", iCreatedDate);
              	newRow.put("TargetQty", iTargetQty);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualQty", iActualQty);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("EndDaily", iEndDaily);
              	newRow.put("EndPeriod", iEndPeriod);
              	newRow.put("last_modified", iLast_modified);
              	// Only the exact, case-sensitive text "true" takes the insert path; "TRUE", "1" or
              	// an empty string all go to update. A null iStatus throws NullPointerException,
              	// and the SQLException catch below does not stop it.
              	if(iStatus.equals("true")){
              		// f becomes true without the row id that insert returns being read.
              		db.insert("PromHeader", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// The update rewrites every column, including the key columns with their own
			      	// values. It returns true only when at least one row matched. A missing key
			      	// inserts nothing and gives false, so the caller has to call again with
			      	// iStatus "true" to add the row. String.valueOf on a null String gives the
			      	// text "null", so a null key matches only rows holding that text and never a
			      	// row whose key is SQL NULL.
			      	if(db.update("PromHeader", newRow, "PromType=? AND PromNo=?",
			      			new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		    }
		    catch(SQLException sqlerror) {
               // Database errors raised by the update, constraint failures among them, are logged
               // at verbose level under the tag "SQLiteDB" and turned into false. Other runtime
               // exceptions are not caught here.
               Log.v("SQLiteDB", "PromHeaderSync : " + sqlerror.getMessage());
               f = false;
	      	}
		  	return f;
		}
		public static boolean PromHeaderSync_del(String iPromType,String iPromNo){
		      // A delete count is never negative, so this returns true whether no rows or many
		      // were removed. Deleting a key that is already gone still reports success. There is
		      // no try block here, so an SQLException reaches the caller, unlike the Sync methods.
		      return db.delete("PromHeader","PromType = ?"
		    		  +" AND PromNo = ?", new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)})>=0;
		}
          //Promotion Item
		public static long PromItemRecord(String iPromType,String iPromNo,String iPromCode){
			// Counts rows with the same three key columns that PromItemSync updates by. 0 means
			// PromItemSync called with iStatus other than "true" would return false for this key;
			// 1 means its update would change one row.
			return DatabaseUtils.queryNumEntries(db, "PromItem", "PromType=? AND PromNo=? AND PromCode=?",
					new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode)});
		}
		public static boolean PromItemSync(String iStatus,String iPromType,String iPromNo,String iPromCode,String iBreakBy,
				String iDiscFor,String iPerPC,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("PromType", iPromType);
              	newRow.put("PromNo", iPromNo);
              	newRow.put("PromCode", iPromCode);
              	newRow.put("BreakBy", iBreakBy);
              	newRow.put("DiscFor", iDiscFor);
              	newRow.put("PerPC", iPerPC);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromItem", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Key is PromType, PromNo and PromCode, the same columns PromItemRecord counts
			      	// and PromItemSync_del removes by. Changing one of them means changing all
			      	// three methods.
			      	if(db.update("PromItem", newRow, "PromType=? AND PromNo=? AND PromCode=?",
			      			new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromItemSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}	
		public static boolean PromItemSync_del(String iPromType,String iPromNo,String iPromCode){
		      // Same true-on-zero-rows result and uncaught SQLException as PromHeaderSync_del.
		      return db.delete("PromItem","PromType=? AND PromNo=? AND PromCode=?",
		    		  new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode)})>=0;
		}
          //Promotion Step
		public static long PromStepRecord(String iPromType,String iPromNo,String iPromCode,String iStep){
			// The key adds Step to the item key, so each step of one promotion item is counted as
			// its own row.
			return DatabaseUtils.queryNumEntries(db, "PromStep", "PromType=? AND PromNo=? AND PromCode=? AND Step=?",
					new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode), String.valueOf(iStep)});
		}
		public static boolean PromStepSync(String iStatus,String iPromType,String iPromNo,String iPromCode,String iStep,
				String iBreakQty ,String iBreakUnitCode,String iBreakUnitFactor ,
				String  iBreakAmt,String iDiscPerLevel1 ,
				String  iDiscPerLevel2,String iDiscPerLevel3,
				String  iDiscBaht,String  iFreeItemCode1 ,
				String  iFreeQty1,String iFreeUnitCode1 ,
				String  iFreeUnitFactor1,String iFreeItemCode2 ,
				String  iFreeQty2,String iFreeUnitCode2 ,
				String  iFreeUnitFactor2,String iFreeItemCode3 ,
				String  iFreeQty3,String iFreeUnitCode3 ,
				String  iFreeUnitFactor3,String iFreeItemCode4 ,
				String  iFreeQty4,String iFreeUnitCode4 ,
				String  iFreeUnitFactor4,String iPoint,
				String  iGLAccount1,String iGLAccount2,
				String  iGLAccount3,String iGLAccount4,
				String  iFreeGroup,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("PromType", iPromType);
              	newRow.put("PromNo", iPromNo);
              	newRow.put("PromCode", iPromCode);
              	newRow.put("Step", iStep);
              	newRow.put("BreakQty", iBreakQty);
              	newRow.put("BreakUnitCode", iBreakUnitCode);
              	newRow.put("BreakUnitFactor", iBreakUnitFactor);
              	newRow.put("BreakAmt", iBreakAmt);
              	newRow.put("DiscPerLevel1", iDiscPerLevel1);
              	newRow.put("DiscPerLevel2", iDiscPerLevel2);
              	newRow.put("DiscPerLevel3", iDiscPerLevel3);
              	newRow.put("DiscBaht", iDiscBaht);
              	newRow.put("FreeItemCode1", iFreeItemCode1);
              	newRow.put("FreeQty1", iFreeQty1);
              	newRow.put("FreeUnitCode1", iFreeUnitCode1);
              	newRow.put("FreeUnitFactor1", iFreeUnitFactor1);
              	newRow.put("FreeItemCode2", iFreeItemCode2);
              	newRow.put("FreeQty2", iFreeQty2);
              	newRow.put("FreeUnitCode2", iFreeUnitCode2);
              	newRow.put("FreeUnitFactor2", iFreeUnitFactor2);
              	newRow.put("FreeItemCode3", iFreeItemCode3);
              	newRow.put("FreeQty3", iFreeQty3);
              	newRow.put("FreeUnitCode3", iFreeUnitCode3);
              	newRow.put("FreeUnitFactor3", iFreeUnitFactor3);
              	newRow.put("FreeItemCode4", iFreeItemCode4);
              	newRow.put("FreeQty4", iFreeQty4);
              	newRow.put("FreeUnitCode4", iFreeUnitCode4);
              	newRow.put("FreeUnitFactor4", iFreeUnitFactor4);
              	newRow.put("Point", iPoint);
              	newRow.put("GLAccount1", iGLAccount1);
              	newRow.put("GLAccount2", iGLAccount2);
              	newRow.put("GLAccount3", iGLAccount3);
              	newRow.put("GLAccount4", iGLAccount4);
              	newRow.put("FreeGroup", iFreeGroup);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromStep", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Four-part key: PromType, PromNo, PromCode and Step. A different Step value
			      	// updates a different row and leaves the other steps unchanged.
			      	if(db.update("PromStep", newRow, "PromType=? AND PromNo=? AND PromCode=? AND Step=?",
			      			new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode), String.valueOf(iStep)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromStepSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
		public static boolean PromStepSync_del(String iPromType,String iPromNo,String iPromCode,String iStep){
		      // Removes only the one step named by all four keys; the other steps of the same item
		      // remain.
		      return db.delete("PromStep","PromType=? AND PromNo=? AND PromCode=? AND Step=?",
		    		  new String[]{String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode), String.valueOf(iStep)})>=0;
		}
		//For Promotion Target
          //Promotion Target Detail
		public static long PromTargetDetailRecord(String iTargetCode,String iItemCode){
			// Counts by TargetCode and ItemCode, the pair PromTargetDetailSync updates by.
			return DatabaseUtils.queryNumEntries(db, "PromTargetDetail", "TargetCode=? AND ItemCode=?",
					new String[]{String.valueOf(iTargetCode), String.valueOf(iItemCode)});
		}
		public static boolean PromTargetDetailSync(String  iStatus,String iTargetCode, String  iItemCode ,
				 String  iTargetAmt ,  String  iActualAmt,
				 String  iTargetQty,  String  iActualQty,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("TargetCode", iTargetCode);
              	newRow.put("ItemCode", iItemCode);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("TargetQty", iTargetQty);
              	newRow.put("ActualQty", iActualQty);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromTargetDetail", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Key is TargetCode plus ItemCode; one target can hold many item rows.
			      	if(db.update("PromTargetDetail", newRow, "TargetCode=? AND ItemCode=?",
			      			new String[]{String.valueOf(iTargetCode), String.valueOf(iItemCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromTargetDetailSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
          //Promotion Target Header
		public static long PromTargetHeaderRecord(String iTargetCode){
			// Counts by TargetCode alone, so a result above 1 means the single-key update below
			// would change all of those rows.
			return DatabaseUtils.queryNumEntries(db, "PromTargetHeader", "TargetCode=?",
					new String[]{String.valueOf(iTargetCode)});
		}
		public static boolean PromTargetHeaderSync(String  iStatus,String  iTargetCode ,String  iTargetDesc  ,
				String  iCreatedDate  ,String  iAlway ,
				String  iStartDate ,String  iEndDate ,
                        String  iTargetStatus,String  iApproved,String  iRefCode ,
                        String  iUserID ,String  iNote ,String iExport ,
                        String  iEndDaily ,String  iEndPeriod ,
                        String  iTargetAmt ,String  iActualAmt,String  iBudgetCode ,
				String  iAccountCode  ,String  iSubAccountCode,String  iCostCenterCode,String  iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("TargetCode", iTargetCode);
              	newRow.put("TargetDesc", iTargetDesc);
              	newRow.put("CreatedDate", iCreatedDate);
              	newRow.put("Alway", iAlway);
              	newRow.put("StartDate", iStartDate);
              	newRow.put("EndDate", iEndDate);
              	newRow.put("TargetStatus", iTargetStatus);
              	newRow.put("Approved", iApproved);
              	newRow.put("RefCode", iRefCode);
              	newRow.put("UserID", iUserID);
              	newRow.put("Note", iNote);
              	newRow.put("Export", iExport);
              	newRow.put("EndDaily", iEndDaily);
              	newRow.put("EndPeriod", iEndPeriod);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("BudgetCode", iBudgetCode);
              	newRow.put("AccountCode", iAccountCode);
              	newRow.put("SubAccountCode", iSubAccountCode);
              	newRow.put("CostCenterCode", iCostCenterCode);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromTargetHeader", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// TargetCode is the whole key, so every row sharing that code is overwritten
			      	// with the same values.
			      	if(db.update("PromTargetHeader", newRow, "TargetCode=?",
			      			new String[]{String.valueOf(iTargetCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromTargetHeaderSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
          //Promotion Target Sales
		public static long PromTargetSalesRecord(String iTargetCode,String iSalesNo,String iItemCode){
			// Counts by TargetCode, SalesNo and ItemCode, matching the PromTargetSalesSync update.
			return DatabaseUtils.queryNumEntries(db, "PromTargetSales", "TargetCode=? AND SalesNo=? AND ItemCode=?",
					new String[]{String.valueOf(iTargetCode), String.valueOf(iSalesNo), String.valueOf(iItemCode)});
		}
		public static boolean PromTargetSalesSync(String  iStatus,String  iTargetCode ,String  iSalesNo  ,
				String  iItemCode ,String  iTargetAmt  ,
				String  iActualAmt ,String  iTargetQty ,
				String  iActualQty,String  iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("TargetCode", iTargetCode);
              	newRow.put("SalesNo", iSalesNo);
              	newRow.put("ItemCode", iItemCode);
              	newRow.put("TargetAmt", iTargetAmt);
              	newRow.put("ActualAmt", iActualAmt);
              	newRow.put("TargetQty", iTargetQty);
              	newRow.put("ActualQty", iActualQty);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("PromTargetSales", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Three-part key; rows for the same target and item under a different SalesNo
			      	// are left unchanged.
			      	if(db.update("PromTargetSales", newRow, "TargetCode=? AND SalesNo=? AND ItemCode=?",
			      			new String[]{String.valueOf(iTargetCode), String.valueOf(iSalesNo), String.valueOf(iItemCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "PromTargetSalesSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
		//For Province
		public static long ProvinceRecord(String iProvCode) {
			// Counts by ProvCode, the only key column of Province.
			return DatabaseUtils.queryNumEntries(db, "Province", "ProvCode=?",
					new String[]{String.valueOf(iProvCode)});
		}
		public static boolean ProvinceSync(String iStatus,String iProvCode,String iProvDesc,String iAreaCode,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("ProvCode", iProvCode);
              	newRow.put("ProvDesc", iProvDesc);
              	newRow.put("AreaCode", iAreaCode);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("Province", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// ProvCode alone selects the row; ProvDesc and AreaCode are overwritten.
			      	if(db.update("Province", newRow, "ProvCode=?", new String[]{String.valueOf(iProvCode)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "ProvinceSync : " + sqlerror.getMessage());
               f = false;
	      	}
		  	return f;
		}
     public static boolean ProvinceSync_del(String iProvCode){
	      // Same true-on-zero-rows result and uncaught SQLException as the other delete helpers.
	      return db.delete("Province","ProvCode=?", new String[]{String.valueOf(iProvCode)})>=0;
	 }
	 //For Range
	 public static long RangeRecord(String iRangeCode,String iRangeSeq){
		// Counts by RangeCode and RangeSeq, both bound as text.
		return DatabaseUtils.queryNumEntries(db, "Range", "RangeCode=? AND RangeSeq=?",
				new String[]{String.valueOf(iRangeCode), String.valueOf(iRangeSeq)});
	 }
	 public static boolean RangeSync(String iStatus,String iRangeCode,String iRangeSeq,
	 		String iRangeStart,String iRangeEnd,String iRangeName,String iLast_modified){
      Boolean f = false; 
      try{
    	  	ContentValues newRow = new ContentValues();
          	newRow.put("RangeCode", iRangeCode);
          	newRow.put("RangeSeq", iRangeSeq);
          	newRow.put("RangeStart", iRangeStart);
          	newRow.put("RangeEnd", iRangeEnd);
          	newRow.put("RangeName", iRangeName);
          	newRow.put("last_modified", iLast_modified);
          	if(iStatus.equals("true")){
              	db.insert("Range", null, newRow);
		      	f = true;
		  	}
		  	else{
			      	// Key is RangeCode plus RangeSeq, so each sequence entry of one range code is
			      	// a separate row.
			      	if(db.update("Range", newRow, "RangeCode=? AND RangeSeq=?",
			      			new String[]{String.valueOf(iRangeCode), String.valueOf(iRangeSeq)})>0)
			      		f = true;
			      	else
			      		f = false;
		     }
	      }
	    	  catch(SQLException sqlerror) {
           Log.v("SQLiteDB", "RangeSync : " + sqlerror.getMessage());
           f = false;
	      }
		  	return f;
		}
		//For Reason
		public static long ReasonRecord(String iReasonCode) {
			// Counts by ReasonCode, matching the ReasonSync update.
			return DatabaseUtils.queryNumEntries(db, "Reason", "ReasonCode=?",
					new String[]{String.valueOf(iReasonCode)});
		}
		public static boolean ReasonSync(String iStatus,String iReasonCode,String iReasonDesc,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
	      		newRow.put("ReasonCode", iReasonCode);
	      		newRow.put("ReasonDesc", iReasonDesc);
	      		newRow.put("last_modified", iLast_modified);
	      		if(iStatus.equals("true")){
		      		db.insert("Reason", null, newRow);
			      	f = true;
			  	}
			  	else{
				      	// ReasonCode alone selects the row; only ReasonDesc and last_modified
				      	// actually change.
				      	if(db.update("Reason", newRow, "ReasonCode=?", new String[]{String.valueOf(iReasonCode)})>0)
				      		f = true;
				      	else
				      		f = false;
			      	}
		      	}
		    	catch(SQLException sqlerror) {
		               Log.v("SQLiteDB", "ReasonSync : " + sqlerror.getMessage());
		               f = false;
		      	}
		return f;
		}
		//For Refund Product Detail
		public static long RefundDetailRecord(String iRefundNo,String iSeq){
			// Counts by RefundNo and Seq, matching the RefundDetailSync update.
			return DatabaseUtils.queryNumEntries(db, "RefundDetail", "RefundNo=? AND Seq=?",
					new String[]{String.valueOf(iRefundNo), String.valueOf(iSeq)});
		}
		public static boolean RefundDetailSync(String iStatus,String  iRefundNo,String  iSeq ,
				String  iItemCode,String  iRTypeCode ,String  iPackSize,String  iRefundQty,
				String  iUnitCode ,
				String  iUnitFactor ,String  iPrice,String  iAmount,String  iVatAmount,
				String  iNetAmount,String  iRefInvNo,String iRefInvDate,String  iAvgDiscPerAmt,
				String  iAvgDiscBaht,String  iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
          		newRow.put("RefundNo", iRefundNo);
          		newRow.put("Seq", iSeq);
          		newRow.put("ItemCode", iItemCode);
          		newRow.put("RTypeCode", iRTypeCode);
          		newRow.put("PackSize", iPackSize);
          		newRow.put("RefundQty", iRefundQty);
          		newRow.put("UnitCode", iUnitCode);
          		newRow.put("UnitFactor", iUnitFactor);
          		newRow.put("Price", iPrice);
          		newRow.put("Amount", iAmount);
          		newRow.put("VatAmount", iVatAmount);
          		newRow.put("NetAmount", iNetAmount);
          		newRow.put("RefInvNo", iRefInvNo);
          		newRow.put("RefInvDate", iRefInvDate);
          		newRow.put("AvgDiscPerAmt", iAvgDiscPerAmt);
          		newRow.put("AvgDiscBaht", iAvgDiscBaht);
          		newRow.put("last_modified", iLast_modified);
          		if(iStatus.equals("true")){
              		db.insert("RefundDetail", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// Key is RefundNo plus Seq; each line of one refund is updated on its own.
			      	if(db.update("RefundDetail", newRow, "RefundNo=? AND Seq=?",
			      			new String[]{String.valueOf(iRefundNo), String.valueOf(iSeq)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "RefundDetailSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
          //For Refund Product Header
		public static long RefundHeaderRecord(String iRefundNo){
			// Counts by RefundNo alone, matching the RefundHeaderSync update.
			return DatabaseUtils.queryNumEntries(db, "RefundHeader", "RefundNo=?",
					new String[]{String.valueOf(iRefundNo)});
		}
		public static boolean RefundHeaderSync(String iStatus,String iRefundNo,String iRefundDate,String iSalesNo,
				String iCustNo,String iVanNo,String iInvNumber,String iTotalAmount,String iVatTotal,String iNetTotal,
				String iRefundStatus,String iVatType,String iExport,String iCompanyID,String iBranchCode,String iDiscPer,
				String iDiscPerAmt,String iDiscBaht,String iSubTotal,String iRefundTime,String iIsUsedCN
				,String iLatitude,String iLongitude,String iSatelliteTime,String iLast_modified){
	      Boolean f = false; 
	      try{
	    	  	ContentValues newRow = new ContentValues();
              	newRow.put("RefundNo", iRefundNo);
              	newRow.put("RefundDate", iRefundDate);
              	newRow.put("SalesNo", iSalesNo);
              	newRow.put("CustNo", iCustNo);
              	newRow.put("VanNo", iVanNo);
              	newRow.put("InvNumber", iInvNumber);
              	newRow.put("TotalAmount", iTotalAmount);
              	newRow.put("VatTotal", iVatTotal);
              	newRow.put("NetTotal", iNetTotal);
              	newRow.put("RefundStatus", iRefundStatus);
              	newRow.put("VatType", iVatType);
              	newRow.put("Export", iExport);
              	newRow.put("CompanyID", iCompanyID);
              	newRow.put("BranchCode", iBranchCode);
              	newRow.put("DiscPer", iDiscPer);
              	newRow.put("DiscPerAmt", iDiscPerAmt);
              	newRow.put("DiscBaht", iDiscBaht);
              	newRow.put("SubTotal", iSubTotal);
              	newRow.put("RefundTime", iRefundTime);
              	newRow.put("IsUsedCN", iIsUsedCN);
              	newRow.put("Latitude", iLatitude);
              	newRow.put("Longitude", iLongitude);
              	newRow.put("SatelliteTime", iSatelliteTime);
              	newRow.put("last_modified", iLast_modified);
              	if(iStatus.equals("true")){
              		db.insert("RefundHeader", null, newRow);
		      		f = true;
		  		}
		  		else{
			      	// RefundNo alone selects the header, so all of its totals, status and position
			      	// fields are replaced in one update.
			      	if(db.update("RefundHeader", newRow, "RefundNo=?", new String[]{String.valueOf(iRefundNo)})>0)
			      		f = true;
			      	else
			      		f = false;
		      	}
		      }
		    	  catch(SQLException sqlerror) {
               Log.v("SQLiteDB", "RefundHeaderSync : " + sqlerror.getMessage());
               f = false;
	      }
		  	return f;
		}
}
