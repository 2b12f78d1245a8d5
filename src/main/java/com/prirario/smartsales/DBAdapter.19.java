package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers for the sync tables. Each table has a pair of methods: XRecord counts the rows
 * that have a given key, and XSync writes one row built from string arguments. A few tables also
 * have an XSync_del method that deletes by key. The key used in each update's WHERE clause is the
 * same key its Record method counts on.
 */
public class DBAdapter {
    /**
     * This is the one handle that every method uses, and it must be open before any call. If it is
     * null or closed, the Sync methods log the exception and return false, while the Record and
     * _del methods throw to the caller.
     */
    private static SQLiteDatabase db;

	/**
	 * The key is SalesNo, BroadDate and Seq. When iStatus is "true" a new row is inserted; any
	 * other value, including "false" or "TRUE", updates the row instead. A null iStatus throws
	 * NullPointerException, which the generic catch logs, and the method returns false.
	 */
	public static boolean BroadCastSync(String iStatus, String iSalesNo, String iBroadDate, String iSeq, String iMessageBroad, String iIsRead,String iLast_modified) {
		Boolean result = false;
	   	try {
	   		ContentValues initialValues = new ContentValues();
		    initialValues.put("SalesNo", iSalesNo);
		    initialValues.put("BroadDate", iBroadDate);
		    initialValues.put("Seq", iSeq);
		    initialValues.put("MessageBroad", iMessageBroad);
		    initialValues.put("IsRead", iIsRead);
		    initialValues.put("last_modified", iLast_modified);
	    	// The comparison is case-sensitive, so only the exact lowercase text "true" takes the
	    	// insert path.
	    	if (iStatus.equals("true")) { // NEW
	    		// SQLiteDatabase.insert reports failure by returning -1 rather than throwing. Its
	    		// return value is not read, so this branch returns true once the call has been
	    		// made.
	    		db.insert("BroadCast",null, initialValues);
	            result = true;
	    	} else { // update
	    		// This returns true only if at least one row matched the key. When no row matches
	    		// it returns false, and nothing is inserted. String.valueOf turns a null key into
	    		// the text "null", which is then compared as a string rather than as SQL NULL.
	    		result = db.update("BroadCast", initialValues, "SalesNo = ? AND BroadDate = ? AND Seq = ?", new String[] { String.valueOf(iSalesNo), String.valueOf(iBroadDate), String.valueOf(iSeq) }) > 0;
	    	}
	    }
	    catch (SQLException e){ 
	    	// This is logged at verbose level, and the method falls through to return false.
	    	Log.v("BroadCastSync(DBAdapter)", e.getMessage()); 
	    }catch (Exception e) {
	    	Log.e("ERROR", "ERROR IN CODE(BroadCastSync)(DBAdapter): " + e.toString());	
	    } 
	  return result;
	}
	    
	public static long BudgetRecord(String iBudgetCode) 
	{
		// Returns 0 when no row has this key. Nothing here catches exceptions, so database errors
		// reach the caller.
		long result = DatabaseUtils.queryNumEntries(db, "Budget", "BudgetCode=?", new String[] { String.valueOf(iBudgetCode) });
		return result;
	}
		
	/**
	 * The key is BudgetCode. All values are passed as strings, and the column affinity in SQLite
	 * decides how each one is stored. A null argument is written as SQL NULL.
	 */
	public static boolean BudgetSync(String iStatus, String iBudgetCode, String iBudgetDesc, String iAccountCode, String iSubAccountCode, String iCostCenterCode, String iActive,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("BudgetCode", iBudgetCode);
	     	initialValues.put("BudgetDesc", iBudgetDesc);
	     	initialValues.put("AccountCode", iAccountCode);
	     	initialValues.put("SubAccountCode", iSubAccountCode);
	     	initialValues.put("CostCenterCode", iCostCenterCode);
	     	initialValues.put("Active", iActive);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("Budget",null, initialValues);
	            result = true;
	     	} else { // update
	     		// The values include BudgetCode itself, so the key column is rewritten with the
	     		// same value it was matched on.
	     		result = db.update("Budget", initialValues, "BudgetCode = ?", new String[] { String.valueOf(iBudgetCode) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("BudgetSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(BudgetSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is DocNo and Seq together; a DocNo on its own can match several rows.
	 */
	public static long CaseInsuranceDetailRecord(String iDocNo, String iSeq) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseInsuranceDetail", "DocNo=? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) });
		return result;
	}
	
