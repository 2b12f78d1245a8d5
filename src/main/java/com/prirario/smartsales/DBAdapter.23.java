package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers over one shared database handle. Most tables get a Record method that counts rows
 * by key and a Sync method that inserts or updates by the same key columns. PromGroup and
 * PromGroupItem also get a _del method.
 */
public class DBAdapter {
	
	/**
	 * Every method uses this handle without checking it. It must hold an open database before any
	 * call, or the call throws NullPointerException, which the catch blocks below do not handle.
	 */
	private static SQLiteDatabase db;

	//OrderDetail
	public static boolean OrderDetailSync(String iStatus, String iOrderNo, String iSeq, String iItemCode, String iIsFree, String iPackSize, String iOrderQty, String iUnitCode, String iUnitFactor, String iCost, String iPrice, String iAmount, String iItemDisc, String iDiscLevel1, String iDiscLevel2, String iDiscLevel3, String iItemDiscPerAmt, String iItemDiscBaht, String iAvgGroupDisc, String iGroupDiscLevel1, String iGroupDiscLevel2, String iGroupDiscLevel3, String iGroupDiscPerAmt, String iGroupDiscBaht, String iAvgCustDisc, String iAvgShopTypeDisc, String iAvgDiscPer, String iAvgDiscBaht, String iNetAmount, String iVatAmount, String iFreeBy, String iSelected, String iWhsCode, String iItemPoint, String iGroupPoint, String iFlagFree, String iFreeByPromType, String iFreeByPromNo, String iFreeByPromCode, String iFreeByStepNo, String iGLAccount, String iOrderType, String iPointByPromType, String iPointByPromNo, String iPointByPromCode, String iFreeItemDisc, String iFreeDiscLevel1, String iFreeDiscLevel2,String iFreeDiscLevel3, String iFreeItemDiscPerAmt,String iFreeItemDiscBaht, String iFreeAvgGroupDisc,String iFreeGroupDiscLevel1, String iFreeGroupDiscLevel2,String iFreeGroupDiscLevel3, String iFreeGroupDiscPerAmt,String iFreeGroupDiscBaht, String iBudgetCode, String iAccountCode, String iSubAccountCode, String iCostCenterCode, String iLast_modified){
		// iStatus "true" inserts a new row; any other non-null text updates by OrderNo, Seq,
		// IsFree and ItemCode. A null iStatus throws NullPointerException, which is not caught,
		// since only SQLException is.
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("OrderNo", iOrderNo);
			initialValues.put("Seq", iSeq);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("IsFree", iIsFree);
			initialValues.put("PackSize", iPackSize);
			initialValues.put("OrderQty", iOrderQty);
			initialValues.put("UnitCode", iUnitCode);
			initialValues.put("UnitFactor", iUnitFactor);
			initialValues.put("Cost", iCost);
			initialValues.put("Price", iPrice);
			initialValues.put("Amount", iAmount);
			initialValues.put("ItemDisc", iItemDisc);
			initialValues.put("DiscLevel1", iDiscLevel1);
			initialValues.put("DiscLevel2", iDiscLevel2);
			initialValues.put("DiscLevel3", iDiscLevel3);
			initialValues.put("ItemDiscPerAmt", iItemDiscPerAmt);
			initialValues.put("ItemDiscBaht", iItemDiscBaht);
			initialValues.put("AvgGroupDisc", iAvgGroupDisc);
			initialValues.put("GroupDiscLevel1", iGroupDiscLevel1);
			initialValues.put("GroupDiscLevel2", iGroupDiscLevel2);
			initialValues.put("GroupDiscLevel3", iGroupDiscLevel3);
			initialValues.put("GroupDiscPerAmt", iGroupDiscPerAmt);
			initialValues.put("GroupDiscBaht", iGroupDiscBaht);
			initialValues.put("AvgCustDisc", iAvgCustDisc);
			initialValues.put("AvgShopTypeDisc", iAvgShopTypeDisc);
			initialValues.put("AvgDiscPer", iAvgDiscPer);
			initialValues.put("AvgDiscBaht", iAvgDiscBaht);
			initialValues.put("NetAmount", iNetAmount);
			initialValues.put("VatAmount", iVatAmount);
			initialValues.put("FreeBy", iFreeBy);
			initialValues.put("Selected", iSelected);
			
			initialValues.put("WhsCode", iWhsCode);
			initialValues.put("ItemPoint", iItemPoint);
			initialValues.put("GroupPoint", iGroupPoint);
			initialValues.put("FlagFree", iFlagFree);
			initialValues.put("FreeByPromType", iFreeByPromType);
			initialValues.put("FreeByPromNo", iFreeByPromNo);
			initialValues.put("FreeByPromCode", iFreeByPromCode);
			initialValues.put("FreeByStepNo", iFreeByStepNo);
			
			initialValues.put("GLAccount", iGLAccount);
			initialValues.put("OrderType", iOrderType);
			initialValues.put("PointByPromType", iPointByPromType);
			initialValues.put("PointByPromNo", iPointByPromNo);
			initialValues.put("PointByPromCode", iPointByPromCode);
			
			initialValues.put("FreeItemDisc", iFreeItemDisc);
			initialValues.put("FreeDiscLevel1", iFreeDiscLevel1);
			initialValues.put("FreeDiscLevel2", iFreeDiscLevel2);
			initialValues.put("FreeDiscLevel3", iFreeDiscLevel3);
			initialValues.put("FreeItemDiscPerAmt", iFreeItemDiscPerAmt);
			initialValues.put("FreeItemDiscBaht", iFreeItemDiscBaht);
			initialValues.put("FreeAvgGroupDisc", iFreeAvgGroupDisc);
			initialValues.put("FreeGroupDiscLevel1", iFreeGroupDiscLevel1);
			initialValues.put("FreeGroupDiscLevel2", iFreeGroupDiscLevel2);
			initialValues.put("FreeGroupDiscLevel3", iFreeGroupDiscLevel3);
			initialValues.put("FreeGroupDiscPerAmt", iFreeGroupDiscPerAmt);
			initialValues.put("FreeGroupDiscBaht", iFreeGroupDiscBaht);
			
			initialValues.put("BudgetCode", iBudgetCode);
			initialValues.put("AccountCode", iAccountCode);
			initialValues.put("SubAccountCode", iSubAccountCode);
			initialValues.put("CostCenterCode", iCostCenterCode);
						
			initialValues.put("last_modified", iLast_modified);
			// The string comparison is case-sensitive, so "True" or "TRUE" takes the update
			// branch.
			if (iStatus.equals("true")){
				db.insert("OrderDetail", null, initialValues);
				ret = true;
			} else {
				// The key has four columns. The same item on the same line is stored twice when
				// IsFree differs, so IsFree must be part of the match.
				String whereClause = "OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?";
				// The update writes every column in initialValues, including the key columns,
				// which are set to the values they were matched by. It returns true only when at
				// least one row matched, so a missing row gives false instead of being created.
				ret = (db.update("OrderDetail", initialValues, whereClause, new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("MixItemSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//OrderDetailCoupon
	public static long OrderDetailCouponRecord(String iOrderNo, String iSeq){
		// Counts rows by the same key that OrderDetailCouponSync updates by. The count is at least
		// 0 and is never null, because count(*) always yields one row.
		String whereClause = "OrderNo=? AND Seq=?";
		String sql = "OrderDetailCoupon WHERE "+whereClause;
		// String.valueOf turns a null key into the text "null". That matches only rows storing
		// that text, never rows where the column is SQL NULL. The same holds for every key binding
		// below.
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)});
		return recorded;
	}
	
	
	/**
	 * Same insert-or-update rule as OrderDetailSync, keyed by OrderNo and Seq only.
	 */
	public static boolean OrderDetailCouponSync(String iStatus, String iOrderNo, String iSeq, String iCouponCode, String iCouponQty, String iValue, String iAmount, String iOrderType, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("OrderNo", iOrderNo);
			initialValues.put("Seq", iSeq);
			initialValues.put("CouponCode", iCouponCode);
			initialValues.put("CouponQty", iCouponQty);
			initialValues.put("Value", iValue);
			initialValues.put("Amount", iAmount);
			initialValues.put("OrderType", iOrderType);
			
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("OrderDetailCoupon", null, initialValues);
				ret = true;
			} else {
				// CouponCode is not part of the key. Every coupon row sharing OrderNo and Seq is
				// overwritten with the same values.
				String whereClause = "OrderNo=? AND Seq=?";
				ret = (db.update("OrderDetailCoupon", initialValues, whereClause, new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("OrderDetailCouponSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	//OrderHeader
	public static long OrderHeaderRecord(String iOrderNo){
		// Counts headers with this OrderNo. No SQLException is caught here, so a query failure
		// reaches the caller.
		String whereClause = "OrderNo=?";
		String sql = "OrderHeader WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iOrderNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update the single header keyed by OrderNo. Every column
	 * is rewritten on update, including CompanyID, BranchCode and EndDaily.
	 */
	public static boolean OrderHeaderSync(String iStatus, String iOrderNo, String iOrderDate, String iOrderTime, String iShipDate, String iSalesNo, String iVanNo, String iCustNo, String iPONo, String iPriceListNo, String iVatType, String iVDate, String iTotalBeforeDisc, String iCustDisc, String iShopTypeDisc, String iDiscPer, String iDiscPerAmt, String iDiscBaht, String iTotalAfterDisc, String iVatTotal, String iNetTotal, String iOrderStatus, String iNote, String iOverCredit, String iCreditLimit, String iCreditBalance, String iSumNetTotal, String iOverCreditAmt, String iLatitude, String iLongtitude, String iSatelliteTime, String iShipAddr, String iOrderType, String iTotalPoint, String iDirectShip, String iBranchNo, String iExport, String iTotalCoupon, String iCompanyID, String iBranchCode, String iEndDaily, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("OrderNo", iOrderNo);
			initialValues.put("OrderDate", iOrderDate);
			initialValues.put("OrderTime", iOrderTime);
			initialValues.put("ShipDate", iShipDate);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("VanNo", iVanNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("PONo", iPONo);
			initialValues.put("PriceListNo", iPriceListNo);
			initialValues.put("VatType", iVatType);
			initialValues.put("VDate", iVDate);
			initialValues.put("TotalBeforeDisc", iTotalBeforeDisc);
			initialValues.put("CustDisc", iCustDisc);
			initialValues.put("ShopTypeDisc", iShopTypeDisc);
			initialValues.put("DiscPer", iDiscPer);
			initialValues.put("DiscPerAmt", iDiscPerAmt);
			initialValues.put("DiscBaht", iDiscBaht);
			initialValues.put("TotalAfterDisc", iTotalAfterDisc);
			initialValues.put("VatTotal", iVatTotal);
			initialValues.put("NetTotal", iNetTotal);
			initialValues.put("OrderStatus", iOrderStatus);
			initialValues.put("Note", iNote);
			initialValues.put("OverCredit", iOverCredit);
			initialValues.put("CreditLimit", iCreditLimit);
			initialValues.put("CreditBalance", iCreditBalance);
			initialValues.put("SumNetTotal", iSumNetTotal);
			initialValues.put("OverCreditAmt", iOverCreditAmt);
			initialValues.put("Latitude", iLatitude);
			initialValues.put("Longtitude", iLongtitude);
			initialValues.put("SatelliteTime", iSatelliteTime);
			initialValues.put("ShipAddr", iShipAddr);
			initialValues.put("OrderType", iOrderType);
			initialValues.put("TotalPoint", iTotalPoint);
			initialValues.put("DirectShip", iDirectShip);
			initialValues.put("BranchNo", iBranchNo);
			initialValues.put("Export", iExport);
			initialValues.put("TotalCoupon", iTotalCoupon);
			
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("EndDaily", iEndDaily);
			// Each Sync method writes last_modified exactly as passed in. Nothing here fills it in
			// when it is null.
			initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")){
				db.insert("OrderHeader", null, initialValues);
				ret = true;
			} else {
				String whereClause = "OrderNo=?";
				// Returns false when no header with this OrderNo exists; the update does not fall
				// back to an insert.
				ret = (db.update("OrderHeader", initialValues, whereClause, new String[]{String.valueOf(iOrderNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("OrderHeaderSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//Outstanding
	public static long OutstandingRecord(String iCustNo, String iInvNumber){
		// An outstanding row is identified by customer plus invoice number together. The same
		// InvNumber under another CustNo is a separate row.
		String whereClause = "CustNo=? AND InvNumber=?";
		String sql = "Outstanding WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
		return recorded;
	}
	
	
	/**
	 * Same insert-or-update rule, keyed by CustNo and InvNumber.
	 */
	public static boolean OutstandingSync(String iStatus, String iCustNo, String iInvNumber, String iInvDate, String iBalance, String iPayTotal, String iCompletely, String iTransferAmt, String iCompanyID, String iBranchCode, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("CustNo", iCustNo);
			initialValues.put("InvNumber", iInvNumber);
			initialValues.put("InvDate", iInvDate);
			initialValues.put("Balance", iBalance);
			initialValues.put("PayTotal", iPayTotal);
			initialValues.put("Completely", iCompletely);
			initialValues.put("TransferAmt", iTransferAmt);
						
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("Outstanding", null, initialValues);
				ret = true;
			} else {
				String whereClause = "CustNo=? AND InvNumber=?";
				ret = (db.update("Outstanding", initialValues, whereClause, new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("OutstandingSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//PaymentDetail
	public static long PaymentDetailRecord(String iPaymentNo, String iInvNo, String iPaymentType, String iCheqNo){
		// The four-column key lets one payment cover several invoices, types and cheques. CheqNo
		// must be bound even for payments without a cheque, and a null binds the text "null" as
		// noted above.
		String whereClause = "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?";
		String sql = "PaymentDetail WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update by the four-column key counted in
	 * PaymentDetailRecord.
	 */
	public static boolean PaymentDetailSync(String iStatus, String iPaymentNo, String iInvNo, String iPaymentType, String iCheqNo, String iCheqDate, String iBankCode, String iPaymentAmt, String iPayInBank, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("PaymentNo", iPaymentNo);
			initialValues.put("InvNo", iInvNo);
			initialValues.put("PaymentType", iPaymentType);
			initialValues.put("CheqNo", iCheqNo);
			initialValues.put("CheqDate", iCheqDate);
			initialValues.put("BankCode", iBankCode);
			initialValues.put("PaymentAmt", iPaymentAmt);
			initialValues.put("PayInBank", iPayInBank);
			
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("PaymentDetail", null, initialValues);
				ret = true;
			} else {
				// The where clause must list the same columns, in the same order as the argument
				// array, as PaymentDetailRecord does.
				String whereClause = "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?";
				ret = (db.update("PaymentDetail", initialValues, whereClause, new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PaymentDetailSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//PaymentHeader
	public static long PaymentHeaderRecord(String iPaymentNo){
		String whereClause = "PaymentNo=?";
		String sql = "PaymentHeader WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPaymentNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update the header keyed by PaymentNo. The TotalX columns
	 * are stored as given, and no total is derived from PaymentDetail here.
	 */
	public static boolean PaymentHeaderSync(String iStatus, String iPaymentNo, String iPaymentDate, String iSalesNo, String iCustNo, String iTotalCash, String iTotalCheq, String iTotalDraff, String iTotalTransfer, String iTotalCoupon, String iTotalDiscNote, String iTotalOther, String iTotalDisc, String iPaymentStatus, String iExport, String iPaymentCode, String iCompanyID, String iBranchCode, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("PaymentNo", iPaymentNo);
			initialValues.put("PaymentDate", iPaymentDate);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("TotalCash", iTotalCash);
			initialValues.put("TotalCheq", iTotalCheq);
			initialValues.put("TotalDraff", iTotalDraff);
			initialValues.put("TotalTransfer", iTotalTransfer);
			initialValues.put("TotalCoupon", iTotalCoupon);
			initialValues.put("TotalDiscNote", iTotalDiscNote);
			initialValues.put("TotalOther", iTotalOther);
			initialValues.put("TotalDisc", iTotalDisc);
			initialValues.put("PaymentStatus", iPaymentStatus);
			initialValues.put("Export", iExport);
			
			initialValues.put("PaymentCode", iPaymentCode);
			
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")){
				db.insert("PaymentHeader", null, initialValues);
				ret = true;
			} else {
				// The trailing space in the clause does not change the SQL.
				String whereClause = "PaymentNo=? ";
				ret = (db.update("PaymentHeader", initialValues, whereClause, new String[]{String.valueOf(iPaymentNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PaymentHeaderSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//Period
	public static long PeriodRecord(String iPeriodNo){
		String whereClause = "PeriodNo=?";
		String sql = "Period WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPeriodNo)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update by PeriodNo. StartDate and EndDate are stored as
	 * passed, without format checks.
	 */
	public static boolean PeriodSync(String iStatus, String iPeriodNo, String iStartDate, String iEndDate, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("PeriodNo", iPeriodNo);
			initialValues.put("StartDate", iStartDate);
			initialValues.put("EndDate", iEndDate);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("Period", null, initialValues);
				ret = true;
			} else {
				String whereClause = "PeriodNo=? ";
				ret = (db.update("Period", initialValues, whereClause, new String[]{String.valueOf(iPeriodNo)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PeriodSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	
	//PromGroup
	public static long PromGroupRecord(String iGroupCode){
		String whereClause = "GroupCode=?";
		String sql = "PromGroup WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iGroupCode)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update by GroupCode.
	 */
	public static boolean PromGroupSync(String iStatus, String iGroupCode, String iGroupDesc, String iMinimumSKU, String iBigUnit, String iEqualPackSize, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("GroupCode", iGroupCode);
			initialValues.put("GroupDesc", iGroupDesc);
			initialValues.put("MinimumSKU", iMinimumSKU);
			initialValues.put("BigUnit", iBigUnit);
			initialValues.put("EqualPackSize", iEqualPackSize);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("PromGroup", null, initialValues);
				ret = true;
			} else {
				String whereClause = "GroupCode=? ";
				ret = (db.update("PromGroup", initialValues, whereClause, new String[]{String.valueOf(iGroupCode)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PromGroupSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Removes every PromGroup row with this GroupCode and touches no other table. PromGroupItem
	 * rows for the group are removed through PromGroupItemSync_del. There is no catch here, so a
	 * SQLException reaches the caller.
	 */
	public static boolean PromGroupSync_del(String iGroupCode){
		boolean ret = false;
		String whereClause = "GroupCode = ?";
		ret = (db.delete("PromGroup", whereClause, new String[]{String.valueOf(iGroupCode)}) >= 0);
		return ret;
	}
	
	//PromGroupItem
	public static long PromGroupItemRecord(String iGroupCode, String iItemCode){
		String whereClause = "GroupCode=? AND ItemCode=?";
		String sql = "PromGroupItem WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
		return recorded;
	}
	
	
	/**
	 * Insert when iStatus is "true", else update MinimumOrder and last_modified for the GroupCode
	 * and ItemCode pair.
	 */
	public static boolean PromGroupItemSync(String iStatus, String iGroupCode, String iItemCode, String iMinimumOrder, String iLast_modified){
		boolean ret = false;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("GroupCode", iGroupCode);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("MinimumOrder", iMinimumOrder);
			initialValues.put("last_modified", iLast_modified);
			if (iStatus.equals("true")){
				db.insert("PromGroupItem", null, initialValues);
				ret = true;
			} else {
				String whereClause = "GroupCode=? AND ItemCode=?";
				ret = (db.update("PromGroupItem", initialValues, whereClause, new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)}) > 0);
			}
		} catch (SQLException e) {
			Log.v("PromGroupItemSync(DBAdapter)", e.getMessage()); 
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Deletes only the single GroupCode and ItemCode pair. Other items in the group stay.
	 */
	public static boolean PromGroupItemSync_del(String iGroupCode, String iItemCode){
		boolean ret = false;
		String whereClause = "GroupCode = ? AND ItemCode = ?";
		ret = (db.delete("PromGroupItem", whereClause, new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)}) >= 0);
		return ret;
	}
	

	//PromHeader
	public static long PromHeaderRecord(String iPromType, String iPromNo){
		// PromNo is matched together with PromType. The same PromNo under a different type counts
		// as a different header.
		String whereClause = "PromType=? AND PromNo=?";
		String sql = "PromHeader WHERE "+whereClause;
		long recorded = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " +sql, new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)});
		return recorded;
	}
	
	
}
