package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static write helpers for the SalesPlan, Sales, case header and order tables. Every method uses
 * the shared db handle, which must already be open before any call. Each method catches only
 * SQLException, shows it with Function.Msg, and reports false or the result so far.
 */
public class SQLiteDB extends SQLiteOpenHelper {

	/**
	 * Shared by all the static methods here. Nothing in this class opens or assigns it.
	 */
	private static SQLiteDatabase db;
	/**
	 * Saves SalesPlan.Plan, choosing by Plan.IsRecord. When true, it updates only six columns of
	 * the existing row. When false, it inserts a full row that includes the VisitReason, location
	 * and company fields.
	 */
	public static boolean UpdateSalesPlan_NewCustomer1(Context context)
	{
		boolean record=false;
		// Taken once before the write, so every column stamped with last_modified in this call
		// gets the same value.
		String lastmodifile=RBS.LastModifiled(context);
		
		try
		{
			if(SalesPlan.Plan.IsRecord)
			{
				ContentValues cv=new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("VisitReason1", SalesPlan.Plan.VisitReason1);
				cv.put("last_modified", lastmodifile);
				cv.put("CustOneTime_DocNo", SalesPlan.Plan.CustOneTime_DocNo);
				cv.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
				// The match key includes CustOneTime_DocNo. A plan whose document number differs
				// from the stored one matches nothing, and the method returns false.
				record= (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ? AND CustOneTime_DocNo = ?",
						new String[]{String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate),
								String.valueOf(SalesPlan.Plan.VisitDate), String.valueOf(SalesPlan.Plan.CustOneTime_DocNo)}) > 0);
				Log.i("byDD", "UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "' AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");
			}
			else
			{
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
				initialValues.put("ReasonCode",SalesPlan.Plan.ReasonCode );
				initialValues.put("CompanyID",SalesPlan.Plan.CompanyID );
				initialValues.put("BranchCode",SalesPlan.Plan.BranchCode );
				initialValues.put("last_modified", lastmodifile);
				initialValues.put("CustOneTime_DocNo",SalesPlan.Plan.CustOneTime_DocNo );
				initialValues.put("VisitTime",SalesPlan.Plan.VisitTime );
				initialValues.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
				initialValues.put("Latitude",SalesPlan.Plan.Latitude);
				initialValues.put("Longitude",SalesPlan.Plan.Longitude);
				// record becomes true once insert returns without throwing. The row id from insert
				// is not examined.
				db.insert("SalesPlan", null, initialValues);
				Log.i("byDD", "UpdateSalesPlan_NewCustomer>>Insert>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "' AND VisitDate ='" + SalesPlan.Plan.VisitDate + "'' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");
				record=true;
			}

			return record;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateSalesPlan_NewCustomer : " + sqlerror.getMessage());
			return record;
		}
	}
	/**
	 * Update-only form of UpdateSalesPlan_NewCustomer1. It writes ReasonCode, Visit, ReasonDesc
	 * and last_modified. It returns true only if at least one row matched all five key fields.
	 */
	public static boolean UpdateSalesPlan_NewCustomer(Context context)
	{
		boolean record=false;
		String lastmodifile=RBS.LastModifiled(context);

		try
		{
			ContentValues cv=new ContentValues();
				cv.put("ReasonCode", SalesPlan.Plan.ReasonCode);
				cv.put("Visit", SalesPlan.Plan.Visit);
				cv.put("last_modified", lastmodifile);
				cv.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
			record= (db.update("SalesPlan", cv, "SalesNo = ? AND CustNo = ? AND PlanDate = ? AND VisitDate = ?" +
					" AND CustOneTime_DocNo = ?",
					new String[]{String.valueOf(SalesPlan.Plan.SalesNo), String.valueOf(SalesPlan.Plan.CustNo), String.valueOf(SalesPlan.Plan.PlanDate),
							String.valueOf(SalesPlan.Plan.VisitDate), String.valueOf(SalesPlan.Plan.CustOneTime_DocNo)}) > 0);
			Log.i("byDD", "UpdateSalesPlan_NewCustomer>>Update>>" + "' AND PlanDate ='" + SalesPlan.Plan.PlanDate + "' AND VisitDate ='" + SalesPlan.Plan.VisitDate + "' AND CustOneTime_DocNo ='" + SalesPlan.Plan.CustOneTime_DocNo + "'");

			return record;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateSalesPlan_NewCustomer : " + sqlerror.getMessage());
			return record;
		}
	}
	/**
	 * Always inserts a full SalesPlan row from SalesPlan.Plan, with no check for an existing row
	 * with the same key.
	 */
	public static boolean InsertSalesPlan_NewCustomer(Context context)
	{
		boolean record=false;
		String lastmodifile=RBS.LastModifiled(context);
		
		try
		{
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
			initialValues.put("ReasonCode",SalesPlan.Plan.ReasonCode );
			initialValues.put("CompanyID",SalesPlan.Plan.CompanyID );
			initialValues.put("BranchCode",SalesPlan.Plan.BranchCode );
			initialValues.put("last_modified", lastmodifile);
			initialValues.put("CustOneTime_DocNo",SalesPlan.Plan.CustOneTime_DocNo );
			initialValues.put("VisitTime",SalesPlan.Plan.VisitTime );
			initialValues.put("ReasonDesc",SalesPlan.Plan.ReasonDesc);
			initialValues.put("Latitude",SalesPlan.Plan.Latitude);
			initialValues.put("Longitude",SalesPlan.Plan.Longitude);
			db.insert("SalesPlan", null, initialValues);
			record=true;

			return record;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(InsertSalesPlan_NewCustomer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "InsertSalesPlan_NewCustomer : " + sqlerror.getMessage());
			return record;
		}
	}
	/**
	 * Sets TempInvNo on every Sales row with this SalesNo. Returns false when no row matches or on
	 * SQLException.
	 */
	public static boolean UpdateTempInvNoBySales(Context context,String iSalesNo,String iTempInvNo)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("TempInvNo", iTempInvNo);
			cv.put("last_modified", lastmodifile);
			Record = db.update("Sales", cv, "SalesNo = ?", new String[]{iSalesNo}) > 0;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateTempInvNoBySales)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateTempInvNoBySales : " + sqlerror.getMessage());
		}
		return Record;
	}

	/**
	 * Same pattern as UpdateTempInvNoBySales, but the value goes into InvoiceTBNo.
	 */
	public static boolean UpdateInvoiceNonVAT_BySales(Context context,String iSalesNo,String iTempInvNo)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("InvoiceTBNo", iTempInvNo);
			cv.put("last_modified", lastmodifile);
			Record = db.update("Sales", cv, "SalesNo = ?", new String[]{iSalesNo}) > 0;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateInvoiceNonVAT_BySales)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateInvoiceNonVAT_BySales : " + sqlerror.getMessage());
		}
		return Record;
	}


	/**
	 * Same pattern again, but the value goes into InvCRTBNo.
	 */
	public static boolean UpdateInvoiceNonVAT_CR_BySales(Context context,String iSalesNo,String iTempInvNo)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("InvCRTBNo", iTempInvNo);
			cv.put("last_modified", lastmodifile);
			Record = db.update("Sales", cv, "SalesNo = ?", new String[]{iSalesNo}) > 0;
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateInvoiceNonVAT_CR_BySales)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateInvoiceNonVAT_CR_BySales : " + sqlerror.getMessage());
		}
		return Record;
	}

	/**
	 * Every status change also sets SyncStatus back to 0 alongside last_modified.
	 */
	public static boolean UpdateCaseInsuranceHeaderStatus(Context context,String CaseNo, String Status)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
				ContentValues cv=new ContentValues();
				cv.put("DocStatus", Status);
				// Written as 0 on every call, whatever Status is.
				cv.put("SyncStatus", 0);
				cv.put("last_modified", lastmodifile);
				Record= (db.update("CaseInsuranceHeader", cv, "DocNo = ?", new String[]{CaseNo}) > 0);
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCaseInsuranceHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateCaseInsuranceHeaderStatus : " + sqlerror.getMessage());
		}
		return Record;
	}

	/**
	 * Same as UpdateCaseInsuranceHeaderStatus, applied to CaseRefundHeader.
	 */
	public static boolean UpdateCaseRefundHeaderStatus(Context context,String CaseNo, String Status)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
				ContentValues cv=new ContentValues();
				cv.put("DocStatus", Status);
				cv.put("SyncStatus", 0);
				cv.put("last_modified", lastmodifile);
				Record= (db.update("CaseRefundHeader", cv, "DocNo = ?", new String[]{CaseNo}) > 0);
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateCaseRefundHeaderStatus)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateCaseRefundHeaderStatus : " + sqlerror.getMessage());
		}
		return Record;
	}


	/**
	 * Writes the discount, point, tax and budget fields from Order onto one OrderDetail line. The
	 * line is keyed by Order.OrderNo2, Seq and ItemCode.
	 */
	public static boolean UpdateDetailItemPromotion(Context context)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{
				ContentValues cv=new ContentValues();
				cv.put("ItemDisc", Order.ItemDisc);
				cv.put("DiscLevel1", Order.DiscLevel1);
				cv.put("DiscLevel2", Order.DiscLevel2);
				cv.put("DiscLevel3", Order.DiscLevel3);
				cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
				cv.put("ItemDiscBaht", Order.ItemDiscBaht);
				cv.put("ItemPoint", Order.ItemPoint);
				cv.put("NetAmount", Order.NetAmount);
				cv.put("VatAmount", Order.VatAmount);
				cv.put("FreeBy", Order.FreeBy);
				// Set to the same OrderNo2 used in the match key, so the stored OrderNo ends up
				// equal to that key value.
				cv.put("OrderNo", Order.OrderNo2);
				cv.put("last_modified", lastmodifile);
				cv.put("BudgetCode",Order.Budget.BudgetCode );
				cv.put("AccountCode",Order.Budget.AccountCode);
				cv.put("SubAccountCode",Order.Budget.SubAccountCode );
				cv.put("CostCenterCode",Order.Budget.CostCenterCode );
				cv.put("NetAmountOfTax", Order.NetAmountOfTax);
				// IsFree = 0 limits the write to the non-free line. A free line with the same
				// OrderNo, Seq and ItemCode is left unchanged.
				Record= db.update("OrderDetail", cv, "OrderNo = ? AND Seq = ? AND ItemCode = ? AND IsFree = 0",
						new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq), String.valueOf(Order.ItemCode)}) > 0;

			}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailItemPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailItemPromotion : " + sqlerror.getMessage());
		}
		return Record;
	}
	/**
	 * Writes the order totals to OrderHeader. The key is Order.OrderNo, while the detail updates
	 * in this class key on Order.OrderNo2.
	 */
	public static boolean UpdateHeader(Context context)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{

				ContentValues cv=new ContentValues();
				cv.put("TotalBeforeDisc", Order.TotalBeforeDisc);
				cv.put("TotalAfterDisc", Order.TotalAfterDisc);
				cv.put("NetTotal", Order.NetTotal);
				cv.put("VatTotal", Order.VatTotal);
				cv.put("CreditLimit", Order.CreditLimit);
				cv.put("TotalPoint", Order.TotalPoint);
				cv.put("DirectShip", Order.DirectShip);
				cv.put("BranchNo", Order.BranchNo);
				// Every header save resets SyncStatus to 0.
				cv.put("SyncStatus", (short)0);
				cv.put("last_modified", lastmodifile);
				cv.put("TotalBeforeDiscOfTax", Order.TotalBeforeDiscOfTax);
				cv.put("TotalAfterDiscOfTax", Order.TotalAfterDiscOfTax);
				cv.put("NetTotalOfTax", Order.NetTotalOfTax);
				Record = db.update("OrderHeader", cv, "OrderNo = ?", new String[]{String.valueOf(Order.OrderNo)}) > 0;

		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeader)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateHeader : " + sqlerror.getMessage());
		}
		return Record;
	}
	/**
	 * Writes the full set of pricing, discount, free-goods and promotion fields from Order onto
	 * one OrderDetail line.
	 */
	public static boolean UpdateDetail(Context context)
	{
		boolean Record=false;
		String lastmodifile=RBS.LastModifiled(context);
		try
		{

					ContentValues cv=new ContentValues();
					cv.put("PackSize", Order.PackSize);
					cv.put("OrderQty", Order.OrderQty);
					cv.put("UnitCode", Order.UnitCode);
					cv.put("UnitFactor", Order.UnitFactor);
					cv.put("Price", Order.Price);
					cv.put("Amount", Order.Amount);
					cv.put("ItemDisc", Order.ItemDisc);
					cv.put("DiscLevel1", Order.DiscLevel1);
					cv.put("DiscLevel2", Order.DiscLevel2);
					cv.put("DiscLevel3", Order.DiscLevel3);
					cv.put("ItemDiscPerAmt", Order.ItemDiscPerAmt);
					cv.put("ItemDiscBaht", Order.ItemDiscBaht);
					cv.put("AvgGroupDisc", Order.AvgGroupDisc);
					cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
					cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
					cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
					cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
					cv.put("GroupDiscBaht", Order.GroupDiscBaht);
					cv.put("AvgCustDisc", Order.AvgCustDisc);
					cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
					cv.put("AvgDiscPer", Order.AvgDiscPer);
					cv.put("AvgDiscBaht", Order.AvgDiscBaht);
					cv.put("NetAmount", Order.NetAmount);
					cv.put("VatAmount", Order.VatAmount);
					cv.put("FreeBy", Order.FreeBy);
					cv.put("Selected", Order.Selected);
					cv.put("WhsCode", Order.WhsCode);
					cv.put("ItemPoint", Order.ItemPoint);
					cv.put("GroupPoint", Order.GroupPoint);
					cv.put("FlagFree", Order.FlagFree);
					cv.put("FreeByPromType", Order.FreeByPromType);
					cv.put("FreeByPromNo", Order.FreeByPromNo);
					cv.put("FreeByPromCode",Order.FreeByPromCode);
					cv.put("FreeByStepNo",Order.FreeByStepNo);
					cv.put("GLAccount",Order.GLAccount);
					cv.put("OrderType", Order.OrderType);
					cv.put("PointByPromType", Order.PointByPromType);
					cv.put("PointByPromNo", Order.PointByPromNo);
					cv.put("PointByPromCode",Order.PointByPromCode);
					cv.put("FreeItemDisc", Order.FreeItemDisc);
					cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
					cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
					cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
					cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
					cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
					cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
					cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
					cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
					cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
					cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
					cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
					cv.put("last_modified", lastmodifile);

					cv.put("PriceOfTax", Order.PriceOfTax);
					cv.put("AmountOfTax", Order.AmountOfTax);
					cv.put("NetAmountOfTax", Order.NetAmountOfTax);

					// Seq and IsFree are joined into the SQL text, while OrderNo and ItemCode are
					// bound. For example, Seq 3 and IsFree 1 give "OrderNo = ? AND Seq=3 AND
					// ItemCode= ? AND IsFree=1". Unlike UpdateDetailItemPromotion, this updates
					// the free or the non-free line, depending on Order.IsFree.
					Record = db.update("OrderDetail", cv, "OrderNo = ? AND Seq=" + Order.Seq + " AND ItemCode= ? AND IsFree=" + Order.IsFree,
							new String[]{String.valueOf(Order.OrderNo2), String.valueOf(Order.ItemCode)}) > 0;
				}
			catch(SQLException sqlerror)
			{
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetail)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetail : " + sqlerror.getMessage());
			}
		return Record;
	}


}
