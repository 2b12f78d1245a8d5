package com.prirario.smartsales;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBAdapter {

	/**
	 * Every method dereferences this shared handle directly, so it must be open before any call.
	 * The methods without a try block throw if it is null or closed.
	 */
	private static SQLiteDatabase db;

	/**
	 * The column list differs from the one-argument overload: it adds the tax columns and
	 * Item.Factor6/Factor7. Column indices are not interchangeable between the two. A null IsFree
	 * throws when unboxed.
	 */
	public static Cursor SelectDetail(String iOrderNo,Boolean IsFree){
		String Fav ="" ;
		Fav = "SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
				" D.Cost,D.Price,D.Amount,D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3," +
				" D.ItemDiscPerAmt,D.ItemDiscBaht,D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2," +
				" D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht,D.AvgCustDisc,D.AvgShopTypeDisc," +
				" D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
				" D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode," +
				" D.FreeByStepNo,D.GLAccount,D.OrderType" +
				" ,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
				" D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
				" ,D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
				" ,D.PriceOfTax,D.AmountOfTax,D.NetAmountOfTax" +
				" ,Item.ItemDesc,Item.VatStatus,Item.Factor6,Item.Factor7,Unit.UnitName" +
				" FROM OrderDetail D" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
				" LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
				" WHERE D.OrderNo = ?";
		if(IsFree)
			Fav += " AND IsFree = 1";
		else
			Fav += " AND IsFree = 0";

		Fav +=" ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{iOrderNo});
		return c;
	}

	/**
	 * Sorting on IsFree first lists paid lines (0) before free ones (1), then groups by GLAccount.
	 */
	public static Cursor SelectDetail(String iOrderNo){
		String Fav = "" ;
		Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor," +
				" D.Cost,D.Price,D.Amount,D.ItemDisc,D.DiscLevel1,D.DiscLevel2,D.DiscLevel3," +
				" D.ItemDiscPerAmt,D.ItemDiscBaht,D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2," +
				" D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht,D.AvgCustDisc,D.AvgShopTypeDisc," +
				" D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
				" D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode," +
				" D.FreeByStepNo,D.GLAccount,D.OrderType" +
				" ,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
				" D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht" +
				" ,D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht" +
				" ,Item.ItemDesc,Item.VatStatus,Unit.UnitName" +
				" FROM OrderDetail D" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode" +
				" LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
				" WHERE D.OrderNo = ?";
		// Returns both paid and free lines, with no IsFree filter.
		Fav +=" ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{iOrderNo});
		return c;
	}


	public static Cursor SelectPaymentByInv(String iOrderNo){
		String Fav = "" ;
		Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt" +
				" FROM PaymentDetail" +
				" WHERE InvNo  = ? ORDER BY PaymentNo,PaymentType" ;
		Cursor c = db.rawQuery(Fav, new String[]{iOrderNo});
		return c;
	}

	public static Cursor SelectPaymentDetail(String iPaymentNo){
		String Fav = "" ;

		// HAVING runs after grouping, so PaymentAmt is summed per PaymentNo, InvNo, PaymentType,
		// CheqNo, CheqDate and BankCode. Rows matching on all six come back as one row.
		Fav = " SELECT D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode" +
				" ,Bank.BankName" +
				" ,SUM(D.PaymentAmt) AS sumPaymentAmt" +
				" FROM PaymentDetail D" +
			    " LEFT OUTER JOIN Bank ON D.BankCode = Bank.BankCode" +
				" GROUP BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode" +
			    " ,Bank.BankName" +
				" HAVING D.PaymentNo = ? ORDER BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo" ;

		Cursor c = db.rawQuery(Fav, new String[]{iPaymentNo});
		return c;
	}

	public static Cursor SelectPaymentDetail(String iPaymentNo,String iPayType ){
		String Fav = "" ;
		Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt" +
				" FROM PaymentDetail" +
				" WHERE PaymentNo = ?" +
				" AND PaymentType = ?" +
				" ORDER BY PaymentNo,PaymentType,InvNo";
		Cursor c = db.rawQuery(Fav, new String[]{iPaymentNo, iPayType});
		return c;
	}


	/**
	 * Reads BreakBy, PromType, PromNo and PromCode from Promotion.PromotionItem, so that item must
	 * be set first. BreakBy "Q" filters steps by quantity and "A" by amount, in any letter case.
	 * Any other value applies no break filter and returns every step, and a null BreakBy throws.
	 */
	public static Cursor SelectPromotionStep(Integer Qty,Double Amount){
		String Fav = "" ;
		Fav =" SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt" +
				" ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht" +
				" ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1" +
				" ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2" +
				" ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3" +
				" ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point" +
				" ,GLAccount1,GLAccount2,GLAccount3,GLAccount4,FreeGroup" +
				" FROM PromStep" +
				" WHERE PromType = ?" +
				" AND PromNo = ?" +
				" AND PromCode = ?";
		// Qty and Amount are written into the SQL text. A null one becomes "<= null", which never
		// matches, so no step is returned.
		if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
			Fav += " AND BreakQty <= " + Qty;
		else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase()))
			Fav += " AND BreakAmt <= " + Amount;
		// Highest step first, so the first row is the largest step whose break the order reaches.
		Fav += " ORDER BY Step DESC";
		Cursor c = db.rawQuery(Fav, new String[]{
				String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo),
				String.valueOf(Promotion.PromotionItem.PromCode)});
		return c;
	}


