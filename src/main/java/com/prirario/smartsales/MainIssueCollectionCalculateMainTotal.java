/*
 * Looks up what is still owed on one invoice of one customer, Balance minus PayTotal in the
 * Outstanding table, and returns it. It gives 0.0 when no row with a non-zero difference exists,
 * using the same query and result as caldeductiontotal.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MainIssueCollectionCalculateMainTotal extends  Activity{
		
	static MainParameterLanguage.enumDatatxt lspositionfunc;
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;

	public static final double calmaintotal(SQLiteDatabase tf,String invinfo,String cuscan){
		Double __ctmyBalance;
		String ctmyBalance,ctPayTotal = "";
		// Example: Balance 750.5 and PayTotal 250 give 500.5, while a paid-off invoice with
		// difference 0 is filtered out and yields 0.0.
		Cursor curoutstandinginvoice = tf.rawQuery("SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?", new String[]{String.valueOf(cuscan), String.valueOf(invinfo)});	
		ctmyBalance=""; __ctmyBalance=0.0;
    	curoutstandinginvoice.moveToFirst();
    	// If the customer and invoice number match several rows, the last row read decides the
    	// result.
    	while (!curoutstandinginvoice.isAfterLast()) {
    		String  ctBalance 				= curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("Balance"));
    		ctmyBalance 					= curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("myBalance"));
    		__ctmyBalance 					= curoutstandinginvoice.getDouble(curoutstandinginvoice.getColumnIndex("myBalance"));
    		ctPayTotal 						= curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("PayTotal"));
    		curoutstandinginvoice.moveToNext();
        }
    	curoutstandinginvoice.close();   
    	
    	if((ctmyBalance.equals(""))){
    		__ctmyBalance=0.0;
		}
		return __ctmyBalance;
		
	}		
					
		
}