	/**
	 * The key is DocNo plus Seq. An update rewrites every column, key columns included, using the
	 * values passed in.
	 */
	public static boolean CaseInsuranceDetailSync(String iStatus, String iDocNo , String iSeq , String iItemCode , String iCaseQty , String iUnitCode , String iUnitFactor , String iPrice , String iAmount,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("DocNo", iDocNo);
	     	initialValues.put("Seq", iSeq);
	     	initialValues.put("ItemCode", iItemCode);
	     	initialValues.put("CaseQty", iCaseQty);
	     	initialValues.put("UnitCode", iUnitCode);
	     	initialValues.put("UnitFactor", iUnitFactor);
	     	initialValues.put("Price", iPrice);
	     	initialValues.put("Amount", iAmount);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseInsuranceDetail",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseInsuranceDetail", initialValues, "DocNo = ? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseInsuranceDetailSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseInsuranceDetailSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is DocNo alone.
	 */
	public static long CaseInsuranceHeaderRecord(String iDocNo) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseInsuranceHeader", "DocNo=?", new String[] { String.valueOf(iDocNo) });
		return result;
	}

	/**
	 * The key is DocNo. An update overwrites all thirteen columns, so every argument must carry
	 * the value meant to be kept.
	 */
	public static boolean CaseInsuranceHeaderSync(String iStatus, String iDocNo , String iDocDate , String iSalesNo , String iCustNo , String iVanNo , String iTotalAmount , String iDocStatus , String iRefNo ,String iExport , String iEndPeriod ,String iCompanyID ,String iBranchCode,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("DocNo", iDocNo);
	     	initialValues.put("DocDate", iDocDate);
	     	initialValues.put("SalesNo", iSalesNo);
	     	initialValues.put("CustNo", iCustNo);
	     	initialValues.put("VanNo", iVanNo);
	     	initialValues.put("TotalAmount", iTotalAmount);
	     	initialValues.put("DocStatus", iDocStatus);
	     	initialValues.put("RefNo", iRefNo);
	     	initialValues.put("Export", iExport);
	     	initialValues.put("EndPeriod", iEndPeriod);
	     	initialValues.put("CompanyID", iCompanyID);
	     	initialValues.put("BranchCode", iBranchCode);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseInsuranceHeader",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseInsuranceHeader", initialValues, "DocNo = ? ", new String[] { String.valueOf(iDocNo) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseInsuranceHeaderSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseInsuranceHeaderSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is DocNo and Seq together.
	 */
	public static long CaseRefundDetailRecord(String iDocNo, String iSeq) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseRefundDetail", "DocNo=? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) });
		return result;
	}
	
	/**
	 * This has the same column set and key (DocNo plus Seq) as CaseInsuranceDetailSync, but it
	 * writes to CaseRefundDetail.
	 */
	public static boolean CaseRefundDetailSync(String iStatus, String iDocNo , String iSeq , String iItemCode , String iCaseQty , String iUnitCode , String iUnitFactor , String iPrice , String iAmount,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("DocNo", iDocNo);
	     	initialValues.put("Seq", iSeq);
	     	initialValues.put("ItemCode", iItemCode);
	     	initialValues.put("CaseQty", iCaseQty);
	     	initialValues.put("UnitCode", iUnitCode);
	     	initialValues.put("UnitFactor", iUnitFactor);
	     	initialValues.put("Price", iPrice);
	     	initialValues.put("Amount", iAmount);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseRefundDetail",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseRefundDetail", initialValues, "DocNo = ? AND Seq=?", new String[] { String.valueOf(iDocNo), String.valueOf(iSeq) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseRefundDetailSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseRefundDetailSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	public static long CaseRefundHeaderRecord(String iDocNo) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseRefundHeader", "DocNo=?", new String[] { String.valueOf(iDocNo) });
		return result;
	}

	/**
	 * This has the same column set and key (DocNo) as CaseInsuranceHeaderSync, but it writes to
	 * CaseRefundHeader.
	 */
	public static boolean CaseRefundHeaderSync(String iStatus, String iDocNo , String iDocDate , String iSalesNo , String iCustNo , String iVanNo , String iTotalAmount , String iDocStatus , String iRefNo ,String iExport , String iEndPeriod ,String iCompanyID ,String iBranchCode, String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("DocNo", iDocNo);
	     	initialValues.put("DocDate", iDocDate);
	     	initialValues.put("SalesNo", iSalesNo);
	     	initialValues.put("CustNo", iCustNo);
	     	initialValues.put("VanNo", iVanNo);
	     	initialValues.put("TotalAmount", iTotalAmount);
	     	initialValues.put("DocStatus", iDocStatus);
	     	initialValues.put("RefNo", iRefNo);
	     	initialValues.put("Export", iExport);
	     	initialValues.put("EndPeriod", iEndPeriod);
	     	initialValues.put("CompanyID", iCompanyID);
	     	initialValues.put("BranchCode", iBranchCode);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseRefundHeader",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseRefundHeader", initialValues, "DocNo = ? ", new String[] { String.valueOf(iDocNo) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseRefundHeaderSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseRefundHeaderSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is CustNo plus ItemCode.
	 */
	public static long CaseStockRecord(String iCustNo, String iItemCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CaseStock", "CustNo=? AND ItemCode=?", new String[] { String.valueOf(iCustNo), String.valueOf(iItemCode) });
		return result;
	}
	
	/**
	 * The key is CustNo plus ItemCode, and OnhandQty is the only value column.
	 */
	public static boolean CaseStockSync(String iStatus, String iCustNo, String iItemCode , String iOnhandQty,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("CustNo", iCustNo);
	     	initialValues.put("ItemCode", iItemCode);
	     	initialValues.put("ItemCode", iItemCode);
	     	initialValues.put("OnhandQty", iOnhandQty);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CaseStock",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CaseStock", initialValues, "CustNo = ? AND ItemCode=?" , new String[] { String.valueOf(iCustNo), String.valueOf(iItemCode) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CaseStockSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CaseStockSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	
	/**
	 * The key is CreditTerm.
	 */
	public static long CashDiscRecord(String iCreditTerm) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "CashDisc", "CreditTerm=?", new String[] { String.valueOf(iCreditTerm) });
		return result;
	}
	
	/**
	 * The key is CreditTerm. An update replaces Discount and last_modified for that term.
	 */
	public static boolean CashDiscSync(String iStatus, String iCreditTerm, String iDiscount,String iLast_modified) {
	       Boolean result = false;
	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("CreditTerm", iCreditTerm);
	     	initialValues.put("Discount", iDiscount);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("CashDisc",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("CashDisc", initialValues, "CreditTerm = ? ", new String[] { String.valueOf(iCreditTerm) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CashDiscSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CashDiscSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	

	public static long CategoryRecord(String iCategoryCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "Category", "CategoryCode=?", new String[] { String.valueOf(iCategoryCode) });
		return result;
	}
	
	/**
	 * The key is CategoryCode.
	 */
	public static boolean CategorySync(String iStatus, String iCategoryCode, String iCategoryName , String iClassCode,  String iTarget,String iLast_modified) { 
	       Boolean result = false;

	       try {
	     	ContentValues initialValues = new ContentValues();
	     	initialValues.put("CategoryCode", iCategoryCode);
	     	initialValues.put("CategoryName", iCategoryName);
	     	initialValues.put("ClassCode", iClassCode);
	     	initialValues.put("Target", iTarget);
	     	initialValues.put("last_modified", iLast_modified);
	     	if (iStatus.equals("true")) { // NEW
	     		db.insert("Category",null, initialValues);
	            result = true;
	     	} else { // update
	     		result = db.update("Category", initialValues, "CategoryCode = ? ", new String[] { String.valueOf(iCategoryCode) }) > 0;
	     	}
		 }
		 catch (SQLException e){ 
			 Log.v("CategorySync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(CategorySync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	public static boolean CategorySync_del(String iCategoryCode) { 
	    // This returns true whenever delete completes, including when no row matched, because the
	    // row count is never negative. It has no catch, so SQL errors reach the caller.
	    return db.delete("Category", "CategoryCode = ?", new String[] { String.valueOf(iCategoryCode) }) >= 0;
	}
	
	public static long ClassRecord(String iClassCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "Class", "ClassCode=?", new String[] { String.valueOf(iClassCode) });
		return result;
	}
	
	/**
	 * The key is ClassCode. Unlike the full-row updates above, the update branch leaves ClassCode
	 * out of the values.
	 */
	public static boolean ClassSync(String iStatus, String iClassCode, String iClassName , String iTarget,String iLast_modified) { 
	    Boolean result = false;
		 try {
		     if (iStatus.equals("true")) { // NEW
		    	ContentValues initialValues = new ContentValues();
		    	initialValues.put("ClassCode", iClassCode);
		     	initialValues.put("ClassName", iClassName);
		     	initialValues.put("Target", iTarget);
		     	initialValues.put("last_modified", iLast_modified);
		     	db.insert("Class",null, initialValues);
		     	result = true;
		     } else  { // UPDATE
		    	 // Only ClassName, Target and last_modified are written, so ClassCode is never
		    	 // changed here.
		    	 ContentValues cv = new ContentValues();
		    	 cv.put( "ClassName", iClassName );
		    	 cv.put( "Target", iTarget );
		    	 cv.put("last_modified", iLast_modified);
		    	 result = db.update("Class", cv, "ClassCode = ?", new String[] { String.valueOf(iClassCode) }) > 0;
			 }
		    }
		 catch (SQLException e){ 
			 Log.v("ClassSync(DBAdapter)", e.getMessage()); 
	     }catch (Exception e) {
	    	 Log.e("ERROR", "ERROR IN CODE(ClassSync)(DBAdapter): " + e.toString());	
	     } 
	   return result;
	}
	public static boolean ClassSync_del(String iClassCode) { 
	    // This is true even when nothing was deleted, and exceptions are not caught.
	    return db.delete("Class", "ClassCode = ?", new String[] { String.valueOf(iClassCode) }) >= 0;
	}
	
	/**
	 * The key is CSetNo and StepNo together.
	 */
	public static long ComboSetDetailRecord(String iCSetNo, String iStepNo) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "ComboSetDetail", "CSetNo=? and StepNo=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iStepNo) });
		return result;
	}
	
	/**
	 * The key is CSetNo plus StepNo. Each step carries four free-item slots, and each slot has
	 * five columns: code, qty, unit code, unit factor and GL account. The first slot has no
	 * numeric suffix.
	 */
	public static boolean ComboSetDetailSync(String iStatus, String iCSetNo , String iStepNo , String iBreakByQty , String iDiscBaht, String iFreeGroup,String iFreeCode ,String iFreeQty , String iFreeUnitCode , String iFreeUnitFactor , String iFreeGLAccount ,String iFreeCode2 ,String iFreeQty2 , String iFreeUnitCode2 , String iFreeUnitFactor2 , String iFreeGLAccount2 ,String iFreeCode3 ,String iFreeQty3 , String iFreeUnitCode3 , String iFreeUnitFactor3 , String iFreeGLAccount3 ,String iFreeCode4 ,String iFreeQty4 , String iFreeUnitCode4 , String iFreeUnitFactor4 , String iFreeGLAccount4 ,String iLast_modified) { 
	    Boolean result = false;
			 try {
			     if (iStatus.equals("true")) { // NEW
			    	 ContentValues initialValues = new ContentValues();
			    	 initialValues.put("CSetNo", iCSetNo);
			    	 initialValues.put("StepNo", iStepNo);
			    	 initialValues.put("BreakByQty", iBreakByQty);
			    	 initialValues.put("DiscBaht", iDiscBaht);
			    	 initialValues.put("FreeGroup", iFreeGroup);
			    	 initialValues.put("FreeCode", iFreeCode);
			    	 initialValues.put("FreeQty", iFreeQty);
			    	 initialValues.put("FreeUnitCode", iFreeUnitCode);
			    	 initialValues.put("FreeUnitFactor", iFreeUnitFactor);
			    	 initialValues.put("FreeGLAccount", iFreeGLAccount);
			    	 initialValues.put("FreeCode2", iFreeCode2);
			    	 initialValues.put("FreeQty2", iFreeQty2);
			    	 initialValues.put("FreeUnitCode2", iFreeUnitCode2);
			    	 initialValues.put("FreeUnitFactor2", iFreeUnitFactor2);
			    	 initialValues.put("FreeGLAccount2", iFreeGLAccount2);
			    	 initialValues.put("FreeCode3", iFreeCode3);
			    	 initialValues.put("FreeQty3", iFreeQty3);
			    	 initialValues.put("FreeUnitCode3", iFreeUnitCode3);
			    	 initialValues.put("FreeUnitFactor3", iFreeUnitFactor3);
			    	 initialValues.put("FreeGLAccount3", iFreeGLAccount3);
			    	 initialValues.put("FreeCode4", iFreeCode4);
			    	 initialValues.put("FreeQty4", iFreeQty4);
			    	 initialValues.put("FreeUnitCode4", iFreeUnitCode4);
			    	 initialValues.put("FreeUnitFactor4", iFreeUnitFactor4);
			    	 initialValues.put("FreeGLAccount4", iFreeGLAccount4);
			    	 initialValues.put("last_modified", iLast_modified);
				 	 db.insert("ComboSetDetail",null, initialValues);
				 	result=true;
			    } else { // UPDATE	   
					 // The update writes all non-key columns. A null argument sets its column to
					 // NULL, so a caller that changes one slot must pass the current values of the
					 // other slots to keep them.
					 ContentValues cv = new ContentValues();
					 	cv.put("BreakByQty", iBreakByQty);
				    	cv.put("DiscBaht", iDiscBaht);
				    	cv.put("FreeGroup", iFreeGroup);
				    	cv.put("FreeCode", iFreeCode);
				    	cv.put("FreeQty", iFreeQty);
				    	cv.put("FreeUnitCode", iFreeUnitCode);
				    	cv.put("FreeUnitFactor", iFreeUnitFactor);
				    	cv.put("FreeGLAccount", iFreeGLAccount);
				    	cv.put("FreeCode2", iFreeCode2);
				    	cv.put("FreeQty2", iFreeQty2);
				    	cv.put("FreeUnitCode2", iFreeUnitCode2);
				    	cv.put("FreeUnitFactor2", iFreeUnitFactor2);
				    	cv.put("FreeGLAccount2", iFreeGLAccount2);
				    	cv.put("FreeCode3", iFreeCode3);
				    	cv.put("FreeQty3", iFreeQty3);
				    	cv.put("FreeUnitCode3", iFreeUnitCode3);
				    	cv.put("FreeUnitFactor3", iFreeUnitFactor3);
				    	cv.put("FreeGLAccount3", iFreeGLAccount3);
				    	cv.put("FreeCode4", iFreeCode4);
				    	cv.put("FreeQty4", iFreeQty4);
				    	cv.put("FreeUnitCode4", iFreeUnitCode4);
				    	cv.put("FreeUnitFactor4", iFreeUnitFactor4);
				    	cv.put("FreeGLAccount4", iFreeGLAccount4);
				    	cv.put("last_modified", iLast_modified);
						result = db.update("ComboSetDetail", cv, "CSetNo=? and StepNo=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iStepNo) }) > 0;
				 }
			    }
			 catch (SQLException e){ 
				 Log.v("ComboSetDetailSync(DBAdapter)", e.getMessage()); 
		     }catch (Exception e) {
		    	 Log.e("ERROR", "ERROR IN CODE(ComboSetDetailSync)(DBAdapter): " + e.toString());	
		     } 
		   return result;
		}
	public static boolean ComboSetDetailSync_del(String iCSetNo , String iStepNo) { 
	    // This returns true even when no row matched, and SQL errors are thrown to the caller.
	    return db.delete("ComboSetDetail", "CSetNo=? and StepNo=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iStepNo) }) >= 0;
	}
	
	
	/**
	 * The key is CSetNo plus GroupCode.
	 */
	public static long ComboSetGroupRecord(String iCSetNo, String iGroupCode) 
	{
		long result = DatabaseUtils.queryNumEntries(db, "ComboSetGroup", "CSetNo=? and GroupCode=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iGroupCode) });
		return result;
	}
	
	/**
	 * The key is CSetNo plus GroupCode.
	 */
	public static boolean ComboSetGroupSync(String iStatus, String iCSetNo , String iGroupCode , String iQtyPerSet,String iLast_modified) { 
	    Boolean result = false;
			 try {
			     if (iStatus.equals("true")) { // NEW
			    	ContentValues initialValues = new ContentValues();
			    	initialValues.put("CSetNo", iCSetNo);
			     	initialValues.put("GroupCode", iGroupCode);
			     	initialValues.put("QtyPerSet", iQtyPerSet);
			     	initialValues.put("last_modified", iLast_modified);
			     	 db.insert("ComboSetGroup",null, initialValues);
			     	result = true;
			     } else  { // UPDATE
			    	 // Only QtyPerSet and last_modified change on update, and both key columns
			    	 // stay as matched.
			    	 ContentValues cv = new ContentValues();
			    	 cv.put( "QtyPerSet", iQtyPerSet );
			    	 cv.put("last_modified", iLast_modified);
			    	 result = db.update("ComboSetGroup", cv, "CSetNo=? and GroupCode=?", new String[] { String.valueOf(iCSetNo), String.valueOf(iGroupCode) }) > 0;
				 }
			    }
			 catch (SQLException e){ 
				 Log.v("ComboSetGroupSync(DBAdapter)", e.getMessage()); 
		     }catch (Exception e) {
		    	 Log.e("ERROR", "ERROR IN CODE(ComboSetGroupSync)(DBAdapter): " + e.toString());	
		     } 
		   return result;
		}
	
	
}
