/*
 * Stores and reads exchange documents in the local SQLite tables ExchangeHeader and ExchangeDetail
 * through the SQLiteDB helpers. One header and one detail line at a time live in the static fields
 * of Header and Detail. Get_Header and Get_Detail load a row into them, and Save_, Update_ and
 * some other writes read from them, so a caller must fill or load those fields before writing.
 * Every method shares the static cmdtext and result fields, so calls made at the same time
 * overwrite each other's values. Failures are caught inside each method: Boolean methods return
 * false after a message box and a log entry, Cursor methods return null, and the counting and
 * summing helpers only log and return 0 or an empty string.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

public class Exchange {
    /**
     * Holds the SQL text of the most recent query; each query method overwrites it before running,
     * so its value only describes the last call.
     */
    private static String cmdtext;
    /**
     * Shared return holder for the Boolean methods; each of them assigns it on every path before
     * returning it.
     */
    private static Boolean result;

    /**
     * String.valueOf turns a null argument into the text null, so a null key is compared as the
     * quoted word rather than SQL NULL; sqlEscapeString wraps the value in single quotes and
     * doubles any quote inside, e.g. O'Neil becomes 'O''Neil'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * A single exchange header shared by every caller; IsRecord tells whether the last Get_Header
     * found a row, and Latitude, Longitude and SatelliteTime are written by Save_Header but never
     * loaded by Get_Header, so they keep whatever was last assigned.
     */
    public static class Header {
        public static Boolean IsRecord;
        public static String  DocNo;
        public static String  DocDate;
        public static String  DocTime;
        public static String  SalesNo;
        public static String  VanNo;
        public static String  CustNo;
        public static String  RefNo;
        public static String  RefDate;
        public static String  VatType;
        public static Double  AmountTotal;
        public static Double  VatTotal;
        public static Double  NetTotal;
        public static String  DocStatus;
        public static String  Note;
        public static String  ExchangeType;
        public static String  CompanyID;
        public static String  BranchCode;
        public static Short   SyncStatus;
        public static String Latitude;
        public static String Longitude;
        public static String SatelliteTime;
    }
    
    /**
     * A single exchange detail line shared by every caller; DocNo, Seq, ItemCode and Exchange
     * together form the key that Update_Detail matches on, and QtyCS is filled by the Get_Detail
     * overloads but never written by Save_Detail.
     */
    public static class Detail {
        public static Boolean IsRecord;
        public static String DocNo;
        public static Integer Seq;
        public static String  ItemCode;
        public static Short   Exchange;
        public static String  UnitCode;
        public static Double  UnitFactor;
        public static Double  Price;
        public static Integer Qty;
        public static Integer QtyCS;
        public static Double  Amount;
        public static Double  VatAmount;
        public static Double  NetAmount;
        public static String ExchangeType ;
        public static String ExByCode ;
        public static Integer ExBySeq;
    }

    /**
     * Loads the header for xDocNo into Header and returns true whenever the query ran, even if no
     * row exists; callers tell found from new by Header.IsRecord.
     */
    public static Boolean Get_Header(Context context, String xDocNo) {
        try {
            cmdtext = " select * from exchangeheader where docno = " + quote(xDocNo);
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            // Only the first row is read; more rows for the same DocNo would be ignored.
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    Header.IsRecord = true;
                    // DocNo is taken from the argument rather than the column, so Header.DocNo
                    // keeps the caller's exact spelling.
                    Header.DocNo = xDocNo;
                    
                    Header.DocDate = cs.getString(cs.getColumnIndex("DocDate"));
                    Header.DocTime = cs.getString(cs.getColumnIndex("DocTime"));
                    Header.SalesNo = cs.getString(cs.getColumnIndex("SalesNo"));
                    Header.VanNo = cs.getString(cs.getColumnIndex("VanNo"));
                    Header.CustNo = cs.getString(cs.getColumnIndex("CustNo"));
                    Header.RefNo = cs.getString(cs.getColumnIndex("RefNo"));
                    Header.RefDate = cs.getString(cs.getColumnIndex("RefDate"));
                    Header.VatType = cs.getString(cs.getColumnIndex("VatType"));
                    Header.AmountTotal = cs.getDouble(cs.getColumnIndex("AmountTotal"));
                    Header.VatTotal = cs.getDouble(cs.getColumnIndex("VatTotal"));
                    Header.NetTotal = cs.getDouble(cs.getColumnIndex("NetTotal"));
                    Header.DocStatus = cs.getString(cs.getColumnIndex("DocStatus"));
                    Header.Note = cs.getString(cs.getColumnIndex("Note"));
                    Header.ExchangeType = cs.getString(cs.getColumnIndex("ExchangeType"));
                    Header.CompanyID =cs.getString(cs.getColumnIndex("CompanyID"));
                    Header.BranchCode =cs.getString(cs.getColumnIndex("BranchCode"));
                    Header.SyncStatus = cs.getShort(cs.getColumnIndex("SyncStatus"));
                }
            } else {
                // No row: the header is marked as new with status N and SyncStatus 0, but the
                // other Header fields are not cleared and still hold the previous document's
                // values until the caller sets them.
                Header.IsRecord = false;
                Header.DocNo = xDocNo;
                Header.DocStatus = "N"; // New Record
                Header.SyncStatus = 0;
            }
            cs.close();
            // True here means only that the lookup succeeded, not that a record was found.
            result = true;
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Get_Header : " + ex.toString());
            Log.e("ERROR", "Exchange.Get_Header : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts a new ExchangeHeader row built from every Header field, so Header must be completely
     * filled first; the result is whatever ExecuteNonQuery_Insert reports.
     */
    public static Boolean Save_Header(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("DocNo",Header.DocNo);
            cv.put("DocDate",Header.DocDate);
            cv.put("DocTime",Header.DocTime);
            cv.put("SalesNo",Header.SalesNo);
            cv.put("VanNo",Header.VanNo);
            cv.put("CustNo",Header.CustNo);
            cv.put("RefNo",Header.RefNo);
            cv.put("RefDate",Header.RefDate);
            cv.put("VatType",Header.VatType);
            cv.put("AmountTotal",Header.AmountTotal);
            cv.put("VatTotal",Header.VatTotal);
            cv.put("NetTotal",Header.NetTotal);
            cv.put("DocStatus",Header.DocStatus);
            cv.put("Note",Header.Note);
            cv.put("ExchangeType",Header.ExchangeType);
            cv.put("CompanyID",Header.CompanyID);
            cv.put("BranchCode",Header.BranchCode);
            cv.put("SyncStatus",Header.SyncStatus);
            cv.put("Latitude",Header.Latitude);
            cv.put("Longitude",Header.Longitude);
            cv.put("SatelliteTime",Header.SatelliteTime);

            // Insert, not upsert: an existing document is changed through Update_Header or the
            // narrower update methods instead.
            result = SQLiteDB.ExecuteNonQuery_Insert(context,"ExchangeHeader", cv);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Save_Header : " + ex.toString());
            Log.e("ERROR", "Exchange.Save_Header : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Rewrites only the totals, DocStatus and Note of the row whose DocNo is Header.DocNo;
     * SyncStatus and the remaining columns are left as stored.
     */
    public static Boolean Update_Header(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("AmountTotal",Header.AmountTotal);
            cv.put("VatTotal",Header.VatTotal);
            cv.put("NetTotal",Header.NetTotal);
            cv.put("DocStatus",Header.DocStatus);
            cv.put("Note",Header.Note);
            String xWhereClause = " DocNo = " + quote(Header.DocNo) ;
            result = SQLiteDB.ExecuteNonQuery_Update(context,"ExchangeHeader", xWhereClause, cv);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Update_Header : " + ex.toString());
            Log.e("ERROR", "Exchange.Update_Header : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the note of xDocNo but takes SyncStatus from the shared Header, so Header.SyncStatus
     * must already hold the intended value; errors are reported under the Update_Header label.
     */
    public static Boolean Update_Header_Note(Context context, String xDocNo, String xNote) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Note",xNote);
            cv.put("SyncStatus",Header.SyncStatus);
            String xWhereClause = " DocNo = " + quote(xDocNo) ;
            result = SQLiteDB.ExecuteNonQuery_Update(context,"ExchangeHeader", xWhereClause, cv);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Update_Header : " + ex.toString());
            Log.e("ERROR", "Exchange.Update_Header : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Removes only the header row; the document's lines remain in ExchangeDetail until
     * Delete_Detail(context, xDocNo) is called.
     */
    public static Boolean Delete_Header(Context context, String xDocNo) {
        try {
            String xWhereClause = " DocNo = " + quote(xDocNo) ;
            result = SQLiteDB.ExecuteNonQuery_Delete(context,"ExchangeHeader", xWhereClause);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Delete_Header : " + ex.toString());
            Log.e("ERROR", "Exchange.Delete_Header : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a cursor of the distinct document dates; docdate is also aliased as _id because
     * Android CursorAdapter needs an _id column. The caller owns and must close the cursor, and
     * gets null if the query fails.
     */
    public static Cursor Select_DocDate(Context context) {
        Cursor cs = null;
        try {
            // Dates are sorted as stored, in descending order, so the newest first only if the
            // stored format sorts that way.
            cmdtext = " select distinct docdate as DocDate, docdate as _id from exchangeheader order by docdate desc";
            cs = SQLiteDB.ExecuteQuery(cmdtext);
        } catch (Exception ex) {
            RBS.MessageBox(context,"ERROR", "Exchange.Select_DocDate : " + ex.toString());
            Log.e("ERROR", "Exchange.Select_DocDate : "+ex.toString());
            ex.printStackTrace();
        }
        return cs;
    }

    /**
     * Lists the headers of one date with the customer name for display; the inner join drops any
     * header whose CustNo has no Customer row.
     */
    public static Cursor Select_Header_List(Context context, String xDocDate) {
        Cursor cs = null;
        try {
            // With a single DocDate in the filter, the repeated DocDate sort keys change nothing
            // and the rows come out by DocTime, latest first.
            cmdtext = " SELECT H.DocNo AS _id,H.DocNo,H.DocDate,H.NetTotal,H.CustNo,H.DocStatus " +
                    "       ,C.CustName ,H.SyncStatus " +
                    " FROM ExchangeHeader H " +
                    " INNER JOIN Customer C ON H.CustNo = C.CustNo" +
                    " WHERE H.DocDate = " + quote(xDocDate) + " "+
                    " ORDER BY H.DocDate DESC, H.DocDate DESC, H.DocTime DESC";
            cs = SQLiteDB.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            RBS.MessageBox(context,"ERROR", "Exchange.Select_Header_List : " + e.toString());
            Log.e("ERROR", "Exchange.Select_Header_List : "+e.toString());
            e.printStackTrace();
        }
        return cs;
    }

    /**
     * True when the customer already has a non-cancelled document (DocStatus other than C) dated
     * RBS.CurrentDate; the date comes from RBS, not from the caller.
     */
    public static Boolean Exist_Today(Context context, String xCustNo) {
        try {
            // RBS.CurrentDate is placed inside literal single quotes directly, unlike the other
            // values, which go through quote.
            cmdtext = " SELECT * FROM ExchangeHeader WHERE DocStatus <> 'C' AND CustNo = " + quote(xCustNo) + " AND DocDate = '" + RBS.CurrentDate + "'";
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            // Any matching row counts, so two open documents for the same customer still give
            // true.
            if (cs.getCount() > 0)
                result = true;
            else
                result = false;
            cs.close();
        } catch(Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Exist_Today : " + ex.toString());
            Log.e("ERROR", "Exchange.Exist_Today : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    // Exchange Detail
    public static Boolean Get_Detail(Context context, String xDocNo, Integer xSeq, String xItemCode) {
        // Loads one detail line matched by DocNo, Seq and ItemCode into Detail and returns true
        // whenever the query ran; found versus not found is signalled by Detail.IsRecord.
        try {
            // Exchange is not part of this filter, so if lines differ only in Exchange, the first
            // row the cursor returns is the one loaded.
            cmdtext = " select * from exchangedetail where docno = " + quote(xDocNo) + " and seq = " + xSeq + " and itemcode = " + quote(xItemCode);
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    Detail.IsRecord = true;
                    Detail.DocNo = xDocNo;
                    Detail.Seq = xSeq;
                    Detail.ItemCode = xItemCode;

                    Detail.Exchange = cs.getShort(cs.getColumnIndex("Exchange"));
                    // This overload reads QtyCS from the stored column, while the five-argument
                    // overload derives it from Qty and UnitFactor.
                    Detail.QtyCS = cs.getInt(cs.getColumnIndex("QtyCS"));
                    Detail.Qty = cs.getInt(cs.getColumnIndex("Qty"));
                    Detail.UnitCode = cs.getString(cs.getColumnIndex("UnitCode"));
                    Detail.UnitFactor = cs.getDouble(cs.getColumnIndex("UnitFactor"));
                    Detail.Price = cs.getDouble(cs.getColumnIndex("Price"));
                    Detail.Amount = cs.getDouble(cs.getColumnIndex("Amount"));
                    Detail.VatAmount = cs.getDouble(cs.getColumnIndex("VatAmount"));
                    Detail.NetAmount = cs.getDouble(cs.getColumnIndex("NetAmount"));
                    Detail.ExchangeType = cs.getString(cs.getColumnIndex("ExchangeType"));
                    Detail.ExByCode = cs.getString(cs.getColumnIndex("ExByCode"));
                    // getInt would turn a NULL ExBySeq into a number, so NULL is checked first and
                    // kept as null in Detail.ExBySeq.
                    Detail.ExBySeq = cs.isNull(cs.getColumnIndex("ExBySeq")) ? null : cs.getInt(cs.getColumnIndex("ExBySeq"));
                }
            } else {
                // Not found: only IsRecord and DocNo are set, and Seq, ItemCode and the amounts
                // keep earlier values, so the caller must assign them before Save_Detail.
                Detail.IsRecord = false;
                Detail.DocNo = xDocNo;
            }
            cs.close();
            result = true;
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Get_Header : " + ex.toString());
            Log.e("ERROR", "Exchange.Get_Header : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as the four-argument overload but also matched on Exchange, so it can address
     * one specific line when several share Seq and ItemCode.
     */
    public static Boolean Get_Detail(Context context, String xDocNo, Integer xSeq, String xItemCode, Short xExchange) {
        try {
            // xSeq and xExchange are concatenated as text, so a null one produces = null, which
            // matches no row and leads to the not-found branch.
            cmdtext = " select * from exchangedetail " +
                                           "where docno = " + quote(xDocNo) +
                                           "  and seq = " + xSeq +
                                           "  and itemcode = " + quote(xItemCode) +
                                           "  and exchange = " + xExchange;

            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    Detail.IsRecord = true;
                    Detail.DocNo = xDocNo;
                    Detail.Seq = xSeq;
                    Detail.ItemCode = xItemCode;
                    Detail.Exchange = cs.getShort(cs.getColumnIndex("Exchange"));
                    Detail.Qty = cs.getInt(cs.getColumnIndex("Qty"));
                    Detail.UnitCode = cs.getString(cs.getColumnIndex("UnitCode"));
                    Detail.UnitFactor = cs.getDouble(cs.getColumnIndex("UnitFactor"));
                    Detail.Price = cs.getDouble(cs.getColumnIndex("Price"));
                    Detail.Amount = cs.getDouble(cs.getColumnIndex("Amount"));
                    Detail.VatAmount = cs.getDouble(cs.getColumnIndex("VatAmount"));
                    Detail.NetAmount = cs.getDouble(cs.getColumnIndex("NetAmount"));
                    // QtyCS is derived here rather than read: Qty divided by UnitFactor with the
                    // fraction dropped, e.g. Qty 30 with UnitFactor 12 gives 2.5 and then 2. A
                    // UnitFactor of 0 gives Infinity, which the cast turns into Integer.MAX_VALUE.
                    Detail.QtyCS = (int) (Detail.Qty / Detail.UnitFactor);
                    Detail.ExchangeType = cs.getString(cs.getColumnIndex("ExchangeType"));
                    Detail.ExByCode = cs.getString(cs.getColumnIndex("ExByCode"));
                    Detail.ExBySeq = cs.isNull(cs.getColumnIndex("ExBySeq")) ? null : cs.getInt(cs.getColumnIndex("ExBySeq"));
                }
            } else {
                Detail.IsRecord = false;
                Detail.DocNo = xDocNo;
            }
            cs.close();
            result = true;
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Get_Header : " + ex.toString());
            Log.e("ERROR", "Exchange.Get_Header : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts Detail as a new ExchangeDetail row; the caller chooses Seq, and Get_MaxSeq gives the
     * highest Seq already used for the document.
     */
    public static Boolean Save_Detail(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("DocNo",Detail.DocNo);
            cv.put("Seq",Detail.Seq);
            cv.put("ItemCode",Detail.ItemCode);
            cv.put("Exchange",Detail.Exchange);
            cv.put("UnitCode",Detail.UnitCode);
            cv.put("UnitFactor",Detail.UnitFactor);
            cv.put("Price",Detail.Price);
            cv.put("Qty",Detail.Qty);
            cv.put("Amount",Detail.Amount);
            cv.put("VatAmount",Detail.VatAmount);
            cv.put("NetAmount",Detail.NetAmount);
            cv.put("ExchangeType",Detail.ExchangeType);
            cv.put("ExByCode",Detail.ExByCode);
            cv.put("ExBySeq",Detail.ExBySeq);
            result = SQLiteDB.ExecuteNonQuery_Insert(context,"ExchangeDetail", cv);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Save_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Save_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Rewrites the unit, price, quantity, amounts and exchange references of the line keyed by
     * Detail's DocNo, Seq, ItemCode and Exchange; those key columns are not changed here, and
     * Update_Detail_Seq changes Seq.
     */
    public static Boolean Update_Detail(Context context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("UnitCode",Detail.UnitCode);
            cv.put("UnitFactor",Detail.UnitFactor);
            cv.put("Price",Detail.Price);
            cv.put("Qty",Detail.Qty);
            cv.put("Amount",Detail.Amount);
            cv.put("VatAmount",Detail.VatAmount);
            cv.put("NetAmount",Detail.NetAmount);
            cv.put("ExchangeType",Detail.ExchangeType);
            cv.put("ExByCode",Detail.ExByCode);
            cv.put("ExBySeq",Detail.ExBySeq);
            // Seq and Exchange are concatenated as text, so a null value makes the clause match
            // nothing and the update touches no row.
            String xWhereClause = " DocNo = " + quote(Detail.DocNo) + " and Seq = " + Detail.Seq +
                                  " and ItemCode = " + quote(Detail.ItemCode) + " and Exchange = " + Detail.Exchange ;
            result = SQLiteDB.ExecuteNonQuery_Update(context,"ExchangeDetail", xWhereClause, cv);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Update_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Update_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every line of the document, whatever its Seq, item or Exchange value.
     */
    public static Boolean Delete_Detail(Context context, String xDocNo) {
        try {
            String xWhereClause = " DocNo = " + quote(xDocNo) ;
            result = SQLiteDB.ExecuteNonQuery_Delete(context,"ExchangeDetail", xWhereClause);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Delete_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Delete_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Removes all lines of this item in the document, across every Seq and both exchange sides.
     */
    public static Boolean Delete_Detail(Context context, String xDocNo, String xItemCode) {
        try {
            String xWhereClause = " DocNo = " + quote(xDocNo) + " AND ItemCode = " + quote(xItemCode) ;
            result = SQLiteDB.ExecuteNonQuery_Delete(context,"ExchangeDetail", xWhereClause);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Delete_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Delete_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Narrows the item delete to one Exchange value, leaving the item's lines with other values in
     * place.
     */
    public static Boolean Delete_Detail(Context context, String xDocNo, String xItemCode, Short xExchange) {
        try {
            String xWhereClause = " DocNo = " + quote(xDocNo) + " AND ItemCode = " + quote(xItemCode) + " AND Exchange = " + xExchange;
            result = SQLiteDB.ExecuteNonQuery_Delete(context,"ExchangeDetail", xWhereClause);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Delete_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Delete_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Counts the document's lines; a null xDocNo throws in trim, which is caught and gives 0.
     * Failures are only logged, with no message box.
     */
    public static Integer Get_CountDetail(Context context, String xDocNo) {
        Integer CountD = 0;
        try {
            // COUNT always returns exactly one row, so the loop below reads a single value;
            // COUNT(Seq) skips lines whose Seq is NULL.
            cmdtext = " SELECT COUNT(Seq) AS CountD FROM ExchangeDetail WHERE DocNo = " + quote(xDocNo.trim());
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    do {
                        CountD = cs.getInt(cs.getColumnIndex("CountD"));
                    } while (cs.moveToNext());
                }
            }
            cs.close();
        } catch (Exception ex) {
            Log.e("ERROR", "Exchange.Get_CountDetail : "+ex.toString());
            ex.printStackTrace();
            CountD = 0;
        }
        return CountD;
    }

    /**
     * Returns the highest Seq among the document's lines, for numbering a new line; on error it
     * logs and returns 0.
     */
    public static Integer Get_MaxSeq(Context context, String xDocNo) {
        Integer MAXSeq = 0;
        try {
            // MAX yields one row even when the document has no lines, so the loop reads a single
            // value.
            cmdtext = " SELECT MAX(Seq) AS MaxSeq FROM ExchangeDetail WHERE DocNo = " + quote(xDocNo.trim());
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    do {
                        MAXSeq = cs.getInt(cs.getColumnIndex("MaxSeq"));
                    } while (cs.moveToNext());
                }
            }
            cs.close();
        } catch (Exception ex) {
            Log.e("ERROR", "Exchange.Get_MaxSeq : "+ex.toString());
            ex.printStackTrace();
            MAXSeq = 0;
        }
        return MAXSeq;
    }

    /**
     * Cursor of the document's lines with Exchange = 0 only, joined to Item for the description
     * and to Unit for the unit name; lines whose ItemCode has no Item row are left out. The caller
     * closes the cursor, which is null on failure.
     */
    public static Cursor Select_Detail_List(Context context, String xDocNo) {
        Cursor cs = null;
        try {
            // QtyCS is built in SQL as the whole count in the line's unit followed by a space and
            // the unit name, e.g. Qty 30 and UnitFactor 12 give 2.5, which CAST truncates to 2, so
            // the text is 2 followed by the name. When no Unit row matches, UnitName is NULL and
            // the whole concatenation becomes NULL.
            cmdtext = " SELECT D.Seq AS _id, D.Seq ,D.ItemCode,D.Exchange" +
                      "       ,D.Qty,D.UnitCode,D.UnitFactor " +
                      "       ,(CAST((D.Qty / D.UnitFactor) AS INTEGER) || ' ' || Unit.UnitName) AS QtyCS" +
                      "       ,D.Price,D.Amount,D.VatAmount,D.NetAmount "+
                      "       ,D.ExByCode,D.ExBySeq "+
                      "       ,Item.ItemDesc ,Unit.UnitName "+
                      " FROM ExchangeDetail D " +
                      " INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
                      " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                      " WHERE D.DocNo = " + quote(xDocNo) + " AND D.Exchange = 0 ORDER BY D.Seq,D.ItemCode";
            cs = SQLiteDB.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            RBS.MessageBox(context,"ERROR", "Exchange.Select_Detail_List : " + e.toString());
            Log.e("ERROR", "Exchange.Select_Detail_List : "+e.toString());
            e.printStackTrace();
        }
        return cs;
    }

    /**
     * Same columns as Select_Detail_List but includes lines with every Exchange value, ordered by
     * Seq then ItemCode, so both sides of an exchange appear together.
     */
    public static Cursor Select_Detail_List_Seq(Context context, String xDocNo) {
        Cursor cs = null;
        try {
            cmdtext = " SELECT D.Seq AS _id, D.Seq ,D.ItemCode,D.Exchange" +
                      "       ,D.Qty,D.UnitCode,D.UnitFactor " +
                      "       ,(CAST((D.Qty / D.UnitFactor) AS INTEGER) || ' ' || Unit.UnitName) AS QtyCS" +
                      "       ,D.Price,D.Amount,D.VatAmount,D.NetAmount "+
                      "       ,D.ExByCode,D.ExBySeq "+
                      "       ,Item.ItemDesc ,Unit.UnitName "+
                      " FROM ExchangeDetail D " +
                      " INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
                      " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                      " WHERE D.DocNo = " + quote(xDocNo) + " ORDER BY D.Seq,D.ItemCode";
            cs = SQLiteDB.ExecuteQuery(cmdtext);
        } catch (Exception e) {
            RBS.MessageBox(context,"ERROR", "Exchange.Select_Detail_List_Seq : " + e.toString());
            Log.e("ERROR", "Exchange.Select_Detail_List_Seq : "+e.toString());
            e.printStackTrace();
        }
        return cs;
    }

    /**
     * True when the document has at least one line of any kind.
     */
    public static Boolean Exist_Detail(Context context, String xDocNo) {
        try {
            cmdtext = " SELECT * FROM ExchangeDetail WHERE DocNo = " + quote(xDocNo);
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0)
                result = true;
            else
                result = false;
            cs.close();
        } catch(Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Exist_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Exist_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * True when a line with this Seq and ItemCode exists, whatever its Exchange value.
     */
    public static Boolean Exist_Detail(Context context, String xDocNo, Integer xSeq, String xItemCode) {
        try {
            cmdtext = " SELECT * FROM ExchangeDetail WHERE DocNo = " + quote(xDocNo) + " AND Seq = " + xSeq + " AND ItemCode = " + quote(xItemCode);
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0)
                result = true;
            else
                result = false;
            cs.close();
        } catch(Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Exist_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Exist_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * True when the document has a line of this item in this unit with the given Exchange value;
     * unlike the other methods, this one takes Exchange as an Integer.
     */
    public static Boolean Exist_Detail(Context context, String xDocNo, String xItemCode, String xUnitCode, Integer xExchange) {
        try {
            cmdtext = " SELECT * FROM ExchangeDetail WHERE DocNo = " + quote(xDocNo) + " AND ItemCode = " + quote(xItemCode) + " AND UnitCode = " + quote(xUnitCode) + " AND Exchange = " + xExchange;
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0)
                result = true;
            else
                result = false;
            cs.close();
        } catch(Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Exist_Detail : " + ex.toString());
            Log.e("ERROR", "Exchange.Exist_Detail : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * Moves one line to a new Seq; Exchange is not in the filter, so every line sharing the old
     * Seq and ItemCode moves with it. Collisions with lines already at xNewSeq are not checked.
     */
    public static Boolean Update_Detail_Seq(Context context, String xDocNo, Integer xSeqNo, String xItemCode, Integer xNewSeq) {
        try {
            ContentValues cvReturn = new ContentValues();
            cvReturn.put("Seq",xNewSeq);
            String xWhereClause = " DocNo = " + quote(xDocNo) + " AND Seq = " + xSeqNo + " AND ItemCode = " + quote(xItemCode);
            result = SQLiteDB.ExecuteNonQuery_Update(context,"ExchangeDetail", xWhereClause, cvReturn);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Exchange.Update_Detail_Seq : " + ex.toString());
            Log.e("ERROR", "Exchange.Update_Detail_Seq : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Sets a document's DocStatus and resets SyncStatus to 0; RBS.LastModifiled runs before the
     * try block, so an exception there reaches the caller instead of returning false.
     */
    public static Boolean Update_Header_DocStatus(Context context, String xDocNo, String xDocStatus) {
        RBS.LastModifiled(context);
    
        try {
            ContentValues cv = new ContentValues();
            cv.put("DocStatus",xDocStatus);
            // SyncStatus 0 is the same value Get_Header gives a new record.
            cv.put("SyncStatus",0);
            String xWhereClause = " DocNo = " + quote(xDocNo) ;
            result = SQLiteDB.ExecuteNonQuery_Update(context,"ExchangeHeader", xWhereClause, cv);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context,"ERROR", "Update_DocStatus : " + ex.toString());
            Log.e("ERROR", "Update_DocStatus : "+ex.toString());
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Sums Amount over the document's lines with the given Exchange value whose item has VatStatus
     * '1'; lines of other items are excluded by the join and filter. Errors only log and give 0.
     */
    public static Double Get_Amount(Context context, String xDocNo, Short xExchange) {
        Double SumAmount = 0.00D;
        try {
            cmdtext = " SELECT SUM(D.Amount) as sumAmount FROM ExchangeDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
                    " WHERE D.DocNo = " + quote(xDocNo) +
                    " AND D.Exchange = "+xExchange +
                    " AND Item.VatStatus = '1'";

            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    do {
                        SumAmount = cs.getDouble(cs.getColumnIndex("sumAmount"));
                    } while (cs.moveToNext());
                }
            }
            cs.close();
        } catch (Exception ex) {

            Log.e("ERROR", "Exchange.Get_Amount : "+ex.toString());
            ex.printStackTrace();
            SumAmount = 0.00D;
        }
        return SumAmount;
    }

    /**
     * Sums VatAmount of the Exchange = 0 lines for VatStatus '1' items, rounding each line to 2
     * places first, e.g. two lines of 0.333 give 0.33 + 0.33 = 0.66, not 0.67.
     */
    public static Double Get_VatAmount_AX(Context context, String xDocNo) {
        Double SumVatAmount = 0.00D;
        try {
            cmdtext = " SELECT SUM(ROUND(D.VatAmount,2)) as sumVatAmount FROM ExchangeDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
                    " WHERE D.DocNo = " + quote(xDocNo) +
                    " AND D.Exchange = 0"+
                    " AND Item.VatStatus = '1'";

            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    do {
                        SumVatAmount = cs.getDouble(cs.getColumnIndex("sumVatAmount"));
                    } while (cs.moveToNext());
                }
            }
            cs.close();
        } catch (Exception ex) {

            Log.e("ERROR", "Exchange.Get_VatAmount_AX : "+ex.toString());
            ex.printStackTrace();
            SumVatAmount = 0.00D;
        }
        return SumVatAmount;
    }

    /**
     * Returns the DocNo of a non-cancelled document for this customer on xDocDate, or an empty
     * string when there is none or the query fails.
     */
    public static String Get_ExchangeDocNo_Today(Context context, String xCustNo, String xDocDate) {
        String ExchangeDocNo = "";
        try {
            cmdtext = "  SELECT DocNo FROM ExchangeHeader WHERE DocStatus NOT IN ('C') AND DocDate = " + quote(xDocDate) + " AND CustNo = " + quote(xCustNo);
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    do {
                        // Each row overwrites the previous one, so with several open documents the
                        // last row returned wins; the query sets no order.
                        ExchangeDocNo = cs.getString(cs.getColumnIndex("DocNo"));
                    } while (cs.moveToNext());
                }
            }
            cs.close();
        } catch (Exception ex) {

            Log.e("ERROR", "Exchange.Get_ExchangeDocNo_Today : "+ex.toString());
            ex.printStackTrace();
            ExchangeDocNo = "";
        }
        return ExchangeDocNo;
    }

    /**
     * Returns the stored Qty, in base units and not divided by UnitFactor, of the item's Exchange
     * = 0 line in the document. Lines whose UnitCode has no Unit row are excluded by the inner
     * join, and 0 is returned when nothing matches or an error occurs.
     */
    public static Integer Get_ExchangeQty(Context context, String xDocNo, String xItemCode) {
        Integer ExchangeQty = 0;
        try {
            cmdtext = " SELECT Qty,UnitName FROM ExchangeDetail E INNER JOIN Unit U ON E.UnitCode = U.UnitCode " +
                      " WHERE Exchange = 0 And ItemCode = " + quote(xItemCode) + " AND DocNo = " + quote(xDocNo);
            Cursor cs = SQLiteDB.ExecuteQuery(cmdtext);
            if (cs.getCount() > 0) {
                if (cs.moveToFirst()) {
                    do {
                        // If the item has several such lines, only the last row's Qty is kept; the
                        // quantities are not summed.
                        ExchangeQty = cs.getInt(cs.getColumnIndex("Qty"));
                    } while (cs.moveToNext());
                }
            }
            cs.close();
        } catch (Exception ex) {

            Log.e("ERROR", "Exchange.Get_ExchangeQty : "+ex.toString());
            ex.printStackTrace();
            ExchangeQty = 0;
        }
        return ExchangeQty;
    }


}
