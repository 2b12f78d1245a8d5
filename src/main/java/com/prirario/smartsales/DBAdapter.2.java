package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// Query helpers that build SQL text for orders, returns, transactions, requests, surveys and
// customer stock counts, run each query against the shared database and return the cursor.
// Caller values are passed as bound parameters.
public class DBAdapter {
	/**
	 * Every query goes through this one static handle, so it must be open before any method here
	 * runs. Each method returns a live cursor, which the caller has to close.
	 */
	private static SQLiteDatabase db;


	//Get Order
	public static Cursor getOrderHeader_SelectAllDate(String iOrderType){

		// The INNER JOIN drops orders whose CustNo has no Customer row. The LEFT JOIN leaves
		// PayTotal and Completely NULL when no OutStanding row matches. An order is listed once
		// per matching OutStanding row.
		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber";
		String[] args = null;
		// A null type throws here. "All" skips the filter; any other value is a prefix match
		// through LIKE. So "S" also matches "SR", and a '%' or '_' inside the value acts as a
		// wildcard. SQLite LIKE ignores ASCII case by default.
		if(!iOrderType.equals("All")){
			Fav += " WHERE O.OrderType like(? || '%')" ;
			args = new String[]{iOrderType};
		}

		// ORDER BY has to be appended last, after the optional WHERE, or the SQL text is invalid.
		Fav += " ORDER BY O.OrderDate DESC,O.OrderNo DESC";
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}
	public static Cursor GetCountOrderDetail_Groupby_ItemCode(String iOrderNo){
		String Fav = " select count(*),ItemCode from orderdetail  WHERE OrderNo = ? group by ItemCode ";
		// String.valueOf on a null String gives the text "null", so a null number is bound as that
		// literal text, not as SQL NULL. The result has one row per ItemCode with its count of
		// detail lines.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}

	public static Cursor GetCountReturnDetail_Groupby_ItemCode(String iRefundNo){
		String Fav = " select count(*),ItemCode from refunddetail  WHERE RefundNo = ? group by ItemCode ";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iRefundNo)});
		return c;
	}
	public static Cursor getOrderHeader(String iOrderDate){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ? ORDER BY O.OrderNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderDate)});
		return c;
	}

	public static Cursor getOrderHeader(String iOrderDate,String iOrderType){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ?";
		String[] args = new String[]{String.valueOf(iOrderDate)};

			if(!iOrderType.equals("All")){
				Fav += " AND O.OrderType like(? || '%')" ;
				// Bind values follow the order of the placeholders, so the date must stay first
				// and the type second. Adding a placeholder means rebuilding this array to match.
				args = new String[]{String.valueOf(iOrderDate), iOrderType};
			}
			Fav += " ORDER BY O.OrderNo DESC";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor getOrderHeaderP(String iOrderDate,String iOrderType){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ?" +
			    " AND O.SyncStatus IN('1','2')";

		// Because S.Completely is tested in WHERE, an order with no OutStanding row gets NULL
		// there and drops out. This list therefore holds only orders with a matching OutStanding
		// row marked '1', unlike the other order lists.
		Fav += " AND O.OrderStatus = 'P' AND S.Completely ='1'";
		String[] args = new String[]{String.valueOf(iOrderDate)};


		if(!iOrderType.equals("All")){
			Fav += " AND O.OrderType like(? || '%')" ;
			args = new String[]{String.valueOf(iOrderDate), iOrderType};
		}

		Fav += " ORDER BY O.OrderNo DESC";


		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor getTransHeader(String iOrderDate){

		// DisplayDocDate repeats DocDate under a second name. Only transaction types 1, 2, 5 and 7
		// are listed, the same set getTransDetail reads.
		String Fav = " select DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export " +
						",DocDate AS DisplayDocDate " +
						"FROM transac_header O " +

						"WHERE  TransacType in ('1','2','5','7') AND " +
						" DocDate = ?";
		Fav += " ORDER BY DocNo DESC";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderDate)});
		return c;
	}

	public static Cursor getTransHeader(){

		String Fav = " select DocNo, DocDate, TransacType,DocStatus,RefNo,Note,Export " +
				",DocDate AS DisplayDocDate " +
				"FROM transac_header O " +
				"WHERE  TransacType in ('1','2','5','7')"  ;
		// DESC applies only to DocNo. Dates run oldest first, and within one date the highest
		// document number comes first.
		Fav += " ORDER BY DocDate,DocNo DESC";

		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor getReqHeader(String iReqDate){

		String Fav = " SELECT ReqNo,ReqDate,SalesNo,VanNo,ShipDate,ShipTo,ReqStatus,SyncStatus FROM ReqHeader WHERE  ReqDate = ? ORDER BY ReqNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqDate)});
		return c;
	}



	public static Cursor getOrderHeaderByCust(String iOrderDate,String iOrderType,String iCustNo){

		String Fav = " SELECT O.OrderNo,O.OrderDate,O.CustNo,O.OrderStatus" +
				",O.Export,O.NetTotal,O.OrderType,O.SyncStatus " +
				",C.CustName " +
				",S.PayTotal,S.Completely " +
				"FROM OrderHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"LEFT OUTER JOIN OutStanding S ON O.CustNo = S.CustNo AND O.OrderNo = S.InvNumber " +
				"WHERE  O.OrderDate = ? and O.CustNo=?";
		String[] args = new String[]{String.valueOf(iOrderDate), String.valueOf(iCustNo)};

		if(!iOrderType.equals("All")){
			Fav += " AND O.OrderType like(? || '%')" ;
			// Same order rule as the date and type lists: date, then customer, then type.
			args = new String[]{String.valueOf(iOrderDate), String.valueOf(iCustNo), iOrderType};
		}
		Fav += " ORDER BY O.OrderNo DESC";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}


	/********************************************************************************************
	 *   Survey
	 */
	public static Cursor getSurveyHeader(String iSurveyDate){

		String Fav = " SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export ,O.BranchCode" +
				",C.CustName " +
				"FROM SurveyTransHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.SurveyDate = ? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSurveyDate)});
		return c;
	}
	public static Cursor getSurveyHeaderByCust(String iSurveyDate,String iCustNo){

		String Fav = " SELECT O.SurveyNo,O.SurveyDate,O.SurveyTime,O.SalesNo,O.CustNo,O.SurveyStatus,O.CompanyID,O.SyncStatus,O.Export ,O.BranchCode" +
				",C.CustName " +
				"FROM SurveyTransHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.SurveyDate = ? and O.CustNo=? ORDER BY O.SurveyNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iSurveyDate), String.valueOf(iCustNo)});
		return c;
	}

	/********************************************************************************************
	 *   Count Stock customer
	 */
	public static Cursor getCustStockHeader(String iCountDate){

		String Fav = " SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export" +
				" ,C.CustName " +
				"FROM CustStockHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.CountDate = ? ORDER BY O.CountNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountDate)});
		return c;
	}
	public static Cursor getCustStockHeaderByCust(String iCountDate,String iCustNo){

		String Fav = " SELECT O.CountNo,O.SalesNo,O.CustNo,O.CountDate,O.CountTime,O.CountStatus,O.SyncStatus,O.Export" +
				" ,C.CustName " +
				"FROM CustStockHeader O " +
				"INNER JOIN Customer C ON O.CustNo = C.CustNo " +
				"WHERE  O.CountDate = ? AND O.CustNo=? ORDER BY O.CountNo DESC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountDate), String.valueOf(iCustNo)});
		return c;
	}

	/********************************************************************************************
	 *   OrderDetail
	 */
	public static Cursor getOrderDetail(String iOrderNo){

		// Sorting on IsFree first lists regular lines (0) before free lines (1), then groups them
		// by GLAccount. Only detail rows with a matching Item row are returned; UnitName is NULL
		// when the unit code has no Unit row.
		String Fav = "  SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc" +
		",D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht" +
		",D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht" +
		",D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount" +
		",D.FreeBy,D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree" +
		",D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount" +
		",D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode" +
		",D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
		",D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
		",Item.ItemDesc" +
		",Unit.UnitName" +
		",D.AvgDiscComboSet " +
		"FROM OrderDetail D " +
		"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
		"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
		"WHERE D.OrderNo = ? ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}


	public static Cursor getOrderDetail_No_Free(String iOrderNo){

		String Fav = "  SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc" +
		",D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht" +
		",D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht" +
		",D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount" +
		",D.FreeBy,D.Selected,D.WhsCode,D.ItemPoint,D.GroupPoint,D.FlagFree" +
		",D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount" +
		",D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode" +
		",D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
		",D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
		",Item.ItemDesc" +
		",Unit.UnitName" +
		",D.AvgDiscComboSet " +
		"FROM OrderDetail D " +
		"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
		"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
		"WHERE D.IsFree = 0 AND D.OrderNo = ? ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}

	// Items counted at the customer on the call date, together with items from the customer's order history
	public static Cursor getOrderSuggest(String iCallDate,String iCustNo){
		// UNION merges both sources and removes duplicate codes. A counted item appears only if
		// its count has status 'N' on the given date and its unit exists in both Unit and
		// UnitOfItem for that item. An order-history item needs only an Item row.
		String Fav = "  SELECT DISTINCT(d.ItemCode) as ItemCode FROM CustStockHeader h "+
				"INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
				"INNER JOIN Unit u ON d.UnitCode = u.UnitCode "+
				"INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode "+
				"INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
				"WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' " +
				"UNION " +
				"SELECT DISTINCT(o.ItemCode) as ItemCode FROM OrderHistory o " +
				"INNER JOIN Item i ON o.ItemCode = i.ItemCode " +
				"WHERE o.CustNo=?";
		// CustNo is bound twice because each half of the UNION has its own placeholder.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iCustNo)});
		return c;
	}

	public static Cursor getOrderSuggestByItem(String iCallDate,String iCustNo,String iItemNo){
		String Fav = "  SELECT h.CountNo,h.CountDate,d.ItemCode,i.ItemDesc,d.Qty,d.UnitCode,u.UnitName,uf.UnitFactor " +
				" FROM CustStockHeader h " +

				"INNER JOIN CustStockDetail d ON h.CountNo = d.CountNo " +
				"INNER JOIN Unit u ON d.UnitCode = u.UnitCode " +
				"INNER JOIN UnitOfItem uf ON d.ItemCode = uf.ItemCode and u.UnitCode = uf.UnitCode " +
				"INNER JOIN Item i ON d.ItemCode = i.ItemCode " +
				"WHERE h.CountDate = ? and h.CustNo=? and h.CountStatus='N' and d.ItemCode=?";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCallDate), String.valueOf(iCustNo), String.valueOf(iItemNo)});
		return c;
	}
	public static Cursor getOrderSuggestByItem(String iCustNo,String iItemNo){
		
		// SELECT * over the join returns the columns of both tables, so ItemCode appears twice.
		// Rows run from the oldest InvDate.
		String Fav = "  SELECT *  FROM OrderHistory h INNER JOIN Item i ON h.ItemCode = i.ItemCode WHERE h.CustNo=? and h.ItemCode=? order by h.InvDate ASC";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iItemNo)});
		return c;
	}
	public static Cursor getItemDetail(String iItemNo){
		String Fav = "  SELECT *  FROM Item WHERE ItemCode=?";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iItemNo)});
		return c;
	}
	public static Cursor getSyscof(){
		String Fav = "  SELECT *  FROM SysConf";
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	public static Cursor getTransDetail(String iOrderNo){
		String Fav = "SELECT T.DocNo,T.TransacType,T.Seq,T.ItemCode,I.ItemDesc,T.PackSize,T.Qty,T.UnitCode,T.UnitFactor,T.TranNote " +
				",RefQty,RefUnitCode,RefUnitFactor,RTypeCode " +
				",AdjIncrease " +
				"FROM Transac_Detail T " +
				"INNER JOIN Item I ON T.ItemCode = I.ItemCode " +
				"WHERE T.TransacType IN ('1','2','5','7') AND " +"T.DocNo = ? " +
				"ORDER BY T.TransacType,T.Seq,I.ItemDesc";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}

	public static Cursor getReqDetail(String iReqNo){

		// The LEFT JOIN keeps request lines whose RequestUnitCode has no Unit row, with UnitName
		// NULL. The INNER JOIN drops lines whose item is missing.
		String Fav = " SELECT D.ReqNo,D.Seq,D.ItemCode,D.OnhandQty " +
				",D.RequestQty,D.RequestUnitCode,D.RequestUnitFactor " +
				",Item.ItemDesc " +
				",Unit.UnitName " +
				"FROM ReqDetail D " +
				"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
				"LEFT OUTER JOIN Unit ON D.RequestUnitCode = Unit.UnitCode " +
				"WHERE D.ReqNo = ? ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo)});
		return c;
	}

	public static Cursor getReqDetail(String iReqNo,Short Seq,String ItemCode){

		// Seq is spliced into the SQL text while the other values are bound. A Seq of 3 yields
		// "AND Seq = 3 ". A null Seq yields "Seq = null", which is never true in SQL, so no row
		// comes back. Only two '?' remain, matching the two bound values.
		String Fav = " SELECT ReqNo,Seq,ItemCode,OnhandQty ,RequestQty,RequestUnitCode,RequestUnitFactor " +
				"FROM ReqDetail  " +
				"WHERE ReqNo = ? " +
				"AND Seq = " + Seq + " " +
				"AND ItemCode = ?";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iReqNo), String.valueOf(ItemCode)});
		return c;
	}

	public static Cursor GetDetail(String iOrderNo,Short Seq,String ItemCode,Boolean IsFree){
		String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
					",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
					",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
					",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
					",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
					",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
					",PointByPromType,PointByPromNo,PointByPromCode " +
					",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
					",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
					",PriceOfTax,AmountOfTax,NetAmountOfTax  " +
					"FROM OrderDetail WHERE OrderNo = ? " +
					"AND Seq = " + Seq + " " +
					"AND ItemCode = ?";
		// Unboxing a null IsFree throws a NullPointerException here. true keeps only free lines
		// (IsFree = 1); false keeps only regular ones (IsFree = 0).
		if(IsFree){
			Fav += " AND IsFree = 1";
		}
		else{
			Fav += " AND IsFree = 0";
		}

		Fav += " ORDER BY Seq,ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
		return c;
	}
	public static Cursor GetDetail(String iOrderNo,Short iSeq,String ItemCode){

		String Fav = " SELECT OrderNo,Seq,ItemCode,IsFree,PackSize,OrderQty,UnitCode,UnitFactor,Cost,Price,Amount " +
		",ItemDisc,DiscLevel1,DiscLevel2,DiscLevel3,ItemDiscPerAmt,ItemDiscBaht " +
				",AvgGroupDisc,GroupDiscLevel1,GroupDiscLevel2,GroupDiscLevel3,GroupDiscPerAmt,GroupDiscBaht " +
				",AvgCustDisc,AvgShopTypeDisc,AvgDiscPer,AvgDiscBaht " +
				",NetAmount,VatAmount,FreeBy,Selected,WhsCode,ItemPoint,GroupPoint,FlagFree " +
				",FreeByPromType,FreeByPromNo,FreeByPromCode,FreeByStepNo,GLAccount,OrderType " +
				",PointByPromType,PointByPromNo,PointByPromCode " +
				",FreeItemDisc,FreeDiscLevel1,FreeDiscLevel2,FreeDiscLevel3,FreeItemDiscPerAmt,FreeItemDiscBaht " +
				",FreeAvgGroupDisc,FreeGroupDiscLevel1,FreeGroupDiscLevel2,FreeGroupDiscLevel3,FreeGroupDiscPerAmt,FreeGroupDiscBaht " +
				",PriceOfTax,AmountOfTax,NetAmountOfTax " +
				" FROM OrderDetail WHERE OrderNo = ? " +
				"AND Seq = " + iSeq + " " +
				"AND ItemCode = ?";

		// Without the IsFree filter, both a free and a regular line with the same Seq and ItemCode
		// can come back.
		Fav += " ORDER BY Seq,ItemCode";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)});
		return c;
	}

	
}
