package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All members are static and share one database handle. The handle must be assigned before any
 * call. If it is null, the update methods return false, while the query methods throw.
 */
public class SQLiteDB extends SQLiteOpenHelper {
	/**
	 * This is the only connection these methods use, so they all see the same transaction state.
	 */
	private static 	SQLiteDatabase db;
	
	public static boolean UpdateTableTransac_detail_discountSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			// The test is case-sensitive, so "TRUE" or null take other paths. Null throws a
			// NullPointerException, which the catch below turns into a false result.
			if (iStatus.equals("true")) {
				// The new row carries only SyncStatus. The result is true once insert has been
				// called, even if insert returns -1.
				db.insert("transac_detail_discount", null, initialValues);
				result = true;
			}
			else {
				// RTRIM lets values padded with trailing spaces, such as '2 ', still match. Rows
				// whose SyncStatus is already any other value are left unchanged.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
				i = db.update("transac_detail_discount", initialValues,whereclause , null);
				// True only if at least one row changed. When nothing is pending, the result is
				// false even though no error occurred.
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableTransac_detail_discountSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableTransac_detail_discountSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableCountStkHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("CountStkHeader", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
				i = db.update("CountStkHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableCountStkHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCountStkHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableCustStockHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		String invoicedate = df.format(new Date());
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("CustStockHeader", null, initialValues);
				result = true;
			}
			else {
				// This table marks rows with CountStatus 'N', whereas CountStkHeader marks rows
				// with 'P'.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";
				i = db.update("CustStockHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableCustStockHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustStockHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}
		return result;
	}
	
	public static boolean UpdateTableOrderHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("OrderHeader", null, initialValues);
				result = true;
			}
			else {
				// Orders with status 'R' or 'N' are never marked. A NULL OrderStatus fails the <>
				// test, so those rows are skipped as well.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";
				i = db.update("OrderHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableOrderHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableOrderHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}

	public static boolean UpdateTableOutstandingSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("Outstanding", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";
				i = db.update("Outstanding", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableOutstandingSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableOutstandingSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTablePaymentHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("PaymentHeader", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";
				i = db.update("PaymentHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTablePaymentHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTablePaymentHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableRefundHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("RefundHeader", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";
				i = db.update("RefundHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableRefundHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableRefundHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableReqHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("ReqHeader", null, initialValues);
				result = true;
			}
			else {
				// Only status 'R' is excluded here, so 'N' requests are marked too.
				String whereclause = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'";
				i = db.update("ReqHeader", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableReqHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableReqHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableSurveyTransHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("SurveyTransHeader", null, initialValues);
				result = true;
			}
			else {
				// With no where clause, every row in the table gets the new SyncStatus, whatever
				// its current value.
				i = db.update("SurveyTransHeader", initialValues,null , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableSurveyTransHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableSurveyTransHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableTransac_HeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			// This table records sync state in Export, not SyncStatus, and only rows with
			// DocStatus 'F' are marked.
			initialValues.put("Export",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("Transac_Header", null, initialValues);
				result = true;
			}
			else {
				String whereclause = "DocStatus = 'F'";
				i = db.update("Transac_Header", initialValues,whereclause , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableTransac_HeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableTransac_HeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableTransMoneyHeaderSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("TransMoneyHeader", null, initialValues);
				result = true;
			}
			else {
				// With no where clause, every row in the table gets the new SyncStatus.
				i = db.update("TransMoneyHeader", initialValues,null , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableSurveyTransHeaderSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableSurveyTransHeaderSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	public static boolean UpdateTableCustomerGPSSyncStatus(String iStatus,String iSyncStatus) {
		Boolean result = false;
		try {
			int i;

			ContentValues initialValues =  new ContentValues();
			initialValues.put("SyncStatus",  iSyncStatus);

			if (iStatus.equals("true")) {
				db.insert("CustomerGPS", null, initialValues);
				result = true;
			}
			else {
				// With no where clause, every row in the table gets the new SyncStatus.
				i = db.update("CustomerGPS", initialValues,null , null);
				result = i<=0 ? false: true;
			}	
		}
		catch (SQLException sqlerror) {
			Log.v("SQLiteDB", "UpdateTableCustomerGPSSyncStatus : " +sqlerror.getMessage());
		}
		catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerGPSSyncStatus)(DBAdapter): "+ e.toString());		
		}

		return result;
	}
	
	/**
	 * The returned cursor is open and belongs to the caller, who must close it.
	 */
	public static Cursor queryCheckTableOrderHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM OrderHeader WHERE RTRIM(OrderStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}
	
	public static Cursor queryCheckTableReqHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Unlike the other checks, this one compares the raw column with the number 0, without
		// RTRIM or a NULL test.
		Fav += " FROM ReqHeader WHERE SyncStatus = 0" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}
	
	public static Cursor queryCheckTablePaymentHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM PaymentHeader WHERE RTRIM(PaymentStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}

	public static Cursor queryCheckTableRefundHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM RefundHeader WHERE RTRIM(RefundStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}
	
	public static Cursor queryCheckTableSurveyTransHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM SurveyTransHeader WHERE RTRIM(SurveyStatus) = 'N'";
		Cursor c = db.rawQuery(Fav, null);
		return c;

	}

	public static Cursor queryCheckTableCustomerIssueStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Rows with a NULL SyncStatus count as unsynced.
		Fav += " FROM CustomerIssue WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}

	public static Cursor queryCheckTableCustStockHeaderStatus(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM CustStockHeader WHERE RTRIM(CountStatus)<>'R' and (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0')" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableCountStkHeaderStatusN(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM CountStkHeader WHERE RTRIM(CountStatus) = 'N'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableCountStkHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Both 'P' and 'C' counts are returned when they are unsynced or were marked '2'.
		Fav += " FROM CountStkHeader WHERE RTRIM(CountStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableCountStkHeaderStatusPNotSync(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM CountStkHeader WHERE RTRIM(CountStatus) = 'P'" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableExpenseTransacStatus(String SalesNo, String TableName){
		String Fav = " SELECT * FROM ExpenseTransac WHERE SyncStatus IS NULL or SyncStatus IN ('0','2')" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableOrderHeaderSyncStatus(){
		String Fav = " SELECT *";
		Fav += " FROM OrderHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}

	public static Cursor queryCheckTableRefundHeaderSyncStatus(){
		String Fav = " SELECT *";
		Fav += " FROM RefundHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTablePaymentHeaderSyncStatus(){
		String Fav = " SELECT *";
		Fav += " FROM PaymentHeader WHERE RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0'";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableOrderHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM OrderHeader WHERE RTRIM(OrderStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableRefundHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM RefundHeader WHERE RTRIM(RefundStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTablePaymentHeaderStatusP(String SalesNo, String TableName){
		String Fav = " SELECT *";
		Fav += " FROM PaymentHeader WHERE RTRIM(PaymentStatus) IN('P','C') AND (RTRIM(SyncStatus) IS NULL OR RTRIM(SyncStatus) IN ('0','2'))" ;
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	public static Cursor queryCheckTableTransacHeaderStatusF(String SalesNo, String TableName){
		String Fav = " SELECT *";
		// Only type '1' documents with DocStatus 'F' that have not been exported are returned. A
		// NULL Export counts as not exported.
		Fav += " FROM Transac_Header WHERE TransacType='1' and RTRIM(DocStatus) = 'F' and (RTRIM(Export) IS NULL or RTRIM(Export)='0')";
		Cursor c = db.rawQuery(Fav, null);
		return c;
		
	}
	
	//Free Promotion:
		public static Cursor Get_FreeByProm(String iOrderNo,Short iSeq,String iItemCode){
			// iSeq is spliced into the SQL as text. A null Short becomes "Seq = null", which
			// matches no row. String.valueOf turns a null order number or item code into the
			// literal text "null".
			String Fav = " SELECT OrderQty,FreeBy,FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount ,PointByPromType From OrderDetail WHERE OrderNo = ? AND Seq = "+iSeq+" AND ItemCode = ? AND IsFree = 1 AND FlagFree = 'FG'";
			Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iOrderNo), String.valueOf(iItemCode) });
			return c;
		}
		
		public static Cursor Get_FreeGroup_Qty(String _promtype,String _promno,String _promcode,Short _promstepno){
			String Fav = " SELECT FreeQty1 From PromStep WHERE  PromType = ? AND PromNo = ? AND PromCode = ? AND Step = "+_promstepno+" AND FreeGroup = 1";
			Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(_promtype), String.valueOf(_promno), String.valueOf(_promcode) });
			return c;
		}
		
		public static Cursor Get_FreeGroup_QtyTotal(String _promtype,String _promno,String _promcode,Short _promstepno,String _OrderNo){
			// This returns one row per matching free line, unsummed, so the caller must add the
			// values if it needs a total.
			String Fav = " SELECT FreeGroupDiscLevel1 FROM OrderDetail  WHERE  FreeByPromType = ? AND FreeByPromNo = ? AND FreeByPromCode = ? AND FreeByStepNo = "+_promstepno+" AND OrderNo = ? AND IsFree = 1";
			Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(_promtype), String.valueOf(_promno), String.valueOf(_promcode), String.valueOf(_OrderNo) });
			return c;
		}
		
		public static Cursor Select_FreeByProm(String iOrderNo,String _freegroupcode,String _promno,Short _promstepno){
			String Fav = " SELECT PGI.ItemCode,Item.ItemDesc,ifnull(S.OnhandQty,0) as OnhandQty,ifnull(D.OrderQty,0) as OrderQty FROM  PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = Item.ItemCode LEFT JOIN StockOnVan S ON PGI.ItemCode = S.ItemCode";
			String vanNo;
			// Van sales read stock from the van, other order types from the warehouse
			if (Order.OrderType.toUpperCase().startsWith("VS")) {
				// This condition joins the ON clause of the stock join, not the WHERE clause.
				// Items with no matching stock row still appear, and ifnull reports 0 on hand.
				Fav += " AND S.VanNo = ?";
				vanNo = String.valueOf(Sales.VanNo);
			}

			else
			{
				Fav += " AND S.VanNo = ?";
				vanNo = String.valueOf(Sales.WhsCode);
			}
			// The order filters also sit in the ON clause, so every item in the group is listed,
			// with OrderQty 0 when no free line exists. If several free lines match one item, that
			// item appears once per line.
			Fav += " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode AND D.IsFree=1 AND D.OrderNo = ? AND D.FreeByPromNo = ? AND D.FreeByStepNo = "+_promstepno+" WHERE PGI.GroupCode = ?";

			if (Order.OrderType.toUpperCase().startsWith("VS")) {
				// On van sales this drops items that have neither stock nor an ordered quantity. A
				// missing stock row gives NULL > 0, which is not true, so such items are excluded.
				// Other order types list the whole group.
				Fav += " AND (S.OnhandQty > 0 OR D.OrderQty > 0)";
			}
			Fav += " ORDER BY PGI.ItemCode";
			// Bind values must follow the order the placeholders were appended: van or warehouse
			// code, order number, promotion number, then group code. Adding a placeholder earlier
			// in the string shifts every later value.
			Cursor c = db.rawQuery(Fav, new String[] { vanNo, String.valueOf(iOrderNo), String.valueOf(_promno), String.valueOf(_freegroupcode) });
			return c;
		}


}
