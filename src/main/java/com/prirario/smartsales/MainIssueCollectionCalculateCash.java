/*
 * Works out the cash paid on one payment number. It reads TotalCash from the PaymentHeader row and
 * sums PaymentAmt over the PaymentDetail rows of type 'CA'. It returns the detail sum; when the
 * two match, the header value equals that sum anyway.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MainIssueCollectionCalculateCash extends  Activity{
	
	static MainParameterLanguage.enumDatatxt lspositionfunc;
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	
	
	public static final double calcashtotal(SQLiteDatabase fromdb,String frompaymentnumber){
		String cpcash;
		double calculatepayment=0.0;
		Double __cpcash = 0.0,calculatefinal=0.0;	
		//Calculate Cash Total===================================================
		Cursor curheader = fromdb.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo=?", new String[]{String.valueOf(frompaymentnumber)});	
		cpcash="";__cpcash=0.0;//reset
    	curheader.moveToFirst();
    	// If several header rows share the payment number, the last row's TotalCash is kept; with
    	// no row, cpcash stays empty.
    	while (!curheader.isAfterLast()) {
    		
    		cpcash 							=  curheader.getString(curheader.getColumnIndex("TotalCash"));
    		__cpcash=curheader.getDouble(curheader.getColumnIndex("TotalCash"));
    		String  ctotalTransfer 			= curheader.getString(curheader.getColumnIndex("TotalTransfer"));
    		String  ctotalDraff 			= curheader.getString(curheader.getColumnIndex("TotalDraff"));
    		String  ctotalCheq 				= curheader.getString(curheader.getColumnIndex("TotalCheq"));
    		
    		curheader.moveToNext();
        }
    	curheader.close();
		// An empty or NULL TotalCash forces the header amount to 0.0 before the comparison.
		if(cpcash!=null && !cpcash.equals("")){
		}else{
			__cpcash=0.0;
		}		
		
			
		
		Cursor curdetail = fromdb.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='CA'", new String[]{String.valueOf(frompaymentnumber)});
		cpcash="";
	    	curdetail.moveToFirst();
	    	calculatepayment=0.0;
	    	while (!curdetail.isAfterLast()) {
	    		cpcash				= curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));				
	    		Double cpcashfrom	= curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));
	    		// A NULL PaymentAmt becomes an empty string, so the next test counts it as 0.0.
	    		if(cpcash==null){cpcash="";}
	    		if(!cpcash.equals("")){					
				}else{					
					cpcashfrom=0.0;
				}
	    		calculatepayment=calculatepayment+cpcashfrom;
	    		curdetail.moveToNext();
	        }    	
	    	curdetail.close();  
	    	// Comparing Double with double unboxes the value; e.g. header 500 with details 200 and
	    	// 300 returns 500, and header 500 with a single detail of 200 returns 200.
	    	if(__cpcash==calculatepayment){
	    		calculatefinal=__cpcash;
	    	}else{
	    		calculatefinal=calculatepayment;
	    	}
	       	return calculatefinal;
		
		
	}
}
