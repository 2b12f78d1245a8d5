/*
 * Loads a salesperson's visit plan for one customer into the static Plan holder through DBAdapter
 * queries, and looks up a customer's last visit date. The three loaders differ in the query they
 * run and the fields they fill. Each copies every returned row in turn, so the last row's values
 * remain. With no match, a loader resets the fields it touches to defaults, with IsRecord false
 * and ReasonCode "000". Fields a loader leaves out keep what an earlier call stored, and errors
 * are shown and logged rather than thrown.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class SalesPlan {
	/**
	 * One static set of fields for the whole app; IsRecord is null until a loader first runs. No
	 * method here writes CompanyID, BranchCode, Latitude or Longitude.
	 */
	public static class Plan {
		public static Boolean IsRecord;
		public static String CompanyID;
		public static String SalesNo;
		public static String PlanDate;
		public static String CustNo;
		public static String BranchCode;
		public static short Visit;
		public static String VisitDate;
		public static short VisitReason1;
		public static short VisitReason2;
		public static short VisitReason3;
		public static short VisitReason4;
		public static short VisitReason5;
		public static short VisitReason6;
		public static short VisitReason7;
		public static short VisitReason8;
		public static short VisitReason9;
		public static short VisitReason10;
		public static short VisitReason11;
		public static String ReasonCode;
		public static String ReasonDesc;
		public static String CustOneTime_DocNo;
		public static String VisitTime;
		public static String Latitude;
		public static String Longitude;
	}
	
	public static class REASON {
		public static Boolean IsRecord;
		public static String ReasonCode;
		public static String ReasonDesc;
	}
	
	/**
	 * Fills Plan from DBAdapter.GetSalePlan(iPlanDate, SalesNo, CustNo). SalesNo, PlanDate and
	 * CustNo come from the arguments; Visit, VisitDate, the eleven VisitReason values and
	 * ReasonCode come from the row. ReasonDesc, VisitTime and CustOneTime_DocNo are left as they
	 * were.
	 */
	public static void GetSalePlan (Context context,String iPlanDate,String SalesNo,String CustNo) {
		Cursor cSalesPlan = null;
		try {
			cSalesPlan = DBAdapter.GetSalePlan(iPlanDate, SalesNo, CustNo);
			cSalesPlan.moveToFirst();
			// An empty result takes the else branch; for example, no plan row gives Visit 0,
			// VisitDate "" and ReasonCode "000".
			if(cSalesPlan.getCount()>0){
				if(cSalesPlan.moveToFirst()) {
					// Each row overwrites every field, so with two matching rows Plan ends up
					// holding the second row's values.
					do {
				
						Plan.IsRecord = true;
						Plan.SalesNo = SalesNo;
						Plan.PlanDate = iPlanDate;
						Plan.CustNo = CustNo;
						Plan.Visit = cSalesPlan.getShort(cSalesPlan.getColumnIndex("Visit"));
						Plan.VisitDate = cSalesPlan.getString(cSalesPlan.getColumnIndex("VisitDate"));
						Plan.VisitReason1 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason1"));
						Plan.VisitReason2 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason2"));
						Plan.VisitReason3 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason3"));
						Plan.VisitReason4 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason4"));
						Plan.VisitReason5 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason5"));
						Plan.VisitReason6 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason6"));
						Plan.VisitReason7 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason7"));
						Plan.VisitReason8 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason8"));
						Plan.VisitReason9 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason9"));
						Plan.VisitReason10 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason10"));
						Plan.VisitReason11 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason11"));
						Plan.ReasonCode = cSalesPlan.getString(cSalesPlan.getColumnIndex("ReasonCode"));
					} while(cSalesPlan.moveToNext()) ;
				}			
			}else{
				Plan.IsRecord = false;
				
				Plan.SalesNo = SalesNo;
				Plan.PlanDate = iPlanDate;
				Plan.CustNo = CustNo;
				Plan.Visit = 0;
				Plan.VisitDate = "";
				Plan.VisitReason1 = 0;
				Plan.VisitReason2 = 0;
				Plan.VisitReason3 = 0;
				Plan.VisitReason4 = 0;
				Plan.VisitReason5 = 0;
				Plan.VisitReason6 = 0;
				Plan.VisitReason7 = 0;
				Plan.VisitReason8 = 0;
				Plan.VisitReason9 = 0;
				Plan.VisitReason10 = 0;
				Plan.VisitReason11 = 0;
				Plan.ReasonCode = "000";
			}
		} catch (Exception e) {
			// A failure partway through the loop can leave Plan holding a mix of new and old
			// values, with IsRecord already true.
			Function.Msg(context,"ERROR","ERROR IN CODE GetSalePlan)(SalesPlan): " + e.toString() );
			Log.e("ERROR","ERROR IN CODE(GetSalePlan)(SalesPlan): " + e.toString() );
			e.printStackTrace();
		} finally {
			// Runs after the catch, so the cursor is closed on every path; the null check covers a
			// query call that threw.
			if (cSalesPlan != null) cSalesPlan.close();
		}
	}
	
	/**
	 * Like GetSalePlan, but also filters on iVisitDate and reads ReasonDesc, VisitTime and
	 * CustOneTime_DocNo. Here SalesNo comes before iPlanDate, while DBAdapter.GetSalePlan takes
	 * iPlanDate first. VisitDate always comes from the iVisitDate argument, whether or not a row
	 * is found.
	 */
	public static void Get_SalePlan (Context context,String SalesNo,String iPlanDate,String CustNo,String iVisitDate) {
		Cursor cSalesPlan = null;
		try {
			cSalesPlan = DBAdapter.GetSalePlan(iPlanDate, SalesNo, CustNo, iVisitDate);
			cSalesPlan.moveToFirst();

			if(cSalesPlan.getCount()>0){
				if(cSalesPlan.moveToFirst()) {
					do {
						Plan.IsRecord = true;
						Plan.SalesNo = SalesNo;
						Plan.PlanDate = iPlanDate;
						Plan.CustNo = CustNo;
						Plan.Visit = cSalesPlan.getShort(cSalesPlan.getColumnIndex("Visit"));
						Plan.VisitDate = iVisitDate;
						Plan.VisitReason1 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason1"));
						Plan.VisitReason2 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason2"));
						Plan.VisitReason3 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason3"));
						Plan.VisitReason4 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason4"));
						Plan.VisitReason5 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason5"));
						Plan.VisitReason6 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason6"));
						Plan.VisitReason7 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason7"));
						Plan.VisitReason8 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason8"));
						Plan.VisitReason9 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason9"));
						Plan.VisitReason10 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason10"));
						Plan.VisitReason11 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason11"));
						Plan.ReasonCode = cSalesPlan.getString(cSalesPlan.getColumnIndex("ReasonCode"));
						Plan.ReasonDesc = cSalesPlan.getString(cSalesPlan.getColumnIndex("ReasonDesc"));
						Plan.VisitTime = cSalesPlan.getString(cSalesPlan.getColumnIndex("VisitTime"));
						Plan.CustOneTime_DocNo = cSalesPlan.getString(cSalesPlan.getColumnIndex("CustOneTime_DocNo"));
					} while(cSalesPlan.moveToNext()) ;
				}
			}else{
				Plan.IsRecord = false;

				Plan.SalesNo = SalesNo;
				Plan.PlanDate = iPlanDate;
				Plan.CustNo = CustNo;
				Plan.Visit = 0;
				Plan.VisitDate = iVisitDate;
				Plan.VisitReason1 = 0;
				Plan.VisitReason2 = 0;
				Plan.VisitReason3 = 0;
				Plan.VisitReason4 = 0;
				Plan.VisitReason5 = 0;
				Plan.VisitReason6 = 0;
				Plan.VisitReason7 = 0;
				Plan.VisitReason8 = 0;
				Plan.VisitReason9 = 0;
				Plan.VisitReason10 = 0;
				Plan.VisitReason11 = 0;
				Plan.ReasonCode = "000";
				// Text fields reset to empty strings rather than null; only ReasonCode gets "000".
				Plan.ReasonDesc = "";
				Plan.VisitTime = "";
				Plan.CustOneTime_DocNo = "";
			}

		} catch (Exception e) {
			Function.Msg(context,"ERROR","ERROR IN CODE Get_SalePlan)(SalesPlan): " + e.toString() );
			Log.e("ERROR","ERROR IN CODE(Get_SalePlan)(SalesPlan): " + e.toString() );
			e.printStackTrace();
		} finally {
			if (cSalesPlan != null) cSalesPlan.close();
		}
	}

	/**
	 * Variant for one-time customers that also filters on CustOneTime_DocNo, with the same
	 * argument order as Get_SalePlan. It copies ReasonDesc and CustOneTime_DocNo from the row but
	 * never sets VisitTime, so VisitTime keeps its earlier value on both branches.
	 */
	public static void Get_SalePlan_NewCustomer (Context context,String SalesNo,String iPlanDate,String CustNo,String iVisitDate,String CustOneTime_DocNo) {
		Cursor cSalesPlan = null;
		try {
			cSalesPlan = DBAdapter.GetSalePlan_NewCustomer(iPlanDate, SalesNo, CustNo, iVisitDate,CustOneTime_DocNo);
			cSalesPlan.moveToFirst();

			if(cSalesPlan.getCount()>0){
				if(cSalesPlan.moveToFirst()) {
					do {
						Plan.IsRecord = true;
						Plan.SalesNo = SalesNo;
						Plan.PlanDate = iPlanDate;
						Plan.CustNo = CustNo;
						Plan.Visit = cSalesPlan.getShort(cSalesPlan.getColumnIndex("Visit"));
						Plan.VisitDate = iVisitDate;
						Plan.VisitReason1 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason1"));
						Plan.VisitReason2 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason2"));
						Plan.VisitReason3 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason3"));
						Plan.VisitReason4 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason4"));
						Plan.VisitReason5 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason5"));
						Plan.VisitReason6 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason6"));
						Plan.VisitReason7 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason7"));
						Plan.VisitReason8 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason8"));
						Plan.VisitReason9 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason9"));
						Plan.VisitReason10 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason10"));
						Plan.VisitReason11 = cSalesPlan.getShort(cSalesPlan.getColumnIndex("VisitReason11"));
						Plan.ReasonCode = cSalesPlan.getString(cSalesPlan.getColumnIndex("ReasonCode"));
						Plan.ReasonDesc = cSalesPlan.getString(cSalesPlan.getColumnIndex("ReasonDesc"));
						Plan.CustOneTime_DocNo = cSalesPlan.getString(cSalesPlan.getColumnIndex("CustOneTime_DocNo"));
					} while(cSalesPlan.moveToNext()) ;
				}
			}else{
				Plan.IsRecord = false;

				Plan.SalesNo = SalesNo;
				Plan.PlanDate = iPlanDate;
				Plan.CustNo = CustNo;
				Plan.Visit = 0;
				Plan.VisitDate = iVisitDate;
				Plan.VisitReason1 = 0;
				Plan.VisitReason2 = 0;
				Plan.VisitReason3 = 0;
				Plan.VisitReason4 = 0;
				Plan.VisitReason5 = 0;
				Plan.VisitReason6 = 0;
				Plan.VisitReason7 = 0;
				Plan.VisitReason8 = 0;
				Plan.VisitReason9 = 0;
				Plan.VisitReason10 = 0;
				Plan.VisitReason11 = 0;
				Plan.ReasonCode = "000";
				Plan.ReasonDesc = "";
				Plan.CustOneTime_DocNo = "";
			}

		} catch (Exception e) {
			Function.Msg(context,"ERROR","ERROR IN CODE Get_SalePlan)(SalesPlan): " + e.toString() );
			Log.e("ERROR","ERROR IN CODE(Get_SalePlan)(SalesPlan): " + e.toString() );
			e.printStackTrace();
		} finally {
			if (cSalesPlan != null) cSalesPlan.close();
		}
	}
	
	/**
	 * Returns the iVisitdate column of the last row that DBAdapter.Get_Last_PlanDate returns for
	 * CustNo and CurrentDate. It returns "" when there are no rows or the query fails. Unlike the
	 * loaders, errors are only logged and no message is shown. Which row comes last depends on the
	 * query's ordering, not on this loop.
	 */
	public static String Get_Last_PlanDate (Context context,String CustNo,String CurrentDate) {
		String MaxDocNo = "";
		Cursor cMaxDocNo = null;
		try {
			cMaxDocNo = DBAdapter.Get_Last_PlanDate(CustNo,CurrentDate);
			cMaxDocNo.moveToFirst();
			if (cMaxDocNo.getCount()>0){
				if (cMaxDocNo.moveToFirst()){
			
					do {
						// Only the last value survives; for example, rows holding A then B return
						// B.
						MaxDocNo = cMaxDocNo.getString(cMaxDocNo.getColumnIndex("iVisitdate"));
					} while (cMaxDocNo.moveToNext()) ;		
				}
			} else{
				MaxDocNo = "";
			}
				
		} catch (Exception e) {
			Log.e("ERROR","ERROR IN CODE(Get_Last_PlanDate)(SalesPlan): " + e.toString() );
			MaxDocNo = "";
		} finally {
			if (cMaxDocNo != null) cMaxDocNo.close();
		}
		return MaxDocNo;
	}

	/**
	 * Same as Get_Last_PlanDate, with an extra CustOneTimeDocNo filter passed to DBAdapter. Its
	 * log text also says Get_Last_PlanDate, so searching the logs for that name finds failures
	 * from either method.
	 */
	public static String Get_Last_PlanDate_NewCustomer (Context context,String CustNo,String CurrentDate,String CustOneTimeDocNo) {
		String MaxDocNo = "";
		Cursor cMaxDocNo = null;
		try {
			cMaxDocNo = DBAdapter.Get_Last_PlanDate_NewCustomer(CustNo,CurrentDate,CustOneTimeDocNo);
			cMaxDocNo.moveToFirst();
			if (cMaxDocNo.getCount()>0){
				if (cMaxDocNo.moveToFirst()){

					do {
						MaxDocNo = cMaxDocNo.getString(cMaxDocNo.getColumnIndex("iVisitdate"));
					} while (cMaxDocNo.moveToNext()) ;
				}
			} else{
				MaxDocNo = "";
			}

		} catch (Exception e) {
			Log.e("ERROR","ERROR IN CODE(Get_Last_PlanDate)(SalesPlan): " + e.toString() );
			MaxDocNo = "";
		} finally {
			if (cMaxDocNo != null) cMaxDocNo.close();
		}
		return MaxDocNo;
	}
	
	
}
