/*
 * Keeps one sales invoice's header and one of its lines in static fields of the nested Header and
 * Detail classes, and copies them to and from SQLite tables through the SQLiteDB helper.
 * Save_Header and Save_Detail insert whatever those fields hold at the moment of the call.
 * Get_Header and Get_Detail load a stored row back into the same fields. Select_Detail,
 * Exist_Detail, Delete_Detail and Get_OrderQty query or remove lines by order number, sequence and
 * item code. Because all state is static and shared, a caller must fill the fields before saving,
 * and any Get call overwrites what an earlier caller left there.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

/**
 * All members are static, so the class is used without instances and holds at most one header and
 * one detail line in memory at a time.
 */
class SalesInvoice {


    /**
     * These start as empty strings and are separate fields from Header.OrderNo and Detail.OrderNo,
     * so setting one does not change the others.
     */
    public static String SalesInvoiceNo = "", OrderNo ="";
    /**
     * Holds the header of the invoice in progress; Save_Header reads these fields and Get_Header
     * writes them, so the two share one copy with every other caller.
     */
    public static class Header {
        public static String OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,AdvanceNo,PriceListNo,VatType,VDate,Note,
                OrderStatus,Latitude,Longitude,SatelliteTime,ShipAddr, OrderType,BranchNo, OrderNoCopyFrom,CompanyID,BranchCode,CaseInsuranceNo,CaseRefundNo,IsTemporary,DLVMode;
        public static Double TotalBeforeDisc,TotalAfterDisc,TotalAfterDiscOfTax,CustDisc,ShopTypeDisc,DiscPer,
                DiscPerAmt,DiscBaht,VatTotal,NetTotal,OverCredit,CreditLimit,CreditBalance,SumNetTotal,
                OverCreditAmt,TotalCoupon,TotalBeforeDiscOfTax,NetTotalOfTax;
        public static Integer TotalPoint,TotalSKU, TotalCS,TotalPC;
        public static Short DirectShip,SyncStatus;
        /**
         * Only IsRecord gets a value here; OverFOC and Amount_0 start as null and are then set to
         * false by the static block below. Get_Header sets IsRecord to true when it finds a row
         * and never resets it to false.
         */
        public static Boolean OverFOC,Amount_0,IsRecord = false;
        /**
         * A primitive byte, so it starts at 0 rather than null, and no method in this class reads
         * or writes it.
         */
        public static byte CustSignByte;

        // Default values for every field except OrderNo and OrderNoCopyFrom
        static {
            OrderDate = ""; OrderTime = ""; ShipDate = ""; SalesNo = ""; VanNo = ""; CustNo = "";
            PONo = ""; AdvanceNo = ""; PriceListNo = ""; VatType = ""; VDate = "";
            TotalBeforeDisc = 0.0; CustDisc = 0.0; ShopTypeDisc = 0.0; DiscPer = 0.0; DiscPerAmt = 0.0;
            DiscBaht = 0.0; TotalAfterDisc = 0.0; VatTotal = 0.0; NetTotal = 0.0;
            OrderStatus = ""; Note = "";
            OverCredit = 0.0; CreditLimit = 0.0; CreditBalance = 0.0; SumNetTotal = 0.0; OverCreditAmt = 0.0;
            Latitude = ""; Longitude = ""; SatelliteTime = ""; ShipAddr = ""; OrderType = "";
            DirectShip = 0; BranchNo = ""; TotalPoint = 0; SyncStatus = 0;
            TotalSKU = 0; TotalCS = 0; TotalPC = 0; TotalCoupon = 0.0;
            CompanyID = ""; BranchCode = ""; CaseInsuranceNo = ""; CaseRefundNo = "";
            OverFOC = false; Amount_0 = false;
            TotalBeforeDiscOfTax = 0.0; TotalAfterDiscOfTax = 0.0; NetTotalOfTax = 0.0;
            IsTemporary = ""; DLVMode = "";
        }
    }

