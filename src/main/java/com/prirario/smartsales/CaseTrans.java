/*
 * Looks up the latest insurance case and refund case document numbers through DBAdapter queries.
 * Each method reads DocNo from every returned row and keeps the last one. It returns "" when there
 * is no row or on error, and closes the cursor in finally.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class CaseTrans {

	public static String GetLastCaseInsuranceNo(Context context) 
	{
		String CaseNo="";
		Cursor cCaseNo = null;
		try
		{
			cCaseNo = DBAdapter.GetLastCaseInsuranceNo();
			cCaseNo.moveToFirst();
			if (cCaseNo.getCount() > 0)
			{
				if (cCaseNo.moveToFirst())
				{
					// With several rows the last row's DocNo is returned, so the result depends on
					// the order DBAdapter.GetLastCaseInsuranceNo returns rows in.
					do{
						CaseNo=cCaseNo.getString(cCaseNo.getColumnIndex("DocNo"));
					} while( cCaseNo.moveToNext());
				}
			}
		}
		catch (Exception e) {
				Function.Msg(context,"ERROR","ERROR IN CODE(GetLastCaseInsuranceNo)(CaseTrans): "+e.toString());
				Log.e("ERROR","ERROR IN CODE(GetLastCaseInsuranceNo)(CaseTrans): "+e.toString());
				e.printStackTrace();
				// A failure is shown and logged, and "" is returned just as for an empty result.
				CaseNo = "";
    	}
		finally {
			if (cCaseNo != null) cCaseNo.close();
		}
		return CaseNo;
	}//GetLastCaseInsuranceNo
	
	public static String GetLastCaseRefundNo(Context context) 
	{
		String CaseRefundNo="";
		Cursor cCaseRefundNo = null;
		try
		{
			cCaseRefundNo = DBAdapter.GetLastCaseRefundNo();
			cCaseRefundNo.moveToFirst();
			if (cCaseRefundNo.getCount() > 0)
			{
				if (cCaseRefundNo.moveToFirst())
				{
					// Same pattern as above: the last row from DBAdapter.GetLastCaseRefundNo gives
					// the number.
					do{
						CaseRefundNo=cCaseRefundNo.getString(cCaseRefundNo.getColumnIndex("DocNo"));
					} while( cCaseRefundNo.moveToNext());
				}
			}
		}
		catch (Exception e) {
				Function.Msg(context,"ERROR","ERROR IN CODE(GetLastCaseRefundNo)(CaseTrans): "+e.toString());
				Log.e("ERROR","ERROR IN CODE(GetLastCaseRefundNo)(CaseTrans): "+e.toString());
				e.printStackTrace();
				CaseRefundNo = "";
    	}
		finally {
			if (cCaseRefundNo != null) cCaseRefundNo.close();
		}
		return CaseRefundNo;
	}//GetLastCaseRefundNo
}
