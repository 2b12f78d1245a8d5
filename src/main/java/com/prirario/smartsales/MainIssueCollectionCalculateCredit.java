/*
 * Returns the credit (draft) amount on one payment number. It follows the same steps as the cash
 * and cheque totals, but reads TotalDraff from PaymentHeader and sums PaymentDetail rows of type
 * 'CR'. The result is the detail sum, or 0.0 when there are no 'CR' rows.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MainIssueCollectionCalculateCredit extends  Activity{
		
		static MainParameterLanguage.enumDatatxt lspositionfunc;
		static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
		
		
		public static final double calcredittotal(SQLiteDatabase fromdb,String frompaymentnumber){
		//Calculate Credit/Draff Total===========================================
		Double __cpcredit,calculatefinal;	
		String cpcredit;		
		double calculatepayment=0.0;
		Cursor curheader = fromdb.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo=?", new String[]{String.valueOf(frompaymentnumber)});	
		cpcredit=""; __cpcredit=0.0;	//reset
    	curheader.moveToFirst();
    	calculatepayment=0.0;
    	// The loop keeps the last header row's TotalDraff both as text and as a number; the text
    	// only decides whether the number counts.
    	while (!curheader.isAfterLast()) {
    		
    		String  ctotalCash 				=  curheader.getString(curheader.getColumnIndex("TotalCash"));
    		String  ctotalTransfer 			= curheader.getString(curheader.getColumnIndex("TotalTransfer"));
    		cpcredit							= curheader.getString(curheader.getColumnIndex("TotalDraff"));
    		__cpcredit 						= curheader.getDouble(curheader.getColumnIndex("TotalDraff"));
    		String  ctotalCheq 				= curheader.getString(curheader.getColumnIndex("TotalCheq"));
    		
    		curheader.moveToNext();
        }
    	curheader.close();
		// An empty or NULL TotalDraff makes the header amount 0.0.
		if(cpcredit != null && !cpcredit.equals("")){
		}else{
			__cpcredit=0.0;
		}		
			
		// The payment type is fixed in the SQL text, and only the payment number is bound as an
		// argument.
		Cursor curdetail = fromdb.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='CR'", new String[]{String.valueOf(frompaymentnumber)});
		cpcredit="";	
	    	curdetail.moveToFirst();
	    	calculatepayment=0.0;
	    	while (!curdetail.isAfterLast()) {
	    		cpcredit							= curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));				
	    		Double cpcreditfrom					= curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));
	    		// An empty or NULL PaymentAmt counts as 0.0.
	    		if(cpcredit != null && !cpcredit.equals("")){					
				}else{					
					cpcreditfrom=0.0;
				}
	    		calculatepayment=calculatepayment+cpcreditfrom;
	    		curdetail.moveToNext();
	        }    	
	    	curdetail.close();  
	    	// Example: header 0.0 with no detail rows returns 0.0 through the first branch, and
	    	// header 150 with details of 100 and 50 returns 150.
	    	if(__cpcredit==calculatepayment){
	    		calculatefinal=__cpcredit;
	    	}else{
	    		calculatefinal=calculatepayment;
	    	}
	       	return calculatefinal;
	}
}
