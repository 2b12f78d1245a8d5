package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * One-time (walk-in) customers. A sale to the shared one-time customer row keeps the buyer's own
 * name, address and tax number in CustOneTime, one row per salesman and document (DocNo: the
 * order, return or entry number it belongs to). Record holds the row loaded or about to be saved,
 * in the manner of SalesPlan.Plan; every load overwrites it.
 */
public class CustOneTime {

	public static class Record {
		/**
		 * true when the last load found a row; the entry screens then update instead of insert.
		 */
		public static boolean IsRecord = false;
		public static String SalesNo = "", DocNo = "", CustName = "", Addr1 = "", Addr2 = "", Tumbol = "";
		public static String AmphurCode = "", ProvCode = "", Postcode = "", Tel = "", CompanyID = "", BranchCode = "";
		public static String Latitude = "", Longitude = "", ShopTypeCode = "", TripGroupCode = "";
		public static String TaxID = "", TaxBranchID = "";
		/**
		 * 1 for a customer entered on the device, 0 when the order's one-time record was edited.
		 */
		public static Integer NewOneTime = 0;
	}

	/**
	 * Module whose document ActivityCustomerOneTimeEdit edits, "Order" or "Return". Nothing in
	 * the code sets it, so it stays "" and that screen keys the record on Order.OrderNo.
	 */
	public static String FromModule = "";
	/**
	 * Set by ActivityCustomerOneTimeEdit once the record is saved and the order goes on to be
	 * paid or printed.
	 */
	public static boolean Print_Process = false;

	private static String Text(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		if (index < 0 || c.isNull(index)) {
			return "";
		}
		return c.getString(index);
	}

	/**
	 * Fills Record from the first row of c. With no row, IsRecord is false and every field but
	 * SalesNo and DocNo is cleared, so an entry screen starts empty.
	 */
	private static void Load(Cursor c, String SalesNo, String DocNo) {
		try {
			if (c.moveToFirst()) {
				Record.IsRecord = true;
				Record.SalesNo = Text(c, "SalesNo");
				Record.DocNo = Text(c, "DocNo");
				Record.CustName = Text(c, "CustName");
				Record.Addr1 = Text(c, "Addr1");
				Record.Addr2 = Text(c, "Addr2");
				Record.Tumbol = Text(c, "Tumbol");
				Record.AmphurCode = Text(c, "AmphurCode");
				Record.ProvCode = Text(c, "ProvCode");
				Record.Postcode = Text(c, "Postcode");
				Record.Tel = Text(c, "Tel");
				Record.CompanyID = Text(c, "CompanyID");
				Record.BranchCode = Text(c, "BranchCode");
				Record.Latitude = Text(c, "Latitude");
				Record.Longitude = Text(c, "Longitude");
				Record.ShopTypeCode = Text(c, "ShopTypeCode");
				Record.TripGroupCode = Text(c, "TripGroupCode");
				Record.TaxID = Text(c, "TaxID");
				Record.TaxBranchID = Text(c, "TaxBranchID");
				Record.NewOneTime = Text(c, "NewOneTime").equals("1") ? 1 : 0;
			} else {
				Record.IsRecord = false;
				Record.SalesNo = SalesNo;
				Record.DocNo = DocNo;
				Record.CustName = ""; Record.Addr1 = ""; Record.Addr2 = ""; Record.Tumbol = "";
				Record.AmphurCode = ""; Record.ProvCode = ""; Record.Postcode = ""; Record.Tel = "";
				Record.CompanyID = ""; Record.BranchCode = ""; Record.Latitude = ""; Record.Longitude = "";
				Record.ShopTypeCode = ""; Record.TripGroupCode = ""; Record.TaxID = ""; Record.TaxBranchID = "";
				Record.NewOneTime = 0;
			}
		} finally {
			c.close();
		}
	}

