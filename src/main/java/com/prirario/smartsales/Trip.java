/*
 * Reports whether the salesperson's visit-date query returns any row.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Trip {

	public static boolean HasVisitDate(Context context, String iSalesNo)
	{
		boolean Result = false;
		Cursor cHasVisitDate = null;
		try
		{
			cHasVisitDate = DBAdapter.HasVisitDate(iSalesNo);
			cHasVisitDate.moveToFirst();
			// True when at least one row comes back; zero rows or any exception gives false, and
			// the finally block closes the cursor in both cases.
			if (cHasVisitDate.getCount() > 0)
			{
				Result = true;
			}
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(cHasVisitDate)(TRip): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(cHasVisitDate)(TRip): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		finally
		{
			if (cHasVisitDate != null)
			{
				cHasVisitDate.close();
			}
		}
		return Result;
	}
}
