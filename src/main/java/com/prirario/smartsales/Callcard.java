/*
 * Reads and writes call cards: stock counts taken at a customer, stored as a CustStockHeader row
 * with CustStockDetail lines. GetCustStockH copies one header into the static fields of
 * CustStockH, which Header shares through inheritance. Save_Detail inserts the line staged in the
 * static Detail fields, so callers fill those fields before each call. The query helpers skip
 * headers with CountStatus "C" and return "" or 0 when nothing matches.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class Callcard extends Activity {
	/**
	 * Static fields, so one header is held for the whole app at a time and each load overwrites
	 * it.
	 */
	public static class CustStockH
	{
		public static String CountNo;
		public static String CountDate;
		public static String CountTime;
		public static String SalesNo;
		public static String CustNo;
		public static String CountStatus;
		public static String SyncStatus;
		public static String SatelliteTime;
		public static String Latitude;
		public static String Longitude;
		public static Short Export;
		public static Boolean IsRecord;

	}
	
	/**
	 * A second set of static line fields, typed differently from Detail. Save_Detail reads Detail,
	 * not this class.
	 */
	public static class CustStockD
	{
		public static String CountNo;
		public static String ItemCode;
		public static Integer UnitCode;
		public static String Qty;
		public static Short PromType; 
		public static Short PromNo; 
		public static Short NumFacing; 
		public static Short ExpireDate; 
		public static Short PromCorrect; 
		public static Short LastFlag; 
		public static Short RetailPrice; 
		public static Boolean IsRecord;

	}
	
	/**
	 * The same count header record under the name the call card screens use.
	 */
	public static class Header extends CustStockH
	{
	}

	/**
	 * One call card line, reused for each row that Save_Detail writes. Qty, Qty2 and Qty3 are the
	 * counts, in pieces, of up to three expiry dates.
	 */
	public static class Detail
	{
		public static Boolean IsRecord;
		public static String CountNo;
		public static String ItemCode;
		public static String UnitCode;
		public static Integer Qty;
		public static String ExpireDate;
		public static Integer Qty2;
		public static String ExpireDate2;
		public static Integer Qty3;
		public static String ExpireDate3;
		public static Double RetailPrice;
		public static Integer NumFacing;
		public static String PromType;
		public static String PromNo;
		public static Short PromCorrect;
		public static Short LastFlag;
	}

	public static void GetCustStockH(Context context, String CountNo) 
	{
		Cursor cCustStockH = null;
		try
		{			

			cCustStockH = DBAdapter.GetCustStockH(CountNo);

			cCustStockH.moveToFirst();
			
			if (cCustStockH.getCount() > 0)
			{
				if (cCustStockH.moveToFirst())
				{
					// Every row is copied in turn, so if more than one matches, the last one wins.
					do{
						
					CustStockH.IsRecord = true;					
					CustStockH.CountNo = cCustStockH.getString(cCustStockH.getColumnIndex("CountNo"));
					CustStockH.CountDate = cCustStockH.getString(cCustStockH.getColumnIndex("CountDate"));
					CustStockH.CountTime = cCustStockH.getString(cCustStockH.getColumnIndex("CountTime"));
					CustStockH.SalesNo = cCustStockH.getString(cCustStockH.getColumnIndex("SalesNo"));
					CustStockH.CustNo = cCustStockH.getString(cCustStockH.getColumnIndex("CustNo"));
					CustStockH.CountStatus = cCustStockH.getString(cCustStockH.getColumnIndex("CountStatus"));
					// Export is read as a short. SatelliteTime, Latitude and Longitude are not set
					// here and keep their earlier values.
					CustStockH.Export = cCustStockH.getShort(cCustStockH.getColumnIndex("Export"));
					CustStockH.SyncStatus = cCustStockH.getString(cCustStockH.getColumnIndex("SyncStatus"));
	
					}while( cCustStockH.moveToNext());
				}
			} 
			else
			{
				// With no row, only IsRecord, CountNo, CountStatus and SyncStatus are reset. The
				// other fields keep what the last load put there.
				CustStockH.IsRecord = false;
				CustStockH.CountNo = CountNo;
				CustStockH.CountStatus = "";
				CustStockH.SyncStatus = "";
			}
 
		}//try
		catch (Exception e) 
		{
			Function.Msg(context,"ERROR","ERROR IN CODE(GetCustStockH)(Callcard): "+e.toString());
			Log.e("ERROR","ERROR IN CODE(GetCustStockH): "+e.toString());
			e.printStackTrace();
		}
		finally
		{
			if (cCustStockH != null) cCustStockH.close();
		}
	}

	/**
	 * The date of the customer's latest call card that is not cancelled, or "".
	 */
	public static String get_Last_CountDate(Context context, String xCustNo)
	{
		String CountDate = "";
		Cursor c = null;
		try
		{
			// MAX over no matching row yields one NULL row, which the isNull check turns into "".
			// A null customer is bound as the text "null", because String.valueOf returns that for
			// null.
			c = SQLiteDB.Database().rawQuery(" SELECT MAX(CountDate) FROM CustStockHeader WHERE CustNo = ? AND IFNULL(CountStatus,'') <> 'C'", new String[]{String.valueOf(xCustNo)});
			if (c.moveToFirst() && !c.isNull(0)) CountDate = c.getString(0);
		}
		catch (Exception e)
		{
			// Errors are only logged, and the caller gets "".
			Log.e("ERROR","Callcard.get_Last_CountDate : "+e.toString());
		}
		finally
		{
			if (c != null) c.close();
		}
		return CountDate;
	}

	/**
	 * Pieces of the item counted at the customer on that date, all expiry dates together; 0 when
	 * it was not counted.
	 */
	public static Integer get_CountQty(Context context, String xCustNo, String xItemCode, String xCountDate)
	{
		Integer CountQty = 0;
		Cursor c = null;
		try
		{
			// Each line adds its three counts, with NULL counted as 0: Qty 5, Qty2 3 and Qty3 NULL
			// give 8. Lines of every non-cancelled header for that customer and date are summed,
			// and the outer IFNULL turns no match into 0.
			c = SQLiteDB.Database().rawQuery(" SELECT IFNULL(SUM(IFNULL(D.Qty,0) + IFNULL(D.Qty2,0) + IFNULL(D.Qty3,0)),0) FROM CustStockDetail D"
					+ " INNER JOIN CustStockHeader H ON D.CountNo = H.CountNo"
					+ " WHERE H.CustNo = ? AND H.CountDate = ? AND IFNULL(H.CountStatus,'') <> 'C' AND D.ItemCode = ?",
					new String[]{String.valueOf(xCustNo), String.valueOf(xCountDate), String.valueOf(xItemCode)});
			if (c.moveToFirst()) CountQty = c.getInt(0);
		}
		catch (Exception e)
		{
			Log.e("ERROR","Callcard.get_CountQty : "+e.toString());
		}
		finally
		{
			if (c != null) c.close();
		}
		return CountQty;
	}

	/**
	 * Delegates the count to DBAdapter. The result is true when at least one line exists for the
	 * count number.
	 */
	public static Boolean Exist_Detail(Context context, String xCountNo)
	{
		return DBAdapter.CountRecordCustStockDetail(context, xCountNo) > 0;
	}

	public static Boolean Delete_Detail(Context context, String xCountNo)
	{
		return DBAdapter.DeleteCustStockDetail(xCountNo);
	}

	public static Boolean Delete_Detail(Context context, String xCountNo, String xItemCode, String xUnitCode)
	{
		// String.valueOf on a null code binds the text "null" rather than SQL NULL.
		return SQLiteDB.ExecuteNonQuery_Delete(context, "CustStockDetail", "CountNo = ? AND ItemCode = ? AND UnitCode = ?",
				new String[]{String.valueOf(xCountNo), String.valueOf(xItemCode), String.valueOf(xUnitCode)});
	}

	/**
	 * Inserts the line held in Detail.
	 */
	public static Boolean Save_Detail(Context context)
	{
		// Every column comes from the static Detail fields. A field the caller does not reset is
		// written again with the previous line's value.
		ContentValues cv = new ContentValues();
		cv.put("CountNo", Detail.CountNo);
		cv.put("ItemCode", Detail.ItemCode);
		cv.put("UnitCode", Detail.UnitCode);
		cv.put("Qty", Detail.Qty);
		cv.put("ExpireDate", Detail.ExpireDate);
		cv.put("Qty2", Detail.Qty2);
		cv.put("ExpireDate2", Detail.ExpireDate2);
		cv.put("Qty3", Detail.Qty3);
		cv.put("ExpireDate3", Detail.ExpireDate3);
		cv.put("RetailPrice", Detail.RetailPrice);
		cv.put("NumFacing", Detail.NumFacing);
		cv.put("PromType", Detail.PromType);
		cv.put("PromNo", Detail.PromNo);
		cv.put("PromCorrect", Detail.PromCorrect);
		cv.put("LastFlag", Detail.LastFlag);
		// Stamped at insert time with RBS.LastModifiled.
		cv.put("last_modified", RBS.LastModifiled(context));
		return SQLiteDB.ExecuteNonQuery_Insert(context, "CustStockDetail", cv);
	}

	/**
	 * The call card's lines with the item's description and the factor of the line's unit.
	 */
	public static Cursor Select_Detail(Context context, String xCountNo)
	{
		Cursor c = null;
		try
		{
			// rowid is exposed as _id for cursor adapters. The left joins keep lines whose item or
			// unit is missing, giving them a NULL ItemDesc and a UnitFactor of 1.
			c = SQLiteDB.Database().rawQuery(" SELECT D.*, D.rowid AS _id, I.ItemDesc, IFNULL(U.UnitFactor,1) AS UnitFactor FROM CustStockDetail D"
					+ " LEFT OUTER JOIN Item I ON D.ItemCode = I.ItemCode"
					+ " LEFT OUTER JOIN UnitOfItem U ON D.ItemCode = U.ItemCode AND D.UnitCode = U.UnitCode"
					+ " WHERE D.CountNo = ? ORDER BY D.ItemCode", new String[]{String.valueOf(xCountNo)});
		}
		catch (Exception e)
		{
			// On error the message is shown and null is returned; on success the caller must close
			// the cursor.
			Function.Msg(context,"ERROR","Callcard.Select_Detail : "+e.toString());
			Log.e("ERROR","Callcard.Select_Detail : "+e.toString());
		}
		return c;
	}

}
