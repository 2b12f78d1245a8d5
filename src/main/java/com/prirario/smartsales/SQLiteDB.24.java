package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static helpers around one shared database handle. For each table there is a Record method that
 * counts rows by key and a Sync method that inserts or updates one row by the same key.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    /**
     * Must be open before any method here is called. A null handle throws NullPointerException,
     * which none of the catch blocks handle.
     */
    private static SQLiteDatabase db;

    // Key values are bound as arguments; a null key is bound as the text "null".
    public static long OrderDetailRecord(String iOrderNo,String iSeq,String iIsFree,String iItemCode){
		// The count decides between the two Sync paths: 0 means no row exists yet for this key. If
		// the count is above 1, the update in OrderDetailSync rewrites every matching row.
		long n = DatabaseUtils.queryNumEntries(db, "OrderDetail", "OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)});
        return n;
	}
	
	/**
	 * Writes one OrderDetail row keyed by OrderNo, Seq, IsFree and ItemCode. Every column is put,
	 * so an update overwrites all of them, key columns included, and a null argument sets that
	 * column to NULL.
	 */
	public static boolean OrderDetailSync(String iStatus,
										  String iOrderNo,
										  String iSeq,
										  String iItemCode,
										  String iIsFree,
										  String iPackSize,
										  String iOrderQty,
										  String iUnitCode,
										  String iUnitFactor,
										  String iCost,
										  String iPrice,
										  String iAmount,
										  String iItemDisc,
										  String iDiscLevel1,
										  String iDiscLevel2,
										  String iDiscLevel3,
										  String iItemDiscPerAmt,
										  String iItemDiscBaht,
										  String iAvgGroupDisc,
										  String iGroupDiscLevel1,
										  String iGroupDiscLevel2,
										  String iGroupDiscLevel3,
										  String iGroupDiscPerAmt,
										  String iGroupDiscBaht,
										  String iAvgCustDisc,
										  String iAvgShopTypeDisc,
										  String iAvgDiscPer,
										  String iAvgDiscBaht,
										  String iNetAmount,
										  String iVatAmount,
										  String iFreeBy,
										  String iSelected,
										  String iWhsCode,
										  String iItemPoint,
										  String iGroupPoint,
										  String iFlagFree,
										  String iFreeByPromType,
										  String iFreeByPromNo,
										  String iFreeByPromCode,
										  String iFreeByStepNo,
										  String iGLAccount,
										  String iOrderType,
										  String iPointByPromType,
										  String iPointByPromNo,
										  String iPointByPromCode,
										  String iFreeItemDisc, String iFreeDiscLevel1,
										  String iFreeDiscLevel2, String iFreeDiscLevel3,
										  String iFreeItemDiscPerAmt, String iFreeItemDiscBaht,
										  String iFreeAvgGroupDisc, String iFreeGroupDiscLevel1,
										  String iFreeGroupDiscLevel2, String iFreeGroupDiscLevel3,
										  String iFreeGroupDiscPerAmt, String iFreeGroupDiscBaht,
										  String sBudgetCode,
										  String sAccountCode,
										  String sSubAccountCode,
										  String sCostCenterCode,
										  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("OrderNo", iOrderNo);
			dbValue.put("Seq", iSeq);
			dbValue.put("ItemCode", iItemCode);
			dbValue.put("IsFree", iIsFree);
			dbValue.put("PackSize", iPackSize);
			dbValue.put("OrderQty", iOrderQty);
			dbValue.put("UnitCode", iUnitCode);
			dbValue.put("UnitFactor", iUnitFactor);
			dbValue.put("Cost", iCost);
			dbValue.put("Price", iPrice);
			dbValue.put("Amount", iAmount);
			dbValue.put("ItemDisc", iItemDisc);
			dbValue.put("DiscLevel1", iDiscLevel1);
			dbValue.put("DiscLevel2", iDiscLevel2);
			dbValue.put("DiscLevel3", iDiscLevel3);
			dbValue.put("ItemDiscPerAmt", iItemDiscPerAmt);
			dbValue.put("ItemDiscBaht", iItemDiscBaht);
			dbValue.put("AvgGroupDisc", iAvgGroupDisc);
			dbValue.put("GroupDiscLevel1", iGroupDiscLevel1);
			dbValue.put("GroupDiscLevel2", iGroupDiscLevel2);
			dbValue.put("GroupDiscLevel3", iGroupDiscLevel3);
			dbValue.put("GroupDiscPerAmt", iGroupDiscPerAmt);
			dbValue.put("GroupDiscBaht", iGroupDiscBaht);
			dbValue.put("AvgCustDisc", iAvgCustDisc);
			dbValue.put("AvgShopTypeDisc", iAvgShopTypeDisc);
			dbValue.put("AvgDiscPer", iAvgDiscPer);
			dbValue.put("AvgDiscBaht", iAvgDiscBaht);
			dbValue.put("NetAmount", iNetAmount);
			dbValue.put("VatAmount", iVatAmount);
			dbValue.put("FreeBy", iFreeBy);
			dbValue.put("Selected", iSelected);
			dbValue.put("WhsCode", iWhsCode);
			dbValue.put("ItemPoint", iItemPoint);
			dbValue.put("GroupPoint", iGroupPoint);
			dbValue.put("FlagFree", iFlagFree);
			dbValue.put("FreeByPromType", iFreeByPromType);
			dbValue.put("FreeByPromNo", iFreeByPromNo);
			dbValue.put("FreeByPromCode", iFreeByPromCode);
			dbValue.put("FreeByStepNo", iFreeByStepNo);
			dbValue.put("GLAccount", iGLAccount);
			dbValue.put("OrderType", iOrderType);
			dbValue.put("PointByPromType", iPointByPromType);
			dbValue.put("PointByPromNo", iPointByPromNo);
			dbValue.put("PointByPromCode", iPointByPromCode);
			dbValue.put("FreeItemDisc", iFreeItemDisc);
			dbValue.put("FreeDiscLevel1", iFreeDiscLevel1);
			dbValue.put("FreeDiscLevel2", iFreeDiscLevel2);
			dbValue.put("FreeDiscLevel3", iFreeDiscLevel3);
			dbValue.put("FreeItemDiscPerAmt", iFreeItemDiscPerAmt);
			dbValue.put("FreeItemDiscBaht", iFreeItemDiscBaht);
			dbValue.put("FreeAvgGroupDisc", iFreeAvgGroupDisc);
			dbValue.put("FreeGroupDiscLevel1", iFreeGroupDiscLevel1);
			dbValue.put("FreeGroupDiscLevel2", iFreeGroupDiscLevel2);
			dbValue.put("FreeGroupDiscLevel3", iFreeGroupDiscLevel3);
			dbValue.put("FreeGroupDiscPerAmt", iFreeGroupDiscPerAmt);
			dbValue.put("FreeGroupDiscBaht", iFreeGroupDiscBaht);
			dbValue.put("BudgetCode", sBudgetCode);
			dbValue.put("AccountCode", sAccountCode);
			dbValue.put("SubAccountCode", sSubAccountCode);
			dbValue.put("CostCenterCode", sCostCenterCode);
			dbValue.put("last_modified", iLast_modified);
	
			// Only the exact lowercase text "true" inserts, and any other value updates. A null
			// iStatus throws NullPointerException, which escapes the SQLException handler.
			if(iStatus.equals("true"))
			{
				// The row id returned by insert is not read, so true here means the insert was
				// issued. A null key value is stored as SQL NULL, while Record and update bind the
				// text "null", so neither of them matches that row afterwards.
				db.insert("OrderDetail", null, dbValue);
				blResult = true;
			}
			else
			{
	            int i = db.update("OrderDetail", dbValue, "OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)});
	            // This is true only when at least one row matched the key. When nothing matches,
	            // nothing is inserted and the result is false.
	            blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "MixItemSync : " + sqlerror.getMessage());
            // blResult is still false here, because both assignments come after the calls that can
            // throw. Only android.database.SQLException is caught; other runtime exceptions
            // propagate.
            return blResult;
		}
		
		return blResult;
	}
	
	/**
	 * The key is OrderNo and Seq only. CouponCode does not take part, so two coupons on the same
	 * line count as one key.
	 */
	public static long OrderDetailCouponRecord(String iOrderNo,String iSeq){
		long n = DatabaseUtils.queryNumEntries(db, "OrderDetailCoupon", "OrderNo=? AND Seq=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)});
        return n;
	}
	
	/**
	 * Same insert-or-update rule as OrderDetailSync, for the OrderDetailCoupon table.
	 */
	public static boolean OrderDetailCouponSync(String iStatus,
  			  							  String iOrderNo ,
  			  							  String iSeq,
  			  							  String iCouponCode ,
  			  							  String iCouponQty ,
  			  							  String iValue,
  			  							  String iAmount ,
  			  						      String iOrderType ,
  			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("OrderNo", iOrderNo);
			dbValue.put("Seq", iSeq);
			dbValue.put("CouponCode", iCouponCode);
			dbValue.put("CouponQty", iCouponQty);
			dbValue.put("Value", iValue);
			dbValue.put("Amount", iAmount);
			dbValue.put("OrderType", iOrderType);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("OrderDetailCoupon", null, dbValue);
				blResult = true;
			}
			else
			{
				// Matching is on OrderNo and Seq, so every coupon row on that order line receives
				// these values, CouponCode included.
				int i = db.update("OrderDetailCoupon", dbValue, "OrderNo=? AND Seq=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq)});
		        blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "OrderDetailCouponSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long OrderHeaderRecord(String iOrderNo){
		long n = DatabaseUtils.queryNumEntries(db, "OrderHeader", "OrderNo=?", new String[]{String.valueOf(iOrderNo)});
        return n;
	}
	
	/**
	 * Writes one OrderHeader row keyed by OrderNo. The update path replaces every header column,
	 * so callers must pass the full set of current values, not just the changed ones.
	 */
	public static boolean OrderHeaderSync(String iStatus,
			  							  String iOrderNo ,
			  							  String iOrderDate ,
			  							  String iOrderTime,
			  							  String iShipDate ,
			  							  String iSalesNo,
			  							  String iVanNo ,
			  						      String iCustNo ,
			  							  String iPONo ,
			  							  String iPriceListNo ,
			  							  String iVatType ,
			  							  String iVDate ,
			  							  String iTotalBeforeDisc ,
			  							  String iCustDisc ,
			  							  String iShopTypeDisc ,
			  							  String iDiscPer ,
			  							  String iDiscPerAmt ,
			  							  String iDiscBaht ,
			  							  String iTotalAfterDisc ,
			  							  String iVatTotal ,
			  							  String iNetTotal ,
			  							  String iOrderStatus ,
			  							  String iNote ,
			  							  String iOverCredit ,
			  							  String iCreditLimit ,
			  							  String iCreditBalance ,
			  							  String iSumNetTotal ,
			  							  String iOverCreditAmt ,
			  							  String iLatitude ,
			  							  String iLongtitude ,
			  							  String iSatelliteTime ,
			  							  String iShipAddr ,
			  							  String iOrderType,
			  							  String iTotalPoint,
			  							  String iDirectShip,
			  							  String iBranchNo,
			  							  String iExport,
			  							  String iTotalCoupon,
			  							  String iCompanyID,
			  							  String iBranchCode,
			  							  String iEndDaily,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("OrderNo", iOrderNo);
			dbValue.put("OrderDate", iOrderDate);
			dbValue.put("OrderTime", iOrderTime);
			dbValue.put("ShipDate", iShipDate);
			dbValue.put("SalesNo", iSalesNo);
			dbValue.put("VanNo", iVanNo);
			dbValue.put("CustNo", iCustNo);
			dbValue.put("PONo", iPONo);
			dbValue.put("PriceListNo", iPriceListNo);
			dbValue.put("VatType", iVatType);
			dbValue.put("VDate", iVDate);
			dbValue.put("TotalBeforeDisc", iTotalBeforeDisc);
			dbValue.put("CustDisc", iCustDisc);
			dbValue.put("ShopTypeDisc", iShopTypeDisc);
			dbValue.put("DiscPer", iDiscPer);
			dbValue.put("DiscPerAmt", iDiscPerAmt);
			dbValue.put("DiscBaht", iDiscBaht);
			dbValue.put("TotalAfterDisc", iTotalAfterDisc);
			dbValue.put("VatTotal", iVatTotal);
			dbValue.put("NetTotal", iNetTotal);
			dbValue.put("OrderStatus", iOrderStatus);
			dbValue.put("Note", iNote);
			dbValue.put("OverCredit", iOverCredit);
			dbValue.put("CreditLimit", iCreditLimit);
			dbValue.put("CreditBalance", iCreditBalance);
			dbValue.put("SumNetTotal", iSumNetTotal);
			dbValue.put("OverCreditAmt", iOverCreditAmt);
			dbValue.put("Latitude", iLatitude);
			dbValue.put("Longtitude", iLongtitude);
			dbValue.put("SatelliteTime", iSatelliteTime);
			dbValue.put("ShipAddr", iShipAddr);
			dbValue.put("OrderType", iOrderType);
			dbValue.put("TotalPoint", iTotalPoint);
			dbValue.put("DirectShip", iDirectShip);
			dbValue.put("BranchNo", iBranchNo);
			dbValue.put("Export", iExport);
			dbValue.put("TotalCoupon", iTotalCoupon);
			dbValue.put("CompanyID", iCompanyID);
			dbValue.put("BranchCode", iBranchCode);
			dbValue.put("EndDaily", iEndDaily);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("OrderHeader", null, dbValue);
				blResult = true;
			}
			else
			{
	            // OrderNo is also in dbValue, so the key is rewritten with the same value it was
	            // matched on.
	            int i = db.update("OrderHeader", dbValue, "OrderNo=?", new String[]{String.valueOf(iOrderNo)});
	            blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "OrderHeaderSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * Outstanding rows are keyed by customer and invoice number together, so one invoice number
	 * may exist under several customers.
	 */
	public static long OutstandingRecord(String iCustNo,String iInvNumber){
		long n = DatabaseUtils.queryNumEntries(db, "Outstanding", "CustNo=? AND InvNumber=?", new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
        return n;
	}
	
	public static boolean OutstandingSync(String iStatus,
			  							  String iCustNo,
			  							  String iInvNumber,
			  							  String iInvDate,
			  							  String iBalance,
			  							  String iPayTotal,
			  							  String iCompletely,
			  							  String iTransferAmt,
		  							      String iCompanyID,
		  							      String iBranchCode,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("CustNo", iCustNo);
			dbValue.put("InvNumber", iInvNumber);
			dbValue.put("InvDate", iInvDate);
			dbValue.put("Balance", iBalance);
			dbValue.put("PayTotal", iPayTotal);
			dbValue.put("Completely", iCompletely);
			dbValue.put("TransferAmt", iTransferAmt);
			dbValue.put("CompanyID", iCompanyID);
			dbValue.put("BranchCode", iBranchCode);
			dbValue.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("Outstanding", null, dbValue);
				blResult = true;
			}
			else
			{
				// Customer and invoice number here must match those used in OutstandingRecord, or
				// the count and the update disagree.
				int i = db.update("Outstanding", dbValue, "CustNo=? AND InvNumber=?", new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "OutstandingSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * All four columns form the key, so a payment row is identified by its cheque number as well.
	 * Rows whose CheqNo was stored as NULL are not counted.
	 */
	public static long PaymentDetailRecord(String iPaymentNo,String iInvNo,String iPaymentType,String iCheqNo){
		long n = DatabaseUtils.queryNumEntries(db, "PaymentDetail", "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)});
        return n;
	}
	
	public static boolean PaymentDetailSync(String iStatus,
			  							  String iPaymentNo ,
			  							  String iInvNo ,
			  							  String iPaymentType ,
			  							  String iCheqNo ,
			  							  String iCheqDate ,
			  							  String iBankCode ,
			  							  String iPaymentAmt ,
			  							  String iPayInBank ,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("PaymentNo", iPaymentNo);
			dbValue.put("InvNo", iInvNo);
			dbValue.put("PaymentType", iPaymentType);
			dbValue.put("CheqNo", iCheqNo);
			dbValue.put("CheqDate", iCheqDate);
			dbValue.put("BankCode", iBankCode);
			dbValue.put("PaymentAmt", iPaymentAmt);
			dbValue.put("PayInBank", iPayInBank);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("PaymentDetail", null, dbValue);
				blResult = true;
			}
			else
			{
				// The key here is the same four columns as PaymentDetailRecord, bound in the same
				// order as the placeholders.
				int i = db.update("PaymentDetail", dbValue, "PaymentNo=? AND InvNo=? AND PaymentType=? AND CheqNo=?", new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType), String.valueOf(iCheqNo)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PaymentDetailSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long PaymentHeaderRecord(String iPaymentNo){
		long n = DatabaseUtils.queryNumEntries(db, "PaymentHeader", "PaymentNo=?", new String[]{String.valueOf(iPaymentNo)});
        return n;
	}
	
	/**
	 * Writes one PaymentHeader row keyed by PaymentNo, using the same insert-or-update rule as the
	 * other Sync methods.
	 */
	public static boolean PaymentHeaderSync(String iStatus,
			  							  String iPaymentNo ,
			  							  String iPaymentDate ,
			  							  String iSalesNo ,
			  							  String iCustNo ,
			  							  String iTotalCash ,
			  							  String iTotalCheq ,
			  							  String iTotalDraff ,
			  							  String iTotalTransfer ,
			  							  String iTotalCoupon ,
			  							  String iTotalDiscNote ,
			  							  String iTotalOther ,
			  							  String iTotalDisc ,
			  							  String iPaymentStatus ,
			  							  String iExport ,
			  							  String iPaymentCode ,
			  							  String iCompanyID ,
			  							  String iBranchCode ,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("PaymentNo", iPaymentNo);
			dbValue.put("PaymentDate", iPaymentDate);
			dbValue.put("SalesNo", iSalesNo);
			dbValue.put("CustNo", iCustNo);
			dbValue.put("TotalCash", iTotalCash);
			dbValue.put("TotalCheq", iTotalCheq);
			dbValue.put("TotalDraff", iTotalDraff);
			dbValue.put("TotalTransfer", iTotalTransfer);
			dbValue.put("TotalCoupon", iTotalCoupon);
			dbValue.put("TotalDiscNote", iTotalDiscNote);
			dbValue.put("TotalOther", iTotalOther);
			dbValue.put("TotalDisc", iTotalDisc);
			dbValue.put("PaymentStatus", iPaymentStatus);
			dbValue.put("Export", iExport);
			dbValue.put("PaymentCode", iPaymentCode);
			dbValue.put("CompanyID", iCompanyID);
			dbValue.put("BranchCode", iBranchCode);
			dbValue.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("PaymentHeader", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("PaymentHeader", dbValue, "PaymentNo=?", new String[]{String.valueOf(iPaymentNo)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PaymentHeaderSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long PeriodRecord(String iPeriodNo){
		long n = DatabaseUtils.queryNumEntries(db, "Period", "PeriodNo=?", new String[]{String.valueOf(iPeriodNo)});
        return n;
	}
	
	/**
	 * Period rows are keyed by PeriodNo alone. StartDate and EndDate are stored exactly as the
	 * strings given.
	 */
	public static boolean PeriodSync(String iStatus,
  			  							  String iPeriodNo ,
  			  							  String iStartDate ,
  			  							  String iEndDate ,
  			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("PeriodNo", iPeriodNo);
			dbValue.put("StartDate", iStartDate);
			dbValue.put("EndDate", iEndDate);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("Period", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("Period", dbValue, "PeriodNo=?", new String[]{String.valueOf(iPeriodNo)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PeriodSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
    public static long PromGroupRecord(String iGroupCode){
		long n = DatabaseUtils.queryNumEntries(db, "PromGroup", "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
        return n;
	}
	
	/**
	 * PromGroup rows are keyed by GroupCode alone. The remaining values are stored as the strings
	 * given.
	 */
	public static boolean PromGroupSync(String iStatus,
  			  							  String iGroupCode ,
  			  							  String iGroupDesc ,
  			  							  String iMinimumSKU ,
  			  							  String iBigUnit ,
  			  							  String iEqualPackSize ,
  			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("GroupCode", iGroupCode);
			dbValue.put("GroupDesc", iGroupDesc);
			dbValue.put("MinimumSKU", iMinimumSKU);
			dbValue.put("BigUnit", iBigUnit);
			dbValue.put("EqualPackSize", iEqualPackSize);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("PromGroup", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("PromGroup", dbValue, "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PromGroupSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * Removes every PromGroup row with this code. SQLException is not caught here and reaches the
	 * caller.
	 */
	public static boolean PromGroupSync_del(String iGroupCode){
		int i = db.delete("PromGroup", "GroupCode = ?", new String[]{String.valueOf(iGroupCode)});
		// delete returns the number of rows removed, which is never negative. So this is true also
		// when no row matched.
		return (i >= 0?true:false);
	}
	
	/**
	 * The key pairs GroupCode with ItemCode, so one item can belong to several groups.
	 */
	public static long PromGroupItemRecord(String iGroupCode,String iItemCode){
		long n = DatabaseUtils.queryNumEntries(db, "PromGroupItem", "GroupCode=? AND ItemCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
        return n;
	}
	
	/**
	 * Same insert-or-update rule, keyed by GroupCode and ItemCode.
	 */
	public static boolean PromGroupItemSync(String iStatus,
			  							  String iGroupCode ,
			  							  String iItemCode ,
			  							  String iMinimumOrder ,
			  							  String iLast_modified){
		Boolean blResult=false;
		try
		{
			ContentValues dbValue = new ContentValues();
			dbValue.put("GroupCode", iGroupCode);
			dbValue.put("ItemCode", iItemCode);
			dbValue.put("MinimumOrder", iMinimumOrder);
			dbValue.put("last_modified", iLast_modified);
		
			if(iStatus.equals("true"))
			{
				db.insert("PromGroupItem", null, dbValue);
				blResult = true;
			}
			else
			{
				int i = db.update("PromGroupItem", dbValue, "GroupCode=? AND ItemCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
				blResult=(i > 0 ? true : false);
			}
		}
		catch (SQLException sqlerror)
		{
			Log.v("SQLiteDB", "PromGroupItemSync : " + sqlerror.getMessage());
		    return blResult;
		}
		return blResult;
	}
	
	/**
	 * Removes the rows for this group and item pair. As in PromGroupSync_del, the result is true
	 * even when nothing was deleted, and SQLException is not caught.
	 */
	public static boolean PromGroupItemSync_del(String iGroupCode,String iItemCode){
		int i = db.delete("PromGroupItem", "GroupCode = ? AND ItemCode = ?", new String[]{String.valueOf(iGroupCode), String.valueOf(iItemCode)});
		return (i >= 0?true:false);
	}
	
	/**
	 * Counts promotion headers by PromType and PromNo together. PromNo alone does not identify a
	 * header.
	 */
	public static long PromHeaderRecord(String iPromType,String iPromNo){
		long n = DatabaseUtils.queryNumEntries(db, "PromHeader", "PromType=? AND PromNo=?", new String[]{String.valueOf(iPromType), String.valueOf(iPromNo)});
        return n;
	}
	
}
