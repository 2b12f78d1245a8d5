package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers over one shared SQLite handle. For each table, a ...Record method counts rows by
 * key and a ...Sync method inserts or updates one row. The ..._del methods remove rows by the same
 * key.
 */
public class DBAdapter {
    /**
     * Every method reads this one handle and none checks it. It must refer to an open, writable
     * database before any call, or the first use throws NullPointerException, which no catch here
     * handles.
     */
    private static SQLiteDatabase db;

    /**
     * Writes one DiscSeqHeader row: insert when iStatus is "true", otherwise update the row keyed
     * by DiscSeq. Returns false when the update matched nothing or an
     * android.database.SQLException was caught.
     */
    public static boolean DiscSeqHeaderSync(String iStatus,String iDiscSeq,String iDiscType,String iBreakBy,String iDiscFor,String iFreeItemCode,String iIsPromotion,String iPromoStartDate,String iPromoEndDate,String iApproved,String iLast_modified){
                Boolean SaveDiscSeqHeader = false;
                try {
                        // Keys must match the table's column names exactly. A null argument is
                        // stored as SQL NULL.
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("DiscSeq", iDiscSeq);
                        initialValues.put("DiscType", iDiscType);
                        initialValues.put("BreakBy", iBreakBy);
                        initialValues.put("DiscFor", iDiscFor);
                        initialValues.put("FreeItemCode", iFreeItemCode);
                        initialValues.put("IsPromotion", iIsPromotion);
                        initialValues.put("PromoStartDate", iPromoStartDate);
                        initialValues.put("PromoEndDate", iPromoEndDate);
                        initialValues.put("Approved", iApproved);
                        initialValues.put("last_modified", iLast_modified);

                    // Only the exact lowercase text "true" selects insert; "True", "1" or an empty
                    // string all fall through to update. A null status throws
                    // NullPointerException, which the SQLException catch does not handle.
                    if (iStatus.equals("true")) {
                        db.insert("DiscSeqHeader", null, initialValues);
                        SaveDiscSeqHeader = true;
                    } else {
                        // The update rewrites every row with this DiscSeq and returns true if at
                        // least one changed. For example, 2 matching rows give 2 > 0, so true. No
                        // matching row gives false, and no row is inserted instead.
                        SaveDiscSeqHeader = (db.update("DiscSeqHeader", initialValues, "DiscSeq=?", new String[]{String.valueOf(iDiscSeq)}) > 0);
                    }
                } catch (SQLException e) {
                    // Failures are logged only at verbose level and reach the caller as a false
                    // return.
                    Log.v("DiscSeqHeaderSync(DBAdapter)", e.getMessage());
                }
                return SaveDiscSeqHeader;
    }

    /**
     * Returns the number of Employee rows with this EmpCode, 0 when none. String.valueOf turns a
     * null code into the text "null", so it matches only rows holding that text, never SQL NULL.
     */
    public static long EmployeeRecord(String iEmpCode) {
	return DatabaseUtils.queryNumEntries(db,"Employee","EmpCode=?",new String[]{String.valueOf(iEmpCode)});
    }

