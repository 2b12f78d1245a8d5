/*
 * Loads one branch's details into public static fields, which other code reads after Get_Branch
 * returns. The main columns come from DBAdapter.Get_Branch. The tax branch ID and Person1 to
 * Person4 come from a second query on the Branch table, read through Get_Column so a NULL column
 * becomes "". When the branch has no row, every field is cleared and BranchCode keeps the
 * requested code.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Branch {
	
	/**
	 * True only when the last Get_Branch found a row.
	 */
	public static Boolean IsRecord = false;
	public static String BranchCode = "";
	public static String BranchName = "";
	public static String Addr1 = "";
	public static String Addr2 = "";
	public static String Tel = "";
	public static String Fax = "";
	public static String Website = "";
	public static String TaxID = "";
	public static String TaxBranchID = "";
	// The non-VAT seller printed on NV bills: name, address, tax ID and tax branch ID.
	public static String Person1 = "";
	public static String Person2 = "";
	public static String Person3 = "";
	public static String Person4 = "";
	
public static void Get_Branch(Context context, String iBranchCode) 
{

	Cursor cBranch = null;
	try
	{
		
		cBranch = DBAdapter.Get_Branch(iBranchCode);
		cBranch.moveToFirst();
		if (cBranch.getCount() > 0)
		{
			if (cBranch.moveToFirst())
			{
				
				// Every row is copied in turn, so with more than one match the last row's values
				// remain.
				do{
					Log.e("ERROR", "aa");
					IsRecord = true;
					Log.e("ERROR",""+IsRecord);
					BranchCode = cBranch.getString(cBranch.getColumnIndex("BranchCode"));
					Log.e("ERROR",""+BranchCode);
					BranchName = cBranch.getString(cBranch.getColumnIndex("BranchName"));
					Log.e("ERROR",""+BranchName);
					Addr1 = cBranch.getString(cBranch.getColumnIndex("Addr1"));
					Log.e("ERROR",""+Addr1);
					Addr2 = cBranch.getString(cBranch.getColumnIndex("Addr2"));
					Log.e("ERROR",""+Addr2);
					Tel = cBranch.getString(cBranch.getColumnIndex("Tel"));
					Log.e("ERROR",""+Tel);
					Fax = cBranch.getString(cBranch.getColumnIndex("Fax"));
					Log.e("ERROR",""+Fax);
					Website = cBranch.getString(cBranch.getColumnIndex("Website"));
					Log.e("ERROR","web"+Website);
					TaxID = cBranch.getString(cBranch.getColumnIndex("TaxID"));
					Log.e("ERROR","text"+TaxID);
				} while( cBranch.moveToNext());
			}
			// RTRIM lets a code stored with trailing spaces match, and only the first row is read.
			// If this query finds no row, TaxBranchID and Person1 to Person4 keep the values from
			// the previous call.
			Cursor cMore = DBAdapter.db.rawQuery(" SELECT * FROM Branch WHERE RTRIM(BranchCode) = ?", new String[]{String.valueOf(iBranchCode)});
			if (cMore.moveToFirst()) {
				TaxBranchID = Get_Column(cMore, "TaxBranchID");
				Person1 = Get_Column(cMore, "Person1");
				Person2 = Get_Column(cMore, "Person2");
				Person3 = Get_Column(cMore, "Person3");
				Person4 = Get_Column(cMore, "Person4");
			}
			cMore.close();
		}
		else
		{
			// Clearing every field keeps a missing branch from showing the previous branch's
			// details.
			IsRecord = false;
			BranchCode = iBranchCode;					
			BranchName = "";
			Addr1 = "";
			Addr2 = "";
			Tel = "";
			Fax = "";
			Website = "";
			TaxID = "";
			TaxBranchID = "";
			Person1 = "";
			Person2 = "";
			Person3 = "";
			Person4 = "";
		}
	}//try
	catch (Exception e) 
	{
		Function.Msg(context,"ERROR","ERROR IN CODE"+" Get_Branch)(Branch): "+e.toString());
		Log.e("ERROR","ERROR IN CODE(Get_Branch)(Branch): "+e.toString());
		e.printStackTrace();
	}
	finally
	{
		if (cBranch != null) cBranch.close();
	}
}//Get_Branch

/**
 * Returns "" for a NULL column value instead of null.
 */
private static String Get_Column(Cursor c, String xColumn)
{
	int i = c.getColumnIndex(xColumn);
	return c.isNull(i) ? "" : c.getString(i);
}
}
