/*
 * Static helpers that read and change the app's customer payment data. Some methods return one
 * figure or number from a DBAdapter query, taking the value from the last row. Others load one
 * payment header, payment line or outstanding invoice into static holder classes. The rest delete
 * payment rows, list headers, banks, open invoices and billing notes for screens, and put invoices
 * on or take them off a billing note. All state is static, so a loader must run before its holder
 * is read, and update_Billing needs Payment.Billing filled first. Most query methods catch
 * exceptions; many show a message through Function.Msg and log it, then return zero, "", false or
 * null.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Payment {
    /**
     * A static flag with one value for the whole process. No method in this class reads or writes
     * it, so its meaning is set by whichever caller assigns it.
     */
    public static boolean IsPrintOrder = false;
    /**
     * This flag is shared by the Delete_* and PaymentN methods. The Delete_* methods assign it on
     * every path before returning it. PaymentN and PaymentN_NoStatus set it to true when their
     * sweep completes and to false in their catch blocks.
     */
    private static Boolean result = false;
    /**
     * Holds the SQL text that Select_PaymentByInv and Count_PaymentDetail build. Because it is
     * static, each call overwrites it, so it only ever holds the last query built.
     */
    private static String cmdtext;

    /**
     * There is one current header per process. GetPaymentHeader overwrites it on every call, and
     * every reader sees the last load. A static field reached through the subclass name HEADER
     * resolves to the field declared here, so a write under either name is read under the other.
     */
    public static class PAYMENT_HEADER {
        public static Boolean IsRecord;
        public static String PaymentNo;
        public static String PaymentDate;
        public static String SalesNo;
        public static String CustNo;
        public static String BranchCode;
        public static Double TotalCash;
        public static Double TotalCredit;
        public static Double TotalCheq;
        public static Double TotalDraff;
        public static Double TotalTransfer;
        public static Double TotalCoupon;
        public static Double TotalDiscNote;
        public static Double TotalOther;
        public static Double TotalDisc;
        public static String PaymentStatus;
        public static String PaymentCode;
        public static String DocCode;
        public static String CompanyID;
        public static Short SyncStatus;
        /**
         * These three start with values rather than null, so a reader gets "" or "0" before
         * anything is assigned. GetPaymentHeader never sets them, so they keep whatever a caller
         * wrote last.
         */
        public static String Latitude = "";
        public static String Longitude = "";
        public static String IsTemporary = "0";
    }

    /**
     * The same header record under the name SQLiteDB's payment writers use.
     */
    public static class HEADER extends PAYMENT_HEADER {
    }

    /**
     * One shared payment line, filled by GetPaymentDetail or GetPaymentDetailByPaymentType. Fields
     * a load leaves untouched keep the values of an earlier load, so IsRecord should be checked
     * before the cheque fields or the amount are read.
     */
    public static class PAYMENT_DETAIL {
        public static Boolean IsRecord;
        public static String PaymentNo;
        public static String InvNo;
        public static String PaymentType;
        public static String CheqNo;
        public static String CheqDate;
        public static String BankCode;
        public static String PayInBank;
        public static Double PaymentAmt;
        /**
         * Starts as "". Neither detail loader in this class assigns it, so it holds whatever a
         * caller last set.
         */
        public static String BankBranchCode = "";
    }

    /**
     * The same detail record under the name SQLiteDB's payment writers use.
     */
    public static class DETAIL extends PAYMENT_DETAIL {
    }

    /**
     * The billing note being built or viewed. Its invoices are the Outstanding rows that carry
     * its BillingNo and BillingDate. IsTemporary "1" marks a non-VAT (TB) billing.
     */
    public static class Billing {
        /**
         * update_Billing copies BillingNo and BillingDate onto Outstanding rows, so both must be
         * set before it is called. If BillingNo is left at "", the invoice is written with an
         * empty number and still appears in Select_Outstanding_Billing_Checked.
         */
        public static String BillingNo = "";
        public static String BillingDate = "";
        public static String InvoiceNo = "";
        public static String IsTemporary = "0";
        public static String IsDeposit = "0";
        public static String IsDepositZero = "0";
        public static Double UseDeposit = 0.0;
    }

    /**
     * The invoices picked for a collection, handed from the invoice list to the next screen.
     */
    public static class Parameters {
        public static String invoices_query = "";
        /**
         * One list for the whole process. A caller that adds to it without clearing it first keeps
         * the entries of the previous selection alongside the new ones.
         */
        public static List<OutstandingList> selected_invoices = new ArrayList<OutstandingList>();
    }

    // "1" while temporary (TB) payments are listed and taken.
    public static String IsTemporary = "0";

    /**
     * A single shared cheque record. No method in this class fills or reads it.
     */
    public static class ChequeNumber {
        public static Boolean IsRecord;
        public static String CheqNo;
        public static String CheqDate;
        public static String BankCode;
        public static String BranchCode;
        public static String CustNo;
        public static Double CheqAmt;
        public static Double CheqBalance;
    }

    /**
     * Filled by GetOutStanding for one customer and invoice, with IsRecord telling whether a row
     * was found. CompanyID and BranchCode are not assigned there, so they keep earlier values.
     */
    public static class OutStanding {
        public static String CompanyID;
        public static String CustNo;
        public static String BranchCode;
        public static String InvNumber;
        public static String InvDate;
        public static Double Balance;
        public static Double PayTotal;
        public static Short Completely;
        public static Double TransferAmt;
        public static Boolean IsRecord;
    }


    /**
     * Process-wide values with one copy each. A screen that reads one sees the last value written
     * from anywhere in the app.
     */
    public static String PaymentNo;
    public static String PaymentStatus;
    public static String PaymentCode;
    public static Short SyncStatus;
    public static String InvNumber;
    public static String strInvNumber;
    public static Double TotalInvoice;
    public static Short InvNo_Count;
    public static Double RemainingAmt;
    public static double TotalSubTotal;
    public static int Deduction_Count;
    public static String PaymentType;
    public static String CheqNo;

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String sqlEscape(String value) {
        // For example O'Neil becomes O''Neil, so the quote stays inside the literal. Null passes
        // through as null, and string concatenation then writes it as the text null, giving a
        // clause such as PaymentNo = 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads the myBalance column from the order query. If several rows come back, the loop
     * overwrites the value on each, so the last row wins. No rows gives 0.0, and so does any
     * exception, after an on-screen message.
     */
    public static Double GetBalance(Context context, String iOrderNo) {
        Double dblBalance = 0.0;
        try {
            Cursor cdblBalance = DBAdapter.GetBalance(iOrderNo);
            cdblBalance.moveToFirst();

            if (cdblBalance.getCount() > 0) {
                if (cdblBalance.moveToFirst()) {
                    do {
                        dblBalance = cdblBalance.getDouble(cdblBalance.getColumnIndex("myBalance"));
                    } while (cdblBalance.moveToNext());
                }
            } else {
                dblBalance = 0.0;
            }

            cdblBalance.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetBalance)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetBalance)(Payment): " + e.toString());
            e.printStackTrace();
            dblBalance = 0.0;
        }

        return dblBalance;
    }

    /**
     * Same pattern as GetBalance, but keyed on the customer number and reading the Balance column.
     * The last row returned sets the result, and no row or an error gives 0.0.
     */
    public static Double GetOldBalance(Context context, String iCustNo) {
        Double dblBalance = 0.0;
        try {
            Cursor cdblBalance = DBAdapter.GetOldBalance(iCustNo);
            cdblBalance.moveToFirst();

            if (cdblBalance.getCount() > 0) {
                if (cdblBalance.moveToFirst()) {
                    do {
                        dblBalance = cdblBalance.getDouble(cdblBalance.getColumnIndex("Balance"));
                    } while (cdblBalance.moveToNext());
                }
            } else {
                dblBalance = 0.0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetOldBalance)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetOldBalance)(Payment): " + e.toString());
            e.printStackTrace();
            dblBalance = 0.0;
        }

        return dblBalance;
    }

    /**
     * Takes PaymentNo from the last row DBAdapter.GetPaymentNo returns, or "" when there is none
     * or the query throws. There is no moveToFirst before the count check here; the count does not
     * depend on the cursor position, so the result is the same.
     */
    public static String GetPaymentNo(Context context) {
        String strPaymentNo = "";
        try {
            Cursor cdblBalance = DBAdapter.GetPaymentNo();

            if (cdblBalance.getCount() > 0) {
                if (cdblBalance.moveToFirst()) {
                    do {
                        strPaymentNo = cdblBalance.getString(cdblBalance.getColumnIndex("PaymentNo"));
                    } while (cdblBalance.moveToNext());
                }
            } else {
                strPaymentNo = "";
            }

            cdblBalance.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetPaymentNo)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetPaymentNo)(Payment): " + e.toString());
            e.printStackTrace();
            strPaymentNo = "";
        }

        return strPaymentNo;
    }

    /**
     * Returns the payment number recorded against one invoice. When the invoice has several
     * payment rows, the last one the query returns is the one reported.
     */
    public static String GetPaymentNoByInvNo(Context context, String iInvNo) {
        String strPaymentNo = "";
        try {
            Cursor cdblBalance = DBAdapter.GetPaymentNoByInvNo(iInvNo);
                cdblBalance.moveToFirst();
            if (cdblBalance.getCount() > 0) {


                if (cdblBalance.moveToFirst()) {
                    do {
                        strPaymentNo = cdblBalance.getString(cdblBalance.getColumnIndex("PaymentNo"));
                    } while (cdblBalance.moveToNext());
                }
            } else {
                strPaymentNo = "";
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetPaymentNoByInvNo)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetPaymentNoByInvNo)(Payment): " + e.toString());
            e.printStackTrace();
            strPaymentNo = "";
        }

        return strPaymentNo;
    }

    /**
     * True when the query for this customer and invoice gives at least one row; the row's contents
     * are not read. An exception also gives false, so a failed query looks the same as having no
     * outstanding row.
     */
    public static Boolean HasOutStanding(Context context, String iCustNo, String iInvNumber) {
        Boolean b;
        try {
            Cursor cdblBalance = DBAdapter.HasOutStanding(iCustNo, iInvNumber);

            cdblBalance.moveToFirst();

            // Only the row count matters here, so the earlier moveToFirst has no effect on the
            // result.
            b = (cdblBalance.getCount() > 0) ? true : false;
            cdblBalance.close();

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasOutStanding)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasOutStanding)(Payment): " + e.toString());
            e.printStackTrace();

            b = false;
        }

        return b;
    }

    /**
     * Reads the PaymentTotal column for one payment number. Returns 0.0 when nothing comes back or
     * the query throws.
     */
    public static Double Get_PaymentTotal(Context context, String iPaymentNo) {
        Double dblBalance = 0.0;
        try {
            Cursor cdblBalance = DBAdapter.Get_PaymentTotal(iPaymentNo);
            cdblBalance.moveToFirst();

            if (cdblBalance.getCount() > 0) {
                if (cdblBalance.moveToFirst()) {
                    do {
                        dblBalance = cdblBalance.getDouble(cdblBalance.getColumnIndex("PaymentTotal"));
                    } while (cdblBalance.moveToNext());
                }
            } else {
                dblBalance = 0.0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_PaymentTotal)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_PaymentTotal)(Payment): " + e.toString());
            e.printStackTrace();
            dblBalance = 0.0;
        }
        return dblBalance;
    }

    /**
     * Reads the first column by position rather than by name, so the query behind it must put the
     * total first. Errors here are only logged, with no on-screen message, and give 0.0.
     */
    public static Double GetTotalDiscNote(Context context, String iPaymentNo) {
        Double dblBalance = 0.0;
        try {
            Cursor cdblBalance = DBAdapter.GetTotalDiscNote(iPaymentNo);

            if (cdblBalance.getCount() > 0) {
                if (cdblBalance.moveToFirst()) {
                    do {
                        dblBalance = cdblBalance.getDouble(0);
                    } while (cdblBalance.moveToNext());
                }
            } else {
                dblBalance = 0.0;
            }
        } catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE(GetTotalDiscNote)(Payment): " + e.toString());
            e.printStackTrace();
            dblBalance = 0.0;
        }
        return dblBalance;
    }

    /**
     * Reads the SUMBalance column. The local TotalInvoice hides the static field of the same name,
     * so this method never changes Payment.TotalInvoice; a caller must store the result itself.
     */
    public static Double GetTotalOutStanding(Context context, String iInvNumber) {
        Double TotalInvoice = 0.0;
        try {
            Cursor cdbTotalInvoice = DBAdapter.GetTotalOutStanding(iInvNumber);
            cdbTotalInvoice.moveToFirst();
            if (cdbTotalInvoice.getCount() > 0) {
                if (cdbTotalInvoice.moveToFirst()) {
                    do {
                        TotalInvoice = cdbTotalInvoice.getDouble(cdbTotalInvoice.getColumnIndex("SUMBalance"));
                    } while (cdbTotalInvoice.moveToNext());
                }
            } else {
                TotalInvoice = 0.0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetTotalOutStanding)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetTotalOutStanding)(Payment): " + e.toString());
            e.printStackTrace();
            TotalInvoice = 0.0;
        }

        return TotalInvoice;
    }

    /**
     * Reads SUMBalance as a short from the last row, or returns 0 when there is no row or the
     * query throws. The static InvNo_Count is not assigned here.
     */
    public static short Get_CountInvoice(Context context, String iInvNumber) {
        short TotalInvoice = 0;
        try {
            Cursor cdbTotalInvoice = DBAdapter.Get_CountInvoice(iInvNumber);
            cdbTotalInvoice.moveToFirst();
            if (cdbTotalInvoice.getCount() > 0) {
                if (cdbTotalInvoice.moveToFirst()) {
                    do {
                        TotalInvoice = cdbTotalInvoice.getShort(cdbTotalInvoice.getColumnIndex("SUMBalance"));
                    } while (cdbTotalInvoice.moveToNext());
                }
            } else {
                TotalInvoice = 0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_CountInvoice)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_CountInvoice)(Payment): " + e.toString());
            e.printStackTrace();
            TotalInvoice = 0;
        }

        return TotalInvoice;
    }

    /**
     * Same shape as Get_CountInvoice, but through DBAdapter.CheckPaymentDetail. Returns the
     * SUMBalance column of the last row as a short, or 0 on no row or error.
     */
    public static short CheckPaymentDetail(Context context, String iInvNumber) {
        short TotalInvoice = 0;
        try {
            Cursor cdbTotalInvoice = DBAdapter.CheckPaymentDetail(iInvNumber);
            cdbTotalInvoice.moveToFirst();
            if (cdbTotalInvoice.getCount() > 0) {
                if (cdbTotalInvoice.moveToFirst()) {
                    do {
                        TotalInvoice = cdbTotalInvoice.getShort(cdbTotalInvoice.getColumnIndex("SUMBalance"));
                    } while (cdbTotalInvoice.moveToNext());
                }
            } else {
                TotalInvoice = 0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(CheckPaymentDetail)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(CheckPaymentDetail)(Payment): " + e.toString());
            e.printStackTrace();
            TotalInvoice = 0;
        }

        return TotalInvoice;
    }

    /**
     * Like GetTotalOutStanding but through DBAdapter.GetTotalInvoice. The local variable again
     * hides the static TotalInvoice, so only the return value carries the sum.
     */
    public static Double GetTotalInvoice(Context context, String iInvNumber) {
        Double TotalInvoice = 0.0;
        try {
            Cursor cdbTotalInvoice = DBAdapter.GetTotalInvoice(iInvNumber);
            cdbTotalInvoice.moveToFirst();
            if (cdbTotalInvoice.getCount() > 0) {
                if (cdbTotalInvoice.moveToFirst()) {
                    do {
                        TotalInvoice = cdbTotalInvoice.getDouble(cdbTotalInvoice.getColumnIndex("SUMBalance"));
                    } while (cdbTotalInvoice.moveToNext());
                }
            } else {
                TotalInvoice = 0.0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetTotalInvoice)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetTotalInvoice)(Payment): " + e.toString());
            e.printStackTrace();
            TotalInvoice = 0.0;
        }

        return TotalInvoice;
    }

    /**
     * Reads SUMBalance as an int. Deduction_Count is not assigned here, and no row or an exception
     * gives 0.
     */
    public static int Get_CountDeduction(Context context, String iInvNumber) {
        int TotalInvoice = 0;
        try {
            Cursor cdbTotalInvoice = DBAdapter.Get_CountDeduction(iInvNumber);
            cdbTotalInvoice.moveToFirst();
            if (cdbTotalInvoice.getCount() > 0) {
                if (cdbTotalInvoice.moveToFirst()) {
                    do {
                        TotalInvoice = cdbTotalInvoice.getInt(cdbTotalInvoice.getColumnIndex("SUMBalance"));
                    } while (cdbTotalInvoice.moveToNext());
                }
            } else {
                TotalInvoice = 0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_CountDeduction)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_CountDeduction)(Payment): " + e.toString());
            e.printStackTrace();
            TotalInvoice = 0;
        }

        return TotalInvoice;
    }

    /**
     * Reads the TotalAmount column for one invoice number. The last row wins, and no row or an
     * error gives 0.0.
     */
    public static Double GetTotalAmountByInvNo(Context context, String iInvNumber) {
        Double TotalInvoice = 0.0;
        try {
            Cursor cdbTotalInvoice = DBAdapter.GetTotalAmountByInvNo(iInvNumber);
            cdbTotalInvoice.moveToFirst();
            if (cdbTotalInvoice.getCount() > 0) {
                if (cdbTotalInvoice.moveToFirst()) {
                    do {
                        TotalInvoice = cdbTotalInvoice.getDouble(cdbTotalInvoice.getColumnIndex("TotalAmount"));
                    } while (cdbTotalInvoice.moveToNext());
                }
            } else {
                TotalInvoice = 0.0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetTotalAmountByInvNo)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetTotalAmountByInvNo)(Payment): " + e.toString());
            e.printStackTrace();
            TotalInvoice = 0.0;
        }

        return TotalInvoice;
    }

    /**
     * Passes both the invoice number and the payment type to the query and reads SUMBalance as an
     * int. Returns 0 when nothing matches or on an exception.
     */
    public static int Get_CountPayment(Context context, String iInvNumber, String iType) {
        int TotalInvoice = 0;
        try {
            Cursor cdbTotalInvoice = DBAdapter.Get_CountPayment(iInvNumber, iType);
            cdbTotalInvoice.moveToFirst();
            if (cdbTotalInvoice.getCount() > 0) {
                if (cdbTotalInvoice.moveToFirst()) {
                    do {
                        TotalInvoice = cdbTotalInvoice.getInt(cdbTotalInvoice.getColumnIndex("SUMBalance"));
                    } while (cdbTotalInvoice.moveToNext());
                }
            } else {
                TotalInvoice = 0;
            }

        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_CountPayment)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_CountPayment)(Payment): " + e.toString());
            e.printStackTrace();
            TotalInvoice = 0;
        }

        return TotalInvoice;
    }


    /**
     * Loads into the shared OutStanding holder instead of returning a value, so callers read
     * OutStanding afterwards. With several rows the last one sets every field. On an exception
     * nothing is reset, so the holder can mix values from this call and an earlier one.
     */
    public static void GetOutStanding(Context context, String iCustNo, String iInvNumber) {
        try {
            Cursor cOutStanding = DBAdapter.GetOutStanding(iCustNo, iInvNumber);
            cOutStanding.moveToFirst();

            if (cOutStanding.getCount() > 0) {
                if (cOutStanding.moveToFirst()) {
                    do {
                        OutStanding.IsRecord = true;
                        OutStanding.CustNo = iCustNo;
                        OutStanding.InvNumber = iInvNumber;
                        OutStanding.InvDate = cOutStanding.getString(cOutStanding.getColumnIndex("InvDate"));
                        OutStanding.Balance = cOutStanding.getDouble(cOutStanding.getColumnIndex("Balance"));
                        OutStanding.PayTotal = cOutStanding.getDouble(cOutStanding.getColumnIndex("PayTotal"));
                        OutStanding.Completely = cOutStanding.getShort(cOutStanding.getColumnIndex("Completely"));
                        OutStanding.TransferAmt = cOutStanding.getDouble(cOutStanding.getColumnIndex("TransferAmt"));
                    } while (cOutStanding.moveToNext());
                }
            } else {

                // The keys are recorded even without a row, so after a successful query
                // OutStanding always names the customer and invoice asked for. InvDate is not
                // cleared on this branch and keeps the previous call's date.
                OutStanding.IsRecord = false;
                OutStanding.CustNo = iCustNo;
                OutStanding.InvNumber = iInvNumber;
                OutStanding.Balance = 0.0;
                OutStanding.PayTotal = 0.0;
                OutStanding.Completely = 0;
                OutStanding.TransferAmt = 0.0;
            }
            cOutStanding.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetOutStanding)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetOutStanding)(Payment): " + e.toString());
            e.printStackTrace();
        }


    }

    /**
     * Looks up one payment line by payment number, invoice and type, and loads it into
     * PAYMENT_DETAIL. The three keys are copied from the arguments, not read from the row. When
     * nothing matches, CheqNo, CheqDate, BankCode and PaymentAmt keep earlier values.
     */
    public static void GetPaymentDetail(Context context, String iPaymentNo, String iInvNo, String iPaymentType) {
        try {
            Cursor PaymentDetail = DBAdapter.GetPaymentDetail(iPaymentNo, iInvNo, iPaymentType);
            PaymentDetail.moveToFirst();
            if (PaymentDetail.getCount() > 0) {
                if (PaymentDetail.moveToFirst()) {
                    do {
                        PAYMENT_DETAIL.IsRecord = true;
                        PAYMENT_DETAIL.PaymentNo = iPaymentNo;
                        PAYMENT_DETAIL.InvNo = iInvNo;
                        PAYMENT_DETAIL.PaymentType = iPaymentType;
                        PAYMENT_DETAIL.CheqNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
                        PAYMENT_DETAIL.CheqDate = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqDate"));
                        PAYMENT_DETAIL.BankCode = PaymentDetail.getString(PaymentDetail.getColumnIndex("BankCode"));
                        PAYMENT_DETAIL.PaymentAmt = PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));
                    } while (PaymentDetail.moveToNext());
                }
            } else {
                PAYMENT_DETAIL.IsRecord = false;
                PAYMENT_DETAIL.PaymentNo = iPaymentNo;
                PAYMENT_DETAIL.InvNo = iInvNo;
                PAYMENT_DETAIL.PaymentType = iPaymentType;
            }
            PaymentDetail.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetPaymentDetail)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetPaymentDetail)(Payment): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Like GetPaymentDetail but without the invoice filter. InvNo is not assigned, so it keeps the
     * value from the last call that set it. With several lines of one type, the last row's cheque
     * fields and amount are loaded, not a sum of them.
     */
    public static void GetPaymentDetailByPaymentType(Context context, String iPaymentNo, String iPaymentType) {
        try {
            Cursor PaymentDetail = DBAdapter.GetPaymentDetailByPaymentType(iPaymentNo, iPaymentType);
            PaymentDetail.moveToFirst();
            if (PaymentDetail.getCount() > 0) {
                if (PaymentDetail.moveToFirst()) {
                    do {
                        PAYMENT_DETAIL.IsRecord = true;
                        PAYMENT_DETAIL.PaymentNo = iPaymentNo;
                        PAYMENT_DETAIL.PaymentType = iPaymentType;
                        PAYMENT_DETAIL.CheqNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
                        PAYMENT_DETAIL.CheqDate = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqDate"));
                        PAYMENT_DETAIL.BankCode = PaymentDetail.getString(PaymentDetail.getColumnIndex("BankCode"));
                        PAYMENT_DETAIL.PaymentAmt = PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));
                    } while (PaymentDetail.moveToNext());
                }
            } else {
                PAYMENT_DETAIL.IsRecord = false;
                PAYMENT_DETAIL.PaymentNo = iPaymentNo;
                PAYMENT_DETAIL.PaymentType = iPaymentType;
            }
            PaymentDetail.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetPaymentDetailByPaymentType)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetPaymentDetailByPaymentType)(Payment): " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Fills PAYMENT_HEADER from one payment's header row, last row winning. BranchCode,
     * TotalCredit, DocCode, CompanyID, Latitude, Longitude and IsTemporary are not read from the
     * row.
     */
    public static void GetPaymentHeader(Context context, String iPaymentNo) {
        try {
            Cursor PaymentHeader = DBAdapter.GetPaymentHeader(iPaymentNo);

            PaymentHeader.moveToFirst();
            if (PaymentHeader.getCount() > 0) {
                if (PaymentHeader.moveToFirst()) {
                    do {
                        PAYMENT_HEADER.IsRecord = true;
                        PAYMENT_HEADER.PaymentNo = iPaymentNo;
                        PAYMENT_HEADER.PaymentDate = PaymentHeader.getString(PaymentHeader.getColumnIndex("PaymentDate"));
                        PAYMENT_HEADER.SalesNo = PaymentHeader.getString(PaymentHeader.getColumnIndex("SalesNo"));
                        PAYMENT_HEADER.CustNo = PaymentHeader.getString(PaymentHeader.getColumnIndex("CustNo"));
                        PAYMENT_HEADER.TotalCash = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalCash"));
                        PAYMENT_HEADER.TotalCheq = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalCheq"));
                        PAYMENT_HEADER.TotalDraff = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalDraff"));
                        PAYMENT_HEADER.TotalTransfer = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalTransfer"));
                        PAYMENT_HEADER.TotalCoupon = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalCoupon"));
                        PAYMENT_HEADER.TotalDiscNote = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalDiscNote"));
                        PAYMENT_HEADER.TotalOther = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalOther"));
                        PAYMENT_HEADER.TotalDisc = PaymentHeader.getDouble(PaymentHeader.getColumnIndex("TotalDisc"));
                        PAYMENT_HEADER.PaymentStatus = PaymentHeader.getString(PaymentHeader.getColumnIndex("PaymentStatus"));
                        PAYMENT_HEADER.PaymentCode = PaymentHeader.getString(PaymentHeader.getColumnIndex("PaymentCode"));
                        PAYMENT_HEADER.SyncStatus = PaymentHeader.getShort(PaymentHeader.getColumnIndex("SyncStatus"));
                    } while (PaymentHeader.moveToNext());
                }
            } else {
                // A missing header is reported as status "N" with SyncStatus 0 and IsRecord false.
                // The totals and the other text fields keep the previous header's values.
                PAYMENT_HEADER.IsRecord = false;
                PAYMENT_HEADER.PaymentNo = iPaymentNo;
                PAYMENT_HEADER.PaymentStatus = "N";
                PAYMENT_HEADER.SyncStatus = 0;
            }
            PaymentHeader.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetPaymentHeader)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(GetPaymentHeader)(Payment): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Deletes the PaymentHeader rows with this payment number. The quote-escaped number goes into
     * the where text. The Boolean comes straight from DBAdapter.ExecuteNonQuery_Delete, or is
     * false after a message if the call throws.
     */
    public static Boolean Delete_Header(Context context, String xPaymentNo) {


        try {
            String xWhereClause = " PaymentNo = '" + sqlEscape(xPaymentNo) + "'";
            result = DBAdapter.ExecuteNonQuery_Delete(context, "PaymentHeader", xWhereClause);

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_Header)(Payment): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Delete_Header)(Payment): " + ex.toString());
            ex.printStackTrace();

        }

        return result;
    }

    /**
     * Same as Delete_Header, but removes the PaymentDetail lines of the payment.
     */
    public static Boolean Delete_Detail(Context context, String xPaymentNo) {


        try {
            String xWhereClause = " PaymentNo = '" + sqlEscape(xPaymentNo) + "'";
            result = DBAdapter.ExecuteNonQuery_Delete(context, "PaymentDetail", xWhereClause);
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_Detail)(Payment): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Delete_Detail)(Payment): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * The argument is matched against the InvNumber column, so an invoice number must be passed
     * here. The result follows the same rules as the other deletes.
     */
    public static Boolean Delete_Outstanding(Context context, String xPaymentNo) {
        try {
            String xWhereClause = " InvNumber = '" + sqlEscape(xPaymentNo) + "'";
            result = DBAdapter.ExecuteNonQuery_Delete(context, "Outstanding", xWhereClause);
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_Outstanding)(Payment): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Delete_Outstanding)(Payment): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the open cursor, whose rows are ordered by payment number and then by type; the
     * caller reads it and must close it. If building or running the query throws, a message is
     * shown and null comes back.
     */
    public static Cursor Select_PaymentByInv(Context context, String xInvNumber) {
        Cursor cPayment = null;
        try {
            cmdtext = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt "
                    + " FROM PaymentDetail WHERE InvNo = '" + sqlEscape(xInvNumber) + "' ORDER BY PaymentNo,PaymentType";
            cPayment = DBAdapter.ExecuteQuery(cmdtext);

        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Select_PaymentByInv)(Payment): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select_PaymentByInv)(Payment): " + ex.toString());
        }
        return cPayment;
    }

    /**
     * COUNT always yields exactly one row, so the loop runs once. A payment with no lines gives 0,
     * and an error also leaves 0.
     */
    public static Integer Count_PaymentDetail(Context context, String xPaymentNo) {
        Integer record = 0;
        try {
            cmdtext = " SELECT COUNT(PaymentNo) AS CountPaymentDetail"
                    + " FROM PaymentDetail WHERE PaymentNo = '" + sqlEscape(xPaymentNo) + "'";

            Cursor cPayment = DBAdapter.ExecuteQuery(cmdtext);
            cPayment.moveToFirst();
            if (cPayment.getCount() > 0) {
                if (cPayment.moveToFirst()) {
                    do {
                        record = cPayment.getInt(cPayment.getColumnIndex("CountPaymentDetail"));
                    } while (cPayment.moveToNext());
                }
            }
            cPayment.close();
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Count_PaymentDetail)(Payment): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Count_PaymentDetail)(Payment): " + e.toString());
            e.printStackTrace();
        }
        return record;
    }

    /**
     * True when a payment header with SyncStatus 0 or NULL is still waiting to be sent.
     */
    public static boolean Exist_0_SyncStatus() {
        Cursor c = null;
        try {
            c = DBAdapter.queryCheckTablePaymentHeaderSyncStatus();
            // Only the row count is used. The return value is computed before the finally block
            // closes the cursor, and that block also runs on the error path.
            return c.getCount() > 0;
        } catch (Exception ex) {
            Log.e("ERROR", "Payment.Exist_0_SyncStatus : " + ex.toString());
            return false;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * The latest temporary (TB) payment number of the salesman's TB series, or "".
     */
    public static String Get_PaymentTBNo(Context context) {
        // Sales.Use_DocNo_Format_C is applied to the TB format and number settings, and its result
        // is what Sales.GetMaxPaymentTBNo is given to find the latest number.
        return Sales.GetMaxPaymentTBNo(context, Sales.Use_DocNo_Format_C(context, Sales.PaymentTBFormat, Sales.PaymentTBNo));
    }

    /**
     * Payment headers of one salesman, normal ("0") or temporary ("1"), with the customer's
     * name, newest first; the second form for one payment date only.
     */
    public static Cursor Select_Header(Context context, String xIsTemporary, String xSalesNo) {
        // IFNULL makes a header with no IsTemporary value count as normal: with xIsTemporary "0"
        // such a row is listed, with "1" it is not. The LEFT OUTER JOIN keeps a header whose
        // customer is missing, with CustName null. PaymentNo is also returned as _id, the column
        // name Android's CursorAdapter expects.
        return Select(context, " SELECT H.*, H.PaymentNo AS _id, C.CustName FROM PaymentHeader H LEFT OUTER JOIN Customer C ON H.CustNo = C.CustNo"
                + " WHERE IFNULL(H.IsTemporary,'0') = ? AND H.SalesNo = ? ORDER BY H.PaymentNo DESC", xIsTemporary, xSalesNo);
    }

    public static Cursor Select_Header(Context context, String xPaymentDate, String xIsTemporary, String xSalesNo) {
        // Same as the two-filter form, but narrowed to one payment date, compared for equality
        // with the bound value.
        return Select(context, " SELECT H.*, H.PaymentNo AS _id, C.CustName FROM PaymentHeader H LEFT OUTER JOIN Customer C ON H.CustNo = C.CustNo"
                + " WHERE H.PaymentDate = ? AND IFNULL(H.IsTemporary,'0') = ? AND H.SalesNo = ? ORDER BY H.PaymentNo DESC", xPaymentDate, xIsTemporary, xSalesNo);
    }

    public static Cursor Select_PaymentDate(Context context) {
        // Each stored date appears once, in descending order, and also serves as _id. Unlike
        // Select_Header, there is no salesman or IsTemporary filter, so every header's date is
        // included.
        return Select(context, " SELECT DISTINCT PaymentDate AS _id, PaymentDate FROM PaymentHeader ORDER BY PaymentDate DESC");
    }

    public static Cursor Select_Bank(Context context) {
        // Bank codes serve as _id, and rows are sorted by bank name for display.
        return Select(context, " SELECT BankCode AS _id, BankCode, BankName FROM Bank ORDER BY BankName");
    }

    public static Cursor Select_BankBranch(Context context, String xBankCode) {
        // Lists the branches of one bank, bound as a parameter, with BranchCode as _id, sorted by
        // branch name.
        return Select(context, " SELECT BranchCode AS _id, BankCode, BranchCode, BranchName FROM BankBranch WHERE BankCode = ? ORDER BY BranchName", xBankCode);
    }

    /**
     * The customer's open invoices (not completely paid), normal ("0") or temporary ("1"), with
     * the customer's name.
     */
    public static Cursor Select_Outstanding(Context context, String xCustNo, String xIsTemporary) {
        // IFNULL(O.Completely,0) = 0 treats a NULL Completely as open, so such an invoice is
        // listed, while any nonzero value hides it. Rows come oldest invoice date first, then by
        // invoice number.
        return Select(context, " SELECT O.*, C.CustName FROM Outstanding O LEFT OUTER JOIN Customer C ON O.CustNo = C.CustNo"
                + " WHERE O.CustNo = ? AND IFNULL(O.IsTemporary,'0') = ? AND IFNULL(O.Completely,0) = 0 ORDER BY O.InvDate, O.InvNumber", xCustNo, xIsTemporary);
    }

    /**
     * The customer's open invoices that are on no billing note yet, to pick for a new one.
     */
    public static Cursor Select_Outstanding_Billing_Checked(Context context, String xCustNo, String xIsTemporary) {
        // Unbilled means BillingNo is NULL or "". update_Billing_Empty writes "", so the invoices
        // of a cancelled note show up here again.
        return Select(context, " SELECT * FROM Outstanding WHERE CustNo = ? AND IFNULL(IsTemporary,'0') = ? AND IFNULL(Completely,0) = 0"
                + " AND IFNULL(BillingNo,'') = '' ORDER BY InvDate, InvNumber", xCustNo, xIsTemporary);
    }

    /**
     * The customer's billing notes, one row per note with its invoice total and paid total; the
     * second form for one billing date only.
     */
    public static Cursor Select_Billing(Context context, String xCustNo, String xIsTemporary) {
        // Invoices that share a BillingNo, BillingDate and CustNo collapse into one row. For
        // example, two invoices with Balance 500 and 300 on one note give AmountTotal 800. There
        // is no Completely filter, so a note whose invoices are fully paid is still listed.
        return Select(context, " SELECT BillingNo AS _id, BillingNo, BillingDate, CustNo, SUM(Balance) AS AmountTotal, SUM(PayTotal) AS PayTotal FROM Outstanding"
                + " WHERE CustNo = ? AND IFNULL(IsTemporary,'0') = ? AND IFNULL(BillingNo,'') <> ''"
                + " GROUP BY BillingNo, BillingDate, CustNo ORDER BY BillingNo DESC", xCustNo, xIsTemporary);
    }

    public static Cursor Select_Billing(Context context, String xCustNo, String xBillingDate, String xIsTemporary) {
        // Same grouping as the two-filter form, but only notes whose BillingDate equals the bound
        // date.
        return Select(context, " SELECT BillingNo AS _id, BillingNo, BillingDate, CustNo, SUM(Balance) AS AmountTotal, SUM(PayTotal) AS PayTotal FROM Outstanding"
                + " WHERE CustNo = ? AND BillingDate = ? AND IFNULL(IsTemporary,'0') = ? AND IFNULL(BillingNo,'') <> ''"
                + " GROUP BY BillingNo, BillingDate, CustNo ORDER BY BillingNo DESC", xCustNo, xBillingDate, xIsTemporary);
    }

    public static Cursor Select_BillingDate(Context context, String xCustNo) {
        // Each billing date of the customer appears once. IsTemporary is not filtered, so normal
        // and TB notes share this list.
        return Select(context, " SELECT DISTINCT BillingDate AS _id, BillingDate FROM Outstanding WHERE CustNo = ? AND IFNULL(BillingNo,'') <> ''"
                + " ORDER BY BillingDate DESC", xCustNo);
    }

    /**
     * The invoices on one billing note.
     */
    public static Cursor select_Detail_Billing(Context context, String xCustNo, String xBillingNo) {
        // Selects by customer and billing number only; IsTemporary plays no part, and completed
        // invoices are included.
        return Select(context, " SELECT * FROM Outstanding WHERE CustNo = ? AND BillingNo = ? ORDER BY InvDate, InvNumber", xCustNo, xBillingNo);
    }

    public static Boolean exists_Billing(Context context, String xCustNo, String xBillingNo) {
        // True when any invoice of this customer carries the billing number. A failed query counts
        // as false, through Exists.
        return Exists(context, " SELECT 1 FROM Outstanding WHERE CustNo = ? AND BillingNo = ?", xCustNo, xBillingNo);
    }

    /**
     * True when a payment that is not cancelled has been taken for an invoice of the billing note.
     */
    public static Boolean exists_Billing_Payment(Context context, String xBillingNo) {
        // A header with NULL PaymentStatus counts as not cancelled, because IFNULL turns it into
        // '' before the comparison with 'C'. Only the billing number filters the invoices; the
        // customer is not part of the condition.
        return Exists(context, " SELECT 1 FROM PaymentDetail D INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo"
                + " INNER JOIN Outstanding O ON D.InvNo = O.InvNumber WHERE O.BillingNo = ? AND IFNULL(H.PaymentStatus,'') <> 'C'", xBillingNo);
    }

    /**
     * Puts one invoice of the customer on the billing note held in Payment.Billing.
     */
    public static Boolean update_Billing(Context context, String xCustNo, String xInvNumber) {
        // last_modified comes from RBS.LastModifiled. Unlike the query methods, nothing here
        // catches exceptions, so the result and failure behaviour are those of
        // SQLiteDB.ExecuteNonQuery_Update.
        ContentValues cv = new ContentValues();
        cv.put("BillingNo", Billing.BillingNo);
        cv.put("BillingDate", Billing.BillingDate);
        cv.put("last_modified", RBS.LastModifiled(context));
        // String.valueOf on a null String argument yields the text "null", so a null customer or
        // invoice is bound as that text rather than as SQL NULL.
        return SQLiteDB.ExecuteNonQuery_Update(context, "Outstanding", "CustNo = ? AND InvNumber = ?", new String[]{String.valueOf(xCustNo), String.valueOf(xInvNumber)}, cv);
    }

    /**
     * Cancels a billing note: its invoices are taken off it and can be billed again.
     */
    public static Boolean update_Billing_Empty(Context context, String xCustNo, String xBillingNo) {
        ContentValues cv = new ContentValues();
        // Both columns become "" rather than NULL. Every billing query tests IFNULL(BillingNo,''),
        // so either form reads as unbilled.
        cv.put("BillingNo", "");
        cv.put("BillingDate", "");
        cv.put("last_modified", RBS.LastModifiled(context));
        return SQLiteDB.ExecuteNonQuery_Update(context, "Outstanding", "CustNo = ? AND BillingNo = ?", new String[]{String.valueOf(xCustNo), String.valueOf(xBillingNo)}, cv);
    }

    /**
     * Runs a query with bound values. Returns null, after a message, if it throws.
     */
    private static Cursor Select(Context context, String xSql, String... xArgs) {
        Cursor c = null;
        try {
            // Values are bound through rawQuery's selection arguments rather than pasted into the
            // text, so quotes in them need no escaping, unlike the values passed through
            // sqlEscape. The returned cursor belongs to the caller, who must close it.
            c = SQLiteDB.Database().rawQuery(xSql, xArgs);
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Select)(Payment): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Select)(Payment): " + ex.toString());
        }
        return c;
    }

    private static Boolean Exists(Context context, String xSql, String... xArgs) {
        // A null cursor from a failed Select counts as no row. The finally block runs after the
        // count is read, so the cursor is closed on every path.
        Cursor c = Select(context, xSql, xArgs);
        try {
            return c != null && c.getCount() > 0;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Walks every row that DBAdapter.CheckPayment_Status_N returns and hands its PaymentNo and
     * PaymentStatus, one row at a time, to PaymentLogic.DeletePayment_N. If any call throws, the
     * remaining rows are skipped and false is returned after a message.
     */
    public static Boolean PaymentN(Context context) {
        Log.e("Call", "PaymentN");
        try {
            //Payment Status = 'N'
            Cursor cPayment = DBAdapter.CheckPayment_Status_N();

            cPayment.moveToFirst();

            if (cPayment.getCount() > 0) {
                if (cPayment.moveToFirst()) {
                    do {
                        String paymentNo = cPayment.getString(cPayment.getColumnIndex("PaymentNo"));
                        String paymentStatus = cPayment.getString(cPayment.getColumnIndex("PaymentStatus"));
                        PaymentLogic.DeletePayment_N(context, paymentNo, paymentStatus);
                    } while (cPayment.moveToNext());
                }
            }
            cPayment.close();
            // Set only after the loop and the close, so true means every row was handed on without
            // an exception. An empty cursor also gives true.
            result = true;

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(PaymentN)(Payment): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(PaymentN)(Payment): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * The same sweep as PaymentN, but each row goes to PaymentLogic.DeletePayment_N_NoStatus
     * instead. Its log tag and error messages carry the text PaymentN, the same as PaymentN's own.
     */
    public static Boolean PaymentN_NoStatus(Context context) {
        Log.e("Call", "PaymentN");
        try {
            //Payment Status = 'N'
            Cursor cPayment = DBAdapter.CheckPayment_Status_N();

            // No moveToFirst comes before the count check; the count does not depend on the cursor
            // position, and the loop positions the cursor itself.
            if (cPayment.getCount() > 0) {
                if (cPayment.moveToFirst()) {
                    do {
                        String paymentNo = cPayment.getString(cPayment.getColumnIndex("PaymentNo"));
                        String paymentStatus = cPayment.getString(cPayment.getColumnIndex("PaymentStatus"));
                        PaymentLogic.DeletePayment_N_NoStatus(context, paymentNo, paymentStatus);
                    } while (cPayment.moveToNext());
                }
            }
            cPayment.close();
            result = true;
        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(PaymentN)(Payment): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(PaymentN)(Payment): " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
}