// Delete Function

	public static boolean DeleteDetailFreeByPromotion(String iOrderNo){
		// Only free lines that carry a promotion type are removed. Free lines with an empty or
		// NULL FreeByPromType are kept, because NULL <> '' is not true.
		return db.delete("OrderDetail", "OrderNo = ? AND IsFree = 1 AND FreeByPromType <> ''", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteDetail(String iOrderNo,Integer delSeq,String ItemCode){
		// delSeq is written into the SQL text. A null value gives "Seq = null", which deletes
		// nothing.
		return db.delete("OrderDetail", "OrderNo = ? AND Seq = " + delSeq + " AND ItemCode = ?", new String[]{iOrderNo, ItemCode}) > 0;
	}

	public static boolean DeletePaymentDetail(String PaymentNo){
		return db.delete("PaymentDetail", "PaymentNo = ?", new String[]{PaymentNo}) > 0;
	}

	public static boolean DeletePaymentDetail(String PaymentNo,String InvNo,String PayType,String CheqNo){
		return db.delete("PaymentDetail", "PaymentNo = ? AND InvNo = ? AND PaymentType = ? AND CheqNo = ?", new String[]{PaymentNo, InvNo, PayType, CheqNo}) > 0;
	}

	public static boolean DeletePaymentDetailByPayType(String PaymentNo,String PaymentType){
		return db.delete("PaymentDetail", "PaymentNo = ? and PaymentType = ?", new String[]{PaymentNo, PaymentType}) > 0;
	}

	public static boolean DeletePaymentHeader(String PaymentNo){
		return db.delete("PaymentHeader", "PaymentNo = ?", new String[]{PaymentNo}) > 0;
	}

	public static boolean DeleteDetail(String iOrderNo){
		return db.delete("OrderDetail", "OrderNo = ?", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteReqDetail(String iReqNo){
		return db.delete("ReqDetail", "ReqNo = ?", new String[]{iReqNo}) > 0 ;
	}

	public static boolean DeleteCountStockDetail(String iCountNo){
		return db.delete("CountStkDetail", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}


	public static boolean DeleteCustStockDetail(String iCountNo){
		return db.delete("CustStockDetail", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}

	public static boolean DeleteSurveyTransDetail(String iSurveyNo){
		return db.delete("SurveyTransDetail", "SurveyNo = ?", new String[]{iSurveyNo}) > 0 ;
	}

	public static boolean DeleteOutStanding(String iOrderNo){
		return db.delete("OutStanding", "InvNumber = ?", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteOutStanding(String  iCustNo,String iOrderNo){
		// SQLite table names ignore case, so "Outstanding" is the same table as "OutStanding"
		// above.
		return db.delete("Outstanding", "InvNumber = ? AND CustNo=?", new String[]{iOrderNo, iCustNo}) > 0 ;
	}



	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode,Boolean IsFree){
		// Seq is written into the SQL text, while OrderNo and ItemCode are bound. The IsFree flag
		// keeps a paid line and a free line with the same Seq and item apart.
		String WHERE = "OrderNo = ? AND Seq=" + Seq + " AND ItemCode=?";
		if (IsFree)
			WHERE += " AND IsFree = 1";
		else
			WHERE += " AND IsFree = 0";

		Log.e("byDD","DeleteDetail>>"+ WHERE);
		return db.delete("OrderDetail", WHERE , new String[]{OrderNo, ItemCode}) > 0;
	}

	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode){
		String WHERE = "OrderNo = ? AND Seq=" + Seq + " AND ItemCode=?";
		Log.e("byDD","DeleteDetail>>"+ WHERE);
		return db.delete("OrderDetail", WHERE , new String[]{OrderNo, ItemCode}) > 0;
	}

	public static boolean DeleteReqDetail(String ReqNo,Short Seq,String ItemCode){
		String WHERE = "ReqNo = ? AND Seq=" + Seq + " AND ItemCode=?";
		return db.delete("ReqDetail", WHERE , new String[]{ReqNo, ItemCode}) > 0;
	}

	public static boolean DeleteCountStkDetail(String OrderNo,String ItemCode){
		String WHERE = "CountNo = ? AND ItemCode=?";
		return db.delete("CountStkDetail", WHERE , new String[]{OrderNo, ItemCode}) > 0;
	}
	
	public static boolean DeleteHeader(String iOrderNo){
		return db.delete("OrderHeader", "OrderNo = ?", new String[]{iOrderNo}) > 0 ;
	}

	public static boolean DeleteReqHeader(String iReqNo){
		return db.delete("ReqHeader", "ReqNo = ?", new String[]{iReqNo}) > 0 ;
	}

	public static boolean DeleteCountStockHeader(String iCountNo){
		return db.delete("CountStkHeader", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}

	public static boolean DeleteCustStockHeader(String iCountNo){
		return db.delete("CustStockHeader", "CountNo = ?", new String[]{iCountNo}) > 0 ;
	}

	public static boolean DeleteSurveyTransHeader(String iSurveyNo){
		return db.delete("SurveyTransHeader", "SurveyNo = ?", new String[]{iSurveyNo}) > 0 ;
	}

	public static boolean DeleteOneTime(String iOrderNo){
		return db.delete("CustOneTime", "DocNo = ?", new String[]{iOrderNo}) > 0 ;
	}

	//tblRouteSync
	public static boolean  DeleteRouteSync(){
		// An empty where clause removes every row in tblRouteSync.
		return db.delete("tblRouteSync", "" , null) > 0 ;
	}

	public static boolean DeleteCaseInsuranceDetail(String CaseNo){
		return db.delete("CaseInsuranceDetail", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

	public static boolean DeleteCaseInsuranceHeader(String CaseNo){
		return db.delete("CaseInsuranceHeader", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

	public static boolean DeleteCaseRefundDetail(String CaseNo){
		return db.delete("CaseRefundDetail", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

	public static boolean DeleteCaseRefundHeader(String CaseNo){
		return db.delete("CaseRefundHeader", "DocNo = ?", new String[]{CaseNo}) > 0 ;
	}

//exist function

	public static int GetPriority(Context context,String PromType,String PromNo){
		// Stays 0 when the promotion has no header row.
		short Priority=0;
		try{
		Cursor cursor = db.rawQuery("SELECT Priority FROM PromHeader WHERE PromType =? AND PromNo =?", new String[]{PromType, PromNo});
		if(cursor.moveToFirst())
		{
			Priority=cursor.getShort(0);
		}
		}catch(Exception e){
			// A failure is shown to the user and then returns 0, the same as a missing priority.
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPriority)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(GetPriority)(DBAdapter): " + e.toString());
			Priority=0;
		}
		return  Priority;
	}

	public static boolean Exist_SystemConf(Context context,String iPropertyName){
		try{
			// ใช้ queryNumEntries
			if(DatabaseUtils.queryNumEntries(db, "SystemConf", "RTRIM(PropertyName)=?", new String[]{iPropertyName})> 0)
				return true;
			else
				return false;
			
		}catch(Exception e){
			// On error, false is returned, so a failed lookup reads as "property absent".
			Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_SystemConf)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(Exist_SystemConf)(DBAdapter): " + e.toString());
			return false; 
		}
	}


	public static boolean CountRecordMSG(Context context){
		try{
			// The WHERE text rides inside the table argument, because queryNumEntries appends it
			// right after FROM.
			if(DatabaseUtils.queryNumEntries(db, "BroadCast WHERE IsRead='0'")> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordMSG)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordMSG)(DBAdapter): " + e.toString());
			return false;
		}
	}

//----------------------------เช็คข้อมูลการขายที่ค้างอยู่(ว่ามีการค้างส่งข้อมูลหรือเปล่า)--------
	public static boolean CountRecordTransHeader(Context context){
		try{
			// Any header still in status N or P counts as not yet sent.
			if(DatabaseUtils.queryNumEntries(db, "Transac_Header WHERE DocStatus IN ('N','P')")> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordTransHeader)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordTransHeader)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * The count is returned as a double. Only paid lines (IsFree = 0) are counted. 0 means either
	 * no lines or a failed query.
	 */
	public static double CountRecordOrderDetail(Context context,String iOrderNo){
		long record = 0;
		try{
			// ใช้ queryNumEntries
			record = DatabaseUtils.queryNumEntries(db, "OrderDetail", "RTRIM(OrderNo)=? AND IsFree = 0", new String[]{iOrderNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}


	public static double CountRecordCustStockDetail(Context context,String iCountNo){
		long record = 0;
		try{
			// ใช้ queryNumEntries
			record = DatabaseUtils.queryNumEntries(db, "CustStockDetail", "RTRIM(CountNo)=?", new String[]{iCountNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}

	public static double CountRecordReturnDetail(Context context,String iOrderNo){
		long record = 0;
		try{
			record = DatabaseUtils.queryNumEntries(db, "RefundDetail", "RTRIM(RefundNo)=? ", new String[]{iOrderNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}

	public static double CountRecordReqDetail(Context context,String iOrderNo){
		long record = 0;
		try{
			record = DatabaseUtils.queryNumEntries(db, "ReqDetail", "RTRIM(ReqNo)=? ", new String[]{iOrderNo});
			return record;
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReqDetail)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CountRecordReqDetail)(DBAdapter): " + e.toString());
			return 0;
		}
	}


	public static boolean IsAddressBangkok(Context context,String iCustNo){
		try{
			// Matches on province code '10' or a description containing either Thai name. Because
			// of the INNER JOIN, a customer whose ProvCode has no Province row gives false.
			if(DatabaseUtils.queryNumEntries(db, "Customer C INNER JOIN Province P ON C.ProvCode = P.ProvCode", "RTRIM(C.CustNo)=?  AND (P.ProvCode ='10' OR P.ProvDesc LIKE '%กรุงเทพ%' OR P.ProvDesc LIKE '%กทม%')", new String[]{iCustNo})> 0)
				return true;
			else
				return false;
			
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(IsAddressBangkok)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(IsAddressBangkok)(DBAdapter): " + e.toString());
			return false;
		}
	}
	
	/**
	 * Dates are compared as text. Both sides need one fixed-width format that sorts in date order,
	 * or later dates may compare as earlier. True means some header is dated after iSysDate.
	 */
	public static boolean CheckOrderDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "OrderHeader", "RTRIM(OrderDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;
			
		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckOrderDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckOrderDate)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * Same text comparison of dates as CheckOrderDate, here on PaymentHeader.
	 */
	public static boolean CheckPaymentDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "PaymentHeader", "RTRIM(PaymentDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckPaymentDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckPaymentDate)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * Same text comparison of dates as CheckOrderDate, here on CountStock.
	 */
	public static boolean CheckCountDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "CountStock", "RTRIM(CountDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckCountDate)(DBAdapter): " + e.toString());
			return false;
		}
	}

	/**
	 * Same text comparison of dates as CheckOrderDate, here on CustStkHeader.
	 */
	public static boolean CheckCustCountDate(Context context,String iSysDate){
		try{
			if(DatabaseUtils.queryNumEntries(db, "CustStkHeader", "RTRIM(CountDate)>?", new String[]{iSysDate})> 0)
				return true;
			else
				return false;

		}catch(Exception e){
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCustCountDate)(DBAdapter): " + e.toString());
			Log.e("ERROR","ERROR IN CODE(CheckCustCountDate)(DBAdapter): " + e.toString());
			return false;
		}
	}

}
