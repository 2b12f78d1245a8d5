/*
 * Computes the discount amount on one payment number from its PaymentDetail rows of type 'DC',
 * checking their sum against the TotalDisc column of the PaymentHeader row.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MainIssueCollectionCalculateDC extends  Activity{
		
		static MainParameterLanguage.enumDatatxt lspositionfunc;
		static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
		
		/**
		 * Sums PaymentDetail rows of type 'DC' and compares them with the header's TotalDisc. Both
		 * branches return the detail sum, and no rows gives 0.0. Callers reach it as
		 * MainIssueCollectionCalculateDC.caldctotal.
		 */
		public static final double caldctotal(SQLiteDatabase fromdb,String frompaymentnumber){
		//Calculate Discount Total===========================================
		Double __cpdc,calculatefinal;	
		String cpdc;		
		double calculatepayment=0.0;
		Cursor curheader = fromdb.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo=?", new String[]{String.valueOf(frompaymentnumber)});	
		cpdc=""; __cpdc=0.0;	//reset
    	curheader.moveToFirst();
    	calculatepayment=0.0;
    	// When several header rows carry the payment number, the last TotalDisc wins; with none,
    	// cpdc stays empty and the header amount stays 0.0.
    	while (!curheader.isAfterLast()) {
    		
    		String  ctotalCash 				=  curheader.getString(curheader.getColumnIndex("TotalCash"));
    		String  ctotalTransfer 			= curheader.getString(curheader.getColumnIndex("TotalTransfer"));
    		String  ctotalDraff 			= curheader.getString(curheader.getColumnIndex("TotalDraff"));
    		cpdc							= curheader.getString(curheader.getColumnIndex("TotalDisc"));
    		__cpdc = curheader.getDouble(curheader.getColumnIndex("TotalDisc"));
    		curheader.moveToNext();
        }
    	curheader.close();
		// TotalDisc read as text decides whether the number from getDouble is used: empty or NULL
		// gives 0.0.
		if(cpdc != null && !cpdc.equals("")){
		}else{
			__cpdc=0.0;
		}		
			
		// The PaymentType filter is written into the SQL, and only the payment number is bound.
		Cursor curdetail = fromdb.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='DC'", new String[]{String.valueOf(frompaymentnumber)});
		cpdc="";	
	    	curdetail.moveToFirst();
	    	calculatepayment=0.0;
	    	while (!curdetail.isAfterLast()) {
	    		cpdc								= curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));				
	    		Double cpdcfrom					= curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));	    					
	    		// An empty or NULL PaymentAmt counts as 0.0.
	    		if(cpdc != null && !cpdc.equals("")){					
				}else{					
					cpdcfrom=0.0;
				}
	    		calculatepayment=calculatepayment+cpdcfrom;
	    		curdetail.moveToNext();
	        }    	
	    	curdetail.close();  
	    	// Example: TotalDisc 50 with discount rows of 20 and 30 passes the first branch with
	    	// 50, and TotalDisc 50 with one row of 20 gives 20.
	    	if(__cpdc==calculatepayment){
	    		calculatefinal=__cpdc;
	    	}else{
	    		calculatefinal=calculatepayment;
	    	}
	       	return calculatefinal;
	}
}
