package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Every method here is static and works through the one shared handle below, so all callers read
 * and write the same database.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    /**
     * This must be assigned an open database before any method runs. In the *_del and *Record
     * methods a null handle throws NullPointerException to the caller. In the *Sync methods it is
     * caught and reported as false.
     */
    private static SQLiteDatabase db;

    //----------------ComboSetGroup---------------------------
    public static boolean ComboSetGroupSync_del(String iCSetNo, String iGroupCode) {
        // This is true whenever delete returns, even if no row matched, because delete returns a
        // count of zero or more. Only an exception, which is not caught here, signals failure.
        Boolean success = db.delete("ComboSetGroup", "CSetNo=? and GroupCode=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)}) >= 0;
        return success;
    }

    //----------------ComboSetHeader---------------------------
    public static long ComboSetHeaderRecord(String iCSetNo) {
        // String.valueOf on a null String yields the text "null". A null iCSetNo therefore counts
        // rows whose CSetNo is literally "null", not rows where it is NULL.
        long reccount = DatabaseUtils.queryNumEntries(db, "ComboSetHeader", "CSetNo=?",
                new String[]{String.valueOf(iCSetNo)});
        return reccount;
    }

    /**
     * The exact text "true" in iStatus inserts a new row. Any other value, including "TRUE" or
     * "1", updates the row keyed by iCSetNo. A null iStatus throws NullPointerException, which the
     * generic catch turns into false.
     */
    public static boolean ComboSetHeaderSync(String iStatus, String iCSetNo, String iCSetDesc, String iAlway, String iStartDate,
                                             String iEndDate, String iMaximumSet, String iMultiGroup, String iApproved,
                                             String iOrdering, String iNote, String iCreatedDate, String iModifiedDate,
                                             String iApprovedDate, String iLast_modified) {
        Boolean success = false;
        try {
            if (iStatus.equals("true")) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("CSetDesc", iCSetDesc);
                initialValues.put("Alway", iAlway);
                initialValues.put("StartDate", iStartDate);
                initialValues.put("EndDate", iEndDate);

                initialValues.put("MaximumSet", iMaximumSet);
                initialValues.put("MultiGroup", iMultiGroup);
                initialValues.put("Approved", iApproved);
                initialValues.put("Ordering", iOrdering);
                initialValues.put("Note", iNote);
                initialValues.put("CreatedDate", iCreatedDate);
                initialValues.put("ModifiedDate", iModifiedDate);
                initialValues.put("ApprovedDate", iApprovedDate);

                initialValues.put("last_modified", iLast_modified);
                // On the insert path, success means only that the call did not throw. The returned
                // row id is not examined.
                db.insert("ComboSetHeader", null, initialValues);
                success = true;
            } else {
                // CSetNo is left out of the update values, so the key column of the matched row
                // keeps its value.
                ContentValues cv = new ContentValues();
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
                // An update matching zero rows returns false, the same as a caught error. The
                // caller cannot tell a missing row from a failure.
                success = (db.update("ComboSetHeader", cv, "CSetNo=?", new String[]{String.valueOf(iCSetNo)}) <= 0) ? false : true;
            }
            return success;
        } catch (SQLException sqlerror) {
            success = false;
            // Database errors are logged at verbose level and code errors at error level. Both
            // make the method return false.
            Log.v("SQLiteDB", "ComboSetHeaderSync : " + sqlerror.getMessage());
            return success;
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(ComboSetHeaderSync)(DBAdapter): " + e.toString());
            return success;
        }
    }

    public static boolean ComboSetHeaderSync_del(String iCSetNo) {
        // Like the other deletes, this reports true even when no row with this CSetNo existed.
        Boolean success = db.delete("ComboSetHeader", "CSetNo=?", new String[]{String.valueOf(iCSetNo)}) >= 0;
        return success;
    }

    //----------------CustomerComboSet---------------------------
    public static long CustomerComboSetRecord(String iCustNo, String iCSetNo) {
        // The two placeholders take CustNo then CSetNo, so the argument array must keep that
        // order.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerComboSet", "CustNo=? and CSetNo=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)});
        return reccount;
    }

    public static boolean CustomerComboSetSync(String iStatus, String iCustNo, String iCSetNo,
                                               String iCreatedDateTime, String iLast_modified) {
        Boolean success = false;
        try {
            // On the insert path the full row is written, including both key columns.
            if (iStatus.equals("true")) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("CustNo", iCustNo);
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("CreatedDateTime", iCreatedDateTime);
                initialValues.put("last_modified", iLast_modified);
                db.insert("CustomerComboSet", null, initialValues);
                success = true;
            } else {
                // The update only changes the timestamps. The composite key in the where clause
                // selects the row and is never rewritten.
                ContentValues cv = new ContentValues();
                cv.put("CreatedDateTime", iCreatedDateTime);
                cv.put("last_modified", iLast_modified);
                success = (db.update("CustomerComboSet", cv, "CustNo=? and CSetNo=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)}) <= 0) ? false : true;
            }
            return success;
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerComboSetSync : " + sqlerror.getMessage());
            return success;
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerComboSetSync)(DBAdapter): " + e.toString());
            return success;
        }
    }

    public static boolean CustomerComboSetSync_del(String iCustNo, String iCSetNo) {
        // This returns true even when the pair was not present. Exceptions from delete propagate.
        Boolean success = db.delete("CustomerComboSet", "CustNo=? and CSetNo=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iCSetNo)}) >= 0;
        return success;
    }

    //----------------Company---------------------------
    public static long CompanyRecord(String iCompanyID) {
        long reccount = DatabaseUtils.queryNumEntries(db, "Company", "CompanyID=?",
                new String[]{String.valueOf(iCompanyID)});
        return reccount;
    }

    public static boolean CompanySync(String iStatus, String iCompanyID, String iCompanyName, String iAddr1, String iTel,
                                      String iFax, String iWebsite, String iTaxID, String iBranchCode, String iBranchName, String iLast_modified) {
        Boolean success = false;
        try {
            // A single value set serves both insert and update. On update CompanyID is written
            // back with the same value used in the where clause, so the key stays unchanged.
            ContentValues initialValues = new ContentValues();
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("CompanyName", iCompanyName);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Tel", iTel);
            initialValues.put("Fax", iFax);
            initialValues.put("Website", iWebsite);
            initialValues.put("TaxID", iTaxID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("BranchName", iBranchName);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Company", null, initialValues);
                success = true;
            } else {
                // This is true only when at least one row with this CompanyID was updated.
                success = db.update("Company", initialValues, "CompanyID = ?", new String[]{String.valueOf(iCompanyID)}) > 0;
            }
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("CompanySync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CompanySync)(DBAdapter): " + e.toString());
        }
        return success;
    }


    //----------------CountStkDetail---------------------------
    public static long CountStkDetailRecord(String iCountNo, String iItemCode) {
        // Rows are keyed by the CountNo and ItemCode pair. Each pair is expected to appear at most
        // once, so a count above 1 means duplicates exist.
        long reccount = DatabaseUtils.queryNumEntries(db, "CountStkDetail", "CountNo=? AND ItemCode=?",
                new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)});
        return reccount;
    }

    public static boolean CountStkDetailSync(String iStatus, String iCountNo, String iItemCode, String iCost, String iPrice, String iPackSize,
                                             String iOnhandQty, String iOnhandAmt, String iCountQty, String iCountAmt, String iDiffQty, String iDiffAmt, String iLast_modified) {
        Boolean success = false;
        try {

            // A null argument is stored as SQL NULL in its column, because ContentValues.put keeps
            // the null.
            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", iCountNo);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("Cost", iCost);
            initialValues.put("Price", iPrice);
            initialValues.put("PackSize", iPackSize);
            initialValues.put("OnhandQty", iOnhandQty);
            initialValues.put("OnhandAmt", iOnhandAmt);
            initialValues.put("CountQty", iCountQty);
            initialValues.put("CountAmt", iCountAmt);
            initialValues.put("DiffQty", iDiffQty);
            initialValues.put("DiffAmt", iDiffAmt);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CountStkDetail", null, initialValues);
                success = true;
            } else {
                // Placeholder order matches the argument order, CountNo then ItemCode.
                success = (db.update("CountStkDetail", initialValues, "CountNo = ? AND ItemCode=?",
                        new String[]{String.valueOf(iCountNo), String.valueOf(iItemCode)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CountStkDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CountStkDetailSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------CountStkHeader---------------------------
    public static long CountStkHeaderRecord(String iCountNo) {
        // The result is 0 when no header with this CountNo exists.
        long reccount = DatabaseUtils.queryNumEntries(db, "CountStkHeader", "CountNo=?",
                new String[]{String.valueOf(iCountNo)});
        return reccount;
    }

    public static boolean CountStkHeaderSync(String iStatus, String iCountNo, String iCountDate, String iVanNo, String iSalesNo,
                                             String iTotalOnhandAmt, String iTotalCountAmt, String iTotalDiffAmt, String iCountStatus, String iExport, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CountNo", iCountNo);
            initialValues.put("CountDate", iCountDate);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("Price", iSalesNo);
            initialValues.put("TotalOnhandAmt", iTotalOnhandAmt);
            initialValues.put("TotalCountAmt", iTotalCountAmt);
            initialValues.put("TotalDiffAmt", iTotalDiffAmt);
            initialValues.put("CountStatus", iCountStatus);
            initialValues.put("Export", iExport);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            // Only the exact string "true" selects insert; every other value updates the row
            // matching CountNo.
            if (iStatus.equals("true")) {
                db.insert("CountStkHeader", null, initialValues);
                success = true;
            } else {
                success = (db.update("CountStkHeader", initialValues, "CountNo = ?",
                        new String[]{String.valueOf(iCountNo)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CountStkHeaderSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CountStkHeaderSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------Coupon---------------------------
    public static long CouponRecord(String iCompanyID, String iCouponCode) {
        // A coupon is identified by CompanyID and CouponCode together, so the same CouponCode may
        // appear under different companies.
        long reccount = DatabaseUtils.queryNumEntries(db, "Coupon", "CompanyID=? AND CouponCode=?",
                new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)});
        return reccount;
    }

    public static boolean CouponSync(String iStatus, String iCompanyID, String iCouponCode, String iCouponDesc, String iValue, String iStartDate,
                                     String iEndDate, String iLast_modified) {
        Boolean success = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("CouponCode", iCouponCode);
            initialValues.put("CouponDesc", iCouponDesc);
            initialValues.put("Value", iValue);
            initialValues.put("StartDate", iStartDate);
            initialValues.put("EndDate", iEndDate);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Coupon", null, initialValues);
                success = true;
            } else {
                // This is true only if a row with this CompanyID and CouponCode pair was changed.
                success = db.update("Coupon", initialValues, "CompanyID = ? AND CouponCode=?",
                        new String[]{String.valueOf(iCompanyID), String.valueOf(iCouponCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("CouponSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CouponSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------Customer---------------------------
    public static long CustomerRecord(String iCustNo) {
        long reccount = DatabaseUtils.queryNumEntries(db, "Customer", "CustNo=?",
                new String[]{String.valueOf(iCustNo)});
        return reccount;
    }

    /**
     * iStatus only chooses between insert and update. iStatus2 is the value stored in the Status
     * column.
     */
    public static boolean CustomerSync(String iStatus, String iCustNo, String iCustName, String iGroupCode, String iShopTypeCode, String iContact1,
                                       String iContact2, String iAddr1, String iAddr2, String iPostcode, String iTumbol, String iAmphurCode, String iProvCode,
                                       String iPhone, String iStatus2, String iPayType, String iTerm, String iLimit, String iBalance,
                                       String iAvgSale, String iAvgItem, String iOneTime, String iEmail, String iLatitude,
                                       String iLongtitude, String iOnhandPoint, String iTotalSalesAmt, String iBusinessType, String iValue1,
                                       String iValue2, String iValue3, String iAreaCode, String iRegionCode, String iLast_modified, String iTaxID, String iTaxBranchID) {
        Boolean success = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("CustName", iCustName);
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("ShopTypeCode", iShopTypeCode);
            initialValues.put("Contact1", iContact1);
            initialValues.put("Contact2", iContact2);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Addr2", iAddr2);
            initialValues.put("Postcode", iPostcode); 
            initialValues.put("Tumbol", iTumbol);
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("Phone", iPhone);
            initialValues.put("Status", iStatus2);
            initialValues.put("PayType", iPayType);
            initialValues.put("Term", iTerm);
            // The value of iLimit goes into the column named CLimit.
            initialValues.put("CLimit", iLimit);
            initialValues.put("Balance", iBalance);
            initialValues.put("AvgSale", iAvgSale);
            initialValues.put("AvgItem", iAvgItem);
            initialValues.put("OneTime", iOneTime);
            initialValues.put("Email", iEmail);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longtitude", iLongtitude);
            initialValues.put("OnhandPoint", iOnhandPoint);
            initialValues.put("TotalSalesAmt", iTotalSalesAmt);
            initialValues.put("BusinessType", iBusinessType);
            initialValues.put("Value1", iValue1);
            initialValues.put("Value2", iValue2);
            initialValues.put("Value3", iValue3);
            initialValues.put("AreaCode", iAreaCode);
            initialValues.put("RegionCode", iRegionCode);
            initialValues.put("last_modified", iLast_modified);
            initialValues.put("TaxID", iTaxID);
            initialValues.put("TaxBranchID", iTaxBranchID);
            // Insert succeeds as long as no exception is thrown; the row id is not checked.
            if (iStatus.equals("true")) {
                db.insert("Customer", null, initialValues);
                success = true;
            } else {
                // The where clause uses only CustNo. Every row with that CustNo receives the full
                // set of values, including the same CustNo.
                success = (db.update("Customer", initialValues, "CustNo = ?",
                        new String[]{String.valueOf(iCustNo)}) <= 0) ? false : true;
            }
        } catch (SQLException sqlerror) {
            success = false;
            Log.v("CustomerSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    public static boolean CustomerSync_del(String iCustNo) {
        // This is true whether zero or more customers were removed. Exceptions are not caught
        // here.
        Boolean success = db.delete("Customer", "CustNo = ?", new String[]{String.valueOf(iCustNo)}) >= 0;
        return success;
    }

    //----------------CustomerAddress---------------------------
    public static long CustomerAddressRecord(String iCustNo, String iBranchNo) {
        // Each customer can have several addresses, told apart by BranchNo.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerAddress", "CustNo=? AND BranchNo=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)});
        return reccount;
    }

    public static boolean CustomerAddressSync(String iStatus, String iCustNo, String iBranchNo, String iBranchName, String iAddr1,
                                              String iAddr2, String iTumbol, String iAmphurCode, String iProvCode, String iPostcode, String iPhone, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("BranchNo", iBranchNo);
            initialValues.put("BranchName", iBranchName);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Addr2", iAddr2);
            initialValues.put("Tumbol", iTumbol);
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("Postcode", iPostcode);
            initialValues.put("Phone", iPhone);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CustomerAddress", null, initialValues);
                success = true;
            } else {
                // On update, CustNo and BranchNo are written back with the same values they are
                // matched on.
                success = (db.update("CustomerAddress", initialValues, "CustNo = ? AND BranchNo=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iBranchNo)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerAddressSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerAddressSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------CustomerAttribute---------------------------
    public static long CustomerAttributeRecord(String iCustNo, String iTableCode) {
        // Rows are keyed by the CustNo and TableCode pair. DataCode holds the single value for
        // that pair.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerAttribute", "CustNo=? AND TableCode=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)});
        return reccount;
    }

    public static boolean CustomerAttributeSync(String iStatus, String iCustNo, String iTableCode, String iDataCode, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("TableCode", iTableCode);
            initialValues.put("DataCode", iDataCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CustomerAttribute", null, initialValues);
                success = true;
            } else {
                // The update replaces DataCode for the pair; the key columns are rewritten with
                // the same values.
                success = (db.update("CustomerAttribute", initialValues, "CustNo = ? AND TableCode=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iTableCode)}) <= 0) ? false : true;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerAttributeSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerAttributeSync)(DBAdapter): " + e.toString());
        }
        return success;
    }

    //----------------CustomerIssue---------------------------
    public static long CustomerIssueRecord(String iCustNo, String iIssueDate, String iIssueSeq, String iIssueType) {
        // The key has four parts, and the placeholder order is CustNo, IssueDate, IssueSeq,
        // IssueType. The method parameters follow that order.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerIssue", "CustNo=? AND IssueDate=? AND IssueSeq=? AND IssueType=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)});
        return reccount;
    }

    /**
     * The parameter order differs from the where clause, with IssueType before IssueSeq. The
     * argument array in the update below is arranged to follow the clause, not the parameters.
     */
    public static boolean CustomerIssueSync(String iStatus, String iCustNo, String iIssueDate, String iIssueTime, String iIssueType,
                                            String iIssueSeq, String iIssueDesc, String iSolveStatus, String iLast_modified) {
        Boolean success = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("IssueDate", iIssueDate);
            initialValues.put("IssueTime", iIssueTime);
            initialValues.put("IssueType", iIssueType);
            initialValues.put("IssueSeq", iIssueSeq);
            initialValues.put("IssueDesc", iIssueDesc);
            initialValues.put("IssueTime", iSolveStatus);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("CustomerIssue", null, initialValues);
                success = true;
            } else {
                // For example, CustNo "C1", date "D", seq "2", type "T" gives the arguments
                // {"C1","D","2","T"}. This is true only if such a row was updated.
                success = db.update("CustomerIssue", initialValues, "CustNo = ? AND IssueDate=? AND IssueSeq=? AND IssueType=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iIssueDate), String.valueOf(iIssueSeq), String.valueOf(iIssueType)}) > 0;
            }

        } catch (SQLException sqlerror) {
            success = false;
            Log.v("SQLiteDB", "CustomerIssueSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            success = false;
            Log.e("ERROR", "ERROR IN CODE(CustomerIssueSync)(DBAdapter): " + e.toString());
        }

        return success;
    }

    //----------------CustomerPhoto---------------------------
    public static long CustomerPhotoRecord(String iCustNo, String iSalesNo, String iPhotoDate, String iPhotoTime, String iSeq) {
        // A photo is identified by five columns: CustNo, SalesNo, PhotoDate, PhotoTime and Seq.
        // Seq separates photos taken at the same date and time. Any null argument becomes the text
        // "null" in the match.
        long reccount = DatabaseUtils.queryNumEntries(db, "CustomerPhoto", "CustNo=? AND SalesNo=? AND PhotoDate=? AND PhotoTime=? AND Seq=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iSalesNo), String.valueOf(iPhotoDate),
                        String.valueOf(iPhotoTime), String.valueOf(iSeq)});
        return reccount;
    }
    
}
