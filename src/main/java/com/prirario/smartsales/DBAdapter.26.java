package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers that copy records into the local SQLite database, one table each. Each table has
 * a ...Record method and a ...Sync method. The Record method counts rows by the table's key
 * columns. The Sync method inserts when iStatus is "true" and otherwise updates the rows matching
 * the same key. Every field is passed and stored as a String.
 */
public class DBAdapter {


	/**
	 * Every method in this class shares this handle. It must hold an open database before any of
	 * them runs. Otherwise each call fails with NullPointerException instead of returning false.
	 */
	private static SQLiteDatabase db;




	/**
	 * Writes one SalesPlan row from 25 string fields, keyed by SalesNo, PlanDate, CustNo and
	 * VisitDate. The parameter order differs from the column order: reasons 11 to 15 come after
	 * iLast_modified. Callers must pass them in that position.
	 */
	public static boolean SalesPlanSync(String iStatus,String iSalesNo,String iPlanDate, String iCustNo, String iVisit, String iVisitDate, String iVisitReason1,
			String iVisitReason2, String iVisitReason3, String iVisitReason4, String iVisitReason5, String iVisitReason6, String iVisitReason7,String iVisitReason8,
			String iVisitReason9, String iVisitReason10, String iReasonCode, String iCompanyID, String iBranchCode,
			String iInplan, String iLast_modified, String iVisitReason11, String iVisitReason12,String iVisitReason13, String iVisitReason14, String iVisitReason15)
	{
		Boolean Result = false;

		try {

			// A null argument is stored as SQL NULL. The key columns are also put into the values,
			// so an insert carries the full key, and an update rewrites those columns with the
			// same values it matched on.
			ContentValues initialValues = new ContentValues();
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("PlanDate", iPlanDate);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("Visit", iVisit);
			initialValues.put("VisitDate", iVisitDate);
			initialValues.put("VisitReason1", iVisitReason1);
			initialValues.put("VisitReason2", iVisitReason2);
			initialValues.put("VisitReason3", iVisitReason3);
			initialValues.put("VisitReason4", iVisitReason4);
			initialValues.put("VisitReason5", iVisitReason5);
			initialValues.put("VisitReason6", iVisitReason6);
			initialValues.put("VisitReason7", iVisitReason7);
			initialValues.put("VisitReason8", iVisitReason8);
			initialValues.put("VisitReason9", iVisitReason9);
			initialValues.put("VisitReason10", iVisitReason10);
			initialValues.put("ReasonCode", iReasonCode);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("Inplan", iInplan);
			initialValues.put("last_modified", iLast_modified);
			initialValues.put("VisitReason11", iVisitReason11);
			initialValues.put("VisitReason12", iVisitReason12);
			initialValues.put("VisitReason13", iVisitReason13);
			initialValues.put("VisitReason14", iVisitReason14);
			initialValues.put("VisitReason15", iVisitReason15);

			// Only the exact, case-sensitive string "true" selects insert. "TRUE", "1" or any
			// other value falls through to update. A null iStatus throws NullPointerException, and
			// because the catch below handles only SQLException, that exception reaches the
			// caller.
			if(iStatus.equals("true"))
			{
				db.insert("SalesPlan", null, initialValues);
				Result = true;
			}
			else
			{
				// The row is matched on all four keys, VisitDate included. If the incoming
				// VisitDate differs from the stored one, nothing matches: the old row stays as it
				// was and the method returns false.
				Result = db.update("SalesPlan", initialValues, "SalesNo=? AND PlanDate=? AND CustNo=? AND VisitDate=?",
						new String[] { String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo), String.valueOf(iVisitDate) }) > 0;
			}

		}
		catch(SQLException e)
		{
			// Only SQLException is turned into a false result here. Other runtime exceptions, such
			// as a null iStatus or a null db, propagate to the caller.
			Log.v("SalesPlanSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}






	/**
	 * Counts ShopType rows with this code. 0 means the code is not stored locally yet.
	 */
	public static long ShopTypeRecord(String iShopTypeCode)
	{
		// String.valueOf on a null key yields the four-character text "null". A null code is
		// therefore searched as that literal and normally counts 0 instead of failing.
		long recordQty = DatabaseUtils.queryNumEntries(db, "ShopType", "ShopTypeCode=?", new String[] { String.valueOf(iShopTypeCode) });
		return recordQty;
	}

	/**
	 * Writes one ShopType row keyed by ShopTypeCode. The discount, free-item and direct-ship
	 * promotion fields come in sets of three per kind, by item and by group.
	 */
	public static boolean ShopTypeSync(String iStatus,String iShopTypeCode, String iShopTypeName, String iDiscSeq, String iDiscPromByItem1, String iDiscPromByItem2, String iDiscPromByItem3,
			 String iDiscPromByGroup1, String iDiscPromByGroup2, String iDiscPromByGroup3, String iFreeItemPromByItem1, String iFreeItemPromByItem2, String iFreeItemPromByItem3,
			 String iFreeItemPromByGroup1, String iFreeItemPromByGroup2, String iFreeItemPromByGroup3, String iDirectShipPromByItem1, String iDirectShipPromByItem2,
			 String iDirectShipPromByItem3, String iDirectShipPromByGroup1, String iDirectShipPromByGroup2, String iDirectShipPromByGroup3, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("ShopTypeCode", iShopTypeCode);
			initialValues.put("ShopTypeName", iShopTypeName);
			initialValues.put("DiscSeq", iDiscSeq);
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
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("ShopType", null, initialValues);
				Result = true;
			}
			else
			{
				// update returns the number of rows changed. The result is true only when at least
				// one row has this ShopTypeCode, so an unknown code gives false and nothing is
				// inserted.
				Result = db.update("ShopType", initialValues, "ShopTypeCode=?", new String[] { String.valueOf(iShopTypeCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("ShopTypeSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts Signature rows for one SalesNo and DocNo pair. This is the same key SignatureSync
	 * updates on.
	 */
	public static long SignatureRecord(String iSalesNo, String iDocNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "Signature", "SalesNo=? AND DocNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) });
		return recordQty;
	}

	/**
	 * Writes one Signature row keyed by SalesNo and DocNo. The signature is stored as the string
	 * passed in, without conversion.
	 */
	public static boolean SignatureSync(String iStatus,String iSalesNo, String iDocNo, String iCustNo, String iSignDate, String iSignature, String iCompanyID, String iBranchCode, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("DocNo", iDocNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("SignDate", iSignDate);
			initialValues.put("Signature", iSignature);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("Signature", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("Signature", initialValues, "SalesNo=? AND DocNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SignatureSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts StockOnVan rows for one van and item. This is the key shared by StockOnVanSync and
	 * StockOnVanSync_del.
	 */
	public static long StockOnVanRecord(String iVanNo, String iItemCode)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "StockOnVan", "VanNo=? AND ItemCode=?", new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) });
		return recordQty;
	}

	/**
	 * Writes one StockOnVan row keyed by VanNo and ItemCode. Quantities, amounts and cost arrive
	 * as strings and are stored as given.
	 */
	public static boolean StockOnVanSync(String iStatus,String iVanNo, String iItemCode, String iPackSize, String iOnhandQty, String iOnhandAmt, String iBFQty, String iBFAmt,String iNetCost,String iMinStock,String iMaxStock,String iDamageQty, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("VanNo", iVanNo);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("PackSize", iPackSize);
			initialValues.put("OnhandQty", iOnhandQty);
			initialValues.put("OnhandAmt", iOnhandAmt);
			initialValues.put("BFQty", iBFQty);
			initialValues.put("BFAmt", iBFAmt);
			initialValues.put("NetCost", iNetCost);
			initialValues.put("MinStock", iMinStock);
			initialValues.put("MaxStock", iMaxStock);
			initialValues.put("DamageQty", iDamageQty);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("StockOnVan", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("StockOnVan", initialValues, "VanNo=? AND ItemCode=?", new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("StockOnVanSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}

	/**
	 * Deletes every StockOnVan row for this van and item. It matches the same two keys as the
	 * Record and Sync methods.
	 */
	public static boolean StockOnVanSync_del(String iVanNo, String iItemCode)
	{
		return db.delete("StockOnVan", "VanNo=? AND ItemCode=?", new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) }) >= 0;
	}



	/**
	 * Counts SummaryPurchase rows by a six-column key. All six must be equal for a row to count,
	 * so a null in any key matches only a stored "null" text.
	 */
	public static long SummaryPurchaseRecord(String iPeriodID, String iPromType, String iPromNo, String iCustNo, String iCategoryCode, String iItemCode)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SummaryPurchase", "PeriodID=? AND PromType=? AND PromNo=?" +
				" AND CustNo=? AND CategoryCode=? AND ItemCode=?",
				new String[] { String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode) });
		return recordQty;
	}

	/**
	 * Writes one SummaryPurchase row keyed by PeriodID, PromType, PromNo, CustNo, CategoryCode and
	 * ItemCode.
	 */
	public static boolean SummaryPurchaseSync(String iStatus,String iPeriodID, String iPromType, String iPromNo, String iCustNo, String iCategoryCode, String iItemCode, String iPurchaseQty, String iPurchaseAmt, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();

			initialValues.put("PeriodID", iPeriodID);
			initialValues.put("PromType", iPromType);
			initialValues.put("PromNo", iPromNo);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("CategoryCode", iCategoryCode);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("PurchaseQty", iPurchaseQty);
			initialValues.put("PurchaseAmt", iPurchaseAmt);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("SummaryPurchase", null, initialValues);
				Result = true;
			}
			else
			{
				// All six key columns must match for the update to change a row. If any one
				// differs, the method returns false.
				Result = db.update("SummaryPurchase", initialValues, "PeriodID=? AND PromType=? AND PromNo=?" +
						" AND CustNo=? AND CategoryCode=? AND ItemCode=?",
						new String[] { String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SummaryPurchaseSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts Supplier rows with this SuppCode.
	 */
	public static long SupplierRecord(String iSuppCode)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "Supplier", "SuppCode=?", new String[] { String.valueOf(iSuppCode) });
		return recordQty;
	}

	/**
	 * Writes one Supplier row keyed by SuppCode. Latitude and Longitude are stored as strings,
	 * exactly as passed.
	 */
	public static boolean SupplierSync(String iStatus, String iSuppCode, String iSuppName, String iAddr1, String iAddr2, String iTel, String iFax, String iWebsite,
			String iLatitude, String iLongitude, String iPerson1,String iPerson2, String iPerson3,String iPerson4, String iLinkMap, String iCompanyID,
			String iBranchCode, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SuppCode", iSuppCode);
			initialValues.put("SuppName", iSuppName);
			initialValues.put("Addr1", iAddr1);
			initialValues.put("Addr2", iAddr2);
			initialValues.put("Tel", iTel);
			initialValues.put("Fax", iFax);
			initialValues.put("Website", iWebsite);
			initialValues.put("Latitude", iLatitude);
			initialValues.put("Longitude", iLongitude);
			initialValues.put("Person1", iPerson1);
			initialValues.put("Person2", iPerson2);
			initialValues.put("Person3", iPerson3);
			initialValues.put("Person4", iPerson4);
			initialValues.put("LinkMap", iLinkMap);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("Supplier", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("Supplier", initialValues, "SuppCode=?", new String[] { String.valueOf(iSuppCode) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SupplierSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts SurveyMasterDetail rows for one question of one set.
	 */
	public static long SurveyMasterDetailRecord(String iSetNo, String iQuesNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyMasterDetail", "SetNo=? AND QuesNo=?", new String[] { String.valueOf(iSetNo), String.valueOf(iQuesNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyMasterDetail row keyed by SetNo and QuesNo. iOtherChoice is the last
	 * parameter, after iLast_modified.
	 */
	public static boolean SurveyMasterDetailSync(String iStatus, String iSetNo, String iQuesNo, String iQuesDesc, String iAnsType,
			String iChoice1, String iChoice2, String iChoice3, String iChoice4, String iChoice5, String iChoice6,
			String iChoice7, String iChoice8, String iChoice9, String iChoice10, String iLast_modified, String iOtherChoice)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SetNo", iSetNo);
			initialValues.put("QuesNo", iQuesNo);
			initialValues.put("QuesDesc", iQuesDesc);
			initialValues.put("AnsType", iAnsType);
			initialValues.put("Choice1", iChoice1);
			initialValues.put("Choice2", iChoice2);
			initialValues.put("Choice3", iChoice3);
			initialValues.put("Choice4", iChoice4);
			initialValues.put("Choice5", iChoice5);
			initialValues.put("Choice6", iChoice6);
			initialValues.put("Choice7", iChoice7);
			initialValues.put("Choice8", iChoice8);
			initialValues.put("Choice9", iChoice9);
			initialValues.put("Choice10", iChoice10);
			initialValues.put("last_modified", iLast_modified);
			initialValues.put("OtherChoice", iOtherChoice);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyMasterDetail", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("SurveyMasterDetail", initialValues, "SetNo=? AND QuesNo=?", new String[] { String.valueOf(iSetNo), String.valueOf(iQuesNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyMasterDetailSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts SurveyMasterHeader rows with this SetNo.
	 */
	public static long SurveyMasterHeaderRecord(String iSetNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyMasterHeader", "SetNo=?", new String[] { String.valueOf(iSetNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyMasterHeader row keyed by SetNo.
	 */
	public static boolean SurveyMasterHeaderSync(String iStatus, String iSetNo, String iSetDesc, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SetNo", iSetNo);
			initialValues.put("SetDesc", iSetDesc);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyMasterHeader", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("SurveyMasterHeader", initialValues, "SetNo=?", new String[] { String.valueOf(iSetNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyMasterHeaderSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	public static long SurveyTransacRecord(String iSalesNo, String iSurveyDate, String iCustNo, String iSetNo, String iQuesNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyTransac", "SetNo=? AND SurveyDate=? AND CustNo=? " +
														   "AND SetNo=? AND QuesNo=?",
				new String[] { String.valueOf(iSetNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyTransac row. SalesNo is stored in the row, but the update matches on SetNo,
	 * SurveyDate, CustNo and QuesNo.
	 */
	public static boolean SurveyTransacSync(String iStatus, String iSalesNo, String iSurveyDate, String iCustNo, String iSetNo, String iQuesNo, String iAnswerDesc, String iAnswerYesNo,
											String iAnswerChoice1, String iAnswerChoice2, String iAnswerChoice3, String iAnswerChoice4, String iAnswerChoice5,
											String iAnswerChoice6, String iAnswerChoice7, String iAnswerChoice8, String iAnswerChoice9, String iAnswerChoice10,
											String iSurveyStatus, String iCompanyID, String iBranchCode, String iLast_modified)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("SurveyDate", iSurveyDate);
			initialValues.put("CustNo", iCustNo);
			initialValues.put("SetNo", iSetNo);
			initialValues.put("QuesNo", iQuesNo);
			initialValues.put("AnswerDesc", iAnswerDesc);
			initialValues.put("AnswerYesNo", iAnswerYesNo);
			initialValues.put("AnswerChoice1", iAnswerChoice1);
			initialValues.put("AnswerChoice2", iAnswerChoice2);
			initialValues.put("AnswerChoice3", iAnswerChoice3);
			initialValues.put("AnswerChoice4", iAnswerChoice4);
			initialValues.put("AnswerChoice5", iAnswerChoice5);
			initialValues.put("AnswerChoice6", iAnswerChoice6);
			initialValues.put("AnswerChoice7", iAnswerChoice7);
			initialValues.put("AnswerChoice8", iAnswerChoice8);
			initialValues.put("AnswerChoice9", iAnswerChoice9);
			initialValues.put("AnswerChoice10", iAnswerChoice10);
			initialValues.put("SurveyStatus", iSurveyStatus);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyTransac", null, initialValues);
				Result = true;
			}
			else
			{
				Result = db.update("SurveyTransac", initialValues, "SetNo=? AND SurveyDate=? AND CustNo=? " +
								   "AND SetNo=? AND QuesNo=?",
						new String[] { String.valueOf(iSetNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyTransacSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}




	/**
	 * Counts SurveyTransDetail rows for one question within one survey and set.
	 */
	public static long SurveyTransDetailRecord(String iSurveyNo, String iSetNo, String iQuesNo)
	{
		long recordQty = DatabaseUtils.queryNumEntries(db, "SurveyTransDetail", "SurveyNo=? AND SetNo=? AND QuesNo=?",
				new String[] { String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) });
		return recordQty;
	}

	/**
	 * Writes one SurveyTransDetail row keyed by SurveyNo, SetNo and QuesNo. iOtherChoice is the
	 * last parameter, after iLast_modified.
	 */
	public static boolean SurveyTransDetailSync(String iStatus, String iSurveyNo, String iSetNo, String iQuesNo, String iAnswerDesc, String iAnswerYesNo, String iAnswerChoice1, String iAnswerChoice2,
			String iAnswerChoice3, String iAnswerChoice4, String iAnswerChoice5, String iAnswerChoice6, String iAnswerChoice7, String iAnswerChoice8, String iAnswerChoice9,
			String iAnswerChoice10, String iLast_modified, String iOtherChoice)
	{
		Boolean Result = false;

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SurveyNo", iSurveyNo);
			initialValues.put("SetNo", iSetNo);
			initialValues.put("QuesNo", iQuesNo);
			initialValues.put("AnswerDesc", iAnswerDesc);
			initialValues.put("AnswerYesNo", iAnswerYesNo);
			initialValues.put("AnswerChoice1", iAnswerChoice1);
			initialValues.put("AnswerChoice2", iAnswerChoice2);
			initialValues.put("AnswerChoice3", iAnswerChoice3);
			initialValues.put("AnswerChoice4", iAnswerChoice4);
			initialValues.put("AnswerChoice5", iAnswerChoice5);
			initialValues.put("AnswerChoice6", iAnswerChoice6);
			initialValues.put("AnswerChoice7", iAnswerChoice7);
			initialValues.put("AnswerChoice8", iAnswerChoice8);
			initialValues.put("AnswerChoice9", iAnswerChoice9);
			initialValues.put("AnswerChoice10", iAnswerChoice10);
			initialValues.put("last_modified", iLast_modified);
			initialValues.put("OtherChoice", iOtherChoice);

			if(iStatus.equals("true"))
			{
				db.insert("SurveyTransDetail", null, initialValues);
				Result = true;
			}
			else
			{
				// All three keys must match for the update to change a row. A question with no
				// existing row returns false.
				Result = db.update("SurveyTransDetail", initialValues, "SurveyNo=? AND SetNo=? AND QuesNo=?",
						new String[] { String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo) }) > 0;
			}

		}
		catch(SQLException e)
		{
			Log.v("SurveyTransDetailSync(DBAdapter)", e.getMessage());
			Result = false;
		}

		return Result;
	}

}
