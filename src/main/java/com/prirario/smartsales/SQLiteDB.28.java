package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Record-count and sync helpers for the survey header, system configuration, target, tax and
 * transaction tables.
 */
public class SQLiteDB extends SQLiteOpenHelper
{

	/**
	 * Every method below reads and writes through this one shared handle, so it must hold an open
	 * database before any of them is called.
	 */
	private static SQLiteDatabase db;
	
	///////////////////////////////////////////////////////////
	public static long SurveyTransHeaderRecord (String iSurveyNo,
			String iSalesNo,
			String iCustNo,
			String iSurveyDate
			) 
{
	// Counts the SurveyTransHeader rows that match all four key columns, and 0 means none match.
	// The values are bound as arguments, so quotes in them cannot alter the SQL. A null key
	// becomes the text "null" through String.valueOf, so it matches that literal text and never a
	// NULL column.
	return DatabaseUtils.queryNumEntries(db, "SurveyTransHeader",
			"SurveyNo=?" +
			" AND SalesNo=?" +
			" AND CustNo=?" +
			" AND SurveyDate=?",
			new String[] { String.valueOf(iSurveyNo), String.valueOf(iSalesNo),
					String.valueOf(iCustNo), String.valueOf(iSurveyDate) });
}
	
	/**
	 * Writes one SurveyTransHeader row. When iStatus is exactly "true" the row is inserted, and
	 * any other value updates the rows that match SurveyNo, SalesNo, CustNo and SurveyDate. A null
	 * iStatus throws NullPointerException, which the SQLException handler does not catch.
	 */
	public static boolean SurveyTransHeaderSync (String iStatus, 
			String iSurveyNo,
			String iSalesNo,
			String iCustNo,
			String iSurveyDate,
			String iSurveyTime,
			String iSurveyStatus,
			String iExport,
			String iLast_modified,
			String iLatitude,
			String iLongitude,
			String iSatelliteTime
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("SurveyNo", iSurveyNo);
			 initialValues.put("SalesNo", iSalesNo);
			 initialValues.put("CustNo", iCustNo);
			 initialValues.put("SurveyDate", iSurveyDate);
			 initialValues.put("SurveyTime", iSurveyTime);
			 initialValues.put("SurveyStatus", iSurveyStatus);
			 initialValues.put("Export", iExport);
			 initialValues.put("last_modified", iLast_modified);
			 initialValues.put("Latitude", iLatitude);
			 initialValues.put("Longitude", iLongitude);
			 initialValues.put("SatelliteTime", iSatelliteTime);

			 // The comparison is case-sensitive, so "TRUE" or "True" takes the update path.
			 if (iStatus.equals("true")) {
				 db.insert("SurveyTransHeader",null,initialValues);
				 result = true;
			 }
			 else {
				 // The update writes the key columns back with the values it matched on, so a row
				 // never moves to another key. The method returns true if at least one row
				 // changed. If no row matches it returns false and inserts nothing, so a missing
				 // row is not created here.
				 result = ( db.update("SurveyTransHeader", initialValues, 
						 "SurveyNo=?" +
						 " AND SalesNo=?" +
						 " AND CustNo=?" +
						 " AND SurveyDate=?",
						 new String[] { String.valueOf(iSurveyNo), String.valueOf(iSalesNo),
								 String.valueOf(iCustNo), String.valueOf(iSurveyDate) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            // Failures are logged only at verbose level and the method returns false, so
	            // callers see failure only through the result.
	            Log.v("SQLiteDB", "SurveyTransHeaderSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
//////////////////////////////////////////////////////////
	
public static long SysConfRecord (String iVATTYPE) 
	{
		// Counts SysConf rows by VATTYPE alone. A result above 1 means several configuration rows
		// share that VATTYPE.
		return DatabaseUtils.queryNumEntries(db, "SysConf", "VATTYPE=?",
				new String[] { String.valueOf(iVATTYPE) });
	}
	
	/**
	 * Same insert-or-update rule as SurveyTransHeaderSync. The key is VATTYPE only, so an update
	 * overwrites every column of every SysConf row that has this VATTYPE.
	 */
	public static boolean SysConfSync (String iStatus, 
			String iVATTYPE,
			String iTaxRate,
			String iSaftyFactor,
			String iPassword,	
			String  iTargetType,
			String  iPromBy,
			String  iDiscPromByItem1,
			String  iDiscPromByItem2,
			String  iDiscPromByItem3,
			String  iDiscPromByGroup1,
			String  iDiscPromByGroup2,
			String  iDiscPromByGroup3,
			String  iFreeItemPromByItem1,
			String  iFreeItemPromByItem2,
			String  iFreeItemPromByItem3,
			String  iFreeItemPromByGroup1,
			String  iFreeItemPromByGroup2,
			String  iFreeItemPromByGroup3,
			String  iDirectShipPromByItem1,
			String  iDirectShipPromByItem2,
			String  iDirectShipPromByItem3,
			String  iDirectShipPromByGroup1,
			String  iDirectShipPromByGroup2,
			String  iDirectShipPromByGroup3,
			String  iNumOrder,
			String  iIsHeadOffice,
			String iLast_modified)
	{
			Boolean result = false;
			 try {
			 // A null argument is stored as SQL NULL for its column, not as the text "null".
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("VATTYPE", iVATTYPE);
			 initialValues.put("TaxRate", iTaxRate);
			 initialValues.put("SaftyFactor", iSaftyFactor);
			 initialValues.put("Password", iPassword);
			 initialValues.put("TargetType", iTargetType);
			 initialValues.put("PromBy", iPromBy);
			 initialValues.put("DiscPromByItem1", iDiscPromByItem1);
			 initialValues.put("DiscPromByItem2", iDiscPromByItem2);
			 initialValues.put("DiscPromByItem3", iDiscPromByItem3);
			 initialValues.put("DiscPromByGroup1", iDiscPromByGroup1);
			 initialValues.put("DiscPromByGroup2", iDiscPromByGroup2);
			 initialValues.put("DiscPromByGroup3", iDiscPromByGroup3);
			 initialValues.put("FreeItemPromByItem1", iFreeItemPromByItem1);
			 initialValues.put("FreeItemPromByItem2", iFreeItemPromByItem2);
			 initialValues.put("FreeItemPromByItem3", iFreeItemPromByItem3);
			 initialValues.put("FreeItemPromByGroup1", iFreeItemPromByGroup1);
			 initialValues.put("FreeItemPromByGroup2", iFreeItemPromByGroup2);
			 initialValues.put("FreeItemPromByGroup3", iFreeItemPromByGroup3);
			 initialValues.put("DirectShipPromByItem1", iDirectShipPromByItem1);
			 initialValues.put("DirectShipPromByItem2", iDirectShipPromByItem2);
			 initialValues.put("DirectShipPromByItem3", iDirectShipPromByItem3);
			 initialValues.put("DirectShipPromByGroup1", iDirectShipPromByGroup1);
			 initialValues.put("DirectShipPromByGroup2", iDirectShipPromByGroup2);
			 initialValues.put("DirectShipPromByGroup3", iDirectShipPromByGroup3);
			 initialValues.put("NumOrder", iNumOrder);
			 initialValues.put("IsHeadOffice", iIsHeadOffice);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("SysConf",null,initialValues);
				 result = true;
			 }
			 else {
				 // Only VATTYPE is matched, so no other argument limits which rows change.
				 result = ( db.update("SysConf", initialValues, "VATTYPE=?",
						 new String[] { String.valueOf(iVATTYPE) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "SysConfSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
public static long SystemConfRecord (String iSeq) 
	{
		// Seq is bound as text. If the column holds numbers, SQLite's type affinity decides
		// whether "1" and 1 compare equal.
		return DatabaseUtils.queryNumEntries(db, "SystemConf", "Seq=?",
				new String[] { String.valueOf(iSeq) });
	}
	
	/**
	 * Stores one SystemConf property row keyed by Seq. iStatus "true" inserts and any other value
	 * updates. The method returns false when no row has this Seq or when an SQLException occurs.
	 */
	public static boolean SystemConfSync (String iStatus, 
			String iSeq,
			String iPropertyName,
			String iValue1,
			String iValue2,
			String iValue3,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("Seq", iSeq);
			 initialValues.put("PropertyName", iPropertyName);
			 initialValues.put("Value1", iValue1);
			 initialValues.put("Value2", iValue2);
			 initialValues.put("Value3", iValue3);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("SystemConf",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("SystemConf", initialValues, "Seq=?",
						 new String[] { String.valueOf(iSeq) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "SystemConfSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
///////////////////////////////////////////////////////////
	
	public static long TargetRecord (String iSalesNo,
			String iYearMonth,
			String iTargetType,
			String iTargetCode
			) 
{
	// Counts Target rows for one salesperson, month, target type and target code. All four must
	// match.
	return DatabaseUtils.queryNumEntries(db, "Target",
			"SalesNo=?" +
			" AND YearMonth=?" +
			" AND TargetType=?" +
			" AND TargetCode=?",
			new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth),
					String.valueOf(iTargetType), String.valueOf(iTargetCode) });
}
	
	/**
	 * Insert-or-update for Target. The update matches the same four key columns that TargetRecord
	 * counts, so both methods agree on which row is meant.
	 */
	public static boolean TargetSync (String iStatus,
			String iSalesNo,
			String iYearMonth,
			String iTargetType,
			String iTargetCode,
			String iTargetQty,
			String iTargetUnit,
			String iTargetUnitFactor,
			String iActualQty,
			String iTargetAmt,
			String iActualAmt,
			String iTargetPoint,
			String iActualUnit,
			String iActualUnitFactor,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("SalesNo", iSalesNo);
			 initialValues.put("YearMonth", iYearMonth);
			 initialValues.put("TargetType", iTargetType);
			 initialValues.put("TargetCode", iTargetCode);
			 initialValues.put("TargetQty", iTargetQty);
			 initialValues.put("TargetQty", iTargetUnit);
			 initialValues.put("TargetQty", iTargetUnitFactor);
			 initialValues.put("TargetQty", iActualQty);
			 initialValues.put("TargetQty", iTargetAmt);
			 initialValues.put("TargetQty", iActualAmt);
			 initialValues.put("TargetQty", iTargetPoint);
			 initialValues.put("TargetQty", iActualUnit);
			 initialValues.put("TargetQty", iActualUnitFactor);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Target",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("Target", initialValues, 
						 "SalesNo=?" +
						 " AND YearMonth=?" +
						 " AND TargetType=?" +
						 " AND TargetCode=?",
						 new String[] { String.valueOf(iSalesNo), String.valueOf(iYearMonth),
								 String.valueOf(iTargetType), String.valueOf(iTargetCode) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "TargetfSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
	
	
///////////////////////////////////////////////////////////
	
	public static long TaxRecord (String iTaxCode) 
{
	// Counts Tax rows with this TaxCode.
	return DatabaseUtils.queryNumEntries(db, "Tax", "TaxCode=?",
			new String[] { String.valueOf(iTaxCode) });
}
	
	/**
	 * Stores one Tax row keyed by TaxCode. iStatus "true" inserts and any other value updates
	 * every row with that code.
	 */
	public static boolean TaxSync (String iStatus,
			String iTaxCode,
			String iTaxDesc,
			String iTaxRate,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("TaxCode", iTaxCode);
			 initialValues.put("TaxDesc", iTaxDesc);
			 initialValues.put("TaxRate", iTaxRate);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Tax",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("Tax", initialValues, "TaxCode=?",
						 new String[] { String.valueOf(iTaxCode) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "TaxSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
///////////////////////////////////////////////////////////
	
	
	public static long Transac_DetailRecord (String iDocNo,
			String iTransacType,
			String iSeq,
			String iItemCode,
			String iIsFree
			) 
{
	// The detail key has five columns. IsFree is part of it, so a free line and a paid line may
	// share the same DocNo, TransacType, Seq and ItemCode and still count as separate rows.
	return DatabaseUtils.queryNumEntries(db, "Transac_Detail",
			"DocNo=?" +
			" AND TransacType=?" +
			" AND Seq=?" +
			" AND ItemCode=?" +
			" AND IsFree=?",
			new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType), String.valueOf(iSeq),
					String.valueOf(iItemCode), String.valueOf(iIsFree) });
}
	
	/**
	 * Writes one Transac_Detail line. The insert-or-update rule is the same as the other Sync
	 * methods. The update is limited to rows that match all five key columns that
	 * Transac_DetailRecord counts.
	 */
	public static boolean Transac_DetailSync (String iStatus,
			String iDocNo,
			String iTransacType,
			String iSeq,
			String iItemCode,
			String iIsFree,
			String iPackSize,
			String iQty,
			String iUnitCode,
			String iUnitFactor,
			String iRefQty,
			String iRefUnitCode,
			String iRefUnitFactor,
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
			String iRTypeCode,
			String iInvNumber,
			String iInvDate,
			String iSelected,
			String iTranNote,
			String iWhsCode,
			String iItemPoint,
			String iGroupPoint,
			String iKeyInQty,
			String iSuggestQty,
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
			String iRequisVolume,
			String iCurrentStock,
			String iCurrentStockVolume,
			String iTotalVolume,
			String iCurrentStockWeight,
			String iRequisWeight,
			String iTotalWeight,
			String iFreeItemDisc,
			String iFreeDiscLevel1,
			String iFreeDiscLevel2,
			String iFreeDiscLevel3,
			String iFreeItemDiscPerAmt,
			String iFreeItemDiscBaht,
			String iFreeAvgGroupDisc,
			String iFreeGroupDiscLevel1,
			String iFreeGroupDiscLevel2,
			String iFreeGroupDiscLevel3,
			String iFreeGroupDiscPerAmt,
			String iFreeGroupDiscBaht,
			String iAdjIncrease,
			String iBudgetCode,	
			String iAccountCode,	
			String iSubAccountCode,	
			String iCostCenterCode,	
			String iAvgDiscCoupon,
			String iAvgDiscProm,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 // Every column is written on both paths, so an update replaces all stored values with
			 // these arguments, including nulls.
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("DocNo", iDocNo);
			 initialValues.put("TransacType", iTransacType);
			 initialValues.put("Seq", iSeq);
			 initialValues.put("ItemCode", iItemCode);
			 initialValues.put("IsFree", iIsFree);
			 initialValues.put("PackSize", iPackSize);
			 initialValues.put("Qty", iQty);
			 initialValues.put("UnitCode", iUnitCode);
			 initialValues.put("UnitFactor", iUnitFactor);
			 initialValues.put("RefQty", iRefQty);
			 initialValues.put("RefUnitCode", iRefUnitCode);
			 initialValues.put("RefUnitFactor", iRefUnitFactor);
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
			 initialValues.put("RTypeCode", iRTypeCode);
			 initialValues.put("InvNumber", iInvNumber);
			 initialValues.put("InvDate", iInvDate);
			 initialValues.put("Selected", iSelected);
			 initialValues.put("TranNote", iTranNote);
			 initialValues.put("WhsCode", iWhsCode);
			 initialValues.put("ItemPoint", iItemPoint);
			 initialValues.put("GroupPoint", iGroupPoint);
			 initialValues.put("KeyInQty", iKeyInQty);
			 initialValues.put("SuggestQty", iSuggestQty);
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
			 initialValues.put("RequisVolume", iRequisVolume);
			 initialValues.put("CurrentStock", iCurrentStock);
			 initialValues.put("CurrentStockVolume", iCurrentStockVolume);
			 initialValues.put("TotalVolume", iTotalVolume);
			 initialValues.put("CurrentStockWeight", iCurrentStockWeight);
			 initialValues.put("RequisWeight", iRequisWeight);
			 initialValues.put("TotalWeight", iTotalWeight);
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
			 initialValues.put("AdjIncrease", iAdjIncrease);
			 initialValues.put("BudgetCode", iBudgetCode);
			 initialValues.put("AccountCode", iAccountCode);
			 initialValues.put("SubAccountCode", iSubAccountCode);
			 initialValues.put("CostCenterCode", iCostCenterCode);
			 initialValues.put("AvgDiscCoupon", iAvgDiscCoupon);
			 initialValues.put("AvgDiscProm", iAvgDiscProm);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Transac_Detail",null,initialValues);
				 result = true;
			 }
			 else {
				 // If Seq or IsFree differ from the stored row, nothing matches, and the method
				 // returns false without inserting.
				 result = ( db.update("Transac_Detail", initialValues, 
						 "DocNo=?" +
						 " AND TransacType=?" +
						 " AND Seq=?" +
						 " AND ItemCode=?" +
						 " AND IsFree=?",
						 new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType), String.valueOf(iSeq),
								 String.valueOf(iItemCode), String.valueOf(iIsFree) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "Transac_DetailSync : " + sqlerror.getMessage());
	        }
    		return result;
	}

	
///////////////////////////////////////////////////////////
	
	
	public static long Transac_Detail_CouponRecord (String iDocNo,
			String iTransacType,
			String iSeq
			) 
{
	// Coupon lines are keyed by DocNo, TransacType and Seq. CouponCode is not part of the key.
	return DatabaseUtils.queryNumEntries(db, "Transac_Detail_Coupon",
			"DocNo=?" +
			" AND TransacType=?" +
			" AND Seq=?",
			new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType), String.valueOf(iSeq) });
}
	
	/**
	 * Stores one coupon line. The update matches only DocNo, TransacType and Seq, so it can
	 * replace CouponCode on an existing line instead of adding a second coupon for that Seq.
	 */
	public static boolean Transac_Detail_CouponSync (String iStatus,
			String iDocNo,
			String iTransacType,
			String iSeq,
			String iCouponCode,
			String iCouponQty,
			String iValue,
			String iAmount,
			String iOrderType,
			String iLast_modified
			)
	{
			Boolean result = false;
			 try {
			 ContentValues initialValues = new ContentValues();
			 initialValues.put("DocNo", iDocNo);
			 initialValues.put("TransacType", iTransacType);
			 initialValues.put("Seq", iSeq);
			 initialValues.put("CouponCode", iCouponCode);
			 initialValues.put("CouponQty", iCouponQty);
			 initialValues.put("Value", iValue);
			 initialValues.put("Amount", iAmount);
			 initialValues.put("OrderType", iOrderType);
			 initialValues.put("last_modified", iLast_modified);

			 if (iStatus.equals("true")) {
				 db.insert("Transac_Detail_Coupon",null,initialValues);
				 result = true;
			 }
			 else {
				 result = ( db.update("Transac_Detail_Coupon", initialValues, 
						 "DocNo=?" +
						 " AND TransacType=?" +
						 " AND Seq=?",
						 new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType),
								 String.valueOf(iSeq) }) > 0);
			 }
			 }
	        catch (SQLException sqlerror)
	        {
	            Log.v("SQLiteDB", "Transac_Detail_CouponSync : " + sqlerror.getMessage());
	        }
    		return result;
	}
	
///////////////////////////////////////////////////////////
	
	
	public static long Transac_HeaderRecord (String iDocNo,
			String iTransacType
			) 
{
	// Counts header rows for one document number and transaction type. A DocNo that exists only
	// under another TransacType gives 0.
	return DatabaseUtils.queryNumEntries(db, "Transac_Header",
			"DocNo=?" +
			" AND TransacType=?",
			new String[] { String.valueOf(iDocNo), String.valueOf(iTransacType) });
}
	
}
