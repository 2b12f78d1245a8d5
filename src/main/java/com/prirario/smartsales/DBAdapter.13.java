package com.prirario.smartsales;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Query helpers that run SQL against the shared database handle and return
 * the resulting cursor. Caller-supplied values are passed as bound arguments.
 */
public class DBAdapter {

	/**
	 * Every method reads through this shared handle, so it must be open before any call or the
	 * call throws NullPointerException. Each returned cursor belongs to the caller, who must close
	 * it.
	 */
	private static SQLiteDatabase db;

	/**
	 * The cursor's column positions follow this select list. Inserting or reordering columns
	 * shifts the index of every later column.
	 */
	public static Cursor getSales(){  
		String sql = "";
		sql = sql + " SELECT SalesNo,SalesName,Passwd,CompanyID,PaymentCode,SupNo,VanNo,WhsCode,OrderType ";
		sql = sql + ",OrderFormat,OrderNo,RefundFormat,RefundNo,ReqFormat,ReqNo,CountFormat,CountNo ";
		sql = sql + ",RewardFormat,RewardNo,PaymentFormat,PaymentNo ";
		sql = sql + ",POrderFormat,POrderNo ";
		sql = sql + ",BuyBottleFormat,BuyBottleNo ";
		sql = sql + ",CaseInsuranceFormat,CaseInsuranceNo,CaseRefundFormat,CaseRefundNo ";
		sql = sql + ",TempInvFormat,TempInvNo ";
		sql = sql + ",TransferFormat,TransferNo ";
		sql = sql + ",CustStockFormat,CustStockNo ";
		sql = sql + ",SurveyFormat,SurveyNo ";
		sql = sql + ",ItemDisc,GroupDisc,CustDisc,ShopTypeDisc ";
		sql = sql + ",UseGPS ";
		sql = sql + ",BranchCode,PrefixCode";
		sql = sql + " FROM Sales";

		Cursor c;
		c = db.rawQuery(sql,null);
		return c;  
	}

