/*
 * Builds SQLite query text for special-free promotions from the current date and the static Sales
 * and RBS values, and runs it through DBAdapter. The list queries return an open Cursor; the
 * budget lookup copies its row into the static Budget holder instead. Every method rewrites the
 * shared cmdtext first and passes string values through SqlText. On an exception each one shows
 * and logs the error, then returns null or false rather than throwing.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class SPF {
	/**
	 * Scratch SQL shared by all methods; each call overwrites it, so it holds only the most recent
	 * statement.
	 */
	private static String cmdtext;
	private static Boolean result;
	
	public static class Budget {
		public static Boolean IsRecord;
		public static String BudgetCode;
		public static String AccountCode;
		public static String SubAccountCode;
		public static String CostCenterCode;
	}
	
	// Doubles single quotes so a value cannot break out of its SQL string literal
	private static String SqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Placeholder row (_id '-1') plus approved targets active on RBS.CurrentDate, or flagged Alway
	 * = 1, that have a PromTargetSales row for Sales.SalesNo. The _id alias is the column
	 * Android's CursorAdapter needs. The caller closes the cursor.
	 */
	public static Cursor Select_SpecialFree(Context context) {
		Cursor cSPF = null;
		try {	
			// ORDER BY sorts the whole UNION; as text, '-1' precedes codes starting with a digit
			// or letter. UNION also drops duplicate rows.
			cmdtext = " SELECT '-1' AS _id, '-1' AS TargetCode, '--Select Special--' AS TargetDesc UNION" +
					" SELECT TargetCode AS _id, TargetCode,TargetDesc FROM PromTargetHeader WHERE Approved = 1 AND ('"+SqlText(RBS.CurrentDate)+"' BETWEEN StartDate AND EndDate OR Alway = 1)" +
					" AND TargetCode IN (SELECT DISTINCT TargetCode FROM PromTargetSales WHERE SalesNo = '"+SqlText(Sales.SalesNo)+"')" +
					" ORDER BY TargetCode";
			
			cSPF = DBAdapter.ExecuteQuery(cmdtext) ;		        
		} catch (Exception e) {
			Function.Msg(context,"ERROR","SPF.Select_SpecialFree : "+e.toString());
			Log.e("ERROR","SPF.Select_SpecialFree : "+e.toString());
			e.printStackTrace();
		}
	 	return cSPF;
	}
	
	/**
	 * Items of xTargetCode that are approved and have positive stock on van Sales.VanNo; the inner
	 * joins drop items missing from Item or StockOnVan.
	 */
	public static Cursor Select_Order_SpecialFree_VS(Context context,String xTargetCode) {
		Cursor cSPF = null;
		try {	
			cmdtext = " SELECT TS.ItemCode AS _id, TS.TargetCode,TS.SalesNo,TS.ItemCode,TS.TargetAmt,TS.ActualAmt ,Item.ItemDesc ,S.OnhandQty FROM PromTargetSales TS INNER JOIN Item ON TS.ItemCode = Item.ItemCode AND Item.Approved = 1 INNER JOIN StockOnVan S ON TS.ItemCode = S.ItemCode AND S.OnhandQty > 0 AND S.VanNo = '"+SqlText(Sales.VanNo)+"' WHERE TS.TargetCode = '"+SqlText(xTargetCode)+"' ORDER BY TS.TargetCode,TS.SalesNo,TS.ItemCode";
			cSPF = DBAdapter.ExecuteQuery(cmdtext) ;		        
		} catch (Exception e) {
			Function.Msg(context,"ERROR","SPF.Select_Order_SpecialFree : "+e.toString());
			Log.e("ERROR","SPF.Select_Order_SpecialFree : "+e.toString());
			e.printStackTrace();
		}
	 	return cSPF;
	}
	
	/**
	 * Same query as the VS variant, but VanNo is matched against Sales.WhsCode.
	 */
	public static Cursor Select_Order_SpecialFree_OB(Context context,String xTargetCode) {
		Cursor cSPF = null;
		try {	
			cmdtext = " SELECT TS.ItemCode AS _id, TS.TargetCode,TS.SalesNo,TS.ItemCode,TS.TargetAmt,TS.ActualAmt ,Item.ItemDesc ,S.OnhandQty FROM PromTargetSales TS INNER JOIN Item ON TS.ItemCode = Item.ItemCode AND Item.Approved = 1 INNER JOIN StockOnVan S ON TS.ItemCode = S.ItemCode AND S.OnhandQty > 0 AND S.VanNo = '"+SqlText(Sales.WhsCode)+"' WHERE TS.TargetCode = '"+SqlText(xTargetCode)+"' ORDER BY TS.TargetCode,TS.SalesNo,TS.ItemCode";
			cSPF = DBAdapter.ExecuteQuery(cmdtext) ;		        
		} catch (Exception e) {
			Function.Msg(context,"ERROR","SPF.Select_Order_SpecialFree : "+e.toString());
			Log.e("ERROR","SPF.Select_Order_SpecialFree : "+e.toString());
			e.printStackTrace();
		}
	 	return cSPF;
	}
	/**
	 * Copies the first matching row into Budget, or blanks it with IsRecord false; returns true
	 * either way. On an exception it returns false, and Budget may keep earlier values.
	 */
	public static Boolean Get_SpecialFree_Budget(Context context,String xTargetCode) {
		Cursor cSPF = null;	
		try {	
			cmdtext = " SELECT BudgetCode,AccountCode,SubAccountCode,CostCenterCode FROM PromTargetHeader WHERE TargetCode = '"+SqlText(xTargetCode)+"' ORDER BY TargetCode" ;
			cSPF = DBAdapter.ExecuteQuery(cmdtext) ;
			
			if(cSPF.getCount()>0) {
				if(cSPF.moveToFirst()) {
					Budget.IsRecord = true;
					Budget.BudgetCode = cSPF.getString(cSPF.getColumnIndex("BudgetCode"));
					Budget.AccountCode = cSPF.getString(cSPF.getColumnIndex("AccountCode"));
					Budget.SubAccountCode   = cSPF.getString(cSPF.getColumnIndex("SubAccountCode"));
					Budget.CostCenterCode = cSPF.getString(cSPF.getColumnIndex("CostCenterCode"));
				}
			
			} else{
				Budget.IsRecord = false;
				Budget.BudgetCode = "";
				Budget.AccountCode = "";
				Budget.SubAccountCode = "";
				Budget.CostCenterCode = "";
			}

			result = true;
		} catch (Exception e) {
			result = false;
			Function.Msg(context,"ERROR","SPF.Get_SpecialFree_Budget : "+e.toString());
			Log.e("ERROR","SPF.Get_SpecialFree_Budget : "+e.toString());
			e.printStackTrace();
		} finally {
			if (cSPF != null) {
				cSPF.close();
			}
		}
		return result;
	}
}
