package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every method here works through the static db handle, which must already be open before any of
 * them is called. In the query methods a null db throws straight to the caller. In the update
 * methods it is caught and reported as false.
 */
public class SQLiteDB extends SQLiteOpenHelper {   
	private static SQLiteDatabase db;

            // Table:CountStkDetail
            public static Cursor queryCountStkDetailForSendData(String SalesNo, String TableName) {
                // Each query method returns an open Cursor that the caller must close. The SalesNo
                // and TableName arguments do not enter the SQL.
                String Fav = " SELECT d.CountNo,d.ItemCode,d.Cost,d.Price,d.PackSize,d.OnhandQty,d.OnhandAmt,d.CountQty,d.CountAmt,d.DiffQty,d.DiffAmt,h.SyncStatus ";
                Fav = Fav + " FROM CountStkDetail d INNER JOIN CountStkHeader h ON d.CountNo=h.CountNo ";
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2' AND h.CountStatus='P')";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:CustStockDetail
            public static Cursor queryCustStockDetailForSendData(String SalesNo, String TableName) {
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
                dateTimeFormat.format(new Date());

                String Fav = " SELECT d.*, h.SyncStatus ";
                // The inner join drops detail rows that have no matching header. Each detail row
                // is sent or held according to its header's SyncStatus, not any status of its own.
                Fav = Fav + " FROM CustStockDetail d INNER JOIN CustStockHeader h ON d.CountNo=h.CountNo ";
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') AND h.CountStatus='N'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:CustStockHeader
            public static Cursor queryCustStockHeaderForSendData(String SalesNo, String TableName) {
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
                dateTimeFormat.format(new Date());

                // Header rows are restricted to CountStatus 'N' as well as a pending sync status.
                // queryCustStockDetailForSendData applies the same condition through its join.
                String Fav = " SELECT * FROM CustStockHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:ExpenseTransac
            public static Cursor queryExpenseTransacForSendData(String SalesNo, String TableName) {
                // No RTRIM here, so SyncStatus must be stored as exactly '0' or '2' for the row to
                // be picked up. UpdateTableExpenseTransacSyncStatus uses the same untrimmed test.
                String Fav = " SELECT * FROM ExpenseTransac WHERE (SyncStatus IS NULL or SyncStatus='0' or SyncStatus='2')";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:ExchangeHeader
            public static Cursor queryExchangeHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM ExchangeHeader WHERE (SyncStatus IS NULL or SyncStatus='0' or SyncStatus='2')";

                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:ExchangeDetail
            public static Cursor queryExchangeDetailForSendData(String SalesNo, String TableName) {
                // Joined on DocNo, and the filter matches queryExchangeHeaderForSendData exactly,
                // without RTRIM.
                String Fav = " SELECT D.*, H.SyncStatus FROM ExchangeDetail D";
                Fav = Fav + " INNER JOIN ExchangeHeader H ON D.DocNo = H.DocNo";
                Fav = Fav + " WHERE (H.SyncStatus IS NULL or H.SyncStatus='0' or H.SyncStatus='2')";

                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:OrderDetail
            public static Cursor queryOrderDetailForSendData(String SalesNo, String TableName) {
                // The column list is fixed, so a column added to OrderDetail is not sent until it
                // is listed here. The four unprefixed names are resolved by SQLite from whichever
                // joined table holds them.
                String Fav = " SELECT d.OrderNo,d.Seq,d.ItemCode,d.IsFree,d.PackSize,d.OrderQty,d.UnitCode,d.UnitFactor,d.Cost,d.Price,d.Amount,d.ItemDisc,d.DiscLevel1,d.DiscLevel2,d.DiscLevel3,d.ItemDiscPerAmt,d.ItemDiscBaht,d.AvgGroupDisc,d.GroupDiscLevel1,d.GroupDiscLevel2,d.GroupDiscLevel3,d.GroupDiscPerAmt,d.GroupDiscBaht,d.AvgCustDisc,d.AvgShopTypeDisc,d.AvgDiscPer,d.AvgDiscBaht,d.NetAmount,d.VatAmount,d.FreeBy,d.Selected,d.WhsCode,d.ItemPoint,d.GroupPoint,d.FlagFree,d.FreeByPromType,d.FreeByPromNo,d.FreeByPromCode,d.FreeByStepNo,d.GLAccount,d.OrderType,d.PointByPromType,d.PointByPromNo,d.PointByPromCode,d.FreeItemDisc,d.FreeDiscLevel1,d.FreeDiscLevel2,d.FreeDiscLevel3,d.FreeItemDiscPerAmt,d.FreeItemDiscBaht,d.FreeAvgGroupDisc,d.FreeGroupDiscLevel1,d.FreeGroupDiscLevel2,d.FreeGroupDiscLevel3,d.FreeGroupDiscPerAmt,d.FreeGroupDiscBaht,d.BudgetCode,d.AccountCode,d.SubAccountCode,d.CostCenterCode ,PriceOfTax,AmountOfTax,NetAmountOfTax, AvgDiscComboSet ";
                Fav = Fav + ", h.SalesInvoice,h.SalesInvoiceNo, h.SyncStatus ";
                Fav = Fav + " FROM OrderDetail d ";
                Fav = Fav + " INNER JOIN OrderHeader h ON d.OrderNo=h.OrderNo ";
                // Keep this WHERE identical to queryOrderHeaderForSendData, so that the detail
                // rows sent are exactly those of the headers sent. A NULL OrderStatus makes both
                // <> tests NULL, so such orders are never sent.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.OrderStatus) <> 'R' and RTRIM(h.OrderStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:OrderHeader
            public static Cursor queryOrderHeaderForSendData(String SalesNo, String TableName) {
                // RTRIM lets values padded with trailing spaces still match. RTRIM(NULL) stays
                // NULL, so the IS NULL test still catches rows that were never stamped.
                String Fav = " SELECT * FROM OrderHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
        
            // Table:Outstanding
            public static Cursor queryOutstandingForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM Outstanding WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:PaymentDetail
            public static Cursor queryPaymentDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.*, h.SyncStatus";
                Fav = Fav + " FROM PaymentDetail d INNER JOIN PaymentHeader h ON d.PaymentNo=h.PaymentNo ";
                // Same filter as queryPaymentHeaderForSendData. Change both together or details
                // will be sent without their header, or the other way round.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.PaymentStatus) <> 'R' and RTRIM(h.PaymentStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:PaymentHeader
            public static Cursor queryPaymentHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM PaymentHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:RefundDetail
            public static Cursor queryRefundDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.RefundNo,d.Seq,d.ItemCode,d.RTypeCode,d.PackSize,d.RefundQty,d.UnitCode,d.UnitFactor,d.Price,d.Amount,d.VatAmount,d.NetAmount,d.RefInvNo,d.RefInvDate,d.AvgDiscPerAmt,d.AvgDiscBaht,h.CustNo,h.SyncStatus";
                Fav = Fav + " FROM RefundDetail d INNER JOIN RefundHeader h ON d.RefundNo=h.RefundNo ";
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.RefundStatus) <> 'R' and RTRIM(h.RefundStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:RefundHeader
            public static Cursor queryRefundHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM RefundHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:ReqDetail
            public static Cursor queryReqDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.ReqNo,d.Seq,d.ItemCode,d.PackSize,d.OnhandQty,d.RequestQty,d.RequestUnitCode,d.RequestUnitFactor, h.SyncStatus ";
                Fav = Fav + " FROM ReqDetail d INNER JOIN ReqHeader h ON d.ReqNo=h.ReqNo ";
                // Requisitions exclude only status 'R'. Unlike orders, payments and refunds,
                // status 'N' is still sent.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.ReqStatus) <> 'R'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:ReqHeader
            public static Cursor queryReqHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM ReqHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:Sales
            public static Cursor querySalesForSendData(String SalesNo, String TableName) {
                // No WHERE clause: the whole table is read on every send, whatever has been sent
                // before.
                String Fav = " SELECT * FROM Sales";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:SalesPlan
            public static Cursor querySalesPlanForSendData(String SalesNo, String TableName) {
                // Every SalesPlan row goes out on each send. Only the listed columns are read, so
                // new columns must be added here.
                String Fav = " SELECT SalesNo,PlanDate,CustNo,Visit,VisitDate,VisitReason1,VisitReason2,VisitReason3,VisitReason4,VisitReason5,VisitReason6,VisitReason7,VisitReason8,VisitReason9,VisitReason10,ReasonCode,CompanyID,BranchCode,VisitReason11,VisitReason12,VisitReason13,VisitReason14,VisitReason15, Latitude,Longitude,SatelliteTime,CustOneTime_DocNo,ReasonDesc,VisitTime";
                Fav = Fav + " FROM SalesPlan";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:StockOnVan
            public static Cursor queryStockOnVanForSendData(String SalesNo, String TableName) {
                // Full table read with a fixed column list. No sync filter applies to van stock.
                String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty";
                Fav = Fav + " FROM StockOnVan";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:SurveyTransac
            public static Cursor querySurveyTransacForSendData(String SalesNo, String TableName) {
                // Full table read. SurveyStatus is sent as a column but does not filter rows,
                // unlike querySurveyTransHeaderForSendData.
                String Fav = " SELECT SalesNo,SurveyDate,CustNo,SetNo,QuesNo,AnswerDesc,AnswerYesNo,AnswerChoice1,AnswerChoice2,AnswerChoice3,AnswerChoice4,AnswerChoice5,AnswerChoice6,AnswerChoice7,AnswerChoice8,AnswerChoice9,AnswerChoice10,SurveyStatus,CompanyID,BranchCode";
                Fav = Fav + " FROM SurveyTransac";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:SurveyTransHeader
            public static Cursor querySurveyTransHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT * FROM SurveyTransHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(SurveyStatus) <> 'R' and RTRIM(SurveyStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:SurveyTransDetail
            public static Cursor querySurveyTransDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.SurveyNo,d.SetNo,d.QuesNo,d.AnswerDesc,d.AnswerYesNo,d.AnswerChoice1,d.AnswerChoice2,d.AnswerChoice3,d.AnswerChoice4,d.AnswerChoice5,d.AnswerChoice6,d.AnswerChoice7,d.AnswerChoice8,d.AnswerChoice9,d.AnswerChoice10,d.OtherChoice, h.SyncStatus";
                Fav = Fav + " FROM SurveyTransDetail d INNER JOIN SurveyTransHeader h ON d.SurveyNo=h.SurveyNo ";
                // Mirrors the header filter in querySurveyTransHeaderForSendData, so details
                // follow their survey header.
                Fav = Fav + " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.SurveyStatus) <> 'R' and RTRIM(h.SurveyStatus) <> 'N' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:transac_detail_discount
            public static Cursor queryTransac_detail_discountForSendData(String SalesNo, String TableName) {
                // Full table read of every column, with no sync filter.
                String Fav = " SELECT *";
                Fav = Fav + " FROM transac_detail_discount ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:Transac_Header
            public static Cursor queryTransHeaderForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT DocNo,TransacType,DocDate,DocTime,SalesNo,VanNo,FromVanNo,DocStatus ";
                // This one selects on Export = '1' and DocStatus rather than SyncStatus. A NULL
                // DocStatus or Export never matches, so such rows are not sent.
                Fav = Fav + " FROM Transac_Header WHERE RTRIM(DocStatus) in ('F','C','X') and RTRIM(Export)='1'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:TransMoneyHeader
            public static Cursor queryTransMoneyHeaderForSendData(String SalesNo, String TableName) {
                // SyncStatus is compared with the number 0 here but with the string '2'. Under
                // SQLite's comparison rules the outcome depends on the column's declared type, so
                // keep the detail query below using the same form.
                String Fav = " SELECT * FROM TransMoneyHeader WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R'";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:TransMoneyDetail
            public static Cursor queryTransMoneyDetailForSendData(String SalesNo, String TableName) {
                String Fav = " SELECT d.*, h.SyncStatus ";
                Fav = Fav + " FROM TransMoneyDetail d INNER JOIN  TransMoneyHeader h ON d.DocNo=h.DocNo ";
                // The filter has to select the same documents as queryTransMoneyHeaderForSendData,
                // so that each detail travels with its header.
                Fav = Fav + " WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            // Table:WorkingTime
            public static Cursor queryWorkingTimeForSendData(String SalesNo, String TableName) {
                // Whole WorkingTime table, fixed column list, no sync filter.
                String Fav = " SELECT SalesNo,WorkDate,TimeIn,TimeOut,CustNo,Task1,Task2,Task3,Task4,Task5,Task6,Task7,Task8,Task9,Task10,Task11,Task12,Task13,Task14,Task15,IsVerify,Latitude,Longitude,SatelliteTime";
                Fav = Fav + " FROM WorkingTime";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }
        
            // Table:Target
            public static Cursor queryTargetForSendData(String SalesNo, String TableName) {
                // Only Target rows of type '00' are sent, with no sync status check.
                String Fav = " SELECT * FROM Target WHERE TargetType = '00' ";
                Cursor c = db.rawQuery(Fav, null);
                return c;
            }

            /**
             * iStatus "true" inserts a new CustomerPhoto row holding only PhotoExport; any other
             * value updates every row instead. A null iStatus throws inside the try and makes the
             * method return false without touching the table.
             */
            public static boolean UpdateTableCustomerPhotoExport(String iStatus, String iPhotoExport)  {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("PhotoExport", iPhotoExport);

                    if (iStatus.equals("true")) {
                        db.insert("CustomerPhoto", null, initialValues);
                        result = true;
                    } else {
                        // A null where clause updates every row in CustomerPhoto, whatever its
                        // current state, so result is true whenever the table has at least one
                        // row.
                        result = 0 < db.update("CustomerPhoto", initialValues, null, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustomerPhotoExport : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoExport)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }

            /**
             * On update, only rows still matching the pending filter (NULL, '0' or '2' after
             * RTRIM) get the new SyncStatus. Rows already set to another value are left alone, so
             * the call can return false when nothing is pending.
             */
            public static boolean UpdateTableCustomerPhotoSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();

                    initialValues.put("SyncStatus", iSyncStatus);

                    if (iStatus.equals("true")) {
                        db.insert("CustomerPhoto", null, initialValues);
                        result = true;
                    } else {
                        // Keep this filter in step with the send queries, so that only rows that
                        // were picked up for sending are restamped.
                        String where = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
                        result = 0 < db.update("CustomerPhoto", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustomerPhotoSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }

            /**
             * Here the flag is written to the Export column, not SyncStatus. The update has no
             * where clause, so it touches every CustOneTime row.
             */
            public static boolean UpdateTableCustOneTimeSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();

                    initialValues.put("Export", iSyncStatus);

                    if (iStatus.equals("true")) {
                        db.insert("CustOneTime", null, initialValues);
                        result = true;
                    } else {
                        // A null where clause stamps Export on every CustOneTime row. Result is
                        // false only when the table is empty or the update throws.
                        result = 0 < db.update("CustOneTime", initialValues, null, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustOneTimeSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustOneTimeSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }

            /**
             * Same insert-or-update pattern as the CustomerPhoto sync method. Only pending rows
             * are restamped.
             */
            public static boolean UpdateTableCustomerIssueSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();

                    initialValues.put("SyncStatus", iSyncStatus);

                    if (iStatus.equals("true")) {
                        db.insert("CustomerIssue", null, initialValues);
                        result = true;
                    } else {
                        String where = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
                        result = 0 < db.update("CustomerIssue", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableCustomerIssueSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {

                    Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerIssueSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }

                return result;
            }
            public static boolean UpdateTableExpenseTransacSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;
                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("SyncStatus", iSyncStatus);
                    if (iStatus.equals("true")) {
                        db.insert("ExpenseTransac", null, initialValues);
                        result = true;
                    } else {
                        // This compares without RTRIM, like queryExpenseTransacForSendData, so a
                        // value such as '0 ' with a trailing space is not matched here.
                        String where = "(SyncStatus IS NULL OR SyncStatus IN ('0','2'))";
                        result = 0 < db.update("ExpenseTransac", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableExpenseTransacSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {
                    Log.e("ERROR", "ERROR IN CODE(UpdateTableExpenseTransacSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }
                return result;
            }

            /**
             * Only header rows are restamped. ExchangeDetail has no status of its own in the send
             * query, because it follows this header through the join.
             */
            public static boolean UpdateTableExchangeHeaderSyncStatus(String iStatus, String iSyncStatus) {
                Boolean result = false;
                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("SyncStatus", iSyncStatus);
                    if (iStatus.equals("true")) {
                        db.insert("ExchangeHeader", null, initialValues);
                        result = true;
                    } else {
                        String where = "(SyncStatus IS NULL OR SyncStatus IN ('0','2'))";
                        result = 0 < db.update("ExchangeHeader", initialValues, where, null);
                    }
                } catch (android.database.SQLException sqlerror) {
                    Log.v("SQLiteDB", "UpdateTableExchangeHeaderSyncStatus : " + sqlerror.getMessage());
                    result = false;
                } catch (Exception e) {
                    Log.e("ERROR", "ERROR IN CODE(UpdateTableExchangeHeaderSyncStatus)(DBAdapter): " + e.toString());
                    result = false;
                }
                return result;
            }
}