	public static void Get_CustOneTime(Context context, String SalesNo, String DocNo) {
		try {
			Load(SQLiteDB.Database().rawQuery(" SELECT * FROM CustOneTime WHERE SalesNo = ? AND DocNo = ?",
					new String[] { String.valueOf(SalesNo), String.valueOf(DocNo) }), SalesNo, DocNo);
		} catch (Exception e) {
			Record.IsRecord = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_CustOneTime)(CustOneTime): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_CustOneTime)(CustOneTime): " + e.toString());
		}
	}

	/**
	 * The record of the order behind sales invoice SalesInvoiceNo (OrderHeader.SalesInvoiceNo),
	 * used when sales invoices are split from orders.
	 */
	public static void Get_CustOneTime_SalesInvoice(Context context, String SalesNo, String SalesInvoiceNo) {
		try {
			Load(SQLiteDB.Database().rawQuery(" SELECT * FROM CustOneTime WHERE SalesNo = ?"
					+ " AND DocNo IN (SELECT OrderNo FROM OrderHeader WHERE SalesInvoiceNo = ?)",
					new String[] { String.valueOf(SalesNo), String.valueOf(SalesInvoiceNo) }), SalesNo, SalesInvoiceNo);
		} catch (Exception e) {
			Record.IsRecord = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_CustOneTime_SalesInvoice)(CustOneTime): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_CustOneTime_SalesInvoice)(CustOneTime): " + e.toString());
		}
	}

	/**
	 * A one-time record that refers to the regular customer CustNo (column RefCustNo). Print
	 * screens ask this for every regular customer, so a database without that column only logs
	 * and gives no record.
	 */
	public static void Get_CustOneTime_by_RefCustNo(Context context, String SalesNo, String CustNo) {
		try {
			Load(SQLiteDB.Database().rawQuery(" SELECT * FROM CustOneTime WHERE SalesNo = ? AND RefCustNo = ?",
					new String[] { String.valueOf(SalesNo), String.valueOf(CustNo) }), SalesNo, "");
		} catch (Exception e) {
			Record.IsRecord = false;
			Log.e("ERROR", "ERROR IN CODE(Get_CustOneTime_by_RefCustNo)(CustOneTime): " + e.toString());
		}
	}

	private static ContentValues Values(Context context) {
		ContentValues cv = new ContentValues();
		cv.put("CustName", Record.CustName);
		cv.put("Addr1", Record.Addr1);
		cv.put("Addr2", Record.Addr2);
		cv.put("Tumbol", Record.Tumbol);
		cv.put("AmphurCode", Record.AmphurCode);
		cv.put("ProvCode", Record.ProvCode);
		cv.put("Postcode", Record.Postcode);
		cv.put("Tel", Record.Tel);
		cv.put("CompanyID", Record.CompanyID);
		cv.put("BranchCode", Record.BranchCode);
		cv.put("Latitude", Record.Latitude);
		cv.put("Longitude", Record.Longitude);
		cv.put("NewOneTime", Record.NewOneTime);
		cv.put("ShopTypeCode", Record.ShopTypeCode);
		cv.put("TripGroupCode", Record.TripGroupCode);
		cv.put("TaxID", Record.TaxID);
		cv.put("TaxBranchID", Record.TaxBranchID);
		cv.put("Export", 0);
		cv.put("last_modified", RBS.LastModifiled(context));
		return cv;
	}

	/**
	 * Inserts Record as a new row, not yet sent (Export 0); IsRecord is true after it.
	 */
	public static Boolean Save_CustOneTime(Context context) {
		ContentValues cv = Values(context);
		cv.put("SalesNo", Record.SalesNo);
		cv.put("DocNo", Record.DocNo);
		Boolean result = SQLiteDB.ExecuteNonQuery_Insert(context, "CustOneTime", cv);
		if (result) {
			Record.IsRecord = true;
		}
		Log.d("BB", "Save_CustOneTime : " + Record.DocNo + " : " + result);
		return result;
	}

	/**
	 * Writes Record over its row (SalesNo, DocNo) and marks it to be sent again.
	 */
	public static Boolean Update_CustOneTime(Context context) {
		Boolean result = SQLiteDB.ExecuteNonQuery_Update(context, "CustOneTime", "SalesNo = ? AND DocNo = ?",
				new String[] { String.valueOf(Record.SalesNo), String.valueOf(Record.DocNo) }, Values(context));
		Log.d("BB", "Update_CustOneTime : " + Record.DocNo + " : " + result);
		return result;
	}

	public static Boolean Delete_CustOneTime(Context context, String SalesNo, String DocNo) {
		return SQLiteDB.ExecuteNonQuery_Delete(context, "CustOneTime", "SalesNo = ? AND DocNo = ?",
				new String[] { String.valueOf(SalesNo), String.valueOf(DocNo) });
	}

	/**
	 * The salesman's one-time customers for the list screen, newest first, with shop type and
	 * trip group names and Export shown as SyncStatus.
	 */
	public static Cursor Select_CustOneTime_List(Context context, String SalesNo) {
		String cmdtext = " SELECT O.rowid AS _id, O.DocNo, O.CustName, IFNULL(O.Export,0) AS SyncStatus"
				+ " ,S.ShopTypeName, T.GroupName AS TripGroupName"
				+ " FROM CustOneTime O"
				+ " LEFT JOIN ShopType S ON S.ShopTypeCode = O.ShopTypeCode"
				+ " LEFT JOIN TripGroup T ON T.GroupCode = O.TripGroupCode"
				+ " WHERE O.SalesNo = ? ORDER BY O.DocNo DESC";
		return SQLiteDB.Database().rawQuery(cmdtext, new String[] { String.valueOf(SalesNo) });
	}
}
