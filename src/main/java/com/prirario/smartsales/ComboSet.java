/*
 * Supplies the SQLite reads and writes behind combo set promotions on a sales order. It finds
 * approved sets for the current date or a customer, sums the order's non-free lines by SuperSKU
 * and promotion group, and keeps scratch tables (Temp_ComboSet, Temp_ComboSet_List, Temp_SuperSKU,
 * Temp_SuperSKU_Group) of ordered, used and balance quantities. Group and SuperSKU queries compare
 * those balances with MinimumOrder or QtyPerSet. Update_Temp_ComboSet moves quantity from balance
 * to use, and the amount queries price what was used. All state is static and shared, and database
 * failures are shown through Function.Msg, logged, and returned as null, false or 0.
 */
package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

public class ComboSet {
	/**
	 * Holds the SQL of the latest query built by any method. Each method assigns it afresh before
	 * running, so its value after a call only describes that call.
	 */
	private static String cmdtext;
	/**
	 * Return value shared by the insert, update and delete helpers. Each of them assigns it in
	 * both its success path and its catch path before returning it.
	 */
	private static Boolean result;
	public static Boolean IsUpdate;
	
	/**
	 * Turns any value into a quoted SQLite literal with inner single quotes doubled, so a'b
	 * becomes 'a''b'. A null value goes through String.valueOf first, so it reaches the SQL as the
	 * text 'null' rather than as NULL.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Static holder for one ComboSetDetail row, filled by Get_ComboSetDetail. Because the fields
	 * are static there is only one copy, and loading a second set replaces the first.
	 */
	public static class Detail{
		public static String CSetNo;
		public static Short StepNo;
		public static int BreakByQty;
		public static Double BreakByAmt;
		public static Double DiscBaht;
		public static Short FreeGroup;
		public static String FreeCode;
		public static int FreeQty;
		public static String FreeUnitCode;
		public static Double FreeUnitFactor;
		public static String FreeGLAccount;
		public static String FreeCode2;
		public static int FreeQty2;
		public static String FreeUnitCode2;
		public static Double FreeUnitFactor2;
		public static String FreeGLAccount2;
		public static String FreeCode3;
		public static int FreeQty3;
		public static String FreeUnitCode3;
		public static Double FreeUnitFactor3;
		public static String FreeGLAccount3;
		public static String FreeCode4;
		public static int FreeQty4;
		public static String FreeUnitCode4;
		public static Double FreeUnitFactor4;
		public static String FreeGLAccount4;
		public static Double DiscPerLevel1;
		public static Double DiscPerLevel2;
		public static Double DiscPerLevel3;
		/**
		 * True once Get_ComboSetDetail found at least one step row for CSetNo. When it is false,
		 * the other fields are left as an earlier load set them.
		 */
		public static boolean is_record=false;
	}
	
	/**
	 * Static slot for a single free item. Like Detail, it has one process-wide copy, so each
	 * assignment overwrites the previous item.
	 */
	public static class FreeItem{
		public static String ItemCode;
		public static int Qty;
		public static int QtyCS;
		public static String UnitCode;
		public static Double UnitFactor;
		public static String GLAccount;
	}
	
