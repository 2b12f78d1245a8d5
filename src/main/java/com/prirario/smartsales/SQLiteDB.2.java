package com.prirario.smartsales;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SQLiteDB extends SQLiteOpenHelper {
    /**
     * Every query below reads this shared handle, so it must be open before the first call. Each
     * method returns a live Cursor, which the caller must close.
     */
    private static SQLiteDatabase db;

	//Select by Date
	public static Cursor getCustomerJoinTrip3(String iAmphurCode ,String iProvinceCode ,String iDateToday) {
		// The bind order is date, province, district, which differs from the parameter order. The
		// INNER JOIN with TripGroupMember drops customers who share the GroupCode but are not
		// members. The LEFT JOIN with SalesPlan keeps customers who have no plan for that date,
		// with the S columns left null.
		String Fav =" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.* " +
			    ",S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 " +
			    ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode " +
			    ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate " +
			    "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
			    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo " +
			    "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate " +
			    "WHERE T.VisitDate = ? AND C.ProvCode=? AND C.AmphurCode=?";
				Fav += " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

				// Trip customers of the day, filtered by province and district
				Cursor c = db.rawQuery(Fav, new String[] {String.valueOf(iDateToday), String.valueOf(iProvinceCode), String.valueOf(iAmphurCode)});
				return c;

	}

	/**
	 * Searches <code>Customer</code> by number, name or address.
	 * 
	 * @return Cursor of matching <code>Customer</code> rows.
	 */
	public static Cursor getCustomerSearch(String iAmphurCode) {
		// ?1 is a numbered parameter, so the one bound value fills all three LIKE tests. An empty
		// string matches every customer, and SQLite LIKE ignores ASCII case. The _id alias is the
		// column name Android's CursorAdapter requires.
		String Fav ="SELECT *, CustNo as _id FROM Customer WHERE CustNo like('%' || ?1 || '%') or CustName like('%' || ?1 || '%') or Addr1 like('%' || ?1 || '%') ORDER BY CustNo ASC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iAmphurCode)});
        return c;
	}

	//Select by Date
	public static Cursor getCustomerSearchJoinTrip(String iAmphurCode ,String iDateToday) {
		// ?1 is bound from iDateToday and ?2 from iAmphurCode. ?2 is the text in all three LIKE
		// tests, and those tests are joined with AND. Province and district are LEFT joins, so a
		// missing lookup row leaves ProvDesc or AmphurDesc null instead of dropping the customer.
		String Fav =" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.*, C.CustNo as _id ,P.ProvDesc,A.AmphurDesc  " +
			    ",S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5 " +
			    ",S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode " +
			    ",T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate " +
			    "FROM TripSchedule T INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
			    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode AND C.CustNo = TM.CustNo " +
			    "LEFT OUTER JOIN SalesPlan S ON C.CustNo = S.CustNo AND T.VisitDate = S.PlanDate "+
			    "left join Province P on C.ProvCode=P.ProvCode  left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode "+
			    " WHERE T.VisitDate = ?1 AND " +
			    "C.CustNo like('%' || ?2 || '%') AND C.CustName like('%' || ?2 || '%') AND C.Addr1 like('%' || ?2 || '%')";
			    Fav += " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

				Cursor c = db.rawQuery(Fav, new String[] {String.valueOf(iDateToday), String.valueOf(iAmphurCode)});
				return c;

	}

	public Cursor  getCustomerSearchAll(String iSearch,String iProvince) {
		// The OR group is in parentheses because AND binds tighter than OR. Without them, the
		// province test would apply only to the Addr1 match.
		String Fav ="SELECT * FROM Customer WHERE (CustNo like('%' || ?1 || '%') or CustName like('%' || ?1 || '%') or Addr1 like('%' || ?1 || '%')) and ProvCode=?2 ORDER BY CustNo ASC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSearch), String.valueOf(iProvince)});
        return c;
	}

	public Cursor  getCustomerSearchAll2(String iSearch,String iAmphur ,String iProvince) {
		// ?1 is the search text, ?2 the district and ?3 the province. All three values are bound
		// in that order.
		String Fav ="SELECT * FROM Customer WHERE (CustNo like('%' || ?1 || '%') or CustName like('%' || ?1 || '%') or Addr1 like('%' || ?1 || '%')) and AmphurCode=?2 and ProvCode=?3 ORDER BY CustNo ASC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSearch), String.valueOf(iAmphur), String.valueOf(iProvince)});
        return c;
	}
	
	public static Cursor getItemSearch(String iItemCode) {
		// RTRIM on both sides lets item codes padded with trailing spaces still join. A null
		// OnhandQty fails the > 0 test, so items without a StockOnVan row are excluded. Only items
		// with positive van stock come back.
		String Fav ="SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				",ifnull(S.OnhandQty,0) AS OnhandQty FROM Item " +
				"LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) " +
				"WHERE Item.IsCancel = 0 AND " +
				"(Item.ItemCode like('%' || ?1 || '%') OR Item.ItemDesc like('%' || ?1 || '%')) AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";
		Fav +=" AND Item.Approved = 1";
		// Rows are grouped by class, then category, then code within each category.
		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iItemCode)});
        return c;
	}
	
	public static Cursor getItemSearchOB(String iItemCode) {
		// There is no stock filter here, so items absent from StockOnVan come back with OnhandQty
		// 0 through ifnull.
		String Fav ="SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 " +
				",ifnull(S.OnhandQty,0) AS OnhandQty FROM Item " +
				"LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) " +
				"WHERE Item.IsCancel = 0 AND " +
				"(Item.ItemCode like('%' || ?1 || '%') OR Item.ItemDesc like('%' || ?1 || '%'))";
		Fav +=" AND Item.Approved = 1";
		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iItemCode)});
        return c;
	}
	
	public static Cursor getItemSearch_Item(String iItemCode) {
		String Fav ="SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 FROM Item " +
				"WHERE Item.IsCancel = 0 AND " +
				"(Item.ItemCode like('%' || ?1 || '%') OR Item.ItemDesc like('%' || ?1 || '%'))";
		Fav +=" AND Item.Approved = 1";
		Fav +=" ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iItemCode)});
        return c;
	}

	public static Cursor getDateOrder() {
		// DISTINCT applies to the column, and the parentheses only group it. The result is one row
		// per date, newest first.
		String Fav =" SELECT DISTINCT(OrderDate) FROM OrderHeader ORDER BY OrderDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}

	public static Cursor getDateTrans() {
		// This uses the same TransacType set as getTransHeader, so every date listed here has
		// headers there.
		String Fav =" SELECT DISTINCT(DocDate) FROM transac_header Where TransacType in ('1','2','5','7')  ORDER BY DocDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getDateReq() {
		String Fav =" SELECT DISTINCT(ReqDate) FROM ReqHeader ORDER BY ReqDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getDateOrderByCust(String iCustNo) {
		String Fav =" SELECT DISTINCT(OrderDate) FROM OrderHeader where CustNo=? ORDER BY OrderDate DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCustNo)});
        return c;
	}
	
	public static Cursor getDateSurvey() {
		String Fav =" SELECT DISTINCT(SurveyDate) FROM SurveyTransHeader ORDER BY SurveyDate DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getDateSurveyByCust(String iCustNo) {
		String Fav =" SELECT DISTINCT(SurveyDate) FROM SurveyTransHeader where CustNo=? ORDER BY SurveyDate DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCustNo)});
        return c;
	}
		
	public static Cursor getDateCustStockHeader() {
		// Today is taken from the device clock in the default time zone as zero-padded yyyy/MM/dd.
		// CountDate must be stored in exactly this form for the equality test to match. The
		// concatenated value is only this formatted date.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat ("yyyy/MM/dd");
    	String now = dateTimeFormat.format(new Date());
		
		String Fav =" SELECT DISTINCT(CountDate) FROM CustStockHeader  where CountDate='"+now+"'";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
		
	public static Cursor getDateCustStockHeaderByCust(String iCustNo) {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat ("yyyy/MM/dd");
    	String now = dateTimeFormat.format(new Date());
		
		String Fav =" SELECT DISTINCT(CountDate) FROM CustStockHeader where CustNo=? and CountDate='"+now+"'";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCustNo)});
        return c;
	}

	public static Cursor getOrderHeader_SelectAllDate(String iOrderType) {
		// The INNER JOIN drops orders whose customer is missing. The LEFT JOIN keeps orders with
		// no OutStanding row, with PayTotal and Completely null.
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber";			    

		String[] args = null;
		// "All" skips the filter and leaves args null, since a query without placeholders takes no
		// arguments. Any other value is a prefix match, so "S" matches every OrderType that starts
		// with S. A null iOrderType throws here.
		if (!iOrderType.equals("All")) {
			Fav +=" WHERE O.OrderType like(? || '%')";
			args = new String[] {iOrderType};
		}
		Fav +=" ORDER BY O.OrderDate DESC,O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args);
        return c;
	}
	
	public static Cursor getOrderHeader_SelectAllDate(String iOrderType,String xSalesNo) {
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber";			    

		List<String> args = new ArrayList<String>();
		// The WHERE clause is always written so the SalesNo condition can be appended with AND.
		// like('%') still excludes rows whose OrderType is NULL, which the one-argument overload
		// keeps.
		if (iOrderType.equals("All")) Fav +=" WHERE O.OrderType like('%')";
		else {
			Fav +=" WHERE O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		
		// The SalesNo filter is skipped for an empty value or any value starting with x or X.
		// Arguments are added in the same order as their placeholders.
		if (!xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("")) {
			Fav +=" AND O.SalesNo = ?";
			args.add(xSalesNo);
		}

		Fav +=" ORDER BY O.OrderDate DESC,O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor GetCountOrderDetail_Groupby_ItemCode(String iOrderNo) {
		// Returns one row per ItemCode, with the line count in column 0 and ItemCode in column 1.
		// A count above 1 means the item sits on more than one line. An order with no lines yields
		// no rows.
		String Fav =" select count(*),ItemCode from orderdetail " +
				" WHERE OrderNo = ? group by ItemCode ";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iOrderNo)});
        return c;
	}
	
	public static Cursor GetCountReturnDetail_Groupby_ItemCode(String iRefundNo) {
		String Fav =" select count(*),ItemCode from refunddetail " +
				" WHERE RefundNo = ? group by ItemCode ";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iRefundNo)});
        return c;
	}

	public static Cursor getOrderHeader(String iOrderDate) {
		String Fav =" SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
				
		Fav +=" ORDER BY O.OrderNo";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iOrderDate)});
        return c;
	}
	
	public static Cursor getOrderHeader(String iOrderDate,String iOrderType) {
		String Fav = "";
		// Only this branch selects SalesStatus, so code reading that column needs the flag set.
		if (RBS.Enable_MALI_MODE) {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus,O.SalesStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		} else {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		}
		List<String> args = new ArrayList<String>();
		// The date is bound first because its placeholder precedes the optional OrderType one.
		args.add(String.valueOf(iOrderDate));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getOrderHeader(String iOrderDate,String iOrderType,String xSalesNo) {
		String Fav = "";
		if (RBS.Enable_MALI_MODE) {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus,O.SalesStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		} else {
			Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		}

		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iOrderDate));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		
		if (!xSalesNo.toUpperCase().startsWith("X") && !xSalesNo.equals("")) {
			Fav +=" AND O.SalesNo = ?";
			args.add(xSalesNo);
		}

		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getOrderHeaderP(String iOrderDate,String iOrderType) {
		String Fav =" SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +
					" WHERE  O.OrderDate = ?";
		// Because Completely = '1' sits in the WHERE clause, orders without an OutStanding row are
		// dropped. This makes the left join act as an inner join for this query.
		Fav +=" AND O.SyncStatus IN('1','2') AND O.OrderStatus = 'P' AND S.Completely ='1'"; 
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iOrderDate));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getTransHeader(String iOrderDate) {
		String Fav	=" select DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export ,DocDate AS DisplayDocDate " +
					"FROM transac_header O" +
					" WHERE  TransacType in ('1','2','5','7') AND  DocDate = ?";
		Fav +=" ORDER BY DocNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iOrderDate)});
        return c;
	}

	
	public static Cursor getTransHeader() {
		// The _id alias lets a CursorAdapter bind these rows. The dated overload above returns no
		// _id column.
		String Fav	=" select DocNo as _id, DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export ,DocDate AS DisplayDocDate " +
					"FROM transac_header " +
					" WHERE  TransacType in ('1','2','5','7')";
		Fav +=" ORDER BY DocDate DESC,DocNo DESC";
		Cursor c = db.rawQuery(Fav,null);
        return c;
	}
	
	public static Cursor getReqHeader(String iReqDate) {
		String Fav =" SELECT ReqNo as _id, ReqNo,ReqDate,SalesNo,VanNo,ShipDate,ShipTo,ReqStatus,SyncStatus, Transporter " +
					"FROM ReqHeader WHERE  ReqDate = ? ORDER BY ReqNo";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iReqDate)});
        return c;
	}
	
	public static Cursor getOrderHeaderByCust(String iOrderType,String iCustNo) {
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber"+	
					" WHERE O.CustNo=?";
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iCustNo));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
		
	public static Cursor getOrderHeaderByCust(String iOrderDate,String iOrderType,String iCustNo) {
		String Fav =" SELECT O.OrderNo as _id, O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus,O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
					",C.CustName ,S.PayTotal,S.Completely " +
					"FROM OrderHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo " +
					"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber" +						
					" WHERE  O.OrderDate = ? and O.CustNo=?";						
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(iOrderDate));
		// The date is bound before the customer number to match their placeholder order.
		args.add(String.valueOf(iCustNo));
		if (!iOrderType.equals("All")) {
			Fav +=" AND O.OrderType like(? || '%')";
			args.add(iOrderType);
		}
		Fav +=" ORDER BY O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav,args.toArray(new String[0]));
        return c;
	}
	
	public static Cursor getSurveyHeader(String iSurveyDate) {
		String Fav =" SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export " +
					",O.BranchCode,C.CustName" +
					" FROM SurveyTransHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.SurveyDate = ? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSurveyDate)});
        return c;
	}
	
	public static Cursor getSurveyHeaderByCust(String iSurveyDate,String iCustNo) {
		String Fav =" SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export " +
					",O.BranchCode,C.CustName" +
					" FROM SurveyTransHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.SurveyDate = ? and O.CustNo=? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iSurveyDate), String.valueOf(iCustNo)});
        return c;
	}
	
	public static Cursor getCustStockHeader(String iCountDate) {
		String Fav =" SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export " +
					",C.CustName" +
					" FROM CustStockHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.CountDate = ? ORDER BY O.CountNo DESC";
		
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCountDate)});
        return c;
	}
	
	public static Cursor getCustStockHeaderByCust(String iCountDate,String iCustNo) {
		String Fav =" SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export " +
					",C.CustName" +
					" FROM CustStockHeader O INNER JOIN Customer C ON O.CustNo = C.CustNo" +
					" WHERE  O.CountDate = ? AND O.CustNo=? ORDER BY O.CountNo DESC";
		Cursor c = db.rawQuery(Fav,new String[] {String.valueOf(iCountDate), String.valueOf(iCustNo)});
        return c;
	}

}