    /**
     * All parameters are Strings, so swapping two arguments still compiles and puts data in the
     * wrong column; callers must keep this exact order. The row is keyed by EmpCode.
     */
    public static boolean EmployeeSync(String iStatus,String iEmpCode,String iEmpName,String iEmpStatus,String iPositionCode,String iManagerNo,String iCompanyID,String iBranchCode,String iPersonelID,String iAddress1,String iAddress2,String iTumbol,String iAmphurCode,String iProvCode,String iPostcode,String iPhone,String iEmail,String iContact1,String iContact2,String iBirthDay,String iLast_modified){
                Boolean SaveEmployee = false;
                try {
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
                        SaveEmployee = true;
                    } else {
                        // The key column is also among the values, so the update writes back the
                        // same EmpCode and the row keeps its key.
                        SaveEmployee = (db.update("Employee", initialValues, "EmpCode=?", new String[]{String.valueOf(iEmpCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("EmployeeSync(DBAdapter)", e.getMessage());
                }
                return SaveEmployee;
    }

    /**
     * Counts rows matching all three of EmpCode, CompanyID and BranchCode.
     */
    public static long EmpOfBranchRecord(String iEmpCode, String iCompanyID, String iBranchCode) {
	return DatabaseUtils.queryNumEntries(db,"EmpOfBranch","EmpCode=? AND CompanyID=? AND BranchCode=?",new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)});
    }

    /**
     * Every column except last_modified is part of the key, so the update branch can change only
     * last_modified.
     */
    public static boolean EmpOfBranchSync(String iStatus,String iEmpCode,String iCompanyID,String iBranchCode,String iLast_modified){
                Boolean SaveEmpOfBranch = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("EmpCode", iEmpCode);
                        initialValues.put("CompanyID", iCompanyID);
                        initialValues.put("BranchCode", iBranchCode);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("EmpOfBranch", null, initialValues);
                        SaveEmpOfBranch = true;
                    } else {
                        SaveEmpOfBranch = (db.update("EmpOfBranch", initialValues, "EmpCode=? AND CompanyID=? AND BranchCode=?", new String[]{String.valueOf(iEmpCode), String.valueOf(iCompanyID), String.valueOf(iBranchCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("EmpOfBranchSync(DBAdapter)", e.getMessage());
                }
                return SaveEmpOfBranch;
    }

    /**
     * The key is ExpenseType plus ExpenseCode; the same code under two types counts as two rows.
     */
    public static long ExpenseMasterRecord(String iExpenseType, String iExpenseCode) {
	return DatabaseUtils.queryNumEntries(db,"ExpenseMaster","ExpenseType=? AND ExpenseCode=?",new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)});
    }

    public static boolean ExpenseMasterSync(String iStatus,String iExpenseType,String iExpenseCode,String iExpenseDesc,String iLast_modified){
                Boolean SaveExpenseMaster = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("ExpenseType", iExpenseType);
                        initialValues.put("ExpenseCode", iExpenseCode);
                        initialValues.put("ExpenseDesc", iExpenseDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("ExpenseMaster", null, initialValues);
                        SaveExpenseMaster = true;
                    } else {
                        SaveExpenseMaster = (db.update("ExpenseMaster", initialValues, "ExpenseType=? AND ExpenseCode=?", new String[]{String.valueOf(iExpenseType), String.valueOf(iExpenseCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("ExpenseMasterSync(DBAdapter)", e.getMessage());
                }
                return SaveExpenseMaster;
    }

    /**
     * The key is SalesNo, ExpenseDate and Seq together. ExpenseDate is compared as text, so it
     * must be passed in the same format as it is stored.
     */
    public static long ExpenseTransacRecord(String iSalesNo, String iExpenseDate, String iSeq) {
	return DatabaseUtils.queryNumEntries(db,"ExpenseTransac","SalesNo=? AND ExpenseDate=? AND Seq=?",new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)});
    }

    /**
     * Keyed by SalesNo, ExpenseDate and Seq; the update leaves rows with any other Seq for the
     * same sale and date untouched.
     */
    public static boolean ExpenseTransacSync(String iStatus,String iSalesNo,String iExpenseDate,String iSeq,String iExpenseType,String iExpenseCode,String iExpenseDesc,String iRecipient,String iExpenseAmt,String iCompanyID,String iBranchCode,String iLast_modified){
                Boolean SaveExpenseTransac = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("SalesNo", iSalesNo);
                        initialValues.put("ExpenseDate", iExpenseDate);
                        initialValues.put("Seq", iSeq);
                        initialValues.put("ExpenseType", iExpenseType);
                        initialValues.put("ExpenseCode", iExpenseCode);
                        initialValues.put("ExpenseDesc", iExpenseDesc);
                        initialValues.put("Recipient", iRecipient);
                        initialValues.put("ExpenseAmt", iExpenseAmt);
                        initialValues.put("CompanyID", iCompanyID);
                        initialValues.put("BranchCode", iBranchCode);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("ExpenseTransac", null, initialValues);
                        SaveExpenseTransac = true;
                    } else {
                        SaveExpenseTransac = (db.update("ExpenseTransac", initialValues, "SalesNo=? AND ExpenseDate=? AND Seq=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iExpenseDate), String.valueOf(iSeq)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("ExpenseTransacSync(DBAdapter)", e.getMessage());
                }
                return SaveExpenseTransac;
    }

    /**
     * Counts GroupAccount rows with this GroupID.
     */
    public static long GroupAccountRecord(String iGroupID) {
	return DatabaseUtils.queryNumEntries(db,"GroupAccount","GroupID=?",new String[]{String.valueOf(iGroupID)});
    }

    /**
     * Keyed by GroupID.
     */
    public static boolean GroupAccountSync(String iStatus,String iGroupID,String iGroupName,String iActive,String iLast_modified){
                Boolean SaveGroupAccount = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("GroupID", iGroupID);
                        initialValues.put("GroupName", iGroupName);
                        initialValues.put("Active", iActive);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("GroupAccount", null, initialValues);
                        SaveGroupAccount = true;
                    } else {
                        SaveGroupAccount = (db.update("GroupAccount", initialValues, "GroupID=?", new String[]{String.valueOf(iGroupID)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("GroupAccountSync(DBAdapter)", e.getMessage());
                }
                return SaveGroupAccount;
    }

    /**
     * Counts GroupPrice rows with this PriceListNo.
     */
    public static long GroupPriceRecord(String iPriceListNo) {
	return DatabaseUtils.queryNumEntries(db,"GroupPrice","PriceListNo=?",new String[]{String.valueOf(iPriceListNo)});
    }

    /**
     * Keyed by PriceListNo.
     */
    public static boolean GroupPriceSync(String iStatus,String iPriceListNo,String iPriceListDesc,String iApproved,String iLast_modified){
                Boolean SaveGroupPrice = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("PriceListNo", iPriceListNo);
                        initialValues.put("PriceListDesc", iPriceListDesc);
                        initialValues.put("Approved", iApproved);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("GroupPrice", null, initialValues);
                        SaveGroupPrice = true;
                    } else {
                        SaveGroupPrice = (db.update("GroupPrice", initialValues, "PriceListNo=?", new String[]{String.valueOf(iPriceListNo)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("GroupPriceSync(DBAdapter)", e.getMessage());
                }
                return SaveGroupPrice;
    }

    /**
     * Deletes every GroupPrice row with this number. It has no try block, so an
     * android.database.SQLException reaches the caller instead of becoming false.
     */
    public static boolean GroupPriceSync_del(String iPriceListNo){
                return db.delete("GroupPrice", "PriceListNo = ?", new String[]{String.valueOf(iPriceListNo)}) >= 0;
    }

    /**
     * The key is PriceListNo, ItemCode and UnitCode, so one item can carry a separate price for
     * each unit in each list.
     */
    public static long GroupPriceListRecord(String iPriceListNo, String iItemCode, String iUnitCode) {
	return DatabaseUtils.queryNumEntries(db,"GroupPriceList","PriceListNo=? AND ItemCode=? AND UnitCode=?",new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)});
    }

    /**
     * Keyed by PriceListNo, ItemCode and UnitCode. UnitFactor and UnitPrice are written as the
     * text passed in.
     */
    public static boolean GroupPriceListSync(String iStatus,String iPriceListNo,String iItemCode,String iUnitCode,String iUnitFactor,String iUnitPrice,String iLast_modified){
                Boolean SaveGroupPriceList = false;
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
                        SaveGroupPriceList = true;
                    } else {
                        SaveGroupPriceList = (db.update("GroupPriceList", initialValues, "PriceListNo=? AND ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("GroupPriceListSync(DBAdapter)", e.getMessage());
                }
                return SaveGroupPriceList;
    }

    /**
     * Deletes rows matching all three key columns. Any android.database.SQLException reaches the
     * caller.
     */
    public static boolean GroupPriceListSync_del(String iPriceListNo, String iItemCode, String iUnitCode){
                return db.delete("GroupPriceList", "PriceListNo = ? AND ItemCode = ? AND UnitCode = ?", new String[]{String.valueOf(iPriceListNo), String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0;
    }

    /**
     * The key is IssueType plus IssueCode.
     */
    public static long IssueMasterRecord(String iIssueType, String iIssueCode) {
	return DatabaseUtils.queryNumEntries(db,"IssueMaster","IssueType=? AND IssueCode=?",new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)});
    }

    /**
     * Keyed by IssueType and IssueCode.
     */
    public static boolean IssueMasterSync(String iStatus,String iIssueType,String iIssueCode,String iIssueDesc,String iLast_modified){
                Boolean SaveIssueMaster = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("IssueType", iIssueType);
                        initialValues.put("IssueCode", iIssueCode);
                        initialValues.put("IssueDesc", iIssueDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("IssueMaster", null, initialValues);
                        SaveIssueMaster = true;
                    } else {
                        SaveIssueMaster = (db.update("IssueMaster", initialValues, "IssueType=? AND IssueCode=?", new String[]{String.valueOf(iIssueType), String.valueOf(iIssueCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("IssueMasterSync(DBAdapter)", e.getMessage());
                }
                return SaveIssueMaster;
    }

    /**
     * The table and its key column are both named IssueType.
     */
    public static long IssueTypeRecord(String iIssueType) {
	return DatabaseUtils.queryNumEntries(db,"IssueType","IssueType=?",new String[]{String.valueOf(iIssueType)});
    }

    /**
     * Keyed by IssueType.
     */
    public static boolean IssueTypeSync(String iStatus,String iIssueType,String iIssueTypeDesc,String iLast_modified){
                Boolean SaveIssueType = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("IssueType", iIssueType);
                        initialValues.put("IssueTypeDesc", iIssueTypeDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("IssueType", null, initialValues);
                        SaveIssueType = true;
                    } else {
                        SaveIssueType = (db.update("IssueType", initialValues, "IssueType=?", new String[]{String.valueOf(iIssueType)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("IssueTypeSync(DBAdapter)", e.getMessage());
                }
                return SaveIssueType;
    }

    /**
     * Counts Item rows with this ItemCode.
     */
    public static long ItemRecord(String iItemCode) {
	return DatabaseUtils.queryNumEntries(db,"Item","ItemCode=?",new String[]{String.valueOf(iItemCode)});
    }

    /**
     * Takes 33 Strings: iStatus, then 32 values mapped one to one onto columns in this order,
     * last_modified last. Keyed by ItemCode. A misplaced argument is not detected.
     */
    public static boolean ItemSync(String iStatus,String iItemCode,String iItemDesc,String iCost,String iPrice,String iPackSize,String iClassCode,String iCategoryCode,String iIsCancel,String iMinStock,String iMaxStock,String iVatStatus,String iUnitName,String iDiscSeq,String iTarget,String iWeight,String iTaxCode,String iFactor1,String iFactor2,String iFactor3,String iFactor4,String iFactor5,String iFactor6,String iFactor7,String iFactor8,String iFactor9,String iFactor10,String iMix,String iIsCase,String iNoDisc,String iApproved,String iSuperSKU,String iLast_modified){
                Boolean SaveItem = false;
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
                        SaveItem = true;
                    } else {
                        SaveItem = (db.update("Item", initialValues, "ItemCode=?", new String[]{String.valueOf(iItemCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("ItemSync(DBAdapter)", e.getMessage());
                }
                return SaveItem;
    }

    /**
     * Deletes every Item row with this code. Any android.database.SQLException reaches the caller.
     */
    public static boolean ItemSync_del(String iItemCode){
                return db.delete("Item", "ItemCode = ?", new String[]{String.valueOf(iItemCode)}) >= 0;
    }

    /**
     * Counts LicensePDA rows for the pair of mlUser and DeviceID.
     */
    public static long LicensePDARecord(String imlUser, String iDeviceID) {
	return DatabaseUtils.queryNumEntries(db,"LicensePDA","mlUser=? AND DeviceID=?",new String[]{String.valueOf(imlUser), String.valueOf(iDeviceID)});
    }

    /**
     * Keyed by mlUser and DeviceID together, so one user can hold a separate row for each device.
     */
    public static boolean LicensePDASync(String iStatus,String imlUser,String iDeviceID,String iRegisterCode,String iRegisterDate,String iRegisterStatus,String iLast_modified){
                Boolean SaveLicensePDA = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("mlUser", imlUser);
                        initialValues.put("DeviceID", iDeviceID);
                        initialValues.put("RegisterCode", iRegisterCode);
                        initialValues.put("RegisterDate", iRegisterDate);
                        initialValues.put("RegisterStatus", iRegisterStatus);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("LicensePDA", null, initialValues);
                        SaveLicensePDA = true;
                    } else {
                        SaveLicensePDA = (db.update("LicensePDA", initialValues, "mlUser=? AND DeviceID=?", new String[]{String.valueOf(imlUser), String.valueOf(iDeviceID)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("LicensePDASync(DBAdapter)", e.getMessage());
                }
                return SaveLicensePDA;
    }

    /**
     * Counts Location rows matched on LocCode only.
     */
    public static long LocationRecord(String iLocCode, String iLocName) {
	return DatabaseUtils.queryNumEntries(db,"Location","LocCode=?",new String[]{String.valueOf(iLocCode)});
    }

    /**
     * Keyed by LocCode.
     */
    public static boolean LocationSync(String iStatus,String iLocCode,String iLocName,String iLast_modified){
                Boolean SaveLocation = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("LocCode", iLocCode);
                        initialValues.put("LocName", iLocName);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("Location", null, initialValues);
                        SaveLocation = true;
                    } else {
                        SaveLocation = (db.update("Location", initialValues, "LocCode=?", new String[]{String.valueOf(iLocCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("LocationSync(DBAdapter)", e.getMessage());
                }
                return SaveLocation;
    }

    /**
     * Counts Mix rows with this MixCode.
     */
    public static long MixRecord(String iMixCode) {
	return DatabaseUtils.queryNumEntries(db,"Mix","MixCode=?",new String[]{String.valueOf(iMixCode)});
    }

    /**
     * Keyed by MixCode.
     */
    public static boolean MixSync(String iStatus,String iMixCode,String iMixDesc,String iLast_modified){
                Boolean SaveMix = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("MixCode", iMixCode);
                        initialValues.put("MixDesc", iMixDesc);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("Mix", null, initialValues);
                        SaveMix = true;
                    } else {
                        SaveMix = (db.update("Mix", initialValues, "MixCode=?", new String[]{String.valueOf(iMixCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("MixSync(DBAdapter)", e.getMessage());
                }
                return SaveMix;
    }

    /**
     * The key is MixCode plus ItemCode, one row per item in a mix.
     */
    public static long MixItemRecord(String iMixCode, String iItemCode) {
	return DatabaseUtils.queryNumEntries(db,"MixItem","MixCode=? AND ItemCode=?",new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)});
    }

    /**
     * Keyed by MixCode and ItemCode. Qty is stored as the text passed in.
     */
    public static boolean MixItemSync(String iStatus,String iMixCode,String iItemCode,String iQty,String iLast_modified){
                Boolean SaveMixItem = false;
                try {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("MixCode", iMixCode);
                        initialValues.put("ItemCode", iItemCode);
                        initialValues.put("Qty", iQty);
                        initialValues.put("last_modified", iLast_modified);

                    if (iStatus.equals("true")) {
                        db.insert("MixItem", null, initialValues);
                        SaveMixItem = true;
                    } else {
                        SaveMixItem = (db.update("MixItem", initialValues, "MixCode=? AND ItemCode=?", new String[]{String.valueOf(iMixCode), String.valueOf(iItemCode)}) > 0);
                    }
                } catch (SQLException e) {
                    Log.v("MixItemSync(DBAdapter)", e.getMessage());
                }
                return SaveMixItem;
    }

    /**
     * IsFree is part of the key, so a free line and a paid line for the same item and Seq are
     * counted separately. All four values are compared as text.
     */
    public static long OrderDetailRecord(String iOrderNo, String iSeq, String iIsFree, String iItemCode) {
	return DatabaseUtils.queryNumEntries(db,"OrderDetail","OrderNo=? AND Seq=? AND IsFree=? AND ItemCode=?",new String[]{String.valueOf(iOrderNo), String.valueOf(iSeq), String.valueOf(iIsFree), String.valueOf(iItemCode)});
    }

}
