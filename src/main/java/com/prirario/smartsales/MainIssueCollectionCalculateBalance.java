/*
 * Returns the balance left to collect, which is the subtotal minus cash, transfer, credit, cheque
 * and discount together; e.g. 1000 with 300 cash and 200 cheque gives 500, and an overpayment
 * gives a negative value.
 */
package com.prirario.smartsales;

import android.app.Activity;

public class MainIssueCollectionCalculateBalance extends  Activity{

	static MainParameterLanguage.enumDatatxt lspositionfunc;
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	
	public static final double calbalancetotal(double fromsubtotal,double fromcashtotal,double fromtransfertotal,double fromcredittotal,double fromcheqtotal,double fromdctotal){
		//calculate balance======================================================
			
		return fromsubtotal-(fromcashtotal+fromtransfertotal+fromcredittotal+fromcheqtotal+fromdctotal);
		
	}
	
}
