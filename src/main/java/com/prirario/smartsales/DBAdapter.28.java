package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBAdapter {
    /**
     * One static handle serves every method. It must already be open before any call, because
     * nothing here opens it, and a null handle fails with a NullPointerException.
     */
    private static SQLiteDatabase db;

    /**
     * Writes one Transac_Header row from strings received during sync. All values are put as text,
     * so any numeric meaning is left to the column types. The row is identified by DocNo together
     * with TransacType.
     */
    public static boolean Transac_HeaderSync( String iStatus, String iDocNo, String iTransacType, String iTransacNo, String iDocDate, String iDocTime, String iShipDate, String iSalesNo, String iFromVanNo, String iVanNo, String iCustNo, String iRefNo, String iRefDate, String iPriceListNo, String iVatType, String iVisitDate, String iTotalBeforeDisc, String iCustDisc, String iShopTypeDisc, String iDiscPer, String iDiscPerAmt, String iDiscBaht, String iTotalAfterDisc, String iVatTotal, String iNetTotal, String iDocStatus, String iNote, String iOverCredit, String iCreditLimit, String iCreditBalance, String iSumNetTotal, String iOverCreditAmt, String iLatitude, String iLongtitude, String iSatelliteTime, String iShipAddr, String iOrderType, String iTotalPoint, String iUpdateStk, String iDate1, String iDate2, String iOneDay, String iDirectShip, String iBranchNo, String iTotalRequisVolume, String iTotalCurrentStockVolume, String iTotalVolume, String iTotalRequisWeight, String iTotalCurrentStockWeight, String iGrandTotalWeight, String iTotalCoupon, String iCompanyID, String iBranchCode, String iApproved, String iExport, String iEndPeriod, String iEndDaily, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("TransacType", iTransacType);
            initialValues.put("TransacNo", iTransacNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("DocTime", iDocTime);
            initialValues.put("ShipDate", iShipDate);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("FromVanNo", iFromVanNo);
            initialValues.put("VanNo", iVanNo);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("RefNo", iRefNo);
            initialValues.put("RefDate", iRefDate);
            initialValues.put("PriceListNo", iPriceListNo);
            initialValues.put("VatType", iVatType);
            initialValues.put("VisitDate", iVisitDate);
            initialValues.put("TotalBeforeDisc", iTotalBeforeDisc);
            initialValues.put("CustDisc", iCustDisc);
            initialValues.put("ShopTypeDisc", iShopTypeDisc);
            initialValues.put("DiscPer", iDiscPer);
            initialValues.put("DiscPerAmt", iDiscPerAmt);
            initialValues.put("DiscBaht", iDiscBaht);
            initialValues.put("TotalAfterDisc", iTotalAfterDisc);
            initialValues.put("VatTotal", iVatTotal);
            initialValues.put("NetTotal", iNetTotal);
            // A "D" status is never written to Transac_Header: it is stored as "N", and every
            // other code is stored unchanged. iDocStatus must not be null, because equals would
            // throw a NullPointerException, and the catch below only handles SQLException.
            if (iDocStatus.equals("D")) {
                initialValues.put("DocStatus", "N");
            } else {
                initialValues.put("DocStatus", iDocStatus);
            }
            initialValues.put("Note", iNote);
            initialValues.put("OverCredit", iOverCredit);
            initialValues.put("CreditLimit", iCreditLimit);
            initialValues.put("CreditBalance", iCreditBalance);
            initialValues.put("SumNetTotal", iSumNetTotal);
            initialValues.put("OverCreditAmt", iOverCreditAmt);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longtitude", iLongtitude);
            initialValues.put("SatelliteTime", iSatelliteTime);
            initialValues.put("ShipAddr", iShipAddr);
            initialValues.put("OrderType", iOrderType);
            initialValues.put("TotalPoint", iTotalPoint);
            initialValues.put("UpdateStk", iUpdateStk);
            initialValues.put("Date1", iDate1);
            initialValues.put("Date2", iDate2);
            initialValues.put("OneDay", iOneDay);
            initialValues.put("DirectShip", iDirectShip);
            initialValues.put("BranchNo", iBranchNo);
            initialValues.put("TotalRequisVolume", iTotalRequisVolume);
            initialValues.put("TotalCurrentStockVolume", iTotalCurrentStockVolume);
            initialValues.put("TotalVolume", iTotalVolume);
            initialValues.put("TotalRequisWeight", iTotalRequisWeight);
            initialValues.put("TotalCurrentStockWeight", iTotalCurrentStockWeight);
            initialValues.put("GrandTotalWeight", iGrandTotalWeight);
            initialValues.put("TotalCoupon", iTotalCoupon);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("Approved", iApproved);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("EndDaily", iEndDaily);
            initialValues.put("last_modified", iLast_modified);
            // iStatus is compared as text: exactly "true" inserts, and any other value, including
            // "True" or "1", updates the existing row. A null iStatus throws before any write
            // happens.
            if (iStatus.equals("true")) {
                db.insert("Transac_Header", null, initialValues);
                // Once insert returns, the result is true whatever row id it gives back.
                // SQLiteDatabase.insert reports a constraint failure by returning -1 rather than
                // throwing, so true here does not prove a row was written.
                result = true;
            } else {
                // The result is true only if at least one row matched DocNo and TransacType. When
                // nothing matches, it returns false and no row is inserted in its place.
                result = (db.update("Transac_Header", initialValues, "DocNo=? AND TransacType=?", new String[]{String.valueOf(iDocNo), String.valueOf(iTransacType)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("Transac_HeaderSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    /**
     * Counts rows with this DocNo and Seq, and returns 0 when none exist. The WHERE clause is the
     * same as the update in TransMoneyDetailSync, so a count of 0 there means an update would
     * return false.
     */
    public static long TransMoneyDetailRecord(String iDocNo, String iSeq) {
        // String.valueOf on a null String gives the text "null", so a null key counts rows whose
        // key is literally "null", not rows where the column IS NULL. The same applies to every
        // key argument in this class.
        long result = DatabaseUtils.queryNumEntries(db, "TransMoneyDetail", "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)});
        return result;
    }

    /**
     * Insert or update for TransMoneyDetail, keyed by DocNo and Seq. It follows the same rules as
     * Transac_HeaderSync, except that DocStatus is not involved.
     */
    public static boolean TransMoneyDetailSync(String iStatus, String iDocNo, String iSeq, String iInvNo, String iInvDate, String iNetAmt, String iTransferAmt, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("Seq", iSeq);
            initialValues.put("InvNo", iInvNo);
            initialValues.put("InvDate", iInvDate);
            initialValues.put("NetAmt", iNetAmt);
            initialValues.put("TransferAmt", iTransferAmt);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TransMoneyDetail", null, initialValues);
                result = true;
            } else {
                result = (db.update("TransMoneyDetail", initialValues, "DocNo=? AND Seq=?", new String[]{String.valueOf(iDocNo), String.valueOf(iSeq)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TransMoneyDetailSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static long TransMoneyHeaderRecord(String iDocNo) {
        long result = DatabaseUtils.queryNumEntries(db, "TransMoneyHeader", "DocNo=?", new String[]{String.valueOf(iDocNo)});
        return result;
    }

    /**
     * Insert or update for TransMoneyHeader, keyed by DocNo alone. Unlike Transac_Header,
     * DocStatus is stored exactly as given here, so "D" stays "D".
     */
    public static boolean TransMoneyHeaderSync(String iStatus, String iDocNo, String iDocDate, String iDocTime, String iSalesNo, String iTransferNo, String iTransferDate, String iBankCode, String iPaymentCode, String iNetTotal, String iTransferTotal, String iDocStatus, String iNote, String iExport, String iEndPeriod, String iCompanyID, String iBranchCode, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("DocNo", iDocNo);
            initialValues.put("DocDate", iDocDate);
            initialValues.put("DocTime", iDocTime);
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("TransferNo", iTransferNo);
            initialValues.put("TransferDate", iTransferDate);
            initialValues.put("BankCode", iBankCode);
            initialValues.put("PaymentCode", iPaymentCode);
            initialValues.put("NetTotal", iNetTotal);
            initialValues.put("TransferTotal", iTransferTotal);
            initialValues.put("DocStatus", iDocStatus);
            initialValues.put("Note", iNote);
            initialValues.put("Export", iExport);
            initialValues.put("EndPeriod", iEndPeriod);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TransMoneyHeader", null, initialValues);
                result = true;
            } else {
                result = (db.update("TransMoneyHeader", initialValues, "DocNo=?", new String[]{String.valueOf(iDocNo)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TransMoneyHeaderSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static long TripGroupRecord(String iGroupCode) {
        long result = DatabaseUtils.queryNumEntries(db, "TripGroup", "GroupCode=?", new String[]{String.valueOf(iGroupCode)});
        return result;
    }

    public static boolean TripGroupSync(String iStatus, String iGroupCode, String iGroupName, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("GroupName", iGroupName);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TripGroup", null, initialValues);
                result = true;
            } else {
                result = (db.update("TripGroup", initialValues, "GroupCode=?", new String[]{String.valueOf(iGroupCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TripGroupSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static long TripGroupMemberRecord(String iGroupCode, String iCustNo) {
        long result = DatabaseUtils.queryNumEntries(db, "TripGroupMember", "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)});
        return result;
    }

    /**
     * Keyed by GroupCode and CustNo, so an update changes only SeqNo and last_modified for that
     * member.
     */
    public static boolean TripGroupMemberSync(String iStatus, String iGroupCode, String iCustNo, String iSeqNo, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("CustNo", iCustNo);
            initialValues.put("SeqNo", iSeqNo);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TripGroupMember", null, initialValues);
                result = true;
            } else {
                result = (db.update("TripGroupMember", initialValues, "GroupCode=? AND CustNo=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iCustNo)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TripGroupMemberSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    /**
     * Counts rows matching all three of SalesNo, GroupCode and VisitDate. The same visit date
     * under another group or salesman is counted separately.
     */
    public static long TripScheduleRecord(String iSalesNo, String iGroupCode, String iVisitDate) {
        long result = DatabaseUtils.queryNumEntries(db, "TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)});
        return result;
    }

    /**
     * Keyed by all three columns, so an update rewrites only last_modified. A row with a different
     * key cannot be moved by this method.
     */
    public static boolean TripScheduleSync(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("SalesNo", iSalesNo);
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("VisitDate", iVisitDate);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("TripSchedule", null, initialValues);
                result = true;
            } else {
                result = (db.update("TripSchedule", initialValues, "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("TripScheduleSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean TripScheduleSync_del(String iStatus, String iSalesNo, String iGroupCode, String iVisitDate, String iLast_modified) {
        // delete returns a row count, so ">= 0" holds even when nothing matched. Callers get true
        // for a missing row, and an exception from delete propagates, because there is no try
        // block here.
        return db.delete("TripSchedule", "SalesNo=? AND GroupCode=? AND VisitDate=?", new String[]{String.valueOf(iSalesNo), String.valueOf(iGroupCode), String.valueOf(iVisitDate)}) >= 0;
    }

    public static long UnitRecord(String iUnitCode) {
        long result = DatabaseUtils.queryNumEntries(db, "Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)});
        return result;
    }

    /**
     * This function syncs Unit table
     */
    public static boolean UnitSync(String iStatus, String iUnitCode, String iUnitName, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitName", iUnitName);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Unit", null, initialValues);
                result = true;
            } else {
                result = (db.update("Unit", initialValues, "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("UnitSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    /**
     * Returns true even when no Unit row matched.
     */
    public static boolean UnitSync_del(String iUnitCode) {
        return db.delete("Unit", "UnitCode=?", new String[]{String.valueOf(iUnitCode)}) >= 0;
    }

    public static long UnitOfGroupRecord(String iGroupCode, String iUnitCode) {
        long result = DatabaseUtils.queryNumEntries(db, "UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)});
        return result;
    }

    /**
     * Keyed by GroupCode and UnitCode. UnitFactor and UnitPrice are replaced as given on update.
     */
    public static boolean UnitOfGroupSync(String iStatus, String iGroupCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("GroupCode", iGroupCode);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("UnitPrice", iUnitPrice);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("UnitOfGroup", null, initialValues);
                result = true;
            } else {
                result = (db.update("UnitOfGroup", initialValues, "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("UnitOfGroupSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean UnitOfGroupSync_del(String iGroupCode, String iUnitCode) {
        return db.delete("UnitOfGroup", "GroupCode=? AND UnitCode=?", new String[]{String.valueOf(iGroupCode), String.valueOf(iUnitCode)}) >= 0;
    }

    public static long UnitOfItemRecord(String iItemCode, String iUnitCode) {
        long result = DatabaseUtils.queryNumEntries(db, "UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)});
        return result;
    }

    /**
     * Keyed by ItemCode and UnitCode. Barcode is the last parameter, after iLast_modified, so
     * callers must keep that order.
     */
    public static boolean UnitOfItemSync(String iStatus, String iItemCode, String iUnitCode, String iUnitFactor, String iUnitPrice, String iUnitCost, String iUnitStatus, String iLast_modified, String iBarcode) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("ItemCode", iItemCode);
            initialValues.put("UnitCode", iUnitCode);
            initialValues.put("UnitFactor", iUnitFactor);
            initialValues.put("UnitPrice", iUnitPrice);
            initialValues.put("UnitCost", iUnitCost);
            initialValues.put("UnitStatus", iUnitStatus);
            initialValues.put("last_modified", iLast_modified);
            initialValues.put("Barcode", iBarcode);
            if (iStatus.equals("true")) {
                db.insert("UnitOfItem", null, initialValues);
                result = true;
            } else {
                result = (db.update("UnitOfItem", initialValues, "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("UnitOfItemSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean UnitOfItemSync_del(String iItemCode, String iUnitCode) {
        return db.delete("UnitOfItem", "ItemCode=? AND UnitCode=?", new String[]{String.valueOf(iItemCode), String.valueOf(iUnitCode)}) >= 0;
    }

    public static long VanRecord(String iVanNo) {
        long result = DatabaseUtils.queryNumEntries(db, "Van", "VanNo=?", new String[]{String.valueOf(iVanNo)});
        return result;
    }

    /**
     * Insert or update for Van, keyed by VanNo alone. Every contact column is overwritten on
     * update, so passing null clears the stored value.
     */
    public static boolean VanSync(String iStatus, String iVanNo, String iVanDesc, String iCarLicense, String iCompanyID, String iVolume, String iBranchCode, String iPrefixCode, String iIsWarehouse, String iIsUpdateStock, String iWHCode, String iLatitude, String iLongitude, String iContact1, String iPosition1, String iTel1, String iEmail1, String iContact2, String iPosition2, String iTel2, String iEmail2, String iContact3, String iPosition3, String iTel3, String iEmail3, String iContact4, String iPosition4, String iTel4, String iEmail4, String iTel, String iFax, String iLast_modified) {
        Boolean result = false;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("VanNo", iVanNo);
            initialValues.put("VanDesc", iVanDesc);
            initialValues.put("CarLicense", iCarLicense);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("Volume", iVolume);
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("PrefixCode", iPrefixCode);
            initialValues.put("IsWarehouse", iIsWarehouse);
            initialValues.put("IsUpdateStock", iIsUpdateStock);
            initialValues.put("WHCode", iWHCode);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longitude", iLongitude);
            initialValues.put("Contact1", iContact1);
            initialValues.put("Position1", iPosition1);
            initialValues.put("Tel1", iTel1);
            initialValues.put("Email1", iEmail1);
            initialValues.put("Contact2", iContact2);
            initialValues.put("Position2", iPosition2);
            initialValues.put("Tel2", iTel2);
            initialValues.put("Email2", iEmail2);
            initialValues.put("Contact3", iContact3);
            initialValues.put("Position3", iPosition3);
            initialValues.put("Tel3", iTel3);
            initialValues.put("Email3", iEmail3);
            initialValues.put("Contact4", iContact4);
            initialValues.put("Position4", iPosition4);
            initialValues.put("Tel4", iTel4);
            initialValues.put("Email4", iEmail4);
            initialValues.put("Tel", iTel);
            initialValues.put("Fax", iFax);
            initialValues.put("last_modified", iLast_modified);
            if (iStatus.equals("true")) {
                db.insert("Van", null, initialValues);
                result = true;
            } else {
                result = (db.update("Van", initialValues, "VanNo=?", new String[]{String.valueOf(iVanNo)}) > 0);
            }
        } catch (SQLException e) {
            Log.v("VanSync(DBAdapter)", e.getMessage());
        }
        return result;
    }

    public static boolean VanSync_del(String iVanNo) {
        return db.delete("Van", "VanNo=?", new String[]{String.valueOf(iVanNo)}) >= 0;
    }

    /**
     * Returns the read messages for one salesman, with IsRead equal to '1'. The caller owns the
     * cursor and must close it.
     */
    public static Cursor queryBroadCastForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT SalesNo,BroadDate,Seq,MessageBroad,IsRead";
        // RTRIM lets values stored with trailing spaces still match the argument and '1'.
        Fav = Fav + " FROM BroadCast WHERE RTRIM(SalesNo) = ? AND RTRIM(IsRead) = '1'";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(SalesNo)});
        return c;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor queryCustOneTimeForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT SalesNo, DocNo,CustName,Addr1,Addr2,Tumbol,AmphurCode,ProvCode,Postcode,Tel,CompanyID,BranchCode,last_modified,Latitude,Longitude,NewOneTime,ShopTypeCode,TripGroupCode,Export,TaxID,TaxBranchID";
        // RTRIM(NULL) is NULL, so rows with no Export value are picked up by IS NULL. An empty or
        // all-space Export trims to '', which matches neither test, so those rows are not sent.
        Fav = Fav + " FROM CustOneTime WHERE (RTRIM(Export) IS NULL or RTRIM(Export)='0')";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor queryCustomerIssueForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT CustNo,IssueDate,IssueType,IssueSeq,IssueTime,IssueDesc,SolveStatus, Latitude,Longitude,SatelliteTime";
        // Only SyncStatus values of NULL, '0' or '2' are selected, after trimming. '1' and any
        // other code are left out, as is an empty string.
        Fav = Fav + " FROM CustomerIssue WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor queryCustomerPhotoForSendData(String SalesNo, String TableName) {
        String Fav = " SELECT CustNo,SalesNo,PhotoDate,PhotoTime,Seq,PhotoName,PhotoComment,PhotoImage,PhotoExport, Latitude,Longitude,SatelliteTime";
        // The same SyncStatus filter as CustomerIssue applies. PhotoImage is included in every
        // row, so each row carries the image column as well as its metadata.
        Fav = Fav + " FROM CustomerPhoto WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";

        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

}
