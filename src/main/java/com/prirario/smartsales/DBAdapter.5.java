package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers that write the SalesPlan, Sales, CaseInsuranceHeader and CaseRefundHeader tables
 * through one shared database handle. Most SalesPlan methods take no row data as arguments and
 * read everything from the shared SalesPlan.Plan object, so the caller must fill that object
 * before calling. An SQLException is shown to the user, logged and reported as false. It is never
 * rethrown.
 */
public class DBAdapter {

	
	/**
	 * Every method calls this handle, so it must be open before any call. If it is null, the
	 * resulting NullPointerException is not an SQLException and goes past the catch blocks.
	 */
	private static SQLiteDatabase db;
	
	/**
	 * Marks the plan row as visited by forcing Visit to 1 and storing the reason, visit date and
	 * position. Returns true only if at least one row matched, and never inserts.
	 */
	public static boolean UpdateReason(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("Visit", 1);
			cv.put("VisitDate", SalesPlan.Plan.VisitDate);
			cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);			
			cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
			cv.put("Latitude", SalesPlan.Plan.Latitude);
			cv.put("Longitude", SalesPlan.Plan.Longitude);
			cv.put("last_modified", lastModified);			
			// VisitDate is not part of the key here, unlike UpdateSalesPlan. Every row for this
			// SalesNo, CustNo and PlanDate gets the same values, whatever visit date it had
			// before.
			record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?",
											   new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
													   String.valueOf(SalesPlan.Plan.PlanDate) }) > 0);
			Log.i("byDD","UpdateReason(DBAdapter)>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" 
                     + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateReason)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateReason(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Writes CustOneTime_DocNo and ReasonDesc onto every row that shares SalesNo, CustNo and
	 * PlanDate. Returns false when no such row exists.
	 */
	public static boolean Update_SalesPlan_CustOneTime_DocNo(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
			cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);			
			cv.put("last_modified", lastModified);
			record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ?",
											         new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
													         String.valueOf(SalesPlan.Plan.PlanDate) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(Update_SalesPlan_CustOneTime_DocNo)(DBAdapter): " + sqlerror.toString());
			Log.v("Update_SalesPlan_CustOneTime_DocNo(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}	

	/**
	 * IsRecord decides between updating the existing row and inserting a new one. The update
	 * branch never falls back to an insert, so a row missing under this exact key gives false.
	 */
	public static boolean UpdateSalesPlan(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
        // Taken once at entry in the device's local time, 24-hour, for example "14:05". Only the
        // insert branch stores it, so an update keeps the VisitTime the row already had.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentDateandTime = sdf.format(new Date());
		try {
			if (SalesPlan.Plan.IsRecord) {
				ContentValues cv = new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				cv.put("VisitReason2", SalesPlan.Plan.VisitReason2);
				cv.put("VisitReason3", SalesPlan.Plan.VisitReason3);
				cv.put("VisitReason4", SalesPlan.Plan.VisitReason4);
				cv.put("VisitReason5", SalesPlan.Plan.VisitReason5);
				cv.put("VisitReason6", SalesPlan.Plan.VisitReason6);
				cv.put("VisitReason7", SalesPlan.Plan.VisitReason7);
				cv.put("VisitReason8", SalesPlan.Plan.VisitReason8);
				cv.put("VisitReason9", SalesPlan.Plan.VisitReason9);
				cv.put("VisitReason10", SalesPlan.Plan.VisitReason10);
				cv.put("VisitReason11", SalesPlan.Plan.VisitReason11);
				cv.put("CompanyID", SalesPlan.Plan.CompanyID);
				cv.put("BranchCode", SalesPlan.Plan.BranchCode);
				cv.put("last_modified", lastModified);
				cv.put("Latitude", SalesPlan.Plan.Latitude);
				cv.put("Longitude", SalesPlan.Plan.Longitude);
				// VisitDate is part of the key, so a row saved under another visit date is left
				// untouched and the call returns false. If a key field is a null reference,
				// String.valueOf binds the text "null", which only matches a row that stores that
				// text.
				record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ?",
						                                new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
						                                		String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate) }) > 0);
				Log.i("byDD","UpdateSalesPlan(DBAdapter)db.update>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" 
			                 + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
			} else {
				ContentValues initialValues = new ContentValues();
				initialValues.put("SalesNo", SalesPlan.Plan.SalesNo);
				initialValues.put("PlanDate", SalesPlan.Plan.PlanDate);
				initialValues.put("CustNo", SalesPlan.Plan.CustNo);
				initialValues.put("Visit", SalesPlan.Plan.Visit);
				initialValues.put("VisitDate", SalesPlan.Plan.VisitDate);
				initialValues.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				initialValues.put("VisitReason2", SalesPlan.Plan.VisitReason2);
				initialValues.put("VisitReason3", SalesPlan.Plan.VisitReason3);
				initialValues.put("VisitReason4", SalesPlan.Plan.VisitReason4);
				initialValues.put("VisitReason5", SalesPlan.Plan.VisitReason5);
				initialValues.put("VisitReason6", SalesPlan.Plan.VisitReason6);
				initialValues.put("VisitReason7", SalesPlan.Plan.VisitReason7);
				initialValues.put("VisitReason8", SalesPlan.Plan.VisitReason8);
				initialValues.put("VisitReason9", SalesPlan.Plan.VisitReason9);
				initialValues.put("VisitReason10", SalesPlan.Plan.VisitReason10);
				initialValues.put("VisitReason11", SalesPlan.Plan.VisitReason11);
				initialValues.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				initialValues.put("CompanyID", SalesPlan.Plan.CompanyID);
				initialValues.put("BranchCode", SalesPlan.Plan.BranchCode);
				initialValues.put("last_modified", lastModified);
				initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				initialValues.put("VisitTime", currentDateandTime);
				initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);	
				initialValues.put("Latitude", SalesPlan.Plan.Latitude);
				initialValues.put("Longitude", SalesPlan.Plan.Longitude);
				db.insert("SalesPlan", null, initialValues);
				record = true;
				Log.i("byDD","UpdateSalesPlan(DBAdapter)db.insert>>SalesNo = '" + SalesPlan.Plan.SalesNo + "' AND CustNo = '" 
				                 + SalesPlan.Plan.CustNo + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'  Plan.ReasonDesc=" + SalesPlan.Plan.ReasonDesc);
			}
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSalesPlan)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateSalesPlan(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Same update-or-insert choice as UpdateSalesPlan, but keyed on CustOneTime_DocNo as well. On
	 * insert, VisitTime is copied from the plan object instead of the clock.
	 */
	public static boolean UpdateSalesPlan_NewCustomer1(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			if (SalesPlan.Plan.IsRecord) {
				ContentValues cv = new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				cv.put("last_modified", lastModified);
				// The key also filters on CustOneTime_DocNo, so this put writes back the value the
				// matched row already holds.
				cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);	
				record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ? AND CustOneTime_DocNo = ?",
                                                   new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
                                                		   String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate),
                                                		   String.valueOf(SalesPlan.Plan.CustOneTime_DocNo) }) > 0); 
				Log.i("byDD","UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'" 
						                                             + " AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'" 
						                                             + "' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'"); 
			} else {
				ContentValues initialValues = new ContentValues();
				initialValues.put("SalesNo", SalesPlan.Plan.SalesNo);
				initialValues.put("PlanDate", SalesPlan.Plan.PlanDate);
				initialValues.put("CustNo", SalesPlan.Plan.CustNo);
				initialValues.put("Visit", SalesPlan.Plan.Visit);
				initialValues.put("VisitDate", SalesPlan.Plan.VisitDate);
				initialValues.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				initialValues.put("VisitReason2", SalesPlan.Plan.VisitReason2);
				initialValues.put("VisitReason3", SalesPlan.Plan.VisitReason3);
				initialValues.put("VisitReason4", SalesPlan.Plan.VisitReason4);
				initialValues.put("VisitReason5", SalesPlan.Plan.VisitReason5);
				initialValues.put("VisitReason6", SalesPlan.Plan.VisitReason6);
				initialValues.put("VisitReason7", SalesPlan.Plan.VisitReason7);
				initialValues.put("VisitReason8", SalesPlan.Plan.VisitReason8);
				initialValues.put("VisitReason9", SalesPlan.Plan.VisitReason9);
				initialValues.put("VisitReason10", SalesPlan.Plan.VisitReason10);
				initialValues.put("VisitReason11", SalesPlan.Plan.VisitReason11);
				initialValues.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				initialValues.put("CompanyID", SalesPlan.Plan.CompanyID);
				initialValues.put("BranchCode",  SalesPlan.Plan.BranchCode);
				initialValues.put("last_modified", lastModified);
				initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				initialValues.put("VisitTime", SalesPlan.Plan.VisitTime);
				initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
				initialValues.put("Latitude", SalesPlan.Plan.Latitude);
				initialValues.put("Longitude", SalesPlan.Plan.Longitude);
				db.insert("SalesPlan", null, initialValues);
				record = true;
				Log.i("byDD","UpdateSalesPlan_NewCustomer>>Insert>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'" 
                                                                      + " AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'" 
                                                                      + "' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'"); 
			}
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateSalesPlan_NewCustomer(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Update-only form for a new customer. It changes only ReasonCode, Visit, ReasonDesc and
	 * last_modified, and returns false if no row matches all five key fields.
	 * InsertSalesPlan_NewCustomer creates the row.
	 */
	public static boolean UpdateSalesPlan_NewCustomer(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			    ContentValues cv = new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("last_modified", lastModified);								
				cv.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);	
				record = (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ? AND CustOneTime_DocNo = ?",
                                                   new String[] { String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo),
                                                		   String.valueOf(SalesPlan.Plan.PlanDate), String.valueOf(SalesPlan.Plan.VisitDate),
                                                		   String.valueOf(SalesPlan.Plan.CustOneTime_DocNo) }) > 0);
				Log.i("byDD","UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "'" 
						                                             + " AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'" 
						                                             + " AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");

		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateSalesPlan_NewCustomer(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Always inserts, whatever IsRecord says, so calling it twice for the same plan tries to add a
	 * second row. VisitTime comes from the plan object.
	 */
	public static boolean InsertSalesPlan_NewCustomer(Context context) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
				ContentValues initialValues = new ContentValues();
				initialValues.put("SalesNo", SalesPlan.Plan.SalesNo);
				initialValues.put("PlanDate", SalesPlan.Plan.PlanDate);
				initialValues.put("CustNo", SalesPlan.Plan.CustNo);
				initialValues.put("Visit", SalesPlan.Plan.Visit);
				initialValues.put("VisitDate", SalesPlan.Plan.VisitDate);
				initialValues.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				initialValues.put("VisitReason2", SalesPlan.Plan.VisitReason2);
				initialValues.put("VisitReason3", SalesPlan.Plan.VisitReason3);
				initialValues.put("VisitReason4", SalesPlan.Plan.VisitReason4);
				initialValues.put("VisitReason5", SalesPlan.Plan.VisitReason5);
				initialValues.put("VisitReason6", SalesPlan.Plan.VisitReason6);
				initialValues.put("VisitReason7", SalesPlan.Plan.VisitReason7);
				initialValues.put("VisitReason8", SalesPlan.Plan.VisitReason8);
				initialValues.put("VisitReason9", SalesPlan.Plan.VisitReason9);
				initialValues.put("VisitReason10", SalesPlan.Plan.VisitReason10);
				initialValues.put("VisitReason11", SalesPlan.Plan.VisitReason11);
				initialValues.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				initialValues.put("CompanyID", SalesPlan.Plan.CompanyID);
				initialValues.put("BranchCode",  SalesPlan.Plan.BranchCode);
				initialValues.put("last_modified", lastModified);
				initialValues.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				initialValues.put("VisitTime", SalesPlan.Plan.VisitTime);
				initialValues.put("ReasonDesc", SalesPlan.Plan.ReasonDesc);
				initialValues.put("Latitude", SalesPlan.Plan.Latitude);
				initialValues.put("Longitude", SalesPlan.Plan.Longitude);
				db.insert("SalesPlan", null, initialValues);
				record = true;
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(InsertSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("InsertSalesPlan_NewCustomer(DBAdapter)", sqlerror.getMessage());
		}
		return record;	
	}

	/**
	 * Sets TempInvNo on every Sales row with this SalesNo. Returns false when none exists.
	 */
	public static boolean UpdateTempInvNoBySales(Context context, String iSalesNo, String iTempInvNo) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("TempInvNo", iTempInvNo);
			cv.put("last_modified", lastModified);
			record = (db.update("Sales", cv, "SalesNo = ?", new String[] { String.valueOf(iSalesNo) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateTempInvNoBySales)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateTempInvNoBySales(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
	
	/**
	 * Changes the document status and resets SyncStatus to 0 in the same write, whatever
	 * SyncStatus held before. Matches on DocNo only.
	 */
	public static boolean UpdateCaseInsuranceHeaderStatus(Context context, String CaseNo, String Status) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("DocStatus", Status);
			cv.put("SyncStatus", 0);
			cv.put("last_modified", lastModified);
			record = (db.update("CaseInsuranceHeader", cv, "DocNo = ?", new String[] { String.valueOf(CaseNo) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCaseInsuranceHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateCaseInsuranceHeaderStatus(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}

	/**
	 * Same rule as the insurance header: the status change always resets SyncStatus to 0. Returns
	 * false if no CaseRefundHeader row has this DocNo.
	 */
	public static boolean UpdateCaseRefundHeaderStatus(Context context, String CaseNo, String Status) {
		Boolean record = false;
		String lastModified = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("DocStatus", Status);
			cv.put("SyncStatus", 0);
			cv.put("last_modified", lastModified);
			record = (db.update("CaseRefundHeader", cv, "DocNo = ?", new String[] { String.valueOf(CaseNo) }) > 0);
		} catch (SQLException sqlerror) {
			Function.Msg(context,"ERROR","ERROR IN CODE(UpdateCaseRefundHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("UpdateCaseRefundHeaderStatus(DBAdapter)", sqlerror.getMessage());
		}
		return record;
	}
}
