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
		 * MainIssueCollectionCalculateDC.calcheqtotal.
		 */
		public static final double calcheqtotal(SQLiteDatabase fromdb,String frompaymentnumber){
		//Calculate Discount Total===========================================
		Double __cpcheq,calculatefinal;	
		String cpcheq;		
		double calculatepayment=0.0;
		Cursor curheader = fromdb.rawQuery("SELECT TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc FROM PaymentHeader WHERE PaymentNo=?", new String[]{String.valueOf(frompaymentnumber)});	
		cpcheq=""; __cpcheq=0.0;	//reset
    	curheader.moveToFirst();
    	calculatepayment=0.0;
    	while (!curheader.isAfterLast()) {
    		
    		String  ctotalCash 				=  curheader.getString(curheader.getColumnIndex("TotalCash"));
    		String  ctotalTransfer 			= curheader.getString(curheader.getColumnIndex("TotalTransfer"));
    		String  ctotalDraff 			= curheader.getString(curheader.getColumnIndex("TotalDraff"));
    		// If several header rows match, the last one's TotalDisc is kept.
    		cpcheq							= curheader.getString(curheader.getColumnIndex("TotalDisc"));
    		__cpcheq = curheader.getDouble(curheader.getColumnIndex("TotalDisc"));
    		curheader.moveToNext();
        }
    	curheader.close();
		if(cpcheq != null && !cpcheq.equals("")){
		}else{
			__cpcheq=0.0;
		}		
			
		Cursor curdetail = fromdb.rawQuery("SELECT PaymentAmt FROM PaymentDetail WHERE PaymentNo=? AND PaymentType='DC'", new String[]{String.valueOf(frompaymentnumber)});
		cpcheq="";	
	    	curdetail.moveToFirst();
	    	calculatepayment=0.0;
	    	while (!curdetail.isAfterLast()) {
	    		cpcheq								= curdetail.getString(curdetail.getColumnIndex("PaymentAmt"));				
	    		Double cpcheqfrom					= curdetail.getDouble(curdetail.getColumnIndex("PaymentAmt"));	    					
	    		// An empty or NULL PaymentAmt counts as 0.0.
	    		if(cpcheq != null && !cpcheq.equals("")){					
				}else{					
					cpcheqfrom=0.0;
				}
	    		calculatepayment=calculatepayment+cpcheqfrom;
	    		curdetail.moveToNext();
	        }    	
	    	curdetail.close();  
	    	if(__cpcheq==calculatepayment){
	    		calculatefinal=__cpcheq;
	    	}else{
	    		calculatefinal=calculatepayment;
	    	}
	       	return calculatefinal;
	}
}