	/**
	 * Bind values follow the placeholder order (PlanDate, CustNo, SalesNo), not the parameter
	 * order. Keep the two lists aligned when editing either one.
	 */
	public static Cursor GetSalePlan(String iPlanDate,String SalesNo,String CustNo) {
		String sql = " SELECT * FROM SalesPlan ";
		sql  = sql + " WHERE PlanDate = ?";
		sql  = sql + " AND CustNo = ?";
		sql  = sql + " AND SalesNo= ?";

		Cursor c;
		// String.valueOf turns a null argument into the text "null". A null argument therefore
		// matches no row instead of failing.
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo) });
		return c; 
	}

	public static Cursor GetSalePlan(String iPlanDate,String SalesNo,String CustNo,String iVisitDate) {
		String sql = " SELECT * FROM SalesPlan ";
		sql  = sql + " WHERE PlanDate = ?";
		sql  = sql + " AND CustNo = ?";
		sql  = sql + " AND SalesNo= ?";
		sql  = sql + " AND VisitDate= ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo),
				String.valueOf(iVisitDate) });
		return c; 
	}

	/**
	 * The bind array follows the placeholder order, so CustOneTime_DocNo comes before iVisitDate
	 * even though the parameters list them the other way round.
	 */
	public static Cursor GetSalePlan_NewCustomer(String iPlanDate,String SalesNo,String CustNo,String iVisitDate,String CustOneTime_DocNo) {
		String sql = " SELECT * FROM SalesPlan ";
		sql  = sql + " WHERE PlanDate = ?";
		sql  = sql + " AND CustNo = ?";
		sql  = sql + " AND SalesNo= ?";
		sql  = sql + " AND CustOneTime_DocNo= ?";
		sql  = sql + " AND VisitDate= ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPlanDate), String.valueOf(CustNo), String.valueOf(SalesNo),
				String.valueOf(CustOneTime_DocNo), String.valueOf(iVisitDate) });
		return c; 
	}

	/**
	 * RTRIM applies to the stored column only, so stored IDs with trailing spaces still match. The
	 * argument itself is not trimmed.
	 */
	public static Cursor Get_Company(String iCompanyID) {
		String sql = " SELECT CompanyID,CompanyName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Company ";
		sql  = sql + " WHERE RTRIM(CompanyID) = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCompanyID) });
		return c; 
	}

	/**
	 * RTRIM applies to the stored BranchCode only, so padded stored values still match. The
	 * argument must carry no trailing spaces.
	 */
	public static Cursor Get_Branch(String iBranchCode) {
		String sql = " SELECT BranchCode,BranchName,Addr1,Addr2,Tel,Fax,Website,TaxID FROM Branch ";
		sql  = sql + " WHERE RTRIM(BranchCode) = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iBranchCode) });
		return c; 
	}

	public static Cursor GetRouteSync() {
		String sql = " SELECT RouteSync,Port,IPAddress1,IPAddress2,IPSync ,PrinterType,PrinterPort FROM tblRouteSync ";

		Cursor c;
		c = db.rawQuery(sql,null);
		return c; 
	}

	/**
	 * HasStock and iFree are unboxed, so passing a null Boolean throws NullPointerException. When
	 * the query throws, the exception is swallowed and null is returned, so callers must check for
	 * null.
	 */
	public static Cursor getProductSKU(String iItemCode,Boolean HasStock,Boolean iFree){  
		String sql = "";
		if (HasStock) {
			sql = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode";
			sql = sql + ",Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName";
			sql = sql + ",Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode ";
			sql = sql + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 ";
			sql = sql + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 ";
			// ifnull reports 0 for items without a StockOnVan row, rather than NULL.
			sql = sql + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty ";
			sql = sql + ",Item.Mix,Item.IsCase,Item.NoDisc ";
			sql = sql + "FROM Item ";
			sql = sql + "LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode ";
			sql = sql + "WHERE Item.ItemCode = ?";
			sql = sql + " AND Item.IsCancel = 0";
			// A NULL OnhandQty fails the <> 0 test, so this line also drops items that have no
			// StockOnVan row. With stock the join therefore behaves like an inner join.
			sql = sql + " AND StockOnVan.OnhandQty <> 0";
			// The Factor10 filter is applied only in the stock branch. When HasStock is false,
			// iFree has no effect.
			if (iFree) {
				sql = sql + "  AND Item.Factor10 = 1";
			}
			sql = sql + " AND Item.Approved = 1";
			sql = sql + " ORDER BY Item.ItemCode";
		} else {
			sql = "  SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode";
			sql = sql + ",Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName";
			sql = sql + ",Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode ";
			sql = sql + ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 ";
			sql = sql + ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 ";
			sql = sql + ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty ";
			sql = sql + ",Item.Mix,Item.IsCase,Item.NoDisc ";
			sql = sql + "FROM Item ";
			sql = sql + "LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode ";
			sql = sql + "WHERE Item.ItemCode = ?";
			sql = sql + " AND Item.IsCancel = 0";
			sql = sql + " And Item.Approved = 1";
			sql = sql + " ORDER BY Item.ItemCode";
		}
				
		Cursor c = null;

		try{
			c = db.rawQuery(sql,new String[]{ String.valueOf(iItemCode) });
		}catch(Exception ex){
			
		}

		return c;  
	}

	public static Cursor getOrderHeaderByOrderNo(String iOrderNo){
		String sql  = " SELECT * FROM OrderHeader";
		sql  = sql + " WHERE OrderNo = ?";
		sql  = sql + " ORDER BY OrderNo";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c;
	}

	/**
	 * Each count number appears once, with the highest first under text or numeric ordering of
	 * CountNo.
	 */
	public static Cursor GetCountNo() {
		String sql = " SELECT DISTINCT(CountNo) FROM CountStkHeader";
		sql  = sql + " ORDER BY CountNo DESC";
		Cursor c;
		c = db.rawQuery(sql,null);
		return c; 
		}

	/**
	 * An aggregate without GROUP BY always returns exactly one row. When nothing matches,
	 * MaxOrderNo is NULL rather than the cursor being empty.
	 */
	public static Cursor GetMaxOrderNo(String iUseFormat) {
		String sql = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H";
		// The inner join skips orders whose CustNo has no Customer row, so their numbers never
		// count toward the maximum.
		sql  = sql + " INNER JOIN Customer C ON H.CustNo = C.CustNo";
		sql  = sql + " WHERE H.OrderType LIKE('VS%')";
		// This is a prefix match, so a format of "VS01" matches "VS01..." numbers only. SQLite
		// LIKE ignores ASCII case, and any % or _ in the format acts as a wildcard.
		sql  = sql + " AND H.OrderNo LIKE(? || '%')";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iUseFormat) });
		return c; 
		}

	/**
	 * Unlike GetMaxOrderNo, this applies no format prefix. It only considers VS orders of
	 * customers whose PayType is 'CR'.
	 */
	public static Cursor GetMaxTempInvNo() {
		String sql = " SELECT MAX(H.OrderNo) AS MaxOrderNo FROM OrderHeader H";
		sql  = sql + " INNER JOIN Customer C ON H.CustNo = C.CustNo";
		sql  = sql + " WHERE H.OrderType LIKE('VS%')";
		sql  = sql + " AND C.PayType ='CR'";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 
	}

	public static Cursor GetMaxPreOrderNo() {
		String sql = " SELECT MAX(OrderNo) AS MaxOrderNo FROM OrderHeader";
		sql  = sql + " WHERE OrderType = 'OB'";

		Cursor c;
		c = db.rawQuery(sql,null);
		return c; 
	}

	public static Cursor GetMaxPaymentNo() {
		String sql = " SELECT MAX(PaymentNo) AS MaxOrderNo FROM PaymentHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 
		}

	public static Cursor GetMaxReturnNo() {
		String sql = " SELECT MAX(RefundNo) AS MaxRefundNo FROM RefundHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c;
	}

	public static Cursor GetMaxReqNo() {
		String sql = " SELECT MAX(ReqNo) AS MaxOrderNo FROM ReqHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

		}

	public static Cursor GetMaxCountNo() {
		String sql = " SELECT MAX(CountNo) AS MaxOrderNo FROM CountStkHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c;
	}

	public static Cursor GetMaxBuyBottleNo() {
		String sql = " SELECT MAX(DocNo) AS MaxOrderNo FROM BottleHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

	}

	public static Cursor GetMaxCaseInsuranceNo() {
		String sql = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseInsuranceHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

	}

	public static Cursor GetMaxCaseRefundNo() {
		String sql = " SELECT MAX(DocNo) AS MaxOrderNo FROM CaseRefundHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 

	}

	/**
	 * Only paid lines (IsFree = '0') are returned. Use HasDetailFree to look up free lines.
	 */
	public static Cursor HasDetail(String iOrderNo,String iItemCode,String iUnitCode) {
		String sql = " SELECT * FROM OrderDetail";
		sql  = sql + " WHERE OrderNo = ? ";
		sql  = sql + " AND ItemCode = ? ";
		sql  = sql + " AND UnitCode = ? ";
		sql  = sql + " AND IsFree = '0' ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return c;
	}

	public static Cursor HasVisitDate(String iSalesNo) {
		String sql = " SELECT * FROM TripSchedule";
		sql  = sql + " WHERE SalesNo = ? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iSalesNo) });
		return c; 
	}

	/**
	 * Only free lines are matched, narrowed further by FlagFree.
	 */
	public static Cursor HasDetailFree(String iOrderNo,String iItemCode,String iUnitCode,String iFlagFree) {
		String sql = " SELECT * FROM OrderDetail";
		sql  = sql + " WHERE OrderNo = ? ";
		sql  = sql + " AND ItemCode = ? ";
		sql  = sql + " AND UnitCode = ? ";
		sql = sql + " AND FlagFree = ? ";
		sql  = sql + " AND IsFree = '1' ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo), String.valueOf(iItemCode), String.valueOf(iUnitCode),
				String.valueOf(iFlagFree) });
		return c; 
		}

	/**
	 * The argument is compared with PaymentNo. The result lists the order headers of every invoice
	 * referenced by that payment.
	 */
	public static Cursor HasOrder(String iOrderNo) {
		String sql = " SELECT * FROM OrderHeader";
		sql = sql + " WHERE OrderNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail";
		sql  = sql + " WHERE PaymentNo =?)";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c;
	}

	/**
	 * The argument is compared with PaymentNo. Only refund headers whose RefundNo appears as an
	 * InvNo in that payment are returned.
	 */
	public static Cursor HasReturn(String iOrderNo) {
		String sql  = " SELECT * FROM RefundHeader";
		sql  = sql + " WHERE RefundNo IN(SELECT DISTINCT(InvNo) FROM PaymentDetail";
		sql  = sql + " WHERE PaymentNo =?)";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) });
		return c;
	}

	public static Cursor CheckDetailNoDisc(String iOrderNo) { 
		String sql = " SELECT * FROM OrderDetail D";
		sql = sql + " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		sql = sql + " WHERE D.OrderNo = ?";
		sql  = sql + " AND D.IsFree = 0";
		sql  = sql + " AND Item.NoDisc = 1";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
		}

	public static Cursor CheckCountStock() { 
		String sql = " SELECT * FROM CountStkHeader";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c;  
		}

	public static Cursor HasDetail(String iOrderNo) {
		String sql = " SELECT * FROM OrderDetail";
		sql  = sql + " WHERE OrderNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c;
	}

	/**
	 * COUNT always returns one row. A value of 0 means no paid line of the order is a NoDisc item.
	 */
	public static Cursor Exist_Detail_NoDisc(String iOrderNo) {
		String sql = " SELECT COUNT(D.ItemCode) FROM OrderDetail D ";
		sql  = sql + " INNER JOIN Item ON D.ItemCode = Item.ItemCode";
		sql  = sql + " WHERE OrderNo = ?";
		sql  = sql + " AND D.IsFree = 0";
		sql  = sql + " AND Item.NoDisc = 1";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c;
	}
	
	public static Cursor Get_PromGroup_AllItem(String iGroupCode) {
		String sql = " SELECT * FROM PromGroup";
		sql  = sql + " WHERE GroupCode = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iGroupCode) }); 
		return c;
	}
	
	public static Cursor ReqHasDetail(String iReqNo) {
		String sql = " SELECT * FROM ReqDetail";
		sql  = sql + " WHERE ReqNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo) }); 
		return c; 
	}

	public static Cursor ReqHasDetail(String iReqNo,String iItemCode,String iUnitCode) {
		String sql = " SELECT * FROM ReqDetail";
		sql  = sql + " WHERE ReqNo = ? ";
		sql  = sql + " AND ItemCode = ? ";
		sql  = sql + " AND RequestUnitCode = ? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo), String.valueOf(iItemCode), String.valueOf(iUnitCode) });
		return c; 
	}

	public static Cursor CountStockHasDetail(String iCountNo) {
		String sql = " SELECT * FROM CountStkDetail";
		sql  = sql + " WHERE CountNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCountNo) }); 
		return c;
	}

	public static Cursor HasSurveyTransDetail(String iSurveyNo) {
		String  sql = " SELECT * FROM SurveyTransDetail";
		sql  = sql + " WHERE SurveyNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iSurveyNo) }); 
		return c; 
	}

	/**
	 * The argument is matched against CountNo in CustStockDetail.
	 */
	public static Cursor HasCallCardTransDetail(String iCallCardNo) {
		String sql = " SELECT * FROM CustStockDetail";
		sql  = sql + " WHERE CountNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCallCardNo) });
		return c;
	}

	/**
	 * MAX(Seq) is NULL for an order with no detail lines. GetCountSeqOrder returns 0 in that case.
	 */
	public static Cursor GetMaxSeqOrder(String iOrderNo) {
		String sql = " SELECT MAX(Seq) AS SQ FROM OrderDetail";
		sql = sql + " WHERE OrderNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	/**
	 * COUNT always yields one row. The result is 0 when the order has no lines.
	 */
	public static Cursor GetCountSeqOrder(String iOrderNo) {
		String sql = " SELECT Count(*) AS SQ FROM OrderDetail";
		sql = sql + " WHERE OrderNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 

	}

	public static Cursor GetCountSeqReq(String iReqNo) {
		String sql = " SELECT Count(*) AS SQ FROM ReqDetail";
		sql  = sql + " WHERE ReqNo = ?";
		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo) }); 
		return c; 

	}

	/**
	 * ORDER BY with LIMIT 1 returns zero rows on an empty table. The GetMax methods instead return
	 * one row holding NULL, so callers must handle both shapes.
	 */
	public static Cursor GetLastCaseInsuranceNo() {
		String sql = " SELECT DocNo FROM CaseInsuranceHeader";
		sql = sql + " ORDER BY DocNo DESC";
		sql = sql + " LIMIT 1";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 	}

	public static Cursor GetLastCaseRefundNo() {
		String sql = " SELECT DocNo FROM CaseRefundHeader";
		sql = sql + " ORDER BY DocNo DESC";
		sql = sql + " LIMIT 1";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 
	}

	/**
	 * In SQL, if any one term is NULL the whole sum is NULL. Example: 10 + 5 + 0 + 20 + 0 gives a
	 * BillDiscount of 35.
	 */
	public static Cursor Get_Header_BillDiscount(String iOrderNo) {
		//BillDiscount = Header.ShopTypeDisc + Header.CustDisc + Header.DiscPerAmt + Header.DiscBaht + Header.TotalCoupon;
		String sql = " SELECT (ShopTypeDisc + CustDisc + DiscPerAmt + DiscBaht + TotalCoupon) AS BillDiscount FROM OrderHeader";
		sql = sql + " WHERE OrderNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	public static Cursor SelectCaseInsuranceDetail(String iOrderNo) {
		String sql = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount ";
		sql = sql + ",Item.ItemDesc ,Unit.UnitName FROM CaseInsuranceDetail D ";
		sql = sql + "INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		sql = sql + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode ";
		sql = sql + "WHERE D.DocNo = ? ";
		sql = sql + "ORDER BY D.DocNo,D.Seq";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 

	}

	public static Cursor SelectCaseRefundDetail(String iOrderNo) {
		String sql = " SELECT D.DocNo,D.Seq,D.ItemCode,D.CaseQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount ";
		sql = sql + ",Item.ItemDesc ,Unit.UnitName FROM CaseRefundDetail D ";
		sql = sql + "INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		sql = sql + "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode ";
		sql = sql + "WHERE D.DocNo = ? ";
		sql = sql + "ORDER BY D.DocNo,D.Seq";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 	
		}

	/**
	 * Free lines (IsFree = 0 excluded) are left out. With no paid lines, SUMNetAmount is NULL
	 * rather than 0.
	 */
	public static Cursor GetDetailNetAmount_IV(String iOrderNo) {
		String sql = " SELECT SUM(NetAmount) AS SUMNetAmount FROM OrderDetail ";
		sql = sql + "WHERE OrderNo = ? ";
		sql = sql + "AND IsFree = 0";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
		}

	public static Cursor GetHeaderTotalAfterDisc(String iOrderNo) {
		String sql = "";
		sql  = sql + " SELECT TotalAfterDisc FROM OrderHeader WHERE OrderNo = ?"; 

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
		}

	/**
	 * This is the net amount after the averaged header discounts have been spread per line.
	 * Example: 100 - 2 - 3 - 5 - 0 = 90 for a single line. SUM over no paid lines returns one row
	 * holding NULL.
	 */
	public static Cursor GetDetailNetAmount_EV(String iOrderNo) {
		String sql = "";
		sql = sql + "SELECT SUM(NetAmount - AvgShopTypeDisc - AvgCustDisc - AvgDiscPer - AvgDiscBaht) AS SUMNetAmount FROM OrderDetail ";
		sql = sql + "WHERE OrderNo = ? ";
		sql = sql + "AND IsFree = 0";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	/**
	 * Returns the documents that refer to the given RefNo, highest DocNo first.
	 */
	public static Cursor GetCaseInsuranceNo(String iOrderNo) {
		String sql = " SELECT DISTINCT(DocNo) FROM CaseInsuranceHeader";
		sql = sql + " WHERE RefNo = ?";
		sql = sql + " ORDER BY DocNo DESC";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	public static Cursor GetCaseRefundNo(String iOrderNo) {
		String sql = " SELECT DISTINCT(DocNo) FROM CaseRefundHeader";
		sql = sql + " WHERE RefNo = ?";
		sql = sql + " ORDER BY DocNo DESC";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iOrderNo) }); 
		return c; 
	}

	/**
	 * No ORDER BY is applied, so row order is unspecified. SelectInvNo returns the same set sorted
	 * by InvNo.
	 */
	public static Cursor SelectInvoice(String iPaymentNo) {
		String sql = " SELECT DISTINCT(InvNo) FROM PaymentDetail";
		sql = sql + " WHERE PaymentNo = ?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPaymentNo) }); 
		return c; 
		}

	public static Cursor SelectInvNo(String iPaymentNo) {
		String sql = " SELECT DISTINCT(InvNo) FROM PaymentDetail ";
		sql = sql + "WHERE PaymentNo = ? ";
		sql = sql + "ORDER BY InvNo";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iPaymentNo) }); 
		return c; 

	}

	public static Cursor GetSysConf() {
		String sql = " SELECT * FROM SysConf";

		Cursor c;
		c = db.rawQuery(sql,null); 
		return c; 	
	}

	public static Cursor GetCustomer(String iCustNo) {
		String sql = " SELECT * FROM Customer ";
		sql = sql + "WHERE CustNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCustNo) }); 
		return c; 
	}

	/**
	 * iType is compared with DiscPromByItem1. RTRIM lets a space-padded stored CustNo match.
	 */
	public static Cursor GetCustomerPromotion(String iCustNo,String iType) {
		String sql = " SELECT CustNo,DiscSeq,PriceListNo ";
		sql = sql + ",DiscPromByItem1,DiscPromByItem2,DiscPromByItem3 ";
		sql = sql + ",DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3 ";
		sql = sql + ",FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3 ";
		sql = sql + ",FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3 ";
		sql = sql + ",DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3 ";
		sql = sql + ",DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3 ";
		sql = sql + "FROM CustomerPromotion ";
		sql = sql + "WHERE RTRIM(CustNo) = ? ";
		sql = sql + "and DiscPromByItem1 =?";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iCustNo), String.valueOf(iType) }); 
		return c; 

	}

	public static Cursor GetReqHeader(String iReqNo) {
		String sql = " SELECT * FROM ReqHeader ";
		sql = sql + "WHERE ReqNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iReqNo) }); 
		return c; 
	}

	//getSurveyD
	public static Cursor GetSurveyD(String iSetNo,Integer QuesNo) {
		String sql = " SELECT * FROM SurveyMasterDetail ";
		sql = sql + "WHERE SetNo =? ";
		sql = sql + "and QuesNo=" + QuesNo+" ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(iSetNo) }); 
		return c; 
	}

	//getSurveyTran
	public static Cursor GetSurveyTran(String SalesNo,String SurveyDate,String CustNo,String SetNo,Integer QuesNo) {
		String sql = " SELECT * FROM SurveyTransac ";
		sql = sql + "WHERE SalesNo =? ";
		sql = sql + "and SurveyDate=? ";
		sql = sql + "and CustNo=? ";
		sql = sql + "and SetNo=? ";
		sql = sql + "and QuesNo=" + QuesNo+" ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(SalesNo), String.valueOf(SurveyDate), String.valueOf(CustNo),
				String.valueOf(SetNo) }); 
		return c; 
	}

	public static Cursor GetSurveyTran(String SurveyNo,String SetNo,Integer QuesNo) {
		String sql = " SELECT * FROM SurveyTransDetail ";
		sql = sql + "WHERE SurveyNo =? ";
		sql = sql + "and SetNo=? ";
		sql = sql + "and QuesNo=" + QuesNo+" ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(SurveyNo), String.valueOf(SetNo) }); 
		return c; 
	}

	public static Cursor GetSurveyTranH(String SurveyNo) {
		String sql = " SELECT * FROM SurveyTransHeader ";
		sql = sql + "WHERE SurveyNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(SurveyNo) }); 
		return c; 
	}

	public static Cursor GetCustStockH(String CountNo) {
		String sql = " SELECT * FROM CustStockHeader ";
		sql = sql + "WHERE CountNo =? ";

		Cursor c;
		c = db.rawQuery(sql,new String[]{ String.valueOf(CountNo) });
		return c;
	}

}
