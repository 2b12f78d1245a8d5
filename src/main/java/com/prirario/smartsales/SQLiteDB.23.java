package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Each table gets a pair of static helpers. The Record method counts rows matching the table's
 * key. The Sync method writes one row with that key, inserting or updating depending on iStatus.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    /**
     * Shared by every static method here and read without a null check, so it must hold an open
     * database before the first call. A null handle throws NullPointerException, which the catch
     * blocks below let through because they handle only SQLException.
     */
    private static SQLiteDatabase db;

    public static boolean DiscSeqHeaderSync(String iStatus, String iDiscSeq, String iDiscType, String iBreakBy, String iDiscFor, String iFreeItemCode, String iIsPromotion, String iPromoStartDate, String iPromoEndDate, String iApproved, String iLast_modified) {
        Boolean returncode = false;
        try {
            ContentValues initialValues = new ContentValues();

            // The key column is also written on update. The filter uses the same value, so an
            // update rewrites the key unchanged and never moves the row to another key.
            initialValues.put("DiscSeq", iDiscSeq);
            initialValues.put("DiscType", iDiscType);
            initialValues.put("BreakBy", iBreakBy);
            initialValues.put("DiscFor", iDiscFor);
            initialValues.put("FreeItemCode", iFreeItemCode);
            initialValues.put("IsPromotion", iIsPromotion);
            initialValues.put("PromoStartDate", iPromoStartDate);
            initialValues.put("PromoEndDate", iPromoEndDate);
            initialValues.put("Approved", iApproved);
            // last_modified is stored exactly as passed. Nothing here sets, compares or checks its
            // format.
            initialValues.put("last_modified", iLast_modified);

            // The mode arrives as text: only the exact string "true" inserts, and any other value,
            // such as "TRUE" or "1", takes the update branch. A null iStatus throws
            // NullPointerException before anything is written.
            if (iStatus.equals("true")) {
                db.insert("DiscSeqHeader", null, initialValues);
                returncode = true;
            } else {
                // update returns the number of rows changed, so false here means no row has this
                // DiscSeq. No insert is attempted as a fallback, so a missing row stays missing.
                returncode = db.update("DiscSeqHeader", initialValues,
                        "DiscSeq=?", new String[]{String.valueOf(iDiscSeq)}) > 0;
            }
        } catch (SQLException sqlerror) {
            // Only SQLException is handled: it is logged at verbose level and turned into false.
            // The caller cannot tell a rejected write from an update that matched no row.
            Log.v("SQLiteDB", "DiscSeqHeaderSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * Returns the count of Employee rows with this EmpCode: 0 means absent, and more than 1 means
     * the column holds duplicates.
     */
    public static long EmployeeRecord(String iEmpCode) {
        // String.valueOf turns a null key into the text "null", so a null is never bound. A null
        // EmpCode counts only rows whose EmpCode holds that text.
        return DatabaseUtils.queryNumEntries(db, "Employee", "EmpCode=?", new String[]{String.valueOf(iEmpCode)});
    }

    public static boolean EmployeeSync(String iStatus, String iEmpCode,
                                       String iEmpName, String iEmpStatus, String iPositionCode,
                                       String iManagerNo, String iCompanyID, String iBranchCode,
                                       String iPersonelID, String iAddress1, String iAddress2,
                                       String iTumbol, String iAmphurCode, String iProvCode,
                                       String iPostcode, String iPhone, String iEmail,
                                       String iContact1, String iContact2, String iBirthDay,
                                       String iLast_modified) {
        Boolean returncode = false;

        try {
            // A fresh ContentValues holds only the columns put below. Any other Employee column is
            // left at its default on insert and untouched on update.
            ContentValues initialValues = new ContentValues();
            initialValues.put("EmpCode", iEmpCode);
            initialValues.put("EmpName", iEmpName);
            initialValues.put("EmpStatus", iEmpStatus);
            initialValues.put("PositionCode", iPositionCode);
            initialValues.put("ManagerNo", iManagerNo);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("PersonelID", iPersonelID);
            initialValues.put("Address1", iAddress1);
            initialValues.put("Address2", iAddress2);
            initialValues.put("Tumbol", iTumbol);
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("Postcode", iPostcode);
            initialValues.put("Phone", iPhone);
            initialValues.put("Email", iEmail);
            initialValues.put("Contact1", iContact1);
            initialValues.put("Contact2", iContact2);
            initialValues.put("BirthDay", iBirthDay);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Employee", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Employee", initialValues, "EmpCode=?", new String[]{String.valueOf(iEmpCode)}) > 0;
            }

        } catch (SQLException sqlerror) {
            // getMessage is passed as is and is not prefixed with the method name, so the tag
            // alone names the source.
            Log.v("EmployeeSync(DBAdapter)", sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * The same three columns filter the update in EmpOfBranchSync. Keep both filters in step, or a
     * count of 1 here will no longer mean that the update finds that row.
     */
    public static long EmpOfBranchRecord(String iEmpCode, String iCompanyID, String iBranchCode) {
        return DatabaseUtils.queryNumEntries(db, "EmpOfBranch",
                "EmpCode=? AND CompanyID=? AND BranchCode=?",
                new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)});
    }

    public static boolean EmpOfBranchSync(String iStatus, String iEmpCode, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("EmpCode", iEmpCode);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            // With "true" a second EmpOfBranch row with the same triple is inserted unless the
            // table forbids it. If the table forbids it, insert does not update the row that is
            // already there.
            if (iStatus.equals("true")) {
                db.insert("EmpOfBranch", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("EmpOfBranch", initialValues,
                        "EmpCode=? AND CompanyID=? AND BranchCode=?",
                        new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "EmpOfBranchSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * ExpenseMaster is keyed by type and code together, so the same ExpenseCode may appear under
     * several ExpenseTypes.
     */
    public static long ExpenseMasterRecord(String iExpenseType, String iExpenseCode) {
        return DatabaseUtils.queryNumEntries(db, "ExpenseMaster",
                "ExpenseType=? AND ExpenseCode=?",
                new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)});
    }

    public static boolean ExpenseMasterSync(String iStatus, String iExpenseType, String iExpenseCode, String iExpenseDesc, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();

            initialValues.put("ExpenseType", iExpenseType);
            initialValues.put("ExpenseCode", iExpenseCode);
            initialValues.put("ExpenseDesc", iExpenseDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("ExpenseMaster", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("ExpenseMaster", initialValues,
                        "ExpenseType=? AND ExpenseCode=?",
                        new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "ExpenseMasterSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    /**
     * ExpenseDate is matched as exact text. The same day written in another format counts as a
     * different row, so callers must use one format for both the count and the write.
     */
    public static long ExpenseTransacRecord(String iSalesNo, String iExpenseDate, String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "ExpenseTransac", "SalesNo=? AND ExpenseDate=? AND Seq=?",
                new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)});
    }

    public static boolean ExpenseTransacSync(String iStatus, String iSalesNo, String iExpenseDate, String iSeq,
                                             String iExpenseType, String iExpenseCode,
                                             String iExpenseDesc, String iRecipient, String iExpenseAmt,
                                             String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("ExpenseDate", iExpenseDate);
            initialValues.put("Seq", iSeq);
            initialValues.put("ExpenseType", iExpenseType);
            initialValues.put("ExpenseCode", iExpenseCode);
            initialValues.put("ExpenseDesc", iExpenseDesc);
            initialValues.put("Recipient", iRecipient);
            // The amount is bound as text. How SQLite stores it depends on the column's declared
            // type, and sums or numeric ordering rely on that schema.
            initialValues.put("ExpenseAmt", iExpenseAmt);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("ExpenseTransac", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("ExpenseTransac", initialValues,
                        "SalesNo=? AND ExpenseDate=? AND Seq=?",
                        new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "ExpenseTransacSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    public static long GroupAccountRecord(String iGroupID) {
        return DatabaseUtils.queryNumEntries(db, "GroupAccount", "GroupID=?", new String[]{String.valueOf(iGroupID)});
    }

    public static boolean GroupAccountSync(String iStatus, String iGroupID, String iGroupName, String iActive, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupID", iGroupID);
            initialValues.put("GroupName", iGroupName);
            initialValues.put("Active", iActive);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("GroupAccount", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("GroupAccount", initialValues,
                        "GroupID=?", new String[]{String.valueOf(iGroupID)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "GroupAccountSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    public static long GroupPriceRecord(String iPriceListNo) {
        return DatabaseUtils.queryNumEntries(db, "GroupPrice", "PriceListNo=?", new String[]{String.valueOf(iPriceListNo)});
    }

    public static boolean GroupPriceSync(String iStatus, String iPriceListNo, String iPriceListDesc, String iApproved, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("PriceListNo", iPriceListNo);
            initialValues.put("PriceListDesc", iPriceListDesc);
            initialValues.put("Approved", iApproved);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("GroupPrice", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("GroupPrice", initialValues,
                        "PriceListNo=?", new String[]{String.valueOf(iPriceListNo)}) > 0;
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "GroupPriceSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static boolean GroupPriceSync_del(String iPriceListNo) {
        // delete returns how many rows it removed, which is never negative, so this returns true
        // even when no row matched. A PriceListNo that is already gone is not reported.
        return db.delete("GroupPrice", "PriceListNo = ?", new String[]{String.valueOf(iPriceListNo)}) >= 0;
    }

    public static long GroupPriceListRecord(String iPriceListNo, String iItemCode, String iUnitCode) {
        return DatabaseUtils.queryNumEntries(db, "GroupPriceList", "PriceListNo=? AND " +
                "ItemCode=? AND UnitCode=?",
                new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
    }

    /**
     * A price is keyed by price list, item and unit together, so one item can hold a separate
     * UnitFactor and UnitPrice for each unit within a list.
     */
    public static boolean GroupPriceListSync(String iStatus, String iPriceListNo, String iItemCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("PriceListNo", iPriceListNo);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("UnitPrice", iUnitPrice);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("GroupPriceList", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("GroupPriceList", initialValues,
                        "PriceListNo=? AND ItemCode=? AND UnitCode=?",
                        new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0;
            }

        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "GroupPriceListSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * Removes at most the rows for this list, item and unit. As with the other deletes, zero
     * matches still returns true.
     */
    public static boolean GroupPriceListSync_del(String iPriceListNo, String iItemCode, String iUnitCode) {
        return db.delete("GroupPriceList", "PriceListNo = ? AND ItemCode = ? AND UnitCode = ?",
                new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0;
    }

    /**
     * IssueMaster is keyed by type and code together, so the same IssueCode may appear under
     * several IssueTypes.
     */
    public static long IssueMasterRecord(String iIssueType, String iIssueCode) {
        return DatabaseUtils.queryNumEntries(db, "IssueMaster",
                "IssueType=? AND IssueCode=?",
                new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)});
    }

    public static boolean IssueMasterSync(String iStatus, String iIssueType, String iIssueCode, String iIssueDesc, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("IssueType", iIssueType);
            initialValues.put("IssueCode", iIssueCode);
            initialValues.put("IssueDesc", iIssueDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("IssueMaster", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("IssueMaster", initialValues,
                        "IssueType=? AND IssueCode=?",
                        new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "IssueMasterSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long IssueTypeRecord(String iIssueType) {
        return DatabaseUtils.queryNumEntries(db, "IssueType", "IssueType=?", new String[]{String.valueOf(iIssueType)});
    }

    public static boolean IssueTypeSync(String iStatus, String iIssueType, String iIssueTypeDesc, String iLast_modified) {
        Boolean returncode = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("IssueType", iIssueType);
            initialValues.put("IssueTypeDesc", iIssueTypeDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("IssueType", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("IssueType", initialValues,
                        "IssueType=?", new String[]{String.valueOf(iIssueType)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "IssueTypeSync : " + sqlerror.getMessage());
            returncode = false;
        }
        return returncode;
    }

    public static long ItemRecord(String iItemCode) {
        return DatabaseUtils.queryNumEntries(db, "Item", "ItemCode=?", new String[]{String.valueOf(iItemCode)});
    }

    /**
     * Arguments are positional and all strings, so callers must pass them in exactly this order. A
     * null argument stores SQL NULL. On update every listed column is overwritten, so a null
     * clears the stored value instead of keeping it.
     */
    public static boolean ItemSync(String iStatus, String iItemCode, String iItemDesc,
                                   String iCost, String iPrice, String iPackSize,
                                   String iClassCode, String iCategoryCode, String iIsCancel,
                                   String iMinStock, String iMaxStock, String iVatStatus,
                                   String iUnitName,
                                   String iDiscSeq, String iTarget, String iWeight,
                                   String iTaxCode, String iFactor1, String iFactor2,
                                   String iFactor3, String iFactor4, String iFactor5,
                                   String iFactor6, String iFactor7, String iFactor8,
                                   String iFactor9, String iFactor10, String iMix,
                                   String iIsCase, String iNoDisc, String iApproved,
                                   String iSuperSKU,
                                   String iLast_modified) {

        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("ItemDesc", iItemDesc);
            initialValues.put("Cost", iCost);
            initialValues.put("Price", iPrice);
            initialValues.put("PackSize", iPackSize);
            initialValues.put("ClassCode", iClassCode);
            initialValues.put("CategoryCode", iCategoryCode);
            initialValues.put("IsCancel", iIsCancel);
            initialValues.put("MinStock", iMinStock);
            initialValues.put("MaxStock", iMaxStock);
            initialValues.put("VatStatus", iVatStatus);
            initialValues.put("UnitName", iUnitName);
            initialValues.put("DiscSeq", iDiscSeq);
            initialValues.put("Target", iTarget);
            initialValues.put("Weight", iWeight);
            initialValues.put("TaxCode", iTaxCode);
            initialValues.put("Factor1", iFactor1);
            initialValues.put("Factor2", iFactor2);
            initialValues.put("Factor3", iFactor3);
            initialValues.put("Factor4", iFactor4);
            initialValues.put("Factor5", iFactor5);
            initialValues.put("Factor6", iFactor6);
            initialValues.put("Factor7", iFactor7);
            initialValues.put("Factor8", iFactor8);
            initialValues.put("Factor9", iFactor9);
            initialValues.put("Factor10", iFactor10);
            initialValues.put("Mix", iMix);
            initialValues.put("IsCase", iIsCase);
            initialValues.put("NoDisc", iNoDisc);
            initialValues.put("Approved", iApproved);
            initialValues.put("SuperSKU", iSuperSKU);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Item", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Item", initialValues,
                        "ItemCode=?", new String[]{String.valueOf(iItemCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            // The tag names the method. The message is the bare SQLException text.
            Log.v("ItemSync(DBAdapter)", sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    /**
     * Removes only the Item row with this code. Zero matches still returns true.
     */
    public static boolean ItemSync_del(String iItemCode) {
        return db.delete("Item", "ItemCode = ?", new String[]{String.valueOf(iItemCode)}) >= 0;
    }

    /**
     * iUser is matched against the mlUser column, the same column LicensePDASync writes it to.
     * Both columns must match before a row is counted.
     */
    public static long LicensePDARecord(String iUser, String iDeviceID) {
        return DatabaseUtils.queryNumEntries(db, "LicensePDA",
                "mlUser=? AND DeviceID=?",
                new String[]{String.valueOf(iUser), String.valueOf(iDeviceID)});
    }

    /**
     * A licence row is keyed by user and device together, so the same user on two devices gives
     * two rows, each with its own RegisterCode and status.
     */
    public static boolean LicensePDASync(String iStatus, String iUser, String iDeviceID, String iRegisterCode, String iRegisterDate, String iRegisterStatus, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("mlUser", iUser);
            initialValues.put("DeviceID", iDeviceID);
            initialValues.put("RegisterCode", iRegisterCode);
            initialValues.put("RegisterDate", iRegisterDate);
            initialValues.put("RegisterStatus", iRegisterStatus);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("LicensePDA", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("LicensePDA", initialValues,
                        "mlUser=? AND DeviceID=?",
                        new String[]{String.valueOf(iUser), String.valueOf(iDeviceID)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "LicensePDASync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long LocationRecord(String iLocCode, String iLocName) {
        return DatabaseUtils.queryNumEntries(db, "Location", "LocCode=?", new String[]{String.valueOf(iLocCode)});
    }

    public static boolean LocationSync(String iStatus, String iLocCode, String iLocName, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("LocCode", iLocCode);
            initialValues.put("LocName", iLocName);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Location", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Location", initialValues,
                        "LocCode=?", new String[]{String.valueOf(iLocCode)}) > 0;
            }

        } catch (SQLException sqlerror) {
            Log.v("LocationSync(DBAdapter)", sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long MixRecord(String iMixCode) {
        return DatabaseUtils.queryNumEntries(db, "Mix", "MixCode=?", new String[]{String.valueOf(iMixCode)});
    }

    public static boolean MixSync(String iStatus, String iMixCode, String iMixDesc, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("MixCode", iMixCode);
            initialValues.put("MixDesc", iMixDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Mix", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("Mix", initialValues,
                        "MixCode=?", new String[]{String.valueOf(iMixCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "MixSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

    public static long MixItemRecord(String iMixCode, String iItemCode) {
        return DatabaseUtils.queryNumEntries(db, "MixItem", "MixCode=? AND ItemCode=?",
                new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)});
    }

    /**
     * The update matches on MixCode and ItemCode together, so changing Qty needs both. Only the
     * pair picks out a row, not the item code alone.
     */
    public static boolean MixItemSync(String iStatus, String iMixCode, String iItemCode, String iQty, String iLast_modified) {
        Boolean returncode = false;

        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("MixCode", iMixCode);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("Qty", iQty);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("MixItem", null, initialValues);
                returncode = true;
            } else {
                returncode = db.update("MixItem", initialValues,
                        "MixCode=? AND ItemCode=?",
                        new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)}) > 0;
            }
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "MixItemSync : " + sqlerror.getMessage());
            returncode = false;
        }

        return returncode;
    }

}
