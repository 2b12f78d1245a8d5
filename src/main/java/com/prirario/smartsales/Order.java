/*
 * Reads and changes sales orders in the device's SQLite store and keeps the loaded order in public
 * static fields. GetHeader and Get_Header copy one OrderHeader row into the header fields, and the
 * GetDetail overloads copy one OrderDetail row into the line fields. Those values are shared by
 * the whole process and stay until the next load overwrites them. Most readers go through
 * DBAdapter the same way: run a query, keep the last row's value, and return 0, "" or false when
 * there is no row. On an exception they also show the error in a dialog and log it. The Select_
 * methods return open cursors that the caller must close; they return null after a failed query.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

public class Order {

    /**
     * GetHeader sets this to true when the header row is found. When no header row comes back, it
     * leaves the flag as it was.
     */
    public static Boolean IsRecord = false;
    /**
     * The order number last passed to GetHeader when a row was found. It stays null until then,
     * unlike the other header strings, which start empty.
     */
    public static String OrderNo;
    public static String OrderDate = "";
    public static String OrderTime = "";
    public static String ShipDate = "";
    public static String SalesNo = "";
    public static String VanNo = "";
    public static String CustNo = "";

    public static String PONo = "";
    public static String AdvanceNo = "";
    public static String PriceListNo = "";
    public static String VatType = "";
    public static String VDate = ""; // Vat date

    /**
     * Header money totals, read by GetHeader from the columns of the same names. They start at 0.0
     * and keep the previous order's values when a load finds no row.
     */
    public static Double TotalBeforeDisc = 0.0;
    public static Double CustDisc = 0.0;
    public static Double ShopTypeDisc = 0.0;
    public static Double DiscPer = 0.0;
    public static Double DiscPerAmt = 0.0;
    public static Double DiscBaht = 0.0;
    public static Double TotalAfterDisc = 0.0;
    public static Double VatTotal = 0.0;
    public static Double NetTotal = 0.0;

    /**
     * Get_NetTotal and Insert_Outstanding_byPass only count headers whose stored OrderStatus is
     * 'P'. This field is the loaded header's copy of that column.
     */
    public static String OrderStatus = "";
    public static String Note = "";
    public static Double OverCredit = 0.0;
    public static Double CreditLimit = 0.0;
    public static Double CreditBalance = 0.0;
    public static Double SumNetTotal = 0.0;
    public static Double OverCreditAmt = 0.0;
    public static String Latitude = "";
    public static String Longtitude = "";
    public static String SatelliteTime = "";
    public static String ShipAddr = "";
    /**
     * Three loaders write this field: GetOrderType and GetHeader from the header, and both
     * GetDetail overloads from the line row. After a GetDetail call it holds the line's OrderType,
     * which need not match the header's.
     */
    public static String OrderType = "";
    public static Short DirectShip = 0;
    public static String BranchNo = "";
    public static Integer TotalPoint = 0;
    public static Short SyncStatus = 0;

    /**
     * No method of this class assigns TotalSKU, TotalCS or TotalPC, so they keep these initial
     * values unless set from outside.
     */
    public static Integer TotalSKU = 0;
    public static Integer TotalCS = 0;
    public static Integer TotalPC = 0;
    public static Double TotalCoupon = 0.0;

    /**
     * CompanyID, BranchCode, CaseInsuranceNo, CaseRefundNo and OverFOC are never assigned by this
     * class. GetCaseInsuranceNo and GetCaseRefundNo return their numbers in locals and leave these
     * fields alone.
     */
    public static String CompanyID = "";
    public static String BranchCode = "";
    public static String CaseInsuranceNo = "";
    public static String CaseRefundNo = "";
    public static Boolean OverFOC = false;

    public static Double TotalBeforeDiscOfTax = 0.0;
    public static Double TotalAfterDiscOfTax = 0.0;
    public static Double NetTotalOfTax = 0.0;
    public static Boolean VSCQ_Payment = false;
    // "1" marks a temporary (non-VAT) document with its own number series.
    public static String IsTemporary = "0";
    public static Integer SendFree = 0;
    public static Integer HaveRefund = 0;
    /**
     * Get_Header loads SalesInvoice and SalesInvoiceNo through Get_Column. A missing or NULL
     * column therefore gives "0" and "", the same as these initial values.
     */
    public static String SalesInvoice = "0";
    public static String SalesInvoiceNo = "";
    public static String ReasonCode = "";
    /**
     * Get_Header loads this only while RBS.Enable_MALI_MODE is on. Otherwise it keeps whatever it
     * held before.
     */
    public static String DLVMode = "";
    // Set by the detail screen: true when the open order's paid lines add up to 0.
    public static Boolean Amount_0 = false;

    /**
     * Line-level state for one OrderDetail row, filled by the GetDetail overloads. IsRecord2 tells
     * whether the last GetDetail found the row. On a hit and on a miss alike, OrderNo2, Seq and
     * ItemCode echo the requested keys. After a miss, the other line fields still hold the
     * previous hit's values.
     */
    public static Boolean IsRecord2;
    public static String OrderNo2;
    public static String OrderNoCopyFrom;
    public static String OrderType2;
    public static String ItemCode;
    public static Short IsFree;
    public static Short Seq;
    public static String UnitCode;
    public static Double UnitFactor;
    public static Short PackSize;
    public static String WhsCode;
    public static Integer OrderQty;
    public static Integer OrderQtyCS;
    public static Double GroupPoint;
    public static Double Cost;
    public static Double Price;
    public static Double Amount;
    public static Double ItemDisc;
    public static Double DiscLevel1;
    public static Double DiscLevel2;
    public static Double DiscLevel3;
    public static Double ItemDiscPerAmt;
    public static Double ItemDiscBaht;
    public static Double AvgGroupDisc;
    public static Double GroupDiscLevel1;
    public static Double GroupDiscLevel2;
    public static Double GroupDiscLevel3;
    public static Double GroupDiscPerAmt;
    public static Double GroupDiscBaht;
    public static Double AvgCustDisc;
    public static Double AvgShopTypeDisc;
    public static Double AvgDiscPer;
    public static Double AvgDiscBaht;
    public static Double NetAmount;
    public static Double VatAmount;
    public static String FreeBy;
    public static Double ItemPoint;
    public static Short Selected;
    public static String FlagFree;
    public static String FreeByPromType;
    public static String FreeByPromNo;
    public static String FreeByPromCode;
    public static Short FreeByStepNo;
    public static String PointByPromType;
    public static String PointByPromNo;
    public static String PointByPromCode;
    public static Double FreeItemDisc;
    public static Double FreeDiscLevel1;
    public static Double FreeDiscLevel2;
    public static Double FreeDiscLevel3;
    public static Double FreeItemDiscPerAmt;
    public static Double FreeItemDiscBaht;
    public static Double FreeAvgGroupDisc;
    public static Double FreeGroupDiscLevel1;
    public static Double FreeGroupDiscLevel2;
    public static Double FreeGroupDiscLevel3;
    public static Double FreeGroupDiscPerAmt;
    public static Double FreeGroupDiscBaht;
    public static Double PriceOfTax;
    public static Double AmountOfTax;
    public static Double NetAmountOfTax;
    public static String GLAccount;
    // The selected line's mix: Mix is the mix item's Item.Mix flag, MixCode its item code, which
    // the component lines carry in FlagFree.
    public static Short Mix = 0;
    public static String MixCode = "";
    /**
     * Scratch SQL text shared by every method that builds its query by concatenation. Each such
     * call overwrites it before executing, so its value only means something inside one call.
     */
    private static String cmdtext;
    /**
     * Shared outcome flag. Update_Diff_AvgCustDisc, Exist_Detail_TAX and Update_Detail_Price write
     * it, and so do the error paths of several Select_ builders. Exist_Detail_TAX and
     * Update_Detail_Price return its value directly.
     */
    private static Boolean result;

    /**
     * Turns a value into an SQL string literal: sqlEscapeString wraps it in single quotes and
     * doubles any quote inside, so A'B becomes 'A''B'. String.valueOf turns null into the text
     * null, so a null argument is compared with the string 'null', not with SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Copies OrderType from the header query into the shared OrderType field. With several rows
     * the last one wins. With no row the field keeps its previous value.
     */
    public static void GetOrderType(Context context, String iOrderNo) {
        try {
            Cursor cOrderType = null;
            cOrderType = DBAdapter.getOrderHeaderByOrderNo(iOrderNo);
            cOrderType.moveToFirst();
            if (cOrderType.getCount() > 0) {
                if (cOrderType.moveToFirst()) {
                    do {
                        OrderType = cOrderType.getString(cOrderType
                                .getColumnIndex("OrderType"));
                    } while (cOrderType.moveToNext());
                }
            }
            cOrderType.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Order.GetOrderType)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Order.GetOrderType)(Order): " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Returns the BillDiscount column of the header query. The result is 0.0 when no row comes
     * back or the query fails, and the finally block closes the cursor on every path.
     */
    public static Double Get_Header_BillDiscount(Context context,String iOrderNo) {
        Double BillDiscount = 0.0;
        Cursor cBillDiscount = null;
        try {
            cBillDiscount = DBAdapter.Get_Header_BillDiscount(iOrderNo);
            cBillDiscount.moveToFirst();
            // An empty cursor skips the copy loop, so the 0.0 the method started with is returned.
            // Each pass of the do-while overwrites the value, so the last row decides.
            if (cBillDiscount.getCount() > 0) {
                if (cBillDiscount.moveToFirst()) {
                    do {
                        BillDiscount = cBillDiscount.getDouble(cBillDiscount
                                .getColumnIndex("BillDiscount"));
                    } while (cBillDiscount.moveToNext());
                }
            } else {
                BillDiscount = 0.0;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_Header_BillDiscount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_Header_BillDiscount)(Order): " + ex.toString());
            BillDiscount = 0.0;
        } finally {
            if (cBillDiscount != null) {
                cBillDiscount.close();
            }
        }

        return BillDiscount;
    }

    /**
     * Returns the SUMNetAmount column from DBAdapter.GetDetailNetAmount_IV, or 0.0 for an empty
     * result or an error.
     */
    public static Double GetDetailNetAmount_IV(Context context, String iOrderNo) {
        Double NetAmount_IV = 0.0;
        try {
            Cursor cNetAmount_IV = null;
            cNetAmount_IV = DBAdapter.GetDetailNetAmount_IV(iOrderNo);
            cNetAmount_IV.moveToFirst();
            if (cNetAmount_IV.getCount() > 0) {
                if (cNetAmount_IV.moveToFirst()) {
                    do {
                        NetAmount_IV = cNetAmount_IV.getDouble(cNetAmount_IV
                                .getColumnIndex("SUMNetAmount"));
                    } while (cNetAmount_IV.moveToNext());
                }
            } else {
                NetAmount_IV = 0.0;
            }
            cNetAmount_IV.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailNetAmount_IV)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetailNetAmount_IV)(Order): " + ex.toString());
            NetAmount_IV = 0.0;
        }
        return NetAmount_IV;
    }

    /**
     * The local TotalAfterDisc hides the static field of the same name. This method returns the
     * header value without changing Order.TotalAfterDisc.
     */
    public static Double GetHeaderTotalAfterDisc(Context context,String iOrderNo) {
        Double TotalAfterDisc = 0.0;
        try {
            Cursor cTotalAfterDisc = null;
            cTotalAfterDisc = DBAdapter.GetHeaderTotalAfterDisc(iOrderNo);
            cTotalAfterDisc.moveToFirst();
            if (cTotalAfterDisc.getCount() > 0) {
                if (cTotalAfterDisc.moveToFirst()) {
                    do {
                        TotalAfterDisc = cTotalAfterDisc.getDouble(cTotalAfterDisc
                                .getColumnIndex("TotalAfterDisc"));
                    } while (cTotalAfterDisc.moveToNext());
                }
            } else {
                TotalAfterDisc = 0.0;
            }
            cTotalAfterDisc.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeaderTotalAfterDisc)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetHeaderTotalAfterDisc)(Order): " + ex.toString());
            TotalAfterDisc = 0.0;
        }

        return TotalAfterDisc;
    }

    /**
     * Returns the DocNo that DBAdapter.GetCaseInsuranceNo finds for the order, or "" for none or
     * on error. The local variable hides the static field, which stays unchanged.
     */
    public static String GetCaseInsuranceNo(Context context,String iOrderNo) {
        String CaseInsuranceNo = "";
        try {
            Cursor cGetCaseInsuranceNo = null;
            cGetCaseInsuranceNo = DBAdapter.GetCaseInsuranceNo(iOrderNo);
            cGetCaseInsuranceNo.moveToFirst();
            if (cGetCaseInsuranceNo.getCount() > 0) {
                if (cGetCaseInsuranceNo.moveToFirst()) {
                    do {
                        CaseInsuranceNo = cGetCaseInsuranceNo.getString(cGetCaseInsuranceNo
                                .getColumnIndex("DocNo"));
                    } while (cGetCaseInsuranceNo.moveToNext());
                }
            }
            cGetCaseInsuranceNo.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseInsuranceNo)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetCaseInsuranceNo)(Order): " + ex.toString());
            CaseInsuranceNo = "";
        }

        return CaseInsuranceNo;
    }

    /**
     * Returns the refund DocNo for the order, or "" for none or on error. Like GetCaseInsuranceNo,
     * it works on a local and leaves the static CaseRefundNo field as it was.
     */
    public static String GetCaseRefundNo(Context context,String iOrderNo) {
        String CaseRefundNo = "";
        try {
            Cursor cGetCaseRefundNo = null;
            cGetCaseRefundNo = DBAdapter.GetCaseRefundNo(iOrderNo);
            cGetCaseRefundNo.moveToFirst();
            if (cGetCaseRefundNo.getCount() > 0) {
                if (cGetCaseRefundNo.moveToFirst()) {
                    do {
                        CaseRefundNo = cGetCaseRefundNo.getString(cGetCaseRefundNo
                                .getColumnIndex("DocNo"));
                    } while (cGetCaseRefundNo.moveToNext());
                }
            }
            cGetCaseRefundNo.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseRefundNo)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetCaseRefundNo)(Order): " + ex.toString());
            CaseRefundNo = "";
        }

        return CaseRefundNo;
    }


    /**
     * Returns the SUMNetAmount column from DBAdapter.GetDetailNetAmount_EV, or 0.0. It shares the
     * reading pattern of GetDetailNetAmount_IV but runs its own query.
     */
    public static Double GetDetailNetAmount_EV(Context context, String iOrderNo) {
        Double NetAmount_EV = 0.0;
        try {
            Cursor cNetAmount_EV = null;
            cNetAmount_EV = DBAdapter.GetDetailNetAmount_EV(iOrderNo);
            cNetAmount_EV.moveToFirst();
            if (cNetAmount_EV.getCount() > 0) {
                if (cNetAmount_EV.moveToFirst()) {
                    do {
                        NetAmount_EV = cNetAmount_EV.getDouble(cNetAmount_EV
                                .getColumnIndex("SUMNetAmount"));
                    } while (cNetAmount_EV.moveToNext());
                }
            } else {
                NetAmount_EV = 0.0;
            }
            cNetAmount_EV.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailNetAmount_EV)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetailNetAmount_EV)(Order): " + ex.toString());
            NetAmount_EV = 0.0;
        }
        return NetAmount_EV;
    }

    /**
     * Returns the SQ column of the max-sequence query. It gives 0 both when no row comes back and
     * when the query fails, so a caller cannot tell the two apart. The local Seq hides the static
     * Order.Seq, which is not touched.
     */
    public static Integer GetMaxSeqOrder(Context context,String iOrderNo) {
        Integer Seq = 0;
        Cursor cSeq = null;
        try {
            cSeq = DBAdapter.GetMaxSeqOrder(iOrderNo);
            cSeq.moveToFirst();
            if (cSeq.getCount() > 0) {
                if (cSeq.moveToFirst()) {
                    do {
                        Seq = cSeq.getInt(cSeq.getColumnIndex("SQ"));
                    } while (cSeq.moveToNext());
                }
            } else {
                Seq = 0;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetMaxSeqOrder)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetMaxSeqOrder)(Order): " + ex.toString());
            ex.printStackTrace();
            Seq = 0;
        } finally {
            if (cSeq != null) {
                cSeq.close();
            }
        }
        return Seq;
    }

    /**
     * Unlike most readers here, this one reads only the first row's SQ, without a loop. It returns
     * 0 for an empty cursor or an error and closes the cursor in finally.
     */
    public static Integer GetCountSeqOrder(Context context, String iOrderNo) {
        Integer Seq = 0;
        Cursor cSeq = null;
        try {
            cSeq = DBAdapter.GetCountSeqOrder(iOrderNo);
            if (cSeq.getCount() > 0) {
                if (cSeq.moveToFirst()) {
                    Seq = cSeq.getInt(cSeq.getColumnIndex("SQ"));
                }
            } else {
                Seq = 0;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetCountSeqOrder)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetCountSeqOrder)(Order): " + ex.toString());
            ex.printStackTrace();
            Seq = 0;
        } finally {
            if (cSeq != null) {
                cSeq.close();
            }
        }
        return Seq;
    }

    /**
     * True when DBAdapter.HasDetail returns any row for this order, item and unit. An exception
     * gives false, the same answer as no match.
     */
    public static boolean HasDetail(Context context, String iOrderNo,String iItemCode, String iUnitCode) {
        boolean Result = false;
        Cursor cHasDetail = null;
        try {
            try {
                // Every call pauses the calling thread for 200 ms before querying. An interrupt
                // only ends the pause early; the query still runs afterwards.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cHasDetail = DBAdapter.HasDetail(iOrderNo, iItemCode, iUnitCode);

            if (cHasDetail.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetail)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(HasDetail)(Order): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        } finally {
            if (cHasDetail != null) {
                cHasDetail.close();
            }
        }
        return Result;
    }

    /**
     * True when DBAdapter.HasDetailFree returns any row for the order, item, unit and FlagFree
     * value. Errors read as false, the same answer as no such line.
     */
    public static boolean HasDetailFree(Context context,String iOrderNo, String iItemCode, String iUnitCode,String iFlagFree) {
        boolean Result = false;
        Cursor cHasDetailFree = null;
        try {
            cHasDetailFree = DBAdapter.HasDetailFree(iOrderNo, iItemCode,iUnitCode, iFlagFree);

            if (cHasDetailFree.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetailFree)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(HasDetailFree)(Order): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        } finally {
            if (cHasDetailFree != null) {
                cHasDetailFree.close();
            }
        }
        return Result;
    }

    /**
     * True when DBAdapter.CheckDetailNoDisc returns any row for the order. The moveToFirst call
     * does not affect the answer, which depends only on the row count.
     */
    public static boolean CheckDetailNoDisc(Context context,String iOrderNo) {
        boolean Result = false;
        Cursor cCheckDetailNoDisc = null;
        try {
            cCheckDetailNoDisc = DBAdapter.CheckDetailNoDisc(iOrderNo);
            cCheckDetailNoDisc.moveToFirst();

            if (cCheckDetailNoDisc.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(cCheckDetailNoDisc)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(cCheckDetailNoDisc)(Order): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        } finally {
            if (cCheckDetailNoDisc != null) {
                cCheckDetailNoDisc.close();
            }
        }
        return Result;
    }

    /**
     * Order-only row test: true when DBAdapter.HasDetail(iOrderNo) returns at least one row, false
     * for none or on error.
     */
    public static boolean HasDetail(Context context, String iOrderNo) {
        boolean Result = false;
        Cursor cHasDetail = null;

        try {
            cHasDetail = DBAdapter.HasDetail(iOrderNo);
            if (cHasDetail.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasDetail)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(HasDetail(Order)): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        } finally {
            if (cHasDetail != null) {
                cHasDetail.close();
            }
        }
        return Result;
    }

    /**
     * Gives the same answer as HasDetail(context, iOrderNo), including false on error.
     */
    public static boolean Exist_Detail(Context context, String iOrderNo) {
        return HasDetail(context, iOrderNo);
    }

    /**
     * True when an order header with SyncStatus 0 or NULL is still waiting to be sent.
     */
    public static boolean Exist_0_SyncStatus() {
        Cursor c = null;
        try {
            c = DBAdapter.queryCheckTableOrderHeaderSyncStatus();
            // An error is only logged, with no dialog because no Context is passed, and counts as
            // nothing pending. The finally block still closes the cursor after either return.
            return c.getCount() > 0;
        } catch (Exception ex) {
            Log.e("ERROR", "Order.Exist_0_SyncStatus : " + ex.toString());
            return false;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * True when DBAdapter.HasSurveyTransDetail returns any row for the survey number; false for
     * none or on error.
     */
    public static boolean HasSurveyTransDetail(Context context, String iSurveyNo){
        boolean Result = false;
        try{
            Cursor cHasDetail =  DBAdapter.HasSurveyTransDetail(iSurveyNo);
            cHasDetail.moveToFirst();
            if(cHasDetail.getCount() > 0){
                Result = true;
            }else{
                Result = false;
            }
        }catch (Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasSurveyTransDetail)(Order): " + ex.toString());
            Log.e("ERROR","ERROR IN CODE(HasSurveyTransDetail(Order)): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Same row test for a call-card number, against DBAdapter.HasCallCardTransDetail.
     */
    public static boolean HasCallCardTransDetail(Context context, String iCallCardNo){
        boolean Result = false;
        try{
            Cursor cHasDetail =  DBAdapter.HasCallCardTransDetail(iCallCardNo);
            cHasDetail.moveToFirst();
            if(cHasDetail.getCount() > 0){
                Result = true;
            }else{
                Result = false;
            }
        }catch (Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasCallCardTransDetail)(Order): " + ex.toString());
            Log.e("ERROR","ERROR IN CODE(HasCallCardTransDetail(Order)): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Copies every header column into the static header fields. IsRecord and OrderNo are set only
     * when a row exists, so a missing order leaves all fields from the previous load. With several
     * rows the last row's values stay.
     */
    public static void GetHeader(Context context, String iOrderNo) {
        Cursor cHeader = null;
        try {
            cHeader = DBAdapter.GetHeader(iOrderNo);
            cHeader.moveToFirst();
            if (cHeader.getCount() > 0) {
                if (cHeader.moveToFirst()) {
                    do {
                        IsRecord = true;
                        OrderNo = iOrderNo;
                        OrderDate = cHeader.getString(cHeader
                                .getColumnIndex("OrderDate"));
                        OrderTime = cHeader.getString(cHeader
                                .getColumnIndex("OrderTime"));
                        ShipDate = cHeader.getString(cHeader
                                .getColumnIndex("ShipDate"));
                        SalesNo = cHeader.getString(cHeader
                                .getColumnIndex("SalesNo"));
                        VanNo = cHeader.getString(cHeader
                                .getColumnIndex("VanNo"));
                        CustNo = cHeader.getString(cHeader
                                .getColumnIndex("CustNo"));
                        PONo = cHeader.getString(cHeader
                                .getColumnIndex("PONo"));
                        PriceListNo = cHeader.getString(cHeader
                                .getColumnIndex("PriceListNo"));
                        VatType = cHeader.getString(cHeader
                                .getColumnIndex("VatType"));
                        VDate = cHeader.getString(cHeader
                                .getColumnIndex("VDate"));

                        TotalBeforeDisc = cHeader.getDouble(cHeader
                                .getColumnIndex("TotalBeforeDisc"));
                        CustDisc = cHeader.getDouble(cHeader
                                .getColumnIndex("CustDisc"));
                        ShopTypeDisc = cHeader.getDouble(cHeader
                                .getColumnIndex("ShopTypeDisc"));
                        DiscPer = cHeader.getDouble(cHeader
                                .getColumnIndex("DiscPer"));
                        DiscPerAmt = cHeader.getDouble(cHeader
                                .getColumnIndex("DiscPerAmt"));
                        DiscBaht = cHeader.getDouble(cHeader
                                .getColumnIndex("DiscBaht"));
                        TotalAfterDisc = cHeader.getDouble(cHeader
                                .getColumnIndex("TotalAfterDisc"));
                        VatTotal = cHeader.getDouble(cHeader
                                .getColumnIndex("VatTotal"));
                        NetTotal = cHeader.getDouble(cHeader
                                .getColumnIndex("NetTotal"));

                        OrderStatus = cHeader.getString(cHeader
                                .getColumnIndex("OrderStatus"));
                        Note = cHeader.getString(cHeader.getColumnIndex("Note"));
                        OverCredit = cHeader.getDouble(cHeader
                                .getColumnIndex("OverCredit"));
                        CreditLimit = cHeader.getDouble(cHeader
                                .getColumnIndex("CreditLimit"));
                        CreditBalance = cHeader.getDouble(cHeader
                                .getColumnIndex("CreditBalance"));
                        SumNetTotal = cHeader.getDouble(cHeader
                                .getColumnIndex("SumNetTotal"));
                        OverCreditAmt = cHeader.getDouble(cHeader
                                .getColumnIndex("OverCreditAmt"));
                        Latitude = cHeader.getString(cHeader
                                .getColumnIndex("Latitude"));
                        Longtitude = cHeader.getString(cHeader
                                .getColumnIndex("Longtitude"));
                        SatelliteTime = cHeader.getString(cHeader
                                .getColumnIndex("SatelliteTime"));
                        ShipAddr = cHeader.getString(cHeader
                                .getColumnIndex("ShipAddr"));
                        OrderType = cHeader.getString(cHeader
                                .getColumnIndex("OrderType"));
                        // TotalPoint is read as an int, and DirectShip and SyncStatus as shorts,
                        // to match their field types. A NULL column is read through the same
                        // getters as a value.
                        TotalPoint = cHeader.getInt(cHeader
                                .getColumnIndex("TotalPoint"));
                        DirectShip = cHeader.getShort(cHeader
                                .getColumnIndex("DirectShip"));
                        TotalCoupon = cHeader.getDouble(cHeader
                                .getColumnIndex("TotalCoupon"));
                        SyncStatus = cHeader.getShort(cHeader
                                .getColumnIndex("SyncStatus"));
                        TotalBeforeDiscOfTax = cHeader.getDouble(cHeader
                                .getColumnIndex("TotalBeforeDiscOfTax"));
                        TotalAfterDiscOfTax = cHeader.getDouble(cHeader
                                .getColumnIndex("TotalAfterDiscOfTax"));
                        NetTotalOfTax = cHeader.getDouble(cHeader
                                .getColumnIndex("NetTotalOfTax"));
                        BranchNo = cHeader.getString(cHeader.getColumnIndex("BranchNo"));
                    } while (cHeader.moveToNext());
                }
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeader)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetHeader)(Order): " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (cHeader != null) {
                cHeader.close();
            }
        }
    }

    /**
     * GetHeader plus the columns of the newer header: IsTemporary, SalesInvoice, SalesInvoiceNo
     * and, in MALI mode, DLVMode.
     */
    public static void Get_Header(Context context, String iOrderNo) {
        // GetHeader runs first and fills the base header fields through DBAdapter. The second
        // query, through SQLiteDB.GetHeader, supplies only the newer columns. When that second
        // query finds no row, those newer fields keep their previous values, not the defaults.
        GetHeader(context, iOrderNo);
        Cursor cHeader = null;
        try {
            cHeader = SQLiteDB.GetHeader(iOrderNo);
            if (cHeader.moveToFirst()) {
                // Get_Column falls back to the given default when the column is absent from the
                // cursor or NULL. A database without IsTemporary therefore still loads it as "0".
                IsTemporary = Get_Column(cHeader, "IsTemporary", "0");
                SalesInvoice = Get_Column(cHeader, "SalesInvoice", "0");
                SalesInvoiceNo = Get_Column(cHeader, "SalesInvoiceNo", "");
                if (RBS.Enable_MALI_MODE) {
                    DLVMode = Get_Column(cHeader, "DLVMode", "");
                }
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_Header)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_Header)(Order): " + ex.toString());
        } finally {
            if (cHeader != null) cHeader.close();
        }
    }

    /**
     * getColumnIndex returns -1 for a name the cursor lacks. The index test comes first, so isNull
     * is never asked about a missing column. Present values are read as text whatever their stored
     * type.
     */
    private static String Get_Column(Cursor c, String xColumn, String xDefault) {
        int i = c.getColumnIndex(xColumn);
        return (i < 0 || c.isNull(i)) ? xDefault : c.getString(i);
    }

    /**
     * The order's header row, every column, for printing.
     */
    public static Cursor Select_Header(Context context, String xOrderNo) {
        // Returns the open cursor for the caller to close, or null when rawQuery throws. RTRIM
        // ignores trailing spaces in the stored OrderNo but not in xOrderNo, which is bound as a ?
        // argument.
        Cursor cHeader = null;
        try {
            cHeader = SQLiteDB.Database().rawQuery(" SELECT * FROM OrderHeader WHERE RTRIM(OrderNo) = ?", new String[]{String.valueOf(xOrderNo)});
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_Header : " + ex.toString());
            Log.e("ERROR", "Order.Select_Header : " + ex.toString());
        }
        return cHeader;
    }

    /**
     * Order dates for the date spinner, newest first. OrderDate doubles as the _id the adapter
     * needs.
     */
    public static Cursor Select_OrderDate(Context context) {
        // DISTINCT leaves one row per stored date however many orders share it. The caller closes
        // the cursor; it is null after an error.
        Cursor cDate = null;
        try {
            cDate = SQLiteDB.Database().rawQuery(" SELECT DISTINCT OrderDate AS _id, OrderDate FROM OrderHeader ORDER BY OrderDate DESC", null);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_OrderDate : " + ex.toString());
            Log.e("ERROR", "Order.Select_OrderDate : " + ex.toString());
        }
        return cDate;
    }

    /**
     * Sum of NetTotal of the salesman's posted van-sale orders of the month since the trip
     * started. Get_NetTotal_CA counts cash and cheque orders, Get_NetTotal_CR credit orders.
     */
    public static Double Get_NetTotal(Context context, String xSalesNo, String xYearMonth, String xStartDate) {
        // The three public variants differ only in the fixed OrderType list they pass. The CA and
        // CR lists split the full list, so for the same arguments Get_NetTotal_CA plus
        // Get_NetTotal_CR equals Get_NetTotal.
        return Get_NetTotal(context, xSalesNo, xYearMonth, xStartDate, "'VSCA','VSCQ','VSCR'");
    }

    public static Double Get_NetTotal_CA(Context context, String xSalesNo, String xYearMonth, String xStartDate) {
        return Get_NetTotal(context, xSalesNo, xYearMonth, xStartDate, "'VSCA','VSCQ'");
    }

    public static Double Get_NetTotal_CR(Context context, String xSalesNo, String xYearMonth, String xStartDate) {
        return Get_NetTotal(context, xSalesNo, xYearMonth, xStartDate, "'VSCR'");
    }

    /**
     * xOrderTypes is pasted into the IN list as SQL text, so it must already be quoted literals;
     * the three wrappers above pass fixed lists. SUBSTR(OrderDate,1,7) must equal xYearMonth, and
     * OrderDate >= xStartDate compares as text, so both arguments need the stored date format.
     * IFNULL makes a month with no matching orders return 0 rather than NULL.
     */
    private static Double Get_NetTotal(Context context, String xSalesNo, String xYearMonth, String xStartDate, String xOrderTypes) {
        Double NetTotal = 0.0;
        Cursor c = null;
        try {
            c = SQLiteDB.Database().rawQuery(" SELECT IFNULL(SUM(NetTotal),0) FROM OrderHeader WHERE SalesNo = ? AND OrderStatus = 'P'"
                    + " AND OrderType IN (" + xOrderTypes + ") AND SUBSTR(OrderDate,1,7) = ? AND OrderDate >= ?",
                    new String[]{String.valueOf(xSalesNo), String.valueOf(xYearMonth), String.valueOf(xStartDate)});
            if (c.moveToFirst()) NetTotal = c.getDouble(0);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Get_NetTotal : " + ex.toString());
            Log.e("ERROR", "Order.Get_NetTotal : " + ex.toString());
        } finally {
            if (c != null) c.close();
        }
        return NetTotal;
    }

    /**
     * Loads one line, keyed by order, Seq and item, into the line fields. The parameters Seq and
     * ItemCode hide the static fields of the same name, so they are stored through the Order.
     * prefix.
     */
    public static void GetDetail(Context context, String iOrderNo,
                                 Short Seq, String ItemCode) {
        Cursor cDetail = null;
        try {
            cDetail = DBAdapter.GetDetail(iOrderNo, Seq, ItemCode);
            cDetail.moveToFirst();
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        IsRecord2 = true;
                        OrderNo2 = iOrderNo;
                        Order.Seq = Seq;
                        Order.ItemCode = ItemCode;

                        IsFree = cDetail.getShort(cDetail.getColumnIndex("IsFree"));
                        // PackSize is read as an int and narrowed to short to fit its field.
                        PackSize = (short) cDetail.getInt(cDetail.getColumnIndex("PackSize"));
                        OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
                        UnitCode = cDetail.getString(cDetail.getColumnIndex("UnitCode"));
                        UnitFactor = cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));

                        Cost = cDetail.getDouble(cDetail.getColumnIndex("Cost"));
                        Price = cDetail.getDouble(cDetail.getColumnIndex("Price"));
                        Amount = cDetail.getDouble(cDetail.getColumnIndex("Amount"));

                        ItemDisc = cDetail.getDouble(cDetail.getColumnIndex("ItemDisc"));
                        DiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel1"));
                        DiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel2"));
                        DiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel3"));
                        ItemDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscPerAmt"));
                        ItemDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
                        AvgGroupDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgGroupDisc"));
                        GroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel1"));
                        GroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel2"));
                        GroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel3"));
                        GroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscPerAmt"));
                        GroupDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscBaht"));
                        AvgCustDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgCustDisc"));
                        AvgShopTypeDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgShopTypeDisc"));
                        AvgDiscPer = cDetail.getDouble(cDetail.getColumnIndex("AvgDiscPer"));
                        AvgDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("AvgDiscBaht"));

                        NetAmount = cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
                        VatAmount = cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
                        FreeBy = cDetail.getString(cDetail.getColumnIndex("FreeBy"));

                        Selected = cDetail.getShort(cDetail.getColumnIndex("Selected"));
                        WhsCode = cDetail.getString(cDetail.getColumnIndex("WhsCode"));
                        ItemPoint = cDetail.getDouble(cDetail.getColumnIndex("ItemPoint"));
                        GroupPoint = cDetail.getDouble(cDetail.getColumnIndex("GroupPoint"));
                        FlagFree = cDetail.getString(cDetail.getColumnIndex("FlagFree"));
                        FreeByPromType = cDetail.getString(cDetail.getColumnIndex("FreeByPromType"));
                        FreeByPromNo = cDetail.getString(cDetail.getColumnIndex("FreeByPromNo"));
                        FreeByPromCode = cDetail.getString(cDetail.getColumnIndex("FreeByPromCode"));
                        FreeByStepNo = cDetail.getShort(cDetail.getColumnIndex("FreeByStepNo"));
                        GLAccount = cDetail.getString(cDetail.getColumnIndex("GLAccount"));
                        // This overwrites the shared OrderType field that GetHeader also fills, so
                        // header code reading OrderType after a line load sees the line's value.
                        OrderType = cDetail.getString(cDetail.getColumnIndex("OrderType"));
                        PointByPromType = cDetail.getString(cDetail.getColumnIndex("PointByPromType"));
                        PointByPromNo = cDetail.getString(cDetail.getColumnIndex("PointByPromNo"));
                        PointByPromCode = cDetail.getString(cDetail.getColumnIndex("PointByPromCode"));

                        FreeItemDisc = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDisc"));
                        FreeDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel1"));
                        FreeDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel2"));
                        FreeDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel3"));
                        FreeItemDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscPerAmt"));
                        FreeItemDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscBaht"));
                        FreeAvgGroupDisc = cDetail.getDouble(cDetail.getColumnIndex("FreeAvgGroupDisc"));
                        FreeGroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel1"));
                        FreeGroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel2"));
                        FreeGroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel3"));
                        FreeGroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscPerAmt"));
                        FreeGroupDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscBaht"));

                        PriceOfTax = cDetail.getDouble(cDetail.getColumnIndex("PriceOfTax"));
                        AmountOfTax = cDetail.getDouble(cDetail.getColumnIndex("AmountOfTax"));
                        NetAmountOfTax = cDetail.getDouble(cDetail.getColumnIndex("NetAmountOfTax"));

                    } while (cDetail.moveToNext());
                }
            } else {
                // On a miss only the key fields are updated. Callers must test IsRecord2 before
                // trusting any other line field, since those still hold the previous hit.
                IsRecord2 = false;
                OrderNo2 = iOrderNo;
                Order.Seq = Seq;
                Order.ItemCode = ItemCode;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (cDetail != null) {
                cDetail.close();
            }
        }

    }

    /**
     * Works like the three-key GetDetail but also passes IsFree to DBAdapter.GetDetail. The IsFree
     * parameter hides the static field, so the row's flag is stored through Order.IsFree.
     */
    public static void GetDetail(Context context, String iOrderNo,
                                 Short Seq, String ItemCode, Boolean IsFree) {
        Cursor cDetail = null;
        try {
            cDetail = DBAdapter.GetDetail(iOrderNo, Seq, ItemCode, IsFree);
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        IsRecord2 = true;
                        OrderNo2 = iOrderNo;
                        Order.Seq = Seq;
                        Order.ItemCode = ItemCode;

                        Order.IsFree = cDetail.getShort(cDetail.getColumnIndex("IsFree"));
                        PackSize = (short) cDetail.getInt(cDetail.getColumnIndex("PackSize"));
                        OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
                        UnitCode = cDetail.getString(cDetail.getColumnIndex("UnitCode"));
                        UnitFactor = cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));

                        Cost = cDetail.getDouble(cDetail.getColumnIndex("Cost"));
                        Price = cDetail.getDouble(cDetail.getColumnIndex("Price"));
                        Amount = cDetail.getDouble(cDetail.getColumnIndex("Amount"));

                        ItemDisc = cDetail.getDouble(cDetail.getColumnIndex("ItemDisc"));
                        DiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel1"));
                        DiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel2"));
                        DiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel3"));
                        ItemDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscPerAmt"));
                        ItemDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
                        AvgGroupDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgGroupDisc"));
                        GroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel1"));
                        GroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel2"));
                        GroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel3"));
                        GroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscPerAmt"));
                        GroupDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscBaht"));
                        AvgCustDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgCustDisc"));
                        AvgShopTypeDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgShopTypeDisc"));
                        AvgDiscPer = cDetail.getDouble(cDetail.getColumnIndex("AvgDiscPer"));
                        AvgDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("AvgDiscBaht"));

                        NetAmount = cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
                        VatAmount = cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
                        FreeBy = cDetail.getString(cDetail.getColumnIndex("FreeBy"));

                        Selected = cDetail.getShort(cDetail.getColumnIndex("Selected"));
                        WhsCode = cDetail.getString(cDetail.getColumnIndex("WhsCode"));
                        ItemPoint = cDetail.getDouble(cDetail.getColumnIndex("ItemPoint"));
                        GroupPoint = cDetail.getDouble(cDetail.getColumnIndex("GroupPoint"));
                        FlagFree = cDetail.getString(cDetail.getColumnIndex("FlagFree"));
                        FreeByPromType = cDetail.getString(cDetail.getColumnIndex("FreeByPromType"));
                        FreeByPromNo = cDetail.getString(cDetail.getColumnIndex("FreeByPromNo"));
                        FreeByPromCode = cDetail.getString(cDetail.getColumnIndex("FreeByPromCode"));
                        FreeByStepNo = cDetail.getShort(cDetail.getColumnIndex("FreeByStepNo"));
                        GLAccount = cDetail.getString(cDetail.getColumnIndex("GLAccount"));
                        OrderType = cDetail.getString(cDetail.getColumnIndex("OrderType"));
                        PointByPromType = cDetail.getString(cDetail.getColumnIndex("PointByPromType"));
                        PointByPromNo = cDetail.getString(cDetail.getColumnIndex("PointByPromNo"));
                        PointByPromCode = cDetail.getString(cDetail.getColumnIndex("PointByPromCode"));

                        FreeItemDisc = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDisc"));
                        FreeDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel1"));
                        FreeDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel2"));
                        FreeDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel3"));
                        FreeItemDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscPerAmt"));
                        FreeItemDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscBaht"));
                        FreeAvgGroupDisc = cDetail.getDouble(cDetail.getColumnIndex("FreeAvgGroupDisc"));
                        FreeGroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel1"));
                        FreeGroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel2"));
                        FreeGroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel3"));
                        FreeGroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscPerAmt"));
                        FreeGroupDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscBaht"));

                        PriceOfTax = cDetail.getDouble(cDetail.getColumnIndex("PriceOfTax"));
                        AmountOfTax = cDetail.getDouble(cDetail.getColumnIndex("AmountOfTax"));
                        NetAmountOfTax = cDetail.getDouble(cDetail.getColumnIndex("NetAmountOfTax"));
                    } while (cDetail.moveToNext());
                }
            } else {
                IsRecord2 = false;
                OrderNo2 = iOrderNo;
                Order.Seq = Seq;
                Order.ItemCode = ItemCode;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetail)(Order): " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (cDetail != null) {
                cDetail.close();
            }
        }
    }

    /**
     * Returns the SUMAmount column of DBAdapter.GetDetailAmount. It is 0.0 for no row or an error,
     * and the cursor is closed in finally.
     */
    public static Double GetDetailAmount(Context context, String iOrderNo) {
        Double SumAmount = 0.0;
        Cursor cDetail = null;
        try {
            cDetail = DBAdapter.GetDetailAmount(iOrderNo);
            cDetail.moveToFirst();
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        SumAmount = cDetail.getDouble(cDetail
                                .getColumnIndex("SUMAmount"));
                    } while (cDetail.moveToNext());
                }
            } else {
                SumAmount = 0.0;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            SumAmount = 0.0;
        } finally {
            if (cDetail != null) {
                cDetail.close();
            }
        }
        return SumAmount;
    }

    /**
     * Returns the SUMAmountOfTax column of DBAdapter.GetDetailAmountOfTax, or 0.0. The error text
     * it shows names GetDetailAmount, so a dialog from this method looks like one from
     * GetDetailAmount.
     */
    public static Double GetDetailAmountOfTax(Context context,String iOrderNo) {
        Double SumAmountOfTax = 0.0;
        try {
            Cursor cDetail = null;
            cDetail = DBAdapter.GetDetailAmountOfTax(iOrderNo);
            cDetail.moveToFirst();
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        SumAmountOfTax = cDetail.getDouble(cDetail
                                .getColumnIndex("SUMAmountOfTax"));
                    } while (cDetail.moveToNext());
                }
            } else {
                SumAmountOfTax = 0.0;
            }
            cDetail.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            SumAmountOfTax = 0.0;
        }
        return SumAmountOfTax;
    }

    /**
     * Returns SUMAmount from DBAdapter.GetDetailAmount_UseItemDisc, a separate query from
     * GetDetailAmount that yields a column of the same name.
     */
    public static Double GetDetailAmount_UseItemDisc(Context context,String iOrderNo) {
        Double SumAmount = 0.0;
        try {
            Cursor cDetail = null;
            cDetail = DBAdapter.GetDetailAmount_UseItemDisc(iOrderNo);
            cDetail.moveToFirst();
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        SumAmount = cDetail.getDouble(cDetail
                                .getColumnIndex("SUMAmount"));
                    } while (cDetail.moveToNext());
                }
            } else {
                SumAmount = 0.0;
            }
            cDetail.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetailAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            SumAmount = 0.0;
        }
        return SumAmount;
    }

    /**
     * Returns the FOCAmount column for the order, or 0.0 for no row or on error.
     */
    public static Double GetFOCAmount(Context context, String iOrderNo) {
        Double FOCAmount = 0.0;
        try {
            Cursor cFOCAmount = null;
            cFOCAmount = DBAdapter.GetFOCAmount(iOrderNo);
            cFOCAmount.moveToFirst();
            if (cFOCAmount.getCount() > 0) {
                if (cFOCAmount.moveToFirst()) {
                    do {
                        FOCAmount = cFOCAmount.getDouble(cFOCAmount
                                .getColumnIndex("FOCAmount"));
                    } while (cFOCAmount.moveToNext());
                }
            } else {
                FOCAmount = 0.0;
            }
            cFOCAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetFocAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetFOCAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            FOCAmount = 0.0;
        }
        return FOCAmount;
    }

    /**
     * Returns the Amount column of DBAdapter.GetAmount. The local Amount hides the static line
     * field, so the loaded line's Amount is not changed.
     */
    public static Double GetAmount(Context context, String iOrderNo) {
        Double Amount = 0.0;
        try {
            Cursor cAmount = null;
            cAmount = DBAdapter.GetAmount(iOrderNo);
            cAmount.moveToFirst();
            if (cAmount.getCount() > 0) {
                if (cAmount.moveToFirst()) {
                    do {
                        Amount = cAmount.getDouble(cAmount
                                .getColumnIndex("Amount"));
                    } while (cAmount.moveToNext());
                }
            } else {
                Amount = 0.0;
            }
            cAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            Amount = 0.0;
        }
        return Amount;
    }

    /**
     * The parameters OrderNo, Seq and ItemCode hide the static fields of the same names. The
     * lookup leaves the loaded header and line untouched and returns 0 for a missing line.
     */
    public static Integer GetOrderQty(Context context, String OrderNo, Short Seq, String ItemCode) {
        Integer Qty = 0;
        try {
            Cursor cQty = null;
            cQty = DBAdapter.GetOrderQty(OrderNo, Seq, ItemCode);
            cQty.moveToFirst();
            if (cQty.getCount() > 0) {
                if (cQty.moveToFirst()) {
                    do {
                        Qty = cQty.getInt(cQty.getColumnIndex("OrderQty"));
                    } while (cQty.moveToNext());
                }
            } else {
                Qty = 0;
            }
            cQty.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetOrderQty)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetOrderQty)(Order): " + ex.toString());
            ex.printStackTrace();
            Qty = 0;
        }
        return Qty;
    }

    /**
     * Returns the header's NetTotal through DBAdapter.GetHeaderNetTotal. The local hides
     * Order.NetTotal, which is not updated.
     */
    public static Double GetHeaderNetTotal(Context context, String iOrderNo) {
        Double NetTotal = 0.0;
        try {
            Cursor cNetTotal = null;
            cNetTotal = DBAdapter.GetHeaderNetTotal(iOrderNo);
            cNetTotal.moveToFirst();
            if (cNetTotal.getCount() > 0) {
                if (cNetTotal.moveToFirst()) {
                    do {
                        NetTotal = cNetTotal.getDouble(cNetTotal
                                .getColumnIndex("NetTotal"));
                    } while (cNetTotal.moveToNext());
                }
            } else {
                NetTotal = 0.0;
            }
            cNetTotal.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetHeaderNetTotal)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetHeaderNetTotal)(Order): " + ex.toString());
            ex.printStackTrace();
            NetTotal = 0.0;
        }
        return NetTotal;
    }

    /**
     * Looks up by document number, not order number, and returns the TotalAmount column, or 0.0.
     */
    public static Double GetCaseInsuranceTotalAmount(Context context, String DocNo) {
        Double TotalAmount = 0.0;
        try {
            Cursor cTotalAmount = null;
            cTotalAmount = DBAdapter.GetCaseInsuranceTotalAmount(DocNo);
            cTotalAmount.moveToFirst();
            if (cTotalAmount.getCount() > 0) {
                if (cTotalAmount.moveToFirst()) {
                    do {
                        TotalAmount = cTotalAmount.getDouble(cTotalAmount
                                .getColumnIndex("TotalAmount"));
                    } while (cTotalAmount.moveToNext());
                }
            } else {
                TotalAmount = 0.0;
            }
            cTotalAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseInsuranceTotalAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetCaseInsuranceTotalAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            TotalAmount = 0.0;
        }
        return TotalAmount;
    }

    /**
     * Refund counterpart of GetCaseInsuranceTotalAmount: TotalAmount by DocNo, 0.0 for none or on
     * error.
     */
    public static Double GetCaseRefundTotalAmount(Context context, String DocNo) {
        Double TotalAmount = 0.0;
        try {
            Cursor cTotalAmount = null;
            cTotalAmount = DBAdapter.GetCaseRefundTotalAmount(DocNo);
            cTotalAmount.moveToFirst();
            if (cTotalAmount.getCount() > 0) {
                if (cTotalAmount.moveToFirst()) {
                    do {
                        TotalAmount = cTotalAmount.getDouble(cTotalAmount
                                .getColumnIndex("TotalAmount"));
                    } while (cTotalAmount.moveToNext());
                }
            } else {
                TotalAmount = 0.0;
            }
            cTotalAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetCaseRefundTotalAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetCaseRefundTotalAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            TotalAmount = 0.0;
        }
        return TotalAmount;
    }

    /**
     * Returns the SumQty column of DBAdapter.GetDetailOrderQty(iOrderNo, NoDisc) as an int. The
     * boxed Integer is unboxed on return, and it is never null because every path assigns a
     * number.
     */
    public static int GetDetailOrderQty(Context context, String iOrderNo, Boolean NoDisc) {
        Integer Qty = 0;
        try {
            Cursor cDetailOrderQty = null;
            cDetailOrderQty = DBAdapter.GetDetailOrderQty(iOrderNo, NoDisc);
            cDetailOrderQty.moveToFirst();
            if (cDetailOrderQty.getCount() > 0) {
                if (cDetailOrderQty.moveToFirst()) {
                    do {
                        Qty = cDetailOrderQty.getInt(cDetailOrderQty
                                .getColumnIndex("SumQty"));
                    } while (cDetailOrderQty.moveToNext());
                }
            } else {
                Qty = 0;
            }
            cDetailOrderQty.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
            ex.printStackTrace();
            Qty = 0;
        }
        return Qty;
    }

    /**
     * The same SumQty reader without the NoDisc filter argument.
     */
    public static int GetDetailOrderQty(Context context, String iOrderNo) {
        Integer Qty = 0;
        try {
            Cursor cDetailOrderQty = null;
            cDetailOrderQty = DBAdapter.GetDetailOrderQty(iOrderNo);
            cDetailOrderQty.moveToFirst();
            if (cDetailOrderQty.getCount() > 0) {
                if (cDetailOrderQty.moveToFirst()) {
                    do {
                        Qty = cDetailOrderQty.getInt(cDetailOrderQty
                                .getColumnIndex("SumQty"));
                    } while (cDetailOrderQty.moveToNext());
                }
            } else {
                Qty = 0;
            }
            cDetailOrderQty.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetDetailOrderQty)(Order): " + ex.toString());
            ex.printStackTrace();
            Qty = 0;
        }
        return Qty;
    }

    /**
     * Returns the sumNetAmount column of the shop-type discount base query, or 0.0.
     */
    public static Double GetNetAmountForShopTypeDiscount(Context context, String iOrderNo) {
        Double NetAmount = 0.0;
        try {
            Cursor cNetAmount = null;
            cNetAmount = DBAdapter.GetNetAmountForShopTypeDiscount(iOrderNo);
            cNetAmount.moveToFirst();
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        NetAmount = cNetAmount.getDouble(cNetAmount
                                .getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                NetAmount = 0.0;
            }
            cNetAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
            ex.printStackTrace();
            NetAmount = 0.0;
        }
        return NetAmount;
    }

    /**
     * Returns the sumVatAmount column of DBAdapter.Get_VatAmount_AX, or 0.0. Its error text names
     * GetNetAmountForShopTypeDiscount.
     */
    public static Double Get_VatAmount_AX(Context context, String iOrderNo) {
        Double VatAmount = 0.0;
        try {
            Cursor cVatAmount = null;
            cVatAmount = DBAdapter.Get_VatAmount_AX(iOrderNo);
            cVatAmount.moveToFirst();
            if (cVatAmount.getCount() > 0) {
                if (cVatAmount.moveToFirst()) {
                    do {
                        VatAmount = cVatAmount.getDouble(cVatAmount
                                .getColumnIndex("sumVatAmount"));
                    } while (cVatAmount.moveToNext());
                }
            } else {
                VatAmount = 0.0;
            }
            cVatAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
            ex.printStackTrace();
            VatAmount = 0.0;
        }
        return VatAmount;
    }

    public static Double Get_Detail_VatAmount(Context context, String xOrderNo) {
        Double dVatAmount = 0.0;
        Cursor cVatAmount = null;
        try {
            // Each paid line's VAT is rounded to 4 places before summing. For example, three lines
            // of 0.33333 sum to 0.9999 rather than 0.99999. Only lines with IsFree = 0 whose Item
            // has VatStatus '1' count, and lines whose item is missing from Item drop out of the
            // inner join.
            cmdtext = " SELECT sum(round(D.VatAmount,4)) AS sumVATAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode";
            cmdtext = cmdtext + " WHERE D.OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND D.IsFree = 0";
            cmdtext = cmdtext + " AND Item.VatStatus = '1'";
            cVatAmount = DBAdapter.ExecuteQuery(cmdtext);
            if (cVatAmount.getCount() > 0) {
                if (cVatAmount.moveToFirst()) {
                    do {
                        dVatAmount = cVatAmount.getDouble(cVatAmount.getColumnIndex("sumVATAmount"));
                    } while (cVatAmount.moveToNext());
                }
            } else {
                dVatAmount = 0.0;
            }
        } catch (Exception ex) {
            Function.Msg(context, "BB", "Order.Get_Detail_VatAmount : " + ex.toString());
            Log.e("BB", "Order.Get_Detail_VatAmount : " + ex.toString());
            ex.printStackTrace();
            dVatAmount = 0.0;
        } finally {
            if (cVatAmount != null) {
                cVatAmount.close();
            }
        }
        return dVatAmount;
    }

    public static Double Get_Detail_NetAmount(Context context, String xOrderNo) {
        Double dNetAmount = 0.0;
        Cursor cNetAmount = null;
        try {
            // Uses the same filter and per-line rounding as Get_Detail_VatAmount but sums
            // NetAmount, so the two results describe the same set of lines.
            cmdtext = " SELECT sum(round(D.NetAmount,4)) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode";
            cmdtext = cmdtext + " WHERE D.OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND D.IsFree = 0";
            cmdtext = cmdtext + " AND Item.VatStatus = '1'";
            cNetAmount = DBAdapter.ExecuteQuery(cmdtext);
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        dNetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                dNetAmount = 0.0;
            }
        } catch (Exception ex) {
            Function.Msg(context, "BB", "Order.Get_Detail_NetAmount : " + ex.toString());
            Log.e("BB", "Order.Get_Detail_NetAmount : " + ex.toString());
            ex.printStackTrace();
            dNetAmount = 0.0;
        } finally {
            if (cNetAmount != null) {
                cNetAmount.close();
            }
        }
        return dNetAmount;
    }

    public static Double Get_Detail_NetAmountOfTax(Context context, String xOrderNo) {
        Double dNetAmount = 0.0;
        Cursor cNetAmount = null;
        try {
            // Sums NetAmountOfTax over the same paid, VatStatus '1' lines. The column alias and
            // error text are shared with Get_Detail_NetAmount.
            cmdtext = " SELECT sum(round(D.NetAmountOfTax,4)) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode";
            cmdtext = cmdtext + " WHERE D.OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND D.IsFree = 0";
            cmdtext = cmdtext + " AND Item.VatStatus = '1'";
            cNetAmount = DBAdapter.ExecuteQuery(cmdtext);
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        dNetAmount = cNetAmount.getDouble(cNetAmount.getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                dNetAmount = 0.0;
            }
        } catch (Exception ex) {
            Function.Msg(context, "BB", "Order.Get_Detail_NetAmount : " + ex.toString());
            Log.e("BB", "Order.Get_Detail_NetAmount : " + ex.toString());
            ex.printStackTrace();
            dNetAmount = 0.0;
        } finally {
            if (cNetAmount != null) {
                cNetAmount.close();
            }
        }
        return dNetAmount;
    }

    /**
     * Returns sumNetAmount from DBAdapter.GetNetAmountForCustomerDiscount. The error text it shows
     * names the shop-type method.
     */
    public static Double GetNetAmountForCustomerDiscount(Context context, String iOrderNo) {
        Double NetAmount = 0.0;
        try {
            Cursor cNetAmount = null;
            cNetAmount = DBAdapter.GetNetAmountForCustomerDiscount(iOrderNo);
            cNetAmount.moveToFirst();
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        NetAmount = cNetAmount.getDouble(cNetAmount
                                .getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                NetAmount = 0.0;
            }
            cNetAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetNetAmountForShopTypeDiscount)(Order): " + ex.toString());
            ex.printStackTrace();
            NetAmount = 0.0;
        }
        return NetAmount;
    }

    /**
     * Returns sumNetAmount from the percentage bill-discount base query, or 0.0.
     */
    public static Double GetNetAmountForBillDiscPer(Context context, String iOrderNo) {
        Double NetAmount = 0.0;
        try {
            Cursor cNetAmount = null;
            cNetAmount = DBAdapter.GetNetAmountForBillDiscPer(iOrderNo);
            cNetAmount.moveToFirst();
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        NetAmount = cNetAmount.getDouble(cNetAmount
                                .getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                NetAmount = 0.0;
            }
            cNetAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
            ex.printStackTrace();
            NetAmount = 0.0;
        }
        return NetAmount;
    }

    /**
     * Returns sumNetAmount from DBAdapter.GetNetAmountForBillDiscBaht. Its error text names
     * GetNetAmountForBillDiscPer.
     */
    public static Double GetNetAmountForBillDiscBaht(Context context, String iOrderNo) {
        Double NetAmount = 0.0;
        try {
            Cursor cNetAmount = null;
            cNetAmount = DBAdapter.GetNetAmountForBillDiscBaht(iOrderNo);
            cNetAmount.moveToFirst();
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        NetAmount = cNetAmount.getDouble(cNetAmount
                                .getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                NetAmount = 0.0;
            }
            cNetAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetNetAmountForBillDiscPer)(Order): " + ex.toString());
            ex.printStackTrace();
            NetAmount = 0.0;
        }
        return NetAmount;
    }

    /**
     * Returns sumNetAmount from DBAdapter.GetNetAmountNonVat, or 0.0 for no row or on error.
     */
    public static Double GetNetAmountNonVat(Context context, String iOrderNo) {
        Double NetAmount = 0.0;
        try {
            Cursor cNetAmount = null;
            cNetAmount = DBAdapter.GetNetAmountNonVat(iOrderNo);
            cNetAmount.moveToFirst();
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        NetAmount = cNetAmount.getDouble(cNetAmount
                                .getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                NetAmount = 0.0;
            }
            cNetAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmountNonVat)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetNetAmountNonVat)(Order): " + ex.toString());
            ex.printStackTrace();
            NetAmount = 0.0;
        }
        return NetAmount;
    }

    /**
     * The local NetAmount hides the static line field, so the returned sum leaves Order.NetAmount
     * unchanged.
     */
    public static Double GetNetAmount(Context context, String iOrderNo) {
        Double NetAmount = 0.0;
        try {
            Cursor cNetAmount = null;
            cNetAmount = DBAdapter.GetNetAmount(iOrderNo);
            cNetAmount.moveToFirst();
            if (cNetAmount.getCount() > 0) {
                if (cNetAmount.moveToFirst()) {
                    do {
                        NetAmount = cNetAmount.getDouble(cNetAmount
                                .getColumnIndex("sumNetAmount"));
                    } while (cNetAmount.moveToNext());
                }
            } else {
                NetAmount = 0.0;
            }
            cNetAmount.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetNetAmount)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetNetAmount)(Order): " + ex.toString());
            ex.printStackTrace();
            NetAmount = 0.0;
        }
        return NetAmount;
    }

    /**
     * Reads TotalAfterDisc through DBAdapter.GetTotalAfterDisc, a different query from
     * GetHeaderTotalAfterDisc. The static field of the same name is hidden and not written.
     */
    public static Double GetTotalAfterDisc(Context context, String iOrderNo) {
        Double TotalAfterDisc = 0.0;
        try {
            Cursor cTotalAfterDisc = null;
            cTotalAfterDisc = DBAdapter.GetTotalAfterDisc(iOrderNo);
            cTotalAfterDisc.moveToFirst();
            if (cTotalAfterDisc.getCount() > 0) {
                if (cTotalAfterDisc.moveToFirst()) {
                    do {
                        TotalAfterDisc = cTotalAfterDisc.getDouble(cTotalAfterDisc
                                .getColumnIndex("TotalAfterDisc"));
                    } while (cTotalAfterDisc.moveToNext());
                }
            } else {
                TotalAfterDisc = 0.0;
            }
            cTotalAfterDisc.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetTotalAfterDisc)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetTotalAfterDisc)(Order): " + ex.toString());
            ex.printStackTrace();
            TotalAfterDisc = 0.0;
        }
        return TotalAfterDisc;
    }

    /**
     * Returns the sumAvgCoupon column for the order, or 0.0.
     */
    public static Double Get_AvgDiscBaht_Coupon(Context context, String iOrderNo) {
        Double Avg_Coupon = 0.0;
        try {
            Cursor cAvg_Coupon = null;
            cAvg_Coupon = DBAdapter.Get_AvgDiscBaht_Coupon(iOrderNo);
            cAvg_Coupon.moveToFirst();
            if (cAvg_Coupon.getCount() > 0) {
                if (cAvg_Coupon.moveToFirst()) {
                    do {
                        Avg_Coupon = cAvg_Coupon.getDouble(cAvg_Coupon
                                .getColumnIndex("sumAvgCoupon"));
                    } while (cAvg_Coupon.moveToNext());
                }
            } else {
                Avg_Coupon = 0.0;
            }
            cAvg_Coupon.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_AvgDiscBaht_Coupon)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_AvgDiscBaht_Coupon)(Order): " + ex.toString());
            ex.printStackTrace();
            Avg_Coupon = 0.0;
        }
        return Avg_Coupon;
    }

    /**
     * Returns the FreeByColumn value for one line as an int, or 0 for no row or on error.
     */
    public static Integer GetFreeRound(Context context, String iOrderNo, Integer iSeq, String iItemCode) {
        Integer iFreeRound = 0;
        try {
            Cursor cFreeRound = null;
            cFreeRound = DBAdapter.GetFreeRound(iOrderNo, iSeq, iItemCode);
            cFreeRound.moveToFirst();
            if (cFreeRound.getCount() > 0) {
                if (cFreeRound.moveToFirst()) {
                    do {
                        iFreeRound = cFreeRound.getInt(cFreeRound
                                .getColumnIndex("FreeByColumn"));
                    } while (cFreeRound.moveToNext());
                }
            } else {
                iFreeRound = 0;
            }
            cFreeRound.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(GetFreeRound)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(GetFreeRound)(Order): " + ex.toString());
            ex.printStackTrace();
            iFreeRound = 0;
        }
        return iFreeRound;
    }

    /**
     * Passes DBAdapter's result straight through. Only an exception turns it into false, after the
     * error is shown and logged.
     */
    public static boolean DeleteDetailFreeByPromotion(Context context, String iOrderNo) {
        boolean Result = false;
        try {
            Result = DBAdapter.DeleteDetailFreeByPromotion(iOrderNo);
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteDetailFreeByPromotion)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(DeleteDetailFreeByPromotion(Order))(Order): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Deletes the line matched by order, delSeq and item through DBAdapter. It returns DBAdapter's
     * result, or false when an exception is caught.
     */
    public static boolean DeleteDetail(Context context, String iOrderNo, Integer delSeq, String ItemCode) {
        boolean Result = false;
        try {
            Result = DBAdapter.DeleteDetail(iOrderNo, delSeq, ItemCode);
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteDetail)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(DeleteDetail(Order))(Order): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Forwards the line key and the three new amounts to DBAdapter.UpdateDetailBeforePromotion.
     * Its result comes back unchanged unless an exception makes it false.
     */
    public static boolean UpdateDetailBeforePromotion(Context context, String iOrderNo,
                                                      Short Seq, String ItemCode, Boolean IsFree,
                                                      Double NetAmount, Double VatAmount, Double NetAmountOfTax) {
        boolean Result = false;
        try {
            Result = DBAdapter.UpdateDetailBeforePromotion(context, iOrderNo, Seq, ItemCode, IsFree, NetAmount, VatAmount, NetAmountOfTax);
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(UpdateDetailBeforePromotion(Order))(Order): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * Reads only the first row's UnitCode, returning "" when the line is missing or the query
     * fails.
     */
    public static String Get_UnitCode(Context context, String iOrderNo, String iItemCode, Short iSeq) {
        String iDefault = "";
        try {
            Cursor cDefault = null;
            cDefault = DBAdapter.Get_UnitCode(iOrderNo, iItemCode, iSeq);
            cDefault.moveToFirst();
            if (cDefault.getCount() > 0) {
                if (cDefault.moveToFirst()) {
                    iDefault = cDefault.getString(cDefault
                            .getColumnIndex("UnitCode"));
                }
            } else {
                iDefault = "";
            }
            cDefault.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_UnitCode)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_UnitCode)(Order): " + ex.toString());
            ex.printStackTrace();
            iDefault = "";
        }
        return iDefault;
    }

    /**
     * Returns the GroupDesc column for a promotion group code, "" when there is none.
     */
    public static String Get_PromGroupDesc(Context context, String _groupcode) {
        String iDefault = "";
        try {
            Cursor cDefault = null;
            cDefault = DBAdapter.Get_PromGroupDesc(_groupcode);
            cDefault.moveToFirst();
            if (cDefault.getCount() > 0) {
                if (cDefault.moveToFirst()) {
                    iDefault = cDefault.getString(cDefault
                            .getColumnIndex("GroupDesc"));
                }
            } else {
                iDefault = "";
            }
            cDefault.close();
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_PromGroupDesc)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_PromGroupDesc)(Order): " + ex.toString());
            ex.printStackTrace();
            iDefault = "";
        }
        return iDefault;
    }

    /**
     * Looks up by payment number and is true when DBAdapter.HasOrder returns any row.
     */
    public static boolean HasOrder(Context context, String iPaymentNo) {
        boolean Result = false;
        Cursor cHasOrder = null;
        try {
            cHasOrder = DBAdapter.HasOrder(iPaymentNo);
            cHasOrder.moveToFirst();

            if (cHasOrder.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasOrder)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(HasOrder)(Order): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        } finally {
            if (cHasOrder != null) {
                cHasOrder.close();
            }
        }
        return Result;
    }

    public static boolean Update_Diff_AvgCustDisc(Context context, String iOrderNo,
                                                  Double xAvgDiff) {
        // Returns the outcome of ExecuteSQL, which is also kept in the shared result field, or
        // false after an exception.
        boolean Result = true;
        try {

            // xAvgDiff is written into the SQL as Java's text form of the Double and added to one
            // paid line: the one with the largest AvgCustDisc, or whichever tied line the subquery
            // returns first. Example: paid lines at 33.33, 33.34 and 33.33 with xAvgDiff of -0.01
            // turn the 33.34 line into 33.33.
            cmdtext = " UPDATE OrderDetail SET AvgCustDisc = AvgCustDisc + "
                    + xAvgDiff + " WHERE";
            cmdtext = cmdtext + " OrderNo = " + sqlText(iOrderNo) + " AND";
            // The subquery yields only a Seq. The outer WHERE then updates every row of the order
            // that has that Seq.
            cmdtext = cmdtext
                    + " Seq = (SELECT Seq FROM OrderDetail WHERE OrderNo = "
                    + sqlText(iOrderNo) + " AND IsFree = 0 ORDER BY AvgCustDisc DESC LIMIT 1)";
            result = DBAdapter.ExecuteSQL(context, cmdtext);
            Result = result;
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "Order.Update_Diff_AvgCustDisc"  + ex.toString());
            Log.e("ERROR", "Order.Update_Diff_AvgCustDisc"  + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        return Result;
    }

    /**
     * True when DBAdapter.Exist_Detail_NoDisc returns any row for the order. The cursor is closed
     * in finally, and errors give false.
     */
    public static boolean Exist_Detail_NoDisc(Context context, String iOrderNo) {
        boolean Result = false;
        Cursor cHasDetail = null;
        try {
            cHasDetail = DBAdapter.Exist_Detail_NoDisc(iOrderNo);
            cHasDetail.moveToFirst();
            if (cHasDetail.getCount() > 0) {
                Result = true;
            } else {
                Result = false;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_Detail_NoDisc)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Exist_Detail_NoDisc(Order)): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        } finally {
            if (cHasDetail != null) {
                cHasDetail.close();
            }
        }
        return Result;
    }

    public static boolean Exist_Detail_TAX(Context context, String xOrderNo) {
        Cursor cHasDetail = null;
        try {
            // True when any paid line's item has Factor6 = 1. The answer is stored in the shared
            // result field and returned from there, so it also replaces whatever result held
            // before.
            cmdtext = "SELECT 1 FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode WHERE D.OrderNo = "
                    + sqlText(xOrderNo) + " AND D.IsFree = 0 AND I.Factor6 = 1";
            cHasDetail = DBAdapter.ExecuteQuery(cmdtext);
            if (cHasDetail.getCount() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "Order.Exist_Detail_TAX : " + ex.toString());
            Log.e("ERROR", "Order.Exist_Detail_TAX : " + ex.toString());
            ex.printStackTrace();
            result = false;
        } finally {
            if (cHasDetail != null) {
                cHasDetail.close();
            }
        }
        return result;
    }

    public static String Get_FreeByPromType(Context context, String iOrderNo, String iItemCode, Short iSeq) {
        Cursor cDefault = null;
        String iDefault = "";
        try {
            // Reads FreeByPromType from the first matching line, "" for none or on error. Seq is
            // written as a quoted literal beside the escaped order number and item code.
            cmdtext = " SELECT FreeByPromType FROM OrderDetail WHERE OrderNo="
                    + sqlText(iOrderNo) + " AND " + "Seq='" + iSeq
                    + "' AND ItemCode =" + sqlText(iItemCode);
            cDefault = DBAdapter.ExecuteQuery(cmdtext);
            if (cDefault.getCount() > 0) {
                if (cDefault.moveToFirst()) {
                    iDefault = cDefault.getString(cDefault
                            .getColumnIndex("FreeByPromType"));
                }
            } else {
                iDefault = "";
            }
        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Get_FreeByPromType)(Order): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Get_FreeByPromType)(Order): " + ex.toString());
            ex.printStackTrace();
            iDefault = "";
        }
        return iDefault;
    }

    public static Cursor Select_Detail_byItem(Context context,String xOrderNo) {
        Cursor cDetail = null;
        try {
            // One row per item over paid lines: CountItem counts that item's lines and SumOrderQty
            // adds their quantities. For example, an item on two paid lines of 3 and 5 gives 2 and
            // 8, and free lines never count. The caller closes the cursor, which is null on error.
            cmdtext = " SELECT DISTINCT ItemCode, COUNT(ItemCode) AS CountItem, SUM(OrderQty) AS SumOrderQty FROM OrderDetail";
            cmdtext = cmdtext + " WHERE OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND IsFree = 0";
            cmdtext = cmdtext + " GROUP BY ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_Detail_byItem : " + ex.toString());
            Log.e("ERROR","Order.Select_Detail_byItem : " + ex.toString());
            ex.printStackTrace();
            result = false;
        }
        return cDetail;
    }

    public static Cursor Select_Detail(Context context, String xOrderNo,String xItemCode) {
        Cursor cDetail = null;
        try {
            // Returns every column of the item's paid lines plus every column of its Item row, one
            // wide row per line. The cursor is null after an error and otherwise belongs to the
            // caller.
            cmdtext = " SELECT D.*, Item.* FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode";
            cmdtext = cmdtext + " WHERE D.OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND D.ItemCode = " + sqlText(xItemCode);
            cmdtext = cmdtext + " AND D.IsFree = 0";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_Detail : " + ex.toString());
            Log.e("ERROR", "Order.Select_Detail : " + ex.toString());
            ex.printStackTrace();
            result = false;
        }
        return cDetail;
    }

    /**
     * Every line of the order, paid and free, with the item's description and VAT status and the
     * unit's name, in Seq order.
     */
    public static Cursor Select_Detail(Context context, String xOrderNo) {
        return Select_Detail_Order(context, xOrderNo, " ORDER BY D.Seq");
    }

    /**
     * Same lines as Select_Detail, grouped by item with each item's free lines after its paid
     * ones.
     */
    public static Cursor Select_Detail_by_ItemFree(Context context, String xOrderNo) {
        return Select_Detail_Order(context, xOrderNo, " ORDER BY D.ItemCode, D.IsFree, D.Seq");
    }

    private static Cursor Select_Detail_Order(Context context, String xOrderNo, String xOrderBy) {
        Cursor cDetail = null;
        try {
            // The inner join to Item drops lines whose item has no Item row. The left outer join
            // keeps lines whose unit has no Unit row, with UnitName NULL. xOrderBy is appended as
            // raw SQL and comes only from the two fixed callers above. Seq is aliased as _id for
            // cursor adapters.
            cDetail = SQLiteDB.Database().rawQuery(" SELECT D.*, D.Seq AS _id, Item.ItemDesc, Item.VatStatus, Unit.UnitName"
                    + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode"
                    + " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode"
                    + " WHERE D.OrderNo = ?" + xOrderBy, new String[]{String.valueOf(xOrderNo)});
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_Detail : " + ex.toString());
            Log.e("ERROR", "Order.Select_Detail : " + ex.toString());
        }
        return cDetail;
    }

    /**
     * Seq and item of every line, paid lines before free ones, for renumbering.
     */
    public static Cursor Select_Detail_List_Seq(Context context, String xOrderNo) {
        Cursor cDetail = null;
        try {
            // The cursor is null after an error and otherwise is closed by the caller.
            cDetail = SQLiteDB.Database().rawQuery(" SELECT Seq, ItemCode, IsFree FROM OrderDetail WHERE OrderNo = ? ORDER BY IsFree, Seq",
                    new String[]{String.valueOf(xOrderNo)});
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_Detail_List_Seq : " + ex.toString());
            Log.e("ERROR", "Order.Select_Detail_List_Seq : " + ex.toString());
        }
        return cDetail;
    }

    /**
     * Moves one line, found by its current Seq and item, to xNewSeq and stamps last_modified. It
     * returns SQLiteDB.ExecuteNonQuery_Update's result. Because ItemCode is part of the match, two
     * lines of different items that briefly share a Seq during renumbering are still told apart.
     */
    public static boolean Update_Detail_Seq(Context context, String xOrderNo, Integer xSeq, String xItemCode, Integer xNewSeq) {
        ContentValues cv = new ContentValues();
        cv.put("Seq", xNewSeq);
        cv.put("last_modified", RBS.LastModifiled(context));
        return SQLiteDB.ExecuteNonQuery_Update(context, "OrderDetail", "OrderNo = ? AND Seq = ? AND ItemCode = ?",
                new String[]{String.valueOf(xOrderNo), String.valueOf(xSeq), String.valueOf(xItemCode)}, cv);
    }

    /**
     * The paid lines of one mix: the component items carry the mix item's code in FlagFree.
     */
    public static Cursor Select_Detail_byMix(Context context, String xOrderNo, String xMixCode) {
        Cursor cDetail = null;
        try {
            // The order number and mix code are bound as arguments. The caller closes the cursor,
            // which is null when the query fails.
            cDetail = SQLiteDB.Database().rawQuery(" SELECT * FROM OrderDetail WHERE OrderNo = ? AND FlagFree = ? AND IsFree = 0 ORDER BY Seq",
                    new String[]{String.valueOf(xOrderNo), String.valueOf(xMixCode)});
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_Detail_byMix : " + ex.toString());
            Log.e("ERROR", "Order.Select_Detail_byMix : " + ex.toString());
        }
        return cDetail;
    }

    public static boolean Exist_Detail_byMix(Context context, String xOrderNo, String xMixCode) {
        // Opens the mix cursor only to count its rows and closes it in finally. A failed query,
        // which yields a null cursor, counts as no lines.
        Cursor c = Select_Detail_byMix(context, xOrderNo, xMixCode);
        try {
            return c != null && c.getCount() > 0;
        } finally {
            if (c != null) c.close();
        }
    }

    public static boolean Delete_Detail_byMix(Context context, String xOrderNo, String xItemCode, String xMixCode) {
        // Removes only this item's paid lines inside this mix. The same item on a free line, or
        // under a different FlagFree, stays in the order.
        return SQLiteDB.ExecuteNonQuery_Delete(context, "OrderDetail", "OrderNo = ? AND ItemCode = ? AND FlagFree = ? AND IsFree = 0",
                new String[]{String.valueOf(xOrderNo), String.valueOf(xItemCode), String.valueOf(xMixCode)});
    }

    /**
     * Mix sets in the order, the fewest any component line covers. For example, components
     * needing 2 and 3 per set with 10 and 12 ordered give 4.
     */
    public static Integer Get_Mix_Qty(Context context, String xOrderNo, String xMixCode) {
        Integer Qty = 0;
        Cursor c = null;
        try {
            // The M.Qty > 0 join condition keeps a zero per-set quantity out of the division.
            // IFNULL turns the NULL that MIN gives over no joined rows into 0, so a mix with no
            // matching component lines counts 0 sets.
            c = SQLiteDB.Database().rawQuery(" SELECT IFNULL(MIN(D.OrderQty / M.Qty),0) FROM OrderDetail D"
                    + " INNER JOIN MixItem M ON M.MixCode = D.FlagFree AND M.ItemCode = D.ItemCode AND M.Qty > 0"
                    + " WHERE D.OrderNo = ? AND D.FlagFree = ? AND D.IsFree = 0",
                    new String[]{String.valueOf(xOrderNo), String.valueOf(xMixCode)});
            if (c.moveToFirst()) Qty = c.getInt(0);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Get_Mix_Qty : " + ex.toString());
            Log.e("ERROR", "Order.Get_Mix_Qty : " + ex.toString());
        } finally {
            if (c != null) c.close();
        }
        return Qty;
    }

    /**
     * Get_Mix_Qty in the mix item's default unit, whole units only.
     */
    public static Integer Get_Mix_QtyCS(Context context, String xOrderNo, String xMixCode) {
        // Converts a set count into the mix item's default unit. For example, 25 sets with a
        // default UnitFactor of 12 give 25 / 12 = 2.08, truncated to 2. A factor of 0 or below
        // returns the set count unchanged. The local UnitFactor hides the static line field.
        Integer Qty = Get_Mix_Qty(context, xOrderNo, xMixCode);
        Double UnitFactor = Products.Get_UnitFactor_Default(context, xMixCode);
        return (UnitFactor > 0) ? (int) (Qty / UnitFactor) : Qty;
    }

    /**
     * Sets every component line of the mix to xNewQty mix units, counted in the unit last loaded
     * into Products.UnitOfItem, times the component's quantity per set, and reprices the line.
     */
    public static boolean Update_Detail_Qty_byMix(Context context, String xOrderNo, String xMixCode, Integer xNewQty) {
        boolean Result = false;
        try {
            // A null unit factor counts as 1, so xNewQty is then taken as a plain set count.
            Double UnitFactor = (Products.UnitOfItem.UnitFactor == null) ? 1.0 : Products.UnitOfItem.UnitFactor;
            // For example, xNewQty 2 with factor 12 gives 24 sets. The int cast truncates any
            // fraction, so 3 with factor 0.5 gives 1.
            int Sets = (int) (xNewQty * UnitFactor);
            // Each component's OrderQty becomes the set count times its own MixItem.Qty. For
            // example, 24 sets of a component needing 3 per set gives 72.
            SQLiteDB.Database().execSQL(" UPDATE OrderDetail SET OrderQty = ? * (SELECT M.Qty FROM MixItem M WHERE M.MixCode = OrderDetail.FlagFree AND M.ItemCode = OrderDetail.ItemCode)"
                    + " WHERE OrderNo = ? AND FlagFree = ? AND IsFree = 0", new Object[]{Sets, xOrderNo, xMixCode});
            // This must run after the quantity update so it prices the new OrderQty. For example,
            // 72 × 120 / 12 gives an Amount of 720.00, and a UnitFactor of 0 or below divides by 1
            // instead.
            SQLiteDB.Database().execSQL(" UPDATE OrderDetail SET Amount = ROUND(OrderQty * Price / CASE WHEN UnitFactor > 0 THEN UnitFactor ELSE 1 END, 2), last_modified = ?"
                    + " WHERE OrderNo = ? AND FlagFree = ? AND IsFree = 0", new Object[]{RBS.LastModifiled(context), xOrderNo, xMixCode});
            // NetAmount is set to the undiscounted Amount, so it must follow the Amount update
            // above.
            SQLiteDB.Database().execSQL(" UPDATE OrderDetail SET NetAmount = Amount WHERE OrderNo = ? AND FlagFree = ? AND IsFree = 0", new Object[]{xOrderNo, xMixCode});
            // Result is true only when all three statements ran without an exception.
            Result = true;
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Update_Detail_Qty_byMix : " + ex.toString());
            Log.e("ERROR", "Order.Update_Detail_Qty_byMix : " + ex.toString());
        }
        return Result;
    }

    /**
     * The activity description printed for a free line's FlagFree code, or "" when there is none.
     */
    public static String Get_Free_ActDesc(Context context, String xFlagFree) {
        String ActDesc = "";
        Cursor c = null;
        try {
            // The FlagFree value is bound as the ActCode. A NULL ActDesc, a missing row or an
            // error all return "", and errors are only logged, without a dialog.
            c = SQLiteDB.Database().rawQuery(" SELECT ActDesc FROM Activity WHERE ActCode = ?", new String[]{String.valueOf(xFlagFree)});
            if (c.moveToFirst() && !c.isNull(0)) ActDesc = c.getString(0);
        } catch (Exception ex) {
            Log.e("ERROR", "Order.Get_Free_ActDesc : " + ex.toString());
        } finally {
            if (c != null) c.close();
        }
        return ActDesc;
    }

    /**
     * Cash and cheque van sales are paid on the spot and get no Outstanding row. Money transfer
     * lists Outstanding invoices, so each posted one of this salesman that is missing is added
     * here, fully paid.
     */
    public static boolean Insert_Outstanding_byPass(Context context) {
        boolean Result = false;
        try {
            // NOT EXISTS skips headers that already have an Outstanding row for the same customer
            // and number, so running this again adds nothing twice. Each new row has Balance and
            // PayTotal both set to NetTotal, Completely 1 and TransferAmt 0. The salesman is taken
            // from the shared Sales.SalesNo, which must be loaded first.
            SQLiteDB.Database().execSQL(" INSERT INTO Outstanding (CustNo, InvNumber, InvDate, Balance, PayTotal, Completely, TransferAmt, CompanyID, BranchCode, last_modified)"
                    + " SELECT H.CustNo, H.OrderNo, H.OrderDate, H.NetTotal, H.NetTotal, 1, 0, H.CompanyID, H.BranchCode, ? FROM OrderHeader H"
                    + " WHERE H.SalesNo = ? AND H.OrderStatus = 'P' AND H.OrderType IN ('VSCA','VSCQ')"
                    + " AND NOT EXISTS (SELECT 1 FROM Outstanding O WHERE O.CustNo = H.CustNo AND O.InvNumber = H.OrderNo)",
                    new Object[]{RBS.LastModifiled(context), Sales.SalesNo});
            Result = true;
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Insert_Outstanding_byPass : " + ex.toString());
            Log.e("ERROR", "Order.Insert_Outstanding_byPass : " + ex.toString());
        }
        return Result;
    }

    public static boolean Update_Detail_Price(Context context,String xOrderNo, Short xSeq, String xItemCode,
                                              Double xPrice, Double xAmount, Double xNetAmount, Double xVatAmount,Double xNetAmountOfTax) {
        // One timestamp is taken before the update and written as last_modified alongside the five
        // money columns.
        String lastmodified = RBS.LastModifiled(context);
        try {
            ContentValues cvDetail = new ContentValues();
            cvDetail.put("Price", xPrice);
            cvDetail.put("Amount", xAmount);
            cvDetail.put("NetAmount", xNetAmount);
            cvDetail.put("VatAmount", xVatAmount);
            cvDetail.put("NetAmountOfTax", xNetAmountOfTax);
            cvDetail.put("last_modified", lastmodified);

            // String keys are escaped with sqlText, and xSeq is concatenated as a number. The
            // IsFree = 0 test keeps any free line with the same order, Seq and item unchanged.
            String xWhereClause = " OrderNo = " + sqlText(xOrderNo);
            xWhereClause = xWhereClause + " AND Seq = " + xSeq;
            xWhereClause = xWhereClause + " AND ItemCode = " + sqlText(xItemCode);
            xWhereClause = xWhereClause + " AND IsFree = 0";

            // The outcome goes into the shared result field and is returned from there. An
            // exception sets it to false.
            result = DBAdapter.ExecuteNonQuery_Update(context,"OrderDetail", xWhereClause, cvDetail);

        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Update_Detail_Price : " + ex.toString());
            Log.e("ERROR", "Order.Update_Detail_Price : " + ex.toString());
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    public static Cursor Select_for_DCI(Context context,String xOrderNo, Boolean DiscGroup,Boolean FreeItem, Boolean FreeGroup) {
        Cursor cDetail = null;
        try {
            cmdtext = " SELECT DISTINCT D.ItemCode";
            cmdtext = cmdtext + ", D.ItemCode AS SuperSKU";
            cmdtext = cmdtext + " ,SUM(D.OrderQty) AS OrderQty";
            // Per item over paid lines: the summed OrderQty, and Amount less AvgGroupDisc,
            // FreeItemDisc and FreeAvgGroupDisc, with ItemDisc left in. For example, 1000 - 50 -
            // 20 - 0 gives 930. Item's VatStatus, NoDisc and Factor6 come along for the caller.
            cmdtext = cmdtext + " ,SUM(D.Amount-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS Amount";
            cmdtext = cmdtext + " ,Item.VatStatus,Item.NoDisc, Item.Factor6";
            cmdtext = cmdtext
                    + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode";
            // These conditions sit in the ON clause of an inner join, where they filter rows the
            // same way a WHERE clause would.
            cmdtext = cmdtext + " AND D.OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND D.IsFree = 0";
            // Each true flag drops lines whose FreeBy equals that code. When both free flags are
            // true, the two codes are excluded together in one NOT IN test.
            if (DiscGroup) {
                cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'"; // หมวดวงเงินหลายระดับ
            }
            if (FreeItem && FreeGroup) {
                cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')"; // สินค้าซื้อแจกฟรี, หมวดซื้อแจกฟรี
            } else {
                if (FreeItem) {
                    cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'"; // สินค้าซื้อแจกฟรี
                }
                if (FreeGroup) {
                    cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'"; // หมวดซื้อแจกฟรี
                }
            }
            cmdtext = cmdtext + " GROUP BY D.ItemCode";
            cmdtext = cmdtext + " ORDER BY D.ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_for_DCI : " + ex.toString());
            Log.e("ERROR", "Order.Select_for_DCI : " + ex.toString());
            ex.printStackTrace();
            result = false;
        }
        return cDetail;
    }

    public static Cursor Select_for_FRI(Context context,String xOrderNo, Boolean DiscItem, Boolean DiscGroup,Boolean FreeGroup) {
        Cursor cDetail = null;
        try {
            cmdtext = " SELECT DISTINCT D.ItemCode";
            cmdtext = cmdtext + ", D.ItemCode AS SuperSKU";
            cmdtext = cmdtext + " ,SUM(D.OrderQty) AS OrderQty";
            // Per item over paid lines, this Amount subtracts ItemDisc, AvgGroupDisc and
            // FreeAvgGroupDisc but keeps FreeItemDisc in. For example, 1000 - 30 - 50 - 0 gives
            // 920.
            cmdtext = cmdtext + " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeAvgGroupDisc) AS Amount";
            cmdtext = cmdtext + " ,Item.VatStatus,Item.NoDisc, Item.Factor6";
            cmdtext = cmdtext + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode";
            cmdtext = cmdtext + " AND D.OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND D.IsFree = 0";
            // Each true flag excludes lines whose FreeBy equals that one code. Unlike
            // Select_for_DCI, the FRG test here does not depend on another flag.
            if (DiscItem) {
                cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'"; //ยกเว้น ส่วนลดต่อสินค้า
            }
            if (DiscGroup) {
                cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'"; // ยกเว้น หมวดวงเงินหลายระดับ
            }
            if (FreeGroup) {
                cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'"; // ยกเว้น หมวดซื้อแจกฟรี
            }
            cmdtext = cmdtext + " GROUP BY D.ItemCode";
            cmdtext = cmdtext + " ORDER BY D.ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_for_FRI : " + ex.toString());
            Log.e("ERROR", "Order.Select_for_FRI : " + ex.toString());
            ex.printStackTrace();
            result = false;
        }
        return cDetail;
    }

    public static Cursor Select_for_DCG(Context context,String xOrderNo,
                                        String xPromCode, Boolean DiscItem, Boolean FreeItem, Boolean FreeGroup) {
        Cursor cDetail = null;
        try {
            // Starts from PromGroupItem, so every item listed for the group appears with its
            // MinimumOrder, whether or not it was ordered. SumAmount subtracts ItemDisc,
            // FreeItemDisc and FreeAvgGroupDisc but leaves AvgGroupDisc in.
            cmdtext = " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder ";
            cmdtext = cmdtext + ",SUM(D.OrderQty) AS SumOrderQty ";
            cmdtext = cmdtext + ",SUM(D.Amount-D.ItemDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS SumAmount";
            cmdtext = cmdtext + " FROM PromGroupItem PGI LEFT OUTER JOIN OrderDetail D";
            cmdtext = cmdtext + " ON PGI.ItemCode = D.ItemCode";
            // Because these tests sit in the ON clause of the left outer join, a group item whose
            // lines are all filtered out still yields a row, with SumOrderQty and SumAmount NULL,
            // rather than disappearing.
            cmdtext = cmdtext + " AND D.OrderNo = " + sqlText(xOrderNo);
            cmdtext = cmdtext + " AND D.IsFree = 0";
            if (DiscItem) {
                cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'"; // ยกเว้น ส่วนลดต่อสินค้า
            }
            if (FreeItem && FreeGroup) {
                cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')"; // ยกเว้น สินค้าซื้อแจกฟรี, หมวดซื้อแจกฟรี
            } else {
                if (FreeItem) {
                    cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'"; // ยกเว้น สินค้าซื้อแจกฟรี
                }
                if (FreeGroup) {
                    cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'"; // ยกเว้น หมวดซื้อแจกฟรี
                }
            }
            cmdtext = cmdtext + " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder";
            // The group code filter is applied after grouping. It works because GroupCode is one
            // of the GROUP BY columns, so it keeps only the groups for xPromCode.
            cmdtext = cmdtext + " HAVING PGI.GroupCode =" + sqlText(xPromCode);
            cmdtext = cmdtext + " ORDER BY PGI.GroupCode,PGI.ItemCode";
            cDetail = DBAdapter.ExecuteQuery(cmdtext);
        } catch (Exception ex) {
            RBS.MessageBox(context, "ERROR", "Order.Select_for_DCG : " + ex.toString());
            Log.e("ERROR", "Order.Select_for_DCG : " + ex.toString());
            ex.printStackTrace();
            result = false;
        }
        return cDetail;
    }

    /**
     * Static holder with no methods: one discount record shared by the whole process. Its fields
     * start at null or 0 until something assigns them.
     */
    public static class Detail_Discount {
        public static Boolean IsRecord;
        public static double DiscountAmount;
        public static String DiscountCode;
        public static double DiscountLevel1;
        public static double DiscountLevel2;
        public static double DiscountLevel3;
        public static double DiscountAmountPercent;
        public static double DiscountAmountBaht;

        public static String DiscountNo;

        public static double QtyActived;
        public static int DiscountStep; // Step No.
        public static String DiscountType;
        public static String DocNo;
        public static String DocType;
        public static String Code;
    }

    /**
     * Static holder for one budget record, with no methods. Every field is null until assigned.
     */
    public static class Budget {
        public static Boolean IsRecord;
        public static String PromType;
        public static String PromNo;
        public static String CostCenterCode;
        public static String AccountCode;
        public static String SubAccountCode;
        public static String BudgetCode;
    }// Budget
}
