package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

// This file shows one part of the DBAdapter class. The part holds static helpers that count
// rows and insert or update rows for the customer, promotion, stock and discount tables.
// It declares the shared database handle used by those helpers.
// Key values are bound as selection arguments; String.valueOf binds a null key as the text "null".
public class DBAdapter {

	/**
	 * Shared handle for every helper in this part. It must be open before any call. If it is null,
	 * the Sync methods with a general catch return false, while the Record, _del, DailyStockSync
	 * and DiscSeqDetailSync methods let the NullPointerException reach the caller.
	 */
	private static SQLiteDatabase db;

	
	/**
	 * Writes one CustomerPhoto row. iStatus "true" inserts a new row; any other value updates the
	 * row keyed by CustNo, SalesNo, PhotoDate, PhotoTime and Seq. A null iStatus throws inside the
	 * try, is logged by the general catch, and the method returns false.
	 */
	public static boolean CustomerPhotoSync(String iStatus, String iCustNo, String iSalesNo, String iPhotoDate,
											String iPhotoTime, String iSeq, String iPhotoName, String iPhotoComment,
											String iPhotoImage, String iPhotoExport, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			// A null argument is stored as SQL NULL. Every value goes in as text, so the column
			// affinity decides any conversion.
			ContentValues initialValues = new ContentValues();
				initialValues.put("CustNo", iCustNo);
				initialValues.put("SalesNo", iSalesNo);
				initialValues.put("PhotoDate", iPhotoDate);
				initialValues.put("PhotoTime", iPhotoTime);
				initialValues.put("Seq", iSeq);
				initialValues.put("PhotoName", iPhotoName);
				initialValues.put("PhotoComment", iPhotoComment);
				initialValues.put("PhotoImage", iPhotoImage);
				initialValues.put("PhotoExport", iPhotoExport);
				initialValues.put("last_modified", iLast_modified);
			
			// Only the exact, case-sensitive text "true" selects insert. "TRUE" or "1" falls
			// through to update.
			if (iStatus.equals("true")==true){
		    	// insert reports a failed row as -1 rather than throwing, and that result is not
		    	// read. On this path true means only that the call finished without an exception.
		    	db.insert("CustomerPhoto", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	// The key columns are also in initialValues with the same values as the WHERE
		    	// clause, so an update never moves a row to another key. True only when at least
		    	// one row matched. An absent row gives false and nothing is inserted.
		    	insertSuccessful = db.update("CustomerPhoto", initialValues, "CustNo = ? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iPhotoDate), String.valueOf(iPhotoTime), String.valueOf(iSeq) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			// Reached only for SQLException subclasses thrown by update or by code outside insert.
			// The message is logged and the method falls through to return false.
			Log.v("CustomerPhotoSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerPhotoSync)(DBAdapter): "+e.toString());
		}				
		// False whenever an exception was caught, because the assignment inside the try never ran.
		return insertSuccessful;
		
	}
	
	/**
	 * Counts CustomerPromotion rows for one customer. It is 0 when none exist. Exceptions are not
	 * caught here.
	 */
	public static long CustomerPromotionRecord(String iCustNo) {  
		long noRec = 0;
		String tbName = "CustomerPromotion";
		String Qry = "CustNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iCustNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise the update matches on CustNo alone, so every row of that
	 * customer receives these values, DiscSeq included.
	 */
	public static boolean CustomerPromotionSync(String iStatus, String iCustNo, String iDiscSeq,
												String iPriceListNo, String iDiscPromByItem1, String iDiscPromByItem2,
												String iDiscPromByItem3, String iDiscPromByGroup1, String iDiscPromByGroup2,
												String iDiscPromByGroup3, String iFreeItemPromByItem1, String iFreeItemPromByItem2,
												String iFreeItemPromByItem3, String iFreeItemPromByGroup1, String iFreeItemPromByGroup2,
												String iFreeItemPromByGroup3, 	String iDirectShipPromByItem1, String iDirectShipPromByItem2,
												String iDirectShipPromByItem3, String iDirectShipPromByGroup1, String iDirectShipPromByGroup2,
												String iDirectShipPromByGroup3, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CustNo", iCustNo);
				initialValues.put("DiscSeq", iDiscSeq);
				initialValues.put("PriceListNo", iPriceListNo);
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
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustomerPromotion", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustomerPromotion", initialValues, "CustNo = ?", new String[] { String.valueOf(iCustNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustomerPromotionSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerPromotionSync)(DBAdapter): "+e.toString());
		}
		return insertSuccessful;		
	}

	/**
	 * Deletes the rows matching both CustNo and DiscSeq. Exceptions are not caught here.
	 */
	public static boolean CustomerPromotionSync_del(String iCustNo, String iDiscSeq) {
		boolean del = db.delete("CustomerPromotion", "CustNo = ? AND DiscSeq = ?", new String[] { String.valueOf(iCustNo), String.valueOf(iDiscSeq) }) >= 0;
		return del;	
	}
	
	/**
	 * Counts CustomerPurchase rows on the same five-column key that CustomerPurchaseSync uses for
	 * its update.
	 */
	public static long CustomerPurchaseRecord(String iCustNo, String iPeriodID, String iPromType, String iPromNo, String iPromCode) {  
		long noRec = 0;
		String tbName = "CustomerPurchase";
		String Qry = "CustNo=? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCustNo), String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CustNo, PeriodID, PromType, PromNo and
	 * PromCode. Null-status and exception handling match CustomerPhotoSync.
	 */
	public static boolean CustomerPurchaseSync(String iStatus, String iCustNo, String iPeriodID,
											   String iPromType, String iPromNo, String iPromCode,
											   String iSumQty, String iSumAmt, String iPoint,
											   String iFreeItemCode, String iFreeQty, String iFreeUnit,
											   String iFreeUnitFactor, String iDiscPerLevel1, String iDiscPerLevel2,
											   String iDiscPerLevel3, String iDiscBaht, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CustNo", iCustNo);
				initialValues.put("PeriodID", iPeriodID);
				initialValues.put("PromType", iPromType);
				initialValues.put("PromNo", iPromNo);
				initialValues.put("PromCode", iPromCode);
				initialValues.put("SumQty", iSumQty);
				initialValues.put("SumAmt", iSumAmt);
				initialValues.put("Point", iPoint);
				initialValues.put("FreeItemCode", iFreeItemCode);
				initialValues.put("FreeQty", iFreeQty);
				initialValues.put("FreeUnit", iFreeUnit);
				initialValues.put("FreeUnitFactor", iFreeUnitFactor);
				initialValues.put("DiscPerLevel1", iDiscPerLevel1);
				initialValues.put("DiscPerLevel2", iDiscPerLevel2);
				initialValues.put("DiscPerLevel3", iDiscPerLevel3);
				initialValues.put("DiscBaht", iDiscBaht);
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustomerPurchase", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustomerPurchase", initialValues, "CustNo = ? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iPromCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustomerPurchaseSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerPurchaseSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;		
	}	
	
	/**
	 * Counts CustomerStock rows on the four-column key used by CustomerStockSync's update.
	 */
	public static long CustomerStockRecord(String iCustNo, String iSalesNo, String iStockDate, String iItemCode) {  
		long noRec = 0;
		String tbName = "CustomerStock";
		String Qry = "CustNo=? AND SalesNo=? AND StockDate=? AND ItemCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iStockDate), String.valueOf(iItemCode) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CustNo, SalesNo, StockDate and ItemCode.
	 */
	public static boolean CustomerStockSync(String iStatus, String iCustNo, String iSalesNo, String iStockDate,
											String iItemCode, String iOnhandQty, String iExport, String iCompanyID,
											String iBranchCode, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CustNo", iCustNo);
				initialValues.put("SalesNo", iSalesNo);
				initialValues.put("StockDate", iStockDate);
				initialValues.put("ItemCode", iItemCode);
				initialValues.put("OnhandQty", iOnhandQty);
				initialValues.put("Export", iExport);
				initialValues.put("CompanyID", iCompanyID);
				initialValues.put("BranchCode", iBranchCode);
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustomerStock", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustomerStock", initialValues, "CustNo = ? AND SalesNo=? AND StockDate=? AND ItemCode=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iStockDate), String.valueOf(iItemCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustomerStockSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustomerStockSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}
	
	/**
	 * Counts CustOneTime rows keyed by SalesNo and DocNo. CustNo is not part of this key.
	 */
	public static long CustOneTimeRecord(String iSalesNo, String iDocNo) {  
		long noRec = 0;
		String tbName = "CustOneTime";
		String Qry = "SalesNo=? AND DocNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates the row keyed by SalesNo and DocNo.
	 */
	public static boolean CustOneTimeSync(String iStatus, String iSalesNo, String iDocNo, String iCustName,
										  String iAddr1, String iAddr2, String iTumbol, String iAmphurCode,
										  String iProvCode, String iPostcode, String iTel, String iCompanyID,
										  String iBranchCode, String iLatitude, String iLongitude, String iNewOneTime,
										  String iShopTypeCode, String iTripGroupCode, String iExport, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("SalesNo", iSalesNo);
				initialValues.put("DocNo", iDocNo);
				initialValues.put("CustName", iCustName);
				initialValues.put("Addr1", iAddr1);
				initialValues.put("Addr2", iAddr2);
				initialValues.put("Tumbol", iTumbol);
				initialValues.put("AmphurCode", iAmphurCode);
				initialValues.put("ProvCode", iProvCode);
				initialValues.put("Postcode", iPostcode);
				initialValues.put("Tel", iTel);
				initialValues.put("CompanyID", iCompanyID);
				initialValues.put("BranchCode", iBranchCode);
				initialValues.put("Latitude", iLatitude);
				initialValues.put("Longitude", iLongitude);
				initialValues.put("NewOneTime", iNewOneTime);
				initialValues.put("ShopTypeCode", iShopTypeCode);
				initialValues.put("TripGroupCode", iTripGroupCode);
				initialValues.put("Export", iExport);
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustOneTime", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustOneTime", initialValues, "SalesNo = ? AND DocNo=?", new String[] { String.valueOf(iSalesNo), String.valueOf(iDocNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustOneTimeSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustOneTimeSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}
	
	/**
	 * Counts CustPromotion rows on the key that CustPromotionSync and CustPromotionSync_del both
	 * use.
	 */
	public static long CustPromotionRecord(String iCustNo, String iPromType, String iPromNo) {  
		long noRec = 0;
		String tbName = "CustPromotion";
		String Qry = "CustNo=? AND PromType=? AND PromNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCustNo), String.valueOf(iPromType), String.valueOf(iPromNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CustNo, PromType and PromNo.
	 */
	public static boolean CustPromotionSync(String iStatus, String iCustNo, String iPromType,
											String iPromNo, String iCreatedDate, String iPriority,
											String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CustNo", iCustNo);
				initialValues.put("PromType", iPromType);
				initialValues.put("PromNo", iPromNo);
				initialValues.put("CreatedDate", iCreatedDate);
				initialValues.put("Priority", iPriority);
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustPromotion", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustPromotion", initialValues, "CustNo=? AND PromType=? AND PromNo=?",
		    			new String[] { String.valueOf(iCustNo), String.valueOf(iPromType), String.valueOf(iPromNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustPromotionSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustPromotionSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}

	/**
	 * Deletes on the same three-column key as the update in CustPromotionSync. Exceptions are not
	 * caught here.
	 */
	public static boolean CustPromotionSync_del(String iCustNo, String iPromType, String iPromNo) {
		boolean del = db.delete("CustPromotion", "CustNo = ? AND PromType = ? AND PromNo = ?",
				new String[] { String.valueOf(iCustNo), String.valueOf(iPromType), String.valueOf(iPromNo) }) >= 0;
		return del;		
	}
	
	/**
	 * Counts CustStockDetail rows keyed by CountNo, ItemCode and UnitCode.
	 */
	public static long CustStockDetailRecord(String iCountNo, String iItemCode, String iUnitCode) {  
		long noRec = 0;
		String tbName = "CustStockDetail";
		String Qry = "CountNo=? AND ItemCode=? AND UnitCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iCountNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates on CountNo, ItemCode and UnitCode.
	 */
	public static boolean CustStockDetailSync(String iStatus, String iCountNo, String iItemCode,
			 								  String iUnitCode, String iQty, String iRetailPrice,
			 								  String iExpireDate, String iNumFacing, String iLastFlag,
			 								  String iPromType, String iPromNo, String iPromCorrect,
			 								  String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CountNo", iCountNo);
				initialValues.put("ItemCode", iItemCode);
				initialValues.put("UnitCode", iUnitCode);
				initialValues.put("Qty", iQty);
				initialValues.put("RetailPrice", iRetailPrice);
				initialValues.put("ExpireDate", iExpireDate);
				initialValues.put("NumFacing", iNumFacing);
				initialValues.put("LastFlag", iLastFlag);
				initialValues.put("PromType", iPromType);
				initialValues.put("PromNo", iPromNo);
				initialValues.put("PromNo", iPromCorrect);
				initialValues.put("last_modified", iLast_modified);
				
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustStockDetail", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustStockDetail", initialValues, "CountNo=? AND ItemCode=? AND UnitCode=?",
		    			new String[] { String.valueOf(iCountNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustStockDetailSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustStockDetailSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}	
	
	/**
	 * Counts CustStockHeader rows for one CountNo.
	 */
	public static long CustStockHeaderRecord(String iCountNo) {  
		long noRec = 0;
		String tbName = "CustStockHeader";
		String Qry = "CountNo=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iCountNo) });
		return noRec;
	}
	
	/**
	 * iStatus "true" inserts. Otherwise it updates the row with this CountNo. The parameter order
	 * differs from the column order, with iLast_modified coming before iLocCode, so callers must
	 * pass arguments by position exactly.
	 */
	public static boolean CustStockHeaderSync(String iStatus, String iCountNo, String iSalesNo,
											  String iCustNo, String iCountDate, String iCountTime,
											  String iCountStatus, String iExport, String iLast_modified,
											  String iLocCode, String iLatitude, String iLongitude,
											  String iSatelliteTime) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("CountNo", iCountNo);
				initialValues.put("SalesNo", iSalesNo);
				initialValues.put("CustNo", iCustNo);
				initialValues.put("CountDate", iCountDate);
				initialValues.put("CountTime", iCountTime);
				initialValues.put("CountStatus", iCountStatus);
				initialValues.put("Export", iExport);
				initialValues.put("last_modified", iLast_modified);
				initialValues.put("LocCode", iLocCode);
				initialValues.put("Latitude", iLatitude);
				initialValues.put("Longitude", iLongitude);
				initialValues.put("SatelliteTime", iSatelliteTime);
				
			
			if (iStatus.equals("true")==true){
		    	db.insert("CustStockHeader", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("CustStockHeader", initialValues, "CountNo=?", new String[] { String.valueOf(iCountNo) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("CustStockHeaderSync(DBAdapter)", e.getMessage());
		} catch(Exception e) {
			Log.e("ERROR","ERROR IN CODE(CustStockHeaderSync)(DBAdapter): "+e.toString());
		}				
		return insertSuccessful;
		
	}
	
	/**
	 * Counts DailyStock rows keyed by StockDate, VanNo and ItemCode.
	 */
	public static long DailyStockRecord(String iStockDate, String iVanNo, String iItemCode) {  
		long noRec = 0;
		String tbName = "DailyStock";
		String Qry = "StockDate=? AND VanNo=? AND ItemCode=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iStockDate), String.valueOf(iVanNo), String.valueOf(iItemCode) });
		return noRec;
	}
	
	/**
	 * Unlike most Sync methods here, it catches only SQLException. A null iStatus or a null db
	 * throws NullPointerException to the caller instead of returning false.
	 */
	public static boolean DailyStockSync(String iStatus, String iStockDate, String iVanNo, String iItemCode,
										 String iBFQty, String iInQty, String iOutQty, String iBalQty,
										 String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("StockDate", iStockDate);
				initialValues.put("VanNo", iVanNo);
				initialValues.put("ItemCode", iItemCode);
				// BFQty, InQty, OutQty and BalQty are stored as given. No balance is computed from
				// the other three here.
				initialValues.put("BFQty", iBFQty);
				initialValues.put("InQty", iInQty);
				initialValues.put("OutQty", iOutQty);
				initialValues.put("BalQty", iBalQty);				
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("DailyStock", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("DailyStock", initialValues, "StockDate=? AND VanNo=? AND ItemCode=?",
		    			new String[] { String.valueOf(iStockDate), String.valueOf(iVanNo), String.valueOf(iItemCode) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("DailyStockSync(DBAdapter)", e.getMessage());
		}				
		return insertSuccessful;		
	}	
	
	/**
	 * Counts DiscSeqDetail rows keyed by DiscSeq, Promotion and Step.
	 */
	public static long DiscSeqDetailRecord(String iDiscSeq, String iPromotion, String iStep) {  
		long noRec = 0;
		String tbName = "DiscSeqDetail";
		String Qry = "DiscSeq=? AND Promotion=? AND Step=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry,
				new String[] { String.valueOf(iDiscSeq), String.valueOf(iPromotion), String.valueOf(iStep) });
		return noRec;
	}
	
	/**
	 * Catches only SQLException, as DailyStockSync does, so a null iStatus or null db reaches the
	 * caller. iStatus "true" inserts; otherwise it updates on DiscSeq, Promotion and Step.
	 */
	public static boolean DiscSeqDetailSync(String iStatus, String iDiscSeq, String iPromotion, String iStep,
											String iBreakAmt, String iBreakQty, String iDiscAmt, String iDiscPer,
											String iFreeQty, String iFreeItemCode, String iFreeUnitCode,
											String iFreeUnitFactor, String iLast_modified) { 
		Boolean insertSuccessful = false;
		try {
			
			ContentValues initialValues = new ContentValues();
				initialValues.put("DiscSeq", iDiscSeq);
				initialValues.put("Promotion", iPromotion);
				initialValues.put("Step", iStep);
				initialValues.put("BreakAmt", iBreakAmt);
				initialValues.put("BreakQty", iBreakQty);
				initialValues.put("DiscAmt", iDiscAmt);
				initialValues.put("DiscPer", iDiscPer);
				initialValues.put("FreeQty", iFreeQty);
				initialValues.put("FreeItemCode", iFreeItemCode);
				initialValues.put("FreeUnitCode", iFreeUnitCode);
				initialValues.put("FreeUnitFactor", iFreeUnitFactor);
				initialValues.put("last_modified", iLast_modified);
			
			if (iStatus.equals("true")==true){
		    	db.insert("DiscSeqDetail", null, initialValues);
		    	insertSuccessful = true;
		    } else {
		    	insertSuccessful = db.update("DiscSeqDetail", initialValues, "DiscSeq=? AND Promotion=? AND Step=?",
		    			new String[] { String.valueOf(iDiscSeq), String.valueOf(iPromotion), String.valueOf(iStep) }) > 0;
		    }
			
		}  catch (android.database.SQLException e) {
			Log.v("DiscSeqDetailSync(DBAdapter)", e.getMessage());
		}				
		return insertSuccessful;		
	}	
	
	/**
	 * Counts DiscSeqHeader rows for one DiscSeq. It is 0 when none exist.
	 */
	public static long DiscSeqHeaderRecord(String iDiscSeq) {  
		long noRec = 0;
		String tbName = "DiscSeqHeader";
		String Qry = "DiscSeq=?";

		noRec = DatabaseUtils.queryNumEntries(db, tbName, Qry, new String[] { String.valueOf(iDiscSeq) });
		return noRec;
	}
	
}
