/*
 * Returns the unpaid balance, Balance minus PayTotal, of one invoice for one customer from the
 * Outstanding table, or 0.0 when no row with a non-zero difference matches.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MainIssueCollectionCalculateDeduction extends  Activity{
		
	static MainParameterLanguage.enumDatatxt lspositionfunc;
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;

	public static final double caldeductiontotal(SQLiteDatabase tf,String invinfo,String cuscan){
		Double __ctmyBalance;
		String ctmyBalance;
		// myBalance <> 0 drops settled invoices: Balance 1000 with PayTotal 1000 gives no row,
		// 1000 with 400 gives 600, and an overpaid invoice gives a negative value.
		Cursor curoutstandinginvoice = tf.rawQuery("SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?", new String[]{String.valueOf(cuscan), String.valueOf(invinfo)});	
		ctmyBalance=""; __ctmyBalance=0.0;
    	curoutstandinginvoice.moveToFirst();
    	// With several matching rows, the last row's balance is returned.
    	while (!curoutstandinginvoice.isAfterLast()) {
    		String  ctBalance 				= curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("Balance"));
    		ctmyBalance 					= curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("myBalance"));
    		__ctmyBalance 					= curoutstandinginvoice.getDouble(curoutstandinginvoice.getColumnIndex("myBalance"));
    		String  ctPayTotal 				= curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("PayTotal"));
    		curoutstandinginvoice.moveToNext();
        }
    	
    	curoutstandinginvoice.close();
    	// ctmyBalance is empty only when no row matched, because the <> 0 filter also drops rows
    	// whose difference is NULL.
    	if(ctmyBalance.equals("")){
    		__ctmyBalance=0.0;
		}
		return __ctmyBalance;
		
	}		
						
		
}
