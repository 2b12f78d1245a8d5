/*
 * Records a salesman's visit to the current customer as a sales plan row. Every method works on
 * the shared static SalesPlan.Plan: it fills or loads that record from the current customer,
 * salesman, date and GPS globals (Customer, Sales, RBS), then passes only the context to a
 * DBAdapter insert or update. The plan fields must therefore be set before that call. A caller
 * either inserts a fresh row, updates a row loaded by plan date, or only sets the reason fields of
 * a plan already held in SalesPlan.Plan. Each method catches any exception, shows and logs it, and
 * returns false.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SalesPlanLogic  extends Activity {
	
	//iType : 
	//		Order, Payment, Refund, StockCount, Deposit, SalesTalk,
	//		Merchaindising, PCBrief, SpecialTask, Note, Photo
	public static Boolean UpdateSalesPlan_ReasonInput (Context MyApp,String iType,String CustOneTime_DocNo,String ReasonDesc,String ReasonCode) {
		// Only the reason and document number are changed here. PlanDate, VisitDate and every
		// other field must already be in SalesPlan.Plan, from an earlier load or build, because
		// the update and the log below use whatever is there.
		Boolean Result = false;
		try {
			SalesPlan.Plan.ReasonDesc 		= ReasonDesc;
			SalesPlan.Plan.ReasonCode 		= ReasonCode;
			SalesPlan.Plan.CustOneTime_DocNo	= CustOneTime_DocNo;
			// The update receives only the context, so it works from the fields just set on
			// SalesPlan.Plan.
			Result = DBAdapter.UpdateSalesPlan_NewCustomer(MyApp);
			
			Log.i("byDD", "UpdateSalesPlan_NewCustomer>>'"
						+" AND PlanDate ='"+SalesPlan.Plan.PlanDate+"'"
						+" AND VisitDate ='"+SalesPlan.Plan.VisitDate+"'"
						+" AND CustOneTime_DocNo ='"+SalesPlan.Plan.CustOneTime_DocNo+"'");
			
		} catch (Exception ex) {
			// Any failure is shown to the user, logged and returned as false; nothing is rethrown.
			Function.Msg(MyApp, "ERROR", "ERROR IN CODE(UpdateSalesPlan_ReasonInput)(SalesPlanLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(UpdateSalesPlan_ReasonInput)(SalesPlanLogic): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Builds a whole new plan row, visited now, from the current customer, salesman, date and last
	 * GPS fix, and inserts it.
	 */
	public static Boolean InsertSalesPlan_ReasonInput (Context MyApp,String iType,String CustOneTime_DocNo,String ReasonDesc,String ReasonCode) {
		Boolean Result = false;
		try {
			
			// Get_Last_PlanDate gives "" when it finds no plan date. The row then gets the marker
			// "-Not Set-" as its PlanDate, so that key is never empty.
			String last_plandate = SalesPlan.Get_Last_PlanDate(MyApp,Customer.CustNo, RBS.CurrentDate);
			if(last_plandate.equals("")) {
				last_plandate = "-Not Set-";
			}
			
			// The time uses the 24-hour clock, so a visit at 2:05 pm is stored as 14:05.
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
			
			Log.i("Get_Last_PlanDate", "last_plandate,time="+last_plandate+","+time);
			
			SalesPlan.Plan.CustNo				= Customer.CustNo;
			SalesPlan.Plan.PlanDate 			= last_plandate;
			SalesPlan.Plan.Visit 				= 1;
			SalesPlan.Plan.VisitDate 			= RBS.CurrentDate;
			SalesPlan.Plan.VisitTime 			= time;
			SalesPlan.Plan.CompanyID 			= Sales.CompanyID;
			SalesPlan.Plan.BranchCode			= Sales.BranchCode;
			// These hold the last fix that ServicesLocation stored as text.
			SalesPlan.Plan.Latitude 			= RBS.Latitude;
			SalesPlan.Plan.Longitude 			= RBS.Longitude;
			SalesPlan.Plan.ReasonDesc 		= ReasonDesc;
			SalesPlan.Plan.ReasonCode 		= ReasonCode;
			SalesPlan.Plan.CustOneTime_DocNo	= CustOneTime_DocNo;
			
			Result = DBAdapter.InsertSalesPlan_NewCustomer(MyApp);
			
			Log.i("byDD", "Insert_SalesPlan_CustOneTime_DocNo>>'"
						+" AND PlanDate ='"+SalesPlan.Plan.PlanDate+"'"
						+" AND VisitDate ='"+SalesPlan.Plan.VisitDate+"'"
						+" AND CustOneTime_DocNo ='"+SalesPlan.Plan.CustOneTime_DocNo+"'");
			
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "ERROR IN CODE(InsertSalesPlan_ReasonInput)(SalesPlanLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(InsertSalesPlan_ReasonInput)(SalesPlanLogic): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Only for one-time customers (Customer.OneTime == 1): loads the plan row for the last plan
	 * date, the current date and the given document number, stamps it as visited now with the
	 * reason, and updates it. For any other customer nothing is written and false is returned.
	 */
	public static Boolean Update_SalesPlan_CustOneTime_DocNo(Context MyApp,String iType,String CustOneTime_DocNo,String ReasonDesc,String ReasonCode) {
		Boolean Result = false;
		try {
			String last_plandate = SalesPlan.Get_Last_PlanDate(MyApp,Customer.CustNo, RBS.CurrentDate);
			if(last_plandate.equals("")) {
				last_plandate = "-Not Set-";
			}
			Log.i("Get_Last_PlanDate", "last_plandate="+last_plandate);
			
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
			
			if(Customer.OneTime == 1) {
				SalesPlan.Get_SalePlan_NewCustomer(MyApp,Sales.SalesNo,last_plandate,Customer.CustNo, RBS.CurrentDate,CustOneTime_DocNo);
				
				// The document number is set again after loading, so the update carries the given
				// value even if loading changed it.
				SalesPlan.Plan.CustOneTime_DocNo 	= CustOneTime_DocNo;
				SalesPlan.Plan.Visit 				= 1;
				SalesPlan.Plan.VisitTime 			= time;
				SalesPlan.Plan.ReasonDesc 		= ReasonDesc;
				SalesPlan.Plan.ReasonCode 		= ReasonCode;
				SalesPlan.Plan.CompanyID 			= Sales.CompanyID;
				SalesPlan.Plan.BranchCode			= Sales.BranchCode;
				SalesPlan.Plan.Latitude 			= RBS.Latitude;
				SalesPlan.Plan.Longitude 			= RBS.Longitude;
		
				Result = DBAdapter.UpdateSalesPlan_NewCustomer(MyApp);
			}
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "ERROR IN CODE(Update_SalesPlan_CustOneTime_DocNo)(SalesPlanLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_SalesPlan_CustOneTime_DocNo)(SalesPlanLogic): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Marks the current customer's plan row as visited for the activity named by iType. It loads
	 * the one-time or the regular plan row first, depending on Customer.OneTime.
	 */
	public static Boolean Update_SalesPlan_NotUse (Context MyApp,String iType) {
		Boolean Result = false;
		try {
			String last_plandate = SalesPlan.Get_Last_PlanDate(MyApp,Customer.CustNo, RBS.CurrentDate);
			if(last_plandate.equals("")) {
				last_plandate = "-Not Set-";
			}
			Log.i("Get_Last_PlanDate", "last_plandate="+last_plandate);
			
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
			
			// These fields are cleared before the load. For an order, the order number becomes the
			// document number, because a one-time customer's row is looked up by that value below.
			SalesPlan.Plan.VisitTime 			= time;
			SalesPlan.Plan.ReasonDesc 		= "";
			SalesPlan.Plan.CustOneTime_DocNo	= "";
			
			if(iType.equals("Order")) {
				SalesPlan.Plan.CustOneTime_DocNo = Order.OrderNo;
			}
			
			if(Customer.OneTime == 1) {
				SalesPlan.Get_SalePlan_NewCustomer(MyApp,Sales.SalesNo,last_plandate,Customer.CustNo, RBS.CurrentDate,SalesPlan.Plan.CustOneTime_DocNo);
			}
			else {
				SalesPlan.Get_SalePlan(MyApp,Sales.SalesNo,last_plandate,Customer.CustNo, RBS.CurrentDate);
			}
			
			Log.i("Get_SalePlan", "iType="+iType);
			
			SalesPlan.Plan.Visit = 1;
			
			// Each iType raises one flag, in the order of the list above the first method: Order
			// sets VisitReason1 and Photo sets VisitReason11, so "Refund" sets VisitReason3.
			// Matching is case-sensitive, and an unknown type sets no flag while Visit is still 1.
			// Flags are only set to 1 here, never reset.
			if(iType.equals("Order")) {
				SalesPlan.Plan.VisitReason1 = 1;
			}
			else if(iType.equals("Payment")) {
				SalesPlan.Plan.VisitReason2 = 1;
			}
			else if(iType.equals("Refund")) {
				SalesPlan.Plan.VisitReason3 = 1;
			}
			else if(iType.equals("StockCount")) {
				SalesPlan.Plan.VisitReason4 = 1;
			}
			else if(iType.equals("Deposit")) {
				SalesPlan.Plan.VisitReason5 = 1;
			}
			else if(iType.equals("SalesTalk")) {
				SalesPlan.Plan.VisitReason6 = 1;
			}
			else if(iType.equals("Merchaindising")) {
				SalesPlan.Plan.VisitReason7 = 1;
			}
			else if(iType.equals("PCBrief")) {
				SalesPlan.Plan.VisitReason8 = 1;
			}
			else if(iType.equals("SpecialTask")) {
				SalesPlan.Plan.VisitReason9 = 1;
			}
			else if(iType.equals("Note")) {
				SalesPlan.Plan.VisitReason10 = 1;
			}
			else if(iType.equals("Photo")) {
				SalesPlan.Plan.VisitReason11 = 1;
			}
			
			SalesPlan.Plan.CompanyID 			= Sales.CompanyID;
			SalesPlan.Plan.BranchCode			= Sales.BranchCode;
			SalesPlan.Plan.Latitude 			= RBS.Latitude;
			SalesPlan.Plan.Longitude 			= RBS.Longitude;
		
			if(Customer.OneTime == 1) {
				Result = DBAdapter.UpdateSalesPlan(MyApp);
			}
			else {
				Result = DBAdapter.UpdateSalesPlan(MyApp);
			}
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "ERROR IN CODE(Update_SalesPlan)(SalesPlanLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_SalesPlan)(SalesPlanLogic): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Works like Update_SalesPlan_NotUse but always loads the regular plan row. It loads before
	 * clearing ReasonDesc and CustOneTime_DocNo, so those fields end up empty whatever the loaded
	 * row held.
	 */
	public static Boolean Update_SalesPlan (Context MyApp,String iType) {
		Boolean Result = false;
		try {
			String last_plandate = SalesPlan.Get_Last_PlanDate(MyApp,Customer.CustNo, RBS.CurrentDate);
			if(last_plandate.equals("")) {
				last_plandate = "-Not Set-";
			}
			Log.i("Get_Last_PlanDate", "last_plandate="+last_plandate);
			
			SalesPlan.Get_SalePlan(MyApp,Sales.SalesNo,last_plandate,Customer.CustNo, RBS.CurrentDate);
			
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
			String time = TimeFormat.format(new Date());
			
			SalesPlan.Plan.VisitTime 			= time;
			SalesPlan.Plan.ReasonDesc 		= "";
			SalesPlan.Plan.CustOneTime_DocNo	= "";
			
			Log.i("Get_SalePlan", "iType="+iType);
			
			SalesPlan.Plan.Visit = 1;
			
			// Flags are mapped the same way as in Update_SalesPlan_NotUse; for example, "Deposit"
			// sets VisitReason5 and "Note" sets VisitReason10.
			if(iType.equals("Order")) {
				SalesPlan.Plan.VisitReason1 = 1;
			}
			else if(iType.equals("Payment")) {
				SalesPlan.Plan.VisitReason2 = 1;
			}
			else if(iType.equals("Refund")) {
				SalesPlan.Plan.VisitReason3 = 1;
			}
			else if(iType.equals("StockCount")) {
				SalesPlan.Plan.VisitReason4 = 1;
			}
			else if(iType.equals("Deposit")) {
				SalesPlan.Plan.VisitReason5 = 1;
			}
			else if(iType.equals("SalesTalk")) {
				SalesPlan.Plan.VisitReason6 = 1;
			}
			else if(iType.equals("Merchaindising")) {
				SalesPlan.Plan.VisitReason7 = 1;
			}
			else if(iType.equals("PCBrief")) {
				SalesPlan.Plan.VisitReason8 = 1;
			}
			else if(iType.equals("SpecialTask")) {
				SalesPlan.Plan.VisitReason9 = 1;
			}
			else if(iType.equals("Note")) {
				SalesPlan.Plan.VisitReason10 = 1;
			}
			else if(iType.equals("Photo")) {
				SalesPlan.Plan.VisitReason11 = 1;
			}
			
			SalesPlan.Plan.CompanyID 			= Sales.CompanyID;
			SalesPlan.Plan.BranchCode			= Sales.BranchCode;
			SalesPlan.Plan.Latitude 			= RBS.Latitude;
			SalesPlan.Plan.Longitude 			= RBS.Longitude;
		
			// Writes whatever SalesPlan.Plan now holds, including reason flags it already had from
			// the load.
			Result = DBAdapter.UpdateSalesPlan(MyApp);
		
		} catch (Exception ex) {
			Function.Msg(MyApp, "ERROR", "ERROR IN CODE(Update_SalesPlan)(SalesPlanLogic): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_SalesPlan)(SalesPlanLogic): " + ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}
}
