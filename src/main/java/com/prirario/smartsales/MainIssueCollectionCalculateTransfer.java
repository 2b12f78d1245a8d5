/*
 * Works out the transfer amount of a payment by comparing the TotalTransfer value of its
 * PaymentHeader row with the sum of its PaymentDetail amounts of type 'TR'. The detail sum decides
 * the result: when both agree the header value is returned, which is the same number, otherwise
 * the sum itself.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MainIssueCollectionCalculateTransfer extends Activity {
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;
	
	public static final double caltransfertotal(SQLiteDatabase myDB,final String calpaynumber01){
		String ctransferhv="";
		String ctransferdv="";
		double calctransfertotal=0;
		Double ctransfertotal=0.0;
		double ctransferdetail=0.0;
		Cursor cgetheader = myDB.rawQuery("SELECT "
											+"TotalCash,"
											+"TotalCheq,"
											+"TotalDraff,"
											+"TotalTransfer,"
											+"TotalCoupon,"
											+"TotalDiscNote,"
											+"TotalOther,"
											+"TotalDisc FROM PaymentHeader WHERE PaymentNo=?",
											new String[]{String.valueOf(calpaynumber01)});
		String cTotalTransfer_str = "";
		cgetheader.moveToFirst();
		// If several header rows match, the values of the last one read are kept.
		while (cgetheader.isAfterLast()==false) {
			String cTotalCash_str=cgetheader.getString(cgetheader.getColumnIndex("TotalCash"));
			cTotalTransfer_str=cgetheader.getString(cgetheader.getColumnIndex("TotalTransfer"));
			Double cTotalTransfer_dou=cgetheader.getDouble(cgetheader.getColumnIndex("TotalTransfer"));
			String cTotalDraff_str=cgetheader.getString(cgetheader.getColumnIndex("TotalDraff"));
			String cTotalCheq_str=cgetheader.getString(cgetheader.getColumnIndex("TotalCheq"));
			ctransferhv=cTotalTransfer_str;
			// ctransfertotal keeps the numeric reading while ctransferhv keeps the text, which the
			// check below uses to tell an empty or NULL value from a stored amount.
			ctransfertotal=cTotalTransfer_dou;
			cgetheader.moveToNext();
		}
		cgetheader.close();
		// A missing header row or an empty or NULL TotalTransfer counts as zero.
		if(ctransferhv == null || ctransferhv.equals("")){
			ctransfertotal=0.00;
		}
		// Only detail lines with PaymentType 'TR' count toward the transfer sum.
		Cursor cgetdetail = myDB.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='TR'",
											new String[]{String.valueOf(calpaynumber01)});
		cgetdetail.moveToFirst();
		while (cgetdetail.isAfterLast()==false) {
			ctransferdv=cgetdetail.getString(cgetdetail.getColumnIndex("PaymentAmt"));
			Double ctransferdetail_dou=cgetdetail.getDouble(cgetdetail.getColumnIndex("PaymentAmt"));
			// An empty or NULL amount adds nothing; with no 'TR' rows the sum stays 0.
			if(ctransferdv == null || ctransferdv.equals("")){
				ctransferdetail_dou=0.00;
			}
			ctransferdetail=ctransferdetail+ctransferdetail_dou;
			cgetdetail.moveToNext();
		}
		cgetdetail.close();
		// Exact double equality; example: a header of 300.00 with details 100.00 and 150.00
		// returns 250.00, while details summing to 300.00 return the header's 300.00.
		if(ctransfertotal.doubleValue()==ctransferdetail){
			calctransfertotal=ctransfertotal;
		}else{
			calctransfertotal=ctransferdetail;
		}
		return calctransfertotal;
	}
	
}