	/**
	 * Lists every approved set that PromProperty tags with PromType 'CBS' and that has Alway = 1
	 * or has RBS.CurrentDate between its start and end dates, both ends included. Rows come lowest
	 * Ordering first.
	 */
	public static Cursor Select_Header(Context ctx){
		Cursor cHeader = null;
		try {
			cmdtext = " SELECT H.CSetNo, H.CSetDesc, H.Alway, H.StartDate, H.EndDate, H.MaximumSet, H.MultiGroup " +
					" , H.Ordering, H.Approved, H.Note" +
		 			" FROM ComboSetHeader H" +
		 			" WHERE H.Approved = 1 " +
		 			" AND CSetNo IN " +
		 			" (SELECT DISTINCT PromNo " +
		 			" FROM PromProperty " +
		 			" WHERE PromType = 'CBS')" +
		 			" AND (H.Alway = 1 OR '" + RBS.CurrentDate + "' BETWEEN H.StartDate AND H.EndDate)" +
		 			" ORDER BY H.Ordering ASC";
			// The caller owns the returned cursor and must close it. On any exception it gets null
			// instead, so a null check is needed before reading.
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Header)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Header)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_Header_by_CSetNo(Context ctx, String xStringCSetNo){
		Cursor cHeader = null;
		try {
			// xStringCSetNo goes into IN (...) as given, so it must already be a comma-separated
			// list of quoted literals such as 'A','B'. Unlike the first header query, PromProperty
			// is not consulted.
			cmdtext = " SELECT H.CSetNo, H.CSetDesc, H.Alway, H.StartDate, H.EndDate, H.MaximumSet, H.MultiGroup " +
					" , H.Ordering, H.Approved, H.Note" +
		 			" FROM ComboSetHeader H" +
		 			" WHERE H.Approved = 1 " +
		 			" AND (H.Alway = 1 OR '" + RBS.CurrentDate + "' BETWEEN H.StartDate AND H.EndDate)" +
		 			" AND H.CSetNo IN (" + xStringCSetNo + ") ORDER BY H.Ordering ASC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Header)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Header)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_Header(Context ctx, String xCustNo){
		Cursor cHeader = null;
		try {
			// The inner join keeps only sets listed in CustomerComboSet for xCustNo. For an inner
			// join, putting the customer test in the ON clause filters the same way WHERE would.
			// PromProperty is not checked here.
			cmdtext = " SELECT H.CSetNo, H.CSetDesc, H.Alway, H.StartDate, H.EndDate, H.MaximumSet, H.MultiGroup  , H.Ordering, H.Approved, H.Note" +
					" FROM ComboSetHeader H INNER JOIN CustomerComboSet C ON H.CSetNo = C.CSetNo " +
					" AND C.CustNo = " + quote(xCustNo) +
					" WHERE H.Approved = 1 " +
					" AND (H.Alway = 1 OR '" + RBS.CurrentDate + "' BETWEEN H.StartDate AND H.EndDate)" +
					" ORDER BY H.Ordering ASC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Header)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_Group(Context ctx, String xCSetNo){
		Cursor cHeader = null;
		try {
			// Returns the groups of the set with their PromGroup settings and the set's QtyPerSet.
			// DISTINCT applies to the whole selected row, not just GroupCode, so a group appears
			// twice only if its other columns differ.
			cmdtext = " SELECT DISTINCT(C.GroupCode) ,P.GroupDesc,P.MinimumSKU,P.BigUnit,P.EqualPackSize ,C.QtyPerSet " +
					" FROM ComboSetGroup C INNER JOIN PromGroup P ON C.GroupCode = P.GroupCode " +
					" WHERE C.CSetNo = " + quote(xCSetNo) +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_GroupDetail_(Context ctx, String xGroupCode, String xOrderNo){
		Cursor cHeader = null;
		try {
			// The group and order filters sit in the LEFT JOIN's ON clause, so PromGroupItem rows
			// of other groups still survive the join, but with NULL order columns. Their
			// SUM(D.OrderQty) is NULL, and HAVING NULL >= MinimumOrder is not true, which drops
			// them. What remains are the SuperSKU totals of xGroupCode whose non-free order
			// quantity reaches MinimumOrder, biggest quantity first.
			cmdtext = " SELECT PGI.GroupCode,PGI.MinimumOrder " +
					" ,SUM(D.OrderQty) AS SumOrderQty ,SUM(D.OrderQty / D.UnitFactor) as SumOrderQtyCS " +
					" ,I.SuperSKU ,SUM(D.OrderQty) AS OrderQty " +
					" FROM PromGroupItem PGI " +
					" INNER JOIN Item I ON PGI.ItemCode = I.ItemCode" +
					" LEFT JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND PGI.GroupCode = " + quote(xGroupCode) +
					" AND D.OrderNo = " + quote(xOrderNo) + " AND D.IsFree = 0" +
					" GROUP BY PGI.GroupCode,PGI.MinimumOrder,I.SuperSKU" +
					" HAVING SUM(D.OrderQty) >= MinimumOrder" +
					" ORDER BY PGI.GroupCode, SumOrderQty DESC,I.SuperSKU";
			// SumOrderQtyCS divides each line by its own UnitFactor before summing. When both
			// values are integers SQLite drops the remainder per line, so lines of 30 and 6 at
			// factor 12 give 2 + 0 = 2.
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_GroupDetail_)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_GroupDetail_Item_List(Context ctx, String xGroupCode, String xOrderNo){
		Cursor cHeader = null;
		try {
			// Items join their group through SuperSKU, falling back to the item's own code when
			// SuperSKU is NULL, so each member item of a listed SuperSKU yields its own row. Order
			// lines already tagged with a UseCSetNo are left out, which is how
			// Update_OrderDetail_Use_ComboSet takes quantity out of later candidate lists.
			cmdtext = " SELECT PGI.GroupCode,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,ifnull(I.SuperSKU,I.ItemCode) AS ISuperSKU " +
					" ,I.ItemCode " +
					" ,SUM(D.OrderQty) AS OrderQty ,CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS DefaultUnitFactor " +
					" ,SUM(D.OrderQty) / CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS OrderQtyCS " +
					" FROM PromGroupItem PGI " +
					" INNER JOIN Item I ON PGI.ItemCode = ISuperSKU AND PGI.GroupCode = " + quote(xGroupCode) +
					" LEFT JOIN OrderDetail D ON I.ItemCode = D.ItemCode AND D.OrderNo = " + quote(xOrderNo) +
					" AND D.IsFree = 0 AND (D.UseCSetNo = '' OR D.UseCSetNo is null)" +
					" GROUP BY PGI.GroupCode,PGI.MinimumOrder,PGI.ItemCode, I.ItemCode" +
					" HAVING SUM(D.OrderQty) >= MinimumOrder" +
					" ORDER BY PGI.GroupCode,I.SuperSKU,PGI.ItemCode";
			// OrderQtyCS divides the summed quantity by the item's UnitOfItem factor with
			// UnitStatus '2', cast to INTEGER, so 30 integer units at factor 12 give 2. With no
			// such unit row, or with a factor of 0, SQLite yields NULL.
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_GroupDetail_Item_List)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Item_List)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_GroupDetail_SuperSKU(Context ctx, String xCSetNo, String xOrderNo){
		Cursor cHeader = null;
		try {
			// Reads balances from Temp_ComboSet rather than OrderDetail, so it only sees
			// quantities left after earlier Update_Temp_ComboSet calls. A SuperSKU appears once
			// per group of xCSetNo, and only while its BalanceQty still reaches MinimumOrder.
			cmdtext = " SELECT C.CSetNo ,PGI.GroupCode,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU,PG.BigUnit " +
					" ,T.BalanceQty AS OrderQty ,T.BalanceQtyCS AS OrderQtyCS " +
					" FROM ComboSetGroup C " + 
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode" +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode AND C.CSetNo = " + quote(xCSetNo) +
					" inner join Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = " + quote(xOrderNo) +
					" GROUP BY PGI.GroupCode,PGI.MinimumOrder,T.SuperSKU" +
					" HAVING (T.BalanceQty >= MinimumOrder)" +
					" ORDER BY PGI.GroupCode,PGI.ItemCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_GroupDetail_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	public static void Get_ComboSetDetail(Context ctx,String xCSetNo) {
		try {
			// Only the first step in StepNo order is loaded into Detail. Later steps of the same
			// set stay in the cursor and are discarded.
			cmdtext = " SELECT CSetNo,StepNo,BreakByQty,DiscBaht,FreeGroup " +
							" ,FreeCode,FreeQty,FreeUnitCode,FreeUnitFactor,FreeGLAccount " +
							" ,FreeCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2,FreeGLAccount2 " +
							" ,FreeCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3,FreeGLAccount3 " +
							" ,FreeCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,FreeGLAccount4 " + 
							" FROM ComboSetDetail" +
							" WHERE CSetNo = " + quote(xCSetNo) +
							" ORDER BY StepNo";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			// Detail.BreakByAmt and the DiscPerLevel fields are not in the SELECT, so this load
			// never changes them.
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					Detail.is_record = true;
					Detail.CSetNo = xCSetNo;
					Detail.StepNo = cHeader.getShort(cHeader.getColumnIndex("StepNo"));
					Detail.BreakByQty = cHeader.getInt(cHeader.getColumnIndex("BreakByQty"));
					Detail.DiscBaht = cHeader.getDouble(cHeader.getColumnIndex("DiscBaht"));
					Detail.FreeGroup = cHeader.getShort(cHeader.getColumnIndex("FreeGroup"));
					Detail.FreeCode = cHeader.getString(cHeader.getColumnIndex("FreeCode"));
					Detail.FreeQty = cHeader.getInt(cHeader.getColumnIndex("FreeQty"));
					Detail.FreeUnitCode = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode"));
					Detail.FreeUnitFactor = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor"));
					Detail.FreeGLAccount = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount"));
					Detail.FreeCode2 = cHeader.getString(cHeader.getColumnIndex("FreeCode2"));
					Detail.FreeQty2 = cHeader.getInt(cHeader.getColumnIndex("FreeQty2"));
					Detail.FreeUnitCode2 = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode2"));
					Detail.FreeUnitFactor2 = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor2"));
					Detail.FreeGLAccount2 = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount2"));
					Detail.FreeCode3 = cHeader.getString(cHeader.getColumnIndex("FreeCode3"));
					Detail.FreeQty3 = cHeader.getInt(cHeader.getColumnIndex("FreeQty3"));
					Detail.FreeUnitCode3 = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode3"));
					Detail.FreeUnitFactor3 = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor3"));
					Detail.FreeGLAccount3 = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount3"));
					Detail.FreeCode4 = cHeader.getString(cHeader.getColumnIndex("FreeCode4"));
					Detail.FreeQty4 = cHeader.getInt(cHeader.getColumnIndex("FreeQty4"));
					Detail.FreeUnitCode4 = cHeader.getString(cHeader.getColumnIndex("FreeUnitCode4"));
					Detail.FreeUnitFactor4 = cHeader.getDouble(cHeader.getColumnIndex("FreeUnitFactor4"));
					Detail.FreeGLAccount4 = cHeader.getString(cHeader.getColumnIndex("FreeGLAccount4"));
				}
			} else {
				// With no step rows, only is_record and CSetNo change. Every other Detail field
				// keeps the previous set's values.
				Detail.is_record = false;
				Detail.CSetNo = xCSetNo;
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_ComboSetDetail)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_ComboSetDetail)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
	}
	
	public static Cursor Select_GroupDetail_Multi_(Context ctx, String xCSetNo, String xOrderNo){
		Cursor cHeader = null;
		try {
			// Totals the order's non-free quantity over all items of each group of xCSetNo and
			// keeps groups whose total reaches QtyPerSet; items ordered at 8 and 5 against
			// QtyPerSet 12 give 13 and qualify. The set filter sits in HAVING, which works because
			// CSetNo is a grouping column. Lines already tagged with UseCSetNo still count here.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet ,SUM(D.OrderQty) AS SumOrderQty " +
					" FROM ComboSetGroup C INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" LEFT JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND D.OrderNo = " + quote(xOrderNo) +
					" AND D.IsFree = 0" +
					" GROUP BY C.GroupCode,C.QtyPerSet,C.CSetNo" +
					" HAVING C.CSetNo = " + quote(xCSetNo) + " AND SumOrderQty >= C.QtyPerSet" +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_GroupDetail_Multi)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Multi)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_GroupDetail_Multi_List(Context ctx, String xCSetNo, String xOrderNo){
		Cursor cHeader = null;
		try {
			// Per-item form of the multiple-group check. Each row is one ordered item of one group
			// of xCSetNo, kept when its untagged, non-free quantity reaches the group item's
			// MinimumOrder. The Item join matches on I.SuperSKU only, so an item whose SuperSKU is
			// NULL is not linked to its own PromGroupItem row here.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,ifnull(I.SuperSKU,I.ItemCode) AS ISuperSKU " +
					" ,I.ItemCode " +
					" ,SUM(D.OrderQty) AS OrderQty ,CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS DefaultUnitFactor " +
					" ,SUM(D.OrderQty) / CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS OrderQtyCS " +
					" FROM ComboSetGroup C " +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" INNER JOIN Item I ON PGI.ItemCode = I.SuperSKU" +
					" LEFT JOIN OrderDetail D ON I.ItemCode = D.ItemCode AND D.OrderNo = " + quote(xOrderNo) +
					" AND D.IsFree = 0 AND (D.UseCSetNo = '' OR D.UseCSetNo is null)" +
					" GROUP BY C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode,I.ItemCode" +
					" HAVING C.CSetNo = " + quote(xCSetNo) + " AND SUM(D.OrderQty) >= MinimumOrder" +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_List)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_List)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_GroupDetail_Multi_Group(Context ctx, String xCSetNo, String xOrderNo){
		Cursor cHeader = null;
		try {
			// Sums Temp_ComboSet balances per group of xCSetNo. The LEFT JOIN keeps a group that
			// has no scratch rows for the order. Its OrderQty and OrderQtyCS then come back NULL
			// rather than 0, since SUM over only NULLs is NULL.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit " +
					" ,SUM(T.BalanceQty) AS OrderQty,SUM(T.BalanceQtyCS) AS OrderQtyCS " +
					" FROM ComboSetGroup C " + 
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode " +
					" LEFT JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = " + quote(xOrderNo) +
					" GROUP BY C.GroupCode,C.QtyPerSet,C.CSetNo,PG.BigUnit HAVING C.CSetNo = " + quote(xCSetNo) +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_Group)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_GroupDetail_Multi_Group)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	/**
	 * Because ComboSetDetail is joined on CSetNo alone, each group and SuperSKU row repeats once
	 * per StepNo of the set. For Amount: non-free lines worth 600 over 12 units give 50 per unit,
	 * and UseQty 4 plus UseQtyCS 2 gives 300.
	 */
	public static Cursor Select_Temp_ComboSet(Context ctx, String xOrderNo, String xCSetNo) {
		Cursor cHeader = null;
		try {
			// T.* brings every Temp_ComboSet column. Amount is the SuperSKU's order amount per piece
			// times the quantity used, counting UseQty and UseQtyCS together.
			cmdtext = " SELECT C.CSetNo,CD.StepNo,C.GroupCode,C.QtyPerSet,PG.BigUnit, T.*" +
					",(SUM(D.Amount) / SUM(D.OrderQty) * (T.UseQty + T.UseQtyCS)) As Amount FROM ComboSetGroup C" +
					" INNER JOIN ComboSetDetail CD ON C.CSetNo = CD.CSetNo" +
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode" +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode" +
					" INNER JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU" +
					" INNER JOIN OrderDetail D ON T.OrderNo = D.OrderNo AND D.IsFree = 0" +
					" AND D.ItemCode IN (SELECT ItemCode FROM Item WHERE ItemCode = T.SuperSKU OR SuperSKU = T.SuperSKU)" +
					" AND T.OrderNo = " + quote(xOrderNo) +
					" GROUP BY C.GroupCode,C.QtyPerSet,C.CSetNo,PG.BigUnit,T.SuperSKU,CD.StepNo" +
					" HAVING C.CSetNo = " + quote(xCSetNo) +
					" ORDER BY C.GroupCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ComboSet.Select_Temp_ComboSet : " + e.toString());
			Log.e("ERROR", "ComboSet.Select_Temp_ComboSet : " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_ItemCode_In_SuperSKU(Context ctx, String xOrderNo, String xSuperSKU) {
		Cursor cHeader = null;
		try {
			// The CASE treats an item with an empty or NULL SuperSKU as its own SuperSKU, so
			// xSuperSKU may be either a parent code or a standalone item code. Returns one row per
			// item under it, with quantity and Price times quantity summed over that item's
			// non-free lines.
			cmdtext = " select d.ItemCode,Sum(d.OrderQty) AS OrderQty, SUM(D.Price * d.OrderQty) AS OrderAmount from item p inner join OrderDetail d on p.ItemCode = d.ItemCode " +
					" where d.Isfree = 0 and d.OrderNo =" + quote(xOrderNo) + " and (CASE p.SuperSKU WHEN '' THEN p.ItemCode ELSE ifnull(p.SuperSKU,p.ItemCode) END)=" +
					quote(xSuperSKU) + " group by d.ItemCode";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_ItemCode_In_SuperSKU)(ComboSet): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_ItemCode_In_SuperSKU)(ComboSet): " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount(Context ctx, String xDocNo) {
		Cursor cHeader = null;
		try {
			// Returns each non-free line of xDocNo whose item has CBS discount rows with DocType
			// '3' for that document, in item order and then Seq order. Amount is net of the four
			// discount columns. SumOrderQty and SumDiscount repeat the item's totals on every
			// line, so a line's share can be taken from one row: lines of 10 and 30 out of 40 are
			// 25% and 75% of the item's discount.
			cmdtext = " select d.ItemCode, d.Seq, d.OrderQty, Item.Factor6,Item.VatStatus " + 
					" ,(d.Amount-d.ItemDisc-d.AvgGroupDisc-d.FreeItemDisc - d.FreeAvgGroupDisc) AS Amount " + 
					" ,(select sum(d1.OrderQty) from orderdetail d1 where d1.OrderNo = d.Orderno and d1.itemcode = d.itemcode and d1.Isfree = 0) AS SumOrderQty " + 
					" ,(select sum(dc1.DiscountAmount) from transac_detail_discount dc1 where dc1.DocNo = d.OrderNo and dc1.DocType ='3' and dc1.DiscountType ='CBS' and dc1.Code = d.itemcode) AS SumDiscount " + 
					" from orderdetail d " +  
					" inner join Item on d.ItemCode = Item.ItemCode " + 
					" where d.ItemCode IN (select distinct(dc1.Code) from transac_detail_discount dc1 where dc1.DocNo = d.OrderNo and dc1.DocType ='3' and dc1.DiscountType ='CBS')" +
					" and d.IsFree = 0 and d.OrderNo =" + quote(xDocNo) + 
					" order by d.itemcode, d.Seq";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	public static Cursor Select_Temp_SuperSKU(Context ctx) {
		Cursor cHeader = null;
		try {
			// Returns every Temp_SuperSKU row regardless of group. Save_Temp_SuperSKU stores no
			// OrderNo, so this sees whatever has been saved since the table was last cleared.
			cmdtext = " SELECT * FROM Temp_SuperSKU";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Boolean Delete_Temp_SuperSKU(Context ctx) {
		try {
			// The MAX and SUM helpers that take no group code read the whole of Temp_SuperSKU.
			// Rows saved for an earlier calculation count toward them until this delete with an
			// empty condition runs.
			result = DBAdapter.ExecuteNonQuery_Delete(ctx, "Temp_SuperSKU", "");
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Delete_Temp_SuperSKU_Group(Context ctx) {
		try {
			// No OrderNo is saved into Temp_SuperSKU_Group either, so totals from
			// Get_OrderQty_Temp_SuperSKU_Group include any rows left since this last ran.
			result = DBAdapter.ExecuteNonQuery_Delete(ctx, "Temp_SuperSKU_Group", "");
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU_Group)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_SuperSKU_Group)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Save_Temp_SuperSKU(Context ctx, String tempGroupCode, Integer tempMinimumOrder,
						String tempSuperSKU, Integer tempOrderQty, Integer tempOrderQtyCS, Integer tempRounds)
	{
		// RBS.LastModifiled runs before the try block, so an exception it throws reaches the
		// caller instead of turning into false. The other Temp_SuperSKU writers call it the same
		// way.
		RBS.LastModifiled(ctx);
		try {
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("GroupCode", tempGroupCode);
			cvReturn.put("MinimumOrder", tempMinimumOrder);
			cvReturn.put("SuperSKU", tempSuperSKU);
			cvReturn.put("OrderQty", tempOrderQty);
			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
			// Rounds is the count that Update_Temp_SuperSKU later stores one lower. QtyPerSet and
			// BigUnit are not set by this overload, so SQLite gives them their column default,
			// which is NULL when none is declared.
			cvReturn.put("Rounds", tempRounds);
			result = DBAdapter.ExecuteNonQuery_Insert(ctx, "Temp_SuperSKU", cvReturn);
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Stores QtyPerSet and BigUnit but no Rounds, which is then left to its column default.
	 */
	public static Boolean Save_Temp_SuperSKU(Context ctx, String tempGroupCode, Integer tempMinimumOrder,
			String tempSuperSKU, Integer tempOrderQty, Integer tempOrderQtyCS, Integer tempQtyPerSet, Short tempBigUnit)
	{
		RBS.LastModifiled(ctx);
		try {
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("GroupCode", tempGroupCode);
			cvReturn.put("MinimumOrder", tempMinimumOrder);
			cvReturn.put("SuperSKU", tempSuperSKU);
			cvReturn.put("OrderQty", tempOrderQty);
			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
			cvReturn.put("QtyPerSet", tempQtyPerSet);
			cvReturn.put("BigUnit", tempBigUnit);
			result = DBAdapter.ExecuteNonQuery_Insert(ctx, "Temp_SuperSKU", cvReturn);
			Log.i("byDD", "Save_Temp_SuperSKU>>result="+result);
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Save_Temp_SuperSKU_Group(Context ctx, String tempGroupCode,
			String tempSuperSKU, String tempItemCode, Integer tempMinimumOrder, Integer tempOrderQty,
			Double tempOrderQtyDefaultUnit,	Integer tempOrderQtyCS)
	{
		RBS.LastModifiled(ctx);
		try {
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("GroupCode", tempGroupCode);
			cvReturn.put("MinimumOrder", tempMinimumOrder);
			cvReturn.put("SuperSKU", tempSuperSKU);
			cvReturn.put("OrderQty", tempOrderQty);
			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
			cvReturn.put("ItemCode", tempItemCode);
			// The Double named tempOrderQtyDefaultUnit lands in the DefaultUnitFactor column, next
			// to the item's OrderQty and OrderQtyCS for its group and SuperSKU.
			cvReturn.put("DefaultUnitFactor", tempOrderQtyDefaultUnit);
			result = DBAdapter.ExecuteNonQuery_Insert(ctx, "Temp_SuperSKU_Group", cvReturn);
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Writes the same row as the shorter overload plus QtyPerSet and BigUnit. The shorter overload
	 * leaves those two columns to their defaults.
	 */
	public static Boolean Save_Temp_SuperSKU_Group(Context ctx, String tempGroupCode,
			String tempSuperSKU, String tempItemCode, Integer tempMinimumOrder, Integer tempOrderQty,
			Double tempOrderQtyDefaultUnit,	Integer tempOrderQtyCS, Integer tempQtyPerSet, Short tempBigUnit)
	{
		RBS.LastModifiled(ctx);
		try {
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("GroupCode", tempGroupCode);
			cvReturn.put("MinimumOrder", tempMinimumOrder);
			cvReturn.put("SuperSKU", tempSuperSKU);
			cvReturn.put("OrderQty", tempOrderQty);
			cvReturn.put("OrderQtyCS", tempOrderQtyCS);
			cvReturn.put("ItemCode", tempItemCode);
			cvReturn.put("DefaultUnitFactor", tempOrderQtyDefaultUnit);
			cvReturn.put("QtyPerSet", tempQtyPerSet);
			cvReturn.put("BigUnit", tempBigUnit);
			result = DBAdapter.ExecuteNonQuery_Insert(ctx, "Temp_SuperSKU_Group", cvReturn);
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_SuperSKU_Group)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Integer Get_OrderQty_Temp_SuperSKU_Group(Context ctx, String xGroupCode, String xSuperSKU) {
		Integer sumOrderQty = 0;
		try {
			// SUM without GROUP BY always yields exactly one row, so the do-while runs once. The
			// result is the total over all item rows of this group and SuperSKU, and with no
			// matching rows that single row holds NULL.
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU_Group" +
					" WHERE GroupCode = " + quote(xGroupCode) + " and SuperSKU = " + quote(xSuperSKU);
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			if(cReturn.getCount() > 0){
				if(cReturn.moveToFirst()){
					do {
						sumOrderQty = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQty"));
					} while (cReturn.moveToNext());
				}
			}
			cReturn.close();
		} catch (Exception ex) {
			sumOrderQty = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}
	
	/**
	 * Same total without the SuperSKU filter: every item row saved under xGroupCode is added, so
	 * rows of 12 and 6 give 18.
	 */
	public static Integer Get_OrderQty_Temp_SuperSKU_Group(Context ctx, String xGroupCode) {
		Integer sumOrderQty = 0;
		try {
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU_Group" +
					" WHERE GroupCode = " + quote(xGroupCode);
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			if(cReturn.getCount() > 0){
				if(cReturn.moveToFirst()){
					do {
						sumOrderQty = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQty"));
					} while (cReturn.moveToNext());
				}
			}
			cReturn.close();
		} catch (Exception ex) {
			sumOrderQty = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQty_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}
	
	/**
	 * Counterpart of Get_OrderQty_Temp_SuperSKU_Group over OrderQtyCS for one group and SuperSKU.
	 * The single aggregate row is read the same way.
	 */
	public static Integer Get_OrderQtyCS_Temp_SuperSKU_Group(Context ctx, String xGroupCode, String xSuperSKU) {
		Integer sumOrderQtyCS = 0;
		try {
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU_Group" +
					" WHERE GroupCode = " + quote(xGroupCode) + " and SuperSKU = " + quote(xSuperSKU);
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			if(cReturn.getCount() > 0){
				if(cReturn.moveToFirst()){
					do {
						sumOrderQtyCS = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQtyCS"));
					} while (cReturn.moveToNext());
				}
			}
			cReturn.close();
		} catch (Exception ex) {
			sumOrderQtyCS = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQtyCS;
	}
	
	/**
	 * Sums OrderQtyCS over every row of the group. Like the other sums, it returns 0 when the
	 * query fails.
	 */
	public static Integer Get_OrderQtyCS_Temp_SuperSKU_Group(Context ctx, String xGroupCode) {
		Integer sumOrderQtyCS = 0;
		try {
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU_Group" +
					" WHERE GroupCode = " + quote(xGroupCode);
			Cursor cReturn = DBAdapter.ExecuteQuery(cmdtext);
			cReturn.moveToFirst();
			if(cReturn.getCount() > 0){
				if(cReturn.moveToFirst()){
					do {
						sumOrderQtyCS = cReturn.getInt(cReturn.getColumnIndex("SUMOrderQtyCS"));
					} while (cReturn.moveToNext());
				}
			}
			cReturn.close();
		} catch (Exception ex) {
			sumOrderQtyCS = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQtyCS;
	}
	
	/**
	 * Returns all Temp_SuperSKU rows of one group with no quantity filter. Rows at zero or under
	 * MinimumOrder are therefore included, unlike in the byMinimumQty and OrderQtyDESC queries.
	 */
	public static Cursor Select_Temp_SuperSKU(Context ctx, String xGroupCode) {
		Cursor cHeader = null;
		try {
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = " + quote(xGroupCode);
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	// ใช้สำหรับ Promotion.ComboSet Multiple Group.
	public static Cursor Select_Temp_SuperSKU_Multiple_Group(Context ctx, String xOrderNo, String xGroupCode) {
		Cursor cHeader = null;
		try {
			// Reads Temp_ComboSet balances for the order, linked to the group through
			// PromGroupItem, with the largest BalanceQty first and SuperSKU breaking ties. A
			// SuperSKU listed under the group more than once would appear once per listing.
			cmdtext = " SELECT T.*, PGI.GroupCode FROM Temp_ComboSet T" +
					" INNER JOIN PromGroupItem PGI ON T.SuperSKU = PGI.ItemCode" +
					" WHERE T.OrderNo = " + quote(xOrderNo) +
					" AND PGI.GroupCode = " + quote(xGroupCode) +
					" ORDER BY T.BalanceQty DESC, T.SuperSKU";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Multiple_Group)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Multiple_Group)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	/**
	 * Returns every Temp_SuperSKU_Group row, across all groups and SuperSKUs.
	 */
	public static Cursor Select_Temp_SuperSKU_Group(Context ctx) {
		Cursor cTemp = null;
		try {
			cmdtext = " SELECT * FROM Temp_SuperSKU_Group";
			cTemp = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception ex) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_Group)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return cTemp;
	}
	
	public static int get_MAX_OrderQty_Temp_SuperSKU(Context ctx) {
		Integer maxOrderQty = 0;
		try {
			// Only rows with a positive OrderQty that reaches their own MinimumOrder count. Rows
			// (OrderQty 5, Min 6), (12, 6) and (8, 0) leave 12 and 8, so 12 is returned. If none
			// qualify, MAX still returns one row, holding NULL.
			cmdtext = " SELECT MAX(OrderQty) AS MAXOrderQty FROM Temp_SuperSKU" +
					" WHERE OrderQty > 0 AND OrderQty >= MinimumOrder" +
					" ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					maxOrderQty = cHeader.getInt(cHeader.getColumnIndex("MAXOrderQty"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return maxOrderQty;
	}
	
	/**
	 * Same maximum restricted to one group, so rows of other groups cannot raise it.
	 */
	public static int get_MAX_OrderQty_Temp_SuperSKU(Context ctx, String xGroupCode) {
		Integer maxOrderQty = 0;
		try {
			cmdtext = " SELECT MAX(OrderQty) AS MAXOrderQty FROM Temp_SuperSKU" +
					" WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQty > 0 AND OrderQty >= MinimumOrder" +
					" ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					maxOrderQty = cHeader.getInt(cHeader.getColumnIndex("MAXOrderQty"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_Temp_SuperSKU_SUM_OrderQty)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return maxOrderQty;
	}
	
	public static int get_MAX_OrderQtyCS_Temp_SuperSKU(Context ctx, String xGroupCode) {
		Integer maxOrderQtyCS = 0;
		try {
			// OrderQtyCS is tested against the same MinimumOrder column that the OrderQty helpers
			// use, so OrderQtyCS 3 with MinimumOrder 2 qualifies.
			cmdtext = " SELECT MAX(OrderQtyCS) AS MAXOrderQtyCS FROM Temp_SuperSKU" +
					" WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQtyCS > 0 AND OrderQtyCS >= MinimumOrder" +
					" ORDER BY OrderQtyCS DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					maxOrderQtyCS = cHeader.getInt(cHeader.getColumnIndex("MAXOrderQtyCS"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(get_MAX_OrderQtyCS_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_MAX_OrderQtyCS_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return maxOrderQtyCS;
	}
	
	public static Cursor Select_Temp_SuperSKU_byRounds(Context ctx, String xGroupCode, Short xDefaultUnit) {
		Cursor cHeader = null;
		try {
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = " + quote(xGroupCode);
			// xDefaultUnit is unboxed for the comparison, so null throws and ends in the catch
			// with a null cursor. A value of 1 filters on OrderQtyCS and any other value on
			// OrderQty, matching the unit choice in Update_Temp_ComboSet.
			if (xDefaultUnit == 1)
				cmdtext = cmdtext + " AND OrderQtyCS > 0";
			else
				cmdtext = cmdtext + " AND OrderQty > 0";
			// Highest Rounds first, and among equal Rounds the smaller MinimumOrder first.
			cmdtext = cmdtext + " ORDER BY Rounds DESC, MinimumOrder";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ComboSet.Select_Temp_SuperSKU_byRounds : " + e.toString());
			Log.e("ERROR", "ComboSet.Select_Temp_SuperSKU_byRounds : " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_Temp_SuperSKU_byMinimumQty(Context ctx, String xGroupCode) {
		Cursor cHeader = null;
		try {
			// Same filter and order as Select_Temp_SuperSKU_OrderQtyDESC. Qualifying SuperSKUs
			// with the highest MinimumOrder come first, then larger OrderQty, then SuperSKU text
			// as the final tie-break.
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQty >= MinimumOrder AND OrderQty > 0 " +
					" ORDER BY MinimumOrder DESC, OrderQty DESC, SuperSKU";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_byMinimumQty)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_byMinimumQty)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;

	}
	
	public static Cursor Select_Temp_SuperSKU_byMinimumQty_CS(Context ctx, String xGroupCode) {
		Cursor cHeader = null;
		try {
			// OrderQtyCS version of Select_Temp_SuperSKU_byMinimumQty, again measured against the
			// shared MinimumOrder column.
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQtyCS >= MinimumOrder AND OrderQtyCS > 0 " +
					" ORDER BY MinimumOrder DESC, OrderQtyCS DESC, SuperSKU";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(ComboSet.Select_Temp_SuperSKU_byMinimumQty_CS): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.Select_Temp_SuperSKU_byMinimumQty_CS): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;

	}
	
	public static Cursor Select_Temp_SuperSKU_OrderQtyDESC(Context ctx, String xGroupCode) {
		Cursor cHeader = null;
		try {
			// The SQL matches Select_Temp_SuperSKU_byMinimumQty, but the two methods are separate,
			// so a change to one query does not carry over to the other.
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQty >= MinimumOrder AND OrderQty > 0" +
					" ORDER BY MinimumOrder DESC, OrderQty DESC, SuperSKU";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_Temp_SuperSKU_OrderQtyCSDESC(Context ctx){
		Cursor cHeader = null;
		try {
			// Spans every group and ignores MinimumOrder: any row with a positive OrderQtyCS is
			// returned, largest first.
			cmdtext = " SELECT * FROM Temp_SuperSKU Where OrderQtyCS>0 Order By OrderQtyCS DESC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyDESC)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	public static Cursor Select_Temp_SuperSKU_OrderQtyCS_DESC(Context ctx, String xGroupCode) {
		Cursor cHeader = null;
		try {
			// Group-limited form of the previous query. MinimumOrder is again not applied, and
			// rows with equal OrderQtyCS come back in no defined order.
			cmdtext = " SELECT * FROM Temp_SuperSKU WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQtyCS > 0 ORDER BY OrderQtyCS DESC";
			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyCS_DESC)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_Temp_SuperSKU_OrderQtyCS_DESC)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cHeader;

	}
	
	public static Boolean Update_Temp_SuperSKU(Context ctx, String GroupCode,
			String SuperSKU, Integer OrderQty, Integer OrderQtyCS, Integer RoundsQty)
	{
		RBS.LastModifiled(ctx);
		try {
			ContentValues cvReturn = new ContentValues();
			cvReturn.put("OrderQty", OrderQty);
			cvReturn.put("OrderQtyCS", OrderQtyCS);
			// Rounds is stored as one less than RoundsQty, so 3 becomes 2, and a null RoundsQty
			// fails unboxing here and makes the method return false. OrderQty and OrderQtyCS are
			// overwritten with the given values, not reduced by them.
			cvReturn.put("Rounds", RoundsQty - 1);
			
			// Matches one SuperSKU within the group. If a pair was saved twice, both rows are
			// updated.
			String xWhereClause = " GroupCode = " + quote(GroupCode) +
					" AND SuperSKU = " + quote(SuperSKU);
			
			result = DBAdapter.ExecuteNonQuery_Update(ctx, "Temp_SuperSKU", xWhereClause, cvReturn);
		} catch (Exception ex) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Updates Temp_SuperSKU table
	 */
	public static Boolean Update_Temp_SuperSKU(Context ctx, String GroupCode, Integer OrderQty, Integer OrderQtyCS){
		RBS.LastModifiled(ctx);
		try {
			
			ContentValues cvReturn = new ContentValues();
			
			cvReturn.put("OrderQty", OrderQty);
			cvReturn.put("OrderQtyCS", OrderQtyCS);
			
			// Only GroupCode is matched, so every SuperSKU row of the group gets the same OrderQty
			// and OrderQtyCS, while Rounds is left untouched.
			String xWhereClause = " GroupCode = " + quote(GroupCode);
			
			result = DBAdapter.ExecuteNonQuery_Update(ctx, "Temp_SuperSKU", xWhereClause, cvReturn);
		} catch (Exception ex) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Update_OrderDetail_Use_ComboSet(Context ctx, String OrderNo, String ItemCode,
			String CSetNo, Integer UseQty)
	{
		try{
			ContentValues cvOrder = new ContentValues();
			cvOrder.put("UseCSetNo", CSetNo);
			cvOrder.put("UseQty", UseQty);
			
			// Tags every non-free line of the item on the order, not just one line.
			// Select_GroupDetail_Item_List and Select_GroupDetail_Multi_List skip lines whose
			// UseCSetNo is neither empty nor NULL, so tagged items drop out of later candidate
			// lists. Passing an empty CSetNo makes them eligible again.
			String xWhereClause = " OrderNo = " + quote(OrderNo) +
					" AND ItemCode = " + quote(ItemCode) +
					" AND IsFree = 0";
			
			result = DBAdapter.ExecuteNonQuery_Update(ctx, "OrderDetail", xWhereClause, cvOrder);
		} catch (Exception ex) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Update_OrderDetail_Use_ComboSet)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OrderDetail_Use_ComboSet)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Update_OrderDetail_ComboSet_Discount(Context ctx, String OrderNo) {
		try{
			ContentValues cvOrder = new ContentValues();
			// There is no IsFree test, so free lines of the order are reset to 0 as well.
			cvOrder.put("AvgDiscComboSet", 0.00);
			
			String xWhereClause = " OrderNo = " + quote(OrderNo);
			
			result = DBAdapter.ExecuteNonQuery_Update(ctx, "OrderDetail", xWhereClause, cvOrder);
		} catch (Exception ex) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Update_OrderDetail_ComboSet_Discount)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OrderDetail_ComboSet_Discount)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Update_OrderHeader_ComboSet_Discount(Context ctx, String OrderNo) {
		try {
			ContentValues cvOrder = new ContentValues();
			// Header counterpart of Update_OrderDetail_ComboSet_Discount. Only the OrderHeader row
			// for OrderNo is touched.
			cvOrder.put("DiscComboSet", 0.00);
			
			String xWhereClause = " OrderNo = " + quote(OrderNo);
			
			result = DBAdapter.ExecuteNonQuery_Update(ctx, "OrderHeader", xWhereClause, cvOrder);
		} catch (Exception ex) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Update_OrderHeader_ComboSet_Discount)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OrderHeader_ComboSet_Discount)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	public static Cursor Select_OrderDetail_ComboSet_List(Context ctx, String xOrderNo) {
		Cursor cDetail = null;
		try {
			// Returns one row per SuperSKU and item for the order's non-free lines, with an empty
			// or NULL SuperSKU replaced by the item code. The row supplies every argument
			// Save_Temp_ComboSet_List takes. OrderQtyCS uses the UnitStatus '2' factor as in
			// Select_GroupDetail_Item_List.
			cmdtext = " SELECT D.OrderNo, D.ItemCode" +
					" ,CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) end AS SuperSKU" +
					" ,CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS DefaultUnitFactor" + 
					" ,SUM(D.OrderQty) AS OrderQty ,SUM(D.OrderQty) / CAST((SELECT UnitFactor FROM UnitOfItem WHERE ItemCode=I.ItemCode AND UnitStatus ='2') AS INTEGER) AS OrderQtyCS" + 
					" ,0 AS UseQty ,0 AS UseQtyCS ,0 AS BalanceQty ,0 AS BalanceQtyCS" +
					" FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode" +
					" WHERE D.OrderNo = " + quote(xOrderNo) +
					" AND D.IsFree = 0" +
					" GROUP BY D.OrderNo,SuperSKU, D.ItemCode" +
					" ORDER BY D.OrderNo, SuperSKU, D.ItemCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_List)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_List)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}
	
	public static Cursor Select_OrderDetail_ComboSet_SuperSKU(Context ctx, String xOrderNo) {
		Cursor cDetail = null;
		try {
			// Lists each SuperSKU of the order once, with the same CASE folding an empty or NULL
			// SuperSKU into the item code. Its quantity columns are all literal zeros, so real
			// totals come from elsewhere, such as Get_OrderQty_Temp_ComboSet_List, before
			// Save_Temp_ComboSet.
			cmdtext = " SELECT DISTINCT (CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) END) AS SuperSKU" +
					" ,0 AS OrderQty ,0 AS OrderQtyCS ,0 AS UseQty ,0 AS UseQtyCS ,0 AS BalanceQty ,0 AS BalanceQtyCS" +
					" FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode" +
					" WHERE D.OrderNo = " + quote(xOrderNo) + " AND D.IsFree = 0" +
					" ORDER BY D.OrderNo,SuperSKU";
			Log.d("BB", "cmdtext : "+cmdtext);
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}
	
	public static boolean Delete_Transac_Detail_Discount(Context ctx, String xDiscountType, String xDocNo, String xDocType){
		try {
			// Removes only the CBS rows of the document and type.
			// Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount sums these rows into
			// SumDiscount, so rows left from an earlier pass on the same document would be added
			// in again.
			result = DBAdapter.ExecuteNonQuery_Delete(ctx, "transac_detail_discount",
					"DiscountType = 'CBS' AND DocNo = " + quote(xDocNo) + " AND DocType =" + quote(xDocType));
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Delete_Transac_Detail_Discount)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Transac_Detail_Discount)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Delete_Temp_ComboSet_List(Context ctx) {
		try {
			// Uses an empty condition, so no OrderNo limit applies, even though the rows carry
			// OrderNo. Get_OrderQty_Temp_ComboSet_List filters by OrderNo, so leftover rows only
			// affect the same order number.
			result = DBAdapter.ExecuteNonQuery_Delete(ctx, "Temp_ComboSet_List", "");
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Delete_Temp_ComboSet_List)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_ComboSet_List)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Delete_Temp_ComboSet(Context ctx) {
		try {
			// As with Delete_Temp_ComboSet_List, no OrderNo limit is applied, so the use and
			// balance figures of all orders are removed together.
			result = DBAdapter.ExecuteNonQuery_Delete(ctx, "Temp_ComboSet", "");
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Delete_Temp_ComboSet)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Delete_Temp_ComboSet)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Save_Temp_ComboSet_List(Context ctx, String OrderNo, String SuperSKU,
			String ItemCode, Integer DefaultUnitFactor, Integer OrderQty, Integer OrderQtyCS)
	{
		try {
			ContentValues cvComboSet = new ContentValues();
			cvComboSet.put("OrderNo", OrderNo);
			cvComboSet.put("SuperSKU", SuperSKU);
			cvComboSet.put("ItemCode", ItemCode);
			cvComboSet.put("DefaultUnitFactor", DefaultUnitFactor);
			cvComboSet.put("OrderQty", OrderQty);
			cvComboSet.put("OrderQtyCS", OrderQtyCS);
			// Stores one item row. Get_OrderQty_Temp_ComboSet_List and
			// Get_OrderQtyCS_Temp_ComboSet_List later add these rows up per SuperSKU.
			result = DBAdapter.ExecuteNonQuery_Insert(ctx, "Temp_ComboSet_List", cvComboSet);
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Save_Temp_ComboSet_List)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_ComboSet_List)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean Save_Temp_ComboSet(Context ctx, String OrderNo, String SuperSKU,
			Integer OrderQty, Integer OrderQtyCS){
		try {
			ContentValues cvComboSet = new ContentValues();
			cvComboSet.put("OrderNo", OrderNo);
			cvComboSet.put("SuperSKU", SuperSKU);
			cvComboSet.put("OrderQty", OrderQty);
			cvComboSet.put("OrderQtyCS", OrderQtyCS);
			// A new row starts with nothing used and its balance equal to the order, so UseQty +
			// BalanceQty = OrderQty. Update_Temp_ComboSet keeps that sum by moving quantity
			// between the two, so using 12 of 24 leaves 12 and 12.
			cvComboSet.put("UseQty", 0);
			cvComboSet.put("UseQtyCS", 0);
			cvComboSet.put("BalanceQty", OrderQty);
			cvComboSet.put("BalanceQtyCS", OrderQtyCS);
			result = DBAdapter.ExecuteNonQuery_Insert(ctx, "Temp_ComboSet", cvComboSet);
		} catch (Exception e) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Save_Temp_ComboSet)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Save_Temp_ComboSet)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	public static Cursor Select_Detail_Temp_ComboSet(Context ctx, String xCSetNo, String xOrderNo){
		Cursor cDetail = null;
		try {
			// Lists every item of every group in xCSetNo with the Temp_ComboSet balance of its
			// SuperSKU. The LEFT JOIN plus ifnull shows a group item with no scratch row as 0
			// instead of dropping it, and the set filter is applied in HAVING on the grouped
			// CSetNo.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,(CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) END) AS ISuperSKU " +
					" ,ifnull(T.BalanceQty,0) AS OrderQty " +
					" ,ifnull(T.BalanceQtyCS,0) AS OrderQtyCS " +
					" FROM ComboSetGroup C INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode INNER JOIN Item I ON PGI.ItemCode = I.ItemCode " +
					" LEFT JOIN Temp_ComboSet T ON T.SuperSKU = ISuperSKU AND T.OrderNo = " + quote(xOrderNo) +
					" GROUP BY C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode " +
					" HAVING C.CSetNo = " + quote(xCSetNo) +
					" ORDER BY C.GroupCode ";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}
	
	public static Cursor Select_Detail_Temp_ComboSet_Group(Context ctx, String xCSetNo, String xOrderNo, String GroupCode){
		Cursor cDetail = null;
		try {
			// The order, set and group tests all sit in the LEFT JOIN's ON clause, so rows of
			// other sets or groups join no Temp_ComboSet row. HAVING T.OrderQty >= MinimumOrder is
			// not true for their NULLs and removes them. What remains are the group's SuperSKUs
			// whose saved OrderQty, not their balance, reaches MinimumOrder.
			cmdtext = " SELECT C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode AS PGISuperSKU " +
					" ,(CASE I.SuperSKU WHEN '' THEN I.ItemCode ELSE ifnull(I.SuperSKU,I.ItemCode) END) AS ISuperSKU " +
					" ,ifnull(T.BalanceQty,0) AS OrderQty " +
					" ,ifnull(T.BalanceQtyCS,0) AS OrderQtyCS " +
					" FROM ComboSetGroup C INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode " +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode INNER JOIN Item I ON PGI.ItemCode = ISuperSKU " +
					" LEFT JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU AND T.OrderNo = " + quote(xOrderNo) + " " +
					" AND C.CSetNo = " + quote(xCSetNo) +
					" AND C.GroupCode = " + quote(GroupCode) +
					" GROUP BY C.CSetNo,C.GroupCode,C.QtyPerSet,PG.BigUnit,PGI.MinimumOrder,PGI.ItemCode " +
					" HAVING T.OrderQty >= MinimumOrder ORDER BY C.GroupCode";
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Select_OrderDetail_ComboSet_Single)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}
	
	public static Integer Get_BalanceQty_Temp_ComboSet(Context ctx, String xOrderNo, String xSuperSKU) {
		Integer sumBalanceQty = 0;
		try {
			// Adds the balances of every Temp_ComboSet row for this order and SuperSKU. If
			// Save_Temp_ComboSet stored the pair twice, both balances are added.
			cmdtext = " SELECT SUM(BalanceQty) AS SUMQty FROM Temp_ComboSet" +
					" WHERE OrderNo = " + quote(xOrderNo) +
					" AND SuperSKU = " + quote(xSuperSKU);
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			cTemp.moveToFirst();			
			if(cTemp.getCount() > 0){
				if(cTemp.moveToFirst()){
					do {
						sumBalanceQty = cTemp.getInt(cTemp.getColumnIndex("SUMQty"));
					} while (cTemp.moveToNext());
				}
			}
			cTemp.close();
		} catch (Exception ex) {
			sumBalanceQty = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_BalanceQty_Temp_ComboSet)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_BalanceQty_Temp_ComboSet)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumBalanceQty;
	}
	
	public static Integer Get_BalanceCS_Temp_ComboSet(Context ctx, String xOrderNo, String xSuperSKU) {
		Integer sumBalanceQtyCS = 0;
		try {
			// Same as Get_BalanceQty_Temp_ComboSet over BalanceQtyCS, which only the DefaultUnit 1
			// branch of Update_Temp_ComboSet reduces.
			cmdtext = " SELECT SUM(BalanceQtyCS) AS SUMQtyCS FROM Temp_ComboSet" +
					" WHERE OrderNo = " + quote(xOrderNo) +
					" AND SuperSKU = " + quote(xSuperSKU);
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			cTemp.moveToFirst();
			if(cTemp.getCount() > 0){
				if(cTemp.moveToFirst()){
					do {
						sumBalanceQtyCS = cTemp.getInt(cTemp.getColumnIndex("SUMQtyCS"));
					} while (cTemp.moveToNext());
				}
			}
			cTemp.close();
		} catch (Exception ex) {
			sumBalanceQtyCS = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_BalanceCS_Temp_ComboSet)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_BalanceCS_Temp_ComboSet)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumBalanceQtyCS;
	}
	
	public static Integer Get_OrderQty_Temp_ComboSet_List(Context ctx, String xOrderNo, String xSuperSKU) {
		Integer sumOrderQty = 0;
		try {
			// Totals the saved OrderQty of all items grouped under the SuperSKU, so two items
			// saved with 12 and 6 give 18. Zero comes back when the query fails.
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_ComboSet_List" +
					" WHERE OrderNo = " + quote(xOrderNo) +
					" AND SuperSKU = " + quote(xSuperSKU);
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			if(cTemp.getCount() > 0){
				if(cTemp.moveToFirst()){
					do {
						sumOrderQty = cTemp.getInt(cTemp.getColumnIndex("SUMOrderQty"));
					} while (cTemp.moveToNext());
				}
			}
			cTemp.close();
		} catch (Exception ex) {
			sumOrderQty = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_OrderQty_Temp_ComboSet_List)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQty_Temp_ComboSet_List)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}
	
	public static Integer Get_OrderQtyCS_Temp_ComboSet_List(Context ctx, String xOrderNo, String xSuperSKU) {
		Integer sumOrderQty = 0;
		try {
			// OrderQtyCS counterpart. Each item's value was saved as an Integer, so the total adds
			// whole numbers per item.
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_ComboSet_List" +
					" WHERE OrderNo = " + quote(xOrderNo) +
					" AND SuperSKU = " + quote(xSuperSKU);
			Cursor cTemp = DBAdapter.ExecuteQuery(cmdtext);
			if(cTemp.getCount() > 0){
				if(cTemp.moveToFirst()){
					do {
						sumOrderQty = cTemp.getInt(cTemp.getColumnIndex("SUMOrderQtyCS"));
					} while (cTemp.moveToNext());
				}
			}
			cTemp.close();
		} catch (Exception ex) {
			sumOrderQty = 0;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_ComboSet_List)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_OrderQtyCS_Temp_ComboSet_List)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return sumOrderQty;
	}
	
	public static int get_SUM_OrderQty_Temp_SuperSKU(Context ctx, String xGroupCode) {
		Integer sumOrderQty = 0;
		try {
			// Adds only rows of the group that are positive and reach their MinimumOrder. Rows (5,
			// Min 6), (12, 6) and (8, 0) give 12 + 8 = 20.
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU" +
					" WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQty > 0 AND OrderQty >= MinimumOrder" +
					" ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);		
			
			cHeader.moveToFirst();
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					sumOrderQty = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQty"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return sumOrderQty;
	}
	
	public static int get_SUM_OrderQtyCS_Temp_SuperSKU(Context ctx, String xGroupCode) {
		Integer sumOrderQtyCS = 0;
		try {
			// OrderQtyCS total for the group, with the same positive and MinimumOrder tests as the
			// OrderQty sum.
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU" +
					" WHERE GroupCode = " + quote(xGroupCode) +
					" AND OrderQtyCS > 0 AND OrderQtyCS >= MinimumOrder" +
					" ORDER BY OrderQtyCS DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);		
			
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					sumOrderQtyCS = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQtyCS"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return sumOrderQtyCS;
	}
	
	public static int get_SUM_OrderQty_Temp_SuperSKU(Context ctx) {
		Integer sumOrderQty = 0;
		try {
			// Covers all groups, so rows from different groups are added together, and a SuperSKU
			// saved under two groups counts twice.
			cmdtext = " SELECT SUM(OrderQty) AS SUMOrderQty FROM Temp_SuperSKU" +
					" WHERE OrderQty > 0 AND OrderQty >= MinimumOrder" +
					" ORDER BY OrderQty DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);		
			
			cHeader.moveToFirst();
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					sumOrderQty = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQty"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQty_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return sumOrderQty;
	}
	
	public static int get_SUM_OrderQtyCS_Temp_SuperSKU(Context ctx) {
		Integer sumOrderQtyCS = 0;
		try {
			// All-groups total of OrderQtyCS, using the same qualifying tests.
			cmdtext = " SELECT SUM(OrderQtyCS) AS SUMOrderQtyCS FROM Temp_SuperSKU" +
					" WHERE OrderQtyCS > 0 AND OrderQtyCS >= MinimumOrder" +
					" ORDER BY OrderQtyCS DESC";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);		
			
			cHeader.moveToFirst();
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					sumOrderQtyCS = cHeader.getInt(cHeader.getColumnIndex("SUMOrderQtyCS"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(get_SUM_OrderQtyCS_Temp_SuperSKU)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return sumOrderQtyCS;
	}
	
	public static double get_SUM_AmountActived_Temp_ComboSet(Context ctx, String xOrderNo, String xCSetNo) {
		double SUMAmtActived = 0;
		try {
			// For each Temp_ComboSet row of the order whose SuperSKU belongs to a group of
			// xCSetNo, the inner query prices one unit as amount over quantity of the order's
			// non-free lines for that SuperSKU, then multiplies by UseQty + UseQtyCS. A at 600/12
			// = 50 with 6 used and B at 200/4 = 50 with 2 used give 300 + 100 = 400. The IN test
			// counts a SuperSKU once, even if it sits in two groups.
			cmdtext = " select  SUM(" + 
					" (select Sum(Amount) / SUM(OrderQty) from OrderDetail D1 INNER JOIN Item I1 ON D1.ItemCode = I1.ItemCode" + 
					" WHERE D1.IsFree = 0 AND D1.OrderNo = T.OrderNo AND (I1.ItemCode = T.SuperSKU OR I1.SuperSKU = T.SuperSKU)" + 
					" ) * (UseQty + UseQtyCS)" + 
					" ) as SUMAmtActived" + 
					" ,SUM((UseQty + UseQtyCS)) as SUMQtyActived" + 
					" from Temp_comboset T" +
					" WHERE T.OrderNo = " + quote(xOrderNo) +
					" AND T.SuperSKU IN (SELECT PGI.ItemCode FROM ComboSetGroup C INNER JOIN PromGroupItem PGI" +
					" ON C.GroupCode = PGI.GroupCode WHERE C.CSetNo = " + quote(xCSetNo) + ")";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);		
			
			
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					SUMAmtActived = cHeader.getDouble(cHeader.getColumnIndex("SUMAmtActived"));
					Log.i("byDD", "Check get_SUM_AmountActived_Temp_ComboSet: "+SUMAmtActived);
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(ComboSet.get_SUM_AmountActived_Temp_ComboSet)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.get_SUM_AmountActived_Temp_ComboSet)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return SUMAmtActived;
	}
	
	public static int get_SUM_QtyActived_Temp_ComboSet(Context ctx, String xOrderNo, String xCSetNo) {
		Integer SUMQtyActived = 0;
		try {
			// This query joins through every group of the set, so a SuperSKU in two groups of
			// xCSetNo is counted once for each. GROUP BY plus HAVING leaves one row for the set,
			// or no row when nothing joins, in which case 0 is returned.
			cmdtext = " SELECT SUM(UseQty + UseQtyCS) AS SUMQtyActived" +
					" FROM ComboSetGroup C" + 
					" INNER JOIN PromGroup PG ON C.GroupCode = PG.GroupCode" +
					" INNER JOIN PromGroupItem PGI ON C.GroupCode = PGI.GroupCode" +
					" INNER JOIN Temp_ComboSet T ON PGI.ItemCode = T.SuperSKU" +
					" AND T.OrderNo = " + quote(xOrderNo) +
					" GROUP BY C.CSetNo" +
					" HAVING C.CSetNo = " + quote(xCSetNo) +
					" ORDER BY C.GroupCode";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					SUMQtyActived = cHeader.getInt(cHeader.getColumnIndex("SUMQtyActived"));
					Log.i("byDD", "Check SUMQtyActived: "+SUMQtyActived);
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(ComboSet.get_SUM_QtyActived_Temp_ComboSet)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.get_SUM_QtyActived_Temp_ComboSet)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return SUMQtyActived;
	}
	
	public static int get_SUM_Amt_OF_SuperSKU_InDetail(Context ctx, String xOrderNo, String SuperSKU) {
		Integer SUMAmtActived = 0;
		try {
			// Per-SuperSKU form of get_SUM_AmountActived_Temp_ComboSet: unit price from the
			// order's non-free lines times UseQty + UseQtyCS.
			cmdtext = " select  SUM(" +
					" (select Sum(Amount) / SUM(OrderQty) from OrderDetail D1 INNER JOIN Item I1 ON D1.ItemCode = I1.ItemCode" +
					" WHERE D1.IsFree = 0 AND D1.OrderNo = T.OrderNo AND (I1.ItemCode = T.SuperSKU OR I1.SuperSKU = T.SuperSKU)" +
					" ) * (UseQty + UseQtyCS)" +
					" ) as OrderAmt" +
					" ,SUM((UseQty + UseQtyCS)) as OrderQty" +
					" from Temp_comboset T" +
					" WHERE T.OrderNo = " + quote(xOrderNo) + " AND T.SuperSKU = " + quote(SuperSKU) + " ";
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					// The sum is read with getInt into an int, so any fractional part of the
					// amount is lost.
					SUMAmtActived = cHeader.getInt(cHeader.getColumnIndex("OrderAmt"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(ComboSet.get_SUM_Amt_OF_SuperSKU_InDetail)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.get_SUM_Amt_OF_SuperSKU_InDetail)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return SUMAmtActived;
	}
	
	public static int get_SUM_Qty_OF_SuperSKU_InDetail(Context ctx, String xOrderNo, String SuperSKU) {
		Integer SUMQtyActived = 0;
		try {
			// Reads OrderDetail directly, not the scratch tables, so it returns the SuperSKU's
			// full non-free order quantity however much has been used. An empty or NULL SuperSKU
			// again falls back to the item code.
			cmdtext = " select Sum(d.OrderQty) AS OrderQty from item p " + 
					"inner join OrderDetail d on p.ItemCode = d.ItemCode " + 
					"where d.Isfree = 0 and d.OrderNo =" + quote(xOrderNo) + " " + 
					"and (CASE p.SuperSKU WHEN '' THEN p.ItemCode ELSE ifnull(p.SuperSKU,p.ItemCode) END)=" +
					quote(SuperSKU);
			Cursor cHeader = DBAdapter.ExecuteQuery(cmdtext);
			cHeader.moveToFirst();
			if(cHeader.getCount() > 0){
				if(cHeader.moveToFirst()){
					SUMQtyActived = cHeader.getInt(cHeader.getColumnIndex("OrderQty"));
				}
			}
			cHeader.close();
		} catch (Exception e) {
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(ComboSet.get_SUM_Qty_OF_SuperSKU_InDetail)(ComboSet): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(ComboSet.get_SUM_Qty_OF_SuperSKU_InDetail)(ComboSet): "+e.toString());
			e.printStackTrace();
		}
		return SUMQtyActived;
	}
	
	public static Boolean Update_Temp_ComboSet(Context ctx, String OrderNo, String SuperSKU,
			Integer Qty, Short DefaultUnit)
	{
		try {
			// DefaultUnit 1 moves Qty from BalanceQtyCS to UseQtyCS, and any other value moves it
			// from BalanceQty to UseQty. The arithmetic runs in SQL on the stored values, so a
			// balance of 24 and Qty 10 leaves 14. A null DefaultUnit throws while unboxing and the
			// method returns false.
			if (DefaultUnit == 1){
				cmdtext = " UPDATE Temp_ComboSet SET UseQtyCS = UseQtyCS + " + Qty +
							" ,BalanceQtyCS = BalanceQtyCS - " + Qty +
							" WHERE OrderNo = " + quote(OrderNo) +
							" AND SuperSKU = " + quote(SuperSKU);
			}
			else {
				cmdtext = " UPDATE Temp_ComboSet SET UseQty = UseQty + " + Qty +
						" ,BalanceQty = BalanceQty - " + Qty +
						" WHERE OrderNo = " + quote(OrderNo) +
						" AND SuperSKU = " + quote(SuperSKU);
			}
			// Qty is pasted into the SQL text, so a null Qty becomes the word null. SQLite reads
			// that as NULL, and the additions then set both columns to NULL.
			result = DBAdapter.ExecuteSQL(ctx, cmdtext);
		} catch (Exception ex) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Update_Temp_ComboSet)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_ComboSet)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	// ใช้สำหรับ Promotion.ComboSet Multiple Group
	public static Boolean Update_Temp_ComboSet_Multiple_Group(Context ctx, String OrderNo, String SuperSKU, Integer Qty)
	{
		try {
			// Always works on UseQty and BalanceQty, the same as Update_Temp_ComboSet with a
			// DefaultUnit other than 1. UseQtyCS and BalanceQtyCS are never touched here.
			cmdtext = " UPDATE Temp_ComboSet SET UseQty = UseQty + " + Qty +
						" ,BalanceQty = BalanceQty - " + Qty +
						" WHERE OrderNo = " + quote(OrderNo) +
						" AND SuperSKU = " + quote(SuperSKU);
			
			result = DBAdapter.ExecuteSQL(ctx, cmdtext);
		} catch (Exception ex) {
			result = false;
			Function.Msg(ctx, "ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): "+ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_Temp_SuperSKU)(ComboSet): "+ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
}
