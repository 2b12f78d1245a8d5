package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers over one shared database handle. Every method reads or writes through db, so the
 * handle must be open before any call. Most methods catch failures and return false or "". The
 * ones without a try block let the exception reach the caller.
 */
public class SQLiteDB extends SQLiteOpenHelper {

   /**
    * Shared by every static method. While it is null, the guarded methods fall into their catch
    * block and the unguarded ones throw.
    */
   private static SQLiteDatabase db;

   /**
    * True when any credit note is dated after iSysDate. An error shows a dialog, logs it and
    * returns false, so callers cannot tell an error from "none found".
    */
   public static boolean CheckCNDate(Context context, String iSysDate) {
        try{
            // The comparison is on text, not on dates, so it follows date order only when CNDate
            // and iSysDate use the same fixed-width layout, for example yyyy/MM/dd. RTRIM drops
            // trailing spaces so padded values compare the same as unpadded ones.
            if(DatabaseUtils.queryNumEntries(db, "CNHeader", "RTRIM(CNDate)>?",
                    new String[]{String.valueOf(iSysDate)}) >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCNDate)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCNDate)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCNDate

    /**
     * Same rule as CheckCNDate, applied to RefundHeader.RefundDate.
     */
    public static boolean CheckRefundDate(Context context, String iSysDate) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "RefundHeader", "RTRIM(RefundDate)>?",
                    new String[]{String.valueOf(iSysDate)}) >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckRefundDate)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckRefundDate)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckRefundDate

    /**
     * Same rule as CheckCNDate, applied to TranRequestHeader.RequestDate.
     */
    public static boolean CheckRequestDate(Context context, String iSysDate) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "TranRequestHeader", "RTRIM(RequestDate)>?",
                    new String[]{String.valueOf(iSysDate)}) >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckRequestDate)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckRequestDate)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckRequestDate


    /**
     * The Check...SyncStatus methods below all follow this pattern. Each returns true while its
     * table holds unsent rows, and returns false on error as well as when nothing is pending.
     */
    public static boolean CheckOrderSyncStatus(Context context) {
        try{
            // The WHERE clause rides on the table argument. This works because queryNumEntries
            // appends the table text directly after "select count(*) from". True means at least
            // one row still has SyncStatus 0.
            if(DatabaseUtils.queryNumEntries(db, "OrderHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckOrderSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckOrderSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckOrderSyncStatus

    public static boolean CheckPaymentSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "PaymentHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckPaymentSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckPaymentSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckPaymentSyncStatus

    public static boolean CheckCNSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CNHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCNSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCNSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCNSyncStatus

    public static boolean CheckReturnSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "RefundHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckReturnSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckReturnSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckReturnSyncStatus

    public static boolean CheckTranRequestSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "TranRequestHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckTranRequestSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckTranRequestSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckTranRequestSyncStatus

    public static boolean CheckCountStockSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CountStock"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountStockSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCountStockSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCountStockSyncStatus

    public static boolean CheckCustStkSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CustStkHeader"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCustStkSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCustStkSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCustStkSyncStatus

    public static boolean CheckMoneyTransferSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "MoneyTransfer"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckMoneyTransferSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckMoneyTransferSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckMoneyTransferSyncStatus

    public static boolean CheckExpenseTransSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "ExpenseTrans"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckExpenseTransSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckExpenseTransSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckExpenseTransSyncStatus

    public static boolean CheckSurveyTransacSyncStatus(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "SurveyTransac"+" WHERE SyncStatus = 0") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckSurveyTransacSyncStatus)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckSurveyTransacSyncStatus)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckSurveyTransacSyncStatus

    /**
     * Counts every CountStkHeader row with no status filter, so any row at all gives true.
     */
    public static boolean CheckCountStock(Context context) {
        try{
            if(DatabaseUtils.queryNumEntries(db, "CountStkHeader") >0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountStock)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CheckCountStock)(DBAdapter): "+e.toString());
            return false;
        }
    } //CheckCountStock

    public static boolean HasSalesTarget(Context context, String iSalesNo) {
        try{
            // String.valueOf on a null code yields the text "null", so a null SalesNo matches only
            // a row whose SalesNo is literally that text.
            if(DatabaseUtils.queryNumEntries(db, "Target", "SalesNo = ?",
                    new String[]{String.valueOf(iSalesNo)}) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasSalesTarget)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(HasSalesTarget)(DBAdapter): "+e.toString());
            return false;
        }
    } //HasSalesTarget

    public static boolean CountPaymentDetail(Context context, String PaymentNo) {
        try{
            // The threshold is more than one row: a payment with exactly one detail line gives
            // false.
            if(DatabaseUtils.queryNumEntries(db, "PaymentDetail", "PaymentNo = ?",
                    new String[]{String.valueOf(PaymentNo)}) > 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CountPaymentDetail)(DBAdapter): " + e.toString() );
            Log.e("ERROR", "ERROR IN CODE(CountPaymentDetail)(DBAdapter): "+e.toString());
            return false;
        }
    } //CountPaymentDetail

    /**
     * Counts customers whose CustNo is the empty string. There is no try block, so a closed or
     * null handle throws to the caller.
     */
    public static long countcustomerTest() {
        return DatabaseUtils.queryNumEntries(db,"Customer" +" WHERE CustNo=''");
    }

    public static String getCustnameTest() {
        String custname="";
        // The customer number is fixed in the SQL, so the result never depends on input. Without a
        // matching row it returns "".
        String	sql = "SELECT CustName FROM Customer WHERE CustNo ='VC1000016' ";
        try{
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                custname=cursor.getString(0);
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getCustnameTest)(DBAdapter): "+e.toString());
            custname = "";
        }
        return  custname;
    }

    public static String getCallCardDate(String iCustNo) {
        String calldate="";
        // "Today" follows the device's default time zone and locale. CountDate must be stored in
        // this exact yyyy/MM/dd text for the equality test to match.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String now = dateTimeFormat.format(new Date());

        // Returns today's date text only if the customer has an open ('N') count dated today.
        // Otherwise it returns "", which is also the result on error. If several match, the
        // highest CountNo wins.
        String	sql = "SELECT CountDate FROM CustStockHeader WHERE CustNo=? and " +
                "CountDate=? and CountStatus='N' ORDER BY CountNo DESC LIMIT 1";
        try{
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(iCustNo), now});
            if(cursor.moveToFirst())
                calldate=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getCallCardDate)(DBAdapter): "+e.toString());
            calldate = "";
        }
        return  calldate;
    }

    public static String getOrderDateByCust(String iCustNo) {
        String calldate="";
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String now = dateTimeFormat.format(new Date());

        // As in getCallCardDate, but it looks for a today-dated order in status N or P.
        String sql = "SELECT OrderDate FROM OrderHeader WHERE CustNo=? and " +
                "OrderDate=? and OrderStatus IN('N','P') ORDER BY OrderNo DESC LIMIT 1";
        try{
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(iCustNo), now});
            if(cursor.moveToFirst())
                calldate=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getOrderDateByCust)(DBAdapter): "+e.toString());
            calldate = "";
        }
        return  calldate;
    }

    public static String getSalesNo() {
        String salesno = "";
        // Only the first row is read, and with no ORDER BY the choice is arbitrary if Sales holds
        // more than one row. It returns "" when the table is empty or on error.
        String sql = "SELECT SalesNo FROM Sales";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                salesno=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getSalesNo)(DBAdapter): "+e.toString());
            salesno = "";
        }

        return salesno;
    }


    public static String getPassSalesNo() {
        String salesno = "";
        // Same first-row rule as getSalesNo, applied to the Passwd column.
        String sql = "SELECT Passwd FROM Sales";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                salesno=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getSalesNo)(DBAdapter): "+e.toString());
            salesno = "";
        }

        return salesno;
    }

    public static String getLast_modified(String Tablename) {
        String lasttime = "";
        // The table name is joined into the SQL text because identifiers cannot be bound as
        // parameters. Only the newest value is used, and "newest" is by text order, so all
        // last_modified values need one sortable layout. A missing table or an empty table both
        // give "".
        String sql = "SELECT last_modified FROM "+Tablename+ " order by last_modified desc";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst())
                lasttime=cursor.getString(0);
            cursor.close();
        }catch (Exception e) {
            Log.e("ERROR","ERROR IN CODE(getLast_modified)(DBAdapter): "+e.toString());
            lasttime = "";
        }

        return lasttime;
    }

    public static Cursor getPhotoName(String iSalesNo){
		String Fav = "SELECT * FROM CustomerPhoto WHERE SalesNo=? " +
                "AND PhotoExport=0 " +
				" ORDER BY PhotoDate,PhotoTime ASC";
		// The caller owns the returned cursor and must close it. Rows are unexported photos only,
		// oldest first by date and then time.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSalesNo)});
		return c;
	}

    /**
     * Returns the number of Activity rows with this code. 0 means absent.
     */
    public static long ActivityRecord(String iActCode) {
        return DatabaseUtils.queryNumEntries(db, "Activity", "ActCode=?",
                new String[]{String.valueOf(iActCode)});
    }

    /**
     * Writes one Activity row. iStatus exactly "true" means insert; any other text means update by
     * ActCode. A null iStatus throws inside the try and yields false.
     */
    public static boolean ActivitySync(String iStatus, String iActCode, String iActDesc,
                                       String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("ActCode", iActCode);
            initialValues.put("ActDesc", iActDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                // The insert path sets true as soon as insert returns. Its returned row id is not
                // examined.
                db.insert("Activity", null, initialValues);
                result = true;
            } else {
                // The update path returns true only if at least one row matched ActCode. An
                // unknown code gives false.
                if (db.update("Activity", initialValues, "ActCode = ?",
                        new String[]{String.valueOf(iActCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("ActivitySync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(ActivitySync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //ActivitySync

    public static boolean ActivitySync_del(String iActCode){
        // The delete count is never negative, so this returns true even when no row matched.
        // Failures show up only as a thrown exception.
        return (db.delete("Activity", "ActCode = ?",
                new String[]{String.valueOf(iActCode)})>=0);
    } //ActivitySync_del

    /**
     * Amphur rows are keyed by both codes, so the same AmphurCode under another ProvCode counts
     * separately.
     */
    public static long AmphurRecord(String iAmphurCode,String iProvCode) {
        return DatabaseUtils.queryNumEntries(db, "Amphur", "AmphurCode=? and ProvCode=?",
                new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvCode)});
    }

    public static boolean AmphurSync(String iStatus, String iAmphurCode, String iProvCode,
                                     String iAmphurDesc, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("AmphurCode", iAmphurCode);
            initialValues.put("ProvCode", iProvCode);
            initialValues.put("AmphurDesc", iAmphurDesc);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Amphur", null, initialValues);
                result = true;
            } else {
                // Both key parts must match for the update to touch a row.
                if (db.update("Amphur", initialValues, "AmphurCode = ? AND ProvCode = ?",
                        new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("AmphurSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(AmphurSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //AmphurSync

    public static boolean AmphurSync_del(String iAmphurCode, String iProvinceCode){
        return (db.delete("Amphur", "AmphurCode = ? AND ProvCode = ?",
                new String[]{String.valueOf(iAmphurCode), String.valueOf(iProvinceCode)})>=0);
    } //AmphurSync_del

    public static long AreaRecord(String iAreaCode) {
        return DatabaseUtils.queryNumEntries(db, "Area", "AreaCode=?",
                new String[]{String.valueOf(iAreaCode)});
    }

    /**
     * Same insert-or-update rule as ActivitySync, keyed by AreaCode.
     */
    public static boolean AreaSync(String iStatus, String iAreaCode, String iAreaDesc, String iRegionCode,
                                   String iCompanyID, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("AreaCode", iAreaCode);
            initialValues.put("AreaDesc", iAreaDesc);
            initialValues.put("RegionCode", iRegionCode);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Area", null, initialValues);
                result = true;
            } else {
                if (db.update("Area", initialValues, "AreaCode = ?",
                        new String[]{String.valueOf(iAreaCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("AreaSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(AreaSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //AreaSync

    public static long BankRecord(String iBankCode) {
        return DatabaseUtils.queryNumEntries(db, "Bank", "BankCode=?",
                new String[]{String.valueOf(iBankCode)});
    }

    /**
     * Same insert-or-update rule as ActivitySync, keyed by BankCode.
     */
    public static boolean BankSync(String iStatus, String iBankCode, String iBankName,
                                   String iCR, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("BankCode", iBankCode);
            initialValues.put("BankName", iBankName);
            initialValues.put("CR", iCR);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Bank", null, initialValues);
                result = true;
            } else {
                if (db.update("Bank", initialValues, "BankCode = ?",
                        new String[]{String.valueOf(iBankCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("BankSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(BankSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //BankSync

    public static boolean BankSync_del(String iBankCode){
        return (db.delete("Bank", "BankCode = ?",
                new String[]{String.valueOf(iBankCode)})>=0);
    } //BankSync_del

    public static long BranchRecord(String iBranchCode) {
        return DatabaseUtils.queryNumEntries(db, "Branch", "BranchCode=?",
                new String[]{String.valueOf(iBranchCode)});
    }

    /**
     * Same insert-or-update rule as ActivitySync, keyed by BranchCode. Every column is stored as
     * passed, including null.
     */
    public static boolean BranchSync(String iStatus, String iBranchCode, String iBranchName,
                                     String iAddr1, String iAddr2, String iTel, String iFax,
                                     String iWebsite, String iTaxID, String iLatitude,
                                     String iLongitude, String iPerson1, String iPerson2,
                                     String iPerson3, String iPerson4, String iLinkMap,
                                     String iCompanyID, String iLast_modified) {
        Boolean result = false;
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put("BranchCode", iBranchCode);
            initialValues.put("BranchName", iBranchName);
            initialValues.put("Addr1", iAddr1);
            initialValues.put("Addr2", iAddr2);
            initialValues.put("Tel", iTel);
            initialValues.put("Fax", iFax);
            initialValues.put("Website", iWebsite);
            initialValues.put("TaxID", iTaxID);
            initialValues.put("Latitude", iLatitude);
            initialValues.put("Longitude", iLongitude);
            initialValues.put("Person1", iPerson1);
            initialValues.put("Person2", iPerson2);
            initialValues.put("Person3", iPerson3);
            initialValues.put("Person4", iPerson4);
            initialValues.put("LinkMap", iLinkMap);
            initialValues.put("CompanyID", iCompanyID);
            initialValues.put("last_modified", iLast_modified);

            if (iStatus.equals("true")) {
                db.insert("Branch", null, initialValues);
                result = true;
            } else {
                if (db.update("Branch", initialValues, "BranchCode = ?",
                        new String[]{String.valueOf(iBranchCode)})<=0) result = false;
                else result = true;
            }
        }catch(SQLException sqlerror) {
            Log.v("BranchSync(DBAdapter)",sqlerror.getMessage());
            result = false;
        }catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(BranchSync)(DBAdapter): "+e.toString());
            result = false;
        }
        return result;
    } //BranchSync

    /**
     * A BroadCast row is identified by all three values. All three are compared as text, so Seq
     * "1" and "01" do not match.
     */
    public static long BroadCastRecord(String iSalesNo,String  iBroadDate,String  iSeq) {
        return DatabaseUtils.queryNumEntries(db, "BroadCast", "SalesNo=?" +
                " AND BroadDate=? AND Seq=?",
                new String[]{String.valueOf(iSalesNo), String.valueOf(iBroadDate), String.valueOf(iSeq)});
    }

}
