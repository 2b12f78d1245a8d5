package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static helpers that insert or update customer, promotion, stock and discount rows in the
 * local SQLite database, count matching rows, and delete some promotion rows.
 * Key values are bound as selection arguments; String.valueOf keeps a null key as the text "null".
 */
public class SQLiteDB extends SQLiteOpenHelper {
	
	/**
	 * Shared handle used by every helper below. It has to be open before any call, because each
	 * method uses it without a null check.
	 */
	private static SQLiteDatabase db;
	
	/**
	 * Inserts a CustomerPhoto row when iStatus is exactly "true" (case-sensitive). Any other text,
	 * such as "TRUE" or "1", updates the row keyed by CustNo, SalesNo, PhotoDate, PhotoTime and
	 * Seq.
	 */
	public static boolean CustomerPhotoSync(String iStatus,String iCustNo,String iSalesNo,String iPhotoDate,String iPhotoTime,String iSeq,String iPhotoName,String iPhotoComment,String iPhotoImage,String iPhotoExport,String iLast_modified) {
		Boolean flg = false;
		// A null argument is stored as SQL NULL in its column.
		ContentValues initialValues = new ContentValues();
		try{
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
			// iStatus is compared inside the try, so a null iStatus lands in the generic catch
			// below and the method returns false.
			if(iStatus.equals("true")){
				db.insert("CustomerPhoto", null, initialValues);
				flg = true;
			}else{
				// Returns true only when at least one row matched. Example: a row inserted with
				// Seq null holds NULL, but the key binds the text "null", so a later update with
				// the same null Seq matches nothing and returns false.
				if(db.update("CustomerPhoto", initialValues,"CustNo = ? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iSalesNo),String.valueOf(iPhotoDate),String.valueOf(iPhotoTime),String.valueOf(iSeq)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			// android.database.SQLException is a RuntimeException subclass, so this catch must
			// stay ahead of the Exception catch or the code will not compile. SQL failures are
			// logged only at verbose level.
			Log.v("SQLiteDB", "CustomerPhotoSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerPhotoSync)(DBAdapter): " + ex.toString());
		}
		// After any caught exception this is still false, since flg is set only after the insert
		// or update returns.
		return flg;
	}

	/**
	 * Uses the same CustNo-only key as the update in CustomerPromotionSync. A count of 0 means
	 * that update would match nothing and return false.
	 */
	public static long CustomerPromotionRecord(String iCustNo){
		return DatabaseUtils.queryNumEntries(db, "CustomerPromotion", "CustNo=?", new String[]{String.valueOf(iCustNo)});
	}
	
	/**
	 * Insert or update of CustomerPromotion rows, chosen by iStatus as in CustomerPhotoSync.
	 * Promotion fields are passed and bound as strings.
	 */
	public static boolean CustomerPromotionSync(String iStatus,String iCustNo,String iDiscSeq,String iPriceListNo,
			String iDiscPromByItem1,String iDiscPromByItem2,String iDiscPromByItem3,String iDiscPromByGroup1,String iDiscPromByGroup2,String iDiscPromByGroup3,
			String iFreeItemPromByItem1,String iFreeItemPromByItem2,String iFreeItemPromByItem3,String iFreeItemPromByGroup1,String iFreeItemPromByGroup2,String iFreeItemPromByGroup3,
			String iDirectShipPromByItem1,String iDirectShipPromByItem2,String iDirectShipPromByItem3,String iDirectShipPromByGroup1,String iDirectShipPromByGroup2,String iDirectShipPromByGroup3,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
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
			
			if(iStatus.equals("true")){
				db.insert("CustomerPromotion", null, initialValues);
				flg = true;
			}else{
				// The update matches on CustNo alone, so every row of that customer receives these
				// values, DiscSeq and PriceListNo included.
				if(db.update("CustomerPromotion", initialValues,"CustNo = ?", new String[]{String.valueOf(iCustNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustomerPromotionSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerPromotionSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	public static boolean CustomerPromotionSync_del(String iCustNo,String iDiscSeq) {
		return db.delete("CustomerPromotion","CustNo = ? AND DiscSeq = ?", new String[]{String.valueOf(iCustNo),String.valueOf(iDiscSeq)})>=0;
	}
	
	/**
	 * Uses the same five-part key as the update in CustomerPurchaseSync. A nonzero count means
	 * that update will match at least one row.
	 */
	public static long CustomerPurchaseRecord(String iCustNo,String iPeriodID,String iPromType,String iPromNo,String iPromCode){
		return DatabaseUtils.queryNumEntries(db, "CustomerPurchase", "CustNo=? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iPeriodID),String.valueOf(iPromType),String.valueOf(iPromNo),String.valueOf(iPromCode)});
	}
	
	/**
	 * Insert or update of a CustomerPurchase row keyed by CustNo, PeriodID, PromType, PromNo and
	 * PromCode. Quantities and amounts such as SumQty and DiscBaht arrive as strings. The column
	 * types decide how SQLite stores them.
	 */
	public static boolean CustomerPurchaseSync(String iStatus,String iCustNo,String iPeriodID,String iPromType,String iPromNo,String iPromCode,
			String iSumQty,String iSumAmt,String iPoint,String iFreeItemCode,String iFreeQty,String iFreeUnit,String iFreeUnitFactor,
			String iDiscPerLevel1,String iDiscPerLevel2,String iDiscPerLevel3,String iDiscBaht,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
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
			
			if(iStatus.equals("true")){
				db.insert("CustomerPurchase", null, initialValues);
				flg = true;
			}else{
				// All five key parts must match. A row that differs only in PromCode is left
				// unchanged.
				if(db.update("CustomerPurchase", initialValues,"CustNo = ? AND PeriodID=? AND PromType=? AND PromNo=? AND PromCode=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iPeriodID),String.valueOf(iPromType),String.valueOf(iPromNo),String.valueOf(iPromCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustomerPurchaseSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerPurchaseSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}

	
	/**
	 * Same four-part key as the update in CustomerStockSync.
	 */
	public static long CustomerStockRecord(String iCustNo,String iSalesNo,String iStockDate,String iItemCode){
		return DatabaseUtils.queryNumEntries(db, "CustomerStock", "CustNo=? AND SalesNo=? AND StockDate=? AND ItemCode=?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iSalesNo),String.valueOf(iStockDate),String.valueOf(iItemCode)});
	}
	
	/**
	 * Insert or update of a CustomerStock row keyed by CustNo, SalesNo, StockDate and ItemCode.
	 * Export, CompanyID and BranchCode are plain data here, not part of the key.
	 */
	public static boolean CustomerStockSync(String iStatus,String iCustNo,String iSalesNo,String iStockDate,String iItemCode,
			String iOnhandQty,String iExport,String iCompanyID,String iBranchCode,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CustNo", iCustNo);
			initialValues.put("SalesNo", iSalesNo);
			initialValues.put("StockDate", iStockDate);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("OnhandQty", iOnhandQty);
			initialValues.put("Export", iExport);
			initialValues.put("CompanyID", iCompanyID);
			initialValues.put("BranchCode", iBranchCode);
			initialValues.put("last_modified", iLast_modified);			
			if(iStatus.equals("true")){
				db.insert("CustomerStock", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustomerStock", initialValues,"CustNo = ? AND SalesNo=? AND StockDate=? AND ItemCode=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iSalesNo),String.valueOf(iStockDate),String.valueOf(iItemCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustomerStockSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustomerStockSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	
	/**
	 * Rows are keyed by SalesNo and DocNo, with no customer number involved.
	 */
	public static long CustOneTimeRecord(String iSalesNo,String iDocNo){
		return DatabaseUtils.queryNumEntries(db, "CustOneTime", "SalesNo=? AND DocNo=?",
				new String[]{String.valueOf(iSalesNo),String.valueOf(iDocNo)});
	}

	/**
	 * Insert or update of a CustOneTime row keyed by SalesNo and DocNo. The address, location and
	 * classification fields are rewritten in full on update, so a null argument clears that
	 * column.
	 */
	public static boolean CustOneTimeSync(String iStatus,String iSalesNo,String iDocNo,String iCustName,
			String iAddr1,String iAddr2,String iTumbol,String iAmphurCode,String iProvCode,String iPostcode,String iTel,
			String iCompanyID,String iBranchCode,String iLatitude,String iLongitude,String iNewOneTime,String iShopTypeCode,
			String iTripGroupCode,String iExport,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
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
			
			if(iStatus.equals("true")){
				db.insert("CustOneTime", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustOneTime", initialValues,"SalesNo = ? AND DocNo=?",
						new String[]{String.valueOf(iSalesNo),String.valueOf(iDocNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustOneTimeSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustOneTimeSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	
	/**
	 * Same three-part key as CustPromotionSync and CustPromotionSync_del.
	 */
	public static long CustPromotionRecord(String iCustNo,String iPromType,String iPromNo){
		return DatabaseUtils.queryNumEntries(db, "CustPromotion", "CustNo=? AND PromType=? AND PromNo=?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iPromType),String.valueOf(iPromNo)});
	}
	
	/**
	 * Insert or update of a CustPromotion row keyed by CustNo, PromType and PromNo. CreatedDate
	 * and Priority are overwritten on update.
	 */
	public static boolean CustPromotionSync(String iStatus,String iCustNo,String iPromType,String iPromNo,String iCreatedDate,String iPriority,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("CustNo", iCustNo);
			initialValues.put("PromType", iPromType);
			initialValues.put("PromNo", iPromNo);
			initialValues.put("CreatedDate", iCreatedDate);
			initialValues.put("Priority", iPriority);
			initialValues.put("last_modified", iLast_modified);
			
			if(iStatus.equals("true")){
				db.insert("CustPromotion", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustPromotion", initialValues,"CustNo=? AND PromType=? AND PromNo=?",
						new String[]{String.valueOf(iCustNo),String.valueOf(iPromType),String.valueOf(iPromNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustPromotionSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustPromotionSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	public static boolean CustPromotionSync_del(String iCustNo,String iPromType,String iPromNo) {
		return db.delete("CustPromotion","CustNo = ? AND PromType = ? AND PromNo = ?",
				new String[]{String.valueOf(iCustNo),String.valueOf(iPromType),String.valueOf(iPromNo)})>=0;
	}
	
	/**
	 * Same three-part key as the update in CustStockDetailSync.
	 */
	public static long CustStockDetailRecord(String iCountNo,String iItemCode,String iUnitCode){
		return DatabaseUtils.queryNumEntries(db, "CustStockDetail", "CountNo=? AND ItemCode=? AND UnitCode=?",
				new String[]{String.valueOf(iCountNo),String.valueOf(iItemCode),String.valueOf(iUnitCode)});
	}
	
	/**
	 * Insert or update of a CustStockDetail row keyed by CountNo, ItemCode and UnitCode.
	 */
	public static boolean CustStockDetailSync(String iStatus,String iCountNo,String iItemCode,String iUnitCode,String iQty,String iRetailPrice,String iExpireDate,String iNumFacing,String iLastFlag,String iPromType,String iPromNo,String iPromCorrect,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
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
			if(iStatus.equals("true")){
				db.insert("CustStockDetail", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustStockDetail", initialValues,"CountNo=? AND ItemCode=? AND UnitCode=?",
						new String[]{String.valueOf(iCountNo),String.valueOf(iItemCode),String.valueOf(iUnitCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustStockDetailSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustStockDetailSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}
	
	/**
	 * Counts CustStockHeader rows for one CountNo. This is the only key the update uses.
	 */
	public static long CustStockHeaderRecord(String iCountNo){
		return DatabaseUtils.queryNumEntries(db, "CustStockHeader", "CountNo=?", new String[]{String.valueOf(iCountNo)});
	}
	
	/**
	 * Insert or update of a CustStockHeader row keyed by CountNo alone. SalesNo, CustNo and the
	 * location fields are rewritten on update. Note that iLast_modified comes before iLocCode in
	 * the argument order.
	 */
	public static boolean CustStockHeaderSync(String iStatus,String iCountNo,String iSalesNo,String iCustNo,String iCountDate,String iCountTime,String iCountStatus,String iExport,String iLast_modified,String iLocCode,String iLatitude,String iLongitude,String iSatelliteTime) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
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
			
			if(iStatus.equals("true")){
				db.insert("CustStockHeader", null, initialValues);
				flg = true;
			}else{
				if(db.update("CustStockHeader", initialValues,"CountNo=?", new String[]{String.valueOf(iCountNo)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "CustStockHeaderSync : "+sqlerror.getMessage());
		}catch(Exception ex) {
			Log.e("ERROR", "ERROR IN CODE(CustStockHeaderSync)(DBAdapter): " + ex.toString());
		}
		return flg;
	}

	/**
	 * Same three-part key as the update in DailyStockSync.
	 */
	public static long DailyStockRecord(String iStockDate,String iVanNo,String iItemCode){
		return DatabaseUtils.queryNumEntries(db, "DailyStock", "StockDate=? AND VanNo=? AND ItemCode=?",
				new String[]{String.valueOf(iStockDate),String.valueOf(iVanNo),String.valueOf(iItemCode)});
	}
		
	/**
	 * Insert or update of a DailyStock row keyed by StockDate, VanNo and ItemCode. Only
	 * SQLException is caught here. A null iStatus or handle throws to the caller instead of
	 * returning false.
	 */
	public static boolean DailyStockSync(String iStatus,String iStockDate,String iVanNo,String iItemCode,String iBFQty,String iInQty,String iOutQty,String iBalQty,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
			initialValues.put("StockDate", iStockDate);
			initialValues.put("VanNo", iVanNo);
			initialValues.put("ItemCode", iItemCode);
			initialValues.put("BFQty", iBFQty);
			initialValues.put("InQty", iInQty);
			initialValues.put("OutQty", iOutQty);
			initialValues.put("BalQty", iBalQty);
			initialValues.put("last_modified", iLast_modified);
			if(iStatus.equals("true")){
				db.insert("DailyStock", null, initialValues);
				flg = true;
			}else{
				// BFQty, InQty, OutQty and BalQty are stored as given. Nothing here checks that
				// they agree with each other.
				if(db.update("DailyStock", initialValues,"StockDate=? AND VanNo=? AND ItemCode=?",
						new String[]{String.valueOf(iStockDate),String.valueOf(iVanNo),String.valueOf(iItemCode)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "DailyStockSync : "+sqlerror.getMessage());
		}
		return flg;
	}
	
	public static long DiscSeqDetailRecord(String iDiscSeq,String iPromotion,String iStep){
		return DatabaseUtils.queryNumEntries(db, "DiscSeqDetail", "DiscSeq=? AND Promotion=? AND Step=?",
				new String[]{String.valueOf(iDiscSeq),String.valueOf(iPromotion),String.valueOf(iStep)});
	}
	
	/**
	 * Insert or update of a DiscSeqDetail row keyed by DiscSeq, Promotion and Step. As in
	 * DailyStockSync, only SQLException is caught, so other runtime failures reach the caller.
	 */
	public static boolean DiscSeqDetailSync(String iStatus,String iDiscSeq,String iPromotion,String iStep,String iBreakAmt,String iBreakQty,String iDiscAmt,String iDiscPer,
			String iFreeQty,String iFreeItemCode,String iFreeUnitCode,String iFreeUnitFactor,String iLast_modified) {
		Boolean flg = false;
		ContentValues initialValues = new ContentValues();
		try{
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
			
			if(iStatus.equals("true")){
				db.insert("DiscSeqDetail", null, initialValues);
				flg = true;
			}else{
				// Each Step is its own row, so updating one step of a promotion leaves the other
				// steps unchanged.
				if(db.update("DiscSeqDetail", initialValues,"DiscSeq=? AND Promotion=? AND Step=?",
						new String[]{String.valueOf(iDiscSeq),String.valueOf(iPromotion),String.valueOf(iStep)})>0){
					flg = true;
				}else{
					flg = false;
				}
			}			
		}catch(SQLException sqlerror){
			Log.v("SQLiteDB", "DiscSeqDetailSync : "+sqlerror.getMessage());
		}
		return flg;
	}
	
	/**
	 * Counts DiscSeqHeader rows for one DiscSeq. A null key is compared as the text "null".
	 */
	public static long DiscSeqHeaderRecord(String iDiscSeq){
		return DatabaseUtils.queryNumEntries(db, "DiscSeqHeader", "DiscSeq=?", new String[]{String.valueOf(iDiscSeq)});
	}
	
}
