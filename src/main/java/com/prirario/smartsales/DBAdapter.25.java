package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

// For several tables: a method that counts matching rows and a method that inserts or updates
// a row from its string arguments ("true" as status means insert, anything else means update).
public class DBAdapter {

	/**
	 * Every method uses this field directly, so it must hold an open database before any call. A
	 * null db fails with NullPointerException, not SQLException.
	 */
	private static SQLiteDatabase db;

	/**
	 * Returns how many RefundType rows have this code, with 0 meaning none. It uses the same where
	 * clause as the update in RefundTypeSync, so a count above 0 means that update would match at
	 * least one row.
	 */
	public static long RefundTypeRecord(String iRTypeCode)
	{
		String Sqlstr;
		Sqlstr= "RTypeCode=?";
		// String.valueOf turns a null code into the text "null". A null argument therefore matches
		// rows holding that text, never rows whose code is SQL NULL.
		return DatabaseUtils.queryNumEntries(db,"RefundType",Sqlstr,new String[]{String.valueOf(iRTypeCode)});
	}

	/**
	 * Inserts or updates one RefundType row from string arguments. Returns false when the update
	 * matched no rows or a SQLException was thrown.
	 */
	public static boolean RefundTypeSync(String iStatus, String iRTypeCode, String iRTypeDesc, String iIsIncrement, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			// The key column is put along with the rest, so an update rewrites it with the value
			// it was matched on and leaves it unchanged. Null arguments are stored as SQL NULL.
			ContentValues iv = new ContentValues();
			iv.put("RTypeCode", iRTypeCode);
			iv.put("RTypeDesc", iRTypeDesc);
			iv.put("IsIncrement", iIsIncrement);
			iv.put("last_modified", iLast_modified);
			// Status must equal the exact lower-case text "true" to insert. "True", "1" or an
			// empty string all take the update path. A null status throws NullPointerException,
			// which the SQLException catch does not handle.
			if (iStatus.equals("true"))
			{
				db.insert("RefundType", null, iv);
				// The row id from insert is not read. Insert reports a failed write by returning
				// -1 instead of throwing, so this branch returns true either way.
				iRec = true;
			}
			else
			{
				Sqlstr= "RTypeCode=?";
				int cnt2 = db.update("RefundType", iv,Sqlstr, new String[]{String.valueOf(iRTypeCode)});
				// cnt2 counts every row matching the code, so it can exceed 1 if codes repeat. Any
				// count above 0 is success. Zero matches returns false without inserting anything.
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			// Only the message is logged, at verbose level. The stack trace is not logged, and the
			// method returns false instead of rethrowing.
			Log.v("RefundTypeSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RegionRecord(String iRegionCode)
	{
		String Sqlstr;
		Sqlstr= "RegionCode=?";
		return DatabaseUtils.queryNumEntries(db,"Region",Sqlstr,new String[]{String.valueOf(iRegionCode)});
	}

	public static boolean RegionSync(String iStatus, String iRegionCode, String iRegionDesc, String iCompanyID, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RegionCode", iRegionCode);
			iv.put("RegionDesc", iRegionDesc);
			iv.put("CompanyID", iCompanyID);
			iv.put("last_modified", iLast_modified);

			if (iStatus.equals("true"))
			{
				db.insert("Region", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RegionCode=?";
				int cnt2 = db.update("Region", iv,Sqlstr, new String[]{String.valueOf(iRegionCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RegionSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Matches ReqNo and Seq together, so ("R1","1") and ("R1","2") are counted as separate rows.
	 */
	public static long ReqDetailRecord(String iReqNo, String iSeq)
	{
		String Sqlstr;
		Sqlstr= "ReqNo=? AND Seq=?";
		return DatabaseUtils.queryNumEntries(db,"ReqDetail",Sqlstr,new String[]{String.valueOf(iReqNo), String.valueOf(iSeq)});
	}

	/**
	 * The update is keyed on ReqNo and Seq together, the same pair counted by ReqDetailRecord.
	 */
	public static boolean ReqDetailSync(String iStatus, String iReqNo, String iSeq, String iItemCode, String iOnhandQty, String iRequestQty,
										String iRequestUnitCode, String iRequestUnitFactor, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("ReqNo", iReqNo);
			iv.put("Seq", iSeq);
			iv.put("ItemCode", iItemCode);
			iv.put("OnhandQty", iOnhandQty);
			iv.put("RequestQty", iRequestQty);
			iv.put("RequestUnitCode", iRequestUnitCode);
			iv.put("RequestUnitFactor", iRequestUnitFactor);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("ReqDetail", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "ReqNo=? AND Seq=?";
				int cnt2 = db.update("ReqDetail", iv,Sqlstr, new String[]{String.valueOf(iReqNo), String.valueOf(iSeq)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("ReqDetailSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long ReqHeaderRecord(String iReqNo)
	{
		String Sqlstr;
		Sqlstr= "ReqNo=?";
		return DatabaseUtils.queryNumEntries(db,"ReqHeader",Sqlstr,new String[]{String.valueOf(iReqNo)});
	}

	/**
	 * iStatus only chooses insert or update. iReqStatus is plain data written to the ReqStatus
	 * column.
	 */
	public static boolean ReqHeaderSync(String iStatus, String iReqNo, String iReqDate, String iSalesNo, String iVanNo,
										String iShipDate, String iShipTo, String iReqStatus, String iExport, String iCompanyID, String iBranchCode, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("ReqNo", iReqNo);
			iv.put("ReqDate", iReqDate);
			iv.put("SalesNo", iSalesNo);
			iv.put("VanNo", iVanNo);
			iv.put("ShipDate", iShipDate);
			iv.put("ShipTo", iShipTo);
			iv.put("ReqStatus", iReqStatus);
			iv.put("Export", iExport);
			iv.put("CompanyID", iCompanyID);
			iv.put("BranchCode", iBranchCode);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("ReqHeader", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "ReqNo=?";
				int cnt2 = db.update("ReqHeader", iv,Sqlstr, new String[]{String.valueOf(iReqNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("ReqHeaderSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RewardRecord(String iRewardCode)
	{
		String Sqlstr;
		Sqlstr= "RewardCode=?";
		return DatabaseUtils.queryNumEntries(db,"Reward",Sqlstr,new String[]{String.valueOf(iRewardCode)});
	}
	public static boolean RewardSync(String iStatus, String iRewardCode, String iRewardName, String iPoint, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardCode", iRewardCode);
			iv.put("RewardName", iRewardName);
			iv.put("Point", iPoint);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("Reward", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardCode=?";
				int cnt2 = db.update("Reward", iv,Sqlstr, new String[]{String.valueOf(iRewardCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Matches RewardNo and ItemCode together, so one reward number can hold many item rows.
	 */
	public static long RewardDetailRecord(String iRewardNo, String iItemCode)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=? AND ItemCode=?";
		return DatabaseUtils.queryNumEntries(db,"RewardDetail",Sqlstr,new String[]{String.valueOf(iRewardNo), String.valueOf(iItemCode)});
	}
	public static boolean RewardDetailSync(String iStatus, String iRewardNo, String iItemCode, String iPoint, String iQty, String iUnitCode,
										   String iUnitFactor, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("ItemCode", iItemCode);
			iv.put("Point", iPoint);
			iv.put("Qty", iQty);
			iv.put("UnitCode", iUnitCode);
			iv.put("UnitFactor", iUnitFactor);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardDetail", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=? AND ItemCode=?";
				int cnt2 = db.update("RewardDetail", iv,Sqlstr, new String[]{String.valueOf(iRewardNo), String.valueOf(iItemCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardDetailSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RewardHeaderRecord(String iRewardNo)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=?";
		return DatabaseUtils.queryNumEntries(db,"RewardHeader",Sqlstr,new String[]{String.valueOf(iRewardNo)});
	}
	public static boolean RewardHeaderSync(String iStatus, String iRewardNo, String iRewardName, String iAlway, String iStartDate, String iEndDate,
										   String iApproved, String iCreatedDate, String iNote, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("RewardName", iRewardName);
			iv.put("Alway", iAlway);
			iv.put("StartDate", iStartDate);
			iv.put("EndDate", iEndDate);
			iv.put("Approved", iApproved);
			iv.put("CreatedDate", iCreatedDate);
			iv.put("Note", iNote);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardHeader", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=?";
				int cnt2 = db.update("RewardHeader", iv,Sqlstr, new String[]{String.valueOf(iRewardNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardHeaderSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Dates are matched as exact text. The same period written in another format, such as with a
	 * different separator, counts as a different row.
	 */
	public static long RewardPeriodRecord(String iStartDate, String iEndDate)
	{
		String Sqlstr;
		Sqlstr= "StartDate=? AND EndDate=?";
		return DatabaseUtils.queryNumEntries(db,"RewardPeriod",Sqlstr,new String[]{String.valueOf(iStartDate), String.valueOf(iEndDate)});
	}
	public static boolean RewardPeriodSync(String iStatus, String iStartDate, String iEndDate, String iPromotionNo, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("StartDate", iStartDate);
			iv.put("EndDate", iEndDate);
			iv.put("PromotionNo", iPromotionNo);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardPeriod", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "StartDate=? AND EndDate=?";
				int cnt2 = db.update("RewardPeriod", iv,Sqlstr, new String[]{String.valueOf(iStartDate), String.valueOf(iEndDate)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardPeriodSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Matches RewardNo, RewardCode and Seq together. All three must be equal for a row to count.
	 */
	public static long RewardTransacDetailRecord(String iRewardNo, String iRewardCode, String iSeq)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=? AND RewardCode=? AND Seq=?";
		return DatabaseUtils.queryNumEntries(db,"RewardTransacDetail",Sqlstr,new String[]{String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq)});
	}

	public static boolean RewardTransacDetailSync(String iStatus, String iRewardNo, String iRewardCode, String iSeq, String iRewardQty,
												  String iRewardUnit, String iPointCollection, String iAmtCollection, String iQtyCollection,
												  String iExchangeUnit, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("RewardCode", iRewardCode);
			iv.put("Seq", iSeq);
			iv.put("RewardQty", iRewardQty);
			iv.put("RewardUnit", iRewardUnit);
			iv.put("PointCollection", iPointCollection);
			iv.put("AmtCollection", iAmtCollection);
			iv.put("QtyCollection", iQtyCollection);
			iv.put("Seq", iExchangeUnit);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardTransacDetail", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=? AND RewardCode=? AND Seq=?";
				int cnt2 = db.update("RewardTransacDetail", iv,Sqlstr, new String[]{String.valueOf(iRewardNo), String.valueOf(iRewardCode), String.valueOf(iSeq)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardTransacDetailSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long RewardTransacHeaderRecord(String iRewardNo)
	{
		String Sqlstr;
		Sqlstr= "RewardNo=?";
		return DatabaseUtils.queryNumEntries(db,"RewardTransacHeader",Sqlstr,new String[]{String.valueOf(iRewardNo)});
	}
	/**
	 * iStatus only chooses insert or update. iRewardStatus is plain data written to the
	 * RewardStatus column.
	 */
	public static boolean RewardTransacHeaderSync(String iStatus, String iRewardNo, String iRewardDate, String iCustNo, String iExchangeBy,
												  String iTotalPointCollection, String iTotalAmtCollection, String iTotalQtyCollection,
												  String iRewardStatus, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("RewardNo", iRewardNo);
			iv.put("RewardDate", iRewardDate);
			iv.put("CustNo", iCustNo);
			iv.put("ExchangeBy", iExchangeBy);
			iv.put("TotalPointCollection", iTotalPointCollection);
			iv.put("TotalAmtCollection", iTotalAmtCollection);
			iv.put("TotalQtyCollection", iTotalQtyCollection);
			iv.put("RewardStatus", iRewardStatus);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("RewardTransacHeader", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "RewardNo=?";
				int cnt2 = db.update("RewardTransacHeader", iv,Sqlstr, new String[]{String.valueOf(iRewardNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("RewardTransacHeaderSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	public static long SalesRecord(String iSalesNo)
	{
		String Sqlstr;
		Sqlstr= "SalesNo=?";
		return DatabaseUtils.queryNumEntries(db,"Sales",Sqlstr,new String[]{String.valueOf(iSalesNo)});
	}
	/**
	 * Every argument is a String taken by position, so two swapped arguments still compile and
	 * land in the wrong columns. Each value goes to the column of the same name. The update is
	 * keyed on SalesNo alone.
	 */
	public static boolean SalesSync(String iStatus, String iSalesNo, String iSalesName, String iPasswd, String iCompanyID, String iPaymentCode,
									String iSupNo, String iVanNo, String iWhsCode, String iOrderType, String iOrderFormat, String iOrderNo,
									String iRefundFormat, String iRefundNo, String iReqFormat, String iReqNo, String iCountFormat, String iCountNo,
									String iRewardFormat, String iRewardNo, String iPaymentFormat, String iPaymentNo, String iPOrderFormat, String iPOrderNo,
									String iBuyBottleFormat, String iBuyBottleNo, String iCaseInsuranceFormat, String iCaseInsuranceNo,
									String iCaseRefundFormat, String iCaseRefundNo, String iTempInvFormat, String iTempInvNo, String iTransferFormat,
									String iTransferNo, String iItemDisc, String iGroupDisc, String iCustDisc, String iShopTypeDisc,
									String iUseGPS, String iBranchCode, String iPrefixCode, String iCustStockFormat,
									String iCustStockNo, String iSurveyFormat, String iSurveyNo, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("SalesNo", iSalesNo);
			iv.put("SalesName", iSalesName);
			iv.put("Passwd", iPasswd);
			iv.put("CompanyID", iCompanyID);
			iv.put("PaymentCode", iPaymentCode);
			iv.put("SupNo", iSupNo);
			iv.put("VanNo", iVanNo);
			iv.put("WhsCode", iWhsCode);
			iv.put("OrderType", iOrderType);
			iv.put("OrderFormat", iOrderFormat);
			iv.put("OrderNo", iOrderNo);
			iv.put("RefundFormat", iRefundFormat);
			iv.put("RefundNo", iRefundNo);
			iv.put("ReqFormat", iReqFormat);
			iv.put("ReqNo", iReqNo);
			iv.put("CountFormat", iCountFormat);
			iv.put("CountNo", iCountNo);
			iv.put("RewardFormat", iRewardFormat);
			iv.put("RewardNo", iRewardNo);
			iv.put("PaymentFormat", iPaymentFormat);
			iv.put("PaymentNo", iPaymentNo);
			iv.put("POrderFormat", iPOrderFormat);
			iv.put("POrderNo", iPOrderNo);
			iv.put("BuyBottleFormat", iBuyBottleFormat);
			iv.put("BuyBottleNo", iBuyBottleNo);
			iv.put("CaseInsuranceFormat", iCaseInsuranceFormat);
			iv.put("CaseInsuranceNo", iCaseInsuranceNo);
			iv.put("CaseRefundFormat", iCaseRefundFormat);
			iv.put("CaseRefundNo", iCaseRefundNo);
			iv.put("TempInvFormat", iTempInvFormat);
			iv.put("TempInvNo", iTempInvNo);
			iv.put("TransferFormat", iTransferFormat);
			iv.put("TransferNo", iTransferNo);
			iv.put("ItemDisc", iItemDisc);
			iv.put("GroupDisc", iGroupDisc);
			iv.put("CustDisc", iCustDisc);
			iv.put("ShopTypeDisc", iShopTypeDisc);
			iv.put("UseGPS", iUseGPS);
			iv.put("BranchCode", iBranchCode);
			iv.put("PrefixCode", iPrefixCode);
			iv.put("CustStockFormat", iCustStockFormat);
			iv.put("CustStockNo", iCustStockNo);
			iv.put("SurveyFormat", iSurveyFormat);
			iv.put("SurveyNo", iSurveyNo);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("Sales", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "SalesNo=?";
				int cnt2 = db.update("Sales", iv,Sqlstr, new String[]{String.valueOf(iSalesNo)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("SalesSync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * All four key values must match. Rows that differ only in TargetCode are counted separately.
	 */
	public static long SalesOrderHistoryRecord(String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode)
	{
		String Sqlstr;
		Sqlstr= "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?";
		return DatabaseUtils.queryNumEntries(db,"SalesOrderHistory",Sqlstr,new String[]{String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode)});
	}

	/**
	 * The update uses the same four-column key as SalesOrderHistoryRecord, so every other column
	 * is overwritten for that one combination.
	 */
	public static boolean SalesOrderHistorySync(String iStatus, String iSalesNo, String iYearMonth, String iTargetType, String iTargetCode,
												String iTargetQty, String iActualQty, String iTargetAmt, String iActualAmt, String iProgressive,
												String iActualUnit, String iActualUnitFactor, String iLast_modified)
	{
		Boolean iRec = false;
		String Sqlstr;
		try
		{
			ContentValues iv = new ContentValues();
			iv.put("SalesNo", iSalesNo);
			iv.put("YearMonth", iYearMonth);
			iv.put("TargetType", iTargetType);
			iv.put("TargetCode", iTargetCode);
			iv.put("TargetQty", iTargetQty);
			iv.put("ActualQty", iActualQty);
			iv.put("TargetAmt", iTargetAmt);
			iv.put("ActualAmt", iActualAmt);
			iv.put("Progressive", iProgressive);
			iv.put("ActualUnit", iActualUnit);
			iv.put("ActualUnitFactor", iActualUnitFactor);
			iv.put("last_modified", iLast_modified);
			if (iStatus.equals("true"))
			{
				db.insert("SalesOrderHistory", null, iv);
				iRec = true;
			}
			else
			{
				Sqlstr= "SalesNo=? AND YearMonth=? AND TargetType=? AND TargetCode=?";
				int cnt2 = db.update("SalesOrderHistory", iv,Sqlstr, new String[]{String.valueOf(iSalesNo), String.valueOf(iYearMonth), String.valueOf(iTargetType), String.valueOf(iTargetCode)});
				iRec = cnt2>0;
			}
		}
		catch (SQLException e)
		{
			Log.v("SalesOrderHistorySync(DBAdapter)", e.getMessage());
			iRec = false;
		}
		return iRec;
	}

	/**
	 * Counts SalesPlan rows matching SalesNo, PlanDate and CustNo together. It returns 0 when any
	 * one of the three differs.
	 */
	public static long SalesPlanRecord(String iSalesNo, String iPlanDate, String iCustNo)
	{
		String Sqlstr;
		Sqlstr= "SalesNo=? AND PlanDate=? AND CustNo=?";
		return DatabaseUtils.queryNumEntries(db,"SalesPlan",Sqlstr,new String[]{String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo)});
	}
}