    /**
     * Holds one invoice line. Unlike Header it has no static initializer, so its object fields
     * stay null until Get_Detail or a caller assigns them, and Save_Detail writes whatever is
     * there.
     */
    public static class Detail {
        public static String OrderNo,WhsCode,ItemCode,FreeBy, PointByPromType,PointByPromNo,PointByPromCode;
        public static String FlagFree,FreeByPromType,FreeByPromNo,FreeByPromCode,GLAccount,OrderType;
        public static Double Cost,Amount,Price,VatAmount,NetAmount,ItemDisc,DiscLevel1,DiscLevel2,
                DiscLevel3,ItemDiscPerAmt,ItemDiscBaht,AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,
                GroupDiscPerAmt,GroupDiscBaht,AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht,TempDisc,
                TempDiscBaht,TempDiscPerAmt,TempDiscLevel1,TempDiscLevel2,TempDiscLevel3,
                ItemPoint,GroupPoint,FreeItemDisc ,FreeDiscLevel1 ,FreeDiscLevel2,FreeDiscLevel3,
                FreeItemDiscPerAmt,FreeItemDiscBaht,FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,
                FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht,UnitFactor,PriceOfTax,AmountOfTax,NetAmountOfTax;
        /**
         * OrderQtyCS here is an Integer field, while Select_Detail builds a text column of the
         * same name; no method in this class fills this field.
         */
        public static Integer OrderQty, OrderQtyCS;
        public static Short Seq,IsFree, PackSize,Selected,FreeByStepNo;
        public static String UnitCode;
        /**
         * Get_Detail sets this to true when the requested line exists and to false when it does
         * not, so callers can tell a loaded line from an empty one.
         */
        public static Boolean IsRecord = false;
        /**
         * Account codes for a line; Save_Detail writes BudgetCode, AccountCode, SubAccountCode and
         * CostCenterCode, while PromNo, PromType and IsRecord are not touched by any method here.
         */
        public static class Budget
        {
            public static Boolean IsRecord;
            public static String BudgetCode,AccountCode,SubAccountCode,CostCenterCode,PromNo,PromType;
        }

    }



    /**
     * SQL text shared as scratch by every query method; each method overwrites it before use, so
     * its value only means something during one call.
     */
    private static String cmdtext;
    /**
     * Shared return holder for the boolean methods; each of them sets it to false first, so an
     * exception before the real assignment still reports false.
     */
    private static Boolean result;

