/*
 * Returns the invoice total minus the deductions, e.g. 500.00 invoiced less 20.00 deducted gives
 * 480.00.
 */
package com.prirario.smartsales;

import android.app.Activity;

public class MainIssueCollectionCalculateSubTotal extends Activity {
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;
	
	public static final double calsubtotal(double totalinvoice,double totaldeduct){
		return totalinvoice-totaldeduct;
	}
	
}
