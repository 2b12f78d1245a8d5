package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Per-table helpers over one shared SQLite handle. The *Record methods count the rows that have a
 * given key. The *Sync methods insert or update one row. The *_del methods delete rows by key.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    /**
     * Every static method below reads this single field and never assigns it, so it has to hold an
     * open database before any of them runs.
     */
    private static SQLiteDatabase db;

    /**
     * Writes one BroadCast row. With iStatus "true" it inserts; otherwise it updates the row whose
     * SalesNo, BroadDate and Seq all equal the arguments. Returns false when an update matches no
     * row or when an exception is caught.
     */
    public static boolean BroadCastSync(String iStatus,
                                        String iSalesNo,
                                        String iBroadDate,
                                        String iSeq,
                                        String iMessageBroad,
                                        String iIsRead,
                                        String iLast_modified) {
        Boolean Res = false;
        try {

            // The values carry every column, key columns included. On update the key columns are
            // rewritten with the same values the WHERE clause matched, so the key is unchanged. A
            // null argument stores NULL in that column.
            ContentValues initialValues = new ContentValues();
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("BroadDate", iBroadDate);
            initialValues.put("Seq", iSeq);
            initialValues.put("MessageBroad", iMessageBroad);
            initialValues.put("IsRead", iIsRead);
            initialValues.put("last_modified", iLast_modified);

            // Only the exact, case-sensitive text "true" selects insert; "TRUE", "1" or "" all
            // take the update path. A null iStatus throws NullPointerException here, which the
            // generic catch turns into false.
            if (iStatus.equals("true")) {//Insert New
                db.insert("BroadCast", null, initialValues);
                Res = true;
            } else {//Update Old

                // update returns the number of rows changed. For example, 1 matching row gives 1 >
                // 0 and true, and no match gives 0 and false. Each key part is bound as an
                // argument, so a value such as O'Neil is compared literally and not spliced into
                // the SQL.
                if (db.update("BroadCast", initialValues, "SalesNo = ? AND BroadDate = ? AND Seq = ?",
                        new String[]{String.valueOf(iSalesNo), String.valueOf(iBroadDate), String.valueOf(iSeq)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            // The SQLException catch has to stay ahead of the Exception catch, or Java rejects the
            // later one as unreachable. SQL failures are logged at verbose level and anything else
            // at error level, and both return false.
            Res = false;
            Log.v("BB", "BroadCastSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(BroadCastSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts the rows whose BudgetCode equals the argument, using the same key BudgetSync updates
     * by. There is no try/catch, so database exceptions reach the caller. String.valueOf(null)
     * yields the text "null", so a null code matches only rows holding that literal text, never
     * SQL NULL rows.
     */
    public static long BudgetRecord(String iBudgetCode) {
        return DatabaseUtils.queryNumEntries(db, "Budget", "BudgetCode=?", new String[]{String.valueOf(iBudgetCode)});
    }

    /**
     * Same insert-or-update contract as BroadCastSync, keyed by BudgetCode alone.
     */
    public static boolean BudgetSync(String iStatus,
                                     String iBudgetCode,
                                     String iBudgetDesc,
                                     String iAccountCode,
                                     String iSubAccountCode,
                                     String iCostCenterCode,
                                     String iActive,
                                     String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("BudgetCode", iBudgetCode);
            initialValues.put("BudgetDesc", iBudgetDesc);
            initialValues.put("AccountCode", iAccountCode);
            initialValues.put("SubAccountCode", iSubAccountCode);
            initialValues.put("CostCenterCode", iCostCenterCode);
            initialValues.put("Active", iActive);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("Budget", null, initialValues);
                Res = true;
            } else {//Update Old

                // Every row sharing this BudgetCode is overwritten, and the result is true if
                // there was at least one.
                if (db.update("Budget", initialValues, "BudgetCode = ?", new String[]{String.valueOf(iBudgetCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "BudgetSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(BudgetSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Composite key of DocNo plus Seq. For example, ("D1", "2") counts only rows with DocNo 'D1'
     * AND Seq '2', so other lines of the same document are not counted.
     */
    public static long CaseInsuranceDetailRecord(String iDocNo,
                                                 String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "CaseInsuranceDetail", "DocNo=? AND Seq=?",
                new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
    }

    /**
     * Insert or update one detail line. The update is keyed by DocNo and Seq together, matching
     * CaseInsuranceDetailRecord.
     */
    public static boolean CaseInsuranceDetailSync(String iStatus,
                                                  String iDocNo,
                                                  String iSeq,
                                                  String iItemCode,
                                                  String iCaseQty,
                                                  String iUnitCode,
                                                  String iUnitFactor,
                                                  String iPrice,
                                                  String iAmount,
                                                  String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("Seq", iSeq);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("CaseQty", iCaseQty);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("Price", iPrice);
            initialValues.put("Amount", iAmount);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseInsuranceDetail", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseInsuranceDetail", initialValues, "DocNo = ? AND Seq=?",
                        new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseInsuranceDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseInsuranceDetailSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts header rows by DocNo, the same key CaseInsuranceHeaderSync updates by.
     */
    public static long CaseInsuranceHeaderRecord(String iDocNo) {
        return DatabaseUtils.queryNumEntries(db, "CaseInsuranceHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
    }

    /**
     * Insert or update one header row keyed by DocNo. On update all thirteen columns are
     * rewritten, so a null argument clears its column.
     */
    public static boolean CaseInsuranceHeaderSync(String iStatus,
                                                  String iDocNo,
                                                  String iDocDate,
                                                  String iSalesNo,
                                                  String iCustNo,
                                                  String iVanNo,
                                                  String iTotalAmount,
                                                  String iDocStatus,
                                                  String iRefNo,
                                                  String iExport,
                                                  String iEndPeriod,
                                                  String iCompanyID,
                                                  String iBranchCode,
                                                  String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("TotalAmount", iTotalAmount);
            initialValues.put("DocStatus", iDocStatus);
            initialValues.put("RefNo", iRefNo);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseInsuranceHeader", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseInsuranceHeader", initialValues, "DocNo = ?", new String[]{String.valueOf(iDocNo)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseInsuranceHeaderSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseInsuranceHeaderSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Composite key of DocNo plus Seq, matching the WHERE clause in CaseRefundDetailSync.
     */
    public static long CaseRefundDetailRecord(String iDocNo,
                                              String iSeq) {
        return DatabaseUtils.queryNumEntries(db, "CaseRefundDetail", "DocNo=? AND Seq=?",
                new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
    }

    /**
     * Insert or update one refund detail line, keyed by DocNo and Seq on update.
     */
    public static boolean CaseRefundDetailSync(String iStatus,
                                               String iDocNo,
                                               String iSeq,
                                               String iItemCode,
                                               String iCaseQty,
                                               String iUnitCode,
                                               String iUnitFactor,
                                               String iPrice,
                                               String iAmount,
                                               String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("Seq", iSeq);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("CaseQty", iCaseQty);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("Price", iPrice);
            initialValues.put("Amount", iAmount);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseRefundDetail", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseRefundDetail", initialValues, "DocNo = ? AND Seq=?",
                        new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseRefundDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseRefundDetailSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts refund header rows by DocNo, the key CaseRefundHeaderSync updates by.
     */
    public static long CaseRefundHeaderRecord(String iDocNo) {
        return DatabaseUtils.queryNumEntries(db, "CaseRefundHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
    }

    /**
     * Insert or update one refund header row keyed by DocNo. Every listed column is written on
     * both paths.
     */
    public static boolean CaseRefundHeaderSync(String iStatus,
                                               String iDocNo,
                                               String iDocDate,
                                               String iSalesNo,
                                               String iCustNo,
                                               String iVanNo,
                                               String iTotalAmount,
                                               String iDocStatus,
                                               String iRefNo,
                                               String iExport,
                                               String iEndPeriod,
                                               String iCompanyID,
                                               String iBranchCode,
                                               String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("TotalAmount", iTotalAmount);
            initialValues.put("DocStatus", iDocStatus);
            initialValues.put("RefNo", iRefNo);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseRefundHeader", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CaseRefundHeader", initialValues, "DocNo = ?", new String[]{String.valueOf(iDocNo)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseRefundHeaderSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseRefundHeaderSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Composite key of CustNo plus ItemCode: one count per customer and item pair.
     */
    public static long CaseStockRecord(String iCustNo,
                                       String iItemCode) {
        return DatabaseUtils.queryNumEntries(db, "CaseStock", "CustNo=? AND ItemCode=?",
                new String[]{String.valueOf(iCustNo), String.valueOf(iItemCode)});
    }

    /**
     * Insert or update one stock row for a customer and item pair. The update matches on both
     * CustNo and ItemCode.
     */
    public static boolean CaseStockSync(String iStatus,
                                        String iCustNo,
                                        String iItemCode,
                                        String iOnhandQty,
                                        String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CustNo", iCustNo);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("OnhandQty", iOnhandQty);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CaseStock", null, initialValues);
                Res = true;
            } else {//Update Old
                if (db.update("CaseStock", initialValues, "CustNo = ? AND ItemCode=?",
                        new String[]{String.valueOf(iCustNo), String.valueOf(iItemCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "CaseStockSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CaseStockSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts CashDisc rows whose CreditTerm equals the argument.
     */
    public static long CashDiscRecord(String iCreditTerm) {
        return DatabaseUtils.queryNumEntries(db, "CashDisc", "CreditTerm=?", new String[]{String.valueOf(iCreditTerm)});
    }

    /**
     * Insert or update the discount for one credit term, keyed by CreditTerm on update.
     */
    public static boolean CashDiscSync(String iStatus,
                                       String iCreditTerm,
                                       String iDiscount,
                                       String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CreditTerm", iCreditTerm);
            initialValues.put("Discount", iDiscount);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("CashDisc", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("CashDisc", initialValues, "CreditTerm = ?", new String[]{String.valueOf(iCreditTerm)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("CashDiscSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CashDiscSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Counts Category rows by CategoryCode, the key that CategorySync and CategorySync_del use.
     */
    public static long CategoryRecord(String iCategoryCode) {
        return DatabaseUtils.queryNumEntries(db, "Category", "CategoryCode=?", new String[]{String.valueOf(iCategoryCode)});
    }

    /**
     * Insert or update one category keyed by CategoryCode. ClassCode is written on both paths, so
     * an update can move a category to another class.
     */
    public static boolean CategorySync(String iStatus,
                                       String iCategoryCode,
                                       String iCategoryName,
                                       String iClassCode,
                                       String iTarget,
                                       String iLast_modified) {
        Boolean Res = false;
        try {

            ContentValues initialValues = new ContentValues();
            initialValues.put("CategoryCode", iCategoryCode);
            initialValues.put("CategoryName", iCategoryName);
            initialValues.put("ClassCode", iClassCode);
            initialValues.put("Target", iTarget);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {//Insert New
                db.insert("Category", null, initialValues);
                Res = true;
            } else {//Update Old

                if (db.update("Category", initialValues, "CategoryCode = ?", new String[]{String.valueOf(iCategoryCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("CategorySync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(CategorySync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Deletes every Category row with this code. There is no try/catch, so unlike the Sync
     * methods, exceptions from delete reach the caller.
     */
    public static boolean CategorySync_del(String iCategoryCode) {
        Boolean Res = false;
        if (db.delete("Category", "CategoryCode = ?", new String[]{String.valueOf(iCategoryCode)}) >= 0) {
            Res = true;
        } else {
            Res = false;
        }
        return Res;
    }

    public static long ClassRecord(String iClassCode) {
        return DatabaseUtils.queryNumEntries(db, "Class", "ClassCode=?", new String[]{String.valueOf(iClassCode)});
    }

    /**
     * Insert or update one Class row. Unlike most Sync methods here, the two paths build different
     * value sets.
     */
    public static boolean ClassSync(String iStatus,
                                    String iClassCode,
                                    String iClassName,
                                    String iTarget,
                                    String iLast_modified) {
        Boolean Res = false;
        try {

            if (iStatus.equals("true")) {//Insert New
                // Only the insert path sets ClassCode, so it is the one place the key column is
                // written.
                ContentValues initialValues = new ContentValues();
                initialValues.put("ClassCode", iClassCode);
                initialValues.put("ClassName", iClassName);
                initialValues.put("Target", iTarget);
                initialValues.put("last_modified", iLast_modified);
                db.insert("Class", null, initialValues);
                Res = true;
            } else {//Update Old

                // ClassCode is left out, so an update never touches the key and changes only name,
                // target and last_modified.
                ContentValues cv = new ContentValues();
                cv.put("ClassName", iClassName);
                cv.put("Target", iTarget);
                cv.put("last_modified", iLast_modified);

                if (db.update("Class", cv, "ClassCode = ?", new String[]{String.valueOf(iClassCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }
        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("ClassSync(DBAdapter)", sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(ClassSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Deletes every Class row with this code. Exceptions from delete are not caught here.
     */
    public static boolean ClassSync_del(String iClassCode) {
        Boolean Res = false;
        if (db.delete("Class", "ClassCode = ?", new String[]{String.valueOf(iClassCode)}) >= 0) {
            Res = true;
        } else {
            Res = false;
        }

        return Res;
    }

    /**
     * Composite key of CSetNo plus StepNo. The lowercase "and" is the same SQL operator as "AND".
     */
    public static long ComboSetDetailRecord(String iCSetNo,
                                            String iStepNo) {
        return DatabaseUtils.queryNumEntries(db, "ComboSetDetail", "CSetNo=? and StepNo=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iStepNo)});
    }

    /**
     * Insert or update one combo step. Insert writes CSetNo and StepNo plus all free-item slots.
     * Update writes the same columns except the two key columns, so a step's key never changes
     * through this method.
     */
    public static boolean ComboSetDetailSync(String iStatus,
                                             String iCSetNo,
                                             String iStepNo,
                                             String iBreakByQty,
                                             String iDiscBaht,
                                             String iFreeGroup,
                                             String iFreeCode,
                                             String iFreeQty,
                                             String iFreeUnitCode,
                                             String iFreeUnitFactor,
                                             String iFreeGLAccount,
                                             String iFreeCode2,
                                             String iFreeQty2,
                                             String iFreeUnitCode2,
                                             String iFreeUnitFactor2,
                                             String iFreeGLAccount2,
                                             String iFreeCode3,
                                             String iFreeQty3,
                                             String iFreeUnitCode3,
                                             String iFreeUnitFactor3,
                                             String iFreeGLAccount3,
                                             String iFreeCode4,
                                             String iFreeQty4,
                                             String iFreeUnitCode4,
                                             String iFreeUnitFactor4,
                                             String iFreeGLAccount4,
                                             String iLast_modified) {
        Boolean Res = false;
        try {
            if (iStatus.equals("true")) {//Insert New
                ContentValues initialValues = new ContentValues();
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("StepNo", iStepNo);
                initialValues.put("BreakByQty", iBreakByQty);
                initialValues.put("DiscBaht", iDiscBaht);
                initialValues.put("FreeGroup", iFreeGroup);
                initialValues.put("FreeCode", iFreeCode);
                initialValues.put("FreeQty", iFreeQty);
                initialValues.put("FreeUnitCode", iFreeUnitCode);
                initialValues.put("FreeUnitFactor", iFreeUnitFactor);
                initialValues.put("FreeGLAccount", iFreeGLAccount);
                initialValues.put("FreeCode2", iFreeCode2);
                initialValues.put("FreeQty2", iFreeQty2);
                initialValues.put("FreeUnitCode2", iFreeUnitCode2);
                initialValues.put("FreeUnitFactor2", iFreeUnitFactor2);
                initialValues.put("FreeGLAccount2", iFreeGLAccount2);
                initialValues.put("FreeCode3", iFreeCode3);
                initialValues.put("FreeQty3", iFreeQty3);
                initialValues.put("FreeUnitCode3", iFreeUnitCode3);
                initialValues.put("FreeUnitFactor3", iFreeUnitFactor3);
                initialValues.put("FreeGLAccount3", iFreeGLAccount3);
                initialValues.put("FreeCode4", iFreeCode4);
                initialValues.put("FreeQty4", iFreeQty4);
                initialValues.put("FreeUnitCode4", iFreeUnitCode4);
                initialValues.put("FreeUnitFactor4", iFreeUnitFactor4);
                initialValues.put("FreeGLAccount4", iFreeGLAccount4);
                initialValues.put("last_modified", iLast_modified);
                db.insert("ComboSetDetail", null, initialValues);
                Res = true;
            } else {//Update Old
                // All four free-item slots are always written. Passing null for an unused slot
                // stores NULL there and does not leave the old value in place.
                ContentValues cv = new ContentValues();
                cv.put("BreakByQty", iBreakByQty);
                cv.put("DiscBaht", iDiscBaht);
                cv.put("FreeGroup", iFreeGroup);
                cv.put("FreeCode", iFreeCode);
                cv.put("FreeQty", iFreeQty);
                cv.put("FreeUnitCode", iFreeUnitCode);
                cv.put("FreeUnitFactor", iFreeUnitFactor);
                cv.put("FreeGLAccount", iFreeGLAccount);
                cv.put("FreeCode2", iFreeCode2);
                cv.put("FreeQty2", iFreeQty2);
                cv.put("FreeUnitCode2", iFreeUnitCode2);
                cv.put("FreeUnitFactor2", iFreeUnitFactor2);
                cv.put("FreeGLAccount2", iFreeGLAccount2);
                cv.put("FreeCode3", iFreeCode3);
                cv.put("FreeQty3", iFreeQty3);
                cv.put("FreeUnitCode3", iFreeUnitCode3);
                cv.put("FreeUnitFactor3", iFreeUnitFactor3);
                cv.put("FreeGLAccount3", iFreeGLAccount3);
                cv.put("FreeCode4", iFreeCode4);
                cv.put("FreeQty4", iFreeQty4);
                cv.put("FreeUnitCode4", iFreeUnitCode4);
                cv.put("FreeUnitFactor4", iFreeUnitFactor4);
                cv.put("FreeGLAccount4", iFreeGLAccount4);
                cv.put("last_modified", iLast_modified);

                if (db.update("ComboSetDetail", cv, "CSetNo=? and StepNo=?",
                        new String[]{String.valueOf(iCSetNo), String.valueOf(iStepNo)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "ComboSetDetailSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(ComboSetDetailSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

    /**
     * Deletes the rows for one CSetNo and StepNo pair. Exceptions are not caught here.
     */
    public static boolean ComboSetDetailSync_del(String iCSetNo,
                                                 String iStepNo) {
        Boolean Res = false;

        if (db.delete("ComboSetDetail", "CSetNo=? and StepNo=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iStepNo)}) >= 0) {
            Res = true;
        } else {
            Res = false;
        }
        return Res;
    }

    /**
     * Composite key of CSetNo plus GroupCode: one count per set and group pair.
     */
    public static long ComboSetGroupRecord(String iCSetNo,
                                           String iGroupCode) {
        return DatabaseUtils.queryNumEntries(db, "ComboSetGroup", "CSetNo=? and GroupCode=?",
                new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)});
    }

    /**
     * Insert or update one group row of a combo set. Update changes only QtyPerSet and
     * last_modified.
     */
    public static boolean ComboSetGroupSync(String iStatus,
                                            String iCSetNo,
                                            String iGroupCode,
                                            String iQtyPerSet,
                                            String iLast_modified) {
        Boolean Res = false;
        try {
            if (iStatus.equals("true")) {//Insert New
                ContentValues initialValues = new ContentValues();
                initialValues.put("CSetNo", iCSetNo);
                initialValues.put("GroupCode", iGroupCode);
                initialValues.put("QtyPerSet", iQtyPerSet);
                initialValues.put("last_modified", iLast_modified);
                db.insert("ComboSetGroup", null, initialValues);
                Res = true;
            } else {//Update Old
                // The key columns CSetNo and GroupCode are not in the update values, so they stay
                // as matched by the WHERE clause.
                ContentValues cv = new ContentValues();
                cv.put("QtyPerSet", iQtyPerSet);
                cv.put("last_modified", iLast_modified);

                if (db.update("ComboSetGroup", cv, "CSetNo=? and GroupCode=?",
                        new String[]{String.valueOf(iCSetNo), String.valueOf(iGroupCode)}) > 0) {
                    Res = true;
                } else {
                    Res = false;
                }
            }

        } catch (SQLException sqlerror) {
            Res = false;
            Log.v("SQLiteDB", "ComboSetGroupSync : " + sqlerror.getMessage());
        } catch (Exception e) {
            Res = false;
            Log.e("ERROR", "ERROR IN CODE(ComboSetGroupSync)(DBAdapter): " + e.toString());
        }
        return Res;
    }

}
