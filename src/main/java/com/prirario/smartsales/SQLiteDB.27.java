package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static sync helpers for the local SQLite tables. Each table has a ...Record method that counts
 * rows by key and a ...Sync method that inserts or updates one row. Every column value is passed
 * and stored as a String through ContentValues.put(String, String).
 */
public class SQLiteDB extends SQLiteOpenHelper{

    /**
     * Shared by every static method below. It must hold an open database before any of them is
     * called; otherwise each call throws a NullPointerException, which no catch block here
     * handles.
     */
    private static SQLiteDatabase db;

    /**
     * If iStatus is exactly "true", a new SalesPlan row is inserted. Any other value updates the
     * row keyed by SalesNo, PlanDate, CustNo and VisitDate. iVisitReason11 to 15 come after
     * iLast_modified. All parameters are Strings, so swapping two arguments still compiles and
     * writes each value into the other's column.
     */
    public static boolean SalesPlanSync(String iStatus,
                                        String iSalesNo,
                                        String iPlanDate,
                                        String iCustNo,
                                        String iVisit,
                                        String iVisitDate,
                                        String iVisitReason1,
                                        String iVisitReason2,
                                        String iVisitReason3,
                                        String iVisitReason4,
                                        String iVisitReason5,
                                        String iVisitReason6,
                                        String iVisitReason7,
                                        String iVisitReason8,
                                        String iVisitReason9,
                                        String iVisitReason10,
                                        String iReasonCode,
                                        String iCompanyID,
                                        String iBranchCode,
                                        String iInplan,
                                        String iLast_modified,
                                        String iVisitReason11,
                                        String iVisitReason12,
                                        String iVisitReason13,
                                        String iVisitReason14,
                                        String iVisitReason15) {

        // Stays false unless a branch finishes. A thrown SQLException leaves it false, because it
        // is only set after the database call returns.
        Boolean result = false;

        try {

            // The key columns go into the same values as the data, so an update writes them back
            // with the values it matched on and the row keeps its key.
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

            // The match is exact and case-sensitive: "TRUE", " true" or "1" all take the update
            // branch. A null iStatus throws a NullPointerException here, which the SQLException
            // catch does not handle.
            if (iStatus.equals("true")) {
                db.insert("SalesPlan", null, initialValues);
                result = true;
            } else {

                // update returns the number of rows it changed. Zero means no row has this key;
                // the method then returns false and nothing is written. A null key argument
                // becomes the four-letter text "null" through String.valueOf(Object), so it never
                // matches an SQL NULL.
                if (db.update("SalesPlan", initialValues, "SalesNo=? AND PlanDate=? AND CustNo=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iPlanDate), String.valueOf(iCustNo), String.valueOf(iVisitDate)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }

            }
        } catch (SQLException sqlerror) {
            // Only SQLException is caught. The caller gets false, and the cause is visible only at
            // verbose log level.
            Log.v("SQLiteDB", "SalesPlanSync : " + sqlerror.getMessage());
        }
        return result;
    }

    /**
     * Counts SalesPlan-independent ShopType rows with this code. 0 means absent and 1 means
     * present. 2 or more means the code is duplicated, and ShopTypeSync's update would then
     * rewrite every one of those rows.
     */
    public static long ShopTypeRecord (String iShopTypeCode) {
    long val = DatabaseUtils.queryNumEntries (db, "ShopType", "ShopTypeCode=?", new String[]{String.valueOf(iShopTypeCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates by ShopTypeCode alone. Returns
     * true for an insert or for an update that changed at least one row.
     */
    public static boolean ShopTypeSync(String iStatus,
                                       String iShopTypeCode,
                                       String iShopTypeName,
                                       String iDiscSeq,
                                       String iDiscPromByItem1,
                                       String iDiscPromByItem2,
                                       String iDiscPromByItem3,
                                       String iDiscPromByGroup1,
                                       String iDiscPromByGroup2,
                                       String iDiscPromByGroup3,
                                       String iFreeItemPromByItem1,
                                       String iFreeItemPromByItem2,
                                       String iFreeItemPromByItem3,
                                       String iFreeItemPromByGroup1,
                                       String iFreeItemPromByGroup2,
                                       String iFreeItemPromByGroup3,
                                       String iDirectShipPromByItem1,
                                       String iDirectShipPromByItem2,
                                       String iDirectShipPromByItem3,
                                       String iDirectShipPromByGroup1,
                                       String iDirectShipPromByGroup2,
                                       String iDirectShipPromByGroup3,
                                       String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("ShopTypeCode",iShopTypeCode);
            initialValues.put("ShopTypeName",iShopTypeName);
            initialValues.put("DiscSeq",iDiscSeq);
            initialValues.put("DiscPromByItem1",iDiscPromByItem1);
            initialValues.put("DiscPromByItem2",iDiscPromByItem2);
            initialValues.put("DiscPromByItem3",iDiscPromByItem3);
            initialValues.put("DiscPromByGroup1",iDiscPromByGroup1);
            initialValues.put("DiscPromByGroup2",iDiscPromByGroup2);
            initialValues.put("DiscPromByGroup3",iDiscPromByGroup3);
            initialValues.put("FreeItemPromByItem1",iFreeItemPromByItem1);
            initialValues.put("FreeItemPromByItem2",iFreeItemPromByItem2);
            initialValues.put("FreeItemPromByItem3",iFreeItemPromByItem3);
            initialValues.put("FreeItemPromByGroup1",iFreeItemPromByGroup1);
            initialValues.put("FreeItemPromByGroup2",iFreeItemPromByGroup2);
            initialValues.put("FreeItemPromByGroup3",iFreeItemPromByGroup3);
            initialValues.put("DirectShipPromByItem1",iDirectShipPromByItem1);
            initialValues.put("DirectShipPromByItem2",iDirectShipPromByItem2);
            initialValues.put("DirectShipPromByItem3",iDirectShipPromByItem3);
            initialValues.put("DirectShipPromByGroup1",iDirectShipPromByGroup1);
            initialValues.put("DirectShipPromByGroup2",iDirectShipPromByGroup2);
            initialValues.put("DirectShipPromByGroup3",iDirectShipPromByGroup3);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("ShopType", null, initialValues);
                result = true;
            } else {

                // The match uses ShopTypeCode only. Every row sharing the code receives the same
                // values, and the method still returns true.
                if (db.update("ShopType", initialValues, "ShopTypeCode=?", new String[]{String.valueOf(iShopTypeCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "ShopTypeSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts Signature rows with this SalesNo and DocNo. This is the same key SignatureSync
     * updates by, so the count equals the number of rows that update would change.
     */
    public static long SignatureRecord (String iSalesNo, String iDocNo) {
    long val = DatabaseUtils.queryNumEntries (db, "Signature", "SalesNo=? AND DocNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iDocNo)});
    return val;
    }

    /**
     * Keyed by SalesNo and DocNo. CustNo, SignDate and the signature text are data columns, so an
     * update may change them on an existing row.
     */
    public static boolean SignatureSync(String iStatus,
                                        String iSalesNo,
                                        String iDocNo,
                                        String iCustNo,
                                        String iSignDate,
                                        String iSignature,
                                        String iCompanyID,
                                        String iBranchCode,
                                        String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("SalesNo",iSalesNo);
            initialValues.put("DocNo",iDocNo);
            initialValues.put("CustNo",iCustNo);
            initialValues.put("SignDate",iSignDate);
            initialValues.put("Signature",iSignature);
            initialValues.put("CompanyID",iCompanyID);
            initialValues.put("BranchCode",iBranchCode);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Signature", null, initialValues);
                result = true;
            } else {

                // Rows with the same DocNo under a different SalesNo are not touched. Both parts
                // of the key must match.
                if (db.update("Signature", initialValues, "SalesNo=? AND DocNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iDocNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SignatureSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts StockOnVan rows for one item on one van. The key is VanNo plus ItemCode, the same
     * pair used by StockOnVanSync and StockOnVanSync_del.
     */
    public static long StockOnVanRecord (String iVanNo, String iItemCode) {
    long val = DatabaseUtils.queryNumEntries (db, "StockOnVan", "VanNo=? AND ItemCode=?", new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the row for this VanNo and
     * ItemCode. Quantities and amounts are stored as the strings given, with no parsing or range
     * check here.
     */
    public static boolean StockOnVanSync(String iStatus,
                                         String iVanNo,
                                         String iItemCode,
                                         String iPackSize,
                                         String iOnhandQty,
                                         String iOnhandAmt,
                                         String iBFQty,
                                         String iBFAmt,
                                         String iNetCost,
                                         String iMinStock,
                                         String iMaxStock,
                                         String iDamageQty,
                                         String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("VanNo",iVanNo);
            initialValues.put("ItemCode",iItemCode);
            initialValues.put("PackSize",iPackSize);
            initialValues.put("OnhandQty",iOnhandQty);
            initialValues.put("OnhandAmt",iOnhandAmt);
            initialValues.put("BFQty",iBFQty);
            initialValues.put("BFAmt",iBFAmt);
            initialValues.put("NetCost",iNetCost);
            initialValues.put("MinStock",iMinStock);
            initialValues.put("MaxStock",iMaxStock);
            initialValues.put("DamageQty",iDamageQty);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("StockOnVan", null, initialValues);
                result = true;
            } else {

                if (db.update("StockOnVan", initialValues, "VanNo=? AND ItemCode=?", new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "StockOnVanSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Deletes every StockOnVan row with this VanNo and ItemCode. There is no try block, so an
     * SQLException from delete reaches the caller.
     */
    public static boolean StockOnVanSync_del(String iVanNo, String iItemCode) {
    
        Integer result = db.delete("StockOnVan", "VanNo=? AND ItemCode=?", new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)});
            if (result >= 0) return true;
            else return false;
    }

    /**
     * Counts SummaryPurchase rows matching all six key columns. A row that differs in any one of
     * them, for example the same item under another PromNo, is not counted.
     */
    public static long SummaryPurchaseRecord (String iPeriodID,
                                               String iPromType,
                                               String iPromNo,
                                               String iCustNo,
                                               String iCategoryCode,
                                               String iItemCode) {
    long val = DatabaseUtils.queryNumEntries (db, "SummaryPurchase", "PeriodID=? AND PromType=? AND PromNo=? AND CustNo=? AND CategoryCode=? AND ItemCode=?", new String[]{String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the row matched on PeriodID,
     * PromType, PromNo, CustNo, CategoryCode and ItemCode. Only PurchaseQty, PurchaseAmt and
     * last_modified can actually change on an update.
     */
    public static boolean SummaryPurchaseSync(String iStatus,
                                              String iPeriodID,
                                              String iPromType,
                                              String iPromNo,
                                              String iCustNo,
                                              String iCategoryCode,
                                              String iItemCode,
                                              String iPurchaseQty,
                                              String iPurchaseAmt,
                                              String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("PeriodID",iPeriodID);
            initialValues.put("PromType",iPromType);
            initialValues.put("PromNo",iPromNo);
            initialValues.put("CustNo",iCustNo);
            initialValues.put("CategoryCode",iCategoryCode);
            initialValues.put("ItemCode",iItemCode);
            initialValues.put("PurchaseQty",iPurchaseQty);
            initialValues.put("PurchaseAmt",iPurchaseAmt);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("SummaryPurchase", null, initialValues);
                result = true;
            } else {

                // All six key values must be non-null to match. Any null becomes the text "null"
                // and matches no normal row, so the method returns false.
                if (db.update("SummaryPurchase", initialValues, "PeriodID=? AND PromType=? AND PromNo=? AND CustNo=? AND CategoryCode=? AND ItemCode=?", new String[]{String.valueOf(iPeriodID), String.valueOf(iPromType), String.valueOf(iPromNo), String.valueOf(iCustNo), String.valueOf(iCategoryCode), String.valueOf(iItemCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SummaryPurchaseSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts Supplier rows with this SuppCode. 0 means absent; more than 1 means the code is
     * duplicated.
     */
    public static long SupplierRecord (String iSuppCode) {
    long val = DatabaseUtils.queryNumEntries (db, "Supplier", "SuppCode=?", new String[]{String.valueOf(iSuppCode)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates by SuppCode alone. CompanyID and
     * BranchCode are data columns here, not part of the match.
     */
    public static boolean SupplierSync(String iStatus,
                                       String iSuppCode,
                                       String iSuppName,
                                       String iAddr1,
                                       String iAddr2,
                                       String iTel,
                                       String iFax,
                                       String iWebsite,
                                       String iLatitude,
                                       String iLongitude,
                                       String iPerson1,
                                       String iPerson2,
                                       String iPerson3,
                                       String iPerson4,
                                       String iLinkMap,
                                       String iCompanyID,
                                       String iBranchCode,
                                       String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();
                
            initialValues.put("SuppCode",iSuppCode);
            initialValues.put("SuppName",iSuppName);
            initialValues.put("Addr1",iAddr1);
            initialValues.put("Addr2",iAddr2);
            initialValues.put("Tel",iTel);
            initialValues.put("Fax",iFax);
            initialValues.put("Website",iWebsite);
            initialValues.put("Latitude",iLatitude);
            initialValues.put("Longitude",iLongitude);
            initialValues.put("Person1",iPerson1);
            initialValues.put("Person2",iPerson2);
            initialValues.put("Person3",iPerson3);
            initialValues.put("Person4",iPerson4);
            initialValues.put("LinkMap",iLinkMap);
            initialValues.put("CompanyID",iCompanyID);
            initialValues.put("BranchCode",iBranchCode);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Supplier", null, initialValues);
                result = true;
            } else {

                // A SuppCode shared across companies or branches would have every matching row
                // overwritten, because CompanyID and BranchCode are not in the where clause.
                if (db.update("Supplier", initialValues, "SuppCode=?", new String[]{String.valueOf(iSuppCode)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SupplierSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyMasterDetail rows for one question of one set. The key is SetNo plus QuesNo.
     */
    public static long SurveyMasterDetailRecord (String iSetNo, String iQuesNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyMasterDetail", "SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSetNo), String.valueOf(iQuesNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the question row for this SetNo
     * and QuesNo. iOtherChoice comes after iLast_modified, and both are Strings, so a swapped call
     * still compiles.
     */
    public static boolean SurveyMasterDetailSync(String iStatus,
                                                 String iSetNo,
                                                 String iQuesNo,
                                                 String iQuesDesc,
                                                 String iAnsType,
                                                 String iChoice1,
                                                 String iChoice2,
                                                 String iChoice3,
                                                 String iChoice4,
                                                 String iChoice5,
                                                 String iChoice6,
                                                 String iChoice7,
                                                 String iChoice8,
                                                 String iChoice9,
                                                 String iChoice10,
                                                 String iLast_modified,
                                                 String iOtherChoice) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SetNo",iSetNo);
            initialValues.put("QuesNo",iQuesNo);
            initialValues.put("QuesDesc",iQuesDesc);
            initialValues.put("AnsType",iAnsType);
            initialValues.put("Choice1",iChoice1);
            initialValues.put("Choice2",iChoice2);
            initialValues.put("Choice3",iChoice3);
            initialValues.put("Choice4",iChoice4);
            initialValues.put("Choice5",iChoice5);
            initialValues.put("Choice6",iChoice6);
            initialValues.put("Choice7",iChoice7);
            initialValues.put("Choice8",iChoice8);
            initialValues.put("Choice9",iChoice9);
            initialValues.put("Choice10",iChoice10);
            initialValues.put("last_modified",iLast_modified);
            initialValues.put("OtherChoice",iOtherChoice);

            if (iStatus.equals("true")) {
                db.insert("SurveyMasterDetail", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyMasterDetail", initialValues, "SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSetNo), String.valueOf(iQuesNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyMasterDetailSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyMasterHeader rows with this SetNo. 0 means the set is absent.
     */
    public static long SurveyMasterHeaderRecord (String iSetNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyMasterHeader", "SetNo=?", new String[]{String.valueOf(iSetNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the header by SetNo. Only SetDesc
     * and last_modified change on an update.
     */
    public static boolean SurveyMasterHeaderSync(String iStatus,
                                                 String iSetNo,         
                                                 String iSetDesc,      
                                                 String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SetNo",iSetNo);
            initialValues.put("SetDesc",iSetDesc);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("SurveyMasterHeader", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyMasterHeader", initialValues, "SetNo=?", new String[]{String.valueOf(iSetNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyMasterHeaderSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyTransac rows matching all five key columns. The same question answered for
     * another customer or on another SurveyDate is a separate row.
     */
    public static long SurveyTransacRecord (String iSalesNo, 
                                             String iSurveyDate, 
                                             String iCustNo, 
                                             String iSetNo, 
                                             String iQuesNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyTransac", "SalesNo=? AND SurveyDate=? AND CustNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the answer row keyed by SalesNo,
     * SurveyDate, CustNo, SetNo and QuesNo. SurveyStatus, CompanyID and BranchCode are data
     * columns and may change on an update.
     */
    public static boolean SurveyTransacSync(String iStatus,
                                            String iSalesNo, 
                                            String iSurveyDate, 
                                            String iCustNo, 
                                            String iSetNo, 
                                            String iQuesNo, 
                                            String iAnswerDesc, 
                                            String iAnswerYesNo, 
                                            String iAnswerChoice1, 
                                            String iAnswerChoice2, 
                                            String iAnswerChoice3, 
                                            String iAnswerChoice4, 
                                            String iAnswerChoice5, 
                                            String iAnswerChoice6, 
                                            String iAnswerChoice7, 
                                            String iAnswerChoice8, 
                                            String iAnswerChoice9, 
                                            String iAnswerChoice10, 
                                            String iSurveyStatus, 
                                            String iCompanyID, 
                                            String iBranchCode, 
                                            String iLast_modified) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SalesNo",iSalesNo);
            initialValues.put("SurveyDate",iSurveyDate);
            initialValues.put("CustNo",iCustNo);
            initialValues.put("SetNo",iSetNo);
            initialValues.put("QuesNo",iQuesNo);
            initialValues.put("AnswerDesc",iAnswerDesc);
            initialValues.put("AnswerYesNo",iAnswerYesNo);
            initialValues.put("AnswerChoice1",iAnswerChoice1);
            initialValues.put("AnswerChoice2",iAnswerChoice2);
            initialValues.put("AnswerChoice3",iAnswerChoice3);
            initialValues.put("AnswerChoice4",iAnswerChoice4);
            initialValues.put("AnswerChoice5",iAnswerChoice5);
            initialValues.put("AnswerChoice6",iAnswerChoice6);
            initialValues.put("AnswerChoice7",iAnswerChoice7);
            initialValues.put("AnswerChoice8",iAnswerChoice8);
            initialValues.put("AnswerChoice9",iAnswerChoice9);
            initialValues.put("AnswerChoice10",iAnswerChoice10);
            initialValues.put("SurveyStatus",iSurveyStatus);
            initialValues.put("CompanyID",iCompanyID);
            initialValues.put("BranchCode",iBranchCode);
            initialValues.put("last_modified",iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("SurveyTransac", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyTransac", initialValues, "SalesNo=? AND SurveyDate=? AND CustNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iSurveyDate), String.valueOf(iCustNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyTransacSync : "+sqlerror.getMessage() );
        }

        return result;
    }

    /**
     * Counts SurveyTransDetail rows for one question of one set within one survey. The key is
     * SurveyNo, SetNo and QuesNo.
     */
    public static long SurveyTransDetailRecord (String iSurveyNo, String iSetNo, String iQuesNo) {
    long val = DatabaseUtils.queryNumEntries (db, "SurveyTransDetail", "SurveyNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)});
    return val;
    }

    /**
     * Inserts when iStatus is exactly "true"; otherwise updates the row for this SurveyNo, SetNo
     * and QuesNo. As in SurveyMasterDetailSync, iOtherChoice follows iLast_modified, and callers
     * must keep that order.
     */
    public static boolean SurveyTransDetailSync(String iStatus,
                                                String iSurveyNo, 
                                                String iSetNo, 
                                                String iQuesNo, 
                                                String iAnswerDesc, 
                                                String iAnswerYesNo, 
                                                String iAnswerChoice1, 
                                                String iAnswerChoice2, 
                                                String iAnswerChoice3, 
                                                String iAnswerChoice4, 
                                                String iAnswerChoice5, 
                                                String iAnswerChoice6, 
                                                String iAnswerChoice7, 
                                                String iAnswerChoice8, 
                                                String iAnswerChoice9, 
                                                String iAnswerChoice10, 
                                                String iLast_modified,
                                                String iOtherChoice) {

        Boolean result = false;

        try {
        
            ContentValues initialValues = new ContentValues();

            initialValues.put("SurveyNo",iSurveyNo);
            initialValues.put("SetNo",iSetNo);
            initialValues.put("QuesNo",iQuesNo);
            initialValues.put("AnswerDesc",iAnswerDesc);
            initialValues.put("AnswerYesNo",iAnswerYesNo);
            initialValues.put("AnswerChoice1",iAnswerChoice1);
            initialValues.put("AnswerChoice2",iAnswerChoice2);
            initialValues.put("AnswerChoice3",iAnswerChoice3);
            initialValues.put("AnswerChoice4",iAnswerChoice4);
            initialValues.put("AnswerChoice5",iAnswerChoice5);
            initialValues.put("AnswerChoice6",iAnswerChoice6);
            initialValues.put("AnswerChoice7",iAnswerChoice7);
            initialValues.put("AnswerChoice8",iAnswerChoice8);
            initialValues.put("AnswerChoice9",iAnswerChoice9);
            initialValues.put("AnswerChoice10",iAnswerChoice10);
            initialValues.put("last_modified",iLast_modified);
            initialValues.put("OtherChoice",iOtherChoice);

            if (iStatus.equals("true")) {
                db.insert("SurveyTransDetail", null, initialValues);
                result = true;
            } else {

                if (db.update("SurveyTransDetail", initialValues, "SurveyNo=? AND SetNo=? AND QuesNo=?", new String[]{String.valueOf(iSurveyNo), String.valueOf(iSetNo), String.valueOf(iQuesNo)}) <= 0) {
                    result = false;
                } else {
                    result = true;
                }
            }   
        } catch (SQLException sqlerror) {
            Log.v("SQLiteDB", "SurveyTransDetailSync : "+sqlerror.getMessage() );
        }

        return result;
    }

}
