/*
 * Loads one company's name, addresses, phone, fax, website and tax IDs from the local database
 * into static fields that other code reads once Get_Company returns. Because the fields are
 * static, each call replaces the values for every reader, and IsRecord tells whether the last
 * lookup found a company.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Company {
	public static Boolean IsRecord=false;
	public static String CompanyName="";
	public static String Address1="";
	public static String Address2="";
	public static String Tel="";
	public static String Fax="";
	public static String WebSite="";
	public static String TaxID="";
	public static String TaxBranchID="";
	
	
	/**
	 * Copies the last row returned by DBAdapter.Get_Company, then runs a second query on
	 * DBAdapter.db for TaxBranchID, matching CompanyID with trailing spaces trimmed and turning a
	 * null column into an empty string. With no row every field is cleared; on an exception an
	 * error is shown and logged, and the fields keep whatever was already assigned.
	 */
	public static void Get_Company(Context Class1, String iCompanyID){
		Cursor cCompany = null;
		try {
		    cCompany = DBAdapter.Get_Company(iCompanyID);
			cCompany.moveToFirst();
			if(cCompany.getCount() > 0) {
				if (cCompany.moveToFirst()) {
					do {
						IsRecord = true;
						CompanyName = cCompany.getString(cCompany.getColumnIndex("CompanyName"));
						Address1 = cCompany.getString(cCompany.getColumnIndex("Addr1"));
						Address2 = cCompany.getString(cCompany.getColumnIndex("Addr2"));
						Tel = cCompany.getString(cCompany.getColumnIndex("Tel"));
						Fax = cCompany.getString(cCompany.getColumnIndex("Fax"));
						WebSite = cCompany.getString(cCompany.getColumnIndex("Website"));
						TaxID = cCompany.getString(cCompany.getColumnIndex("TaxID"));
					} while (cCompany.moveToNext());
				}
				Cursor cMore = DBAdapter.db.rawQuery(" SELECT * FROM Company WHERE RTRIM(CompanyID) = ?", new String[]{String.valueOf(iCompanyID)});
				cMore.moveToFirst();
				TaxBranchID = cMore.isNull(cMore.getColumnIndex("TaxBranchID")) ? "" : cMore.getString(cMore.getColumnIndex("TaxBranchID"));
				cMore.close();
			}else{
				IsRecord=false;
				CompanyName = "";
				Address1 = "";
				Address2 = "";
				Tel = "";
				Fax = "";
				WebSite = "";
				TaxID = "";
				TaxBranchID = "";
			}
		} 
		catch (Exception e) 
		{
			Function.Msg(Class1, "ERROR", "ERROR IN CODE Get_Company)(Company): "+ e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_Company)(Company): " + e.toString());
			e.printStackTrace();
		}
		finally
		{
			if (cCompany != null) cCompany.close();
		}
			
	}
	
}