    /**
     * Turns the value into a quoted SQL string literal with embedded single quotes doubled, so
     * O'Neil becomes 'O''Neil'. A null argument is first turned into the four-letter text null by
     * String.valueOf, so it is matched as that text, not as SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Inserts one SalesHeader row from the current Header fields and returns what the insert
     * helper reports. Only the columns put below are written; fields such as ShipDate, PONo,
     * PriceListNo, DiscPer, DiscBaht, Note, ShipAddr and TotalPoint are not part of this insert.
     */
    public static boolean Save_Header(Context mContext) {
        result = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("OrderNo", SalesInvoice.Header.OrderNo);
            cv.put("OrderDate", SalesInvoice.Header.OrderDate);
            cv.put("OrderTime", SalesInvoice.Header.OrderTime);
            cv.put("SalesNo", SalesInvoice.Header.SalesNo);
            cv.put("CustNo", SalesInvoice.Header.CustNo);
            cv.put("VatType", SalesInvoice.Header.VatType);
            cv.put("TotalBeforeDisc", SalesInvoice.Header.TotalBeforeDisc);
            cv.put("CustDisc", SalesInvoice.Header.CustDisc);
            cv.put("ShopTypeDisc", SalesInvoice.Header.ShopTypeDisc);
            cv.put("TotalAfterDisc", SalesInvoice.Header.TotalAfterDisc);
            cv.put("VatTotal", SalesInvoice.Header.VatTotal);
            cv.put("NetTotal", SalesInvoice.Header.NetTotal);
            cv.put("OrderStatus", SalesInvoice.Header.OrderStatus);
            cv.put("VanNo", SalesInvoice.Header.VanNo);
            cv.put("OrderType", SalesInvoice.Header.OrderType);
            cv.put("CompanyID", SalesInvoice.Header.CompanyID);
            cv.put("BranchCode", SalesInvoice.Header.BranchCode);
            cv.put("Latitude", SalesInvoice.Header.Latitude);
            cv.put("Longitude", SalesInvoice.Header.Longitude);
            cv.put("SatelliteTime", SalesInvoice.Header.SatelliteTime);
            // The modification stamp comes from RBS at save time rather than from any Header
            // field.
            cv.put("last_modified", RBS.LastModifiled(mContext));
            cv.put("BranchNo", SalesInvoice.Header.BranchNo);
            cv.put("IsTemporary", SalesInvoice.Header.IsTemporary);
            // The result is whatever SQLiteDB reports for the insert; nothing here checks for an
            // existing row with the same OrderNo first.
            result = SQLiteDB.ExecuteNonQuery_Insert(mContext, "SalesHeader", cv);
        } catch (Exception ex) {
            // Any exception while building or inserting is shown in a dialog, logged, and turned
            // into a false return instead of being rethrown.
            RBS.MessageBox(mContext, "ERROR", "Save_Header : " + ex.toString());
            Log.e("ERROR", "Save_Header : " + ex.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Inserts one SalesDetail row from the current Detail and Detail.Budget fields and returns the
     * insert helper's result. The Temp discount fields and OrderQtyCS are not written.
     */
    public static boolean Save_Detail(Context mContext) {
        result = false;
        try {
            ContentValues cv = new ContentValues();
            // The line's order number goes into the OrderNo column.
            cv.put("OrderNo", SalesInvoice.Detail.OrderNo);
            cv.put("Seq", SalesInvoice.Detail.Seq);
            cv.put("ItemCode", SalesInvoice.Detail.ItemCode);
            cv.put("IsFree", SalesInvoice.Detail.IsFree);
            cv.put("PackSize", SalesInvoice.Detail.PackSize);
            cv.put("OrderQty", SalesInvoice.Detail.OrderQty);
            cv.put("UnitCode", SalesInvoice.Detail.UnitCode);
            cv.put("UnitFactor", SalesInvoice.Detail.UnitFactor);
            cv.put("Cost", SalesInvoice.Detail.Cost);
            cv.put("Price", SalesInvoice.Detail.Price);
            cv.put("Amount", SalesInvoice.Detail.Amount);
            cv.put("ItemDisc", SalesInvoice.Detail.ItemDisc);
            cv.put("DiscLevel1", SalesInvoice.Detail.DiscLevel1);
            cv.put("DiscLevel2", SalesInvoice.Detail.DiscLevel2);
            cv.put("DiscLevel3", SalesInvoice.Detail.DiscLevel3);
            cv.put("ItemDiscPerAmt", SalesInvoice.Detail.ItemDiscPerAmt);
            cv.put("ItemDiscBaht", SalesInvoice.Detail.ItemDiscBaht);
            cv.put("AvgGroupDisc", SalesInvoice.Detail.AvgGroupDisc);
            cv.put("GroupDiscLevel1", SalesInvoice.Detail.GroupDiscLevel1);
            cv.put("GroupDiscLevel2", SalesInvoice.Detail.GroupDiscLevel2);
            cv.put("GroupDiscLevel3", SalesInvoice.Detail.GroupDiscLevel3);
            cv.put("GroupDiscPerAmt", SalesInvoice.Detail.GroupDiscPerAmt);
            cv.put("GroupDiscBaht", SalesInvoice.Detail.GroupDiscBaht);
            cv.put("AvgCustDisc", SalesInvoice.Detail.AvgCustDisc);
            cv.put("AvgShopTypeDisc", SalesInvoice.Detail.AvgShopTypeDisc);
            cv.put("AvgDiscPer", SalesInvoice.Detail.AvgDiscPer);
            cv.put("AvgDiscBaht", SalesInvoice.Detail.AvgDiscBaht);
            cv.put("NetAmount", SalesInvoice.Detail.NetAmount);
            cv.put("VatAmount", SalesInvoice.Detail.VatAmount);
            cv.put("FreeBy", SalesInvoice.Detail.FreeBy);
            cv.put("Selected", SalesInvoice.Detail.Selected);
            cv.put("WhsCode", SalesInvoice.Detail.WhsCode);
            cv.put("ItemPoint", SalesInvoice.Detail.ItemPoint);
            cv.put("GroupPoint", SalesInvoice.Detail.GroupPoint);
            cv.put("FlagFree", SalesInvoice.Detail.FlagFree);
            cv.put("FreeByPromType", SalesInvoice.Detail.FreeByPromType);
            cv.put("FreeByPromNo", SalesInvoice.Detail.FreeByPromNo);
            cv.put("FreeByPromCode", SalesInvoice.Detail.FreeByPromCode);
            cv.put("FreeByStepNo", SalesInvoice.Detail.FreeByStepNo);
            cv.put("GLAccount", SalesInvoice.Detail.GLAccount);
            cv.put("OrderType", SalesInvoice.Detail.OrderType);
            cv.put("PointByPromType", SalesInvoice.Detail.PointByPromType);
            cv.put("PointByPromNo", SalesInvoice.Detail.PointByPromNo);
            cv.put("PointByPromCode", SalesInvoice.Detail.PointByPromCode);
            cv.put("FreeItemDisc", SalesInvoice.Detail.FreeItemDisc);
            cv.put("FreeDiscLevel1", SalesInvoice.Detail.FreeDiscLevel1);
            cv.put("FreeDiscLevel2", SalesInvoice.Detail.FreeDiscLevel2);
            cv.put("FreeDiscLevel3", SalesInvoice.Detail.FreeDiscLevel3);
            cv.put("FreeItemDiscPerAmt", SalesInvoice.Detail.FreeItemDiscPerAmt);
            cv.put("FreeItemDiscBaht", SalesInvoice.Detail.FreeItemDiscBaht);
            cv.put("FreeAvgGroupDisc", SalesInvoice.Detail.FreeAvgGroupDisc);
            cv.put("FreeGroupDiscLevel1", SalesInvoice.Detail.FreeGroupDiscLevel1);
            cv.put("FreeGroupDiscLevel2", SalesInvoice.Detail.FreeGroupDiscLevel2);
            cv.put("FreeGroupDiscLevel3", SalesInvoice.Detail.FreeGroupDiscLevel3);
            cv.put("FreeGroupDiscPerAmt", SalesInvoice.Detail.FreeGroupDiscPerAmt);
            cv.put("FreeGroupDiscBaht", SalesInvoice.Detail.FreeGroupDiscBaht);
            cv.put("last_modified", RBS.LastModifiled(mContext));
            // Budget codes are stored on the same detail row, so they must be set for this line
            // before the call or they carry over from the previous line.
            cv.put("BudgetCode", SalesInvoice.Detail.Budget.BudgetCode);
            cv.put("AccountCode", SalesInvoice.Detail.Budget.AccountCode);
            cv.put("SubAccountCode", SalesInvoice.Detail.Budget.SubAccountCode);
            cv.put("CostCenterCode", SalesInvoice.Detail.Budget.CostCenterCode);
            cv.put("PriceOfTax", SalesInvoice.Detail.PriceOfTax);
            cv.put("AmountOfTax", SalesInvoice.Detail.AmountOfTax);
            cv.put("NetAmountOfTax", SalesInvoice.Detail.NetAmountOfTax);
            result = SQLiteDB.ExecuteNonQuery_Insert(mContext, "SalesDetail", cv);
        } catch (Exception ex) {
            RBS.MessageBox(mContext, "ERROR", "Save_Detail : " + ex.toString());
            Log.e("ERROR", "Save_Detail : " + ex.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Loads the SalesHeader row for the given order number into the Header fields. If no row
     * matches, nothing is changed, including IsRecord, so a caller must not rely on IsRecord alone
     * after an earlier successful load.
     */
    public static void Get_Header(Context mContext, String xOrderNo) {
        try {
            cmdtext = "  SELECT OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType "
                    + ",VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc "
                    + ",VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal "
                    + ",OverCreditAmt,Latitude,Longitude,SatelliteTime,ShipAddr,OrderType,TotalPoint "
                    + ",DirectShip ,TotalCoupon ,SyncStatus ,TotalBeforeDiscOfTax,TotalAfterDiscOfTax,NetTotalOfTax"
                    + ",BranchNo, IsTemporary";

            // The DLVMode column is only selected under this flag, and the read further down
            // checks the same flag, so the two conditions must stay in step.
            if(RBS.Enable_MALI_MODE){
                cmdtext += ",DLVMode";
            }

            // RTRIM is applied to the stored column only, so stored numbers with trailing spaces
            // still match, but trailing spaces in xOrderNo itself are not removed.
            cmdtext  += " FROM SalesHeader WHERE RTRIM(OrderNo) =" + sqlText(xOrderNo);
            Cursor cHeader = SQLiteDB.ExecuteQuery(cmdtext);
            // If several rows match, the loop assigns each in turn and the last row's values
            // remain.
            if (cHeader.getCount() > 0) {
                if (cHeader.moveToFirst()) {
                    do {
                        Header.IsRecord = true;
                        // The caller's order number is kept rather than the stored, possibly
                        // padded, value, so Header.OrderNo matches what was asked for.
                        Header.OrderNo = xOrderNo;
                        Header.OrderDate = cHeader.getString(cHeader.getColumnIndex("OrderDate"));
                        Header.OrderTime = cHeader.getString(cHeader.getColumnIndex("OrderTime"));
                        Header.ShipDate = cHeader.getString(cHeader.getColumnIndex("ShipDate"));
                        Header.SalesNo = cHeader.getString(cHeader.getColumnIndex("SalesNo"));
                        Header.VanNo = cHeader.getString(cHeader.getColumnIndex("VanNo"));
                        Header.CustNo = cHeader.getString(cHeader.getColumnIndex("CustNo"));
                        Header.PONo = cHeader.getString(cHeader.getColumnIndex("PONo"));
                        Header.PriceListNo = cHeader.getString(cHeader.getColumnIndex("PriceListNo"));
                        Header.VatType = cHeader.getString(cHeader.getColumnIndex("VatType"));
                        Header.VDate = cHeader.getString(cHeader.getColumnIndex("VDate"));
                        Header.TotalBeforeDisc = cHeader.getDouble(cHeader.getColumnIndex("TotalBeforeDisc"));
                        Header.CustDisc = cHeader.getDouble(cHeader.getColumnIndex("CustDisc"));
                        Header.ShopTypeDisc = cHeader.getDouble(cHeader.getColumnIndex("ShopTypeDisc"));
                        Header.DiscPer = cHeader.getDouble(cHeader.getColumnIndex("DiscPer"));
                        Header.DiscPerAmt = cHeader.getDouble(cHeader.getColumnIndex("DiscPerAmt"));
                        Header.DiscBaht = cHeader.getDouble(cHeader.getColumnIndex("DiscBaht"));
                        Header.TotalAfterDisc = cHeader.getDouble(cHeader.getColumnIndex("TotalAfterDisc"));
                        Header.VatTotal = cHeader.getDouble(cHeader.getColumnIndex("VatTotal"));
                        Header.NetTotal = cHeader.getDouble(cHeader.getColumnIndex("NetTotal"));
                        Header.OrderStatus = cHeader.getString(cHeader.getColumnIndex("OrderStatus"));
                        Header.Note = cHeader.getString(cHeader.getColumnIndex("Note"));
                        Header.OverCredit = cHeader.getDouble(cHeader.getColumnIndex("OverCredit"));
                        Header.CreditLimit = cHeader.getDouble(cHeader.getColumnIndex("CreditLimit"));
                        Header.CreditBalance = cHeader.getDouble(cHeader.getColumnIndex("CreditBalance"));
                        Header.SumNetTotal = cHeader.getDouble(cHeader.getColumnIndex("SumNetTotal"));
                        Header.OverCreditAmt = cHeader.getDouble(cHeader.getColumnIndex("OverCreditAmt"));
                        Header.Latitude = cHeader.getString(cHeader.getColumnIndex("Latitude"));
                        Header.Longitude = cHeader.getString(cHeader.getColumnIndex("Longitude"));
                        Header.SatelliteTime = cHeader.getString(cHeader.getColumnIndex("SatelliteTime"));
                        Header.ShipAddr = cHeader.getString(cHeader.getColumnIndex("ShipAddr"));
                        Header.OrderType = cHeader.getString(cHeader.getColumnIndex("OrderType"));
                        Header.TotalPoint = cHeader.getInt(cHeader.getColumnIndex("TotalPoint"));
                        Header.DirectShip = cHeader.getShort(cHeader.getColumnIndex("DirectShip"));
                        Header.TotalCoupon = cHeader.getDouble(cHeader.getColumnIndex("TotalCoupon"));
                        Header.SyncStatus = cHeader.getShort(cHeader.getColumnIndex("SyncStatus"));
                        Header.TotalBeforeDiscOfTax = cHeader.getDouble(cHeader.getColumnIndex("TotalBeforeDiscOfTax"));
                        Header.TotalAfterDiscOfTax = cHeader.getDouble(cHeader.getColumnIndex("TotalAfterDiscOfTax"));
                        Header.NetTotalOfTax = cHeader.getDouble(cHeader.getColumnIndex("NetTotalOfTax"));
                        Header.BranchNo = cHeader.getString(cHeader.getColumnIndex("BranchNo"));
                        Header.IsTemporary = cHeader.getString(cHeader.getColumnIndex("IsTemporary"));

                        // Without the flag, DLVMode keeps its previous value, which is the empty
                        // string from the static block unless set elsewhere.
                        if(RBS.Enable_MALI_MODE){
                            Header.DLVMode = cHeader.getString(cHeader.getColumnIndex("DLVMode"));
                        }



                    } while (cHeader.moveToNext());
                }
            }
            // The cursor is closed only on the normal path; when an exception is thrown earlier
            // the method goes straight to the catch block.
            cHeader.close();
        } catch (Exception e) {
            // Errors are reported and swallowed; the method returns nothing, so a failed load
            // leaves the Header fields as they were or partly overwritten.
            RBS.MessageBox(mContext, "ERROR", "Get_Header : " + e.toString());
            Log.e("ERROR", "Get_Header : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns an open cursor over every line of an order, joined to item and unit names, ordered
     * by Seq then ItemCode. The caller owns the cursor and must close it; the result is null if
     * building or running the query throws.
     */
    public static Cursor Select_Detail(Context mContext, String xOrderNo) {
        Cursor cDetail = null;
        try {
            // Seq is aliased to _id because Android's CursorAdapter needs a column by that name.
            // OrderQtyCS joins the whole number of packs and the unit name: OrderQty 30 with
            // UnitFactor 12 gives 2, so the text is "2 " followed by the UnitName. It becomes NULL
            // when no Unit row matches, since concatenation with NULL yields NULL in SQLite.
            // NetAmountDetail subtracts the four discount columns and AvgDiscComboSet from Amount,
            // so 100 minus 5, 3, 0, 0 and 2 gives 90. The inner join drops lines whose ItemCode
            // has no Item row.
            cmdtext = " SELECT D.Seq AS _id, D.Seq,D.IsFree ,D.OrderNo,D.Seq,D.ItemCode,D.OrderQty,D.UnitCode,D.UnitFactor "
                    + " ,(CAST((D.OrderQty / D.UnitFactor) AS INTEGER) || ' ' || Unit.UnitName) AS OrderQtyCS "
                    + " ,D.Price,D.Amount,D.VatAmount,D.NetAmount "
                    + " ,D.ItemDiscBaht,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3 "
                    + " ,D.ItemDisc,D.AvgGroupDisc,D.FreeItemDisc,D.FreeAvgGroupDisc,D.AvgDiscComboSet "
                    + " ,(D.Amount - (D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet)) AS NetAmountDetail "
                    + " ,D.FreeByPromNo,D.FlagFree,D.FreeBy,D.GLAccount "
                    + " ,Item.ItemDesc,Item.VatStatus ,Unit.UnitName FROM SalesDetail D "
                    + " INNER JOIN Item ON D.ItemCode=Item.ItemCode "
                    + " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode  "
                    + " WHERE D.OrderNo = " + sqlText(xOrderNo) + " "
                    + " ORDER BY D.Seq,D.ItemCode";

            cDetail = SQLiteDB.ExecuteQuery(cmdtext);


        } catch (Exception e) {
            RBS.MessageBox(mContext, "ERROR", "Select_Detail : " + e.toString());
            Log.e("ERROR", "Select_Detail : " + e.toString());
            e.printStackTrace();
        }
        return cDetail;
    }

    /**
     * Loads one line, picked by order number, sequence, item code and free flag, into the Detail
     * fields. When no row matches it still sets the key fields and zeroes Price, but leaves every
     * other Detail field as the previous line left it.
     */
    public static void Get_Detail(Context mContext, String xOrderNo, Short xSeq, String xItemCode, Boolean xIsFree) {
        try {
            // This query reads the OrderDetail table. Seq is added unquoted as a number; a null
            // xSeq is concatenated as the word null.
            cmdtext =" SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
                    " ,ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
                    " ,AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
                    " ,AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
                    " ,NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
                    " ,FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
                    " ,PointByPromType,PointByPromNo,PointByPromCode " +
                    " ,FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
                    " ,FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
                    " ,PriceOfTax,AmountOfTax,NetAmountOfTax  FROM OrderDetail WHERE OrderNo = " + sqlText(xOrderNo) + " AND Seq = " + xSeq + " AND ItemCode = " + sqlText(xItemCode);

            // Unboxing xIsFree throws on null, which lands in the catch block below and leaves the
            // Detail fields untouched.
            if (xIsFree) {
                cmdtext += " AND IsFree = 1";
            } else {
                cmdtext += " AND IsFree = 0";
            }
            cmdtext += " ORDER BY Seq,ItemCode";
            Cursor cDetail = SQLiteDB.ExecuteQuery(cmdtext);
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        Detail.IsRecord = true;
                        Detail.OrderNo = xOrderNo;
                        Detail.Seq = xSeq;
                        Detail.ItemCode = xItemCode;
                        Detail.IsFree = cDetail.getShort(cDetail.getColumnIndex("IsFree"));
                        // PackSize is read as an int and narrowed to short, so a stored 40000
                        // would come back as -25536.
                        Detail.PackSize = (short) cDetail.getInt(cDetail.getColumnIndex("PackSize"));
                        Detail.OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
                        Detail.UnitCode = cDetail.getString(cDetail.getColumnIndex("UnitCode"));
                        Detail.UnitFactor = cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));
                        Detail.Cost = cDetail.getDouble(cDetail.getColumnIndex("Cost"));
                        Detail.Price = cDetail.getDouble(cDetail.getColumnIndex("Price"));
                        Detail.Amount = cDetail.getDouble(cDetail.getColumnIndex("Amount"));
                        Detail.ItemDisc = cDetail.getDouble(cDetail.getColumnIndex("ItemDisc"));
                        Detail.DiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel1"));
                        Detail.DiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel2"));
                        Detail.DiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("DiscLevel3"));
                        Detail.ItemDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscPerAmt"));
                        Detail.ItemDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
                        Detail.AvgGroupDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgGroupDisc"));
                        Detail.GroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel1"));
                        Detail.GroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel2"));
                        Detail.GroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscLevel3"));
                        Detail.GroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscPerAmt"));
                        Detail.GroupDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("GroupDiscBaht"));
                        Detail.AvgCustDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgCustDisc"));
                        Detail.AvgShopTypeDisc = cDetail.getDouble(cDetail.getColumnIndex("AvgShopTypeDisc"));
                        Detail.AvgDiscPer = cDetail.getDouble(cDetail.getColumnIndex("AvgDiscPer"));
                        Detail.AvgDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("AvgDiscBaht"));
                        Detail.NetAmount = cDetail.getDouble(cDetail.getColumnIndex("NetAmount"));
                        Detail.VatAmount = cDetail.getDouble(cDetail.getColumnIndex("VatAmount"));
                        Detail.FreeBy = cDetail.getString(cDetail.getColumnIndex("FreeBy"));
                        Detail.Selected = cDetail.getShort(cDetail.getColumnIndex("Selected"));
                        Detail.WhsCode = cDetail.getString(cDetail.getColumnIndex("WhsCode"));
                        Detail.ItemPoint = cDetail.getDouble(cDetail.getColumnIndex("ItemPoint"));
                        Detail.GroupPoint = cDetail.getDouble(cDetail.getColumnIndex("GroupPoint"));
                        Detail.FlagFree = cDetail.getString(cDetail.getColumnIndex("FlagFree"));
                        Detail.FreeByPromType = cDetail.getString(cDetail.getColumnIndex("FreeByPromType"));
                        Detail.FreeByPromNo = cDetail.getString(cDetail.getColumnIndex("FreeByPromNo"));
                        Detail.FreeByPromCode = cDetail.getString(cDetail.getColumnIndex("FreeByPromCode"));
                        Detail.FreeByStepNo = cDetail.getShort(cDetail.getColumnIndex("FreeByStepNo"));
                        Detail.GLAccount = cDetail.getString(cDetail.getColumnIndex("GLAccount"));
                        Detail.OrderType = cDetail.getString(cDetail.getColumnIndex("OrderType"));
                        Detail.PointByPromType = cDetail.getString(cDetail.getColumnIndex("PointByPromType"));
                        Detail.PointByPromNo = cDetail.getString(cDetail.getColumnIndex("PointByPromNo"));
                        Detail.PointByPromCode = cDetail.getString(cDetail.getColumnIndex("PointByPromCode"));
                        Detail.FreeItemDisc = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDisc"));
                        Detail.FreeDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel1"));
                        Detail.FreeDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel2"));
                        Detail.FreeDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeDiscLevel3"));
                        Detail.FreeItemDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscPerAmt"));
                        Detail.FreeItemDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("FreeItemDiscBaht"));
                        Detail.FreeAvgGroupDisc = cDetail.getDouble(cDetail.getColumnIndex("FreeAvgGroupDisc"));
                        Detail.FreeGroupDiscLevel1 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel1"));
                        Detail.FreeGroupDiscLevel2 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel2"));
                        Detail.FreeGroupDiscLevel3 = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscLevel3"));
                        Detail.FreeGroupDiscPerAmt = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscPerAmt"));
                        Detail.FreeGroupDiscBaht = cDetail.getDouble(cDetail.getColumnIndex("FreeGroupDiscBaht"));
                        Detail.PriceOfTax = cDetail.getDouble(cDetail.getColumnIndex("PriceOfTax"));
                        Detail.AmountOfTax = cDetail.getDouble(cDetail.getColumnIndex("AmountOfTax"));
                        Detail.NetAmountOfTax = cDetail.getDouble(cDetail.getColumnIndex("NetAmountOfTax"));

                    } while (cDetail.moveToNext());
                }
            } else {
                // This path marks the line as new: the keys and the free flag are filled from the
                // arguments so a following Save_Detail writes the right key, and Price starts at
                // 0.0.
                Detail.IsRecord = false;
                Detail.OrderNo = xOrderNo;
                Detail.Seq = xSeq;
                Detail.ItemCode = xItemCode;
                if (xIsFree) {
                    Detail.IsFree = 1;
                } else {
                    Detail.IsFree = 0;
                }
                Detail.Price = 0.0;
            }
            // As in Get_Header, the cursor is only closed when no exception occurs before this
            // point.
            cDetail.close();
        } catch (Exception e) {
            RBS.MessageBox(mContext, "ERROR", "Get_Detail : " + e.toString());
            Log.e("ERROR", "Get_Detail : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one OrderDetail row exists for the order number. It returns false
     * when none exist or when the query fails, so the two cases cannot be told apart.
     */
    public static Boolean Exist_Detail(Context mContext, String xOrderNo) {
        result = false;
        try {
            // All columns are fetched only to count rows; getCount is the sole use of the cursor.
            cmdtext = " SELECT * FROM OrderDetail WHERE OrderNo = " + sqlText(xOrderNo);
            Cursor cDetail = SQLiteDB.ExecuteQuery(cmdtext);
            if (cDetail.getCount() > 0) {
                result = true;
            }
            cDetail.close();
        } catch (Exception e) {
            RBS.MessageBox(mContext, "ERROR", "Exists_Detail : " + e.toString());
            Log.e("ERROR", "Exists_Detail : " + e.toString());
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Deletes the SalesDetail line matching all four keys and returns the delete helper's result.
     * The key is the same one Get_Detail uses, so a paid line and a free line of the same item and
     * sequence are removed separately.
     */
    public static Boolean Delete_Detail(Context mContext, String xOrderNo, Short xSeq, String xItemCode, Boolean xIsFree) {
        result = false;
        try {
            // The WHERE clause is built as text with the order number and item code quoted by
            // sqlText and Seq added unquoted.
            String WHERE = "OrderNo = " + sqlText(xOrderNo) + " AND Seq=" + xSeq + " AND ItemCode=" + sqlText(xItemCode);
            if (xIsFree) {
                WHERE = WHERE + " AND IsFree=1";
            } else {
                WHERE = WHERE + " AND IsFree=0";
            }
            // How a delete of zero rows is reported depends on SQLiteDB.ExecuteNonQuery_Delete,
            // not on this method.
            result = SQLiteDB.ExecuteNonQuery_Delete(mContext, "SalesDetail", WHERE);
        } catch (Exception e) {
            RBS.MessageBox(mContext, "ERROR", "Delete_Detail : " + e.toString());
            Log.e("ERROR", "Delete_Detail : " + e.toString());
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Returns the stored quantity of one SalesDetail line, or 0 when no row matches or the query
     * fails. A real quantity of 0 looks the same as a missing line.
     */
    public static Integer Get_OrderQty(Context mContext, String xOrderNo, Short xSeq, String xItemCode) {
        Integer Qty = 0;
        try {
            // No IsFree condition is applied, so a paid and a free line with the same Seq and
            // ItemCode both match.
            cmdtext = " SELECT OrderQty FROM SalesDetail WHERE RTRIM(OrderNo) =" + sqlText(xOrderNo) + " AND Seq =" + xSeq + " AND ItemCode  =" + sqlText(xItemCode);
            Cursor cQty = SQLiteDB.ExecuteQuery(cmdtext);
            // With more than one match the loop keeps the last row's OrderQty; without ORDER BY,
            // which row comes last is up to SQLite.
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
        } catch (Exception e) {
            RBS.MessageBox(mContext, "ERROR", "Delete_Detail : " + e.toString());
            Log.e("ERROR", "Delete_Detail : " + e.toString());
            e.printStackTrace();
            // Any exception gives 0 after the message and log, so callers always get a non-null
            // Integer back.
            Qty = 0;
        }
        return Qty;
    }


}
