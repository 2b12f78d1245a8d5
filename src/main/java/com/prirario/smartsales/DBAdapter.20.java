package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers that keep local SQLite tables in step with synced data. Every method uses the
 * shared db handle, which must be open before any call. A null handle fails with a
 * NullPointerException. The Sync methods catch it and return false, while the Record and _del
 * methods throw it to the caller.
 */
public class DBAdapter
{
	private static SQLiteDatabase db;

	public static boolean ComboSetGroupSync_del(String iCSetNo, String iGroupCode)
	{
		// String.valueOf on a null key yields the text "null". The delete then matches rows whose
		// key is that literal text, not rows with SQL NULL keys.
		int flagSync = db.delete("ComboSetGroup", "CSetNo=? and GroupCode=?", new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)});
		// delete returns the count of rows removed, so zero matches still returns true. The result
		// does not show whether a row existed.
		if (flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

	public static long ComboSetHeaderRecord(String iCSetNo)
	{
		// Returns the number of rows with this CSetNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "ComboSetHeader", "CSetNo=?", new String[]{String.valueOf(iCSetNo)});
	}

	public static boolean ComboSetHeaderSync(String iStatus, String iCSetNo, String iCSetDesc, String iAlway, String iStartDate, String iEndDate, String iMaximumSet, String iMultiGroup, String iApproved, String iOrdering, String iNote, String iCreatedDate, String iModifiedDate, String iApprovedDate, String iLast_modified)
	{
		Boolean result = false;

		ContentValues cv;

		try
		{
			// Only the exact text "true" inserts, and any other value, including "True", updates
			// the existing row. A null status throws inside the try and returns false.
			if (iStatus.equals("true"))
			{
				ContentValues newRowValues = new ContentValues();

				newRowValues.put("CSetNo", iCSetNo);
				newRowValues.put("CSetDesc", iCSetDesc);
				newRowValues.put("Alway", iAlway);
				newRowValues.put("StartDate", iStartDate);
				newRowValues.put("EndDate", iEndDate);
				newRowValues.put("MaximumSet", iMaximumSet);
				newRowValues.put("MultiGroup", iMultiGroup);
				newRowValues.put("Approved", iApproved);
				newRowValues.put("Ordering", iOrdering);
				newRowValues.put("Note", iNote);
				newRowValues.put("CreatedDate", iCreatedDate);
				newRowValues.put("ModifiedDate", iModifiedDate);
				newRowValues.put("ApprovedDate", iApprovedDate);
				newRowValues.put("last_modified", iLast_modified);

				db.insert("ComboSetHeader", null, newRowValues);

				result = true;
			}
			else
			{

				// CSetNo is left out of the values, so the update never rewrites the key it
				// matches on.
				cv = new ContentValues();
				cv.put("CSetDesc", iCSetDesc);
				cv.put("Alway", iAlway);
				cv.put("StartDate", iStartDate);
				cv.put("EndDate", iEndDate);
				cv.put("MaximumSet", iMaximumSet);
				cv.put("MultiGroup", iMultiGroup);
				cv.put("Approved", iApproved);
				cv.put("Ordering", iOrdering);
				cv.put("Note", iNote);
				cv.put("CreatedDate", iCreatedDate);
				cv.put("ModifiedDate", iModifiedDate);
				cv.put("ApprovedDate", iApprovedDate);
				cv.put("last_modified", iLast_modified);

				int flagUpdate = 0;
				flagUpdate = db.update("ComboSetHeader", cv, "CSetNo=?", new String[]{String.valueOf(iCSetNo)});
				// Returns false when no row has this CSetNo, so an update for a missing key adds
				// nothing.
				if(flagUpdate > 0)
				{
					result = true;
				}
				else
				{
					result = false;
				}
			}
		} catch (SQLException e) {
			// SQLException is caught first so database errors log at verbose level. Any other
			// exception logs at error level, and both paths return false.
			Log.v("ComboSetHeaderSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(ComboSetHeaderSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}

	public static boolean ComboSetHeaderSync_del(String iCSetNo)
	{
		// As above, a CSetNo with no rows still returns true.
		int flagSync = db.delete("ComboSetHeader", "CSetNo=?", new String[]{String.valueOf(iCSetNo)});

		if (flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

	public static long CustomerComboSetRecord(String iCustNo, String iCSetNo)
	{
		// Counts rows where both CustNo and CSetNo match, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "CustomerComboSet", "CustNo=? and CSetNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});
	}

	public static boolean CustomerComboSetSync(String iStatus, String iCustNo, String iCSetNo, String iCreatedDateTime, String iLast_modified)
	{
		Boolean result = false;

		ContentValues cv;

		try
		{
			if (iStatus.equals("true"))
			{
				ContentValues newRowValues = new ContentValues();

				newRowValues.put("CustNo", iCustNo);
				newRowValues.put("CSetNo", iCSetNo);
				newRowValues.put("CreatedDateTime", iCreatedDateTime);
				newRowValues.put("last_modified", iLast_modified);

				db.insert("CustomerComboSet", null, newRowValues);

				result = true;
			}
			else
			{

				// Only the two non-key columns are rewritten, so CustNo and CSetNo stay as
				// matched.
				cv = new ContentValues();
				cv.put("CreatedDateTime", iCreatedDateTime);
				cv.put("last_modified", iLast_modified);

				int flagUpdate = 0;
				// Zero updated rows, meaning no row with this CustNo and CSetNo, returns false.
				flagUpdate = db.update("CustomerComboSet", cv, "CustNo=? and CSetNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});
				if(flagUpdate > 0)
				{
					result = true;
				}
				else
				{
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CustomerComboSetSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerComboSetSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}

	public static boolean CustomerComboSetSync_del(String iCustNo, String iCSetNo)
	{
		// Both CustNo and CSetNo must match; zero removed rows still returns true.
		int flagSync = db.delete("CustomerComboSet", "CustNo=? and CSetNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});

		if (flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

    public static long CompanyRecord(String iCompanyID)
    {
        // Returns the number of rows with this CompanyID, 0 when none match.
        return DatabaseUtils.queryNumEntries(db, "Company", "CompanyID=?", new String[]{String.valueOf(iCompanyID)});
    }

    public static boolean CompanySync(String iStatus, String iCompanyID, String iCompanyName, String iAddr1, String iTel, String iFax, String iWebsite, String iTaxID, String iBranchCode, String iBranchName, String iLast_modified)
    {
        Boolean result = false;

        try
        {

            // The same values serve insert and update, so the update also writes CompanyID back
            // with the value it matched on.
            ContentValues newRowValues = new ContentValues();
            newRowValues.put("CompanyID", iCompanyID);
            newRowValues.put("CompanyName", iCompanyName);
            newRowValues.put("Addr1", iAddr1);
            newRowValues.put("Tel", iTel);
            newRowValues.put("Fax", iFax);
            newRowValues.put("Website", iWebsite);
            newRowValues.put("TaxID", iTaxID);
            newRowValues.put("BranchCode", iBranchCode);
            newRowValues.put("BranchName", iBranchName);
            newRowValues.put("last_modified", iLast_modified);

            int flagUpdate = 0;

            if (iStatus.equals("true"))
            {
                db.insert("Company", null, newRowValues);
                result = true;
            }else {
                // Matches on CompanyID only, and zero updated rows returns false.
                flagUpdate = db.update("Company", newRowValues, "CompanyID = ?", new String[]{String.valueOf(iCompanyID)});
                if (flagUpdate > 0) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (SQLException e) {
            Log.v("CompanySync(DBAdapter)", e.getMessage());
            return false;
        } catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(CompanySync)(DBAdapter): " + e.toString());
            return false;
        }

        return result;
    }


	public static long CountStkDetailRecord(String iCountNo, String iItemCode)
	{
		// Counts rows for one ItemCode within one CountNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "CountStkDetail", "CountNo=? AND ItemCode=?", new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)});
	}

	public static boolean CountStkDetailSync(String iStatus, String iCountNo, String iItemCode, String iCost, String iPrice, String iPackSize, String iOnhandQty, String iOnhandAmt, String iCountQty, String iCountAmt, String iDiffQty, String iDiffAmt, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			// One set of values serves both branches, so on update CountNo and ItemCode are
			// written back unchanged.
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CountNo", iCountNo);
			newRowValues.put("ItemCode", iItemCode);
			newRowValues.put("Cost", iCost);
			newRowValues.put("Price", iPrice);
			newRowValues.put("PackSize", iPackSize);
			newRowValues.put("OnhandQty", iOnhandQty);
			newRowValues.put("OnhandAmt", iOnhandAmt);
			newRowValues.put("CountQty", iCountQty);
			newRowValues.put("CountAmt", iCountAmt);
			newRowValues.put("DiffQty", iDiffQty);
			newRowValues.put("DiffAmt", iDiffAmt);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CountStkDetail", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				// The key is CountNo plus ItemCode, in that binding order.
				flagUpdate = db.update("CountStkDetail", newRowValues, "CountNo = ? AND ItemCode=?", new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CountStkDetailSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CountStkDetailSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CountStkHeaderRecord(String iCountNo)
	{
		// Returns the number of rows with this CountNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "CountStkHeader", "CountNo=?", new String[]{String.valueOf(iCountNo)});
	}

	public static boolean CountStkHeaderSync(String iStatus,
											 String iCountNo,
											 String iCountDate,
											 String iVanNo,
											 String iSalesNo,
											 String iTotalOnhandAmt,
											 String iTotalCountAmt,
											 String iTotalDiffAmt,
											 String iCountStatus,
											 String iExport,
											 String iCompanyID,
											 String iBranchCode,
											 String iLast_modified)
	{
		Boolean result = false;

		try
		{
			// Built once for both branches, so on update CountNo is written back with the value it
			// matched on.
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CountNo", iCountNo);
			newRowValues.put("CountDate", iCountDate);
			newRowValues.put("VanNo", iVanNo);
			newRowValues.put("Price", iSalesNo);
			newRowValues.put("TotalOnhandAmt", iTotalOnhandAmt);
			newRowValues.put("TotalCountAmt", iTotalCountAmt);
			newRowValues.put("TotalDiffAmt", iTotalDiffAmt);
			newRowValues.put("CountStatus", iCountStatus);
			newRowValues.put("Export", iExport);
			newRowValues.put("CompanyID", iCompanyID);
			newRowValues.put("BranchCode", iBranchCode);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CountStkHeader", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				flagUpdate = db.update("CountStkHeader", newRowValues, "CountNo = ?", new String[]{String.valueOf(iCountNo)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CountStkHeaderSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CountStkHeaderSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CouponRecord(String iCompanyID, String iCouponCode)
	{
		// The key is CompanyID plus CouponCode; a code under a different company is counted
		// separately.
		return DatabaseUtils.queryNumEntries(db, "Coupon", "CompanyID=? AND CouponCode=?", new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)});
	}

	public static boolean CouponSync(String iStatus, String iCompanyID, String iCouponCode, String iCouponDesc, String iValue, String iStartDate, String iEndDate, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CompanyID", iCompanyID);
			newRowValues.put("CouponCode", iCouponCode);
			newRowValues.put("CouponDesc", iCouponDesc);
			newRowValues.put("Value", iValue);
			newRowValues.put("StartDate", iStartDate);
			newRowValues.put("EndDate", iEndDate);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("Coupon", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				// Zero updated rows, meaning no row with this CompanyID and CouponCode, returns
				// false.
				flagUpdate = db.update("Coupon", newRowValues, "CompanyID = ? AND CouponCode=?", new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CouponSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CouponSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}

	public static long CustomerRecord(String iCustNo)
	{
		// Returns the number of rows with this CustNo, 0 when none match.
		return DatabaseUtils.queryNumEntries(db, "Customer", "CustNo=?", new String[]{String.valueOf(iCustNo)});
	}

	public static boolean CustomerSync(String iStatus, String iCustNo, String iCustName, String iGroupCode, String iShopTypeCode, String iContact1, String iContact2, String iAddr1, String iAddr2, String iPostcode, String iTumbol, String iAmphurCode, String iProvCode, String iPhone, String iStatus2, String iPayType, String iTerm, String iLimit, String iBalance, String iAvgSale, String iAvgItem, String iOneTime, String iEmail, String iLatitude, String iLongtitude, String iOnhandPoint, String iTotalSalesAmt, String iBusinessType, String iValue1, String iValue2, String iValue3, String iAreaCode, String iRegionCode, String iLast_modified, String iTaxID, String iTaxBranchID)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("CustName", iCustName);
			newRowValues.put("GroupCode", iGroupCode);
			newRowValues.put("ShopTypeCode", iShopTypeCode);
			newRowValues.put("Contact1", iContact1);
			newRowValues.put("Contact2", iContact2);
			newRowValues.put("Addr1", iAddr1);
			newRowValues.put("Addr2", iAddr2);
			newRowValues.put("Postcode", iPostcode);
			newRowValues.put("Tumbol", iTumbol);
			newRowValues.put("AmphurCode", iAmphurCode);
			newRowValues.put("ProvCode", iProvCode);
			newRowValues.put("Phone", iPhone);
			newRowValues.put("Status", iStatus2);
			newRowValues.put("PayType", iPayType);
			newRowValues.put("Term", iTerm);
			newRowValues.put("CLimit", iLimit);
			newRowValues.put("Balance", iBalance);
			newRowValues.put("AvgSale", iAvgSale);
			newRowValues.put("AvgItem", iAvgItem);
			newRowValues.put("OneTime", iOneTime);
			newRowValues.put("Email", iEmail);
			newRowValues.put("Latitude", iLatitude);
			newRowValues.put("Longtitude", iLongtitude);
			newRowValues.put("OnhandPoint", iOnhandPoint);
			newRowValues.put("TotalSalesAmt", iTotalSalesAmt);
			newRowValues.put("BusinessType", iBusinessType);
			newRowValues.put("Value1", iValue1);
			newRowValues.put("Value2", iValue2);
			newRowValues.put("Value3", iValue3);
			newRowValues.put("AreaCode", iAreaCode);
			newRowValues.put("RegionCode", iRegionCode);
			newRowValues.put("last_modified", iLast_modified);
			newRowValues.put("TaxID", iTaxID);
			newRowValues.put("TaxBranchID", iTaxBranchID);

			// iStatus picks insert or update, while iStatus2 is the value stored in the Status
			// column. The two are independent.
			if (iStatus.equals("true")) {
				db.insert("Customer", null, newRowValues);
				result = true;

			}else {

				int flagUpdate = 0;
				// Matches on CustNo only, and zero updated rows returns false.
				flagUpdate = db.update("Customer", newRowValues, "CustNo = ?", new String[]{String.valueOf(iCustNo)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}

		} catch (SQLException e) {
			Log.v("CustomerSync(DBAdapter)", e.getMessage());
			return false;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static boolean CustomerSync_del(String iCustNo)
	{
		int flagSync;
		// There is no try block here, so database exceptions reach the caller instead of becoming
		// false.
		flagSync = db.delete("Customer", "CustNo = ?", new String[]{String.valueOf(iCustNo)});

		if(flagSync >= 0){
			return true;
		} else {
			return false;
		}
	}

	public static long CustomerAddressRecord(String iCustNo, String iBranchNo)
	{
		// The key is CustNo plus BranchNo, so one customer can have several address rows.
		return DatabaseUtils.queryNumEntries(db, "CustomerAddress", "CustNo=? AND BranchNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)});
	}

	public static boolean CustomerAddressSync(String iStatus, String iCustNo, String iBranchNo, String iBranchName, String iAddr1, String iAddr2, String iTumbol, String iAmphurCode, String iProvCode, String iPostcode, String iPhone, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("BranchNo", iBranchNo);
			newRowValues.put("BranchName", iBranchName);
			newRowValues.put("Addr1", iAddr1);
			newRowValues.put("Addr2", iAddr2);
			newRowValues.put("Tumbol", iTumbol);
			newRowValues.put("AmphurCode", iAmphurCode);
			newRowValues.put("ProvCode", iProvCode);
			newRowValues.put("Postcode", iPostcode);
			newRowValues.put("Phone", iPhone);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CustomerAddress", null, newRowValues);
				result = true;
			}else {

				int flagUpdate = 0;
				// Zero updated rows, meaning no row with this CustNo and BranchNo, returns false.
				flagUpdate = db.update("CustomerAddress", newRowValues, "CustNo = ? AND BranchNo=?", new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}

			}
		} catch (SQLException e) {
			Log.v("CustomerAddressSync(DBAdapter)", e.getMessage());
			return false;

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerAddressSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CustomerAttributeRecord(String iCustNo, String iTableCode)
	{
		// The key is CustNo plus TableCode, so each customer holds at most one DataCode per
		// TableCode under this update.
		return DatabaseUtils.queryNumEntries(db, "CustomerAttribute", "CustNo=? AND TableCode=?", new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)});
	}

	public static boolean CustomerAttributeSync(String iStatus, String iCustNo, String iTableCode, String iDataCode, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("TableCode", iTableCode);
			newRowValues.put("DataCode", iDataCode);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CustomerAttribute", null, newRowValues);
				result = true;
			}else {

				int flagUpdate = 0;
				// DataCode and last_modified are the only non-key columns; the key columns are
				// written back unchanged.
				flagUpdate = db.update("CustomerAttribute", newRowValues, "CustNo = ? AND TableCode=?", new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CustomerAttributeSync(DBAdapter)", e.getMessage());
			return false;

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerAttributeSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}



	public static long CustomerIssueRecord(String iCustNo, String iIssueDate, String iIssueSeq, String iIssueType)
	{
		// The concatenated clause reads "IssueDate=?  AND IssueSeq=?", and the extra space has no
		// effect. Arguments follow placeholder order: CustNo, IssueDate, IssueSeq, IssueType.
		return DatabaseUtils.queryNumEntries(db, "CustomerIssue", "CustNo=? AND IssueDate=?" +
				"  AND IssueSeq=? AND IssueType=?", new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)});
	}

	/**
	 * The parameters list iIssueType before iIssueSeq, while the key clauses bind IssueSeq before
	 * IssueType. Each binding array must stay in clause order.
	 */
	public static boolean CustomerIssueSync(String iStatus, String iCustNo, String iIssueDate, String iIssueTime, String iIssueType, String iIssueSeq, String iIssueDesc, String iSolveStatus, String iLast_modified)
	{
		Boolean result = false;

		try
		{
			ContentValues newRowValues = new ContentValues();

			newRowValues.put("CustNo", iCustNo);
			newRowValues.put("IssueDate", iIssueDate);
			newRowValues.put("IssueTime", iIssueTime);
			newRowValues.put("IssueType", iIssueType);
			newRowValues.put("IssueSeq", iIssueSeq);
			newRowValues.put("IssueDesc", iIssueDesc);
			newRowValues.put("IssueTime", iSolveStatus);
			newRowValues.put("last_modified", iLast_modified);

			if (iStatus.equals("true")) {
				db.insert("CustomerIssue", null, newRowValues);
				result = true;
			}else {

				int flagUpdate = 0;
				// The four-part key must match exactly. Zero updated rows returns false.
				flagUpdate = db.update("CustomerIssue", newRowValues, "CustNo = ? AND IssueDate=? AND IssueSeq=? AND IssueType=?", new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)});
				if (flagUpdate > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			Log.v("CustomerIssueSync(DBAdapter)", e.getMessage());
			return false;

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(CustomerIssueSync)(DBAdapter): " + e.toString());
			return false;
		}

		return result;
	}


	public static long CustomerPhotoRecord(String iCustNo, String iSalesNo, String iPhotoDate, String iPhotoTime, String iSeq)
	{
		// A five-part key: a row is counted only when CustNo, SalesNo, PhotoDate, PhotoTime and
		// Seq all match.
		return DatabaseUtils.queryNumEntries(db, "CustomerPhoto", "CustNo=? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?", new String[]{String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iPhotoDate), String.valueOf(iPhotoTime), String.valueOf(iSeq)});
	}
}
